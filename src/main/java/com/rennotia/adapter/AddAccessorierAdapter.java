/*
 * Lists top-level AccessoriesBean categories in an AdapterView, using the inflater and list
 * inherited from BaseGenericAdapter, and reports a tapped category name with its position.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.AccessoriesBean;

import java.util.List;

/**
 * 配件分类
 */
public class AddAccessorierAdapter extends BaseGenericAdapter<AccessoriesBean> {

    private AddAccessorierAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(AccessoriesBean bean, int position);
    }

    public AddAccessorierAdapter(Context mContext, List<AccessoriesBean> list) {
        super(mContext, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is overwritten, so rows are never
        // reused and the holder is not stored as a tag.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_add_access_layout, parent, false);
        holder.tv_name_add_access = convertView.findViewById(R.id.tv_name_add_access);
        final AccessoriesBean bean = list.get(position);
        holder.tv_name_add_access.setText(bean.getName());
        // Only the name text is clickable, and the listener must be set before the first tap.
        holder.tv_name_add_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(AddAccessorierAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    private class ViewHolder {
        TextView tv_name_add_access;
    }
}
