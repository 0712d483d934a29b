/*
 * Lists album categories with their item counts and opens the chosen category in BaseRoomActivity.
 * onCreate starts the count request before the views are looked up. The callback stores the five
 * counts, then initData builds the rows for the current view type and attaches the adapter, so the
 * list stays empty until the counts arrive. Each row carries the tab position handed to
 * BaseRoomActivity. A finish broadcast closes this screen together with the picture list.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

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
import com.eltetia.cloud.ui.presenter.MainHomePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeAlbumActivity extends BaseActivity {
    /**
     * Intent extra key: 0 gives the picture, collection and honour rows, 1 the music row and 2 the
     * video row. Any other value gives an empty list.
     */
    public static final String VIEW_TYPE = "view_type";
    private TextView hometitleFanhui, hometitleName;//返回
    private ListView llContent;
    private FinishReceiver finishReceiver;
    private List<AlbumInfo> albumList;
    /**
     * Filled from the count response and copied into the rows by initData.
     */
    private int picCount, collectionCount, honorCount, audioCount, videoCount;
    private int viewType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_album);
        viewType = getIntent().getIntExtra(VIEW_TYPE, 0);
        initReceiver();
        // Only starts the request; its callback uses the list view that initView looks up.
        getContentCount();
        initView();
    }

    public void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.finish_about_select_picture_activity");
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, filter);
    }

    private void getContentCount() {
        new MainHomePresenter().getImageCount(new BaseCallBack<BaseResponse<PictureNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<PictureNumBean> model) {
                super.onSuccess(model);
                // A non-zero status leaves the counts at zero, and no adapter is attached.
                if (model.getStatusCode() == 0) {
                    picCount = model.getData().getPicCount();                //图片数量
                    collectionCount = model.getData().getCollectionCount();  //藏品数量
                    honorCount = model.getData().getHonorCount();            //荣誉数量
                    audioCount = model.getData().getAudioCount();            //音乐数量
                    videoCount = model.getData().getVideoCount();//影像
                    initData();
                }
            }
        });
    }

    private void initData() {
        // Rebuilt on each call. The last argument of each entry is the tab position sent on click;
        // for example, the honour row opens position 3.
        albumList = new ArrayList<>();
        switch (viewType) {
            case 0:
                albumList.add(new AlbumInfo("图片", R.mipmap.txxc_btn_200, R.color.home_album_back_color1, picCount, 0));
                albumList.add(new AlbumInfo("藏品", R.mipmap.jfj_image_645, R.color.home_album_back_color2, collectionCount, 4));
                albumList.add(new AlbumInfo("荣誉", R.mipmap.txxc_btn_203, R.color.home_album_back_color3, honorCount, 3));
                break;
            case 1:
                albumList.add(new AlbumInfo("音乐", R.mipmap.txxc_btn_200, R.color.home_album_back_color4, audioCount, 2));
                break;
            case 2:
                albumList.add(new AlbumInfo("影像", R.mipmap.txxc_btn_200, R.color.home_album_back_color5, videoCount, 1));
                break;
        }
        llContent.setAdapter(new AlbumAdapter());
    }

    private void initView() {
        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleName = findViewById(R.id.hometitle_name);
        hometitleName.setText("家园相册");

        llContent = findViewById(R.id.ll_content);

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
                // Opens BaseRoomActivity on the tapped category's tab, in selection mode.
                intent.putExtra("show_view_position", albumList.get(position).position);
                intent.putExtra("is_select_view", true);
                startActivity(intent);
            }
        });
    }


    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Called only after initData has built the list, because the adapter is attached
            // there.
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
            // A new row is inflated on every call instead of reusing convertView, so each row's
            // views are set up from scratch.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_album_item, null);
            ImageView ivViewAlbum = convertView.findViewById(R.id.iv_homealbum);
            TextView tvNameAlbum = convertView.findViewById(R.id.tv_namealbum);
            TextView tvCountAlbum = convertView.findViewById(R.id.tv_countalbum);

            AlbumInfo albumInfo = (AlbumInfo) getItem(position);
            ivViewAlbum.setBackgroundResource(albumInfo.bgColor);
            ivViewAlbum.setImageResource(albumInfo.cover);
            ivViewAlbum.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tvNameAlbum.setText(albumInfo.name);
            // For a count of 12 this shows 共12张.
            tvCountAlbum.setText("共" + albumInfo.count + "张");
            return convertView;
        }
    }

    public class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // The complete button of the picture list sends this action, so both screens close
                // together.
                case "licheng.broadcast.action.finish_about_select_picture_activity":
                    finish();
                    break;
            }
        }
    }

    /**
     * One category row: label, cover drawable, background colour resource, item count and target
     * tab position.
     */
    private class AlbumInfo {
        public String name;
        public int count;
        public int cover;
        public int bgColor;
        public int position;

        public AlbumInfo(String name, int cover, int bgColor, int count, int position) {
            this.name = name;
            this.cover = cover;
            this.bgColor = bgColor;
            this.count = count;
            this.position = position;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(finishReceiver);
    }
}
