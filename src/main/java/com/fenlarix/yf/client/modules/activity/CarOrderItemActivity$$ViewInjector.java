/*
 * Binds seventeen views of CarOrderItemActivity's layout to its package-visible fields and clears
 * them again. ButterKnife.inject(this) in the activity reaches inject, which looks up each id in
 * source, casts the view to the field's type and assigns it; reset sets every field back to null.
 * The fields here must match those declared in the activity and the ids in its layout, so adding
 * or renaming a view means changing both methods.
 */
package com.fenlarix.yf.client.modules.activity;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

public class CarOrderItemActivity$$ViewInjector<T extends CarOrderItemActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.nolistview = finder.castView(finder.findRequiredView(source, R.id.nolistview, "field 'nolistview'"), R.id.nolistview, "field 'nolistview'");
        target.tv_wu = finder.castView(finder.findRequiredView(source, R.id.tv_wu, "field 'tv_wu'"), R.id.tv_wu, "field 'tv_wu'");
        target.tv_order = finder.castView(finder.findRequiredView(source, R.id.tv_order, "field 'tv_order'"), R.id.tv_order, "field 'tv_order'");
        target.tv_shop_name = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'"), R.id.tv_shop_name, "field 'tv_shop_name'");
        target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_productNo = finder.castView(finder.findRequiredView(source, R.id.tv_productNo, "field 'tv_productNo'"), R.id.tv_productNo, "field 'tv_productNo'");
        target.tv_zatwrt = finder.castView(finder.findRequiredView(source, R.id.tv_zatwrt, "field 'tv_zatwrt'"), R.id.tv_zatwrt, "field 'tv_zatwrt'");
        target.tv_orderMoney1 = finder.castView(finder.findRequiredView(source, R.id.tv_orderMoney1, "field 'tv_orderMoney1'"), R.id.tv_orderMoney1, "field 'tv_orderMoney1'");
        target.tv_num = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
        target.tv_tel = finder.castView(finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'"), R.id.tv_tel, "field 'tv_tel'");
        target.tv_addres = finder.castView(finder.findRequiredView(source, R.id.tv_addres, "field 'tv_addres'"), R.id.tv_addres, "field 'tv_addres'");
        target.tv_zong = finder.castView(finder.findRequiredView(source, R.id.tv_zong, "field 'tv_zong'"), R.id.tv_zong, "field 'tv_zong'");
        target.tv_mbrname = finder.castView(finder.findRequiredView(source, R.id.tv_mbrname, "field 'tv_mbrname'"), R.id.tv_mbrname, "field 'tv_mbrname'");
        target.tv_productPublicno = finder.castView(finder.findRequiredView(source, R.id.tv_productPublicno, "field 'tv_productPublicno'"), R.id.tv_productPublicno, "field 'tv_productPublicno'");
        target.tv_vgbel = finder.castView(finder.findRequiredView(source, R.id.tv_vgbel, "field 'tv_vgbel'"), R.id.tv_vgbel, "field 'tv_vgbel'");
        target.tv_vgpos = finder.castView(finder.findRequiredView(source, R.id.tv_vgpos, "field 'tv_vgpos'"), R.id.tv_vgpos, "field 'tv_vgpos'");
        target.iv_car = finder.castView(finder.findRequiredView(source, R.id.iv_car, "field 'iv_car'"), R.id.iv_car, "field 'iv_car'");
    }

    @Override
    public void reset(T target) {
        target.nolistview = null;
        target.tv_wu = null;
        target.tv_order = null;
        target.tv_shop_name = null;
        target.tv_name = null;
        target.tv_productNo = null;
        target.tv_zatwrt = null;
        target.tv_orderMoney1 = null;
        target.tv_num = null;
        target.tv_tel = null;
        target.tv_addres = null;
        target.tv_zong = null;
        target.tv_mbrname = null;
        target.tv_productPublicno = null;
        target.tv_vgbel = null;
        target.tv_vgpos = null;
        target.iv_car = null;
    }
}
