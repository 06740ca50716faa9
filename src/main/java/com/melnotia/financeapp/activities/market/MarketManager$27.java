/*
 * Gson TypeToken that captures the MarketDetailResponse type as a reflect Type for JSON parsing.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.MarketDetailResponse;

class MarketManager$27 extends TypeToken<MarketDetailResponse> {
    final MarketManager this$0;

    MarketManager$27(MarketManager this$0) {
        this.this$0 = this$0;
    }
}
