package com.fenlarix.yf.client.modules.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;
import com.jruilibrary.widget.TemplateTitleBar;
import com.jruilibrary.widget.jsbridje.BridgeWebView;

public class WebActivity2view$$ViewInjector<T extends WebActivity2view> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mFrameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'"), R.id.mFrameLayout, "field 'mFrameLayout'");
        target.weebView = (BridgeWebView) finder.castView((View) finder.findRequiredView(source, R.id.weebView, "field 'weebView'"), R.id.weebView, "field 'weebView'");
        target.theForm = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.theForm, "field 'theForm'"), R.id.theForm, "field 'theForm'");
        target.bar = (TemplateTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.bar, "field 'bar'"), R.id.bar, "field 'bar'");
    }

    @Override
    public void reset(T target) {
        target.mFrameLayout = null;
        target.weebView = null;
        target.theForm = null;
        target.bar = null;
    }
}
