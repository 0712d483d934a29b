/*
 * Runs the form for creating a new property or, when the launching intent carries a non-zero "id",
 * editing an existing one. In create mode it starts a location fix to prefill the street; in edit
 * mode it loads the saved record through PropertyPresenter. Area comes from a picker popup, the
 * street and coordinates from LocationGetActivity, and the cover and licence images from
 * CoverGetActivity, returned either as an activity result or a broadcast. On submit it validates,
 * uploads any newly picked images one after another, then sends the JSON to the add or edit call.
 * The chain is uploadImg, then addPhoto if needed, then addProperty or updateProperty.
 */
package com.eltetia.cloud.ui.activity.property;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MainPropertyInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.CoverGetActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.OpenStoreDialog;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建物业
 */
public class CreatPropertyActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for LocationGetActivity; onActivityResult uses it to tell a location result
     * from an image result (request code 200).
     */
    private static final int BACK_MPLOCATION = 1000;
    private TextView commit_btn;
    private String name;
    private String content;
    private String notice;
    private String address;
    private String cover;
    /**
     * cover and photo hold the names the upload callbacks return, or the server values loaded in
     * edit mode; these are what get sent in the JSON.
     */
    private String photo;
    private EditText et_mp_description;
    private EditText et_mpotherinfo;
    /**
     * Records which picker was opened last (1 cover, 2 licence), so the shared result paths know
     * which slot to fill.
     */
    private int imgtype;
    private TextView creat_mpname_tv;
    private TextView creatmp_area;
    private TextView creat_mp_cover;
    private TextView creat_mp_img;
    /**
     * -1 means no area chosen; submit refuses to proceed while any of the three is still -1.
     */
    private int province = -1;
    private int city = -1;
    private int district = -1;
    private LinearLayout ProgressBar_ll;
    private TextView tv_notice_tip;
    private ProgressBar pb_notice;
    /**
     * Local paths of newly picked images; they stay null until the user picks one, so in edit mode
     * null means keep the existing server image.
     */
    private String coverurl;
    private String photourl;
    private TextView creatmp_address;
    private LocationService locationService;
    private double lon;
    private double lat;
    private String mchomelocation;
    private TextView mctv_has_othernum;
    private TextView mptv_has_num;
    private long propertyid;  // 专属编号，若是创建物业则无专属编号，若是编辑物业则有专属编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creatproperty);
        // A missing extra yields 0, which every later branch treats as create mode.
        propertyid = getIntent().getLongExtra("id", 0);
        // Registered before the views exist and unregistered in onDestroy; the two calls must stay
        // paired.
        initMcReceiver();
        initView();
    }

    /**
     * Created during field initialisation on the UI thread, so it is bound to the main looper; the
     * location callback posts message 1 here to set the street label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                creatmp_address.setText(mchomelocation);
            }
        }
    };

    /** 选图结果广播 */
    private UcActivieBR ucActivieBR;

    private void initView() {
        TextView name = (TextView) findViewById(R.id.hometitle_name);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        commit_btn = (TextView) findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);

        creatmp_address = (TextView) findViewById(R.id.creatmp_address);//地址
        creatmp_address.setOnClickListener(this);
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
        //所在地区
        creatmp_area = (TextView) findViewById(R.id.creatmp_area);
        creatmp_area.setOnClickListener(this);
        creat_mpname_tv = (TextView) findViewById(R.id.creat_mpname_tv);
        //上传物业封面
        creat_mp_cover = (TextView) findViewById(R.id.creat_mp_cover);
        creat_mp_img = (TextView) findViewById(R.id.creat_mp_img);
        creat_mp_cover.setOnClickListener(this);
        creat_mp_img.setOnClickListener(this);

        ///物业职责
        et_mp_description = (EditText) findViewById(R.id.et_mp_description);
        mptv_has_num = (TextView) findViewById(R.id.mptv_has_num);
        et_mp_description.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int maxLimit = 2000;
                // Remaining count is 2000 minus the current length, e.g. 150 typed characters
                // shows 1850. Nothing caps the input here, so 2005 characters shows -5, and submit
                // then rejects the text.
                int has_num = maxLimit - s.length();
                mptv_has_num.setText("还可以输入" + has_num + "个字");
            }

        });
        // While a finger is down, the parent is told not to intercept so the multi-line field can
        // scroll its own text; ACTION_UP releases that, and returning false lets the EditText
        // still handle the event.
        et_mp_description.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        et_mpotherinfo = (EditText) findViewById(R.id.et_mpotherinfo);
        mctv_has_othernum = (TextView) findViewById(R.id.mctv_has_othernum);
        et_mpotherinfo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int maxLimit = 2000;
                int has_num = maxLimit - s.length();
                mctv_has_othernum.setText("还可以输入" + has_num + "个字");
            }

        });
        et_mpotherinfo.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        commit_btn.setText("提交");
        // Edit mode loads the stored record; create mode instead starts locating, so
        // locationService is only non-null in create mode.
        if (propertyid != 0) {
            name.setText("物业基本信息管理");
            getProperty();
        } else {
            name.setText("创建物业");
            // 构造定位到当前城市
            locationService = new LocationService(getApplicationContext());
            LocationClientOption mDefaultOption = locationService.getDefaultLocationClientOption();
            mDefaultOption.setOpenGps(true);
            // Requests a fix every 500 ms with GPS enabled until the listener gets a usable result
            // and stops the service.
            mDefaultOption.setScanSpan(500);
            mDefaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationService.setLocationOption(mDefaultOption);
            locationService.registerListener(myListener); //注册监听
            locationService.start();
        }
    }

    private BDLocationListener myListener = new MyLocationListener();

    //自定义百度定位接口
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            int type = location.getLocType();
            // Only GPS or network fixes are accepted; the coordinates pass through
            // NumberUtil.doublepoit and the street is kept. The service is then stopped so the
            // form is not refilled, and the label update goes through the handler. Any other
            // result type restarts the service.
            if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                mchomelocation = location.getStreet();
                locationService.stop();
                handler.sendEmptyMessage(1);
            } else {
                locationService.start(); //定位sdk连续定位
            }
        }
    }

    /**
     * 添加物业
     */
    private void addProperty() {
        // Builds the create request from the fields captured in onClick and the names set by the
        // upload callbacks, so it must only be called after that chain finishes.
        JSONObject mJsonobj = new JSONObject();
        try {
            mJsonobj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            mJsonobj.put("name", name);
            mJsonobj.put("province", province);
            mJsonobj.put("city", city);
            mJsonobj.put("district", district);
            mJsonobj.put("lat", lat);
            mJsonobj.put("lon", lon);
            mJsonobj.put("address", address);
            mJsonobj.put("cover", cover);
            mJsonobj.put("photo", photo);
            mJsonobj.put("content", content);
            mJsonobj.put("notice", notice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加物业-----------" + mJsonobj);
        new PropertyPresenter().JoinProperty(mJsonobj, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ProgressBar_ll.setVisibility(View.GONE);
                    // Stores the new id in ChatglobalDef together with identity value 2 before
                    // showing the success dialog.
                    ChatglobalDef.propertyid = model.getData().getInfoId();
                    ChatglobalDef.propertyidentity = 2;
                    setStoreDialog(model.getData().getInfoId());
                }
            }
        });
    }

    /**
     * 修改物业
     */
    private void updateProperty() {
        JSONObject mJsonobj = new JSONObject();
        try {
            // Same body as addProperty plus "id", which selects the record to change; success
            // hides the progress panel and closes the screen.
            mJsonobj.put("id", propertyid);
            mJsonobj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            mJsonobj.put("name", name);
            mJsonobj.put("province", province);
            mJsonobj.put("city", city);
            mJsonobj.put("district", district);
            mJsonobj.put("lat", lat);
            mJsonobj.put("lon", lon);
            mJsonobj.put("address", address);
            mJsonobj.put("cover", cover);
            mJsonobj.put("photo", photo);
            mJsonobj.put("content", content);
            mJsonobj.put("notice", notice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------修改物业-----------" + mJsonobj);
        new PropertyPresenter().editProperty(mJsonobj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                }
            }
        });
    }

    /**
     * Fills the form from the stored record. Cover and photo receive the server values while
     * coverurl and photourl stay null, so an unchanged edit submits these values as they are.
     */
    private void getProperty() {
        new PropertyPresenter().getPropertyinfo(propertyid, new BaseCallBack<BaseResponse<MainPropertyInfo>>() {
            @Override
            public void onSuccess(BaseResponse<MainPropertyInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    province = model.getData().getProvince();
                    city = model.getData().getCity();
                    district = model.getData().getDistrict();
                    lat = model.getData().getLat();
                    lon = model.getData().getLon();
                    creat_mpname_tv.setText(model.getData().getName());
                    et_mp_description.setText(model.getData().getContent());
                    et_mpotherinfo.setText(model.getData().getNotice());
                    creatmp_address.setText(model.getData().getAddress());
                    cover = model.getData().getCover();
                    photo = model.getData().getPhoto();
                    // The formatted area is kept in ChatglobalDef.area as well as shown in the
                    // label.
                    String areaData = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistance());
                    ChatglobalDef.area = areaData;
                    creatmp_area.setText(areaData);
                    if (!TextUtils.isEmpty(cover)) {
                        creat_mp_cover.setText("已设置");
                    }
                    if (!TextUtils.isEmpty(photo)) {
                        creat_mp_img.setText("已设置");
                    }
                }
            }
        });
    }

    OpenStoreDialog opendialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.commit_btn:
                // The street label, not the area picker, supplies address, overwriting any value
                // the area popup stored.
                name = creat_mpname_tv.getText().toString();
                address = creatmp_address.getText().toString();
                content = et_mp_description.getText().toString();
                notice = et_mpotherinfo.getText().toString();
                // Checks run in order: name, area, duty text, other text, each 1 to 2000
                // characters; the first failure shows a toast and breaks out before the progress
                // panel appears.
                if (name.length() == 0) {
                    ToastUtil.showToast("请输入物业名称");
                    break;
                }
                if (province == -1 || city == -1 || district == -1) {
                    ToastUtil.showToast("请选择所在地区");
                    break;
                }
                if (content.length() == 0 || content.length() > 2000) {
                    ToastUtil.showToast("物业职责字数在1-2000字");
                    break;
                }
                if (notice.length() == 0 || notice.length() > 2000) {
                    ToastUtil.showToast("其他介绍字数在1-2000字");
                    break;
                }
                // Creation requires both a cover and a licence picked in this session. Editing
                // always goes to uploadImg, which works out from the two paths what needs
                // uploading.
                if (propertyid == 0) {
                    if (!TextUtils.isEmpty(coverurl) && !TextUtils.isEmpty(photourl)) {
                        uploadImg(coverurl);
                    } else {
                        if (TextUtils.isEmpty(coverurl)) {
                            ToastUtil.showToast2("请设置物业封面");
                            break;
                        }
                        if (TextUtils.isEmpty(photourl)) {
                            ToastUtil.showToast2("请上传物业营业执照");
                            break;
                        }
                    }
                } else if (propertyid != 0) {
                    uploadImg(coverurl);
                }
                // Reached only when validation passed and an upload or request has been started.
                ProgressBar_ll.setVisibility(View.VISIBLE);
                if (propertyid != 0) {
                    tv_notice_tip.setText("正在修改...");
                } else {
                    tv_notice_tip.setText("正在创建...");
                }

                break;
            case R.id.creat_mp_cover:
                imgtype = 1;
                Intent mpcover = new Intent(this, CoverGetActivity.class);
                mpcover.putExtra("title_name", "物业封面");
                mpcover.putExtra("check_type", 0);
                // In edit mode the picker is given the current server image; in create mode it
                // gets the locally picked path, which may be null.
                if (propertyid != 0) {
                    mpcover.putExtra("KEY_IMG_URL", cover);
                } else {
                    mpcover.putExtra("KEY_IMG_URL", coverurl);
                }
                startActivityForResult(mpcover, 200);
                break;
            case R.id.creat_mp_img:
                imgtype = 2;
                Intent mpphoto = new Intent(this, CoverGetActivity.class);
                mpphoto.putExtra("title_name", "物业营业执照");
                if (propertyid != 0) {
                    mpphoto.putExtra("KEY_IMG_URL", photo);
                } else {
                    mpphoto.putExtra("KEY_IMG_URL", photourl);
                }
                mpphoto.putExtra("check_type", 0);
                startActivityForResult(mpphoto, 200);
                break;
            case R.id.creatmp_address:
                Intent mapIntent = new Intent(this, LocationGetActivity.class);
                // act 3 is passed as is; the result returns with request code BACK_MPLOCATION.
                mapIntent.putExtra("act", 3);
                startActivityForResult(mapIntent, BACK_MPLOCATION);
                break;
            case R.id.creatmp_area:
                AddressPopu();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the upload chain from which local paths are set. Cover only: upload it, then send.
     * Licence only: addPhoto. Neither: update right away, which happens only in edit mode because
     * create requires both. Both: upload the cover, then the licence, then send. The parameter is
     * the path uploaded in the cover branches.
     */
    private void uploadImg(String coverimgurl) {
        if (!TextUtils.isEmpty(coverurl) && TextUtils.isEmpty(photourl)) {
            FileHttpHelper.getInstance().upLoadFile(coverimgurl, "image/property", ".jpg", new QiniuInterface() {

                @Override
                public void onSuccess(String fileName) {
                    cover = fileName;
                    if (propertyid != 0) {
                        updateProperty();
                    } else {
                        addProperty();
                    }
                }

                @Override
                public void onFail() {
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        } else if (TextUtils.isEmpty(coverurl) && !TextUtils.isEmpty(photourl)) {
            addPhoto(photourl);
        } else if (TextUtils.isEmpty(coverurl) && TextUtils.isEmpty(photourl)) {
            updateProperty();
        } else {
            FileHttpHelper.getInstance().upLoadFile(coverimgurl, "image/property", ".jpg", new QiniuInterface() {

                @Override
                public void onSuccess(String fileName) {
                    cover = fileName;
                    addPhoto(photourl);
                }

                @Override
                public void onFail() {
                }

                @Override
                public void progress(String key, double percent) {
                }
            });
        }
    }

    /**
     * Uploads the licence image, stores the returned name in photo, then sends the add or edit
     * request chosen by propertyid; it is the last upload step in every chain that includes the
     * licence.
     */
    private void addPhoto(String idimgurl) {
        FileHttpHelper.getInstance().upLoadFile(idimgurl, "image/property", ".jpg", new QiniuInterface() {

            @Override
            public void onSuccess(String fileName) {
                photo = fileName;
                if (propertyid != 0) {
                    updateProperty();
                } else {
                    addProperty();
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void progress(String key, double percent) {
            }
        });
    }

    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        // Dims the window to 40% opacity while the picker is open; confirm, cancel and dismiss all
        // set it back to 1.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // One-element array so the listeners can set a flag for this popup instance; a new flag is
        // created each time the picker opens.
        final boolean[] confirmed = {false};

        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);

                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // Picker values are shifted down by one. For example province 5, city 3, district
                // 7 becomes 4, 2, 6. For province values 1, 24, 26 and 31, the picker's city value
                // becomes the district and city becomes 0: province 24, city 4 becomes 23, 0, 3.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
                // This address only feeds the area label, since submit replaces address with the
                // street label text.
                address = area.getStrAddres();
                creatmp_area.setText(Common.formatCityString(address));
            }
        });

        //取消按钮
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);

                // Cancel resets the area to the unset -1 values, so submit will ask for an area
                // again. It leaves the confirmed flag false, so the dismiss listener does not
                // overwrite these values.
                province = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                creatmp_area.setText(address);
            }
        });

        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Runs whenever the popup closes. It restores the window alpha; after confirm it
            // reapplies the picker's current values with the same conversion used on confirm,
            // while back or a tap outside leaves the area as it was.
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }

                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
            }
        });
    }

    private void initMcReceiver() {
        IntentFilter it = new IntentFilter();
        it.addAction("licheng.broadcast.action.image");
        ucActivieBR = new UcActivieBR();
        // Registered as not exported, so other apps cannot deliver to it.
        ContextCompat.registerReceiver(this, ucActivieBR, it, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Alternative path for image results; takes the first entry of the "IMAGE_URL" list and files
     * it under the slot recorded in imgtype.
     */
    public class UcActivieBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.image":
                    ArrayList<String> imageurlList = intent.getStringArrayListExtra("IMAGE_URL");
                    if (imgtype == 1) {
                        coverurl = imageurlList.get(0);
                        creat_mp_cover.setText("已设置");
                    } else if (imgtype == 2) {
                        photourl = imageurlList.get(0);
                        creat_mp_img.setText("已设置");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ucActivieBR);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BACK_MPLOCATION) {
            if (resultCode == 20) {
                Bundle mBundle = data.getExtras();
                String locationinfo = mBundle.getString("latLng");
                if (locationinfo == null) {
                    return;
                }
                String[] sourceStrArray = locationinfo.split("@");
                creatmp_address.setText(sourceStrArray[1]);
                lat = NumberUtil.doublepoit(Double.parseDouble(sourceStrArray[2]));
                lon = NumberUtil.doublepoit(Double.parseDouble(sourceStrArray[3]));
                mchomelocation = sourceStrArray[1];
            }
        } else if (resultCode == RESULT_OK) {
            if (imgtype == 1) {
                coverurl = data.getStringExtra("image_url");
                creat_mp_cover.setText("已设置");
            } else if (imgtype == 2) {
                photourl = data.getStringExtra("image_url");
                creat_mp_img.setText("已设置");
            }
        }
    }

    /**
     * Shown after a successful create. The first button finishes the existing MainPropertyActivity
     * instance and starts a new one; the second opens PropertyManageActivity. Both close this
     * screen.
     */
    private void setStoreDialog(long mcid) {
        opendialog = new OpenStoreDialog(this);
        opendialog.setTagtxt("恭喜您");
        opendialog.setcontexttxt("创建物业成功！");
        opendialog.setvisibility2();
        opendialog.setbtn2txt("管理物业");
        opendialog.setJuweihui1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainPropertyActivity.instance.finish();
                Intent mIntent = new Intent(CreatPropertyActivity.this, MainPropertyActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        opendialog.setJuweihui2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(CreatPropertyActivity.this, PropertyManageActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        opendialog.show();
        // Touches outside the dialog do not close it, so the user has to pick one of the buttons.
        opendialog.setCanceledOnTouchOutside(false);
    }
}
