/*
 * Shows a paged list of notifications fetched from the notice endpoint, and opens a matching
 * screen when a row is tapped. onCreate builds the views and issues a first request. Swiping down
 * or up then calls onRefresh, which passes the time of the top or bottom row to loadNotification
 * as the paging anchor. The Volley callback merges each page into the inner adapter, putting
 * refreshed items in front and loaded items at the end, and shows or hides the no-data image. The
 * adapter binds title, content and time for each row and routes clicks by the item's code to other
 * activities.
 */
package com.melnotia.financeapp.activities.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.activities.market.MineBusinessActivity;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.entities.NotifyDetailEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyDetailActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {

	private static final String TAG = NotifyDetailActivity.class.getSimpleName();
	private ListView mNotifyListView;
	SwipyRefreshLayout mRefreshLayout;
	NotifyListViewAdapter mAdapter;
	/**
	 * Count of items requested per call, sent as the "num" parameter; it is a size, not a page
	 * index.
	 */
	private static final int PAGE_NUMBER = 10;
	/**
	 * Picks the "target" parameter and how a response is merged; FIRST also shows a progress
	 * dialog and sends no time, while REFRESH and LOAD send the anchor time.
	 */
	enum ACTION {
		FIRST, REFRESH, LOAD
	}
	/**
	 * Made visible only when a request ends, empty or failed, while the adapter still holds no
	 * rows.
	 */
	ImageView nodata;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.notify_activity);
		initView();
		// The empty time is ignored here because the FIRST branch never adds a "time" parameter.
		loadNotification(ACTION.FIRST, "");
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
		// The anchor is the time of the row at the swiped edge: the first row for TOP, the last
		// row for BOTTOM. When the list is empty, an empty time is sent instead.
		switch (swipyRefreshLayoutDirection){
			case TOP:
				if (mAdapter.getCount() > 0 && mAdapter.getItem(0) != null) {
					NotifyDetailEntity entity = (NotifyDetailEntity) mAdapter.getItem(0);
					loadNotification(ACTION.REFRESH, entity.getTime());
				}else{
					loadNotification(ACTION.REFRESH, "");
				}
				break;
			case BOTTOM:
				if (mAdapter.getCount() > 0 && mAdapter.getItem(mAdapter.getCount() - 1) != null) {
					NotifyDetailEntity entity  = (NotifyDetailEntity) mAdapter.getItem(mAdapter.getCount()-1);
					loadNotification(ACTION.LOAD, entity.getTime());
				}else{
					loadNotification(ACTION.LOAD, "");
				}
				break;
		}
	}
	
	private void initView(){
		nodata = (ImageView)findViewById(R.id.nodata);
		getXTActionBar().setTitleText("通知");
		
		mRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
		mNotifyListView = (ListView) findViewById(R.id.notify_list);


		// BOTH makes the layout report TOP and BOTTOM swipes, and onRefresh handles each one.
		mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		mRefreshLayout.setOnRefreshListener(this);
		// The adapter starts without a list; the first non-empty response installs one through
		// setDataList.
		mAdapter = new NotifyListViewAdapter(null,this);
		mNotifyListView.setAdapter(mAdapter);
		PreferenceUtils.init(NotifyDetailActivity.this);
	}
	
	private void loadNotification(final ACTION action, String time){
		// Covers FIRST and any unmatched action, since only REFRESH and LOAD change it.
		String target = "first";
		Map<String, String> params = new HashMap<String, String>();
		params.put("num", String.valueOf(PAGE_NUMBER));
		params.put("version", CommonUtil.getVersionName(this));
		switch (action) {
			case FIRST:
				showProgressDialog("正在加载");
				target = "first";
				break;
			case REFRESH:
				target = "refresh";
				params.put("time", time);
				break;
			case LOAD:
				target = "load";
				params.put("time", time);
				break;
			default:
				break;
		}
		params.put("target", target);
		// The parameters are serialized onto the query string rather than sent as a body; what the
		// second argument does is decided by RequestParamsWrapper.
		RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
		GsonRequest<List<NotifyDetailEntity>> request = new GsonRequest<List<NotifyDetailEntity>>(
				BizConstants.NOTICE_URL + "?" + wrapper.getParamsString(), 
				new TypeToken<List<NotifyDetailEntity>>(){}.getType(), 
				new Response.Listener<List<NotifyDetailEntity>>() {

					@Override
					public void onResponse(List<NotifyDetailEntity> response) {
						removeProgressDialog();
						// Ends the swipe spinner for every action, and removes the dialog too, so
						// FIRST and swipe loads both settle here.
						mRefreshLayout.setRefreshing(false);
						if(null != response && response.size() > 0){
							nodata.setVisibility(View.GONE);
							// An empty adapter takes the response as the whole list whatever the
							// action, so a swipe after an empty first load still fills the screen.
							// With rows present, REFRESH prepends and LOAD appends.
							if (mAdapter.getCount() > 0) {
								if (action == ACTION.REFRESH) {
									mAdapter.addToTop(response);
								} else if (action == ACTION.LOAD) {
									mAdapter.addToBottom(response);
								}
							} else {
								mAdapter.setDataList(response);
							}
							mAdapter.notifyDataSetChanged();
						}else{
							// A null or empty page keeps the current rows and only reveals the
							// no-data image if nothing is shown.
							if(mAdapter.getCount() <= 0){
								nodata.setVisibility(View.VISIBLE);
							}
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						removeProgressDialog();
						if(mAdapter.getCount() <= 0){
							nodata.setVisibility(View.VISIBLE);
						}
						mRefreshLayout.setRefreshing(false);
						// The error message comes after the UI is reset, so the spinner and dialog
						// are already gone when it appears.
						onShowErrorMsg(error);
					}
				});
		performRequest(request);
	}


	@Override
	public String setTag() {
		return TAG;
	}
	
	class NotifyListViewAdapter extends AdapterBase<NotifyDetailEntity>{

		protected NotifyListViewAdapter(List<NotifyDetailEntity> dataList, Context context) {
			super(dataList, context);
		}
		
		/**
		 * Inserts the whole page at index 0 in its own order, e.g. rows [A,B] plus page [X,Y]
		 * become [X,Y,A,B].
		 */
		public void addToTop(List<NotifyDetailEntity> list) {
			this.getDataList().addAll(0, list);
		}
		
		public void addToBottom(List<NotifyDetailEntity> list) {
			// Appends at the current size, e.g. rows [A,B] plus page [X,Y] become [A,B,X,Y].
			this.getDataList().addAll(this.getDataList().size(), list);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is passed in; otherwise the old view is rebound.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.notify_list_item, parent, false);
			}
			TextView titleTv = (TextView) obtainViewFromViewHolder(convertView, R.id.title_tv);
			TextView contentTv = (TextView) obtainViewFromViewHolder(convertView, R.id.content_tv);
			TextView timeTv = (TextView) obtainViewFromViewHolder(convertView, R.id.time_tv);
			
			if(getItem(position) != null){
				final NotifyDetailEntity nodeitem = (NotifyDetailEntity) getItem(position);
				titleTv.setText(nodeitem.getTitle());
				if("大牛通知".equals(nodeitem.getTitle())){
					titleTv.setTextColor(Color.parseColor("#161616"));
				}else{
					titleTv.setTextColor(Color.parseColor("#161616"));
				}
				contentTv.setText(nodeitem.getContent());
				String time = nodeitem.getTime().trim();
				// Times longer than 14 characters lose their first five characters, e.g. a
				// 19-character string shows its last 14; shorter ones are shown whole.
				if(time.length() > 14){
					timeTv.setText(time.substring(5, time.length()));
				}else{
					timeTv.setText(time);
				}
			}
			// 按消息 code 跳转到对应页面
			convertView.setOnClickListener(new View.OnClickListener() {
				
				// The listener is replaced on every bind, so the captured position always belongs
				// to the row the view currently shows.
				@Override
				public void onClick(View v) {
					NotifyDetailEntity obj = (NotifyDetailEntity) getItem(position);
					String code = obj.getCode();
					String oid = obj.getOid();
					// All four codes open the same detail screen, with the item's oid passed as
					// "rid".
					if("1002".equals(code) || "1003".equals(code)
							|| "1007".equals(code) || "1008".equals(code)){//前往动态详情页
						Intent intent = new Intent(NotifyDetailActivity.this, CircleDetailActivity.class);
						intent.putExtra("rid", oid);
						startActivity(intent);
					}
					else if("1001".equals(code)){//1001 不跳转
	
					}
					else if("1004".equals(code)){//1004 关注 
						Intent intent = new Intent(NotifyListViewAdapter.this.getContext(), UserInfo1Activity.class);
						intent.putExtra("rid", oid);
						// The nickname is the content before the first match of the split word; if
						// the word is absent, the whole content is passed.
						intent.putExtra("nickname", obj.getContent().split("关注")[0]);
						startActivity(intent);
					}
					else if("1005".equals(code) || "1006".equals(code) ){//1005、1006 前往认证页
						Intent intent = new Intent(NotifyListViewAdapter.this.getContext(), StatusAuthActivity.class);
						startActivity(intent);
					}
					else if("1013".equals(code)){
						Intent intent = new Intent(NotifyDetailActivity.this , WebActivity.class);
						intent.putExtra("isShow", "1");
						intent.putExtra("rid", obj.getRid());
						// An empty title falls back to a fixed label, so the web screen always
						// gets a nickname.
						intent.putExtra("nick", (TextUtils.isEmpty(obj.getTitle()) ? "大牛圈推广" : obj.getTitle()));
						intent.putExtra("url", obj.getFeedhtml());
						intent.putExtra("title", "详情");
						startActivity(intent);
					}
					else if("1014".equals(code) || "1015".equals(code)){//合并1014或1015 code进入业务详情页
						// Records the action with oid and unionid joined by '#', e.g. oid 12 and
						// unionid 3 give "12#3", before the detail screen opens.
						AddActionOperator.addAction("business_search", oid + "#" + obj.getUnionid());
						Intent i = new Intent(NotifyDetailActivity.this, BusinessNewDetailActivity.class);
						i.putExtra("marketid", obj.getOid());
						i.putExtra("type",obj.getUnionid());
						// NEW_TASK is set for this and the later business screens, unlike the
						// earlier branches.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					} else if("1017".equals(code)){
						//跳转到“我的”业务页
						Intent intent = new Intent(NotifyDetailActivity.this, MineBusinessActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else if("1016".equals(code)){

						Intent intent = new Intent(NotifyDetailActivity.this, GoodMarketRecommendingActivity.class);
						intent.putExtra("marketid", obj.getOid());
						// Only the first 10 characters of the time are passed, e.g. a 19-character
						// time is cut to 10; shorter times pass unchanged.
						intent.putExtra("time", (obj.getTime().length() > 10) ? obj.getTime().substring(0, 10) : obj.getTime());
						intent.putExtra("type",obj.getUnionid());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
			});

			return convertView;
		}
		
		
		
	}
	
}
