/*
 * Shows the fragment_pick_up_car layout with the title set to 接车; this class adds no state and no
 * data loading.
 */
package com.rennotia.fragment;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseFragment;

/**
 * 接车
 * <p>
 */
public class PickUpCarFragment extends BaseFragment {


    @Override
    public int getContentViewId() {
        return R.layout.fragment_pick_up_car;
    }

    @Override
    public void initView() {
        setCenterTxt("接车");
    }
}
