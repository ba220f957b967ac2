/*
 * Shows one row per FieldListBean item, putting the field's note in the name label and its value
 * in the value label.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.FieldListBean;

import java.util.List;

public class SizeParAdapter extends RecyclerView.Adapter<SizeParAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<FieldListBean> list;

    public SizeParAdapter(Context context, List<FieldListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SizeParAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size_par_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception while reading or binding the item is caught and dropped, so the list does
        // not crash. The recycled row then keeps whatever text it showed before.
        try {
            final FieldListBean bean = list.get(position);
            holder.tv_name_size.setText(bean.getFieldNotes());
            holder.tv_value_size.setText(bean.getValue());
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with it.
        return list == null ? 0 : list.size();
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FieldListBean type, int p);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_value_size;
        TextView tv_name_size;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_value_size = itemView.findViewById(R.id.tv_value_size);
            tv_name_size = itemView.findViewById(R.id.tv_name_size);
        }
    }
}
