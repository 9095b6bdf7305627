/*
 * Fills the six view fields of an AskBuyHolder from a row and clears them again. inject runs when
 * the holder's constructor calls ButterKnife.inject with the inflated row, looking each id up in
 * source and casting it to the field's declared type. reset sets every field back to null and
 * touches no views.
 */
package com.fenlarix.yf.client.modules.home.view;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

/**
 * Finds views for {@link com.fenlarix.yf.client.modules.home.view.CarOrderListview.AskBuyHolder}.
 */
public class CarOrderListview$AskBuyHolder$$ViewInjector<T extends com.fenlarix.yf.client.modules.home.view.CarOrderListview.AskBuyHolder> implements ButterKnife.Injector<T> {

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, so the row layout must
        // contain all six ids. The quoted field name appears in that failure's message.
        view = finder.findRequiredView(source, R.id.iv_image1, "field 'iv_image1'");
        target.iv_image1 = finder.castView(view, R.id.iv_image1, "field 'iv_image1'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tv_name1'");
    target.tv_name1 = finder.castView(view, R.id.tv_name1, "field 'tv_name1'");
    view = finder.findRequiredView(source, R.id.tv_count1, "field 'tv_count1'");
    target.tv_count1 = finder.castView(view, R.id.tv_count1, "field 'tv_count1'");
    view = finder.findRequiredView(source, R.id.tv_start1, "field 'tv_start1'");
    target.tv_start1 = finder.castView(view, R.id.tv_start1, "field 'tv_start1'");
    view = finder.findRequiredView(source, R.id.tv_productNo, "field 'tv_productNo'");
    target.tv_productNo = finder.castView(view, R.id.tv_productNo, "field 'tv_productNo'");
    view = finder.findRequiredView(source, R.id.tv_productPublicno, "field 'tv_productPublicno'");
    target.tv_productPublicno = finder.castView(view, R.id.tv_productPublicno, "field 'tv_productPublicno'");
  }

    public void reset(T target) {
        target.iv_image1 = null;
        target.tv_name1 = null;
        target.tv_count1 = null;
        target.tv_start1 = null;
        target.tv_productNo = null;
        target.tv_productPublicno = null;
    }
}
