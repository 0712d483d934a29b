/*
 * Screen for editing the basic-info part of a job resume. onCreate fills the form from the resume
 * detail passed in the intent and seeds the index fields that record choices; wheel popups and a
 * birthday dialog change them, and a broadcast receiver collects new head-image paths into
 * imgList. Saving checks the fields in a fixed order and copies them into addresume. Any pending
 * images are uploaded first and the update is sent only once every upload has succeeded; otherwise
 * the update is sent at once. The presenter then calls updateResumeInter, which hides the progress
 * bar and closes the screen.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AddWorkResume;
import com.eltetia.cloud.http.bean.ResumedetailResponse;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoPerfectActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener, View.OnTouchListener, ResumeContract.updateResumeView {
    private TextView hometitle_fanhui;
    /**
     * 标题
     */
    private TextView hometitle_name;
    private ImageView jobs_add_img;
    private EditText baseinfo_name;
    private View search_sex_popu;
    private WheelView search_sex_populistview;
    private TextView search_sex_popuconfirm_cancel;
    private TextView search_sex_popuconfirm_submit;
    private TextView baseinfo_sex;
    private ImageView iv_img;
    private ImageView iv_camera;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;
    private RelativeLayout rl_4;
    private TextView baseinfo_birth;
    private TextView baseinfo_education;
    private EditText baseinfo_self_content;
    private TextView btn_baseinfoadd;
    private PopupWindow popupeducation;
    private WheelView type_populistview;
    private TextView type_popuconfirm_cancel;
    private TextView type_popuconfirm_submit;
    private PopupWindow popupSex;
    private String textsex;
    private TextView jobtype_tv;
    private WheelView jobstype_popuplistview;
    private TextView baseinfo_historywork;
    private WheelView search_degrees_populistview;
    private View hopemony_view_popu;
    private WheelView hopemony_populistview;
    private TextView hopemony_name;
    private TextView hopemony_cancel;
    private TextView hopemony_submit;
    private String educationtext;
    private TextView tv_top_txt;
    /**
     * Image paths or server keys gathered from image broadcasts; it is never cleared, so each
     * broadcast appends. A non-empty list makes saving upload these images before the update is
     * sent.
     */
    private ArrayList<String> imgList;
    /**
     * Holds the values being saved: filled one field at a time during validation in onClick, then
     * read by updateworkResume to build the request JSON.
     */
    private AddWorkResume addresume;
    private ResumePresenter updateresumePre;
    private TextView input_numtip;
    /**
     * Index into NoticeUtils.education; -1 means no choice and blocks saving.
     */
    private int highestEducation = -1;
    /**
     * Wheel index into NoticeUtils.workexperience, which is the stored value plus one. -2 means no
     * choice and blocks saving; one is subtracted again before saving.
     */
    private int workexperience = -2;
    private int jobtypeindex;
    /**
     * Index of the sex wheel while picking; saving overwrites it with 1 or 2 from the label text.
     */
    int serchSex;
    /**
     * Resume id sent as "id" in the update. It stays 0 unless the intent supplies it, and -1 makes
     * saving require a new image.
     */
    private long infoId;
    private ResumedetailResponse.Resumedetail resumedetail;
    private View education_pop;
    private RelativeLayout rl_5;
    private RelativeLayout rl_6;
    private int serviceType = 3;
    private int fileType;
    LinearLayout ProgressBar_ll;
    TextView tv_notice_tip;
    private TextView search_marry_name;
    private int imgType;
    private TextView btn_okback;
    private PopupWindow popupHopemony;
    int ishopemony;
    private String hopemony;
    /**
     * Created with the activity so that registration in onCreate and unregistration in onDestroy
     * use the same instance.
     */
    private NBroadcastReceiver receiver = new NBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseinfo);
        updateresumePre = new ResumePresenter(this);
        // The default passed is the field's own starting value, 0.
        infoId = getIntent().getLongExtra("infoId", infoId);
        // Required extra: the form setup below dereferences it with no null check, so a caller
        // that omits it crashes the screen.
        resumedetail = (ResumedetailResponse.Resumedetail) getIntent().getSerializableExtra("resumedetail");
        imgList = new ArrayList<>();
        addresume = new AddWorkResume();
        // Registered before any view exists; the receiver touches views only when a broadcast
        // arrives, after onCreate has finished.
        initReceiver();

        //查找控件
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("基本信息");


        jobs_add_img = findViewById(R.id.jobs_add_img);
        jobs_add_img.setOnClickListener(this);
        iv_img = findViewById(R.id.iv_img);
        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        tv_top_txt = findViewById(R.id.tv_top_txt);

        baseinfo_name = findViewById(R.id.baseinfo_name);

        ProgressBar_ll = findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = findViewById(R.id.tv_notice_tip);
        pb_notice = findViewById(R.id.pb_notice);
        //性别
        rl_2 = findViewById(R.id.rl_2);
        //出生日期
        rl_3 = findViewById(R.id.rl_3);
        //学历
        rl_4 = findViewById(R.id.rl_4);
        rl_5 = findViewById(R.id.rl_5);
        rl_6 = findViewById(R.id.rl_6);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        rl_5.setOnClickListener(this);
        rl_6.setOnClickListener(this);
        baseinfo_sex = findViewById(R.id.baseinfo_sex);
        baseinfo_birth = findViewById(R.id.baseinfo_birth);
        baseinfo_education = findViewById(R.id.baseinfo_education);
        baseinfo_historywork = findViewById(R.id.baseinfo_historywork);
        jobtype_tv = findViewById(R.id.jobtype_tv);
        input_numtip = findViewById(R.id.input_numtip);
        baseinfo_self_content = findViewById(R.id.baseinfo_self_content);
        baseinfo_self_content.setOnTouchListener(this);
        baseinfo_self_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Remaining-character hint computed from the trimmed text: 280 characters shows
                // 20, and 310 shows -10, because input is not cut off.
                int countnumber = 300 - baseinfo_self_content.getText().toString().trim().length();
                input_numtip.setText("还可以输入" + countnumber + "个字");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Over the 300-character limit the text is left as it is; a custom-layout toast is
                // shown on every change while it stays over.
                if (baseinfo_self_content.getText().toString().trim().length() > 300) {
                    LayoutInflater inflater = LayoutInflater.from(BaseInfoPerfectActivity.this);
                    View toastView = inflater.inflate(R.layout.homepost_toast, null);
                    TextView toasts = toastView.findViewById(R.id.toasts);
                    toasts.setText("自我评价最多300个字");

                    Toast toast = new Toast(BaseInfoPerfectActivity.this);
                    toast.setDuration(Toast.LENGTH_SHORT);

                    toast.setGravity(Gravity.CENTER, 17, 17);
                    toast.setView(toastView);
                    toast.show();

                }
            }
        });
        btn_baseinfoadd = findViewById(R.id.btn_baseinfoadd);
        btn_baseinfoadd.setOnClickListener(this);
        btn_okback = findViewById(R.id.btn_okback);
        btn_okback.setOnClickListener(this);
        //设置数据
        highestEducation = resumedetail.getHighestEducation();
        // Stored work experience is shifted by one to form the array index: a stored -1 becomes
        // index 0, and a stored 0 becomes index 1.
        workexperience = resumedetail.getWorkExperience() + 1;
        jobtypeindex = resumedetail.getJobType();
        addresume.setHeadImgUrl(resumedetail.getHeadImgUrl());
        System.out.println("-------HeadMediumImgUrl--" + resumedetail.getHeadImgUrl());
        // An existing head image hides the add button and shows the preview, the count text and
        // the camera button instead.
        if (resumedetail.getHeadImgUrl() != null && resumedetail.getHeadImgUrl().length() != 0) {
            //添加简历图片布局隐藏
            jobs_add_img.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            tv_top_txt.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + resumedetail.getHeadImgUrl()).into(iv_img);
            // The count is the number of comma-separated entries, so "a,b" shows 2; the preview
            // above loads the whole string as one path.
            String[] ss = resumedetail.getHeadImgUrl().split(",");
            tv_top_txt.setText("您已上传了" + ss.length + "张");
        } else {
            jobs_add_img.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            tv_top_txt.setVisibility(View.GONE);
            iv_camera.setVisibility(View.GONE);
        }

        baseinfo_name.setText(resumedetail.getName());
        baseinfo_education.setText(NoticeUtils.education[resumedetail.getHighestEducation()]);
        // Sex is stored from 1, so a stored 1 reads sexmissing[0].
        baseinfo_sex.setText(FindFriendUtil.sexmissing[resumedetail.getSex() - 1]);
        baseinfo_birth.setText(resumedetail.getBirthDay());
        baseinfo_historywork.setText(NoticeUtils.workexperience[resumedetail.getWorkExperience() + 1]);
        jobtype_tv.setText(NoticeUtils.jobstype[resumedetail.getJobType()]);
        baseinfo_self_content.setText(resumedetail.getSelfEvaluation());

        //性别弹框
        search_sex_popu = getLayoutInflater().inflate(R.layout.search_sex_popu, null);
        search_sex_populistview = search_sex_popu.findViewById(R.id.search_sex_populistview);
        search_sex_popuconfirm_cancel = search_sex_popu.findViewById(R.id.search_sex_popuconfirm_cancel);
        search_sex_popuconfirm_submit = search_sex_popu.findViewById(R.id.search_sex_popuconfirm_submit);
        search_sex_popuconfirm_cancel.setOnClickListener(this);
        search_sex_popuconfirm_submit.setOnClickListener(this);
        search_sex_populistview.addChangingListener(this);
        search_sex_populistview.setVisibleItems(1);
        search_sex_populistview.setViewAdapter(new ArrayWheelAdapter<>(this, FindFriendUtil.sexmissing));

        // The initial wheel item gives textsex a value, so confirming without scrolling still
        // writes a label.
        serchSex = search_sex_populistview.getCurrentItem();
        textsex = FindFriendUtil.sexmissing[serchSex];

        //学历弹框
        education_pop = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        type_populistview = education_pop.findViewById(R.id.search_degrees_populistview);
        search_marry_name = education_pop.findViewById(R.id.search_marry_name);
        search_marry_name.setText("学历");
        type_popuconfirm_cancel = education_pop.findViewById(R.id.search_degrees_popuconfirm_cancel);
        type_popuconfirm_submit = education_pop.findViewById(R.id.search_degrees_popuconfirm_submit);
        type_popuconfirm_cancel.setOnClickListener(this);
        type_popuconfirm_submit.setOnClickListener(this);
        type_populistview.addChangingListener(this);
        type_populistview.setVisibleItems(1);
        type_populistview.setViewAdapter(new ArrayWheelAdapter<>(this, NoticeUtils.education));

        //期望薪资
        hopemony_view_popu = getLayoutInflater().inflate(R.layout.search_marriage_popu, null);
        hopemony_populistview = hopemony_view_popu.findViewById(R.id.search_marriage_populistview);
        hopemony_name = hopemony_view_popu.findViewById(R.id.search_marry_name);
        hopemony_name.setText("期望薪资");
        hopemony_cancel = hopemony_view_popu.findViewById(R.id.search_marriage_no);
        hopemony_submit = hopemony_view_popu.findViewById(R.id.search_marry_ok);
        hopemony_cancel.setOnClickListener(this);
        hopemony_submit.setOnClickListener(this);
        hopemony_populistview.addChangingListener(this);
        hopemony_populistview.setVisibleItems(1);
        hopemony_populistview.setViewAdapter(new ArrayWheelAdapter<>(this, NoticeUtils.hopemony));

        ishopemony = hopemony_populistview.getCurrentItem();
        hopemony = NoticeUtils.hopemony[ishopemony];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the self-evaluation box can scroll, the parent is told not to intercept, so drags
        // scroll the text instead of the page. Release is given back on ACTION_UP.
        if ((v.getId() == R.id.baseinfo_self_content && canVerticalScroll(baseinfo_self_content))) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the touch itself, such as cursor
        // placement and scrolling.
        return false;
    }

    /**
     * Reports whether the EditText's text is taller than its visible area and can move. Example:
     * layout height 500, view height 200 and compound paddings 10 and 10 give an extent of 180 and
     * a difference of 320. At scrollY 0, 0 < 319 returns true. Short text with a difference of -50
     * gives 0 < -51, so it returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.jobs_add_img:
            case R.id.iv_camera:
                Intent intent = new Intent(this, ActivityJBAddImg.class);
                intent.putExtra("picture_size", 1);
                startActivity(intent);
                break;
            case R.id.rl_6:
                initJobsTypePopu();//求职类型
                break;
            case R.id.rl_2:
                initSexPopu(); //性别
                break;
            case R.id.rl_3:
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        // The dialog's dataStr is ignored; the date is rebuilt with padded month
                        // and day, so 1990, 3, 7 becomes "1990-03-07".
                        baseinfo_birth.setText(String.valueOf(year + "-" + format(moth) + "-" + format(day)));
                    }
                });
                break;
            case R.id.rl_4:
                initTypePopu();//学历
                break;
            case R.id.rl_5:
                initDegreesPopu();//工作经验
                break;

            case R.id.btn_baseinfoadd://保存
                // Saving checks fields in this order, stopping with a toast at the first failure:
                // name, birth date, education, work experience, job type, self-evaluation, then
                // image.
                String name = baseinfo_name.getText().toString().trim();
                if (!(name.length() < 1)) {
                    addresume.setName(name);
                    String sex = baseinfo_sex.getText().toString().trim();
                    // Sex is taken from the label text, not the wheel index. A label that is
                    // neither "男" nor "女" leaves the sex on addresume unset here.
                    if (sex.equals("男")) {
                        serchSex = 1;
                        addresume.setSex(1);
                    } else if (sex.equals("女")) {
                        serchSex = 2;
                        addresume.setSex(2);
                    }

                    String birth = baseinfo_birth.getText().toString().trim();
                    // "请选择" is the label's placeholder, meaning no date was picked.
                    if (birth.equals("请选择")) {
                        ToastUtil.showToast("请选择出生日期");
                    } else {
                        addresume.setBirthDay(baseinfo_birth.getText().toString().trim());
                        if (highestEducation == -1) {
                            ToastUtil.showToast("请选择学历");
                        } else {
                            addresume.setHighestEducation(highestEducation);

                            if (workexperience == -2) {
                                ToastUtil.showToast("请选择工作经验");
                            } else {
                                // Undoes the +1 index shift, so wheel index 0 is saved as -1.
                                addresume.setWorkExperience(workexperience - 1);
                                if (jobtypeindex == -1) {
                                    ToastUtil.showToast("请选择求职类型");
                                } else {
                                    addresume.setJobType(jobtypeindex);
                                    if (baseinfo_self_content.getText().toString().trim().length() < 1) {
                                        ToastUtil.showToast("请简单评价一下自己");
                                    } else {
                                        addresume.setSelfEvaluation(baseinfo_self_content.getText().toString().trim());
                                        // New images go through uploadImg, which sends the update
                                        // itself after the last upload; otherwise the update is
                                        // sent directly.
                                        if (imgList.size() > 0 && imgList != null) {
                                            uploadImg(imgList);
                                        } else {
                                            // With no new image and infoId -1, break leaves before
                                            // the progress bar is shown.
                                            if (infoId == -1) {
                                                ToastUtil.showToast("请选择一张图片");
                                                break;
                                            } else {
                                                updateworkResume(addresume);
                                            }
                                        }
                                        // Shown for both the upload and the direct update, and
                                        // hidden again only in updateResumeInter.
                                        ProgressBar_ll.setVisibility(View.VISIBLE);
                                        pb_notice.setIndeterminate(true);
                                    }
                                }
                            }
                        }
                    }

                } else {
                    ToastUtil.showToast("姓名不能为空");
                }
                break;
            case R.id.btn_okback:
                finish();
                break;
            case R.id.search_sex_popuconfirm_cancel:
                setPopuDismiss(popupSex);
                break;
            case R.id.search_sex_popuconfirm_submit:
                // textsex follows the wheel through onChanged, so the label shows the item last
                // scrolled to.
                baseinfo_sex.setText(textsex);
                setPopuDismiss(popupSex);
                break;
            case R.id.search_degrees_popuconfirm_cancel:
                setPopuDismiss(popupeducation);
                break;
            case R.id.search_degrees_popuconfirm_submit:
                // educationtext is set only in onChanged, when the education wheel moves.
                baseinfo_education.setText(educationtext);
                setPopuDismiss(popupeducation);
                break;
            default:
                break;
        }
    }


    /**
     * 上传图片
     */
    public void uploadImg(final ArrayList<String> addlist) {
        // Shared by all upload callbacks. Names are added in the order uploads finish, not in list
        // order.
        ArrayList loadlist = new ArrayList<>();
        for (int i = 0; i < addlist.size(); i++) {
            FileHttpHelper.getInstance().upLoadFile(addlist.get(i), "image/ips", ".jpg", new QiniuInterface() {

                @Override
                public void onSuccess(String fileName) {
                    loadlist.add(fileName);
                    // The update goes out once, when the last success arrives: with two paths,
                    // only the second onSuccess sends it. If any upload fails, onFail does
                    // nothing, the count never reaches the total and nothing is sent.
                    if (loadlist.size() == addlist.size()) {
                        addresume.setHeadImgUrl(AtUtils.listtoStringname(loadlist));
                        updateworkResume(addresume);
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
    }

    public void updateworkResume(AddWorkResume addwork) {
        // A JSONException is only printed; the presenter still receives whatever fields were put
        // before it.
        JSONObject json = new JSONObject();
        try {
            json.put("id", infoId);
            json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            json.put("name", addwork.getName());
            json.put("birthDay", addwork.getBirthDay());
            json.put("sex", addwork.getSex());
            json.put("highestEducation", addwork.getHighestEducation());
            json.put("workExperience", addwork.getWorkExperience());
            json.put("jobType", addwork.getJobType());
            json.put("selfEvaluation", addwork.getSelfEvaluation());
            json.put("headImgUrl", addwork.getHeadImgUrl());
            json.put("perfectType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The presenter's success result comes back through updateResumeInter.
        updateresumePre.ResumeUpdate(json);
    }

    public void initReceiver() {
        // Listens for the image action whose IMAGE_URL list feeds imgList.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("licheng.broadcast.action.image");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        ContextCompat.registerReceiver(this, receiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate through initReceiver.
        unregisterReceiver(receiver);
    }

    public class NBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.image":
                    // Each broadcast appends at most two entries: a list of five adds only the
                    // first two and shows a toast.
                    ArrayList<String> delUrlList = intent.getStringArrayListExtra("IMAGE_URL");
                    if (delUrlList != null && delUrlList.size() > 0) {
                        if (delUrlList.size() > 2) {
                            for (int j = 0; j < 2; j++) {
                                imgList.add(delUrlList.get(j));
                            }
                            ToastUtil.showToast("最多可上传9张头像");
                        } else {
                            imgList.addAll(delUrlList);
                        }
                        if (imgList != null && imgList.size() != 0) {
                            jobs_add_img.setVisibility(View.GONE);
                            iv_img.setVisibility(View.VISIBLE);
                            tv_top_txt.setVisibility(View.VISIBLE);
                            iv_camera.setVisibility(View.VISIBLE);

                            // The preview shows the newest entry. A path containing "/storage/" is
                            // loaded as a local file; anything else is treated as a key under
                            // imghostUrl.
                            if (imgList.get(imgList.size() - 1).contains("/storage/")) {
                                Glide.with(getApplicationContext()).load(new File(imgList.get(imgList.size() - 1))).into(iv_img);
                            } else {
                                Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(imgList.size() - 1)).into(iv_img);
                            }

                        } else {
                            jobs_add_img.setVisibility(View.VISIBLE);
                            iv_img.setVisibility(View.GONE);
                            tv_top_txt.setVisibility(View.GONE);
                            iv_camera.setVisibility(View.GONE);
                        }
                        // Counts every entry gathered across all broadcasts, not just this one.
                        tv_top_txt.setText("您已上传了" + imgList.size() + "张");
                    }
                    break;
            }
        }
    }

    /**
     * 关闭弹框
     *
     * @param popu
     */
    private void setPopuDismiss(PopupWindow popu) {
        if (popu != null) {
            popu.dismiss();
        }
    }

    /**
     * 小于10补零
     *
     * @param x
     * @return
     */
    private String format(int x) {
        String s = "" + x;
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * 求职类型
     */
    private void initJobsTypePopu() {
        View jobstype = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        jobstype_popuplistview = jobstype.findViewById(R.id.search_degrees_populistview);
        TextView degrees_confirm = jobstype.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView degrees_cancel = jobstype.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = jobstype.findViewById(R.id.search_marry_name);
        search_marry_name.setText("求职类型");
        PopupWindow popupjobstype = new PopupWindow(jobstype, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupjobstype.setFocusable(true);
        popupjobstype.setOutsideTouchable(true);
        // A transparent background is set on the focusable, outside-touchable popup, so a tap
        // outside it or the back key closes it.
        ColorDrawable dw = new ColorDrawable(0x00);
        popupjobstype.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.4 while the popup shows; the dismiss listener restores 1.0
        // however the popup is closed.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The title view serves only as an anchor for its window; the popup sits at the bottom
        // centre.
        popupjobstype.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        popupjobstype.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // onChanged has no branch for this wheel, so scrolling changes nothing until confirm.
        jobstype_popuplistview.addChangingListener(this);
        jobstype_popuplistview.setVisibleItems(1);
        jobstype_popuplistview.setViewAdapter(new ArrayWheelAdapter<>(this, NoticeUtils.jobstype));
        degrees_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel index is saved as the job type directly.
                jobtypeindex = jobstype_popuplistview.getCurrentItem();
                String jobtype = NoticeUtils.jobstype[jobtypeindex];
                jobtype_tv.setText(jobtype);

                popupjobstype.dismiss();
            }
        });
        degrees_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupjobstype.dismiss();
            }
        });
    }

    /**
     * 工作年限
     */
    private void initDegreesPopu() {
        View degrees = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        search_degrees_populistview = degrees.findViewById(R.id.search_degrees_populistview);
        TextView degrees_confirm = degrees.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView degrees_cancel = degrees.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = degrees.findViewById(R.id.search_marry_name);
        search_marry_name.setText("职业");
        PopupWindow popupDegrees = new PopupWindow(degrees, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        popupDegrees.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        search_degrees_populistview.addChangingListener(this);
        search_degrees_populistview.setVisibleItems(1);
        search_degrees_populistview.setViewAdapter(new ArrayWheelAdapter<>(this, NoticeUtils.workexperience));
        degrees_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the wheel index, which is already in the +1-shifted form that onCreate
                // uses and saving undoes.
                workexperience = search_degrees_populistview.getCurrentItem();
                String work = NoticeUtils.workexperience[workexperience];
                baseinfo_historywork.setText(work);
                popupDegrees.dismiss();
            }
        });
        degrees_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupDegrees.dismiss();
            }
        });
    }

    /**
     * 学历
     */
    private void initTypePopu() {
        if (popupeducation == null) {
            popupeducation = new PopupWindow(education_pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        popupeducation.setFocusable(true);
        popupeducation.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        popupeducation.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupeducation.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // The dismiss listener is set again on each opening, replacing the previous one, and
        // restores the window alpha.
        popupeducation.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 性别
     */
    private void initSexPopu() {
        if (popupSex == null) {
            popupSex = new PopupWindow(search_sex_popu, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        popupSex.setFocusable(true);
        popupSex.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        popupSex.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupSex.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        popupSex.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * wheel 滚轮选中的值
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Sex, education and salary choices change as the wheel turns, before confirm is tapped.
        // Education writes highestEducation directly, so the scrolled value is what gets saved.
        if (wheel == search_sex_populistview) {
            serchSex = search_sex_populistview.getCurrentItem();
            textsex = FindFriendUtil.sexmissing[serchSex];
        }
        if (wheel == type_populistview) {
            highestEducation = type_populistview.getCurrentItem();
            educationtext = NoticeUtils.education[highestEducation];
        }
        if (wheel == hopemony_populistview) {
            ishopemony = hopemony_populistview.getCurrentItem();
            hopemony = NoticeUtils.hopemony[ishopemony];

        }

    }

    /**
     * Indeterminate progress bar shown while saving; it is looked up in onCreate.
     */
    ProgressBar pb_notice;

    @Override
    public void updateResumeInter(UseredBackBean bean) {
        ToastUtil.showToast("修改成功");
        ProgressBar_ll.setVisibility(View.GONE);
        pb_notice.setIndeterminate(false);
        finish();
    }
}
