/*
 * Binds CouponBean items in a BaseQuickAdapter list where one row at a time shows as checked.
 * convert fills the amount, a name prefixed with a coloured badge for the coupon's use type, the
 * explanation and the expiry date. onBindViewHolder lets the base class run first and then sets
 * the check icon by comparing the bound position with selPos. Because selPos is public, the check
 * moves only when that field changes and rows are bound again.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.melsaro.biz.R;
import com.talletia.business.widget.RoundBackgroundColorSpan;
import com.rennotia.bean.CouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SelectCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    private Context context;
    /**
     * Position of the row drawn with the checked icon; set from the constructor argument.
     */
    public int selPos = 0;

    public SelectCouponAdapter(Context context, List<CouponBean> data, int selPos) {
        super(R.layout.item_select_coupon, data);
        this.context = context;
        this.selPos = selPos;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // The base call runs first, so the check icon set below overrides anything the base
        // binding put in ivCheck.
        super.onBindViewHolder(holder, positions);
        if(selPos==positions){
            holder.setImageResource(R.id.ivCheck,R.drawable.icon_red_checked);
        }else{
            holder.setImageResource(R.id.ivCheck,R.drawable.icon_normal);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        helper.setText(R.id.tv_money, item.getMoney());
        // use_type 1 gets a red badge; every other value gets a blue one with different text.
        if (item.getUse_type() == 1) {
            SpannableStringBuilder style = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString("通用券");
            str1.setSpan(new RoundBackgroundColorSpan(context.getResources().getColor(R.color.red), context.getResources().getColor(R.color.white)), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);       // 加背景
            // The one-argument AbsoluteSizeSpan takes pixels, so the badge text is 20 px
            // regardless of screen density.
            str1.setSpan(new AbsoluteSizeSpan(20), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     // 大小
            style.append(str1);
            // The name is appended after the badge without spans, so it keeps the view's default
            // size and colour.
            style.append(item.getName());
            helper.setText(R.id.tvName, style);
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString("指定券");
            str1.setSpan(new RoundBackgroundColorSpan(context.getResources().getColor(R.color.blue), context.getResources().getColor(R.color.white)), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);       // 加背景
            str1.setSpan(new AbsoluteSizeSpan(20), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     // 大小
            style.append(str1);
            style.append(item.getName());
            helper.setText(R.id.tvName, style);
        }
        helper.setText(R.id.tvType,item.getExplain());
        // end_time is passed to stampToDate, which treats it as epoch milliseconds.
        helper.setText(R.id.tvTime,stampToDate(item.getEnd_time()));
    }

    /**
     * Formats an epoch-millisecond value as year-month-day in the device's default time zone.
     */
    public static String stampToDate(long s) {
        String res;
        // A new formatter is built on each call rather than shared, since SimpleDateFormat is not
        // thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
}
