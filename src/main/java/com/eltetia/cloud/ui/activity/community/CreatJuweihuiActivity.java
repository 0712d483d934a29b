/*
 * Screen for creating a community committee record when the launching intent has no "id" extra (or
 * 0), and for editing the record whose id it carries otherwise. In create mode a location
 * service's first GPS or network fix fills the coordinates and street; in edit mode the stored
 * record is loaded into the form instead. Images picked through the cover and certificate choosers
 * arrive by activity result or by a local broadcast and are held as local paths. On submit the
 * form is validated, any picked images are uploaded one after another, and the add or edit request
 * is then sent with the returned file names.
 */
package com.eltetia.cloud.ui.activity.community;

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
import android.view.Window;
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
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ChooseGiftCoverActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.OpenStoreDialog;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建/编辑居委会
 * ChatglobalDef.communityidentity 社群身份（2：创建者）
 * ChatglobalDef.communityid 用户所在社群id
 * ChatglobalDef.communityidtags 用户身份标签
 */
public class CreatJuweihuiActivity extends BaseActivity implements View.OnClickListener{
    private TextView creat_mcname_tv; //居委会名称
    /**
     * Cover and certificate rows; tapping each opens the image chooser, and its text switches to
     * 已设置 once an image is picked or loaded from the record.
     */
    private TextView creat_juweihui_cover,creat_juweihui_img;
    /**
     * Description and notice inputs; submit accepts each only with 1 to 2000 characters.
     */
    private EditText et_juweihui_description,et_cmotherinfo;
    private TextView mctv_has_num,mctv_has_othernum,commit_btn,creattv_address,creat_area;
    /**
     * Record id from the "id" intent extra; 0 selects create mode and any other value edit mode,
     * and uploadImg and addPhoto also branch on it to choose add or edit.
     */
    private long mcid;
    /**
     * Overlay shown while uploads and the request run; it is hidden only when the add or edit
     * response has status code 0.
     */
    private LinearLayout ProgressBar_ll;
    private TextView tv_notice_tip;
    private ProgressBar pb_notice;
    /**
     * Created only in create mode, so in edit mode it stays null and no location listener is
     * registered.
     */
    private LocationService locationService;
    /**
     * Overwritten on every submit from the address row's text, even after the region picker has
     * set it.
     */
    private String address; //地址
    /**
     * -1 means no region chosen; submit refuses while any of the three is -1, and cancelling the
     * region picker resets them to it. Confirmed picker values are stored shifted down by one, as
     * described in AddressPopu.
     */
    private int province = -1; //省
    private int city = -1; //市
    private int district = -1; //区
    /**
     * Filled from a location fix, from the address picker result or from the loaded record, and
     * sent as they stand, 0.0 if none of these happened.
     */
    private double lat, lon;

    /**
     * Values sent in the add or edit request; cover and photo hold uploaded file names, or the
     * stored ones in edit mode, never local paths.
     */
    private String name,cover,photo,content,notice; //名称,封面,证件照,描述,备注

    /**
     * Success dialog, built only after a create and its time refresh both succeed.
     */
    OpenStoreDialog opendialog;

    /**
     * 重写  百度定位监听器，   必须重写该类才能获取到定位的信息
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Each list holds at most the current image, passed to the chooser as img_hourly so it can
     * show what is already set.
     */
    private ArrayList<String> loadimgList = new ArrayList<String>(); //封面图片
    private ArrayList<String> idimgList = new ArrayList<String>(); //证件照图片
    /**
     * Receiver for the image broadcast; registered in onCreate and unregistered in onDestroy.
     */
    private UcActivieBR ucActivieBR;
    private ArrayList<String> finishaddlist = new ArrayList<String>();
    private ArrayList<String> delelist = new ArrayList<String>();
    private ArrayList<String> imgList = new ArrayList<String>(); //图片列表
    /**
     * Local image paths picked in this session, null until picked. Their emptiness decides which
     * uploads uploadImg runs, and in create mode both must be set before submit proceeds.
     */
    private String coverurl,photourl; //封面路径，证件照路径
    /**
     * Street from the location fix or address text from the address picker; the handler copies it
     * into the address row.
     */
    private String mchomelocation; //当前定位位置
    /**
     * Set just before a chooser is opened so UcActivieBR knows which field a broadcast image
     * belongs to.
     */
    private int imgtype;
    //1、封面,2、证件照
    private static final int ADD_JUWEIHUIPICTURE = 0x07D0; //上传封面
    private static final int ADD_zhengzhaoPICTURE = 0x0BB8; //上传证件照
    private static final int BACK_MCLOCATION = 0x03E8; //选取地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creatjuweihui);
        mcid = getIntent().getLongExtra("id", 0);
        initMcReceiver();
        initView();
    }

    private void initView(){
        TextView jwname = findViewById(R.id.hometitle_name);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        commit_btn = findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);
        findViewById(R.id.adress_view).setOnClickListener(this); //地址
        creattv_address = findViewById(R.id.creattv_address);

        ProgressBar_ll = findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = findViewById(R.id.tv_notice_tip);
        pb_notice = findViewById(R.id.pb_notice);

        creat_area = findViewById(R.id.creat_area);
        creat_area.setOnClickListener(this); //所在地区

        creat_mcname_tv = findViewById(R.id.creat_mcname_tv); //名称
        creat_juweihui_cover = findViewById(R.id.creat_juweihui_cover);
        creat_juweihui_img = findViewById(R.id.creat_juweihui_img);
        creat_juweihui_cover.setOnClickListener(this);
        creat_juweihui_img.setOnClickListener(this);
        et_juweihui_description = findViewById(R.id.et_juweihui_description);
        mctv_has_num = findViewById(R.id.mctv_has_num);
        // Counts down from 2000 as text changes: 150 characters shows 还可以输入1850个字. The limit
        // itself is enforced only on submit.
        et_juweihui_description.addTextChangedListener(new TextWatcher() { //剩余可输入字数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                int number = s.length();
                number = 2000 - number;
                //textView显示剩余字数
                mctv_has_num.setText("还可以输入" + number + "个字");
            }
        });
        // Stops a scrolling parent from taking the gesture while the field is touched so the
        // multi-line text can scroll, and lets the parent intercept again after ACTION_UP.
        // Returning false leaves normal EditText handling in place.
        et_juweihui_description.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        et_cmotherinfo = findViewById(R.id.et_cmotherinfo);
        mctv_has_othernum = findViewById(R.id.mctv_has_othernum);
        // Same countdown for the notice field against the same 2000 limit.
        et_cmotherinfo.addTextChangedListener(new TextWatcher() { //剩余可输入字数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                int number = s.length();
                number = 2000 - number;
                //textView显示剩余字数
                mctv_has_othernum.setText("还可以输入" + number + "个字");
            }
        });
        et_cmotherinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        commit_btn.setText("提交");

        // Edit mode fills the form from the server and never starts location, so coordinates come
        // from the stored record; create mode starts locating to prefill the address.
        if (mcid!=0){
            jwname.setText("基本信息管理");
            getCommunity();
        }else{
            jwname.setText("创建居委会/村委会");
            // -----------location config ------------
            locationService = new LocationService(getApplicationContext());
            LocationClientOption mOption = locationService.getDefaultLocationClientOption();
            mOption.setOpenGps(true);
            // Updates are requested every 500 ms, but the listener stops the service after the
            // first accepted fix.
            mOption.setScanSpan(500); //半秒位置更新
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);    //设置定位模式
            locationService.setLocationOption(mOption);
            //注册监听
            locationService.registerListener(myListener);
            locationService.start();// 定位服务
        }
    }

    //添加居委会
    private void addCommunity(){
        // Called only from an upload success callback, so cover and photo already hold uploaded
        // names when the body is built.
        JSONObject object = new JSONObject();

        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("name",name);
            object.put("province",province);
            object.put("city",city);
            object.put("district",district);
            object.put("lat",lat);
            object.put("lon",lon);
            object.put("address",address);
            object.put("cover",cover);
            object.put("photo",photo);
            object.put("content",content);
            object.put("notice",notice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加居委会-----------" + object);
        new CommunityPresenter().JoinCommunity(object, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                // On status 0 the returned id becomes the user's current community with identity 2
                // and empty tags, and the success dialog waits for the time refresh.
                if (model.getStatusCode()==0){
                    ProgressBar_ll.setVisibility(View.GONE);
                    ChatglobalDef.communityid=model.getData().getInfoId();
                    ChatglobalDef.communityidentity= 2; //社群身份：创建者
                    ChatglobalDef.communityidtags= ""; //身份标签
                    setCommunityupdateTime(model.getData().getInfoId());//刷新一下社群时间
                }
            }
        });
    }

    //编辑居委会
    private void updateCommunity(){
        // Same body as addCommunity plus the record id. When no new image was picked it is called
        // straight from uploadImg, so cover and photo are then the values getCommunity loaded.
        JSONObject object = new JSONObject();

        try {
            object.put("id",mcid);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("name",name);
            object.put("province",province);
            object.put("city",city);
            object.put("district",district);
            object.put("lat",lat);
            object.put("lon",lon);
            object.put("address",address);
            object.put("cover",cover);
            object.put("photo",photo);
            object.put("content",content);
            object.put("notice",notice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------修改居委会-----------" + object);
        new CommunityPresenter().editCommunity(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // A successful edit closes the screen; any other status leaves the form and
                // overlay as they are.
                if (model.getStatusCode()==0){
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("修改成功");
                    finish();
                }
            }
        });
    }

    //获取居委会基本信息
    private void getCommunity(){
        // Loads the record into the form. Stored cover and photo become the names to resend and
        // are put in the image lists for the chooser preview, while coverurl and photourl stay
        // null so nothing is re-uploaded unless a new image is picked.
        new CommunityPresenter().getCommunityinfo(mcid, new BaseCallBack<BaseResponse<CommunityInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    province=model.getData().getProvince();
                    city=model.getData().getCity();
                    district=model.getData().getDistrict();
                    lat=model.getData().getLat();
                    lon=model.getData().getLon();
                    creat_mcname_tv.setText(model.getData().getName());
                    et_juweihui_description.setText(model.getData().getContent());
                    et_cmotherinfo.setText(model.getData().getNotice());
                    creattv_address.setText(model.getData().getAddress());
                    cover=model.getData().getCover();
                    photo=model.getData().getPhoto();
                    String area = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistance());
                    // The formatted area text is also published in ChatglobalDef.area.
                    ChatglobalDef.area= area;
                    creat_area.setText(area);
                    if (!TextUtils.isEmpty(cover)){
                        creat_juweihui_cover.setText("已设置");
                        loadimgList.add(cover);
                    }
                    if (!TextUtils.isEmpty(photo)){
                        creat_juweihui_img.setText("已设置");
                        idimgList.add(photo);
                    }
                }
            }
        });
    }

    //设置刷新创建者时间
    private void setCommunityupdateTime(long id){
        // Second request after a create, carrying only the new id; only its status 0 response
        // shows the success dialog.
        JSONObject jBase = new JSONObject();
        try {
            jBase.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------刷新居委会时间-----------" + jBase);
        new CommunityPresenter().updateCommunityTime(jBase, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    setStoreDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui: //点击导航返回
                finish();
                break;
            case R.id.commit_btn:
                // Values are read fresh on each tap, so address is whatever the address row shows
                // at that moment.
                name = creat_mcname_tv.getText().toString();
                address = creattv_address.getText().toString();
                content = et_juweihui_description.getText().toString();
                notice = et_cmotherinfo.getText().toString();
                if (name.length() == 0) {
                    ToastUtil.showToast("请输入居委会名称");
                    return;
                }
                if (province==-1 || city==-1 || district==-1) {
                    ToastUtil.showToast("请选择所在地区");
                    return;
                }
                // Both text fields need 1 to 2000 characters: an empty notice or a 2001-character
                // description stops here with a toast.
                if (content.length()==0 || content.length()>2000) {
                    ToastUtil.showToast("居委会职责字数在1-2000字");
                    return;
                }
                if (notice.length()==0 || notice.length()>2000) {
                    ToastUtil.showToast("其他介绍字数在1-2000字");
                    return;
                }
                // In create mode both images are required, so uploadImg always takes its
                // two-upload branch here; in edit mode it gets whatever was picked and chooses its
                // own branch.
                if (mcid==0) {
                    if (!TextUtils.isEmpty(coverurl) && !TextUtils.isEmpty(photourl)) {
                        uploadImg(coverurl);
                    }else if (TextUtils.isEmpty(coverurl)){
                        ToastUtil.showToast2("请设置居委会封面");
                        return;
                    } else if (TextUtils.isEmpty(photourl)){
                        ToastUtil.showToast2("请上传居委会证件照");
                        return;
                    }
                }else if (mcid!=0){
                    uploadImg(coverurl);
                }
                // The overlay appears after the uploads are started, since they run
                // asynchronously; the validation returns above leave it hidden.
                ProgressBar_ll.setVisibility(View.VISIBLE);
                if (mcid != 0) {
                    tv_notice_tip.setText("正在修改...");
                }else{
                    tv_notice_tip.setText("正在创建...");
                }
                break;
            case R.id.creat_area: //所在地区
                AddressPopu();
                break;

            case R.id.creat_juweihui_cover: //设置封面
                // Routes a broadcast reply to the cover field; the certificate row sets 2 for the
                // same reason.
                imgtype = 1;
                Intent general = new Intent(this, ChooseGiftCoverActivity.class);
                general.putExtra("title_name", "封面图片");
                if (loadimgList != null && loadimgList.size() != 0) {
                    general.putExtra("img_hourly", loadimgList.get(0));
                }
                startActivityForResult(general, ADD_JUWEIHUIPICTURE);
                break;
            case R.id.creat_juweihui_img: //上传证件照
                imgtype = 2;
                Intent end = new Intent(this, ChooseGiftCoverActivity.class);
                end.putExtra("title_name", "证照图片");
                if (idimgList != null && idimgList.size() != 0) {
                    end.putExtra("img_hourly", idimgList.get(0));
                }
                startActivityForResult(end, ADD_zhengzhaoPICTURE);
                break;
            case R.id.adress_view:
                // The location picker is opened with act 3; its answer comes back with result code
                // 20, handled in onActivityResult.
                Intent intentt = new Intent(this, LocationGetActivity.class);
                intentt.putExtra("act", 3);
                startActivityForResult(intentt, BACK_MCLOCATION);
                break;
        }
    }

    /**
     * 依次上传所有图片
     */
    private void uploadImg(String coverimgurl) {
        // Picks an upload chain from which local paths are set: cover only uploads it and sends
        // the request; certificate only goes to addPhoto; neither sends the edit request at once;
        // both upload the cover and then addPhoto. Each step starts from the previous step's
        // success callback, so cover and photo are filled before the request is built. The
        // argument is used only as the cover path.
        if (!TextUtils.isEmpty(coverurl) && TextUtils.isEmpty(photourl)) {
            FileHttpHelper.getInstance().upLoadFile(coverimgurl, "image/community", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(final String fileName) {
                    cover = fileName;
                    if (mcid != 0) {
                        updateCommunity();
                    }else{
                        addCommunity();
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
            updateCommunity();
        } else {
            FileHttpHelper.getInstance().upLoadFile(coverimgurl, "image/community", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(final String fileName) {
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

    private void addPhoto(String idimgurl){
        // Uploads the certificate image and, on success, stores its file name in photo and sends
        // add or edit according to mcid; it is always the last step of a chain.
        FileHttpHelper.getInstance().upLoadFile(idimgurl, "image/community", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(final String fileName) {
                photo = fileName;
                if (mcid != 0) {
                    updateCommunity();
                }else{
                    addCommunity();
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
    /**
     * 「所在地区」选择器
     */
    private void AddressPopu() {
        // Shows the region picker and dims the activity window to alpha 0.4 while it is open; each
        // close path restores alpha 1.0.
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager()); // 地址选择popu
        area.initAddressPopu();
        area.setUpViews("");
        Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.4f;
        window.setAttributes(lp);
        // One-element array so the anonymous listeners can change it; true only when the confirm
        // button closed the popup.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                // Set before dismissing so the dismiss listener, if it is reached, sees the
                // confirm.
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress); // 隐藏popu
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // Picker values are stored one lower. For picker province 1, 24, 26 or 31 the city
                // value moves into district and city becomes 0: province 24, city 7 gives 23, 0,
                // 6. Otherwise each drops by one: 5, 3, 2 gives 4, 2, 1.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
                address = area.getStrAddres(); //详细地址
                creat_area.setText(Common.formatCityString(address));
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress); // 隐藏popu
                // Cancel puts the region back to the -1 sentinel so submit asks for a region
                // again; confirmed stays false, so the dismiss listener leaves these values alone.
                province = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                creat_area.setText(address);
            }
        });
        // Runs on every dismissal, including taps outside. After a confirm it re-reads the raw
        // picker values and applies the same mapping, so the result matches the confirm handler's.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres(); //详细地址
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

    //广播
    private void initMcReceiver() {
        //注册广播
        IntentFilter filter = new IntentFilter();
        // Listens for the image broadcast from the chooser; RECEIVER_NOT_EXPORTED limits it to
        // broadcasts from this app.
        filter.addAction("licheng.broadcast.action.image");
        ucActivieBR = new UcActivieBR();
        ContextCompat.registerReceiver(this, ucActivieBR, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(ucActivieBR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked cover replaces the single stored entry and sets coverurl, so the next submit
        // uploads it; the certificate branch below does the same for photourl.
        if (requestCode == ADD_JUWEIHUIPICTURE && resultCode == RESULT_OK) { //创建封面
            String image_url = data.getStringExtra("image_url");
            loadimgList.clear();
            loadimgList.add(image_url);
            coverurl = loadimgList.get(0);
            creat_juweihui_cover.setText("已设置");
        }
        if (requestCode == ADD_zhengzhaoPICTURE && resultCode == RESULT_OK) { //创建证件照
            String image_url = data.getStringExtra("image_url");
            idimgList.clear();
            idimgList.add(image_url);
            photourl = idimgList.get(0);
            creat_juweihui_img.setText("已设置");
        }
        if (requestCode == BACK_MCLOCATION && resultCode == 20) { //地址
            String pinfo = data.getExtras().getString("latLng");
            if (pinfo == null) return;
            String[] pinfos = pinfo.split("@");
            creattv_address.setText(pinfos[1]);
            lat = NumberUtil.doublepoit(Double.parseDouble(pinfos[2]));
            lon = NumberUtil.doublepoit(Double.parseDouble(pinfos[3]));
            mchomelocation = pinfos[1];
        }
    }

    public class UcActivieBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The chooser can also answer by broadcast; imgtype, set when the chooser was opened,
            // picks the target field and only the first URL is used. Unlike onActivityResult, this
            // path leaves loadimgList and idimgList unchanged.
            switch (intent.getAction()) {
            case "licheng.broadcast.action.image":
                ArrayList<String> images = intent.getStringArrayListExtra("IMAGE_URL");
                if (imgtype == 1) {
                    coverurl =  images.get(0);
                    creat_juweihui_cover.setText("已设置");
                }else if (imgtype == 2){
                    photourl = images.get(0);
                    creat_juweihui_img.setText("已设置");
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 重写  百度定位监听器，   必须重写该类才能获取到定位的信息
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a GPS or network fix is accepted; it stops the service so just this fix is used
            // and hands the text update to the handler. Any other result type starts the service
            // again.
            int locType = location.getLocType();
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                lon = NumberUtil.doublepoit(location.getLongitude());//经度
                lat = NumberUtil.doublepoit(location.getLatitude());//纬度
                mchomelocation = location.getStreet();
                locationService.stop(); //停止定位
                handler.sendEmptyMessage(1);
            } else {
                locationService.start();// 定位服务
            }
        }
    }

    //定位成功，更新地址
    private Handler handler = new Handler() {
        // Built on the main thread with the activity, so the address text is set there; message 1
        // is sent only by the location listener.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    creattv_address.setText(mchomelocation);
                    break;
            }
        }
    };

    //创建成功弹窗
    private void setStoreDialog() {
        // Cannot be closed by an outside tap. The first button finishes the running
        // MainCommunityActivity through its static instance and starts a new one, the second opens
        // JuweihuiManageActivity, and both then finish this screen.
        opendialog = new OpenStoreDialog(this);
        opendialog.setTagtxt("恭喜您");
        opendialog.setcontexttxt("创建居委会成功！");
        opendialog.setvisibility2();
        opendialog.setJuweihui1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainCommunityActivity.instance.finish();
                Intent intent = new Intent(CreatJuweihuiActivity.this, MainCommunityActivity.class);
                startActivity(intent);
                finish();
            }
        });
        opendialog.setJuweihui2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreatJuweihuiActivity.this, JuweihuiManageActivity.class);
                startActivity(intent);
                finish();
            }
        });
        opendialog.show();
        opendialog.setCanceledOnTouchOutside(false); // 显示不消失
    }
}
