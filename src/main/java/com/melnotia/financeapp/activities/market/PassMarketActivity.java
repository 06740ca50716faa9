/*
 * Presents a chooser screen with five image buttons and a cancel control that closes the screen.
 * Each button opens a different market list activity and passes it an integer "page" extra. The
 * layout is set before initView looks up the buttons. This activity is the single click listener
 * for all five buttons, so onClick dispatches on the view id.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.GQRZMarketActivity;
import com.melnotia.financeapp.activities.GQTZMarketActivity;
import com.melnotia.financeapp.activities.TYHYMarketActivity;
import com.melnotia.financeapp.activities.ZQRZMarketActivity;
import com.melnotia.financeapp.activities.ZQTZMarketActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;

public class PassMarketActivity extends XTActionBarActivity implements View.OnClickListener {

    private ImageView first;
    private ImageView second;
    private ImageView third;
    private ImageView four;
    private ImageView five;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_market_choose_layout);
        hideXTActionBar();
        // initView must run after setContentView, since findViewById only finds views in the
        // inflated layout.
        initView();
        //取消
        findViewById(R.id.cncels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public void initView(){
        first=(ImageView)findViewById(R.id.first);
        second=(ImageView)findViewById(R.id.second);
        third=(ImageView)findViewById(R.id.third);
        four=(ImageView)findViewById(R.id.four);
        five=(ImageView)findViewById(R.id.five);
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        third.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
    }



    @Override
    public String setTag() {
        return "PassMarketActivity";
    }

    @Override
    public void onClick(View view) {
        // Each case picks the target class and its "page" value: first sends 2, second 1, third
        // and four both 3, and five 4.
        int id=view.getId();
        Intent intent=new Intent();
        switch (id){
            case R.id.first:
                intent.setClass(this, GQRZMarketActivity.class);
                intent.putExtra("page", 2);
                // finish() only marks this chooser to close once the click handler returns, so the
                // startActivity call below still runs and the chooser is gone when the user comes
                // back.
                finish();
                break;
            case R.id.second:
                intent.setClass(this, ZQRZMarketActivity.class);
                intent.putExtra("page", 1);
                finish();
                break;
            case R.id.third:
                intent.setClass(this, ZQTZMarketActivity.class);
                intent.putExtra("page", 3);
                finish();
                break;
            case R.id.four:
                intent.setClass(this, GQTZMarketActivity.class);
                intent.putExtra("page", 3);
                finish();
                break;
            case R.id.five:
                intent.setClass(this, TYHYMarketActivity.class);
                intent.putExtra("page", 4);
                finish();
                break;
            default:
                break;
        }
        // This single call serves every case, so the class and extra set in the switch take effect
        // here.
        startActivity(intent);
    }
}
