/*
 * Shows, creates or edits an hourly worker's profile on one screen. The mode comes from the
 * "worker_info" intent extra: no extra means create mode and starts a location fix, an extra whose
 * user id matches the stored user id gives the owner's read-only view, and any other extra gives
 * another user's read-only view. refreshView sets up the widgets for the current mode, and the
 * confirm button either moves the owner from viewing to editing or validates the form and submits
 * it. Pickers for the head image, video, health card and address return through onActivityResult
 * under request codes 100, 400, 200 and 300, filling the fields that are later packed into the
 * JSON sent through HourlyPresenter. The presenters report back through addhourlyInter,
 * updatehourlyInter and updatePos.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChooseHealthyCardActivity;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HourlyWorkerDetailActivity extends BaseActivity implements View.OnClickListener, HourlyContract.addhourlyView, HourlyContract.updatehourlyView, MainHomeContract.updatePosView {

    /**
     * Mode values held in mViewType. Only initData sets the starting mode, and onClick only ever
     * moves TYPE_SHOW to TYPE_MODIFY, so the two read-only modes and create mode never change once
     * the page is open.
     */
    private final int TYPE_SHOW = 0;//查看基本信息，并可以接单
    private final int TYPE_CREAT = 1;//创建信息表
    private final int TYPE_MODIFY = 2;// 修改用户信息
    private final int TYPE_SHOW_OTHER = 3;
    private int mViewType; //此页面4种类型

    /**
     * Set either from the worker's getCoverCover or from the picker result under request code 100.
     * It is sent as "coverCover" and must be non-empty when creating.
     */
    private String hourlyhead;//头像图片
    private String[] mCovers;                           //封面图片

    private String mCoverIds;                           //封面图片ID
    /**
     * Cover image of the intro video, read from the "videoimage_url" result extra or from
     * getVideoCoverUrl. It is sent as "videoCoverUrl", and when it is non-empty the video row
     * shows as uploaded.
     */
    private String mCoversPath;                           //封面图片

    private String mvideoCoversPath;                           //视频地址
    private String mDescription;                        //描述内容

    /**
     * Coordinates come from the passed worker, from the first accepted location fix in create
     * mode, or from the address picker. Both the create and the update request send them.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Address text sent as "address". It is filled from the first POI of the reverse geocode, from
     * the located street, or from the second "@" field returned by the address picker, whichever
     * arrives last.
     */
    private String mLocationNmae;
    /**
     * Index into mTimeList, not a time value. Rows of ChooseTimeAdapter set it to their position,
     * and it is sent as "arriveTime".
     */
    private int mArriveTime = 0;                        //到达时间
    private String[] mTimeList;                         //到达时间列表
    /**
     * Mirrors the work-type grid selection. It is preloaded from the worker's comma-separated
     * workerType so modify mode opens with those cells selected.
     */
    private List<String> mSelectWorkTypes;              //工种内容
    private String[] mAllWorkTypes;

    private TextView mHometitleFanhui;  //返回按钮
    private TextView mHometitleName; //页面标题
    private TextView tv_hourly_head; //小时工头像
    private TextView tv_hourly_video; //视频介绍
    private boolean mIsUploadCover = false;

    private EditText mEtCompanyName;

    //健康证
    private String[] mHealthyImgs;                      //健康证图片
    private String mHealthyImgsPath;

    private TextView mTvHealthCards;
    private TextView mTvAddress;
    private TextView mTvArriveTime;
    private TextView mTvWorkType;
    private MyGridView mMgvWorkType;
    private EditText mEtDescription;
    private TextView mTvHasNum;
    private TextView mTvComfirm;

    private LinearLayout mLlSetting;
    private TextView mTvCancel;
    private LinearLayout mLlForAnim;
    private ListView mLvSetting;

    /**
     * Null in create mode. Every branch that dereferences it runs only in the show, show-other or
     * modify modes, all of which are reached only when it is non-null.
     */
    private HwWorkerBean mWorkerInfo;
    ChooseTimeAdapter mChooseTimeAdapter;
    private MainHomePresenter updatePosPre;
    private LocationService locationService;
    private HourlyPresenter addhourPre;
    private HourlyPresenter updatehourPre;
    private GeoCoder mGeoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_worder_detail);
        updatePosPre = new MainHomePresenter(this);
        // Each presenter gets this activity through a different view interface, so add results
        // come back through addhourlyInter and update results through updatehourlyInter.
        addhourPre =  new HourlyPresenter(( HourlyContract.addhourlyView)this);
        updatehourPre =  new HourlyPresenter(( HourlyContract.updatehourlyView)this);
        // Must be loaded before refreshView runs from initView, because every mode indexes this
        // array.
        mTimeList = getResources().getStringArray(R.array.hw_worker_array_time);


        // initData must run before initView, since refreshView at the end of initView reads
        // mViewType and mWorkerInfo, which initData sets.
        initData();
        initView();
    }

    private void initData() {
        mSelectWorkTypes = new ArrayList<>();
        mAllWorkTypes = getResources().getStringArray(R.array.hw_work_type);

        mWorkerInfo = (HwWorkerBean) getIntent().getSerializableExtra("worker_info");

        if (mWorkerInfo == null) {
            getLocation();
            mViewType = TYPE_CREAT;
        } else {
            mViewType = TYPE_SHOW;

            // A worker record owned by someone other than the stored user opens read-only, with
            // the confirm button hidden.
            if (SharedPreferencesControl.getInstance().getUserId2() != mWorkerInfo.getUserId()) {
                mViewType = TYPE_SHOW_OTHER;
            }

            mLongitude = mWorkerInfo.getLon();
            mLatitude = mWorkerInfo.getLat();
            if (!TextUtils.isEmpty(mWorkerInfo.getWorkerType())) {
                // For example, "A,B" becomes two entries, "A" and "B". An empty or missing
                // workerType leaves the selection empty.
                String[] strings = mWorkerInfo.getWorkerType().split(",");
                for (int i = 0; i < strings.length; i++) {
                    mSelectWorkTypes.add(strings[i]);
                }
            }
        }
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);

        tv_hourly_head = (TextView) findViewById(R.id.tv_hourly_head);
        tv_hourly_video = (TextView) findViewById(R.id.tv_hourly_video);

        mTvHealthCards = (TextView) findViewById(R.id.tv_health_cards);
        mEtCompanyName = (EditText) findViewById(R.id.et_company_name);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        mTvWorkType = (TextView) findViewById(R.id.tv_work_type);
        mMgvWorkType = (MyGridView) findViewById(R.id.mgv_work_type);
        mEtDescription = (EditText) findViewById(R.id.et_description);
        mTvHasNum = (TextView) findViewById(R.id.tv_has_num);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);
        mLlSetting = (LinearLayout) findViewById(R.id.ll_setting);
        mLlForAnim = (LinearLayout) findViewById(R.id.ll_for_anim);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mLvSetting = (ListView) findViewById(R.id.lv_setting);

        mHometitleName.setText("基本信息");

        tv_hourly_head.setOnClickListener(this);
        tv_hourly_video.setOnClickListener(this);

        mTvHealthCards.setOnClickListener(this);
        mHometitleFanhui.setOnClickListener(this);
        mTvComfirm.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtDescription.addTextChangedListener(mTextWatcher);

        refreshView();
    }

    private void getLocation() {
        // Only create mode starts location. The option asks for GPS, high accuracy and repeated
        // scans, and HwLocationListener stops the service on the first accepted result.
        locationService = new LocationService(this);
        // 定位参数设置
        LocationClientOption option = locationService.getDefaultLocationClientOption();
        option.setOpenGps(true);
        option.setScanSpan(500);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(option);

        locationService.registerListener(myListener);
        locationService.start();
    }


    /**
     * Sends the current user id with the fix to the home presenter. When that call finishes,
     * updatePos hides the loading view that the location listener showed.
     */
    private void updatepostion(double lon, double lat) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("lat", lat);
            jsonObject.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updatePosPre.updatePositionS(jsonObject);
    }

    /**
     * Runs on the main thread through the handler, so it can update mTvAddress. Any exception from
     * the display or the upload is printed and swallowed.
     */
    public void logMsg(String str, double longitude, double latitude) {
        try {
            mTvAddress.setText(str);
            updatepostion(longitude, latitude);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePos() {
        hideLoadingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationService exists only in create mode and mGeoCoder only after a read-only refresh,
        // so both are checked for null before they are released.
        if (locationService != null) {
            locationService.stop();
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
    }


    /**
     * 更新页面，根据页面类型显示不同的内容
     */
    private void refreshView() {
        // Called once from initView and again when the owner switches to modify mode. Modify
        // re-enables only what the read-only branch turned off, and it reuses the values that
        // branch already loaded.
        switch (mViewType) {
            case TYPE_SHOW:
            case TYPE_SHOW_OTHER:
                mEtDescription.setEnabled(false);
                mEtCompanyName.setEnabled(false);
                // Removes the listeners that initView attached to the pickers, so read-only pages
                // cannot open them.
                mTvAddress.setOnClickListener(null);
                mTvArriveTime.setOnClickListener(null);

                tv_hourly_head.setOnClickListener(null);
                tv_hourly_video.setOnClickListener(null);

                mTvHealthCards.setOnClickListener(null);
                mTvArriveTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // Copies the stored media paths into the fields that the pickers and a later
                // update read. Modify mode keeps these values unless a picker returns new ones.
                hourlyhead = mWorkerInfo.getCoverCover();
                mHealthyImgsPath = mWorkerInfo.getHealthyImgUrl();
                mCoversPath = mWorkerInfo.getVideoCoverUrl();
                mvideoCoversPath = mWorkerInfo.getVideoUrl();

                if (!TextUtils.isEmpty(hourlyhead)) {
                    tv_hourly_head.setText("已上传");
                }
                if (!TextUtils.isEmpty(mCoversPath)) {
                    tv_hourly_video.setText("已上传");
                }
                if (!TextUtils.isEmpty(mHealthyImgsPath)) {
                    mTvHealthCards.setText("已上传");
                }


                mEtCompanyName.setText(mWorkerInfo.getHousekeeping());

                if (mViewType == TYPE_SHOW_OTHER) {
                    mTvComfirm.setVisibility(View.GONE);
                } else {
                    mTvComfirm.setText("编辑");

                }
                // 反编码地址名字-------经纬度地址
                GeoCoder geoCoder = GeoCoder.newInstance();
                // Kept in a field so onDestroy can release it after the asynchronous reverse
                // geocode.
                mGeoCoder = geoCoder;
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        // Only the first POI's address is used. A null or empty list leaves the
                        // address text as it was and mLocationNmae unset.
                        List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();

                        if (poiList != null && poiList.size() > 0) {
                            mLocationNmae = poiList.get(0).address;
                            mTvAddress.setText(mLocationNmae);
                        }
                    }
                });
                // The lookup uses the worker's stored lat and lon, and its result arrives later in
                // the listener above.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mWorkerInfo.getLat(), mWorkerInfo.getLon())));

                if (TextUtils.isEmpty(mWorkerInfo.getContent())) {
                    mEtDescription.setText("无");
                } else {
                    mEtDescription.setText(mWorkerInfo.getContent() );
                }

                mArriveTime = mWorkerInfo.getArriveTime();
                // Values above 4 fall back to the first entry. For example, arriveTime 7 shows
                // mTimeList[0], and 2 shows mTimeList[2].
                mTvArriveTime.setText(mTimeList[mArriveTime > 4 ? 0 : mArriveTime]);

                // Read-only modes show the joined work-type text instead of the selectable grid.
                mMgvWorkType.setVisibility(View.GONE);
                mTvWorkType.setText(mWorkerInfo.getWorkerType());
                mTvHasNum.setVisibility(View.INVISIBLE);
                break;
            case TYPE_CREAT:
                mTvAddress.setOnClickListener(this);
                mTvArriveTime.setOnClickListener(this);
                tv_hourly_head.setOnClickListener(this);
                tv_hourly_video.setOnClickListener(this);
                mTvHealthCards.setOnClickListener(this);
                mTvArriveTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow2, 0);
                // mArriveTime is still 0 here in create mode, so the first time option is shown
                // until the user picks another.
                mTvArriveTime.setText(mTimeList[mArriveTime]);
                mMgvWorkType.setAdapter(new WorkTypeAdapter());
                mTvHasNum.setVisibility(View.VISIBLE);
                mEtDescription.setHeight(Common.dip2px(this, 113));

                break;
            case TYPE_MODIFY:
                mEtCompanyName.setEnabled(true);
                mEtDescription.setEnabled(true);

                mEtDescription.setHeight(Common.dip2px(this, 113));

                // The read-only branch put "无" into an empty description. Clearing it here keeps
                // that placeholder from being submitted as the real content.
                if (TextUtils.isEmpty(mWorkerInfo.getContent())) {

                    mEtDescription.setText("");
                }

                mTvAddress.setOnClickListener(this);
                mTvArriveTime.setOnClickListener(this);

                tv_hourly_head.setOnClickListener(this);
                tv_hourly_video.setOnClickListener(this);
                mTvHealthCards.setOnClickListener(this);
                mTvArriveTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow2, 0);
                mMgvWorkType.setVisibility(View.VISIBLE);
                mMgvWorkType.setAdapter(new WorkTypeAdapter());
                // The text label is cleared because the grid, now visible, carries the selection
                // taken from mSelectWorkTypes.
                mTvWorkType.setText(null);
                mTvHasNum.setVisibility(View.VISIBLE);
                mTvComfirm.setText("确认");
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // Single handler for every clickable view. Which rows are clickable depends on the
        // listeners refreshView attached for the current mode.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_setting:
            case R.id.tv_cancel:
                hideSettingList();
                break;

            case R.id.tv_address:
                Intent intent = new Intent(HourlyWorkerDetailActivity.this, LocationGetActivity.class);
                // Request code 300 is matched in onActivityResult, which parses the picker's
                // "latLng" extra.
                intent.putExtra("act", 3);
                startActivityForResult(intent, 300);
                break;
            case R.id.tv_arrive_time:
                showSelectedTime();
                break;
            case R.id.tv_comfirm:
                // isCompleteContent must run before either submit, because it sets mDescription,
                // which both requests send. With the && short-circuit, validation runs only in
                // modify and create modes.
                if (mViewType == TYPE_SHOW) {//查看基本信息页面
                    mViewType = TYPE_MODIFY;
                    refreshView();
                } else if (mViewType == TYPE_MODIFY && isCompleteContent(false)) {
                    //修改信息
                    updateHourlyWorkerInfo("");
                } else if (mViewType == TYPE_CREAT && isCompleteContent(true)) {
                    //上传图片并接单
                    mIsUploadCover = true;
                    joinHourlyWorkers();
                }

                break;
            case R.id.tv_health_cards:
                // Each picker gets the current path in "img_hourly" so it can show what is already
                // chosen. The request codes 200, 100 and 400 decide which field onActivityResult
                // fills.
                Intent intent12 = new Intent(this, ChooseHealthyCardActivity.class);
                intent12.putExtra("title_name", "健康证");
                intent12.putExtra("img_hourly", mHealthyImgsPath);
                intent12.putExtra("ishourly", 1);
                startActivityForResult(intent12, 200);
                break;

            case R.id.tv_hourly_head:
                Intent intent2 = new Intent(this, ChooseHealthyCardActivity.class);
                intent2.putExtra("title_name", "小时工头像");
                intent2.putExtra("img_hourly", hourlyhead);
                intent2.putExtra("ishourly", 1);
                startActivityForResult(intent2, 100);
                break;
            case R.id.tv_hourly_video:
                Intent intent4 = new Intent(this, ChooseHealthyCardActivity.class);
                intent4.putExtra("title_name", "视频介绍");
                intent4.putExtra("img_hourly", mCoversPath);
                intent4.putExtra("ishourly", 1);
                startActivityForResult(intent4, 400);
                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first gap, showing its toast and returning
     * false. The head image and health card are required only when creating, so an edit keeps
     * whatever was stored.
     */
    private boolean isCompleteContent(boolean isCreat) {

        if (TextUtils.isEmpty(hourlyhead) && isCreat) {
            ToastUtil.showToast("请选择头像");
            return false;
        }
        if (TextUtils.isEmpty(mHealthyImgsPath) && isCreat) {
            ToastUtil.showToast("该小时工没有上传健康证");
            return false;
        }
        if (TextUtils.isEmpty(mEtCompanyName.getText().toString())) {
            ToastUtil.showToast("请填写家政公司名称");
            return false;
        }
        if (TextUtils.isEmpty(selectWorkTypesToString())) {
            ToastUtil.showToast("请选择工种类型");
            return false;
        }
        // Trimmed here and stored for the request, so a description of only spaces fails the
        // check.
        mDescription = mEtDescription.getText().toString().trim();
        if (TextUtils.isEmpty(mDescription)) {
            ToastUtil.showToast("请输入简介");
            return false;
        }
        return true;
    }

    /**
     * Builds the create request from the page fields. mDescription must already be set by
     * isCompleteContent. Success arrives in addhourlyInter.
     */
    private void joinHourlyWorkers() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("housekeeping", mEtCompanyName.getText().toString().trim());
            jsonObject.put("arriveTime", mArriveTime);
            jsonObject.put("healthyImgUrl", mHealthyImgsPath);
            jsonObject.put("coverCover", hourlyhead);
            jsonObject.put("videoUrl", mvideoCoversPath);
            jsonObject.put("lat", mLatitude);
            jsonObject.put("lon", mLongitude);
            jsonObject.put("content", mDescription);


            jsonObject.put("videoCoverUrl", mCoversPath);
            jsonObject.put("workerType", selectWorkTypesToString());
            jsonObject.put("address", mLocationNmae);

            // 创建时没有传入的小时工信息
            if (mWorkerInfo != null) {
                jsonObject.put("type", mWorkerInfo.getType());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is asynchronous; nothing on the page changes until a presenter callback.
        addhourPre.HourlysAdd(jsonObject);

        System.out.println("-------小时工--------" + jsonObject);
    }

    /**
     * @param delImgUrls 删除图片URL
     */
    private void updateHourlyWorkerInfo(String delImgUrls) {
        // Unlike the create request, this sends the worker's id. healthyImgUrl is included only
        // when non-empty, while the other fields are sent as they are.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mWorkerInfo.getId());
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("housekeeping", mEtCompanyName.getText().toString().trim());
            jsonObject.put("arriveTime", mArriveTime);

            if (!TextUtils.isEmpty(mHealthyImgsPath))
                jsonObject.put("healthyImgUrl", mHealthyImgsPath);
            jsonObject.put("coverCover", hourlyhead);
            jsonObject.put("videoUrl", mvideoCoversPath);
            jsonObject.put("lat", mLatitude);
            jsonObject.put("lon", mLongitude);
            jsonObject.put("content", mDescription);
            jsonObject.put("videoCoverUrl", mCoversPath);
            jsonObject.put("workerType", selectWorkTypesToString());
            jsonObject.put("address", mLocationNmae);
            // The only caller passes "", so this key is always sent empty from this page.
            jsonObject.put("delImgUrls", delImgUrls);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success arrives in updatehourlyInter, which closes the page.
        updatehourPre.HourlysUpdate(jsonObject);
        System.out.println("-------修改小时工--------" + jsonObject);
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
            // Counts down from 300 with each change. For example, 20 characters shows 280
            // remaining. The count is only displayed here.
            int hasNum = 300 - s.length();
            mTvHasNum.setText("还可以输入" + hasNum + "个字");
        }
    };

    /**
     * Joins the selections in the order they were chosen, with no trailing comma. ["A","B"] gives
     * "A,B", and an empty list gives "", which isCompleteContent rejects.
     */
    private String selectWorkTypesToString() {
        StringBuffer stringBuffer = new StringBuffer();
        if (mSelectWorkTypes != null && mSelectWorkTypes.size() > 0) {
            stringBuffer.append(mSelectWorkTypes.get(0));
            for (int i = 1; i < mSelectWorkTypes.size(); i++) {
                stringBuffer.append(",");
                stringBuffer.append(mSelectWorkTypes.get(i));
            }
            return stringBuffer.toString();
        } else {
            return "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without data returns here, so the previous path, address and coordinates
        // stay as they were.
        if (data == null) {
            return;
        }

        // Each request code fills only its own field and label. The labels change to the uploaded
        // text even if the returned extra is null.
        if (requestCode == 100) {
            hourlyhead = data.getStringExtra("image_url");
            tv_hourly_head.setText("已上传");
        }
        if (requestCode == 400) {
            mvideoCoversPath = data.getStringExtra("image_url");
            mCoversPath = data.getStringExtra("videoimage_url");
            tv_hourly_video.setText("已上传");
        }

        if (requestCode == 200) {
            mHealthyImgsPath = data.getStringExtra("image_url");
            mTvHealthCards.setText("已上传");
        }

        if (requestCode == 300) {
            super.onActivityResult(requestCode, resultCode, data);
            // The "latLng" extra is split on "@": the second field is the address name, the third
            // latitude and the fourth longitude. Each is taken only if enough fields exist, so
            // "x@Home" updates just the name.
            Bundle b = data.getExtras();
            String addressParams = b.getString("latLng");
            String[] param = addressParams.split("@");
            if (param.length > 1) {
                mLocationNmae = param[1];
                mTvAddress.setText(mLocationNmae);
            }
            if (param.length > 2) {
                mLatitude = NumberUtil.doublepoit(Double.parseDouble(param[2]));
            }
            if (param.length > 3) {
                mLongitude = NumberUtil.doublepoit(Double.parseDouble(param[3]));
            }
        }
    }

    /**
     * Acts as a toggle: a second tap while the list is shown hides it. The adapter is built once
     * and reused, and rows handle their own clicks, so no item listener is needed.
     */
    private void showSelectedTime() {
        if (mLlSetting.isShown()) {
            hideSettingList();
            return;
        }
        if (mChooseTimeAdapter == null) {
            mChooseTimeAdapter = new ChooseTimeAdapter();
        }
        mLvSetting.setAdapter(mChooseTimeAdapter);
        mLvSetting.setOnItemClickListener(null);
        mLlSetting.setVisibility(View.VISIBLE);
        // The slide-up animation is attached as the panel becomes visible.
        mLlForAnim.setAnimation(AnimationUtils.loadAnimation(this, R.anim.go_up_to_show));
    }

    private void hideSettingList() {
        // The panel is set to GONE only when the slide-down animation ends, so the animation stays
        // visible and isShown reports true until then.
        Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.go_down_to_hide);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlSetting.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLlForAnim.startAnimation(hideAnim);
    }

    /**
     * Grid of every work type from resources. Each cell's selected state reads and writes
     * mSelectWorkTypes directly.
     */
    private class WorkTypeAdapter extends BaseAdapter {

        public WorkTypeAdapter() {
        }

        @Override
        public int getCount() {
            return mAllWorkTypes.length;
        }

        @Override
        public Object getItem(int position) {
            return mAllWorkTypes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is built on every call and convertView is ignored, so each bind reads the
            // current selection from the list.
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColorStateList(R.color.black_white_text_color));
            textView.setBackgroundResource(R.drawable.cuisine_item_bg);
            textView.setSelected(mSelectWorkTypes.contains(mAllWorkTypes[position]));
            textView.setText(mAllWorkTypes[position]);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling updates both the list and the tapped view, so the grid needs no
                    // data refresh. remove deletes one matching entry at a time.
                    if (mSelectWorkTypes.contains(mAllWorkTypes[position])) {
                        mSelectWorkTypes.remove(mAllWorkTypes[position]);
                        v.setSelected(false);
                    } else {
                        mSelectWorkTypes.add(mAllWorkTypes[position]);
                        v.setSelected(true);
                    }
                }
            });
            linearLayout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Adds a top margin of 20 pixels to each cell inside its wrapper layout.
            layoutParams.setMargins(0, 20, 0, 0);
            textView.setLayoutParams(layoutParams);

            return linearLayout;
        }
    }

    /**
     * Rows for the arrival-time popup. A row's position is the index stored in mArriveTime.
     */
    private class ChooseTimeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTimeList.length;
        }

        @Override
        public Object getItem(int position) {
            return mTimeList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            TimeViewHolder timeViewHolder;
            // Rows are recycled through the view holder kept in the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_time, parent, false);
                timeViewHolder = new TimeViewHolder(convertView);
                convertView.setTag(timeViewHolder);
            } else {
                timeViewHolder = (TimeViewHolder) convertView.getTag();
            }
            timeViewHolder.tvTime.setText(mTimeList[position]);

            // The click listener is reset on every bind, so a recycled row captures its current
            // position rather than an old one.
            timeViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mArriveTime = position;
                    mTvArriveTime.setText(mTimeList[mArriveTime]);
                    hideSettingList();
                }
            });
            return convertView;
        }

        /**
         * The check mark view is hidden when each row is created and is never shown.
         */
        public class TimeViewHolder {
            public View rootView;

            public TextView tvTime;
            public TextView tvTimeCheck;

            public TimeViewHolder(View rootView) {
                this.rootView = rootView;

                this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
                this.tvTimeCheck = (TextView) rootView.findViewById(R.id.tv_time_check);
                tvTimeCheck.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 定位回调
     */
    public BDLocationListener myListener = new HwLocationListener();

    /**
     * Create succeeded: stores the new id with the user id under getUserId, opens the orders page,
     * and closes this page so back does not return to the form.
     */
    @Override
    public void addhourlyInter(long id) {
        SharedPreferencesControl.getInstance().sethourlyid(this, SharedPreferencesControl.getInstance().getUserId(), id);
        ToastUtil.showToast("创建成功");
        startActivity(new Intent(HourlyWorkerDetailActivity.this, HourlyWorkerOrdersActivity.class));

        finish();

    }


    /**
     * Update succeeded: closes the page after a toast. The updated values are not shown again
     * here.
     */
    @Override
    public void updatehourlyInter(long id) {
        ToastUtil.showToast("修改成功");
        finish();
    }

    /**
     * Location results are accepted only for the two types checked below. Any other result
     * restarts the service, so it keeps trying until a fix is accepted.
     */
    private class HwLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int errorType = bdLocation.getLocType();
            if (errorType == 61 || errorType == 161) {
                // GPS定位结果或者网络定位结果
                mLongitude = bdLocation.getLongitude();
                mLatitude = bdLocation.getLatitude();
                mLocationNmae = bdLocation.getStreet();

                // Stopping right after the first accepted fix keeps later scans from overwriting
                // the coordinates or uploading the position again.
                locationService.stop();
                // 通过Handler回到主线程更新地址并上传位置
                handler.sendEmptyMessage(1);

                System.out.println("-----------定位中..." + mLongitude + mLatitude + mLocationNmae);
            } else {
                locationService.start();
            }
            // Shown on every callback, including after an accepted fix. updatePos hides it once
            // the position upload finishes.
            showLoadingView("定位中...");

        }
    }

    /**
     * Message 1 is the only message sent, posted by the location listener after it has stored the
     * fix in the fields that logMsg reads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                logMsg(mLocationNmae, mLongitude, mLatitude);
            }
        }

    };

}
