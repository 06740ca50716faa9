/*
 * Shows a list of SecondFriendEntity records that loads page by page. onCreate reads the module
 * and condition extras, sets the title from module, and builds the views. It then requests page 1
 * from BizConstants.GROUP_FRIENDS. Each response is appended to contactList, the list object the
 * SecondFriendAdapter also holds, and the adapter is told to refresh. Pulling up at the bottom
 * raises currPage and fetches the next page. An error or a null response lowers it again. Tapping
 * a row opens UserInfo1Activity for that entity.
 */
package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.mine.SecondFriendAdapter;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.SecondFriendEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsTwiceActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {


    private ListView mAllListView;
    SwipyRefreshLayout mAllFriends;
    SecondFriendAdapter adapter;
    /**
     * Sent as the pagesize parameter, so each request asks for up to 20 records.
     */
    private final String PAGE_NUM = "20";
    /**
     * One-based page counter. It is raised before a fetch and lowered when the fetch fails, so a
     * retry asks for the same page. For example, at page 2 a pull makes it 3, and an error puts it
     * back to 2.
     */
    int currPage = 1;
    /**
     * This list object is assigned to both friendsList and copyFriendsList, so appending to it
     * here is what the adapter shows after notifyDataSetChanged.
     */
    List<SecondFriendEntity> contactList = new ArrayList<>();
    private String module;
    private String condition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        module = getIntent().getStringExtra("module");
        condition = getIntent().getStringExtra("condition");

        // The extras must be read first because initActionBar uses module. initViews must run
        // before loadFriendsType because the response callbacks use mAllFriends and adapter.
        setXTContentView(R.layout.friends_layout);

        initActionBar();

        initViews();

        loadFriendsType();

    }

    private void loadFriendsType() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getInstance().getUserToken().getUid());
        params.put("module", condition);
        params.put("pagesize", PAGE_NUM);
        params.put("pagenum", String.valueOf(currPage));
        params.put("condition", module);
        params.put("type", "twice");

        // The wrapper's getParamsString output is appended after "?" to build the GET URL.
        RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params, true);

        // The anonymous TypeToken subclass keeps the generic type List<SecondFriendEntity>, which
        // erasure would otherwise lose, so Gson can parse the response into that type.
        Type typeOfObject = new TypeToken<List<SecondFriendEntity>>() {
        }.getType();
        GsonRequest<List<SecondFriendEntity>> listFriendsRequest = new GsonRequest<List<SecondFriendEntity>>(
                Request.Method.GET,
                BizConstants.GROUP_FRIENDS + "?" + paramsWrapper.getParamsString(),
                typeOfObject,
                new Response.Listener<List<SecondFriendEntity>>() {
                    @Override
                    public void onResponse(List<SecondFriendEntity> response) {
                        // 加载完成进行相关的更新
                        mAllFriends.setRefreshing(false);
                        // A null response is treated like a failure: nothing is appended and the
                        // page counter is rolled back. The spinner is stopped first in both cases.
                        if (response != null) {
                            contactList.addAll(response);
                            adapter.notifyDataSetChanged();
                        } else {
                            currPage--;
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Lowers the counter that onRefresh raised, so the next pull asks for the same
                // page again.
                currPage--;
                mAllFriends.setRefreshing(false);
                removeProgressDialog();
            }
        }
        );
        performRequest(listFriendsRequest);
    }

    private void initViews() {

        mAllFriends = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        mAllFriends.setOnRefreshListener(this);
        // Only the pull-up gesture at the bottom starts a refresh, which fits the append-only
        // paging.
        mAllFriends.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mAllListView = (ListView) findViewById(R.id.menu_list);
        adapter = new SecondFriendAdapter(this, R.layout.secondfriends_list_item);
        adapter.friendsList = contactList;
        adapter.copyFriendsList = contactList;
        mAllListView.setAdapter(adapter);

        mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Takes the row's entity through the adapter and passes its username as the rid
                // extra together with its nickname.
                SecondFriendEntity friend = (SecondFriendEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(FriendsTwiceActivity.this, UserInfo1Activity.class);
                intent.putExtra("rid", friend.getUsername());
                intent.putExtra("nickname", friend.getNickname());
                startActivity(intent);
            }
        });
    }

    private void initActionBar() {
        getXTActionBar().setTitleText(module);
        getXTActionBar().setTitleTextColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public String setTag() {
        return null;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Loads only when the gesture came from the bottom edge. It raises the page counter before
        // the request is built so the request uses the new page.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            currPage++;
            loadFriendsType();
        }
    }
}
