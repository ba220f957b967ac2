// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served on any registry): told of a tab tap.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
