package com.obroro.commons.utils;

/**
 * Padrão de construção por métodos encadeados.
 * 
 * @param <T>
 *            Tipo construído pelo objeto
 */
public interface IBuilder<T> {

    /**
     * Retorna o objeto configurado pelo builder
     * 
     * @return T
     */
    T build();
}
