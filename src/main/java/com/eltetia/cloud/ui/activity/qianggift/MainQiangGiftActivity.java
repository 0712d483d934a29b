/*
 * Runs a daily gift-grab screen. It fetches the current gift from the server, shows its image,
 * name, quantity and the user's remaining grabs, and sends a grab request when the button is
 * tapped. A successful grab starts or extends a background countdown that shows the result label
 * on the main thread for a few seconds and then hides it. Tapping the main image toggles a frame
 * animation and looping background music. The music file is first downloaded, after storage
 * permission, into a local music directory, and it plays only while isParse is true. The pause,
 * stop and destroy callbacks clear isParse and stop both animation and music.
 */
package com.eltetia.cloud.ui.activity.qianggift;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.StrokeTextView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainQiangGiftActivity extends BaseActivity implements View.OnClickListener {

    private ImageView maingift_background;//背景
    private TextView qianggoods_name;//商品名称
    private TextView qianggoods_num;//商品数量
    private ImageView btn_qiang;//抢
    private TextView tv_qiangnum;//可抢礼品数量提示
    private ImageView maingift_amain;//主视图

    private TextView qiangtv_menu;//抢礼品列表
    private PopupWindow menuPopuw;

    private StrokeTextView tv_qiantip;//抢到了没抢到
    /**
     * Set from each successful grab response and read by the countdown's main-thread posts; a
     * value other than 0 or 1 leaves the label text as it was.
     */
    private int winningState; //0：没抢到，1：抢到了

    /**
     * Replaced by the server payload on each successful fetch, so it can become null; getMainGifts
     * checks getData() before using it.
     */
    private MainQiangGiftInfo info = new MainQiangGiftInfo();

    private AnimationDrawable drawable;

    /**
     * Holds the server-relative music name at first, then the absolute local path after a
     * successful download; playMusic passes it straight to setDataSource.
     */
    private String musicurl;

    /**
     * True only between a tap that starts the animation and the next stop tap or lifecycle pause;
     * it decides whether a finished download starts playing.
     */
    boolean isParse = false;

    /**
     * Countdown ticks. Each successful grab resets it to 4 under the activity lock, and the worker
     * counts down to 1, which gives three ticks about a second apart.
     */
    long timefinish = 4;

    /**
     * Non-null while a countdown worker runs. The worker clears it under the lock when done, so a
     * grab during a run only resets timefinish and the next grab after the run starts a new
     * thread.
     */
    private Thread qiangThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainqianggift);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        qiangtv_menu = (TextView) findViewById(R.id.qiangtv_menu);
        qiangtv_menu.setOnClickListener(this);

        maingift_background = (ImageView) findViewById(R.id.maingift_background);
        qianggoods_name = (TextView) findViewById(R.id.qianggoods_name);
        qianggoods_num = (TextView) findViewById(R.id.qianggoods_num);
        btn_qiang = (ImageView) findViewById(R.id.btn_qiang);
        btn_qiang.setOnClickListener(this);

        tv_qiangnum = (TextView) findViewById(R.id.tv_qiangnum);
        tv_qiantip = (StrokeTextView) findViewById(R.id.tv_qiantip);

        maingift_amain = (ImageView) findViewById(R.id.maingift_amain);
        maingift_amain.setImageResource(R.drawable.maingift_animation);
        maingift_amain.setOnClickListener(this);


        // The cast relies on the animation resource set just above being an AnimationDrawable;
        // taps start and stop it through this field.
        drawable = (AnimationDrawable) maingift_amain.getDrawable();
        getMainGifts();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Remaining grabs for today, copied from the server and decremented locally after each
     * successful grab.
     */
    int num;

    /**
     * UI updates happen only for status 0 with a non-null payload and a non-zero id. A num of 3, 2
     * or 1 picks the matching hint, and any num above 3 keeps the button active but leaves the
     * hint text unchanged. Playback starts at once only if the file already exists and isParse is
     * true. Otherwise, which is the usual case unless the image was tapped before the response
     * arrived, the flow goes through checkPermiss and downloads again.
     */
    private void getMainGifts() {
        new QiangGiftPreseter().getmaingift(new BaseCallBack<BaseResponse<MainQiangGiftInfo>>() {
            @Override
            public void onSuccess(BaseResponse<MainQiangGiftInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    info = model.getData();
                    if (model.getData() != null && info.getId() != 0) {
                        Glide.with(MainQiangGiftActivity.this).load(FileHttpHelper.qiniuHostUrl + model.getData().getImgUrl()).into(maingift_background);

                        qianggoods_name.setText(info.getName());
                        // Wraps the quantity in parentheses with a unit, so a number of 5 shows
                        // "(5台)".
                        qianggoods_num.setText("(" + info.getNumber() + "台)");
                        num = model.getData().getNum();
                        if (model.getData().getNum() > 0) {
                            btn_qiang.setImageResource(R.mipmap.sq_btn_5151);
                            if (model.getData().getNum() == 3) {
                                tv_qiangnum.setText("每天可连续抢三次");
                            } else if (model.getData().getNum() == 2) {
                                tv_qiangnum.setText("您还可以再抢两次");
                            } else if (model.getData().getNum() == 1) {
                                tv_qiangnum.setText("您还可以再抢一次");
                            }
                        } else {
                            tv_qiangnum.setText("明天记得再来抢哟");
                            btn_qiang.setImageResource(R.mipmap.sq_btn_5152);
                        }
                        musicurl = info.getMusic();
                        // Builds the same local path as downLoad: the music directory joined with
                        // the server's file name.
                        if (new File(UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.MUSIC_DIR_URL) + musicurl).exists() && isParse) {
                            playMusic();
                        } else {
                            checkPermiss();
                        }
                    }

                }
            }
        });
    }

    /**
     * With write permission granted, the download starts straight away. Without it, the consent
     * dialog appears only while the stored flag for that permission reads true. After a system
     * denial, onPermission stores false, so later visits neither ask nor download. Declining the
     * dialog does nothing.
     */
    private void checkPermiss() {
        if (!checkPermissions(PermissionUtils.writePermission)) {
            if (SharedPreferencesControl.getInstance().getPermisssionInfo(this, PermissionUtils.writePermission[0])) {
                PermissionUtils.showPermissionDialog("播放背景音乐功能需要申请存储权限，您是否同意申请此权限？", MainQiangGiftActivity.this, new PermissionUtils.OnAgreeListener() {
                    @Override
                    public void onAgress() {
                        getPermission(PermissionUtils.writePermission);
                    }

                    @Override
                    public void unAgress() {

                    }
                });
            }
        } else {
            downLoad(musicurl);
        }
    }

    @Override
    public void onPermission(boolean permission) {
        super.onPermission(permission);
        if (permission) {
            //同意授权
            downLoad(musicurl);
        } else {
            //拒绝授权
            SharedPreferencesControl.getInstance().savePermisssionInfo(MainQiangGiftActivity.this, PermissionUtils.writePermission[0], false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing isParse here and in onPause and onDestroy keeps a download that finishes in the
        // background from starting playback.
        isParse = false;
        stopAnima();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isParse = false;
        stopAnima();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isParse = false;
        stopAnima();
    }

    /**
     * 抢礼品
     */
    private void joinQiang() {
        // If building the JSON fails, the error is only printed and the request is still sent
        // without userId. Only a status-0 response changes state; other responses leave num and
        // the countdown untouched.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new QiangGiftPreseter().joingrabMedium(object, new BaseCallBack<BaseResponse<QaingGiftBean>>() {
            @Override
            public void onSuccess(BaseResponse<QaingGiftBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    winningState = model.getData().getWinningState();
                    // Shares the worker's lock, so the reset and the null check cannot interleave
                    // with the worker's decrement and clearing. A grab therefore either extends
                    // the running worker or, once that worker has cleared the field, starts a
                    // fresh one.
                    synchronized (MainQiangGiftActivity.this) {
                        timefinish = 4;
                        if (qiangThread == null) {
                            qiangThread = new Thread(new QiangTimeCount());
                            qiangThread.start();
                        }
                    }

                    // Decremented only after the server answers. For example, going from 1 to 0
                    // shows the come-back-tomorrow hint and swaps in the 5152 button image, and
                    // the click handler then blocks further grabs.
                    num--;
                    if (num == 2) {
                        tv_qiangnum.setText("您还可以再抢两次");
                    } else if (num == 1) {
                        tv_qiangnum.setText("您还可以再抢一次");
                    } else if (num == 0) {
                        tv_qiangnum.setText("明天记得再来抢哟");
                        btn_qiang.setImageResource(R.mipmap.sq_btn_5152);
                    }

                }

            }
        });
    }

    /**
     * The null fallback re-reads the image's drawable; calling stopAnima first also releases any
     * player, so the animation always restarts from a stopped state.
     */
    private void startAnima() {
        stopAnima();
        if (drawable == null)
            drawable = (AnimationDrawable) maingift_amain.getDrawable();
        drawable.start();
    }

    /**
     * Serves as the single teardown for the lifecycle callbacks: it stops the frame animation only
     * if it is running, and it always releases the music player.
     */
    private void stopAnima() {
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        stopMusic();
    }

    /**
     * 下载
     */
    private void downLoad(final String musicUrl) {
        // On success, musicurl becomes the absolute path, and playback starts only if isParse is
        // still true at that moment. On failure, a toast appears and musicurl keeps the server
        // name.
        String localpath = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.MUSIC_DIR_URL) + musicUrl;
        FileHttpHelper.getInstance().downLoadFile(localpath, musicUrl, new FileHttpHelper.DownLoadListener() {
            @Override
            public void onsucess(String absolutePath) {
                musicurl = absolutePath;
                if (isParse)
                    playMusic();
            }

            @Override
            public void onfail() {
                ToastUtil.showToast("下载失败");
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onfnish() {

            }
        });
    }

    /**
     * Releases any previous player first so only one exists at a time. The new player loops at
     * full volume and is prepared synchronously on the calling thread. An IOException releases it
     * and leaves the field null.
     */
    private void playMusic() {
        stopMusic();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(musicurl);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Null whenever nothing is loaded; only playMusic and stopMusic create or release it.
     */
    MediaPlayer mediaPlayer;

    private void stopMusic() {
        // Any player is released and cleared; only one that is currently playing is stopped first.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.qiangtv_menu:
                //菜单
                showMenuPopup();
                break;
            case R.id.btn_qiang:
                //抢
                if (num > 0)
                    joinQiang();
                break;
            case R.id.maingift_amain:
                //播放动画
                if (drawable != null && drawable.isRunning()) {
                    stopAnima();
                    isParse = false;
                    stopMusic();
                } else {
                    // isParse is set before startAnima so a download finishing meanwhile will also
                    // play. startAnima stops the music, so playMusic must come after it; playMusic
                    // starts the player itself once it is prepared.
                    isParse = true;
                    startAnima();
                    if (musicurl != null)
                        playMusic();
                }
                break;

        }
    }


    private void showMenuPopup() {
        // Built lazily on first use and reused after that. It is focusable, and a background
        // drawable is set so that a touch outside the popup dismisses it.
        if (menuPopuw == null) {
            View popuwView = LayoutInflater.from(MainQiangGiftActivity.this).inflate(R.layout.prizes_popup, null);
            menuPopuw = new PopupWindow(popuwView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            menuPopuw.setFocusable(true);
            menuPopuw.setOutsideTouchable(true);
            menuPopuw.setBackgroundDrawable(new BitmapDrawable());
            TextView tv_my_prizes = (TextView) popuwView.findViewById(R.id.tv_my_prizes);
            tv_my_prizes.setText("我的记录");
            tv_my_prizes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainQiangGiftActivity.this, MyQiangPrizeListActivity.class);
                    startActivity(intent);
                    menuPopuw.dismiss();
                }
            });
            TextView tv_prizes_list = (TextView) popuwView.findViewById(R.id.tv_prizes_list);
            tv_prizes_list.setText("抢中名单");
            tv_prizes_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainQiangGiftActivity.this, QiangWinnersActivity.class);
                    startActivity(intent);
                    menuPopuw.dismiss();
                }
            });
        }
        // Shown below the menu text, offset 10 px right and 10 px up.
        menuPopuw.showAsDropDown(qiangtv_menu, 10, -10);
    }

    /**
     * 抢礼品的倒计时动画
     */
    Handler qiangtiphandler = new Handler();

    /**
     * On each pass, the worker decrements timefinish under the lock, posts a label update through
     * the handler, and sleeps one second. Because the handler is created while the activity is
     * constructed, those posts run on the main thread. Starting from 4, the ticks go 3, 2, 1. On
     * the next check the worker clears qiangThread, exits and posts the hide, so the label stays
     * up for about three seconds unless another grab resets the count.
     */
    private class QiangTimeCount implements Runnable {

        @Override
        public void run() {
            while (true) {
                synchronized (MainQiangGiftActivity.this) {
                    if (timefinish <= 1) {
                        qiangThread = null;
                        break;
                    }
                    timefinish = timefinish - 1;
                }
                qiangtiphandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // timefinish never falls below 1 inside the loop, so this check passes on
                        // every tick and the label is shown each time.
                        if (timefinish > 0) {
                            tv_qiantip.setVisibility(View.VISIBLE);
                            if (winningState == 0) {
                                tv_qiantip.setText("没抢到");
                            } else if (winningState == 1) {
                                tv_qiantip.setText("抢到了");
                            }
                        }

                    }
                });
                try {
                    // An interrupt is only printed; the loop goes on and still ends through the
                    // timefinish check.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            qiangtiphandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_qiantip.setVisibility(View.GONE);
                }
            });
        }
    }

}
