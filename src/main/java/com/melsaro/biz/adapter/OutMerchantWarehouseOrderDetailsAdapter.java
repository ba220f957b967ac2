/*
 * Binds each OutWarehouseOrderDetail in the base class's list to a recycled row of
 * list_item_out_warehose_order_details11. Each row shows the order number, price, location, name,
 * codes, notified quantity and an outbound quantity taken from fsum or pos_fsum. goods_state
 * decides whether the scan area and the operation area are shown. The jump area starts
 * SearchWarehouseAreaActivity, the scan area starts MipcaActivityCapture for a result through the
 * Activity in mContext, and tv_stock_out passes the row's item and position to the registered
 * onClickMonitor. The monitor must be set before a click for that click to reach it.
 */
package com.melsaro.biz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.activity.MipcaActivityCapture;
import com.melsaro.biz.activity.SearchWarehouseAreaActivity;
import com.melsaro.biz.domain.OutWarehouseOrderDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户出库订单详情
 */
public class OutMerchantWarehouseOrderDetailsAdapter extends BaseGenericAdapter<OutWarehouseOrderDetail> {

	/**
	 * Kept as an Activity because startActivityForResult exists only on Activity; inflation and
	 * the plain startActivity call use the base class's context field instead.
	 */
	private Activity mContext;

	private Boolean isOk = false;
	
	public OutMerchantWarehouseOrderDetailsAdapter(Activity context, List<OutWarehouseOrderDetail> list) {
		super(context, list);
		mContext = context;
	}

	Map<Integer, String> map = new HashMap<Integer, String>();

	/**
	 * Uses the holder pattern: views are looked up only when no recycled row is passed in, then
	 * the holder is read back from the row's tag. A recycled row keeps whatever visibility and
	 * text its previous item left, so each case handled below sets them again.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_out_warehose_order_details11, null);

			holder.order_details = convertView.findViewById(R.id.order_details);
			holder.warehouse_child_name_ll = convertView.findViewById(R.id.warehouse_child_name_ll);
			holder.pos_fsum_ll = convertView.findViewById(R.id.pos_fsum_ll);
			holder.sum_txt = convertView.findViewById(R.id.sum_txt);
			holder.sum_txt.setTag(holder.sum_txt.getText());
			holder.goods_id = convertView.findViewById(R.id.goods_id);// 货品id
			holder.warehouse_child_name = convertView.findViewById(R.id.warehouse_child_name);// 仓库序号
			holder.warehouse_child_name = convertView.findViewById(R.id.warehouse_child_name);// 仓库序号
			holder.pos_id = convertView.findViewById(R.id.pos_id);// 货品订单编号
			holder.price = convertView.findViewById(R.id.price);// 单价
			holder.goods_name = convertView.findViewById(R.id.goods_name);// 货品名称
			holder.goods_jfcode = convertView.findViewById(R.id.goods_jfcode);// 货品编号
			holder.goods_barcode = convertView.findViewById(R.id.goods_barcode);// 条形码
			holder.sum = convertView.findViewById(R.id.sum);// 数量
			holder.pos_fsum = convertView.findViewById(R.id.pos_fsum);// 出库数量
			holder.okToWarehouse = convertView.findViewById(R.id.ok_to_warehouse);//扫二维码出库
			holder.jogTGoWarehouse = convertView.findViewById(R.id.jog_to_warehouse);//跳转出库
			holder.ll_operation_control = convertView.findViewById(R.id.ll_operation_control);
			holder.view_line_liowod = convertView.findViewById(R.id.view_line_liowod);
			holder.tv_stock_out = convertView.findViewById(R.id.tv_stock_out);//出库操作
			// The tag must hold this ViewHolder, because the else branch casts getTag back to it.
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position comes from the list view and must lie within the list's size.
		final OutWarehouseOrderDetail warehouseOrder = list.get(position);
		holder.pos_id.setText(warehouseOrder.getPos_id());// 订单编号
		holder.price.setText(warehouseOrder.getPrice());// 价格
		holder.warehouse_child_name.setText(warehouseOrder.getWarehouse_child_name());// 仓库货位
		holder.goods_name.setText(warehouseOrder.getGoods_name());// 货品名称
		holder.goods_jfcode.setText(warehouseOrder.getGoods_jfcode());// 货品编号
		// Concatenating with "" turns a null value into the text "null" instead of clearing the
		// view; the same applies to sum on the next line.
		holder.goods_barcode.setText(warehouseOrder.getGoods_barcode() + "");// 货品条码
		holder.sum.setText(warehouseOrder.getSum() + "");//通知数量
		// Chooses the outbound quantity: with fsum null, pos_fsum is shown; otherwise fsum is
		// shown. Either way a null, empty or literal "null" value shows "0". For example, fsum
		// null and pos_fsum "3" shows 3, while fsum "" shows 0.
		if (warehouseOrder.getFsum() == null) {
			if(warehouseOrder.getPos_fsum() == null || "".equals(warehouseOrder.getPos_fsum()) || "null".equals(warehouseOrder.getPos_fsum())){
				holder.pos_fsum.setText("0");
			}else{
				holder.pos_fsum.setText(warehouseOrder.getPos_fsum());//最初的出库数量
			}
		} else {
			if(warehouseOrder.getFsum() == null || "".equals(warehouseOrder.getFsum()) || "null".equals(warehouseOrder.getFsum())){
				holder.pos_fsum.setText("0");
			}else{
				holder.pos_fsum.setText(warehouseOrder.getFsum());//最初的出库数量
			}
		}
		// The goods id is written into the row but kept out of sight.
		holder.goods_id.setText(warehouseOrder.getGoods_id() + "");//隐藏goods_id
		holder.goods_id.setVisibility(View.GONE);
		//判断
		
		if (warehouseOrder.getSum() != null && !"".equals(warehouseOrder.getSum()) && !"null".equals(warehouseOrder.getSum())) {
			Integer sum = Integer.parseInt(warehouseOrder.getSum());
		}
		if (warehouseOrder.getFsum() != null && !"".equals(warehouseOrder.getFsum()) && !"null".equals(warehouseOrder.getFsum())) {
			Integer fsum = Integer.parseInt(warehouseOrder.getFsum());
		}
		// State "1" hides the scan area and the operation area, and "0" shows both. A null state
		// hides the location, scan, quantity and operation areas and relabels the quantity caption
		// as 商品数量.
		if(warehouseOrder.getGoods_state()!=null){
			holder.sum_txt.setText((CharSequence) holder.sum_txt.getTag());
			if(warehouseOrder.getGoods_state().equals("1")){//1.出库完成
				holder.okToWarehouse.setVisibility(View.GONE);//出库完成不能执行仓库选择
				holder.ll_operation_control.setVisibility(View.GONE);
			}
			if(warehouseOrder.getGoods_state().equals("0")){//0.出库没完成
				holder.okToWarehouse.setVisibility(View.VISIBLE);
				holder.ll_operation_control.setVisibility(View.VISIBLE);
			}
		}else{
			holder.warehouse_child_name_ll.setVisibility(View.GONE);
			holder.okToWarehouse.setVisibility(View.GONE);
			holder.pos_fsum_ll.setVisibility(View.GONE);
			holder.ll_operation_control.setVisibility(View.GONE);
			holder.sum_txt.setText("商品数量");
		}
		// Runs after the state branch, so a non-empty location name re-shows the location row even
		// when the state is null.
		if(warehouseOrder.getWarehouse_child_name()!=null&&!"".equals(warehouseOrder.getWarehouse_child_name())){
			holder.warehouse_child_name_ll.setVisibility(View.VISIBLE);
		}else{
			holder.warehouse_child_name_ll.setVisibility(View.GONE);
		}
		// Re-shown for every row after the state checks, so the quantity row hidden for a null
		// state does not stay hidden.
		holder.pos_fsum_ll.setVisibility(View.VISIBLE);
		//执行跳转查询仓库
		holder.jogTGoWarehouse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The receiving screen reads these keys: fSum carries getSum and rSum carries
				// getFsum, the opposite of the fSum key in the scan intent below.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("toType", "MipcaActivityCapture");
				bundle.putString("goods_Id", warehouseOrder.getGoods_id());//goods_Id
				bundle.putString("fSum",warehouseOrder.getSum());
				bundle.putString("rSum",warehouseOrder.getFsum());
				bundle.putString("item_id",warehouseOrder.getItem_id());
				intent.putExtras(bundle);
				intent.setClass(context, SearchWarehouseAreaActivity.class);//执行仓库跳转
				context.startActivity(intent);
				
			}
		});
		// A final copy lets the listener read this row's views; the texts are read at click time
		// and match this item, because each rebind also replaces the listener.
		final ViewHolder finalHolder = holder;
		//扫二维码出库
		holder.okToWarehouse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent();
				intent.setClass(context, MipcaActivityCapture.class);
				Bundle bundle = new Bundle();
				// Order number, price, outbound quantity and barcode are taken from the shown
				// text, so pos_fsum carries the "0" fallback chosen above. sum and fSum come
				// straight from the item.
				bundle.putString("pos_id", finalHolder.pos_id.getText().toString().trim());//订单编号
				bundle.putString("goods_Id", warehouseOrder.getGoods_id());//goods_Id
				bundle.putString("price", finalHolder.price.getText().toString().trim());//价格
				bundle.putString("sum", warehouseOrder.getSum() == null ? null : warehouseOrder.getSum().trim());//通知数量
				bundle.putString("pos_fsum", finalHolder.pos_fsum.getText().toString().trim());//出库数量
				bundle.putString("goods_barcode", finalHolder.goods_barcode.getText().toString().trim());//货品条码
				bundle.putString("item_id",warehouseOrder.getItem_id());
				bundle.putString("fSum",warehouseOrder.getFsum());
				intent.putExtras(bundle);
				// The result comes back to mContext's onActivityResult under request code 989,
				// which the Activity must match.
				mContext.startActivityForResult(intent, 989);
				
			}
		});
		//手动触发
		holder.tv_stock_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no monitor registered, the click does nothing; position is the value this
				// row was bound with.
				if (onClickMonitor != null) {
					onClickMonitor.onClick(warehouseOrder,position);
				}
			}
		});
		return convertView;
	}

	public onClickMonitor getOnClickMonitor() {
		return onClickMonitor;
	}

	public void setOnClickMonitor(onClickMonitor onClickMonitor) {
		this.onClickMonitor = onClickMonitor;
	}

	/**
	 * Public, so it can also be assigned directly instead of through the setter.
	 */
	public onClickMonitor onClickMonitor;

	public void setOnManualClick(onManualClick onManualClick2) {
		this.onManualClick = onManualClick2;
	}
	public onManualClick onManualClick;
	/**
	 * One instance per inflated row, stored as that row's tag.
	 */
	private class ViewHolder {
		private LinearLayout order_details; //详情
		private LinearLayout warehouse_child_name_ll;//商品货位
		private LinearLayout pos_fsum_ll;//出库数量
		private TextView goods_id;//货品id
		private TextView warehouse_child_name;//仓库序号
		private TextView pos_id;//货品订单编号
		private TextView price;//单价
		private TextView goods_name;//货品名称
		private TextView goods_jfcode;//货品编号
		private TextView goods_barcode;//货品条码
		private TextView sum;//数量
		private TextView sum_txt;//通知数量
		private TextView pos_fsum;// 出库数量
		private LinearLayout okToWarehouse;//扫二维码出库
		private LinearLayout jogTGoWarehouse;//手动输入货号出库
		private Map<String, Integer> numMap = null;
		private LinearLayout ll_operation_control;
		private TextView tv_stock_out;
		private View view_line_liowod;
	}

	/**
	 * 商户出库订单详情完成回调函数
	 * @item item信息
	 */
	public interface onClickMonitor {
		/**
		 * Receives the bound item and its list position when that row's tv_stock_out is clicked.
		 */
		void onClick(OutWarehouseOrderDetail item, int position);
	}

	//这个接口没用
	public interface onManualClick {
		void onManualInfo(String shipmentDetailId, String num, String item_id, String fSum, String rSum);
	}
}
