/*
 * Shows invitation records in a list, each with a masked nickname, a partly hidden phone number
 * and a creation time. Every call inflates a fresh row and ignores convertView, so rows are never
 * reused. list and mInflater come from BaseGenericAdapter.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.InvateBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvateAdapter extends BaseGenericAdapter<InvateBean.UserDriverListDTO> {

    private Context mContext;
    public InvateAdapter(Context context, List<InvateBean.UserDriverListDTO> list){
        super(context,list);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InvateBean.UserDriverListDTO  bean  = list.get(position);
        // convertView is replaced every time, so the holder created below is never stored or
        // reused.
        convertView = mInflater.inflate(R.layout.item_invate_record,null);
        InvateViewHolder viewHolder = new InvateViewHolder();
        viewHolder.tvName = convertView.findViewById(R.id.tv_name);
        viewHolder.tvPhone = convertView.findViewById(R.id.tv_phone);
        viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
        viewHolder.line = convertView.findViewById(R.id.view_line);

        viewHolder.tvTime.setText(stampToDate(bean.getCreateTime()));
        viewHolder.tvName.setText(formatName(bean.getNickname()));
        viewHolder.tvPhone.setText(formatPhone(bean.getPhone()));

        // The last row hides its divider so the list ends without one.
        if (position == list.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /*
     *  将第一个字之后的替换成*
     */
    private String formatName(String str){
        // Keeps the first character and replaces the rest with the same number of asterisks, so
        // "Alice" becomes "A****"; names of zero or one character are returned unchanged.
        if (str.length()>1){
            int len = str.length() - 1;
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<len;i++){
                sb.append("*");
            }
            String star = sb.toString();
            return str.substring(0, 1) + star;
        }else {
            return str;
        }
    }

    /*
     *  将手机号中间字段替换成*
     */
    private String formatPhone(String str){
        // Only 11-character values are masked: the characters at indices 4 to 8 become four
        // asterisks, so "13812345678" becomes "1381****78". Any other length is returned
        // unchanged.
        if (str.length()==11){
            String newStr = str.substring(0, 4) + "****" + str.substring(9);
            Log.e(TAG, "formatPhone: "+newStr );
            return newStr;
        }else {
            return str;
        }
    }

    class InvateViewHolder{
        TextView tvName;
        TextView tvPhone;
        TextView tvTime;
        View line;
    }

    /**
     * Treats time as seconds since the epoch, multiplying by 1000 for Date, and formats it in the
     * device's default time zone; 0 gives 1970-01-01 00:00:00 in UTC.
     */
    public static String stampToDate(long time){

        String res;

        //最初时间格式
        SimpleDateFormat simpleDateFormat1 =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //Date类型
        Date date = new Date(time*1000);

        //转换后时间格式
        res=simpleDateFormat1.format(date);

        //放回结果
        return res;
    }
}
