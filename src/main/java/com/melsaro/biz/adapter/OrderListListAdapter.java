/*
 * Lists the goods lines of one store order as single-line rows of the platform's simple list
 * layout, one row per detail.
 */
package com.melsaro.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.domain.StoreOrder;

import java.util.List;

/** The goods lines of a store order: name, count and price. */
public class OrderListListAdapter extends BaseGenericAdapter<StoreOrder.Detail> {

    public OrderListListAdapter(Context context, List<StoreOrder.Detail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of this built-in layout is itself a TextView, which is why the row is cast
            // directly below.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // A line with name A, count 2 and price 9.9 reads "A x2  ¥9.9".
        StoreOrder.Detail detail = list.get(position);
        ((TextView) convertView).setText(detail.getGoods_name() + " x" + detail.getNum() + "  ¥" + detail.getPrice());
        return convertView;
    }
}
