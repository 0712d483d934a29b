/*
 * Drives repeated timed openings of TbSplashActivity. The start button picks a random target count
 * from the two input fields, records the day of the month, resets the step counter and opens the
 * splash screen, which adds one to the step each time it is created. When a "TbSplashActivity"
 * string event arrives, the screen shows the steps done and sets a one-shot alarm for 08:00 GMT+8
 * that broadcasts "cloud_AlarmManager". The receiver registered in onCreate turns that broadcast
 * into startTask, which picks a new count and opens the splash again after a random wait of 1 to
 * 29 minutes. onDestroy undoes the registrations and cancels any timer.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TbReadyActivity extends BaseActivity {
    private TextView startTv;
    private TextView textView2;
    /**
     * Uses the device's default time zone, while the alarm calendar is set to GMT+8, so the label
     * shows the alarm instant in device-local time.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private TextView textView;
    private SupportActivity.BaseBroadCase baseBroadCase;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tb_ready);
        // register(this) is paired with unregister(this) in onDestroy; onTabFinish carries the
        // @Subscribe annotation for these events.
        register(this);
        // The receiver is kept so onDestroy can unregister it. Its action matches the Intent
        // action the alarm uses in initAlarm.
        baseBroadCase = registerBroadcas(new String[]{"cloud_AlarmManager"});
        init();
    }

    private void init() {
        startTv = findViewById(R.id.start_btn);
        textView = findViewById(R.id.next_task);
        textView2 = findViewById(R.id.next_task2);
        startTv.setOnClickListener(view -> {
            if (resetAndPickCount()) {
                // Stores only the day of the month (1 to 31), not a full date.
                SharedPreferencesControl.setTbTime(this, new GregorianCalendar().get(Calendar.DAY_OF_MONTH));
                startActivity(new Intent(this, TbSplashActivity.class));
            }
        });
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabFinish(String reslut) {
        // Any other String event is ignored.
        if (reslut.equals("TbSplashActivity")) {
            startTv.setText("开始");
            textView2.setText("已执行:" + SharedPreferencesControl.getTbStep(this) + "次");
            initAlarm();
        }
    }

    /**
     * startTask sets this to 10 000 before it is used as the countdown's tick interval.
     */
    long timeIndex = 1000 * 60;

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        startTask();
    }

    private void initAlarm() {
        //AlarmManager的使用
        final AlarmManager alarmManager;
        PendingIntent pi;
        final Intent intent = new Intent("cloud_AlarmManager");
        // Request code 0 with the same action yields the same PendingIntent each time, so setting
        // the alarm again replaces the earlier one instead of adding a second.
        pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The time zone is set after the instant, so the fields are recomputed in GMT+8 and hour 8
        // means 08:00 GMT+8. For example, at 02:00 UTC (10:00 GMT+8), today's 08:00 has passed and
        // one day is added, which gives 00:00 UTC tomorrow.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // API 23 and up can fire while the device is idle, API 19 to 22 uses setExact, and older
        // versions use set. The alarm fires once, and the next one is set only after the next
        // onTabFinish.
        if (Build.VERSION.SDK_INT >= 23) {
            int type = AlarmManager.RTC_WAKEUP;
            long triggerAtTime = calendar.getTimeInMillis();
            alarmManager.setExactAndAllowWhileIdle(type, triggerAtTime,
                    pi);

        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        }
        textView.setText("定时：" + format.format(new Date(calendar.getTimeInMillis())));

    }

    private void startTask() {
        if (resetAndPickCount()) {
            // getTiems(1, 30) draws nextInt(29), so 0 to 28 plus 1 gives 1 to 29 whole minutes. A
            // draw of 4, for example, gives 5 minutes, or 300 000 ms.
            long limit = getTiems(1, 30);
            timeIndex = 10 * 1000;
            countDownTimer = new CountDownTimer(limit, timeIndex) {
                @Override
                public void onTick(long l) {
                    // Integer division truncates, so 119 000 ms shows as 1 minute. At 60 000 ms or
                    // below, seconds are shown instead.
                    if (l > 60000) {
                        startTv.setText("开始:（" + l / 60000 + "分钟）");
                    } else {
                        startTv.setText("开始:（" + l / 1000 + "秒）");
                    }
                }

                @Override
                public void onFinish() {
                    SharedPreferencesControl.setTbTime(TbReadyActivity.this, new GregorianCalendar().get(Calendar.DAY_OF_MONTH));
                    startActivity(new Intent(TbReadyActivity.this, TbSplashActivity.class));
                }
            }.start();
        }
    }

    /**
     * Resets the step and count, then stores a random count between the start and end fields.
     * nextInt needs a positive bound, so end must exceed start. The count falls in [s, e-1]; for
     * example s=3, e=6 gives 3, 4 or 5. Returns false, after a toast, when a field is not a number
     * or end does not exceed start.
     */
    private boolean resetAndPickCount() {
        // Step and count are reset before validation, so a call that fails still leaves both at 0.
        SharedPreferencesControl.setTbStep(this, 0);
        SharedPreferencesControl.setTbCount(this, 0);
        EditText etTv = findViewById(R.id.start_tv);
        EditText etTvEnd = findViewById(R.id.end_tv);
        int s;
        int e;
        try {
            s = Integer.parseInt(etTv.getText().toString());
            e = Integer.parseInt(etTvEnd.getText().toString());
        } catch (NumberFormatException ex) {
            ToastUtil.showToast("起始次数需要小于最大次数");
            return false;
        }
        if (e > s) {
            int offset = new Random().nextInt(e - s);
            SharedPreferencesControl.setTbCount(this, s + offset);
            return true;
        }
        ToastUtil.showToast("起始次数需要小于最大次数");
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (baseBroadCase != null) {
            unregisterReceiver(baseBroadCase);
        }
    }

    /**
     * end must be greater than start or nextInt throws. The result is start plus a draw from [0,
     * end - start), in whole minutes converted to milliseconds. The 1000L factor makes the
     * arithmetic long.
     */
    private long getTiems(int start, int end) {
        int random = new Random().nextInt(end - start);
        return (start + random) * 1000L * 60L;
    }
}
