/*
 * Collects a name and description for pictures, and either uploads new pictures to an album or
 * edits an existing picture's text. An AlbumPicBean extra selects edit mode. Without it the screen
 * expects an album id, a room type and a list of local image paths. In upload mode, submit uploads
 * the first path; each successful upload removes that path and calls submit again, adding the
 * returned key to imageUrl. When the list is empty, addImage registers all the keys in one
 * request, while edit mode sends the changed text through doUpdate.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AlbumPicBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑图片详情
 */
public class EditPictureDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String PICTURE_INFO = "picture_info";
    public static final String ROOM_TYPE = "roomType";
    /**
     * Decided once in onCreate from whether the picture extra is present.
     */
    private boolean isUploadViewType = true;//true  上传模式  false  修改模式
    private TextView hometitleFanhui, hometitleName, tvSkip, tvHintTxt;//返回
    private EditText etName, etDescription;
    private Button btnComplete;
    private AlbumPicBean pictureInfo;
    private long albumId, roomType;
    private List<String> selectImgPath;
    /**
     * imageUrl accumulates the comma-separated keys returned by the file uploads.
     */
    String imageUrl = "", smUrl = "", mdUrl = "", ogUrl = "";
    int count = 0;
    private String imgName, imgDescription;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows how many of the 100 allowed characters remain; for example, 30 typed
            // characters leave 70.
            tvHintTxt.setText("还可以输入" + (100 - s.length()) + "字");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_upload_detail);

        pictureInfo = (AlbumPicBean) getIntent().getSerializableExtra(PICTURE_INFO);
        if (pictureInfo != null) {
            isUploadViewType = false;
        } else {
            // Upload-mode extras; missing ids default to 0.
            albumId = getIntent().getLongExtra("ALBUM_ID", 0L);
            selectImgPath = getIntent().getStringArrayListExtra("IMAGE_URL");
            roomType = getIntent().getLongExtra(ROOM_TYPE, 0L);
        }
        initView();
    }

    private void initView() {
        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleName = findViewById(R.id.hometitle_name);
        hometitleName.setText("图片详情");
        etName = findViewById(R.id.et_name);
        etDescription = findViewById(R.id.et_description);
        tvHintTxt = findViewById(R.id.tv_hint_txt);
        btnComplete = findViewById(R.id.btn_complete);

        etDescription.addTextChangedListener(textWatcher);
        hometitleFanhui.setOnClickListener(this);
        btnComplete.setOnClickListener(this);

        // The skip link appears only in edit mode and submits the same way as the complete button.
        if (!isUploadViewType) {
            tvSkip = findViewById(R.id.tv_skip);
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setOnClickListener(this);
        }

        // In edit mode, a non-empty stored name and description prefill the inputs.
        if (pictureInfo != null) {
            if (!pictureInfo.getName().isEmpty()) {
                etName.setText(pictureInfo.getName());
            }
            if (!pictureInfo.getPicDescribe().isEmpty()) {
                etDescription.setText(pictureInfo.getPicDescribe());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_complete:
                submit();
                break;
            case R.id.tv_skip:
                submit();
                break;
        }
    }

    private void submit() {
        if (isUploadViewType) {
            // Nothing is uploaded when no paths were passed.
            if (selectImgPath == null || selectImgPath.size() <= 0) {
                return;
            }
            // The loading view is shown again for each file, because each success hides it before
            // calling submit for the next path.
            showLoadingView("上传中...");
            doUpload(selectImgPath.get(0));
        } else {
            doUpdate();
        }
    }

    private void doUpload(String path) {
        FileHttpHelper.getInstance().upLoadFile(path, "image/ehome", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String rev) {
                // The finished path is dropped first, so the size check below can tell whether
                // this was the last one.
                selectImgPath.remove(0);

                hideLoadingView();

                // The last key is appended without a trailing comma, so three files give
                // "k1,k2,k3".
                if (selectImgPath.size() == 0) {
                    imageUrl += rev;
                    addImage(imageUrl);
                } else {
                    imageUrl += rev + ",";
                    submit();
                }
            }

            @Override
            public void onFail() {
                // On failure the remaining paths and the keys gathered so far are kept, so
                // pressing complete again resumes from the failed file.
                hideLoadingView();
                ToastUtil.showToast("上传失败");
            }

            @Override
            public void progress(String key, double percent) {

            }
        });
    }

    public void addImage(String imageUrl) {
        imgName = etName.getText().toString().trim();
        imgDescription = etDescription.getText().toString().trim();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("albumId", albumId);
            jsonObject.put("name", imgName);
            jsonObject.put("picDescribe", imgDescription);
            jsonObject.put("roomType", roomType);
            jsonObject.put("imgUrl", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MainHomePresenter().uploadPic(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only a zero status reports success, returns RESULT_OK to the caller and closes
                // the screen. Any other status leaves the screen open with no message.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("上传成功");
                    ToastUtil.showToast("上传完成");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void doUpdate() {
        imgName = etName.getText().toString().trim();
        imgDescription = etDescription.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("id", pictureInfo.getId());
            jsonObject.put("name", imgName);
            jsonObject.put("picDescribe", imgDescription);
            jsonObject.put("albumId", pictureInfo.getAlbumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MainHomePresenter().updatePic(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // On success the in-memory picture object takes the new text, and this path
                    // finishes without setting a result.
                    pictureInfo.setName(imgName);
                    pictureInfo.setPicDescribe(imgDescription);
                    ToastUtil.showToast("修改成功");
                    finish();

                }
            }
        });
    }
}
