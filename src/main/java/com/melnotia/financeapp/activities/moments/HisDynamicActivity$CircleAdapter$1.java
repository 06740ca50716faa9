/*
 * Click handler in the circle adapter that opens a message's detail screen only after the
 * activity's isAuth check passes; the fixed prompt text is passed to that check.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.entities.CircleMassage;

class HisDynamicActivity$CircleAdapter$1 implements View.OnClickListener
{
   final HisDynamicActivity.CircleAdapter this$1;

    HisDynamicActivity$CircleAdapter$1(HisDynamicActivity.CircleAdapter this$1)
    {
        this.this$1 = this$1;
    }

    public void onClick(View view)
    {
        boolean isAuth = this$1.this$0.isAuth("认证后才能发起评论哦~");
        if(isAuth)
        {
            // The clicked view's tag must hold an Integer row position. That position selects the
            // item and is sent with its rid to CircleDetailActivity under request code 101.
            int position = ((Integer)view.getTag()).intValue();
            CircleMassage message = (CircleMassage)this$1.getItem(position);
            String rid = message.getRid();
            Intent intent = new Intent(this$1.getContext(), CircleDetailActivity.class);
            intent.putExtra("rid", rid);
            intent.putExtra("position", position);
            this$1.this$0.startActivityForResult(intent, 101);
        }
    }
}
