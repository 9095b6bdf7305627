/*
 * Tests WebActivity2view as launched with "url", "title" and "cancel" extras. setUp restarts the
 * backend before each test and keeps its base URL. start() replaces the controller, activity, web
 * view and bar fields, so one test can open several screens in turn. Link routing is read through
 * the WebViewClient, and bridge handlers are driven with WebActivityTest's helpers.
 */
package com.fenlarix.yf.client.modules.webview;

import static com.fenlarix.yf.client.TestBackend.await;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.evaluated;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.failCompression;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.fetch;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.reply;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.send;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.toast;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.TestBackend;
import com.jruilibrary.widget.jsbridje.BridgeWebView;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The page screen opened only by an Intent: "url", "title", "cancel"; its own handlers and link rules. */
@RunWith(RobolectricTestRunner.class)
public class WebActivity2viewTest {
    private String base;
    /**
     * Kept so the landscape test can send configuration changes to the same activity.
     */
    private ActivityController<WebActivity2view> controller;
    private WebActivity2view activity;
    private BridgeWebView web;
    private View bar;

    @Before
    public void setUp() {
        base = TestBackend.restart();
    }

    private void start(String url, String title, String cancel) {
        controller = Robolectric.buildActivity(WebActivity2view.class, new Intent().putExtra("url", url)
                .putExtra("title", title).putExtra("cancel", cancel)).setup();
        activity = controller.get();
        web = (BridgeWebView) activity.findViewById(R.id.weebView);
        bar = activity.findViewById(R.id.bar);
    }

    /**
     * With a title and cancel "1", the bar shows. Two seconds of virtual time later, the history
     * has been cleared.
     */
    @Test
    public void opensWithTitleCancelAndBar() {
        start("h5/manual.html", "操作手册", "1");
        assertEquals(base + "h5/manual.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        // Two history entries make going back possible. The first bar click goes back once and
        // hides the bar, and the second finishes the activity.
        shadowOf(web).pushEntryToHistory(base + "h5/manual.html");
        shadowOf(web).pushEntryToHistory(base + "h5/p2.html");
        ((ViewGroup) bar).getChildAt(1).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(View.GONE, bar.getVisibility());
        ((ViewGroup) bar).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());

        // An outside page with no title shows the bar. With the title "不停车" the bar is hidden and
        // history is never cleared.
        start("http://127.0.0.1:9/other.html", null, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        start("http://127.0.0.1:9/other.html", "不停车", null);
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(!shadowOf(web).wasClearHistoryCalled());
    }

    @Test
    public void pageHandlers() throws Exception {
        start("a.html", null, null);
        send(web, "downPhoto", "{\"imgUrl\":\"http://127.0.0.1:9/p.png\"}");
        assertEquals("http://127.0.0.1:9/p.png", shadowOf(activity).getNextStartedActivity().getDataString());

        // A null province makes the location reply fall back to "北京市". Once the listener's static
        // fields are set, they are returned instead.
        MyLocationListenner.province = null;
        send(web, "askNowLocationInfo", null);
        assertEquals("北京市", new JSONObject(reply(web, "returnNowLocationInfo")).getString("city"));
        MyLocationListenner.province = "山东省";
        MyLocationListenner.city = "济南市";
        MyLocationListenner.latitude = 36.65;
        send(web, "askNowLocationInfo", null);
        JSONObject here = new JSONObject(reply(web, "returnNowLocationInfo"));
        assertEquals("济南市", here.getString("city"));
        assertEquals(36.65, here.getDouble("latitude"), 1e-9);

        // Without READ_PHONE_STATE, askDeviceNo only requests the permission. The last evaluated
        // script stays unchanged, meaning no reply was sent.
        String last = shadowOf(web).getLastEvaluatedJavascript();
        send(web, "askDeviceNo", null);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(last, shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // IMEI slot 0 supplies deviceNo, and mobile comes back as an empty string.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "861234567890123");
        send(web, "askDeviceNo", null);
        JSONObject device = new JSONObject(reply(web, "returnDeviceNo"));
        assertEquals("861234567890123", device.getString("deviceNo"));
        assertEquals("", device.getString("mobile"));

        send(web, "goBack", null);
        assertTrue(activity.isFinishing());
        // The previous screen is finishing, so a new one is started for closeWindow.
        start("a.html", null, null);
        send(web, "closeWindow", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void askVideoUploadsUpToTenMegabytes() throws Exception {
        start("a.html", null, null);
        send(web, "askVideo", null);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // 9006 is the request code the capture result must come back with.
        assertEquals(9006, capture.requestCode);
        // video() writes a file of the given byte count. The reply URL is fetched and must return
        // all 4096 bytes.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(video(activity, WebActivity2view.class, 4096)));
        await(evaluated(web, "returnVideo"));
        assertEquals(4096, fetch(reply(web, "returnVideo")).length());
        assertFalse("the upload's progress closes", ShadowDialog.getLatestDialog().isShowing());

        send(web, "askVideo", null);
        capture = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().setData(video(activity, WebActivity2view.class, 10 * 1024 * 1024 + 1)));
        await(toast("文件超过10M,请重新上传"));

        // The file returned by failCompression is deleted at the end so later tests are not
        // affected by it.
        File blocked = failCompression(activity, WebActivity2view.class);
        send(web, "askVideo", null);
        capture = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(video(activity, WebActivity2view.class, 4096)));
        await(toast("视频压缩失败，请重新上传"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        blocked.delete();
    }

    @Test
    public void linksCallOpenUnionPayOrStayInPage() {
        start("http://127.0.0.1:9/other.html", null, null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Without CALL_PHONE, a tel link is consumed and only requests the permission. The
        // permission-request intent is the only started activity, so the next read is null.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:053188886666"));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        client.shouldOverrideUrlLoading(web, "tel:053188886666");
        ShadowActivity.IntentForResult call = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("the dialer shows the number first", Intent.ACTION_DIAL, call.intent.getAction());
        assertEquals("tel://053188886666", call.intent.getDataString());

        String unionpay = "https://127.0.0.1:9/core/control/thirdparty/unionpay/wap/control_app.jsp?o=1";
        // The UnionPay page is opened outside the app, and the bar stays visible.
        assertTrue(client.shouldOverrideUrlLoading(web, unionpay));
        assertEquals(unionpay, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A link under the base URL is consumed but loaded into the same WebView, and the bar is
        // hidden.
        assertTrue(client.shouldOverrideUrlLoading(web, base + "h5/next.html"));
        assertEquals(base + "h5/next.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void landscapeIsFullScreen() {
        start("a.html", null, null);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same instance after the change shows the activity handles rotation itself rather
        // than being recreated. Landscape sets FLAG_FULLSCREEN, and portrait clears it.
        controller.configurationChange(config);
        assertTrue(controller.get() == activity);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
    }
}
