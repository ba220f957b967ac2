/*
 * Draws each coupon into the select-coupon row with its check mark hidden, since these rows are
 * only shown and not picked; the amount is red for usable coupons and grey otherwise, and the end
 * time is turned into a date by SelectCouponAdapter.stampToDate.
 */
package com.melsaro.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.adapter.SelectCouponAdapter;
import com.rennotia.bean.CouponBean;

import java.util.List;

/** Rows of the user's coupons of one state (flag 1 usable, 2 used, 3 expired); used and expired ones are grey. */
public class CouponAdapter extends BaseGenericAdapter<CouponBean> {
    /**
     * The list state given by the caller; only 1 gives the red amount.
     */
    private final int flag;

    public CouponAdapter(Context context, List<CouponBean> list, int flag) {
        super(context, list);
        this.flag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_coupon, parent, false);
            // Hidden once at inflation; reused rows keep it hidden because nothing here shows it
            // again.
            convertView.findViewById(R.id.ivCheck).setVisibility(View.GONE);
        }
        CouponBean coupon = getItem(position);
        TextView money = convertView.findViewById(R.id.tv_money);
        money.setText(coupon.getMoney());
        // Colours are ARGB ints, an opaque red and an opaque grey, set on every bind so a reused
        // row takes the right one.
        money.setTextColor(flag == 1 ? 0xFFF04848 : 0xFF999999);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(coupon.getName());
        ((TextView) convertView.findViewById(R.id.tvType)).setText(coupon.getExplain());
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(SelectCouponAdapter.stampToDate(coupon.getEnd_time()));
        return convertView;
    }
}
