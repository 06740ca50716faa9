package com.melnotia.financeapp.activities;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the phone's contacts (name and number) so the server can find friends among them.
 */
public class ContactUtil {

    private static final String TAG = ContactUtil.class.getSimpleName();

    private static ContactUtil instance;

    private final Context mContext;

    private ContactUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ContactUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ContactUtil(context);
        }
        return instance;
    }

    /**
     * Reads the contacts on a worker thread and posts them to ADD_FRIEND_URL as a JSON array of
     * {name, phone}. A successful upload is remembered for the current user.
     */
    public void startUploadContact() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Map<String, String>> contacts = readContacts();
                if (!contacts.isEmpty()) {
                    upload(new Gson().toJson(contacts));
                }
            }
        }).start();
    }

    private List<Map<String, String>> readContacts() {
        List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = mContext.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                Map<String, String> contact = new HashMap<String, String>();
                contact.put("name", cursor.getString(0));
                // "138 0013-8000" and "+86 13800138000" keep only digits and the plus sign
                contact.put("phone", number.replaceAll("[^0-9+]", ""));
                contacts.add(contact);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "no permission to read contacts", e);
        }
        return contacts;
    }

    private void upload(String contactsJson) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("contacts", contactsJson);
        final Map<String, String> body = new RequestParamsWrapper(params, true).getParams();
        GsonRequest<BaseResponseWrapper.EmptyEntity> request = new GsonRequest<BaseResponseWrapper.EmptyEntity>(
                Request.Method.POST, BizConstants.ADD_FRIEND_URL, BaseResponseWrapper.EmptyEntity.class,
                new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                        PreferenceUtils.getInstance().setLoadContactsFlag(true);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "contact upload failed: " + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return body;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(request);
    }
}
