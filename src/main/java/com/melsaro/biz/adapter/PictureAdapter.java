package com.melsaro.biz.adapter;

import android.content.Context;

import java.util.List;

/**
 * A row of photos, each with a delete mark, then an add tile. Taps go to the listener with an
 * action: 0 add, 1 a photo (to preview it), 2 its delete mark.
 */
public class PictureAdapter extends PhotoRowAdapter {

    public interface OnItemClickListener {
        void onItemClick(String url, int position, int action);
    }

    private OnItemClickListener listener;

    /** type is the kind of screen showing the photos; every kind may add and delete them. */
    public PictureAdapter(Context context, List<String> list, int type) {
        super(context, list);
    }

    public void refreshData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPictureClick(int position, boolean add) {
        listener.onItemClick(add ? null : list.get(position), position, add ? 0 : 1);
    }

    @Override
    protected void onDeleteClick(int position) {
        listener.onItemClick(list.get(position), position, 2);
    }
}
