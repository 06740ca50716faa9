/*
 * Handles a successful user-info request. It dismisses the progress dialog and fills the avatar,
 * industry and area fields from the response. It then saves the response as the application's
 * current user info.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.UserInfoEntity;

class UserInfoResponseListener implements Response.Listener<UserInfoEntity> {

    private final StatusAuthActivity activity;

    UserInfoResponseListener(StatusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(UserInfoEntity response) {
        activity.removeProgressDialog();
        // A null response still dismisses the dialog but changes nothing else.
        if (response != null) {
            // The head image path is added to the end of the base image URL, and the image loader
            // loads it into the avatar view.
            String img_url = BizConstants.IMG_URL + response.getHead_img();
            ImageLoader.getInstance().displayImage(img_url, activity.userLogo);
            // Without a code, both the stored industry code and the shown industry keep their old
            // values.
            if (response.getIndustrycode() != null) {
                activity.mIndustryCode = response.getIndustrycode();
                String findIndustry = activity.findIndustryByCode(response.getIndustrycode());
                activity.mShowDustry.setText(findIndustry);
            }

            activity.area_label.setText(response.getPosition());
            // The uid comes from the stored user token and the token from the previous current
            // user info, so both carry over when the response replaces it; the previous user info
            // must already exist because its token is read.
            String uid = MyApplication.getInstance().getUserToken().getUid();
            String token = MyApplication.getInstance().getCurrentUserInfo().getToken();
            response.setUid(uid);
            response.setToken(token);
            MyApplication.getInstance().setCurrentUserInfo(response);
        }
    }
}
