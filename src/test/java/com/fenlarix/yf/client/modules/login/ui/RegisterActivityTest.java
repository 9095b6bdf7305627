/*
 * Exercises the registration screen for personal and company accounts, reusing LoginActivityTest's
 * helpers and a backend restarted by start(). codeFor requests a verification code and waits until
 * it is issued and the countdown shows. dialogWith waits for a showing, non-progress dialog that
 * holds a given view. button searches a view tree depth-first for a Button by its text; the tests
 * use it on the address picker's decor view. The first test ends by logging in with the new
 * account on a LoginActivity built over the same backend.
 */
package com.fenlarix.yf.client.modules.login.ui;

import static com.fenlarix.yf.client.TestBackend.await;
import static com.fenlarix.yf.client.modules.login.ui.LoginActivityTest.click;
import static com.fenlarix.yf.client.modules.login.ui.LoginActivityTest.finishing;
import static com.fenlarix.yf.client.modules.login.ui.LoginActivityTest.toast;
import static com.fenlarix.yf.client.modules.login.ui.LoginActivityTest.type;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void personalRegistrationThenLogin() throws Exception {
        RegisterActivity a = start();
        // The agreement dialog hides tv_out. tv_no closes it without ticking isagree, and tv_ok
        // ticks it.
        click(a, R.id.xieyi);
        await(dialogWith(R.id.content));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, agreement.findViewById(R.id.tv_out).getVisibility());
        click(agreement.findViewById(R.id.tv_no));
        assertFalse(agreement.isShowing());
        assertFalse(((CheckBox) a.findViewById(R.id.isagree)).isChecked());
        click(a, R.id.xieyi);
        await(dialogWith(R.id.content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(((CheckBox) a.findViewById(R.id.isagree)).isChecked());

        type(a, R.id.et_tel, "13800000009");
        codeFor(a, R.id.confirm_code_btn, "13800000009");
        // Confirming the picker without touching its wheels yields the first entries, written as
        // "province/city/district".
        click(a, R.id.tv_addres);
        await(dialogWith(android.R.id.content));
        click(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("山东省/济南市/历下区", ((TextView) a.findViewById(R.id.tv_addres)).getText().toString());
        // a city without districts (东莞市) can be picked too
        click(a, R.id.tv_addres);
        await(dialogWith(android.R.id.content));
        View ok = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // the province wheel: first in the row above the buttons
        NumberPicker province = (NumberPicker) ((ViewGroup) ((ViewGroup) ok.getParent().getParent()).getChildAt(1)).getChildAt(0);
        // NumberPicker.setValue does not notify the change listener, so the listener is called by
        // hand to make the dependent wheels reload. With index 2, the city chosen has no
        // districts, which leaves the trailing segment empty.
        province.setValue(2);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 2);
        click(ok);
        assertEquals("广东省/东莞市/", ((TextView) a.findViewById(R.id.tv_addres)).getText().toString());

        type(a, R.id.et_code, Backend.lastCode("13800000009"));
        type(a, R.id.et_name, "王五");
        type(a, R.id.et_passeord, "pass99");
        type(a, R.id.et_passeord_ok, "pass99");
        type(a, R.id.et_yao, "ABC123");
        click(a, R.id.tv_register);
        await(finishing(a));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Built without start(), so the backend keeps the account that was just registered.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, "13800000009");
        type(login, R.id.et_passeord, "pass99");
        click(login, R.id.tv_login);
        await(finishing(login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyRegistrationWithLicensePhoto() throws Exception {
        RegisterActivity a = start();
        // ll_enterprise reveals the company section of the form.
        click(a, R.id.ll_enterprise);
        assertEquals(View.VISIBLE, a.findViewById(R.id.enterprise).getVisibility());
        click(a, R.id.iv_license);
        // Without camera permission the photo button only shows a toast. Permissions are granted
        // next so the chooser opens.
        assertEquals("请开启相机权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.iv_license);
        android.support.v7.app.AlertDialog choose = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The first chooser item opens the gallery through ACTION_PICK.
        choose.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 8×8 PNG is written so the picked URI points at a decodable image for the upload.
        File photo = new File(a.getCacheDir(), "license.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Delivering the pick result with the file URI starts the upload, and its success toast is
        // awaited.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(toast("图片上传成功"));

        type(a, R.id.et_companyName, "示例建设公司");
        type(a, R.id.et_companyNo, "91370000MA0000001X");
        type(a, R.id.et_contact, "孙六");
        type(a, R.id.et_contactTel, "13800000010");
        codeFor(a, R.id.confirm_code_btn1, "13800000010");
        type(a, R.id.et_code1, Backend.lastCode("13800000010"));
        ((CheckBox) a.findViewById(R.id.isagree)).setChecked(true);
        click(a, R.id.tv_register);
        await(finishing(a));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressPickerWithoutNetwork() throws Exception {
        RegisterActivity a = start();
        // Stopping the backend after the screen is built makes the picker's data request fail. The
        // failure toast must appear and no dialog may be left showing.
        Backend.stop();
        click(a, R.id.tv_addres);
        await(toast("数据加载失败"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void personalFormChecksInOrder() throws Exception {
        RegisterActivity a = start();
        type(a, R.id.et_tel, "1380000001");
        click(a, R.id.confirm_code_btn);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.lastCode("1380000001"));
        type(a, R.id.et_tel, "");
        // Each row is a field id name (or "agree" to tick the box, or null), a value, and the
        // toast expected on register (null means no click). Every row fills exactly the field
        // whose emptiness or error the previous row reported. For example, the 5-character
        // password "12345" gets the minimum-length toast, and "123456" then gets the mismatch
        // toast while the confirmation is still empty.
        String[][] steps = {
                {null, null, "请先阅读《示例公司注册协议和隐私协议》及《隐私政策》"},
                {"agree", null, "手机号不能为空"},
                {"et_tel", "13800000011", "验证码不能为空"},
                {"et_code", "123456", "姓名不能为空"},
                {"et_name", "周七", "密码不能为空"},
                {"et_passeord", "12345", "请输入至少6位密码"},
                {"et_passeord", "123456", "两次输入密码不一致，请重新输入"},
                {"et_passeord_ok", "123456", null},
                {"et_yao", "12345", "邀请码是六位"},
        };
        for (String[] s : steps) {
            if ("agree".equals(s[0])) {
                ((CheckBox) a.findViewById(R.id.isagree)).setChecked(true);
            } else if (s[0] != null) {
                // getIdentifier turns names such as "et_tel" into R.id values, so rows can name
                // fields as strings.
                type(a, a.getResources().getIdentifier(s[0], "id", a.getPackageName()), s[1]);
            }
            if (s[2] != null) {
                click(a, R.id.tv_register);
                assertEquals(s[2], ShadowToast.getTextOfLatestToast());
            }
        }
        // An empty invite code passes the form, so the request reaches the backend. The backend
        // rejects "123456" because no code was issued for that number.
        type(a, R.id.et_yao, "");
        click(a, R.id.tv_register);
        await(toast("验证码错误"));
        assertFalse(a.isFinishing());
    }

    private static RegisterActivity start() {
        TestBackend.restart();
        MyApplication.token = "";
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private static void codeFor(Activity a, int button, final String mobile) throws Exception {
        final TextView b = a.findViewById(button);
        click(a, button);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.lastCode(mobile) != null && b.getText().toString().endsWith("秒后重试");
            }
        });
    }

    /**
     * Loading dialogs can be the latest dialog while data is fetched, so ProgressDialog instances
     * are skipped.
     */
    private static Callable<Boolean> dialogWith(final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) && d.findViewById(id) != null;
            }
        };
    }

    /**
     * Depth-first: returns the first Button whose text matches exactly, or null if none does.
     */
    private static View button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = button(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
