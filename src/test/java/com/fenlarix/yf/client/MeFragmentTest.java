/*
 * Covers the "me" page on tab 3, after login and with camera and storage permissions granted up
 * front. Its start URL must carry the session cookie. The test walks the bridge handlers for page
 * navigation, logout, version check, contract download, and image and video upload. Bridge calls
 * go through MallFragmentTest.send, and asynchronous replies are awaited by polling the last
 * evaluated script. The served video is checked with WebActivityTest's fetch and reply helpers.
 */
package com.fenlarix.yf.client;

import static com.fenlarix.yf.client.MallFragmentTest.send;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.fetch;
import static com.fenlarix.yf.client.modules.webview.WebActivityTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.fenlarix.yf.client.modules.webview.WebActivity;
import com.fenlarix.yf.client.modules.webview.WebActivity2;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jruilibrary.widget.jsbridje.BridgeWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The "me" page: start URL with the session cookie and its JS-bridge handlers. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private MainActivity a;
    private WebView web;

    /**
     * Permissions are granted before start, so the handlers take their permitted paths. The dialog
     * shown on start is dismissed before tab 3 is clicked.
     */
    private void open() throws Exception {
        MainActivityTest.login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a = MainActivityTest.start();
        ShadowDialog.getLatestDialog().dismiss();
        ((ViewGroup) a.findViewById(R.id.tabRadio)).getChildAt(3).performClick();
        web = MallFragmentTest.web(a.mefragment);
    }

    private Intent started() throws Exception {
        return MainActivityTest.started(a);
    }

    /**
     * Runs the looper until the last evaluated script names the handler, for replies that arrive
     * after a network round trip.
     */
    private void awaitReply(final String handler) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(web).getLastEvaluatedJavascript();
                return js != null && js.contains(handler);
            }
        });
    }

    @Test
    public void sessionPagesAndLogout() throws Exception {
        open();
        String url = SystemConfig.getMallUrl() + "me";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + JrApp.getToken()));
        assertTrue(send(web, "getUserInfo", null).contains(JrApp.getToken()));
        a.mefragment.getView().findViewById(R.id.iv_message).performClick();
        // The message icon opens a page whose "url" extra is the mall's messages path.
        assertEquals(SystemConfig.getMallUrl() + "messages", started().getStringExtra("url"));

        // A relative path opens in WebActivity under the mall URL. The authentication path opens
        // in WebActivity2 unchanged.
        send(web, "goNewPage", "{\"path\":\"orders\"}");
        Intent page = started();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(SystemConfig.getMallUrl() + "orders", page.getStringExtra("url"));
        send(web, "authentication", "{\"path\":\"https://auth.example/sign\"}");
        page = started();
        assertEquals(WebActivity2.class.getName(), page.getComponent().getClassName());
        assertEquals("https://auth.example/sign", page.getStringExtra("url"));

        // Logout clears the session and, as "goLoginOut" contains "goLogin", opens the login screen.
        assertTrue(send(web, "goLoginOut", null).contains("token\\\":\\\"\\\""));
        // After logout the token is the empty string, not null.
        assertEquals("", MyApplication.token);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // With a fresh token, a pause and resume reloads the start URL and pushes the new token
        // into the page.
        MyApplication.token = "t-after-login";
        MainActivityTest.controller.pause().resume();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("t-after-login"));
        // With no token, goNewPage stops at the login toast.
        MyApplication.token = "";
        send(web, "goNewPage", "{\"path\":\"orders\"}");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // iv_tui returns the pager to home.
        a.mefragment.getView().findViewById(R.id.iv_tui).performClick();
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    @Test
    public void editionUpdateContractImageAndVideo() throws Exception {
        open();
        // The edition reply carries V1.0. The first update check starts an APK install intent.
        assertTrue(send(web, "getEditionNo", null).contains("returnEditionNo\",\"V1.0\""));
        send(web, "uploadEdition", null);
        Intent install = started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Once the installed versionName is raised to 1.1, the next check ends in a toast instead
        // of an install. That toast arrives asynchronously, so it is awaited.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.1";
        send(web, "uploadEdition", null);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已是最新版本，无需更新".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The contract for fileId 77 is saved in the external Downloads folder, under fileId
        // followed by the token, and opened with ACTION_VIEW. Its bytes must begin with the PDF
        // header.
        send(web, "downFile", "{\"fileId\":\"77\"}");
        Intent pdf = started();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "77" + JrApp.getToken());
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));

        send(web, "getImage", null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent pick = started();
        Uri photo = Uri.parse("content://media/external/images/media/8");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        awaitReply("returnImage");
        // Flushes any messages still posted after the image reply, so they do not interfere with
        // the video flow.
        ShadowLooper.idleMainLooper();

        // The recorded clip is uploaded, the spinner closes and the page gets the served file.
        send(web, "getVideo", null);
        Intent capture = started();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // A 2048-byte clip is written, and the served file must come back at the same 2048 bytes.
        // This shows the upload kept the whole file.
        File clip = new File(a.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[2048]);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        awaitReply("returnVideo");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2048, fetch(reply((BridgeWebView) web, "returnVideo")).length());
    }

    @Test
    public void sharesAndAFailedContractDownload() throws Exception {
        open();
        MallFragmentTest.shareAndSession(a.mefragment);
        // The backend is restarted from its data file before the request, and the same download is
        // then expected to end in the failure toast.
        TestBackend.restart();
        send(web, "downFile", "{\"fileId\":\"77\"}");
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "下载失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Idling lets the dismissal post run, so the progress dialog must be closed afterwards.
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cameraWritesThroughTheProviderAndACancelCropsNothing() throws Exception {
        open();
        // Storage must read as mounted for the camera option to proceed. Item 1 of the chooser
        // starts capture with an EXTRA_OUTPUT that must be a content URI. A cancelled result must
        // start nothing further, so no crop follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.mefragment.addPictrues(true, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent capture = started();
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        shadowOf(a).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
