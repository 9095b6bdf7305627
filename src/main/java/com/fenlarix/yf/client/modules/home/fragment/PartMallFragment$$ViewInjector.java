/*
 * Binds PartMallFragment's three view fields: inject finds each id in source, casts it to the
 * field's type and assigns it, and reset nulls the same fields again.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

public class PartMallFragment$$ViewInjector<T extends com.fenlarix.yf.client.modules.home.fragment.PartMallFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView is used, so a layout lacking any of these ids fails here instead of leaving
    // the field null.
    target.bar = finder.castView(finder.findRequiredView(source, R.id.bar, "field 'bar'"), R.id.bar, "field 'bar'");
    target.weebView = finder.castView(finder.findRequiredView(source, R.id.weebView, "field 'weebView'"), R.id.weebView, "field 'weebView'");
    target.mFrameLayout = finder.castView(finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'"), R.id.mFrameLayout, "field 'mFrameLayout'");
  }

  @Override
  public void reset(T target) {
    target.bar = null;
    target.weebView = null;
    target.mFrameLayout = null;
  }
}
