/*
 * Collects and saves a lawyer profile for the signed-in user, either creating a new record or
 * updating the one the server already holds. On start it fills the name and sex from the stored
 * home profile, asks for the device location, loads any existing lawyer record and checks
 * real-name status. Most fields are filled by child activities started for a result, and
 * onActivityResult writes each answer into a view's text and, for coded values, into its tag.
 * Submitting validates the visible fields, uploads any local head and card images one after
 * another, then sends the JSON payload to the add or change call chosen by doType.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MyLiftShowVideoActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.AddContentTextActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.CertificateActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorCardActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.SelectTypeActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.presenter.LawyerPrsenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LawyerInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView userNameTv;
    TextView sexTv;
    TextView ageTv;
    TextView headTv;
    TextView lawyerTypeTv;
    TextView lawyerCardTv;
    private EditText lawyerNumTv;
    private EditText lawyerCompanyTv;
    TextView lawyerLevTv;
    TextView adressTv;
    TextView jobTv;
    TextView infoTv;
    TextView goodTv;
    TextView videoTv;
    TextView commitBtn;
    /**
     * Server record loaded by getSelfInfo; stays null for a user with no lawyer record yet, so
     * code that reads it must check for null or run only when doType is 1.
     */
    LawyerBean lawyerBean;
    ImageView agreeIm;
  private View nameView,sexView,nameLine,sexLine;
    /**
     * headUrl and cardUrl hold either a local path picked by a child activity or, after upload, a
     * key starting with "image/lawyer"; submitLawyer uses that prefix to tell the two apart.
     */
    String headUrl, videoCoverUrl, videoUrl, cardUrl,cityId;
    double longitude, latitude;
    /**
     * True while the head image is uploading and false while the card is, so the shared upload
     * callback knows which URL to replace and what comes next.
     */
    boolean isCommitCvoer = false;
    /**
     * Area codes for the firm's region; -1 means nothing chosen, and the cancel button in
     * AddressPopu resets all three to -1.
     */
    public int pro = -1;
    public int city = -1;
    public int district = -1;
    InputMethodManager mng;
    TextView lawyerAdressTv;
    /**
     * 0 sends a create request and 1 an update; getSelfInfo sets it to 1 once it finds an existing
     * record.
     */
    int doType = 0;
    /**
     * Agreement checkbox state, flipped by clicks on the checkbox or its label and set to true
     * when an existing record is loaded.
     */
    private boolean isAgreen=false;
    private TextView realName;
    private ImageView realImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the three loaders because their callbacks write straight into
        // the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_info);
        initView();
        getAdress();
        getSelfInfo();
        getRealNamestate();
    }

    private void getAdress() {
        // With the permission already granted, the location service starts and each fix overwrites
        // the personal address line; without it, only a consent dialog is shown, and agreeing
        // requests the permission.
        if (checkPermissions(PermissionUtils.localPermission)) {
            LocationService mLocationClient = new LocationService(this);
            mLocationClient.registerListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    adressTv.setText(bdLocation.getAddrStr());
                }
            });
            mLocationClient.start();


        } else {
            PermissionUtils.showPermissionDialog("使用定位功能需要申请位置权限，您是否同意申请此权限？", this, new PermissionUtils.OnAgreeListener() {
                @Override
                public void onAgress() {
                    getPermission(PermissionUtils.localPermission);
                }

                @Override
                public void unAgress() {
                }
            });
        }
    }

    private void getSelfInfo() {
        new LawyerPrsenter().findLvshi(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<LawyerBean>>() {
            @Override
            public void onSuccess(BaseResponse<LawyerBean> model) {
                super.onSuccess(model);
                // A record with id 0 is treated like no record, so doType stays 0 and the form
                // stays in create mode.
                if (model.getStatusCode() == 0) {
                    lawyerBean = model.getData();
                    if (lawyerBean != null&&lawyerBean.getId()!=0) {
                        doType = 1;
                        isAgreen=true;
                        // Checking the agreement and switching to update mode happen only when a
                        // saved record exists.
                        agreeIm.setImageResource(R.mipmap.pub_zc_btn_007);
                        showData();
                    }
                }
            }
        });
    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("完善律师资料");
        userNameTv = findViewById(R.id.tv_name);
        sexTv = findViewById(R.id.tv_sex);
        ageTv = findViewById(R.id.tv_age);
        headTv = findViewById(R.id.head_tv);
        nameLine=findViewById(R.id.name_line);
        sexLine=findViewById(R.id.sex_line);
        nameView=findViewById(R.id.name_view);
        sexView=findViewById(R.id.sex_view);
        lawyerTypeTv = findViewById(R.id.lawyer_type_tv);
        lawyerCardTv = findViewById(R.id.card_img);
        lawyerNumTv = findViewById(R.id.card_num);
        lawyerCompanyTv = findViewById(R.id.company_name);
        lawyerLevTv = findViewById(R.id.job_lev);
        lawyerAdressTv = findViewById(R.id.company_adr_tv);
        adressTv = findViewById(R.id.adress_tv);
        jobTv = findViewById(R.id.tv_status);
        infoTv = findViewById(R.id.tv_intro);
        goodTv = findViewById(R.id.tv_be_good);
        videoTv = findViewById(R.id.video_tv);
        findViewById(R.id.age_view).setOnClickListener(this);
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
        findViewById(R.id.age_view).setOnClickListener(this);
        commitBtn= findViewById(R.id.tv_comfirm);
        commitBtn.setOnClickListener(this);
        commitBtn.setBackground(new CommonShapeDrawable.Builder().
                setRadius(DisplayUtils.dp2px(this, 5)).
                setBackgroundColor(Color.parseColor("#f7a880")).
                create());
        userNameTv.setText(SharedPreferencesControl.getInstance().
                getmainhomeBean().getName());
        sexTv.setText(SharedPreferencesControl.getInstance().
                getmainhomeBean().getSex()==1?"男":"女");
        agreeIm=findViewById(R.id.img_agreecertify);
        findViewById(R.id.regist_door_agree).setOnClickListener(this);
        agreeIm.setOnClickListener(this);
        realName=findViewById(R.id.real_name_state);
        findViewById(R.id.real_name_view).setOnClickListener(this);
        realImage=findViewById(R.id.real_im);
    }

    private void showData() {
        commitBtn.setText("保存");
        // The record's type, title and job status are stored as indexes into these string arrays,
        // so each value must be a valid index or the lookup throws.
        String[] levelStrg = getResources().getStringArray(R.array.lawyer_level_array);
        String[] typeStrg = getResources().getStringArray(R.array.lawyer_type_array);
        String[] statusStrg = getResources().getStringArray(R.array.doctor_job_status);
        userNameTv.setText(SharedPreferencesControl.getInstance().
                getmainhomeBean().getName());
        sexTv.setText(SharedPreferencesControl.getInstance().
                getmainhomeBean().getSex()==1?"男":"女");
        // Saved URLs are copied into the fields that submitLawyer reads; they already carry the
        // uploaded prefix, so an unchanged image is not uploaded again.
        if (!TextUtils.isEmpty(lawyerBean.getHeadCover())) {
            headUrl = lawyerBean.getHeadCover();
            headTv.setText("已设置");
        }
        if (!TextUtils.isEmpty(lawyerBean.getVideoUrl())) {
            videoCoverUrl = lawyerBean.getVideoCoverUrl();
            videoUrl = lawyerBean.getVideoUrl();
            videoTv.setText("已设置");
        }
        lawyerTypeTv.setText(typeStrg[lawyerBean.getLvshiType()]);
        if (!TextUtils.isEmpty(lawyerBean.getImgUrl())) {
            cardUrl = lawyerBean.getImgUrl();
            lawyerCardTv.setText("已设置");
        }
        lawyerNumTv.setText(lawyerBean.getLvshiNumber() + "");
        // Editing the licence number requires confirming a re-review first
        lawyerNumTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    editDialog(3);
                    // The listener removes itself after the first focus, so the re-review dialog
                    // appears once per screen visit, not on every focus.
                    lawyerNumTv.setOnFocusChangeListener(null);
                }
            }
        });
         lawyerCompanyTv.setText(lawyerBean.getLawFirm());
        lawyerLevTv.setText(levelStrg[lawyerBean.getTitle()]);
        pro=lawyerBean.getProvince();
        city=lawyerBean.getCity();
        district=lawyerBean.getDistrict();
        lawyerAdressTv.setText(Common.formatNumToAddress(
                lawyerBean.getProvince(), lawyerBean.getCity(), lawyerBean.getDistrict()));
        longitude=lawyerBean.getLongitude();
        cityId=lawyerBean.getCityId()+"";
        latitude=lawyerBean.getLatitude();
        jobTv.setText(statusStrg[lawyerBean.getJobStatus()]);
        infoTv.setText(lawyerBean.getContent());
        // The good-at row is marked as set whether or not the record has any content.
        goodTv.setText("已设置");
    }

    @Override
    public void onClick(View v) {
        // Request codes pair each child activity with its branch in onActivityResult: 300
        // location, 100 intro, 101 shared by job status, lawyer type and title, 104 good-at, 103
        // head, 202 video, plus 102 for the card and 1022 for real-name set in editDialog.
        switch (v.getId()) {
            case R.id.adress_view://个人所在地区
                Intent selectInten = new Intent(this, LocationGetActivity.class);
                selectInten.putExtra("act", 3);
                startActivityForResult(selectInten, 300);
                break;
            case R.id.age_view://年龄
                // The chosen date is shown as year, month and day joined with hyphens; only the
                // text is updated, and the save payload sends that text as the age.
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        ageTv.setText(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day));
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    }
                });
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_comfirm:// 确认
                // Nothing is sent unless every required field passes; the licence number and card
                // image are not checked and are added to the payload only when present.
                if (checkSubmit()) {
                    submitLawyer();
                }
                break;
            case R.id.regist_door_agree:
            case R.id.img_agreecertify:
                if (isAgreen) {
                    agreeIm.setImageResource(R.mipmap.zc_btn_001);
                    isAgreen = false;
                }else {
                    isAgreen = true;
                    agreeIm.setImageResource(R.mipmap.pub_zc_btn_007);
                }
                break;
            case R.id.rl_status://在职状态
                Intent sp = new Intent(this, SelectTypeActivity.class);
                // The type extra 3 comes back as resultCode 3, which onActivityResult uses to tell
                // job status apart from type 4 and title 5, which share request code 101.
                sp.putExtra("type", 3);
                startActivityForResult(sp, 101);
                break;
            case R.id.rl_intro://个人简介
                Intent addText = new Intent(this, AddContentTextActivity.class);
                addText.putExtra("type", 1);
                // The current intro text is passed along so the editor opens prefilled.
                addText.putExtra("old_context", infoTv.getText());
                addText.putExtra("is_show", false);
                startActivityForResult(addText, 100);
                break;
            case R.id.rl_be_good://擅长
                Intent gd = new Intent(this, LawyerGoodAtActivity.class);
                if (lawyerBean != null)
                    gd.putExtra("good_at", lawyerBean.getBeGoodAt());
                startActivityForResult(gd, 104);
                break;
            case R.id.head_view://头像上传
                Intent head = new Intent(this, CertificateActivity.class);
                head.putExtra("is_show_view", false);
                startActivityForResult(head, 103);
                break;
            case R.id.video_selector:
                Intent video = new Intent(this, DoctorCardActivity.class);
                // Passing the current video cover lets the video screen show what is already set.
                video.putExtra("img_hourly", videoCoverUrl);
                video.putExtra("title_name", "视频介绍");
                startActivityForResult(video, 202);
                break;
            case R.id.lawyer_card_view://上传名片
                // Card, licence number and real-name changes all go through the confirmation
                // dialog, whose argument chooses the action.
                editDialog(2);
                break;
            case R.id.lawyer_type_selector://律师类型
                Intent type = new Intent(this, SelectTypeActivity.class);
                type.putExtra("type", 4);
                startActivityForResult(type, 101);
                break;
            case R.id.lawyer_level_view://级别
                Intent level = new Intent(this, SelectTypeActivity.class);
                level.putExtra("type", 5);
                startActivityForResult(level, 101);
                break;
            case R.id.lawyer_company_adr_view:
                AddressPopu();
                break;
            case R.id.real_name_view:
                editDialog(1);
                break;

        }
    }

    private boolean checkSubmit() {
        // Checks run in display order and stop at the first empty field, so only one toast shows
        // per tap; the head row counts as filled once its text reads as set.
        if (TextUtils.isEmpty(headTv.getText())) {
            ToastUtil.showToast("请选择头像");
            return false;
        }
        if (TextUtils.isEmpty(lawyerTypeTv.getText().toString().trim())) {
            ToastUtil.showToast("请选择律师类型");
            return false;
        }
        if (TextUtils.isEmpty(lawyerCompanyTv.getText().toString().trim())) {
            ToastUtil.showToast("律所名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(lawyerLevTv.getText().toString().trim())) {
            ToastUtil.showToast("职称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(lawyerAdressTv.getText().toString().trim())) {
            ToastUtil.showToast("律所所在区域不能为空");
            return false;
        }
        if (TextUtils.isEmpty(adressTv.getText().toString().trim())) {
            ToastUtil.showToast("位置不能为空");
            return false;
        }
        if (TextUtils.isEmpty(jobTv.getText().toString().trim())) {
            ToastUtil.showToast("在职状态不能为空");
            return false;
        }

        if (TextUtils.isEmpty(infoTv.getText().toString().trim())) {
            ToastUtil.showToast("个人简介不能为空");
            return false;
        }
        if (TextUtils.isEmpty(goodTv.getText().toString().trim())) {
            ToastUtil.showToast("擅长不能为空");
            return false;
        }
        return true;
    }

    private void submitLawyer() {
        // A head URL without the upload prefix is a local file: upload it and return, and the
        // upload callback calls back into this method. Example for a new user with a local head
        // and card: head upload, submitLawyer again, card upload, then creatLawyer.
        if (!headUrl.startsWith("image/lawyer")) {//头像

            isCommitCvoer = true;
            uploadImg(headUrl);
            return;
        }

        // An empty card is skipped, so a profile with no card goes straight to save once the head
        // is uploaded.
        if (!TextUtils.isEmpty(cardUrl) && !cardUrl.startsWith("image/lawyer")) {//名片
            isCommitCvoer = false;
            uploadImg(cardUrl);
            return;
        }
        // Reached only when both images are already remote keys, for example when resaving an
        // unchanged loaded record.
        if(doType==1){
            updateHospital();
        }else {
            creatLawyer();
        }
    }

    /**
     * Uploads one image. The isCommitCvoer flag picks the next step: after the head image comes
     * the card when one is set and not yet uploaded; after the card, or after the head image when
     * no card is to be uploaded, comes create or update, depending on doType.
     */
    public void uploadImg(String url) {
        // Files go to the "image/lawyer" folder with a .jpg suffix; the returned path replaces the
        // local one.
        FileHttpHelper.getInstance().upLoadFile(url, "image/lawyer", ".jpg", new QiniuInterface() {
            @Override
            public void onSuccess(String path) {
                if (isCommitCvoer) {
                    headUrl = path;
                    // Cleared before the recursive call, so the card's success takes the save
                    // branch instead of looping. path starts with "image/lawyer", so
                    // submitLawyer goes on to the card or the save.
                    isCommitCvoer = false;
                    submitLawyer();
                } else {

                    cardUrl = path;
                    if(doType==1){
                        updateHospital();
                    }else {
                        creatLawyer();
                    }
                }
            }

            @Override
            public void onFail() {
                // On failure no state changes, so the local path stays in place and tapping
                // confirm again retries the same upload.
                ToastUtil.showToast("图片上传失败，请重试");
            }

            @Override
            public void progress(String key, double percent) {

            }
        });
    }

    private void creatLawyer() {
        showLoadingView("");
        // Tags hold the indexes or texts returned by the child activities, while getText holds
        // what the user sees; the server fields take the tag values.
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jo.put("title", lawyerLevTv.getTag());//级别
            jo.put("sex",SharedPreferencesControl.getInstance().getmainhomeBean().getSex());//性别

            jo.put("age", ageTv.getText().toString());//年龄
            jo.put("lvshiType", lawyerTypeTv.getTag());//律师类型
            jo.put("lvshiName", userNameTv.getText());//姓名
            jo.put("lawFirm", lawyerCompanyTv.getText());//律所名称
            jo.put("beGoodAt", goodTv.getTag());//擅长

            if (!TextUtils.isEmpty(cardUrl))
                jo.put("imgUrl", cardUrl);//上传名片
            if (!TextUtils.isEmpty(lawyerNumTv.getText()))
                jo.put("lvshiNumber", lawyerNumTv.getText());//律师执业证
            jo.put("headCover", headUrl);//头像
            jo.put("videoUrl", videoUrl);
            jo.put("videoCoverUrl", videoCoverUrl);
            jo.put("longitude", longitude);
            jo.put("latitude", latitude);
            jo.put("cityId", cityId);
            jo.put("province", pro);
            jo.put("city", city);
            jo.put("district", district);
            jo.put("content", infoTv.getTag());//简介
            jo.put("jobStatus", jobTv.getTag());//在职状态

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LawyerPrsenter().addLvshi(jo, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                hideLoadingView();
                if (model.getStatusCode() == 0) {
                    // Records locally that this user has joined as a lawyer, keyed on a value
                    // built from the user id, then broadcasts the "refrence_lawyer" string through
                    // EventBus so subscribers can refresh.
                    SharedPreferencesControl.
                            getInstance().setjoinLawyer(LawyerInfoActivity.this,
                            true, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId());
                    EventBus.getDefault().post("refrence_lawyer");
                    showDialog();
                }
            }
        });
    }

    private void updateHospital() {
        showLoadingView("");
        JSONObject jo = new JSONObject();
        try {
            // The loaded record's id tells the server which record to change, so this path needs
            // lawyerBean to be non-null, which doType 1 ensures.
            jo.put("id", lawyerBean.getId());
            jo.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jo.put("sex",SharedPreferencesControl.getInstance().getmainhomeBean().getSex());//性别
            if(ageTv.getText()!=null)
            jo.put("age", ageTv.getText().toString());//年龄
            jo.put("title", lawyerLevTv.getTag());//级别
            jo.put("lvshiType", lawyerTypeTv.getTag());//律师类型
            jo.put("lvshiName", userNameTv.getText());//姓名
            jo.put("lawFirm", lawyerCompanyTv.getText());//律所名称
            jo.put("beGoodAt", goodTv.getTag());//擅长
            if (!TextUtils.isEmpty(cardUrl))
                jo.put("imgUrl", cardUrl);//上传名片
            if (!TextUtils.isEmpty(lawyerNumTv.getText()))
                jo.put("lvshiNumber", lawyerNumTv.getText());//律师执业证
            jo.put("headCover", headUrl);//头像
            jo.put("videoUrl", videoUrl);
            jo.put("videoCoverUrl", videoCoverUrl);
            jo.put("longitude", longitude);
            jo.put("latitude", latitude);
            jo.put("cityId", cityId);
            jo.put("province", pro);
            jo.put("city", city);
            jo.put("district", district);
            jo.put("content", infoTv.getTag());//简介
            jo.put("jobStatus", jobTv.getTag());//在职状态

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LawyerPrsenter().changeLvshi(jo, new BaseCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On success the caller gets RESULT_OK and this screen closes; on any other status
                // the loading view is hidden and the form stays open for another try.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    hideLoadingView();
                }
            }
        });
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_seat_item2, null);
        dialog.setContentView(contentview);
        // The dialog can be dismissed without choosing a button, which leaves this screen open
        // after a successful create.
        dialog.setCancelable(true);
        TextView titleTv = contentview.findViewById(R.id.title_tv);
        titleTv.setText("加入律师成功");
        TextView left = contentview.findViewById(R.id.left_btn);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DisplayUtils.dp2px(this, 25));
        gd.setStroke(1, Color.parseColor("#686868"));
        left.setBackground(gd);
        left.setText("首页");
        TextView right = contentview.findViewById(R.id.right_btn);
        right.setText("律师管理");
        gd = new GradientDrawable();
        gd.setCornerRadius(DisplayUtils.dp2px(this, 25));
        gd.setColor(Color.parseColor("#f7a880"));
        right.setBackground(gd);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The right button opens the lawyer management list, passing view type 24 and the
                // user id from getUserId2, and closes this screen.
                Intent intent=new Intent(LawyerInfoActivity.this,MyLiftShowVideoActivity.class);
                intent.putExtra("videotype",24);
                intent.putExtra("userId",SharedPreferencesControl.getInstance().getUserId2());
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Real-name verification counts as done only when request 1022 returns result 101; the row
        // then turns to the verified style and stops taking clicks so it cannot be reopened.
        if (requestCode==1022&& resultCode==101){
            findViewById(R.id.real_name_view).setClickable(false);
            realName.setTextColor(ContextCompat.getColor(this,R.color.regist_bottom_color));
            realImage.setImageResource(R.mipmap.jd_btn_1235);
            realName.setText("已认证");
        }

        if (requestCode == 100 && data != null) {
            String content = data.getStringExtra("content");
            // The text editor reports which field it edited through resultCode, 1 for the intro
            // and 2 for good-at, and each goes into both the tag sent to the server and the
            // visible text.
            if (resultCode == 1) {//简介
                infoTv.setTag(content);
                infoTv.setText(content);
            } else if (resultCode == 2) {//擅长
                goodTv.setTag(content);
                goodTv.setText(content);

            }
        }
        if (requestCode == 101 && data != null) {
            // typeIndex defaults to 0 when missing, which would select the first entry of the
            // matching list.
            if (resultCode == 5) {//级别
                lawyerLevTv.setText(data.getStringExtra("typeName"));
                lawyerLevTv.setTag(data.getIntExtra("typeIndex", 0));
            } else if (resultCode == 3) {//在职状态
                jobTv.setText(data.getStringExtra("typeName"));
                jobTv.setTag(data.getIntExtra("typeIndex", 0));
            } else if (resultCode == 4) {//律师类型
                lawyerTypeTv.setText(data.getStringExtra("typeName"));
                lawyerTypeTv.setTag(data.getIntExtra("typeIndex", 0));

            }
        }

        if (requestCode == 102 && data != null) {//图片
            // The card and head results are local paths; submitLawyer uploads them later because
            // they lack the "image/lawyer" prefix.
            cardUrl = data.getStringExtra("image_url");
            lawyerCardTv.setText("已设置");
        }
        if (requestCode == 103 && data != null) {//头像
            headUrl = data.getStringExtra("image_url");
            headTv.setText("已设置");
        }
        if (requestCode == 300 && resultCode == 20) {//地址
            Bundle extras = data.getExtras();
            String latLong = extras.getString("latLng");
            String[] selLatLng = latLong.split("@");
            adressTv.setText(extras.getString("adressName"));
            if (selLatLng.length > 2)
                latitude = NumberUtil.doublepoit(Double.parseDouble(selLatLng[2]));
            if (selLatLng.length > 3)
                longitude = NumberUtil.doublepoit(Double.parseDouble(selLatLng[3]));
            // A missing city code is stored as the string "0".
            cityId= String.valueOf(extras.getInt("CITY_CODE", 0));
        }
        if (requestCode == 202 && resultCode == 202) {
            // The video screen returns the video URL under image_url and its cover under
            // videoimage_url.
            videoUrl = data.getStringExtra("image_url");
            videoCoverUrl = data.getStringExtra("videoimage_url");
            videoTv.setText("已设置");
        }
        if (requestCode == 104 && resultCode == 104) {
            goodTv.setText("已设置");
            // The good-at list returns its value under good_at; only the tag keeps it, and the row
            // just reads as set.
            goodTv.setTag(data.getStringExtra("good_at"));
        }
    }

    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");

        area.search_address_popuconfirm_submit
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        area.setPopuDismiss(area.popupAddress);
                        pro = area.getPro();
                        city = area.getCity();
                        district = area.getdistrict();
                        String strAddres = area.getStrAddres();
                        String strArea = "请选择";
                        // The label is formatted only when a city was chosen and the province code
                        // is 1 or higher; any other case, such as a province with city 0, keeps
                        // the "请选择" label while the codes are still stored.
                        if (pro > 1) {
                            if (city != 0)
                                strArea = Common.formatCityString(strAddres);
                        } else if (pro == 1 && city != 0)
                            strArea = Common.formatCityString(strAddres);
                        // The picker's raw values are converted by Common.formatNum into the three
                        // codes stored for the payload, replacing the values read just above.
                        int[] proL = Common.formatNum(pro, city, district);
                        pro = proL[0];
                        city = proL[1];
                        district = proL[2];
                        lawyerAdressTv.setText(strArea);
                    }
                });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                area.setPopuDismiss(area.popupAddress);
                pro = -1;
                city = -1;
                district = -1;
                lawyerAdressTv.setText("请选择");
            }
        });
    }

    private void getRealNamestate() {
        SetAccountContract contract = new SetAccountContract();//获取实名认证的状态
        contract.getRealName(new BaseCallBack<BaseResponse<RealNameBean>>() {
            @Override
            public void onSuccess(BaseResponse<RealNameBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // An empty real name means unverified: the row shows red and stays clickable
                    // so the user can start verification.
                    if (TextUtils.isEmpty(model.getData().getRealName())) {
                        realImage.setImageResource(R.mipmap.jd_btn_1234);
                        realName.setText("未认证");
                        realName.setTextColor(ContextCompat.getColor(LawyerInfoActivity.this,R.color.red));
                        findViewById(R.id.real_name_view).setClickable(true);
                    } else {
                        findViewById(R.id.real_name_view).setClickable(false);
                        realName.setTextColor(ContextCompat.getColor(LawyerInfoActivity.this,R.color.regist_bottom_color));
                        realImage.setImageResource(R.mipmap.jd_btn_1235);
                        realName.setText("已认证");
                        // The name and sex rows and their dividers are shown only for a verified
                        // user.
                        nameView.setVisibility(View.VISIBLE);
                        sexView.setVisibility(View.VISIBLE);
                        nameLine.setVisibility(View.VISIBLE);
                        sexLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * The doType parameter hides the field of the same name, so the action here is chosen by the
     * argument, not by the create or update mode.
     */
    private void editDialog(int doType){
        CommonDialog dialog=new CommonDialog(this);
        dialog.setMsgText("您确定要修改此项吗？"+"\n"+"修改后需要重新提交审核");
        dialog.setBtnOkText("修改并提交审核");
        dialog.setTextSize();
        dialog.setBtnCancelText("取消");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 1 opens real-name status with request 1022, 2 opens the image picker for the
                // card with request 102, and 3 toggles the soft keyboard so editing of the already
                // focused licence number can go on.
                if(doType==1){
                    Intent intent1 = new Intent(LawyerInfoActivity.this, RealNameStatusActivity.class);
                    startActivityForResult(intent1, 1022);
                }
                if(doType==2){
                    Intent intent = new Intent(LawyerInfoActivity.this, CertificateActivity.class);
                    startActivityForResult(intent, 102);
                }
                if(doType==3){
                    mng = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    mng.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Cancel only closes the dialog; for the licence number the focus listener has already
        // been removed, so the field can be edited afterwards without confirming.
        dialog.show();
    }
}
