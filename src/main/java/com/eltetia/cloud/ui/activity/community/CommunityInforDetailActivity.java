/*
 * Shows one information post chosen by the "infoId" extra. initView binds the views once in
 * onCreate, and every onResume calls getInformation. That method fetches the post through
 * CommunityPresenter and, on status 0, fills in the time, title and content, then picks a media
 * layout from getNewsFormat. Format 0 hides the media block, 3 shows a video cover that opens
 * VideoPlayActivity, 1 shows one image that opens an ImgScanHelper viewer, and any other value
 * fills the carousel from comma-separated URLs. mNewsInfo holds the latest post, so the click
 * listeners read it at click time.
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

public class CommunityInforDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHometitleFanhui, mHometitleName;
    private TextView tvTime, tvTitle, tvContent;
    private CarouselImagsView civ_images;
    private ImageView mcnews_onlyone, mcnews_media;
    private RelativeLayout rela_mcnews_video, civ_images_rela;
    /**
     * The latest fetched post; it is replaced on each successful load and read later by the media
     * click listeners.
     */
    private CMInformationInfo.CMInformationlist mNewsInfo;

    private long infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationdetail);
        // Uses the field's current value, 0, when the extra is absent.
        infoId = getIntent().getLongExtra("infoId",infoId);
        initView();
    }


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

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows edits made on other screens when the user comes back.
        getInformation();
    }

    private void getInformation() {
        new CommunityPresenter().getInformationinfo(infoId, new BaseCallBack<BaseResponse<CMInformationInfo.CMInformationlist>>() {
            @Override
            public void onSuccess(BaseResponse<CMInformationInfo.CMInformationlist> model) {
                super.onSuccess(model);
                // A nonzero status code leaves every view as it was.
                if (model.getStatusCode() == 0) {
                    mNewsInfo = model.getData();
                    // With no refreshTime, the time view keeps whatever text it had before.
                    if (mNewsInfo.getRefreshTime()!=null){
                        tvTime.setText( DateFormatUtils.format(DateTimeUtils.timeStrToSecond(mNewsInfo.getRefreshTime())));
                    }
                    // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
                    if (TextUtils.isEmpty(mNewsInfo.getTitle())) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(mNewsInfo.getTitle());
                    }
                    if (TextUtils.isEmpty(mNewsInfo.getContent())) {
                        tvContent.setVisibility(View.GONE);
                    } else {
                        tvContent.setVisibility(View.VISIBLE);
                        tvContent.setText(mNewsInfo.getContent());
                    }
                    //轮播 0 文字 1 单图 2 多图 3 视频
                    System.out.println("-----getNewsFormat-------" + mNewsInfo.getNewsFormat());

                    // The checks run in the order 0, 3, 1, then the rest, so format 2 and any
                    // other unlisted value reach the carousel branch.
                    if (mNewsInfo.getNewsFormat() == 0) {
                        civ_images_rela.setVisibility(View.GONE);
                    } else if (mNewsInfo.getNewsFormat() == 3) {
                        civ_images_rela.setVisibility(View.VISIBLE);
                        civ_images.setVisibility(View.GONE);
                        mcnews_onlyone.setVisibility(View.GONE);
                        rela_mcnews_video.setVisibility(View.VISIBLE);

                        // The cover URL is imghostUrl, a '/' and coverUrl. The image is
                        // center-cropped, then given corners of radius 25 px.
                        Glide.with(CommunityInforDetailActivity.this).load(RetrofitHelper.imghostUrl + '/' + mNewsInfo.getCoverUrl())
                                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25))).into(mcnews_media);
                        // The listener is set again on every load and reads mNewsInfo when tapped,
                        // so it plays the most recently fetched video.
                        rela_mcnews_video.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Passes the video URL and two zero arguments to
                                // VideoPlayActivity.start.
                                VideoPlayActivity.start(CommunityInforDetailActivity.this, mNewsInfo.getVideoUrl(), 0, 0);
                            }
                        });

                    } else if (mNewsInfo.getNewsFormat() == 1) {
                        civ_images_rela.setVisibility(View.VISIBLE);
                        rela_mcnews_video.setVisibility(View.GONE);
                        mcnews_onlyone.setVisibility(View.VISIBLE);
                        civ_images.setVisibility(View.GONE);
                        // For single-image posts the whole getImgUrls string is used as one path,
                        // without splitting.
                        Glide.with(CommunityInforDetailActivity.this).load(RetrofitHelper.imghostUrl + '/' + mNewsInfo.getImgUrls())
                                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25))).into(mcnews_onlyone);
                        mcnews_onlyone.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // The viewer gets a one-element list and starts at index 0.
                                List<String> imgurls = new ArrayList<>();
                                imgurls.add(mNewsInfo.getImgUrls());
                                new ImgScanHelper(CommunityInforDetailActivity.this, imgurls, 0).show();
                            }
                        });
                    } else {
                        civ_images_rela.setVisibility(View.VISIBLE);
                        mcnews_onlyone.setVisibility(View.GONE);
                        civ_images.setVisibility(View.VISIBLE);
                        rela_mcnews_video.setVisibility(View.GONE);
                        // Splitting on commas turns "a.jpg,b.jpg" into two entries. Two separate
                        // arrays with the same content go to setImgUrls as its two URL sets.
                        String[] biImgUrls = mNewsInfo.getImgUrls().split(",");
                        String[] simgurls = mNewsInfo.getImgUrls().split(",");
                        civ_images.setImgUrls(biImgUrls, simgurls);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back control in the title bar closes the screen.
            case R.id.hometitle_fanhui:
                finish();
                break;
            default:
                break;
        }
    }
}
