package com.melnotia.financeapp.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.exception.BizException;

/**
 * 请求错误的提示文字
 */
public class VolleyErrorHelper {

    /**
     * The text to show for a failed request: the server's message for a business error, otherwise
     * a text by the kind of failure.
     */
    public static String getMessage(VolleyError error, Context context) {
        if (error instanceof BizException) {
            return ((BizException) error).getMsg();
        }
        int msgResId;
        if (error instanceof AuthFailureError) {
            msgResId = R.string.http_connect_auth_failure_error_msg;
        } else if (error instanceof NoConnectionError) {
            msgResId = R.string.http_connect_no_connection_error_msg;
        } else if (error instanceof NetworkError) {
            msgResId = R.string.http_connect_network_error_msg;
        } else if (error instanceof ParseError) {
            msgResId = R.string.http_connect_parse_error_msg;
        } else if (error instanceof ServerError) {
            msgResId = R.string.http_connect_server_error_msg;
        } else if (error instanceof TimeoutError) {
            msgResId = R.string.http_connect_timeout_error_msg;
        } else {
            msgResId = R.string.http_connect_unknown_error_msg;
        }
        return context.getString(msgResId);
    }
}
