/*
 * Shows a service agreement screen: on creation it sets the agreement layout through the base
 * activity's content setter, then puts a fixed title on the base activity's action bar.
 */
package com.melnotia.financeapp.activities.login;

import android.os.Bundle;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;

public class AgreementActivity extends XTActionBarActivity {

    private static final String TAG = AgreementActivity.class.getSimpleName();

    /**
     * Hands the base class this activity's simple class name as its tag.
     */
    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.agreement_activity);
        // Runs only after setXTContentView, so the title is set once the layout is in place.
        initView();
    }

    private void initView() {
        getXTActionBar().setTitleText("服务协议");
    }
}
