/*
 * Binds the six view fields of a MeFragment to views found by resource id in the given source, and
 * clears them again. inject must run before the fragment uses any of these fields.
 * findRequiredView fails if a view is missing, and castView converts the view to the field's
 * declared type. reset nulls each field so the fragment keeps no views after its view is torn
 * down.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;
import com.jruilibrary.widget.TemplateTitleBar;
import com.jruilibrary.widget.jsbridje.BridgeWebView;

public class MeFragment$$ViewInjector<T extends MeFragment> implements ButterKnife.Injector<T> {
    /**
     * Each pair of calls finds one view in source and then casts it into the matching field; the
     * quoted text names that field in error messages.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
        target.bar = finder.castView(view, R.id.bar, "field 'bar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.rl_tite, "field 'rl_tite'");
        target.rl_tite = finder.castView(view, R.id.rl_tite, "field 'rl_tite'");
        view = finder.findRequiredView(source, R.id.iv_message, "field 'iv_message'");
        target.iv_message = finder.castView(view, R.id.iv_message, "field 'iv_message'");
        view = finder.findRequiredView(source, R.id.iv_tui, "field 'iv_tui'");
        target.iv_tui = finder.castView(view, R.id.iv_tui, "field 'iv_tui'");
        view = finder.findRequiredView(source, R.id.weebView, "field 'weebView'");
        target.weebView = finder.castView(view, R.id.weebView, "field 'weebView'");
    }

    @Override public void reset(T target) {
        target.bar = null;
        target.tv_name = null;
        target.rl_tite = null;
        target.iv_message = null;
        target.iv_tui = null;
        target.weebView = null;
    }
}
