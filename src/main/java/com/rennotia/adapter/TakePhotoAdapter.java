package com.rennotia.adapter;

import android.content.Context;

import com.melsaro.biz.adapter.PhotoRowAdapter;

import java.util.List;

/**
 * A row of photos, each with a delete mark, then an add tile. Taps go to the listener with the
 * photo's index and an action: 0 add, 1 delete, 2 preview.
 */
public class TakePhotoAdapter extends PhotoRowAdapter {

    public interface OnItemClickListener {
        void onItemClick(int index, int action);
    }

    private OnItemClickListener listener;

    public TakePhotoAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void updataAdapter(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPictureClick(int position, boolean add) {
        listener.onItemClick(position, add ? 0 : 2);
    }

    @Override
    protected void onDeleteClick(int position) {
        listener.onItemClick(position, 1);
    }
}
