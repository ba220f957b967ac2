/*
 * Stacks a fixed-height strip of equal-width text tabs above a ViewPager that fills the rest of
 * the view. addItemsView builds one tab per title and a pager adapter over the fragments list. Tab
 * taps and setCurrentItem move the pager, and mark recolours the tab of the current page; it is
 * called from the page listener, setCurrentItem and addItemsView. The text size must be set before
 * addItemsView to reach the tabs. The context must be a FragmentActivity, since the adapter takes
 * its support fragment manager.
 */
package com.melsaro.biz.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A row of tabs over a pager of fragments; a tab tap turns to its page and the page's tab is marked. */
public class TopTabView extends LinearLayout {
    private final LinearLayout tabs;
    private final ViewPager viewPager;
    private float textSize;

    public TopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(0xFFFFFFFF);
        viewPager = new ViewPager(context);
        // The pager needs an id, because FragmentPagerAdapter builds its fragments' tags from the
        // container id.
        viewPager.setId(View.generateViewId());
        // The tab strip is 44 dp converted to pixels by the density: 132 px at density 3.
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        // Height 0 with weight 1 gives the pager all the height left below the tabs.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
    }

    /** The tabs' text size in pixels. */
    public void setTabTextSize(float px) {
        // Tabs that already exist keep their size; only tabs built later by addItemsView use it.
        textSize = px;
    }

    /** A tab per title over a page per fragment, in the same order. */
    public void addItemsView(List<String> titles, final List<Fragment> fragments) {
        tabs.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of the index, so each tab's listener turns to its own page.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // Zero, the default, keeps the TextView's own text size.
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 shares the row equally among the tabs.
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The limit equals the page count, so every page stays alive once it has been created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Marks the tab of the page the pager already shows, which is 0 on a pager that has not
        // yet been moved.
        mark(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Marks the tab at once instead of waiting for the page listener.
        mark(item);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The tab at position gets the selected colour and every other tab the plain one; a position
     * past the last tab leaves none marked.
     */
    private void mark(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? 0xFF1A81C7 : 0xFF333333);
        }
    }
}
