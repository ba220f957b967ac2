/*
 * Shows ProvinceBean names in a RecyclerView list where one position, held in flag, is drawn as
 * selected. onBindViewHolder compares each row's position with flag and gives that row the white
 * background and every other row the window_bg background. A tap on a row's name sends its bean
 * and position to the registered OnItemClickListener. setFlag moves the highlight by storing a new
 * index and rebinding every row, so the old selection loses its white background.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.ProvinceBean;

import java.util.List;

public class LeftAreaAdapter extends RecyclerView.Adapter<LeftAreaAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<ProvinceBean> list;
    /**
     * Index of the highlighted row, not a bean; it starts at the first row and does not follow the
     * data, so after the list changes the same position stays highlighted.
     */
    private int flag = 0;

    public LeftAreaAdapter(Context context, List<ProvinceBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_area_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProvinceBean bean  = list.get(position);
        holder.tv_name_left_area.setText(bean.getOrg_name());
        // Both branches set the background because holders are recycled; without the else branch,
        // a view that once showed the selected row would keep its white background.
        if (position == flag) {
            holder.tv_name_left_area.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_name_left_area.setBackgroundColor(context.getResources().getColor(R.color.window_bg));
        }
        holder.tv_name_left_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_left_area;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_left_area = itemView.findViewById(R.id.tv_name_left_area);
        }
    }

    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProvinceBean bean, int postion);
    }
}
