/*
 * Lets the user pick a time window of a local video and trim it to a new file at a chosen speed,
 * then hands the result to VideoEditActivity. The window can be no longer than a limit set by
 * membership level. initView reads the limit, wires the views and builds the thumbnail strip in
 * initFrame, which sets endTime and the pixel-to-time factor time2px. init then creates the
 * preview editor over startTime..endTime, so it must run after initView. Drag handles, the scroll
 * position and the play marker all convert pixels to milliseconds through time2px plus the shared
 * offset scrollDuring. The activity itself is the trim listener, while a separate listener handles
 * the quarter-turn transcode, which restarts this activity on its output.
 */
package com.eltetia.cloud.ui.activity.record;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.widget.record.SpeedView;
import com.eltetia.cloud.widget.record.VideoDragView;
import com.eltetia.cloud.widget.record.VideoIndexImage;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

public class VideoCutActivity extends BaseActivity implements View.OnClickListener, PLVideoSaveListener , View.OnScrollChangeListener {

    private String srcFile;
    private ImageView speedImg;
    private TextView speedTv;
    PLShortVideoEditor mShortVideoEditor;
    private GLSurfaceView glSurfaceView;
    /**
     * Selected window in milliseconds of the source video. startTime stays 0 until a handle moves
     * or the strip scrolls.
     */
    private long startTime;
    private long endTime;
    private HorizontalScrollView fremeView;
    private LinearLayout linearLayout;
    private TextView videoDuring;
    VideoDragView dragView;
    private VideoIndexImage videoTouchIm;
    private TextView proTv;
    private String destFile;
    PLShortVideoTranscoder plShortVideoTranscoder;
    ProgressBar progressBar;
    long during;
    PLMediaFile plMediaFile;
    private SpeedView speedView;
    /**
     * Speed passed to the trimmer. 1 means unchanged, and the speed panel shows it as off.
     */
    private double speedNum=1;
    /**
     * Maximum selectable length in seconds, assigned in initView.
     */
    private  int userLevel;
    /**
     * Length of the current selection in ms. This initializer runs before initView sets userLevel,
     * so the field starts at 0; getTimeInSecond overwrites it whenever a length is displayed.
     */
    long checkDuring=userLevel*1000;
    PLShortVideoTrimmer videoTrimmer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_video_cut);
        setShowBoot(false);
        initView();
        init();
    }

    public void initView(){
        int memberShipLevel = SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel();
        //按会员等级确定可截取的最长秒数
        if(memberShipLevel==0){
            userLevel=15;
        }else if(memberShipLevel==1){
            userLevel=30;
        }else{
            // Any level other than 0 and 1, negative values included, gets 60 seconds.
            userLevel=60;
        }
        srcFile=getIntent().getStringExtra("VideoUrl");
        glSurfaceView=findViewById(R.id.video_view);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.back_im).setOnClickListener(this);
        videoDuring=findViewById(R.id.video_during);
        findViewById(R.id.btn_01).setOnClickListener(this);
        findViewById(R.id.btn_02).setOnClickListener(this);
        videoTouchIm=findViewById(R.id.video_play_check);
        videoTouchIm.setOnPlayDraged(new VideoIndexImage.onPlayDraged() {
            @Override
            public void onDrag(int drag) {

                // drag is a pixel offset, and time2px is microseconds per pixel, so dividing by
                // 1000 gives ms. scrollDuring adds how far the strip has been scrolled.
                int num = (int) ((drag * time2px/1000));

                mShortVideoEditor.seekTo((int) (scrollDuring+num));

            }
        });
        fremeView=findViewById(R.id.freme_view);
        fremeView.setOnScrollChangeListener(this);
        progressBar=findViewById(R.id.progress_bar);
        proTv=findViewById(R.id.progress_bar_tv);
        speedTv=findViewById(R.id.speed_tv);
        speedImg=findViewById(R.id.speed_im);
        speedView=findViewById(R.id.speed_view);
        speedView.setListener(new SpeedView.OnSpeedCheckListener() {
            @Override
            public void onChecked(double speed) {
                if(speed==1){
                    speedTv.setText("速度关");
                    speedImg.setImageResource(R.mipmap.sp_btn_1095);
                }else{
                    speedImg.setImageResource(R.mipmap.sp_btn_1094);
                    speedTv.setText("速度开");
                }
                speedNum=speed;
            }
        });
        dragView=findViewById(R.id.drawView);
        dragView.setOnVideoChecked(new VideoDragView.OnVideoChecked() {
            @Override
            public void onLeft(int x) {
                videoTouchIm.setStartLeft(dragView.getLeft()+DisplayUtils.dp2px(VideoCutActivity.this,20));
                // Converts the left handle's pixel position to ms and adds the scrolled time. For
                // example, x=200 with time2px=15000 gives 3000 ms.
                startTime= ((x*time2px/1000)+scrollDuring);
                videoDuring.setText("已选取"+getTimeInSecond(endTime-startTime)+"s");
                Log.e("setOnVideoChecked","--"+startTime+"--"+endTime);
            }

            @Override
            public void onright(int x) {
                videoTouchIm.setStartRight(dragView.getLeft()+dragView.getWidth()-DisplayUtils.dp2px(VideoCutActivity.this,20));
                // Same conversion for the right handle, plus 1 ms.
                endTime= ((x*time2px/1000)+scrollDuring+1);
                videoDuring.setText("已选取"+getTimeInSecond(endTime-startTime)+"s");
                Log.e("setOnVideoChecked","--"+startTime+"--"+endTime);
            }
        });
        initFrame();
    }

    /**
     * Formats ms as seconds with one truncated decimal, so 15350 gives "15.3". As a side effect it
     * stores the value in checkDuring, which onScrollChange and cutVideo use as the selection
     * length.
     */
    public String getTimeInSecond(long timeMs){
        checkDuring=timeMs;
        long sec = timeMs / 1000;
        long msec = (timeMs % 1000) / 100;
        return String.valueOf(sec)+"."+String.valueOf(msec);
    }

    int count;
    long time2px;
    public void initFrame(){

        linearLayout=findViewById(R.id.freme_list_view);

        plMediaFile = new PLMediaFile(srcFile);
        during = plMediaFile.getDurationMs();
        endTime = plMediaFile.getDurationMs();
        // A video longer than the limit starts with its first userLevel seconds selected. A
        // shorter one starts fully selected.
        if(during>(userLevel*1000)){
            endTime=userLevel*1000;
        }
        int frameW=BaseApplication.getWindowWidth()-DisplayUtils.dp2px(this,40);

        // Microseconds of the initial selection per strip pixel. 15000 ms over a 1000 px strip
        // gives 15000, so one pixel is 15 ms, and the visible strip width spans the selection
        // rather than the whole video.
        time2px=( endTime*1000/frameW);
        dragView.setPxToTime(time2px);

        int frameCount=frameW/(DisplayUtils.dp2px(this,45));
        if(during>(userLevel*1000)){
            // For long videos, each thumbnail covers userLevel/frameCount whole seconds (at least
            // 1), so the strip grows past the screen and scrolls. With a 15 s limit, 7 slots and a
            // 60000 ms video, that is 2 s each and 30 thumbnails. Short videos get exactly one
            // screen of thumbnails.
            count=(int) (during/(Math.max(1,userLevel/frameCount)*1000));
        }else{
            count=frameCount;
        }

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DisplayUtils.dp2px(this,45),DisplayUtils.dp2px(this,65));
        for(int i=0;i<count;i++){
             ImageView  videoFrame=new ImageView(this);
            videoFrame.setScaleType(ImageView.ScaleType.FIT_XY);
            videoFrame.setLayoutParams(layoutParams);
            // Thumbnail times are spaced evenly over the full duration. For example, i=3 of 30 in
            // a 60000 ms video is 6000 ms.
            ImageViewTask imageViewTask = new ImageViewTask(videoFrame, i * plMediaFile.getDurationMs() / count, plMediaFile, false, null);
            imageViewTask.execute();
            linearLayout.addView(videoFrame);
        }
    }

    public void init(){
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(srcFile);
        setting.setDestFilepath(UrlLocaFileConfig.VIDEO_STORAGE_DIR+System.currentTimeMillis()+".mp4");
        mShortVideoEditor = new PLShortVideoEditor(glSurfaceView, setting);
        // Uses the startTime and endTime left by initFrame, which is why initView has to run
        // first.
        mShortVideoEditor.setVideoRange(startTime,endTime);
        videoDuring.setText("已选取"+getTimeInSecond(endTime-startTime)+"s");
    }

    public void cutVideo(String path){

        // A selection longer than the membership limit is refused with a toast before any work
        // starts.
        if((endTime-startTime)>(userLevel*1000)){
            ToastUtil.showToast("视频大于"+String.valueOf(userLevel)+"秒，请先选择剪切区间");
            return;
        }
        mShortVideoEditor.pausePlayback();
        proTv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        String destFile=UrlLocaFileConfig.VIDEO_STORAGE_DIR + System.currentTimeMillis() + ".mp4";
        videoTrimmer = new PLShortVideoTrimmer(this, path, destFile);
        videoTrimmer.setSpeed(speedNum);
        // A window running past the video's end is pulled back to end there while keeping its
        // length. With during=20000, checkDuring=15000 and endTime=21000, the range becomes
        // 5000..20000.
        if(endTime>during){
            endTime=during;
            startTime=during-checkDuring;
        }
        videoTrimmer.trim(startTime,endTime, this);
    }

    public void transcodeVideo() {
        String srcFilePath = srcFile;
        String dstFilePath =UrlLocaFileConfig.VIDEO_STORAGE_DIR + System.currentTimeMillis() + ".mp4";
        plShortVideoTranscoder = new PLShortVideoTranscoder(this, srcFilePath, dstFilePath);
        PLMediaFile mediaFile = new PLMediaFile(srcFilePath);
        int rotation = mediaFile.getVideoRotation();
        // Adds a quarter turn and wraps anything past 270 to 0, so 0 becomes 90 and 270 becomes 0.
        // Width, height and bitrate are kept from the source.
        int totalRotation = rotation + 90;
        int newRotation = totalRotation > 270 ? 0 : totalRotation;
        final int dstWidth = mediaFile.getVideoWidth();
        final int dstHeight = mediaFile.getVideoHeight();
        final int dstBitrate = mediaFile.getVideoBitrate();
        proTv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        plShortVideoTranscoder.transcode(dstWidth, dstHeight, dstBitrate, newRotation, false, new BaseVideoSaveListener() {
            @Override
            public void onProgressUpdate(final float v) {
                super.onProgressUpdate(v);
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // The progress fraction is posted to the UI thread before views are
                       // touched, so 0.456 shows as 45%.
                       int progress = (int) (v * 100);
                       proTv.setText(progress+"%视频处理中");
                   }
               });
            }

            @Override
            public void onSaveVideoSuccess(String s) {
                super.onSaveVideoSuccess(s);


                // Reopens this activity on the rotated file, so the duration, thumbnails and
                // editor are rebuilt from it. The visible progress views go away with the finished
                // instance.
                Intent intent=new Intent(VideoCutActivity.this,VideoCutActivity.class);
                intent.putExtra("VideoUrl",s);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSaveVideoFailed(int i) {
                hideTranscodeProgress();
            }

            @Override
            public void onSaveVideoCanceled() {
                hideTranscodeProgress();
            }
        });

    }

    private void hideTranscodeProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                proTv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onSaveVideoSuccess(final String s) {
        // When a trim succeeds, the result path goes to VideoEditActivity and this screen closes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                progressBar.setVisibility(View.GONE);
                proTv.setVisibility(View.GONE);
                VideoEditActivity.start(VideoCutActivity.this,s,null);
                finish();
            }
        });
    }

    @Override
    public void onSaveVideoFailed(int i) {
        // When a trim fails, the progress views are hidden and preview playback, paused in
        // cutVideo, resumes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                proTv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                mShortVideoEditor.resumePlayback();
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {

    }

    @Override
    public void onProgressUpdate(final float v) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int progress = (int) (v * 100);
                proTv.setText(progress+"%视频截取中");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_im:
                // Cancels a running trim before leaving. videoTrimmer is only set once cutVideo
                // has started one.
                if (videoTrimmer != null) {
                    videoTrimmer.cancelTrim();
                }
                finish();
                break;
            case R.id.next_btn:
                cutVideo(srcFile);
                break;
            case R.id.btn_01:
                transcodeVideo();
                break;
            case  R.id.btn_02:
                if(speedView.getVisibility()==View.VISIBLE){
                    speedView.setVisibility(View.GONE);
                }else{
                    speedView.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    protected void onPause() {
        mShortVideoEditor.pausePlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Preview playback follows the lifecycle: it starts on resume, pauses on pause and stops
        // on destroy.
        mShortVideoEditor.startPlayback();
        super.onResume();
    }
    /**
     * Time in ms that the thumbnail strip has been scrolled. It is added to every handle and
     * marker position and is updated only in onScrollChange.
     */
    long scrollDuring;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShortVideoEditor.stopPlayback();
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only a long video's strip can scroll. The left handle's x minus 20dp, converted to time,
        // plus the scrolled time gives the new start. The end follows at the stored selection
        // length, so scrolling moves the window without resizing it.
        if(during>(userLevel*1000)){
            long dragCheckS=(long) ((dragView.getX()-DisplayUtils.dp2px(this,20))*time2px/1000);
            long freamS=scrollX*time2px/1000;
            startTime=dragCheckS+freamS;
            endTime=startTime+checkDuring;
            Log.e("onScrollChange1--","start--"+startTime+"--end--"+endTime+"--checkDuring--"+checkDuring);

            Log.e("onScrollChange2--",dragCheckS+"");
            Log.e("onScrollChange3--",freamS+"");

            scrollDuring=freamS;
        }
    }
}
