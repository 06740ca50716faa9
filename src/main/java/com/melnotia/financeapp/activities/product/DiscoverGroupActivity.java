/*
 * Shows the friend groups for the tag passed in the launching intent, fetched once when the screen
 * is created. onCreate reads the intent's title and tag, wires the views in initView, then calls
 * loadFriendsType, which posts the user id and tag and appends the returned groups to mLists. The
 * inner adapter reads mLists directly, and the success callback calls notifyDataSetChanged after
 * filling it. Tapping a row opens FriendOrIndustryActivity with that row's name, module and the
 * same tag.
 */
package com.melnotia.financeapp.activities.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.FriendAdapter;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.FriendGroupDetail;
import com.melnotia.financeapp.entities.GroupFriendResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverGroupActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {

    private int pageIndex = 1;


    SwipyRefreshLayout mSwipeSwipyRefreshLayout;


    private FriendAdapter mFiendAdapter;
    ListView mListView;
    ImageView mNoDataImage;
    DetailItemFriend mDetailItemFriend;

    /**
     * Sent as aliasName in the request and forwarded to every opened row; getStringExtra leaves it
     * null if the intent lacks a "tag" extra.
     */
    String tag = "";

    /**
     * Shared by the request callback, which appends to it, and the adapter, which reads it; it is
     * never cleared, so entries build up across loads.
     */
    List<FriendGroupDetail> mLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.friend_group_activity_layout);
        getXTActionBar().setTitleText(getIntent().getStringExtra("title"));
        // Must be set before loadFriendsType runs, since the request reads tag.
        tag = getIntent().getStringExtra("tag");
        initView();
        loadFriendsType();
    }

    private void initView() {
        mSwipeSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        mListView = (ListView) findViewById(R.id.all_invitor_list);
        mNoDataImage = (ImageView) findViewById(R.id.nodata);
        mSwipeSwipyRefreshLayout
                .setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mSwipeSwipyRefreshLayout.setOnRefreshListener(this);
        mDetailItemFriend = new DetailItemFriend();
        mListView.setAdapter(mDetailItemFriend);
        // The pull gesture is switched off, so the list is filled only by the call in onCreate.
        mSwipeSwipyRefreshLayout.setEnabled(false);
    }


    /**
     * Reads rows straight from mLists by position; getCount guards against a null list by
     * reporting zero rows.
     */
    class DetailItemFriend extends BaseAdapter {

        @Override
        public int getCount() {
            return mLists == null ? 0 : mLists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Common share;
            // A new row is inflated once and its two TextViews cached in a Common holder on the
            // view's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                share = new Common();

                convertView = getLayoutInflater().inflate(R.layout.friends_group_detail_layout, null);
                share.count = (TextView) convertView.findViewById(R.id.num_friends);
                share.name = (TextView) convertView.findViewById(R.id.name_friends);
                convertView.setTag(share);
            } else {
                share = ((Common) convertView.getTag());
            }


            // The count gets a "人" suffix, so a group with 12 members shows "12人".
            share.count.setText(mLists.get(position).getCounts() + "人");
            share.name.setText(mLists.get(position).getModulename());
            // The listener is replaced on every bind so a recycled row opens the item at its
            // current position, not the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DiscoverGroupActivity.this, FriendOrIndustryActivity.class);
                    i.putExtra("title", mLists.get(position).getModulename());
                    i.putExtra("industry", mLists.get(position).getModule());
                    i.putExtra("tag", tag);
                    startActivity(i);
                }
            });
            return convertView;
        }
    }

    private void loadFriendsType() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getInstance().getUserToken().getUid());
        // Parameters go into the URL query string built by the wrapper, appended after "?" to the
        // endpoint.
        params.put("aliasName", tag);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
        GsonRequest<GroupFriendResponse> request = new GsonRequest<GroupFriendResponse>(Request.Method.POST
                , BizConstants.GROUP_USER + "?" + wrapper.getParamsString(), new TypeToken<GroupFriendResponse>() {
        }.getType(), new Response.Listener<GroupFriendResponse>() {
            @Override
            public void onResponse(GroupFriendResponse response) {
                removeProgressDialog();
                mSwipeSwipyRefreshLayout.setRefreshing(false);
                // A null list adds nothing, so earlier entries stay and the empty check below
                // decides what is shown.
                if (response.getList() != null) {
                    mLists.addAll(response.getList());
                }
                // Exactly one of the list and the no-data image is visible and brought to the
                // front, chosen by whether any groups have been loaded.
                if (mLists.isEmpty()) {
                    mListView.setVisibility(View.GONE);
                    mNoDataImage.setVisibility(View.VISIBLE);
                    mNoDataImage.bringToFront();
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoDataImage.setVisibility(View.GONE);
                    mListView.bringToFront();
                }
                mDetailItemFriend.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner and dialog are cleared; the list, placeholder and
                // mLists keep their previous state.
                mSwipeSwipyRefreshLayout.setRefreshing(false);
                removeProgressDialog();
            }
        });
        performRequest(request);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

    }

    @Override
    public String setTag() {
        return "DiscoverGroupActivity";
    }

    /**
     * Holder for one row's views, stored on the row through setTag.
     */
    static class Common {
        TextView name;
        TextView count;

    }

}
