/*
 * Static helpers for byte arrays: uppercase hex encoding and decoding, copies of inclusive
 * sub-ranges, and first/last search for one byte sequence inside another. bytesToHex is built on
 * byteToHex, and hexToBytes on charToByte. The class cannot be instantiated.
 */
package com.jr.money.common.utils;

public final class ByteUtils {

    private ByteUtils() {
        // Throwing here also stops instantiation through reflection.
        throw new UnsupportedOperationException("u can't instance");
    }

    /**
     * Hex chars
     */
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Byte to Hex Method
     *
     * @param value byte
     * @return String
     */
    public static String byteToHex(byte value) {
        char[] hcs = new char[2];
        // Masking before the shift keeps sign extension out of the index. For example, (byte)0xAB
        // is -85, but (-85 & 0xF0) >> 4 is 10, giving 'A', and the whole result is "AB".
        hcs[0] = hexDigits[(value & 0xF0) >> 4];
        hcs[1] = hexDigits[(value & 0x0F)];
        return "" + hcs[0] + hcs[1];
    }

    /**
     * Bytes to Hex
     *
     * @param bytes byte array
     * @return String in Hex format
     */
    public static String bytesToHex(byte[] bytes) {
        return bytesToHex(bytes, 0, bytes.length);
    }

    /**
     * Bytes to Hex
     *
     * @param bytes byte array
     * @return String in Hex format
     */
    public static String bytesToHex(byte[] bytes, int start, int nLen) {
        StringBuilder sb = new StringBuilder();
        // The end is clamped to the array length and the start floored at 0, so out-of-range
        // arguments shorten the output instead of throwing. For example, 4 bytes with start 2 and
        // nLen 10 give bytes 2..3, which is 4 hex chars.
        int maxLen = ((bytes.length > start + nLen) ? start + nLen : bytes.length);
        for (int i = Math.max(start, 0); i < maxLen; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * sub byte[]
     */
    public static byte[] subBytes(byte[] bytes, int start, int end) {
        // end is inclusive and must be a valid index, and start must be strictly below it. So
        // start == end, or any null array, returns null.
        if (bytes == null || start < 0 || end >= bytes.length || start >= end) {
            return null;
        }
        // Both ends are inclusive, so the length is end - start + 1. For example, start 1 and end
        // 3 copy 3 bytes.
        byte[] result = new byte[end - start + 1];
        System.arraycopy(bytes, start, result, 0, end + 1 - start);

        return result;
    }

    public static int indexOf(byte[] src, byte[] dst) {
        return indexOf(src, dst, 0);
    }

    /**
     * src is the pattern and dst the array searched, starting at position srcOffset of dst. The
     * result is the index in dst of the first match, or -1.
     */
    public static int indexOf(byte[] src, byte[] dst, int srcOffset) {
        if ((src == null) || (dst == null)) {
            return -1;
        }

        int index = -1;
        // Returns -1 at once when the pattern cannot fit in dst after the offset.
        if (src.length > (dst.length - srcOffset)) {
            return index;
        }
        for (int i = srcOffset; i <= dst.length - src.length; i++) {
            // After a match is recorded the outer loop stops, so the earliest position is kept.
            if (index != -1) {
                break;
            }
            if (src[0] == dst[i]) {
                // A byte mismatch breaks out early; i is recorded only when the last pattern byte
                // also matches.
                for (int j = 0; j < src.length; j++) {
                    if (src[j] != dst[i + j]) {
                        break;
                    }
                    if (j == src.length - 1) {
                        index = i;
                    }
                }
            }
        }
        return index;
    }

    public static int lastIndexOf(byte[] src, byte[] dst) {
        return lastIndexOf(src, dst, 0);
    }

    /**
     * Scanning runs backwards from dst.length - srcOffset - src.length, so srcOffset trims
     * positions off the end of dst, and the first hit is the last occurrence. For example, src {1}
     * in dst {1,0,1} with offset 0 starts at i=2 and returns 2.
     */
    public static int lastIndexOf(byte[] src, byte[] dst, int srcOffset) {
        if ((src == null) || (dst == null)) {
            return -1;
        }

        int index = -1;
        if (src.length > (dst.length - srcOffset)) {
            return index;
        }
        for (int i = dst.length - srcOffset - src.length; i >= 0; i--) {
            if (index != -1) {
                break;
            }
            if (src[0] == dst[i]) {
                for (int j = 0; j < src.length; j++) {
                    if (src[j] != dst[i + j]) {
                        break;
                    }
                    if (j == src.length - 1) {
                        index = i;
                    }
                }
            }
        }

        return index;
    }

    /**
     * 十六进制字符串转化为byte数组
     *
     * @param hex
     * @return the array of byte
     */
    public static byte[] hexToBytes(String hex) {
        // Null or empty input yields null, not an empty array.
        if (hex == null || hex.equals("")) {
            return null;
        }
        hex = hex.toUpperCase();
        // Each byte takes two characters, so an odd trailing character is ignored. For example,
        // "ABC" decodes only "AB" into one byte.
        int length = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Upper-casing lets lowercase input match charToByte's table. For example, "a1" gives
            // 'A'=10 and '1'=1, and (10<<4)|1 = 0xA1.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * char转化为byte
     *
     * @param c
     * @return
     */
    private static byte charToByte(char c) {
        // A character's position in the digit string is its nibble value. A character outside the
        // string gives indexOf's -1, cast to byte.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

}
