/*
 * Application class that registers LoginActivity as the login page in OwnCache at startup, holds a
 * static member id, and returns itself from getInstance by casting the JrApp context.
 */
package com.fenlarix.yf.client;

import android.app.Activity;

import com.fenlarix.yf.client.modules.login.ui.LoginActivity;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.cache.OwnCache;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends JrApp {
    public static int mbrId;
    public List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return (MyApplication) getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OwnCache.getInstance().setLoginPage(LoginActivity.class);
    }
}
