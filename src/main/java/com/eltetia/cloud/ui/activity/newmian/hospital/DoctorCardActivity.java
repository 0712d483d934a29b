/*
 * Lets the user pick or record a cover and video, preview them, and upload them on confirm. The
 * cover path arrives from the "img_hourly" extra, from the "IMAGE_URL" list in any activity
 * result, or, together with videoUrl, from the recording broadcast handled in onReceived. Paths
 * starting with "image/" are loaded with FileHttpHelper.qiniuHostUrl in front, while other paths
 * load as given. Confirming uploads the cover and then the video, returning both names with result
 * code 202. A cover already under "image/"+urlHead just closes the screen. The broadcast receiver
 * is registered in initView and released in onDestroy.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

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
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

public class DoctorCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ImageView mIvCover;
    private ImageButton mIbAddCover;
    private TextView mTvComfirm;

    String name;
    /**
     * Handle from registerBroadcas, kept so onDestroy can unregister the same receiver.
     */
    SupportActivity.BaseBroadCase aCase;
    private String videocover;
    /**
     * Set only by onReceived, so it stays null unless a recording broadcast has arrived.
     */
    private String videoUrl;

    /**
     * Folder suffix for both uploads and for the already-uploaded check; with the default it is
     * "image/hospital" and "video/hospital".
     */
    String urlHead = "hospital";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_card);
        initView();

    }

    private void initView() {

        // Listens for the recording-finished broadcast that onReceived handles.
        aCase = registerBroadcas(new String[]{"com.fast.licheng.cloud.video_upload_result"});
        name = getIntent().getStringExtra("title_name");
        videocover = getIntent().getStringExtra("img_hourly");
        if (getIntent().getStringExtra("urlHead") != null) {
            urlHead = getIntent().getStringExtra("urlHead");
        }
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

        // An empty or missing extra leaves the add button and cover at their layout defaults.
        if (!TextUtils.isEmpty(videocover)) {
            mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
            if (videocover.startsWith("image/")) {
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + videocover).into(mIvCover);
            } else {
                Glide.with(this).load(videocover).into(mIvCover);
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
                //跳转视频拍摄
                GotoOtherHouseHelper.goRecordActivity(this);
                break;
            case R.id.iv_cover:
                //大图浏览
                if (!TextUtils.isEmpty(videocover)) {
                    List<String> urls = new ArrayList<>();
                    urls.add(videocover);
                    // Passes 1 when the cover is not an "image/" key and 0 when it is, with 0 as
                    // the last argument.
                    new ImgScanHelper(this, urls
                            , (!videocover.startsWith("image/") ? 1 : 0)
                            , 0).show();
                }
                break;
            case R.id.tv_comfirm:
                //提交
                upLoadFile();
                break;
        }
    }


    public void upLoadFile() {
        // Without a cover nothing happens, not even the loading view.
        if (TextUtils.isEmpty(videocover)) {
            return;
        }
        showLoadingView("上传中,请稍后");
        // For example "image/hospital/x.jpg" with urlHead "hospital" closes at once and sets no
        // result.
        if (videocover.startsWith("image/" + urlHead)) {
            //已经上传过,点击确定后结束此界面
            finish();
            return;
        }
        FileHttpHelper.getInstance().upLoadFile(videocover, "image/" + urlHead, ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String fileName) {
                // The cover name is stored before the video upload so the result intent can carry
                // it.
                videocover = fileName;

                // The video upload starts only after the cover succeeds.
                FileHttpHelper.getInstance().upLoadFile(videoUrl, "video/" + urlHead, ".mp4", new QiniuInterface() {
                    @Override
                    public void onSuccess(String fileName) {
                        hideLoadingView();
                        Intent intent = new Intent();
                        // "image_url" carries the uploaded video name and "videoimage_url" the
                        // cover name.
                        intent.putExtra("image_url", fileName);
                        intent.putExtra("videoimage_url", videocover);
                        setResult(202, intent);

                       finish();
                    }

                    @Override
                    public void onFail() {
                        // Either failure hides the loading view and keeps the screen open with no
                        // result set.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles every request code alike; only the first entry of a non-empty list is used.
        if (null != data) {
            ArrayList<String> imgUrls = data.getStringArrayListExtra("IMAGE_URL");
            if (null != imgUrls && imgUrls.size() > 0) {
                videocover = imgUrls.get(0);
                mIbAddCover.setImageResource(R.mipmap.ytct_image_393);
                if (videocover.startsWith("image/")) {
                    Glide.with(this).load(FileHttpHelper.qiniuHostUrl + videocover).into(mIvCover);
                } else {
                    Glide.with(this).load(videocover).into(mIvCover);
                }
            }
        }
    }



    /**
     * 拍摄成功后界面返回的操作
     *
     * @param context 上下文
     * @param intent  广播发过来的intent
     */

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Both values come from the recording screen's broadcast; the cover is loaded as given,
        // without the host prefix.
        videoUrl = intent.getStringExtra("KEY_URL");
        videocover = intent.getStringExtra("KEY_IMG_URL");
        Glide.with(this).load(videocover).into(mIvCover);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(aCase);
    }
}
