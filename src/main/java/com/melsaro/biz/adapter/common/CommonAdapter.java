package com.melsaro.biz.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsaro.biz.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * A list or grid adapter of one row layout: each row keeps a ViewHolder, and convert fills it for
 * its item. The flag the callers pass (true) changes nothing here.
 */
public abstract class CommonAdapter<T> extends BaseGenericAdapter<T> {
    private final int layoutId;

    public CommonAdapter(Context context, List<T> list, int layoutId, boolean flag) {
        super(context, list);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
