/*
 * uploadImage encodes the bitmap as JPEG in memory, while uploadVideo sends the file as its body.
 * Both pass through upload, which posts a single multipart form to SystemConfig's base URL plus
 * the path, with the current token in a "token" header, on one shared OkHttpClient. OkHttp calls
 * back on its own thread, so Reply.post moves each outcome to the main looper. There, a reply
 * whose code is exactly 200 goes to success, and a network failure or any other code goes to fail
 * with a message. The view's callbacks therefore always run on the main thread.
 */
package com.ixsaro.fileupload.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fenlarix.yf.client.MyApplication;
import com.ixsaro.fileupload.view.ImageUpLoadView;
import com.ixsaro.model.AttachmentModel;
import com.ixsaro.model.VideoItemModel;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.tools.JSONUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture or a video as the multipart part "file"; the answer reaches the view on the
 * main thread.
 */
public class UploadImagePresenter {

    /**
     * One client is shared by every presenter, so its connection pool and threads are reused
     * across uploads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper so Reply.post can reach the UI thread from OkHttp's callback
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ImageUpLoadView view;

    public UploadImagePresenter(ImageUpLoadView view) {
        this.view = view;
    }

    public void uploadImage(final Bitmap bitmap, final View v) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality, and the whole encoded image is held in memory
        // before sending.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // The part's file name is the current time in milliseconds, for example 1700000000000.jpg.
        upload("BASE-SERVE/sys/oss/upload", System.currentTimeMillis() + ".jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()), new Reply() {
                    @Override
                    void success(JSONUtil json) {
                        // The reply's "data" field is parsed as AttachmentModel. The original
                        // bitmap and view are returned with it so the caller knows which slot was
                        // uploaded.
                        view.uploadImageSuccess(bitmap, v, json.getObject(AttachmentModel.class, "data"));
                    }

                    @Override
                    void fail(String msg) {
                        view.uploadImageFail(v, msg);
                    }
                });
    }

    public void uploadVideo(File file) {
        upload("BASE-SERVE/sys/oss/uploadVideo", file.getName(),
                RequestBody.create(MediaType.parse("video/mp4"), file), new Reply() {
                    @Override
                    void success(JSONUtil json) {
                        view.uploadVideoSuccess(json.getObject(VideoItemModel.class, "data"));
                    }

                    @Override
                    void fail(String msg) {
                        view.uploadVideoFail(msg);
                    }
                });
    }

    private void upload(String path, String name, RequestBody file, final Reply reply) {
        Request request = new Request.Builder()
                .url(SystemConfig.getBaseUrl() + path)
                .header("token", MyApplication.token)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", name, file).build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure passes null JSON, so fail runs with the exception's message.
                reply.post(null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONUtil json = new JSONUtil(response.body().string());
                Integer code = json.getObject(Integer.class, "code");
                // Success requires code to be present and equal to 200. For example,
                // {"code":500,"msg":"busy"} leads to fail("busy"). msg is read in both cases, but
                // only fail uses it.
                reply.post(code != null && code == 200 ? json : null, json.getObject(String.class, "msg"));
            }
        });
    }

    /**
     * This is an inner, not static, class so post can reach the presenter's main handler.
     */
    private abstract class Reply {
        abstract void success(JSONUtil json);

        abstract void fail(String msg);

        void post(final JSONUtil json, final String msg) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (json != null) {
                        success(json);
                    } else {
                        fail(msg);
                    }
                }
            });
        }
    }
}
