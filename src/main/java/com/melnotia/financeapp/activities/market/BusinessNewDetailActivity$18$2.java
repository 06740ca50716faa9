/*
 * Opens the business-plan PDF at index pos in the MuPDF viewer, logging a "business_bp" action
 * first.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.artifex.mupdf.MuPDFActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.market.PDFBean;

class BusinessNewDetailActivity$18$2 implements View.OnClickListener {
    final BusinessNewDetailActivity$18 parent;
    /**
     * pos is fixed at construction and indexes both getBppathlist and getBpnamelist, so the two
     * lists must keep the same order and length.
     */
    final int pos;

    BusinessNewDetailActivity$18$2(BusinessNewDetailActivity$18 parent, int pos) {
        this.parent = parent;
        this.pos = pos;
    }

    public void onClick(View v) {
        AddActionOperator.addAction("business_bp", this.parent.activity.marketId + "#" + this.parent.activity.typepos);
        // The path is appended to BizConstants.IMG_URL, so each bppath is stored relative to that
        // base.
        String bppath = BizConstants.IMG_URL + ((PDFBean) this.parent.activity.detailResponse.getBppathlist().get(this.pos)).getBppath();
        Intent intent = new Intent(this.parent.activity, MuPDFActivity.class);
        intent.putExtra("path", bppath);
        intent.putExtra("title", ((PDFBean) this.parent.activity.detailResponse.getBpnamelist().get(this.pos)).getBpname());
        this.parent.activity.startActivity(intent);
    }
}
