package com.jr.money.common.utils;

import java.io.UnsupportedEncodingException;

/**
 * 编码工具: encodes the UTF-8 bytes of a text in the given form and letter case.
 */
public class EncryptUtils {

    public enum EncodeType {
        ENCODE_HEX
    }

    public enum CaseType {
        UPPER_CASE
    }

    /**
     * ENCODE_HEX gives two hex digits per byte, e.g. "A#" gives "4123".
     */
    public static String encode(String text, EncodeType encodeType, CaseType caseType) {
        String hex;
        try {
            hex = ByteUtils.bytesToHex(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return caseType == CaseType.UPPER_CASE ? hex.toUpperCase() : hex;
    }
}
