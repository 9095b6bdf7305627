/*
 * Binds six views of the inflated layout to the package-private fields of logisticsFragment, then
 * clears them again. ButterKnife.inject dispatches to inject, which finds each view by its R.id
 * through the finder and casts it to the field's type. reset sets the same six fields to null, and
 * the fragment calls it from onDestroyView.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;
import com.jruilibrary.widget.NoScrollListview;

public class logisticsFragment$$ViewInjector<T extends com.fenlarix.yf.client.modules.home.fragment.logisticsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each id names the field, so the finder's error says which field failed
    // if the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.rl_no, "field 'rl_no'");
    target.rl_no = finder.castView(view, R.id.rl_no, "field 'rl_no'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'");
    target.tv_tel = finder.castView(view, R.id.tv_tel, "field 'tv_tel'");
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tv_out'");
    target.tv_out = finder.castView(view, R.id.tv_out, "field 'tv_out'");
    view = finder.findRequiredView(source, R.id.headimg, "field 'headimg'");
    target.headimg = finder.castView(view, R.id.headimg, "field 'headimg'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no view references once its view is
   * destroyed.
   */
  @Override public void reset(T target) {
    target.listview = null;
    target.rl_no = null;
    target.tv_name = null;
    target.tv_tel = null;
    target.tv_out = null;
    target.headimg = null;
  }
}
