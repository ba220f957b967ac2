/*
 * Draws each position of an outbound order and lets the screen send a position out by hand.
 * getView fills the row from the detail's fields and shows the manual control only while
 * goods_state is not "1". A tap on its button hands the position's id, price, barcode, sum and
 * pos_fsum to the onManualClick the screen set, which asks the quantity next.
 */
package com.melsaro.biz.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.domain.OutWarehouseOrderDetail;

import java.util.List;

/** The positions of an outbound order; a position not yet sent out can be sent by hand. */
public class OutWarehouseOrderDetailsAdapter extends BaseGenericAdapter<OutWarehouseOrderDetail> {
    /**
     * Null until setOnManualClick is called; taps before that do nothing.
     */
    private onManualClick onManualClick;

    public OutWarehouseOrderDetailsAdapter(Activity context, List<OutWarehouseOrderDetail> list) {
        super(context, list);
    }

    public void setOnManualClick(onManualClick onManualClick) {
        this.onManualClick = onManualClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_out_warehose_order_details11, parent, false);
            // The row layout carries controls this list does not use; they are hidden once at
            // inflation and stay hidden on reuse.
            convertView.findViewById(R.id.ok_to_warehouse).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_stock_out).setVisibility(View.GONE);
            convertView.findViewById(R.id.warehouse_child_name_ll).setVisibility(View.GONE);
        }
        final OutWarehouseOrderDetail detail = list.get(position);
        ((TextView) convertView.findViewById(R.id.pos_id)).setText(detail.getPos_id());
        ((TextView) convertView.findViewById(R.id.price)).setText(detail.getPrice());
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(detail.getGoods_name());
        ((TextView) convertView.findViewById(R.id.goods_jfcode)).setText(detail.getGoods_jfcode());
        ((TextView) convertView.findViewById(R.id.goods_barcode)).setText(detail.getGoods_barcode());
        ((TextView) convertView.findViewById(R.id.sum)).setText(detail.getSum());
        ((TextView) convertView.findViewById(R.id.pos_fsum)).setText(detail.getPos_fsum());
        View manual = convertView.findViewById(R.id.ll_operation_control);
        // goods_state "1" hides the control; any other value, null included, shows it, since
        // "1".equals accepts null.
        manual.setVisibility("1".equals(detail.getGoods_state()) ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind so a reused row reports the detail now at its
        // position, not the one it first showed.
        convertView.findViewById(R.id.jog_to_warehouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onManualClick != null) {
                    onManualClick.onManualInfo(detail.getPos_id(), detail.getPrice(), detail.getGoods_barcode(),
                            detail.getSum(), detail.getPos_fsum());
                }
            }
        });
        return convertView;
    }

    /** A position to send out by hand: the quantity is asked next. */
    public interface onManualClick {
        void onManualInfo(String pos_id, String price, String goods_barcode, String sum, String pos_fsum);
    }
}
