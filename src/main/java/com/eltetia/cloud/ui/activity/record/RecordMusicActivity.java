/*
 * Shows a paged list of music tracks and previews a track by playing it in a loop. Pages come from
 * VideoPresenter.getMusicList; pulling the header reloads page 1 and pulling the footer asks for
 * the next page, each after a 500 ms delay. A ViewPager with a circle indicator shows music types.
 * Playback stops when the screen stops or is destroyed, and the screen closes when the broadcast
 * registered in onCreate arrives.
 */
package com.eltetia.cloud.ui.activity.record;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MusicListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.MusicAdapter;
import com.eltetia.cloud.ui.adapter.MusicTypeAdapter;
import com.eltetia.cloud.ui.presenter.VideoPresenter;
import com.eltetia.cloud.view.xlistview.XListView;
import com.eltetia.cloud.widget.CirclePageIndicator;

import java.io.IOException;

public class RecordMusicActivity extends BaseActivity implements View.OnClickListener {
    MediaPlayer mediaPlayer;
    private XListView listView;
    private MusicAdapter musicAdapter;
    private ViewPager viewPager;
    CirclePageIndicator indicator;
    /**
     * Pages start at 1 with 20 items each; name and type are passed to the request as they are.
     */
    private int page = 1;
    private int count = 20;
    private String name = "null";
    /**
     * True for a header refresh and false for a footer load. It decides which loading indicator is
     * finished and is passed on to addData.
     */
    boolean isRefrence = false;
    private SupportActivity.BaseBroadCase baseBroadCase;
    private int type;
    /**
     * Actions registered in onCreate; any matching broadcast finishes the screen in onReceived.
     */
    private String[] action = {"com.fast.licheng.cloud.video_music_check"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBoot(false);
        setContentView(R.layout.activity_record_music);
        initView();
        loaData();
        baseBroadCase = registerBroadcas(action);
    }

    private void loaData() {
        // The first load runs with isRefrence false, so it finishes the footer. Both loading
        // indicators are finished before the status check, and items are added only when the
        // status code is 0.
        new VideoPresenter(this).getMusicList(type, name, page, count, new BaseCallBack<BaseResponse<MusicListBean>>() {
            @Override
            public void onSuccess(BaseResponse<MusicListBean> model) {
                super.onSuccess(model);
                if (isRefrence) {
                    listView.headerFinished();
                } else {
                    listView.footerFinished();
                }
                if (model.getStatusCode() == 0) {
                    musicAdapter.addData(model.getData().getList(), isRefrence);
                }
            }
        });
    }

    public void initView() {
        TextView textView = ((TextView) findViewById(R.id.hometitle_name));
        textView.setText("生活秀音乐");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        musicAdapter = new MusicAdapter(this);
        listView = findViewById(R.id.music_list_view);
        listView.setAdapter(musicAdapter);
        listView.setfootView(true);
        listView.showHeader(true);
        listView.showFooter(true);
        listView.setIsAutoLoadMore(false);
        listView.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                // After 500 ms the list resets to page 1 in refresh mode.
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
                        // The page number is advanced before the request, e.g. page 1 becomes 2
                        // for the second load.
                        page++;
                        isRefrence = false;
                        loaData();
                    }
                }, 500);
            }
        });
        // A tap in the adapter hands over a track path, which is played here.
        musicAdapter.setMusicPlay(new MusicAdapter.MusicPlay() {
            @Override
            public void onPlay(String path) {
                playMusic(path);
            }
        });
        viewPager = findViewById(R.id.music_type_vp);
        viewPager.setAdapter(new MusicTypeAdapter(this));
        indicator = (CirclePageIndicator) findViewById(R.id.append_indicator);
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Stopping here ends the preview whenever the screen leaves view, not only when it is
        // destroyed.
        stopMusic();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMusic();
        // Pairs with registerBroadcas in onCreate.
        unregisterReceiver(baseBroadCase);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }

    }

    /**
     * Any earlier player is released first, so at most one track plays. prepare() is synchronous
     * on the given URL, and an IOException is only logged, leaving the new player unstarted.
     */
    public void playMusic(String url) {
        stopMusic();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setVolume(1f, 1f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopMusic() {
        // Stops a playing player and releases any existing player.
        if(mediaPlayer != null){
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
