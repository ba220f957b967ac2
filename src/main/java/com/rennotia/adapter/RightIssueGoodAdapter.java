/*
 * Shows IssueBean names as a plain list of tappable text rows. The list comes from the constructor
 * and can be replaced through updataAdapter, which redraws all rows. A tap on a name sends only
 * the bound bean to the registered listener, without its position, so callers identify the item
 * from the bean itself.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.IssueBean;

import java.util.List;

public class RightIssueGoodAdapter extends RecyclerView.Adapter<RightIssueGoodAdapter.ViewHolder> {

    private Context context;
    private List<IssueBean> list;

    public RightIssueGoodAdapter(Context mContext, List<IssueBean> data){
        context = mContext;
        list = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_issue_good_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RightIssueGoodAdapter.ViewHolder holder, final int position) {
        final IssueBean bean = list.get(position);
        holder.tv_name_right_type_issue_good.setText(bean.getName());
        // The listener is attached to the name text, not the whole row, so taps outside the text
        // are not reported.
        holder.tv_name_right_type_issue_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, passed to the constructor or to updataAdapter, shows as an empty list.
        return list == null ? 0 : list.size();
    }

    public void updataAdapter(List<IssueBean> data){
        list = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name_right_type_issue_good;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_right_type_issue_good = itemView.findViewById(R.id.tv_name_right_type_issue_good);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(IssueBean bean);
    }

}
