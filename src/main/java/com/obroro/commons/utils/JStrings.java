/*
 * Extracts the text between the first from and the next to after it.
 */
package com.obroro.commons.utils;

/**
 * Utilitários para auxiliar na manipulação de strings.
 */
public class JStrings {

    public static String substringBetween(String str, String from, String to) {
        try {
            final int mark = str.indexOf(from);
            if (mark < 0) {
                return "";
            }
            final int start = mark + from.length();
            // A missing to makes indexOf return -1, so substring throws and the catch returns "",
            // as for a missing from. "a[b]c" with "[" and "]" gives "b".
            return str.substring(start, str.indexOf(to, start));
        } catch (final StringIndexOutOfBoundsException e) {
            return "";
        }
    }
}
