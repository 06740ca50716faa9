/*
 * Item-click handler for the market list that opens BusinessNewDetailActivity for the tapped
 * entry, sending its business id as "marketid" along with its type.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.entities.market.BusinessEntity;

class CollectActivity$4
  implements AdapterView.OnItemClickListener
{
  final CollectActivity activity;

  CollectActivity$4(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The click position indexes marketList directly, which matches the rows because the market
    // adapter is built over that same list.
    BusinessEntity entity = (BusinessEntity)this.activity.marketList.get(position);
    Intent intent = new Intent(this.activity, BusinessNewDetailActivity.class);
    // currIndex records the tapped row on the activity before the detail screen opens with request
    // code 1200.
    this.activity.currIndex = position;
    intent.putExtra("marketid", entity.getBusinessid());
    intent.putExtra("type", entity.getType());
    this.activity.startActivityForResult(intent, 1200);
  }
}
