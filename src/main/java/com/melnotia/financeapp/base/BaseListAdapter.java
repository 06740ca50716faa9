package com.melnotia.financeapp.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.melnotia.financeapp.R;

import java.util.List;

/**
 * List adapter over a List<T> whose changes (setData, refresh, clean) redraw the list.
 * Subclasses write getView and find the row's child views with findHolderView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<T> mData;

    public BaseListAdapter(List<T> data, Context context) {
        mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends data to the list.
     */
    public void refresh(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clean() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The child of convertView with the given id, found once per row view and then remembered.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findHolderView(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(R.id.view_holder, holder);
        }
        View view = holder.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            holder.put(id, view);
        }
        return (V) view;
    }
}
