/*
 * Drives the splash screen under Robolectric: the first-launch consent dialog and its countdown,
 * the decline path, and where the app goes next with or without a stored login. Each test first
 * restarts TestBackend so server state from other tests does not carry over, then builds
 * WelcomeActivity and advances the main looper to run its timers and posted work. The is_one
 * preference decides the first branch: with no value the consent dialog appears, and with a value
 * set the activity moves on to the timed or auto-login routing. loggedInBefore prepares the
 * auto-login cases by logging in through LoginPresenter and then writing the preferences, and
 * await blocks until a given condition holds.
 */
package com.fenlarix.yf.client;

import static com.fenlarix.yf.client.TestBackend.await;
import static com.fenlarix.yf.client.TestBackend.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.fenlarix.yf.client.TestBackend.Calls;
import com.fenlarix.yf.client.modules.login.presenter.LoginPresenter;
import com.fenlarix.yf.client.modules.login.view.LoginView;
import com.fenlarix.yf.client.modules.webview.WebActivity;
import com.jereibaselibrary.cache.SharedPreferencesTool;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherIntentStartsWelcomeWithConsentDialog() {
        // Restarting first gives each case the same backend state, so codes or logins made by
        // other tests cannot change the outcome.
        TestBackend.restart();
        // Resolving the manifest's launcher intent checks the real entry point, rather than only
        // that WelcomeActivity can be built by class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // With no preferences stored, setup() alone brings up the consent dialog, so it is read
        // straight away without any click.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent != null && consent.isShowing());
    }

    @Test
    public void firstLaunchAgreeAfterCountdownThenEnter() {
        TestBackend.restart();
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // tv_ok is the agree button inside the consent dialog; it starts disabled with a one-digit
        // seconds count in its label, which is what the \d pattern accepts.
        TextView agree = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
        assertFalse(agree.isEnabled());
        assertTrue(agree.getText().toString().matches("同意 \\d 秒"));
        // Idling the main looper for seven seconds runs every countdown tick, and seven is longer
        // than any one-digit count, so afterwards the button is enabled and the label has no
        // seconds left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(agree.isEnabled());
        assertEquals("同意", agree.getText().toString());

        // The agreement link opens WebActivity and passes the page address as the "url" extra.
        click(a.findViewById(R.id.xieyi));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://vue.app.example/#/article/agreement", web.getStringExtra("url"));
        // Entering before agreeing only shows a toast; the null check works because
        // getNextStartedActivity already consumed the WebActivity intent above.
        click(a.findViewById(R.id.gointo));
        assertEquals("请先阅读《示例公司隐私协议》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Once agreed, entering stores the is_one marker, starts MainActivity and finishes the
        // splash, so the next launch takes the stored-value branch.
        click(agree);
        click(a.findViewById(R.id.gointo));
        assertEquals("体验", SharedPreferencesTool.newInstance().getStringData("is_one"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void declineOffersQuitOrAFreshCountdown() {
        TestBackend.restart();
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // tv_no swaps the consent dialog for a confirm dialog, in which okbutton reopens consent
        // with a fresh countdown and button_no quits.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no));
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // the countdown then ticks on whole seconds
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okbutton));
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView agree = consent.findViewById(R.id.tv_ok);
        assertTrue(consent.isShowing());
        assertFalse(agree.isEnabled());
        // the reopened countdown frees the agree button when it ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(agree.isEnabled());
        // The privacy link in the reopened dialog also opens WebActivity.
        click(consent.findViewById(R.id.tv_yinsi));
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Declining a second time and choosing button_no finishes the activity without writing
        // is_one or starting another screen.
        click(consent.findViewById(R.id.tv_no));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_no));
        assertTrue(a.isFinishing());
        assertNull(SharedPreferencesTool.newInstance().getStringData("is_one"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void storedDriverLoginAutoLogsInOnThisDevice() throws Exception {
        TestBackend.restart();
        // The driver case logs in by SMS code, and the member case below uses a password.
        loggedInBefore(true, "13900000001", "imei-1");
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Auto-login runs asynchronously, so waiting for finishing means its reply has arrived and
        // the next screen has been started.
        await(finishing(a));
        // The stored driver role routes to MainDriverActivity, and a non-empty token shows that
        // the login happened at launch, because loggedInBefore left the token empty.
        assertEquals(MainDriverActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MyApplication.token.length() > 0);
    }

    @Test
    public void storedMemberLoginAutoLogsInAndAFailureStillEnters() throws Exception {
        TestBackend.restart();
        loggedInBefore(false, "13800000001", "imei-2");
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        await(finishing(a));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MyApplication.token.length() > 0);

        // Clearing the token and reporting a different IMEI makes the stored member login fail,
        // yet the splash still enters MainActivity and the token stays empty.
        MyApplication.token = "";
        imei("another-device");
        a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        await(finishing(a));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyApplication.token);
    }

    @Test
    public void noStoredLoginOpensMainAfterTwoSeconds() throws Exception {
        TestBackend.restart();
        // is_one is set but is_car is not, so there is no consent dialog and no auto-login, only
        // the delayed entry.
        SharedPreferencesTool.newInstance().saveData("is_one", "体验");
        // start is wall-clock time, so the check at the end requires at least 2000 ms of real time
        // between building the activity and its finishing.
        long start = System.currentTimeMillis();
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is started right after setup, because the entry is delayed.
        assertNull(shadowOf(a).getNextStartedActivity());
        await(finishing(a));
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // A login on this device, as LoginActivity leaves it: the server knows the device, the prefs hold the role.
    private static void loggedInBefore(boolean driver, String mobile, String device) throws Exception {
        // Starting from an empty token keeps an earlier session out of this login.
        MyApplication.token = "";
        // The device id is set before logging in, so the login is made with it; the later
        // other-device case relies on that id differing.
        imei(device);
        // recorder supplies a LoginView whose callbacks are logged into calls, and has() is the
        // condition await waits on.
        Calls calls = new Calls();
        LoginPresenter p = new LoginPresenter(recorder(LoginView.class, calls));
        if (driver) {
            // A driver login needs an SMS code first, and Backend.lastCode reads the code issued
            // to that number.
            p.sendCode(mobile);
            await(calls.has("sendCodeSucc"));
            p.driverLogin(mobile, Backend.lastCode(mobile), device);
        } else {
            p.login(mobile, "123456", device);
        }
        await(calls.has("loginSucc"));
        // Clearing the token again after success lets the launch tests tell whether
        // WelcomeActivity logged in by itself.
        MyApplication.token = "";
        SharedPreferencesTool prefs = SharedPreferencesTool.newInstance();
        // These preferences match what a finished login leaves behind: is_one skips the consent
        // dialog, et_mobile holds the number, and is_car holds the role string that picks the
        // shell.
        prefs.saveData("is_one", mobile);
        prefs.saveData("et_mobile", mobile);
        prefs.saveData("is_car", driver ? "司机登录" : "用户登录");
    }

    private static void imei(String imei) {
        Context c = RuntimeEnvironment.getApplication();
        // Sets the IMEI of slot 0 on the shadowed TelephonyManager.
        shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, imei);
    }

    /**
     * Wraps isFinishing as a Callable so that await can poll it.
     */
    private static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /**
     * Draining the main looper after the click lets posted work such as dialogs, toasts and
     * started intents finish before the caller asserts.
     */
    static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
