/*
 * Handler bound to one circle message that reacts to the delete dialog: message code 1 deletes
 * that message by its rid and user id through the adapter, then finishes the activity; every other
 * code is ignored.
 */
package com.melnotia.financeapp.activities.mine;

import android.os.Handler;
import android.os.Message;

import com.melnotia.financeapp.entities.CircleMassage;

class CollectActivity$CircleAdapter$11$1
  extends Handler
{
  final CollectActivity$CircleAdapter$11 listener;
  final CircleMassage circleMassage;

  CollectActivity$CircleAdapter$11$1(CollectActivity$CircleAdapter$11 listener, CircleMassage circleMassage)
  {
    this.listener = listener;
    this.circleMassage = circleMassage;
  }
  
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      // the dialog's confirm button was pressed
      this.listener.adapter.deleteCircle(this.circleMassage.getRid(), this.circleMassage.getUserid());
      this.listener.adapter.activity.finish();
      break;
    default:
      break;
    }
  }
}
