/*
 * Builds a black ViewPager in code and uses it as the whole content view. The adapter creates one
 * ImageView per page on demand, adds it to the container and removes it again in destroyItem. The
 * list case loads each URL through Glide. The no-list case shows a single page with the static
 * bitmap, so a caller must assign it before starting the activity.
 */
package com.ixsaro.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Full-screen pages of the image URLs in IMAGE_LIST, starting at IMAGE_INDEX; without a list it
 * shows the static bitmap. A tap closes it.
 */
public class ImageViewPageActivity extends Activity {

    public static final String IMAGE_LIST = "image_list";
    public static final String IMAGE_INDEX = "image_index";
    /**
     * This is a static field, not an intent extra, so it outlives the activity and holds whatever
     * was assigned last.
     */
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] urls = getIntent().getStringArrayExtra(IMAGE_LIST);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With no list the count is still 1, which gives the bitmap its single page.
                return urls == null ? 1 : urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough to match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageViewPageActivity.this);
                if (urls == null) {
                    image.setImageBitmap(bitmap);
                } else {
                    Glide.with(ImageViewPageActivity.this).load(urls[position]).into(image);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This is called after setAdapter so the index applies to existing pages. When the extra
        // is absent, paging starts at 0.
        pager.setCurrentItem(getIntent().getIntExtra(IMAGE_INDEX, 0));
        setContentView(pager);
    }
}
