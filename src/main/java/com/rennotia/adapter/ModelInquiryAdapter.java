/*
 * Builds model inquiry rows from ModelInquiryBean items. Each row shows either a "title：value"
 * pair or, when the value is empty, the title followed by a column of ModelStructuresBean names
 * built at bind time. Data arrives only through updataAdapter, which replaces the list and rebinds
 * everything. All taps go to one OnItemClickListener, and its type argument tells them apart: 0
 * for a tapped structure name together with its index, 1 for a tap on the row itself.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.ModelInquiryBean;

import java.util.List;

public class ModelInquiryAdapter extends RecyclerView.Adapter<ModelInquiryAdapter.ViewHolder> {
    private List<ModelInquiryBean> list;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * No list is taken here, so getItemCount reports 0 until updataAdapter supplies one.
     */
    public ModelInquiryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_inquiry_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ModelInquiryBean bean = list.get(position);
        String value = bean.getValue();
        // The holder may be recycled from another row, so its previously added name views are
        // removed first. Without this, each rebind would append another set of names.
        holder.ll_model_layout.removeAllViews();

        if (value == null || "".equals(value)) {
            holder.tv_title_model_inquiry.setText(bean.getTitle());
            holder.tv_value_model_inquiry.setText("");

            if (bean.getModelStructures() != null && bean.getModelStructures().size() > 0) {
                for (int i = 0; i < bean.getModelStructures().size(); i++) {
                    final ModelInquiryBean.ModelStructuresBean mb = bean.getModelStructures().get(i);
                    View view = inflater.inflate(R.layout.item_name_model_layout, holder.ll_model_layout, false);
                    TextView tvName = view.findViewById(R.id.tv_name_model);
                    tvName.setText(mb.getName());
                    // Names alternate between two backgrounds by index; with three names, indexes
                    // 0 and 2 get 0xffeaeaea and index 1 gets 0xffffffff.
                    if (i % 2 == 0) {
                        tvName.setBackgroundColor(0xffeaeaea);
                    } else {
                        tvName.setBackgroundColor(0xffffffff);
                    }
                    // The loop variable cannot be captured by the click handler, so it is copied;
                    // tapping the second name reports index 1 with type 0.
                    final int finalI = i;
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(bean, position, finalI, 0);
                        }
                    });
                    holder.ll_model_layout.addView(view);
                }
                holder.ll_model_layout.setVisibility(View.VISIBLE);
            } else {
                holder.ll_model_layout.setVisibility(View.GONE);
            }
        } else {
            // Rows with a value get a colon after the title and show the value text, and their
            // structure column stays hidden.
            holder.tv_title_model_inquiry.setText(bean.getTitle() + "：");
            holder.tv_value_model_inquiry.setText(value);
            holder.ll_model_layout.setVisibility(View.GONE);
        }

        // Each name view has its own listener and handles taps that land on it. This handler gets
        // taps elsewhere in the row and always reports index 0 with type 1.
        holder.ll_root_parent_model_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 0, 1);
            }
        });

    }

    public void updataAdapter(List<ModelInquiryBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_root_parent_model_inquiry;
        LinearLayout ll_model_layout;
        TextView tv_title_model_inquiry;
        TextView tv_value_model_inquiry;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_parent_model_inquiry = itemView.findViewById(R.id.ll_root_parent_model_inquiry);
            ll_model_layout = itemView.findViewById(R.id.ll_model_layout);
            tv_title_model_inquiry = itemView.findViewById(R.id.tv_title_model_inquiry);
            tv_value_model_inquiry = itemView.findViewById(R.id.tv_value_model_inquiry);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ModelInquiryBean bean, int postion, int index, int type);
    }
}
