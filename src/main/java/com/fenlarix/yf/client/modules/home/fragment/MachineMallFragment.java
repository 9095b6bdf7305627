/*
 * Shows a server web page inside a bridged web view and lets the page talk to the app.
 * onCreateView inflates and injects the views, sets up the upload presenter, registers this
 * fragment as the page's handler, syncs cookies and loads the page. Calls from the page either
 * step back in web history, close the fragment, or load another URL in the same view. Image picks
 * come back through onActivityResult, and the path of a finished upload is sent back to the page
 * through the "returnUploadPic" handler.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenlarix.yf.client.R;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.image.JRBitmapUtils;
import com.ixsaro.base.fragment.BaseFragment;
import com.ixsaro.fileupload.presenter.UploadImagePresenter;
import com.ixsaro.fileupload.view.ImageUpLoadView;
import com.ixsaro.model.AttachmentModel;
import com.ixsaro.model.VideoItemModel;
import com.jruilibrary.widget.TemplateTitleBar;
import com.jruilibrary.widget.jsbridje.BridgeHandler;
import com.jruilibrary.widget.jsbridje.BridgeWebView;
import com.jruilibrary.widget.jsbridje.CallBackFunction;

import java.io.IOException;

public class MachineMallFragment extends BaseFragment implements BridgeHandler,ImageUpLoadView {
    TemplateTitleBar bar;
    BridgeWebView weebView;
    String url;
    UploadImagePresenter uploadImagePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent container, and ButterKnife.inject then fills bar
        // and weebView, so every web view call below depends on it running first.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_machine_mall, null);
        ButterKnife.inject(this, view);
        uploadImagePresenter = new UploadImagePresenter(this);
        // The address is kept in a field so onResume can sync cookies for the same page.
        url = SystemConfig.getFullUrl() + "/a/ec/service/service_index.html";
        weebView.registerHandler("appToBack", this);
        // Named "appToBack" calls and unnamed calls from the page both come into this fragment's
        // handler methods.
        weebView.setDefaultHandler(this);
        // Cookies are synced before loadUrl so the first request already carries them.
        JrApp.getContext().syncCookie(weebView, url);
        weebView.loadUrl(url);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Syncs cookies again each time the fragment comes back to the front.
        JrApp.getContext().syncCookie(weebView, url);
    }
    @Override
    public void handler(String data, CallBackFunction callBackFunction) {

    }

    @Override
    public void handler(String handlerName, String data, CallBackFunction callBackFunction) {
        if (handlerName != null) {
            // A contains match, so any handler name holding "appToBack" anywhere in it triggers
            // back navigation.
            if (handlerName.contains("appToBack")) {
                // Web history is used first, and the fragment only finishes once the page has
                // nothing to go back to.
                if (weebView.canGoBack()) {
                    weebView.goBack();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void urlHandler(String url, CallBackFunction callBackFunction) {
        // Any URL the page asks for opens in this same web view.
        weebView.loadUrl(url);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only pick results are handled here; a missing intent or URI means nothing was chosen, so
        // the method returns early.
        if (requestCode == REQUESTCODE_PICK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            try {
                // The chosen image is decoded from its content URI, and an IOException is only
                // printed.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                JRBitmapUtils.compressByBitmapSize(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the view is destroyed.
        ButterKnife.reset(this);
    }
    @Override
    public void uploadImageSuccess(Bitmap bitmap, View v, AttachmentModel response) {
        // The uploaded file's real path goes to the page's "returnUploadPic" handler, and the
        // page's reply is ignored.
        String path = response.getRealPath();
        weebView.callHandler("returnUploadPic",path, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }
    @Override
    public void uploadImageFail(View v, String strError) {

    }
    @Override
    public void uploadVideoSuccess(VideoItemModel videoItemModel) {

    }
    @Override
    public void uploadVideoFail(String strError) {

    }
}
