/*
 * Form for editing one address, or creating one when no entity is passed. The entity arrives as a
 * Parcelable under ARG_ADDRESS, either from the intent extras built by buildParams or from saved
 * state, and prefills six EditTexts. Tapping the save view in the action bar builds a new
 * AddressEntity from the current field text and sends it as a PUT to USER_ADDRESS_URL. On success
 * it hands that entity back to the caller as the "addressEntity" extra with RESULT_OK and
 * finishes. On failure it dismisses the progress dialog and shows the error.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.AddressEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.Map;

public class AddressEditActivity extends XTActionBarActivity {
    private static final String TAG = AddressEditActivity.class.getSimpleName();

    /**
     * One key serves both the launch extras from buildParams and the saved instance state, so
     * onCreate reads either source with the same lookup.
     */
    private static final String ARG_ADDRESS = "arg_address";

    private EditText mNameEdit;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private EditText mStreetEdit;
    private EditText mAreaEdit;
    private EditText mAddressEdit;

    /**
     * Stays null when the editor is opened without extras, and the form then starts empty; edits
     * made in the form are never written back into this object.
     */
    private AddressEntity mAddressEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Intent extras take precedence, and the saved state is read only when the activity was
        // started with no extras at all.
        if (bundle == null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            mAddressEntity = bundle.getParcelable(ARG_ADDRESS);
        }
        // The layout must be set before initView looks up the EditTexts, and initView must run
        // before fillFormData, which writes into those fields.
        setXTContentView(R.layout.address_edit_activity);
        initView();
        fillFormData();
    }

    private void initView() {
        getXTActionBar().setTitleText(R.string.address_activity_title);
        TextView btnSave = new TextView(this);
        btnSave.setText("保存");
        btnSave.setTextSize(15);
        btnSave.setGravity(Gravity.CENTER);
        btnSave.setTextColor(getResources().getColor(android.R.color.white));
        // Clicks on the save view trigger save(), which is the only path that sends the form to
        // the server.
        getXTActionBar().addRightView(btnSave, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        mNameEdit = (EditText) findViewById(R.id.addr_name_edit);
        mPhoneEdit = (EditText) findViewById(R.id.addr_phone_edit);
        mCodeEdit = (EditText) findViewById(R.id.addr_code_edit);
        mStreetEdit = (EditText) findViewById(R.id.addr_street_edit);
        mAreaEdit = (EditText) findViewById(R.id.addr_area_edit);
        mAddressEdit = (EditText) findViewById(R.id.addr_address_edit);
    }

    private void fillFormData() {
        if (mAddressEntity != null) {
            mNameEdit.setText(mAddressEntity.getName());
            mPhoneEdit.setText(mAddressEntity.getPhone());
            mCodeEdit.setText(mAddressEntity.getCode());
            mStreetEdit.setText(mAddressEntity.getStreet());
            mAreaEdit.setText(mAddressEntity.getArea());
            mAddressEdit.setText(mAddressEntity.getAddress());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only an entity that was passed in is kept across recreation; for a new address nothing
        // is stored under the key.
        if (mAddressEntity != null)
            outState.putParcelable(ARG_ADDRESS, mAddressEntity);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * A fresh entity is filled from the six fields, so the result depends only on what is typed,
     * not on mAddressEntity. It is final so both callbacks and getParams can capture it.
     */
    final void save() {
        // The dialog is shown before the request is queued, and both the success and error
        // callbacks remove it.
        showProgressDialog("正在保存");
        final AddressEntity entity = new AddressEntity();
        entity.setPhone(mPhoneEdit.getText().toString());
        entity.setName(mNameEdit.getText().toString());
        entity.setCode(mCodeEdit.getText().toString());
        entity.setStreet(mStreetEdit.getText().toString());
        entity.setArea(mAreaEdit.getText().toString());
        entity.setAddress(mAddressEdit.getText().toString());

        performRequest(new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.PUT,
                BizConstants.USER_ADDRESS_URL,
                BaseResponseWrapper.EmptyEntity.class,
                new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                        removeProgressDialog();

                        //Set the activity result;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("addressEntity", entity);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        // On failure the activity stays open with the form intact, so the user can
                        // retry the save.
                        onShowErrorMsg(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", entity.getName());
                params.put("phone", entity.getPhone());
                params.put("code", entity.getCode());
                params.put("area", entity.getArea());
                params.put("street", entity.getStreet());
                params.put("address", entity.getAddress());
                RequestParamsWrapper pw = new RequestParamsWrapper(params, true);
                return pw.getParams();
            }
        });
    }

    /**
     * Callers put the returned Bundle into the editor's Intent extras, and onCreate reads it back
     * under ARG_ADDRESS.
     */
    public static Bundle buildParams(AddressEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_ADDRESS, entity);
        return bundle;
    }
}
