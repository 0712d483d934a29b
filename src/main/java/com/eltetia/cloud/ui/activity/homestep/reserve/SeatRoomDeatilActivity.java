/*
 * Shows one room or table from the "SeatRoomBean" extra: its name and guest limits in editable
 * fields and a paged gallery of its images. When the room has a video its cover becomes the first
 * page. A page counter follows the ViewPager. Image pages open a full-screen image viewer, and the
 * video page's play button starts VideoPlayActivity. Tapping edit returns the incoming Intent with
 * result code 100 and closes.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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
import com.eltetia.cloud.http.bean.SeatRoomBean;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SeatRoomDeatilActivity extends BaseActivity  implements View.OnClickListener{

    SeatRoomBean seatBean;

    TextView pageTextView;

    private ViewPager viewPager;

    /**
     * Image paths relative to the file host prefix; a video cover, if any, is inserted at index 0.
     */
    public List<String> urlList = new ArrayList<>();

    private EditText rooNameTv;
    private EditText mostTv;
    private EditText leastTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_room_deatil);

        initView();
    }

    private void initView(){
        seatBean = (SeatRoomBean) getIntent().getSerializableExtra("SeatRoomBean");

        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);


        pageTextView = (TextView) findViewById(R.id.page_tv);
        TextView titleTv = (TextView) findViewById(R.id.hometitle_name);
        rooNameTv = (EditText) findViewById(R.id.room_name);
        rooNameTv.setText(seatBean.getElegantName());
        mostTv = (EditText) findViewById(R.id.most_num);
        // Joining with an empty string turns the numeric limits into text for the fields.
        mostTv.setText(""+seatBean.getMostNumber());
        leastTv = (EditText) findViewById(R.id.least_num);
        leastTv.setText(""+seatBean.getLeastNumber());



        // Booking type 0 gets the private room title; any other value gets the open table title.
        if (seatBean.getBookedType() == 0)
            titleTv.setText("包间详情");

        else
            titleTv.setText("散桌详情");

        // Splits the comma-separated image paths into pages in their stored order, so
        // "a.jpg,b.jpg" gives two entries.
        urlList.addAll(Arrays.asList(seatBean.getImgUrl().split(",")));

        // A video counts as present only when its URL is non-null and non-empty; the cover goes
        // first, so two images plus a video give three pages and a counter starting at "1/3".
        if (seatBean.getVideoUrl() != null && seatBean.getVideoUrl().length() != 0 ){
             urlList.add(0,seatBean.getVideoCoverUrl());

        }

        viewPager = (ViewPager) findViewById(R.id.pager_join_action);
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {

                // Positions are zero-based, so the second page shows "2/N".
                pageTextView.setText(String.valueOf(i + 1) + "/" + String.valueOf(urlList.size()));


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Sets the counter for the first page, because no page-selected event arrives for it.
        pageTextView.setText(String.valueOf(1) + "/" + String.valueOf(urlList.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_edit:{
                // Returns the same Intent it was started with, with result code 100, before
                // closing.
                setResult(100,getIntent());
                finish();
            }break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }

    }

    /**
     * Inflates a fresh page for each position with no reuse; the page view itself is the key,
     * which is why isViewFromObject compares by identity and destroyItem removes that view.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = LayoutInflater.from(SeatRoomDeatilActivity.this).inflate(R.layout.seat_room_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_cover);

            // Loads the host prefix plus the stored path with Glide, tied to the application
            // context.
            Glide.with(SeatRoomDeatilActivity.this.getApplicationContext())
                    .load(FileHttpHelper.qiniuHostUrl+ urlList.get(position)).into(iv);

            // with a video, the first page shows its cover and a play button
            if (seatBean.getVideoUrl() != null && seatBean.getVideoUrl().length() != 0 && position == 0){
                ImageView playBtn = (ImageView) view.findViewById(R.id.play_btn);
                playBtn.setVisibility(View.VISIBLE);
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        VideoPlayActivity.start(SeatRoomDeatilActivity.this,seatBean.getVideoUrl(),0,0);

                    }
                });
            }else {
                // Image pages open the viewer on the whole list at this page's position; with a
                // video the list still holds the cover at index 0, so viewer and pager positions
                // line up.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        new ImgScanHelper(SeatRoomDeatilActivity.this, urlList, position).show();
                    }
                });
            }


            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
            container.removeView((View) object);
        }
    }

}
