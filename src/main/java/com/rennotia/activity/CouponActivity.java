/*
 * Shows the user's coupons on three swipeable tabs. initView builds one CouponFragment per tab,
 * passing 1, 2 or 3, puts them in a FragmentPagerAdapter and links the pager to the sliding tab
 * bar, which takes its labels from mTitles by the same position. The tab and click callbacks do
 * nothing.
 */
package com.rennotia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;
import com.rennotia.fragment.CouponFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity implements View.OnClickListener,OnTabSelectListener{
    SlidingTabLayout stl_tab_bar_coupon;
    ViewPager vp_content_pager_coupon;
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * These titles must keep the same order and count as mFragments, since getPageTitle indexes
     * this array by pager position.
     */
    private final String[] mTitles = {"可使用", "已使用", "已过期"};
    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("我的优惠券");
        setLeftBack();

        // The arguments 1, 2 and 3 go with the tabs at positions 0, 1 and 2.
        mFragments.add(new CouponFragment(1));
        mFragments.add(new CouponFragment(2));
        mFragments.add(new CouponFragment(3));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_coupon.setAdapter(mAdapter);
        stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
        vp_content_pager_coupon.setCurrentItem(0);
        stl_tab_bar_coupon.setOnTabSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:break;
        }
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon;
    }

    @Override public void onTabSelect(int position) {
    }
    @Override public void onTabReselect(int position) {
    }
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm ) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list, so each added fragment also needs a matching
            // title in mTitles.
            return mFragments.size() ;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the instance already built in mFragments rather than creating a new
            // fragment.
            return mFragments.get(position);
        }
    }
}
