/*
 * Binds the two RecyclerView fields of a SelectAreaActivity by id and nulls them on unbind. A
 * missing view makes findRequiredView fail at bind time.
 */
package com.melsaro.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SelectAreaActivity$$ViewBinder<T extends SelectAreaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.rcv_left_data_area = finder.castView((View) finder.findRequiredView(source, R.id.rcv_left_data_area, "field 'rcv_left_data_area'"), R.id.rcv_left_data_area, "field 'rcv_left_data_area'");
        target.rcv_right_data_area = finder.castView((View) finder.findRequiredView(source, R.id.rcv_right_data_area, "field 'rcv_right_data_area'"), R.id.rcv_right_data_area, "field 'rcv_right_data_area'");

    }

    @Override
    public void unbind(T target) {
        target.rcv_left_data_area = null;
        // Nulls both lists so the activity holds no views after unbind.
        target.rcv_right_data_area = null;

    }
}
