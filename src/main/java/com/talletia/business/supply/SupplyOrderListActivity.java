/*
 * Shows the user's supply orders in six tabs, each a SupplyOrderListFragment given one order state
 * key, and picks the starting tab from an intent extra. initView builds the labels and fragments
 * in matching order and keeps the tab header in step with swipes. Static flags set from outside
 * are checked and reset in onResume, either to reload the pay list or to show a payment-failure
 * dialog. goToTow switches to the unpaid tab and reloads it.
 */
package com.talletia.business.supply;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.melsaro.biz.R;
import com.melsaro.biz.common.PublicDialogUitl;
import com.melsaro.biz.widget.TopTabView;
import com.talletia.business.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SupplyOrderListActivity extends BaseActivity implements SupplyOrderAdapter.GoToTow{
    /**
     * When true on resume, the pay fragment reloads and the flag is reset.
     */
    public static boolean refresh_list;
    public static boolean show_ti;
    /**
     * When true on resume, a payment-failed dialog is shown once and the flag is reset.
     */
    public static boolean show_ok;
    TopTabView tabView;

    SupplyOrderListFragment cancel_fragment, unPay_fragment, right_fragment, all_fragment, return_fragment,left_fragment;

    String orderType;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("我的订单");
        // The extra is looked up under exactly the key "ordreType", so senders must use the same
        // spelling.
        orderType = this.getIntent().getStringExtra("ordreType");
        tabView.setTabTextSize(getResources().getDimension(R.dimen.size_13));
        List<String> strings = new ArrayList<>();
        strings.add("全部");
        strings.add("待付款");
        strings.add("待收货");
        strings.add("已完成");
        strings.add("已取消");
        strings.add("已退货");
        List<Fragment> fragments = new ArrayList<>();
        // Fragments are created in a different order from the one in which they are added. Tab
        // index i shows fragments.get(i): 0 all, 1 unpay, 2 pay, 3 confirm, 4 cancel, 5 refund,
        // which matches the label list.
        all_fragment = new SupplyOrderListFragment(this, this, "all", 0);
        left_fragment = new SupplyOrderListFragment(this, this, "pay", 0);
        right_fragment = new SupplyOrderListFragment(this, this, "confirm", 0);
        cancel_fragment = new SupplyOrderListFragment(this, this, "cancel", 0);
        unPay_fragment = new SupplyOrderListFragment(this, this, "unpay", 0);
        return_fragment = new SupplyOrderListFragment(this, this, "refund", 0);
        fragments.add(all_fragment);
        fragments.add(unPay_fragment);
        fragments.add(left_fragment);
        fragments.add(right_fragment);
        fragments.add(cancel_fragment);
        fragments.add(return_fragment);
        tabView.addItemsView(strings, fragments);

        // Values "0" to "5" select the tab with the same index; null or any other value opens tab
        // 0.
        if (orderType != null) {
            if (orderType.equals("0")) {
                tabView.setCurrentItem(0);
            } else if (orderType.equals("1")) {
                tabView.setCurrentItem(1);
            } else if (orderType.equals("2")) {
                tabView.setCurrentItem(2);
            } else if (orderType.equals("3")) {
                tabView.setCurrentItem(3);
            } else if (orderType.equals("4")) {
                tabView.setCurrentItem(4);
            } else if (orderType.equals("5")) {
                tabView.setCurrentItem(5);
            }else{
                tabView.setCurrentItem(0);
            }
        }else{
            tabView.setCurrentItem(0);
        }

        // Keeps the tab header in step with the page the user swipes to.
        tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh_list) {
            refresh_list = false;
            left_fragment.onVisible();
        }
        if (show_ok) {
            show_ok = false;
            PublicDialogUitl.showDialog(this, null, "付款失败", null, "确定", null);
        }

    }

    @Override
    public void goToTow() {
        // Tab 1 holds the unpay fragment, and onVisible makes it reload.
        tabView.setCurrentItem(1);
        unPay_fragment.onVisible();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_orders;
    }
}
