/*
 * Shows a commission total and a list of commission details fetched from the server. onCreate sets
 * the layout, attaches an initially empty adapter to the list, then sends one GsonRequest. The
 * static response listener fills the total text and hands the detail list to the adapter, while
 * the error listener shows the error view. Both listeners hold the activity and first dismiss the
 * progress dialog that loadCommission opened, so either outcome closes it.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.CommissionEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.List;

public class CommissionActivity extends XTActionBarActivity
{
  private static final String TAG = CommissionActivity.class.getSimpleName();
  CommissionDetailListAdapter mAdapter;
  TextView mCommissionTextView;
  private ListView mListView;

  private void initView()
  {
    getXTActionBar().setTitleText(R.string.commission_activity_title);

    this.mCommissionTextView = ((TextView)findViewById(R.id.total_commission_tv));
    this.mListView = ((ListView)findViewById(R.id.commission_detail_listView));
    // Starts with a null list; rows appear only after the response listener calls setDataList.
    this.mAdapter = new CommissionDetailListAdapter(null, this);
    this.mListView.setAdapter(this.mAdapter);
  }

  private void loadCommission()
  {
    showProgressDialog("请稍等");
    HashMap<String, String> params = new HashMap<>();
    RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params, true);
    // The wrapped parameters are appended to COMMISSION_URL after "?", and the response is parsed
    // into a CommissionEntity.
    performRequest(new GsonRequest<>(BizConstants.COMMISSION_URL + "?" + paramsWrapper.getParamsString(), CommissionEntity.class, new CommissionResponseListener(this), new CommissionErrorListener(this)));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setXTContentView(R.layout.commission_activity);
    initView();
    loadCommission();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // Puts the application's current user token into the state bundle before the superclass saves
    // the framework's own state.
    outState.putSerializable("userToken", MyApplication.getInstance().getUserToken());
    super.onSaveInstanceState(outState);
  }

  @Override
  public String setTag()
  {
    return TAG;
  }

  public class CommissionDetailListAdapter extends AdapterBase<CommissionEntity.CommissionDetail>
  {
    protected CommissionDetailListAdapter(List<CommissionEntity.CommissionDetail> list, Context context)
    {
      super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Inflates a row only when no recycled view is offered; the five text views are then looked
      // up through obtainViewFromViewHolder in either case.
      if (convertView == null)
        convertView = LayoutInflater.from(CommissionActivity.this).inflate(R.layout.commission_detai_list_item, parent, false);
      TextView productView = (TextView)obtainViewFromViewHolder(convertView, R.id.comm_product_show_tv);
      TextView moneyView = (TextView)obtainViewFromViewHolder(convertView, R.id.comm_money_show_tv);
      TextView returnView = (TextView)obtainViewFromViewHolder(convertView, R.id.comm_return_show_tv);
      TextView nameView = (TextView)obtainViewFromViewHolder(convertView, R.id.comm_name_show_tv);
      TextView sourceView = (TextView)obtainViewFromViewHolder(convertView, R.id.comm_source_tv);
      if (getItem(position) != null)
      {
        CommissionEntity.CommissionDetail detail = (CommissionEntity.CommissionDetail)getItem(position);
        // Each field falls back to an empty string, so every text view is overwritten and a
        // recycled row shows nothing from its previous item.
        moneyView.setText(TextUtils.isEmpty(detail.getMoney()) ? "" : detail.getMoney());
        productView.setText(TextUtils.isEmpty(detail.getPname()) ? "" : detail.getPname());
        returnView.setText(TextUtils.isEmpty(detail.getCommission()) ? "" : detail.getCommission());
        nameView.setText(TextUtils.isEmpty(detail.getName()) ? "" : detail.getName());
        StringBuffer source = new StringBuffer();
        // Maps the type code to a customer-level label: "0" is my customer, "1" second-level, "2"
        // third-level, and any other code gives an empty label.
        switch (detail.getType())
        {
        case "0":
          source.append("我的客户");
          break;
        case "1":
          source.append("二级客户");
          break;
        case "2":
          source.append("三级客户");
          break;
        default:
          source.append("");
          break;
        }
        sourceView.setText(source.toString());
      }
      return convertView;
    }
  }

  private static class CommissionResponseListener implements Response.Listener<CommissionEntity>
  {
    final CommissionActivity activity;

    CommissionResponseListener(CommissionActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onResponse(CommissionEntity entity)
    {
      this.activity.removeProgressDialog();
      if (entity != null)
      {
        // The total is formatted through the commission_unit_str resource, with the commission
        // value as its single argument.
        this.activity.mCommissionTextView.setText(this.activity.getString(R.string.commission_unit_str, new Object[] { entity.getCommissions() }));
        // A null or empty detail list leaves the adapter unchanged, so the list keeps what it
        // showed before, which is empty on first load.
        if ((entity.getDetail() != null) && (entity.getDetail().size() > 0))
        {
          this.activity.mAdapter.setDataList(entity.getDetail());
          this.activity.mAdapter.notifyDataSetChanged();
        }
      }
    }
  }

  private static class CommissionErrorListener implements Response.ErrorListener
  {
    final CommissionActivity activity;

    CommissionErrorListener(CommissionActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
      this.activity.removeProgressDialog();
      // After closing the dialog, the Volley error is passed to the base activity's error view.
      this.activity.onShowErrorView(error);
    }
  }
}
