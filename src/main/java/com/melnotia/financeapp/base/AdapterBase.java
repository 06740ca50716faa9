package com.melnotia.financeapp.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import com.melnotia.financeapp.R;

import java.util.List;

/**
 * List adapter over a List<T>. Subclasses write getView and look up the row's child views with
 * obtainViewFromViewHolder, which finds each id once per row view and remembers it.
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    public Context mContext;
    protected List<T> mDataList;

    public AdapterBase(List<T> dataList, Context context) {
        mDataList = dataList;
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Replaces the list; the caller calls notifyDataSetChanged.
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The child of convertView with the given id. The found views are kept in a holder stored
     * under a key of its own in convertView, so the row's own tag stays free.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V obtainViewFromViewHolder(View convertView, int id) {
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
