/*
 * Lists album categories with their item counts and opens a category screen in selection mode.
 * onCreate reads VIEW_TYPE and registers FinishReceiver for the finish action that picture screens
 * broadcast on completion. It then requests counts from MainHomePresenter and binds the views. The
 * adapter is attached only inside the success callback with status 0, so the list stays empty if
 * the request fails. View type 0 shows pictures, collections and honors, 1 shows music and 2 shows
 * video. Tapping a row starts BaseRoomActivity with that row's position value and "is_select_view"
 * set to true.
 */
package com.eltetia.cloud.ui.activity.imagesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PictureNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.storeroom.BaseRoomActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeAlbumActivity extends BaseActivity{

    private List<AlbumInfo> albumList;
    public static final String VIEW_TYPE = "view_type";
    /**
     * Selects which categories initData adds; values other than 0, 1 and 2 leave the list empty.
     */
    private int viewType = 0;
    private FinishReceiver finishReceiver;
    private TextView hometitleFanhui;
    private ListView llContent;
    private TextView hometitleName;
    private int picCount;
    private int collectionCount;
    private int honorCount;
    private int audioCount;
    private int videoCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_album);
        viewType = getIntent().getIntExtra(VIEW_TYPE, 0);

        // Registered first so that any finish broadcast from a child picture screen closes this
        // screen too. onDestroy unregisters it.
        initReceiver();

        // initData, called from the callback, uses llContent, which initView sets. The callback
        // must therefore arrive after initView has run.
        getImageCount();

        initView();
    }

    public void initReceiver() {
        // 取得所有关闭子界面Activity的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.finish_about_select_picture_activity");
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, filter);
    }

    public void getImageCount() {
        MainHomePresenter presenter = new MainHomePresenter();
        presenter.getImageCount(new BaseCallBack<BaseResponse<PictureNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<PictureNumBean> model) {
                super.onSuccess(model);
                // A non-zero status leaves all counts at 0 and attaches no adapter.
                if (model.getStatusCode() == 0) {
                    picCount = model.getData().getPicCount();
                    collectionCount = model.getData().getCollectionCount();
                    honorCount = model.getData().getHonorCount();
                    audioCount = model.getData().getAudioCount();
                    videoCount = model.getData().getVideoCount();

                    initData();
                }
            }
        });
    }

    private void initData() {
        // A fresh list replaces any earlier one, so repeated callbacks do not duplicate rows.
        albumList = new ArrayList<>();

        switch (viewType) {
            case 0:
                // The last argument is the value passed on as show_view_position. It does not
                // follow row order; for example, the second row passes 4.
                albumList.add(new AlbumInfo("图片",R.mipmap.txxc_btn_200,R.color.home_album_back_color1, picCount,0));
                albumList.add(new AlbumInfo("藏品",R.mipmap.jfj_image_645,R.color.home_album_back_color2, collectionCount,4));
                albumList.add(new AlbumInfo("荣誉", R.mipmap.txxc_btn_203,R.color.home_album_back_color3, honorCount,3));
                break;
            case 1:
                albumList.add(new AlbumInfo("音乐",R.mipmap.txxc_btn_200,R.color.home_album_back_color4, audioCount,2));
                break;
            case 2:
                albumList.add(new AlbumInfo("影像",R.mipmap.txxc_btn_200,R.color.home_album_back_color5, videoCount,1));
                break;
        }
        llContent.setAdapter(new AlbumAdapter());
    }

    private void initView() {
        hometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitleName = (TextView) findViewById(R.id.hometitle_name);
        hometitleName.setText("家园相册");
        llContent = (ListView) findViewById(R.id.ll_content);

        hometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeAlbumActivity.this, BaseRoomActivity.class);
                // The row index maps straight into albumList because the adapter renders that list
                // in order.
                intent.putExtra("show_view_position", albumList.get(position).position);
                intent.putExtra("is_select_view", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    /**
     * One list row: the title, the cover and background resources, the count shown, and the
     * position value passed to BaseRoomActivity.
     */
    private class AlbumInfo {
        public String name;
        public int cover;
        public int bgColor;
        public int count;
        public int position;

        public AlbumInfo(String name, int cover, int bgColor, int count, int position) {
            this.name = name;
            this.cover = cover;
            this.bgColor = bgColor;
            this.count = count;
            this.position = position;
        }
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albumList.size();
        }

        @Override
        public Object getItem(int position) {
            return albumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. The list holds at
            // most three rows.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_album_item, null);

            ImageView ivCover = ((ImageView) itemView.findViewById(R.id.iv_homealbum));
            TextView tvName = ((TextView) itemView.findViewById(R.id.tv_namealbum));
            TextView tvCount = ((TextView) itemView.findViewById(R.id.tv_countalbum));

            AlbumInfo info = (AlbumInfo) getItem(position);

            ivCover.setBackgroundResource(info.bgColor);
            ivCover.setImageResource(info.cover);
            ivCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tvName.setText(info.name);
            // For example, a count of 12 displays "共12张".
            tvCount.setText("共"+info.count+"张");

            return itemView;
        }
    }

    /**
     * Closes this screen when ActivityTakePhoto's send button or the preview's "完成" broadcasts the
     * shared finish action.
     */
    public class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.finish_about_select_picture_activity":
                    finish();
                    break;
            }
        }
    }
}
