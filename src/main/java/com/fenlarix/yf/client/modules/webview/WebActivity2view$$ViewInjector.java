/*
 * Binds the activity's view fields from the inflated layout and clears them again. inject looks up
 * each id as a required view and casts it to the field's type, and reset nulls the same four
 * fields so the views can be released.
 */
package com.fenlarix.yf.client.modules.webview;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

public class WebActivity2view$$ViewInjector<T extends WebActivity2view> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup fails, naming the quoted field, when the layout lacks that id.
        target.mFrameLayout = finder.castView(finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'"), R.id.mFrameLayout, "field 'mFrameLayout'");
        target.weebView = finder.castView(finder.findRequiredView(source, R.id.weebView, "field 'weebView'"), R.id.weebView, "field 'weebView'");
        target.theForm = finder.castView(finder.findRequiredView(source, R.id.theForm, "field 'theForm'"), R.id.theForm, "field 'theForm'");
        target.bar = finder.castView(finder.findRequiredView(source, R.id.bar, "field 'bar'"), R.id.bar, "field 'bar'");
    }

    @Override
    public void reset(T target) {
        target.mFrameLayout = null;
        target.weebView = null;
        target.theForm = null;
        target.bar = null;
    }
}
