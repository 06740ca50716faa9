/*
 * Shows a row of avatars for the users in a PraiseUserHeads list, loading each from
 * BizConstants.IMG_URL plus the user's photo name, or showing a placeholder when there is no name.
 * Tapping an avatar opens UserInfo1Activity for that user, except when it is the signed-in user's
 * own avatar.
 */
package com.melnotia.financeapp.activities.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.PraiseUserHeads;

import java.util.List;

public class HeadPraiseAdapter extends BaseAdapter {

	Context context;
	List<PraiseUserHeads> heads;
	private LayoutInflater mInflater;

	public HeadPraiseAdapter(Context context, List<PraiseUserHeads> heads) {
		this.context = context;
		this.heads = heads;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives; getItem
		// and getView still need a non-null list.
		if (heads==null||heads.size()==0)
			return 0;
		return heads.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return heads.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int position, View paramView, ViewGroup paramViewGroup) {
		ViewHolder holder;
		if (paramView == null) {
			holder=new ViewHolder();
			paramView = mInflater.inflate(R.layout.heands_item, null);
			holder.Heads = (ImageView) paramView.findViewById(R.id.type_txt);
			paramView.setTag(holder);
		}else{
			holder=(ViewHolder) paramView.getTag();
		}
		PraiseUserHeads head = heads.get(position);
		// The position is stored on the recycled ImageView so the click handler reads the row the
		// view shows now, not the row it was first created for.
		holder.Heads.setTag(position);
		if (!TextUtils.isEmpty(head.getPpotname())) {
			ImageLoader.getInstance().displayImage(
					BizConstants.IMG_URL+head.getPpotname(), holder.Heads);
		} else {
			// Cancelling matters on recycled views: a pending load for an earlier row could
			// otherwise finish later and replace the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.Heads);
			holder.Heads.setImageResource(R.drawable.ph_image);
		}
		//头像监听
		holder.Heads.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						PraiseUserHeads head= heads.get(position);
						
						// When the ids are equal nothing happens. Otherwise the profile screen
						// gets the user id as "rid" and the nickname as "nickname".
						if (!MyApplication.getInstance().getCurrentUserInfo().getUid().equals(head.getPuserid())) {
							Intent intent = new Intent(context,UserInfo1Activity.class);
							intent.putExtra("rid", head.getPuserid());
							intent.putExtra("nickname",head.getPnickname());
							context.startActivity(intent);
						}
					}
				});
		return paramView;
	}
	
	class ViewHolder {
		ImageView Heads;
	}

}
