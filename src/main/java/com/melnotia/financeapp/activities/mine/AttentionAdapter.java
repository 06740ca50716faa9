/*
 * Shows a list of user entities as rows with a nickname, an avatar, a follow-state icon and a
 * badge, and lets the user follow or unfollow from each row. Tapping the icon sends a POST or
 * DELETE request through the hosting activity, so the adapter's context must be an XTBaseActivity.
 * On success the returned state is written into the row's entity. userList is the list the
 * ArrayAdapter superclass displays, and copyUserList keeps the full set that MyFilter searches.
 * The notiyfyByFilter flag is raised around refreshes that must not reset copyUserList from the
 * visible list.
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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.util.EMLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTBaseActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.AttentionFriendEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionAdapter extends ArrayAdapter<AttentionFriendEntity> {
	private static final String TAG = AttentionAdapter.class.getSimpleName();
    private MyFilter myFilter;
    /**
     * Raised only around the three notifyDataSetChanged calls in this class and lowered right
     * after each, so it is false at every other moment.
     */
    private boolean notiyfyByFilter;
    /**
     * This is the same list object passed to the superclass, so clearing, filling or removing from
     * it changes what getCount and getItem return.
     */
    List<AttentionFriendEntity> userList;
    /**
     * Holds the same entity objects as userList rather than copies, so setState on a row's entity
     * is seen through both lists.
     */
    public List<AttentionFriendEntity> copyUserList;
	private int res;
	private LayoutInflater layoutInflater;
	/**
	 * Stays false unless a caller sets it; when true, a successful unfollow drops the row instead
	 * of only redrawing its icon.
	 */
	public boolean needDeleteUnAttention = false;
	public AttentionAdapter(Context context, int textViewResourceId, List<AttentionFriendEntity> objects) {
		super(context, textViewResourceId, objects);
        this.res = textViewResourceId;
        this.userList = objects;
        copyUserList = new ArrayList<AttentionFriendEntity>();
        copyUserList.addAll(objects);
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: child views are looked up once per inflated row and cached in the
		// tag, so rebinding skips findViewById.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.layoutInflater.inflate(this.res, null);
			viewHolder.user = (ImageView) convertView.findViewById(R.id.user_avatar_v);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.attentionState = (ImageView) convertView.findViewById(R.id.attention_state);
            viewHolder.attentionName = (TextView) convertView.findViewById(R.id.attention_name);
            convertView.setTag(viewHolder);
		} else {
            viewHolder = (ViewHolder) convertView.getTag();
		}
		AttentionFriendEntity user = getItem(position);
		if (user != null) {
			String nickname = user.getNickname();
			String avatarUrl = user.getHead_img();
			String attentionState = user.getState();
			String oid = user.getUid();
			user.getStatus();
			viewHolder.attentionName.setText(nickname);
			setWebImageViewAvatar(viewHolder.avatar, avatarUrl);
			// The state string picks the icon and the action. "0" shows the add button and a tap
			// follows; "1" and "2" show different images, and a tap on either unfollows.
			if ("0".equals(attentionState)) {
				viewHolder.attentionState.setImageResource(R.drawable.btn_add_attention);
				// The id and position live on the view and are read back inside the listener. A
				// recycled view therefore acts on the row it was last bound to.
				viewHolder.attentionState.setTag(R.id.tag_oid,oid);
				viewHolder.attentionState.setTag(R.id.tag_position,position);
				viewHolder.attentionState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String oid = String.valueOf(v.getTag(R.id.tag_oid));
						// The position tag is stored as an int and autoboxed, so it comes back as
						// an Integer and is unboxed here.
						int position = (Integer) v.getTag(R.id.tag_position);
						addAttention(oid,position,(ImageView)v);
					}
				});
			} else if ("1".equals(attentionState)) {
				viewHolder.attentionState.setImageResource(R.drawable.btn_has_attention);
				viewHolder.attentionState.setTag(R.id.tag_oid,oid);
				viewHolder.attentionState.setTag(R.id.tag_position,position);
				viewHolder.attentionState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String oid = String.valueOf(v.getTag(R.id.tag_oid));
						int position = (Integer) v.getTag(R.id.tag_position);
						cancelAttention(oid,position,(ImageView)v);
					}
				});
			} else if ("2".equals(attentionState)){
				viewHolder.attentionState.setImageResource(R.drawable.btn_attention);
				viewHolder.attentionState.setTag(R.id.tag_oid,oid);
				viewHolder.attentionState.setTag(R.id.tag_position,position);
				viewHolder.attentionState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String oid = String.valueOf(v.getTag(R.id.tag_oid));
						int position = (Integer) v.getTag(R.id.tag_position);
						cancelAttention(oid,position,(ImageView)v);
					}
				});
            }
			// The badge shows for any non-empty userStatus other than "false". For example, "true"
			// shows it, while "" or null hides it.
			if(TextUtils.isEmpty(user.getUserStatus())||"false".equals(user.getUserStatus())){
				viewHolder.user.setVisibility(View.GONE);
			}else{
				viewHolder.user.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public void setWebImageViewAvatar(ImageView imageView,String avatarUrl){
		// A fixed drawable is set first, so a recycled view never keeps the previous row's avatar;
		// it stays in place when avatarUrl is empty.
		ImageLoader.getInstance().displayImage("drawable://2130837794", imageView);
		if(!TextUtils.isEmpty(avatarUrl)){
			// The entity holds a relative path. For example, "u/1.jpg" becomes
			// BizConstants.IMG_URL followed by "u/1.jpg".
			avatarUrl = BizConstants.IMG_URL + avatarUrl;
			ImageLoader.getInstance().displayImage(avatarUrl,imageView);
		}
	}

    /**
     * Shows a blocking progress dialog and POSTs the oid. On success it stores the server's
     * returned state in the entity at the clicked position and redraws. On a null result or an
     * error, only the dialog is dismissed.
     */
    final void addAttention(final String oid, final int position,final ImageView view) {
        XTBaseActivity activity = (XTBaseActivity) getContext();
        activity.showProgressDialog("请稍候", true);
        final GsonRequest<AttentionFriendEntity> addAttentionRequest = new GsonRequest<AttentionFriendEntity>(Request.Method.POST, BizConstants.USER_ATTENTION_URL, AttentionFriendEntity.class,
                new Response.Listener<AttentionFriendEntity>() {
                    @Override
                    public void onResponse(AttentionFriendEntity result) {
                        ((XTBaseActivity) getContext()).removeProgressDialog();
                        if (result != null) {
                            String state = result.getState();
							getItem(position).setState(state);
                            Toast.makeText(getContext(), "关注成功", Toast.LENGTH_LONG).show();
                            // With the flag raised, this refresh leaves copyUserList as it is; the
                            // state change is already visible there through the shared entity.
                            notiyfyByFilter = true;
                            notifyDataSetChanged();
                            notiyfyByFilter = false;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((XTBaseActivity) getContext()).removeProgressDialog();
                        Toast.makeText(getContext(), "关注失败", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("oid",oid);
                return new RequestParamsWrapper(params,true).getParams();
            }
        };
        ((XTBaseActivity) getContext()).performRequest(addAttentionRequest);
    }

	/**
	 * Same flow as addAttention but with DELETE. The parameters are encoded into the URL query
	 * string by getParamsString rather than supplied through a getParams override.
	 */
	final void cancelAttention(final String oid, final int position,final ImageView view) {
		XTBaseActivity activity = (XTBaseActivity) getContext();
		activity.showProgressDialog("请稍候", true);
		Map<String, String> params = new HashMap<String, String>();
		params.put("oid", oid);
		GsonRequest<AttentionFriendEntity> cancelAttention = new GsonRequest<AttentionFriendEntity>(Request.Method.DELETE, BizConstants.USER_ATTENTION_URL + "?" + new RequestParamsWrapper(params, true).getParamsString(), AttentionFriendEntity.class,
				new Response.Listener<AttentionFriendEntity>() {
					@Override
					public void onResponse(AttentionFriendEntity result) {
						((XTBaseActivity) getContext()).removeProgressDialog();
						String state = result.getState();
						getItem(position).setState(state);
						Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_LONG).show();
						// With needDeleteUnAttention set, the row is removed from both userList
						// and copyUserList.
						if(needDeleteUnAttention){
							// List.remove(int) returns the removed entity, which is then removed
							// from copyUserList as an object. The full list and the visible list
							// lose the same entry.
							copyUserList.remove(userList.remove(position));
						}
						// Both lists are already updated by hand, so the resync from userList is
						// suppressed.
						notiyfyByFilter = true;
						notifyDataSetChanged();
						notiyfyByFilter = false;
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						((XTBaseActivity) getContext()).removeProgressDialog();
						Toast.makeText(getContext(), "取消关注失败", Toast.LENGTH_SHORT).show();
					}
				});
		((XTBaseActivity) getContext()).performRequest(cancelAttention);
	}

	@Override
	public AttentionFriendEntity getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

    @Override
    public Filter getFilter() {
        // Created once and kept. It holds a reference to copyUserList itself, so later changes to
        // that list's contents are seen by every filtering run.
        if (myFilter == null) {
            myFilter = new MyFilter(copyUserList);
        }
        return myFilter;
    }

    /**
     * The filter's own refresh and the follow/unfollow refreshes set notiyfyByFilter, so a filtered subset never overwrites
     * copyUserList; any other change to userList is copied into it so it keeps holding the full
     * list.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (!notiyfyByFilter) {
            copyUserList.clear();
            copyUserList.addAll(userList);
        }
    }

    private static class ViewHolder {
		private ImageView avatar;
        private ImageView user;
		private ImageView attentionState;
		private TextView attentionName;
	}

    private class MyFilter extends Filter {
        List<AttentionFriendEntity> mOriginalList = null;

        /**
         * myList is copyUserList, so a non-empty prefix matches against the full list.
         */
        public MyFilter(List<AttentionFriendEntity> myList) {
            mOriginalList = myList;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalList == null) {
                mOriginalList = new ArrayList<AttentionFriendEntity>();
            }
            EMLog.d(TAG, "contacts original size: " + mOriginalList.size());
            EMLog.d(TAG, "contacts copy size: " + copyUserList.size());

            // An empty or null query restores the whole list by returning copyUserList itself;
            // publishResults then copies its items into userList.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyUserList;
                results.count = copyUserList.size();
            } else {
                String prefixString = prefix.toString();
                final int count = mOriginalList.size();
                final ArrayList<AttentionFriendEntity> newValues = new ArrayList<AttentionFriendEntity>();

                // Matching is a case-sensitive substring test, not a prefix test. For example,
                // "an" matches the nickname "Dana". Nickname, company and position are tried in
                // that order, and an entity with an empty nickname is skipped even if its company
                // would match.
                for (int i = 0; i < count; i++) {
                    final AttentionFriendEntity value = mOriginalList.get(i);
                    if(TextUtils.isEmpty(value.getNickname())){
                        continue;
                    }
                    if (value.getNickname().contains(prefixString)) {
                        newValues.add(value);
                    }else if(!TextUtils.isEmpty(value.getCompany()) && value.getCompany().contains(prefixString)){
                        newValues.add(value);
                    }else if(!TextUtils.isEmpty(value.getPosition()) && value.getPosition().contains(prefixString)){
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
            // The visible list is replaced in place because it is the superclass's backing list.
            userList.clear();
            userList.addAll((List<AttentionFriendEntity>) results.values);
            EMLog.d(TAG, "publish contacts filter results size: " + results.count);
            // With no matches, notifyDataSetInvalidated is used instead. That call bypasses the
            // overridden notifyDataSetChanged, so the now-empty userList is never copied over the
            // full list.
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
