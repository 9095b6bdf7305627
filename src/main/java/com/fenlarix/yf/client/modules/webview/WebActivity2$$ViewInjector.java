/*
 * Binds WebActivity2's web view and title bar from its layout: inject finds each view by id and
 * stores it in the target's field, and reset sets both fields back to null.
 */
package com.fenlarix.yf.client.modules.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;
import com.jruilibrary.widget.TemplateTitleBar;
import com.jruilibrary.widget.jsbridje.BridgeWebView;

public class WebActivity2$$ViewInjector<T extends WebActivity2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with this field description when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.weebView, "field 'weebView'");
    target.weebView = finder.castView(view, R.id.weebView, "field 'weebView'");
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bar = finder.castView(view, R.id.bar, "field 'bar'");
  }

  @Override public void reset(T target) {
    target.weebView = null;
    target.bar = null;
  }
}
