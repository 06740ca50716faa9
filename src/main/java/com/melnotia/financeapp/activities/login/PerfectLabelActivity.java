package com.melnotia.financeapp.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.FriendsRecommendsActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.Label;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善资料第二步：选最多三个关注的标签，保存后去推荐好友
 */
public class PerfectLabelActivity extends XTActionBarActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = PerfectLabelActivity.class.getSimpleName();

    final List<Label> mAllLabels = new ArrayList<Label>();
    private BaseAdapter mAdapter;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.perfect_label_activity);
        getXTActionBar().setTitleText("选择标签");
        GridView grid = (GridView) findViewById(R.id.perfect_label_grid);
        mAdapter = new LabelAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.perfect_label_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLabels();
            }
        });
        loadLabels();
    }

    /**
     * 获取基础用户标签
     */
    private void loadLabels() {
        RequestParamsWrapper wrapper = new RequestParamsWrapper(null, true);
        performRequest(new GsonRequest<List<Label>>(Request.Method.GET,
                BizConstants.GET_USER_LABELS + "?" + wrapper.getParamsString(),
                new TypeToken<List<Label>>() {
                }.getType(), new Response.Listener<List<Label>>() {
            @Override
            public void onResponse(List<Label> labels) {
                if (labels != null) {
                    mAllLabels.addAll(labels);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, errorListener));
    }

    /**
     * Same rule as ChooseLabelDialog: at most three checked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Label label = mAllLabels.get(position);
        if (label.getisCheck() == 0 && checkedIds().size() > 2) {
            showToast("最多选三项");
            return;
        }
        label.setIsCheck(label.getisCheck() == 0 ? 1 : 0);
        mAdapter.notifyDataSetChanged();
    }

    final List<String> checkedIds() {
        List<String> ids = new ArrayList<String>();
        for (Label label : mAllLabels) {
            if (label.getisCheck() == 1) {
                ids.add(label.getTagid());
            }
        }
        return ids;
    }

    /**
     * 修改或者保存自己标签，然后去推荐好友
     */
    final void saveLabels() {
        final List<String> ids = checkedIds();
        if (ids.isEmpty()) {
            showToast("请至少选择一个标签");
            return;
        }
        showProgressDialog("正在保存...", false);
        performRequest(new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST,
                BizConstants.MODIFY_USER_SELECTED_LABELS, BaseResponseWrapper.EmptyEntity.class,
                new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                        removeProgressDialog();
                        startAnimActivity(new Intent(PerfectLabelActivity.this, FriendsRecommendsActivity.class));
                        finish();
                    }
                }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tagIds", TextUtils.join(",", ids));
                return new RequestParamsWrapper(params, true).getParams();
            }
        });
    }

    final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            removeProgressDialog();
            onShowErrorMsg(error);
        }
    };

    class LabelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return mAllLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.choose_labels_item_layout, parent, false);
            }
            CheckedTextView text = (CheckedTextView) convertView.findViewById(R.id.label_check);
            text.setText(mAllLabels.get(position).getTagname());
            text.setChecked(mAllLabels.get(position).getisCheck() == 1);
            return convertView;
        }
    }
}
