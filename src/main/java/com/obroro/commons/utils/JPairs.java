/*
 * Static helper that turns a list of pairs into a read-only map; its constructor throws.
 */
package com.obroro.commons.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utilitário para operações com pares.
 */
public class JPairs {

    @SuppressWarnings("unused")
    private JPairs() {
        throw new AssertionError();
    }

    public static <F, S> Map<F, S> toMap(List<JPair<F, S>> pairs) {
        // LinkedHashMap keeps list order. If a first value repeats, the later second wins but
        // keeps the earlier position.
        Map<F, S> map = new LinkedHashMap<F, S>();
        for (JPair<F, S> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return Collections.unmodifiableMap(map);
    }
}
