/*
 * Collects a merchant's store details for reservations, fills them in from the user's existing
 * record when there is one, and submits them as a new record or an update. onCreate builds the
 * views and starts a one-shot location lookup while getMyCookhouseInfo fetches the record;
 * setToView fills the form and sets houseId. The confirm button then validates the form and
 * branches on houseId to creatCookhouse or changeCookhouse. Picker activities return media URLs
 * and an address through onActivityResult, keyed by request code. The type chips built by addItem
 * share the mCuisine list with loading, validation and submission.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChooseHealthyCardActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入驻厨房信息
 */
public class SeatCookHouseInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText cookHouseNameTv;
    private TextView localTv;
    private EditText contentTv;
    /**
     * Shows how many description characters remain; mTextWatcher rewrites it on every edit.
     */
    private TextView tempTv;
    private TextView commitBtn;
    private EditText descriptionTv;
    /**
     * Holds the minutes chosen in showSelectedTimePop, or the loaded startingTime, and its text is
     * sent as startingTime.
     */
    private TextView sendTimeTv;

    /**
     * Each of these shows "已设置" once its URL is set, and each opens ChooseHealthyCardActivity with
     * its own request code.
     */
    private TextView coverTv;
    private TextView videoTv;
    private TextView healthyTv;

    /**
     * 封面url
     */
    private String coverUrl;

    /**
     * 厨房或主页主原视频Url
     */
    private String videoUrl;

    /**
     * 视频封面
     */
    private String videoCoverUrl;

    /**
     * 营业执照图片
     */
    private String healthyUrl;

    /**
     * Selected type labels for the current merchant type. setToView loads them from the
     * comma-separated record, addItem prunes them to the shown row, and the submit methods join
     * them with commas.
     */
    private List<String> mCuisine;
    /**
     * Set by the first location fix, then replaced by setToView or by the address picker's result.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Once true, the location listener stops without overwriting the address or coordinates;
     * setToView and the request-300 result set it.
     */
    private boolean mAddressSet;
    /**
     * Zero means no record exists yet, so confirm creates one; any other value is sent as "id" in
     * an update.
     */
    private long houseId;
    /**
     * Set to the loaded record in setToView, which reads its fields from it.
     */
    CookhouseBean bean;
    private TextView contentTitlte;

    private EditText realName;
    private EditText phoneTv;
    private EditText foodPhoneTv;
    private View typeView;
    private TextView typeTitleTv;
    TextView userTypeTv;
    /**
     * The index into this array is merchantsType, and hintArrays and userTypesItems are indexed
     * the same way, so all three must keep six entries in this order.
     */
    String[] userTypes = {"餐馆", "酒吧", "KTV", "茶馆", "咖啡厅","其他"};

    String[] hintArrays = {"请输入拿手菜名", "请输入酒吧推荐酒水", "请输入KTV推荐餐饮", "请输入茶馆推荐茶品",
            "请输入咖啡厅推荐咖啡", "请输入店铺推荐餐品或饮品"};
    /**
     * Used directly as an index into the three parallel arrays, including when it comes from the
     * server, so it must stay in 0..5.
     */
    int merchantsType; //0餐馆，1酒吧, 2KTV
    FlowLayout flowLayout;
    /**
     * Chip labels per merchant type. A row's labels are the only values mCuisine may hold once
     * addItem has run for that type.
     */
    String[][] userTypesItems = {
            {"鲁菜", "川菜", "粤菜", "苏菜", "闽菜", "湘菜", "徽菜", "其他"},
            {"主酒吧", "酒廊", "服务酒吧", "宴会酒吧", "主题酒吧", "其他类型酒吧"},
            {"量贩式KTV", "商务KTV", "其他类型KTV"},
            {"川派茶馆", "粤派茶馆", "京派茶馆", "杭派茶馆", "其他类型茶馆"},
            {"主题咖啡馆", "自家烘焙咖啡馆", "古典怀旧咖啡馆", "咖啡书语馆", "休闲小资咖啡馆",
                    "庭院式咖啡馆", "民宿性咖啡馆", "个性化咖啡馆", "其他类型咖啡馆"},
            {"其他"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_cook_house_info);
        initView();
        // The listener takes one fix and then stops the service. If a record or the address picker
        // has already set the address, the fix is dropped so user data is not replaced by the
        // device location.
        CookHousePresenter presenter=new CookHousePresenter();
        LocationService locationService = presenter.getLocationService();
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (mAddressSet) {
                    locationService.stop();
                    return;
                }
                mLongitude = location.getLongitude();
                mLatitude = location.getLatitude();
                locationService.stop();
                localTv.setText(location.getAddrStr());
            }
        });
        locationService.start();
        // Runs alongside the location lookup. If the record arrives first, the later fix is
        // ignored. If the fix arrives first, setToView later replaces its coordinates with the
        // stored ones.
        getMyCookhouseInfo();
    }

    public void initView() {
        // Must exist before addItem at the end of this method, because addItem calls retainAll on
        // it.
        mCuisine = new ArrayList<>();
        tempTv = (TextView) findViewById(R.id.tv_has_num);
        sendTimeTv = (TextView) findViewById(R.id.tv_send_time);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("基本信息");
        cookHouseNameTv = (EditText) findViewById(R.id.et_ch_name);
        localTv = (TextView) findViewById(R.id.tv_address);
        contentTv = (EditText) findViewById(R.id.content_tv);
        descriptionTv = (EditText) findViewById(R.id.et_description);
        // mTextWatcher is an instance field initializer, so it is already built when onCreate
        // reaches this line.
        descriptionTv.addTextChangedListener(mTextWatcher);
        commitBtn = (TextView) findViewById(R.id.tv_comfirm);
        commitBtn.setOnClickListener(this);
        coverTv = (TextView) findViewById(R.id.cook_house_cover);
        coverTv.setOnClickListener(this);
        videoTv = (TextView) findViewById(R.id.cook_house_video);
        videoTv.setOnClickListener(this);
        healthyTv = (TextView) findViewById(R.id.tv_health_cards);
        healthyTv.setOnClickListener(this);
        localTv.setOnClickListener(this);
        sendTimeTv.setOnClickListener(this);
        ((TextView) findViewById(R.id.name_tv)).setText("商家名称");
        ((TextView) findViewById(R.id.id_card_tv)).setText("营业执照");
        ((TextView) findViewById(R.id.cover_tv)).setText("商家封面");
        ((TextView) findViewById(R.id.time_tv)).setText("平均等待上餐时间(分钟)");
        realName = (EditText) findViewById(R.id.et_ch_rl_name);
        phoneTv = (EditText) findViewById(R.id.phone_tv);
        userTypeTv = (TextView) findViewById(R.id.tv_user_type);
        // Starts as the first type to match the chips built by addItem(userTypesItems[0]) below;
        // setToView may change it afterwards.
        merchantsType = 0;
        userTypeTv.setText(userTypes[0]);
        userTypeTv.setOnClickListener(this);
        foodPhoneTv = (EditText) findViewById(R.id.food_phone_tv);
        // Shows the merchant type and extra input sections of the shared layout.
        findViewById(R.id.user_type_view).setVisibility(View.VISIBLE);
        findViewById(R.id.seat_input_view).setVisibility(View.VISIBLE);


        contentTitlte = (TextView) findViewById(R.id.content_title);
        typeView = findViewById(R.id.type_view);
        typeTitleTv = (TextView) findViewById(R.id.type_title_tv);

        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        // 初始化类型，默认餐馆
        addItem(userTypesItems[0]);
    }

    /**
     * Looks up the record for the stored user id. Only status code 0 reaches setToView, so on any
     * other code the form stays empty and houseId stays 0.
     */
    private void getMyCookhouseInfo() {
        CookHousePresenter presenter=new CookHousePresenter();
        presenter.findReserve(SharedPreferencesControl.getInstance().getUserId(),new BaseCallBack<BaseResponse<CookhouseBean>>(){
            @Override
            public void onSuccess(BaseResponse<CookhouseBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    setToView(model.getData());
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
            // Opens the address picker with act 3; the result arrives as request 300 in
            // onActivityResult.
            case R.id.tv_address:
                Intent intent = new Intent(SeatCookHouseInfoActivity.this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                startActivityForResult(intent, 300);
                break;
            case R.id.tv_comfirm:
                // isCompleteContent shows its own toast on failure, so nothing more is done here
                // when it returns false.
                if (isCompleteContent()) {
                    if (houseId == 0) {
                        creatCookhouse();
                    } else {
                        changeCookhouse();
                    }
                }
                break;

            case R.id.cook_house_cover:
                // Passes the current cover URL as "img_hourly" when one is set, so the picker can
                // show it; the result returns as request 201.
                intent = new Intent(SeatCookHouseInfoActivity.this, ChooseHealthyCardActivity.class);
                intent.putExtra("title_name", "商家封面");
                if (!TextUtils.isEmpty(coverUrl)) {
                    intent.putExtra("img_hourly", coverUrl);
                }
                startActivityForResult(intent, 201);
                break;
            case R.id.cook_house_video:
                intent = new Intent(SeatCookHouseInfoActivity.this, ChooseHealthyCardActivity.class);
                intent.putExtra("title_name", "视频介绍");
                // For the video only the cover image URL is passed in, not the video URL itself.
                if (!TextUtils.isEmpty(videoCoverUrl)) {
                    intent.putExtra("img_hourly", videoCoverUrl);
                }
                startActivityForResult(intent, 202);
                break;
            case R.id.tv_health_cards:
                intent = new Intent(SeatCookHouseInfoActivity.this, ChooseHealthyCardActivity.class);
                intent.putExtra("title_name", "营业执照");
                if (!TextUtils.isEmpty(healthyUrl)) {
                    intent.putExtra("img_hourly", healthyUrl);
                }
                startActivityForResult(intent, 203);
                break;
            case R.id.tv_send_time:
                showSelectedTimePop();
                break;
            case R.id.tv_user_type:
                // The tapped position indexes userTypes, hintArrays and userTypesItems alike.
                final CommonOptionPopupWindow popupWindow = new CommonOptionPopupWindow(SeatCookHouseInfoActivity.this);
                popupWindow.setOptionNames(userTypes);
                popupWindow.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(int position) {
                        merchantsType = position;
                        userTypeTv.setText(userTypes[position]);
                        if (position == 0) {
                            contentTitlte.setText("拿手菜");
                        } else {
                            contentTitlte.setText("拿手菜");
                        }
                        contentTv.setHint(hintArrays[position]);
                        // This uses the same label-based branching as setToView. "其他" hides the
                        // type chips and keeps only its single entry in mCuisine.
                        if (userTypes[position].equals("其他")) {
                            // addItem first prunes mCuisine to the row's single label, and the
                            // seed then fills the empty list. Validation passes even with the
                            // chips hidden. Example: switching from 餐馆 with 川菜 selected leaves
                            // mCuisine as ["其他"], so "其他" is sent as cuisine.
                            addItem(userTypesItems[position]);
                            if (mCuisine.isEmpty()) {
                                mCuisine.add(userTypesItems[position][0]);
                            }
                            typeView.setVisibility(View.GONE);
                        } else if (userTypes[position].equals("餐馆")) {
                            // Rebuilding the chips for the new type drops the selections made
                            // under the old type.
                            addItem(userTypesItems[position]);
                            typeView.setVisibility(View.VISIBLE);
                            typeTitleTv.setText("菜系");
                        } else {
                            addItem(userTypesItems[position]);
                            typeView.setVisibility(View.VISIBLE);
                            typeTitleTv.setText(userTypes[position] + "类型");
                        }
                        popupWindow.dismiss();
                    }
                });

                popupWindow.show(getWindow().getDecorView());
                break;
        }
    }

    public void setToView(CookhouseBean data) {
        // An id of 0 means the server has no record. The form is left blank, houseId stays 0 and
        // confirm creates a record.
        if (data.getId() == 0) {
            return;
        }
        bean = data;
        houseId = data.getId();
        // Stops a late location fix from overwriting the stored address and coordinates.
        mAddressSet = true;
        cookHouseNameTv.setText(data.getKitchenName());
        // Appending to an empty string turns the numeric value into text, so this field is never
        // empty after loading.
        sendTimeTv.setText(bean.getStartingTime() + "");
        contentTv.setText(bean.getGoodFood());
        descriptionTv.setText(bean.getContent());
        if (bean.getCuisine() != null) {
            // Loaded before addItem runs below, so addItem can mark those chips as selected.
            // Example: cuisine "川菜,粤菜" with type 0 selects both chips; entries missing from the
            // type's row are removed.
            mCuisine.addAll(Arrays.asList(bean.getCuisine().split(",")));
        }
        // Each URL is stored only when non-empty; otherwise the field keeps its earlier value,
        // null on first load.
        if(data.getKitchenCover()!=null&&data.getKitchenCover().length()!=0) {
            coverTv.setText("已设置");
            coverUrl=data.getKitchenCover();
        }
        if(data.getHealthyCard()!=null&&data.getHealthyCard().length()!=0) {
            healthyUrl=data.getHealthyCard();
            healthyTv.setText("已设置");
        }
        if(data.getVideoUrl()!=null&&data.getVideoUrl().length()!=0) {
            videoUrl=data.getVideoUrl();
            // The video cover is taken only with a non-empty video URL.
            videoCoverUrl=data.getVideoCoverUrl();
            videoTv.setText("已设置");
        }
            merchantsType = bean.getMerchantsType();
            // The server's value is used as an array index without a range check.
            userTypeTv.setText(userTypes[merchantsType]);
            realName.setText(bean.getRealName());
            phoneTv.setText(bean.getPhone());
            foodPhoneTv.setText(bean.getOrderingPhone());
            userTypeTv.setText(userTypes[merchantsType]);
            if (merchantsType == 0) {
                contentTitlte.setText("拿手菜");
            } else {
                contentTitlte.setText("拿手菜");
            }
            contentTv.setHint(hintArrays[merchantsType]);
            // For "其他" the chips are only hidden and addItem is not called, so mCuisine keeps the
            // loaded entries unpruned.
            if (userTypes[merchantsType].equals("其他")) {
                typeView.setVisibility(View.GONE);
            } else if (userTypes[merchantsType].equals("餐馆")) {
                addItem(userTypesItems[merchantsType]);
                typeView.setVisibility(View.VISIBLE);
                typeTitleTv.setText("菜系");
            } else {
                addItem(userTypesItems[merchantsType]);
                typeView.setVisibility(View.VISIBLE);
                typeTitleTv.setText(userTypes[merchantsType] + "类型");
            }

        CookHousePresenter presenter=new CookHousePresenter();
        mLatitude = data.getLat();
        mLongitude = data.getLon();
        // The stored coordinates go to the presenter together with localTv, which shows the
        // address.
        presenter.getAdress(data.getLat(),data.getLon(),localTv);
    }


    /**
     * Checks fields in display order and stops at the first empty one with a toast. Real name,
     * phones and media URLs are not checked here.
     */
    private boolean isCompleteContent() {
        if (TextUtils.isEmpty(cookHouseNameTv.getText().toString())) {
            ToastUtil.showToast("请输入厨房名称");
            return false;
        }
        if (TextUtils.isEmpty(localTv.getText().toString())) {
            ToastUtil.showToast("请输入详细地址");
            return false;
        }
        if (TextUtils.isEmpty(sendTimeTv.getText().toString())) {
            ToastUtil.showToast("请选择起送时间");
            return false;
        }
        if (TextUtils.isEmpty(contentTv.getText().toString())) {
            ToastUtil.showToast("请输入您的拿手菜");
            return false;
        }
        // creatCookhouse and changeCookhouse read mCuisine.get(0), so this check must pass before
        // either runs.
        if (mCuisine.size() <= 0) {
            ToastUtil.showToast("请以至少一个菜系");
            return false;
        }
        if (TextUtils.isEmpty(descriptionTv.getText().toString())) {
            ToastUtil.showToast("请输入厨房简介");
            return false;
        }
        return true;

    }

    private void creatCookhouse() {
        showLoadingView("");
        // Joins the selections with commas. Example: ["川菜", "粤菜"] becomes "川菜,粤菜", the format
        // setToView splits on load.
        String cuisine = mCuisine.get(0);
        for (int i = 1 ; i< mCuisine.size(); i++){
            cuisine += "," + mCuisine.get(i);
        }
        // With Android's JSONObject, putting a null value removes the key, so URLs that were never
        // set are left out of the request.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId());
            obj.put("cuisine", cuisine);
            obj.put("realName",realName.getText().toString());
            obj.put("phone",phoneTv.getText().toString());
            obj.put("orderingPhone",foodPhoneTv.getText().toString());
            obj.put("merchantsType", merchantsType);
            obj.put("goodFood", contentTv.getText().toString());
            obj.put("kitchenName", cookHouseNameTv.getText().toString());
            obj.put("healthyCard", healthyUrl);
            obj.put("kitchenCover", coverUrl);
            obj.put("content", descriptionTv.getText().toString());
            obj.put("lat", mLatitude);
            obj.put("lon", mLongitude);
            obj.put("startingTime", sendTimeTv.getText().toString());
            obj.put("videoUrl",videoUrl);
            obj.put("videoCoverUrl",videoCoverUrl);
            obj.put("address",localTv.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CookHousePresenter presenter=new CookHousePresenter();
        presenter.addReserve(obj,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On success it notifies subscribers with the "seat_refrence" event, opens
                // SeatStoreOrderActivity with createTag 1, and closes this screen.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("创建成功");
                    Intent intent = new Intent(SeatCookHouseInfoActivity.this, SeatStoreOrderActivity.class);
                    EventBus.getDefault().post("seat_refrence");
                    intent.putExtra("createTag", 1);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Builds the same payload as creatCookhouse plus the record id, and on success posts
     * "changeReserve" and finishes.
     */
    public void changeCookhouse() {
        // Relies on isCompleteContent having confirmed mCuisine is non-empty.
        String cuisine = mCuisine.get(0);
        for (int i = 1; i < mCuisine.size(); i++) {
            cuisine += "," + mCuisine.get(i);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", houseId);
            obj.put("userId", SharedPreferencesControl.getInstance().getUserId());
            obj.put("cuisine", cuisine);
            obj.put("realName", realName.getText().toString());
            obj.put("phone", phoneTv.getText().toString());
            obj.put("orderingPhone", foodPhoneTv.getText().toString());
            obj.put("merchantsType", merchantsType);
            obj.put("goodFood", contentTv.getText().toString());
            obj.put("kitchenName", cookHouseNameTv.getText().toString());
            obj.put("healthyCard", healthyUrl);
            obj.put("kitchenCover", coverUrl);
            obj.put("content", descriptionTv.getText().toString());
            obj.put("lat", mLatitude);
            obj.put("lon", mLongitude);
            obj.put("startingTime", sendTimeTv.getText().toString());
            obj.put("videoUrl", videoUrl);
            obj.put("videoCoverUrl",videoCoverUrl);
            obj.put("address", localTv.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CookHousePresenter presenter=new CookHousePresenter();
        presenter.changeReserve(obj,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("修改成功");
                    EventBus.getDefault().post("changeReserve");
                    finish();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves the current values as they are; resultCode
        // is not checked.
        if(data==null) return;
        switch (requestCode) {
            case 300:
                // 选择地址返回，格式以"@"分隔：[1]地址 [2]纬度 [3]经度
                mAddressSet = true;
                String address = data.getExtras().getString("latLng");
                String[] addressArray = address.split("@");
                if (addressArray.length > 1)
                    localTv.setText(addressArray[1]);
                if (addressArray.length > 2)
                    mLatitude = Double.parseDouble(addressArray[2]);
                if (addressArray.length > 3)
                    mLongitude = Double.parseDouble(addressArray[3]);
                break;
            case 201:
                coverUrl = data.getStringExtra("image_url");
                coverTv.setText("已设置");
                break;
            case 202:
                // The video picker returns the video under "image_url" and its cover under
                // "videoimage_url".
                videoUrl = data.getStringExtra("image_url");
                videoCoverUrl = data.getStringExtra("videoimage_url");
                videoTv.setText("已设置");
                break;
            case 203:
                healthyTv.setText("已设置");
                healthyUrl = data.getStringExtra("image_url");
                break;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts down from 300 per character. Example: 280 characters show 20. This watcher
            // sets no limit, so the count can go negative.
            int num = 300 - s.length();
            tempTv.setText("还可以输入" + String.valueOf(num) + "个字");
        }
    };

    // 添加菜系
    public void addItem( final String typeAraay[] ) {
        // Rebuilds the chips for one merchant type and drops mCuisine entries it lacks, so switching
        // type discards earlier selections.
        flowLayout.removeAllViews();
        mCuisine.retainAll(Arrays.asList(typeAraay));
        for (int i = 0; i < typeAraay.length; i++) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.lawyer_selector_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Top and right margins go through px2dp; left and bottom use the raw value 20.
            layoutParams.setMargins(20, DisplayUtils.px2dp(this,20), DisplayUtils.px2dp(this, 20), 20);
            tv.setLayoutParams(layoutParams);
            tv.setTextColor(getResources().getColorStateList(
                    R.color.black_white_text_color));
            tv.setBackgroundResource(R.drawable.cuisine_item_bg);
            // A chip starts selected when its label is already in mCuisine, which keeps loaded or
            // earlier selections visible after a rebuild.
            tv.setSelected(mCuisine.contains(typeAraay[i]));
            tv.setText( typeAraay[i] );
            // Copied into a final local so the click listener can capture this chip's position.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping toggles the label in mCuisine; removal is always allowed.
                    if (mCuisine.contains(typeAraay[index])) {
                        mCuisine.remove(typeAraay[index]);
                        v.setSelected(false);
                    } else {
                        // The limit of four applies only when adding a label.
                        if (mCuisine.size() >= 4) {
                            ToastUtil.showToast("最多只能选择4种");
                            return;
                        }
                        mCuisine.add(typeAraay[index]);
                        v.setSelected(true);
                    }

                }
            });
            flowLayout.addView(tv);
        }
    }

    private void showSelectedTimePop(){
        // Builds 51 choices, "10" through "60" minutes.
        String arry[] = new String[51];
        for (int i = 0; i < 51; i++) {
            arry[i] = String.valueOf(i + 10);
        }
        final View view = getLayoutInflater().inflate(R.layout.search_degrees_popu,null);
        final WheelView mWvSendTime = (WheelView)view.findViewById(R.id.search_degrees_populistview);
        TextView submitView=(TextView)view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelView=(TextView)view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView nameTv=(TextView)view.findViewById(R.id.search_marry_name);
        nameTv.setText("分钟");

        PopupWindow popupDegrees=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus plus outside touch with a transparent background lets a tap outside close the
        // popup.
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupDegrees.setBackgroundDrawable(dw);
        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dimming is undone in onDismiss, which also runs when submit, cancel or an outside
        // tap closes the popup.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The back button view gives the popup a window to attach to; the popup is placed at the
        // bottom centre of the screen.
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha=1f;
                getWindow().setAttributes(lp);
            }
        });
        mWvSendTime.setVisibleItems(3);
        mWvSendTime.setViewAdapter(new ArrayWheelAdapter<String>(this,arry));
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's current index maps straight into arry. Example: index 5 shows "15".
                sendTimeTv.setText(arry[mWvSendTime.getCurrentItem()]);
                popupDegrees.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }
}
