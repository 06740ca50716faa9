package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;

/**
 * Tap on a comment row. Your own comment opens the pop menu, and someone else's starts a reply.
 */
class CommentClickListener implements View.OnClickListener {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final int position;
    final String content;

    CommentClickListener(CircleDetailActivity.CommentsMarketAdapter adapter, int i, String str) {
        this.adapter = adapter;
        position = i;
        content = str;
    }

    @Override
    public void onClick(View v) {
        // Stored before the flag check, so the index updates even when a span tap is being
        // skipped.
        adapter.activity.selectDeletePos = position;
        if(adapter.activity.isHasClicked){
            adapter.activity.isHasClicked  = false;
        }else{
            CircleComments comment = adapter.activity.mCircleCommentList.get(position);
            if(adapter.activity.isAuth){
                //已经认证
                //判断扩展中是不是自己
                if(MyApplication.getInstance().getCurrentUserInfo().getUid().equals(comment.getCid())){
                    adapter.activity.showPopMenu(v,content);
                }else{
                    adapter.reply();
                }
            }else{
                // "titleclick" makes AuthResponseListener make the same own-or-other choice once
                // status "1" comes back.
                adapter.isAuth("认证后才能发起评论哦~",v,content,"titleclick");
            }
        }

    }
}
