/*
 * Handler for the CancelEditDialog shown when the auth check fails. Message code 1 calls the
 * activity's gotoAuth; other codes do nothing.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

class HisDynamicActivity$7$1 extends Handler
{
    final HisDynamicActivity$7 this$1;

    HisDynamicActivity$7$1(HisDynamicActivity$7 this$1)
    {
        this.this$1 = this$1;
    }

    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 1:
                this$1.this$0.gotoAuth();
                break;
        }
    }
}
