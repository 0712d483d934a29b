/*
 * Lets the user set a cover image and hands it back to the caller. The cover can come from the
 * launching intent, from the first image the picker screen returns, or from the URLs in an
 * upload-result broadcast, and the current one is shown in the image view. Confirming returns
 * image_url, plus the video URL when check_type is 1. The receiver registered during setup is
 * unregistered in onDestroy.
 */
package com.eltetia.cloud.ui.activity;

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
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

public class CoverGetActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvComfirm;
    private ImageView mIvCover;
    private ImageButton mIbAddCover;
    private String name;
    private int type = 0;
    private String imageUrl;
    private String videoUrl;
    private SupportActivity.BaseBroadCase baseBroadCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_get);
        initView();
    }

    private void initView() {
        // The returned receiver is kept so onDestroy can unregister it, and onReceived handles
        // this action.
        baseBroadCase = registerBroadcas(new String[]{"com.fast.licheng.cloud.video_upload_result"});
        name = getIntent().getStringExtra("title_name");
        // A check_type of 1 sends both the add button and the confirm result down the video path.
        // Any other value, including the default 0, uses the image picker.
        type = getIntent().getIntExtra("check_type", 0);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView title = findViewById(R.id.hometitle_name);
        mIvCover = findViewById(R.id.iv_cover);
        mIbAddCover = findViewById(R.id.ib_add_cover);
        mTvComfirm = findViewById(R.id.tv_comfirm);
        mIbAddCover.setOnClickListener(this);
        mIvCover.setOnClickListener(this);
        mTvComfirm.setOnClickListener(this);
        title.setText(name);
        getData();
    }

    public void getData() {
        videoUrl = getIntent().getStringExtra("KEY_URL");
        imageUrl = getIntent().getStringExtra("KEY_IMG_URL");
        // A value starting with "image/" is treated as a key under FileHttpHelper.qiniuHostUrl and
        // gets that prefix. Anything else, such as a full URL or a local path, is loaded as is.
        // With no image extra the view stays empty and confirm is refused.
        if (imageUrl != null) {
            if (imageUrl.startsWith("image/")) {
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imageUrl).into(mIvCover);
            } else {
                Glide.with(this).load(imageUrl).into(mIvCover);
            }
            mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ib_add_cover:
                if (type == 1) {
                    GotoOtherHouseHelper.goRecordActivity(this);
                } else {
                    Intent intent = new Intent(this, ActivityJBAddImg.class);
                    intent.putExtra("picture_size", 1);
                    // The picker is limited to one picture. Its reply arrives in onActivityResult,
                    // which does not check this request code.
                    startActivityForResult(intent, 123);
                }
                break;
            case R.id.iv_cover:
                if (!TextUtils.isEmpty(imageUrl)) {
                    List<String> imageList = new ArrayList<>();
                    imageList.add(imageUrl);
                    // The third argument is 0 for "image/" keys and 1 otherwise, following the
                    // same prefix rule used when loading.
                    ImgScanHelper helper = new ImgScanHelper(this, imageList, imageUrl.startsWith("image/") ? 0 : 1, 0);
                    helper.show();
                }
                break;
            case R.id.tv_comfirm:
                Intent intent = new Intent();
                // Without a chosen cover the screen stays open and no result is set.
                if (TextUtils.isEmpty(imageUrl)) {
                    ToastUtil.showToast("你还没选择哦~");
                    return;
                }
                intent.putExtra("image_url", imageUrl);
                // Only the video path returns the video URL. It is null unless the intent or a
                // broadcast supplied KEY_URL.
                if (type == 1) {
                    intent.putExtra("videoimage_url", videoUrl);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any reply with a non-empty IMAGE_URL list replaces the
        // cover with its first entry, and an empty or missing list leaves the current cover
        // unchanged.
        if (data != null) {
            ArrayList<String> picture_list = data.getStringArrayListExtra("IMAGE_URL");
            if (picture_list != null && picture_list.size() > 0) {
                imageUrl = picture_list.get(0);
                mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                if (imageUrl.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + imageUrl).into(mIvCover);
                } else {
                    Glide.with(this).load(imageUrl).into(mIvCover);
                }
            }
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Both URLs are overwritten from the broadcast, and an absent extra gives null. The image
        // URL is loaded exactly as received, without the "image/" prefix check.
        videoUrl = intent.getStringExtra("KEY_URL");
        imageUrl = intent.getStringExtra("KEY_IMG_URL");
        Glide.with(this).load(imageUrl).into(mIvCover);
        mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(baseBroadCase);
    }
}
