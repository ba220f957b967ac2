/*
 * Lists the cities of a province, each with a name and a marker image, and shows the marker on
 * only one row. Which row is marked lives in the flag field. The adapter never changes it on a
 * tap; it reports the tapped city and position to the listener, and the caller chooses the row by
 * calling setFlag.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.ProvinceBean;

import java.util.List;

public class RightAreaAdapter extends RecyclerView.Adapter<RightAreaAdapter.ViewHolder> {

    private List<ProvinceBean.CityBean> list;
    private Context context;
    /**
     * Holds the index of the marked row. At -1 no index matches, so every marker stays hidden.
     */
    private int flag = -1;      // -1 是默认值 0~n 用来作标识

    public RightAreaAdapter(Context mContext, List<ProvinceBean.CityBean> data){
        context = mContext;
        list = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_area_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RightAreaAdapter.ViewHolder holder, final int position) {
        final ProvinceBean.CityBean provinceBean = list.get(position);
        holder.tv_name_right_area.setText(provinceBean.getOrg_name());
        // Only the row whose position equals flag shows its marker. INVISIBLE rather than GONE
        // keeps the marker's space, so row layouts do not shift when the selection moves.
        if(flag == position){
            holder.iv_flag_right_area.setVisibility(View.VISIBLE);
        }else{
            holder.iv_flag_right_area.setVisibility(View.INVISIBLE);
        }
        holder.ll_root_right_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a listener set through setOnItemClickListener.
                mOnItemClickListener.onItemClick(provinceBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updataList(List<ProvinceBean.CityBean> data){
        list = data;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so that the old marker is hidden and the new one is shown. For example,
     * setFlag(2) makes only row 2 visible, and setFlag(-1) clears the mark.
     */
    public void setFlag(int f){
        flag = f;
        notifyDataSetChanged();
    }

    public int getFlag(){
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_root_right_area;
        private TextView tv_name_right_area;
        private ImageView iv_flag_right_area;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_right_area = itemView.findViewById(R.id.ll_root_right_area);
            tv_name_right_area = itemView.findViewById(R.id.tv_name_right_area);
            iv_flag_right_area = itemView.findViewById(R.id.iv_flag_right_area);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(ProvinceBean.CityBean bean, int position);
    }

}
