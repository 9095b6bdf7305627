/*
 * Exercises the driver shell after a driver login, with a fixed location fix placed in
 * MyLocationListenner's static fields beforehand. The test walks the pager tabs and waits for the
 * location-success dialog. It then checks that a repeated getisposition call adds no second
 * dialog, and that two back presses finish the shell. Last, it checks that closing the shells
 * cancels the shell's private report timer. The static coordinates are reset at the end because
 * they outlive the test.
 */
package com.fenlarix.yf.client;

import static com.fenlarix.yf.client.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver shell after a driver login. */
@RunWith(RobolectricTestRunner.class)
public class MainDriverActivityTest extends DriverLogin {

    /** How many alert dialogs with this message were shown. */
    private static int shown(String message) {
        // Counts every dialog Robolectric recorded as shown, including earlier ones.
        // String.valueOf turns a null message into "null", so dialogs without a message are
        // skipped without a NullPointerException.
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
        // The order 1, 2, 0 ends on page 0, whose list view is checked next.
        for (int i : new int[]{1, 2, 0}) {
            tab(shell, i);
            assertEquals(i, pager.getCurrentItem());
        }
        assertTrue(shell.findViewById(R.id.listview).isShown());

        // The dialog comes asynchronously, so the main looper is run until it appears exactly
        // once.
        await(() -> shown("获取定位成功") == 1);
        // A second success report must not raise another dialog, so the count stays at 1.
        shell.getisposition("定位成功");
        assertEquals(1, shown("获取定位成功"));

        // The first back press only warns with a toast and leaves the activity running; the second
        // press finishes it.
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(shell.isFinishing());
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shell.isFinishing());
        // the closed shell's report timer takes no more runs
        Field reports = MainDriverActivity.class.getDeclaredField("timer");
        reports.setAccessible(true);
        Timer timer = (Timer) reports.get(shell);
        closeShells();
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("report timer still running");
        } catch (IllegalStateException cancelled) {
        }
        // These coordinates are static and would leak into later tests.
        MyLocationListenner.latitude = 0;
        MyLocationListenner.longitude = 0;
    }
}
