/*
 * Lets the user reset a password by phone: enter a number, ask for a verification code, then
 * submit the code with the new password typed twice. onViewClicked checks the input on the screen
 * and passes each request to LoginPresenter. The presenter answers through LoginView callbacks,
 * and only sendLoginCodeSucc, which starts the TimeCount, and forgetPwdSucc, which shows success
 * and closes the screen, do anything here. The view fields are filled by ButterKnife.inject in
 * onCreate.
 */
package com.fenlarix.yf.client.modules.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.entity.CityAddressMode;
import com.fenlarix.yf.client.modules.login.TimeCount;
import com.fenlarix.yf.client.modules.login.model.PhoneForgetPwd;
import com.fenlarix.yf.client.modules.login.model.UserModel;
import com.fenlarix.yf.client.modules.login.presenter.LoginPresenter;
import com.fenlarix.yf.client.modules.login.view.LoginView;
import com.ixsaro.base.activity.BaseActivity;

import java.util.List;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends BaseActivity implements LoginView {
    EditText noText;
    EditText code;
    EditText newPwd;
    EditText confirmPwd;
    TextView confirm_code_btn;
    TextView subBtn;


    LoginPresenter loginPresenter;
    private TimeCount time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // This must run before TimeCount is built. Injection fills confirm_code_btn, which would
        // otherwise be passed to the timer as null.
        ButterKnife.inject(this);
        time = new TimeCount(60000L, 1000L, confirm_code_btn);
        loginPresenter = new LoginPresenter(this);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_code_btn:
                // If the button shows the resend label, the code typed earlier is cleared. This
                // happens even when the phone check below then fails.
                if (confirm_code_btn.getText().toString().equals("重新获取")) {
                    code.setText("");
                }
                if (!isMobile(noText.getText().toString())) {
                    showMessage("手机号格式错误");
                    return;
                }

                // The timer does not start here. It starts only when the presenter calls
                // sendLoginCodeSucc.
                loginPresenter.sendLoginCode(noText.getText().toString());


                break;
            case R.id.subBtn:
                // The checks run in order and stop at the first failure with one message: phone,
                // code empty, new password empty, new password under 6 characters, confirmation
                // empty, mismatch. For example, "12345" passes the empty check but fails the
                // length check.
                if (!isMobile(noText.getText().toString())) {
                    showMessage("手机号格式错误");
                    return;
                }
                if (code.getText().toString().isEmpty()) {
                    showMessage("验证码不能为空");
                    return;
                }
                if (newPwd.getText().toString().isEmpty()) {
                    showMessage("新密码不能为空");
                    return;
                }
                if (newPwd.getText().toString().length() < 6) {
                    showMessage("请输入至少6位新密码");
                    return;
                }
                if (confirmPwd.getText().toString().isEmpty()) {
                    showMessage("确认密码不能为空");
                    return;
                }
                if (!newPwd.getText().toString().equals(confirmPwd.getText().toString())) {
                    showMessage("两次输入密码不一致");
                    return;
                }
                // The code is only checked for being non-empty. Whether it is correct is left to
                // the request made by the presenter.
                PhoneForgetPwd phoneForgetPwd = new PhoneForgetPwd();
                phoneForgetPwd.setMobile(noText.getText().toString());
                phoneForgetPwd.setPwd(newPwd.getText().toString());
                phoneForgetPwd.setVerifyCode(code.getText().toString());
                loginPresenter.forgetPwd(phoneForgetPwd);
                break;
        }
    }


    /**
     * These LoginView callbacks have no use on this screen and are left empty.
     */
    @Override
    public void loginSucc(UserModel model) {

    }

    @Override
    public void loginFail() {

    }

    @Override
    public void regisSucc(UserModel model) {

    }

    @Override
    public void getCity(List<CityAddressMode> provinceList, List<CityAddressMode> cityList, List<CityAddressMode> districtList) {

    }

    @Override
    public void sendLoginCodeSucc() {
        time.start();
    }

    @Override
    public void sendCodeSucc() {

    }

    @Override
    public void getRegAgreement(String regAgreement) {

    }

    @Override
    public void getAgreeInfo(String str) {

    }

    @Override
    public void forgetPwdSucc() {
        showMessage("修改成功");
        finish();
    }


    /**
     * Accepts exactly 11 digits starting with 1. "13800000000" passes, while "1380000000" (10
     * digits) and "23800000000" fail. Pattern.matches compiles the expression again on every call.
     */
    public static boolean isMobile(String mobiles) {

        String regExp = "^1[0-9]{10}$";
        return Pattern.matches(regExp, mobiles);

    }

}
