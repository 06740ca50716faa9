package com.melnotia.financeapp.commons;

/**
 * Static fields, so every caller reads and changes the same single copy.
 */
public class UserManager {
    public static String url = "";
    public static boolean isShow = true;
}
