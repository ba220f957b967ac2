/*
 * Binds each CheckRecordBean to an item_check_record row that shows its explanation, time and
 * score. The adapter works on the very list the caller passes in: refreshData adds to it and the
 * rows read from it, so both sides see the same records.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.CheckRecordBean;

import java.util.List;

/** Rows of points or sign-in records; each page is appended to the list the screen handed in. */
public class CheckRecordAdapter extends RecyclerView.Adapter<CheckRecordAdapter.ViewHolder> {

    private Context context;
    private List<CheckRecordBean> list;

    public CheckRecordAdapter(Context context, List<CheckRecordBean> list) {
        this.context = context;
        // The list is held, not copied, so the caller's later changes show on the next redraw.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CheckRecordBean bean = list.get(position);
        holder.tv_explain_record.setText(bean.getExplain());
        holder.tv_time_record.setText(bean.getCreateTime());
        // Only a positive score gets an explicit plus sign: 5 shows "+5", 0 shows "0" and -3 shows
        // "-3".
        holder.tv_score_record.setText(bean.getScore() > 0 ? "+" + bean.getScore() : String.valueOf(bean.getScore()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void refreshData(List<CheckRecordBean> addList) {
        // Requires the constructor's list to be non-null and to accept additions.
        list.addAll(addList);
        // Every row is redrawn, not only the newly added range.
        notifyDataSetChanged();
    }

    /**
     * Finds each row's three text views once, so later binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_explain_record;
        TextView tv_time_record;
        TextView tv_score_record;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_explain_record = itemView.findViewById(R.id.tv_explain_record);
            tv_time_record = itemView.findViewById(R.id.tv_time_record);
            tv_score_record = itemView.findViewById(R.id.tv_score_record);
        }
    }
}
