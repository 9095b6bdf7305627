/*
 * Declares the Retrofit endpoints the app calls, each returning the raw ResponseBody so
 * ApiManager's helpers can read code, msg and data from the JSON themselves. Paths are relative
 * and have no leading slash, so they append to whatever base URL the building Retrofit instance
 * has, including one set through reSetRetrofit. Most endpoints are GETs whose parameters come from
 * @Query or @QueryMap. Four of the five POSTs carry a model or list that the Gson converter
 * serializes as JSON. Three paths embed a fixed query string instead of taking arguments.
 */
package com.fenlarix.yf.client.modules.retrofit;

import com.fenlarix.yf.client.modules.home.entity.UpdateLogisticsModel;
import com.fenlarix.yf.client.modules.login.model.Entity;
import com.fenlarix.yf.client.modules.login.model.PhoneForgetPwd;
import com.fenlarix.yf.client.modules.login.model.RegistCompanyModel;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation from these annotations through create(), and each method call
 * returns a fresh Call.
 */
public interface ApiManagerService {

    @GET("INTERFACE-SERVE/app/phone/sys/login")
    Call<ResponseBody> login(@QueryMap Map<String, Object> params);

    @GET("INTERFACE-SERVE/app/phone/sys/verifyCodeLogin")
    Call<ResponseBody> codeLogin(@QueryMap Map<String, Object> params);

    @GET("INTERFACE-SERVE/app/loginNoAuth/driverLogin")
    Call<ResponseBody> driverLogin(@QueryMap Map<String, Object> params);

    @GET("INTERFACE-SERVE/app/loginNoAuth/sendVerifyCode")
    Call<ResponseBody> sendCode(@Query("mobile") String mobile);

    /**
     * Same path as sendCodeForget below.
     */
    @GET("INTERFACE-SERVE/app/loginNoAuth/sendCodeByForgetPwd")
    Call<ResponseBody> sendCodeBy(@Query("mobile") String mobile);

    @GET("INTERFACE-SERVE/app/loginNoAuth/sendVerifyCodeRegist")
    Call<ResponseBody> sendCodeCheck(@Query("mobile") String mobile);

    @GET("INTERFACE-SERVE/app/loginNoAuth/sendCodeByForgetPwd")
    Call<ResponseBody> sendCodeForget(@Query("mobile") String mobile);

    @POST("INTERFACE-SERVE/app/ec/member/registEcMember")
    Call<ResponseBody> register(@Body Entity entity);

    @POST("INTERFACE-SERVE/app/ec/member/registCompanyMember")
    Call<ResponseBody> registerCompany(@Body RegistCompanyModel entity);

    @GET("INTERFACE-SERVE/app/comm/notice/homePage")
    Call<ResponseBody> getHomeNotice(@Query("count") int count);

    @POST("INTERFACE-SERVE/app/loginNoAuth/findPwdReset")
    Call<ResponseBody> forgetPwd(@Body PhoneForgetPwd forgetPwd);

    /**
     * Lives under _COMMON instead of INTERFACE-SERVE and is a POST with no body, so its parameters
     * travel in the query string.
     */
    @POST("_COMMON/loginNoAuth/verifyCodeLogin")
    Call<ResponseBody> verifyCodeLogin(@QueryMap Map<String, Object> params);

    /**
     * The numeric path segments do not follow the method names: banner1 is widget 14, banner6 is
     * 15 and banner7 is 16. ApiManager's getBannerList chooses among these seven.
     */
    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/14")     //banner1
    Call<ResponseBody> homebannerone();

    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/2")      //banner2
    Call<ResponseBody> homebannertwo();

    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/5")      //banner5
    Call<ResponseBody> homebannerfive();

    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/4")      //banner4
    Call<ResponseBody> homebannerfour();

    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/3")      //banner3
    Call<ResponseBody> homebannerThree();

    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/15")      //banner6
    Call<ResponseBody> homebannerSix();

    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/16")      //banner7
    Call<ResponseBody> homebannerSeven();

    @GET("INTERFACE-SERVE/app/comm/notice/all")
    Call<ResponseBody> getNoticeList(@Query("page") int page, @Query("limit") int limit);

    @GET("INTERFACE-SERVE/app/eshop/cat/getShopCat")
    Call<ResponseBody> getMachineTYpe(@Query("shopId") int shopId);

    @GET("INTERFACE-SERVE/app/eshop/goods/machinePageList")
    Call<ResponseBody> getMachineList(@QueryMap Map<String, Object> map);

    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/22")
    Call<ResponseBody> getsysWidgetInst2();

    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/23")
    Call<ResponseBody> getsysWidgetInst3();

    @GET("INTERFACE-SERVE/app/ec/sysWidgetInst/32")
    Call<ResponseBody> getsysWidgetInst32();

    /**
     * token is sent as a query parameter here and in several equipment endpoints below, in
     * addition to the token header set by ApiManager's network interceptor.
     */
    @GET("INTERFACE-SERVE/app/equipment/orderDriver/getByDriver")  //获取物流信息
    Call<ResponseBody> getlohistics(@Query("token") String token);

    @GET("INTERFACE-SERVE/app/equipment/orderLogi/getMachineByNo")  //获取设备信息 校验码扫描
    Call<ResponseBody> getMachine(@QueryMap Map<String, Object> params);

    /**
     * A GET that updates data; both ApiManager wrappers that send logistics updates go through
     * this method.
     */
    @GET("INTERFACE-SERVE/app/equipment/orderLogi/updateLogiById")  //更新物流信息
    Call<ResponseBody> getupdateLogiById(@QueryMap Map<String, Object> params);

    /**
     * Gson serializes the list as a JSON array body.
     */
    @POST("INTERFACE-SERVE/app/equipment/orderLogi/updateLogi") //推送物流
    Call<ResponseBody> getupdatelogi(@Body ArrayList<UpdateLogisticsModel> entity);

    @GET("INTERFACE-SERVE/app/equipment/orderDriver/bindDriverNew")   //绑定司机
    Call<ResponseBody> getbindDriver(@Query("token") String token, @QueryMap Map<String, Object> map);

    @GET("INTERFACE-SERVE/app/equipment/orderDriver/getAllByDriver")   //获取设备组
    Call<ResponseBody> getDeviceCat(@Query("token") String token, @QueryMap Map<String, Object> map);

    @GET("INTERFACE-SERVE/app/equipment/orderDriver/getMachineDetail")   //获取设备组内设备
    Call<ResponseBody> getorderitem(@Query("token") String token,
                                    @Query("id") String id,
                                    @Query("seqId") String seqId);

    @GET("INTERFACE-SERVE/app/equipment/orderDriver/getDriverInfo")   //获取司机信息
    Call<ResponseBody> getDriverInfo(@Query("token") String token);

    /**
     * Uses the API-SERVE prefix instead of INTERFACE-SERVE.
     */
    @GET("API-SERVE/api/syn/Authentication/getAuthUrl")   //获取实名认证地址
    Call<ResponseBody> getAuthUrl(@Query("mobile") String mobile);

    /**
     * Same path as getNewsInfo below; here typeNo is an argument, while there it is fixed in the
     * URL.
     */
    @GET("INTERFACE-SERVE/app/communit/news/agree/getNewsInfo")//获取注册协议
    Call<ResponseBody> getRegAgreement(@Query("typeNo") String typeNo);

    @GET("INTERFACE-SERVE/app/ec/stationMessage/stationMsgCnt")//获取站内消息数量
    Call<ResponseBody> shopIndexAll();

    @GET("INTERFACE-SERVE/app/equipment/orderDriver/untieDriver")   //解绑定
    Call<ResponseBody> getuntieDriver(@Query("seqId") String seqId);

    /**
     * Retrofit keeps query parameters written into the path and sends them on every call, so this
     * method takes no arguments.
     */
    @GET("INTERFACE-SERVE/app/ec/settings/getOne?scKey=logi.interval")
    Call<ResponseBody> getOne();

    @GET("INTERFACE-SERVE/app/communit/news/agree/getNewsInfo?typeNo=yszc")
    Call<ResponseBody> getNewsInfo();

    @GET("INTERFACE-SERVE/app/ec/settings/getMaxVersion")
    Call<ResponseBody> getMaxVersion();

    @GET("INTERFACE-SERVE/app/ec/sitemap?isMobile=1")
    Call<ResponseBody> getsitemap();

    /**
     * The auto-login pair differs only by path; ApiManager sends loginType "5" here and "1" to
     * memberAutoLogin.
     */
    @GET("INTERFACE-SERVE/app/loginNoAuth/driverAutoLogin") //司机自动登录
    Call<ResponseBody> getdriverAutoLogin(@QueryMap Map<String, Object> map);

    @GET("INTERFACE-SERVE/app/loginNoAuth/memberAutoLogin") //会员自动登录
    Call<ResponseBody> getmemberAutoLogin(@QueryMap Map<String, Object> map);

    /**
     * Sits outside the app/ segment that the other INTERFACE-SERVE paths use.
     */
    @GET("INTERFACE-SERVE/comm/area/all") //地址
    Call<ResponseBody> getarerall();

}
