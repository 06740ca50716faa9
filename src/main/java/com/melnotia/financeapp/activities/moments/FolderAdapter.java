package com.melnotia.financeapp.activities.moments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.util.ImageBucket;
import com.melnotia.financeapp.utils.DensityUtil;

import java.util.ArrayList;

/**
 * The phone's photo albums (AlbumActivity.contentList), each shown as its first picture with its
 * name and size. Tapping one lists its pictures in ShowAllPhoto.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context mContext;

    public FolderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return AlbumActivity.contentList == null ? 0 : AlbumActivity.contentList.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return AlbumActivity.contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        int size = DensityUtil.dip2px(mContext, 100);
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(mContext);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(mContext);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            cell.addView(name);
        }
        final ImageBucket bucket = getItem(position);
        ImageView cover = (ImageView) cell.getChildAt(0);
        cover.setImageDrawable(null);
        if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
            ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).thumbnailPath, cover);
        }
        ((TextView) cell.getChildAt(1)).setText(bucket.bucketName + "(" + bucket.count + ")");
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAllPhoto.dataList = new ArrayList<>(bucket.imageList);
                Intent intent = new Intent(mContext, ShowAllPhoto.class);
                ((Activity) mContext).startActivityForResult(intent, 0);
            }
        });
        return cell;
    }
}
