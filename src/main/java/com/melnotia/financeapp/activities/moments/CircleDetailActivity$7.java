/*
 * Click handler for a link attachment that opens WebActivity with the attachment's link and title,
 * packed into a bundle by WebActivity.buildParams. The entity is captured when the handler is
 * created, so a click opens the link it held at that time.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.entities.LinkAttachEntity;

class CircleDetailActivity$7 implements View.OnClickListener {
  final CircleDetailActivity activity;
  final LinkAttachEntity linkAttachEntity;

  CircleDetailActivity$7(CircleDetailActivity activity,
                         LinkAttachEntity linkAttachEntity) {
    this.activity = activity;
    this.linkAttachEntity = linkAttachEntity;
  }

  public void onClick(View view) {
    Bundle bundle = WebActivity.buildParams(linkAttachEntity.getLink(),
        linkAttachEntity.getTitle());
    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }
}
