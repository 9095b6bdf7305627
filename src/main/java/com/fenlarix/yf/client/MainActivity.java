/*
 * Runs a home shell: a five-page view pager driven by a four-tab bar, a version-update check, and
 * page switches requested by the pages or by a broadcast. onCreate builds the layout and lets the
 * adapter settle which fragment instances are live. It then attaches callbacks to those instances
 * so a page can hide or show the tab bar or send the user to page 0. getorderitem compares the
 * server's version with the local one and opens the initVersion dialog, whose button shares the Me
 * page's storage-permission check before update is called. The back key goes to the current page
 * first, then to a two-press exit.
 */
package com.fenlarix.yf.client;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.fenlarix.yf.client.modules.home.entity.HomeUpdateModel;
import com.fenlarix.yf.client.modules.home.fragment.BiaoMallFragment;
import com.fenlarix.yf.client.modules.home.fragment.CarMallFragment;
import com.fenlarix.yf.client.modules.home.fragment.HomeFragment;
import com.fenlarix.yf.client.modules.home.fragment.MeFragment;
import com.fenlarix.yf.client.modules.home.fragment.PartMallFragment;
import com.fenlarix.yf.client.modules.home.presenter.HomePresenter;
import com.fenlarix.yf.client.modules.home.presenter.MyUpdatePresenter;
import com.fenlarix.yf.client.modules.home.view.FragmenHuiDiao;
import com.fenlarix.yf.client.modules.home.view.FragmenUpdateHuiDiao;
import com.fenlarix.yf.client.modules.home.view.MyHomeView;
import com.jereibaselibrary.constant.SystemConfig;
import com.ixsaro.base.activity.BaseActivity;
import com.ixsaro.base.view.BaseView;
import com.jruilibrary.widget.NoPreloadAndNoScrollViewPager;
import com.jruilibrary.widget.TabRadioView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BaseView,MyHomeView {

    @InjectView(R.id.viewPager)
    NoPreloadAndNoScrollViewPager viewPager;
    @InjectView(R.id.tabRadio)
    TabRadioView tabRadio;

    BroadcastReceiver broadcastReceiver;
    /**
     * Page instances for positions 0 to 4. MainAdapter's constructor may swap each one for the
     * instance the FragmentManager restored, so code after initBottomNavig must use these fields
     * and not assume the objects created here.
     */
    HomeFragment homefragment = new HomeFragment();
    CarMallFragment machineFragment = new CarMallFragment();
    PartMallFragment partfragment = new PartMallFragment();
    BiaoMallFragment biaofragment = new BiaoMallFragment();
    MeFragment mefragment = new MeFragment();


    /**
     * Points at the most recently created MainActivity; it is set in onCreate and not cleared in
     * this class.
     */
    public static Activity myactivity;
    /**
     * Time of the last back press that showed the exit toast; it is 0 until then, so the first
     * press always toasts.
     */
    private long mExitTime;
    private MainAdapter mainAdapter;
    HomePresenter homePresenter;
    String action = "home";
    IntentFilter intentFilter;

    //首页需要初始化
    private MyUpdatePresenter myUpdatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must run before any content is set, so these window calls come
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        myactivity = this;
        MyApplication.getInstance().activityList.add(this);
        setContentView(R.layout.activity_main);
        // Injection needs the layout inflated by setContentView; viewPager and tabRadio are null
        // before this line.
        ButterKnife.inject(this);
        //首页需要初始化
        myUpdatePresenter = new MyUpdatePresenter(this);
        myUpdatePresenter.getorderitem();


        JPushInterface.init(this);
        // Must run before the callbacks below: creating the adapter may replace the fragment
        // fields with restored instances, and the callbacks have to go to the instances actually
        // shown.
        initBottomNavig();
        // setStatusBarColor exists only from API 21, hence the check; the layout flags let content
        // draw behind the now transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The receiver switches pages through viewPager and tabRadio, so it is registered only
        // after injection and initBottomNavig.
        guangbo();

        // Codes from page 3: 11 hides the tab bar, 12 shows it, and any other value, say 5,
        // returns to page 0 with tab 0 checked.
        biaofragment.huidiaofanhhui(new FragmenHuiDiao() {
            @Override
            public void onhuidiaoClick(int isposition) {
                if (isposition == 11) {
                    tabRadio.setVisibility(View.GONE);
                } else if (isposition == 12) {
                    tabRadio.setVisibility(View.VISIBLE);
                } else {
                    action="home";
                    viewPager.setCurrentItem(0);
                    tabRadio.setChecked(0);
                }

            }


        });
        // Page 2 uses the same codes: 11 hides the bar, 12 shows it, anything else goes home.
        partfragment.huidiaofanhhui(new FragmenHuiDiao() {
            @Override
            public void onhuidiaoClick(int isposition) {
                if (isposition == 11) {
                    tabRadio.setVisibility(View.GONE);
                } else if (isposition == 12) {
                    tabRadio.setVisibility(View.VISIBLE);
                } else {
                    action="home";
                    viewPager.setCurrentItem(0);
                    tabRadio.setChecked(0);
                }
            }
        });

        // The code passed by the Me page is not read; every call returns to page 0 and tab 0.
        mefragment.huidiaofanhhui(new FragmenHuiDiao() {
            @Override
            public void onhuidiaoClick(int isposition) {
                action="home";
                viewPager.setCurrentItem(0);
                tabRadio.setChecked(0);
            }
        });

        mefragment.updatehuidiao(new FragmenUpdateHuiDiao() {
            @Override
            public void onupdatehuidiaoClick(HomeUpdateModel homeUpdateModel) {
                // The prompt path is taken only when both storage permissions are denied; if
                // either is granted, the download starts.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showMessage("请开启存储权限");
                    // shouldShowRequestPermissionRationale is false before the first request and
                    // after the user chose not to be asked again, so both cases open the app's
                    // settings page instead of the system prompt.
                    if(!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                            && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        toSelfSetting(MainActivity.this);
                    }else {
                        ActivityCompat.requestPermissions(MainActivity.this,new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    // The URL is the base URL, the fixed path and the model's url joined;
                    // getFileSize must hold a decimal integer or Long.parseLong throws
                    // NumberFormatException.
                    update("版本更新", SystemConfig.getBaseUrl()+"BASE-SERVE/sys/oss/local/"+homeUpdateModel.getUrl(),homeUpdateModel.getVersionNo(),Long.parseLong(homeUpdateModel.getFileSize()),false);
                }

            }
        });
        // Page 1 follows the same 11/12/other codes as pages 2 and 3.
        machineFragment.huidiaofanhhui(new FragmenHuiDiao() {
            @Override
            public void onhuidiaoClick(int isposition) {

                if (isposition == 11) {
                    tabRadio.setVisibility(View.GONE);
                } else if (isposition == 12) {
                    tabRadio.setVisibility(View.VISIBLE);
                } else {
                    action="home";
                    viewPager.setCurrentItem(0);
                    tabRadio.setChecked(0);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // The "login" receiver registered in guangbo goes with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    private void initBottomNavig() {
        mainAdapter = new MainAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainAdapter);
        // Four tabs over five pages: tabs 0 to 2 show pages 0 to 2 and tab 3 shows page 4, so no
        // tab opens page 3.
        String[] tabTexts = new String[]{"首页", "青石整车", "配件商城", "我的"};
        tabRadio.setTabTexts(tabTexts, R.drawable.selector_tab_text_color, new int[]{R.drawable.selector_tab_home, R.drawable.selector_tab_car, R.drawable.selector_tab_part, R.drawable.selector_tab_me});
        tabRadio.setTabSelectedListener(new TabRadioView.TabSelectedListener() {

            @Override
            public void tabSelect(int index) {
                switch (index) {
                    case 0:
                        action="home";
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        action="device";
                        viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        action="partmall";
                        viewPager.setCurrentItem(2);
                        break;
                    case 3:
                        action="my";
                        // Index 4, not 3: page 4 holds the MeFragment.
                        viewPager.setCurrentItem(4);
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
     * Holds the five pages in a list built once in the constructor, so getCount is 5 and position
     * n always maps to list entry n.
     */
    private class MainAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public MainAdapter(FragmentManager fm) {
            super(fm);
            // After a recreation the FragmentManager has restored the pages it held and does not
            // ask getItem for them again, so the fields take those restored instances.
            homefragment = (HomeFragment) restored(fm, 0, homefragment);
            machineFragment = (CarMallFragment) restored(fm, 1, machineFragment);
            partfragment = (PartMallFragment) restored(fm, 2, partfragment);
            biaofragment = (BiaoMallFragment) restored(fm, 3, biaofragment);
            mefragment = (MeFragment) restored(fm, 4, mefragment);
            fragments.add(homefragment);
            fragments.add(machineFragment);
            fragments.add(partfragment);
            fragments.add(biaofragment);
            fragments.add(mefragment);
        }

        // The page the FragmentManager restored at position (FragmentPagerAdapter's tag), else the one made here.
        private Fragment restored(FragmentManager fm, int position, Fragment made) {
            Fragment page = fm.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
            return page != null ? page : made;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 4 make List.get throw IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    //版本更新：服务端版本号高于本地版本号时弹出升级提示
    @Override
    public void getorderitem(HomeUpdateModel model) {
        // A null model is ignored and no dialog appears.
        if (model != null) {
            //本地版本号
            String localversionname = getVerName(this);

            // Versions are compared part by part as whole numbers, and a missing or empty name, or
            // a missing part, counts as 0. For example, local "1.9" and server "1.10" or "1.9.1"
            // show the dialog; equal values such as "1.5" and "1.5.0" do not.
            String[] oldversion = new String[0];
            if (localversionname != null && !localversionname.equals("")) {
                oldversion = localversionname.split("\\.");
            }

            String newversionname = model.getVersionNo();
            String[] newversion = new String[0];
            if (newversionname != null && !newversionname.equals("")) {
                newversion = newversionname.split("\\.");
            }
            int compare = 0;
            // The loop ends at the first differing part. For local "1.99" and server "2.0", the
            // first parts give 2 against 1, so compare is 1 and the later parts are never read.
            for (int i = 0; compare == 0 && i < Math.max(oldversion.length, newversion.length); i++) {
                // Each part must be a plain integer; a part such as "3-beta", or the empty part in
                // "1..2", makes Long.parseLong throw NumberFormatException.
                long oldpart = i < oldversion.length ? Long.parseLong(oldversion[i]) : 0;
                long newpart = i < newversion.length ? Long.parseLong(newversion[i]) : 0;
                compare = Long.compare(newpart, oldpart);
            }
            if (compare > 0) {

                initVersion(model);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pages 1 to 4 may take the back key themselves when isonKeyDownChild is true; page 0
            // never gets this chance.
            if(viewPager.getCurrentItem()==1&&machineFragment.isonKeyDownChild()){//判断是否交给子页面处理返回键
                machineFragment.onKeyDownChild();
            }else if(viewPager.getCurrentItem()==2&&partfragment.isonKeyDownChild()){
                partfragment.onKeyDownChild();
            }else if(viewPager.getCurrentItem()==3&&biaofragment.isonKeyDownChild()){
                biaofragment.onKeyDownChild();
            }else if(viewPager.getCurrentItem()==4&&mefragment.isonKeyDownChild()){
                mefragment.onKeyDownChild();
            }else if(viewPager.getCurrentItem()==3){
                action="home";
                viewPager.setCurrentItem(0);
                tabRadio.setChecked(0);
            }else{
                // A press at 10000 ms toasts and stores 10000. A press at 11500 ms gives 1500,
                // which is not over 2000, so finishAllActivity runs; a press at 12500 ms would
                // toast again instead.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finishAllActivity();
                }
            }
            // Every back press is consumed here, so the default back handling never finishes this
            // activity.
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

    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(
                    android.provider.Settings.EXTRA_CHANNEL_ID,
                    getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    private void checkNotifySetting() {
        boolean isOpend = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpend) {
            showAlertDialog("检测到通知权限未开启", "如果不开启权限会收不到推送通知", "开启", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openNotificationSettings();
                }
            }, "取消", null);
        }
    }

    /**
     * Listens for broadcasts with action "login" and turns each one into a page switch.
     */
    public void guangbo(){
        intentFilter = new IntentFilter();
        //通过IntentFilter的addAction方法添加要监听的广播action
        intentFilter.addAction("login");

        //定义广播接收者
        broadcastReceiver = new BroadcastReceiver() {
            // Type "user" opens page 4 with tab 3 checked, matching the tab mapping; a missing or
            // any other type goes to page 0.
            @Override
            public void onReceive(Context context, Intent intent) {
                //根据type切换页面
                if(intent.getStringExtra("type")!=null&&intent.getStringExtra("type").equals("user")){
                    action="my";
                    viewPager.setCurrentItem(4);
                    tabRadio.setChecked(3);
                }else{
                    action="home";
                    viewPager.setCurrentItem(0);
                    tabRadio.setChecked(0);
                }
            }
        };
        //将intentFilter与broadcastReceiver联系起来，注册广播
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Shows the update dialog for a model that getorderitem found newer; its button starts the
     * download through the same permission check as the Me page callback.
     */
    public void initVersion( final HomeUpdateModel gethomedate){
        //版本更新弹窗View
        View layout = LayoutInflater.from(this).inflate(R.layout.version_layout,null);
        //弹窗中的控件
        TextView versionname = layout.findViewById(R.id.versionname);
        TextView versiondesc = layout.findViewById(R.id.versiondesc);
        TextView subbtn = layout.findViewById(R.id.subbtn);
        TextView tv_no = layout.findViewById(R.id.tv_no);
        ImageView closebtn = layout.findViewById(R.id.closeBtn);
        closebtn.setVisibility(View.VISIBLE);

        //设置
        versionname.setText("是否升级到"+gethomedate.getVersionNo()+"新版本？");
        versiondesc.setText(gethomedate.getVersionDesc());

        //对话框
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setView(layout);
        //显示对话框
        alertDialog.setCancelable(false);
        alertDialog.show();

        subbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same rule as the Me page callback: the prompt path runs only when both
                // permissions are denied.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showMessage("请开启存储权限");
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                            && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        toSelfSetting(MainActivity.this);
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    update("版本更新", SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/" + gethomedate.getUrl(), gethomedate.getVersionNo(), Long.parseLong(gethomedate.getFileSize()), false);
                }
                // Runs after either branch, so the dialog also closes after a permission prompt or
                // a settings redirect.
                alertDialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
