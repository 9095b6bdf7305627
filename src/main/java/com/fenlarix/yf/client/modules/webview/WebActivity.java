/*
 * Hosts a bridge-enabled WebView page and answers its calls with native features: navigation, user
 * and location data, phone calls, login and home routing, image and video upload, PDF download and
 * WX sharing. onCreate resolves the url, registers every bridge name on this activity and loads
 * the page. handler then matches the action string and either acts at once or starts an activity
 * whose result comes back through onActivityResult. Uploads go through uploadImagePresenter and
 * report back via the ImageUpLoadView callbacks, which push the result to the page with
 * callHandler. Full-screen video swaps mCustomView into mFrameLayout and hides the WebView until a
 * back press or onHideCustomView restores it.
 */
package com.fenlarix.yf.client.modules.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.common.UrlConstant;
import com.fenlarix.yf.client.modules.home.common.AndroidDownloadManager;
import com.fenlarix.yf.client.modules.home.common.AndroidDownloadManagerListener;
import com.fenlarix.yf.client.modules.home.presenter.HomePresenter;
import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.image.JRBitmapUtils;
import com.jereibaselibrary.tools.JRFileUtils;
import com.jereibaselibrary.tools.JSONUtil;
import com.ixsaro.base.activity.BaseActivity;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 通过 JsBridge 与网页交互的页面
* */

public class WebActivity extends BaseActivity implements BridgeHandler, ImageUpLoadView {

    /**
     * Request code for the video capture started by getVideo; onActivityResult matches on it to
     * pick up the recorded file.
     */
    public static final int REQUESTCODE_VIDEO = 9006;
    /**
     * These three fields are filled by ButterKnife.inject in onCreate and must not be used before
     * it; the injector's reset sets them back to null.
     */
    BridgeWebView weebView;
    TemplateTitleBar bar;
    FrameLayout mFrameLayout;

    /**
     * Non-null only while a page element is shown full screen; the back handlers and
     * onHideCustomView test it to decide what to restore.
     */
    private View mCustomView;
    /**
     * Callback from onShowCustomView; it is told the view was hidden whenever mCustomView is
     * removed.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    MyApplication application;
    private InsideWebChromeClient mInsideWebChromeClient;
    private String url;
    /**
     * Uploads photos and videos; its results come back through this activity's ImageUpLoadView
     * methods.
     */
    private UploadImagePresenter uploadImagePresenter;
    /**
     * Name of the page handler that receives an uploaded image path; getImage sets it to
     * returnImage before the pick starts.
     */
    private String picName;
    private HomePresenter homePresenter;
    /**
     * popSingle and ll_popup are built by initSingle on each share request and must exist before
     * showSharePopup runs.
     */
    private PopupWindow popSingle = null;
    /**
     * Written by the worker thread in returnBitMap and read after join, so it holds the last
     * downloaded thumbnail.
     */
    Bitmap bitmap = null;
    /**
     * Folder under external storage, passed to makeRootDirectory before a recorded video is
     * compressed.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/apeng/";
    private View parentView;
    private LinearLayout ll_popup;
    /**
     * Share thumbnail kept between the share action and the popup clicks so it need not be
     * downloaded twice; null when there is no image or the download failed.
     */
    private Bitmap thumbBmp;
    /**
     * Handle for the WX API, created and registered with the app id in onCreate and created again
     * on each share action.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().activityList.add(this);
        setContentView(R.layout.activity_web);
        // A separate inflation of the same layout, used only as the anchor when the share popup is
        // shown.
        parentView = getLayoutInflater().inflate(R.layout.activity_web, null);

        // Must run after setContentView so the injector can find weebView, bar and mFrameLayout in
        // the layout.
        ButterKnife.inject(this);

        // 将id注册到微信
        api = WXAPIFactory.createWXAPI(this, SystemConstant.WXAPPID, false);

        api.registerApp(SystemConstant.WXAPPID);
        uploadImagePresenter = new UploadImagePresenter(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Relative urls are made absolute. Anything not starting with http, such as news/1.html,
        // becomes SystemConfig.getFullUrl() plus that path. https urls pass unchanged because they
        // also start with http.
        url = intent.getStringExtra("url");
        if (!url.startsWith("http")) {
            url = SystemConfig.getFullUrl()+url;
        }
        // A blank title leaves the bar as it is; onReceivedTitle later replaces it with the page's
        // own title.
        changeBarByTitle(title);
//        注册jsBridge调用方法
        weebView.registerHandler("appToBack", this);
        weebView.registerHandler("getUserInfo", this);
        weebView.registerHandler("goLogin", this);
        weebView.registerHandler("getImage", this);
        weebView.registerHandler("getLocation", this);
        weebView.registerHandler("share", this);
        weebView.registerHandler("callTel", this);
        weebView.registerHandler("goIndex", this);
        weebView.registerHandler("goUserCenter", this);

        weebView.registerHandler("downFile", this);

        weebView.registerHandler("getVideo", this);

        // This activity is also set as the default handler; handler checks for names such as
        // goBack, closeWindow and downPhoto that are not registered above.
        weebView.setDefaultHandler(this);
        // Cookies are synced for the final url before the page loads, and again in onResume.
        JrApp.getContext().syncCookie(weebView, url);
        mInsideWebChromeClient = new InsideWebChromeClient();
        new InsideWebViewClient();
        // The chrome client handles full-screen video and copies the page title into the bar.
        weebView.setWebChromeClient(mInsideWebChromeClient);
        weebView.loadUrl(url);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With history, back first leaves full-screen video if the WebView is hidden, and
                // otherwise steps back a page. With no history the activity finishes, even while
                // full screen.
                if (weebView.canGoBack()) {

                    if (weebView.getVisibility() == View.GONE) {
                        weebView.setVisibility(View.VISIBLE);
                        if (mCustomView == null) {
                            return;
                        }
                        mCustomView.setVisibility(View.GONE);
                        mFrameLayout.removeView(mCustomView);
                        // The view is detached before the callback is told. mCustomView is then
                        // cleared so the next onShowCustomView is accepted, and orientation
                        // returns to portrait.
                        mCustomViewCallback.onCustomViewHidden();
                        mCustomView = null;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        weebView.goBack();
                    }
                } else {
                    finish();
                }
            }
        });
    }
    /**
     * Reads the title of the current history entry; used after back steps and from
     * onReceivedTitle. A null entry, as with empty history, leaves the bar unchanged.
     */
    private    void  getWebTitle(){
        WebBackForwardList webBackForwardList = weebView.copyBackForwardList();
        WebHistoryItem item = webBackForwardList.getCurrentItem();//当前页面
        if (item != null){
            bar.setTitleText(item.getTitle());
        }
    }
    private void changeBarByTitle(String title) {
        if (StringUtils.isBlank(title)) {
            return;
        }
        bar.setTitleText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JrApp.getContext().syncCookie(weebView, url);
        // Tells the page on every resume that it may refresh; the reply is ignored.
        weebView.callHandler("setPersonalRefresh", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });

        // The userInfo preferences carry a one-time login result. Status 1 with responseInfo JSON
        // sends those fields to the page, any other non-empty status sends status 0, and an empty
        // status sends nothing. Afterwards status and responseInfo are reset to empty, so the
        // result is delivered only once.
        SharedPreferences preferences1 = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String responseInfo = preferences1.getString("responseInfo", "");
        String status = preferences1.getString("status", "");
        if (!status.equals("")) {
            if (status.equals("1") && !responseInfo.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    // Any missing key throws JSONException, which skips the callHandler; the
                    // preferences are still cleared below.
                    String name = jsonObject.getString("nickname");
                    String imgUrl = jsonObject.getString("headimgurl");
                    String openid = jsonObject.getString("openid");
                    String unionid = jsonObject.getString("unionid");
                    String sex = jsonObject.getString("sex");
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", "1");
                    map.put("unionid", unionid);
                    map.put("openid", openid);
                    map.put("name", name);
                    map.put("imgUrl", imgUrl);
                    map.put("sex", sex);
                    JSONObject json = new JSONObject(map);
                    weebView.callHandler("returnWeixinInfo", json.toString(), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On status 1 the whole userInfo file is cleared, not just the two keys.
                SharedPreferences preferences2 = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = preferences2.edit();
                editor2.clear();
                editor2.apply();

            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("status", "0");
                JSONObject json = new JSONObject(map);
                weebView.callHandler("returnWeixinInfo", json.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
            // Runs for every non-empty status, so after a status 1 clear both keys are written
            // back as empty strings.
            SharedPreferences preferences3 = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor3 = preferences3.edit();
            editor3.putString("status", "");
            editor3.putString("responseInfo", "");
            editor3.apply();

        }

    }

    @Override
    public void handler(String action, String data, CallBackFunction function) {
        // Each check below is a separate if that uses contains rather than equality. An action
        // string matching several names runs each of their branches in this order, and a branch
        // that finishes the activity does not stop the ones after it.
        if (StringUtils.isBlank(action)) {
            return;
        }
        // goBack and appToBack behave alike: they step back in WebView history or finish when
        // there is none. Unlike the back key, they do not leave full-screen video first.
        if (action.contains("goBack")) {
            if (weebView.canGoBack()) {
                weebView.goBack();
            } else {
                finish();
            }
        }

        if (action != null && action.contains("appToBack")) {
            if (weebView.canGoBack()) {
                weebView.goBack();
            } else {
                finish();
            }
        }
        // 获取用户信息
        if (action != null && action.contains("getUserInfo") && UrlConstant.isOwnPage(weebView.getUrl())) {
            // User data goes only to pages that UrlConstant.isOwnPage accepts; on other pages
            // getUserInfo gets no reply.
            Map<String, Object> map = new HashMap<>();
            map.put("mbrId", MyApplication.mbrId);
            map.put("token", MyApplication.token);
            JSONObject json = new JSONObject(map);
            weebView.callHandler("returnUserInfo", json.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
        if (action != null && action.contains("callTel")){
            // data must be JSON with a tel field. The dial starts only after the user confirms,
            // and only if CALL_PHONE is already granted; otherwise the tap does nothing.
            if (data != null && !"".equals(data)){//没有数据时提示没有电话号码
                final JSONUtil jsonUtil =new JSONUtil(data);
                showAlertDialog("温馨提示", "您确定拨打电话？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActivityCompat.checkSelfPermission(WebActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            final Intent intent = new Intent("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:" + jsonUtil.getObject(String.class, "tel")));
                            startActivity(intent);
                        }
                    }
                }, "取消", null);
            }else {
                showMessage("没有电话号码");
            }
        }
        if (action != null && action.contains("goLogin")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        // 选择图片并上传
        if (action != null && action.contains("getImage")) {

            // Set before the pick so uploadImageSuccess replies to the page's returnImage handler.
            picName = "returnImage";

            // Without camera permission, the permission is requested and the message shown, but no
            // picker starts on this call.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                showMessage("请开启相机权限");
            } else {
                // addPictrue starts the pick. The chosen or captured image arrives in
                // onActivityResult, is compressed, and is uploaded by getPhonePhoto.
                addPictrue(false, null);
            }
        }

        //      个人中心
        if (action != null && action.contains("goUserCenter")) {
            // goUserCenter and goIndex both send a login broadcast and close this page; only
            // goUserCenter adds type user.
            Intent intent = new Intent("login");
            intent.putExtra("type", "user");
            sendBroadcast(intent);
            finish();
        }
        //        首页
        if (action != null && action.contains("goIndex")) {
            Intent intent = new Intent("login");
            sendBroadcast(intent);
            finish();
        }

        if (action.contains("closeWindow")) {
            finish();
        }
        // data must hold imgUrl; the url is handed to whatever app handles ACTION_VIEW for it.
        if (action.contains("downPhoto")) {
            JSONUtil jsonUtil = new JSONUtil(data);
            String imgUrl = jsonUtil.getObject(String.class, "imgUrl");

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(imgUrl);
            intent.setData(content_url);
            startActivity(intent);

        }
        // 下载合同PDF并打开
        if (action != null && action.contains("downFile")) {
            JSONUtil jsonUtil = new JSONUtil(data);
            String fileId = jsonUtil.getObject(String.class, "fileId");
            // The request url carries fileId and the current token. fileName joins the same two
            // values, so one file under one token always gets the same name.
            String url = SystemConfig.getBaseUrl() + "INTERFACE-SERVE/" + "app/electronic/contract/downloadPDF?fileId=" + fileId + "&token=" + MyApplication.getToken();
            String fileName = fileId+MyApplication.getToken();
            AndroidDownloadManager downloadManager = new AndroidDownloadManager(this, url, fileName).setListener(new AndroidDownloadManagerListener() {
                @Override
                public void onPrepare() {
                    showProgress("正在下载...");

                }

                @Override
                public void onSuccess(String path) {
                    closeProgress();
                    showMessage("下载成功");
                    //已成功的路径打开文件
                    JRFileUtils.openFile(WebActivity.this, path);
                }

                @Override
                public void onFailed(Throwable e) {
                    closeProgress();
                }
            });
            // Exceptions thrown by download are ignored, and onFailed only closes the progress
            // without a message.
            try {
                downloadManager.download();
            } catch (Exception e) {
            }
        }

        // 获取视频
        if (action.contains("getVideo")) {
            // 利用当前系统调用相机 然后调用系统方法ACTION_VIDEO_CAPTURE
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                showMessage("请开启相机权限");
            } else {
                // The capture result returns to onActivityResult under REQUESTCODE_VIDEO.
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, REQUESTCODE_VIDEO);
            }
        }

        //        获取定位信息
        if (action != null && action.contains("getLocation")) {
            Map<String, Object> map = new HashMap<>();
            // Location fields are sent only when a token is set; otherwise the page gets an empty
            // object {}. Province goes out under both provinc and province, and longitude under
            // logitude.
            if (MyApplication.token != null && !MyApplication.token.equals("")) {
                map.put("address", MyLocationListenner.newInstance().addr);
                map.put("provinc", MyLocationListenner.newInstance().province);
                map.put("latitude", MyLocationListenner.newInstance().latitude);
                map.put("logitude", MyLocationListenner.newInstance().longitude);
                map.put("province", MyLocationListenner.newInstance().province);
                map.put("city", MyLocationListenner.newInstance().city);
            }

            JSONObject json = new JSONObject(map);
            weebView.callHandler("returnLocation", json.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
        //微信分享
        if (action != null && action.contains("share")) {

            // 将id注册到微信
            api = WXAPIFactory.createWXAPI(this, SystemConstant.WXAPPID);
            api.registerApp(SystemConstant.WXAPPID);
            // data is JSON with title, url, img and intro; intro becomes the share description.
            JSONUtil jsonUtil = new JSONUtil(data);
            String title = jsonUtil.getObject(String.class, "title");
            String url = jsonUtil.getObject(String.class, "url");
            String img = jsonUtil.getObject(String.class, "img");
            String intro = jsonUtil.getObject(String.class, "intro");

            // The thumbnail is reset and then fetched here, blocking until the download thread
            // ends, so the popup buttons usually find it ready. They retry only if it is still
            // null.
            thumbBmp = null;
            if (img != null && !img.equals("")) {
                thumbBmp = returnBitMap(img);

            }
            // initSingle must run before showSharePopup because it creates popSingle and ll_popup.
            initSingle(title, url, img, intro);
            showSharePopup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据requestCode处理录像、相册选图和拍照的结果
        switch (requestCode) {

            case REQUESTCODE_VIDEO:
                // 录像结束返回
                if (data != null) {
                    // 需要判断是否有文件
                    if (data.getData() != null) {
                        // PicUtils resolves the content Uri to a file path.
                        String currentPath = PicUtils.getPath(this, data.getData());
                        File videoFile = new File(currentPath);
//                获取完整名称
                        final String[] split = currentPath.split("/");
                        // The suffix is the text from the last dot onward: /DCIM/VID_1.mp4 gives
                        // VID_1.mp4 and then .mp4. A name with no dot, or one ending in a dot such
                        // as clip., leaves it null.
                        final String fileName = split[split.length - 1];

                        // 取最后一个"."及其右侧的字符串作为后缀

                        String suffix = null;
                        if (fileName != null && !fileName.equals("")) {
                            int l = fileName.lastIndexOf('.');
                            if (l > -1 && l < (fileName.length() - 1)) {
                                suffix = fileName.substring(l);
                            }
                        }
                        getPhoneVideo(videoFile, suffix);
                    }

                }

                break;

            case BaseFragment.REQUESTCODE_PICK:
                if (data != null) {
                    //如果选择的是一张照片
                    if (data.getData() != null) {

                        try {
                            // Loads the full image, and compressByBitmapSize shrinks it before
                            // upload.
                            Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
//                    压缩该图片
                            final Bitmap bitmap = JRBitmapUtils.compressByBitmapSize(bitmap1);
                            getPhonePhoto(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case BaseFragment.REQUESTCODE_CAMERA:
                // iamgeUri must already point at the photo the camera wrote; any failure while
                // loading it is caught and nothing is uploaded.
                try {
                    //拍照得到的照片
                    Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), iamgeUri);
//                    压缩该图片
                    final Bitmap bitmap = JRBitmapUtils.compressByBitmapSize(bitmap1);
                    getPhonePhoto(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    //     显示分享弹窗
    public void showSharePopup() {
        // Slides the panel in, then shows the popup at the bottom edge.
        android.view.animation.Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        ll_popup.startAnimation(animation);
        popSingle.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Downloads and decodes an image on a new thread, and join blocks the caller until it ends, so
     * the result is returned synchronously. The image is scaled by createBitmapThumbnail. null
     * comes back if decoding yields nothing or an IOException occurs.
     */
    private Bitmap returnBitMap(final String url) {
        // Reset so an earlier thumbnail is not returned when this download fails.
        bitmap = null;
        Thread thread = new Thread(new Runnable() {
            @Override

            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) {
                        getBitmapSize(bitmap);
                        bitmap = createBitmapThumbnail(bitmap);
                        getBitmapSize(bitmap);
                    }
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        //启动线程
        thread.start();
        try {
            // join guarantees that the read of bitmap below sees what the worker thread wrote.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * 获取位图占用的内存大小（结果未使用）
     */
    private static void getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.getAllocationByteCount();
            return;
        }

        //API 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap.getByteCount();
            return;
        }


        bitmap.getRowBytes();                            //bitmap每一行的内存大小，与height的乘积即为bitmap的内存大小
        bitmap.getHeight();                              //bitmap的高
    }


    /**
     * 创建缩略图
     *
     * @param source
     * @return bitmap
     */
    private Bitmap createBitmapThumbnail(Bitmap source) {
        // 获取这个图片的宽和高
        int width = source.getWidth();
        int height = source.getHeight();
        // 目标宽高值
        int size = 200;
        // 计算压缩的比率
        float scaleWidth = ((float) size) / width;
        // Each axis is scaled on its own to 200 pixels, ignoring aspect ratio: 800x400 gives
        // factors 0.25 and 0.5 and a 200x200 result.
        float scaleHeight = ((float) size) / height;
        // 生成matrix对象
        Matrix matrix = new Matrix();
        // 压缩bitmap
        matrix.postScale(scaleWidth, scaleHeight);
        // 将得到的bitmap 对象 返回
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }

    /**
     * Keeps every link inside this WebView: the url is loaded here, and returning true stops
     * WebView from handling it any other way.
     */
    private class InsideWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back first leaves full-screen video if the WebView is hidden, and
        // otherwise goes back a page and refreshes the title. Returning without calling super
        // keeps the default back handling from running for that press; without history, super
        // handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && weebView.canGoBack()) {
            if (weebView.getVisibility() == View.GONE) {
                weebView.setVisibility(View.VISIBLE);
                if (mCustomView != null) {
                    mCustomView.setVisibility(View.GONE);
                    mFrameLayout.removeView(mCustomView);
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomView = null;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                weebView.goBack();
                getWebTitle();
            }
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switches full-screen video in and out and keeps the bar title in step with the page.
     */
    private class InsideWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view at a time: a second request is refused by telling its callback
            // it was hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            // The WebView is hidden and the screen turned landscape while the custom view shows;
            // the back handlers look for the GONE state to undo this.
            weebView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible even when no custom view is held.
            weebView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title argument is ignored; the bar reads the current history item instead.
            getWebTitle();
        }
    }

    /**************
     * 判断某个应用程序是否安装了
     ***************/
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    //    上传图片
    @Override
    public void getPhonePhoto(Bitmap bitmap) {
        // The upload result comes back through uploadImageSuccess or uploadImageFail.
        uploadImagePresenter.uploadImage(bitmap, null);
    }

    @Override
    public void uploadImageSuccess(Bitmap bitmap, View view, AttachmentModel model) {
        // The uploaded file's real path is sent to the page handler named by picName.
        String fullPath = model.getRealPath();
        weebView.callHandler(picName, fullPath, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    public void uploadImageFail(View view, String msg) {

    }

    @Override
    public void uploadVideoSuccess(VideoItemModel model) {
        // Closes the progress opened by vivo before the path goes to the page's returnVideo
        // handler.
        closeProgress();
        String fullPath = model.getFullPath();
        weebView.callHandler("returnVideo", fullPath, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    public void uploadVideoFail(String msg) {
        showMessage(msg);
    }

    @Override
    public void handler(String action, CallBackFunction function) {
    }

    @Override
    public void urlHandler(String url, CallBackFunction function) {
    }

    private void initSingle(final String title, final String url, final String img, final String describ) {
        // Builds a new share popup on every call and binds the share data into its click handlers.
        // The background drawable, together with focusable and outside-touchable, lets a tap
        // outside close it. Taps on the outer parent layout or the cancel button dismiss it as
        // well.
        popSingle = new PopupWindow(this);
        View inflate = getLayoutInflater().inflate(R.layout.item_popupwindows,
                null);
        ll_popup = inflate.findViewById(R.id.ll_popup);

        popSingle.setWidth(LayoutParams.MATCH_PARENT);
        popSingle.setHeight(LayoutParams.WRAP_CONTENT);
        popSingle.setBackgroundDrawable(new BitmapDrawable());
        popSingle.setFocusable(true);
        popSingle.setOutsideTouchable(true);
        popSingle.setContentView(inflate);
        RelativeLayout pop_layout = inflate.findViewById(R.id.parent);
        LinearLayout wx = inflate.findViewById(R.id.wx);
        LinearLayout wxpyq = inflate.findViewById(R.id.wxpyq);
        TextView btn_cancel = inflate.findViewById(R.id.cancelbtn);

        pop_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Shares to a chat session; if the thumbnail fetch in handler failed, it is retried here
        // before sending.
        wx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (thumbBmp == null) {
                    if (img != null && !img.equals("")) {
                        thumbBmp = returnBitMap(img);
                    }
                }
                shareUrlToWX(false, url, thumbBmp, title, describ);
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Same as wx but sends to the timeline scene.
        wxpyq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (thumbBmp == null && img != null && !img.equals("")) {
                    thumbBmp = returnBitMap(img);
                }
                shareUrlToWX(true, url, thumbBmp, title, describ);
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * @param isTimelineCb 是否分享到朋友圈
     * @param webUrl       网址
     * @param img          缩略图
     */
    public void shareUrlToWX(final boolean isTimelineCb, final String webUrl,
                             final Bitmap img, final String title, final String describ) {
        // Sends the page link with title, description and a white-backed thumbnail through the api
        // created by the last share action. transaction is a time-based id, and scene chooses
        // timeline or chat session.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = describ;
        msg.setThumbImage(changeColor(img));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public static Bitmap changeColor(Bitmap oldBitmap) {
        // Flattens transparency onto white: each pixel is mixed with white by its alpha and
        // written opaque into a new ARGB_8888 bitmap of the same size. Pixels are stored row by
        // row, so pixel x,y sits at index y*w+x. A null input gives null.
        if (oldBitmap == null) {
            return null;
        }

        int w = oldBitmap.getWidth();
        int h = oldBitmap.getHeight();

        int color = 0;
        int[] newPx = new int[w * h];
        int k = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                color = getMixtureWhite(oldBitmap.getPixel(x, y));
                newPx[k] = color;// 为了能把处理后的像素信息显示到新创建的位图上边
                k++;
            }
        }
        Bitmap result = Bitmap.createBitmap(newPx, w, h, Bitmap.Config.ARGB_8888);
        return result;
    }

    private static int getMixtureWhite(int pixColor) {
        // Alpha serves only as the mixing weight; Color.rgb makes the result fully opaque.
        int newAlpha = Color.alpha(pixColor);
        int newRed = Color.red(pixColor);
        newRed = getSingleMixtureWhite(newRed, newAlpha);// 去混合
        int newGreen = Color.green(pixColor);
        newGreen = getSingleMixtureWhite(newGreen, newAlpha);
        int newBlue = Color.blue(pixColor);
        newBlue = getSingleMixtureWhite(newBlue, newAlpha);
        return Color.rgb(newRed, newGreen, newBlue);
    }

    // 去除单通道混合
    private static int getSingleMixtureWhite(int color, int newAlpha) {
        // Integer mix with white: color 100 at alpha 128 gives 100*128/255 = 50, plus 127, for
        // 177. Alpha 255 keeps the color, and alpha 0 gives 255.
        color = color * newAlpha / 255 + 255 - newAlpha;
        if (color > 255) {
            color = 255;
        }
        return color;
    }

    public void vivo(String currentPath, String output) {
        // Compresses the video at low quality, then uploads it unless it is too large. onSuccess
        // reads currentOutputVideoPath rather than output; getPhoneVideo passes that same field,
        // so both name one file. The progress shown here is closed in uploadVideoSuccess.
        showProgress("正在上传");
        VideoCompress.compressVideoLow(currentPath, output, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                //检查文件大小是否超出限制
                long size = 0;
                try {
                    size = getFileSizes(new File(currentOutputVideoPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Compared against the value getFileSizes returns; a larger file is refused with a
                // message. If getFileSizes throws, size stays 0 and the upload goes ahead.
                if (size > 209703200) {
                    showMessage("文件超过100M,请重新上传");
                } else {
                    uploadImagePresenter.uploadVideo(new File(currentOutputVideoPath));
                }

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

    @Override
    public void getPhoneVideo(File videoFile, String suffix) {
        //压缩视频

        if (videoFile.exists()) {
            makeRootDirectory(PATH);

            vivo(videoFile.getPath(), currentOutputVideoPath);

        } else {
            showMessage("文件不存在，请重新选择");
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Enables JavaScript, file access and wide-viewport layout, and attaches
        // InsideWebViewClient so links stay in this WebView.
        WebSettings webSettings = weebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //声明WebViewClient对象
        WebViewClient webViewClient = new InsideWebViewClient();
        weebView.setWebViewClient(webViewClient);
    }
}
