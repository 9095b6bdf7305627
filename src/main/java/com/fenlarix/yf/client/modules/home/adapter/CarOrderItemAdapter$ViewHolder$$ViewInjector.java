/*
 * Fills the five view fields of a CarOrderItemAdapter.ViewHolder from an inflated row. Each field
 * is looked up by the resource id of the same name and cast to its declared type, and reset clears
 * all five again. ButterKnife.inject, called in the holder's constructor, runs inject.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

public class CarOrderItemAdapter$ViewHolder$$ViewInjector<T extends CarOrderItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when the row has no view with that
   * id, so item_order must define all five ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.tv_start2 = finder.castView(finder.findRequiredView(source, R.id.tv_start2, "field 'tv_start2'"), R.id.tv_start2, "field 'tv_start2'");
    target.tv_start1 = finder.castView(finder.findRequiredView(source, R.id.tv_start1, "field 'tv_start1'"), R.id.tv_start1, "field 'tv_start1'");
    target.tv_time1 = finder.castView(finder.findRequiredView(source, R.id.tv_time1, "field 'tv_time1'"), R.id.tv_time1, "field 'tv_time1'");
    target.tv_time2 = finder.castView(finder.findRequiredView(source, R.id.tv_time2, "field 'tv_time2'"), R.id.tv_time2, "field 'tv_time2'");
    target.iv_image = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
  }

  @Override public void reset(T target) {
    target.tv_start2 = null;
    target.tv_start1 = null;
    target.tv_time1 = null;
    target.tv_time2 = null;
    target.iv_image = null;
  }
}
