/*
 * Collects the details of a scenic spot, uploads its chosen images and an optional video with its
 * cover through FileHttpHelper, then sends everything as one JSON object through TourismPresenter.
 * Form values come from child activities (image picker on request 100, video picker on 200, map
 * location on 300), time dialogs, a level popup, a flow layout of type tags and an area picker
 * that sets pro, city and district. addTourism validates the form and calls uploadNext, which
 * chains the uploads through their callbacks: images into resultImge, then the video and cover
 * into videoResult, then conmit. A successful response opens a dialog whose two buttons each start
 * another activity and finish this one.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.CoverGetActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.ScheduleTimeDialog;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismAddActivty extends BaseActivity implements View.OnClickListener {
    EditText nameTv;
    TextView coverTv, videoTv;
    TextView adressTv, levelTv;
    TextView commitTv;
    TextView startTime, endTime;
    EditText tipsTv;
    EditText infoTv;
    TextView adrssTv2;

    /**
     * Area label built by the area picker, or the placeholder when the pick is incomplete or
     * cancelled; it stays null until the picker is confirmed or cancelled once.
     */
    String address;
    /**
     * Local paths of the chosen images, replaced by the result of request 100 and sent to the
     * picker as an extra when it is opened again.
     */
    private ArrayList<String> loadimgList;

    FlowLayout flowLayout;
    CommonOptionPopupWindow popupWindow;
    /**
     * Selected type labels in the order they were tapped; conmit joins them in this order, and
     * addTourism requires one to three of them.
     */
    List<String> types;
    String[] tourismType = {"湖泊风景区", "山岳风景区", "森林风景区", "山水风景区", "海滨风景区", "休闲疗养避暑胜地", "宗教寺庙名胜区", "革命纪念地", "公园", "博物馆", "其他"};
    String[] tourismLevel = {"无级别", "A级风景区", "2A级风景区", "3A级风景区", "4A级风景区", "5A级风景区"};
    /**
     * Index into tourismLevel chosen in the level popup and sent unchanged as "levels"; -1 means
     * nothing is chosen and blocks submission.
     */
    int levels = -1;

    /**
     * Coordinates start from the launching intent (0 when absent), are overwritten by the result
     * of request 300, and are sent as "lat" and "lon".
     */
    private double mLongitude;
    private double mLatitude;
    int index = 0;
    /**
     * Local video path and cover image path from request 300's sibling request 200; a null or
     * empty videoUrl makes the video stage optional and skipped.
     */
    String videoUrl, videoCoverUrl;
    /**
     * Message 0 restarts the image upload chain from the first image in loadimgList without a key
     * in resultImge.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                commitFile();
            }
        }
    };

    /**
     * Upload keys in the same order as loadimgList, so the key at position n belongs to the path
     * at position n; its size is the cursor of the image upload chain.
     */
    List<String> resultImge = new ArrayList<>();
    /**
     * Holds the video key at position 0 and the cover key at position 1 once both uploads succeed.
     */
    List<String> videoResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_add_activty);
        init();
    }

    /**
     * The coordinates are read before CookHousePresenter resolves the address label, so that label
     * reflects the location passed in at launch.
     */
    private void init() {
        types = new ArrayList<>();
        loadimgList = new ArrayList<>();
        mLongitude = getIntent().getDoubleExtra("longitude", 0);
        mLatitude = getIntent().getDoubleExtra("latitude", 0);
        ((TextView) findViewById(R.id.hometitle_name)).setText("景区入驻");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        nameTv = findViewById(R.id.tourism_name);
        adressTv = findViewById(R.id.tourism_adress);
        adressTv.setOnClickListener(this);
        adrssTv2 = findViewById(R.id.tourism_adress_2);
        adrssTv2.setOnClickListener(this);
        coverTv = findViewById(R.id.tourism_cover);
        coverTv.setOnClickListener(this);
        videoTv = findViewById(R.id.video_tv);
        videoTv.setOnClickListener(this);

        startTime = findViewById(R.id.start_time_tv);
        startTime.setOnClickListener(this);
        endTime = findViewById(R.id.end_time_tv);
        endTime.setOnClickListener(this);
        levelTv = findViewById(R.id.level_tv);
        levelTv.setOnClickListener(this);
        tipsTv = findViewById(R.id.tourism_tips);
        infoTv = findViewById(R.id.tourism_infos);
        commitTv = findViewById(R.id.commit_btn);
        // Gives the submit button a rounded background with a 5dp corner radius.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dp2px(this, 5));
        drawable.setColor(Color.parseColor("#f7a880"));
        commitTv.setBackground(drawable);
        commitTv.setClickable(true);
        commitTv.setOnClickListener(this);
        new CookHousePresenter().getAdress(mLatitude, mLongitude, adressTv);
        flowLayout = findViewById(R.id.view_01);
        addItem();
    }

    /**
     * Adds one tag view per entry of tourismType to the flow layout; a view's tag "1" means
     * unselected and "2" selected, and a tap toggles both its look and its label's presence in
     * types.
     */
    public void addItem() {
        for (int i = 0; i < tourismType.length; i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.lawyer_selector_item, null);
            textView.setTextColor(ContextCompat.getColor(this, R.color.black));
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Left and bottom margins are raw pixels, while top and right pass through px2dp.
            params.setMargins(20, DisplayUtils.px2dp(this, 20), DisplayUtils.px2dp(this, 20), 20);
            textView.setLayoutParams(params);
            textView.setText(tourismType[i]);
            textView.setTag("1");
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            flowLayout.addView(textView);
            // The loop index is copied into a final local so the click listener can use it.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting appends the label; deselecting removes it by value, which takes
                    // out exactly that entry because each label appears once in tourismType.
                    // Tapping one tag twice leaves types as it was.
                    if (textView.getTag().equals("1")) {
                        types.add(tourismType[finalI]);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                        textView.setTag("2");
                    } else {
                        textView.setTag("1");
                        types.remove(tourismType[finalI]);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                    }
                }
            });
        }
    }

    /**
     * Dispatches clicks; the request codes 100, 200 and 300 used here are the ones
     * onActivityResult switches on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.commit_btn:
                addTourism();
                break;
            case R.id.tourism_adress:
                Intent intent = new Intent(this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                startActivityForResult(intent, 300);
                break;
            case R.id.tourism_adress_2:
                AddressPopu();
                break;
            case R.id.level_tv:
                showpictreOpeionPop();
                break;
            case R.id.end_time_tv:
                // The callback builds the text from hour and minute and ignores timeStr, so
                // opening and closing times are written in the same form.
                ScheduleTimeDialog endDialog = new ScheduleTimeDialog(TourismAddActivty.this, "关闭时间", new ScheduleTimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int hour, int minute, String timeStr) {
                        endTime.setText(NumberUtil.format(hour) + ":" + NumberUtil.format(minute));
                    }
                });
                break;
            case R.id.start_time_tv:
                ScheduleTimeDialog scheduleTimeDialog = new ScheduleTimeDialog(TourismAddActivty.this, "开放时间", new ScheduleTimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int hour, int minute, String timeStr) {
                        startTime.setText(NumberUtil.format(hour) + ":" + NumberUtil.format(minute));
                    }
                });
                break;
            case R.id.tourism_cover:
                Intent intent1 = new Intent(this, PictureAddActivity.class);
                // The current selection goes to the picker so it starts from what was chosen
                // before.
                intent1.putStringArrayListExtra("loadimgList", loadimgList);
                intent1.putExtra("picturetype", 1);
                intent1.putExtra("picturetitle", "景区图片");
                startActivityForResult(intent1, 100);
                break;
            case R.id.video_tv:
                Intent intent2 = new Intent(this, CoverGetActivity.class);
                intent2.putExtra("title_name", "景区视频");
                intent2.putExtra("check_type", 1);
                startActivityForResult(intent2, 200);
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns, so no upload
     * starts unless every check passes. The video is not checked, so it is optional.
     */
    public void addTourism() {
        if (TextUtils.isEmpty(nameTv.getText().toString())) {
            ToastUtil.showToast("请填写景区名称");
            return;
        }
        // An empty label or the placeholder left by the area picker fails this check.
        if (TextUtils.isEmpty(adrssTv2.getText()) || "请选择".equals(address)) {
            ToastUtil.showToast("请选择地区");
            return;
        }
        if (loadimgList.size() == 0) {
            ToastUtil.showToast("请选择景区图片");
            return;
        }
        // Empty time labels mean the corresponding dialog has not produced a time yet.
        if (TextUtils.isEmpty(startTime.getText().toString())) {
            ToastUtil.showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime.getText().toString())) {
            ToastUtil.showToast("请选择关闭时间");
            return;
        }
        if (levels < 0) {
            ToastUtil.showToast("请选择景区级别");
            return;
        }
        // The type count must lie in 1..3: with four tags selected this check passes and the next
        // one rejects.
        if (types.size() < 1) {
            ToastUtil.showToast("您至少选择一个景区类型");
            return;
        }
        if (types.size() > 3) {
            ToastUtil.showToast("景区类型最多选择3个");
            return;
        }
        if (TextUtils.isEmpty(tipsTv.getText())) {
            ToastUtil.showToast("请输入景区贴士");
            return;
        }
        if (TextUtils.isEmpty(infoTv.getText())) {
            ToastUtil.showToast("请输入景区简介");
            return;
        }
        // resultImge keeps keys from an earlier attempt, so only images without a key are
        // uploaded again.
        uploadNext();
    }

    /**
     * Picks the next stage from the current state. With three images and one key already in
     * resultImge it uploads the image at position 1; with three keys and no video it submits; with
     * three keys and a video it starts the video upload.
     */
    private void uploadNext() {
        if (resultImge.size() < loadimgList.size()) {
            commitFile();
        } else if (videoUrl == null || videoUrl.length() == 0) {
            conmit();
        } else {
            commitFile2();
        }
    }

    /**
     * Uploads the image at position resultImge.size() under "image/travel" with a ".jpg" suffix;
     * callers reach it only while fewer keys than paths exist.
     */
    private void commitFile() {
        showLoadingView("图片上传中");
        FileHttpHelper.getInstance().upLoadFile(loadimgList.get(resultImge.size()), "image/travel", ".jpg",
                new QiniuInterface() {
                    @Override
                    public void onSuccess(String key) {
                        resultImge.add(key);
                        hideLoadingView();
                        // Each success appends the key of the next path in loadimgList to
                        // resultImge. Its size therefore marks the next image to upload, and the
                        // recursion ends when every image has a key.
                        uploadNext();
                    }

                    @Override
                    public void progress(String key, double percent) {

                    }

                    // A failure leaves resultImge unchanged, so the next submit resumes from the
                    // same image instead of uploading earlier ones again.
                    @Override
                    public void onFail() {
                        hideLoadingView();
                        ToastUtil.showToast("上传失败，请重试");
                    }
                });
    }


    /**
     * Clearing videoResult first means a retry after a failed video or cover upload starts from an
     * empty list, keeping the video key at 0 and the cover key at 1.
     */
    private void commitFile2() {
        videoResult.clear();
        showLoadingView("视频上传中");
        FileHttpHelper.getInstance().upLoadFile(videoUrl, "video/travel", ".mp4",
                new QiniuInterface() {
                    @Override
                    public void onSuccess(String key) {
                        videoResult.add(key);
                        // The cover upload starts only after the video key is stored, which fixes
                        // the order of the two keys.
                        commitFile3();
                    }

                    @Override
                    public void progress(String key, double percent) {

                    }

                    @Override
                    public void onFail() {
                        hideLoadingView();
                        ToastUtil.showToast("上传失败，请重试");
                    }
                });
    }

    /**
     * Uploads the cover image under "image/travel" and, on success, submits the form.
     */
    private void commitFile3() {
        showLoadingView("图片上传中");
        FileHttpHelper.getInstance().upLoadFile(videoCoverUrl, "image/travel", ".jpg",
                new QiniuInterface() {
                    @Override
                    public void onSuccess(String key) {
                        videoResult.add(key);
                        hideLoadingView();
                        conmit();
                    }

                    @Override
                    public void progress(String key, double percent) {

                    }

                    @Override
                    public void onFail() {
                        hideLoadingView();
                        ToastUtil.showToast("上传失败，请重试");
                    }
                });
    }


    /**
     * Joins types and image keys into comma lists by prefixing every item with a comma and
     * dropping the first character: ["A","B"] gives ",A,B" and then "A,B". Reached from
     * addTourism, both lists are non-empty, because types has at least one entry and uploadNext
     * submits only when resultImge holds at least as many keys as there are image paths, which is
     * at least one.
     */
    private void conmit() {
        String type = "", images = "";
        for (String t : types) {
            type += "," + t;
        }
        type = type.substring(1);
        for (String im : resultImge) {
            images += "," + im;
        }
        images = images.substring(1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("openTime", startTime.getText().toString());
            jsonObject.put("closeTime", endTime.getText().toString());
            jsonObject.put("scenicSpotName", nameTv.getText().toString());
            jsonObject.put("picture", images);
            jsonObject.put("lat", mLatitude);
            jsonObject.put("lon", mLongitude);
            jsonObject.put("tips", tipsTv.getText().toString());
            // When the chain went through commitFile3, the list holds the video key then the cover
            // key, so positions 0 and 1 are read.
            if (videoResult.size() != 0){
                jsonObject.put("videoUrl", videoResult.get(0));
                jsonObject.put("videoCoverUrl", videoResult.get(1));
            }
            jsonObject.put("content", infoTv.getText().toString());
            jsonObject.put("type", type);
            jsonObject.put("levels", levels);
            // These are -1 unless the area picker was confirmed.
            jsonObject.put("province", pro);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            // The phone field is the four-letter text "null", not a JSON null.
            jsonObject.put("phone", "null");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new TourismPresenter().addScenicSpot(jsonObject, new BaseCallBack<BaseResponse<IsPublishBean>>() {
            @Override
            public void onSuccess(BaseResponse<IsPublishBean> model) {
                super.onSuccess(model);
                // Only status code 0 opens the result dialog; the returned info id is turned into
                // a string for the next screen.
                if (model.getStatusCode() == 0) {
                    initDialog(model.getData().getInfoId()+"");

                }
            }
        });
    }

    /**
     * Area codes from the area picker; -1 means no area is picked, and cancelling the picker
     * resets all three to -1.
     */
    public int pro = -1;
    public int city = -1;
    public int district = -1;


    /**
     * 地址选择器
     */
    private void AddressPopu() {
        // A new picker is built on each call, so no selection carries over between openings.
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());

        area.initAddressPopu();
        area.setUpViews("");
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // Confirming copies the three codes first, then builds the label from the picker's
                // address text.
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                //判断地址格式
                address = area.getStrAddres();
                // For any pro of 1 or more, a city of 0 gives the placeholder and any other city
                // gives the formatted address; a pro below 1 gives the placeholder. With pro 1 and
                // city 0 the label shows the placeholder and addTourism rejects the form.
                if (pro > 1) {
                    if (city == 0) {
                        address = "请选择";
                    } else {
                        address = Common.formatCityString(address);
                    }
                } else if (pro == 1) {
                    if (city == 0) {
                        address = "请选择";
                    } else {
                        address = Common.formatCityString(address);
                    }
                } else {
                    address = "请选择";
                }
                adrssTv2.setText(address);
            }
        });
        // Cancelling clears the codes and sets the placeholder, so addTourism rejects the area
        // until the picker is confirmed again.
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                pro = -1;
                city = -1;
                district = -1;
                address = "请选择";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                adrssTv2.setText(address);
            }
        });
    }

    /**
     * The popup is built on first use and reused later; the tapped index is stored in levels and
     * its label shown in levelTv.
     */
    public void showpictreOpeionPop() {
        if (popupWindow == null) {
            popupWindow = new CommonOptionPopupWindow(this);
            popupWindow.setOptionNames(tourismLevel);
            popupWindow.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {

                @Override
                public void onOptionClick(int index) {
                    levels = index;
                    levelTv.setText(tourismLevel[index]);
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.show(getWindow().getDecorView());
    }

    /**
     * Builds the post-submit dialog with a left button that opens TourismImageActivity with the
     * new id as "infoId" and a right button that opens TourismManageActivity; both close this
     * activity.
     */
    private void initDialog(String id) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_seat_item2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        TextView leftBtn = view.findViewById(R.id.left_btn);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dp2px(this, 25));
        drawable.setStroke(1, Color.parseColor("#686868"));
        leftBtn.setBackground(drawable);
        leftBtn.setText("立即开业");
        TextView rightBtn = view.findViewById(R.id.right_btn);
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(DisplayUtils.dp2px(this, 25));
        drawable1.setColor(Color.parseColor("#f7a880"));
        rightBtn.setBackground(drawable1);
        rightBtn.setText("管理");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(TourismAddActivty.this, TourismImageActivity.class);
                intent.putExtra("infoId", id);
                startActivity(intent);
                finish();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(TourismAddActivty.this, TourismManageActivity.class));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Results without an intent return early, so a picker that closes without data leaves the form
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        switch (requestCode) {
            case 100:
                if (resultCode == PictureAddActivity.IMGADD_BACK) {
                    // Old keys are dropped because they match the previous paths by position and
                    // would otherwise be matched to the new images.
                    resultImge.clear();
                    loadimgList = data.getStringArrayListExtra("imgurl");
                    if (loadimgList != null && loadimgList.size() != 0) {
                        coverTv.setText("已选择");
                    }
                }
                break;
            case 200:
                // No result code is checked here; both paths are overwritten even when the extras
                // are missing.
                videoUrl = data.getStringExtra("videoimage_url");
                videoCoverUrl = data.getStringExtra("image_url");
                if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                    videoTv.setText("已选择");
                }
                break;
            case 300:
                String str = data.getExtras().getString("latLng");
                String[] list = str.split("@");
                if (list.length > 1) {
                    adressTv.setText(list[1]);
                }
                if (list.length > 2) {
                    mLatitude = Double.parseDouble(list[2]);
                }
                if (list.length > 3) {
                    mLongitude = Double.parseDouble(list[3]);
                }
                break;
        }
    }
}
