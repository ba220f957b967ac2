package com.talletia.business.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.supply.bean.ShopCart;

/** The block of one warehouse in the supply order: its lines, its coupon row and the buyer's note. */
public class SubmitOrderCartItemView {
    private final View view;
    private final EditText mark;

    public SubmitOrderCartItemView(Context context, ShopCart.ShopCartSelectItem selectItem) {
        view = LayoutInflater.from(context).inflate(R.layout.item_submit_order_warehouse, null);
        mark = view.findViewById(R.id.et_mark_warehouse);
        LinearLayout lines = view.findViewById(R.id.ll_lines_warehouse);
        for (ShopCart.ShopCartItem item : selectItem.cartSelectItems) {
            TextView line = new TextView(context);
            line.setText(item.srcItem.getName() + "  x" + item.count);
            line.setPadding(0, 8, 0, 8);
            lines.addView(line);
        }
    }

    public View getView() {
        return view;
    }

    /** The buyer's note to the warehouse. */
    public String getMark() {
        return mark.getText().toString();
    }
}
