/*
 * Collects a recorded video, song name, singer, birthday and region for a television-show entry,
 * then uploads the cover and video and submits them through CloudVideoPresenter. Tapping the add
 * area or the camera icon opens the recorder, and UpVideoBR receives a broadcast that fills
 * videoPath, vedioImagePath and duration and starts looping playback. The region popup writes pro,
 * city and district, which stay -1 until a region is confirmed. On submit the fields are checked
 * in a fixed order, then the cover and the video are uploaded one after the other. Only after both
 * uploads succeed is the JSON built and sent, and addcloudInterface then hides the progress layout
 * and closes the screen.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.record.RecordActivity2;
import com.eltetia.cloud.ui.presenter.CloudVideoPresenter;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.json.JSONException;
import org.json.JSONObject;

public class TvJoinActionActivity extends BaseActivity implements View.OnClickListener, CloudVideoContract.joincloudView {

    private LinearLayout action_uplinear;
    private ImageView back_img, iv_camera, iv_img;


    private EditText songname_edit, songer_text;


    private TextView age_edit;
    private TextView area_text;
    private TextView btn_actionjoin;
    LinearLayout ProgressBar_ll;
    private String songName;
    private String singer;
    private String address = "北京";
    /**
     * The value -1 means "not selected", and submit refuses to continue while any of the three is
     * -1. The confirm handler turns the popup's values into zero-based indexes before storing them
     * here.
     */
    private int pro = -1;
    private int city = -1;
    private int district = -1;
    private UpVideoBR ucActivieBR;
    private PLVideoTextureView upvideo_view;
    private String videoPath;
    /**
     * Parsed from the recorded video in UpVideoBR and carried unchanged through uploadImg into the
     * request body.
     */
    private int duration;
    private String vedioImagePath;
    private CloudVideoPresenter addcloudPre;
    private TextView tv_notice_tip;
    ProgressBar pb_notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvjoin);
        // Created before the views so that this activity, as the joincloudView, is ready for the
        // addcloudInterface callback.
        addcloudPre = new CloudVideoPresenter(this);
        // Registered here and unregistered in onDestroy, so video results can only arrive while
        // this screen exists.
        initReceiver();
        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        action_uplinear = findViewById(R.id.action_uplinear);
        action_uplinear.setOnClickListener(this);

        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        iv_img = findViewById(R.id.iv_img);
        songname_edit = findViewById(R.id.songname_edit);
        songer_text = findViewById(R.id.songer_text);

        age_edit = findViewById(R.id.age_edit);
        age_edit.setOnClickListener(this);
        area_text = findViewById(R.id.area_text);
        area_text.setOnClickListener(this);

        ProgressBar_ll = findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = findViewById(R.id.tv_notice_tip);
        pb_notice = findViewById(R.id.pb_notice);

        btn_actionjoin = findViewById(R.id.btn_actionjoin);
        btn_actionjoin.setOnClickListener(this);

        upvideo_view = findViewById(R.id.upvideo_view);
        // Looping keeps the preview replaying the recorded clip until the user records again or
        // leaves.
        upvideo_view.setLooping(true);
        upvideo_view.setDisplayAspectRatio(2);
    }

    /**
     * Builds the request body from the form fields and the two uploaded file names; selectionType
     * is always 0. The birthday is the text the date dialog wrote into age_edit. If a put throws,
     * the stack trace is printed and the partly filled object is still sent.
     */
    private void addCloudAction(String videoPath, String vedioImagePath,int duration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("selectionType", 0);
            jsonObject.put("province", pro);
            jsonObject.put("city", city);
            jsonObject.put("district", district);

            jsonObject.put("singer", singer);
            jsonObject.put("songName", songName);
            jsonObject.put("duration", duration);

            jsonObject.put("videoUrl", videoPath);
            jsonObject.put("videoCover", vedioImagePath);
            jsonObject.put("birthday", age_edit.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发布活动-----" + jsonObject);
        addcloudPre.addCloudTv(jsonObject);
    }

    /**
     * The uploads are chained: the video upload starts only inside the cover's success callback,
     * so addCloudAction receives both uploaded names together. When the cover path is null,
     * nothing is uploaded and no request is sent.
     */
    private void uploadImg(String upvideocover, final String upvideoPath, final int videoduration) {
        if (upvideocover != null) {
            FileHttpHelper.getInstance().upLoadFile(upvideocover, "image/activity", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(final String covervideoimg) {

                    // The covervideoimg parameter is final so that this nested callback can pass
                    // it on to addCloudAction.
                    FileHttpHelper.getInstance().upLoadFile(upvideoPath, "video/activity", ".mp4", new QiniuInterface() {
                        @Override
                        public void onSuccess(String fileName) {
                            addCloudAction(fileName, covervideoimg,videoduration);
                        }

                        @Override
                        public void onFail() {
                            // A failure in either step hides the progress layout and shows a
                            // toast, and no request is sent.
                            ProgressBar_ll.setVisibility(View.GONE);
                            ToastUtil.showToast("视频上传失败");
                        }

                        @Override
                        public void progress(String key, double percent) {

                        }
                    });
                }

                @Override
                public void onFail() {
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast("封面上传失败");
                }

                @Override
                public void progress(String key, double percent) {

                }
            });
        }


    }


    /**
     * The action string must match the one in the switch in UpVideoBR and the one the sender uses;
     * any other action is ignored.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        ucActivieBR = new UpVideoBR();
        // Registered as not exported, so only broadcasts sent from within this app reach it.
        ContextCompat.registerReceiver(this, ucActivieBR, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private class UpVideoBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context en, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    // Both paths come from the broadcast extras. Either one may be null if the
                    // sender left it out.
                    videoPath = intent.getStringExtra("KEY_URL");
                    vedioImagePath = intent.getStringExtra("KEY_IMG_URL");
                    // The duration text returned by MediaUtils is parsed as an int, so a
                    // non-numeric result throws NumberFormatException inside the receiver.
                    duration = Integer.parseInt(MediaUtils.getTimeFromVideo2(videoPath));
                    // Hides the empty "add video" area and shows the camera icon and the preview
                    // instead. A later tap on the icon records again and replaces these fields.
                    action_uplinear.setVisibility(View.GONE);
                    iv_camera.setVisibility(View.VISIBLE);
                    upvideo_view.setVisibility(View.VISIBLE);
                    upvideo_view.setVideoPath(videoPath);
                    upvideo_view.start();
                    break;
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initReceiver. Without this call the receiver would outlive
        // the activity.
        unregisterReceiver(ucActivieBR);
        upvideo_view.stopPlayback();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
                // Stops the preview so it does not keep playing while the activity finishes.
                upvideo_view.stopPlayback();
                break;
            case R.id.action_uplinear:
            case R.id.iv_camera:
                // The preview is stopped before the recorder opens so the two do not play at the
                // same time.
                upvideo_view.stopPlayback();
                RecordActivity2.startOrdByTime(TvJoinActionActivity.this, 600000);

                break;
            case R.id.age_edit:
                new BirthDayCheckDialog(TvJoinActionActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        // The date is stored as year, month and day joined by "-". The month
                        // arrives as moth and is passed to DateFormatUtils.formatStr unchanged.
                        age_edit.setText(String.valueOf(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day)));
                    }
                });
                break;
            case R.id.area_text:
                AddressPopu();
                break;
            case R.id.btn_actionjoin:
                // The checks run top to bottom and only the first failure shows its toast. A song
                // name or singer of exactly 50 characters is accepted; 51 is rejected. songName
                // and singer are stored only after their own checks pass.
                if (videoPath == null || videoPath.length() == 0) {
                    ToastUtil.showToast("请添加视频");
                } else if (songname_edit.getText().length() == 0) {
                    ToastUtil.showToast("歌名不能为空");
                } else if (songname_edit.getText().length() > 50) {
                    ToastUtil.showToast("歌名最长50个字");
                } else {
                    songName = songname_edit.getText().toString();
                    if (songer_text.getText().length() == 0) {
                        ToastUtil.showToast("演唱者不能为空");
                    } else if (songer_text.getText().length() > 50) {
                        ToastUtil.showToast("演唱者最长50个字");
                    } else {
                        singer = songer_text.getText().toString();
                        if (age_edit.getText().length() == 0) {
                            ToastUtil.showToast("年龄不能为空");
                        } else if (pro == -1) {
                            ToastUtil.showToast("请选择省");
                        } else if (city == -1) {
                            ToastUtil.showToast("请选择市");
                        } else if (district == -1) {
                            ToastUtil.showToast("请选择县级地区");
                        } else {

                            if (videoPath == null) {
                                ToastUtil.showToast("请上传视频");
                            } else {
                                // The progress layout becomes visible here. It is hidden again by
                                // an upload failure callback or by addcloudInterface.
                                uploadImg(vedioImagePath,videoPath,duration);
                                ProgressBar_ll.setVisibility(View.VISIBLE);
                                pb_notice.setIndeterminate(false);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }


    }

    /**
     * Shows the region picker and dims the window to alpha 0.4 while it is open. Confirm, cancel
     * and dismiss each restore alpha 1.
     */
    private void AddressPopu() {

        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array gives the anonymous listeners a flag they can change, because
        // captured locals must be effectively final.
        final boolean[] confirmed = {false};

        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // The flag is set before the popup is dismissed, so the dismiss listener sees it
                // as true.
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // For these provinces the selected city index is used as the district
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro = pro - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    pro = pro - 1;
                    city = city - 1;
                    district = district - 1;
                }
                // The label shows the popup's address string after Common.formatCityString has
                // processed it.
                address = area.getStrAddres();
                area_text.setText(Common.formatCityString(area.getStrAddres()));
                System.out.println("--------address--2---" + pro + "-" + city + "-" + district);
            }
        });

        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel clears the region back to -1, so submit will ask for a province again.
                // The label shows a fixed "不限" text.
                pro = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) address = address.substring(0, address.length() - 1);
                area_text.setText(address);
                System.out.println("--------address-----" + pro + "-" + city + "-" + district);
            }
        });

        // Applies the same mapping as confirm, only after confirm: closing the popup without a
        // button leaves the region as it was.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // After a cancel the flag stays false, so this return keeps the -1 values the
                // cancel handler set from being overwritten by the popup's selection.
                if (!confirmed[0]) {
                    return;
                }
                // The values are read again from the popup's raw indexes rather than from the
                // fields, so running this after the confirm handler gives the same result and does
                // not shift them twice.
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro = pro - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    pro = pro - 1;
                    city = city - 1;
                    district = district - 1;
                }
            }
        });
    }

    /**
     * Called through the joincloudView contract. It hides the progress layout shown at submit and
     * closes the screen.
     */
    @Override
    public void addcloudInterface() {
        ProgressBar_ll.setVisibility(View.GONE);
        finish();
    }
}
