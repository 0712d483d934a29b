/*
 * Records a short video in sections with PLShortVideoRecorder, shows filter and beauty controls
 * over the preview, and hands the joined clip to VideoEditActivity. onCreate builds the views,
 * prepares the recorder on the GLSurfaceView, wires the filter and beauty lists, and registers for
 * two broadcasts. The recorder's section callbacks drive the progress bar, the countdown view and
 * the delete and save buttons. A section is started from the record button or from the countdown
 * path. That path plays a GIF, waits, begins a section and ends it with a CountDownTimer. Reaching
 * videoDuring, or pressing save, calls concatSections, whose success opens the editor.
 */
package com.eltetia.cloud.ui.activity.record;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.utils.FileSizeUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.RecoderProgressView;
import com.eltetia.cloud.view.image.GlideCircleTransform;
import com.eltetia.cloud.widget.record.RecordTimeView;
import com.eltetia.cloud.widget.record.SpeedView;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;

public class RecordActivity extends RecordStateActivity implements View.OnClickListener {

    /**
     * Replaced in initSetting by entry 2 of RECORD_SPEED_ARRAY and later by the value SpeedView
     * reports; each new value is pushed to the recorder with setRecordSpeed.
     */
    public double mRecordSpeed = 1;
    /**
     * Starts from the "MusicInfo" extra and is replaced when a music broadcast arrives; when it is
     * non-null, a new section keeps the recorder's own music position.
     */
    MusicDetailBean musicDetailBean;//音乐
    SupportActivity.BaseBroadCase baseBroadCase;
    private ImageView backBtn;// 返回
    private RecordTimeView countDownView;
    private TextView speedTv;
    private ImageView lightImg;
    private TextView lightTv;
    private ImageView speedImg;
    private SpeedView speedView;
    public View bottomView;//底部
    private ImageView countDownImageview;

    public View item1;
    public View item2;
    public View item3;
    public View item4;

    public View item5;
    public View item6;

    private Button recordBtn;// 拍摄按钮
    public GLSurfaceView glSurfaceView;

    private RecoderProgressView progressView;
    private ImageView deleteBtn;//删除
    private ImageView saveBtn;// 保存

    public View recordBtnView;
    /**
     * True between beginSection and endSection; the record button reads it to choose between
     * starting and pausing, and delete, the countdown timer and a successful save clear it.
     */
    private boolean mSectionBegan;
    private int color = R.color.white;
    /**
     * Matched by index in onReceived: index 0 carries a music choice, index 1 closes this screen,
     * so the order must stay.
     */
    String[] action = {
            "com.fast.licheng.cloud.video_music_check",
            "com.fast.licheng.cloud.video_upload_result",
    };

    String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};
    TabHost tabHost;
    boolean isFlash;
    /**
     * dur is treated as milliseconds, because initView compares it with the recorder's millisecond
     * durations; passing 0 makes initView pick the length from the membership level instead.
     */
    public static void startOrdByTime(Context context,int dur){
        Intent intent = new Intent(context,RecordActivity.class);
        intent.putExtra("VIDEO_DURING",dur);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_record);
        // Permissions are checked before any view is built, but the request is made only after the
        // recorder is set up, at the end of onCreate.
        boolean permission = checkPermissions(permissions);
        setShowBoot(false);
        // Must come before initSetting and the filter setup, because it binds recordBtn,
        // glSurfaceView and tabHost, which those methods use.
        initView();

        FileSizeUtil.deleteFile(UrlLocaFileConfig.VIDEO_STORAGE_DIR);
        // Creates mShortVideoRecorder, so both filter initialisers have to run after it.
        initSetting();
        initBuiltinFilter();
        initLFaceBeautyFilter();
        downLoadMusic(musicDetailBean);
        // The returned receiver is kept so that onDestroy can unregister it.
        baseBroadCase = registerBroadcas(action);
        if (!permission){
            getPermission(permissions);
        }
    }



    /**
     * Cleared once a saved clip opens the editor and set again in onResume; while it is false,
     * music broadcasts are ignored.
     */
    boolean istop = true;
    /**
     * Builds every setting object before prepare, and applies the speed only after prepare. It
     * then replaces the record button's listener with a start/pause toggle.
     */
    public void initSetting(){
        mShortVideoRecorder = new PLShortVideoRecorder();//小视频录制 SDK
        mShortVideoRecorder.setRecordStateListener(this);//录制状态的异步回调接口

        initCameraSetting();// 摄像头参数
        initMicrophoneSetting();//麦克风配置参数
        initVideoEncodeSetting();//视频编码配置参数
        initAudioEncodeSetting();//设置音频编码参数
        initPLRecordSetting();//录制功能参数
        initPLFaceBeautySetting();// 人脸美化

        mRecordSpeed =RecordSettings.RECORD_SPEED_ARRAY[2];
        mShortVideoRecorder.prepare(glSurfaceView,mCameraSetting,mMicrophoneSetting,mVideoEncodeSetting,
                mAudioEncodeSetting,null,mRecordSetting);
        mShortVideoRecorder.setRecordSpeed(mRecordSpeed);

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while recording only ends the section; the UI update that follows
                // comes from onSectionIncreased.
                if (mSectionBegan) {
                    mShortVideoRecorder.endSection();
                    mSectionBegan = false;
                } else {
                    recordBtn.setText("暂停");
                    // If the music preview is playing, the recorder starts its music at the
                    // preview's position and the preview stops, so the two never play together;
                    // with music chosen but not playing, the recorder's own position is kept.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mShortVideoRecorder.setMusicPosition(mediaPlayer.getCurrentPosition());
                        stopMusic();
                    } else if (musicDetailBean != null) {
                        mShortVideoRecorder.setMusicPosition(mShortVideoRecorder.getMusicPosition());
                    }
                    mShortVideoRecorder.beginSection(); // 开始拍摄
                    mSectionBegan = true;
                    // The six tool buttons stay hidden while recording; onSectionIncreased shows
                    // them again when the section closes.
                    setViewToGo(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the horizontal filter list from the recorder's built-in filter list; tapping an item
     * applies that filter by the name the adapter passes back.
     */
    public void initBuiltinFilter() {
        listview01 = (RecyclerView)findViewById(R.id.edit_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listview01.setLayoutManager(linearLayoutManager);
        tabAdapter = new TabAdapter(this, mShortVideoRecorder.getBuiltinFilterList());
        tabAdapter.setCheckCallBack(new TabAdapter.CheckCallBack() {
            @Override
            public void onItemClick(String entity) {
                mShortVideoRecorder.setBuiltinFilter(entity);
            }
        });
        listview01.setAdapter(tabAdapter);
        // tabHost already exists at this point, because initView calls initBottom before this
        // method runs.
        tabHost.setCurrentTab(0);
    }

    /**
     * The beauty list drives one level for all three beauty parameters.
     */
    public void initLFaceBeautyFilter() {
        listview02 = (RecyclerView)findViewById(R.id.edit_listview_02);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listview02.setLayoutManager(linearLayoutManager);
        editAdapter02 = new VideoEditAdapter02(this, new VideoEditAdapter02.ItemClick() {
            @Override
            public void OnClickListener(int postion) {
                // The tapped position is scaled by 0.2 for beauty, whiten and redden alike; for
                // example, position 3 gives 0.6 for each and position 5 gives 1.0.
                mFaceBeautySetting.setBeautyLevel((float) (postion*0.2));
                mFaceBeautySetting.setWhiten((float) (postion * 0.2));
                mFaceBeautySetting.setRedden((float) (postion * 0.2));
                mShortVideoRecorder.updateFaceBeautySetting(mFaceBeautySetting);
            }
        });
        listview02.setAdapter(editAdapter02);
        // Applies the initial face beauty setting once, before any item is tapped.
        mShortVideoRecorder.updateFaceBeautySetting(mFaceBeautySetting);
    }

    /**
     * Reads the intent extras, sets the length limit, binds and wires every control, and builds
     * the bottom tabs.
     */
    public void initView(){

        musicDetailBean = (MusicDetailBean) getIntent().getSerializableExtra("MusicInfo");
        int duringSeconds = getIntent().getIntExtra("VIDEO_DURING",0);
        // A non-zero "VIDEO_DURING" extra wins; otherwise the membership level decides: 0 gives
        // 15000 ms, 1 gives 30000 ms, and any other level gives 60000 ms.
        if (duringSeconds != 0){
            videoDuring = duringSeconds;
        }else {
            int vipLevel = SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel();
            if (vipLevel == 0) {
                videoDuring = 15000;
            } else if (vipLevel == 1) {
                videoDuring = 30000;
            } else {
                videoDuring = 60000;
            }
        }
        bottomView = findViewById(R.id.bottom_edit_view);
        musicImg = (ImageView) findViewById(R.id.music_cover_im);

        recordBtn = (Button)findViewById(R.id.start_btn);
        //拍摄类容
        recordBtnView = findViewById(R.id.media_rd_view);
        progressView = (RecoderProgressView)findViewById(R.id.record_progress);
        // The progress bar is sized to the same millisecond limit that later stops recording.
        progressView.startTimer(videoDuring);
        glSurfaceView = (GLSurfaceView)findViewById(R.id.video_view);

        findViewById(R.id.pic_im).setOnClickListener(this);
        glSurfaceView.setOnClickListener(this);
        backBtn = (ImageView)findViewById(R.id.back_btn);

        deleteBtn = (ImageView)findViewById(R.id.delete_btn);

        saveBtn = (ImageView)findViewById(R.id.save_btn);

        deleteBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        backBtn.setOnClickListener(this);

        item1 = findViewById(R.id.top_btn_01);
        item2 = findViewById(R.id.top_btn_02);
        item3 = findViewById(R.id.top_btn_03);
        item4 = findViewById(R.id.top_btn_04);

        item5 = findViewById(R.id.bottom_btn_01);
        item6 = findViewById(R.id.bottom_btn_02);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);

        item5.setOnClickListener(this);
        item6.setOnClickListener(this);

        lightImg = (ImageView) findViewById(R.id.light_iv);
        lightTv = (TextView) findViewById(R.id.light_tv);

        countDownView = (RecordTimeView) findViewById(R.id.count_down_view);
        countDownImageview = (ImageView) findViewById(R.id.count_down_time);
        countDownView.startRecord(this);
        // The countdown view works in whole seconds: 15000 / 1000 gives a maximum of 15.
        countDownView.setMaxProgress(videoDuring / 1000);
        speedTv = (TextView) findViewById(R.id.speed_tv);
        speedView = (SpeedView) findViewById(R.id.speed_view);
        speedImg = (ImageView) findViewById(R.id.speed_im);
        speedView.setListener(new SpeedView.OnSpeedCheckListener() {
            @Override
            public void onChecked(double speed) {
                // A speed of exactly 1 counts as normal speed and shows the "off" label and icon;
                // any other value shows "on".
                if (speed == 1){
                    speedTv.setText("速度关");
                    speedImg.setImageResource(R.mipmap.sp_btn_1095);
                }else {
                    speedImg.setImageResource(R.mipmap.sp_btn_1094);
                    speedTv.setText("速度开");
                }
                mRecordSpeed = speed;
                mShortVideoRecorder.setRecordSpeed(mRecordSpeed);
            }
        });

        initBottom();
    }

    /**
     * Starts the countdown path: the delete and save buttons are hidden, and the countdown GIF is
     * shown before recording begins.
     */
    public void initCountDownTime(){
            countDownImageview.setVisibility(View.VISIBLE);
            countDownImageview.setImageResource(R.drawable.record_count_down);
            deleteBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.GONE);
            Glide.with(this).asGif().load(R.drawable.record_count_down).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The GIF plays only once. Its readiness, not its end, starts the wait of
                    // delay ms before the handler is signalled.
                    resource.setLoopCount(1);
                    countDownImageview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }, delay);
                    // Returning false lets Glide put the drawable into the ImageView itself.
                    return false;
                }
            }).into(countDownImageview);
    }

    /**
     * The wait in milliseconds between the countdown GIF becoming ready and the start of
     * recording.
     */
    int delay = 3000;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. It ends the countdown path: the GIF is cleared, music is positioned as on the
     * record button, and a section begins.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            recordBtnView.setVisibility(View.VISIBLE);
            countDownImageview.setImageResource(0);
            countDownImageview.setVisibility(View.GONE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mShortVideoRecorder.setMusicPosition(mediaPlayer.getCurrentPosition());
                stopMusic();
            } else if (musicDetailBean != null) {
                mShortVideoRecorder.setMusicPosition(mShortVideoRecorder.getMusicPosition());
            }
            // The timer length is the countdown view's chosen value in seconds; for example, a
            // choice of 10 gives a 10000 ms timer, whose onFinish ends the section.
            MyTime time = new MyTime(countDownView.getCheckPro()*1000, 1000);
            time.start();
            mShortVideoRecorder.beginSection(); // 开始拍摄
            mSectionBegan = true;
        }
    };

    /**
     * Builds four tabs whose indicators come from tab_host_item. The last two tabs share
     * empty_view as their content.
     */
    public void initBottom(){
        tabHost = (TabHost) findViewById(R.id.tabhosts);
        tabHost.setup();

        String [] strings = new String[]{"滤镜","美颜","大眼瘦脸","道具"};
        String [] tags = new String[]{"tab01","tab02","tab03","tab04"};
        int [] id = new int[]{R.id.edit_listview,R.id.edit_listview_02,R.id.empty_view,R.id.empty_view};

        for (int x =0 ;x<4;x++){
            View view = LayoutInflater.from(this).inflate(R.layout.tab_host_item,null);
            TextView hostTitle = (TextView) view.findViewById(R.id.host_title_tv);
            hostTitle.setText(strings[x]);
            hostTitle.setTextColor(ContextCompat.getColor(RecordActivity.this,R.color.post_help_color));

            view.findViewById(R.id.host_title_line).setBackgroundColor(ContextCompat.getColor(RecordActivity.this,R.color.post_help_color));

            tabHost.addTab(tabHost.newTabSpec(tags[x]).setContent(id[x]).setIndicator(view));
        }
        tabHost.setCurrentTab(0);
        // Colours the first tab as selected straight away, because the change listener fires only
        // on later switches.
        updateTabHost();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabHost();
            }
        });
    }

    /**
     * The selected tab gets post_help_color for both its title and its underline. Every other tab
     * gets white text and a white_10 underline.
     */
    public void updateTabHost(){
        for (int x=0;x<tabHost.getTabWidget().getChildCount();x++){
            View view = tabHost.getTabWidget().getChildAt(x);
            TextView hostTitle = (TextView) tabHost.getTabWidget().getChildAt(x).findViewById(R.id.host_title_tv);
            View view1 = view.findViewById(R.id.host_title_line);
            if (tabHost.getCurrentTab() == x){
                hostTitle.setTextColor(ContextCompat.getColor(RecordActivity.this,R.color.post_help_color));
                view1.setBackgroundColor(ContextCompat.getColor(RecordActivity.this,R.color.post_help_color));
            }else {
                hostTitle.setTextColor(ContextCompat.getColor(RecordActivity.this,R.color.white));
                view1.setBackgroundColor(ContextCompat.getColor(RecordActivity.this,R.color.white_10));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pic_im:
                startActivity(new Intent(RecordActivity.this,VideoListActivity.class));
                break;
            case R.id.back_btn:
                // The back button first closes the bottom edit panel if it is open, and only a
                // second press finishes the activity.
                if(bottomView.getVisibility() == View.VISIBLE){
                    bottomView.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.delete_btn:
                // Clears the flag so that the next record tap starts a new section; the recorder
                // reports the removal through onSectionDecreased.
                mSectionBegan = false;
                mShortVideoRecorder.deleteLastSection();
                break;
            case R.id.save_btn:
                // The progress is in milliseconds, so clips shorter than 3000 ms, that is 3
                // seconds, are refused with a toast.
                if (progressView.getProgress() < 3000L) {
                    ToastUtil.showToast("视频太短，不能发布");
                    return;
                }

                save();
                break;
            case R.id.start_btn_02:
                // The countdown starts only when a length above zero has been picked in the
                // countdown view.
                if (countDownView.getCheckPro() > 0) {
                    initCountDownTime();
                    countDownView.setVisibility(View.GONE);
                }
                break;

            case R.id.top_btn_01://镜头
                // Switching to the back camera shows the flash controls, and switching to the
                // front camera hides them.
                if (facingId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT){
                    facingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
                    lightTv.setVisibility(View.VISIBLE);
                    lightImg.setVisibility(View.VISIBLE);
                }else {
                    lightTv.setVisibility(View.GONE);
                    lightImg.setVisibility(View.GONE);
                    facingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
                }
                mShortVideoRecorder.switchCamera(facingId);//前后摄像切换
                break;
            case R.id.top_btn_02://速度
                if (speedView.getVisibility() == View.VISIBLE){
                    speedView.setVisibility(View.GONE);
                }else {
                    speedView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.top_btn_03://倒计时
                if (countDownView.getVisibility() == View.VISIBLE){
                    countDownView.setVisibility(View.GONE);
                    recordBtnView.setVisibility(View.VISIBLE);
                    setViewToGo(View.VISIBLE);
                }else {
                    countDownView.setVisibility(View.VISIBLE);
                    recordBtnView.setVisibility(View.INVISIBLE);
                    setViewToGo(View.GONE);
                }
                break;
            case R.id.top_btn_04://闪光灯
                // On a camera without flash support the flash is forced off, and isFlash and the
                // icon stay as they were.
                if (mShortVideoRecorder.isFlashSupport()) {
                    if (isFlash) {
                        isFlash = false;
                        lightImg.setImageResource(R.mipmap.sp_btn_1098);
                        mShortVideoRecorder.setFlashEnabled(isFlash);
                    }else {
                        isFlash =true;
                        lightImg.setImageResource(R.mipmap.sp_btn_1097);
                        mShortVideoRecorder.setFlashEnabled(isFlash);
                    }
                } else {
                    mShortVideoRecorder.setFlashEnabled(false);
                }
                break;
            case R.id.bottom_btn_01:
                setViewToGo(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                break;
            case R.id.bottom_btn_02://选择音乐
                startActivity(new Intent(RecordActivity.this, RecordMusicActivity.class));
                break;
            // Tapping the preview shows the tool buttons again and closes the bottom edit panel.
            case R.id.video_view:
                setViewToGo(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows or hides the four top buttons and the two bottom buttons together.
     */
    public void setViewToGo(int visibility){
        item1.setVisibility(visibility);
        item2.setVisibility(visibility);
        item3.setVisibility(visibility);
        item4.setVisibility(visibility);

        item5.setVisibility(visibility);
        item6.setVisibility(visibility);
    }

    @Override
    public void onSectionRecording(long l, long videoDurationMs, int i) {
        super.onSectionDecreased(l,videoDurationMs,i);
        Log.e("onSectionRecording","-"+l+"--"+videoDurationMs);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setProgress(videoDurationMs);
                if (videoDurationMs >= videoDuring){
                    recordBtn.setText("完成");
                    mShortVideoRecorder.endSection();
                    save();
                }
            }
        });
    }

    /**
     * Joins all recorded sections, with this activity as the listener; a successful join arrives
     * in onSaveVideoSuccess.
     */
    public void save(){
        mShortVideoRecorder.concatSections(this);
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countDownView.setProgress((int)(totalDuration/1000));
                progressView.setProgress(totalDuration);
                // 100 ms of slack lets a nearly full clip count as done; for example, 14950 + 100
                // >= 15000 shows "完成" on a 15-second limit.
                if ((totalDuration + 100) >= videoDuring){
                    recordBtn.setText("完成");
                }else {
                    recordBtn.setText("点击拍");
                }
                deleteBtn.setVisibility(View.VISIBLE);
                saveBtn.setVisibility(View.VISIBLE);
                setViewToGo(View.VISIBLE);
            }
        });
    }


    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        countDownView.setProgress((int)totalDuration/1000);
        if (sectionCount == 0) {
            deleteBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.GONE);
        } else {
            saveBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
        }
        progressView.setProgress(totalDuration);
    }

    @Override
    public void onSaveVideoSuccess(String videoPath) {
        super.onSaveVideoSuccess(videoPath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSectionBegan = false;
                istop = false;
                VideoEditActivity.start(RecordActivity.this,videoPath,musicDetailBean);
            }
        });
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        if (intent.getAction().equals(action[0])){ //选择音乐
            if (!istop){
                return;
            }
            // The cover image, the recorder's music file and the preview playback all follow the
            // received bean and URL.
            musicDetailBean = (MusicDetailBean) intent.getSerializableExtra("MUSIC_BEAN");
            String musicUrl = intent.getStringExtra("MUSIC_URL");
            // A null or empty URL leaves the previous music in place and only shows a failure
            // toast.
            if (musicUrl != null && !musicUrl.equals("")){
                mShortVideoRecorder.setMusicFile(musicUrl);
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl+musicDetailBean.getCoverUrl())
                        .apply(new RequestOptions().transforms(new CircleCrop(), new GlideCircleTransform(3, color)))
                        .into(musicImg);
                playMusic(musicUrl);
                getMusciAnimation(musicImg);
            }else {
                ToastUtil.showToast("音乐获取失败");
            }
        }

        // The upload-result broadcast simply closes this screen.
        if (intent.getAction().equals(action[1])){
            finish();
        }
    }

    /**
     * Limits a countdown-started section to the chosen length; onTick does nothing, and only
     * onFinish matters.
     */
    public class MyTime extends CountDownTimer {
        public MyTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            mShortVideoRecorder.endSection();
            mSectionBegan = false;
            // Passes -1 to the countdown view's setStartPro once the timed section has ended.
            countDownView.setStartPro(-1);
        }
    }
    @Override
    protected void onResume() {
        istop = true;
        super.onResume();
    }

    @Override
    public void onPermission(boolean isPermission) {
        super.onPermission(isPermission);
        if (!isPermission){
            ToastUtil.showToast("请开启摄像头权限与录音权限");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMusic();
        if (baseBroadCase != null) {
            unregisterReceiver(baseBroadCase);
        }
    }
}
