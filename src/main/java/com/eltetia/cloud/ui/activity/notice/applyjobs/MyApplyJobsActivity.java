/*
 * Shows a job-seeking hub with four counters and five navigation targets. On creation it asks
 * ResumePresenter for the counts of the user id held in SharedPreferencesControl, and the answer
 * comes back later through numResume, which writes them into the four count views. Clicks either
 * finish the screen or open another screen. Two of those screens are started for a result so the
 * counts can be fetched again when they return.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.ResumeNumBean;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;

/**
 * 类描述：我的求职管理
 */
public class MyApplyJobsActivity extends BaseActivity implements View.OnClickListener, ResumeContract.numResumeView {
    private TextView hometitle_fanhui, hometitle_name, mycv_num,
            invited_num, applyrecord_num, whodownload_num;
    private RelativeLayout mycvrl_1, mycvrl_2, mycvrl_3, mycvrl_4;
    /**
     * Request codes let onActivityResult tell which screen returned; they only need to differ from
     * each other.
     */
    private int INPUT_CVLIST = 10000,ADD_NEWCVNUM=2000;
    private int orderCont0, orderCont1, orderCont2, orderCont3;
    private ResumePresenter resumenumPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myapplyjob);
        // The presenter must exist before findCountResume, because that call goes through it; the
        // counts arrive asynchronously in numResume.
        resumenumPre = new ResumePresenter(this);
        findCountResume();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的求职");
        mycvrl_1 = (RelativeLayout) findViewById(R.id.mycvrl_1);
        mycvrl_1.setOnClickListener(this);
        mycvrl_2 = (RelativeLayout) findViewById(R.id.mycvrl_2);
        mycvrl_2.setOnClickListener(this);
        mycvrl_3 = (RelativeLayout) findViewById(R.id.mycvrl_3);
        mycvrl_3.setOnClickListener(this);
        mycvrl_4 = (RelativeLayout) findViewById(R.id.mycvrl_4);
        mycvrl_4.setOnClickListener(this);
        mycv_num = (TextView) findViewById(R.id.mycv_num);
        invited_num = (TextView) findViewById(R.id.invited_num);
        applyrecord_num = (TextView) findViewById(R.id.applyrecord_num);
        whodownload_num = (TextView) findViewById(R.id.whodownload_num);
        View btn_publishcv = findViewById(R.id.btn_publishcv);
        btn_publishcv.setOnClickListener(this);
    }

    public void findCountResume() {
        // Every count request uses the stored user id, and the reply is delivered to numResume
        // rather than returned here.
        resumenumPre.Resumsenum(SharedPreferencesControl.getInstance().getUserId2());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.mycvrl_1://我建立的简历
                startActivityForResult(new Intent(this, MyCurriculumvitaeActivity.class), INPUT_CVLIST);
                break;
            case R.id.mycvrl_2://面试邀请
                startActivity(new Intent(this, InterviewListActivity.class));
                break;
            case R.id.mycvrl_3://求职记录
                Intent applyJobIntent = new Intent(this, ApplyRecordListActivity.class);
                // The record list receives identity 0 as an extra, which it reads to choose what
                // it shows.
                applyJobIntent.putExtra("identity", 0);
                startActivity(applyJobIntent);
                break;
            case R.id.mycvrl_4://谁下载过我的简历
                startActivity(new Intent(this, WhoDownLoadActivity.class));
                break;
            case R.id.btn_publishcv: //发布求职新简历
                startActivityForResult(new Intent(this, PublishFindJobsActivity.class), ADD_NEWCVNUM);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The CV list causes a recount only when it returns result code 1.
        if (requestCode == INPUT_CVLIST && resultCode == 1) {
            findCountResume();
        }
        // The publish screen causes a recount whatever result code it returns, including a cancel.
        if (requestCode==ADD_NEWCVNUM){
            findCountResume();
        }
    }

    //    计数的接口回调
    @Override
    public void numResume(ResumeNumBean bean) {
        // Each count is shown as plain decimal text with no formatting, so a count of 0 is shown
        // as 0.
        mycv_num.setText(String.valueOf(bean.getOrderCont0()));
        invited_num.setText(String.valueOf(bean.getOrderCont1()));
        applyrecord_num.setText(String.valueOf(bean.getOrderCont2()));
        whodownload_num.setText(String.valueOf(bean.getOrderCont3()));
    }
}
