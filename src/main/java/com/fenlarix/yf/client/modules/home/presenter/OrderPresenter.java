/*
 * Loads one order's items for a product number and driver, using the token stored in
 * MyApplication, and passes them to OrderView. The JSON reply is parsed twice: once for the nested
 * machineLogi list and once for the order object under "data". Both go to the view in a single
 * call. Failures reach errorMessage, with closeProgress first for transport and parse errors.
 */
package com.fenlarix.yf.client.modules.home.presenter;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.core.common.JRCallback;
import com.fenlarix.yf.client.modules.home.entity.CarOrderItemModel;
import com.fenlarix.yf.client.modules.home.view.OrderView;
import com.fenlarix.yf.client.modules.retrofit.ApiManager;
import com.jereibaselibrary.tools.JRLogUtils;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class OrderPresenter {

    private OrderView orderView;

    public OrderPresenter(OrderView orderView) {
        this.orderView = orderView;
    }

    public void getorderitem(String productNo,String driverId){
        ApiManager.getorderitem(MyApplication.token,productNo,driverId).enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String strResultBody = response.body().string();
                    JRLogUtils.d("jsonStr",strResultBody);
                    if(ApiManager.isSuccess(strResultBody)){
                        CarOrderItemModel carOrderItemModel = new CarOrderItemModel();
                        // The list is read from the path "data.machineLogi" on its own and passed
                        // as a separate argument, rather than taken from the order object parsed
                        // next.
                        List<CarOrderItemModel.MachineLogiBean> machineLogiBeans =  ApiManager.getList(strResultBody,CarOrderItemModel.MachineLogiBean.class,"data.machineLogi");
                        carOrderItemModel =   ApiManager.getObject(CarOrderItemModel.class,"data",strResultBody);
                        orderView.getorderitem(carOrderItemModel,machineLogiBeans);

                    }else {
                        // When the server reports failure, only its message is sent; closeProgress
                        // is not called on this path.
                        orderView.errorMessage(ApiManager.getMsg(strResultBody));
                    }
                } catch (Exception e) {
                    // Parse errors close progress and tell the view, as a network failure does.
                    e.printStackTrace();
                    orderView.closeProgress();
                    orderView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String msg) {
                orderView.closeProgress();
                orderView.errorMessage(msg);
            }
        });
    }
}
