/*
 * Shows one community news item fetched by id. onCreate reads infoId and binds the views. onResume
 * calls getAnnounction every time the screen returns to the front, so the item is fetched again
 * after the video player or image viewer closes. The callback fills the title, time and body,
 * hiding empty ones, and chooses a media layout from getNewsFormat. Format 0 shows no media, 3
 * shows a video cover that opens VideoPlayActivity, 1 shows a single image that opens the image
 * viewer, and any other value shows a carousel of comma-separated images.
 */
package com.eltetia.cloud.ui.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMInformationInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.CarouselImagsView;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

public class ComAnnounceDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    /**
     * Stays 0 when the intent has no "infoId" extra.
     */
    private long infoId;

    private TextView tvTitle;
    private TextView tvTime;
    private CarouselImagsView civ_images;
    private ImageView mcnews_onlyone;
    private RelativeLayout civ_images_rela;
    private ImageView mcnews_media; //视频
    private RelativeLayout rela_mcnews_video;
    /**
     * Holds the last loaded item. The media click listeners read it when clicked, so they see the
     * latest fetch.
     */
    private CMInformationInfo.CMInformationlist mNewsInfo;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationdetail);
        infoId = getIntent().getLongExtra("infoId", infoId);
        initView();
    }

    //控件初始化
    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleName.setText("详情");
        mHometitleFanhui.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        civ_images = (CarouselImagsView) findViewById(R.id.civ_images);
        mcnews_onlyone = (ImageView) findViewById(R.id.mcnews_onlyone);
        civ_images_rela = (RelativeLayout) findViewById(R.id.civ_images_rela);
        mcnews_media = (ImageView) findViewById(R.id.mcnews_media);
        rela_mcnews_video = (RelativeLayout) findViewById(R.id.rela_mcnews_video);
        tvContent = (TextView) findViewById(R.id.tv_content);

    }

    /**
     * Fetching here instead of in onCreate means the data is refreshed on every resume, including
     * the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAnnounction();
    }

    private void getAnnounction() {
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.getInformationinfo(infoId, new BaseCallBack<BaseResponse<CMInformationInfo.CMInformationlist>>() {

            @Override
            public void onSuccess(BaseResponse<CMInformationInfo.CMInformationlist> model) {
                super.onSuccess(model);
                // Any non-zero status leaves the views unchanged.
                if (model.getStatusCode() == 0) {
                    mNewsInfo = model.getData();
                    // The time string is turned into seconds and then formatted. A null time
                    // leaves the time view as it was.
                    if (mNewsInfo.getRefreshTime() != null) {
                        tvTime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(mNewsInfo.getRefreshTime())));
                    }
                    if (TextUtils.isEmpty(mNewsInfo.getTitle())) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(mNewsInfo.getTitle());
                    }
                    //文本框
                    if (TextUtils.isEmpty(mNewsInfo.getContent())) {
                        tvContent.setVisibility(View.GONE);
                    } else {
                        tvContent.setVisibility(View.VISIBLE);
                        tvContent.setText(mNewsInfo.getContent());
                    }
                    // The format code chooses which of the three media views is visible inside
                    // civ_images_rela.
                    if (mNewsInfo.getNewsFormat() == 0) {
                        civ_images_rela.setVisibility(View.GONE);
                    } else if (mNewsInfo.getNewsFormat() == 3) {  //视频
                        civ_images_rela.setVisibility(View.VISIBLE);
                        civ_images.setVisibility(View.GONE);
                        mcnews_onlyone.setVisibility(View.GONE);
                        rela_mcnews_video.setVisibility(View.VISIBLE);
                        // The cover path is relative to imghostUrl and is cropped with 5-pixel
                        // rounded corners.
                        Glide.with(ComAnnounceDetailActivity.this).load(RetrofitHelper.imghostUrl + "/" + mNewsInfo.getCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into(mcnews_media);
                        //播放
                        rela_mcnews_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mNewsInfo.getVideoUrl().replace("/", "-");
                                String videoUrl = mNewsInfo.getVideoUrl();
                                String qiniuHostUrl = FileHttpHelper.qiniuHostUrl;
                                mNewsInfo.getCoverUrl();
                                // Starts the player with the video URL as returned by the server.
                                // The two trailing zeros are passed through to
                                // VideoPlayActivity.start.
                                VideoPlayActivity.start(ComAnnounceDetailActivity.this, videoUrl, 0, 0);
                            }
                        });

                    } else if (mNewsInfo.getNewsFormat() == 1) {
                        //只有一张图片
                        civ_images_rela.setVisibility(View.VISIBLE);
                        // Format 1 treats the whole imgUrls value as one relative path.
                        rela_mcnews_video.setVisibility(View.GONE);
                        mcnews_onlyone.setVisibility(View.VISIBLE);
                        civ_images.setVisibility(View.GONE);
                        Glide.with(ComAnnounceDetailActivity.this).load(RetrofitHelper.imghostUrl + "/" + mNewsInfo.getImgUrls()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(mcnews_onlyone);
                        mcnews_onlyone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                List<String> imgUrls = new ArrayList<>();
                                // The viewer gets a one-element list holding the same relative
                                // path and starts at index 0.
                                imgUrls.add(mNewsInfo.getImgUrls());
                                new ImgScanHelper(ComAnnounceDetailActivity.this, imgUrls, 0).show();
                            }
                        });
                    } else {
                        // Any other format, including 2 or unknown codes, shows the carousel.
                        civ_images_rela.setVisibility(View.VISIBLE);
                        mcnews_onlyone.setVisibility(View.GONE);
                        civ_images.setVisibility(View.VISIBLE);
                        rela_mcnews_video.setVisibility(View.GONE);
                        // For example, "a.jpg,b.jpg" splits into two entries. The same split is
                        // used for both the small and the large image arrays.
                        String[] smallimgs = mNewsInfo.getImgUrls().split(",");
                        String[] bigimgs = mNewsInfo.getImgUrls().split(",");
                        civ_images.setImgUrls(smallimgs, bigimgs);

                    }


                }


            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled. The media views have their own listeners set in the
        // callback.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

        }
    }
}
