/*
 * Shows the friend list of one user, the one whose id arrives as the "rid" extra, or of the
 * current user when that id matches the logged-in uid. onCreate and onNewIntent both read the id
 * and nickname, set the title, then call loadMomentsDataFromServer. That call POSTs the id and
 * hands the parsed list to initAllFrineds, which builds a fresh FriendAdapter and binds row
 * clicks. Tapping a row opens UserInfo1Activity for that friend. onActivityResult either reloads
 * the whole list or swaps one returned entry into the current adapter.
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

/**
 * 他的好友列表界面
 */
public class HisFriendsActivity extends XTActionBarActivity {

    public static final String CONSTANT_YES = "Y";

    public static final String CONSTANT_NO = "N";

    /**
     * Logs from this screen are tagged with UserInfo1Activity's simple name, not this class's.
     */
    static final String TAG = UserInfo1Activity.class.getSimpleName();

    /**
     * Request code that onActivityResult checks before it reads the "isRefresh", "entity" and
     * "position" extras.
     */
    private final static int REQUEST_CODE_VIEW_CIRCLE_DETAIL = 101;

    private Context mContext;
    FriendAdapter mFriendAdapter;
    /**
     * Holds the last list the server returned; it is replaced, not appended, on each successful
     * load.
     */
    List<SecondFriendEntity> mListmasg;
    private ListView mListView;
    String mUserId;
    private String mNickName;

    private ImageView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setXTContentView(R.layout.user_hisfriends_view);
        // A missing "rid" falls back to "1" and a missing nickname to "", so the title code in
        // initView never reads a null nickname.
        mUserId = getIntent().getStringExtra("rid") == null ? "1" : getIntent().getStringExtra("rid");
        mNickName = getIntent().getStringExtra("nickname") == null ? "" : getIntent().getStringExtra("nickname");
        // initView must run before the load, because it finds nodata and mListView, and
        // initAllFrineds writes to both when the response arrives.
        initView();
        loadMomentsDataFromServer();
    }

    @Override
    public String setTag() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_VIEW_CIRCLE_DETAIL:
                if (resultCode == RESULT_OK) {
                    // The result must carry extras; a true "isRefresh" refetches everything,
                    // otherwise only the single returned entity is patched in.
                    if (data.getExtras().getBoolean("isRefresh")) {
                        loadMomentsDataFromServer();
                    } else {
                        SecondFriendEntity frined =  data.getExtras().getParcelable("entity");
                        if (frined != null) {
                            int position = data.getExtras().getInt("position");
                            if (mFriendAdapter != null) {
                                // The returned position is used as an index into the current
                                // adapter list, so it must still be in range for the list shown
                                // now.
                                mFriendAdapter.getDataList().set(position, frined);
                                mFriendAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, no defaults are applied here; a missing "rid" makes the uid comparison
        // false, so the nickname title is used.
        mUserId = intent.getStringExtra("rid");
        mNickName = intent.getStringExtra("nickname");
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(mUserId)) { //我的个人中心
            getXTActionBar().setTitleText("我的好友");
        } else { //他的个人中心
            getXTActionBar().setTitleText(mNickName + "的好友");
        }
        loadMomentsDataFromServer();
    }

    /**
     * 加載好友信息
     */
    public void loadMomentsDataFromServer() {
        // Always asks for the first page with a page size of "10"; myCircleMessageHandle sends
        // only the uid, so the page size does not reach the request.
        myCircleMessageHandle("first", "10");
    }

    /**
     * 获取他的好友信息
     */
    private void myCircleMessageHandle(final String loadType, String pageSize) {

        // The dialog is removed in both the success and the error listener, so every finished
        // request closes it.
        showProgressDialog("正在加载", true);

        performRequest(new GsonRequest<List<SecondFriendEntity>>(Request.Method.POST, BizConstants.GET_HISFRIEND_URL,
                new TypeToken<List<SecondFriendEntity>>() {
                }.getType(), new Response.Listener<List<SecondFriendEntity>>() {

            @Override
            public void onResponse(List<SecondFriendEntity> response) {
                removeProgressDialog();
                // Only a non-null response to a "first" load is applied; any other result leaves
                // the list and the empty-state image as they were.
                if (response != null && ("first").equals(loadType)) {
                    mListmasg = response;
                    initAllFrineds(mListmasg);
                    if (mFriendAdapter != null) {
                        mFriendAdapter.notifyDataSetChanged();
                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString());
                removeProgressDialog();
                onShowErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The single "uid" parameter is passed through RequestParamsWrapper with a false
                // flag, and the wrapper's map is what is posted.
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("uid", mUserId);
                RequestParamsWrapper wrapper = new RequestParamsWrapper(paramsMap, false);
                return wrapper.getParams();
            }
        });

    }



    /**
     * 设置 他的 好友 List
     */
    final void initAllFrineds(List<SecondFriendEntity> mListmasg) {

        // A null or empty list only shows the nodata image; setAdapter is not called, so rows from
        // an earlier load stay in the list view.
        if (mListmasg != null
                && (mListmasg.size() != 0)) {
            nodata.setVisibility(View.GONE);
            // A new adapter is built on every successful load, so the click listener below always
            // reads from the list that was just set.
            mFriendAdapter = new FriendAdapter(mListmasg, mContext);
            mListView.setAdapter(mFriendAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                        long l) {

                    SecondFriendEntity toUserItem = mFriendAdapter.getItem(i);
                    // The friend's username is what goes out as "rid", the same extra this screen
                    // reads as the user id.
                    String toUserId = toUserItem.getUsername();// 对方
                    Intent toFriendInfo = new Intent(HisFriendsActivity.this, UserInfo1Activity.class);
                    toFriendInfo.putExtra("rid", toUserId);
                    toFriendInfo.putExtra("nickname", toUserItem.getNick());
                    startActivity(toFriendInfo);

                }
            });

        } else {
            nodata.setVisibility(View.VISIBLE);

        }
    }

    private void initView() {
        nodata = (ImageView) findViewById(R.id.nodata);
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(mUserId)) { //我的个人中心
            getXTActionBar().setTitleText("我的好友");
        } else { //他的好友中心
            getXTActionBar().setTitleText(mNickName + "的好友");
        }

        mListView = (ListView) findViewById(R.id.userinfo_listView);
    }


    public class FriendAdapter extends AdapterBase<SecondFriendEntity> {

        public FriendAdapter(List<SecondFriendEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; recycled rows are refilled
            // in full by fillBaseInfo.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.hisfrienditem, parent, false);
            }
            if (null != getItem(position)) {
                fillBaseInfo(convertView, getItem(position), position);

            }
            return convertView;
        }

        /**
         * Every branch below writes each of the four views, so a recycled row never keeps the
         * previous friend's avatar, badge, name or company.
         */
        private void fillBaseInfo(View rowView, SecondFriendEntity data, int position) {

            ImageView user_avatar = obtainViewFromViewHolder(rowView,
                    R.id.user_avatar);
            TextView name = obtainViewFromViewHolder(rowView, R.id.name);
            ImageView user_avatar_v = obtainViewFromViewHolder(rowView, R.id.user_avatar_v);
            TextView company = obtainViewFromViewHolder(rowView, R.id.company);

            if (!TextUtils.isEmpty(data.getAvatar())) {
                ImageLoader.getInstance().displayImage(
                        BizConstants.IMG_URL + data.getAvatar(),
                        user_avatar);
            } else {
                // Cancelling the pending load stops an earlier friend's avatar from arriving later
                // into this recycled row.
                ImageLoader.getInstance().cancelDisplayTask(user_avatar);
                user_avatar.setImageDrawable(null);
            }

            // V标志
            if (!TextUtils.isEmpty(data.getUserstatus())
                    && !"false".equals(data.getUserstatus())) {
                user_avatar_v.setVisibility(View.VISIBLE);
            }else{
                user_avatar_v.setVisibility(View.GONE);
            }

            // The nickname is shown only when the username is non-empty; an entry with no username
            // shows a blank name even if it has a nickname.
            if (!TextUtils.isEmpty(data.getUsername())) {
                name.setText(data.getNick());
            } else {
                name.setText("");
            }

            if (!TextUtils.isEmpty(data.getCompany())) {
                // For the nickname 大牛助手 the company line is left blank even when a company is
                // present.
                if("大牛助手".equals(data.getNick())){
                    company.setText("");
                }else{

                    company.setText(data.getCompany());
                }
            } else {
                company.setText("");
            }

        }

        /**
         * Wraps each path string in an ImageBean with an empty description, keeping the input
         * order; the input list must be non-null.
         */
        private List<ImageBean> switchPhotoList(List<String> listmsg) {
            List<ImageBean> beans = new ArrayList<>();
            for (int i = 0; i < listmsg.size(); i++) {
                ImageBean bean = new ImageBean();
                bean.setPholist(listmsg.get(i));
                bean.setPholistdesc("");
                beans.add(bean);
            }

            return beans;
        }

    }
}
