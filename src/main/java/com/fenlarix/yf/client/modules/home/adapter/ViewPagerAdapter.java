/*
 * Serves a fixed list of prebuilt pages to a ViewPager, adding a page's view to the container when
 * needed and removing it when dropped.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public ViewPagerAdapter(List<View> mViewList){
        this.mViewList = mViewList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if(null==mViewList)
            return 0;
        else
         return mViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The same list entry is both added and returned, which keeps isViewFromObject true for
        // it.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

}
