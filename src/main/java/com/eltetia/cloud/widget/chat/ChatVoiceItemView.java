/*
 * Shows a voice chat message as a bubble with a direction-specific icon and its length in seconds,
 * and plays the audio when the bubble is tapped. The layout is chosen by message direction,
 * onFindViewById binds the icon and duration views, and setDataForView fills them, so those views
 * must be found before data is set. On a tap, onBubbleClick plays a local file, reports that a
 * download is in progress, or downloads and then plays. playSounds and stopSounds share the
 * mediaPlayer field, while showAnnimation and stopAnimation share voiceAnimation and swap the icon
 * between an animated and a static image.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMMessage.Status;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXingMediaPlayUtils;

import java.io.File;

public class ChatVoiceItemView extends ChatItemView {

	/**
	 * Assigned in setDataForView; onBubbleClick reads its local path, so a tap depends on
	 * setDataForView having run.
	 */
	private EMVoiceMessageBody voiceBody;

	/** 语音时长 **/
	private TextView duringsTv;

	/** 语音图片 **/
	private ImageView soundsIm;

	/**
	 * Null when nothing has been started or after stopSounds released the player.
	 */
	private MediaPlayer mediaPlayer;
	private AnimationDrawable voiceAnimation;
	
	
	
	public ChatVoiceItemView(Context context, EMMessage msg, int position,BaseAdapter adapter,String mUserId) {
		super(context, msg, position,adapter,mUserId);
	}

	@Override
	protected void onInflatView() {
		// Both layouts are expected to contain the icon and duration views looked up in
		// onFindViewById.
		int res = message.direct() == Direct.RECEIVE ? R.layout.chat_item_receive_voice
				: R.layout.chat_item_sent_voice;
		inflater.inflate(res, this);
	}

	@Override
	protected void onFindViewById() {
		soundsIm = (ImageView) findViewById(R.id.sound_play_volum_im);
		duringsTv = (TextView) findViewById(R.id.sound_during_tv);
	}

	@Override
	protected void setDataForView() {
		voiceBody = (EMVoiceMessageBody) message.getBody();
		int len = voiceBody.getLength();
		if (message.direct() == Direct.RECEIVE) {
			soundsIm.setImageResource(R.mipmap.dh_btn_1015);
		} else {
			soundsIm.setImageResource(R.mipmap.dh_btn_1014);
		}
		// The length is shown as a number plus "s", so a length of 5 gives "5s".
		duringsTv.setText(String.valueOf(len)+"s");
		
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 播放语音
	 */
	@Override
	protected void onBubbleClick() {

		if (message.direct() == Direct.RECEIVE) {
			if (message.status() == EMMessage.Status.SUCCESS) {
				// 增加语音文件判断
				File file = new File(voiceBody.getLocalUrl());
				// Checking the file guards against a received voice file that was removed from
				// disk after download.
				if (file.exists() && file.isFile())
					playSounds(voiceBody.getLocalUrl());
				else
					ToastUtil.showToast("文件没找到");
			} else if (message.status() == Status.INPROGRESS) {
				Toast.makeText(activity, "下载中，请稍候", Toast.LENGTH_SHORT).show();
			} else if (message.status() == EMMessage.Status.FAIL) {
				Toast.makeText(activity, "下载中，请稍候", Toast.LENGTH_SHORT).show();
				// The download runs off the UI thread, and onPostExecute then plays on the UI
				// thread using the body's local path.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						EMClient.getInstance().chatManager().downloadAttachment(message);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						playSounds(voiceBody.getLocalUrl());
					}

				}.execute();
			}
		} else {
			// Sent messages are played straight from their local path without a status check.
			playSounds(voiceBody.getLocalUrl());
		}

	}

	/**
	 * 停止语音播放
	 */
	public void stopSounds() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			// Clearing the field lets playSounds and later stopSounds calls see that no player is
			// active.
			mediaPlayer = null;
		}
	}

	/**
	 * 播放语音
	 */
	public void playSounds(String url) {
		// 如果正在播放，则自动停止
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// The old player is released before the field is overwritten, and the icon is reset
			// before the new animation starts.
			stopSounds();
			stopAnimation();
		}
		mediaPlayer = YunXingMediaPlayUtils.instance().playMedia(url);
		mediaPlayer.start();
		mediaPlayer.setVolume(1.0f, 1.0f);
		showAnnimation();
		// When playback ends by itself, the player is released and the static icon comes back.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer mp) {
				stopSounds();
				stopAnimation();
			}
			
		});
	}

	/**
	 * show the annimation of play sounds
	 */
	public void showAnnimation() {
		if (message.direct() == Direct.RECEIVE) {
			soundsIm.setImageResource(R.drawable.voice_other_icon);
		} else {
			soundsIm.setImageResource(R.drawable.voice_my_icon);
		}
		// The cast assumes the animated resources set above are animation drawables, and the null
		// check covers getDrawable returning null.
		voiceAnimation = (AnimationDrawable) soundsIm
				.getDrawable();
		if (voiceAnimation != null) {
			voiceAnimation.start();
		}
	}

	public void stopAnimation() {
		if (voiceAnimation != null && voiceAnimation.isRunning()) {
			voiceAnimation.stop();
		}
		// This restores the same static icon that setDataForView chose for this direction.
		if (message.direct() == Direct.RECEIVE) {
			soundsIm.setImageResource(R.mipmap.dh_btn_1015);
		} else {
			soundsIm.setImageResource(R.mipmap.dh_btn_1014);
		}
		
	}

	@Override
	public boolean onLongClick(View v) {
		String[] itemNames = { "删除", "撤回" };
		if (message.direct() == Direct.RECEIVE) {
			// 如果是接收，则没有撤回功能
			itemNames = new String[] { "删除" };
		}
		onMessageLongClick(itemNames, null);
		// Returning true consumes the long press, so no click is delivered after it.
		return true;
	}

}
