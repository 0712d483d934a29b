/*
 * Shows an invite number built from the stored main-home bean: proType padded to two digits,
 * followed by houseNumber.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;

public class StoreInviteActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_invite);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView centerTv = findViewById(R.id.hometitle_name);
        centerTv.setText("邀请商家入驻");
        TextView invate_num_tv = findViewById(R.id.invate_num_tv);
        int protype = SharedPreferencesControl.getInstance().getmainhomeBean().getProType();
        // Values below 10 get a leading "0", so proType 7 with houseNumber "305" shows "07305",
        // while proType 12 shows "12305".
        String protpyeStr = protype < 10 ? "0" + protype : protype + "";
        invate_num_tv.setText(protpyeStr + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
    }
}
