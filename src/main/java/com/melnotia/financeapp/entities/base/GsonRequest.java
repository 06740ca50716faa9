/*
 * Builds a Volley request whose JSON reply is parsed by a BaseResponseWrapper into the requested
 * Type. The reply is then sorted by its result code: some codes go to the listener as success,
 * others become a BizException or a ServerError for the error listener. Every request sends an
 * Accept: application/json header. The uid constructor adds a single form parameter.
 */
package com.melnotia.financeapp.entities.base;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.melnotia.financeapp.exception.BizException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;
    /**
     * A java.lang.reflect.Type rather than a Class, so generic results such as a list of entries
     * can be requested.
     */
    private Type mType;
    /**
     * Set only by the constructor that takes a uid.
     */
    private String mUid;

    private BaseResponseWrapper<T> mResponseWrapper;

    /**
     * Result code for success. Any other four-character code is treated as a business error.
     */
    public static final String RESP_CODE_SUCCESS = "000";
    public static final int RESP_CODE_BIZ_ERROR_COUNT = 4;
    public static final int RESP_CODE_SERVER_ERROR_COUNT = 5;

    public GsonRequest(String url, Type type, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, type, listener, errorListener);
    }

    public GsonRequest(int method, String url, Type type, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mType = type;
        mResponseWrapper = new BaseResponseWrapper<T>();
        this.mListener = listener;
        Log.d("request", url);
    }

    /**
     * For calls that only need the user's id: uid is sent as the form parameter "uid".
     */
    public GsonRequest(int method, String url, Type type, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, String uid) {
        this(method, url, type, listener, errorListener);
        mUid = uid;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Without a uid, Volley's own getParams is used. Volley encodes params into the body only
        // for methods that send one, such as POST.
        if (mUid == null) {
            return super.getParams();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", mUid);
        return params;
    }


    /**
     * 提供了一个覆写点，如果子类想增加请求头，可以override该方法，如下： Map<String, String>
     * headers = super.getHeaders(); headers.put("请求头key", "请求头value"); return
     * headers;
     *
     * @throws AuthFailureError
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call rather than taken from super, so the only header sent is
        // Accept.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> respObjWrapper;
        try {
            // The body is decoded with the charset named in the response headers. An unsupported
            // charset ends in a ParseError.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.e("response", "" + jsonString);
            T obj = mResponseWrapper.parse(jsonString, mType);

            // The checks run in order on the code the wrapper read. "000" is success. Any
            // four-character code, such as "2001", becomes a BizException carrying the code and
            // message. "30000" is delivered as success with the parsed object. "40000" becomes a
            // BizException. Anything else, such as "500", becomes a ServerError.
            if (RESP_CODE_SUCCESS.equals(mResponseWrapper.getCode())) {
                respObjWrapper = Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
            } else if (mResponseWrapper.getCode().length() == RESP_CODE_BIZ_ERROR_COUNT) {
                respObjWrapper = Response.error(new BizException(mResponseWrapper.getCode(), mResponseWrapper.getMsg()));
            } else if (("30000").equals(mResponseWrapper.getCode())) {
                respObjWrapper = Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
            } else if (("1104").equals(mResponseWrapper.getCode())) {
                mResponseWrapper.setCode("1104");
                respObjWrapper = Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
            } else if ("40000".equals(mResponseWrapper.getCode())) {
                respObjWrapper = Response.error(new BizException(mResponseWrapper.getCode(), mResponseWrapper.getMsg()));
            } else {
                respObjWrapper = Response.error(new ServerError(
                        response));
            }
        } catch (UnsupportedEncodingException e) {
            respObjWrapper = Response.error(new ParseError(e));
        }
        return respObjWrapper;
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this only for successful responses. Errors go to the error listener given
        // to the constructor.
        mListener.onResponse(response);
    }
}
