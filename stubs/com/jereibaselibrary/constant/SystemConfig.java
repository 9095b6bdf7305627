// Stand-in for the maker's base library: server addresses, read from assets/config.properties.
package com.jereibaselibrary.constant;

import com.jereibaselibrary.application.JrApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SystemConfig {
    private static String baseUrl;

    public static String getBaseUrl() {
        String url = System.getProperty("yf.base.url");
        if (url == null) {
            if (baseUrl == null) {
                baseUrl = load();
            }
            url = baseUrl;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getMallUrl() {
        return getBaseUrl() + "mall/";
    }

    public static String getFullUrl() {
        return getBaseUrl();
    }

    private static String load() {
        try {
            InputStream in = JrApp.getContext().getAssets().open("config.properties");
            try {
                Properties p = new Properties();
                p.load(in);
                return p.getProperty("base.url");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("config.properties", e);
        }
    }
}
