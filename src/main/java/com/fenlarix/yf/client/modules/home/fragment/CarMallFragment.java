/*
 * Hosts a mall web page in a BridgeWebView and turns the page's bridge calls into native actions
 * such as login, user data, location, image upload, phone calls and WeChat sharing. onCreateView
 * binds the views, registers the handler names and loads the mall URL; each call then reaches
 * handler(handlerName, data, function), which branches on the name and replies through
 * weebView.callHandler. Back handling first leaves a fullscreen custom view, then walks web
 * history, and only then reports to huiDiao. Picked or captured images go through onActivityResult
 * to UploadImagePresenter, whose success callback returns the uploaded path to the page.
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
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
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
 * Acts as the bridge handler for every registered name and as the upload view, so all page calls
 * and upload results come back to this one instance.
 */
public class CarMallFragment extends BaseFragment implements BridgeHandler, ImageUpLoadView {
    TemplateTitleBar bar;
    BridgeWebView weebView;
    FrameLayout mFrameLayout;
    String url;
    private View parentView;
    UploadImagePresenter uploadImagePresenter;
    /**
     * Receives codes 1, 11 and 12 from the back and fullscreen paths; it must be set through
     * huidiaofanhhui before any of them run, because they call it without a null check.
     */
    public FragmenHuiDiao huiDiao;

    public void huidiaofanhhui(FragmenHuiDiao huiDiao)
    {
        this.huiDiao = huiDiao;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mall layout is the one ButterKnife binds and the fragment returns; parentView, from
        // the second layout, serves only as the anchor passed to showAtLocation when the share
        // popup opens.
        View ret = LayoutInflater.from(getActivity()).inflate(R.layout.activity_machine_mall, null);
        parentView = getLayoutInflater().inflate(R.layout.activity_web, null);
        // Must come before any use of bar, weebView or mFrameLayout below, because those fields
        // stay null until injection.
        ButterKnife.inject(this, ret);
        // The WeChat API object is created and registered here and created again in the share
        // branch, so shareUrlToWX has one to send through.
        api = WXAPIFactory.createWXAPI(getActivity(), SystemConstant.WXAPPID, false);
        api.registerApp(SystemConstant.WXAPPID);
        uploadImagePresenter = new UploadImagePresenter(this);
        url = SystemConfig.getMallUrl() + UrlConstant.carmall_url;
        // Each name is routed to handler(handlerName, data, function) on this fragment, and this
        // fragment is also set as the default handler.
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
        // Cookies are synced for the mall URL before the first load; onResume repeats the sync.
        JrApp.getContext().syncCookie(weebView, url);
        mInsideWebChromeClient = new InsideWebChromeClient();
        new InsideWebViewClient();
        weebView.setWebChromeClient(mInsideWebChromeClient);
        weebView.loadUrl(url);
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A hidden web view means a fullscreen custom view is showing. Order: restore that
                // first, else go back in history, else report code 1 to huiDiao. Example: on the
                // first page with no video, canGoBack is false and visibility is VISIBLE, so only
                // code 1 is sent.
                if (weebView.canGoBack() || weebView.getVisibility() == View.GONE) {
                    if (weebView.getVisibility() == View.GONE) {
                        weebView.setVisibility(View.VISIBLE);
                        // If the web view was hidden but no custom view is stored, showing the web
                        // view again is all that happens.
                        if (mCustomView == null) {
                            return;
                        } else {
                            mCustomView.setVisibility(View.GONE);
                            mFrameLayout.removeView(mCustomView);
                            // Tells WebView the custom view is gone before the reference is
                            // dropped, then reports 12 and returns to portrait, matching
                            // onHideCustomView.
                            mCustomViewCallback.onCustomViewHidden();
                            mCustomView = null;
                            huiDiao.onhuidiaoClick(12);
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else {
                        weebView.goBack();
                    }

                } else {
                    huiDiao.onhuidiaoClick(1);
                }


            }
        });
        return ret;
    }

    /**
     * Reads the title from the current back-forward list entry, so the bar shows the title of the
     * page now on top of history.
     */
    private void getWebTitle() {
        if (weebView != null) {
            WebHistoryItem historyItem = weebView.copyBackForwardList().getCurrentItem();
            if (historyItem != null) {
                bar.setTitleText(historyItem.getTitle());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so cookies that changed while the fragment was in the background,
        // such as after goLogin opened LoginActivity, are synced again.
        JrApp.getContext().syncCookie(weebView, url);
    }

    //接收相机返回地址处理
    private String picNameIMG;

    private PopupWindow popSingle = null;
    private IWXAPI api;

    @Override
    public void handler(String data, CallBackFunction function) {

    }

    @Override
    public void handler(String handlerName, String data, CallBackFunction function) {
        if (handlerName != null && handlerName.contains("appToBack")) {
            if (weebView.canGoBack()) {
                weebView.goBack();
            } else {
                huiDiao.onhuidiaoClick(1);
            }
        }
        if (handlerName != null && handlerName.contains("getUserInfo")) {

            // Sends mbrId and token as JSON only when the loaded page passes
            // UrlConstant.isOwnPage; other pages opened in the view get no reply.
            Map map = new HashMap();
            map.put("mbrId", MyApplication.mbrId);
            map.put("token", MyApplication.token);
            JSONObject object = new JSONObject(map);

            if (weebView != null && UrlConstant.isOwnPage(weebView.getUrl())) {
                weebView.callHandler("returnUserInfo", object.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }
        if (handlerName != null && handlerName.contains("goLogin")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        if (handlerName != null && handlerName.contains("callTel")) {

            // Null or empty data only shows a message. Otherwise the number is read from the tel
            // key when the user confirms, and the call starts only if CALL_PHONE is already
            // granted; without it the confirm button does nothing.
            if(data!=null && !"".equals(data)) {
                JSONUtil jsonUtil = new JSONUtil(data);

                showAlertDialog("温馨提示", "您确定拨打电话？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent2 = new Intent(Intent.ACTION_CALL);
                            intent2.setData(Uri.parse("tel:" + jsonUtil.getObject(String.class, "tel")));
                            startActivity(intent2);
                        }
                    }
                }, "取消", null);
            }else
            {
                showMessage("没有电话号码");
            }
        }
        if (handlerName != null && handlerName.contains("getImage")) {
            //上传完成后回调的JS方法名
            picNameIMG = "returnImage";
            // The callback name is set before the permission check so uploadImageSuccess knows
            // which page function to call. Without CAMERA the permission is requested and the
            // picker is not opened, so the page has to ask again after the grant.
            if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        0);
                showMessage("请开启相机权限");
            }else {
                addPictrue(false, null);
            }

        }
        if (handlerName != null && handlerName.contains("getLocation")) {

            Map map = new HashMap();
            // Location fields are added only for a logged-in user with a non-empty token;
            // otherwise the page receives an empty JSON object. The province value is sent under
            // both keys as written.
            if (MyApplication.token != null && !MyApplication.token.equals("")) {

                map.put("address", MyLocationListenner.newInstance().addr);
                map.put("provinc", MyLocationListenner.newInstance().province);
                map.put("latitude", MyLocationListenner.newInstance().latitude);
                map.put("logitude", MyLocationListenner.newInstance().longitude);
                map.put("province",MyLocationListenner.newInstance().province);
                map.put("city",MyLocationListenner.newInstance().city);
            }
            JSONObject object = new JSONObject(map);


            if (weebView != null) {
                weebView.callHandler("returnLocation", object.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });

            }
        }
        if (handlerName != null && handlerName.contains("goUserCenter")) {

            // Both navigation branches broadcast the login action and reload the mall home page;
            // goUserCenter adds type user to the broadcast, goIndex sends it without extras.
            Intent service = new Intent("login");
            service.putExtra("type", "user");
            getContext().sendBroadcast(service);
            weebView.loadUrl(SystemConfig.getMallUrl() + UrlConstant.carmall_url);

        }
        if (handlerName != null && handlerName.contains("goIndex")) {

            Intent service = new Intent("login");
            getContext().sendBroadcast(service);
            weebView.loadUrl(SystemConfig.getMallUrl() + UrlConstant.carmall_url);

        }
        if (handlerName != null && handlerName.contains("share")) {
            api = WXAPIFactory.createWXAPI(getActivity(), SystemConstant.WXAPPID);
            api.registerApp(SystemConstant.WXAPPID);
            JSONUtil json = new JSONUtil(data);
            String title = json.getObject(String.class, "title");
            String shareUrl = json.getObject(String.class, "url");
            String img = json.getObject(String.class, "img");
            String intro = json.getObject(String.class, "intro");
            // Clears the shared thumbnail so an image from an earlier share is not reused;
            // returnBitMap holds this call until its download thread ends and returns null if the
            // download fails.
            thumbBmp = null;
            if (img != null && !img.equals("")) {
                thumbBmp = returnBitMap(img);
            }
            // initSingle must run before showSharePopup, because it creates popSingle and
            // ll_popup, which the display step uses.
            initSingle(title, shareUrl, img,intro);
            showSharePopup();
        }
    }

    @Override
    public void urlHandler(String url, CallBackFunction function) {
        // Any URL the bridge passes here replaces the current page in the same web view.
        if (weebView != null) {
            weebView.loadUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results carry the image in the intent, camera results do not, so the camera case
        // reads from iamgeUri. Both compress the bitmap and hand it to getPhonePhoto for upload;
        // read errors are only printed.
        switch (requestCode) {
            //选取照片
            case REQUESTCODE_PICK:
                // A cancelled pick arrives with null data and is skipped.
                if (data != null && data.getData() != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                        getPhonePhoto(JRBitmapUtils.compressByBitmapSize(bitmap));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //拍照
            case REQUESTCODE_CAMERA:
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), iamgeUri);
                    getPhonePhoto(JRBitmapUtils.compressByBitmapSize(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void getPhonePhoto(Bitmap bitmap) {
        // Passes no view, so uploadImageSuccess and uploadImageFail receive a null view.
        uploadImagePresenter.uploadImage(bitmap, null);
    }

    @Override
    public void uploadImageSuccess(Bitmap bitmap, View view, AttachmentModel attachmentModel) {
        // Returns the uploaded file's real path to the page function named in picNameIMG, which
        // the getImage branch set to returnImage.
        String imgUrl = attachmentModel.getRealPath();
        weebView.callHandler(picNameIMG, imgUrl, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    public void uploadImageFail(View view, String errorString) {

    }

    @Override
    public void uploadVideoSuccess(VideoItemModel videoItemModel) {

    }

    @Override
    public void uploadVideoFail(String errorString) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields; they stay null until the next onCreateView injects them
        // again.
        ButterKnife.reset(this);
    }

    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private InsideWebChromeClient mInsideWebChromeClient;

    private class InsideWebViewClient extends WebViewClient {

        /**
         * Keeps every link inside the same web view by loading it here and returning true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    private class InsideWebChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view is kept at a time: a second request is refused at once by
            // reporting its callback as hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            // A hidden web view marks fullscreen mode, and the back paths test this visibility to
            // decide to leave it. Reports code 11, then switches to landscape.
            weebView.setVisibility(View.GONE);
            huiDiao.onhuidiaoClick(11);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // Shows the web view and reports 12 even when no custom view is stored; the cleanup
            // and the switch to portrait happen only when one is.
            weebView.setVisibility(View.VISIBLE);
            huiDiao.onhuidiaoClick(12);
            if (mCustomView == null) {
                return;
            } else {
                mCustomView.setVisibility(View.GONE);
                mFrameLayout.removeView(mCustomView);
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
           // Ignores the passed title and reads it from history instead through getWebTitle.
           getWebTitle();
        }
    }

    public void onKeyDownChild() {
        // Same order as the title-bar back listener but with no huiDiao fallback; call
        // isonKeyDownChild first to know whether this will act on the back press.
        if (weebView.canGoBack() || weebView.getVisibility() == View.GONE) {

            if (weebView.getVisibility() == View.GONE) {
                weebView.setVisibility(View.VISIBLE);
                if (mCustomView == null) {
                    return;
                } else {
                    mCustomView.setVisibility(View.GONE);
                    mFrameLayout.removeView(mCustomView);
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomView = null;
                    huiDiao.onhuidiaoClick(12);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                weebView.goBack();
            }
        }
    }




    public boolean isonKeyDownChild() {
        // True when back can be handled inside the fragment: a fullscreen view to close or web
        // history to step back through.
        return weebView.canGoBack() || weebView.getVisibility() == View.GONE;
    }

    private LinearLayout ll_popup;
    private void initSingle(final String title, final String url, final String img,final String describ) {
        // Builds a new popup for each share; the click listeners capture this call's title, URL,
        // image and description.
        popSingle = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);

        ll_popup = view.findViewById(R.id.ll_popup);
        popSingle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popSingle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable background together with setOutsideTouchable lets a touch
        // outside close the popup.
        popSingle.setBackgroundDrawable(new BitmapDrawable());
        popSingle.setFocusable(true);
        popSingle.setOutsideTouchable(true);
        popSingle.setContentView(view);

        RelativeLayout parent = view.findViewById(R.id.parent);
        LinearLayout wxlinearlayout = view.findViewById(R.id.wx);
        LinearLayout wxpyqlinearlayout = view.findViewById(R.id.wxpyq);
        TextView cancelBtn = view.findViewById(R.id.cancelbtn);

        // Tapping the dim area or Cancel only closes the popup and stops the slide-in animation.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });


        wxlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the thumbnail download if the attempt in the share branch gave null, but
                // only for a non-empty image URL.
                if (thumbBmp == null) {
                    if (img != null && !img.equals("")) {
                        thumbBmp = returnBitMap(img);
                    }
                }
                shareUrlToWX(false, url, thumbBmp, title,describ);
                popSingle.dismiss();
                ll_popup.clearAnimation();

            }
        });

        wxpyqlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the download whenever the thumbnail is still null.
                if (thumbBmp == null) {
                    thumbBmp = returnBitMap(img);
                }
                shareUrlToWX(true, url, thumbBmp, title,describ);
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }
    //分享网页到微信，isWXFrends为true时分享到朋友圈
    public void shareUrlToWX(boolean isWXFrends, String url, Bitmap thumb, String title,String describ) {
        // changeColor flattens transparency onto white before the thumbnail is attached.
        // transaction is the current time in milliseconds, and scene picks moments for true or a
        // chat for false.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url; // 设置分享url
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title; //设置标题
        msg.description = describ;  //设置内容

        msg.setThumbImage(changeColor(thumb));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isWXFrends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    //显示分享窗口
    public void showSharePopup() {

        // Needs initSingle to have run; starts the slide-in animation on the content and shows the
        // popup at the bottom, anchored to parentView.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.activity_translate_in));

        popSingle.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

    }


    private Bitmap thumbBmp;

    Bitmap bitmap =null;

    private Bitmap returnBitMap(final String url) {

        // bitmap is a field because the worker thread writes it; clearing it first makes a failed
        // download return null rather than an earlier image.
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
                if (myFileUrl == null) {
                    return;
                }
                try {
                    // Opens an HTTP connection, decodes the stream and shrinks a decoded image to
                    // a 200x200 thumbnail; decodeStream gives null for data that is not an image,
                    // and that null is returned as is.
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
        thread.start();
        try {
            // join makes the caller wait for the download and makes the thread's write to bitmap
            // visible here before it is returned.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }



        return bitmap;
    }


    private static void getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.getAllocationByteCount();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap.getByteCount();
            return;
        }
        bitmap.getRowBytes();
        bitmap.getHeight();
    }

    // bitmap 压缩
    private Bitmap createBitmapThumbnail(Bitmap bitmap ) {
        // Scales each axis separately to reach about 200x200, so the aspect ratio is not kept.
        // Example: 400x100 gives scaleWidth 0.5 and scaleHeight 2.0, so both sides become 200.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 200;
        int newHeight = 200;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newbm;
    }

    /**
     * 不透明颜色
     */
    public static Bitmap changeColor(Bitmap oldBitmap) {
        // Null input gives null. Pixels are read row by row, so index equals row times width plus
        // column, the row-major layout that createBitmap(int[], width, height, config) expects;
        // the result is an opaque ARGB_8888 bitmap of the same size.
        if (oldBitmap == null) {
            return null;
        }
        int oldBitmapWidth = oldBitmap.getWidth();
        int oldBitmapHeight = oldBitmap.getHeight();
        int bitmapArraySize = oldBitmapWidth * oldBitmapHeight;

        int pix[] = new int[bitmapArraySize];
        int index = 0;
        for (int i = 0; i < oldBitmapHeight; i++) {
            for (int j = 0; j < oldBitmapWidth; j++) {
                pix[index++] = getMixtureWhite(oldBitmap.getPixel(j, i));
            }
        }

        Bitmap newBitmap = Bitmap.createBitmap(pix, oldBitmapWidth, oldBitmapHeight, Bitmap.Config.ARGB_8888);
        return newBitmap;
    }

    /**
     * 不透明化
     */
    private static int getMixtureWhite(int colorValue) {
        // Alpha is dropped from the output: each channel is blended onto white and Color.rgb sets
        // full opacity.
        int alpha = Color.alpha(colorValue);
        int r = Color.red(colorValue);
        int g = Color.green(colorValue);
        int b = Color.blue(colorValue);
        return Color.rgb(getSingleMixtureWhite(r, alpha), getSingleMixtureWhite(g, alpha), getSingleMixtureWhite(b, alpha));
    }

    /**
     * 不透明化
     */
    private static int getSingleMixtureWhite(int colorValue, int alpha) {
        // Blends one channel with white as c*a/255 + (255 - a). Example: c 100 and a 128 give
        // 12800/255 = 50, plus 127, so 177. An alpha of 255 keeps c; an alpha of 0 gives 255, pure
        // white.
        int newColorValue = (colorValue * alpha) / 255 + 255 - alpha;
        return newColorValue > 255 ? 255 : newColorValue;
    }

}
