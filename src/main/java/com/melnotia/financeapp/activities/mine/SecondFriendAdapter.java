/*
 * Shows second-degree friends in a list, each row with an avatar, a name, a company and a line
 * naming shared friends, and filters that list by text. Rows come from the public friendsList,
 * which callers set directly; getCount treats a null list as empty, and getItem indexes the list.
 * The filter searches copyFriendsList, which callers must also set before filtering. It publishes
 * matches by clearing friendsList and refilling it, so friendsList holds the visible rows while
 * copyFriendsList holds the full set.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.util.EMLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.SecondFriendEntity;
import com.melnotia.financeapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SecondFriendAdapter extends ArrayAdapter<SecondFriendEntity> {

    private static final String TAG = SecondFriendAdapter.class.getSimpleName();
    /**
     * Row layout id passed to the constructor and inflated for each new row.
     */
    private int res;
    private MyFilter myFilter;
    /**
     * Set true only for the duration of the notifyDataSetChanged call made by publishResults.
     */
    private boolean notiyfyByFilter;
    private LayoutInflater layoutInflater;
    /**
     * Rows currently shown; the filter replaces its contents in place.
     */
    public List<SecondFriendEntity> friendsList;
    /**
     * The full list the filter searches; nothing in this class changes it.
     */
    public List<SecondFriendEntity> copyFriendsList;

    public SecondFriendAdapter(Context context, int resource) {
        super(context, resource);
        this.res = resource;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder localViewHolder;

        if (convertView == null) {
            localViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(res, null);
            localViewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            localViewHolder.secondFriendName = (TextView) convertView.findViewById(R.id.secondfriend_name);
            localViewHolder.companyName = (TextView) convertView.findViewById(R.id.company_name);
            localViewHolder.friendsrela = (TextView) convertView.findViewById(R.id.rela);
            localViewHolder.user_avatar_v = (ImageView) convertView.findViewById(R.id.user_avatar_v);
            convertView.setTag(localViewHolder);
        } else {
            localViewHolder = (ViewHolder) convertView.getTag();
        }
        SecondFriendEntity secondFriendEntity = getItem(position);
        if (secondFriendEntity != null) {
            String username = secondFriendEntity.getNickname();
            // The default avatar is set first, so a recycled row shows it rather than the previous
            // row's image until the load finishes.
            localViewHolder.avatar.setImageResource(R.drawable.default_avatar);
            // The badge is visible only when userstatus equals "true"; any other value hides it.
            if (!StringUtils.isBlank(secondFriendEntity.getUserstatus()) && secondFriendEntity.getUserstatus().equals("true")) {
                localViewHolder.user_avatar_v.setVisibility(View.VISIBLE);
            } else {
                localViewHolder.user_avatar_v.setVisibility(View.GONE);
            }
            // The image URL is IMG_URL followed by the avatar path.
            ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(secondFriendEntity.getAvatar()), localViewHolder.avatar);
            String companyname = secondFriendEntity.getCompany();
            String commonfriend = secondFriendEntity.getCommonfriend();
            String commonfriendnum = secondFriendEntity.getCommonfriendnum();
            localViewHolder.secondFriendName.setText(username);
            localViewHolder.companyName.setText(companyname);
            // A count of "1" shows just the shared friend's name, as in "A共同好友". Otherwise,
            // commonfriend "A" with count "3" gives "A等3个共同好友".
            if ("1".equals(commonfriendnum)) {
                localViewHolder.friendsrela.setText(commonfriend + "共同好友");
            } else {
                localViewHolder.friendsrela.setText(commonfriend + "等" + commonfriendnum + "个共同好友");
            }
        }
        return convertView;
    }

    public void setWebImageViewAvatar(ImageView avatar, String avatarUrl) {
        // Empty or null paths are skipped, leaving the image view unchanged.
        if (!TextUtils.isEmpty(avatarUrl)) {
            String url = BizConstants.IMG_URL + avatarUrl;
            ImageLoader.getInstance().displayImage(url, avatar);
        }
    }

    @Override
    public SecondFriendEntity getItem(int position) {
        // Reads friendsList, so it reflects the current filter result.
        return friendsList.get(position);
    }

    @Override
    public int getCount() {
        return friendsList == null ? 0 : friendsList.size();
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView secondFriendName;
        TextView companyName;
        TextView friendsrela;
        ImageView user_avatar_v;
    }


    @Override
    public Filter getFilter() {
        // Created once. The list captured here is used only for logging in performFiltering, while
        // matching reads copyFriendsList.
        if (myFilter == null) {
            myFilter = new MyFilter(friendsList);
        }
        return myFilter;
    }

    private class MyFilter extends Filter {
        List<SecondFriendEntity> mOriginalList = null;

        public MyFilter(List<SecondFriendEntity> myList) {
            this.mOriginalList = myList;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // A null captured list is replaced with an empty one so the size log below can run.
            if (mOriginalList == null) {
                mOriginalList = new ArrayList<SecondFriendEntity>();
            }
            EMLog.d(TAG, "contacts original size: " + mOriginalList.size());
            EMLog.d(TAG, "contacts copy size: " + copyFriendsList.size());

            // An empty or null query returns the whole copyFriendsList.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyFriendsList;
                results.count = copyFriendsList.size();
            } else {
                String prefixString = prefix.toString();
                final int count = copyFriendsList.size();
                final ArrayList<SecondFriendEntity> newValues = new ArrayList<SecondFriendEntity>();

                // match against nickname, then company, then title
                for (int i = 0; i < count; i++) {
                    final SecondFriendEntity value = copyFriendsList.get(i);

                    // Nickname, company and title are checked in that order with case-sensitive
                    // contains. The else-if chain adds each friend at most once even when several
                    // fields match; for example, the query "科技" matches a company "X科技".
                    if(!TextUtils.isEmpty(value.getNickname()) && value.getNickname().contains(prefixString)) {
                        newValues.add(value);
                    }else if(!TextUtils.isEmpty(value.getCompany()) && value.getCompany().contains(prefixString)) {
                        newValues.add(value);
                    }else if(!TextUtils.isEmpty(value.getTitle()) && value.getTitle().contains(prefixString)){
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            EMLog.d(TAG, "contacts filter results size: " + results.count);
            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. friendsList is refilled in place, so getItem and getCount
            // keep reading the same list object.
            friendsList.clear();
            friendsList.addAll((List<SecondFriendEntity>) results.values);
            EMLog.d(TAG, "publish contacts filter results size: " + results.count);

            // With matches the list redraws; with none, the adapter reports its data invalid
            // instead.
            if (results.count > 0) {
                notiyfyByFilter = true;
                notifyDataSetChanged();
                notiyfyByFilter = false;
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
