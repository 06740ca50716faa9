/*
 * Praise-button click handler bound to one message and its position. It toggles the praise through
 * the adapter's praisesend or unPraisesend, passing the clicked view, which must be a TextView.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;
import android.widget.TextView;

import com.melnotia.financeapp.entities.CircleMassage;

class HisDynamicActivity$CircleAdapter$11 implements View.OnClickListener
{
    final CircleMassage val$entity;
    final int val$position;
    final HisDynamicActivity.CircleAdapter this$1;

    HisDynamicActivity$CircleAdapter$11(HisDynamicActivity.CircleAdapter this$1, CircleMassage circleMassage, int i)
    {
        this.this$1 = this$1;
        val$entity = circleMassage;
        val$position = i;
    }

    public void onClick(View v)
    {
        // Only an ispraise value of exactly "N" sends a praise; any other value, including null,
        // withdraws one.
        if("N".equals(val$entity.getIspraise()))
        {
            this$1.praisesend(val$entity, val$entity.getRid(), val$position, (TextView)v);
        }
        else
        {
            this$1.unPraisesend(val$entity, val$entity.getRid(), val$position, (TextView)v);
        }
    }
}
