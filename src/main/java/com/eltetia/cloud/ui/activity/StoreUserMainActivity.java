/*
 * Inflates activity_storeusermain as this screen's content and does nothing else; no views are
 * looked up and no listeners are set.
 */
package com.eltetia.cloud.ui.activity;

import android.os.Bundle;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class StoreUserMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeusermain);
    }
}
