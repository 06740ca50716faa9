/*
 * Receives the market manager's detail, collect and praise results for BusinessDetailActivity and
 * writes them into the activity's fields and views. onDetailData stores the reply as
 * activity.detailResponse, which the collect and praise callbacks later read and change. Deleted
 * posts show the deleted layout and are removed from MarketNewManager's cache. Otherwise the
 * cached list entry is refreshed and the whole page is filled in. The collect and praise callbacks
 * keep the server result, the cached list state and the icons in step.
 */
package com.melnotia.financeapp.activities.market;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.MarketDetailResponse;
import com.melnotia.financeapp.entities.PraiseUserHeads;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.utils.StringUtils;

class BusinessDetailMarketCallback implements MarketManager.detailCallBack{
    BusinessDetailMarketCallback( BusinessDetailActivity activity) {
        this.activity = activity;
    }

    private final BusinessDetailActivity activity;

    @Override
    public void onCollectOperator(int errorCode, int operatorType) {
        activity.removeProgressDialog();
        if (errorCode < 0)
            return;

        if (errorCode == 1) {
            activity.detailResponse.setIscollected("true");
            Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
            Drawable nav_up=activity.getResources().getDrawable(R.drawable.market_collected);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            activity.mCollect.setBackgroundDrawable(nav_up);
            // Copies the new collect state into MarketNewManager's cached entry for this marketId
            // and typepos, so that cache agrees with the detail page.
            MarketNewManager.getInstance().synCollectStateBusiness(activity.marketId, activity.typepos,"true");
        } else {
            activity.detailResponse.setIscollected("false");
            Toast.makeText(activity, "取消收藏", Toast.LENGTH_SHORT).show();
            Drawable nav_up=activity.getResources().getDrawable(R.drawable.market_collect);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            activity.mCollect.setBackgroundDrawable(nav_up);
            MarketNewManager.getInstance().synCollectStateBusiness(activity.marketId, activity.typepos,"false");
        }
    }

    @Override
    public void onDetailData( MarketDetailResponse response) {
        

        // The dialog is removed before the null check, so it also closes when the method returns
        // early.
        if (activity.isProgressDialogShowing())
            activity.removeProgressDialog();

        // A null reply returns without touching any view. The previous detailResponse and layout
        // stay as they were.
        if (response != null) {
            activity.detailResponse = response;

        } else
            return;

        // The post counts as deleted when isdeleted and businessid are both empty, or when
        // isdeleted is "Y". For example, isdeleted "N" with an empty businessid still takes the
        // else branch. The return means the rest of the page stays unfilled for deleted posts.
        if ((TextUtils.isEmpty(response.getIsdeleted()) && TextUtils.isEmpty(response.getBusinessid())) || "Y".equals(response.getIsdeleted())) {
            //显示deletedlayout.
            activity.deletedLayout.setVisibility(View.VISIBLE);
            MarketNewManager.getInstance().deleteAfter(activity.typepos, activity.marketId);
            return;
        } else {
            // A new BusinessEntity holding the list fields (area, type, amount, title, times, show
            // text) is passed to reFreshEditBusiness, so the cached list item picks up the values
            // just loaded.
            BusinessEntity be = new BusinessEntity();
            be.setArea(activity.detailResponse.getPosition());
            be.setType(activity.typepos);
            be.setInvestamount(activity.detailResponse.getInvestamount());
            be.setTitle(activity.detailResponse.getBusinesstitle());
            be.setCreatetime(activity.detailResponse.getCreatetime());
            be.setBusinessshow(activity.detailResponse.getBusinessshow());
            be.setModifytime(activity.detailResponse.getModifytime());
            MarketNewManager.getInstance().reFreshEditBusiness(activity.marketId, activity.typepos, be);
            activity.deletedLayout.setVisibility(View.GONE);
        }

        //显示评论和所有底下的布局
        activity.mScrollViewLayout.setVisibility(View.VISIBLE);
        activity.topInputLayout.setVisibility(View.VISIBLE);
        // Each bringToFront moves its view to the end of its parent's child list. Where the two
        // views share a parent, the scroll layout, brought forward last, is drawn on top.
        activity.topInputLayout.bringToFront();
        activity.mScrollViewLayout.bringToFront();

        // If the viewer's uid equals the creator's, the viewer gets the edit button and no collect
        // button; anyone else gets the reverse.
        if (MyApplication.getInstance().getUserToken().getUid().equals(activity.detailResponse.getCreateby())) {
            activity.market_edit.setVisibility(View.VISIBLE);
            activity.mCollect.setVisibility(View.GONE);
        } else {
            activity.market_edit.setVisibility(View.GONE);
            activity.mCollect.setVisibility(View.VISIBLE);
        }
        try {
            int num = Integer.parseInt(response.getModifynum());//修改次数
        } catch (Exception e) {

        }
        //收藏状态
        if ("true".equals(response.getIscollected())) {
            Drawable nav_up=activity.getResources().getDrawable(R.drawable.market_collected);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            activity.mCollect.setBackgroundDrawable(nav_up);
        } else {
            // Any value other than exactly "true", including null, shows the uncollected icon.
            Drawable nav_up=activity.getResources().getDrawable(R.drawable.market_collect);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            activity.mCollect.setBackgroundDrawable(nav_up);
        }

        String content = activity.formatContent(response.getMiddlecontent());
        //去除最后一个回车
        if(content.endsWith("\n")) {
            // Only one character is cut, so "a\n\n" becomes "a\n".
            content = content.substring(0, content.length() -1);
        }
        activity.marketdesc.setText(content);
        activity.gotoShowChooseNumber();

        // Only loginuserstate "1" shows the contact number: activity.phone is passed through ToDBC
        // and addPhoneNumSpans and shown at 12.5sp. Any other state shows a placeholder in blue at
        // 14sp.
        if ("1".equals(response.getLoginuserstate())) {
            activity.contacts.setText(activity.addPhoneNumSpans(BusinessDetailActivity.ToDBC(activity.phone)));
            activity.contacts.setTextSize(12.5f);
        } else {
            activity.contacts.setText("认证可见");
            activity.contacts.setTextColor(activity.getResources().getColor(R.color.market_blue_text));
            activity.contacts.setTextSize(14);
        }
        activity.title.setText(response.getBusinesstitle());


        // An empty or null url hides the photo. Otherwise the relative path is appended to
        // BizConstants.IMG_URL and Universal Image Loader loads it into the view asynchronously.
        if (TextUtils.isEmpty(response.getUrl())) {
            activity.photo.setVisibility(View.GONE);
        } else {
            activity.photo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(response.getUrl()), activity.photo);
        }


        if ("true".equals(response.getIspraise())) { //点过赞
            // isPraised follows only an exact "true"; null or "false" both give false, and
            // onOperatorReturn later flips it.
            activity.isPraised =true;
        } else {
            activity.isPraised = false;
        }
        //对详情进行设置
        activity.market_desc.setText(response.getDetail());




        // Empty counts show as "0". The praise count is also written back into the reply, because
        // onOperatorReturn parses it with Integer.valueOf to add or take away one; a null count
        // becomes "0", so a later praise gives "1".
        String praiseNum = TextUtils.isEmpty(response.getPraisenum())? "0":response.getPraisenum();
        response.setPraisenum(praiseNum);
        activity.mPraiseNumTextView.setText(praiseNum);
        String commentNum = TextUtils.isEmpty(response.getCommentnum())? "0":response.getCommentnum();
        activity.mCommentsNumTextView.setText(commentNum);
        String shareNum = TextUtils.isEmpty(response.getSharenum())? "0":response.getSharenum();

        if ("true".equals(response.getIspraise())) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.moments_praise_yes);
            // setCompoundDrawables uses the drawable's current bounds, so each icon is first sized
            // to its minimum width and height; without bounds it would not show properly.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.mPraiseNumTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.moments_praise);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.mPraiseNumTextView.setCompoundDrawables(drawable, null, null, null);
        }

        // The lists are cleared before refilling and the adapters are notified, so a repeat call
        // replaces entries rather than adding to them. A null list from the server leaves the list
        // empty.
        activity.mPraiseUserHeadList.clear();
        if (activity.detailResponse.getPraiselist() != null) {
            activity.mPraiseUserHeadList.addAll(activity.detailResponse.getPraiselist());

        }
        activity.hpAdapter.notifyDataSetChanged();
        activity.mCircleCommentList.clear();
        if (activity.detailResponse.getCommentlist() != null) {
            activity.mCircleCommentList.addAll(activity.detailResponse.getCommentlist());
        }
        activity.mAdapter.notifyDataSetChanged();
        //头像
        ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(response.getHeadimageurl()), activity.mUserAvatar);

        // The badge appears only when status is non-blank and equal to "1".
        if (!StringUtils.isBlank(response.getStatus()) && response.getStatus().equals("1")) {
            activity.user_avatar_v.setVisibility(View.VISIBLE);
        } else {
            activity.user_avatar_v.setVisibility(View.GONE);
        }
        //这里做一个限制，如果超过四个，姓名后边的都以...代替
        if (response.getRealname().length() <= 4) {
            activity.name.setText(response.getRealname());
        } else {
            activity.name.setText(response.getRealname().substring(0, 4) + "...");
        }
        activity.positional_titles.setText(response.getTitle());
        // The company is replaced by a placeholder when the post is anonymous ("1") and the viewer
        // is not its creator, or when createby is "-2". The creator viewing their own anonymous
        // post still sees the company.
        if (("1").equals(response.getAnonymous()) && (!MyApplication.getInstance().getUserToken().getUid().equals(response.getCreateby()))) {
            //而且自己不是发布者
            activity.positional_company.setText("委托发布");
        } else if ("-2".equals(response.getCreateby())) { //屏蔽特定发布者的公司信息
            activity.positional_company.setText("委托发布");
        } else {
            activity.positional_company.setText(response.getCompany());
        }
        // The page scrolls to y 10 once filled, and requestLayout asks for a fresh measure pass
        // now that texts and lists have changed.
        activity.mScrollViewLayout.smoothScrollTo(0,10);
        activity.mScrollViewLayout.requestLayout();
    }

    @Override
    public void onOperatorReturn(int operatorType, int errorCode) {
        if (activity.isProgressDialogShowing())
            activity.removeProgressDialog();
        switch (operatorType) {
            case 3: {
                if (errorCode != 0)
                    return;
                activity.isPraised = true;
                // The count comes from detailResponse, which onDetailData set to at least "0". For
                // example, "5" becomes "6" and is stored back, so the next toggle starts from it.
                String num = String.valueOf(Integer.valueOf(activity.detailResponse.getPraisenum()) + 1);
                activity.detailResponse.setPraisenum(num);
                activity.detailResponse.setIspraise("true");
                activity.mPraiseNumTextView.setText(num);
                Drawable drawable = activity.getResources().getDrawable(R.drawable.moments_praise_yes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                activity.mPraiseNumTextView.setCompoundDrawables(drawable, null, null, null);
                // Fills the activity's puh entry with the current user's name, head image and uid,
                // then adds it to the praise avatars.
                activity.puh.setPnickname(MyApplication.getInstance().getCurrentUserInfo().getName());
                activity.puh.setPpotname(MyApplication.getInstance().getCurrentUserInfo().getHead_img());
                activity.puh.setPuserid(MyApplication.getInstance().getCurrentUserInfo().getUid());
                activity.mPraiseUserHeadList.add(activity.puh);
                activity.hpAdapter.notifyDataSetChanged();

                break;
            }

            case 4: {

                if (errorCode != 0)
                    return;
                activity.isPraised = false;
                String num = String.valueOf(Integer.valueOf(activity.detailResponse.getPraisenum()) - 1);
                activity.detailResponse.setPraisenum(num);
                activity.detailResponse.setIspraise("false");
                activity.mPraiseNumTextView.setText(num);
                Drawable drawable = activity.getResources().getDrawable(R.drawable.moments_praise);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                activity.mPraiseNumTextView.setCompoundDrawables(drawable, null, null, null);
                // Finds the index of the first avatar whose puserid equals the current uid.
                // Because flag is an int, List.remove(int) removes by position. If no entry
                // matches, the list is unchanged but the count has still gone down by one.
                int flag = -1;
                for(int i = 0;i < activity.mPraiseUserHeadList.size(); i++){
                    if(((PraiseUserHeads) activity.mPraiseUserHeadList.get(i)).getPuserid().equals(MyApplication.getInstance().getCurrentUserInfo().getUid())) {
                        flag = i;
                        break;
                    }
                }
                if(flag != -1)
                    activity.mPraiseUserHeadList.remove(flag);

                activity.hpAdapter.notifyDataSetChanged();

                break;
            }

        }

    }
}
