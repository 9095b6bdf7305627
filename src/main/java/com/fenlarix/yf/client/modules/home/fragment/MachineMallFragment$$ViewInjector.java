/*
 * Binds the fragment's title bar and web view fields to views found by ID in an inflated layout.
 * inject must run before either field is used, and reset sets both back to null so the fragment
 * stops holding views that are gone.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

public class MachineMallFragment$$ViewInjector<T extends com.fenlarix.yf.client.modules.home.fragment.MachineMallFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this ID, so the fragment never gets a
    // null field.
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.weebView, "field 'weebView'");
    target.weebView = finder.castView(view, R.id.weebView, "field 'weebView'");
  }

  @Override public void reset(T target) {
    target.bar = null;
    target.weebView = null;
  }
}
