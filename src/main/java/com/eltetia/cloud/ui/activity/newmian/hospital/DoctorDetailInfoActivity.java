/*
 * Shows a doctor profile read-only, creates a new one, or edits an existing one, switching among
 * three modes held in mViewType. initData picks show mode when the launching intent carries a
 * HospitalBean with a non-zero id and fills every row from it; otherwise it picks create mode.
 * refreshView then attaches or removes the row click handlers to match the mode. Each row opens a
 * picker or editor screen, and onActivityResult writes the chosen text onto a view and the value
 * to send into that view's tag, which creatHospital and updateHospital later read back. Submitting
 * validates the rows, uploads the head image and then the certificate if needed, and only then
 * posts the record through HospitalPresenter. A real-name query, started first, supplies the age,
 * sex and birth date sent with the record.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.IDCardValidate;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable row, and onClick dispatches on view id.
 * Sub-screens report back through onActivityResult, keyed by request code: 100 text editors, 101
 * type selectors, 102 certificate, 103 head image, 202 video, 300 address, and 1022 real-name
 * verification.
 */
public class DoctorDetailInfoActivity extends BaseActivity implements View.OnClickListener {
  private TextView mHomTvitleFanhui;
  private TextView mHomTvitleName;
  private ImageView mIvCover;
  private RelativeLayout mRlCover;
  private View mRlJobTitle;
  private TextView mTvJobTitle;
  private View mRlHospital;
  private TextView mTvHospital;
  private TextView adreessTv;
  private View mRlType;
  private TextView mTvType;
  private View mRlIntro;
  private TextView mTvIntro;
  private View mRlBeGood;
  private TextView mTvBeGood;
  private View mRlArea;
  private TextView mTvArea;
  private TextView mTvGender;
  private TextView mTvAge;
  private View mRlStatus;
  private TextView mTvStatus;
  private TextView mTvComfirm;
  /**
   * Profile passed in by the launching intent; null or id 0 means a new profile. It is assigned
   * only in initData, so in modify mode it still holds the values from before editing, which the
   * head-cover comparison at submit depends on.
   */
  private HospitalBean mHospital;
  private String mName="";
  /**
   * Filled from the ID number by getRealNamestate and stays 0 until a verified response arrives,
   * so a modify submit made before then fails the under-18 check.
   */
  private int mAge=0;
  /**
   * Set to 1 when the ID number reads male and 2 otherwise; it is sent only together with mBirth.
   */
  private int mSex=0;
  /** The birth date of the verified ID number, in the form a doctor's age is kept (HospitalBean.age). */
  private String mBirth;
  /**
   * Loaded in onCreate. A stored title, department or job status is an index into the matching
   * array, so an index outside the array throws when an existing profile is displayed.
   */
  private String[] mJobTitles;
  private String[] mJobTypes;
  private String[] mJobStatus;
  TextView cardTv;
  private TextView videoTv;
  ImageView agreeIm;
  /**
   * Head image: the stored key from the profile, or whatever the head picker returned. uploadImg
   * replaces it with the uploaded URL once the upload succeeds.
   */
  private String userHead;
  /**
   * Certificate image, with the same life cycle as userHead. A value without the image/hospital
   * folder is treated as still local and is uploaded before saving.
   */
  private String userCard;
  private EditText mEtPracticeNum;
  /**
   * Rows whose trailing arrow icon is shown in the editable modes and removed in show mode.
   */
  private List<TextView> mArrowViews;

  private final int TYPE_SHOW =0;
  private final int TYPE_CREAT=1;
  private final int TYPE_MODIFY=2;

  /**
   * Set by initData. The confirm button is the only other place that changes it, moving show to
   * modify; create mode never changes to another mode.
   */
  private int mViewType = TYPE_SHOW;
  private boolean mIsUploadCover =false;
  /**
   * Agreement checkbox state, mirrored by the icon swap in onClick; it starts true for an existing
   * profile.
   */
  private boolean isAgreen =false;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_doctor_detail_info);
    // The arrays must be loaded before initData runs, because initData indexes them to display an
    // existing profile.
    mJobTitles = getResources().getStringArray(R.array.doctor_job_title);
    mJobTypes = getResources().getStringArray(R.array.doctor_department);
    mJobStatus = getResources().getStringArray(R.array.doctor_job_status);
    initView();
    initData();
  }

  private void initView() {
    mHomTvitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
    mHomTvitleName = (TextView) findViewById(R.id.hometitle_name);
    mIvCover = (ImageView) findViewById(R.id.iv_cover);
    mRlCover = (RelativeLayout) findViewById(R.id.rl_cover);
    mRlArea = findViewById(R.id.rl_area);
    mTvArea = (TextView) findViewById(R.id.tv_area);
    mRlJobTitle = findViewById(R.id.rl_job_title);
    mTvJobTitle = (TextView) findViewById(R.id.tv_job_title);
    mRlHospital = findViewById(R.id.rl_hospital);
    mTvHospital = (TextView) findViewById(R.id.tv_hospital);
    adreessTv = (TextView) findViewById(R.id.adress_tv);
    cardTv = (TextView) findViewById(R.id.doctor_card_tv);
    mEtPracticeNum = (EditText) findViewById(R.id.job_number);
    // Read-only display of the practice number. It shares its place with mEtPracticeNum, and only
    // one of the two is visible at a time.
    jobNumTv=findViewById(R.id.job_number_tv);
    jobNumTv.setOnClickListener(this);
    mRlType = findViewById(R.id.rl_type);
    mTvType = (TextView) findViewById(R.id.tv_type);
    videoTv=findViewById(R.id.video_tv);
    mTvGender = (TextView) findViewById(R.id.tv_gender);
    mTvAge = (TextView) findViewById(R.id.tv_age);
    mRlIntro = findViewById(R.id.rl_intro);
    mTvIntro = (TextView) findViewById(R.id.tv_intro);
    mRlBeGood = findViewById(R.id.rl_be_good);
    mTvBeGood = (TextView) findViewById(R.id.tv_be_good);
    mRlStatus = findViewById(R.id.rl_status);
    mTvStatus = (TextView) findViewById(R.id.tv_status);
    mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);

    mArrowViews = new ArrayList<>();
    mArrowViews.add(mTvArea);
    mArrowViews.add(mTvJobTitle);
    mArrowViews.add(mTvType);
    mArrowViews.add(mTvIntro);

    mHomTvitleName.setText("完善医生资料");
    mHomTvitleFanhui.setOnClickListener(this);
    mTvComfirm.setOnClickListener(this);
    agreeIm = (ImageView) findViewById(R.id.img_agreecertify);
    findViewById(R.id.regist_door_agree).setOnClickListener(this);
    agreeIm.setOnClickListener(this);
    realName=findViewById(R.id.real_name_state);
    findViewById(R.id.real_name_view).setOnClickListener(this);
    realImage=findViewById(R.id.real_im);
  }

  private void initData() {
    // Started first but answered asynchronously. When the answer lands after the fields below are
    // filled, it overwrites the age and gender text with values from the ID number.
    getRealNamestate();
    mHospital = (HospitalBean) getIntent().getSerializableExtra("doctor_info");
    // A bean with id 0 is handled the same as no bean, as a new profile.
    if (mHospital != null&& mHospital.getId()!=0) {
      // The age and sex rows are shown here for an existing profile; getRealNamestate also shows
      // them for a verified user.
      findViewById(R.id.age_view).setVisibility(View.VISIBLE);
      findViewById(R.id.sex_view).setVisibility(View.VISIBLE);
      findViewById(R.id.temp_line_01).setVisibility(View.VISIBLE);
      findViewById(R.id.temp_line_02).setVisibility(View.VISIBLE);
      isAgreen=true;
      agreeIm.setImageResource(R.mipmap.pub_zc_btn_007);
      userCard = mHospital.getImgUrl();
      if (!TextUtils.isEmpty(userCard)){
        // 已设置 (set) only marks that a certificate exists, without showing it.
        cardTv.setText("已设置");
      }
      userHead = mHospital.getHeadCover();
      mViewType = TYPE_SHOW;
      // The stored head cover is a key, so the host prefix is added to load it. userHead keeps the
      // bare key, so the submit code can compare it with mHospital.getHeadCover().
      Glide.with(this).load( FileHttpHelper.qiniuHostUrl +mHospital.getHeadCover())
          .apply(new RequestOptions().circleCrop()).into(mIvCover);
      // The stored province is one less than the picker's code (see initAddressNum), so adding one
      // indexes back into ProvincesUtils.province.
      mTvArea.setText(ProvincesUtils.province[mHospital.getProvince() + 1]);
      // The age field holds a birth date string, which CaculateData.getAge turns into the
      // displayed age.
      mTvAge.setText(""+ CaculateData.getAge(mHospital.getAge()));
      // The area tag carries the three zero-based codes that creatHospital and updateHospital
      // send. It must be set whenever the area text is set.
      Bundle bundle =new Bundle();
      bundle.putInt("province",mHospital.getProvince());
      bundle.putInt("city",mHospital.getCity());
      bundle.putInt("district",mHospital.getDistrict());
      mTvArea.setTag(bundle);
      // Title, department and status rows keep their array index in the tag, and that index, not
      // the text, is what gets resent on update.
      mTvJobTitle.setText(mJobTitles[mHospital.getTitle()]);
      mTvJobTitle.setTag(mHospital.getTitle());
      mTvHospital.setText(mHospital.getHospital());
      mTvHospital.setTag(mHospital.getHospital());

      // Show mode displays the practice number as plain text. The EditText holds the same value,
      // so an unchanged number is sent back on update.
      jobNumTv.setVisibility(View.VISIBLE);
      mEtPracticeNum.setVisibility(View.GONE);
      mEtPracticeNum.setText(String.valueOf(mHospital.getPracticeNumber()));
      jobNumTv.setText(String.valueOf(mHospital.getPracticeNumber()));
      mTvType.setText(mJobTypes[mHospital.getDepartment()]);
      mTvType.setTag(mHospital.getDepartment());
      // Gender code 1 shows 男 (male); any other value shows 女 (female).
      mTvGender.setText(mHospital.getSex() == 1 ? "男" : "女");
      mTvIntro.setTag(mHospital.getContent());
      mTvIntro.setText(mHospital.getContent());
      mTvBeGood.setTag(mHospital.getMajor());
      mTvBeGood.setText(mHospital.getMajor());
      mTvStatus.setText(mJobStatus[mHospital.getJobStatus()]);
      mTvStatus.setTag(mHospital.getJobStatus());
      // The stored coordinates and city id are kept unless the location prompt below or the
      // address picker replaces them.
      latitude=mHospital.getLatitude();
      longitude=mHospital.getLongitude();
      cityId = mHospital.getCityId();
      videoUrl=mHospital.getVideoUrl();
      videoCoverUrl=mHospital.getVideoCoverUrl();
      if (videoUrl!=null&&videoUrl.length()!=0){
        videoTv.setText("已设置");
      }
      // Asks before refreshing the location; confirming calls initLocal, which overwrites the
      // address, city id and coordinates.
      showDialog();
    } else {
      mViewType = TYPE_CREAT;
      // A new profile fetches the current location straight away.
      initLocal();
    }
    // Runs after both branches, so the click handlers match the mode just chosen.
    refreshView();
  }

  private void refreshView() {
    switch (mViewType) {
      case TYPE_SHOW:
        // Show mode detaches the row handlers so nothing opens an editor. The intro and be-good
        // rows are not cleared here because they receive handlers only in the editable modes, and
        // the mode never returns to show.
        mRlCover.setOnClickListener(null);
        mRlArea.setOnClickListener(null);
        mRlJobTitle.setOnClickListener(null);
        mRlHospital.setOnClickListener(null);
        mRlType.setOnClickListener(null);
        mRlStatus.setOnClickListener(null);
        findViewById(R.id.video_selector).setOnClickListener(null);
        findViewById(R.id.adress_view).setOnClickListener(null);
        // A disabled view ignores clicks, so the practice-number prompt cannot be opened in show
        // mode.
        jobNumTv.setEnabled(false);
        cardTv.setOnClickListener(null);



        for (int i = 0; i < mArrowViews.size(); i++) {
          mArrowViews.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Tapping 编辑 (edit) switches to modify mode; in the editable modes the same button reads
        // 提交 (submit).
        mTvComfirm.setText("编辑");
        break;
      case TYPE_CREAT:
      case TYPE_MODIFY:
        findViewById(R.id.video_selector).setOnClickListener(this);
        findViewById(R.id.adress_view).setOnClickListener(this);
        mRlCover.setOnClickListener(this);
        mRlArea.setOnClickListener(this);
        mRlJobTitle.setOnClickListener(this);
        cardTv.setOnClickListener(this);
        mRlHospital.setOnClickListener(this);
        mRlType.setOnClickListener(this);
        findViewById(R.id.doctor_card_im).setOnClickListener(this);
        mRlIntro.setOnClickListener(this);
        mRlBeGood.setOnClickListener(this);
        mRlStatus.setOnClickListener(this);

        jobNumTv.setEnabled(true);
        for (int i = 0; i < mArrowViews.size(); i++) {
          mArrowViews.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow2, 0);
        }
        mTvComfirm.setText("提交");
        break;
    }
  }

  private double latitude;
  private double longitude;
  private String cityId;
  public void initLocal() {
    // Without location permission it asks first and returns. On consent getPermission runs, and
    // the location work resumes in onPermission.
    if (!checkPermissions(PermissionUtils.localPermission)) {
      PermissionUtils.showPermissionDialog("使用定位功能需要申请位置权限，您是否同意申请此权限？", this,
          new PermissionUtils.OnAgreeListener() {
            @Override public void onAgress() {
              getPermission(PermissionUtils.localPermission);
            }

            @Override public void unAgress() {

            }
          });
      return;
    }
    // The listener stops the service on its first fix, so only one reading is taken and the
    // address, city id and coordinates are each overwritten once.
    LocationService service = new LocationService(getApplicationContext());
    service.registerListener(new BDLocationListener() {
      @Override
      public void onReceiveLocation(BDLocation bdLocation) {
        service.stop();
        adreessTv.setText(bdLocation.getAddrStr());
        cityId = bdLocation.getCityCode();
        longitude = bdLocation.getLongitude();
        latitude = bdLocation.getLatitude();
      }
    });
    service.start();
  }

  @Override public void onPermission(boolean isSuccess) {
    super.onPermission(isSuccess);
    // Repeats the location start from initLocal. A refusal leaves the address, city id and
    // coordinates unchanged.
    if (isSuccess) {
      LocationService service = new LocationService(getApplicationContext());
      service.registerListener(new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
          service.stop();
          adreessTv.setText(bdLocation.getAddrStr());
          cityId = bdLocation.getCityCode();
          longitude = bdLocation.getLongitude();
          latitude = bdLocation.getLatitude();
        }
      });
      service.start();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // Request 300; onActivityResult reads the answer back only when the result code is 20.
      case R.id.adress_view://详细地址
        Intent intent2 = new Intent(this, LocationGetActivity.class);
        intent2.putExtra("act", 3);
        startActivityForResult(intent2, 300);
        break;
      case R.id.hometitle_fanhui:
        finish();
        break;
      case R.id.regist_door_agree:
      case R.id.img_agreecertify:
        if(isAgreen){
          agreeIm.setImageResource(R.mipmap.zc_btn_001);
          isAgreen=false;
        }else {
          isAgreen=true;
          agreeIm.setImageResource(R.mipmap.pub_zc_btn_007);
        }
        break;
      case R.id.real_name_view:
        // Request 1022; result code 101 from the verification screen marks the user verified and
        // reloads the real-name data.
        startActivityForResult(new Intent(this, RealNameStatusActivity.class), 1022);
        break;
      case R.id.rl_cover:
        // Head image picker, request 103. The current cover key is passed along only when a
        // profile exists.
        Intent intent = new Intent(this, CertificateActivity.class);
        intent.putExtra("is_show_view", false);
        if (mHospital != null) {
          intent.putExtra("old_image_url", mHospital.getHeadCover());
        }
        intent.putExtra("title_name", "头像选择");
        startActivityForResult(intent, 103);
        break;
      case R.id.rl_area:
        AddressPopu(mTvArea, "就职医疗机构所在区域");
        break;
      case R.id.job_number_tv:
        // Step 0 of the warning dialog reveals the practice-number editor.
        showDialog2(0);
        break;
      case R.id.doctor_card_tv:
        // Step 1 of the warning dialog opens the certificate picker. An existing profile without a
        // certificate, in show mode, stops at a toast instead.
        if(mHospital!=null){
          if(TextUtils.isEmpty(mHospital.getImgUrl())&&mViewType==TYPE_SHOW){
            ToastUtil.showToast("还没有上传资格证书");
            return;
          }
        }
        showDialog2(1);
        break;
      case R.id.rl_job_title:
        // Title, department and job status share request 101. The type extra (1, 2, 3) comes back
        // as the result code, which picks the row to update.
        Intent intent3 = new Intent(this, SelectTypeActivity.class);
        if (mHospital != null) {
          intent3.putExtra("mSelectIndex", mHospital.getTitle());
        }
        intent3.putExtra("type", 1);
        startActivityForResult(intent3, 101);

        break;
      case R.id.rl_hospital:
        // The hospital, intro and be-good editors share request 100. They are told apart by the
        // type extra 0, 1 or 2, which comes back as the result code.
        Intent intent4 = new Intent(this, AddContentTextActivity.class);
        intent4.putExtra("type", 0);
        if (mHospital != null) {
          intent4.putExtra("old_context", (String) mTvHospital.getTag());
        }
        startActivityForResult(intent4, 100);
        break;
      case R.id.rl_type:
        Intent intent5 = new Intent(this, SelectTypeActivity.class);
        if (mHospital != null) {
          intent5.putExtra("mSelectIndex", mHospital.getDepartment());
        }
        intent5.putExtra("type", 2);
        startActivityForResult(intent5, 101);

        break;
      case R.id.rl_intro:
        Intent intent1 = new Intent(this, AddContentTextActivity.class);
        intent1.putExtra("type", 1);
        intent1.putExtra("old_context", (String) mTvIntro.getTag());
        intent1.putExtra("is_show", mViewType == TYPE_SHOW);
        startActivityForResult(intent1, 100);
        break;
      case R.id.rl_be_good:
        Intent intent6 = new Intent(this, AddContentTextActivity.class);
        intent6.putExtra("old_context", (String) mTvBeGood.getTag());
        intent6.putExtra("type", 2);
        intent6.putExtra("is_show", mViewType == TYPE_SHOW);
        startActivityForResult(intent6, 100);
        break;
      case R.id.rl_status:
        Intent intent7 = new Intent(this, SelectTypeActivity.class);
        intent7.putExtra("type", 3);
        if (mHospital != null) {
          intent7.putExtra("mSelectIndex", mHospital.getJobStatus());
        }
        startActivityForResult(intent7, 101);
        break;
      case R.id.video_selector:
        Intent intentvideo = new Intent(this, DoctorCardActivity.class);
        intentvideo.putExtra("img_hourly", videoCoverUrl);
        intentvideo.putExtra("title_name", "视频介绍");
        startActivityForResult(intentvideo, 202);
        break;
      case R.id.tv_comfirm:
        if (mViewType == TYPE_SHOW) {
          mViewType = TYPE_MODIFY;
          refreshView();
        } else if (mViewType == TYPE_MODIFY && checkSubmit()) {
          if (mAge < 18) {
            ToastUtil.showToast("您的年龄不符合加入医生的标准");
            return;
          }
          // Only in modify mode, where mHospital is always set because TYPE_MODIFY is reached only
          // from TYPE_SHOW. An unchanged head cover skips its upload; a newly picked certificate
          // is still uploaded before saving.
          if (userHead != null && userHead.equals(mHospital.getHeadCover())) {
            if (userCard != null && !userCard.contains("image/hospital")) {
              uploadImg2(userCard);
            } else {
              updateHospital();
            }
          } else {
            // A changed head cover restarts the full chain in uploadImg: head, then certificate if
            // still local, then update.
            uploadImg(userHead);
          }
        } else if (mViewType == TYPE_CREAT && checkSubmit()) {
          mIsUploadCover =false;
          // A new profile always goes through uploadImg, which creates the record at the end of
          // the chain.
          uploadImg(userHead);
        }
        break;
    }
  }

  private boolean checkSubmit() {
    // The head image is required only when creating; in modify mode the stored cover can stand.
    // Each row is then checked by its shown text in a fixed order, and the first empty one is
    // reported. Practice number, certificate, video and address are not checked.
    boolean hasHead=  mViewType==TYPE_CREAT;
    if (TextUtils.isEmpty(userHead)&&hasHead) {
      ToastUtil.showToast("请选择医生头像");
      return false;
    }

    if (TextUtils.isEmpty(mTvArea.getText().toString().trim())) {
      ToastUtil.showToast("区域不能为空");
      return false;
    }

    if (TextUtils.isEmpty(mTvJobTitle.getText().toString().trim())) {
      ToastUtil.showToast("职称不能为空");
      return false;
    }

    if (TextUtils.isEmpty(mTvHospital.getText().toString().trim())) {
      ToastUtil.showToast("医院不能为空");
      return false;
    }

    if (TextUtils.isEmpty(mTvType.getText().toString().trim())) {
      ToastUtil.showToast("科室不能为空");
      return false;
    }

    if (TextUtils.isEmpty(mTvIntro.getText().toString().trim())) {
      ToastUtil.showToast("个人简介不能为空");
      return false;
    }

    if (TextUtils.isEmpty(mTvBeGood.getText().toString().trim())) {
      ToastUtil.showToast("擅长不能为空");
      return false;
    }

    if (TextUtils.isEmpty(mTvStatus.getText().toString().trim())) {
      ToastUtil.showToast("在职状态不能为空");
      return false;
    }

    return true;
  }

  /**
   * Upload order is head image, then the certificate if it is still a local path, then create or
   * update. The record is sent only after every needed upload succeeds. On failure nothing is sent,
   * the user is told and may submit again; a head image stored by an earlier try is not uploaded
   * again.
   */
  public void uploadImg(String filePath) {
    QiniuInterface next = new QiniuInterface() {
          @Override
          public void onSuccess(String picUrl) {
            userHead = picUrl;
              // 证书图片还未上传时，接着上传证书图片
              if (userCard != null && !userCard.contains("image/hospital")) {
                uploadImg2(userCard);
              } else if (mViewType == TYPE_MODIFY) {
                updateHospital();
              } else {
                creatHospital();
              }
          }

          @Override public void onFail() {
            ToastUtil.showToast("图片上传失败，请重试");
          }

          @Override
          public void progress(String key, double percent) {

          }
        };
    // A path that already contains the upload folder is treated as uploaded and passed straight to
    // onSuccess. This is how a stored key, or a URL from an earlier try, avoids being sent again.
    if (filePath.contains("image/hospital")) {
      next.onSuccess(filePath);
    } else {
      FileHttpHelper.getInstance().upLoadFile(filePath, "image/hospital", ".jpg", next);
    }
  }

  /**
   * Certificate upload step, reached from uploadImg, or from the submit when only the certificate
   * changed. It replaces userCard with the uploaded URL before saving.
   */
  public void uploadImg2(String filePath) {
    // Always uploads; both callers first check that the path lacks the image/hospital folder.
    FileHttpHelper.getInstance()
        .upLoadFile(filePath, "image/hospital", ".jpg", new QiniuInterface() {
          @Override public void onSuccess(String picUrl) {
            userCard = picUrl;
            if (mViewType ==TYPE_MODIFY) {
              updateHospital();
            } else {
              creatHospital();
            }
          }

          @Override public void onFail() {
            ToastUtil.showToast("图片上传失败，请重试");
          }

          @Override
          public void progress(String key, double percent) {

          }
        });
  }

  private void creatHospital() {
    // On status 0 the loading view stays up and the success dialog takes over; any other status
    // hides it.
    showLoadingView("");
    JSONObject object = new JSONObject();
    try {
      object.put("userId", SharedPreferencesControl.getInstance().getUserId());
      // Title, department and job status are sent as array indexes from the tags. Hospital, major
      // and intro are sent as the edited strings from their tags, not the displayed text.
      object.put("title", mTvJobTitle.getTag());
      object.put("department", mTvType.getTag());
      object.put("jobStatus", mTvStatus.getTag());
      object.put("hospital", mTvHospital.getTag());
      object.put("major", mTvBeGood.getTag());
      object.put("longitude", longitude);
      object.put("latitude", latitude);
      object.put("cityId", cityId);
      // Needs the Bundle set by initAddressNum or initData; checkSubmit checks only the area text.
      Bundle bundle = (Bundle) mTvArea.getTag();
      object.put("province", bundle.getInt("province"));
      object.put("city", bundle.getInt("city"));
      object.put("district", bundle.getInt("district"));
      object.put("content", mTvIntro.getTag());

      // The practice number is optional and sent trimmed; imgUrl is sent only when a certificate
      // is present.
      if (!TextUtils.isEmpty(mEtPracticeNum.getText())) {
        object.put("practiceNumber", mEtPracticeNum.getText().toString().trim());
      }
      if (!TextUtils.isEmpty(userCard)) {
        object.put("imgUrl", userCard);
      }
      object.put("headCover", userHead);
      object.put("videoUrl",videoUrl);
      object.put("videoCoverUrl",videoCoverUrl);
      // Sex and birth date are sent only when the real-name check returned a verified user.
      if (mBirth != null) {
        object.put("sex", mSex);
        object.put("age", mBirth);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    new HospitalPresenter().addHospital(object,
        new BaseCallBack<BaseResponse<IsPublishBean>>() {
          @Override public void onSuccess(BaseResponse<IsPublishBean> model) {
            super.onSuccess(model);
            if (model.getStatusCode() == 0) {
              // The new record's infoId is passed on to the success dialog.
              showDialog(String.valueOf(model.getData().getInfoId()));
            } else {
              hideLoadingView();
            }
          }
        });
  }

  /**
   * Success dialog shown after creation. The left button (立即开诊) is hidden, so the right one is the
   * only visible button. It opens DoctorCenterActivity, stores doctor state 2 for the current user
   * and closes this screen.
   */
  public void showDialog(String str) {

      Dialog dialog = new Dialog(this, R.style.Dialog);
      View mInflate = LayoutInflater.from(this).inflate(R.layout.dialog_seat_item2, null);
      dialog.setContentView(mInflate);
      dialog.setCancelable(true);
      TextView juicymessage = mInflate.findViewById(R.id.title_tv);
      juicymessage.setText("恭喜你加入成功");

      TextView musicrepeat = (TextView) mInflate.findViewById(R.id.left_btn);
      GradientDrawable drawable2 = new GradientDrawable();
      // Both buttons get pill shapes with a 25dp corner radius: the left one outlined, the right
      // one filled.
      drawable2.setCornerRadius(DisplayUtils.dp2px(this, 25));
      drawable2.setStroke(1, Color.parseColor("#686868"));
      musicrepeat.setBackground(drawable2);
    musicrepeat.setVisibility(View.GONE);
    musicrepeat.setText("立即开诊");
      TextView juicybg = (TextView) mInflate.findViewById(R.id.right_btn);
      juicybg.setText("查看医生信息");
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(DisplayUtils.dp2px(this, 25));
      drawable.setColor(Color.parseColor("#f7a880"));
      juicybg.setBackground(drawable);
    // Handler for the hidden left button; it opens DoctorAuditActivity with the infoId and
    // from=create, then closes this screen.
    musicrepeat.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
          Intent intent = new Intent(DoctorDetailInfoActivity.this, DoctorAuditActivity.class);
        intent.putExtra("infoId",str);
        intent.putExtra("from","create");
          startActivity(intent);
          DoctorDetailInfoActivity.this.finish();
      }
    });



      juicybg.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();

          Intent intent1=new Intent(DoctorDetailInfoActivity.this, DoctorCenterActivity.class);
          startActivity(intent1);
          SharedPreferencesControl.getInstance().setDoctorState(SharedPreferencesControl.getInstance().getUserId(),DoctorDetailInfoActivity.this,2);

          DoctorDetailInfoActivity.this.finish();
        }
      });

      dialog.show();


  }

  private void updateHospital() {
    showLoadingView("");
    JSONObject object = new JSONObject();
    try {
      // Same payload as creatHospital plus the existing id. mHospital is non-null here because
      // only modify mode reaches this method.
      object.put("id", mHospital.getId());
      object.put("userId", SharedPreferencesControl.getInstance().getUserId());
      //底下以下为修改项
      object.put("title", mTvJobTitle.getTag());
      object.put("department", mTvType.getTag());
      object.put("jobStatus", mTvStatus.getTag());
      object.put("hospital", mTvHospital.getTag());
      object.put("longitude", longitude);
      object.put("latitude", latitude);
      object.put("cityId", cityId);

      object.put("major", mTvBeGood.getTag());
      Bundle bundle = (Bundle) mTvArea.getTag();
      object.put("province", bundle.getInt("province"));
      object.put("city", bundle.getInt("city"));
      object.put("district", bundle.getInt("district"));
      object.put("content", mTvIntro.getTag());

      if (!TextUtils.isEmpty(mEtPracticeNum.getText())) {
        object.put("practiceNumber", mEtPracticeNum.getText().toString().trim());
      }

      if (!TextUtils.isEmpty(userCard)) {
        object.put("imgUrl", userCard);
      }
      object.put("headCover", userHead);
      object.put("videoUrl",videoUrl);
      object.put("videoCoverUrl",videoCoverUrl);
      if (mBirth != null) {
        object.put("sex", mSex);
        object.put("age", mBirth);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    new HospitalPresenter().changeHospital(object,
        new BaseCallBack<BaseResponse>() {
          @Override public void onSuccess(BaseResponse model) {
            super.onSuccess(model);
            // On status 0 the caller receives RESULT_OK and the screen closes. Otherwise only the
            // loading view is hidden, and the edits stay on screen for another try.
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
  private String videoUrl;
  private String videoCoverUrl;
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 100 result codes mirror the type extra: 0 hospital, 1 intro, 2 be-good. Tag and text
    // both hold the returned content, and the tag is what gets sent.
    if (requestCode == 100 && data!=null) {
      String content = data.getStringExtra("content");
      switch (resultCode) {
        case 0:
          mTvHospital.setTag(content);
          mTvHospital.setText(content);
          break;
        case 1:
          mTvIntro.setTag(content);
          mTvIntro.setText(content);
          break;
        case 2:
          mTvBeGood.setTag(content);
          mTvBeGood.setText(content);
          break;
      }
    }
    // Mirrors the verified state set in getRealNamestate, then reloads it for the age and sex.
    if( requestCode==1022&&resultCode==101){
      getRealNamestate();
      findViewById(R.id.real_name_view).setClickable(false);
      realName.setTextColor(ContextCompat.getColor(this,R.color.regist_bottom_color));
      realImage.setImageResource(R.mipmap.jd_btn_1235);
      realName.setText("已认证");
      isReal=true;
    }else if (requestCode==101&& data!=null) {
      switch (resultCode) {

        case 1:
          mTvJobTitle.setText(data.getStringExtra("typeName"));
          mTvJobTitle.setTag(data.getIntExtra("typeIndex", 0));
          break;
        case 2:
          mTvType.setText(data.getStringExtra("typeName"));
          mTvType.setTag(data.getIntExtra("typeIndex", 0));
          break;
        case 3:
          mTvStatus.setText(data.getStringExtra("typeName"));
          mTvStatus.setTag(data.getIntExtra("typeIndex", 0));
          break;
      }
    }
    // The returned certificate is kept as given; submit uploads it unless it already contains
    // image/hospital.
    if (requestCode == 102&& data!=null) {
      userCard = data.getStringExtra("image_url");
      cardTv.setText("已设置");
    }
    if (requestCode == 103 && data != null) {
      userHead = data.getStringExtra("image_url");
      // The new head image is loaded exactly as returned, without the host prefix used for stored
      // covers.
      Glide.with(this).load(userHead).apply(new RequestOptions().circleCrop()).into(mIvCover);
    }
    // latLng is split on @. The third part becomes the latitude and the fourth the longitude, each
    // passed through NumberUtil.doublepoit. With three parts only the latitude changes; with two
    // or fewer, neither changes. The city id comes from CITY_CODE, or 0 when it is absent.
    if (requestCode == 300 && resultCode == 20) {
      Bundle bundle = data.getExtras();
      String latlonginfo = bundle.getString("latLng");

      adreessTv.setText(bundle.getString("adressName"));
      String[] sourceStrArray = latlonginfo.split("@");
      if (sourceStrArray.length > 2) {
        latitude = NumberUtil.doublepoit(Double.parseDouble(sourceStrArray[2]));
      }
      if (sourceStrArray.length > 3) {
        longitude = NumberUtil.doublepoit(Double.parseDouble(sourceStrArray[3]));
      }
      cityId = String.valueOf(bundle.getInt("CITY_CODE", 0));
    }
    // The video screen must answer request 202 with result code 202. Both the video URL and its
    // cover are then replaced.
    if (requestCode == 202&&resultCode==202) {
      videoUrl = data.getStringExtra("image_url");
      videoCoverUrl = data.getStringExtra("videoimage_url");
      videoTv.setText("已设置");
    }

  }

  /**
   * Opens the area picker over a window dimmed to 0.4 alpha, and confirm, cancel and any dismissal
   * restore full alpha. Confirm stores the formatted name as the row text and the codes through
   * initAddressNum. Cancel changes the row only when its text is null.
   */
  private void AddressPopu(final TextView textView, String status) {

      AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
      area.initAddressPopu();

      area.setUpViews(status);
      final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
      lp.alpha = (float) 0.4;
      lp.alpha = (float) 0.4;
      this.getWindow().setAttributes(lp);
      area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          area.setPopuDismiss(area.popupAddress);
          lp.alpha = 1f;
          getWindow().setAttributes(lp);
          String address = Common.formatCityString(area.getStrAddres());
          String addressNum = area.getAddressNum();
          initAddressNum(addressNum);
          textView.setText(address);
        }
      });
      area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          area.setPopuDismiss(area.popupAddress);
          lp.alpha = 1f;
          getWindow().setAttributes(lp);
          String s = getString(R.string.pealce_check_it);
          if (textView.getText() == null) {
            textView.setText(s);
          }
        }
      });
      area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          lp.alpha = 1f;
          getWindow().setAttributes(lp);
        }
      });

  }

  /**
   * addressNum holds three comma-separated codes (province, city, district), each converted to
   * zero-based and clamped at 0. For province codes 1, 24, 26 and 31 with a non-zero city, the
   * city code moves to district and city becomes 1. For example, 1,3,0 gives 0, 0, 2; 5,2,7 gives
   * 4, 1, 6; and 5,0,0 gives 4, 0, 0 after clamping. Fewer than three parts, or a non-number,
   * throws.
   */
  private void initAddressNum(String addressNum) {
    String[] split = addressNum.split(",");
    int province = Integer.parseInt(split[0]);
    int city = Integer.parseInt(split[1]);
    int district = Integer.parseInt(split[2]);
    if (province == 1 || province == 24 || province == 26 || province == 31) {
      if(city != 0){
        district = city;
        city = 1;
      }
    }
    province = province - 1;
    city = city - 1;
    district = district - 1;
    Bundle bundle = new Bundle();
    bundle.putInt("province",province < 0 ? 0 : province);
    bundle.putInt("city", city < 0 ? 0 : city);
    bundle.putInt("district",district < 0 ? 0 : district);
    mTvArea.setTag(bundle);
  }




TextView jobNumTv;
/**
 * Status text and icon of the real-name row, set by getRealNamestate and again after returning
 * verified from request 1022.
 */
TextView realName;
boolean isReal=false;
ImageView realImage;
  /**
   * Confirm dismisses the dialog and calls initLocal. Cancel only dismisses it, keeping the stored
   * location.
   */
  public void showDialog() {
    CommonDialog commonDialog = new CommonDialog(this);
    commonDialog.setTitleTvGONE();
    commonDialog.setTitleText("平台将要获取您的最新位置信息，以便附近的患者能及时准确的看到您的信息");
    commonDialog.setComfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        commonDialog.dismiss();
        initLocal();
      }
    });
    commonDialog.setCancelable(false);
    commonDialog.setCancelListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        commonDialog.dismiss();
      }
    });
    commonDialog.show();
  }
  /**
   * Its message warns that changing this item sets the doctor to off duty and sends the profile
   * for review again. On confirm, step 1 opens the certificate picker with request 102; any other
   * step swaps the number text for the editor and raises the keyboard.
   */
  public void showDialog2(int step) {
    CommonDialog commonDialog = new CommonDialog(this);
    commonDialog.setTitleTvGONE();
    commonDialog.setTitleText("修改此项内容，当前医生状态将会改为停诊，并重新进行审核");
    commonDialog.setComfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        commonDialog.dismiss();
        if(step==1){
          Intent intent = new Intent(DoctorDetailInfoActivity.this, CertificateActivity.class);
          if (mHospital != null && !TextUtils.isEmpty(mHospital.getImgUrl())) {
            intent.putExtra("old_image_url", mHospital.getImgUrl());
          }
          // is_show_view is true only when this runs in show mode.
          intent.putExtra("is_show_view", mViewType == TYPE_SHOW);

          startActivityForResult(intent, 102);
        }else {
          mEtPracticeNum.setVisibility(View.VISIBLE);
          jobNumTv.setVisibility(View.GONE);
          //编辑框获取焦点，并弹出软键盘
          mEtPracticeNum.requestFocus();
          InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
          // toggleSoftInput flips the keyboard's current state, so it shows the keyboard only when
          // the keyboard is hidden.
          imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    });
    commonDialog.setBtnOkText("确认修改");
    commonDialog.setBtnCancelText("取消");
    commonDialog.setCancelable(false);
    commonDialog.setCancelListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        commonDialog.dismiss();
      }
    });
    commonDialog.show();
  }
  /**
   * An empty real name means not verified. The row stays clickable so verification can be started.
   * A verified user gets the row locked and the age and sex rows shown, both read from the ID
   * number. Non-zero status codes change nothing.
   */
  private void getRealNamestate() {
    SetAccountContract setAccountContract = new SetAccountContract();
    setAccountContract.getRealName(new BaseCallBack<BaseResponse<RealNameBean>>() {
      @Override public void onSuccess(BaseResponse<RealNameBean> model) {
        super.onSuccess(model);
        if (model.getStatusCode() == 0) {
          if (TextUtils.isEmpty(model.getData().getRealName())) {
            realImage.setImageResource(R.mipmap.jd_btn_1234);
            realName.setText("未认证");
            realName.setTextColor(ContextCompat.getColor(DoctorDetailInfoActivity.this,R.color.red));
            findViewById(R.id.real_name_view).setClickable(true);
            isReal=false;
          } else {
            findViewById(R.id.age_view).setVisibility(View.VISIBLE);
            findViewById(R.id.sex_view).setVisibility(View.VISIBLE);
            findViewById(R.id.temp_line_01).setVisibility(View.VISIBLE);
            findViewById(R.id.temp_line_02).setVisibility(View.VISIBLE);
            findViewById(R.id.real_name_view).setClickable(false);
            realName.setTextColor(ContextCompat.getColor(DoctorDetailInfoActivity.this,R.color.regist_bottom_color));
            realImage.setImageResource(R.mipmap.jd_btn_1235);
            realName.setText("已认证");
            isReal=true;
            String idCard = model.getData().getIdCard();
            // Age, sex and birth date all come from the ID number. mBirth gets a 00:00:00 time
            // suffix, so the same CaculateData.getAge call used for stored profiles can read it.
            mAge = IDCardValidate.getAgeByIDNumber(idCard);
            // Any value other than 男 (male) counts as female, code 2.
            mSex = "男".equals(IDCardValidate.getIDCardtoSex(idCard)) ? 1 : 2;
            mBirth = IDCardValidate.getBirthdayByIDNumber(idCard) + " 00:00:00";
            mTvAge.setText("" + CaculateData.getAge(mBirth));
            mTvGender.setText(mSex == 1 ? "男" : "女");
          }
        }
      }
    });
  }
}
