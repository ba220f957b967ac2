package com.talletia.business.store;

import android.content.Context;

import com.melsaro.biz.adapter.MessageRowAdapter;

import java.util.List;

/**
 * Rows of the system messages, oldest at the top as in a chat. The server gives each page newest
 * first, and each page loaded holds older messages, so notifyDataSetChanged(page) puts the page
 * above the rows.
 */
public class NewsAdapter extends MessageRowAdapter<NewsModle> {

    public NewsAdapter(Context context, List<NewsModle> list) {
        super(context, list);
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
    protected String title(NewsModle news) {
        return news.getTitle();
    }

    @Override
    protected String content(NewsModle news) {
        return news.getContent();
    }

    @Override
    protected String time(NewsModle news) {
        return news.getCreateTime();
    }
}
