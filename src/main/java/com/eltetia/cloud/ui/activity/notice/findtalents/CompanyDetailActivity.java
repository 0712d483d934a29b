/*
 * Shows one company's profile and, when the viewer owns it, lets them open the editor and reload
 * afterwards. onCreate reads the intent extras, binds the views and asks EnterprisePresenter for
 * the detail. The presenter answers through detailEnterprInter, which fills the text fields. The
 * edit button starts PublishCompanyInfoActivitiy for a result, and onActivityResult repeats the
 * same request when that screen returns the success code, so the page refreshes through the same
 * callback.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.CompanyDetailResponse;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.NoticeUtils;

public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener, EnterpriseContract.detailEnterprView{
    private EnterprisePresenter enterprdetailPre;
    private TextView hometitle_fanhui, hometitle_name, hometitle_qita;
    /**
     * companyId stays 0 unless findType is 0 in the launching intent; userId only decides whether
     * the edit button appears.
     */
    private long companyId,userId;
    /**
     * COMPANYINFO_Edit is the request code that onActivityResult matches as the literal 2000, so
     * both must change together.
     */
    private int findType,COMPANYINFO_Edit=2000;
    private TextView detail_companyname, detail_companynature, detail_companyscale, detail_companytype, detail_companyarea, detail_content;
    private CompanyDetailResponse companydetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companydetail);

        enterprdetailPre = new EnterprisePresenter(this);
        // Each getXxxExtra falls back to the field's current value, which is still the default 0
        // here, so a missing extra yields 0.
        userId = getIntent().getLongExtra("userId",userId);
        findType = getIntent().getIntExtra("findType",findType);
        if(findType == 0){
            companyId = getIntent().getLongExtra("companyId",companyId);
        }


        companydetail = new CompanyDetailResponse();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("企业信息");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        // The edit action is offered only when the profile's user matches the signed-in id stored
        // in SharedPreferencesControl; for anyone else the title's right slot is hidden.
        if(userId ==  SharedPreferencesControl.getInstance().getUserId2()){
            hometitle_qita.setVisibility(View.VISIBLE);
            hometitle_qita.setText("修改");
            hometitle_qita.setOnClickListener(this);
        }else{
            hometitle_qita.setVisibility(View.GONE);
        }

        detail_companyname = (TextView) findViewById(R.id.detail_companyname);
        detail_companynature = (TextView) findViewById(R.id.detail_companynature);
        detail_companyscale = (TextView) findViewById(R.id.detail_companyscale);
        detail_companytype = (TextView) findViewById(R.id.detail_companytype);
        detail_companyarea = (TextView) findViewById(R.id.detail_companyarea);
        detail_content = (TextView) findViewById(R.id.detail_content);

        // The request is sent after all views are bound, because the result callback writes
        // straight into them.
        Detailsenterprise();

    }

    public void Detailsenterprise(){
        enterprdetailPre.EnterpriseDetail(companyId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita://企业信息添加或修改
                    Intent intent = new Intent(this, PublishCompanyInfoActivitiy.class);
                    // The editor receives the same companyId this page loaded, plus the fixed mode
                    // values addType 1 and inputType 2.
                    intent.putExtra("infoId", companyId);
                    intent.putExtra("addType",1);
                    intent.putExtra("inputType", 2);
                    startActivityForResult(intent, COMPANYINFO_Edit);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2000:
                // Only result code 10000 from the editor triggers a reload; a back press or any
                // other code leaves the shown data as it is.
                if (resultCode == 10000) {
                    Detailsenterprise();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void detailEnterprInter(CompanyDetailResponse bean) {
        // A null response leaves both the views and companydetail unchanged.
        if(bean != null){
            companydetail = bean;
            detail_companyname.setText(bean.getCorporateName());
            // Nature, size and industry arrive as integer codes used directly as indexes into the
            // NoticeUtils label arrays, e.g. a nature code of 2 shows companynature[2].
            detail_companynature.setText(NoticeUtils.companynature[companydetail.getCompanyNature()]);
            detail_companyscale.setText(NoticeUtils.companysize[companydetail.getCompanySize()]);
            detail_companytype.setText(NoticeUtils.industry[companydetail.getIndustry()]);
            // The formatted address is also stored in the static ChatglobalDef.area, so other code
            // that reads that field sees this company's area after each load.
            ChatglobalDef.area = Common.formatNumToAddress2(companydetail.getJobProvince(), companydetail.getJobCity(), companydetail.getJobDistrict());
            detail_companyarea.setText(ChatglobalDef.area);
            detail_content.setText(companydetail.getCompanypProfile());
        }
    }
}
