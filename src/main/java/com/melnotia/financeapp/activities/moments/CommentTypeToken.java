/*
 * Subclassing TypeToken with CircleComments fixes the generic type, so Gson can parse comment
 * responses into it.
 */
package com.melnotia.financeapp.activities.moments;

import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.entities.CircleComments;

class CommentTypeToken extends TypeToken<CircleComments> {
    final CircleDetailActivity.CommentsMarketAdapter adapter;

    CommentTypeToken(CircleDetailActivity.CommentsMarketAdapter adapter) {
        this.adapter = adapter;
    }
}
