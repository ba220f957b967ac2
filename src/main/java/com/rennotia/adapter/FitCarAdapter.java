/*
 * Lists the cars a part fits, one row per brand with its model text; the list reference is kept as
 * given and never changed here. A null list shows zero rows.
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
import com.rennotia.bean.FitCarBean;

import java.util.List;

public class FitCarAdapter extends RecyclerView.Adapter<FitCarAdapter.ViewHolder> {

    private Context context;
    private List<FitCarBean> list;

    public FitCarAdapter(Context context, List<FitCarBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public FitCarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fit_car_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FitCarAdapter.ViewHolder holder, int position) {

        FitCarBean fitCarBean=list.get(position);
        // view_ifcl is made visible only for the first row; other rows get the layout's own visibility back.
        if (position==0){
            holder.view_ifcl.setVisibility(View.VISIBLE);
        } else {
            holder.view_ifcl.setVisibility(holder.view_ifcl_default_visibility);
        }

        holder.tv_brand_name_ifcl.setText(fitCarBean.getBrand());
        // Every "null;" segment is removed, so "null;X5;null;X3" shows as "X5;X3".
        holder.tv_desc_ifcl.setText(fitCarBean.getCar_type().replace("null;",""));
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        View view_ifcl;

        int view_ifcl_default_visibility;

        TextView tv_brand_name_ifcl,tv_desc_ifcl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view_ifcl=itemView.findViewById(R.id.view_ifcl);
            view_ifcl_default_visibility=view_ifcl.getVisibility();
            tv_brand_name_ifcl=itemView.findViewById(R.id.tv_brand_name_ifcl);
            tv_desc_ifcl=itemView.findViewById(R.id.tv_desc_ifcl);
        }
    }
}
