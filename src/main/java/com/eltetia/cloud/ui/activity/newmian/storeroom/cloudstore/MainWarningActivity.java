/*
 * Displays the stock-warning screen with its counters and an add button that opens
 * WarningListActivity, while the title's back label closes the activity.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class MainWarningActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui,text_title,seting_num,warning_num,btn_addwarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainwarning);

        hometitle_fanhui=findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title=findViewById(R.id.hometitle_name);
        text_title.setText("预警补库存");

        seting_num=findViewById(R.id.seting_num);
        warning_num=findViewById(R.id.warning_num);

        btn_addwarning=findViewById(R.id.btn_addwarning);
        btn_addwarning.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            // The add button leaves this screen open beneath WarningListActivity, so returning
            // lands back here.
            case R.id.btn_addwarning:
                startActivity(new Intent(MainWarningActivity.this,WarningListActivity.class));
                break;
        }
    }
}
