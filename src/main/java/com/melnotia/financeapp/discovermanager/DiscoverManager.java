/*
 * Keeps one shared copy of the discover page data: the recommend list, the industry list, a
 * per-industry count map and the invite count, plus fixed label tables built in the constructor.
 * getDiscoversFromServer posts the user's uid. On success it replaces the lists, rebuilds the
 * counts through getNumMap, stores the invite count and passes it to the callback; on failure only
 * onFailed is called. clear empties the collections and drops the singleton, so the next
 * getInstance starts from a fresh object.
 */
package com.melnotia.financeapp.discovermanager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.DiscoverBean;
import com.melnotia.financeapp.entities.IndustryBean;
import com.melnotia.financeapp.entities.RecommendBean;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverManager {
    /**
     * Set through setDiscoverCallback; when null, responses still update the fields but no one is
     * notified.
     */
    public onDisvover mDiscoverCallback;
    private static DiscoverManager mDiscoverManager;

    public List<IndustryBean> mIndustry = new ArrayList<IndustryBean>();
    public String mInvitorCount = "0";
    public List<RecommendBean> list = new ArrayList<RecommendBean>();

    /**
     * key 中文；value 英文
     */
    public Map<String, String> key = new HashMap<String, String>();
    /**
     * 存放图标的id
     */
    public int[] ids;
    /**
     * 存放名字
     */
    public String[] names;
    /**
     * Keyed by the same labels as names and holding the count text from the server; getNumMap
     * shows how server names become these keys.
     */
    public Map<String, String> num;

    private DiscoverManager() {
        key.put("证券", "bond");
        key.put("银行", "bank");
        key.put("公募基金", "fund");
        key.put("三方理财", "manage");
        key.put("其他", "other");
        key.put("PE/VC", "pevc");
        key.put("信托公司", "entrust");
        key.put("担保小贷", "bonding");
        key.put("上市公司", "public");
        // ids and names are parallel: position i pairs an icon with its label, so position 0 is
        // R.drawable.bank with "银行", and every label also appears as a key in key.
        ids = new int[]{R.drawable.bank, R.drawable.bond, R.drawable.pevc, R.drawable.fund, R.drawable
                .entrust, R.drawable.manage, R.drawable.bonding, R.drawable.public2, R.drawable.other};
        names = new String[]{"银行", "证券", "PE/VC", "公募基金", "信托公司", "三方理财", "担保小贷", "上市公司", "其他"};

        num = new HashMap<String, String>();
    }

    /**
     * Creates the instance on first call; after clear sets the field to null, the next call builds
     * a new object with empty lists.
     */
    public static DiscoverManager getInstance() {
        if (mDiscoverManager == null) {
            mDiscoverManager = new DiscoverManager();
        }
        return mDiscoverManager;
    }

    public void setDiscoverCallback(onDisvover discoverCallback) {
        mDiscoverCallback = discoverCallback;
    }

    public void getDiscoversFromServer() {
        GsonRequest<DiscoverBean> request = new GsonRequest<DiscoverBean>(Request.Method.POST,
                BizConstants.DISCOVER_INDUSTRY, new TypeToken<DiscoverBean>() {
        }.getType(), new Response.Listener<DiscoverBean>() {

            @Override
            public void onResponse(DiscoverBean discoverBean) {
                if (discoverBean.getList() != null) {
                    // The recommend list and mIndustry below are replaced on each response.
                    // num stays one entry per name because later values overwrite
                    // earlier ones.
                    if (!list.isEmpty()) {
                        list.clear();
                    }
                    list.addAll(discoverBean.getList());
                }
                if (discoverBean.getIndustrylist() != null) {
                    mIndustry.clear();
                    mIndustry.addAll(discoverBean.getIndustrylist());
                    getNumMap(mIndustry);
                }

                // The same phonecount value is stored here and handed to onData, so a caller can
                // read either.
                mInvitorCount = discoverBean.getPhonecount();
                if (mDiscoverCallback != null) {
                    mDiscoverCallback.onData(discoverBean.getPhonecount());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (mDiscoverCallback != null) {
                    mDiscoverCallback.onFailed();
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", MyApplication.getInstance().getUserToken().getUid());
                return params;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    public void clear() {
        list.clear();
        mIndustry.clear();
        num.clear();
        mDiscoverManager = null;
    }

    public Map<String, String> getNumMap(List<IndustryBean> industryBeans) {
        if (industryBeans != null) {
            for (IndustryBean industryBean : industryBeans) {
                // Two server industry names are renamed to the shorter labels used in names, so
                // lookups by those labels find their counts; any other name is stored as it
                // arrives, and a repeated name keeps its last count.
                if ("银行机构".equals(industryBean.getIndustryname())) {
                    num.put("银行", industryBean.getIndustrynum());
                } else if ("证券公司".equals(industryBean.getIndustryname())) {
                    num.put("证券", industryBean.getIndustrynum());
                } else num.put(industryBean.getIndustryname(), industryBean.getIndustrynum());
            }
        }
        return num;
    }

    public interface onDisvover {
        void onData(String inviteCount);

        void onFailed();
    }

}
