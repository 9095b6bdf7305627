/*
 * Asks the server for the newest version record and hands the parsed HomeUpdateModel under "data"
 * to MyHomeView.getorderitem. The request is asynchronous: the method returns at once and the view
 * is called later from the JRCallback.
 */
package com.fenlarix.yf.client.modules.home.presenter;

import com.fenlarix.yf.client.core.common.JRCallback;
import com.fenlarix.yf.client.modules.home.entity.HomeUpdateModel;
import com.fenlarix.yf.client.modules.home.view.MyHomeView;
import com.fenlarix.yf.client.modules.retrofit.ApiManager;
import com.jereibaselibrary.tools.JRLogUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MyUpdatePresenter {

    private MyHomeView homeView;

    public MyUpdatePresenter(MyHomeView homeView) {
        this.homeView = homeView;
    }

    /**
     * When the server reports failure, its message goes to errorMessage; a transport failure calls
     * closeProgress first.
     */
    public void getorderitem(){
        ApiManager.getMaxVersion().enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String strResultBody = response.body().string();
                    JRLogUtils.d("jsonStr",strResultBody);
                    if(ApiManager.isSuccess(strResultBody)){
                        HomeUpdateModel homeUpdateModel = new HomeUpdateModel();
                        homeUpdateModel =   ApiManager.getObject(HomeUpdateModel.class,"data",strResultBody);
                        homeView.getorderitem(homeUpdateModel);

                    }else {
                        homeView.errorMessage(ApiManager.getMsg(strResultBody));
                    }
                } catch (Exception e) {
                    // An unreadable or missing body, or an exception thrown by the view, is only
                    // printed here; the view gets no callback in this case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                homeView.closeProgress();
                homeView.errorMessage(msg);
            }
        });
    }
}
