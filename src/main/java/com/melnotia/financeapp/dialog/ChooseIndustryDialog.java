/*
 * Dialog listing industry names from a string-array resource; tapping a row hands the row's index
 * and name to the callback set with setReturn and closes the dialog.
 */
package com.melnotia.financeapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnotia.financeapp.R;

public class ChooseIndustryDialog extends Dialog {

	public interface onIndustryReturn {
		public void onIndustry(int position, String industry);		
	}

    public ChooseIndustryDialog(Context context) {
        super(context, R.style.labelDialog);
		mContext = context;
		setCanceledOnTouchOutside(true);
    }

    private Context mContext;
	
	private ListView mIndustryListView;
	
	public void setReturn(onIndustryReturn mReturn) {
		this.mReturn = mReturn;
	}
	
	onIndustryReturn mReturn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.industry_list_layout);

		mIndustryListView = (ListView)findViewById(R.id.industry_list);
		
		// The titles are read when the dialog is first created and kept final so the click
		// listener can index them by the tapped position.
		final String[] mTitles = mContext.getResources().getStringArray(R.array.industry_name);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, mTitles);
		mIndustryListView.setAdapter(adapter);
		mIndustryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Without a callback a tap does nothing and the dialog stays open.
				if (mReturn != null) {
					mReturn.onIndustry(position,mTitles[position]);
					dismiss();
				}
			}
		});

    }
	
}
