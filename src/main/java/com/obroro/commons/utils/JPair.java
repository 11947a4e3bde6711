package com.obroro.commons.utils;

/**
 * Par de valores.
 *
 * @param <F> Tipo do primeiro valor.
 * @param <S> Tipo do segundo valor.
 */
public class JPair<F, S> {

    private final F first;
    private final S second;

    public JPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
