/*
 * Filter screen for the profit record list. The user picks a start date, an end date and one of
 * three profit choices, and the search button returns them to the caller. The two date labels open
 * BirthDayCheckDialog pickers, whose callbacks write the chosen string back into both the field
 * and the label. The three choice labels behave as a single-choice group: each tap sets type and
 * restyles all three, so only the picked label is filled. Leaving through the back button returns
 * no data.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FenrunProfitCheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * profit1, profit2 and profit3 are the all_tv, no_profit_tv and profit_tv labels, in that
     * order.
     */
    private TextView startTimeTv, endTimeTv, profit1, profit2, profit3;
    /**
     * initView replaces both values with today's date before any listener can fire, so the result
     * never carries these initial strings.
     */
    private String startTime = "null", endTime = "null";
    /**
     * The selected choice is sent back as type: -1 for all_tv, 0 for no_profit_tv and 1 for
     * profit_tv. It starts at -1 to match the all label, which initView highlights.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenrun_profit_check);
        // The listeners and default dates must be in place before the user can interact, so all
        // setup happens here in onCreate.
        initView();
    }

    private void initView() {
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("筛选");
        findViewById(R.id.search_tv).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        startTimeTv = findViewById(R.id.start_time_tv);
        endTimeTv = findViewById(R.id.end_time_tv);
        profit1 = findViewById(R.id.all_tv);
        profit2 = findViewById(R.id.no_profit_tv);
        profit3 = findViewById(R.id.profit_tv);
        profit1.setOnClickListener(this);
        profit2.setOnClickListener(this);
        profit3.setOnClickListener(this);
        startTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        Date date = new Date();
        // Dates are kept as text with a four-digit year, a two-digit month and a two-digit day
        // joined by hyphens, which is also the form the caller receives.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dataStr = simpleDateFormat.format(date);
        // Both ends of the range start on today, so searching without touching the pickers filters
        // a single day.
        startTime = dataStr;
        endTime = dataStr;
        startTimeTv.setText(dataStr);
        endTimeTv.setText(endTime);
        // The initial look matches type -1: the all label gets white text on the filled drawable,
        // and the other two get black text on outlined ones.
        profit1.setTextColor(ContextCompat.getColor(this, R.color.white));
        profit2.setTextColor(ContextCompat.getColor(this, R.color.black));
        profit3.setTextColor(ContextCompat.getColor(this, R.color.black));
        // Selected style: a rounded rectangle filled with #ff5e00, with a 5 dp corner radius
        // converted to pixels and no stroke.
        Drawable background = new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setBackgroundColor(Color.parseColor("#ff5e00"))
                .create();
        profit1.setBackground(background);
        // Unselected style: a white fill with a stroke of width 2 in recoer_play_progress_color
        // and the same corner radius. Each label gets its own drawable instance.
        Drawable background2 = new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setBackgroundColor(Color.parseColor("#ffffff"))
                .setStrokeColors(new int[]{ContextCompat.getColor(this, R.color.recoer_play_progress_color)})
                .setStrokeWidth(2)
                .create();
        profit2.setBackground(background2);
        Drawable background3 = new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setBackgroundColor(Color.parseColor("#ffffff"))
                .setStrokeColors(new int[]{ContextCompat.getColor(this, R.color.recoer_play_progress_color)})
                .setStrokeWidth(2)
                .create();
        profit3.setBackground(background3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.search_tv:
                // Search returns whatever startTime, endTime and type hold at this moment, under
                // the keys startTime, endTime and type.
                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("type", type);
                // FenrunRecordActivity reads the extras only when the result code is 0X1. The back
                // button finishes without setResult, so the caller gets RESULT_CANCELED (0) with
                // no data and keeps its current filter.
                setResult(0X1, intent);
                finish();
                break;
            case R.id.start_time_tv:
                // The callback receives year, month and day as numbers plus a formatted string.
                // Only the string is kept, and it is written both to the field that will be
                // returned and to the label.
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        startTime = dataStr;
                        startTimeTv.setText(startTime);
                    }
                });
                break;
            case R.id.end_time_tv:
                // Works the same way as the start picker but writes endTime. The two dates are
                // stored independently of each other.
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        endTime = dataStr;
                        endTimeTv.setText(endTime);
                    }
                });
                break;
            // Each choice case sets type first and then restyles all three labels, so whichever
            // label was selected before is reset without being tracked.
            case R.id.all_tv:
                type = -1;
                profit1.setTextColor(ContextCompat.getColor(this, R.color.white));
                profit2.setTextColor(ContextCompat.getColor(this, R.color.black));
                profit3.setTextColor(ContextCompat.getColor(this, R.color.black));
                // Fresh drawables are built on every tap rather than reused from initView.
                Drawable background = new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5))
                        .setBackgroundColor(Color.parseColor("#ff5e00"))
                        .create();
                profit1.setBackground(background);
                Drawable background2 = new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5))
                        .setBackgroundColor(Color.parseColor("#ffffff"))
                        .setStrokeColors(new int[]{ContextCompat.getColor(this, R.color.recoer_play_progress_color)})
                        .setStrokeWidth(2)
                        .create();
                profit2.setBackground(background2);
                Drawable background3 = new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5))
                        .setBackgroundColor(Color.parseColor("#ffffff"))
                        .setStrokeColors(new int[]{ContextCompat.getColor(this, R.color.recoer_play_progress_color)})
                        .setStrokeWidth(2)
                        .create();
                profit3.setBackground(background3);
                break;
            case R.id.no_profit_tv:
                // Example: tapping the no-profit label sets type to 0 and gives that label white
                // text on the filled drawable, while the other two get black text and outlined
                // drawables.
                type = 0;
                profit1.setTextColor(ContextCompat.getColor(this, R.color.black));
                profit2.setTextColor(ContextCompat.getColor(this, R.color.white));
                profit3.setTextColor(ContextCompat.getColor(this, R.color.black));
                Drawable background1 = new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5))
                        .setBackgroundColor(Color.parseColor("#ffffff"))
                        .setStrokeColors(new int[]{ContextCompat.getColor(this, R.color.recoer_play_progress_color)})
                        .setStrokeWidth(2)
                        .create();
                profit1.setBackground(background1);
                Drawable background4 = new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5))
                        .setBackgroundColor(Color.parseColor("#ff5e00"))
                        .create();
                profit2.setBackground(background4);
                Drawable background5 = new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5))
                        .setBackgroundColor(Color.parseColor("#ffffff"))
                        .setStrokeColors(new int[]{ContextCompat.getColor(this, R.color.recoer_play_progress_color)})
                        .setStrokeWidth(2)
                        .create();
                profit3.setBackground(background5);
                break;
            case R.id.profit_tv:
                // After this tap, pressing search returns type 1 together with the currently shown
                // dates.
                type = 1;
                profit1.setTextColor(ContextCompat.getColor(this, R.color.black));
                profit2.setTextColor(ContextCompat.getColor(this, R.color.black));
                profit3.setTextColor(ContextCompat.getColor(this, R.color.white));
                Drawable background6 = new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5))
                        .setBackgroundColor(Color.parseColor("#ffffff"))
                        .setStrokeColors(new int[]{ContextCompat.getColor(this, R.color.recoer_play_progress_color)})
                        .setStrokeWidth(2)
                        .create();
                profit1.setBackground(background6);
                Drawable background7 = new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5))
                        .setBackgroundColor(Color.parseColor("#ffffff"))
                        .setStrokeColors(new int[]{ContextCompat.getColor(this, R.color.recoer_play_progress_color)})
                        .setStrokeWidth(2)
                        .create();
                profit2.setBackground(background7);
                Drawable background8 = new CommonShapeDrawable.Builder()
                        .setRadius(DisplayUtils.dp2px(this, 5))
                        .setBackgroundColor(Color.parseColor("#ff5e00"))
                        .create();
                profit3.setBackground(background8);
                break;
        }
    }
}
