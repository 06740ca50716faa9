package com.melnotia.financeapp.activities;

import com.melnotia.financeapp.R;

/**
 * 发布债权融资第一步（行业、地区选择的 flag 3）。
 */
public class ZQRZMarketActivity extends MarketFirstStepActivity {

    public ZQRZMarketActivity() {
        super(3, "债权融资", ZQRZMarketNextActivity.class,
                new Option("marketType", R.array.markettype_value, false, "债权类型", "businessType"));
    }

    @Override
    public String setTag() {
        return "ZQRZMarketActivity";
    }
}
