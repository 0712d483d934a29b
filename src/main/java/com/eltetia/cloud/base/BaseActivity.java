/*
 * Gives every screen a shared base that registers it with the application, shows a loading dialog,
 * and runs a daily red-packet schedule for a floating overlay button. getBtnShow turns four fixed
 * local-time windows into timers. showBtn timers post to the handlers Handler, which asks the
 * server for task state; a state of 1 broadcasts TIME_CHANGED_ACTION with "开启" and schedules the
 * matching hide. The button lives on BaseApplication so all activities share it, and
 * clearRedButton removes it. The longs list of end times is appended to by getBtnShow and consumed
 * from the front by sendTimeChangedBroadcast.
 */
package com.eltetia.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TaskfinishBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.redpacketrain.redpacketanima.RedPacketRainButton;
import com.eltetia.cloud.ui.presenter.contract.RedPacketContract;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.LoadingDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class BaseActivity extends SupportActivity {

    /**
     *关键字：定义广播Action
     */
    public static String TIME_CHANGED_ACTION = "com.eltetia.cloud.activity.action.TIME_CHANGED_ACTION";
    /**
     * Created on the first showLoadingView and reused afterwards; it stays null until then, which
     * hideLoadingView checks.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each instance joins the application's activity list so destroyActivitys can later finish
        // it.
        BaseApplication.getInstance().addActivity(this);
        DisplayUtils.setDefaultDisplay(this);
    }
    /**
     * Uses reflection to set screenOrientation on the private mActivityInfo to -1 (unspecified),
     * releasing any orientation fixed in the manifest. It returns false and prints the trace if
     * the field is missing or inaccessible on this platform version.
     */
    public boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lazily creates the dialog, then shows it only if it is not already on screen. Repeated calls
     * therefore never stack dialogs, and they leave the text of a dialog that is already showing
     * unchanged.
     */
    public  void  showLoadingView(String test){
        if (loadingDialog==null){
            loadingDialog=new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()){
            loadingDialog.show(test);
        }

    }
    /**
     * Does nothing when the dialog was never created or is already dismissed.
     */
    public  void  hideLoadingView(){
        if (loadingDialog!=null){
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }

        }

    }
    /**
     * Task state from the last successful server reply in redBagfindTask; it stays 0 until then,
     * and onResume only rebuilds the schedule when it is 1.
     */
    int state;
    RedPacketRainButton redBtn;
    WindowManager windowManager2;
    WindowManager.LayoutParams windowManagerParams2;
    /**
     * Creates the button but attaches it only when overlay permission is granted. Otherwise it
     * asks at most once per process, guarded by the static canShow flag, and returns with the
     * window fields left unset.
     */
    public void createRedPacketButton(Context context) {
        redBtn = new RedPacketRainButton(context);
        if (!PermissionUtils.checkFloatPermission(this)) {
            if (!SupportApplication.canShow) {
                SupportApplication.canShow = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setMessage("云家园悬浮窗权限未获取，是否现在打开")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system overlay-permission screen for this package,
                                // started for a result with request code 100.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 100);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
            return;
        }
        // TYPE_APPLICATION_OVERLAY is required from Android O onward for windows drawn over other
        // apps; older versions use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            windowManagerParams2 = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 40, PixelFormat.TRANSLUCENT);
        }else {
            windowManagerParams2 = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST, 40, PixelFormat.TRANSLUCENT);
        }
        windowManager2 = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManagerParams2.windowAnimations = R.style.Animred;//动画
        windowManagerParams2.gravity = Gravity.TOP | Gravity.LEFT;
        // Measuring with 0,0 passes unspecified specs, so the button reports its natural size.
        // That width becomes both width and height, giving a square window placed at x 20, y 400
        // from the top-left.
        redBtn.measure(0,0);
        redBtn.setOriginWidth(redBtn.getMeasuredWidth());
        windowManagerParams2.x = 20;
        windowManagerParams2.y = 400;
        windowManagerParams2.width = redBtn.getOriginWidth();
        windowManagerParams2.height = windowManagerParams2.width;
        windowManager2.addView(redBtn, windowManagerParams2);
        // Stored app-wide so the onResume of other activities and clearRedButton find this same
        // button.
        BaseApplication.getInstance().setRedBtn(redBtn);
        // After 1.5 s the handler moves the button; clearRedButton drops this pending message if
        // the activity stops first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1500);
    }
    /**
     * Handles any message by setting x to BaseApplication.windowHeight minus the button height;
     * for example, 1920 - 150 gives x 1770. It relies on windowManager2 and windowManagerParams2
     * already being set by createRedPacketButton.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            windowManagerParams2.x = BaseApplication.windowHeight - windowManagerParams2.height;
            windowManager2.updateViewLayout(redBtn, windowManagerParams2);
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this as the current activity, which onStop compares against.
        BaseApplication.getInstance().activity = this;
        // Rebuilds the show/hide schedule only when no button exists, the main flag is set, and
        // the last server state was 1.
        if (BaseApplication.getInstance().getRedBtn() == null && BaseApplication.getInstance().isMain && state == 1) {
            getBtnShow();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every timer started by showBtn and hideBtn and drops queued handlers messages,
        // so no scheduled show, hide or server query runs for a destroyed activity.
        for (Timer timer : timers) {
            timer.cancel();
        }
        timers.clear();
        handlers.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When one activity opens another, the new one's onResume has already replaced the current
        // activity, so the older one's onStop skips removal and the shared button stays.
        if (BaseApplication.getInstance().activity!=null&&BaseApplication.getInstance().activity==this){
            clearRedButton();
        }
    }
    /**
     * Cancels the pending repositioning, then detaches and forgets the app-wide button so a later
     * onResume can schedule again; any exception from removal is ignored.
     */
    public void clearRedButton() {
        handler.removeCallbacksAndMessages(null);
        try {
            if(windowManager2 == null){
                windowManager2 = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            if(windowManager2 != null){
                if (BaseApplication.getInstance().getRedBtn() != null) {
                    windowManager2.removeView(BaseApplication.getInstance().getRedBtn());
                    BaseApplication.getInstance().setRedBtn(null);
                }
            }

        } catch (Exception e) {
        }
    }




    //显示
    public  void  showBtn(long time){
        //一定时间后执行某项操作
        Log.e("TimerTask","01");
        // Each call gets its own Timer thread, recorded in timers for onDestroy. The task only
        // posts to handlers, so redBagfindTask runs on the Looper that handlers is bound to rather
        // than on the timer thread.
        Timer timer = new Timer();
        timers.add(timer);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handlers.sendEmptyMessage(0);
            }
        },time);
    }
    //隐藏
    public  void  hideBtn(long time){
        //一定时间后执行某项操作
        Timer timer = new Timer();
        // Unlike showBtn, this sends the hide broadcast directly from the timer thread.
        timers.add(timer);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendTimeChangedBroadcast(false);
            }
        },time);
    }



    /**
     * End time in epoch milliseconds of the window most recently queued or shown.
     */
    long nowendtimes;
    /**
     * Holds the end of the last window examined by the getBtnShow loop.
     */
    long end;
    /**
     * Every Timer created by showBtn and hideBtn, kept so onDestroy can cancel them.
     */
    List<Timer> timers = new ArrayList<>();

    /**
     * 发送时间改变的广播
     */
    private void sendTimeChangedBroadcast(boolean opertype) {
        // With opertype true it announces the show and also schedules the hide for the current
        // window; with false it only announces the hide.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setAction(TIME_CHANGED_ACTION);

        if(opertype){
            // 往Intent中传如名称为time的字符串
            bundle.putString("time","开启");
            intent.putExtras(bundle);
            sendBroadcast(intent);
            // Drops end times that have already passed but always keeps one, so longs must be
            // non-empty here or get(0) throws. For example, at 19:05 with [19:15, 22:15, 23:15]
            // nothing is dropped, the hide is scheduled 10 minutes out, and 19:15 is then removed,
            // leaving [22:15, 23:15].
            while (longs.size() > 1 && longs.get(0) <= System.currentTimeMillis()) {
                longs.remove(0);
            }
            // Math.max(0, …) makes the hide immediate when the only remaining end time is already
            // past.
            hideBtn(Math.max(0, longs.get(0)-System.currentTimeMillis()));

            nowendtimes=longs.get(0);
            //先转Date
            Date yourDate = new Date(nowendtimes-System.currentTimeMillis());

            //用SDF格式化
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

            String stringtime = sdf.format(yourDate);

            // The head is consumed so the next show pairs with the next end time; this relies on
            // longs keeping the ascending order in which getBtnShow appends.
            longs.remove(0);

            System.out.println( "-------end----" +stringtime);


        }else {
            // 往Intent中传如名称为time的字符串
            bundle.putString("time","隐藏");
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }

    }

    /**
     * 按当天红包雨时间段安排显示和隐藏
     */
    public void getBtnShow() {
        // Formats today as "yyyy-M-d" and parses it back with fixed clock times, so every window
        // is in the device's default time zone.
        Date today = new Date();
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-M-d");
        String s = yyyyMMdd.format(today);
        Log.e("SimpleDateFormat---",s+"");

        //红包雨时间
        Long starttime=RedraintimeStrToSecond(s+" 12:30:00");
        Long starttime2=RedraintimeStrToSecond(s+" 19:00:00");
        Long starttime3=RedraintimeStrToSecond(s+" 22:00:00");
        Long starttime4=RedraintimeStrToSecond(s+" 23:00:00");

        // The four windows last fifteen minutes each: 12:30–12:45, 19:00–19:15, 22:00–22:15 and
        // 23:00–23:15. A null from RedraintimeStrToSecond would throw when unboxed into these
        // arrays.
        long[] restime2={starttime,starttime2,starttime3,starttime4};

        Long stoptime=RedraintimeStrToSecond(s+" 12:45:00");
        Long stoptime2=RedraintimeStrToSecond(s+" 19:15:00");
        Long stoptime3=RedraintimeStrToSecond(s+" 22:15:00");
        Long stoptime4=RedraintimeStrToSecond(s+" 23:15:00");
        long[] stoptime5={stoptime,stoptime2,stoptime3,stoptime4};





        // Before a window starts, its end is queued and a show is timed for the start. Strictly
        // inside a window, its end is queued and the show runs at once. Otherwise, including
        // exactly at the start, a hide is sent at once. At 19:05, window 1 hides, window 2 shows
        // now, and windows 3 and 4 show in 2 h 55 min and 3 h 55 min, leaving longs as [19:15,
        // 22:15, 23:15] if it started empty; it is appended to without being cleared.
        for (int i = 0; i < 4; i++) {
            //当前时间
            long currentTime = System.currentTimeMillis();
            long strftime= restime2[i];
            end= stoptime5[i];
            //先转Date
            Date yourDate = new Date(end-System.currentTimeMillis());

            //用SDF格式化
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

            String stringtime = sdf.format(yourDate);

            if(currentTime<strftime){
                //尚未开始，到开始时间再显示
                nowendtimes=stoptime5[i];
                longs.add(stoptime5[i]);
                showBtn(strftime-currentTime);

            }else  if(strftime<currentTime&&currentTime<end) {
                //正在进行中，立即显示
                nowendtimes=stoptime5[i];
                longs.add(stoptime5[i]);
                //先转Date
                Date yourDate2 = new Date(strftime);

                //用SDF格式化
                SimpleDateFormat sdf2 = new SimpleDateFormat("mm:ss");

                String stringtime2 = sdf2.format(yourDate2);

                showBtn(0);

            }else{
                //已结束，立即隐藏
                hideBtn(0);

            }

        }
    }
    /**
     * End times in epoch milliseconds, appended by getBtnShow in window order and consumed from
     * the front by sendTimeChangedBroadcast.
     */
    List<Long> longs=new ArrayList<>();
    /**
     * 正常时间字符转Long类型时间戳
     *
     * @return Long
     */
    public static Long RedraintimeStrToSecond(String time) {
        // The result is epoch milliseconds, not seconds, parsed in the default time zone; on a
        // parse failure the trace is printed and null is returned.
        Long total = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-M-d HH:mm:ss");
            Date d = formatter.parse(time);
            total=d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }
    /**
     * Created without an explicit Looper, so it is bound to the Looper of the thread constructing
     * the activity. Every message, whatever its what, triggers one server query, and returning
     * false lets the Handler's own handleMessage run as well.
     */
    Handler handlers = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            redBagfindTask();
            return false;
        }
    });
    /**
     * Asks the server for the task state. Status 0 stores the returned state, and a state of 1
     * broadcasts the show and schedules the hide. Other statuses toast the server message only
     * when WebStatusCode.getCodeType accepts the code; failures are left to the base callback.
     */
    private void redBagfindTask() {
        BaseCallBack<BaseResponse<TaskfinishBean>> callback = new BaseCallBack<BaseResponse<TaskfinishBean>>() {
            @Override
            public void onSuccess(BaseResponse<TaskfinishBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                     state = model.getData().getState();
                    if (state==1){
                        sendTimeChangedBroadcast(true);
                    }
                }else {
                    if (WebStatusCode.getCodeType(model.getStatusCode())) {
                        ToastUtil.showToast(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<TaskfinishBean>> call, Throwable t) {
                super.onFailure(call, t);

            }
        };
        RedPacketContract redPacketContract = new RedPacketContract();
        redPacketContract.Taskfinish(callback);

    }


}
