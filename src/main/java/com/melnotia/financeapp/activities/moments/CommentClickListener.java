/*
 * Exactly one of adapter and feedAdapter is non-null, depending on which constructor was used, and
 * onClick branches on feedAdapter first. The detail branch works on shared activity state:
 * selectDeletePos, isHasClicked, isAuth and mCircleCommentList.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.CircleMassage;

/**
 * Tap on a comment row. Your own comment opens the pop menu, and someone else's starts a reply.
 * Made with a feed adapter instead, it opens the detail screen with all comments for the message at
 * a fixed row position.
 */
class CommentClickListener implements View.OnClickListener {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final NMomentsFragment.CircleAdapter feedAdapter;
    final int position;
    final String content;

    CommentClickListener(NMomentsFragment.CircleAdapter adapter, int position) {
        this.adapter = null;
        this.feedAdapter = adapter;
        this.position = position;
        this.content = null;
    }

    CommentClickListener(CircleDetailActivity.CommentsMarketAdapter adapter, int i, String str) {
        this.adapter = adapter;
        this.feedAdapter = null;
        position = i;
        content = str;
    }

    @Override
    public void onClick(View v) {
        if (feedAdapter != null) {
            // The item is read from the list view's current adapter at the stored position; a null
            // item makes the tap do nothing.
            CircleMassage entity = (CircleMassage) this.feedAdapter.fragment.circleListView.getAdapter().getItem(position);
            if (entity != null) {
                AddActionOperator.addAction("dynamic_viewAllComment", entity.getRid());
                String rid = entity.getRid();
                Intent i = new Intent(this.feedAdapter.fragment.getActivity(), CircleDetailActivity.class);
                i.putExtra("rid", rid);
                i.putExtra("position", position);
                // Started for a result with request code 102, carrying the message rid and its
                // feed position.
                this.feedAdapter.fragment.startActivityForResult(i, 102);
            }
            return;
        }
        // Set before any branch so that AuthResponseListener can find this comment after the
        // asynchronous auth check.
        adapter.activity.selectDeletePos = position;
        // A tap on a name or reply span has already set this flag, so this row click only clears
        // it, and one tap does not also open a reply or menu.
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
                // When the user is not yet known to be authenticated, the adapter runs the check
                // with flag titleclick, so the response replays this tap as a menu or a reply.
                adapter.isAuth("认证后才能发起评论哦~",v,content,"titleclick");
            }
        }

    }
}
