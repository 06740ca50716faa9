/*
 * Volley request that sends a comment and has its response parsed into CircleComments by the
 * GsonRequest base. The constructor only stores the extra values. getParams reads them when Volley
 * prepares the request and combines them with the activity's current mRid, then passes the map
 * through RequestParamsWrapper.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CircleDetailActivity$30 extends GsonRequest<CircleComments> {
  final CircleDetailActivity activity;
  final String rid;
  final String fid;
  final String comments;

  CircleDetailActivity$30(CircleDetailActivity activity,
                          int method, String url, Type type,
                          Response.Listener listener,
                          Response.ErrorListener errorListener,
                          String rid, String fid,
                          String comments) {
    super(method, url, type, listener,
        errorListener);
    this.activity = activity;
    this.rid = rid;
    this.fid = fid;
    this.comments = comments;
  }

  protected Map<String, String> getParams()
      throws AuthFailureError {
    Map<String, String> map = new HashMap<>();
    // The "uid" key is filled from the rid constructor argument.
    map.put("uid", rid);
    map.put("rid", activity.mRid);
    map.put("fid", fid);
    // The comment text is run through ParseEmojiMsgUtil.convertToMsg when the parameters are
    // built, the same conversion the success listener applies to the locally shown copy.
    map.put("detail", ParseEmojiMsgUtil.convertToMsg(comments,
        activity));
    return new RequestParamsWrapper(map, false)
        .getParams();
  }
}
