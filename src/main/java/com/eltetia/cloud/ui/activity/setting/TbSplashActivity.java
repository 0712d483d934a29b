/*
 * Splash screen opened once per run. It shows the planned count from preferences and adds one to
 * the stored step counter each time it is created.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;

public class TbSplashActivity extends BaseActivity {
    FrameLayout rootLayout;
    TextView stepTv;
    TextView countTv;
    TextView timeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tb_splash);
        init();
    }

    private void init() {
        rootLayout = findViewById(R.id.root_view);
        countTv = findViewById(R.id.count_tv);
        stepTv = findViewById(R.id.num_tv);
        timeTv = findViewById(R.id.time_show);
        countTv.setText("计划执行" + SharedPreferencesControl.getTbCount(this) + "次");
        // Reads, increments and writes back the step, so each creation counts one run. A stored 2,
        // for example, shows "3" and stores 3. TbReadyActivity resets the step to 0 before it
        // starts runs.
        int step = SharedPreferencesControl.getTbStep(this);
        step += 1;
        stepTv.setText("当前执行" + step + "次");
        SharedPreferencesControl.setTbStep(this, step);
    }
}
