/*
 * Hub screen for message-notification settings: it restores five switches from shared preferences
 * and, on each tap, sends that one setting to the server and saves the switch state locally.
 * onClick sets category to a number per switch (0, 1, 3, 5 or 6), updates the matching flag field,
 * then calls postSetting, which sends every flag field at once. Flags changed by earlier taps in
 * the same visit go out again with their last values, and untouched ones go as 0. Turning
 * new-message notification off hides the content, card and group-setting rows. Two rows open
 * MainMsgReciceTimeSetActivity and GroupMsgNoticeActivity.
 */
package com.eltetia.cloud.ui.activity.setting.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.SettingConrtract;
import com.eltetia.cloud.utils.ToastUtil;

public class MainNoticeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by each switch branch just before postSetting and left at its last value between taps.
     */
    private int category;
    /**
     * Flags are sent inverted from the checkbox: 0 when checked, 1 when unchecked, except all-day
     * do-not-disturb and vibrate, which are 1 when checked (as SettingPresenter reads them). setup and
     * groupId are never assigned here and go out as 0.
     */
    private int newNotice, showContents, allDayExempts, shock, voice, setup;
    private long groupId;
    /**
     * Sent as the literal string "null" from this screen; the period itself is set on
     * MainMsgReciceTimeSetActivity.
     */
    private String exemptingStartTime = "null";
    private String exemptingEndTime = "null";

    /**
     * Names follow the layout ids switcher_01, 02, 04, 06 and 07; there is no 03 or 05 switch
     * here.
     */
    private CheckBox imageView01, imageView02, imageView04, imageView06, imageView07;
    private View groupSettingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mian_notice);
        initView();
    }

    public void initView() {
//        <!--    标题+返回    -->
        ((TextView) findViewById(R.id.hometitle_name)).setText("消息通知");
        TextView titleLeft = (TextView) findViewById(R.id.hometitle_fanhui);
        titleLeft.setText(getString(R.string.callback)); // 返回
        titleLeft.setOnClickListener(this);
//        <!--   开关  -->
//        imageView01 , 新消息通知
        imageView01 = (CheckBox) findViewById(R.id.switcher_01);
        imageView01.setOnClickListener(this);
        imageView01.setChecked(SharedPreferencesControl.getNewMsgSetting(this));
        groupSettingView = findViewById(R.id.group_msg_set_btn);
        // Rows are shown or hidden from the stored new-message state so they match before any tap;
        // onClick repeats the same toggling.
        if (imageView01.isChecked()) {
            findViewById(R.id.notice_show_content).setVisibility(View.VISIBLE);
            findViewById(R.id.card_notice_01).setVisibility(View.VISIBLE);
            findViewById(R.id.card_notice_02).setVisibility(View.VISIBLE);
            groupSettingView.setVisibility(View.VISIBLE);
        } else {
            groupSettingView.setVisibility(View.GONE);
            findViewById(R.id.notice_show_content).setVisibility(View.GONE);
            findViewById(R.id.card_notice_01).setVisibility(View.GONE);
            findViewById(R.id.card_notice_02).setVisibility(View.GONE);
        }


        //        imageView02 , 通知显示消息内容
        imageView02 = (CheckBox) findViewById(R.id.switcher_02);
        imageView02.setOnClickListener(this);
        imageView02.setChecked(SharedPreferencesControl.getMsgContentState(this));
//        群消息设置
        groupSettingView.setOnClickListener(this);
//        免打扰时间段设置
        findViewById(R.id.notice_time_set_view).setOnClickListener(this);

        //        imageView04 , 全天免打扰
        imageView04 = (CheckBox) findViewById(R.id.switcher_04);
        imageView04.setOnClickListener(this);
        imageView04.setChecked(SharedPreferencesControl.getMsgNoticeState(this));

        //        imageView06  振动
        imageView06 = (CheckBox) findViewById(R.id.switcher_06);
        imageView06.setOnClickListener(this);
        imageView06.setChecked(SharedPreferencesControl.getMsgVibrateState(this));

        //        imageView07 声音
        imageView07 = (CheckBox) findViewById(R.id.switcher_07);
        imageView07.setOnClickListener(this);
        imageView07.setChecked(SharedPreferencesControl.getMsgNoticeVoiceState(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.switcher_01) { // 新消息通知
            category = 0;
            // A CheckBox flips its checked state before its click listener runs, so isChecked here
            // is already the new state.
            if (imageView01.isChecked()) {
                newNotice = 0;
                findViewById(R.id.notice_show_content).setVisibility(View.VISIBLE);
                findViewById(R.id.card_notice_01).setVisibility(View.VISIBLE);
                findViewById(R.id.card_notice_02).setVisibility(View.VISIBLE);
                groupSettingView.setVisibility(View.VISIBLE);
            } else {
                newNotice = 1;
                groupSettingView.setVisibility(View.GONE);
                findViewById(R.id.notice_show_content).setVisibility(View.GONE);
                findViewById(R.id.card_notice_01).setVisibility(View.GONE);
                findViewById(R.id.card_notice_02).setVisibility(View.GONE);
            }
            // The request is sent before the preference is written, and the preference is written
            // whatever the response, so a failed request still leaves the switch and stored state
            // changed.
            postSetting();
            SharedPreferencesControl.setNewMsgSetting(this, imageView01.isChecked());
        } else if (id == R.id.switcher_02) {  //通知显示消息内容
            category = 1;
            if (imageView02.isChecked()) {
                showContents = 0;

            } else {
                showContents = 1;
            }
            postSetting();
            SharedPreferencesControl.setMsgContentState(MainNoticeActivity.this, imageView02.isChecked());
        } else if (id == R.id.notice_time_set_view) {   //免打扰时间段
            // The time-period screen opens only while all-day do-not-disturb is off; this reads
            // the checkbox, which matches the stored value after each tap.
            if (imageView04.isChecked()) {    //先关闭全天免打扰按钮
                ToastUtil.showToast("请先关闭全天免打扰");
            } else {
                startActivity(new Intent(MainNoticeActivity.this, MainMsgReciceTimeSetActivity.class));
            }
        } else if (id == R.id.switcher_04) {
            // For example, after unchecking new-message notification and then checking all-day
            // do-not-disturb, this request carries category 3 with newNotice 1 and allDayExempts
            // 1.
            category = 3;
            if (imageView04.isChecked()) {
                allDayExempts = 1;

            } else {
                allDayExempts = 0;
            }
            postSetting();
            SharedPreferencesControl.setMsgNoticeState(MainNoticeActivity.this, imageView04.isChecked());
        } else if (id == R.id.switcher_06) {  //振动
            category = 5;
            if (imageView06.isChecked()) {
                shock = 1;

            } else {
                shock = 0;
            }
            postSetting();
            SharedPreferencesControl.setMsgVibrateState(MainNoticeActivity.this, imageView06.isChecked());

        } else if (id == R.id.switcher_07) {  //声音
            category = 6;
            if (imageView07.isChecked()) {
                voice = 0;
            } else {
                voice = 1;
            }
            postSetting();
            SharedPreferencesControl.setMsgNoticeVoiceState(MainNoticeActivity.this, imageView07.isChecked());
        } else if (id == R.id.hometitle_fanhui) { // 返回
            MainNoticeActivity.this.finish();
        } else if (id == R.id.group_msg_set_btn) { //群消息设置
            startActivity(new Intent(this, GroupMsgNoticeActivity.class));
        }
    }

    public void postSetting() {
        // A new SettingConrtract is built per call; the toast shows only on status code 0, and
        // nothing reverts the switch on other outcomes.
        new SettingConrtract().msgSetting(category, newNotice, showContents, allDayExempts, exemptingStartTime, exemptingEndTime, shock, voice, setup, groupId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("保存成功");
                }
            }
        });
    }

}
