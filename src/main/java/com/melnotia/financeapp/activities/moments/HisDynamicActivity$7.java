/*
 * Success listener for an auth check that, unlike the silent one, reacts visibly. Status "1" only
 * sets isAuth. Any other status opens a CancelEditDialog carrying the caller-supplied text. A null
 * response shows a server-error toast and opens StatusAuthActivity.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.laborer.CancelEditDialog;

class HisDynamicActivity$7 implements Response.Listener<IsAuth>
{
    final HisDynamicActivity this$0;
    final String val$text;

    HisDynamicActivity$7(HisDynamicActivity this$0, String s)
    {
        this.this$0 = this$0;
        val$text = s;
    }

    public void onResponse(IsAuth response)
    {
        if(response != null)
        {
            if(response.getStatus().equals("1"))
            {
                HisDynamicActivity.isAuth = true;
            }
            else
            {
                HisDynamicActivity.isAuth = false;
                // The dialog gets a handler tied to this listener; when the dialog posts message
                // 1, the activity's gotoAuth runs.
                CancelEditDialog cancelDialog = new CancelEditDialog(this$0, new HisDynamicActivity$7$1(this));
                cancelDialog.setMessage(val$text);
                cancelDialog.show();
            }
        }
        else
        {
            // A null body is treated as a server error and sends the user straight to
            // StatusAuthActivity, without the dialog.
            Toast.makeText(this$0, this$0.getString(R.string.server_error_msg),Toast.LENGTH_SHORT).show();
            HisDynamicActivity.isAuth = false;
            Intent intent = new Intent(this$0, StatusAuthActivity.class);
            this$0.startActivity(intent);
        }
    }
}
