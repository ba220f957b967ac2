/*
 * Wires VideoListActivity's listView field to the required layout view with id mlist when bind
 * runs, and sets the field back to null on unbind.
 */
package com.melsaro.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

@SuppressWarnings("unchecked")
public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.mlist, "field 'listView'"), R.id.mlist, "field 'listView'");

    }


    @Override
    public void unbind(T target) {

        target.listView = null;

    }

}
