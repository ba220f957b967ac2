/*
 * Shows the operating permit text of each InvoiceBean as a RecyclerView row and reports taps with
 * the bean and position through OnItemClickListener. The list is supplied after construction by
 * setData, which replaces it and rebinds all rows.
 */
package com.rennotia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.InvoiceBean;

import java.util.List;

/**
 * Declared with the raw adapter type, so onBindViewHolder must cast the holder it receives to this
 * class's ViewHolder.
 */
public class MyAdapter extends RecyclerView.Adapter {

    private List<InvoiceBean> mData;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the given list by reference; passing null shows no rows, because getItemCount then
     * returns 0.
     */
    public void setData(List<InvoiceBean> data) {
        mData = data;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item1, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final InvoiceBean string = mData.get(position);
        viewHolder.mTextView.setText(string.getOperatingPermit());
        viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(string,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.text_content);
        }
    }

    /**
     * The row's click handler calls this listener without a null check, so it must be set before
     * rows can be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick (InvoiceBean invoiceBean, int position);
    }
}
