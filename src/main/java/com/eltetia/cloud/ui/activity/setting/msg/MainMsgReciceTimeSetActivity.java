/*
 * Lets the user pick a do-not-disturb start and end time, save them, or clear them on the server.
 * Tapping either time field blanks it and builds a time dialog whose callback writes the picked
 * time, zero-padded as HH:mm, into that field. The confirm button reads both fields and refuses to
 * go on if either is unset. Otherwise it stores them in shared preferences and posts them to the
 * server with category 4, finishing the activity on a successful response. The title's right
 * button asks the server to clear the period and, on success, clears the stored times and
 * finishes.
 */
package com.eltetia.cloud.ui.activity.setting.msg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.SettingConrtract;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ScheduleTimeDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

public class MainMsgReciceTimeSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView startTimeTv;
    private TextView endTimeTv;
    /**
     * Hold the literal text "null" until the confirm button copies the field text into them;
     * postSetting sends whatever they hold.
     */
    private String startTime = "null";
    private String endTime = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_msg_recice_time_set);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.hometitle_name)).setText("设置免打扰时间段");
        TextView rightTv = (TextView) findViewById(R.id.hometitle_right);
        rightTv.setText("重置");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);

        startTimeTv = (TextView) findViewById(R.id.start_time);
        startTimeTv.setOnClickListener(this);
        endTimeTv = (TextView) findViewById(R.id.end_time);
        endTimeTv.setOnClickListener(this);
        TextView readABootTv = (TextView) findViewById(R.id.btn_ok);
        readABootTv.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .setRadius(DisplayUtils.dp2px(this, 5))
                .create());

        readABootTv.setOnClickListener(this);
        // 返回
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        // Fields start with the stored times; what these getters return when nothing is stored
        // decides whether confirm treats a field as unset.
        startTimeTv.setText(SharedPreferencesControl.getMsgNoticeStartTime(this));
        endTimeTv.setText(SharedPreferencesControl.getMsgNoticeEndTime(this));
    }

    /**
     * Takes the target field as a parameter so the one method serves both start and end; the
     * callback overwrites only that field.
     */
    public void initTImeDialog(final TextView timeTv) {
        ScheduleTimeDialog chooseTimeDialog = new ScheduleTimeDialog(MainMsgReciceTimeSetActivity.this, "选择时间", new ScheduleTimeDialog.CheckedCallBack() {
            @Override
            public void checkCall(int hour, int minute, String date) {
                // For hour 7 and minute 5 this writes "07:05".
                timeTv.setText(format(hour) + ":" + format(minute));

            }
        });
    }

    //  不足两位的，前面用0补上
    private String format(int hour) {
        String hourstr = hour + "";
        // Only a one-character value is padded: 7 gives "07" and 12 stays "12"; -5 has two
        // characters and is not padded.
        if (hourstr.length() == 1) {
            hourstr = "0" + hourstr;
        }
        return hourstr;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_time) { // 开始时间
            // The field is blanked before the dialog, so if no time is picked it stays empty and
            // confirm rejects it.
            startTimeTv.setText(null);
            initTImeDialog(startTimeTv);
        } else if (id == R.id.end_time) { // 结束时间
            endTimeTv.setText(null);
            initTImeDialog(endTimeTv);
        } else if (id == R.id.btn_ok) {
            startTime = startTimeTv.getText().toString();
            endTime = endTimeTv.getText().toString();
            // Both times must be set before saving; an empty field (never picked, or cleared by a
            // tap) and the literal string "null" of the field defaults count as unset.
            if (startTime.isEmpty() || startTime.equals("null") || endTime.isEmpty() || endTime.equals("null")) {
                ToastUtil.showToast("请先设置时间");
            } else {
                // Preferences are written before the request, so they keep the new times even when
                // the server call fails.
                SharedPreferencesControl.setMsgNoticeStartTime(MainMsgReciceTimeSetActivity.this, startTime);
                SharedPreferencesControl.setMsgNoticeEndTime(MainMsgReciceTimeSetActivity.this, endTime);
                postSetting();
            }
        } else if (id == R.id.hometitle_fanhui) { // 返回
            MainMsgReciceTimeSetActivity.this.finish();

        } else if (id == R.id.hometitle_right) {//清除时间段
            clearTime();
        } else if (id == R.id.title_right_btn) {

            // Clears both stored times and both fields locally, without contacting the server.
            SharedPreferencesControl.setMsgNoticeStartTime(MainMsgReciceTimeSetActivity.this, null);
            SharedPreferencesControl.setMsgNoticeEndTime(MainMsgReciceTimeSetActivity.this, null);
            startTimeTv.setText(null);
            endTimeTv.setText(null);

        }
    }

    private int category;
    /**
     * None of these is assigned in this class, so each goes out as 0.
     */
    private int newNotice, showContents, allDayExempts, shock, voice, setup;
    private long groupId;

    public void postSetting() {
        // Category 4 is sent with the two times just read from the fields.
        category = 4;
        new SettingConrtract().msgSetting(category, newNotice, showContents, allDayExempts, startTime, endTime, shock, voice, setup, groupId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("设置成功");
                    // The activity closes only on status code 0; otherwise it stays open with the
                    // chosen times still shown.
                    MainMsgReciceTimeSetActivity.this.finish();
                }
            }
        });
    }

    public void clearTime() {
        // The server clear comes first; stored times are erased and the activity closed only on
        // status code 0, so any other outcome leaves the stored times unchanged.
        new SettingConrtract().clearTime(new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    SharedPreferencesControl.setMsgNoticeStartTime(MainMsgReciceTimeSetActivity.this, null);
                    SharedPreferencesControl.setMsgNoticeEndTime(MainMsgReciceTimeSetActivity.this, null);
                    MainMsgReciceTimeSetActivity.this.finish();
                }
            }
        });
    }
}
