/*
 * Shows a horizontally paged feed of short videos: the page that comes into view is played, the
 * page that leaves is stopped, and the next feed page is requested when the last page is reached.
 * Presenter replies for the feed list, look count, friend/follow status, follow and delete all
 * come back to this fragment. The fragment keeps every fetched item in allshowlist, the same list
 * the adapter reads, and uses deleposi to remember which item an open menu or dialog acts on. Taps
 * go through clickhandler, which splits them into a delayed single tap (pause/resume) and a double
 * tap (like). In children mode a one-second timer counts down the allowed viewing seconds, saves
 * them on destroy and, once they run out, locks playback behind a password screen.
 */
package com.eltetia.cloud.ui.activity.homeblog.entertainment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.FileHttpHelper.DownLoadListener;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList.BlogShow;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.homeblog.BigLikeAnimaPopupWindow;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMorePagerAdapter;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.ChidrenModelActivity;
import com.eltetia.cloud.ui.activity.homeblog.childrenmodel.InputPwdChildrenActivity;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.VideoRecycYuLeAdapter.YuLeViewHolder;
import com.eltetia.cloud.ui.activity.setting.HelpFeedbackActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.image.MyPhotoView;
import com.eltetia.cloud.view.popupwindow.BlogVideoLongPopupWindow;
import com.eltetia.cloud.view.popupwindow.ShowCommentPopup;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 娱  乐
 *
 */
public class MainYuLeFragment extends BaseFragment implements
		HomeBlogContract.ShowListView, HomeBlogContract.FiFollStatusView,
		MainHomeContract.AddFollowView, HomeBlogContract.deleblogVIew,
		HomeBlogContract.LookupdateView,MoreVpCallback
{
	/**
	 * Presenter for feed pages; its replies come back through ShowlistInterface.
	 */
	private HomeBlogPresenter showlistPre;
	/**
	 * showlist holds only the last page received; allshowlist keeps every page appended in order
	 * and is the list object handed to the adapter, so any change to it needs an adapter
	 * notification or a new adapter.
	 */
	private List<BlogShow> showlist = new ArrayList<>();
	private List<BlogShow> allshowlist = new ArrayList<>();
	/**
	 * Query values passed unchanged to every feed request; of these only page changes, going up by
	 * one each time the last page is reached.
	 */
	long userId = 0;
	String tags = "null";
	int cityId = 0;
	int page = 1;
	double lat, lon;
	private MainSceneActivieBR ucActivieBR;
	private BlogVideoLongPopupWindow longpopup;
	private PopupWindow long_popupWindow;
	private RecyclerView mainvideo_viewpager;
	private ViewPagerLayoutManager mLayoutManager;
	/**
	 * Shared by playVideo, releaseVideo, initOPtion, the seek bar listeners and UIhandle; both
	 * playVideo and releaseVideo repoint it, and showseekbar_play, at the page they touched, so
	 * later reads act on that page.
	 */
	private PLVideoView videoView;
	private String vedioImagePath, videoPath;
	private String songName, singer, musicId;
	Dialog resulteDialog;
	private LinearLayout download_linear;
	private ProgressBar progress_bar;
	/**
	 * Set when this fragment opens the record screen and cleared when the upload broadcast is
	 * consumed; the broadcast opens the publish screen only while it is true.
	 */
	private boolean ismainshow;// 是页面显示
	private SeekBar showseekbar_play;
	TextView getred_text;
	private Handler seekhandler;
	private Runnable seekrunnable;
	private BigLikeAnimaPopupWindow bigpopup;
	/**
	 * Adapter position of the last tapped video, read by clickhandler when the delayed single tap
	 * or the double tap is handled.
	 */
	private int clicklikePos;
	private PopupWindow more_popupWindow;
	private BlogShow showbean;
	private int showgift;
	private RelativeLayout nocontent_rela;
	private TextView nocontent_tip;
	/**
	 * Taken from the arguments and passed to the adapter; the time-window checks in this class
	 * read ChatglobalDef.childrenstate instead.
	 */
	private int childrenstate;
	/**
	 * Remaining children-mode viewing seconds, lowered by one on each timer tick; the default 10 *
	 * 24 * 10 = 2400 gives 40 minutes.
	 */
	private int childtime;
	private int timefinish;
	private HomeBlogPresenter blogfristatePre;
	/**
	 * Flags from the last friend/follow status reply, compared with 0 and 1; they choose menu
	 * labels and actions, and a successful follow sets isFollow to 1.
	 */
	int isFollow, isFriend;
	public MainHomePresenter addfollowPre;
	private VideoRecycYuLeAdapter rsAdapter;
	/**
	 * Adapter position of the item whose menu was opened; the status reply, save, share, block,
	 * delete and menu callbacks all read the item at this position, so it must be set before any
	 * of them is shown.
	 */
	private int deleposi;
	private HomeBlogPresenter deleblogPre;
	private View contentview;
	int homeBlogStatus;
	double rewardMoney;
	private HomeBlogPresenter updatelookPre;
	private Animation animation;
	private Timer timer;
	private int screenWidth, screenHeight;
	private static final int UPDATE_UI = 1;
	/**
	 * Not assigned in this class, so it stays 0 unless set from outside; LookupdateInterface
	 * raises the look count of the item at this position.
	 */
	public int startPos;
	public int releasepos;
	// 点击事件
	private long mLastTime = 0;
	/**
	 * Times of the previous and latest tap in milliseconds, compared in onvideoclick to tell a
	 * double tap from a single one.
	 */
	private long mCurTime = 0;
	private Handler clickhandler;
	private Handler checkvideohandler = new Handler();
	/**
	 * Sets the seek bar's max to the current videoView's duration and its progress to the current
	 * position, then posts itself again 5 ms later, about 200 times a second, until onDestroy
	 * removes the message.
	 */
	private Handler UIhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == UPDATE_UI) {
				// 获取当前时间
				int currentPosition = (int) videoView.getCurrentPosition();
				// 获取视频总时间
				int totalDuration = (int) videoView.getDuration();
				// 设置进度条
				showseekbar_play.setMax(totalDuration);
				showseekbar_play.setProgress(currentPosition);
				UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 5);
			}
		};
	};
	/**
	 * Request code for the record screen; its result code 3 carries the reward shown in
	 * showresulteDialog.
	 */
	private static final int BLOGSHOW_BACK = 10000;
	/**
	 * Request code for the children-mode password screen; result code 2 grants a fresh viewing
	 * allowance.
	 */
	private static final int BACK_YULE_INPUTPWD = 200;
	/**
	 * Child index, 0 or 1, of the page last released; onPause, onStop and onDestroy stop the
	 * player of this child.
	 */
	int index = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.showmainfragment, container, false);
		/**
		 * 获取父容器传递过来的状态
		 */
		showgift = getArguments().getInt("showgift");
		// getArguments is dereferenced directly, so the fragment must be created with arguments; a
		// missing key reads as 0.
		childrenstate = getArguments().getInt("childrenstate");
		System.out.println("------showgift--------" + showgift);
		// Each presenter is built with this fragment cast to a single contract view, so each one
		// reports to its own callback: feed list, look update, friend/follow status, follow and
		// delete.
		showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
		updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) this);
		blogfristatePre = new HomeBlogPresenter(
				(HomeBlogContract.FiFollStatusView) this);
		addfollowPre = new MainHomePresenter(this);
		deleblogPre = new HomeBlogPresenter( (HomeBlogContract.deleblogVIew) this);
		// Registered before any recording can start so the upload result broadcast can reach the
		// fragment; onDestroy unregisters it.
		initMainshowReceiver();
		// 6点至22点儿童模式下开始观看计时
		if (DateTimeUtils.isCurrentInTimeScope(6, 00, 22, 00)&& ChatglobalDef.childrenstate==1) {
			// setTime either starts the countdown or, when the stored finished flag is set, shows
			// the limit dialog at once.
			setTime();
		}
		// The first page is requested before initview runs, but ShowlistInterface uses rsAdapter
		// and the RecyclerView, so the reply must be handled after initview has assigned them.
		getBlogShowData();
		initview(view);
		initListener();
		return view;
	}

	private void initview(View view) {
		contentview = view;
		nocontent_rela = (RelativeLayout) view.findViewById(R.id.nocontent_rela);
		nocontent_tip = (TextView) view.findViewById(R.id.nocontent_tip);
		bigpopup = new BigLikeAnimaPopupWindow(getContext());
		download_linear = (LinearLayout) view.findViewById(R.id.download_linear);
		progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
		mainvideo_viewpager = (RecyclerView) view.findViewById(R.id.mainvideo_viewpager);
		// Pages the RecyclerView horizontally; the page events it reports drive play and release
		// through the listener set in initListener.
		mLayoutManager = new ViewPagerLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL);
		// The adapter receives allshowlist itself, so items appended to it or removed from it
		// appear once the adapter is notified.
		rsAdapter = new VideoRecycYuLeAdapter(getActivity(), allshowlist,showgift,childrenstate);
		mainvideo_viewpager.setLayoutManager(mLayoutManager);
		mainvideo_viewpager.setAdapter(rsAdapter);
		// 22点至6点儿童模式下不可使用
		if (DateTimeUtils.isCurrentInTimeScope(22, 00, 6, 00)&& ChatglobalDef.childrenstate==1) {
			mainvideo_viewpager.setVisibility(View.GONE);
			nocontent_rela.setVisibility(View.VISIBLE);
			nocontent_tip.setText("儿童/青少年模式开启中，暂时无法使用该功能");
		} 
		rsAdapter.setmoreclick(new VideoRecycYuLeAdapter.MoreCallback() {
			@Override
			public void moreclick(int position) {
				// The item is stored first because the popups and the status reply read it through
				// deleposi; in children mode no status request is made and the reduced menu opens
				// at once.
				deleposi = position;
				if (ChatglobalDef.childrenstate == 1) {
					showChildrenMorePopup(contentview);
				} else {
					blogfristateInfo(allshowlist.get(position).getUserId());
				}
			}

			@Override
			public void openclick(int position) {
				// Opens the comment popup with the item's comment count, blog id and author id.
				new ShowCommentPopup(getActivity(),
						allshowlist.get(position).getCommentCount(),
						allshowlist.get(position).getId(),
						allshowlist.get(position).getUserId());
			}

			// 单击暂停/播放，双击点赞
			@Override
			public void onvideoclick(int position) {
				clicklikePos = position;
				// Example: a first tap at t=1000 is compared with the reset value 0 and schedules
				// message 1 for 310 ms later. A second tap at t=1200 gives 200 < 300, so the
				// pending single tap is removed and message 2 (like) is sent. Resetting both times
				// to 0 makes a third tap start a new pair instead of counting as another double
				// tap.
				mLastTime = mCurTime;
				mCurTime = System.currentTimeMillis();
				if (mCurTime - mLastTime < 300) {
					mCurTime = 0;
					mLastTime = 0;
					clickhandler.removeMessages(1);
					clickhandler.sendEmptyMessage(2);// 双击事件
				} else {
					// 310 ms is just past the 300 ms window, so the single tap runs only if no
					// second tap removed it in time.
					clickhandler.sendEmptyMessageDelayed(1, 310);
				}
			}
			// 发布小视频
			@Override
			public void publishclick(int position) {
				// ismainshow marks that this fragment started the recording, so the upload
				// broadcast opens the publish screen on its behalf.
				GotoOtherHouseHelper.goRecordActivityForResult(getActivity(),BLOGSHOW_BACK);
				ismainshow = true;
			}

			@Override
			public void longclick(int position) {
				// The long-press popup reads the item through deleposi, so the position is stored
				// before it opens.
				deleposi = position;
				longClickPopup();
			}
		});
		/**
		 * 单击/双击事件
		 */
		clickhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The holder is looked up when the message runs, not when the tap happened; if the
				// tapped page is no longer attached, the message does nothing.
				final YuLeViewHolder viewHolder = (YuLeViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
				if (viewHolder != null
						&& viewHolder instanceof YuLeViewHolder) {
					switch (msg.what) {
					case 1:// 点击
						// A single tap first closes the host activity's popup, while that
						// activity is still there.
						if (EntertainmentActivity.instance != null) {
							EntertainmentActivity.instance.closeyulePopup();
						}
						// Toggles playback of the tapped page itself and shows the play icon only
						// while it is paused.
						if (viewHolder.show_videopreview.isPlaying()) {
							viewHolder.show_videopreview.pause();
							viewHolder.play_btn.setVisibility(View.VISIBLE);
						} else {
							viewHolder.show_videopreview.start();
							viewHolder.play_btn.setVisibility(View.GONE);
						}
						break;
					case 2:// 双击点赞
						System.out.println("点赞位置" + clicklikePos);
						if (allshowlist.get(clicklikePos).getIsLike() == 0) {// 未点赞
							// The like request carries the current user, the blog's author and the
							// blog id; an item already marked liked sends nothing.
							JSONObject object = new JSONObject();
							try {
								object.put("userId",
										SharedPreferencesControl.getInstance()
												.getUserId2());
								object.put(
										"blogUserId",
										allshowlist.get(clicklikePos)
												.getUserId());
								object.put("blogId", allshowlist
										.get(clicklikePos).getId());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							BaseCallBack o = new BaseCallBack<BaseResponse>() {
								@Override
								public void onSuccess(BaseResponse model) {
									super.onSuccess(model);
									// Only status code 0 counts as success: the small like icon is
									// hidden while the large animation plays, the local like count
									// goes up by one, and the item is marked liked so a later
									// double tap sends nothing.
									if (model.getStatusCode() == 0) {
										viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);// 赞图标
										allshowlist.get(clicklikePos).setLikeCount(allshowlist.get(clicklikePos).getLikeCount()+1);
										bigpopup.initPopuWindow2(viewHolder.showlike_imgs,new BigLikeAnimaPopupWindow.StopBiganimaCall() {
												@Override
												public void stopAnima() {
													viewHolder.showlike_imgs.setVisibility(View.VISIBLE);// 赞图标
													rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycYuLeAdapter.NOTIFY_LINEAR);// 动画结束后刷新列表
												}
											});
										bigpopup.setBigAnimaVisible();
										allshowlist.get(clicklikePos).setIsLike(1);
									}
								}
											
								@Override
								public void onFailure(Call<BaseResponse> call,
										Throwable t) {
									// A failed request leaves the local count and like flag
									// unchanged.
									super.onFailure(call, t);
								}
							};
							// The request is sent through a new contract object rather than a
							// presenter, so its result is handled only by the callback built
							// above.
							HomeBlogContract contract = new HomeBlogContract();
							contract.addLike(object, o);
						}
						break;
					}
				}
			}
		};
	}

	private void initListener() {
		//滚动监听
		mLayoutManager.setOnViewPagerListener(new OnViewPagerListener(){

			
						@Override
						public void onInitComplete() {
							System.out.println("位置:----" );
							// Plays child 0, the first attached page, once the layout manager has
							// finished its first layout.
							playVideo(0);
						}

						@Override
						public void onPageRelease(boolean isNext, int position) {
							System.out.println("释放位置:" + position + " 下一页:" + isNext);
							// The released page is taken as child 0 when paging forward and as
							// child 1 when paging back; the value is also kept for the lifecycle
							// methods.
							if (isNext) {
								index = 0;
							} else {
								index = 1;
							}
							releaseVideo(index);
						}

						@Override
						public void onPageSelected(int position, boolean isBottom) {
							System.out.println("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
							// On the last page the next feed page is requested; its items are
							// appended in ShowlistInterface.
							if (isBottom) {
								//需要加载更多
								page++;
								getBlogShowData();
							}
							// The newly selected page is always played as child 0.
							playVideo(0);
						}
					
		});
	}

	

	/**
	 * 播放当前视频
	 *
	 * @param position
	 */
	private void playVideo(int position) {
		// position is an index among the attached child views, not an adapter position; every view
		// below comes from that child, and videoView and showseekbar_play are repointed at it.
		final View itemView = mainvideo_viewpager.getChildAt(position);
		videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
		final ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
		final MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById
				(R.id.showvideo_cover);
		showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
		final RelativeLayout videomain_rela = (RelativeLayout) itemView.findViewById(R.id.videomain_rela);
		videoView.setOnInfoListener(new PLOnInfoListener() {
			@Override
			public void onInfo(int what, int extra, Object o  ) {
				switch (what) {
					case 3:// 视频开始渲染
						imgThumb.animate().alpha(0).setDuration(1).start();
						//判断时长
						int d = (int) (videoView.getDuration() / 1000);
						if (d > 30) {
							showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent me) {
									// Stops the RecyclerView from taking the drag as a page swipe;
									// returning false still lets the seek bar handle the touch.
									v.getParent().requestDisallowInterceptTouchEvent(true);
									return false;
								}
							});
							showseekbar_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
								@Override
								public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
									Drawable btnDrawable = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);
									showseekbar_play.setThumb(btnDrawable);
								}

								@Override
								public void onStartTrackingTouch(SeekBar seekBar) {
									mainvideo_viewpager.setNestedScrollingEnabled(false);
									Drawable btnDrawable = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);
									showseekbar_play.setThumb(btnDrawable);
								}

								@Override
								public void onStopTrackingTouch(SeekBar seekBar) {
									Drawable btnDrawable = getActivity().getResources().getDrawable(R.mipmap.jd_img_1142);
									showseekbar_play.setThumb(btnDrawable);
									// Seeks only while playing; the progress shares the unit of
									// the duration that UIhandle sets as the bar's max.
									int pos = seekBar.getProgress();
									if (videoView != null && videoView.isPlaying()) {
										videoView.seekTo(pos);
									}
								}
							});
						} else {
							showseekbar_play.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent me) {
									v.getParent().requestDisallowInterceptTouchEvent(true);
									// Returning true consumes the touch, so the seek bar never
									// moves for videos of 30 s or less.
									return true;
								}
							});
						}
						break;
					default:
						break;
				}
			}
		});

		// Looping keeps the page playing until releaseVideo stops it.
		videoView.setLooping(true);
		videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(int w, int h) {
				// Height over width, so a landscape 1280x720 video gives 0.5625, which truncates
				// to 56 and selects mode 2.
				double newStamp = (double) (h) / (double) (w);
				System.out.println("------result-------" + (double) w + "//" + (double) h + "//" + newStamp);
				// A ratio that truncates to 1.77, for example 720x1280 giving 1280 / 720 = 1.777…,
				// selects display mode 0. Any other ratio selects mode 2.
				if ((int) (newStamp * 100) == 177) {
					videoView.setDisplayAspectRatio(0);
				} else {
					videoView.setDisplayAspectRatio(2);
				}
			}
		});
		videoView.start();
		// Each call posts UPDATE_UI, and UIhandle then keeps rescheduling it on its own.
		UIhandle.sendEmptyMessage(UPDATE_UI);

		// Applies the player options to whichever page videoView now points to, here the page just
		// started.
		initOPtion();
		imgPlay.setOnClickListener(new View.OnClickListener()
		{

			boolean isPlaying = true;

			public void onClick(View v)
			{
				// Pausing shows the play icon. Resuming hides it, but resuming is refused while
				// the stored children-mode finished flag for this user is set.
				if (videoView.isPlaying())
				{
					imgPlay.animate().alpha(1f).start();
					videoView.pause();
					isPlaying = false;
				} else
				{
					if (!SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId())){
						imgPlay.animate().alpha(0f).start();
						videoView.start();
						isPlaying = true;
					}
				}
			}
		});
	}

	private void releaseVideo(int index) {
		View itemView = mainvideo_viewpager.getChildAt(index);
		if (itemView == null) return; // no page attached yet (the feed has not come)
		videoView = (PLVideoView) itemView.findViewById(R.id.show_videopreview);
		ImageView imgPlay = (ImageView) itemView.findViewById(R.id.play_btn);
		MyPhotoView imgThumb = (MyPhotoView) itemView.findViewById(R.id.showvideo_cover);
		showseekbar_play = (SeekBar) itemView.findViewById(R.id.showseekbar_play);
		// Stopping playback, showing the cover and hiding the play icon return the page to its
		// unplayed look for when it is scrolled back into view.
		videoView.stopPlayback();
		imgThumb.animate().alpha(1).start();// 显示图片
		imgPlay.animate().alpha(0).start();
	}

	public void initOPtion() {
		// Options are keyed by string name; the timeout key gets 10 * 1000 = 10000 ms.
		AVOptions options = new AVOptions();
		options.setInteger("mediacodec", 0);
		options.setInteger("live-streaming", 1);
		options.setInteger("fast-open", 1);
		options.setInteger("open-retry-times", 5);
		// 最大日志级别
		options.setInteger("log-level", 4);
		// the unit of timeout is ms
		options.setInteger("timeout", 10 * 1000);
		// 缓存大小
		options.setInteger("cache-buffer-duration", 500);
		options.setInteger("max-cache-buffer-duration", 4000);
		// 播放模式
		options.setInteger("live-streaming", 1);
		options.setInteger("prefer-format", 2);
		videoView.setAVOptions(options);
	}

	@Override
	public void LookupdateInterface() {
		// Runs after the look-count request succeeds. If the page at startPos is attached, its
		// local look count goes up by one and every bound item is refreshed with the NOTIFY_LOOK
		// payload; otherwise nothing changes.
		final YuLeViewHolder viewHolder = (YuLeViewHolder) mainvideo_viewpager.findViewHolderForAdapterPosition(startPos);
		if (viewHolder != null && viewHolder instanceof YuLeViewHolder) {
			allshowlist.get(startPos).setLookCount(
					allshowlist.get(startPos).getLookCount()+1);
			rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), VideoRecycYuLeAdapter.NOTIFY_LOOK);
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Stops the player of child index, the value last set by onPageRelease, or 0 before any
		// swipe.
		releaseVideo(index);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		releaseVideo(index);
	}
	
	@Override
	public void onDestroy()
	{
		// Playback and the UI loop are stopped first. The receiver is then unregistered from the
		// same activity it was registered on, and setStopTime saves the remaining children-mode
		// seconds and cancels the timer.
		releaseVideo(index);
		UIhandle.removeMessages(UPDATE_UI);
		getActivity().unregisterReceiver(ucActivieBR);
		SharedPreferencesControl.LayoutStateClear(getActivity());
		setStopTime();
		super.onDestroy();
	}
	
	private void addFollowrequset(long followUserId) {
		// The reply arrives in AddFollowInterface, which sets isFollow so later menus show the
		// followed state.
		JSONObject object = new JSONObject();
		try {
			object.put("userId", SharedPreferencesControl.getInstance()
					.getUserId2());
			object.put("followUserId", followUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addfollowPre.addFollows(object);
	}

	private void deleblogInfo(long blogid) {
		// The reply arrives in deleblogInterface, which removes the item at deleposi, so deleposi
		// must still point at the deleted blog when it returns.
		deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance()
				.getUserId2(), blogid);
	}

	private void blogfristateInfo(long friendid) {
		// The reply arrives in FiFollStatusInterface, which opens the menu for the item at
		// deleposi.
		blogfristatePre.blogfriStatus(friendid);
	}

	@Override
	public void FiFollStatusInterface(FirendAndFollowStatus bean) {
		isFollow = bean.getIsFollow();
		isFriend = bean.getIsFriend();
		// A blog whose author is the current user gets showMyMorePopup; any other blog gets the
		// paged showMorePopup. Both read the flags just stored.
		if (allshowlist.get(deleposi).getUserId() == SharedPreferencesControl
				.getInstance().getUserId2()) {
			showMyMorePopup(contentview, allshowlist.get(deleposi), allshowlist
					.get(deleposi).getId(), allshowlist.get(deleposi)
					.getUserId(), allshowlist.get(deleposi).getAnonymousType());
		} else {
			showMorePopup(contentview, allshowlist.get(deleposi), allshowlist
					.get(deleposi).getId(), allshowlist.get(deleposi)
					.getUserId(), allshowlist.get(deleposi).getAnonymousType());
		}
	}

	@Override
	public void AddFollowInterface() {
		ToastUtil.showToast("已关注成功");
		isFollow = 1;
	}

	@Override
	public void deleblogInterface() {
		ToastUtil.showToast("已删除");
		allshowlist.remove(deleposi);
		// Rather than notifying a removal, a new adapter over the same list is set, which rebinds
		// every page.
		rsAdapter = new VideoRecycYuLeAdapter(getActivity(), allshowlist,showgift,childrenstate);
		mainvideo_viewpager.setAdapter(rsAdapter);
	}

	/**
	 * 视频接收上传后的广播
	 */
	private class MainSceneActivieBR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "com.fast.licheng.cloud.video_upload_result":// 上传视频成功，进入发布界面
				// Ignored unless this fragment started the recording; the flag is cleared after
				// use so a second broadcast does not open the publish screen again.
				if (ismainshow == false) {
					return;
				}
				videoPath = intent.getStringExtra("KEY_URL");
				vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
				songName = intent.getStringExtra("MUSIC_NAME");
				singer = intent.getStringExtra("MUSIC_SONGER");
				musicId = intent.getStringExtra("MUSIC_ID");
				ismainshow = false;
				Intent intent2 = new Intent(getActivity(),
						PublishBlogActivity.class);
				// Passes the uploaded video URL, cover URL and music fields, with ispublishshow
				// true and addvideotype 10.
				intent2.putExtra("ispublishshow", true);
				intent2.putExtra("videoPath", videoPath);
				intent2.putExtra("addvideotype", 10);
				intent2.putExtra("vedioImagePath", vedioImagePath);
				intent2.putExtra("songName", songName);
				intent2.putExtra("singer", singer);
				intent2.putExtra("musicId", musicId);
				startActivity(intent2);
				break;
			}
		}
	}

	private void initMainshowReceiver() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.fast.licheng.cloud.video_upload_result");
		filter.addAction("com.fast.licheng.cloud.homeblog_show");
		ucActivieBR = new MainSceneActivieBR();
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the receiver is tied to the
		// activity and removed in onDestroy.
		ContextCompat.registerReceiver(getActivity(), ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * 获  取  列  表
	 */
	private void getBlogShowData() {
		// Each call asks for the current page number with the fixed query fields; the reply is
		// handled in ShowlistInterface.
		showlistPre
				.BlogShowList(userId, 10, tags, cityId, lat, lon, page, 10);
	}

	@Override
	public void ShowlistInterface(List<BlogShow> list) {
		// Each page is appended. The look-count update reads item 0 of the full list, once it
		// holds one (a circle with no videos yet answers an empty first page).
		showlist = list;
		allshowlist.addAll(list);
		System.out.println("-----------showlist:--" + allshowlist.size());
		if (allshowlist.size() > 0) {
			updatelookPre.updateLooks(allshowlist.get(0).getUserId(), allshowlist
					.get(0).getId());
		}
		// Notifies a change over the whole list length, then turns off the item animator so
		// refreshed pages are not animated.
		rsAdapter.notifyItemRangeChanged(0, allshowlist.size());
		mainvideo_viewpager.setItemAnimator(null);
	}

	/**
	 * 添加为好友
	 */
	public void toAddFri(BlogShow mUserInfo) {
		Realm realm = Realm.getDefaultInstance();
		// Looks up the author by friendId, stored as a string; copyFromRealm detaches the record
		// so it can still be read after realm.close.
		FriendBean bean = realm.where(FriendBean.class)
				.equalTo("friendId", mUserInfo.getUserId() + "").findFirst();
		if (bean != null) {
			bean = realm.copyFromRealm(bean);
		}
		realm.close();
		// A record with groupId -3 gets the toast asking to remove the user from the block list
		// first, and any other stored record means already a friend. Only an author with no record
		// opens AddFriendActivity, with a FriendBean passed under "Friendinfo".
		if (bean != null && bean.getGroupId() == -3) {
			ToastUtil.showToast("对方已在你的黑名单中，请先移出");
		} else if (bean != null) {
			ToastUtil.showToast("对方已经是你的好友了哦~");
		} else {
			FriendBean fclass_bean = new FriendBean();
			fclass_bean.setFriendId(mUserInfo.getUserId() + "");
			fclass_bean.setName(mUserInfo.getUserName());
			fclass_bean.setHead(mUserInfo.getUserHead());
			fclass_bean.setHouseNumber(mUserInfo.getHouseNumber());
			fclass_bean.setProType(mUserInfo.getProTypeId());
			Intent intent = new Intent(getActivity(), AddFriendActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Friendinfo", fclass_bean);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	// 设置遮罩层透明度
	private void backgroundAlpha(float bgAlpha) {
		// Each popup dims the window to 0.4 when shown; its dismiss listener and buttons call this
		// with 1f to undo the dimming.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0~1.0
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * ===================================内部编写的弹窗===================================
	 */

	/**
	 * 长按
	 */
	private void longClickPopup() {
		// Full-screen popup offering save, report and block for the item at deleposi; tapping the
		// backdrop or any option restores the alpha and dismisses it.
		View contentView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.blogvideo_longpopup, null);
		RelativeLayout videolong_popup = (RelativeLayout) contentView
				.findViewById(R.id.videolong_popup);
		LinearLayout conserve_linear = (LinearLayout) contentView
				.findViewById(R.id.conserve_linear);
		LinearLayout report_linear = (LinearLayout) contentView
				.findViewById(R.id.report_linear);
		LinearLayout screen_linear = (LinearLayout) contentView
				.findViewById(R.id.screen_linear);

		long_popupWindow = new PopupWindow();
		// 设置Popupwindow显示的内容
		long_popupWindow.setContentView(contentView);
		// 设置Popupwindow弹出窗体的宽
		long_popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// 设置Popupwindow弹出窗体的高
		long_popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// 设置Popupwindow弹出窗体可点击
		long_popupWindow.setFocusable(true);
		long_popupWindow.setOutsideTouchable(true);
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 0.4f;
		getActivity().getWindow().setAttributes(lp);
		long_popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		videolong_popup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				long_popupWindow.dismiss();
			}
		});
		conserve_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The local copy path is the external data folder plus the video URL; if a file
				// already exists there, only a toast is shown.
				String localUrl = UrlLocaFileConfig.getExternalPath("/data/") + allshowlist.get(deleposi).getVideoUrl();
				File file = new File(localUrl);
				if (file.exists()) {
					ToastUtil.showToast("已保存到本地");
				} else {
					downLoadVideo(localUrl, allshowlist.get(deleposi).getVideoUrl());
				}
				backgroundAlpha(1f);
				long_popupWindow.dismiss();
			}
		});
		report_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent8 = new Intent(getActivity(), HelpFeedbackActivity.class);
				intent8.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
				intent8.putExtra("opentype", 1);
				startActivity(intent8);
				backgroundAlpha(1f);
				long_popupWindow.dismiss();
			}
		});
		screen_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PingbiDialog(deleposi);
				backgroundAlpha(1f);
				long_popupWindow.dismiss();
			}
		});
		// Shown centered over the fragment's root view.
		long_popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 显示全部弹窗
	 */
	private void showMorePopup(final View view, final BlogShow blogshow,
			final  long blogids, final long userids,final int anonymous) {
		// Menu for another user's blog: a two-page ViewPager whose adapter receives this fragment
		// as MoreVpCallback along with the friend and follow flags, so option taps come back to
		// moreVpCallbcak.
		View contentView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.blogshow_viewpager_more, null);
		RelativeLayout more_rela = (RelativeLayout) contentView
				.findViewById(R.id.show_popup_rela);
		TextView blogmore_cancel_btn = (TextView) contentView
				.findViewById(R.id.blogmore_cancel_btn);

		ViewPager vp = (ViewPager) contentView
				.findViewById(R.id.blogshow_viewpager);
		final LinearLayout viewPointlayout = (LinearLayout) contentView
				.findViewById(R.id.view_poit);
		vp.setAdapter(new ShowMorePagerAdapter(getActivity(), this,isFriend,isFollow));

		// Two dot indicators with the first highlighted; every dot after the first gets an 8 px
		// left margin.
		final ImageView[] imageviews = new ImageView[2];
		for (int i = 0; i < imageviews.length; i++) {
			// 加载自定义小圆点
			ImageView imageview = new ImageView(getActivity());
			imageviews[i] = imageview;
			if (i == 0) {
				imageview.setImageResource(R.drawable.shape_showvideo_morepopup_circle);// 初始点颜色，也是第一页的点颜色
			} else {
				imageview.setImageResource(R.drawable.shape_circle_default);// 初始时其他点的颜色
			}

			LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				linearparams.leftMargin = 8;
			}
			imageview.setLayoutParams(linearparams);
			viewPointlayout.addView(imageview);
			// The listener is added inside the loop, once per dot; each run highlights the
			// selected dot and resets every other dot.
			vp.addOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int position) {
					for (int i = 0; i < imageviews.length; i++) {
						imageviews[position]
								.setImageResource(R.drawable.shape_showvideo_morepopup_circle);
						if (position != i) {
							imageviews[i].setImageResource(R.drawable.shape_circle_default);
						}
					}
				}
			});
		}

		more_popupWindow = new PopupWindow();
		// 设置Popupwindow显示的内容
		more_popupWindow.setContentView(contentView);
		// 设置Popupwindow弹出窗体的宽
		more_popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// 设置Popupwindow弹出窗体的高
		more_popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置Popupwindow弹出窗体可点击
		more_popupWindow.setFocusable(true);
		more_popupWindow.setOutsideTouchable(true);
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 0.4f;
		getActivity().getWindow().setAttributes(lp);
		more_popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		blogmore_cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				more_popupWindow.dismiss();
			}
		});
		more_rela.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				more_popupWindow.dismiss();
			}
		});
		// Shown at the bottom of the given view, which is the fragment's root view.
		more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 点击vp回调的点击事件
	 */
	@Override
	public void moreVpCallbcak(int ma, int posi) {
		// ma and posi are the codes the pager adapter reports. Every case acts on the item at
		// deleposi and dismisses the popup, and the dismiss listener restores the alpha even in
		// cases 4 and 5, which do not call backgroundAlpha.
		switch (ma) {
		case 0:
			// Case 0: posi 0 sends an anonymous blog (type 1) to feedback and offers add-friend
			// for a named one (type 0); posi 1 opens share dialog type 2.
			if (posi == 0) {
				if (allshowlist.get(deleposi).getAnonymousType() == 1) {
					Intent intent2 = new Intent(getActivity(),
							HelpFeedbackActivity.class);
					intent2.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
					intent2.putExtra("opentype", 1);
					startActivity(intent2);
				} else if (allshowlist.get(deleposi).getAnonymousType() == 0) {
					if (isFriend == 0) {
						toAddFri(allshowlist.get(deleposi));
					} else if (isFriend == 1) {
						ToastUtil.showToast("已为好友");
					}
				}
			} else if (posi == 1) {
				showShareDialog(2, allshowlist.get(deleposi));
			}
			backgroundAlpha(1f);
			more_popupWindow.dismiss();
			break;
		case 1:
			if (posi == 0) {
				// Case 1: posi 0 opens the author's page; posi 1 saves the video unless the local
				// copy already exists.
				GotoOtherHouseHelper.gotoOther(getActivity(), allshowlist.get(deleposi).getUserId());
			} else if (posi == 1) {
				String localUrl1 = UrlLocaFileConfig.getExternalPath("/data/")+ allshowlist.get(deleposi).getVideoUrl();
				File file1 = new File(localUrl1);
				System.out.println("<----localUrl---->"+localUrl1);
				if (file1.exists()) {
					ToastUtil.showToast("已保存到本地");
				}else {
					downLoadVideo(localUrl1,allshowlist.get(deleposi).getVideoUrl());
				}
			}
			backgroundAlpha(1f);
			more_popupWindow.dismiss();
			break;
		case 2:// 关注
			// Case 2: a follow request is sent only when isFollow is 0; when it is 1, a toast is
			// shown instead.
			if (isFollow == 0) {
				addFollowrequset(allshowlist.get(deleposi).getUserId());
			} else if (isFollow == 1) {
				ToastUtil.showToast("已关注");
			}
			backgroundAlpha(1f);
			more_popupWindow.dismiss();
			break;
		case 3:
			Intent intent = new Intent(getActivity(), HelpFeedbackActivity.class);
			intent.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
			intent.putExtra("opentype", 1);
			startActivity(intent);
			backgroundAlpha(1f);
			more_popupWindow.dismiss();
			break;
		case 4:
			PingbiDialog(deleposi);
			more_popupWindow.dismiss();
			break;
		case 5:
			Intent intent2 = new Intent(getActivity(), ChidrenModelActivity.class);
			startActivity(intent2);
			more_popupWindow.dismiss();
			break;
		case 6:
			// sendType 2 opens the save-to-share dialog; any other value turns the same entry into
			// delete, matching the relabelled button in showMyMorePopup.
			if (allshowlist.get(deleposi).getSendType() == 2) {
				showShareDialog(1, allshowlist.get(deleposi));
			} else {
				DeleDialog(allshowlist.get(deleposi).getId());
			}
			backgroundAlpha(1f);
			more_popupWindow.dismiss();
			break;
		case 7:
			showShareDialog(1, allshowlist.get(deleposi));
			backgroundAlpha(1f);
			more_popupWindow.dismiss();
			break;
		case 8:
			showShareDialog(2, allshowlist.get(deleposi));
			backgroundAlpha(1f);
			more_popupWindow.dismiss();
			break;
		}
	}

	private void showChildrenMorePopup(final View view) {
		// Reduced menu for children mode. It reuses the list-more layout with the second row
		// hidden and relabels three entries as report, block and children-mode settings.
		View contentView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.homeblog_list_more, null);
		LinearLayout top_btnlinear = (LinearLayout) contentView.findViewById(R.id.top_btnlinear);
		LinearLayout tow_btnlinear = (LinearLayout) contentView.findViewById(R.id.tow_btnlinear);
		tow_btnlinear.setVisibility(View.GONE);
		LinearLayout addfrid_linear = (LinearLayout) contentView.findViewById(R.id.addfrid_linear);
		addfrid_linear.setVisibility(View.VISIBLE);
		ImageView addfrid_img = (ImageView) contentView.findViewById(R.id.addfrid_img);
		TextView addfrid_btn = (TextView) contentView.findViewById(R.id.addfrid_btn);
		addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
		addfrid_btn.setText("举报");

		LinearLayout chuanmen_linear = (LinearLayout) contentView.findViewById(R.id.chuanmen_linear);
		chuanmen_linear.setVisibility(View.VISIBLE);
		ImageView popup_img2 = (ImageView) contentView.findViewById(R.id.popup_img2);
		TextView popup_text3 = (TextView) contentView.findViewById(R.id.popup_text2);
		popup_img2.setImageResource(R.mipmap.sh_btn_1492);
		popup_text3.setText("屏蔽");

		LinearLayout addattention_linear = (LinearLayout) contentView.findViewById(R.id.addattention_linear);
		addattention_linear.setVisibility(View.VISIBLE);
		ImageView popup_img3 = (ImageView) contentView.findViewById(R.id.popup_img3);
		TextView addattention_btn = (TextView) contentView.findViewById(R.id.addattention_btn);
		popup_img3.setImageResource(R.mipmap.sp_btn_6009);
		addattention_btn.setText("儿童/青少年");
		/** 取消 **/
		TextView blogmore_cancel_btn = (TextView) contentView.findViewById(R.id.blogmore_cancel_btn);
		more_popupWindow = new PopupWindow();
		// 设置Popupwindow显示的内容
		more_popupWindow.setContentView(contentView);
		// 设置Popupwindow弹出窗体的宽
		more_popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// 设置Popupwindow弹出窗体的高
		more_popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置Popupwindow弹出窗体可点击
		more_popupWindow.setFocusable(true);
		more_popupWindow.setOutsideTouchable(true);
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 0.4f;
		getActivity().getWindow().setAttributes(lp);
		contentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release above the top of pop_layout counts as a tap on the dimmed area and
				// dismisses the popup. Example: with pop_layout's top at 600, an ACTION_UP at
				// y=300 dismisses and one at y=700 does not. Returning true consumes the touches
				// that reach the content view.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						backgroundAlpha(1f);
						more_popupWindow.dismiss();
					}
				}
				return true;
			}
		});
		addfrid_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(getActivity(), HelpFeedbackActivity.class);
				intent2.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
				intent2.putExtra("opentype", 1);
				startActivity(intent2);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});

		chuanmen_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Block acts on deleposi, which moreclick set before this menu opened.
				PingbiDialog(deleposi);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);

			}
		});
		addattention_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(getActivity(), ChidrenModelActivity.class);
				startActivity(intent2);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		blogmore_cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		more_popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 显示本人更多弹窗
	 * @param view
	 * @param blogshow
	 * @param blogids
	 * @param userids
	 * @param anonymous
	 */
	private void showMyMorePopup(final View view, final BlogShow blogshow,
			final long blogids, final long userids,final int anonymous) {
		// The only caller shown is FiFollStatusInterface, and it calls this only for the user's
		// own blogs, so the own-blog branch below is the one taken from there. The other branches
		// lay out the same layout for others' blogs.
		View contentView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.homeblog_list_more, null);
		LinearLayout top_btnlinear = (LinearLayout) contentView
				.findViewById(R.id.top_btnlinear);
		LinearLayout tow_btnlinear = (LinearLayout) contentView
				.findViewById(R.id.tow_btnlinear);
		LinearLayout addfrid_linear = (LinearLayout) contentView
				.findViewById(R.id.addfrid_linear);
		ImageView addfrid_img = (ImageView) contentView
				.findViewById(R.id.addfrid_img);
		TextView addfrid_btn = (TextView) contentView
				.findViewById(R.id.addfrid_btn);
		LinearLayout chuanmen_linear = (LinearLayout) contentView
				.findViewById(R.id.chuanmen_linear);
		LinearLayout addattention_linear = (LinearLayout) contentView
				.findViewById(R.id.addattention_linear);
		LinearLayout report_linear = (LinearLayout) contentView
				.findViewById(R.id.report_linear);
		LinearLayout shareqq_btnlinear = (LinearLayout) contentView
				.findViewById(R.id.shareqq_btnlinear);
		LinearLayout blogdele_linear = (LinearLayout) contentView
				.findViewById(R.id.blogdele_linear);
		LinearLayout sharequan_btnlinear = (LinearLayout) contentView
				.findViewById(R.id.sharequan_btnlinear);
		ImageView quan_img = (ImageView) contentView
				.findViewById(R.id.quan_img);
		TextView quan_text = (TextView) contentView
				.findViewById(R.id.quan_text);
		LinearLayout sharewei_btnlinear = (LinearLayout) contentView
				.findViewById(R.id.sharewei_btnlinear);
		TextView blogmore_cancel_btn = (TextView) contentView
				.findViewById(R.id.blogmore_cancel_btn);
		TextView addattention_btn = (TextView) contentView
				.findViewById(R.id.addattention_btn);
		// Labels follow the stored flags; a value other than 0 or 1 leaves the layout's own text.
		if (isFriend == 0) {
			addfrid_btn.setText("加好友");
		} else if (isFriend == 1) {
			addfrid_btn.setText("已为好友");
		}
		if (isFollow == 0) {
			addattention_btn.setText("加关注");
		} else if (isFollow == 1) {
			addattention_btn.setText("已关注");
		}

		// Own blog: with sendType 2, three share entries and delete are shown. With any other
		// sendType only the first share entry stays, relabelled as delete.
		if (userids == SharedPreferencesControl.getInstance().getUserId2()) {
			top_btnlinear.setVisibility(View.GONE);
			tow_btnlinear.setVisibility(View.VISIBLE);
			if (blogshow.getSendType() == 2) {
				sharequan_btnlinear.setVisibility(View.VISIBLE);
				sharewei_btnlinear.setVisibility(View.VISIBLE);
				shareqq_btnlinear.setVisibility(View.VISIBLE);
				blogdele_linear.setVisibility(View.VISIBLE);
			} else {
				sharequan_btnlinear.setVisibility(View.VISIBLE);
				sharewei_btnlinear.setVisibility(View.INVISIBLE);
				shareqq_btnlinear.setVisibility(View.INVISIBLE);
				blogdele_linear.setVisibility(View.INVISIBLE);

				quan_img.setImageResource(R.mipmap.sh_btn_1173);
				quan_text.setText("删除");
			}
		} else { 
			// Another user's blog: a named author (anonymous 0) gets add friend, visit, follow and
			// report. An anonymous one (1) gets only that first entry, relabelled as report.
			if (anonymous == 0) {
				if (blogshow.getSendType() == 2) {
					top_btnlinear.setVisibility(View.VISIBLE);
					tow_btnlinear.setVisibility(View.VISIBLE);
					addfrid_linear.setVisibility(View.VISIBLE);
					chuanmen_linear.setVisibility(View.VISIBLE);
					addattention_linear.setVisibility(View.VISIBLE);
					report_linear.setVisibility(View.VISIBLE);
					blogdele_linear.setVisibility(View.INVISIBLE);
				} else {
					top_btnlinear.setVisibility(View.VISIBLE);
					tow_btnlinear.setVisibility(View.GONE);
					addfrid_linear.setVisibility(View.VISIBLE);
					chuanmen_linear.setVisibility(View.VISIBLE);
					addattention_linear.setVisibility(View.VISIBLE);
					report_linear.setVisibility(View.VISIBLE);
				}
			} else if (anonymous == 1) {
				tow_btnlinear.setVisibility(View.GONE);
				addfrid_linear.setVisibility(View.VISIBLE);
				addfrid_img.setImageResource(R.mipmap.sh_btn_1091);
				addfrid_btn.setText("举报");
				chuanmen_linear.setVisibility(View.INVISIBLE);
				addattention_linear.setVisibility(View.INVISIBLE);
				report_linear.setVisibility(View.INVISIBLE);
			}
		}
		more_popupWindow = new PopupWindow();
		// 设置Popupwindow显示的内容
		more_popupWindow.setContentView(contentView);
		// 设置Popupwindow弹出窗体的宽
		more_popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// 设置Popupwindow弹出窗体的高
		more_popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置Popupwindow弹出窗体不可获取焦点
		more_popupWindow.setFocusable(false);
		// Neither focusable nor outside-touchable, so closing depends on the buttons and the
		// content touch listener below.
		more_popupWindow.setOutsideTouchable(false);
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 0.4f;
		getActivity().getWindow().setAttributes(lp);

		contentView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						backgroundAlpha(1f);
						more_popupWindow.dismiss();
					}
				}
				return true;
			}
		});
		blogdele_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleDialog(blogids);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		sharequan_btnlinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Matches the relabel above: sendType 2 opens the share dialog, and any other
				// value goes to the delete confirmation.
				if (blogshow.getSendType() == 2) {
					showShareDialog(1, blogshow);
				} else {
					DeleDialog(blogids);
				}
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		sharewei_btnlinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog(1, blogshow);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		addfrid_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same entry reports an anonymous blog and adds a named author as a friend, as
				// set up by the relabel above.
				if (anonymous == 1) {
					Intent intent2 = new Intent(getActivity(),HelpFeedbackActivity.class);
					intent2.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
					intent2.putExtra("opentype", 1);
					startActivity(intent2);
				} else if (anonymous == 0) {
					if (isFriend == 0) {
						toAddFri(blogshow);
					} else if (isFriend == 1) {
						ToastUtil.showToast("已为好友");
					}
				}
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		chuanmen_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GotoOtherHouseHelper.gotoOther(getActivity(), userids);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		addattention_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFollow == 0) {
					addFollowrequset(userids);
				} else if (isFollow == 1) {
					ToastUtil.showToast("已关注");
				}
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		report_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent8 = new Intent(getActivity(),HelpFeedbackActivity.class);
				intent8.putExtra("action_type", HelpFeedbackActivity.TYPE_FEEDBACK);
				intent8.putExtra("opentype", 1);
				startActivity(intent8);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		shareqq_btnlinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog(2, blogshow);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		blogmore_cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		more_popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 删除
	 */
	private void DeleDialog(final long blogids) {
		// The dialog's ok slot is labelled cancel and only dismisses. The cancel slot is labelled
		// confirm, and it is the one that sends the delete request for blogids.
		final CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
		deleDialog.setvisibility(true);
		deleDialog.setcontexttxt("您确定要删除此条生活秀吗？");
		deleDialog.setBtnok("取消");
		deleDialog.setBtncancel("确定");
		deleDialog.setokListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleDialog.dismiss();
			}
		});
		deleDialog.setcancelListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleblogInfo(blogids);
				deleDialog.dismiss();
			}
		});
		deleDialog.show();
	}

	/**
	 * 屏蔽
	 * @param pingbipos
	 */
	private void PingbiDialog(final int pingbipos) {
		// pingbipos is the adapter position passed by the caller, which is deleposi in every call
		// shown.
		final CommonConfirmDialog tongyiDialog = new CommonConfirmDialog(getActivity());
		tongyiDialog.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
		tongyiDialog.setBtnOkText("屏蔽");
		tongyiDialog.setBtnCancelText("取消");
		tongyiDialog.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tongyiDialog.dismiss();
			}
		});
		tongyiDialog.setComfirmListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showToast2("已屏蔽");
				// Removal here is local to allshowlist. The removal notification then updates the
				// visible pages, and the pages after it are rebound to their new positions.
				allshowlist.remove(pingbipos);
				rsAdapter.notifyItemRemoved(pingbipos);
				// Example: removing position 2 from 5 items leaves 4, so 4 - 2 = 2 items,
				// positions 2 and 3, are rebound.
				rsAdapter.notifyItemRangeChanged(pingbipos, rsAdapter.getItemCount() - pingbipos);
				tongyiDialog.dismiss();
			}
		});
		tongyiDialog.show();
	}

	/**
	 * 分享
	 * @param type
	 */
	private void showShareDialog(int type, final BlogShow showbean) {
		// Types 1 and 2 choose the explanation text, and any other type keeps the dialog's default
		// text; the save button sits in the cancel slot.
		final CommonNotitleDialog shareDialog = new CommonNotitleDialog(getActivity());
		shareDialog.setvisibility(true);
		if (type == 1) {
			shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
		} else if (type == 2) {
			shareDialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
		}
		shareDialog.setBtnok("取消");
		shareDialog.setBtncancel("保存");
		shareDialog.setokListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shareDialog.dismiss();
			}
		});
		shareDialog.setcancelListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The path is built from the item at deleposi and the URL from showbean; every
				// caller passes the item at deleposi, so both refer to the same video.
				String localUrl = UrlLocaFileConfig.getExternalPath("/data/")	+ allshowlist.get(deleposi).getVideoUrl();
				File file = new File(localUrl);
				if (file.exists()) {
					ToastUtil.showToast("已保存到本地");
				} else {
					downLoadVideo(localUrl, showbean.getVideoUrl());
				}
				shareDialog.dismiss();
			}
		});
		shareDialog.show();
	}

	/**
	 * 获取视频到本地
	 */
	private void downLoadVideo(final String localUrl, String webUrl) {
		final File file = new File(localUrl);
		// Does nothing if the file already exists; otherwise the progress strip stays visible
		// until success or failure hides it.
		if (!file.exists()) {
			download_linear.setVisibility(View.VISIBLE);
			FileHttpHelper.getInstance().downLoadFile(localUrl, webUrl,new DownLoadListener() {
				@Override
				public void onsucess(String filePath) {
					Uri uri = Uri.fromFile(file);
					// The media scan broadcast asks the system to index the saved file so it
					// appears in media listings.
					getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					download_linear.setVisibility(View.GONE);
					ToastUtil.showToast("保存成功");
				}
				@Override
				public void onProgress(int pro) {
					progress_bar.setProgress(pro);
				}
				@Override
				public void onfnish() {
				}
				@Override
				public void onfail() {
					download_linear.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 from the record flow carries rewardMoney and homeBlogStatus. A missing
		// extra keeps the previous field value, and only status 1 shows the reward dialog.
		if (requestCode == BLOGSHOW_BACK) {
			if (resultCode == 3) {// 发布后返回，显示领取红包的dialog
				rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
				homeBlogStatus = data.getIntExtra("homeBlogStatus",homeBlogStatus);
				System.out.println("-----------/发布-----" + rewardMoney + "//" + homeBlogStatus);
				if (homeBlogStatus == 1) {
					showresulteDialog(rewardMoney);
				}
			}
		}
		if (requestCode == BACK_YULE_INPUTPWD) {
			if (resultCode == 2) {
				// Result code 2 from the password screen resets the allowance to 10 * 24 * 10 =
				// 2400 seconds and saves it. setTime then restarts counting, unless the stored
				// finished flag is still set, in which case it shows the limit dialog again.
				childtime = 10 * 24*10;
				SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),
						SharedPreferencesControl.getInstance().getUserId(),childtime);
				setTime();
			}
		}
	}

	/**
	 * 领取红包弹窗
	 *
	 * @param money
	 */
	private void showresulteDialog(double money) {
		// Full-screen reward dialog. Its detail link opens SystemAwardActivity, and both the link
		// and the close button dismiss it.
		resulteDialog = new Dialog(getActivity(), R.style.dialog_bottom_full);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.redpacket_result_dialog, null);
		resulteDialog.setContentView(contentView);
		RelativeLayout linear_get_redpacket = (RelativeLayout) contentView
				.findViewById(R.id.linear_get_redpacket);
		LinearLayout noredpacket_linear = (LinearLayout) contentView
				.findViewById(R.id.noredpacket_linear);
		linear_get_redpacket.setVisibility(View.VISIBLE);
		noredpacket_linear.setVisibility(View.GONE);
		getred_text = (TextView) contentView.findViewById(R.id.getred_text);
		TextView reddetail_text = (TextView) contentView
				.findViewById(R.id.reddetail_text);
		RelativeLayout close_redpacket = (RelativeLayout) contentView
				.findViewById(R.id.close_redpacket);
		getred_text.setText("请收钱" + money + "元");
		reddetail_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), SystemAwardActivity.class);
				startActivity(intent);
				resulteDialog.dismiss();
			}
		});
		close_redpacket.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resulteDialog.dismiss();
			}
		});
		resulteDialog.show();
		// The full-screen size is set on the dialog's window after show.
		resulteDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	}

	private Handler timehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs once per one-second tick. The zero check comes before the decrement, so the
			// tick that sees 0 cancels the timer, releases the video through onStop and shows the
			// limit dialog, and still leaves childtime at -1. Example: starting from 2, ticks give
			// 1 and then 0, and the third tick stops the timer.
			if (msg.what == 1) {
				if (childtime == 0) {
					timer.cancel();
					onStop();
					showDialog();
				}
				childtime--;
			}
		};
	};

	private void setTime() {
		// If the finished flag is not set, this loads the saved seconds, treating a stored 0 as
		// unset and replacing it with 2400, then ticks every 1000 ms, starting at once. If the
		// flag is set, it shows the limit dialog instead.
		if (!SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId())) {
			if (SharedPreferencesControl.getInstance().getChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId()) == 0) {
				SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),10 * 24*10);
			}
			childtime = SharedPreferencesControl.getInstance().getChidrenTime(getActivity(), SharedPreferencesControl.getInstance().getUserId());
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The TimerTask runs on the timer's own thread, so it only posts to
					// timehandler, which updates the count on the thread that created the handler.
					timehandler.sendEmptyMessage(1);
				}
			}, 0, 1000);
		} else {
			if (SharedPreferencesControl.getInstance().getChidrenTimefinish(getActivity(), SharedPreferencesControl.getInstance().getUserId())) {
				showDialog();
			}
		}
	}

	private void setStopTime() {
		System.out.println("-----time---stop-----" + childtime);
		// childtime is saved even when no timer ran. If setTime never ran, it is still 0, which
		// setTime later reads as unset and replaces with 2400.
		SharedPreferencesControl.getInstance().setChidrenTime(getActivity(),SharedPreferencesControl.getInstance().getUserId(),childtime);
		if (timer != null) {
			timer.cancel();
		}
	}

	private void showDialog() {
		// The finished flag is set first, so setTime and the play button refuse playback while it
		// stays set. Leaving closes the activity, and entering the password returns through
		// onActivityResult with BACK_YULE_INPUTPWD.
		SharedPreferencesControl.getInstance().setChidrenTimefinish(getActivity(),SharedPreferencesControl.getInstance().getUserId(), true);
		final CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
		deleDialog.setvisibility(true);
		deleDialog.setcontexttxt("您今天已经到达观看时间上限，输入密码后可继续观看");
		deleDialog.setBtncancel("输入密码");
		deleDialog.setBtnok("关闭离开");
		deleDialog.setokListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleDialog.dismiss();
				getActivity().finish();
			}
		});
		deleDialog.setcancelListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), InputPwdChildrenActivity.class);
				startActivityForResult(intent, BACK_YULE_INPUTPWD);
				deleDialog.dismiss();
			}
		});
		deleDialog.show();
	}
}
