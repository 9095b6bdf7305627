/*
 * Sends six logistics, driver and vehicle requests through ApiManager and hands each parsed reply
 * to the LogisticsView given at construction. Every call is asynchronous: a method enqueues its
 * request and returns, and the view method runs later from the JRCallback. On success, each
 * callback reads the body as a string, logs it and checks it with ApiManager.isSuccess. Four of
 * them then parse the "data" part into what the view expects. Only getupdatelogi and getupdateseq
 * show a progress dialog, and they close it as soon as a reply arrives.
 */
package com.fenlarix.yf.client.modules.home.presenter;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.core.common.JRCallback;
import com.fenlarix.yf.client.modules.home.entity.LogisticsModel;
import com.fenlarix.yf.client.modules.home.entity.UpdateLogisticsModel;
import com.fenlarix.yf.client.modules.home.entity.UserCarMode;
import com.fenlarix.yf.client.modules.home.view.LogisticsView;
import com.fenlarix.yf.client.modules.retrofit.ApiManager;
import com.jereibaselibrary.tools.JRLogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Turns logistics API responses into LogisticsView calls. A server-side failure goes to
 * errorMessage, and a transport failure or an unreadable reply calls closeProgress before
 * errorMessage.
 */
public class LogisticsPresenter {

    /**
     * Set once in the constructor and never cleared, so every callback calls this same view,
     * however late it arrives.
     */
    private LogisticsView logisticsView;

    public LogisticsPresenter(LogisticsView logisticsView) {
        this.logisticsView = logisticsView;
    }

    /**
     * Passes its three arguments straight to ApiManager.getMachine and sends the single object
     * under "data" to Machine. No progress is shown before the request, yet the failure paths
     * still call closeProgress.
     */
    public void getMachine(String machine,String logiStatus,String trackNo){

        ApiManager.getMachine(machine,logiStatus,trackNo).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    // If body() returns null, string() throws, and the catch block reports it with
                    // the same network-error text as an unreadable body. Reading the body consumes
                    // it, so it is read once and the string is reused for the check, the message
                    // and the parsing.
                    String strResultBody = response.body().string();
                    JRLogUtils.d("jsonStr",strResultBody);
                    // isSuccess and getMsg both read the same raw JSON string. When the check
                    // fails, the server's own message is sent and closeProgress is not called.
                    if(ApiManager.isSuccess(strResultBody)){
                        LogisticsModel logisticsModel = new LogisticsModel();
                        // The value under the "data" key replaces the empty model made on the line
                        // above, so Machine receives only the parsed object.
                        logisticsModel =   ApiManager.getObject(LogisticsModel.class,"data",strResultBody);
                        logisticsView.Machine(logisticsModel);

                    }else {
                        logisticsView.errorMessage(ApiManager.getMsg(strResultBody));
                    }
                } catch (Exception e) {
                    // Any exception in the try block lands here, including one thrown by the
                    // view's own Machine method, so that case is also shown as a network error.
                    e.printStackTrace();
                    logisticsView.closeProgress();
                    logisticsView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String msg) {
                logisticsView.closeProgress();
                logisticsView.errorMessage(msg);
            }
        });
    }

    /**
     * Requests with the token held in MyApplication and sends the whole list under "data" to
     * getlogistics. Like getMachine, it opens no progress dialog itself.
     */
    public void getlogsiticsNotice(){

        ApiManager.getGroupInfo(MyApplication.token).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String strResultBody = response.body().string();
                    JRLogUtils.d("jsonStr",strResultBody);
                    if(ApiManager.isSuccess(strResultBody)){
                        // getList takes the JSON first and the key last, the reverse of
                        // getObject's argument order.
                        List<LogisticsModel> logisticsModels =  ApiManager.getList(strResultBody,LogisticsModel.class,"data");
                        logisticsView.getlogistics(logisticsModels);
                    }else {
                        logisticsView.errorMessage(ApiManager.getMsg(strResultBody));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logisticsView.closeProgress();
                    logisticsView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String msg) {
                logisticsView.closeProgress();
                logisticsView.errorMessage(msg);
            }
        });
    }
    /**
     * Submits the edited models and, on success, reports the type of the first one. models is
     * final because the anonymous callback reads it after this method has returned.
     */
    public void getupdatelogi(final ArrayList<UpdateLogisticsModel> models){
        // Progress opens before enqueueing and the first line of onSuc closes it, so the dialog
        // lasts only as long as the request; onFail closes it as well.
        logisticsView.showProgress("正在提交...");
        ApiManager.getupdatelogi(models).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                logisticsView.closeProgress();
                try {
                    String strResultBody = response.body().string();
                    JRLogUtils.d("jsonStr",strResultBody);
                    if(ApiManager.isSuccess(strResultBody)){
                        // Only the first model's type is reported back, so models must hold at
                        // least one entry. With an empty list, get(0) throws and the view gets an
                        // error.
                        logisticsView.updatecar(models.get(0).getType());
                    }else {
                        logisticsView.errorMessage(ApiManager.getMsg(strResultBody));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logisticsView.closeProgress();
                    logisticsView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String msg) {
                logisticsView.closeProgress();
                logisticsView.errorMessage(msg);
            }
        });

    }
    /**
     * Sends the token and seqId, then passes the string at the nested path "data.seqId" to
     * updatelogi; no model object is built.
     */
    public void getupdatecar(String seqId){
        ApiManager.getupdatecar(MyApplication.token,seqId).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String strResultBody = response.body().string();
                    JRLogUtils.d("jsonStr",strResultBody);
                    if(ApiManager.isSuccess(strResultBody)){
                        logisticsView.updatelogi(ApiManager.getObject(String.class,"data.seqId",strResultBody));

                    }else {
                        logisticsView.errorMessage(ApiManager.getMsg(strResultBody));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logisticsView.closeProgress();
                    logisticsView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String msg) {
                logisticsView.closeProgress();
                logisticsView.errorMessage(msg);
            }
        });

    }
    /**
     * Fetches the driver's data for the stored token and passes the single UserCarMode under
     * "data" to getuser.
     */
    public void getDriverInfo(){
        ApiManager.getDriverInfo(MyApplication.token).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String strResultBody = response.body().string();
                    JRLogUtils.d("jsonStr",strResultBody);
                    if(ApiManager.isSuccess(strResultBody)){
                        UserCarMode userCarMode = new UserCarMode();
                        userCarMode =   ApiManager.getObject(UserCarMode.class,"data",strResultBody);
                        logisticsView.getuser(userCarMode);

                    }else {
                        logisticsView.errorMessage(ApiManager.getMsg(strResultBody));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logisticsView.closeProgress();
                    logisticsView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String msg) {
                logisticsView.closeProgress();
                logisticsView.errorMessage(msg);
            }
        });
    }
    /**
     * Submits seq without a token, unlike getupdatecar, and shows progress for the length of the
     * request.
     */
    public void getupdateseq(String seq){
        logisticsView.showProgress("正在提交...");
        ApiManager.getupdateseq(seq).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                logisticsView.closeProgress();
                try {
                    String strResultBody = response.body().string();
                    JRLogUtils.d("jsonStr",strResultBody);
                    if(ApiManager.isSuccess(strResultBody)){
                        // Here updatelogi receives fixed text, whereas getupdatecar passes it a
                        // seqId read from the reply, so the view method gets two kinds of string
                        // from this class.
                        logisticsView.updatelogi("解绑成功");
                    }else {
                        logisticsView.errorMessage(ApiManager.getMsg(strResultBody));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logisticsView.closeProgress();
                    logisticsView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String msg) {
                logisticsView.closeProgress();
                logisticsView.errorMessage(msg);
            }
        });
    }
}
