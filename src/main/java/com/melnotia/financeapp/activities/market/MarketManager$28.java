/*
 * Volley success listener that forwards a MarketDetailResponse to MarketManager's detailCallBack
 * through onDetailData whenever that callback is set. The null and non-null branches forward the
 * same way, so a null response also reaches onDetailData.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.MarketDetailResponse;

class MarketManager$28 implements Response.Listener<MarketDetailResponse> {
    final MarketManager this$0;

    MarketManager$28(MarketManager this$0) {
        this.this$0 = this$0;
    }

    public void onResponse(MarketDetailResponse response) {
        if (response != null) {
            if (this.this$0.detailCallBack != null) {
                this.this$0.detailCallBack.onDetailData(response);
                return;
            }
            return;
        }
        if (this.this$0.detailCallBack != null) {
            this.this$0.detailCallBack.onDetailData(response);
        }
    }
}
