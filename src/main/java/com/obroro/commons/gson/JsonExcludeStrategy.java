package com.obroro.commons.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Estratégia do Gson para para pular atributos e classes que possuem a
 * aanotação {@link JsonExclude}
 */
public class JsonExcludeStrategy implements ExclusionStrategy {

    public boolean shouldSkipClass(final Class<?> clazz) {
        return (clazz.getAnnotation(JsonExclude.class) != null);
    }

    public boolean shouldSkipField(final FieldAttributes f) {
        return (f.getAnnotation(JsonExclude.class) != null);
    }
}
