/*
 * Hosts one page in a bridge web view and answers the page's named calls with native actions.
 * onCreate resolves the incoming url against the configured base url, registers the handler names,
 * syncs cookies and loads the page; the three-argument handler then acts on the names it
 * recognizes and replies through callHandler with JSON strings. Picked or captured images go from
 * onActivityResult to the upload presenter, whose success callback passes the stored path back to
 * the page. Recorded videos are compressed into a file under PATH, size-checked and uploaded.
 * onResume forwards any wx login result left in the userInfo preferences, then blanks it.
 */
package com.fenlarix.yf.client.modules.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.common.CTelephoneInfo;
import com.fenlarix.yf.client.modules.home.presenter.HomePresenter;
import com.fenlarix.yf.client.modules.login.presenter.LoginPresenter;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.image.JRBitmapUtils;
import com.jereibaselibrary.tools.JSONUtil;
import com.ixsaro.base.activity.BaseActivity;
import com.ixsaro.base.comm.GetPathFromUri;
import com.ixsaro.base.comm.PicUtils;
import com.ixsaro.base.fragment.BaseFragment;
import com.ixsaro.fileupload.presenter.UploadImagePresenter;
import com.ixsaro.fileupload.view.ImageUpLoadView;
import com.ixsaro.model.AttachmentModel;
import com.ixsaro.model.VideoItemModel;
import com.jruilibrary.widget.TemplateTitleBar;
import com.jruilibrary.widget.jsbridje.BridgeHandler;
import com.jruilibrary.widget.jsbridje.BridgeWebView;
import com.jruilibrary.widget.jsbridje.CallBackFunction;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vincent.videocompressor.VideoCompress;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the bridge handler for every registered name and as the upload view that receives
 * image and video upload results.
 */
public class WebActivity2view extends BaseActivity implements BridgeHandler, ImageUpLoadView{
    HomePresenter homePresenter;// 公共常用方法
    IWXAPI api;//微信api请求
    MyApplication application;
    /**
     * callHandler in uploadImageSuccess targets whatever page function name this holds at that
     * moment.
     */
    String picName;//回调上传图片方法的名字

    //alipay
    static final int ALIPAY = 1;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    FrameLayout mFrameLayout;
    BridgeWebView weebView;
    Bitmap thumbBmp;//微信分享图片

    /**
     * Holds the page address after onCreate has prefixed relative values with the base url;
     * onResume reuses it for cookie sync.
     */
    String url;
    int paytype;
    int fla = 0;
    private View parentView;
    private InsideWebChromeClient mInsideWebChromeClient;//全屏设置
    private String takephotoName = "takePhoto" + 0;
    private LinearLayout ll_popup;
    private PopupWindow popSingle = null;
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    LoginPresenter loginPresenter;//登陆的Pesenter
    LinearLayout theForm;
    UploadImagePresenter uploadImagePresenter;
    TemplateTitleBar bar;
    private Compressor mCompressor;
    /**
     * Output folder for compressed videos on external storage, fixed when the class loads.
     * makeRootDirectory creates only this last level, so the storage root must already exist.
     */
    public static final String PATH= Environment.getExternalStorageDirectory().getAbsolutePath()+"/apeng/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection finds the ids in the
        // content view; parentView is a separate inflation that is not attached here.
        setContentView(R.layout.activity_web2);
        parentView = getLayoutInflater().inflate(R.layout.activity_web2view, null);
        ButterKnife.inject(this);

        StrictMode.VmPolicy.Builder builder = new  StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Creates the wx API client for APP_ID and registers it, keeping the instance in api.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);

        uploadImagePresenter=new UploadImagePresenter(this);
        Intent intent=getIntent();
        // The intent must carry a non-null url extra, since startsWith is called on it. A value
        // without an http prefix is treated as a path under the base, e.g. "page/a.html" becomes
        // SystemConfig.getFullUrl() + "page/a.html"; "https" urls also start with "http" and are
        // kept as they are.
        url=intent.getStringExtra("url");
        if(!url.startsWith("http")){
            url= SystemConfig.getFullUrl()+url;
        }
        // The native title bar is shown only for pages outside the base url; the app's own pages
        // hide it.
        if(!url.startsWith(SystemConfig.getFullUrl())){
            bar.setVisibility(View.VISIBLE);
        }else{
            bar.setVisibility(View.GONE);
        }
        //网页中需要调用移动端的方法
        weebView.registerHandler("goBack", this); //返回
        weebView.registerHandler("askMemberInfo", this);
        weebView.registerHandler("wxPay", this);//微信支付
        weebView.registerHandler("zhifubao", this); //支付宝支付
        weebView.registerHandler("closeWindow", this); //关闭页面
        weebView.registerHandler("askNowLocationInfo", this); //获取地理位置
        weebView.registerHandler("askChooseLocationInfo", this);// 向安卓请求择选后位置信息
        weebView.registerHandler("wxshare", this); //分享到朋友圈
        weebView.registerHandler("wxActShare", this); //分享文字给好友,朋友圈.同时可以复制文字
        weebView.registerHandler("returnMemberMobile", this);//安卓返回电话列表
        weebView.registerHandler("askUploadPic", this);//请求图片
        weebView.registerHandler("askJrUserId", this);
        weebView.registerHandler("askSetPersonal", this);//调取个人中心页面的方法
        weebView.registerHandler("askBackPic", this);//调取相册
        weebView.registerHandler("askLivePic", this);//调取上传身份证
        weebView.registerHandler("askToRepairs", this);//维修保养
        weebView.registerHandler("carRunning", this);//启动安卓程序
        weebView.registerHandler("downPhoto", this);//下载图片
        weebView.registerHandler("downPdf", this);//下载pdf
        weebView.registerHandler("askToFeedback", this);//意见反馈
        weebView.registerHandler("chooseCar", this);//返回车辆列表
        weebView.registerHandler("asktoSecurity", this);//去申请可用额度权限
        weebView.registerHandler("askClearCache", this);//清除缓存
        weebView.registerHandler("askDeviceNo", this);//请求设备号
        weebView.registerHandler("addCar", this);  //去添加车辆
        weebView.registerHandler("askCall", this);//打电话
        weebView.registerHandler("askWeixinInfo", this);//请求用户微信授权信息数据
        weebView.registerHandler("askNewWeixinInfo", this);//请求用户微信授权信息数据
        weebView.registerHandler("askVideo", this);//请求用户开启摄像机

        weebView.registerHandler("toInformation", this);

        weebView.registerHandler("toNews", this);

        weebView.registerHandler("toMyCar", this);
        weebView.registerHandler("toLive", this);//返回主页-一键救援
        weebView.registerHandler("toHelp", this);

        weebView.registerHandler("toUserInfo", this);
        weebView.registerHandler("toOpinion", this);
        weebView.registerHandler("toCard", this);
        weebView.registerHandler("toNearby", this);
        weebView.registerHandler("bindWx", this);
        weebView.registerHandler("mobileCode", this);
        weebView.registerHandler("openMap", this);

        weebView.registerHandler("askToService", this);

        // Messages the page sends without a registered name also come to this object.
        weebView.setDefaultHandler(this);
        // Cookies are pushed before loadUrl so the first request already carries them.
        JrApp.getContext().syncCookie(weebView,url);
        mInsideWebChromeClient = new InsideWebChromeClient();
        new InsideWebViewClient();
        // The chrome client handles the page's full-screen video requests.
        weebView.setWebChromeClient(mInsideWebChromeClient);
        weebView.loadUrl(url);
        String cancel=getIntent().getStringExtra("cancel");
        // A non-empty cancel extra clears the history after 2000 ms, once the first load has
        // begun, so afterwards canGoBack is false and back finishes the activity.
        if(cancel!=null&&!cancel.equals("")){
            weebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    weebView.clearHistory();
                }
            }, 2000);
        }
        // Runs after the url check, so for the two known titles it overrides the bar visibility
        // set above.
        changeBarByTitle(intent.getStringExtra("title"));
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back in web history and hides the bar; with no history the activity
                // closes.
                if(weebView.canGoBack()){
                    weebView.goBack();
                    bar.setVisibility(View.GONE);
                }else{
                    finish();
                }

            }
        });
    }

    /**
     * 根据标题设置标题栏
     * @param title 页面标题
     */
    private void changeBarByTitle(String title){
        // Blank or null titles change nothing; titles other than the two cases also leave the bar
        // as onCreate set it.
        if(StringUtils.isBlank(title)){
            return;
        }
        switch(title){
            case "不停车":
                bar.setVisibility(View.GONE);
                break;
            case "操作手册":
                bar.setTitleText(title);
                bar.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs on every resume so cookies put in the store while the activity was paused reach
        // the page.
        JrApp.getContext().syncCookie(weebView,url);
        // Tells the page to refresh its personal data; no argument is sent and the reply is
        // ignored.
        weebView.callHandler("setPersonalRefresh", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
        // The userInfo preferences hold the result of a wx login done on another screen: status
        // "1" with a responseInfo JSON means success. An empty status means nothing is pending, so
        // nothing is sent.
        SharedPreferences preferences = getSharedPreferences("userInfo",Context.MODE_PRIVATE);//创建SharedPreferences对象
        String responseInfo = preferences.getString("responseInfo","");
        String status = preferences.getString("status","");
        if(!status.equals("")){
            // getString throws JSONException when any of the five fields is missing; then nothing
            // is sent to the page, but the preferences below are still cleared.
            if(status.equals("1")&&!responseInfo.isEmpty()){//授权登陆
                try {
                    JSONObject result = new JSONObject(responseInfo);
                    String nickName = result.getString("nickname");
                    String headImgUrl = result.getString("headimgurl");
                    String openId = result.getString("openid");
                    String unionId = result.getString("unionid");
                    String sex = result.getString("sex");
                    Map<String, String> dataMap = new HashMap();
                    dataMap.put("status", "1");//返回安卓是否授权成功的状态
                    dataMap.put("unionid", unionId);
                    dataMap.put("openid", openId);
                    dataMap.put("name", nickName);
                    dataMap.put("imgUrl", headImgUrl);
                    dataMap.put("sex", sex);
                    // Produces a string such as
                    // {"status":"1","unionid":...,"openid":...,"name":...,"imgUrl":...,"sex":...}.
                    JSONObject jsData = new JSONObject(dataMap);
                    weebView.callHandler("returnWeixinInfo", jsData.toString(), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SharedPreferences preferencesEdit = getSharedPreferences("userInfo",Context.MODE_PRIVATE);//创建SharedPreferences对象
                SharedPreferences.Editor editor = preferencesEdit.edit();
                // clear removes every key in userInfo, not only the two login keys.
                editor.clear();
                editor.commit();
            }else{
                Map<String, String> dataMap = new HashMap();
                dataMap.put("status", "0");//返回安卓是否授权成功的状态
                JSONObject jsData = new JSONObject(dataMap);
                weebView.callHandler("returnWeixinInfo", jsData.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
            // Blanking both keys delivers each result only once; on the success path this writes
            // both keys back as empty strings after the clear.
            SharedPreferences preferencesEdit = getSharedPreferences("userInfo",Context.MODE_PRIVATE);//创建SharedPreferences对象
            SharedPreferences.Editor edit = preferencesEdit.edit();
            edit.putString("status","");
            edit.putString("responseInfo","");
            edit.commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each branch clears the opposite flag before adding its own, so the full-screen and
        // not-full-screen flags are never left set together.
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public void handler(String s, CallBackFunction callBackFunction) {

    }

    /**
     * Names are matched with contains, not equals, so a name that merely includes a keyword also
     * triggers that block, and the blocks are checked one after another rather than as exclusive
     * branches.
     */
    @Override
    public void handler(String handlerName, String data, CallBackFunction function) {
        //返回
        if (handlerName != null && handlerName.contains("goBack")) {


            if(weebView.canGoBack()){
                weebView.goBack();
            }else{
                finish();
            }

        }

        //请求设备号
        if(handlerName.contains("askDeviceNo")){
            // Without READ_PHONE_STATE this call only asks for the permission and replies nothing;
            // the page has to ask again after the grant.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},0);
            }else{
                CTelephoneInfo telephoneInfo = CTelephoneInfo.getInstance(this);
                telephoneInfo.setCTelephoneInfo();
                String imeiSIM1 = telephoneInfo.getImeiSIM1();

                // Replies {"mobile":"","deviceNo":<first SIM IMEI>}; the mobile value is always
                // empty here.
                Map<String, String> dataMap = new HashMap();
                dataMap.put("mobile","");
                dataMap.put("deviceNo",imeiSIM1);
                JSONObject jsData = new JSONObject(dataMap);
                //json
                weebView.callHandler("returnDeviceNo", jsData.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        }

        if(handlerName.contains("closeWindow")){
            finish();
        }
        //下载图片
        if(handlerName.contains("downPhoto")){

            // Reads imgUrl from the JSON data and hands it to whatever app handles a VIEW of that
            // url, which does the viewing or downloading.
            JSONUtil jsonUtil=new JSONUtil(data);
            String imgUrl=jsonUtil.getObject(String.class,"imgUrl");

            Intent intent=new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url=Uri.parse(imgUrl);
            intent.setData(content_url);
            startActivity(intent);
        }
        if (handlerName.contains("askNowLocationInfo")){
            Map<String, Object> dataMap = new HashMap();

            // When the listener has no province or city yet, fixed fallback coordinates and
            // address are sent, while area is still read from the listener and may be null.
            if(MyLocationListenner.newInstance().province == null || MyLocationListenner.newInstance().city == null){
                dataMap.put("latitude",39.5427);
                dataMap.put("longitude",116.2317);
                dataMap.put("province","北京市");
                dataMap.put("city","北京市");
                dataMap.put("address","北京市东城区天安门");
                dataMap.put("area", MyLocationListenner.newInstance().district);
            }else {
                dataMap.put("latitude",MyLocationListenner.newInstance().latitude);
                dataMap.put("longitude",MyLocationListenner.newInstance().longitude);
                dataMap.put("province",MyLocationListenner.newInstance().province);
                dataMap.put("city",MyLocationListenner.newInstance().city);
                dataMap.put("address",MyLocationListenner.newInstance().addr);
                dataMap.put("area", MyLocationListenner.newInstance().district);
            }

            // The map mixes numbers and strings; JSONObject keeps each value's type in the reply.
            JSONObject jsData = new JSONObject(dataMap);
            //json
            weebView.callHandler("returnNowLocationInfo", jsData.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
        // The recording comes back in onActivityResult under REQUESTCODE_VIDEO, which passes the
        // file on to getPhoneVideo.
        if(handlerName.contains("askVideo")){
            //启动视频的录制
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent, BaseFragment.REQUESTCODE_VIDEO);
        }
    }

    @Override
    public void getPhoneVideo(File videoFile, String videoFileType) {
        // For an existing file it ensures PATH exists, shows progress and starts compression;
        // uploadVideoSuccess later closes the progress. Every call in one activity instance writes
        // to the same currentOutputVideoPath.
        if(videoFile.exists()){
            makeRootDirectory(PATH);
            showProgress("正在上传");
            vivo(videoFile.getPath(),currentOutputVideoPath);
        }else{
            showMessage("文件不存在，请重新选择");
        }
    }

    /**
     * 单个文件
     * @param f 文件
     * @return 文件大小
     * @throws Exception
     */
    public static long getFileSizes(File f) throws Exception{
        // The size comes from available() on a new stream, an int byte count. A missing file is
        // created empty and 0 is returned; createNewFile failing throws to the caller.
        long size = 0;
        if (f.exists()){
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        }else{
            f.createNewFile();
            System.out.println("文件夹不存在");
        }
        return size;
    }

    private Locale getLocale() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // From API N the first entry of the locale list is used; earlier versions read the
        // deprecated single locale field.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(configuration) : getSystemLocaleLegacy(configuration);
        return locale;
    }
    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config){
        return config.getLocales().get( 0 );
    }


    /**
     * 目录不存在时创建
     * @param path 目录路径
     */
    @Override
    public void makeRootDirectory(String path) {
        // mkdir makes only the final directory, so a missing parent leaves nothing created; any
        // exception is swallowed and the caller is not told.
        try {
            File file = new File(path);
            if (!file.exists())
                file.mkdir();
        } catch (Exception e) {

        }
    }

    /**
     * 拦截跳转：电话、银联插件，其余在当前页面加载
     *
     * @param url
     * @param callBack
     */
    @Override
    public void urlHandler(String url, CallBackFunction callBack) {
        // Requesting the permission is asynchronous, so on a first call without CALL_PHONE no
        // dialer opens. For "tel:123" split gives ["tel","123"] and 123 is dialed; for "tel:"
        // split gives ["tel"], mobile is null and the missing-number message is shown.
        if (url.startsWith("tel")) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},0);
            }

            String[] parts = url.split(":");
            String mobile = parts.length > 1 ? parts[1] : null;//手机
            if (null != mobile) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel://" + mobile));
                    startActivityForResult(intent, 20);
                }
            } else {
                showMessage("没有电话号码");
            }
        }else{
            // Urls with this payment-plugin path leave the web view for an external app; all
            // others load here and hide the bar.
            if(url.contains("core/control/thirdparty/unionpay/wap/control_app.jsp")){//解决手机银行插件跳不到手机银行程序
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }else{
                weebView.loadUrl(url);
                bar.setVisibility(View.GONE);
                Log.v("", "");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked; a cancelled pick or recording returns no data and is
        // skipped by the null checks.
        switch(requestCode){
            case BaseFragment.REQUESTCODE_PICK:
                if(data != null&&data.getData()!=null){
                    // 用图册中的图片
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this
                                .getContentResolver(), data.getData());
                        // The picked image is shrunk by JRBitmapUtils before upload; the result
                        // arrives in uploadImageSuccess or uploadImageFail.
                        Bitmap bitm=JRBitmapUtils.compressByBitmapSize(bitmap);
                        //将图片
                        getPhonePhoto(bitm);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case BaseFragment.REQUESTCODE_CAMERA:
                // Reads the photo from iamgeUri; when no photo was taken, the failure is caught
                // and printed and nothing is uploaded.
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this
                            .getContentResolver(), iamgeUri);
                    Bitmap bitm=JRBitmapUtils.compressByBitmapSize(bitmap);
                    //将图片
                    getPhonePhoto(bitm);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case BaseFragment.REQUESTCODE_VIDEO:
                if(data != null&&data.getData()!=null){
                    Uri uri = data.getData();
                    String filePath = PicUtils.getPath(this, uri);
                    File fileInfo=new File(filePath);


                    // The type is taken from the last path segment, e.g. "/dcim/VID_1.mp4" gives
                    // ".mp4"; a name without a dot, or ending in one, leaves it null.
                    String[] split = filePath.split("/");
                    String videoName = split[split.length - 1];
                    String videoFileType=null;//视频的类型
                    if (videoName != null && !videoName.equals("")) {
                        int postn = videoName.lastIndexOf('.');
                        if (postn > -1 && postn < (videoName.length() - 1)) {
                            videoFileType = videoName.substring(postn);
                        }
                    }
                    getPhoneVideo(fileInfo,videoFileType);
                }

                break;
        }

    }




    // 必须重写 shouldOverrideUrlLoading()才可以让网页中的连接不用系统浏览器打开而是用我们的浏览器打开
    private class InsideWebViewClient extends WebViewClient {

        /**
         * Loads every link in this same view and returns true, so no outside browser is asked to
         * open it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url); // 重写以后具体跳转事件，自定义webView用内部浏览器跳转
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

    }


    private class InsideWebChromeClient extends WebChromeClient {
        /**
         * Holds the full-screen view while one is shown; null means the normal page is showing.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        /**
         * 设置全屏视图callback
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second show request while one view is already shown is refused at once through its
            // own callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            weebView.setVisibility(View.GONE);
            // UNSPECIFIED lets the system choose the orientation, so onConfigurationChanged can
            // switch the full-screen flags as the device rotates.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        @Override
        public void onHideCustomView() {
            // The web view is shown again first, even when no custom view is present.
            weebView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            super.onHideCustomView();
        }

    }


    /**
     * Collects the names of all installed packages (flags 0) and reports whether packageName is
     * among them; a null list gives false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Cookie设置
     */
    @SuppressWarnings("deprecation")
    private void syncCookie5(String url) {
        // Clears every cookie, then writes each JrApp.cookieStore entry for url as "key=value",
        // e.g. an entry JSESSIONID→abc becomes "JSESSIONID=abc". Unlike syncCookie it also accepts
        // third-party cookies for weebView; any exception is printed and the remaining steps are
        // skipped.
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String,String> cookieMap = JrApp.cookieStore;
            cookieManager.removeAllCookie();
            Iterator iter = cookieMap.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                cookieManager.setCookie(url,key.toString()+"="+val);
            }
            cookieManager.setAcceptThirdPartyCookies(weebView, true);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void syncCookie(String url) {
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String,String> cookieMap = JrApp.cookieStore;
            cookieManager.removeAllCookie();
            Iterator iter = cookieMap.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                cookieManager.setCookie(url,key.toString()+"="+val);
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择手机图库里面的照片
     * 获取手机照片
     * @param bitm
     */
    @Override
    public void getPhonePhoto(Bitmap bitm) {
        // Uploads with a null view; the presenter's reply comes to uploadImageSuccess or
        // uploadImageFail.
        uploadImagePresenter.uploadImage(bitm,null);
    }

    @Override
    public void uploadImageSuccess(Bitmap bitmap, View view, AttachmentModel attachmentModel) {

        // Sends the stored path to the page function named by picName.
        String fullPath = attachmentModel.getRealPath();
        weebView.callHandler(picName, fullPath, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    public void uploadImageFail(View ivHead, String message) {

    }

    @Override
    public void uploadVideoSuccess(VideoItemModel videoItemModel) {
        // Closes the progress opened in getPhoneVideo and sends the video's full path to the
        // page's returnVideo function.
        closeProgress();
        String fullPath = videoItemModel.getFullPath();
        weebView.callHandler("returnVideo", fullPath, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    public void uploadVideoFail(String message) {
        showMessage(message);
    }



    /**
     *手机图片预览
     */
    Bitmap bitmap=null;
    public Bitmap returnBitMap(final String url){
        // The bitmap field is shared with the worker thread; join makes the caller wait until the
        // download ends, so the value returned is the one the thread wrote. A failed connection or
        // an undecodable stream leaves it null.
        bitmap = null;
        Thread thread;
        thread=new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) {
                        getBitmapSize(bitmap);
                        //裁剪
                        bitmap = createBitmapThumbnail(bitmap);
                        getBitmapSize(bitmap);
                    }
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    //获取bitmap的大小
    public static int getBitmapSize(Bitmap bitmap) {

        //API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 the allocation size is used, which can exceed the pixel data for a
            // reused bitmap; from API 12 getByteCount; before that row bytes times height, e.g.
            // 200×200 ARGB_8888 gives 800 × 200 = 160000.
            return bitmap.getAllocationByteCount();
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {//API 12
            return bitmap.getByteCount();
        }

        //earlier version
        return bitmap.getRowBytes() * bitmap.getHeight();
    }


    //裁剪
    public Bitmap createBitmapThumbnail(Bitmap bitMap) {
        // Scales to exactly 200×200 whatever the aspect ratio: an 800×400 image gets factors 0.25
        // and 0.5, so both sides become 200; filter=true smooths the result.
        int picWidth=200;
        int picHeight=200;
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) picWidth) / width;
        float scaleHeight = ((float) picHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true);
        return newBitMap;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With web history the back key goes back, hides the bar and is consumed; otherwise the
        // activity finishes and the event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {    //点击返回按钮,返回web桌面
            if (weebView.canGoBack()) {

                weebView.goBack();
                bar.setVisibility(View.GONE);
                return true;
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    //vivo
    private String currentOutputVideoPath=PATH+ GetPathFromUri.getVideoFileName();
    private int videoWidth = 0;// the video width for displaying the saved video
    private int videoHeight = 0;// the video height for displaying the saved
    // video
    private int videoGotation = 0;// the video rotation for display


    public void vivo(String path,String outVideoPath) {
        // onSuccess measures currentOutputVideoPath rather than outVideoPath; the two are the same
        // file when called from getPhoneVideo.
        VideoCompress.compressVideoLow(path,outVideoPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {

                long fileSize=0;
                try {
                    fileSize=getFileSizes(new File(currentOutputVideoPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The limit is 10 × 1024 × 1024 = 10485760 bytes; a 12 MB result shows the message
                // and is not uploaded.
                if(fileSize>10*1024*1024){//10M
                    showMessage("文件超过10M,请重新上传");
                    return;
                }
                uploadImagePresenter.uploadVideo(new File(currentOutputVideoPath));
            }

            @Override
            public void onFail() {
                showMessage("视频压缩失败，请重新上传");
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

        }

    };

}
