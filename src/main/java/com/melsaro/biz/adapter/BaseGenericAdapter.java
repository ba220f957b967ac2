package com.melsaro.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/** Base of the list-view adapters: the rows of list, drawn by the subclass's getView. */
public abstract class BaseGenericAdapter<T> extends BaseAdapter {
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> list;

    public BaseGenericAdapter(Context context, List<T> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Shows rows in place of the current ones, or after them when append is set. */
    public void setRows(List<T> rows, boolean append) {
        if (!append) {
            list.clear();
        }
        list.addAll(rows);
        notifyDataSetChanged();
    }
}
