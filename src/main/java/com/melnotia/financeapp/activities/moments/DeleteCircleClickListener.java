/*
 * Click handler for a post's delete control. It reads the post's adapter index from the view's
 * tag, then shows a confirmation dialog whose result goes to DeleteConfirmHandler.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.laborer.CommonDialog;

class DeleteCircleClickListener implements View.OnClickListener {
    final NMomentsFragment.CircleAdapter adapter;

    DeleteCircleClickListener(NMomentsFragment.CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer set when the row was bound; any other tag fails this cast.
        int index = (int) v.getTag();
        final CircleMassage circleMassage = (CircleMassage) this.adapter.getItem(index);

        new CommonDialog(adapter.mContext, new DeleteConfirmHandler(this, circleMassage))
                .setTitle("提示").setContent("确认删除吗？").setButtonText("取消", "删除")
                .show();
    }
}
