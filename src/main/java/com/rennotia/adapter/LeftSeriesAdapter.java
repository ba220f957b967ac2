/*
 * Lists ParagraphSalesNameBean production years in a RecyclerView and marks the row at index flag
 * as selected. The selected row gets its own root background, its own text color and a visible
 * marker view. Taps on a row's root layout report the bean and position to OnItemClickListener.
 * setFlag moves the highlight by storing the new index and rebinding all rows, and getFlag reads
 * the current selection back.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.ParagraphSalesNameBean;

import java.util.List;

public class LeftSeriesAdapter extends RecyclerView.Adapter<LeftSeriesAdapter.ViewHolder> {

    private Context context;
    private List<ParagraphSalesNameBean> list;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Selected index; the constructor resets it to 0, so a new adapter always starts with the
     * first row highlighted.
     */
    private int flag = 0 ;

    public LeftSeriesAdapter(Context context, List<ParagraphSalesNameBean> list) {
        this.context = context;
        this.list = list;
        flag = 0;
    }

    @Override
    public LeftSeriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_series_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ParagraphSalesNameBean bean = list.get(position);
        // Each branch sets all three properties because a recycled holder keeps whatever it showed
        // last. For example, with flag 1, binding position 3 into the holder that showed row 1
        // must hide its marker view again.
        if (position == flag) {
            holder.rl_root_left_series.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_year_left_series.setTextColor(context.getResources().getColor(R.color.font_color_33));
            holder.view_left_series.setVisibility(View.VISIBLE);
        } else {
            // Unselected rows use fixed ARGB literals, while the selected row reads its colors
            // from resources.
            holder.rl_root_left_series.setBackgroundColor(0xfff5f5f5);
            holder.tv_year_left_series.setTextColor(0xff777777);
            holder.view_left_series.setVisibility(View.GONE);
        }
        holder.tv_year_left_series.setText(bean.getYear_production());
        holder.rl_root_left_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * This rebinds the whole list rather than two rows, so both the previous and the new selection
     * are redrawn. Any int is accepted, and a value outside 0..getItemCount()-1 leaves no row
     * highlighted.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_root_left_series;
        private TextView tv_year_left_series;
        private View view_left_series;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_root_left_series = itemView.findViewById(R.id.rl_root_left_series);
            tv_year_left_series = itemView.findViewById(R.id.tv_year_left_series);
            view_left_series = itemView.findViewById(R.id.view_left_series);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ParagraphSalesNameBean bean, int postion);
    }
}
