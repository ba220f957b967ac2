/*
 * Shows one supply order and lets the user act on it according to its state. initView picks one of
 * two loaders from the launch extras: getOrderDetail when a "default_order" extra is present,
 * otherwise get_2_OrderDetail, which looks the order up by the "encodeId" QR text and then offers
 * to confirm receipt. Both loaders parse the response's "obj" into the shared detail field and
 * call updateDetailUi. updateDetailUi fills the labels, inflates one row per item, and wires btn1
 * to btn3 to cancel, delete, pay, confirm, extend-receipt, logistics or buy-again requests that
 * run on the shared BaseClient. Most handlers read detail, orderId or warehouseOrderId, so a
 * loader must succeed before they run; a failed load hides the content and shows errorTxt.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.PublicDialogUitl;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.Arith;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.BaseClient.NetRequestParams;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.StringUtil;
import com.melsaro.biz.widget.RoundedImageView;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.OrderDetail;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyOrderDetail;
import com.talletia.business.supply.newui.AgainBuy;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the fixed header views only; the per-state buttons get
 * anonymous listeners inside updateDetailUi.
 */
public class SupplyOrderDetailActivity2 extends BaseActivity implements OnClickListener {

	@Bind(R.id.top_img)
	ImageView top_img;
	@Bind(R.id.tv_state)
	TextView tv_state;
	/**
	 * Shows the first logistics entry or a status message such as the "no logistics" placeholder
	 * or the server's error msg.
	 */
	@Bind(R.id.tv_kaidi)
	TextView tv_kaidi;
	@Bind(R.id.tv_shou_name)
	TextView tv_shou_name;
	@Bind(R.id.tv_shou_phone)
	TextView tv_shou_phone;
	@Bind(R.id.tv_shou_address)
	TextView tv_shou_address;
	@Bind(R.id.tv_all_price)
	TextView tv_all_price;
	@Bind(R.id.tv_item_all_price)
	TextView tv_item_all_price;
	@Bind(R.id.tv_kd_price)
	TextView tv_kd_price;
	@Bind(R.id.tv_yh_price)
	TextView tv_yh_price;
	/**
	 * Label beside the paid amount; the unpaid state changes it to an amount-due label.
	 */
	@Bind(R.id.tv_fk)
	TextView tv_fk;

	@Bind(R.id.tv_order_num)
	TextView tv_order_num;
	@Bind(R.id.tv_pay_time)
	TextView tv_pay_time;
	@Bind(R.id.tv_order_time)
	TextView tv_order_time;
	/**
	 * Despite its name, this view displays the payment method chosen in updateDetailUi.
	 */
	@Bind(R.id.tv_send_time)
	TextView tv_send_time;

	@Bind(R.id.ll_kd)
	LinearLayout ll_kd;
	@Bind(R.id.tv_copy)//复制订单编号
	TextView tv_copy;
	@Bind(R.id.iv_itemImg)
	ImageView iv_itemImg;
	@Bind(R.id.iv_back_order_detail)
	ImageView iv_back_order_detail;
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_callf)//联系供货方
	LinearLayout tv_callf;
	@Bind(R.id.errorTxt)
	TextView errorTxt;
	@Bind(R.id.items_view)
	LinearLayout items_view;

	/**
	 * Built lazily on the first callPhone, so its message keeps the warehouse phone that detail
	 * held at that moment.
	 */
	Dialog tiDialog = null;
	@Bind(R.id.tv_merchant_name)
	TextView tv_merchant_name;

	/**
	 * Hidden together with the scroll view and the bottom button bar whenever a load fails.
	 */
	@Bind(R.id.btn_layout)
	View btn_layout;

	/**
	 * btn1 to btn3 are reset to INVISIBLE on each updateDetailUi, and the order-state branches
	 * show the ones that apply.
	 */
	@Bind(R.id.btn1)
	TextView btn1;
	@Bind(R.id.btn2)
	TextView btn2;
	@Bind(R.id.btn3)
	TextView btn3;
	@Bind(R.id.tv_all_price_order_detail)
	TextView tv_all_price_order_detail;	   //订单总价

	@Bind(R.id.ll_btn_layout_order_detail)
	LinearLayout ll_btn_layout_order_detail;// 订单按钮布局
	@Bind(R.id.tv_cancel_order_detail)
	TextView tv_cancel_order_detail;		//取消订单
	@Bind(R.id.tv_continue_shopping_order_detail)
	TextView tv_continue_shopping_order_detail;//继续购物
	@Bind(R.id.scv_order_detail)
	NestedScrollView scv_order_detail;
	@Bind(R.id.activity_supply_order_detail)
	LinearLayout activity_supply_order_detail;
	@Bind(R.id.tv_goods_sum)
	TextView tv_goods_sum;	   //商品合计
	@Bind(R.id.tv_delivery_fee)
	TextView tv_delivery_fee;  //首单优惠
	@Bind(R.id.tv_discounts)
	TextView tv_discounts;	   //积分优惠
	@Bind(R.id.tv_score_order_detail)
	TextView tv_score_order_detail;// 使用积分
	@Bind(R.id.tv_install_type)
	TextView tv_install_type;//安装方式
	@Bind(R.id.ll_coupon)
	LinearLayout llCoupon;//优惠券布局
	@Bind(R.id.tv_coupon_money)
	TextView tvCouponMoney;//优惠券金额


	/**
	 * Null until a loader parses a non-null "obj"; handlers that read it assume a successful load.
	 */
	SupplyOrderDetail detail;
	BaseClient client;
	/**
	 * Loading dialog: callers show it before a request, and the response callbacks dismiss it.
	 */
	Dialog dialog;

	/**
	 * Comes from the "orderId" extra or, on the QR path, from the loaded detail; goPay needs it to
	 * be a decimal integer string.
	 */
	String orderId;
	/**
	 * Only the value "refund" is forwarded to the detail request; it does not choose the state
	 * branch, which follows detail's own orderState.
	 */
	private String orderState = "";
	/**
	 * Holds QR text from "encodeId" or onActivityResult, or detail's warehouse id; ok() strips
	 * everything up to the first slash before sending it.
	 */
	String warehouseOrderId;
	/**
	 * Cancellation reason sent by cancelOrder; handleLogic resets it to the first reason each time
	 * the popup is built.
	 */
	private String msg = "";

	/**
	 * Filled by getWlInfo; while it is null or empty, showWlActivity only shows a toast.
	 */
	ArrayList<WlInfo> wlInfos;
	String wlPhone, wlName, wlNum;
	private CustomPopWindow pop;
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private int over_time = 24 * 60 * 60 * 1000;


	@Override
	public int getContentViewId() {
		return R.layout.activity_supply_order_detail_new;
	}

	/**
	 * Wires the header clicks, then chooses the loader from the extras; each loader branch
	 * returns, so the error text below shows only when nothing was loaded.
	 */
	@Override
	public void initView() {
		setColorTitleBar(R.color.white,true);
		client = new BaseClient();
		// The orderId branch replaces this dialog with a new one before showing it, and the QR
		// branch shows this instance.
		dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
		iv_back_order_detail.setOnClickListener(this);
		ll_kd.setOnClickListener(this);
		tv_copy.setOnClickListener(this);
		tv_callf.setOnClickListener(this);//联系供货方
		tv_cancel_order_detail.setOnClickListener(this);// 取消订单
		tv_continue_shopping_order_detail.setOnClickListener(this);//继续购物

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String defKey = "default_order";

			// Any non-null "default_order" string selects the order-id lookup; without it the
			// extras are treated as a QR receipt flow keyed by "encodeId".
			if (extras.getString(defKey) != null) {
				try {
					orderId = extras.getString("orderId");
					//判断是否退款订单
					orderState = extras.getString("orderState");

					dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
					dialog.show();
					errorTxt.setText("");

					getOrderDetail();
					// The return skips the fallback error text, which is reached only when there
					// are no extras or a branch throws before returning.
					return;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				try {
					warehouseOrderId = extras.getString("encodeId");
					dialog.show();
					errorTxt.setText("");
					get_2_OrderDetail();
					return;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		}

		// Reached with no extras, or after an exception in either branch, so the screen shows the
		// no-data message.
		errorTxt.setVisibility(View.VISIBLE);
		errorTxt.setText("没有该订单数据");

	}

	/**
	 * Shows only the first logistics entry; the full list is shown by the screen that
	 * showWlActivity opens.
	 */
	void updateWlInfos() {

		// A null list and an empty list both fall back to the no-logistics placeholder.
		if (wlInfos == null || wlInfos.size() < 1) {
			clearWlInfo("暂无物流信息");
			return;
		}
		WlInfo data = wlInfos.get(0);
		tv_kaidi.setText(data.getContext());

	}


	/**
	 * Needs detail to be non-null (onClick checks this). The dial intent reads the phone from
	 * detail at click time, while the dialog text is fixed when the dialog is first built.
	 * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
	 */
	void callPhone() {
		if (tiDialog == null) {
			tiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this,
					"确认联系供货方，拨打\n" + detail.getWarehousePhone() + "  ?", new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getWarehousePhone()));
							startActivity(intent);
						}
					}, "确定");
		}
		tiDialog.show();
	}

	//按二维码获取订单详情   用于确认收货
	private void get_2_OrderDetail() {
		// QR lookup: sends the scanned code as "qrCode". On success it renders the order and
		// immediately offers receipt confirmation; on a null "obj", a JSONException or a network
		// failure it shows the same no-data state.
		NetRequestParams param = NetRequestParams.getNetRequestParams();
		param.put("qrCode", warehouseOrderId);
		client.otherHttpRequest("http://203.0.113.21:8606/orderController.do?getOrderDetailInConfirm", param, new Response() {
			@Override
			public void onSuccess(Object result) {
				dialog.dismiss();

				try {
					JSONObject object = new JSONObject((String)result);
					// A missing or null "obj" yields null, which is treated as "no such order".
					detail = JsonUtil.getObj(object, "obj", new TypeToken<SupplyOrderDetail>() {});
					if (detail == null) {
						ToastUtil.showToast(SupplyOrderDetailActivity2.this, "getOrderDetailInConfirm 获取订单详情失败!");
						btn_layout.setVisibility(View.GONE);
						scv_order_detail.setVisibility(View.GONE);
						ll_btn_layout_order_detail.setVisibility(View.GONE);

						//显示提示文字
						errorTxt.setVisibility(View.VISIBLE);
						errorTxt.setText("没有该订单数据");
						return;
					}
					//先获取orderId
					orderId = detail.getOrderId();
					updateDetailUi();

					//弹出确认收货对话框
					if (okTiDialog == null) {
						okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认收货？", new OnClickListener() {
							@Override
							public void onClick(View v) {
								ok();
							}
						}, "确定");
					}
					okTiDialog.show();

				} catch (JSONException e) {
					e.printStackTrace();

					btn_layout.setVisibility(View.GONE);
					scv_order_detail.setVisibility(View.GONE);
					ll_btn_layout_order_detail.setVisibility(View.GONE);

					//显示提示文字
					errorTxt.setVisibility(View.VISIBLE);
					errorTxt.setText("没有该订单数据");

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(SupplyOrderDetailActivity2.this, "getOrderDetailInConfirm onFailure 获取订单详情失败");
				dialog.dismiss();
				btn_layout.setVisibility(View.GONE);
				scv_order_detail.setVisibility(View.GONE);
				ll_btn_layout_order_detail.setVisibility(View.GONE);
				//显示提示文字
				errorTxt.setVisibility(View.VISIBLE);
				errorTxt.setText("没有该订单数据");


			}
		});
	}

	/**
	 * Any exception from setText is swallowed, so callers inside network callbacks can use this
	 * without guarding.
	 */
	private void clearWlInfo(String item) {
		try {
			tv_kaidi.setText(item);
		} catch (Exception e) {

		}

	}

	/**
	 * Loads courier data for orderId. A success response needs code 0 and response.body carrying a
	 * "data" list plus "tel", "expTextName" and "mailNo". A non-zero code shows the server msg in
	 * the logistics line.
	 */
	private void getWlInfo() {
		NetRequestParams params = new NetRequestParams();
		params.put("orderId", orderId);
		client.otherHttpRequest("http://203.0.113.21:8605/supplychainOrderOpenApiController/getLogisticsData", params, new Response() {

			@Override
			public void onSuccess(Object result) {

				try {
					JSONObject jo = new JSONObject((String)result);
					int code = jo.optInt("code");
					if (code != 0) {
						clearWlInfo(jo.optString("msg"));
						return;
					}
					// If "response" or "body" is absent, the resulting NullPointerException is
					// caught below and wlInfos keeps its earlier value.
					JSONObject jbody = jo.optJSONObject("response").optJSONObject("body");
					Gson gson = new Gson();
					// Gson builds an ArrayList for a List target, which the cast relies on.
					wlInfos = (ArrayList<WlInfo>)gson.fromJson(jbody.optString("data"), new TypeToken<List<WlInfo>>() {
					}.getType());

					// getString throws when any of these keys is missing. In that case wlInfos is
					// already replaced, but updateWlInfos is skipped.
					wlPhone = jbody.getString("tel");
					wlName = jbody.getString("expTextName");
					wlNum = jbody.getString("mailNo");

					updateWlInfos();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

				clearWlInfo("暂无物流信息");
			}
		});

	}

	/**
	 * Posts the warehouse order id to the forced-confirm endpoint. On the orderId path, this
	 * success or failure callback is what dismisses the loading dialog, because getOrderDetail
	 * does not dismiss it after a successful parse.
	 */
	private void forceConfirmReciprocal(String orderId) {

		NetRequestParams param = NetRequestParams.getNetRequestParams();
		param.put("orderId", orderId);

		client.otherHttpRequest("http://203.0.113.21:8605/supplychainOrderOpenApiController/forceConfirmReciprocal", param, new Response() {
			@Override
			public void onSuccess(Object result) {
				dialog.dismiss();

				Log.e("cqjf", "forceConfirmReciprocal result=" + result);

				try {
					JSONObject jo = new JSONObject((String)result);
					int code = jo.optInt("code");
					// A non-zero code returns silently and leaves the screen as rendered.
					if (code != 0) {
						return;
					}
					JSONObject jbody = jo.optJSONObject("response").optJSONObject("body");
					int delayStatus = jbody.optInt("delayStatus");
					long forceConfirmTime = jbody.optLong("forceConfirmTime");

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(SupplyOrderDetailActivity2.this, "forceConfirmReciprocal 获取订单详情失败!");
				dialog.dismiss();
			}
		});

	}

	/**
	 * Sends orderId and the user's supplyUserType, plus orderState only when it is "refund". Any
	 * failure, whether a null "obj", bad JSON or a network error, hides the content and shows the
	 * no-data text.
	 */
	private void getOrderDetail() {

		NetRequestParams param = NetRequestParams.getNetRequestParams();
		param.put("orderId", orderId);
		param.put("supplyUserType", App.user.getSupplyUserType());
		if ("refund".equals(orderState)){
			param.put("orderState", orderState);
		}

		client.otherHttpRequest("http://203.0.113.21:8606/orderController.do?getSupplyOrderDetailByOrderId", param, new Response() {
			@Override
			public void onSuccess(Object result) {
				try {
					JSONObject jo = new JSONObject(result.toString());
					JSONObject dataObject = new JSONObject((String)result);
					detail = JsonUtil.getObj(dataObject, "obj", new TypeToken<SupplyOrderDetail>() {
					});
					// A null detail here means the server answered without a usable "obj".
					if (detail == null) {
						ToastUtil.showToast(SupplyOrderDetailActivity2.this, "获取订单详情失败!");
						dialog.dismiss();
						btn_layout.setVisibility(View.GONE);
						scv_order_detail.setVisibility(View.GONE);
						ll_btn_layout_order_detail.setVisibility(View.GONE);
						//显示提示文字
						errorTxt.setVisibility(View.VISIBLE);
						errorTxt.setText("没有该订单数据");
						return;
					}
					// The loading dialog stays visible here until forceConfirmReciprocal's
					// callback dismisses it.
					updateDetailUi();
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(SupplyOrderDetailActivity2.this, "获取订单详情失败!");
					dialog.dismiss();
					btn_layout.setVisibility(View.GONE);
					scv_order_detail.setVisibility(View.GONE);
					ll_btn_layout_order_detail.setVisibility(View.GONE);
					//显示提示文字
					errorTxt.setVisibility(View.VISIBLE);
					errorTxt.setText("没有该订单数据");

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(SupplyOrderDetailActivity2.this, "getSupplyOrderDetailByOrderId!");
				dialog.dismiss();
				btn_layout.setVisibility(View.GONE);
				scv_order_detail.setVisibility(View.GONE);
				ll_btn_layout_order_detail.setVisibility(View.GONE);
				//显示提示文字
				errorTxt.setVisibility(View.VISIBLE);
				errorTxt.setText("没有该订单数据");

			}
		});
	}

	/**
	 * Lazily built receipt-confirmation dialog shared by three entry points.
	 */
	Dialog okTiDialog;
	/**
	 * Runs once per loaded detail: refreshItemViews only appends rows to items_view, so a second
	 * call would list the items twice. It then renders labels, payment method, state buttons and
	 * fee lines in that order.
	 */
	private void updateDetailUi() {
		errorTxt.setVisibility(View.GONE);//隐藏未知错误
		//列表项添加
		refreshItemViews();
		//查询强制确认收货时间
		forceConfirmReciprocal(detail.getWarehouseOrderId());
		//订单编号
		tv_order_num.setText("订单编号：" + detail.getPayId());
		//安装方式
		tv_install_type.setText("安装方式：" + (detail.getDistribution() == 1 ? "上门安装" : "到店安装"));
		//下单时间
		tv_order_time.setText("下单时间：" + detail.getCreateTime());
		//支付时间
		tv_pay_time.setText("支付时间：" + detail.getPayTime());
		//门店
		tv_merchant_name.setText("门店：" + detail.getMerchantName());
		//判断支付方式
		ll_btn_layout_order_detail.setVisibility(View.GONE);
		// The payment method line depends on payState, while the buttons below depend on
		// orderState.
		if (!"unpay".equals(detail.getPayState())) {
			String payType = detail.getPayType();

			// A null payType throws NullPointerException, because a String switch dereferences its
			// value.
			switch (payType) {
				case "weixinpay":
					tv_send_time.setText("支付方式：微信支付");
					break;
				case "merchantpay":
					tv_send_time.setText("支付方式：商家会员支付");
					break;
				case "alipay":
					tv_send_time.setText("支付方式：支付宝支付");
					break;
				case "supermarkt_alibarcode":
					tv_send_time.setText("支付方式：扫条形码支付宝支付");
					break;
				case "supermarkt_wxbarcode":
					tv_send_time.setText("支付方式：扫条形码微信支付");
					break;
				case "unionpay":
					tv_send_time.setText("支付方式：银联支付");
					break;
				case "balance":
					tv_send_time.setText("支付方式：余额支付");
					break;
				case "merchant_banlance_pay":
					tv_send_time.setText("支付方式：商家余额支付");
					break;
				case "merchant_account_banlance_pay":
					tv_send_time.setText("支付方式：商家账户余额支付");
					break;
				case "blanknote":
					tv_send_time.setText("支付方式：白条支付");
					break;
				// Any payType not listed above is shown as an unknown payment method.
				default:
					tv_send_time.setText("支付方式：未知支付方式");
					break;
			}

		} else {
			tv_send_time.setText("支付方式：未支付");
		}

		//订单总价
		tv_all_price.setText("¥" + detail.getActualCost());
		//获得实付金额
		tv_fk.setText("实付金额");

		// INVISIBLE keeps each button's space in the layout, so the visible buttons stay in fixed
		// slots.
		btn1.setVisibility(View.INVISIBLE);
		btn2.setVisibility(View.INVISIBLE);
		btn3.setVisibility(View.INVISIBLE);

		// The state checks are separate ifs with distinct literals, so at most one branch runs. An
		// unknown state leaves all three buttons hidden and the header image as it was.
		String state = detail.getOrderState();

		if ("unpay".equals(state)) {
			tv_state.setText("等待付款");
			btn2.setText("取消订单");
			btn2.setVisibility(View.VISIBLE);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认取消订单？", new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							cancel(false);
						}
					}, "确定").show();
				}
			});

			btn3.setText("去付款");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Integer.parseInt throws NumberFormatException if orderId is not a decimal
					// integer string.
					goPay(Integer.parseInt(orderId));
				}
			});
			top_img.setImageResource(R.drawable.shop_status_obligation);
			tv_fk.setText("需付款：");
			ll_kd.setVisibility(View.GONE);
		}
		// A paid order only offers contacting the supplier, and the logistics line shows an
		// order-accepted text instead of fetching courier data.
		if ("pay".equals(state)) {
			tv_state.setText("已付款");
			btn3.setText("联系厂家");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					callPhone();
				}
			});
			top_img.setImageResource(R.drawable.shop_status_account_paid);
			clearWlInfo("接单成功");
		}
		// A shipped order offers confirm receipt, view logistics and extend receipt, and starts
		// the courier lookup so that "view logistics" has data.
		if ("delivery".equals(state)) {
			tv_state.setText("工厂已发货");
			btn3.setText("确认收货");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// When the screen was opened by orderId, warehouseOrderId is empty, so ok()
					// takes it from detail instead.
					if (warehouseOrderId == null || warehouseOrderId.length() < 1){
						warehouseOrderId = detail.getWarehouseOrderId();
					}

					if (okTiDialog == null) {
						okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认收货？", new OnClickListener() {
							@Override
							public void onClick(View v) {
								ok();
							}
						}, "确定");
					}
					okTiDialog.show();


				}
			});
			btn2.setText("查看物流");
			btn2.setVisibility(View.VISIBLE);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showWlActivity();

				}

			});

			// The extension is requested only after the user agrees in a dialog whose subtitle
			// says each order can be extended once.
			btn1.setText("延长收货");
			btn1.setVisibility(View.VISIBLE);
			btn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					//点击 弹对话框
					DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认延长收货时间？", "每笔订单只能延长一次哦", new OnClickListener() {
						@Override
						public void onClick(View v) {
							//调接口 延长收货
							delayForceConfirmTime();
						}
					}, "确定").show();
				}
			});

			//更新物流信息
			getWlInfo();
		}
		// A completed order offers buy-again, which hands its warehouse order id to AgainBuy, and
		// delete, which calls cancel(true).
		if ("confirm".equals(state)) {
			tv_state.setText("交易成功");
			top_img.setImageResource(R.drawable.shop_status_succeed);
			btn3.setText("再次购买");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						new AgainBuy(SupplyOrderDetailActivity2.this, detail.getWarehouseOrderId()).run();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			btn2.setText("删除订单");
			btn2.setVisibility(View.VISIBLE);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认删除订单？", new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							cancel(true);
						}
					}, "确定").show();
				}
			});
			getWlInfo();
		}
		// A cancelled order offers the same buy-again and delete actions as a completed one, and
		// hides the logistics row.
		if ("cancel".equals(state)) {
			tv_state.setText("订单已取消");
			btn3.setText("再次购买");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						new AgainBuy(SupplyOrderDetailActivity2.this, detail.getWarehouseOrderId()).run();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			btn2.setText("删除订单");
			btn2.setVisibility(View.VISIBLE);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认删除订单？", new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							cancel(true);
						}
					}, "确定").show();
				}
			});
			getWlInfo();
			top_img.setImageResource(R.drawable.shop_status_close);
			ll_kd.setVisibility(View.GONE);
		}

		//退款状态
		if ("refund".equals(state)) {
			// The refund header is applied independently of the button branches, and the image is
			// dimmed to 70% opacity.
			tv_state.setText("已退货");
			top_img.setImageResource(R.mipmap.shop_status_refund);
			top_img.setAlpha(0.7f);
		}

		//运费
		tv_kd_price.setText("¥" + detail.getDeliveryFee());
		// Double.parseDouble throws on a null or non-numeric fee or origin, which ends the
		// rendering at this point.
		double deliveryFee = Double.parseDouble(detail.getDeliveryFee());
		double origin = Double.parseDouble(detail.getOrigin());
		ShopCart.getTowDouble(origin - Double.parseDouble(detail.getActualCost()));
		// tv_yh_price shows the raw origin string, unformatted.
		tv_yh_price.setText("¥" + detail.getOrigin());
		//商品金额 = 原价 - 运费
		tv_item_all_price.setText("¥" + ShopCart.getTowDouble(origin - deliveryFee));

	}

	/**
	 * Asks the server to extend the forced-confirm time of the warehouse order for this user. The
	 * server msg is toasted whether or not code is 0.
	 */
	void delayForceConfirmTime(){
		NetRequestParams param = NetRequestParams.getNetRequestParams();

		param.put("userId", App.user.getUserId());
		param.put("orderId", detail.getWarehouseOrderId());

		client.otherHttpRequest("http://203.0.113.21:8605/supplychainOrderOpenApiController/delayForceConfirmTime", param, new Response() {
			@Override
			public void onSuccess(Object result) {

				try {
					JSONObject jo = new JSONObject((String)result);
					int code = jo.optInt("code");
					if (code != 0) {

						ToastUtil.show(SupplyOrderDetailActivity2.this, jo.optString("msg"));

					}else{
						JSONObject jbody = jo.optJSONObject("response").optJSONObject("body");
						int delayStatus = jbody.optInt("delayStatus");
						long forceConfirmTime = jbody.optLong("forceConfirmTime");

						ToastUtil.show(SupplyOrderDetailActivity2.this, jo.optString("msg"));
					}


				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {


				// Shows a generic server-error text when the failure message is null or empty.
				ToastUtil.show(SupplyOrderDetailActivity2.this, msg == null || msg.length() <= 0 ? "服务器异常" : msg);


			}
		});
	}

	/**
	 * Appends one inflated row per order line to items_view, then fills the summary amounts from
	 * detail. A null line list throws at the loop.
	 */
	void refreshItemViews() {

		tv_name.setText(detail.getSupplyMerchantName());

		List<OrderDetail> ods = detail.getOrderDetail();
		for (int i = 0; i < ods.size(); i++) {

			OrderDetail od = ods.get(i);

			View v = View.inflate(SupplyOrderDetailActivity2.this, R.layout.adapter_order_item_new1, null);

			// These locals shadow the fields with the same names and refer to the views inside the
			// new row.
			RoundedImageView iv_itemImg = v.findViewById(R.id.iv_itemImg);
			TextView tv_name = v.findViewById(R.id.tv_name);
			TextView tv_price = v.findViewById(R.id.tv_price);
			TextView tv_count = v.findViewById(R.id.tv_count);
			TextView tv_goods_jfcode = v.findViewById(R.id.tv_goods_jfcode);
			TextView tv_old_price = v.findViewById(R.id.tv_old_price_order);

			tv_name.setText(od.getGoodsName());


			double price = StringUtil.parseDouble(od.getPrice());
			double tolPrice = StringUtil.parseDouble(od.getTotalPrice());
			// When totalPrice exceeds price, the total is shown struck through as an old price:
			// price 20 with totalPrice 25 shows 20 and a struck-out 25.
			if (tolPrice > price) { // 设置删除线
				tv_price.setText(StringUtil.changTVsize(ShopCart.getTowDouble(price)));
				tv_old_price.setText("¥" + ShopCart.getTowDouble(tolPrice));
				tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
				tv_old_price.setVisibility(View.VISIBLE);
			} else {
				tv_price.setText(StringUtil.changTVsize(ShopCart.getTowDouble(price)));
				tv_old_price.setVisibility(View.GONE);
			}
			String buyNum = od.getGoodsNum();
			// A null, empty or literal "null" quantity is shown as x0.
			if (buyNum == null || "".equals(buyNum) || "null".equals(buyNum)) {
				buyNum = "0";
			}
			tv_count.setText("x" + buyNum);

			tv_goods_jfcode.setText(od.getJfcode());
			// Integer.valueOf throws on a non-numeric quantity, which stops adding rows after this
			// one.
			Integer goodsNum = Integer.valueOf(buyNum);

			// If the image fails to load, Glide shows the error drawable in its place.
			Glide.with(this).load(od.getImage()).error(R.drawable.bg_error_img).into(iv_itemImg);
			items_view.addView(v);

		}
		//商品合计 = 实付金额 + 优惠券金额 + 首单优惠 + 积分优惠
		double left_up = bigDecimalAdd(detail.getActualCost(),detail.getCouponsMoney());
		double right_up = bigDecimalAdd(detail.getFisrtOrderMoney(), detail.getScoreMoney());
		// Example: actual cost 80, coupons 10, first-order discount 5 and points discount 5 give a
		// goods total of 100.
		tv_goods_sum.setText("¥" + ShopCart.getTowDouble(Arith.add(left_up,right_up)));
		tvCouponMoney.setText("-¥" + ShopCart.getTowDouble(StringUtil.parseDouble(detail.getCouponsMoney())));
		//首单优惠
		tv_delivery_fee.setText("-¥" + ShopCart.getTowDouble(StringUtil.parseDouble(detail.getFisrtOrderMoney())));
		//  积分 从接口中获取
		tv_score_order_detail.setText(detail.getScore());

		//积分优惠  从接口中获取
		tv_discounts.setText("-¥" + ShopCart.getTowDouble(StringUtil.parseDouble(detail.getScoreMoney())));

		//实付款
		tv_all_price_order_detail.setText("¥" + ShopCart.getTowDouble(Double.valueOf(detail.getActualCost())));

	}

	/**
	 * bigDecimal类型相加
	 */
	private Double bigDecimalAdd(String data1, String data2){
		// A null argument counts as 0, while an empty or non-numeric string throws
		// NumberFormatException. Each BigDecimal is built from the parsed double, so the sum is
		// exact for those doubles and is then rounded back to double.
		if(data1 == null){
			data1 = "0";
		}
		if(data2 == null){
			data2 = "0";
		}
		BigDecimal bd1 = new BigDecimal(Double.parseDouble(data1));
		BigDecimal bd2 = new BigDecimal(Double.parseDouble(data2));
		return bd1.add(bd2).doubleValue();
	}



	/**
	 * Passes the list and courier phone, name and tracking number to the logistics screen. Until
	 * getWlInfo has filled the list, it only shows a toast.
	 */
	void showWlActivity() {

				if (wlInfos != null && wlInfos.size() > 0) {
					Intent itn = new Intent();
					itn.putExtra("wlinfos", wlInfos);
					itn.putExtra("wlphone", wlPhone);
					itn.putExtra("wlname", wlName);
					itn.putExtra("wlnum", wlNum);
					itn.setClass(SupplyOrderDetailActivity2.this, SupplyWuliuActivity.class);
					startActivity(itn);
				} else {
					ToastUtil.show(SupplyOrderDetailActivity2.this, "暂无物流信息");
				}

	}

	/**
	 * Only result code 100 is handled, and requestCode is not checked. The returned "encodeId"
	 * becomes warehouseOrderId before the shared confirm dialog is shown, and a null data intent
	 * would throw here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 100) {

			warehouseOrderId = data.getStringExtra("encodeId");

			//  确定收货的对话框
			if (okTiDialog == null) {
				okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认收货？", new OnClickListener() {

					@Override
					public void onClick(View v) {
						ok();
					}
				}, "确定");
			}
			okTiDialog.show();

		}
	}

	/**
	 * del true sends cancelType "1" (delete) and false sends "0" (cancel), both keyed by the
	 * warehouse order id. The activity finishes only when code is 0.
	 */
	private void cancel(boolean del) {

		NetRequestParams param = NetRequestParams.getNetRequestParams();
		param.put("orderId", detail.getWarehouseOrderId());
		param.put("cancelType", (del ? "1" : "0"));

		client.otherHttpRequest("http://203.0.113.21:8606/supplychainOrderController/cancelOrder.do", param, new Response() {
			@Override
			public void onSuccess(Object result) {
				Log.e("99", (String)result);
				try {
					JSONObject jo = new JSONObject((String) result);
					if (jo.optInt("code") != 0) {
						ToastUtil.show(SupplyOrderDetailActivity2.this, jo.optString("msg"));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(SupplyOrderDetailActivity2.this, "未知错误", true);
					return;
				}
				// Reached only after a parsed response with code 0.
				if (del) {
					ToastUtil.show(SupplyOrderDetailActivity2.this, "删除订单 成功");
				} else {
					ToastUtil.show(SupplyOrderDetailActivity2.this, "取消订单 成功");
				}
				finish();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.show(SupplyOrderDetailActivity2.this, "未知错误", true);
			}
		});
	}

	/*确定 收货*/
	private void ok() {
		// Confirms receipt with whichever ids are known: orderId when set, and warehouseOrderId
		// after prefix stripping. On a true "success" flag it raises
		// SupplyOrderListActivity.refresh_list and finishes.
		NetRequestParams param = NetRequestParams.getNetRequestParams();

		if (orderId != null) {
			param.put("orderId", orderId);
		}

		param.put("supplyUserType", App.user.getSupplyUserType());
		// Ids of length 0 or 1 are not sent.
		if (warehouseOrderId != null && warehouseOrderId.length() > 1) {
			if (warehouseOrderId.indexOf("/") != -1) {
				// Only text after the first slash is kept: "ab/123" becomes "123" and "a/b/c"
				// becomes "b/c". The field itself is overwritten, so a second call sends the
				// stripped value as is.
				warehouseOrderId = warehouseOrderId.substring(warehouseOrderId.indexOf("/") + 1, warehouseOrderId.length());
			}
			param.put("warehouseOrderId", warehouseOrderId);
		}

		client.otherHttpRequest("http://203.0.113.21:8606/orderController.do?confirmReceipt", param, new Response() {
			@Override
			public void onSuccess(Object result) {

				try {
					JSONObject jo = new JSONObject((String)result);
					if (jo.optBoolean("success")) {
						ToastUtil.show(SupplyOrderDetailActivity2.this, "收货成功", true);
						SupplyOrderListActivity.refresh_list = true;
						finish();
					} else {
						ToastUtil.show(SupplyOrderDetailActivity2.this, jo.optString("msg"), true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

				ToastUtil.show(SupplyOrderDetailActivity2.this, "确认收货失败", true);
			}
		});

	}

	//去付款 点击事件
	public void goPay(final int orderId) {
		// Fetches payment data for the order and opens SupplyGoPayActivity with the amounts and
		// per-channel discounts and prices as string extras. A server refusal shows its msg in a
		// dialog that closes this screen.
		dialog.show();

		NetRequestParams params = NetRequestParams.getNetRequestParams();
		params.put("orderId", orderId);
		client.otherHttpRequest("http://203.0.113.21:8606/orderController.do?goPayment", params, new Response() {

			@Override
			public void onFailure(HttpException error, String msg) {

				ToastUtil.show(SupplyOrderDetailActivity2.this, "服务端异常", true);
				dialog.dismiss();
			}

			@Override
			public void onSuccess(Object result) {
				dialog.dismiss();
				try {
					Log.e("cqjf","result --> "+ result);

					JSONObject jo = new JSONObject((String)result);
					String success = jo.optString("success");
					String msg = jo.optString("msg");
					// optString turns a boolean true into "true", so a boolean or a string flag
					// both pass.
					if ("true".equals(success)) {
						Intent intent = new Intent();
						intent.putExtra("orderId", orderId + "");
						JSONObject objitem = jo.optJSONObject("obj");
						intent.putExtra("merchantMoney", objitem.optString("merchantMoney"));
						String accountBalance = objitem.optString("accountBalance"); //账户余额
						// optString returns an empty string for a missing key, which is replaced
						// with "0.00".
						if (accountBalance==null||accountBalance.length()<1){
							accountBalance = "0.00"; // 账户余额不能为空
						}

						intent.putExtra("accountBalance", accountBalance);
						intent.putExtra("origin", objitem.optString("origin"));
						intent.putExtra("payId", objitem.optString("payId"));

						// A missing "discount" object makes objitem1 null; the resulting
						// NullPointerException is not caught, because only JSONException is.
						JSONObject objitem1 = objitem.optJSONObject("discount");
						// Each discount and price defaults to "0" when absent, then is formatted
						// by ShopCart.getTowDouble under short extra keys.
						String wpd = ShopCart.getTowDouble(Double.parseDouble(objitem1.optString("wechatPayDiscount", "0")));
						String ad = ShopCart.getTowDouble(Double.parseDouble(objitem1.optString("alipayDiscount", "0")));
						String bd = ShopCart.getTowDouble(Double.parseDouble(objitem1.optString("banlanceDiscount", "0")));
						String mbd = ShopCart.getTowDouble(Double.parseDouble(objitem1.optString("memberBanlanceDiscount", "0")));

						String wpp = ShopCart.getTowDouble(Double.parseDouble(objitem1.optString("wechatPayPrice", "0")));
						String ap = ShopCart.getTowDouble(Double.parseDouble(objitem1.optString("alipayPrice", "0")));
						String bp = ShopCart.getTowDouble(Double.parseDouble(objitem1.optString("banlancePrice", "0")));
						String mbp = ShopCart.getTowDouble(Double.parseDouble(objitem1.optString("memberBanlancePrice", "0")));
						intent.putExtra("wpd", wpd);
						intent.putExtra("ad", ad);
						intent.putExtra("bd", bd);
						intent.putExtra("mbd", mbd);

						intent.putExtra("wpp", wpp);
						intent.putExtra("ap", ap);
						intent.putExtra("bp", bp);
						intent.putExtra("mbp", mbp);
						//支付

						intent.setClass(SupplyOrderDetailActivity2.this, SupplyGoPayActivity.class);
						startActivity(intent);
					} else {
						// Whatever the user chooses in this dialog, the screen finishes.
						PublicDialogUitl.showDialog(SupplyOrderDetailActivity2.this, null, msg, null, "确定", new PublicDialogUitl.PublicDialogListener() {

							@Override
							public void DialogOption(boolean choise) {
								finish();
							}
						});
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

	}

	/**
	 * Handles only the header views wired in initView; the state buttons use their own listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back_order_detail:
				finish();
				break;
			case R.id.ll_kd:
				showWlActivity();
				break;
			case R.id.tv_callf://联系供货方
				// detail is null until a load succeeds, so these actions do nothing before then.
				if (detail == null) {
					return;
				}
				callPhone();
				break;
			case R.id.tv_cancel_order_detail://取消订单
				showCancelOrderPop();
				break;
			case R.id.tv_copy://复制订单编号
				if (detail == null) {
					return;
				}
				ClipboardManager myClipboard = (ClipboardManager) this.getSystemService(Activity.CLIPBOARD_SERVICE);
				ClipData myClip;
				String text = detail.getPayId();
				// Copies the payId, which is the value shown as the order number.
				myClip = ClipData.newPlainText("Label", text);
				myClipboard.setPrimaryClip(myClip);
				ToastUtil.show(this, "订单编号已复制");
				break;

		}

	}

	/**
	 * 显示取消订单的弹框
	 */
	private void showCancelOrderPop() {
		// Builds a fresh popup on each call. handleLogic wires its listeners before pop is
		// assigned, which works because they read pop only when clicked.
		View contentView = LayoutInflater.from(SupplyOrderDetailActivity2.this).inflate(R.layout.pop_cancel_order_layout, null);
		handleLogic(contentView);
		pop = new CustomPopWindow.PopupWindowBuilder(SupplyOrderDetailActivity2.this)
				.setView(contentView)
				.enableBackgroundDark(true)
				.setBgDarkAlpha(0.4f)
				.setFocusable(true)
				.setOutsideTouchable(true)
				.enableOutsideTouchableDissmiss(true)//点击外部关闭 popwindow
				.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				.create()
				.showAtLocation(activity_supply_order_detail, Gravity.CENTER, 0, 0);
	}

	/**
	 * 处理弹窗显示内容
	 */
	private void handleLogic(View contentView) {
		// Each popup starts with the first reason selected.
		RadioGroup rgCancelReason = contentView.findViewById(R.id.rg_cancel_reason);
		rgCancelReason.check(R.id.rb_reason_1);
		// check() runs before the listener is registered, so msg must be set directly to match the
		// default selection.
		msg = "不想买了";
		rgCancelReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_reason_1:
						msg = "不想买了";
						break;
					case R.id.rb_reason_2:
						msg = "选错商品";
						break;
					case R.id.rb_reason_3:
						msg = "收货信息填写错误";
						break;
					case R.id.rb_reason_4:
						msg = "其他";
						break;
				}
			}
		});
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.iv_cancel_pop:
						pop.dissmiss();
						break;
					// Submitting closes the popup and shows the loading dialog, which
					// cancelOrder's callbacks then dismiss.
					case R.id.tv_commit_cancel:
						pop.dissmiss();
						dialog.show();
						cancelOrder();
						break;
				}
			}
		};
		contentView.findViewById(R.id.iv_cancel_pop).setOnClickListener(listener);
		contentView.findViewById(R.id.tv_commit_cancel).setOnClickListener(listener);
	}

	/**
	 * Sends orderId as "id" with the user id and the selected reason. On code 0 it updates the
	 * screen to the cancelled look without finishing.
	 */
	private void cancelOrder() {
		NetRequestParams params = NetRequestParams.getNetRequestParams();
		params.put("id", orderId);
		params.put("userId", App.user.getUserId());
		params.put("reason", msg);
		client.otherHttpRequest("http://203.0.113.21:8605/merchantPurchase/cancellationOfMerchantOrders", params, new Response() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtil.show(SupplyOrderDetailActivity2.this, "取消订单失败");
			}

			@Override
			public void onSuccess(Object result) {
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(result.toString());
					// getInt throws JSONException when "code" is missing, which leads to the
					// failure toast below.
					if (jsonObject.getInt("code") == 0) {
						ToastUtil.show(SupplyOrderDetailActivity2.this, "订单已取消");
						ll_btn_layout_order_detail.setVisibility(View.GONE);
						tv_state.setText("订单已取消");
						//修改图标
						top_img.setImageResource(R.drawable.shop_status_close);
					} else {
						ToastUtil.show(SupplyOrderDetailActivity2.this, jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(SupplyOrderDetailActivity2.this, "取消订单失败");
				}
			}
		});
	}
}
