/*
 * Shows a row of goods type names in which one chosen entry is styled bold, blue and larger. flag
 * holds the chosen position, starting at the value the constructor gives. Taps go to the listener
 * with the bean and its position, and the owner must call updataFlag to move the highlight, which
 * rebinds all rows.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.supply.bean.GoodTypeBean;

import java.util.List;

public class GoodTypeAdapter extends RecyclerView.Adapter<GoodTypeAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context context;

    private List<GoodTypeBean> list;

    /**
     * 0 highlights the first entry unless the constructor passes another position.
     */
    private int flag = 0;

    public GoodTypeAdapter(Context context, List<GoodTypeBean> list, int flag) {
        this.context=context;
        this.flag=flag;
        this.list=list;
    }

    @NonNull
    @Override
    public GoodTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_type_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodTypeAdapter.ViewHolder holder,final int position) {
        // Both branches set colour, typeface and size because recycled holders keep the last style
        // applied. Sizes are in sp, the unit TextView.setTextSize(float) uses: 16 for the chosen
        // entry and 14 for the others.
        if (position==flag){
            holder.tv_type_value_igtl.setTextColor(context.getResources().getColor(R.color.blue3));
            holder.tv_type_value_igtl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_type_value_igtl.setTextSize(16);
        }else {
            holder.tv_type_value_igtl.setTextColor(context.getResources().getColor(R.color.font_color_66));
            holder.tv_type_value_igtl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_type_value_igtl.setTextSize(14);
        }

        final GoodTypeBean goodTypeBean=list.get(position);
        holder.tv_type_value_igtl.setText(goodTypeBean.getName());

        holder.tv_type_value_igtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is the row position, which the owner can pass back to
                // updataFlag; setOnItemClickListener must run before any tap.
                mOnItemClickListener.onItemClick(goodTypeBean,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_type_value_igtl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type_value_igtl=itemView.findViewById(R.id.tv_type_value_igtl);
        }
    }

    public void updataFlag(int flag){
        this.flag=flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(GoodTypeBean goodTypeBean, int flag);
    }

}
