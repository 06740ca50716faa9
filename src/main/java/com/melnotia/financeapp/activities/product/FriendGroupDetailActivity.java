/*
 * Shows a searchable, paged list of friends, fetched by POST and filtered by the industry passed
 * in the launching intent. onCreate builds the screen through intiView. intiView wires the search,
 * clear, row-click and pull-up listeners, then requests page 1 with an empty condition. Every
 * response appends to userList and userListCopy, which the adapter holds by reference, so emptying
 * these lists before a new search is what resets the shown rows. A broadcast receiver updates the
 * follow state of the row last opened, tracked in position, when another screen reports a change.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chatui.db.UserDao;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.FriendAdapter;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CommonFriend;
import com.melnotia.financeapp.entities.CommonFriendResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the refresh listener so that a pull on the SwipyRefreshLayout loads the next page.
 */
public class FriendGroupDetailActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {
    public FriendAdapter mFiendAdapter;
    ListView mListView;
    SwipyRefreshLayout mSwipeSwipyRefreshLayout;
    RelativeLayout mContainer;
    /**
     * Adapter index of the row last tapped. -1 means no row was opened, and the receiver ignores
     * broadcasts until this is set.
     */
    int position = -1;
    ImageView mNoDataImage;
    ImageView clear;
    /**
     * Page number sent as pageNum. It starts at 1, onRefresh raises it, a new search resets it to
     * 1, and a failed request lowers it again.
     */
    int pageIndex = 1;
    EditText mInputText;
    /**
     * Time in milliseconds of the last search key press, used to drop repeats less than 900 ms
     * apart. The starting value of -1 lets the first search through.
     */
    long lastSearch = -1;
    /**
     * Both lists are handed to the adapter by reference in intiView, so they must be changed in
     * place and never replaced.
     */
    public List<CommonFriend> userList = new ArrayList<CommonFriend>();
    public List<CommonFriend> userListCopy = new ArrayList<CommonFriend>();
    LinearLayout loading_layout;
    ImageView mLoading;
    private UserDao userDao;
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.friends_group_detail_activity);
        getXTActionBar().setTitleText(getIntent().getStringExtra("title"));
        userDao = new UserDao(this);
        intiView();
    }

    /**
     * Shows the loading overlay and starts the spinner. post defers the animation start to a later
     * turn of the UI thread's message queue.
     */
    final void showProgress() {
        loading_layout.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this,
                R.anim.progress_large);
        mLoading.post(new Runnable() {
            @Override
            public void run() {
                mLoading.startAnimation(animation);
            }
        });
    }

    private void intiView() {
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        mLoading = (ImageView) findViewById(R.id.loading_img);
        showProgress();
        mContainer = (RelativeLayout) findViewById(R.id.nodata_container);
        // Listens for broadcasts with the action string "FriendsRecommendsActivity"; onDestroy
        // unregisters this receiver.
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("FriendsRecommendsActivity");
        registerReceiver(receiver, stateFilter);
        clear = (ImageView) findViewById(R.id.clear);
        mSwipeSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        mListView = (ListView) findViewById(R.id.all_invitor_list);
        mNoDataImage = (ImageView) findViewById(R.id.nodata);
        mInputText = (EditText) findViewById(R.id.query);
        mInputText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Refresh is allowed only from the bottom edge, so the gesture works as "load more" rather
        // than a reload.
        mSwipeSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mSwipeSwipyRefreshLayout.setOnRefreshListener(this);


        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInputText.setCursorVisible(true);
                // The clear button appears only while the field has text and has focus.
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
        clear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon's own focus decides its state: it stays visible only if it gains
                // focus while the input has text, otherwise it turns INVISIBLE and keeps its
                // layout space.
                if (hasFocus
                        && !TextUtils.isEmpty(mInputText.getText())) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.INVISIBLE);
                }

            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not reload. The view only reflects what userList already
                // holds, and shows the empty image when no rows are loaded.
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

        mInputText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Accepts either the IME search action or a hardware Enter key. Returning
                        // false for anything else lets the default handling run.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            String key = mInputText.getText().toString();
                            if (TextUtils.isEmpty(key)) {
                                Toast.makeText(FriendGroupDetailActivity.this, "请输入需要查询的内容", Toast.LENGTH_SHORT).show();
                                return true;
                            } else {
                                hide();
                                pageIndex = 1;
                                long current = System.currentTimeMillis();
                                long distance = current - lastSearch;
                                // A search within 900 ms of the previous press is consumed without
                                // a request, but lastSearch still moves forward. Example: presses
                                // at 1000, 1500 and 2300 ms give distances of 500 and 800, so the
                                // last two are both dropped.
                                if (distance < 900) {
                                    lastSearch = current;
                                    return true;
                                }
                                showProgress();
                                lastSearch = current;
                                // Both lists are emptied before page 1 is loaded, so results for
                                // the new key replace the old rows instead of being appended.
                                userList.clear();
                                userListCopy.clear();
                                AddActionOperator.addAction("newdiscover_searcher", key);
                                loadDataFromServer(pageIndex, key);
                                return true;
                            }
                        }
                        return false;
                    }
                });
        mFiendAdapter = new FriendAdapter(this, R.layout.activity_friend_item_layout);
        mListView.setAdapter(mFiendAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                    long id) {
                CommonFriend user = mFiendAdapter.getItem(itemPosition);
                // Remembered so that a later broadcast can update this same row.
                position = itemPosition;
                String uid = user.getId();
                AddActionOperator
                        .addAction("personalDynamic_index", uid);
                Intent intent = new Intent(FriendGroupDetailActivity.this,
                        UserInfo1Activity.class);
                intent.putExtra("rid", uid);
                intent.putExtra("nickname", user.getRealname());
                startActivity(intent);

                // After the profile screen is started, every loaded row's visible flag is reset on
                // a separate thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        clear();
                    }
                }).start();
            }
        });
        // The adapter reads these same list objects, so loadDataFromServer only needs to append
        // and call notifyDataSetChanged.
        mFiendAdapter.userList = this.userList;
        mFiendAdapter.copyUserList = this.userListCopy;
        // The first load asks for page 1 with an empty condition.
        loadDataFromServer(pageIndex, "");

    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus.
     */
    final void hide() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, so changes made by the receiver while this screen was in the
        // background become visible.
        if (mFiendAdapter != null) {
            mFiendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the visible flag to false on each loaded friend; an empty list is left as is.
     */
    public void clear() {
        if (userList != null && !userList.isEmpty()) {
            for (CommonFriend friend : userList) {
                friend.setVisible(false);
            }
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a tapped row there is nothing to update.
            if (position < 0) {
                return;
            }

            if (intent.getAction().equals("FriendsRecommendsActivity")) {

                // State 1 marks the user as followed. State 2 also sets friendtype to "first".
                // State 0, which is the default when the extra is missing, and any other value
                // change nothing.
                int state = intent.getIntExtra("state", 0);
                if (1 == state) {
                    CommonFriend user = mFiendAdapter.getItem(position);
                    user.setIsattention("true");
                    mFiendAdapter.notifyDataSetChanged();
                } else if (2 == state) {
                    CommonFriend user = mFiendAdapter.getItem(position);
                    user.setIsattention("true");
                    user.setFriendtype("first");
                    mFiendAdapter.notifyDataSetChanged();
                }

            }

        }
    };

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in intiView, then resets the visible flags of the
        // loaded rows.
        unregisterReceiver(receiver);
        receiver = null;
        clear();
        super.onDestroy();
    }

    final void stopProgress() {

    }

    /**
     * Sends one POST for a page of friends that match condition. Results are always appended, so
     * callers empty the lists first when they want a fresh result set. Volley calls both listeners
     * on the main thread, which lets them touch views directly.
     */
    final void loadDataFromServer(final int page, final String condition) {

        GsonRequest<CommonFriendResponse> loginRequest = new GsonRequest<CommonFriendResponse>(
                Request.Method.POST, BizConstants.GET_FRIEND_BY_KEY,
                new TypeToken<CommonFriendResponse>() {
                }.getType(), new Response.Listener<CommonFriendResponse>() {
            @Override
            public void onResponse(CommonFriendResponse response) {
                stopProgress();
                mSwipeSwipyRefreshLayout.setRefreshing(false);
                if (response != null) {
                    if (response.getFriendlist() != null) {
                        userList.addAll(response.getFriendlist());
                        userListCopy.addAll(response.getFriendlist());
                    }
                    // This checks the whole accumulated list, not just the new page. An empty
                    // later page leaves earlier rows visible, and the no-data image shows only
                    // when nothing has loaded at all.
                    if (userList.isEmpty()) {
                        mNoDataImage.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        mNoDataImage.setBackgroundColor(Color.WHITE);
                        mNoDataImage.setImageResource(R.drawable.nodatas);
                        mContainer.setBackgroundColor(Color.WHITE);
                        mContainer.setVisibility(View.VISIBLE);
                        mContainer.bringToFront();
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        mNoDataImage.setVisibility(View.GONE);
                        mContainer.setVisibility(View.GONE);
                        // The loading overlay is hidden only here, when at least one row exists.
                        loading_layout.setVisibility(View.GONE);
                        mSwipeSwipyRefreshLayout.bringToFront();
                    }
                    mFiendAdapter.notifyDataSetChanged();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                mSwipeSwipyRefreshLayout.setRefreshing(false);
                // Rolls the page counter back so the next pull asks for the same page again.
                // Example: onRefresh raises 2 to 3, the request fails, the counter returns to 2,
                // and the next pull requests page 3 again.
                pageIndex--;
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws com.android.volley.AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // uid is taken from the logged-in user's token held by the application object.
                map.put("uid", MyApplication.getInstance().getUserToken()
                        .getUid());
                map.put("pageNum", String.valueOf(page));
                // Pages are requested 20 rows at a time.
                map.put("pageSize", "20");
                map.put("condition", condition);
                // industry is sent exactly as passed in the intent. industryTotal falls back to
                // "0" when its extra is missing or empty.
                map.put("industry",getIntent().getStringExtra("industry"));
                String num=getIntent().getStringExtra("industryTotal");
                map.put("industryTotal", TextUtils.isEmpty(num)? "0":num);
                return map;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(loginRequest);
    }

    @Override
    public String setTag() {
        // Returns the fully qualified class name as the tag.
        return FriendGroupDetailActivity.class.getName();
    }

    private void saveContacts(List<CommonFriend> friends) {


    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The next page uses the current text in the search box. Paging therefore continues the
        // active search, or the unfiltered list when the box is empty.
        pageIndex++;
        loadDataFromServer(pageIndex, mInputText.getText().toString());
    }
}
