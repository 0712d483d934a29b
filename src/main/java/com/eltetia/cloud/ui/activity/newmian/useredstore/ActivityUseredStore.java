/*
 * Sets the layout and a title bar reading 二货商城, whose left label 返回 closes the screen.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * @Description: 二货商城
 */
public class ActivityUseredStore extends BaseActivity implements View.OnClickListener {
    private TextView text_back, text_title;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置显示的布局
        setContentView(R.layout.activity_us);
    
        // The back label uses the shared title-bar id, which onClick matches to finish the
        // activity.
        text_back = (TextView) findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("二货商城");
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui: {
                ActivityUseredStore.this.finish();
            }
            break;
            // Only the back label uses this listener, so other ids are ignored.
            default:
                break;
        }
    }
}
