/*
 * Shows the user's address in a ListView and sends edits through AddressEditActivity. onCreate
 * sets up the action bar and list, then requests USER_ADDRESS_URL with a query string from
 * RequestParamsWrapper. A non-null response fills the list through notifyDataSetChanged. A null
 * response relabels the right action-bar view and makes it open a blank editor. List taps and the
 * right button both start the editor with REQ_EDIT. onActivityResult replaces the list contents
 * with the entity the editor returns, so the list holds at most one entry.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.AddressEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressShowActivity extends XTActionBarActivity {
    /**
     * The request code of {@link AddressEditActivity}
     */
    private static final int REQ_EDIT = 1;
    private static final String TAG = AddressShowActivity.class.getSimpleName();


    /**
     * Package-private, and read from the right button's click listener to take the first row.
     */
    ListView mListView;

    private AddressListAdapter mAdapter;
    /**
     * Rebuilt as a new one-element list on every notifyDataSetChanged call rather than appended
     * to.
     */
    private List<AddressEntity> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.address_show_activity);
        initView();
        loadAddressList();
    }

    private void initView() {
        getXTActionBar().setTitleText(R.string.address_activity_title);

        initActionBarRightButton("修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 is the only row this screen fills; when it yields null, the click does
                // nothing.
                AddressEntity entity = (AddressEntity) mListView.getItemAtPosition(0);
                if (entity != null) {
                    // The analytics event is logged only when the editor is actually opened for an
                    // existing entity.
                    MobclickAgent.onEvent(AddressShowActivity.this, "ActionEditAddress", "onclick");
                    Intent intent = new Intent(AddressShowActivity.this, AddressEditActivity.class);
                    intent.putExtras(AddressEditActivity.buildParams(entity));
                    startActivityForResult(intent, REQ_EDIT);
                }
            }
        });

        mListView = (ListView) findViewById(R.id.address_listView);
        // The adapter starts without a data list; rows appear only once setDataList is called from
        // notifyDataSetChanged.
        mAdapter = new AddressListAdapter(null, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressEntity entity = (AddressEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(AddressShowActivity.this, AddressEditActivity.class);
                intent.putExtras(AddressEditActivity.buildParams(entity));
                startActivityForResult(intent, REQ_EDIT);
            }
        });
    }

    final void initActionBarRightButton(String text, View.OnClickListener listener) {
        // The fixed tag lets a later call find the view added first and relabel it, so the "新建"
        // call after a null response replaces the "修改" button and its listener instead of adding a
        // second view.
        String tag = "address_tag";
        View view = getXTActionBar().getRightView(tag);
        if (view == null) {
            TextView textView = new TextView(this);
            textView.setTag(tag);
            textView.setText(text);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(android.R.color.white));
            getXTActionBar().addRightView(textView, listener);
        } else {
            ((TextView) view).setText(text);
            view.setOnClickListener(listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits are ignored; the editor sets RESULT_OK only after its PUT succeeds.
        if (requestCode == REQ_EDIT && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // This key must match the one AddressEditActivity uses when it builds its result.
                AddressEntity entity = data.getExtras().getParcelable("addressEntity");
                notifyDataSetChanged(entity);
            }
        }
    }

    /**
     * Replaces the whole list with a single entity and then tells the ListView to redraw.
     */
    final void notifyDataSetChanged(AddressEntity entity) {
        mDataList = new ArrayList<>(1);
        mDataList.add(entity);
        mAdapter.setDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void loadAddressList() {
        showProgressDialog("正在加载");
        // The map is empty, so the query string holds only what RequestParamsWrapper adds itself.
        Map<String, String> params = new HashMap<>(1);
        RequestParamsWrapper pw = new RequestParamsWrapper(params, true);
        GsonRequest<AddressEntity> request = new GsonRequest<>(
                BizConstants.USER_ADDRESS_URL + "?" + pw.getParamsString(),
                AddressEntity.class,
                new Response.Listener<AddressEntity>() {
                    @Override
                    public void onResponse(AddressEntity response) {
                        removeProgressDialog();
                        // A null response leaves the list empty and switches the right button from
                        // editing to creating an address.
                        if (response != null) {
                            notifyDataSetChanged(response);
                        } else {
                            initActionBarRightButton("新建", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(AddressShowActivity.this, AddressEditActivity.class);
                                    // No extras are passed, so the editor opens with an empty form
                                    // and its result comes back through onActivityResult like an
                                    // edit.
                                    startActivityForResult(intent, REQ_EDIT);
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        // A failed load shows an error view for the whole screen, whereas a failed
                        // save in the editor only shows a message.
                        onShowErrorView(error);
                    }
                }
        );
        performRequest(request);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    public class AddressListAdapter extends AdapterBase<AddressEntity> {

        protected AddressListAdapter(List<AddressEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when the ListView has no recycled view to reuse.
                convertView = LayoutInflater.from(AddressShowActivity.this).inflate(R.layout.address_list_item, parent, false);
            }

            //Receiver Name
            TextView userName = (TextView) obtainViewFromViewHolder(convertView, R.id.addr_user_name);
            TextView mobile = (TextView) obtainViewFromViewHolder(convertView, R.id.addr_phone);
            TextView address = (TextView) obtainViewFromViewHolder(convertView, R.id.addr_address);

            // Binding is skipped when the row's item is null.
            if (getItem(position) != null) {
                AddressEntity entity = (AddressEntity) getItem(position);
                userName.setText(entity.getName());
                mobile.setText(entity.getPhone());
                // The three parts are joined with no separator, so area "A", street "B" and
                // address "C" are shown as "ABC".
                address.setText(entity.getArea() + entity.getStreet() + entity.getAddress());
            }
            return convertView;
        }
    }
}
