/*
 * Item-click handler for one circle message's attachment grid. Photo attachments open
 * ViewPagerActivity at the tapped index with the message's attachments converted by
 * switchPhotoList; video attachments do nothing here; any other type shows an unknown-attachment
 * toast when a context is available.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melnotia.financeapp.activities.moments.ViewPagerActivity;
import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.CircleMassage;

import java.io.Serializable;

class CollectActivity$CircleAdapter$10
  implements AdapterView.OnItemClickListener
{
  final CollectActivity.CircleAdapter adapter;
  final CircleMassage entity;

  CollectActivity$CircleAdapter$10(CollectActivity.CircleAdapter adapter, CircleMassage entity)
  {
    this.adapter = adapter;
    this.entity = entity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String attachType = ((AttachEntity)parent.getItemAtPosition(position)).getAttachType();
    if ("photo".equals(attachType))
    {
      Intent intent = new Intent(this.adapter.activity, ViewPagerActivity.class);
      intent.putExtra("select", position);
      // The converted list is cast to Serializable because this putExtra overload takes a
      // Serializable value, and "select" is the grid position, which ViewPagerActivity receives as
      // the starting index.
      intent.putExtra("ibs", (Serializable)this.adapter.switchPhotoList(this.entity.getAttach()));
      this.adapter.activity.startActivity(intent);
    }
    else if ((!"video".equals(attachType)) && (this.adapter.getContext() != null))
    {
      Toast.makeText(this.adapter.getContext(), "未知的附件类型", 0).show();
    }
  }
}
