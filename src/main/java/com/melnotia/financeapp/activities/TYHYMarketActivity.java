package com.melnotia.financeapp.activities;

import com.melnotia.financeapp.R;

/**
 * 发布银证业务第一步（行业、地区选择的 flag 4）。
 */
public class TYHYMarketActivity extends MarketFirstStepActivity {

    public TYHYMarketActivity() {
        super(4, "银证业务", TYHYMarketNextActivity.class,
                new Option("businessType", R.array.same_value, true, "业务类型", "businessType"));
    }

    @Override
    public String setTag() {
        return "TYHYMarketActivity";
    }
}
