/*
 * Shows one physician's audit record, passed in the launching Intent under "hospitalBean", and
 * lets the user approve or reject it. init reads the bean and fills in the name, sex, age and
 * practice number. It also loads the record's image and uses getAuditType to pick the status icon,
 * the status text and which buttons show. onClick routes the buttons to AuditTypeupdate, which
 * sends the new status to the server. When the answer has status code 0, it redraws the views init
 * set up and posts the "refence_list_hospital" event for listening screens. The button and result
 * view fields are assigned in init, so init must run before any click reaches the callback.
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
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HospitalManageDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Deserialized record from the Intent, read by init, by the image viewer in onClick and by
     * AuditTypeupdate for the record id.
     */
    HospitalBean hospitalBean;
    private TextView btn_checkok,btn_nocheck,btn_recheckok;
    ImageView resltIm;
    TextView reslutTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_manage_detail);
        init();
    }

    private void init() {
        TextView hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hospitalBean=(HospitalBean)getIntent().getSerializableExtra("hospitalBean");
        hometitle_name.setText(hospitalBean.getPhysicianName());
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
         resltIm=(ImageView)findViewById(R.id.resu_im);
        TextView name_tv=(TextView)findViewById(R.id.name_tv);
        TextView sex_tv=(TextView)findViewById(R.id.sex_tv);
        TextView age_tv=(TextView)findViewById(R.id.age_tv);
        TextView card_tv=(TextView)findViewById(R.id.card_tv);
        ImageView card_im=(ImageView) findViewById(R.id.card_im);
        card_im.setOnClickListener(this);
        reslutTv=(TextView)findViewById(R.id.reslt_tv);
        if(hospitalBean!=null){
            name_tv.setText(hospitalBean.getPhysicianName());
            // A sex code of 1 shows 男 (male), and any other value shows 女 (female).
            sex_tv.setText(hospitalBean.getSex()==1?"男":"女");
            // The bean's age value is passed through CaculateData.getAge, and the returned number
            // is shown as text.
            age_tv.setText(String.valueOf(CaculateData.getAge(hospitalBean.getAge())));
            card_tv.setText(hospitalBean.getPracticeNumber()+"");
            CommonShapeDrawable commonShapeDrawable=new CommonShapeDrawable.Builder().setBackgroundColor(Color.parseColor("#b6b6b6")).setRadius(2).create();
            card_im.setBackground(commonShapeDrawable);
            // The image URL is the FileHttpHelper.qiniuHostUrl prefix plus the bean's relative
            // path. CenterCrop runs before RoundedCorners, so the 10 dp corners, converted to
            // pixels, are cut from the cropped image. The grey rounded drawable set above stays as
            // the background behind it.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl+hospitalBean.getImgUrl()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(DisplayUtils.dp2px(this,10)))).into(card_im);
            btn_checkok=(TextView)findViewById(R.id.btn_checkok);
            btn_checkok.setOnClickListener(this);
            btn_nocheck=(TextView)findViewById(R.id.btn_nocheck);
            btn_nocheck.setOnClickListener(this);
            btn_recheckok=(TextView)findViewById(R.id.btn_recheckok);
            btn_recheckok.setOnClickListener(this);
            // Status 0 (pending) and status 2 (rejected) show the approve and reject buttons and
            // hide re-review. Status 1 (approved) shows only the re-review button. Any other value
            // leaves the icon, text and buttons as the layout defines them.
            switch (hospitalBean.getAuditType()){
                case 0:
                    resltIm.setImageResource(R.mipmap.tx_image_6037);
                    reslutTv.setText("待审核");
                    btn_checkok.setVisibility(View.VISIBLE);
                    btn_nocheck.setVisibility(View.VISIBLE);
                    btn_recheckok.setVisibility(View.GONE);
                    break;
                case 1:
                    resltIm.setImageResource(R.mipmap.tx_image_6035);
                    reslutTv.setText("已通过");
                    btn_checkok.setVisibility(View.GONE);
                    btn_nocheck.setVisibility(View.GONE);
                    btn_recheckok.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    resltIm.setImageResource(R.mipmap.tx_image_6036);
                    reslutTv.setText("未通过");
                    btn_checkok.setVisibility(View.VISIBLE);
                    btn_nocheck.setVisibility(View.VISIBLE);
                    btn_recheckok.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_checkok:
                // Approve sends 0, and reject and re-review both send 1. AuditTypeupdate's
                // callback turns 0 into the approved display and 1 into the rejected display.
                AuditTypeupdate(0);
                break;
            case R.id.btn_nocheck:
            case R.id.btn_recheckok:
                AuditTypeupdate(1);
                break;
            case R.id.card_im:
                List<String> imgs=new ArrayList<>();
                // The viewer gets the bare relative path, without the host prefix used for the
                // thumbnail, and opens at index 0 of this one-item list.
                imgs.add(hospitalBean.getImgUrl());
                ImgScanHelper helper=new ImgScanHelper(this,imgs,0);
                helper.show();
                break;
        }
    }

    private void AuditTypeupdate(int auditType) {
        // The first argument is fixed at 6 for this screen, followed by the chosen auditType and
        // the record id taken from the bean.
        new HotelHomeContract().updateAuditType(6,auditType,hospitalBean.getId(),new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The screen changes only when the status code is 0. With any other code, the
                // views keep their previous state and nothing tells the user.
                if (model.getStatusCode() == 0) {
                  if(auditType==0){
                      reslutTv.setText("已通过");
                      btn_checkok.setVisibility(View.GONE);
                      resltIm.setImageResource(R.mipmap.tx_image_6035);
                      btn_nocheck.setVisibility(View.GONE);
                      btn_recheckok.setVisibility(View.VISIBLE);
                  }else if(auditType==1) {
                      reslutTv.setText("未通过");
                      resltIm.setImageResource(R.mipmap.tx_image_6036);
                      btn_checkok.setVisibility(View.VISIBLE);
                      btn_nocheck.setVisibility(View.VISIBLE);
                      btn_recheckok.setVisibility(View.GONE);
                  }
                  // Posted only after a successful update, so a screen subscribed to this string
                  // can reload its counts and rows.
                  EventBus.getDefault().post("refence_list_hospital");
                }
            }
        });
    }
}
