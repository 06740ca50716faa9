/*
 * Gson TypeToken that captures the HotSearchWords type as a reflect Type for JSON parsing.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.HotSearchWords;

class MarketManager$37 extends TypeToken<HotSearchWords> {
    final MarketManager this$0;

    MarketManager$37(MarketManager this$0) {
        this.this$0 = this$0;
    }
}
