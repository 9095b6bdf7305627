/*
 * Base fragment that lets a screen pick a photo from the gallery or take one with the camera, and
 * optionally crop it to a square. The results come back through onActivityResult, which decodes
 * and compresses the image and hands the bitmap to the getPhonePhoto hook for subclasses to
 * override. A picked video is passed to getPhoneVideo in the same way. One of the addPictrue
 * methods must run first, because it sets isCut and the static iamgeUri that onActivityResult
 * reads back. Navigation and finishing go to the hosting BaseActivity, and the BaseView messages
 * use a progress dialog and toasts.
 */
package com.ixsaro.base.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.image.JRBitmapUtils;
import com.jereibaselibrary.tools.JRFileUtils;
import com.ixsaro.activity.ImageViewPageActivity;
import com.ixsaro.base.activity.BaseActivity;
import com.ixsaro.base.comm.GetPathFromUri;
import com.ixsaro.base.comm.PicUtils;
import com.ixsaro.base.view.BaseView;
import com.jruilibrary.widget.IOSAlertDialog;
import com.jruilibrary.widget.MyProgressDialog;
import com.sh.zsh.ixsaro.R;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

public class BaseFragment extends Fragment implements BaseView {

	/**
	 * Static, so the capture URI set just before the camera starts is still there in
	 * onActivityResult; every instance shares it, so a later capture replaces it.
	 */
	public static Uri iamgeUri;
	public static Stack<Activity> activityStack;
	public final static int REQUESTCODE_CAMERA = 9003;
	public final static int REQUESTCODE_PICK = 9001;
	public final static int REQUESTCODE_VIDEO = 9006;
	/**
	 * External storage root plus a fixed subfolder; getPhoneVideo makes sure this folder exists.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/apeng/";
	private final String currentOutputVideoPath = PATH + GetPathFromUri.getVideoFileName();
	/**
	 * Set by both dialog methods and read in onActivityResult to choose between cropping first or
	 * decoding the image at once.
	 */
	boolean isCut;
	/**
	 * App directory where camera output files are created; it is made on demand before each
	 * capture.
	 */
	String path = JRFileUtils.getRootAppDirctory(JrApp.getContext());
	String picName = "";
	private static final int REQUESTCODE_CUTTING = 9004;
	public static final int POP_CAR = 1001;
	public static final int POP_STATION = 1002;
	public static final int ADDR_STATION = 1003;
	public static final int FAULTREASON_STATION = 1004;
	public static final int POP_PROJECT = 1005;

	/**
	 * 是否激活
	 */
	boolean isActive;
	/**
	 * 登录Code
	 */
	protected int LOGIN_REQUESTCODE = 10001;

	/**
	 * 弹出图片选择框
	 * 
	 * @param isCut
	 *            是否需要剪裁
	 */
	public void addPictrues(final boolean isCut, final Bitmap bitmap) {
		this.isCut = isCut;

		// The four-item list, with "查看图片" at index 2, appears only when a bitmap is passed;
		// otherwise index 2 is "取消".
		final String[] items = bitmap == null ? new String[] { "从相册选择", "拍照", "取消" }
				: new String[] { "从相册选择", "拍照", "查看图片", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("上传照片");
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int index) {
				dialog.dismiss();
				switch (index) {
				case 0:
					// 从本地相册选择图片
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, REQUESTCODE_PICK);
					break;
				case 1:
					// 照相
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					if (JRFileUtils.isSDAvailable()) {
						File file = new File(path);
						if (!file.exists()) {
							file.mkdirs();
						}
						// A millisecond timestamp gives each capture its own file name, for
						// example 1700000000000.jpg.
						File outputImage = new File(file, System.currentTimeMillis() + ".jpg");
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							iamgeUri = FileProvider.getUriForFile(getActivity(),
									"com.fenlarix.yf.client.fileprovider", outputImage);
						} else {
							iamgeUri = Uri.fromFile(outputImage);
						}
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								iamgeUri);
						startActivityForResult(openCameraIntent,
								REQUESTCODE_CAMERA);
					} else {
						showMessage(getString(R.string.func_no_sd_card));
					}
					break;
				case 2:
					// With a null bitmap, index 2 is "取消", so this check makes that tap do
					// nothing.
					if (bitmap != null) {
						// The image goes to the viewer through a static field rather than the
						// intent.
						ImageViewPageActivity.bitmap = bitmap;
						Intent intent3 = new Intent(getActivity(),
								ImageViewPageActivity.class);
						startActivity(intent3);
					}
					break;

				default:
					break;
				}
			}

		});
		builder.create().show();
	}
	/**弹出图片选择框*/
	public void addPictrue(final boolean isCut, final String url) {
		this.isCut = isCut;

		final String[] items = url == null ?
				new String[]{"从相册选择", "拍照", "取消"}
				: new String[]{"从相册选择", "拍照", "查看图片", "取消"};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Unlike addPictrues, the title is a custom inflated view and not a text title.
		View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_title_item, null);
		builder.setCustomTitle(titleView);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int index) {
				dialog.dismiss();
				switch (index) {
					case 0:
						// 从本地相册选择图片
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, REQUESTCODE_PICK);
						break;
					case 1:
						// 照相
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File file = new File(path);
						if (!file.exists()) {
							file.mkdirs();
						}
						// Kept in a field so the name of the pending capture is still known after
						// the camera returns.
						picName = System.currentTimeMillis()+"";
						File outputImage = new File(file, picName + ".jpg");
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							iamgeUri= FileProvider.getUriForFile(getActivity(),
									"com.fenlarix.yf.client.fileprovider", outputImage);
						} else {
							iamgeUri=Uri.fromFile(outputImage);
						}
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, iamgeUri);
						startActivityForResult(openCameraIntent, REQUESTCODE_CAMERA);
						break;
					case 2:
						// 无图片时第三项为"取消"
						// The item text, not just the index, tells "查看图片" apart from "取消" at index 2.
						if (!items[index].equals("取消")) {
							// The viewer takes an array of URLs plus a start index; here it is one
							// image shown at position 0.
							String[] imageUrls = new String[] { url };
							Intent intent3 = new Intent(getActivity()
									.getApplicationContext(),
									ImageViewPageActivity.class);
							intent3.putExtra(ImageViewPageActivity.IMAGE_LIST,
									imageUrls);
							intent3.putExtra(ImageViewPageActivity.IMAGE_INDEX, 0);
							startActivity(intent3);
						}
						break;

					default:
						break;
				}
			}

		});
		builder.create().show();
	}
	/**
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks an external crop activity to return the cropped image; the result arrives with
		// REQUESTCODE_CUTTING.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", true);

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// With return-data set, the cropped 300x300 bitmap comes back inline in the "data" extra,
		// which REQUESTCODE_CUTTING reads.
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap;
		switch (requestCode) {
		case REQUESTCODE_CAMERA:
			// A cancelled capture wrote no photo, so there is nothing to crop or read.
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			// When cropping, this returns early and skips super, because the real result comes
			// later from the crop activity.
			if (isCut) {
				startPhotoZoom(iamgeUri);
				return;
			} else {
				try {
					bitmap = MediaStore.Images.Media.getBitmap(getActivity()
							.getContentResolver(), iamgeUri);
					// Every path shrinks the decoded bitmap with the same helper before passing it
					// to getPhonePhoto.
					bitmap = JRBitmapUtils.compressByBitmapSize(bitmap);
					getPhonePhoto(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case REQUESTCODE_CUTTING:
			// resultCode is not checked here; a cancelled crop that returns no intent or no extras
			// is simply skipped.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					bitmap = extras.getParcelable("data");
					bitmap = JRBitmapUtils.compressByBitmapSize(bitmap);
					getPhonePhoto(bitmap);
				}
			}
			break;
		case REQUESTCODE_PICK:
			// A cancelled pick returns no data; this returns without calling super.
			if (data == null || data.getData() == null) {
				return;
			}
			if (isCut) {
				startPhotoZoom(data.getData());
				return;
			} else {
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							getActivity().getContentResolver(),
							data.getData());
					bitmap = JRBitmapUtils.compressByBitmapSize(bitmap);
					getPhonePhoto(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		case REQUESTCODE_VIDEO:
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				String videoPath = PicUtils.getPath(getActivity(), uri);
				File videoFile = new File(videoPath);
				// The file name is the text after the last slash. For example,
				// "/sdcard/a/clip.mp4" gives "clip.mp4".
				String[] segments = videoPath.split("/");
				String name = segments[(-1 + segments.length)];
				String type = null;

				if (name != null && !name.equals("")) {
					int typeIndex = name.lastIndexOf('.');
					// The suffix is kept only if a dot exists and is not the last character.
					// "clip.mp4" has its dot at 4 and length 8, so type is ".mp4". With "clip."
					// the dot is at 4 and the test 4 < 4 fails, so type stays null.
					if (typeIndex > -1 && typeIndex < -1 + name.length()) {
						type = name.substring(typeIndex);
					}
				}
				getPhoneVideo(videoFile, type);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 获取图片
	public void getPhonePhoto(Bitmap bitmap) {

	}

	/*处理选中的视频文件*/
	public void getPhoneVideo(File file, String suffix) {
		// The suffix is not used here; an existing file only starts the upload progress, and a
		// missing file closes any progress dialog and shows a toast.
		if (file.exists()) {
			makeRootDirectory(PATH);
			// The dialog stays open until closeProgress or showMessage is called.
			showProgress("正在上传");
		} else {
			showMessage("文件不存在，请重新选择");
		}
	}
	public void vivo(String rawVideoPath,String suffix){
		showProgress("正在上传");
	}

	private void makeRootDirectory(String filePath) {
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				// mkdir creates only the last folder level, and any exception is ignored, so the
				// folder may still be missing afterwards.
				file.mkdir();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 显示进度框
	 * 
	 */
	public void showProgressDialog(String msg) {
		// The progress dialog is shown through the library's static show and dismiss calls, which
		// closeProgressDialog pairs with.
		MyProgressDialog.show(getActivity(), msg, true);
	}

	/**
	 * 关闭进度框
	 * 
	 */
	public void closeProgressDialog() {
		MyProgressDialog.dismiss();
	}

	/**
	 * IOS 样式提示框
	 * 
	 */
	public void showAlertDialog(String title, String msg, String btnCommitName,
								View.OnClickListener onClickListener, String btnCancelName,
								View.OnClickListener onCanceledListener) {
		IOSAlertDialog dialog = new IOSAlertDialog(getActivity()).builder()
				.setTitle(title).setMsg(msg)
				.setPositiveButton(btnCommitName, onClickListener);
		// The cancel button is added only when a name is given, so an empty or null name gives a
		// dialog with one button.
		if (!TextUtils.isEmpty(btnCancelName)) {
			dialog.setNegativeButton(btnCancelName, onCanceledListener);
		}
		dialog.show();
	}

	public void setToastMessage(String msg, int len) {
		Toast.makeText(getActivity(), msg, len).show();
	}

	/**
	 * These overrides cast the host to BaseActivity, so a fragment placed in any other activity
	 * throws ClassCastException here.
	 */
	@Override
	public void startActivity(Intent intent) {
		((BaseActivity) getActivity()).startActivity(intent);
	}

	public void startActivity(Intent intent, BaseActivity.Animation animation) {
		((BaseActivity) getActivity()).startActivity(intent, animation);
	}

	public void finish() {
		((BaseActivity) getActivity()).finish();
	}

	@Override
	public void showProgress(String hit) {
		showProgressDialog(hit);
	}

	@Override
	public void closeProgress() {
		closeProgressDialog();
	}

	@Override
	public void showMessage(String text) {
		// Any open progress dialog is closed first, so an error toast also ends a pending "正在上传"
		// state.
		closeProgressDialog();
		setToastMessage(text, Toast.LENGTH_LONG);
	}

	/**
	 * The success, warn, error, details and back callbacks do nothing here; subclasses override
	 * the ones they need.
	 */
	@Override
	public void successMessage(String text) {

	}

	@Override
	public void warnMessage(String text) {

	}

	@Override
	public void errorMessage(String text) {

	}

	@Override
	public void getDetails(Object entity) {

	}

	@Override
	public void backAction(Object object) {

	}
}
