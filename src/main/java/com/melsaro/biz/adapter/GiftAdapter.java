package com.melsaro.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.GiftBean;

import java.util.List;

/** Rows of the user's lottery prize orders of one reward state: the prize and when it was won. */
public class GiftAdapter extends BaseGenericAdapter<GiftBean> {

    public GiftAdapter(Context context, List<GiftBean> list) {
        super(context, list);
    }

    /** The reward state the rows belong to. */
    public void setType(Integer type) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message, parent, false);
        }
        GiftBean gift = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(gift.getCreateTime());
        return convertView;
    }
}
