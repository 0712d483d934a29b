/*
 * Runs the form for registering a new pharmacy or editing the current user's existing one, chosen
 * by the "pharmacyid" intent extra (0 means add). In add mode a Baidu location service fills in
 * the starting coordinates and street; in edit mode getPharmacyinfo loads the stored record into
 * the form. Pickers, popups and child activities fill shared fields such as region, open type,
 * delivery mode, pictures and video. On submit the form is validated and then a chain of callbacks
 * runs in order: uploadImg, then upLoadVideo if a video is set, then addmainPharmacy or
 * editmainPharmacy. The isPublishing flag blocks a second submit while that chain is running.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.UploadCardPictureActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.ChooseVideoCardActivity;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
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
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.TimeDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 药店入驻
 */

public class OpenHomePharmacyActivity extends BaseActivity implements OnClickListener, OnWheelChangedListener {
    /**
     * ll_pharmacy_time holds the start and end time pickers and is visible only when openType is
     * 1. ll_modeprice holds the minimum order price field and is visible only when
     * distributionMode is 1.
     */
    private LinearLayout ll_pharmacy_time, ll_modeprice;
    /**
     * These are the request values. They are filled from the form on submit, from upload callbacks
     * (picture, videoUrl, videoCoverUrl) or from getPharmacyinfo. Any value still unset is put
     * into the JSON as null.
     */
    private String videoUrl, videoCoverUrl, content, openTime, closeTime, pharmacyName, licence, picture, type, phone;
    private TextView hometitle_fanhui, openpharmacy_text2, openpharmacy_text4, openpharmacy_text5, openpharmacy_text6, tv_notice_tip,
            openpharmacy_text6_start, openpharmacy_text6_end, openpharmacy_text7, pharmacytip_textnum, pharmacycontent_textnum;
    private TextView btn_pharmacycomfire, pharmacyadress_tv;
    private EditText openpharmacy_text1, et_pharmacytip, et_pharmacycontent, edit_pharmacyprice;
    /**
     * Registered with the LocationService only in add mode, so it never fires while an existing
     * pharmacy is being edited.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * These request codes let onActivityResult tell apart results from the location picker, the
     * picture editor and the video chooser.
     */
    private static final int BACK_pharmacyLOCATION = 1000;
    private static final int ADD_pharmacyPICTURE = 2000;
    private static final int BACK_pharmacyVIDEO = 3000;
    /**
     * Holds a mix of local file paths and stored keys. uploadImg treats any entry containing
     * "image/drugs" as already uploaded and sends every other entry to storage. The whole list is
     * replaced by the picture editor result or by the parsed stored picture string.
     */
    private ArrayList<String> loadimgList = new ArrayList<String>();
    /**
     * finishaddlist and delelist are only assigned from the picture editor result and logged. The
     * request is built from loadimgList alone.
     */
    private ArrayList<String> finishaddlist = new ArrayList<String>();
    private ArrayList<String> delelist = new ArrayList<String>();
    /**
     * The "imgurl" list returned by the picture editor. It becomes the new loadimgList.
     */
    private ArrayList<String> imgList = new ArrayList<String>();
    private LinearLayout ProgressBar_ll;
    private ProgressBar pb_notice;
    private LocationService locationService;
    /**
     * Set to true just before uploads start. It goes back to false on any upload failure or
     * non-zero server status so the user can retry. It stays true after a successful add or edit.
     */
    private boolean isPublishing = false;
    /**
     * lat and lon come from the location listener, the map picker or the stored record.
     * initialCost is parsed from the price field at submit.
     */
    private double lat, lon, initialCost;
    private String tips;
    /**
     * Counts picture entries whose key is settled, either already stored or uploaded successfully.
     * When it reaches the list size, uploadImg moves to the next step.
     */
    int imgindex;
    /**
     * This is an index into FindFriendUtil.hotelopentype. The value 1 means opening and closing
     * times are required.
     */
    private int openType = 0;
    /**
     * Region codes stay at -1 until a region is confirmed. The submit check rejects any -1, so a
     * region must be chosen before submitting.
     */
    private int province = -1;
    private int city = -1;
    private int district = -1;
    /**
     * Nothing in this class changes levels, so it is sent as 0 unless the initializer is changed.
     */
    private int levels = 0;
    /**
     * This is an index into FindFriendUtil.pharmacymode. The value 1 means a minimum order price
     * is required.
     */
    private int distributionMode = 0;
    /**
     * Read from the intent. A missing extra gives 0, which selects add mode; any other value
     * selects edit mode and is sent as "id".
     */
    private long pharmacyid;
    /**
     * videstrurl is the local video path from the chooser. videcverstrurl is the chosen cover
     * path, or the stored cover URL when editing. A null cover means there is no video step.
     */
    String videstrurl, videcverstrurl;
    /**
     * Replaced with the fetched record in getPharmacyinfo. The form fields are filled straight
     * from the response, not from this object.
     */
    PharmacyBean pharbean = new PharmacyBean();

    /**
     * Binds views and click handlers, starts location lookup only for a new pharmacy, and in edit
     * mode loads the stored record. The load is asynchronous, so the form can briefly show empty
     * values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joinpharmacy);
        pharmacyid = getIntent().getLongExtra("pharmacyid", 0);
        if (pharmacyid == 0) {
            // The locator runs only when adding. When editing, coordinates come from the stored
            // record instead.
            locationService = new LocationService(getApplicationContext());
            LocationClientOption mOption = locationService.getDefaultLocationClientOption();
            mOption.setOpenGps(true);// 打开gps
            // A 500 ms scan span asks for repeated fixes. MyLocationListener stops the service
            // after the first GPS or network fix, so only one result is used.
            mOption.setScanSpan(500);
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationService.setLocationOption(mOption);
            locationService.registerListener(myListener);
            locationService.start();
        }

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("药店入驻");

        ll_pharmacy_time = (LinearLayout) findViewById(R.id.ll_pharmacy_time);
        openpharmacy_text1 = (EditText) findViewById(R.id.openpharmacy_text1);
        openpharmacy_text2 = (TextView) findViewById(R.id.openpharmacy_text2);
        openpharmacy_text2.setOnClickListener(this);

        pharmacyadress_tv = (TextView) findViewById(R.id.pharmacyadress_tv);
        pharmacyadress_tv.setOnClickListener(this);

        openpharmacy_text4 = (TextView) findViewById(R.id.openpharmacy_text4);
        openpharmacy_text4.setOnClickListener(this);
        openpharmacy_text5 = (TextView) findViewById(R.id.openpharmacy_text5);
        openpharmacy_text5.setOnClickListener(this);
        openpharmacy_text6 = (TextView) findViewById(R.id.openpharmacy_text6);
        openpharmacy_text6.setOnClickListener(this);

        ll_modeprice = (LinearLayout) findViewById(R.id.ll_modeprice);
        openpharmacy_text7 = (TextView) findViewById(R.id.openpharmacy_text7);
        openpharmacy_text7.setOnClickListener(this);
        edit_pharmacyprice = (EditText) findViewById(R.id.edit_pharmacyprice);

        et_pharmacytip = (EditText) findViewById(R.id.et_pharmacytip);
        et_pharmacycontent = (EditText) findViewById(R.id.et_pharmacycontent);
        btn_pharmacycomfire = (TextView) findViewById(R.id.btn_pharmacycomfire);
        btn_pharmacycomfire.setOnClickListener(this);

        //******剩余提示
        pharmacytip_textnum = (TextView) findViewById(R.id.pharmacytip_textnum);
        pharmacycontent_textnum = (TextView) findViewById(R.id.pharmacycontent_textnum);

        //******开放时间
        openpharmacy_text6_start = (TextView) findViewById(R.id.openpharmacy_text6_start);
        openpharmacy_text6_start.setOnClickListener(this);
        openpharmacy_text6_end = (TextView) findViewById(R.id.openpharmacy_text6_end);
        openpharmacy_text6_end.setOnClickListener(this);

        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);

        // While a finger is down, the parent is told not to intercept touches, so this multi-line
        // field can scroll its own text. The block is lifted on ACTION_UP. Returning false lets
        // the EditText still handle the event normally.
        et_pharmacytip.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        //=====监听焦点
        et_pharmacytip.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
            }
        });
        et_pharmacytip.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit of 140 matches the submit check for tips. The count goes negative when
                // exceeded; for example, 150 characters shows -10, and submit then rejects the
                // text.
                int number = 140 - s.length();
                pharmacytip_textnum.setText("还可以输入" + number + "字");
            }
        });
        // Same touch handling as the tips field, so the long description can scroll inside the
        // parent.
        et_pharmacycontent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        et_pharmacycontent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {

            }
        });
        et_pharmacycontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit of 2000 matches the submit check for content. For example, 1990
                // characters leaves 10.
                int number = 2000 - s.length();
                pharmacycontent_textnum.setText("还可以输入" + number + "字");
            }
        });
        //******修改药店信息
        if (pharmacyid != 0) {
            // In edit mode the button label changes and the stored pharmacy is requested to fill
            // the form.
            btn_pharmacycomfire.setText("提交");
            getPharmacyinfo();
        }
    }

    /**
     * 添加药店
     */
    private void addmainPharmacy() {
        // Packs every form field into the request body. It runs only at the end of the upload
        // chain, so picture, videoUrl and videoCoverUrl already hold storage keys. JSONObject.put
        // with a double throws JSONException only for NaN or infinity; that is logged and the
        // request is still sent.
        JSONObject msgContentObj = new JSONObject();
        try {
            msgContentObj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            msgContentObj.put("openType", openType);
            msgContentObj.put("openTime", openTime);
            msgContentObj.put("closeTime", closeTime);
            msgContentObj.put("pharmacyName", pharmacyName);
            msgContentObj.put("licence", licence);
            msgContentObj.put("picture", picture);
            msgContentObj.put("content", content);
            msgContentObj.put("lat", lat);
            msgContentObj.put("lon", lon);
            msgContentObj.put("tips", tips);
            msgContentObj.put("videoUrl", videoUrl);
            msgContentObj.put("videoCoverUrl", videoCoverUrl);
            msgContentObj.put("type", type);
            msgContentObj.put("levels", levels);
            msgContentObj.put("province", province);
            msgContentObj.put("city", city);
            msgContentObj.put("district", district);
            msgContentObj.put("phone", phone);
            msgContentObj.put("initialCost", initialCost);
            msgContentObj.put("distributionMode", distributionMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------添加药店-----" + msgContentObj);

        // On status 0 this hides the progress overlay and opens the follow-up dialog with the new
        // id from getInfoId. Any other status clears isPublishing so the user can submit again.
        new PharmacyContract().add_Pharmacy(msgContentObj, new BaseCallBack<BaseResponse<UseredBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("添加成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    setStoreDialog(model.getData().getInfoId());
                } else {
                    isPublishing = false;
                    ProgressBar_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 修改药店
     */
    private void editmainPharmacy() {
        // Builds the same body as addmainPharmacy plus "id" from the intent, so the server updates
        // that record instead of creating one.
        JSONObject msgContentObj = new JSONObject();
        try {
            msgContentObj.put("id", pharmacyid);
            msgContentObj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            msgContentObj.put("openType", openType);
            msgContentObj.put("openTime", openTime);
            msgContentObj.put("closeTime", closeTime);
            msgContentObj.put("pharmacyName", pharmacyName);
            msgContentObj.put("licence", licence);
            msgContentObj.put("picture", picture);
            msgContentObj.put("content", content);
            msgContentObj.put("lat", lat);
            msgContentObj.put("lon", lon);
            msgContentObj.put("tips", tips);
            msgContentObj.put("videoUrl", videoUrl);
            msgContentObj.put("videoCoverUrl", videoCoverUrl);
            msgContentObj.put("type", type);
            msgContentObj.put("levels", levels);
            msgContentObj.put("province", province);
            msgContentObj.put("city", city);
            msgContentObj.put("district", district);
            msgContentObj.put("phone", phone);
            msgContentObj.put("initialCost", initialCost);
            msgContentObj.put("distributionMode", distributionMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改药店-----" + msgContentObj);
        // On success the activity closes. On a non-zero status the overlay is hidden and
        // isPublishing is cleared so the user can retry.
        new PharmacyContract().updatePharmacy(msgContentObj, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("修改成功");
                    ProgressBar_ll.setVisibility(View.GONE);
                    finish();
                } else {
                    isPublishing = false;
                    ProgressBar_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Dispatches every clickable view. Pickers and child activities only store choices in fields;
     * the submit case validates those fields and starts the upload chain.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.pharmacyadress_tv://地区
                AddressPopu();
                break;
            case R.id.openpharmacy_text2://选择药店地址
                Intent intent = new Intent(this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                // LocationGetActivity reports back with result code 20, which onActivityResult
                // checks.
                startActivityForResult(intent, BACK_pharmacyLOCATION);
                break;
            case R.id.openpharmacy_text4://图片
                Intent addpicture = new Intent(this, PictureAddActivity.class);
                // The current list is passed so the editor starts from the pictures already chosen
                // or stored.
                addpicture.putStringArrayListExtra("loadimgList", loadimgList);
                addpicture.putExtra("picturetype", 1);
                addpicture.putExtra("picturetitle", "药店");
                startActivityForResult(addpicture, ADD_pharmacyPICTURE);
                break;
            case R.id.openpharmacy_text5://视频
                Intent chooseVideo = new Intent(this, ChooseVideoCardActivity.class);
                chooseVideo.putExtra("title_name", "视频介绍");
                startActivityForResult(chooseVideo, BACK_pharmacyVIDEO);
                break;
            case R.id.openpharmacy_text6://开放类型
                initopenPopu();
                break;
            case R.id.openpharmacy_text7://配送方式
                initModePopu();
                break;
            case R.id.btn_pharmacycomfire:
                // Ignores taps while uploads or the server request from an earlier tap are still
                // in progress.
                if (isPublishing) {
                    break;
                }
                pharmacyName = openpharmacy_text1.getText().toString();
                String price = edit_pharmacyprice.getText().toString();
                try {
                    // An empty price counts as 0, so delivery modes without a price still pass.
                    // Non-numeric text such as "1.2.3" stops the submit with the same toast used
                    // for a missing price.
                    initialCost = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast2("请输入起送价格");
                    break;
                }
                tips = et_pharmacytip.getText().toString();
                content = et_pharmacycontent.getText().toString();
                // Times are read from the pickers only for open type 1. For other types openTime
                // and closeTime keep their earlier values: null when adding, or whatever the edit
                // flow set.
                if (openType == 1) {
                    openTime = openpharmacy_text6_start.getText().toString();
                    closeTime = openpharmacy_text6_end.getText().toString();
                }
                // Checks run in order and only the first failure is shown. For example, an empty
                // name hides a missing region. The length limits count Java chars and match the
                // live counters.
                if (TextUtils.isEmpty(pharmacyName)) {
                    ToastUtil.showToast2("药店名称不能为空");
                } else if (pharmacyName.length() > 30) {
                    ToastUtil.showToast2("药店名称最多30字");
                } else if (province == -1 || city == -1 || district == -1) {
                    ToastUtil.showToast("请选择药店地区");
                } else if (openType == 1 && TextUtils.isEmpty(openTime)) {
                    ToastUtil.showToast2("请选择药店开放时间");
                } else if (openType == 1 && TextUtils.isEmpty(closeTime)) {
                    ToastUtil.showToast2("请选择药店关闭时间");
                } else if (distributionMode == 1 && TextUtils.isEmpty(edit_pharmacyprice.getText().toString())) {
                    ToastUtil.showToast2("请输入起送价格");
                } else if (TextUtils.isEmpty(tips)) {
                    ToastUtil.showToast2("药店贴士不能为空");
                } else if (tips.length() > 140) {
                    ToastUtil.showToast2("药店贴士最多140字");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast2("药店简介不能为空");
                } else if (content.length() > 2000) {
                    ToastUtil.showToast2("药店简介最多2000字");
                } else {

                    // At least one picture is required. Only after this check is isPublishing set
                    // and the upload chain started.
                    if (loadimgList.size() > 0 && loadimgList != null) {
                        isPublishing = true;
                        uploadImg(loadimgList);
                    } else {
                        ToastUtil.showToast2("图片不能为空");
                    }

                }
                break;
            case R.id.openpharmacy_text6_start:
                // The picked hour and minute are each passed through DateFormatUtils.formatStr and
                // joined with ":". Submit later reads this label text back as openTime.
                new TimeDialog(this, new TimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(String hour, String minute, String dataStr) {
                        openpharmacy_text6_start.setText(DateFormatUtils.formatStr(Integer.parseInt(hour)) + ":" + DateFormatUtils.formatStr(Integer.parseInt(minute)));
                    }
                });
                break;
            case R.id.openpharmacy_text6_end:
                // Same as the start time, but for the closing time label that becomes closeTime.
                new TimeDialog(this, new TimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(String hour, String minute, String dataStr) {
                        openpharmacy_text6_end.setText(DateFormatUtils.formatStr(Integer.parseInt(hour)) + ":" + DateFormatUtils.formatStr(Integer.parseInt(minute)));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 获取信息
     */
    private void getPharmacyinfo() {
        // Looks up the pharmacy by the logged-in user id, not by pharmacyid. The form is filled
        // only when status is 0, data is present and its id is non-zero; otherwise the form stays
        // empty.
        new PharmacyContract().findPharmacyinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<PharmacyBean>>() {
            @Override
            public void onSuccess(BaseResponse<PharmacyBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    pharbean = model.getData();
                    if (model.getData() != null) {
                        if (model.getData().getId() != 0) {
                            if (!TextUtils.isEmpty(model.getData().getPicture())) {
                                openpharmacy_text4.setText("已设置");
                                // The stored comma-joined picture string becomes the list. Entries
                                // containing "image/drugs" will then be kept as they are, not
                                // re-uploaded.
                                loadimgList = AtUtils.getStringToList(model.getData().getPicture());
                            }
                            videoCoverUrl = model.getData().getVideoCoverUrl();
                            videoUrl = model.getData().getVideoUrl();
                            if (!TextUtils.isEmpty(videoCoverUrl)) {
                                // Copying the stored cover here makes submit go through
                                // upLoadVideo. That method resends the stored video URLs unchanged
                                // when the cover contains "image/drugs".
                                videcverstrurl = videoCoverUrl;
                                openpharmacy_text5.setText("已上传");
                            }
                            province = model.getData().getProvince();
                            city = model.getData().getCity();
                            district = model.getData().getDistrict();

                            lat = model.getData().getLat();
                            lon = model.getData().getLon();

                            openType = model.getData().getOpenType();
                            distributionMode = model.getData().getDistributionMode();
                            // The server's openType is used directly as an array index, so it must
                            // be within the bounds of hotelopentype.
                            openpharmacy_text6.setText(FindFriendUtil.hotelopentype[openType]);
                            if (openType == 1) {
                                ll_pharmacy_time.setVisibility(View.VISIBLE);
                                openpharmacy_text6_start.setText(model.getData().getOpenTime());
                                openpharmacy_text6_end.setText(model.getData().getCloseTime());
                            } else {
                                ll_pharmacy_time.setVisibility(View.GONE);
                            }
                            openpharmacy_text1.setText(model.getData().getPharmacyName());
                            // The address label is resolved from the stored coordinates by
                            // GetAddressUtil; it is not read from the record.
                            openpharmacy_text2.setText(new GetAddressUtil(OpenHomePharmacyActivity.this).getAddress(lon, lat));
                            pharmacyadress_tv.setText(Common.formatNumToAddress2(province, city, district));
                            et_pharmacytip.setText(model.getData().getTips());
                            et_pharmacycontent.setText(model.getData().getContent());
                            openpharmacy_text7.setText(FindFriendUtil.pharmacymode[distributionMode]);
                            if (distributionMode == 1) {
                                ll_modeprice.setVisibility(View.VISIBLE);
                                // The number is turned into text by string concatenation, so a
                                // stored 15.0 shows as "15.0".
                                edit_pharmacyprice.setText(model.getData().getInitialCost() + "");
                            } else {
                                ll_modeprice.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传图片+视频
     */
    private void uploadImg(final ArrayList<String> addlist) {
        // Builds picture as comma-joined keys, uploading only entries that are not stored yet, and
        // moves on once every entry is counted. For example, with [local.jpg, image/drugs/a.jpg],
        // picture becomes "image/drugsNEW.jpg,image/drugs/a.jpg" and the count reaches 2 only
        // after the local upload succeeds.
        imgindex = 0;
        ProgressBar_ll.setVisibility(View.VISIBLE);
        if (pharmacyid != 0) {
            tv_notice_tip.setText("正在修改...");
        } else {
            tv_notice_tip.setText("正在发布...");
        }
        // Reset on each submit so a retry rebuilds the string instead of adding to the old one.
        picture = "";
        if (addlist != null && addlist.size() != 0) {
            for (int i = 0; i < addlist.size(); i++) {
                if (addlist.get(i).contains("image/drugs")) {
                    // Existing keys are counted at once. If every entry is already stored, the
                    // last loop pass reaches the list size and moves on without waiting for any
                    // callback.
                    if (i == 0) {
                        picture = addlist.get(i);
                    } else {
                        picture = picture + "," + addlist.get(i);
                    }
                    imgindex++;
                    if (imgindex == addlist.size()) {
                        if (videcverstrurl != null) {
                            upLoadVideo(videcverstrurl, videstrurl);
                        } else {
                            if (pharmacyid != 0) {
                                editmainPharmacy();
                            } else {
                                addmainPharmacy();
                            }
                        }

                    }
                } else {
                    // The key is generated before the upload starts and written into picture right
                    // away. The value passed to the success callback is not used, so picture keeps
                    // the list order whatever order the uploads finish in.
                    String imgurl = "image/drugs" + FileHttpHelper.getInstance().getFileName(".jpg");
                    if (i == 0) {
                        picture = imgurl;
                    } else {
                        picture = picture + "," + imgurl;
                    }
                    FileHttpHelper.getInstance().upLoadFile(addlist.get(i), imgurl, new QiniuInterface() {
                        @Override
                        public void progress(String key, double percent) {
                        }

                        @Override
                        public void onSuccess(String locationHeadImgUrl) {
                            // Whichever upload finishes last brings the count to the list size and
                            // triggers the video step or the final request.
                            imgindex++;
                            if (imgindex == addlist.size()) {
                                if (videcverstrurl != null) {
                                    upLoadVideo(videcverstrurl, videstrurl);
                                } else {
                                    if (pharmacyid != 0) {
                                        editmainPharmacy();
                                    } else {
                                        addmainPharmacy();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            // Any single failure hides the overlay and clears isPublishing so the
                            // user can submit again.
                            isPublishing = false;
                            ProgressBar_ll.setVisibility(View.GONE);
                            ToastUtil.showToast2("图片上传失败");
                        }
                    });
                }
            }
        }
    }

    /**
     * A cover containing "image/drugs" is treated as already stored, so the final request goes out
     * with the current videoUrl and videoCoverUrl. Otherwise the cover and then the video are
     * uploaded one after the other before the request is sent.
     */
    private void upLoadVideo(String videocoverImg, final String activityVideo) {
        if (videocoverImg.contains("image/drugs")) {
            //直接发帖子---------
            if (pharmacyid != 0) {
                editmainPharmacy();
            } else {
                addmainPharmacy();
            }
        } else {
            // The video upload is nested inside the cover's success callback, so it starts only
            // after the cover is stored. The callback value becomes videoCoverUrl.
            FileHttpHelper.getInstance().upLoadFile(videocoverImg, "image/drugs", ".jpg", new QiniuInterface() {
                @Override
                public void progress(String key, double percent) {

                }

                @Override
                public void onSuccess(String locationHeadImgUrl) {
                    videoCoverUrl = locationHeadImgUrl;
                    FileHttpHelper.getInstance().upLoadFile(activityVideo, "video/drugs", ".mp4", new QiniuInterface() {
                        @Override
                        public void progress(String key, double percent) {
                        }

                        @Override
                        public void onSuccess(String token) {
                            // The value passed to the video upload callback becomes videoUrl. Only
                            // then is the add or edit request sent.
                            videoUrl = token;
                            System.out.println("------视频----" + videoUrl);
                            if (pharmacyid != 0) {
                                editmainPharmacy();
                            } else {
                                addmainPharmacy();
                            }
                        }

                        @Override
                        public void onFail() {
                            // A failed video upload stops the chain; the pictures already uploaded
                            // stay in storage.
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

    /**
     * Stores results from the three child activities in fields. Nothing is sent until submit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns an '@'-separated string. Index 1 is the label, 2 is latitude and 3 is
        // longitude; both coordinates are passed through NumberUtil.doublepoit.
        if (requestCode == BACK_pharmacyLOCATION && resultCode == 20) {
            Bundle bundle = data.getExtras();
            String latLng = bundle.getString("latLng");
            if (latLng == null) {
                return;
            }
            String[] array = latLng.split("@");
            openpharmacy_text2.setText(array[1]);
            lat = NumberUtil.doublepoit(Double.parseDouble(array[2]));
            lon = NumberUtil.doublepoit(Double.parseDouble(array[3]));
        }
        if (requestCode == ADD_pharmacyPICTURE && resultCode == PictureAddActivity.IMGADD_BACK) {
            finishaddlist = data.getStringArrayListExtra("finishaddlist");
            imgList = data.getStringArrayListExtra("imgurl");
            delelist = data.getStringArrayListExtra("deleurl");
            System.out.println("-------图片完后返回----" + finishaddlist.size() + imgList.size() + delelist.size());
            // The editor's "imgurl" list replaces loadimgList, so the next submit uploads exactly
            // what the editor returned.
            loadimgList = imgList;
            openpharmacy_text4.setText("已设置");
        }
        if (requestCode == BACK_pharmacyVIDEO && resultCode == Activity.RESULT_OK) {
            // Local cover and video paths from the chooser. A cover path without "image/drugs"
            // makes upLoadVideo upload both files.
            videcverstrurl = data.getStringExtra("image_url");
            videstrurl = data.getStringExtra("video_url");
            System.out.println("------vide--------" + videcverstrurl + "[]" + videstrurl);
            openpharmacy_text5.setText("已上传");
        }
    }


    /**
     * Shows a one-item wheel of open types at the bottom of the screen. Only the confirm button
     * changes openType; cancel or dismiss leaves it as it was.
     */
    private void initopenPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("开放类型");
        final PopupWindow popupDegrees = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed while the popup is open and restored in the dismiss listener, which
        // also covers the buttons since they call dismiss.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // The activity is registered as the wheel listener, but onChanged does nothing. The
        // selection is read from getCurrentItem on confirm.
        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        pay_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(OpenHomePharmacyActivity.this, FindFriendUtil.hotelopentype));// 设置数据
        search_degrees_popuconfirm_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position becomes openType. Choosing index 1 shows the time row, which
                // submit then requires.
                openType = pay_wheelview.getCurrentItem();
                openpharmacy_text6.setText(FindFriendUtil.hotelopentype[openType]);
                if (openType == 1) {
                    ll_pharmacy_time.setVisibility(View.VISIBLE);
                } else {
                    ll_pharmacy_time.setVisibility(View.GONE);
                }
                popupDegrees.dismiss();
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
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
        // Works the same way as the open-type popup, but over FindFriendUtil.pharmacymode, and
        // updates distributionMode.
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        final WheelView pay_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView search_degrees_popuconfirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView search_degrees_popuconfirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("配送方式");
        final PopupWindow popupDegrees = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        popupDegrees.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        pay_wheelview.addChangingListener(this);
        pay_wheelview.setVisibleItems(1);
        pay_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(OpenHomePharmacyActivity.this, FindFriendUtil.pharmacymode));// 设置数据
        search_degrees_popuconfirm_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position becomes distributionMode. Index 1 shows the price field,
                // which submit then requires to be non-empty.
                distributionMode = pay_wheelview.getCurrentItem();
                openpharmacy_text7.setText(FindFriendUtil.pharmacymode[distributionMode]);
                if (distributionMode == 1) {
                    ll_modeprice.setVisibility(View.VISIBLE);
                } else {
                    ll_modeprice.setVisibility(View.GONE);
                }
                popupDegrees.dismiss();
            }
        });
        search_degrees_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 选择地址
     */
    private void AddressPopu() {

        // Opens the region picker and turns its selection into the codes that are sent to the
        // server.
        final AreaSelectCommon area = new AreaSelectCommon(this, this.getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        this.getWindow().setAttributes(lp);
        // A one-element array lets the anonymous listeners share a flag they can change. It
        // records whether confirm was pressed.
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                OpenHomePharmacyActivity.this.getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                // The picker's values are shifted down by one.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                // 这几个省级选项下没有市级，选中的市级项作为区
                if(province == 1 ||province==24 ||province==26||province==31){
                    // For picker province 24 and second level 7, the stored values are province
                    // 23, city 0 and district 6.
                    province=province - 1;
                    district = city - 1;
                    city = 0;

                }else{
                    // For picker values 5, 3 and 2, the stored values are 4, 2 and 1.
                    province=province - 1;
                    city = city - 1;
                    district = district - 1;
                }

                // The label is taken from the picker's address text, not rebuilt from the stored
                // codes.
                pharmacyadress_tv.setText(Common.formatCityString(area.getStrAddres()));
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                OpenHomePharmacyActivity.this.getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel sets the region back to -1, so submit shows the region prompt until a
                // region is chosen again.
                province = -1;
                city = -1;
                district = -1;

                pharmacyadress_tv.setText("不限");

            }
        });
        // This repeats the confirm conversion from fresh picker values, so running it after the
        // confirm handler gives the same result. Closing the popup without confirming leaves the
        // region as it was.
        area.popupAddress.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dim is restored here for any dismissal, not only the two buttons.
                lp.alpha = 1f;
                OpenHomePharmacyActivity.this.getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                if(province == 1 ||province==24 ||province==26||province==31){
                    province=province - 1;
                    district = city - 1;
                    city = 0;

                }else{
                    province=province - 1;
                    city = city - 1;
                    district = district - 1;
                }
            }
        });
    }

    /**
     * Required by OnWheelChangedListener. Both popup wheels report here, but selections are read
     * only when confirm is pressed.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    protected void onDestroy() {
        // The service is null in edit mode because it is created only when adding.
        if (locationService != null) {
            locationService.stop();
        }
        super.onDestroy();
    }

    // 百度地图定位监听函数
    private class MyLocationListener implements BDLocationListener {
        /**
         * Takes the first GPS or network fix as the pharmacy position, shows its street, and stops
         * looking.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The result type decides the branch: only GPS and network fixes are used, and any
            // other type restarts the service to try again.
            int locType = location.getLocType();
            // 61 GPS定位结果 ! 161 网络定位结果 !
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {

                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                // Stopping after the first fix keeps later callbacks from overwriting coordinates
                // the user picks on the map.
                locationService.stop();
                openpharmacy_text2.setText(location.getStreet());
            } else {
                locationService.start();
            }
        }
    }

    /**
     * 开通提示
     */
    private void setStoreDialog(final long id) {
        // Shown after a successful add, with the new pharmacy id. Both buttons open another screen
        // and then close this activity.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_seat_item2, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        // The variable right_btn is bound to the view with id left_btn, and left_btn to id
        // right_btn. The id left_btn view gets the outlined style and opens licence upload. The id
        // right_btn view gets the filled style and opens management.
        TextView right_btn = (TextView) view.findViewById(R.id.left_btn);
        right_btn.setText("立即开业");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dp2px(this, 25));
        drawable.setStroke(1, Color.parseColor("#686868"));
        right_btn.setBackground(drawable);
        TextView left_btn = (TextView) view.findViewById(R.id.right_btn);
        left_btn.setText("管理");
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(DisplayUtils.dp2px(this, 25));
        drawable1.setColor(Color.parseColor("#f7a880"));
        left_btn.setBackground(drawable1);
        right_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转上传营业执照
                Intent intent = new Intent(OpenHomePharmacyActivity.this, UploadCardPictureActivity.class);
                // The new pharmacy id is passed under the "hotelid" key, with pharmacyimg set to
                // 1.
                intent.putExtra("hotelid", id);
                intent.putExtra("pharmacyimg", 1);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        left_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转药店管理
                Intent intent = new Intent(OpenHomePharmacyActivity.this, PharmacyManageActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Shows a two-button success dialog. Both buttons only close this activity and dismiss the
     * dialog.
     */
    private void editdialog() {
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("恭喜您入驻成功");
        deleDialog.setBtncancel("去首页");
        deleDialog.setBtnok("管理店铺");
        deleDialog.setokListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }
}
