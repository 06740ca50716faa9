/*
 * Shows contacts with name, company, area, verification badges, a relation marker and a follow
 * toggle, and narrows them with a text filter. Rows come from the public userList, while
 * copyUserList is the full set the filter falls back to; publishing a filter result replaces
 * userList's contents in place. Tapping the toggle sends a follow or unfollow request through the
 * application's request queue. On success, the contact with the tapped id has its attention flag
 * changed and the list redraws. Both lists are assigned from outside, and rows are read only from
 * them, not from ArrayAdapter's own storage.
 */
package com.melnotia.financeapp.activities.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chatui.utils.UserUtils;
import com.easemob.util.EMLog;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CommonFriend;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendAdapter extends ArrayAdapter<CommonFriend> {
    private static final String TAG = FriendAdapter.class.getSimpleName();
    private int res;
    private LayoutInflater layoutInflater;
    /**
     * These are the rows shown. The filter clears and refills this same object, so any holder of
     * the reference sees the filtered contents.
     */
    public List<CommonFriend> userList;
    /**
     * This is the full contact set. It is returned whole for empty filter text, and getFilter
     * hands it to the filter as its search source.
     */
    public List<CommonFriend> copyUserList;
    private MyFilter myFilter;
    /**
     * Set to true only for the duration of the notifyDataSetChanged call in publishResults.
     */
    private boolean notifyByFilter;
    Context mContext;

    /**
     * resource is the row layout, and it must contain every view id looked up in getView.
     */
    public FriendAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
        this.res = resource;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // A layout is inflated only for a new row view; recycled views reuse the holder stored
            // in their tag.
            convertView = layoutInflater.inflate(res, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name);
            holder.company_tv = (TextView) convertView.findViewById(R.id.company_name_tv);
            holder.rela_tv = (TextView) convertView.findViewById(R.id.rela_name_tv);
            holder.invite_btn = (ImageView) convertView.findViewById(R.id.invite_btn);
            holder.daniu_user = (TextView) convertView.findViewById(R.id.daniu_user);
            holder.user_avatar_v = (ImageView) convertView.findViewById(R.id.user_avatar_v);
            holder.license = (ImageView) convertView.findViewById(R.id.license_status);
            holder.imag = (ImageView) convertView.findViewById(R.id.rela);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommonFriend item = getItem(position);
        if(item != null){
            String remark = item.getRealname();
            if(TextUtils.isEmpty(remark)){
                holder.name_tv.setText(item.getRealname());
            }else{
                holder.name_tv.setText(remark);
            }

            UserUtils.setUserAvatar(getContext(), holder.avatar, item.getHeadimg());
            // The id "-2" marks a special entry: name, company and area are hidden and the
            // daniu_user label is shown instead.
            if(item.getId().equals("-2")){
                holder.name_tv.setVisibility(View.GONE);
                holder.company_tv.setVisibility(View.GONE);
                holder.daniu_user.setVisibility(View.VISIBLE);
                holder.rela_tv.setVisibility(View.GONE);
            } else {
                holder.rela_tv.setVisibility(View.VISIBLE);
                holder.name_tv.setVisibility(View.VISIBLE);
                holder.daniu_user.setVisibility(View.GONE);
                holder.company_tv.setVisibility(View.VISIBLE);
                // An empty or null company shows a fixed placeholder text.
                if(TextUtils.isEmpty(item.getCompany())){
                    holder.company_tv.setText("暂未提供公司信息");
                }else{
                    holder.company_tv.setText(item.getCompany());
                }
            }

            // Each branch sets both visibility and image, so a recycled row never keeps the
            // previous contact's badge.
            if(item.isBusinessstatus()){
                holder.license.setVisibility(View.VISIBLE);
                holder.license.setImageResource(R.drawable.lisence_status_passed);
            }else{
                holder.license.setVisibility(View.GONE);
                holder.license.setImageResource(R.drawable.lisence_status_unpass);
            }

            // Only userstatus "1" shows the verified badge.
            if("1".equals(item.getUserstatus())){
                holder.user_avatar_v.setImageResource(R.drawable.v_status_passed);
                holder.user_avatar_v.setVisibility(View.VISIBLE);
            }else{
                holder.user_avatar_v.setImageResource(R.drawable.v_status_unpassed);
                holder.user_avatar_v.setVisibility(View.GONE);
            }

            holder.rela_tv.setText(item.getArea());


            // A followed contact shows the followed icon only when visible is true; otherwise the
            // button is INVISIBLE and keeps its space. An unfollowed contact always shows the
            // follow icon.
            if("true".equals(item.getIsattention())){
                if(item.getVisible()){
                    holder.invite_btn.setVisibility(View.VISIBLE);
                    holder.invite_btn.setImageResource(R.drawable.moments_attention_yes);
                }else{
                    holder.invite_btn.setVisibility(View.INVISIBLE);
                }
            }else{
                holder.invite_btn.setVisibility(View.VISIBLE);
                holder.invite_btn.setImageResource(R.drawable.moments_attention_no);
            }

            // With no friend type the marker is hidden; "first" picks the first icon and any other
            // value picks the second.
            if (item.getFriendtype() == null){
                holder.imag.setVisibility(View.GONE);
            } else {
                holder.imag.setVisibility(View.VISIBLE);
                if ("first".equals(item.getFriendtype())){
                    holder.imag.setImageResource(R.drawable.first);
                } else {
                    holder.imag.setImageResource(R.drawable.second);
                }
            }
        }

        // The listener is set again on every bind so that it captures this row's item. Attention
        // values other than "true" or "false" make a tap do nothing.
        holder.invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("true".equals(item.getIsattention())){
                    cancelAttention(MyApplication.getInstance().getUserToken().getUid(), item.getId(),position);
                }else if("false".equals(item.getIsattention())){
                    addAttention(MyApplication.getInstance().getUserToken().getUid(), item.getId(),position);
                }
            }
        });

        // The signed-in user's own row hides the toggle and the relation marker. This runs after
        // the branches above, so it overrides what they set.
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(item.getId())){
            holder.invite_btn.setVisibility(View.INVISIBLE);
            holder.imag.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Sends a DELETE with uid and oid in the query string. On success the item with that oid is
     * marked "false" and the list redraws. Errors leave the item unchanged.
     */
    final void cancelAttention( String uid, final String oid,final int position) {
        // The ids go into the query string here, while addAttention sends the same keys through
        // getParams.
        Map<String,String> map = new HashMap<String, String>();
        map.put("uid",uid);
        map.put("oid",oid);
        GsonRequest<NpArameterResponse> request = new GsonRequest<NpArameterResponse>(Request.Method.DELETE,
                BizConstants.USER_ATTENTION_URL + "?" + new RequestParamsWrapper(map,false).getParamsString(),
                new TypeToken<NpArameterResponse>(){}.getType(),
                new Response.Listener<NpArameterResponse>() {
                    @Override
                    public void onResponse(NpArameterResponse response) {

                        // The item is looked up by oid rather than by position, because the filter
                        // may replace userList's contents between the tap and the response.
                        CommonFriend item = findById(oid);
                        if(item != null){
                            item.setIsattention("false");
                        }
                        notifyDataSetChanged();
                        Toast.makeText(mContext,"取消关注成功",Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        MyApplication.getInstance().getRequestQueue().add(request);
    }


    /**
     * POSTs uid and oid to the same URL as cancelAttention. On success it marks the contact
     * followed and visible, records an action, redraws and shows a toast. Errors are ignored, so
     * the flag and the icon stay as they were.
     */
    final void addAttention( final String uid,final String oid,final int position) {
        GsonRequest<NpArameterResponse> request = new GsonRequest<NpArameterResponse>(Request.Method.POST,
                BizConstants.USER_ATTENTION_URL,
                new TypeToken<NpArameterResponse>(){}.getType(),
                new Response.Listener<NpArameterResponse>() {
                    @Override
                    public void onResponse(NpArameterResponse response) {
                        CommonFriend item = findById(oid);
                        if(item != null){
                            item.setIsattention("true");
                            // Setting visible ensures getView shows the followed icon instead of
                            // hiding the button.
                            item.setVisible(true);
                        }

                        //关注其他用户时记录动作
                        AddActionOperator.addAction("newdiscover_attention",oid);
                        notifyDataSetChanged();

                        Toast.makeText(mContext,"关注成功",Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }){
            // Volley calls this to build the POST form body; it uses the same two keys as the
            // DELETE query.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<String, String>();
                map.put("uid",uid);
                map.put("oid",oid);

                RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(map,false);

                return paramsWrapper.getParams();
            }
        };

        MyApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public CommonFriend getItem(int position) {
        // Reads from userList, so position must be below getCount, which also uses userList.
        return userList.get(position);
    }

    @Override
    public int getCount() {
        return userList == null? 0: userList.size();
    }

    /**
     * Searches the shown rows first and then the full set, so a contact hidden by the current
     * filter still gets its flag updated. Returns null if neither list holds the id.
     */
    private CommonFriend findById(String id) {
        if (userList != null) {
            for (CommonFriend f : userList) {
                if (id.equals(f.getId())) return f;
            }
        }
        if (copyUserList != null) {
            for (CommonFriend f : copyUserList) {
                if (id.equals(f.getId())) return f;
            }
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and holds the copyUserList reference it saw then.
        if(myFilter == null){
            myFilter = new MyFilter(copyUserList);
        }
        return myFilter;
    }

    /**
     * performFiltering runs on a worker thread and publishResults runs on the main thread; both
     * are synchronized on this filter.
     */
    private class MyFilter extends Filter{
        List<CommonFriend> mOriginalList = null;

        public MyFilter(List<CommonFriend> mList){
            mOriginalList = mList;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix){
            FilterResults result = new FilterResults();

            // A null source is replaced by an empty list, so non-empty text then yields no
            // matches.
            if(mOriginalList == null){
                mOriginalList = new ArrayList<>();
            }

            EMLog.d(TAG, "contacts original size: "+mOriginalList.size());
            EMLog.d(TAG, "contacts copy size: " + copyUserList.size());

            // Empty text returns the full set itself rather than a copy.
            if(prefix == null || prefix.length() == 0){
                result.values = copyUserList;
                result.count = copyUserList.size();
            }else{
                String prefixString = prefix.toString();
                final int count = mOriginalList.size();
                final ArrayList<CommonFriend> newValues = new ArrayList<>();

                // Matching is a case-sensitive substring test against the name, then the company,
                // then the position, and a contact is added at most once. For example, "Li"
                // matches a name "Lin", or a company "Lite Co" when the name lacks "Li". Company
                // and position are checked only for contacts with a non-empty name.
                for(int i=0; i<count;i++){

                    final CommonFriend value = mOriginalList.get(i);
                    if(!TextUtils.isEmpty(value.getRealname())){
                        if(value.getRealname().contains(prefixString)){
                            newValues.add(value);
                        }else if(!TextUtils.isEmpty(value.getCompany()) && value.getCompany().contains(prefixString)){
                            newValues.add(value);
                        }else if(!TextUtils.isEmpty(value.getPosition()) && value.getPosition().contains(prefixString)){
                            newValues.add(value);
                        }
                    }else if(value.getRealname().contains(prefixString)){
                        newValues.add(value);
                    }
                }
                result.values = newValues;
                result.count = newValues.size();
            }
            EMLog.d(TAG, "contacts filter results size: " + result.count);
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results){
            //clear original data and copy filtered data to original list
            userList.clear();
            // Results are copied into the existing list rather than assigned, so userList stays
            // the object the caller holds. For empty text this copies every contact back from
            // copyUserList.
            userList.addAll((List<CommonFriend>) results.values);
            EMLog.d(TAG, "publish contacts filter results size: " + results.count);
            // Zero matches invalidate the data set instead of reporting a change.
            if(results.count > 0){
                notifyByFilter = true;
                notifyDataSetChanged();
                notifyByFilter = false;
            }else{
                notifyDataSetInvalidated();
            }
        }
    }
    private static class ViewHolder {
        ImageView avatar;
        TextView name_tv;
        TextView company_tv;
        TextView rela_tv;
        ImageView invite_btn;
        TextView daniu_user;
        ImageView user_avatar_v;
        ImageView license;
        ImageView imag;
    }
}
