package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.CommissionEntity;

/**
 * Success listener for the commission request.
 */
class CommissionActivity$1 implements Response.Listener<CommissionEntity>
{
  final CommissionActivity this$0;

  CommissionActivity$1(CommissionActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onResponse(CommissionEntity entity)
  {
    this.this$0.removeProgressDialog();
    if (entity != null)
    {
      // The total is shown whenever a response arrives, even if it has no details.
      this.this$0.mCommissionTextView.setText(this.this$0.getString(R.string.commission_unit_str, new Object[] { entity.getCommissions() }));
      // A null or empty detail list leaves the adapter's current data and rows unchanged.
      if ((entity.getDetail() != null) && (entity.getDetail().size() > 0))
      {
        this.this$0.mAdapter.setDataList(entity.getDetail());
        this.this$0.mAdapter.notifyDataSetChanged();
      }
    }
  }
}
