/*
 * Hosts an H5 mall page in a bridge WebView and answers the page's named bridge calls with native
 * actions: going back, returning user info or location, login, picking and uploading an image,
 * dialing, navigation broadcasts and sharing to WeChat. onCreateView wires the views, registers
 * the handlers and loads the mall URL, and handler dispatches each incoming action; several
 * results go back to the page through callHandler. A picked image flows from onActivityResult
 * through getPhonePhoto and the upload presenter into uploadImageSuccess, which posts the uploaded
 * path to the JS handler named in picNameIMG. Fullscreen video swaps the WebView for a custom view
 * in mFrameLayout, and the back paths undo that swap before touching page history. Sharing
 * downloads a 200x200 thumbnail, blends its transparency onto white and sends a webpage request
 * through the WeChat API.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class PartMallFragment  extends BaseFragment implements BridgeHandler, ImageUpLoadView {

    TemplateTitleBar bar;
    BridgeWebView weebView;
    FrameLayout mFrameLayout;
    /**
     * Receives status codes from this fragment for fullscreen entered or left and for hiding the
     * page. It is used without a null check, so huidiaofanhhui must be called before any back
     * press or fullscreen video.
     */
    public FragmenHuiDiao huiDiao;
    /**
     * 全屏view
     */
    private View mCustomView;
    /**
     * 全屏用的回调，对应mCustomView
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * This chrome client sets and clears mCustomView and mCustomViewCallback. mCustomView is
     * non-null exactly while a fullscreen view sits in mFrameLayout, and the callback belongs to
     * that same view.
     */
    private InsideWebChromeClient mInsideWebChromeClient;
    private PopupWindow popSingle = null;
    /**
     * Inflated apart from the fragment's own layout and used only as the anchor for showAtLocation
     * in showSharePopup.
     */
    private View parentView;
    private LinearLayout ll_popup;
    /**
     * Shared thumbnail: the share action sets it, and the popup's WeChat buttons fetch it again
     * while it is still null.
     */
    private Bitmap thumbBmp;
    /**
     * Created and registered in onCreateView, then replaced by a freshly registered instance on
     * each share action.
     */
    private IWXAPI api;
    /**
     * Kept so that onResume syncs cookies for the same address that was loaded.
     */
    String url;

    public void huidiaofanhhui(FragmenHuiDiao huiDiao) {
        this.huiDiao = huiDiao;
    }

    /**
     * The share action does not touch this; the getImage action sets it to returnImage before the
     * picker starts.
     */
    private String picNameIMG;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_machine_mall, null);
        parentView = getLayoutInflater().inflate(R.layout.activity_web,null);
        // Fills bar, weebView and mFrameLayout from view; every line below that uses them depends
        // on this call.
        ButterKnife.inject(this, view);
        api = WXAPIFactory.createWXAPI(getActivity(), SystemConstant.WXAPPID, false);
        api.registerApp(SystemConstant.WXAPPID);

        uploadImagePresenter = new UploadImagePresenter(this);

        // Base mall address plus the part-mall path. The navigation actions load biaomall_url on
        // the same base instead.
        url= SystemConfig.getMallUrl()+ UrlConstant.partmall_url;
        // Each registered name is routed to handler(action, data, function) below, which matches
        // on the action string.
        weebView.registerHandler("appToBack", this);
        weebView.registerHandler("getUserInfo", this);
        weebView.registerHandler("goLogin", this);
        weebView.registerHandler("getLocation", this);
        weebView.registerHandler("getImage", this);
        weebView.registerHandler("share", this);
        weebView.registerHandler("callTel", this);
        weebView.registerHandler("goIndex", this);
        weebView.registerHandler("goUserCenter", this);

        // Messages that arrive without a registered name fall to the two-argument handler.
        weebView.setDefaultHandler(this);

        // Cookies are synced for url before the first load so the initial request can carry them;
        // onResume repeats the sync.
        JrApp.getContext().syncCookie(weebView,url);

        mInsideWebChromeClient = new InsideWebChromeClient();
        new InsideWebViewClient();
        this.weebView.setWebChromeClient(mInsideWebChromeClient);



        weebView.loadUrl(url);


        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back order: leave fullscreen video first, then step back in page history, and
                // only when neither applies send code 1 to huiDiao.
                if (weebView.canGoBack() || weebView.getVisibility() == View.GONE) {
                    //如果全屏播放
                    if (weebView.getVisibility() == View.GONE) {
                        weebView.setVisibility(View.VISIBLE);
                        // If the WebView is hidden but no custom view is stored, the WebView is
                        // only made visible again and nothing else is undone.
                        if (mCustomView == null) {
                            return;
                        }
                        mCustomView.setVisibility(View.GONE);
                        mFrameLayout.removeView(mCustomView);
                        // Clearing mCustomView after notifying the callback lets the next
                        // onShowCustomView be accepted.
                        mCustomViewCallback.onCustomViewHidden();
                        mCustomView = null;
                        huiDiao.onhuidiaoClick(12); //表示全屏播放退出
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        weebView.goBack();
                    }
                }else {
                    huiDiao.onhuidiaoClick(1);//表示隐藏拉伸页面，显示主页面
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, including when LoginActivity, started by the goLogin action,
        // returns.
        JrApp.getContext().syncCookie(weebView,url);
    }

    @Override
    public void handler(String data, CallBackFunction function) {


    }

    @Override
    public void handler(String action, String data, CallBackFunction callBackFunction) {
        if (action != null && action.contains("appToBack")) {//返回H5
            // Unlike the title-bar back listener, this path ignores the fullscreen state and
            // checks only page history.
            if (weebView.canGoBack()) {
                weebView.goBack();
            } else {
                huiDiao.onhuidiaoClick(1);//表示隐藏拉伸页面，显示主页面
            }
        }

        if (action != null && action.contains("getUserInfo")) {
            Map<String, Object> stringMap = new HashMap<>();
            stringMap.put("mbrId", MyApplication.mbrId);
            stringMap.put("token", MyApplication.token);
            // Builds JSON with the keys mbrId and token, read from MyApplication's static fields
            // when the action arrives.
            JSONObject jsonObject = new JSONObject(stringMap);

            // The reply goes only to a page whose current URL UrlConstant.isOwnPage accepts; any
            // other page gets no answer.
            if (weebView!=null && UrlConstant.isOwnPage(weebView.getUrl())){
                weebView.callHandler("returnUserInfo", jsonObject.toString(), new CallBackFunction() {

                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }

        if (action != null && action.contains("goLogin")) {
           Intent logon =new Intent(getActivity(),LoginActivity.class);
            startActivity(logon);
        }
        if (action != null && action.contains("getImage")) {

            picNameIMG = "returnImage";
            // Without camera permission this only requests it and shows a hint. The picker is not
            // opened, so the page has to send getImage again after permission is granted.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}
                        , 0);
                showMessage("请开启相机权限");

            } else {

                addPictrue(false, null);
            }
        }

        if (action != null && action.contains("callTel")) {
            // data must be JSON with a tel key. Null or empty data only shows a message.
            if (data != null && !"".equals(data)) {
                final JSONUtil jsonUtil = new JSONUtil(data); //数据处理
                showAlertDialog("温馨提示", "您确定拨打电话？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看是否具备打电话的权限！有，打电话，没有，给用户提示
                        // 1.判断是否具备拔打电话的权限(6.0以下是不用考虑的)
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            // 如果具备的话，开始打电话界面
                            Intent intent = new Intent(
                                    Intent.ACTION_CALL);
                            // For data {"tel":"123"} this dials tel:123.
                            intent.setData(Uri.parse("tel:" + jsonUtil.getObject(String.class, "tel")));
                            startActivity(intent);
                        }
                    }
                }, "取消", null);
            } else {
                showMessage("没有电话号码");
            }
        }

        if (action != null && action.contains("goUserCenter")) {
            // Both navigation actions broadcast the action login, but only goUserCenter adds
            // type=user. Both then load the biaomall page in this same WebView.
            Intent profile = new Intent("login");
            profile.putExtra("type","user");
            getContext().sendBroadcast(profile);
            weebView.loadUrl(SystemConfig.getMallUrl() + UrlConstant.biaomall_url);
        }

        if (action != null && action.contains("goIndex")) {
            Intent goIndex = new Intent("login");

            getContext().sendBroadcast(goIndex);
            weebView.loadUrl(SystemConfig.getMallUrl()+UrlConstant.biaomall_url);
        }

        if (action != null && action.contains("getLocation")) {
            Map<String, Object> stringMap = new HashMap<>();
            // The location fields are filled only for a non-empty token; otherwise the page
            // receives an empty object {}.
            if (MyApplication.token!=null &&!MyApplication.token.equals("")){
                // Keys are sent exactly as written: the province value goes under both provinc and
                // province, and the longitude under logitude.
                stringMap.put("address", MyLocationListenner.newInstance().addr);
                stringMap.put("provinc", MyLocationListenner.newInstance().province);
                stringMap.put("latitude", MyLocationListenner.newInstance().latitude);
                stringMap.put("logitude", MyLocationListenner.newInstance().longitude);
                stringMap.put("province", MyLocationListenner.newInstance().province);
                stringMap.put("city", MyLocationListenner.newInstance().city);
            }
            JSONObject jsonObject = new JSONObject(stringMap);
            // Unlike getUserInfo, this reply is not limited to the app's own pages.
            if (weebView!=null){
                weebView.callHandler("returnLocation", jsonObject.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }

        if (action != null && action.contains("share")) {

            // Replaces the api built in onCreateView with a new instance created without the third
            // argument, then registers it again.
            api = WXAPIFactory.createWXAPI(getActivity(), SystemConstant.WXAPPID);
            api.registerApp(SystemConstant.WXAPPID);
            // Expects JSON with title, url, img and intro keys; intro becomes the WeChat
            // description.
            final JSONUtil jsonUtil = new JSONUtil(data); //数据处理
            String title = jsonUtil.getObject(String.class, "title");
            String webpageUrl = jsonUtil.getObject(String.class, "url");
            String img = jsonUtil.getObject(String.class, "img");
            String describ = jsonUtil.getObject(String.class, "intro");
            thumbBmp = null;
            if (img != null && !img.equals("")) {
                // Blocks this call until the download thread has finished; see returnBitMap.
                thumbBmp = returnBitMap(img);
            }
            // Must run before showSharePopup, because it creates popSingle and ll_popup, which
            // showSharePopup uses.
            initSingle(title, webpageUrl, img,describ);


            showSharePopup();
        }
    }

    @Override
    public void urlHandler(String url, CallBackFunction function) {
        // Loads whatever URL the bridge passes, in this same WebView.
        if (weebView!=null){

            weebView.loadUrl(url);
        }
    }


    /**
     * 获取当前页面的title
     */
    private void getWebTitle() {
        if (weebView!=null){
            // Takes the title from the current history item. A null item leaves the bar text
            // unchanged.
            WebBackForwardList webBackForwardList = weebView.copyBackForwardList();
            WebHistoryItem item = webBackForwardList.getCurrentItem();
            if(item != null){
                bar.setTitleText(item.getTitle());
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        switch (requestCode) {
            case REQUESTCODE_PICK:
                //相册
                if (data != null && data.getData() != null) {

                    try {

                        // The image is compressed first and then handed to getPhonePhoto for
                        // upload.
                        Bitmap bitmap = JRBitmapUtils.compressByBitmapSize(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData()));
                        getPhonePhoto(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case REQUESTCODE_CAMERA:

                //相机返回
                try {
                    // Camera result: the image is read from iamgeUri, not from data, so this case
                    // does not depend on data. Any failure is only printed.
                    Bitmap bit = JRBitmapUtils.compressByBitmapSize(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), iamgeUri));
                    getPhonePhoto(bit);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }


    //图片上传
    @Override
    public void uploadImageSuccess(Bitmap bmp, View view, AttachmentModel attachmentModel) {

        // Sends the upload's realPath to the JS handler named by picNameIMG, which is returnImage
        // in the getImage flow.
        String realPath = attachmentModel.getRealPath();

        weebView.callHandler(picNameIMG, realPath, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    @Override
    public void uploadImageFail(View view, String hint) {

    }

    @Override
    public void uploadVideoSuccess(VideoItemModel videoItemModel) {

    }

    @Override
    public void uploadVideoFail(String hint) {

    }

    @Override
    public void getPhonePhoto(Bitmap bitmap) {
        // Starts the upload; the presenter reports back through uploadImageSuccess or
        // uploadImageFail on this view.
        uploadImagePresenter.uploadImage(bitmap, null);
    }

    UploadImagePresenter uploadImagePresenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views through the injector's reset, so they must not be used again
        // until onCreateView runs.
        ButterKnife.reset(this);
    }


    private class InsideWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
        }
    }

    private class InsideWebChromeClient extends WebChromeClient {

        /**
         * 播放网络视频时全屏会被调用的方法
         *
         * @param view
         * @param callback
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // 如果已有全屏视图，直接结束本次请求
            if (mCustomView != null) {
                // The rejected view is closed through its own callback, while the current
                // mCustomView and mCustomViewCallback stay in place.
                callback.onCustomViewHidden();
                return;
            }
            // The view and its callback are kept so that onHideCustomView or a back path can later
            // remove the view and notify the callback.
            PartMallFragment.this.mCustomView = view;
            mFrameLayout.addView(mCustomView);
            PartMallFragment.this.mCustomViewCallback = callback;
            weebView.setVisibility(View.GONE);
            huiDiao.onhuidiaoClick(11); //表示全屏播放
            // Fullscreen forces landscape, and every exit path sets portrait again.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        /**
         * 视频播放退出全屏会被调用的
         */
        @Override
        public void onHideCustomView() {
            weebView.setVisibility(View.VISIBLE );
            // With no stored custom view, only the WebView is shown again and the super call below
            // is skipped.
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            huiDiao.onhuidiaoClick(12); //表示全屏播放退出
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }



        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // Ignores s and reads the title through getWebTitle instead.
            getWebTitle();
        }
    }

    /**
     * Unwinds the same way as the title-bar back listener, except that on the first history page
     * it does nothing and leaves that case to the caller.
     */
    public void onKeyDownChild() {//捕捉手机返回键


        if (weebView.canGoBack() || weebView.getVisibility() == View.GONE) {
            //如果全屏播放
            if (weebView.getVisibility() == View.GONE) {
                weebView.setVisibility(View.VISIBLE );
                if (mCustomView != null) {
                    mCustomView.setVisibility(View.GONE);
                    mFrameLayout.removeView(mCustomView);
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomView = null;
                    huiDiao.onhuidiaoClick(12); //表示全屏播放退出
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                weebView.goBack();
            }
        }
    }

    public boolean isonKeyDownChild() {


        // True exactly when onKeyDownChild would act: a fullscreen video is showing or the page
        // has history to go back to.
        return weebView.canGoBack() || weebView.getVisibility() == View.GONE;
    }


    // 初始化popwindow
    private void initSingle(final String title, final String url, final String img,final String describ) {
        // Builds a new popup on every share. Its buttons capture title, url, img and describ from
        // that share.
        popSingle = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);

        // Full width and content height. Being focusable and outside-touchable, the popup can be
        // dismissed by touching outside it.
        popSingle.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popSingle.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popSingle.setBackgroundDrawable(new BitmapDrawable());
        popSingle.setFocusable(true);
        popSingle.setOutsideTouchable(true);
        popSingle.setContentView(view);

        RelativeLayout parent = view.findViewById(R.id.parent);
        LinearLayout wxfreind = view.findViewById(R.id.wx);
        LinearLayout wxpyq = view.findViewById(R.id.wxpyq);
        TextView cancelbtn = view.findViewById(R.id.cancelbtn);

        // The parent area, the cancel button and both share buttons each dismiss the popup and
        // stop ll_popup's slide-in animation.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
        wxfreind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the download again only if the share action's fetch returned null; a
                // thumbnail that is already there is reused.
                if (thumbBmp == null) {
                    if (img != null && !img.equals("")) {
                        thumbBmp = returnBitMap(img);
                    }
                }
                // false sends to a WeChat chat; the moments button below passes true.
                shareUrlToWX(false, url, thumbBmp,title,describ);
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

                shareUrlToWX(true, url, thumbBmp,title,describ);
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });

    }

    /**
     * 分享到微信
     *
     * @param type false:分享给微信好友    true：分享到微信朋友圈
     */

    public void shareUrlToWX(boolean type, String url, Bitmap bmps, String title, String describ) {   // 微信分享


        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = describ;
        // changeColor blends transparency onto white, and a null bitmap stays null.
        msg.setThumbImage(changeColor(bmps));

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }

    public void showSharePopup() {

        // Requires initSingle to have run: it plays the slide-in animation and then shows the
        // popup at the bottom of parentView's window.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
        popSingle.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Written by returnBitMap's worker thread and read by the calling thread after join.
     */
    Bitmap bitmap = null;

    /**
     * Downloads and decodes on a new thread but joins it at once, so the caller waits for the
     * whole download. Returns a 200x200 thumbnail, or null when decoding yields null or an
     * IOException occurs.
     */
    private Bitmap returnBitMap(final String url) {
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
                        // Replaces the fully decoded image with its 200x200 copy.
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
            // If the wait is interrupted, the method returns whatever bitmap holds at that moment,
            // which may be null.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    private static void getBitmapSize(Bitmap bitmap) {
        //API 19
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            bitmap.getAllocationByteCount();
            return;
        }
        //API 12
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap.getByteCount();
            return;
        }
        // 在低版本中用一行的字节x高度
         bitmap.getRowBytes();                    //earlier version
        bitmap.getHeight();
    }


    /**
     * 通过创建图片的方式 （生成指定大小的Bitmap）
     */
    private Bitmap createBitmapThumbnail(Bitmap bitMap) {
        // Scales each axis to 200 pixels on its own, so the aspect ratio is not kept: an 800x400
        // image gets factors 0.25 and 0.5 and becomes 200x200.
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 200;
        int newHeight = 200;

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        return newBitMap;
    }

    /**
     * Returns an opaque ARGB_8888 copy with every pixel blended onto white, or null for a null
     * input.
     */
    public static Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null) {
            return null;
        }

        Bitmap newBitmap;
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        int[] newPx = new int[width * height];

        int k = 0;

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // getPixel takes x then y, so j is the column, i is the row, and k equals
                // i*width+j, the row-major order that createBitmap expects.
                int color = oldBitmap.getPixel(j, i);
                color = getMixtureWhite(color);
                newPx[k] = color;
                k++;
            }
        }
        newBitmap = Bitmap.createBitmap(newPx, width, height, Bitmap.Config.ARGB_8888);

        return newBitmap;
    }

    private static int getMixtureWhite(int color) {
        int alpha = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        r = getSingleMixtureWhite(r, alpha);
        g = getSingleMixtureWhite(g, alpha);
        b = getSingleMixtureWhite(b, alpha);
        // Alpha is dropped here, because Color.rgb returns a fully opaque color.
        return Color.rgb(r, g, b);
    }

    private static int getSingleMixtureWhite(int color, int alpha) {
        // Blends one channel over white. For example, color 100 with alpha 128 gives 100*128/255 =
        // 50 by integer division, plus 255-128, which is 177. Alpha 0 gives 255, and alpha 255
        // leaves the channel unchanged.
        int newColor = color * alpha / 255 + 255 - alpha;
        return newColor > 255 ? 255 : newColor;
    }
}
