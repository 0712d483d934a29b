/*
 * Collects shop details for a map place and submits them. The place (PoiInfo) comes from the
 * launching intent and can be picked again through ShopFloorCreateActivity. The cover image and
 * the optional video paths come back as broadcasts handled in onReceived. On submit, addFoloor
 * validates the form and starts the uploads, and each upload reports to the handler. When there is
 * no video, two messages are posted directly instead, so the handler always counts three before it
 * builds the JSON request for ShopFloorPresenter; on status 0 it moves on to
 * ShopFloorTestPayActivity.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.login.RegistorDealActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 完善店铺信息
 */

public class ShopFloorInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView step1;
    TextView tv01, tv02, tv03;
    EditText floopName, floopdesc, adressDetail,phoneNumBer,storeUserTv;
    TextView descNumber, coverTv, videoTv,adressTv,adressTv2;
    String adressString;
    /**
     * Broadcast actions this screen listens for: index 0 delivers the chosen cover image, and
     * index 1 delivers the compressed video with its cover frame. onReceived compares incoming
     * actions against these same entries.
     */
    String[] action = new String[]{"licheng.broadcast.action.image", "com.fast.licheng.cloud.video_upload_result"};
    SupportActivity.BaseBroadCase broadCase;
    PoiInfo poiInfo;
    /**
     * Local file paths filled by onReceived. coverUrl must be set before submitting, and videoUrl
     * stays null when no video was recorded.
     */
    String coverUrl, videoUrl, videoCoverUrl;
    /**
     * Remote keys built in addFoloor as "image/floorShop" plus a generated file name. The two
     * video keys stay null when there is no video.
     */
    String coverUrlWeb, videoCoverUrlWeb, videoUrlWeb;
    String name, desc;
    /**
     * Region codes set by the area picker. They start at 0, become -1 when the picker is
     * cancelled, and pass through Common.formatNum before they are sent.
     */
    int province, city, district;
    LatLng latLng;

    TextView userTypeTv;

    String user_type;

    ImageView dealImg;
    /**
     * Agreement checkbox state, checked at start. The agreement image toggles it, and addFoloor
     * checks it first.
     */
    boolean isAgreen = true;//是否同意协议



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_floor_info);
        // Registered before initView so that broadcasts from the pickers are received. The
        // returned receiver is kept so onDestroy can unregister it.
        broadCase = registerBroadcas(action);
        initView();
    }

    public void initView() {

        user_type=getIntent().getStringExtra("user_type");//自己在社区的身份

        // The launching intent must carry a "PoiInfo" extra. Its location seeds latLng and its
        // name fills the address label.
        poiInfo = getIntent().getExtras().getParcelable("PoiInfo");
        latLng = poiInfo.getLocation();


        step1 = (ImageView) findViewById(R.id.step_01);
        tv01 = (TextView) findViewById(R.id.tv_01);
        tv02 = (TextView) findViewById(R.id.tv_02);
        tv02.setTextColor(ContextCompat.getColor(this, R.color.info_text_color));
        tv03 = (TextView) findViewById(R.id.tv_03);
        tv03.setTextColor(ContextCompat.getColor(this, R.color.info_text_color));

        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("完善店铺信息");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.commit_btn).setOnClickListener(this);
        findViewById(R.id.adress_view).setOnClickListener(this);//商户地址

        floopName = (EditText) findViewById(R.id.et_ch_name);
        adressDetail = (EditText) findViewById(R.id.adress_detail_tv);
        descNumber = (TextView) findViewById(R.id.tv_has_num);
        floopdesc = (EditText) findViewById(R.id.et_description);
        floopdesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining-characters hint against a limit of 140: a 12-character description
                // shows 128. The count is not clamped here.
                int num = 140 - s.length();
                descNumber.setText("还可以输入" + num + "个字");
            }
        });

        coverTv = (TextView) findViewById(R.id.cook_house_cover);
        videoTv = (TextView) findViewById(R.id.cook_house_video);
        adressTv = (TextView) findViewById(R.id.tv_address);

        coverTv.setOnClickListener(this);
        videoTv.setOnClickListener(this);

        adressTv.setText(poiInfo.getName());

        findViewById(R.id.content_btn).setOnClickListener(this);

        dealImg = findViewById(R.id.regist_phone_agreen_im);
        dealImg.setOnClickListener(this);

        userTypeTv=(TextView)findViewById(R.id.user_type_tv);
        userTypeTv.setText(user_type);

        storeUserTv=(EditText)findViewById(R.id.store_user_name_tv);
        // The shop keeper name is prefilled from the stored home profile and stays editable; its
        // current text is what gets sent.
        storeUserTv.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName());
        phoneNumBer=(EditText)findViewById(R.id.store_phone_tv);

        adressTv2=(TextView)findViewById(R.id.adress_tv);
        adressTv2.setOnClickListener(this);//地址2
    }

    /***
     * @Description 添加店铺
     */
    private void addFoloor() {
        // Checks run in a fixed order and stop at the first failure with a toast, so each tap
        // shows at most one message.
        if (!isAgreen) {
            ToastUtil.showToast("云家园电子商务网站用户协议，并勾选");
            return;
        }
        name = floopName.getText().toString();
        if (name.equals("") || name.length() == 0) {
            ToastUtil.showToast("填写店铺名称");
            return;
        }

        desc = floopdesc.getText().toString();
        if (desc == null || desc.length() == 0) {
            ToastUtil.showToast("请填写简介");
            return;
        }
        if (coverUrl == null || coverUrl.equals("")) {
            ToastUtil.showToast("请选择封面");
            return;
        }
        if (adressDetail.getText() == null || adressDetail.getText().length() == 0) {
            ToastUtil.showToast("请填写详细地址");
            return;
        }
        if (phoneNumBer.getText().length()==0){
            ToastUtil.showToast("请输入联系电话");
            return;
        }

        // The loading view stays up until the handler has counted three messages.
        showLoadingView("封面上传中");


        coverUrlWeb = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
        getDetailImages(coverUrl, coverUrlWeb);
        // Without a video, two success messages are posted directly so the count still reaches
        // three. The cover upload plus these two take index to 1, 2 and 3 in arrival order, and
        // then the request is sent.
        if (videoUrl != null) {//有视频时
            videoCoverUrlWeb = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".jpg");
            videoUrlWeb = "image/floorShop" + FileHttpHelper.getInstance().getFileName(".mp4");
            getDetailImages(videoCoverUrl, videoCoverUrlWeb);
            getDetailImages(videoUrl, videoUrlWeb);
        } else {
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.adress_view:
                // Opens place selection again, centred on the current latLng. The result comes
                // back with request code 300 and is handled in onActivityResult.
                Intent intent = new Intent(this, ShopFloorCreateActivity.class);
                intent.putExtra("selector_info", 1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlon", latLng);
                intent.putExtras(bundle);
                startActivityForResult(intent, 300);
                break;
            case R.id.commit_btn:
                addFoloor();
                break;
            case R.id.cook_house_cover:
                Intent intent1 = new Intent(this, ActivityJBAddImg.class);
                intent1.putExtra("picture_size", 1);//传入选择图片的数量
                // onActivityResult handles only request 300. The chosen cover path arrives instead
                // through the action[0] broadcast in onReceived.
                startActivityForResult(intent1, 0x7b);
                break;
            case R.id.cook_house_video:
                GotoOtherHouseHelper.goRecordActivity(this);
                break;

            // Both ids share this toggle, which flips the agreement flag and swaps the checkbox
            // image to match.
            case R.id.regist_phone_agreen_im:
            case R.id.regist_phone_agreen_view:
                if (isAgreen) {
                    dealImg.setImageResource(R.mipmap.zc_btn_001);
                    isAgreen = false;
                } else {
                    isAgreen = true;
                    dealImg.setImageResource(R.mipmap.pub_zc_btn_007);
                }
                break;

            case R.id.content_btn:

                Intent intent_deal = new Intent(this, RegistorDealActivity.class);
                intent_deal.putExtra("index_title", "云家园电子商务网站用户协议");
                intent_deal.putExtra("index_postion", 1);
                startActivity(intent_deal);
                break;


            case R.id.adress_tv:

                AddressPopu();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without data, as when leaving the picker without choosing, keeps the current
        // place.
        if (data == null) return;

        if (requestCode == 300) {
            // Replacing poiInfo also changes the village uid and name sent with the shop, and the
            // UID passed on after success.
            poiInfo = data.getExtras().getParcelable("PoiInfo");
            poiInfo.getAddress();
            latLng = poiInfo.getLocation();
            adressTv.setText(poiInfo.getName());
        }

    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // The image broadcast carries a list, and only its first path is used, matching the single
        // picture requested.
        if (intent.getAction().equals(action[0])) {//封面图片选择返回的广播
            ArrayList<String> list = intent.getStringArrayListExtra("IMAGE_URL");
            coverUrl = list.get(0);
            coverTv.setText("已设置");
        } else if (intent.getAction().equals(action[1])) {//封面视频压缩发送过来的广播
            // The video path and its cover frame arrive together. Both are uploaded only when
            // videoUrl is non-null.
            videoUrl = intent.getStringExtra("KEY_URL");
            videoCoverUrl = intent.getStringExtra("KEY_IMG_URL");
            videoTv.setText("已设置");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadCase);
    }


    /**
     * Collects upload results on the main thread. index counts the messages, and uploadFailed
     * latches if any message carried what == 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            index++;
            if (msg.what == 1) {
                uploadFailed = true;
            }
            // Three messages mean every upload has reported, so the request is built only then.
            if (index > 2) {
                hideLoadingView();
                // On failure the counter is reset so the next submit can count to three again, and
                // nothing is sent.
                if (uploadFailed) {
                    uploadFailed = false;
                    index = 0;
                    ToastUtil.showToast("上传失败");
                    return;
                }
                JSONObject jsonObject = new JSONObject();

                // Region codes are normalized by Common.formatNum and written back to the fields
                // before they go into the JSON.
                int[] result = Common.formatNum(province, city, district);
                province = result[0];
                city = result[1];
                district = result[2];
                try {
                    jsonObject.put("shopName", name);

                    jsonObject.put("shopHead", coverUrlWeb);
                    // org.json's put with a null value removes the key, so without a video the
                    // three video fields are left out of the request.
                    jsonObject.put("videoUrl", videoUrlWeb);
                    jsonObject.put("videoCoverUrl", videoCoverUrlWeb);
                    jsonObject.put("content", desc);

                    jsonObject.put("shopKeeper",storeUserTv.getText().toString());
                    jsonObject.put("address", adressDetail.getText().toString());
                    jsonObject.put("lat", latLng.latitude);
                    jsonObject.put("lon", latLng.longitude);
                    jsonObject.put("province", province);
                    jsonObject.put("city", city);
                    jsonObject.put("district", district);
                    jsonObject.put("villageOnly", poiInfo.getUid());
                    jsonObject.put("villageName", poiInfo.getName());
                    jsonObject.put("telephone", phoneNumBer.getText().toString());

                    // Community fields from ChatglobalDef are added only when the launching intent
                    // supplied a user_type.
                    if (user_type!=null){

                        jsonObject.put("identity", ChatglobalDef.communityidentity);
                        jsonObject.put("communityId", ChatglobalDef.communityid);
                        jsonObject.put("communityName", ChatglobalDef.communityidName);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
                shopFloorPresenter.addShopFloor(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<OrderBackBean> model) {
                        super.onSuccess(model);
                        // Only status 0 moves on. The pay screen receives the place uid and
                        // user_type, and this screen closes.
                        if (model.getStatusCode() == 0) {
                            Intent intentBack = new Intent(ShopFloorInfoActivity.this, ShopFloorTestPayActivity.class);
                            intentBack.putExtra("UID", poiInfo.getUid());
                            intentBack.putExtra("user_type",user_type);
                            startActivity(intentBack);
                            finish();
                        }
                    }
                });
            }
        }
    };
    int index = 0;
    boolean uploadFailed;

    /**
     * Every finished upload counts toward the handler's total; a failed one posts what == 1.
     */
    public void getDetailImages(String url, final String webUrl) {
        // Uploads the local file under webUrl. Progress is ignored, and completion is reported
        // only through handler messages.
        FileHttpHelper.getInstance().upLoadFile(url, webUrl, new QiniuInterface() {
            @Override
            public void onSuccess(String date) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void progress(String key, double percent) {
            }
        });
    }


    /**
     * 省市区选择
     */
    private void AddressPopu() {

        // Builds the province, city and district popup. Confirm copies the selection into the
        // region fields and the label, while cancel resets them.
        final AreaSelectCommon area = new AreaSelectCommon(this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                String strAddres = area.getStrAddres();
                String addres = "请选择";
                // The label shows the formatted area string only when the province is 1 or more
                // and the city is non-zero. Otherwise it stays "请选择", though the codes are still
                // stored.
                if (province > 1) {
                    if (city != 0) {
                        addres = Common.formatCityString(strAddres);
                    }
                } else if (province == 1) {
                    if (city != 0) {
                        addres = Common.formatCityString(strAddres);
                    }
                }

                adressTv2.setText(addres);
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // Cancelling sets all three codes to -1 and puts the label back to "请选择".
                province=-1;
                city=-1;
                district=-1;
                adressTv2.setText("请选择");
            }
        });

    }
}
