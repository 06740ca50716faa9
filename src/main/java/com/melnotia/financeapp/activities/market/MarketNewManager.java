/*
 * Caches the market business lists for five tabs (position 0 plus four typed categories) and the
 * user's own business list, and fetches, merges and updates them through Volley POST requests. A
 * lazily created singleton holds all state in maps keyed by tab position, and loadData seeds
 * positions 0 to 4 when it is constructed. Fetch methods build request parameters from that state:
 * paging ids, modification times, selected sub-label filters and the city. Their listeners pass
 * responses to processing methods that change the lists and then notify whichever
 * marketDataReturn, marketMineReturn or searchDone callback is registered. Local edits such as
 * delete, collect and edit update the cached entities in place and fire the same callbacks.
 */
package com.melnotia.financeapp.activities.market;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.market.ChooseSecondLabelActivity.SubLabelItem;
import com.melnotia.financeapp.activities.market.ChooseSecondLabelActivity.SubLabelTitle;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.entities.CommitCampagin;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper.EmptyEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.market.Business;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.entities.market.BusinessItem;
import com.melnotia.financeapp.entities.market.CommonType;
import com.melnotia.financeapp.entities.market.MarketSubLabel;
import com.melnotia.financeapp.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新市场获取数据管理类
 */
public class MarketNewManager {
	/**
	 * Singleton reference created by getInstance; clearCondition sets it back to null so the next
	 * getInstance call builds a fresh manager.
	 */
	public static MarketNewManager marketManager;
	/**
	 * Cached business lists keyed by tab position 0 to 4; loadData creates one empty list per
	 * position, and getListsByPos adds a new list for any position at or beyond the map size.
	 */
	public Map<Integer, List<BusinessEntity>> mAllMarketdatas = new HashMap<Integer, List<BusinessEntity>>();
	/**
	 * Listener for the tab lists; every notification checks it for null, so with none registered
	 * the data still updates without any callback.
	 */
	marketDataReturn mmarketDataReturn;
	/**
	 * Listener for the user's own business list, set through setMineMakretReturn.
	 */
	marketMineReturn marketMineReturn;
	/**
	 * 保存各个类型刷新过去的最后一个数据的id
	 */
	Map<Integer, String> mAllTopRefreshId = new HashMap();
	/**
	 * 保存各个类型加载更多时使用的最小数据id
	 */
	Map<Integer, String> mAllBottomRefreshId = new HashMap();
	
	/**
	 * 保存各个是那个类型的数据刷新到哪条，解决重复问题
	 */
	public Map<Integer, Integer> mMarketPosition  = new HashMap();
	
	/**
	 * Maps tab position to the type string sent as "type"; position 0 holds an empty string, so
	 * getPosByType can never resolve to 0.
	 */
	Map<Integer, String> mTabIndexStringByPos = new HashMap();
	/**
	 * 所有的参数，保存分类之后对应的参数
	 */
	public Map<Integer, Map<String, String>> mAllParams = new HashMap();
	
	/**
	 * 所有二级分类属性的数据集合
	 */
	public Map<Integer, Map<Integer, List<CommonType>>> mAllSubTypeData = new HashMap<Integer, Map<Integer, List<CommonType>>>();
	/**
	 * 地域选择之后的地域值
	 */
	public String mSelectCity = "全国";
	
	
	/**
	 * 所有二级分类二级属性的名称集合
	 */
	public Map<Integer, List<SubLabelTitle>> mAllSubTypeName = new HashMap<Integer, List<SubLabelTitle>>();
	public final Map<Integer, Map<Integer, List<String>>> mIndex_First_Type = new HashMap<Integer, Map<Integer, List<String>>>();
	/**
	 * 选择的条件的下标
	 */
	public Map<Integer, ArrayList<SubLabelItem>> mSelectIndex = new HashMap<Integer, ArrayList<SubLabelItem>>();

	/**
	 * Search listener; it also hears about collect changes started from search (from == 2).
	 */
	searchDone mSearchDone;
	/**
	 * The user's own businesses, which processMineData replaces, prepends to or appends to
	 * depending on the request state.
	 */
	public List<BusinessEntity> mMineBusinessData = new ArrayList<BusinessEntity>();
	
	/**
	 * Overwritten with the tip url of each non-null market response, whatever the tab.
	 */
	public String mTipUrl = "";
	/**
	 * 用户认证状态
	 */
	public static final int NO_AUTHEN = 0;
	public static final int AUTHENED = 1;
	public int mUsercerType = NO_AUTHEN;
	/**
	 * 各个类型当前的页码
	 */
	public Map<Integer, Integer> curpage = new HashMap<Integer, Integer>();
	/**
	 * Private, so instances come only from getInstance; loadData runs here so every per-position
	 * map has entries 0 to 4 before any request reads them.
	 */
	private MarketNewManager() {
		loadData();
	}
	
	
	/**
	 * Registers the single tab-list listener; a later call replaces the earlier one.
	 */
	public void setMarketDataReturn(marketDataReturn mmarketDataReturn) {
		this.mmarketDataReturn = mmarketDataReturn;
	}

	
	/**
	 * Resets cached lists, paging ids and redirect positions for tabs 1 to 4 only, leaving tab 0
	 * as it is. Ids become "" rather than the "-1" seeded by loadData, and each entry is touched
	 * only if it already exists.
	 */
	public void clear() {
		for (int i = 1; i < 5; i++) {
			if (null != mAllMarketdatas.get(i)) {
				mAllMarketdatas.get(i).clear();
			}
			if (null != mAllTopRefreshId.get(i)) {
				mAllTopRefreshId.put(i, "");
			}
			if (null!= mAllBottomRefreshId.get(i)) {
				mAllBottomRefreshId.put(i, "");
			}
			if (null!= mMarketPosition.get(i)) {
				mMarketPosition.put(i, -1);
			}
			
		}
		
	}
	
	/**
	 * Empties the title and selection lists for indices from 0 up to the title map's size, blanks
	 * the city and the cached cfData, and nulls the singleton. Anyone still holding this object
	 * can keep using it, but getInstance will afterwards return a new manager with freshly seeded
	 * maps.
	 */
	public void clearCondition() {
		for (int i = 0; i < mAllSubTypeName.size(); i++) {
			if (null != mAllSubTypeName.get(i)) {
				mAllSubTypeName.get(i).clear();
			}
			if (null != mSelectIndex.get(i)) {
				mSelectIndex.get(i).clear();
			}
		}
		
		
		mSelectCity = "";
		
		marketManager = null;
		mCFData = "";
		
	}
	
	
	
	/**
	 * Lazily creates the manager on the first call, or on the first call after clearCondition has
	 * cleared the field.
	 */
	public static MarketNewManager getInstance() {
		if (marketManager == null) {
			marketManager = new MarketNewManager();
		}
		
		return marketManager;
	}
	
	
	/**
	 * Linear search over positions 0 to size-1 for the matching type string; if none matches, the
	 * loop ends with i equal to the map size, 5 after loadData. Example: "moneyside" gives 3,
	 * while an unknown or empty type gives 5, which callers treat as not found through their "> 4"
	 * check.
	 */
	private int getPosByType(String type) {
		int i = 0;
		for (i = 0; i < mTabIndexStringByPos.size(); i++) {
			if (!TextUtils.isEmpty(mTabIndexStringByPos.get(i)) && mTabIndexStringByPos.get(i).equals(type)) {
				break;
			}
		}
		
		return i;
	}
	
	/**
	 * Removes the first cached entry in the type's tab list whose id equals businessid, then asks
	 * the listener to redraw that tab. The refresh fires even when no entry matched, but not when
	 * the type is unknown or the list is empty.
	 */
	public void deleteAfter(String type, String businessid) {
		int postion =getPosByType(type);
		if (postion > 4) {
			return;
		}
		List<BusinessEntity> list = getListsByPos(postion);
		if (null == list || list.isEmpty()) {
			return;
		}
		
		int i = 0;
		for ( i = 0; i < list.size(); i++) {
			if (list.get(i).getBusinessid().equals(businessid)) {
				break;
			}
		}
		
		// i equals the list size only when the loop found no match.
		if (i < list.size()) {
			list.remove(i);
		} 
		
		if (null != mmarketDataReturn) {
			mmarketDataReturn.refresh(postion);
		}
		
	} 
	
	/**
	 * 加载初始化所需要的数据
	 */
	private void loadData() {
		// Index 0 is the combined tab, sent with an empty type.
		mTabIndexStringByPos.put(0, "");
		mTabIndexStringByPos.put(1, "bondfinancing");
		mTabIndexStringByPos.put(2, "equityfinancing");
		mTabIndexStringByPos.put(3, "moneyside");
		mTabIndexStringByPos.put(4, "trademixed");

		// -1 means no redirect position is known yet; getAllMarketByCategory sends redirect "0"
		// while the value stays negative.
		mMarketPosition.put(0, -1);
		mMarketPosition.put(1, -1);
		mMarketPosition.put(2, -1);
		mMarketPosition.put(3, -1);
		mMarketPosition.put(4, -1);
		// Sentinel paging ids used until the first loaded page sets the real maximum and minimum.
		mAllTopRefreshId.put(0, "-1");
		mAllTopRefreshId.put(1, "-1");
		mAllTopRefreshId.put(2, "-1");
		mAllTopRefreshId.put(3, "-1");
		mAllTopRefreshId.put(4, "-1");
		
		mAllBottomRefreshId.put(0, "-1");
		mAllBottomRefreshId.put(1, "-1");
		mAllBottomRefreshId.put(2, "-1");
		mAllBottomRefreshId.put(3, "-1");
		mAllBottomRefreshId.put(4, "-1");
		
		// Every position gets a list, but only the typed tabs 1 to 4 get a parameter map.
		for (int i = 0; i < 5; i++) {
			List<BusinessEntity> list = new ArrayList<BusinessEntity>();
			mAllMarketdatas.put(i, list);
			if (i > 0) {
				Map<String, String> map = new HashMap<String, String>();
				mAllParams.put(i, map);
			}
		}
		
	}
	
	
	/**
	 * Registers the listener that receives search results and failures.
	 */
	public void setSearchCallBack(searchDone callBack) {
		this.mSearchDone = callBack;
	}
	
	/**
	 * Sends a keyword search to the same endpoint as getMineBusiness but with type "search". A
	 * non-null response goes straight to mSearchDone through processSearchData, with target handed
	 * back unchanged. A null response and a network error both report onFailed(-1).
	 */
	public void startSearch(final String target, final String id, final String searchName) {
		GsonRequest<Business> gsonRequest = new GsonRequest<Business>(Method.POST, BizConstants.GET_MINE_BUSINESS, new TypeToken<Business>(){}.getType(), new Response.Listener<Business>() {
			
			@Override
			public void onResponse(Business response) {
				
				if (null != response) {
					processSearchData(target, response);
				} else {
					if (null != mSearchDone) {
						mSearchDone.onFailed(-1);
					}
				}
			}
			
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (null != mSearchDone) {
					mSearchDone.onFailed(-1);
				}
			}
		}) {
		
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				
				params.put("target", target);
				params.put("type", "search");
				params.put("pageSize", "10");
				params.put("keyword", searchName);
				params.put("version", CommonUtil.getVersionName(MyApplication.getInstance()));
				params.put("uid", MyApplication.getInstance().getUserToken().getUid());
				params.put("businessId", id);
			
				
				return params;
			}
		};
		
		MyApplication.getInstance().getRequestQueue().add(gsonRequest);
	}
	
	
	/**
	 * Copies seven edited fields from bean onto the matching cached entity in place, so every
	 * holder of that entity object sees the change. Returns early on a null bean, an unknown type
	 * or an empty list, and still notifies the listener when no id matched.
	 */
	public void reFreshEditBusiness(String businessId, String type, BusinessEntity bean) {
		if (null == bean) {
			return;
		}
		
		int postion =getPosByType(type);
		if (postion > 4) {
			return;
		}
		
		List<BusinessEntity> list = getListsByPos(postion);
		if (null == list || list.isEmpty()) {
			return;
		}
		
		int i = 0;
		for ( i = 0; i < list.size(); i++) {
			if (list.get(i).getBusinessid().equals(businessId)) {
				break;
			}
		}
		
		if (i < list.size()) {
			BusinessEntity b = list.get(i);
			b.setArea(bean.getArea());
			b.setBusinessshow(bean.getBusinessshow());
			b.setCreatetime(bean.getCreatetime());
			b.setTitle(bean.getTitle());
			b.setType(bean.getType());
			b.setModifytime(bean.getModifytime());
			b.setInvestamount(bean.getInvestamount());
		} 
		
		if (null != mmarketDataReturn) {
			mmarketDataReturn.refresh(postion);
		}
		
	}
	
	
	
	/**
	 * Turns the sub-label response into two parallel structures for each typed tab 1 to 4.
	 * mAllSubTypeName holds a title list with the key and title of each group, and mAllSubTypeData
	 * maps the same group index to its option list. getParamsByPosition relies on that shared
	 * index when it looks up a selection's pos. Each call replaces the earlier maps for all four
	 * tabs.
	 */
	final void processSubLabels(MarketSubLabel mSubLabels) {
		List<SubLabelTitle> result1 = new ArrayList<SubLabelTitle>();
		List<BusinessItem> temps = mSubLabels.getBondfinancing();
		Map<Integer, List<CommonType>> result = new HashMap<Integer, List<CommonType>>();
		for (int i = 0; i < temps.size(); i++) {
			result.put(i, temps.get(i).getList());
			SubLabelTitle temp2 = new SubLabelTitle();
			temp2.key = temps.get(i).getKey();
			temp2.value = temps.get(i).getTitle();
			result1.add(temp2);
		}
		
		List<SubLabelTitle> result2 = new ArrayList<SubLabelTitle>();
		List<BusinessItem> temps3 = mSubLabels.getEquityfinancing();
		Map<Integer, List<CommonType>> result3 = new HashMap<Integer, List<CommonType>>();
		for (int i = 0; i < temps3.size(); i++) {
			result3.put(i, temps3.get(i).getList());
			SubLabelTitle temp2 = new SubLabelTitle();
			temp2.key = temps3.get(i).getKey();
			temp2.value = temps3.get(i).getTitle();
			result2.add(temp2);
		}
		
		List<SubLabelTitle> result4 = new ArrayList<SubLabelTitle>();
		List<BusinessItem> temps5 = mSubLabels.getMoneyside();
		Map<Integer, List<CommonType>> result5 = new HashMap<Integer, List<CommonType>>();
		for (int i = 0; i < temps5.size(); i++) {
			result5.put(i, temps5.get(i).getList());
			SubLabelTitle temp2 = new SubLabelTitle();
			temp2.key = temps5.get(i).getKey();
			temp2.value = temps5.get(i).getTitle();
			result4.add(temp2);
		}
		
		List<SubLabelTitle> result6 = new ArrayList<SubLabelTitle>();
		List<BusinessItem> temps7 = mSubLabels.getTrademixed();
		Map<Integer, List<CommonType>> result7 = new HashMap<Integer, List<CommonType>>();
		for (int i = 0; i < temps7.size(); i++) {
			result7.put(i, temps7.get(i).getList());
			SubLabelTitle temp2 = new SubLabelTitle();
			temp2.key = temps7.get(i).getKey();
			temp2.value = temps7.get(i).getTitle();
			result6.add(temp2);
			
		}
		
		mAllSubTypeData.put(1, result);
		mAllSubTypeData.put(2, result3);
		mAllSubTypeData.put(3, result5);
		mAllSubTypeData.put(4, result7);
		
		mAllSubTypeName.put(1, result1);
		mAllSubTypeName.put(2, result2);
		mAllSubTypeName.put(3, result4);
		mAllSubTypeName.put(4, result6);
		
	}
	
	
	/**
	 * Fetches the sub-label groups and the default area. A non-empty area name replaces
	 * mSelectCity, and onAreaData fires before processSubLabels runs, so the listener sees the new
	 * city while the sub-label maps still hold the earlier data. Errors are ignored.
	 */
	public void loadSubCatelogFromServer() {
		GsonRequest<MarketSubLabel> gsonRequest = new GsonRequest<MarketSubLabel>(Method.POST, BizConstants.GET_SEPARATION_MARKET, new TypeToken<MarketSubLabel>(){}.getType(), new Response.Listener<MarketSubLabel>() {
			
			@Override
			public void onResponse(MarketSubLabel response) {
				if (null != response) {
					
					if (!TextUtils.isEmpty(response.getAreaname())) {
						mSelectCity = response.getAreaname();
					}
					
					//拿到地域数据
					if (null != mmarketDataReturn) {
						mmarketDataReturn.onAreaData();
					}
					//开始解析子类数据
					processSubLabels(response);
					
				}
			}
			
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
		
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", MyApplication.getInstance().getUserToken().getUid());
				params.put("version", CommonUtil.getVersionName(MyApplication.getInstance()));
				return params;
			}
		};
		
		MyApplication.getInstance().getRequestQueue().add(gsonRequest);
	}
	/**
	 * Registers the listener for the user's own business list; a later call replaces it.
	 */
	public void setMineMakretReturn(marketMineReturn marketMineReturn) {
		this.marketMineReturn = marketMineReturn;
	}
	
	
	/*******************************************我的业务的数据**********************************************************************************/
	
	public interface marketMineReturn {
		/**
		 * Called after a "first" load, and also with the state when the response body was null.
		 */
		void onSubListDatas(String result);
		
		/**
		 * Receives "refresh" or "load" after a page is merged, and "" after a local delete.
		 */
		void refresh(String state);
		
		/**
		 * Called when the server answers a refreshBusiness request, with the position that was
		 * passed in.
		 */
		void refreshItem(int pos);
		
		void onFailed(int errorReason);
	}
	
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller alter the cached data.
	 */
	public List<BusinessEntity> getMineMarketLists() {
		return mMineBusinessData;
	}
	

	
	/**
	 * Returns the cached list for a tab, creating and storing an empty one when pos is at or past
	 * the map size; with five entries, pos 5 creates key 5. A pos below the size returns whatever
	 * the map holds at that key.
	 */
	public List<BusinessEntity> getListsByPos(int pos) {
		List<BusinessEntity> result;
		if (pos >= mAllMarketdatas.size()) {
			result = new ArrayList<BusinessEntity>();
			mAllMarketdatas.put(pos, result);
		} else {
			result = mAllMarketdatas.get(pos);
		}
		
		return result;
	}
	
	/**
	 * Applies a page of the user's own businesses: "first" replaces the list, "refresh" prepends
	 * the page without removing duplicates, and "load" appends it. Any other state changes nothing
	 * and fires no callback, while a null page still triggers the callback.
	 */
	final void processMineData(String state, List<BusinessEntity> liveLists) {
		
		if (state.equals("first")) {
			mMineBusinessData.clear();
			if (null != liveLists) {
				mMineBusinessData.addAll(liveLists);
			}
			
			if (null != marketMineReturn) {
				marketMineReturn.onSubListDatas(state);
			}
			
		} else if (state.equals("refresh")) {
			if (null != liveLists) {
				mMineBusinessData.addAll(0, liveLists);
			}
			
			if (null != marketMineReturn) {
				marketMineReturn.refresh("refresh");
			}
			
		} else if (state.equals("load")) {
			if (null != liveLists) {
				mMineBusinessData.addAll(liveLists);
			}
			
			if (null != marketMineReturn) {
				marketMineReturn.refresh("load");
			}
		}
		
		
	}
	
	/**
	 * Hands the search result and its target to the search listener, if one is set.
	 */
	final void processSearchData(String target, Business data) {
		if (null != mSearchDone) {
			mSearchDone.onData(data, target);
		}
	}
	
	
	
	/**
	 * Removes the entry at index pos of the user's list when pos is in range and notifies with an
	 * empty state; when pos is out of range, nothing happens and no callback fires.
	 */
	final void synDataAfterDelete(int pos, String cid) {
		if (mMineBusinessData.size() > pos) {
			mMineBusinessData.remove(pos);
			
			if (null != marketMineReturn) {
				marketMineReturn.refresh("");
			}
		}
		
	}
	
	/**
	 * Loads the user's own businesses. mode 10 means "load" and sends the smallest id and oldest
	 * modify time held, mode 5 means "refresh" and sends the largest id and newest time, and any
	 * other mode means "first" and sends both as empty strings. A null response body still reports
	 * the state through onSubListDatas.
	 */
	public void getMineBusiness(final int mode, final String uid) {
		Log.i("---------->>", uid);
		final String state = (mode == 10)?"load":((mode == 5)?"refresh":"first");
		GsonRequest<Business> gsonRequest = new GsonRequest<Business>(Method.POST, BizConstants.GET_MINE_BUSINESS, new TypeToken<Business>(){}.getType(), new Response.Listener<Business>() {
			
			@Override
			public void onResponse(Business response) {
				if (null != response) {
					processMineData(state, response.getBusinesslist());
				} else {
					
					if (null != marketMineReturn) {
						marketMineReturn.onSubListDatas(state);
					}
				}
			}
			
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (null != marketMineReturn) {
					marketMineReturn.onFailed(-1);
				}
			}
		}) {
		
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				String businessId = "";
				String modifyTime = "";
				
				// The paging values are computed from the list as it stands when getParams runs.
				if (mode == 10) {
					businessId = getMinBusinessIdList(mMineBusinessData);
					modifyTime = getMinMarketIdInList(mMineBusinessData);
				} else if (mode == 5) {
					businessId = getMaxBusinessIdList(mMineBusinessData);
					modifyTime = getMaxMarketIdInList(mMineBusinessData);
				}
				 
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", uid);
				params.put("target", state);
				params.put("type", "my");
				params.put("pageSize", "10");
				params.put("marketName", "");
				params.put("businessId", businessId);
				params.put("version", CommonUtil.getVersionName(MyApplication.getInstance()));
				params.put("modifyTime", modifyTime);
				
				return params;
			}
		};
		
		MyApplication.getInstance().getRequestQueue().add(gsonRequest);
	}
	
	
	public interface searchDone {
		void onData(Business businessData, String target);
		void refresh(int pos, String isCollect);
		void onFailed(int errorReason);
	}
	
	
	
	/**
	 * Deletes a business, with its parameters placed in the URL query string. Only result "1"
	 * counts as success; then a pos of 0 or more removes that index from the user's list, while a
	 * negative pos leaves local data untouched. Other results and network errors report
	 * onFailed(-1), and a null response does nothing.
	 */
	public void deleteMarket(final String businessId, String type, final int pos) {
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", MyApplication.getInstance().getUserToken().getUid());
		params.put("type", type);
		params.put("businessId", businessId);
		
		RequestParamsWrapper wapper = new RequestParamsWrapper(params, true);
		
		GsonRequest<CommitCampagin> gsonRequest = new GsonRequest<CommitCampagin>(Method.POST, BizConstants.BUSINESS_DELETE+"?"+wapper.getParamsString(),new TypeToken<CommitCampagin>(){}.getType(), new Response.Listener<CommitCampagin>() {
			
			@Override
			public void onResponse(CommitCampagin response) {
				
				if (null != response ) {
					if ("1".equals(response.getResult())) {
						if (pos >= 0) {
							synDataAfterDelete(pos, businessId);
						} 
						
					} else {
						if (null != marketMineReturn) {
							marketMineReturn.onFailed(-1);
						}
					}
				} 
				
			}
			
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (null != marketMineReturn) {
					marketMineReturn.onFailed(-1);
				}
			}
		});
		
		MyApplication.getInstance().getRequestQueue().add(gsonRequest);
	}
	//获取全部市场
	/************************************************************************************/

	public interface marketDataReturn {
		/**
		 * Receives the tab position and a message for the user, which may be empty.
		 */
		void onSubListDatas(int pos, String result);
		
		void refresh(int pos);
		
		void onFailed(int errorReason);
		
		void onAreaData();
		
		/**
		 * Fired by synCollectStateBusiness, once for the typed tab and once for position 0.
		 */
		void onCollect(int pos, String isCollect);
	}
	
	/**
	 * Loads a page for tab position. direction 10 gives "load"; direction 5 gives "refresh", or
	 * "first" if the cached list is null or empty; any other direction gives "first" when the list
	 * is empty or first is true, and "refresh" otherwise. Example: direction 0, first false and
	 * three cached items yield "refresh".
	 */
	public void getAllMarketByCategory(final boolean first,  final int position, final int direction) {
		List<BusinessEntity> temp = mAllMarketdatas.get(position);
		
		final String state = (direction == 10)?"load":((direction == 5)?((temp == null || temp.isEmpty())?"first":"refresh"):((temp == null || temp.isEmpty())?"first":(first?"first":"refresh")));
		GsonRequest<Business> gsonRequest = new GsonRequest<Business>(Method.POST, BizConstants.GET_MARKET_NEW, new TypeToken<Business>(){}.getType(), new Response.Listener<Business>() {
			
			@Override
			public void onResponse(Business response) {
				
				if (null != response) {
					mTipUrl = response.getTipurl();
					processMarketLists(state, position, response);
					
					// Only tab 0 responses with non-empty cfdata replace mCFData and persist it.
					if (position == 0 && !TextUtils.isEmpty(response.getCfdata())) {
						mCFData = response.getCfdata();
						setDataToLocal(response);
					}
					
				} else {
					
					// A null body leaves the lists unchanged and reports an empty message.
					if (null != mmarketDataReturn) {
						mmarketDataReturn.onSubListDatas(position, "");
					}
				}
			}
			
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors pass the tab position to onFailed, while the user's own list calls send
				// -1.
				if (null != mmarketDataReturn) {
					mmarketDataReturn.onFailed(position);
				}
			}
		}) {
		
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				List<BusinessEntity> targetList = mAllMarketdatas.get(position);
				
				String businessId = "";
				String modifyTime = "";
				// Loading more pages uses the smallest cached id and the oldest time; the other
				// directions use the largest id and the newest time.
				if (direction == 10) {
					businessId = mAllBottomRefreshId.get(position);
					modifyTime = getMinMarketIdInList(targetList);
					
				} else if (direction == 5) {
					businessId = mAllTopRefreshId.get(position);
					modifyTime = getMaxMarketIdInList(targetList);
				} else {
					businessId = mAllTopRefreshId.get(position);
					modifyTime = getMaxMarketIdInList(targetList);
				}
				
				Map<String, String> params = new HashMap<String, String>();
				
				Map<String, String> temp = getParamsByPosition(position);
				// requsetType tells the server whether any sub-label filter is selected for this
				// tab.
				if (temp.isEmpty()) {
					params.put("requsetType", "");
				} else {
					params.put("requsetType", "1");
				}
				
				// Tab 0 sends the cached cfData instead of a modify time.
				if (position == 0) {
					setCfDataIntoParams(params);
				} else {
					params.put("modifyTime", modifyTime);
				}
				
				// Filter keys go in before the fixed keys, so a filter key with the same name as a
				// fixed one is overwritten.
				params.putAll(temp);
				params.put("uid", MyApplication.getInstance().getUserToken().getUid());
				params.put("target", state);
				params.put("type", mTabIndexStringByPos.get(position));
				params.put("pageSize", "10");
				params.put("marketName", "");
				params.put("version", CommonUtil.getVersionName(MyApplication.getInstance()));
				String city = mSelectCity;
				// "全国" is sent as an empty area, and an empty city stays empty.
				if (!TextUtils.isEmpty(mSelectCity)) {
					city = "全国".equals(mSelectCity)?"":mSelectCity;
				}
				
				params.put("area", city);
				
				// Unboxing needs an entry for this position, which loadData seeds for 0 to 4.
				if (mMarketPosition.get(position) < 0) {
					params.put("redirect", "0");
				} else {
					params.put("redirect", "1");
				}
				
				params.put("businessId", businessId);
				
				return params;
			}
		};
		
		MyApplication.getInstance().getRequestQueue().add(gsonRequest);
	}
	
	
	/**
	 * Builds filter parameters for a tab from its selected sub-labels. Each selection's pos picks
	 * the group title, whose key becomes the parameter name, and codes for the same key are joined
	 * with ";". Example: two selections in a group keyed "k" with codes "A" and "B" give k="A;B".
	 * With no selections the map is empty.
	 */
	final Map getParamsByPosition(int position) {
		ArrayList<SubLabelItem> selectedList = mSelectIndex.get(position);
		Map<String, String> result = new HashMap<String, String>();
		
		if (null != selectedList) {
			for (int i = 0; i < selectedList.size(); i++) {
				SubLabelTitle title = mAllSubTypeName.get(position).get(selectedList.get(i).pos);
				if (null == result.get(title.key)) {
					result.put(title.key, selectedList.get(i).type.getCode());
				} else {
					result.put(title.key, result.get(title.key) +";"+ selectedList.get(i).type.getCode());
				}
				
			}
		}
		
		return result;
	}
	
	
	/**
	 * Puts the in-memory mCFData into the request, not the value stored through setDataToLocal.
	 */
	final void setCfDataIntoParams(Map map) {
		PreferenceUtils.init(MyApplication.getInstance());
		
		map.put("cfData", mCFData);
	}
	
	/**
	 * cfData from the last tab 0 response that carried one; clearCondition blanks it.
	 */
	String mCFData = "";
	
	/**
	 * Merges a response into tab postion and builds the message for the listener. "first" replaces
	 * the list, recomputes the paging ids and stores the server's position, or -1 if it does not
	 * parse as an int. "refresh" prepends new items after removing duplicates and shifts a
	 * positive stored position by their count. "load" appends. The listener is called in every
	 * case, even for an unrecognised state with an empty message.
	 */
	final void processMarketLists(String state, int postion, Business data) {
		String message = "";
		
		if ("first".equals(state)) {
			List<BusinessEntity> list = mAllMarketdatas.get(postion);
			list.clear();
			if (null != data.getBusinesslist()) {
				list.addAll(data.getBusinesslist());
				
				// Paging ids are recomputed only when items arrived; a null list leaves the
				// earlier ids in place.
				getRightMarketIdInLists(postion);
				int pos = -1;
				
				try {
					pos = Integer.parseInt(data.getPosition());
				} catch (Exception e) {
				}
				
				mMarketPosition.put(postion, pos);
				
				if (null == list || list.isEmpty()) {
					message = "暂无新业务， 休息一会儿";
				} else {
					message = "为您加载了"+list.size()+"条新业务";
				}
				//第一次进去的时候进行设置
				
			} else {
				message = "暂无新业务， 休息一会儿";
			}
			
		} else if ("refresh".equals(state)) {
			if (null != data.getBusinesslist() && !data.getBusinesslist().isEmpty()) {
				//防止数据出现重复的数据
				deleteDoubleMarket(postion, data.getBusinesslist());
				getRightMarketIdInLists(postion);
				if (null != data.getBusinesslist()) {
					// Example: a stored position of 3 with four new items becomes 7, because the
					// new items are placed above it. A value of 0 or -1 is left unchanged.
					int temp = mMarketPosition.get(postion);
					if (temp > 0) {
						temp = temp + data.getBusinesslist().size();
						
						mMarketPosition.put(postion, temp);
					}
				}
				
				message = "为您加载了"+data.getBusinesslist().size()+"条新业务";
			} else {
				message = "暂无新业务， 休息一会儿";
			}
			
		} else if ("load".equals(state)) {
			if (null != data.getBusinesslist() && !data.getBusinesslist().isEmpty()) {
				// On success the "load" message stays empty.
				mAllMarketdatas.get(postion).addAll(data.getBusinesslist());
				
				getRightMarketIdInLists(postion);
			} else {
				message = "全部加载完成";
			}
			
		}
		
		if (null != mmarketDataReturn) {
			mmarketDataReturn.onSubListDatas(postion, message);
		}
		
	}
	
	
	/**
	 * 去掉已有列表中与新数据重复的业务，再把新数据加到列表最前面
	 */
	private void deleteDoubleMarket(int position, List<BusinessEntity> newList) {
		// For each new item, the first old item with the same id is removed, and size is
		// decremented so the inner loop stays inside the shrunk list. Example: old ids [5,4,3] and
		// new ids [6,5] leave [4,3], which then becomes [6,5,4,3].
		if (!newList.isEmpty()) {
			List<BusinessEntity> oldList = mAllMarketdatas.get(position);
			int size = oldList.size();
			for (int i = 0; i < newList.size(); i++) {
				for (int j = 0; j < size; j++) {
					if (oldList.get(j).getBusinessid().equals(newList.get(i).getBusinessid())) {
						oldList.remove(j);
						size--;
						break;
					}
				}
			}
			
			mAllMarketdatas.get(position).addAll(0, newList);
		}
	}
	
	
	/**
	 * Saves cfdata under a key built from today's date and the user id.
	 */
	final void setDataToLocal(Business data) {
		PreferenceUtils.init(MyApplication.getInstance());
		PreferenceUtils.getInstance().saveCFData(getCfDataKey(), data.getCfdata());
	}
	
	/**
	 * The key is today's date as yyyy-MM-dd followed by the uid, so each user gets a separate
	 * value for each day.
	 */
	private String getCfDataKey() {
		Date date = new Date();
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		String key = format.format(date) +MyApplication.getInstance().getUserToken().getUid();
		
		return key;
	}
	
	/**
	 * Refreshes a tab's top and bottom paging ids from its current list; an empty list sets both
	 * to "".
	 */
	private void getRightMarketIdInLists(int position) {
		List<BusinessEntity> temp = mAllMarketdatas.get(position);
		
		if (null != temp) {
			mAllTopRefreshId.put(position, getMaxBusinessIdList(temp));
			mAllBottomRefreshId.put(position, getMinBusinessIdList(temp));
		}
		
	}
	
	
	/**
	 * Returns the largest numeric business id as a string, or "" for an empty list; ids "12",
	 * "30", "7" give "30". The first id is parsed outside the try block, so a non-numeric first id
	 * throws NumberFormatException, while later non-numeric ids are skipped after their stack
	 * trace is printed.
	 */
	public String getMaxBusinessIdList(List<BusinessEntity> list) {
		String result = "";
		if (!list.isEmpty()) {
			int size = list.size();
			
			int curP = Integer.parseInt(list.get(0).getBusinessid());
			
			
			for (int i = 1; i < size; i++) {
				int last;
				try {
					last = Integer.parseInt(list.get(i).getBusinessid());
					
					if (curP < last) {
						curP = last;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
			
			result = String.valueOf(curP);
			
		}
		return result;
	}
	
	/**
	 * Same scan as getMaxBusinessIdList but keeps the smallest id; ids "12", "30", "7" give "7".
	 */
	public String getMinBusinessIdList(List<BusinessEntity> list) {
		String result = "";
		if (!list.isEmpty()) {
			int size = list.size();
			
			int curP = Integer.parseInt(list.get(0).getBusinessid());
			for (int i = 1; i < size; i++) {
				int last;
				try {
					last = Integer.parseInt(list.get(i).getBusinessid());
					
					if (curP > last) {
						curP = last;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			result = String.valueOf(curP);
			
		}
		return result;
	}
	
	
	/**
	 * 获取最老的数据时间为数据标记
	 * @param dataList
	 * @return
	 */
	final String getMinMarketIdInList(List<BusinessEntity> dataList) {
		// Returns the original string of the earliest modify time, compared after parsing. Entries
		// that fail to parse are skipped; if the first one fails, every comparison fails while
		// parsing result, so the first string is returned. An empty list yields "".
		String result = "";
		if (!dataList.isEmpty()) {
			int lenth = dataList.size();
			
			result = dataList.get(0).getModifytime();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 1; i < lenth; i++) {
				try {
					Date date = format.parse(result);
					Date temp = format.parse(dataList.get(i).getModifytime());
					
					if (temp.before(date)) {
						result = dataList.get(i).getModifytime();
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
			
			
		}
		
		return result;
	}
	
	
	/**
	 * 获取最新的数据时间为数据标记
	 * @param dataList
	 * @return
	 */
	final String getMaxMarketIdInList(List<BusinessEntity> dataList) {
		// Same scan as getMinMarketIdInList but keeps a later time instead; when times are equal,
		// the earlier entry in the list stays.
		String result = "";
		if (!dataList.isEmpty()) {
			int lenth = dataList.size();
			result = dataList.get(0).getModifytime();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 1; i < lenth; i++) {
				try {
					Date date = format.parse(result);
					Date temp = format.parse(dataList.get(i).getModifytime());
					
					if (date.before(temp)) {
						result = dataList.get(i).getModifytime();
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		return result;
	}
	
	
	/**
	 * 同步本地列表中业务的收藏状态，并通知页面
	 * @param businessId
	 */
	public void synCollectStateBusiness(final String businessId, String type, String isCollect) {
		// Sets the collect flag on the first matching entity in the typed tab's list and then in
		// the position 0 list, notifying the listener for each list even when no entity matched.
		// An unknown type resolves to 5, so getListsByPos creates an empty list at that key and
		// onCollect fires with 5.
		int pos = getPosByType(type);
		List<BusinessEntity> temp = getListsByPos(pos);
		if (null != temp) {
			for (int i = 0; i < temp.size(); i++) {
				if (businessId.equals(temp.get(i).getBusinessid())) {
					BusinessEntity bean = temp.get(i);
					bean.setIsCollected(isCollect);
					break;
				}
			}
			
			if (null != mmarketDataReturn) {
				mmarketDataReturn.onCollect(pos, isCollect);
			}
		}
		
		
		List<BusinessEntity> tempAll = getListsByPos(0);
		if (null != tempAll) {
			for (int i = 0; i < tempAll.size(); i++) {
				if (businessId.equals(tempAll.get(i).getBusinessid())) {
					BusinessEntity bean = tempAll.get(i);
					bean.setIsCollected(isCollect);
					break;
				}
			}
			
			if (null != mmarketDataReturn) {
				mmarketDataReturn.onCollect(0, isCollect);
			}
		}
		
	}

	
	//取消收藏市场
	public void unCollectMarkets(final String type, final String marketId, final int from, final int searchPos) {
		
		// As in deleteMarket, the parameters go in the URL query string rather than the body.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", MyApplication.getInstance().getUserToken().getUid());
		
		params.put("businessId", marketId);
		params.put("type", type);
		RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
		
		GsonRequest<BaseResponseWrapper.EmptyEntity> gsonRequest = new GsonRequest<BaseResponseWrapper.EmptyEntity>(Method.POST, BizConstants.MARKET_UNCOLLECT+"?"+wrapper.getParamsString(),new TypeToken<BaseResponseWrapper.EmptyEntity>(){}.getType(), new Listener<EmptyEntity>() {

			@Override
			public void onResponse(EmptyEntity response) {
				if (null != response) {
					// from 1 updates the cached lists; from 2 also tells the search listener; from
					// 3 and any other value change nothing locally. Errors are ignored.
					if (from == 1) {
						synCollectStateBusiness(marketId, type, "false");
					} else if (from == 2) {
						synCollectStateBusiness(marketId, type, "false");
						if (mSearchDone != null) {
							mSearchDone.refresh(searchPos, "false");
						}
					} else if (from == 3) {
						
					}
					
				} 
			}

		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		
		MyApplication.getInstance().getRequestQueue().add(gsonRequest);
	}
	
	/**
	 * Asks the server to refresh a business. Any response, including null, triggers
	 * refreshItem(position), while errors report onFailed(-1).
	 */
	public void refreshBusiness(final String marketId, final int position, final String type) {
		
		GsonRequest<CommitCampagin> gsonRequest = new GsonRequest<CommitCampagin>(Method.POST, BizConstants.MARKET_REFRESH, new TypeToken<CommitCampagin>(){}.getType(), new Listener<CommitCampagin>() {

			@Override
			public void onResponse(CommitCampagin response) {
				if (null != marketMineReturn) 
					marketMineReturn.refreshItem(position);
			}

		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (null != marketMineReturn) {
					marketMineReturn.onFailed(-1);
				}
			}
		}) {
			
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", MyApplication.getInstance().getUserToken().getUid());
				
				params.put("businessId", marketId);
				params.put("businessType", type);
				return params;
			}
		};
		
		MyApplication.getInstance().getRequestQueue().add(gsonRequest);
	}
	
	
	/**
	 * Marks a business as collected, with the parameters in the request body. A non-null response
	 * updates local state the same way as unCollectMarkets, using "true", and errors are ignored.
	 */
	public void collectMarkets(final String type, final String marketId, final int from, final int searchPos) {
		GsonRequest<BaseResponseWrapper.EmptyEntity> gsonRequest = new GsonRequest<BaseResponseWrapper.EmptyEntity>(Method.POST, BizConstants.MARKET_COLLECT,new TypeToken<BaseResponseWrapper.EmptyEntity>(){}.getType(), new Listener<EmptyEntity>() {

			@Override
			public void onResponse(EmptyEntity response) {
				if (null != response) {
					if (from == 1) {
						synCollectStateBusiness(marketId, type, "true");
					} else if (from == 2) {
						synCollectStateBusiness(marketId, type, "true");
						if (mSearchDone != null) {
							mSearchDone.refresh(searchPos, "true");
						}
					} else if (from == 3) {
						
					}
					
				}
			}

		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", MyApplication.getInstance().getUserToken().getUid());
				
				params.put("businessId", marketId);
				params.put("type", type);
				return params;
			}
		};
		
		MyApplication.getInstance().getRequestQueue().add(gsonRequest);
	}
}
