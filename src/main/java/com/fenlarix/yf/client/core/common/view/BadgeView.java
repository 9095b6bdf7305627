/*
 * TextView subclass with the code constructor and the XML inflation constructor; it adds no
 * behaviour of its own.
 */
package com.fenlarix.yf.client.core.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
