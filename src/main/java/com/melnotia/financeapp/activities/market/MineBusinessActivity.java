/*
 * Lists business entries for one user: the logged-in user's when the "rid" extra is empty,
 * otherwise the uid it carries. Entries are fetched through the MarketNewManager singleton, and
 * results come back through the MineBusinessReturnListener in onMine, which toggles the
 * empty-state image and refreshes MarketAdapter. Swiping at either end asks the manager again,
 * each direction with its own code. Each row gets fresh listeners for opening details, refreshing
 * and deleting, and the manager's data is cleared when the screen goes away.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.util.ProvinceConstants;

import java.util.List;

/**
 * Serves as the back button's click listener and the swipe layout's refresh listener, both wired
 * in initViews.
 */
public class MineBusinessActivity extends XTActionBarActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener{
    MarketNewManager marketManager;
    /**
     * Compared against BusinessEntity.getIsrefresh(); an entry equal to CONSTANT_NO gets a
     * disabled refresh icon and a toast instead of a refresh.
     */
    public static final String CONSTANT_YES = "true";
    public static final String CONSTANT_NO = "false";
    private static final String TAG = "MineBusinessActivity";
    SwipyRefreshLayout mMineCampaignView;
    ListView mMineListView;
    MarketAdapter mMineMarketAdapter;
    ImageView nodata;
    private int page = 1;
    private int currentIndex = 1;
    /**
     * Whose entries are listed; set in onCreate and compared in getView with the logged-in uid to
     * decide whether refresh icons show.
     */
    private String uid = "";

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setXTContentView(R.layout.mine_markets_layout);
        showProgressDialog("加载中",true);
        // Obtained before initViews, which builds the adapter on the manager's list; onMine is set
        // by a field initializer during construction, so it is ready here before the first
        // request.
        marketManager = MarketNewManager.getInstance();
        marketManager.setMineMakretReturn(onMine);
        hideXTActionBar();
        initViews();
        Log.i("---------->>",uid);
        // Read after initViews because title is only looked up there; an empty or missing extra
        // falls back to the logged-in user.
        uid = getIntent().getStringExtra("rid");
        if(TextUtils.isEmpty(uid)){
            uid = MyApplication.getInstance().getUserToken().getUid();
            title.setText("我的业务");
        }else{
            title.setText("TA的业务");
        }

        // First load sends 15; the swipe handlers send 5 from the top and 10 from the bottom.
        marketManager.getMineBusiness(15, uid);

    }
    private void initViews(){
        title = (TextView)findViewById(R.id.title);
        findViewById(R.id.campaign_back).setOnClickListener(this);
        mMineCampaignView = (SwipyRefreshLayout)findViewById(R.id.swipy_refresh_layout);
        mMineListView = (ListView)findViewById(R.id.all_campaign);
        nodata = (ImageView)findViewById(R.id.nodata);
        mMineMarketAdapter = new MarketAdapter(marketManager.getMineMarketLists(),this);
        mMineListView.setAdapter(mMineMarketAdapter);
        mMineCampaignView.setOnRefreshListener(this);
        // BOTH lets the layout fire onRefresh from either end, and onRefresh tells them apart by
        // direction.
        mMineCampaignView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mMineListView.setOnItemClickListener(new MineBusinessItemClickListener(this));
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        if(swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP){
            marketManager.getMineBusiness(5, uid);
        }else if(swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM){
            marketManager.getMineBusiness(10, uid);
        }
    }
    @Override
    public String setTag() {
        return "MineBusinessActivity";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.campaign_back:
                if(marketManager != null){
                    // The manager's mMineBusinessData is cleared before finishing; onDestroy
                    // clears it again.
                    marketManager.mMineBusinessData.clear();
                }
                finish();
                break;
        }
    }
    /**
     * Turns a "label:key" string into "label：value" through ProvinceConstants.mKeyToValue; only
     * non-empty strings containing ':' are changed and null comes back as null. For example
     * "area:a;b" gives keys a and b, each replaced by its mapped value or kept when unmapped,
     * joined with a full-width comma. A single unmapped key, or nothing after the colon, returns
     * the input as is; with "x:y:z" only y is looked up.
     */
    private String keyToValue(String str){
        String valueStr = "";
        if((TextUtils.isEmpty(str) || str.contains(":")) && !TextUtils.isEmpty(str)){
            String[] strs = str.split(":");
            if(strs != null && strs.length > 1){
                String key = str.split(":")[1];
                if(key.contains(";")){
                    String[] multiKey = key.split(";");
                    for (int i=0;i<multiKey.length;i++){
                        String v = ProvinceConstants.mKeyToValue.get(multiKey[i]);
                        valueStr += v != null ? v : multiKey[i];
                        if(i<multiKey.length-1){
                            valueStr += "，";
                        }
                    }
                    return str.split(":")[0]+"："+valueStr;
                }else{
                    String value = ProvinceConstants.mKeyToValue.get(key);
                    if(!TextUtils.isEmpty(value)){
                        return str.split(":")[0]+"："+value;
                    }
                }
            }
        }
        return str;
    }

    /**
     * Binds each BusinessEntity to a market_item_new_layout row; its activity field gives the row
     * listeners a way back to this screen and its marketManager.
     */
    class MarketAdapter extends AdapterBase<BusinessEntity> {
        // the owning activity, used by the item click listeners
        final MineBusinessActivity activity = MineBusinessActivity.this;

        public MarketAdapter(List<BusinessEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // Rows are recycled, so visibility, text and listeners are set again on every bind
            // rather than once at inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.market_item_new_layout, viewGroup, false);
            }

            final TextView market_title = (TextView) obtainViewFromViewHolder(
                    convertView, R.id.market_title);
            final TextView type = (TextView) obtainViewFromViewHolder(
                    convertView, R.id.type);
            final TextView investAmount = (TextView) obtainViewFromViewHolder(
                    convertView, R.id.account);
            final TextView contacts = (TextView) obtainViewFromViewHolder(
                    convertView, R.id.contacts);
            final TextView campaign_friend = (TextView) obtainViewFromViewHolder(
                    convertView, R.id.campaign_friend);

            final TextView praise_num_campaign = (TextView) obtainViewFromViewHolder(
                    convertView, R.id.praise_num_campaign);

            final TextView comments_num_campaign = (TextView) obtainViewFromViewHolder(
                    convertView, R.id.comments_num_campaign);

            final ImageView deleteMarket = (ImageView)obtainViewFromViewHolder(convertView,R.id.delete_market);
            final ImageView refreshMarket = (ImageView)obtainViewFromViewHolder(convertView,R.id.refresh_market_icon);

            final TextView see_num = (TextView)obtainViewFromViewHolder(convertView,R.id.see_num);

            RelativeLayout location_layout = (RelativeLayout)obtainViewFromViewHolder(convertView,R.id.location_layout);

            TextView detail_collect = (TextView)obtainViewFromViewHolder(convertView,R.id.detail_collect);
            LinearLayout market_item = (LinearLayout)obtainViewFromViewHolder(convertView,R.id.market_item);
            RelativeLayout splite_line = (RelativeLayout) obtainViewFromViewHolder(convertView,R.id.splite_line_layout);
            splite_line.setVisibility(View.GONE);

            final  BusinessEntity m = getDataList().get(i);
            location_layout.setVisibility(View.GONE);
            String title = m.getTitle();

            // The refresh icon shows only on the viewer's own list; INVISIBLE rather than GONE
            // keeps its space in the row.
            if(uid.equals(MyApplication.getInstance().getUserToken().getUid())) {
                refreshMarket.setVisibility(View.VISIBLE);
            } else {
                refreshMarket.setVisibility(View.INVISIBLE);
            }

            // Delete is offered only on entries the logged-in user created, whichever user's list
            // is shown.
            if(MyApplication.getInstance().getUserToken().getUid().equals(m.getCreateby())) {
                deleteMarket.setVisibility(View.VISIBLE);
            } else {
                deleteMarket.setVisibility(View.INVISIBLE);
            }
            if(!TextUtils.isEmpty(m.getBrowsenum())){
                see_num.setText(m.getBrowsenum());
            }



            String marketTitle = title;
            // Titles over 20 characters are cut to the first 20 plus "...", so a 25-character
            // title shows 23 characters.
            if(title != null && title.length() > 20){
                marketTitle = title.substring(0,20).concat("...");
            }
            detail_collect.setVisibility(View.GONE);
            market_title.setText(marketTitle);
            String businessshow = m.getBusinessshow();
            businessshow = keyToValue(businessshow);
            // keyToValue already writes the full-width colon when a key maps; this converts
            // strings it returned unchanged.
            if(businessshow.contains(":")){
                businessshow = businessshow.replace(':', '：');
            }
            // With two or more parts only the first is kept plus "...", so "a，b" shows "a...";
            // split drops trailing empty strings, so "a，" gives one part and stays as is.
            if(businessshow.contains("，") && businessshow.split("，") != null && businessshow.split("，").length >= 2){
                businessshow = businessshow.split("，")[0] + "...";
            }
            type.setText(businessshow);


            String investamount = m.getInvestamount();
            investamount = keyToValue(investamount);
            if(investamount.contains(":")){
                investamount = investamount.replace(':', '：');
            }
            investAmount.setText(investamount);
            contacts.setText(m.getArea());
            campaign_friend.setText(m.getCreatetime());
            // New listeners on each bind make a recycled row act on its current entity and
            // position, not the one it last showed.
            comments_num_campaign.setOnClickListener(new CommentsClickListener(this,m));
            praise_num_campaign.setOnClickListener(new PraiseClickListener(this,m));
            refreshMarket.setOnClickListener(new RefreshClickListener(this,m,i));
            refreshMarket.setClickable(true);
            // Only the exact string "false" disables the icon; null or any other value shows it as
            // refreshable, matching the check in RefreshClickListener.
            if(MineBusinessActivity.CONSTANT_NO.equals(m.getIsrefresh())) {
                refreshMarket.setImageResource(R.drawable.refresh_disable);
            } else {
                refreshMarket.setImageResource(R.drawable.refresh_able);
            }

            deleteMarket.setOnClickListener(new DeleteClickListener(this,m,i));

            return convertView;
        }



    }
    /**
     * 我的业务事件监听
     */
    private MarketNewManager.marketMineReturn onMine = new MineBusinessReturnListener(this);

    /**
     * Clears the manager's entry list and replaces the listener registered in onCreate with null,
     * because the manager comes from getInstance and that listener refers back to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        marketManager.mMineBusinessData.clear();
        marketManager.setMineMakretReturn(null);
    }
}
