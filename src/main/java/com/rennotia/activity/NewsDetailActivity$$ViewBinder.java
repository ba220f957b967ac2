/*
 * Connects NewsDetailActivity to its layout through ButterKnife: bind looks up R.id.html_tv in
 * source, casts it and stores it in htmlTv, and unbind sets that field back to null.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.html_tv, "field 'htmlTv'");
        target.htmlTv = finder.castView(view, R.id.html_tv, "field 'htmlTv'");
    }

    @Override
    public void unbind(T target) {
        target.htmlTv = null;
    }
}
