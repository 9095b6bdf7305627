package com.fenlarix.yf.client.modules.webview;

import static com.fenlarix.yf.client.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.TestBackend;
import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.jruilibrary.widget.jsbridje.BridgeWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The generic JS-bridge page: opened with "url" (and "title"), answering the page's handler calls. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private String base;
    private WebActivity activity;
    private BridgeWebView web;

    @Before
    public void setUp() {
        base = TestBackend.restart();
        MyApplication.token = "";
        MyApplication.mbrId = 0;
    }

    private void start(String url) {
        activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "资讯")).setup().get();
        web = (BridgeWebView) activity.findViewById(R.id.weebView);
    }

    static void send(BridgeWebView web, String name, String data) {
        ((BridgeWebView.JsBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_NAME)).send(name, data, "cb1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Callable<Boolean> evaluated(final BridgeWebView web, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(web).getLastEvaluatedJavascript();
                return js != null && js.contains(text);
            }
        };
    }

    private String js() {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static View back(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.bar)).getChildAt(1);
    }

    private static String title(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.bar)).getChildAt(0)).getText().toString();
    }

    @Test
    public void opensRelativeUrlWithCookieTitleAndBack() {
        MyApplication.token = "tk1";
        start("h5/news.html");
        String url = base + "h5/news.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=tk1"));
        assertEquals("资讯", title(activity));

        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(base + "h5/detail.html");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "详情");
        assertEquals(web.copyBackForwardList().getCurrentItem().getTitle(), title(activity));
        back(activity).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        back(activity).performClick();
        assertTrue(activity.isFinishing());
    }
}
