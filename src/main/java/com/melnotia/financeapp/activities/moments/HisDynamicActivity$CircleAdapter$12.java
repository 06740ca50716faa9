/*
 * Share-button click handler bound to one message and its position. It fills a ShareCircleEntity
 * from the message and the current user, then opens the share board with the "dynamic" type and
 * the current static isAuth value.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.ShareCircleEntity;
import com.melnotia.financeapp.share.ShareUtil;

class HisDynamicActivity$CircleAdapter$12 implements View.OnClickListener
{
    final CircleMassage val$entity;
    final int val$position;
    final HisDynamicActivity.CircleAdapter this$1;

    HisDynamicActivity$CircleAdapter$12(HisDynamicActivity.CircleAdapter this$1, int i, CircleMassage circleMassage)
    {
        this.this$1 = this$1;
        val$position = i;
        val$entity = circleMassage;
    }

    public void onClick(View v)
    {
        ShareCircleEntity mShareCircleEntity = new ShareCircleEntity();
        // sharePosition is stored on the activity before the share board opens, so the activity
        // keeps which row the share started from.
        this$1.this$0.sharePosition = val$position;
        mShareCircleEntity.setRid(val$entity.getRid());
        // uid is the signed-in user from MyApplication, while other is the message's author, so
        // the entity carries both sides.
        mShareCircleEntity.setUid(MyApplication.getInstance().getCurrentUserInfo().getUid());
        mShareCircleEntity.setOther(val$entity.getUserid());
        mShareCircleEntity.setMessage(val$entity.getDetail());
        mShareCircleEntity.setNickname(val$entity.getNickname());
        ShareUtil.openShareBoard(this$1.this$0, mShareCircleEntity, true, "dynamic", HisDynamicActivity.isAuth);
    }
}
