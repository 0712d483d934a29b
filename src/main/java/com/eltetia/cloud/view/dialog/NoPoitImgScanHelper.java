/*
 * Full-screen dialog that shows either a swipeable set of images or one looping local video,
 * depending on which constructor is used. The list, id-array and oldshow constructors store their
 * source and call initView, which builds a black ViewPager through initViewPager with one zoomable
 * view per item and opens it at the clicked index. The video constructors call initVideoView
 * instead, which lays out the video area and passes the path to playMedia. A tap on any image
 * page, or a touch on the video area, closes the dialog. The type, oldshow and blogvideo fields
 * stay 0 unless the matching constructor sets them.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.ui.adapter.HomeblogMainImgPreviewAdapter;
import com.eltetia.cloud.view.image.MyPhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏预览图片或本地视频的弹窗
 */
public class NoPoitImgScanHelper extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Image sources for the pager. When this list is non-null it wins, and mImgIds is read only
     * when the list is null.
     */
    private List<String> mListImgUrls;
    private ViewPager mViewPager;
    //展示图片
    private Integer[] mImgIds;
    //当前显示的位置
    private int mLastPointPos = 0;
    /**
     * Index the pager opens on, and the starting value of mLastPointPos.
     */
    private int mClickItem;
    /**
     * Application context passed to Glide, so image loads use the application rather than the
     * dialog's own context.
     */
    private Context appContext;
    //预览的本地视频,用于发送的本地视频
    private String videoLocalPath;
    /*
    * 预览保存的网络视频展示
    * */
    private VideoView videopreview;
    private LinearLayout video_main_ll;
    private ImageView showgif_img;
    /**
     * When 1, playMedia shows and starts the frame animation over the video; any other value hides
     * it. Only the three-argument video constructor sets it.
     */
    private int blogvideo;

    /**
     * Only constructor that sets type. In initViewPager, 1 loads the built-in Image resources by
     * index, 3 loads each list entry as a complete URL, and any other value uses the host-prefixed
     * path or the id array.
     */
    public NoPoitImgScanHelper(Context context, List<String> imgUrlss, int type, int clickItem) {
        super(context, R.style.CustomDialog_fill);
        this.mContext = context;
        this.mListImgUrls = imgUrlss;
        this.type = type;
        this.mClickItem = clickItem;
        this.appContext = context.getApplicationContext();
        initView();
    }


    /**
     * With type and oldshow left at 0, each entry is loaded as RetrofitHelper.imghostUrl + "/" +
     * entry.
     */
    public NoPoitImgScanHelper(Context context, List<String> imgUrlss, int clickItem) {
        super(context, R.style.CustomDialog_fill);
        this.mContext = context;
        this.mListImgUrls = imgUrlss;
        this.mClickItem = clickItem;
        this.appContext = context.getApplicationContext();
        initView();
    }

    int type;
    /**
     * * int clickItem  点击的item 位置 展示结果的ida数组id
     *
     * @param context
     * @param imgIds
     * @param clickItem
     */
    public NoPoitImgScanHelper(Context context, Integer[] imgIds, int clickItem) {
        super(context, R.style.CustomDialog_fill);
        this.mContext = context;
        this.mImgIds = imgIds;
        this.mClickItem = clickItem;
        this.appContext = context.getApplicationContext();
        initView();
    }
    /*
    * context
    * imageUrls 图片集合
    * clickItem 点击的第几个图片
    * oldshow  oldshow=1时图片地址与图片主机地址之间不加"/"
    *
    * */

    int oldshow;
    /**
     * type stays 0 here, so the host-prefixed branch of initViewPager applies. For entry "a.jpg",
     * oldshow 1 loads host + "a.jpg" and any other value loads host + "/a.jpg".
     */
    public NoPoitImgScanHelper(int oldshow,Context context, List<String> imgUrlss, int clickItem) {
        super(context, R.style.CustomDialog_fill);
        this.oldshow=oldshow;
        this.mContext = context;
        this.mListImgUrls = imgUrlss;
        this.mClickItem = clickItem;
        this.appContext = context.getApplicationContext();
        initView();
    }

    /**
     * Fixed resources used when type is 1; page i loads Image[i].
     */
    private int[] Image = {R.mipmap.guanggao, R.mipmap.guanggao2};
    /**
     * 视频预览布局,触摸任意位置关闭
     */
    private void initVideoView() {
        // Uses its own layout instead of the image pager: the video constructors never call
        // initView, so mViewPager stays null in this mode.
        setContentView(R.layout.homering_mainpager_videopreview);
        setParams();
        video_main_ll=(LinearLayout)findViewById(R.id.video_main_ll);
        showgif_img=(ImageView)findViewById(R.id.showgif_img);
        videopreview = (VideoView) findViewById(R.id.homeblog_mainpager_videopreview);
        // Runs after the views above are found, because playMedia reads showgif_img and may
        // dismiss the dialog.
        playMedia(videoLocalPath, videopreview);

        video_main_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hides the overlay and closes the dialog. Returning false leaves the touch event
                // unconsumed.
                showgif_img.setVisibility(View.GONE);
                dismiss();
                return false;
            }
        });

        // Same close-on-touch behaviour for touches that land on the video view itself.
        videopreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showgif_img.setVisibility(View.GONE);
                dismiss();
                return false;
            }
        });


    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.homering_mainpager_image_preview, null);
        // Tracking starts at the clicked index; the page listener below keeps it current as the
        // user swipes.
        mLastPointPos = mClickItem;
        int imgSize = 0;
        if (null != mListImgUrls) {
            imgSize = mListImgUrls.size();
        } else if (null != mImgIds) {
            imgSize = mImgIds.length;
        }
        mViewPager = (ViewPager) view.findViewById(R.id.vp_homeblog_img_preview);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.
                MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The pager fills the layout, with a black backdrop behind images of any aspect ratio.
        mViewPager.setLayoutParams(layoutParams);
        mViewPager.setBackgroundColor(Color.BLACK);
        setContentView(view);
        setParams();
        initViewPager();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Records the page now in view.
                mLastPointPos = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void setParams() {
        android.view.Window window = getWindow();
        int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT, so the dialog window covers the whole screen whatever
        // size the theme would give it.
        window.setLayout(width, width);
    }

    private void initViewPager() {
        // Nothing to show when both sources are null or empty; the pager is then left without an
        // adapter.
        if ((null == mListImgUrls || mListImgUrls.size() <= 0) && (null == mImgIds || mImgIds.length <= 0)) {
            return;
        }
        List<View> viewList = new ArrayList<>();
        int imgSize = 0;
        if (null != mListImgUrls) {
            imgSize = mListImgUrls.size();
        } else if (null != mImgIds) {
            imgSize = mImgIds.length;
        }

        // Every index gets its own view, built up front. A pager of n items therefore holds n
        // views.
        for (int i = 0; i < imgSize; i++) {
            MyPhotoView imageView = new MyPhotoView(mContext);
            imageView.enable();
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(mLayoutParams);
            viewList.add(imageView);
            // Every page closes the dialog through onClick when tapped.
            imageView.setOnClickListener(this);
            if(type==1){
                Glide.with(appContext).load(Image[i]).into(imageView);
            }else if(type==3){
                // Type 3 entries are used as they are, with no host prefix.
                Glide.with(appContext).load(mListImgUrls.get(i)).into(imageView);
            }else {
                if (null != mListImgUrls) {
                    //修改头像放大的
                    if(oldshow==1){
                        Glide.with(appContext).load(RetrofitHelper.imghostUrl + mListImgUrls.get(i)).into(imageView);
                    }else {
                        Glide.with(appContext).load(RetrofitHelper.imghostUrl+"/" + mListImgUrls.get(i)).into(imageView);
                    }
                } else if (null != mImgIds) {
                    imageView.setImageResource(mImgIds[i]);
                }
            }
        }
        // The adapter is set before setCurrentItem, so the pager has pages to select when it opens
        // at mClickItem.
        if (viewList.size() > 0) {
            HomeblogMainImgPreviewAdapter mHomeblogMainImgPreviewAdapter = new HomeblogMainImgPreviewAdapter(viewList);
            mViewPager.setAdapter(mHomeblogMainImgPreviewAdapter);
            mViewPager.setCurrentItem(mClickItem);
        }
    }

    /**
     * 播放视频源
     */

    //videopath 需要预览的本地视频信息
    public void playMedia(String videopath, final VideoView videoview) {
        // A missing file returns quietly: the view keeps its layout size and nothing plays.
        File video = new File(videopath);
        if (!video.exists()) {
            return;
        } else {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            String rotation;
            int width;
            int height;
            try {
                retr.setDataSource(videopath);
                rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//视频图像的方向
                width = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // A rotation of "90" or "270" swaps the reported width and height, so the ratio
                // follows the displayed orientation.
                if (rotation.equals("90") || rotation.equals("270")) {
                    height = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    width = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                }
            } catch (NumberFormatException e) {
                dismiss();
                return;
            } finally {
                // release runs on both the success and failure paths, so the retriever is freed
                // before this method returns or continues.
                try { retr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }

            // The height keeps the video's aspect ratio at full screen width: h = windowWidth /
            // (width / height). For a 1920x1080 clip and a 1080-pixel window, 1080 / 1.777 gives h
            // = 607. The same clip with rotation 90 becomes 1080x1920 and gives 1080 / 0.5625 =
            // 1920.
            int h = (int) (BaseApplication.windowWidth / ((float) width / height));

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(BaseApplication.windowWidth, h);
            videoview.setLayoutParams(linearParams);

            Log.d("wyb", "playMedia width: "+width+" height: "+height+" rotation: "+rotation);


            videoview.setVideoPath(video.getAbsolutePath());// 设置视频路径
            videoview.start();// 播放
            // Only blogvideo 1 shows the animated overlay, brought in front of the playing video.
            if(blogvideo==1){
                showgif_img.setVisibility(View.VISIBLE);
                showgif_img.bringToFront();
                showgif_img.setBackgroundResource(R.drawable.blogshow_animation);
                AnimationDrawable blogimgshow=(AnimationDrawable)showgif_img.getBackground();
                blogimgshow.start();
            }else {
                showgif_img.setVisibility(View.GONE);
            }
            // Restarting from the same path when playback ends loops the video until the dialog is
            // closed.
            videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoview.setVideoPath(video.getAbsolutePath());// 设置视频路径
                    videoview.start();// 播放
                }
            });

        }
    }


    @Override
    public void onClick(View view) {
        // Any image page click closes the preview.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /*
    * 需要预览的本地视频videoLocalPath
    */
    public NoPoitImgScanHelper(Context context, String videoLocalPath) {
        // blogvideo stays 0, so the video plays without the animation overlay.
        super(context, R.style.CustomDialog_fill);
        this.mContext = context;
        this.videoLocalPath = videoLocalPath;
        this.appContext = context.getApplicationContext();
        initVideoView();
    }
    public NoPoitImgScanHelper(Context context, String videoLocalPath, int blogvideo) {
        super(context, R.style.CustomDialog_fill);
        this.mContext = context;
        this.videoLocalPath = videoLocalPath;
        this.blogvideo = blogvideo;
        this.appContext = context.getApplicationContext();
        initVideoView();
    }


}
