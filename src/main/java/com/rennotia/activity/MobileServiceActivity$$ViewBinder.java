/*
 * Binds the thirteen view fields of MobileServiceActivity by resource id through ButterKnife's
 * Finder and clears them again on unbind. bind looks each view up as required and casts it to the
 * field's type, so a missing id or a wrong view type fails at bind time with the field name in the
 * message instead of surfacing later as a null view.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

/**
 * Generic over MobileServiceActivity and its subclasses; it assigns the target's fields directly,
 * so those fields must stay non-private and in this package.
 */
public class MobileServiceActivity$$ViewBinder<T extends MobileServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_address_mobile_service, "field 'tv_address_mobile_service'");
        target.tv_address_mobile_service = finder.castView(view, R.id.tv_address_mobile_service, "field 'tv_address_mobile_service'");
        view = finder.findRequiredView(source, R.id.iv_start_speak_mobile_service, "field 'iv_start_speak_mobile_service'");
        target.iv_start_speak_mobile_service = finder.castView(view, R.id.iv_start_speak_mobile_service, "field 'iv_start_speak_mobile_service'");
        view = finder.findRequiredView(source, R.id.iv_end_speak_mobile_service, "field 'iv_end_speak_mobile_service'");
        target.iv_end_speak_mobile_service = finder.castView(view, R.id.iv_end_speak_mobile_service, "field 'iv_end_speak_mobile_service'");
        view = finder.findRequiredView(source, R.id.ll_talk_content_mobile_service, "field 'll_talk_content_mobile_service'");
        target.ll_talk_content_mobile_service = finder.castView(view, R.id.ll_talk_content_mobile_service, "field 'll_talk_content_mobile_service'");
        view = finder.findRequiredView(source, R.id.iv_del_talk_mobile, "field 'iv_del_talk_mobile'");
        target.iv_del_talk_mobile = finder.castView(view, R.id.iv_del_talk_mobile, "field 'iv_del_talk_mobile'");
        view = finder.findRequiredView(source, R.id.rcv_left_mobile_service, "field 'rcv_left_mobile_service'");
        target.rcv_left_mobile_service = finder.castView(view, R.id.rcv_left_mobile_service, "field 'rcv_left_mobile_service'");
        view = finder.findRequiredView(source, R.id.rcv_right_mobile_service, "field 'rcv_right_mobile_service'");
        target.rcv_right_mobile_service = finder.castView(view, R.id.rcv_right_mobile_service, "field 'rcv_right_mobile_service'");
        view = finder.findRequiredView(source, R.id.rl_play_video_service, "field 'rl_play_video_service'");
        target.rl_play_video_service = finder.castView(view, R.id.rl_play_video_service, "field 'rl_play_video_service'");
        view = finder.findRequiredView(source, R.id.rcv_img_mobile_service, "field 'rcv_img_mobile_service'");
        target.rcv_img_mobile_service = finder.castView(view, R.id.rcv_img_mobile_service, "field 'rcv_img_mobile_service'");
        view = finder.findRequiredView(source, R.id.tv_order_now_mobile_service, "field 'tv_order_now_mobile_service'");
        target.tv_order_now_mobile_service = finder.castView(view, R.id.tv_order_now_mobile_service, "field 'tv_order_now_mobile_service'");
        view = finder.findRequiredView(source, R.id.tv_price_reserve, "field 'tv_price_reserve'");
        target.tv_price_reserve = finder.castView(view, R.id.tv_price_reserve, "field 'tv_price_reserve'");
        view = finder.findRequiredView(source, R.id.et_phone_reserve, "field 'et_phone_reserve'");
        target.et_phone_reserve = finder.castView(view, R.id.et_phone_reserve, "field 'et_phone_reserve'");
        view = finder.findRequiredView(source, R.id.et_license_plate_reserve, "field 'et_license_plate_reserve'");
        target.et_license_plate_reserve = finder.castView(view, R.id.et_license_plate_reserve, "field 'et_license_plate_reserve'");
    }

    @Override
    public void unbind(T target) {
        target.tv_address_mobile_service = null;
        target.iv_start_speak_mobile_service = null;
        target.iv_end_speak_mobile_service = null;
        target.ll_talk_content_mobile_service = null;
        target.iv_del_talk_mobile = null;
        target.rcv_left_mobile_service = null;
        target.rcv_right_mobile_service = null;
        target.rl_play_video_service = null;
        target.rcv_img_mobile_service = null;
        target.tv_order_now_mobile_service = null;
        target.tv_price_reserve = null;
        target.et_phone_reserve = null;
        target.et_license_plate_reserve = null;
    }
}
