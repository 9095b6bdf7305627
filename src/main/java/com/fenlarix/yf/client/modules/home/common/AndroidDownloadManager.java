/*
 * Downloads one URL with OkHttp on a new background thread into the app's external Downloads
 * directory under the given name. It reports onPrepare first, then either onSuccess with the file
 * path or onFailed with the exception. setListener must be called before download, because every
 * callback goes straight to the listener. onPrepare runs on the calling thread, while success and
 * failure are posted to the main thread through the handler.
 */
package com.fenlarix.yf.client.modules.home.common;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class AndroidDownloadManager {
    private final Context context;
    private final String url;
    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AndroidDownloadManagerListener listener;

    public AndroidDownloadManager(Context context, String url, String name) {
        this.context = context;
        this.url = url;
        this.name = name;
    }

    public AndroidDownloadManager setListener(AndroidDownloadManagerListener listener) {
        this.listener = listener;
        return this;
    }

    public void download() {
        listener.onPrepare();
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks until the response arrives, which is why it runs on its own
                    // thread; each download makes a new client.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        // A status outside 2xx becomes an exception so that it reaches onFailed
                        // the same way network errors do: a 404 reports "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    // Streams the body straight into the file, overwriting any earlier file with
                    // the same name.
                    sink.writeAll(response.body().source());
                    sink.close();
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file.getPath());
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e);
                        }
                    });
                }
            }
        }).start();
    }
}
