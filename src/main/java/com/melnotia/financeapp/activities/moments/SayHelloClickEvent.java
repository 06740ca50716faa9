/*
 * Span click callback that sends a fixed greeting to the new-friend user through the adapter,
 * toasts that user's real name, sets isDelete and redraws the list.
 */
package com.melnotia.financeapp.activities.moments;

import android.widget.Toast;

import com.melnotia.financeapp.emoji.CommonUserClickSpan;

class SayHelloClickEvent implements CommonUserClickSpan.onClickEvent {

    final NMomentsFragment.CircleAdapter adapter;

    SayHelloClickEvent(NMomentsFragment.CircleAdapter circleAdapter) {
        adapter = circleAdapter;
    }

    @Override
    public void onClick() {
        // isDelete is set before notifyDataSetChanged so the redraw already sees it.
        adapter.fragment.isDelete = true;
        adapter.sendText("原来你也在这里啊～",adapter.fragment.newfriendResponse.getUid());
        Toast.makeText(adapter.fragment.getActivity(), "小信鸽大牛助手已将您的问候传达给"+adapter.fragment.newfriendResponse.getRealName(), Toast.LENGTH_LONG).show();
        adapter.notifyDataSetChanged();
    }
}
