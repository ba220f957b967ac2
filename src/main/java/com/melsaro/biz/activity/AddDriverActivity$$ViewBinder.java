/*
 * Connects the fields of an AddDriverActivity to the views of its inflated layout, and later
 * releases them. bind looks up each of the twenty ids in source through the Finder, casts the
 * found view to the field's declared type and assigns it to target. unbind sets the same twenty
 * fields back to null. bind must run before the activity touches any of these fields, and after
 * unbind each field is null again.
 */
package com.melsaro.biz.activity;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

/**
 * Generic over AddDriverActivity and its subclasses, so one binder serves them all. It writes the
 * fields directly, which works because they are package-private and this class sits in the same
 * package.
 */
public class AddDriverActivity$$ViewBinder<T extends AddDriverActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception naming the field (the text passed as the last argument)
     * when the id is absent from source, so a layout missing any of these views stops binding at
     * that line. castView then casts the found View to the field's type and uses the same text in
     * its error if the cast fails. Fields assigned before a failing line stay set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every line uses the same look-up-then-cast pattern. The id and label appear twice
        // because both calls report them on failure.
        target.tv_ok_add_driver = finder.castView(finder.findRequiredView(source, R.id.tv_ok_add_driver, "field 'tv_ok_add_driver'"), R.id.tv_ok_add_driver, "field 'tv_ok_add_driver'");
        target.tv_model_length_driver = finder.castView(finder.findRequiredView(source, R.id.tv_model_length_driver, "field 'tv_model_length_driver'"), R.id.tv_model_length_driver, "field 'tv_model_length_driver'");
        target.tv_length_driver = finder.castView(finder.findRequiredView(source, R.id.tv_length_driver, "field 'tv_length_driver'"), R.id.tv_length_driver, "field 'tv_length_driver'");
        target.tv_area_driver = finder.castView(finder.findRequiredView(source, R.id.tv_area_driver, "field 'tv_area_driver'"), R.id.tv_area_driver, "field 'tv_area_driver'");
        target.tv_tip_1 = finder.castView(finder.findRequiredView(source, R.id.tv_tip_1, "field 'tv_tip_1'"), R.id.tv_tip_1, "field 'tv_tip_1'");
        target.rcv_pic_license_driver = finder.castView(finder.findRequiredView(source, R.id.rcv_pic_license_driver, "field 'rcv_pic_license_driver'"), R.id.rcv_pic_license_driver, "field 'rcv_pic_license_driver'");
        target.rcv_pic_vehicle_driver = finder.castView(finder.findRequiredView(source, R.id.rcv_pic_vehicle_driver, "field 'rcv_pic_vehicle_driver'"), R.id.rcv_pic_vehicle_driver, "field 'rcv_pic_vehicle_driver'");
        target.rcv_pic_travel_driver = finder.castView(finder.findRequiredView(source, R.id.rcv_pic_travel_driver, "field 'rcv_pic_travel_driver'"), R.id.rcv_pic_travel_driver, "field 'rcv_pic_travel_driver'");
        target.et_name_driver = finder.castView(finder.findRequiredView(source, R.id.et_name_driver, "field 'et_name_driver'"), R.id.et_name_driver, "field 'et_name_driver'");
        target.et_invitation_code_driver = finder.castView(finder.findRequiredView(source, R.id.et_invitation_code_driver, "field 'et_invitation_code_driver'"), R.id.et_invitation_code_driver, "field 'et_invitation_code_driver'");
        target.et_phone_driver = finder.castView(finder.findRequiredView(source, R.id.et_phone_driver, "field 'et_phone_driver'"), R.id.et_phone_driver, "field 'et_phone_driver'");
        target.et_code_driver = finder.castView(finder.findRequiredView(source, R.id.et_code_driver, "field 'et_code_driver'"), R.id.et_code_driver, "field 'et_code_driver'");
        target.et_license_plate_driver = finder.castView(finder.findRequiredView(source, R.id.et_license_plate_driver, "field 'et_license_plate_driver'"), R.id.et_license_plate_driver, "field 'et_license_plate_driver'");
        target.et_load_driver = finder.castView(finder.findRequiredView(source, R.id.et_load_driver, "field 'et_load_driver'"), R.id.et_load_driver, "field 'et_load_driver'");
        target.iv_right_1 = finder.castView(finder.findRequiredView(source, R.id.iv_right_1, "field 'iv_right_1'"), R.id.iv_right_1, "field 'iv_right_1'");
        target.iv_right_2 = finder.castView(finder.findRequiredView(source, R.id.iv_right_2, "field 'iv_right_2'"), R.id.iv_right_2, "field 'iv_right_2'");
        target.iv_right_3 = finder.castView(finder.findRequiredView(source, R.id.iv_right_3, "field 'iv_right_3'"), R.id.iv_right_3, "field 'iv_right_3'");
        target.ll_picture_1 = finder.castView(finder.findRequiredView(source, R.id.ll_picture_1, "field 'll_picture_1'"), R.id.ll_picture_1, "field 'll_picture_1'");
        target.ll_picture_2 = finder.castView(finder.findRequiredView(source, R.id.ll_picture_2, "field 'll_picture_2'"), R.id.ll_picture_2, "field 'll_picture_2'");
        target.ll_picture_3 = finder.castView(finder.findRequiredView(source, R.id.ll_picture_3, "field 'll_picture_3'"), R.id.ll_picture_3, "field 'll_picture_3'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity stops holding
     * references to its views. Any code that reads one of these fields afterwards gets null.
     */
    @Override
    public void unbind(T target) {
        target.tv_ok_add_driver = null;
        target.tv_model_length_driver = null;
        target.tv_length_driver = null;
        target.tv_area_driver = null;
        target.tv_tip_1 = null;
        target.rcv_pic_license_driver = null;
        target.rcv_pic_vehicle_driver = null;
        target.rcv_pic_travel_driver = null;
        target.et_name_driver = null;
        target.et_invitation_code_driver = null;
        target.et_phone_driver = null;
        target.et_code_driver = null;
        target.et_license_plate_driver = null;
        target.et_load_driver = null;
        target.iv_right_1 = null;
        target.iv_right_2 = null;
        target.iv_right_3 = null;
        target.ll_picture_1 = null;
        target.ll_picture_2 = null;
        target.ll_picture_3 = null;
    }
}
