package com.melnotia.financeapp.activities;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.SecondFriendEntity;

import java.util.List;

/**
 * Captures the List<SecondFriendEntity> type of the friends-of-friends list for Gson. The activity
 * is only stored.
 */
class TwoDegreeTypeToken extends TypeToken<List<SecondFriendEntity>> {
    final TwoDegreeFriendActivity activity;

    TwoDegreeTypeToken(TwoDegreeFriendActivity activity) {
        super();
        this.activity = activity;
    }
}
