/*
 * Runs a full-screen red-packet rain screen for scheduled sessions. onCreate starts two background
 * rain views and registers a receiver for RAIN_REDPACKET_ACTION. getBtnRain then posts delayed
 * start and stop broadcasts for each rain time of any session window that holds the current time.
 * The receiver drives the main rain view: a start broadcast records the rain index and starts the
 * falling packets, and each start schedules its own stop 15 seconds later. Tapping a packet opens
 * a dialog whose button fetches a payment key and then opens the packet, showing a win or no-win
 * result. A stop that arrives while the recorded index is 7 starts a countdown that closes the
 * screen.
 */
package com.eltetia.cloud.ui.activity.redpacketrain.redpacketanima;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PaymentKeyResponse;
import com.eltetia.cloud.http.bean.paymentKey;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.redpacketrain.MyRedPacketRecordActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.ui.presenter.contract.RedPacketContract;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;

public class RedPacketAnimaActivity extends BaseActivity implements View.OnClickListener{
    private OtherRedPacketTest otherred_packets_view;
    private RedPacketTest red_packets_view;
    private StarGlodRedPacketTest starglod_packets_view;
    private ImageView finish_anima;
    private TextView rain_tip;
    private String paymentKey;
    /**
     * Index of the current rain within its session. onCreate sets it from the clock and each start
     * broadcast overwrites it. It is saved through SharedPreferencesControl and read by the
     * receiver's stop branch, where 7 marks the last rain.
     */
    private int rainindex;
    private boolean isclickindex = false;
    /**
     * Seconds counter for the closing countdown. TimeCount lowers it from 6 to 1, so the tip shows
     * 5 down to 1 before finish().
     */
    long timefinish = 6;
    /**
     * deleteDialog is the open-packet dialog and resulteDialog the result dialog. They are fields
     * so that click listeners and network callbacks can dismiss them.
     */
    Dialog deleteDialog, resulteDialog;
    /**
     * Assigned only when the win panel is built, so getFlagText must run after
     * showresulteDialog(1).
     */
    TextView getred_text;
    /**
     * Carries the posted start and stop broadcasts and the countdown's UI updates. onDestroy
     * clears every pending post.
     */
    Handler handler = new Handler();
    /**
     * Collects one entry per stop received while rainindex is 7. Only the first entry starts the
     * countdown, so repeated stops do not start more threads.
     */
    ArrayList<Integer> arr = new ArrayList<>();

    /**
     * Session start times in epoch milliseconds, compared with System.currentTimeMillis(). Each
     * opens a 900000 ms (15 minute) window. raintime1 to raintime4 hold the rain start times of
     * the matching session, and index 7 is read from each.
     */
    long[] startTime;
    long[] raintime1;
    long[] raintime2;
    long[] raintime3;
    long[] raintime4;
    /**
     * getBtnRain overwrites this with each rain time plus 15000 ms, so it ends with the last
     * visited value. stopBtn's parameter of the same name shadows it.
     */
    long end;

    /**
     * Action for both kinds of rain broadcast. The "rain" extra tells a start apart from a stop.
     */
    public static String RAIN_REDPACKET_ACTION = "com.eltetia.cloud.activity.action.RAIN_REDPACKET_ACTION";
    RedPacketAnimaReceiver rainActivieBR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacketanima);
        Date da = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        String dates = sdf.format(da);
        long currentTimeMillis = System.currentTimeMillis();
        // Each DateTimeUtils instance supplies one array. The arrays are read once here and reused
        // by getBtnRain and by the window checks below.
        startTime = new DateTimeUtils().startTime;
        raintime1 = new DateTimeUtils().raintime1;
        raintime2 = new DateTimeUtils().raintime2;
        raintime3 = new DateTimeUtils().raintime3;
        raintime4 = new DateTimeUtils().raintime4;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        starglod_packets_view = (StarGlodRedPacketTest) findViewById(R.id.starglod_packets_view);
        otherred_packets_view = (OtherRedPacketTest) findViewById(R.id.otherred_packets_view);
        // The two background rain views start at once, whatever the schedule.
        starglod_packets_view.startRain();
        otherred_packets_view.startRain();
        red_packets_view = (RedPacketTest) findViewById(R.id.red_packets_view);
        finish_anima = (ImageView) findViewById(R.id.finish_anima);
        finish_anima.setOnClickListener(this);
        rain_tip = (TextView) findViewById(R.id.rain_tip);
        rain_tip.setVisibility(View.VISIBLE);

        // The receiver is registered before scheduling, so it is in place when the posted
        // broadcasts are sent.
        initReceiver();
        getBtnRain();

        // Works out which rain of the current session is under way and saves it. A time past rain
        // time 7 gives 7; otherwise it takes the i with raintime[i] < now < raintime[i+1].
        // Example: with rain times 0, 60000 and 120000 ms after session start and now at 90000 ms,
        // index 1 is picked. A time exactly equal to a rain time matches no interval, and if no
        // window holds now, rainindex keeps its previous value, 0 on a fresh instance.
        if(startTime[0]<currentTimeMillis&&currentTimeMillis<startTime[0]+900000){
            if(currentTimeMillis>raintime1[7]){
                rainindex=7;
                SharedPreferencesControl.setRedpacket(this,rainindex);
                    }else if(currentTimeMillis<raintime1[7]){
                for (int i = 0; i < raintime1.length; i++) {
                    if(raintime1[i]<currentTimeMillis&&currentTimeMillis<raintime1[i+1]){
                        rainindex=i;
                        SharedPreferencesControl.setRedpacket(this,rainindex);
                    }
                }
            }
        }else if(startTime[1]<currentTimeMillis&&currentTimeMillis<startTime[1]+900000){
            if(currentTimeMillis>raintime2[7]){
                rainindex=7;
                SharedPreferencesControl.setRedpacket(this,rainindex);
            }else if(currentTimeMillis<raintime2[7]){
                for (int i = 0; i < raintime2.length; i++) {
                    if(raintime2[i]<currentTimeMillis&&currentTimeMillis<raintime2[i+1]){
                        rainindex=i;
                        SharedPreferencesControl.setRedpacket(this,rainindex);
                    }
                }
            }
        }else if(startTime[2]<currentTimeMillis&&currentTimeMillis<startTime[2]+900000){
            if(currentTimeMillis>raintime3[7]){
                rainindex=7;
                SharedPreferencesControl.setRedpacket(this,rainindex);
            }else if(currentTimeMillis<raintime3[7]){
                for (int i = 0; i < raintime3.length; i++) {
                    if(raintime3[i]<currentTimeMillis&&currentTimeMillis<raintime3[i+1]){
                        rainindex=i;
                        SharedPreferencesControl.setRedpacket(this,rainindex);
                    }
                }
            }
        }else if(startTime[3]<currentTimeMillis&&currentTimeMillis<startTime[3]+900000){
            if(currentTimeMillis>raintime4[7]){
                rainindex=7;
                SharedPreferencesControl.setRedpacket(this,rainindex);
            }else if(currentTimeMillis<raintime4[7]){
                for (int i = 0; i < raintime4.length; i++) {
                    if(raintime4[i]<currentTimeMillis&&currentTimeMillis<raintime4[i+1]){
                        rainindex=i;
                        SharedPreferencesControl.setRedpacket(this,rainindex);
                    }
                }
            }
        }
        red_packets_view.setclicknum();

    }

    @Override
    protected void onResume() {
        super.onResume();
        clearRedButton();
    }


    private void initReceiver() {
        rainActivieBR = new RedPacketAnimaReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RAIN_REDPACKET_ACTION);
        // On API 33 and above the receiver is registered as not exported, so only this app's
        // broadcasts reach it. Older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(rainActivieBR, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(rainActivieBR, filter);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the handler keeps pending start and stop broadcasts and
        // countdown updates from running after the screen is destroyed.
        unregisterReceiver(rainActivieBR);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A start broadcast carries the start marker, the rain index and its start time, and schedules
     * a stop for the same index 15000 ms later. A stop carries only the marker, so the receiver
     * decides by the rainindex field.
     */
    private void sendRainChangedBroadcast(boolean isShow, int indexrain,long starttime) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setAction(RAIN_REDPACKET_ACTION);
        // Limits delivery to this app's own package.
        intent.setPackage(getPackageName());
        if (isShow) {
            bundle.putString("rain", "下");
            bundle.putInt("indexrain",indexrain);
            bundle.putLong("starttime",starttime);
            intent.putExtras(bundle);
            sendBroadcast(intent);
            stopBtn(15000, indexrain);
        }else{
            bundle.putString("rain","停");
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
    }


    /**
     * Each call posts to handler. The delay is in milliseconds, and the broadcast is sent from
     * the UI thread.
     */
    public void startBtn(long start,final int indexrain,final long starttime) {
        Log.e("TimerTask","01");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRainChangedBroadcast(true, indexrain,starttime);
            }
        }, start);
    }
    /**
     * A delay of 0 sends the stop broadcast as soon as the handler runs it.
     */
    public void stopBtn(long end, final int indexrain ) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRainChangedBroadcast(false, indexrain,0);
            }
        }, end);
    }

    /**
     * Starts the main rain from the given scheduled start time. It sets a click listener that
     * opens the tip dialog for any tapped packet.
     */
    public void startRedRain(long starttime) {
        red_packets_view.startRain(starttime);
        red_packets_view.setOnRedPacketClickListener(new RedPacketTest.OnRedPacketClickListener() {
            @Override
            public void onRedPacketClickListener(RedPacket redPacket) {
                showTipDialog();
            }
        });
    }

    /**
     * Schedules every rain of any session whose window holds now. A future rain time j gets a
     * start posted after its remaining delay, a rain time equal to now starts at once, and a past
     * one gets an immediate stop. Example: 10000 ms into a session with rains at 0 and 60000 ms,
     * index 0 gets stopBtn(0, 0) and index 1 gets startBtn(50000, 1, its time).
     */
    public void getBtnRain() {
        long currentTimeMillis = System.currentTimeMillis();
            // The 900000 ms bound limits this block to the session window that holds now, so
            // past sessions do not enter it.
            if(startTime[0]<=currentTimeMillis&&currentTimeMillis<startTime[0]+900000){
                for (int j = 0; j < raintime1.length; j++) {
                    end = raintime1[j] + 15000L;
                    if(currentTimeMillis<raintime1[j]){
                        startBtn(raintime1[j] - currentTimeMillis, j, raintime1[j]);
                    }else if(raintime1[j]==currentTimeMillis){
                        startBtn(0, j, raintime1[j]);
                    }else{
                        stopBtn(0, j);
                    }
                }
            }
            // Same scheduling for the second session. These four checks are independent ifs, and
            // each includes the session start itself, unlike the strict else-if chain in onCreate.
            if(startTime[1]<=currentTimeMillis&&currentTimeMillis<startTime[1]+900000){
                for (int j = 0; j < raintime2.length; j++) {
                    end = raintime2[j] + 15000L;
                    if(currentTimeMillis<raintime2[j]){
                        startBtn(raintime2[j] - currentTimeMillis, j, raintime2[j]);
                    }else if(raintime2[j]==currentTimeMillis){
                        startBtn(0, j, raintime2[j]);
                    }else{
                        stopBtn(0, j);
                    }
                }
            }
            if(startTime[2]<=currentTimeMillis&&currentTimeMillis<startTime[2]+900000){
                for (int j = 0; j < raintime3.length; j++) {
                    end = raintime3[j] + 15000L;
                    if(currentTimeMillis<raintime3[j]){
                        startBtn(raintime3[j] - currentTimeMillis, j, raintime3[j]);
                    }else if(raintime3[j]==currentTimeMillis){
                        startBtn(0, j, raintime3[j]);
                    }else{
                        stopBtn(0, j);
                    }
                }
            }
            if(startTime[3]<=currentTimeMillis&&currentTimeMillis<startTime[3]+900000){
                for (int j = 0; j < raintime4.length; j++) {
                    end = raintime4[j] + 15000L;
                    if(currentTimeMillis<raintime4[j]){
                        startBtn(raintime4[j] - currentTimeMillis, j, raintime4[j]);
                    }else if(raintime4[j]==currentTimeMillis){
                        startBtn(0, j, raintime4[j]);
                    }else{
                        stopBtn(0, j);
                    }

                }

            }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_anima:
                finish();
                break;
        }
    }

    /**
     * Builds a new full-screen dialog on each tap and keeps it in deleteDialog. The close area
     * dismisses it. The packet image starts the key request, whose success path also dismisses it.
     */
    private void showTipDialog() {
        deleteDialog = new Dialog(this, R.style.dialog_bottom_full);
        View view = LayoutInflater.from(this).inflate(R.layout.redpacket_dialog, null);
        deleteDialog.setContentView(view);
        RelativeLayout close_redpacket_dialog = (RelativeLayout) view.findViewById(R.id.close_redpacket_dialog);
        ImageView cai_redpacket = (ImageView) view.findViewById(R.id.cai_redpacket);
        close_redpacket_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        cai_redpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPaymentKey();
            }
        });
        deleteDialog.show();
        // The window size is set after show() so the dialog fills the screen.
        WindowManager.LayoutParams params = deleteDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        deleteDialog.getWindow().setLayout(params.width, params.height);
    }

    /**
     * Shows one of two panels from the same layout. awardsId 1 shows the win panel with a details
     * link to the record screen; 0 shows the no-win panel with record and close buttons. Any other
     * value leaves both panels as the layout sets them but still shows the dialog.
     */
    private void showresulteDialog(int awardsId) {
        resulteDialog = new Dialog(this, R.style.dialog_bottom_full);
        View view = LayoutInflater.from(this).inflate(R.layout.redpacket_result_dialog, null);
        resulteDialog.setContentView(view);
        RelativeLayout linear_get_redpacket = (RelativeLayout) view.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear = (LinearLayout) view.findViewById(R.id.noredpacket_linear);
        if (awardsId == 1) {
            linear_get_redpacket.setVisibility(View.VISIBLE);
            noredpacket_linear.setVisibility(View.GONE);
            // Kept in a field so that getFlagText, called right after this dialog is built, can
            // write the amount line.
            getred_text = (TextView) view.findViewById(R.id.getred_text);
            TextView reddetail_text = (TextView) view.findViewById(R.id.reddetail_text);
            RelativeLayout close_redpacket = (RelativeLayout) view.findViewById(R.id.close_redpacket);
            reddetail_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RedPacketAnimaActivity.this, MyRedPacketRecordActivity.class);
                    startActivity(intent);
                    resulteDialog.dismiss();
                }
            });
            close_redpacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resulteDialog.dismiss();
                }
            });

        } else if (awardsId == 0) {
            noredpacket_linear.setVisibility(View.VISIBLE);
            linear_get_redpacket.setVisibility(View.GONE);
            TextView myprize_btn = (TextView) view.findViewById(R.id.myprize_btn);
            TextView openred_btn = (TextView) view.findViewById(R.id.openred_btn);
            RelativeLayout close_unredpacket = (RelativeLayout) view.findViewById(R.id.close_unredpacket);
            close_unredpacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resulteDialog.dismiss();
                }
            });
            myprize_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RedPacketAnimaActivity.this, MyRedPacketRecordActivity.class);
                    startActivity(intent);
                    resulteDialog.dismiss();
                }
            });
            openred_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resulteDialog.dismiss();
                }
            });
        }

        resulteDialog.show();
        WindowManager.LayoutParams params = resulteDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        resulteDialog.getWindow().setLayout(params.width, params.height);
    }

    /**
     * First of two network steps. It asks WalletPresenter for a payment key, and only on status 0
     * does it store the key, dismiss the tip dialog and open the packet. Any other status leaves
     * the dialog open with no message.
     */
    public void getPaymentKey() {
        WalletPresenter walletPresenter = new WalletPresenter();
        BaseCallBack<BaseResponse<paymentKey>> o = new BaseCallBack<BaseResponse<paymentKey>>() {
            @Override
            public void onSuccess(BaseResponse<paymentKey> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    paymentKey = model.getData().getPaymentKey();
                    deleteDialog.dismiss();
                    dismantlingredBag(paymentKey);
                }
            }
        };
        walletPresenter.getPaymentKey(o);
    }

    /**
     * Second step: sends the key through RedPacketContract.Openmantling. Status 0 routes awardsId
     * to the result dialog. Other statuses show the server message only when
     * WebStatusCode.getCodeType accepts the code.
     */
    private void dismantlingredBag(String paymentKey) {
        BaseCallBack<BaseResponse<PaymentKeyResponse>> o = new BaseCallBack<BaseResponse<PaymentKeyResponse>>() {
            @Override
            public void onSuccess(BaseResponse<PaymentKeyResponse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    int awardsId = model.getData().getAwardsId();
                    double spareMoney = model.getData().getSpareMoney();
                    if (awardsId == 0) {
                        //未中奖
                        showresulteDialog(0);
                    } else if (awardsId == 1) {
                        //中奖
                        showresulteDialog(1);
                        // Example: spareMoney 1.5 gives "1.5元红包已存入", followed by the wallet link.
                        getFlagText(spareMoney + "元红包已存入");
                    }

                } else {
                    if (WebStatusCode.getCodeType(model.getStatusCode())) {
                        ToastUtil.showToast(model.getMsg());
                    }

                }
            }

            // Failure only defers to the base callback, so the user sees no result dialog.
            @Override
            public void onFailure(Call<BaseResponse<PaymentKeyResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        new RedPacketContract().Openmantling(paymentKey, o);
    }

    /**
     * Sets the text, then appends the wallet word with a span over both of its characters (0 to 2)
     * that opens WalletActivity. LinkMovementMethod is needed for the span to receive taps.
     */
    private SpannableString getFlagText(String text) {
        String walletText = "钱包";
        SpannableString spanString = new SpannableString(walletText);
        ShuoMClickableSpan clickableSpan = new ShuoMClickableSpan(walletText, RedPacketAnimaActivity.this);
        spanString.setSpan(clickableSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getred_text.setText(text);
        getred_text.append(spanString);
        getred_text.setMovementMethod(LinkMovementMethod.getInstance());
        return spanString;
    }

    /**
     * Span that starts WalletActivity from the context it was given.
     */
    class ShuoMClickableSpan extends ClickableSpan {
        String string;
        Context context;

        public ShuoMClickableSpan(String string, Context context) {
            this.string = string;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WalletActivity.class);
            context.startActivity(intent);
        }
    }

    private class RedPacketAnimaReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RAIN_REDPACKET_ACTION)) {
                Bundle bBundle = intent.getExtras();
                String string = bBundle.getString("rain");
                // A start broadcast hides the tip, adopts the broadcast's index and start time,
                // saves the index, and starts the main rain.
                if(string.equals("下")){
                    rain_tip.setVisibility(View.GONE);
                    int indexrain = bBundle.getInt("indexrain");
                    long starttime = bBundle.getLong("starttime");
                    rainindex=indexrain;
                    SharedPreferencesControl.setRedpacket(context,rainindex);
                    startRedRain(starttime);
                }else if(string.equals("停")){
                    // Stop broadcasts carry no index, so the field decides. At 7, the last rain,
                    // the saved index is cleared and the countdown starts once. Example: opening
                    // after all rains have passed gives rainindex 7 and one immediate stop per
                    // past rain, but only the first starts TimeCount.
                    if(rainindex == 7){
                        SharedPreferencesControl.redPacketClear(context);
                        arr.add(rainindex);
                        if(arr.size()==1){
                            new Thread(new TimeCount()).start();
                        }

                    }else{
                        // Any earlier rain's stop brings back the tip announcing more packets
                        // within three minutes.
                        rain_tip.setVisibility(View.VISIBLE);
                        rain_tip.setText("3分钟内还会有红包来袭");
                    }

                }
            }
        }

    }


    /**
     * Runs on its own thread, lowering timefinish once a second and posting the tip update to the
     * UI thread, then posting finish(). Starting from 6, the loop runs five times and shows 5, 4,
     * 3, 2, 1, so the screen closes about five seconds later.
     */
    class TimeCount implements Runnable {
        @Override
        public void run() {
            while (timefinish > 1){
                timefinish--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted update reads timefinish when it runs, not when it was posted.
                        if(timefinish>0){
                            rain_tip.setVisibility(View.VISIBLE);
                            rain_tip.setText("本次红包雨已结束 \n"+timefinish+"秒后自动退出!");
                        }

                    }
                });
                try {
                    Thread.sleep(1000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });

        }
    }

}
