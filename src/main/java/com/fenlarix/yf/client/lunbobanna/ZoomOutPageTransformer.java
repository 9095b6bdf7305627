/*
 * Scales and fades ViewPager pages by their offset from the centre. A page shrinks from full size
 * at position 0 to 0.85 one page away, and its alpha falls from 1 to MIN_ALPHA; pages further out
 * stay at these floor values.
 */
package com.fenlarix.yf.client.lunbobanna;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放的PageTransformer：
 * 缩小并透明
 */

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * Alpha floor; the default of 1.0 keeps every page opaque, so pages fade only when the second
     * constructor is used.
     */
    private  float MIN_ALPHA = 1.0f;
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;

    public ZoomOutPageTransformer() {

    }

    public ZoomOutPageTransformer(float minAlpha) {
        MIN_ALPHA=minAlpha;
    }

    @Override
    public void transformPage(View view, float position) {
        if(position < -1){
            //[-Infinity,-1)
            //This page is way off-screen to the left.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position < 1) {
            //[-1,1)
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            // The shift equals the scale factor in pixels, toward the centre; at exactly 0 neither
            // branch runs and the translation keeps its last value.
            if (position > 0) {
                view.setTranslationX(-scaleFactor);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor);
            }

            view.setScaleY(scaleFactor);
            view.setScaleX(scaleFactor);
            view.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position)));
        } else {
            //[1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
