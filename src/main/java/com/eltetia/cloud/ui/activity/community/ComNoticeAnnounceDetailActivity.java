/*
 * Loads one community news item by the id passed as "infoId" and renders its title, time, text and
 * media. The request runs on every onResume, and the callback fills the views only while the
 * activity is still alive and the status code is 0. The newsFormat value picks the media layout:
 * none, a single image, a video cover that opens the player, or, for any other value, an image
 * carousel.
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

public class ComNoticeAnnounceDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private long infoId;
    private CMInformationInfo.CMInformationlist mNewsInfo;
    private TextView tvTitle;
    private TextView tvTime;
    private CarouselImagsView civ_images;
    private ImageView mcnews_onlyone;
    private RelativeLayout civ_images_rela;
    private RelativeLayout rela_mcnews_video;
    private ImageView mcnews_media;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationdetail);
        // A missing extra falls back to the field's current value, which is 0 on a fresh activity.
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
        getInformation();
    }

    private void getInformation() {
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.getInformationinfo(infoId, new BaseCallBack<BaseResponse<CMInformationInfo.CMInformationlist>>() {
            @Override
            public void onSuccess(BaseResponse<CMInformationInfo.CMInformationlist> model) {
                super.onSuccess(model);
                // A response can arrive after the user has left; returning early keeps the
                // callback from touching views of a destroyed activity.
                if (ComNoticeAnnounceDetailActivity.this.isDestroyed()) {
                    return;
                }
                if (model.getStatusCode() == 0){
                    mNewsInfo = model.getData();
                    // The refresh time string is turned into a number by
                    // DateTimeUtils.timeStrToSecond and then formatted by DateFormatUtils. Without
                    // a refresh time, the time view keeps whatever text it already had.
                    if (mNewsInfo.getRefreshTime()!=null){
                        long timeStrToSecond = DateTimeUtils.timeStrToSecond(mNewsInfo.getRefreshTime());
                        tvTime.setText(DateFormatUtils.format(timeStrToSecond));
                    }
                    // An empty title or content hides its view instead of leaving a blank line.
                    if (TextUtils.isEmpty(mNewsInfo.getTitle())){
                        tvTitle.setVisibility(View.GONE);
                    }else {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(mNewsInfo.getTitle());
                    }
                    if (TextUtils.isEmpty(mNewsInfo.getContent())){
                        tvContent.setVisibility(View.GONE);
                    }else {
                        tvContent.setVisibility(View.VISIBLE);
                        tvContent.setText(mNewsInfo.getContent());
                    }
                    // Format 0 hides the whole media container. Formats 3 and 1 are handled below,
                    // and every other value falls through to the carousel branch.
                    if (mNewsInfo.getNewsFormat()==0){
                        civ_images_rela.setVisibility(View.GONE);
                    }else if (mNewsInfo.getNewsFormat() == 3){
                        civ_images_rela.setVisibility(View.VISIBLE);
                        civ_images.setVisibility(View.GONE);
                        mcnews_onlyone.setVisibility(View.GONE);
                        rela_mcnews_video.setVisibility(View.VISIBLE);
                        // The cover path is appended to RetrofitHelper.imghostUrl after a slash,
                        // then center-cropped and given rounded corners of radius 10.
                        Glide.with(ComNoticeAnnounceDetailActivity.this).
                                load(RetrofitHelper.imghostUrl+"/"+mNewsInfo.getCoverUrl())
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).
                                into(mcnews_media);
                        rela_mcnews_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String replace = mNewsInfo.getVideoUrl().replace("/", "-");
                                String videoUrl = mNewsInfo.getVideoUrl();
                                String qiniuHostUrl = FileHttpHelper.qiniuHostUrl;
                                String coverUrl = mNewsInfo.getCoverUrl();
                                // The player receives the video URL as stored on the item,
                                // followed by two zero arguments.
                                VideoPlayActivity.start(ComNoticeAnnounceDetailActivity.this,videoUrl,0,0);
                            }
                        });
                    }else if (mNewsInfo.getNewsFormat()==1){
                        civ_images_rela.setVisibility(View.VISIBLE);
                        rela_mcnews_video.setVisibility(View.GONE);
                        mcnews_onlyone.setVisibility(View.VISIBLE);
                        civ_images.setVisibility(View.GONE);
                        // Format 1 treats the whole imgUrls string as a single image path, joined
                        // to the host the same way as the cover.
                        Glide.with(ComNoticeAnnounceDetailActivity.this).load(RetrofitHelper.imghostUrl+"/"+mNewsInfo.getImgUrls()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into(mcnews_onlyone);
                        mcnews_onlyone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets a one-element list opened at index 0, holding
                                // the raw path rather than the host-prefixed URL used for the
                                // thumbnail.
                                List<String> imgList = new ArrayList<>();
                                imgList.add(mNewsInfo.getImgUrls());
                                ImgScanHelper scanHelper = new ImgScanHelper(ComNoticeAnnounceDetailActivity.this, imgList, 0);
                                scanHelper.show();
                            }
                        });
                    }else {
                        civ_images_rela.setVisibility(View.VISIBLE);
                        mcnews_onlyone.setVisibility(View.GONE);
                        civ_images.setVisibility(View.VISIBLE);
                        rela_mcnews_video.setVisibility(View.GONE);
                        // A comma split turns "a.jpg,b.jpg" into ["a.jpg","b.jpg"]. Two separate
                        // arrays with equal contents are passed to setImgUrls as its two
                        // arguments.
                        String[] split = mNewsInfo.getImgUrls().split(",");
                        String[] convert = mNewsInfo.getImgUrls().split(",");
                        civ_images.setImgUrls(split, convert);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
