/*
 * Turns the loaded listing into a BusinessResponse and opens the matching edit form for it. The
 * listing type in typepos, and for "moneyside" also the detail's moneysidetype, picks both the
 * target activity and how positions in the activity's businessresponse string list map to fields.
 * In every branch, the detail text, getUrl and the anonymous flag come from detailResponse. Amount
 * and percentage strings are reduced to bare numbers along the way before the object is handed to
 * the form.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melnotia.financeapp.activities.GQRZMarketActivity;
import com.melnotia.financeapp.activities.GQTZMarketActivity;
import com.melnotia.financeapp.activities.TYHYMarketActivity;
import com.melnotia.financeapp.activities.ZQRZMarketActivity;
import com.melnotia.financeapp.activities.ZQTZMarketActivity;
import com.melnotia.financeapp.entities.BusinessResponse;

/**
 * Keeps the activity it was created for and reads its marketId, typepos, businessresponse and
 * detailResponse on each click, so it sees the latest loaded data.
 */
class BusinessNewDetailActivity$14 implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    BusinessNewDetailActivity$14(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects detailResponse and businessresponse to be loaded. Both are read without null checks,
     * and businessresponse needs as many entries as the chosen layout indexes, up to 10 for
     * bondInvest.
     */
    public void onClick(View v) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        // Id and title are set for every type; all other fields depend on the branch below.
        BusinessResponse businessResponse = new BusinessResponse();
        businessResponse.setBusinessId(this.activity.marketId);
        businessResponse.setTitle(this.activity.detailResponse.getBusinesstitle());
        // The type tests are separate ifs, but typepos equals at most one of the strings, so at
        // most one branch fills the object. For trademixed, businessresponse holds business type,
        // amount, area and contact at indexes 0 to 3.
        if ("trademixed".equals(this.activity.typepos)) {
            intent = new Intent(this.activity, TYHYMarketActivity.class);
            businessResponse.setBusinessType(this.activity.businessresponse.get(0));
            if (TextUtils.isEmpty(this.activity.businessresponse.get(1))) {
                businessResponse.setInvestAmount("");
            } else if ("暂未说明".equals(this.activity.businessresponse.get(1))) {
                businessResponse.setInvestAmount("");
            } else if (this.activity.businessresponse.get(1).contains("千万")) {
                businessResponse.setInvestAmount(this.activity.businessresponse.get(1).split("千万")[0] + "000");
            } else if (this.activity.businessresponse.get(1).contains("万")) {
                businessResponse.setInvestAmount(this.activity.businessresponse.get(1).split("万")[0]);
            } else if (this.activity.businessresponse.get(1).contains("亿")) {
                businessResponse.setInvestAmount(this.activity.businessresponse.get(1).split("亿")[0] + "0000");
            }
            businessResponse.setArea(this.activity.businessresponse.get(2));
            businessResponse.setContact(this.activity.businessresponse.get(3));
            businessResponse.setDetail(this.activity.detailResponse.getDetail());
            // Photo comes from the detail's getUrl and anonymous is copied unchanged; these
            // trailing fields are set the same way in every branch.
            businessResponse.setPhoto(this.activity.detailResponse.getUrl());
            businessResponse.setAnonymous(this.activity.detailResponse.getAnonymous());
        }
        // For bondfinancing the indexes are 0 business type, 1 amount, 2 area, 3 industry, 4
        // clarifying way, 5 highest rate, 6 shortest quit years and 7 contact.
        if ("bondfinancing".equals(this.activity.typepos)) {
            intent = new Intent(this.activity, ZQRZMarketActivity.class);
            businessResponse.setBusinessType(this.activity.businessresponse.get(0));
            if (TextUtils.isEmpty(this.activity.businessresponse.get(1))) {
                businessResponse.setInvestAmount("");
            } else if ("暂未说明".equals(this.activity.businessresponse.get(1))) {
                businessResponse.setInvestAmount("");
            } else if (this.activity.businessresponse.get(1).contains("千万")) {
                businessResponse.setInvestAmount(this.activity.businessresponse.get(1).split("千万")[0] + "000");
            } else if (this.activity.businessresponse.get(1).contains("万")) {
                businessResponse.setInvestAmount(this.activity.businessresponse.get(1).split("万")[0]);
            } else if (this.activity.businessresponse.get(1).contains("亿")) {
                businessResponse.setInvestAmount(this.activity.businessresponse.get(1).split("亿")[0] + "0000");
            }
            businessResponse.setArea(this.activity.businessresponse.get(2));
            businessResponse.setIndustry(this.activity.businessresponse.get(3));
            businessResponse.setClarifyingWay(this.activity.businessresponse.get(4));
            // A null or empty rate is stored as "" directly, before any split.
            if (TextUtils.isEmpty(this.activity.businessresponse.get(5))) {
                businessResponse.setHighestRate("");
            } else {
                Log.i("-----------------", this.activity.businessresponse.get(5));
                // Keeps only the text before the first "%": "8.5%" gives "8.5" and "5%-8%" gives
                // "5". A lone "%" splits to an empty array, since trailing empty strings are
                // dropped, so the length check stores "".
                String[] s = this.activity.businessresponse.get(5).split("%");
                if (s.length != 0) {
                    businessResponse.setHighestRate(s[0]);
                } else {
                    businessResponse.setHighestRate("");
                }
            }
            businessResponse.setShortestquitYears(this.activity.businessresponse.get(6));
            businessResponse.setContact(this.activity.businessresponse.get(7));
            businessResponse.setDetail(this.activity.detailResponse.getDetail());
            businessResponse.setPhoto(this.activity.detailResponse.getUrl());
            businessResponse.setAnonymous(this.activity.detailResponse.getAnonymous());
        }
        // For equityfinancing, index 0 is the financing stage rather than a business type,
        // followed by 1 amount, 2 area, 3 industry, 4 total share rate, 5 shortest quit years and
        // 6 contact.
        if ("equityfinancing".equals(this.activity.typepos)) {
            intent = new Intent(this.activity, GQRZMarketActivity.class);
            businessResponse.setFinancingStage(this.activity.businessresponse.get(0));
            if (TextUtils.isEmpty(this.activity.businessresponse.get(1))) {
                businessResponse.setInvestAmount("");
            } else if ("暂未说明".equals(this.activity.businessresponse.get(1))) {
                businessResponse.setInvestAmount("");
            } else if (this.activity.businessresponse.get(1).contains("千万")) {
                businessResponse.setInvestAmount(this.activity.businessresponse.get(1).split("千万")[0] + "000");
            } else if (this.activity.businessresponse.get(1).contains("万")) {
                businessResponse.setInvestAmount(this.activity.businessresponse.get(1).split("万")[0]);
            } else if (this.activity.businessresponse.get(1).contains("亿")) {
                businessResponse.setInvestAmount(this.activity.businessresponse.get(1).split("亿")[0] + "0000");
            }
            businessResponse.setArea(this.activity.businessresponse.get(2));
            businessResponse.setIndustry(this.activity.businessresponse.get(3));
            if (TextUtils.isEmpty(this.activity.businessresponse.get(4))) {
                businessResponse.setTotalshareRate("");
            } else {
                Log.i("-----------------", this.activity.businessresponse.get(4));
                // Same percent stripping as for the highest rate; for example, "20%" gives "20".
                String[] s2 = this.activity.businessresponse.get(4).split("%");
                if (s2.length != 0) {
                    businessResponse.setTotalshareRate(s2[0]);
                } else {
                    businessResponse.setTotalshareRate("");
                }
            }
            // TextUtils.isEmpty is also true for null, so a null entry is stored as "" instead.
            if (TextUtils.isEmpty(this.activity.businessresponse.get(5))) {
                businessResponse.setShortestquitYears("");
            } else {
                businessResponse.setShortestquitYears(this.activity.businessresponse.get(5));
            }
            businessResponse.setContact(this.activity.businessresponse.get(6));
            businessResponse.setDetail(this.activity.detailResponse.getDetail());
            businessResponse.setPhoto(this.activity.detailResponse.getUrl());
            businessResponse.setAnonymous(this.activity.detailResponse.getAnonymous());
        }
        // For moneyside, detailResponse's moneysidetype picks the form. Index 0 carries the
        // moneyside type, which shifts the amount to index 2.
        if ("moneyside".equals(this.activity.typepos)) {
            // bondInvest indexes: 0 moneyside type, 1 business type, 2 amount, 3 area, 4 industry,
            // 5 fund source, 6 clarifying way, 7 rate, 8 shortest quit years, 9 contact.
            if ("bondInvest".equals(this.activity.detailResponse.getMoneysidetype())) {
                intent = new Intent(this.activity, ZQTZMarketActivity.class);
                businessResponse.setMoneysideType(this.activity.businessresponse.get(0));
                businessResponse.setBusinessType(this.activity.businessresponse.get(1));
                if (TextUtils.isEmpty(this.activity.businessresponse.get(2))) {
                    businessResponse.setInvestAmount("");
                } else if ("暂未说明".equals(this.activity.businessresponse.get(2))) {
                    businessResponse.setInvestAmount("");
                } else if (this.activity.businessresponse.get(2).contains("千万")) {
                    // Same conversion as the other branches but read from index 2; for example,
                    // "1亿" gives "10000".
                    businessResponse.setInvestAmount(this.activity.businessresponse.get(2).split("千万")[0] + "000");
                } else if (this.activity.businessresponse.get(2).contains("万")) {
                    businessResponse.setInvestAmount(this.activity.businessresponse.get(2).split("万")[0]);
                } else if (this.activity.businessresponse.get(2).contains("亿")) {
                    businessResponse.setInvestAmount(this.activity.businessresponse.get(2).split("亿")[0] + "0000");
                }
                businessResponse.setArea(this.activity.businessresponse.get(3));
                businessResponse.setIndustry(this.activity.businessresponse.get(4));
                businessResponse.setFundSource(this.activity.businessresponse.get(5));
                businessResponse.setClarifyingWay(this.activity.businessresponse.get(6));
                // Index 7 feeds two fields: setLowestPaybackRate gets it unchanged, such as "6%",
                // and setTotalshareRate gets it with the percent sign stripped, "6".
                businessResponse.setLowestPaybackRate(this.activity.businessresponse.get(7));
                if (TextUtils.isEmpty(this.activity.businessresponse.get(7))) {
                    businessResponse.setTotalshareRate("");
                } else {
                    Log.i("-----------------", this.activity.businessresponse.get(7));
                    String[] s3 = this.activity.businessresponse.get(7).split("%");
                    if (s3.length != 0) {
                        businessResponse.setTotalshareRate(s3[0]);
                    } else {
                        businessResponse.setTotalshareRate("");
                    }
                }
                if (TextUtils.isEmpty(this.activity.businessresponse.get(8))) {
                    businessResponse.setShortestquitYears("");
                } else {
                    businessResponse.setShortestquitYears(this.activity.businessresponse.get(8));
                }
                businessResponse.setContact(this.activity.businessresponse.get(9));
                businessResponse.setDetail(this.activity.detailResponse.getDetail());
                businessResponse.setPhoto(this.activity.detailResponse.getUrl());
                businessResponse.setAnonymous(this.activity.detailResponse.getAnonymous());
            } else if ("equityInvest".equals(this.activity.detailResponse.getMoneysidetype())) {
                intent = new Intent(this.activity, GQTZMarketActivity.class);
                businessResponse.setMoneysideType(this.activity.businessresponse.get(0));
                businessResponse.setFinancingStage(this.activity.businessresponse.get(1));
                if (TextUtils.isEmpty(this.activity.businessresponse.get(2))) {
                    businessResponse.setInvestAmount("");
                } else if ("暂未说明".equals(this.activity.businessresponse.get(2))) {
                    businessResponse.setInvestAmount("");
                } else if (this.activity.businessresponse.get(2).contains("千万")) {
                    businessResponse.setInvestAmount(this.activity.businessresponse.get(2).split("千万")[0] + "000");
                } else if (this.activity.businessresponse.get(2).contains("万")) {
                    businessResponse.setInvestAmount(this.activity.businessresponse.get(2).split("万")[0]);
                } else if (this.activity.businessresponse.get(2).contains("亿")) {
                    businessResponse.setInvestAmount(this.activity.businessresponse.get(2).split("亿")[0] + "0000");
                }
                businessResponse.setArea(this.activity.businessresponse.get(3));
                businessResponse.setIndustry(this.activity.businessresponse.get(4));
                businessResponse.setFundSource(this.activity.businessresponse.get(5));
                if (TextUtils.isEmpty(this.activity.businessresponse.get(6))) {
                    businessResponse.setTotalshareRate("");
                } else {
                    Log.i("-----------------", this.activity.businessresponse.get(6));
                    String[] s4 = this.activity.businessresponse.get(6).split("%");
                    if (s4.length != 0) {
                        businessResponse.setTotalshareRate(s4[0]);
                    } else {
                        businessResponse.setTotalshareRate("");
                    }
                }
                // Quit years and contact are copied as they are here, so a null entry stays null.
                businessResponse.setShortestquitYears(this.activity.businessresponse.get(7));
                businessResponse.setContact(this.activity.businessresponse.get(8));
                businessResponse.setDetail(this.activity.detailResponse.getDetail());
                businessResponse.setPhoto(this.activity.detailResponse.getUrl());
                businessResponse.setAnonymous(this.activity.detailResponse.getAnonymous());
            }
        }
        // The object is passed under the key "business", and the form is started for a result with
        // request code 10048, so its outcome returns to this activity.
        bundle.putSerializable("business", businessResponse);
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 10048);
    }
}
