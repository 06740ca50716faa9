package com.melnotia.financeapp;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.melnotia.financeapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "product";
    public static final int VERSION_CODE = 45;
    public static final String VERSION_NAME = "1.8.4";
}
