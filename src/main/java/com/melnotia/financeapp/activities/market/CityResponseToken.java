/*
 * Gson TypeToken subclass that captures CityResponse as a concrete Type for parsing, and holds the
 * MarketManager it was built with.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.CityResponse;

class CityResponseToken extends TypeToken<CityResponse> {
    final MarketManager manager;

    CityResponseToken(MarketManager manager) {
        super();
        this.manager = manager;
    }
}
