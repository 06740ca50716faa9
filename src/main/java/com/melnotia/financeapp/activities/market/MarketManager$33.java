/*
 * GsonRequest whose parameters are built from the captured val$marketId and val$requestType plus
 * the current user's uid. Its response type, listener and error listener are passed straight
 * through to the GsonRequest constructor.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class MarketManager$33 extends GsonRequest<BaseResponseWrapper.EmptyEntity> {
    final MarketManager this$0;
    final String val$marketId;
    final String val$requestType;

    MarketManager$33(MarketManager this$0, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String marketId, String requestType) {
        super(method, url, type, listener, errorListener);
        this.this$0 = this$0;
        this.val$marketId = marketId;
        this.val$requestType = requestType;
    }

    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        // The uid is read from MyApplication's user token each time getParams runs, not when the
        // request object is created.
        params.put("uid", MyApplication.getInstance().getUserToken().getUid());
        // The market id is sent under the key businessId, not marketId.
        params.put("businessId", this.val$marketId);
        params.put("type", this.val$requestType);
        return params;
    }
}
