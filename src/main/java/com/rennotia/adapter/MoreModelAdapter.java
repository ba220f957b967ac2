/*
 * Displays MoreModelBean car types as selectable chips in a RecyclerView. A chip is highlighted
 * when its displacement key, turned into a string, equals the adapter's flag string. Taps report
 * the bean and position through OnItemClickListener, and setFlag swaps the selected key and
 * rebinds every chip. isShowMore has its own setter and getter, and setting it also triggers a
 * rebind.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.MoreModelBean;

import java.util.List;

public class MoreModelAdapter extends RecyclerView.Adapter<MoreModelAdapter.ViewHolder> {

    private Context context;
    private List<MoreModelBean> list;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Selected key held as text, not as a position. Every bind calls equals on it, so the
     * constructor and setFlag must not be given null.
     */
    private String flag = "";
    private boolean isShowMore = false;

    public MoreModelAdapter(Context context, List<MoreModelBean> list, String flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public MoreModelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_model_supply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreModelBean bean = list.get(position);
        // Concatenating with "" turns the key into its string form, so a key of 15 matches flag
        // "15". Every bean with a matching key is highlighted, so duplicate keys light up several
        // chips.
        if (flag.equals(bean.getDisplacementKey() + "")) {
            // Both branches set the background and the text color so that recycled chips lose the
            // previous highlight.
            holder.tv_model_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_76bdf0));
            holder.tv_model_name_supply.setTextColor(0xff108ee9);
        } else {
            holder.tv_model_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_cccccc));
            holder.tv_model_name_supply.setTextColor(0xff777777);
        }
        holder.tv_model_name_supply.setText(bean.getCarType());
        holder.tv_model_name_supply.setOnClickListener(new View.OnClickListener() {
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

    public void setFlag(String flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public String getFlag() {
        return flag;
    }

    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
        notifyDataSetChanged();
    }

    public boolean getShowMore() {
        return isShowMore;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_model_name_supply;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_model_name_supply = itemView.findViewById(R.id.tv_model_name_supply);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MoreModelBean moreModelBean, int postion);
    }
}
