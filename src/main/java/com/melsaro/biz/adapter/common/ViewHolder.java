/*
 * Caches the views of one inflated row: get inflates a new row and tags it with a fresh holder, or
 * returns the holder tagged on a reused row, and getView looks each id up once and keeps it in a
 * SparseArray.
 */
package com.melsaro.biz.adapter.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The views of one CommonAdapter row, looked up once by id. */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag is what get reads back on reuse; without it the cast there would yield null.
        convertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (ViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not found is stored as null, so it is searched again on the next call.
            views.put(viewId, view);
        }
        return view;
    }
}
