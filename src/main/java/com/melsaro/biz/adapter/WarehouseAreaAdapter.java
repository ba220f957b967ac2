/*
 * Binds WarehouseAreaBean rows for several screens, which share the row layout but show different
 * fields. The type string given at construction picks the branch: stock-take and print screens,
 * the outgoing-stock screen, or a default path that SelectAreaActivity also uses. Within each
 * branch App.getIdentify() decides which bean fields fill the row. With identify "1" they are the
 * warechild fields, and otherwise getHuojia, when present, replaces the area name. Ids and admin
 * ids are always written into hidden views, and rows are striped by position.
 */
package com.melsaro.biz.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.domain.WarehouseAreaBean;

import java.util.List;

/**
 * 库区的适配器
 *
 */
public class WarehouseAreaAdapter extends BaseGenericAdapter<WarehouseAreaBean> {
    /**
     * Compared with screen names on every bind, so it must not be null.
     */
    private String type;
    public WarehouseAreaAdapter(Context context, List<WarehouseAreaBean> list,
                                String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        SharedPreferences sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        sp.edit();
        // The identity is fetched on each bind and compared with "1" to choose which bean fields
        // to show; it must not be null.
        String identify = App.getIdentify();
        sp.getBoolean("state", false);
        // A new row is inflated only when there is no recycled view; otherwise the holder is taken
        // back from the view's tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_second_register_popup_list_item, null);
            holder.warehouse_area_name = convertView.findViewById(R.id.warehouse_area_name);
            holder.warehouse_area_id = convertView.findViewById(R.id.warehouse_area_id);
            holder.warehouse_user_name = convertView.findViewById(R.id.warehouse_user_name);
            holder.admin_id = convertView.findViewById(R.id.admin_id);
            holder.ll_root_fsrpli = convertView.findViewById(R.id.ll_root_fsrpli);
            holder.warehouse_sum = convertView.findViewById(R.id.warehouse_sum);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        WarehouseAreaBean warehouseAreaBean = list.get(position);

        // Stock-take and print screens show only the area name; the id, admin id and user name are
        // set but hidden.
        if(type.equals("StockTakeActivity") || type.equals("PrintTwoCodeActivity")){

            if(identify.equals("1")){
                // The bean has two differently cased id getters: getWareChildID is used when
                // non-null, else getWarechildId. For example, a null getWareChildID with
                // getWarechildId "7" stores "7" as the hidden id.
                if (warehouseAreaBean.getWareChildID() != null) {
                    holder.warehouse_area_name.setText(warehouseAreaBean.getWarechildName());
                    holder.warehouse_user_name.setText(warehouseAreaBean.getAdminNickname());
                    holder.warehouse_area_id.setText(warehouseAreaBean.getWareChildID());
                    holder.admin_id.setText(warehouseAreaBean.getAdminId());
                    holder.admin_id.setVisibility(View.GONE);
                    holder.warehouse_area_id.setVisibility(View.GONE);
                    holder.warehouse_user_name.setVisibility(View.GONE);
                }else{
                    holder.warehouse_area_name.setText(warehouseAreaBean.getWarechildName());
                    holder.warehouse_user_name.setText(warehouseAreaBean.getAdminNickname());
                    holder.warehouse_area_id.setText(warehouseAreaBean.getWarechildId());
                    holder.admin_id.setText(warehouseAreaBean.getAdminId());
                    holder.admin_id.setVisibility(View.GONE);
                    holder.warehouse_area_id.setVisibility(View.GONE);
                    holder.warehouse_user_name.setVisibility(View.GONE);
                }
            }else{
                    // For identities other than "1", a null getHuojia falls back to the warechild
                    // fields. Otherwise getHuojia becomes the shown name, getId the hidden id, and
                    // the user name view is not touched.
                    if(warehouseAreaBean.getHuojia() == null){
                        holder.warehouse_area_name.setText(warehouseAreaBean.getWarechildName());
                        holder.warehouse_user_name.setText(warehouseAreaBean.getAdminNickname());
                        holder.warehouse_area_id.setText(warehouseAreaBean.getWarechildId());
                        holder.admin_id.setText(warehouseAreaBean.getAdminId());
                        holder.admin_id.setVisibility(View.GONE);
                        holder.warehouse_area_id.setVisibility(View.GONE);
                        holder.warehouse_user_name.setVisibility(View.GONE);
                    }else{
                        holder.admin_id.setText(warehouseAreaBean.getAdminId());
                        holder.admin_id.setVisibility(View.GONE);
                        holder.warehouse_area_id.setText(warehouseAreaBean.getId());
                        holder.warehouse_area_id.setVisibility(View.GONE);
                        holder.warehouse_area_name.setText(warehouseAreaBean.getHuojia());
                    }
            }


        } else if(type.equals("OutGoingStockActivity")){
            // The outgoing-stock screen uses the same field choice as above and also shows a
            // quantity line from getAvlSum.
            holder.warehouse_sum.setVisibility(View.VISIBLE);
            if(identify.equals("1")){

                    if(warehouseAreaBean.getWareChildID() != null){
                        holder.warehouse_area_name.setText(warehouseAreaBean.getWarechildName());
                        holder.warehouse_user_name.setText(warehouseAreaBean.getAdminNickname());
                        holder.warehouse_area_id.setText(warehouseAreaBean.getWareChildID());
                        holder.admin_id.setText(warehouseAreaBean.getAdminId());
                        holder.admin_id.setVisibility(View.GONE);
                        holder.warehouse_area_id.setVisibility(View.GONE);
                        holder.warehouse_user_name.setVisibility(View.GONE);
                    }else{
                        holder.warehouse_area_name.setText(warehouseAreaBean.getWarechildName());
                        holder.warehouse_user_name.setText(warehouseAreaBean.getAdminNickname());
                        holder.warehouse_area_id.setText(warehouseAreaBean.getWarechildId());
                        holder.admin_id.setText(warehouseAreaBean.getAdminId());
                        holder.admin_id.setVisibility(View.GONE);
                        holder.warehouse_area_id.setVisibility(View.GONE);
                        holder.warehouse_user_name.setVisibility(View.GONE);
                    }
                // A null getAvlSum is shown as "0", so the line always has a number after its
                // label.
                holder.warehouse_sum.setText("库区数量：" + (warehouseAreaBean.getAvlSum() != null?warehouseAreaBean.getAvlSum():"0"));

            }else{
                    if(warehouseAreaBean.getHuojia() == null){
                        holder.warehouse_area_name.setText(warehouseAreaBean.getWarechildName());
                        holder.warehouse_user_name.setText(warehouseAreaBean.getAdminNickname());
                        holder.warehouse_area_id.setText(warehouseAreaBean.getWarechildId());
                        holder.admin_id.setText(warehouseAreaBean.getAdminId());
                        holder.admin_id.setVisibility(View.GONE);
                        holder.warehouse_area_id.setVisibility(View.GONE);
                        holder.warehouse_user_name.setVisibility(View.GONE);
                    }else{
                        holder.admin_id.setText(warehouseAreaBean.getAdminId());
                        holder.admin_id.setVisibility(View.GONE);
                        holder.warehouse_area_id.setText(warehouseAreaBean.getId());
                        holder.warehouse_area_id.setVisibility(View.GONE);
                        holder.warehouse_area_name.setText(warehouseAreaBean.getHuojia());
                    }
                holder.warehouse_sum.setText("库区数量：" + (warehouseAreaBean.getAvlSum() != null?warehouseAreaBean.getAvlSum():"0"));
            }

        } else{
            // In the default branch, identity "1" always uses getWareChildID with no fallback and
            // shows an available-quantity line from getSum.
            if(identify.equals("1")){
                // Concatenating with "" turns a null name or nickname into the text "null" instead
                // of passing null to setText.
                holder.warehouse_area_name.setText("" + warehouseAreaBean.getWarechildName());
                holder.warehouse_user_name.setText("" + warehouseAreaBean.getAdminNickname());
                holder.warehouse_area_id.setText(warehouseAreaBean.getWareChildID());
                holder.admin_id.setText(warehouseAreaBean.getAdminId());
                holder.admin_id.setVisibility(View.GONE);
                holder.warehouse_area_id.setVisibility(View.GONE);
                holder.warehouse_sum.setVisibility(View.VISIBLE);
                // A null getSum is shown as "0".
                holder.warehouse_sum.setText("可用数量：" + (warehouseAreaBean.getSum() != null?warehouseAreaBean.getSum():"0"));
            }else{
                // For other identities, a null getHuojia falls back to the warechild name and
                // getWareChildID; otherwise getHuojia is shown as the name and getId as the hidden
                // id.
                if(warehouseAreaBean.getHuojia() == null){
                    holder.warehouse_area_name.setText(warehouseAreaBean.getWarechildName());
                    holder.warehouse_user_name.setText(warehouseAreaBean.getAdminNickname());
                    holder.warehouse_area_id.setText(warehouseAreaBean.getWareChildID());
                    holder.admin_id.setText(warehouseAreaBean.getAdminId());
                    holder.admin_id.setVisibility(View.GONE);
                    holder.warehouse_area_id.setVisibility(View.GONE);
                }else{
                    holder.admin_id.setText(warehouseAreaBean.getAdminId());
                    holder.admin_id.setVisibility(View.GONE);
                    holder.warehouse_area_id.setText(warehouseAreaBean.getId());
                    holder.warehouse_area_id.setVisibility(View.GONE);
                    holder.warehouse_area_name.setText(warehouseAreaBean.getHuojia());
                }

            }
            // Only one of the name views is shown, picked on every bind so that recycled rows are
            // reset.
            if(type.equals("SelectAreaActivity")){
                // 将库区名换成姓名
                holder.warehouse_user_name.setVisibility(View.VISIBLE);
                holder.warehouse_area_name.setVisibility(View.GONE);
            }else{
                holder.warehouse_area_name.setVisibility(View.VISIBLE);
                holder.warehouse_user_name.setVisibility(View.GONE);
            }
        }

        // Even positions get one background color and odd positions the other, which stripes the
        // list; for example, rows 0 and 2 match while row 1 differs.
        if(position % 2 == 0){
            holder.ll_root_fsrpli.setBackgroundColor(0xFFFAFAFA);
        }else{
            holder.ll_root_fsrpli.setBackgroundColor(0xFFFFFFFF);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so each is looked up only once per inflated view.
     */
    public class ViewHolder{
        private LinearLayout ll_root_fsrpli;
        private TextView warehouse_area_name;
        private TextView warehouse_area_id;
        private TextView warehouse_user_name;
        private TextView admin_id;
        private TextView warehouse_sum;
    }

}
