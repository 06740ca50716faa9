package com.melnotia.financeapp.activities;

import com.melnotia.financeapp.R;

/**
 * 发布股权投资第一步（行业、地区选择的 flag 1）。
 */
public class GQTZMarketActivity extends MarketFirstStepActivity {

    public GQTZMarketActivity() {
        super(1, "股权投资", GQTZMarketNextActivity.class,
                new Option("rongziNmae", R.array.touzi_value, true, "投资阶段", "financingStage"));
    }

    @Override
    public String setTag() {
        return "GQTZMarketActivity";
    }
}
