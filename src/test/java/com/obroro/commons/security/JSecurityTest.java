/*
 * Checks the MD5 helper against a fixed digest of "abc", and that the reversible encryption gives
 * back the original text, with its default key and with key 200.
 */
package com.obroro.commons.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class JSecurityTest {

    @Test
    public void md5GivesTheKnownDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", JMd5.encryptStringToMd5("abc"));
    }

    @Test
    public void decryptGivesBackWhatEncryptHid() {
        String hidden = JSecurity.encrypt("senha secreta");
        assertNotEquals("senha secreta", hidden);
        assertEquals("senha secreta", JSecurity.decrypt(hidden));
        // Accented text must also survive the round trip with a non-default key.
        assertEquals("ção", JSecurity.decrypt(JSecurity.encrypt("ção", 200), 200));
    }
}
