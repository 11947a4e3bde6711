/*
 * Static helpers that pack and unpack primitive values: zero-terminated byte strings, BCD-coded
 * integers, bit flags as boolean arrays, hours and minutes packed in a long, bit fields, and byte
 * or short halves. No method keeps state, and pairs such as stringToBcd/bcdToString or
 * makeShort/loByte/hiByte undo each other.
 */
package com.obroro.commons.lang;

import java.util.Arrays;

/**
 * Utilitários para auxiliar na codificação/decodificação de tipos primitivos e
 * conversões.
 * <p/>
 * Ao longo da doc, convenciona-se que a palavra <i>bit</i> / <i>bits</i>
 * significa: <i>Binary digIT</i>
 */
public class JTypes {

    public static String arrayToString(byte[] array, int offset, int maxSize) {
        // The string ends at the first zero byte, at offset + maxSize, or at the array end,
        // whichever comes first. For {'h','i',0,'x'} with offset 0 and maxSize 10 the end is 2, so
        // the result is "hi". Bytes are decoded with the platform default charset.
        int arrayEnd = indexOf(array, offset, (byte) 0x00);
        if (arrayEnd == -1 || arrayEnd > offset + maxSize) {
            arrayEnd = offset + maxSize;
        }
        return new String(Arrays.copyOfRange(array, offset, Math.min(arrayEnd, array.length)));
    }

    public static int indexOf(byte[] array, int offset, byte value) {
        for (int p = offset; p < array.length; p++) {
            if (array[p] == value) {
                return p;
            }
        }
        return -1;
    }

    public static String bcdToString(int bcd) {
        StringBuffer sb = new StringBuffer();
        // Digits are read from the top nibble down, and the first zero nibble ends the number. A
        // literal 0 digit is therefore stored as 0x0A and printed back as 0, so 0x12A40000 yields
        // "1204".
        for (int p = 28; p >= 0; p -= 4) {
            int digit = bcd >>> p & 0x0F;
            if (digit != 0x00) {
                if (digit != 0x0A) {
                    sb.append(digit);
                } else {
                    sb.append(0x00);
                }
            } else {
                break;
            }
        }
        return sb.toString();
    }

    public static int stringToBcd(String s) {
        int result = 0x00;
        byte[] bytes = s.getBytes();
        int h = 28;
        for (int i = 0; i < s.length() && i < 8; i++, h -= 4) {
            // A '0' character maps to 0x0A because a zero nibble marks the end in bcdToString.
            // Only the first eight characters fit in 32 bits, so "1204" becomes 0x12A40000.
            int bcdDigit = (bytes[i] != 0x30) ? bytes[i] & 0x0F : 0x0A;
            result = result | bcdDigit << h;
        }
        return result;
    }

    public static boolean[] intToBooleanArray(int i, int size) {
        boolean[] a = new boolean[size];
        for (int p = 0; p < size; p++) {
            // Element p holds bit p, least significant first, so 5 with size 3 gives {true, false,
            // true}. booleanArrayToInt rebuilds the value the same way.
            a[p] = ((i >>> p & 1) == 1);
        }
        return a;
    }

    public static int booleanArrayToInt(boolean[] array) {
        int result = 0;
        for (int p = 0; p < array.length; p++) {
            result = result | ((array[p]) ? 1 << p : 0 << p);
        }
        return result;
    }

    public static boolean[] longToBooleanArray(long i, int size) {
        boolean[] a = new boolean[size];
        for (int p = 0; p < size; p++) {
            a[p] = ((i >>> p & 1) == 1);
        }
        return a;
    }

    public static long booleanArrayToLong(boolean[] array) {
        long result = 0L;
        for (int p = 0; p < array.length; p++) {
            result = result | ((array[p]) ? 1L << p : 0L << p);
        }
        return result;
    }

    public static String longHourToStr(long longHour) {
        StringBuilder sb = new StringBuilder();
        // The hour is held in bits 16 to 23 and the minutes in the low byte, with no zero padding,
        // so 0x00090005 prints "9:5".
        int hour = (int) (longHour >>> 16 & 0xFF);
        int min = (int) (longHour & 0xFF);
        sb.append(hour).append(':').append(min);
        return sb.toString();
    }

    public static long strToLongHour(String str) {
        long result = 0;
        // Only digits:digits is accepted and anything else returns 0. "9:05" becomes (9 << 16) + 5
        // = 589829.
        if (str.matches("\\d+\\:\\d+")) {
            String[] split = str.split("\\:");
            result = (Integer.parseInt(split[0]) << 16)
                    + Integer.parseInt(split[1]);
        }
        return result;
    }

    /**
     * Retorna um valor <i>n</i> bits a partir de uma posição em um inteiro
     *
     * @param bits
     *            Valor
     * @param startFrom
     *            Indice do valor, da direita para a esquerda
     * @param length
     *            Tamanho, em bits, que o valor assume
     * @return bits
     */
    public static int getSetBit(int bits, int startFrom, int length) {
        // ~(-1 << length) keeps the low length bits. For 44 (101100) with startFrom 2 and length
        // 3, 44 >> 2 = 11 and 11 & 7 = 3.
        return (bits >> startFrom) & ~(-1 << length);
    }

    public static byte hiByte(short number) {
        return (byte) (number >>> 8 & 0x00FF);
    }

    public static short hiShort(int number) {
        return (short) (number >>> 16 & 0x0000FFFF);
    }

    public static byte loByte(short number) {
        return (byte) (number & 0x00FF);
    }

    public static short loShort(int number) {
        return (short) (number & 0x0000FFFF);
    }

    public static int makeInteger(short low, short high) {
        // The low half is masked so its sign bits don't spill into the high half. makeShort does
        // the same: low (byte) 0x80 with high 0x01 gives 0x0180.
        return low & 0xFFFF | high << 16;
    }

    public static short makeShort(byte low, byte high) {
        return (short) (low & 0x00FF | high << 8);
    }

}
