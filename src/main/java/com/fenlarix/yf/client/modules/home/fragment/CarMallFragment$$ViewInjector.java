/*
 * ButterKnife injector for CarMallFragment: inject looks up bar, weebView and mFrameLayout by id
 * in the source and casts each into the matching field, failing if one is absent, and reset nulls
 * them.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

public class CarMallFragment$$ViewInjector<T extends CarMallFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
        target.bar = finder.castView(view, R.id.bar, "field 'bar'");
        view = finder.findRequiredView(source, R.id.weebView, "field 'weebView'");
        target.weebView = finder.castView(view, R.id.weebView, "field 'weebView'");
        view = finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.mFrameLayout, "field 'mFrameLayout'");
    }

    @Override
    public void reset(T target) {
        // Runs through ButterKnife.reset in onDestroyView, so the fields do not keep pointing at a
        // destroyed view.
        target.bar = null;
        target.weebView = null;
        target.mFrameLayout = null;
    }
}
