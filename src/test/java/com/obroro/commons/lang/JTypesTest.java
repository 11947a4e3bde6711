/*
 * Checks the bit, byte, text and hour conversions of JTypes with worked values and round trips.
 */
package com.obroro.commons.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JTypesTest {

    @Test
    public void bcdKeepsTheDigitsZeroIncluded() {
        // Four digits fill the upper 16 bits one per nibble, and zero is held as a nonzero nibble
        // so it survives the trip back to "1023".
        assertEquals(0x1A23 << 16, JTypes.stringToBcd("1023"));
        assertEquals("1023", JTypes.bcdToString(JTypes.stringToBcd("1023")));
    }

    @Test
    public void bitsAndBytes() {
        // Least significant bit first: 5 is 101 in binary, so indexes 0 and 2 are true.
        assertArrayEquals(new boolean[]{true, false, true, false}, JTypes.intToBooleanArray(5, 4));
        assertEquals(5, JTypes.booleanArrayToInt(new boolean[]{true, false, true, false}));
        assertEquals(1L << 40, JTypes.booleanArrayToLong(JTypes.longToBooleanArray(1L << 40, 41)));
        // Reads 3 bits from bit 2: bits 2, 3, 4 of 101100 are 1, 1, 0, giving 3; from bit 29 of
        // 0xA0000000 they are 1, 0, 1, giving 5, with no sign carried in from bit 31.
        assertEquals(3, JTypes.getSetBit(0b101100, 2, 3));
        assertEquals(5, JTypes.getSetBit(0xA0000000, 29, 3));
        assertEquals(0x12, JTypes.hiByte((short) 0x1234));
        assertEquals(0x34, JTypes.loByte((short) 0x1234));
        // In makeShort and makeInteger the low part comes first.
        assertEquals(0x1234, JTypes.makeShort((byte) 0x34, (byte) 0x12));
        assertEquals(0x1234, JTypes.hiShort(0x12345678));
        assertEquals(0x5678, JTypes.loShort(0x12345678));
        assertEquals(0x12345678, JTypes.makeInteger((short) 0x5678, (short) 0x1234));
        // Text stops at the first NUL or at the length, whichever comes first, and a length past
        // the array's end is accepted.
        assertEquals("abc", JTypes.arrayToString("abc\0def".getBytes(), 0, 10));
        assertEquals("abc", JTypes.arrayToString("abcdef\0".getBytes(), 0, 3));
    }

    @Test
    public void hourCodes() {
        // The hour sits from bit 16 up and the minutes below it; text without a colon gives 0.
        assertEquals((13L << 16) + 45, JTypes.strToLongHour("13:45"));
        assertEquals("13:45", JTypes.longHourToStr(JTypes.strToLongHour("13:45")));
        assertEquals(0, JTypes.strToLongHour("1345"));
    }
}
