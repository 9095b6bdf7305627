/*
 * Tests the password-reset screen, using the type, click, toast and finishing helpers from
 * LoginActivityTest. The first test requests a code, takes the resend countdown as a sign that the
 * request went through, and submits the issued code. It then proves on LoginActivity that the old
 * password fails and the new one works. The second test walks the form's local checks in order,
 * where each later message appears only once the earlier fields pass, and ends with a code the
 * server refuses.
 */
package com.fenlarix.yf.client.modules.login.ui;

import static com.fenlarix.yf.client.TestBackend.await;
import static com.fenlarix.yf.client.modules.login.ui.LoginActivityTest.click;
import static com.fenlarix.yf.client.modules.login.ui.LoginActivityTest.finishing;
import static com.fenlarix.yf.client.modules.login.ui.LoginActivityTest.toast;
import static com.fenlarix.yf.client.modules.login.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.TestBackend;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void resetByCodeThenLogInWithTheNewPassword() throws Exception {
        TestBackend.restart();
        MyApplication.token = "";
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.noText, "13800000001");
        // Once the code has been sent, the button shows a countdown label ending in its retry
        // suffix.
        final TextView codeBtn = a.findViewById(R.id.confirm_code_btn);
        click(a, R.id.confirm_code_btn);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return codeBtn.getText().toString().endsWith("秒后重试");
            }
        });
        // Backend.lastCode supplies the code that was just issued to this number.
        type(a, R.id.code, Backend.lastCode("13800000001"));
        type(a, R.id.new_pwd, "newpw8");
        type(a, R.id.confirm_pwd, "newpw8");
        click(a, R.id.subBtn);
        // A successful reset shows a toast and finishes the screen.
        await(finishing(a));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, "13800000001");
        // The old password 123456 must now be rejected.
        type(login, R.id.et_passeord, "123456");
        click(login, R.id.tv_login);
        await(toast("手机号或密码错误"));
        type(login, R.id.et_passeord, "newpw8");
        click(login, R.id.tv_login);
        await(finishing(login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formChecksAndAWrongCode() throws Exception {
        TestBackend.restart();
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Ten digits fail the format check before any request is made.
        type(a, R.id.noText, "1380000000");
        click(a, R.id.confirm_code_btn);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.noText, "13800000002");
        // Submit checks the code field first, so it reports the empty code before anything else.
        click(a, R.id.subBtn);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.code, "123456");
        // Five characters are below the six-character minimum.
        type(a, R.id.new_pwd, "12345");
        click(a, R.id.subBtn);
        assertEquals("请输入至少6位新密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.new_pwd, "123456");
        // Matching length but differing confirm text triggers the mismatch message.
        type(a, R.id.confirm_pwd, "123457");
        click(a, R.id.subBtn);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.confirm_pwd, "123456");
        click(a, R.id.subBtn);
        // The form passes every local check here, so the refusal comes from the server and the
        // screen stays open.
        await(toast("验证码错误"));
        assertFalse(a.isFinishing());
    }
}
