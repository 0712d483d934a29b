/*
 * Shows a form that either creates a new album or edits the album passed in the intent under
 * ALBUM_INFO. onCreate binds the views. When an album is present, it prefills the name, category
 * label and description; otherwise it shows the skip button. The category comes from a wheel popup
 * that stores a numeric roomType, and the password arrives from SetPicturePswActivity through
 * onActivityResult. submit checks the fields, builds one JSON body and sends it through
 * MainHomePresenter as an add or an update, and on success the screen returns result code 10 and
 * finishes.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 创建相册
 *
 */
public class AddGalleryActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

	public static final String ALBUM_INFO = "album_info";
	private TextView hometitleFanhui,hometitleName;
	private EditText tvName;
	private TextView tvType;
	private TextView hoteltip_textnum;
	private EditText tvDetail;
	private TextView tvSetPsw;
	private Button btnCreate;
	private TextView tvSkip;
	/**
	 * A null value means create mode; it decides the title, whether skip is shown, how the
	 * password screen is opened and which request submit sends.
	 */
	private GalleryBean albumInfo;  //点击相册传过来的实体对象

	/**
	 * -1 means no category has been chosen, and submit rejects a normal save while it holds -1;
	 * the popup only sets 3, 4, 5, 6 or 9.
	 */
	private int roomType = -1;   //类型
	private String albumType = "";   //相册来源
	/**
	 * Only onActivityResult changes this, and submit always sends it hashed with MD5.Md5,
	 * including when no password screen has returned.
	 */
	private String password = "";   //相册密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addgallery);

		// 获取相册的值 --- 修改相册用到
		albumInfo = (GalleryBean) getIntent().getSerializableExtra(ALBUM_INFO);

		hometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitleFanhui.setOnClickListener(this);
		hometitleName = (TextView) findViewById(R.id.hometitle_name);
		hometitleName.setText("新建相册");

		tvName = (EditText) findViewById(R.id.tv_name);

		tvType = (TextView) findViewById(R.id.tv_type);
		tvType.setOnClickListener(this);

		tvDetail = (EditText) findViewById(R.id.tv_detail);
		hoteltip_textnum = (TextView) findViewById(R.id.hoteltip_textnum);

		tvSetPsw = (TextView) findViewById(R.id.tv_set_psw);
		tvSetPsw.setOnClickListener(this);

		btnCreate = (Button) findViewById(R.id.btn_create);
		btnCreate.setOnClickListener(this);

		tvSkip = (TextView) findViewById(R.id.tv_skip);
		tvSkip.setOnClickListener(this);

		// In edit mode roomType comes from the album. A value other than 3, 4, 5, 6 or 9 leaves
		// tvType with its layout text, but it still passes submit's category check because it is
		// not -1.
		if (albumInfo != null) {
			hometitleName.setText("编辑相册");
			tvName.setText(albumInfo.getName());
			roomType = albumInfo.getRoomType();
			if(roomType == 3){
				tvType.setText("童年");
			}else if(roomType == 4){
				tvType.setText("青年");
			}else if(roomType == 5){
				tvType.setText("中年");
			}else if(roomType == 6){
				tvType.setText("老年");
			}else if(roomType == 9){
				tvType.setText("其他");
			}
			// 相册描述
			tvDetail.setText(albumInfo.getAlbumDescribe());

		} else {
			hometitleName.setText("新建相册");
			tvSkip.setVisibility(View.VISIBLE);
			tvSkip.setOnClickListener(this);
		}

		tvDetail.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows how much of the 140-character limit is left, e.g. 100
				// characters gives 40. If the field holds more than 140, the number shown is
				// negative, and submit rejects such text.
				int num = 140 - s.length();
				hoteltip_textnum.setText("还可以输入" + num + "字");
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.tv_set_psw:
			Intent intent = new Intent(AddGalleryActivity.this, SetPicturePswActivity.class);
			// Create mode opens the password screen for a result with request code 101, so
			// onActivityResult can store the password. Edit mode uses startActivity, so no result
			// comes back here and password keeps its current value.
			if (this.albumInfo == null){
				intent.putExtra("view_type", SetPicturePswActivity.VIEW_TYPE_GET);
                startActivityForResult(intent,101);
			}else{
				// 根据当前选中的状态，传递到设置页面
				intent.putExtra("view_type", this.albumInfo.getAlbumPurview() > 0 ? SetPicturePswActivity.VIEW_TYPE_RESET : SetPicturePswActivity.VIEW_TYPE_SET);
                startActivity(intent);
			}
			break;
		case R.id.btn_create:
			submit(false);
			break;
		case R.id.tv_type:
			inittypePopu();
			break;
		case R.id.tv_skip:
			submit(true);
			break;
		default:
			break;
		}
	}

	/**
	 * With isSkip true, all checks are bypassed, and an empty name and description are sent with
	 * roomType 9 in place of the chosen category.
	 */
	private void submit(boolean isSkip) {
		String name = tvName.getText().toString().trim();
		String detail = tvDetail.getText().toString().trim();

		if(isSkip){
			name = "";
			detail = "";
		}else {
			// Length is counted after trim(), so "  a " counts as 1 and passes, while a name of
			// only spaces counts as 0 and is rejected.
			if(name.length()<1||name.length()>15){
				ToastUtil.showToast2("相册名称需要1-15个字");
				return;
			}
			if(roomType == -1){
				ToastUtil.showToast2("请选择相册类别");
				return;
			}
			// The 140 limit is checked on the trimmed text, so leading and trailing spaces don't
			// count toward it.
			if(detail.length() > 140){
				ToastUtil.showToast2("相册描述最多140个字");
				return;
			}
		}

		JSONObject jb = new JSONObject();
        // 名字和描述可以为空
		try {
			jb.put("userId", SharedPreferencesControl.getInstance().getUserId());
			jb.put("name",name);
			// 默认给其他类型
			if (isSkip){
				jb.put("roomType", 9);
			}else {
				jb.put("roomType", roomType);
			}
			jb.put("shootTime", "");
			jb.put("albumType", "");
			jb.put("albumDescribe", detail);
			jb.put("imgCover", "");
            jb.put("password", MD5.Md5(password));
			// An edit adds the album id and an oldPassword that is the hash of the same password
			// field sent as password.
			if (albumInfo != null) {   //编辑相册
				jb.put("id", albumInfo.getId());
				jb.put("oldPassword", MD5.Md5(password));
				upateAlbum(jb);
			} else {   //新建相册
				creatAlbum(jb);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建相册
	 */
	private void creatAlbum(JSONObject jb) {
		System.out.println("-------相册-1--"+jb);
		new MainHomePresenter().addAlbum(jb, new BaseCallBack<BaseResponse>(){

			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				ToastUtil.showToast2("相册创建成功");
                // Create finishes after any onSuccess callback without checking the status code.
                setResult(10);
				finish();
			}
		});
	}

	/**
	 * 编辑相册
	 */
	public void upateAlbum(JSONObject jb) {
		System.out.println("-------相册-2--"+jb);
		new MainHomePresenter().updateAlbum(jb, new BaseCallBack<BaseResponse>(){

			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				// Update closes the screen only when statusCode is 0; any other code keeps the
				// form open with no message.
				if (model.getStatusCode() == 0) {
					ToastUtil.showToast2("相册更新成功");
					setResult(10);
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result that carries data replaces password, whatever its requestCode or
		// resultCode; a result without data keeps the previous value.
		if(data != null){
			password = data.getStringExtra("password");
		}
	}

	/**
	 * PopupWindow选择相册类别
	 */
	private void inittypePopu() {
		View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
		final WheelView pay_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
		TextView submitText = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
		TextView cancelText = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
		TextView tvtitle = (TextView) view.findViewById(R.id.search_marry_name);
		tvtitle.setText("相册类别");
		final PopupWindow popupDegrees = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupDegrees.setFocusable(true);
		popupDegrees.setOutsideTouchable(true);
		// A background drawable is set together with focusable and outside touchable, so a touch
		// outside the popup dismisses it.
		popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lps = getWindow().getAttributes();
		// The activity window is dimmed to 0.4 alpha while the popup is open. onDismiss restores
		// it to 1 whether the popup closed by confirm, cancel or an outside touch.
		lps.alpha = 0.4f;
		getWindow().setAttributes(lps);
		popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lps = getWindow().getAttributes();
				lps.alpha = 1f;
				getWindow().setAttributes(lps);
			}
		});
		pay_wheelview.addChangingListener(this);
		pay_wheelview.setVisibleItems(1);
		pay_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.gallerytype));
		submitText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheel index maps to roomType as 0→3, 1→4, 2→5, 3→6, 4→9, and the label is
				// read from gallerytype at the same index. A higher index would change the label
				// but leave roomType as it was.
				int item = pay_wheelview.getCurrentItem();
				if(item == 0){
					roomType = 3;
				}else if(item == 1){
					roomType = 4;
				}else if(item == 2){
					roomType = 5;
				}else if(item == 3){
					roomType = 6;
				}else if(item == 4){
					roomType = 9;
				}
				tvType.setText(FindFriendUtil.gallerytype[item]);
				popupDegrees.dismiss();
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDegrees.dismiss();
			}
		});
	}

	/**
	 * This is empty because scrolling the wheel changes nothing; only the confirm button reads the
	 * current item.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
}
