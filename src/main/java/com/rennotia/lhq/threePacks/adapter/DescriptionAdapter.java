/*
 * An adapter for a RecyclerView of fault descriptions: each row shows a ReturnReasonsBean's text,
 * in blue when selected and in dark grey otherwise. Row taps go to the listener with the bean and
 * its position. The selection lives in the beans themselves and this adapter only clears it, so
 * the caller sets it and refreshes the rows.
 */
package com.rennotia.lhq.threePacks.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.ReturnReasonsBean;

import java.util.List;

/** Rows of fault descriptions; the chosen one is marked. A row tap reports its fault. */
public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * The list is held rather than copied, so the caller's changes show at the next bind.
     */
    private final List<ReturnReasonsBean> list;
    private OnItemClickListener onItemClickListener;

    public DescriptionAdapter(Activity activity, List<ReturnReasonsBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /** Clears the choice. */
    public void iniList() {
        // This only clears the flags; the caller must notify the adapter before the rows repaint.
        for (ReturnReasonsBean bean : list) {
            bean.setSelect(false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.fragment_second_register_popup_list_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ReturnReasonsBean bean = list.get(position);
        TextView text = holder.itemView.findViewById(R.id.fragment_second_register_popup_list_tv);
        text.setText(bean.getDescription());
        // Opaque ARGB colours: blue for the selected row, dark grey for the rest.
        text.setTextColor(bean.isSelect() ? 0xFF1A81C7 : 0xFF333333);
        // A new listener is set at each bind, holding that row's bean and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ReturnReasonsBean bean, int position);

        void onItemChildClick(ReturnReasonsBean bean, int position);
    }
}
