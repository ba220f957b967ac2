/*
 * Runs the supply-order checkout screen for the cart items the user selected. On start it hides
 * the content behind a loading view and fires two requests at once: one for per-payment-method
 * prices and discounts, one for the largest recharge bonus. Each callback sets its own done flag.
 * The callback that finishes while the other flag is already set dismisses the dialog and, on most
 * paths, calls pay() to reveal the prices and work out which payment methods can be used. Choosing
 * a method through setSelectImg makes origin that method's price. The commit button creates the
 * order, then passes origin to one of the static payment helpers, all of which report back through
 * a PayCallBack.
 */
package com.talletia.business.supply;

import com.rennotia.activity.GoodsDetailActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.activity.store.FoundPayPassWordActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.MD5;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.talletia.business.base.ActivityManager;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.cmoney.CMoneyActivity2;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyAddress;
import com.talletia.business.util.AlipayUtil;
import com.talletia.business.util.InputPayPasswordDialog;
import com.talletia.business.util.PayCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout views are used without being looked up in this class, so BaseActivity is expected to bind
 * them before initView runs.
 */
public class SubmitOrderActivity2 extends BaseActivity implements View.OnClickListener {
	@Override
	public int getContentViewId() {
		return R.layout.activity_supply_order_submit2;
	}

	TextView shop_name;

	TextView tv_order_person_submit;

	Button btn_commit;
	View shou_address_layout;
	TextView order_address;
	View add_address;

	LinearLayout items_view;

	LinearLayout content_p;
	View content_p_child;

	View ll_weixin;
	ImageView img_weixin;
	View wx_g;
	TextView txtwx_pay_ti;


	//左上角返回按钮
	RelativeLayout rl_back_submit;

	View ll_yuer;
	View ll_baitiao;
	ImageView img_yuer;
	ImageView ico_yuer;
	View yuer_g;
	TextView txt_yuer_ti;
	TextView txt_baitiao_ti;

	View ll_alipay;
	ImageView img_alipay;
	View ali_g;
	TextView txtali_pay_ti;

	View ll_hui;
	ImageView img_hui;
	ImageView ico_hui;
	TextView txt_hui_ti;

	//立即充值
	View hui_go_btn;
	TextView hui_go_btn_ti;
	View hui_g;

	TextView txt_yuer_money;

	TextView txt_hui_money;


	TextView w_all_price;
	ImageView img_baitiao;

	TextView txt_baitiao_money;


	/**
	 * Holds one view per ShopCartSelectItem, in the same order as ShopCart.getCartSelectItems().
	 * submitOrder reads each group's mark by that shared index, so the two lists must stay
	 * aligned.
	 */
	List<SubmitOrderCartItemView> cartItemViews;
	BaseClient client;

	/**
	 * These integers are only compared locally. The server receives a string code for the
	 * password-based methods, and WeChat and Alipay go to their own endpoints instead.
	 */
	private static final int PAY_TYPE_WX = 1;//微信支付
	private static final int PAY_TYPE_YUER = 0;//余额支付
	private static final int PAY_TYPE_ALI = 2;//支付宝
	private static final int PAY_TYPE_HUI = 3;//商户汇款账号
	private static final int PAY_TYPE_BAITIAO = 4;//商户白条账号
	int payType = PAY_TYPE_WX;
	/**
	 * Set from the tryCreateOrder response, and overwritten from ShopCart whenever pay() runs.
	 */
	String merchantMoney;
	String hui_merchantMoney;
	/**
	 * One loading dialog shared by the startup requests, order creation and the static payment
	 * helpers, which show and dismiss it themselves.
	 */
	Dialog dialog;

	@Override
	public void initView() {
		setColorTitleBar(R.color.white, true);
		client = new BaseClient();
		// The content and commit button stay hidden until pay() makes them visible after the
		// startup requests finish.
		content_p_child.setVisibility(View.GONE);
		btn_commit.setVisibility(View.GONE);

		loadingView = View.inflate(this, R.layout.view_loading, null);
		content_p.addView(loadingView);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		loadingView.setLayoutParams(lp);
		btn_commit.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		ll_yuer.setOnClickListener(this);
		ll_baitiao.setOnClickListener(this);

		// Hiding the hui row also matters to pay(), which treats a hidden row as unavailable and
		// leaves pay_hui_bool false.
		ll_hui.setVisibility(View.GONE);
		hui_g.setVisibility(View.GONE);
		ll_alipay.setOnClickListener(this);
		//左上角返回按钮
		rl_back_submit.setOnClickListener(this);
		if (App.user.getMerchantName() != null && App.user.getMerchantName().length() > 0) {
			shop_name.setText(App.user.getMerchantName());
		}
		//收货地址
		shou_address_layout.setOnClickListener(this);
		// With no saved address, receiverId stays 0, so refreshAddress later shows the add-address
		// prompt instead.
		if (ShopCart.supplyAddress != null) {
			receiverAddress = ShopCart.supplyAddress.getReceiverAddress();
			receiverDetailAddress = ShopCart.supplyAddress.getReceiverDetailAddress();
			receiverId = ShopCart.supplyAddress.getId();
			receiverMobile = ShopCart.supplyAddress.getReceiverMobile();
			receiverName = ShopCart.supplyAddress.getReceiverName();
			receiverSex = ShopCart.supplyAddress.getReceiverSex();
		}
		cartItemViews = new ArrayList<>();

		// Each group gets its own item view, added to items_view and cartItemViews in the same
		// loop so their indexes match.
		for (int i = 0; i < ShopCart.getCartSelectItems().size(); i++) {
			ShopCart.ShopCartSelectItem selectItem = ShopCart.getCartSelectItems().get(i);
			SubmitOrderCartItemView cartItemView = new SubmitOrderCartItemView(this, selectItem);
			View view = cartItemView.getView();
			items_view.addView(view);
			cartItemViews.add(cartItemView);
		}
		dialog = DialogUtil.createLoadingDialog(this, "请稍后");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				//拦截返回键，加载中不能关闭
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} else {
					return false;
				}
			}
		});
		dialog.show();
		// Both requests start back to back, and their callbacks coordinate only through
		// paymentMsgDone and rechargeInfoDone.
		loadingData_a();
		loadingData_b();

		// The prices are still null at this point. pay() re-applies the current selection once the
		// price request has filled them in.
		payType = PAY_TYPE_WX;
		setSelectImg(img_weixin);
	}

	/**
	 * Fetches the largest recharge bonus into cMoney. For store type 4 it makes no request and
	 * marks itself done at once, so only the price request gates pay().
	 */
	void loadingData_b(){
		if (App.user.getStoreType() == 4) {
			rechargeInfoDone = true;
			return;
		}
		BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
		p.put("merchantId", App.user.getMerchantId());
		client.otherHttpRequest("http://203.0.113.10:8604/rechargeController.do?getGiveMaxWorthTotal", p, new Response() {
			@Override
			public void onSuccess(Object t) {
				rechargeInfoDone = true;
				// Dismiss only when the price request is already done; otherwise that callback
				// dismisses when it finishes.
				if(paymentMsgDone)
					dialog.dismiss();
				try {
					Log.e("cqjf", "rechargeController.do?getGiveMaxWorthTotal " + t);
					JSONObject o = new JSONObject((String) t);
					if (o.optBoolean("success")) {
						// cMoney stays null when success is false, and pay() then hides the bonus
						// text.
						cMoney = o.optJSONObject("obj").optString("giveWorthTotal");
					}
					if(paymentMsgDone)
						pay();
				} catch (Exception e) {
					e.printStackTrace();
					if(paymentMsgDone)
						pay();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (msg != null)
					ToastUtil.show(SubmitOrderActivity2.this, msg, true);
				// A failed request still counts as done, so the price request is not left waiting
				// on it.
				rechargeInfoDone = true;
				if(paymentMsgDone) {
					dialog.dismiss();
					pay();
				}
			}
		});
	}

	/**
	 * Sends every selected item as an item-id to count map and gets back the price, discount and
	 * coupon figures for each payment method.
	 */
	void loadingData_a() {
		BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();

		List<ShopCart.ShopCartSelectItem> selectItems = ShopCart.getCartSelectItems();

		JSONObject object = new JSONObject();

		//拼接选中商品 {itemId:count, itemId:count, ...}
		for (int i = 0; i < selectItems.size(); i++) {
			ShopCart.ShopCartSelectItem selectItem = selectItems.get(i);
			//取出选中的商品
			List<ShopCart.ShopCartItem> cartItems = selectItem.cartSelectItems;
			for (int j = 0; j < cartItems.size(); j++) {
				ShopCart.ShopCartItem cartItem = cartItems.get(j);
				try {
					// A put that throws is ignored, so that item is left out. The same id
					// appearing twice replaces the earlier count.
					object.put(cartItem.id+"", cartItem.count);
				} catch (Exception e) {
				}
			}
		}

		try {
			Log.e("cqjf", "itemInfos=" + object.toString());
			p.put("userId", App.user.getUserId());
			p.put("source", 0);
			p.put("chooseItemDatas", object.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		client.postHttpRequest("http://203.0.113.10:8606/orderController.do?paymentMsg", p, new Response() {
			@Override
			public void onSuccess(Object t) {
				paymentMsgDone = true;
				if(rechargeInfoDone)
					dialog.dismiss();
				try {
					JSONObject o = new JSONObject((String) t);
					// Only code 0 fills in the prices and can call pay(). Any other code only
					// updates the done flag and the dialog.
					if (0 == o.optInt("code")) {
						JSONObject response = o.optJSONObject("response");
						JSONObject paymentMsg = response.optJSONObject("paymentMsg");
						// Each figure is read as a string with a default of 0, parsed to double,
						// and passed through ShopCart.getTowDouble.
						wechatPayDiscount = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("wechatPayDiscount", "0")));

						alipayDiscount = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("alipayDiscount", "0")));
						banlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("banlanceDiscount", "0")));

						memberBanlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("memberBanlanceDiscount", "0")));

						couponsMoney = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("couponsMoney", "0")));
						String couponsNum = paymentMsg.optString("couponsNum", "0");
						setCouponsCash(couponsMoney, couponsNum);

						paymentMsg.optString("couponsNum", "0");
						// Coupon money is taken off each method's price. For example, a
						// wechatPayPrice of 100 with couponsMoney 10 gives 90 before getTowDouble
						// is applied.
						wechatPayPrice = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("wechatPayPrice", "0")) - Double.parseDouble(couponsMoney));

						alipayPrice = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("alipayPrice", "0")) - Double.parseDouble(couponsMoney));
						banlancePrice = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("banlancePrice", "0")) - Double.parseDouble(couponsMoney));

						memberBanlancePrice = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("memberBanlancePrice", "0")) - Double.parseDouble(couponsMoney));

						// The order total after coupons. setSelectImg later replaces it with the
						// chosen method's price.
						origin = ShopCart.getTowDouble(Double.parseDouble(paymentMsg.optString("totalPrice", "0")) - Double.parseDouble(couponsMoney));
						w_all_price.setText("¥" + origin);
						if(rechargeInfoDone)
							pay();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				if (msg != null)
					ToastUtil.showDebug(SubmitOrderActivity2.this, msg);
				// Failure marks the request done and may dismiss the dialog, but it does not call
				// pay().
				paymentMsgDone = true;
				if(rechargeInfoDone)
					dialog.dismiss();
			}
		});
	}

	/**
	 * Writes the coupon amount only into the first item view, and does nothing when items_view has
	 * no children. The count label is hidden when the count is null, empty or "0".
	 */
	private void setCouponsCash(String couponsMoney, String couponsNum) {
		Log.e("ss1215s", items_view.getChildCount() + " ");
		if (items_view.getChildCount() >= 1) {
			View childAt = items_view.getChildAt(0);
			TextView tv_cash_coupons_wsciv = childAt.findViewById(R.id.tv_cash_coupons_wsciv);
			TextView tv_cash_coupons_num = childAt.findViewById(R.id.tv_cash_coupons_num);
			tv_cash_coupons_wsciv.setText("¥ -" + couponsMoney);
			if (couponsNum == null || couponsNum.isEmpty() || "0".equals(couponsNum)) {
				tv_cash_coupons_num.setVisibility(View.GONE);
			} else {
				tv_cash_coupons_num.setVisibility(View.VISIBLE);
				tv_cash_coupons_num.setText("x " + couponsNum);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The balance, baitiao and hui options change the selection only when their availability
		// flag allows it. WeChat and Alipay can always be chosen.
		switch (v.getId()) {
			case R.id.btn_commit:
				Log.e("cqjf", "确定付款 " + payType + ", " + origin + ", " + receiverAddress);
				MobclickAgent.onEvent(this, "supply_go_pay_money");
				// The order is created with whatever payType and origin are current at the moment
				// of the click.
				submitOrder();
				break;

			case R.id.ll_weixin:
				//设置微信支付
				payType = PAY_TYPE_WX;
				setSelectImg(img_weixin);
				break;
			case R.id.ll_yuer:
				//设置余额支付
				if (pay_yuer_bool) {
					payType = PAY_TYPE_YUER;
					setSelectImg(img_yuer);
				}
				break;

			case R.id.ll_baitiao:
				//设置白条支付
				if (pay_baitiao_bool) {
					payType = PAY_TYPE_BAITIAO;
					setSelectImg(img_baitiao);
				}
				break;


			case R.id.ll_hui:
				//设置微会支付
				if (pay_hui_bool) {
					payType = PAY_TYPE_HUI;
					setSelectImg(img_hui);
				}
				break;
			case R.id.ll_alipay:
				//设置支付宝支付
				payType = PAY_TYPE_ALI;
				setSelectImg(img_alipay);
				break;

			case R.id.add_address:
				//选择新地址
				Intent intent3 = new Intent(this, SupplyAddressManagerActivity.class);
				intent3.putExtra("select_address", "select_address");
				// Both address entries use request code 1. onActivityResult does not check the
				// code and reads only the "address" extra.
				startActivityForResult(intent3, 1);
				break;
			case R.id.shou_address_layout:
				//选择新地址
				Intent intent1 = new Intent(this, SupplyAddressManagerActivity.class);
				intent1.putExtra("select_address", "select_address");
				startActivityForResult(intent1, 1);
				break;
			//返回键
			case R.id.rl_back_submit:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			SupplyAddress address = (SupplyAddress) data.getParcelableExtra("address");
			// A null address keeps the current receiver unchanged.
			if (address == null) return;
			receiverId = address.getId();

			receiverAddress = address.getReceiverAddress();
			receiverDetailAddress = address.getReceiverDetailAddress();
			receiverMobile = address.getReceiverMobile();

			receiverName = address.getReceiverName();
			receiverSex = address.getReceiverSex();
			refreshAddress();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("supply_submit_order");//统计页面
		// A static flag that is consumed once: it is reset, then the receiver is cleared, so
		// refreshAddress shows the add-address prompt.
		if (clear_address_bool) {
			clear_address_bool = false;
			receiverId = 0;
			receiverAddress = null;
			refreshAddress();
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("supply_submit_order");
	}


	/**
	 * Runs for every payment outcome. On both success and failure it empties the cart, sets
	 * SupplyActivity.show_my_orders and closes this and the related shopping screens. Failure also
	 * sets SupplyOrderListActivity.show_ok, while success shows a toast on the main activity.
	 */
	private PayCallBack pay_runnable = new PayCallBack() {//支付回调
		@Override
		public void handler(boolean success) {
			if (error != null)
				Log.e("pay", "支付失败：" + error);
			ShopCart.removeAll();
			SupplyActivity.show_my_orders = true;
			ActivityManager.finishActivity(SubmitOrderActivity2.class);
			ActivityManager.finishActivity(ShopCartActivity2.class);
		    ActivityManager.finishActivity(GoodsDetailActivity.class);
			ActivityManager.finishActivity(SupplyItemSearchActivity.class);
			if (!success) {
				SupplyOrderListActivity.show_ok = true;
			} else {
				ToastUtil.showToast(MainActivity.getThis(), "付款成功");
			}
		}
	};


	/**
	 * mainOrderId is used for the password-based payments, and payId for WeChat and Alipay.
	 */
	String mainOrderId = "";
	String payId = "";
	boolean pay_yuer_bool = false;
	boolean pay_hui_bool = false;
	boolean pay_baitiao_bool = false;

	/**
	 * Builds itemInfos the same way as the price request. It also builds warehouseInfos, which
	 * maps each group's warehouseId to its non-empty mark; for example, group warehouse 7 with
	 * mark "fragile" gives {"7":"fragile"}.
	 */
	private void submitOrder() {
		dialog.show();
		BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();

		List<ShopCart.ShopCartSelectItem> selectItems = ShopCart.getCartSelectItems();

		JSONObject object = new JSONObject();
		JSONObject mark_object = new JSONObject();
		//拼接itemInfos {itemId:count, itemId:count, ...}
		for (int i = 0; i < selectItems.size(); i++) {
			ShopCart.ShopCartSelectItem selectItem = selectItems.get(i);
			//取出选中的商品
			List<ShopCart.ShopCartItem> cartItems = selectItem.cartSelectItems;
			for (int j = 0; j < cartItems.size(); j++) {
				ShopCart.ShopCartItem cartItem = cartItems.get(j);
				try {
					object.put(cartItem.id+"", cartItem.count);
				} catch (Exception e) {
				}
			}
			//订单备注
			String mark = cartItemViews.get(i).getMark();
			if (mark.length() > 0)
				try {
					//仓库warehouseInfos{}
					mark_object.put(selectItem.splitBean.warehouseId+"", mark);
				} catch (Exception e) {
				}
		}

		try {
			Log.e("cqjf", "\nitemInfos=" + object.toString()
					+ "\nwarehouseInfos=" + mark_object.toString());
			p.put("username", App.user.getMerchantName());
			p.put("itemInfos", object.toString());
			p.put("warehouseInfos", mark_object.toString());
			p.put("userId", App.user.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}


		client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/tryCreateOrder.do", p, new Response() {
			@Override
			public void onSuccess(Object t) {
				dialog.dismiss();
				try {
					JSONObject o = new JSONObject((String) t);
					int code = o.optInt("code");
					// Code 0 means the order was created. The amount sent to each payment helper
					// is origin, which is the price of the currently selected method.
					if (code == 0) {
						JSONObject response = o.optJSONObject("response");
						mainOrderId = response.optString("mainOrderId");
						merchantMoney = response.optString("merchantMoney");
						payId = response.optString("payId");
						Log.e("cqjf", "payId=" + payId + "\n" + "origin=" + origin + "\n" + "payType=" + payType + "\n");
						//先判断支付的类型
						if (payType == PAY_TYPE_YUER) {
							MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_yepay");
							showDialog(SubmitOrderActivity2.this, dialog, mainOrderId, origin, 0, "balance", pay_runnable);
						} else if (payType == PAY_TYPE_BAITIAO) {
							showDialog(SubmitOrderActivity2.this, dialog, mainOrderId, origin, 0, "blanknote", pay_runnable);
						} else if (payType == PAY_TYPE_WX) {
							MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_wxpay");
							// The WeChat callback is stored here before the request, and
							// weiXinPayHttp stores it again when the request succeeds.
							WXPayEntryActivity.runnable = pay_runnable;
							weiXinPayHttp(SubmitOrderActivity2.this, dialog, payId, origin, 0, pay_runnable);
						} else if (payType == PAY_TYPE_HUI) {
							MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_huipay");
							showDialog(SubmitOrderActivity2.this, dialog, mainOrderId, origin, 0, "merchant_account_banlance_pay", pay_runnable);
						} else if (payType == PAY_TYPE_ALI) {
							MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_alipay");
							aliPayHttp(SubmitOrderActivity2.this, dialog, payId, origin, 0, pay_runnable);
						}
					} else if (code == 2) {
						// For code 2, msg holds the id of the missing item. Its name is looked up
						// in the cart, and a parse or lookup failure is only logged.
						String id = o.optString("msg");
						try {
							int iid = Integer.parseInt(id);
							String name = ShopCart.getCartItem(iid).srcItem.getName();
							ToastUtil.show(SubmitOrderActivity2.this, "商品 " + name + " 不存在！", true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtil.show(SubmitOrderActivity2.this, o.optString("msg"), true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				if (msg != null)
					ToastUtil.showDebug(SubmitOrderActivity2.this, msg);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Called once both startup requests are done. It reveals the content, loads both balances from
	 * ShopCart, re-applies the current selection so origin picks up the loaded prices, then
	 * decides whether the balance and hui options are available.
	 */
	private void pay() {
		loadingView.setVisibility(View.GONE);
		btn_commit.setVisibility(View.VISIBLE);
		content_p_child.setVisibility(View.VISIBLE);

		merchantMoney = ShopCart.getMerchantMoney();
		//微会账户余额
		hui_merchantMoney = ShopCart.getHuiMerchantMoney();

		// selectImg is not null here because initView already selected the WeChat row.
		setSelectImg(selectImg);
		// origin is still null when the selected method's price never arrived. It then falls back
		// to the cart's selected total minus couponsMoney.
		if (origin == null) {
			origin = ShopCart.getTowDouble(Double.parseDouble(ShopCart.getSelectAllPrice()) - Double.parseDouble(couponsMoney));
		}
		w_all_price.setText("¥" + origin);
		Log.e("sssss2", origin + "    " + couponsMoney);
		double money = 0.00;
		//微会
		double yu_hui = 0.00;
		try {
			// merchantMoney is parsed first, so if it is not numeric the rest of the block is
			// skipped and money and yu_hui stay 0.00.
			Double.parseDouble(merchantMoney);
			//微会
			yu_hui = Double.parseDouble(hui_merchantMoney);
			money = Double.parseDouble(origin);
			//余额够付时可选余额支付
			pay_yuer_bool = money <= Double.parseDouble(merchantMoney);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The hui option is unavailable when the amount is more than the hui balance or when its
		// row is hidden, which initView does. For example, money 120 against a yu_hui of 80 takes
		// this branch.
		if(money>yu_hui||ll_hui.getVisibility()==View.GONE) {
			pay_hui_bool = false;
			txt_hui_money.setTextColor(getResources().getColor(R.color.font_black_5));
			txt_hui_money.setText(ShopCart.getTowDouble(yu_hui)+" (余额不足)");
			ico_hui.setImageResource(R.drawable.un_wallet);
			// Store type 4 gets no recharge button, in line with loadingData_b skipping the bonus
			// request for that type.
			if(App.user.getStoreType() != 4) {
				img_hui.setVisibility(View.GONE);
				hui_go_btn.setVisibility(View.VISIBLE);
				// The bonus text appears only when cMoney parses to a value greater than zero.
				if(cMoney != null && cMoney.trim().length() > 0) {
					if(Double.parseDouble(cMoney) > 0){
						hui_go_btn_ti.setText("充值最高送 ¥" + cMoney + "元");
						hui_go_btn_ti.setVisibility(View.VISIBLE);
					} else {
						hui_go_btn_ti.setVisibility(View.GONE);
					}
				} else {
					hui_go_btn_ti.setVisibility(View.GONE);
				}
			}
		} else {
			// When hui can cover the order it is selected automatically, replacing the WeChat
			// default.
			pay_hui_bool = true;
			txt_hui_money.setText("可用余额："+ShopCart.getTowDouble(yu_hui));
			payType = PAY_TYPE_HUI;
			setSelectImg(img_hui);
			hui_go_btn.setVisibility(View.GONE);
			hui_go_btn_ti.setVisibility(View.GONE);

		}
		hui_go_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the recharge screen and finishes this one.
				startActivity(new Intent(SubmitOrderActivity2.this, CMoneyActivity2.class));
				finish();
			}
		});
		refreshAddress();

		items_view.requestLayout();
	}

	ImageView selectImg = null;



	/**
	 * Unchecks the previous icon, checks iv and hides every discount hint, then sets the hint and
	 * origin from payType rather than from iv. Callers must therefore set payType before calling.
	 * Baitiao reuses the balance discount and price.
	 */
	void setSelectImg(ImageView iv) {
		if (selectImg != null)
			selectImg.setImageResource(R.mipmap.engine_option);
		selectImg = iv;
		selectImg.setImageResource(R.mipmap.icon_select_selected);
		txt_hui_ti.setVisibility(View.GONE);
		txtali_pay_ti.setVisibility(View.GONE);
		txtwx_pay_ti.setVisibility(View.GONE);
		txt_yuer_ti.setVisibility(View.GONE);
		txt_baitiao_ti.setVisibility(View.GONE);
		switch (payType) {
			case PAY_TYPE_WX:
				SupplyGoPayActivity.setLj(txtwx_pay_ti, wechatPayDiscount, w_all_price, wechatPayPrice);
				origin = wechatPayPrice;
				break;
			case PAY_TYPE_YUER:
				SupplyGoPayActivity.setLj(txt_yuer_ti, banlanceDiscount, w_all_price, banlancePrice);
				origin = banlancePrice;
				break;
			case PAY_TYPE_ALI:
				SupplyGoPayActivity.setLj(txtali_pay_ti, alipayDiscount, w_all_price, alipayPrice);
				origin = alipayPrice;
				break;
			case PAY_TYPE_HUI:
				SupplyGoPayActivity.setLj(txt_hui_ti, memberBanlanceDiscount, w_all_price, memberBanlancePrice);
				origin = memberBanlancePrice;
				break;
			case PAY_TYPE_BAITIAO:
				SupplyGoPayActivity.setLj(txt_baitiao_ti, banlanceDiscount, w_all_price, banlancePrice);
				origin = banlancePrice;
				break;
		}
		// Whatever setLj shows, the total label ends up as ¥ followed by the chosen price.
		w_all_price.setText("¥" + origin);
		Log.e("sssss3", origin + "    " + couponsMoney);
		// While the recharge button is showing, the hui discount hint is still shown, but only
		// when that discount exists and is greater than zero.
		if(hui_go_btn.getVisibility() == View.VISIBLE){
			//进行校验
			if(memberBanlanceDiscount == null || memberBanlanceDiscount.length() <= 0) return;
			double outMoney = SupplyGoPayActivity.toInt(memberBanlanceDiscount);
			if(outMoney <= 0) return;
			txt_hui_ti.setText("立减：¥" + ShopCart.getTowDouble(outMoney));
			txt_hui_ti.setVisibility(View.VISIBLE);
		}


	}

	private void refreshAddress() {
		// The saved address is shown only when both the id and the address are set. Otherwise the
		// add prompt is shown, and this is where it gets its click listener.
		if (receiverId > 0 && receiverAddress != null) {
			Log.e("cqjf", "存在地址");
			shou_address_layout.setVisibility(View.VISIBLE);
			add_address.setVisibility(View.GONE);
			order_address.setText(receiverAddress + receiverDetailAddress);
			tv_order_person_submit.setText(receiverName + "      " + receiverMobile);
		} else {
			Log.e("cqjf", "不存在地址");
			shou_address_layout.setVisibility(View.GONE);
			add_address.setVisibility(View.VISIBLE);
			add_address.setOnClickListener(this);
		}
	}

	View loadingView;
	//优惠价格
	String wechatPayDiscount;
	private String couponsNum;
	String alipayDiscount;
	String banlanceDiscount;
	String memberBanlanceDiscount;
	String couponsMoney;
	String deliveryFee;
	//实际价格
	String wechatPayPrice;
	String alipayPrice;
	String banlancePrice;
	String memberBanlancePrice;
	/**
	 * The amount passed to every payment endpoint, kept equal to the selected method's price.
	 */
	String origin;
	//收货地址
	String receiverAddress;
	String receiverDetailAddress;
	int receiverId;
	String receiverMobile;
	String receiverName;
	String receiverSex;
	/**
	 * These flags let whichever startup request finishes second reveal the screen.
	 */
	boolean paymentMsgDone = false;
	boolean rechargeInfoDone = false;
	//充值最高赠送金额
	String cMoney = null;

	/**
	 * A static flag that other screens can set to make this one drop its selected address the next
	 * time it resumes.
	 */
	public static boolean clear_address_bool = false;

	/**
	 * A static helper so other screens can reuse it. It shows a payment-password dialog with the
	 * amount. A null password is treated as a cancel and reports false; any other password goes to
	 * balancePayHttp with the given payType code.
	 */
	public static final void showDialog(final Activity activity, final Dialog dialog, final String id, final String origin, final int payParams, final String payType, final PayCallBack runnable) {
		InputPayPasswordDialog ds = new InputPayPasswordDialog(activity, new InputPayPasswordDialog.InputPasswordCallBack() {
			@Override
			public boolean showFindPass() {
				return true;
			}

			@Override
			public void findPass() {
				Intent intent = new Intent(activity, FoundPayPassWordActivity.class);
				activity.startActivity(intent);
			}

			@Override
			public void inputPassword(String password) {
				MobclickAgent.onEvent(activity, "supply_go_pay_password");
				if (password == null) {
					if (runnable != null)
						runnable.handler(false);
					return;
				}
				balancePayHttp(activity, dialog, password, id, origin, payParams, payType, runnable);

			}
		});
		ds.setShowMoney(origin);

		ds.show();

	}

	/**
	 * The password is sent as the MD5 of itself joined with a fixed suffix, and payType is sent
	 * only when it is not null. optString turns a boolean true into "true", so a success field
	 * sent as either boolean or string is accepted.
	 */
	public static void balancePayHttp(final Activity activity, final Dialog dialog, final String payPassword, String id, final String origin, final int payParams, String payType, final PayCallBack runnable) {
		dialog.show();
		BaseClient client = new BaseClient();
		//params: id, origin, userId, payParams, payPassword (md5值), payType
		BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
		p.put("id", id);
		p.put("origin", origin);
		p.put("userId", App.user.getUserId());
		p.put("payParams", payParams);
		p.put("payPassword", MD5.GetMD5Code(payPassword + "PAY_PASSWORD_SALT"));
		if (payType != null)
			p.put("payType", payType);
		client.httpRequest(activity, "http://203.0.113.10:8606/orderController.do?balanceConfirmPayForAndroid", p, new Response() {
			@Override
			public void onFailure(HttpException error, String msg) {
				if (msg != null)
					ToastUtil.show(activity, msg);
				dialog.dismiss();
				if (runnable != null)
					runnable.handler(false);
			}

			@Override
			public void onSuccess(Object t) {
				dialog.dismiss();
				try {
					JSONObject obj = new JSONObject(t.toString());
					if ("true".equals(obj.optString("success"))) {
						if (runnable != null) {
							runnable.handler(true);
							// Runs only when a callback exists, after it has been called. For
							// example, a money of "200" with origin "50" becomes "150.0" because
							// of String.valueOf(double).
							App.user.setMoney(String.valueOf(Double.valueOf(App.user.getMoney()) - Double.valueOf(origin)));
						}
					} else {
						String msg = obj.optString("msg");
						ToastUtil.showToast(activity, msg);
						if (runnable != null) {
							runnable.handler(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (runnable != null) {
						runnable.handler(false);
					}
				}
			}
		});

	}

	/**
	 * Does not show the dialog itself; it only dismisses it. On success it hands the server's
	 * "obj" payment parameters to WeiXinPay.
	 */
	public static void weiXinPayHttp(final Activity activity, final Dialog dialog, String salesOrderId, final String origin, int payParams, final PayCallBack cb) {
		BaseClient client = new BaseClient();
		//params: payId, origin, userId, payParams, code
		BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
		p.put("payId", salesOrderId);
		p.put("origin", origin);
		p.put("userId", App.user.getUserId());
		p.put("payParams", payParams);
		p.put("code", "1");

		Log.e("cqjf", "origin=" + origin + ", 订单ID  " + salesOrderId);

		client.httpRequest(activity, "http://203.0.113.10:8606/orderController.do?weixinConfirmPay", p, new Response() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				if (cb != null)
					cb.handler(false);
			}

			@Override
			public void onSuccess(Object t) {
				try {
					Log.e("zhumg", "wx " + (String) t);
					JSONObject obj = new JSONObject(t.toString());
					if (obj.optBoolean("success")) {
						dialog.dismiss();
						ToastUtil.show(activity, "正在发起微信付款，请稍候！");
						// The entry activity reads these statics to report the WeChat result to
						// cb.
						WXPayEntryActivity.pay = true;
						WXPayEntryActivity.runnable = cb;
						WeiXinPay(activity, new JSONObject(t.toString()).getJSONObject("obj"), cb);
					} else {
						ToastUtil.show(activity, obj.optString("msg"));
						dialog.dismiss();
						if (cb != null)
							cb.handler(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
					if (cb != null)
						cb.handler(false);
				}
			}
		});
	}

	/**
	 * Checks that WeChat is installed and supports the pay API before building the PayReq. In both
	 * failure cases the toast and the false callback happen only when cb is not null.
	 */
	public static void WeiXinPay(Context activity, JSONObject obj, PayCallBack cb) {
		try {
			IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");
			wxapi.registerApp("WECHAT_APP_ID");
			if (!wxapi.isWXAppInstalled()) {
				if (cb != null) {
					ToastUtil.showToast(activity, "没有安装微信");
					cb.handler(false);
				}
				return;
			}
			if (!wxapi.isWXAppSupportAPI()) {
				if (cb != null) {
					ToastUtil.showToast(activity, "当前微信版本不支持付款功能");
					cb.handler(false);
				}
				return;
			}
			PayReq req = new PayReq();
			try {
				Log.e("cqhy", "---------------------->>>>>");
				// A missing key makes getString throw, so the request is never sent and cb gets
				// false.
				req.appId = obj.getString("appid");
				req.partnerId = obj.getString("partnerid");
				req.prepayId = obj.getString("prepayid");
				req.nonceStr = obj.getString("noncestr");
				req.timeStamp = obj.getString("timestamp");
				req.packageValue = obj.getString("package");
				req.sign = obj.getString("sign");
				req.extData = "app data";
				wxapi.sendReq(req);
			} catch (JSONException e) {
				e.printStackTrace();
				if (cb != null) {
					cb.handler(false);
				}
			}
		} catch (Exception e) {
			// Any other failure only shows a toast; the callback is not called.
			ToastUtil.showToast(activity, "调起微信支付失败，请重新支付");
		}


	}

	/**
	 * Shows the dialog, asks the server for the Alipay order string, and passes the "obj" string
	 * to AlipayUtil with cb as the callback for when payment finishes. A parse failure reports
	 * false.
	 */
	public static void aliPayHttp(final Activity activity, final Dialog dialog, String salesOrderId, final String origin, int payParams, final PayCallBack cb) {
		dialog.show();
		BaseClient client = new BaseClient();
		//params: payId, origin, payParams, callBackUrl
		BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
		p.put("payId", salesOrderId);
		p.put("origin", origin);
		p.put("payParams", payParams);
		p.put("callBackUrl", "");
		Log.e("cqjf", "origin=" + origin + ", 订单ID  " + salesOrderId);

		client.httpRequest(activity, "http://203.0.113.10:8606/orderController.do?aliConfirmPay", p, new Response() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				if (cb != null)
					cb.handler(false);
			}

			@Override
			public void onSuccess(Object t) {
				dialog.dismiss();
				try {
					Log.e("cqjf", (String) t);
					JSONObject obj = new JSONObject((String) t);
					AlipayUtil aliPay = new AlipayUtil(activity);
					aliPay.payDoneCallBack = cb;
					aliPay.payMsgType = 0;
					aliPay.start(obj.optString("obj"));

				} catch (Exception e) {
					dialog.dismiss();
					e.printStackTrace();
					if (cb != null) {
						cb.handler(false);
					}
				}
			}
		});

	}

}
