/*
 * Shows the list of users the current user follows, loaded from the attention-list endpoint in
 * pages of PAGE_NUMBER and shown through AttentionView and its AttentionAdapter. onCreate builds
 * the view, wires listeners in initView, then issues a "first" load; later pulls go through
 * onRefresh, which passes the time of the first or last shown item as a cursor. Each response
 * either fills an empty list or is prepended or appended, depending on the target. Leaving by the
 * toolbar back button or the back key returns result code 1000 with the list size, or -1 when the
 * list is empty.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.AttentionFriendEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = AttentionActivity.class.getSimpleName();

    /**
     * Page size sent as the "num" parameter of every list request.
     */
    private static final int PAGE_NUMBER = 20;

    AttentionView attentionView;

    SwipyRefreshLayout mRefreshLayout;
    AttentionAdapter mAdapter;

    /**
     * Used only to stop the refresh spinner after a short delay while a search key is active.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attentionView = new AttentionView(this);
        setXTContentView(attentionView);
        // initView must run before the first load, since the response callbacks use mRefreshLayout
        // and mAdapter, which initView assigns.
        initView();
        loadAllAttention("first", "");
    }

    private void initView() {
        getXTActionBar().setTitleText(getResources().getString(R.string.attention_activity_title));
        getXTActionBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                int count = mAdapter.getCount();
                // An empty list is reported as -1 instead of 0, so 0 items gives -1 and 5 items
                // gives 5.
                intent.putExtra("count", count == 0 ? -1 : count);
                setResult(1000, intent);
                finish();
            }
        });
        getXTActionBar().setBackgroundColor(getResources().getColor(R.color.red_top_bg));
        getXTActionBar().setTitleTextColor(getResources().getColor(android.R.color.white));

        attentionView.setOnContactListViewItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                MobclickAgent.onEvent(AttentionActivity.this, "CircleSomeOneViewController", "onclick");
                // The adapter's items are AttentionFriendEntity, and the uid is handed on under
                // the key "rid".
                AttentionFriendEntity user = (AttentionFriendEntity) parent.getItemAtPosition(pos);
                Intent intent = new Intent(AttentionActivity.this, UserInfo1Activity.class);
                intent.putExtra("rid", user.getUid());
                intent.putExtra("nickname", user.getNickname());
                startActivity(intent);

            }
        });  //设置联系人列表的点击监听

        mRefreshLayout = attentionView.getRefreshLayout();  //获取刷新控件
        // Only BOTTOM is set here, so pulling up loads further pages.
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM); //初始化刷新的方向
        mRefreshLayout.setOnRefreshListener(this); //设置刷新的监听
        mAdapter = attentionView.getAdapter();
        // Turns on the unfollow button in each row.
        mAdapter.needDeleteUnAttention = true;  //是否需要显示取消关注按钮
    }

    private void loadAllAttention(final String target, String time) {

        // Only the initial load shows a blocking progress dialog; refresh and paging rely on the
        // swipe spinner.
        if ("first".equals(target)) showProgressDialog("正在加载");
        Map<String, String> params = new HashMap<>();
        params.put("target", target);
        params.put("num", String.valueOf(PAGE_NUMBER));
        // The cursor time is empty for the first load and otherwise the time of the first or last
        // item, as chosen in onRefresh.
        params.put("time", time);
        RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params, true);
        GsonRequest<List<AttentionFriendEntity>> request = new GsonRequest<List<AttentionFriendEntity>>(BizConstants.MY_ATTENTION_LIST_URL + "?" + paramsWrapper.getParamsString(), new TypeToken<List<AttentionFriendEntity>>() {
        }.getType(), new Response.Listener<List<AttentionFriendEntity>>() {
            @Override
            public void onResponse(List<AttentionFriendEntity> viprecommendUserEntities) {
                removeProgressDialog();
                mRefreshLayout.setRefreshing(false);
                // A null or empty page means nothing more to show, so only a "load complete" toast
                // appears.
                if (viprecommendUserEntities != null && viprecommendUserEntities.size() > 0) {
                    //添加头 或者尾
                    if (mAdapter.getCount() > 0) {
                        if ("refresh".equals(target)) {
                            attentionView.addDataToTop(viprecommendUserEntities);
                        } else if ("load".equals(target)) {
                            attentionView.addDataToBottom(viprecommendUserEntities);
                        }
                    } else {
                        // An empty adapter is simply filled, whatever the target.
                        attentionView.setDataList(viprecommendUserEntities);
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    AttentionActivity.this.showToast("加载完成", 200);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Both the dialog and the spinner are cleared on failure as well, so the screen is
                // never left showing progress.
                removeProgressDialog();
                mRefreshLayout.setRefreshing(false);
                onShowErrorMsg(volleyError);
            }
        });
        performRequest(request);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // The back key reports the size of the adapter's copyUserList, while the toolbar
            // button reports getCount().
            int count = mAdapter.copyUserList.size();
            intent.putExtra("count",count==0?-1:count);
            setResult(1000, intent);
            finish();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        switch (direction) {
            case TOP:
                if (mAdapter.getCount() > 0 && mAdapter.getItem(0) != null) {
                    // A top pull asks for entries relative to the time of the first shown item, or
                    // with an empty time when there is none.
                    loadAllAttention("refresh", mAdapter.getItem(0).getTime());
                } else {
                    loadAllAttention("refresh", "");
                }
                break;
            case BOTTOM:
                //未搜索时分页加载
                if (TextUtils.isEmpty(this.attentionView.key)) {
                    if (mAdapter.getCount() > 0 && mAdapter.getItem(mAdapter.getCount() - 1) != null) {
                        // For example, with 20 items the cursor is the time of the item at index
                        // 19.
                        loadAllAttention("load", mAdapter.getItem(mAdapter.getCount() - 1).getTime());
                    } else {
                        loadAllAttention("load", "");
                    }
                } else {  //搜索某个值的情况下
                    //关闭刷新进度条
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                            showToast("加载完成", 200);
                        }
                    }, 350);

                }
                break;

        }
    }
}
