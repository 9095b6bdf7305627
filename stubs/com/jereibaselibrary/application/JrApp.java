// Stand-in for the maker's base library: the Application that holds the session token and cookies.
package com.jereibaselibrary.application;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class JrApp extends Application {
    private static JrApp instance;
    public static String token = "";
    public static Map<String, String> cookieStore = new HashMap<String, String>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static JrApp getContext() {
        return instance;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        token = value;
        cookieStore.put("token", value == null ? "" : value);
    }

    public void syncCookie(WebView view, String url) {
        cookieStore.put("token", token == null ? "" : token);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : cookieStore.entrySet()) {
            cookieManager.setCookie(url, entry.getKey() + "=" + entry.getValue());
        }
        cookieManager.flush();
    }
}
