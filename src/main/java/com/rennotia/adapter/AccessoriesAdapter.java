/*
 * Shows a list of PurchaseBean parts, each with its name, OE text and quantity, and turns taps on
 * the row's controls into one callback with a numeric type code. The adapter changes no data
 * itself: the listener is left to edit the list and then hand it back through updataAdapter, which
 * rebinds every row. The listener must be set before any row is tapped, since every click handler
 * calls it directly.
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
import com.rennotia.bean.PurchaseBean;

import java.util.List;

/**
 * 配件采购adapter
 */
public class AccessoriesAdapter extends RecyclerView.Adapter<AccessoriesAdapter.ViewHolder> {

    /**
     * Backing rows; may be null, in which case getItemCount reports zero rows.
     */
    private List<PurchaseBean> list;
    private Context context;
    /**
     * Receiver for every row tap; set through setOnItemClickListener.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * type tells which control was tapped: 0 subtract, 1 add, 2 delete, 3 the OE text, 4 the
         * quantity text.
         */
        void onItemClick(PurchaseBean modelList, int position, int type);
    }

    public AccessoriesAdapter(Context context, List<PurchaseBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_accessories_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final PurchaseBean bean = list.get(position);
        viewHolder.tv_name_accessories.setText(bean.getName());
        // Read once here so the quantity text and the subtract button's visibility come from the
        // same value.
        final int num = bean.getNum();
        // Appending an empty string turns the int into text; passing the bare int to setText would
        // be taken as a string resource id.
        viewHolder.tv_num_accessories.setText(num + "");
        viewHolder.tv_oe_accessories.setText(bean.getOe());
        // Subtract is hidden at one or less, so a row with num 1 offers no way to tap it lower,
        // while num 2 shows it. Both branches set visibility because a recycled holder keeps the
        // last row's state.
        if (num <= 1) {
            viewHolder.iv_sub_accessories.setVisibility(View.GONE);
        } else {
            viewHolder.iv_sub_accessories.setVisibility(View.VISIBLE);
        }
        // bean and position are captured at bind time, so the listener receives the values from
        // this holder's most recent bind.
        viewHolder.iv_sub_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 0);
            }
        });
        viewHolder.iv_add_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 1);
            }
        });
        viewHolder.iv_del_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 2);
            }
        });
        viewHolder.tv_oe_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 3);
            }
        });
        viewHolder.tv_num_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 4);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list reference and redraws every row, which also refreshes the positions
     * captured by the click handlers.
     */
    public void updataAdapter(List<PurchaseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_accessories;
        ImageView iv_del_accessories;
        TextView tv_oe_accessories;
        ImageView iv_sub_accessories;
        ImageView iv_add_accessories;
        TextView tv_num_accessories;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_accessories = itemView.findViewById(R.id.tv_name_accessories);
            iv_del_accessories = itemView.findViewById(R.id.iv_del_accessories);
            tv_oe_accessories = itemView.findViewById(R.id.tv_oe_accessories);
            iv_sub_accessories = itemView.findViewById(R.id.iv_sub_accessories);
            iv_add_accessories = itemView.findViewById(R.id.iv_add_accessories);
            tv_num_accessories = itemView.findViewById(R.id.tv_num_accessories);
        }


    }
}
