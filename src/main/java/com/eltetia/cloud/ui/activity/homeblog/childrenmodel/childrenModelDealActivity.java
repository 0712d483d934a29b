/*
 * Shows the youth-mode usage notice as a static page with a titled header. A back button in that
 * header closes the screen, and the activity has no other logic or state.
 */
package com.eltetia.cloud.ui.activity.homeblog.childrenmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class childrenModelDealActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.childrendeal_layout);
            TextView hometitle_name = findViewById(R.id.hometitle_name);
            hometitle_name.setText("儿童/青少年使用须知");
            findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

}
