/*
 * Full-screen preview dialog with two modes, chosen by the constructor. The image constructors
 * build a ViewPager of zoomable pages loaded from server paths, local resource ids or a built-in
 * pair of pictures. A row of dot indicators follows the selected page through mLastPointPos. The
 * video constructors instead size a VideoView to the screen width by the file's aspect ratio, play
 * it in a loop and close on any touch. A page click, dismiss and onStop each call stopVideo on the
 * page adapter when one exists, so playback inside pages ends with the dialog.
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
 * 帖子图片预览大图显示的dialog
 * 
 */
public class GiftImgScanHelper extends Dialog implements View.OnClickListener {
	private Context mContext;
	private Context appContext;
	private List<String> mListImgUrls;
	private CommentImgPreviewAdapter pageAdapter;
	private LinearLayout llContainer;
	private int mLastPointPos = 0;
	private int mClickItem;
	private ViewPager mViewPager;
	private RelativeLayout top_dismessrela;
	private Integer[] mImgIds; // 本地图片资源id
	private LinearLayout video_main_ll;
	private VideoView videopreview;
	private String videoLocalPath;
	/**
	 * Picks the image source in initViewPager: 1 loads the built-in Image array, 3 loads each list
	 * entry as given, and any other value uses the host-prefixed paths or the resource ids. Only
	 * the four-argument list constructor sets it, so in every other mode it stays 0.
	 */
	int type;
	private ImageView showgif_img;
	/**
	 * Set only by the first constructor. With 1, each path is appended straight to imghostUrl;
	 * with any other value a "/" is put between them.
	 */
	int oldshow;
	/**
	 * Set only by the three-argument video constructor; 1 makes playMedia show the frame animation
	 * over the video.
	 */
	private int blogvideo;

	/**
	 * Pictures used when type is 1, read by page position, so that mode expects no more pages than
	 * entries here.
	 */
	private int[] Image = new int[] {
			R.mipmap.guanggao,
			R.mipmap.guanggao2
	};

	/**
	 * Image mode for server paths; oldshow decides how each path is joined to the image host.
	 */
	public GiftImgScanHelper(int oldshow,Context context, List<String> imgUrlss, int clickItem) {
		super(context, R.style.CustomDialog_fill);
		this.oldshow = oldshow;
		mContext = context;
		mListImgUrls = imgUrlss;
		mClickItem = clickItem;
		appContext = mContext.getApplicationContext();
		initView();
	}

	public GiftImgScanHelper(Context context, String videoLocalPath) {
		super(context, R.style.CustomDialog_fill);
		mContext = context;
		this.videoLocalPath = videoLocalPath;
		appContext = mContext.getApplicationContext();
		initVideoView();
	}

	public GiftImgScanHelper(Context context, String videoLocalPath,int blogvideo) {
		super(context, R.style.CustomDialog_fill);
		mContext = context;
		this.videoLocalPath = videoLocalPath;
		this.blogvideo = blogvideo;
		appContext = mContext.getApplicationContext();
		initVideoView();
	}

	/**
	 * Keeps the video path but builds the image pager, because it calls initView rather than
	 * initVideoView.
	 */
	public GiftImgScanHelper(Context context,String videoLocalPath, List<String> imgUrlss, int clickItem) {
		super(context, R.style.CustomDialog_fill);
		mContext = context;
		this.videoLocalPath = videoLocalPath;
		if(mListImgUrls!=null&&mListImgUrls.size()>0){
			mListImgUrls.clear();
		}
		mListImgUrls = imgUrlss;
		mClickItem = clickItem;
		appContext = mContext.getApplicationContext();
		initView();
	}
	
	public GiftImgScanHelper(Context context, List<String> imgUrlss,int type, int clickItem) {
		super(context, R.style.CustomDialog_fill);
		mContext = context;
		mListImgUrls = imgUrlss;
		this.type = type;
		mClickItem = clickItem;
		appContext = mContext.getApplicationContext();
		initView();
	}

	/**
	 * Resource mode: each page shows its drawable id directly, and the views go to
	 * HomeblogMainImgPreviewAdapter.
	 */
	public GiftImgScanHelper(Context context, Integer[] imgIds, int clickItem) {
		super(context, R.style.CustomDialog_fill);
		mContext = context;
		mImgIds = imgIds;
		mClickItem = clickItem;
		appContext = mContext.getApplicationContext();
		initView();
	}

	/**
	 * playMedia runs only after the three views are found, because it sizes videopreview and may
	 * show showgif_img.
	 */
	private void initVideoView() {
		setContentView(R.layout.homering_mainpager_videopreview);
		setParams();
		video_main_ll = (LinearLayout) findViewById(R.id.video_main_ll);
		showgif_img = (ImageView) findViewById(R.id.showgif_img);
		videopreview = (VideoView) findViewById(R.id.homeblog_mainpager_videopreview);
		playMedia(videoLocalPath, videopreview);
		// Both touch listeners return false, so the event is not consumed; the first touch hides
		// the animation and closes the dialog.
		video_main_ll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showgif_img.setVisibility(View.GONE);
				GiftImgScanHelper.this.dismiss();
				return false;
			}
		});

		videopreview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				showgif_img.setVisibility(View.GONE);
				GiftImgScanHelper.this.dismiss();
				return false;
			}
		});

	}

	private void initView() {
		
		View view = View.inflate(mContext, R.layout.homering_mainpager_image_preview, null);
		
		// Seeds the last highlighted dot with the starting page, so the first page change disables
		// the right dot.
		mLastPointPos = mClickItem;
		top_dismessrela = (RelativeLayout) view.findViewById(R.id.top_dismessrela);
		
		top_dismessrela.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				GiftImgScanHelper.this.dismiss();
				
			}
		});
		
		llContainer = view.findViewById(R.id.ll_point);

		// Uses the same precedence as initViewPager, list before ids, so there is one dot per page
		// and getChildAt(position) lines up with the pager.
		int count = 0; // 点的个数
		if (mListImgUrls != null) {
			count = mListImgUrls.size();
		} else if (mImgIds != null) {
			count = mImgIds.length;
		}

		// 增加点
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(mContext);
			point.setImageResource(R.drawable.shape_circle_selector);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				// Gap in pixels before every dot except the first.
				params.leftMargin = 8;
			}
			// Only the dot for the starting page stays enabled; the selector drawable shows the
			// disabled dots grey.
			if (i != mClickItem) {
				point.setEnabled(false); // 设置成false为灰色
			}
			point.setLayoutParams(params);
			llContainer.addView(point);
		}

		mViewPager = (ViewPager) view.findViewById(R.id.vp_homeblog_img_preview);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mViewPager.setLayoutParams(layoutParams);
		mViewPager.setBackgroundColor(Color.BLACK);
		
		setContentView(view);
		setParams();
		// 初始化ViewPager
		initViewPager();
		mViewPager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GiftImgScanHelper.this.dismiss();
				if (pageAdapter != null) {
					pageAdapter.stopVideo();
				}
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 默认高亮
				llContainer.getChildAt(position).setEnabled(true);
				// 取消之前高亮的位置，设置为false
				llContainer.getChildAt(mLastPointPos).setEnabled(false);
				// Example: starting on page 2 and swiping to 3 enables dot 3, disables dot 2 and
				// stores 3 for the next change.
				mLastPointPos = position;
				// Moving to any page after the first stops playback; moving back to page 0 does
				// not.
				if (position > 0 && pageAdapter != null) {
					pageAdapter.stopVideo();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Also stops playback during a scroll whenever the leftmost visible page index is
				// above 0.
				if (arg0 > 0 && pageAdapter != null){
					pageAdapter.stopVideo();
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
	}

	/**
	 * Stretches the dialog window to match the screen in both directions.
	 */
	private void setParams() {
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setLayout(width, height);
	}

	private void initViewPager() {

		// With no source the method returns before any adapter is set, so the pager stays empty.
		if ((mListImgUrls == null || mListImgUrls.size() <= 0)
				&& (mImgIds == null || mImgIds.length <= 0)) {
			return;
		}

		List<MyPhotoView> listImgViews = new ArrayList<MyPhotoView>();
		
		int count2 = 0; // 有几张图
		if (mListImgUrls != null) {
			count2 = mListImgUrls.size();
		} else if (mImgIds != null) {
			count2 = mImgIds.length;
		}
		
		// One zoomable view per entry; a click on it goes to this dialog's onClick, which
		// dismisses it.
		for (int i = 0; i < count2; i++) {
			MyPhotoView imageView = new MyPhotoView(mContext);
			imageView.enable();
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			listImgViews.add(imageView);
			imageView.setOnClickListener(this);

			// type is tested before the source lists, so with type 1 the list only sets the page
			// count and each page loads Image[i].
			if (type==1){
				Glide.with(appContext).load(Image[i]).into(imageView);
			}else if(type==3){
				Glide.with(appContext).load(mListImgUrls.get(i)).into(imageView);
			}

			else if (mListImgUrls != null) {
				if(oldshow==1){
					// Example: for path "a.jpg", oldshow 1 gives imghostUrl + "a.jpg", and any
					// other value gives imghostUrl + "/a.jpg".
					Glide.with(appContext).load(RetrofitHelper.imghostUrl + mListImgUrls.get(i)).into(imageView);
				}else{
					Glide.with(appContext).load(RetrofitHelper.imghostUrl + "/" + mListImgUrls.get(i)).into(imageView);
				}
			} else if (mImgIds != null) {
				imageView.setImageResource(mImgIds[i]);
			}
		}
		// With a url list, CommentImgPreviewAdapter gets the list and is kept in pageAdapter so
		// later calls can stop its video; setCurrentItem then opens the clicked page.
		if (mListImgUrls != null && mListImgUrls.size() > 0) {
			pageAdapter = new CommentImgPreviewAdapter( mContext,mListImgUrls);
			mViewPager.setAdapter(pageAdapter);
			mViewPager.setCurrentItem(mClickItem);
		} else if (mImgIds != null && mImgIds.length > 0) {
			// The resource-id pages use the views built above, passed as a new list; pageAdapter
			// stays null, so the stopVideo calls do nothing in this mode.
			mViewPager.setAdapter(new HomeblogMainImgPreviewAdapter(new ArrayList<View>(listImgViews)));
			mViewPager.setCurrentItem(mClickItem);
		}
	}

	/**
	 * If the file is missing the method returns early, leaving the dialog open with an empty
	 * player.
	 */
	public void playMedia(String filepath, final VideoView videoView) {

		File file = new File(filepath);
		if (!file.exists()) {
			return;
		}

		// Reads the rotation and the stored frame size; a width or height that is not a number
		// closes the dialog instead of playing.
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		int width;
		int height;
		String rotation;
		try {
			mmr.setDataSource(filepath);
			rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
			width = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			height = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			// 竖屏拍摄的视频宽高互换
			if (rotation.equals("90") || rotation.equals("270")){
				// For rotation 90 or 270 the stored frame is sideways. A track stored as 1920x1080 is
				// treated as 1080 wide and 1920 high.
				width = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
				height = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			}
		} catch (NumberFormatException e) {
			dismiss();
			return;
		} finally {
			// Releases the retriever on every path, including the return after a parse failure.
			try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
		}
		// Keeps the aspect ratio at full screen width. Example: windowWidth 1080 and a 1920x1080
		// frame give 1080 / 1.777… = 607.5, cast to 607; the same clip rotated by 90 counts as
		// 1080x1920 and gives 1920.
		int h = (int)((float)BaseApplication.windowWidth / ((float)width / (float)height));
		videoView.setLayoutParams(new LinearLayout.LayoutParams(BaseApplication.windowWidth, h));
		Log.d("wyb", "playMedia width: " + width + " height: " + height + " rotation: " +rotation);
		videoView.setVideoPath(file.getAbsolutePath());
		videoView.start();
		// With blogvideo 1 the blogshow_animation frames run on top of the video; bringToFront
		// keeps the image above the VideoView.
		if (blogvideo == 1){
			showgif_img.setVisibility(View.VISIBLE);
			showgif_img.bringToFront();
			showgif_img.setBackgroundResource(R.drawable.blogshow_animation);
			AnimationDrawable mAnimation = (AnimationDrawable) showgif_img.getBackground();
			mAnimation.start();
		}else{
			showgif_img.setVisibility(View.GONE);
		}
		// 播放结束后循环播放
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Reopens the same absolute path before start, so each completion restarts from
				// the beginning until the dialog closes.
				videoView.setVideoPath(file.getAbsolutePath());
				videoView.start();
			}
		});
	}

	@Override
	public void onClick(View v) {
		GiftImgScanHelper.this.dismiss();
		if (pageAdapter != null) {
			pageAdapter.stopVideo();
		}
	}

	@Override
	public void dismiss() {
		// The window closes first, then adapter playback stops; onClick and the pager click
		// listener both go through here.
		super.dismiss();
		if (pageAdapter != null) {
			pageAdapter.stopVideo();
		}
	}

	@Override
	protected void onStop() {
		// Stops adapter playback whenever the dialog stops, in addition to the stop in dismiss.
		super.onStop();
		if (pageAdapter != null) {
			pageAdapter.stopVideo();
		}
	}

}
