/*
 * GsonRequest for one catalog position, parsed as MarketTipResponse, that asks for up to ten items
 * through pageSize. getParams both builds the parameters and writes val$city into MarketManager's
 * city field, so that field changes when the params are requested, not when the request is
 * created. The paging anchor marketId comes from MarketManager's per-position id maps. Catalog ids
 * come from mAllCategoryMap at the same position, so the category map, the id maps and
 * mAllMarketdatas must all hold an entry for val$position.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.MarketReaponse;
import com.melnotia.financeapp.entities.MarketTipResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MarketManager$4 extends GsonRequest<MarketTipResponse> {
    final MarketManager this$0;
    final String val$city;
    final int val$position;
    final int val$direction;
    final String val$mode;

    MarketManager$4(MarketManager this$0, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String city, int position, int direction, String mode) {
        super(method, url, type, listener, errorListener);
        this.this$0 = this$0;
        this.val$city = city;
        this.val$position = position;
        this.val$direction = direction;
        this.val$mode = mode;
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        this.this$0.city = this.val$city;
        List<MarketReaponse> list = this.this$0.mAllMarketdatas.get(this.val$position);
        String timeInHot = "";
        // Only a catalog whose first catalog id is "0" sends a modifyTime, taken from
        // getMaxTimeInHot for this position. Every other catalog sends an empty string.
        if ("0".equals(this.this$0.mAllCategoryMap.get(Integer.valueOf(this.val$position)).getFirstCatalogId())) {
            timeInHot = this.this$0.getMaxTimeInHot(this.val$position);
        }
        String marketId = "";
        // Example: direction 10 reads mAllBottomRefreshId for this position, while direction 5, or
        // any other value, reads mAllTopRefreshId.
        if (this.val$direction == 10) {
            marketId = (String) this.this$0.mAllBottomRefreshId.get(Integer.valueOf(this.val$position));
        } else if (this.val$direction == 5) {
            marketId = (String) this.this$0.mAllTopRefreshId.get(Integer.valueOf(this.val$position));
        } else if (list == null || list.isEmpty()) {
            marketId = (String) this.this$0.mAllTopRefreshId.get(Integer.valueOf(this.val$position));
        } else {
            marketId = (String) this.this$0.mAllTopRefreshId.get(Integer.valueOf(this.val$position));
        }
        Map<String, String> param = new HashMap();
        param.put("uid", MyApplication.getInstance().getUserToken().getUid());
        param.put("marketId", marketId);
        param.put("target", this.val$mode);
        param.put("type", "all");
        param.put("pageSize", "10");
        // A parent id of "-1" marks a top-level catalog, whose own id goes in firstCatalog with
        // secondCatalog left empty. Otherwise the catalog's id goes in secondCatalog and its
        // parent's id in firstCatalog.
        if ("-1".equals(this.this$0.mAllCategoryMap.get(this.val$position).getParentid())) {
            param.put("secondCatalog", "");
            param.put("firstCatalog", this.this$0.mAllCategoryMap.get(this.val$position).getFirstCatalogId());
        } else {
            param.put("secondCatalog", this.this$0.mAllCategoryMap.get(this.val$position).getFirstCatalogId());
            param.put("firstCatalog", this.this$0.mAllCategoryMap.get(this.val$position).getParentid());
        }
        param.put("marketName", "");
        // redirect is "1" when containsTip is true for this position, and "0" otherwise.
        param.put("redirect", this.this$0.containsTip(this.val$position) ? "1" : "0");
        param.put("city", this.val$city);
        param.put("modifyTime", timeInHot);
        return param;
    }
}
