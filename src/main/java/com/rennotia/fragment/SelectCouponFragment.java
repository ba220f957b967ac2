/*
 * Shows a bottom-sheet dialog that lists coupons, lets the user pick at most one, shows that
 * coupon's amount and passes the choice to a listener on confirm. getInstance packs the coupon
 * list and a preselected id into the arguments. onCreateDialog reads them back, finds the
 * preselected row and builds the list and the amount label. The row-click handler and the confirm
 * button share selCouponBean, which is kept in step with the adapter's selPos. setListener must be
 * called before confirm is pressed, or the button does nothing.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.adapter.SelectCouponAdapter;
import com.rennotia.bean.CouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

public class SelectCouponFragment extends DialogFragment {

    /**
     * Receives the confirmed coupon; it is set only through setListener.
     */
    private ConfirmListener listener;
    /**
     * The coupon currently selected, or null when none is; confirm passes on exactly this value.
     */
    private CouponBean selCouponBean;

    /**
     * The list goes into the Bundle through a Serializable cast, so it must be a serializable
     * implementation such as ArrayList or the cast throws; a null or empty selId means nothing is
     * preselected.
     */
    public static SelectCouponFragment getInstance(List<CouponBean> data, String selId) {
        SelectCouponFragment fragment = new SelectCouponFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", (Serializable) data);
        arguments.putString("selId", selId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_select_coupon);
        // Touches outside the sheet do not close it; the close icon and the confirm button dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Two thirds of the display height, divided before multiplying, so a 1000 px display gives
        // 1000/3 = 333, times 2 = 666.
        wl.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;
        window.setAttributes(wl);

        RecyclerView rvCoupon = dialog.findViewById(R.id.rvCoupon);
        TextView tvMoney = dialog.findViewById(R.id.tv_money);
        dialog.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });

        String selId = getArguments().getString("selId");
        List<CouponBean> couponBeans = (List<CouponBean>) getArguments().getSerializable("data");
        // Stays -1 when selId is empty or no coupon id matches; the first matching index wins.
        int selIndex = -1;
        if (!TextUtils.isEmpty(selId)) {
            for (int i = 0; i < couponBeans.size(); i++) {
                if (couponBeans.get(i).getId().equals(selId)) {
                    selIndex = i;
                    break;
                }
            }
        }
        rvCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        SelectCouponAdapter cAdapter = new SelectCouponAdapter(getContext(), couponBeans, selIndex);
        rvCoupon.setAdapter(cAdapter);
        // With no match, nothing is selected and the label shows zero.
        if (couponBeans.size() > 0 && selIndex != -1) {
            selCouponBean = couponBeans.get(selIndex);
            tvMoney.setText("共可抵用￥" + couponBeans.get(selIndex).getMoney());
        } else {
            selCouponBean = null;
            tvMoney.setText("共可抵用￥0.00");
        }
        cAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected clears the selection, so a coupon can
                // be toggled off; tapping any other row moves the selection there.
                if (cAdapter.selPos == position) {
                    cAdapter.selPos = -1;
                    selCouponBean = null;
                    tvMoney.setText("共可抵用￥0.00");
                } else {
                    cAdapter.selPos = position;
                    selCouponBean = couponBeans.get(position);
                    tvMoney.setText("共可抵用￥" + selCouponBean.getMoney());
                }
                // A full refresh, so the previously selected row is also redrawn as unselected.
                cAdapter.notifyDataSetChanged();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click is ignored and the dialog stays open; with one, the
                // current choice, possibly null, is delivered before the dialog is dismissed.
                if (listener != null) {
                    listener.onSelect(selCouponBean);
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the confirmed choice; bean is null when the user confirms with nothing
     * selected.
     */
    public interface ConfirmListener {
        void onSelect(CouponBean bean);
    }
}
