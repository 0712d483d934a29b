/*
 * Lets the user pick or record the media for one profile card and uploads it before returning its
 * storage key to the caller. The intent supplies the title, an existing image and the ishourly
 * flag. The title 视频介绍 switches the screen to video mode: the recorder is opened instead of the
 * image picker, and the video path and cover come back through the broadcast handled in
 * onReceived. Picked images come back through onActivityResult. Both paths update the shared
 * fields mImageUrl, videoUrl and videocover, which the confirm button then uploads through
 * upLoadFile or upLoadFile2.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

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
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseHealthyCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ImageView mIvCover;
    private ImageButton mIbAddCover;
    private TextView mTvComfirm;
    String name;
    /**
     * Holds either a stored key starting with "image/" or a local path returned by the picker; the
     * two are loaded differently.
     */
    private String mImageUrl;
    /**
     * Set only from the broadcast in onReceived, so it stays null until a video has been recorded.
     */
    private String videoUrl;
    private String videocover;
    /**
     * 1 selects the hourlyWorker storage folders and the upLoadFile path; any other value selects
     * kitchen folders and upLoadFile2.
     */
    private int ishourly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_healthy_card);
        initView();
    }

    private void initView() {
        // The receiver must be registered before the recorder can answer; onDestroy unregisters it
        // through aCase.
        aCase = registerBroadcas( new String[]{"com.fast.licheng.cloud.video_upload_result"});
        name = getIntent().getStringExtra("title_name");
        mImageUrl = getIntent().getStringExtra("img_hourly");
        ishourly=getIntent().getIntExtra("ishourly",0);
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
            // In video mode the incoming image is the existing video's cover, so videocover is
            // seeded from it. Confirming without recording again then finds a cover that is
            // already stored.
            if (name.equals("视频介绍")) {
                videocover = mImageUrl;
            }
            // Swaps the add button's icon once a picture is present; onActivityResult does the
            // same after a pick.
            mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
            // Keys are relative to the upload host, so "image/kitchen/a.jpg" becomes qiniuHostUrl
            // + "image/kitchen/a.jpg". Local paths and full URLs are loaded unchanged.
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
                // The recorder gives no activity result here; its video path and cover are read in
                // onReceived.
                if (name.equals("视频介绍")) {
                    GotoOtherHouseHelper.goRecordActivity(this);
                } else {
                    Intent intent = new Intent(this, ActivityJBAddImg.class);
                    // onActivityResult uses only the first returned path, so one picture is asked
                    // for.
                    intent.putExtra("picture_size", 1);
                    startActivityForResult(intent, 123);
                }
                break;
            case R.id.iv_cover:
                if (!TextUtils.isEmpty(mImageUrl)) {
                    List<String> list = new ArrayList<>();
                    list.add(mImageUrl);
                    // The third argument follows the same split as loading: 0 for "image/" keys, 1
                    // for anything else.
                    new ImgScanHelper(this, list, mImageUrl.startsWith("image/") ? 0 : 1, 0).show();
                }
                break;

            case R.id.tv_comfirm:
                // upLoadFile skips files already in the hourlyWorker folders; upLoadFile2 uploads
                // every time without checks.
                if(ishourly==1){
                    upLoadFile();
                }else{
                    upLoadFile2();
                }

                break;
        }
    }

    /**
     * Reached from onClick only when ishourly is 1. In video mode it uploads the cover and then
     * the video, and returns both keys. In image mode it uploads the picture, or returns it
     * unchanged if it is already stored. Every exit hides the loading view that is shown first.
     */
    public void upLoadFile() {
        String dir = ishourly == 1 ? "image/hourlyWorker" : "image/kitchen";
        String localPath = mImageUrl;
        String suffix = ".jpg";
        if (name.equals("视频介绍")) {
            dir = ishourly == 1 ? "video/hourlyWorker" : "video/kitchen";
            localPath = videoUrl;
            suffix = ".mp4";
        }
        // Shown before the checks below, which is why each early return hides it again.
        showLoadingView("上传中,请稍后");
        if (name.equals("视频介绍")&&ishourly==1) {
            // Nothing to upload; the screen stays open and no result is set.
            if (videocover == null) {
                hideLoadingView();
                return;
            }
            // A cover already under image/hourlyWorker means the stored video was kept, so the
            // screen closes without setting a result. The caller then gets the default canceled
            // result.
            if(videocover.startsWith("image/hourlyWorker")){
                hideLoadingView();
                finish();
                return;
            }
            // The two uploads are nested, so videocover holds the cover's key before the video
            // finishes. The result then carries image_url (the video key) and videoimage_url (the
            // cover key) together.
            FileHttpHelper.getInstance().upLoadFile(videocover, "image/hourlyWorker", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String key) {
                    videocover = key;
                    FileHttpHelper.getInstance().upLoadFile(videoUrl, "video/hourlyWorker", ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String key) {
                            hideLoadingView();
                            Intent intent = new Intent();
                            intent.putExtra("image_url", key);
                            intent.putExtra("videoimage_url", videocover);
                            setResult(RESULT_OK, intent);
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
                public void onFail() {
                    hideLoadingView();
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        } else {
            if (localPath == null) {
                hideLoadingView();
                return;
            }
            // An already stored image such as "image/hourlyWorker/x.jpg" is handed back as is,
            // without a second upload.
            if(ishourly==1&&localPath.startsWith("image/hourlyWorker")){
                hideLoadingView();
                Intent intent = new Intent();
                intent.putExtra("image_url", localPath);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // On success the returned storage key, not the local path, goes back as image_url.
            FileHttpHelper.getInstance().upLoadFile(localPath, dir, suffix, new QiniuInterface() {
                @Override
                public void onSuccess(String key) {
                    hideLoadingView();
                    Intent intent = new Intent();
                    intent.putExtra("image_url", key);
                    setResult(RESULT_OK, intent);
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
    }
    /**
     * Called from onClick when ishourly is not 1, so both ternaries resolve to the kitchen folders
     * there. Unlike upLoadFile, it checks neither for null paths nor for files already stored. Its
     * video mode uploads the cover first, then the video, and returns both keys as upLoadFile
     * does.
     */
    public void upLoadFile2() {
        showLoadingView("上传中,请稍后");
        if (name.equals("视频介绍")) {
            String path = ishourly==1? "image/hourlyWorker":"image/kitchen";
            FileHttpHelper.getInstance().upLoadFile(videocover, path, ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String key) {
                    videocover = key;
                    String path = ishourly ==1? "video/hourlyWorker" : "video/kitchen";
                    FileHttpHelper.getInstance().upLoadFile(videoUrl, path, ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String key) {
                            hideLoadingView();
                            Intent intent = new Intent();
                            intent.putExtra("image_url", key);
                            intent.putExtra("videoimage_url", videocover);
                            setResult(RESULT_OK, intent);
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
                public void onFail() {
                    hideLoadingView();
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        } else {
            String path = ishourly==1? "image/hourlyWorker":"image/kitchen";
            String localPath = mImageUrl;
            FileHttpHelper.getInstance().upLoadFile(localPath, path, ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String key) {
                    hideLoadingView();
                    Intent intent = new Intent();
                    intent.putExtra("image_url", key);
                    setResult(RESULT_OK, intent);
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
    }

    /**
     * No request code check: any returned intent carrying IMAGE_URL replaces mImageUrl and
     * refreshes the preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("IMAGE_URL");
            // An empty or missing list leaves the current image in place.
            if (list != null && list.size() > 0) {
                mImageUrl = list.get(0);
                mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                if (mImageUrl.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mImageUrl).into(mIvCover);
                } else {
                    Glide.with(this).load(mImageUrl).into(mIvCover);
                }
            }
        }


    }

    /**
     * Handle from registerBroadcas, kept so onDestroy can unregister the same receiver.
     */
    SupportActivity.BaseBroadCase aCase;

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // KEY_URL is the recorded video's path, loaded into the cover view as a preview.
        videoUrl = intent.getStringExtra("KEY_URL");
        Glide.with(this).load(videoUrl).into(mIvCover);
        // Replaces any seeded cover, so the next confirm uploads the new cover instead of
        // returning the old one.
        videocover = intent.getStringExtra("KEY_IMG_URL");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the receiver outlives the activity.
        unregisterReceiver(aCase);
    }
}
