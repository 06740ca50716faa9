/*
 * Lists public chat groups by name, narrows them with a text filter and writes the match count
 * into a supplied TextView. The caller's list is the one displayed. The constructor copies it into
 * a private snapshot that the filter searches, and resetSnapshot copies it again. Publishing a
 * result clears and refills the caller's list. After the caller reloads its list, resetSnapshot
 * must run while that list still holds the full set, or the filter keeps searching the old
 * contents.
 */
package com.melnotia.financeapp.activities.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.melnotia.financeapp.R;

import java.util.ArrayList;
import java.util.List;

public class GroupBaseAdapter extends ArrayAdapter<EMGroup> {
    private Context mContext;
    static class ViewHolder {
        TextView groupName;
    }
    private LayoutInflater inflater;
    private List<EMGroupInfo> publicGroupList;
    private List<EMGroupInfo> copyPublicGroupList;
    private TextView mTextView;
    private MyFilter myFilter;
    private boolean notiyfyByFilter;

    public GroupBaseAdapter(Context context, int res,
                            List<EMGroupInfo> publicGroupList,TextView textView){
        super(context,res);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mTextView = textView;
        this.publicGroupList = publicGroupList;
        this.copyPublicGroupList = new ArrayList<>();
        // This is a copy, taken again by resetSnapshot after each reload. The caller's own list
        // object is cleared and refilled by the filter.
        this.copyPublicGroupList.addAll(this.publicGroupList);
    }

    /**
     * Refills the same snapshot object, so the filter, which keeps a reference to it, sees the new
     * data. It copies whatever is displayed, so calling it while filtered would make the snapshot
     * filtered too.
     */
    public void resetSnapshot() {
        copyPublicGroupList.clear();
        copyPublicGroupList.addAll(publicGroupList);
    }

    @Override
    public Filter getFilter() {
        if(myFilter == null){
            myFilter = new MyFilter(copyPublicGroupList);
        }
       return myFilter;
    }
    @Override
    public int getCount() {
        // The flag is true only during notifyDataSetChanged in publishResults. During that call,
        // count and rows still come from the filtered list.
        return  publicGroupList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.group_item_layout, null);
            holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(notiyfyByFilter){
            holder.groupName.setText(publicGroupList.get(position).getGroupName());
        }else{
            holder.groupName.setText(publicGroupList.get(position).getGroupName());
        }
        return convertView;
    }

    private class MyFilter extends Filter{
        List<EMGroupInfo> mOriginalList = null;
        public MyFilter(List<EMGroupInfo> mList){
            mOriginalList = mList;
        }
        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix){
            FilterResults result = new FilterResults();
            if(mOriginalList == null){
                mOriginalList = new ArrayList<>();
            }
            // Empty or null text returns the snapshot itself, which publishResults then copies
            // into the displayed list.
            if(prefix == null || prefix.length() == 0){
                result.values = copyPublicGroupList;
                result.count = copyPublicGroupList.size();
            }else{
                String prefixString = prefix.toString();
                final int count = mOriginalList.size();
                final ArrayList<EMGroupInfo> newValues = new ArrayList<>();

                for(int i=0; i<count;i++){
                    final EMGroupInfo value = mOriginalList.get(i);
                    // This is a case-sensitive substring match, so groups with an empty or null
                    // name never match non-empty text.
                    if(!TextUtils.isEmpty(value.getGroupName())&&value.getGroupName().contains(prefixString)){
                        newValues.add(value);
                    }
                }
                result.values = newValues;
                result.count = newValues.size();
            }
            return result;
        }
        @SuppressWarnings("unchecked")
        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results){
            //clear original data and copy filtered data to original list
            publicGroupList.clear();
            // The caller's list object is kept and refilled, so the caller sees the filtered
            // groups in its own reference.
            publicGroupList.addAll((List<EMGroupInfo>) results.values);
            // Zero matches invalidate the data set instead of reporting a change.
            if(results.count > 0){
                notiyfyByFilter = true;
                notifyDataSetChanged();
                notiyfyByFilter = false;
            }else{
                notifyDataSetInvalidated();
            }

            // The label is rewritten on every publish, including an empty-text reset; for example,
            // 3 matches passes 3 as the format argument.
            mTextView.setText(mContext.getResources().getString(R.string.recommend_group,results.count));
        }
    }
}
