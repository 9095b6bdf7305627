/*
 * Drives WebActivity2 against a restarted backend whose base URL comes from TestBackend.restart().
 * The tests check that the relative "url" extra is joined to that base and that a token cookie is
 * set. Links are routed through the WebView's client, and bridge handlers are driven with
 * WebActivityTest's send and reply helpers.
 */
package com.fenlarix.yf.client.modules.webview;

import static com.fenlarix.yf.client.modules.webview.WebActivityTest.reply;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.TestBackend;
import com.jruilibrary.widget.jsbridje.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The real-name page the "me" page opens: WebActivity's shell whose links to Alipay go to the Alipay app. */
@RunWith(RobolectricTestRunner.class)
public class WebActivity2Test {

    @Test
    public void authPageHandsAlipayLinksToAlipayAndKeepsOthers() throws Exception {
        String base = TestBackend.restart();
        MyApplication.token = "tk3";
        MyApplication.mbrId = 3;
        WebActivity2 activity = Robolectric.buildActivity(WebActivity2.class,
                new Intent().putExtra("url", "auth/real.html")).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.weebView);
        String url = base + "auth/real.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The cookie for the page URL must carry the token set before launch.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=tk3"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // An "alipays" link is consumed and handed to an ACTION_VIEW intent with new-task and
        // single-top flags.
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=9"));
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays://platformapi/startapp?appId=9", alipay.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, alipay.getFlags());
        // A same-site link returns false, so the WebView loads it itself and no activity is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(web, base + "auth/step2.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        send(web, "getUserInfo", null);
        assertEquals("tk3", new JSONObject(reply(web, "returnUserInfo")).getString("token"));
        // Pushing an outside URL makes it the current history entry. After the token changes, no
        // evaluated script may contain the new token.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/other.html");
        MyApplication.token = "tk4";
        send(web, "getUserInfo", null);
        assertFalse("an outside page gets no session", shadowOf(web).getLastEvaluatedJavascript().contains("tk4"));
        // Only KEYCODE_BACK may trigger goBack, so the volume key must leave the count at 0.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("only the back key goes back", 0, shadowOf(web).getGoBackInvocations());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        ((ViewGroup) activity.findViewById(R.id.bar)).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareShowsPopupWithThePicture() throws Exception {
        String base = TestBackend.restart();
        WebActivity2 activity = Robolectric.buildActivity(WebActivity2.class,
                new Intent().putExtra("url", "auth/real.html")).setup().get();
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.weebView);
        // Share JSON left open at "img". The first call closes it with an image on the backend;
        // the second closes it with an empty image.
        String share = "{\"title\":\"标题\",\"url\":\"" + base + "auth/real.html\",\"intro\":\"简介\",\"img\":\"";
        send(web, "share", share + base + "BASE-SERVE/sys/oss/local/icon.png\"}");
        // thumbBmp is private, so it is read by reflection to check that the bitmap was loaded
        // before the popup appeared.
        Field thumb = WebActivity2.class.getDeclaredField("thumbBmp");
        thumb.setAccessible(true);
        assertNotNull("the picture is ready when the popup shows", thumb.get(activity));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on background threads do not fail a test by themselves, so a default handler
        // collects them instead.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        send(web, "share", share + "\"}");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wxpyq).performClick();
        // Gives any background share work time to run before the handler is restored.
        Thread.sleep(500);
        // Restored before asserting, so a failing assertion cannot leave the collecting handler
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("moments without a picture must not crash the app", "[]", crashes.toString());
    }
}
