package com.talletia.business.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.melsaro.biz.widget.NoScrollViewPager;

import java.util.List;

/** Joins a tab row to a pager of fragments: a tab tap shows its page, unless the tab has its own tap. */
public class TabViewPager {
    private final NoScrollViewPager pager;
    private final IconButtonGroupView tabs;

    public TabViewPager(FragmentActivity activity, NoScrollViewPager pager, IconButtonGroupView tabs,
                        final List<Fragment> fragments) {
        this.pager = pager;
        this.tabs = tabs;
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        for (int i = 0; i < fragments.size(); i++) {
            final int page = i;
            tabs.setOnButtonClickListener(i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPagerCurrentItem(page);
                }
            });
        }
    }

    /** The tap of the tab at index, in place of showing its page. */
    public void setSelfClickListener(int index, View.OnClickListener listener) {
        tabs.setOnButtonClickListener(index, listener);
    }

    public void setPagerCurrentItem(int index) {
        pager.setCurrentItem(index);
        tabs.setSelected(index);
    }
}
