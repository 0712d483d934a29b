/*
 * An image view that runs a frame animation together with looping background music, toggled by
 * tapping it. startAnima restarts the animation and plays the music. When no local music file is
 * known yet, it first fetches the music name through QiangGiftPreseter and downloads the file into
 * the music folder. stopAnima stops both the animation and the music. isParse records whether
 * music is wanted, so a download that finishes after the user stopped only caches the file.
 * musicurl and mediaPlayer carry the downloaded file and the current player between calls.
 */
package com.eltetia.cloud.view;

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
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import java.io.IOException;

public class DrawMusicImageView extends  AppCompatImageView{
    private AnimationDrawable drawable;
    public DrawMusicImageView(Context context) {
        super(context);
        init();
    }

    public DrawMusicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawMusicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.drawmusic_animation);
        // The resource must be an AnimationDrawable, or this cast throws ClassCastException.
        drawable=(AnimationDrawable) getDrawable();
        // init runs after the field initializers, so this overrides isParse's false default.
        isParse=true;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a running animation stops it and clears isParse; any other tap sets
                // isParse and starts the animation again.
                if(drawable!=null&&drawable.isRunning()){
                    stopAnima();
                    isParse=false;
                }else {
                    isParse=true;
                    startAnima();
                }
            }
        });
    }

    public void startAnima(){
        // Stopping first resets both the animation and the player, so each start plays from a
        // fresh MediaPlayer.
        stopAnima();
        if(drawable==null)
            drawable=(AnimationDrawable) getDrawable();
        drawable.start();
        getMusic();
    }

    public void stopAnima(){
        if(drawable!=null&&drawable.isRunning()){
            drawable.stop();
        }
        stopMusic();
    }
    private String musicurl;

    boolean isParse=false;
    private void getMusic(){
        // Once a download has succeeded, the cached path is reused. Otherwise each call asks the
        // server again and downloads only when statusCode is 0.
        if(musicurl!=null){
            playMusic();
        }else{
            new QiangGiftPreseter().getmaingift(new BaseCallBack<BaseResponse<MainQiangGiftInfo>>() {
                @Override
                public void onSuccess(BaseResponse<MainQiangGiftInfo> model) {
                    super.onSuccess(model);
                    if(model.getStatusCode()==0){
                        String music=model.getData().getMusic();
                        downLoad(music);
                    }
                }
            });
        }
    }
    public void downLoad(String url) {
        // The local target is the music folder path with the server value appended.
        String path = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.MUSIC_DIR_URL) + url;
        FileHttpHelper.getInstance().downLoadFile(path, url, new FileHttpHelper.DownLoadListener() {
            @Override
            public void onfail() {
                ToastUtil.showToast("下载失败");
            }

            @Override
            public void onsucess(String url) {
                // The path from the callback is kept for later starts and is played now only if
                // isParse is still true. isParse changes only in init and in the click handler, so
                // a stopAnima() called from outside leaves it true.
                musicurl =url;
                if(isParse){
                    playMusic();
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onfnish() {

            }
        });
    }

    MediaPlayer mediaPlayer;
    public void playMusic(){
        stopMusic();
        // prepare() is synchronous and blocks the calling thread until the file is loaded. On
        // IOException the unprepared player stays in the field, and the next stopMusic releases
        // it.
        mediaPlayer= new MediaPlayer();
        try {
            mediaPlayer.setDataSource(musicurl);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();//缓冲
            mediaPlayer.start();
            //0.0-1.0 0-------->1
            mediaPlayer.setVolume(1,1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /*
     释放mediaplayer
     */
    public void stopMusic(){
        if(mediaPlayer!=null) {
            // Stops while playing, then always releases the player.
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the field marks that no player is held, so later calls skip it.
            mediaPlayer=null;
        }
    }
}
