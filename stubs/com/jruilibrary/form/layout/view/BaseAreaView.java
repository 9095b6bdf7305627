// Stands in for the library's area form field: shows the chosen area's full name.
package com.jruilibrary.form.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseAreaView extends TextView {

    public BaseAreaView(Context context) {
        super(context);
    }

    public BaseAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Keeps the area id as the view's tag.
    public void setArae(Object id, String fullName) {
        setTag(id);
        setText(fullName);
    }
}
