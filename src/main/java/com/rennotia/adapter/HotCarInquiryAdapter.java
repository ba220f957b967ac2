/*
 * An ArrayAdapter that shows each inquiry entry as a row with a brand logo and the brand name,
 * inflating the layout resource passed to the constructor. Rows are reused through convertView,
 * but their child views are looked up again on every call.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.InquiryBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class HotCarInquiryAdapter extends ArrayAdapter<InquiryBean> {
    private int resource;
    private Context mContext;

    public HotCarInquiryAdapter(Context context, int textViewResourceId, List<InquiryBean> objects) {//构造函数
        super(context, textViewResourceId, objects);
        resource = textViewResourceId ;
        mContext = context;
    }

    @Override
    public  View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout mll;
        // The root of the given layout must be a LinearLayout, because both new and recycled rows
        // are cast to it.
        if(convertView == null){
            mll = (LinearLayout) LayoutInflater.from(getContext()).inflate(resource,null);//创建视图
        }else{
            mll = (LinearLayout) convertView;
        }
        TextView tv_city_name =  mll.findViewById(R.id.tv_city);//品牌名
        ImageView img_logo = mll.findViewById(R.id.img_logo);//品牌图标

        img_logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The logo is cropped to fill its view, its URL is trimmed first, and a fallback drawable
        // is shown if loading fails.
        Glide.with(mContext).load(getItem(position).getBrandImg().trim()).error(R.drawable.bg_error_img).into(img_logo);
        tv_city_name.setText(getItem(position).getBrand());//设置显示品牌的名称
        return mll ;
    }
}
