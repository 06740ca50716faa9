/*
 * Opens the share board for a circle post. It fills a ShareCircleEntity with the post id, the
 * current user, the author, the post text and the author's nickname.
 */
package com.melnotia.financeapp.activities.mine;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.ShareCircleEntity;
import com.melnotia.financeapp.share.ShareUtil;

class ShareListener implements View.OnClickListener{
    private final CircleAdapter adapter;
    private final int position;
    private final CircleMassage entity;

    public ShareListener(CircleAdapter adapter,int position, CircleMassage entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ShareCircleEntity entity2 = new ShareCircleEntity();
        // sharePosition is written on the activity before openShareBoard runs, so it already names
        // this row when the board appears.
        adapter.activity.sharePosition = position;
        entity2.setRid(entity.getRid());
        entity2.setUid(MyApplication.getInstance().getCurrentUserInfo().getUid());
        entity2.setOther(entity.getUserid());
        entity2.setMessage(entity.getDetail());
        entity2.setNickname(entity.getNickname());
        // The "dynamic" kind, the flag true and the activity's isAuth flag are passed on to
        // ShareUtil with the entity.
        ShareUtil.openShareBoard(adapter.activity,entity2,true,"dynamic",adapter.activity.isAuth);
    }


}
