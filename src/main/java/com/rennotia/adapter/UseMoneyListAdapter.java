package com.rennotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.UseMoneyBean;

import java.util.List;

/** Rows of the user's income and expense records: the kind, the signed amount and the time. */
public class UseMoneyListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UseMoneyBean> list;

    public UseMoneyListAdapter(Context context, List<UseMoneyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UseMoneyBean getItem(int position) {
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
        UseMoneyBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(bean.getType());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(bean.getMoney());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(bean.getCompleteTime());
        return convertView;
    }
}
