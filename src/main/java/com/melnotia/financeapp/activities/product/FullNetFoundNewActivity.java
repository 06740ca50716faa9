package com.melnotia.financeapp.activities.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.UserUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.Presenter.FullnetInfoPresenter;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.listenershow.FullnetFoundView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the whole network for people by a keyword (name, company, title, industry, area),
 * pages with a pull from the bottom, follows / unfollows from a row and opens a row's card.
 */
public class FullNetFoundNewActivity extends XTActionBarActivity implements FullnetFoundView,
        SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = FullNetFoundNewActivity.class.getSimpleName();

    FullnetInfoPresenter mPresenter;
    SwipyRefreshLayout mRefreshLayout;
    ListView mListView;
    EditText mInputText;
    ImageView mNoDataImage;
    UserAdapter mAdapter;
    final List<User> mUsers = new ArrayList<User>();
    /** The keyword of the shown results; "load" pages keep using it. */
    String mKeyword = "";
    /** The row whose follow button was tapped last. */
    int mAttentionPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.fullnet_found_activity);
        getXTActionBar().setTitleText("全网找人");
        getXTActionBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        mListView = (ListView) findViewById(R.id.fullnet_list);
        mInputText = (EditText) findViewById(R.id.query);
        mNoDataImage = (ImageView) findViewById(R.id.nodata);
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new UserAdapter(mUsers, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = mAdapter.getItem(position);
                Intent intent = new Intent(FullNetFoundNewActivity.this, UserInfo1Activity.class);
                intent.putExtra("rid", user.getId());
                intent.putExtra("nickname", user.getName());
                startActivity(intent);
            }
        });
        mInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideSoftKeyboard();
                    search(mInputText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mPresenter = new FullnetInfoPresenter(this);
        // An empty keyword lists everyone.
        search("");
    }

    /**
     * The presenter's third argument is the search text and its fourth the paging cursor (the
     * last shown user's id), see GetFullNetInfoImpl.getData.
     */
    final void search(String keyword) {
        mKeyword = keyword;
        mPresenter.getFullNetData(mRefreshLayout, "first", keyword, "");
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        String cursor = mUsers.isEmpty() ? "" : mUsers.get(mUsers.size() - 1).getId();
        mPresenter.getFullNetData(mRefreshLayout, "load", mKeyword, cursor);
    }

    @Override
    public void showLoading() {
        showProgressDialog("正在加载", true);
    }

    @Override
    public void dimissLoading() {
        removeProgressDialog();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void toActivity(List<User> user) {
        mUsers.clear();
        mUsers.addAll(user);
        mNoDataImage.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        mUsers.clear();
        mAdapter.notifyDataSetChanged();
        getXTActionBar().setTitleText("全网找人");
        mNoDataImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDtat(String total) {
        getXTActionBar().setTitleText("全网找人(" + total + ")");
    }

    @Override
    public void onAttentionSuccessed() {
        setRela("1");
    }

    @Override
    public void cancelAttentionSuccessed() {
        setRela("0");
    }

    private void setRela(String rela) {
        if (mAttentionPosition >= 0 && mAttentionPosition < mUsers.size()) {
            mUsers.get(mAttentionPosition).setRela(rela);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFailedError(boolean needHideDialog, VolleyError error) {
        onShowErrorMsg(error);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * rela "1" (I follow) or "2" (we follow each other) shows the followed icon; a tap toggles.
     */
    class UserAdapter extends AdapterBase<User> {

        UserAdapter(List<User> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.fullnet_found_item, parent, false);
            }
            final User user = getItem(position);
            ImageView avatar = obtainViewFromViewHolder(convertView, R.id.avatar);
            TextView name = obtainViewFromViewHolder(convertView, R.id.name);
            ImageView attention = obtainViewFromViewHolder(convertView, R.id.attention_btn);
            UserUtils.setUserAvatar(getContext(), avatar, user.getAvatar());
            name.setText(user.getName());
            final boolean followed = "1".equals(user.getRela()) || "2".equals(user.getRela());
            attention.setImageResource(followed ? R.drawable.moments_attention_yes : R.drawable.moments_attention_no);
            final String uid = MyApplication.getInstance().getUserToken().getUid();
            attention.setVisibility(uid.equals(user.getId()) ? View.INVISIBLE : View.VISIBLE);
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAttentionPosition = position;
                    if (followed) {
                        mPresenter.cancelAttention(uid, user.getId());
                    } else {
                        mPresenter.payAttention(uid, user.getId());
                    }
                }
            });
            return convertView;
        }
    }
}
