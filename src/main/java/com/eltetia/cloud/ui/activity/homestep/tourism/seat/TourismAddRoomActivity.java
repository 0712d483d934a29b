/*
 * Collects a seating area's name, head-count limits, photos and an optional recorded video,
 * uploads the local media one file at a time, then posts the room with the storage keys the
 * uploads return. Saving runs a chain: uploadvideo sends the video's cover image, uploadVideoFile
 * sends the video, upLoadFile sends each photo in urlList in turn, and the last step calls
 * addSeatRoom. Each step swaps a local path for its key or drops it from the list, so after a
 * failed step a new save resumes from the unfinished upload. The recording screen hands the video
 * path back through a broadcast, and the pager shows whatever urlList holds.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TRoomBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.imagesetting.MediaRecodeActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.ChatTextureView;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加包间 或 散桌
 * */
public class TourismAddRoomActivity extends BaseActivity implements View.OnClickListener {

    private ImageView addCoverImage; // 添加封面对象
    private TextView addCoverTv; // 添加封面提示
    private ImageView changeCover; // 更换封面
    private EditText rooNameTv; // 包间名称
    private EditText mostTv; // 最多容纳人数
    private EditText leastTv; // 最少起订人数
    ImageView videoAddBtn; // 添加视频
    RelativeLayout videoParentView; //视频页
    ImageView videoDeleteBtn; //删除
    TextView videotext; //视频提示
    ViewPager viewPager; //图片列表
    private ChatTextureView videoView; //视频播放对象
    /**
     * Read from the launching intent and sent unchanged with the room.
     */
    private String kitchenId;
    /**
     * Local thumbnail path until its upload replaces it with a key; null while the thumbnail is
     * still being made or after the video is deleted.
     */
    String videoImagePath; //视频封面地址
    /**
     * Local path from the recording broadcast, replaced by the upload key once the video is sent.
     */
    String videoUrl; //视频地址
    /**
     * Photo keys joined by commas as upLoadFile appends them; starting empty lets the first key go
     * in with no leading comma.
     */
    String imageUrl = "";
    /**
     * When non-null, initView switches to edit titles and fills the form through showRoomInfo.
     */
    private TRoomBean seatRoomBean;
    MyPagerAdapter myPagerAdapter;
    /**
     * 0 means a private room and any other value an open table; it picks the title and labels and
     * is sent with the room.
     */
    private int bookedType; //是否为散桌
    /**
     * Taken from the intent and forwarded unchanged.
     */
    int type;
    /**
     * Local photo paths waiting to upload; upLoadFile removes the head after each success, so the
     * pager shrinks as photos go up.
     */
    ArrayList<String> urlList = new ArrayList<>(); // 图片地址
    /**
     * Receiver for the recorded-video action, released in onDestroy.
     */
    SupportActivity.BaseBroadCase baseBroadCase;
    /**
     * addSeatRoom does nothing unless this is set, and only upLoadFile sets it once every photo is
     * sent, so a room is posted only at the end of the upload chain.
     */
    boolean coverTag; //是否上传封面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_add_room);
        baseBroadCase = registerBroadcas(new String[]{"licheng.broadcast.action.vedio"});
        initView();
    }

    private void initView() {
        // Missing extras default to 0, so an absent bookedType means a private room.
        bookedType = getIntent().getIntExtra("bookedType", 0);
        kitchenId = getIntent().getStringExtra("kitchenId");
        type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView titleText = findViewById(R.id.hometitle_name);
        addCoverImage = findViewById(R.id.action_up_img);
        addCoverImage.setOnClickListener(this);
        changeCover = findViewById(R.id.iv_camera);
        changeCover.setOnClickListener(this);
        addCoverTv = findViewById(R.id.action_up_text);
        rooNameTv = findViewById(R.id.room_name);
        mostTv = findViewById(R.id.most_num);
        leastTv = findViewById(R.id.least_num);
        if (bookedType == 0) { //包间
            if (seatRoomBean != null) { //有信息
                titleText.setText("修改包间");
                showRoomInfo();
            } else { //无信息
                titleText.setText("添加包间");
            }
        } else { //散桌
            // Only the add branch for open tables relabels the name hint and the three field
            // captions.
            if (seatRoomBean == null) { //无信息
                titleText.setText("添加散桌");
                TextView start_1 = findViewById(R.id.start_01);
                rooNameTv.setHint("请填散桌间名称");
                start_1.setText("散桌名称");

                TextView start_2 = findViewById(R.id.start_02);
                start_2.setText("散桌人数");

                TextView start_3 = findViewById(R.id.start_03);
                start_3.setText("散桌最少起订人数");

            } else {
                titleText.setText("修改散桌");
                showRoomInfo();
            }
        }
        viewPager = findViewById(R.id.pager_join_action);
        myPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);
        videoView = findViewById(R.id.iv_add_video);
        videotext = findViewById(R.id.action_up_vidtext);
        videoAddBtn = findViewById(R.id.action_up_video);
        videoAddBtn.setOnClickListener(this);
        videoParentView = findViewById(R.id.vidoe_rela);
        videoDeleteBtn = findViewById(R.id.video_img_dele); //视频删除
        videoDeleteBtn.setOnClickListener(this);
    }

    /**
     * Checks the form and posts it, returning without any message when a check fails.
     */
    public void addSeatRoom() {
       if (!coverTag)
           return;
        int mostNum;
        int leastNum;
        // An empty or non-numeric count field throws NumberFormatException and ends the submission
        // here.
        try {
            mostNum = Integer.parseInt(mostTv.getText().toString());
            leastNum = Integer.parseInt(leastTv.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        String roomName = rooNameTv.getText().toString();
        // A zero or negative count or an empty name also stops the submission.
        if (mostNum <= 0 || leastNum <= 0 || roomName.length() == 0)
            return;
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("kitchenId", kitchenId);
            object.put("imgUrl", imageUrl);
            object.put("elegantName", roomName);
            object.put("leastNumber", leastNum);
            object.put("mostNumber", mostNum);
            object.put("bookedType", bookedType);
            // org.json drops a key whose value is null, so with no video both video fields are
            // left out of the request.
            object.put("videoUrl", videoUrl);
            object.put("videoCoverUrl", videoImagePath);
            object.put("type", type);

            // bookedType 0 包间 其他 散桌
        } catch (JSONException e) {
            e.printStackTrace();
        }
      // Status 0 shows a toast, returns result code 100 to the caller and closes; any other status
      // leaves the screen open with no message.
      new TourismPresenter().addHotelTourismRoom(object, new BaseCallBack<BaseResponse>() {
          @Override
          public void onSuccess(BaseResponse model) {
              super.onSuccess(model);
              if (model.getStatusCode() == 0) {
                  ToastUtil.showToast("添加成功");
                  setResult(100);
                  finish();
              }
          }
      });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(baseBroadCase);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.action_up_img: // 图片封面
                // Opens a picker for up to 9 photos; its result comes back under request code 201.
                intent = new Intent(this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", 9);
                startActivityForResult(intent, 201);
                break;
            case R.id.tv_edit:
              // Save order is video cover, then video, then images. Without a video, or once the
              // video is uploaded (videoUrl then holds its key), only the images are uploaded.
              if (videoUrl != null && new File(videoUrl).exists())
                  uploadvideo();
              else
                  upLoadFile();
                break;
            case R.id.iv_camera: //更换图片
                // Passes the current photo list for editing; the edited list returns under request
                // code 3000.
                intent = new Intent(this, PictureAddActivity.class);
                intent.putStringArrayListExtra("loadimgList", urlList);
                intent.putExtra("picturetype", 1);
                intent.putExtra("picturetitle", "订座");
                startActivityForResult(intent, 3000);
                break;
            case R.id.action_up_video: // 视频上传
                // Started without a result because the recorded video arrives through the
                // broadcast handled in onReceived.
                intent = new Intent(this, MediaRecodeActivity.class);
                startActivity(intent);
                break;
            case R.id.video_img_dele: //删除视频
                // Stops the preview and restores the add prompt; clearing both paths makes the
                // next save skip the video steps.
                videoView.stop();
                videotext.setVisibility(View.VISIBLE);
                videoAddBtn.setVisibility(View.VISIBLE);
                videoParentView.setVisibility(View.GONE);
                videoUrl = null;
                videoImagePath = null;
                break;
        }
    }

    /**
     * Copies an existing room into the form. The stored photo string is split on commas, so "a,b"
     * becomes two pager pages.
     */
    private void showRoomInfo() {
        rooNameTv.setText(seatRoomBean.getElegantName());
        mostTv.setText(seatRoomBean.getMostNumber() + "");
        leastTv.setText(seatRoomBean.getLeastNumber() + "");
        videoUrl = seatRoomBean.getVideoUrl();
        videoImagePath = seatRoomBean.getVideoCoverUrl();
        imageUrl = seatRoomBean.getImgUrl();
        if (imageUrl != null) {
            String[] imgList = imageUrl.split(",");
            urlList.addAll(Arrays.asList(imgList));
            myPagerAdapter.notifyDataSetChanged();
            addCoverImage.setVisibility(View.GONE);
            addCoverTv.setVisibility(View.GONE);
            changeCover.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Uploads the first photo and, on success, calls itself for the next, so photos go one at a
     * time in list order.
     */
    public void upLoadFile() {
        // With no images left to upload, the room is submitted with the keys already kept.
        if (urlList.size() == 0) {
            hideLoadingView();
            coverTag = true;
            addSeatRoom();
            return;
        }
        String localUrl = urlList.get(0);
        showLoadingView("上传中,请稍后");
        FileHttpHelper.getInstance().upLoadFile(localUrl, "image/kitchen", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String key) {
                // Removing the uploaded head is what moves the recursion on and ends it once the
                // list is empty.
                urlList.remove(0);
                myPagerAdapter.notifyDataSetChanged();
                // A comma goes in only while photos remain: with keys k1, k2 and k3, two photos
                // are still left after k1 and one after k2, and none after k3, giving "k1,k2,k3".
                imageUrl = imageUrl + key;
                if (urlList.size() != 0) // 继续
                    imageUrl += ",";
                upLoadFile();
            }
            @Override
            public void onFail() {
                // A failure stops the chain; photos already sent are out of urlList and their keys
                // stay in imageUrl, so a new save continues with the rest.
                hideLoadingView();
            }
            @Override
            public void progress(String key, double percent) {

            }
        });
    }

    /**
     * First step of the save chain when a local video exists.
     */
    private void uploadvideo() {
        // A null path means the thumbnail callback has not fired yet, so the save is refused until
        // it has.
        if (videoImagePath == null) {
            ToastUtil.showToast("视频封面处理中,请稍后");
            return;
        }
        // Once the cover is uploaded (videoImagePath then holds its key), only the video is.
        if (!new File(videoImagePath).exists()) {
            uploadVideoFile();
            return;
        }
        showLoadingView("视频封面上传中");
        FileHttpHelper.getInstance().upLoadFile(videoImagePath, "image/kitchen", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String key) {
                // Storing the key in place of the path makes the next save's file check fail, so a
                // retry skips straight to the video upload.
                videoImagePath = key;
                uploadVideoFile();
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

    private void uploadVideoFile() {
        showLoadingView("上传视频中");
        // videoUrl is still the local path here; success replaces it with the key and moves on to
        // the photos.
        FileHttpHelper.getInstance().upLoadFile(videoUrl, "video/kitchen", ".mp4", new QiniuInterface() {
            @Override
            public void onSuccess(String key) {
                videoUrl = key;
                upLoadFile();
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
        if (requestCode == 201 && data != null) {
            // A picked set replaces the current list rather than adding to it.
            urlList.clear();
            urlList.addAll(data.getStringArrayListExtra("IMAGE_URL"));
            // The cover placeholder is swapped for the change button only when at least one photo
            // was picked.
            if (urlList != null && urlList.size() > 0) {
                myPagerAdapter.notifyDataSetChanged();
                addCoverImage.setVisibility(View.GONE);
                addCoverTv.setVisibility(View.GONE);
                changeCover.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 3000 && data != null) { //更换图片返回
            // The edited list from the change screen replaces urlList; the placeholder views are
            // left as they are.
            urlList.clear();
            urlList.addAll(data.getStringArrayListExtra("imgurl"));
            myPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "licheng.broadcast.action.vedio": //录制视频
                // Local path of the new recording, held until the save chain uploads it.
                videoUrl = intent.getStringExtra("VIDEO_URL");
                // The thumbnail is set in a callback, so videoImagePath stays empty until it fires.
                videoImagePath = null;
                MediaUtils.getImageForVideo(videoUrl, new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(String file) {
                        videoImagePath = file;
                    }
                });
                // Hides the add prompt and shows the preview with its delete button.
                videotext.setVisibility(View.GONE);
                videoAddBtn.setVisibility(View.GONE);
                videoParentView.setVisibility(View.VISIBLE);
                File videoFile = new File(videoUrl);
                videoView.playVideo(videoFile.getAbsolutePath());

                // 监听视频播放准备完毕，视频播放时会调用这个方法
                videoView.setPreparedListener(new ChatTextureView.PreparedListener() {
                    @Override
                    public void OnPreparedListener(MediaPlayer mp) {
                        mp.setVolume(0, 0);// 静音播放
                        mp.start();
                    }
                });
                videoView.setCompletionListener(new ChatTextureView.CompletionListener() {
                    @Override
                    public void OnCompletionListener(MediaPlayer mp) {
                        // Restarting on completion loops the silent preview.
                        mp.start();
                    }
                });
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //播放视频
                        // Opens a full view of the video path held at the time of the tap.
                        new ImgScanHelper(TourismAddRoomActivity.this, videoUrl).show();
                    }
                });
                break;
        }
    }

    /**
     * Shows each entry of urlList as a centre-cropped image loaded by Glide, building a fresh
     * ImageView per page.
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(TourismAddRoomActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getApplicationContext()).load(urlList.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be rebuilt on notifyDataSetChanged, which is needed because
            // upLoadFile and the result handlers remove or replace entries and cached pages would
            // otherwise show stale images.
            return POSITION_NONE;
        }
    }


}
