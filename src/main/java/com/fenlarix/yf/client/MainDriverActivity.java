/*
 * Runs a three-page shell with a tab per page, a two-press back exit and periodic location
 * reporting. onCreate injects the views and builds the adapter, then attaches a callback to the
 * scanning page that returns to page 0. getOne(String) takes a reporting interval in minutes and
 * dingshi starts a Timer that posts message 0 to mHandler. The handler calls getUpdateLogiById
 * when the location listener holds a non-zero position, and onDestroy cancels the timer.
 */
package com.fenlarix.yf.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenlarix.yf.client.modules.home.fragment.CarOrderFragment;
import com.fenlarix.yf.client.modules.home.fragment.ScanningFragment;
import com.fenlarix.yf.client.modules.home.fragment.logisticsFragment;
import com.fenlarix.yf.client.modules.home.presenter.HomeDriverPresenter;
import com.fenlarix.yf.client.modules.home.view.FragmenHuiDiao;
import com.fenlarix.yf.client.modules.home.view.HomeDriverView;
import com.ixsaro.base.activity.BaseActivity;
import com.ixsaro.base.view.BaseView;
import com.jruilibrary.widget.NoPreloadAndNoScrollViewPager;
import com.jruilibrary.widget.TabRadioView;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainDriverActivity extends BaseActivity implements BaseView,HomeDriverView {

    /**
     * Set in onCreate to the latest instance and never cleared here.
     */
    public static Activity activity;
    @InjectView(R.id.viewPager)
    NoPreloadAndNoScrollViewPager viewPager;
    @InjectView(R.id.tabRadio)
    TabRadioView tabRadio;


    /**
     * Pages 0 to 2; the adapter may replace them with restored instances before onCreate attaches
     * its callback.
     */
    logisticsFragment logfragmen = new logisticsFragment();
    ScanningFragment scannfragmen = new ScanningFragment();
    CarOrderFragment capfragment = new CarOrderFragment();

    HomeDriverPresenter homePresenter;
    String action = "home";
    private long mExitTime;
    private MainAdapter mainAdapter;
    /**
     * Stays null until dingshi runs, which is why onDestroy checks it.
     */
    private Timer timer;

    /**
     * 0 until the first getisposition call, then 1, so the success dialog shows once per activity
     * instance.
     */
    private int isposition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().activityList.add(this);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        activity = this;
        // Runs before the callback below, because the adapter may swap scannfragmen and logfragmen
        // for restored instances.
        initBottomNavig();
        // Any code from the scanning page returns to page 0 and then calls logupdate on the page-0
        // fragment.
        scannfragmen.huidiaofanhhui(new FragmenHuiDiao() {
            @Override
            public void onhuidiaoClick(int isposition) {
                action = "home";
                viewPager.setCurrentItem(0);
                tabRadio.setChecked(0);
                logfragmen.logupdate();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Built after the pages are set up, with this activity as its view.
        homePresenter = new HomeDriverPresenter(this);
        homePresenter.getOne();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // A closed shell (logout, exit) stops reporting the location.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null when no positive interval arrived, leaving nothing to cancel.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void initBottomNavig() {
        mainAdapter = new MainAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainAdapter);
        // Three tabs over three pages; tab n shows page n.
        String[] tabTexts = new String[]{"查看我的发货单", "扫码", "物流跟踪"};
        tabRadio.setTabTexts(tabTexts, R.drawable.selector_tab_text_color, new int[]{R.drawable.selector_tab_home, R.drawable.selector_tab_car, R.drawable.selector_tab_biao});
        tabRadio.setTabSelectedListener(new TabRadioView.TabSelectedListener() {

            @Override
            public void tabSelect(int index) {
                switch (index) {
                    case 0:
                        action = "home";
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        action = "device";
                        viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        action = "community";
                        viewPager.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Same restore-aware page list as MainActivity's adapter, but with three pages, so getCount is
     * 3.
     */
    private class MainAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public MainAdapter(FragmentManager fm) {
            super(fm);
            // After a recreation the FragmentManager has restored the pages it held and does not
            // ask getItem for them again, so the fields take those restored instances.
            logfragmen = (logisticsFragment) restored(fm, 0, logfragmen);
            scannfragmen = (ScanningFragment) restored(fm, 1, scannfragmen);
            capfragment = (CarOrderFragment) restored(fm, 2, capfragment);
            fragments.add(logfragmen);
            fragments.add(scannfragmen);
            fragments.add(capfragment);
        }

        // The page the FragmentManager restored at position (FragmentPagerAdapter's tag), else the one made here.
        private Fragment restored(FragmentManager fm, int position, Fragment made) {
            Fragment page = fm.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
            return page != null ? page : made;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press is consumed. The first press, or one more than 2000 ms after the
            // last toast, only toasts; a second press within 2000 ms calls finishAllActivity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MainDriverActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public TabRadioView getTabRadio() {
        return tabRadio;
    }

    public void setTabRadio(TabRadioView tabRadio) {
        this.tabRadio = tabRadio;
    }

    // info 为定位上报间隔（分钟）
    @Override
    public void getOne(String info) {
        // info is the interval in minutes as decimal text. Null, empty, 0 or a negative value
        // starts nothing, and a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if(info!=null&&!info.equals("")){
            int isminutes=Integer.parseInt(info);
            if(isminutes>0){
                // Converts minutes to milliseconds: "5" gives 5*60*1000 = 300000. The product is
                // an int, so values above 35791 overflow and no longer equal the minutes asked
                // for.
                dingshi(isminutes*60*1000);
            }
        }
    }

    @Override
    public void getisposition(String info) {
        if(isposition==0){
            showAlertDialog("温馨提示", "获取定位成功", "确定", null, null, null);
            isposition=1;
        }
    }

    /**
     * 定时提交位置
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A Handler built with no Looper runs on the thread that created it, here the main
            // thread, so the presenter is called there rather than on the Timer thread. A report
            // goes out only when neither latitude nor longitude equals 0 or Double.MIN_VALUE.
            if (msg.what == 0 && MyLocationListenner.newInstance().latitude!=Double.MIN_VALUE && MyLocationListenner.newInstance().latitude!=0 && MyLocationListenner.newInstance().longitude!=0 && MyLocationListenner.newInstance().longitude!=Double.MIN_VALUE) {
                homePresenter.getUpdateLogiById();
            }
        }
    };

    public void dingshi(int time) {
        timer = new Timer();
        // The initial delay is 0, so the first message is posted at once and then one every time
        // ms from the Timer's own thread. The task only posts message 0 and leaves the work to
        // mHandler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 0, time);
    }
}
