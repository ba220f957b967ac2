/*
 * Lists cancellation reasons as a single-choice list where the chosen row is tracked by its index
 * in flag. Taps only report the reason and its position; the caller marks the choice by calling
 * setFlag, which redraws all rows so both the old and the new mark update.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.CancelBean;

import java.util.List;

public class CancelOrderAdapter extends RecyclerView.Adapter<CancelOrderAdapter.ViewHolder> {

    private List<CancelBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the chosen row; the start value -1 matches no position, so nothing is marked at
     * first.
     */
    private int flag = -1;

    public interface OnItemClickListener {
        void onItemClick(CancelBean modelList, int position);
    }

    public CancelOrderAdapter(Context context, List<CancelBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CancelOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cancel_order_layout, viewGroup, false);
        return new CancelOrderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CancelOrderAdapter.ViewHolder viewHolder, final int position) {
        final CancelBean cancelBean = list.get(position);
        viewHolder.tv_reason_cancel.setText(cancelBean.getDescription());
        // At most one row shows the selected icon, since only one position can equal flag.
        if (flag == position) {
            viewHolder.iv_flag_cancel.setImageResource(R.mipmap.icon_select_selected);
        } else {
            viewHolder.iv_flag_cancel.setImageResource(R.mipmap.engine_option);
        }
        // Only the reason text reacts to taps; the icon does not.
        viewHolder.tv_reason_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(cancelBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Any int is accepted, and a value outside the list range leaves every row unmarked. A full
     * refresh is used because the previously marked row must be redrawn too.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    public void setOnItemClickListener(CancelOrderAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_reason_cancel;
        private ImageView iv_flag_cancel;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_reason_cancel = itemView.findViewById(R.id.tv_reason_cancel);
            iv_flag_cancel = itemView.findViewById(R.id.iv_flag_cancel);
        }
    }
}
