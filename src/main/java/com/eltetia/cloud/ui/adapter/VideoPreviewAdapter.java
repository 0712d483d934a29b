/*
 * Binds cloud video entries into RecyclerView rows and starts a looping PLVideoTextureView for
 * each one. Every player gets the AVOptions built once in the constructor and a URL made from
 * FileHttpHelper.qiniuHostUrl plus the entry's video path. Binding also sets the two action
 * buttons from the rotation angle and fills an optional scrolling caption. Once a player reports
 * info code 3, the Handler and Runnable form a loop that copies its playback position into that
 * row's progress bar every 10 ms, until tvstopMedia or the next code 3 clears the queue. Clicks go
 * to the TvCallback given to setmoreclick, which must be registered before any row is tapped.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.ui.activity.hometelevision.CustomTextView;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

/**
 * Plays each row's video in a PLVideoTextureView. Only the most recently bound holder is kept in
 * showholder, and the stop/start methods act on that holder. The progress refresh follows the
 * holder whose video last started rendering.
 */
public class VideoPreviewAdapter extends RecyclerView.Adapter<VideoPreviewAdapter.TvBigShowHolder>
{

	private Context context;
	AVOptions options;
	private List<CloudInfoBean.CloudListInfo> showlist;
	/**
	 * A value of 1 shows and starts the scrolling caption and 2 hides it; any other value leaves
	 * the caption as the recycled row last had it.
	 */
	private int isShowScroll;
	private int playPosition;
	/**
	 * In degrees. Near 0 (above 350 or below 10) the buttons depend on who owns the video, near 90
	 * or near 270 they are hidden, and any other angle leaves their visibility untouched.
	 */
	private int rotateangle;

	public VideoPreviewAdapter(Context context, List<CloudInfoBean.CloudListInfo> list, int isShowScroll, int playPosition, int rotateangle)
	{
		super();
		this.context = context;
		showlist = list;
		this.isShowScroll = isShowScroll;
		this.playPosition = playPosition;
		this.rotateangle = rotateangle;
		// One AVOptions instance is built here and handed to every player at bind time.
		initOPtion();
	}

	@Override
	public TvBigShowHolder onCreateViewHolder(ViewGroup parent, int position)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.activity_allvideo_preview, parent, false);
		return new TvBigShowHolder(view);
	}

	@Override
	public void onBindViewHolder(final TvBigShowHolder viewHolder, int position)
	{


		System.out.println("-----位置-------" + position);

		showholder = viewHolder;

		//根据窗口旋转调整按钮显示
		if (rotateangle > 350 || rotateangle < 10)
		{
			// A video whose user id matches the stored getUserId2 value hides both buttons; the
			// else branch must restore them because holders are reused.
			if (showlist.get(position).getUserId() == SharedPreferencesControl.getInstance().getUserId2())
			{
				viewHolder.chuanmenbtn.setVisibility(View.GONE);
				viewHolder.tvtocketbtn.setVisibility(View.GONE);
			} else
			{
				viewHolder.chuanmenbtn.setVisibility(View.VISIBLE);
				viewHolder.tvtocketbtn.setVisibility(View.VISIBLE);
			}
		} else if (rotateangle > 80 && rotateangle < 100)
		{
			viewHolder.chuanmenbtn.setVisibility(View.GONE);
			viewHolder.tvtocketbtn.setVisibility(View.GONE);
		} else if (rotateangle > 260 && rotateangle < 280)
		{
			viewHolder.chuanmenbtn.setVisibility(View.GONE);
			viewHolder.tvtocketbtn.setVisibility(View.GONE);
		}


		if (isShowScroll == 1)
		{
			//界面滚动
			viewHolder.allshowtv.setVisibility(View.VISIBLE);
			// The formatted area is written to the global ChatglobalDef.area and read back, so
			// that field ends up holding the area of the most recent row bound with isShowScroll
			// 1.
			ChatglobalDef.area = Common.formatNumToAddress3(showlist.get(position).getProvince(), showlist.get(position).getCity(), showlist.get(
					position).getDistrict());
			String areaformat = ChatglobalDef.area;
			String content = "歌名： " + showlist.get(position).getSongName() + "    " + "演唱者： " + showlist.get(position).getSinger() + "      " + "年龄： " + CaculateData.caculateAgeShort(
					showlist.get(position).getBirthday()) + "岁      " + "地区： " + areaformat;
			viewHolder.allshowtv.setText(content);
			viewHolder.allshowtv.init();
			viewHolder.allshowtv.startScroll();
			viewHolder.allshowtv.setEnabled(false);

		} else if (isShowScroll == 2)
		{
			viewHolder.allshowtv.setVisibility(View.GONE);
		}


		viewHolder.plVideoView.setOnInfoListener(new PLOnInfoListener()
		{


			@Override
			public void onInfo(int i, int i1, Object o)
			{
				// 开始渲染视频后设置进度条并开始刷新进度
				if (i == 3)
				{
					// The bar's maximum comes from getDuration, the same time scale as the
					// getCurrentPosition value the handler writes, so the bar fills as playback
					// nears the end.
					viewHolder.seekBar.setMax((int) viewHolder.plVideoView.getDuration());
					progressholder = viewHolder;
					// Clearing the queue first keeps a single polling loop; without it, each row
					// that starts rendering would add another chain of 10 ms updates.
					handler.removeCallbacksAndMessages(null);

					handler.postDelayed(runnable, 1);
				}
			}
		});

		// Each bind replaces this Runnable, but every instance only sends message 0, so the loop
		// keeps running whichever instance is posted next.
		runnable = new Runnable()
		{
			@Override
			public void run()
			{

				handler.sendEmptyMessage(0);

			}
		};

		viewHolder.plVideoView.setDisplayAspectRatio(1);

		//是否循环播放
		viewHolder.plVideoView.setLooping(true);


		viewHolder.plVideoView.setAVOptions(options);
		//设置播放地址
		viewHolder.plVideoView.setVideoPath(FileHttpHelper.qiniuHostUrl + showlist.get(position).getVideoUrl());
		viewHolder.plVideoView.start();

	}

	private void initOPtion()
	{
		int MEDIA_CODEC_AUTO = 2;

		options = new AVOptions();
		options.setInteger("mediacodec", MEDIA_CODEC_AUTO);
		options.setInteger("live-streaming", 1);
		// Some optimization with buffering mechanism when be set to 1
		options.setInteger("fast-open", 1);

		options.setInteger("open-retry-times", 5);

		// avlog level
		options.setInteger("log-level", 4);

		// socket time out, the unit is ms
		options.setInteger("timeout", 10 * 1000);

		options.setInteger("cache-buffer-duration", 500);
		options.setInteger("max-cache-buffer-duration", 4000);
		options.setInteger("live-streaming", 1);

		options.setInteger("prefer-format", 2);

	}


	public void tvstopMedia()
	{
		// Polling stops first so the handler does not keep reading the position of a player being
		// stopped; only showholder is stopped, and only when it reports that it is playing.
		handler.removeCallbacksAndMessages(null);
		if (showholder != null)
		{
			if (showholder.plVideoView.isPlaying())
			{
				showholder.plVideoView.stopPlayback();
			}
		}
	}

	public void tvStartMedia()
	{

		// There is no null check, so calling this before any row has been bound throws a
		// NullPointerException; it resumes only the last bound holder.
		showholder.plVideoView.start();


	}

	@Override
	public void onViewRecycled(TvBigShowHolder holder)
	{
		super.onViewRecycled(holder);
		// Stopping here keeps an off-screen row from playing on once its holder is handed back for
		// reuse.
		holder.plVideoView.stopPlayback();
	}

	@Override
	public int getItemCount()
	{
		System.out.println("个数" + showlist.size());
		return showlist.size();
	}

	public final static int TOCKET_TV = 1008;

	public class TvBigShowHolder extends RecyclerView.ViewHolder
	{
		public PLVideoTextureView plVideoView;
		public ImageView videocover;
		private ImageView gifView;
		public TextView tvtocketbtn;//上电视
		public TextView chuanmenbtn;//传门
		public CustomTextView allshowtv;  //滚动字
		public ProgressBar seekBar; //滑动进度条
		ProgressBar progressBar;  //缓冲进度条

		public TvBigShowHolder(View itemView)
		{
			super(itemView);
			seekBar = itemView.findViewById(R.id.play_progress);
			allshowtv = itemView.findViewById(R.id.allshow_tv);
			allshowtv.bringToFront();
			videocover = itemView.findViewById(R.id.videocover);
			tvtocketbtn = itemView.findViewById(R.id.tvtocket_btn);
			chuanmenbtn = itemView.findViewById(R.id.tvchuanmen_btn);
			gifView = itemView.findViewById(R.id.showgif_img);

			plVideoView = itemView.findViewById(R.id.video_view);
			progressBar = itemView.findViewById(R.id.progress_bar);
			plVideoView.setBufferingIndicator(progressBar);


			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Forwards the holder's current position; callbacks is null until setmoreclick
					// is called, so a click before that throws.
					callbacks.videoclick(getPosition());
				}
			});

			tvtocketbtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					callbacks.tovketclick(getPosition());
				}
			});
			chuanmenbtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					callbacks.chuanmenclick(getPosition());
				}
			});

		}

	}

	/**
	 * The no-argument Handler runs on the looper of the thread that creates the adapter. Each
	 * message writes progressholder's position into its bar and reposts runnable after 10 ms, so
	 * the loop continues until removeCallbacksAndMessages clears it. progressholder is set before
	 * the first message because only onInfo starts the loop.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			progressholder.seekBar.setProgress((int) progressholder.plVideoView.getCurrentPosition());

			postDelayed(runnable, 10);
		}


	};
	private TvCallback callbacks;
	private Runnable runnable;
	private TvBigShowHolder showholder;
	private TvBigShowHolder progressholder;

	@Override
	public long getItemId(int position)
	{
		// Ids just mirror positions, so they change when rows move.
		return position;
	}

	public interface TvCallback
	{
		public void videoclick(int postion);

		public void tovketclick(int postion);

		public void chuanmenclick(int position);
	}

	public void setmoreclick(TvCallback calback)
	{
		callbacks = calback;

	}
}
