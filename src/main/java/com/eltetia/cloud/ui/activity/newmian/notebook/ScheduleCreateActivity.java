/*
 * Lets the user create a schedule note or edit one passed in as the "NoteBook" extra. onCreate
 * first fills the views with today's date and the current time. It then overwrites them from the
 * extra when present, and the presence of that note decides edit mode throughout. A time dialog
 * rebuilds alarmTime and a wheel popup picks the remind type into alert and alertname. The title's
 * confirm button checks the content and alarmTime, builds a JSON body and sends it through
 * changeRecord when editing or createNotePad when new. Status 0 broadcasts a home refresh and
 * closes the screen.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ScheduleTimeDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description:新建日程
 */

public class ScheduleCreateActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

	private TextView hometitle_fanhui;
	private TextView hometitle_name;
	private TextView hometitle_qita;

	private EditText edit_schedule;
	private TextView tip_date;
	private TextView tip_editdate;
	private RelativeLayout settime_rela;
	private TextView alert_time;
	private RelativeLayout alert_rela;
	private TextView alert_text;

	private PopupWindow popupAlert;
	private View alert_popu;
    private TextView alert_popuconfirm_cancel;
    private TextView alert_popuconfirm_submit;
    private WheelView alert_populistview;

    /**
     * Today's date as yyyy.MM.dd, used for the date labels and handed to the time dialog.
     */
    private String nowDate;
    /**
     * Today's date as yyyyMMdd digits; parsed into thisDateId, which is sent with every save, even
     * in edit mode.
     */
    private String datetime;
    long thisDateId;
    /**
     * Stays null for a new note until a time is picked, which blocks saving; in edit mode it
     * starts as the stored alarm time.
     */
    String alarmTime;
	NoteBookBean noteBook;

	/**
	 * initView must run before setEditInfo, because setEditInfo writes into the views initView
	 * looks up and replaces its today-based defaults.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_schedule);
		initView();
		setEditInfo();
	}

	public void setEditInfo(){
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			noteBook=(NoteBookBean) getIntent().getExtras().getSerializable("NoteBook");
		}
		if(noteBook==null){
			return;
		}
		edit_schedule.setText(AtUtils.huanhangZhengze(noteBook.getContent()));

		// The stored alarm time is expected as "yyyy-MM-dd HH:mm:ss", so index 0 is the date and
		// index 1 the time with seconds.
		String[]  calendaR2=noteBook.getAlarmTime().split(" ");
		tip_date.setText(calendaR2[0]);
		tip_editdate.setText(calendaR2[0]);
		alert_time.setText(calendaR2[1]);

		// Keeping the stored alarm time lets a save without touching the time reuse it. Picking a
		// time instead rebuilds it on the date shown here.
		alarmTime=noteBook.getAlarmTime();
		// The remind type is used as an index into SpecialCalendar.schealert, so it must lie
		// within that array.
		alert=noteBook.getRemindType();
		alertname = SpecialCalendar.schealert[alert];
		alert_text.setText(alertname);
	}

	public void initView() {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		datetime = df.format(date);
		// Example: digits yyyyMMdd become a single long with the same digits, sent as thisDateId.
		thisDateId=Long.parseLong(datetime);
		SimpleDateFormat s1 = new SimpleDateFormat("yyyy.MM.dd");
		try {
			// Re-parses the yyyyMMdd text only to reformat it with dots for display.
			Date tartDateStr = df.parse(datetime);
			nowDate = s1.format(tartDateStr);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		SimpleDateFormat d = new SimpleDateFormat("HH:mm");
		Calendar calendar = Calendar.getInstance();
		// The default time label is the current hour and minute as HH:mm.
		String str=d.format(new Date(calendar.getTimeInMillis()));
		hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
		hometitle_fanhui.setOnClickListener(this);
		hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("日程");

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);
        hometitle_qita.setVisibility(View.VISIBLE);

		edit_schedule = (EditText) findViewById(R.id.edit_schedule);
		tip_date = (TextView) findViewById(R.id.tip_date);
		tip_date.setText(nowDate);
		settime_rela = (RelativeLayout) findViewById(R.id.settime_rela);
        settime_rela.setOnClickListener(this);

        tip_editdate = (TextView) findViewById(R.id.tip_editdate);
        tip_editdate.setText(nowDate);
		alert_time = (TextView) findViewById(R.id.alert_time);
		alert_time.setText(str);
		alert_rela = (RelativeLayout) findViewById(R.id.alert_rela);
        alert_rela.setOnClickListener(this);
		alert_text = (TextView) findViewById(R.id.alert_text);

		// The popup content is inflated once here and reused by the PopupWindow that initAlertPopu
		// creates on first open.
		alert_popu = getLayoutInflater().inflate(R.layout.alert_pop, null);
		alert_populistview = (WheelView) alert_popu.findViewById(R.id.alert_populistview);
		alert_popuconfirm_cancel = (TextView) alert_popu.findViewById(R.id.alert_popuconfirm_cancel);
        alert_popuconfirm_submit = (TextView) alert_popu.findViewById(R.id.alert_popuconfirm_submit);
        alert_popuconfirm_cancel.setOnClickListener(this);
        alert_popuconfirm_submit.setOnClickListener(this);
        alert_populistview.addChangingListener(this);
        alert_populistview.setVisibleItems(0);
        alert_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, SpecialCalendar.schealert));
        // alert and alertname start from the wheel's current item, so a new note has a remind type
        // even if the popup is never opened.
        alert = alert_populistview.getCurrentItem();
        alertname = SpecialCalendar.schealert[alert];
	}

	public void setNoteditInfo() {
		// An empty field is rejected; text of only spaces or line breaks still passes.
		if (edit_schedule.length() < 1) {
            ToastUtil.showToast("日程内容还未编辑哦~");
			return;
		}
		String content = AtUtils.faboHuanhangZhengze(edit_schedule.getText().toString());
        if(alarmTime==null){
            ToastUtil.showToast("请设置提醒时间");
            return;
        }

        JSONObject object=new JSONObject();
        try {
            // The id is sent only in edit mode, matching the choice of changeRecord below.
            if(noteBook!=null){
                object.put("id",noteBook.getId());
            }
            Log.e("setNoteditInfo--",""+thisDateId);
            object.put("userId",SharedPreferencesControl.getInstance().getUserId());
            object.put("addType",0);
            object.put("thisDateId", thisDateId);
            object.put("content",content);
            object.put("alarmTime",alarmTime);
            object.put("remindType",alert);
            object.put("imgUrls","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(noteBook!=null){
            new MainHomePresenter().changeRecord(object, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    // Any status other than 0 leaves the screen open with the entered data.
                    if (model.getStatusCode() == 0) {
                        sendBroadcast(new Intent("licheng.broadcast.action.home_note_refrence"));
                        finish();
                    }
                }
            });
        }else{
             new MainHomePresenter().createNotePad(object, new BaseCallBack<BaseResponse>() {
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
	}

    /**
     * Left-pads a single digit with zero, e.g. 7 becomes "07" while 12 stays "12".
     */
    private String format(int x) {
        String s = "" + x;
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }

	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.alert_popuconfirm_cancel:
                setPopuDismiss(popupAlert);
                break;
            case R.id.alert_popuconfirm_submit:
                // alert was already updated while the wheel scrolled. Submit keeps it and copies the
                // name to the label. Any other dismissal (cancel, outside tap, back) restores alert
                // and the wheel in onDismiss to their values when the popup opened.
                alertOnOpen = alert;
                setPopuDismiss(popupAlert);
                alert_text.setText(alertname);
                break;
            case R.id.alert_rela:
                initAlertPopu();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                setNoteditInfo();
                break;
            case R.id.settime_rela:
            {

                new ScheduleTimeDialog(ScheduleCreateActivity.this, nowDate, new ScheduleTimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int hour, int minute, String timeStr) {
                        // The label now shows HH:mm and is read back on the next line to build the
                        // alarm time.
                        alert_time.setText(format(hour)+":"+format(minute));
                        //yyyyMMdd HH:mm:ss 转为 yyyy-MM-dd HH:mm:ss
                        String s=(noteBook!=null?noteBook.getAlarmTime().split(" ")[0]:String.valueOf(thisDateId))+" "+(alert_time.getText().toString())+":00";
                        SimpleDateFormat formatter = new SimpleDateFormat(noteBook!=null?"yyyy-MM-dd HH:mm:ss":"yyyyMMdd HH:mm:ss");
                        //把传入的字符串转换为Date对象
                        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {
                            Date date1 = formatter.parse(s);
                            String format = s1.format(date1);
                            // Only a successful parse updates alarmTime; on failure it keeps its
                            // previous value. A new note's date is always today, so a time earlier
                            // than now gives a reminder that NoteTimer never starts.
                            alarmTime=format;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
                break;
        }
	}

	/**
	 * Index into SpecialCalendar.schealert, sent as remindType; onChanged updates it while the
	 * wheel scrolls.
	 */
	int alert = 0;
	/**
	 * The remind type as it was when the popup opened; onDismiss restores alert to it.
	 */
	int alertOnOpen = 0;
    protected String alertname;
	/**
	 * Creates the popup once and reuses it. Each open takes a new snapshot of alert, dims the
	 * activity window to 40% alpha and shows the popup at the bottom. The dismiss listener undoes
	 * the dimming and rolls alert back to the snapshot.
	 */
	private void initAlertPopu() {
        if (popupAlert == null) {
            popupAlert = new PopupWindow(alert_popu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        alertOnOpen = alert;
        popupAlert.setFocusable(true);
        popupAlert.setOutsideTouchable(true);
        // The literal is zero, so the background is fully transparent; a background drawable lets
        // outside taps and the back key dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0000000000);
        popupAlert.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The title view serves only as the anchor that supplies the window; placement comes from
        // the gravity.
        popupAlert.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupAlert.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // After a submit, alertOnOpen already equals alert, so this leaves the choice in
                // place; otherwise it reverts it and the wheel.
                alert = alertOnOpen;
                alertname = SpecialCalendar.schealert[alert];
                alert_populistview.setCurrentItem(alert);
            }
        });
    }

	/**
	 * @Title setPopuDismiss
	 * @Description 设置popupwindow消失
	 * @param popu
	 *            void
	 */
	private void setPopuDismiss(PopupWindow popu) {
		// The popup is null until the remind row has been tapped once; dismiss() then fires the
		// onDismiss listener above.
		if (popu != null) {
			popu.dismiss();
		}
	}

	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the remind wheel is handled; the wheel is compared by identity.
		if (wheel == alert_populistview) {
			alert = alert_populistview.getCurrentItem();
			alertname = SpecialCalendar.schealert[alert];
		}
	}
}
