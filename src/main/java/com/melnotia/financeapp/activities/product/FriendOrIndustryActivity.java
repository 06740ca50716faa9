/*
 * Shows a searchable, paged list of users fetched by POST from BizConstants.GROUP_SEARCH_USER,
 * with the "tag" extra choosing which pair of search parameters is sent. onCreate sets up the
 * views and starts the first load. After that, the search key and the bottom pull-to-refresh both
 * go through loadDataFromServer, which replaces or appends to userList and userListCopy. The
 * adapter holds those same two list objects. Later pages pass the id of the last loaded user. A
 * broadcast receiver, registered in intiView and unregistered in onDestroy, marks a row as
 * followed when the profile screen reports a follow state.
 */
package com.melnotia.financeapp.activities.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.FriendAdapter;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.CommonFriend;
import com.melnotia.financeapp.entities.CommonFriendResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FriendOrIndustryActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {

    SwipyRefreshLayout mSwipeSwipyRefreshLayout;
    ListView mListView;
    FriendAdapter mFiendAdapter;
    EditText mInputText;
    /**
     * Goes up by one on each bottom refresh, comes back down on a failed request while above 1,
     * and returns to 1 on a new search; the request itself pages by the last user id, not by this
     * number.
     */
    int pageIndex = 1;
    ImageView clear;
    RelativeLayout mContainer;
    ImageView mNoDataImage;
    /**
     * The adapter is given these exact list objects in intiView, so they must be changed in place
     * (clear/addAll) rather than reassigned, or the adapter would keep showing the old lists.
     */
    public List<CommonFriend> userList = new ArrayList<CommonFriend>();
    public List<CommonFriend> userListCopy = new ArrayList<CommonFriend>();

    /**
     * When equal to "position", this switches both the search hint and which condition key the
     * typed text is sent under.
     */
    String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.friends_group_detail_activity);
        getXTActionBar().setTitleText(getIntent().getStringExtra("title"));
        tag = getIntent().getStringExtra("tag");
        intiView();
    }

    private void intiView() {
        mContainer = (RelativeLayout) findViewById(R.id.nodata_container);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FriendsRecommendsActivity");
        // Registered once here because intiView runs only from onCreate; onDestroy unregisters it,
        // which keeps the two calls paired.
        registerReceiver(receiver, intentFilter);
        clear = (ImageView) findViewById(R.id.clear);
        mSwipeSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        mListView = (ListView) findViewById(R.id.all_invitor_list);
        mNoDataImage = (ImageView) findViewById(R.id.nodata);
        mInputText = (EditText) findViewById(R.id.query);
        // Makes the keyboard show a search key, so onEditorAction receives IME_ACTION_SEARCH.
        mInputText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //设置刷新方向
        mSwipeSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mSwipeSwipyRefreshLayout.setOnRefreshListener(this);
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears only while there is text and the field has focus;
                // deleting the last character hides it again.
                if (!TextUtils.isEmpty(s) && mInputText.isFocused()) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard search key and a hardware Enter; returning true
                // consumes the event so no other handling follows.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String input = mInputText.getText().toString();
                    if (TextUtils.isEmpty(input)) {
                        Toast.makeText(FriendOrIndustryActivity.this, "请输入需要查询的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        hide();
                        // A new search restarts paging, and target "first" makes the response
                        // replace the current lists instead of appending to them.
                        pageIndex = 1;
                        // Checks first so a second tap on search does not stack another dialog on
                        // one already showing.
                        if (!isProgressDialogShowing())
                            showProgressDialog();
                        loadDataFromServer(pageIndex, input, "first");
                    }
                    return true;
                }
                return false;
            }
        });
        mFiendAdapter = new FriendAdapter(this, R.layout.activity_friend_item_layout);
        mListView.setAdapter(mFiendAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is also passed to the profile screen as "pos", so that its follow
                // broadcast can find this same row again.
                CommonFriend user = mFiendAdapter.getItem(position);
                String rid = user.getId();
                Intent intent = new Intent(FriendOrIndustryActivity.this, UserInfo1Activity.class);
                intent.putExtra("rid", rid);
                intent.putExtra("pos", position);//代表点击那个item，以便广播接收者可以接收对应item是否为关注
                intent.putExtra("nickname", user.getRealname());
                startActivity(intent);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the profile screen is started and sets the visible flag of
                        // every loaded user to false.
                        clear();
                    }
                }).start();
            }
        });

        // Like the text watcher above, this hides the clear button whenever the field is empty.
        clear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mInputText.getText())) {
                        clear.setVisibility(View.VISIBLE);
                    } else {
                        clear.setVisibility(View.INVISIBLE);
                    }

                } else {
                    clear.setVisibility(View.INVISIBLE);

                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not reload; it only chooses between the no-data image and
                // the list from what is already loaded.
                hide();
                mInputText.setText("");
                if (userList.isEmpty()) {
                    mNoDataImage.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    mNoDataImage.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });
        mFiendAdapter.userList = userList;
        mFiendAdapter.copyUserList = userListCopy;
        if ("position".equals(tag)) {
            mInputText.setHint("请输入行业名/姓名查找精准人脉");
        } else {
            mInputText.setHint("请输入城市名/姓名查找精准人脉");
        }
        // The first load uses page 1 and an empty condition, so the screen opens with unfiltered
        // results for the extras it was started with.
        showProgressDialog();
        loadDataFromServer(pageIndex, "", "first");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, for example after clear() has reset every user's visible
        // flag.
        if (mFiendAdapter != null)
            mFiendAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves the lists' contents in place and only resets each user's visible flag; nothing
     * happens on an empty list.
     */
    public void clear() {
        if (userList != null && !userList.isEmpty()) {
            Iterator<CommonFriend> iterator = userList.iterator();
            while (iterator.hasNext()) {
                CommonFriend user = iterator.next();
                user.setVisible(false);
            }
        }
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Unregistering before nulling the field lets the system find the registered instance.
        receiver = null;
        clear();
        super.onDestroy();
    }

    /**
     * 隐藏键盘
     */
    final void hide() {
        // Hides the soft keyboard using the window token of whichever view currently has focus.
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    final String getMinUserId() {
        // Acts as the paging cursor. For example, after ten users have loaded, the tenth user's id
        // is sent as userId with target "load". With nothing loaded it gives an empty string.
        return userList.isEmpty() ? "" : userList.get(userList.size() - 1).getId();
    }


    final void loadDataFromServer(int requestPageIndex, final String condition, final String target) {
        GsonRequest<CommonFriendResponse> request = new GsonRequest<CommonFriendResponse>(
                Request.Method.POST, BizConstants.GROUP_SEARCH_USER,
                new TypeToken<CommonFriendResponse>() {
                }.getType(), new Response.Listener<CommonFriendResponse>() {
            @Override
            public void onResponse(CommonFriendResponse response) {
                removeProgressDialog();
                mSwipeSwipyRefreshLayout.setRefreshing(false);
                // A new search or the initial load starts from empty lists, while target "load"
                // appends the next page after the existing rows.
                if ("first".equals(target)) {
                    userList.clear();
                    userListCopy.clear();
                }
                // A null response or a null list adds nothing, so a "first" load in that case
                // leaves the screen empty.
                if (response != null && response.getList() != null) {
                    userList.addAll(response.getList());
                    userListCopy.addAll(response.getList());
                }
                // Brings whichever of the image or the list is visible to the top, so the hidden
                // one cannot cover it.
                if (userList.isEmpty()) {
                    mNoDataImage.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    mNoDataImage.bringToFront();
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoDataImage.setVisibility(View.GONE);
                    mListView.bringToFront();
                }
                if (userList.isEmpty()) {
                    mNoDataImage.setImageResource(R.drawable.nodatas);
                    mNoDataImage.setBackgroundColor(Color.WHITE);
                    // The white container background backs the no-data image; the container is
                    // hidden again as soon as any user is loaded.
                    mContainer.setBackgroundColor(Color.WHITE);
                    mContainer.setVisibility(View.VISIBLE);
                } else {
                    mContainer.setVisibility(View.GONE);
                }
                mFiendAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                mSwipeSwipyRefreshLayout.setRefreshing(false);
                // Undoes the increment made in onRefresh, so that after a failure pageIndex
                // matches the pages actually loaded; it never drops below 1.
                if (pageIndex > 1)
                    pageIndex--;
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Asks for ten users per page for the current user's uid.
                params.put("uid", MyApplication.getInstance().getUserToken().getUid());
                params.put("pageSize", "10");
                // For tag "position", the typed text goes under industryCondition and the
                // "industry" extra under position; otherwise it goes under positionCondition with
                // the extra under industry.
                if ("position".equals(tag)) {
                    params.put("industryCondition", condition);
                    params.put("position", getIntent().getStringExtra("industry"));

                } else {
                    params.put("positionCondition", condition);
                    params.put("industry", getIntent().getStringExtra("industry"));
                }
                params.put("target", target);
                // The first page sends an empty userId, and every later page sends the last loaded
                // user's id.
                if ("first".equals(target)) {
                    params.put("userId", "");
                } else {
                    params.put("userId", getMinUserId());
                }
                return params;
            }
        };

        MyApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public String setTag() {
        // Gives FriendGroupDetailActivity's class name as this screen's tag rather than this
        // class's own name.
        return FriendGroupDetailActivity.class.getName();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull at the bottom fetches the next page with the text currently in the search field
        // as the condition.
        pageIndex += 1;
        loadDataFromServer(pageIndex, mInputText.getText().toString(), "load");
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // pos is the list position sent with the profile screen when an item was tapped, so it
            // points at the right user only while the list has not been reloaded since. State 1
            // (I follow) or 2 (we follow each other) marks that user as followed.
            if (action.equals("FriendsRecommendsActivity")) {
                // With no "state" extra the value is 0, which matches neither follow state, so the
                // row is left unchanged.
                int state = intent.getIntExtra("state", 0);
                int pos = intent.getIntExtra("pos", 0);
                Log.i("888888888888888", "" + pos + state);
                if ("1".equals(String.valueOf(state)) || state == 2) {
                    mFiendAdapter.getItem(pos).setIsattention("true");
                    mFiendAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
