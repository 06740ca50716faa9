/*
 * Praise toggle for one circle message at a fixed row position: when the message's ispraise flag
 * is "N" it sends a praise, otherwise an unpraise, passing the message rid, the position and the
 * clicked view, which must be a TextView for the cast to succeed.
 */
package com.melnotia.financeapp.activities.mine;

import android.view.View;
import android.widget.TextView;

import com.melnotia.financeapp.entities.CircleMassage;

class CollectActivity$CircleAdapter$12
  implements View.OnClickListener
{
  final CollectActivity.CircleAdapter adapter;
  final CircleMassage entity;
  final int position;

  CollectActivity$CircleAdapter$12(CollectActivity.CircleAdapter adapter, CircleMassage entity, int position)
  {
    this.adapter = adapter;
    this.entity = entity;
    this.position = position;
  }
  
  public void onClick(View view)
  {
    if ("N".equals(this.entity.getIspraise())) {
      this.adapter.praisesend(this.entity.getRid(), this.position, (TextView)view);
    } else {
      this.adapter.unPraisesend(this.entity.getRid(), this.position, (TextView)view);
    }
  }
}
