/*
 * Gson TypeToken subclass that captures MarketTipResponse as a concrete Type for parsing, and
 * holds the MarketManager it was built with.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.MarketTipResponse;

class MarketTipResponseToken extends TypeToken<MarketTipResponse> {
    final MarketManager manager;

    MarketTipResponseToken(MarketManager manager) {
        super();
        this.manager = manager;
    }
}
