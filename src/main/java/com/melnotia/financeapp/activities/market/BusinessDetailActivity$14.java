/*
 * Builds a BusinessResponse from the shown detail and starts the market form activity for its
 * type, waiting for a result with request code 10048. The activity's typepos picks the target
 * class. For moneyside posts, detailResponse.getMoneysidetype picks it. Each branch reads the
 * businessresponse list by fixed index, so each type assumes its own order of display strings.
 * Amount strings are converted to a count of 万, and rate strings lose their % suffix. Detail,
 * photo and anonymous flag come from detailResponse in every branch.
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

class BusinessDetailActivity$14 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$14(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = null;
		final Bundle bundle = new Bundle();
		// Id and title are set before branching, so they are present whatever the type.
		BusinessResponse businessResponse = new BusinessResponse();
		businessResponse.setBusinessId(activity.marketId);
		businessResponse.setTitle(activity.detailResponse
				.getBusinesstitle());
		// trademixed layout: index 0 business type, 1 amount, 2 area, 3 contact.
		if ("trademixed".equals(activity.typepos)) {
			intent = new Intent(activity, TYHYMarketActivity.class);
			businessResponse.setBusinessType(activity.businessresponse
					.get(0));
			// The amount is normalised to units of 万. Null, empty or 暂未说明 becomes an empty string,
			// and 500万 becomes 500. Text that contains neither 万 nor 亿 leaves the amount unset.
			if (!TextUtils.isEmpty(activity.businessresponse.get(1))) {
				if ("暂未说明".equals(activity.businessresponse.get(1))) {
					businessResponse.setInvestAmount("");
				} else if (activity.businessresponse.get(1).contains("万")) {
					String inv = activity.businessresponse.get(1).split("万")[0];
					businessResponse.setInvestAmount(inv);
				} else if (activity.businessresponse.get(1).contains("亿")) {
					String inv = activity.businessresponse.get(1)
							.split("亿")[0];
					// One 亿 equals 10000 万, so four zeros are appended: 3亿 gives 3 plus 0000,
					// which is 30000.
					businessResponse.setInvestAmount(inv + "0000");
				} else if (activity.businessresponse.get(1).contains("千万")) {
					String inv = activity.businessresponse.get(1)
							.split("亿")[0];
					businessResponse.setInvestAmount(inv + "000");
				}
			} else {
				businessResponse.setInvestAmount("");
			}
			businessResponse.setArea(activity.businessresponse.get(2));
			businessResponse.setContact(activity.businessresponse.get(3));
			businessResponse.setDetail(activity.detailResponse.getDetail());
			businessResponse.setPhoto(activity.detailResponse.getUrl());
			businessResponse.setAnonymous(activity.detailResponse
					.getAnonymous());
		} else if ("bondfinancing".equals(activity.typepos)) {
			intent = new Intent(activity, ZQRZMarketActivity.class);
			businessResponse.setBusinessType(activity.businessresponse
					.get(0));
			if (!TextUtils.isEmpty(activity.businessresponse.get(1))) {
				if ("暂未说明".equals(activity.businessresponse.get(1))) {
					businessResponse.setInvestAmount("");
				} else if (activity.businessresponse.get(1).contains("万")) {
					String inv = activity.businessresponse.get(1).split("万")[0];
					businessResponse.setInvestAmount(inv);
				} else if (activity.businessresponse.get(1).contains("亿")) {
					String inv = activity.businessresponse.get(1)
							.split("亿")[0];
					businessResponse.setInvestAmount(inv + "0000");
				} else if (activity.businessresponse.get(1).contains("千万")) {
					String inv = activity.businessresponse.get(1)
							.split("亿")[0];
					businessResponse.setInvestAmount(inv + "000");
				}
			} else {
				businessResponse.setInvestAmount("");
			}
			businessResponse.setArea(activity.businessresponse.get(2));
			businessResponse.setIndustry(activity.businessresponse.get(3));
			businessResponse
					.setClarifyingWay(activity.businessresponse.get(4));
			if (!TextUtils.isEmpty(activity.businessresponse.get(5))) {
				Log.i("-----------------", activity.businessresponse.get(5));
				// The rate keeps the text before the first %, so 8.5% gives 8.5 and text without %
				// is kept whole. A lone % splits into only trailing empty strings, which split
				// drops, so the length is 0 and the rate becomes empty.
				String[] rateParts = activity.businessresponse.get(5).split("%");
				if (rateParts.length != 0) {
					businessResponse.setHighestRate(rateParts[0]);
				} else {
					businessResponse.setHighestRate("");
				}
			} else {
				businessResponse.setHighestRate("");
			}
			businessResponse.setShortestquitYears(activity.businessresponse
					.get(6));
			businessResponse.setContact(activity.businessresponse.get(7));
			businessResponse.setDetail(activity.detailResponse.getDetail());
			businessResponse.setPhoto(activity.detailResponse.getUrl());
			businessResponse.setAnonymous(activity.detailResponse
					.getAnonymous());
		} else if ("equityfinancing".equals(activity.typepos)) {
			intent = new Intent(activity, GQRZMarketActivity.class);
			businessResponse.setFinancingStage(activity.businessresponse
					.get(0));
			if (!TextUtils.isEmpty(activity.businessresponse.get(1))) {
				if ("暂未说明".equals(activity.businessresponse.get(1))) {
					businessResponse.setInvestAmount("");
				} else if (activity.businessresponse.get(1).contains("万")) {
					String inv = activity.businessresponse.get(1).split("万")[0];
					businessResponse.setInvestAmount(inv);
				} else if (activity.businessresponse.get(1).contains("亿")) {
					String inv = activity.businessresponse.get(1)
							.split("亿")[0];
					businessResponse.setInvestAmount(inv + "0000");
				} else if (activity.businessresponse.get(1).contains("千万")) {
					String inv = activity.businessresponse.get(1)
							.split("亿")[0];
					businessResponse.setInvestAmount(inv + "000");
				}
			} else {
				businessResponse.setInvestAmount("");
			}

			businessResponse.setArea(activity.businessresponse.get(2));
			businessResponse.setIndustry(activity.businessresponse.get(3));

			if (!TextUtils.isEmpty(activity.businessresponse.get(4))) {
				Log.i("-----------------", activity.businessresponse.get(4));
				String[] rateParts = activity.businessresponse.get(4).split("%");
				if (rateParts.length != 0) {
					businessResponse.setTotalshareRate(rateParts[0]);
				} else {
					businessResponse.setTotalshareRate("");
				}
			} else {
				businessResponse.setTotalshareRate("");
			}

			// A null or empty quit-years entry is stored as an empty string, not passed through.
			if (!TextUtils.isEmpty(activity.businessresponse.get(5))) {
				businessResponse.setShortestquitYears(activity.businessresponse
						.get(5));
			} else {
				businessResponse.setShortestquitYears("");
			}
			businessResponse.setContact(activity.businessresponse.get(6));
			businessResponse.setDetail(activity.detailResponse.getDetail());
			businessResponse.setPhoto(activity.detailResponse.getUrl());
			businessResponse.setAnonymous(activity.detailResponse
					.getAnonymous());
		} else if ("moneyside".equals(activity.typepos)) {// 资金端
			// Money-side posts are split by getMoneysidetype into a bond-investment form and an
			// equity-investment form, and the two use different list layouts.
			if ("bondInvest".equals(activity.detailResponse.getMoneysidetype())) {// 债权投资
				intent = new Intent(activity, ZQTZMarketActivity.class);
				// bondInvest layout: 0 money-side type, 1 business type, 2 amount, 3 area, 4
				// industry, 5 fund source, 6 clarifying way, 7 rate, 8 shortest quit years, 9
				// contact.
				businessResponse.setMoneysideType(activity.businessresponse
						.get(0));
				businessResponse.setBusinessType(activity.businessresponse
						.get(1));
				if (!TextUtils.isEmpty(activity.businessresponse.get(2))) {
					if ("暂未说明".equals(activity.businessresponse.get(2))) {
						businessResponse.setInvestAmount("");
					} else if (activity.businessresponse.get(2).contains("万")) {
						String inv = activity.businessresponse.get(2).split(
								"万")[0];
						businessResponse.setInvestAmount(inv);
					} else if (activity.businessresponse.get(2).contains("亿")) {
						String inv = activity.businessresponse.get(2).split(
								"亿")[0];
						businessResponse.setInvestAmount(inv + "0000");
					} else if (activity.businessresponse.get(2).contains("千万")) {
						String inv = activity.businessresponse.get(2).split(
								"亿")[0];
						businessResponse.setInvestAmount(inv + "000");
					}
				} else {
					businessResponse.setInvestAmount("");
				}
				businessResponse.setArea(activity.businessresponse.get(3));
				businessResponse.setIndustry(activity.businessresponse.get(4));
				businessResponse
						.setFundSource(activity.businessresponse.get(5));
				businessResponse.setClarifyingWay(activity.businessresponse
						.get(6));
				// Index 7 is used twice: stored raw here as the lowest payback rate, and below
				// with its % removed as the total share rate.
				businessResponse
						.setLowestPaybackRate(activity.businessresponse.get(7));

				if (!TextUtils.isEmpty(activity.businessresponse.get(7))) {
					Log.i("-----------------",
							activity.businessresponse.get(7));
					String[] rateParts = activity.businessresponse.get(7).split("%");
					if (rateParts.length != 0) {
						businessResponse.setTotalshareRate(rateParts[0]);
					} else {
						businessResponse.setTotalshareRate("");
					}
				} else {
					businessResponse.setTotalshareRate("");
				}

				if (!TextUtils.isEmpty(activity.businessresponse.get(8))) {
					businessResponse
							.setShortestquitYears(activity.businessresponse
									.get(8));
				} else {
					businessResponse.setShortestquitYears("");
				}

				businessResponse.setContact(activity.businessresponse.get(9));
				businessResponse.setDetail(activity.detailResponse.getDetail());
				businessResponse.setPhoto(activity.detailResponse.getUrl());
				businessResponse.setAnonymous(activity.detailResponse
						.getAnonymous());
			} else if ("equityInvest".equals(activity.detailResponse
					.getMoneysidetype())) {// 股权投资
				intent = new Intent(activity, GQTZMarketActivity.class);
				// equityInvest layout: 0 money-side type, 1 financing stage, 2 amount, 3 area, 4
				// industry, 5 fund source, 6 total share rate, 7 shortest quit years, 8 contact.
				businessResponse.setMoneysideType(activity.businessresponse
						.get(0));
				businessResponse.setFinancingStage(activity.businessresponse
						.get(1));
				if (!TextUtils.isEmpty(activity.businessresponse.get(2))) {
					if ("暂未说明".equals(activity.businessresponse.get(2))) {
						businessResponse.setInvestAmount("");
					} else if (activity.businessresponse.get(2).contains("万")) {
						String inv = activity.businessresponse.get(2).split(
								"万")[0];
						businessResponse.setInvestAmount(inv);
					} else if (activity.businessresponse.get(2).contains("亿")) {
						String inv = activity.businessresponse.get(2).split(
								"亿")[0];
						businessResponse.setInvestAmount(inv + "0000");
					} else if (activity.businessresponse.get(2).contains("千万")) {
						String inv = activity.businessresponse.get(2).split(
								"亿")[0];
						businessResponse.setInvestAmount(inv + "000");
					}
				} else {
					businessResponse.setInvestAmount("");
				}
				businessResponse.setArea(activity.businessresponse.get(3));
				businessResponse.setIndustry(activity.businessresponse.get(4));
				businessResponse
						.setFundSource(activity.businessresponse.get(5));

				if (!TextUtils.isEmpty(activity.businessresponse.get(6))) {
					Log.i("-----------------",
							activity.businessresponse.get(6));
					String[] rateParts = activity.businessresponse.get(6).split("%");
					if (rateParts.length != 0) {
						businessResponse.setTotalshareRate(rateParts[0]);
					} else {
						businessResponse.setTotalshareRate("");
					}
				} else {
					businessResponse.setTotalshareRate("");
				}

				// Unlike the equityfinancing branch, quit years are copied here without turning
				// null into an empty string.
				businessResponse
						.setShortestquitYears(activity.businessresponse.get(7));
				businessResponse.setContact(activity.businessresponse.get(8));
				businessResponse.setDetail(activity.detailResponse.getDetail());
				businessResponse.setPhoto(activity.detailResponse.getUrl());
				businessResponse.setAnonymous(activity.detailResponse
						.getAnonymous());
			}

		}
		// The whole object travels as the Serializable extra business; request code 10048 lets the
		// returned result be matched to this launch.
		bundle.putSerializable("business", businessResponse);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 10048);
	}
}
