/*
 * Shows the publish-product screen with its action-bar title set, and wires the phone-ask button
 * to start a call to a fixed number.
 */
package com.melnotia.financeapp.activities.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;

/**
 * Des:   发布产品
 */
public class ProductAddActivity extends XTActionBarActivity {

    private static final String TAG = ProductAddActivity.class.getSimpleName();

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.product_add_activity);
        findViewById(R.id.details_jxll)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        findViewById(R.id.details_phoneAsk) // 电话询问
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialPhone();
                    }
                });
        initView();
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which Android allows
     * only when the app holds the CALL_PHONE permission.
     */
    final void dialPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        startActivity(intent);
    }


    private void initView () {
        getXTActionBar().setTitleText("发布产品");
    }
}
