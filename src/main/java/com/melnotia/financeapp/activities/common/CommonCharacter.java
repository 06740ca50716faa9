/*
 * Shared constants: status and lookup codes, photo request codes, SMS and phone URI prefixes with
 * an intent key, and the small integers zero to ten.
 */
package com.melnotia.financeapp.activities.common;

/**
 * 通用常量
 */

public class CommonCharacter {
	
	//成功的值
	public static final int PUBLIC_SUCCESS = 10099; 
	
	//地区与行业代码
	public static final int INDUSTRY_CODE = 10055;
	public static final int AREA_CODE = 10056;
	
	public static final String CHAR_HASH = "#";
	
	//图片头像框点击上传
	public static final int REQ_CODE_TAKE_PHOTO=1;
	/**
	 * The take-photo and pick-photo codes differ, so a single result handler can tell which
	 * request returned.
	 */
	public static final int REQ_CODE_PICK_PHOTO=2;
	
	//发送短信字符
	public static final String CHARS_SMS_TO = "smsto:";
	/**
	 * "smsto:" prefixes a recipient to form an SMS URI, and "sms_body" is the intent extra key
	 * that SMS apps read for prefilled text.
	 */
	public static final String CHARS_SMS_BODY = "sms_body";
	
	//拨打电话字符
	public static final String CHARS_TEL = "tel:";
	
	
	public static final String CHARS_MESSAGE = "message";
	public static final String CHARS_CALL = "call";
	
	/**
	 * These are plain int values equal to their names, not characters, despite the CHAR_ prefix.
	 */
	public static final int CHAR_ZERO = 0;
	public static final int CHAR_ONE = 1;
	public static final int CHAR_TWO = 2;
	public static final int CHAR_THREE = 3;
	public static final int CHAR_FOUR = 4;
	public static final int CHAR_FIVE = 5;
	public static final int CHAR_SIX = 6;
	public static final int CHAR_SEVEN = 7;
	public static final int CHAR_EIGHT = 8;
	public static final int CHAR_NINE = 9;
	public static final int CHAR_TEN = 10;
}
