/*
 * Plays one remote video full screen with a seek bar, a hidden thumbnail and two start controls.
 * onCreate builds MyHandler on the main thread, and then initView wires the views, grabs a frame
 * on a worker thread and starts playback, which restarts itself on completion. Between onStart and
 * onStop a java.util.Timer runs MyTimerTask every 500 ms. While the video plays, that task sends
 * duration and position through msgHandler, and MyHandler turns them into a 0–100 seek bar value.
 * onStop cancels the timer and stops playback, so onRestart runs initView again.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SlideActivity extends BaseActivity implements View.OnClickListener{
    private Uri uri;
    private ImageView imVdBack;
    private ImageView imageView;
    private ImageView im_video_details_start;
    private CustomVideoView videoview;
    private RelativeLayout rlSeekBar,rl_vd;
    private SeekBar seekBar_vd;
    final String TAG = "测试 MainActivity";
    /**
     * When true, setvideo leaves the playback position unchanged.
     */
    private boolean islocked = false;//判断是否锁定
    private boolean mediaUrinull;
    /**
     * Created in onStart only while null, then cancelled and nulled in onStop, so at most one
     * progress timer runs per start/stop cycle.
     */
    private Timer timer;//计时器，刷新进度条
    private TimerTask timerTask;//计时器任务
    private Timer timer_current;
    private Timer timer_currentposition;
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 makes the first
     * press always show it.
     */
    private long exitTime = 0;
    protected Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slid);
        // A Handler created here on the main thread binds to the main looper, so MyHandler's
        // handleMessage runs on the thread that may touch the SeekBar.
        msgHandler = new MyHandler();
        initView();



    }
    private void initView() {
        uri = Uri.parse(Utils.videoUrl1);
        imVdBack = (ImageView) findViewById(R.id.im_vd_back);
        videoview = (CustomVideoView)findViewById(R.id.videoview);
        imageView = (ImageView) findViewById(R.id.imageView);
        im_video_details_start = (ImageView) findViewById(R.id.im_video_details_start);
        rlSeekBar = (RelativeLayout) findViewById(R.id.rl_seekbar);
        rl_vd = (RelativeLayout) findViewById(R.id.rl_vd);
        seekBar_vd = (SeekBar) findViewById(R.id.seekBar_vd);
        imVdBack.setOnClickListener(this);

        // MediaMetadataRetriever does network I/O, so the frame is fetched off the UI thread; the
        // return value is ignored, and the bitmap reaches the screen through runOnUiThread inside
        // getNetVideoBitmap.
        new Thread(() -> getNetVideoBitmap(Utils.videoUrl1)).start();
        videoview.setVideoURI(uri);
        videoview.start();

        // Both play controls start hidden because playback begins right above.
        imageView.setVisibility(View.GONE);
        im_video_details_start.setVisibility(View.INVISIBLE);

        seekBar_vd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                imageView.setVisibility(View.GONE);
                im_video_details_start.setVisibility(View.INVISIBLE);
                int dest = seekBar.getProgress();
                // Progress is a percent of the duration in ms: progress 40 on a 250000 ms video
                // gives 40 * 250000 / 100 = 100000 ms. The product is taken in int, so it stays in
                // range only for durations below about 21,474,836 ms.
                int mMax = videoview.getDuration();
                //根据拖动的进度改变主播放器的进度条
                int msec = dest * mMax / 100;




                videoview.seekTo(msec);
            }
        });

        // The thumbnail and the small start icon do the same thing: resume play and hide both
        // controls again.
        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                videoview.start();
                imageView.setVisibility(View.GONE);
                im_video_details_start.setVisibility(View.INVISIBLE);


            }
        });                      //点击开始按钮开始播放

        im_video_details_start.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                videoview.start();
                imageView.setVisibility(View.GONE);
                im_video_details_start.setVisibility(View.INVISIBLE);
            }
        });                      //点击开始按钮开始播放



        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reloading the same address and starting again makes playback loop until the
                // activity stops it.
                Toast.makeText(SlideActivity.this, "视频结束,马上自动重播", Toast.LENGTH_SHORT).show();
                imageView.setVisibility(View.GONE);
                im_video_details_start.setVisibility(View.INVISIBLE);
                //文件路径
                String path = Utils.videoUrl1;
                videoview.setVideoPath(path);
                videoview.requestFocus();
                videoview.start(); //开始播放
            }
        });


        uri = Uri.parse(Utils.videoUrl1);

    }


    @Override
    protected void onRestart() {
        // onStop calls stopPlayback, so coming back needs initView to set the URI and start again;
        // this also re-registers every listener and launches another frame-fetch thread.
        initView();
        super.onRestart();
    }

    private Handler msgHandler;


    /**
     * Reads one frame from the remote video with MediaMetadataRetriever, passing an empty header
     * map to setDataSource; getFrameAtTime with no argument picks a representative frame. Returns
     * null if the retriever throws a RuntimeException, such as an IllegalArgumentException for a
     * source it cannot open.
     */
    public Bitmap getNetVideoBitmap(String videoUrl) {

        Bitmap bitmap = null;

        //创建一个视频缩略图对象
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //获得视频源
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            //获得一帧图片
            bitmap = retriever.getFrameAtTime();
            // The lambda needs an effectively final variable, and bitmap is reassigned, hence the
            // copy; the ImageView may only be changed on the UI thread.
            Bitmap frame = bitmap;
            runOnUiThread(() -> imageView.setImageBitmap(frame));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release frees the retriever's native resources on every path, including after a
            // failure.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }

        return bitmap;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_vd_back:
                finish();
                break;
        }
    }

    /**
     * Converts a position to a whole percent with integer division: position 30000 of duration
     * 120000 gives 30000 * 100 / 120000 = 25. The duration must be nonzero; the timer only sends
     * values while the video plays.
     */
    public void showProgess( int duration,  int position) {
        int progress = position *100/ duration;
        seekBar_vd.setProgress(progress);


    }



    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Skipping while paused or stopped leaves the seek bar at its last value.
            if (!videoview.isPlaying()) {
                return; //  没有在播放时，返回

            }
            // This runs on the Timer's own thread, so the values are handed to msgHandler instead
            // of updating the SeekBar here.
            int duration = videoview.getDuration();
            int currentPosition = videoview.getCurrentPosition();
            Message msg = new Message();
            // 1 is the only code MyHandler acts on.
            msg.what = 1; // 传递一个整形表示
            msg.arg1 = duration;
            msg.arg2 = currentPosition;
            msgHandler.sendMessage(msg);

        }
    }


    /**
     * Unpacks arg1 as duration and arg2 as position, the order in which MyTimerTask packs them.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//处理 msg

                int duration = msg.arg1;
                int currentPosition = msg.arg2;
                showProgess( duration, currentPosition);

            }
        }
    }


    /**
     * Steps playback 300 ms forward when next is true, otherwise 300 ms back, starting from the
     * current position.
     */
    private void setvideo(boolean next) {
        if (!islocked){

            int current = videoview.getCurrentPosition();//获取当前的位置
            if (next) {
                videoview.seekTo(current + 300);//当前时间往后300毫秒
            }else {
                videoview.seekTo(current - 300);
            }
        }
    }



    @Override
    protected void onStop() {
        // Each cancelled Timer is set to null so that onStart's null check creates a fresh one; a
        // cancelled java.util.Timer cannot schedule again.
        if (timer != null) {
            timer.cancel();
            // 退出播放时停止计时
            this.timer = null;
        }
        if (timer_current != null) {
            timer_current.cancel();
            // 退出播放时停止计时
            this.timer_current = null;
        }
        if (timer_currentposition != null) {
            timer_currentposition.cancel();
            // 退出播放时停止计时
            this.timer_currentposition = null;
        }
        // Playback is stopped here, not only paused, which is why onRestart must call initView.
        videoview.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();


            if (timer == null) {
                // A new MyTimerTask is made each time because a TimerTask that has been scheduled
                // cannot be scheduled again; the first run comes after 500 ms.
                timerTask = new MyTimerTask(); // 创建一个计时器
                this.timer = new Timer();
                this.timer.schedule(timerTask, 500, 500); // 每隔 500 ms 调度一次
            }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoview != null) {
            videoview.suspend();
        }
        // Any exception from stopping is printed rather than thrown, so teardown continues.
        try {
            videoview.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the view is not already playing; onPause pauses only when canPause
        // reports true.
        if (!videoview.isPlaying()) {
            videoview.resume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoview.canPause()) {
            videoview.pause();
        }
    }

    //返回键退出事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms. A press at 10000 ms shows the hint and stores
        // 10000; a press at 11500 ms gives 1500, which is not above 2000, so the activity finishes
        // and System.exit(0) ends the whole process. Returning true consumes the key so the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
