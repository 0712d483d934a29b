/*
 * Collects two ID card photos and files an appeal for resetting the children mode password.
 * Tapping either card slot opens ActivityJBAddImg, and onActivityResult stores the returned path
 * in mImageUrl1 or mImageUrl2 and previews it. Confirm checks that both paths are set, then runs a
 * strict chain: addLoadFile uploads the first image, its success starts addLoadFile2, and that
 * success calls addChildrenAppeal. The upload callbacks fill idPositive and idBack, which the
 * final request reads. The loading view shown at the start is hidden on either upload failure or
 * when the appeal response arrives.
 */
package com.eltetia.cloud.ui.activity.homeblog.childrenmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppealChildrenPwdactivity extends BaseActivity implements View.OnClickListener{
	
	private TextView hometitle_name,btn_comfire;
	private ImageView appeal_idcard1,appeal_idcard2;
	private ImageView  op_appeal_idcard1, op_appeal_idcard2;
    /**
     * Request codes that tell onActivityResult which slot a picker result belongs to; they are
     * only compared with requestCode, so any two distinct values work.
     */
    private static final int ADD_card1 = 1000;
    private static final int ADD_card2 = 2000;
    /**
     * Picked image paths, null until the picker returns a non-empty list; confirm refuses to start
     * uploading while either is empty.
     */
    private String mImageUrl1,mImageUrl2;
    /**
     * Holds the literal text "null" and is not reassigned in this class, so that text is what the
     * appeal sends as holdId.
     */
    private String holdId = "null";
    /**
     * Upload keys returned by the storage callbacks; each is written just before the next step of
     * the chain reads it.
     */
    private String  idBack,idPositive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitiviy_appeal);
		findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
		hometitle_name = findViewById(R.id.hometitle_name);
		hometitle_name.setText("申诉重置");
		btn_comfire = findViewById(R.id.btn_comfire);
		btn_comfire.setOnClickListener(this);
		appeal_idcard1 = findViewById(R.id.appeal_idcard1);
		appeal_idcard1.setOnClickListener(this);
		op_appeal_idcard1 = findViewById(R.id.op_appeal_idcard1);
		op_appeal_idcard1.setOnClickListener(this);
		appeal_idcard2 = findViewById(R.id.appeal_idcard2);
		appeal_idcard2.setOnClickListener(this);
		op_appeal_idcard2 = findViewById(R.id.op_appeal_idcard2);
		op_appeal_idcard2.setOnClickListener(this);
	}
	
	/**
	 * Only reached from the second upload's success, so idBack and idPositive are both set by
	 * then. The loading view is always hidden; the screen is closed only when statusCode is 0.
	 */
	private void addChildrenAppeal() {
		JSONObject object = new JSONObject();
		try {
			object.put("holdId",holdId);
			object.put("idBack",idBack);
			object.put("idPositive",idPositive);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new HomeBlogPresenter().addChildAppeal(object, new BaseCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse model) {
				super.onSuccess(model);
				hideLoadingView();
				if(model.getStatusCode()==0){
					ToastUtil.showToast2("提起申诉成功");
					finish();
				} else {
					ToastUtil.showToast2("提起申诉失败");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;
		case R.id.btn_comfire:
			// The front image is checked before the back, so with neither chosen only the
			// front-image prompt is shown.
			if(TextUtils.isEmpty(mImageUrl1)){
				ToastUtil.showToast2("请上传身份证正面照");
				return;
			}	
			if(TextUtils.isEmpty(mImageUrl2)){
				ToastUtil.showToast2("请上传身份证反面照");
				return;
			}
			// Starts the upload chain; nothing here stops a second tap from starting another chain
			// while the first is running.
			addLoadFile();
			break;
			
			// The photo and its overlay view share one case, so tapping either opens the same
			// picker for slot one.
			case R.id.appeal_idcard1:
	        case R.id.op_appeal_idcard1:
	            //选择身份证照片
	            Intent intent = new Intent(this, ActivityJBAddImg.class);
	            intent.putExtra("picture_size", 1);
	            startActivityForResult(intent, ADD_card1);
	            break;
	        case R.id.appeal_idcard2:
	        case R.id.op_appeal_idcard2:
	            //选择身份证照片
	            Intent intent2 = new Intent(this, ActivityJBAddImg.class);
	            intent2.putExtra("picture_size", 1);
	            startActivityForResult(intent2, ADD_card2);
	            break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && requestCode == ADD_card1) {
            // Only index 0 of the returned list is used; a null intent or an empty list leaves the
            // previous choice and preview as they were.
            ArrayList<String> imageUrl = data.getStringArrayListExtra("IMAGE_URL");
            if (imageUrl != null && imageUrl.size() > 0) {
                mImageUrl1 = imageUrl.get(0);
                // Values starting with "image/" are storage keys, so the host prefix is added to
                // make a loadable URL, e.g. "image/eblog/a.jpg" becomes qiniuHostUrl +
                // "image/eblog/a.jpg"; any other value is loaded as given.
                if (mImageUrl1.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl1)
                    .apply(new RequestOptions().transform(new RoundedCorners(25))).into(appeal_idcard1);
                } else {
                    Glide.with(this).load(mImageUrl1)
                    .apply(new RequestOptions().transform(new RoundedCorners(25))).into(appeal_idcard1);
                }
            }
        }
        // A separate if rather than else, but the two request codes differ, so at most one branch
        // runs per result.
        if (data != null && requestCode == ADD_card2) {
            ArrayList<String> imageUrl = data.getStringArrayListExtra("IMAGE_URL");
            if (imageUrl != null && imageUrl.size() > 0) {
                mImageUrl2 = imageUrl.get(0);
                if (mImageUrl2.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl2)
                    .apply(new RequestOptions().transform(new RoundedCorners(25))).into(appeal_idcard2);
                } else {
                    Glide.with(this).load(mImageUrl2)
                    .apply(new RequestOptions().transform(new RoundedCorners(25))).into(appeal_idcard2);
                }
            }
        }
	}
	

	private void addLoadFile() {
		showLoadingView("申诉提交中");
		// Uploads into "image/eblog" with a ".jpg" suffix; progress is ignored, and failure only
		// hides the loading view, with no message shown.
		FileHttpHelper.getInstance().upLoadFile(mImageUrl1, "image/eblog", ".jpg", new QiniuInterface() {
			@Override
			public void onSuccess(String fileName) {
				// The first image's key goes to idPositive.
				idPositive = fileName;
				// Chaining the second upload here makes the two uploads run one after the other,
				// never at the same time.
				addLoadFile2();
			}
			@Override
			public void progress(String key, double percent) {
			}
			@Override
			public void onFail() {
				hideLoadingView();
			}
		});
	}

	private void addLoadFile2() {
		// No loading view is shown here because the one from addLoadFile is still visible; this
		// method is only called from that upload's success.
		FileHttpHelper.getInstance().upLoadFile(mImageUrl2, "image/eblog", ".jpg", new QiniuInterface() {
			@Override
			public void onSuccess(String fileName) {
				// The second image's key goes to idBack.
				idBack = fileName;
				addChildrenAppeal();
			}

			@Override
			public void progress(String key, double percent) {
			}

			@Override
			public void onFail() {
				hideLoadingView();
			}
		});
	}

}
