/*
 * Hosts a bridged web view for the mall page and answers its JavaScript calls by name: stepping
 * back, sending member id, token or location as JSON, opening login, dialing a number, picking and
 * uploading a picture, switching host tabs by broadcast and sharing a page link. A picture request
 * runs through onActivityResult, compression and UploadImagePresenter, and the result returns to
 * the page in uploadImageSuccess under the handler name kept in picNameIMG. Fullscreen video is
 * shown by moving the custom view into mFrameLayout and hiding the web view, so a GONE web view
 * marks fullscreen for the title bar back button and onKeyDownChild. The host must call
 * huidiaofanhhui first, since huiDiao is used without a null check.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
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
import com.fenlarix.yf.client.modules.home.view.FragmenHuiDiao;
import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.fenlarix.yf.client.modules.webview.SystemConstant;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.image.JRBitmapUtils;
import com.jereibaselibrary.tools.JSONUtil;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商城页面
 */
public class BiaoMallFragment extends BaseFragment implements  BridgeHandler,ImageUpLoadView {
    TemplateTitleBar bar;
    /**
     * Its visibility doubles as the fullscreen flag: GONE while a custom video view is shown in
     * mFrameLayout.
     */
    BridgeWebView weebView;
    /**
     * Name of the JavaScript handler that receives the uploaded image path; the getImage block
     * sets it to "returnImage" before the picture is chosen.
     */
    private String picNameIMG;
    /**
     * Mall home URL built in onCreateView and reused for cookie sync in onResume; the share
     * block's local url shadows it and leaves it unchanged.
     */
    String url;
    /**
     * Rebuilt by each initSingle call; showSharePopup needs both this and ll_popup set by that
     * call.
     */
    private  PopupWindow popSingle = null;
    private InsideWebChromeClient mInsideWebChromeClient;
    FrameLayout mFrameLayout;
    /**
     * Non-null only between onShowCustomView and the paths that hide it, and used to refuse a
     * second fullscreen view.
     */
    private View mCustomView;
    // 定义全局变量
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Receives 1 when there is no history left to go back to, 11 on entering fullscreen and 12 on
     * leaving it.
     */
    public FragmenHuiDiao huiDiao;
    /**
     * Shared by the share block and the popup buttons, which retry the download when it is still
     * null.
     */
    private Bitmap thumbBmp;
    private IWXAPI api;
    /**
     * Inflated only as the anchor view for showing the share popup.
     */
    private View parentView;
    private LinearLayout ll_popup;
    public void huidiaofanhhui(FragmenHuiDiao huiDiao){
        this.huiDiao= huiDiao;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject below must run before any use of weebView, bar or mFrameLayout, which
        // stay null until then.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_machine_mall, null);
        parentView=getLayoutInflater().inflate(R.layout.activity_web, null);
       ButterKnife.inject(this, view);
       api = WXAPIFactory.createWXAPI(getActivity(), SystemConstant.WXAPPID, false);
//        将该app注册到微信
        api.registerApp(SystemConstant.WXAPPID);
        uploadImagePresenter = new UploadImagePresenter(this);
        url = SystemConfig.getMallUrl() + UrlConstant.biaomall_url;
        //注册事件
        weebView.registerHandler("appToBack", this);
        weebView.registerHandler("getUserInfo", this);
        weebView.registerHandler("goLogin", this);
        weebView.registerHandler("getLocation", this);
        weebView.registerHandler("getImage", this);
        weebView.registerHandler("share", this);
        weebView.registerHandler("callTel", this);
        weebView.registerHandler("goIndex", this);
        weebView.registerHandler("goUserCenter", this);
        weebView.setDefaultHandler(this);
        JrApp.getContext().syncCookie(weebView, url);
        mInsideWebChromeClient = new InsideWebChromeClient();
        new InsideWebViewClient();
        weebView.setWebChromeClient(mInsideWebChromeClient);
        weebView.loadUrl(url);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves fullscreen when the web view is hidden, otherwise steps back in history,
                // and only when neither applies tells the host to leave with code 1.
                if (weebView.canGoBack() || weebView.getVisibility() == View.GONE) {
                    if (weebView.getVisibility() == View.GONE) {
                        // 如果隐藏表示全屏，点击的话需要隐藏全屏
                        weebView.setVisibility(View.VISIBLE);
                        // With no stored custom view the web view is shown again but the host is
                        // not notified and the orientation stays as it is.
                        if (mCustomView == null) {
                            return;
                        }
                        mCustomView.setVisibility(View.GONE);
                        // 从视图中移除全屏区域
                        mFrameLayout.removeView(mCustomView);
                        // 进行回调销毁
                        mCustomViewCallback.onCustomViewHidden();
                        mCustomView = null;
                        huiDiao.onhuidiaoClick(12);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        // 后退
                        weebView.goBack();
                    }
                } else {
                    // 退出当前页面
                    huiDiao.onhuidiaoClick(1);
                }
            }
        });
        return view;
    }

    public void onResume() {
        super.onResume();
        // Repeats the cookie sync from onCreateView each time the fragment resumes.
        JrApp.getContext().syncCookie(weebView, url);

    }

    @Override
    public void handler(String handlerName, String data, CallBackFunction function) {
        // The name is tested with contains and the blocks are not exclusive, so a name holding
        // several keys runs each matching block; for example any name containing "share" reaches
        // the share block.
        if (handlerName != null && handlerName.contains("appToBack")) {
            if (weebView.canGoBack()) {
                // 后退
                weebView.goBack();
            } else {
                // 退出当前页面
                huiDiao.onhuidiaoClick(1);
            }
        }
        if (handlerName != null && handlerName.contains("getUserInfo")) {
            //跳转到登录信息
            Map map = new HashMap();
            map.put("mbrId", MyApplication.mbrId);
            map.put("token", MyApplication.token);
            JSONObject jsonObject = new JSONObject(map);
            // Member id and token go to returnUserInfo only when UrlConstant.isOwnPage accepts the
            // page currently shown; otherwise the page gets no answer.
            if (weebView != null && UrlConstant.isOwnPage(weebView.getUrl())) {
                weebView.callHandler("returnUserInfo", jsonObject.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        }
        if (handlerName != null && handlerName.contains("goLogin")) {
            //跳转到登录界面
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        if (handlerName != null && handlerName.contains("getImage")) {
            {
                //跳转到设置图片
                picNameIMG = "returnImage";
                // Without camera permission only the request and a message happen and no picker
                // opens; the page has to call getImage again after permission is granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0);
                    showMessage("请开启相机权限");
                } else {
                    addPictrue(false, null);
                }
            }
        }

        if (handlerName != null && handlerName.contains("callTel")) {
            // A null or empty payload shows a message instead of the dialog; the "tel" key is read
            // only when the user confirms.
            if (data != null && !"".equals(data)) {
                //跳转电话
                final JSONUtil jsonUtil = new JSONUtil(data);
                showAlertDialog("温馨提示", "您确定拨打电话？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If CALL_PHONE is not granted the confirm click does nothing.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent2 = new Intent(Intent.ACTION_CALL);
                            intent2.setData(Uri.parse("tel:" + jsonUtil.getObject(String.class, "tel")));
                            startActivity(intent2);
                        }
                    }
                }, "取消", null);
            } else {
                showMessage("没有电话号码");
            }
        }
        if (handlerName != null && handlerName.contains("goUserCenter")) {
            //跳转用户中心
            Intent intent = new Intent("login");
            intent.putExtra("type", "user");
            getContext().sendBroadcast(intent);

            weebView.loadUrl(SystemConfig.getMallUrl() +  UrlConstant.biaomall_url);
        }
        if (handlerName != null && handlerName.contains("goIndex")) {
            //跳转到商城或者首页
            Intent intent = new Intent("login");
            getContext().sendBroadcast(intent);
            weebView.loadUrl(SystemConfig.getMallUrl() + UrlConstant.biaomall_url);
        }

        if (handlerName != null && handlerName.contains("getLocation")) {
            //跳转获取地址
            Map map = new HashMap();
            // Location fields are filled only when the token is non-empty; otherwise
            // returnLocation receives an empty JSON object. The province is sent under both
            // "provinc" and "province".
            if (MyApplication.token != null && !"".equals((MyApplication.token))) {
                //获取地址信息
                map.put("address", MyLocationListenner.newInstance().addr);
                map.put("provinc", MyLocationListenner.newInstance().province);
                map.put("latitude", MyLocationListenner.newInstance().latitude);
                map.put("logitude", MyLocationListenner.newInstance().longitude);
                map.put("province", MyLocationListenner.newInstance().province);
                map.put("city", MyLocationListenner.newInstance().city);
            }
            JSONObject jsonObject = new JSONObject(map);
            if (weebView != null) {
                weebView.callHandler("returnLocation", jsonObject.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }

        }
        if (handlerName != null && handlerName.contains("share")) {
            //分享到微信
            api = WXAPIFactory.createWXAPI(getActivity(), SystemConstant.WXAPPID);
//        将该app注册到微信
            api.registerApp(SystemConstant.WXAPPID);
            JSONUtil jsonUtil = new JSONUtil(data);
            String title = jsonUtil.getObject(String.class, "title");
            String url = jsonUtil.getObject(String.class, "url");
            String img = jsonUtil.getObject(String.class, "img");
            String intro = jsonUtil.getObject(String.class, "intro");
            // Cleared so a thumbnail from an earlier share is not reused; returnBitMap waits for
            // the download, so the popup opens only after it ends.
            thumbBmp = null;
            if (img != null && !img.equals("")) {
                thumbBmp = returnBitMap(img);
            }
            // Must precede showSharePopup, which uses the popSingle and ll_popup created here.
            initSingle(title, url, img, intro);
            showSharePopup();

        }
    }

    private  class  InsideWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

    }

    /**
     * 第一个参数是jsp页面上返回的值，第二个则是java给jsp的回调函数值
     *
     * @param data
     * @param function
     */
    @Override
    public void handler(String data, CallBackFunction function) {
    }


    @Override
    public void urlHandler(String data, CallBackFunction function) {
        if (weebView != null) {
            weebView.loadUrl(data);
        }
    }

    /**
     * Reads the title from the current back-forward history item rather than the title passed to
     * onReceivedTitle, and leaves the bar unchanged when there is no current item.
     */
    private void getWebTitle() {
        if(weebView != null){
            WebBackForwardList webBackForwardList = weebView.copyBackForwardList();
            WebHistoryItem currentItem = webBackForwardList.getCurrentItem();//当前WebView加载的页面链接的WebHistoryItem(当前页面的一些信息)
            if (currentItem != null) {
                bar.setTitleText(currentItem.getTitle());
            }
        }
    }
    //--------------------------------------------------上传图片-----------------------------------------------//
    UploadImagePresenter uploadImagePresenter;//上传图片p；

    /**
     * 选择图片后拿到结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The getImage flow resumes here after addPictrue: the chosen bitmap is compressed and
        // handed to getPhonePhoto for upload.
        switch (requestCode) {
            case REQUESTCODE_PICK:

                // A gallery result carries the image URI in the intent; without one nothing is
                // uploaded and the page gets no answer.
                if (data != null && data.getData() != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data
                                .getData());
                        bitmap = JRBitmapUtils.compressByBitmapSize(bitmap);//压缩图片大小
                        getPhonePhoto(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case REQUESTCODE_CAMERA:
                try {
                    // A camera result is read from iamgeUri rather than from the intent, so data
                    // may be null here.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), iamgeUri);
                    bitmap = JRBitmapUtils.compressByBitmapSize(bitmap);//压缩图片大小
                    getPhonePhoto(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * 获取完图片之后被调用的方法，交给上传图片p上传
     *
     * @param bitmap 选择好的图片
     */

    @Override
    public void getPhonePhoto(Bitmap bitmap) {
        // No target view is passed, and uploadImageSuccess ignores its view argument and answers
        // the page instead.
        uploadImagePresenter.uploadImage(bitmap, null);

    }

    /**
     * 上传图片成功的回调函数
     *
     * @param view            上传图片的控件
     * @param attachmentModel 返回的图片信息
     */
    @Override
    public void uploadImageSuccess(Bitmap bitmap, View view, AttachmentModel attachmentModel) {
        String sourcePath = attachmentModel.getRealPath();
        // The stored path goes to the JavaScript handler named in picNameIMG; a failure reaches
        // uploadImageFail, which sends nothing to the page.
        weebView.callHandler(picNameIMG, sourcePath, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    public void uploadImageFail(View imgView, String msg) {

    }

    @Override
    public void uploadVideoSuccess(VideoItemModel model) {

    }


    @Override
    public void uploadVideoFail(String msg) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
    /**
     * Lets the host ask whether onKeyDownChild would consume a back press: true while fullscreen
     * or while history allows going back.
     */
    public  boolean  isonKeyDownChild(){
        return weebView.canGoBack() || weebView.getVisibility() == View.GONE;
    }


    /**
     * Same steps as the title bar back listener, except that with nothing to go back to it does
     * nothing instead of sending code 1.
     */
    public  void  onKeyDownChild(){
        if (weebView.canGoBack() || weebView.getVisibility() == View.GONE) {

            if (weebView.getVisibility() == View.GONE) {
                // 如果隐藏表示全屏，点击的话需要隐藏全屏
                weebView.setVisibility(View.VISIBLE);
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                // 从视图中移除全屏区域
                mFrameLayout.removeView(mCustomView);
                // 进行回调销毁
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                huiDiao.onhuidiaoClick(12);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // 后退
                weebView.goBack();
            }
        }
    }
    private class InsideWebChromeClient extends WebChromeClient {
        // 全屏时视频加载view(会自动生成)
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view at a time: a second one is dismissed at once through its own
            // callback and the stored state is untouched.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            // 隐藏掉原始的webview
            weebView.setVisibility(View.GONE);
            // 通知进入全屏
            huiDiao.onhuidiaoClick(11);
            // Fullscreen forces landscape; each path that leaves it restores portrait.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        @Override
        public void onHideCustomView() {
            // The web view is shown before the null check, so it is visible again even when no
            // custom view is stored.
            weebView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            // 在FrameLayout中移除自定义的视图
            mFrameLayout.removeView(mCustomView);
            // 进行回调销毁
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            huiDiao.onhuidiaoClick(12);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();

        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            getWebTitle();
        }
    }

    /**
     * Creates a fresh popup for one share: the backdrop and cancel dismiss it, and the two buttons
     * share to a chat session or to the timeline using the captured title, url, img and describ.
     */
    private void initSingle(final String title, final String url, final String img,final String describ) {
        popSingle = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

         ll_popup = view.findViewById(R.id.ll_popup);
        popSingle.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        popSingle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popSingle.setBackgroundDrawable(new BitmapDrawable());
        popSingle.setFocusable(true);
        //设置点击外面可以取消
        popSingle.setOutsideTouchable(true);
        //给view赋值
        popSingle.setContentView(view);
        RelativeLayout parent = view.findViewById(R.id.parent);
        LinearLayout wx = view.findViewById(R.id.wx);
        LinearLayout wxpyq = view.findViewById(R.id.wxpyq);

        TextView cancel = view.findViewById(R.id.cancelbtn);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });

        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button retries the download only for a non-empty img; the timeline button
                // below retries without that check.
                if (thumbBmp==null) {
                    if (img != null && !img.equals("")) {
                        thumbBmp = returnBitMap(img);
                    }
                }
                shareUrlToWX(false, url, thumbBmp, title, describ);
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
        wxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thumbBmp == null) {
                    thumbBmp = returnBitMap(img);
                }
                shareUrlToWX(true, url, thumbBmp, title, describ);
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });




    }

    /**
     * @param isTimeLine 是否分享到朋友圈
     * @param webUrl     网页url地址
     * @param thumbBmp   传入一张图片
     */
    public void shareUrlToWX(boolean isTimeLine, String webUrl, Bitmap thumbBmp, String title, String describ) {
        //初始化 WXWebpageObject 和 WXMediaMessage 对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = describ;

        // The thumbnail is flattened onto white first; a null thumbnail stays null through
        // changeColor.
        msg.setThumbImage(changeColor(thumbBmp));

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // true selects the timeline scene, false a one-to-one chat session.
        req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        api.sendReq(req);

    }

    //    显示分享弹窗
    public void showSharePopup() {
        // Slides the sheet in and shows the popup at the bottom of the window that holds
        // parentView.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
        popSingle.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }
    Bitmap bitmap = null;

    private Bitmap returnBitMap(final String url) {
        // Cleared first so a failed download returns null instead of an earlier image.
        bitmap = null;
        // The download runs on a new thread but join makes the caller wait, so the method returns
        // the finished result, and join also makes the thread's write to bitmap visible here. If
        // the wait is interrupted the method may return before the download finishes.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream gives null for data that is not an image, and then no thumbnail
                    // is made.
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
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return bitmap;

    }

    // 计算图片实际存储的大小
    @SuppressLint("NewApi")
    private static void getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.getAllocationByteCount();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap.getByteCount();
        }
        else {
            bitmap.getRowBytes();
            bitmap.getHeight();
        }
    }

    /**
     * 创建图片缩略图
     */
    private Bitmap createBitmapThumbnail(Bitmap bitmap) {

        // Each axis is scaled to 200 pixels on its own, so the aspect ratio is not kept: a 400x100
        // image gets factors 0.5 and 2.0 and becomes 200x200.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 定义预转换成的图片的宽度和高度
        int newWidth = 200;
        int newHeight = 200;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * 转变颜色
     */
    public static Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null) {
            return null;
        }
        // Fills a flat array of width*height pixels row by row, the row-major order
        // Bitmap.createBitmap(int[], width, height, config) reads, with each pixel blended onto
        // white.
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        int[] newPx = new int[width * height];
        int color = 0;
        int index = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                color = oldBitmap.getPixel(j, i);
                newPx[index++] = getMixtureWhite(color);

            }
        }

        @SuppressWarnings("deprecation")
        Bitmap newBitmap = Bitmap.createBitmap(newPx, width, height,
                Bitmap.Config.ARGB_8888);

        return newBitmap;
    }

    // 获取混合白色
    private static int getMixtureWhite(int color) {
        // Each channel is blended with white in proportion to its transparency, and Color.rgb
        // returns a fully opaque color, so the original alpha is dropped.
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = getSingleMixtureWhite(red, alpha);
        green = getSingleMixtureWhite(green, alpha);
        blue = getSingleMixtureWhite(blue, alpha);
        return Color.rgb(red, green, blue);
    }

    // 获取颜色混合白色之后的值
    private static int getSingleMixtureWhite(int color, int alpha) {
        // Integer blend color*alpha/255 + (255 - alpha): alpha 255 keeps the channel, alpha 0
        // gives 255, and red 0 at alpha 128 gives 0 + 127 = 127.
        int newColor = color * alpha / 255 + 255 - alpha;
        return newColor > 255 ? 255 : newColor;
    }
}
