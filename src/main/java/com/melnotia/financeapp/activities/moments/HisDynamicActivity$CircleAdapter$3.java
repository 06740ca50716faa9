/*
 * Opens the business detail screen for a post that carries a business id.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class HisDynamicActivity$CircleAdapter$3
    implements android.view.View.OnClickListener
{

    HisDynamicActivity$CircleAdapter$3(HisDynamicActivity.CircleAdapter circleadapter, CircleMassage circlemassage)
    {
        adapter = circleadapter;
        entity = circlemassage;
    }

    public void onClick(View view)
    {
        // The action is recorded before the id is checked, so it is logged even when the id is
        // empty and nothing opens.
        AddActionOperator.addAction("business_detail", entity.getBusinessid());
        if(!TextUtils.isEmpty(entity.getBusinessid()))
        {
            // business id is "marketid#type"
            String as[] = entity.getBusinessid().split("#");
            // For example, "m1#2" gives marketid "m1" and type "2", and extra segments after the
            // second are ignored. An id without '#' yields one segment, so no screen opens.
            if(as != null && as.length >= 2)
            {
                Intent intent = new Intent(adapter.activity, BusinessNewDetailActivity.class);
                intent.putExtra("marketid", as[0]);
                intent.putExtra("type", as[1]);
                adapter.activity.startActivity(intent);
            }
        }
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final CircleMassage entity;
}
