/*
 * Lists groups as two-column cards, each with a 4:3 picture and a name. The picture size is worked
 * out once in the constructor from the screen width and applied on every bind. The list is fixed
 * at construction and never replaced. A tap on a card goes to the registered listener with that
 * card's bean and position.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.RoundedImageView;
import com.rennotia.bean.GroupEpcBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class GroupEpcAdapter extends RecyclerView.Adapter<GroupEpcAdapter.ViewHolder> {

    private Context context;
    private List<GroupEpcBean> list;
    /**
     * Picture width in pixels, set once in the constructor to the screen width minus four x10
     * gaps, halved. For example, 1080 px with x10 of 30 px gives (1080 - 120) / 2 = 480 px.
     */
    private int width = 0;

    public GroupEpcAdapter(Context context, List<GroupEpcBean> list) {
        this.context = context;
        this.list = list;
        //两列，减去四个间隔后平分
        width = (int) ((ScreenUtil.getScreenWidth(context) -  context.getResources().getDimension(R.dimen.x10) * 4 ) / 2);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_epc_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.riv_img_group_epc.getLayoutParams();
        layoutParams.width = width;
        // The height is three quarters of the width, so a 480 px wide picture is 360 px tall; the
        // int cast drops any fraction.
        layoutParams.height = (int) (width * (0.75));
        holder.riv_img_group_epc.setLayoutParams(layoutParams);

        GroupEpcBean bean = list.get(position);
        holder.tv_name_group_epc.setText(bean.getName());
        Glide.with(context).load(bean.getImageLarge()).error(new ColorDrawable(0xFFF0F0F0)).into(holder.riv_img_group_epc);

        holder.rl_root_group_epc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is invoked without a null check, so setOnItemClickListener must run
                // before a card is tapped.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind ever runs against it.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        com.melsaro.biz.widget.RoundedImageView riv_img_group_epc;
        TextView tv_name_group_epc;
        RelativeLayout rl_root_group_epc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name_group_epc = itemView.findViewById(R.id.tv_name_group_epc);
            riv_img_group_epc = itemView.findViewById(R.id.riv_img_group_epc);
            rl_root_group_epc = itemView.findViewById(R.id.rl_root_group_epc);

        }
    }

    public interface OnItemClickListener{
        void onItemClick(GroupEpcBean bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
