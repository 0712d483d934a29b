/*
 * Shows the activity audit menu: a title bar with a back control and three clickable rows. Each
 * row opens RecruitAuditingActivity with an int extra "selectionType" of 0, 1 or 2, so one screen
 * serves all three rows and only the extra tells them apart.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class ActionAuditingListActivity extends BaseActivity  implements View.OnClickListener {


    private TextView hometitle_fanhui,hometitle_name;//返回

    private RelativeLayout acauditing_rela1,acauditing_rela2,acauditing_rela3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actionauditinglist);
        hometitle_fanhui =findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name =findViewById(R.id.hometitle_name);
        // The title text is fixed here, so the shared title-bar layout serves this screen too.
        hometitle_name.setText("活动审核管理");


        acauditing_rela1 = findViewById(R.id.acauditing_rela1);
        acauditing_rela2 = findViewById(R.id.acauditing_rela2);
        acauditing_rela3 = findViewById(R.id.acauditing_rela3);
        // The activity itself is the listener for all three rows and the back control, so every
        // tap is routed through onClick by view id.
        acauditing_rela1.setOnClickListener(this);
        acauditing_rela2.setOnClickListener(this);
        acauditing_rela3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch but only given a target and an extra in the row
        // cases; the back case just finishes the activity.
        Intent intent = new Intent();

        switch(v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.acauditing_rela1:
                intent.setClass(ActionAuditingListActivity.this,RecruitAuditingActivity.class);
                intent.putExtra("selectionType", 0);
                startActivity(intent);
                break;
            case R.id.acauditing_rela2:
                intent.setClass(ActionAuditingListActivity.this,RecruitAuditingActivity.class);
                intent.putExtra("selectionType", 1);
                startActivity(intent);
                break;
            case R.id.acauditing_rela3:
                intent.setClass(ActionAuditingListActivity.this,RecruitAuditingActivity.class);
                intent.putExtra("selectionType", 2);
                startActivity(intent);
                break;
        }
    }
}
