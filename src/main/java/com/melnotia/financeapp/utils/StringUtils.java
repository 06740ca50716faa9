package com.melnotia.financeapp.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True for null, "" and strings of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
