/*
 * Drives the login screen under Robolectric against a freshly restarted test backend. Each test
 * types into fields by view id, clicks, and flushes the main looper so posted UI work has run
 * before it asserts. Input errors caught on the device are read straight from the latest toast.
 * Outcomes that need a backend reply are passed to TestBackend.await as the finishing or toast
 * predicates. start() restarts the backend and clears MyApplication.token before building the
 * activity, so no test sees another's session. The package-visible helpers type, click, finishing
 * and toast are reused by RegisterActivityTest.
 */
package com.fenlarix.yf.client.modules.login.ui;

import static com.fenlarix.yf.client.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlarix.yf.client.MainActivity;
import com.fenlarix.yf.client.MainDriverActivity;
import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.TestBackend;
import com.jereibaselibrary.cache.SharedPreferencesTool;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A wrong password must leave the activity open with the error toast. The correct one finishes
     * it, leaves a non-empty token, and persists the login type under "is_car" and the mobile
     * number under "et_mobile".
     */
    @Test
    public void customerPasswordLogin() throws Exception {
        LoginActivity a = start();
        type(a, R.id.et_mobile, "13800000001");
        type(a, R.id.et_passeord, "wrong1");
        click(a, R.id.tv_login);
        await(toast("手机号或密码错误"));
        assertFalse(a.isFinishing());

        // The mobile field keeps its value from the failed attempt, so only the password is
        // retyped.
        type(a, R.id.et_passeord, "123456");
        click(a, R.id.tv_login);
        await(finishing(a));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.token.length() > 0);
        assertEquals("用户登录", SharedPreferencesTool.newInstance().getStringData("is_car"));
        assertEquals("13800000001", SharedPreferencesTool.newInstance().getStringData("et_mobile"));
    }

    @Test
    public void customerCodeLoginWithCountdown() throws Exception {
        LoginActivity a = start();
        // ll_duan switches the form to code login. Backend.lastCode reads the code the backend
        // issued for a number, or null if none was issued.
        click(a, R.id.ll_duan);
        type(a, R.id.et_mobile, "13800000002");
        TextView codeBtn = a.findViewById(R.id.confirm_code_btn);
        click(a, R.id.confirm_code_btn);
        // Two things are awaited: the backend must hold the code, and the button must show the
        // countdown suffix. The request and the countdown text can land on different looper turns,
        // so checking only one of them could be too early.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.lastCode("13800000002") != null && codeBtn.getText().toString().endsWith("秒后重试");
            }
        });
        assertFalse(codeBtn.isClickable());
        // Advancing the paused main looper by 61 seconds of virtual time lets the countdown run
        // out. After that the button reads "重新获取" and accepts clicks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", codeBtn.getText().toString());
        assertTrue(codeBtn.isClickable());

        // Appending "9" makes the code one digit too long, so it can never match. For example,
        // "123456" becomes "1234569" and gets the wrong-code toast.
        type(a, R.id.et_code, Backend.lastCode("13800000002") + "9");
        click(a, R.id.tv_login);
        await(toast("验证码错误"));
        type(a, R.id.et_code, Backend.lastCode("13800000002"));
        click(a, R.id.tv_login);
        await(finishing(a));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("用户登录", SharedPreferencesTool.newInstance().getStringData("is_car"));
    }

    @Test
    public void driverCodeLoginOpensDriverHome() throws Exception {
        // A bare Activity is set as MainActivity.myactivity so the test can check that it is
        // finished once the driver home opens.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.myactivity = main;
        LoginActivity a = start();
        // tv_car switches to driver login, which hides the forgot-password link.
        click(a, R.id.tv_car);
        assertEquals(View.GONE, a.findViewById(R.id.tv_forgetPwd).getVisibility());
        type(a, R.id.et_mobile, "13900000002");
        click(a, R.id.confirm_code_btn);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.lastCode("13900000002") != null;
            }
        });
        type(a, R.id.et_code, Backend.lastCode("13900000002"));
        click(a, R.id.tv_login);
        await(finishing(a));
        assertEquals(MainDriverActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("司机登录", SharedPreferencesTool.newInstance().getStringData("is_car"));
    }

    /**
     * The eye icon shows only while the password field is non-empty. Each click flips the field
     * between plain text and masked.
     */
    @Test
    public void showHidePassword() {
        LoginActivity a = start();
        EditText pwd = a.findViewById(R.id.et_passeord);
        View eye = a.findViewById(R.id.img_psw);
        type(a, R.id.et_passeord, "secret");
        assertEquals(View.VISIBLE, eye.getVisibility());
        click(a, R.id.img_psw);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.img_psw);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(a, R.id.et_passeord, "");
        assertEquals(View.GONE, eye.getVisibility());
    }

    @Test
    public void privacyPolicyDialog() throws Exception {
        LoginActivity a = start();
        click(a, R.id.xieyi);
        // The dialog is created asynchronously, so the test waits until one exists with a WebView
        // content view before checking its loaded HTML.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.findViewById(R.id.content) != null;
            }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf((WebView) d.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
        // Only 关闭 is wired here, so only it shows.
        assertEquals(View.GONE, d.findViewById(R.id.tv_no).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_ok).getVisibility());
        // tv_out is the only visible button, and clicking it dismisses the dialog.
        d.findViewById(R.id.tv_out).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void guestForgotPasswordAndRegisterLinks() {
        LoginActivity a = start();
        click(a, R.id.tv_forgetPwd);
        // getNextStartedActivity consumes the intent it returns, so the next call sees the
        // register intent rather than the forgot-password one.
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.tv_zhuce);
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Guest entry sends a "login" broadcast carrying type "youke" and finishes the screen.
        click(a, R.id.tv_youke);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, because earlier ones may already be in the
        // recorded list.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("login", last.getAction());
        assertEquals("youke", last.getStringExtra("type"));
        assertTrue(a.isFinishing());
    }

    /**
     * Empty and malformed numbers are refused with a toast before any request is made. The cases
     * are an empty field on both buttons, a 10-digit number, and an 11-digit number starting with
     * 2. The null codes and the still-empty token show that nothing reached the backend.
     */
    @Test
    public void emptyOrMalformedMobileIsRefusedBeforeAnyRequest() {
        LoginActivity a = start();
        type(a, R.id.et_passeord, "123456");
        click(a, R.id.tv_login);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        click(a, R.id.confirm_code_btn);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_mobile, "1380000000");
        click(a, R.id.confirm_code_btn);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_mobile, "23800000001");
        click(a, R.id.confirm_code_btn);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.lastCode("1380000000"));
        assertNull(Backend.lastCode("23800000001"));
        assertEquals("", MyApplication.token);
    }

    /**
     * The backend restarts before the activity is built, so any request the activity sends on
     * creation hits the fresh instance.
     */
    private static LoginActivity start() {
        TestBackend.restart();
        MyApplication.token = "";
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * setText runs the field's text watchers right away, which is why eye visibility can be
     * asserted immediately afterwards.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * idle() runs everything already posted to the main looper. Replies from the backend may come
     * later and still need await.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /**
     * Compares only the latest toast. A matching toast that a later toast replaced would not
     * satisfy it.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
