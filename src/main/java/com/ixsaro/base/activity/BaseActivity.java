/*
 * Implements BaseView with one shared progress dialog and long toasts, and adds helpers that
 * subclasses call: picture choice, permission requests, the settings page, the version name,
 * closing tracked activities, IOSAlertDialog prompts and an APK self-update. Picture choice runs
 * in two steps. addPictrue starts the gallery or the camera, and the system result then arrives in
 * onActivityResult. That method decodes and compresses the bitmap and passes it to getPhonePhoto,
 * which subclasses override. The camera path keeps its output Uri in the static iamgeUri between
 * those two calls.
 */
package com.ixsaro.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.modules.home.common.AndroidDownloadManager;
import com.fenlarix.yf.client.modules.home.common.AndroidDownloadManagerListener;
import com.ixsaro.base.comm.GetPathFromUri;
import com.ixsaro.base.fragment.BaseFragment;
import com.ixsaro.base.view.BaseView;
import com.jereibaselibrary.image.JRBitmapUtils;
import com.jereibaselibrary.tools.JRFileUtils;
import com.jruilibrary.widget.IOSAlertDialog;
import com.jruilibrary.widget.MyProgressDialog;
import com.sh.zsh.ixsaro.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Shared screen helpers: messages, dialogs, picture choice, permissions and app update. */
public class BaseActivity extends AppCompatActivity implements BaseView {

    /** Camera output of addPictrue, read back at BaseFragment.REQUESTCODE_CAMERA. */
    public static Uri iamgeUri;
    /**
     * Built once, when the class loads. currentOutputVideoPath appends a timestamped file name to
     * it each time an instance is constructed.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/apeng/";
    protected String currentOutputVideoPath = PATH + GetPathFromUri.getVideoFileName();

    /**
     * Each constant pairs a framework enter animation with an exit animation for
     * startActivity(Intent, Animation).
     */
    public enum Animation {
        FADE(android.R.anim.fade_in, android.R.anim.fade_out),
        SLIDE(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        final int enter;
        final int exit;

        Animation(int enter, int exit) {
            this.enter = enter;
            this.exit = exit;
        }
    }

    public void startActivity(Intent intent, Animation animation) {
        startActivity(intent);
        // overridePendingTransition has to follow startActivity directly, or the transition is not
        // applied to this launch.
        overridePendingTransition(animation.enter, animation.exit);
    }

    /** Gallery or camera; the picture comes back through getPhonePhoto. Every caller passes (false, null). */
    public void addPictrue(boolean isCut, String url) {
        new AlertDialog.Builder(this)
                .setCustomTitle(LayoutInflater.from(this).inflate(R.layout.alert_dialog_title_item, null))
                .setItems(new String[]{"从相册选择", "拍照", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        // Item 0 opens the gallery and item 1 the camera. Item 2 matches neither
                        // branch, so the dialog just closes.
                        if (index == 0) {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, BaseFragment.REQUESTCODE_PICK);
                        } else if (index == 1) {
                            // The file is named after the current time in milliseconds, for
                            // example 1700000000000.jpg, and lives in the app root directory. It
                            // goes through fileUri so that API 24 and later get a content Uri the
                            // camera app can write to.
                            iamgeUri = fileUri(new File(JRFileUtils.getRootAppDirctory(BaseActivity.this),
                                    System.currentTimeMillis() + ".jpg"));
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                    .putExtra(MediaStore.EXTRA_OUTPUT, iamgeUri), BaseFragment.REQUESTCODE_CAMERA);
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result reads the stored iamgeUri, because the camera writes to EXTRA_OUTPUT and
        // may return no data. A gallery pick reads data.getData(). Any other request code gives
        // null, and nothing further happens.
        Uri uri = requestCode == BaseFragment.REQUESTCODE_CAMERA ? iamgeUri
                : requestCode == BaseFragment.REQUESTCODE_PICK && data != null ? data.getData() : null;
        if (uri != null) {
            try {
                // The full bitmap is loaded and then compressed by JRBitmapUtils before the hook
                // runs. If loading throws IOException, the error is only logged and getPhonePhoto
                // is not called.
                getPhonePhoto(JRBitmapUtils.compressByBitmapSize(
                        MediaStore.Images.Media.getBitmap(getContentResolver(), uri)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This hook is empty here. Subclasses override it to receive the compressed picture from
     * onActivityResult.
     */
    public void getPhonePhoto(Bitmap bitmap) {
    }

    public void getPhoneVideo(File file, String suffix) {
    }

    /**
     * mkdir creates only the last path element, so the parent directory must already exist. Its
     * boolean result is ignored.
     */
    public void makeRootDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public static long getFileSizes(File file) throws Exception {
        return file.length();
    }

    private Uri fileUri(File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.fenlarix.yf.client.fileprovider", file)
                : Uri.fromFile(file);
    }

    public void getRootPermissions() {
        // Requests all seven permissions in one prompt with request code 0. This class does not
        // override the result callback.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, 0);
    }

    public void toSelfSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public String getVerName(Context context) {
        try {
            // Returns an empty string when the package manager cannot find this app.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Downloads the APK at url, then hands it to the package installer. */
    public void update(final String title, String url, String versionNo, long fileSize, final boolean force) {
        // The download is saved as versionNo plus ".apk", for example 1.1.apk. The progress dialog
        // receives !force, where showProgress passes true.
        new AndroidDownloadManager(this, url, versionNo + ".apk").setListener(new AndroidDownloadManagerListener() {
            @Override
            public void onPrepare() {
                MyProgressDialog.show(BaseActivity.this, title, !force);
            }

            @Override
            public void onSuccess(String path) {
                // The progress dialog is closed before the installer opens. The read-grant flag
                // lets the installer open the FileProvider Uri.
                closeProgress();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri(new File(path)), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // showMessage also closes the progress dialog, so a failure does not leave it
                // spinning.
                showMessage("下载失败");
            }
        }).download();
    }

    public void finishAllActivity() {
        // Finishes every activity in the application's shared list, then empties the list so
        // finished activities are not held.
        List<Activity> list = MyApplication.getInstance().activityList;
        for (Activity activity : list) {
            activity.finish();
        }
        list.clear();
    }

    public void showAlertDialog(String title, String msg, String btnCommitName,
                                View.OnClickListener onClickListener, String btnCancelName,
                                View.OnClickListener onCanceledListener) {
        IOSAlertDialog dialog = new IOSAlertDialog(this).builder()
                .setTitle(title).setMsg(msg)
                .setPositiveButton(btnCommitName, onClickListener);
        // A negative button is added only when a cancel label is given. Otherwise the dialog has
        // just the positive button.
        if (!TextUtils.isEmpty(btnCancelName)) {
            dialog.setNegativeButton(btnCancelName, onCanceledListener);
        }
        dialog.show();
    }

    @Override
    public void showProgress(String hit) {
        MyProgressDialog.show(this, hit, true);
    }

    @Override
    public void closeProgress() {
        MyProgressDialog.dismiss();
    }

    @Override
    public void showMessage(String text) {
        // Every message closes the progress dialog first, so a toast reporting a result also ends
        // the wait.
        closeProgress();
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void errorMessage(String text) {
        // Errors are shown exactly like plain messages. The success, warn, details and back
        // callbacks below are empty hooks.
        showMessage(text);
    }

    @Override
    public void successMessage(String text) {
    }

    @Override
    public void warnMessage(String text) {
    }

    @Override
    public void getDetails(Object entity) {
    }

    @Override
    public void backAction(Object object) {
    }
}
