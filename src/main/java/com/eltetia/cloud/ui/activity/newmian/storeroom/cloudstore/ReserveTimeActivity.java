/*
 * Sets up the reservation time screen. It has a title bar with a back button and a visible 保存
 * button, a tappable row for choosing the time, a cancel-reservation button and a label for the
 * chosen date. Back finishes the activity. Tapping the row builds a BirthDayCheckDialog whose
 * callback writes the picked date into the label.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;

/**
 * Function: 预约时间
 */
public class ReserveTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui, text_title, hometitle_qita, btn_cancelreserve, reservetime;

    private LinearLayout reservetime_linear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_reservetime);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("预约时间");

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("保存");
        hometitle_qita.setVisibility(View.VISIBLE);//显示"保存"
        hometitle_qita.setOnClickListener(this);

        reservetime_linear = (LinearLayout) findViewById(R.id.reservetime_linear);
        reservetime_linear.setOnClickListener(this);
        btn_cancelreserve = (TextView) findViewById(R.id.btn_cancelreserve);
        btn_cancelreserve.setOnClickListener(this);

        // The label that the date dialog's callback writes into; it has no click listener of its
        // own.
        reservetime = (TextView) findViewById(R.id.reservetime);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.reservetime_linear:
                BirthDayCheckDialog checkDialog = new BirthDayCheckDialog(ReserveTimeActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dateStr) {
                        // Joins year, month and day with hyphens, passing month and day through
                        // DateFormatUtils.formatStr first.
                        reservetime.setText(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day));
                    }
                });

                break;
        }
    }
}
