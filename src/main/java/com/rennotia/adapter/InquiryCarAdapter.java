/*
 * Lists car brands with logos, grouped under letter headers taken from each brand's acronym. A
 * section number is the character code of an acronym's first letter. A row shows its header only
 * when it is the first row whose acronym starts with that letter; every other row shows a divider
 * line instead. updateListView replaces the whole list and redraws.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.InquiryBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class InquiryCarAdapter extends BaseAdapter implements SectionIndexer {

    private List<InquiryBean> list = null;

    private Context mContext;

    public InquiryCarAdapter(Context mContext, List<InquiryBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<InquiryBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed to the constructor or updateListView
        // must never be null.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        InquiryBean mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_car, null);

            viewHolder.tvTitle = view.findViewById(R.id.tv_city_name);
            viewHolder.car_logo = view.findViewById(R.id.car_logo);
            // The holder is tagged on the new row so that a recycled row can reuse the views
            // already looked up.
            view.setTag(viewHolder);

            viewHolder.tvLetter = view.findViewById(R.id.tv_catagory);
            viewHolder.view_line_cart = view.findViewById(R.id.view_line_cart);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        int section = getSectionForPosition(position);
        // Example: with acronyms A, A, B, rows 0 and 2 show headers A and B and row 1 shows the
        // divider. This relies on rows that share a letter being next to each other.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getAcronym());
            viewHolder.view_line_cart.setVisibility(View.GONE);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.view_line_cart.setVisibility(View.VISIBLE);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getBrand());

        viewHolder.car_logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(this.list.get(position).getBrandImg().trim()).error(R.drawable.bg_error_img).into(viewHolder.car_logo);

        return view;

    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        ImageView car_logo;
        View view_line_cart;
    }


    @Override
    public int getSectionForPosition(int i) {
        // Returns the first acronym character, upper-cased, as an int, so 'B' becomes 66.
        return Character.toUpperCase(list.get(i).getAcronym().charAt(0));
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the start on every call, so binding a row costs time in proportion to the
        // list size; returns -1 when no acronym starts with the letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getAcronym();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
