// Stand-in for the maker's base library: an async POST to the server whose result goes through HandleResponse to RequestCall.
package com.jereibaselibrary.netowrk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.netowrk.listen.HandleResponse;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpAsynTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    // true: the params go out as one JSON object; false: as a form.
    private final boolean jsonBody;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private RequestCall requestCall;
    private HandleResponse handleResponse;

    public HttpAsynTask(String url) {
        this(url, false);
    }

    public HttpAsynTask(String url, boolean jsonBody) {
        this.url = url;
        this.jsonBody = jsonBody;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public void setHttpRequestCall(RequestCall requestCall) {
        this.requestCall = requestCall;
    }

    public void setHandleResponse(HandleResponse handleResponse) {
        this.handleResponse = handleResponse;
    }

    public void execute() {
        RequestBody body;
        if (jsonBody) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = form.build();
        }
        Request request = new Request.Builder()
                .url(SystemConfig.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url))
                .header("token", JrApp.getToken())
                .post(body)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(String.valueOf(e.getMessage()), -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(response.message(), response.code());
                        return;
                    }
                    JRDataResult result = handleResponse.putResponse(new JRDataResult(),
                            new HttpUtils(response.body().string()));
                    final Object data = result == null ? null : result.getResultObject();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            requestCall.success(data);
                        }
                    });
                } catch (Exception e) {
                    fail(String.valueOf(e.getMessage()), -1);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final String msg, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                requestCall.failed(msg, code);
            }
        });
    }
}
