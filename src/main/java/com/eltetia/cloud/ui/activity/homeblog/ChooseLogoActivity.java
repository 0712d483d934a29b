/*
 * Lets the user pick one image, previews it, and on confirm uploads it and returns the stored
 * path. The starting image comes from the intent, a new one from ActivityJBAddImg, and both land
 * in mImageUrl, which the preview, the full-screen viewer and the upload all read. Values starting
 * with "image/" are keys on the upload host and get its base URL prefixed; anything else is loaded
 * as given.
 */
package com.eltetia.cloud.ui.activity.homeblog;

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
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseLogoActivity extends BaseActivity implements View.OnClickListener {


    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ImageView mIvCover;
    private ImageButton mIbAddCover;
    private TextView mTvComfirm;
    private String videoUrl;
    private String videocover;
    /**
     * Request code for the image picker, checked again in onActivityResult.
     */
    private static int Add_logoimg = 1000;
    private String mImageUrl;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_healthy_card);
        initView();
    }

    private void initView() {

        name = getIntent().getStringExtra("title_name");
        // May be empty, in which case the add button keeps its default icon and no preview is
        // loaded.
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
        if (!TextUtils.isEmpty(mImageUrl)) {
            mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
            // A relative key becomes qiniuHostUrl plus the key; a local path or full URL is passed
            // to Glide unchanged.
            if (mImageUrl.startsWith("image/")) {
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).into(mIvCover);
            } else {
                Glide.with(this).load(mImageUrl).into(mIvCover);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ib_add_cover:
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                // Asks the picker for a single picture; its paths come back as a list under
                // "IMAGE_URL".
                intent.putExtra("picture_size", 1);
                intent.putExtra("activityback", 1);
                startActivityForResult(intent, Add_logoimg);

                break;
            case R.id.iv_cover:
                // The viewer opens only once an image is set.
                if (!TextUtils.isEmpty(mImageUrl)) {
                    List<String> imageList = new ArrayList<>();
                    imageList.add(mImageUrl);
                    // 1 for a local file, 0 for an already uploaded image
                    ImgScanHelper imgScanHelper = new ImgScanHelper(this, imageList, mImageUrl.startsWith("image/") ? 0 : 1, 0);
                    imgScanHelper.show();
                }
                break;
            case R.id.tv_comfirm:
                upLoadFile();
                break;
            default:
                break;

        }
    }

    /**
     * Uploads whatever mImageUrl holds under the "image/eblog" prefix with a .jpg suffix; on
     * success the returned path is sent back as "image_url" with result code 2, on failure the
     * loading view closes and the screen stays open for another try.
     */
    public void upLoadFile() {
        String path = mImageUrl;

        showLoadingView("上传中,请稍后");
        FileHttpHelper.getInstance().upLoadFile(path, "image/eblog", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String filePath) {
                hideLoadingView();
                Intent intent = new Intent();
                intent.putExtra("image_url", filePath);
                setResult(2, intent);
                finish();
            }

            @Override
            public void onFail() {
                hideLoadingView();
            }

            @Override
            public void progress(String key, double percent) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned intent with a non-empty list replaces the
        // current image, and only its first path is used.
        if (requestCode == Add_logoimg && data != null) {
            ArrayList<String> pathlist = data.getStringArrayListExtra("IMAGE_URL");
            if (pathlist != null && pathlist.size() > 0) {
                mImageUrl = pathlist.get(0);
                // Same icon swap and host-prefix rule as in initView, applied to the newly picked
                // image.
                mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                if (mImageUrl.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).into(mIvCover);
                } else {
                    Glide.with(this).load(mImageUrl).into(mIvCover);
                }
            }

        }
    }
}
