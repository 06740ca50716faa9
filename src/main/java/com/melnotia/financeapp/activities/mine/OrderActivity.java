/*
 * Fetches the order list from the server and shows it in a list whose rows use one of four
 * layouts, chosen by each order's product-type code. onCreate sets the layout, creates an empty
 * adapter in initView, then starts loadOrderList. The Volley request runs asynchronously: its
 * success callback hands the parsed list to the adapter, and both callbacks close the progress
 * dialog. The inner adapter maps the type code to a view type, inflates the matching row layout
 * only when a view is not being recycled, and caches the row's text views in a holder. Every
 * holder subclass shares five base fields and adds its own type-specific fields.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.OrderProductEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单中心
 */
public class OrderActivity extends XTActionBarActivity {
	private final static String TAG = OrderActivity.class.getSimpleName();
	private ListView mListView;
	/**
	 * Created empty in initView and filled by the success callback in loadOrderList, so it must
	 * exist before the request is sent.
	 */
	OrderListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.order_activity);
		// initView must run before loadOrderList, because the response listener writes into
		// mAdapter.
		initView();
		loadOrderList();
	}

	private void initView() {
		getXTActionBar().setTitleText(R.string.preview_activity_title);
		mListView = (ListView) findViewById(R.id.order_listView);
		// Starts with no data; rows appear only after the order request succeeds.
		mAdapter = new OrderListAdapter(null, this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public String setTag() {
		return TAG;
	}

	private void loadOrderList() {
		showProgressDialog("正在加载");
		Map<String, String> params = new HashMap<>();
		RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, true);
		// The query string comes from the wrapper, which is built from an empty map plus the true
		// flag, and is appended after '?'.
		String url = BizConstants.ORDER_LIST_URL + "?" + requestParamsWrapper.getParamsString();
		// The anonymous TypeToken subclass keeps the generic List<OrderProductEntity> type at
		// runtime, so Gson can parse the JSON array into entity objects instead of raw maps.
		Type type = new TypeToken<List<OrderProductEntity>>() {
		}.getType();
		Response.Listener<List<OrderProductEntity>> listener = new Response.Listener<List<OrderProductEntity>>() {
			@Override
			public void onResponse(List<OrderProductEntity> response) {
				// Both callbacks close the dialog opened at the start of loadOrderList, so it is
				// dismissed whether the request succeeds or fails.
				removeProgressDialog();
				// A null response leaves the current list untouched.
				if (response != null) {
					mAdapter.setDataList(response);
					mAdapter.notifyDataSetChanged();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                onShowErrorView(error);
            }
        };
		GsonRequest<List<OrderProductEntity>> request = new GsonRequest<>(url, type, listener, errorListener);
		// performRequest is inherited; the callbacks run later, after onCreate has returned.
		performRequest(request);
	}

	/**
	 * getItemViewType and getViewTypeCount together tell the list which recycled row views may be
	 * reused for which rows, so each layout is only handed back to rows of the same type.
	 */
	public class OrderListAdapter extends AdapterBase<OrderProductEntity> {

		/**
		 * View type ids must fall in the range 0 to getViewTypeCount() - 1, hence 0 to 3.
		 */
		private static final int VIEW_TYPE_PZ = 0;
		private static final int VIEW_TYPE_DZ = 1;
		private static final int VIEW_TYPE_SG = 2;
		private static final int VIEW_TYPE_SB = 3;

		protected OrderListAdapter(List<OrderProductEntity> dataList, Context context) {
			super(dataList, context);
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// The type decides both which layout to inflate and which holder subclass goes in the
			// view's tag, so a recycled view carries a holder that matches its layout.
			final int viewType = getItemViewType(i);
			BaseViewHolder viewHolder;
			if (view == null) {
				switch (viewType) {
				case VIEW_TYPE_PZ:
					view = LayoutInflater.from(OrderActivity.this).inflate(R.layout.order_pz_list_item, viewGroup, false);
					viewHolder = new PZViewHolder();
					fillPZViewHolder(view, (PZViewHolder) viewHolder);
					break;
				case VIEW_TYPE_DZ:
					view = LayoutInflater.from(OrderActivity.this).inflate(R.layout.order_dz_list_item, viewGroup, false);
					viewHolder = new DZViewHolder();
					fillDZViewHolder(view, (DZViewHolder) viewHolder);
					break;
				case VIEW_TYPE_SG:
					view = LayoutInflater.from(OrderActivity.this).inflate(R.layout.order_sg_list_item, viewGroup, false);
					viewHolder = new SGViewHolder();
					fillSGViewHolder(view, (SGViewHolder) viewHolder);
					break;
				case VIEW_TYPE_SB:
					view = LayoutInflater.from(OrderActivity.this).inflate(R.layout.order_sb_list_item, viewGroup, false);
					viewHolder = new SBViewHolder();
					fillSBViewHolder(view, (SBViewHolder) viewHolder);
					break;
				// Any other type, such as whatever the base adapter returns for an unknown product
				// code, falls back to the PZ layout, which has only the five shared fields.
				default:
					view = LayoutInflater.from(OrderActivity.this).inflate(R.layout.order_pz_list_item, viewGroup, false);
					viewHolder = new PZViewHolder();
					fillPZViewHolder(view, (PZViewHolder) viewHolder);
					break;
				}
				// The holder is stored in the tag so later calls on a recycled view can skip the
				// view lookups.
				view.setTag(viewHolder);
			} else {
				// Cast to the base class only; the subclass fields are reached below by casting
				// again according to viewType.
				viewHolder = BaseViewHolder.class.cast(view.getTag());
			}

			OrderProductEntity item = (OrderProductEntity) getItem(i);

			if (item != null) {
				viewHolder.order_time.setText(item.getTime());
				viewHolder.order_ptype.setText(item.getPtype());
				viewHolder.order_pname.setText(item.getPname());
				// The rate is shown with a percent sign; for example, a crate of "1.5" becomes
				// "1.5%".
				viewHolder.order_commission.setText(item.getCrate() + "%");
				// Stays empty for any pstate other than "0" or "1", so a recycled row's earlier
				// status text is cleared.
				SpannableString msp = new SpannableString("");
				String pstate = item.getPstate();
				if ("0".equals(pstate)) {// 未支付
					msp = new SpannableString("未支付");
					// The span from 0 to 3 covers all three characters of the label.
					msp.setSpan(new ForegroundColorSpan(OrderActivity.this.getResources().getColor(R.color.order_red_textcolor)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if ("1".equals(pstate)) {// 已支付
					msp = new SpannableString("已支付");
					msp.setSpan(new ForegroundColorSpan(OrderActivity.this.getResources().getColor(R.color.not_order_text_color)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				viewHolder.order_status.setText(msp);
				// PZ and the fallback layout have nothing beyond the base fields, so they need no
				// case.
				switch (viewType) {
				case VIEW_TYPE_DZ:
					((DZViewHolder) viewHolder).order_cycle.setText(item.getTerm());
					((DZViewHolder) viewHolder).order_stock.setText(item.getSname());
					((DZViewHolder) viewHolder).order_record.setText(item.getRecordno());
					((DZViewHolder) viewHolder).order_price.setText(item.getSprice());
					break;
				case VIEW_TYPE_SG:
					((SGViewHolder) viewHolder).order_fund.setText(item.getBline());
					((SGViewHolder) viewHolder).order_cycle.setText(item.getTerm());
					break;
				case VIEW_TYPE_SB:
					((SBViewHolder) viewHolder).order_fund.setText(item.getBline());
					((SBViewHolder) viewHolder).order_ascending.setText(item.getAdd());
					((SBViewHolder) viewHolder).order_cycle.setText(item.getTerm());
					break;
				}
			}
			return view;
		}

		/**
		 * Each type-specific fill method calls this first, so every holder gets the five shared
		 * fields from the same row view.
		 */
		private void fillBaseViewHolder(View view, BaseViewHolder baseViewHolder) {
			baseViewHolder.order_time = (TextView) obtainViewFromViewHolder(view, R.id.order_time);
			baseViewHolder.order_ptype = (TextView) obtainViewFromViewHolder(view, R.id.order_ptype);
			baseViewHolder.order_pname = (TextView) obtainViewFromViewHolder(view, R.id.order_pname);
			baseViewHolder.order_commission = (TextView) obtainViewFromViewHolder(view, R.id.order_commission);
			baseViewHolder.order_status = (TextView) obtainViewFromViewHolder(view, R.id.order_status);
		}

		private void fillSBViewHolder(View view, SBViewHolder sbViewHolder) {
			fillBaseViewHolder(view, sbViewHolder);
			sbViewHolder.order_fund = (TextView) obtainViewFromViewHolder(view, R.id.order_fund);
			sbViewHolder.order_ascending = (TextView) obtainViewFromViewHolder(view, R.id.order_ascending);
			sbViewHolder.order_cycle = (TextView) obtainViewFromViewHolder(view, R.id.order_cycle);

		}

		private void fillSGViewHolder(View view, SGViewHolder sgViewHolder) {
			fillBaseViewHolder(view, sgViewHolder);
			sgViewHolder.order_fund = (TextView) obtainViewFromViewHolder(view, R.id.order_fund);
			sgViewHolder.order_cycle = (TextView) obtainViewFromViewHolder(view, R.id.order_cycle);
		}

		private void fillDZViewHolder(View view, DZViewHolder dzViewHolder) {
			fillBaseViewHolder(view, dzViewHolder);
			dzViewHolder.order_cycle = (TextView) obtainViewFromViewHolder(view, R.id.order_cycle);
			dzViewHolder.order_price = (TextView) obtainViewFromViewHolder(view, R.id.order_price);
			dzViewHolder.order_record = (TextView) obtainViewFromViewHolder(view, R.id.order_record);
			dzViewHolder.order_stock = (TextView) obtainViewFromViewHolder(view, R.id.order_stock);
		}

		private void fillPZViewHolder(View view, PZViewHolder pzViewHolder) {
			fillBaseViewHolder(view, pzViewHolder);
		}

		public class BaseViewHolder {
			TextView order_time; // 时间
			TextView order_ptype; // 类型
			TextView order_pname; // 名称
			TextView order_commission; // 佣金比例
			TextView order_status; // 支付状态
		}

		public class SBViewHolder extends BaseViewHolder {
			TextView order_fund; // 资金
			TextView order_ascending; // 升值
			TextView order_cycle; // 周期
		}

		public class SGViewHolder extends BaseViewHolder {
			TextView order_fund; // 资金
			TextView order_cycle; // 周期
		}

		public class DZViewHolder extends BaseViewHolder {
			TextView order_cycle; // 周期
			TextView order_price; // 价格
			TextView order_record; // 备案号
			TextView order_stock; // 股票
		}

		public class PZViewHolder extends BaseViewHolder {

		}

		/**
		 * Maps the product-type code to a view type. The code "dx" selects the DZ layout, and any
		 * other code defers to the base adapter.
		 */
		@Override
		public int getItemViewType(int position) {
			OrderProductEntity item = (OrderProductEntity) getItem(position);
			if ("pz".equals(item.getPtype())) {
				return VIEW_TYPE_PZ;
			} else if ("dx".equals(item.getPtype())) {
				return VIEW_TYPE_DZ;
			} else if ("sg".equals(item.getPtype())) {
				return VIEW_TYPE_SG;
			} else if ("sb".equals(item.getPtype())) {
				return VIEW_TYPE_SB;
			} else {
				return super.getItemViewType(position);
			}
		}

		@Override
		public int getViewTypeCount() {
			// Four layouts, matching view type ids 0 to 3.
			return 4;
		}

	}

}
