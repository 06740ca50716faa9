/*
 * Static lookup tables for the market filters: region groups of provinces, per-type filter
 * columns, per-type selection lists, and a map from option keys to display text. loadProvinces
 * fills every one of these maps except mKeyToValue, and it must run before they are read, or
 * lookups return null. loadAllKeyAndValues fills mKeyToValue from string-array resources on its
 * own thread. All the maps are plain HashMaps shared through static fields.
 */
package com.melnotia.financeapp.util;

import android.content.Context;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.market.ChooseSecondLabelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceConstants {
    /**
     * Maps region index 0 to 7 to a provincesN array; loadProvinces is what fills it.
     */
    public static final Map<Integer, String[]> mIndexMap = new HashMap<>();

    /**
     * In each region array the first entry is the group heading and the rest are provinces, so
     * provinces0 has four choices after its heading.
     */
    public static final String[] provinces0 = {"直辖市", "北京", "上海", "天津", "重庆"};
    public static final String[] provinces1 = {"华东地区", "江苏", "浙江", "安徽", "江西", "山东", "福建"};
    public static final String[] provinces2 = {"华北地区", "河北", "山西", "内蒙古"};
    public static final String[] provinces3 = {"东北地区", "辽宁", "吉林", "黑龙江"};
    public static final String[] provinces4 = {"华南地区", "海南", "广东", "广西"};
    public static final String[] provinces5 = {"华中地区", "河南", "湖北", "湖南"};
    public static final String[] provinces6 = {"西南地区", "四川", "贵州", "云南", "西藏"};
    public static final String[] provinces7 = {"西北地区", "陕西", "甘肃", "青海", "宁夏", "新疆"};

    /**
     * Maps first-level type 1 to 4 to that type's filter columns, each keyed by column index from
     * 0.
     */
    public static final Map<Integer, Map<Integer, String[]>> mIndex_First_Type = new HashMap<>();

    public static final Map<Integer, String[]> GU_QUAN_RONG_ZI_Map = new HashMap<>();
    public static final Map<Integer, String[]> ZI_JIN_Map = new HashMap<>();
    public static final Map<Integer, String[]> ZHAI_QUAN_RONG_ZI_Map = new HashMap<>();
    public static final Map<Integer, String[]> TONG_YE_HUN_YE_Map = new HashMap<>();

    /**
     * Each filter column array starts with its title, then the 不限 option, and then the real
     * choices.
     */
    public static final String[] GU_QUAN_RONG_ZI_INDUSTRY = {"行业", "不限", "金融投资", "能源化工", "互联网", "房地产", "基建工程", "制造业", "大健康",
            "TMT", "服务业", "冶金采掘", "农林牧渔", "其他行业"};
    public static final String[] GU_QUAN_RONG_ZI_TYPE = {"融资阶段", "不限", "天使", "PE/VC", "定增并购", "三板定增"};

    public static final String[] ZI_JIN_INDUSTRY = {"投资方式", "不限", "股权投资", "债权投资"};
    public static final String[] ZI_JIN_COUNT = {"投资金额", "不限", "小于500万", "500万-2000万", "大于2000万"};
    public static final String[] ZI_JIN_FROM = {"资金来源", "不限", "个人资金", "企业资金", "金融机构"};

    public static final String[] ZHAI_QUAN_RONG_ZI_INDUSTRY = {"行业", "不限", "金融投资", "能源化工", "互联网", "房地产", "基建工程", "制造业", "大健康",
            "TMT", "服务业", "冶金采掘", "农林牧渔", "其他行业"};
    public static final String[] ZHAI_QUAN_RONG_ZI_TYPE = {"类型", "不限", "企业类", "平台类", "证券类"};
    public static final String[] ZHAI_QUAN_RONG_ZI_COUNT = {"投资金额", "不限", "小于500万", "500万-2000万", "大于2000万"};
    public static final String[] ZHAI_QUAN_RONG_ZI_DURATION = {"资金占用时长", "不限", "一年以内", "1-3年", "3年以上"};

    public static final String[] TONG_YE_HUN_YE = {"类型", "不限", "同业", "混业"};

    /**
     * These lists are not final, and mSelectIndex stores the list objects, so assigning a new list
     * to a field leaves the map holding the old one.
     */
    public static List<ChooseSecondLabelActivity.SubLabelItem> mSelectZhaiQuan = new ArrayList<>();

    public static List<ChooseSecondLabelActivity.SubLabelItem> mSelctZiJin = new ArrayList<>();

    public static List<ChooseSecondLabelActivity.SubLabelItem> mSelectGuQuan = new ArrayList<>();

    public static List<ChooseSecondLabelActivity.SubLabelItem> mSelectTongYe = new ArrayList<>();

    /**
     * Uses the same type keys 1 to 4 as mIndex_First_Type, each pointing at the matching selection
     * list; for example, 3 gives mSelctZiJin alongside ZI_JIN_Map.
     */
    public static final Map<Integer, List<ChooseSecondLabelActivity.SubLabelItem>> mSelectIndex = new HashMap<>();

    /**
     * Maps resource keys to display strings; loadAllKeyAndValues fills it.
     */
    public static final Map<String, String> mKeyToValue = new HashMap<>();

    /**
     * A second call only puts the same keys over themselves, so repeated calls change nothing.
     */
    public static final void loadProvinces() {
        mIndexMap.put(0, provinces0);
        mIndexMap.put(1, provinces1);
        mIndexMap.put(2, provinces2);
        mIndexMap.put(3, provinces3);
        mIndexMap.put(4, provinces4);
        mIndexMap.put(5, provinces5);
        mIndexMap.put(6, provinces6);
        mIndexMap.put(7, provinces7);

        GU_QUAN_RONG_ZI_Map.put(0, GU_QUAN_RONG_ZI_INDUSTRY);
        GU_QUAN_RONG_ZI_Map.put(1, GU_QUAN_RONG_ZI_TYPE);

        ZI_JIN_Map.put(0, ZI_JIN_INDUSTRY);
        ZI_JIN_Map.put(1, ZI_JIN_COUNT);
        ZI_JIN_Map.put(2, ZI_JIN_FROM);

        ZHAI_QUAN_RONG_ZI_Map.put(0, ZHAI_QUAN_RONG_ZI_INDUSTRY);
        ZHAI_QUAN_RONG_ZI_Map.put(1, ZHAI_QUAN_RONG_ZI_TYPE);
        ZHAI_QUAN_RONG_ZI_Map.put(2, ZHAI_QUAN_RONG_ZI_COUNT);
        ZHAI_QUAN_RONG_ZI_Map.put(3, ZHAI_QUAN_RONG_ZI_DURATION);

        TONG_YE_HUN_YE_Map.put(0, TONG_YE_HUN_YE);

        // Type numbering starts at 1 here, unlike the 0-based column and region keys.
        mIndex_First_Type.put(1, ZHAI_QUAN_RONG_ZI_Map);
        mIndex_First_Type.put(2, GU_QUAN_RONG_ZI_Map);
        mIndex_First_Type.put(3, ZI_JIN_Map);
        mIndex_First_Type.put(4, TONG_YE_HUN_YE_Map);

        mSelectIndex.put(1, mSelectZhaiQuan);
        mSelectIndex.put(2, mSelectGuQuan);
        mSelectIndex.put(3, mSelctZiJin);
        mSelectIndex.put(4, mSelectTongYe);

    }

    /**
     * Returns as soon as the thread starts, so mKeyToValue may still be empty or only partly
     * filled when the caller continues.
     */
    public static void loadAllKeyAndValues(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread holds the context until every array has been read.
                String[] industry_key = context.getResources().getStringArray(R.array.idustry_key);
                String[] industry_value = context.getResources().getStringArray(R.array.industrylist);

                String[] rongzi_key = context.getResources().getStringArray(R.array.rongzi_key);
                String[] rongzi_value = context.getResources().getStringArray(R.array.rongzi_value);

                String[] year_value = context.getResources().getStringArray(R.array.year_value);
                String[] year_key = context.getResources().getStringArray(R.array.year_key);

                String[] found_value = context.getResources().getStringArray(R.array.foundmoney_value);
                String[] found_key = context.getResources().getStringArray(R.array.foundmoney_key);

                String[] markettype_value = context.getResources().getStringArray(R.array.markettype_value);
                String[] markettype_key = context.getResources().getStringArray(R.array.markettype_key);

                String[] zx_value = context.getResources().getStringArray(R.array.zx_value);
                String[] zx_key = context.getResources().getStringArray(R.array.zx_key);

                String[] time_value = context.getResources().getStringArray(R.array.time_value);
                String[] time_key = context.getResources().getStringArray(R.array.time_key);

                String[] same_value = context.getResources().getStringArray(R.array.same_value);
                String[] dif_key = context.getResources().getStringArray(R.array.dif_key);

                // Each loop walks the key array and takes the value at the same index. A value
                // array shorter than its key array throws inside the thread and stops the rest of
                // the filling.
                for (int i = 0; i < industry_key.length; i++) {
                    mKeyToValue.put(industry_key[i], industry_value[i]);
                }

                for (int i = 0; i < rongzi_key.length; i++) {
                    mKeyToValue.put(rongzi_key[i], rongzi_value[i]);
                }

                for (int i = 0; i < year_key.length; i++) {
                    mKeyToValue.put(year_key[i], year_value[i]);
                }

                for (int i = 0; i < found_key.length; i++) {
                    mKeyToValue.put(found_key[i], found_value[i]);
                }

                for (int i = 0; i < markettype_key.length; i++) {
                    mKeyToValue.put(markettype_key[i], markettype_value[i]);
                }

                for (int i = 0; i < zx_key.length; i++) {
                    mKeyToValue.put(zx_key[i], zx_value[i]);
                }

                for (int i = 0; i < time_key.length; i++) {
                    mKeyToValue.put(time_key[i], time_value[i]);
                }

                // Keys come from dif_key and values from same_value, paired by position.
                for (int i = 0; i < dif_key.length; i++) {
                    mKeyToValue.put(dif_key[i], same_value[i]);
                }

                // These two entries are put last, so they replace any value the resource arrays
                // gave the same keys. Likewise, a key that appears in more than one array keeps
                // the value from the later loop.
                mKeyToValue.put("equityInvest", "股权投资");
                mKeyToValue.put("bondInvest", "债权投资");

            }
        }).start();
    }
}
