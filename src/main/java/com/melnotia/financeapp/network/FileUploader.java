/*
 * Wraps one shared AsyncHttpClient so callers can send asynchronous GET and POST requests with
 * RequestParams. Each text response goes to the caller's TextHttpResponseHandler.
 */
package com.melnotia.financeapp.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class FileUploader {

    private static AsyncHttpClient client;

    static {
        client = new AsyncHttpClient();
        // The 60000 ms timeout covers every request sent through this class, because both post and
        // get reuse this one static client.
        client.setTimeout(60000);
    }

    public RequestParams getRequestParams() {

        return new RequestParams();
    }

    public static void post(String url,
                            RequestParams params,
                            TextHttpResponseHandler responseHandler) {

        client.post(url, params, responseHandler);
    }


    public static void get(String url,
                           RequestParams params,
                           TextHttpResponseHandler responseHandler){

        client.get(url,params,responseHandler);
    }


}
