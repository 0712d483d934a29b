/*
 * Shows one teacher's audit record, received as a serialized extra, and lets the user change its
 * audit state. init fills the fields and picks the status image and visible action buttons from
 * the record's auditType. onClick routes the buttons to AuditTypeupdate, which sends the change
 * and, on status code 0, updates the same views and posts an EventBus string so a listening screen
 * can reload. Tapping the card image opens a viewer showing just that image.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.graphics.Color;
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
import com.eltetia.cloud.http.bean.TeacherauditBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherManageDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView resu_im;
    private TeacherauditBean.Teacherbean teacherinfo;
    private TextView btn_checkok, btn_nocheck, btn_recheckok;
    private TextView reslutTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachermanagedetail);

        init();

    }

    private void init() {
        // The extra must be present, because the title line below reads teacherinfo before the
        // null check.
        teacherinfo = (TeacherauditBean.Teacherbean) getIntent().getSerializableExtra("teacherinfo");
        ((TextView) findViewById(R.id.hometitle_name)).setText(teacherinfo.getTeacherName());
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        resu_im = (ImageView) findViewById(R.id.resu_im);
        TextView name_tv = findViewById(R.id.name_tv);
        TextView sex_tv = findViewById(R.id.sex_tv);
        TextView age_tv = findViewById(R.id.age_tv);
        TextView card_tv = findViewById(R.id.card_tv);
        ImageView card_im = findViewById(R.id.card_im);
        card_im.setOnClickListener(this);

        reslutTv = findViewById(R.id.reslt_tv);

        // The action buttons are looked up and wired only inside this block, so they stay null
        // when no record is given.
        if (teacherinfo != null) {

            name_tv.setText(teacherinfo.getTeacherName());
            sex_tv.setText((teacherinfo.getSex() == 1) ? "男" : "女");
            age_tv.setText(CaculateData.getAge(teacherinfo.getAge()) + "");
            card_tv.setText(teacherinfo.getTeacherNumber() + "");
            card_im.setBackground(new CommonShapeDrawable.Builder().setBackgroundColor(Color.parseColor("#b6b6b6")).setRadius(2).create());
            // The card image is loaded from the file host plus the record's image path,
            // center-cropped and then rounded by 10 dp.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + teacherinfo.getImgUrl()).apply(new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(TeacherManageDetailActivity.this, 10))))
                    .into(card_im);

            btn_checkok = (TextView) findViewById(R.id.btn_checkok);
            btn_checkok.setOnClickListener(this);
            btn_nocheck = (TextView) findViewById(R.id.btn_nocheck);
            btn_nocheck.setOnClickListener(this);
            btn_recheckok = (TextView) findViewById(R.id.btn_recheckok);
            btn_recheckok.setOnClickListener(this);

            // Pending (0) and not passed (2) show the approve and reject buttons, while passed (1)
            // shows only the recheck button; any other value leaves the layout defaults.
            switch (teacherinfo.getAuditType()) {
                case 0:
                    resu_im.setImageResource(R.mipmap.tx_image_6037);
                    reslutTv.setText("待审核");
                    btn_checkok.setVisibility(View.VISIBLE);
                    btn_nocheck.setVisibility(View.VISIBLE);
                    btn_recheckok.setVisibility(View.GONE);
                    break;
                case 1:
                    resu_im.setImageResource(R.mipmap.tx_image_6035);
                    reslutTv.setText("已通过");
                    btn_checkok.setVisibility(View.GONE);
                    btn_nocheck.setVisibility(View.GONE);
                    btn_recheckok.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    resu_im.setImageResource(R.mipmap.tx_image_6036);
                    reslutTv.setText("未通过");
                    btn_checkok.setVisibility(View.VISIBLE);
                    btn_nocheck.setVisibility(View.VISIBLE);
                    btn_recheckok.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Sends the requested state with the record id and changes the screen only after the server
     * answers with status 0. An argument of 0 then switches to the passed look and 1 to the
     * not-passed look.
     */
    private void AuditTypeupdate(int auditType) {
        new HotelHomeContract().updateAuditType(8, auditType, teacherinfo.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                switch (model.getStatusCode()) {
                    case 0:
                        if (auditType == 0) {
                            reslutTv.setText("已通过");
                            btn_checkok.setVisibility(View.GONE);
                            resu_im.setImageResource(R.mipmap.tx_image_6035);
                            btn_nocheck.setVisibility(View.GONE);
                            btn_recheckok.setVisibility(View.VISIBLE);
                        } else if (auditType == 1) {
                            reslutTv.setText("未通过");
                            resu_im.setImageResource(R.mipmap.tx_image_6036);
                            btn_checkok.setVisibility(View.VISIBLE);
                            btn_nocheck.setVisibility(View.VISIBLE);
                            btn_recheckok.setVisibility(View.GONE);
                        }
                        //刷新recycleview
                        EventBus.getDefault().post("refence_list_hospital");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.card_im:
                // The viewer gets a one-element list holding the raw image path and opens at index
                // 0.
                List<String> images = new ArrayList<>();
                images.add(teacherinfo.getImgUrl());
                new ImgScanHelper(TeacherManageDetailActivity.this, images, 0).show();
                break;
            case R.id.btn_checkok:
                AuditTypeupdate(0);
                break;
            // Reject and recheck both send 1, so a passed record can be moved back to the
            // not-passed state.
            case R.id.btn_nocheck:
            case R.id.btn_recheckok:
                AuditTypeupdate(1);
                break;
            default:
                break;
        }
    }
}
