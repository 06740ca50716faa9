/*
 * Loads and lists the friends shared between the signed-in user and another user, and opens a
 * profile screen when a row is tapped. onCreate reads the target user id from the launching
 * intent, binds the views, then posts the current user's uid and that id as ownerId to the
 * common-friends endpoint. The parsed list is held in mListmasg and shown through FriendAdapter,
 * and an empty-state image appears when nothing comes back. A new intent or a refresh result from
 * the detail screen re-runs the same request, while a non-refresh result replaces a single row in
 * place.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.SecondFriendEntity;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonFriendsActivity extends XTActionBarActivity {

    @Override
    public String setTag() {
        return null;
    }

    private static final int REQUEST_CODE_VIEW_CIRCLE_DETAIL = 0x0065;

    private ImageView nodata;

    static final String TAG = UserInfo1Activity.class.getSimpleName();

    Context mContext;

    List<SecondFriendEntity> mListmasg;

    private ListView mListView;

    String mUserId;

    FriendAdapter mFriendAdapter;

    private String mNickName;

    public static final String CONSTANT_YES = "Y";

    public static final String CONSTANT_NO = "N";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setXTContentView(R.layout.user_hisfriends_view);

        // A missing "rid" extra falls back to "1", and this value is later sent as ownerId.
        mUserId = getIntent().getStringExtra("rid") == null ? "1" :
                getIntent().getStringExtra("rid");
        mNickName = getIntent().getStringExtra("nickname") == null ? "" :
                getIntent().getStringExtra("nickname");

        // initView must run before the load, because the response callback uses nodata and
        // mListView, which are only bound there.
        initView();
        loadMomentsDataFromServer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only this request code is handled, and only with RESULT_OK; an isRefresh extra of true
        // reloads the whole list, otherwise the returned entity replaces one row.
        switch (requestCode) {
            case REQUEST_CODE_VIEW_CIRCLE_DETAIL: // 看圈子详情的返回

                if (resultCode == RESULT_OK) {
                    if (intent.getExtras().getBoolean("isRefresh")) {
                        loadMomentsDataFromServer();
                    } else {
                        SecondFriendEntity rlist = intent.getExtras().getParcelable("entity");
                        if (rlist != null) {
                            // Bundle.getInt returns 0 when "position" is absent, so the first row
                            // would be replaced; the value must lie inside the adapter's list for
                            // set() to succeed.
                            int position = intent.getExtras().getInt("position");
                            if (mFriendAdapter != null) {
                                mFriendAdapter.getDataList().set(position, rlist);
                                mFriendAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * 刷新
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, no fallback is applied here, so a missing extra leaves mUserId or
        // mNickName null.
        mUserId = intent.getStringExtra("rid");
        mNickName = intent.getStringExtra("nickname");
        // The title becomes "我的好友", replacing the "共同好友" title that initView sets.
        getXTActionBar().setTitleText("我的好友");
        loadMomentsDataFromServer();
    }

    public void loadMomentsDataFromServer() {

        // With target "first", the response replaces the list and rebuilds the adapter; only
        // target changes how the response is applied.
        myCircleMessageHandle("first", "10");
    }

    private void myCircleMessageHandle(final String target, final String last) {
        // The dialog is removed in both the success and error listeners, so every finished request
        // clears it.
        showProgressDialog("正在加载", true);
        GsonRequest<List<SecondFriendEntity>> rq = new GsonRequest<List<SecondFriendEntity>>(Request.Method.POST, BizConstants
                .USER_GETCOMMON_URL, new TypeToken<List<SecondFriendEntity>>() {
        }.getType(), new Response.Listener<List<SecondFriendEntity>>() {
            @Override
            public void onResponse(List<SecondFriendEntity> response) {
                removeProgressDialog();
                // A null body leaves the current list and adapter untouched, after the dialog has
                // already been removed.
                if (response == null) {
                    return;
                }

                // "load" appends to the existing list and relies on an adapter already built by an
                // earlier "first" response; an empty page only shows the no-more toast.
                if ("load".equals(target)) {
                    if (response != null && response.size() > 0) {
                        if (mListmasg == null) {
                            mListmasg = new ArrayList<SecondFriendEntity>();
                        }
                        mListmasg.addAll(response);
                        mFriendAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext,
                                mContext.getString(R.string.has_no_more_str),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if ("first".equals(target)) {
                    // The response list itself becomes mListmasg and is passed to the new adapter,
                    // so an empty or null result shows nodata and keeps whatever adapter was set
                    // before.
                    mListmasg = response;
                    initAllFrineds(mListmasg);
                    if (mFriendAdapter != null) {
                        mFriendAdapter.notifyDataSetChanged();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.e(TAG, e.toString());
                removeProgressDialog();
                onShowErrorMsg(e);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // getParams runs when Volley builds the request body, so ownerId reflects mUserId
                // at send time, not at construction time.
                map.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
                map.put("ownerId", mUserId);
                return new RequestParamsWrapper(map, false).getParams();
            }
        };

        performRequest(rq);

    }

    final void initAllFrineds(List<SecondFriendEntity> li) {
        // On null or empty input the method returns before creating an adapter or click listener,
        // so the previous rows, if any, stay on screen behind the nodata image.
        if (li == null || li.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            return;
        }
        nodata.setVisibility(View.GONE);
        // Each non-empty load creates a new adapter and listener; mFriendAdapter is reassigned so
        // that onActivityResult and notifyDataSetChanged act on the current one.
        mFriendAdapter = new FriendAdapter(li, mContext);
        mListView.setAdapter(mFriendAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry's username is passed as "rid" and its nick as "nickname", the
                // same extras this activity reads, so the profile screen is addressed by username.
                SecondFriendEntity rs = (SecondFriendEntity) mFriendAdapter.getItem(position);
                String user_id;
                user_id = rs.getUsername();
                Intent intent = new Intent(CommonFriendsActivity.this, UserInfo1Activity.class);
                intent.putExtra("rid", user_id);
                intent.putExtra("nickname", rs.getNick());
                CommonFriendsActivity.this.startActivity(intent);
            }
        });
    }

    private void initView() {
        nodata = (ImageView) findViewById(R.id.nodata);
        getXTActionBar().setTitleText("共同好友");
        mListView = (ListView) findViewById(R.id.userinfo_listView);
    }

    public class FriendAdapter extends AdapterBase<SecondFriendEntity> {

        public FriendAdapter(List<SecondFriendEntity> li, Context context) {
            super(li, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so fillBaseInfo must reset every field, which
            // is why each branch below also sets the empty case.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.hisfrienditem, parent, false);

            }

            // A null item leaves a recycled row showing its previous content.
            if (getItem(position) != null) {
                fillBaseInfo(convertView, (SecondFriendEntity) getItem(position), position);
            }
            return convertView;
        }

        private void fillBaseInfo(View parentView, SecondFriendEntity item, int position) {
            ImageView ima = obtainViewFromViewHolder(parentView, R.id.user_avatar);
            TextView textView = obtainViewFromViewHolder(parentView, R.id.name);
            TextView con = obtainViewFromViewHolder(parentView, R.id.company);
            ImageView vimg = obtainViewFromViewHolder(parentView, R.id.user_avatar_v);
            // The full avatar URL is IMG_URL followed by the relative avatar path, e.g. a path
            // "a/1.png" is appended directly with no separator added.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                ImageLoader.getInstance()
                        .displayImage(BizConstants.IMG_URL.concat(item.getAvatar()), ima);
            } else {
                // Cancelling the pending load first stops an earlier, slower request from drawing
                // another user's avatar into this recycled view.
                ImageLoader.getInstance().cancelDisplayTask(ima);
                ima.setImageDrawable(null);
            }

            // The badge is hidden for an empty status or the exact string "false"; any other
            // value, such as "true" or "1", shows it.
            if (TextUtils.isEmpty(item.getUserstatus()) || "false".equals(item
                    .getUserstatus())) {
                vimg.setVisibility(View.GONE);
            } else {
                vimg.setVisibility(View.VISIBLE);

            }
            // The nick is shown only when the username is non-empty, so an entry with a nick but
            // no username gets a blank name.
            if (!TextUtils.isEmpty(item.getUsername())) {
                textView.setText(item.getNick());
            } else {
                textView.setText("");
            }

            if (!TextUtils.isEmpty(item.getCompany())) {
                // An entry whose nick is exactly "大牛助手" always shows an empty company line, even
                // when a company is set.
                if ("大牛助手".equals(item.getNick())) {
                    con.setText("");
                } else {
                    con.setText(item.getCompany());
                }

            } else {
                con.setText("");
            }

        }

        /**
         * Builds one ImageBean per string, in the same order, each with an empty description; an
         * empty source gives an empty list.
         */
        private List<ImageBean> switchPhotoList(List<String> sou) {
            List<ImageBean> target = new ArrayList<ImageBean>();
            for (int i = 0; i < sou.size(); i++) {
                ImageBean res = new ImageBean();
                res.setPholist(sou.get(i));
                res.setPholistdesc("");
                target.add(res);
            }
            return target;
        }

    }
}
