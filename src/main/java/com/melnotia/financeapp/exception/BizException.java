package com.melnotia.financeapp.exception;

import com.android.volley.VolleyError;

/**
 * 业务异常: the server answered with a business error code and its message.
 */
public class BizException extends VolleyError {

    private final String mMsg;

    public BizException(String code, String msg) {
        super(code + " " + msg);
        mMsg = msg;
    }

    /**
     * The message the server sent with the code.
     */
    public String getMsg() {
        return mMsg;
    }
}
