/*
 * Shows one hourly-worker application that the launching Intent passes in as a serializable row,
 * fills the profile and health-certificate views from it, and lets the viewer change its audit
 * state. onCreate binds the views and calls showState with the row's current audit type. Only
 * after that does it hide all three buttons when isaudit is not 1, so this order decides who can
 * audit. A button click goes from onClick to auditTypeUpdate, which sends the request and, on
 * status code 0, calls showState again with the new state, so the screen updates without
 * reloading.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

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
import com.eltetia.cloud.http.bean.hourlyauditBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.ToastUtil;

/**
 * 钟点工审核详情（管理员）：显示申请人资料和健康证，通过 / 不通过（审核类型 9）。
 * info 为审核列表的一行，isaudit 为 1 时显示审核按钮。
 */
public class HourlyManageDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row from the caller's list; every view is filled from it once in onCreate, and its id
     * identifies the record in auditTypeUpdate.
     */
    private hourlyauditBean.hourlyInfoList info;
    /**
     * resultTv holds the state text; showState toggles the three buttons, so which ones appear
     * depends on the current audit type.
     */
    private TextView resultTv, btnCheckok, btnNocheck, btnRecheckok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_manage_detail_page);
        // The caller must put a hourlyauditBean.hourlyInfoList under "info"; the rest of onCreate
        // reads it directly.
        info = (hourlyauditBean.hourlyInfoList) getIntent().getSerializableExtra("info");
        // A missing extra defaults to 0, which counts as not allowed to audit, so the buttons are
        // hidden further down.
        int isaudit = getIntent().getIntExtra("isaudit", 0);
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText(info.getName());
        ImageView head = (ImageView) findViewById(R.id.iv_hourlymanage_head);
        // The cover path is appended to FileHttpHelper.qiniuHostUrl; the image is center-cropped
        // and then given corners with a 100 px radius.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getCoverCover())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100))).into(head);
        ((TextView) findViewById(R.id.tv_hourlymanage_name)).setText(info.getName());
        ((TextView) findViewById(R.id.tv_hourlymanage_sex)).setText(info.getSex() == 1 ? "男" : "女");
        ((TextView) findViewById(R.id.tv_hourlymanage_age)).setText(CaculateData.getAge(info.getBirthday()) + "岁");
        // The two type strings are joined with no separator, and a null part becomes empty; for
        // example "A" and null gives "A", and null and null gives an empty label.
        String type = (info.getWorkerType() == null ? "" : info.getWorkerType()) + (info.getArderType() == null ? "" : info.getArderType());
        ((TextView) findViewById(R.id.tv_hourlymanage_type)).setText(type);
        ((TextView) findViewById(R.id.tv_hourlymanage_speciality)).setText("特长：" + (info.getSpeciality() == null ? "无" : info.getSpeciality()));
        ImageView card = (ImageView) findViewById(R.id.iv_hourlymanage_card);
        // Without a health image path, the card view keeps its layout default instead of loading
        // the bare host URL.
        if (info.getHealthyImgUrl() != null) {
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + info.getHealthyImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(card);
        }
        resultTv = (TextView) findViewById(R.id.tv_hourlymanage_result);
        btnCheckok = (TextView) findViewById(R.id.btn_hourlymanage_checkok);
        btnNocheck = (TextView) findViewById(R.id.btn_hourlymanage_nocheck);
        btnRecheckok = (TextView) findViewById(R.id.btn_hourlymanage_recheckok);
        btnCheckok.setOnClickListener(this);
        btnNocheck.setOnClickListener(this);
        btnRecheckok.setOnClickListener(this);
        // This must run after the three buttons are found, because showState sets their
        // visibility.
        showState(info.getAuditType());
        // This runs after showState so that it overrides whatever showState made visible.
        if (isaudit != 1) {
            btnCheckok.setVisibility(View.GONE);
            btnNocheck.setVisibility(View.GONE);
            btnRecheckok.setVisibility(View.GONE);
        }
    }

    /**
     * 0 待审核、2 未通过：可通过或不通过；1 已通过：可重新审核（即不通过）
     */
    private void showState(int auditType) {
        // Type 1 leaves only the re-audit button; any other value, including unknown ones, shows
        // both pass and fail.
        if (auditType == 1) {
            resultTv.setText("已通过");
            btnCheckok.setVisibility(View.GONE);
            btnNocheck.setVisibility(View.GONE);
            btnRecheckok.setVisibility(View.VISIBLE);
        } else {
            // Only 2 reads as 未通过; 0 and every other value read as 待审核.
            resultTv.setText(auditType == 2 ? "未通过" : "待审核");
            btnCheckok.setVisibility(View.VISIBLE);
            btnNocheck.setVisibility(View.VISIBLE);
            btnRecheckok.setVisibility(View.GONE);
        }
    }

    /**
     * 参数为操作：0 通过，1 不通过
     */
    private void auditTypeUpdate(final int auditType) {
        // The first argument 9 is passed through unchanged; only the success path is handled here.
        new HotelHomeContract().updateAuditType(9, auditType, info.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // A nonzero status code leaves the screen as it was, so the old state text and
                // buttons stay.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("已审核");
                    // Maps the operation to the new state: operation 0 becomes state 1, and
                    // operation 1 becomes state 2. So re-auditing a passed worker ends in 未通过 with
                    // pass and fail shown again.
                    showState(auditType == 0 ? 1 : 2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            finish();
        } else if (id == R.id.btn_hourlymanage_checkok) {
            auditTypeUpdate(0);
        } else if (id == R.id.btn_hourlymanage_nocheck || id == R.id.btn_hourlymanage_recheckok) {
            auditTypeUpdate(1);
        }
    }
}
