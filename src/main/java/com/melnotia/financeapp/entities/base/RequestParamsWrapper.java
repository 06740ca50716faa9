package com.melnotia.financeapp.entities.base;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.commons.UserToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, as a map for a form body (getParams) or as a query string
 * (getParamsString). With needToken the logged-in user's "uid" and "token" are added, unless the
 * caller already put those keys.
 */
public class RequestParamsWrapper {

    private static final String PARAM_UID = "uid";
    private static final String PARAM_TOKEN = "token";

    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public RequestParamsWrapper(Map<String, ?> params, boolean needToken) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Volley cannot encode a null value, so it is sent empty.
                mParams.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        if (needToken) {
            UserToken userToken = MyApplication.getInstance().getUserToken();
            if (userToken != null) {
                if (!mParams.containsKey(PARAM_UID)) {
                    mParams.put(PARAM_UID, userToken.getUid() == null ? "" : userToken.getUid());
                }
                if (!mParams.containsKey(PARAM_TOKEN)) {
                    mParams.put(PARAM_TOKEN, userToken.getToken() == null ? "" : userToken.getToken());
                }
            }
        }
    }

    /**
     * 请求参数 (e.g. for Volley's getParams)
     */
    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * 请求参数 as "key=value&key=value", URL-encoded in UTF-8
     */
    public String getParamsString() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return builder.toString();
    }
}
