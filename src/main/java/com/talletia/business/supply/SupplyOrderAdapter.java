/*
 * Binds supply orders into list rows and, for each order state, decides which status label and
 * which two action buttons (btn3, btn4) appear and what each click opens. getView first resets the
 * row to shared defaults, then the state branch overrides only what it needs, and
 * ViewHolder.refreshItemViews fills one sub-row per goods line. Paying and cancelling are handed
 * to the GoPayRun and CancelOrder callbacks, while invoices and logistics open other screens.
 * Confirming receipt goes through ok(), which sends a request to the server and removes the row at
 * ok_position when the reply reports success.
 */
package com.talletia.business.supply;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.ApplyInvoiceActivity;
import com.melsaro.biz.activity.InstallConfirmActivity;
import com.melsaro.biz.activity.InvoiceDetailActivity;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ImageLoaders;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.StringUtil;
import com.melsaro.biz.widget.RoundedImageView;
import com.talletia.business.map.DrivingRouteSearchActivity;
import com.talletia.business.supply.bean.OrderDetail;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyOrder;
import com.talletia.business.supply.newui.AgainBuy;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderAdapter extends BaseGenericAdapter<SupplyOrder> {
	private Dialog okTiDialog;
	/**
	 * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000, which still fits in an
	 * int.
	 */
	private int over_time = 3 * 24 * 60 * 60 * 1000;

	/**
	 * Called with the order's numeric id when the pay button of an unpaid row is clicked; the
	 * click does nothing while goPayRun is null.
	 */
	public interface GoPayRun {
		void goPay(int orderId);
	}
	/**
	 * Called with the order's pay id from the cancel button of a row in state pay; the click does
	 * nothing while cancelOrder is null.
	 */
	public interface CancelOrder {
		void cancelOrder(String orderId);
	}
	/**
	 * Implemented by SupplyOrderListActivity to switch to its unpaid tab.
	 */
	public interface GoToTow {
		void goToTow();
	}

	Dialog tiDialog = null;
	GoPayRun goPayRun = null;
	CancelOrder cancelOrder = null;

	public SupplyOrderAdapter(Context context, List<SupplyOrder> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
		// hands back its old one. Every view property set below must therefore be set again on
		// each bind, or it keeps the previous order's value.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_supply_order_adapter2, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.adapter = this;
		final SupplyOrder order = getItem(position);
		final String warehouseOrderId = order.getWarehouseOrderId();
		// The ViewHolder constructor does not look up tv_create_time, so it is fetched here on
		// every bind.
		holder.tv_create_time = convertView.findViewById(R.id.tv_create_time);
		holder.position = position;
		// Clears the old listener first; the defaults below then apply to every state, and each
		// state branch overrides only the parts it needs.
		holder.btn3.setOnClickListener(null);
		holder.tv_create_time.setText("订单时间: " + order.getCreateTime());
		holder.factoryName.setText("供货方：" + order.getSupplyMerchantName());
		holder.tv_order_id.setText("订单编号：" + order.getPayId());
		final String orderState = order.getOrderState();
		// btn4 defaults to the logistics button when the order has logistics data; states pay and
		// confirm later replace its text and listener.
		if (order.isLogistics()) {// 是否有物流信息
			holder.btn4.setVisibility(View.VISIBLE);
		} else {
			holder.btn4.setVisibility(View.GONE);
		}
		holder.btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,DrivingRouteSearchActivity.class);
				it.putExtra("orderId", order.getPayId());
				context.startActivity(it);
			}
		});
		holder.btn4.setText("查看物流");
		holder.time_layout.setVisibility(View.GONE);
		holder.btn3.setVisibility(View.VISIBLE);
		holder.btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Default btn3 action opens the order detail screen, passing the numeric id as a
				// string.
				Intent intent = new Intent(context, SupplyOrderDetailActivity2.class);
				intent.putExtra("orderId", "" + order.getId());
				intent.putExtra("default_order", "true");
				context.startActivity(intent);
			}
		});

		// Unpaid: btn3 receives the pay action but is hidden, and the time layout is shown.
		if ("unpay".equals(orderState)) {
			holder.tv_state.setText("未付款");
			holder.btn3.setVisibility(View.GONE);
			holder.btn3.setText("去付款");
			holder.btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goPayRun != null)
						goPayRun.goPay(order.getId());
				}
			});
			holder.time_layout.setVisibility(View.VISIBLE);
			// The create time is parsed with the pattern yyyy-MM-dd HH:mm only while the cached
			// millis are 0, so each order is parsed once. A string that fails to parse leaves the
			// value at 0 and is tried again on the next bind.
			if (order.getCreateTimeLong() == 0) {
				Calendar calendar = Calendar.getInstance();
				try {
					calendar.setTime(new SimpleDateFormat(("yyyy-MM-dd HH:mm")).parse(order.getCreateTime()));
					order.setCreateTimeLong(calendar.getTimeInMillis());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else if ("pay".equals(orderState)) {
			holder.tv_state.setText("待发货");
			// Invoice state 0 offers applying for an invoice, 1 offers viewing it, and any other
			// value hides the button.
			int invoiceState = order.getInvoiceState();
			if (invoiceState == 0) {
				holder.btn3.setText("申请开票");
				holder.btn3.setVisibility(View.VISIBLE);
			} else if (invoiceState == 1) {
				holder.btn3.setText("查看发票");
				holder.btn3.setVisibility(View.VISIBLE);
			} else {
				holder.btn3.setVisibility(View.GONE);
			}

			holder.btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The listener uses invoiceState as read at bind time. The else branch is
					// reached only for state 1, because other nonzero states hide the button. The
					// apply screen also receives type 1 and the order amount.
					if (invoiceState == 0) {
						intent.setClass(context, ApplyInvoiceActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("money", order.getOrigin());
					} else {
						intent.setClass(context, InvoiceDetailActivity.class);
					}
					intent.putExtra("orderId", order.getPayId());
					intent.putExtra("orderInvoiceType",2);
					context.startActivity(intent);
				}
			});

			holder.btn4.setVisibility(View.VISIBLE);
			holder.btn4.setText("取消订单");
            // In state pay, btn4 becomes the cancel button and replaces the logistics action set
            // above.
            holder.btn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelOrder!=null){
                        cancelOrder.cancelOrder(order.getPayId());
                    }
                }
            });


		} else if ("delivery".equals(orderState)) {
			holder.tv_state.setText("待收货");
			// Same invoice choice as state pay, but here btn4 keeps its logistics setup.
			int invoiceState = order.getInvoiceState();
			if (invoiceState == 0) {
				holder.btn3.setText("申请开票");
				holder.btn3.setVisibility(View.VISIBLE);
			} else if (invoiceState == 1) {
				holder.btn3.setText("查看发票");
				holder.btn3.setVisibility(View.VISIBLE);
			} else {
				holder.btn3.setVisibility(View.GONE);
			}
			holder.btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					if (invoiceState == 0) {
						intent.setClass(context, ApplyInvoiceActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("money", order.getOrigin());
					} else {
						intent.setClass(context, InvoiceDetailActivity.class);
					}
					intent.putExtra("orderId", order.getPayId());
					intent.putExtra("orderInvoiceType",2);
					context.startActivity(intent);
				}
			});

		} else if ("confirm".equals(orderState)) {
			// For confirm, dealState and confirmState pick the label and buttons. dealState 1 with
			// confirmState 1 puts the install-confirm action on btn3 and the invoice action on
			// btn4. dealState 1 with confirmState 2 puts the invoice action on btn3. Any other
			// confirmState with dealState 1 hides btn3.
			int invoiceState = order.getInvoiceState();
			final int confirmState = order.getConfirmState();
			final int dealState = order.getDealState();
			if (dealState == 1) {
				if (confirmState == 1) {
					holder.tv_state.setText("已完成");
					holder.btn3.setText("立即评价");
					holder.btn3.setVisibility(View.VISIBLE);
					if (invoiceState == 0) {
						holder.btn4.setText("申请开票");
						holder.btn4.setVisibility(View.VISIBLE);
					} else if (invoiceState == 1) {
						holder.btn4.setText("查看发票");
						holder.btn4.setVisibility(View.VISIBLE);
					} else {
						holder.btn4.setVisibility(View.GONE);
					}
					holder.btn4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							if (invoiceState == 0) {
								intent.setClass(context, ApplyInvoiceActivity.class);
								intent.putExtra("type", 1);
								intent.putExtra("money", order.getOrigin());
							} else {
								intent.setClass(context, InvoiceDetailActivity.class);
							}
							intent.putExtra("orderId", order.getPayId());
							intent.putExtra("orderInvoiceType",2);
							context.startActivity(intent);
						}
					});
				} else if (confirmState == 2) {
					holder.tv_state.setText("已确认");
					if (invoiceState == 0) {
						holder.btn3.setText("申请开票");
						holder.btn3.setVisibility(View.VISIBLE);
					} else if (invoiceState == 1) {
						holder.btn3.setText("查看发票");
						holder.btn3.setVisibility(View.VISIBLE);
					} else {
						holder.btn3.setVisibility(View.GONE);
					}
				} else {
					holder.tv_state.setText("已完成");
					holder.btn3.setVisibility(View.GONE);
				}
			} else {
				// When dealState is not 1, btn3 is hidden and the invoice action moves to btn4.
				holder.tv_state.setText("已完成");
				holder.btn3.setVisibility(View.GONE);
				if (invoiceState == 0) {
					holder.btn4.setText("申请开票");
					holder.btn4.setVisibility(View.VISIBLE);
				} else if (invoiceState == 1) {
					holder.btn4.setText("查看发票");
					holder.btn4.setVisibility(View.VISIBLE);
				} else {
					holder.btn4.setVisibility(View.GONE);
				}
				holder.btn4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						if (invoiceState == 0) {
							intent.setClass(context, ApplyInvoiceActivity.class);
							intent.putExtra("type", 1);
							intent.putExtra("money", order.getOrigin());
						} else {
							intent.setClass(context, InvoiceDetailActivity.class);
						}
						intent.putExtra("orderId", order.getPayId());
						intent.putExtra("orderInvoiceType",2);
						context.startActivity(intent);
					}
				});
			}
			holder.btn3.setTag(warehouseOrderId);
			// For every confirm row this listener replaces the btn3 listener set earlier, and it
			// repeats the dealState/confirmState choice at click time. Rows whose btn3 is hidden
			// need no other case.
			holder.btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dealState == 1) {
						if (confirmState == 1) {
							Intent intent = new Intent(context, InstallConfirmActivity.class);
							intent.putExtra("orderId", order.getPayId());
							context.startActivity(intent);
						} else if (confirmState == 2) {
							Intent intent = new Intent();
							if (invoiceState == 0) {
								intent.setClass(context, ApplyInvoiceActivity.class);
								intent.putExtra("type", 1);
								intent.putExtra("money", order.getOrigin());
							} else {
								intent.setClass(context, InvoiceDetailActivity.class);
							}
							intent.putExtra("orderId", order.getPayId());
							intent.putExtra("orderInvoiceType",2);
							context.startActivity(intent);
						}
					}
				}
			});

		} else if ("cancel".equals(orderState)) {
			holder.tv_state.setText("已取消");
			holder.btn3.setText("再次购买");
			holder.btn3.setVisibility(View.GONE);
			// The warehouse order id travels in the tag and is read back from the clicked view, so
			// a click uses whatever the latest bind stored.
			holder.btn3.setTag(warehouseOrderId);
			holder.btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// AgainBuy failures are only printed, so the row gives no feedback when
						// buying again fails.
						new AgainBuy(context, v.getTag().toString()).run();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} else if ("refund".equals(orderState)) {
			holder.tv_state.setText("已退货");
			holder.btn3.setText("");
			holder.btn3.setVisibility(View.GONE);

		}

		// sOrder must be set before refreshItemViews runs, because that method reads it.
		holder.sOrder = order;
		holder.refreshItemViews();
		order.getDeliveryFee();
		return convertView;
	}

	/**
	 * Holds a row's views along with the order and position last bound to it; it also acts as the
	 * click handler for confirming receipt.
	 */
	class ViewHolder implements View.OnClickListener {
		SupplyOrder sOrder;
		SupplyOrderAdapter adapter;

		int position = 0;

		TextView factoryName;// 供货方名称
		TextView tv_state;// 订单状态
		TextView tv_price;// 订单价格
		TextView tv_order_id;// 订单id
		TextView tv_create_time;

		TextView btn3;
		TextView btn4;
		View btn_layout;// 按钮所在容器

		LinearLayout items_view;
		View bottom_fl;

		View time_layout;

		ViewHolder(View convertView) {
			factoryName = convertView.findViewById(R.id.tv_name);
			tv_state = convertView.findViewById(R.id.tv_state);
			tv_price = convertView.findViewById(R.id.tv_price);
			tv_order_id = convertView.findViewById(R.id.tv_order_id);

			btn3 = convertView.findViewById(R.id.btn3);
			btn4 = convertView.findViewById(R.id.btn4);
			btn_layout = convertView.findViewById(R.id.btn_layout);
			bottom_fl = convertView.findViewById(R.id.bottom_fl);
			time_layout = convertView.findViewById(R.id.time_layout);
			items_view = convertView.findViewById(R.id.items_view);

		}

		/**
		 * Reuses existing goods sub-rows by index, inflates only the missing ones, then hides the
		 * extras. For example, a recycled row that showed 3 goods and now binds 2 rebinds children
		 * 0 and 1 and hides child 2.
		 */
		void refreshItemViews() {
			List<OrderDetail> detailList = sOrder.getOrderDetail();
			int count = 0;
			for (int i = 0; i < detailList.size(); i++) {
				OrderDetail detail = detailList.get(i);
				// Sums the goods quantities for the summary: counts "2" and "3" give 5.
				count += StringUtil.parseInt(detail.getGoodsNum());
				View itemView;
				if (i < items_view.getChildCount()) {
					itemView = items_view.getChildAt(i);
				} else {
					itemView = View.inflate(context, R.layout.adapter_order_item_new, null);
					items_view.addView(itemView);
				}

				RoundedImageView iv_itemImg = itemView.findViewById(R.id.iv_itemImg);
				TextView tv_name = itemView.findViewById(R.id.tv_name);
				TextView tv_price = itemView.findViewById(R.id.tv_price);
				TextView tv_goods_jfcode = itemView.findViewById(R.id.tv_goods_jfcode);
				TextView tv_count = itemView.findViewById(R.id.tv_count);

				ImageLoaders.display(context, iv_itemImg, detail.getImage(), R.drawable.ic_new_empty);
				tv_name.setText(detail.getGoodsName());
				tv_price.setText("¥" + detail.getPrice());
				tv_count.setText("x" + detail.getGoodsNum());
				tv_goods_jfcode.setText(detail.getJfcode());

				// Made visible again in case an earlier bind with fewer goods hid this child.
				itemView.setVisibility(View.VISIBLE);
			}

			for (int i = detailList.size(); i < items_view.getChildCount(); i++) {
				items_view.getChildAt(i).setVisibility(View.GONE);
			}

			// Summary line with the total item count and the amount paid, taken from the parsed
			// origin value.
			tv_price.setText("共" + count + "件商品  " + "实付 ¥" + ShopCart.getTowDouble(StringUtil.parseDouble(sOrder.getOrigin())));
		}

		/**
		 * Stores this row's position in the adapter-wide ok_position, then shows the receipt
		 * confirmation dialog. The dialog is created on the first click and reused afterwards; its
		 * OK button calls ok() with the order ids.
		 */
		@Override
		public void onClick(View v) {
			ok_position = position;
			if (okTiDialog == null) {
				okTiDialog = DialogUtil.createTiDialog(context, "确认收货？", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ok(sOrder.getId() + "", sOrder.getWarehouseOrderId());
					}
				}, "确定");
			}
			okTiDialog.show();
		}
	}

	/**
	 * Position of the row whose receipt is being confirmed. It is read when the response arrives,
	 * so the row removed is whichever sits at this index at that moment.
	 */
	private int ok_position = 0;

	/**
	 * 确认收货
	 */
	private void ok(final String orderId, final String warehouseOrderId) {
		// The client is created on the first confirmation and kept for later ones.
		if (client == null)
			client = new BaseClient();
		// The request carries both order ids and the current user's supply user type from
		// App.user.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("orderId", orderId);
		params.put("warehouseOrderId", warehouseOrderId);
		params.put("supplyUserType", App.user.getSupplyUserType());
		client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?confirmReceipt", params, new Response() {
			@Override
			public void onSuccess(Object result) {
				try {
					// The reply is parsed as a JSON string. success true removes the confirmed row
					// and refreshes the list; otherwise the server's msg is shown. Malformed JSON
					// is only printed.
					JSONObject obj = new JSONObject((String) result);
					if (obj.optBoolean("success")) {
						ToastUtil.show(context, "收货成功", true);
						list.remove(ok_position);
						notifyDataSetChanged();
					} else {
						ToastUtil.show(context, obj.optString("msg"), true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only shows a toast, and the row stays in the list.
				ToastUtil.show(context, "确认收货失败", true);
			}
		});
	}

	/**
	 * Shared HTTP client, created lazily by ok().
	 */
	private BaseClient client = null;

}
