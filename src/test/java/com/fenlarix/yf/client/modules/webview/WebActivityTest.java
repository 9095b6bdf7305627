/*
 * Drives WebActivity under Robolectric against the local test backend, checking how it loads its
 * url, answers JS-bridge handler calls and reacts to activity results, permissions, rotation and
 * lifecycle events. Each test calls start to build the screen, then uses send to inject a handler
 * call through the bridge's JavaScript interface, as the page would. It reads the screen's answer
 * back with reply or evaluated, which both look only at the last JavaScript evaluated on the web
 * view. Static fields of MyApplication and MyLocationListenner serve as shared session and
 * location state, so setUp resets the session before each test and tests set them before start.
 */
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
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.TestBackend;
import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.ixsaro.base.activity.BaseActivity;
import com.jruilibrary.widget.jsbridje.BridgeWebView;

import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The generic JS-bridge page: opened with "url" (and "title"), answering the page's handler calls. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Root URL of the freshly restarted backend; relative urls are expected to resolve against it,
     * so paths such as h5/news.html are appended to it with no separator.
     */
    private String base;
    private WebActivity activity;
    private BridgeWebView web;
    /**
     * Kept so tests can drive pause, resume and configuration changes on the same screen.
     */
    private ActivityController<WebActivity> controller;

    @Before
    public void setUp() {
        // Restarting per test gives every test a fresh backend state and port.
        base = TestBackend.restart();
        // An empty token and id zero mean no logged-in user; handlers such as getUserInfo and
        // getLocation answer differently once a test sets them.
        MyApplication.token = "";
        MyApplication.mbrId = 0;
    }

    private void start(String url) {
        // setup runs create, start and resume, so the page is already loaded when start returns; a
        // second call replaces activity, web and controller but leaves the earlier screen alive.
        controller = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "资讯")).setup();
        activity = controller.get();
        web = (BridgeWebView) activity.findViewById(R.id.weebView);
    }

    static void send(BridgeWebView web, String name, String data) {
        ((BridgeWebView.JsBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_NAME)).send(name, data, "cb1");
        // Handler work is posted to the main looper, so it is idled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A condition for TestBackend.await, for replies that come after network or background work; a
     * later evaluation can hide an earlier match because only the latest script is checked.
     */
    static Callable<Boolean> evaluated(final BridgeWebView web, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(web).getLastEvaluatedJavascript();
                return js != null && js.contains(text);
            }
        };
    }

    /** The data of the handler call the page received last, which must be a call of name. */
    public static String reply(BridgeWebView web, String name) throws JSONException {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String call = "_call(" + JSONObject.quote(name) + ",";
        // Fails with the whole script as the message, so a wrong or missing call shows what was
        // evaluated instead.
        assertTrue(js, js.contains(call));
        // The slice runs from just after the quoted name to the last comma, so data may contain
        // commas but the trailing argument must not; wrapping it in brackets lets any JSON value
        // parse, and getString(0) returns a string unquoted and an object as its JSON text, for
        // example a slice of {} gives "{}".
        return new JSONArray("[" + js.substring(js.indexOf(call) + call.length(), js.lastIndexOf(',')) + "]").getString(0);
    }

    public static String fetch(String url) throws Exception {
        // Zero bytes decode to one character each in UTF-8, which lets getVideo compare the
        // fetched length with the clip's byte count.
        return Okio.buffer(Okio.source(new URL(url).openStream())).readUtf8();
    }

    /** A recorded clip; also makes the compressor's output folder, fixed when the screen class was first loaded. */
    static Uri video(Activity activity, Class<?> declaring, int bytes) throws Exception {
        // The field is read through the given declaring class because getDeclaredField does not
        // see fields inherited from a superclass; the tests pass BaseActivity.
        Field dir = declaring.getDeclaredField("currentOutputVideoPath");
        dir.setAccessible(true);
        new File((String) dir.get(activity)).getParentFile().mkdirs();
        // The clip is all zero bytes in the app's cache dir, and its file URI is used as the
        // capture result data.
        File f = new File(activity.getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
        return Uri.fromFile(f);
    }

    /** Makes the compressor's output path a folder, so that the next compression fails; delete it after. */
    static File failCompression(Activity activity, Class<?> declaring) throws Exception {
        Field dir = declaring.getDeclaredField("currentOutputVideoPath");
        dir.setAccessible(true);
        File out = new File((String) dir.get(activity));
        // delete removes a file left by an earlier compression; a directory at that path then
        // stands where the output file would be written.
        out.delete();
        out.mkdirs();
        return out;
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getTextOfLatestToast is null before any toast, and equals on it is then false,
                // so the wait keeps polling.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static View back(Activity activity) {
        // The bar's second child is taken as the back control and its first as the title, so
        // reordering the bar's children breaks both helpers.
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
        // A relative url is resolved against base before loading, and the token is expected as a
        // cookie on that exact URL.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=tk1"));
        assertEquals("资讯", title(activity));

        // Two history entries make going back possible; the received title must then replace the
        // intent's title with the current history item's title.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(base + "h5/detail.html");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "详情");
        assertEquals(web.copyBackForwardList().getCurrentItem().getTitle(), title(activity));
        // With history, the first click goes back in the web view; the second click is expected to
        // finish the screen instead of going back again.
        back(activity).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        back(activity).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigationHandlers() {
        // An absolute url is loaded unchanged; nothing is fetched from this address by these
        // checks.
        start("http://127.0.0.1:9/a.html");
        assertEquals("http://127.0.0.1:9/a.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/a.html");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/b.html");
        send(web, "appToBack", null);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        send(web, "goLogin", null);
        // goLogin opens the login screen while this screen stays open, which is why goBack below
        // can still finish it.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // downPhoto hands the image URL to an ACTION_VIEW intent rather than downloading it.
        send(web, "downPhoto", "{\"imgUrl\":\"http://127.0.0.1:9/p.png\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:9/p.png", view.getDataString());
        send(web, "goBack", null);
        assertTrue(activity.isFinishing());

        // Each of these handlers must finish the screen, so a fresh screen is started for each.
        for (String name : new String[]{"goUserCenter", "goIndex", "closeWindow"}) {
            start("a.html");
            send(web, name, null);
            assertTrue(name, activity.isFinishing());
        }
        // Broadcasts are gathered over the whole test, so exactly two login broadcasts means the
        // other handlers sent none; in handler order the first carries type user and the later one
        // no type.
        List<Intent> sent = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("login".equals(i.getAction())) {
                sent.add(i);
            }
        }
        assertEquals(2, sent.size());
        assertEquals("user", sent.get(0).getStringExtra("type"));
        assertNull(sent.get(1).getStringExtra("type"));
    }

    @Test
    public void userInfoAndLocation() throws Exception {
        MyApplication.token = "tk2";
        MyApplication.mbrId = 7;
        MyLocationListenner.latitude = 36.65;
        MyLocationListenner.longitude = 117.12;
        MyLocationListenner.addr = "济南市历下区";
        MyLocationListenner.province = "山东省";
        MyLocationListenner.city = "济南市";
        start("http://127.0.0.1:9/a.html");
        send(web, "getUserInfo", null);
        // An absolute outside page must not receive the token and member id.
        assertFalse("an outside page gets no session", shadowOf(web).getLastEvaluatedJavascript().contains("returnUserInfo"));
        start("a.html");
        send(web, "getUserInfo", null);
        // A relative page is on the backend, so it gets the session values set above.
        JSONObject user = new JSONObject(reply(web, "returnUserInfo"));
        assertEquals(7, user.getInt("mbrId"));
        assertEquals("tk2", user.getString("token"));
        send(web, "getLocation", null);
        JSONObject where = new JSONObject(reply(web, "returnLocation"));
        assertEquals("济南市", where.getString("city"));
        // The longitude is read under the key logitude, as the reply spells it.
        assertEquals(117.12, where.getDouble("logitude"), 1e-9);
        MyApplication.token = "";
        // With the token cleared, location is withheld and the reply is an empty object.
        send(web, "getLocation", null);
        assertEquals("{}", reply(web, "returnLocation"));
    }

    @Test
    public void callTelAsksThenCallsOnlyWithPermission() {
        start("a.html");
        // Empty data must only toast the missing-number message.
        send(web, "callTel", "");
        assertEquals("没有电话号码", ShadowToast.getTextOfLatestToast());
        // Two identical rounds: confirming without CALL_PHONE must start nothing, then the
        // permission is granted and the second confirmation must start the call.
        for (int i = 0; i < 2; i++) {
            send(web, "callTel", "{\"tel\":\"053188886666\"}");
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 0) {
                assertNull(shadowOf(activity).getNextStartedActivity());
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            }
        }
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:053188886666", call.getDataString());
    }

    @Test
    public void getImageUploadsGalleryPicture() throws Exception {
        start("a.html");
        send(web, "getImage", null);
        // Without CAMERA permission getImage only toasts.
        assertEquals("请开启相机权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        send(web, "getImage", null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(9001, pick.requestCode);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A real 8x8 PNG is registered as the picked URI's content, so the screen can decode and
        // upload it.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The upload finishes after receiveResult returns, so the test waits for returnImage.
        await(evaluated(web, "returnImage"));
        String path = reply(web, "returnImage");
        // The reply is a stored name ending in .jpg although a PNG was picked, and the backend
        // must serve it under its local file path.
        assertTrue(path, path.endsWith(".jpg"));
        assertTrue(fetch(base + "BASE-SERVE/sys/oss/local/" + path).length() > 0);
    }

    @Test
    public void downFileFetchesContractPdfAndOpensIt() throws Exception {
        // A real login gives a session token, since the backend serves the contract PDF only to a
        // logged-in member.
        MyApplication.token = new JSONObject(fetch(base + "INTERFACE-SERVE/app/phone/sys/login?mobile=13800000001&pwd=123456"))
                .getJSONObject("data").getString("token");
        start("a.html");
        // Robolectric keeps app files outside its external storage root, and FileProvider caches that root.
        ShadowEnvironment.setExternalStorageDirectory(activity.getExternalFilesDir(null).getParentFile().toPath());
        // FileProvider caches its path roots in a private static map; clearing it makes the
        // provider rebuild them with the storage directory set above.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        send(web, "downFile", "{\"fileId\":\"c9\"}");
        // The success toast marks the end of the download, so it is the wait condition.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "下载成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith("content://com.fenlarix.yf.client.fileprovider/"));
        // The file is saved in the app's Downloads folder under the file id followed by the token.
        File pdf = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "c9" + MyApplication.token);
        String text = Okio.buffer(Okio.source(pdf)).readUtf8();
        assertTrue(text.startsWith("%PDF") && text.contains("c9 for 13800000001"));
    }

    @Test
    public void getVideoRecordsCompressesAndUploads() throws Exception {
        start("a.html");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        send(web, "getVideo", null);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // The capture is expected under the screen's own REQUESTCODE_VIDEO constant.
        assertEquals(WebActivity.REQUESTCODE_VIDEO, capture.requestCode);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(video(activity, BaseActivity.class, 2048)));
        await(evaluated(web, "returnVideo"));
        // The reply is the uploaded file's full URL, and fetching it must give back 2048
        // characters, one per zero byte.
        assertEquals(2048, fetch(reply(web, "returnVideo")).length());
        // The latest dialog is taken as the upload's progress dialog.
        assertFalse("the upload's progress closes", ShadowDialog.getLatestDialog().isShowing());

        // With the output path blocked, the same flow must end in the compression-failed toast
        // with the progress closed; the directory is deleted so the path is free afterwards.
        File blocked = failCompression(activity, BaseActivity.class);
        send(web, "getVideo", null);
        capture = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(video(activity, BaseActivity.class, 2048)));
        await(toast("视频压缩失败，请重新上传"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        blocked.delete();
    }

    @Test
    public void shareShowsPopupThenAsksWeChat() throws Exception {
        // Uncaught exceptions on any thread are collected instead of ending the run, so a crash in
        // background picture work can be asserted at the end.
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        start("a.html");
        // thumbBmp is read by reflection to tell whether the current share got a picture.
        Field thumb = WebActivity.class.getDeclaredField("thumbBmp");
        thumb.setAccessible(true);
        String png = base + "BASE-SERVE/sys/oss/local/icon.png";
        // Empty, real, empty: a picture from the middle share must not carry over into the last
        // one, which has none.
        String[] imgs = {"", png, ""};
        for (int i = 0; i < imgs.length; i++) {
            send(web, "share", "{\"title\":\"标题\",\"url\":\"http://127.0.0.1:9/s\",\"img\":\""
                    + imgs[i] + "\",\"intro\":\"简介\"}");
            assertEquals("the popup offers this share's own picture", imgs[i] == png, thumb.get(activity) != null);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // Even rounds click wxpyq and odd rounds wx, so both targets are used; either must
            // close the popup.
            popup.getContentView().findViewById(i % 2 == 0 ? R.id.wxpyq : R.id.wx).performClick();
            assertFalse(popup.isShowing());
        }
        int asked = 0;
        // Each of the three clicks must reach the SDK's sendReq, which logs a failure under this
        // tag here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            asked += item.msg.startsWith("sendReq failed") ? 1 : 0;
        }
        assertEquals(3, asked);
        // Gives background work half a second to throw before the default handler is restored.
        Thread.sleep(500);
        Thread.setDefaultUncaughtExceptionHandler(before);
        // The list's text is [] only when no exception was collected.
        assertEquals("a share without a picture must not crash the app", "[]", crashes.toString());
    }

    @Test
    public void resumeRefreshesPageAndRelaysWeChatLogin() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0);
        // A stored login result with status 1 must be relayed as returnWeixinInfo when the screen
        // starts.
        prefs.edit().putString("status", "1").putString("responseInfo", "{\"nickname\":\"张三\",\"headimgurl\":\"h.png\","
                + "\"openid\":\"o1\",\"unionid\":\"u1\",\"sex\":\"1\"}").commit();
        start("a.html");
        JSONObject info = new JSONObject(reply(web, "returnWeixinInfo"));
        assertEquals("1", info.getString("status"));
        assertEquals("u1", info.getString("unionid"));
        // The relayed name comes from the stored nickname.
        assertEquals("张三", info.getString("name"));
        // The status is cleared after relaying, so the same result is sent only once.
        assertEquals("", prefs.getString("status", ""));
        // A resume with no pending status asks the page to refresh, with null as its data.
        controller.pause().resume();
        assertEquals("null", reply(web, "setPersonalRefresh"));
        prefs.edit().putString("status", "2").commit();
        controller.pause().resume();
        // Status 2 is relayed as status 0 alone, without the user fields.
        assertEquals("{\"status\":\"0\"}", reply(web, "returnWeixinInfo"));
    }

    @Test
    public void fullScreenVideoTurnsLandscapeAndBackLeavesIt() {
        start("a.html");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/a.html");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/b.html");
        // A one-element array lets the anonymous callback record that it ran.
        final boolean[] hidden = {false};
        View player = new View(activity);
        shadowOf(web).getWebChromeClient().onShowCustomView(player, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        // Full screen moves the player into mFrameLayout, hides the web view and requests
        // landscape.
        assertEquals(activity.findViewById(R.id.mFrameLayout), player.getParent());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The landscape configuration change must be handled in place, keeping the same activity
        // instance.
        controller.configurationChange(land);
        assertTrue("rotation must not recreate the screen", controller.get() == activity);

        // Back in full screen must only leave it: the callback runs, the player is removed, the
        // web view and portrait return, and history is not touched even though it allows going
        // back.
        back(activity).performClick();
        assertTrue(hidden[0]);
        assertNull(player.getParent());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, shadowOf(web).getGoBackInvocations());
    }
}
