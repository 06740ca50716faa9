/*
 * Keeps per-label news lists in memory and loads them from the server a page at a time, where a
 * page is a label's index in mAllLabels. getAllLab must succeed first: it fills mAllLabels, saves
 * the labels to the database and creates one empty list per index in mNewsMap. initCircleLists
 * then picks a rid cursor and sends the request through the activity. For "load" the cursor is the
 * bottom rid kept in memory; otherwise it is the rid stored in the database for the tag.
 * processNews merges the reply into the page's list, advances the top or bottom rid and reports
 * through the single AllNewsCallback. The class is a shared singleton whose static activity is
 * replaced on every getInstance call.
 */
package com.melnotia.financeapp.activities.moments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTBaseActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.db.DBOperator;
import com.melnotia.financeapp.db.DatabaseHelper;
import com.melnotia.financeapp.entities.CircleBeanResponse;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.Label;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻获取并且更新rid，并且返回给前端
 */
public class NewsManager {

    /**
     * Static and overwritten by every getInstance call, so requests, database access and string
     * lookups use whichever activity asked last.
     */
    static XTBaseActivity mActivity;

    public static NewsManager mNewsManager;

    /**
     * Only one listener is kept, and setCallBack replaces it; while it is null, successful replies
     * are not processed at all.
     */
    AllNewsCallback mAllNewsCallback;

    private String mTagNewsMaxId = "0";

    /**
     * 所有标签
     */
    public List<Label> mAllLabels = new ArrayList<Label>();
    /**
     * 底部刷新时候rid
     */
    public Map<Integer, String> mMapBottomRids = new HashMap<Integer, String>();
    /**
     * 顶部刷新时候rid
     */
    public Map<Integer, String> mMapTopRids = new HashMap<Integer, String>();


    DatabaseHelper mDbHelper = null;

    /**
     * Opened in initCircleLists and reused by processNews to store the top rid, so a reply is
     * saved through the database opened by the most recent initCircleLists call.
     */
    SQLiteDatabase mDb = null;

    /**
     * Keyed by page index. processAllLabels creates each list empty, and the list is then filled
     * in place: replaced on first, appended to on load, prepended to on refresh.
     */
    public Map<Integer, List<CircleMassage>> mNewsMap = new HashMap<Integer, List<CircleMassage>>();

    private NewsManager() {
    }

    /**
     * Creates the single instance on the first call; later calls return the same instance and only
     * swap in the new activity.
     */
    public static NewsManager getInstance(XTBaseActivity activity) {

        mActivity = activity;
        if (mNewsManager == null) {
            mNewsManager = new NewsManager();
        }
        return mNewsManager;
    }

    public void setCallBack(AllNewsCallback callback) {
        mAllNewsCallback = callback;
    }

    /**
     * @param target  load，refresh，first in here
     * @param useCash 是否使用已有的缓存数据
     */
    public void initCircleLists(final int page, final String target, boolean useCash, final String tagId) {

        // Precondition: mNewsMap must already hold a list for this page, which processAllLabels
        // creates. With useCash and a non-empty list, the callback gets an empty message and no
        // request is sent.
        if (mNewsMap.get(page).size() > 0 && useCash) {
            if (mAllNewsCallback != null) {
                mAllNewsCallback.onNewsBack(page, "");
            }
            return;
        }
        mDbHelper = DatabaseHelper.getInstance(mActivity);
        mDb = mDbHelper.getWritableDatabase();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", "attention");
        // Sent as is when no stored rid can be read.
        String tempRid = "0";
        if ("load".equals(target)) {
            paramsMap.put("num", "10");
            // Load continues below the oldest item, using the bottom rid recorded by the last
            // first or load reply for this page.
            tempRid = mMapBottomRids.get(page);

        } else {
            paramsMap.put("num", "3");
            // Refresh and first both start from the top rid that processNews saved in the database
            // for this page's tag.
            Cursor cursor = DBOperator.queryRidByTagId(mDb, mAllLabels.get(page).getTagid());
            if (cursor != null && cursor.getCount() > 0) {

                String[] strings = cursor.getColumnNames();
                //读取失败时保留默认rid
                try {
                    if (cursor.moveToFirst()) {
                        tempRid = cursor.getString(cursor.getColumnIndex("rid"));
                    }
                } catch (Exception e) {

                }

            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Overrides the count set above: target "refresh" sends num=3, while "first" and "load"
        // send num=10.
        if ("first".equals(target)) {
            paramsMap.put("num", "10");
        }
        paramsMap.put("tagId", tagId);
        paramsMap.put("rid", tempRid);

        paramsMap.put("target", target);
        RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(paramsMap, true);
        GsonRequest<CircleBeanResponse> gsonRequest = new GsonRequest(Request.Method.GET,
                BizConstants.INFORMATION_IN_MAIN1 + "?" + requestParamsWrapper.getParamsString(),
                new TypeToken<CircleBeanResponse>() {}.getType(),
                new Response.Listener<CircleBeanResponse>() {
                    @Override
                    public void onResponse(CircleBeanResponse response) {
                        if (response != null) {
                            if (mAllNewsCallback != null) {
                                processNews(target, response, page);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mAllNewsCallback != null) {
                    // Position is the page that failed.
                    mAllNewsCallback.onFailed(volleyError, page);
                }
            }
        });

        // Queued through the activity last set by getInstance; the outcome arrives later in one of
        // the two listeners above.
        mActivity.performRequest(gsonRequest);
    }

    /**
     * 获取关注刷新的rid（首尾两条中较大的rid）
     */
    private String getAttentionRefreshRid(List<CircleMassage> s, String target) {

        if (s.size() == 0) {
            return "0";
        } else {
            // Rids are compared as integers: rids running 120 … 98 return the first, and 98 … 120
            // return the last, so the larger end wins whatever order the server uses.
            if (Integer.parseInt(s.get(0).getRid()) > Integer.parseInt(s.get(s.size() - 1).getRid())) {
                return s.get(0).getRid();
            } else {
                return s.get(s.size() - 1).getRid();
            }
        }

    }

    /**
     * 处理新闻
     */
    final void processNews(String target, CircleBeanResponse response, int page) {
        // Targets other than load, first and refresh change nothing and call no callback.
        if (response != null) {
            if ("load".equals(target)) {
                // An empty load reply leaves the list and bottom rid unchanged, but the callback
                // below still fires with an empty message.
                if (response.getnormalpostlist().size() > 0) {
                    //底部加载更多，根据bottom id加载
                    mNewsMap.get(page).addAll(response.getnormalpostlist());
                    mMapBottomRids.put(page, response.getnormalpostlist().get(response.getnormalpostlist().size() - 1).getRid());
                }
                if (mAllNewsCallback != null) {
                    mAllNewsCallback.onNewsBack(page, "");
                }
            } else if ("first".equals(target)) {
                //第一次加载
                List<CircleMassage> list = mNewsMap.get(page);
                // First replaces whatever the page held, unlike load and refresh.
                list.clear();
                list.addAll(response.getnormalpostlist());
                String rid = getAttentionRefreshRid(response.getnormalpostlist(), "refresh");
                // The top rid goes both to memory and to the database row for the tag;
                // initCircleLists reads it from there on the next first or refresh.
                mMapTopRids.put(page, rid);
                DBOperator.update(mDb, rid, mAllLabels.get(page).getTagid());
                // With no items the bottom rid keeps its previous value.
                if (response.getnormalpostlist().size() > 0) {
                    mMapBottomRids.put(page, response.getnormalpostlist().get(response.getnormalpostlist().size() - 1).getRid());
                }
                // With 5 items this formats refreshed_str_news with 5; with none it uses
                // has_no_dynamics_news.
                String refreshStr = mActivity != null && response.getnormalpostlist().size() > 0 ?
                        mActivity.getString(R.string.refreshed_str_news, response.getnormalpostlist().size())
                        : mActivity.getString(R.string.has_no_dynamics_news);
                if (mAllNewsCallback != null) {
                    mAllNewsCallback.onNewsBack(page, refreshStr);
                }
            } else if ("refresh".equals(target)) {
                //刷新更多，根据top id加载
                if (response.getnormalpostlist().size() > 0) {
                    // New items go in front so the list stays newest first; the top rid and its
                    // database row only move when something arrived.
                    mNewsMap.get(page).addAll(0, response.getnormalpostlist());
                    String rid = getAttentionRefreshRid(response.getnormalpostlist(), "refresh");
                    mMapTopRids.put(page, rid);
                    DBOperator.update(mDb, rid, mAllLabels.get(page).getTagid());
                }
                String refreshStr = mActivity != null && response.getnormalpostlist().size() > 0 ?
                        mActivity.getString(R.string.refreshed_str_news, response.getnormalpostlist().size())
                        : mActivity.getString(R.string.has_no_dynamics_news);
                if (mAllNewsCallback != null) {
                    mAllNewsCallback.onNewsBack(page, refreshStr);
                }
            }
        }
    }

    /**
     * 获取所有新闻标签
     */
    public void getAllLab() {
        RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(null, true);

        GsonRequest<List<Label>> gsonRequest = new GsonRequest(Request.Method.GET,
                BizConstants.GET_USER_NEWTAGS,
                new TypeToken<List<Label>>() {}.getType(),
                new Response.Listener<List<Label>>() {
                    @Override
                    public void onResponse(List<Label> labels) {
                        // A null or empty label list keeps the old labels and page lists and sends
                        // no callback.
                        if (labels != null && labels.size() != 0) {
                            if (mAllLabels.size() > 0) {
                                mAllLabels.clear();
                            }
                            mAllLabels.addAll(labels);
                            DBOperator.insertData(DatabaseHelper.getInstance(mActivity).getWritableDatabase(), labels);
                            // Page lists are rebuilt after the labels are replaced and stored, so
                            // onLabelsBack sees one fresh empty list for every label.
                            processAllLabels();
                            if (mAllNewsCallback != null) {
                                mAllNewsCallback.onLabelsBack();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A label failure only shows a toast; onFailed is not called here.
                Toast.makeText(mActivity, "Failed", Toast.LENGTH_LONG).show();
            }
        });

        mActivity.performRequest(gsonRequest);
    }

    /**
     * 批量处理所有标签
     */
    final void processAllLabels() {
        int size = mAllLabels.size();
        for (int i = 0; i < size; i++) {
            List<CircleMassage> list = new ArrayList<CircleMassage>();
            // Index i matches mAllLabels.get(i); an existing list at that index is replaced by an
            // empty one, dropping its loaded news.
            mNewsMap.put(i, list);
        }
    }

    /**
     * 回调
     */
    public interface AllNewsCallback {

        void onLabelsBack();

        /**
         * refreshSize is the message text built by processNews, empty for cache hits and load
         * replies.
         */
        void onNewsBack(int position, String refreshSize);

        /**
         * position is the page index whose news request failed.
         */
        void onFailed(VolleyError e, int position);
    }

}
