/*
 * A ListView whose measured height is capped by a maximum read from the maxListHeight attribute,
 * 100 pixels when the attribute is absent.
 */
package com.fenlarix.yf.client.modules.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fenlarix.yf.client.R;

public class ConstraintHeightListView extends ListView {
    /**
     * 指定的最大高度
     */
    private float mMaxHeight = 100.0f;

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ConstraintHeightListView, 0, defStyleAttr);
        // getIndexCount counts only the attributes actually set, so mMaxHeight keeps its default
        // unless maxListHeight appears in the XML or style.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.ConstraintHeightListView_maxListHeight: {
                    mMaxHeight = a.getDimension(attr, -1);
                }
            }
        }
        a.recycle();
    }

    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // With a 300-pixel maximum and a parent offering 800, the height becomes AT_MOST 300. If
        // the parent offers 200, the parent's spec is kept, since it is already smaller. A value
        // of -1 or less turns the cap off.
        if (mMaxHeight > heightSpecSize || mMaxHeight <= -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            //重新计算控件的测量规格
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Float.valueOf(mMaxHeight).intValue(), MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
