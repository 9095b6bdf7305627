/*
 * Image carousel built in code: a ViewPager with a row of indicator dots over its bottom centre.
 * Callers pass URLs and options through initBanner and the chained add methods, then must call
 * finishConfig, which applies them, builds the adapter and the dots, and starts the timer. Options
 * set later take effect only when finishConfig runs again. Page changes repaint the dots, and a
 * Runnable that posts itself again moves to the next page every seconds seconds while the view is
 * attached.
 */
package com.fenlarix.yf.client.lunbobanna;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fenlarix.yf.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of images with indicator dots and an autoplay timer.
 */
public class BannerViewPager extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout points;
    private List<String> imageUrls = new ArrayList<>();
    private boolean zoom;
    /**
     * Read only by finishConfig, the adapter and the timer. A seconds value of 0 or less turns
     * autoplay off, defaultImg is the error image for a failed load, and the margins and corner
     * radius are in pixels.
     */
    private int pageMargin, sideMargin, pointMargin, pointBottom, corners, seconds, defaultImg;
    private OnClickBannerListener listener;

    /**
     * Moves one page on and wraps from the last page to the first: with 3 images, page 2 goes to
     * (2+1)%3 = 0. It posts itself again each time, so one post keeps autoplay going until
     * removeCallbacks.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size());
            }
            postDelayed(this, seconds * 1000L);
        }
    };

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        addView(points, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the dots in step with the page, whether the page changed by swipe or by the timer.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public BannerViewPager initBanner(ArrayList<String> imageUrls, boolean zoom) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        this.imageUrls = new ArrayList<>(imageUrls);
        this.zoom = zoom;
        return this;
    }

    public BannerViewPager addPageMargin(int pageMargin, int sideMargin) {
        this.pageMargin = pageMargin;
        this.sideMargin = sideMargin;
        return this;
    }

    public BannerViewPager addPointMargin(int pointMargin) {
        this.pointMargin = pointMargin;
        return this;
    }

    public BannerViewPager addStartTimer(int seconds) {
        this.seconds = seconds;
        return this;
    }

    public BannerViewPager addPointBottom(int pointBottom) {
        this.pointBottom = pointBottom;
        return this;
    }

    public BannerViewPager addRoundCorners(int corners) {
        this.corners = corners;
        return this;
    }

    public BannerViewPager addDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerViewPager finishConfig() {
        // Side padding, together with clipToPadding off, lets neighbouring pages show at the
        // edges; pageMargin is the gap between pages.
        viewPager.setPadding(sideMargin, 0, sideMargin, 0);
        viewPager.setPageMargin(pageMargin);
        // Null removes any transformer set by an earlier call when zoom is now off.
        viewPager.setPageTransformer(false, zoom ? new ZoomOutPageTransformer() : null);
        // A new adapter on every call, so calling initBanner and then finishConfig again shows the
        // new list.
        viewPager.setAdapter(new ImageAdapter());
        ((LayoutParams) points.getLayoutParams()).bottomMargin = pointBottom;
        // Dots are rebuilt from scratch, one per URL, so repeated calls do not pile them up.
        points.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            View point = LayoutInflater.from(getContext()).inflate(R.layout.dot, points, false);
            ((LinearLayout.LayoutParams) point.getLayoutParams()).setMargins(pointMargin, 0, pointMargin, 0);
            points.addView(point);
        }
        selectPoint(0);
        restartTimer();
        return this;
    }

    private void selectPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            // Each dot layout needs a view with id v_dot. The selected index gets dot_selected and
            // all others get dot_normal; a position out of range leaves every dot normal.
            points.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(
                    i == position ? R.drawable.dot_selected : R.drawable.dot_normal);
        }
    }

    private void restartTimer() {
        // Removing first keeps at most one pending copy of next, so repeated finishConfig calls or
        // attach events do not speed up the rotation.
        removeCallbacks(next);
        if (seconds > 0) {
            postDelayed(next, seconds * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops autoplay while detached; onAttachedToWindow starts it again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh ImageView for each page; the click listener captures this position, so a tap
            // reports the index into imageUrls.
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                }
            });
            Glide.with(getContext()).load(imageUrls.get(position)).asBitmap().error(defaultImg)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Shows the loaded bitmap rounded to the configured radius; a radius
                            // of 0 leaves square corners.
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            drawable.setCornerRadius(corners);
                            imageView.setImageDrawable(drawable);
                        }
                    });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager keeps only pages near the current one, so a page removed here is created
            // again by instantiateItem when it comes back into range.
            container.removeView((View) object);
        }
    }
}
