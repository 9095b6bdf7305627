// Stands in for the library's vertical text ticker: shows one line at a time and loops.
package com.jruilibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class TextLoopView extends TextSwitcher {

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    private List<String> datas = new ArrayList<String>();
    private int index;
    private onItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % datas.size();
            setText(datas.get(index));
            postDelayed(this, 3000);
        }
    };

    public TextLoopView(Context context) {
        super(context);
        init();
    }

    public TextLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(getContext());
                t.setSingleLine(true);
                t.setGravity(Gravity.CENTER_VERTICAL);
                return t;
            }
        });
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && index < datas.size()) listener.onItemClick(index);
            }
        });
    }

    private static Animation slide(float from, float to) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(400);
        return a;
    }

    public void setDatas(List<String> list) {
        datas = list;
        index = 0;
        setCurrentText(list.isEmpty() ? "" : list.get(0));
        loop();
    }

    private void loop() {
        removeCallbacks(next);
        if (datas.size() > 1) postDelayed(next, 3000);
    }

    public void setItemOnClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
