/*
 * Sends each line from the OkHttp logging interceptor to Logcat at debug level, under the tag
 * HttpLogger.
 */
package com.fenlarix.yf.client.core.common;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("HttpLogger", message);
    }
}
