/*
 * Counts down on a TextView: each tick makes it unclickable and shows the whole seconds left, and
 * at the end it turns clickable again with a retry label.
 */
package com.fenlarix.yf.client.modules.login;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView btn;

    public TimeCount(long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.btn = btn;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        btn.setText("重新获取");
        btn.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        btn.setClickable(false);
        // Integer division truncates, so 59500 ms left shows as (59).
        btn.setText("(" + millisUntilFinished / 1000 + ")秒后重试");
    }

}
