package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

import java.util.List;
import java.util.Map;

/**
 * 发广告: the same form as a moment, posted with type "ad" so that it shows as an ad card in the feed.
 */
public class PassAdertisementActivity extends PassMassageActivity {

	@Override
	String getTitleText() {
		return "发广告";
	}

	@Override
	void sendCircle(List<String> photoUrls, String sizes) {
		performRequest(new PassMassageActivity$4(this, Request.Method.POST, BizConstants.CIRCLE_LIST_URL,
				BaseResponseWrapper.EmptyEntity.class, new PassMassageActivity$2(this),
				new PassMassageActivity$3(this), photoUrls, sizes) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = super.getParams();
				params.put("type", "ad");
				return params;
			}
		});
	}
}
