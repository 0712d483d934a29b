/*
 * Shows the daily grab-a-gift screen. onCreate binds the views and requests the main gift info,
 * and the reply fills in the prize image, name, unit count and remaining tries, then starts
 * looping background audio from the returned path. Pressing the grab button while num is above
 * zero posts the user id. A successful reply stores winningState, lowers num and starts a
 * QiangTimeCount thread that posts the result tip to the main thread for about three seconds
 * before hiding it. activityResumed and musicPrepared together decide when audio may start, and
 * onDestroy releases the player.
 */
package com.eltetia.cloud.ui.activity.qianggift;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MainQiangGiftInfo;
import com.eltetia.cloud.http.bean.QaingGiftBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.QiangGiftPreseter;
import com.eltetia.cloud.view.StrokeTextView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainQiangGiftActivity2 extends BaseActivity implements View.OnClickListener {
    private TextView qiangtv_menu,tv_qiangnum,qianggoods_num,qianggoods_name;
    private StrokeTextView tv_qiantip;
    /**
     * Replaced by the reply data in getMainGifts, which may be null, so the code after that
     * assignment checks getData() before reading any field.
     */
    private MainQiangGiftInfo info =new MainQiangGiftInfo();
    private PopupWindow menuPopuw;
    private ImageView maingift_background,btn_qiang;
    MediaPlayer mediaPlayer;
    /**
     * Remaining grabs for today as reported by the server. It is lowered locally after each
     * successful grab and gates the button in onClick.
     */
    int num;
    /**
     * Result of the latest grab, read by the tip runnables: 0 and 1 each show their own message,
     * and any other value leaves the tip's previous text.
     */
    private int winningState;
    private BackgroundMusic backgroundmusic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainqianggift);
        backgroundmusic=BackgroundMusic.getInstance(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        qiangtv_menu=findViewById(R.id.qiangtv_menu);
        qiangtv_menu.setOnClickListener(this);
        maingift_background=findViewById(R.id.maingift_background);
        qianggoods_name=findViewById(R.id.qianggoods_name);
        qianggoods_num=findViewById(R.id.qianggoods_num);
        btn_qiang=findViewById(R.id.btn_qiang);
        btn_qiang.setOnClickListener(this);
        tv_qiangnum=findViewById(R.id.tv_qiangnum);
        tv_qiantip=findViewById(R.id.tv_qiantip);
        getMainGifts();
    }
    /**
     * 获取抢礼品主页信息
     */
    private void getMainGifts(){
        QiangGiftPreseter preseter=new QiangGiftPreseter();
        preseter.getmaingift(new BaseCallBack<BaseResponse<MainQiangGiftInfo>>() {
            @Override
            public void onSuccess(BaseResponse<MainQiangGiftInfo> model) {
                super.onSuccess(model);
                // Only status 0 is handled; any other code leaves every view in its layout default
                // and plays no music.
                if(model.getStatusCode()==0){
                    info=model.getData();
                    if(model.getData() !=null){
                        // An id of 0 is treated as no active gift, so nothing is filled in and no
                        // audio is requested.
                        if(info.getId()!= 0){
                            Glide.with(MainQiangGiftActivity2.this)
                                    .load(FileHttpHelper.qiniuHostUrl+model.getData().getImgUrl())
                                    .into(maingift_background);
                            qianggoods_name.setText(info.getName());
                            qianggoods_num.setText("("+info.getNumber()+"台)");
                            // num also picks the label: 3, 2 and 1 each have their own text, and
                            // any other positive value keeps the enabled button but leaves the
                            // label untouched.
                            num=model.getData().getNum();
                            if(model.getData().getNum()>0){
                                btn_qiang.setImageResource(R.mipmap.sq_btn_5151);
                                if(model.getData().getNum()==3){
                                    tv_qiangnum.setText("每天可连续抢三次");
                                }else if(model.getData().getNum()==2){
                                    tv_qiangnum.setText("您还可以再抢两次");
                                }else if (model.getData().getNum()==1){
                                    tv_qiangnum.setText("您还可以再抢一次");
                                }
                            }else {
                                tv_qiangnum.setText("明天记得再来抢哟");
                                btn_qiang.setImageResource(R.mipmap.sq_btn_5152);
                            }
                            //接口返回数据后获取音频信息
                            musicurl=info.getMusic();
                            // The returned path is appended to the storage host prefix; playMusic
                            // first releases any earlier player.
                            playMusic(FileHttpHelper.qiniuHostUrl+musicurl);
                        }
                    }
                }
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a player finishing preparation while the screen is hidden does not start
        // until onResume.
        activityResumed=false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityResumed=true;
        // start() is only legal on a prepared player, so it waits for musicPrepared; if
        // preparation finishes later, onPrepared starts it instead.
        if(mediaPlayer!=null && musicPrepared){
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player so audio does not keep going after the screen is
        // destroyed.
        stopMusic();
    }

    /**
     * 参与抢
     */
    private void joinQiang(){
        JSONObject jsonObject=new JSONObject();
        try {
            // The request body carries only the user id read from shared preferences.
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new QiangGiftPreseter().joingrabMedium(jsonObject, new BaseCallBack<BaseResponse<QaingGiftBean>>() {
            @Override
            public void onSuccess(BaseResponse<QaingGiftBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    winningState=model.getData().getWinningState();
                    //倒计时显示内容
                    timefinish = 4;
                    QiangTimeCount timeCount=new QiangTimeCount();
                    // Publishing the new runnable as currentCount makes any older countdown thread
                    // leave its loop and skip hiding the tip.
                    currentCount=timeCount;
                    // Run on its own thread because the loop sleeps between updates; views are
                    // touched only through qiangtiphandler.
                    new Thread(timeCount).start();
                    // Lowered locally so the label updates without a new fetch; at 0 the button
                    // image switches and onClick stops calling joinQiang.
                    num=num-1;
                    if(num==2){
                        tv_qiangnum.setText("您还可以再抢两次");
                    }else if(num==1){
                        tv_qiangnum.setText("您还可以再抢一次");
                    }else if(num==0){
                        tv_qiangnum.setText("明天记得再来抢哟");
                        //btn_qiang不可用时的状态
                        btn_qiang.setImageResource(R.mipmap.sq_btn_5152);
                    }
                }
            }
        });
    }

    /**
     * Set on the main thread before each countdown starts and read by the runnables posted to
     * the main thread.
     */
    long timefinish=4;
    /**
     * The most recently started countdown. An older countdown stops once a newer one replaces it.
     */
    private volatile QiangTimeCount currentCount;
    /**
     * 抢礼品倒计时提示
     */
    private class QiangTimeCount implements Runnable{
        /**
         * Copied at construction, so each countdown keeps its own counter. With timefinish 4 the
         * loop runs for left 4, 3 and 2, posting three tip updates one second apart.
         */
        private long left=timefinish;

        @Override
        public void run() {
            while (left>1 && currentCount==QiangTimeCount.this){
                left -=1;
                qiangtiphandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(timefinish>0){
                            tv_qiantip.setVisibility(View.VISIBLE);
                            if(winningState==0){
                                tv_qiantip.setText("没抢到");
                            }else if(winningState==1){
                                tv_qiantip.setText("抢到了");
                            }
                        }
                    }
                });
                try {
                    // The sleep paces the posts, so each tip update lands about one second after
                    // the last.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs once the loop ends and hides the tip after the last one-second sleep, unless a
            // newer countdown has started.
            qiangtiphandler.post(new Runnable() {
                @Override
                public void run() {
                    if(currentCount==QiangTimeCount.this){
                        tv_qiantip.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Created while the activity is built on the main thread, so runnables posted here run on the
     * UI thread and may change views.
     */
    Handler qiangtiphandler= new Handler();

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_qiang:
                // Taps with no grabs left are ignored locally; the request is sent only while num
                // is above zero.
                if(num>0){
                    joinQiang();
                }
                break;
            case R.id.qiangtv_menu:
                showMenuPopup();
                break;
        }
    }

    /**
     * 显示菜单弹窗
     */
    private void showMenuPopup(){
        // The popup and its two item listeners are built on the first tap and reused on later
        // taps.
        if(menuPopuw==null) {
            View view=LayoutInflater.from(MainQiangGiftActivity2.this).inflate(R.layout.prizes_popup,null);
            menuPopuw=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuPopuw.setFocusable(true);
            menuPopuw.setOutsideTouchable(true);
            // A background is set along with outside-touchable so that taps outside the popup
            // dismiss it.
            menuPopuw.setBackgroundDrawable(new BitmapDrawable());
            TextView tv_my_prizes=view.findViewById(R.id.tv_my_prizes);
            tv_my_prizes.setText("我的记录");
            tv_my_prizes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(MainQiangGiftActivity2.this,MyQiangPrizeListActivity.class);
                    startActivity(intent);
                    // Each item dismisses the popup after starting its screen, so it is not still
                    // open on return.
                    menuPopuw.dismiss();
                }
            });
            TextView tv_prizes_list=view.findViewById(R.id.tv_prizes_list);
            tv_prizes_list.setText("抢中名单");
            tv_prizes_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(MainQiangGiftActivity2.this,QiangWinnersActivity.class);
                    startActivity(intent);
                    menuPopuw.dismiss();
                }
            });
        }
        // Shown below the menu text, shifted 10 px right and 10 px up.
        menuPopuw.showAsDropDown(qiangtv_menu,10,-10);
    }

    //音频链接
    String musicurl;
    /**
     * True only between onPrepared and the next stopMusic; onResume reads it so it never starts an
     * unprepared or released player.
     */
    private boolean musicPrepared;
    /**
     * Mirrors whether the screen is between onResume and onPause; onPrepared checks it before
     * starting playback.
     */
    private boolean activityResumed;
    //服务器音频URL
    public void playMusic(String path){
        // Releasing the old player first keeps at most one player alive and resets musicPrepared.
        stopMusic();
        mediaPlayer=new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    musicPrepared=true;
                    if(activityResumed){
                        mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.setVolume(0.5f,0.5f);
            // prepareAsync() fetches the stream in the background, and the listener above starts
            // playback once it is ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // When the source is rejected, the player stays unprepared and musicPrepared stays
            // false, so onResume never starts it.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no player exists; otherwise it stops playback if running, releases the
     * player and clears the ready flag.
     */
    public void stopMusic() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            musicPrepared = false;
        }
    }


}
