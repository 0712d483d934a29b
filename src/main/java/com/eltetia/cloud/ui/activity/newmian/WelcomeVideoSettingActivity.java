/*
 * Screen that shows the user's welcome video and lets them set, replace or clear it. On create it
 * registers an upload-result receiver, wires the buttons and asks the server for the current video
 * and cover paths; a non-empty video path switches to the player panel and starts looping
 * playback, with the cover image shown until the player reports its first info event. The set and
 * replace buttons raise isvideotag and open the recording screen. When the upload-result broadcast
 * arrives with that flag raised, the cover is uploaded first, then the video, and the two returned
 * names are saved to the server and played. Clearing goes through a confirm dialog and a delete
 * request, and a successful save or delete broadcasts a settings-changed intent.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeVideoSettingActivity extends BaseActivity implements View.OnClickListener{
    private TextView btn_back;//返回键
    private TextView hometitle_title;//标题

    private LinearLayout novideo_linear;//无视频
    private RelativeLayout videoimg_rela;//视频
    private PLVideoTextureView welcome_video;//展示视频
    private Button btn_videoset;//设置视频
    private Button btn_videoupdate;//修改视频
    private Button btn_videodele;//清空视频
    private ImageView video_img;
    private ImageView videoimg_btn;
    private String videourl;//视频地址
    private String coverUrl;//图片地址
    /**
     * Raised only by the set and replace buttons; the receiver ignores upload results while it is
     * false and clears it before uploading, so one recording starts at most one upload chain.
     */
    private boolean isvideotag = false;
    private MainVideoReceiver receiver;
    /**
     * Holds the uploaded cover name between the two nested upload callbacks, so the video callback
     * can pass both names on together.
     */
    String covervideoimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosetting);

        // The receiver lives for the whole activity and is unregistered in onDestroy, so
        // registration and unregistration pair one-to-one.
        initVideoReceiver();

        btn_back=(TextView)findViewById(R.id.hometitle_fanhui);
        btn_back.setOnClickListener(this);

        hometitle_title=(TextView)findViewById(R.id.hometitle_name);
        hometitle_title.setText("欢迎视频");

        novideo_linear=(LinearLayout)findViewById(R.id.novideo_linear);
        videoimg_rela=(RelativeLayout)findViewById(R.id.videoimg_rela);
        // Moves the video panel to the top of its parent's drawing order, above its siblings.
        videoimg_rela.bringToFront();
        welcome_video=(PLVideoTextureView) findViewById(R.id.welcome_video);
        btn_videoset=(Button)findViewById(R.id.btn_videoset);
        btn_videoset.setOnClickListener(this);
        video_img=(ImageView)findViewById(R.id.video_img);
        videoimg_btn=(ImageView)findViewById(R.id.videoimg_btn);
        videoimg_btn.setOnClickListener(this);
        btn_videodele=(Button)findViewById(R.id.btn_videodele);
        btn_videodele.setOnClickListener(this);
        btn_videoupdate=(Button)findViewById(R.id.btn_videoupdate);
        btn_videoupdate.setOnClickListener(this);
        // Fetched last, after every view is bound, because the callback touches the two panels and
        // the player.
        getWelcomeVideo();
    }

    /**
     * get Video
     */
    private void getWelcomeVideo(){
        MainHomePresenter homePresenter=new MainHomePresenter();
        homePresenter.getHomeImgInfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<HomeImgInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeImgInfoBean> model) {
                super.onSuccess(model);
                // A non-zero status code leaves both panels as they are and plays nothing.
                if (model.getStatusCode()==0){
                    videourl=model.getData().getWelcomeVideoPath();
                    coverUrl=model.getData().getWelcomeVideoCoverPath();
                    // Only the video path decides which panel shows; a null or empty path shows
                    // the no-video panel whatever the cover path holds.
                    if (!TextUtils.isEmpty(videourl)){
                        novideo_linear.setVisibility(View.GONE);
                        videoimg_rela.setVisibility(View.VISIBLE);
                        playMedia(videourl,coverUrl);
                    }else {
                        novideo_linear.setVisibility(View.VISIBLE);
                        videoimg_rela.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The cover URL is the image host joined with a "/", while the video path is appended straight
     * onto the file host prefix with no separator.
     */
    private void playMedia(String video,String cover){
        video_img.setVisibility(View.VISIBLE);
        Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+cover).into(video_img);
        welcome_video.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object o) {
                // Any info event, not only the rotation one, hides the cover image, so the cover
                // is visible only until the player first reports something.
                video_img.setVisibility(View.GONE);
                if(what == PLOnInfoListener.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                    // A 90-degree rotation report sets a display orientation of 270; every other
                    // angle leaves the orientation unchanged.
                    if(extra == 90) {
                        welcome_video.setDisplayOrientation(270);
                    }
                }
            }
        });
        welcome_video.setDisplayAspectRatio(2);
        // Options, looping and both listeners are all set before setVideoPath and start are
        // called.
        initOPtion();
        welcome_video.setLooping(true);
        welcome_video.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int i, Object o) {
                Log.e("onError", i + "");
                // Only the error code is logged; returning false reports the error as not handled
                // by this listener.
                return false;
            }
        });
        welcome_video.setVideoPath(FileHttpHelper.qiniuHostUrl +video);
        welcome_video.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback and removes the receiver registered in onCreate.
        welcome_video.stopPlayback();
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui://返回
                finish();
                break;
            case R.id.btn_videoset://设置视频
                // Raised before leaving so the upload result broadcast on return is accepted.
                isvideotag=true;
                GotoOtherHouseHelper.goRecordActivity(this);
                break;
            case R.id.btn_videoupdate://修改
                isvideotag=true;
                // Unlike setting, replacing also stops the video now playing before the recorder
                // opens.
                welcome_video.stopPlayback();
                GotoOtherHouseHelper.goRecordActivity(this);
                break;
            case R.id.btn_videodele://清除视频
                // The delete request runs only from the confirm button; cancel just dismisses the
                // dialog.
                final CommonDialog dialog=new CommonDialog(WelcomeVideoSettingActivity.this);
                dialog.setMsgText("您确定要清除吗？");
                dialog.setBtnOkText("确定");
                dialog.setComfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleWelcomeVideo();
                        dialog.dismiss();
                    }
                });
                dialog.setBtnCancelText("取消");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    private void initVideoReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only this one action is filtered, and RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        filter.addAction("com.fast.licheng.cloud.video_upload_result");
        receiver = new MainVideoReceiver();
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private class MainVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    if (!isvideotag)
                        return;
                    // KEY_URL carries the recorded video's local path and KEY_IMG_URL its cover
                    // image path.
                    final String videoPath = intent.getStringExtra("KEY_URL");
                    String coverPath = intent.getStringExtra("KEY_IMG_URL");
                    // Cleared before the uploads begin, so a repeated broadcast during the upload
                    // is ignored.
                    isvideotag = false;
                    showLoadingView("视频上传中...");
                    Log.e("videocover-----",coverPath);
                    // The cover goes up first under the image prefix with a .jpg suffix, and the
                    // video upload starts only after it succeeds; a failure at either step just
                    // hides the loading view, with nothing saved and no retry.
                    FileHttpHelper.getInstance().upLoadFile(coverPath, "image/ehome", ".jpg", new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            covervideoimg=fileName;
                            FileHttpHelper.getInstance().upLoadFile(videoPath, "video/ehome", ".mp4", new QiniuInterface() {
                                @Override
                                public void onSuccess(String fileName) {
                                    System.out.println("------视频----"+fileName+"图片"+covervideoimg);
                                    // Both uploaded names go to updateWelocomeVideo, whose
                                    // onFinish hides the loading view shown above.
                                    updateWelocomeVideo(fileName,covervideoimg);
                                }

                                @Override
                                public void progress(String key, double percent) {

                                }

                                @Override
                                public void onFail() {
                                    hideLoadingView();
                                }
                            });
                        }
                        @Override
                        public void progress(String key, double percent) {

                        }
                        @Override
                        public void onFail() {
                            hideLoadingView();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 修改视频
     * @param welcomeVideoPath
     * @param welcomeCoverPath
     */
    private void updateWelocomeVideo(final String welcomeVideoPath, final String welcomeCoverPath){
        // If a put fails, the exception is only printed and the request is still sent with
        // whatever keys were added before it.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("welcomeVideoPath",welcomeVideoPath);
            jsonObject.put("welcomeVideoCoverPath",welcomeCoverPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainHomePresenter mainHomePresenter=new MainHomePresenter();
        mainHomePresenter.UpdateWelcomeVideo(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On status 0 the player panel replaces the no-video panel, the new names are
                // played, and the settings-changed intent tells other screens; any other status
                // leaves the screen unchanged.
                if (model.getStatusCode()==0){
                    novideo_linear.setVisibility(View.GONE);
                    videoimg_rela.setVisibility(View.VISIBLE);
                    playMedia(welcomeVideoPath,welcomeCoverPath);
                    sendBroadcast(new Intent("licheng.broadcast.action.videosetting"));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after any answer or failure, so the upload spinner never stays up.
                hideLoadingView();
            }
        });
    }

    /**
     * 清除视频
     */
    private void deleWelcomeVideo(){
        MainHomePresenter homePresenter=new MainHomePresenter();
        homePresenter.deleWelVideo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    // A successful delete stops playback and shows the no-video panel; videourl
                    // and coverUrl keep their old values.
                    welcome_video.stopPlayback();
                    novideo_linear.setVisibility(View.VISIBLE);
                    videoimg_rela.setVisibility(View.GONE);
                    sendBroadcast(new Intent("licheng.broadcast.action.videosetting"));
                }
            }
        });
    }


    /************************************视频播放*****************************************/
    public void initOPtion(){
        // A new options object is built on every playMedia call and attached to the player before
        // its path is set.
        AVOptions options = new AVOptions();
        int codec = 2;
        options.setInteger("mediacodec", codec);
        options.setInteger("live-streaming", 0);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 0);
        options.setInteger("prefer-format", 2);
        welcome_video.setAVOptions(options);
    }
}
