/*
 * Shows a horizontally paged, one-item-per-screen list of short videos passed in through the
 * intent. It plays whichever item the list settles on and fetches the next server page when the
 * last item comes fully into view. onCreate copies the incoming items into allmyshowlist, and the
 * adapter, the scroll listener, the tap handler and every presenter callback index into that list
 * by position. startPos, releasepos, clicklikePos and deleposition record which item each pending
 * action targets. Taps, long presses and "more" taps reported by the adapter open popups that lead
 * to follow, add-friend, delete, hide, share and download actions. A receiver passes a finished
 * recording on to PublishBlogActivity.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowMorePagerAdapter;
import com.eltetia.cloud.ui.activity.homeblog.entertainment.EntertainmentActivity;
import com.eltetia.cloud.ui.activity.homeblog.todayscene.TodaySceneActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.popupwindow.ShowCommentPopup;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the view for four HomeBlogPresenter roles and one MainHomePresenter role. It also
 * serves as the MoreVpCallback for the paged grid that showOtherMorePopup builds.
 */
public class RemunerationVideoActivity extends BaseActivity
		implements View.OnClickListener, HomeBlogContract.FiFollStatusView, MainHomeContract.AddFollowView,
		HomeBlogContract.deleblogVIew, HomeBlogContract.LookupdateView, HomeBlogContract.ShowListView,
		ShowMorePagerAdapter.VpGridAdapter.MoreVpCallback
{
	/**
	 * Request code for the recording screen opened from publishclick; onActivityResult acts on it
	 * only together with result code 3.
	 */
	static final int ONESHOW_BACK = 400;

	private RecyclerView remunerationvideo_viewpager;
	private LinearLayoutManager manager;
	/**
	 * Plays the large like animation over the liked item after a double-tap like succeeds.
	 */
	private BigLikeAnimaPopupWindow bigpopup;

	private RemunerationVideoAdapter rsAdapter;
	private RemunerationVideoAdapter.MoreCallback moreCallback;

	private RelativeLayout back_btn, one_rela;
	private ImageView backremuneration_btn;
	private boolean isonepublish;
	AVOptions options;
	/**
	 * Together with seekhandler it forms the seek-bar loop: the runnable sends message 0, and the
	 * handler updates the progress and reposts the runnable 10 ms later.
	 */
	private Runnable seekrunnable;
	/**
	 * Replaced on every setVideoplay call so the loop drives the seek bar of the item that is
	 * currently playing.
	 */
	private Handler seekhandler;
	/**
	 * startPos is the page found when scrolling goes idle and the one that plays; releasepos is
	 * the page being left when a drag begins.
	 */
	private int startPos, releasepos;
	private PopupWindow long_popupWindow, more_popupWindow, moreother_popupWindow;
	private String videoPath, vedioImagePath, singer, songName, musicId;
	/**
	 * deleposition is the index of the item the last more-tap or long press referred to; popups
	 * and their callbacks read it later, so it has to stay a valid index until they finish.
	 */
	private int showpostion, ismy, deleposition;
	/**
	 * Position of the most recent video tap, read by clickhandler when the message for that tap is
	 * delivered.
	 */
	private int clicklikePos;
	private Handler clickhandler;
	/**
	 * mLastTime and mCurTime hold the times of the last two taps; a gap under 300 ms counts as a
	 * double tap.
	 */
	private long mLastTime = 0;
	private long mCurTime = 0;
	/**
	 * Static handle set in onCreate and cleared in onDestroy, but only while it still points at
	 * this instance.
	 */
	public static RemunerationVideoActivity instence;
	private ProgressBar progress_bar;
	private LinearLayout download_linear;
	private PagerSnapHelper snapHelper;
	private Animation animation;
	/**
	 * Registered in initReceiver and unregistered in onDestroy; the two calls must stay paired.
	 */
	private OneShowActivieBR ucActivieBR;
	private int scrollPo;
	private long userId;
	private String tags;
	/**
	 * Server page number for the feed, read from the intent and incremented before each fetch at
	 * the end of the list.
	 */
	private int page;
	private int cityId;
	private double lat, lon;
	private int searchType;
	private int timefinish;
	/**
	 * Relationship to the author of the deleposition item, filled by FiFollStatusInterface before
	 * either more popup is built; AddFollowInterface later sets isFollow to 1.
	 */
	int isFriend, isFollow;
	double rewardMoney;
	int homeBlogStatus;
	private HomeBlogPresenter showlistPre, updatelookPre, blogfristatePre, deleblogPre;
	public MainHomePresenter addfollowPre;

	/**
	 * Backing list for every position-based lookup in this class; it grows with each fetched page
	 * and shrinks on delete and hide.
	 */
	private List<BlogShowList.BlogShow> allmyshowlist = new ArrayList<>();
	private List<BlogShowList.BlogShow> myshowlist;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remunerationvideo);

		instence = this;
		bigpopup = new BigLikeAnimaPopupWindow(this);
		// The intent must carry a serializable list under "myshowlist", because the addAll on the
		// next line needs it to be non-null.
		myshowlist = (List<BlogShowList.BlogShow>) getIntent().getSerializableExtra("myshowlist");
		allmyshowlist.addAll(myshowlist);
		// Each getter passes the field's current value (0 or 0.0) as its default, so a missing
		// extra leaves the field at zero.
		ismy = getIntent().getIntExtra("ismy", ismy);
		showpostion = getIntent().getIntExtra("showpostion", showpostion);
		userId = getIntent().getLongExtra("userId", userId);
		tags = getIntent().getStringExtra("tags");
		lat = getIntent().getDoubleExtra("lat", lat);
		lon = getIntent().getDoubleExtra("lon", lon);
		page = getIntent().getIntExtra("page", page);
		cityId = getIntent().getIntExtra("cityId", cityId);
		searchType = getIntent().getIntExtra("searchType", searchType);

		System.out.println("---------showpostion--------" + showpostion + "//" + page);
		showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
		updatelookPre = new HomeBlogPresenter((HomeBlogContract.LookupdateView) this);
		// Reports a view of the opening item right away, so showpostion must be a valid index into
		// the list. When the answer arrives, LookupdateInterface increments the look count at
		// startPos.
		updatelookPre.updateLooks(allmyshowlist.get(showpostion).getUserId(), allmyshowlist.get(showpostion).getId());
		blogfristatePre = new HomeBlogPresenter((HomeBlogContract.FiFollStatusView) this);
		addfollowPre = new MainHomePresenter(this);
		deleblogPre = new HomeBlogPresenter((HomeBlogContract.deleblogVIew) this);

		initReceiver();
		initview();

	}

	private void initview()
	{

		download_linear = findViewById(R.id.download_linear);
		progress_bar = findViewById(R.id.progress_bar);
		one_rela = findViewById(R.id.one_rela);
		back_btn = findViewById(R.id.back_btn);
		back_btn.setVisibility(View.VISIBLE);
		backremuneration_btn = findViewById(R.id.backremuneration_btn);
		backremuneration_btn.bringToFront();
		back_btn.bringToFront();
		back_btn.setOnClickListener(this);

		remunerationvideo_viewpager = findViewById(R.id.remunerationvideo_viewpager);

		// A horizontal LinearLayoutManager with a PagerSnapHelper makes each item fill one page.
		// The scroll listener depends on this when it divides the scroll offset by the page
		// extent.
		manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);

		remunerationvideo_viewpager.setLayoutManager(manager);
		snapHelper = new PagerSnapHelper();
		snapHelper.attachToRecyclerView(remunerationvideo_viewpager);

		rsAdapter = new RemunerationVideoAdapter(this, allmyshowlist, 1, ismy);
		remunerationvideo_viewpager.setAdapter(rsAdapter);
		startPos = showpostion;
		// This jumps to the item without animation and fires no idle scroll state. The first video
		// starts from onResume through setVideoplay(startPos), which does nothing if that holder
		// has not been laid out yet.
		remunerationvideo_viewpager.scrollToPosition(startPos);

		// The callback is also kept in moreCallback so deleblogInterface can attach it to the
		// adapter it rebuilds.
		rsAdapter.setmoreclick(moreCallback = new RemunerationVideoAdapter.MoreCallback()
		{
			@Override public void moreclick(int position)
			{
				// The popup is not shown here. The follow status is requested first, and
				// FiFollStatusInterface builds the popup for deleposition when the status arrives.
				deleposition = position;
				blogfristateInfo(allmyshowlist.get(deleposition).getUserId());

			}

			@Override public void openclick(int position)
			{
				new ShowCommentPopup(RemunerationVideoActivity.this, allmyshowlist.get(position).getCommentCount(),
						allmyshowlist.get(position).getId(), allmyshowlist.get(position).getUserId());
			}

			// Tells a single tap from a double tap. For example, taps at t=1000 and t=1200 are 200
			// ms apart, which is under 300. The second tap removes the pending message 1 that the
			// first tap scheduled for t=1310 and sends the like message 2 at once. Both times are
			// then reset to 0, so a third tap starts a new pair. A lone tap posts message 1 after
			// 310 ms, just past the 300 ms window, to toggle play and pause.
			@Override public void onvideoclick(int position)
			{
				clicklikePos = position;
				mLastTime = mCurTime;
				mCurTime = System.currentTimeMillis();
				if (mCurTime - mLastTime < 300)
				{
					mCurTime = 0;
					mLastTime = 0;
					clickhandler.removeMessages(1);
					clickhandler.sendEmptyMessage(2);
				}
				else
				{
					clickhandler.sendEmptyMessageDelayed(1, 310);
				}
			}

			@Override public void publishclick(int position)
			{
				// Sets the flag that lets OneShowActivieBR act on the next upload result;
				// broadcasts that arrive without it are ignored.
				isonepublish = true;
				GotoOtherHouseHelper.goRecordActivityForResult(RemunerationVideoActivity.this, ONESHOW_BACK);

			}

			@Override public void longclick(int position)
			{
				deleposition = position;
				longClickPopup();
			}

			@Override public void sceneclick()
			{
				// Opens the scene screen with the cached home head image and finishes this one;
				// yuleclick does the same for the entertainment screen.
				Intent intent = new Intent(RemunerationVideoActivity.this, TodaySceneActivity.class);
				intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
				startActivity(intent);
				finish();
			}

			@Override public void yuleclick()
			{
				Intent intent = new Intent(RemunerationVideoActivity.this, EntertainmentActivity.class);
				intent.putExtra("myhead", SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
				startActivity(intent);
				finish();
			}
		});

		// The no-argument Handler binds to the looper of the creating thread, here the UI thread.
		// Each message looks up the holder at clicklikePos when it is delivered. If that item has
		// scrolled out of the layout, the holder is null and the message does nothing. Message 1
		// toggles play and pause; message 2 sends a like.
		clickhandler = new Handler()
		{
			@Override public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				RemunerationVideoAdapter.ShowViewHolder holder = (RemunerationVideoAdapter.ShowViewHolder)
						remunerationvideo_viewpager.findViewHolderForAdapterPosition(clicklikePos);
				if (holder != null)
				{
					if (holder instanceof RemunerationVideoAdapter.ShowViewHolder)
					{
						final RemunerationVideoAdapter.ShowViewHolder viewHolder = holder;

						switch (msg.what)
						{
						case 1:
							if (viewHolder.show_videopreview.isPlaying())
							{
								viewHolder.show_videopreview.pause();
								viewHolder.play_btn.setVisibility(View.VISIBLE);
							}
							else
							{
								viewHolder.show_videopreview.start();
								viewHolder.play_btn.setVisibility(View.GONE);
							}

							break;
						case 2:
							System.out.println("点赞位置" + clicklikePos);
							// A like is sent only when isLike is 0, so a double tap on an already
							// liked item sends nothing.
							if (allmyshowlist.get(clicklikePos).getIsLike() == 0)
							{
								// 双击屏幕 点赞
								JSONObject params = new JSONObject();
								try
								{
									params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
									params.put("blogUserId", allmyshowlist.get(clicklikePos).getUserId());
									params.put("blogId", allmyshowlist.get(clicklikePos).getId());

								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
								BaseCallBack<BaseResponse> callBack = new BaseCallBack<BaseResponse>()
								{

									@Override public void onSuccess(BaseResponse response)
									{
										super.onSuccess(response);
										// Status code 0 means success. The small icon is hidden,
										// the like count goes up by one, and the big animation
										// plays; when it ends, the icon returns and all items
										// refresh with the NOTIFY_LINEAR payload.
										if (response.getStatusCode() == 0)
										{
											viewHolder.showlike_imgs.setVisibility(View.INVISIBLE);
											allmyshowlist.get(clicklikePos)
													.setLikeCount(allmyshowlist.get(clicklikePos).getLikeCount() + 1);
											bigpopup.initPopuWindow2(viewHolder.showlike_imgs,
													new BigLikeAnimaPopupWindow.StopBiganimaCall()
													{
														@Override public void stopAnima()
														{
															viewHolder.showlike_imgs.setVisibility(View.VISIBLE);
															rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), RemunerationVideoAdapter.NOTIFY_LINEAR);

														}
													});
											bigpopup.setBigAnimaVisible();
											// Marks the item liked so later double taps on it are
											// skipped by the check above.
											allmyshowlist.get(clicklikePos).setIsLike(1);
										}
									}

									@Override
									public void onFailure(Call<BaseResponse> call, Throwable throwable)
									{
										super.onFailure(call, throwable);
									}
								};
								// The like request goes directly through a new HomeBlogContract
								// instead of one of the presenters.
								new HomeBlogContract().addLike(params, callBack);
							}
							break;

						}
					}
				}
			}

		};

		remunerationvideo_viewpager.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				// The extent is one page width, the offset is the left edge of the view, and the
				// range is the total width. For example, with a width of 1080 and an offset of
				// 2160, the page is 2160 / 1080 = 2. With 10 items the range is 10800, and the
				// last page sits at offset 9720, where 1080 + 9720 equals the range.
				int scrollX = recyclerView.computeHorizontalScrollExtent();
				// 水平滚动偏移值
				int scrollOffset = recyclerView.computeHorizontalScrollOffset();
				// 水平滚动范围
				int scrollRange = recyclerView.computeHorizontalScrollRange();

				switch (newState)
				{
				//     表示的是标准状态；也就是说当前的RecyclerView没有在滚动，或者说滚动之后已经停止了
				case RecyclerView.SCROLL_STATE_IDLE:
					startPos = scrollOffset / scrollX;
					setVideoplay(startPos);
					// The end of the list is detected only when the last page fits exactly, which
					// then triggers the next server page.
					if ((scrollX + scrollOffset) == scrollRange)
					{
						page++;
						getBlogShowData();
					}
					break;

				// 表示的是dragging状态；也就是说你的手指正拖着这组View滚动
				case RecyclerView.SCROLL_STATE_DRAGGING:
					// When a drag starts, the page being left is computed from the offset before
					// the drag and stopped. Settling stops the same releasepos again.
					releasepos = scrollOffset / scrollX;
					releaseVideo(releasepos);
					break;

				// 表示的是正在滚动
				case RecyclerView.SCROLL_STATE_SETTLING:
					releaseVideo(releasepos);
					break;
				}

			}

			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
			}
		});

	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 marks a finished publish, and data must then be non-null. A homeBlogStatus
		// of 1 shows the reward dialog with the returned amount.
		if (requestCode == ONESHOW_BACK && resultCode == 3)
		{
			rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
			homeBlogStatus = data.getIntExtra("homeBlogStatus", homeBlogStatus);
			System.out.println("-----------/发布-----" + rewardMoney + "//" + homeBlogStatus);
			if (homeBlogStatus == 1)
			{
				showresulteDialog(rewardMoney);
			}
		}
	}

	/**
	 * 红包收钱弹框
	 */
	Dialog resulteDialog;
	TextView getred_text;

	/**
	 * Shows a full-screen dialog with the reward amount. The detail link opens SystemAwardActivity
	 * and closes the dialog, and the close button only closes it.
	 */
	private void showresulteDialog(double rewardMoney)
	{
		resulteDialog = new Dialog(this, R.style.dialog_bottom_full);
		View view = LayoutInflater.from(this).inflate(R.layout.redpacket_result_dialog, null);
		resulteDialog.setContentView(view);
		RelativeLayout get_redpacket = view.findViewById(R.id.linear_get_redpacket);
		LinearLayout no_redpacket = view.findViewById(R.id.noredpacket_linear);
		get_redpacket.setVisibility(View.VISIBLE);
		no_redpacket.setVisibility(View.GONE);
		getred_text = view.findViewById(R.id.getred_text);
		TextView reddetail_text = view.findViewById(R.id.reddetail_text);
		RelativeLayout close_redpacket = view.findViewById(R.id.close_redpacket);
		getred_text.setText("请收钱" + rewardMoney + "元");
		reddetail_text.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				Intent intent = new Intent(RemunerationVideoActivity.this, SystemAwardActivity.class);
				startActivity(intent);
				resulteDialog.dismiss();
			}
		});
		close_redpacket.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				resulteDialog.dismiss();
			}
		});

		resulteDialog.show();
		// The window is sized after show() so the MATCH_PARENT layout applies to the window that
		// is on screen.
		resulteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Requests page number `page` with 12 items, filtered by the user, search type, tags, city and
	 * position taken from the intent. The results arrive in ShowlistInterface.
	 */
	private void getBlogShowData()
	{
		// 用户秀列表
		showlistPre.BlogShowList(userId, searchType, tags, cityId, lat, lon, page, 12);
		System.out.println("-------------" + lat + "////" + lon);
	}



	/**
	 * Builds a new AVOptions for each video that starts, with a 10 000 ms timeout, up to 5 open
	 * retries, and a cache buffer of 500 ms growing to at most 4000 ms.
	 */
	private void initOPtion()
	{
		options = new AVOptions();
		options.setInteger("mediacodec", 2);
		options.setInteger("live-streaming", 1);
		options.setInteger("fast-open", 1);
		options.setInteger("open-retry-times", 5);
		options.setInteger("log-level", 4);
		options.setInteger("timeout", 10 * 1000);
		options.setInteger("cache-buffer-duration", 500);
		options.setInteger("max-cache-buffer-duration", 4000);
		options.setInteger("live-streaming", 1);
		options.setInteger("prefer-format", 2);
	}

	/**
	 * Starts the video at pos and sets up its seek bar. If the holder for pos is not laid out, the
	 * method only replaces seekrunnable. Otherwise it reports a view, shows the cover image until
	 * playback info arrives, sets looping and the video path, and then starts playback.
	 */
	public void setVideoplay(final int pos)
	{
		RemunerationVideoAdapter.ShowViewHolder holder = (RemunerationVideoAdapter.ShowViewHolder) remunerationvideo_viewpager
				.findViewHolderForAdapterPosition(pos);
		if (holder != null)
		{

			if (holder instanceof RemunerationVideoAdapter.ShowViewHolder)
			{
				updatelookPre.updateLooks(allmyshowlist.get(pos).getUserId(), allmyshowlist.get(pos).getId());
				final RemunerationVideoAdapter.ShowViewHolder viewHolder = holder;

				animation = AnimationUtils.loadAnimation(RemunerationVideoActivity.this, R.anim.blog_int_lift);

				if (viewHolder.play_btn.getVisibility() == View.VISIBLE)
				{
					viewHolder.play_btn.setVisibility(View.GONE);
				}
				// The cover stays visible until the player reports info code 3. At that point the
				// cover is hidden, the seek bar maximum is set to the duration, and the seek loop
				// starts.
				viewHolder.showvideo_cover.setVisibility(View.VISIBLE);
				Glide.with(getApplicationContext())
						.load(RetrofitHelper.imghostUrl + "/" + allmyshowlist.get(pos).getVideoCoverUrl())
						.into(viewHolder.showvideo_cover);
				viewHolder.show_videopreview.setOnInfoListener(new PLOnInfoListener()
				{
					@Override public void onInfo(int what, int extra, Object o)
					{
						if (what == 3)
						{
							viewHolder.showvideo_cover.setVisibility(View.GONE);
							viewHolder.show_videopreview.setBackgroundColor(Color.TRANSPARENT);
							viewHolder.showseekbar_play.setMax((int) viewHolder.show_videopreview.getDuration());
							// The listener reads seekhandler and seekrunnable when it fires, after
							// this method has already replaced both, so the loop uses the handler
							// made for this item.
							seekhandler.postDelayed(seekrunnable, 1);
						}
					}
				});

				viewHolder.show_videopreview.setDisplayAspectRatio(2);
				viewHolder.show_videopreview.setLooping(true);

				viewHolder.show_videopreview.setVideoPath(FileHttpHelper.qiniuHostUrl + allmyshowlist.get(pos).getVideoUrl());

				initOPtion();
				viewHolder.show_videopreview.setAVOptions(options);
				viewHolder.show_videopreview.start();
				// Any seek loop left from the previous item is cancelled before the new handler
				// replaces it, so no orphaned loop keeps reposting itself.
				if (seekhandler != null)
				{
					seekhandler.removeCallbacksAndMessages(null);
				}
				seekhandler = new Handler()
				{
					@Override public void handleMessage(Message msg)
					{
						super.handleMessage(msg);
						// The current position is cast to int for the seek bar and reposted every
						// 10 ms. The loop runs until onPause or the next setVideoplay removes its
						// callbacks.
						viewHolder.showseekbar_play.setProgress((int) viewHolder.show_videopreview.getCurrentPosition());
						postDelayed(seekrunnable, 10);
					}
				};

				// A stored layout flag decides whether the adapter shows the slide content;
				// onDestroy clears that flag.
				if (SharedPreferencesControl.getLayoutState(RemunerationVideoActivity.this))
				{
					rsAdapter.setContentVisible(viewHolder, pos);
				}
				else
				{
					viewHolder.slide_content.setVisibility(View.GONE);
				}
			}
		}
		// The runnable is rebuilt even when no holder was found, and it always sends to whatever
		// seekhandler holds when it runs.
		seekrunnable = new Runnable()
		{
			@Override public void run()
			{
				seekhandler.sendEmptyMessage(0);
			}
		};
	}

	/**
	 * Stops the player of the item at pos if its holder is laid out. StopVideo does exactly the
	 * same.
	 */
	private void releaseVideo(int pos)
	{
		RemunerationVideoAdapter.ShowViewHolder holder = (RemunerationVideoAdapter.ShowViewHolder) remunerationvideo_viewpager
				.findViewHolderForAdapterPosition(pos);
		if (holder != null)
		{
			if (holder instanceof RemunerationVideoAdapter.ShowViewHolder)
			{
				holder.show_videopreview.stopPlayback();
			}
		}
	}

	private void StopVideo(int pos)
	{
		RemunerationVideoAdapter.ShowViewHolder holder = (RemunerationVideoAdapter.ShowViewHolder) remunerationvideo_viewpager
				.findViewHolderForAdapterPosition(pos);
		if (holder != null)
		{
			if (holder instanceof RemunerationVideoAdapter.ShowViewHolder)
			{
				holder.show_videopreview.stopPlayback();
			}
		}
	}

	/**
	 * Called when a view report succeeds. It increments the look count of the startPos item
	 * locally and refreshes all items with the NOTIFY_LOOK payload. It does nothing if that holder
	 * is not laid out.
	 */
	@Override public void LookupdateInterface()
	{
		RemunerationVideoAdapter.ShowViewHolder holder = (RemunerationVideoAdapter.ShowViewHolder) remunerationvideo_viewpager
				.findViewHolderForAdapterPosition(startPos);
		if (holder != null)
		{
			if (holder instanceof RemunerationVideoAdapter.ShowViewHolder)
			{
				allmyshowlist.get(startPos).setLookCount(allmyshowlist.get(startPos).getLookCount() + 1);
				rsAdapter.notifyItemRangeChanged(0, rsAdapter.getItemCount(), RemunerationVideoAdapter.NOTIFY_LOOK);
			}
		}
	}

	//************************************************  用户是否私聊和关注状态
	private void addFollowrequset(long friendid)
	{
		// Builds the follow request from the logged-in user id and the author id;
		// AddFollowInterface handles success.
		JSONObject json = new JSONObject();
		try
		{
			json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
			json.put("followUserId", friendid);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		addfollowPre.addFollows(json);
	}

	private void deleblogInfo(long blogid)
	{
		// Asks the server to delete blogid for the logged-in user; deleblogInterface handles
		// success.
		deleblogPre.deleHomeBlogs(SharedPreferencesControl.getInstance().getUserId2(), blogid);
	}

	private void blogfristateInfo(long friendid)
	{
		// The answer arrives in FiFollStatusInterface, which is the step that actually opens a
		// more popup.
		blogfristatePre.blogfriStatus(friendid);
	}

	@Override public void FiFollStatusInterface(FirendAndFollowStatus followstatus)
	{
		isFollow = followstatus.getIsFollow();
		isFriend = followstatus.getIsFriend();
		// If the logged-in user wrote the item, the popup with own-post options opens; otherwise
		// the paged popup for other people's posts opens.
		if (allmyshowlist.get(deleposition).getUserId() == SharedPreferencesControl.getInstance().getUserId2())
		{
			showMorePopup(one_rela, allmyshowlist.get(deleposition), allmyshowlist.get(deleposition).getId(),
					allmyshowlist.get(deleposition).getUserId(), allmyshowlist.get(deleposition).getAnonymousType());
		}
		else
		{
			showOtherMorePopup(one_rela, allmyshowlist.get(deleposition), allmyshowlist.get(deleposition).getId(),
					allmyshowlist.get(deleposition).getUserId(), allmyshowlist.get(deleposition).getAnonymousType());
		}
	}

	@Override public void AddFollowInterface()
	{
		// Setting isFollow to 1 makes later popups show the followed state and keeps another tap
		// from sending a second follow.
		ToastUtil.showToast("已关注成功");
		isFollow = 1;
	}

	@Override public void deleblogInterface()
	{
		ToastUtil.showToast("已删除");
		// Removes the deleted item and sets a new adapter on the same list, reattaching the saved
		// moreCallback so taps keep working.
		allmyshowlist.remove(deleposition);
		rsAdapter = new RemunerationVideoAdapter(this, allmyshowlist, 1, ismy);
		rsAdapter.setmoreclick(moreCallback);
		remunerationvideo_viewpager.setAdapter(rsAdapter);
	}

	/**
	 * Handles only the video upload result action. It reads the video, cover and music extras and
	 * opens PublishBlogActivity with them.
	 */
	private class OneShowActivieBR extends BroadcastReceiver
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			switch (action)
			{
			case "com.fast.licheng.cloud.video_upload_result":
				// 视频合成成功
				if (!isonepublish)
				{
					return;
				}
				videoPath = intent.getStringExtra("KEY_URL");
				vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
				songName = intent.getStringExtra("MUSIC_NAME");
				singer = intent.getStringExtra("MUSIC_SONGER");
				musicId = intent.getStringExtra("MUSIC_ID");

				System.out.println("------视频封面--------" + videoPath + "/////" + vedioImagePath + "////" + musicId + "///" + singer
						+ "///" + songName);
				// The flag is cleared before PublishBlogActivity starts, so a repeated broadcast
				// does not open the publish screen a second time.
				isonepublish = false;
				Intent ones = new Intent(RemunerationVideoActivity.this, PublishBlogActivity.class);
				ones.putExtra("ispublishshow", true);
				ones.putExtra("videoPath", videoPath);
				ones.putExtra("vedioImagePath", vedioImagePath);
				ones.putExtra("songName", songName);
				ones.putExtra("singer", singer);
				ones.putExtra("musicId", musicId);
				startActivity(ones);
				break;
			}
		}

	}

	private void initReceiver()
	{
		IntentFilter oneFilter = new IntentFilter();
		oneFilter.addAction("com.fast.licheng.cloud.video_upload_result");
		ucActivieBR = new OneShowActivieBR();
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		ContextCompat.registerReceiver(this, ucActivieBR, oneFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override protected void onResume()
	{
		super.onResume();
		// Resumes the video at startPos; this is also the path that starts the first video after
		// onCreate.
		setVideoplay(startPos);

	}

	@Override protected void onPause()
	{
		super.onPause();
		// Stops both the current page and the last page left, cancels the seek loop, and stops the
		// adapter's media. onStop and onDestroy repeat the stop calls.
		releaseVideo(startPos);
		releaseVideo(releasepos);
		if (seekhandler != null)
		{
			seekhandler.removeCallbacksAndMessages(null);
		}
		rsAdapter.stopMedia();
	}

	@Override protected void onStop()
	{
		super.onStop();
		StopVideo(startPos);
		StopVideo(releasepos);
		rsAdapter.stopMedia();
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		// Undoes the registration made in initReceiver.
		unregisterReceiver(ucActivieBR);
		if (instence == this)
		{
			instence = null;
		}
		// Clears the stored layout flag that setVideoplay reads, so it does not carry over to the
		// next time this screen opens.
		SharedPreferencesControl.LayoutStateClear(RemunerationVideoActivity.this);
		StopVideo(startPos);
		StopVideo(releasepos);
		rsAdapter.stopMedia();
	}

	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_btn:
			finish();
			break;


		}
	}

	public void toAddFri(BlogShowList.BlogShow user)
	{
		// Looks up the author by the string form of its user id among locally stored friends.
		Realm realm = Realm.getDefaultInstance();
		FriendBean friendBean = realm.where(FriendBean.class)
				.equalTo("friendId", "" + user.getUserId())
				.findFirst();
		// The group is read before realm.close(), because a managed Realm object cannot be read
		// once its Realm is closed. The later null check only uses the Java reference.
		boolean isBlack = friendBean != null && friendBean.getGroupId() == -3L;
		realm.close();
		// 分组 -3 为黑名单
		if (isBlack)
		{
			ToastUtil.showToast("对方已在你的黑名单中，请先移出");
			return;
		}

		if (friendBean != null)
		{
			ToastUtil.showToast("对方已经是你的好友了哦~");
			return;
		}
		// The author is not stored locally, so a FriendBean is built from the author's details and
		// passed to AddFriendActivity under "Friendinfo".
		FriendBean bean = new FriendBean();
		bean.setFriendId(user.getUserId() + "");
		bean.setName(user.getUserName());
		bean.setHead(user.getUserHead());
		bean.setHouseNumber(user.getHouseNumber());
		bean.setProType(user.getProTypeId());
		Intent intent = new Intent(this, AddFriendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Friendinfo", bean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 屏幕变暗
	 */
	private void backgroundAlpha(float bgAlpha)
	{
		// Sets the alpha of the whole activity window: 0.4 dims it while a popup is showing, and 1
		// restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	private void longClickPopup()
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Long-press menu offering save, report and hide for the deleposition item; tapping the
		// backdrop closes it.
		View popupwindwo = inflater.inflate(R.layout.blogvideo_longpopup, null);
		RelativeLayout lin = popupwindwo.findViewById(R.id.videolong_popup);
		LinearLayout conserve = popupwindwo.findViewById(R.id.conserve_linear);
		LinearLayout report_linear = popupwindwo.findViewById(R.id.report_linear);
		LinearLayout screen_linear = popupwindwo.findViewById(R.id.screen_linear);

		long_popupWindow = new PopupWindow();
		// 设置弹出的View
		long_popupWindow.setContentView(popupwindwo);
		// 设置弹出的大小
		long_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The window is dimmed to 0.4 while the popup shows, and the dismiss
		// listener restores full alpha.
		long_popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 点击其他区域popupwindwo消失
		long_popupWindow.setFocusable(true);
		long_popupWindow.setOutsideTouchable(true);
		// 弹出popupwindwo时背景变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		// The dismiss listener also restores full alpha, which covers back presses and outside
		// touches that never reach the click handlers.
		long_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override public void onDismiss()
			{
				backgroundAlpha(1f);
			}
		});
		// 点击其它区域隐藏
		lin.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				backgroundAlpha(1f);
				long_popupWindow.dismiss();
			}
		});

		conserve.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{

				// The local copy goes under the external /data/ folder, named by the video URL.
				// downLoadVideo refuses any path that resolves outside that folder.
				String videoPath = UrlLocaFileConfig.getExternalPath("/data/")
						+ allmyshowlist.get(deleposition).getVideoUrl();

				if (new File(videoPath).exists())
				{
					ToastUtil.showToast("已保存到本地");
				}
				else
				{
					downLoadVideo(videoPath, allmyshowlist.get(deleposition).getVideoUrl());
				}

				backgroundAlpha(1f);
				long_popupWindow.dismiss();
			}

		});

		report_linear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{

				ToastUtil.showToast2("举报");
				backgroundAlpha(1f);
				long_popupWindow.dismiss();
			}
		});

		screen_linear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				PingbiDialog(deleposition);
				backgroundAlpha(1f);
				long_popupWindow.dismiss();
			}
		});

		long_popupWindow.showAtLocation(one_rela, Gravity.CENTER, 0, 0);
	}

	/**
	 * 点击更多按钮弹出View
	 */
	private void showMorePopup(View v, BlogShowList.BlogShow blogshow, long blogids, long userids, int isanonymous)
	{

		// Bottom sheet for the deleposition item, built from isFriend and isFollow. For the user's
		// own post, a sendType other than 2 turns the first share slot into a delete button. For
		// other users' posts, the anonymous flag decides which rows show.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupwindwo = inflater.inflate(R.layout.homeblog_list_more, null);
		LinearLayout top_btnlinear = popupwindwo.findViewById(R.id.top_btnlinear);
		LinearLayout tow_btnlinear = popupwindwo.findViewById(R.id.tow_btnlinear);
		LinearLayout addfrid_linear = popupwindwo.findViewById(R.id.addfrid_linear);
		ImageView addfrid_img = popupwindwo.findViewById(R.id.addfrid_img);
		TextView addfrid_btn = popupwindwo.findViewById(R.id.addfrid_btn);
		LinearLayout chuanmen_linear = popupwindwo.findViewById(R.id.chuanmen_linear);
		LinearLayout addattention_linear = popupwindwo.findViewById(R.id.addattention_linear);
		LinearLayout report_linear = popupwindwo.findViewById(R.id.report_linear);
		LinearLayout shareqq_btnlinear = popupwindwo.findViewById(R.id.shareqq_btnlinear);
		LinearLayout blogdele_linear = popupwindwo.findViewById(R.id.blogdele_linear);
		LinearLayout sharequan_btnlinear = popupwindwo.findViewById(R.id.sharequan_btnlinear);
		ImageView quan_img = popupwindwo.findViewById(R.id.quan_img);
		TextView quan_text = popupwindwo.findViewById(R.id.quan_text);
		LinearLayout sharewei_btnlinear = popupwindwo.findViewById(R.id.sharewei_btnlinear);
		TextView blogmore_cancel_btn = popupwindwo.findViewById(R.id.blogmore_cancel_btn);
		TextView addattention_btn = popupwindwo.findViewById(R.id.addattention_btn);
		// Values other than 0 or 1 leave the labels as set in the layout.
		if (isFriend == 0)
		{
			addfrid_btn.setText("加好友");
		}
		else if (isFriend == 1)
		{
			addfrid_btn.setText("已为好友");
		}

		if (isFollow == 0)
		{
			addattention_btn.setText("加关注");
		}
		else if (isFollow == 1)
		{
			addattention_btn.setText("已关注");
		}
		//发布人个人信息
		if (userids == SharedPreferencesControl.getInstance().getUserId2())
		{
			top_btnlinear.setVisibility(View.GONE);
			tow_btnlinear.setVisibility(View.VISIBLE);
			// With sendType 2, the user's own post gets all three share buttons and delete. Any
			// other sendType keeps only the first slot, now labelled as delete.
			if (blogshow.getSendType() == 2)
			{
				sharequan_btnlinear.setVisibility(View.VISIBLE);
				sharewei_btnlinear.setVisibility(View.VISIBLE);
				shareqq_btnlinear.setVisibility(View.VISIBLE);
				blogdele_linear.setVisibility(View.VISIBLE);
			}
			else
			{
				sharequan_btnlinear.setVisibility(View.VISIBLE);
				sharewei_btnlinear.setVisibility(View.INVISIBLE);
				shareqq_btnlinear.setVisibility(View.INVISIBLE);
				blogdele_linear.setVisibility(View.INVISIBLE);
				quan_img.setImageResource(R.mipmap.sh_btn_1173);
				quan_text.setText("删除");
			}
		}
		else
		{
			// 用户个人信息
			if (isanonymous == 0)
			{
				// Posts by other users that are not anonymous show the add-friend, visit, follow
				// and report row. The second row is shown only when sendType is 2.
				if (blogshow.getSendType() == 2)
				{
					top_btnlinear.setVisibility(View.VISIBLE);
					tow_btnlinear.setVisibility(View.VISIBLE);
					addfrid_linear.setVisibility(View.VISIBLE);
					chuanmen_linear.setVisibility(View.VISIBLE);
					addattention_linear.setVisibility(View.VISIBLE);
					report_linear.setVisibility(View.VISIBLE);
					blogdele_linear.setVisibility(View.INVISIBLE);
				}
				else
				{
					top_btnlinear.setVisibility(View.VISIBLE);
					tow_btnlinear.setVisibility(View.GONE);
					addfrid_linear.setVisibility(View.VISIBLE);
					chuanmen_linear.setVisibility(View.VISIBLE);
					addattention_linear.setVisibility(View.VISIBLE);
					report_linear.setVisibility(View.VISIBLE);
				}
			}
			else if (isanonymous == 1)
			{
				// For an anonymous author, the add-friend slot is relabelled as report. Its click
				// handler only dismisses, because it requires isanonymous to be 0.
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
		more_popupWindow.setContentView(popupwindwo);
		more_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		more_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is neither focusable nor closed by outside touches. Instead, the touch
		// listener dismisses it when a finger lifts above the top of pop_layout. For example, with
		// that top at 600 px, lifting at y=300 dismisses and lifting at y=800 does not. The
		// listener returns true for every event it receives.
		more_popupWindow.setFocusable(false);
		more_popupWindow.setOutsideTouchable(false);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupwindwo.setOnTouchListener(new View.OnTouchListener()
		{
			@Override public boolean onTouch(View view, MotionEvent event)
			{
				int height = popupwindwo.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						backgroundAlpha(1f);
						more_popupWindow.dismiss();
					}
				}
				return true;
			}
		});

		blogdele_linear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				DeleDialog(blogids);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		sharequan_btnlinear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				// This slot shares when sendType is 2, and otherwise acts as the delete button set
				// up above.
				if (blogshow.getSendType() == 2)
				{
					showShareDialog(1, blogshow);
				}
				else
				{
					DeleDialog(blogids);
				}
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		sharewei_btnlinear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				showShareDialog(1, blogshow);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		addfrid_linear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				// The add-friend screen opens only for a non-anonymous author who is not yet a
				// friend.
				if (isanonymous == 0)
				{
					if (isFriend == 0)
					{
						toAddFri(blogshow);
					}
					else if (isFriend == 1)
					{
						ToastUtil.showToast("已为好友");
					}
				}
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		chuanmen_linear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				GotoOtherHouseHelper.gotoOther(RemunerationVideoActivity.this, userids);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		addattention_linear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				if (isFollow == 0)
				{
					addFollowrequset(userids);
				}
				else if (isFollow == 1)
				{
					ToastUtil.showToast("已关注");
				}
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		report_linear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				ToastUtil.showToast("此功能未开通，敬请期待");
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		shareqq_btnlinear.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				showShareDialog(2, blogshow);
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		blogmore_cancel_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View arg0)
			{
				more_popupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});
		more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override public void onDismiss()
			{
				backgroundAlpha(1f);
			}
		});
		// 设置好参数之后再show
		more_popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 更多按钮Page
	 */
	private void showOtherMorePopup(View v, BlogShowList.BlogShow blogshow, long blogids, long userids, int isanonymous)
	{

		// Paged grid of actions for another user's post. ShowMorePagerAdapter receives the
		// relationship state and reports taps to moreVpCallbcak as an item code and a grid
		// position.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupwindwo = inflater.inflate(R.layout.blogshow_viewpager_more, null);
		TextView blogmore_cancel_btn = popupwindwo.findViewById(R.id.blogmore_cancel_btn);
		ViewPager blogshow_viewpager = popupwindwo.findViewById(R.id.blogshow_viewpager);
		LinearLayout viewpoit_linear = popupwindwo.findViewById(R.id.view_poit);
		ShowMorePagerAdapter showadapter = new ShowMorePagerAdapter(this, RemunerationVideoActivity.this, isFriend, isFollow);
		blogshow_viewpager.setAdapter(showadapter);

		// Two indicator dots, one for each page, with the first one highlighted at the start.
		ImageView imageViews[] = new ImageView[2];
		for (int i = 0; i < imageViews.length; i++)
		{
			ImageView imageView = new ImageView(this);
			imageViews[i] = imageView;
			if (i == 0)
			{
				imageViews[i].setImageResource(R.drawable.shape_showvideo_morepopup_circle);
			}
			else
			{
				imageViews[i].setImageResource(R.drawable.shape_circle_default);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0)
			{
				// Adds an 8 px gap before every dot except the first.
				layoutParams.leftMargin = 8;
			}

			imageView.setLayoutParams(layoutParams);
			viewpoit_linear.addView(imageView);
			blogshow_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override public void onPageScrollStateChanged(int arg0)
				{
				}

				@Override public void onPageScrolled(int arg0, float arg1, int arg2)
				{
				}

				// Highlights the dot for the selected page and resets every other dot.
				@Override public void onPageSelected(int arg0)
				{
					for (int i = 0; i < imageViews.length; i++)
					{
						imageViews[arg0].setImageResource(R.drawable.shape_showvideo_morepopup_circle);

						if (arg0 != i)
						{
							imageViews[i].setImageResource(R.drawable.shape_circle_default);
						}
					}
				}
			});
		}

		moreother_popupWindow = new PopupWindow();
		moreother_popupWindow.setContentView(popupwindwo);
		moreother_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		moreother_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Unlike showMorePopup, this popup is focusable, so a back press closes it, and the
		// dismiss listener then restores full alpha.
		moreother_popupWindow.setFocusable(true);
		moreother_popupWindow.setOutsideTouchable(false);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		moreother_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override public void onDismiss()
			{
				backgroundAlpha(1f);
			}
		});
		blogmore_cancel_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				backgroundAlpha(1f);
				moreother_popupWindow.dismiss();
			}
		});
		// 设置好参数之后再show
		moreother_popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Actions that all apply to the deleposition item. Item 0 means add friend (gridpos 0) or save
	 * the video (gridpos 1). Item 1 visits the author's home, 2 follows, 3 shows an unavailable
	 * notice, and 4 hides the item. Item 5 shares or deletes depending on sendType, 6 shows share
	 * hint 1, and 7 shows share hint 2.
	 */
	@Override public void moreVpCallbcak(int item, int gridpos)
	{
		switch (item)
		{
		case 0:

			if (gridpos == 0)
			{
				if (allmyshowlist.get(deleposition).getAnonymousType() != 1
						&& allmyshowlist.get(deleposition).getAnonymousType() == 0)
				{
					if (isFriend == 0)
					{
						toAddFri(allmyshowlist.get(deleposition));
					}
					else if (isFriend == 1)
					{
						ToastUtil.showToast("已为好友");
					}
				}
				backgroundAlpha(1f);
			}
			else if (gridpos == 1)
			{
				String videoPath = UrlLocaFileConfig.getExternalPath("/data/") + allmyshowlist.get(deleposition).getVideoUrl();

				if (new File(videoPath).exists())
				{
					ToastUtil.showToast("已保存到本地");
				}
				else
				{
					downLoadVideo(videoPath, allmyshowlist.get(deleposition).getVideoUrl());
				}

			}
			// Cases that skip backgroundAlpha still return to full alpha, because the popup's
			// dismiss listener restores it.
			moreother_popupWindow.dismiss();
			break;

		case 1:
			GotoOtherHouseHelper.gotoOther(RemunerationVideoActivity.this, allmyshowlist.get(deleposition).getUserId());
			backgroundAlpha(1f);
			moreother_popupWindow.dismiss();
			break;

		case 2:
			if (isFollow == 0)
			{
				addFollowrequset(allmyshowlist.get(deleposition).getUserId());
			}
			else if (isFollow == 1)
			{
				ToastUtil.showToast("已关注");
			}
			backgroundAlpha(1f);
			moreother_popupWindow.dismiss();
			break;

		case 3:
			ToastUtil.showToast("此功能未开通，敬请期待");
			backgroundAlpha(1f);
			moreother_popupWindow.dismiss();
			break;

		case 4:
			PingbiDialog(deleposition);
			moreother_popupWindow.dismiss();
			break;

		case 5:
			if (allmyshowlist.get(deleposition).getSendType() == 2)
			{
				showShareDialog(1, allmyshowlist.get(deleposition));
			}
			else
			{
				DeleDialog(allmyshowlist.get(deleposition).getId());
			}
			backgroundAlpha(1f);
			moreother_popupWindow.dismiss();
			break;

		case 6:
			showShareDialog(1, allmyshowlist.get(deleposition));
			backgroundAlpha(1f);
			moreother_popupWindow.dismiss();
			break;

		case 7:
			showShareDialog(2, allmyshowlist.get(deleposition));
			backgroundAlpha(1f);
			moreother_popupWindow.dismiss();
			break;
		}
	}

	/**
	 * On confirm, the item's player is stopped, the item is removed from the local list, and the
	 * adapter refreshes; this method sends no request to the server.
	 */
	private void PingbiDialog(final int delepos)
	{
		final CommonConfirmDialog deleDialog = new CommonConfirmDialog(RemunerationVideoActivity.this);
		deleDialog.setMsgText("屏蔽此内容，系统将不会再为您推荐类似的内容。");
		deleDialog.setBtnOkText("屏蔽");
		deleDialog.setBtnCancelText("取消");
		deleDialog.setCancelListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				deleDialog.dismiss();
			}
		});
		deleDialog.setComfirmListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				ToastUtil.showToast2("已屏蔽");
				System.out.println("------getItemCount-----" + rsAdapter.getItemCount());
				releaseVideo(delepos);
				allmyshowlist.remove(delepos);
				rsAdapter.notifyDataSetChanged();
				deleDialog.dismiss();
			}
		});
		deleDialog.show();
	}

	private void DeleDialog(final long id)
	{
		// The "ok" slot carries the cancel label and only dismisses. The "cancel" slot carries the
		// confirm label and sends the delete request.
		final CommonNotitleDialog deleDialog = new CommonNotitleDialog(RemunerationVideoActivity.this);
		deleDialog.setvisibility(true);
		deleDialog.setcontexttxt("您确定要删除此条生活秀吗？");
		deleDialog.setBtnok("取消");
		deleDialog.setBtncancel("确定");
		deleDialog.setokListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				deleDialog.dismiss();
			}
		});
		deleDialog.setcancelListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				deleblogInfo(id);
				deleDialog.dismiss();
			}
		});
		deleDialog.show();
	}




	/**
	 * Explains that the video must be saved locally before sharing: tiptype 1 and 2 pick the
	 * platform text, and other values keep the dialog's default text. As in DeleDialog, the
	 * "cancel" slot holds the save action.
	 */
	private void showShareDialog(int tiptype, final BlogShowList.BlogShow blogshow)
	{
		final CommonNotitleDialog shareDialog = new CommonNotitleDialog(RemunerationVideoActivity.this);
		shareDialog.setvisibility(true);
		if (tiptype == 1)
		{
			shareDialog.setcontexttxt("由于微信分享限制，请将视频保存到本地，再到微信上传视频来进行分享.");
		}
		else if (tiptype == 2)
		{
			shareDialog.setcontexttxt("由于QQ分享限制，请将视频保存到本地，再到QQ上传视频来进行分享.");
		}
		shareDialog.setBtnok("取消");
		shareDialog.setBtncancel("保存");
		shareDialog.setokListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				shareDialog.dismiss();
			}
		});
		shareDialog.setcancelListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				String videoPath = UrlLocaFileConfig.getExternalPath("/data/") + blogshow.getVideoUrl();

				if (new File(videoPath).exists())
				{
					ToastUtil.showToast("已保存到本地");
				}
				else
				{
					downLoadVideo(videoPath, blogshow.getVideoUrl());
				}
				shareDialog.dismiss();
			}
		});
		shareDialog.show();
	}

	/**
	 * Resolves both paths to canonical form, which removes ".." segments and links. The target
	 * must then start with the base followed by a separator. For example, if the base resolves to
	 * /s/data, then "/s/data/../x.mp4" becomes /s/x.mp4 and is rejected. The added separator also
	 * keeps /s/database from matching. An IOException counts as outside the folder.
	 */
	private boolean isInsideDataFolder(String path)
	{
		try
		{
			String base = new File(UrlLocaFileConfig.getExternalPath("/data/")).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	private void downLoadVideo(String videoPath, String videoUrl)
	{
		// Paths outside the data folder return silently, with no progress bar and no message.
		if (!isInsideDataFolder(videoPath))
		{
			return;
		}
		if (!new File(videoPath).exists())
		{
			download_linear.setVisibility(View.VISIBLE);
			// The progress bar tracks the download. Success hides it and shows a saved message,
			// failure only hides it, and onfnish does nothing.
			FileHttpHelper.getInstance().downLoadFile(videoPath, videoUrl, new FileHttpHelper.DownLoadListener()
			{
				@Override public void onProgress(int progress)
				{
					progress_bar.setProgress(progress);
				}

				@Override public void onsucess(String filePath)
				{
					download_linear.setVisibility(View.GONE);
					ToastUtil.showToast("保存成功");
				}

				@Override public void onfail()
				{
					download_linear.setVisibility(View.GONE);
				}

				@Override public void onfnish()
				{
				}
			});
		}
	}

	//************************************************  用户视频秀列表
	@Override public void ShowlistInterface(List<BlogShowList.BlogShow> list)
	{
		// Appends the next page to the shared list; an empty page adds nothing. Items from 0 to
		// the new size are refreshed, and the item animator is then removed.
		allmyshowlist.addAll(list);
		rsAdapter.notifyItemRangeChanged(0, allmyshowlist.size());
		remunerationvideo_viewpager.setItemAnimator(null);

	}
}
