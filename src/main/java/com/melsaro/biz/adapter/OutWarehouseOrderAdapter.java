/*
 * Binds each OutOrderBean to a recycled list_item_out_warehose_order row. Each row shows the order
 * id, buyer name, formatted time and a contact phone, plus a badge image chosen by order type.
 */
package com.melsaro.biz.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.domain.OutOrderBean;

import java.util.List;

import me.nereo.multi_image_selector.utils.TimeUtils;

/**
 * 出库订单
 */

public class OutWarehouseOrderAdapter extends BaseGenericAdapter<OutOrderBean> {

	private Activity mContext;

	public OutWarehouseOrderAdapter(Activity context, List<OutOrderBean> list) {
		super(context, list);
		this.mContext = context;
	}

	/**
	 * The shared holder field is reassigned on every call before use, either newly built or read
	 * from the recycled row's tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final OutOrderBean bean = list.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_item_out_warehose_order, null);
			holder= new ViewHolder();
			holder.shipmentId = convertView.findViewById(R.id.shipmentId);
			holder.id = convertView.findViewById(R.id.id);
			holder.supplyer_name = convertView.findViewById(R.id.supplier_name);
			holder.out_order_dtime = convertView.findViewById(R.id.out_order_dtime);
			holder.supplier_phone = convertView.findViewById(R.id.supplier_phone);
			holder.img_list_return_goods = convertView.findViewById(R.id.img_list_return_goods);
			holder.default_return_goods = holder.img_list_return_goods.getDrawable();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Type "1" hides the badge, and a null type hides it too. Type "4" swaps in the
		// supplier-return image before showing it, and any other type shows the badge with the
		// layout's original image.
		if(bean.getOutOrderType() != null) {
			if ("1".equals(bean.getOutOrderType())) { //出库
				holder.img_list_return_goods.setVisibility(View.GONE);
			} else {
				if ("4".equals(bean.getOutOrderType())) {  //配送供应商退货指令
					holder.img_list_return_goods.setImageResource(R.mipmap.list_supply_return_goods);
				} else {
					holder.img_list_return_goods.setImageDrawable(holder.default_return_goods);
				}
				holder.img_list_return_goods.setVisibility(View.VISIBLE);
			}
		} else {
			holder.img_list_return_goods.setVisibility(View.GONE);
		}
		holder.shipmentId.setText(bean.getOrder_id());// 出库编号
		holder.supplyer_name.setText(bean.getBuier_name());//供应商名字
		// dtime must be a decimal number string, because Long.parseLong throws
		// NumberFormatException on anything else, null included.
		holder.out_order_dtime.setText(TimeUtils.timeFormat(Long.parseLong(bean.getDtime()), "yyyy-MM-dd HH:mm:ss"));//出库时间
		// The buyer's mobile is preferred; null, empty or literal "null" falls back to the target
		// phone. For example, buier_mobile "null" with target "123" shows 123.
		String buier_mobile = bean.getBuier_mobile();
		if (buier_mobile!=null) {
			if("".equals(buier_mobile) || "null".equals(buier_mobile)) {
				holder.supplier_phone.setText(bean.getTarget_phone());
			} else {
				holder.supplier_phone.setText(buier_mobile);
			}
		} else {
			holder.supplier_phone.setText(bean.getTarget_phone());
		}
		return convertView;
	}
	private class ViewHolder {
		private TextView shipmentId;
		private TextView id;
		private TextView supplyer_name;
		private TextView out_order_dtime;
		private TextView supplier_phone;
		private ImageView img_list_return_goods; //退订单标识
		private Drawable default_return_goods;
	}

	/**
	 * Shared across getView calls, so it only ever refers to the row currently being bound.
	 */
	ViewHolder holder = null;
}
