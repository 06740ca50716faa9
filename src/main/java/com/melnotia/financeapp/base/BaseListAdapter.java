package com.melnotia.financeapp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * An AdapterBase whose changes (setData, refresh, clean) redraw the list. Subclasses write getView
 * and find the row's child views with findHolderView.
 */
public abstract class BaseListAdapter<T> extends AdapterBase<T> {

    private final LayoutInflater mInflater;

    public BaseListAdapter(List<T> data, Context context) {
        super(data, context);
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public List<T> getData() {
        return mDataList;
    }

    public void setData(List<T> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends data to the list.
     */
    public void refresh(List<T> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clean() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * The child of convertView with the given id, found once per row view and then remembered.
     */
    public <V extends View> V findHolderView(View convertView, int id) {
        return obtainViewFromViewHolder(convertView, id);
    }
}
