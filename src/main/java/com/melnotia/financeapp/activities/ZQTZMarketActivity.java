package com.melnotia.financeapp.activities;

import com.melnotia.financeapp.R;

/**
 * 发布债权投资第一步（行业、地区选择的 flag 2）。
 */
public class ZQTZMarketActivity extends MarketFirstStepActivity {

    public ZQTZMarketActivity() {
        super(2, "债权投资", ZQTZMarketNextActivity.class,
                new Option("market_type", R.array.mark_value, true, "业务类型", "businessType"),
                new Option("fundSource", R.array.foundmoney_value, false, "资金来源", "fundSource"));
    }

    @Override
    public String setTag() {
        return "ZQTZMarketActivity";
    }
}
