package com.melnotia.financeapp.activities;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.AttentionFriendEntity;

import java.util.List;

/**
 * Captures the List<AttentionFriendEntity> type of the friends list for Gson. The activity is
 * only stored.
 */
class ContactListTypeToken extends TypeToken<List<AttentionFriendEntity>> {
    final FriendActivity activity;

    ContactListTypeToken(FriendActivity activity) {
        super();
        this.activity = activity;
    }
}
