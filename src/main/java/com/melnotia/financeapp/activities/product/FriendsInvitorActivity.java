/*
 * Shows the signed-in user's contacts as a list that grows page by page, and lets the user invite
 * each contact by text message. onCreate builds the views and requests page 1, and each bottom
 * swipe raises pageIndex and requests the next page. Each successful response is appended to
 * mAllFriends, which FriendAdapter reads directly, so the network callbacks and the adapter share
 * that one list. A failed request moves pageIndex back, so the next swipe asks for the same page
 * again.
 */
package com.melnotia.financeapp.activities.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.FriendShip;
import com.melnotia.financeapp.entities.FriendShipReponse;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsInvitorActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener{


    ListView mListView;
    ImageView mNoDataIamge;
    SwipyRefreshLayout mSwipyRefreshLayout;
    FriendAdapter mFriendAdapter;
    /**
     * Number of the last page requested, starting at 1. onRefresh raises it before a request and
     * the error listener lowers it again, so after a failure the next swipe repeats the page that
     * failed.
     */
    int pageIndex = 1;
    /**
     * All rows fetched so far across pages, in arrival order. It is only ever appended to, so it
     * holds page 1 followed by each later page.
     */
    List<FriendShip> mAllFriends = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.friends_invitor_layout);
        getXTActionBar().setTitleText("邀请好友");
        initView();
        // Requests the first page; the list stays empty until the response arrives.
        loadFriendsFromServer(pageIndex);
    }

    private void initView() {
        mNoDataIamge = (ImageView) findViewById(R.id.nodata);
        mListView = (ListView) findViewById(R.id.all_invitor_list);
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mFriendAdapter = new FriendAdapter();
        mListView.setAdapter(mFriendAdapter);
        // Only the bottom edge triggers onRefresh, which here loads the next page rather than
        // reloading the current one.
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
    }

    /**
     * Queues a POST for one page of 20 contacts. The page number sent comes from this parameter,
     * fixed when the request is built, so a later change to the field does not alter a request
     * already queued.
     */
    private void loadFriendsFromServer(final int pageIndex){
        GsonRequest<FriendShipReponse> request = new GsonRequest<FriendShipReponse>(Request.Method.POST,
                BizConstants.INVITOR_FRIENDS,new TypeToken<FriendShipReponse>(){}.getType(),
                new Response.Listener<FriendShipReponse>() {
                    @Override
                    public void onResponse(FriendShipReponse reponse) {
                        // Stops the spinner first, so it ends whether or not the page brought any
                        // rows.
                        mSwipyRefreshLayout.setRefreshing(false);
                        // A missing list counts as an empty page: nothing is added, and the
                        // visibility check below still runs.
                        if (reponse.getPhonelist() != null){
                            mAllFriends.addAll(reponse.getPhonelist());
                        }
                        // Visibility depends on the total gathered so far, not on this page: an
                        // empty page 3 that arrives after 40 rows keeps the list showing.
                        if (mAllFriends.isEmpty()){
                            mNoDataIamge.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            mNoDataIamge.bringToFront();
                        }else{
                            mNoDataIamge.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mListView.bringToFront();
                        }
                        mFriendAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipyRefreshLayout.setRefreshing(false);
                // Qualified because the parameter of the same name shadows the field. For example,
                // a swipe from 3 to 4 that fails leaves the field at 3, so the next swipe asks for
                // page 4 again.
                FriendsInvitorActivity.this.pageIndex--;
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String,String>();
                // The uid is read when Volley builds the request body, from the user token held by
                // MyApplication.
                params.put("uid", MyApplication.getInstance().getUserToken().getUid());
                params.put("pageNum",String.valueOf(pageIndex));
                params.put("pageSize","20");
                return params;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public String setTag() {
        return "FriendsInvitorActivity";
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // Advances the page before requesting it; the error listener undoes this step if the
        // request fails.
        pageIndex ++;
        loadFriendsFromServer(pageIndex);
    }

    class FriendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows mAllFriends directly, which is why the response handler calls
            // notifyDataSetChanged after appending.
            return mAllFriends.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates the row and caches its child views only for a new row; a recycled row
            // reuses the ViewHolder stored in its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.contacts_new_item_layout, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.invite_btn = (TextView) convertView.findViewById(R.id.invite_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(mAllFriends.get(position).getRealname());
            // Set on every bind, not only on inflate, so a recycled row sends to the contact at
            // its current position rather than the one it first showed.
            holder.invite_btn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The invitation link carries the sender's uid as a query parameter.
                    String shareUrl = BizConstants.SHARE_INVITATION_URL + "?uid=" + MyApplication.getInstance().getUserToken().getUid();
                    String smsbody = "诚邀您加入大牛圈--金融业务互助平台！这里有业务互助、人脉嫁接！赶快加入吧！" + shareUrl;
                    sendSMS(smsbody,mAllFriends.get(position).getPhone());
                }
            });
            return convertView;
        }
    }

    final void sendSMS(String smsBody,String tel)
    {
        // ACTION_SENDTO with an smsto: URI opens an SMS app with the number and the prefilled
        // text; the user sends the message from there.
        Uri smsUri = Uri.parse("smsto:"+tel);
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsUri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    };

    static class ViewHolder{
        TextView name;
        TextView invite_btn;
    }
}
