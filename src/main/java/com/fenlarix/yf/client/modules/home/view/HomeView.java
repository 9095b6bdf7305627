/*
 * Callback contract between HomePresenter and the pages that show home data: banners, notices,
 * mall lists, machine categories and machines, an advertisement image and models. Each result
 * arrives through its own method, and the two machine methods also carry an int position set by
 * the presenter.
 */
package com.fenlarix.yf.client.modules.home.view;

import com.fenlarix.yf.client.modules.home.entity.HomeBanner;
import com.fenlarix.yf.client.modules.home.entity.MachineType;
import com.fenlarix.yf.client.modules.home.entity.Model;
import com.fenlarix.yf.client.modules.home.entity.PhoneBanner;
import com.fenlarix.yf.client.modules.home.entity.PhoneMachine;
import com.fenlarix.yf.client.modules.login.model.PhoneMall;
import com.fenlarix.yf.client.modules.login.model.PhoneNotice;
import com.ixsaro.base.view.BaseView;

import java.util.List;

/**
 * What HomePresenter delivers to the home and "me" pages.
 */
public interface HomeView extends BaseView {
    void getHomeBanner(PhoneBanner phoneBanner);

    void getBanners(List<HomeBanner> banners);

    void getImg1(List<HomeBanner> banners);

    void getImg2(List<HomeBanner> banners);

    void getHomeNotice(List<PhoneNotice> notices);

    void getHomeMallList(List<PhoneMall> malls);

    void getMachineTypeList(List<MachineType> types, int pos);

    void getMachineList(List<PhoneMachine> machines, int pos);

    void getAdvanceImg(String msg);

    void getModel(List<Model> models);
}
