/*
 * Lets the user pick an optional date and time through two dialogs and returns them to the caller
 * as one string. Each dialog callback stores a zero-padded piece in mChooseDate or mChooseTime and
 * shows it. Pressing done runs checkCustoimTime to combine the pieces. Only when something was
 * chosen does it set RESULT_OK with the result under the "coutom_time" extra and close the screen.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.TimeDialog;

public class CustomTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private TextView mTvDate;
    private LinearLayout mLlDate;
    private TextView mTvTime;
    private LinearLayout mLlTime;

    /**
     * Both pieces start empty, and checkCustoimTime tests for emptiness to decide which ones were
     * chosen.
     */
    private String mChooseDate = "";
    private String mChooseTime = "";
    private String mCustomTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custiom_time);
        initView();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mHometitleRight.setVisibility(View.VISIBLE);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mLlDate = (LinearLayout) findViewById(R.id.ll_date);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mLlTime = (LinearLayout) findViewById(R.id.ll_time);

        mHometitleName.setText("自定义时间");
        mHometitleRight.setText("完成");
        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);
        mLlDate.setOnClickListener(this);
        mLlTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                if (checkCustoimTime()) {
                    Intent intent = new Intent();
                    intent.putExtra("coutom_time", mCustomTime);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.ll_date:
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        // Builds year-month-day with month and day padded to two digits, so month
                        // 3 and day 7 end in "-03-07".
                        mChooseDate = year+"-"+format(moth)+"-"+format(day);
                        mTvDate.setText(mChooseDate);
                    }
                }).setHwDateSelectedStyle();
                break;
            case R.id.ll_time:
                new TimeDialog(this, new TimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(String hour, String minute, String dataStr) {
                        // Hour and minute arrive as strings and are parsed, then padded, so "9"
                        // and "5" become "09:05"; parseInt throws if either is not a number.
                        mChooseTime = format(Integer.parseInt(hour))+":"+format(Integer.parseInt(minute));
                        mTvTime.setText(mChooseTime);
                    }
                }).setHwTimeSelectedStyle();
                break;
        }
    }

    /**
     * Combines the chosen pieces: with both, the date and time are joined by one space, and with
     * only one, that piece is used as it is. With neither chosen, mCustomTime keeps its earlier
     * value, which starts empty, so the method returns false and done does nothing.
     */
    public boolean checkCustoimTime() {
        if (!mChooseDate.isEmpty() && !mChooseTime.isEmpty()) {
            mCustomTime = mChooseDate + " " + mChooseTime;
        } else if (!mChooseDate.isEmpty()) {
            mCustomTime = mChooseDate;
        } else if (!mChooseTime.isEmpty()) {
            mCustomTime = mChooseTime;
        }
        return !mCustomTime.isEmpty();
    }

    /**
     * Left-pads single-digit numbers with a zero: 7 becomes "07" and 12 stays "12". A negative
     * single digit such as -5 already has two characters and stays "-5".
     */
    private String format(int num) {
        String number = num+"";
        if (number.length() == 1) {
            number = "0"+number;
        }
        return number;
    }
}
