/*
 * Binds the four MachineAdapter.ViewHolder fields to their views by resource id when a row is
 * injected, and nulls them again on reset.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

public class MachineAdapter$ViewHolder$$ViewInjector<T extends MachineAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up with findRequiredView and then cast to its declared type, so a layout
   * missing any of these ids fails injection at once.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.machineimg, "field 'machineimg'");
    target.machineimg = finder.castView(view, R.id.machineimg, "field 'machineimg'");
    view = finder.findRequiredView(source, R.id.machinename, "field 'machinename'");
    target.machinename = finder.castView(view, R.id.machinename, "field 'machinename'");
    view = finder.findRequiredView(source, R.id.machinediscribe, "field 'machinediscribe'");
    target.machinediscribe = finder.castView(view, R.id.machinediscribe, "field 'machinediscribe'");
    view = finder.findRequiredView(source, R.id.machineprice, "field 'machineprice'");
    target.machineprice = finder.castView(view, R.id.machineprice, "field 'machineprice'");
  }

  /**
   * Clears every injected reference so the holder no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.machineimg = null;
    target.machinename = null;
    target.machinediscribe = null;
    target.machineprice = null;
  }
}
