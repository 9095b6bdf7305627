/*
 * A launch screen that loads a web page behind its controls and then decides where the app goes
 * next. On first launch, when nothing is stored under "is_one", it shows the agreement checkbox,
 * the enter button and a full-screen consent dialog with a 6-second countdown; entering needs the
 * box checked and stores "is_one". On later launches, "is_car" picks a driver or member auto-login
 * through LoginPresenter, using the mobile stored under "et_mobile" and the SIM1 IMEI. The
 * presenter answers through getAgreeInfo or errorMessage. With no usable "is_car", a timer posts
 * to the main-thread handler after 2 s. Each route into a main screen first starts Baidu map
 * location.
 */
package com.fenlarix.yf.client;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlarix.yf.client.common.UrlConstant;
import com.fenlarix.yf.client.modules.home.common.CTelephoneInfo;
import com.fenlarix.yf.client.modules.home.entity.CityAddressMode;
import com.fenlarix.yf.client.modules.login.model.UserModel;
import com.fenlarix.yf.client.modules.login.presenter.LoginPresenter;
import com.fenlarix.yf.client.modules.login.view.LoginView;
import com.fenlarix.yf.client.modules.webview.WebActivity;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.cache.SharedPreferencesTool;
import com.jereibaselibrary.constant.SystemConfig;
import com.jruilibrary.widget.jsbridje.BridgeWebView;
import com.sh.zsh.code.baidumap_sdk.BaiduMapHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * As the presenter's LoginView, most callbacks are left empty; only getAgreeInfo and errorMessage
 * act, and both leave this screen.
 */
public class WelcomeActivity extends AppCompatActivity implements LoginView {
    /**
     * One timer thread per screen instance, used only for the delayed jump when no login type is
     * stored, and cancelled in onDestroy.
     */
    private final java.util.Timer timer=new java.util.Timer();
    /**
     * Assigned only in the no-login-type branch; the handler cancels it, and the handler only
     * receives messages that this task posts.
     */
    private TimerTask task;

    private BridgeWebView weebView;//webview
    private LoginPresenter loginPresenter;
    private TextView gointo, xieyi;
    private CheckBox isagree;
    /**
     * Agree button of the current consent dialog. Each tanchang4 call inflates a new dialog and
     * reassigns this field, and Timecount reads the field on each tick, so it always drives the
     * newest button.
     */
    private TextView tv_out;
    /**
     * Kept so tanchang4 can cancel a running countdown before starting another.
     */
    private Timecount timercount;
    private boolean agreed=false;
    /**
     * SIM1 IMEI passed as the second auto-login argument; when it is null, auto-login is skipped
     * and MainActivity opens directly.
     */
    private String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        //读取广告页
        weebView=findViewById(R.id.weebView);
        // The same address goes to syncCookie and then to loadUrl, so whatever syncCookie sets up
        // for it is in place before the page request.
        JrApp.getContext().syncCookie(weebView, SystemConfig.getMallUrl()+ UrlConstant.carmall_url);
        weebView.loadUrl(SystemConfig.getMallUrl()+UrlConstant.carmall_url);

        // The presenter gets this activity as its view, so its results come back through the
        // callbacks below.
        loginPresenter=new LoginPresenter(this);

        gointo=findViewById(R.id.gointo);
        isagree=findViewById(R.id.isagree);
        xieyi=findViewById(R.id.xieyi);
        // A null or empty "is_one" means the enter button has never been used with the box
        // checked; that click stores "体验" here, which routes later launches to the else branch.
        if (SharedPreferencesTool.newInstance().getStringData("is_one")==null||SharedPreferencesTool.newInstance().getStringData("is_one").equals("")){
            isagree.setChecked(false);
            isagree.setVisibility(View.VISIBLE);
            xieyi.setVisibility(View.VISIBLE);
            gointo.setVisibility(View.VISIBLE);
            //弹框
            tanchang4();
        }else {
            // Returning user: consent was already given, so the box is pre-checked and the
            // first-launch controls are hidden.
            isagree.setChecked(true);
            isagree.setVisibility(View.GONE);
            xieyi.setVisibility(View.GONE);
            gointo.setVisibility(View.GONE);
            // Any non-empty "is_car" other than "用户登录" counts as a driver, and "用户登录" falls to the
            // member branch below. Example: "司机登录" gives a driver auto-login, "用户登录" a member
            // auto-login, and null or "" the timer branch.
            if (SharedPreferencesTool.newInstance().getStringData("is_car")!=null&&!SharedPreferencesTool.newInstance().getStringData("is_car").equals("")&&!SharedPreferencesTool.newInstance().getStringData("is_car").equals("用户登录")){
                //司机登录
                CTelephoneInfo telephoneInfo = CTelephoneInfo.getInstance(WelcomeActivity.this);
                telephoneInfo.setCTelephoneInfo();
                deviceId = telephoneInfo.getImeiSIM1();
                if (deviceId!=null){
                    // No screen change here; the presenter's reply arrives in getAgreeInfo or
                    // errorMessage.
                    loginPresenter.getdriverAutoLogin(SharedPreferencesTool.newInstance().getStringData("et_mobile"),deviceId);
                } else {
                    // Without an IMEI there is no auto-login, and the user goes straight to the
                    // member main screen.
                    BaiduMapHelper.init(getApplication());
                    BaiduMapHelper.startLocation();
                    Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (SharedPreferencesTool.newInstance().getStringData("is_car")!=null&&!SharedPreferencesTool.newInstance().getStringData("is_car").equals("")&&!SharedPreferencesTool.newInstance().getStringData("is_car").equals("司机登录")) {
                //会员登录
                CTelephoneInfo telephoneInfo = CTelephoneInfo.getInstance(WelcomeActivity.this);
                telephoneInfo.setCTelephoneInfo();
                deviceId = telephoneInfo.getImeiSIM1();
                if (deviceId!=null){
                    loginPresenter.getmemberAutoLogin(SharedPreferencesTool.newInstance().getStringData("et_mobile"),deviceId);
                } else {
                    BaiduMapHelper.init(getApplication());
                    BaiduMapHelper.startLocation();
                    Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // A TimerTask runs on the timer's own thread, so it only posts a message, and the
                // handler starts the activity on the main thread.
                task = new TimerTask() {
                    public void run() {

                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                };
                // Runs first after 2000 ms and would repeat every 2000 ms, but the first handled
                // message cancels the task and finishes the screen.
                timer.schedule(task, 2000, 2000);
            }
        }
        gointo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering needs the box checked; storing "is_one" makes later launches skip the
                // consent controls.
                if (isagree.isChecked()){
                    SharedPreferencesTool.newInstance().saveData("is_one", "体验");
                    BaiduMapHelper.init(getApplication());
                    BaiduMapHelper.startLocation();
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(WelcomeActivity.this,"请先阅读《示例公司隐私协议》",Toast.LENGTH_SHORT).show();
                }

            }
        });
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeActivity.this, WebActivity.class);
                intent.putExtra("url", "https://vue.app.example/#/article/agreement");
                startActivityForResult(intent,100);
            }
        });
    }

    /**
     * Created by a field initializer while the activity is built on the main thread, so
     * handleMessage runs there. Any message takes the same path whatever its what value.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            BaiduMapHelper.init(getApplication());
            BaiduMapHelper.startLocation();
            Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
            startActivity(intent);
            // Cancelling before finish stops the repeating task from posting another message.
            task.cancel();
            finish();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's thread ends with the screen, whichever way it left.
        timer.cancel();
    }

    @Override
    public void getCity(List<CityAddressMode> provinceList, List<CityAddressMode> cityList, List<CityAddressMode> areaList) {

    }

    @Override
    public void backAction(Object val) {

    }

    @Override
    public void getRegAgreement(String content) {

    }

    @Override
    public void getDetails(Object result) {

    }

    @Override
    public void forgetPwdSucc() {

    }

    @Override
    public void sendCodeSucc() {

    }

    @Override
    public void sendLoginCodeSucc() {

    }

    @Override
    public void regisSucc(UserModel bean) {

    }

    @Override
    public void loginSucc(UserModel bean) {

    }

    @Override
    public void getAgreeInfo(String content) {
        // The presenter reports a successful driver auto-login as "司机成功", which opens the driver
        // main screen. Any other content, null included, since equals is called on the literal,
        // opens MainActivity.
        if ("司机成功".equals(content)) {
            BaiduMapHelper.init(getApplication());
            BaiduMapHelper.startLocation();
            startActivity(new Intent(WelcomeActivity.this, MainDriverActivity.class));
            finish();
        }else {
            BaiduMapHelper.init(getApplication());
            BaiduMapHelper.startLocation();
            Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void showMessage(String error) {

    }

    @Override
    public void successMessage(String success) {

    }

    @Override
    public void warnMessage(String warn) {

    }

    @Override
    public void errorMessage(String error) {
        // A failed auto-login still lets the user in, through the same MainActivity route as a
        // member.
        BaiduMapHelper.init(getApplication());
        BaiduMapHelper.startLocation();
        Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginFail() {

    }

    /**
     * Full-screen agreement dialog with the page shown in an embedded WebView. OK checks the box,
     * No unchecks it, and with cancel turned off, neither the back key nor a touch outside closes
     * it.
     */
    public void tanchang2(){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this,R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(WelcomeActivity.this);
        View v1= inflater.inflate(R.layout.tanchuang_layout2, null);
        TextView tv_tite=v1.findViewById(R.id.tv_tite);
        TextView tv_no=v1.findViewById(R.id.tv_no);
        TextView tv_ok=v1.findViewById(R.id.tv_ok);
        WebView webview=v1.findViewById(R.id.content);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.loadUrl("https://vue.app.example/#/article/agreement");
        // show() comes before the window changes because the AlertDialog builds its own layout
        // when shown; setting the window's content view afterwards replaces that layout with v1.
        final Dialog dialog = builder.create(); // 创建dialog
        dialog.show(); // 显示dialog
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        p.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
        // Height also equals the screen height, so the dialog covers the whole display.
        p.height = d.getHeight() * 1;
        window.setAttributes(p);
        window.setContentView(v1);
        dialog.setCancelable(false); // 表明可以点击dialog框，dialog不会dismiss
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isagree.setChecked(true);
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isagree.setChecked(false);
                dialog.dismiss();
            }
        });
    }


    /**
     * First-launch consent dialog. Agree checks the box, the privacy link opens the agreement
     * page, and disagree closes this dialog and opens tanchang3. The countdown started at the end
     * keeps agree disabled at first.
     */
    public void tanchang4(){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this,R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(WelcomeActivity.this);
        View v1= inflater.inflate(R.layout.saledeptcar_layout3, null);
        TextView tv_yinsi=v1.findViewById(R.id.tv_yinsi);
        TextView tv_no=v1.findViewById(R.id.tv_no);
        // Stored in the field rather than a local because Timecount updates it from outside this
        // method.
        tv_out=v1.findViewById(R.id.tv_ok);
        final Dialog dialog = builder.create(); // 创建dialog
        dialog.show(); // 显示dialog
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        p.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
        p.height = d.getHeight() * 1;
        window.setAttributes(p);
        window.setContentView(v1);
        // With cancel turned off, the back key cannot close it, so the user must pick agree or
        // disagree.
        dialog.setCancelable(false); // 表明可以点击dialog框，dialog不会dismiss
        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isagree.setChecked(true);
                agreed=true;
                dialog.dismiss();
            }
        });
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivityForResult returns without waiting for the page, so the link is
                // enabled again as soon as the page has been requested.
                tv_yinsi.setEnabled(false);
                Intent intent = new Intent(WelcomeActivity.this, WebActivity.class);
                intent.putExtra("url", "https://vue.app.example/#/article/agreement");
                startActivityForResult(intent,100);
                tv_yinsi.setEnabled(true);
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isagree.setChecked(false);
                agreed=false;
                dialog.dismiss();
                // Declining opens a second dialog; from there the user either leaves or comes back
                // here with a fresh countdown.
                tanchang3();
            }
        });
        // The agree button stays disabled for about 6 s, ticking once per second. Each call to
        // tanchang4 cancels the previous countdown and starts a new one.
        if (timercount!=null){
            timercount.cancel();
        }
        timercount=new Timecount(6000,1000);
        timercount.start();
    }

    /**
     * Shown after declining consent. No finishes this screen without storing "is_one", so the next
     * launch asks again; OK reopens the consent dialog.
     */
    public void tanchang3(){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this,R.style.Dialog);

        LayoutInflater inflater = LayoutInflater.from(WelcomeActivity.this);
        View v1= inflater.inflate(R.layout.saledeptcar_layout2, null);
        Button noButton=v1.findViewById(R.id.button_no);
        Button okButton=v1.findViewById(R.id.okbutton);
        final Dialog dialog = builder.create(); // 创建dialog
        dialog.show(); // 显示dialog
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        p.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
        p.height = d.getHeight() * 1;
        window.setAttributes(p);
        window.setContentView(v1);
        dialog.setCancelable(false); // 表明可以点击dialog框，dialog不会dismiss
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WelcomeActivity.this.finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // tanchang4 inflates a new dialog, points tv_out at its agree button, and restarts
                // the countdown from 6 s.
                tanchang4();
            }
        });
    }

    /**
     * A non-static inner class, so its callbacks read tv_out and the resources of the enclosing
     * activity. Its callbacks run on the main thread where tanchang4 creates it, which allows the
     * view updates.
     */
    class Timecount extends CountDownTimer {
        public Timecount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Disabled again on each tick, so the button stays off until a tick with under 1000 ms
            // left or onFinish.
            tv_out.setEnabled(false);
            // Whole seconds left, rounded down: 4300 ms shows "同意 4 秒" and 800 ms gives 0. The
            // agree button is re-enabled in the branch below when fewer than 1000 ms remain, or
            // in onFinish when no tick comes that late.
            long seconds=millisUntilFinished / 1000;
            if (seconds!=0){
                tv_out.setText("同意 " +  seconds + " 秒");
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_out.setBackgroundResource(R.drawable.btn_text_shapes_two);
            }else {
                tv_out.setEnabled(true);
                tv_out.setTextColor(getResources().getColor(R.color.white));
                tv_out.setBackgroundResource(R.drawable.btn_text_shapes);
                tv_out.setText("同意");
            }

        }

        /**
         * Sets the same enabled look and plain label as the zero-second branch, so the button ends
         * in one state whichever of the two runs last.
         */
        @Override
        public void onFinish() {
            tv_out.setEnabled(true);
            tv_out.setTextColor(getResources().getColor(R.color.white));
            tv_out.setBackgroundResource(R.drawable.btn_text_shapes);
            tv_out.setText("同意");
        }
    }
}
