/*
 * Shows one schedule note, passed as the "NoteBook" extra, with its date, time, content and remind
 * label. It also shows a live countdown to its reminder moment driven by NoteTimer. The edit
 * button forwards the same note to ScheduleCreateActivity and closes this screen. Delete asks for
 * confirmation, calls deleteRecordById, and on status 0 broadcasts a home refresh and closes. The
 * two switches only flip their tag between "0" and "1" and swap the background image.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;

import java.text.DecimalFormat;

/**
 *@Description:日程详情，显示并操作
 */

public class ScheduleDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView hometitle_fanhui;
	private TextView hometitle_name;
	private ImageSwitcher is_tip_switch;
	private ImageSwitcher is_tip_switch2;
	private TextView edit_btn;
	private TextView delete_btn;
    private TextView yearTv;
    private TextView dayTv;
    private TextView tipTv;
    private TextView content;
    private NoteBookBean noteBook;

    private final long second=1000;
    private final long minute=60000;
    private final long hour=3600000;
    private final long day=86400000;
    private long count;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_schedule_tip);
		initView();
	}

    /**
     * Seconds are shown with at least two integer digits and one decimal, e.g. 7.5 becomes "07.5".
     */
    DecimalFormat decimalFormat = new DecimalFormat("00.0");
    private TextView endTimeTv;

    /**
     * Labels indexed by remind type, in the same order as the lead times below, which match
     * NoteTimer's table; a remind type must be 0 to 4.
     */
    public static String[]  schealert = new String[] { "正点", "提前5分钟","提前15分钟",
            "提前30分钟", "提前1小时"};
    public static long[] schealertTemp = { 0,5*60*1000,15*60*1000,30*60*1000, 60*60*1000};

    public void initView() {
        // The screen needs the "NoteBook" extra; without extras this line throws before any view
        // is set up.
        noteBook= (NoteBookBean) getIntent().getExtras().getSerializable("NoteBook");
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("日程");
		is_tip_switch = (ImageSwitcher) findViewById(R.id.is_tip_switch);
        is_tip_switch.setOnClickListener(this);
		is_tip_switch2 = (ImageSwitcher) findViewById(R.id.is_tip_switch2);
        is_tip_switch2.setOnClickListener(this);
		edit_btn = (TextView) findViewById(R.id.edit_btn);
        edit_btn.setOnClickListener(this);
		delete_btn = (TextView) findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(this);

        yearTv = ((TextView) findViewById(R.id.tip_date));
        dayTv = ((TextView) findViewById(R.id.tip_time));
        tipTv = ((TextView) findViewById(R.id.tip_text));
        content = ((TextView) findViewById(R.id.editsch_content));
        endTimeTv = ((TextView) findViewById(R.id.sch_days));

        // The alarm time is expected as "date time", giving the date and time labels.
        String[] s = noteBook.getAlarmTime().split(" ");
        yearTv.setText(s[0]);
        dayTv.setText(s[1]);
        content.setText(AtUtils.huanhangZhengze(noteBook.getContent()));
        tipTv.setText(schealert[noteBook.getRemindType()]);
        count=schealertTemp[noteBook.getRemindType()];
        getReslutTime();
    }

    private void getDelete() {

        final Dialog dialog=new Dialog(this,R.style.Dialog);//自定义背景样式：Dialog
        View inflate = View.inflate(this, R.layout.head_delete_dialog, null);
        dialog.setContentView(inflate);
        TextView autoupdate_ok = (TextView) inflate.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("删除");
        TextView autoupdate_cancel = (TextView) inflate.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView autoupdate_text = ((TextView) inflate.findViewById(R.id.autoupdate_text));
        autoupdate_text.setText("确定要删除吗？");
        autoupdate_text.setGravity(Gravity.CENTER);

        autoupdate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItemInfo();
                dialog.dismiss();
            }
        });
        autoupdate_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The dialog width is fixed at 290 dp converted to pixels for this screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = Common.dip2px(this,290);
        dialog.getWindow().setAttributes(params);
    }

    public void deleteItemInfo(){
        new MainHomePresenter().deleteRecordById(SharedPreferencesControl.getInstance().getUserId(),noteBook.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    sendBroadcast(new Intent("licheng.broadcast.action.home_note_refrence"));
                    finish();
                }
            }
        });
    }

    public void onClick(View v) {
		switch (v.getId()) {
            case R.id.is_tip_switch:
                // Each switch needs a "0" or "1" tag from its layout; "0" flips to "1" with the
                // nor image, "1" flips back with the open image.
                if(is_tip_switch.getTag().toString().equals("0")){
                    is_tip_switch.setTag("1");
                    is_tip_switch.setBackgroundResource(R.mipmap.jsb_btn_nor_188);
                }
                else if(is_tip_switch.getTag().toString().equals("1")){
                    is_tip_switch.setTag("0");
                    is_tip_switch.setBackgroundResource(R.mipmap.jsb_btn_open_188);
                }
                break;
            case R.id.is_tip_switch2:
                if(is_tip_switch2.getTag().toString().equals("0")){
                    is_tip_switch2.setTag("1");
                    is_tip_switch2.setBackgroundResource(R.mipmap.jsb_btn_nor_188);
                }
                else if(is_tip_switch2.getTag().toString().equals("1")){
                    is_tip_switch2.setTag("0");
                    is_tip_switch2.setBackgroundResource(R.mipmap.jsb_btn_open_188);
                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Passes the same note into the create screen, which then runs in edit mode, and
            // closes this screen so it is not left behind.
            case R.id.edit_btn: {
                Intent intent = new Intent(this, ScheduleCreateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NoteBook", noteBook);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
                break;
            case R.id.delete_btn:
                getDelete();
                break;
		}
	}

    public void  getReslutTime(){
        // When the reminder moment has already passed, NoteTimer starts no timer, so neither
        // callback runs and the countdown view keeps its layout text.
        new NoteTimer(noteBook,ScheduleDetailActivity.this).setOnFinishListener(new NoteTimer.OnTimeFinishListener() {
            @Override
            public void onfinish() {
                endTimeTv.setText("已结束");
            }
            @Override
            public void onTick(long l) {
                setShowTime( l);
            }
        });
    }

    /**
     * Splits the remaining milliseconds into days, hours, minutes and fractional seconds. Example:
     * 90061500 ms gives day 1, hour 25 - 24 = 1, minute 1501 - 1440 - 60 = 1 and 61500 % 60000 /
     * 1000 = 1.5 s. That displays as 1天1时1分01.5秒.
     */
    public void setShowTime(long l){
        if(l<0){
            endTimeTv.setText("已结束");
            return;
        }
        // These locals hide the day and hour fields; the divisors are written out directly.
        long day=l/(24*60*60*1000);
        long hour=(l/(60*60*1000)-day*24);
        long min=((l/(60*1000))-day*24*60-hour*60);
        float s=(l%(60*1000))/1000.0f;
        String s1=String.valueOf(day)+"天"+String.valueOf(hour)+"时"+String.valueOf(min)+"分"+decimalFormat.format(s)+"秒";
        endTimeTv.setText(s1);
    }
}
