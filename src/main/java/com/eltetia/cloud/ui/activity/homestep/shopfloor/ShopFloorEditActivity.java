/*
 * Lets the user edit an existing shop-floor record passed in as a serialized ShopFloorInfo,
 * prefilling the form from it. The cover image and video are picked on other screens and come back
 * through broadcasts handled in onReceived, which store local paths. On confirm, commtFile
 * validates the text fields and uploads any file that is not already remote. A main-thread Handler
 * counts three completion messages per round before editFloor posts the merged JSON through
 * ShopFloorPresenter. The submitting flag, the counter and the failure flag are shared by
 * commtFile, the upload callbacks and the Handler.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopFloorEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 carries picked image paths and index 1 a recorded video with its cover; onReceived
     * matches on these indexes.
     */
    String[] action = {"licheng.broadcast.action.image", "com.fast.licheng.cloud.video_upload_result"};

    private EditText nameTv;
    private EditText userNameTv;
    private TextView floorNameTv;
    private TextView coverTv;
    private TextView videoTv;
    private EditText adressTv;
    TextView adressTv2;
    private EditText infoTv;
    private TextView description_num;
    private TextView userType;
    private EditText phoneNum;

    /**
     * Area codes are seeded from the record, replaced by the picker, and set to -1 when the picker
     * is cancelled.
     */
    int province, city, district;
    ShopFloorInfo getInfo;

    SupportActivity.BaseBroadCase aCase;
    String headUrl;  //上传封面的地址
    String headWebUrl; //上传到七牛后展示的封面地址的名字；

    String coverUrl;  //上传视频封面的地址；
    String coverWebUrl;

    String videoUrl; //上传视频的地址
    String videoWebUrl;//上传视频到七牛后的视频名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_floor_edit);
        // The receiver is kept in aCase so that onDestroy can unregister it.
        aCase = registerBroadcas(action);
        init();
    }

    private void init() {
        // Requires extras holding a ShopFloorInfo under key "ShopFloorInfo"; the prefill and the
        // id fields sent by editFloor all read from it.
        getInfo = (ShopFloorInfo) getIntent().getExtras().getSerializable("ShopFloorInfo");
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("基本信息");
        nameTv = (EditText) findViewById(R.id.name_tv);
        userNameTv = (EditText) findViewById(R.id.user_name_tv);
        floorNameTv = (TextView) findViewById(R.id.floor_name);
        coverTv = (TextView) findViewById(R.id.cover_tv);
        videoTv = (TextView) findViewById(R.id.video_tv);
        adressTv = (EditText) findViewById(R.id.adress_name);
        adressTv2 = (TextView) findViewById(R.id.adress_name2);
        adressTv2.setOnClickListener(this);
        infoTv = (EditText) findViewById(R.id.et_description);
        phoneNum = (EditText) findViewById(R.id.phone_num_tv);
        coverTv.setOnClickListener(this);
        videoTv.setOnClickListener(this);

        description_num = (TextView) findViewById(R.id.description_num);
        int size = 140;
        infoTv.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a 30-character description gives 140 - 30 and shows 110; the
                // watcher only reports the count and does not cut the text.
                int canInput = size - s.length();
                description_num.setText("还可以输入" + canInput + "字");

            }
        });
        nameTv.setText(getInfo.getVillageName());
        userNameTv.setText(getInfo.getShopKeeper());
        floorNameTv.setText(getInfo.getShopName());

        adressTv.setText(getInfo.getAddress());
        // This runs after the watcher is attached, so the counter already reflects the loaded
        // description.
        infoTv.setText(getInfo.getContent());
        // An existing cover URL becomes headUrl, and commtFile reuses it without uploading when it
        // contains floorShop.
        if (!TextUtils.isEmpty(getInfo.getShopHead())) {
            coverTv.setText("已设置");
            headUrl = getInfo.getShopHead();
        }
        // The video pair is loaded only when a cover URL exists, so a record with a video but no
        // cover starts with videoUrl null.
        if (!TextUtils.isEmpty(getInfo.getVideoCoverUrl())) {
            videoTv.setText("已设置");
            videoUrl = getInfo.getVideoUrl();
            coverUrl = getInfo.getVideoCoverUrl();
        }
        province = getInfo.getProvince();
        city = getInfo.getCity();
        district = getInfo.getDistrict();

        adressTv2.setText(Common.formatNumToAddress2(province, city, district));
        userType = (TextView) findViewById(R.id.user_type_tv);
        // A null or empty community name is shown as 个人; otherwise the name itself is shown.
        if (getInfo.getCommunityName() == null || getInfo.getCommunityName().length() == 0) {
            userType.setText("个人");
        } else {
            userType.setText(getInfo.getCommunityName());
        }
        phoneNum.setText(getInfo.getTelephone());
    }

    /**
     * Needs headWebUrl, videoWebUrl and coverWebUrl from commtFile; the Handler calls it only
     * after a round's third message, so they are set by then.
     */
    public void editFloor() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", getInfo.getId());
            object.put("userId", getInfo.getUserId());
            // Shop name, user id, coordinates and the village flag are copied from the original
            // record, so the floor name view is never read back.
            object.put("shopName", getInfo.getShopName());
            object.put("villageName", nameTv.getText().toString());
            // With org.json, putting a null value removes the key, so a record without a cover or
            // video omits these keys.
            object.put("shopHead", headWebUrl);
            object.put("shopKeeper", userNameTv.getText().toString());
            object.put("videoUrl", videoWebUrl);
            object.put("videoCoverUrl", coverWebUrl);
            object.put("content", infoTv.getText().toString());
            object.put("address", adressTv.getText().toString());
            object.put("villageOnly", getInfo.getVillageOnly());
            object.put("lat", getInfo.getLat());
            object.put("lon", getInfo.getLon());
            object.put("province", province);
            object.put("city", city);
            object.put("district", district);
            object.put("telephone", phoneNum.getText().toString());

            // Community fields are sent whenever the name is non-null, including an empty name
            // that the screen shows as personal.
            if (getInfo.getCommunityName() != null) {
                object.put("identity", getInfo.getIdentity());
                object.put("communityId", getInfo.getCommunityId());
                object.put("communityName", getInfo.getCommunityName());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorPresenter().changeShopFloor(object, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 gives feedback here, and the screen stays open either way.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("修改成功");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.adress_name2:
                AddressPopu();
                break;
            case R.id.tv_comfirm:
                commtFile();
                break;
            case R.id.cover_tv:
                // Requests a single picture; this class picks up the chosen path in onReceived
                // from the action[0] broadcast.
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", 1);
                startActivityForResult(intent, 123);
                break;
            case R.id.video_tv:
                // onReceived takes videoUrl and coverUrl from the action[1] broadcast.
                GotoOtherHouseHelper.goRecordActivity(this);
                break;
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Only the first IMAGE_URL entry is used, matching the one-picture request; a new local
        // path replaces a remote one, so the next submit uploads it.
        if (intent.getAction().equals(action[0])) {
            headUrl = intent.getStringArrayListExtra("IMAGE_URL").get(0);
            coverTv.setText("已设置");
        } else if (intent.getAction().equals(action[1])) {
            videoUrl = intent.getStringExtra("KEY_URL");
            coverUrl = intent.getStringExtra("KEY_IMG_URL");
            videoTv.setText("已设置");
        }
    }

    /**
     * Checks village name, address and description in that order, stopping with a toast at the
     * first one that is empty.
     */
    private void commtFile() {
        if (TextUtils.isEmpty(nameTv.getText())) {
            ToastUtil.showToast("请填写楼店名称");
            return;
        }

        if (TextUtils.isEmpty(adressTv.getText())) {
            ToastUtil.showToast("请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(infoTv.getText())) {
            ToastUtil.showToast("请填写简介");
            return;
        }
        // Repeat taps are ignored until the Handler clears the flag after the round's third
        // message.
        if (submitting) {
            return;
        }
        submitting = true;
        // The cover branch posts one message and the video branch two, so a round yields three
        // once every upload reports back. A null path, or one containing floorShop, is reused and
        // posts its message at once.
        if (headUrl != null && !headUrl.contains("floorShop")) {
            // The generated name contains floorShop, so a URL built from it passes this check
            // later and is not uploaded again.
            headWebUrl = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
            getDetailImages(headUrl, headWebUrl);
        } else {
            headWebUrl = headUrl;
            handler.sendEmptyMessage(0);
        }
        // Cover and video are decided together from videoUrl alone; a new recording starts two
        // uploads, and an unchanged one posts two messages immediately.
        if (videoUrl != null && !videoUrl.contains("floorShop")) {
            coverWebUrl = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
            videoWebUrl = "video/floorShop" + FileHttpHelper.getInstance().getFileName(".mp4");
            getDetailImages(coverUrl, coverWebUrl);
            getDetailImages(videoUrl, videoWebUrl);
        } else {
            videoWebUrl = videoUrl;
            coverWebUrl = coverUrl;
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(0);

        }


    }

    //请求服务器上传图片

    /**
     * @param file     本地图片路径
     * @param webFile  七牛的图片展示名字
     */

    public void getDetailImages(String file, String webFile) {
        // Upload callbacks only post Handler messages, so the counting runs on the thread that
        // created the Handler.
        FileHttpHelper.getInstance().upLoadFile(file, webFile, new QiniuInterface() {
            @Override
            public void onSuccess(final String fileName) {
                // Every finished upload advances the counter; a failed one posts what == 1.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail() {
                // A failure still counts toward the three, so the round ends and shows a failure
                // toast instead of saving.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void progress(String key, double percent) {
            }

        });

    }


    // Counts finished parts (cover, video cover, video); submits once all three are done
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The counter is shared across submits: the third message resets it to 0 and sends the
            // edit. Confirm is ignored until all three of the current round arrive.
            index++;
            if (msg.what == 1) {
                uploadFailed = true;
            }
            if (index > 2) {
                index = 0;
                submitting = false;
                if (uploadFailed) {
                    uploadFailed = false;
                    ToastUtil.showToast("上传失败");
                } else {
                    // Only a round with no failed part calls editFloor, so names of files that
                    // failed in that round are never sent.
                    editFloor();
                }
            }

        }
    };
    /**
     * Counts messages in the current round; it is 0 between rounds.
     */
    int index;
    /**
     * True from a validated confirm until that round's third message.
     */
    boolean submitting;
    /**
     * Set by any failed upload in the round and cleared when the round ends.
     */
    boolean uploadFailed;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(aCase);
    }

    /**
     * Opens the area picker; confirm stores the picked codes and label, and cancel clears them.
     */
    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");

        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // Raw picker codes; the label is chosen from these before Common.formatNum
                // rewrites them.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                String cityStr = null;
                String strAddres = area.getStrAddres();

                // Both branches act the same: a positive province with a nonzero city shows the
                // formatted city string, a zero city shows 请选择, and a province of 0 or below
                // always shows 请选择.
                if (province > 1) {
                    if (city == 0)
                        cityStr = "请选择";
                    else
                        cityStr = Common.formatCityString(strAddres);
                } else if (province == 1) {
                    if (city == 0)
                        cityStr = "请选择";
                    else
                        cityStr = Common.formatCityString(strAddres);
                } else
                    cityStr = "请选择";

                // The normalized codes returned here are the ones editFloor sends.
                int[] is = Common.formatNum(province, city, district);
                province = is[0];
                city = is[1];
                district = is[2];
                adressTv2.setText(cityStr);
            }
        });

        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // -1 marks no selection and is sent unchanged by editFloor if the user then saves.
                province = -1;
                city = -1;
                district = -1;
                adressTv2.setText("请选择");
            }
        });
    }
}
