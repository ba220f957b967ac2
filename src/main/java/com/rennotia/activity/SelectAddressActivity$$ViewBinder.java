/*
 * Binds the five views of SelectAddressActivity by their ids and clears them again, following
 * ButterKnife's ViewBinder contract. bind looks each required view up in source and casts it to
 * the field's type. unbind nulls the same fields.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.baidu.mapapi.map.MapView;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is used in the error raised when a required view is missing or has
        // the wrong type.
        target.rl_back_bar = finder.castView(
                (View) finder.findRequiredView(source, R.id.rl_back_bar, "field 'rl_back_bar'"), R
                        .id.rl_back_bar, "field 'rl_back_bar'");
        target.et_search_select_address = finder.castView((View) finder.findRequiredView(source, R.id.et_search_select_address, "field 'et_search_select_address'"), R.id.et_search_select_address, "field 'et_search_select_address'");
        target.tv_right_menu_bar = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_menu_bar, "field 'tv_right_menu_bar'"), R.id.tv_right_menu_bar, "field 'tv_right_menu_bar'");
        target.map_view = finder.castView((View) finder.findRequiredView(source, R.id.map_view, "field 'map_view'"), R.id.map_view, "field 'map_view'");
        target.rcv_poi_list = finder.castView((View) finder.findRequiredView(source, R.id.rcv_poi_list, "field 'rcv_poi_list'"), R.id.rcv_poi_list, "field 'rcv_poi_list'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity's view fields are null; initRecyclerView and the MapView
        // lifecycle calls check for this.
        target.rl_back_bar = null;
        target.et_search_select_address = null;
        target.tv_right_menu_bar = null;
        target.map_view = null;
        target.rcv_poi_list = null;
    }
}
