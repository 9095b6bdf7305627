/*
 * Holds relative mall page paths and query prefixes. It also decides whether a URL belongs to the
 * app's own server by comparing its scheme, host and port with the base URL.
 */
package com.fenlarix.yf.client.common;

import android.net.Uri;

import com.jereibaselibrary.constant.SystemConfig;

/**
 * Mall page paths, appended to SystemConfig.getMallUrl().
 */
public class UrlConstant {
    public static final String carmall_url = "carmall";
    public static final String partmall_url = "partmall";
    public static final String biaomall_url = "biaomall";
    public static final String memall_url = "me";
    public static final String messageCenter = "messages";
    /**
     * Paths that end in "=" expect a value appended: carmall_item_url + 42 gives
     * "carmall/item?goodsId=42".
     */
    public static final String vehicle = "vehicle?keyword=";
    public static final String hdzq_url = "activity";
    public static final String onlone_url = "online";
    public static final String xpmall_url = "newgoods";
    public static final String tjmall_url = "recommend";
    public static final String carmall_item_url = "carmall/item?goodsId=";
    public static final String partmall_item_url = "partmall/item?goodsId=";
    public static final String biao_item_url = "biaomall/item?goodsId=";
    public static final String articleInfo = "article?newsId=";
    public static final String new_energy_vehicle_url = "newenergy?id=";

    /** Whether url is a page of the app's own server (scheme, host and port of SystemConfig.getBaseUrl()): only such pages get the session. */
    public static boolean isOwnPage(String url) {
        Uri own = Uri.parse(SystemConfig.getBaseUrl());
        // A null url is parsed as an empty string, whose scheme and host are null, so the equals
        // checks return false.
        Uri page = Uri.parse(url == null ? "" : url);
        return own.getScheme().equals(page.getScheme()) && own.getHost().equals(page.getHost()) && own.getPort() == page.getPort();
    }
}
