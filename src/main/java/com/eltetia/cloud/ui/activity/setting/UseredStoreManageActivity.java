/*
 * Small menu screen titled "二货商城管理" whose two rows open UseredStoreActivity and
 * UseredClassfyActivity, while the title-bar back view finishes it.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.newmian.useredstore.UseredStoreActivity;

public class UseredStoreManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvBack, mTvtitle;

    private RelativeLayout useredmanage_rela, typemanage_rela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_useredmanage);
        mTvBack = findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = findViewById(R.id.hometitle_name);
        mTvtitle.setText("二货商城管理");

        useredmanage_rela = findViewById(R.id.useredmanage_rela);
        useredmanage_rela.setOnClickListener(this);

        typemanage_rela = findViewById(R.id.typemanage_rela);
        typemanage_rela.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Only the back view and the two rows are registered, so no other
        // id reaches this switch.
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.useredmanage_rela:
                Intent intent = new Intent(this, UseredStoreActivity.class);
                startActivity(intent);
                break;
            case R.id.typemanage_rela:
                Intent intent2 = new Intent(this, UseredClassfyActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
