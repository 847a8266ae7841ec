/*
 * Static helpers that get a single picture from the gallery or camera, then crop or compress it
 * into JPEG files named by timestamp. Each launch calls startActivityForResult on the given
 * Context, so that Context must be an Activity, and tags the request with one of the codes below.
 * The resulting file paths are kept in public static fields, each overwritten by the method that
 * sets it, so a result handler can read the latest path back.
 */
package com.quavoro.qyngcom.tyTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.photo.PhotoWallActivity;
import com.quavoro.qyngcom.ui.SelectPictreListener;
import com.quavoro.qyngcom.ui.SelectPictureDialog;
import com.quavoro.qyngcom.utils.Bimp;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.utils.UriUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPhotoUtil extends Activity implements View.OnClickListener {

	/**
	 * Request codes that the host activity's onActivityResult uses to tell the launches apart.
	 */
	public static final int TAKE_PICTURE = 4;
	public static final int RESULT_LOAD_IMAGE = 5;//本地
	public static final int CUT_PHOTO_REQUEST_CODE = 6;
	public static final int SELECTIMG_SEARCH = 7;
	
	/**
	 * Each stays empty until its method first sets it, and each later call replaces the previous
	 * path.
	 */
	public static String str_camera_origin = "";
	public static String str_afer_crop = "";
	public static String str_afer_compress = "";
	
	@Override
	public void onClick(View v) {
	}

	/**
	 * 功能描述：选择图片对话框
	 */
	public static void openDialog(final Context context) {
		final SelectPictureDialog dialog = new SelectPictureDialog(context);
		// The dialog sits at the bottom of the screen, and its width is widened to the screen
		// width only after show().
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialog);
		dialog.setSelectPictreListener(new SelectPictreListener() {
			@Override
			public void photoOnclick() {
				Intent intent = new Intent(context,PhotoWallActivity.class);
				// Passes a "max" extra of 1; the cast fails with ClassCastException if the context
				// is not an Activity.
				intent.putExtra("max", 1);
				((Activity)context).startActivityForResult(intent, RESULT_LOAD_IMAGE);
				dialog.dismiss();
			}

			@Override
			public void cancelOnclick() {
				dialog.dismiss();
			}

			@Override
			public void cameraOnclick() {
				SelectPhotoUtil.photo(context);
				dialog.dismiss();
			}
		});
		dialog.show();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = SystemUtils.GetScreenWidth(context);
		dialog.getWindow().setAttributes(p);
	}

	/**
	 * 功能描述：裁剪照片
	 *
	 * @param uri 要裁剪的图片Uri
	 */
	public static void cropPhoto(Context context, Uri uri) {
		File cropFile = null;
		try {
			Date date = new Date(System.currentTimeMillis());
			// HH is a 24-hour clock. Two calls within the same second still get the same name.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String cropPhotoStr = dateFormat.format(date);
			// If the folder can't be made, the IOException skips straight to the catch and no crop
			// is started.
			createPhotoDir();
			str_afer_crop = photoDir()
					+ cropPhotoStr
					+ ".JPEG";
			Out.d("cropPhoto",str_afer_crop);
			cropFile = new File(photoDir()
					+ cropPhotoStr
					+ ".JPEG");
			Uri uri_crop = Uri.fromFile(cropFile);
			// Grants the app's own package write access to the target file Uri.
			context.grantUriPermission(context.getPackageName(), uri_crop, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra("crop", "true");// 设置可以裁剪
			// A 1:1 aspect ratio with a 360 by 360 output gives a square crop.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			//裁剪尺寸
			intent.putExtra("outputX", 360);
			intent.putExtra("outputY", 360);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_crop);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			// The cropped image goes to the EXTRA_OUTPUT file, not into the result intent.
			intent.putExtra("return-data", false);
			intent.putExtra("RANK","SELECTPICTURE");
			((Activity)context).startActivityForResult(intent,
					CUT_PHOTO_REQUEST_CODE);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 功能描述：压缩照片
	 */
	public static void compressPhoto(String path){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String cropPhotoStr = dateFormat.format(date);
		try {
			// A folder failure is only logged, so the FileOutputStream below may then throw
			// FileNotFoundException, which is caught.
			createPhotoDir();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is published before any file is written, so it is set even when Bimp returns
		// null or the write fails.
		str_afer_compress = photoDir()
				+ cropPhotoStr + ".JPEG";
		File compress = new File(str_afer_compress);
		Bitmap comotion = null;
		FileOutputStream fos = null;
		try {
			comotion = Bimp.revitionImageSize(path);
			if (comotion != null) {
				fos = new FileOutputStream(compress);
				// Writes JPEG at quality 90, and the stream is flushed here and closed in finally.
				comotion.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// fos stays null when nothing was opened, so close runs only for a stream that exists.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 功能描述：拍照
	 */
	public static void photo(Context context) {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String status = Environment.getExternalStorageState();
			String savePath = Environment.getExternalStorageDirectory().getPath()+"/tempImage/" ;
			File file = null;
			// The camera is launched only when external storage is mounted; otherwise file stays
			// null and str_camera_origin keeps its old value.
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				File dirr = new File(savePath);
				if (!dirr.exists()) {
					//file文件夹不存在则创建
					dirr.mkdirs();
				}
				// Millisecond names make clashes less likely than the second-based names used for
				// crop and compress.
				str_camera_origin = savePath + System.currentTimeMillis() + ".JPEG";
				file = new File(str_camera_origin);
			}
			if(file!=null){
				Uri uri = UriUtil.File2Uri(file.getPath());
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				intent.putExtra("RANK", "SELECTPICTURE");
				((Activity)context).startActivityForResult(intent, TAKE_PICTURE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Folder of the cropped and compressed photos (the app's image folder), ending with '/'.
	 */
	private static String photoDir() {
		return AppConfig.getImagePath() + File.separator;
	}

	private static void createPhotoDir() throws IOException {
		File dir = new File(photoDir());
		// Throws only when the folder is absent and mkdirs also fails.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only logs; nothing is added to the bundle.
		Out.d("SelectPhotoUtil_onSaveInstanceState");

	}
}
