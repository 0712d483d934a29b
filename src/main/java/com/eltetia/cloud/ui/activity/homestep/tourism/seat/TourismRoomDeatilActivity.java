/*
 * Shows one room passed in as a serialized bean: its name, largest and smallest party size, and a
 * swipeable picture gallery with a page counter. The gallery list comes from the comma-separated
 * image paths, with the video cover placed first when the room has a video. Each page loads its
 * path under the FileHttpHelper host prefix. The confirm button returns the unchanged launching
 * intent with result code 100, which TourismRoomCheckActivity treats as the pick.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.TRoomBean;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TourismRoomDeatilActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    TextView pageTextView;
    /**
     * Read once from the SeatRoomBean extra; the pager reads it again to decide which page gets
     * the play button.
     */
    TRoomBean seatBean;
    /**
     * Image paths in page order; when the room has a video, index 0 is its cover.
     */
    public List<String> urlList = new ArrayList<>();
    private EditText rooNameTv,mostTv,leastTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_room_deatil);
        initView();
    }

    private void initView() {
        seatBean = (TRoomBean) getIntent().getSerializableExtra("SeatRoomBean");
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        pageTextView = findViewById(R.id.page_tv);
        TextView title = findViewById(R.id.hometitle_name);
        rooNameTv = findViewById(R.id.room_name);
        rooNameTv.setText(seatBean.getElegantName());
        mostTv = findViewById(R.id.most_num);
        mostTv.setText(""+seatBean.getMostNumber());
        leastTv = findViewById(R.id.least_num);
        leastTv.setText(""+seatBean.getLeastNumber());
        // Booked type 0 titles the screen as a private room and any other value as an open table.
        if(seatBean.getBookedType()==0){//0 包间 1 散桌
            title.setText("包间详情");
        }else{
            title.setText("散桌详情");
        }
        // Example: "a.jpg,b.jpg" with a video gives cover, a.jpg, b.jpg, so the counter reads 1/3.
        urlList.addAll(Arrays.asList(seatBean.getImgUrl().split(",")));
        if (seatBean.getVideoUrl() != null&&seatBean.getVideoUrl().length()!=0) {
            urlList.add(0,seatBean.getVideoCoverUrl());
        }

        viewPager = findViewById(R.id.pager_join_action);
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageTextView.setText(String.valueOf(position + 1) + "/" + String.valueOf(urlList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the page shown first, so the counter is set here.
        pageTextView.setText(String.valueOf(1) + "/" + String.valueOf(urlList.size()));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.hometitle_fanhui) {// 返回
            finish();
        }else if (viewId==R.id.tv_edit){
            // The intent still holds the bean extra, so the caller gets the same room back.
            setResult(100,getIntent());
            finish();
        }
    }

    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates its own view and adds it to the container. destroyItem removes it
            // again, and isViewFromObject works because the view itself is returned as the key.
            View view = LayoutInflater.from(TourismRoomDeatilActivity.this)
                    .inflate(R.layout.seat_room_item, null);
            ImageView iv1=(ImageView) view.findViewById(R.id.iv_cover);
            Glide.with(getApplicationContext()).load(FileHttpHelper.qiniuHostUrl+ urlList.get(position))
                    .into(iv1);
            // With a video, page 0 shows the play button and its image is not tappable. Every
            // other page opens the full-screen image viewer at its position in urlList.
            if (seatBean.getVideoUrl() != null&&seatBean.getVideoUrl().length()!=0 ){
                if (position == 0){
                    ImageView iv = (ImageView) view.findViewById(R.id.play_btn);
                    iv.setVisibility(View.VISIBLE);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoPlayActivity.start(TourismRoomDeatilActivity.this,
                                    seatBean.getVideoUrl(), 0, 0);
                        }
                    });
                }else {
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ImgScanHelper(TourismRoomDeatilActivity.this, urlList, position).show();
                        }
                    });
                }
            }else {
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ImgScanHelper(TourismRoomDeatilActivity.this, urlList, position).show();
                    }
                });
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
