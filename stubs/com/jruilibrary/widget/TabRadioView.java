// Stands in for the library's bottom tab bar: one radio button per tab with icon and text.
package com.jruilibrary.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class TabRadioView extends RadioGroup {

    public interface TabSelectedListener {
        void tabSelect(int index);
    }

    private TabSelectedListener listener;
    private boolean silent;

    public TabRadioView(Context context) {
        super(context);
        init();
    }

    public TabRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!silent && listener != null && checkedId != -1) {
                    listener.tabSelect(indexOfChild(findViewById(checkedId)));
                }
            }
        });
    }

    public void setTabTexts(String[] texts, int textColorSelectorRes, int[] iconSelectorRes) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            RadioButton tab = new RadioButton(getContext());
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setText(texts[i]);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), textColorSelectorRes));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, iconSelectorRes[i], 0, 0);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setChecked(0);
    }

    public void setTabSelectedListener(TabSelectedListener listener) {
        this.listener = listener;
    }

    // Selects a tab from code without calling the listener.
    public void setChecked(int index) {
        silent = true;
        check(getChildAt(index).getId());
        silent = false;
    }
}
