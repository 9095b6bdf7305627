// Stands in for the library's title bar: a back button and a centred title.
package com.jruilibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TemplateTitleBar extends FrameLayout {

    private TextView back;
    private TextView title;

    public TemplateTitleBar(Context context) {
        super(context);
        init(context);
    }

    public TemplateTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        setMinimumHeight(h);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = h * 3 / 2;
        addView(title, lp);
        back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setGravity(Gravity.CENTER);
        back.setPadding(h / 3, 0, h / 3, 0);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, h, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setBackListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }
}
