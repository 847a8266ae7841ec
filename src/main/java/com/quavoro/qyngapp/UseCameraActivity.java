/*
 * Opens the system camera to save a photo at the path given in the "path" extra, and returns that
 * path as "image_path" when the camera reports RESULT_OK. The path is saved under "ImageFilePath"
 * so a recreated activity still knows it; in that case the camera is not reopened and the pending
 * result is awaited. Any other outcome finishes without setting a result, so the caller gets the
 * platform default, RESULT_CANCELED.
 */
package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.quavoro.kit.utils.util.Out;

import java.io.File;

public class UseCameraActivity extends Activity {
	private static Context context;
	private String imagePath;
	public static int cameraFlag = 0;
	/**
	 * Static fields set in onCreate; activity always points to the most recently created instance.
	 */
	static Activity activity;
	private String logTag="UseCameraActivity";

	@Override
	protected void onDestroy() {
		Out.log(logTag, "onDestroy"+imagePath);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Out.log(logTag, "onCreate"+imagePath);
		// When recreated from saved state, it keeps the path and waits for the camera's result
		// without reopening the camera.
		if(savedInstanceState != null){
			imagePath = savedInstanceState.
					getString("ImageFilePath");
			Log.i("123---savedInstanceState", imagePath);
		}else{
			// On a first start the "path" extra must be present, because getExtras() is
			// dereferenced directly.
			imagePath = getIntent().getExtras().getString("path");	
		}
		activity = this;
		context = getApplicationContext();
		if (savedInstanceState == null) {
			openCamera();
		}
	}

	private void startCamera(File file) {
		Out.log(logTag, "showCamera"+imagePath);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to this file instead of returning a
		// thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 5000);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Out.log(logTag, "onSaveInstanceState"+imagePath);
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads back when the activity is recreated.
		outState.putString("ImageFilePath", imagePath+"");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Out.log(logTag, "onRestoreInstanceState"+imagePath);
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void openCamera() {
	
		startCamera(new File(imagePath));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Out.log(logTag, "onActivityResult"+imagePath);
		// 5000 matches the request code in startCamera.
		if (5000 == requestCode && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("image_path", imagePath);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			activity.finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Out.log(logTag, "onConfigurationChanged"+imagePath);
		super.onConfigurationChanged(newConfig);

	}

}
