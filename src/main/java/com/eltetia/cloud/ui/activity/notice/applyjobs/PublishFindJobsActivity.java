/*
 * Collects a job seeker's resume on one form and publishes it. Picker rows open bottom popups with
 * wheel lists, a birth-date dialog, an area picker, or other screens whose picks come back through
 * a broadcast receiver, which also delivers the chosen image paths; each pick lands in a field of
 * this activity. Tapping publish checks the fields in a fixed order, copies them into one
 * AddWorkResume, uploads the images and, once every upload has reported success, sends the resume
 * as JSON through ResumePresenter. Account binding state is fetched on create and again after
 * returning from the account security screen, and drives the email, phone and real-name badges.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.activity.notice.NoticePublishNoticeMsgActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PositionType1Activity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, wheel-change and touch listener and as the view for both presenters, so
 * the account request answers in getAccount and a successful publish arrives in addResumeInter.
 */
public class PublishFindJobsActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener, View.OnTouchListener, SetAccountContract.AccountView, ResumeContract.addResumeView {

    /**
     * Province index of the chosen area, -1 until the area picker is confirmed; publish requires
     * this, city and district all to differ from -1.
     */
    public int pro = -1;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView hometitle_qita;

    private EditText jobber_name;
    private EditText aboutme_content;
    private EditText jobber_positionname;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;
    private RelativeLayout rl_4;
    private RelativeLayout rl_5;
    private RelativeLayout rl_6;
    private RelativeLayout rl_7;
    private RelativeLayout rl_8;
    private RelativeLayout rl_11;
    private ImageView jobs_add_img;
    private ImageView iv_img;
    private ImageView iv_camera;
    private TextView tv_top_txt;
    private TextView jobber_sex;
    private TextView jobber_birth;
    private TextView jobtype_tv;
    private TextView jobber_email;
    private TextView jobber_phone;
    private TextView jobber_education;
    private TextView jobber_historywork;
    private TextView jobber_hopemony;
    private TextView jobber_hopepost;
    private TextView jobber_joberea;
    private TextView input_numtip;
    private Button btn_publish;
    private PopupWindow popupSex;
    /**
     * 选择性别滚动选择条
     **/
    private WheelView search_sex_populistview;
    private TextView search_sex_popuconfirm_cancel;
    private TextView search_sex_popuconfirm_submit;
    private View search_sex_popu;
    private ImageView email_select;
    private ImageView phone_select;
    private ImageView realname_select;
    private TextView attestation_state;
    private TextView attestation_state2;
    private TextView attestation_state3;
    private LinearLayout email_state_ll;
    private LinearLayout phone_state_ll;
    private LinearLayout realname_state_ll;
    private AddWorkResume addresume;
    private int addType;
    private int fileType;
    private int imgType;
    private PopupWindow popupeducation;
    /**
     * 选择教育程度滚动选择条
     **/
    private WheelView type_populistview;
    private TextView search_marry_name;
    private TextView type_popuconfirm_cancel;
    private TextView type_popuconfirm_submit;
    LinearLayout ProgressBar_ll;
    TextView tv_notice_tip;
    ProgressBar pb_notice;
    /**
     * Wheel index of the salary entry, kept in step with the hopemony label by onChanged.
     */
    int ishopemony;
    private View education_pop;
    private PopupWindow popupHopemony;
    /**
     * 选择期望底薪滚动选择条
     **/
    private WheelView hopemony_populistview;
    private TextView hopemony_cancel;
    private TextView hopemony_submit;
    private View hopemony_view_popu;
    private WheelView search_degrees_populistview;
    private WheelView jobstype_popuplistview;
    private ArrayList<String> imgList;
    private int serviceType = 3;
    private SetAccountPresenter AccountPre;
    /**
     * Stays -1 until the account response arrives; getAccount only reacts to 0 and 1.
     */
    int realNameStatus = -1;
    private ResumePresenter addresumePre;
    /**
     * Copied from the account response; null or empty means the phone or email is not bound.
     */
    String bindPhone;
    String bindEmail;
    String upimage;
    protected String educationtext;
    protected String textsex;
    private TextView hopemony_name;
    /**
     * Expected-position category pair from the position broadcast; both stay -1 until a pair
     * passes its bounds check, and they are always set together.
     */
    private int jobType1 = -1;
    private int jobType2 = -1;
    /**
     * City and district indices of the chosen area, already shifted down by one from the picker's
     * values.
     */
    private int city = -1;
    private int district = -1;
    protected String hopemony;
    /**
     * Label of the chosen area; replaced on confirm by the picker's text and on cancel by the
     * unrestricted label.
     */
    private String address = "北京";
    /**
     * Salary bounds taken from the confirmed entry; startSalary -1 means no salary confirmed yet,
     * and 0 marks an open bound.
     */
    private int endSalary = -1;
    private int startSalary = -1;
    /**
     * Education wheel index; seeded from the wheel in onCreate and updated on every scroll of that
     * wheel.
     */
    private int highestEducation = -1;
    /**
     * Work-experience wheel index, -2 while unset; this sentinel cannot collide with a real index,
     * which publishing shifts down by one so that index 0 is sent as -1.
     */
    private int workexperience = -2;
    /**
     * Job-type wheel index, -1 until its popup is confirmed; sent unshifted as jobType.
     */
    private int jobtypeindex = -1;
    /**
     * Holds the sex wheel index after each scroll, and 1 or 2 after publish maps the label.
     */
    int serchSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicfindjobs);

        AccountPre = new SetAccountPresenter(this);
        addresumePre = new ResumePresenter(this);
        // Both presenters must exist before this call, since getAccountSecurity uses AccountPre at
        // once.
        getAccountSecurity();
        imgList = new ArrayList<>();
        serchSex = 1;
        // One resume object is filled field by field during publish and reused on later attempts,
        // so values from an earlier try stay set.
        addresume = new AddWorkResume();
        //注册广播接收器
        initReceiver();

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);//返回
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);//中间文字标题
        hometitle_name.setText("发布简历");
        // Made visible and labeled here; tapping it opens the publishing notes screen from
        // onClick.
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);//发布须知
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("发布须知");
        hometitle_qita.setOnClickListener(this);
        jobber_name = (EditText) findViewById(R.id.jobber_name);
        //解决EditText和ScrollView的滑动冲突
        aboutme_content = (EditText) findViewById(R.id.aboutme_content);
        aboutme_content.setOnTouchListener(this);
        // Keeps the enclosing scroll container from stealing the gesture while a finger is on the
        // self-evaluation field and releases it on ACTION_UP; returning false lets the field still
        // handle the touch for cursor and focus.
        aboutme_content.setOnTouchListener((v, event) -> {

            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (MotionEvent.ACTION_UP == event.getAction()) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });

        // Keeps the remaining-character hint in step with the self-evaluation field and warns when
        // the trimmed text passes 300 characters.
        aboutme_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int numcount = aboutme_content.getText().toString().trim().length();
                // Counts trimmed characters, so leading and trailing spaces do not count; 280
                // characters shows 20 left, and 305 shows -5.
                numcount = 300 - numcount;
                input_numtip.setText("还可以输入" + numcount + "个字");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                int numcount = aboutme_content.getText().toString().trim().length();
                // Only warns; the text stays as typed, and each further edit past the limit raises
                // another toast.
                if (numcount > 300) {

                    LayoutInflater inflater = LayoutInflater.from(PublishFindJobsActivity.this);
                    View toast = inflater.inflate(R.layout.homepost_toast, null);
                    TextView toast_text = (TextView) toast.findViewById(R.id.toasts);
                    toast_text.setText("自我评价最多300个字");

                    Toast toastStart = new Toast(PublishFindJobsActivity.this);
                    toastStart.setDuration(Toast.LENGTH_SHORT);
                    // Centered, with an extra offset of 17 pixels on each axis.
                    toastStart.setGravity(Gravity.CENTER, 17, 17);
                    toastStart.setView(toast);
                    toastStart.show();
                }
            }
        });
        jobber_positionname = (EditText) findViewById(R.id.jobber_positionname);
        // Each of these rows opens its picker from onClick by view id.
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);//性别选择
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);//出生日期
        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);//学历
        rl_5 = (RelativeLayout) findViewById(R.id.rl_5);//工作经验
        rl_6 = (RelativeLayout) findViewById(R.id.rl_6);//期望薪资
        rl_7 = (RelativeLayout) findViewById(R.id.rl_7);//期望岗位
        rl_8 = (RelativeLayout) findViewById(R.id.rl_8);//期望区域
        rl_11 = (RelativeLayout) findViewById(R.id.rl_11);//求职类型
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        rl_5.setOnClickListener(this);
        rl_6.setOnClickListener(this);
        rl_7.setOnClickListener(this);
        rl_8.setOnClickListener(this);
        rl_11.setOnClickListener(this);
        jobs_add_img = (ImageView) findViewById(R.id.jobs_add_img);//添加图片
        jobs_add_img.setOnClickListener(this);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        tv_top_txt = (TextView) findViewById(R.id.tv_top_txt);
        jobber_sex = (TextView) findViewById(R.id.jobber_sex);//性别显示
        jobber_birth = (TextView) findViewById(R.id.jobber_birth);//出生年月
        jobtype_tv = (TextView) findViewById(R.id.jobtype_tv);//求职类型
        jobber_email = (TextView) findViewById(R.id.jobber_email);//邮箱
        jobber_phone = (TextView) findViewById(R.id.jobber_phone);//手机号码
        //认证状态
        email_select = (ImageView) findViewById(R.id.email_select);
        phone_select = (ImageView) findViewById(R.id.phone_select);
        realname_select = (ImageView) findViewById(R.id.realname_select);
        attestation_state2 = (TextView) findViewById(R.id.attestation_state2);
        attestation_state = (TextView) findViewById(R.id.attestation_state);
        attestation_state3 = (TextView) findViewById(R.id.attestation_state3);
        email_state_ll = (LinearLayout) findViewById(R.id.email_state_ll);
        phone_state_ll = (LinearLayout) findViewById(R.id.phone_state_ll);
        realname_state_ll = (LinearLayout) findViewById(R.id.realname_state_ll);

        jobber_education = (TextView) findViewById(R.id.jobber_education);//学历
        jobber_historywork = (TextView) findViewById(R.id.jobber_historywork);//工作经验
        jobber_hopemony = (TextView) findViewById(R.id.jobber_hopemony);//期望底薪
        jobber_hopepost = (TextView) findViewById(R.id.jobber_hopepost);//期望岗位
        jobber_joberea = (TextView) findViewById(R.id.jobber_joberea);//期望区域
        input_numtip = (TextView) findViewById(R.id.input_numtip);//自我评价还可以输入的字数
        btn_publish = (Button) findViewById(R.id.btn_publish);//发布
        btn_publish.setOnClickListener(this);
        // Overlay shown while images upload and the resume is sent, and hidden again in
        // addResumeInter.
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
        /**
         * 初始化选择性别底部弹出窗口view
         **/
        search_sex_popu = getLayoutInflater().inflate(R.layout.search_sex_popu, null);
        search_sex_populistview = (WheelView) search_sex_popu.findViewById(R.id.search_sex_populistview);
        search_sex_popuconfirm_cancel = (TextView) search_sex_popu.findViewById(R.id.search_sex_popuconfirm_cancel);
        search_sex_popuconfirm_submit = (TextView) search_sex_popu.findViewById(R.id.search_sex_popuconfirm_submit);
        search_sex_popuconfirm_cancel.setOnClickListener(this);
        search_sex_popuconfirm_submit.setOnClickListener(this);
        search_sex_populistview.addChangingListener(this);
        search_sex_populistview.setVisibleItems(1);
        search_sex_populistview.setViewAdapter(new ArrayWheelAdapter<>(this, FindFriendUtil.sexmissing));
        // Seeds the label from the wheel's starting item, so confirming without scrolling still
        // yields a label.
        serchSex = search_sex_populistview.getCurrentItem();
        textsex = FindFriendUtil.sexmissing[serchSex];
        /**
         * 初始化选择教育程度弹出窗口
         */
        education_pop = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        type_populistview = (WheelView) education_pop.findViewById(R.id.search_degrees_populistview);
        search_marry_name = (TextView) education_pop.findViewById(R.id.search_marry_name);
        search_marry_name.setText("学历");
        type_popuconfirm_cancel = (TextView) education_pop.findViewById(R.id.search_degrees_popuconfirm_cancel);
        type_popuconfirm_submit = (TextView) education_pop.findViewById(R.id.search_degrees_popuconfirm_submit);
        type_popuconfirm_cancel.setOnClickListener(this);
        type_popuconfirm_submit.setOnClickListener(this);
        type_populistview.addChangingListener(this);
        type_populistview.setVisibleItems(1);
        type_populistview.setViewAdapter(new ArrayWheelAdapter<>(this, NoticeUtils.education));
        // highestEducation takes the wheel's starting item here, before the education popup is
        // ever opened, so the publish check against -1 sees this seeded value.
        highestEducation = type_populistview.getCurrentItem();
        educationtext = NoticeUtils.education[highestEducation];

        /**
         * 初始化选择期望底薪弹出窗口view
         **/
        hopemony_view_popu = getLayoutInflater().inflate(R.layout.search_marriage_popu, null);
        hopemony_populistview = (WheelView) hopemony_view_popu.findViewById(R.id.search_marriage_populistview);
        hopemony_name = (TextView) hopemony_view_popu.findViewById(R.id.search_marry_name);
        hopemony_name.setText("期望薪资");
        hopemony_cancel = (TextView) hopemony_view_popu.findViewById(R.id.search_marriage_no);
        hopemony_submit = (TextView) hopemony_view_popu.findViewById(R.id.search_marry_ok);
        hopemony_cancel.setOnClickListener(this);
        hopemony_submit.setOnClickListener(this);
        hopemony_populistview.addChangingListener(this);
        hopemony_populistview.setVisibleItems(1);
        hopemony_populistview.setViewAdapter(new ArrayWheelAdapter<>(this, NoticeUtils.hopemony));
        // Only the label is seeded; startSalary stays -1 until the salary popup is confirmed, so
        // publish still asks for a salary.
        ishopemony = hopemony_populistview.getCurrentItem();
        hopemony = NoticeUtils.hopemony[ishopemony];


    }

    /**
     * Lets the self-evaluation field scroll its own text when it has overflow by blocking parent
     * interception until ACTION_UP; returns false so the field still receives the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.aboutme_content)
            if (canVerticalScroll(aboutme_content)) {
                //允许EditText内部滑动内容
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        return false;
    }

    /**
     * Compares the text layout height with the visible height inside compound padding. With a 600
     * px layout and 400 px visible the difference is 200: scrollY 0 gives true because 0 is below
     * 199, and any scrollY above 0 also gives true. A difference of 0 means the text fits exactly
     * and returns false.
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

    /**
     * Requests the account of the stored user id; the answer arrives in getAccount. Runs on create
     * and again after the account security screen returns.
     */
    public void getAccountSecurity() {
        AccountPre.getUserAccount(SharedPreferencesControl.getInstance().getUserId2());//账户安全页面网络请求
    }

    private void bindtipDialog(int bindtype) {
        CommonNotitleDialog bindtipDialog = new CommonNotitleDialog(this);
        bindtipDialog.setvisibility(true);
        if (bindtype == 1) {
            bindtipDialog.setcontexttxt("发布简历需要手机号认证，是否立即去认证？");
        } else if (bindtype == 2) {
            bindtipDialog.setcontexttxt("发布简历需要邮箱认证，是否立即去认证？");
        } else if (bindtype == 3) {
            bindtipDialog.setcontexttxt("发布简历需要实名认证，是否立即去认证？");
        }
        bindtipDialog.setBtnok("去认证");
        bindtipDialog.setBtncancel("取消");
        bindtipDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishFindJobsActivity.this, Account_SecurityActivity.class);
                startActivityForResult(intent, 20000);
                bindtipDialog.dismiss();
            }
        });
        bindtipDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindtipDialog.dismiss();
                finish();
            }
        });
        bindtipDialog.show();
    }

    /**
     * Prompts the user to bind a missing item: 1 is email, 2 phone, 3 real-name, and other values
     * set no message. Confirming opens the account security screen with request code 20000, which
     * onActivityResult answers by refetching the account; cancel only closes the dialog.
     */
    private void showbindDialog(int bindtype) {
        CommonNotitleDialog bindDialog = new CommonNotitleDialog(this);
        bindDialog.setvisibility(true);
        if (bindtype == 1) {
            bindDialog.setcontexttxt("您尚未绑定邮箱！");
        } else if (bindtype == 2) {
            bindDialog.setcontexttxt("您尚未绑定手机！");
        } else if (bindtype == 3) {
            bindDialog.setcontexttxt("您尚未实名认证！");
        }
        bindDialog.setBtnok("去绑定");
        bindDialog.setBtncancel("取消");
        bindDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishFindJobsActivity.this, Account_SecurityActivity.class);
                startActivityForResult(intent, 20000);
                bindDialog.dismiss();
            }
        });
        bindDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDialog.dismiss();
            }
        });
        bindDialog.show();
    }

    /**
     * Serializes the filled resume together with the stored user id into the request body and
     * hands it to ResumePresenter. A JSONException is only printed; the request still goes out
     * with whatever keys were put before it.
     */
    public void addworkResume(AddWorkResume resume) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonobj.put("name", resume.getName());
            jsonobj.put("birthDay", resume.getBirthDay());
            jsonobj.put("positionName", resume.getPositionName());
            jsonobj.put("sex", resume.getSex());
            jsonobj.put("highestEducation", resume.getHighestEducation());
            jsonobj.put("workExperience", resume.getWorkExperience());
            jsonobj.put("startSalary", resume.getStartSalary());
            jsonobj.put("endSalary", resume.getEndSalary());
            jsonobj.put("jobProvince", resume.getJobProvince());
            jsonobj.put("jobCity", resume.getJobCity());
            jsonobj.put("jobDistrict", resume.getJobDistrict());
            jsonobj.put("jobType", resume.getJobType());
            jsonobj.put("jobType1", resume.getJobType1());
            jsonobj.put("jobType2", resume.getJobType2());
            jsonobj.put("selfEvaluation", resume.getSelfEvaluation());
            jsonobj.put("headImgUrl", resume.getHeadImgUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addresumePre.ResumeAdd(jsonobj);
        System.out.println("--------发布简历-------" + jsonobj);

    }

    /**
     * Starts one upload per path under the image/ips prefix with a .jpg suffix. Each success
     * appends the returned name to a shared list; when its size reaches the input size, the names
     * are joined by AtUtils and the resume is sent, so the request goes out once per full set.
     * Names are collected in the order the uploads finish, not the order of addlist.
     */
    public void uploadImg(final ArrayList<String> addlist) {
        final ArrayList<String> loadlist = new ArrayList<String>();
        for (int i = 0; i < addlist.size(); i++) {
            FileHttpHelper.getInstance().upLoadFile(addlist.get(i), "image/ips", ".jpg", new QiniuInterface() {
                @Override
                public void onSuccess(String fileName) {
                    loadlist.add(fileName);
                    if (loadlist.size() == addlist.size()) {
                        //上传成功
                        addresume.setHeadImgUrl(AtUtils.listtoStringname(loadlist));
                        addworkResume(addresume);
                    }
                }

                @Override
                public void progress(String key, double percent) {
                }

                @Override
                public void onFail() {
                }
            });
        }

    }

    /**
     * Code 20000 comes from the binding dialog; the account is refetched whatever the result code,
     * since binding may have changed while the other screen was open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20000) {
            getAccountSecurity();

        }
    }

    /**
     * Routes taps from the title bar, form rows, popup buttons and publish button by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:      //发布须知
                startActivity(new Intent(PublishFindJobsActivity.this, NoticePublishNoticeMsgActivity.class));
                break;
            case R.id.rl_2:
                initSexPopu();
                break;
            case R.id.rl_3:
                // Month and day go through DateFormatUtils.formatStr before being joined with
                // dashes; publish treats a label still showing its placeholder as no date chosen.
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int yearNum, int mothNum, int dayNum, String dataStr) {
                        jobber_birth.setText(String.valueOf(yearNum + "-" + DateFormatUtils.formatStr(mothNum) + "-" + DateFormatUtils.formatStr(dayNum)));
                    }
                });
                break;
            case R.id.rl_4:
                initTypePopu();
                break;
            case R.id.rl_5:
                initDegreesPopu();
                break;
            case R.id.rl_6:
                initHopepostPopu();
                break;
            case R.id.rl_7:
                // The chosen position pair comes back through the position broadcast handled by
                // NBroadcastReceiver, not through onActivityResult.
                intent = new Intent(this, PositionType1Activity.class);
                startActivity(intent);
                break;
            case R.id.rl_8:
                AddressPopu();
                break;
            case R.id.rl_11:
                initJobsTypePopu();
                break;
            case R.id.jobs_add_img:
                //跳转到图片添加
                intent = new Intent(this, ActivityJBAddImg.class);
                // Asks the picker for one picture; chosen paths return through the image
                // broadcast, which fills imgList and the preview.
                intent.putExtra("picture_size", 1);
                startActivity(intent);
                break;
            /**
             * 关闭学历选择
             */
            case R.id.search_degrees_popuconfirm_cancel:
                setPopuDismiss(popupeducation);
                break;
            /**
             * 学历确定按钮
             */
            case R.id.search_degrees_popuconfirm_submit:
                // Only copies the label; the index published is the one onChanged recorded while
                // the wheel scrolled, and cancel does not roll it back.
                jobber_education.setText(educationtext);
                setPopuDismiss(popupeducation);
                break;
            /**
             * 关闭性别选择
             */
            case R.id.search_sex_popuconfirm_cancel:
                setPopuDismiss(popupSex);
                break;
            /**
             * 性别确定按钮
             */
            case R.id.search_sex_popuconfirm_submit:
                jobber_sex.setText(textsex);
                setPopuDismiss(popupSex);
                break;
            /**
             * 期望底薪弹出框
             */
            case R.id.search_marriage_no:
                setPopuDismiss(popupHopemony);
                break;
            case R.id.search_marry_ok:
                // Parses the confirmed label into a range. An entry such as 3000-5000元 splits at 元
                // into 3000-5000 and then at the dash, giving 3000 and 5000. A part before 元 of
                // exactly 1000 gives 0 to 1000, exactly 100000 gives 100000 to 0, and a label
                // without 元 gives 0 and 0. An entry with 元 matching none of these keeps the
                // previous range. parseInt needs plain digits on both sides of the dash.
                jobber_hopemony.setText(hopemony);
                if (hopemony.contains("元")) {
                    String[] salarys = hopemony.split("元");
                    if (salarys[0].contains("-")) {
                        String[] sals = salarys[0].split("-");
                        startSalary = Integer.parseInt(sals[0]);
                        endSalary = Integer.parseInt(sals[1]);
                    } else if (salarys[0].equals("1000")) {
                        startSalary = 0;
                        endSalary = Integer.parseInt(salarys[0]);
                    } else if (salarys[0].equals("100000")) {
                        startSalary = Integer.parseInt(salarys[0]);
                        endSalary = 0;
                    }
                } else {
                    startSalary = 0;
                    endSalary = 0;
                }
                setPopuDismiss(popupHopemony);
                break;
            case R.id.btn_publish:
                // Checks in a fixed order and stops at the first missing or out-of-range field
                // with a toast: name of 1 to 10 characters, birth date, education, work
                // experience, job type, position name of 1 to 15, salary, expected position, area,
                // self-evaluation, then at least one image. Each passed field is written to
                // addresume before the next check. Only when all pass does the upload start; the
                // resume itself is sent from uploadImg.
                String int_name = jobber_name.getText().toString().trim();
                if (int_name.length() < 1) {
                    ToastUtil.showToast("姓名不能为空");
                } else if (int_name.length() > 10) {
                    ToastUtil.showToast("姓名最多10个字");
                } else {
                    addresume.setName(int_name);
                    // A sex label other than the two matched here leaves the sex already on the
                    // resume unchanged.
                    if (textsex.equals("男")) {
                        serchSex = 1;
                        addresume.setSex(1);
                    } else if (textsex.equals("女")) {
                        serchSex = 2;
                        addresume.setSex(2);
                    }
                    // An untouched birth-date row still shows its placeholder, which is how a
                    // missing date is detected.
                    if (jobber_birth.getText().toString().trim().equals("请选择")) {
                        ToastUtil.showToast("请选择出生日期");
                    } else {
                        addresume.setBirthDay(jobber_birth.getText().toString().trim());
                        if (highestEducation != -1) {
                            addresume.setHighestEducation(highestEducation);
                            if (workexperience == -2) {
                                ToastUtil.showToast("请选择工作经验");
                            } else {
                                // Stored one lower than the wheel index: index 0 is sent as -1,
                                // index 3 as 2.
                                addresume.setWorkExperience(workexperience - 1);
                                if (jobtypeindex == -1) {
                                    ToastUtil.showToast("请选择求职类型");
                                } else {
                                    addresume.setJobType(jobtypeindex);
                                    String positionName = jobber_positionname.getText().toString().trim();//职位名称
                                    if (positionName.length() < 1) {
                                        ToastUtil.showToast("职位名称不能为空");
                                    } else if (positionName.length() > 15) {
                                        ToastUtil.showToast2("职位名称最多输入15字");
                                    } else {
                                        addresume.setPositionName(positionName);
                                        // endSalary is copied along with it and is set by the same
                                        // salary confirm.
                                        if (startSalary != -1) {
                                            addresume.setStartSalary(startSalary);
                                            addresume.setEndSalary(endSalary);
                                            // Only jobType1 is checked; the receiver assigns both
                                            // together, so jobType2 is set whenever jobType1 is.
                                            if (jobType1 != -1) {

                                                addresume.setJobType1(jobType1);
                                                addresume.setJobType2(jobType2);
                                                // All three area indices must be set; cancelling the
                                                // area picker resets them to -1, which leads here.
                                                if (pro != -1 & city != -1 & district != -1) {
                                                    addresume.setJobProvince(pro);
                                                    addresume.setJobCity(city);
                                                    addresume.setJobDistrict(district);
                                                    if (aboutme_content.getText().toString().trim().length() < 1) {
                                                        ToastUtil.showToast("请简单评价一下自己");
                                                    } else {
                                                        addresume.setSelfEvaluation(aboutme_content.getText().toString().trim());
                                                        if (imgList != null && imgList.size() > 0) {
                                                            // 上传图片
                                                            uploadImg(imgList);
                                                            // The overlay stays indeterminate until
                                                            // addResumeInter hides it.
                                                            ProgressBar_ll.setVisibility(View.VISIBLE);
                                                            pb_notice.setIndeterminate(true);
                                                        } else {
                                                            ToastUtil.showToast("请选择一张图片");
                                                        }

                                                    }
                                                } else {
                                                    ToastUtil.showToast("请选择求职区域");
                                                }

                                            } else {
                                                ToastUtil.showToast("请选择期望职位");
                                            }
                                        } else {
                                            ToastUtil.showToast("请选择薪资");
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToast("请选择学历");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Listens for the picked-image and picked-position broadcasts; RECEIVER_NOT_EXPORTED limits
     * delivery to broadcasts from this app.
     */
    private void initReceiver() {
        NBroadcastReceiver receiver = new NBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.image");
        filter.addAction("findtalents.positiontype.txt");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 弹出求职区域选择popu
     */
    private void AddressPopu() {
        // Opens a new area picker on each tap and dims the window to 0.4 alpha. The confirm and
        // cancel buttons and the dismiss listener each restore full alpha, since any of them may
        // be how the popup closes. The confirmed flag is a one-element array so the anonymous
        // listeners can change it.
        AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.4f;
        getWindow().setAttributes(lp1);
        final LayoutParams lp = getWindow().getAttributes();
        final boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1;
                getWindow().setAttributes(lp);
                // Set before the popup is dismissed so the dismiss listener below treats this
                // close as a confirm instead of returning early.
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                // The picker's indices are shifted down by one before storing. For a province
                // outside the listed ones, picker values 5, 3 and 7 become 4, 2 and 6. For
                // province 24 with city 3 the result is province 23, city 0, district 2, the
                // picker's city level standing in for the district.
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // 这几个省级区域的城市一级即为区县
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro = pro - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    pro = pro - 1;
                    city = city - 1;
                    district = district - 1;
                }

                // The raw picker text stays in address; the row shows it as formatted by
                // Common.formatCityString.
                address = area.getStrAddres();
                System.out.println("----dede----" + pro + city + district + address);
                jobber_joberea.setText(Common.formatCityString(address));
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel clears the area to -1 so publish asks for it again, and the row shows the
                // unrestricted label.
                pro = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                jobber_joberea.setText(address);
            }
        });

        // Runs on every way the address popup closes, including a tap outside it. It restores the
        // dimmed window; only after confirm does it take the picker's current province, city and
        // district as the selection, so back or a tap outside leaves the area as it was.
        area.popupAddress.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                // Repeats the confirm handler's mapping on the same picker values, so both leave
                // pro, city and district identical; the row label is set only by the confirm
                // handler.
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (pro == 1 || pro == 24 || pro == 26 || pro == 31) {
                    pro = pro - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    pro = pro - 1;
                    city = city - 1;
                    district = district - 1;
                }
            }
        });

    }

    /**
     * 弹出期望工作经验弹出窗口
     */
    private void initDegreesPopu() {

        // 底部弹出期望工作经验弹出窗口view
        View search_degrees_popu = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        // Builds a new work-experience popup on every open, anchored to the back button only to
        // reach the activity window and placed at the bottom center. The index is read only when
        // confirm is tapped, so cancel or an outside tap keeps the earlier choice in
        // workexperience.
        search_degrees_populistview = (WheelView) search_degrees_popu.findViewById(R.id.search_degrees_populistview);
        TextView degrees_popuconfirm_submit = (TextView) search_degrees_popu.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView degrees_popuconfirm_cancel = (TextView) search_degrees_popu.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) search_degrees_popu.findViewById(R.id.search_marry_name);
        //设置标题为工作经验
        search_marry_name.setText("工作经验");
        //定义工作经验弹出框
        PopupWindow popupDegrees = new PopupWindow(search_degrees_popu, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        /**
         * 设置弹出窗体获取焦点
         */
        popupDegrees.setFocusable(true);
        popupDegrees.setOutsideTouchable(true);
        /**
         * 点击阴影部分关闭
         */
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupDegrees.setBackgroundDrawable(dw);
        // 设置弹出背景
        LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.4f;
        getWindow().setAttributes(lp1);
        // 设置弹出视图
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置取消背景
        popupDegrees.setOnDismissListener(new OnDismissListener() {
            // Restores full alpha on every close, whether from a button or a tap outside.
            @Override
            public void onDismiss() {
                LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            }
        });
        // 添加滚动选择条的滚动事件
        search_degrees_populistview.addChangingListener(this);
        // 设置可见条目
        search_degrees_populistview.setVisibleItems(1);
        // onChanged does not track this wheel; its value is read in the confirm handler instead.
        search_degrees_populistview.setViewAdapter(new ArrayWheelAdapter<String>(this, NoticeUtils.workexperience1));
        degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                workexperience = search_degrees_populistview.getCurrentItem();
                String tv_nation = NoticeUtils.workexperience1[workexperience];
                jobber_historywork.setText(tv_nation);
                popupDegrees.dismiss();
            }
        });
        degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupDegrees.dismiss();

            }
        });
    }

    /**
     * 弹出求职类型弹出窗口
     */
    private void initJobsTypePopu() {

        // 底部弹出求职类型弹出窗口view
        View search_degrees_popu = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        // Same pattern as the work-experience popup, rebuilt on each open; the confirmed index is
        // stored unshifted in jobtypeindex and later sent as jobType.
        jobstype_popuplistview = (WheelView) search_degrees_popu.findViewById(R.id.search_degrees_populistview);
        TextView degrees_popuconfirm_submit = (TextView) search_degrees_popu.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView degrees_popuconfirm_cancel = (TextView) search_degrees_popu.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView search_marry_name = (TextView) search_degrees_popu.findViewById(R.id.search_marry_name);
        //设置标题为求职类型
        search_marry_name.setText("求职类型");
        //定义求职类型弹出框
        final PopupWindow popupjobstype = new PopupWindow(search_degrees_popu,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        /**
         * 设置弹出窗体获取焦点
         */
        popupjobstype.setFocusable(true);
        popupjobstype.setOutsideTouchable(true);
        /**
         * 点击阴影部分关闭
         */
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupjobstype.setBackgroundDrawable(dw);
        // 设置弹出背景
        LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.4f;
        getWindow().setAttributes(lp1);
        // 设置弹出视图
        popupjobstype.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置取消背景
        popupjobstype.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            }
        });
        // 添加滚动选择条的滚动事件
        jobstype_popuplistview.addChangingListener(this);
        // 设置可见条目
        jobstype_popuplistview.setVisibleItems(1);
        // onChanged ignores this wheel too; jobtypeindex is read only when confirm is tapped.
        jobstype_popuplistview.setViewAdapter(new ArrayWheelAdapter<String>(this, NoticeUtils.jobstype));
        degrees_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                jobtypeindex = jobstype_popuplistview.getCurrentItem();
                String tv_nation = NoticeUtils.jobstype[jobtypeindex];
                jobtype_tv.setText(tv_nation);
                popupjobstype.dismiss();
            }
        });
        degrees_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupjobstype.dismiss();

            }
        });
    }

    /**
     * 弹出选择教育结果popu
     */
    private void initTypePopu() {
        // Creates the education popup once around the view inflated in onCreate and shows it again
        // on later taps, so the wheel keeps its last position. Focus, outside touch, background
        // and the dismiss listener are reapplied on every open.
        if (popupeducation == null) {
            // 定义学历弹出框

            popupeducation = new PopupWindow(education_pop, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        /**
         * 设置弹出窗体获取焦点
         */
        popupeducation.setFocusable(true);
        popupeducation.setOutsideTouchable(true);
        /**
         * 点击阴影部分关闭
         */
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupeducation.setBackgroundDrawable(dw);
        // 设置弹出背景
        LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.4f;
        getWindow().setAttributes(lp1);
        // 设置弹出视图
        popupeducation.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置取消背景
        popupeducation.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 弹出性别选择popu
     */
    private void initSexPopu() {

        // Same reuse as the education popup, around the sex view from onCreate; onChanged keeps
        // the label current and the confirm button writes it to the row.
        if (popupSex == null) {
            popupSex = new PopupWindow(search_sex_popu, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        /**
         * 设置弹出窗体获取焦点
         */
        popupSex.setFocusable(true);
        popupSex.setOutsideTouchable(true);
        /**
         * 点击阴影部分关闭
         */
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupSex.setBackgroundDrawable(dw);
        // 设置弹出背景
        LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.4f;
        getWindow().setAttributes(lp1);
        // 设置弹出视图
        popupSex.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置取消背景
        popupSex.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 弹出期望底薪popu
     */
    private void initHopepostPopu() {
        // Reuses the salary popup the same way; the range is parsed only when its confirm button
        // is tapped.
        if (popupHopemony == null) {
            // 定义期望底薪弹出框
            popupHopemony = new PopupWindow(hopemony_view_popu, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

        }
        /**
         * 设置弹出窗体获取焦点
         */
        popupHopemony.setFocusable(true);
        popupHopemony.setOutsideTouchable(true);
        /**
         * 点击阴影部分关闭
         */
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupHopemony.setBackgroundDrawable(dw);
        // 设置弹出背景
        LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.4f;
        getWindow().setAttributes(lp1);
        // 设置弹出视图
        popupHopemony.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置取消背景
        popupHopemony.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * @param popu 关闭popupwindow
     */
    private void setPopuDismiss(PopupWindow popu) {
        // The reused popups exist only after their row has been tapped once, hence the null guard.
        if (popu != null) {
            popu.dismiss();
        }
    }

    /**
     * Tracks only the sex, education and salary wheels, updating both the index and the label that
     * their confirm buttons show on each scroll. The work-experience and job-type wheels also
     * report here but are read on confirm instead.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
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
     * Hides the progress overlay, opens the finish screen with the new infoId and closes this form
     * so back does not return to it.
     */
    @Override
    public void addResumeInter(UseredBackBean bean) {
        ToastUtil.showToast("发布成功");
        long infoId = bean.getInfoId();
        ProgressBar_ll.setVisibility(View.GONE);
        pb_notice.setIndeterminate(false);
        Intent it = new Intent(this, FinishCVActivity.class);
        it.putExtra("infoId", infoId);
        startActivity(it);
        finish();
    }

    /**
     * Updates the three badges from the account response. Real-name status 0 shows unverified and
     * makes the row open the binding dialog, 1 shows verified, and any other value leaves the row
     * as it was. A null or empty email or phone clears the field, shows unverified and adds a
     * tap-to-bind handler; otherwise the value is shown as verified.
     */
    @Override
    public void getAccount(UserAccountBean bean) {
        bindPhone = bean.getBindPhone();
        bindEmail = bean.getBindEmail();
        realNameStatus = bean.getRealNameStatus();
        if (realNameStatus == 0) {
            realname_select.setImageResource(R.mipmap.pub_jl_btn_234);
            attestation_state3.setText("未认证");
            attestation_state3.setTextColor(Color.parseColor("#999999"));
            realname_state_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showbindDialog(3);
                }
            });
        } else if (realNameStatus == 1) {
            realname_select.setImageResource(R.mipmap.pub_es_btn_211);
            attestation_state3.setText("已认证");
            attestation_state3.setTextColor(Color.parseColor("#fe5d02"));
        }
        if (bindEmail == null || bindEmail == "" || bindEmail.length() == 0) {
            jobber_email.setText("");
            email_select.setImageResource(R.mipmap.pub_jl_btn_234);
            attestation_state.setText("未认证");
            attestation_state.setTextColor(Color.parseColor("#999999"));
            email_state_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showbindDialog(1);
                }
            });
        } else {
            jobber_email.setText(bindEmail);
            email_select.setImageResource(R.mipmap.pub_es_btn_211);
            attestation_state.setText("已认证");
            attestation_state.setTextColor(Color.parseColor("#fe5d02"));
        }
        if (bindPhone == null || bindPhone == "" || bindPhone.length() == 0) {
            jobber_phone.setText("");
            phone_select.setImageResource(R.mipmap.pub_jl_btn_234);
            attestation_state2.setText("未认证");
            attestation_state2.setTextColor(Color.parseColor("#999999"));
            phone_state_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showbindDialog(2);
                }
            });
        } else {
            jobber_phone.setText(bindPhone);
            phone_select.setImageResource(R.mipmap.pub_es_btn_211);
            attestation_state2.setText("已认证");
            attestation_state2.setTextColor(Color.parseColor("#fe5d02"));
        }

    }

    /**
     * Applies the two broadcasts registered in initReceiver to this activity's fields and views.
     */
    private class NBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.image":
                    //判断上传图片的来源
                    imgList = intent.getStringArrayListExtra("IMAGE_URL");
                    if (imgList != null && imgList.size() != 0) {
                        jobs_add_img.setVisibility(View.GONE);
                        iv_img.setVisibility(View.VISIBLE);
                        tv_top_txt.setVisibility(View.VISIBLE);
                        iv_camera.setVisibility(View.VISIBLE);
                        // Paths containing the image/ips or image/ehome prefix are loaded as
                        // stored keys from the image host; anything else is loaded as a local
                        // file. Only the first image is previewed, while the caption counts all of
                        // them.
                        if (imgList.get(0).contains("image/ips")) {
                            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(0)).into(iv_img);
                        } else if (imgList.get(0).contains("image/ehome")) {
                            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + imgList.get(0)).into(iv_img);
                        } else {
                            Glide.with(getApplicationContext()).load(new File(imgList.get(0))).into(iv_img);
                        }
                        tv_top_txt.setText("您已上传了" + imgList.size() + "张");
                    } else {
                        jobs_add_img.setVisibility(View.VISIBLE);
                        iv_img.setVisibility(View.GONE);
                        tv_top_txt.setVisibility(View.GONE);
                        iv_camera.setVisibility(View.GONE);
                    }
                    break;
                case "findtalents.positiontype.txt":
                    // Missing extras fall back to the current pair. The pair is stored only if it
                    // indexes inside NoticeUtils.postion, so an out-of-range pair leaves the
                    // selection and its label unchanged.
                    int type1 = intent.getIntExtra("positionType1", jobType1);
                    int type2 = intent.getIntExtra("positionType2", jobType2);
                    if (type1 >= 0 && type1 < NoticeUtils.postion.length
                            && type2 >= 0 && type2 < NoticeUtils.postion[type1].length) {
                        jobType1 = type1;
                        jobType2 = type2;
                        jobber_hopepost.setText(NoticeUtils.postion[jobType1][jobType2]);
                    }
                    break;
            }
        }
    }
}
