package com.melnotia.financeapp.activities;

import com.melnotia.financeapp.R;

/**
 * 发布股权融资第一步（行业、地区选择的 flag 0）。
 */
public class GQRZMarketActivity extends MarketFirstStepActivity {

    public GQRZMarketActivity() {
        super(0, "股权融资", GQRZMarketNextActivity.class,
                new Option("rongzi", R.array.rongzi_value, false, "融资阶段", "financingStage"));
    }

    @Override
    public String setTag() {
        return "GQRZMarketActivity";
    }
}
