/*
 * Volley success listener for an authorization check. A non-null IsAuth either opens
 * PassMarketActivity, when creation is allowed, or shows the message given at construction. A null
 * result shows the fragment's server error string instead. The fragment and the message are set
 * once and are only read afterwards.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.IsAuth;

class AuthResponseListener implements Response.Listener<IsAuth> {

    final MarketNewFragment fragment;
    final String text;

    AuthResponseListener(MarketNewFragment fragment, String text){
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onResponse(IsAuth isAuth) {
        if (isAuth != null) {
            if (isAuth.getAllowCreate()) {
                Intent intent = new Intent(this.fragment.getActivity(), PassMarketActivity.class);
                this.fragment.startActivity(intent);
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.fragment.getActivity(), this.text, 0).show();
            }
        } else {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.server_error_msg), 0).show();
        }

    }
}
