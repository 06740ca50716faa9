/*
 * Receives the detail-screen callbacks from MarketManager for one market entry and copies their
 * results into the activity's views and fields. onDetailData stores the fresh response in
 * activity.detailResponse and either shows the deleted state or fills every section of the page.
 * onCollectOperator and onOperatorReturn later change that same object for collect, praise and
 * unpraise results. Those two call setters on detailResponse, so they expect onDetailData to have
 * stored a response first. Every method works only on views and fields of the activity passed to
 * the constructor.
 */
package com.melnotia.financeapp.activities.market;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.MarketDetailResponse;
import com.melnotia.financeapp.entities.PraiseUserHeads;
import com.melnotia.financeapp.entities.market.BusinessEntity;
import com.melnotia.financeapp.entities.market.PDFBean;

class BusinessNewDetailActivity$18 implements MarketManager.detailCallBack
{
  final BusinessNewDetailActivity activity;

  BusinessNewDetailActivity$18(BusinessNewDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCollectOperator(int collectState, int resultCode)
  {
    this.activity.removeProgressDialog();
    // A negative collectState changes nothing except removing the dialog. 1 means the entry is now
    // collected, and any other non-negative value means it is not.
    if (collectState >= 0)
    {
      if (collectState == 1)
      {
        // The flag is kept as the strings "true"/"false", the same form onDetailData tests with
        // "true".equals.
        this.activity.detailResponse.setIscollected("true");
        Toast.makeText(this.activity, "收藏成功", 0).show();
        Drawable collectedDrawable = this.activity.getResources().getDrawable(R.drawable.market_collected);
        collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(), collectedDrawable.getMinimumHeight());
        this.activity.mCollect.setBackgroundDrawable(collectedDrawable);
      }
      else
      {
        this.activity.detailResponse.setIscollected("false");
        Toast.makeText(this.activity, "取消收藏", 0).show();
        Drawable collectDrawable = this.activity.getResources().getDrawable(R.drawable.market_collect);
        collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
        this.activity.mCollect.setBackgroundDrawable(collectDrawable);
      }
    }
  }

  @Override
  public void onDetailData(MarketDetailResponse response)
  {
    if (this.activity.isProgressDialogShowing())
      this.activity.removeProgressDialog();
    // A null response keeps the previous detailResponse and leaves every view as it was.
    if (response == null)
      return;
    // The response is stored before the deletion check, so even a deleted entry becomes the object
    // that later collect and praise callbacks modify.
    this.activity.detailResponse = response;
    // An entry without deletion flag and id, or flagged "Y", has been removed
    if ((TextUtils.isEmpty(response.getIsdeleted())) && (TextUtils.isEmpty(response.getBusinessid())) || ("Y".equals(response.getIsdeleted())))
    {
      // Because && binds tighter than ||, this runs when both isdeleted and businessid are empty,
      // or when isdeleted is "Y". For example, isdeleted "N" with an empty businessid falls
      // through to the normal display.
      this.activity.deletedLayout.setVisibility(0);
      this.activity.findViewById(R.id.share).setVisibility(8);
      // Asks the list manager to drop the entry stored under typepos and marketId, then returns
      // before any content view is made visible.
      MarketNewManager.getInstance().deleteAfter(this.activity.typepos, this.activity.marketId);
      return;
    }
    // Builds a summary entity from the fresh detail, with area taken from position and type from
    // the activity's typepos. The list manager then updates its cached entry for this marketId.
    BusinessEntity businessEntity = new BusinessEntity();
    businessEntity.setArea(this.activity.detailResponse.getPosition());
    businessEntity.setType(this.activity.typepos);
    businessEntity.setInvestamount(this.activity.detailResponse.getInvestamount());
    businessEntity.setTitle(this.activity.detailResponse.getBusinesstitle());
    businessEntity.setCreatetime(this.activity.detailResponse.getCreatetime());
    businessEntity.setBusinessshow(this.activity.detailResponse.getBusinessshow());
    businessEntity.setModifytime(this.activity.detailResponse.getModifytime());
    MarketNewManager.getInstance().reFreshEditBusiness(this.activity.marketId, this.activity.typepos, businessEntity);
    this.activity.deletedLayout.setVisibility(8);
    this.activity.findViewById(R.id.share).setVisibility(0);
    this.activity.mScrollViewLayout.setVisibility(0);
    this.activity.topInputLayout.setVisibility(0);
    // Each bringToFront moves the view to the top of its parent's drawing order, so the view
    // raised later ends up above the one raised earlier. mTopContainerRlt is raised last of all,
    // at the end of the method.
    this.activity.topInputLayout.bringToFront();
    this.activity.mScrollViewLayout.bringToFront();
    // Shows the owner controls (market_edit and detail_lay) only when the current user's uid
    // equals the entry's createby. Every other user gets the collect button and its layout
    // instead.
    if (MyApplication.getInstance().getUserToken().getUid().equals(this.activity.detailResponse.getCreateby()))
    {
      this.activity.market_edit.setVisibility(0);
      this.activity.detail_lay.setVisibility(0);
      this.activity.mCollect.setVisibility(8);
      this.activity.findViewById(R.id.detail_collectlay).setVisibility(8);
    }
    else
    {
      this.activity.detail_lay.setVisibility(8);
      this.activity.market_edit.setVisibility(8);
      this.activity.mCollect.setVisibility(0);
      this.activity.findViewById(R.id.detail_collectlay).setVisibility(0);
    }
    try
    {
      Integer.parseInt(response.getModifynum());
    }
    catch (Exception e)
    {
    }
    // Any iscollected value other than "true", including null, shows the uncollected icon.
    if ("true".equals(response.getIscollected()))
    {
      Drawable collectedDrawable = this.activity.getResources().getDrawable(R.drawable.market_collected);
      collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(), collectedDrawable.getMinimumHeight());
      this.activity.mCollect.setBackgroundDrawable(collectedDrawable);
    }
    else
    {
      Drawable collectDrawable = this.activity.getResources().getDrawable(R.drawable.market_collect);
      collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
      this.activity.mCollect.setBackgroundDrawable(collectDrawable);
    }
    if (response != null)
    {
      String content = this.activity.formatContent(response.getMiddlecontent());
      if (content.endsWith("\n"))
      {
        content.substring(0, content.length() - 1);
      }
      // The photo is shown only for a non-empty url. The url is appended to BizConstants.IMG_URL,
      // so it is expected to be a relative path.
      if (TextUtils.isEmpty(response.getUrl()))
      {
        this.activity.photo.setVisibility(8);
      }
      else
      {
        this.activity.photo.setVisibility(0);
        ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(response.getUrl()), this.activity.photo);
      }
      // For this fixed real name, the person text is removed (GONE) while the arrow is only made
      // INVISIBLE, so it keeps its space. person_layout is disabled and the daniu view is shown in
      // their place.
      if ("大牛助手".equals(this.activity.detailResponse.getRealname()))
      {
        this.activity.person.setVisibility(8);
        this.activity.person_layout.setEnabled(false);
        this.activity.market_arrow.setVisibility(4);
        this.activity.findViewById(R.id.daniu).setVisibility(0);
      }
      else
      {
        this.activity.person_layout.setEnabled(true);
        this.activity.person.setVisibility(0);
        this.activity.findViewById(R.id.daniu).setVisibility(8);
        this.activity.market_arrow.setVisibility(0);
      }
      // A new listener replaces the previous one on every load, whichever branch ran above.
      this.activity.person_layout.setOnClickListener(new BusinessNewDetailActivity$18$1(this));
      // The company section is only ever switched to visible here. A response with an empty
      // company detail leaves the section as an earlier call left it.
      if (!TextUtils.isEmpty(this.activity.detailResponse.getCompanydetail()))
      {
        this.activity.findViewById(R.id.company_line).setVisibility(0);
        this.activity.findViewById(R.id.company_dec).setVisibility(0);
        this.activity.findViewById(R.id.companyline).setVisibility(0);
        this.activity.tv_companyDetail.setVisibility(0);
        this.activity.tv_companyDetail.setText(this.activity.detailResponse.getCompanydetail());
      }
      if ((this.activity.detailResponse.getBppathlist() != null) && (!this.activity.detailResponse.getBppathlist().isEmpty()))
      {
        // Entries are matched by position: pdfIds, pdfnameIds and bpnamelist must each have at
        // least as many entries as bppathlist. If they do not, the array or list lookups throw.
        int pdfCount = this.activity.detailResponse.getBppathlist().size();
        for (int index = 0; index < pdfCount; index++)
        {
          ImageView pdfImageView = (ImageView)this.activity.findViewById(this.activity.pdfIds[index]);
          TextView pdfNameView = (TextView)this.activity.findViewById(this.activity.pdfnameIds[index]);
          this.activity.findViewById(R.id.pdfview).setVisibility(0);
          this.activity.findViewById(R.id.bpline).setVisibility(0);
          this.activity.findViewById(R.id.market_pdf).setVisibility(0);
          this.activity.findViewById(R.id.pdfline).setVisibility(0);
          pdfImageView.setVisibility(0);
          pdfNameView.setVisibility(0);
          String bpname = ((PDFBean)this.activity.detailResponse.getBpnamelist().get(index)).getBpname();
          // Long names are shown on two lines of 8 characters, the second one cut with "..."
          if (!TextUtils.isEmpty(bpname))
          {
            // Example: a 20-character name becomes its first 8 characters, a newline, then
            // characters 8 to 15 followed by "...". A 12-character name becomes 8 characters, a
            // newline and the last 4. Names of 8 characters or fewer are left unchanged.
            String secondLine = "";
            if (bpname.length() > 8)
            {
              secondLine = bpname.substring(8, bpname.length());
              if (secondLine.length() > 8)
                secondLine = bpname.substring(8, 16) + "...";
            }
            if (bpname.length() > 8)
              bpname = bpname.substring(0, 8) + "\n" + secondLine;
          }
          pdfNameView.setText(bpname);
          // Each listener receives its own loop index, so a tap on a tile acts on the entry at
          // that position.
          pdfImageView.setOnClickListener(new BusinessNewDetailActivity$18$2(this, index));
        }
      }
      // moneyText is a field already held by the activity; this line does not derive it from the
      // response.
      this.activity.money.setText(this.activity.moneyText);
      this.activity.fontFitTextView.setText(this.activity.detailResponse.getBusinesstitle());
      this.activity.person.setText(this.activity.detailResponse.getRealname());
      // nameList and detailList are parallel lists indexed together with name_ids, detail_ids and
      // layout_ids. detailList and the three id arrays must be at least as long as nameList.
      if ((this.activity.nameList != null) && (!this.activity.nameList.isEmpty()))
      {
        int nameCount = this.activity.nameList.size();
        for (int index = 0; index < nameCount; index++)
        {
          TextView nameView = (TextView)this.activity.findViewById(this.activity.name_ids[index]);
          TextView detailView = (TextView)this.activity.findViewById(this.activity.detail_ids[index]);
          RelativeLayout itemLayout = (RelativeLayout)this.activity.findViewById(this.activity.layout_ids[index]);
          itemLayout.setVisibility(0);
          nameView.setText((CharSequence)this.activity.nameList.get(index));
          detailView.setText((CharSequence)this.activity.detailList.get(index));
        }
      }
      // The tag text depends on typepos. When position is empty, tag_text02 is made INVISIBLE (4),
      // which keeps its layout space. A typepos outside the four values tested here, or a
      // moneyside entry whose moneysidetype is neither value tested, leaves both tags as they
      // were.
      if ("bondfinancing".equals(this.activity.typepos))
      {
        this.activity.tag_text01.setText("债权融资");
        if (!TextUtils.isEmpty(response.getPosition()))
        {
          this.activity.tag_text02.setText(response.getPosition());
          this.activity.tag_text02.setVisibility(0);
        }
        else
        {
          this.activity.tag_text02.setVisibility(4);
        }
      }
      if ("equityfinancing".equals(this.activity.typepos))
      {
        this.activity.tag_text01.setText("股权融资");
        if (!TextUtils.isEmpty(response.getPosition()))
        {
          this.activity.tag_text02.setText(response.getPosition());
          this.activity.tag_text02.setVisibility(0);
        }
        else
        {
          this.activity.tag_text02.setVisibility(4);
        }
      }
      if ("moneyside".equals(this.activity.typepos))
      {
        if ("bondInvest".equals(response.getMoneysidetype()))
        {
          this.activity.tag_text01.setText("投资机构");
          if (!TextUtils.isEmpty(response.getPosition()))
          {
            this.activity.tag_text02.setText(response.getPosition());
            this.activity.tag_text02.setVisibility(0);
          }
          else
          {
            this.activity.tag_text02.setVisibility(4);
          }
        }
        else if ("equityInvest".equals(response.getMoneysidetype()))
        {
          this.activity.tag_text01.setText("投资机构");
          if (!TextUtils.isEmpty(response.getPosition()))
          {
            this.activity.tag_text02.setText(response.getPosition());
            this.activity.tag_text02.setVisibility(0);
          }
          else
          {
            this.activity.tag_text02.setVisibility(4);
          }
        }
      }
      if ("trademixed".equals(this.activity.typepos))
      {
        this.activity.tag_text01.setText("银证业务");
        if (!TextUtils.isEmpty(response.getPosition()))
        {
          this.activity.tag_text02.setText(response.getPosition());
          this.activity.tag_text02.setVisibility(0);
        }
        else
        {
          this.activity.tag_text02.setVisibility(4);
        }
      }
      this.activity.gotoShowChooseNumber();
      // isPraised mirrors the response so that later praise actions start from the server's state.
      if ("true".equals(response.getIspraise()))
        this.activity.isPraised = true;
      else
        this.activity.isPraised = false;
      this.activity.market_desc.setText(response.getDetail());
      // Null or empty counts are shown as "0".
      String praiseNum = "0";
      if (!TextUtils.isEmpty(response.getPraisenum()))
        praiseNum = response.getPraisenum();
      this.activity.mPraiseNumTextView.setText(praiseNum);
      String commentNum = "0";
      if (!TextUtils.isEmpty(response.getCommentnum()))
        commentNum = response.getCommentnum();
      this.activity.mCommentsNumTextView.setText(commentNum);
      if (!TextUtils.isEmpty(response.getSharenum()))
        response.getSharenum();
      if ("true".equals(response.getIspraise()))
      {
        Drawable praisedDrawable = this.activity.getResources().getDrawable(R.drawable.moments_praise_yes);
        // setCompoundDrawables draws each drawable using its existing bounds, so the bounds are
        // set to the drawable's minimum size first.
        praisedDrawable.setBounds(0, 0, praisedDrawable.getMinimumWidth(), praisedDrawable.getMinimumHeight());
        this.activity.mPraiseNumTextView.setCompoundDrawables(praisedDrawable, null, null, null);
      }
      else
      {
        Drawable praiseDrawable = this.activity.getResources().getDrawable(R.drawable.moments_praise);
        praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
        this.activity.mPraiseNumTextView.setCompoundDrawables(praiseDrawable, null, null, null);
      }
      // Both lists are cleared before they are refilled, so repeated loads do not pile up
      // duplicates. Each adapter is notified after its list changes.
      this.activity.mPraiseUserHeadList.clear();
      if (this.activity.detailResponse.getPraiselist() != null)
      {
        this.activity.mPraiseUserHeadList.addAll(this.activity.detailResponse.getPraiselist());
      }
      this.activity.hpAdapter.notifyDataSetChanged();
      this.activity.mCircleCommentList.clear();
      if (this.activity.detailResponse.getCommentlist() != null)
      {
        this.activity.mCircleCommentList.addAll(this.activity.detailResponse.getCommentlist());
      }
      this.activity.mAdapter.notifyDataSetChanged();
      this.activity.mTopContainerRlt.bringToFront();
    }
  }

  @Override
  public void onOperatorReturn(int operation, int result)
  {
    if (this.activity.isProgressDialogShowing())
      this.activity.removeProgressDialog();
    // Only result 0 changes any state. Operation 3 records a praise and operation 4 removes one;
    // any other operation only removes the dialog.
    switch (operation)
    {
    case 3:
      if (result == 0)
      {
        this.activity.isPraised = true;
        // An empty praisenum counts as 0; otherwise it must hold a decimal integer or
        // Integer.valueOf throws; for example "12" becomes "13".
        String storedNum = this.activity.detailResponse.getPraisenum();
        String praiseNum = String.valueOf((TextUtils.isEmpty(storedNum) ? 0 : Integer.valueOf(storedNum).intValue()) + 1);
        this.activity.detailResponse.setPraisenum(praiseNum);
        this.activity.detailResponse.setIspraise("true");
        this.activity.mPraiseNumTextView.setText(praiseNum);
        Drawable praisedDrawable = this.activity.getResources().getDrawable(R.drawable.moments_praise_yes);
        praisedDrawable.setBounds(0, 0, praisedDrawable.getMinimumWidth(), praisedDrawable.getMinimumHeight());
        this.activity.mPraiseNumTextView.setCompoundDrawables(praisedDrawable, null, null, null);
        // The activity's single puh object is filled with the current user's name, head image and
        // uid, then appended, so the head row shows the user without a reload.
        this.activity.puh.setPnickname(MyApplication.getInstance().getCurrentUserInfo().getName());
        this.activity.puh.setPpotname(MyApplication.getInstance().getCurrentUserInfo().getHead_img());
        this.activity.puh.setPuserid(MyApplication.getInstance().getCurrentUserInfo().getUid());
        this.activity.mPraiseUserHeadList.add(this.activity.puh);
        this.activity.hpAdapter.notifyDataSetChanged();
      }
      break;
    case 4:
      if (result == 0)
      {
        this.activity.isPraised = false;
        // This branch does not check for an empty praisenum, so it must parse as an integer; for
        // example "13" becomes "12". An empty or non-numeric value makes Integer.valueOf throw.
        String praiseNum = String.valueOf(Integer.valueOf(this.activity.detailResponse.getPraisenum()).intValue() - 1);
        this.activity.detailResponse.setPraisenum(praiseNum);
        this.activity.detailResponse.setIspraise("false");
        this.activity.mPraiseNumTextView.setText(praiseNum);
        Drawable praiseDrawable = this.activity.getResources().getDrawable(R.drawable.moments_praise);
        praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
        this.activity.mPraiseNumTextView.setCompoundDrawables(praiseDrawable, null, null, null);
        // Remove the current user's head from the praise list
        int ownIndex = -1;
        // Only the first head whose puserid equals the current uid is removed. If none matches,
        // ownIndex stays -1 and the list is left unchanged.
        for (int index = 0; index < this.activity.mPraiseUserHeadList.size(); index++)
        {
          if (((PraiseUserHeads)this.activity.mPraiseUserHeadList.get(index)).getPuserid().equals(MyApplication.getInstance().getCurrentUserInfo().getUid()))
          {
            ownIndex = index;
            break;
          }
        }
        if (ownIndex != -1)
          this.activity.mPraiseUserHeadList.remove(ownIndex);
        this.activity.hpAdapter.notifyDataSetChanged();
      }
      break;
    default:
      break;
    }
  }
}
