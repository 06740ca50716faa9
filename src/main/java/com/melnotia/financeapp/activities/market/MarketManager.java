/*
 * Holds the shared state of the market screens and sends the network calls that fill and change
 * it. Tabs are numbered positions built by processCategoryData: defined categories first, then
 * user-selected ones, then server categories. Each position owns a displayed list, which may start
 * with one tip item, a matching list without the tip, top and bottom marketId cursors, and a tip
 * position keyed by first-catalog id. Volley requests post parameters, and their replies are
 * merged into these maps before the UI callback interfaces that are set get notified. Categories
 * must be processed before tab lists are requested, because fetching, lookup and refresh all index
 * the maps by tab position. sortDatas shifts every map together when the user's selection changes.
 */
package com.melnotia.financeapp.activities.market;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.CategoryMarket;
import com.melnotia.financeapp.entities.CityResponse;
import com.melnotia.financeapp.entities.HotSearchWords;
import com.melnotia.financeapp.entities.MarketDetailResponse;
import com.melnotia.financeapp.entities.MarketLabelResponse;
import com.melnotia.financeapp.entities.MarketReaponse;
import com.melnotia.financeapp.entities.MarketSearchConditionState;
import com.melnotia.financeapp.entities.MarketTipResponse;
import com.melnotia.financeapp.entities.SubCategorymarket;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.base.ResponseOperatorResultWrapper;
import com.melnotia.financeapp.entities.base.ResponseWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MarketManager {
    /**
     * Tip position per first-catalog id, taken from the server's position field, with -1 for
     * unknown or reset. A value of exactly 0 is what containsTip reads as the tab's displayed list
     * starting with a tip. In that case index i in the displayed list matches index i - 1 in the
     * tip-free list.
     */
    public Map<String, Integer> mMarketPosition = new HashMap<java.lang.String, java.lang.Integer>();
    /**
     * Each listener field below holds a single listener, and its setter replaces the previous one.
     * Every notification checks for null first, so results that arrive before a screen registers
     * go unreported.
     */
    searchDone mSearchDone;
    /**
     * The current user's own markets. processMineLists replaces, prepends to or appends to this
     * same list object, and getRightMarketIdInMine reads its first and last ids as cursors.
     */
    List<MarketReaponse> mMineMarketLists = new ArrayList<MarketReaponse>();
    /**
     * UI界面回调，搜索结果返回，详情，FRagment列表刷新回调。
     */
    detailCallBack detailCallBack;
    public MarketSearchConditionState mMarketSearchConditionState;
    MarketDone mMarketDone;
    FilterListCallBack mFilterListCallBack;
    /**
     * Number of user-selected categories that processCategoryData lays out. It is only overwritten
     * when a selection list exists, so with a null selection the count from an earlier call
     * remains.
     */
    private int selectLength;
    /**
     * Second-catalog names per index of mCategories. Both count only categories whose
     * first-catalog id is not "0", so these indices are not tab positions.
     */
    public Map<Integer, List<String>> mSubCategory;
    hotLists mhotLists;
    /**
     * The selection as it stood at the last sortDatas run. Its size is how many old tabs after tab
     * 0 sortDatas drops as previous selections.
     */
    public List<CategoryMarket> mUserLastSelectCatalogs;
    public List<CategoryMarket> userSelectCatalogs;
    /**
     * 保存市场Category数据
     */
    public List<CategoryMarket> mAllCategory;
    /**
     * 保存自定义的Category
     */
    public List<CategoryMarket> mDefinedCatelogs;
    public List<String> mCategories;
    /**
     * Tab position to category. This supplies the keys shared by the per-tab maps below, and
     * processCategoryData, sortDatas and getPosInAllCategory must agree on its order.
     */
    public Map<Integer, CategoryMarket> mAllCategoryMap = new HashMap<Integer, CategoryMarket>();
    /**
     * Per-tab cursors sent as marketId: the top one (largest id) for first and refresh loads, the
     * bottom one (smallest id) for paging. Both are "-1" until the tab has data.
     */
    Map<Integer, String> mAllTopRefreshId = new HashMap<Integer, String>();
    Map<Integer, String> mAllBottomRefreshId = new HashMap<Integer, String>();
    /**
     * Per-tab list as shown, with a tip item at index 0 when the response carried one.
     * mAllWithOutAdMarkets holds the same markets in the same order without that tip.
     */
    public Map<Integer, List<MarketReaponse>> mAllMarketdatas = new HashMap<Integer, List<MarketReaponse>>();
    public Map<Integer, List<MarketReaponse>> mAllWithOutAdMarkets = new HashMap<Integer, List<MarketReaponse>>();
    public String mTipUrl = "";
    CityResponse mCityResponse;
    /**
     * City sent by refreshAfterCreateMarket. Other callers pass their own city to
     * getAllMarketByCategory.
     */
    String city = "上海";
    private MarketLabelResponse mMarketLabelResponse;
    modifyMarket mModifyMarket;
    /**
     * UI界面回调，分类列表，标签列表，筛选条件列表
     */
    onMarketData marketData;
    onMineResponse monMineResponse;
    /**
     * Cursors for the user's own list: the first and last marketId after each load, or "-1" before
     * any load.
     */
    private String mMineTopId = "-1";
    private String mMineBottomId = "-1";

    public static MarketManager marketManager;

    /**
     * Creates the shared manager on first use. After clear() sets the static field to null, the
     * next call builds a new, empty manager.
     */
    public static MarketManager getInstance() {
        if (marketManager == null) {
            marketManager = new MarketManager();
        }
        return marketManager;
    }


    public List<MarketReaponse> getMineMarketLists() {
        return mMineMarketLists;
    }

    public CityResponse getCitys() {
        return mCityResponse;
    }

    public void setModifyMarket(modifyMarket modifyMarket) {
        mModifyMarket = modifyMarket;
    }

    public void setDetailCallBack(detailCallBack detailCallBack) {
        this.detailCallBack = detailCallBack;

    }



    public void setSearchCallBack(searchDone callBack) {
        mSearchDone = callBack;
    }

    public void setMarketDoneCallBack(MarketDone marketDone) {
        mMarketDone = marketDone;
    }

    public void setFilterListCallBack(FilterListCallBack callBack) {
        mFilterListCallBack = callBack;
    }

    public void setCategoryCallback(onMarketData onCategoryReturn) {
        marketData = onCategoryReturn;
    }

    public void setMineCallback(onMineResponse onMineCampaigns) {
        monMineResponse = onMineCampaigns;
    }



    /**
     * 创建市场后刷新市场界面列表数据
     *
     * @param type          0 刷新分类列表，1 刷新我的列表
     * @param firstCategory 一级分类Id
     */
    public void refreshAfterCreateMarket(int type, String firstCategory) {
        // exeFlag 5 makes getAllMarketByCategory fetch items newer than the top cursor, or a first
        // page if the tab is still empty.
        if (type == 0) {
            getAllMarketByCategory(false, getPosInAllCategory(firstCategory), 5, city);
        } else if (type == 1) {
            // isFirst is false, so the cached user list is not just replayed; it is refreshed from
            // the top cursor with target 5.
            getMineDataFromServer(false, 5, MyApplication.getInstance().getUserToken().getUid());
        }
    }

    /**
     * 编辑后用返回的数据刷新各列表。
     *
     * @param currentFirstCategory 原来所属的一级分类Id
     */
    public void refresh(MarketReaponse marketReaponse, String currentFirstCategory) {
        //如果属于同一个目录
        if (currentFirstCategory.equals(marketReaponse.getFirstcatalogid())) {
            // The edited market stays in the same category. The matching object is updated in
            // place by copyDeep, so the list keeps that object and its order, and then the tab is
            // redrawn.
            List<MarketReaponse> datas = getMarketCatalogByid(marketReaponse.getFirstcatalogid());
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    if (marketReaponse.getMarketid().equals(datas.get(i).getMarketid())) {
                        copyDeep(marketReaponse, datas.get(i));
                        break;
                    }
                }
                if (marketData != null) {
                    marketData.onRefresh(getPosInAllCategory(marketReaponse.getFirstcatalogid()));
                }
            }
        } else {
            // The category changed. The copy in the new category's list is updated if present, and
            // the copy in the old category's list is removed. Each tab is redrawn only when its
            // list was non-empty.
            List<MarketReaponse> datas = getMarketCatalogByid(marketReaponse.getFirstcatalogid());
            if (datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    if (marketReaponse.getMarketid().equals(datas.get(i).getMarketid())) {
                        copyDeep(marketReaponse, datas.get(i));
                        break;
                    }
                }
                if (marketData != null) {
                    marketData.onRefresh(getPosInAllCategory(marketReaponse.getFirstcatalogid()));
                }
            }
            List<MarketReaponse> dataNo = getMarketCatalogByid(currentFirstCategory);
            if (dataNo.size() > 0) {
                for (int i = 0; i < dataNo.size(); i++) {
                    if (marketReaponse.getMarketid().equals(dataNo.get(i).getMarketid())) {
                        dataNo.remove(i);
                        break;
                    }
                }
                if (marketData != null) {
                    marketData.onRefresh(getPosInAllCategory(currentFirstCategory));
                }
            }
        }
        // The user's own list gets the same in-place update, matched by marketId.
        if (mMineMarketLists.size() > 0) {
            for (int i = 0; i < mMineMarketLists.size(); i++) {
                if (mMineMarketLists.get(i).getMarketid().equals(marketReaponse.getMarketid())) {
                    copyDeep(marketReaponse, mMineMarketLists.get(i));
                    break;
                }
            }
            if (monMineResponse != null) {
                monMineResponse.onMineCampaigns();
            }
        }

        /**
         * 判断是否需要刷新”全部“页
         */
        if (getPosInAllCategory(marketReaponse.getFirstcatalogid()) != 0) {
            // Tab 0's displayed list may start with a tip, so a match at displayed index i sits at
            // i - 1 in the tip-free list. For example, a match at 3 updates index 2 there.
            List<MarketReaponse> datasList = mAllMarketdatas.get(0);
            List<MarketReaponse> dataList = mAllWithOutAdMarkets.get(0);
            if (!datasList.isEmpty() && datasList.size() > 0) {
                for (int i = 0; i < datasList.size(); i++) {
                    if (datasList.get(i).getMarketid().equals(marketReaponse.getMarketid())) {
                        copyDeep(marketReaponse, datasList.get(i));
                        if (containsTip(0)) {
                            copyDeep(marketReaponse, dataList.get(i - 1));
                        } else {
                            copyDeep(marketReaponse, dataList.get(i));
                        }
                        break;
                    }
                }
                if (marketData != null) {
                    marketData.onRefresh(0);
                }
            }
        }
    }

    /**
     * Copies the fields below from the first argument into the second, leaving the target object
     * where it is in its list. Fields not set here, such as praisenum and modifytime, keep the
     * target's old values.
     */
    private void copyDeep(MarketReaponse marketReaponse, MarketReaponse marketReaponse1) {
        marketReaponse1.setCatalog(marketReaponse.getCatalog());
        marketReaponse1.setSecondcatalogid(marketReaponse.getSecondcatalogid());
        marketReaponse1.setSecondcatalog(marketReaponse.getSecondcatalog());
        marketReaponse1.setCommentnum(marketReaponse.getCommentnum());
        marketReaponse1.setPrice(marketReaponse.getPrice());
        marketReaponse1.setAttendnum(marketReaponse.getAttendnum());
        marketReaponse1.setCompany(marketReaponse.getCompany());
        marketReaponse1.setContactinfo(marketReaponse.getContactinfo());
        marketReaponse1.setCreateby(marketReaponse.getCreateby());
        marketReaponse1.setDetail(marketReaponse.getDetail());
        marketReaponse1.setIsCollected(marketReaponse.getIsCollected());
        marketReaponse1.setFirstcatalog(marketReaponse.getFirstcatalog());
        marketReaponse1.setFirstcatalogid(marketReaponse.getFirstcatalogid());
        marketReaponse1.setFriendship(marketReaponse.getFriendship());
        marketReaponse1.setMode(marketReaponse.getMode());
        marketReaponse1.setCreatetime(marketReaponse.getCreatetime());
        marketReaponse1.setHeadimageurl(marketReaponse.getHeadimageurl());
        marketReaponse1.setPosition(marketReaponse.getPosition());
        marketReaponse1.setMarketid(marketReaponse.getMarketid());
        marketReaponse1.setIspraise(marketReaponse.getIspraise());
        marketReaponse1.setUrl(marketReaponse.getUrl());
        marketReaponse1.setAnonymous(marketReaponse.getAnonymous());
        marketReaponse1.setPosition(marketReaponse.getPosition());
        marketReaponse1.setTitle(marketReaponse.getTitle());
        marketReaponse1.setSharenum(marketReaponse.getSharenum());
        marketReaponse1.setMarketname(marketReaponse.getMarketname());
    }


    /**
     * 通知筛选列表同步评论数
     */
    public void refreshCommentsInFilter(String commentnum) {
        // Passes the new count to the filter screen; nothing cached here changes.
        if (mFilterListCallBack != null) {
            mFilterListCallBack.synCommentsNum(commentnum);
        }

    }

    /**
     * Writes a new comment count into every cached copy of one market: the user's list, the tab of
     * currentFirstCategory, tabs 0 and 1 when they are not that tab, and finally the search screen
     * by its own localId. Each scan stops at the first marketId match, and a loop index equal to
     * the size means no match.
     */
    public void refreshComments(String marketId, String currentFirstCategory, int localId, String commentnum) {
        /**
         * 更新我的列表中的评论数
         */
        int i;
        if (mMineMarketLists.size() > 0) {
            for (i = 0; i < mMineMarketLists.size(); i++) {
                if (mMineMarketLists.get(i).getMarketid().equals(marketId)) {
                    break;
                }
            }
            if (i < mMineMarketLists.size()) {
                mMineMarketLists.get(i).setCommentnum(commentnum);
                if (monMineResponse != null) {
                    monMineResponse.onMineCampaigns();
                }
            }
        }

        /**
         * 更新当前分类列表
         */
        int pos = getPosInAllCategory(currentFirstCategory);
        List<MarketReaponse> datas = getMarketCatalogByid(currentFirstCategory);
        if (datas != null && datas.size() > 0) {
            for (i = 0; i < datas.size(); i++) {
                if (datas.get(i).getMarketid().equals(marketId)) {
                    break;
                }
            }
            if (i < datas.size()) {
                datas.get(i).setCommentnum(commentnum);
                if (marketData != null) {
                    marketData.onSubListDatas(pos, "");
                }
            }
        }
        /**
         * 如果不在全部
         */
        if (pos != 0) {
            if (mAllMarketdatas.get(0).size() > 0) {
                for (i = 0; i < mAllMarketdatas.get(0).size(); i++) {
                    if (mAllMarketdatas.get(0).get(i).getMarketid().equals(marketId)) {
                        break;
                    }
                }
                if (i < mAllMarketdatas.get(0).size()) {
                    mAllMarketdatas.get(0).get(i).setCommentnum(commentnum);
                    // A tip at the front of tab 0 shifts the tip-free index down by one.
                    if (containsTip(0)) {
                        mAllWithOutAdMarkets.get(0).get(i - 1).setCommentnum(commentnum);
                    } else {
                        mAllWithOutAdMarkets.get(0).get(i).setCommentnum(commentnum);
                    }
                    if (marketData != null) {
                        marketData.onSubListDatas(0, "");
                    }
                }
            }
        }
        /**
         *如果不在热点
         */
        if (pos != 1) {
            if (mAllMarketdatas.get(1).size() > 0) {
                for (i = 0; i < mAllMarketdatas.get(1).size(); i++) {
                    if (mAllMarketdatas.get(1).get(i).getMarketid().equals(marketId)) {
                        break;
                    }
                }
                if (i < mAllMarketdatas.get(1).size()) {
                    mAllMarketdatas.get(1).get(i).setCommentnum(commentnum);
                    if (containsTip(1)) {
                        mAllWithOutAdMarkets.get(1).get(i - 1).setCommentnum(commentnum);
                    } else {
                        mAllWithOutAdMarkets.get(1).get(i).setCommentnum(commentnum);
                    }
                    if (marketData != null) {
                        // Tab 1 is redrawn with onRefresh, while the other tabs use onSubListDatas
                        // with an empty message.
                        marketData.onRefresh(1);
                    }
                }
            }
        }

        /**
         * 通知搜索结果
         */
        if (mSearchDone != null) {
            mSearchDone.onComments(localId, commentnum);
        }
    }

    /**
     * 判断列表中有没tip
     */
    final boolean containsTip(int position) {
        // A tab has a tip exactly when its stored position is 0, and negative tab positions never
        // do. The lookup goes through the static instance and the tab's first-catalog id.
        if (position < 0) {
            return false;
        }
        return mMarketPosition.get(marketManager.mAllCategoryMap.get(position).getFirstCatalogId()) == 0;
    }

    /**
     * 根据 分类Id,找到对应的位置
     */
    public int getPosInAllCategory(String firstCategory) {
        // Rebuilds the tab order on a copy: server categories, then defined ones inserted at the
        // front, then user selections inserted at index 1. For defined [D], selected [U1, U2] and
        // server [A, B] the order is D, U1, U2, A, B, so "A" gives 3. An id that is not found
        // returns the list size, one past the last tab. firstCategory must not be null, since
        // equals is called on it.
        List<CategoryMarket> copies = new ArrayList<CategoryMarket>();
        copies.addAll(mAllCategory);
        if (mDefinedCatelogs != null && !mDefinedCatelogs.isEmpty()) {
            copies.addAll(0, mDefinedCatelogs);
        }
        if (userSelectCatalogs != null && !userSelectCatalogs.isEmpty()) {
            copies.addAll(1, userSelectCatalogs);
        }
        int i;
        for (i = 0; i < copies.size(); i++) {
            if (firstCategory.equals(copies.get(i).getFirstCatalogId())) {
                break;
            }
        }
        return i;
    }

    /**
     * 判断time1 是否小于time2
     */
    private boolean checkTime(String time1, String time2) {
        // Returns true only when both strings parse as "yyyy-MM-dd HH:mm:ss" and time1 is strictly
        // earlier. Any parse failure leaves false, so a caller keeps its current value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        boolean isBefor = false;
        try {
            isBefor = sdf.parse(time1).before(sdf.parse(time2));
        } catch (Exception e) {
        }
        return isBefor;
    }

    final String getMaxTimeInHot(int position) {
        // Returns the latest modify time among the markets after the tip. It returns "" when the
        // tab is empty, holds only the tip, or has no tip at all. For 10:00, 12:00 and 11:00 after
        // the tip, the 12:00 string wins.
        List<MarketReaponse> data = mAllMarketdatas.get(position);
        String maxModifyTime = "";
        if (data.isEmpty()) {
            return maxModifyTime;
        }
        if (containsTip(position)) {
            //只有tip时没有可比较的时间
            if (data.size() == 1) {
                return "";
            }
            maxModifyTime = data.get(1).getModifytime();

            int size = data.size();
            // Index 0 is the tip, so the scan starts at 1. The first comparison is of data.get(1)
            // against itself, which changes nothing.
            for (int i = 1; i < size; i++) {
                String modTime = data.get(i).getModifytime();
                if (checkTime(maxModifyTime, modTime)) {
                    maxModifyTime = modTime;
                }
            }
        }
        return maxModifyTime;
    }


    public void getAllMarketByCategory(boolean isFirst, final int position, final int exeFlag, final String city) {
        List<MarketReaponse> data = mAllMarketdatas.get(position);
        final String targetType;
        // exeFlag 10 pages older items. exeFlag 5 refreshes, but falls back to a first load for an
        // empty tab. Any other value loads the first page unless the tab has data and isFirst is
        // false.
        if (exeFlag == 10) {
            targetType = "load";
        } else if (exeFlag == 5) {
            if (data.isEmpty()) {
                targetType = "first";
            } else {
                targetType = "refresh";
            }
        } else {
            if (data != null && !data.isEmpty()) {
                if (isFirst) {
                    targetType = "first";
                } else {
                    targetType = "refresh";
                }
            } else {
                targetType = "first";
            }
        }

        // The reply is merged by processMarketLists. A missing or unsuccessful reply is reported
        // like a network error, through onFailed with the tab position.
        GsonRequest request = new GsonRequest<MarketTipResponse>(Request.Method.POST,
                BizConstants.GET_MARKET, new TypeToken<MarketTipResponse>() {
        }.getType(), new Response.Listener<MarketTipResponse>() {
            @Override
            public void onResponse(MarketTipResponse tipResponse) {
                if (tipResponse == null || !tipResponse.getSuccess()) {
                    if (marketData != null) {
                        marketData.onFailed(position);
                    }
                    return;
                }
                processMarketLists(targetType, position, tipResponse);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (marketData != null) {
                    marketData.onFailed(position);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley builds this body when it sends the request, so cursors and tip positions
                // are read at that moment, not when getAllMarketByCategory was called.
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", MyApplication.getInstance().getUserToken().getUid());
                // A tab past the known maps sends "-1". Otherwise paging sends the bottom cursor,
                // and first or refresh loads send the top cursor.
                if (position < mAllMarketdatas.size()) {
                    if ("load".equals(targetType)) {
                        params.put("marketId", mAllBottomRefreshId.get(position));

                    } else {
                        params.put("marketId", mAllTopRefreshId.get(position));
                    }
                } else {
                    params.put("marketId", "-1");
                }

                /**
                 * -1 就传-1
                 */
                if (0 == position) {
                    // Tabs 0 to 2 send their stored tip position, with -1 sent as "-1", plus
                    // isUpdate. Tab 0 also sends its latest modify time, which is "" unless that
                    // tab currently shows a tip.
                    params.put("position", String.valueOf(mMarketPosition.get(mAllCategoryMap.get(0).getFirstCatalogId())));
                    params.put("isUpdate", "true");
                    params.put("modifyTime", getMaxTimeInHot(position));
                } else if (1 == position) {
                    params.put("position", String.valueOf(mMarketPosition.get(mAllCategoryMap.get(1).getFirstCatalogId())));
                    params.put("isUpdate", "true");
                } else if (2 == position) {
                    params.put("position", String.valueOf(mMarketPosition.get(mAllCategoryMap.get(2).getFirstCatalogId())));
                    params.put("isUpdate", "true");
                } else {
                    params.put("position", "-1");
                }
                // firstCatalog is read from the tab map, so the categories must have been
                // processed before any list request. A missing tab entry fails here.
                params.put("firstCatalog", mAllCategoryMap.get(position).getFirstCatalogId());
                params.put("secondCatalog", "");
                params.put("marketName", "");
                params.put("type", "my");
                params.put("pageSize", "10");
                params.put("target", targetType);
                params.put("city", city);
                return params;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(request);

    }

    /**
     * 根据市场各Category的position更新本地MarketId
     */
    private void getRightMarketIdInLists(int position) {
        // Cursors come from the tip-free list, so the tip's id never becomes a cursor. The top
        // cursor is the largest numeric id and the bottom cursor the smallest non-negative one.
        // For ids 40, 25 and 31, top is "40" and bottom "25". An empty list resets top to "-1" but
        // keeps the old bottom cursor.
        List<MarketReaponse> datas = mAllWithOutAdMarkets.get(position);
        if (datas == null) {
            return;
        }
        mAllTopRefreshId.put(position, getMaxMarketIdInList(datas));
        if (datas.size() == 1) {
            // With a single market, a tab whose catalog id is "0" takes the parsed id, or "0" if
            // it is not a number. Other tabs take the raw id string.
            if ("0".equals(mAllCategoryMap.get(position).getFirstCatalogId())) {
                mAllBottomRefreshId.put(position, getMinMarketIdInList(datas));
            } else {
                mAllBottomRefreshId.put(position, datas.get(0).getMarketid());
            }
        } else if (datas.size() > 1) {
            if ("0".equals(mAllCategoryMap.get(position).getFirstCatalogId())) {
                mAllBottomRefreshId.put(position, getMinMarketIdInList(datas));
            } else {
                mAllBottomRefreshId.put(position, getMinMarketIdInList(datas));
            }
        }
    }

    /**
     * 获取最小MarketId
     */
    private String getMinMarketIdInList(List<MarketReaponse> list) {
        // An empty list gives "-1", and a non-numeric first id gives "0". Otherwise the first id
        // is the starting value, and later smaller ids replace it, skipping non-numbers and
        // negatives. For "12", "7", "-3", "x" the result is "7". A negative first id stays the
        // result, since only negatives could be below it.
        String min = "-1";
        int minMarketId = -1;
        if (list.isEmpty()) {
            return min;
        }
        int size = list.size();
        int temMarketId = -1;
        try {
            minMarketId = Integer.parseInt(list.get(0).getMarketid());
        } catch (Exception e) {
            return String.valueOf(0);
        }
        for (int i = 0; i < size; i++) {
            try {
                temMarketId = Integer.parseInt(list.get(i).getMarketid());
            } catch (Exception e) {
                continue;
            }
            if (temMarketId < minMarketId) {
                if (temMarketId < 0) {
                    continue;
                }
                minMarketId = temMarketId;
            }
        }
        min = String.valueOf(minMarketId);
        return min;
    }

    /**
     * 获取最大MarketId
     */
    private String getMaxMarketIdInList(List<MarketReaponse> list) {
        // The same scan for the largest id: "12", "30", "x" gives "30". Negatives are not skipped
        // here, but they never beat a larger starting value.
        String max = "-1";
        int maxMarketId;
        if (list.isEmpty()) {
            return max;
        }
        int size = list.size();
        int temMarketId = -1;
        try {
            maxMarketId = Integer.parseInt(list.get(0).getMarketid());
        } catch (Exception e) {
            return String.valueOf(0);
        }
        for (int i = 0; i < size; i++) {
            try {
                temMarketId = Integer.parseInt(list.get(i).getMarketid());
            } catch (Exception e) {
                continue;
            }
            if (temMarketId > maxMarketId) {
                maxMarketId = temMarketId;
            }
        }
        max = String.valueOf(maxMarketId);
        return max;
    }

    private void getRightMarketIdInMine() {
        // The top cursor is the first element's id and the bottom cursor the last element's id,
        // taken by position rather than by numeric value. An empty list leaves both cursors
        // unchanged.
        if (mMineMarketLists == null) {
            return;
        }
        if (mMineMarketLists != null && mMineMarketLists.isEmpty()) {
            return;
        }
        mMineTopId = mMineMarketLists.get(0).getMarketid();
        if (mMineMarketLists.size() == 1) {
            mMineBottomId = mMineMarketLists.get(0).getMarketid();
        } else {
            int bottomPosi = mMineMarketLists.size() - 1;
            mMineBottomId = mMineMarketLists.get(bottomPosi).getMarketid();
        }
    }

    public Map<Integer, List<MarketReaponse>> getAllDataMap() {
        return mAllMarketdatas;
    }

    /**
     * 根据标签Posi获取市场列表
     */
    public List<MarketReaponse> getListsByPos(int pos) {
        // A position at or past the map size gets a new empty list stored under it. This relies on
        // tab keys running from 0 to size - 1 without gaps.
        List<MarketReaponse> datas;
        if (pos >= mAllMarketdatas.size()) {
            datas = new ArrayList<MarketReaponse>();
            mAllMarketdatas.put(pos, datas);
        } else {
            datas = mAllMarketdatas.get(pos);
        }
        return datas;
    }

    final void processMarketLists(String targetType, int position, MarketTipResponse tipResponse) {
        String tipMessage = "";
        // First page: both lists are replaced. The response's first tip, if any, is put at the
        // front of the displayed list only.
        if ("first".equals(targetType)) {
            mAllWithOutAdMarkets.get(position).clear();
            mAllWithOutAdMarkets.get(position).addAll(tipResponse.getDatalist());

            List<MarketReaponse> deadLines = mAllMarketdatas.get(position);
            deadLines.clear();
            deadLines.addAll(mAllWithOutAdMarkets.get(position));

            if (tipResponse.getTiplist() != null && !tipResponse.getTiplist().isEmpty()) {
                deadLines.add(0, tipResponse.getTiplist().get(0));
            }
            getRightMarketIdInLists(position);
            // The server's tip position is stored for the tab's catalog. A missing or non-numeric
            // value becomes -1, which makes containsTip false.
            int posi = -1;
            try {
                posi = Integer.parseInt(tipResponse.getPosition());
            } catch (Exception e) {

            }
            mMarketPosition.put(mAllCategoryMap.get(position).getFirstCatalogId(), posi);

            // The reported count includes the tip: 9 markets plus a tip report 10.
            if (deadLines == null || deadLines.isEmpty()) {
                tipMessage = "暂无新业务， 休息一会儿";
            } else {
                tipMessage = "为您加载了" + deadLines.size() + "条新业务";
            }
        } else if ("refresh".equals(targetType)) {
            // Refresh: new markets go in front of the tip-free list, and the displayed list is
            // rebuilt from it, which drops the old tip. A new tip is put in front. Without a new
            // tip, a previously shown tip's position becomes -1, so the two lists line up one to
            // one again.
            List<MarketReaponse> modLists = mAllMarketdatas.get(position);
            modLists.clear();
            mAllWithOutAdMarkets.get(position).addAll(0, tipResponse.getDatalist());
            modLists.addAll(0, mAllWithOutAdMarkets.get(position));
            if (tipResponse.getTiplist() != null && !tipResponse.getTiplist().isEmpty()) {
                modLists.add(0, tipResponse.getTiplist().get(0));
            } else if (containsTip(position)) {
                mMarketPosition.put(mAllCategoryMap.get(position).getFirstCatalogId(), -1);
            }
            //根据MarketId更新下一次刷新的tpId
            getRightMarketIdInLists(position);

            // A stored tip position above 0 moves down by the number of new markets placed in
            // front: position 3 with 2 new items becomes 5. A position of 0 or -1 stays as it is.
            if (tipResponse.getDatalist() != null) {
                int beforeNum = mMarketPosition.get(mAllCategoryMap.get(position).getFirstCatalogId());
                if (beforeNum > 0) {
                    beforeNum += tipResponse.getDatalist().size();
                    mMarketPosition.put(mAllCategoryMap.get(position).getFirstCatalogId(), beforeNum);
                }
            }
            //更改tipMessage
            if (tipResponse.getDatalist() == null || tipResponse.getDatalist().isEmpty()) {
                tipMessage = "暂无新业务， 休息一会儿";
            } else {
                tipMessage = "为您加载了" + tipResponse.getDatalist().size() + "条新业务";
            }
        } else if ("load".equals(targetType)) {
            // Older page: it is appended to both lists. An empty page sets the all-loaded message,
            // and a non-empty one sends an empty message.
            mAllMarketdatas.get(position).addAll(tipResponse.getDatalist());
            mAllWithOutAdMarkets.get(position).addAll(tipResponse.getDatalist());
            //根据服务器返回的MarketId，更新要下拉的 MarketID
            getRightMarketIdInLists(position);

            if (tipResponse.getDatalist() == null || tipResponse.getDatalist().isEmpty()) {
                tipMessage = "全部加载完成";
            } else {
                tipMessage = "";
            }
        }
        // Every case notifies through onSubListDatas with the tab position. An unknown targetType
        // changes no list and sends an empty message.
        if (marketData != null) {
            marketData.onSubListDatas(position, tipMessage);
        }
    }

    public void getHotCity() {
        Map<String, String> params = new HashMap<String, String>();
        GsonRequest request = new GsonRequest<CityResponse>(Request.Method.POST,
                BizConstants.HOT_CITY, new TypeToken<CityResponse>() {
        }.getType(), new Response.Listener<CityResponse>() {
            @Override
            public void onResponse(CityResponse response) {
                // Only a successful reply replaces the stored cities. An unsuccessful reply is
                // dropped without a callback, while a network error reports onFailed(0).
                if (response != null && response.getSuccess()) {
                    mCityResponse = response;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (marketData != null) {
                    marketData.onFailed(0);
                }
            }
        });
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    public void getMarketCategorys() {
        // A cached reply is replayed with selected fixed at 0. Without a listener the request is
        // sent again, and a successful reply replaces the cache.
        if (mMarketLabelResponse != null && marketData != null) {
            marketData.onCategoryReturn(mMarketLabelResponse, 0);
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getInstance().getUserToken().getUid());
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);

        GsonRequest request = new GsonRequest<MarketLabelResponse>(Request.Method.POST,
                BizConstants.ALL_CATEGORYS + "?" + wrapper.getParamsString(), new TypeToken<MarketLabelResponse>() {
        }.getType(), new Response.Listener<MarketLabelResponse>() {
            @Override
            public void onResponse(MarketLabelResponse labelResponse) {
                if (labelResponse == null || !labelResponse.getSuccess()) {
                    if (marketData != null) {
                        marketData.onFailed(0);
                    }
                    return;
                }
                // The three category lists are stored, then the per-tab maps are built before the
                // listener is told, so it can request tab lists right away. selected is 1 when the
                // user has chosen categories.
                mMarketLabelResponse = labelResponse;
                mAllCategory = labelResponse.getCatalogList();
                mDefinedCatelogs = labelResponse.getDefinedCatalog();
                userSelectCatalogs = labelResponse.getUserselectdlist();
                processCategoryData();
                int selected = 0;
                if (userSelectCatalogs != null && !userSelectCatalogs.isEmpty()) {
                    selected = 1;
                }
                if (marketData != null) {
                    marketData.onCategoryReturn(labelResponse, selected);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (marketData != null) {
                    marketData.onFailed(0);
                }
            }
        });
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    public void saveLabels(final String labelsStr) {
        final String token = MyApplication.getInstance().getUserToken().getUid();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", token);
        params.put("catalogIds", labelsStr);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);

        GsonRequest<ResponseOperatorResultWrapper> requestGson = new GsonRequest<ResponseOperatorResultWrapper>(Request.Method.POST, BizConstants.MODIFY_LABELS + "?" + wrapper.getParamsString(), new TypeToken<ResponseOperatorResultWrapper>() {
        }.getType(), new Response.Listener<ResponseOperatorResultWrapper>() {
            @Override
            public void onResponse(ResponseOperatorResultWrapper wrapper) {
                if (wrapper == null || !wrapper.getSuccess()) {
                    if (mModifyMarket != null) {
                        // onModifyReturn gets 1 on success and 0 for a missing or unsuccessful
                        // reply or a network error. The local tab maps are not touched here.
                        mModifyMarket.onModifyReturn(0);
                    }
                    return;
                }
                if (mModifyMarket != null) {
                    mModifyMarket.onModifyReturn(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mModifyMarket != null) {
                    mModifyMarket.onModifyReturn(0);
                }
            }
        });
        MyApplication.getInstance().getRequestQueue().add(requestGson);
    }

    public void resetPosition() {
        // Sets every stored tip position to -1, so containsTip is false for all tabs and tabs 0 to
        // 2 send "-1" as position. Overwriting the values of existing keys while iterating keySet
        // is not a structural change to the HashMap.
        for (String key : mMarketPosition.keySet()) {
            mMarketPosition.put(key, -1);
        }
    }

    public void sortDatas() {
        // Rebuilds every per-tab map when the user's selected categories change. Tab 0 stays. Tabs
        // 1 to changeUp get the new selections with empty lists, "-1" cursors and tip position -1.
        // Every later tab i takes the old entry at i - changeUp + changeDown, which skips the
        // changeDown old selection tabs.
        if (mAllCategory == null && mDefinedCatelogs == null) {
            return;
        }
        int changeUp = 0;
        if (userSelectCatalogs != null) {
            changeUp = userSelectCatalogs.size();
        }
        int changeDown = 0;
        if (mUserLastSelectCatalogs != null) {
            changeDown = mUserLastSelectCatalogs.size();
        }
        if (changeUp == 0 && changeDown == 0) {
            return;
        }

        // Results go into new maps and replace the fields only after the loop, because the loop
        // still reads old entries at shifted indices.
        Map<Integer, CategoryMarket> catagoryTempUp = new HashMap<Integer, CategoryMarket>();
        Map<Integer, String> topTempUp = new HashMap<Integer, String>();
        Map<Integer, String> bootTempUp = new HashMap<Integer, String>();
        Map<String, Integer> marketPTempUp = new HashMap<String, Integer>();
        Map<Integer, List<MarketReaponse>> marketTempUp = new HashMap<Integer, List<MarketReaponse>>();
        Map<Integer, List<MarketReaponse>> without2MarketTempUp = new HashMap<Integer, List<MarketReaponse>>();

        // With no selection now, the range 1..changeUp is empty and every tab after 0 moves down.
        // For example, 6 old tabs with 2 previous selections give 4 tabs, and new tab 1 takes old
        // tab 3.
        if (changeUp == 0) {
            Map<Integer, CategoryMarket> catagoryTempDown = new HashMap<Integer, CategoryMarket>();
            Map<Integer, String> topTempDown = new HashMap<Integer, String>();
            Map<Integer, String> bootTempDown = new HashMap<Integer, String>();
            Map<String, Integer> marketPTempDown = new HashMap<String, Integer>();
            Map<Integer, List<MarketReaponse>> marketTempDown = new HashMap<Integer, List<MarketReaponse>>();
            Map<Integer, List<MarketReaponse>> without2MarketTempDown = new HashMap<Integer, List<MarketReaponse>>();


            // The new tab count is the old count plus the new selections minus the old ones.
            for (int i = 0; i < mAllCategoryMap.size() + changeUp - changeDown; i++) {
                if (i < 1 || i > changeUp) {
                    if (i == 0) {
                        catagoryTempDown.put(i, mAllCategoryMap.get(i));
                        topTempDown.put(i, mAllTopRefreshId.get(i));
                        bootTempDown.put(i, mAllBottomRefreshId.get(i));
                        marketTempDown.put(i, mAllMarketdatas.get(i));
                        without2MarketTempDown.put(i, mAllWithOutAdMarkets.get(i));
                        int sub = -1;
                        // Tip positions are re-keyed by catalog id and carried over, or set to -1
                        // when none was stored.
                        if (mMarketPosition.get(mAllCategoryMap.get(i).getFirstCatalogId()) != null) {
                            sub = mMarketPosition.get(mAllCategoryMap.get(i).getFirstCatalogId());
                        }
                        marketPTempDown.put(mAllCategoryMap.get(i).getFirstCatalogId(), sub);
                    } else {
                        catagoryTempDown.put(i, mAllCategoryMap.get(i - changeUp + changeDown));
                        topTempDown.put(i, mAllTopRefreshId.get(i - changeUp + changeDown));
                        bootTempDown.put(i, mAllBottomRefreshId.get(i - changeUp + changeDown));
                        marketTempDown.put(i, mAllMarketdatas.get(i - changeUp + changeDown));
                        without2MarketTempDown.put(i, mAllWithOutAdMarkets.get(i - changeUp + changeDown));
                        int sub = -1;
                        if (mMarketPosition.get(mAllCategoryMap.get(i - changeUp + changeDown).getFirstCatalogId()) != null) {
                            sub = mMarketPosition.get(mAllCategoryMap.get(i - changeUp + changeDown).getFirstCatalogId());
                        }
                        marketPTempDown.put(mAllCategoryMap.get(i - changeUp + changeDown).getFirstCatalogId(), sub);
                    }
                } else {
                    catagoryTempDown.put(i, userSelectCatalogs.get(i - 1));
                    ArrayList<MarketReaponse> list = new ArrayList<MarketReaponse>();
                    ArrayList<MarketReaponse> list2 = new ArrayList<MarketReaponse>();
                    marketTempDown.put(i, list);
                    topTempDown.put(i, "-1");
                    bootTempDown.put(i, "-1");
                    without2MarketTempDown.put(i, list2);
                    marketPTempDown.put(userSelectCatalogs.get(i - 1).getFirstCatalogId(), -1);
                }
            }
            mMarketPosition.clear();
            mMarketPosition.putAll(marketPTempDown);

            mAllCategoryMap.clear();
            mAllCategoryMap.putAll(catagoryTempDown);

            mAllMarketdatas.clear();
            mAllMarketdatas.putAll(marketTempDown);

            mAllTopRefreshId.clear();
            mAllTopRefreshId.putAll(topTempDown);

            mAllBottomRefreshId.clear();
            mAllBottomRefreshId.putAll(bootTempDown);

            mAllWithOutAdMarkets.clear();
            mAllWithOutAdMarkets.putAll(without2MarketTempDown);
        } else {
            // Worked case: 6 old tabs with 2 previous selections and 3 new ones give 7 tabs. Tabs
            // 1 to 3 are new, and tab 4 takes old tab 3 (4 - 3 + 2).
            for (int i = 0; i < mAllCategoryMap.size() + changeUp - changeDown; i++) {
                if (i < 1 || i > changeUp) {
                    if (i == 0) {
                        catagoryTempUp.put(i, mAllCategoryMap.get(i));
                        topTempUp.put(i, mAllTopRefreshId.get(i));
                        bootTempUp.put(i, mAllBottomRefreshId.get(i));
                        marketTempUp.put(i, mAllMarketdatas.get(i));
                        without2MarketTempUp.put(i, mAllWithOutAdMarkets.get(i));
                        int sub = -1;
                        if (mMarketPosition.get(mAllCategoryMap.get(i).getFirstCatalogId()) != null) {
                            sub = mMarketPosition.get(mAllCategoryMap.get(i).getFirstCatalogId());
                        }
                        marketPTempUp.put(mAllCategoryMap.get(i).getFirstCatalogId(), sub);
                    } else {
                        catagoryTempUp.put(i, mAllCategoryMap.get(i - changeUp + changeDown));
                        topTempUp.put(i, mAllTopRefreshId.get(i - changeUp + changeDown));
                        bootTempUp.put(i, mAllBottomRefreshId.get(i - changeUp + changeDown));
                        marketTempUp.put(i, mAllMarketdatas.get(i - changeUp + changeDown));
                        without2MarketTempUp.put(i, mAllWithOutAdMarkets.get(i - changeUp + changeDown));
                        int sub = -1;
                        if (mMarketPosition.get(mAllCategoryMap.get(i - changeUp + changeDown).getFirstCatalogId()) != null) {
                            sub = mMarketPosition.get(mAllCategoryMap.get(i - changeUp + changeDown).getFirstCatalogId());
                        }
                        marketPTempUp.put(mAllCategoryMap.get(i - changeUp + changeDown).getFirstCatalogId(), sub);
                    }
                } else {
                    catagoryTempUp.put(i, userSelectCatalogs.get(i - 1));
                    ArrayList<MarketReaponse> list = new ArrayList<MarketReaponse>();
                    ArrayList<MarketReaponse> list2 = new ArrayList<MarketReaponse>();
                    marketTempUp.put(i, list);
                    topTempUp.put(i, "-1");
                    bootTempUp.put(i, "-1");
                    without2MarketTempUp.put(i, list2);
                    marketPTempUp.put(userSelectCatalogs.get(i - 1).getFirstCatalogId(), -1);
                }
            }
            mMarketPosition.clear();
            mMarketPosition.putAll(marketPTempUp);

            mAllCategoryMap.clear();
            mAllCategoryMap.putAll(catagoryTempUp);

            mAllMarketdatas.clear();
            mAllMarketdatas.putAll(marketTempUp);

            mAllTopRefreshId.clear();
            mAllTopRefreshId.putAll(topTempUp);

            mAllBottomRefreshId.clear();
            mAllBottomRefreshId.putAll(bootTempUp);

            mAllWithOutAdMarkets.clear();
            mAllWithOutAdMarkets.putAll(without2MarketTempUp);
        }

        // Keeps this selection as the baseline for the next call. A null selection makes the
        // baseline null, so the next call counts changeDown as 0.
        if (mUserLastSelectCatalogs == null) {
            mUserLastSelectCatalogs = new ArrayList<CategoryMarket>();
        }
        mUserLastSelectCatalogs.clear();
        if (userSelectCatalogs == null) {
            mUserLastSelectCatalogs = null;
        } else {
            mUserLastSelectCatalogs.addAll(userSelectCatalogs);
        }
        // Writes the current lists into the cached label reply and replays it to the listener. The
        // reply object is created here if categories were never fetched.
        if (marketData != null) {
            if (mMarketLabelResponse == null) {
                mMarketLabelResponse = new MarketLabelResponse();
            }
            mMarketLabelResponse.setCatalogList(mAllCategory);
            mMarketLabelResponse.setDefinedCatalog(mDefinedCatelogs);
            mMarketLabelResponse.setUserselectdlist(userSelectCatalogs);

            int selected = 0;
            if (userSelectCatalogs != null && !userSelectCatalogs.isEmpty()) {
                selected = 1;
            }
            marketData.onCategoryReturn(mMarketLabelResponse, selected);
        }

    }

    /*
     * 依次为自定义分类、自选分类、全部分类建立每个标签位置对应的数据容器
     */
    final void processCategoryData() {
        // Keys count up across all three groups. With 1 defined, 2 selected and 4 server
        // categories, the server ones land at keys 3 to 6, the same order getPosInAllCategory
        // rebuilds.
        if (mAllCategory == null && mDefinedCatelogs == null) {
            return;
        }
        int key = 0;
        int lengthHot = mAllCategory.size();
        int lengthNew = mDefinedCatelogs.size();
        if (userSelectCatalogs != null) {
            selectLength = userSelectCatalogs.size();
        }
        mCategories = new ArrayList<String>();
        mSubCategory = new HashMap<Integer, List<String>>();

        for (int i = 0; i < lengthNew; i++, key++) {
            mAllCategoryMap.put(key, mDefinedCatelogs.get(i));
            List<MarketReaponse> list = new ArrayList<MarketReaponse>();
            List<MarketReaponse> list2 = new ArrayList<MarketReaponse>();
            mAllMarketdatas.put(key, list);
            mAllTopRefreshId.put(key, "-1");
            mAllBottomRefreshId.put(key, "-1");
            mAllWithOutAdMarkets.put(key, list2);
            mMarketPosition.put(mDefinedCatelogs.get(i).getFirstCatalogId(), -1);
        }

        for (int i = 0; i < selectLength; i++, key++) {
            mAllCategoryMap.put(key, userSelectCatalogs.get(i));
            List<MarketReaponse> list = new ArrayList<MarketReaponse>();
            List<MarketReaponse> list2 = new ArrayList<MarketReaponse>();
            mAllMarketdatas.put(key, list);
            mAllTopRefreshId.put(key, "-1");
            mAllBottomRefreshId.put(key, "-1");
            mAllWithOutAdMarkets.put(key, list2);
            mMarketPosition.put(userSelectCatalogs.get(i).getFirstCatalogId(), -1);
        }

        int catPos = 0;
        for (int i = 0; i < lengthHot; i++) {
            // Categories with id "0" still get a tab but are left out of mCategories and
            // mSubCategory, so catPos can lag behind the tab key.
            if (!"0".equals(mAllCategory.get(i).getFirstCatalogId())) {
                String category = mAllCategory.get(i).getFirstCatalogName();
                mCategories.add(category);
                List<SubCategorymarket> subs = mAllCategory.get(i).getSecondCatalogs();

                List<String> subStrs = new ArrayList<String>();
                if (subs != null) {
                    for (int t = 0; t < subs.size(); t++) {
                        subStrs.add(subs.get(t).getSecondcatalogname());
                    }
                }
                mSubCategory.put(catPos, subStrs);
                catPos++;
            }
            mAllCategoryMap.put(key, mAllCategory.get(i));
            List<MarketReaponse> list = new ArrayList<MarketReaponse>();
            List<MarketReaponse> list2 = new ArrayList<MarketReaponse>();

            mAllMarketdatas.put(key, list);
            mAllTopRefreshId.put(key, "-1");
            mAllBottomRefreshId.put(key, "-1");
            mAllWithOutAdMarkets.put(key, list2);
            mMarketPosition.put(mAllCategory.get(i).getFirstCatalogId(), -1);
            key++;
        }
    }

    /**
     * On success, the praise count and flag are updated in tab pos's two lists and in the user's
     * list, then the tab is redrawn. After that, the operation and detail listeners get position
     * and localId. The uid and marketId are read when Volley sends the request.
     */
    public void praisesend(final String marketid, final int position, final int localId, final int pos, final String praisenum) {
        GsonRequest<ResponseOperatorResultWrapper> request = new GsonRequest<ResponseOperatorResultWrapper>(Request.Method.POST,
                BizConstants.MARKET_PRAISE, new TypeToken<ResponseOperatorResultWrapper>() {
        }.getType(), new Response.Listener<ResponseOperatorResultWrapper>() {
            @Override
            public void onResponse(ResponseOperatorResultWrapper wrapper) {
                if (wrapper == null || !wrapper.getSuccess()) {
                    if (marketData != null) {
                        marketData.onFailed(position);
                    }
                    return;
                }
                synPraiseData(mAllMarketdatas.get(pos), marketid, localId, praisenum);
                synPraiseData(mAllWithOutAdMarkets.get(pos), marketid, localId, praisenum);
                synPraiseData(mMineMarketLists, marketid, localId, praisenum);
                if (marketData != null) {
                    marketData.onRefresh(pos);
                }
                if (mMarketDone != null) {
                    mMarketDone.onMarketOperator(position, localId);
                }
                if (detailCallBack != null) {
                    detailCallBack.onOperatorReturn(position, localId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (marketData != null) {
                    marketData.onFailed(localId);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", MyApplication.getInstance().getUserToken().getUid());
                params.put("marketId", marketid);
                return params;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Linear search by marketId that returns the first match, or null when there is none.
     */
    final MarketReaponse getCampaignInMineById(String businId) {
        for (MarketReaponse campa : mMineMarketLists) {
            if (campa.getMarketid().equals(businId)) {
                return campa;
            }
        }
        return null;
    }

    final MarketReaponse getCampaignById(String businId, int target) {
        // Same search in one tab's displayed list, so a tip item is matched like any market.
        for (MarketReaponse campa : mAllMarketdatas.get(target)) {
            if (campa.getMarketid().equals(businId)) {
                return campa;
            }
        }
        return null;
    }

    /**
     * Updates only the first market with the id. localId 0 removes a praise: "5" becomes "4" with
     * ispraise "N", and a count below 1 or unparsable is taken as 0 before subtracting. Any other
     * localId adds one: "5" becomes "6" with "Y", and an unparsable count gives "1".
     */
    final void synPraiseData(List<MarketReaponse> lists, String marketId, int localId, String praisenum) {
        if (lists == null) {
            return;
        }
        int i;
        for (i = 0; i < lists.size(); i++) {
            if (marketId.equals(lists.get(i).getMarketid())) {
                if (localId == 0) {
                    int total = 0;
                    try {
                        total = Integer.valueOf(praisenum);
                    } catch (Exception e) {
                    }
                    if (total < 1) {
                        total = 0;
                    }
                    total -= 1;
                    lists.get(i).setPraisenum(String.valueOf(total));
                    lists.get(i).setIspraise("N");
                } else {
                    int total = 0;
                    try {
                        total = Integer.valueOf(praisenum);
                    } catch (Exception e) {

                    }
                    lists.get(i).setPraisenum(String.valueOf(total + 1));
                    lists.get(i).setIspraise("Y");
                }
                break;
            }
        }
    }

    /**
     * Sets isCollected on the first market with the id: value 0 stores "false", and any other
     * value stores "true".
     */
    final void synCollectData(List<MarketReaponse> lists, String marketId, int localId) {
        if (lists == null) {
            return;
        }
        int i;
        for (i = 0; i < lists.size(); i++) {
            if (marketId.equals(lists.get(i).getMarketid())) {
                if (localId == 0) {
                    lists.get(i).setIsCollected("false");
                } else {
                    lists.get(i).setIsCollected("true");
                }
                break;
            }
        }
    }

    public void unPraisesend(final String marketid, final int position, final int localId, final int pos, final String praisenum) {
        // Same flow as praisesend, except the parameters are fixed in the URL at call time and the
        // uid comes from the current user info instead of the token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("marketId", marketid);
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);

        GsonRequest<ResponseOperatorResultWrapper> request = new GsonRequest<ResponseOperatorResultWrapper>(Request.Method.POST,
                BizConstants.MARKET_UNPRAISE + "?" + wrapper.getParamsString(), new TypeToken<ResponseOperatorResultWrapper>() {
        }.getType(), new Response.Listener<ResponseOperatorResultWrapper>() {
            @Override
            public void onResponse(ResponseOperatorResultWrapper wrapper) {
                if (wrapper == null || !wrapper.getSuccess()) {
                    if (marketData != null) {
                        marketData.onFailed(position);
                    }
                    return;
                }
                synPraiseData(mAllMarketdatas.get(pos), marketid, localId, praisenum);
                synPraiseData(mAllWithOutAdMarkets.get(pos), marketid, localId, praisenum);
                /**
                 * 我的列表
                 */
                synPraiseData(mMineMarketLists, marketid, localId, praisenum);
                if (marketData != null) {
                    marketData.onRefresh(pos);
                }
                if (mMarketDone != null) {
                    mMarketDone.onMarketOperator(position, localId);
                }
                if (detailCallBack != null) {
                    detailCallBack.onOperatorReturn(position, localId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (marketData != null) {
                    marketData.onFailed(localId);
                }
            }
        });
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    final List<MarketReaponse> getMarketCatalogByid(String firstId) {
        // Maps a category id to its displayed tab list. An unknown id gives a position equal to
        // the category count, and null is returned when that is past the map size.
        int pos = getPosInAllCategory(firstId);
        if (pos < mAllMarketdatas.size()) {
            return mAllMarketdatas.get(pos);
        }
        return null;
    }

    /**
     * 根据分类Id获取不含tip的列表
     */
    private List<MarketReaponse> getMarket2CatalogByid(String firstId) {
        // Same lookup for the tip-free list of the category.
        int pos = getPosInAllCategory(firstId);
        if (pos < mAllWithOutAdMarkets.size()) {
            return mAllWithOutAdMarkets.get(pos);
        }
        return null;
    }

    public void getMineDataFromServer(boolean isFirst, int target, final String token) {
        // Opening with a non-empty cached list and isFirst set only notifies the listener; no
        // request is sent.
        if (mMineMarketLists != null && mMineMarketLists.size() > 0 && isFirst) {
            if (monMineResponse != null) {
                monMineResponse.onMineCampaigns();
            }
            return;
        }
        final String targetType;
        String updateId = "-1";
        // target 10 pages older items from the bottom cursor, and 5 fetches newer ones from the
        // top cursor. Any other value reloads the first page but still sends the top cursor. The
        // null branch sends "-1".
        if (mMineMarketLists == null) {
            targetType = "first";
        } else if (target == 10) {
            updateId = mMineBottomId;
            targetType = "load";
        } else if (target == 5) {
            updateId = mMineTopId;
            targetType = "refresh";
        } else {
            updateId = mMineTopId;
            targetType = "first";
        }
        final String category = "";
        final String secondCat = "";
        final String marketName = "";
        RequestParamsWrapper wrapper;

        final Map<String, String> myMarketParams = new HashMap<String, String>();
        myMarketParams.put("uid", token);
        myMarketParams.put("marketId", updateId);
        myMarketParams.put("target", targetType);
        myMarketParams.put("type", "my");
        myMarketParams.put("pageSize", "10");
        myMarketParams.put("firstCatalog", category);
        myMarketParams.put("secondCatalog", secondCat);
        myMarketParams.put("marketName", marketName);

        wrapper = new RequestParamsWrapper(myMarketParams, true);

        GsonRequest request = new GsonRequest<MarketTipResponse>(Request.Method.POST,
                BizConstants.GET_MARKET + "?" + wrapper.getParamsString(), new TypeToken<MarketTipResponse>() {
        }.getType(), new Response.Listener<MarketTipResponse>() {
            @Override
            public void onResponse(MarketTipResponse tipResponse) {
                if (tipResponse == null || !tipResponse.getSuccess()) {
                    if (monMineResponse != null) {
                        monMineResponse.onFailed(0);
                    }
                    return;
                }
                processMineLists(tipResponse, targetType);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (monMineResponse != null) {
                    monMineResponse.onFailed(0);
                }
            }
        });
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * first replaces the list, refresh prepends, and load appends. The cursors are then taken from
     * the ends of the list, and the listener is notified even for an unknown target that changed
     * nothing.
     */
    final void processMineLists(MarketTipResponse tipResponse, String targetType) {
        if ("first".equals(targetType)) {
            mMineMarketLists.clear();
            mMineMarketLists.addAll(tipResponse.getDatalist());
            getRightMarketIdInMine();
        } else if ("refresh".equals(targetType)) {
            mMineMarketLists.addAll(0, tipResponse.getDatalist());
            getRightMarketIdInMine();
        } else if ("load".equals(targetType)) {
            mMineMarketLists.addAll(tipResponse.getDatalist());
            getRightMarketIdInMine();
        }
        if (monMineResponse != null) {
            monMineResponse.onMineCampaigns();
        }
    }

    /**
     * The user's list is trimmed by index localId, not by id. Then the category's two lists are
     * trimmed by id, then tab 0's lists unless the category is tab 0. A localId past the end of
     * the user's list skips that list.
     */
    final void synDataAfterDelete(String firstId, int localId, String marketId) {
        //mine
        if (mMineMarketLists.size() > localId) {
            mMineMarketLists.remove(localId);
            if (monMineResponse != null) {
                monMineResponse.onMineCampaigns();
            }
        }

        List<MarketReaponse> list = getMarketCatalogByid(firstId);
        List<MarketReaponse> list2 = getMarket2CatalogByid(firstId);
        // Nothing beyond the user's list changes when the category's displayed list is missing or
        // empty.
        if (list != null && !list.isEmpty()) {
            int i;
            for (i = 0; i < list.size(); i++) {
                if (marketId.equals(list.get(i).getMarketid()))
                    break;
            }
            if (i < list.size()) {
                list.remove(i);
            }
            // The tip-free list is searched on its own, because a tip shifts indices between the
            // two lists.
            for (i = 0; i < list2.size(); i++) {
                if (marketId.equals(list2.get(i).getMarketid()))
                    break;
            }
            if (i < list2.size()) {
                list2.remove(i);
            }

            //Refresh MarketALL
            int pos = getPosInAllCategory(firstId);
            if (marketData != null) {
                marketData.onRefresh(pos);
            }

            if (pos == 0) return;
            list = mAllMarketdatas.get(0);
            if (list.size() > 0) {
                for (i = 0; i < list.size(); i++) {
                    if (marketId.equals(list.get(i).getMarketid())) {
                        break;
                    }
                }
                if (i < list.size()) {
                    list.remove(i);
                    if (marketData != null) {
                        marketData.onRefresh(0);
                    }
                }
                list2 = mAllWithOutAdMarkets.get(0);
                for (i = 0; i < list2.size(); i++) {
                    if (marketId.equals(list2.get(i).getMarketid())) {
                        break;
                    }
                }
                if (i < list2.size()) {
                    list2.remove(i);
                }
            }
        }
    }

    public void deleteAfter(String marketId, String primaryCategor, String remarkCategor) {
        // Removes the market from the user's list and primaryCategor's tabs through the
        // two-argument form, then from remarkCategor's lists when that id is non-empty.
        deleteAfter(marketId, primaryCategor);
        if (TextUtils.isEmpty(remarkCategor)) {
            return;
        }

        List<MarketReaponse> list = getMarketCatalogByid(remarkCategor);
        List<MarketReaponse> list2 = getMarket2CatalogByid(remarkCategor);
        if (list == null) {
            return;
        }
        int i;
        if (list.size() > 0) {
            //current type list
            for (i = 0; i < list.size(); i++) {
                if (marketId.equals(list.get(i).getMarketid())) {
                    break;
                }
            }
            if (i < list.size()) {
                list.remove(i);
                if (marketData != null) {
                    marketData.onRefresh(getPosInAllCategory(remarkCategor));
                }
            }
        }

        if (list2.size() > 0) {
            //other list
            for (i = 0; i < list2.size(); i++) {
                if (marketId.equals(list2.get(i).getMarketid())) {
                    break;
                }
            }
            if (i < list2.size()) {
                list2.remove(i);
            }
        }
    }

    public void deleteAfter(String marketId, String primaryCategor) {
        // Matches by marketId in each list. Tab 0's displayed and tip-free lists are searched
        // separately (i and t), because they differ by the tip.
        int i;
        if (mMineMarketLists.size() > 0) {
            for (i = 0; i < mMineMarketLists.size(); i++) {
                if (mMineMarketLists.get(i).getMarketid().equals(marketId)) {
                    break;
                }
            }
            if (i < mMineMarketLists.size()) {
                mMineMarketLists.remove(i);
                if (monMineResponse != null) {
                    monMineResponse.onMineCampaigns();
                }
            }
        }
        //refresh our category
        List<MarketReaponse> list = getMarketCatalogByid(primaryCategor);
        List<MarketReaponse> list2 = getMarket2CatalogByid(primaryCategor);
        if (list.size() > 0) {
            //current type list
            for (i = 0; i < list.size(); i++) {
                if (marketId.equals(list.get(i).getMarketid())) {
                    break;
                }
            }
            if (i < list.size()) {
                list.remove(i);
                if (marketData != null) {
                    marketData.onRefresh(getPosInAllCategory(primaryCategor));
                }
            }
        }

        if (list2.size() > 0) {
            //other list
            for (i = 0; i < list2.size(); i++) {
                if (marketId.equals(list2.get(i).getMarketid())) {
                    break;
                }
            }
            if (i < list2.size()) {
                list2.remove(i);
            }
        }
        // When the category itself is tab 0, its lists were already handled above.
        if (getPosInAllCategory(primaryCategor) == 0) return;
        list = mAllMarketdatas.get(0);

        list2 = mAllWithOutAdMarkets.get(0);
        if (list.size() > 0) {
            for (i = 0; i < list.size(); i++) {
                if (marketId.equals(list.get(i).getMarketid())) {
                    break;
                }
            }
            int t;
            for (t = 0; t < list2.size(); t++) {
                if (marketId.equals(list2.get(t).getMarketid())) {
                    break;
                }
            }
            if (i < list.size()) {
                list.remove(i);
                if (marketData != null) {
                    marketData.onRefresh(0);
                }
            }
            if (t < list2.size()) {
                list2.remove(t);
            }

        }
    }

    /**
     * pos is used as the tab for onFailed and also as the index into the user's list in
     * synDataAfterDelete. The operation listener gets 2 as its second value after a delete.
     */
    public void deleteMarket(final String businId, final String firstId, final int pos) {
        final String token = MyApplication.getInstance().getUserToken().getUid();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", token);
        params.put("marketId", businId);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
        GsonRequest<ResponseOperatorResultWrapper> request = new GsonRequest<ResponseOperatorResultWrapper>(Request.Method.POST,
                BizConstants.MARKET_DELETE + "?" + wrapper.getParamsString(), new TypeToken<ResponseOperatorResultWrapper>() {
        }.getType(), new Response.Listener<ResponseOperatorResultWrapper>() {
            @Override
            public void onResponse(ResponseOperatorResultWrapper wrapper) {
                if (wrapper == null || !wrapper.getSuccess()) {
                    if (marketData != null) {
                        marketData.onFailed(pos);
                    }
                    return;
                }
                synDataAfterDelete(firstId, pos, businId);
                if (mMarketDone != null) {
                    mMarketDone.onMarketOperator(pos, 2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (marketData != null) {
                    marketData.onFailed(0);
                }
            }
        });
        MyApplication.getInstance().getRequestQueue().add(request);
    }


    public void getMarketDetailById(final String businId, final String targetType) {
        final String token = MyApplication.getInstance().getUserToken().getUid();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", token);
        params.put("businessId", businId);
        params.put("type", targetType);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);

        GsonRequest<MarketDetailResponse> detailRequest =
                new GsonRequest<MarketDetailResponse>(Request.Method.POST,
                        BizConstants.BUSINESS_DETAIL + "?" + wrapper.getParamsString(), new TypeToken<MarketDetailResponse>() {
                }.getType(), new Response.Listener<MarketDetailResponse>() {
                    @Override
                    public void onResponse(MarketDetailResponse response) {
                        // The reply is passed on as is, even when unsuccessful, so the listener
                        // has to check it.
                        if (detailCallBack != null) {
                            detailCallBack.onDetailData(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed load is reported like an empty one, which closes the screen.
                        if (detailCallBack != null) {
                            detailCallBack.onDetailData(null);
                        }
                    }
                });
        MyApplication.getInstance().getRequestQueue().add(detailRequest);
    }

    /**
     * Empties the shared lists and maps and drops the singleton, so getInstance builds a fresh
     * manager next. Holders of this object keep the emptied one, along with its cached label
     * reply, city data and listeners.
     */
    public void clear() {
        if (mAllCategory != null) {
            mAllCategory.clear();
        }
        if (mCategories != null) {
            mCategories.clear();
        }
        if (mSubCategory != null) {
            mSubCategory.clear();
        }
        mAllCategoryMap.clear();
        mAllTopRefreshId.clear();
        mAllBottomRefreshId.clear();
        mMarketPosition.clear();
        marketManager = null;
        mAllMarketdatas.clear();
        mMineMarketLists.clear();
    }

    public void collectMarkets(final String type, final String businId, final int localId, final int globlePos, final int value, final String targetType, final String firstCategor) {
        GsonRequest<ResponseOperatorResultWrapper> request = new GsonRequest<ResponseOperatorResultWrapper>(Request.Method.POST,
                BizConstants.MARKET_COLLECT, new TypeToken<ResponseOperatorResultWrapper>() {
        }.getType(), new Response.Listener<ResponseOperatorResultWrapper>() {
            @Override
            public void onResponse(ResponseOperatorResultWrapper wrapper) {
                // A missing or unsuccessful reply calls onCollectOperator with localId. A success
                // calls the market, detail and search listeners with globlePos, then updates tab
                // localId's two lists.
                if (wrapper == null || !wrapper.getSuccess()) {
                    if (marketData != null) {
                        marketData.onCollectOperator(localId, value);
                    }
                    return;
                }
                if (marketData != null) {
                    marketData.onCollectOperator(globlePos, value);
                }
                if (detailCallBack != null) {
                    detailCallBack.onCollectOperator(globlePos, value);
                }
                if (mSearchDone != null) {
                    mSearchDone.onCollectOperator(globlePos, value);
                }
                synCollectData(mAllMarketdatas.get(localId), businId, value);
                synCollectData(mAllWithOutAdMarkets.get(localId), businId, value);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (marketData != null) {
                    marketData.onFailed(localId);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", MyApplication.getInstance().getUserToken().getUid());
                params.put("businessId", businId);
                params.put("type", type);
                return params;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    public void unCollectMarkets(final String type, final String businId, final int localId, final int globlePos, final int value, final String targetType, final String firstCategor) {
        // Unlike collectMarkets, this also updates the user's own list, and its parameters are
        // fixed in the URL when the method is called.
        final String token = MyApplication.getInstance().getUserToken().getUid();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", token);
        params.put("businessId", businId);
        params.put("type", type);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);

        GsonRequest<ResponseOperatorResultWrapper> request = new GsonRequest<ResponseOperatorResultWrapper>(Request.Method.POST,
                BizConstants.MARKET_UNCOLLECT + "?" + wrapper.getParamsString(), new TypeToken<ResponseOperatorResultWrapper>() {
        }.getType(), new Response.Listener<ResponseOperatorResultWrapper>() {
            @Override
            public void onResponse(ResponseOperatorResultWrapper wrapper) {
                if (wrapper == null || !wrapper.getSuccess()) {
                    if (marketData != null) {
                        marketData.onCollectOperator(localId, value);
                    }
                    return;
                }
                if (marketData != null) {
                    marketData.onCollectOperator(globlePos, value);
                }
                synCollectData(mAllMarketdatas.get(localId), businId, value);
                synCollectData(mAllWithOutAdMarkets.get(localId), businId, value);
                /**
                 * 更新 我的列表
                 */
                synCollectData(mMineMarketLists, businId, value);

                /**
                 * 更新 搜索结果列表
                 */
                if (mSearchDone != null) {
                    mSearchDone.onCollectOperator(globlePos, value);
                }
                if (detailCallBack != null) {
                    detailCallBack.onCollectOperator(globlePos, value);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (marketData != null) {
                    marketData.onFailed(0);
                }
            }
        });
        MyApplication.getInstance().getRequestQueue().add(request);

    }

    public void getHotRecommendTypes() {
        // Sends an empty body. A non-null reply reaches the hot-list listener without a success
        // check, and errors are ignored.
        GsonRequest<HotSearchWords> request = new GsonRequest<HotSearchWords>(Request.Method.POST,
                BizConstants.BUSINESS_HOT_SEARCH_WORD, new TypeToken<HotSearchWords>() {
        }.getType(), new Response.Listener<HotSearchWords>() {
            @Override
            public void onResponse(HotSearchWords words) {
                if (words != null && mhotLists != null) {
                    mhotLists.onHotReturn(words);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    public void setHotCallBack(hotLists mhotLists) {
        this.mhotLists = mhotLists;

    }

    /**
     * The query text is sent as target and myMarketIds as marketId. Filters come from
     * mMarketSearchConditionState when it is set; otherwise every filter is sent empty.
     */
    public void startSearch(final String marketName, final String myMarketIds) {
        final String token = MyApplication.getInstance().getUserToken().getUid();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uid", token);
        params.put("marketId", myMarketIds);
        params.put("target", marketName);
        params.put("type", "searcher");
        params.put("pageSize", "10");

        if (mMarketSearchConditionState == null) {
            params.put("recentUpdate", "");
            params.put("city", "");
            params.put("mode", "");
            params.put("secondCatalog", "");
            params.put("firstCatalog", "");
        } else {
            // A negative chosen time means no time filter.
            params.put("recentUpdate", mMarketSearchConditionState.getmChooseTime() < 0 ? "" : String.valueOf(mMarketSearchConditionState.getmChooseTime()));
            String myCity = mMarketSearchConditionState.getmArea();
            // An area equal to "不限" sends an empty city. Any other value, including an empty one,
            // is sent as is.
            params.put("city", !TextUtils.isEmpty(mMarketSearchConditionState.getmArea()) && "不限".equals(mMarketSearchConditionState.getmArea()) ? "" : myCity);
            params.put("mode", mMarketSearchConditionState.getmMode());
            // The first-catalog filter is 1-based into mAllCategory, with 0 or below meaning none,
            // so value 2 picks mAllCategory.get(1). The second filter is a 0-based index into that
            // category's second catalogs, and a negative value means none.
            if (mMarketSearchConditionState.getmFirstCatelogId() <= 0) {
                params.put("secondCatalog", "");
                params.put("firstCatalog", "");
            } else {
                params.put("firstCatalog", mAllCategory.get(mMarketSearchConditionState.getmFirstCatelogId() - 1).getFirstCatalogId());
                if (mMarketSearchConditionState.getmSecondCatelogId() < 0) {
                    params.put("secondCatalog", "");
                } else {
                    params.put("secondCatalog", mAllCategory.get(mMarketSearchConditionState.getmFirstCatelogId() - 1).getSecondCatalogs().get(mMarketSearchConditionState.getmSecondCatelogId()).getSecondcatalogid());
                }
            }
        }
        params.put("redirect", "0");

        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
        GsonRequest<MarketTipResponse> request = new GsonRequest<MarketTipResponse>(Request.Method.POST,
                BizConstants.MARKET_PRECISE_SEARCH + "?" + wrapper.getParamsString(),
                new TypeToken<MarketTipResponse>() {
                }.getType(), new Response.Listener<MarketTipResponse>() {
            @Override
            public void onResponse(MarketTipResponse wrapper) {
                if (wrapper == null || !wrapper.getSuccess()) {
                    if (mSearchDone != null) {
                        mSearchDone.onException(0);
                    }
                    return;
                }
                List<MarketReaponse> cleans = wrapper.getDatalist();
                if (cleans != null) {
                    int size = wrapper.getDatalist().size();
                    MarketReaponse clean;
                    for (int i = 0; i < size; i++) {
                        clean = cleans.get(i);
                        // Results without a first-catalog id get "0", so later lookups that call
                        // equals on that id get a value.
                        if (clean.getFirstcatalogid() == null) {
                            clean.setFirstcatalogid("0");
                        }
                    }
                }
                if (mSearchDone != null) {
                    mSearchDone.onData(wrapper, marketName);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mSearchDone != null) {
                    mSearchDone.onException(0);
                }
            }
        });
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Receives a position and an operation code: the praise localId after praise changes, 2 after
     * a delete.
     */
    public interface MarketDone {
        void onMarketOperator(int gloablePos, int localId);
    }

    public interface FilterListCallBack {
        void onList(List<MarketReaponse> cs, String targetType);

        void synCommentsNum(String commentnum);

        void onOperator(int pos, int type, int globlePos);

    }

    /**
     * onComments and onCollectOperator receive the search screen's own indices, passed through
     * from the caller.
     */
    public interface searchDone {
        void onComments(int localId, String comments);

        void onData(MarketTipResponse cs, String targetType);

        void onException(int id);

        void onCollectOperator(int globlePos, int value);
    }

    public interface detailCallBack {
        void onDetailData(MarketDetailResponse edata);

        void onOperatorReturn(int globlePos, int value);

        void onCollectOperator(int globlePos, int value);
    }

    public interface modifyMarket {
        void onModifyReturn(int flag);
    }

    /**
     * Main market screen listener. It receives the category list, tab redraws by position,
     * failures, new tab data with a message, and collect results.
     */
    public interface onMarketData {
        void onCategoryReturn(MarketLabelResponse response, int selected);

        void onRefresh(int posiIndex);

        void onFailed(int posiIndex);

        /**
         * @param localPosition 标签位置
         * @param tip           提示信息
         */
        void onSubListDatas(int localPosition, String tip);


        void onCollectOperator(int localId, int value);
    }

    public interface onMineResponse {
        void onMineCampaigns();

        void onFailed(int id);

        void onRefresh(int action);
    }

    public interface hotLists {
        void onHotReturn(HotSearchWords words);
    }
}
