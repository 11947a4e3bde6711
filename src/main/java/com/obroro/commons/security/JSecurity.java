/*
 * Reversible byte shift: encrypt adds position plus constkey to each ISO-8859-1 byte, wrapping at
 * 256, and decrypt subtracts the same amount. Any exception yields null.
 */
package com.obroro.commons.security;

public final class JSecurity {

    private static final String CHARSET = "ISO-8859-1";

    private JSecurity() {}

    public static String encrypt(String value) {
        // Within ISO-8859-1 each char is one byte, so the output keeps its length and
        // decrypt(String) gets the same key back.
        return encrypt(value, value.length());
    }

    public static String encrypt(String value, int constkey) {
        try {
            int p;
            byte[] buffer = value.getBytes(CHARSET);
            for (p = 0; p < buffer.length; p++) {
                // With constkey 2, 'a' (0x61) plus 0 plus 2 becomes 'c', and 'b' plus 1 plus 2
                // becomes 'e'.
                buffer[p] += p + constkey;
            }
            return new String(buffer, CHARSET);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String value) {
        return decrypt(value, value.length());
    }

    public static String decrypt(String value, int constkey) {
        try {
            int p;
            byte[] buffer = value.getBytes(CHARSET);
            for (p = 0; p < buffer.length; p++) {
                buffer[p] -= (p + constkey);
            }
            return new String(buffer, CHARSET);
        } catch (Exception e) {
            return null;
        }
    }
}
