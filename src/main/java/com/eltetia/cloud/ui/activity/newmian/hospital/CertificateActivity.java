/*
 * Shows or picks a single certificate image. With IS_SHOW_VIEW true, the add and confirm buttons
 * are hidden, and tapping the image opens a full-screen viewer. Otherwise the add button opens
 * ActivityJBAddImg for one picture, the chosen path replaces mImageUrl and is shown, and confirm
 * returns it under "image_url" with RESULT_OK. A value starting with "image/" is a server key
 * loaded through FileHttpHelper.qiniuHostUrl; any other value is loaded as given.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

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

public class CertificateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read by onCreate; callers use them to choose view-only mode and pass the
     * image already saved.
     */
    public static final String IS_SHOW_VIEW = "is_show_view";
    public static final String OLD_IMAGE_URL = "old_image_url";
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ImageView mIvCover;
    private ImageButton mIbAddCover;
    private TextView mTvComfirm;
    private boolean mIsShowView = false;
    private String mImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        mIsShowView = getIntent().getBooleanExtra(IS_SHOW_VIEW,false);
        mImageUrl = getIntent().getStringExtra(OLD_IMAGE_URL);
        initView();
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mIbAddCover = (ImageButton) findViewById(R.id.ib_add_cover);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);
        mHometitleFanhui.setOnClickListener(this);
        // Listeners are wired per mode, so the iv_cover case in onClick is reachable only in view
        // mode and the add and confirm cases only in edit mode.
        if (mIsShowView){
            mIbAddCover.setVisibility(View.GONE);
            mTvComfirm.setVisibility(View.GONE);
            mIvCover.setOnClickListener(this);
        }else {
            mIbAddCover.setOnClickListener(this);
            mTvComfirm.setOnClickListener(this);
        }
        // A missing or empty "title_name" falls back to the default title.
        String titleName = getIntent().getStringExtra("title_name");
        if (titleName!=null&&!titleName.equals(""))
            mHometitleName.setText(titleName);
        else
          mHometitleName.setText("资格证书");
        if (!TextUtils.isEmpty(mImageUrl)){
            // Once any image exists, the add button switches to a different icon while staying
            // clickable for replacement.
            mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
            if (mImageUrl.startsWith("image/"))
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl+mImageUrl).into(mIvCover);
            else
                Glide.with(this).load(mImageUrl).into(mIvCover);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ib_add_cover:
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                // Asks the picker for at most one picture; its answer returns through
                // onActivityResult.
                intent.putExtra("picture_size",1);
                startActivityForResult(intent,123);
                break;
            case R.id.iv_cover:
                if (!TextUtils.isEmpty(mImageUrl)){
                    List<String> imgUrlList = new ArrayList<>();
                    imgUrlList.add(mImageUrl);
                    // Same "image/" prefix rule as loading: a local file (type 3) loads as given.
                    ImgScanHelper imgScanHelper = new ImgScanHelper(this, imgUrlList, !mImageUrl.startsWith("image/") ? 3 : 0, 0);
                    imgScanHelper.show();
                }
                break;
            case R.id.tv_comfirm:
                // A URL that was passed in and not changed is also returned, so confirming without
                // picking resends the old value; with no image at all the screen closes with no
                // result.
                if (mImageUrl!=null){
                    Intent intent2 = new Intent();
                    intent2.putExtra("image_url",mImageUrl);
                    setResult(RESULT_OK,intent2);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are not checked, so any returned intent whose "IMAGE_URL"
        // list is non-empty replaces the image.
        if (data !=null){
            List<String> imgUrlList = data.getStringArrayListExtra("IMAGE_URL");
            if (imgUrlList!=null&&imgUrlList.size()>0){
                // Only the first path is used; any further entries are ignored.
                mImageUrl = imgUrlList.get(0);
                mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                if (mImageUrl.startsWith("image/"))
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl+mImageUrl).into(mIvCover);
                else
                    Glide.with(this).load(mImageUrl).into(mIvCover);
            }
        }
    }
}
