/*
 * Overlays draggable, styleable text on a video played into a GLSurfaceView by the short-video
 * editor, then saves the result. The intent supplies the source path ("MP4_PATH") and a
 * serializable music bean ("MUSIC_BEAN"). onCreate wires the views in init() and then builds the
 * editor in initVideo(). onClick switches between the effects, text-styling and MV panels, and the
 * shared mCurTextView holds the text that style and color picks apply to. Each save first sets
 * saveIndex, and the save listener reads it to either return to VideoEditActivity or transcode the
 * output and reopen this screen on the new file.
 */
package com.eltetia.cloud.ui.activity.record;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.ui.adapter.SpectalTextAdapter;
import com.eltetia.cloud.ui.adapter.VideoMvAdapter;
import com.eltetia.cloud.ui.presenter.VideoPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.widget.BaseLayoutManager;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLTextView;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;

import org.json.JSONArray;

public class VideoSpecialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Render target handed to the editor in initVideo; tapping it deselects the current text.
     */
    private android.opengl.GLSurfaceView glSurfaceView;
    /**
     * Built in initVideo, so every playback, save and text method dereferences it and must run
     * only after onCreate.
     */
    PLShortVideoEditor mShortVideoEditor;
    private MusicDetailBean musicDetailBean;
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; init registers this activity as listener for each
        // id handled here.
        switch (v.getId()){
            case R.id.back_im:
                // Returns to VideoEditActivity with the unedited filePath and the same music bean,
                // without saving the overlays added here.
                VideoEditActivity.start(VideoSpecialActivity.this,filePath,musicDetailBean);
                finish();
                break;
            case R.id.ok_im:
                progressTv.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Pausing also shows the play button, and hiding the border clears the selection
                // background of a plain text before the editor saves.
                pausePlayback();
                hideViewBorder();
                // 0 tells the save listener to hand the saved file straight back to
                // VideoEditActivity.
                saveIndex=0;
                mShortVideoEditor.save();
                break;
            case R.id.play_btn:
                //开始继续播放
                playBtn.setVisibility(View.GONE);
                startPlayback();
                break;
            case R.id.tv_time:
                // 1 tells the save listener to transcode the saved file and reopen this activity
                // on the result.
                saveIndex=1;
                hideViewBorder();
                mShortVideoEditor.stopPlayback();
                progressTv.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                mShortVideoEditor.save();
                break;
            case R.id.tv_text:
                //添加文字
                colorType=false;
                // Puts the background toggle back into border mode (white text on shape_stroke_01)
                // to match colorType=false for the new text.
                bgTextView.setTextColor(ContextCompat.getColor(this,R.color.white));
                bgTextView.setBackgroundResource(R.drawable.shape_stroke_01);
                addText();
                textSelectView.setVisibility(View.VISIBLE);
                specialView.setVisibility(View.GONE);
                break;
            case R.id.tv_mv:
                //mv
                specialView.setVisibility(View.GONE);
                mvView.setVisibility(View.VISIBLE);
                break;
            case R.id.back_tv:
                hideViewBorder();
                playBtn.setVisibility(View.GONE);
                startPlayback();
                specialView.setVisibility(View.VISIBLE);
                textSelectView.setVisibility(View.GONE);
                mvView.setVisibility(View.GONE);
                break;
            // shape_stroke_01 marks the chosen style button and shape_stroke_02 the others; the
            // typeface is applied only when a text is selected.
            case R.id.nomal_tv:
                nomalTv.setBackgroundResource(R.drawable.shape_stroke_01);
                boldTv.setBackgroundResource(R.drawable.shape_stroke_02);
                italicTv.setBackgroundResource(R.drawable.shape_stroke_02);
                if(mCurTextView!=null){
                    mCurTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }

                break;
            case R.id.bolk_tv:
                nomalTv.setBackgroundResource(R.drawable.shape_stroke_02);
                boldTv.setBackgroundResource(R.drawable.shape_stroke_01);
                italicTv.setBackgroundResource(R.drawable.shape_stroke_02);
                if(mCurTextView!=null){
                    mCurTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
                break;
            case R.id.italic_tv:
                nomalTv.setBackgroundResource(R.drawable.shape_stroke_02);
                boldTv.setBackgroundResource(R.drawable.shape_stroke_02);
                italicTv.setBackgroundResource(R.drawable.shape_stroke_01);
                if(mCurTextView!=null){
                    mCurTextView.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                }
                break;
            case R.id.bg_tv:
                // colorType decides what a color pick changes: false recolors the text, true fills
                // a rounded background; the button's look (white/stroke_01 or black/stroke_03)
                // shows the current mode.
                if(colorType){
                    //边框
                    bgTextView.setTextColor(ContextCompat.getColor(this,R.color.white));
                    bgTextView.setBackgroundResource(R.drawable.shape_stroke_01);
                    colorType=false;
                }else{
                    //背景
                    colorType=true;
                    bgTextView.setTextColor(ContextCompat.getColor(this,R.color.black));
                    bgTextView.setBackgroundResource(R.drawable.shape_stroke_03);
                }
                break;
            case R.id.add_tv:
                //添加一个text
                colorType=false;
                // Resets the style buttons to normal and the toggle to border mode, and calls
                // reset on the color adapter, before adding a fresh text.
                nomalTv.setBackgroundResource(R.drawable.shape_stroke_01);
                boldTv.setBackgroundResource(R.drawable.shape_stroke_02);
                italicTv.setBackgroundResource(R.drawable.shape_stroke_02);
                bgTextView.setTextColor(ContextCompat.getColor(this,R.color.white));
                bgTextView.setBackgroundResource(R.drawable.shape_stroke_01);
                textAdapter.reset();
                addText();
                break;
            case R.id.arraw_tv:
                moveAnmation();
                break;
            // Does the same as back_tv: deselects, resumes playback and returns to the effects
            // panel.
            case R.id.delete_special:
                hideViewBorder();
                playBtn.setVisibility(View.GONE);
                startPlayback();
                specialView.setVisibility(View.VISIBLE);
                textSelectView.setVisibility(View.GONE);
                mvView.setVisibility(View.GONE);
                break;
        }
    }
  String MV_COLOR;
    String MV_ALPHA;

    /**
     * Slides the text panel down or back up. Moving by its height minus
     * DisplayUtils.dp2px(this,50) leaves that strip visible; e.g. a 600px panel with dp2px
     * returning 150 moves 450px. move starts true, so the first tap collapses and each call flips
     * it.
     */
    public void moveAnmation(){
        if(move){
            ObjectAnimator  animatorTrans = ObjectAnimator.ofFloat(textSelectView,"translationY",0,textSelectView.getHeight()- DisplayUtils.dp2px(this,50));
            animatorTrans.setDuration(500);
            animatorTrans.start();
            Drawable arrawDrawable=ContextCompat.getDrawable(this, R.mipmap.sp_btn_1321);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size first.
            arrawDrawable.setBounds(0,0, arrawDrawable.getMinimumWidth(), arrawDrawable.getMinimumHeight());

            arraw_tv.setCompoundDrawables(arrawDrawable, null, null, null);
            arraw_tv.setText("展开");

        }else{

            ObjectAnimator  animatorTrans = ObjectAnimator.ofFloat(textSelectView,"translationY",textSelectView.getHeight()- DisplayUtils.dp2px(this,50),0);
            animatorTrans.setDuration(500);
            animatorTrans.start();
            Drawable arrawDrawable=ContextCompat.getDrawable(this, R.mipmap.sp_btn_1322);
            arrawDrawable.setBounds(0,0, arrawDrawable.getMinimumWidth(), arrawDrawable.getMinimumHeight());

            arraw_tv.setCompoundDrawables(arrawDrawable, null, null, null);
            arraw_tv.setText("收起");
        }
        move=!move;


    }
    /**
     * Button that toggles colorType between border mode and background mode.
     */
    TextView bgTextView;
    TextView arraw_tv;
    TextView boldTv;
    TextView nomalTv;
    TextView progressTv;
    TextView italicTv;
    private RecyclerView recyclerView;
    SpectalTextAdapter textAdapter;
   private View textSelectView;
    private View specialView;
    private View mvView;


    /**
     * false: color picks set the text color; true: they set a rounded background and pick a
     * contrasting text color.
     */
    boolean colorType=false;
    /**
     * Read by the save listener to choose the path after save(): 0 returns to VideoEditActivity, 1
     * transcodes and reopens this screen.
     */
    int saveIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_special);
        setShowBoot(false);
        // init must run first: initVideo reads the glSurfaceView and filePath that init assigns.
        init();
        initVideo();
    }
    private RecyclerView mvListview;
    /**
     * true while the text panel is expanded; moveAnmation flips it.
     */
    boolean move=true;

    public void init(){
        // Intent extras read here are passed on unchanged to whichever screen follows a save or
        // back press.
        musicDetailBean=(MusicDetailBean) getIntent().getSerializableExtra("MUSIC_BEAN");
        progressTv=findViewById(R.id.progresss_tv);
        filePath=getIntent().getStringExtra("MP4_PATH");
        findViewById(R.id.back_im).setOnClickListener(this);
        findViewById(R.id.ok_im).setOnClickListener(this);
        findViewById(R.id.tv_time).setOnClickListener(this);
        findViewById(R.id.tv_text).setOnClickListener(this);

        findViewById(R.id.tv_mv).setOnClickListener(this);

        findViewById(R.id.delete_special).setOnClickListener(this);

        progressBar=findViewById(R.id.progress_bar);
        glSurfaceView=(GLSurfaceView) findViewById(R.id.video_view);
        glSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideViewBorder();
            }
        });
        playBtn=findViewById(R.id.play_btn);
        playBtn.setOnClickListener(this);
        textSelectView=findViewById(R.id.text_select_view);
        specialView=findViewById(R.id.special_view);
        mvView=findViewById(R.id.mv_view);
        mvListview=findViewById(R.id.mv_list_view);
        BaseLayoutManager baseLayoutManager=new BaseLayoutManager(this);
        baseLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mvListview.setLayoutManager(baseLayoutManager);
        // The MV list comes from VideoPresenter as a JSONArray and is shown in a horizontal list.
        JSONArray mvArrayList =new VideoPresenter(this).getMvList();
        VideoMvAdapter videoMvAdapter=new VideoMvAdapter(this,mvArrayList);
        mvListview.setAdapter(videoMvAdapter);
        videoMvAdapter.setOnMvItemClick(new VideoMvAdapter.OnMvItemClick() {
            @Override
            public void onClick(String color, String alphaUrl) {
            }
        });
        bgTextView=findViewById(R.id.bg_tv);
        bgTextView.setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.add_tv).setOnClickListener(this);
        nomalTv=findViewById(R.id.nomal_tv);
        nomalTv.setOnClickListener(this);
        boldTv=findViewById(R.id.bolk_tv);
        boldTv.setOnClickListener(this);
        italicTv=findViewById(R.id.italic_tv);
        italicTv.setOnClickListener(this);
        arraw_tv=findViewById(R.id.arraw_tv);
        arraw_tv.setOnClickListener(this);
        recyclerView=findViewById(R.id.text_color_list);
        // color arrives as a color resource id and is resolved through getColor before use.
        textAdapter=new SpectalTextAdapter(new SpectalTextAdapter.OnTextSelectorListener() {
            @Override
            public void onTextSelected(int color) {
                // A pick with nothing selected creates a text first; addText selects it, so
                // mCurTextView is non-null below.
                if(mCurTextView==null){
                    addText();
                }

                if(!colorType){
                    mCurTextView.setTextColor(getResources().getColor(color));
                }else{
                    // Tag 1 marks a background-filled text, which hideViewBorder and
                    // showTextViewBorder leave with its background.
                    mCurTextView.setTag(1);
                     GradientDrawable gradientDrawable = new GradientDrawable();
                      gradientDrawable.setCornerRadius(DisplayUtils.dp2px(VideoSpecialActivity.this,5));
                        gradientDrawable.setColor(ContextCompat.getColor(VideoSpecialActivity.this,color));
                    mCurTextView.setBackground(gradientDrawable);
                    // special_text1 as background gets black text; every other background color
                    // gets white text.
                    if(R.color.special_text1==color){
                        mCurTextView.setTextColor(ContextCompat.getColor(VideoSpecialActivity.this,R.color.black));
                    }else{
                        mCurTextView.setTextColor(ContextCompat.getColor(VideoSpecialActivity.this,R.color.white));
                    }
                }
            }
        },this);
         LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
         linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(textAdapter);
    }

    /**
     * Tracked here so startPlayback can choose between starting and resuming the editor.
     */
    private PLShortVideoEditorStatus mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;


    PLVideoEditSetting setting;

    private enum PLShortVideoEditorStatus {
        Idle,
        Playing,
        Paused
    }
    /**
     * Paused lets the next startPlayback resume instead of starting; the play button is shown so
     * the user can resume.
     */
    private void pausePlayback() {
        mShortVideoEditor.pausePlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Paused;
        playBtn.setVisibility(View.VISIBLE);
    }
    /**
     * Idle makes the next startPlayback call the editor's startPlayback rather than
     * resumePlayback.
     */
    private void stopPlayback() {
        mShortVideoEditor.stopPlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;
    }
    /**
     * Idle starts, Paused resumes, Playing calls nothing on the editor; the play button is hidden
     * in every case.
     */
    private void startPlayback() {
        if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Idle) {
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
            mShortVideoEditor.startPlayback();
        } else if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Paused) {
            mShortVideoEditor.resumePlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        }
        playBtn.setVisibility(View.GONE);
    }
    /**
     * Text that style and color picks apply to; null when none is selected or a plain text was
     * deselected.
     */
    private PLTextView mCurTextView;
    // Tag 1 marks a text with a colored background, which keeps that background instead of the border
    private void showTextViewBorder(PLTextView v) {
        hideViewBorder();
        // Unboxing is safe only because addText tags each text before selecting it.
        int type = (int) v.getTag();
        mCurTextView = v;
        if (type != 1) {
            v.setBackgroundResource(R.drawable.border_text_view);
        }
    }
    PLShortVideoTranscoder plShortVideoTranscoder;
    private ImageView playBtn;
    String filePath;
    public void initVideo(){
        setting = new PLVideoEditSetting();
        setting.setSourceFilepath(filePath);
        // The output goes to a new file named by the current millisecond time in
        // VIDEO_STORAGE_DIR, so repeated saves do not collide.
        setting.setDestFilepath(UrlLocaFileConfig.VIDEO_STORAGE_DIR + System.currentTimeMillis() + ".mp4");
        mShortVideoEditor = new PLShortVideoEditor(glSurfaceView, setting);
        mShortVideoEditor.startPlayback();
        // Progress callbacks post to the UI thread with runOnUiThread before touching progressTv.
        mShortVideoEditor.setVideoSaveListener(new BaseVideoSaveListener(){
            @Override
            public void onSaveVideoSuccess(String path) {
                super.onSaveVideoSuccess(path);
                if(saveIndex==0){
                    VideoEditActivity.start(VideoSpecialActivity.this,path,musicDetailBean);
                    finish();
                }else{
                        //存储完成之后进行视频转编码
                        String storagePath = UrlLocaFileConfig.VIDEO_STORAGE_DIR + System.currentTimeMillis() +".mp4";
                        // Transcodes the saved file into another timestamped file, keeping the
                        // width, height and bitrate read from the saved file through PLMediaFile.
                        plShortVideoTranscoder = new PLShortVideoTranscoder(VideoSpecialActivity.this, path, storagePath);
                PLMediaFile plMediaFile = new PLMediaFile(path);
                plShortVideoTranscoder.transcode(plMediaFile.getVideoWidth(), plMediaFile.getVideoHeight(),
                        plMediaFile.getVideoBitrate(), true,new BaseVideoSaveListener() {
                            @Override
                            public void onSaveVideoSuccess(String path) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reopens this activity on the transcoded file with the
                                        // same music bean and finishes the current one, so editing
                                        // continues on the new file.
                                        Intent intent=new Intent(VideoSpecialActivity.this,VideoSpecialActivity.class);
                                        intent.putExtra("MP4_PATH",path);
                                        Bundle bundle=new Bundle();
                                            bundle.putSerializable("MUSIC_BEAN",musicDetailBean);
                                        intent.putExtras(bundle);
                                        startActivity(intent); finish();
                                    }
                                });
                            }

                            @Override
                            public void onProgressUpdate(float v) {
                                super.onProgressUpdate(v);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Progress is treated as a fraction: 0.427 becomes
                                        // (int)42.7 = 42, shown as "42%视频处理中".
                                        int presen=(int)(v*100);
                                        progressTv.setText(String.valueOf(presen)+"%视频处理中");
                                    }
                                });
                                Log.e("VideoSpecialActivity","onProgressUpdate"+v);
                            }
                        });

                }
            }

            @Override
            public void onProgressUpdate(float progress) {
                super.onProgressUpdate(progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same fraction-to-percent conversion as the transcode progress, e.g. 0.5
                        // shows "50%".
                        int presen=(int)(progress*100);
                        progressTv.setText(String.valueOf(presen)+"%视频处理中");
                    }
                });
            }
        });
    }
     private ProgressBar progressBar;
    /**
     * Creates a centered default text, adds it to the editor, tags it 0 (plain), selects it and
     * attaches its own touch listener.
     */
    public void addText(){
         PLTextView plTextView = new PLTextView(this);
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         params.addRule(RelativeLayout.CENTER_IN_PARENT);
         params.bottomMargin = 50;
         plTextView.setPadding(25,18,25,18);
         plTextView.setLayoutParams(params);
         plTextView.setText("点击修改文字");
         plTextView.setTextSize(20);
         plTextView.setTextColor(getResources().getColor(R.color.special_text1));
         plTextView.setAlpha(0.8f);
         mShortVideoEditor.addTextView(plTextView);
         // Keeps the text visible from 0 ms to the full duration reported by the editor.
         mShortVideoEditor.setViewTimeline(plTextView, 0, mShortVideoEditor.getDurationMs());
         // The tag must be set before showTextViewBorder, which unboxes it.
         plTextView.setTag(0);
         showTextViewBorder(plTextView);
         // Each text gets its own ViewTouchListener bound to it, so drag, tap and double tap act
         // on that text.
         mCurTextView.setOnTouchListener(new ViewTouchListener(plTextView));
     }
    /**
     * 取消当前文字的选中边框；带背景色的文字保持选中
     */
    private void hideViewBorder() {
        // With nothing selected there is nothing to clear.
        if (mCurTextView == null) {
            return;
        }
        int type = (int) mCurTextView.getTag();
        if (type == 0) {
            // Resource 0 removes the border drawable; a tag-1 text skips this and stays selected.
            mCurTextView.setBackgroundResource(0);
            mCurTextView = null;
        }
    }
        @Override
        protected void onPause() {
            super.onPause();
            // Pausing also shows the play button, so returning shows a paused video until onResume
            // runs.
            pausePlayback();
        }
        @Override
        protected void onResume() {
            super.onResume();
            startPlayback();
        }
        @Override
        protected void onStop() {
            super.onStop();
            // Setting Idle here means the next onResume starts playback instead of resuming.
            stopPlayback();
        }
        /**
         * Routes a text's touches first through a GestureDetector (double tap removes, single tap
         * edits), then handles drag, or rotate-and-scale from the lower-right corner.
         */
        private class ViewTouchListener implements View.OnTouchListener {
            private View mView;
            /**
             * Raw screen coordinates are used for deltas because the view's own coordinates shift
             * as it is moved, rotated or scaled.
             */
            private float lastTouchRawX;
            private float lastTouchRawY;
            /**
             * Set on each move and cleared on up; a confirmed single tap while it is set opens no
             * dialog.
             */
            private boolean isViewMoved;
            /**
             * Chosen on ACTION_DOWN from where the finger lands and kept for the rest of the
             * gesture.
             */
            private boolean scale;

            public ViewTouchListener(View v) {
                mView = v;
            }

            GestureDetector.SimpleOnGestureListener simpleOnGestureListener=new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mView instanceof PLTextView) {
                        // Removes this text from the editor and clears whatever text is currently
                        // selected.
                        mShortVideoEditor.removeTextView((PLTextView) mView);
                        if (mCurTextView != null) {
                            mCurTextView = null;
                        }
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (isViewMoved) {
                        return true;
                    }
                    if (mView instanceof PLTextView) {
                        createTextDialog((PLTextView) mView);
                    }
                    return true;
                }
            };
            final GestureDetector gestureDetector=new GestureDetector(VideoSpecialActivity.this,simpleOnGestureListener);
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector consumes an event, no drag or scale is applied for it.
                if(gestureDetector.onTouchEvent(event)){
                    return true;
                }
                int action = event.getAction();
                float  currentRawX = event.getRawX();
                float currentRawY = event.getRawY();
                float x = event.getX();
                float  y = event.getY();
                if (action == MotionEvent.ACTION_DOWN) {
                    // Touching the lower-right corner rotates and scales instead of moving
                    boolean directionX = x >= v.getWidth() * 3/4 && x <= v.getWidth();
                    boolean directionY = y >= v.getHeight() * 2/4 && y <= v.getHeight();
                    scale = directionX && directionY;
                    if (v instanceof PLTextView) {
                        // Touching a text selects it, which first deselects the previous plain
                        // text.
                        showTextViewBorder((PLTextView) v);
                    }
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    // Delta from the previous event; lastTouchRaw is stored at the end of every
                    // event, including DOWN, so the first move measures from the touch-down point.
                    float transX = currentRawX - lastTouchRawX;
                    float transY = currentRawY - lastTouchRawY;
                    if (scale) {
                        float centerX = v.getX() + v.getWidth() / 2.0f;
                        float centerY = v.getY() + v.getHeight() / 2.0f;
                        double a = currentRawX - centerX;
                        double b = currentRawY - centerY;
                        // Angle from the view's center to the finger in degrees; subtracting 45
                        // makes a finger diagonally down-right of center (a equal to b, atan2 45°)
                        // give rotation 0.
                        double angle = (Math.atan2(b, a) * 180) / Math.PI;
                        float rotateAngle = (float) angle - 45;
                        v.setRotation(rotateAngle);
                        // Flips the deltas when the finger is left of or above the center, so
                        // dragging away from the center grows the text on every side.
                        if (currentRawX < centerX) {
                            transX = -transX;
                        }
                        if (currentRawY < centerY) {
                            transY = -transY;
                        }
                        // Averages both axes for a uniform scale: scale 1, width 200, height 100,
                        // transX 10, transY 5 gives (1+0.05+1+0.05)/2 = 1.05.
                        float scaleValue = (v.getScaleX() + transX / v.getWidth() + v.getScaleY() + transY / v.getHeight()) / 2;
                        v.setScaleX(scaleValue);
                        v.setScaleY(scaleValue);
                    } else {
                        // Outside the corner zone the text follows the finger by the raw delta.
                        v.setTranslationX(v.getTranslationX() + transX);
                        v.setTranslationY(v.getTranslationY() + transY);
                    }
                    isViewMoved = true;
                }
                if (action == MotionEvent.ACTION_UP) {
                    isViewMoved = false;
                }
                // Saved after every event so the next move computes its delta from here.
                lastTouchRawX = currentRawX;
                lastTouchRawY = currentRawY;
                // Always consumed, so the text receives the whole gesture.
                return true;
            }
        }

        /**
         * Opens a dialog prefilled with the text; OK copies the edited text back to that text,
         * Cancel only closes the dialog.
         */
        private void createTextDialog(final PLTextView plTextView) {
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_special_input, null);
            final Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(view);

            final EditText editText = view.findViewById(R.id.dialog_info_tv);
            editText.setText(plTextView.getText());

            view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed first, then the text is updated from the EditText's
                    // current contents.
                    plTextView.setText(editText.getText());
                }
            });
            dialog.show();
        }

        @Override
        protected void onDestroy() {
            glSurfaceView.destroyDrawingCache();
            super.onDestroy();
        }
    }
