/*
 * Hosts a bridged web page and answers the page's named requests with native actions. onCreate
 * resolves the start address, registers this activity for each bridge name and loads the page. The
 * page then calls handler, which dispatches on substrings of the name and replies by calling
 * JavaScript handlers such as returnUserInfo, returnLocation or returnWeixinInfo. Images flow from
 * onActivityResult through the upload presenter, and its success callback sends the stored path
 * back under the name held in picName. Share requests download a thumbnail, build a bottom popup
 * in initSingle and send a web page message through the WeChat SDK. onResume passes any pending
 * login result saved in the userInfo preferences to the page and then empties it.
 */
package com.fenlarix.yf.client.modules.webview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.animation.AnimationUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.common.UrlConstant;
import com.fenlarix.yf.client.modules.home.presenter.HomePresenter;
import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.image.JRBitmapUtils;
import com.jereibaselibrary.tools.JSONUtil;
import com.ixsaro.base.activity.BaseActivity;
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

/**
 * Serves both as the bridge handler for every name registered in onCreate and as the upload view
 * that receives image upload results.
 */
public class WebActivity2 extends BaseActivity implements BridgeHandler, ImageUpLoadView {

    @InjectView(R.id.weebView)
    BridgeWebView weebView;
    @InjectView(R.id.bar)
    TemplateTitleBar bar;
    /**
     * Start address after any base prefix is added; onCreate and onResume both pass it to
     * syncCookie.
     */
    private String url;

    private UploadImagePresenter uploadImagePresenter;
    /**
     * Name of the JavaScript handler that receives an uploaded image path; the getImage request
     * sets it to "returnImage" before asking for a picture.
     */
    private String picName;
    MyApplication application;
    /**
     * WeChat API client, created and registered in onCreate and created again at the start of
     * every share request.
     */
    private IWXAPI api;
    private HomePresenter homePresenter;
    /**
     * initSingle builds the popup and its panel anew on each share request, and showSharePopup
     * needs both to be set first.
     */
    private PopupWindow popSingle = null;
    private LinearLayout ll_popup;
    /**
     * Share thumbnail; each share request resets it to null, then the prefetch or a share button
     * fills it.
     */
    private Bitmap thumbBmp;
    /**
     * A separately inflated copy of the activity layout, used only as the anchor view passed to
     * showAtLocation for the share popup.
     */
    private View parentView;
    private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/apeng/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().activityList.add(this);
        setContentView(R.layout.activity_web);
        parentView = getLayoutInflater().inflate(R.layout.activity_web, null);
        ButterKnife.inject(this);
        // The WeChat client has to be registered under the app id before shareUrlToWX can send
        // requests through it.
        api = WXAPIFactory.createWXAPI(this, SystemConstant.WXAPPID,false);
        api.registerApp(SystemConstant.WXAPPID);
        uploadImagePresenter = new UploadImagePresenter(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // Any address that does not start with "http" (a test that also matches "https") counts as
        // relative, so a path "p" becomes SystemConfig.getFullUrl() + "p".
        if (!url.startsWith("http")) {
            url = SystemConfig.getFullUrl() + url;
        }
        changeBarByTitle(intent.getStringExtra("title"));
        // Each name below is routed to this activity's handler, which also serves as the default
        // handler.
        weebView.registerHandler("appToBack", this);
        weebView.registerHandler("getUserInfo", this);
        weebView.registerHandler("goLogin", this);
        weebView.registerHandler("getImage", this);
        weebView.registerHandler("getLocation", this);
        weebView.registerHandler("share", this);
        weebView.registerHandler("callTel", this);
        weebView.registerHandler("goIndex", this);
        weebView.registerHandler("goUserCenter", this);
        weebView.setDefaultHandler(this);
        // Runs before loadUrl so that whatever syncCookie sets up is already in place for the
        // first load.
        JrApp.getContext().syncCookie(weebView, url);
        weebView.loadUrl(url);
        // Ignores the title passed in and reads it from the current history entry instead.
        weebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getWebTitle();
            }
        });
        // The title bar's back button steps back through the page history first and closes the
        // activity only when no history is left.
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weebView.canGoBack()) {
                    weebView.goBack();
                } else {
                    finish();
                }
            }
        });
        weebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Addresses with the "alipays" scheme go to an external app through ACTION_VIEW;
                // if no app can open them, the exception is only printed.
                if (url.startsWith("alipays")) {
                    try{
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from trying to load the scheme itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }
    /**
     * Reads the title of the current back/forward history entry; when there is no current entry,
     * the bar keeps its old title.
     */
    private void getWebTitle() {
        WebBackForwardList list = weebView.copyBackForwardList();
        WebHistoryItem item = list.getCurrentItem();
        if (item != null) {
            bar.setTitleText(item.getTitle());
        }
    }


    /**
     * A null or blank title leaves the bar as it is, so onReceivedTitle fills it in later.
     */
    private void changeBarByTitle(String title) {
        if (StringUtils.isBlank(title)) {
            return;
        }
        bar.setTitleText(title);
        switch (title) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cookies are synced again every time the activity returns to the foreground.
        JrApp.getContext().syncCookie(weebView, url);
        // Tells the page to refresh; the page's reply is ignored.
        weebView.callHandler("setPersonalRefresh", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
        SharedPreferences preferences_userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String content = preferences_userInfo.getString("responseInfo", "");
        String status = preferences_userInfo.getString("status", "");
        // An empty status means no login result is waiting, so nothing is sent and the preferences
        // stay as they are.
        if (!status.equals("")) {
            if (status.equals("1") && !content.isEmpty()) {
                // If any of the five fields is missing, getString throws, nothing is sent to the
                // page, and the preferences are still cleared below.
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String nickname = jsonObject.getString("nickname");
                    String headimgurl = jsonObject.getString("headimgurl");
                    String openid = jsonObject.getString("openid");
                    String unionid = jsonObject.getString("unionid");
                    String sex = jsonObject.getString("sex");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("status", "1");
                    map.put("unionid", unionid);
                    map.put("openid", openid);
                    map.put("name", nickname);
                    map.put("imgUrl", headimgurl);
                    map.put("sex", sex);
                    JSONObject data = new JSONObject(map);
                    weebView.callHandler("returnWeixinInfo", data.toString(), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // clear() removes every key in the userInfo file, not just the two read here.
                SharedPreferences.Editor editor1 = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                editor1.clear();
                editor1.apply();
            } else {
                // Reached when the status is set but is not "1", or is "1" with empty content; the
                // page then receives {"status":"0"}.
                Map<String, String> map = new HashMap<String, String>();
                map.put("status", "0");
                JSONObject data = new JSONObject(map);
                weebView.callHandler("returnWeixinInfo", data.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
            // Resets both keys to empty so the next onResume sees no pending result. For example,
            // status "1" sends the user data once, and the following resume skips this block.
            SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
            editor.putString("status", "");
            editor.putString("responseInfo", "");
            editor.apply();
        }
    }

    /**
     * Each check is an independent if that matches by substring, so a name such as "shareX" still
     * runs the share branch, and a name that contains several keys runs each matching branch in
     * order. Branches that read data expect it to be JSON text and parse it with JSONUtil.
     */
    @Override
    public void handler(String handlerName, String data, CallBackFunction function) {
        // A null or blank name returns at once, before any of the checks below run.
        if (StringUtils.isBlank(handlerName)) {
            return;
        }
        if (handlerName.contains("goBack")) {
            if (weebView.canGoBack()) {
                weebView.goBack();
            } else {
                finish();
            }
        }
        if (handlerName != null && handlerName.contains("appToBack")) {
            if (weebView.canGoBack()) {
                weebView.goBack();
            } else {
                finish();
            }
        }
        // The member id and token go only to pages that UrlConstant.isOwnPage accepts; other pages
        // get no reply.
        if (handlerName != null && handlerName.contains("getUserInfo") && UrlConstant.isOwnPage(weebView.getUrl())) {
            Map<String, Object> map = new HashMap<>();
            map.put("mbrId", MyApplication.mbrId);
            map.put("token", MyApplication.token);
            JSONObject data1 = new JSONObject(map);
            weebView.callHandler("returnUserInfo", data1.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
        if (handlerName != null && handlerName.contains("callTel")) {
            // An empty or null payload shows a "no phone number" message instead of the dialog.
            if (data != null && !"".equals(data)) {
                final JSONUtil jsonUtil = new JSONUtil(data);
                // Confirming the dialog dials the number from the "tel" key only if CALL_PHONE is
                // already granted; without it, confirming does nothing.
                showAlertDialog("温馨提示", "您确定拨打电话？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ActivityCompat.checkSelfPermission(WebActivity2.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + jsonUtil.getObject(String.class, "tel")));
                            startActivity(intent);
                        }
                    }
                }, "取消", null);
            } else {
                showMessage("没有电话号码");
            }
        }
        if (handlerName != null && handlerName.contains("goLogin")) {
            Intent intent = new Intent(WebActivity2.this, LoginActivity.class);
            startActivity(intent);
        }
        if (handlerName != null && handlerName.contains("getImage")) {
            // Set before the picture flow starts, so uploadImageSuccess later replies to
            // "returnImage".
            picName = "returnImage";
            // Without camera permission, it requests the permission with request code 0 and shows
            // a prompt instead of starting the picture flow.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 0);
                showMessage("请开启相机权限");
            } else {
                addPictrue(false, null);
            }
        }
        // Sends a "login" broadcast with type "user" and then closes this page; goIndex sends the
        // same action without the extra.
        if (handlerName != null && handlerName.contains("goUserCenter")) {
            Intent intent = new Intent("login");
            intent.putExtra("type", "user");
            sendBroadcast(intent);
            finish();
        }
        if (handlerName != null && handlerName.contains("goIndex")) {
            sendBroadcast(new Intent("login"));
            finish();

        }
        if (handlerName.contains("closeWindow")) {
            finish();
        }
        // Opens the "imgUrl" value from the payload with ACTION_VIEW, letting another app show it.
        if (handlerName.contains("downPhoto")) {
            JSONUtil jsonUtil = new JSONUtil(data);
            String imgUrl = jsonUtil.getObject(String.class, "imgUrl");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(imgUrl);
            intent.setData(content_url);
            startActivity(intent);
        }
        // Location fields are filled only when a login token is present; otherwise the page
        // receives an empty JSON object. The province goes under both "provinc" and "province",
        // and the longitude under "logitude".
        if (handlerName != null && handlerName.contains("getLocation")) {
            Map<String, Object> map = new HashMap<>();
            if (MyApplication.token != null && !MyApplication.token.equals("")) {
                map.put("address", MyLocationListenner.newInstance().addr);
                map.put("provinc", MyLocationListenner.newInstance().province);
                map.put("latitude", MyLocationListenner.newInstance().latitude);
                map.put("logitude", MyLocationListenner.newInstance().longitude);
                map.put("province", MyLocationListenner.newInstance().province);
                map.put("city", MyLocationListenner.newInstance().city);
            }
            JSONObject data1 = new JSONObject(map);
            weebView.callHandler("returnLocation", data1.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
        // Reads title, url, img and intro from the payload, prefetches the thumbnail, and then
        // builds and shows the share popup in that order.
        if (handlerName != null && handlerName.contains("share")) {
            api = WXAPIFactory.createWXAPI(this, SystemConstant.WXAPPID);
            api.registerApp(SystemConstant.WXAPPID);
            JSONUtil jsonUtil = new JSONUtil(data);
            String title = jsonUtil.getObject(String.class, "title");
            String shareUrl = jsonUtil.getObject(String.class, "url");
            String img = jsonUtil.getObject(String.class, "img");
            String intro = jsonUtil.getObject(String.class, "intro");
            // Clearing the thumbnail first keeps a previous share's image from being reused when
            // this request has no img.
            thumbBmp = null;
            if (img != null && !img.equals("")) {
                // Blocks until the download thread finishes; the result is null if the download or
                // decoding fails.
                thumbBmp = returnBitMap(img);
            }
            initSingle(title, shareUrl, img, intro);
            showSharePopup();
        }
    }

    /**
     * Both request codes decode the chosen image, compress it and hand it to getPhonePhoto for
     * upload; any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case BaseFragment.REQUESTCODE_PICK:
                // A picker result with no intent or no URI is skipped without any message.
                if (data != null && data.getData() != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                        bitmap = JRBitmapUtils.compressByBitmapSize(bitmap);
                        getPhonePhoto(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case BaseFragment.REQUESTCODE_CAMERA:
                try {
                    // The camera branch reads the image from the iamgeUri field, not from the
                    // returned intent.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), iamgeUri);
                    bitmap = JRBitmapUtils.compressByBitmapSize(bitmap);
                    getPhonePhoto(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Filled by the download thread in returnBitMap and read by the caller only after join, so it
     * holds the latest download's result.
     */
    Bitmap bitmap = null;

    /**
     * Requires initSingle to have run, because popSingle and ll_popup are created there. It slides
     * the panel in and shows the popup at the bottom of the screen.
     */
    public void showSharePopup() {
        ll_popup.startAnimation(AnimationUtils.loadAnimation(WebActivity2.this, R.anim.activity_translate_in));
        popSingle.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Downloads and decodes the image on a worker thread, then joins it, so the caller waits for
     * the result in the shared bitmap field. The result is null when decoding fails or an
     * IOException occurs.
     */
    private Bitmap returnBitMap(final String url) {
        bitmap = null;
        /**启用多线程实现获取bitmap位图**/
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

                        //根据图片大小，对图片大小进行压缩，固定高宽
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
    private static void getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap.getByteCount();
        } else {
            bitmap.getRowBytes();
            bitmap.getHeight();
        }
    }
    /**
     * Scales each axis on its own to exactly 200x200 without keeping the aspect ratio. For
     * example, 800x400 gives scales 0.25 and 0.5, and both lead to 200x200.
     */
    private Bitmap createBitmapThumbnail(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 200;
        int newHeight = 200;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The filter flag set to true smooths the result while the matrix applies the scale.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
                height, matrix, true);
        return newBitmap;
    }

    @Override
    public void urlHandler(String url, CallBackFunction function) {
    }

    @Override
    public void handler(String handlerName, CallBackFunction function) {
    }

    /**
     * With page history, the back key steps back, refreshes the title and consumes the event;
     * otherwise the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && weebView.canGoBack()) {
            weebView.goBack();
            getWebTitle();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }


    @Override
    public void getPhonePhoto(Bitmap bitmap) {
        // Uploads with a null view; the result arrives in uploadImageSuccess or uploadImageFail.
        uploadImagePresenter.uploadImage(bitmap, null);
    }

    @Override
    public void uploadImageSuccess(Bitmap bitmap, View view, AttachmentModel attachment) {
        // Sends the stored path as plain text, not JSON, to the handler named by picName.
        final String path = attachment.getRealPath();
        weebView.callHandler(picName, path, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }
    /**
     * Builds a new popup for each share request. Tapping the background or cancel dismisses it; wx
     * shares to a chat and wxpyq to the timeline. Both buttons download the thumbnail then if the
     * prefetch left it null.
     */
    private void initSingle(final String title, final String url, final String img, final String describ) {
        popSingle = new PopupWindow(WebActivity2.this);
        View returnLayout = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = returnLayout.findViewById(R.id.ll_popup);
        popSingle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popSingle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popSingle.setBackgroundDrawable(new BitmapDrawable());
        popSingle.setFocusable(true);
        // The popup is focusable and takes touches outside its content.
        popSingle.setOutsideTouchable(true);
        popSingle.setContentView(returnLayout);
        RelativeLayout parent = returnLayout.findViewById(R.id.parent);
        LinearLayout wx = returnLayout.findViewById(R.id.wx);
        LinearLayout wxpyq = returnLayout.findViewById(R.id.wxpyq);
        TextView btn_cancel = returnLayout.findViewById(R.id.cancelbtn);
        /**parent 按钮背景监听**/
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
        /**取消按钮监听**/
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });

        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thumbBmp == null) {
                    if (img != null && !img.equals("")) {
                        thumbBmp = returnBitMap(img);
                    }
                }
                // false selects a chat session rather than the timeline.
                shareUrlToWX(false, url, thumbBmp, title, describ);
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });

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
     * @param isTimelineCb 是否发送给微信好友,true 发送到朋友圈，false 发送给微信好友
     * @param url       跳的网页
     * @param thumbBmp  图片
     * @param title     标题
     * @param intro     描述
     *                  返回分享到网页
     */
    public void shareUrlToWX(boolean isTimelineCb, String url, Bitmap thumbBmp, String title, String intro) {
        // Wraps the link in a web page object inside a media message titled and described with the
        // shared values.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = intro;
        // The thumbnail is flattened onto white before it is attached; a null thumbnail stays
        // null.
        msg.setThumbImage(changeColor(thumbBmp));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Composites every pixel over white and returns a new opaque ARGB_8888 bitmap of the same
     * size; null input returns null.
     */
    public static Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null) {
            return null;
        } else {
            int w = oldBitmap.getWidth();
            int h = oldBitmap.getHeight();
            int[] newPx = new int[w * h];
            int k = 0;

            int i;
            // The outer loop goes over rows and the inner over columns, so k equals i*w + j, the
            // row-major order that createBitmap expects for the pixel array.
            for (i = 0; i < h; ++i) {
                for (int j = 0; j < w; ++j) {
                    newPx[k++] = getMixtureWhite(oldBitmap.getPixel(j, i));
                }
            }

            oldBitmap = Bitmap.createBitmap(newPx, w, h, Bitmap.Config.ARGB_8888);
            return oldBitmap;
        }
    }

    /**
     * Each channel is blended with white, and alpha is dropped because Color.rgb makes the result
     * fully opaque.
     */
    private static int getMixtureWhite(int color) {
        int alphaValue = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = getSingleMixtureWhite(red, alphaValue);
        green = getSingleMixtureWhite(green, alphaValue);
        blue = getSingleMixtureWhite(blue, alphaValue);
        return Color.rgb(red, green, blue);
    }

    private static int getSingleMixtureWhite(int color, int alphaValue) {
        // Blends a channel with white in proportion to alpha: 100 at alpha 128 gives 100*128/255 =
        // 50 (integer division) + 127 = 177; alpha 0 gives 255 and alpha 255 leaves the value
        // unchanged.
        color = color * alphaValue / 255 + 255 - alphaValue;
        if (color > 255) {
            color = 255;
        }

        return color;
    }


    @Override
    public void uploadVideoSuccess(VideoItemModel attachment) {
    }

    @Override
    public void uploadImageFail(View view, String msg) {
    }

    @Override
    public void uploadVideoFail(String msg) {

    }
}
