package com.melnotia.financeapp.activities.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.UserUtils;
import com.melnotia.financeapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of users (avatar and nick, or username without a nick) from userList. While a filter text
 * is set, the rows are instead the users of copyUserList whose nick or username contains it.
 */
public class ContactAdapter extends ArrayAdapter<User> {

    private final int mResource;
    private final LayoutInflater mInflater;
    public List<User> userList;
    public List<User> copyUserList;
    private Filter mFilter;
    private List<User> mFiltered;

    /**
     * userList and copyUserList are set by the caller.
     */
    public ContactAdapter(Context context, int resource) {
        super(context, resource);
        mResource = resource;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows users, and the filter searches users.
     */
    public ContactAdapter(Context context, int resource, List<User> users) {
        this(context, resource);
        userList = users;
        copyUserList = users;
    }

    private List<User> shown() {
        return mFiltered != null ? mFiltered : userList;
    }

    @Override
    public int getCount() {
        return shown() == null ? 0 : shown().size();
    }

    @Override
    public User getItem(int position) {
        return shown().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mResource, parent, false);
        }
        User user = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick());
        UserUtils.setUserAvatar(getContext(), avatar, user.getAvatar());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    List<User> source = copyUserList == null ? new ArrayList<User>() : new ArrayList<User>(copyUserList);
                    List<User> values = new ArrayList<User>();
                    String text = prefix == null ? "" : prefix.toString();
                    for (User user : source) {
                        if ((user.getNick() != null && user.getNick().contains(text))
                                || (user.getUsername() != null && user.getUsername().contains(text))) {
                            values.add(user);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = values;
                    results.count = values.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    mFiltered = TextUtils.isEmpty(constraint) ? null : (List<User>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }
}
