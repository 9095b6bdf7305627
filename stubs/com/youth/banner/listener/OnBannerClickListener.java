// Stand-in for the banner library: click on a page (position counts from 1).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
