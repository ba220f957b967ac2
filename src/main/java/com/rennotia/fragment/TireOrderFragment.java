/*
 * Builds a six-tab order screen in which each tab title is paired by position with a
 * SupplyOrderListFragment created for one order status string and number. The tabs go to a
 * TopTabView, which then selects the tab reported by the host MyOrderActivity. The root view is
 * inflated once and reused, and this fragment passes itself to every list fragment as their
 * GoToTow callback.
 */
package com.rennotia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.TopTabView;
import com.talletia.business.supply.SupplyOrderAdapter;
import com.talletia.business.supply.SupplyOrderListFragment;
import com.rennotia.activity.MyOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮胎订单列表
 */

public class TireOrderFragment extends Fragment implements SupplyOrderAdapter.GoToTow{

    /**
     * Kept so that a later onCreateView returns the same tabs rather than building new list
     * fragments.
     */
    private View view;
    SupplyOrderListFragment all_fragment;
    SupplyOrderListFragment left_fragment;
    SupplyOrderListFragment right_fragment;
    SupplyOrderListFragment evaluate_fragment;
    SupplyOrderListFragment cancel_fragment;
    SupplyOrderListFragment return_fragment;
    private TopTabView tabView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detach the reused view from its old parent before it is added again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_tire_order_layout, container, false);
            initView();
        }

        return view;
    }

    private void initView() {
        // Any exception while building the tabs is caught and ignored, which leaves the tab view
        // only partly set up.
        try {
            tabView=view.findViewById(R.id.order_tab_viewpager);
            tabView.setTabTextSize(getResources().getDimension(R.dimen.size_13));
            // addItemsView pairs titles with fragments by index, so the two lists must stay in the
            // same order and have the same length.
            List<String> tabList = new ArrayList<>();
            tabList.add("全部");
            tabList.add("待收货");
            tabList.add("已完成");
            tabList.add("已确认");
            tabList.add("已取消");
            tabList.add("已退货");
            List<Fragment> fragmentList = new ArrayList<>();
            all_fragment = new SupplyOrderListFragment(getActivity(), this, "all",0);
            left_fragment = new SupplyOrderListFragment(getActivity(), this, "pay",0);
            // Two tabs share the "confirm" status and differ only in the last argument, 1 or 2.
            right_fragment = new SupplyOrderListFragment(getActivity(), this, "confirm",1);
            evaluate_fragment = new SupplyOrderListFragment(getActivity(), this, "confirm",2);
            cancel_fragment = new SupplyOrderListFragment(getActivity(), this, "cancel",0);
            return_fragment = new SupplyOrderListFragment(getActivity(), this, "refund",0);
            fragmentList.add(all_fragment);
            fragmentList.add(left_fragment);
            fragmentList.add(right_fragment);
            fragmentList.add(evaluate_fragment);
            fragmentList.add(cancel_fragment);
            fragmentList.add(return_fragment);
            tabView.addItemsView(tabList, fragmentList);
            // Assumes the host is a MyOrderActivity; any other host throws a ClassCastException,
            // which the catch above swallows after the tabs are already added.
            MyOrderActivity myOrderActivity=(MyOrderActivity)getActivity();
            tabView.setCurrentItem(myOrderActivity.getCurrentItem());
        } catch (Exception e) {

        }
    }

    private int currentItem=0;
    public static TireOrderFragment newInstance(){
        return new TireOrderFragment();
    }

    /**
     * Left empty, so a goToTow call from any of the six list fragments has no effect here.
     */
    @Override
    public void goToTow() {

    }
}
