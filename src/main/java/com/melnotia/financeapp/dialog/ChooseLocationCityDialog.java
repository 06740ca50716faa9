/*
 * Dialog listing the city names held by MarketManager; tapping a row passes its index and text to
 * the callback set with setReturn and closes the dialog. A positive operator adds an extra first
 * row, which shifts every city's row index up by one against the city list.
 */
package com.melnotia.financeapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.market.MarketManager;
import com.melnotia.financeapp.utils.DensityUtil;

public class ChooseLocationCityDialog extends Dialog {

	public interface onCityReturn {
		public void onCity(int position, String city);		
	}

    public ChooseLocationCityDialog(Context context) {
        super(context, R.style.labelDialog);
		mContext = context;
		setCanceledOnTouchOutside(true);
    }
	
	public ChooseLocationCityDialog(Context context, int what) {
        super(context, R.style.labelDialog);
		mContext = context;
		setCanceledOnTouchOutside(true);
		this.operator = what;
    }

	/**
	 * Stays -1 with the one-argument constructor, so the extra first row is only added when the
	 * caller passes a positive value.
	 */
	private int operator = -1;


	String[] mTitles;
	
    private Context mContext;
	
	private ListView mIndustryListView;
	
	public void setReturn(onCityReturn mReturn) {
		this.mReturn = mReturn;
	}
	
	onCityReturn mReturn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.industry_list_layout);

		mIndustryListView = (ListView)findViewById(R.id.industry_list);

		// toArray also fills mTitles, which the click listener indexes by row position, so it must
		// run before any tap.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, toArray());
		mIndustryListView.setAdapter(adapter);
		mIndustryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (mReturn != null) {
					mReturn.onCity(position,mTitles[position]);
					dismiss();
				}
			}
		});

		// With more than seven cities the list gets a fixed 230 by 350 size through
		// DensityUtil.dip2px.
		if (MarketManager.getInstance().getCitys().getCity() != null  &&  MarketManager.getInstance().getCitys().getCity().size() > 7) {
			mIndustryListView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext,230),DensityUtil.dip2px(mContext,350)));
		}
		
    }
	
	
	// Fills the mTitles field, with a leading "no limit" entry when operator > 0
	private String[] toArray(){
		if (MarketManager.getInstance().getCitys().getCity() == null) {
			return null;
		}
		int size = MarketManager.getInstance().getCitys().getCity().size();

		// Example: three cities and operator 1 give four titles, the extra entry then the cities,
		// so tapping row 2 reports position 2 with the second city.
		if (operator > 0 ) {
			mTitles = new String[size+1];
			mTitles[0] = "不限";
			for (int i=1; i<size+1; i++) {
				mTitles[i] = MarketManager.getInstance().getCitys().getCity().get(i-1).getCityname();
			}
		}
		else {
			mTitles = new String[size];
			for(int i = 0;i<size;i++){
				mTitles[i] = MarketManager.getInstance().getCitys().getCity().get(i).getCityname();
			}
		}
		return mTitles;			
	}
	
}
