/*
 * Hosts the editing step for a recorded clip, with filter, background-music volume and range,
 * cover frame, text, GIF and image stickers, and a re-encode used for the duration option. The
 * clip path and optional music arrive in the launching intent and feed a PLShortVideoEditor that
 * renders into the GLSurfaceView. Each editing panel is a view that onClick shows or hides, and
 * setViewToGo hides the main menu buttons while a panel is open. The next button turns pending GIF
 * stickers into watermarks and saves. onSaveVideoSuccess then uses saveIndex to choose between
 * reopening this screen on the new file and broadcasting the result for upload. A music choice
 * that arrives later by broadcast replaces the music state that init set up.
 */
package com.eltetia.cloud.ui.activity.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.ui.adapter.SpectalTextAdapter;
import com.eltetia.cloud.ui.adapter.VideoEditPageJimoAdapter;
import com.eltetia.cloud.ui.adapter.VideoEditPagerAdapter;
import com.eltetia.cloud.ui.adapter.VideoMvAdapter;
import com.eltetia.cloud.ui.presenter.VideoPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.widget.BaseLayoutManager;
import com.eltetia.cloud.widget.record.BasePlImageView;
import com.eltetia.cloud.widget.record.DragView;
import com.eltetia.cloud.widget.record.PasterView;
import com.qiniu.pili.droid.shortvideo.PLGifWatermarkSetting;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** 视频编辑界面
 * this class mainly about
 * video clipping ,watermark,
 * image add,special add,cover select
 * **/
public class VideoEditActivity extends RecordStateActivity implements View.OnClickListener {
    /**
     * Back button: it closes the filter panel when that panel is open and finishes the activity
     * otherwise.
     */
    private ImageView deleteBtn;
    private TextView nextBtn;
    /**
     * Holds the filter list; back_btn and video_view check or reset its visibility.
     */
    private View bottomView;//编辑菜单底部View

    /**
     * item1 to item4 are the top menu buttons and item5 to item7 the bottom ones; setViewToGo
     * shows and hides them together.
     */
    private View item1;
    private View item2;
    private View item3;
    private View item4;
    private View item5;
    private View item6;
    private View item7;

    private RelativeLayout parentView;
    private String filePath;//视频地址
    private GLSurfaceView glSurfaceView;

    ProgressBar progressBar;
    private TextView progressTv;

    /**封面选择页面**/
    private View frameView;
    private RecyclerView frameListview;
    private ImageView frameImageView;
    private TextView frameTv;

    /**音频页面**/
    private View voiceView;
    private SeekBar seekBar01;
    private SeekBar seekBar02;
    /**
     * Its image changes to the music-present icon whenever a music bean is applied, in init or in
     * onReceived.
     */
    private ImageView cutImageIcon;
    private View musicView;
    /**
     * Picks the start and end of the music range; its drag callbacks replay the mix over the new
     * range.
     */
    private DragView dragView;

    MusicDetailBean musicDetailBean;//音乐信息
    private ImageView musicIcon;
    private TextView songName;
    private TextView singer;
    /**
     * Local file for the chosen music: the local host and music dir plus the last path segment of
     * the music URL.
     */
    private String musicPath;
    /**
     * Music length in seconds, as parsed by timeStrToSecond; it sets the range of dragView.
     */
    private long musicDuring;

    SupportActivity.BaseBroadCase baseBroadCase;
    /**
     * 1 means the save came from the duration re-encode and reopens the editor on the result; 2
     * means the final save, which broadcasts the result. With 0, onSaveVideoSuccess only hides the
     * progress views.
     */
    private int saveIndex=0;//保存视频的各种用途标识符

    private RecyclerView mvListview;


    /************贴纸**************/
    private View pageView;
    GridView pageListview;
    GridView jimoListView;
    /**
     * Opened on filePath in initFrameData. It supplies cover frames and the width, height and
     * bitrate for the re-encode, and onDestroy releases it.
     */
    PLMediaFile plMediaFile;
    /**
     * Timestamped .jpg path in the video storage dir; the cover tasks receive it and the upload
     * broadcast sends it as KEY_IMG_URL.
     */
    private String framPath;

    /*****特殊效果页面****/
    private View specialView;
    private View textSelectView;
    private View mvView;
    private TextView italicTv;
    private TextView boldTv;
    private TextView nomalTv;
    private TextView arraw_tv;
    private TextView bgTextView;
    private int mcurTextColor;
    boolean colorType=false;//背景颜色--文字颜色;false文字颜色，true背景颜色

    /**
     * Holds the state that moveAnmation returns for the text panel's arrow, so each tap on
     * arraw_tv flips it.
     */
    boolean move=true;
    /**
     * Index of the last frame tapped in the cover list; the ok_im handler saves this frame. It
     * stays 0 when no frame was tapped.
     */
    private int frameIndex=0;


    /**
     * Launches the editor with the clip path under MP4_PATH and the music bean under MUSIC_BEAN.
     * The bean may be null, and every music-dependent step checks for that.
     */
    public static void  start(Context context, String filePath, MusicDetailBean musicDetailBean){
        Intent intent=new Intent(context,VideoEditActivity.class);
        intent.putExtra("MP4_PATH",filePath);
        Bundle bundle=new Bundle();
        bundle.putSerializable("MUSIC_BEAN",musicDetailBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window, set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mide_help);
        // init must run first: it reads filePath and finds glSurfaceView, and initVideo and
        // initFrameData need both. initVideo creates mShortVideoEditor, which the later filter,
        // sticker and save paths use.
        init();
        initVideo();
        initFrameData();
        intiPagerData();
        // Registers for both entries of action; onDestroy unregisters the receiver returned here.
        baseBroadCase=registerBroadcas(action);
    }

    /**
     * File names of the GIF stickers copied into HOME_VIDEO_GIF_URL; addGifWater fills it and the
     * sticker grid indexes into it.
     */
    String []gifList;

    public void init(){
        parentView=findViewById(R.id.parent_view);
        // Null when the screen was opened without music, which leaves the music-cut panel
        // unavailable.
        musicDetailBean=(MusicDetailBean)getIntent().getSerializableExtra("MUSIC_BEAN");
        deleteBtn=findViewById(R.id.back_btn);
        deleteBtn.setOnClickListener(this);
        nextBtn=findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        bottomView=findViewById(R.id.bottom_edit_view);
        listview01=(RecyclerView)findViewById(R.id.edit_listview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listview01.setLayoutManager(linearLayoutManager);
        item1=findViewById(R.id.top_btn_01);
        item2=findViewById(R.id.top_btn_02);
        item3=findViewById(R.id.top_btn_03);
        item4=findViewById(R.id.top_btn_04);
        item5=findViewById(R.id.bottom_btn_01);
        item6=findViewById(R.id.bottom_btn_02);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        progressBar=findViewById(R.id.progress_bar);
        progressTv=findViewById(R.id.progress_bar_tv);
        filePath=getIntent().getStringExtra("MP4_PATH");
        glSurfaceView=findViewById(R.id.video_view);
        glSurfaceView.setOnClickListener(this);
        frameView=findViewById(R.id.edit_frame_check);
        frameListview=(RecyclerView)findViewById(R.id.frame_listview);
        frameImageView=findViewById(R.id.frame_im);
        frameTv=findViewById(R.id.title_name_tv);
        frameTv.setText("选封面");
        findViewById(R.id.back_im).setOnClickListener(this);
        findViewById(R.id.ok_im).setOnClickListener(this);
        // Measures the cover preview with unspecified specs, so it takes its natural size.
        int widthSpec=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int heightSpec=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        frameImageView.measure(widthSpec,heightSpec);
        voiceView=findViewById(R.id.video_edti_voice_view);
        seekBar01=(SeekBar)findViewById(R.id.voice_seekbar);
        seekBar02=findViewById(R.id.bg_voice_seekbar);
        cutImageIcon=findViewById(R.id.cut_music_im);
        musicView=findViewById(R.id.music_cut_view);
        item7=findViewById(R.id.bottom_btn_03);
        item7.setOnClickListener(this);
        pageView=findViewById(R.id.page_view);
        pageListview=findViewById(R.id.page_listview);
        jimoListView=findViewById(R.id.jimo_listview);
        dragView=findViewById(R.id.drag_view);
        findViewById(R.id.music_back_im).setOnClickListener(this);
        findViewById(R.id.music_ok_im).setOnClickListener(this);
        TextView textView=findViewById(R.id.title_name_tv);
        textView.setText("剪音乐");
        musicIcon=findViewById(R.id.musci_cover);
        songName=findViewById(R.id.song_name_tv);
        singer=findViewById(R.id.singer_name_tv);
        // Both drag callbacks stop playback, mute the clip's own audio and replay the music over
        // the range that dragView now shows. The dragged edge takes the new time and the other
        // edge comes from dragView.
        dragView.setOnDragListener(new DragView.onDragListener() {
            @Override
            public void onStartDrag(int time) {
                mShortVideoEditor.stopPlayback();
                mShortVideoEditor.muteOriginAudio(true);
                mShortVideoEditor.setAudioMixFile(musicPath);
                // Times are scaled by 1000 before reaching the editor, so a start of 12 and an end
                // of 30 become 12000 to 30000.
                mShortVideoEditor.setAudioMixFileRange(time*1000,dragView.getEnd()*1000);
                mShortVideoEditor.startPlayback();
            }

            @Override
            public void onEndDrag(int time) {
                mShortVideoEditor.stopPlayback();
                mShortVideoEditor.muteOriginAudio(true);
                mShortVideoEditor.setAudioMixFile(musicPath);
                mShortVideoEditor.setAudioMixFileRange(dragView.getStart()*1000,time*1000);
                mShortVideoEditor.startPlayback();
            }
        });
        // Same music setup as the music branch of onReceived. A change to one likely needs the
        // same change in the other.
        if (musicDetailBean!=null){
            cutImageIcon.setImageResource(R.mipmap.sp_btn_1102);
            // For a music URL ending in ".../abc.mp3", strings holds the path segments and
            // musicPath ends with "abc.mp3".
            String []strings=musicDetailBean.getMusicUrl().split("/");
            musicPath= UrlLocaFileConfig.CHAT_LOCAT_HOST_URL+ UrlLocaFileConfig.MUSIC_DIR_URL + strings[strings.length-1];
           // getLengthTime is parsed as "m:ss" or plain seconds; "03:25" gives 205.
           musicDuring= timeStrToSecond(musicDetailBean.getLengthTime());
            dragView.setDuring((int)musicDuring);
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl+musicDetailBean.getCoverUrl()).apply(new RequestOptions().transform(new RoundedCorners(10))).into(musicIcon);
            songName.setText(musicDetailBean.getSongName());
            singer.setText(musicDetailBean.getSinger());

        }

        findViewById(R.id.ok_btn).setOnClickListener(this);
        // Seek bar styling depends on musicDetailBean, so this runs after the bean is read.
        initSeekBarState();
        initBottom();
        initSpView();
    }

    public void initSpView(){
        specialView=findViewById(R.id.special_view);
        textSelectView=findViewById(R.id.text_select_view);
        textSelectView.setOnClickListener(this);
        mvView=findViewById(R.id.mv_view);
        mvListview=(RecyclerView)findViewById(R.id.mv_list_view);
        BaseLayoutManager baseLayoutManager=new BaseLayoutManager(this);
        baseLayoutManager.setOrientation(BaseLayoutManager.HORIZONTAL);
        mvListview.setLayoutManager(baseLayoutManager);
        // The MV list comes from VideoPresenter as a JSONArray and is handed straight to the
        // adapter.
        JSONArray mvList=new VideoPresenter(this).getMvList();
       VideoMvAdapter videoMvAdapter=new VideoMvAdapter(this,mvList);
        mvListview.setAdapter(videoMvAdapter);
        videoMvAdapter.setOnMvItemClick(new VideoMvAdapter.OnMvItemClick() {
            @Override
            public void onClick(String url, String hsert) {
            }
        });
        findViewById(R.id.text_sp).setOnClickListener(this);
        findViewById(R.id.time_sp).setOnClickListener(this);
        findViewById(R.id.mv_sp).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.delete_special).setOnClickListener(this);

        findViewById(R.id.add_tv).setOnClickListener(this);
        nomalTv=findViewById(R.id.nomal_tv);
        nomalTv.setOnClickListener(this);
        boldTv=findViewById(R.id.bolk_tv);
        boldTv.setOnClickListener(this);
        italicTv=findViewById(R.id.italic_tv);
        italicTv.setOnClickListener(this);
        arraw_tv=findViewById(R.id.arraw_tv);
        arraw_tv.setOnClickListener(this);
        bgTextView=findViewById(R.id.bg_tv);
        bgTextView.setOnClickListener(this);
        RecyclerView textColorListview=findViewById(R.id.text_color_list);
        // Applies a tapped color to the current text overlay and creates that overlay first if
        // none exists. index is a color resource id, not a position.
        textAdapter=new SpectalTextAdapter(new SpectalTextAdapter.OnTextSelectorListener() {
            @Override
            public void onTextSelected(int index) {
                if (mCurTextView==null){
                    addText();
                }
                // colorType false colors the text itself. True draws a rounded 5dp background in
                // the chosen color and tags the view with 1 to mark background mode.
                if (!colorType) {
                    mCurTextView.setTextColor(getResources().getColor(index));
                }else {
                    mCurTextView.setTag(1);
                    GradientDrawable gradientDrawable=new GradientDrawable();
                    gradientDrawable.setCornerRadius(DisplayUtils.dp2px(VideoEditActivity.this,5));
                    gradientDrawable.setColor(ContextCompat.getColor(VideoEditActivity.this,index));
                    mCurTextView.setBackground(gradientDrawable);
                    // Text contrast on a colored background: the special_text1 color gets black
                    // text and every other color gets white.
                    if (R.color.special_text1==index){
                        mCurTextView.setTextColor(ContextCompat.getColor(VideoEditActivity.this,R.color.black));
                    }else {
                        mCurTextView.setTextColor(ContextCompat.getColor(VideoEditActivity.this,R.color.white));
                    }
                }
            }
        },this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textColorListview.setLayoutManager(linearLayoutManager);
        textColorListview.setAdapter(textAdapter);

    }
    SpectalTextAdapter textAdapter;

    /**
     * Splits on ':' and reads two parts as minutes and seconds, so "1:05" gives 65. With any other
     * part count only the first part is parsed, so "45" gives 45. A non-numeric part throws
     * NumberFormatException and a null string throws NullPointerException.
     */
    public Long timeStrToSecond(String time){
        String []strings=time.split(":");
        long second;
        if (strings.length==2){
            second=Long.parseLong(strings[0])*60+Long.parseLong(strings[1]);
        }else {
            second=Long.parseLong(strings[0]);
        }
        return second;
    }
    /**
     * Builds the filter tab host with a single tab whose content is the filter list, shown in the
     * selected color from the start.
     */
    public  void initBottom(){
        TabHost tabHost =(TabHost)findViewById(R.id.tabhosts);
        tabHost.setup();
        String[]tabNames={"滤镜"};
        String[]tabKey={"tab01"};
        int[]viewId={R.id.edit_listview};
        for (int i=0;i<tabNames.length;i++){
            View tabView=LayoutInflater.from(this).inflate(R.layout.tab_host_item,null);
            TextView textView=tabView.findViewById(R.id.host_title_tv);
            textView.setText(tabNames[i]);
            textView.setTextColor(ContextCompat.getColor(this,R.color.post_help_color));
            View tabLine=tabView.findViewById(R.id.host_title_line);
            tabLine.setBackgroundColor(ContextCompat.getColor(this,R.color.post_help_color));
            // The tab content id points at a view already in the layout, so no content is inflated
            // here.
            TabHost.TabSpec tabSpec=tabHost.newTabSpec(tabKey[i]).setContent(viewId[i]).setIndicator(tabView);
            tabHost.addTab(tabSpec);
        }
        tabHost.setCurrentTab(0);
    }

    /**
     * Recolors every tab indicator: the current tab gets the highlight color for title and
     * underline, and the rest get white text and a faint line.
     */
    public void updateTabHost(TabHost tabHost){
        for (int i=0;i<tabHost.getTabWidget().getChildCount();i++){
            View tabView= tabHost.getTabWidget().getChildAt(i);
            TextView textView=tabHost.getTabWidget().getChildAt(i).findViewById(R.id.host_title_tv);
            View tabLine=tabView.findViewById(R.id.host_title_line);
            if (tabHost.getCurrentTab()==i){
                textView.setTextColor(ContextCompat.getColor(this,R.color.post_help_color));
                tabLine.setBackgroundColor(ContextCompat.getColor(this,R.color.post_help_color));
            }else {
                textView.setTextColor(ContextCompat.getColor(this,R.color.white));
                tabLine.setBackgroundColor(ContextCompat.getColor(this,R.color.white_10));
            }
        }
    }

    /**
     * Sets up the editor to read filePath and write to the fixed EDITED_FILE_PATH, drawing into
     * glSurfaceView.
     */
    public void initVideo(){
        PLVideoEditSetting setting=new PLVideoEditSetting();
        setting.setSourceFilepath(filePath);
        setting.setDestFilepath(UrlLocaFileConfig.EDITED_FILE_PATH);
        mShortVideoEditor=new PLShortVideoEditor(glSurfaceView,setting);
        // Save progress and result come back to this activity through onProgressUpdate and
        // onSaveVideoSuccess.
        mShortVideoEditor.setVideoSaveListener(this);
        initBuiltinFilter();
    }
    /**
     * Fills the filter list from the editor's built-in filters; a tap applies the filter by the
     * name the adapter reports.
     */
    public void initBuiltinFilter(){
         tabAdapter=new TabAdapter(this,mShortVideoEditor.getBuiltinFilterList());
        listview01.setAdapter(tabAdapter);
        tabAdapter.setCheckCallBack(new TabAdapter.CheckCallBack() {
            @Override
            public void onItemClick(String type) {
                mShortVideoEditor.setBuiltinFilter(type);
            }
        });

    }
    /**
     * Prepares the cover picker: each tapped thumbnail records its index and loads that frame into
     * the large preview.
     */
    public void initFrameData(){
        plMediaFile=new PLMediaFile(filePath);
        // Created once per screen, so the same cover path is reused for every cover saved here.
        framPath= UrlLocaFileConfig.VIDEO_STORAGE_DIR +System.currentTimeMillis()+".jpg";
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        FrameAdapter frameAdapter=new FrameAdapter(this, filePath, new FrameAdapter.OnItemClick() {
            @Override
            public void onclick(int index) {
                frameIndex=index;
                // Item taps pass false and no path, while the first load below passes true and
                // framPath.
                new ImageViewTask(frameImageView,index,plMediaFile,false,null).execute();
            }
        });
        frameListview.setLayoutManager(linearLayoutManager);
        frameListview.setAdapter(frameAdapter);
        // The cache size equals the number of frames shown, so scrolling back keeps the
        // already-built thumbnail views.
        frameListview.setItemViewCacheSize(frameAdapter.getShowFrameCount());
        // Loads frame 0 at startup, so a cover path is set even when the user never opens the
        // picker.
        new ImageViewTask(frameImageView,0L,plMediaFile,true,framPath).execute();
    }


    /*****************页面分页*********************/
    public void intiPagerData() {
        // Builds the sticker panel with two tabs, GIF stickers and emoji images, with the first
        // tab highlighted from the start.
        TabHost tabHost=findViewById(R.id.tabhosts_page);
        tabHost.setup();
        String[]tabNames={"贴纸","表情"};
        String[]tabKey={"tab01","tab02"};
        int[]viewId={R.id.page_listview,R.id.jimo_listview};
        for (int i=0;i<tabNames.length;i++){
            View view= LayoutInflater.from(this).inflate(R.layout.tab_host_item,null);
            TextView textView=view.findViewById(R.id.host_title_tv);
            View line=view.findViewById(R.id.host_title_line);
            if (i==0){
                line.setBackgroundColor(ContextCompat.getColor(this,R.color.post_help_color));
                textView.setTextColor(ContextCompat.getColor(this,R.color.post_help_color));
            }else {
                textView.setTextColor(ContextCompat.getColor(this,R.color.white));
                line.setBackgroundColor(ContextCompat.getColor(this,R.color.white_10));
            }
            textView.setText(tabNames[i]);
            TabHost.TabSpec tabSpec=tabHost.newTabSpec(tabKey[i]).setContent(viewId[i]).setIndicator(view);
            tabHost.addTab(tabSpec);
        }
        tabHost.setCurrentTab(0);

        
        // gifList must be filled before the GIF adapter is built and before grid taps index into
        // it.
        addGifWater();
        VideoEditPagerAdapter videoEditPagerAdapter=new VideoEditPagerAdapter(this,gifList);
        VideoEditPageJimoAdapter videoEditPageJimoAdapter=new VideoEditPageJimoAdapter(this);
        jimoListView.setAdapter(videoEditPageJimoAdapter);
        jimoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Emoji taps add a movable image overlay from YunXinImageUtil.icons at the tapped
                // position, then close the panel and bring the menu back.
                addImage(YunXinImageUtil.icons[i]);
                setViewToGo(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                pageView.setVisibility(View.GONE);
            }
        });
        pageListview.setAdapter(videoEditPagerAdapter);
        pageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // GIF taps add a centered sticker preview whose watermark only reaches the editor
                // when next_btn is pressed.
                addGifImage(gifList[i]);
                setViewToGo(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                pageView.setVisibility(View.GONE);
            }
        });
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Updates the indicator colors on every tab change, because the initial colors are
                // set only once when the tabs are built.
                updateTabHost(tabHost);
            }
        });
    }

    /**
     * Parallel lists: entry i of gifImages previews the watermark in entry i of settings.
     * addGifImage adds to both and the delete listener removes from both, so the indices stay
     * aligned.
     */
    List<PasterView> gifImages=new ArrayList<>();
    List<PLGifWatermarkSetting> settings=new ArrayList<>();

    /**
     * path is a file name from gifList, resolved against HOME_VIDEO_GIF_URL for the watermark.
     */
    public void addGifImage(String path){
        PLGifWatermarkSetting watermarkSetting=new PLGifWatermarkSetting();
        watermarkSetting.setFilePath(UrlLocaFileConfig.HOME_VIDEO_GIF_URL+path);
        // Alpha 255 is fully opaque, and the display period runs from 0 to the editor's duration,
        // so the GIF shows for the whole clip.
        watermarkSetting.setAlpha(255);
        watermarkSetting.setDisplayPeriod(0L,mShortVideoEditor.getDurationMs());
        PasterView pasterView=new PasterView(this);
        pasterView.setGifResource(path,watermarkSetting);
        // Deleting a sticker drops its watermark setting, its preview view and its list entry
        // together.
        pasterView.setDeleleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.remove(watermarkSetting);
                parentView.removeView(pasterView);
                gifImages.remove(pasterView);
            }
        });
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pasterView.setLayoutParams(params);
        gifImages.add(pasterView);
        parentView.addView(pasterView);
        settings.add(watermarkSetting);

    }
    boolean isPlImage;

    /**
     * Image stickers go straight into the editor as BasePlImageView overlays, unlike GIF stickers,
     * which wait for the next button.
     */
    public void addImage(int resource){
        BasePlImageView basePlImageView=new BasePlImageView(this);
        basePlImageView.setPadding(10,10,10,10);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        basePlImageView.setLayoutParams(params);
        basePlImageView.setImageResource(resource);
        // Each overlay gets its own touch listener, so drag state is per view, while isPlImage is
        // shared by all of them.
        basePlImageView.setOnTouchListener(new ViewTouchListener() );
       mShortVideoEditor.addImageView(basePlImageView);
    }
    /**
     * Moves, scales, rotates or deletes an image overlay, depending on where the touch started.
     */
    private class ViewTouchListener implements View.OnTouchListener {
        private float lastTouchRawX, lastTouchRawY;
        private boolean scale;
        private boolean delete;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are used for movement deltas and local ones for hit tests on the
            // overlay's corners.
            float x = event.getRawX();
            float y = event.getRawY();
            float zx = event.getX();
            float zy = event.getY();

            BasePlImageView basePlImageView = (BasePlImageView) v;

            switch (event.getAction()) {
                // The start point fixes the gesture mode. For a 200 by 200 view, x and y of 150 or
                // more select the scale and rotate corner. x of 150 or more with y of 50 or less
                // selects the delete corner.
                case MotionEvent.ACTION_DOWN:
                    isPlImage=true;
                    basePlImageView.setClick(true);
                    // bottom-right corner scales/rotates, top-right corner deletes
                    boolean inScaleRect = zx >= v.getWidth() * 3 / 4  && zx <= v.getWidth() && zy >= v.getHeight() * 3 / 4 && zy <= v.getHeight();
                    boolean inDeleteRect = zx >= v.getWidth() * 3 / 4  && zx <= v.getWidth() && zy >= v.getHeight() * 0 && zy <= v.getHeight() * 1 / 4;
                    delete = inDeleteRect;
                    scale = inScaleRect;
                    break;
                // dx and dy are measured from the previous event, because lastTouchRawX and
                // lastTouchRawY are updated after every event, including ACTION_DOWN.
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastTouchRawX;
                    float dy = y - lastTouchRawY;
                    if (scale) {
                        // Rotation follows the finger's angle around the view center minus 45
                        // degrees. A finger down and to the right at 45 degrees, where the scale
                        // handle sits on a square view, gives a rotation of 0.
                        float cx = v.getX() + v.getWidth() / 2f;
                        float cy = v.getY() + v.getHeight() / 2f;
                        double degree = Math.atan2(y - cy, x - cx);
                        v.setRotation((float) (degree * 180 / Math.PI) - 45);
                        // Deltas flip sign when the finger is left of or above the center, so
                        // moving away from the center always enlarges. With scale 1, a 200 by 200
                        // view, dx 20 and dy 10, the new scale is (1 + 0.1 + 1 + 0.05) / 2 =
                        // 1.075, and both axes get it.
                        dx = x >= cx ? dx : -dx;
                        dy = y >= cy ? dy : -dy;
                        float scale =(v.getScaleX() + dx / v.getWidth() + v.getScaleY() + dy / v.getHeight()) / 2;
                        v.setScaleX(scale);
                        v.setScaleY(scale);
                    } else if (!delete) {
                        v.setTranslationX(v.getTranslationX() + dx);
                        v.setTranslationY(v.getTranslationY() + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing a touch that began in the delete corner removes the overlay from
                    // the editor.
                    if (delete) {
                        mShortVideoEditor.removeImageView(basePlImageView);
                        isPlImage = false;
                    } else {
                        isPlImage=false;
                        // Clears the selected look after one second, unless another overlay touch
                        // has set isPlImage again in the meantime.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoEditActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isPlImage){
                                            basePlImageView.setClick(false);
                                        }
                                    }
                                });
                            }
                        },1000);
                    }
                    break;
            }

            lastTouchRawX = x;
            lastTouchRawY = y;
            // Always consumes the event, so the overlay keeps receiving the MOVE and UP events of
            // its gesture.
            return true;
        }
    }

    /**
     * Shows or hides the main menu buttons as a group. item5 is kept INVISIBLE rather than GONE
     * when hidden, so it still takes up its space in the layout.
     */
    public void setViewToGo(int visibility){
        deleteBtn.setVisibility(visibility);
        deleteBtn.setVisibility(visibility);
        nextBtn.setVisibility(visibility);
        item1.setVisibility(visibility);
        item2.setVisibility(visibility);
        item3.setVisibility(visibility);
        item4.setVisibility(visibility);
        if (visibility==View.VISIBLE) {
            item5.setVisibility(visibility);
        }else {
            item5.setVisibility(View.INVISIBLE);
        }
        item6.setVisibility(visibility);
        item7.setVisibility(visibility);
    }

    /**
     * Hides only the bottom buttons and the next button, used while the special-effect panels are
     * open.
     */
    public void setBottomGone(int visibility){
        item6.setVisibility(visibility);
        item7.setVisibility(visibility);
        nextBtn.setVisibility(visibility);
    }
    @Override
    protected void onPause() {
        // Playback pauses with the activity and restarts in onResume.
        mShortVideoEditor.pausePlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mShortVideoEditor.startPlayback();
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                // Back first closes the filter panel when it is open and finishes the screen only
                // when it is not.
                if (bottomView.getVisibility()== View.VISIBLE){
                    setViewToGo(View.VISIBLE);
                    bottomView.setVisibility(View.GONE);
                }else {
                    finish();
                }
                break;
            case R.id.next_btn:
                // Clears the selected state of the current text overlay before saving.
                if (mCurTextView!=null){
                    mCurTextView.setClick(false);
                }
                // Each GIF preview is removed from the screen and its setting handed to the editor
                // as a watermark, using the same index in both lists.
                if (settings.size()!=0) {
                    for (int i = 0; i < settings.size(); i++) {
                        parentView.removeView(gifImages.get(i));
                        mShortVideoEditor.addGifWatermark(settings.get(i));
                    }
                    // The save starts one second after the watermarks are added rather than at
                    // once.
                    parentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoEditActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // saveIndex 2 makes onSaveVideoSuccess broadcast the result
                                    // and finish.
                                    saveIndex = 2;
                                    progressTv.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    mShortVideoEditor.pausePlayback();
                                    mShortVideoEditor.save();
                                }
                            });
                        }
                    },1000);
                }else {
                    saveIndex = 2;
                    progressTv.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    mShortVideoEditor.pausePlayback();
                    mShortVideoEditor.save();
                }
                break;
            // Toggles the volume panel and the main menu in opposite directions.
            case R.id.top_btn_03:
                if (voiceView.getVisibility()==View.VISIBLE){
                    voiceView.setVisibility(View.GONE);
                    setViewToGo(View.VISIBLE);
                }else{
                    voiceView.setVisibility(View.VISIBLE);
                    setViewToGo(View.GONE);
                }
                break;
            case R.id.top_btn_02:
                // The music-cut view opens only when a music bean exists, and it takes the place
                // of the video view.
                if (musicDetailBean==null){
                    return;
                }
                glSurfaceView.setVisibility(View.GONE);
                musicView.setVisibility(View.VISIBLE);
                break;
            // Both back and OK in the music-cut view just swap the views back, because range
            // changes were already applied during dragging.
            case R.id.music_back_im:
                glSurfaceView.setVisibility(View.VISIBLE);
                musicView.setVisibility(View.GONE);
                break;
            case R.id.music_ok_im:
                glSurfaceView.setVisibility(View.VISIBLE);
                musicView.setVisibility(View.GONE);
                break;
            // Cancelling the cover picker restores the menu, the video view and playback.
            case R.id.back_im:
                setViewToGo(View.VISIBLE);
                glSurfaceView.setVisibility(View.VISIBLE);
                mShortVideoEditor.resumePlayback();
                frameView.setVisibility(View.GONE);
                break;
            // Confirming the cover saves the frame at frameIndex to framPath, which is the path
            // the upload broadcast later sends.
            case R.id.ok_im:
                setViewToGo(View.VISIBLE);
                frameView.setVisibility(View.GONE);
                glSurfaceView.setVisibility(View.VISIBLE);
                mShortVideoEditor.resumePlayback();
                ImageSaveTask imageSaveTask=new ImageSaveTask(frameIndex,plMediaFile, framPath);
                imageSaveTask.execute();
                break;
            case R.id.ok_btn:
                setViewToGo(View.VISIBLE);
                voiceView.setVisibility(View.GONE);
                // Slider progress is divided by 10, so a progress of 5 gives a volume of 0.5, for
                // the clip and the music separately.
                float videPro=seekBar01.getProgress()/10f;
                float musicPro=seekBar02.getProgress()/10f;
                mShortVideoEditor.setAudioMixVolume(videPro,musicPro);
                break;
            // Opens the cover picker: playback pauses and the video view and menus hide while the
            // frame list is shown.
            case R.id.top_btn_01:
                glSurfaceView.setVisibility(View.GONE);
                mShortVideoEditor.pausePlayback();
                bottomView.setVisibility(View.GONE);
                setViewToGo(View.GONE);
                frameView.setVisibility(View.VISIBLE);

                break;
            case R.id.top_btn_04:
                startActivity(new Intent(this, RecordMusicActivity.class));
                break;
            // Opens the special-effect menu with text, duration and MV options.
            case R.id.bottom_btn_01:
                specialView.setVisibility(View.VISIBLE);
                item5.setVisibility(View.INVISIBLE);
                setBottomGone(View.GONE);
                break;
            // Starts text editing in text-color mode and adds a new text overlay.
            case R.id.text_sp:
                colorType=false;
                addText();
                textSelectView.setVisibility(View.VISIBLE);
                specialView.setVisibility(View.GONE);
                setBottomGone(View.GONE);
                break;
            case R.id.mv_sp:
                mvView.setVisibility(View.VISIBLE);
                specialView.setVisibility(View.GONE);
                setBottomGone(View.GONE);
                break;
            // Re-encodes filePath into a new timestamped .mp4 with the source's width, height and
            // bitrate. This activity is the listener, so with saveIndex 1 a success reopens the
            // editor on the new file.
            case R.id.time_sp:
                saveIndex=1;
                mShortVideoEditor.stopPlayback();
                progressTv.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                String dist= UrlLocaFileConfig.VIDEO_STORAGE_DIR +System.currentTimeMillis()+".mp4";
                PLShortVideoTranscoder plShortVideoTranscoder=new PLShortVideoTranscoder(this,filePath,dist);
                plShortVideoTranscoder.transcode(plMediaFile.getVideoWidth(),plMediaFile.getVideoHeight(),plMediaFile.getVideoBitrate(),true,this);
                break;

            // Leaves text editing: hides overlay borders, restores the menu and closes the special
            // and text panels.
            case R.id.back_tv:
                hideViewBorder();
                setViewToGo(View.VISIBLE);
                specialView.setVisibility(View.GONE);
                textSelectView.setVisibility(View.GONE);
                break;
            case R.id.arraw_tv:
                move=moveAnmation(textSelectView,arraw_tv,move);
                break;

            // The three style buttons are mutually exclusive: the chosen one gets stroke style 01
            // and the other two 02. The typeface applies only when a text overlay exists.
            case R.id.nomal_tv:
                nomalTv.setBackgroundResource(R.drawable.shape_stroke_01);
                boldTv.setBackgroundResource(R.drawable.shape_stroke_02);
                italicTv.setBackgroundResource(R.drawable.shape_stroke_02);
                if (mCurTextView!=null){
                    mCurTextView.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
                }
                break;
            case R.id.bolk_tv:
                nomalTv.setBackgroundResource(R.drawable.shape_stroke_02);
                boldTv.setBackgroundResource(R.drawable.shape_stroke_01);
                italicTv.setBackgroundResource(R.drawable.shape_stroke_02);
                if (mCurTextView!=null){
                    mCurTextView.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
                }

                break;
            case R.id.italic_tv:
                nomalTv.setBackgroundResource(R.drawable.shape_stroke_02);
                boldTv.setBackgroundResource(R.drawable.shape_stroke_02);
                italicTv.setBackgroundResource(R.drawable.shape_stroke_01);
                if (mCurTextView!=null){
                    mCurTextView.setTypeface(Typeface.SANS_SERIF,Typeface.ITALIC);
                }
                break;
            // Toggles between text-color and background-color modes. Entering background mode
            // gives the current text a rounded special_text1 background with black text and tag 1.
            // Leaving it restores the border drawable and tag 0.
            case R.id.bg_tv:
                if (colorType){
                    bgTextView.setTextColor(ContextCompat.getColor(this,R.color.white));
                    bgTextView.setBackgroundResource(R.drawable.shape_stroke_01);
                    if (mCurTextView!=null){
                        mCurTextView.setTag(0);
                        mCurTextView.setBackgroundResource(R.drawable.border_text_view);
                    }
                    colorType=false;
                } else{
                    bgTextView.setTextColor(ContextCompat.getColor(this,R.color.black));
                    bgTextView.setBackgroundResource(R.drawable.shape_stroke_03);
                    if (mCurTextView!=null){
                        mCurTextView.setTag(1);
                        GradientDrawable gradientDrawable=new GradientDrawable();
                        gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this,5));
                        gradientDrawable.setColor(ContextCompat.getColor(this,R.color.special_text1));
                        mCurTextView.setBackground(gradientDrawable);
                        mCurTextView.setTextColor(ContextCompat.getColor(this,R.color.black));

                    }
                    colorType=true;
                }
                break;
            // Resets every style control and the color selection to defaults before adding another
            // text overlay.
            case R.id.add_tv:
                colorType=false;
               nomalTv.setBackgroundResource(R.drawable.shape_stroke_01);
                boldTv.setBackgroundResource(R.drawable.shape_stroke_02);
                italicTv.setBackgroundResource(R.drawable.shape_stroke_02);
                bgTextView.setTextColor(ContextCompat.getColor(this,R.color.white));
                bgTextView.setBackgroundResource(R.drawable.shape_stroke_01);
                textAdapter.reset();
                addText();
                break;
            // Closes the special and MV panels and restores the menu.
            case R.id.delete_special:
                hideViewBorder();
                setViewToGo(View.VISIBLE);
                specialView.setVisibility(View.GONE);
                mvView.setVisibility(View.GONE);
                break;
            // Tapping the video closes every panel and brings back the main menu.
            case R.id.video_view:
                setViewToGo(View.VISIBLE);
                specialView.setVisibility(View.GONE);
                voiceView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                pageView.setVisibility(View.GONE);
                break;
            // Opens the filter panel and closes the sticker panel.
            case R.id.bottom_btn_02:
                setViewToGo(View.GONE);
                pageView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                break;
            // Toggles the sticker panel and closes the filter panel either way.
            case R.id.bottom_btn_03:
                setViewToGo(View.GONE);
                bottomView.setVisibility(View.GONE);
                if (pageView.getVisibility()==View.VISIBLE){
                    pageView.setVisibility(View.GONE);
                }else {
                    pageView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    /**
     * action[0] carries a music choice and action[1] a special-effect result; onCreate registers
     * both.
     */
    String []action={"com.fast.licheng.cloud.video_music_check","com.fast.licheng.cloud.video_spaecial_result"};

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // A music broadcast replaces musicDetailBean, even with null. A non-empty MUSIC_URL mutes
        // the clip's own audio and loops playback with that file mixed in.
        if (intent.getAction().equals(action[0])){
            musicDetailBean=(MusicDetailBean)intent.getSerializableExtra("MUSIC_BEAN");
            String musicUrl=intent.getStringExtra("MUSIC_URL");
            if ((musicUrl!=null)&&(!musicUrl.equals(""))) {
                mShortVideoEditor.muteOriginAudio(true);
                mShortVideoEditor.setAudioMixFile(musicUrl);
                mShortVideoEditor.setPlaybackLoop(true);
                if (musicDetailBean!=null){
                    cutImageIcon.setImageResource(R.mipmap.sp_btn_1102);
                    String []strings=musicDetailBean.getMusicUrl().split("/");
                    // musicPath for the cut view comes from the bean's URL, not from MUSIC_URL.
                    musicPath=UrlLocaFileConfig.CHAT_LOCAT_HOST_URL+UrlLocaFileConfig.MUSIC_DIR_URL + strings[strings.length-1];
                    musicDuring= timeStrToSecond(musicDetailBean.getLengthTime());
                    dragView.setDuring((int)musicDuring);
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl+musicDetailBean.getCoverUrl()).apply(new RequestOptions().transform(new RoundedCorners(10))).into(musicIcon);
                    songName.setText(musicDetailBean.getSongName());
                    singer.setText(musicDetailBean.getSinger());
                }
            }else {
                // A missing or empty MUSIC_URL only shows a toast and leaves the editor's audio
                // untouched.
                ToastUtil.showToast("音乐获取失败");
            }
            // Restyles the sliders for the new music state, whether or not the music loaded.
            initSeekBarState();
        }
        if (action[1].equals(intent.getAction())){
            intent.getStringExtra("color");
            intent.getStringExtra("alpha");
        }

    }


    /**
     * Stops playback, releases the media file and unregisters the receiver, each only once the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShortVideoEditor.stopPlayback();
        if (plMediaFile!=null){
            plMediaFile.release();
        }
        if (baseBroadCase!=null){
            unregisterReceiver(baseBroadCase);
        }

    }

    /**
     * Swaps the two sliders' drawables and thumbs depending on whether music is present.
     */
    public void initSeekBarState(){
        if (musicDetailBean==null){
            seekBar01.setProgressDrawable(ContextCompat.getDrawable(this,R.drawable.seek_bar_bg));
            seekBar02.setProgressDrawable(ContextCompat.getDrawable(this,R.drawable.seek_bar_bg_02));
            seekBar01.setThumb(ContextCompat.getDrawable(this,R.drawable.seek_bar_thumb));
            seekBar02.setThumb(ContextCompat.getDrawable(this,R.drawable.seek_bar_thumb_02));
        }else {
            seekBar01.setProgressDrawable(ContextCompat.getDrawable(this,R.drawable.seek_bar_bg_02));
            seekBar02.setProgressDrawable(ContextCompat.getDrawable(this,R.drawable.seek_bar_bg));
            seekBar01.setThumb(ContextCompat.getDrawable(this,R.drawable.seek_bar_thumb_02));
            seekBar02.setThumb(ContextCompat.getDrawable(this,R.drawable.seek_bar_thumb));
        }
        try {
            // The field is looked up two classes above seekBar02's class, which is ProgressBar for
            // a plain SeekBar. The same Field is then set on seekBar01, so both bars get a maximum
            // track height of 3dp.
            Field mMaxHeight=seekBar02.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
            mMaxHeight.setAccessible(true);
            mMaxHeight.set(seekBar02,DisplayUtils.dp2px(this,3));
            mMaxHeight.set(seekBar01,DisplayUtils.dp2px(this,3));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The progress views are hidden on the UI thread, because this callback may arrive on another
     * thread. The saveIndex branch then decides what follows.
     */
    @Override
    public void onSaveVideoSuccess(String videoPath) {
        super.onSaveVideoSuccess(videoPath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressTv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
        switch (saveIndex){
            case 1://剪视频时长
                // Reopens the editor on the re-encoded file with the same music, then closes this
                // instance.
                VideoEditActivity.start(this,videoPath,musicDetailBean);
                finish();
                break;
            case 2://上传视频
                // The result broadcast carries the video path and cover path, plus the music name,
                // singer and id when music was chosen.
                Intent intent=new Intent("com.fast.licheng.cloud.video_upload_result");
                intent.putExtra("KEY_URL",videoPath);
                intent.putExtra("KEY_IMG_URL",framPath);
                if (musicDetailBean!=null) {
                    intent.putExtra("MUSIC_NAME", musicDetailBean.getSongName());
                    intent.putExtra("MUSIC_SONGER", musicDetailBean.getSinger());
                    intent.putExtra("MUSIC_ID", musicDetailBean.getId());
                }
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    @Override
    public void onProgressUpdate(float v) {
        super.onProgressUpdate(v);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // v is a fraction, so 0.374 shows as 37.
                int progress=(int)(v*100);
                progressTv.setText(progress+"%视频处理中");
            }
        });
    }

    /**
     * Copies every file under assets/gif into HOME_VIDEO_GIF_URL, but only when that directory
     * does not exist yet. An existing directory is used as it is, even if it was copied only in
     * part.
     */
    public void addGifWater(){
        try
        {
            File file=new File(UrlLocaFileConfig.HOME_VIDEO_GIF_URL);
            if (!file.exists()) {
                file.mkdirs();
                String[] list = getAssets().list("gif");
                // Each asset is streamed through a 1024-byte buffer until read returns -1.
                for (String s : list) {
                    InputStream inputStream = getAssets().open("gif/" + s);
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(file, s));
                    byte[] bytes = new byte[1024];
                    int len;
                    while ((len = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, len);
                    }
                    fileOutputStream.flush();
                    inputStream.close();
                    fileOutputStream.close();
                }
            }
            // gifList is the directory listing; File.list returns null if the path is not a
            // readable directory.
            gifList=file.list();
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
