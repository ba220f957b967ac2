/*
 * Assigns MaterialActivity's eight package-private view fields from their layout ids, and unbind
 * nulls them again. findRequiredView fails with the quoted field description when an id is absent
 * from the view tree, and castView checks the view's type before assigning it.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class MaterialActivity$$ViewBinder<T extends MaterialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.et_name_driver = finder.castView((View) finder.findRequiredView(source, R.id.et_name_driver, "field 'et_name_driver'"), R.id.et_name_driver, "field 'et_name_driver'");
        target.et_license_plate_driver = finder.castView((View) finder.findRequiredView(source, R.id.et_license_plate_driver, "field 'et_license_plate_driver'"), R.id.et_license_plate_driver, "field 'et_license_plate_driver'");
        target.et_load_driver = finder.castView((View) finder.findRequiredView(source, R.id.et_load_driver, "field 'et_load_driver'"), R.id.et_load_driver, "field 'et_load_driver'");
        target.tv_model_length_driver = finder.castView((View) finder.findRequiredView(source, R.id.tv_model_length_driver, "field 'tv_model_length_driver'"), R.id.tv_model_length_driver, "field 'tv_model_length_driver'");
        target.tv_length_driver = finder.castView((View) finder.findRequiredView(source, R.id.tv_length_driver, "field 'tv_length_driver'"), R.id.tv_length_driver, "field 'tv_length_driver'");
        target.tv_ok_add_driver = finder.castView((View) finder.findRequiredView(source, R.id.tv_ok_add_driver, "field 'tv_ok_add_driver'"), R.id.tv_ok_add_driver, "field 'tv_ok_add_driver'");
        target.rcv_pic_vehicle_driver = finder.castView((View) finder.findRequiredView(source, R.id.rcv_pic_vehicle_driver, "field 'rcv_pic_vehicle_driver'"), R.id.rcv_pic_vehicle_driver, "field 'rcv_pic_vehicle_driver'");
        target.rcv_pic_license_driver = finder.castView((View) finder.findRequiredView(source, R.id.rcv_pic_license_driver, "field 'rcv_pic_license_driver'"), R.id.rcv_pic_license_driver, "field 'rcv_pic_license_driver'");
    }

    @Override
    public void unbind(T target) {

        target.et_name_driver = null;
        target.et_license_plate_driver = null;
        target.et_load_driver = null;
        target.tv_model_length_driver = null;
        target.tv_length_driver = null;
        target.tv_ok_add_driver = null;
        target.rcv_pic_vehicle_driver = null;
        target.rcv_pic_license_driver = null;
    }
}
