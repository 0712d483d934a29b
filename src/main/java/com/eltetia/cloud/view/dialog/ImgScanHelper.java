/*
 * Shows a full-screen dialog that either pages through a set of images or plays a local video on a
 * loop. The image constructors store a URL list or a resource-id array and call initView. initView
 * builds one indicator dot per item and then calls initViewPager, which creates one zoomable view
 * per item and picks each image source from type and oldshow. The video constructors call
 * initVideoView, which sizes and starts the VideoView through playMedia and closes the dialog on
 * any touch. If playMedia cannot parse the video size it sets mVideoInvalid, and show() then does
 * nothing.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
 * 图片预览的的弹窗类
 */
public class ImgScanHelper extends Dialog implements View.OnClickListener{

	private Context mContext;

	private ViewPager mViewPager;
	private List<String> mListImgUrls;
	private LinearLayout llContainer;
	/**
	 * Index of the one enabled dot; onPageSelected disables it and moves it to the newly selected
	 * page.
	 */
	private int mLastPointPos = 0;
	private Integer[] mImgIds;
	/**
	 * Glide loads use this application context, while mContext is used for inflating and creating
	 * views.
	 */
	private Context appContext;
	/**
	 * Used only when type is 1, indexed by the position in mListImgUrls, so in that mode the list
	 * may hold at most as many entries as this array.
	 */
	private int[] Image ={
			R.mipmap.guanggao,
			R.mipmap.guanggao2};

	private VideoView videopreview;

	private String videoLocalPath;
	/**
	 * When 1, playMedia shows an animated overlay on top of the playing video.
	 */
	private int blogvideo;
	private int mClickItem;
	private ImageView showgif_img;
	private LinearLayout video_main_ll;
	/**
	 * When 1, image paths are appended to RetrofitHelper.imghostUrl directly; any other value
	 * inserts a "/" between host and path.
	 */
	int oldshow;
	/**
	 * 1 selects the built-in Image array, 3 loads list entries as given, and any other value uses
	 * host-prefixed URLs or resource ids.
	 */
	int type;
	/**
	 * Set by playMedia when the video's width or height metadata is missing or not numeric; show()
	 * checks it.
	 */
	private boolean mVideoInvalid;


	/**
	 * The only constructor that sets oldshow; the other constructors leave it 0, so they get the
	 * slash-separated host form.
	 */
	public ImgScanHelper(int oldshow,Context context, List<String> imgUrlss, int clickItem) {
		super(context, R.style.CustomDialog_fill);
		this.oldshow = oldshow;
		mContext = context;
		mListImgUrls = imgUrlss;
		mClickItem = clickItem;
		appContext = context.getApplicationContext();

		initView();
	}

	public ImgScanHelper(Context context, List<String> imgUrlss, int clickItem) {
		super(context, R.style.CustomDialog_fill);

		mContext = context;
		mListImgUrls = imgUrlss;
		mClickItem = clickItem;
		appContext = context.getApplicationContext();

		initView();
	}


	public ImgScanHelper(Context context, List<String> imgUrlss,int type, int clickItem) {
		super(context, R.style.CustomDialog_fill);

		mContext = context;
		mListImgUrls = imgUrlss;
		this.type = type;
		mClickItem = clickItem;
		appContext = context.getApplicationContext();

		initView();
	}

	/**
	 * mListImgUrls stays null here, so the dot count and page count come from imgIds.
	 */
	public ImgScanHelper(Context context, Integer[] imgIds, int clickItem) {
		super(context, R.style.CustomDialog_fill);
		mContext = context;
		mImgIds = imgIds;
		mClickItem = clickItem;
		appContext = context.getApplicationContext();

		initView();
	}

	/**
	 * blogvideo stays 0 with this constructor, so no overlay animation is shown.
	 */
	public ImgScanHelper(Context context, String videoLocalPath){
		super(context, R.style.CustomDialog_fill);
		mContext = context;

		this.videoLocalPath = videoLocalPath;
		appContext = context.getApplicationContext();

		initVideoView();

	}
	public ImgScanHelper(Context context,String videoLocalPath,int blogvideo) {
		super(context, R.style.CustomDialog_fill);
		mContext = context;
		this.videoLocalPath = videoLocalPath;
		this.blogvideo = blogvideo;

		appContext = context.getApplicationContext();

		initVideoView();
	}



	/**
	 * The touch listeners on the background and on the video both hide the overlay and dismiss;
	 * returning false lets the event continue to the view.
	 */
	private void initVideoView() {
		setContentView(R.layout.homering_mainpager_videopreview);
		setParams();
		video_main_ll = (LinearLayout)findViewById(R.id.video_main_ll);
		showgif_img = (ImageView) findViewById(R.id.showgif_img);
		videopreview = (VideoView)  findViewById(R.id.homeblog_mainpager_videopreview);//视频预览
		playMedia(videoLocalPath, videopreview);//播放视频

		video_main_ll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showgif_img.setVisibility(View.GONE);

				ImgScanHelper.this.dismiss();
				return false;
			}
		});
		videopreview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				showgif_img.setVisibility(View.GONE);
				ImgScanHelper.this.dismiss();
				return false;
			}
		});
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		View view = View.inflate(mContext, R.layout.homering_mainpager_image_preview, null);

		// The clicked item's dot starts enabled and is recorded as the last one, so the first page
		// change disables the correct dot.
		mLastPointPos = mClickItem;
		llContainer = (LinearLayout) view.findViewById(R.id.ll_point);

		//添加小圆点
		int pointCount = 0;
		// The URL list takes precedence when both sources are set; initViewPager uses the same
		// order, so the dot count always equals the page count.
		if (mListImgUrls != null) {
			pointCount = mListImgUrls.size();
		} else if (mImgIds != null) {
			pointCount = mImgIds.length;
		}
		for (int i = 0; i < pointCount; i++) {
			ImageView imgPoint = new ImageView(mContext);
			imgPoint.setImageResource(R.drawable.shape_circle_selector);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				//如果不是第一个小圆点则增加左边距
				params.leftMargin = 8;
			}

			// Only the dot of the clicked item keeps its enabled state.
			if (i != mClickItem) {
				//未被点击的小圆点置为不可用状态
				imgPoint.setEnabled(false);
			}
			imgPoint.setLayoutParams(params);

			llContainer.addView(imgPoint);
		}

		mViewPager = (ViewPager) view.findViewById(R.id.vp_homeblog_img_preview);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mViewPager.setLayoutParams(params);

		mViewPager.setBackgroundColor(0xFF000000);

		// setParams must run after setContentView so the full-screen window size applies to the
		// installed layout.
		setContentView(view);
		setParams();

		initViewPager();

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// Example: opened on item 2 and swiped to 3, dot 3 is enabled, dot 2 is disabled and
			// mLastPointPos becomes 3. getChildAt relies on there being one dot per page.
			@Override
			public void onPageSelected(int position) {
				//ViewPager切换后也令小圆点切换
				llContainer.getChildAt(position).setEnabled(true);
				llContainer.getChildAt(mLastPointPos).setEnabled(false);

				mLastPointPos = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void setParams() {
		//设置窗口全屏
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	private void initViewPager() {
		//ViewPager显示每一页的图片
		if ((mListImgUrls == null || mListImgUrls.size() <= 0) && (mImgIds == null || mImgIds.length <= 0)) {
			return;
		}

		List<View> listViews = new ArrayList<>();

		int size = 0;
		if (mListImgUrls != null) {
			size = mListImgUrls.size();
		} else if (mImgIds != null) {
			size = mImgIds.length;
		}

		for (int i = 0; i < size; i++) {		//根据图片的张数自动创建视图

			MyPhotoView sdvImg = new MyPhotoView(mContext);
			sdvImg.enable();
			sdvImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ViewGroup.LayoutParams imgLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			sdvImg.setLayoutParams(imgLayoutParams);
			listViews.add(sdvImg);

			// Every page forwards its click to onClick, so tapping any image closes the dialog.
			sdvImg.setOnClickListener(this);
			if(type == 1){
				Glide.with(appContext).load(Image[i]).into(sdvImg);
			}else if(type == 3){
				Glide.with(appContext).load(mListImgUrls.get(i)).into(sdvImg);
			}else{
				if(mListImgUrls != null){

					if(oldshow == 1){
						// Example: path "a.jpg" gives imghostUrl + "a.jpg" when oldshow is 1, and
						// imghostUrl + "/a.jpg" otherwise.
						Glide.with(appContext).load(RetrofitHelper.imghostUrl+mListImgUrls.get(i)).into(sdvImg);
					}else {
						Glide.with(appContext).load(RetrofitHelper.imghostUrl+"/"+mListImgUrls.get(i)).into(sdvImg);
					}

				}else if(mImgIds != null){
					sdvImg.setImageResource(mImgIds[i]);
				}
			}
		}

		if (listViews.size() > 0) {
			HomeblogMainImgPreviewAdapter adapter = new HomeblogMainImgPreviewAdapter(listViews);
			mViewPager.setAdapter(adapter);

			mViewPager.setCurrentItem(mClickItem);
		}
	}

	@Override
	public void onClick(View v) {
		//点击时关闭dialog

		ImgScanHelper.this.dismiss();

	}


	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		// A video whose metadata failed to parse never appears, even if the caller calls show().
		if (mVideoInvalid) {
			return;
		}
		super.show();
	}

	/**
	 * Reads the video's size and rotation, sizes the view to the screen width, starts playback and
	 * loops it. If the file does not exist nothing is set up and the view stays empty. Any other
	 * throwable is rethrown unchanged through sneakyThrow.
	 */
	public void playMedia(String filepath,final VideoView videoView) {

		try{
			File file=new File(filepath);
			if(file.exists()){
				MediaMetadataRetriever retr = new MediaMetadataRetriever();
				int width,height;
				String rotation = null;
				try {
					// A missing or non-numeric width or height throws NumberFormatException, which
					// keeps the dialog from being shown. The finally block still releases the
					// retriever.
					retr.setDataSource(filepath);

					rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

					width = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
					height = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

					//手机竖屏播放录制的视频时调用
					if("90".equals(rotation) || "270".equals(rotation)){
						width = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
						height = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
					}
				} catch (NumberFormatException e) {
					mVideoInvalid = true;
					ImgScanHelper.this.dismiss();

					return;
				} finally {
					retr.release();
				}

				// Keeps the aspect ratio at full screen width. Example: windowWidth 1080 and a
				// 1920x1080 video give 1080 / 1.777… = 607; a rotated 1080x1920 video gives 1080 /
				// 0.5625 = 1920.
				int showH = (int) (BaseApplication.windowWidth / ((float)width / height));

				videoView.setLayoutParams(new LinearLayout.LayoutParams(BaseApplication.windowWidth, showH));

				Log.d("wyb", "playMedia width: " + width + " height: " + height + " rotation: " + rotation);

				videoView.setVideoPath(file.getAbsolutePath());
				videoView.start();

				// The overlay is brought to the front so that it draws over the VideoView; its
				// background must be an animation-list for the AnimationDrawable cast to succeed.
				if(blogvideo == 1){
					showgif_img.setVisibility(View.VISIBLE);
					showgif_img.bringToFront();//置于最前显示
					showgif_img.setBackgroundResource(R.drawable.blogshow_animation);//设置动画背景
					AnimationDrawable drawblog=(AnimationDrawable)showgif_img.getBackground();
					drawblog.start();//开启动画效果
				}else {
					showgif_img.setVisibility(View.GONE);
				}


				//播放结束后循环播放
				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {

						videoView.setVideoPath(file.getAbsolutePath());
						videoView.start();


					}
				});



			}

		}catch(Throwable e){
			// throw sneakyThrow(e) ends this branch as a statement and rethrows e with its
			// original type rather than wrapped.
			throw sneakyThrow(e);
		}
	}

	/**
	 * 不声明受检异常地重新抛出任意异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased, so the original throwable is thrown as is, and
		// callers need no throws clause for checked types.
		throw (T) thrown;
	}

}
