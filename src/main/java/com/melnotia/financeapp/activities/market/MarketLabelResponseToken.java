/*
 * Gson TypeToken subclass that captures MarketLabelResponse as a concrete Type for parsing, and
 * holds the MarketManager it was built with.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.MarketLabelResponse;

class MarketLabelResponseToken extends TypeToken<MarketLabelResponse> {
    final MarketManager manager;

    MarketLabelResponseToken(MarketManager manager) {
        super();
        this.manager = manager;
    }
}
