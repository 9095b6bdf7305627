package com.fenlarix.yf.client.modules.home.entity;

import java.util.List;

/**
 * The banner entries of one widget position, handed from HomePresenter to the view.
 */
public class PhoneBanner {

    private List<HomeBanner> bannerList;
    private int position;

    public List<HomeBanner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeBanner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
