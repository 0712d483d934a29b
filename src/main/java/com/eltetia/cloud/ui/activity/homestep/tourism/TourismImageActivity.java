/*
 * Uploads one scenic-spot licence image and attaches it to the spot named by the 'infoId' extra.
 * The user picks an image through ActivityJBAddImg, which sets imageUrl in onActivityResult. The
 * commit button uploads that file to storage, and on success addPic saves the returned key as the
 * spot's licence. A successful save and the back button both go to TourismManageActivity and close
 * this screen.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismImageActivity extends BaseActivity implements View.OnClickListener {
    ImageView cover;
    ImageView addBtn;
    /**
     * The picked image is either a local path or a storage key starting with "image/"; it stays
     * null until a pick returns, which commitFile3 checks.
     */
    private String imageUrl;
    /**
     * Scenic spot id, sent as 'id' when the licence is saved.
     */
    String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_image);
        cover = findViewById(R.id.iv_cover);
        addBtn = findViewById(R.id.ib_add_cover);
        addBtn.setOnClickListener(this);
        id = getIntent().getStringExtra("infoId");
        findViewById(R.id.commit_btn).setOnClickListener(this);
        (findViewById(R.id.hometitle_fanhui)).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("上传景区证照");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                startActivity(new Intent(this, TourismManageActivity.class));
                finish();
                break;
            case R.id.ib_add_cover:
                Intent intent = new Intent(TourismImageActivity.this, ActivityJBAddImg.class);
                // Limits the picker to one image; onActivityResult uses only the first returned
                // path anyway.
                intent.putExtra("picture_size", 1);
                startActivityForResult(intent, 123);
                break;
            case R.id.commit_btn:
                commitFile3();
                break;
        }
    }


    private void commitFile3() {
        // Blocks the upload until an image has been picked, so addPic never runs without a file.
        if (imageUrl == null || imageUrl.isEmpty()) {
            ToastUtil.showToast("请先选择图片");
            return;
        }
        showLoadingView("图片上传中");
        // Uploads under the "image/travel" prefix with a .jpg suffix; the string passed to
        // onSuccess is the stored key that addPic saves.
        FileHttpHelper.getInstance().upLoadFile(imageUrl, "image/travel", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String utl) {
                hideLoadingView();
                addPic(utl);
            }

            @Override
            public void progress(String key, double precent) {

            }

            @Override
            public void onFail() {
                // On failure only the loading view is hidden; imageUrl stays set, so the user can
                // tap commit again.
                hideLoadingView();
            }
        });

    }

    public void addPic(String utl) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("userId", SharedPreferencesControl.getInstance().getUserId());
            json.put("licence", utl);

        } catch (JSONException e) {
        }
        // The JSON exception above is ignored, so the request goes out with whatever fields were
        // set.
        new TourismPresenter().changeScenicSpot(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 leaves the screen; otherwise the user stays here with the picked
                // image.
                if (model.getStatusCode() == 0) {
                    startActivity(new Intent(TourismImageActivity.this, TourismManageActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles any request code: a returned non-empty IMAGE_URL list always replaces the
        // current pick.
        if (data != null) {
            ArrayList<String> fileNames = data.getStringArrayListExtra("IMAGE_URL");
            if (fileNames != null && fileNames.size() > 0) {
                imageUrl = fileNames.get(0);
                // Changes the add button's image once an image has been chosen.
                addBtn.setImageResource(R.mipmap.ytct_image_393);
                // Keys starting with "image/" are already in storage and need the host in front;
                // anything else is loaded as a local path.
                if (imageUrl.startsWith("image/"))
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imageUrl).into(cover);
                else
                    Glide.with(this).load(imageUrl).into(cover);
            }
        }
    }

}
