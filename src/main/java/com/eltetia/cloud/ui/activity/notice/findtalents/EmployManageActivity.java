/*
 * Recruitment management hub for the current user, whose id comes from SharedPreferencesControl.
 * The chain runs ispublishState, then isEnterpriseIner, then recruitBabyCount, then
 * SuperviseInter, so the three counts are requested only after the enterprise check answers. Every
 * entry except the back title depends on companyId: while it is 0, a dialog offers to create an
 * enterprise; otherwise the matching screen opens, some with companyId and corporateName passed
 * along. Returning from the screen started with request code 10000 repeats the whole chain.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.IsPublishEnterprise;
import com.eltetia.cloud.http.bean.SuperviseNumResponse;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

public class EmployManageActivity extends BaseActivity implements View.OnClickListener, EnterpriseContract.isEnterpriseView, EnterpriseContract.SuperviseView {
    private RelativeLayout employrl_1, employrl_2, employrl_3, employrl_4, employrl_5;
    private TextView btn_findemployee, hometitle_name, employ_num1, employ_num2, employ_num;
    private TextView hometitle_fanhui;
    /**
     * Two presenter instances are kept: supervisePre is built with this activity as a
     * SuperviseView, and isEnterpPre is built with it as an isEnterpriseView.
     */
    private EnterprisePresenter supervisePre;
    /**
     * 0 means no enterprise is known. It changes only through the intent extra or a state-1 answer
     * in isEnterpriseIner, and every gated click tests it.
     */
    private long companyId;
    /**
     * Set only by a state-1 enterprise answer; until then it is null and is passed to the publish
     * screen as null.
     */
    private String corporateName;
    private EnterprisePresenter isEnterpPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employmange);
        // The casts choose the constructor overload, since this activity implements both contracts
        // and the call would otherwise be ambiguous.
        supervisePre = new EnterprisePresenter((EnterpriseContract.SuperviseView) this);
        isEnterpPre = new EnterprisePresenter((EnterpriseContract.isEnterpriseView) this);
        // The default is the field's current value, 0, so a missing extra leaves the enterprise
        // unknown until the check answers.
        companyId = getIntent().getLongExtra("companyId", companyId);
        hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText("招聘管理");

        employrl_1 = (RelativeLayout) findViewById(R.id.employrl_1);
        employrl_1.setOnClickListener(this);
        employrl_2 = (RelativeLayout) findViewById(R.id.employrl_2);
        employrl_2.setOnClickListener(this);
        employrl_3 = (RelativeLayout) findViewById(R.id.employrl_3);
        employrl_3.setOnClickListener(this);
        employrl_4 = (RelativeLayout) findViewById(R.id.employrl_4);
        employrl_4.setOnClickListener(this);
        employrl_5 = (RelativeLayout) findViewById(R.id.employrl_5);
        employrl_5.setOnClickListener(this);

        employ_num1 = (TextView) findViewById(R.id.employ_num1);
        employ_num2 = (TextView) findViewById(R.id.employ_num2);
        employ_num = (TextView) findViewById(R.id.employ_num);
        btn_findemployee = (TextView) findViewById(R.id.btn_findemployee);
        btn_findemployee.setOnClickListener(this);
        // Starts the chain; the counts are requested later, from the enterprise answer.
        ispublishState();
    }

    /**
     * 企业管理
     */
    public void recruitBabyCount() {
        // Called from isEnterpriseIner after every enterprise answer, so the counts refresh
        // whenever the check reruns.
        supervisePre.Enterprisemanage(SharedPreferencesControl.getInstance().getUserId2());
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_findemployee:
                // A companyId of 0 means no enterprise yet, so this and each entry below show the
                // create dialog instead of navigating.
                if (companyId == 0) {
                    setcreateDialog();
                } else {
                    intent = new Intent(EmployManageActivity.this, PublishEmploymentActivity.class);
                    intent.putExtra("infoId", -1);
                    intent.putExtra("addType", 0);
                    intent.putExtra("corporateName", corporateName);
                    intent.putExtra("companyId", companyId);
                    startActivity(intent);
                }
                break;
            case R.id.employrl_1:
                if (companyId == 0) {
                    setcreateDialog();
                } else {
                    intent = new Intent(EmployManageActivity.this, EmployCVListActivity.class);
                    intent.putExtra("companyId", companyId);
                    startActivity(intent);
                }
                break;
            case R.id.employrl_2:
                if (companyId == 0) {
                    setcreateDialog();
                } else {
                    intent = new Intent(EmployManageActivity.this, CompanyDownLoadCVActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.employrl_3:
                if (companyId == 0) {
                    setcreateDialog();
                } else {
                    intent = new Intent(EmployManageActivity.this, MainFindRecruitActivity.class);
                    intent.putExtra("companyId", companyId);
                    // Started for a result so that onActivityResult can rerun the enterprise check
                    // when this screen returns.
                    startActivityForResult(intent, 10000);
                }
                break;
            case R.id.employrl_4:
                if (companyId == 0) {
                    setcreateDialog();
                } else {
                    intent = new Intent(EmployManageActivity.this, EmployInfoListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.employrl_5:
                if (companyId == 0) {
                    setcreateDialog();
                } else {
                    intent = new Intent(EmployManageActivity.this, CompanyDetailActivity.class);
                    intent.putExtra("findType", 0);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10000 triggers the refresh; resultCode and data are ignored, so it runs
        // however that screen closed.
        if (10000 == requestCode) {
            ispublishState();
        }
    }


    /**
     * 判断是否创建企业
     */
    public void ispublishState() {
        isEnterpPre.IsPublishEnterpr(SharedPreferencesControl.getInstance().getUserId2());
    }

    private void setcreateDialog() {
        // Declared final so the anonymous listeners below can dismiss this same dialog.
        final CommonNotitleDialog createDialog = new CommonNotitleDialog(this);
        createDialog.setvisibility(true);
        createDialog.setcontexttxt("您还没有创建企业，请先创建企业再进行相关操作！");
        createDialog.setBtnok("去创建");
        createDialog.setBtncancel("取消");
        createDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the create screen does not change companyId here; it changes only on
                // the next enterprise check that returns state 1.
                Intent intent = new Intent(EmployManageActivity.this, PublishCompanyInfoActivitiy.class);
                intent.putExtra("infoId", -1);
                intent.putExtra("addType", 0);
                intent.putExtra("inputType", 1);
                startActivity(intent);
                createDialog.dismiss();
            }
        });
        createDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog.dismiss();
            }
        });
        createDialog.show();
    }

    @Override
    public void isEnterpriseIner(IsPublishEnterprise bean) {
        int state = bean.getState();
        // Any state other than 1 leaves companyId and corporateName untouched, so an id taken from
        // the intent survives a negative answer.
        if (state == 1) {
            companyId = bean.getCompanyId();
            corporateName = bean.getCorporateName();
        }
        // The counts are requested whatever the state was.
        recruitBabyCount();
    }


    @Override
    public void SuperviseInter(SuperviseNumResponse bean) {
        // Concatenating with an empty string turns each count into text; setText with a bare int
        // would be read as a resource id instead.
        employ_num1.setText("" + bean.getCont0());
        employ_num2.setText("" + bean.getCont1());
        employ_num.setText("" + bean.getCont2());
    }
}
