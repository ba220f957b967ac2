/*
 * Shows the payment screen for a supply order. First it asks the server for the merchant's
 * giveWorthTotal, and on either a reply or a failure it calls pay(). pay() copies the order
 * amounts and per-method discounts from the launching Intent and preselects WeChat. Tapping a
 * payment row sets payType and calls setSelectImg, which swaps the check image and rewrites the
 * shown total and origin with that method's price. The commit button, hidden until pay() runs,
 * passes orderId or payId and origin to SubmitOrderActivity2 for the chosen method. pay_runnable
 * closes the screen when the payment flow reports back.
 */
package com.talletia.business.supply;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.cmoney.CMoneyActivity2;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.util.PayCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class SupplyGoPayActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the amount to pay; setSelectImg overwrites it with the price of the selected method.
	 */
	TextView w_all_price;
	View btn_commit;
	View ll_weixin;
	ImageView img_weixin;
	View wx_g;
	TextView txtwx_pay_ti;

	TextView txt_yuer_ti;

	View ll_alipay;
	ImageView img_alipay;
	View ali_g;

	TextView txtali_pay_ti;

	View ll_hui;

	ImageView img_hui;
	ImageView ico_hui;
	TextView txt_hui_ti;
	View hui_go_btn;
	TextView hui_go_btn_ti;
	View hui_g;
	TextView txt_yuer_money;

	TextView txt_hui_money;
	
	LinearLayout ll_baitiao;
	ImageView ico_baitiao;
	TextView txt_baitiao_ti;
	TextView txt_baitiao_money;
	ImageView img_baitiao;
	View baitiao_g;
	
	BaseClient client;
	Dialog dialog;

	@Override
	public void initView() {
		setTraditionalTitleBar();
		setLeftBack();
		setCenterTxt("订单付款");

		client = new BaseClient();

		ll_weixin.setOnClickListener(this);
        ll_baitiao.setOnClickListener(this);
		// The member-balance row and its divider stay hidden, and ll_hui gets no click listener
		// here.
		ll_hui.setVisibility(View.GONE);
		hui_g.setVisibility(View.GONE);
		ll_alipay.setOnClickListener(this);

		dialog = DialogUtil.createLoadingDialog(this, "请稍后");
		orderId = getIntent().getStringExtra("orderId");

		// Commit stays hidden until pay() has filled the prices, so a tap cannot submit before
		// origin is set.
		btn_commit.setVisibility(View.GONE);
		btn_commit.setOnClickListener(this);
	
		// pay() runs only from this request's callbacks, so prices appear after the server
		// answers.
		loadingData_a();
		
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_supply_go_pay;
	}

    boolean a_bool;
    boolean b_bool;

	/**
	 * Stores the merchant's giveWorthTotal in cMoney, then calls pay(); on a network failure it
	 * shows an error toast first and still calls pay(), and on a reply it cannot read it calls
	 * pay() with cMoney unset.
	 */
	void loadingData_a() {


		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		client.postHttpRequest(
				"http://203.0.113.10:8604/rechargeController.do?getGiveMaxWorthTotal",
				params, new Response() {

					@Override
					public void onFailure(HttpException error, String msg) {
						 ToastUtil.show(SupplyGoPayActivity.this, "结算订单服务端异常", true);
						dialog.dismiss();
						pay();
					}

					@Override
					public void onSuccess(Object data) {
						dialog.dismiss();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject((String) data);
							boolean success = jsonObject.optBoolean("success");
							if (success) {

								// obj is read only when success is true; otherwise cMoney keeps
								// its empty default.
								JSONObject obj = jsonObject.optJSONObject("obj");
								cMoney = obj.optString("giveWorthTotal");
							}
							pay();
						} catch (Exception e) {
							e.printStackTrace();
							pay();
						}
					}
				});
	}

	
	/**
	 * Reads every amount from the launching Intent as strings: wpp, ap, bp and mbp fill the
	 * WeChat, Alipay, balance and member prices, and wpd, ad, bd and mbd fill their discounts.
	 */
	private void pay(){
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		merchantMoney = intent.getStringExtra("merchantMoney");
		baitiaoMoney = intent.getStringExtra("baitiaoMoney");
		hui_merchantMoney = intent.getStringExtra("accountBalance");
		origin = intent.getStringExtra("origin");

		payId = intent.getStringExtra("payId");
		wechatPayDiscount = intent.getStringExtra("wpd");
		alipayDiscount = intent.getStringExtra("ad");
		banlanceDiscount = intent.getStringExtra("bd");
		memberBanlanceDiscount = intent.getStringExtra("mbd");
		
		wechatPayPrice = intent.getStringExtra("wpp");
		alipayPrice = intent.getStringExtra("ap");
		banlancePrice = intent.getStringExtra("bp");
		memberBanlancePrice = intent.getStringExtra("mbp");
		// The blank note can pay when its balance covers the price it charges.
		pay_baitiao_bool = toInt(baitiaoMoney) >= toInt(banlancePrice);

        w_all_price.setText(origin);
		// payType must be set before setSelectImg, which switches on it to pick the price to show.
		payType = PAY_TYPE_WX;
        setSelectImg(img_weixin);

		// Opens CMoneyActivity2 and closes this screen instead of returning to it.
		hui_go_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SupplyGoPayActivity.this,
						CMoneyActivity2.class));
				finish();
			}
		});

		btn_commit.setVisibility(View.VISIBLE);

		dialog.dismiss();		
	}
    
	/**
	 * Parses a decimal despite the name: "12.5" gives 12.5, while null or "abc" throws inside,
	 * prints the trace and gives 0.
	 */
	public static double toInt(String s){
		try{
			return Double.parseDouble(s);
		}catch (Exception e) {
			 e.printStackTrace();
			 return 0;
		}
	}
	/**
	 * Always writes m after ¥ (a null m shows "¥null"). The discount label is shown only when j
	 * parses above zero: j "3" shows 立减：¥ plus ShopCart.getTowDouble(3.0). It never hides jt_tv
	 * itself.
	 */
	public static void setLj(TextView jt_tv,String j,TextView m_tv,String m){
		
		m_tv.setText("¥"+m);
		
		if(j==null || j.length() <=0){
			return;
		}
		
		double js = toInt(j);
		if(js <=0){
			return;
		}		
		jt_tv.setText("立减：¥"+ShopCart.getTowDouble(js));
		jt_tv.setVisibility(View.VISIBLE);
	}

	String merchantMoney;
	String baitiaoMoney;
	String hui_merchantMoney;
	String memberBanlanceDiscount;
	String memberBanlancePrice;
	String wechatPayDiscount;
	String alipayDiscount;
	String banlanceDiscount;
	String wechatPayPrice;
	String alipayPrice;
	String banlancePrice;
	String payId = "";
	String origin;
	/**
	 * Payment method codes that setSelectImg and onClick switch on.
	 */
	private final static int PAY_TYPE_YUER = 0;
	private final static int PAY_TYPE_WX = 1;
	private final static int PAY_TYPE_ALI = 2;
	private final static int PAY_TYPE_HUI = 3;
	private final static int PAY_TYPE_BAITIAO = 4;
	/**
	 * Starts as balance, but pay() sets WeChat before commit becomes visible.
	 */
	int payType = PAY_TYPE_YUER;

	/**
	 * These gate the balance, blank-note and member rows in onClick; they start false, so those
	 * rows ignore taps until set. pay() sets the blank note's.
	 */
	boolean pay_yuer_bool = false;
	boolean pay_hui_bool = false;
	boolean pay_baitiao_bool = false;
	
	String orderId = "";
	String cMoney = "";
	/**
	 * Remembers the checked image so the next selection can reset it to the unchecked drawable.
	 */
	ImageView selectImg = null;
	/**
	 * Expects payType to hold the new method already. Copies that method's price into origin,
	 * which commit sends, after setLj has shown it as the total.
	 */
	void setSelectImg(ImageView img){
		if(selectImg != null){
			selectImg.setImageResource(R.drawable.shop_button_choice_none);
		}
		
		selectImg = img;
		
		selectImg.setImageResource(R.drawable.shop_button_choice_click);
		
		txt_hui_ti.setVisibility(View.GONE);
		txtali_pay_ti.setVisibility(View.GONE);
		txtwx_pay_ti.setVisibility(View.GONE);
		switch (payType) {
		case PAY_TYPE_YUER:
			setLj(txt_yuer_ti, banlanceDiscount, w_all_price, banlancePrice);
			origin = banlancePrice;
			break;
		case PAY_TYPE_WX:
			setLj(txtwx_pay_ti, wechatPayDiscount, w_all_price, wechatPayPrice);
			origin = wechatPayPrice;
			break;
		case PAY_TYPE_ALI:
			setLj(txtali_pay_ti, alipayDiscount, w_all_price, alipayPrice);
			origin = alipayPrice;
			break;
		case PAY_TYPE_HUI:
			setLj(txt_hui_ti, memberBanlanceDiscount, w_all_price, memberBanlancePrice);
			origin = memberBanlancePrice;
			break;
		case PAY_TYPE_BAITIAO:
			setLj(txt_yuer_ti, banlanceDiscount, w_all_price, banlancePrice);
			origin = banlancePrice;
			break;
			}
		
		// While the member-balance button is visible, its discount label is shown whatever method
		// is chosen, again only for a positive value.
		if(hui_go_btn.getVisibility() == View.VISIBLE){
			if(memberBanlanceDiscount == null || memberBanlanceDiscount.length() <=0){
				return;
			}
			
			double js = toInt(memberBanlanceDiscount);
			if(js <=0){
				return;
			}		
			txt_hui_ti.setText("立减：¥"+ShopCart.getTowDouble(js));
			txt_hui_ti.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shared by every payment path. On any result it flags the order list for refresh, sets
	 * show_ok only when bool is false, and finishes this activity.
	 */
	private PayCallBack pay_runnable = new PayCallBack() {
		@Override
		public void handler(boolean bool) {
			if (error != null) {
				Log.e("pay", "支付失败：" + error);
			}
			if (bool) {
				ToastUtil.showToast(MainActivity.getThis(), "付款成功");
			}
			SupplyOrderListActivity.refresh_list = true;
			
			if(!bool){
				SupplyOrderListActivity.show_ok = true;
			}
			SupplyGoPayActivity.this.finish();

		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Balance, blank-note and member payments send orderId to showDialog with a method string;
		// WeChat and Alipay send payId and show the loading dialog first.
		case R.id.btn_commit:
			MobclickAgent.onEvent(this,"supply_go_pay_money","订单页_去付款");
			if (payType == PAY_TYPE_YUER){
				MobclickAgent.onEvent(this,"supply_go_pay_yepay");
				SubmitOrderActivity2.showDialog(this, dialog, orderId, origin,1, "balance", pay_runnable);
			}else if (payType == PAY_TYPE_BAITIAO){
				MobclickAgent.onEvent(this,"supply_go_pay_yepay");
				SubmitOrderActivity2.showDialog(this, dialog, orderId, origin, 1,"blanknote", pay_runnable);
			} else if (payType == PAY_TYPE_WX){
				dialog.show();
				MobclickAgent.onEvent(this,"supply_go_pay_wxpay");
				// Stored in a static field so WXPayEntryActivity can reach this callback.
				WXPayEntryActivity.runnable = pay_runnable;
				SubmitOrderActivity2.weiXinPayHttp(this, dialog, payId, origin, 1,pay_runnable);
			} else if (payType == PAY_TYPE_ALI){
				dialog.show();
				MobclickAgent.onEvent(this,"supply_go_pay_alipay");
				SubmitOrderActivity2.aliPayHttp(this, dialog, payId, origin,1, pay_runnable);
			} else if (payType == PAY_TYPE_HUI){//会员余额支付
				MobclickAgent.onEvent(this,"supply_go_pay_huipay");
				SubmitOrderActivity2.showDialog(this, dialog, orderId, origin,1, "merchant_account_banlance_pay", pay_runnable);
			}
			break;
		case R.id.ll_weixin:
					payType = PAY_TYPE_WX;
					setSelectImg(img_weixin);
				break;
		case R.id.ll_yuer:
			if(pay_yuer_bool){
				payType = PAY_TYPE_YUER;
				
			}
			break;
		case R.id.ll_baitiao:
            if(pay_baitiao_bool){
				payType = PAY_TYPE_BAITIAO;
				setSelectImg(img_baitiao);
			}
			break;
		case R.id.ll_hui:
			if(pay_hui_bool){
				payType = PAY_TYPE_HUI;
				setSelectImg(img_hui);
			}
			break;
		case R.id.ll_alipay:
				payType = PAY_TYPE_ALI;
				setSelectImg(img_alipay);
			break;
		}
	}
}
