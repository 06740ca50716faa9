/*
 * Binds each ImageItem of the album list to a grid cell holding a thumbnail, a selection toggle
 * and a marker button. getView recycles cells through a ViewHolder, loads each thumbnail with
 * Universal Image Loader, and sets each toggle's checked state from the shared selection list
 * passed to the constructor. Toggle clicks are reported through OnItemClickListener with the cell
 * position and its marker button; the listener decides how the selection changes.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.util.BitmapCache;
import com.melnotia.financeapp.util.ImageItem;
import com.melnotia.financeapp.util.Res;

import java.util.ArrayList;

/**
 * 加载显示手机中所有的图片列表的GridView适配器
 *
 */
public class AlbumGridViewAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    private Context mContext;

    private ArrayList<ImageItem> dataList;
    private ArrayList<ImageItem> selectedDataList;
    private DisplayMetrics dm;
    private OnItemClickListener mOnItemClickListener;

    BitmapCache cache;

    /**
     * The Context must be an Activity, because it is cast to read the display metrics that dipToPx
     * uses.
     */
    public AlbumGridViewAdapter(Context c, ArrayList<ImageItem> dataList,
                                ArrayList<ImageItem> selectedDataList) {
        mContext = c;
        cache = new BitmapCache();
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New cells are inflated and their child views cached in a ViewHolder stored on the view's
        // tag; recycled cells reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    Res.getLayoutID("plugin_camera_select_imageview"), parent,
                    false);
            holder.imageView = (ImageView) convertView
                    .findViewById(Res.getWidgetID("image_view"));
            holder.toggleButton = (ToggleButton) convertView
                    .findViewById(Res.getWidgetID("toggle_button"));
            holder.choosetoggle = (Button) convertView
                    .findViewById(Res.getWidgetID("choosedbt"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null dataList, or a position past its end, falls back to the placeholder drawable.
        String filePath = (dataList != null && dataList.size() > position ? dataList
                .get(position).imagePath : "camera_default");
        if (filePath.contains("camera_default")) {
            holder.imageView.setImageResource(Res
                    .getDrawableID("plugin_camera_no_pictures"));
        } else {
            ImageItem item = dataList.get(position);
            holder.imageView.setTag(item.imagePath);
            ImageLoader.getInstance().displayImage("file://"+item.thumbnailPath,holder.imageView);
        }

        // The position is stored on the toggle at every bind because recycled cells change
        // position; ToggleClickListener reads it back from this tag.
        holder.toggleButton.setTag(position);
        holder.choosetoggle.setTag(position);

        // A new listener is attached at every bind so that it points at this cell's marker button.
        holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.choosetoggle));
        // The checked state and marker visibility are reset at every bind, so a recycled cell
        // never keeps a previous image's selection.
        if (selectedDataList.contains(dataList.get(position))) {
            holder.toggleButton.setChecked(true);
            holder.choosetoggle.setVisibility(View.VISIBLE);
        }else {
            holder.toggleButton.setChecked(false);
            holder.choosetoggle.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ToggleClickListener implements View.OnClickListener {

        Button chooseBt;

        public ToggleClickListener(Button choosebt) {
            this.chooseBt = choosebt;
        }

        @Override
        public void onClick(View v) {
            if(v instanceof ToggleButton){
                ToggleButton toggleButton = (ToggleButton) v;
                // Forwards the click only when a listener is set and the stored position still
                // lies inside dataList.
                int position = (Integer) toggleButton.getTag();
                if (dataList != null && mOnItemClickListener != null && position < dataList.size()) {
                    mOnItemClickListener.onItemClick(toggleButton,position,toggleButton.isChecked(),chooseBt);
                }
            }
        }
    }

    private class ViewHolder {
        public ImageView imageView;
        public ToggleButton toggleButton;
        public Button choosetoggle;
        public TextView textView;
    }

    /**
     * Rounds to the nearest pixel: with density 1.5, 3 dip gives 4.5 + 0.5 = 5 px.
     */
    public int dipToPx(int dip) {
        return (int) (dip * dm.density + 0.5f);
    }

    public interface OnItemClickListener{
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
