/*
 * Counts down to a note's reminder moment and posts a status-bar notification when it arrives. The
 * reminder moment is the alarm time minus the lead time for the note's remind type. The
 * constructor computes that span and, if it is still positive, starts a CountDownTimer that ticks
 * every 500 ms. Ticks and the finish are passed on to the optional OnTimeFinishListener. On
 * finish, a notification is built whose tap opens ScheduleDetailActivity with the same note.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.utils.AtUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteTimer {
    /**
     * 距离定时结束的时间
     */

    long millisInFuture;//毫秒
    /**
     * 定时器每次间隔的时间
     */
    long countDownInterval = 500;//毫秒

    /**
     * Parses the alarm time as yyyy-MM-dd HH:mm:ss in the device's default time zone and subtracts
     * the current time. It then subtracts the lead for the remind type and starts a timer only
     * when the result is positive. If parsing fails, millisInFuture keeps its earlier value, which
     * is 0 on the first call, so nothing starts.
     */
    public void getTime(NoteBookBean noteBook) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(noteBook.getAlarmTime());
            long timestamp = date.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            millisInFuture =timestamp-currentTimeMillis;

            int i = noteBook.getRemindType();
            // 按提醒类型提前的毫秒数：正点、5分钟、15分钟、30分钟、1小时
            long [] timeStamps = new long[]{0, 5*60*1000, 15*60*1000,30*60*1000,1*60*60*1000};
            // The remind type indexes this table, so it must be 0 to 4. Example: an alarm one hour
            // away gives 3600000 ms; type 2 subtracts 900000, leaving 2700000 ms, or 45 minutes.
            millisInFuture =millisInFuture-timeStamps[i];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A reminder moment already reached or passed starts no timer, so neither listener
        // callback runs and no notification is posted.
        if(millisInFuture<=0){
            return;
        }
        // run() is called directly, so the timer is created and started on the calling thread,
        // which needs a Looper for CountDownTimer's Handler.
        new Runnable() {
            @Override
            public void run() {
                new BaseCountDownTimer(millisInFuture, countDownInterval).start();
            }
        }.run();
    }

    private NoteBookBean noteBook;
    private Context context;


    /**
     * The countdown starts inside the constructor. CountDownTimer delivers ticks through Handler
     * messages rather than inside start(), so a listener set right after construction on the same
     * thread still receives the first tick.
     */
    public NoteTimer(NoteBookBean noteBook, Context context) {
        this.context = context;
        this.noteBook = noteBook;
        getTime(noteBook);
    }

    class BaseCountDownTimer extends CountDownTimer {
        public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 定时过程，用于在activity中实现相应的更改UI方法
         */
        @Override
        public void onTick(long l) {
            if (onFinishListener != null) {
                onFinishListener.onTick(l);
            }
        }

        @Override
        public void onFinish() {
            // 定时完成时的处理
            if (onFinishListener != null) {
                onFinishListener.onfinish();
            }
            // The listener is told first, then the notification is posted; both happen only when
            // the full countdown has run.
            intiNotification();
        }
    }

    private OnTimeFinishListener onFinishListener;

    public interface OnTimeFinishListener{
        void onfinish();
        void onTick(long millisUntilFinished);
    }

    public void setOnFinishListener(OnTimeFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    private void intiNotification() {
        NotificationManager systemService = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context); //获取一个Notification构造器

// 设置手机状态栏的提示图标

        builder.setSmallIcon(R.mipmap.icon);

        builder.setTicker("日程提醒"); //设置状态栏提示文字

        builder.setWhen(System.currentTimeMillis()); //设置本地时间

        builder.setDefaults(Notification.DEFAULT_ALL);
        //使用默认的音乐铃声、默认震动、使用默认的灯光

        builder.setOngoing(true); //设置常驻通知

        if(noteBook!=null){
            builder.setContentText(AtUtils.huanhangZhengze(noteBook.getContent()));
        }else{
            builder.setContentText("你有新的日程该开始了");
        }

        builder.setContentTitle("日程到时间啦"); //设置标题

        // This replaces the DEFAULT_ALL set above, so only the default sound and vibration apply.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);//加上声音和震动

        //Intent of通知被点击后，携带的跳转信息
        Intent it = new Intent(context, ScheduleDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("NoteBook",noteBook);
        it.putExtras(bundle);
        PendingIntent pendIt = PendingIntent.getActivity(context, R.string.app_name, it, Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(pendIt); //执行点击后触发的意图

        Notification nt = builder.getNotification(); //捆绑信息后，返回此Notification

        // Plain assignment replaces every flag the builder set, leaving only auto-cancel, so
        // tapping the notification removes it.
        nt.flags = Notification.FLAG_AUTO_CANCEL; //点击后自动取消通知

        nt.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM); //设置闹钟
        // A fixed id means each new reminder replaces any reminder notification already shown.
        systemService.notify(R.string.app_name, nt); //发出通知
    }
}
