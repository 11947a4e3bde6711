package com.obroro.commons.utils;

/**
 * Descrição de uma propriedade tipada: nome, valor padrão e a conversão de e para texto.
 *
 * @param <T> Tipo do valor da propriedade.
 */
public abstract class JPropertyDesc<T> {

    private final String name;
    private final T defaultValue;

    public JPropertyDesc(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String name() {
        return name;
    }

    public T defaultValue() {
        return defaultValue;
    }

    /**
     * Converte o texto armazenado no valor.
     */
    public abstract T parse(String value);

    /**
     * Converte o valor no texto armazenado.
     */
    public String of(T value) {
        return value.toString();
    }
}
