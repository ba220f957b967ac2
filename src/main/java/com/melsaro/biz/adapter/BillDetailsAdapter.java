/*
 * Draws each bill line of a month into the shared message row layout, reusing the recycled row
 * when the list view hands one back.
 */
package com.melsaro.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.store.bean.BillDetailsVO;

import java.util.List;

/** Rows of a month's bill of one kind (tagType): what, when and how much. */
public class BillDetailsAdapter extends BaseGenericAdapter<BillDetailsVO> {

    public BillDetailsAdapter(Context context, List<BillDetailsVO> list, int tagType) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the list's layout
            // params without adding it to the list here.
            convertView = mInflater.inflate(R.layout.item_message, parent, false);
        }
        // The item is read on every call, so a recycled row shows the bill now at its position;
        // its money gets a ¥ prefix, so 30 shows as ¥30.
        BillDetailsVO bill = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(bill.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(bill.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText("¥" + bill.getMoney());
        return convertView;
    }
}
