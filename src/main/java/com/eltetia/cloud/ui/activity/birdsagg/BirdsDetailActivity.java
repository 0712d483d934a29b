/*
 * Shows the details of one prize passed under "NewPrizeResponse": its title, its description and a
 * swipeable gallery of its images. initView builds the page list, putting the prize's main image
 * first as a cover when a video URL is present, then hands the URL and the list to MyAdapter. Each
 * page shows its position and, on the cover, a play button, and opens ImgScanHelper on tap.
 */
package com.eltetia.cloud.ui.activity.birdsagg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.NewPrizeResponse;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 奖品详情
 */
public class BirdsDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birds_detail);
        initView();
    }

    private void initView() {
        // The extras are read without a null check, so this screen expects to be started with the
        // prize bundle, as the prize gallery does.
        NewPrizeResponse serializable = (NewPrizeResponse) getIntent().getExtras().getSerializable("NewPrizeResponse");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(view1 -> finish());
        TextView title = findViewById(R.id.hometitle_name);
        title.setText("奖品详情");
        TextView contentTv = findViewById(R.id.content_tv);
        contentTv.setText(serializable.getDescribe());
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(serializable.getTitle());
        ViewPager vp = findViewById(R.id.image_vp);
        MyAdapter adapter = new MyAdapter(this);
        vp.setAdapter(adapter);
        List<String> list = new ArrayList<>();
        // With a video, the main image comes first as page 0, so pager positions and positions in
        // the images list given to the viewer line up.
        if (!TextUtils.isEmpty(serializable.getVideoUrl())) {
            list.add(serializable.getImgUrl());
            // setVideoUrl runs before setImages, whose notifyDataSetChanged lets the pages be
            // built, so the cover page already knows about the video.
            adapter.setVideoUrl(serializable.getVideoUrl());
        }

        // prizeImg is a comma-separated list of image paths, each loaded relative to qiniuHostUrl.
        list.addAll(Arrays.asList(serializable.getPrizeImg().split(",")));
        adapter.setImages(list);
    }

    class MyAdapter extends PagerAdapter {

        private String videoUrl;
        private List<String> images = new ArrayList<>();

        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setImages(List<String> image) {
            images.addAll(image);
            this.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_image_item, null);

            TextView image_position = view.findViewById(R.id.image_position);
            // The counter is one-based: the first of three pages shows 1/3.
            image_position.setText((position + 1) + "/" + images.size());


            ImageView play_btn = view.findViewById(R.id.play_btn);
            // Without a video the play button's visibility is not touched here, so it keeps
            // whatever the layout gives it.
            if (!TextUtils.isEmpty(videoUrl)) {
                if (position == 0) {
                    play_btn.setVisibility(View.VISIBLE);
                } else {
                    play_btn.setVisibility(View.GONE);
                }

            }
            ImageView image_iv = view.findViewById(R.id.image_iv);


            // Pages use only rounded corners of radius 20, without the center crop used in the
            // prize gallery.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + images.get(position))
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCorners(20)
                    ))
                    .into(image_iv);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Page 0 opens the video when one is set. Every other tap opens the image
                    // viewer at the page that was tapped.
                    if (position == 0) {
                        if (TextUtils.isEmpty(videoUrl)) {
                            new ImgScanHelper(context, images, 0).show();
                        } else {
                            new ImgScanHelper(context, videoUrl).show();
                        }
                    } else {
                        new ImgScanHelper(context, images, position).show();
                    }

                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
