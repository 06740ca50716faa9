/*
 * Gson TypeToken subclass for CommitCampagin. Extending TypeToken keeps the generic type at
 * runtime, so getType() can be handed to a Gson-based request.
 */
package com.melnotia.financeapp.activities.market;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.CommitCampagin;

class CommitCampaginTypeToken extends TypeToken<CommitCampagin>{
    CommitCampaginTypeToken(BusinessDetailActivity activity) {
        this.activity = activity;
    }

    private final BusinessDetailActivity activity;
}
