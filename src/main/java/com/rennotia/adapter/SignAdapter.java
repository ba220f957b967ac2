/*
 * Lays out day cells sized so that seven fit across the screen, and styles each day's number by
 * whether its state is 1. The cell size is computed once in the constructor and applied to every
 * bound view. updateAdapter swaps in a new list and redraws all cells.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.map.ScreenUtils;
import com.rennotia.bean.DateOfDayBean;
import com.rennotia.utils.ScreenUtil;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<DateOfDayBean> list;
    private int currentDay = 0;
    private int viewWidth;

    public SignAdapter(Context context, List<DateOfDayBean> list, int currentDay) {
        this.context = context;
        this.list = list;
        this.currentDay = currentDay;
        // The width is the screen minus 12 dp on each side, divided by seven. For example, on a
        // 1080 px screen where dpToPx(12) gives 36, each cell is (1080 - 72) / 7 = 144 px.
        this.viewWidth = (ScreenUtil.getScreenWidth(context) - 2 * ScreenUtils.dpToPx(context, 12)) / 7;
    }

    @Override
    public SignAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DateOfDayBean bean = list.get(position);
        // The size is reapplied on every bind because holders are recycled. Width and height are
        // the same value, so every cell is square.
        ViewGroup.LayoutParams param_wallet = holder.rl_root_parent_sign.getLayoutParams();
        param_wallet.width = viewWidth;
        param_wallet.height = viewWidth;
        holder.rl_root_parent_sign.setLayoutParams(param_wallet);
        ViewGroup.LayoutParams param_scan = holder.tv_day_of_month_sign.getLayoutParams();
        // Integer division runs before the multiply, so the result rounds down: 144 / 3 * 2 = 96,
        // while 100 gives 33 * 2 = 66.
        param_scan.width = viewWidth / 3 * 2;
        param_scan.height = viewWidth / 3 * 2;
        holder.tv_day_of_month_sign.setLayoutParams(param_scan);
        holder.tv_day_of_month_sign.setText(bean.getDayOfMonth());
        // State 1 gets the bg_567 drawable and its own text colour. Every other state gets
        // bg_white and a different text colour. Both branches set both properties, so a recycled
        // cell never keeps the previous day's look.
        if (bean.getState() == 1) {
            holder.tv_day_of_month_sign.setBackground(context.getResources().getDrawable(R.drawable.bg_567));
            holder.tv_day_of_month_sign.setTextColor(0xffffffff);
        } else {
            holder.tv_day_of_month_sign.setBackground(context.getResources().getDrawable(R.drawable.bg_white));
            holder.tv_day_of_month_sign.setTextColor(0xff333333);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updateAdapter(List<DateOfDayBean> list) {
        this.list = list;
        // The new list replaces the old reference, and notifyDataSetChanged rebinds every visible
        // cell.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_day_of_month_sign;
        RelativeLayout rl_root_parent_sign;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_day_of_month_sign = itemView.findViewById(R.id.tv_day_of_month_sign);
            rl_root_parent_sign = itemView.findViewById(R.id.rl_root_parent_sign);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DateOfDayBean bean, int position, int postion);
    }
}
