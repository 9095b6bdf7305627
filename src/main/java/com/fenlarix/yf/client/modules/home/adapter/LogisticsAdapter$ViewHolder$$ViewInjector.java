/*
 * Fills the seventeen view fields of a LogisticsAdapter.ViewHolder from an inflated logistics row.
 * Each field is looked up by the resource id of the same name and cast to the field's declared
 * type: a text view, an image view or a linear layout. reset sets every one of those fields back
 * to null, so the holder no longer refers to the row's views. ButterKnife.inject, called from the
 * holder's constructor, is what runs inject.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

public class LogisticsAdapter$ViewHolder$$ViewInjector<T extends LogisticsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so
   * item_logistics must contain all seventeen ids. castView reports the same description when the
   * view it finds cannot be cast to the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.iv_car = finder.castView(finder.findRequiredView(source, R.id.iv_car, "field 'iv_car'"), R.id.iv_car, "field 'iv_car'");
    target.tv_car = finder.castView(finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'"), R.id.tv_car, "field 'tv_car'");
    target.tv_productPublicno = finder.castView(finder.findRequiredView(source, R.id.tv_productPublicno, "field 'tv_productPublicno'"), R.id.tv_productPublicno, "field 'tv_productPublicno'");
    target.tv_nub = finder.castView(finder.findRequiredView(source, R.id.tv_nub, "field 'tv_nub'"), R.id.tv_nub, "field 'tv_nub'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_tel = finder.castView(finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'"), R.id.tv_tel, "field 'tv_tel'");
    target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.tv_productNo = finder.castView(finder.findRequiredView(source, R.id.tv_productNo, "field 'tv_productNo'"), R.id.tv_productNo, "field 'tv_productNo'");
    // The three linear layouts bound here, together with iv_jie, are the views that
    // LogisticsAdapter gives click handlers.
    target.ll_arrive = finder.castView(finder.findRequiredView(source, R.id.ll_arrive, "field 'll_arrive'"), R.id.ll_arrive, "field 'll_arrive'");
    target.ll_go = finder.castView(finder.findRequiredView(source, R.id.ll_go, "field 'll_go'"), R.id.ll_go, "field 'll_go'");
    target.ll_state = finder.castView(finder.findRequiredView(source, R.id.ll_state, "field 'll_state'"), R.id.ll_state, "field 'll_state'");
    target.iv_jie = finder.castView(finder.findRequiredView(source, R.id.iv_jie, "field 'iv_jie'"), R.id.iv_jie, "field 'iv_jie'");
    target.iv_go = finder.castView(finder.findRequiredView(source, R.id.iv_go, "field 'iv_go'"), R.id.iv_go, "field 'iv_go'");
    target.iv_arrive = finder.castView(finder.findRequiredView(source, R.id.iv_arrive, "field 'iv_arrive'"), R.id.iv_arrive, "field 'iv_arrive'");
    target.iv_state = finder.castView(finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'"), R.id.iv_state, "field 'iv_state'");
    target.tv_vgbel = finder.castView(finder.findRequiredView(source, R.id.tv_vgbel, "field 'tv_vgbel'"), R.id.tv_vgbel, "field 'tv_vgbel'");
    target.tv_vgpos = finder.castView(finder.findRequiredView(source, R.id.tv_vgpos, "field 'tv_vgpos'"), R.id.tv_vgpos, "field 'tv_vgpos'");
  }

  /**
   * Only the holder's references change here; the views themselves stay in their layout.
   */
  @Override public void reset(T target) {
    target.iv_car = null;
    target.tv_car = null;
    target.tv_productPublicno = null;
    target.tv_nub = null;
    target.tv_name = null;
    target.tv_tel = null;
    target.tv_address = null;
    target.tv_productNo = null;
    target.ll_arrive = null;
    target.ll_go = null;
    target.ll_state = null;
    target.iv_jie = null;
    target.iv_go = null;
    target.iv_arrive = null;
    target.iv_state = null;
    target.tv_vgbel = null;
    target.tv_vgpos = null;
  }
}
