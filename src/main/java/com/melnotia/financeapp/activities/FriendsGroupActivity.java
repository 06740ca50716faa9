/*
 * Lets the user pick one of three grouping categories in a left list and shows, on the right, the
 * groups in that category with their member counts, fetched 20 per page. The intent's "tag" extra
 * (default "once") is sent as the request type and decides whether tapping a group opens
 * FriendsActivity or FriendsTwiceActivity. currIndex, currPage and loadGeneration are shared by
 * the category click handler, the pull-to-load handler and the response callbacks. Switching
 * category bumps loadGeneration so that late replies for the old category are ignored.
 */
package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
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
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.FriendGroupDetail;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsGroupActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {
    private final String TAG = "FriendsGroupActivity";
    private final String PAGE_NUM = "20";

    @Override
    public String setTag() {
        return TAG;
    }

    private ListView mNamesLists;
    private ListView mItemsList;
    SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * Labels for the category list. Index i must match NAME_IDS[i], which is sent as the "module"
     * parameter and passed on to the next screen.
     */
    private String[] NAMES = {"公司", "职务", "地区"};
    String[] NAME_IDS = {"company", "position", "area"};
    private NameAdapter mNameAdapter;
    DetailItemFriend mDetailItemFriend;
    /**
     * Index into NAMES and NAME_IDS of the selected category; the category adapter checks the row
     * at this position.
     */
    int currIndex = 0;
    /**
     * Request type and navigation switch: "once" opens FriendsActivity on tap, and any other value
     * opens FriendsTwiceActivity.
     */
    String tag = "once";
    /**
     * 1-based page of the current category. It is reset to 1 on a category switch, raised on
     * pull-up, and lowered when a load fails or returns null.
     */
    int currPage = 1;
    /** Bumped on every category switch so replies for an earlier category are dropped. */
    int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.friends_group_layout);

        String tagP = this.getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(tagP)) {
            tag = tagP;
        }

        initActionBar();
        initViews();

        loadFriendsType();

        mDetailItemFriend.notifyDataSetChanged();
        // The dialog is shown after the first request is issued; that request's response or error
        // callback removes it.
        showProgressDialog("加载中");
    }

    /**
     * Field initializers run before onCreate, so this list exists when initViews hands it to
     * DetailItemFriend. That adapter keeps the same reference, so clear and addAll here change
     * what it shows.
     */
    List<FriendGroupDetail> mFriendsDetail = new ArrayList<FriendGroupDetail>();

    final void loadFriendsType() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getInstance().getUserToken().getUid());
        params.put("module", NAME_IDS[currIndex]);

        params.put("pagesize", PAGE_NUM);
        params.put("pagenum", String.valueOf(currPage));
        params.put("type", tag);
        // Captured per request so the callbacks can tell whether the category changed while the
        // request was in flight. Example: page 2 of the first category is loading at generation 0
        // when the user taps the third. The generation becomes 1 and currPage 1, so the old reply
        // or error is dropped: it neither fills the new list nor lowers the reset currPage to 0.
        final int requestGeneration = loadGeneration;

        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);


        GsonRequest<List<FriendGroupDetail>> request = new GsonRequest<List<FriendGroupDetail>>(
                Request.Method.GET, BizConstants.GROUP_FRIENDS_NAME + "?" + wrapper.getParamsString(),
                new TypeToken<List<FriendGroupDetail>>() {
                }.getType(), new Response.Listener<List<FriendGroupDetail>>() {
            @Override
            public void onResponse(List<FriendGroupDetail> detailList) {
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // Removed before the null check, so the dialog goes away for a null body too.
                removeProgressDialog();
                mSwipyRefreshLayout.setRefreshing(false);
                if (detailList != null) {
                    // Page 1 replaces the list, whether on the first load or after a switch; later
                    // pages append.
                    if (currPage == 1) {
                        mFriendsDetail.clear();
                    }
                    mFriendsDetail.addAll(detailList);
                    mDetailItemFriend.notifyDataSetChanged();
                } else {
                    currPage--;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (requestGeneration != loadGeneration) {
                    return;
                }
                mSwipyRefreshLayout.setRefreshing(false);
                currPage--;
                removeProgressDialog();
            }
        });

        performRequest(request);
    }

    static class ViewHolder {
        CheckedTextView name;
    }

    class NameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            return NAMES[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // View-holder reuse: a recycled row keeps its CheckedTextView in its tag, so only the
            // text, checked state and listener are rebound.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.group_friends_item_layout, null);
                holder.name = (CheckedTextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(NAMES[position]);
            if (position == currIndex) {
                holder.name.setChecked(true);
            } else {
                holder.name.setChecked(false);
            }
            // A new listener is set on each bind so that it captures this row's position.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currIndex = position;
                    // Order matters here. The generation is bumped before loadFriendsType captures
                    // it, and currPage is reset so the new request asks for page 1.
                    loadGeneration++;
                    currPage = 1;
                    notifyDataSetChanged();
                    // Emptied at once so that the old category's groups disappear while the new
                    // page loads.
                    mFriendsDetail.clear();
                    mDetailItemFriend.notifyDataSetChanged();
                    loadFriendsType();
                }
            });
            return convertView;
        }
    }

    private void initViews() {
        mNamesLists = (ListView) findViewById(R.id.group_names);
        mItemsList = (ListView) findViewById(R.id.group_items);

        mNameAdapter = new NameAdapter();
        mNamesLists.setAdapter(mNameAdapter);
        mDetailItemFriend = new DetailItemFriend(mFriendsDetail);
        mItemsList.setAdapter(mDetailItemFriend);

        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
    }


    static class Common {
        TextView count;
        TextView name;
    }

    class DetailItemFriend extends BaseAdapter {

        List<FriendGroupDetail> mLists;

        public DetailItemFriend(List<FriendGroupDetail> friendGroupDetails) {
            this.mLists = friendGroupDetails;
        }

        @Override
        public int getCount() {
            if (mLists == null) {
                return 0;
            }
            return mLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows have no item objects; the click listener reads mLists directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Common com;
            if (convertView == null) {
                com = new Common();
                convertView = getLayoutInflater().inflate(R.layout.friends_group_detail_layout, null);
                com.count = (TextView) convertView.findViewById(R.id.num_friends);
                com.name = (TextView) convertView.findViewById(R.id.name_friends);
                convertView.setTag(com);
            } else {
                com = (Common) convertView.getTag();
            }
            // The count gets a "人" suffix. The name shown is the entry's module value, which is
            // also passed to the next screen as "module".
            com.count.setText(mLists.get(position).getCounts() + "人");
            com.name.setText(mLists.get(position).getModule());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both destinations receive the group's module and NAME_IDS[currIndex] as
                    // "condition"; only the tag decides which screen opens.
                    if ("once".equals(tag)) {
                        Intent intent = new Intent(FriendsGroupActivity.this, FriendsActivity.class);
                        intent.putExtra("module", mLists.get(position).getModule());
                        intent.putExtra("condition", NAME_IDS[currIndex]);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(FriendsGroupActivity.this, FriendsTwiceActivity.class);
                        intent.putExtra("module", mLists.get(position).getModule());
                        intent.putExtra("condition", NAME_IDS[currIndex]);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("人脉分组");
        getXTActionBar().setTitleTextColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only bottom pulls load more, and currPage is raised before loadFriendsType reads it.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            currPage++;
            loadFriendsType();
        }
    }
}
