/*
 * Runs the login screen: the user picks a customer or driver role and either password or SMS-code
 * login, then submits through a LoginPresenter. onCreate inflates the layout, injects the views,
 * restores the saved mobile number and the agreement checkbox, and wires the show/hide password
 * toggle. Every injected click lands in setOnClick, which updates the islogin and ismain flags and
 * the matching panel visibility. Submitting reads those two flags to choose login, codeLogin or
 * driverLogin. The presenter then calls back into LoginView methods such as loginSucc,
 * sendCodeSucc and getRegAgreement, which save preferences, start the resend countdown or show the
 * agreement dialog.
 */
package com.fenlarix.yf.client.modules.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.fenlarix.yf.client.MainActivity;
import com.fenlarix.yf.client.MainDriverActivity;
import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.common.CTelephoneInfo;
import com.fenlarix.yf.client.modules.home.entity.CityAddressMode;
import com.fenlarix.yf.client.modules.home.view.FragmenHuiDiao;
import com.fenlarix.yf.client.modules.login.TimeCount;
import com.fenlarix.yf.client.modules.login.model.UserModel;
import com.fenlarix.yf.client.modules.login.presenter.LoginPresenter;
import com.fenlarix.yf.client.modules.login.view.LoginView;
import com.jereibaselibrary.cache.SharedPreferencesTool;
import com.ixsaro.base.activity.BaseActivity;

import java.util.List;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Holds the most recent instance, assigned in onCreate, so code outside this class can reach
     * this screen statically.
     */
    public static Activity myactivity;
    LinearLayout ll_password;
    RelativeLayout ll_mimma;
    LinearLayout ll_duan;
    TextView tv_mima;
    RelativeLayout rl_mi;
    TextView tv_duan;
    RelativeLayout rl_duan;
    RelativeLayout rl_yanzheng;
    TextView tv_login;
    TextView tv_zhuce;
    TextView tv_forgetPwd;
    EditText et_mobile;
    EditText et_passeord;
    EditText et_code;
    TextView confirmCodeBtn;
    TextView tv_youke;
    TextView xieyi;
    TextView tv_car;
    ImageView iv_customer;
    ImageView iv_driver;
    ImageView img_psw;
    RelativeLayout rl_car;
    CheckBox isagree;
    private LoginPresenter loginPresenter;
    /**
     * islogin true selects the password form and false the code form; ismain true means customer
     * and false means driver. On tv_login they choose the call: islogin true goes to login, false
     * with ismain true to codeLogin, and false with ismain false to driverLogin. The defaults give
     * customer password login.
     */
    private boolean islogin = true;
    private boolean ismain = true;
    /**
     * Countdown over confirmCodeBtn of 60000 ms in 1000 ms ticks. It is built in onCreate but
     * started only in sendCodeSucc.
     */
    private TimeCount time;
    /**
     * IMEI of SIM slot 1, read again on every submit. A null value is sent as an empty string.
     */
    private String deviceId;
    /**
     * True while the password field shows plain text. The eye icon toggle flips it.
     */
    private boolean showPw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        myactivity = this;
        // Must follow setContentView so the ids exist. Every injected field used below, such as
        // et_mobile, isagree and confirmCodeBtn, is null until this call.
        ButterKnife.inject(this);
        getRootPermissions();
        checkNotifySetting();
        // The saved mobile number is restored only when the preference is non-null and non-empty,
        // so a first launch leaves the field blank.
        if (SharedPreferencesTool.newInstance().getStringData("et_mobile") != null && !SharedPreferencesTool.newInstance().getStringData("et_mobile").equals("")) {
            et_mobile.setText(SharedPreferencesTool.newInstance().getStringData("et_mobile"));
        }
        // loginSucc writes "is_one" with the mobile number, so any earlier successful login
        // pre-checks the agreement box on later launches.
        if (SharedPreferencesTool.newInstance().getStringData("is_one") != null && !SharedPreferencesTool.newInstance().getStringData("is_one").equals(""))
        {
            isagree.setChecked(true);
        }else
        {
            isagree.setChecked(false);
        }
        loginPresenter = new LoginPresenter(this);
        time=new TimeCount(60000,1000,confirmCodeBtn);
        et_passeord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eye icon shows only while the password field has text and hides again when
                // the field is cleared.
                if (TextUtils.isEmpty(et_passeord.getText().toString())) {
                    img_psw.setVisibility(View.GONE);
                } else {
                    img_psw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 设置密码的显示与隐藏
        img_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the characters and
                // PasswordTransformationMethod masks them. The icon is swapped to match, and the
                // flag is flipped only after the branch has read it.
                if (!showPw) {
                    et_passeord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_psw.setImageResource(R.drawable.ic_psw_yes);
                } else {
                    et_passeord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_psw.setImageResource(R.drawable.ic_psw_no);
                }
                showPw = !showPw;
                et_passeord.postInvalidate();
                // 获取地址光标，将光标设置为最后一个字符是位置
                CharSequence charSequence = et_passeord.getText();
                // Putting the selection at the text length places the cursor after the last
                // character, so typing continues at the end after the toggle.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
    }

    /**
     * Callback handed in through huidiaofanhhui and kept in a public field for other code to read.
     */
    public FragmenHuiDiao huiDiao;
    public void huidiaofanhhui(FragmenHuiDiao huiDiao) {
        this.huiDiao=huiDiao;
    }

    /**
     * Dispatches every injected click by view id. ll_customer, ll_driver and tv_car set the role
     * (ismain); ll_password and ll_duan change only the mode (islogin). tv_login and
     * confirm_code_btn read both flags, so the latest tab tap decides which presenter method runs.
     */
    void setOnClick(View view) {
        switch (view.getId()) {
            // The customer tab resets to the full password layout: both mode flags go back to
            // their defaults, the password tab is highlighted, rl_mi is shown and rl_duan is
            // hidden.
            case R.id.ll_customer:
                //用户
                ismain = true;
                islogin = true;
                ll_duan.setVisibility(View.VISIBLE);
                tv_mima.setText("账号密码登录");
                rl_yanzheng.setVisibility(View.GONE);
                tv_forgetPwd.setVisibility(View.VISIBLE);
                ll_mimma.setVisibility(View.VISIBLE);
                iv_customer.setImageResource(R.drawable.gouxuanoff);
                iv_driver.setImageResource(R.drawable.gouxuanon);
                tv_mima.setTextColor(getResources().getColor(R.color.color0e));
                tv_duan.setTextColor(getResources().getColor(R.color.color333));
                rl_mi.setVisibility(View.VISIBLE);
                rl_duan.setVisibility(View.GONE);
                break;
            // The driver tab switches to code entry and the driver role. It changes only the code
            // row, the forgot-password link and the mode switch row. rl_mi, rl_duan and the tab
            // colours keep whatever state they had.
            case R.id.ll_driver:
                islogin = false;
                ll_duan.setVisibility(View.GONE);
                tv_mima.setText("免密码登录");
                rl_yanzheng.setVisibility(View.VISIBLE);
                tv_forgetPwd.setVisibility(View.GONE);
                ll_mimma.setVisibility(View.GONE);
                iv_driver.setImageResource(R.drawable.gouxuanoff);
                iv_customer.setImageResource(R.drawable.gouxuanon);
                ismain = false;

                break;
            // Changes only the mode. ismain is untouched, so the role picked earlier stays in
            // effect.
            case R.id.ll_password:
                //密码登陆
                islogin = true;
                tv_mima.setTextColor(getResources().getColor(R.color.color0e));
                tv_duan.setTextColor(getResources().getColor(R.color.color333));
                rl_mi.setVisibility(View.VISIBLE);
                rl_duan.setVisibility(View.GONE);
                rl_yanzheng.setVisibility(View.GONE);
                tv_forgetPwd.setVisibility(View.VISIBLE);
                ll_mimma.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_duan:
                //验证码登陆
                islogin = false;
                tv_mima.setTextColor(getResources().getColor(R.color.color333));
                tv_duan.setTextColor(getResources().getColor(R.color.color0e));
                rl_mi.setVisibility(View.GONE);
                rl_duan.setVisibility(View.VISIBLE);
                rl_yanzheng.setVisibility(View.VISIBLE);
                tv_forgetPwd.setVisibility(View.GONE);
                ll_mimma.setVisibility(View.GONE);


                break;
            // Does the same as ll_duan and also selects the driver role, so one tap leads to
            // driver code login.
            case R.id.tv_car:
                //司机验证码登陆
                islogin = false;
                tv_mima.setTextColor(getResources().getColor(R.color.color333));
                tv_duan.setTextColor(getResources().getColor(R.color.color0e));
                rl_mi.setVisibility(View.GONE);
                rl_duan.setVisibility(View.VISIBLE);
                rl_yanzheng.setVisibility(View.VISIBLE);
                tv_forgetPwd.setVisibility(View.GONE);
                ll_mimma.setVisibility(View.GONE);
                iv_driver.setImageResource(R.drawable.gouxuanoff);
                iv_customer.setImageResource(R.drawable.gouxuanon);
                ismain = false;
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            // Checks are made in order: an empty account shows its message first, then an empty
            // password or an empty code, depending on islogin. For example, islogin false, ismain
            // false, mobile "13800138000" and code "1234" lead to driverLogin("13800138000",
            // "1234", imei-or-empty).
            case R.id.tv_login:
                if(!et_mobile.getText().toString().isEmpty()){
                    if (islogin){
                        if(!et_passeord.getText().toString().isEmpty()){
                            // The device id is read again at each submit rather than cached from
                            // onCreate, and a null IMEI falls back to "" in the else branch.
                            CTelephoneInfo cTelephoneInfo = CTelephoneInfo.getInstance(LoginActivity.this);
                            cTelephoneInfo.setCTelephoneInfo();
                            deviceId = cTelephoneInfo.getImeiSIM1();
                            if (deviceId != null) {
                                loginPresenter.login(et_mobile.getText().toString(), et_passeord.getText().toString(),deviceId);
                            } else {
                                loginPresenter.login(et_mobile.getText().toString(), et_passeord.getText().toString(),"");
                            }

                        }else{
                            showMessage("密码不能为空");
                        }
                    }else{
                        if(!et_code.getText().toString().isEmpty()){
                            if(ismain){
                                CTelephoneInfo cTelephoneInfo = CTelephoneInfo.getInstance(LoginActivity.this);
                                cTelephoneInfo.setCTelephoneInfo();
                                deviceId = cTelephoneInfo.getImeiSIM1();
                                if (deviceId != null) {
                                    loginPresenter.codeLogin(et_mobile.getText().toString(), et_code.getText().toString(),deviceId);
                                } else {
                                    loginPresenter.codeLogin(et_mobile.getText().toString(), et_code.getText().toString(),"");
                                }
                            }else{
                                CTelephoneInfo cTelephoneInfo = CTelephoneInfo.getInstance(LoginActivity.this);
                                cTelephoneInfo.setCTelephoneInfo();
                                deviceId = cTelephoneInfo.getImeiSIM1();
                                if (deviceId != null) {
                                    loginPresenter.driverLogin(et_mobile.getText().toString(), et_code.getText().toString(),deviceId);

                                } else {
                                    loginPresenter.driverLogin(et_mobile.getText().toString(), et_code.getText().toString(),"");

                                }
                            }

                        }else{
                            showMessage("验证码不能为空");
                        }
                    }
                }else{
                    showMessage("账号不能为空");
                }
                break;
            case R.id.tv_zhuce:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.confirm_code_btn:
                Log.v("-----","开始发送验证码");
                // When the button shows the retry label, the old code is cleared before a new one
                // is requested, so a stale code is not submitted.
                if(confirmCodeBtn.getText().toString().equals("重新获取")){
                    et_code.setText("");
                }
                if(!et_mobile.getText().toString().isEmpty()){
                    // The phone format is checked only here, before a code is sent. The login path
                    // above accepts any non-empty account.
                    if(isMobile(et_mobile.getText().toString())){
                        // The customer role requests the code through sendCodeBy and the driver
                        // role through sendCode.
                        if (ismain) {
                            loginPresenter.sendCodeBy(et_mobile.getText().toString());
                        }else{
                            loginPresenter.sendCode(et_mobile.getText().toString());
                        }
                    }else{
                        showMessage("手机号格式错误");
                    }
                }else{
                    showMessage("账号不能为空");
                }
                break;
            case R.id.tv_youke:
                // Guest entry broadcasts action "login" with extra type=youke and closes the
                // screen without calling the presenter.
                Intent intent=new Intent("login");
                intent.putExtra("type","youke");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.xieyi:
                loginPresenter.getNewsInfo();
                break;

            default:
                break;
        }
    }


    /**
     * Matches exactly 11 digits starting with 1. "13800138000" passes, while "+8613800138000" or a
     * 10-digit number fails.
     */
    public static boolean isMobile(String number) {
        String num = "^1[0-9]{10}$";
        return Pattern.matches(num, number);
    }

    @Override
    public void loginSucc(UserModel userModel) {
        showMessage("登录成功");
        // The mobile number is stored under "is_one" as a marker, which onCreate reads to
        // pre-check the agreement box.
        SharedPreferencesTool.newInstance().saveData("is_one", et_mobile.getText().toString());
        SharedPreferencesTool.newInstance().saveData("et_mobile", et_mobile.getText().toString());
        if (!ismain){
            // "is_car" records which role logged in, as the driver or the user label.
            SharedPreferencesTool.newInstance().saveData("is_car", "司机登录");
        }else{
            SharedPreferencesTool.newInstance().saveData("is_car", "用户登录");
        }
        // The push alias is built from MyApplication.mbrId as it stands now, so that value has to
        // be set before loginSucc runs.
        JPushInterface.setAliasAndTags(this, "inforeApp_" + MyApplication.mbrId, null, null);
        // A driver login opens MainDriverActivity and finishes MainActivity through its static
        // reference, which must not be null here. A customer login only closes this screen.
        if (!ismain){
            startActivity(new Intent(LoginActivity.this,MainDriverActivity.class));
            MainActivity.myactivity.finish();
        }
        finish();
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void regisSucc(UserModel userModel) {

    }

    @Override
    public void forgetPwdSucc() {

    }

    /**
     * The countdown starts only after the presenter reports success, so a failed send leaves the
     * button available.
     */
    @Override
    public void sendCodeSucc() {
        Log.v("-----","验证码发送成功");
        time.start();
    }

    @Override
    public void sendLoginCodeSucc() {

    }

    @Override
    public void getCity(List<CityAddressMode> provinceList, List<CityAddressMode> cityList, List<CityAddressMode> districtList) {

    }

    /**
     * The agreement text requested by the xieyi click arrives here as HTML and is shown in
     * tanchang2.
     */
    @Override
    public void getRegAgreement(String regAgreement) {
        tanchang2(regAgreement);
    }

    @Override
    public void getAgreeInfo(String agree) {

    }
    // 判断通知权限是否开启
    private void checkNotifySetting() {
        // Checked on every onCreate. The dialog appears only while notifications are disabled for
        // the app; its cancel button has no action.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // 未打开通知的 dialog
            showAlertDialog("检测到通知权限未开启", "如果不开启权限会收不到推送通知", "开启", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.this.openNotificationSettings();
                }
            }, "取消", null);
        }
    }

    /**
     * First tries the per-app notification settings screen, sending the package and uid under both
     * the android.provider.extra keys and the app_package/app_uid keys. If starting it throws, for
     * example because no activity handles the action, it falls back to the app details settings
     * page.
     */
    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            this.startActivity(intent);
        }
    }
    /**
     * Shows HTML in a WebView inside a dialog the size of the display. Only the tv_out button is
     * visible, and since the dialog is not cancelable, tapping it is the only way to close it.
     */
    public void tanchang2(String news){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.tanchuang_layout2, null);
        TextView tv_tite = view.findViewById(R.id.tv_tite);
        TextView okbtn = view.findViewById(R.id.tv_out);
        okbtn.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_no).setVisibility(View.GONE);
        view.findViewById(R.id.tv_ok).setVisibility(View.GONE);
        WebView content = view.findViewById(R.id.content);
        // A null base URL loads the string directly as UTF-8 text/html.
        content.loadDataWithBaseURL(null, news, "text/html", "UTF-8", null);
        //设置对话框布局
        final Dialog bottom = alertDialogBuilder.create();
        // The view is set after show(), because showing an AlertDialog installs its own layout in
        // the window and the later setContentView call replaces it.
        bottom.show();
        Window window = bottom.getWindow();
        WindowManager.LayoutParams lp = bottom.getWindow().getAttributes();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // Width and height are taken from the default display, so the dialog fills the screen.
        lp.width = defaultDisplay.getWidth();
        lp.height = defaultDisplay.getHeight();
        window.setAttributes(lp);

        window.setContentView(view);
        bottom.setCancelable(false);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back broadcasts "login" without the type extra, which sets it apart from the guest
        // broadcast, then closes the screen. Returning true keeps the default back handling from
        // running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendBroadcast(new Intent("login"));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
