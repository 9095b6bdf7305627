/*
 * Covers the three mall tabs of MainActivity, which share one page layout and bridge: start URLs
 * with the session cookie, JS-bridge handlers, image upload, sharing, and the back and full-screen
 * video hooks. The static helpers web, send and shareAndSession are also used by MeFragmentTest.
 * send calls the bridge's Java interface directly, as page script would, then idles the main
 * looper so posted replies run. It reports the evaluated script only when a new one appeared.
 */
package com.fenlarix.yf.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jruilibrary.widget.jsbridje.BridgeWebView;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mall tabs (car, part, biao are copies): start URL with the session cookie, the JS-bridge handlers, back and video hooks. */
@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {
    private MainActivity a;

    /**
     * Passing null credentials starts the app logged out. The dialog shown on start must exist,
     * since getLatestDialog() is dismissed without a null check.
     */
    private MainActivity open(String mobile, String pwd) throws Exception {
        MainActivityTest.login(mobile, pwd);
        a = MainActivityTest.start();
        ShadowDialog.getLatestDialog().dismiss();
        return a;
    }

    static WebView web(Fragment f) {
        return (WebView) f.getView().findViewById(R.id.weebView);
    }

    /** The page calls handler name with data; returns the script the bridge ran last. */
    static String send(final WebView web, String name, String data) throws Exception {
        // The script is captured before the call so that a handler giving no reply can be told
        // apart from one that replied.
        final String before = shadowOf(web).getLastEvaluatedJavascript();
        ((BridgeWebView.JsBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_NAME)).send(name, data, "cb1");
        // Handlers deliver their replies through the main looper, so it is idled before the result
        // is read.
        ShadowLooper.idleMainLooper();
        // The check compares by reference: if the last evaluated script is still the same object
        // as before, the handler answered nothing and null is returned.
        return shadowOf(web).getLastEvaluatedJavascript() == before ? null : shadowOf(web).getLastEvaluatedJavascript();
    }

    /**
     * Clicks child i of the tab radio group. Children 1 to 3 lead to the car, part and biao pages,
     * which sit at pager items 1 to 3.
     */
    private void tab(int i) {
        ((ViewGroup) a.findViewById(R.id.tabRadio)).getChildAt(i).performClick();
    }

    @Test
    public void startUrlsCarrySessionCookie() throws Exception {
        open("13800000001", "123456");
        String[] pages = {"carmall", "partmall", "biaomall"};
        Fragment[] fragments = {a.machineFragment, a.partfragment, a.biaofragment};
        for (int i = 0; i < 3; i++) {
            // Only the first two pages are reached by tab clicks. For the third, the test sends a
            // "login" broadcast of type "user" and expects the biao page to have loaded its start
            // URL after the looper runs.
            if (i < 2) {
                tab(i + 1);
            } else {
                a.sendBroadcast(new Intent("login").putExtra("type", "user"));
                ShadowLooper.idleMainLooper();
            }
            String url = SystemConfig.getMallUrl() + pages[i];
            assertEquals(url, shadowOf(web(fragments[i])).getLastLoadedUrl());
            // The cookie set for that exact URL must carry "token=" followed by the current
            // session token.
            assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + JrApp.getToken()));
        }
    }

    @Test
    public void bridgeSessionLocationCallAndNavigation() throws Exception {
        open("13800000001", "123456");
        tab(1);
        WebView web = web(a.machineFragment);
        String reply = send(web, "getUserInfo", null);
        // The reply is a script whose JSON payload is itself escaped. The triple backslash in the
        // source matches a backslash-quote in the script, as in mbrId\":1.
        assertTrue(reply.contains("returnUserInfo") && reply.contains(JrApp.getToken()) && reply.contains("mbrId\\\":1"));
        Location fix = new Location("gps");
        fix.setLatitude(36.65);
        fix.setLongitude(117.12);
        // A fix fed through the listener is what getLocation must report back to the page.
        MyLocationListenner.newInstance().onReceiveLocation(a, fix);
        reply = send(web, "getLocation", null);
        assertTrue(reply.contains("returnLocation") && reply.contains("latitude\\\":36.65"));

        send(web, "goLogin", null);
        assertEquals(LoginActivity.class.getName(), MainActivityTest.started(a).getComponent().getClassName());

        // Empty data yields the no-number toast. After CALL_PHONE is granted, a number brings up a
        // confirm dialog, and its positive button starts ACTION_CALL with a tel: URI.
        send(web, "callTel", "");
        assertEquals("没有电话号码", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        send(web, "callTel", "{\"tel\":\"053188880000\"}");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = MainActivityTest.started(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:053188880000", call.getDataString());

        // goIndex switches the pager to home and reloads the car page's start URL.
        send(web, "goIndex", null);
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(SystemConfig.getMallUrl() + "carmall", shadowOf(web).getLastLoadedUrl());
        tab(1);
        send(web, "goUserCenter", null);
        assertEquals(4, a.viewPager.getCurrentItem());
        tab(0);
        tab(1);
        // appToBack, sent after tab 0 and tab 1, must return the pager to item 0.
        send(web(a.machineFragment), "appToBack", null);
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    @Test
    public void bridgeImageUploadAndShare() throws Exception {
        open("13800000001", "123456");
        tab(1);
        WebView web = web(a.machineFragment);
        // Without CAMERA permission, getImage only shows a toast. Once the permission is granted,
        // it opens a support-library chooser whose item 0 starts ACTION_PICK.
        send(web, "getImage", null);
        assertEquals("请开启相机权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        send(web, "getImage", null);
        android.support.v7.app.AlertDialog chooser = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        Intent pick = MainActivityTest.started(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40x30 PNG is served for the content URI and returned as the pick result. The
        // upload then completes off the main thread, so the looper is run until a returnImage
        // script is evaluated.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        final WebView w = web;
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(w).getLastEvaluatedJavascript();
                return js != null && js.contains("returnImage");
            }
        });

        // Sharing opens a popup; the wx button must close it and hand the request to the SDK.
        send(web, "share", "{\"title\":\"ZX-200\",\"url\":\"" + SystemConfig.getMallUrl()
                + "carmall/item?goodsId=1\",\"img\":\"" + SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/machine1.png\",\"intro\":\"挖掘机\"}");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.wx).performClick();
        assertTrue(!popup.isShowing());
        // The request reaches the WeChat SDK, which stops at its check for the WeChat app.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(ShadowLog.getLogsForTag(
                "MicroMsg.SDK.WXApiImplV10").size() - 1).msg.startsWith("sendReq"));
    }

    @Test
    public void titleBackAndVideoHooks() throws Exception {
        // Logged out, to show that the video and back hooks work without a session.
        open(null, null);
        tab(1);
        WebView web = web(a.machineFragment);
        View tabs = a.findViewById(R.id.tabRadio);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        FrameLayout video = new FrameLayout(a);
        final boolean[] hidden = {false};
        // Entering full screen hides both the tab bar and the web view. Leaving it must show the
        // tabs again, fire the callback and detach the video view.
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(hidden[0] && video.getParent() == null);

        // Two history entries let the title-bar back button, child 1 of the bar, go back within
        // the page once. The test then expects the second click to switch the pager to home.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(SystemConfig.getMallUrl() + "carmall/item?goodsId=1");
        View back = ((ViewGroup) a.machineFragment.getView().findViewById(R.id.bar)).getChildAt(1);
        back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        back.performClick();
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    /** Shares of page f: a picture, a page link for a picture, none (moments); then a page of another site asks for the session. */
    static void shareAndSession(Fragment f) throws Exception {
        // Thumbnail loading may throw on other threads, so uncaught exceptions are collected and
        // then restored to the previous handler. With invalid image data disallowed, decoding
        // non-image bytes fails instead of returning a fake bitmap.
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The thumbBmp field must be declared on f's own class, or getDeclaredField throws
        // NoSuchFieldException.
        Field thumb = f.getClass().getDeclaredField("thumbBmp");
        thumb.setAccessible(true);
        WebView web = web(f);
        // Three cases: a PNG, an HTML page and an empty string. Only the URL ending in .png may
        // leave a thumbnail set.
        String[] imgs = {SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/machine1.png", SystemConfig.getMallUrl() + "carmall", ""};
        for (String img : imgs) {
            send(web, "share", "{\"title\":\"ZX-200\",\"url\":\"" + SystemConfig.getMallUrl() + "carmall\",\"img\":\"" + img + "\"}");
            assertEquals(img.endsWith(".png"), thumb.get(f) != null);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wxpyq).performClick();
        }
        // The pause gives background loaders time to finish or crash before the handler is
        // restored. Comparing with "[]" makes a failure print the collected exceptions.
        Thread.sleep(500);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("[]", crashes.toString());
        // Once the page is on another site, getUserInfo must produce no reply, so send returns
        // null.
        web.loadUrl("https://www.example.com/");
        assertNull(send(web, "getUserInfo", null));
    }

    @Test
    public void mallSharesAndOtherSitesSession() throws Exception {
        open("13800000001", "123456");
        Fragment[] fragments = {a.machineFragment, a.partfragment, a.biaofragment};
        // Fragment i lives at pager item i + 1.
        for (int i = 0; i < 3; i++) {
            a.viewPager.setCurrentItem(i + 1);
            shareAndSession(fragments[i]);
        }
    }

    @Test
    public void backLeavesFullScreenVideoOnTheFirstPage() throws Exception {
        open(null, null);
        Fragment[] fragments = {a.machineFragment, a.partfragment, a.biaofragment};
        // Six rounds cover each page twice: rounds 0 to 2 press the title-bar back button and
        // rounds 3 to 5 send a back key to the activity. In every round, back must only leave full
        // screen. The pager stays on the same page, the tabs come back and the orientation is
        // portrait again.
        for (int i = 0; i < 6; i++) {
            a.viewPager.setCurrentItem(i % 3 + 1);
            final boolean[] hidden = {false};
            shadowOf(web(fragments[i % 3])).getWebChromeClient().onShowCustomView(new FrameLayout(a), () -> hidden[0] = true);
            if (i < 3) {
                ((ViewGroup) fragments[i].getView().findViewById(R.id.bar)).getChildAt(1).performClick();
            } else {
                a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(hidden[0]);
            assertEquals(i % 3 + 1, a.viewPager.getCurrentItem());
            assertEquals(View.VISIBLE, a.findViewById(R.id.tabRadio).getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        }
    }
}
