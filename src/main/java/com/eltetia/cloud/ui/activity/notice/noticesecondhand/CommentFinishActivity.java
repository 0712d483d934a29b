/*
 * Shows a fixed screen after a comment is submitted, setting the title text. The activity
 * registers itself as the back view's listener, and a click on that view finishes it.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.MyOrderAdapter;

public class CommentFinishActivity extends BaseActivity implements  View.OnClickListener {
    private TextView hometitle_fanhui, hometitle_name,hometitle_qita;
    private RelativeLayout address_rela;
    private MyOrderAdapter orderadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentfinish);
        hometitle_fanhui=(TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("评价成功");

    }


    /**
     * Only the back view is registered here, so another clickable view needs both a
     * setOnClickListener call in onCreate and a case in this switch.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.hometitle_fanhui:
                finish();
                break;



        }
    }
}
