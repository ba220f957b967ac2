/*
 * Binds the add-address button and the address list of SupplyAddressManagerActivity by id on bind
 * and clears both fields on unbind; the listview field is found under the supply_list id and cast
 * to its declared type.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SupplyAddressManagerActivity$$ViewBinder<T extends SupplyAddressManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.ll_address_add = finder.findRequiredView(source, R.id.ll_address_add, "field 'll_address_add'");
        target.listview = finder.castView((View) finder.findRequiredView(source, R.id.supply_list, "field 'listview'"), R.id.supply_list, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.ll_address_add = null;
        target.listview = null;
    }
}
