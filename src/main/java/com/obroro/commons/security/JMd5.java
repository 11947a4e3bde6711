package com.obroro.commons.security;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Converte uma string para MD5 (hash-32)
 */
public final class JMd5 {

    /**
     * Codifica uma string utilizando o algoritmo MD5.
     * 
     * @param text
     *            Texto a ser convertido
     * @return String convertida
     */
    public static String encryptStringToMd5(String text) {
        return DigestUtils.md5Hex(text);
    }
}
