/*
 * An Android screen for creating or editing the current user's merchant profile. The "seatType"
 * intent extra chooses kitchen mode (0) or seat-reservation mode (1), and that changes the labels,
 * the visible inputs, and which presenter endpoints are called. At start it requests one location
 * fix and loads any stored record. setToView copies a loaded record into the form and sets
 * houseId. Picker screens return cover, video, certificate and address data through
 * onActivityResult. On confirm, the form is validated and then posted as JSON: a new record is
 * created when houseId is 0, otherwise the existing one is updated.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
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
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatStoreOrderActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.PickDialog;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.view.popupwindow.CommonOptionPopupWindow;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every input, the selected cuisines, the chosen image URLs and the coordinates are kept as fields
 * of this activity until confirm sends them.
 */
public class MerchantDetailInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * tempTv shows how many characters remain for the description, and mTextWatcher keeps it up to
     * date.
     */
    private TextView tempTv, videoTv, healthyTv, coverTv;
    TextView typeTextView, userTypeTv;
    private EditText descriptionTv, cookHouseNameTv, goodFoodTv;
    private EditText phoneTv, realName, foodPhoneTv;
    private TextView localTv;
    private TextView sendTimeTv;
    private MyGridView gridView;
    private View typeView;

    /**
     * Coordinates come from the first location fix, from a loaded record or from the address
     * picker, and save sends them as "lat" and "lon".
     */
    private double mLongitude, mLatitude;
    /**
     * Once this is true, any later location fix is ignored. setToView sets it when the record has
     * a non-zero id, and picking an address sets it too.
     */
    private boolean mAddressSet;
    private LocationService mLocationService;
    /**
     * These URLs come from picker results or from a loaded record. They stay null until one of
     * those sets them.
     */
    private String healthyUrl, videoUrl, videoCoverUrl, coverUrl;
    private TextView commitBtn;
    PickDialog pickDialog;
    /**
     * type holds the stored kitchen-type code, which is not the list position (see showCarDialog).
     * merchantsType is an index into userTypes and is only sent in seat mode.
     */
    int type, merchantsType;
    /**
     * This is the last record loaded from the server. The image buttons use it to pass the current
     * image to the picker.
     */
    CookhouseBean bean;
    /**
     * 0 means the user has no record yet, so confirm creates one. Any other value is sent as "id"
     * in an update.
     */
    private long houseId;
    /**
     * The cuisines the user has selected, at most 4 of them because CuisineAdapter enforces the
     * cap. Save joins them with commas.
     */
    private List<String> mCuisine;
    /**
     * The full cuisine list from resources. It defines the grid cells and the names that can be
     * selected.
     */
    private String[] mAllCuisines;
    private int seatType;//0厨房；1订座
    /**
     * merchantsType indexes this array, both in the popup and when a record is shown.
     */
    String[] userTypes = {"餐馆", "酒吧", "KTV", "茶馆", "咖啡厅", "其他"};
    /**
     * These are display positions. Stored type codes are shifted by one from them.
     */
    String[] types = {"面点", "熟食", "豆制品", "桌菜", "其他"};

    /**
     * initView must run first because the location listener and the loaded record both write into
     * views it finds. The presenter created here is only used to get the location service, which
     * is kept so onDestroy can stop it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail_info);
        initView();
        final CookHousePresenter mCookhousePresenter = new CookHousePresenter();
        final LocationService locationService = mCookhousePresenter.getLocationService();
        mLocationService = locationService;
        // The listener stops the service after the first fix, so the position is read once per
        // screen. That fix fills localTv and the coordinates sent on save, unless a stored record
        // or a picked address has already set them.
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (mAddressSet) {
                    locationService.stop();
                    return;
                }
                mLongitude = bdLocation.getLongitude();
                mLatitude = bdLocation.getLatitude();
                locationService.stop();
                localTv.setText(bdLocation.getAddrStr());
            }
        });
        locationService.start();
        // Both the location fix and this load run asynchronously; a loaded record wins either way.
        getMyCookhouseInfo();
    }

    @Override
    protected void onDestroy() {
        // Stops the service if the screen closes before any fix arrives. Otherwise the listener
        // stops it after the first fix.
        if (mLocationService != null) {
            mLocationService.stop();
        }
        super.onDestroy();
    }

    /**
     * 初始化界面控件
     */
    public void initView() {
        // seatType defaults to 0 (kitchen mode) when the extra is absent. It is read first because
        // the rest of setup depends on it.
        seatType = getIntent().getIntExtra("seatType", 0);
        mCuisine = new ArrayList<>();
        // The array is loaded before the adapter is attached, because CuisineAdapter.getCount
        // reads it.
        mAllCuisines = getResources().getStringArray(R.array.cuisine_list);
        tempTv = (TextView) findViewById(R.id.tv_has_num);
        sendTimeTv = (TextView) findViewById(R.id.tv_send_time);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("基本信息");
        cookHouseNameTv = (EditText) findViewById(R.id.et_ch_name);
        localTv = (TextView) findViewById(R.id.tv_address);
        goodFoodTv = (EditText) findViewById(R.id.et_good_food);
        descriptionTv = (EditText) findViewById(R.id.et_description);
        // The watcher is a field initialised when the object is built, so it already exists here.
        // tempTv was found above, so afterTextChanged can write to it.
        descriptionTv.addTextChangedListener(mTextWatcher);
        commitBtn = (TextView) findViewById(R.id.tv_comfirm);
        commitBtn.setOnClickListener(this);
        gridView = (MyGridView) findViewById(R.id.mgv_food_type);
        gridView.setAdapter(new CuisineAdapter());
        coverTv = (TextView) findViewById(R.id.cook_house_cover);
        coverTv.setOnClickListener(this);
        videoTv = (TextView) findViewById(R.id.cook_house_video);
        videoTv.setOnClickListener(this);
        healthyTv = (TextView) findViewById(R.id.tv_health_cards);
        healthyTv.setOnClickListener(this);
        localTv.setOnClickListener(this);
        sendTimeTv.setOnClickListener(this);
        typeView = findViewById(R.id.cook_type_view);
        typeTextView = (TextView) findViewById(R.id.cook_type);
        // realName, phoneTv, userTypeTv and foodPhoneTv are only looked up in this branch, so they
        // stay null in kitchen mode. Every other use of them sits behind a seatType == 1 check or
        // a click listener that only this branch registers.
        if (seatType == 1) {
            ((TextView) findViewById(R.id.name_tv)).setText("商家名称");
            ((TextView) findViewById(R.id.id_card_tv)).setText("营业执照");
            ((TextView) findViewById(R.id.cover_tv)).setText("商家封面");
            ((TextView) findViewById(R.id.time_tv)).setText("平均等候上菜时间");
            realName = (EditText) findViewById(R.id.et_ch_rl_name);
            phoneTv = (EditText) findViewById(R.id.phone_tv);
            userTypeTv = (TextView) findViewById(R.id.tv_user_type);
            // A new seat-mode profile starts with the first merchant type selected.
            merchantsType = 0;
            userTypeTv.setText(userTypes[merchantsType]);
            userTypeTv.setOnClickListener(this);
            foodPhoneTv = (EditText) findViewById(R.id.food_phone_tv);
            findViewById(R.id.user_type_view).setVisibility(View.VISIBLE);
            findViewById(R.id.seat_input_view).setVisibility(View.VISIBLE);
        } else {
            // The kitchen-type selector is only shown and clickable in kitchen mode.
            typeView.setVisibility(View.VISIBLE);
            typeView.setOnClickListener(this);
        }
    }

    /**
     * Fetches the record for the stored user id from the endpoint that matches the mode. Seat mode
     * hands any status-0 data straight to setToView. Kitchen mode also requires non-null data with
     * a non-zero id. When nothing is applied, houseId stays 0 and confirm creates a new record.
     */
    private void getMyCookhouseInfo() {
        if (seatType == 1) {
            new CookHousePresenter().findReserve(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<CookhouseBean>>() {
                @Override
                public void onSuccess(BaseResponse<CookhouseBean> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        setToView(model.getData());
                    }
                }
            });
        } else {
            new CookHousePresenter().findKitchen(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<CookhouseBean>>() {
                @Override
                public void onSuccess(BaseResponse<CookhouseBean> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        CookhouseBean cookhouseBean = model.getData();
                        if (cookhouseBean != null && cookhouseBean.getId() != 0) {
                            setToView(model.getData());
                        }
                    }
                }
            });
        }
    }

    /**
     * Dispatches every click registered in initView. The three image pickers use request codes
     * 201, 202 and 203, and onActivityResult matches on those codes.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // If a record is loaded, its current image goes to the picker as "img_hourly". The
            // title extra switches to merchant wording in seat mode.
            case R.id.cook_house_cover:
                intent = new Intent(this, ChooseHealthyCardActivity.class);
                if (seatType == 1)
                    intent.putExtra("title_name", "商家封面");
                else
                    intent.putExtra("title_name", "厨房封面");
                if (bean != null && bean.getKitchenCover() != null) {
                    intent.putExtra("img_hourly", bean.getKitchenCover());
                }
                startActivityForResult(intent, 201);
                break;
            case R.id.cook_house_video:
                intent = new Intent(this, ChooseHealthyCardActivity.class);
                intent.putExtra("title_name", "视频介绍");
                if (bean != null && bean.getVideoCoverUrl() != null) {//不是首次创建
                    intent.putExtra("img_hourly", bean.getVideoCoverUrl());
                }
                startActivityForResult(intent, 202);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_health_cards:
                intent = new Intent(this, ChooseHealthyCardActivity.class);
                if (seatType == 1)
                    intent.putExtra("title_name", "营业执照");
                else
                    intent.putExtra("title_name", "健康证");
                if (bean != null && bean.getHealthyCard() != null) {//不是首次创建
                    intent.putExtra("img_hourly", bean.getHealthyCard());
                }
                startActivityForResult(intent, 203);
                break;
            // The create-or-update choice rests only on houseId, which is set only by setToView.
            case R.id.tv_comfirm:
                if (isCompleteContent()) {
                    if (houseId == 0) {
                        creatCookhouse();
                    } else {
                        changeCookhouse();
                    }
                }
                break;
            // Picking an option stores its position as merchantsType and shows the matching label
            // from userTypes.
            case R.id.tv_user_type:
                CommonOptionPopupWindow popupWindow = new CommonOptionPopupWindow(this);
                popupWindow.setOptionNames(userTypes);
                popupWindow.setOnOptionClickListener(new CommonOptionPopupWindow.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(int position) {
                        merchantsType = position;
                        userTypeTv.setText(userTypes[merchantsType]);
                        popupWindow.dismiss();
                    }
                });
                popupWindow.show(getWindow().getDecorView());
                break;
            // The picked address comes back under request code 300 as an "@"-separated string.
            case R.id.tv_address:
                intent = new Intent(this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                startActivityForResult(intent, 300);
                break;
            case R.id.cook_type_view:
                showCarDialog();
                break;
            case R.id.tv_send_time:
                showSelectedTimePop();
                break;
            default:
                break;
        }
    }

    /**
     * Copies a server record into the form and fields. Setting houseId makes the next confirm an
     * update, and a non-zero id also blocks the pending location fix from overwriting the address.
     * The record's coordinates replace any from the fix.
     */
    public void setToView(CookhouseBean bean) {
        this.bean = bean;
        houseId = bean.getId();
        mAddressSet = houseId != 0;
        // For example, stored 1 shows types[0] and stored 0 shows types[4], which is the reverse
        // of the mapping in showCarDialog.
        type = bean.getType();
        // stored type is the list position shifted by one, with 0 meaning the last entry
        typeTextView.setText(types[type == 0 ? types.length - 1 : type - 1]);
        cookHouseNameTv.setText(bean.getKitchenName());
        // Concatenating with an empty string turns the stored starting time into text for the
        // field.
        sendTimeTv.setText(bean.getStartingTime() + "");
        goodFoodTv.setText(bean.getGoodFood());
        descriptionTv.setText(bean.getContent());
        // Cuisines are stored as one comma-joined string and split back into names here. The
        // adapter is then notified so each grid cell redraws its selected state.
        if (bean.getCuisine() != null)
            mCuisine.addAll(Arrays.asList(bean.getCuisine().split(",")));
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        // A URL is only kept, and its label only marked as set, when the record's value is
        // non-empty. Otherwise the field keeps its previous value.
        if (bean.getKitchenCover() != null && bean.getKitchenCover().length() != 0) {
            coverTv.setText("已设置");
            coverUrl = bean.getKitchenCover();
        }
        if (bean.getHealthyCard() != null && bean.getHealthyCard().length() != 0) {
            healthyUrl = bean.getHealthyCard();
            healthyTv.setText("已设置");
        }
        // The video cover URL is only taken when the video URL itself is non-empty.
        if (bean.getVideoUrl() != null && bean.getVideoUrl().length() != 0) {
            videoUrl = bean.getVideoUrl();
            videoCoverUrl = bean.getVideoCoverUrl();
            videoTv.setText("已设置");
        }
        // The contact fields and merchant type exist only in seat mode, so they are filled only
        // there.
        if (seatType == 1) {
            merchantsType = this.bean.getMerchantsType();
            userTypeTv.setText(userTypes[merchantsType]);
            realName.setText(this.bean.getRealName());
            phoneTv.setText(this.bean.getPhone());
            foodPhoneTv.setText(this.bean.getOrderingPhone());
        }
        mLatitude = bean.getLat();
        mLongitude = bean.getLon();
        // The address text is looked up again from the coordinates and written into localTv,
        // instead of being read from the record.
        new CookHousePresenter().getAdress(bean.getLat(), bean.getLon(), localTv);
    }

    /**
     * Checks the fields in a fixed order. It shows a toast for the first empty one and returns
     * false, so the user sees one message at a time. Because it requires at least one cuisine,
     * mCuisine.get(0) in creatCookhouse and changeCookhouse always finds an element.
     */
    private boolean isCompleteContent() {
        if (TextUtils.isEmpty(cookHouseNameTv.getText().toString())) {
            ToastUtil.showToast("请输入厨房名称");
            return false;
        } else if (TextUtils.isEmpty(localTv.getText().toString())) {
            ToastUtil.showToast("请输入详细地址");
            return false;
        } else if (TextUtils.isEmpty(sendTimeTv.getText().toString())) {
            ToastUtil.showToast("请选择起送时间");
            return false;
        } else if (TextUtils.isEmpty(goodFoodTv.getText().toString())) {
            ToastUtil.showToast("请输入您的拿手菜");
            return false;
        } else if (mCuisine.size() <= 0) {
            ToastUtil.showToast("请以至少一个菜系");
            return false;
        } else if (TextUtils.isEmpty(descriptionTv.getText().toString())) {
            ToastUtil.showToast("请输入厨房简介");
            return false;
        }
        return true;
    }

    /**
     * Joins the selected cuisines with commas, for example ["A","B","C"] becomes "A,B,C". It then
     * builds the JSON body and posts it to the endpoint for the current mode.
     */
    private void creatCookhouse() {
        showLoadingView("");
        String cuisine = mCuisine.get(0);
        for (int i = 1; i < mCuisine.size(); i++) {
            cuisine += ",";
            cuisine += mCuisine.get(i);
        }

        // With org.json, putting a null value removes that key, so an image or video the user
        // never chose is left out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("cuisine", cuisine);
            // "type" is sent only in kitchen mode. The contact fields and merchantsType are sent
            // only in seat mode.
            if (seatType == 0) {
                jsonObject.put("type", type);
            } else {
                jsonObject.put("realName", realName.getText().toString());
                jsonObject.put("phone", phoneTv.getText().toString());
                jsonObject.put("orderingPhone", foodPhoneTv.getText().toString());
                jsonObject.put("merchantsType", merchantsType);
            }
            jsonObject.put("goodFood", goodFoodTv.getText().toString());
            jsonObject.put("kitchenName", cookHouseNameTv.getText().toString());
            jsonObject.put("healthyCard", healthyUrl);
            jsonObject.put("kitchenCover", coverUrl);
            jsonObject.put("content", descriptionTv.getText().toString());
            jsonObject.put("lat", mLatitude);
            jsonObject.put("lon", mLongitude);
            jsonObject.put("startingTime", sendTimeTv.getText().toString());
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("videoCoverUrl", videoCoverUrl);
            jsonObject.put("address", localTv.getText().toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // On status 0, kitchen mode opens the kitchen orders-and-info screen, and seat mode opens
        // SeatStoreOrderActivity with createTag 1. Both then close this screen. Any other status
        // leaves the screen open.
        if (seatType == 0) {
            new CookHousePresenter().addKitchen(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        ToastUtil.showToast("创建成功");
                        Intent intent = new Intent(MerchantDetailInfoActivity.this, ChMerchantOrdersAndInfoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
            new CookHousePresenter().addReserve(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        ToastUtil.showToast("创建成功");
                        Intent intent = new Intent(MerchantDetailInfoActivity.this, SeatStoreOrderActivity.class);
                        intent.putExtra("createTag", 1);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Builds the same body as creatCookhouse plus the record "id", posts it as an update, and on
     * status 0 just closes the screen.
     */
    public void changeCookhouse() {
        String cuisine = mCuisine.get(0);
        for (int i = 1; i < mCuisine.size(); i++) {
            cuisine += ",";
            cuisine += mCuisine.get(i);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // houseId comes from setToView and is non-zero whenever this method is reached from
            // onClick.
            jsonObject.put("id", houseId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("cuisine", cuisine);
            if (seatType == 0) {
                jsonObject.put("type", type);
            } else {
                jsonObject.put("realName", realName.getText().toString());
                jsonObject.put("phone", phoneTv.getText().toString());
                jsonObject.put("orderingPhone", foodPhoneTv.getText().toString());
                jsonObject.put("merchantsType", merchantsType);
            }
            jsonObject.put("goodFood", goodFoodTv.getText().toString());
            jsonObject.put("kitchenName", cookHouseNameTv.getText().toString());
            jsonObject.put("healthyCard", healthyUrl);
            jsonObject.put("kitchenCover", coverUrl);
            jsonObject.put("content", descriptionTv.getText().toString());
            jsonObject.put("lat", mLatitude);
            jsonObject.put("lon", mLongitude);
            jsonObject.put("startingTime", sendTimeTv.getText().toString());
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("videoCoverUrl", videoCoverUrl);
            jsonObject.put("address", localTv.getText().toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (seatType == 0) {
            new CookHousePresenter().changeKitchen(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        ToastUtil.showToast("修改成功");
                        finish();
                    }
                }
            });
        } else {
            new CookHousePresenter().changeReserve(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        ToastUtil.showToast("修改成功");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Returns early when no data comes back, for example when a picker is left without a result.
     * Each request code then updates its own field and label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        switch (requestCode) {
            case 300:// 选择定位
                mAddressSet = true;
                Bundle bundle = data.getExtras();
                String latLng = bundle.getString("latLng");
                String[] temp = latLng.split("@");
                if (temp.length > 1) {
                    localTv.setText(temp[1]);
                }
                if (temp.length > 2) {
                    mLatitude = Double.parseDouble(temp[2]);

                }
                if (temp.length > 3) {
                    mLongitude = Double.parseDouble(temp[3]);

                }
                break;
            // The cover picker returns one URL. The video picker also returns a cover frame under
            // "videoimage_url". The certificate picker (203) returns one URL.
            case 201:
                coverUrl = data.getStringExtra("image_url");
                coverTv.setText("已设置");
                break;
            case 202:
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

    /**
     * Counts down from 300 as the description changes, for example 120 typed characters shows 180
     * remaining. It only updates the label and does not limit the input.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            tempTv.setText("还可以输入" + String.valueOf(300 - s.length()) + "个字");
        }
    };

    /**
     * Offers starting times of 10 to 60 minutes as 51 wheel items, so index i maps to i + 10. For
     * example, index 0 is "10" and index 50 is "60". The chosen text goes into sendTimeTv and is
     * sent as "startingTime".
     */
    private void showSelectedTimePop() {
        final String[] timeItems = new String[51];

        for (int i = 0; i < 51; i++) {
            timeItems[i] = String.valueOf(i + 10);
        }
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView mWvSendTime = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView submitTv = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView cancelTv = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        ((TextView) view.findViewById(R.id.search_marry_name)).setText("分钟");

        final PopupWindow popupDegrees = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        // The popup has a background drawable and is outside-touchable, so tapping outside it or
        // pressing back can dismiss it.
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x0000));
        // The screen is dimmed to 0.4 alpha while the popup is open, and the dismiss listener sets
        // it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // The back button only serves as an anchor to reach the window. The popup sits at the
        // bottom, centred horizontally.
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        mWvSendTime.setVisibleItems(3);
        mWvSendTime.setViewAdapter(new ArrayWheelAdapter<String>(this, timeItems));

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheel's current index at submit time and maps it back through
                // timeItems to the minute text.
                sendTimeTv.setText(timeItems[mWvSendTime.getCurrentItem()]);
                popupDegrees.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * Shows the kitchen types in the order of the types array and turns the tapped position into a
     * stored code. The last entry (position 4) becomes 0, and every other position adds one, so
     * position 0 becomes 1. setToView reverses this mapping. The dialog is widened to the full
     * display width after it is shown.
     */
    public void showCarDialog() {
        pickDialog = new PickDialog(this, "厨房类型", new PickDialogListener() {

            @Override
            public void onRightBtnClick() {
            }

            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onListItemLongClick(int position, String model) {
            }

            @Override
            public void onListItemClick(int position, String model) {
                // The label shows the tapped text directly, while type keeps the shifted code that
                // save sends.
                type = position;
                if (type == 4)
                    type = 0;
                else
                    type += 1;
                typeTextView.setText(model);
            }

            @Override
            public void onCancel() {
            }
        });
        pickDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = pickDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        pickDialog.getWindow().setAttributes(lp);
        List<String> car = Arrays.asList(types);
        pickDialog.initListViewData(car);

    }

    /**
     * Builds one cell per cuisine name. Each cell's selected state comes from mCuisine, so after
     * notifyDataSetChanged the grid matches the list. convertView is ignored and a new cell is
     * built on every call.
     */
    private class CuisineAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAllCuisines.length;
        }

        @Override
        public Object getItem(int position) {
            return mAllCuisines[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            linearLayout.setPadding(0, 0, 0, Common.dip2px(parent.getContext(), 10));
            linearLayout.setGravity(Gravity.CENTER);
            TextView textView = new TextView(parent.getContext());
            textView.setTextColor(getResources().getColorStateList(R.color.black_white_text_color));
            textView.setBackgroundResource(R.drawable.cuisine_item_bg);
            // Uses the selected state to pick the highlighted look from the text colour list and
            // the background drawable.
            textView.setSelected(mCuisine.contains(mAllCuisines[position]));
            textView.setText(mAllCuisines[position]);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected cuisine removes it. Tapping an unselected one adds it,
                    // unless four are already selected, in which case it shows a toast and leaves
                    // the list and view unchanged.
                    if (mCuisine.contains(mAllCuisines[position])) {
                        mCuisine.remove(mAllCuisines[position]);
                        v.setSelected(false);
                    } else {
                        if (mCuisine.size() >= 4) {
                            ToastUtil.showToast("最多只能选择4种");
                            return;
                        }
                        mCuisine.add(mAllCuisines[position]);
                        v.setSelected(true);
                    }
                }
            });
            linearLayout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return linearLayout;
        }
    }

}
