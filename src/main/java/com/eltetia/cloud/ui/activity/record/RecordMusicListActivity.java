/*
 * Shows a paged list of music fetched through VideoPresenter, with pull-to-refresh and load-more,
 * plays a tapped track on a loop, and closes itself when the registered broadcast arrives.
 * onCreate registers the receiver, wires the list in init and loads page 1. Header and footer
 * gestures change page and isRefrence before calling loaData again, and each reply fills
 * MusicAdapter. A single MediaPlayer field is shared by playMusic and stopMusic, and stopMusic
 * runs in onStop and onDestroy so no preview keeps playing once the screen leaves view.
 */
package com.eltetia.cloud.ui.activity.record;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MusicListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.MusicAdapter;
import com.eltetia.cloud.ui.presenter.VideoPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.io.IOException;

public class RecordMusicListActivity extends BaseActivity implements View.OnClickListener {

    private XListView listView;
    private MusicAdapter musicAdapter;
    TextView titleTv;
    private SupportActivity.BaseBroadCase baseBroadCase;
    /**
     * Page number sent with each request; a header pull resets it to 1 and a footer pull adds one,
     * so two footer pulls after the first load ask for page 3.
     */
    private int page = 1;
    private int count = 20;
    private int type;
    private String name = "null";
    /**
     * True while the pending request came from a header pull; loaData reads it to choose which
     * list indicator to finish and passes it on to addData.
     */
    boolean isRefrence = false;
    //视频音乐选择广播
    private String[] action = {"com.fast.licheng.cloud.video_music_check"};


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBoot(false);
        setContentView(R.layout.activity_record_music_list);
        // The receiver is kept in a field so onDestroy can unregister it.
        baseBroadCase = registerBroadcas(action);
        init();
        loaData();
    }


    public void init(){
        type = getIntent().getIntExtra("TYPE_MUSIC",0);
        // This local shadows the field name, so the extra only sets the title; requests keep
        // sending the field's own value.
        String name = getIntent().getStringExtra("NAME_MUSIC");
        titleTv = findViewById(R.id.hometitle_name);
        titleTv.setText(name);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        listView = findViewById(R.id.music_list);

        musicAdapter = new MusicAdapter(this);
        listView.setAdapter(musicAdapter);
        listView.setfootView(true);
        listView.showHeader(true);
        listView.showFooter(true);
        listView.setIsAutoLoadMore(false);
        listView.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {

                // Both gestures wait 500 ms before changing paging state and loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefrence = true;
                        page = 1;
                        loaData();
                    }
                }, 500);
            }

            @Override
            public void onFooterTriggerd() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page ++;
                        isRefrence = false;
                        loaData();
                    }
                }, 500);
            }
        });
        musicAdapter.setMusicPlay(new MusicAdapter.MusicPlay() {
            @Override
            public void onPlay(final String playUrl) {
                playMusic(playUrl);
            }
        });
    }

    private void loaData() {
        VideoPresenter videoPresenter =  new VideoPresenter(this);
        videoPresenter.getMusicList(type, name, page, count, new BaseCallBack<BaseResponse<MusicListBean>>() {
            @Override
            public void onSuccess(BaseResponse<MusicListBean> model) {
                super.onSuccess(model);
                // The indicator is finished before the status check, so a reply with a nonzero
                // status still stops the spinner, just without adding items.
                if( isRefrence ){
                    listView.headerFinished();
                }else{
                    listView.footerFinished();
                }

                if( model.getStatusCode() ==0 ){
                    musicAdapter.addData(model.getData().getList(),isRefrence);
                }
            }
        });
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        finish();
    }

    @Override
    protected void onStop() {
        stopMusic();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        stopMusic();
        super.onDestroy();
        //注销广播
        unregisterReceiver(baseBroadCase);
    }

    @Override
    public void onClick(View view) {
        if( view.getId() == R.id.hometitle_fanhui){
            finish();
        }
    }

    MediaPlayer mediaPlayer;
    public void playMusic(String playUrl){
        // Releasing the previous player first keeps at most one preview playing.
        stopMusic();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.setLooping(true);
            // prepare() is synchronous, so the calling thread waits until the source at playUrl is
            // ready; an IOException is only printed and leaves the new player unstarted.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setVolume(1, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopMusic(){
        if( mediaPlayer!= null ){
            if( mediaPlayer.isPlaying() ){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
