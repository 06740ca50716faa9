/*
 * Applies a successfully posted comment to the detail screen. The returned entity is filled in and
 * appended, and the count label goes up by one. The updated message is then broadcast for the
 * moments feed and the list adapter is notified. A null response changes nothing.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;

class CommentResponseListener implements Response.Listener<CircleComments> {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final String msg;
    final String rnickname;

    CommentResponseListener(CircleDetailActivity.CommentsMarketAdapter adapter, String str, String s) {
        this.adapter = adapter;
        msg = str;
        rnickname = s;
    }

    @Override
    public void onResponse(CircleComments response) {

        if (response != null) {
            adapter.activity.removeProgressDialog();

            // The text, the author id and name, and the replied-to nickname come from the sending
            // side, so the new row shows what was typed, under the current user.
            response.setCdetail(msg);
            response.setRid(response.getRid());
            response.setCid(MyApplication.getInstance().getCurrentUserInfo().getUid());
            response.setCnickname(MyApplication.getInstance().getCurrentUserInfo().getName());
            response.setRnickname(rnickname);
            adapter.activity.mCircleCommentList.add(response);
            String c ;
            // An empty count label counts as 0. For example, a label of "4" becomes "5", and an
            // empty label becomes "1".
            if(TextUtils.isEmpty(adapter.activity.mCommentsNumTextView.getText())){
                 c = "0";
            }else{
                c = adapter.activity.mCommentsNumTextView.getText().toString();
            }
            int i = Integer.valueOf(c);
            int temp = i+1;
            String num = String.valueOf(temp);
            adapter.activity.mCommentsNumTextView.setText(num);
            adapter.activity.mComment.setText("");
            // The new count is also stored on the message, so the broadcast below carries it.
            adapter.activity.mCircleMassage.setCmmtnum(num);
            // The comments are replaced by the full local list only when the message already had a
            // list; otherwise only the count changes.
            if(adapter.activity.mCircleMassage.getComments() != null){
                adapter.activity.mCircleMassage.setComments(adapter.activity.mCircleCommentList);
            }
            // The broadcast uses operator 1000, with the whole updated message parcelled under the
            // key rid.
            Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
            Bundle bundle = new Bundle();
            bundle.putInt("operator",1000);
            bundle.putParcelable("rid",adapter.activity.mCircleMassage);
            intent.putExtras(bundle);
            adapter.activity.sendBroadcast(intent);
            adapter.activity.mAdapter.notifyDataSetChanged();

        }
    }
}
