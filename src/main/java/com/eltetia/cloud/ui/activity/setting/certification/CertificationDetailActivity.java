/*
 * Shows one V-certification application passed in the intent extra "info" and lets the reviewer
 * reject or approve it. onCreate fills the avatar, name, area-and-house-number label and the two
 * ID card images, each image URL being FileHttpHelper.qiniuHostUrl followed by the stored path. A
 * reject or approve tap sets state, then updateCertification sends id, userId and state through
 * MainHomePresenter.changeVExamineState and closes the screen once the response's status code is
 * 0. Tapping either card image opens ImgScanHelper on both images, starting at the one tapped.
 */
package com.eltetia.cloud.ui.activity.setting.certification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BigVExamineList;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_name;
    private TextView btn_unokchildren, btn_okchildrenmodel;//不通过取消按钮和通过按钮
    private TextView tv_managername, peo_item_num;
    private ImageView iv_managerhead, iv_managercard1, iv_managercard2;

    /**
     * Read once in onCreate; the views are filled only when it is non-null.
     */
    private BigVExamineList info;
    /**
     * Written by onClick just before updateCertification reads it: 1 for the reject button, 2 for
     * the approve button. These are the numbers CertificationStateActivity shows as failed and
     * approved.
     */
    private int state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activivty_certificationdetail);

        info = (BigVExamineList) getIntent().getSerializableExtra("info");

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("审核详情");

        btn_unokchildren = (TextView) findViewById(R.id.btn_unokchildren);
        btn_okchildrenmodel = (TextView) findViewById(R.id.btn_okchildrenmodel);

        btn_unokchildren.setOnClickListener(this);
        btn_okchildrenmodel.setOnClickListener(this);

        iv_managercard1 = (ImageView) findViewById(R.id.iv_managercard1);
        iv_managercard2 = (ImageView) findViewById(R.id.iv_managercard2);

        iv_managercard1.setOnClickListener(this);
        iv_managercard2.setOnClickListener(this);

        peo_item_num = (TextView) findViewById(R.id.peo_item_num);
        tv_managername = findViewById(R.id.tv_managername);
        iv_managerhead = findViewById(R.id.iv_managerhead);

        if (info != null) {

            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getHead())
                    .apply(new RequestOptions().optionalCircleCrop()).into(iv_managerhead);



             tv_managername.setText(info.getName());

            // getProTypeId() is used as an index into the area_pro array, so it must lie within
            // that array's bounds; for example, id 2 picks the third entry. The house number is
            // appended with no separator.
            peo_item_num.setText(getResources().getStringArray(R.array.area_pro)[info.getProTypeId()] + info.getHouseNumber());

            // The back of the card goes into card1 and the front into card2, in the same order as
            // the preview lists in onClick, so indexes 0 and 1 there match these views.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getIdBack())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(iv_managercard1);

            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getIdPositive())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(iv_managercard2);

        }
    }

    /**
     * Builds the request body from info and the current state field. The screen closes only when
     * the status code is 0. With any other code it stays open and this method shows no message.
     */
    private void updateCertification(){
        JSONObject object = new JSONObject();
        try {
            object.put("id",info.getId());
            object.put("userId", info.getUserId());
            object.put("state", state);
        } catch (JSONException e) {
           e.printStackTrace();
        }
        new MainHomePresenter().changeVExamineState(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    ToastUtil.showToast2("审核完成");
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回
                finish();
                break;

            case R.id.btn_unokchildren://拒绝
                state = 1;
                updateCertification();
                break;

            case R.id.btn_okchildrenmodel://通过
                state = 2;
                updateCertification();
                break;

            case R.id.iv_managercard1://大图预览
                List<String> list1 = new ArrayList<>();
                list1.add(info.getIdBack());
                list1.add(info.getIdPositive());
                // The list holds the back, then the front image, so start index 0 opens on the
                // back of the card, the image tapped.
                new ImgScanHelper(CertificationDetailActivity.this, list1, 0).show();
                break;

            case R.id.iv_managercard2://大图预览
                List<String> list2 = new ArrayList<>();
                list2.add(info.getIdBack());
                list2.add(info.getIdPositive());
                // Same list order as above; index 1 opens on the front of the card, which is shown
                // in card2.
                new ImgScanHelper(CertificationDetailActivity.this, list2, 1).show();
                break;
        }

    }
}
