package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.ShowUnAuthActivity;
import com.melnotia.financeapp.entities.IsAuth;

class PassMassageActivity$24
  implements Response.Listener<IsAuth>
{
  final PassMassageActivity activity;

  PassMassageActivity$24(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Status "success" marks the user authorised and publishes at once. Any other status opens the
   * unauthorised screen. A null response shows a server error.
   */
  public void onResponse(IsAuth auth)
  {
    if (auth != null)
    {
      if (auth.getStatus().equals("success"))
      {
        this.activity.isAuth = true;
        this.activity.publish();
      }
      else
      {
        this.activity.isAuth = false;
        Intent intent = new Intent(this.activity, ShowUnAuthActivity.class);
        this.activity.startActivity(intent);
      }
    }
    else
    {
      Toast.makeText(this.activity, this.activity.getString(R.string.server_error_msg), 0).show();
      this.activity.isAuth = false;
    }
  }
}
