/*
 * Lets the user add or edit a room or loose-table entry for a kitchen, with a name, the most and
 * least party size, photos and an optional video, and sends it through CookHousePresenter. A new
 * video arrives as a broadcast from the recording screen. Photos come back from picker screens
 * through onActivityResult into urlList, which the ViewPager shows. On submit, uploads run as a
 * chain of callbacks: the video cover, then the video, then each photo in turn. Only after the
 * last photo does the create or update call go out. videoUrl, videoImagePath, urlList and imageUrl
 * hold local paths before upload and storage keys after, and the chain reads and rewrites them in
 * place.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.eltetia.cloud.http.bean.SeatRoomBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.imagesetting.MediaRecodeActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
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
 * 添加包间
 */
public class SeatAddRoomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Plays the video muted and in a loop once one arrives by broadcast.
     */
    private ChatTextureView videoView;
    TextView videotext;
    ImageView videoAddBtn;
    RelativeLayout videoParentView;

    private ImageView addCoverImage, changeCover;
    private TextView addCoverTv;
    private EditText rooNameTv, mostTv, leastTv;
    /**
     * Null when adding, set from the "seatRoomBean" extra when editing. This choice picks the
     * title, the submit path and whether addSeatRoom or changeSeatRoom runs.
     */
    private SeatRoomBean seatRoomBean;
    /**
     * A value of 0 uses the room titles and any other value the loose-table titles. It is sent to
     * the server only by addSeatRoom.
     */
    private int bookedType;
    /**
     * Holds a local file path after a recording broadcast, the storage key after uploadvideo
     * succeeds, or the bean's value when editing. It is null when there is no video or it was
     * deleted.
     */
    String videoUrl;
    /**
     * Cover frame for the video, following the same path-then-key life as videoUrl. It is null
     * while the frame is still being extracted.
     */
    String videoImagePath;
    private String kitchenId;
    /**
     * Starts empty. Once every image is uploaded it is set to the keys joined with commas, so keys
     * k1, k2, k3 give "k1,k2,k3".
     */
    String imageUrl = "";
    /**
     * Photos in display order, a mix of local paths and uploaded keys that begin with
     * "image/kitchen". That prefix is how upLoadFile and the pager tell the two apart.
     */
    ArrayList<String> urlList = new ArrayList<>();
    ViewPager viewPager;
    /**
     * Receiver returned by registerBroadcas in onCreate and released in onDestroy.
     */
    SupportActivity.BaseBroadCase baseBroadCase;
    MyPagerAdapter myPagerAdapter;
    /**
     * Set only by upLoadFile once every photo is a key. addSeatRoom does nothing while it is
     * false, so a create cannot go out with local paths in imageUrl.
     */
    boolean coverTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_add_room);
        // A finished recording comes back as this broadcast, which onReceived handles.
        baseBroadCase = registerBroadcas(new String[]{"licheng.broadcast.action.vedio"});
        initView();
    }

    private void initView() {
        // A missing extra defaults to 0, the room mode.
        bookedType = getIntent().getIntExtra("bookedType", 0);
        kitchenId = getIntent().getStringExtra("kitchenId");
        TextView finishTv = findViewById(R.id.tv_edit);
        finishTv.setOnClickListener(this);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView titleTv = findViewById(R.id.hometitle_name);

        addCoverImage = findViewById(R.id.action_up_img);
        addCoverImage.setOnClickListener(this);

        changeCover = findViewById(R.id.iv_camera);
        changeCover.setOnClickListener(this);

        addCoverTv = findViewById(R.id.action_up_text);
        rooNameTv = findViewById(R.id.room_name);

        mostTv = findViewById(R.id.most_num);

        leastTv = findViewById(R.id.least_num);

        viewPager = findViewById(R.id.pager_join_action);
        myPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);


        videoView = (ChatTextureView) findViewById(R.id.iv_add_video);
        videotext = findViewById(R.id.action_up_vidtext);
        videoAddBtn = findViewById(R.id.action_up_video);
        videoAddBtn.setOnClickListener(this);

        videoParentView = findViewById(R.id.vidoe_rela);
        videoDeleteBtn = findViewById(R.id.video_img_dele);
        videoDeleteBtn.setOnClickListener(this);
        // Present only when editing. getExtras() is dereferenced directly, so the launching intent
        // is expected to carry an extras bundle.
        seatRoomBean = (SeatRoomBean) getIntent().getExtras().getSerializable("seatRoomBean");
        if (bookedType == 0) {
            if (seatRoomBean != null) {
                titleTv.setText("修改包间");
                showRoomInfo();
            } else {
                titleTv.setText("添加包间");
            }
        } else {
            if (seatRoomBean != null) {
                titleTv.setText("修改散桌");
                showRoomInfo();
            } else {
                titleTv.setText("添加散桌");
                // Field captions are relabelled only for a new loose table; editing one keeps the
                // layout's captions.
                TextView start01 = findViewById(R.id.start_01);
                rooNameTv.setHint("请填散桌间名称");
                start01.setText("散桌名称");
                TextView start02 = findViewById(R.id.start_02);
                start02.setText("散桌人数");
                TextView start03 = findViewById(R.id.start_03);
                start03.setText("散桌最少起订人数");
            }
        }
    }

    /**
     * Fills the form from seatRoomBean. imgUrl is split on commas, so "k1,k2" becomes two pager
     * entries that already count as uploaded, and the add-photo prompt gives way to the
     * change-photo button. The video fields are loaded, but no player is started for them.
     */
    private void showRoomInfo() {
        rooNameTv.setText(seatRoomBean.getElegantName());
        mostTv.setText(seatRoomBean.getMostNumber() + "");
        leastTv.setText(seatRoomBean.getLeastNumber() + "");
        videoUrl = seatRoomBean.getVideoUrl();
        videoImagePath = seatRoomBean.getVideoCoverUrl();
        imageUrl = seatRoomBean.getImgUrl();
        if (imageUrl != null) {
            String[] imgArry = imageUrl.split(",");
            urlList.addAll(Arrays.asList(imgArry));
            myPagerAdapter.notifyDataSetChanged();
            addCoverImage.setVisibility(View.GONE);
            addCoverTv.setVisibility(View.GONE);
            changeCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Create path, reached from the image upload chain. Empty or non-numeric counts are read as
     * zero. Zero or negative counts and an empty name return without sending anything.
     */
    public void addSeatRoom() {
        if (!coverTag) {
            return;
        }
        int mostNum = parseCount(mostTv);
        int leastNum = parseCount(leastTv);
        String elegantName = rooNameTv.getText().toString();
        if (mostNum <= 0 || leastNum <= 0) {
            return;
        }
        if (elegantName.length() == 0) {
            return;
        }
        // Unlike changeSeatRoom, this request carries kitchenId and bookedType along with the
        // current imageUrl and video keys.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("userId", SharedPreferencesControl.getInstance().getUserId());
            paramJson.put("kitchenId", kitchenId);
            paramJson.put("imgUrl", imageUrl);
            paramJson.put("elegantName", elegantName);
            paramJson.put("leastNumber", leastNum);
            paramJson.put("mostNumber", mostNum);
            paramJson.put("bookedType", bookedType);
            paramJson.put("videoUrl", videoUrl);
            paramJson.put("videoCoverUrl", videoImagePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only statusCode 0 returns result 100 and closes the screen. Any other status leaves the
        // form open with no message.
        new CookHousePresenter().addPrivateRoom(paramJson, new BaseCallBack<BaseResponse>() {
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

    /**
     * Reads a count field: "12" gives 12, while "" or "abc" give 0, which the callers' <= 0 checks
     * then reject.
     */
    private int parseCount(EditText countTv) {
        try {
            return Integer.parseInt(countTv.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Update path, called from the submit button when nothing needs uploading or from upLoadFile
     * after uploads. It makes the same checks as addSeatRoom but has no coverTag gate. When called
     * directly, imageUrl still holds the bean's value from showRoomInfo.
     */
    public void changeSeatRoom() {
        int mostNum = parseCount(mostTv);
        int leastNum = parseCount(leastTv);
        String elegantName = rooNameTv.getText().toString();
        if (mostNum <= 0 || leastNum <= 0) {
            return;
        }
        if (elegantName.length() == 0) {
            return;
        }
        JSONObject paramJson = new JSONObject();
        try {
            // The record is identified by the bean's id and userId, not by the signed-in user.
            paramJson.put("userId", seatRoomBean.getUserId());
            paramJson.put("id", seatRoomBean.getId());
            paramJson.put("imgUrl", imageUrl);
            paramJson.put("elegantName", elegantName);
            paramJson.put("leastNumber", leastNum);
            paramJson.put("videoUrl", videoUrl);
            paramJson.put("videoCoverUrl", videoImagePath);
            paramJson.put("mostNumber", mostNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CookHousePresenter cookHousePresenter = new CookHousePresenter();
        cookHousePresenter.changePrivateRoom(paramJson, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("修改成功");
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

    ImageView videoDeleteBtn;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_edit:
                if (seatRoomBean == null) {
                    // New entry: with a video, uploadvideo runs first and chains into upLoadFile;
                    // otherwise only photos are uploaded. In both cases the create call goes out
                    // from upLoadFile.
                    if (videoUrl != null) {
                        uploadvideo();
                    } else {
                        upLoadFile();
                    }
                } else {
                    // This compares text. A new recording arriving by broadcast counts as a change,
                    // and a deleted video has nothing to upload.
                    if (videoUrl != null && !videoUrl.equals(seatRoomBean.getVideoUrl())) {
                        uploadvideo();
                    } else if (!TextUtils.join(",", urlList).equals(seatRoomBean.getImgUrl())) {
                        upLoadFile();
                    } else {
                        // Nothing to upload, so imageUrl still holds the bean's value.
                        changeSeatRoom();
                    }
                }
                break;
            case R.id.action_up_img://添加封面
                Intent intent = new Intent(SeatAddRoomActivity.this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", 9);
                // Request 201. The picker's result replaces the whole list in onActivityResult.
                startActivityForResult(intent, 201);
                break;
            case R.id.iv_camera://修改封面图片
                // Passes the current list for editing. Request 3000 brings back the edited list.
                Intent intent1 = new Intent(SeatAddRoomActivity.this, PictureAddActivity.class);
                intent1.putStringArrayListExtra("loadimgList", urlList);
                intent1.putExtra("picturetype", 1);
                intent1.putExtra("picturetitle", "订座");
                startActivityForResult(intent1, 3000);
                break;
            case R.id.video_img_dele://删除视频
                videoView.stop();
                videotext.setVisibility(View.VISIBLE);
                videoAddBtn.setVisibility(View.VISIBLE);
                videoParentView.setVisibility(View.GONE);
                // Clearing both makes the next submit skip the video upload. Both keys are then
                // left out of the request, since JSONObject.put with a null value removes the key.
                videoUrl = null;
                videoImagePath = null;
                break;
            case R.id.action_up_video://添加视频
                Intent intent2 = new Intent(SeatAddRoomActivity.this, MediaRecodeActivity.class);
                // Started without a result. The recording comes back through the broadcast handled
                // in onReceived.
                startActivity(intent2);
                break;
        }
    }

    /**
     * Uploads one image at a time, the first entry of urlList that is not yet an uploaded key. Each
     * success replaces that entry with its key and recurses. When every entry is a key, the keys
     * are joined into imageUrl and the room is submitted.
     */
    public void upLoadFile() {
        // Entries beginning with "image/kitchen" are taken as uploaded keys. Example: [key,
        // /a.jpg, /b.jpg] stops at index 1. After /a.jpg succeeds, the next call stops at 2, and
        // the call after that finds none and submits.
        int uploadIndex = 0;
        while (uploadIndex < urlList.size() && urlList.get(uploadIndex).startsWith("image/kitchen")) {
            uploadIndex++;
        }
        if (uploadIndex == urlList.size()) {
            imageUrl = TextUtils.join(",", urlList);
            hideLoadingView();
            // Opens the addSeatRoom gate just before the call.
            coverTag = true;
            if (seatRoomBean == null) {
                addSeatRoom();
            } else {
                changeSeatRoom();
            }
            return;
        }
        final int index = uploadIndex;
        final String filePath = urlList.get(index);
        // The loading view stays up across the recursive calls. It is hidden only on completion or
        // failure.
        showLoadingView("上传中,请稍后");
        FileHttpHelper
                .getInstance()
                .upLoadFile(filePath, "image/kitchen",
                        ".jpg", new QiniuInterface() {

                            @Override
                            public void onSuccess(final String fileKey) {
                                // Replacing the entry with its key before recursing is what moves
                                // the chain on to the next local path.
                                urlList.set(index, fileKey);
                                myPagerAdapter.notifyDataSetChanged();
                                upLoadFile();

                            }

                            @Override
                            public void onFail() {
                                // On failure the remaining paths stay in urlList beside the keys
                                // already uploaded.
                                hideLoadingView();
                            }

                            @Override
                            public void progress(String key, double percent) {

                            }
                        });
    }

    /**
     * Uploads the cover frame, then the video, rewriting each field with its key, then hands on to
     * upLoadFile for the photos. If the frame is still being extracted, it only shows a toast, and
     * the user has to submit again.
     */
    private void uploadvideo() {
        if (videoImagePath == null) {
            ToastUtil.showToast("视频封面处理中,请稍后");
            return;
        }
        showLoadingView("视频封面上传中");
        FileHttpHelper
                .getInstance()
                .upLoadFile(videoImagePath, "image/kitchen",
                        ".jpg", new QiniuInterface() {

                            @Override
                            public void onSuccess(final String fileKey) {
                                // The cover key must be in place before upLoadFile submits,
                                // because the request reads videoImagePath.
                                videoImagePath = fileKey;
                                showLoadingView("上传视频中");
                                FileHttpHelper
                                        .getInstance()
                                        .upLoadFile(videoUrl, "video/kitchen",
                                                ".mp4", new QiniuInterface() {

                                                    @Override
                                                    public void onSuccess(final String fileKey) {
                                                        // Photos go next. upLoadFile submits once they are
                                                        // all keys, even when there are none to upload.
                                                        videoUrl = fileKey;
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
        // Picker result: the whole list is replaced. The add-photo prompt gives way to the change
        // button only when something was picked.
        if (requestCode == 201 && data != null) {
            urlList.clear();
            urlList.addAll(data.getStringArrayListExtra("IMAGE_URL"));
            if (urlList != null && urlList.size() > 0) {
                myPagerAdapter.notifyDataSetChanged();
                addCoverImage.setVisibility(View.GONE);
                addCoverTv.setVisibility(View.GONE);
                changeCover.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 3000 && data != null) {
            urlList.clear();
            urlList.addAll(data.getStringArrayListExtra("imgurl"));
            myPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        switch (intent.getAction()) {
            case "licheng.broadcast.action.vedio":
                videoUrl = intent.getStringExtra("VIDEO_URL");
                // The cover frame is extracted asynchronously. videoImagePath stays empty until
                // this callback fires.
                videoImagePath = null;
                MediaUtils.getImageForVideo(videoUrl, new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(String file) {
                        videoImagePath = file;
                    }
                });
                videotext.setVisibility(View.GONE);
                videoAddBtn.setVisibility(View.GONE);
                videoParentView.setVisibility(View.VISIBLE);
                File file = new File(videoUrl);
                videoView.playVideo(file.getAbsolutePath());
                // Muting at start and restarting on completion make the preview loop silently.
                videoView.setPreparedListener(new ChatTextureView.PreparedListener() {
                    @Override
                    public void OnPreparedListener(MediaPlayer mp) {
                        mp.setVolume(0, 0);
                        mp.start();
                    }
                });
                videoView.setCompletionListener(new ChatTextureView.CompletionListener() {
                    @Override
                    public void OnCompletionListener(MediaPlayer mp) {
                        mp.start();
                    }
                });
                // Reads videoUrl at click time, so after an upload it passes the key.
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ImgScanHelper(SeatAddRoomActivity.this, videoUrl).show();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Pages over urlList with one ImageView each. Keys are loaded from FileHttpHelper.qiniuHostUrl
     * plus the key, and local paths directly: "image/kitchen/x" becomes the host followed by that
     * key, while "/sdcard/x.jpg" is loaded as given.
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            ImageView imageView = new ImageView(SeatAddRoomActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (urlList.get(position).startsWith("image/kitchen")) {
                Glide.with(SeatAddRoomActivity.this)
                        .load(FileHttpHelper.qiniuHostUrl + urlList.get(position))
                        .into(imageView);
            } else {
                Glide.with(SeatAddRoomActivity.this)
                        .load(urlList.get(position))
                        .into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        // 销毁
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // view 和 instantiateItem 返回的是否是同一个对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
