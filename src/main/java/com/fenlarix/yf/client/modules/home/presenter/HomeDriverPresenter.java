/*
 * Sends two driver-home requests through ApiManager and reports each outcome to a HomeDriverView.
 * Each method enqueues its call, and JRCallback picks between onSuc and onFail. onSuc reads the
 * body as a JSON string, logs it and checks it with ApiManager.isSuccess before handing anything
 * to the view. A reply that fails that check gives the server's msg. A read or parse exception,
 * like onFail, also closes progress before reporting.
 */
package com.fenlarix.yf.client.modules.home.presenter;

import com.fenlarix.yf.client.core.common.JRCallback;
import com.fenlarix.yf.client.modules.home.view.HomeDriverView;
import com.fenlarix.yf.client.modules.retrofit.ApiManager;
import com.jereibaselibrary.tools.JRLogUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class HomeDriverPresenter {

    /**
     * Receives every outcome; it is set once in the constructor and never replaced.
     */
    private HomeDriverView homeView;

    public HomeDriverPresenter(HomeDriverView homeView) {
        this.homeView = homeView;
    }


    /**
     * On success, passes the reply's data.scValue string to getOne. Otherwise passes the server
     * msg, or a fixed text for a reply that cannot be read, to errorMessage.
     */
    public void getOne() {
        Call<ResponseBody> call = ApiManager.geone();
        // enqueue returns at once, and the view hears back later through one of the callbacks
        // below.
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    // string() consumes the body, so the whole text is kept in jsonStr and every
                    // later check reads that string.
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        String interval = ApiManager.getObject(String.class,"data.scValue", jsonStr);
                        homeView.getOne(interval);
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
                        homeView.errorMessage(msg);
                    }

                } catch (Exception e) {
                    // A reply that cannot be read or parsed is handled as a failure: progress is
                    // closed and the view gets an error.
                    e.printStackTrace();
                    homeView.closeProgress();
                    homeView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String error) {
                // Only the failure paths close progress here.
                homeView.closeProgress();

                homeView.errorMessage(error);
            }
        });
    }



    /**
     * Has the same structure as getOne; the ApiManager call takes no arguments here, and success
     * delivers a fixed text instead of reply data.
     */
    public void getUpdateLogiById() {
        Call<ResponseBody> call = ApiManager.getupdateLogiById();
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {

                        // The reply's data is not read: any reply that passes isSuccess reports
                        // the same fixed text to getisposition.
                        homeView.getisposition("定位成功");
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
                        // A reply that fails isSuccess shows the server's msg but does not close
                        // progress.
                        homeView.errorMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    homeView.closeProgress();
                    homeView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String error) {
                homeView.closeProgress();

                homeView.errorMessage(error);
            }
        });
    }



}
