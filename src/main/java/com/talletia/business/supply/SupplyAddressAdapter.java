/*
 * Fills each row of the address list from a SupplyAddress. getView reuses a ViewHolder stored in
 * the row's tag and writes the name, phone and full address. It also shows the default marker and,
 * only in UI_TYPE_INDEX, an edit area whose listener opens EditAddressActivity through
 * gotoEditAddress. Static helpers map a label code to a background drawable or a colour value for
 * callers outside the list.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.talletia.business.supply.bean.SupplyAddress;

import java.util.List;

/**
 * Description: 地址列表
 */
public class SupplyAddressAdapter extends BaseGenericAdapter<SupplyAddress> {


    public static final int UI_TYPE_INDEX = 0;
    public static final int UI_TYPE_MY_ADDRESS = 1;
    public static final int UI_TYPE_MY_CHECK_ADDRESS = 2;


    /**
     * Holds one of the UI_TYPE_ constants; it is fixed at construction and read on every getView.
     */
    private int ui_type;


    public SupplyAddressAdapter(Context context, List<SupplyAddress> data, int ui_type) {
        super(context, data);
        this.ui_type = ui_type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its holder kept in the tag, while a recycled row hands back
        // that same holder, so the views are looked up once per row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.widget_supply_address, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SupplyAddress item = getItem(position);
        holder.tv_username.setText(item.getReceiverName());
        holder.tv_userTel.setText(item.getReceiverMobile());
        // parseDate turns a null or the text "null" into an empty string, so receiver address "A"
        // with detail "null" shows as "A" rather than "Anull".
        holder.tv_address.setText(item.getReceiverAddress() + parseDate(item.getReceiverDetailAddress()));

        // Only the exact value "Y" marks a default; INVISIBLE keeps the marker's space so the rows
        // stay aligned.
        if (item.getIsDefault() != null && item.getIsDefault().equals("Y")) {
            holder.tv_default_address.setVisibility(View.VISIBLE);
        } else {
            holder.tv_default_address.setVisibility(View.INVISIBLE);
        }

        if (ui_type == UI_TYPE_INDEX) {
            holder.ll_edit.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, replacing the one left on a recycled row so the
            // click targets the current item.
            holder.ll_edit.setOnClickListener(new ChangeOnClickListener(holder, item));
        } else {
            // GONE removes the edit area from the layout in the other UI types.
            holder.ll_edit.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tv_username;
        TextView tv_userTel;
        TextView tv_address;
        ImageView img_edit;
        View ll_edit;
        View tv_default_address;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    class ChangeOnClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private SupplyAddress address;

        ChangeOnClickListener(ViewHolder holder, SupplyAddress address) {
            this.holder = holder;
            this.address = address;
        }

        @Override
        public void onClick(View v) {
            // context is cast to Activity below, so the adapter must be built with an Activity.
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_action));

            gotoEditAddress((Activity) context, address);
        }

    }

    public static void gotoEditAddress(Activity activity, SupplyAddress address) {
        Log.e("cqjf", "编辑地址");
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.setClass(activity, EditAddressActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Returns the input unchanged except for null or "null", which both become "".
     */
    private String parseDate(String date) {
        try {
            if (date == null || "null".equals(date)) {
                date = "";
            }
        } catch (Exception e) {

        }

        return date;
    }


    public static final int ADDRESS_DEFAULT_TYPE_CODE = 3;

    /**
     * 地址标签的背景样式
     */
    public static int getAddressLabelStyle(int code) {
        // Codes 1 and 2 get their own backgrounds, while 3, 4 and any other code share the last
        // one.
        switch (code) {
            case 1:


                return R.drawable.btn_address_label_blue;
            case 2:


                return R.drawable.btn_address_label_red;

            case 3:
            default:
                return R.drawable.btn_address_label_orange;
        }
    }


    public static int getAddressLabelColor(int code) {
        // Unlike the background, code 4 has its own colour here; 3 and unknown codes fall back to
        // the last value.
        switch (code) {
            case 1:

                return 0xFF36B0E9;


            case 2:

                return 0xFFF04848;

            case 4:

                return 0xFFFDA50E;

            case 3:
            default:
                return 0xFF000000;
        }
    }


}
