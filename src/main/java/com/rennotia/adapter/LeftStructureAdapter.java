/*
 * Shows the category_name1 value of each StructureBean in a RecyclerView. The row at index flag is
 * styled as selected using resource colors, and the other rows use fixed ARGB colors. Clicking a
 * name hands its bean and position to OnItemClickListener. setFlag changes the selected index and
 * triggers a full rebind, so the previously selected row is restyled as unselected.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.StructureBean;

import java.util.List;

public class LeftStructureAdapter extends RecyclerView.Adapter<LeftStructureAdapter.ViewHolder> {

    private Context context;
    private List<StructureBean> list;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Selection index read by every bind; 0 means the first row starts highlighted, and the
     * constructor sets it to 0 again.
     */
    private int flag = 0 ;

    public LeftStructureAdapter(Context context, List<StructureBean> list) {
        this.context = context;
        this.list = list;
        flag = 0;
    }

    @Override
    public LeftStructureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_structure_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StructureBean bean  = list.get(position);
        // Example: with flag 2, rows 0 and 1 get the 0xff888888 text on 0xfff5f5f5, and row 2 gets
        // font_color_33 on white. Each branch sets both colors so recycled views are fully
        // restyled.
        if (position == flag) {
            holder.tv_left_name_epc_structure.setTextColor(context.getResources().getColor(R.color.font_color_33));
            holder.tv_left_name_epc_structure.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_left_name_epc_structure.setTextColor(0xff888888);
            holder.tv_left_name_epc_structure.setBackgroundColor(0xfff5f5f5);
        }
        holder.tv_left_name_epc_structure.setText(bean.getCategory_name1());
        holder.tv_left_name_epc_structure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Returns the last index passed to setFlag, or 0 if setFlag was never called.
     */
    public int getFlag() {
        return flag;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_left_name_epc_structure;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_left_name_epc_structure = itemView.findViewById(R.id.tv_left_name_epc_structure);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(StructureBean bean, int postion);
    }
}
