/*
 * Handler for the delete confirmation dialog, holding the message the dialog was opened for. Only
 * message code 1 acts: it calls the adapter's deleteCircle with that message, its rid and its
 * userid.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

import com.melnotia.financeapp.entities.CircleMassage;

class HisDynamicActivity$CircleAdapter$10$1 extends Handler
{
    final CircleMassage val$message;
    final HisDynamicActivity$CircleAdapter$10 this$2;

    HisDynamicActivity$CircleAdapter$10$1(HisDynamicActivity$CircleAdapter$10 this$2, CircleMassage circleMassage)
    {
        this.this$2 = this$2;
        val$message = circleMassage;
    }

    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            default:
                break;

            case 1:
                this$2.this$1.deleteCircle(val$message, val$message.getRid(), val$message.getUserid());
                break;
        }
    }
}
