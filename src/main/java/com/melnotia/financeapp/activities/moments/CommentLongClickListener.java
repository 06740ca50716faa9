/*
 * Long press on a comment row in the detail screen. An authenticated user gets showPopMenu on
 * their own comment and showPopMenuCopy on others. Otherwise an auth check with flag longclick
 * makes the same choice once it answers.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;

class CommentLongClickListener implements View.OnLongClickListener {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final int position;
    final String content;

    CommentLongClickListener(CircleDetailActivity.CommentsMarketAdapter adapter, int i, String str) {
        this.adapter = adapter;
        position = i;
        content = str;
    }

    @Override
    public boolean onLongClick(View v) {
        if(adapter.activity.isHasClicked){
            adapter.activity.isHasClicked = false;
        }else{
            CircleComments comment = adapter.activity.mCircleCommentList.get(position);
            // Unlike the tap listener, this sets selectDeletePos only when no span click is
            // pending.
            adapter.activity.selectDeletePos=position;
            if(adapter.activity.isAuth){
                //已经认证
                //判断扩展中是不是自己
                if(MyApplication.getInstance().getCurrentUserInfo().getUid().equals(comment.getCid())){
                    adapter.activity.showPopMenu(v, content);
                }else{
                    adapter.activity.showPopMenuCopy(v,content);
                }
            }else{
                adapter.isAuth("认证后才能发起评论哦~",v,content,"longclick");
            }
        }

        // Returning true consumes the long press, even when it only cleared the span flag, so no
        // ordinary click follows it.
        return true;
    }
}
