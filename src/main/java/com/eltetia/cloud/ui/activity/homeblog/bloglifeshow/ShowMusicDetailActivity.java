/*
 * Shows one music track's detail header above a three-column grid of shows, and lets the user
 * record a new show with that track. onCreate wires two presenters, starts location and asks for
 * the track detail, while the show list is first requested from the location callback and later
 * from pull-to-refresh or load-more, which change the shared page counter before calling
 * getBlogShowData. ShowlistInterface collects the pages into allmyshowlist, the same list the
 * adapter holds, replacing it on page 1 and appending otherwise. The record button opens
 * RecordActivity for a result, and an upload broadcast opens the publishing screen with the track
 * data that musicInterface stored.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity;
import com.eltetia.cloud.ui.adapter.ShowMusicAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.view.image.GlideRoundTransform;
import com.eltetia.cloud.view.image.RoundAngleImageView;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both presenter view interfaces, so this one activity receives the track-detail
 * callback and the show-list callback.
 */
public class ShowMusicDetailActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener, HomeBlogContract.ShowListView, HomeBlogContract.musicinfoView {
    private RelativeLayout back_btn;
    private ImageView addsame_btn;
    private XRecycleView music_xlist;
    private GridLayoutManager gridmanager;
    private ShowMusicAdapter adapter;
    /**
     * myshowlist keeps only the last page returned, while allmyshowlist keeps every page loaded so
     * far and is the list the adapter displays and the player screen receives.
     */
    private List<BlogShowList.BlogShow> myshowlist = new ArrayList<>();
    private List<BlogShowList.BlogShow> allmyshowlist = new ArrayList<>();
    private HomeBlogPresenter showlistPre;//秀列表接口
    private HomeBlogPresenter musicinfoPre;//音乐详情接口
    private RoundAngleImageView user_head;//头像
    private TextView music_name;//歌曲名字
    private TextView music_songer;//歌手
    private TextView music_time;//歌曲时长
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;

    private List<Integer> mydata;

    private long musicid;//音乐id
    private MusicDetailBean musicinfo = new MusicDetailBean();

    /**
     * userId stays 0 and tags stays the literal string "null"; both are sent unchanged in every
     * list request and forwarded to OneSelfVideoActivity.
     */
    long userId = 0;
    String tags = "null";
    private static final int MUSICSHOW_BACK = 500;//音乐详情返回
    /**
     * One-based page of the list query: refresh resets it to 1, load-more increments it, and
     * ShowlistInterface reads it to choose between replacing and appending.
     */
    int page = 1;
    //定位配置
    public LocationService locationService;
    public Vibrator mVibrator;

    double lat;//纬度
    double lon;//经度
    /**
     * Stays 0 until a GPS or network fix with a numeric city code arrives; onRestart uses that to
     * tell whether a fix has come yet.
     */
    int cityId;//城市id

    private ShowActivieBR ucActivieBR;//接受录播好视频
    private String videoPath;//视频路径
    private String vedioImagePath;//视频首帧


    double rewardMoney;//奖励金额
    int homeBlogStatus;//判断是否发布成功

    Dialog resulteDialog;
    TextView getred_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showmusicdetail);
        // Each presenter is bound to one of the two view roles, and the casts pick the role it
        // reports to.
        showlistPre = new HomeBlogPresenter((HomeBlogContract.ShowListView) this);
        musicinfoPre = new HomeBlogPresenter((HomeBlogContract.musicinfoView) this);
        // When the extra is absent, musicid keeps its field default of 0, and that value goes to
        // detailMusic.
        musicid = getIntent().getLongExtra("musicid", musicid);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        initReceiver();
        //定位初始化
        locationService = new LocationService(this);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        //设置定位回调监听
        locationService.registerListener(mListener);

        // 设置定位参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

        // 启动定位
        locationService.start();
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        nocontent_rlea = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        music_xlist = (XRecycleView) findViewById(R.id.music_xlist);
        // Constructing MucisTopView assigns user_head, music_name, music_songer and music_time, so
        // it has to happen before musicInterface can write to them.
        music_xlist.addHeadView(new MucisTopView(this));
        gridmanager = new GridLayoutManager(ShowMusicDetailActivity.this, 3);
        music_xlist.setLayoutManager(gridmanager);
        musicinfoPre.detailMusic(musicid);

        // The adapter gets the very allmyshowlist instance, so ShowlistInterface only mutates that
        // list and calls notifyDataSetChanged.
        adapter = new ShowMusicAdapter(ShowMusicDetailActivity.this, allmyshowlist);
        music_xlist.setAdapter(adapter);
        music_xlist.setReFreshEnabled(true);
        music_xlist.setLoadMoreEnabled(true);
        music_xlist.setRefreshAndLoadMoreListener(this);
        adapter.setItemClickListener(new ShowMusicAdapter.MusicClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 and 1 open nothing; later positions are shifted by two to index
                // allmyshowlist, so position 5 opens the show at index 3.
                if (position > 1) {
                    Intent intent = new Intent(ShowMusicDetailActivity.this, OneSelfVideoActivity.class);
                    // Sends the accumulated list together with every parameter of the list query,
                    // including the current page and location.
                    intent.putExtra("myshowlist", (Serializable) allmyshowlist);
                    intent.putExtra("showpostion", position - 2);
                    intent.putExtra("userId", userId);
                    intent.putExtra("tags", tags);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("page", page);
                    intent.putExtra("cityId", cityId);
                    // searchType 传 1
                    intent.putExtra("searchType", 1);
                    startActivity(intent);
                }

            }
        });
        addsame_btn = (ImageView) findViewById(R.id.addsame_btn);
        addsame_btn.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        //终止定位
        locationService.unregisterListener(mListener);
        // Location updates stop while the activity is hidden; onRestart turns them back on only if
        // no usable fix has arrived.
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarted only while no fix has come: each fix requests the current page again, which
        // would append a later page twice.
        if (cityId == 0) {
            locationService.registerListener(mListener);
            locationService.start();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(ucActivieBR);
        super.onDestroy();
    }

    private void getBlogShowData() {
        // Each request asks for 12 items of the current page, using the location and filter fields
        // as they were last set.
        showlistPre.BlogShowList(userId, 1, tags, cityId, lat, lon, page, 12);
    }

    @Override
    public void onRefresh() {
        // After a one-second delay the page is reset and the request sent; the refresh indicator
        // is marked complete right after sending, not when the response arrives.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getBlogShowData();
                music_xlist.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request, so the response arrives with page above 1
                // and ShowlistInterface appends it.
                page = page + 1;
                getBlogShowData();
                music_xlist.setloadMoreComplete();
            }
        }, 1000);
    }


    @Override
    public void musicInterface(MusicDetailBean info) {
        // Kept so the record button and the upload broadcast can pass this track's data on.
        musicinfo = info;
        // The cover path is joined to the image host with a slash and drawn through
        // GlideRoundTransform.
        Glide.with(ShowMusicDetailActivity.this).asBitmap()
                .load(RetrofitHelper.imghostUrl + "/" + info.getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(ShowMusicDetailActivity.this)))
                .into(user_head);
        music_name.setText(info.getSongName());
        music_songer.setText(info.getSinger());
        music_time.setText(info.getLengthTime());
    }

    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        // Page 1 replaces what was loaded: after three full pages (36 shows), a refresh clears all
        // 36 before adding the new first page.
        if (allmyshowlist.size() != 0 && page == 1) {
            allmyshowlist.clear();
        }
        myshowlist = list;
        allmyshowlist.addAll(list);
        adapter.notifyDataSetChanged();
        // An empty result leaves the list's visibility as it was.
        if (allmyshowlist.size() > 0) {
            music_xlist.setVisibility(View.VISIBLE);
            music_xlist.setItemAnimator(null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:

                finish();
                break;
            case R.id.addsame_btn:
                Intent intent = new Intent(ShowMusicDetailActivity.this, RecordActivity.class);
                intent.putExtra("MusicInfo", musicinfo);
                // Request code 500 (MUSICSHOW_BACK) lets onActivityResult recognise this return.
                startActivityForResult(intent, MUSICSHOW_BACK);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from the record screen is handled; missing extras leave rewardMoney
        // and homeBlogStatus at their previous values, and the dialog shows only when the status
        // is 1.
        if (requestCode == MUSICSHOW_BACK && resultCode == 3) {
            rewardMoney = data.getDoubleExtra("rewardMoney", rewardMoney);
            homeBlogStatus = data.getIntExtra("homeBlogStatus", homeBlogStatus);
            System.out.println("-----------/发布-----" + rewardMoney + "//" + homeBlogStatus);
            if (homeBlogStatus == 1) {
                showresulteDialog(rewardMoney);
            }
        }
    }

    /**
     * Builds a full-screen dialog that always shows the reward view and hides the no-reward view.
     */
    private void showresulteDialog(double awards) {
        resulteDialog = new Dialog(ShowMusicDetailActivity.this, R.style.dialog_bottom_full);
        //加载自定义布局
        View dialogView = LayoutInflater.from(ShowMusicDetailActivity.this).inflate(
                R.layout.redpacket_result_dialog, null);
        resulteDialog.setContentView(dialogView);
        RelativeLayout linear_get_redpacket = dialogView.findViewById(R.id.linear_get_redpacket);
        LinearLayout noredpacket_linear = dialogView.findViewById(R.id.noredpacket_linear);
        linear_get_redpacket.setVisibility(View.VISIBLE);
        noredpacket_linear.setVisibility(View.GONE);
        getred_text = dialogView.findViewById(R.id.getred_text);
        TextView reddetail_text = dialogView.findViewById(R.id.reddetail_text);
        RelativeLayout close_redpacket = dialogView.findViewById(R.id.close_redpacket);
        // The amount uses Java's double-to-string conversion, so a reward of 5 is shown as "5.0".
        getred_text.setText("获得" + awards + "元红包");
        close_redpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resulteDialog.dismiss();
            }
        });
        resulteDialog.show();
        //窗口铺满屏幕
        Window dialogWindow = resulteDialog.getWindow();
        // The full-screen size is applied to the window after show().
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,//宽度填充屏幕
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new ShowActivieBR();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    //广播接收者
    private class ShowActivieBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the one action added to the filter is handled; any other action falls through
            // the switch.
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    //录播视频成功传回的视频
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    Intent musicintent = new Intent(ShowMusicDetailActivity.this, PublishBlogActivity.class);
                    musicintent.putExtra("ispublishshow", true);
                    musicintent.putExtra("videoPath", videoPath);
                    musicintent.putExtra("vedioImagePath", vedioImagePath);
                    // Uses whatever musicInterface stored; before that response, musicinfo is the
                    // empty MusicDetailBean created with the field.
                    musicintent.putExtra("songName", musicinfo.getSongName());
                    musicintent.putExtra("singer", musicinfo.getSinger());
                    musicintent.putExtra("musicId", musicinfo.getId());
                    startActivity(musicintent);
                    break;
            }
        }
    }

    //定位

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fixes are used. Any other result leaves cityId unchanged and
            // loads nothing. Each accepted fix sends another request for the current page; a null
            // or non-numeric city code keeps the previous cityId.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                try {
                    cityId = Integer.parseInt(location.getCityCode());
                } catch (NumberFormatException e) {
                    // keep the previous cityId
                }
                // Latitude and longitude are updated on every accepted fix, even when the city
                // code could not be parsed.
                lat = location.getLatitude();
                lon = location.getLongitude();

                getBlogShowData();

            }
        }
    };

    /**
     * Header row for the list: it inflates the musictop layout into itself and assigns the outer
     * activity's header fields.
     */
    private class MucisTopView extends RelativeLayout {
        private Context mContext;

        public MucisTopView(Context context) {
            super(context);
            mContext = context;
            inflate(context, R.layout.musictop, this);

            user_head = (RoundAngleImageView) findViewById(R.id.user_head);//头像
            music_name = (TextView) findViewById(R.id.music_name);//歌名
            music_songer = (TextView) findViewById(R.id.music_songer);//歌手
            music_time = (TextView) findViewById(R.id.music_time);//歌曲时长
        }
    }
}
