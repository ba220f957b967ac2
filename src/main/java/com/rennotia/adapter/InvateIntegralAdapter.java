/*
 * Shows points records in a list, each with a description from getRem, a signed score and a
 * creation time. Every call inflates a fresh row and ignores convertView. The record type decides
 * the score's sign and colour, and the last row hides its divider.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.InvateBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvateIntegralAdapter extends BaseGenericAdapter<InvateBean.UserDriverListDTO> {

    private Context mContext;

    public InvateIntegralAdapter(Context context, List<InvateBean.UserDriverListDTO> list){
        super(context,list);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InvateBean.UserDriverListDTO  bean  = list.get(position);
        // convertView is always replaced, so the holder below is built anew for each row.
        convertView = mInflater.inflate(R.layout.item_invate_integral,null);
        InvateViewHolder viewHolder = new InvateViewHolder();
        viewHolder.tvCate = convertView.findViewById(R.id.tv_cate);
        viewHolder.tvIntegral = convertView.findViewById(R.id.tv_integral);
        viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
        viewHolder.line = convertView.findViewById(R.id.view_line);

        viewHolder.tvTime.setText(stampToDate(bean.getCreateTime()));
        viewHolder.tvCate.setText(bean.getRem());
        // Type 1 is shown as a gain in green, so a score of 10 reads "+10"; any other type is
        // shown in red as "-10". The sign is only prepended as text, and the score itself is not
        // negated.
        if (bean.getType() == 1){
            viewHolder.tvIntegral.setText("+"+bean.getScore());
            viewHolder.tvIntegral.setTextColor(Color.GREEN);
        }else {
            viewHolder.tvIntegral.setText("-"+bean.getScore());
            viewHolder.tvIntegral.setTextColor(Color.RED);
        }
        // Hiding the divider on the last row means the list ends without a trailing line.
        if (position == list.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class InvateViewHolder{
        TextView tvCate;
        TextView tvIntegral;
        TextView tvTime;
        View line;
    }

    /**
     * Same conversion as in InvateAdapter: seconds times 1000, formatted as yyyy-MM-dd HH:mm:ss in
     * the default time zone.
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
