package com.melnotia.financeapp.biz;

/**
 * Intent extra keys.
 */
public final class ExtraConstants {
    /**
     * The BusinessEntity (Serializable) shown by the business detail screen.
     */
    public static final String BUSINESS_DETAIL_ENTITY = "market";
}
