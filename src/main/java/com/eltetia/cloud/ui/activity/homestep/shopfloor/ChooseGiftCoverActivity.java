/*
 * Picks a cover image. The screen opens with an optional image from the caller, lets the user
 * preview it or pick a new one through ActivityJBAddImg, and returns the current choice to the
 * caller on confirm. mImageUrl holds the only state: it is set from the intent and replaced by
 * each picked image, and both the preview and the returned result read it.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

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
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择自定义封面
 *
 */
public class ChooseGiftCoverActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ImageView mIvCover;
    private ImageButton mIbAddCover;
    private TextView mTvComfirm;
    /**
     * Holds either a relative path starting with "image/", which is loaded after prefixing
     * FileHttpHelper.qiniuHostUrl, or any other string, which is loaded as given.
     */
    private String mImageUrl;
    String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_healthy_card);
        initView();
    }

    private void initView() {
        // Shown as the title; the caller decides the wording.
        name = getIntent().getStringExtra("title_name");
        mImageUrl = getIntent().getStringExtra("img_hourly");
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mIbAddCover = (ImageButton) findViewById(R.id.ib_add_cover);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);

        mHometitleFanhui.setOnClickListener(this);
        mIbAddCover.setOnClickListener(this);
        mIvCover.setOnClickListener(this);
        mTvComfirm.setOnClickListener(this);
        mHometitleName.setText(name);
        System.out.println("------loadimgList传--图------"+mImageUrl);
        if(!TextUtils.isEmpty(mImageUrl)){
            // Once an image is present, the add button gets a different icon but stays clickable,
            // so the image can be replaced.
            mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
            if(mImageUrl.startsWith("image/")){
                // For example, "image/a.jpg" is loaded from qiniuHostUrl followed by
                // "image/a.jpg".
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).into(mIvCover);
            }else{
                Glide.with(this).load(mImageUrl).into(mIvCover);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.iv_cover:
                // With no image yet, tapping the cover does nothing.
                if (!TextUtils.isEmpty(mImageUrl)) {
                    List<String> imgs = new ArrayList<String>();
                    imgs.add(mImageUrl);
                    // 0 for server-relative "image/" paths, 1 otherwise
                    int imgType = mImageUrl.startsWith("image/") ? 0 : 1;
                    // Previews a one-item list built from mImageUrl.
                    new ImgScanHelper(this, imgs, imgType, 0).show();
                }
                break;
            case R.id.ib_add_cover:
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                // Asks the picker for one picture; its result arrives in onActivityResult.
                intent.putExtra("picture_size", 1);
                startActivityForResult(intent, 123);
                break;
            case R.id.tv_comfirm:
                Intent intent2 = new Intent();
                // Returns whatever mImageUrl holds, which is null if the caller sent no image and
                // none was picked.
                intent2.putExtra("image_url", mImageUrl);

                // 设置返回码和返回携带的数据
                setResult(RESULT_OK, intent2);
                finish();

                System.out.println("------loadimgList传--------"+mImageUrl);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any returned intent with a non-empty
        // "IMAGE_URL" list replaces the image.
        if(data!=null ){
            ArrayList<String> imageUrl = data.getStringArrayListExtra("IMAGE_URL");
            if(imageUrl!=null && imageUrl.size()>0){
                // Only the first URL is used, matching the picture_size of 1 requested above.
                mImageUrl = imageUrl.get(0);
                mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                if(mImageUrl.startsWith("image/")){
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).into(mIvCover);
                }else{
                    Glide.with(this).load(mImageUrl).into(mIvCover);
                }
            }
        }
    }
}
