/*
 * Receives UploadImagePresenter's results on the main thread. Image results carry the bitmap and
 * view that started the upload.
 */
package com.ixsaro.fileupload.view;

import android.graphics.Bitmap;
import android.view.View;

import com.ixsaro.model.AttachmentModel;
import com.ixsaro.model.VideoItemModel;

public interface ImageUpLoadView {

    void uploadImageSuccess(Bitmap bitmap, View view, AttachmentModel attachmentModel);

    void uploadImageFail(View view, String msg);

    void uploadVideoSuccess(VideoItemModel videoItemModel);

    void uploadVideoFail(String msg);
}
