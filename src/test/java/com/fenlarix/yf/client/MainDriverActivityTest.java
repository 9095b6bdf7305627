package com.fenlarix.yf.client;

import static com.fenlarix.yf.client.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The driver shell, reached by a driver's SMS-code login on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MainDriverActivityTest {

    /** Logs mobile in as a driver on LoginActivity (opened over the customer shell) and starts the driver shell it opens. */
    public static MainDriverActivity loginDriver(final String mobile) throws Exception {
        TestBackend.restart();
        MyApplication.token = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.ll_driver));
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        click(login.findViewById(R.id.confirm_code_btn));
        await(() -> Backend.lastCode(mobile) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(Backend.lastCode(mobile));
        click(login.findViewById(R.id.tv_login));
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainDriverActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainDriverActivity.class, next).setup().get();
    }

    /** Clicks v and lets the main looper run (the view injector ignores a click until the previous one's turn has run). */
    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks tab index of the shell's tab bar. */
    public static void tab(MainDriverActivity shell, int index) {
        ((RadioGroup) shell.findViewById(R.id.tabRadio)).getChildAt(index).performClick();
    }

    /** How many alert dialogs with this message were shown. */
    public static int shown(String message) {
        int n = 0;
        for (Dialog d : ShadowAlertDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void tabsReportLocationOnceAndDoubleBackExits() throws Exception {
        MyLocationListenner.latitude = 36.65;
        MyLocationListenner.longitude = 117.12;
        MainDriverActivity shell = loginDriver("13900000001");
        ViewPager pager = (ViewPager) shell.findViewById(R.id.viewPager);
        for (int i : new int[]{1, 2, 0}) {
            tab(shell, i);
            assertEquals(i, pager.getCurrentItem());
        }
        assertTrue(shell.findViewById(R.id.listview).isShown());

        await(() -> shown("获取定位成功") == 1);
        shell.getisposition("定位成功");
        assertEquals(1, shown("获取定位成功"));

        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(shell.isFinishing());
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shell.isFinishing());
        MyLocationListenner.latitude = 0;
        MyLocationListenner.longitude = 0;
    }
}
