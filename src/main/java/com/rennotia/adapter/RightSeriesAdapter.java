/*
 * Shows a list of plain strings as tappable text rows. The list stays null, and the count zero,
 * until updataAdapter supplies one. A tap reports the string and its position to the listener
 * registered with setOnItemClickListener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;

import java.util.List;

public class RightSeriesAdapter extends RecyclerView.Adapter<RightSeriesAdapter.ViewHolder> {

    private Context context;
    private List<String> list;

    public RightSeriesAdapter(Context mContext){
        context = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_series_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RightSeriesAdapter.ViewHolder holder, final int position) {
        // Each string is displayed exactly as stored; nothing is formatted or trimmed.
        final String bean = list.get(position);
        holder.tv_right_series.setText(bean);
        holder.tv_right_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string and position captured at bind time are passed on, so a listener must
                // be registered before rows are tapped.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list and redraws all rows. Passing null empties the list.
     */
    public void updataAdapter(List<String> data){
        list = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_right_series;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_right_series = itemView.findViewById(R.id.tv_right_series);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(String bean, int position);
    }

}
