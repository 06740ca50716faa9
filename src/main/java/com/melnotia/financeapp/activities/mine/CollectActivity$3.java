/*
 * Item-click handler for the collect list: it looks up the tapped MyCollect through the adapter
 * and opens UserInfo1Activity for that user, passing the user id as "rid" and the name as
 * "nickname".
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.entities.MyCollect;

class CollectActivity$3
  implements AdapterView.OnItemClickListener
{
  final CollectActivity activity;

  CollectActivity$3(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    MyCollect collect = (MyCollect)this.activity.mCollectAdapter.getItem(position);
    Intent intent = new Intent(this.activity, UserInfo1Activity.class);
    intent.putExtra("rid", collect.getUserid());
    intent.putExtra("nickname", collect.getName());
    // Request code 103 lets the activity's result handling tell this return apart from other
    // launched screens.
    this.activity.startActivityForResult(intent, 103);
  }
}
