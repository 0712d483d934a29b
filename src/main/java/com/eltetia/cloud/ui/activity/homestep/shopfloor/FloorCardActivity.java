/*
 * Shows a card-and-voucher screen. onCreate sets the layout first and then calls init, which looks
 * up the title-bar views in that layout, so the two calls must stay in this order. init wires the
 * back control and sets the title text.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class FloorCardActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fscard);
        init();
    }

    private void init() {
        hometitle_fanhui=findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=findViewById(R.id.hometitle_name);
        hometitle_name.setText("卡券");
    }
    @Override
    public void onClick(View v) {
        // Only the back control is handled, closing this screen; clicks from any other view do
        // nothing.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
