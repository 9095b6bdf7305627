/*
 * Builds Retrofit services over one shared OkHttp configuration and exposes static wrappers that
 * fill in request parameters, log the URL and return Calls that have not yet run. At class load
 * the apiManager service is built from SystemConfig's base URL; every wrapper sends through it,
 * and reSetRetrofit swaps it for a service on another base URL. getInstance keeps a separate,
 * lazily built httpService that reSetRetrofit does not touch. Every client carries a BODY-level
 * logging interceptor and a network interceptor that stamps the current MyApplication.token on
 * each request. isSuccess and getMsg read the code, msg and data fields of returned JSON through
 * getObject.
 */
package com.fenlarix.yf.client.modules.retrofit;

import android.util.Log;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.core.common.HttpLogger;
import com.fenlarix.yf.client.modules.home.entity.UpdateLogisticsModel;
import com.fenlarix.yf.client.modules.login.model.Entity;
import com.fenlarix.yf.client.modules.login.model.PhoneForgetPwd;
import com.fenlarix.yf.client.modules.login.model.RegistCompanyModel;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.tools.JRLogUtils;
import com.jereibaselibrary.tools.JSONUtil;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求api管理
 */

public class ApiManager {
    /**
     * Filled lazily by getInstance through createHttpService and kept apart from apiManager, so
     * reSetRetrofit leaves it on SystemConfig's base URL.
     */
    public static ApiManagerService httpService;
    /**
     * Holds a builder, not a client: getHttpClient configures it once and then calls build() on
     * every use, so each Retrofit instance gets its own OkHttpClient with the same interceptors
     * and timeouts.
     */
    private static OkHttpClient.Builder client;
    /**
     * Must keep no initializer or stay above apiManager: static fields initialize in text order,
     * and an initializer that ran after apiManager's would overwrite the value assigned there.
     */
    private static Retrofit sRetrofit;
    /**
     * Built when the class loads, so SystemConfig.getBaseUrl() must already return a usable URL;
     * Retrofit rejects a base URL whose path does not end in '/'. Every static wrapper below sends
     * through this service.
     */
    private static ApiManagerService apiManager = (sRetrofit = new Retrofit.Builder()
            .baseUrl(SystemConfig.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(getHttpClient())
            .build()).create(ApiManagerService.class);
    /**
     * Sent as the auth entry by getStringObjectHashMap; nothing in this class reassigns it.
     */
    private static String AUTH = "";

    //请求服务
    public static ApiManagerService getInstance() {
        if (httpService == null) {
            synchronized (ApiManager.class) {
                if (httpService == null) {
                    return createHttpService();
                }
            }
        }
        return httpService;
    }

    //创建请求服务
    private static ApiManagerService createHttpService() {

        // Uses the same base URL, converter and client settings as apiManager's initializer, but
        // produces a distinct service object.
        ApiManagerService service = new Retrofit.Builder()
                .baseUrl(SystemConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getHttpClient())
                .build().create(ApiManagerService.class);
        // Stored before returning, so getInstance's outer null check skips creation on later
        // calls.
        httpService = service;
        return service;
    }

    //得到请求构建者
    private static OkHttpClient getHttpClient() {
        if (client == null) {
            synchronized (ApiManager.class) {
                if (client == null) {
                    // BODY level hands HttpLogger the full headers and bodies of each request and
                    // response.
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    client = new OkHttpClient.Builder();
                    // The logging interceptor is an application interceptor, so it sees the
                    // request before the network interceptor runs; logged requests therefore do
                    // not show the token header added below.
                    client.addInterceptor(interceptor)
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .addNetworkInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request originalRequest = chain.request();

                                    // MyApplication.token is read on every request, not once when
                                    // the client is built, so a token set after login applies to
                                    // later calls without rebuilding Retrofit. header() replaces
                                    // any existing token header rather than adding a second one.
                                    Request authorised = originalRequest.newBuilder()
                                            .header("token", MyApplication.token)
                                            .method(originalRequest.method(), originalRequest.body())
                                            .build();

                                    return chain.proceed(authorised);
                                }
                            });
                }
            }
        }
        // Each call yields a separate OkHttpClient; for example, apiManager's initializer and
        // createHttpService each receive their own instance.
        return client.build();
    }


    //重设Retrofit 服务，用于调接口的请求api地址不一样时使用
    public static void reSetRetrofit(String baseUrl) {
        // Replaces only sRetrofit and apiManager. Wrappers called afterwards target baseUrl, while
        // Calls already created and the getInstance service keep the old address.
        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getHttpClient())
                .build();
        apiManager = sRetrofit.create(ApiManagerService.class);
    }

    //解析json值
    public static <T> T getObject(Class<T> clazz, String reg, String str) {
        T result = null;
        try {
            // Parses str with JSONUtil and reads key reg as clazz. Any exception, including
            // malformed JSON, is logged and becomes a null result, so callers must treat null as
            // either a parse failure or a missing field.
            result = new JSONUtil(str).getObject(clazz, reg);
        } catch (Exception e) {
            Log.w("json", e.getMessage(), e);
            e.printStackTrace();

        }
        return result;
    }

    //解析json值
    public static <T> List<T> getList(String str, Class<T> clazz, String reg, Class... args) {
        // Unlike getObject, this lets exceptions from JSONUtil propagate to the caller.
        return new JSONUtil(str).getList(clazz, reg, args);
    }

    //判断请求结果是否成功
    public static boolean isSuccess(String str) {
        // Example: {"code":200} gives true, while {"code":500} or a null body gives false.
        if (str == null) {
            return false;
        }
        // A body that is not JSON or has no code field, such as an error page, gives null.
        Integer code = ApiManager.getObject(Integer.class, "code", str);
        // The null test must come first, because unboxing a null code for the == 200 comparison
        // would throw NullPointerException.
        return code != null && code == 200;
    }

    //获取请求结果信息
    public static String getMsg(String str) {

        // A null body yields a fixed network-error message without any parsing.
        if (str == null) {
            return "网络异常";
        }

        // The equals test stays false when getObject returns null, so unparseable bodies fall
        // through to msg. Example: {"code":501,"data":"x"} returns "x", {"code":400,"msg":"y"}
        // returns "y", and a body without msg returns null.
        if (Integer.valueOf(501).equals(ApiManager.getObject(Integer.class, "code", str))) {
            return ApiManager.getObject(String.class, "data", str);
        }
        return ApiManager.getObject(String.class, "msg", str);
    }

    //为了打印apk  post请求中的 参数 日志
    private static void printParamsStr(Call<ResponseBody> result) {
        try {
            // result.request() only assembles the request; nothing is sent. The body is copied
            // into an okio Buffer and decoded with the content type's charset, or with UTF-8 when
            // none is declared.
            RequestBody requestBody = result.request().body();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            JRLogUtils.d("paramsStr", buffer.readString(charset) + "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static HashMap<String, Object> getStringObjectHashMap(int page, int limit, String searchStr) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("keyword", searchStr);
        map.put("auth", AUTH);
        return map;
    }

    /**
     * Goes out as query parameters of a GET. loginType is 1 here and 5 in driverLogin, matching
     * the values the two auto-login wrappers send.
     */
    public static Call<ResponseBody> login(String mobile, String pwd, String mobileNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        map.put("mobileNo", mobileNo);
        map.put("loginType", 1);
        Call<ResponseBody> login = apiManager.login(map);
        // request() builds the OkHttp request only for this log line. The Call is returned
        // unexecuted, and the caller must execute or enqueue it, which a Retrofit Call allows
        // once.
        JRLogUtils.d("url", login.request().url() + "");
        return login;
    }

    /**
     * Unlike verifyCodeLogin, this targets INTERFACE-SERVE and sends mobileNo and loginType
     * instead of deviceNumber.
     */
    public static Call<ResponseBody> codeLogin(String mobile, String code, String mobileNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", code);
        map.put("loginType", 1);
        map.put("mobileNo", mobileNo);
        Call<ResponseBody> login = apiManager.codeLogin(map);
        JRLogUtils.d("url", login.request().url() + "");
        return login;
    }

    public static Call<ResponseBody> driverLogin(String mobile, String code, String mobileNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", code);
        map.put("loginType", 5);
        map.put("mobileNo", mobileNo);
        Call<ResponseBody> login = apiManager.driverLogin(map);
        JRLogUtils.d("url", login.request().url() + "");
        return login;
    }

    public static Call<ResponseBody> sendCode(String mobile) {
        Call<ResponseBody> call = apiManager.sendCode(mobile);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    /**
     * Hits the same path as sendCodeForget, so the two wrappers send identical requests.
     */
    public static Call<ResponseBody> sendCodeBy(String mobile) {
        Call<ResponseBody> call = apiManager.sendCodeBy(mobile);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> sendCodeCheck(String mobile) {
        Call<ResponseBody> call = apiManager.sendCodeCheck(mobile);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> sendCodeForget(String mobile) {
        Call<ResponseBody> call = apiManager.sendCodeForget(mobile);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> register(Entity entity) {
        Call<ResponseBody> call = apiManager.register(entity);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> registerCompany(RegistCompanyModel entity) {
        Call<ResponseBody> call = apiManager.registerCompany(entity);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> forgetPwd(PhoneForgetPwd forgetPwd) {
        Call<ResponseBody> call = apiManager.forgetPwd(forgetPwd);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getHomeNotice(int count) {
        Call<ResponseBody> noticeList = apiManager.getHomeNotice(count);
        JRLogUtils.d("url", noticeList.request().url() + "");
        return noticeList;
    }

    /**
     * Targets the _COMMON prefix rather than INTERFACE-SERVE, with deviceNumber in place of
     * mobileNo and no loginType. The parameters go in the query string because the service method
     * declares no body.
     */
    public static Call<ResponseBody> verifyCodeLogin(String mobile, String verifyCode, String deviceNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("deviceNumber", deviceNumber);
        Call<ResponseBody> call = apiManager.verifyCodeLogin(params);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    /**
     * Maps bannerType 1 through 7 to fixed widget endpoints; for example, 1 gives sysWidgetInst/14
     * and 6 gives sysWidgetInst/15. Any other value returns null, so callers must check before
     * using the Call. This wrapper does not log the URL.
     */
    public static Call<ResponseBody> getBannerList(int bannerType) {
        if (bannerType == 1) {
            return apiManager.homebannerone();
        }
        if (bannerType == 2) {
            return apiManager.homebannertwo();
        }
        if (bannerType == 5) {
            return apiManager.homebannerfive();
        }
        if (bannerType == 4) {
            return apiManager.homebannerfour();
        }
        if (bannerType == 3) {
            return apiManager.homebannerThree();
        }
        if (bannerType == 6) {
            return apiManager.homebannerSix();
        } else if (bannerType == 7) {
            return apiManager.homebannerSeven();
        }
        return null;
    }

    public static Call<ResponseBody> getNoticeList() {

        // Always asks for page 1 with 10 items, so no other page can be reached through this
        // wrapper.
        return apiManager.getNoticeList(1, 10);
    }

    public static Call<ResponseBody> getMachineType(int shopId) {

        return apiManager.getMachineTYpe(shopId);
    }

    public static Call<ResponseBody> getMachineList(int catId, int machineType) {
        // Every value is put as a string. For example, catId 12 and machineType 3 produce
        // shopCatIds=12&goodsType=3 together with page=1&limit=6.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", "1");
        map.put("limit", "6");
        map.put("shopCatIds", catId+"");
        map.put("goodsType", machineType+"");
        return apiManager.getMachineList(map);
    }

    public static Call<ResponseBody> getGroupInfo(String token) {

        // Passes token as a query parameter in addition to the token header the network
        // interceptor adds, and the two differ if the argument is not MyApplication.token.
        Call<ResponseBody> call = apiManager.getlohistics(token);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getMachine(String number, String vbeln, String seqId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("machineNo", number);
        // vbeln and seqId are added only when non-null, because Retrofit rejects null @QueryMap
        // values. seqId is sent under the key posnr.
        if (vbeln != null) {
            map.put("vbeln", vbeln);
        }
        if (seqId != null) {
            map.put("posnr", seqId);
        }

        Call<ResponseBody> call = apiManager.getMachine(map);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getupdatelogi(ArrayList<com.fenlarix.yf.client.modules.home.entity.UpdateLogisticsModel> entity) {
        HashMap<String, Object> map = new HashMap<>();
        // Only element 0 of the list is read, and its fields go out as query parameters of the
        // updateLogiById GET rather than as a JSON body. An empty list throws
        // IndexOutOfBoundsException.
        map.put("machineId", entity.get(0).getMachineId());
        map.put("type", entity.get(0).getType());
        map.put("location", entity.get(0).getLocation());
        map.put("seqId", entity.get(0).getSeqId());
        Call<ResponseBody> call = apiManager.getupdateLogiById(map);
        JRLogUtils.d("url", call.request().url() + "");

        return call;
    }

    public static Call<ResponseBody> getupdatecar(String token, String scan) {
        HashMap<String, Object> map = new HashMap<>();
        // The scanned value is sent as machineId, next to an explicit token query parameter.
        map.put("machineId", scan);
        Call<ResponseBody> call = apiManager.getbindDriver(token, map);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getDeviceCat(String token, int limit, int page, String searchStr) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        // searchStr must be non-null because equals is called on it. An empty string leaves
        // searchStr out of the query, so page 2, limit 10 and "" send only page=2&limit=10.
        if (!searchStr.equals("")) {
            map.put("searchStr", searchStr);
        }
        Call<ResponseBody> call = apiManager.getDeviceCat(token, map);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getorderitem(String token, String id, String seqId) {
        Call<ResponseBody> call = apiManager.getorderitem(token, id, seqId);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getDriverInfo(String token) {
        Call<ResponseBody> call = apiManager.getDriverInfo(token);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getAuthUrl(String phoneNumber) {
        Call<ResponseBody> call = apiManager.getAuthUrl(phoneNumber);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getRegAgreement() {
        // typeNo is fixed here. ApiManagerService's getNewsInfo reaches the same path with a
        // different typeNo written into its URL.
        Call<ResponseBody> call = apiManager.getRegAgreement("zcxy");
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> shopIndexAll() {
        Call<ResponseBody> call = apiManager.shopIndexAll();
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getupdateseq(String seqId) {
        // Calls the untieDriver endpoint with seqId as its only parameter.
        Call<ResponseBody> call = apiManager.getuntieDriver(seqId);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> geone() {
        Call<ResponseBody> call = apiManager.getOne();
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getupdateLogiById() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("machineId", "0");
        // Reads the MyLocationListenner singleton at call time and joins latitude and longitude
        // with a comma; for example, 36.1 and 120.3 give location=36.1,120.3. machineId and type
        // are fixed strings.
        map.put("location", MyLocationListenner.newInstance().latitude + "," + MyLocationListenner.newInstance().longitude);
        map.put("type", "4");
        Call<ResponseBody> call = apiManager.getupdateLogiById(map);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getNewsInfo() {
        Call<ResponseBody> call = apiManager.getNewsInfo();
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getMaxVersion() {
        Call<ResponseBody> call = apiManager.getMaxVersion();
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getsitemap() {
        Call<ResponseBody> call = apiManager.getsitemap();
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getdriverAutoLogin(String mobile, String mobileNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("mobileNo", mobileNo);
        // loginType is a String here but an int in driverLogin. Both reach the query string as the
        // same text because Retrofit converts map values with toString.
        map.put("loginType", "5");
        Call<ResponseBody> call = apiManager.getdriverAutoLogin(map);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getmemberAutoLogin(String mobile, String mobileNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("mobileNo", mobileNo);
        map.put("loginType", "1");
        Call<ResponseBody> call = apiManager.getmemberAutoLogin(map);
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getsysWidgetInst2() {
        Call<ResponseBody> call = apiManager.getsysWidgetInst2();
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getsysWidgetInst3() {
        Call<ResponseBody> call = apiManager.getsysWidgetInst3();
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getsysWidgetInst32() {
        Call<ResponseBody> call = apiManager.getsysWidgetInst32();
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }

    public static Call<ResponseBody> getarerall() {
        // Requests comm/area/all, which sits outside the app/ segment that the other
        // INTERFACE-SERVE paths use.
        Call<ResponseBody> call = apiManager.getarerall();
        JRLogUtils.d("url", call.request().url() + "");
        return call;
    }
}
