/*
 * Shows an advisor-service screen. The order number on it comes from a string extra named num, and
 * a phone-ask button starts a call to a fixed number.
 */
package com.melnotia.financeapp.activities.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;

/**
 * Des:  借款向导  -- 产品预约描述
 */
public class ProductAppointmentActivity extends XTActionBarActivity {

    private static final String TAG = ProductAppointmentActivity.class.getSimpleName();

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras from the launching intent take priority, and savedInstanceState is used only when
        // the intent has none. With neither, the order number view is left untouched.
        Bundle bundle = getIntent().getExtras() ;
        // The layout is set before the order_num lookup below, because findViewById finds nothing
        // until a content view exists.
        setXTContentView(R.layout.product_appointment_activity);
        if ( bundle == null ) {
            bundle = savedInstanceState;
        }
        if ( bundle != null) {
            TextView numText = (TextView) findViewById(R.id.order_num) ;
            numText.setText( bundle.getString("num"));
        }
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
     * Like the publish screen, this uses ACTION_CALL to place the call directly, which needs the
     * CALL_PHONE permission.
     */
    final void dialPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        startActivity(intent);
    }

    private void initView() {
        getXTActionBar().setTitleText("产品顾问服务");
    }
}
