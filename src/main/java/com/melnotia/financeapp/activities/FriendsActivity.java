/*
 * Shows a paged list of the users in one group chosen on the previous screen, 20 per request, and
 * appends each further page when the list is pulled up from the bottom. onCreate reads the
 * "module" and "condition" extras, titles the screen with "module", builds the list and requests
 * page 1. onRefresh raises currPage and requests again. contactList is shared by reference with
 * the adapter, so responses only append to it and notify. Tapping a row opens a user profile.
 */
package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chatui.domain.User;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.message.ContactAdapter;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {
    private final String PAGE_NUM = "20";

    SwipyRefreshLayout mAllFriends;
    private ListView mAllListView;
    ContactAdapter adapter;
    /**
     * 1-based number of the last page requested. It is raised before each load-more and lowered
     * again when a load fails or returns null, so the next pull retries that page.
     */
    int currPage = 1;
    private String module;
    private String condition;
    /**
     * Backing list for the adapter. It only grows, because pages are appended here and never
     * cleared.
     */
    List<User> contactList = new ArrayList<User>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        module = getIntent().getStringExtra("module");
        condition = getIntent().getStringExtra("condition");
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
        params.put("type", "once");

        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);

        GsonRequest<List<User>> request = new GsonRequest<List<User>>(
                Request.Method.GET, BizConstants.GROUP_FRIENDS + "?"
                + wrapper.getParamsString(),
                new TypeToken<List<User>>() {
                }.getType(), new Response.Listener<List<User>>() {
            @Override
            public void onResponse(List<User> friendList) {
                mAllFriends.setRefreshing(false);
                // A null body counts as no page. For example, a null reply to page 2 puts currPage
                // back to 1, so the next pull asks for page 2 again.
                if (friendList != null) {
                    contactList.addAll(friendList);
                    adapter.notifyDataSetChanged();
                } else {
                    currPage--;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same rollback as for a null body. The spinner is stopped on both paths so the
                // list can be pulled again.
                currPage--;
                mAllFriends.setRefreshing(false);
                removeProgressDialog();
            }
        });

        performRequest(request);
    }

    private void initViews() {
        mAllFriends = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        mAllFriends.setOnRefreshListener(this);
        // Only a pull from the bottom fires onRefresh, which this screen uses purely to load the
        // next page.
        mAllFriends.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

        mAllListView = (ListView) findViewById(R.id.menu_list);

        adapter = new ContactAdapter(this, R.layout.contact_list_item);
        // Both adapter lists are the contactList object itself, so rows appended in
        // loadFriendsType appear after notifyDataSetChanged without a new list being handed over.
        adapter.userList = contactList;
        adapter.copyUserList = contactList;
        mAllListView.setAdapter(adapter);
        mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = (User)parent.getItemAtPosition(position);
                // The profile opens only for rows whose relation value is not "2"; rows with
                // relation "2" do nothing. The username is sent as the "rid" extra and the nick as
                // "nickname".
                if (!"2".equals(user.getRela())
                        || (TextUtils.isEmpty(user.getRela())
                        && "-2".equals(user.getUsername()))) {
                    String rid = ((User)parent.getItemAtPosition(position)).getUsername();
                    String nickname = ((User)parent.getItemAtPosition(position)).getNick();
                    Intent intent = new Intent(FriendsActivity.this, UserInfo1Activity.class);
                    intent.putExtra("rid", rid);
                    intent.putExtra("nickname", nickname);
                    startActivity(intent);
                }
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
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // The page is advanced before the request so that loadFriendsType sends the new value;
            // the failure paths undo it.
            currPage++;
            loadFriendsType();
        }
    }
}
