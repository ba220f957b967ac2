/*
 * Lists search history strings in a RecyclerView in reverse order. Each row has a key text and a
 * delete icon, and both report to one OnItemClickListener: tag 1 for a tap on the key and tag 0
 * for delete. size mirrors the list length and is used to compute the reversed index, so a
 * replaced list must come in through updataAdapter, which refreshes size before redrawing.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.R;

import java.util.List;

public class SearchHisAdapter extends RecyclerView.Adapter<SearchHisAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> list;
    private int size = 0;
    private OnItemClickListener mOnItemClickListener;

    public SearchHisAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Cached length used to reverse indices in onBindViewHolder.
        size = list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.item_search_history, null);
        ViewHolder vh = new ViewHolder(view);
        vh.tv_search_key_ish = view.findViewById(R.id.tv_search_key_ish);
        vh.iv_del_ish = view.findViewById(R.id.iv_del_ish);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position1) {
        // newest entries are shown first
        final String key = list.get(size - 1 - position1);
        holder.tv_search_key_ish.setText(key);
        holder.tv_search_key_ish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A key tap passes the adapter position, not the list index. The listener is
                // called without a null check, so it must be set before any click.
                mOnItemClickListener.onItemClick(key, position1, 1);
            }
        });
        holder.iv_del_ish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete passes the list index instead. For example, adapter position 0 of 3
                // entries gives index 2, so the caller can remove that element directly.
                mOnItemClickListener.onItemClick(key, size - 1 - position1, 0);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_search_key_ish;
        ImageView iv_del_ish;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void updataAdapter(List<String> histories) {
        list = histories;
        size = histories.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * tag is 1 when the key text was tapped and 0 when the delete icon was tapped.
         */
        void onItemClick(String key, int position, int tag);
    }

}
