/*
 * Shows the current user's fans as a paged list, loaded from the fans-list endpoint twenty entries
 * at a time with a timestamp cursor. onCreate builds the view and wires the list, refresh layout
 * and broadcast receiver in initView, then issues the first load. Later pulls go through
 * onRefresh, which takes the cursor from the first or last adapter row and calls loadAllAttention.
 * The tapped row's index is kept in pos so a "FriendsRecommendsActivity" broadcast can mark that
 * row. The receiver registered in initView is unregistered in onDestroy.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

public class FansActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener{
    private static final String TAG = FansActivity.class.getSimpleName();
    /**
     * Page size, sent as the "num" parameter on every request.
     */
    private static final int PAGE_NUMBER = 20;
    /**
     * Main-thread handler, used only to end a bottom pull after a delay when a search key is set.
     */
    private Handler handler = new Handler();
    AttentionView attentionView;
    SwipyRefreshLayout mRefreshLayout;
    AttentionAdapter mAdapter;
    /**
     * Index of the last tapped row; the receiver updates this index, so it is 0 until a row has
     * been tapped.
     */
    int pos;
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("FriendsRecommendsActivity")){
                // The int extra is turned into a string and compared with "2"; a missing extra
                // reads as 0 and changes nothing.
                String state = String.valueOf(intent.getIntExtra("state", 0));
                if ("2".equals(state)) {
                    // Marks the row last opened from the list, assuming the adapter still holds
                    // the same order as when it was tapped.
                    mAdapter.getItem(pos).setState("2");
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attentionView=new AttentionView(this);
        setXTContentView(attentionView);
        // initView must run before the first load because the response callbacks use
        // mRefreshLayout and mAdapter, which it assigns.
        initView();
        loadAllAttention("first", "");
    }

    private void initView() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("FriendsRecommendsActivity");
        registerReceiver(receiver, filter);

        getXTActionBar().setTitleText(getResources().getString(R.string.fans_activity_title));
        getXTActionBar().setBackgroundColor(getResources().getColor(R.color.red_top_bg));
        getXTActionBar().setTitleTextColor(getResources().getColor(android.R.color.white));

        attentionView.setOnContactListViewItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Remembered so a later broadcast can update this row's state.
                pos=position;
                MobclickAgent.onEvent(FansActivity.this, "CircleSomeOneViewController", "onclick");
                AttentionFriendEntity itemAtPosition = (AttentionFriendEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(FansActivity.this, UserInfo1Activity.class);
                intent.putExtra("rid", itemAtPosition.getUid());
                intent.putExtra("nickname", itemAtPosition.getNickname());
                startActivityForResult(intent, 909);
            }
        });

        mRefreshLayout = attentionView.getRefreshLayout();
        // Only the bottom pull is enabled, which reaches the BOTTOM case of onRefresh.
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = attentionView.getAdapter();

    }

    /**
     * Sends one fans-list request. target is "first", "refresh" or "load", and time is the cursor
     * taken from an adapter row, or empty when there is none; only "first" shows the progress
     * dialog.
     */
    private void loadAllAttention(final String target, String time) {
        if ("first".equals(target)) {
            showProgressDialog("正在加载");
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("target", target);
        map.put("num", String.valueOf(PAGE_NUMBER));
        map.put("time", time);
        RequestParamsWrapper params = new RequestParamsWrapper(map, true);
        GsonRequest<List<AttentionFriendEntity>> request = new GsonRequest<List<AttentionFriendEntity>>(BizConstants.MY_FANS_LIST_URL+"?"+params.getParamsString(),
                new TypeToken<List<AttentionFriendEntity>>(){}.getType(),
                new Response.Listener<List<AttentionFriendEntity>>() {
                    @Override
                    public void onResponse(List<AttentionFriendEntity> response) {
                        removeProgressDialog();
                        mRefreshLayout.setRefreshing(false);
                        if(response != null && response.size()>0){
                            // An empty adapter takes the whole response through setDataList
                            // whatever the target. Otherwise refresh rows go on top and load rows
                            // at the bottom, and a "first" response arriving when rows already
                            // exist adds nothing.
                            if(mAdapter.getCount()>0){
                                if("refresh".equals(target)){
                                    attentionView.addDataToTop(response);
                                }else if("load".equals(target)){
                                    attentionView.addDataToBottom(response);
                                }
                            }else{
                                attentionView.setDataList(response);
                            }
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // A null or empty page leaves the list unchanged and only shows a
                            // toast.
                            showToast("加载完成",200);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Both callbacks clear the dialog and the spinner so the list is not left in a
                // loading state after a failure.
                removeProgressDialog();
                mRefreshLayout.setRefreshing(false);
                onShowErrorMsg(error);
            }
        });
        performRequest(request);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch(direction){
            case TOP:
                // The refresh cursor is the first row's time; with an empty list an empty time is
                // sent instead.
                if(mAdapter.getCount()>0 && mAdapter.getItem(0)!=null){
                    String time = mAdapter.getItem(0).getTime();
                    loadAllAttention("refresh", time);
                }else{
                    loadAllAttention("refresh", "");
                }
                break;
            case BOTTOM:
                if(TextUtils.isEmpty(attentionView.key)){
                    // The paging cursor is the last row's time, so with 20 rows the item at index
                    // 19 supplies it.
                    if(mAdapter.getCount()>0 && mAdapter.getItem(mAdapter.getCount()-1)!=null){
                    String time = mAdapter.getItem(mAdapter.getCount()-1).getTime();
                    loadAllAttention("load", time);
                  }else{
                    loadAllAttention("load", "");
                  }
                }else {
                    // a search key is active, so there is nothing more to page in
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                            showToast("加载完成",200);
                        }
                    }, 350);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initView; after this the receiver field no longer refers
        // to the object.
        unregisterReceiver(receiver);
        receiver = null;
        super.onDestroy();
    }
}
