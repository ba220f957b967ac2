package com.talletia.business.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaro.biz.R;

import java.util.List;

/**
 * Rows of the system messages, oldest at the top as in a chat. The server gives each page newest
 * first, and each page loaded holds older messages, so notifyDataSetChanged(page) puts the page
 * above the rows.
 */
public class NewsAdapter extends BaseAdapter {
    private final Context context;
    private final List<NewsModle> list;

    public NewsAdapter(Context context, List<NewsModle> list) {
        this.context = context;
        this.list = list;
    }

    public void notifyDataSetChanged(List<NewsModle> page) {
        if (page != null) {
            for (NewsModle news : page) {
                list.add(0, news);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewsModle getItem(int position) {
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
        NewsModle news = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(news.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(news.getContent());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(news.getCreateTime());
        return convertView;
    }
}
