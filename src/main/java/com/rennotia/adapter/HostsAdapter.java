/*
 * Lists HostBean entries as one text row each, showing getHosts. A tap on the text goes to the
 * listener from setOnItemClickListener with the bean and its position. The list is given once to
 * the constructor, and a null list is shown as empty.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.HostBean;

import java.util.List;

public class HostsAdapter extends RecyclerView.Adapter<HostsAdapter.ViewHolder> {

    private Context context;
    private List<HostBean> list;


    public HostsAdapter(Context context, List<HostBean> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_series_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HostBean bean = list.get(position);
        holder.tv_right_series.setText(bean.getHosts());
        // Only the text view is clickable, not the whole row. The listener is called without a
        // null check, so it must be set before the first tap.
        holder.tv_right_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_right_series;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_right_series = itemView.findViewById(R.id.tv_right_series);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(HostBean bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
