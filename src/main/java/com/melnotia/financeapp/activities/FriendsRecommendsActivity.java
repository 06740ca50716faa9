/*
 * Shows a grid of recommended users in one of two modes picked by the "from" intent extra. If the
 * extra is empty, it loads a recommendation list for the current user, shows a next-step button
 * and uploads the located city. Otherwise it shows a titled list loaded by search condition and
 * industry. Each mode keeps its own list and adapter, and every handler branches on "from" to pick
 * them. Follow and unfollow requests from the grid icon update an item's attention flag.
 * Broadcasts sent back after opening a profile update the last tapped item.
 */
package com.melnotia.financeapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.RecommendBean;
import com.melnotia.financeapp.entities.RecommendData;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is both the screen and the owner of the shared state the adapters, request
 * callbacks and receiver read, so all of them must run on the main thread against the same lists.
 */
public class FriendsRecommendsActivity extends XTActionBarActivity {

	private GridView mGridView;
	BaseRecommendAdapter mBaseRecommendAdapter;
	/**
	 * Backs BaseRecommendAdapter and is only filled and indexed when "from" is empty.
	 */
	List<RecommendBean> mDatas = new ArrayList<RecommendBean>();
	/**
	 * Backs BaseRecommendAdapter2 and is only used when "from" is non-empty.
	 */
	List<RecommendBean> mDataOther = new ArrayList<RecommendBean>();
	/**
	 * Overwritten in onCreate by getStringExtra, which returns null when the extra is absent;
	 * TextUtils.isEmpty treats null and "" alike, so both select the first mode.
	 */
	String from = "";
	BaseRecommendAdapter2 mBaseRecommendAdapter2;

	/**
	 * Only the city is uploaded; the province argument is not used. The upload call is moved onto
	 * a new thread rather than run inside the callback.
	 */
	private LocationUtils.onLocation onLocation = new LocationUtils.onLocation() {
		@Override
		public void onLocation(final String province, final String city) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					uploadLocation(city);
				}
			}).start();
		}
	};

	/**
	 * Cached on each inflated cell through setTag, so recycled cells skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		ImageView logo, attention;
		TextView company, name, title, location;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.recommend_friend_layout);
		from = getIntent().getStringExtra("from");
		// Must run before the mode branch, because it assigns mGridView, which the branch then
		// gives an adapter.
		initViews();

		// Each mode creates only its own adapter, so the other adapter field stays null for the
		// whole life of the activity.
		if (TextUtils.isEmpty(from)) {
			hideXTActionBar();
			findViewById(R.id.topper).setVisibility(View.VISIBLE);
			mBaseRecommendAdapter = new BaseRecommendAdapter();
			mGridView.setAdapter(mBaseRecommendAdapter);
			loadFriendFromServer();// 加载推荐好友
			LocationUtils.getLocationInstance().setLocationCallback(onLocation);
			LocationUtils.getLocationInstance().loactionStart();
		} else {
			getXTActionBar().setTitleText("大牛推荐");
			findViewById(R.id.topper).setVisibility(View.GONE);
			mBaseRecommendAdapter2 = new BaseRecommendAdapter2();
			mGridView.setAdapter(mBaseRecommendAdapter2);
			// Requests page 1 with an empty condition; no other page is requested here.
			loadDataFromServer(1, "");
		}
	}

	/**
	 * Sends uid and the city as query parameters on a GET; success and failure are both ignored,
	 * so a failed upload has no visible effect.
	 */
	final void uploadLocation(String position) {
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("uid", MyApplication.getInstance().getUserToken().getUid());
		paramMap.put("position", position);
		RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(paramMap, true);
		performRequest(new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.GET,
				BizConstants.UPDATE_LOCATION + "?" + requestParamsWrapper.getParamsString(),
				new TypeToken<BaseResponseWrapper.EmptyEntity>() {
				}.getType(), new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
			@Override
			public void onResponse(BaseResponseWrapper.EmptyEntity response) {

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}));
	}

	/**
	 * POSTs form fields built in getParams and appends the returned list to mDataOther. A second
	 * call would add to the list rather than replace it. The progress dialog is removed on both
	 * success and error.
	 */
	private void loadDataFromServer(final int page, final String condition) {
		GsonRequest<RecommendData> req = new GsonRequest<RecommendData>(Request.Method.POST, BizConstants.GET_FRIEND_BY_KEY,
				new TypeToken<RecommendData>() {
				}.getType(), new Response.Listener<RecommendData>() {
			@Override
			public void onResponse(RecommendData response) {
				removeProgressDialog();
				if (response != null) {
					if (response != null && response.getList() != null) {
						mDataOther.addAll(response.getList());
						mBaseRecommendAdapter2.notifyDataSetChanged();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				removeProgressDialog();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("uid", MyApplication.getInstance().getUserToken().getUid());
				params.put("pageNum", String.valueOf(page));
				// Fixed page size of 20 items, used with the page number to select the slice.
				params.put("pageSize", "20");
				params.put("condition", condition);
				// Taken from the launching intent each time the request builds its parameters; it
				// is null if the caller sent no "industry" extra.
				params.put("industry", getIntent().getStringExtra("industry"));
				params.put("industryTotal", "0");
				return params;
			}
		};
		MyApplication.getInstance().getRequestQueue().add(req);
	}

	/**
	 * Sends uid in the query string of a POST. On success it appends the list to mDatas; a null
	 * response or null list leaves the grid empty. Errors are ignored.
	 */
	private void loadFriendFromServer() {
		final Map<String, String> params = new HashMap<>();
		params.put("uid", MyApplication.getInstance().getUserToken().getUid());

		RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, true);

		performRequest(new GsonRequest<RecommendData>(Request.Method.POST, BizConstants.RECOMMEND_AFTER_REGISTER + "?" + requestParamsWrapper.getParamsString(),
				new TypeToken<RecommendData>() {
				}.getType(), new Response.Listener<RecommendData>() {
			@Override
			public void onResponse(RecommendData response) {
				if (response != null) {
					if (response != null && response.getList() != null) {
						mDatas.addAll(response.getList());
						mBaseRecommendAdapter.notifyDataSetChanged();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}));
	}

	/**
	 * Reverses what onCreate and initViews started: it stops location updates and unregisters the
	 * follow receiver. The receiver is registered in both modes, so the unregister always has a
	 * matching registration.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocationUtils.getLocationInstance().locationStop();
		unregisterReceiver(mFollowReciver);
		mFollowReciver = null;
	}

	private void initViews() {
		// Listens for the action string "FriendsRecommendsActivity"; broadcasts sent with that
		// action reach FollowReciver while the activity is alive.
		mFollowReciver = new FollowReciver();
		IntentFilter followfilter = new IntentFilter();
		followfilter.addAction("FriendsRecommendsActivity");
		registerReceiver(mFollowReciver, followfilter);
		// Leaves the recommendation flow for MainActivity and finishes this screen, so back does
		// not return here.
		findViewById(R.id.next_step).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FriendsRecommendsActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		mGridView = (GridView) findViewById(R.id.datas);
		// Picks the list by mode, just as the adapters do. getItem returns null, so the list is
		// indexed directly by position.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FriendsRecommendsActivity.this, UserInfo1Activity.class);
				if (TextUtils.isEmpty(from)) {
					intent.putExtra("rid", mDatas.get(position).getUserid());
					intent.putExtra("nickname", mDatas.get(position).getRealname());
				} else {
					intent.putExtra("rid", mDataOther.get(position).getUserid());
					intent.putExtra("nickname", mDataOther.get(position).getRealname());
				}
				// Remembered so FollowReciver knows which item to update. For example, tapping the
				// third cell sets it to 2, and a later broadcast with state 1 marks item 2 as
				// followed.
				lastSelector = position;
				startActivityForResult(intent, 1000);
			}
		});
	}

	@Override
	public String setTag() {
		return "FriendsRecommendsActivity";
	}

	/**
	 * Binds mDatas into the shared item layout; getItem and getItemId are not used by this
	 * screen's click handling.
	 */
	class BaseRecommendAdapter extends BaseAdapter {

		private BaseRecommendAdapter() {
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A null convertView means a new cell; otherwise the holder stored in the tag is
			// reused.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.friend_recommend_item_layout, null);
				holder = new ViewHolder();
				holder.company = ((TextView) convertView.findViewById(R.id.company));
				holder.name = ((TextView) convertView.findViewById(R.id.name));
				holder.title = ((TextView) convertView.findViewById(R.id.title));
				holder.location = ((TextView) convertView.findViewById(R.id.location));
				holder.attention = ((ImageView) convertView.findViewById(R.id.attention_new4));
				holder.logo = ((ImageView) convertView.findViewById(R.id.logo));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RecommendBean bean = mDatas.get(position);
			// Only the exact value "Y" shows the followed icon; null, "", "N" and any other value
			// show the not-followed icon.
			if (TextUtils.isEmpty(bean.getAttention())) {
				holder.attention.setImageResource(R.drawable.moments_attention_no);
			} else {
				if ("Y".equals(bean.getAttention())) {
					holder.attention.setImageResource(R.drawable.moments_attention_yes);
				} else {
					holder.attention.setImageResource(R.drawable.moments_attention_no);
				}
			}

			holder.company.setText(bean.getCompanyname());
			holder.title.setText(bean.getTitle());
			holder.location.setText(bean.getPosition());
			holder.name.setText(bean.getRealname());
			// Reset to the default avatar before any load, so a recycled cell without a picture
			// does not keep the previous user's image.
			holder.logo.setImageResource(R.drawable.default_user_avatar);
			if (!TextUtils.isEmpty(bean.getPicname())) {
				ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + bean.getPicname(), holder.logo);
			}

			// Replaced on every bind, so the listener always captures the bean and position
			// currently shown in this recycled cell. A tap on a followed user unfollows; otherwise
			// it follows.
			holder.attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(bean.getAttention()) && "Y".equals(bean.getAttention())) {
						cancelAttention(bean.getUserid(), position);
					} else {
						addAttention(bean.getUserid(), position);
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Same binding as BaseRecommendAdapter, but over mDataOther for the search mode.
	 */
	class BaseRecommendAdapter2 extends BaseAdapter {

		private BaseRecommendAdapter2() {
		}

		@Override
		public int getCount() {
			return mDataOther.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.friend_recommend_item_layout, null);
				holder = new ViewHolder();
				holder.company = ((TextView) convertView.findViewById(R.id.company));
				holder.name = ((TextView) convertView.findViewById(R.id.name));
				holder.title = ((TextView) convertView.findViewById(R.id.title));
				holder.location = ((TextView) convertView.findViewById(R.id.location));
				holder.attention = ((ImageView) convertView.findViewById(R.id.attention_new4));
				holder.logo = ((ImageView) convertView.findViewById(R.id.logo));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RecommendBean bean = mDataOther.get(position);
			if (TextUtils.isEmpty(bean.getAttention())) {
				holder.attention.setImageResource(R.drawable.moments_attention_no);
			} else {
				if ("Y".equals(bean.getAttention())) {
					holder.attention.setImageResource(R.drawable.moments_attention_yes);
				} else {
					holder.attention.setImageResource(R.drawable.moments_attention_no);
				}
			}

			holder.company.setText(bean.getCompanyname());
			holder.title.setText(bean.getTitle());
			holder.location.setText(bean.getPosition());
			holder.name.setText(bean.getRealname());
			holder.logo.setImageResource(R.drawable.default_user_avatar);
			if (!TextUtils.isEmpty(bean.getPicname())) {
				ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + bean.getPicname(), holder.logo);
			}

			holder.attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(bean.getAttention()) && "Y".equals(bean.getAttention())) {
						cancelAttention(bean.getUserid(), position);
					} else {
						addAttention(bean.getUserid(), position);
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * 广播接受者
	 */
	private FollowReciver mFollowReciver;
	/**
	 * Stays at -1 until a grid item is tapped; FollowReciver ignores broadcasts while it is
	 * negative.
	 */
	int lastSelector = -1;

	/**
	 * Reads the int extra "state", which defaults to 0 when absent. State 0 sets "N". In the first
	 * mode only state 1 sets "Y", so state 2 changes nothing; in the second mode any positive
	 * state sets "Y". Negative values change nothing in either mode.
	 */
	class FollowReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (lastSelector < 0) {
				return;
			}
			if (TextUtils.isEmpty(from)) {
				if (intent.getIntExtra("state", 0) == 0) {
					mDatas.get(lastSelector).setAttention("N");
				} else if (intent.getIntExtra("state", 0) == 1) {
					mDatas.get(lastSelector).setAttention("Y");
				}
				mBaseRecommendAdapter.notifyDataSetChanged();
			} else {
				if (intent.getIntExtra("state", 0) == 0) {
					mDataOther.get(lastSelector).setAttention("N");
				} else if (intent.getIntExtra("state", 0) > 0) {
					mDataOther.get(lastSelector).setAttention("Y");
				}
				mBaseRecommendAdapter2.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sends uid and oid in the query string of a DELETE. On success the item's attention becomes
	 * "", which the adapters draw as not followed, just as they draw "N". On error the dialog is
	 * removed and the error shown, leaving the flag unchanged.
	 */
	final void cancelAttention(String userId, final int position) {
		showProgressDialog("处理中");
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("uid", MyApplication.getInstance().getUserToken().getUid());
		paramMap.put("oid", userId);
		RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(paramMap, false);
		performRequest(new GsonRequest<NpArameterResponse>(Request.Method.DELETE,
				BizConstants.USER_ATTENTION_URL + "?" + requestParamsWrapper.getParamsString(),
				new TypeToken<NpArameterResponse>() {
				}.getType(), new Response.Listener<NpArameterResponse>() {
			@Override
			public void onResponse(NpArameterResponse response) {
				removeProgressDialog();
				// The position was captured when the cell was bound, so it indexes the list of the
				// current mode.
				if (TextUtils.isEmpty(from)) {
					mDatas.get(position).setAttention("");
					mBaseRecommendAdapter.notifyDataSetChanged();
				} else {
					mDataOther.get(position).setAttention("");
					mBaseRecommendAdapter2.notifyDataSetChanged();
				}
				Toast.makeText(FriendsRecommendsActivity.this, "取消关注成功", Toast.LENGTH_LONG).show();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				removeProgressDialog();
				onShowErrorMsg(error);
			}
		}));
	}

	/**
	 * POSTs uid and oid as form fields through getParams. On success it sets the item's attention
	 * to "Y" and refreshes the adapter for the current mode. Errors leave the flag unchanged.
	 */
	final void addAttention(final String userId, final int position) {
		showProgressDialog("处理中");
		performRequest(new GsonRequest<NpArameterResponse>(Request.Method.POST, BizConstants.USER_ATTENTION_URL,
				new TypeToken<NpArameterResponse>() {
				}.getType(), new Response.Listener<NpArameterResponse>() {
			@Override
			public void onResponse(NpArameterResponse response) {
				removeProgressDialog();
				if (TextUtils.isEmpty(from)) {
					mDatas.get(position).setAttention("Y");
					mBaseRecommendAdapter.notifyDataSetChanged();
				} else {
					mDataOther.get(position).setAttention("Y");
					mBaseRecommendAdapter2.notifyDataSetChanged();
				}
				Toast.makeText(FriendsRecommendsActivity.this, "关注成功", Toast.LENGTH_LONG).show();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				removeProgressDialog();
				onShowErrorMsg(error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> paramMap = new HashMap<>();
				paramMap.put("uid", MyApplication.getInstance().getUserToken().getUid());
				paramMap.put("oid", userId);
				RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(paramMap, false);
				// Unlike the query-string requests above, this one hands the wrapper's parameter
				// map to Volley as the request body fields.
				return requestParamsWrapper.getParams();
			}
		});
	}
}
