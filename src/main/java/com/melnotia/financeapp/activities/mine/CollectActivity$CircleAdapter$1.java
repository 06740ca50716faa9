/*
 * Click listener for circle rows that opens UserInfo1Activity for the author of the tapped
 * message. The row position is read from the view's tag, so the clicked view must carry an Integer
 * tag; the message's user id and nickname are sent as "rid" and "nickname".
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.entities.CircleMassage;

class CollectActivity$CircleAdapter$1
  implements View.OnClickListener
{
  final CollectActivity.CircleAdapter adapter;

  CollectActivity$CircleAdapter$1(CollectActivity.CircleAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    int position = ((Integer)view.getTag()).intValue();
    CircleMassage massage = (CircleMassage)this.adapter.getItem(position);
    Intent intent = new Intent(this.adapter.getContext(), UserInfo1Activity.class);
    intent.putExtra("rid", massage.getUserid());
    intent.putExtra("nickname", massage.getNickname());
    this.adapter.activity.startActivity(intent);
  }
}
