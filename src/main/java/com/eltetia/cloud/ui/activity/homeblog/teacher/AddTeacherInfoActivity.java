/*
 * Collects a teacher profile and submits it to the server. The profile covers avatar, certificate
 * image, teacher type, title, job status, institution name and region, map location, intro,
 * specialties and an optional video. Each row opens a picker screen with a request code, and
 * onActivityResult writes the reply into a label plus a backing field. A location service runs in
 * parallel and fills the coordinates, city code and street. On submit, checkSubmit validates the
 * form, then uploadImg uploads the head image and then the certificate image one at a time, and
 * addTeacherinfo posts the JSON and shows a success dialog.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.AddContentTextActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.CertificateActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorCardActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every tappable row; onClick dispatches on view id, and
 * each picker launch uses a request code that onActivityResult matches to store the returned
 * value.
 */
public class AddTeacherInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView realName,headTv,lawyerTypeTv,lawyerCardTv,teacherLevTv,teacherAdressTv,adressTv,publish_tip;
    private EditText card_num,company_name;
    private ImageView agreeIm,realImage;
    private TextView jobTv,infoTv,goodTv,videoTv,commitBtn;

    /**
     * Values sent in the submit JSON. headCover and imgUrl hold the URLs returned by uploadImg for
     * the head and certificate images. The video pair comes from the video screen and beGoodAt
     * from the specialty screen. cityId is set by either the location listener or the map result,
     * whichever arrived last.
     */
    private String headCover,imgUrl,videoCoverUrl,videoUrl,beGoodAt,cityId;
    private LinearLayout ProgressBar_ll;
    /**
     * Written both by MyLocationListener and by the map pick result, each time passed through
     * NumberUtil.doublepoit.
     */
    private double longitude, latitude;//经纬度
    private LocationService locationService;//百度地图
    /**
     * Created once with the activity, so the same instance is registered in onCreate or
     * onPermission and unregistered in onDestroy.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * The three region ids start at -1 and return to -1 when the region popup is cancelled; the
     * next three ints hold typeIndex values from the selector screen, which default to 0.
     */
    private int pro = -1, city = -1, district = -1,jobStatus,title,teacherType;
    /**
     * isCommitCvoer tells the shared upload callback whether the upload in flight is the head
     * image (true) or the certificate image (false).
     */
    private boolean isAgreen = false,isCommitCvoer=false;
    boolean isReal=false;
    /**
     * Image paths returned by the picker screens; a value that already starts with the upload
     * folder prefix is skipped on submit.
     */
    private String cardUrlstr,headUrlstr;
    /**
     * Request codes for the head image and video screens; the other screens use the literal codes
     * 100, 101, 102, 104, 300 and 1022.
     */
    private static int BACK_TEACHERHEADIMG = 1000,BACK_TEACHERVIdEO=2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addteacher);
        // Location starts at once only when permission is already granted; otherwise the dialog
        // leads to getPermission, and onPermission later repeats this same setup, so the two
        // copies must stay in step.
        if (checkPermissions(PermissionUtils.localPermission)) {
            locationService = new LocationService(getApplicationContext());
            LocationClientOption locationClientOption = locationService.getDefaultLocationClientOption();
            locationClientOption.setOpenGps(true);//打开GPS
            locationClientOption.setScanSpan(500);//设置发起定位请求的间隔时间为500ms  单位：ms
            locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果；
            locationService.setLocationOption(locationClientOption);
            //注册监听
            locationService.registerListener(myListener);
            locationService.start();
        } else {
            PermissionUtils.showPermissionDialog("使用定位功能需要申请位置权限，您是否同意申请此权限？", AddTeacherInfoActivity.this, new PermissionUtils.OnAgreeListener() {
                @Override
                public void onAgress() {
                    getPermission(PermissionUtils.localPermission);
                }

                @Override
                public void unAgress() {
                }
            });
        }

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("完善教师资料");

        realName = (TextView) findViewById(R.id.real_name_state);
        realImage = (ImageView) findViewById(R.id.real_im);
        findViewById(R.id.real_name_view).setOnClickListener(this);
        // Its callback only touches realName, realImage and the real-name row, which are bound
        // just above, so the request can be sent before the other views are looked up.
        getRealNamestate();

        headTv = (TextView) findViewById(R.id.head_tv);
        ProgressBar_ll = findViewById(R.id.ProgressBar_ll);
        publish_tip = findViewById(R.id.publish_tip);
        lawyerTypeTv = (TextView) findViewById(R.id.lawyer_type_tv);
        lawyerCardTv = (TextView) findViewById(R.id.card_img);
        card_num = (EditText) findViewById(R.id.card_num);
        company_name = (EditText) findViewById(R.id.company_name);
        teacherLevTv = (TextView) findViewById(R.id.job_lev);
        teacherAdressTv = (TextView) findViewById(R.id.company_adr_tv);
        adressTv=findViewById(R.id.adress_tv);
        jobTv=findViewById(R.id.tv_status);
        infoTv=findViewById(R.id.tv_intro);
        goodTv=findViewById(R.id.tv_be_good);
        videoTv=findViewById(R.id.video_tv);

        findViewById(R.id.head_view).setOnClickListener(this);
        findViewById(R.id.video_selector).setOnClickListener(this);
        findViewById(R.id.lawyer_type_selector).setOnClickListener(this);
        findViewById(R.id.lawyer_card_view).setOnClickListener(this);
        findViewById(R.id.lawyer_card_num_view).setOnClickListener(this);
        findViewById(R.id.lawyer_company_view).setOnClickListener(this);
        findViewById(R.id.lawyer_level_view).setOnClickListener(this);
        findViewById(R.id.lawyer_company_adr_view).setOnClickListener(this);
        findViewById(R.id.adress_view).setOnClickListener(this);
        findViewById(R.id.rl_status).setOnClickListener(this);
        findViewById(R.id.rl_intro).setOnClickListener(this);
        findViewById(R.id.rl_be_good).setOnClickListener(this);
        commitBtn=findViewById(R.id.tv_comfirm);
        commitBtn.setOnClickListener(this);
        agreeIm = (ImageView) findViewById(R.id.img_agreecertify);
        findViewById(R.id.regist_door_agree).setOnClickListener(this);
        agreeIm.setOnClickListener(this);
    }

    @Override
    public void onPermission(boolean isAgree) {
        super.onPermission(isAgree);
        if (!isAgree) return;
        locationService = new LocationService(getApplicationContext());
        LocationClientOption locationClientOption = locationService.getDefaultLocationClientOption();
        locationClientOption.setOpenGps(true);//打开GPS
        locationClientOption.setScanSpan(500);//设置发起定位请求的间隔时间为500ms  单位：ms
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果；
        locationService.setLocationOption(locationClientOption);
        //注册监听
        locationService.registerListener(myListener);
        locationService.start();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.adress_view:
                intent = new Intent(this, LocationGetActivity.class);//跳转到地图
                // The map screen must answer with result code 20, which onActivityResult requires
                // for request code 300.
                intent.putExtra("act", 3);
                startActivityForResult(intent, 300);
                break;
            case R.id.head_view:
                intent = new Intent(this, CertificateActivity.class);
                intent.putExtra("is_show_view",false);//isShow展示还是设置
                intent.putExtra("title_name", "头像");
                startActivityForResult(intent, BACK_TEACHERHEADIMG);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.img_agreecertify:
            case R.id.regist_door_agree:
                // Toggles the agreement flag and swaps the checkbox image; checkSubmit refuses to
                // submit while the flag is false.
                if (isAgreen) {
                    agreeIm.setImageResource(R.mipmap.zc_btn_001);
                    isAgreen = false;
                } else {
                    isAgreen = true;
                    agreeIm.setImageResource(R.mipmap.pub_zc_btn_007);
                }
                break;
            case R.id.lawyer_card_view:
                // Launched without extras; the image_url it returns becomes cardUrlstr.
                startActivityForResult(new Intent(this, CertificateActivity.class), 102);
                break;
            case R.id.lawyer_company_adr_view:
                AddressPopu();
                break;
            case R.id.lawyer_level_view:
                // All three selector rows share request code 101; the type extra (3 job status, 4
                // teacher type, 5 title) comes back as the result code, which is how
                // onActivityResult tells the replies apart.
                intent = new Intent(this, SelectTeacherTypeActivity.class);
                intent.putExtra("type", 5);
                startActivityForResult(intent, 101);
                break;
            case R.id.lawyer_type_selector:
                intent = new Intent(this, SelectTeacherTypeActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 101);
                break;
            case R.id.real_name_view:
                startActivityForResult(new Intent(this, RealNameStatusActivity.class), 1022);
                break;

            case R.id.rl_be_good:
                startActivityForResult(new Intent(this, TeacherGoodAtActivity.class), 104);
                break;

            case R.id.rl_intro:
                intent = new Intent(this, AddContentTextActivity.class);
                intent.putExtra("type", 1);
                // Passes the current intro so the editor can start from it; result code 1 routes
                // the reply back to infoTv.
                intent.putExtra("old_context", infoTv.getText());
                intent.putExtra("is_show", false);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_status:
                intent = new Intent(this, SelectTeacherTypeActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_comfirm:
                // After validation, the head image is uploaded first if it has not been uploaded
                // yet, and its callback then handles the certificate, so only one upload is in
                // flight at a time. If only the certificate needs uploading, just that runs. If
                // neither does, the JSON is posted directly.
                if (checkSubmit()){
                    if(!headUrlstr.startsWith("image/teacher")){
                        isCommitCvoer=true;
                        uploadImg(headUrlstr);
                    }else if(!cardUrlstr.startsWith("image/teacher")){
                        isCommitCvoer=false;
                        uploadImg(cardUrlstr);
                    }else addTeacherinfo();
                    // The overlay stays up until addTeacherinfo gets status 0 or an upload fails.
                    ProgressBar_ll.setVisibility(View.VISIBLE);

                }


                break;

            case R.id.video_selector:
                intent = new Intent(this, DoctorCardActivity.class);
                // Passes the current cover URL, which is null before a video is chosen; result
                // code 202 carries the new video and cover URLs back.
                intent.putExtra("img_hourly", videoCoverUrl);
                intent.putExtra("urlHead", "teacher");
                intent.putExtra("title_name", "视频介绍");
                startActivityForResult(intent, BACK_TEACHERVIdEO);
                break;
        }
    }

    private void addTeacherinfo() {
        // Every key is written even when unset. Region ids go out as -1 and selector indexes as 0.
        // Null strings such as imgUrl when no certificate was uploaded are dropped from the object
        // by JSONObject.put.
        JSONObject params=new JSONObject();
        try {
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("title", title);
            params.put("teacherType", teacherType);
            params.put("teacherName", SharedPreferencesControl.getInstance().getmainhomeBean().getName());
            params.put("lawFirm", company_name.getText().toString());
            params.put("beGoodAt", beGoodAt);
            params.put("imgUrl", imgUrl);
            params.put("headCover", headCover);
            params.put("city", city);
            params.put("district", district);
            params.put("content", infoTv.getText().toString());
            params.put("videoUrl", videoUrl);
            params.put("videoCoverUrl", videoCoverUrl);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("cityId", cityId);
            params.put("jobStatus", jobStatus);
            params.put("teacherNumber", card_num.getText().toString());
            // pro, city and district are the values normalized by Common.formatNum in the region
            // popup, or -1 if nothing was chosen.
            params.put("province", pro);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("------新增教师-----"+params);
        new HomeBlogContract().joinTeacher(params, new BaseCallBack<BaseResponse<UseredBackBean>>(){

            @Override
            public void onSuccess(BaseResponse<UseredBackBean> model){
                super.onSuccess(model);
                // Hiding the overlay, the dialog and the stored join flag all happen only for
                // status code 0.
                if (model.getStatusCode() == 0) {
                    ProgressBar_ll.setVisibility(View.GONE);
                    setfinishdialog();
                    // The join flag key is built by joining getUserId() with itself, so any reader
                    // of this flag must build the key the same way.
                    SharedPreferencesControl.getInstance().setjoinTeacher(AddTeacherInfoActivity.this, true,SharedPreferencesControl.getInstance().getUserId()+SharedPreferencesControl.getInstance().getUserId());
                }               }

        });

    }

    private void setfinishdialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_seat_item2, null);
        dialog.setContentView(view);
        // Cancelable, so closing it with back leaves the user on this form even though the profile
        // was already saved.
        dialog.setCancelable(true);
        TextView tipTv = view.findViewById(R.id.title_tv);
        tipTv.setText("恭喜您，加入教师成功！");

        TextView leftBtn = view.findViewById(R.id.left_btn);
        GradientDrawable myFrontGrad = new GradientDrawable();
        myFrontGrad.setCornerRadius(DisplayUtils.dp2px(this, 25));
        myFrontGrad.setStroke(1, Color.parseColor("#686868"));
        leftBtn.setBackground(myFrontGrad);
        leftBtn.setText("首页");


        TextView rightBtn = view.findViewById(R.id.right_btn);
        rightBtn.setText("教师管理");
        GradientDrawable myFrontGrad2 = new GradientDrawable();
        myFrontGrad2.setCornerRadius(DisplayUtils.dp2px(this, 25));
        myFrontGrad2.setColor(Color.parseColor("#f7a880"));
        rightBtn.setBackground(myFrontGrad2);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both buttons dismiss the dialog and finish this activity, so the completed form
                // is not returned to.
                Intent it =new Intent(AddTeacherInfoActivity.this, MainTeacherActivity.class);
                it.putExtra("myhead",SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
                startActivity(it);
                finish();

            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent intent = new Intent(AddTeacherInfoActivity.this, TeacherCenterActivity.class);
                intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                startActivity(intent);
                finish();
            }
        });

        dialog.show();

    }
    /**
     * 检查输入框的完整
     */
    private boolean checkSubmit() {
        // Checks run in a fixed order and stop at the first failure with its toast. headTv is only
        // set after the head picker returns data, so a non-empty label means headUrlstr was
        // assigned.
        if (TextUtils.isEmpty(headTv.getText())) {
            ToastUtil.showToast("请选择头像");
            return false;
        } else if (TextUtils.isEmpty(lawyerTypeTv.getText().toString().trim())) {
            ToastUtil.showToast("请选择教师类型");
            return false;
        } else {
            String cardNum = card_num.getText().toString().trim();
            // The certificate number is optional. When present, only its length is checked: a
            // 17-character entry passes, while a 16-character one is rejected.
            if (cardNum.length() > 0 && cardNum.length() != 17) {
                ToastUtil.showToast("资格证编号必须为17位数字");
                return false;
            }
        }
        if (TextUtils.isEmpty(company_name.getText().toString().trim())) {
            ToastUtil.showToast("学校/机构名称不能为空");
            return false;
        }
        else if (TextUtils.isEmpty(teacherLevTv.getText().toString().trim())) {
            ToastUtil.showToast("职称不能为空");
            return false;
        }
        else if (TextUtils.isEmpty(teacherAdressTv.getText().toString().trim())) {
            ToastUtil.showToast("就职学校/机构所在区域不能为空");
            return false;
        }
        else if (TextUtils.isEmpty(adressTv.getText().toString().trim())) {
            ToastUtil.showToast("位置不能为空");
            return false;
        }
        else if (TextUtils.isEmpty(jobTv.getText().toString().trim())) {
            ToastUtil.showToast("在职状态不能为空");
            return false;
        }
        else if (TextUtils.isEmpty(infoTv.getText().toString().trim())) {
            ToastUtil.showToast("个人简介不能为空");
            return false;
        }
        else if (TextUtils.isEmpty(goodTv.getText().toString().trim())) {
            ToastUtil.showToast("擅长不能为空");
            return false;
        }
        else if (!isAgreen) {
            ToastUtil.showToast("请勾选云家园教师入驻相关协议");
            return false;
        }
        return true;
    }
    /**
     * 上传图片
     */
    public void uploadImg(String image) {
        // Every upload goes to the "image/teacher" folder with a .jpg suffix; onClick tests paths
        // against that same prefix.
        FileHttpHelper.getInstance().upLoadFile(image, "image/teacher", ".jpg", new QiniuInterface() {
            @Override
            public void progress(String key, double percent) {
            }

            @Override
            public void onSuccess(String url) {
                // Head branch: after storing headCover it clears the flag so the next callback is
                // treated as the certificate, then uploads the certificate if one was chosen, else
                // posts directly.
                if(isCommitCvoer){
                    headCover=url;
                    isCommitCvoer=false;
                    if(!TextUtils.isEmpty(cardUrlstr))uploadImg(cardUrlstr);
                    else addTeacherinfo();
                }
                else {
                    // The certificate is always the last upload in the chain, so its success posts
                    // the profile.
                    imgUrl=url;
                    addTeacherinfo();

                }
            }

            @Override
            public void onFail() {
                // A failure ends the chain; the local paths are unchanged, so the next submit
                // repeats the uploads from the head image on.
                ProgressBar_ll.setVisibility(View.GONE);
                ToastUtil.showToast("图片上传失败，请重试");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 goes to the text editor; result code 1 fills the intro and 2 fills the
        // specialty label, though only the intro row launches it here (type 1).
        if ((requestCode == 100) && (data != null)) {
            String content = data.getStringExtra("content");
            switch (resultCode) {
                case 1://个人简介
                    infoTv.setTag(content);
                    infoTv.setText(content);
                    break;
                case 2://请填写擅长
                    goodTv.setTag(content);
                    goodTv.setText(content);

                    break;
            }
        }


        // The result code mirrors the type extra sent; typeIndex defaults to 0 when missing and is
        // stored both as the label tag and in the field sent on submit.
        if ((requestCode == 101) && (data != null)) {
            switch (resultCode) {
                case 3://在职状态
                    jobTv.setText(data.getStringExtra("typeName"));
                    jobTv.setTag(data.getIntExtra("typeIndex", 0));
                    jobStatus=data.getIntExtra("typeIndex", 0);

                    break;
                case 4://教师类型
                    lawyerTypeTv.setText(data.getStringExtra("typeName"));
                    lawyerTypeTv.setTag(data.getIntExtra("typeIndex", 0));
                    teacherType=data.getIntExtra("typeIndex", 0);

                    break;
                case 5:
                    teacherLevTv.setText(data.getStringExtra("typeName"));
                    teacherLevTv.setTag(data.getIntExtra("typeIndex", 0));
                    title=data.getIntExtra("typeIndex", 0);

                    break;
            }
        }
        // Any reply with data marks the certificate as set, even when image_url is absent.
        if ((requestCode == 102) && (data != null)) {
            cardUrlstr = data.getStringExtra("image_url");

            lawyerCardTv.setText("已设置");
        }


        //刷新
        if ((requestCode == 1022)) {
            // Result code 101 from the real-name screen marks the user verified and locks the row,
            // matching the verified branch of getRealNamestate.
            if ((resultCode == 101)) {

                findViewById(R.id.real_name_view).setClickable(false);
                realName.setTextColor(ContextCompat.getColor(this, R.color.regist_bottom_color));
                realImage.setImageResource(R.mipmap.jd_btn_1235);
                realName.setText("已认证");
                isReal = true;
            }
        }
        if ((requestCode == BACK_TEACHERHEADIMG) && (data != null)) {
            headUrlstr = data.getStringExtra("image_url");
            headTv.setText("已设置");
        }
        if ((requestCode == 300) && (resultCode == 20)) {
            Bundle bundle = data.getExtras();
            String locationInfo = bundle.getString("latLng");
            String[] str = locationInfo.split("@");
            adressTv.setText(bundle.getString("adressName"));
            if (str.length > 2)
                latitude = NumberUtil.doublepoit(Double.parseDouble(str[2]));
            if (str.length > 3)
                longitude = NumberUtil.doublepoit(Double.parseDouble(str[3]));
            cityId = String.valueOf(bundle.getInt("CITY_CODE", 0));
        }
        if ((requestCode == BACK_TEACHERVIdEO)&&resultCode==202) {
            // Only result code 202 is accepted, carrying both the video URL and its cover URL.
            videoUrl = data.getStringExtra("image_url");
            videoCoverUrl = data.getStringExtra("videoimage_url");
            videoTv.setText("已设置");
        }

        if ((requestCode == 104)&&(resultCode==104)) {
            // The label only shows "已设置"; the actual good_at string goes into the tag and into
            // beGoodAt, which is what gets submitted.
            goodTv.setText("已设置");
            goodTv.setTag(data.getStringExtra("good_at"));
            beGoodAt=data.getStringExtra("good_at");

        }

    }



    /**
     * 区域选择
     */
    private void AddressPopu() {
        // Each tap builds a fresh selector and wires its confirm and cancel buttons, so no popup
        // state carries over between taps.
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                String strAddres = area.getStrAddres();
                // The label stays "请选择" unless the province id is 1 or more and the city id is
                // non-zero; both branches then format strAddres the same way.
                String addressT = "请选择";
                if (pro > 1) {
                    if (city != 0) {
                        addressT = Common.formatCityString(strAddres);
                    }
                } else if (pro == 1) {
                    if (city != 0) {
                        addressT = Common.formatCityString(strAddres);
                    }
                }
                // Common.formatNum converts the raw ids into the province, city and district sent
                // on submit, whether or not a city was picked.
                int[] formatNum = Common.formatNum(pro, city, district);
                pro = formatNum[0];
                city = formatNum[1];
                district = formatNum[2];
                teacherAdressTv.setText(addressT);
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // Cancel restores -1 for all three ids, the unselected state the fields start
                // with.
                pro = -1;
                city = -1;
                district = -1;
                teacherAdressTv.setText("请选择");
            }
        });
    }


    /**
     * 实名认证
     */
    private void getRealNamestate() {
        new SetAccountContract().getRealName(new BaseCallBack<BaseResponse<RealNameBean>>(){

            @Override
            public void onSuccess(BaseResponse<RealNameBean> model){
                super.onSuccess(model);
                // Only status 0 updates the row; any other status leaves the layout defaults and
                // isReal unchanged.
                if (model.getStatusCode() == 0) {
                    // An empty real name means unverified, and the row stays tappable to open
                    // RealNameStatusActivity; a non-empty name locks the row.
                    if (TextUtils.isEmpty(model.getData().getRealName())) {

                        realImage.setImageResource(R.mipmap.jd_btn_1234);
                        realName.setText("未认证");
                        realName.setTextColor(ContextCompat.getColor(AddTeacherInfoActivity.this, R.color.red));
                        findViewById(R.id.real_name_view).setClickable(true);
                        isReal = false;

                    } else {

                        findViewById(R.id.real_name_view).setClickable(false);
                        realName.setTextColor(ContextCompat.getColor(AddTeacherInfoActivity.this, R.color.regist_bottom_color));
                        realImage.setImageResource(R.mipmap.jd_btn_1235);
                        realName.setText("已认证");
                        isReal = true;

                    }
                }

            }

        });
    }


    @Override
    protected void onDestroy() {
        // locationService stays null when permission was never granted, so this guard skips the
        // teardown in that case.
        if (locationService != null) {
            locationService.unregisterListener(myListener);
            locationService.stop();
        }
        super.onDestroy();
    }

    /**
     * Receives fixes from the location service at the 500 ms scan interval set when it was
     * started.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            int errorCode = location.getLocType();
            // Only these two location-type codes are accepted as a fix; any other result restarts
            // the service to try again.
            if (errorCode == 61 || errorCode == 161) {
                longitude = NumberUtil.doublepoit(location.getLongitude());
                latitude = NumberUtil.doublepoit(location.getLatitude());
                cityId = location.getCityCode();

                // Stopping after the first accepted fix keeps later fixes from overwriting the
                // values; a map pick can still replace them.
                locationService.stop();

                // Fills the location label from the fix, which can satisfy checkSubmit's location
                // check without opening the map when the street is non-empty.
                adressTv.setText(location.getStreet());
            } else {
                locationService.start();
            }
        }
    }
}
