/*
 * Shows a mall web page in a bridged web view under a native title bar and answers the page's
 * native requests. onCreateView binds the views, registers the bridge handler names and loads the
 * page. Each registered name reaches handler(name, data, function), which replies to the page
 * through callHandler or starts other screens. The type field links goLogin to onResume, which
 * reloads the page and resends the user info once the login screen returns. Uploads, sharing and
 * the update check reply through the callbacks below, and the host gets back and update events
 * through the two public callback fields.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.common.DataCleanManager;
import com.fenlarix.yf.client.common.UrlConstant;
import com.fenlarix.yf.client.modules.home.common.AndroidDownloadManager;
import com.fenlarix.yf.client.modules.home.common.AndroidDownloadManagerListener;
import com.fenlarix.yf.client.modules.home.entity.HomeBanner;
import com.fenlarix.yf.client.modules.home.entity.HomeUpdateModel;
import com.fenlarix.yf.client.modules.home.entity.MachineType;
import com.fenlarix.yf.client.modules.home.entity.Model;
import com.fenlarix.yf.client.modules.home.entity.PhoneBanner;
import com.fenlarix.yf.client.modules.home.entity.PhoneMachine;
import com.fenlarix.yf.client.modules.home.presenter.HomePresenter;
import com.fenlarix.yf.client.modules.home.presenter.MyUpdatePresenter;
import com.fenlarix.yf.client.modules.home.view.FragmenHuiDiao;
import com.fenlarix.yf.client.modules.home.view.FragmenUpdateHuiDiao;
import com.fenlarix.yf.client.modules.home.view.HomeView;
import com.fenlarix.yf.client.modules.home.view.MyHomeView;
import com.fenlarix.yf.client.modules.login.model.PhoneMall;
import com.fenlarix.yf.client.modules.login.model.PhoneNotice;
import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.fenlarix.yf.client.modules.webview.SystemConstant;
import com.fenlarix.yf.client.modules.webview.WebActivity;
import com.fenlarix.yf.client.modules.webview.WebActivity2;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.cache.SharedPreferencesTool;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.tools.JRFileUtils;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MeFragment extends BaseFragment implements BridgeHandler, ImageUpLoadView, HomeView,MyHomeView {

    /**
     * Set by the host through huidiaofanhhui and called with 1 when the page has no history left
     * to go back to. It must be set before the back arrow or appToBack can fire.
     */
    public FragmenHuiDiao huiDiao;
    /**
     * Set through updatehuidiao; it receives the server model when getorderitem finds a strictly
     * newer version.
     */
    public FragmenUpdateHuiDiao fragmenUpdateHuiDiao;

    /**
     * These six fields are filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView, so they are only usable between those two calls.
     */
    TemplateTitleBar bar;
    TextView tv_name;
    RelativeLayout rl_tite;
    ImageView iv_message;
    ImageView iv_tui;
    BridgeWebView weebView;

    UploadImagePresenter uploadImagePresenter;
    HomePresenter homePresenter;

    /**
     * Page address built once in onCreateView. onResume reloads it after login, and it is the
     * cookie-sync target.
     */
    String url;

    /**
     * Name of the page handler that receives the next uploaded image path. getImage sets it, and
     * the page's acknowledgement clears it to an empty string.
     */
    private String picNameIMG;
   /**
    * Inflated separately and used only as the anchor for showing the share popup at the bottom.
    */
   private View parentView;
    boolean isCut;
    /**
     * 0 means no login is pending. goLogin sets it to 1 before opening the login screen, which
     * blocks more goLogin starts until onResume sees the nonzero value, resets it and reloads the
     * page.
     */
    private int type = 0;
    /**
     * Thumbnail for the share in progress. It is reset to null on each share request, and the
     * popup buttons fetch it again if the first fetch produced nothing.
     */
    private Bitmap thumbBmp;
    /**
     * Created and registered here, and created again on every share request before use.
     */
    private IWXAPI api;

    private MyUpdatePresenter myUpdatePresenter;
    public void huidiaofanhhui(FragmenHuiDiao huiDiao) {

        this.huiDiao = huiDiao;
    }

    public void updatehuidiao(FragmenUpdateHuiDiao huiDiao) {

        this.fragmenUpdateHuiDiao = huiDiao;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_machine_mall_my, null);
        parentView = this.getLayoutInflater().inflate(R.layout.activity_web, null);
        // Must run before the handler registration and listeners below, which all use the bound
        // view fields.
        ButterKnife.inject(this, view);
        // Installs a VM policy built with no checks enabled, replacing any stricter policy for the
        // whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
// 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getActivity(), SystemConstant.WXAPPID, false);
// 将该app注册到微信
        api.registerApp(SystemConstant.WXAPPID);
        // Each presenter takes this fragment as its view, so results come back through the
        // callback methods further down.
        uploadImagePresenter = new UploadImagePresenter(this);
        myUpdatePresenter=new MyUpdatePresenter(this);
        // Stored so that onResume can reload the same address and sync cookies for it.
        url = SystemConfig.getMallUrl() + UrlConstant.memall_url;
        homePresenter=new HomePresenter(this);
        // Every name below goes to this object's handler(name, data, function), which decides what
        // to do by testing the name.
        weebView.registerHandler("appToBack", this);//app返回后退
        weebView.registerHandler("getUserInfo", this); //判断是否有登录信息
        weebView.registerHandler("goLogin", this); //跳转登录页面
        weebView.registerHandler("getLocation",this); //获取定位
        weebView.registerHandler("goLoginOut", this); //退出
        weebView.registerHandler("getImage", this); //获取图片
        weebView.registerHandler("getVideo", this); //获取视频
        weebView.registerHandler("callTel", this); //拨打电话
        weebView.registerHandler("share",this); //分享
        weebView.registerHandler("goIndex",this); //跳转首页
        weebView.registerHandler("goUserCenter",this); //跳转到个人中心
        weebView.registerHandler("downFile",this); //下载文件
        weebView.registerHandler("authentication",this);
        weebView.registerHandler("goNewPage",this);
        weebView.registerHandler("getEditionNo",this);
        weebView.registerHandler("uploadEdition",this);
        // Calls matching none of the names above go to the two-argument handler, which does
        // nothing.
        weebView.setDefaultHandler(this);
        // Cookies are synced before the first load so that request carries the current session;
        // onResume repeats this.
        JrApp.getContext().syncCookie(weebView, url);
        weebView.loadUrl(url);

        // Each time the page reports a title, the native bar is restyled from the current history
        // entry instead of from the passed title.
        weebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getWebTitle();

            }
        });
        // The back arrow steps through page history first, and hands control to the host with code
        // 1 only when nothing is left to go back to.
        iv_tui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weebView.canGoBack()) {
                    weebView.goBack();

                } else {

                    // Throws if the host never called huidiaofanhhui.
                    huiDiao.onhuidiaoClick(1);
                }

            }
        });
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty token counts as logged out. Only a logged-in user can open the
                // message center in a separate WebActivity.
                if(MyApplication.token!=null&&(!MyApplication.token.equals(""))){
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", SystemConfig.getMallUrl() + UrlConstant.messageCenter);
                    startActivity(intent);
                }else {
                    Toast.makeText(getContext(),"请先登录",Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }


    /**
     * Reads the current history entry and picks one of two styles by its title. The
     * personal-center title shows the message icon on a dark bar with white text and the arrow
     * icon. Any other title hides the message icon, scrolls the page to the top, and uses a light
     * bar with the plain back icon.
     */
    private void getWebTitle() {
        if (weebView != null) {
            WebBackForwardList mWebBackForwardList = weebView.copyBackForwardList();

            if (mWebBackForwardList.getCurrentItem() != null) {
                WebHistoryItem webHistoryItem = mWebBackForwardList.getCurrentItem();   //当前对应的历史记录

                if (webHistoryItem != null) {

                    tv_name.setText(webHistoryItem.getTitle());
                    if (webHistoryItem.getTitle().equals("个人中心")) {
                        iv_message.setVisibility(View.VISIBLE);
                        tv_name.setTextColor(getResources().getColor(R.color.ui_white));
                        rl_tite.setBackgroundResource(R.color.tab_03);
                        iv_tui.setImageResource(R.drawable.jitou);
                    } else {
                        weebView.scrollTo(0, 0);
                        tv_name.setTextColor(getResources().getColor(R.color.tab_4d));
                        iv_message.setVisibility(View.GONE);
                        rl_tite.setBackgroundResource(R.color.tab_f5);
                        iv_tui.setImageResource(R.drawable.ui_go_back);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for home data on every resume. Of the HomeView callbacks below, only getAdvanceImg
        // acts on a result, by switching the message icon.
        homePresenter.getshopIndexAll();
        // A nonzero type means goLogin opened the login screen. Clearing it first lets a later
        // goLogin start login again, then the page is reloaded and sent the possibly new mbrId and
        // token.
        if (type != 0) {
            type = 0;
            weebView.loadUrl(url);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mbrId", MyApplication.mbrId);
            params.put("token", MyApplication.token);
            JSONObject result = new JSONObject(params);
            if (weebView != null) {
                weebView.callHandler("returnUserInfo", result.toString(), new CallBackFunction() {
                    @Override

                    public void onCallBack(String data) {

                    }
                });
            }
        }
        // Runs on every resume so that cookie changes made while away, such as by logging in,
        // reach the web view.
        JrApp.getContext().syncCookie(weebView, url);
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
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mbrId", MyApplication.mbrId);
            params.put("token", MyApplication.token);
            JSONObject result = new JSONObject(params);
            // Credentials go only to pages that UrlConstant.isOwnPage accepts; for any other
            // current URL the page gets no reply.
            if (weebView != null && UrlConstant.isOwnPage(weebView.getUrl())) {
                weebView.callHandler("returnUserInfo", result.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }
        if (handlerName != null && handlerName.contains("goLoginOut")) {
            // Logout clears the stored "is_car" value and the in-memory token and member id. It
            // then sends these emptied values, so the page sees a logged-out state before the
            // cache is wiped.
            SharedPreferencesTool.newInstance().saveData("is_car", "");
            MyApplication.token = "";
            MyApplication.mbrId = 0;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mbrId", MyApplication.mbrId);
            params.put("token", MyApplication.token);
            JSONObject result = new JSONObject(params);
            if (weebView != null) {
                weebView.callHandler("returnUserInfo", result.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
            DataCleanManager.clearAllCache(getActivity());
        }
        if (handlerName != null && handlerName.contains("getEditionNo")) {
            if (weebView != null) {
                // The version name gets a "V" prefix, so versionName "1.2" is sent as "V1.2"; if
                // the lookup fails, only "V" is sent.
                weebView.callHandler("returnEditionNo", "V" + getVerName(getContext()), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
            // Also wipes the app cache after replying, the same call that logout makes.
            DataCleanManager.clearAllCache(getActivity());
        }
        // The type check lets only one login screen start until onResume resets type.
        if (handlerName != null && handlerName.contains("goLogin") && type == 0) {
            type = 1;
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        if (handlerName != null && handlerName.contains("uploadEdition")) {
            // The result arrives later through getorderitem.
            myUpdatePresenter.getorderitem();
        }
        if (handlerName != null && handlerName.contains("goUserCenter")) {
            // Sends the "login" action with type "user" for other app components, then reloads the
            // mall page. goIndex does the same without the extra.
            Intent intent = new Intent("login");
            intent.putExtra("type", "user");
            getContext().sendBroadcast(intent);
            weebView.loadUrl(SystemConfig.getMallUrl() + UrlConstant.memall_url);
        }
        if (handlerName != null && handlerName.contains("goIndex")) {
            Intent intent = new Intent("login");
            getContext().sendBroadcast(intent);
            weebView.loadUrl(SystemConfig.getMallUrl() + UrlConstant.memall_url);
        }
        if (handlerName != null && handlerName.contains("authentication")) {
            // The page sends JSON with a "path" field, which is passed unchanged as the URL of
            // WebActivity2. goNewPage instead prefixes it with the mall base URL.
            String path = new JSONUtil(data).getObject(String.class, "path");
            Intent intent = new Intent(getActivity(), WebActivity2.class);
            intent.putExtra("url", path);
            startActivity(intent);
        }
        if (handlerName != null && handlerName.contains("goNewPage")) {
            if (MyApplication.token != null && (!MyApplication.token.equals(""))) {
                String path = new JSONUtil(data).getObject(String.class, "path");
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", SystemConfig.getMallUrl() + path);
                startActivity(intent);
                // After the new screen opens, this web view steps back one page in its own
                // history.
                weebView.goBack();
            } else {
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_LONG).show();
            }
        }
        if (handlerName != null && handlerName.contains("downFile")) {
            String fileId = new JSONUtil(data).getObject(String.class, "fileId");
            // The PDF address is built from the base URL, the fileId and the current token. The
            // local file name is the fileId followed by the token, so fileId "42" with token "t"
            // gives "42t".
            String downloadUrl = SystemConfig.getBaseUrl() + "INTERFACE-SERVE/app/electronic/contract/downloadPDF?fileId="
                    + fileId + "&token=" + MyApplication.getToken();
            String fileName = fileId + MyApplication.getToken();
            AndroidDownloadManager manager = new AndroidDownloadManager(getContext(), downloadUrl, fileName)
                    .setListener(new AndroidDownloadManagerListener() {
                        @Override
                        public void onPrepare() {
                            // The listener shows progress when the download starts; on success it
                            // closes progress, reports success and opens the saved file.
                            showProgress("正在下载...");
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            closeProgress();
                            showMessage("下载成功");
                            JRFileUtils.openFile(getActivity(), filePath);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            showMessage("下载失败");
                        }
                    });
            try {
                manager.download();
            } catch (Exception e) {
            }
        }
        if (handlerName != null && handlerName.contains("share")) {
            // A fresh API instance is created and registered for every share request.
            api = WXAPIFactory.createWXAPI(getActivity(), SystemConstant.WXAPPID);
            api.registerApp(SystemConstant.WXAPPID);
            JSONUtil jsonUtil = new JSONUtil(data);
            String title = jsonUtil.getObject(String.class, "title");
            String shareUrl = jsonUtil.getObject(String.class, "url");
            String img = jsonUtil.getObject(String.class, "img");
            String intro = jsonUtil.getObject(String.class, "intro");
            thumbBmp = null;
            if (img != null && !img.equals("")) {
                // Fetched synchronously, so this call waits until the image download and scaling
                // finish.
                thumbBmp = returnBitMap(img);
            }
            // initSingle must run before showSharePopup, because it creates popSingle and
            // ll_popup, which showSharePopup uses.
            initSingle(title, shareUrl, img, intro);
            showSharePopup();
        }
        if (handlerName != null && handlerName.contains("callTel")) {
            // The "tel" field is read only when the user confirms. The call starts only if
            // CALL_PHONE is already granted; this branch never requests the permission.
            if (data != null && !"".equals(data)) {
                final JSONUtil jsonUtil = new JSONUtil(data);
                showAlertDialog("温馨提示", "您确定拨打电话？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActivityCompat.checkSelfPermission(getContext(),
                                "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:" + jsonUtil.getObject(String.class, "tel")));
                            startActivity(intent);
                        }
                    }
                }, "取消", null);
            } else {
                showMessage("没有电话号码");
            }
        }
        if (handlerName != null && handlerName.contains("getLocation")) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Location fields are filled only for a logged-in user; otherwise the page receives an
            // empty JSON object. The page gets the key names exactly as written, with the province
            // value sent under two keys.
            if (MyApplication.token != null && !MyApplication.token.equals("") && MyApplication.token != null
                    && !MyApplication.token.equals("")) {
                params.put("address", MyLocationListenner.newInstance().addr);
                params.put("provinc", MyLocationListenner.newInstance().province);
                params.put("latitude", MyLocationListenner.newInstance().latitude);
                params.put("logitude", MyLocationListenner.newInstance().longitude);
                params.put("province", MyLocationListenner.newInstance().province);
                params.put("city", MyLocationListenner.newInstance().city);
            }
            JSONObject result = new JSONObject(params);
            if (weebView != null) {
                weebView.callHandler("returnLocation", result.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }
        if (handlerName != null && handlerName.contains("getImage")) {
            // Records which page handler gets the uploaded path; uploadImageSuccess reads it.
            picNameIMG = "returnImage";
            // Without camera permission this only requests it and shows a message, so the page
            // must send getImage again once permission is granted.
            if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.CAMERA"}, 0);
                showMessage("请开启相机权限");
            } else {
                addPictrue(false, null);
            }
        }
        if (handlerName != null && handlerName.contains("getVideo")) {
            Intent intent = new Intent();
            intent.setAction("android.media.action.VIDEO_CAPTURE");
            // 使用前置摄像头
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.addCategory("android.intent.category.DEFAULT");
            startActivityForResult(intent, REQUESTCODE_VIDEO);
        }
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {

    }


    /**
     * Loads the given address unless the title bar currently shows the profile-data title, in
     * which case the request is ignored.
     */
    @Override
    public void urlHandler(String data, CallBackFunction function) {

        if (weebView != null&&!tv_name.getText().toString().equals("个人资料")) {
            weebView.loadUrl(data);
        }

    }

    @Override
    public void getPhonePhoto(Bitmap bitmap) {
        // Uploads with no associated view; the outcome arrives at uploadImageSuccess or
        // uploadImageFail.
        uploadImagePresenter.uploadImage(bitmap, null);
    }

    @Override
    public void uploadImageSuccess(Bitmap bitmap, View view, AttachmentModel attachmentModel) {
        String path = attachmentModel.getRealPath();
        // An empty name means no image request is pending, so the path is dropped. The name is
        // cleared only when the page acknowledges the reply.
        if (!picNameIMG.equals("")) {
            weebView.callHandler(picNameIMG, path, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    picNameIMG = "";

                }
            });
        }
    }

    @Override
    public void uploadImageFail(View view, String msg) {

    }

    @Override
    public void getPhoneVideo(File file, String suffix) {
        // The base handling runs first; the file is uploaded only if it exists on disk.
        super.getPhoneVideo(file, suffix);
        if (file.exists()) {
            uploadImagePresenter.uploadVideo(file);
        }
    }

    @Override
    public void uploadVideoSuccess(VideoItemModel model) {
        // Closes any progress indicator before sending the video's full path to the page through
        // returnVideo.
        closeProgress();
        weebView.callHandler("returnVideo", model.getFullPath(), new CallBackFunction() {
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
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);

    }

    /**
     * Together with isonKeyDownChild, lets the host route the hardware back key: it asks whether
     * page history exists, then calls this to go back one page.
     */
    public void onKeyDownChild() {
        if (weebView.canGoBack()) {
            weebView.goBack();
        }
    }

    public boolean isonKeyDownChild() {

        return weebView.canGoBack();

    }

    @Override
    public void getHomeBanner(PhoneBanner banner) {

    }

    @Override
    public void getHomeNotice(List<PhoneNotice> notice) {

    }

    @Override
    public void getHomeMallList(List<PhoneMall> mall) {

    }

    @Override
    public void getBanners(List<HomeBanner> mall) {

    }

    @Override
    public void getImg1(List<HomeBanner> mall) {

    }

    @Override
    public void getImg2(List<HomeBanner> mall) {

    }

    @Override
    public void getMachineList(List<PhoneMachine> machines, int type) {

    }

    /**
     * The string "0" selects the xiaoxi_on icon, and any other value selects the xiaoxi_off icon.
     */
    @Override
    public void getAdvanceImg(String Isread) {

        if (Isread.equals("0")) {
            iv_message.setImageResource(R.drawable.xiaoxi_on);
        } else {
            iv_message.setImageResource(R.drawable.xiaoxi_off);
        }


    }

    @Override
    public void getModel(List<Model> list) {

    }

    @Override
    public void getMachineTypeList(List<MachineType> types, int type) {

    }

    private PopupWindow popSingle = null;
    /**
     * Kept in a field because the dismiss handlers and showSharePopup animate or clear this layout
     * after initSingle returns.
     */
    private LinearLayout ll_popup;

    /**
     * Builds a new full-width, focusable popup on every call, which outside touches can dismiss.
     * The two share rows capture title, url, img and description, and tapping the backdrop or
     * cancel closes it.
     */
    private void initSingle(final String title, final String url, final String img, final String describ) {
        popSingle = new PopupWindow(getContext());
        View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);

        popSingle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popSingle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popSingle.setBackgroundDrawable(new BitmapDrawable());
        popSingle.setFocusable(true);
        popSingle.setOutsideTouchable(true);
        popSingle.setContentView(view);

        RelativeLayout parent = view.findViewById(R.id.parent);
        LinearLayout wxLayout = view.findViewById(R.id.wx);
        LinearLayout wxpyqLayout = view.findViewById(R.id.wxpyq);
        TextView cancelBtn = view.findViewById(R.id.cancelbtn);




        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popSingle.dismiss();
                ll_popup.clearAnimation();
            }
        });


        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // If the fetch in the share handler produced no bitmap, this tries once more
                // before sending. A null thumbnail is still sent, because changeColor returns null
                // for null input.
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

        wxpyqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
     * 分享网页到微信
     *
     * @param isTimelineCb 是否分享到朋友圈
     * @param webpageUrl   网页链接
     * @param thumbBmp     图标 无缩略图可将参数设置为null
     * @param title        标题
     * @param description  简述 无简述也可将参数设置为空字符串
     */
    public void shareUrlToWX(boolean isTimelineCb, String webpageUrl, Bitmap thumbBmp, String title, String description) {
        // The transaction id is the current time in milliseconds. isTimelineCb chooses the
        // timeline scene over a chat session.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        // The thumbnail is first flattened onto white by changeColor.
        msg.setThumbImage(changeColor(thumbBmp));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }


    /**
     * Requires initSingle to have run. It slides the content in and anchors the popup at the
     * bottom of parentView.
     */
    public void showSharePopup() {
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
        popSingle.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shared between returnBitMap and its worker thread: the worker writes it, and the caller
     * reads it after join.
     */
    Bitmap bitmap = null;

    /* 根据URL获取bitmap */
    private Bitmap returnBitMap(final String url1) {
        // Downloads on a new thread and joins it at once, so the caller blocks until the download
        // and scaling finish, yet still gets the result as a return value. If an IOException
        // occurs, it is printed, and the result is whatever bitmap held at that point: null if
        // decoding had not happened yet.
        bitmap = null;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(url1);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);

                    if (bitmap != null) {
                        getBitmapSize(bitmap);

                        // Replaces the decoded image with a 200 by 200 copy.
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

    private Bitmap createBitmapThumbnail(Bitmap bitMap) {
        // Scales each axis on its own to exactly 200 by 200, so the aspect ratio is not kept. A
        // 400 by 100 image gets scales 0.5 and 2.0. Filtering is enabled for the resize.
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
        return Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
    }


    /**
     * 将图片按透明度与白色背景混合
     */
    public static Bitmap changeColor(Bitmap backgroundImg) {
        // Reads every pixel into a row-major array, blends each one with white, and builds a new
        // opaque ARGB_8888 bitmap of the same size. Null input gives null output.
        if (backgroundImg == null) return null;
        int width = backgroundImg.getWidth();
        int height = backgroundImg.getHeight();
        int[] pixels = new int[width * height];
        int index = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++, index++) {
                int pixColor = backgroundImg.getPixel(col, row);
                int newColor = getMixtureWhite(pixColor);
                pixels[index] = newColor;
            }
        }
        Bitmap bm = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bm;
    }

    /**
     * 颜色混合
     */
    private static int getMixtureWhite(int pixelColor) {
        int alpha = Color.alpha(pixelColor);
        int R, G, B;
        int red = Color.red(pixelColor);
        int green = Color.green(pixelColor);
        int blue = Color.blue(pixelColor);
        R = getSingleMixtureWhite(red, alpha);
        G = getSingleMixtureWhite(green, alpha);
        B = getSingleMixtureWhite(blue, alpha);
        // The result is fully opaque, because Color.rgb drops the original alpha after blending.
        return Color.rgb(R, G, B);
    }

    private static int getSingleMixtureWhite(int color, int alpha) {
        // Blends one channel with white by alpha as 255 − a + a·c/255, using integer division. For
        // a = 128 and c = 0 this gives 127. Full alpha keeps c, and zero alpha gives 255.
        int newColor = 255 - alpha + ((alpha * color) / 255);
        if (newColor > 255)
            newColor = 255;
        return newColor;
    }
    public static String getVerName(Context context) {
        // Returns the installed versionName, or an empty string if the package lookup fails.
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    @Override
    public void getorderitem(HomeUpdateModel item) {
        // Parses both version strings as doubles, treating empty ones as 0, and notifies
        // fragmenUpdateHuiDiao only when the server number is strictly greater. Local "1.2" with
        // server "1.3" triggers the callback, while "1.2" with "1.2" shows the up-to-date message.
        // A null item does nothing.
        if(item!=null){
            String localVerName=getVerName(getContext());
            double localVersion=0;
            double serverVersion=0;
            if(localVerName!=null&&(!localVerName.equals(""))){
                localVersion= Double.parseDouble(localVerName);
            }
            if(item.getVersionNo()!=null&&(!item.getVersionNo().equals(""))){
                serverVersion= Double.parseDouble(item.getVersionNo());
            }


            if(serverVersion>localVersion){
                fragmenUpdateHuiDiao.onupdatehuidiaoClick(item);
            }else {
                showMessage("已是最新版本，无需更新");
            }

        }
    }
}
