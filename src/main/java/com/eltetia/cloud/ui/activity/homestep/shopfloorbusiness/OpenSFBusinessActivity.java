/*
 * Form screen that creates a shop-floor business or, when started with a nonzero sfbusinessid
 * extra, loads and edits the current user's existing one. Pickers fill shared fields (region ids,
 * type, delivery mode, opening type, coordinates, image list and video paths) through popups and
 * activity results, while the text fields are read only when the confirm button is pressed.
 * Submission is a chain: onClick validates, uploadImg uploads new images and joins all image keys
 * into picture, upLoadVideo uploads a new cover and video if one was chosen, and addhotelhome or
 * edithotelhome posts the JSON. isPublishing blocks a second submit while the chain runs and is
 * cleared on upload failures and on a nonzero server status code. In create mode a location
 * service fills the coordinates and street until the first usable fix.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SFHomeBusinessBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.ChooseVideoCardActivity;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.TimeDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable field and as the wheel-change listener
 * registered on both picker wheels; the wheel selection itself is read on confirm through
 * getCurrentItem, not through onChanged.
 */
public class OpenSFBusinessActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    private TextView hometitle_fanhui,adress_tv,openhotel_text2,openhotel_text4,openhotel_text5,openhotel_text6,openhotel_text6_start,
            openhotel_text6_end,btn_hotelcomfire,hoteltip_textnum,hotelintroduction_textnum,openbusiness_text7,openbusiness_typetext;
    private EditText opensfbusiness_text1,et_hoteltip,et_hotelintroduction,edit_pharmacyprice;
    private LocationService locationService;
    /**
     * Created with the activity but registered only in create mode, where onCreate starts the
     * location service.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private LinearLayout ProgressBar_ll,ll_modeprice,ll_hotel_time;
    private ProgressBar pb_notice;
    private TextView tv_notice_tip,text_opentitle1,text_opentitle2,text_opentitle3,text_opentitle4,text_opentitle5,text_opentitle6,
            text_opentitle6_1,text_opentitle6_2,text_opentitle9,text_opentitle10;
    /**
     * loadimgList holds the chosen images in order, mixing already-uploaded keys (those containing
     * "image/doorwayBusiness") with local paths; it is what gets submitted. The other three lists
     * only receive picker results.
     */
    private ArrayList<String> loadimgList = new ArrayList<>(),finishaddlist=new ArrayList<>(), delelist=new ArrayList<>(), imgList= new ArrayList<>();
    /**
     * Set just before uploading starts and reset on each upload failure or rejected server
     * response, so a repeated tap on confirm cannot start a second parallel submission.
     */
    private boolean isPublishing = false;
    private String picture,content,tips,businessName,closeTime,openTime,videoCoverUrl,videoUrl,licence;
    private double lat,lon;
    /**
     * -1 on province, city, district and type means nothing chosen yet, and submit refuses it;
     * free and openType are wheel indexes where 1 selects a minimum delivery price and a fixed
     * opening period respectively.
     */
    private int hotelType=0,province=-1, city=-1, district=-1,type=-1,free=0,freeCost,levels=-1,openType=0;
    private SFHomeBusinessBean sfbusinessbean = new SFHomeBusinessBean();
    /**
     * 0 means create mode; any other value switches the title, skips location and routes
     * submission to the edit request.
     */
    private long sfbusinessid;//商家id
    /**
     * Request codes that onActivityResult uses to tell the returning picker activities apart.
     */
    private static final int
            BACK_BUSINESSTYPE=1000,//商家类型返回
            BACK_HOTELLOCATION = 2000,//获取定位返回
            ADD_HOTELPICTURE = 3000,//相册
            BACK_HOTELVIDEO = 400;//视频
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opensfbusiness);
        // The field's own value, 0, is the default, so a missing extra leaves the screen in create
        // mode.
        sfbusinessid = getIntent().getLongExtra("sfbusinessid",sfbusinessid);//有id--修改
        // Only a new business needs the device position; in edit mode coordinates come from the
        // stored record in getsfbusinessinfo.
        if(sfbusinessid==0){
            locationService = new LocationService(getApplicationContext());
            LocationClientOption mOption = locationService.getDefaultLocationClientOption();
            mOption.setOpenGps(true);
            mOption.setScanSpan(500);//设置每次定位请求间隔500毫秒
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位SDK内部高精度定位模式
            locationService.setLocationOption(mOption);
            locationService.registerListener(myListener);//声明定位
            locationService.start();
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        if(sfbusinessid!=0){
            hometitle_name.setText("基本信息");
        }else {
            hometitle_name.setText("商家入驻");
        }

        ll_hotel_time = findViewById(R.id.ll_hotel_time);
        text_opentitle1 = findViewById(R.id.text_opentitle1);
        text_opentitle2 = findViewById(R.id.text_opentitle2);
        text_opentitle3 = findViewById(R.id.text_opentitle3);
        text_opentitle4 = findViewById(R.id.text_opentitle4);
        text_opentitle5 = findViewById(R.id.text_opentitle5);
        text_opentitle6 = findViewById(R.id.text_opentitle6);
        text_opentitle6_1 = findViewById(R.id.text_opentitle6_1);
        text_opentitle6_2 = findViewById(R.id.text_opentitle6_2);
        text_opentitle9 = findViewById(R.id.text_opentitle9);
        text_opentitle10 = findViewById(R.id.text_opentitle10);

        opensfbusiness_text1 = (EditText)findViewById(R.id.opensfbusiness_text1);
        openhotel_text2 = (TextView) findViewById(R.id.openhotel_text2);
        openhotel_text2.setOnClickListener(this);
        adress_tv = (TextView) findViewById(R.id.adress_tv);
        adress_tv.setOnClickListener(this);
        openhotel_text4 = (TextView) findViewById(R.id.openhotel_text4);
        openhotel_text4.setOnClickListener(this);
        openhotel_text5 = (TextView) findViewById(R.id.openhotel_text5);
        openhotel_text5.setOnClickListener(this);
        openhotel_text6 = (TextView) findViewById(R.id.openhotel_text6);
        openhotel_text6.setOnClickListener(this);

        openbusiness_text7 = (TextView) findViewById(R.id.openbusiness_text7);
        openbusiness_text7.setOnClickListener(this);
        openbusiness_typetext = (TextView) findViewById(R.id.openbusiness_typetext);
        openbusiness_typetext.setOnClickListener(this);
        ll_modeprice = (LinearLayout) findViewById(R.id.ll_modeprice);
        edit_pharmacyprice = (EditText) findViewById(R.id.edit_pharmacyprice);

        et_hoteltip = (EditText) findViewById(R.id.et_hoteltip);
        hoteltip_textnum = (TextView) findViewById(R.id.hoteltip_textnum);
        et_hotelintroduction = (EditText) findViewById(R.id.et_hotelintroduction);
        hotelintroduction_textnum = (TextView) findViewById(R.id.hotelintroduction_textnum);

        // Stops the parent from intercepting the gesture while the finger is down so the
        // multi-line text can scroll itself, and gives interception back on ACTION_UP; returning
        // false still lets the EditText handle the event normally.
        et_hoteltip.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        et_hoteltip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Shows how many of the 140 allowed characters remain, e.g. 150 typed gives "还可以输入-10字";
        // the limit is not enforced while typing but onClick rejects anything over 140.
        et_hoteltip.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int restnum = 140 - s.length();
                hoteltip_textnum.setText("还可以输入" + restnum + "字");
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        et_hotelintroduction.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        et_hotelintroduction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        et_hotelintroduction.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Same counter for the introduction with a 2000-character allowance, checked again
                // on submit.
                int restnum = 2000 - s.length();
                hotelintroduction_textnum.setText("还可以输入" + restnum + "字");
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        btn_hotelcomfire = (TextView) findViewById(R.id.btn_hotelcomfire);
        btn_hotelcomfire.setOnClickListener(this);
        openhotel_text6_start = findViewById(R.id.openhotel_text6_start);
        openhotel_text6_start.setOnClickListener(this);
        openhotel_text6_end= findViewById(R.id.openhotel_text6_end);
        openhotel_text6_end.setOnClickListener(this);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);

        // Runs after all views are bound because the response fills those views directly.
        if(sfbusinessid!=0){
            getsfbusinessinfo();
        }
    }

    /**
     * 1商家入驻
     */
    int imgindex; String videstrurl,videcverstrurl;
    /**
     * Builds the create request from the fields filled by the pickers and by onClick, with picture
     * and the video urls set by the upload chain; it must run only after uploadImg and upLoadVideo
     * have finished.
     */
    private void addhotelhome(){
        JSONObject obj = new JSONObject();
        // With Android's org.json, put with a null value drops the key, so an unset openTime,
        // closeTime or video url is simply absent; a JSONException (a non-finite lat or lon) is
        // printed and the request is still sent with the keys added so far.
        try {
            obj.put("userId",SharedPreferencesControl.getInstance().getUserId2());//	用户id
            obj.put("businessName",businessName);//	商家名称
            obj.put("licence",licence);//	营业执照编号
            obj.put("picture",picture);//	商家图片，多张逗号拼接
            obj.put("content",content);//	简介
            obj.put("lat",lat);//	纬度
            obj.put("lon",lon);//	经度
            obj.put("videoUrl",videoUrl);//	视频
            obj.put("videoCoverUrl",videoCoverUrl);//	视频封面

            obj.put("type",type);//	商家类型
            obj.put("province",province);//	省市区id
            obj.put("city",city);//	省市区id
            obj.put("district",district);//	省市区id
            obj.put("openTime",openTime);// 	营业时间开始
            obj.put("closeTime",closeTime);//	营业时间结束
            obj.put("tips",tips);//	商家贴士
            obj.put("free",free);//	配送方式
            obj.put("freeCost",freeCost);//	起送价格 大于0
            obj.put("openType",openType);//	营业类型0全天营业1定时段营业
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------添加隐形商家-----"+obj);
        // Status 0 hides the progress overlay and passes the new record id to setStoreDialog; any
        // other status clears isPublishing so the form can be submitted again.
        new ShopFloorContract().addsfbusiness(obj, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> baseBean) {
                super.onSuccess(baseBean);
                if(baseBean.getStatusCode()==0){
                    ProgressBar_ll.setVisibility(View.GONE);
                    setStoreDialog(baseBean.getData().getInfoId());
                }else {
                    isPublishing = false;
                    ProgressBar_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 1修改商家
     */
    private void edithotelhome(){
        // Same payload as addhotelhome plus the id of the record being edited; on status 0 the
        // screen closes after a toast.
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", sfbusinessid);//	商家id
            obj.put("userId",SharedPreferencesControl.getInstance().getUserId2());//	用户id
            obj.put("businessName",businessName);//	商家名称
            obj.put("licence",licence);//	营业执照编号
            obj.put("picture",picture);//	商家图片，多张逗号拼接
            obj.put("content",content);//	简介
            obj.put("lat",lat);//	纬度
            obj.put("lon",lon);//	经度
            obj.put("videoUrl",videoUrl);//	视频
            obj.put("videoCoverUrl",videoCoverUrl);//	视频封面
            obj.put("type",type);//	商家类型
            obj.put("province",province);//	省市区id
            obj.put("city",city);//	省市区id
            obj.put("district",district);//	省市区id
            obj.put("openTime",openTime);// 	营业时间开始
            obj.put("closeTime",closeTime);//	营业时间结束
            obj.put("tips",tips);//	商家贴士
            obj.put("free",free);//	配送方式
            obj.put("freeCost",freeCost);//	起送价格 大于0
            obj.put("openType",openType);//	营业类型0全天营业1定时段营业
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改隐形商家-----"+obj);
        new ShopFloorContract().updatesfbusiness(obj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseBean) {
                super.onSuccess(baseBean);
                if(baseBean.getStatusCode()==0){
                    ToastUtil.showToast2("修改成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                }else {
                    isPublishing = false;
                    ProgressBar_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui://返回
                finish();
                break;

            case R.id.btn_hotelcomfire://确定申请商家
                // Ignores taps while an earlier submission is still uploading or posting.
                if(isPublishing){
                    break;
                }
                businessName = opensfbusiness_text1.getText().toString();
                tips = et_hoteltip.getText().toString();
                content = et_hotelintroduction.getText().toString();
                // The opening and closing times are only read from the views for the timed opening
                // type; for all-day opening the fields keep whatever they held before.
                if(openType==1){
                    openTime=openhotel_text6_start.getText().toString();
                    closeTime=openhotel_text6_end.getText().toString();
                }
                // Each failed check shows a toast and returns before isPublishing is set, so the
                // user can correct and tap again.
                if(businessName.length()<2){
                    ToastUtil.showToast2("商家名称最少2个字");
                    return;
                }else if(businessName.length()>30){
                    ToastUtil.showToast2("商家名称最多30字");
                    return;
                }
                // All three region ids must be set; the region popup's cancel button puts them
                // back to -1, which fails here.
                if(province!=-1&& city!=-1&& district!=-1){

                }else {
                    ToastUtil.showToast("请选择商家地区");
                    return;
                }
                if(openType==1) {
                    if(TextUtils.isEmpty(openTime)){
                        ToastUtil.showToast2("请选择商家最早营业时间");
                        return;
                    }
                    if(TextUtils.isEmpty(closeTime)){
                        ToastUtil.showToast2("请选择商家最晚营业时间");
                        return;
                    }
                }
                if(type==-1){
                    ToastUtil.showToast2("请选择商家类型");
                    return;
                }
                // With a minimum price selected the price text must parse as an int, e.g. "" or
                // "12.5" throws NumberFormatException and shows the prompt, and a parsed 0 is
                // refused.
                if(free==1){
                    try {
                        freeCost=Integer.parseInt(edit_pharmacyprice.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast2("请输入起送价格");
                        return;
                    }
                    if(freeCost==0){
                        ToastUtil.showToast2("起送价格必须大于0");
                        return;
                    }
                }
                if(tips.length() > 140) {
                    ToastUtil.showToast2("商家贴士最多140字");
                    return;
                }
                if(content.length() > 2000) {
                    ToastUtil.showToast2("商家简介最多2000字");
                    return;
                }
                // At least one image is required; uploading images is the first step of the chain
                // that ends with the create or edit request.
                if(loadimgList.size()>0&&loadimgList!=null){
                    isPublishing = true;
                    uploadImg(loadimgList);
                } else {
                    ToastUtil.showToast2("商家图片不能为空");
                }
                break;
            case R.id.openhotel_text2://选择地址
                Intent intent4 = new Intent(this, LocationGetActivity.class);
                // The picker is told act 3 and answers with result code 20 carrying a "latLng"
                // string, parsed in onActivityResult.
                intent4.putExtra("act", 3);
                startActivityForResult(intent4, BACK_HOTELLOCATION);
                break;

            case R.id.adress_tv://地区
                AddressPopu();
                break;
            case R.id.openhotel_text4://相册
                Intent intent5 = new Intent(this, PictureAddActivity.class);
                // The current image list is passed in so already chosen images can be kept or
                // removed; the returned "imgurl" list replaces loadimgList.
                intent5.putExtra("select_size",1);//可选图片张数
                intent5.putStringArrayListExtra("loadimgList",loadimgList);//已布置图片List，可用于修改
                intent5.putExtra("picturetype",1);
                intent5.putExtra("picturetitle","商家图片");//标题
                startActivityForResult(intent5, ADD_HOTELPICTURE);
                break;
            case R.id.openhotel_text5://相册视频
                Intent intent6 = new Intent(this, ChooseVideoCardActivity.class);
                    intent6.putExtra("title_name","商家视频");
                startActivityForResult(intent6, BACK_HOTELVIDEO);
                break;
            case R.id.openhotel_text6://弹窗开放类型设置
                initopenPopu();
                break;
            case R.id.openhotel_text6_start://弹窗营业开始时间
                // The callback parses the hour and minute strings as ints and joins them with a
                // colon after DateFormatUtils.formatStr; onClick later reads this text as
                // openTime.
                TimeDialog dialog_start = new TimeDialog(this, new TimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(String hour, String min, String date) {
                        openhotel_text6_start.setText(DateFormatUtils.formatStr(Integer.parseInt(hour)) + ":" +
                                DateFormatUtils.formatStr(Integer.parseInt(min)));
                    }
                });
                break;
            case R.id.openhotel_text6_end://弹窗营业结束时间
                TimeDialog dialog_end = new TimeDialog(this, new TimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(String hour, String min, String date) {
                        openhotel_text6_end.setText(DateFormatUtils.formatStr(Integer.parseInt(hour)) + ":" +
                                DateFormatUtils.formatStr(Integer.parseInt(min)));
                    }
                });
                break;
            case R.id.openbusiness_text7://弹窗配送方式
                initModePopu();
                break;
            case R.id.openbusiness_typetext://弹窗商家类型
                // The current type index is passed so the picker can start from it; result code 1
                // returns the new index.
                Intent intent3 = new Intent(this, SFBusinessTypeActivity.class);
                    intent3.putExtra("type",type);
                startActivityForResult(intent3, BACK_BUSINESSTYPE);
                break;
        }
    }

    private void getsfbusinessinfo(){
        // The lookup uses the logged-in user's id, not sfbusinessid; the id only decides that this
        // lookup runs.
        new ShopFloorContract().findsfbusinessinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<SFHomeBusinessBean>>() {
            @Override
            public void onSuccess(BaseResponse<SFHomeBusinessBean> baseBean) {
                super.onSuccess(baseBean);
                if(baseBean.getStatusCode()==0){
                    sfbusinessbean = baseBean.getData();
                    // A missing record or one with id 0 leaves the form as it was.
                    if(baseBean.getData()!=null&&baseBean.getData().getId()!=0){
                        if(!TextUtils.isEmpty(sfbusinessbean.getPicture())){
                            // The stored picture value is a comma-joined list of keys; turning it
                            // into loadimgList lets uploadImg recognise these entries as already
                            // uploaded.
                            loadimgList= AtUtils.getStringToList(sfbusinessbean.getPicture());//取图片逗号分割变成集合
                        }
                        videoCoverUrl = sfbusinessbean.getVideoCoverUrl();
                        videoUrl = sfbusinessbean.getVideoUrl();
                        // Setting videcverstrurl from the stored cover sends submissions through
                        // upLoadVideo, which skips re-uploading a cover whose url contains the
                        // business image folder.
                        if(!TextUtils.isEmpty(videoCoverUrl)) {
                            videcverstrurl = videoCoverUrl;
                            openhotel_text5.setText("已上传");
                        }

                        province=sfbusinessbean.getProvince();
                        city=sfbusinessbean.getCity();
                        district=sfbusinessbean.getDistrict();
                        free=sfbusinessbean.getFree();
                        freeCost=sfbusinessbean.getFreeCost();
                        type=sfbusinessbean.getType();
                        lat=sfbusinessbean.getLat();
                        lon=sfbusinessbean.getLon();
                        openType=sfbusinessbean.getOpenType();
                        // The time row is shown only for opening type 1, matching what
                        // initopenPopu does when the user picks a type.
                        if(openType==1) {
                            ll_hotel_time.setVisibility(View.VISIBLE);
                            openhotel_text6_start.setText(sfbusinessbean.getOpenTime());
                            openhotel_text6_end.setText(sfbusinessbean.getCloseTime());
                        }else {
                            ll_hotel_time.setVisibility(View.GONE);
                        }
                        opensfbusiness_text1.setText(sfbusinessbean.getBusinessName());
                        // The address label is recomputed from the stored longitude and latitude
                        // rather than read from the record.
                        openhotel_text2.setText(new GetAddressUtil(OpenSFBusinessActivity.this).getAddress(lon,lat));
                        adress_tv.setText(Common.formatNumToAddress2(province,city,district));
                        et_hoteltip.setText(sfbusinessbean.getTips());
                        et_hotelintroduction.setText(sfbusinessbean.getContent());
                        openhotel_text4.setText("已设置");
                        // The stored openType, free and type values are used directly as indexes
                        // into the FindFriendUtil label arrays, so they must lie inside those
                        // arrays.
                        openhotel_text6.setText(FindFriendUtil.hotelopentype[openType]);
                        openbusiness_text7.setText(FindFriendUtil.pharmacymode[free]);
                        openbusiness_typetext.setText(FindFriendUtil.businesstype[type]);
                        if(free==1){
                            ll_modeprice.setVisibility(View.VISIBLE);
                            edit_pharmacyprice.setText(sfbusinessbean.getFreeCost()+"");
                        }else{
                            ll_modeprice.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
    /**
     * 2上传图片
     */
    private void uploadImg( final ArrayList<String> addlist) {//图片先上七牛，成功后再上传店铺信息
        // The overlay stays visible until the final request answers or any upload fails.
        ProgressBar_ll.setVisibility(View.VISIBLE);
        if(sfbusinessid!=0){
            tv_notice_tip.setText("正在修改...");//商家id,不为0是走修改
        }else
            tv_notice_tip.setText("正在发布...");//商家id,不为0是走修改
        // picture and the counter are reset because a failed attempt may have left partial values;
        // imgindex counts images that are done, either already uploaded or confirmed by the upload
        // callback.
        picture="";
        imgindex=0;//每次提交重新计数
        //addlist=已选图片，包括新增的和原有的
        if(addlist==null || addlist.size()==0)
            return;
        // Example: for [stored key A, local file B] picture becomes
        // "A,image/doorwayBusiness<name>.jpg"; A raises imgindex to 1 at once and B's upload
        // success raises it to 2, which equals the list size and moves on.
        for (int i = 0; i < addlist.size(); i++) {//循环处理图片
            if(addlist.get(i).contains("image/doorwayBusiness")){//原有图片，再选中，不新增
                if(i==0){
                    picture=addlist.get(i);
                }else {
                    picture=picture+","+addlist.get(i);
                }
                imgindex++;
                // Whichever image brings the count up to the list size triggers the next step, so
                // when every image was already uploaded this happens inside the loop at the last
                // index.
                if(imgindex == addlist.size()){//总数一致，上传店铺信息
                    if(videcverstrurl!=null){
                        upLoadVideo(videcverstrurl,videstrurl);
                    }else {
                        if(sfbusinessid!=0){
                            edithotelhome();//商家id,不为0是走修改
                        }else {
                            addhotelhome();
                        }
                    }
                }
            }else {//新增图片--上传图片
                // The storage key is generated and appended to picture before uploading starts, so
                // the saved value is this key and not the url handed to onSuccess.
                String addpicture="image/doorwayBusiness"+FileHttpHelper.getInstance().getFileName(".jpg");
                if(i==0){
                    picture=addpicture;
                }else {
                    picture=picture+","+addpicture;
                }
                // Uploads run through the shared FileHttpHelper, so several may be in flight at
                // once and finish in any order; only the count decides when all are done.
                FileHttpHelper.getInstance().upLoadFile(addlist.get(i), addpicture, new QiniuInterface() {

                    @Override
                    public void progress(String key, double percent) {
                    }

                    @Override
                    public void onSuccess(final String url) {
                        imgindex++;
                        if(imgindex == addlist.size()){//总数一致，上传店铺信息
                            if(videcverstrurl!=null){
                                upLoadVideo(videcverstrurl,videstrurl);
                            }else {
                                if(sfbusinessid!=0){
                                    edithotelhome();//商家id,不为0是走修改
                                }else {
                                   addhotelhome();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        // One failed image aborts the submission, though uploads already started
                        // are not cancelled.
                        isPublishing = false;
                        ProgressBar_ll.setVisibility(View.GONE);
                        ToastUtil.showToast2("图片上传失败");
                    }
                });
            }
        }
    }

    /**    上传视频
     * @param videcverstrurl 封面图
     * @param videstrurl   视频链接
     */
    private void upLoadVideo(String videcverstrurl,String videstrurl){
        // A cover that already contains the business image folder counts as uploaded, so the
        // stored videoCoverUrl and videoUrl are sent unchanged.
        if(videcverstrurl.contains("image/doorwayBusiness")){//封面图是否更新
            if(sfbusinessid!=0){
                edithotelhome();//商家id,不为0是走修改
            }else {
                addhotelhome();
            }
        }else {
            // Cover and video upload in sequence, the video only after the cover succeeds, so the
            // create or edit request never runs with only one of the two new urls.
            FileHttpHelper.getInstance().upLoadFile(videcverstrurl,"image/doorwayBusiness",".jpg", new QiniuInterface() {
                @Override
                public void progress(String key, double percent) {
                }
                @Override
                public void onSuccess(final String url) {
                    // Unlike the images, the cover and video keep the url returned by the upload
                    // as the value that gets submitted.
                    videoCoverUrl = url;
                    FileHttpHelper.getInstance().upLoadFile(videstrurl, "video/doorwayBusiness",".mp4", new QiniuInterface() {
                        @Override
                        public void progress(String key, double percent) {
                        }
                        @Override
                        public void onSuccess(String url) {
                            videoUrl = url;
                            System.out.println("------视频----"+videoUrl);
                            if(sfbusinessid!=0){
                                edithotelhome();//商家id,不为0是走修改
                            }else {
                                addhotelhome();
                            }
                        }
                        @Override
                        public void onFail() {
                            isPublishing = false;
                            ProgressBar_ll.setVisibility(View.GONE);
                            ToastUtil.showToast2("视频上传失败");
                        }
                    });
                }
                @Override
                public void onFail() {
                    isPublishing = false;
                    ProgressBar_ll.setVisibility(View.GONE);
                    ToastUtil.showToast2("视频上传失败");
                }
            });
        }
    }

    private void setStoreDialog(long id){
        // Shown only after a successful create; both buttons dismiss it and close this screen, so
        // the new id reaches only the screen opened by the left button.
        final Dialog dialog = new Dialog(OpenSFBusinessActivity.this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.dialog_seat_item2, null);// 得到加载view
        dialog.setContentView(v);
        dialog.setCancelable(true);// 可用“返回键”取消

        TextView opennow = (TextView) v.findViewById(R.id.left_btn);
        opennow.setText("立即开业");
        // The left button gets a 1px grey outline and the right button a solid fill, both with
        // 25dp rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this, 25));
        gradientDrawable.setStroke(1,Color.parseColor("#686868"));
        opennow.setBackground(gradientDrawable);

        TextView openlater = (TextView) v.findViewById(R.id.right_btn);
        openlater.setText("管理");
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(DisplayUtils.dp2px(this, 25));
        gradientDrawable2.setColor(Color.parseColor("#f7a880"));
        openlater.setBackground(gradientDrawable2);

        // Opens the picture upload screen for the business just created, identified by the id
        // returned from the create request.
        opennow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenSFBusinessActivity.this, UploadPictureBusinessActivity.class);
                intent.putExtra("sfbusinessid",id);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        // Opens the business management screen without passing the new id.
        openlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenSFBusinessActivity.this, SFBusinessManageActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must answer with result code 1; the returned index also selects the label
        // from FindFriendUtil.businesstype.
        if(requestCode==BACK_BUSINESSTYPE&&resultCode==1){
            type=data.getIntExtra("type",type);
            openbusiness_typetext.setText(FindFriendUtil.businesstype[type]);
            System.out.println("-------BACK_BUSINESSTYPE---"+type);
        }

        // Result code 20 carries an "@"-separated string; a null value leaves the address and
        // coordinates unchanged.
        if(requestCode==BACK_HOTELLOCATION&&resultCode==20){
            String latLng = data.getExtras().getString("latLng");
            if (latLng == null) {
                return;
            } else {
                String[] names = latLng.split("@");
                openhotel_text2.setText(names[1]);
                lat=NumberUtil.doublepoit(Double.parseDouble(names[2]));
                lon=NumberUtil.doublepoit(Double.parseDouble(names[3]));
            }
        }
        // The picker returns the kept and added images as "imgurl"; the added and deleted lists
        // are only logged here.
        if(requestCode== ADD_HOTELPICTURE&&resultCode== PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----"+finishaddlist.size()+imgList.size()+delelist.size());
            // From here on the submission uses the returned list, whose stored keys are kept and
            // whose local paths are uploaded.
            loadimgList = imgList;
            openhotel_text4.setText("已设置");
        }
        // Both values are local paths, so upLoadVideo will upload them
        // on submit.
        if(requestCode== BACK_HOTELVIDEO&&resultCode== RESULT_OK) {
            videcverstrurl = data.getStringExtra("image_url");
            videstrurl = data.getStringExtra("video_url");
            System.out.println("------vide--------"+videcverstrurl+"[]"+videstrurl);
            openhotel_text5.setText("已上传");
        }
    }

    /**
     * 开放时间
     */
    private void initopenPopu() {
        // Bottom popup with a single-line wheel over FindFriendUtil.hotelopentype; the chosen
        // index becomes openType only when the confirm button is pressed.
        View layout = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) layout.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) layout.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) layout.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView textView= (TextView) layout.findViewById(R.id.search_marry_name);
        textView.setText("开放类型");
        final PopupWindow popupDegrees = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity window while the popup is shown; the dismiss listener puts the alpha
        // back to 1 however the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // This activity is registered as the change listener, but its onChanged is empty, so
        // scrolling alone changes nothing.
        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        pay_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.hotelopentype));

        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 reveals the start and end time row that onClick then requires to be
                // filled.
                openType = pay_wheelview.getCurrentItem();
                openhotel_text6.setText(FindFriendUtil.hotelopentype[openType]);
                if(openType==1){
                    ll_hotel_time.setVisibility(View.VISIBLE);
                }else {
                    ll_hotel_time.setVisibility(View.GONE);
                }
                popupDegrees.dismiss();
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 配送方式
     */
    private void initModePopu() {
        // Same popup as initopenPopu but over FindFriendUtil.pharmacymode, setting free instead of
        // openType.
        View layout = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) layout.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) layout.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) layout.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView textView= (TextView) layout.findViewById(R.id.search_marry_name);
        textView.setText("配送方式");
        final PopupWindow popupDegrees = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        pay_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, FindFriendUtil.pharmacymode));

        search_degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 reveals the minimum price row whose value onClick parses into freeCost.
                free = pay_wheelview.getCurrentItem();
                openbusiness_text7.setText(FindFriendUtil.pharmacymode[free]);
                if(free==1){
                    ll_modeprice.setVisibility(View.VISIBLE);
                }else {
                    ll_modeprice.setVisibility(View.GONE);
                }
                popupDegrees.dismiss();
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    private void AddressPopu() {
        // Region picker; the window is dimmed here and both buttons and the dismiss listener
        // restore the alpha.
        final AreaSelectCommon area=new AreaSelectCommon(this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp= getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array so the anonymous listeners can change the flag from inside their
        // callbacks.
        final boolean[] confirmed = {false};

        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                province=area.getPro();
                city=area.getCity();
                district=area.getdistrict();
                // Picker indexes are turned into stored ids by subtracting 1; for provinces 1, 24,
                // 26 and 31 the second wheel becomes the district and city is stored as 0, e.g.
                // pro 24, city 3 gives province 23, city 0, district 2, while pro 5, city 2,
                // district 7 gives 4, 1, 6.
                if(province==1||province==24||province==26||province==31){
                    province=province -1;
                    district=city-1;
                    city=0;
                }else {
                    province=province -1;
                    city=city-1;
                    district=district-1;
                }
                adress_tv.setText(Common.formatCityString(area.getStrAddres()));
            }
        });
        // Cancel clears the region to -1 and shows "不限", so submission stays blocked until a
        // region is confirmed.
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                province=-1;
                city=-1;
                district=-1;
                adress_tv.setText("不限");
            }
        });
        // Applies the same mapping after confirm only; dismissing the popup any other way (back or
        // a tap outside) leaves the region as it was.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // The flag is set only by the confirm button, which sets it before dismissing the
                // popup.
                if (!confirmed[0]) {
                    return;
                }
                province=area.getPro();
                city=area.getCity();
                district=area.getdistrict();
                if(province==1||province==24||province==26||province==31){
                    province=province -1;
                    district=city-1;
                    city=0;
                }else {
                    province=province -1;
                    city=city-1;
                    district=district-1;
                }
            }
        });
    }

    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    protected void onDestroy() {
        // The service exists only in create mode, hence the null check before stopping it.
        if (locationService != null) {
            locationService.stop();
        }
        super.onDestroy();
    }

    /**
     * Writes the same lat and lon fields that the address picker result writes, so the later of
     * the two sets the submitted coordinates.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            int typ = location.getLocType();
            // Location types 61 and 161 are accepted: the coordinates are stored, updates stop and
            // the street is shown; any other type restarts the service to try again.
            if (typ == 61 || typ == 161) {
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                locationService.stop();
                openhotel_text2.setText(location.getStreet());
            } else {
                locationService.start();
            }
        }
    }

}
