/*
 * Checks that Gson, given JsonExcludeStrategy, leaves out a field marked @JsonExclude and still
 * writes the unmarked one.
 */
package com.obroro.commons.gson;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;

import org.junit.Test;

public class JsonExcludeStrategyTest {

    static class Account {
        String name = "ana";
        @JsonExclude
        String password = "segredo";
    }

    @Test
    public void annotatedFieldsAreLeftOut() {
        assertEquals("{\"name\":\"ana\"}",
                new GsonBuilder().setExclusionStrategies(new JsonExcludeStrategy()).create().toJson(new Account()));
    }
}
