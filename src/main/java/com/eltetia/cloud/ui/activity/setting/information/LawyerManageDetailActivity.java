/*
 * Shows one lawyer's submitted details, passed in the intent under lawyerinfo, and lets the
 * reviewer approve or reject them. init reads the bean, fills the text fields and the certificate
 * image, and uses the bean's auditType to choose the status badge and the visible buttons. Button
 * taps go through onClick to AuditTypeupdate, which sends the decision to the server. On a zero
 * status code it redraws the badge and buttons and posts an EventBus string. Views created in init
 * are kept in fields because that network callback changes them later.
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
import com.eltetia.cloud.http.bean.LawyerauditBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LawyerManageDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView btn_checkok;
    private TextView btn_nocheck;
    private TextView btn_recheckok;
    /**
     * The entry under review. Its id is what AuditTypeupdate sends, and its image value feeds both
     * the thumbnail and the full-screen viewer.
     */
    private LawyerauditBean.LawyerInfoBean teacherinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachermanagedetail);
        init();

    }

    /**
     * Status text and badge are fields because both init and the audit callback update them.
     */
    private TextView reslutTv;
    private ImageView resu_im;
    private void init() {
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        teacherinfo = (LawyerauditBean.LawyerInfoBean) getIntent().getSerializableExtra("lawyerinfo");
        hometitle_name.setText(teacherinfo.getLvshiName());
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        resu_im = findViewById(R.id.resu_im);
        TextView name_tv = findViewById(R.id.name_tv);
        TextView sex_tv = findViewById(R.id.sex_tv);
        TextView age_tv = findViewById(R.id.age_tv);
        TextView card_tv = findViewById(R.id.card_tv);
        ImageView card_im = findViewById(R.id.card_im);
        card_im.setOnClickListener(this);
        reslutTv = findViewById(R.id.reslt_tv);
        if (teacherinfo != null) {
            name_tv.setText(teacherinfo.getLvshiName());
            // Sex code 1 shows 男; every other value, including 0 or an unknown code, shows 女.
            sex_tv.setText(teacherinfo.getSex() == 1 ? "男" : "女");
            // The bean's age value is passed through CaculateData.getAge, and the result is shown
            // as a number.
            age_tv.setText(String.valueOf(CaculateData.getAge(teacherinfo.getAge())));
            card_tv.setText(teacherinfo.getLvshiNumber() + "");
            card_im.setBackground(new CommonShapeDrawable.Builder()
                    .setBackgroundColor(Color.parseColor("#b6b6b6"))
                    .setRadius(2).create());
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
            // image. The 10 dp radius is converted to pixels for this screen's density.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + teacherinfo.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(),
                            new RoundedCorners(DisplayUtils.dp2px(this, 10f)))).into(card_im);

            btn_checkok = findViewById(R.id.btn_checkok);
            btn_checkok.setOnClickListener(this);
            btn_nocheck = findViewById(R.id.btn_nocheck);
            btn_nocheck.setOnClickListener(this);
            btn_recheckok = findViewById(R.id.btn_recheckok);
            btn_recheckok.setOnClickListener(this);
            // Bean status codes work as follows. 0 (pending) shows both decision buttons, and 1
            // (passed) shows only the re-review button. 2 (failed) shows both decision buttons
            // again, so a rejected entry can still be approved. Any other value leaves the badge,
            // text and buttons as the layout defines them.
            int auditType = teacherinfo.getAuditType();
            switch (auditType) {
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
     * The argument is a decision code, not the bean's status code: 0 approves and 1 rejects, while
     * in the bean 1 means passed and 2 failed. For example, tapping approve sends 0, and on
     * success the screen shows the passed badge, matching case 1 in init. The leading 7 is the
     * same fixed code the list screen sends.
     */
    private void AuditTypeupdate(final int auditType) {
        HotelHomeContract contract = new HotelHomeContract();
        contract.updateAuditType(7, auditType, teacherinfo.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // A non-zero status code leaves the screen unchanged, so the shown state keeps
                // matching the last confirmed one.
                if (model.getStatusCode()==0){
                    if (auditType==0){
                        reslutTv.setText("已通过");
                        btn_checkok.setVisibility(View.GONE);
                        resu_im.setImageResource(R.mipmap.tx_image_6035);
                        btn_nocheck.setVisibility(View.GONE);
                        btn_recheckok.setVisibility(View.VISIBLE);
                    }else if (auditType==1){
                        reslutTv.setText("未通过");
                        resu_im.setImageResource(R.mipmap.tx_image_6036);
                        btn_checkok.setVisibility(View.VISIBLE);
                        btn_nocheck.setVisibility(View.VISIBLE);
                        btn_recheckok.setVisibility(View.GONE);
                    }
                    // Posted only after a confirmed change, so subscribers listening for this
                    // exact string reload only when the server accepted the decision.
                    EventBus.getDefault().post("refence_list_hospital");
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
            case R.id.btn_checkok: //通过
                AuditTypeupdate(0);
                break;
            case R.id.btn_nocheck: //不通过
                AuditTypeupdate(1);
                break;
            // Re-reviewing an approved entry sends the reject code. This moves the entry to
            // failed, where both decision buttons come back.
            case R.id.btn_recheckok:
                AuditTypeupdate(1);
                break;
            // Opens the full-screen viewer at index 0 of a one-element list holding the stored
            // image value, without the host prefix that the thumbnail load adds.
            case R.id.card_im:
                List<String> s = new ArrayList<>();
                s.add(teacherinfo.getImgUrl());
                ImgScanHelper scanHelper = new ImgScanHelper(this, s, 0);
                scanHelper.show();
                break;
        }
    }
}
