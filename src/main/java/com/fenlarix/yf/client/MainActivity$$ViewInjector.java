/*
 * Binds the two view fields of a MainActivity to the views with ids R.id.viewPager and
 * R.id.tabRadio, looked up as required views and cast to each field's type; reset sets both fields
 * back to null.
 */
package com.fenlarix.yf.client;

import butterknife.ButterKnife;

import com.jruilibrary.widget.NoPreloadAndNoScrollViewPager;
import com.jruilibrary.widget.TabRadioView;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        target.tabRadio = finder.castView(finder.findRequiredView(source, R.id.tabRadio, "field 'tabRadio'"), R.id.tabRadio, "field 'tabRadio'");
    }

    @Override
    public void reset(T target) {
        target.viewPager = null;
        target.tabRadio = null;
    }
}
