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
  final PassMassageActivity this$0;

  PassMassageActivity$24(PassMassageActivity activity)
  {
    this.this$0 = activity;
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
        this.this$0.isAuth = true;
        this.this$0.publish();
      }
      else
      {
        this.this$0.isAuth = false;
        Intent intent = new Intent(this.this$0, ShowUnAuthActivity.class);
        this.this$0.startActivity(intent);
      }
    }
    else
    {
      Toast.makeText(this.this$0, this.this$0.getString(R.string.server_error_msg), 0).show();
      this.this$0.isAuth = false;
    }
  }
}
