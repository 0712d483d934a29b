/*
 * Shows the review management menu and opens a separate management screen for each tapped row.
 * onCreate titles the page, looks up each row and registers this activity as its click listener.
 * onClick switches on the view id and starts the matching activity. The two hotel rows share one
 * target screen, as do the two seat rows, and each pair differs only in the number it passes.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.ESAuditingListActivity;
import com.eltetia.cloud.ui.activity.homeblog.GradeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChildrenManageListActivity;
import com.eltetia.cloud.ui.activity.homestep.hourlyworker.HourlyManageListActivity;
import com.eltetia.cloud.ui.activity.setting.certification.CertificationListActivity;

//审核管理页面

public class AuditingManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvBack, mTvtitle;

    /**
     * These rows are kept only so that listeners can be registered on them in onCreate.
     */
    private RelativeLayout manage_rela5, manage_rela6, childrenmanage_rela;
    private RelativeLayout certification_rela, setting_rela111, setting_rela112, setting_rela113, setting_rela114;
    private RelativeLayout setting_rela115;
    private RelativeLayout lvyou_rela, dingzuo_rela;
    private RelativeLayout setting_rela117;
    private RelativeLayout setting_rela118;//教师
    private RelativeLayout setting_rela119;//律师
    private RelativeLayout setting_rela20;//送礼管理
    private RelativeLayout setting_rela21;//钟点工
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditingmanage);
        mTvBack = (TextView) findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = (TextView) findViewById(R.id.hometitle_name);
        mTvtitle.setText("审核管理");

        manage_rela5 = (RelativeLayout) findViewById(R.id.manage_rela5);
        manage_rela5.setOnClickListener(this);
        manage_rela6 = (RelativeLayout) findViewById(R.id.manage_rela6);
        manage_rela6.setOnClickListener(this);
        childrenmanage_rela=(RelativeLayout)findViewById(R.id.childrenmanage_rela);
        childrenmanage_rela.setOnClickListener(this);
        certification_rela = (RelativeLayout) findViewById(R.id.certification_rela);
        certification_rela.setOnClickListener(this);
        setting_rela111 = (RelativeLayout) findViewById(R.id.setting_rela111);
        setting_rela111.setOnClickListener(this);
        setting_rela112 = (RelativeLayout) findViewById(R.id.setting_rela112);
        setting_rela112.setOnClickListener(this);
        setting_rela113 = (RelativeLayout) findViewById(R.id.setting_rela113);
        setting_rela113.setOnClickListener(this);
        setting_rela114 = (RelativeLayout) findViewById(R.id.setting_rela114);
        setting_rela114.setOnClickListener(this);
        setting_rela115 = (RelativeLayout) findViewById(R.id.setting_rela115);
        setting_rela115.setOnClickListener(this);

        dingzuo_rela = (RelativeLayout) findViewById(R.id.dingzuo_rela);
        dingzuo_rela.setOnClickListener(this);
        lvyou_rela = (RelativeLayout) findViewById(R.id.lvyou_rela);
        lvyou_rela.setOnClickListener(this);

        // This row is registered without a field; onClick still matches it by its id.
        findViewById(R.id.setting_rela116).setOnClickListener(this);//审核医院

        setting_rela117 = (RelativeLayout) findViewById(R.id.setting_rela117);
        setting_rela117.setOnClickListener(this);
        setting_rela118 = (RelativeLayout) findViewById(R.id.setting_rela118);
        setting_rela118.setOnClickListener(this);
        setting_rela119 = (RelativeLayout) findViewById(R.id.setting_rela119);
        setting_rela119.setOnClickListener(this);
        setting_rela20 = (RelativeLayout) findViewById(R.id.setting_rela20);
        setting_rela20.setOnClickListener(this);
        setting_rela21 = (RelativeLayout) findViewById(R.id.setting_rela21);
        setting_rela21.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Declared once for the two hotel branches, which add an extra before starting the screen.
        Intent intent;
        // Each case maps one row id to one screen; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.manage_rela5:
                startActivity(new Intent(AuditingManageActivity.this,
                        GradeBlogActivity.class));
                break;
            case R.id.manage_rela6:
                startActivity(new Intent(AuditingManageActivity.this,
                        ESAuditingListActivity.class));
                break;
            case R.id.childrenmanage_rela:
                startActivity(new Intent(AuditingManageActivity.this,
                        ChildrenManageListActivity.class));
                break;
            case R.id.certification_rela:
                startActivity(new Intent(AuditingManageActivity.this,
                        CertificationListActivity.class));
                break;
            // Both seat rows go through SeatManageListActivity.go, this one with 1 and the next
            // with 3.
            case R.id.lvyou_rela:
                SeatManageListActivity.go(1,AuditingManageActivity.this);
                break;
            case R.id.dingzuo_rela:
                SeatManageListActivity.go(3,AuditingManageActivity.this);
                break;
            // Both hotel rows open HotelManageListActivity and differ only by the int extra
            // "type", 0 here and 2 for setting_rela112.
            case R.id.setting_rela111:
                intent = new Intent(AuditingManageActivity.this,
                        HotelManageListActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.setting_rela112:
                intent = new Intent(AuditingManageActivity.this,
                        HotelManageListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.setting_rela113:
                startActivity(new Intent(AuditingManageActivity.this,
                        KitchenManageListActivity.class));
                break;
            case R.id.setting_rela115:
                startActivity(new Intent(AuditingManageActivity.this,
                        ActionAuditingListActivity.class));
                break;
            case R.id.setting_rela116:
                startActivity(new Intent(AuditingManageActivity.this,
                        HospitalManageActivity.class));
                break;
            // setting_rela114 is handled after setting_rela116 here; case order does not affect
            // which branch a click takes.
            case R.id.setting_rela114:
                startActivity(new Intent(AuditingManageActivity.this,
                        SFBusinessManageListActivity.class));
                break;
            case R.id.setting_rela117:
                startActivity(new Intent(AuditingManageActivity.this,
                        GiftMallManageListActivity.class));
                break;
            case R.id.setting_rela118:
                startActivity(new Intent(AuditingManageActivity.this,
                        TeacherManageListActivity.class));
                break;
            case R.id.setting_rela119:
                startActivity(new Intent(AuditingManageActivity.this,
                        LawyerManageListActivity.class));
                break;
            // setting_rela20 opens the gift business list, while setting_rela117 opens the
            // separate gift mall list.
            case R.id.setting_rela20:
                startActivity(new Intent(AuditingManageActivity.this,
                        GiftBusinessManageListActivity.class));
                break;
            case R.id.setting_rela21:
                startActivity(new Intent(AuditingManageActivity.this,
                        HourlyManageListActivity.class));
                break;
        }
    }
}
