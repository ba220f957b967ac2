/*
 * Shows car brands grouped by sort letter, printing a letter header above the first brand of each
 * group and a divider line above the others. A row decides whether it opens a group by scanning
 * the whole list for the first entry with the same leading letter and comparing that index with
 * its own position. Groups only appear contiguous when the list is ordered by sort letter, and
 * every entry needs a non-empty sort letter string, since charAt(0) is read.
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
import com.rennotia.car.view.CarSortModel;

import java.util.List;

public class BrandFullAdapter extends RecyclerView.Adapter<BrandFullAdapter.ViewHolder> {

    private List<CarSortModel> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(CarSortModel modelList, int position);
    }

    public BrandFullAdapter(Context context, List<CarSortModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BrandFullAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_brand_full_layout, viewGroup, false);
        return new BrandFullAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandFullAdapter.ViewHolder viewHolder, final int position) {
        final CarSortModel bean = list.get(position);
        viewHolder.tv_name_full_brand.setText(bean.getName());
        //取该item的首字母
        int section = getSectionForPosition(bean.getSortLetters());
        //获取首字母在集合(整个数据源遍历)里第一次出现的脚标
        int index = getPositionForSection(section);
        // Example: for letters A, B, B the third row's section is 'B', the scan returns 1, and as
        // 2 is not 1 the header is hidden and the divider shown; row 1 gets the "B" header.
        if (position == index) {
            viewHolder.tv_title_full_brand.setText(bean.getSortLetters());
            viewHolder.tv_title_full_brand.setVisibility(View.VISIBLE);
            viewHolder.view_full_brand.setVisibility(View.GONE);
        } else {
            viewHolder.tv_title_full_brand.setVisibility(View.GONE);
            viewHolder.view_full_brand.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_name_full_brand.setOnClickListener(new View.OnClickListener() {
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


    public void setOnItemClickListener(BrandFullAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 获取首字母的char值
     */
    public int getSectionForPosition(String sortLetters) {
        //只取第一个字符
        return Character.toUpperCase(sortLetters.charAt(0));
    }

    /**
     * 来获取首字母在集合里第一次出现的脚标
     */
    public int getPositionForSection(int section) {
        // Linear scan from the start on every call, so binding cost grows with the list size. Each
        // entry's first character is upper-cased before comparing, as getSectionForPosition
        // upper-cases a row's section. Returns -1 when nothing matches.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_full_brand;
        private TextView tv_title_full_brand;
        private View view_full_brand;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_full_brand = itemView.findViewById(R.id.tv_name_full_brand);
            tv_title_full_brand = itemView.findViewById(R.id.tv_title_full_brand);
            view_full_brand = itemView.findViewById(R.id.view_full_brand);
        }
    }
}
