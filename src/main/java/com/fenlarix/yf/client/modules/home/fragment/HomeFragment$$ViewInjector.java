/*
 * Copies the home screen's views into HomeFragment's package-visible fields and clears them again.
 * inject looks up each view by its layout id in the given source, casts it to the field's declared
 * type and assigns it. reset sets every one of those fields back to null. HomeFragment calls
 * inject through ButterKnife.inject right after inflating its layout, and reset through
 * ButterKnife.reset in onDestroyView, so the fields can only be used between those two calls.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;

/**
 * The bound on T lets this injector fill HomeFragment or any subclass of it, because it only
 * touches fields declared on HomeFragment.
 */
public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Every lookup here is the required kind, so a layout missing one of these ids makes injection
    // fail, with the quoted field description in the error, instead of leaving a null field
    // behind. castView then converts the found view to the field's type.
    target.msgBtn = finder.castView(finder.findRequiredView(source, R.id.msgBtn, "field 'msgBtn'"), R.id.msgBtn, "field 'msgBtn'");
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    target.menuGrid = finder.castView(finder.findRequiredView(source, R.id.menuGrid, "field 'menuGrid'"), R.id.menuGrid, "field 'menuGrid'");
    target.bageView = finder.castView(finder.findRequiredView(source, R.id.bageView, "field 'bageView'"), R.id.bageView, "field 'bageView'");
    // Where the layout id and the field name differ (tv_pager_title becomes tvPagerTitle,
    // viewpager becomes mPager), the quoted text follows the field, not the id. Renaming either
    // one means editing the id arguments and the quoted name separately.
    target.tvPagerTitle = finder.castView(finder.findRequiredView(source, R.id.tv_pager_title, "field 'tvPagerTitle'"), R.id.tv_pager_title, "field 'tvPagerTitle'");
    target.shopMachineSearchText = finder.castView(finder.findRequiredView(source, R.id.shop_machine_search_text, "field 'shopMachineSearchText'"), R.id.shop_machine_search_text, "field 'shopMachineSearchText'");
    target.machineTypeListview = finder.castView(finder.findRequiredView(source, R.id.machineTypeListview, "field 'machineTypeListview'"), R.id.machineTypeListview, "field 'machineTypeListview'");
    target.activityMain = finder.castView(finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'"), R.id.activity_main, "field 'activityMain'");
    target.machineGridview = finder.castView(finder.findRequiredView(source, R.id.machineGridview, "field 'machineGridview'"), R.id.machineGridview, "field 'machineGridview'");
    target.biaoTypeListview = finder.castView(finder.findRequiredView(source, R.id.biaoTypeListview, "field 'biaoTypeListview'"), R.id.biaoTypeListview, "field 'biaoTypeListview'");
    target.biaoGridview = finder.castView(finder.findRequiredView(source, R.id.biaoGridview, "field 'biaoGridview'"), R.id.biaoGridview, "field 'biaoGridview'");
    target.partTypeListview = finder.castView(finder.findRequiredView(source, R.id.partTypeListview, "field 'partTypeListview'"), R.id.partTypeListview, "field 'partTypeListview'");
    target.partGridview = finder.castView(finder.findRequiredView(source, R.id.partGridview, "field 'partGridview'"), R.id.partGridview, "field 'partGridview'");
    target.img1 = finder.castView(finder.findRequiredView(source, R.id.img1, "field 'img1'"), R.id.img1, "field 'img1'");
    target.img2 = finder.castView(finder.findRequiredView(source, R.id.img2, "field 'img2'"), R.id.img2, "field 'img2'");
    target.banner_3d = finder.castView(finder.findRequiredView(source, R.id.banner_3d, "field 'banner_3d'"), R.id.banner_3d, "field 'banner_3d'");
    target.ll_tou = finder.castView(finder.findRequiredView(source, R.id.ll_tou, "field 'll_tou'"), R.id.ll_tou, "field 'll_tou'");
    target.ll_message = finder.castView(finder.findRequiredView(source, R.id.ll_message, "field 'll_message'"), R.id.ll_message, "field 'll_message'");
    target.tv_machine = finder.castView(finder.findRequiredView(source, R.id.tv_machine, "field 'tv_machine'"), R.id.tv_machine, "field 'tv_machine'");
    target.tv_part = finder.castView(finder.findRequiredView(source, R.id.tv_part, "field 'tv_part'"), R.id.tv_part, "field 'tv_part'");
    target.tv_biao = finder.castView(finder.findRequiredView(source, R.id.tv_biao, "field 'tv_biao'"), R.id.tv_biao, "field 'tv_biao'");
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mPager'"), R.id.viewpager, "field 'mPager'");
    target.mLlDot = finder.castView(finder.findRequiredView(source, R.id.ll_dot, "field 'mLlDot'"), R.id.ll_dot, "field 'mLlDot'");
  }

  /**
   * reset must mirror inject field for field. Any field added to inject needs a matching null
   * assignment here, or the fragment keeps holding that view after its view tree is destroyed.
   */
  @Override
  public void reset(T target) {
    // Nulling these references lets the destroyed view hierarchy be collected while the fragment
    // object itself lives on.
    target.msgBtn = null;
    target.banner = null;
    target.menuGrid = null;
    target.bageView = null;
    target.tvPagerTitle = null;
    target.shopMachineSearchText = null;
    target.machineTypeListview = null;
    target.activityMain = null;
    target.machineGridview = null;
    target.biaoTypeListview = null;
    target.biaoGridview = null;
    target.partTypeListview = null;
    target.partGridview = null;
    target.img1 = null;
    target.img2 = null;
    target.banner_3d = null;
    target.ll_tou = null;
    target.ll_message = null;
    target.tv_machine = null;
    target.tv_part = null;
    target.tv_biao = null;
    target.mPager = null;
    target.mLlDot = null;
  }
}
