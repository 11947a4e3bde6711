/*
 * Checks each validator against one accepted and one rejected value: an email domain without a
 * dot, an IP part above 255, CNPJ and CPF numbers whose last check digit is off by one, a CNPJ cut
 * short before its check digits, and numeric text.
 */
package com.obroro.commons.validate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JValidadeTest {

    @Test
    public void validAndInvalidValues() {
        assertTrue(JValidade.validateEmail("ana@exemplo.com.br"));
        assertFalse(JValidade.validateEmail("ana@exemplo"));
        assertTrue(JValidade.validateIp("192.168.0.255"));
        assertFalse(JValidade.validateIp("192.168.0.256"));
        assertTrue(JValidade.validateCNPJ("11.222.333/0001-81"));
        assertFalse(JValidade.validateCNPJ("11.222.333/0001-82"));
        assertFalse(JValidade.validateCNPJ("11.222.333/0001"));
        assertTrue(JValidade.validateCPF("529.982.247-25"));
        assertFalse(JValidade.validateCPF("529.982.247-26"));
        assertTrue(JValidade.isInteger("-42"));
        assertFalse(JValidade.isInteger("4.2"));
        assertTrue(JValidade.isDouble("4.2"));
        assertFalse(JValidade.isDouble("x"));
    }
}
