/*
 * Shows a discover screen that swaps between two grids: industry groups with member counts, and
 * recommended people with a follow toggle. All data lives in the DiscoverManager singleton. The
 * fragment registers a callback with it in onCreate and asks it to reload from the server on every
 * resume and visibility change. The callback then picks which grid to show. Both adapters read the
 * singleton's arrays and list directly on each getView. Follow and unfollow send Volley requests
 * that flip a bean's attention flag on success, and a broadcast receiver updates the flag of the
 * last person opened from the grid.
 */
package com.melnotia.financeapp.activities.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.melnotia.financeapp.activities.FriendsRecommendsActivity;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.XTBaseFragment;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.discovermanager.DiscoverManager;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.RecommendBean;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.views.MyGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment whose layout is set through setXTContentView, so initView can look views up with
 * findViewById right after it in onCreate.
 */
public class DiscoverNewFragment extends XTBaseFragment {


    /**
     * Invite prompt that stays visible only while the manager reports an invitor count that is
     * neither empty nor "0".
     */
    TextView invite_text;
    MyGridView mRecommendGrid;
    MyGridView mFriendGrid;
    TextView mSubTitle;
    private TextView mInviteText;
    View mSpanView;
    /**
     * Adapter for the industry grid; its rows come from the manager's parallel ids, names and num
     * structures.
     */
    BaseFriendAdapter mBaseFriendAdapter;
    BaseRecommendAdapter mBaseRecommendAdapter;
    /**
     * Registered in initView and unregistered in onDestroy, so both calls must stay paired across
     * the fragment's lifecycle.
     */
    private FollowReciver mFollowReciver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content before the callback and initView, because initView finds every view
        // inside this layout.
        setXTContentView(R.layout.discover_new_layout);
        DiscoverManager.getInstance().setDiscoverCallback(onDisvover);
        initView();
    }

    /**
     * Callback fired by the manager after a load. It uses the view and adapter fields directly, so
     * it depends on initView having already assigned them.
     */
    private DiscoverManager.onDisvover onDisvover = new DiscoverManager.onDisvover() {
        @Override
        public void onData(String invitorCount) {
            // 邀请好友
            if (!TextUtils.isEmpty(invitorCount) && !"0".equals(invitorCount)) {
                invite_text.setVisibility(View.VISIBLE);
            } else {
                invite_text.setVisibility(View.GONE);
            }
            // A non-empty industry map means the user has contacts, so the friend grid is
            // refreshed and shown over the recommendation grid. Otherwise the recommendation view
            // is shown.
            if (DiscoverManager.getInstance().mIndustry != null && !DiscoverManager.getInstance().mIndustry.isEmpty()) {
                // 行业分组
                mSubTitle.setText("我的人脉");
                mBaseFriendAdapter.notifyDataSetChanged();
                mFriendGrid.bringToFront();
                mFriendGrid.setVisibility(View.VISIBLE);
                mRecommendGrid.setVisibility(View.GONE);
                mSpanView.setVisibility(View.VISIBLE);
            } else {
                initDatas();
            }
        }

        // A failed load leaves the grids and texts in whatever state they were already in.
        @Override
        public void onFailed() {

        }
    };

    /**
     * Switches to the recommendation layout: sets the recommendation subtitle, refreshes the
     * adapter from the manager's list, and hides the friend grid and the white spacer.
     */
    final void initDatas() {
        mSubTitle.setText("人脉，优质业务的源泉");
        mBaseRecommendAdapter.notifyDataSetChanged();
        mRecommendGrid.bringToFront();
        mFriendGrid.setVisibility(View.GONE);
        mRecommendGrid.setVisibility(View.VISIBLE);
        mSpanView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in initView. Leaving it out would keep the
        // receiver attached to the activity after the fragment is gone.
        getActivity().unregisterReceiver(mFollowReciver);
        // Clears the shared manager as this screen is destroyed.
        DiscoverManager.getInstance().clear();
        mFollowReciver = null;
    }

    /**
     * Wires every view and click handler, then sets the first grid and invite state from whatever
     * the manager already holds, before any server reply arrives.
     */
    private void initView() {
        mFollowReciver = new FollowReciver();
        IntentFilter filter = new IntentFilter();
        // Listens for broadcasts sent with this action string. Each carries a "state" int that
        // FollowReciver turns into a follow flag.
        filter.addAction("FriendsRecommendsActivity");
        getActivity().registerReceiver(mFollowReciver,filter);
        mSubTitle = (TextView) findViewById(R.id.title_sub);
        mRecommendGrid = (MyGridView) findViewById(R.id.datas_recom);
        mFriendGrid = (MyGridView) findViewById(R.id.datas);
        mInviteText = (TextView) findViewById(R.id.invite_text);
        mSpanView = findViewById(R.id.white_span);
        mBaseRecommendAdapter = new BaseRecommendAdapter();
        mRecommendGrid.setAdapter(mBaseRecommendAdapter);
        mBaseFriendAdapter = new BaseFriendAdapter();
        mFriendGrid.setAdapter(mBaseFriendAdapter);

        findViewById(R.id.enter_search_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FullNetFoundNewActivity.class));
            }
        });

        // Uses the same view id as mInviteText, so both fields refer to one TextView. The callback
        // and the visibility checks use this one.
        invite_text = (TextView) findViewById(R.id.invite_text);
        invite_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FriendsInvitorActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.enter_friends_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DiscoverGroupActivity.class);
                intent.putExtra("title", "行业分组");
                // The "tag" extra selects the grouping DiscoverGroupActivity shows: "industry"
                // here and "position" for the regional entry below.
                intent.putExtra("tag", "industry");
                startActivity(intent);
            }
        });

        findViewById(R.id.enter_friend_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DiscoverGroupActivity.class);
                intent.putExtra("title", "地区分组");
                intent.putExtra("tag", "position");
                startActivity(intent);
            }
        });


        mRecommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 他人主页
                Intent intent = new Intent(getActivity(), UserInfo1Activity.class);
                // The grid position indexes straight into the manager's list. This works because
                // the recommendation adapter's count is that list's size.
                intent.putExtra("rid", DiscoverManager.getInstance().list.get(position).getUserid());
                intent.putExtra("nickname", DiscoverManager.getInstance().list.get(position).getRealname());
                // Records which person was opened, so FollowReciver can update that person's
                // follow flag when the profile screen broadcasts a change.
                lastSelector = position;
                startActivityForResult(intent, 1000);
            }
        });
        mFriendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores rapid repeated taps so only one screen is opened per burst.
                if (CommonUtil.isFastClick()) return;
                // names[position] is the key into both the num and key maps. A group with no count
                // string goes to FriendsRecommendsActivity tagged as coming from discover. A group
                // with a count such as "12" is logged and opens the group detail screen.
                if (TextUtils.isEmpty(DiscoverManager.getInstance().num.get(DiscoverManager.getInstance().names[position]))) {
                    Intent intent = new Intent(getActivity(), FriendsRecommendsActivity.class);
                    intent.putExtra("title", DiscoverManager.getInstance().names[position]);
                    intent.putExtra("industry", DiscoverManager.getInstance().key.get(DiscoverManager.getInstance().names[position]));
                    intent.putExtra("industryTotal", DiscoverManager.getInstance().num.get(DiscoverManager.getInstance().names[position]));
                    intent.putExtra("from", "discover");
                    startActivity(intent);
                } else {

                    AddActionOperator.addAction("newdiscover_industry", DiscoverManager.getInstance().names[position]);

                    Intent intent = new Intent(getActivity(), FriendGroupDetailActivity.class);
                    intent.putExtra("title", DiscoverManager.getInstance().names[position]);
                    intent.putExtra("industry", DiscoverManager.getInstance().key.get(DiscoverManager.getInstance().names[position]));
                    intent.putExtra("industryTotal", DiscoverManager.getInstance().num.get(DiscoverManager.getInstance().names[position]));
                    startActivity(intent);
                }
            }
        });

        // Picks the first grid from cached data: an empty recommendation list shows the friend
        // grid, and a non-empty one shows the recommendation grid.
        if (DiscoverManager.getInstance().list.isEmpty()) {
            mFriendGrid.setVisibility(View.VISIBLE);
            mRecommendGrid.setVisibility(View.GONE);
            mSubTitle.setText("我的人脉");
            mSubTitle.setVisibility(View.VISIBLE);
        } else {
            mSubTitle.setText("人脉，优质业务的源泉");
            mSubTitle.setVisibility(View.VISIBLE);
            mFriendGrid.setVisibility(View.GONE);
            mRecommendGrid.setVisibility(View.VISIBLE);
        }

        // Same invite rule as in the callback, applied here so the prompt is right before the
        // first reload finishes.
        if (!TextUtils.isEmpty(DiscoverManager.getInstance().mInvitorCount) && !"0".equals(DiscoverManager.getInstance().mInvitorCount)) {
            invite_text.setVisibility(View.VISIBLE);
        } else {
            invite_text.setVisibility(View.GONE);
        }
    }

    @Override
    public String setTag() {
        return "DiscoverNewFragment";
    }

    /**
     * Reloads whenever the fragment is hidden or shown, not only when it becomes visible. Each
     * reload ends in the onData callback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DiscoverManager.getInstance().getDiscoversFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();

        DiscoverManager.getInstance().getDiscoversFromServer();
    }

    class BaseFriendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Row count comes from the icon id array, so names must have at least as many entries
            // as ids, or getView and the click handler will index past the end.
            return DiscoverManager.getInstance().ids.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            FriendViewHolder holder;
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.friend_ship_item_layout, null);
                holder = new FriendViewHolder();
                holder.type = (TextView) view.findViewById(R.id.type);
                holder.logo = (ImageView) view.findViewById(R.id.logo);
                holder.num = (TextView) view.findViewById(R.id.num);
                view.setTag(holder);
            } else {
                holder = (FriendViewHolder) view.getTag();
            }
            // A group missing from the num map is shown as "0" rather than left blank.
            final String str = DiscoverManager.getInstance().num.get(DiscoverManager.getInstance().names[position]);
            holder.num.setText(str == null ? "0" : str);
            holder.type.setText(DiscoverManager.getInstance().names[position]);
            holder.logo.setImageResource(DiscoverManager.getInstance().ids[position]);
            return view;
        }
    }

    /**
     * Position of the recommended person last opened from the grid, or -1 when no follow update is
     * pending.
     */
    int lastSelector = -1;

    class BaseRecommendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts the manager's list at call time, so notifyDataSetChanged picks up any change
            // made to that shared list.
            return DiscoverManager.getInstance().list.size();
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
            View view = convertView;
            ViewHolder holder;
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.friend_recommend_item_layout, null);
                holder = new ViewHolder();
                holder.company = (TextView) view.findViewById(R.id.company);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.location = (TextView) view.findViewById(R.id.location);
                holder.attention = (ImageView) view.findViewById(R.id.attention_new4);
                holder.logo = (ImageView) view.findViewById(R.id.logo);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final RecommendBean bean = DiscoverManager.getInstance().list.get(position);
            // Only the exact value "Y" shows the followed icon. Empty, "N" or any other value
            // shows the not-followed icon.
            if (TextUtils.isEmpty(bean.getAttention())) {
                holder.attention.setImageResource(R.drawable.moments_attention_no);
            } else if ("Y".equals(bean.getAttention())) {
                holder.attention.setImageResource(R.drawable.moments_attention_yes);
            } else {
                holder.attention.setImageResource(R.drawable.moments_attention_no);
            }
            holder.company.setText(bean.getCompanyname());
            holder.title.setText(bean.getTitle());
            holder.location.setText(bean.getPosition());
            holder.name.setText(bean.getRealname());
            // Resets the avatar to the default before loading, so a recycled row does not show the
            // previous person's photo while the new image downloads.
            holder.logo.setImageResource(R.drawable.default_user_avatar);
            if (!TextUtils.isEmpty(bean.getPicname())) {
                // The image URL is BizConstants.IMG_URL with the bean's picname appended.
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(bean.getPicname()), holder.logo);
            }

            // A new listener is set on each bind and captures this row's bean, so a recycled row
            // always toggles the person it currently shows.
            holder.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getAttention()) && "Y".equals(bean.getAttention())) {
                        cancelAttention(bean, position);
                    } else {
                        addAttention(bean, position);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Unfollows by sending a DELETE with uid and oid in the query string. On success the attention
     * flag is cleared to "", which the adapter shows as not followed.
     */
    final void cancelAttention(final RecommendBean bean, final int position) {
        showProgressDialog("处理中");
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("uid", MyApplication.getInstance().getUserToken().getUid());
        datas.put("oid", bean.getUserid());
        // The parameters are built into the URL here, unlike addAttention, which sends them as a
        // POST body through getParams.
        performRequest(new GsonRequest<NpArameterResponse>(Request.Method.DELETE, BizConstants.USER_ATTENTION_URL + "?" + new RequestParamsWrapper(datas, false).getParamsString(), new TypeToken<NpArameterResponse>() {
        }.getType(), new Response.Listener<NpArameterResponse>() {
            @Override
            public void onResponse(NpArameterResponse response) {
                removeProgressDialog();
                bean.setAttention("");
                mBaseRecommendAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                // On failure the dialog is removed and the bean is left unchanged, so the icon
                // keeps its previous state.
                onShowErrorMsg(error);
            }
        }));
    }

    /**
     * Follows by POSTing uid and oid. On success the bean is set to "Y" and the grid is redrawn to
     * show the followed icon.
     */
    final void addAttention(final RecommendBean bean, final int position) {
        showProgressDialog("处理中");
        performRequest(new GsonRequest<NpArameterResponse>(Request.Method.POST, BizConstants.USER_ATTENTION_URL, new TypeToken<NpArameterResponse>() {
        }.getType(), new Response.Listener<NpArameterResponse>() {
            @Override
            public void onResponse(NpArameterResponse response) {
                removeProgressDialog();
                bean.setAttention("Y");
                mBaseRecommendAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                onShowErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> datas = new HashMap<String, String>();
                datas.put("uid", MyApplication.getInstance().getUserToken().getUid());
                datas.put("oid", bean.getUserid());
                return new RequestParamsWrapper(datas, false).getParams();
            }
        });
    }

    /**
     * Caches the row's child views so getView does not search the layout again on every bind.
     */
    static class ViewHolder {
        TextView company;
        TextView name;
        TextView title;
        TextView location;
        ImageView attention;
        ImageView logo;
    }

    class FriendViewHolder {
        TextView type;
        ImageView logo;
        TextView num;
    }

    /**
     * Applies a follow change reported by broadcast to the bean at lastSelector, then redraws the
     * recommendation grid.
     */
    class FollowReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing when the list is empty or no person was opened, and leaves lastSelector
            // as it is in that case.
            if(DiscoverManager.getInstance().list.isEmpty() || lastSelector == -1){
                return;
            }

            // A missing "state" extra defaults to 0, which sets "N". A positive value sets "Y". A
            // negative value changes nothing, but lastSelector is still reset below.
            if(intent.getIntExtra("state",0) == 0){
                DiscoverManager.getInstance().list.get(lastSelector).setAttention("N");
            }else if(intent.getIntExtra("state",0) > 0){
                DiscoverManager.getInstance().list.get(lastSelector).setAttention("Y");
            }
            lastSelector = -1;
            mBaseRecommendAdapter.notifyDataSetChanged();
        }
    }


}
