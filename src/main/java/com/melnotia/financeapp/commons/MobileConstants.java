package com.melnotia.financeapp.commons;

/**
 * Preference keys for the user's verification state.
 */
public final class MobileConstants {
    /**
     * 认证页顶部提示的内容 (String)
     */
    public static final String PUBLICMSG = "public_msg";
    /**
     * 是否显示认证页顶部提示 (int, 0 hides it)
     */
    public static final String ISSHOW = "is_show";
    /**
     * 认证状态 (int)
     */
    public static final String KEY_VERIFY_STATUS = "key_verify_status";
}
