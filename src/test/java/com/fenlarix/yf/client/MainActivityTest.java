/*
 * Robolectric tests of the member shell, MainActivity, plus static helpers that HomeFragmentTest
 * reuses. login restarts TestBackend, clears the member id and token, and can log in through
 * LoginPresenter with a recording view. start builds the activity and waits for the upgrade
 * dialog. started waits for the next launched activity and consumes it. back sends a back key. The
 * tests cover tab and broadcast navigation, back handling through web history and a double-press
 * exit, the upgrade dialog's permission and install paths, and state across recreate.
 */
package com.fenlarix.yf.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlarix.yf.client.modules.home.entity.HomeUpdateModel;
import com.fenlarix.yf.client.modules.login.presenter.LoginPresenter;
import com.fenlarix.yf.client.modules.login.view.LoginView;
import com.google.gson.Gson;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jruilibrary.widget.TabRadioView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The member shell: tabs, the "login" broadcast, back, push init, and the version check on start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept static so a test can recreate the last started shell. Each call to start replaces it.
     */
    static ActivityController<MainActivity> controller;

    /** Restarts the backend and logs the member in (mobile null: logged out). */
    static void login(String mobile, String pwd) throws Exception {
        TestBackend.restart();
        // These are reset on every call so an earlier test's session does not leak in. With mobile
        // null the member stays logged out.
        MyApplication.mbrId = 0;
        JrApp.setToken("");
        if (mobile != null) {
            TestBackend.Calls calls = new TestBackend.Calls();
            // The recorder logs each LoginView callback, and the test waits until loginSucc has
            // been seen.
            new LoginPresenter(TestBackend.recorder(LoginView.class, calls)).login(mobile, pwd, "android");
            TestBackend.await(calls.has("loginSucc"));
        }
    }

    /** Starts MainActivity and waits for the upgrade dialog that the backend's newer version brings up. */
    static MainActivity start() throws Exception {
        // Cleared first so the wait below cannot be satisfied by a dialog from an earlier start.
        ShadowDialog.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        return a;
    }

    /** Waits until the activity started something, and returns it. */
    static Intent started(final MainActivity a) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeks so that waiting does not consume the intent. getNextStartedActivity then
                // removes it, so the next call sees a later launch.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    static void back(MainActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idles the main looper so any work posted while handling the key runs before the test
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsBroadcastBackAndPush() throws Exception {
        login(null, null);
        MainActivity a = start();
        // tv_no declines the upgrade so the shell can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertEquals("init", ShadowLog.getLogsForTag("push").get(0).msg);
        TabRadioView tabs = (TabRadioView) a.findViewById(R.id.tabRadio);
        // There are four tabs, yet tab 3 selects page 4 and tab 1 selects page 1, so a tab's index
        // and its pager page differ.
        assertEquals(4, tabs.getChildCount());
        assertEquals("我的", ((TextView) tabs.getChildAt(3)).getText().toString());
        assertTrue(a.homefragment.isAdded());

        tabs.getChildAt(3).performClick();
        assertEquals(4, a.viewPager.getCurrentItem());
        assertTrue(a.mefragment.isAdded());
        tabs.getChildAt(1).performClick();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertTrue(a.machineFragment.isAdded());

        // A "login" broadcast with type "user" moves to page 4 and checks tab 3. Without a type it
        // returns to page 0 and tab 0.
        a.sendBroadcast(new Intent("login").putExtra("type", "user"));
        ShadowLooper.idleMainLooper();
        assertEquals(4, a.viewPager.getCurrentItem());
        assertEquals(tabs.getChildAt(3).getId(), tabs.getCheckedRadioButtonId());
        a.sendBroadcast(new Intent("login"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());

        // Back goes to the current web page first.
        tabs.getChildAt(1).performClick();
        WebView web = (WebView) a.machineFragment.getView().findViewById(R.id.weebView);
        // Two history entries let the web view go back, so one back press calls goBack once and
        // the pager stays on page 1.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(SystemConfig.getMallUrl() + "carmall/item?goodsId=1");
        back(a);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, a.viewPager.getCurrentItem());

        tabs.getChildAt(0).performClick();
        // On the home tab, the first back press only shows the exit toast and the second finishes
        // the activity.
        back(a);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void upgradeDialogDownloadsAndInstalls() throws Exception {
        login(null, null);
        MainActivity a = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否升级到1.1新版本？", ((TextView) dialog.findViewById(R.id.versionname)).getText().toString());
        // Without storage access the button asks for it in the app's settings.
        dialog.findViewById(R.id.subbtn).performClick();
        assertEquals("请开启存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(a).getAction());
        // The settings path also dismisses the upgrade dialog.
        assertTrue(!dialog.isShowing());

        // After storage is granted, a fresh backend and shell show the dialog again, and this time
        // the button downloads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(null, null);
        a = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.subbtn).performClick();
        Intent install = started(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Uri has to open, which shows the APK was written where FileProvider points.
        assertNotNull(a.getContentResolver().openInputStream(install.getData()));

        // a three-part server version is newer than the app's 1.0
        a.getorderitem(new Gson().fromJson("{\"versionNo\":\"1.0.1\"}", HomeUpdateModel.class));
        assertEquals("是否升级到1.0.1新版本？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.versionname)).getText().toString());
    }

    @Test
    public void recreatedShellUsesItsRestoredPages() throws Exception {
        login(null, null);
        MainActivity a = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        ((TabRadioView) a.findViewById(R.id.tabRadio)).getChildAt(1).performClick();
        // recreate destroys the activity and builds a new one. The new instance must restore page
        // 1 and its fragment.
        controller.recreate();
        MainActivity b = controller.get();
        assertEquals(1, b.viewPager.getCurrentItem());
        assertTrue(b.machineFragment.isAdded());
        back(b);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // the old screen's "login" receiver went with it
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("login")).size());
    }
}
