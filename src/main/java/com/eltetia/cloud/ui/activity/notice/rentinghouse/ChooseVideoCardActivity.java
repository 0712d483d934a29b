/*
 * Lets the user pick a cover image or record a video, then returns the chosen cover and video
 * address to the caller as an activity result. Starting values come from the launching intent,
 * which supplies a title and an optional existing cover. A cover picked elsewhere arrives through
 * onActivityResult, and an upload result arrives as a broadcast that is registered in initView and
 * unregistered in onDestroy. Paths that start with "image/" are treated as relative and get
 * FileHttpHelper.qiniuHostUrl in front before Glide loads them.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频
 */
public class ChooseVideoCardActivity extends BaseActivity implements View.OnClickListener{
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ImageButton mIbAddCover;
    private TextView mTvComfirm;
    /**
     * Cover path shown in mIvCover and used for the preview. It is either a relative "image/..."
     * path or a full URL.
     */
    private String mImageUrl;
    /**
     * Set only by onReceived, so confirming before any upload broadcast returns a null
     * "video_url".
     */
    private String videoUrl;
    private String title_name;
    /**
     * Value returned as "image_url". Whichever source wrote it last wins: the intent cover, the
     * picker result or the broadcast's KEY_IMG_URL.
     */
    private String videocover;
    private int ishourly;
    private ImageView mIvCover;
    /**
     * Kept so onDestroy can unregister the same receiver.
     */
    SupportActivity.BaseBroadCase aCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_healthy_card);
        initView();
    }

    private void initView() {
        title_name = getIntent().getStringExtra("title_name");
        // Upload results for this action are delivered to onReceived.
        aCase = registerBroadcas(new String[]{"com.fast.licheng.cloud.video_upload_result"});

        mImageUrl = getIntent().getStringExtra("img_hourly");
        ishourly=getIntent().getIntExtra("ishourly", 0);
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mIbAddCover = (ImageButton) findViewById(R.id.ib_add_cover);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);
        mHometitleFanhui.setOnClickListener(this);
        mIbAddCover.setOnClickListener(this);
        mIvCover.setOnClickListener(this);
        mTvComfirm.setOnClickListener(this);


        // A missing or empty title falls back to the fixed caption.
        if (!TextUtils.isEmpty(title_name)) {
            mHometitleName.setText(title_name);
        } else {
            mHometitleName.setText("视频");
        }

        // A cover passed in counts as already chosen, so confirming right away returns it without
        // a new pick.
        if(!TextUtils.isEmpty(mImageUrl)) {
            videocover = mImageUrl;
            mIbAddCover.setImageResource(R.mipmap.ytct_image_393);

            // For example, "image/a.jpg" loads qiniuHostUrl + "image/a.jpg", while a full URL
            // loads unchanged.
            if(mImageUrl.startsWith("image/")){
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl+mImageUrl).into(mIvCover);
            }else{
                Glide.with(this).load(mImageUrl).into(mIvCover);
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ib_add_cover:
                // The recording screen's outcome comes back either through onActivityResult or
                // through the upload broadcast.
                GotoOtherHouseHelper.goRecordActivity(this);
                break;
            case R.id.iv_cover:
                // The preview opens only when a cover exists. The third argument is 0 for a
                // relative "image/" path and 1 otherwise.
                if(!TextUtils.isEmpty(mImageUrl)){
                    List<String> images = new ArrayList<>();
                    images.add(mImageUrl);
                    new ImgScanHelper(this, images, mImageUrl.startsWith("image/")?0:1,0).show();
                }

                break;
            case R.id.tv_comfirm:
                // The result is sent even when either value is still null.
                Intent intent = new Intent();
                intent.putExtra("image_url", videocover);
                intent.putExtra("video_url", videoUrl);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only the first entry of IMAGE_URL is used, and missing
        // data or an empty list leaves the state unchanged.
        if(data!=null) {
            ArrayList<String> list = data.getStringArrayListExtra("IMAGE_URL");
            if (list != null && list.size() > 0) {
                mImageUrl = list.get(0);
                videocover = mImageUrl;
                mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                if(mImageUrl.startsWith("image/")){
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl+mImageUrl).into(mIvCover);
                }else{
                    Glide.with(this).load(mImageUrl).into(mIvCover);
                }
            }
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // The video URL is loaded into the cover view, and only videocover takes the broadcast
        // image, so mImageUrl and the preview keep the earlier cover.
        videoUrl=intent.getStringExtra("KEY_URL");
        Glide.with(this).load(videoUrl).into(mIvCover);
        videocover=intent.getStringExtra("KEY_IMG_URL");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initView.
        unregisterReceiver(aCase);
    }
}
