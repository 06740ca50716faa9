/*
 * Volley success listener that hands a HotSearchWords result to mhotLists.onHotReturn. A null
 * result, or an unset callback, is dropped without any call, so this path never passes null to
 * onHotReturn.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.HotSearchWords;

class MarketManager$38 implements Response.Listener<HotSearchWords> {
    final MarketManager this$0;

    MarketManager$38(MarketManager this$0) {
        this.this$0 = this$0;
    }

    public void onResponse(HotSearchWords words) {
        if (words != null && this.this$0.mhotLists != null) {
            this.this$0.mhotLists.onHotReturn(words);
        }
    }
}
