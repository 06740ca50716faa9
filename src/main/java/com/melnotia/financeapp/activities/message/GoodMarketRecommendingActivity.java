/*
 * Shows a list of recommended businesses for one market entry, given by the "marketid", "type" and
 * "time" intent extras. RecommendMarketPresenter loads the data and calls back onData or onFailed,
 * which fill the adapter or show an empty-state image. Each row shows either a financing layout or
 * a second layout, depending on the item type, with text built from "label:code" strings that are
 * resolved through ProvinceConstants.mKeyToValue. Tapping a row records an action and opens
 * BusinessNewDetailActivity for a result. A result code of REFREE then triggers a reload.
 */
package com.melnotia.financeapp.activities.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.Presenter.RecommendMarketPresenter;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.market.RecommendEntity;
import com.melnotia.financeapp.listenershow.RecommendMarketView;
import com.melnotia.financeapp.util.ProvinceConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GoodMarketRecommendingActivity extends XTActionBarActivity implements RecommendMarketView
{
    public static final String TAG = "BusinessNewDetailActivity";

    /**
     * Result code that makes onActivityResult reload the recommendations. Only this result code is
     * checked, not the request code.
     */
    public static final int REFREE = 1200;
    String marketId;
    String type;
    private ListView recommendlist;
    private ImageView nodatas;
    private RecommendMarketPresenter presenter;
    private RecommendAdapter adapter;
    String time;
    TextView currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.goodmarket_recomend_layout);
        // Any extra that is missing arrives as null. marketid and type are passed straight to the
        // presenter, and time is shown in the footer.
        marketId = getIntent().getStringExtra("marketid");
        type = getIntent().getStringExtra("type");
        time = getIntent().getStringExtra("time");
        initView();
        getDataFromSer(marketId, type);
    }

    public void initView() {
        // The adapter starts with no data. onData supplies the list once the presenter answers.
        adapter = new RecommendAdapter(null, this);
        presenter = new RecommendMarketPresenter(this);
        getXTActionBar().setTitleText("今日优质业务");
        nodatas = (ImageView) findViewById(R.id.nodata);
        recommendlist = (ListView) findViewById(R.id.recommendlist);
        // The footer carries the time extra and is added before setAdapter.
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.recommend_bottomview, null);
        currentTime = (TextView) view.findViewById(R.id.current_time);
        currentTime.setText(time);
        recommendlist.addFooterView(view);
        recommendlist.setAdapter(adapter);

    }

    public void getDataFromSer(String businessId, String type) {
        presenter.getRecommendMarketFromSer(businessId, type);
    }

    @Override
    public String setTag() {
        return TAG;
    }


    /**
     * On a null or empty list, only the empty-state image is shown, and the adapter keeps whatever
     * list it already had.
     */
    @Override
    public void onData(List<RecommendEntity> list) {
        if (null != list && !list.isEmpty()) {
            nodatas.setVisibility(View.GONE);

            adapter.setDataList(list);
            adapter.notifyDataSetChanged();
        } else {
            nodatas.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        //网络加载失败
        nodatas.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads with the original marketId and type whenever the returned resultCode equals REFREE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if (resultCode == REFREE){
           presenter.getRecommendMarketFromSer(marketId,type);//刷新数据
       }
    }

    /**
     * Both row layouts live in one item view, and visibility picks which one shows. Sub-views come
     * from AdapterBase's obtainViewFromViewHolder.
     */
    class RecommendAdapter extends AdapterBase<RecommendEntity> {
        Map<String, String> map = ProvinceConstants.mKeyToValue;


        protected RecommendAdapter(List<RecommendEntity> datas, Context context) {
            super(datas, context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Recycled rows are reused as they are, so every field below is rewritten on each
            // bind.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_recomendlist, parent, false);
            }
            if (getItem(position) != null) {
                final RecommendEntity item = getItem(position);

                // Only "bondfinancing" and "equityfinancing" use the financing layout. Every other
                // type, including null, uses the second layout.
                if ("bondfinancing".equals(item.getType()) || "equityfinancing".equals(item.getType())) {
                    initRongziView(view, item);
                    obtainViewFromViewHolder(view, R.id.rongzi_layout).setVisibility(View.VISIBLE);
                    obtainViewFromViewHolder(view, R.id.yinzhen_layout).setVisibility(View.GONE);
                } else {
                    initYinZhenView(view, item);
                    obtainViewFromViewHolder(view, R.id.yinzhen_layout).setVisibility(View.VISIBLE);
                    obtainViewFromViewHolder(view, R.id.rongzi_layout).setVisibility(View.GONE);
                }


                // The listener is set on each bind and captures this position's item, replacing
                // any listener left from the row's earlier use.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The logged value joins business id and type with "#", for example
                        // "42#bondfinancing".
                        AddActionOperator.addAction("business_detail", item.getBusinessid() + "#" + item.getType());

                        Intent intent = new Intent(GoodMarketRecommendingActivity.this, BusinessNewDetailActivity.class);
                        intent.putExtra("marketid", item.getBusinessid());
                        intent.putExtra("type", item.getType());
                        startActivityForResult(intent,989);
                    }
                });
            }


            return view;
        }

        /**
         * Fields shared by both financing types are filled first. The branch below then picks the
         * collateral text, the time field and the icon by type.
         */
        public void initRongziView(View view, RecommendEntity item) {
            ImageView imageView = obtainViewFromViewHolder(view, R.id.imag);
            TextView tittle = obtainViewFromViewHolder(view, R.id.tittle);
            TextView money = obtainViewFromViewHolder(view, R.id.money);
            TextView diya = obtainViewFromViewHolder(view, R.id.diya);
            TextView industry = obtainViewFromViewHolder(view, R.id.industry);
            TextView time = obtainViewFromViewHolder(view, R.id.time);
            String industrystr = "";
            if (!TextUtils.isEmpty(item.getIndustry())) {
                industrystr = getValue(item.getIndustry(), map);
            }
            String fundtimestr = "";
            if (!TextUtils.isEmpty(item.getFundusetime())) {
                fundtimestr = getValue(item.getFundusetime(), map);
            }
            String shortesttime = "";
            if (!TextUtils.isEmpty(item.getShortestquityears())) {
                shortesttime = getValue(item.getShortestquityears(), map);
            }
            String diyastr = "";
            if (!TextUtils.isEmpty(item.getClarifyingway())) {
                diyastr = getdatas(item.getClarifyingway(), map);
            }
            // ASCII colons become full-width colons to match the text built by getValue and
            // getdatas.
            money.setText(item.getInvestamount().replaceAll(":", "："));
            industry.setText(industrystr);
            tittle.setText(item.getTitle());

            // Bond financing shows the clarifying-way codes and the fund-use time. Equity
            // financing shows the total share rate and the shortest-years value instead.
            if ("bondfinancing".equals(item.getType())) {
                diya.setText(diyastr);
                time.setText(fundtimestr);
                imageView.setImageResource(R.drawable.zhaiquanrongzi);
            } else {
                diya.setText(item.getTotalsharerate().replaceAll(":", "："));
                imageView.setImageResource(R.drawable.quguanrongzi);
                time.setText(shortesttime);
            }
        }

        /**
         * The market line comes from getdatas on the business type, and the description is cut by
         * hanldDetail.
         */
        public void initYinZhenView(View view, RecommendEntity item) {
            ImageView imageView = obtainViewFromViewHolder(view, R.id.tittle_imag);
            TextView title = obtainViewFromViewHolder(view, R.id.tittle02);
            TextView market = obtainViewFromViewHolder(view, R.id.yz_market);
            TextView marketdesc = obtainViewFromViewHolder(view, R.id.yz_marketdesc);
            String market_mess = getdatas(item.getBusinesstype(), map);
            imageView.setImageResource(R.drawable.yingzhen);
            market.setText(market_mess);
            title.setText(item.getTitle());
            marketdesc.setText(hanldDetail(item.getDetail()).replaceAll(":", "："));
        }

        /**
         * Splits on ":" and looks up the second part in the map. Example: "Term:T2" with T2 mapped
         * to "3 years" gives "Term：3 years". An unknown code or a missing colon gives "Term：".
         */
        public String getValue(String data, Map<String, String> map) {
            String[] strs = data.split(":");
            String str = "";
            if (strs.length > 1) {
                str = (map.get(strs[1]) == null) ? "" : map.get(strs[1]);
            }
            return strs[0] + "：" + str;
        }

        /**
         * Keeps only the text between the first and second colons, cut to 27 characters, joined
         * with ": ". Example: "Desc:abc" gives "Desc: abc".
         */
        public String hanldDetail(String data) {
            String str = "";
            String[] str2 = data.split(":");
            if (str2.length > 1) {
                str = str2[1];
            }
            if (str.length() > 27) {
                str = str.substring(0, 27);
            }
            return str2[0] + ": " + str;
        }

        /**
         * Maps each ";"-separated code after the colon, skipping unmapped ones. Example:
         * "Region:11;99" with only 11 mapped to "A" gives "Region：A". When no code maps, the
         * result is "" without the label.
         */
        public String getdatas(String data, Map<String, String> province) {
            String[] str = null;
            if (!TextUtils.isEmpty(data)) {
                str = data.split(":");
            }
            String s = "";
            if (str != null && str.length > 1) {
                String[] strings = str[1].split(";");
                for (String st : strings) {
                    String province_s = province.get(st);
                    if (!TextUtils.isEmpty(province_s)) {
                        s = s + province_s + ",";
                    }
                }
            }
            // Removes the trailing comma added after the last mapped value.
            if (s.endsWith(",")) {
                return str[0] + "：" + s.substring(0, s.length() - 1);
            }
            return s;
        }
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and
     * locale.
     */
    public String getDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = formatter.format(date);
        return currentTime;
    }

}
