/*
 * Collects one travel route (departure and arrival places and days, a transport type and its
 * detail) and hands it back to the caller as a single comma-joined string. The two day fields are
 * filled only through date-picker callbacks, which also store the year, month and day numbers. The
 * transport comes from a pick dialog that stores its list position in carId and swaps the detail
 * field's hint. Submitting first checks that every field is filled, then rejects a departure day
 * later than the arrival day. Only then does it put the string on the launching intent under
 * "line_str" with result code 20 and close.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.PickDialog;
import com.eltetia.cloud.view.dialog.PickDialogListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ResidentCircuitActivity extends BaseActivity implements View.OnClickListener {

    TextView commmitBtn;
    TextView travelType, travelName, startTime, endTime;
    EditText startCity, endCity;
    PickDialog pickDialog;
    private String setOutLon;//出发时经度
    private String setOutLat;//出发时纬度
    private String arriveLon;//到达时经度
    private String arriveLat;//到达时纬度
    /**
     * Transport labels shown in the pick dialog; the chosen position is what carId stores, and
     * carTypeHint below is indexed by that same position, so both arrays must keep nine entries in
     * matching order; ResidentDetailActivity keeps an identical list to turn the stored number
     * back into a label.
     */
    String[] carTypes = {"火车", "飞机", "地铁", "客车", "公交", "出租车", "轮船", "自驾", "其他"};
    String[] carTypeHint = {"车次  （如：D1010）", "航班  （如：海航HU7782）", "线路号（如：15号线", "车牌号 （如：京A12345）"
            , "公交线路（如：1路）", "车牌号（如：京B12345）", "轮船名称或编号 （如：东风号）", "车牌号（如：京A12345）", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_circuit);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.hometitle_name)).setText("新增线路");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        commmitBtn = (TextView) findViewById(R.id.commit_btn);
        commmitBtn.setOnClickListener(this);

        travelType = (TextView) findViewById(R.id.travel_type);
        travelType.setOnClickListener(this);

        travelName = (TextView) findViewById(R.id.car_name);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        startCity = (EditText) findViewById(R.id.start_city);
        endCity = (EditText) findViewById(R.id.end_city);

        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        startCity.setOnClickListener(this);
        endCity.setOnClickListener(this);

    }


    /**
     * Returns true only when all six inputs are present, checking them in screen order and
     * toasting on the first missing one; the transport counts as missing while carId is still -1.
     */
    private boolean isEmpTy() {
        if (TextUtils.isEmpty(startTime.getText())) {
            ToastUtil.showToast("请选择出发时间");
            return false;
        }
        if (TextUtils.isEmpty(startCity.getText())) {
            ToastUtil.showToast("请选择出发地");
            return false;
        }
        if (TextUtils.isEmpty(endTime.getText())) {
            ToastUtil.showToast("请选择到达时间");
            return false;
        }
        if (TextUtils.isEmpty(endCity.getText())) {
            ToastUtil.showToast("请选择到达地");
            return false;
        }

        if (carId < 0) {
            ToastUtil.showToast("请选择交通工具");
            return false;
        }

        if (TextUtils.isEmpty(travelName.getText())) {
            ToastUtil.showToast("请填写详细信息");
            return false;
        }

        return true;
    }

    /**
     * Stays -1 until an item is picked in the transport dialog; afterwards it holds that item's
     * position, 0 to 8.
     */
    private int carId = -1;

    @Override
    public void onClick(View v) {
        Intent firstIntent;
        switch (v.getId()) {
            case R.id.commit_btn:
                if (!isEmpTy()) {
                    return;
                }


                // Dates are parsed from the numbers the pickers stored, and the shown code sets
                // those numbers together with the matching text, so a filled day field always has
                // numbers behind it.
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                // If the first parse throws, neither date is reassigned and both keep the instants
                // they were created with, so the order check then compares two near-identical
                // creation times.
                Date date1 = new Date();
                Date date2 = new Date();
                try {
                    date1 = sdf.parse(year1 + "-" + DateFormatUtils.formatStr(month1) + "-" + DateFormatUtils.formatStr(day1));
                    date2 = sdf.parse(year2 + "-" + DateFormatUtils.formatStr(month2) + "-" + DateFormatUtils.formatStr(day2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only a strictly later departure is rejected and equal days pass; for example,
                // departure on day 5 and arrival on day 4 of the same month parse to a larger
                // first time and stop the submit.
                if (date1.getTime() > date2.getTime()) {
                    ToastUtil.showToast2("到达时间不能晚于出发时间");
                    return;
                }

                // Joins six fields in the order start place, start day, end place, end day,
                // transport index, detail; ResidentDetailActivity's list adapter reads this layout
                // by splitting on commas, expecting six parts and using parts 0, 2 and 4, so the
                // fields must not contain commas.
                String str = startCity.getText().toString() + "," + startTime.getText().toString() + ","
                        + endCity.getText().toString() + "," + endTime.getText().toString() + "," + carId + ","
                        + travelName.getText().toString();

                // Reuses the intent that started this screen as the result carrier, so the caller
                // gets back its own extras plus line_str.
                firstIntent = getIntent();
                firstIntent.putExtra("line_str", str);
                setResult(20, firstIntent);
                finish();
                break;
            case R.id.end_time:
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int y, int m, int d, String str) {
                        // Text and numbers are written together here, which is what lets the
                        // submit step parse year2, month2 and day2 once endTime is non-empty.
                        endTime.setText(y + "-" + DateFormatUtils.formatStr(m) + "-" + DateFormatUtils.formatStr(d));
                        year2 = y;
                        month2 = m;
                        day2 = d;
                    }
                });
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.start_time:
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int y, int m, int d, String str) {
                        // Same pairing as for the arrival day, feeding year1, month1 and day1.
                        startTime.setText(y + "-" + DateFormatUtils.formatStr(m) + "-" + DateFormatUtils.formatStr(d));
                        year1 = y;
                        month1 = m;
                        day1 = d;
                    }
                });
                break;
            case R.id.travel_type:
                showCarDialog();
                break;
        }

    }

    /**
     * Zero until the matching picker callback runs; the submit path reads them only after
     * validation has confirmed both day fields are filled.
     */
    int year1, month1, day1, year2, month2, day2;

    public void showCarDialog() {
        // The list comes from carTypes; on a pick, the position becomes carId and also selects the
        // matching hint, for example position 1 shows carTypeHint[1].
        pickDialog = new PickDialog(ResidentCircuitActivity.this, "交通工具选择", new PickDialogListener() {
            @Override
            public void onListItemClick(int position, String listContent) {
                carId = position;
                travelType.setText(listContent);
                travelName.setHint(carTypeHint[carId]);
            }

            @Override
            public void onListItemLongClick(int position, String listContent) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {

            }
        });

        // The dialog is shown before its window attributes are changed; the width is then set to
        // the full display width, and the list is filled last.
        pickDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = pickDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        pickDialog.getWindow().setAttributes(lp);
        pickDialog.initListViewData(Arrays.asList(carTypes));

    }


}
