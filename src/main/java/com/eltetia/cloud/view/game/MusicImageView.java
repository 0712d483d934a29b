/*
 * An image view that runs a frame animation and loops background music together, and a click
 * toggles both. isParse records that the user stopped playback; while it is true, startAnima and
 * onResume do nothing and a finished download does not start the music. The first play asks
 * QiangGiftPreseter.getmaingift for a music URL, downloads the file into the local music directory
 * and keeps its path in musicurl, so later plays reuse that file. onPause and onResume pause and
 * resume the same player without releasing it.
 */
package com.eltetia.cloud.view.game;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MainQiangGiftInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.QiangGiftPreseter;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import java.io.IOException;

public class MusicImageView extends AppCompatImageView {
    private AnimationDrawable drawable;
    private String musicurl;
    MediaPlayer mediaPlayer;

    /**
     * Set by a click that stops playback, or through setParse; a click that starts playback clears
     * it.
     */
    boolean isParse = false;

    public MusicImageView(Context context) {
        super(context);
        init();
    }

    public MusicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.anim_chat_game_music);
        // The cast needs the drawable resource to be an animation list.
        drawable = (AnimationDrawable) getDrawable();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawable != null && drawable.isRunning()) {
                    isParse = true;
                    stopAnima();
                } else {
                    isParse = false;
                    startAnima();
                }
            }
        });
    }

    public void startAnima() {
        if (isParse) return;

        // Stopping first releases any existing player, so a repeated start never leaves two
        // players running.
        stopAnima();
        if (drawable == null) drawable = (AnimationDrawable) getDrawable();
        drawable.start();
        getMusic();
    }

    public void stopAnima() {
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        stopMusic();
    }

    private void getMusic() {
        // A cached local path skips the network request and the download.
        if (musicurl != null) {
            playMusic();
        } else {
            new QiangGiftPreseter().getmaingift(new BaseCallBack<BaseResponse<MainQiangGiftInfo>>() {
                @Override
                public void onSuccess(BaseResponse<MainQiangGiftInfo> model) {
                    super.onSuccess(model);
                    // Only status code 0 leads to a download; any other code leaves the view
                    // animating with no music.
                    if (model.getStatusCode() == 0) {
                        String url = model.getData().getMusic();
                        downLoad(url);
                    }
                }
            });
        }
    }

    public void downLoad(String url) {
        // The local path is the music directory followed by the whole URL string, appended as it
        // is.
        String musicLocal = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.MUSIC_DIR_URL) + url;
        FileHttpHelper.getInstance().downLoadFile(musicLocal, url, new FileHttpHelper.DownLoadListener() {
            @Override
            public void onsucess(String filePath) {
                // If the user stopped playback while the file was downloading, the path is not
                // stored, so the next start requests and downloads it again.
                if (!isParse) {
                    musicurl = filePath;
                    playMusic();
                }
            }

            @Override
            public void onProgress(int pro) {

            }

            @Override
            public void onfail() {

            }

            @Override
            public void onfnish() {

            }
        });
    }

    /**
     * Releases the old player before creating a new one. prepare runs synchronously on the calling
     * thread, and looping keeps the track repeating until stopMusic or onPause.
     */
    public void playMusic() {
        stopMusic();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(musicurl);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setVolume(1.0F,1.0f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopMusic() {
        // A playing player is stopped; any existing player is released.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Unlike stopAnima, this keeps the player, so onResume continues from the same position.
     */
    public void onPause() {
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void onResume() {
        // A stop chosen by the user takes priority over lifecycle resumes.
        if (isParse) return;

        if (drawable == null) drawable = (AnimationDrawable) getDrawable();
        drawable.start();

        // Resumes only a player that already exists. If the download is still pending, nothing
        // plays until it finishes.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void setParse(boolean parse) {
        isParse = parse;
    }
}
