/*
 * Lists the merchant's enquiries and reports taps to one listener with a type code. getView fills
 * the part, car and time, shows the stop button only in the open list, and binds both that button
 * (type 1) and the whole row (type 3) to click, which skips the call while no listener is set.
 */
package com.melsaro.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.QuotedBean;

import java.util.List;

/**
 * Rows of the merchant's enquiries: the part, the car and the time. A row tap reports type 3
 * (detail); in the open list (flag 1) the row's 停止求购 reports type 1.
 */
public class QuotedAdapter extends BaseGenericAdapter<QuotedBean> {
    /**
     * Set once; 1 marks the open list, the only one whose rows get the stop button.
     */
    private final int flag;
    private OnItemClickListener onItemClickListener;

    public QuotedAdapter(Context context, List<QuotedBean> list, int flag) {
        super(context, list);
        this.flag = flag;
    }

    /** Shows rows in place of the current ones. */
    public void updataList(List<QuotedBean> rows) {
        // When the caller passes back the adapter's own list, setRows would clear it before adding
        // it to itself and leave it empty, so only a redraw is asked for.
        if (rows != list) {
            setRows(rows, false);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_quoted, parent, false);
        }
        final QuotedBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_parts_quoted)).setText(bean.getPartsName());
        ((TextView) convertView.findViewById(R.id.tv_car_quoted)).setText(bean.getCarName());
        ((TextView) convertView.findViewById(R.id.tv_time_quoted)).setText(bean.getCreateTime());
        View stop = convertView.findViewById(R.id.tv_stop_quoted);
        stop.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(bean, position, 1);
            }
        });
        // The row listener is replaced on each bind so a reused row reports its current bean and
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(bean, position, 3);
            }
        });
        return convertView;
    }

    /**
     * The null check lets rows be drawn and tapped before setOnItemClickListener is called.
     */
    private void click(QuotedBean bean, int position, int type) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(bean, position, type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(QuotedBean data, int position, int type);
    }
}
