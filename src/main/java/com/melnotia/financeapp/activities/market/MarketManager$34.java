/*
 * Gson TypeToken that captures BaseResponseWrapper.EmptyEntity as a reflect Type for parsing a
 * response.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class MarketManager$34 extends TypeToken<BaseResponseWrapper.EmptyEntity> {
    final MarketManager this$0;

    MarketManager$34(MarketManager this$0) {
        this.this$0 = this$0;
    }
}
