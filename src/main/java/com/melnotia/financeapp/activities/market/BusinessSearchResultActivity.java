/*
 * Shows the results of a business search run by the MarketNewManager singleton, and loads more of
 * them on pull-up. onCreate registers the mSearch callback with the manager, then initData asks
 * for the first page using the intent's "key". Each reply reaches mSearch.onData, which either
 * replaces ("first") or extends ("load") mSearchLists, recomputes the bottomId paging cursor and
 * switches between the list and the no-data image. onRefresh chooses the load type and cursor for
 * the next request, and onActivityResult can restart from the first page. SearchAdapter renders
 * each BusinessEntity, using keyToValue to turn coded fields into display text, and both list
 * clicks and row clicks open BusinessNewDetailActivity.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.market.Business;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.util.ProvinceConstants;

import java.util.ArrayList;
import java.util.List;

public class BusinessSearchResultActivity extends XTActionBarActivity
        implements SwipyRefreshLayout.OnRefreshListener {

    ListView all_campaign;
    ImageView nodata;
    private TextView more_market;
    /**
     * Comes from the "from" extra and defaults to 1. onActivityResult sets it to 1000, which makes
     * onRefresh always request a "first" page.
     */
    int mFromOperator;
    SearchAdapter mSearchAdapter;
    List<BusinessEntity> mSearchLists = new ArrayList<BusinessEntity>();
    List<String> mAllMarketIds = new ArrayList<String>();

    SwipyRefreshLayout swipy_refresh_layout;
    /**
     * Paging cursor passed to startSearch. initData clears it to "", and onData resets it to the
     * minimum business id of the loaded list after every reply.
     */
    String bottomId = "-1";

    private ImageView more_condition_logo;
    TextView show_more_count;
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback reference handed to MarketNewManager in onCreate is withdrawn, unless a
        // newer results screen has already replaced it, before the field is nulled.
        if (MarketNewManager.getInstance().mSearchDone == mSearch) {
            MarketNewManager.getInstance().setSearchCallBack(null);
        }
        mSearch=null;
        mSearchKey = "";
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setXTContentView(R.layout.market_search_layout);
        // Registered before initData so the reply to the first request can reach mSearch. The
        // field is set at construction, so it is non-null here.
        MarketNewManager.getInstance().setSearchCallBack(mSearch);
        String key = getIntent().getStringExtra("key");
        mSearchKey = key;
        mFromOperator = getIntent().getIntExtra("from", 1);
        hideXTActionBar();
        initView();
        initListener();
        initData();
        // With "from" equal to 1, the condition logo is hidden and the label reads "more search
        // conditions". Any other value shows the logo and the label "show search conditions".
        if (mFromOperator == 1) {
            more_condition_logo.setVisibility(View.GONE);
            more_market.setText("更多搜索条件");
        } else {
            more_condition_logo.setVisibility(View.VISIBLE);
            more_market.setText("显示搜索条件");
        }
    }

    private void initData() {
        // 请求网络数据。如果不是第一次，需要输入最后一条的id
        showProgressDialog();
        // An empty cursor replaces the "-1" default, so the first request is sent with no last id.
        bottomId = "";
        MarketNewManager.getInstance().startSearch("first", bottomId, mSearchKey);
    }

    private void initView() {
        show_more_count = (TextView) findViewById(R.id.show_more_count);
        more_market = (TextView) findViewById(R.id.choose_more_conditions);
        nodata = (ImageView) findViewById(R.id.nodata);

        findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BusinessSearchResultActivity.this.finish();
                    }
                }
        );

        more_condition_logo = (ImageView) findViewById(R.id.more_condition_logo);
        swipy_refresh_layout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        // BOTTOM limits the refresh gesture to pull-up, which matches the direction check in
        // onRefresh.
        swipy_refresh_layout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        all_campaign = (ListView) findViewById(R.id.all_campaign);
        swipy_refresh_layout.setOnRefreshListener(this);
        more_market.setVisibility(View.GONE);
        more_market.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mFromOperator != 1) {
                            finish();
                        }
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1010 is handled. If MarketManager's condition state is null, the labels
        // revert. Otherwise mode 1000 is entered and the first page is requested again with cursor
        // "-1".
        if (resultCode == 1010) {
            if (MarketManager.getInstance().mMarketSearchConditionState == null) {
                more_condition_logo.setVisibility(View.GONE);
                more_market.setText("更多搜索条件");
            } else {
                more_condition_logo.setVisibility(View.VISIBLE);
                more_market.setText("显示搜索条件");
                mFromOperator = 1000;
                bottomId = "-1";

                MarketNewManager.getInstance().startSearch("first", bottomId, mSearchKey);
            }
        }
    }


    private void hide() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initListener() {
        nodata.setVisibility(View.GONE);
        mSearchAdapter = new SearchAdapter(mSearchLists, this);
        all_campaign.setAdapter(mSearchAdapter);
        // Each tap records a "business_search" action as "id#type", then opens the detail screen
        // with the id as "marketid" and the type as "type".
        all_campaign.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final BusinessEntity market = (BusinessEntity)
                                mSearchAdapter.getItem(position);

                        AddActionOperator.addAction("business_search", market.getBusinessid() + "#" + market.getType());
                        Intent intent = new Intent(BusinessSearchResultActivity.this, BusinessNewDetailActivity.class);
                        intent.putExtra("marketid", market.getBusinessid());
                        intent.putExtra("type", market.getType());
                        startActivity(intent);
                    }
                }
        );

        // Until onData arrives, the list stays hidden and the no-data image is shown.
        swipy_refresh_layout.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }


    @Override
    public String setTag() {
        return "BusinessSearchResultActivity";
    }

    class SearchAdapter extends AdapterBase<BusinessEntity> {
        public SearchAdapter(List<BusinessEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.market_item_new_layout, parent, false);
            }

            ImageView deleteMarket = obtainViewFromViewHolder(convertView,
                    R.id.delete_market);
            TextView see_num = obtainViewFromViewHolder(convertView,
                    R.id.see_num);

            TextView market_title = obtainViewFromViewHolder(convertView,
                    R.id.market_title);

            TextView type = obtainViewFromViewHolder(convertView, R.id.type);
            TextView account = obtainViewFromViewHolder(convertView,
                    R.id.account);
            TextView contacts = obtainViewFromViewHolder(convertView,
                    R.id.contacts);
            TextView campaign_friend = obtainViewFromViewHolder(convertView,
                    R.id.campaign_friend);
            RelativeLayout location_layout = (RelativeLayout) obtainViewFromViewHolder(convertView, R.id.location_layout);
            TextView detail_collect = obtainViewFromViewHolder(convertView,
                    R.id.detail_collect);
            ImageView location_market = obtainViewFromViewHolder(convertView,
                    R.id.location_market);
            RelativeLayout splite_line_layout = (RelativeLayout) obtainViewFromViewHolder(convertView, R.id.splite_line_layout);
            LinearLayout market_item = (LinearLayout) obtainViewFromViewHolder(
                    convertView, R.id.market_item);
            final BusinessEntity entity = getDataList().get(position);

            // The delete icon keeps its space in the row layout but is never shown on this screen.
            deleteMarket.setVisibility(View.INVISIBLE);


            if (!TextUtils.isEmpty(entity.getBrowsenum())) {
                see_num.setText(entity.getBrowsenum());
            }
            location_layout.setVisibility(View.GONE);
            market_item.setVisibility(View.VISIBLE);


            String title = entity.getTitle();
            // A title longer than 20 characters keeps its first 20 plus "...", so a 25-character
            // title shows as 23 characters.
            if (title != null && title.length() > 20) {
                title = title.substring(0, 20).concat("...");
            }
            market_title.setText(title);

            String business_show = entity.getBusinessshow();
            String business_show_explain = keyToValue(business_show);
            // keyToValue leaves an ASCII colon only when it returns its input unchanged. This
            // swaps that colon for the full-width one, so mapped and unmapped values look alike.
            if (business_show_explain.contains(":")) {
                char c = ':';
                String result = business_show_explain.replace(c, '：');

                business_show_explain = result;
            }

            // Multi-value text is cut to its first value, so "L：A，B" becomes "L：A...".
            if ((business_show_explain.contains("，")) && (business_show_explain.split("，") != null) && (business_show_explain.split("，").length >= 2)) {
                business_show_explain = business_show_explain.split("，")[0] + "...";
            }

            type.setText(business_show_explain);
            String account_availble = entity.getInvestamount();
            String account_availble_show = keyToValue(account_availble);

            // The investment amount gets the same colon normalisation but is not truncated.
            if (account_availble_show.contains(":")) {
                char c = ':';
                String result = account_availble_show.replace(c, '：');

                account_availble_show = result;
            }
            account.setText(account_availble_show);
            contacts.setText(entity.getArea());
            // A string longer than 11 characters keeps only its first 10, so a 19-character
            // timestamp shows 10 characters. Strings of 11 characters or fewer are shown whole.
            if (!TextUtils.isEmpty(entity.getCreatetime())&&entity.getCreatetime().length()>11) {
                campaign_friend.setText(entity.getCreatetime().substring(0, 10));
            } else {
                campaign_friend.setText(entity.getCreatetime());
            }
            detail_collect.setVisibility(View.GONE);
            location_market.setVisibility(View.GONE);
            splite_line_layout.setVisibility(View.GONE);
            // The row's inner layout has its own click handler. A tap on it records the same
            // action and opens the same detail screen as the list's item listener.
            market_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddActionOperator.addAction("business_search", entity.getBusinessid() + "#" + entity.getType());
                    Intent intent = new Intent(BusinessSearchResultActivity.this, BusinessNewDetailActivity.class);
                    intent.putExtra("marketid", entity.getBusinessid());
                    intent.putExtra("type", entity.getType());
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    public static final String CONSTANT_YES = "true";
    public static final String CONSTANT_NO = "false";

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // In mode 1000 every pull-up requests a "first" page, so onData replaces the list instead
        // of appending to it; the cursor is cleared only when the list is empty. In the other
        // mode, an empty key stops the spinner without sending a request. An empty list asks for
        // "first" again, and a filled list asks for "load" after bottomId.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (mFromOperator == 1000) {
                if (mSearchLists != null && mSearchLists.isEmpty()) {
                    bottomId = "";

                    MarketNewManager.getInstance().startSearch("first", bottomId, mSearchKey );
                } else {
                    MarketNewManager.getInstance().startSearch("first", bottomId, mSearchKey );
                }
            } else {
                if (TextUtils.isEmpty(mSearchKey)) {
                    swipy_refresh_layout.setRefreshing(false);
                    return;
                }
                if (mSearchLists != null && mSearchLists.isEmpty()) {
                    MarketNewManager.getInstance().startSearch("first", bottomId, mSearchKey );
                } else {
                    MarketNewManager.getInstance().startSearch("load", bottomId, mSearchKey );
                }
            }
        }

    }

    private String mSearchKey = "";
    private MarketNewManager.searchDone mSearch =new MarketNewManager.searchDone() {
        @Override
        public void onData(Business searchResult, String loadType) {
            removeProgressDialog();
            swipy_refresh_layout.setRefreshing(false);
            // A "first" reply replaces the list. A null result, a null list or an empty list
            // leaves the list cleared.
            if ("first".equals(loadType)) {
                mSearchLists.clear();
                if (searchResult != null
                        && searchResult.getBusinesslist() != null) {
                    if (!searchResult.getBusinesslist().isEmpty()) {
                        mSearchLists.addAll(searchResult.getBusinesslist());
                    }
                }
            } else if (searchResult.getBusinesslist() != null) {
                if (searchResult.getBusinesslist()!= null) {
                    mSearchLists.addAll(searchResult.getBusinesslist());
                }
            }
            // The cursor is recomputed from the whole list after every reply, so the next "load"
            // request continues after all entries already loaded.
            bottomId = MarketNewManager.getInstance()
                    .getMinBusinessIdList(mSearchLists);
            // The total count is only updated on "first" replies. An empty total is shown as zero
            // results.
            if (loadType.equals("first")) {
                if (TextUtils.isEmpty(searchResult.getTotal())) {
                    show_more_count.setText("共0个搜索结果");
                } else {
                    show_more_count.setText("共" + searchResult.getTotal()
                            + "个搜索结果");
                }
            }
            // An empty list hides both the refresh layout and the list. With the refresh layout
            // gone, no pull-up is possible until another first-page search runs.
            if (mSearchLists == null || mSearchLists.isEmpty()) {
                swipy_refresh_layout.setVisibility(View.GONE);
                all_campaign.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                nodata.bringToFront();
            } else {
                swipy_refresh_layout.setVisibility(View.VISIBLE);
                all_campaign.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                all_campaign.bringToFront();
                mSearchAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(int errorId) {
            // A failure only stops the progress dialog and the spinner. The list and the cursor
            // are left as they were.
            removeProgressDialog();
            swipy_refresh_layout.setRefreshing(false);
        }

        @Override
        public void refresh(int currItem, String isCollect) {
            // Sets the collected flag on the entry at currItem. Only an empty list is guarded, so
            // currItem must be a valid index into mSearchLists.
            if (!mSearchLists.isEmpty()) {
                mSearchLists.get(currItem).setIsCollected(isCollect);
                mSearchAdapter.notifyDataSetChanged();
            }

        }
    };

    // Turns "label:key1;key2" into "label：value1，value2" via the province lookup table
    private String keyToValue(String key) {
        // Collects the looked-up values of the ;-separated keys, joined by full-width commas.
        String result = "";
        // Null, empty or colon-less input is returned exactly as given.
        if ((TextUtils.isEmpty(key)) || (!key.contains(":"))) {
            return key;
        }
        String[] resultStr = null;
        String key1 = null;
        // Only the text between the first and second colon is used, so "L:k:z" looks up "k". For
        // "L:" the split drops the trailing empty string and yields one element, so the input is
        // returned unchanged.
        if ((!TextUtils.isEmpty(key)) && (key.split(":") != null) && (key.split(":").length > 1)) {
            key1 = key.split(":")[1];

            // Each ;-separated key is looked up, and keys with no mapping are kept as they are.
            // With only "a" mapped to X, "L:a;b" becomes "L：X，b".
            if (key1.contains(";")) {
                resultStr = key1.split(";");
                for (int i = 0; i < resultStr.length; i++) {
                    result = result + (ProvinceConstants.mKeyToValue.get(resultStr[i]) != null ? ProvinceConstants.mKeyToValue.get(resultStr[i]) : resultStr[i]);
                    if (i < resultStr.length - 1) {
                        result = result + "，";
                    }
                }
                key = key.split(":")[0] + "：" + result;
            } else {
                // A single key is replaced only when the lookup yields non-empty text. Otherwise
                // the input is returned with its ASCII colon, which getView then normalises.
                String str = ProvinceConstants.mKeyToValue.get(key1);
                if (!TextUtils.isEmpty(str)) {
                    key = key.split(":")[0] + "：" + str;
                }
            }
        }
        return key;
    }


}
