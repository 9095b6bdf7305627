/*
 * Fills the four view fields of a DeviceCatListView.ViewHolder by looking each id up in the row
 * and casting it to the field's type; reset sets them back to null. It runs from the holder's
 * constructor through ButterKnife.inject.
 */
package com.fenlarix.yf.client.modules.home.view;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

/**
 * Finds views for {@link DeviceCatListView.ViewHolder}.
 */
public class DeviceCatListView$ViewHolder$$ViewInjector<T extends DeviceCatListView.ViewHolder> implements ButterKnife.Injector<T> {

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing, so the row layout must contain these four
        // ids.
        view = finder.findRequiredView(source, R.id.iv_image1, "field 'iv_image1'");
        target.iv_image1 = finder.castView(view, R.id.iv_image1, "field 'iv_image1'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tv_name1'");
    target.tv_name1 = finder.castView(view, R.id.tv_name1, "field 'tv_name1'");
    view = finder.findRequiredView(source, R.id.tv_count1, "field 'tv_count1'");
    target.tv_count1 = finder.castView(view, R.id.tv_count1, "field 'tv_count1'");
    view = finder.findRequiredView(source, R.id.tv_start1, "field 'tv_start1'");
    target.tv_start1 = finder.castView(view, R.id.tv_start1, "field 'tv_start1'");
  }

    public void reset(T target) {
        target.iv_image1 = null;
        target.tv_name1 = null;
        target.tv_count1 = null;
        target.tv_start1 = null;
    }
}
