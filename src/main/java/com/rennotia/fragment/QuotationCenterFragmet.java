/*
 * Shows a two-tab enquiry screen: a sliding tab strip over a view pager whose pages are
 * NotQuotedFragment and QuotedFragment, titled from mTitles by position. initView sizes a
 * status-bar spacer, sets the title, fills mFragments and then attaches a pager adapter built on
 * the child fragment manager. The tab select callbacks do nothing.
 */
package com.rennotia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseFragment;
import com.rennotia.utils.ScreenUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 报价中心
 *
 *
 */

public class QuotationCenterFragmet extends BaseFragment implements OnTabSelectListener {

    SlidingTabLayout stl_tab_bar_quotation;
    ViewPager vp_content_pager_quotation;

    /**
     * Read by position in MyPagerAdapter, so its order and length must match mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "未报价", "已报价"
    };
    private MyPagerAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_quotation_center;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar(getActivity());
        View view_height = view.findViewById(R.id.view_height);
        ViewGroup.LayoutParams layoutParams = view_height.getLayoutParams();
        // The spacer takes the status bar's height, so the content below it starts past the status
        // bar.
        layoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
        view_height.setLayoutParams(layoutParams);
        setLeftIcoNull();
        setCenterTxt("我的询价");

        mFragments.add(new NotQuotedFragment());
        mFragments.add(new QuotedFragment());

        // The child fragment manager keeps the two pages nested inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_content_pager_quotation.setAdapter(mAdapter);
        // Linked after setAdapter, since the tab strip builds its tabs from the pager's adapter.
        stl_tab_bar_quotation.setViewPager(vp_content_pager_quotation);
        vp_content_pager_quotation.setCurrentItem(0);
        stl_tab_bar_quotation.setOnTabSelectListener(this);

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount comes from mFragments, so a page without a matching title here would throw
            // ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
