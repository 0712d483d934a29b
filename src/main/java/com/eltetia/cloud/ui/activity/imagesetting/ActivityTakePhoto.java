/*
 * Takes a photo with the system camera and lets the user either send it back or cancel. onCreate
 * makes sure the external "licheng" folder exists, then starts the camera at once if camera
 * permission is already held; otherwise it asks for it, and onRequestPermissionsResult starts the
 * camera once it is granted. startCamera picks an output file and a URI form based on the SDK
 * level and keeps the file's path in fileName. onActivityResult previews that file or closes the
 * screen. The send button makes fileName the only entry of the shared StaticSelectedImg list,
 * broadcasts the finish action and returns the path under IMAGE_PATH.
 */
package com.eltetia.cloud.ui.activity.imagesetting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.view.image.BitmapUtil;
import com.eltetia.cloud.view.image.StaticSelectedImg;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照
 */
public class ActivityTakePhoto extends BaseActivity implements View.OnClickListener ,
		ActivityCompat.OnRequestPermissionsResultCallback   {
	private TextView tv_name, tv_back, tv_ok;
	private ImageView iv_photo,iv_back;
	private TextView tv_send, tv_cancel;
	/**
	 * Absolute path of the image the camera writes to. It is set in startCamera and read by
	 * onActivityResult and the send button, so it stays null until the camera has been started.
	 */
	private String fileName;
	private File file;
	private Uri uri;
	public static final String IMAGE_PATH = "image_path";
	/**
	 * Request code passed with the capture intent.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo);
		init();
		file = new File(Environment.getExternalStorageDirectory() + "/licheng");
		if (!file.exists()) {
			file.mkdirs();
		}
		// The camera launches immediately only when permission is already held; otherwise the
		// launch is deferred to onRequestPermissionsResult.
		if(!PermissionUtils.checkPermission(ActivityTakePhoto.this, Manifest.permission.CAMERA)) {
			PermissionUtils.initPermission(ActivityTakePhoto.this, Manifest.permission.CAMERA,"拍摄图片需要申请照相机权限,是否授权");
		}else{
			startCamera();
		}

	}

	private void startCamera(){
		// File names have one-second resolution, so two captures within the same second produce
		// the same name in the shared folder.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String date = sdf.format(new Date());
		fileName = Environment.getExternalStorageDirectory() + "/licheng/" + date + ".jpg";

		File file = new File(fileName);
		// Above API 29 the photo goes to the app-specific external files directory under a
		// millisecond-based name, and fileName is overwritten to match. The file is shared through
		// FileProvider with the authority packageName + ".file_provider".
		if(Build.VERSION.SDK_INT > 29) {
			File dir = getExternalFilesDir("");
			if(!dir.exists()){
				dir.mkdirs();
			}
			File newFile = new File(dir + File.separator + System.currentTimeMillis() + ".jpg");

			fileName = newFile.getAbsolutePath();
			uri = FileProvider.getUriForFile(this, getPackageName() + ".file_provider", newFile);
		} else if(Build.VERSION.SDK_INT <= 23) {
			uri = Uri.fromFile(file);
		}else {
			uri = FileProvider.getUriForFile(this, getPackageName() + ".file_provider", file);
		}
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// EXTRA_OUTPUT makes the camera write the full image to uri rather than return a thumbnail
		// in the result data, which is why onActivityResult reads fileName and not data.
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(takePhotoIntent, PHOTOHRAPH);
	}

	private void init() {
		tv_back = (TextView) findViewById(R.id.hometitle_fanhui);
		iv_back = (ImageView)findViewById(R.id.hometitle_fanhui_jiantou);
		tv_name = (TextView) findViewById(R.id.hometitle_name);
		tv_ok = (TextView) findViewById(R.id.hometitle_qita);
		tv_ok.setVisibility(View.GONE);
		tv_cancel = (TextView) findViewById(R.id.tv_takephoto_cancel);
		tv_send = (TextView) findViewById(R.id.tv_takephoto_send);
		iv_photo = (ImageView) findViewById(R.id.iv_takephoto);

		tv_name.setText(R.string.yx_xl_pick_img_txt_scan);
		tv_back.setVisibility(View.INVISIBLE);
		iv_back.setVisibility(View.INVISIBLE);

		tv_cancel.setOnClickListener(this);
		tv_send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_takephoto_cancel:
			finish();
			break;
		case R.id.tv_takephoto_send:
			// Clearing before adding makes the captured photo the sole selected image.
			StaticSelectedImg.tempSelectBitmap.clear();
			StaticSelectedImg.tempSelectBitmap.add(fileName);
			// 提供成功返回广播
			sendBroadcast(new Intent("licheng.broadcast.action.finish_about_select_picture_activity"));
			Intent intent = new Intent();
			intent.putExtra(IMAGE_PATH, fileName);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any returning result is treated as the capture.
		File file = new File(fileName);
		switch (resultCode) {
		case RESULT_OK:
			// A compressed copy is shown only if the camera actually wrote the file. A cancel or a
			// missing file closes the screen without setting a result.
			if (file.exists()) {
				iv_photo.setImageBitmap(BitmapUtil.compressImage(fileName));

			} else {
				finish();
			}
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1 with a non-empty result array is handled; an interrupted request
		// delivers an empty array. The decision rests on the first entry alone.
		if(requestCode == 1 && grantResults.length > 0){//检查权限回调
			if(grantResults[0] == PackageManager.PERMISSION_DENIED){//没有权限
				finish();
			}else {//有权限
				startCamera();
			}
		}
	}
}
