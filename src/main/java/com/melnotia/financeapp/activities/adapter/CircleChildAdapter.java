/*
 * Builds grid cells for a list of attachments, sizing each cell from the screen width and loading
 * its picture from a URL. The constructor reads the window width once, so the context passed in
 * must be an Activity. getView sets a cell's size only when it inflates a new view. On every call
 * it then loads either the attachment path (for "photo") or the thumbnail (for "video"), each
 * prefixed with BizConstants.IMG_URL.
 */
package com.melnotia.financeapp.activities.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.push.Utils;
import com.melnotia.financeapp.utils.DensityUtil;

import java.util.List;

public class CircleChildAdapter extends BaseAdapter{

    private List<AttachEntity> attachList;
    private int mScreenWidth;
    private LayoutInflater mLayoutInflater;
    private Context context;

    public CircleChildAdapter(List<AttachEntity> attachList,LayoutInflater mLayoutInflater,Context context) {
        this.attachList = attachList;
        // The cast throws ClassCastException if the context is not an Activity.
        mScreenWidth = Utils.getWindowWidth((Activity) context);
        this.mLayoutInflater = mLayoutInflater;
        this.context = context;
    }

    @Override
    public int getCount() {
        return attachList == null? 0:  attachList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null; otherwise position indexes the list directly.
        return attachList == null? null: attachList.size() ==0?null:attachList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts that are a multiple of three, or exactly two, get a third of the screen; all other
     * counts get half. With a width of 1080 px, 4 items give 540 and 2 or 6 items give 360.
     */
    private int getWidth(){
        if(getCount() % 3 == 0  ||  getCount() == 2){
            return mScreenWidth/3;
        }else{
            return mScreenWidth/2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.circle_friendc_adapter_gridview_item,null);
            holder.mImg = (ImageView) convertView.findViewById(R.id.img);
            holder.mContainer = (RelativeLayout) convertView.findViewById(R.id.img_container);
            // The placeholder shows until the loader replaces it.
            holder.mImg.setImageResource(R.drawable.default_image);
            // The size is applied only at inflation, so a recycled view keeps the width worked out
            // when it was created. The height is 120 dp converted to pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( getWidth(),DensityUtil.dip2px(context, 120));
            holder.mContainer.setLayoutParams(params);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItem(position) != null){
            AttachEntity entity = (AttachEntity) getItem(position);
            // Other attachment types load nothing, and the cell keeps whatever image it already
            // shows.
            if ("photo".equals(entity.getAttachType()) ){
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + entity.getAttachPath(),holder.mImg);
            } else if ("video".equals(entity.getAttachType()) ){
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + entity.getThumbnail(),holder.mImg);
            }
        }
        return convertView;
    }

    class ViewHolder{
        RelativeLayout mContainer;
        ImageView mImg;
    }
}
