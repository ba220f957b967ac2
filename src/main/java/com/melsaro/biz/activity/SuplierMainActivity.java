/*
 * Supplier home screen with four bottom tabs: orders, products, supplier shop and user centre.
 * initView builds the four fragments, their labels and their icon pairs in matching order and
 * hands them to TabViewPager, which links the pager to the icon tab bar. It also sets up printing.
 * A second back press within three seconds exits the app. Activity results go to the Lifeng
 * printer when that device is active, and results with code 100 go to the user-centre fragment.
 */
package com.melsaro.biz.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.NoScrollViewPager;
import com.talletia.business.base.ActivityManager;
import com.talletia.business.supliershop.SupplierShopFragment;
import com.talletia.business.suplierusercenter.UserCenterFragment;
import com.talletia.business.supplierlist.SupplyMainFragment;
import com.talletia.business.supply.products.SupplyBussinessProductManageFragment;
import com.talletia.business.widget.IconButtonGroupView;
import com.talletia.business.widget.IconButtonView;
import com.talletia.business.widget.TabViewPager;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.SupplyPrinterHandler;
import com.talletia.jfshangjia_business.printer.lifeng.LifengPrintManager;

import java.util.ArrayList;
import java.util.List;

public class SuplierMainActivity extends com.talletia.business.base.BaseActivity {

	private com.talletia.business.base.BaseFragment supply_bussiness_product_fragment;
	/**
	 * Holds the orders tab, the first entry in fragmentMainList.
	 */
	public com.talletia.business.base.BaseFragment order;
	private com.talletia.business.base.BaseFragment menu;
	private com.talletia.business.base.BaseFragment purchase;
	/**
	 * The user-centre fragment; onActivityResult forwards results with code 100 to it, so initView
	 * must have run first.
	 */
	private com.talletia.business.base.BaseFragment mySelf;
	private com.talletia.business.base.BaseFragment store;
	private String msg;
	public static String NEWORDERID = "neworder";

	@Override
	public int getContentViewId() {
		return R.layout.activity_home;
	}

	/**
	 * Back-press state: 1 means no recent press, 2 means one press is pending inside the timer
	 * window.
	 */
	private int num = 1;
	// 3 秒内再按一次返回键才退出
	private CountDownTimer countDownTimer = new CountDownTimer(3000, 3000) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// When the 3000 ms timer runs out without a second press, the state returns to 1, so
			// the next back press only warns again.
			num = 1;
		}
	};

	@Override
	public void initView() {
		this.setTranslucentStatus();
		// The ViewPager and the icon tab bar are shown, and the layout's other tab strip is
		// hidden.
		NoScrollViewPager noScrollViewPager = findViewById(R.id.wmt_viewpager);
		IconButtonGroupView iconTabLayout = findViewById(R.id.wmt_icotablayout);
		iconTabLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.ll_tabs_main).setVisibility(View.GONE);


			//初始化fragments
		order = new SupplyMainFragment();
		supply_bussiness_product_fragment = new SupplyBussinessProductManageFragment();
		purchase = new SupplierShopFragment();
		mySelf = new UserCenterFragment();
		// Fragments, titles and icon pairs must stay in the same order; index i of each list
		// describes tab i.
		List<Fragment> fragmentMainList = new ArrayList<Fragment>();
		fragmentMainList.add(order);
		fragmentMainList.add(supply_bussiness_product_fragment);
		 fragmentMainList.add(purchase);
		fragmentMainList.add(mySelf);
		//设置labels
		List<String> titles = new ArrayList<String>();
		titles.add(new String("订单"));
		titles.add(new String("商品"));
		titles.add(new String("供应商"));
		titles.add(new String("我的"));
		//设置icons,未选中时的与选中时的成对
		List<Drawable> icons = new ArrayList<Drawable>();
		icons.add(getResources().getDrawable(R.drawable.order));
		icons.add(getResources().getDrawable(R.drawable.order_pre));
		icons.add(getResources().getDrawable(R.drawable.icon_shop));
		icons.add(getResources().getDrawable(R.drawable.icon_shop_pre));
		icons.add(getResources().getDrawable(R.drawable.store));
		icons.add(getResources().getDrawable(R.drawable.store_pre));
		icons.add(getResources().getDrawable(R.drawable.mine));
		icons.add(getResources().getDrawable(R.drawable.mine_pre));
		iconTabLayout.initTopIconButtons(icons, titles,getResources().getColor(R.color.font_color_66), 
				getResources().getColor(R.color.blue),
				12, 12, IconButtonView.ICON_TOP);
		//设置tabs的padding
		iconTabLayout.setPadding(0, 10, 0, 5);
		
        // Given the add order above, index 1 opens the products fragment rather than the orders
        // tab.
        TabViewPager viewpager = new TabViewPager(this, noScrollViewPager, iconTabLayout, fragmentMainList);
        //设置首页
        viewpager.setPagerCurrentItem(1);
        
        
        //click时渐变
        iconTabLayout.setClickAniOpen(true);
		// Printer setup runs once when the view is built; onActivityResult later consults
		// PrintDeviceManager.mger to decide whether the Lifeng device receives results.
		PrintDeviceManager.initManager(this);
		 SupplyPrinterHandler.getPrinterIds(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// First press: move to state 2, start the 3 s window and show the warning. A press at
			// state 2 exits the whole app through ActivityManager.
			if (num == 1) {
				num++;
				countDownTimer.start();
				Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			} else {
				ActivityManager.AppExit(getApplicationContext());
			}
		}
		// Returns false whichever branch ran, marking the key as not handled here.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the active print device is the Lifeng one, it gets the result first, for example
		// from an enable or pairing request it started.
		if(PrintDeviceManager.mger.isLefeng()) {
			LifengPrintManager lifengPrintManager = (LifengPrintManager) PrintDeviceManager.mger.getPrintDevice();
			if(lifengPrintManager != null)
				lifengPrintManager.onActivityResult(requestCode, resultCode, data);
		}

		// Only results with code 100 reach the user-centre fragment; every other result stops
		// here.
		if(resultCode == 100)
			mySelf.onActivityResult(requestCode, resultCode, data);

	}
}
