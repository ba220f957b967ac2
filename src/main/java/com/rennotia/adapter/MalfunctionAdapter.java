/*
 * Fills a BaseGenericAdapter with the description of each ReturnReasonsBean, one text row per
 * reason. Row views are reused through the holder stored in each view's tag, reading the data from
 * the inherited list and inflating with the inherited mInflater.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.ReturnReasonsBean;

import java.util.List;

public class MalfunctionAdapter extends BaseGenericAdapter<ReturnReasonsBean> {
    public MalfunctionAdapter(Context context, List<ReturnReasonsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means there is no recycled row, so a new one is inflated and its TextView is
        // looked up once and cached in the tag. A recycled view skips the lookup and only gets its
        // text replaced below.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.fragment_second_register_popup_list_item1, null);
            holder.fragment_second_register_popup_list_tv = view.findViewById(R.id.fragment_second_register_popup_list_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ReturnReasonsBean prd = list.get(i);
        holder.fragment_second_register_popup_list_tv.setText(prd.getDescription());
        return view;
    }


    public class ViewHolder {
        private TextView fragment_second_register_popup_list_tv;
    }
}
