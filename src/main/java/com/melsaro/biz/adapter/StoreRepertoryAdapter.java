/*
 * Lists the store's stock in the platform's two-line row: the goods name on top and its code with
 * the available count below.
 */
package com.melsaro.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.domain.StoreRepertoryData;

import java.util.List;

/** The store's stock: each goods with its code and available count. */
public class StoreRepertoryAdapter extends BaseGenericAdapter<StoreRepertoryData> {

    public StoreRepertoryAdapter(Context context, List<StoreRepertoryData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_2 provides the text1 and text2 views filled below.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Code J100 with 5 available reads "J100  库存：5".
        StoreRepertoryData data = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.getGoodsName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(data.getJfcode() + "  库存：" + data.getAvlSum());
        return convertView;
    }
}
