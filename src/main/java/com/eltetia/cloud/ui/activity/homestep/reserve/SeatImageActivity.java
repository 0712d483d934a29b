/*
 * Lets the user pick one image, previews it, uploads it through FileHttpHelper, and then sends the
 * returned file name to the server for the record id passed in the intent. The intent's "type"
 * value sets the screen text and picks which CookHousePresenter call receives the file name. On a
 * status code of 0 the screen posts the "changeReserve" string on EventBus and closes. The image
 * must be picked first: onActivityResult stores the chosen path in imageUrl, and the commit button
 * uploads whatever imageUrl holds at that moment.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 预约设置，健康证
 */
public class SeatImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * cover shows the picked image; addBtn opens the picker, and its icon is swapped once a
     * picture has been chosen.
     */
    ImageView addBtn, cover;
    /**
     * String form of the long extra "infoId", so a missing extra gives "0" and 42L gives "42"; it
     * is sent as "id" in addPic.
     */
    String id;
    /**
     * 0 and 1 choose the health-certificate or licence text; a missing extra gives -1, which keeps
     * the layout's default text and takes the changeScenicSpot branch in addPic.
     */
    int type;
    /**
     * Set only in onActivityResult; it holds either a stored key starting with "image/" or a path
     * or URL that is loaded and uploaded as is.
     */
    private String imageUrl;//图片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_image);
        cover = findViewById(R.id.iv_cover);
        addBtn = findViewById(R.id.ib_add_cover);
        addBtn.setOnClickListener(this);
        id = getIntent().getLongExtra("infoId", 0) + "";
        type = getIntent().getIntExtra("type", -1);
        findViewById(R.id.commit_btn).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView titleView = findViewById(R.id.hometitle_name);
        TextView showText = findViewById(R.id.show_text);
        if (type == 0) {
            titleView.setText("上传健康证");
            showText.setText("请上传健康证，平台审核通过后，方可正常营业");
        } else if (type == 1) {
            titleView.setText("上传证照");
            showText.setText("请上传营业执照，平台审核通过后，方可正常营业");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Asks the picker for a single picture with request code 123; the chosen picture comes
            // back through onActivityResult.
            case R.id.ib_add_cover://添加图片
                Intent intent = new Intent(SeatImageActivity.this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", 1);
                startActivityForResult(intent, 123);
                break;
            case R.id.commit_btn://提交上传接口
                commitFile3();
                break;
        }
    }

    /**
     * The loading view stays up until one of the callbacks runs; on failure it is only hidden, so
     * the user stays here and can commit again. Progress updates are ignored.
     */
    private void commitFile3() {
        showLoadingView("图片上传中");
        FileHttpHelper.getInstance().upLoadFile(imageUrl, "image/reserve", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String fileName) {
                hideLoadingView();
                addPic(fileName);
            }

            @Override
            public void onFail() {
                hideLoadingView();
            }

            @Override
            public void progress(String key, double percent) {

            }
        });
    }

    /**
     * The same "healthyCard" key carries the file name for both types; a JSONException is
     * swallowed and the request is still sent.
     */
    public void addPic(String fileName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("healthyCard", fileName);
        } catch (JSONException e) {

        }
        // Only type 0 goes to uploadKitchenLicence; every other value goes to changeScenicSpot. A
        // non-zero status leaves the screen open.
        if (type == 0)
            new CookHousePresenter().uploadKitchenLicence(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        EventBus.getDefault().post("changeReserve");
                        finish();
                    }
                }
            });
        else
            new CookHousePresenter().changeScenicSpot(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        EventBus.getDefault().post("changeReserve");
                        finish();
                    }
                }
            });
    }

    /**
     * Neither the request code nor the result code is checked, so any result with data is used.
     * Only the first entry of "IMAGE_URL" is kept. A value such as "image/reserve/a.jpg" is loaded
     * as qiniuHostUrl plus that key, while any other value is loaded directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            ArrayList<String> coverImgList = data.getStringArrayListExtra("IMAGE_URL");
            if (null != coverImgList && coverImgList.size() > 0) {
                imageUrl = coverImgList.get(0);
                addBtn.setImageResource(R.mipmap.ytct_image_393);
                if (imageUrl.startsWith("image/")) {
                    Glide.with(SeatImageActivity.this).load(FileHttpHelper.qiniuHostUrl + imageUrl).into(cover);
                } else {
                    Glide.with(SeatImageActivity.this).load(imageUrl).into(cover);
                }
            }
        }
    }
}
