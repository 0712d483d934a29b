/*
 * Lets the user pick a start and end date and, only when currency type is 0, at most one
 * record-type tag, then hands these back to the calling screen as a result. Dates are kept as
 * yyyyMMdd strings built from Calendar fields with two-digit padding by format. onCreate must read
 * currency_type before initView binds the views, and initRecordType must run after both because it
 * fills those views and branches on the type. Tag selection is shared state in checkEdId and
 * findType, written by each tag's click listener and by refrenceType, which repaints every tag.
 * Search checks that the end is not before the start and returns result code 1 with the Start, End
 * and Find_type extras.
 */
package com.eltetia.cloud.ui.activity.wallet;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WallletBillSelectorActivity extends BaseActivity implements View.OnClickListener {

    TextView startTimeTv;
    TextView endTimeTv;
    int year, month, day;
    boolean isStart;
    String startTime, endTime;
    private FlowLayout flowLayout;
    String[] recordTypes;
    /**
     * checkEdId is the index of the highlighted tag and findType the index returned as Find_type;
     * -1 in both means no type is chosen.
     */
    int checkEdId = -1;
    int findType = -1;
    /**
     * 0 builds and shows the tag row; any other value hides it, so findType stays -1.
     */
    private int currencyType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walllet_bill_selector);
        currencyType = getIntent().getIntExtra("currency_type", 0);
        initView();
        initRecordType();
    }

    public void initRecordType() {
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH);//date代表月份时是从0开始计数的
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        recordTypes = getResources().getStringArray(R.array.record_type_strings);
        // Month is zero-based, so month 2 and day 5 give "0305" after the year, matching the
        // yyyyMMdd pattern used when searching.
        startTimeTv.setText(year + format(month + 1) + format(day));
        endTimeTv.setText(year + format(month + 1) + format(day));
        // Both ends default to today, so searching without opening a picker returns a one-day
        // range.
        startTime = year + format(month + 1) + format(day);
        endTime = year + format(month + 1) + format(day);
        if (currencyType == 0) {
            flowLayout.setVisibility(View.VISIBLE);
            // One tag is added per entry of record_type_strings, so a child's index in flowLayout
            // equals its array index, which refrenceType relies on.
            for (int i = 0; i < recordTypes.length; i++) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.bill_selector_item, null);
                textView.setTextColor(ContextCompat.getColor(this, R.color.black));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(20, DisplayUtils.px2dp(this, 20), DisplayUtils.px2dp(this, 20), 20);
                textView.setLayoutParams(layoutParams);
                textView.setText(recordTypes[i]);
                textView.setTag("1");
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // findType is set before refrenceType runs so it knows which tag to
                        // highlight.
                        findType = finalI;
                        // Tapping the highlighted tag again clears the selection and repaints only
                        // that tag.
                        if (checkEdId == finalI) {
                            checkEdId = -1;
                            findType = -1;
                            textView.setTextColor(Color.parseColor("#000000"));
                            textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                        } else
                            refrenceType();
                    }
                });
                flowLayout.addView(textView);
            }
        } else
            flowLayout.setVisibility(View.GONE);
    }

    /**
     * Walks every child, highlights the one at findType and records it in checkEdId, and resets
     * all others, so at most one tag looks selected; every child is cast to TextView.
     */
    public void refrenceType() {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            TextView textView = (TextView) flowLayout.getChildAt(i);
            if (findType == i) {
                checkEdId = i;
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            } else {
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            }
        }
    }

    public void initView() {
        ((TextView) findViewById(R.id.hometitle_name)).setText("筛选");
        // Bound here because initRecordType, called next, writes today's date into them.
        startTimeTv = findViewById(R.id.start_time_tv);
        endTimeTv = findViewById(R.id.end_time_tv);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.start_time_view).setOnClickListener(this);
        findViewById(R.id.end_time_view).setOnClickListener(this);
        TextView searchBtn = findViewById(R.id.search_record_btn);
        searchBtn.setBackground(new CommonShapeDrawable.Builder().setRadius(10).
                setBackgroundColor(Color.parseColor("#f7a880")).create());
        searchBtn.setOnClickListener(this);
        // Must be bound before initRecordType adds tags to it.
        flowLayout = findViewById(R.id.record_type_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.start_time_view:
                // isStart tells the shared date callback which field to update.
                isStart = true;
                initTimeDialog();
                break;

            case R.id.end_time_view:
                isStart = false;
                initTimeDialog();
                break;

            case R.id.search_record_btn:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                try {
                    Date start = sdf.parse(startTime);
                    Date end = sdf.parse(endTime);
                    // Equal dates pass, so a single day is allowed.
                    if (end.getTime() >= start.getTime()) {
                        Intent intent = new Intent();
                        intent.putExtra("Start", startTime);
                        intent.putExtra("End", endTime);
                        intent.putExtra("Find_type", findType);
                        // Result code is the literal 1, not RESULT_OK, so the caller must test for
                        // 1.
                        setResult(1, intent);
                        finish();
                    } else
                        ToastUtil.showToast("结束时间不能早与开始时间");
                } catch (ParseException e) {
                    // On a parse failure nothing is returned and the screen stays open.
                    e.printStackTrace();
                }
                break;
        }
    }

    public void initTimeDialog() {
        // The picker always opens at today's year, month and day fields, set in initRecordType,
        // not at a date picked earlier; the callback's parameters shadow those fields.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (isStart) {
                    startTime = year + format(month + 1) + format(dayOfMonth);
                    startTimeTv.setText(startTime);
                } else {
                    endTime = year + format(month + 1) + format(dayOfMonth);
                    endTimeTv.setText(endTime);
                }
            }
        }, year, month, day);//月份是从零开始
        datePickerDialog.show();
    }

    /**
     * Pads to two digits: 7 becomes "07", while 12 or longer stays unchanged.
     */
    private String format(int num) {
        String padded = "" + num;
        if (padded.length() == 1) {
            padded = "0" + padded;
        }
        return padded;
    }
}
