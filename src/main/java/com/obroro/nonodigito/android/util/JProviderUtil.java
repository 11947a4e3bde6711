/*
 * Hands out three fixed provider names in round-robin order, and each instance keeps its own
 * position. Successive calls return consulta, consulta2, consulta4, then consulta again.
 */
package com.obroro.nonodigito.android.util;

import java.util.ArrayList;
import java.util.List;

public class JProviderUtil {

    private List<String> providers = new ArrayList<>();
    private int index;

    public JProviderUtil() {
        providers.add("consulta");
        providers.add("consulta2");
        providers.add("consulta4");
        index = 0;
    }

    public String getNext() {
        // The index wraps before it is read, so after the third name the next call starts over at
        // index 0.
        if (index > providers.size() - 1) {
            index = 0;
        }

        String provider = providers.get(index);
        index++;

        return provider;
    }
}
