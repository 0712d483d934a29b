/*
 * Shown after a resume is created. One button goes on to CVManageActivity for the same "infoId",
 * the other opens FindWorkMainActivity. Both finish this screen, so back does not return to it.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class FinishCVActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitle_fanhui,hometitle_name;
    private TextView finishcv,findsamework;
    private long infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finishcv);
        // If the extra is missing, 0 is used and then forwarded to CVManageActivity.
        infoId = this.getIntent().getLongExtra("infoId", infoId);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        //名称
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("创建简历");
        finishcv = (TextView)findViewById(R.id.finishcv);
        finishcv.setOnClickListener(this);
        findsamework = (TextView)findViewById(R.id.findsamework);
        findsamework.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.finishcv:
                //进入简历管理
                Intent intent = new Intent(this,CVManageActivity.class);
                intent.putExtra("infoId", infoId);
                startActivity(intent);
                // Finishing here means back from the management screen skips this page.
                finish();
                break;
            case R.id.findsamework:
                startActivity(new Intent(this,FindWorkMainActivity.class));
                finish();
                break;
        }
    }
}
