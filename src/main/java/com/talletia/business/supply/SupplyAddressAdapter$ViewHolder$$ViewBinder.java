/*
 * Binds the address row views of SupplyAddressAdapter.ViewHolder from an inflated row and releases
 * them again: bind looks up each id on the source and stores it on the holder, while unbind clears
 * the same six fields.
 */
package com.talletia.business.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SupplyAddressAdapter$ViewHolder$$ViewBinder<T extends SupplyAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the layout, and castView converts the
        // found View to the field's declared widget type.
        target.tv_username = finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        target.tv_userTel = finder.castView((View) finder.findRequiredView(source, R.id.tv_userTel, "field 'tv_userTel'"), R.id.tv_userTel, "field 'tv_userTel'");
        target.tv_address = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
        target.img_edit = finder.castView((View) finder.findRequiredView(source, R.id.img_edit, "field 'img_edit'"), R.id.img_edit, "field 'img_edit'");
        // ll_edit and tv_default_address are declared as plain View fields, so no cast is needed
        // for them.
        target.ll_edit = finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
        target.tv_default_address = finder.findRequiredView(source, R.id.tv_default_address, "field 'tv_default_address'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row views.
        target.tv_username = null;
        target.tv_userTel = null;
        target.tv_address = null;
        target.img_edit = null;
        target.ll_edit = null;
        target.tv_default_address = null;
    }
}
