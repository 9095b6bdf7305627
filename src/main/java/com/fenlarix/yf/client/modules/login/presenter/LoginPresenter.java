/*
 * Turns login, registration, verification-code and lookup actions into asynchronous ApiManager
 * requests and hands each reply back to the LoginView. Every method enqueues a call with a
 * JRCallback: onSuc reads the body into one JSON string, asks ApiManager.isSuccess, and then
 * either pulls fields out with getObject/getList or passes the getMsg text to errorMessage, while
 * onFail forwards the failure message. The login-style methods also write the returned token and
 * member id into static fields on MyApplication, and the password, code and driver logins copy the
 * token into JrApp as well. Methods that open a progress dialog close it first thing in both
 * callbacks.
 */
package com.fenlarix.yf.client.modules.login.presenter;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.core.common.JRCallback;
import com.fenlarix.yf.client.modules.home.entity.CityAddressMode;
import com.fenlarix.yf.client.modules.login.model.Entity;
import com.fenlarix.yf.client.modules.login.model.PhoneForgetPwd;
import com.fenlarix.yf.client.modules.login.model.RegistCompanyModel;
import com.fenlarix.yf.client.modules.login.model.UserModel;
import com.fenlarix.yf.client.modules.login.view.LoginView;
import com.fenlarix.yf.client.modules.retrofit.ApiManager;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.tools.JRLogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginPresenter {

    /**
     * The single view that gets every progress, success and error call; it is set once in the
     * constructor and never replaced, so one presenter serves one view.
     */
    private LoginView loginView;

    public LoginPresenter(LoginView loginView){
        this.loginView = loginView;
    }

    /**
     * @param phone 手机号
     * @param pwd 密码
     */
    public void login(String phone, String pwd, String mobileNo){
        // Password login: the dialog opens before the request is queued, so it shows for the whole
        // round trip and is closed by whichever callback runs.
        loginView.showProgress("正在登录...");
        // enqueue returns at once; the reply arrives later in onSuc or onFail, so nothing after
        // this call in login can rely on the result.
        ApiManager.login(phone, pwd, mobileNo).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                // Closing the dialog before parsing means it goes away on every branch, including
                // the catch below.
                loginView.closeProgress();
                try {
                    // The body is read once into jsonStr, and every later lookup parses this
                    // string rather than the body itself.
                    String jsonStr = response.body().string();
                    // Success is decided from the JSON content, so a reply that reached onSuc can
                    // still end in errorMessage with the server's own message.
                    if (ApiManager.isSuccess(jsonStr)){
                        // The token at data.token is kept on MyApplication here and handed to
                        // JrApp two lines down, so both hold the same value after a successful
                        // login.
                        MyApplication.token=  ApiManager.getObject(String.class,"data.token",jsonStr);
                        // mbrId is read as an Integer from data.mbrId, so a missing field gives
                        // whatever getObject returns for absent paths.
                        MyApplication.mbrId =  ApiManager.getObject(Integer.class,"data.mbrId",jsonStr);
                        JrApp.setToken(ApiManager.getObject(String.class,"data.token",jsonStr));
                        // The view is told only after token and mbrId are stored, so its handler
                        // can already read them from MyApplication; it gets null instead of a user
                        // model.
                        loginView.loginSucc(null);
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    // A body that cannot be read or parsed is reported to the view as a failed
                    // login.
                    e.printStackTrace();
                    loginView.errorMessage("登录失败");
                }
            }

            // Transport-level failures carry a ready message from JRCallback, which is shown as
            // is.
            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }

    /**
     * Requests a verification code; success is only signalled, as no data is taken from the reply.
     */
    public void sendCode(String phone){
        loginView.showProgress("正在发送...");
        ApiManager.sendCode(phone).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    // Logs the raw reply under the tag jsonStr before it is checked.
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        loginView.sendCodeSucc();
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }

    /**
     * Same flow as sendCode through ApiManager.sendCodeBy; the view hears sendCodeSucc from both,
     * so it cannot tell them apart from the callback alone.
     */
    public void sendCodeBy(String phone){
        loginView.showProgress("正在发送...");
        ApiManager.sendCodeBy(phone).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        loginView.sendCodeSucc();
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }

    /**
     * Opens no progress dialog of its own, yet both callbacks call closeProgress, so a dialog the
     * caller opened is closed when the reply comes.
     */
    public void sendCodeCheck(String phone){
        ApiManager.sendCodeCheck(phone).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        loginView.sendCodeSucc();
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }

    /**
     * Code request for the forgotten-password flow, handled like sendCodeCheck with no dialog
     * opened here.
     */
    public void sendCodeForget(String phone){
        ApiManager.sendCodeForget(phone).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        loginView.sendCodeSucc();
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }

    /**
     * Uses ApiManager.sendCodeForget for the request but reports success through
     * sendLoginCodeSucc, which lets the view react differently from the plain code screens.
     */
    public void sendLoginCode(String phone){
        ApiManager.sendCodeForget(phone).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        loginView.sendLoginCodeSucc();
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }

    /**
     * Personal registration: the entity is sent as given and the view gets the parsed user on
     * success.
     */
    public void register(Entity user){
        loginView.showProgress("正在提交...");
        ApiManager.register(user).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        // The whole data object is mapped onto UserModel; no token or id is stored
                        // here, so registration alone leaves MyApplication unchanged.
                        UserModel mUserModel = ApiManager.getObject(UserModel.class, "data", jsonStr);
                        loginView.regisSucc(mUserModel);
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }


    /**
     * Company registration; success is reported through sendLoginCodeSucc and nothing is read from
     * the reply's data.
     */
    public void registerCompany(RegistCompanyModel mModel) {
        loginView.showProgress("正在提交...");
        ApiManager.registerCompany(mModel).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        loginView.sendLoginCodeSucc();
                    } else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });

    }
    /**
     * Submits the password-reset form and signals forgetPwdSucc; like registration it stores no
     * session state.
     */
    public void forgetPwd(PhoneForgetPwd mPwd) {
        loginView.showProgress("正在提交...");
        ApiManager.forgetPwd(mPwd).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        loginView.forgetPwdSucc();
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }


    //手机登陆
    public void codeLogin(String phone,String code,String mobileNo) {

        //显示等待的对话框
        loginView.showProgress("正在登录...");
        // Code login follows the same steps as password login: store data.token and data.mbrId on
        // MyApplication, copy the token into JrApp, then call loginSucc(null).
        ApiManager.codeLogin(phone,code, mobileNo).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    if (ApiManager.isSuccess(jsonStr)) {
                        MyApplication.token = ApiManager.getObject(String.class, "data.token", jsonStr);
                        MyApplication.mbrId = ApiManager.getObject(Integer.class, "data.mbrId", jsonStr);
                        JrApp.setToken(ApiManager.getObject(String.class, "data.token", jsonStr));
                        loginView.loginSucc(null);
                    } else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // As in login, an unreadable reply becomes a plain failed-login message.
                    loginView.errorMessage("登录失败");
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }

    /**
     * Driver login, sent through ApiManager.driverLogin but storing the session exactly as the
     * other two login paths do.
     */
    public void driverLogin(String phone, String code, String mobileNo){
        loginView.showProgress("正在登录...");
        ApiManager.driverLogin(phone, code, mobileNo).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                loginView.closeProgress();
                try {
                    String jsonStr = response.body().string();
                    if (ApiManager.isSuccess(jsonStr)){
                        MyApplication.token=  ApiManager.getObject(String.class,"data.token",jsonStr);
                        MyApplication.mbrId =  ApiManager.getObject(Integer.class,"data.mbrId",jsonStr);
                        JrApp.setToken(ApiManager.getObject(String.class,"data.token",jsonStr));
                        loginView.loginSucc(null);
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    loginView.errorMessage("登录失败");
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.closeProgress();
                loginView.errorMessage(msg);

            }

        });
    }

    /**
     * No progress dialog is opened or closed here; the value at data.authUrl goes to getAgreeInfo.
     */
    public void getAuthUrl(String phone){
        ApiManager.getAuthUrl(phone).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        String authUrl = ApiManager.getObject(String.class, "data.authUrl", jsonStr);
                        loginView.getAgreeInfo(authUrl);
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.errorMessage(msg);

            }

        });

    }

    //请求协议
    public void getRegAgreement(){
        // Fetches the registration agreement text with no progress dialog.
        ApiManager.getRegAgreement().enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        // The value at data.newsContent goes to getRegAgreement.
                        String newsContent = ApiManager.getObject(String.class, "data.newsContent", jsonStr);
                        loginView.getRegAgreement(newsContent);
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.errorMessage(msg);

            }

        });

    }

    /**
     * Reads the same data.newsContent field and hands it to the same view method as
     * getRegAgreement, so the view shows both results the same way.
     */
    public void getNewsInfo(){
        ApiManager.getNewsInfo().enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        String newsContent = ApiManager.getObject(String.class, "data.newsContent", jsonStr);
                        loginView.getRegAgreement(newsContent);
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.errorMessage(msg);

            }

        });

    }

    /**
     * Auto-login for drivers: stores token and mbrId on MyApplication but does not call
     * JrApp.setToken, unlike the interactive logins.
     */
    public void getdriverAutoLogin(String phone,String mobileNo){
        ApiManager.getdriverAutoLogin(phone,mobileNo).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    if (ApiManager.isSuccess(jsonStr)){
                        MyApplication.token=  ApiManager.getObject(String.class,"data.token",jsonStr);
                        MyApplication.mbrId =  ApiManager.getObject(Integer.class,"data.mbrId",jsonStr);
                        // Success goes through getAgreeInfo with a fixed marker string; the view
                        // tells this result apart from an auth URL and from the member auto-login
                        // only by that string.
                        loginView.getAgreeInfo("司机成功");
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.errorMessage(msg);

            }

        });

    }

    //  获取自动登陆  用户的token
    public void getmemberAutoLogin(String phone,String mobileNo){
        // Member auto-login, same as getdriverAutoLogin apart from the endpoint and the marker
        // string passed to getAgreeInfo.
        ApiManager.getmemberAutoLogin(phone,mobileNo).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    if (ApiManager.isSuccess(jsonStr)){
                        MyApplication.token=  ApiManager.getObject(String.class,"data.token",jsonStr);
                        MyApplication.mbrId =  ApiManager.getObject(Integer.class,"data.mbrId",jsonStr);
                        loginView.getAgreeInfo("用户成功");
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.errorMessage(msg);

            }

        });

    }
    //获取地址
    public void getarerall(){
        // Loads the whole address table in one request and splits it by level before handing it to
        // the view.
        ApiManager.getarerall().enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)){
                        // getList maps the data array onto CityAddressMode, one entry per region.
                        List<CityAddressMode> mList = ApiManager.getList(jsonStr,CityAddressMode.class,"data");
                        //所有的省
                        List<CityAddressMode> provinceList = new ArrayList<>();
                        //所有的市
                        List<CityAddressMode> cityList = new ArrayList<>();
                        //所有的县
                        List<CityAddressMode> districtList = new ArrayList<>();
                        // One pass over the list; each entry keeps its relative order inside its
                        // level list.
                        for (int i = 0; i < mList.size(); i++) {
                            // Levels 1, 2 and 3 pick the list; any other level matches no case and
                            // is dropped. For levels [1, 2, 2, 3, 5] the lists end up with 1, 2
                            // and 1 entries and the level-5 entry is lost.
                            switch (mList.get(i).getLevelId()) {
                                case 1:
                                    provinceList.add(mList.get(i));
                                    break;
                                case 2:
                                    cityList.add(mList.get(i));
                                    break;
                                case 3:
                                    districtList.add(mList.get(i));
                                    break;
                            }
                        }
                        // All three lists are passed even when some are empty, so the view always
                        // receives province, city and district lists together.
                        loginView.getCity(provinceList,cityList,districtList);
                    }else {
                        loginView.errorMessage(ApiManager.getMsg(jsonStr));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.errorMessage(msg);

            }

        });

    }
}
