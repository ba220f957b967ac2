/*
 * Template for three-line message rows: getView inflates or reuses the shared row layout and asks
 * the subclass's title, content and time for the item at the position, so a subclass supplies only
 * those three strings.
 */
package com.melsaro.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;

import java.util.List;

/** Rows of three lines, a title, a text and a time, in the message row layout. */
public abstract class MessageRowAdapter<T> extends BaseGenericAdapter<T> {

    public MessageRowAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Each of the three hooks is called once per bind with the current item, and its result goes
     * straight into its TextView.
     */
    protected abstract String title(T item);

    protected abstract String content(T item);

    protected abstract String time(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(title(item));
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(content(item));
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(time(item));
        return convertView;
    }
}
