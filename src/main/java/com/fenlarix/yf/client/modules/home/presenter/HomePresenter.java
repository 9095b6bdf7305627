/*
 * Fetches the home screen's data and passes each result to a HomeView: notices, banner and image
 * lists, machine types and machine lists, the data.msg string and the Model list. Every method
 * builds a call with ApiManager and enqueues it. On reply it reads the body as a JSON string,
 * checks it with ApiManager.isSuccess, and extracts a list or value at a dotted path such as data
 * or data.detailList. A reply that fails the check passes the server msg to errorMessage, while
 * read or parse exceptions and onFail call closeProgress first. Nothing but the view is shared
 * between calls, so requests can overlap and replies may arrive in any order.
 */
package com.fenlarix.yf.client.modules.home.presenter;

import android.util.Log;

import com.fenlarix.yf.client.core.common.JRCallback;
import com.fenlarix.yf.client.modules.home.entity.HomeBanner;
import com.fenlarix.yf.client.modules.home.entity.MachineType;
import com.fenlarix.yf.client.modules.home.entity.Model;
import com.fenlarix.yf.client.modules.home.entity.PhoneBanner;
import com.fenlarix.yf.client.modules.home.entity.PhoneMachine;
import com.fenlarix.yf.client.modules.home.view.HomeView;
import com.fenlarix.yf.client.modules.login.model.PhoneNotice;
import com.fenlarix.yf.client.modules.retrofit.ApiManager;
import com.jereibaselibrary.tools.JRLogUtils;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class HomePresenter {

    /**
     * The only state: every callback reports to this view, and it is not replaced after
     * construction.
     */
    private HomeView homeView;

    public HomePresenter(HomeView homeView) {
        this.homeView = homeView;
    }

    /**
     * 获取消息
     *
     * @param pageNum
     */
    public void getHomeNotice(int pageNum) {
        // pageNum goes to ApiManager unchanged; no paging state is kept here.
        Call<ResponseBody> call = ApiManager.getHomeNotice(pageNum);
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    // string() consumes the body, so jsonStr is the single copy that every later
                    // step reads.
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    // The list is parsed only when isSuccess accepts the reply.
                    if (ApiManager.isSuccess(jsonStr)) {
                        // getList reads the array at the given path. This method and getNoticeList
                        // both deliver to getHomeNotice, so the view cannot tell their replies
                        // apart.
                        List<PhoneNotice> list = ApiManager.getList(jsonStr, PhoneNotice.class, "data");
                        homeView.getHomeNotice(list);
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
                        // A reply that fails isSuccess shows the server's msg without closing
                        // progress; only the catch block and onFail close it.
                        homeView.errorMessage(msg);
                    }

                } catch (Exception e) {
                    // Read or parse errors close progress and show an error, as a network
                    // failure does.
                    e.printStackTrace();
                    homeView.closeProgress();
                    homeView.errorMessage("网络异常");
                }
            }

            @Override
            public void onFail(String error) {
                // onFail gets its error text from JRCallback and passes it on after closing
                // progress.
                homeView.closeProgress();

                homeView.errorMessage(error);
            }
        });
    }

    /**
     * 获取首页图片
     */
    public void getBannerList(int position) {
        // position chooses both the request and, further down, which view method receives the
        // result.
        Call<ResponseBody> call = ApiManager.getBannerList(position);
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        // Only the position 1 branch uses this.
                        PhoneBanner phoneBanner = new PhoneBanner();

                        List<HomeBanner> list = ApiManager.getList(jsonStr, HomeBanner.class, "data.detailList");
                        // A null or empty list calls no view method and shows no error, so nothing
                        // changes on screen.
                        if (list != null && list.size() > 0) {
                           // Position 1 is wrapped together with its position in a PhoneBanner; 2
                           // goes to getBanners, 6 to getImg1 and 7 to getImg2. Any other value,
                           // say 3, fetches the list and then drops it.
                           if (position == 1) {
                                phoneBanner.setBannerList(list);
                                phoneBanner.setPosition(position);
                                homeView.getHomeBanner(phoneBanner);
                            } else if (position == 2) {
                               homeView.getBanners(list);
                            }else if (position == 6) {
                               homeView.getImg1(list);
                            }else if (position == 7) {
                               homeView.getImg2(list);
                            }


                        }
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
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

    /**
     * 获取消息公告
     */
    public void getNoticeList() {
        // Takes no page number, unlike getHomeNotice, but reads the same data path into the same
        // view method.
        Call<ResponseBody> call = ApiManager.getNoticeList();
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        List<PhoneNotice> list = ApiManager.getList(jsonStr, PhoneNotice.class, "data");
                        homeView.getHomeNotice(list);

                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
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

    /**
     * 获取机型分类列表
     */
    public void getMachineTypeList(int machineId) {
        // machineId goes into the request and is handed back with the list, so the view can match
        // the reply to its request.
        Call<ResponseBody> call = ApiManager.getMachineType(machineId);
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        List<MachineType> list = ApiManager.getList(jsonStr, MachineType.class, "data");
                        homeView.getMachineTypeList(list,machineId);
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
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

    /**
     * 获取机器列表
     */
    public void getMachineList(int machineId,int catId) {
        // Both ids go into the request, but only catId is passed back with the list.
        Call<ResponseBody> call = ApiManager.getMachineList(machineId,catId);
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        // The list is read from data.list here, while the getsysWidgetInst methods
                        // read data.goodsDetailList into the same PhoneMachine type and the same
                        // view method.
                        List<PhoneMachine> list = ApiManager.getList(jsonStr, PhoneMachine.class, "data.list");
                        homeView.getMachineList(list,catId);
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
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
    /**
     * 获取首页标题广告
     */
    public void getshopIndexAll() {
        Call<ResponseBody> call = ApiManager.shopIndexAll();
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        // Success passes the string at data.msg, not the top-level msg that getMsg
                        // reads on failure.
                        String msg = ApiManager.getObject(String.class,"data.msg", jsonStr);
                        homeView.getAdvanceImg(msg);
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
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
    /**
     * 获取网站勒列表
     */
    public void getsitemap() {
        Call<ResponseBody> call = ApiManager.getsitemap();
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        List<Model> list = ApiManager.getList(jsonStr, Model.class, "data");
                        homeView.getModel(list);
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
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
    /**
     * 获取机型列表
     */
    public void getsysWidgetInst2(int catid) {
        // catid is not part of the request, since getsysWidgetInst2 takes no arguments; it is only
        // handed back to getMachineList with the result, which lets the view tell this reply apart
        // from getMachineList's and the other widget requests'.
        Call<ResponseBody> call = ApiManager.getsysWidgetInst2();
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        List<PhoneMachine> list = ApiManager.getList(jsonStr, PhoneMachine.class, "data.goodsDetailList");
                        homeView.getMachineList(list, catid);
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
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
    /**
     * 获取机型列表
     */
    public void getsysWidgetInst3(int catid) {
        // Works like getsysWidgetInst2 but with its own ApiManager call.
        Call<ResponseBody> call = ApiManager.getsysWidgetInst3();
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsoanStr", jsonStr);
                    // Also writes the same body through android.util.Log at verbose level.
                    Log.v("jsonzsj",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        List<PhoneMachine> list = ApiManager.getList(jsonStr, PhoneMachine.class, "data.goodsDetailList");
                        homeView.getMachineList(list, catid);
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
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
    /**
     * 获取机型列表
     */
    public void getsysWidgetInst32(int catid) {
        // Differs from getsysWidgetInst3 only in the ApiManager call and the log tags.
        Call<ResponseBody> call = ApiManager.getsysWidgetInst32();
        call.enqueue(new JRCallback<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    String jsonStr = response.body().string();
                    JRLogUtils.d("jsonStr", jsonStr);
                    Log.v("zsjjson",jsonStr);
                    if (ApiManager.isSuccess(jsonStr)) {
                        List<PhoneMachine> list = ApiManager.getList(jsonStr, PhoneMachine.class, "data.goodsDetailList");
                        homeView.getMachineList(list, catid);
                    } else {
                        String msg = ApiManager.getMsg(jsonStr);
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
