package com.rennotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.domain.TradeMsgModel;

import java.util.List;

/** Rows of the merchant's conversations: who, the last message and when. */
public class RecentContactAdapter extends BaseAdapter {
    private final Context context;
    private final List<TradeMsgModel> list;

    public RecentContactAdapter(Context context, List<TradeMsgModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TradeMsgModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        TradeMsgModel msg = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(msg.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(msg.getContent());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(msg.getCreateTime());
        return convertView;
    }
}
