/*
 * Keeps an app-wide, in-memory feed of circle posts and fetches pages of it from the server with
 * Volley. initDynamicCircleLists builds a GET request for the action "first", "refresh" or "load".
 * Its response listener passes the result to processDatasFromServer, which updates the two lists
 * and then reports a message string, or the Volley error, to the registered AllCirclesReturn.
 * mLastDynamicLists holds server posts only, while mDynamicLists holds those posts plus the
 * response's ads, inserted by sortDatas. Register the callback with setAllCirclesReturn before
 * requesting, or the lists change without any notice.
 */
package com.melnotia.financeapp.campaignmanager;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.CircleBeanResponse;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CircleManager.
 */
public class CircleManager  {
	/**
	 * Single shared instance, created on the first getInatance call.
	 */
	private static CircleManager mCircleManager;
	AllCirclesReturn mAllCirclesReturn;
	public static final String TYPE_ATTENTION="no_all";
	public static final String TYPE_ALL="all";
	/**
	 * Top rid, taken from the first item of mDynamicLists after "first" and "refresh"; it is ""
	 * when that list is empty.
	 */
	public String refreshRid = "";
	/**
	 * Bottom rid, taken from the last item of mDynamicLists after "first" and "load".
	 */
	public String refreshBottomId = "";
	/**
	 * Count of ads handled by the latest sortDatas call.
	 */
	private int position=0;
	/**
	 * 添加动态列表.
	 */
	private List<CircleMassage> mDynamicLists;
	/**
	 * 刷新用动态列表.
	 */
	public List<CircleMassage> mLastDynamicLists;
	private CircleManager() {
		mDynamicLists = new ArrayList<CircleMassage>();
		mLastDynamicLists = new ArrayList<CircleMassage>();

	}

	/**
	 * CircleManager.
	 * @return
	 */
	public static CircleManager getInatance() {
		// The first call creates the instance; later calls return the same one.
		if (mCircleManager == null)
			mCircleManager = new CircleManager();
		return mCircleManager;
	}

	/**
	 * Empties both lists in place; the list objects themselves are kept.
	 */
	public void release() {
		if (mDynamicLists.size() > 0) {
			mDynamicLists.clear();
		}
		if (mLastDynamicLists.size() > 0) {
			mLastDynamicLists.clear();
		}
	}

	/**
	 * 给定一个RID去掉一条动态.
	 *
	 * @param position the position
	 * @param rid the rid
	 */
	public void remove(int position,String rid) {
		// position indexes mDynamicLists, which also holds ads, so the same post can sit at
		// another index in mLastDynamicLists; there it is found by rid instead, and only the first
		// match is removed.
		mDynamicLists.remove(position);
		int i = 0;
		if(mLastDynamicLists == null ||mLastDynamicLists.isEmpty()){
			return;
		}
		while (i < mLastDynamicLists.size()
				&& !mLastDynamicLists.get(i).getRid().equals(rid)) {
			i++;
		}
		if(i < mLastDynamicLists.size())
			mLastDynamicLists.remove(i);
	}
	
	public void setAllCirclesReturn(AllCirclesReturn mAllCirclesReturn) {
		this.mAllCirclesReturn = mAllCirclesReturn;
	}

	public interface AllCirclesReturn {
		
		public void onDynamicReturn(String msg);

		public void onDataFaileds(VolleyError error);
	}

	/**
	 * @param datas 数据集合
	 * @param action 标示
	 * @return
	 */
	public String getRefreshRid(List<CircleMassage> datas,String action){
		// "refresh" and "first" give the first item's rid and "load" the last item's; any other
		// action, or a null or empty list, gives "".
		String rid="";
		if("refresh".equals(action)||"first".equals(action)){
			if(datas!=null&&!datas.isEmpty()){
				rid=datas.get(0).getRid();
			}
		}else if("load".equals(action)){
			if(datas!=null&&!datas.isEmpty()){
				rid=datas.get(datas.size()-1).getRid();
			}
		}
		return rid;
	}
	
	/**
	 *  获得最大的RID
	 * @param dynamicLists2
	 * @param type 
	 * @return
	 */
	public String getAttentionRefreshRid(List<CircleMassage> dynamicLists2, String type) {
		// An empty list gives "0"; otherwise this returns the larger of the first and last rid
		// compared as ints, e.g. first "120" and last "95" return "120". A non-numeric rid throws
		// NumberFormatException.
		if(dynamicLists2.size()==0) return "0";
		if(Integer.parseInt(dynamicLists2.get(0).getRid())>Integer.parseInt(dynamicLists2.get(dynamicLists2.size()-1).getRid())){
			return dynamicLists2.get(0).getRid();
		}else{
			return dynamicLists2.get(dynamicLists2.size()-1).getRid();
		}
	}

	/**
	 * 初始化请求数据.
	 *
	 * @param action the action
	 * @param num the num
	 * @param rid the rid
	 * @param showToast the show toast
	 */
	public void initDynamicCircleLists(final String action,
			final String num, final String rid,boolean showToast) {
		// With cached posts and showToast false, no request is sent; the callback only gets the
		// refreshed message for the current mDynamicLists size.
		if (mLastDynamicLists.size() > 0 && !showToast) {
			if (mAllCirclesReturn != null) {
				mAllCirclesReturn.onDynamicReturn(MyApplication.getInstance()
						.getString(R.string.refreshed_str, mDynamicLists.size()));
			}
			return;
		}
		// "first" always asks from rid "0"; the other actions send the given rid.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("type", TYPE_ALL);
		if (action.equals("first")) {
			maps.put("rid", "0");
		} else {
			maps.put("rid", rid);
		}
		maps.put("tagId", "-1");
		maps.put("target", action);
		maps.put("version", CommonUtil.getVersionName(MyApplication.getInstance()));
		maps.put("num", num);
		RequestParamsWrapper params=new RequestParamsWrapper(maps,true);
		GsonRequest<CircleBeanResponse> allCirclesRequest = new GsonRequest<CircleBeanResponse>(
				Request.Method.GET,
				BizConstants.INFORMATION_IN_MAIN1+"?"+params.getParamsString(),
				new TypeToken<CircleBeanResponse>() {}.getType(),
				new Listener<CircleBeanResponse>() {
					@Override
					public void onResponse(CircleBeanResponse response) {
						// Cleared on every successful response, even one with a null body, before
						// any processing.
						MyApplication.needRefreash = false;
						if (response != null) {
							processDatasFromServer(response,action);
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failure reaches the callback only when one is registered, and the
						// lists stay unchanged.
						if (mAllCirclesReturn != null) {
							mAllCirclesReturn.onDataFaileds(error);
						}

					}
				});
		MyApplication.getInstance().getRequestQueue().add(allCirclesRequest);
	}

	public List<CircleMassage> getDynamicDatas() {
		return mDynamicLists;
	}
	public List<CircleMassage> getLastDynamicDatas() {
		return mLastDynamicLists;
	}

	/**
	 * 上拉，下拉 切换数据加载.
	 *
	 * @param response the response
	 * @param action the action
	 */
	final void processDatasFromServer(CircleBeanResponse response,String action) {
		// load appends the page to both lists without inserting ads, then moves refreshBottomId to
		// the new last item; an empty page yields the no-more message, otherwise an empty string.
		if ("load".equals(action)) {
			List<CircleMassage> loadDatas =response.getnormalpostlist();
			if (loadDatas.size() > 0) {
				mDynamicLists.addAll(loadDatas);
				mLastDynamicLists.addAll(loadDatas);
			}
			refreshBottomId = getRefreshRid(mDynamicLists, "load");
			if (MyApplication.getInstance() != null
					&& mAllCirclesReturn != null) {
				//上拉没有数据
				if (loadDatas.size() <= 0) {
					mAllCirclesReturn.onDynamicReturn(MyApplication
							.getInstance().getString(R.string.has_no_more_str));
				//上拉过程
				} else {
					mAllCirclesReturn.onDynamicReturn("");
				}
			}
		}
		//首次加载
		else if ("first".equals(action)) {
			// mDynamicLists is replaced by the response's own post list, so sortDatas inserts ads
			// into that list; mLastDynamicLists is filled before the insert and stays free of ads.
			if(mLastDynamicLists.size()>0){mLastDynamicLists.clear();};
			mDynamicLists.clear();
			mDynamicLists = response.getnormalpostlist();
			refreshRid = getRefreshRid(mDynamicLists, "refresh");
			refreshBottomId = getRefreshRid(mDynamicLists, "load");
			mLastDynamicLists.addAll(0, response.getnormalpostlist());
			sortDatas(response.getadlist());
			if (mDynamicLists.size() > 0) {
				if (mAllCirclesReturn != null) {
					mAllCirclesReturn.onDynamicReturn(MyApplication.getInstance()
							.getString(R.string.refreshed_str, mDynamicLists.size()));
				}
			} else {
				if (mAllCirclesReturn != null) {
					mAllCirclesReturn.onDynamicReturn(MyApplication.getInstance()
							.getString(R.string.has_no_dynamics));
				}
			}
		}
		//下拉刷新
		else if ("refresh".equals(action)) {
			// New posts go to the front of mLastDynamicLists, then mDynamicLists is rebuilt from
			// it, which drops earlier ads before the current ad list is inserted again.
			List<CircleMassage> refreshdatas =response.getnormalpostlist();
			if (refreshdatas != null && refreshdatas.size() > 0) {
				mLastDynamicLists.addAll(0, refreshdatas);
			}
			mDynamicLists.clear();
			mDynamicLists.addAll(0, mLastDynamicLists);
			refreshRid = getRefreshRid(mDynamicLists, "refresh");
			sortDatas(response.getadlist());
			if (refreshdatas != null && refreshdatas.size() > 0) {
				if (mAllCirclesReturn != null) {
					mAllCirclesReturn.onDynamicReturn(MyApplication.getInstance()
							.getString(R.string.refreshed_str, refreshdatas.size()));
				}
			} else {
				if (mAllCirclesReturn != null) {
					mAllCirclesReturn.onDynamicReturn(MyApplication.getInstance()
							.getString(R.string.has_no_dynamics));

				}
			}
		}
	}

	/**
	 * 排序数据.
	 *
	 * @param adList the ad list
	 */
	private void sortDatas(List<CircleMassage> adList) {
		// Each ad's displayposition counts from 1, so "3" gives index 2; an unparsable value gives
		// index 0.
		if (mDynamicLists == null || adList == null) {
			return;
		}
		position = adList.size();
		// Computed once, before any insert, as the post count minus one: with 10 posts an ad at
		// "15" is clamped to index 9. With an empty list this is -1, so every ad is skipped.
		int listSize = mDynamicLists.size()-1;
		for (int i = 0; i < position; i++) {
			CircleMassage cirlemaster = adList.get(i);
			int setPosition = 0;
			try{
				setPosition =Integer.parseInt(cirlemaster.getdisplayposition()) - 1;
			}catch(Exception e){
				setPosition =0;
			}
			//位置超出数据长度时，插到原列表最后一条之前
			if(setPosition>listSize){
				setPosition=listSize;
			}
			// Negative indexes, from displayposition "0" or below or from an empty list, are
			// skipped.
			if(setPosition>=0){
				mDynamicLists.add(setPosition,cirlemaster);
			}
		}

	}
}
