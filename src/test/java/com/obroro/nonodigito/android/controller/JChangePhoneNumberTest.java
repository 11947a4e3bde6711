/*
 * Feeds single numbers through JChangePhoneNumber in the order the helper below lays down, and
 * compares the formatted new number. A null result covers two cases: the number was invalid, or no
 * step changed it. The cases cover adding the ninth digit in each input form, the numbers left
 * alone, the DDD and carrier settings, collect-call prefixes, and malformed input.
 */
package com.obroro.nonodigito.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obroro.nonodigito.android.entity.JContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;

/**
 * The number rules, with JPrefixUtil reading the prefix lists the build writes into the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class JChangePhoneNumberTest {

    /**
     * Takes a number through the steps in JTaskReadContacts' order: the formatted new number, or
     * null when the number is invalid or left as it is. A null carrier means adding it is off.
     */
    private static String change(String number, boolean addDDD, String carrier) throws ParseException {
        // Each call builds a new contact and changer, so no state carries over between cases.
        JContact contact = new JContact(1L, "Ana", number);
        JChangePhoneNumber change = new JChangePhoneNumber(RuntimeEnvironment.getApplication(), contact);
        if (!change.isValid()) {
            return null;
        }
        if (addDDD) {
            // The DDD is added only to a number that lacks one, as the "8765-4321" case in
            // theSettingsAddTheDddAndTheCarrier shows.
            change.addDDD("11");
        }
        if (carrier != null) {
            change.addCarrier(carrier);
        }
        // "11" is passed as the user's DDD, which is how a number with no DDD, such as
        // "8765-4321", still gets its 9.
        change.addNine("11");
        if (!change.isChanged()) {
            return null;
        }
        change.formatNumber();
        return contact.getNewNumber();
    }

    @Test
    public void aMobileNumberGainsTheNinthDigit() throws ParseException {
        // Each input keeps its form: "(11)" becomes "011", and "+55" stays international.
        assertEquals("011 98765-4321", change("(11) 8765-4321", false, null));
        assertEquals("011 98765-4321", change("011 8765-4321", false, null));
        assertEquals("+55 11 98765-4321", change("+55 11 8765-4321", false, null));
        assertEquals("019 98765-4321", change("(19) 8765-4321", false, null));
        assertEquals("98765-4321", change("8765-4321", false, null));
    }

    @Test
    public void fixedLinesDddsOutOfTheScheduleAndNinthDigitsAlreadyThereAreLeftAlone() throws ParseException {
        assertNull(change("(11) 3210-5432", false, null));
        // A mobile-looking number with DDD 60 is left alone, while DDD 19 above is changed.
        assertNull(change("(60) 8765-4321", false, null));
        assertNull(change("(11) 98765-4321", false, null));
    }

    @Test
    public void theSettingsAddTheDddAndTheCarrier() throws ParseException {
        assertEquals("011 98765-4321", change("8765-4321", true, null));
        // The carrier goes before the DDD with a leading 0, and an existing carrier is replaced:
        // "0 15 11 8765-4321" with carrier "21" gives "021 11 98765-4321".
        assertEquals("015 11 98765-4321", change("(11) 8765-4321", false, "15"));
        assertEquals("021 11 98765-4321", change("0 15 11 8765-4321", false, "21"));
    }

    @Test
    public void collectCallNumbersKeepTheirForm() throws ParseException {
        // A leading 90 is kept in front, along with any carrier after it, even though no carrier
        // setting is passed.
        assertEquals("9090 98765-4321", change("9090 8765-4321", false, null));
        assertEquals("9015 11 98765-4321", change("90 15 11 8765-4321", false, null));
    }

    @Test
    public void invalidNumbersAreLeftAlone() throws ParseException {
        // Each of these gives null: seven digits, another country code, a short international
        // number, a 0300 number, a number beginning with 1, a 0055 prefix, and an extension
        // suffix.
        assertNull(change("876-4321", false, null));
        assertNull(change("+1 212 555 0100", false, null));
        assertNull(change("+55 11 8765-432", false, null));
        assertNull(change("0300 123 456", false, null));
        assertNull(change("1005-1234", false, null));
        assertNull(change("0055 11 8765-4321", false, null));
        assertNull(change("(11) 8765-4321 r. 123456", false, null));
    }
}
