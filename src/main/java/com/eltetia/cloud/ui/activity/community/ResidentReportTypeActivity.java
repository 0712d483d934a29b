/*
 * Shows the event-reporting choice screen: the back arrow closes it, one entry only shows a toast,
 * and the other opens ResidentReportActivity unless the launching intent set "isCreate" to true,
 * in which case a toast asks the user to complete their housing details first.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.ToastUtil;

/**
 * 居民报备事件选择界面
 */
public class ResidentReportTypeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read once from the "isCreate" extra in onCreate, keeping false when the extra is absent.
     */
    boolean isCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_report_type);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView title = findViewById(R.id.hometitle_name);
        title.setText("事件报备");

        findViewById(R.id.esdata_rela2).setOnClickListener(this);
        findViewById(R.id.esdata_rela3).setOnClickListener(this);

        isCreate = getIntent().getBooleanExtra("isCreate", isCreate);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.esdata_rela2:
                ToastUtil.showToast("暂无其他事件报备");
                break;
            case R.id.esdata_rela3:
                // A true flag blocks the report screen, and false opens it.
                if (isCreate) {

                    ToastUtil.showToast("请先完善您的房屋信息，再进行事件报备！");
                } else {
                    startActivity(new Intent(this, ResidentReportActivity.class));
                }

                break;

        }
    }
}
