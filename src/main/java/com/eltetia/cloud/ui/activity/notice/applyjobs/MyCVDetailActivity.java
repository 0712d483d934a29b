/*
 * Shows one person's resume and, when someone else views it, offers the actions a company account
 * can take on it. onCreate reads the intent extras and builds one presenter per contract
 * interface. It then starts the count, detail, education, experience and company-state requests,
 * and each reply lands in the matching callback below, which fills the views. The bottom buttons
 * read shared state set by those callbacks: ispublishstate, emails/phones, resumeId, companyId and
 * notifiedUserId. Download and tagging chains each end by reloading the resume, so the screen and
 * those fields are refreshed after every change.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.DownNumResponse;
import com.eltetia.cloud.http.bean.EducationListResponse;
import com.eltetia.cloud.http.bean.IsPublishEnterprise;
import com.eltetia.cloud.http.bean.RecruitResponse;
import com.eltetia.cloud.http.bean.ResumeCountBean;
import com.eltetia.cloud.http.bean.ResumedetailResponse;
import com.eltetia.cloud.http.bean.WorkExperienceResponse;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployInfoListActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishCompanyInfoActivitiy;
import com.eltetia.cloud.ui.activity.notice.findtalents.PublishInterviewNoticeActivity;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.SchoolInfoUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every presenter view contract itself, so each presenter built in onCreate calls back
 * into a method of this activity; the casts there pick which contract, and so which callback, a
 * presenter is tied to.
 */
public class MyCVDetailActivity extends BaseActivity implements View.OnClickListener,ResumeContract.resumeView,
        ResumeContract.WorkExperienceView,ResumeContract.EducationView,ResumeContract.countResumeView,
        ResumeContract.addDownLoadView,ResumeContract.DownloadNumView,
        EnterpriseContract.isEnterpriseView,EnterpriseContract.RecruitlistView,EnterpriseContract.upInterviewlabelView{
    private TextView hometitle_fanhui,hometitle_name;
    private ImageView cvuser_head, cvuser_sex;
    private TextView cvuser_name, cvuser_phone,
                     cvuser_email,cvupdate_time,find_num,download_num,browse_num,
                     user_hopepost,user_hopearea,user_hopemony,realname_type,
                     cvuser_type, cvuser_type2,cvuser_education, cvuser_workexper, cvuser_age;
    private CardView card_education_ll, card_workexper_ll,card_lights_ll,card_photo_ll;
    private LinearLayout photo_ll,lights_ll,workexper_ll,education_ll;
    private MyGridView opus_gridview;
    private TextView noopus_tip;
    private MyGridView detail_Mylightgrid;
    private MyListview experience_list,education_list;
    private TextView nomylight_tip,noexperience_tip,noeducation_tip;

    /**
     * Filled by splitting the comma-separated image and highlight strings from the detail reply.
     * Both lists are created once in onCreate and cleared before each refill, because the detail
     * can be reloaded several times in one visit.
     */
    private List<String> imglist,lightlist;

    private CVDetailexperienceAdapter experadapter;
    private CVDetaileducationAdapter eduadapter;
    private MyCVImageAdapter imgadapter;
    private MyLightAdapter myadapter;

    //面邀上标签
    private LinearLayout bottom_ll;
    private Button btn_visit;
    private TextView out_btn,phone_btn,interview_btn,tag_btn;
    private LinearLayout tag_linear;
    private TextView tagstate_1,tagstate_2;

    /**
     * Company state from the isEnterpriseIner reply. It is 0 both before the reply arrives and
     * when the reply reports 0, and in either case every gated button in onClick shows the
     * create-company dialog.
     */
    private int ispublishstate;
    /**
     * Company id from the company-state reply; sent with label updates and download records, and
     * passed to the interview notice screen. It stays 0 until that reply arrives.
     */
    private long companyId;

    //获取企业招聘列表
    private EnterprisePresenter recruitlistPre;
    /**
     * Details of the chosen recruitment posting. showTipDialog sets them to the first posting and
     * then to each row the user taps, and the dialog's OK button forwards them.
     */
    private long recruitId;
    private String recruitname ,corporateName,positionName,address,contactPeople,contactsPhone;


    private EnterprisePresenter isEnterprisePre;
    private EnterprisePresenter updatelabelPre;//面邀上标签

    private ScrollView scrollView;
    /**
     * One presenter per callback contract, even where the presenter class is the same, because
     * each instance is constructed around a single view interface.
     */
    private ResumePresenter detailresumePre,worklistPre,edulistPre,countResumePre;
    private ResumePresenter adddownPre,downloadnumPre;

    /**
     * Copies of the three counters from the count reply, in the same order as find_num,
     * download_num and browse_num.
     */
    private int countnum1,countnum2,countnum3;
    /**
     * infoId is the key for the detail, work, education and count requests. userId is the resume
     * owner, compared with the signed-in user to decide on the bottom bar and the result code.
     * resumeId is 0 until a detail reply with content arrives.
     */
    private long resumeId,userId,infoId;
    /**
     * Owner id taken from the detail reply and passed to the interview notice screen as the person
     * to notify.
     */
    private long notifiedUserId;
    /**
     * From the intent. A value of 1 hides the action bar, and 2 shows it unless the resume belongs
     * to the signed-in user. Any other value leaves the layout's own visibility.
     */
    private int inputtype;
    /**
     * Always 1 here. It is sent with a page size of 10 for both work and education lists.
     */
    private int pageNumber = 1;

    private List<EducationListResponse.EducationList> educationlist = new ArrayList<>();
    private ResumedetailResponse.Resumedetail resumedetail = new ResumedetailResponse.Resumedetail();

    private List<WorkExperienceResponse.WorkExperienceInfo> workinfolist = new ArrayList<>();
    private List<RecruitResponse.RecruitInfo> recruitlist = new ArrayList<>();

    /**
     * Set only by resumedetail, and each can be left null by the reply. The action buttons treat a
     * null in either one as "resume not downloaded yet" and route to clickDialog instead.
     */
    private String emails,phones;

    /**
     * Kept as a field so the OK and cancel listeners created in showTipDialog can dismiss the same
     * dialog instance.
     */
    Dialog applyDialog;

    private  String demoPath = Environment.getExternalStorageDirectory()+"/lichengdoc/简历模板.doc";
    private  String newPath = Environment.getExternalStorageDirectory()+"/lichengdoc/简历.doc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycvdetail);

        // Casting this to one interface selects the matching presenter constructor, so each
        // presenter later calls back only through that contract.
        updatelabelPre = new EnterprisePresenter((EnterpriseContract.upInterviewlabelView) this);
        recruitlistPre = new EnterprisePresenter((EnterpriseContract.RecruitlistView) this);
        isEnterprisePre = new EnterprisePresenter((EnterpriseContract.isEnterpriseView) this);
        downloadnumPre = new ResumePresenter((ResumeContract.DownloadNumView) this);
        adddownPre = new ResumePresenter((ResumeContract.addDownLoadView) this);
        worklistPre = new ResumePresenter((ResumeContract.WorkExperienceView) this);
        detailresumePre = new ResumePresenter((ResumeContract.resumeView) this);
        edulistPre = new ResumePresenter((ResumeContract.EducationView) this);
        countResumePre  = new ResumePresenter((ResumeContract.countResumeView) this);
        imglist = new ArrayList<String>();
        lightlist = new ArrayList<String>();
        recruitname = getIntent().getStringExtra("recruitname");
        // Each default is the field's current value, 0 at this point, so a missing extra leaves
        // inputtype, infoId and userId at 0.
        inputtype = getIntent().getIntExtra("inputtype",inputtype);

        infoId = getIntent().getLongExtra("infoId",infoId);
        userId = getIntent().getLongExtra("userId",userId);

            // These requests start before the view fields below are looked up. Their callbacks
            // write to those views, so they depend on replies being delivered only after onCreate
            // has returned.
            dowfindBabyCount();
            findResumeDetails();
            findworkEducation();
            findExperience();
            ispublishState();

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText(recruitname);


        bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);
        btn_visit = (Button) findViewById(R.id.btn_visit);
        interview_btn = (TextView) findViewById(R.id.interview_btn);

        //招聘端
        if(inputtype == 1){
            bottom_ll.setVisibility(View.GONE);
        }
        //查看别人的简历
        if(inputtype == 2){
            // Viewing your own resume hides the actions. Only the interview button gets its
            // listener here; the other action buttons are wired further down regardless of
            // inputtype.
            if(userId == SharedPreferencesControl.getInstance().getUserId2()){
                bottom_ll.setVisibility(View.GONE);
            }else{
                bottom_ll.setVisibility(View.VISIBLE);
                interview_btn.setOnClickListener(this);
            }
        }

        cvuser_head = (ImageView) findViewById(R.id.cvuser_head);
        cvuser_name = (TextView) findViewById(R.id.cvuser_name);
        cvuser_phone = (TextView) findViewById(R.id.cvuser_phone);
        cvuser_email = (TextView) findViewById(R.id.cvuser_email);
        cvupdate_time = (TextView) findViewById(R.id.cvupdate_time);
        find_num = (TextView) findViewById(R.id.find_num);
        download_num = (TextView) findViewById(R.id.download_num);
        browse_num = (TextView) findViewById(R.id.browse_num);
        user_hopepost = (TextView) findViewById(R.id.user_hopepost);
        user_hopearea = (TextView) findViewById(R.id.user_hopearea);
        user_hopemony = (TextView) findViewById(R.id.user_hopemony);
        realname_type = (TextView) findViewById(R.id.realname_type);
        cvuser_type = (TextView) findViewById(R.id.cvuser_type);
        cvuser_type2 = (TextView) findViewById(R.id.cvuser_type2);

        cvuser_sex = (ImageView) findViewById(R.id.cvuser_sex);

        cvuser_education = (TextView) findViewById(R.id.cvuser_education);
        cvuser_workexper = (TextView) findViewById(R.id.cvuser_workexper);
        cvuser_age = (TextView) findViewById(R.id.cvuser_age);
        card_education_ll = (CardView) findViewById(R.id.card_education_ll);
        card_workexper_ll = (CardView) findViewById(R.id.card_workexper_ll);
        card_lights_ll = (CardView) findViewById(R.id.card_lights_ll);
        card_photo_ll = (CardView) findViewById(R.id.card_photo_ll);
        photo_ll = (LinearLayout) findViewById(R.id.photo_ll);
        lights_ll = (LinearLayout) findViewById(R.id.lights_ll);
        workexper_ll = (LinearLayout) findViewById(R.id.workexper_ll);
        education_ll = (LinearLayout) findViewById(R.id.education_ll);
        opus_gridview = (MyGridView) findViewById(R.id.opus_gridview);
        // The nested grids and lists are made non-focusable, and the scroll view below takes focus
        // instead. This stops a child list from pulling the scroll position away from the top when
        // its adapter is set.
        opus_gridview.setFocusable(false);
        noopus_tip = (TextView) findViewById(R.id.noopus_tip);
        detail_Mylightgrid = (MyGridView) findViewById(R.id.detail_Mylightgrid);
        detail_Mylightgrid.setFocusable(false);
        nomylight_tip = (TextView) findViewById(R.id.nomylight_tip);

        experience_list = (MyListview) findViewById(R.id.experience_list);
        experience_list.setFocusable(false);
        noexperience_tip = (TextView) findViewById(R.id.noexperience_tip);
        education_list = (MyListview) findViewById(R.id.education_list);//教育背景
        education_list.setFocusable(false);
        noeducation_tip = (TextView) findViewById(R.id.noeducation_tip);//教育背景

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        tag_linear = (LinearLayout) findViewById(R.id.tag_linear);
        tagstate_1 = (TextView) findViewById(R.id.tagstate_1);
        tagstate_1.setOnClickListener(this);
        tagstate_2 = (TextView) findViewById(R.id.tagstate_2);
        tagstate_2.setOnClickListener(this);
        tag_btn = (TextView) findViewById(R.id.tag_btn);
        tag_btn.setOnClickListener(this);
        out_btn = (TextView) findViewById(R.id.out_btn);//导出简历
        out_btn.setOnClickListener(this);
        phone_btn = (TextView) findViewById(R.id.phone_btn);//拨打电话
        phone_btn.setOnClickListener(this);
    }

    //获取个人简历详情
    public void findResumeDetails() {
        // The reply arrives in resumedetail.
        detailresumePre.ResumeDetail(infoId);
    }

    //个人工作详情
    public void findExperience() {
        // The first page of work history is requested; the reply arrives in WorkExperience.
        worklistPre.WorkExperList(infoId, pageNumber,10);
    }


    //  个人教育背景详情
    public void findworkEducation() {
        // The first page of education is requested; the reply arrives in Education.
        edulistPre.EducationLists(infoId, pageNumber,10);
    }


    //面邀上标签
    public void interviewupdateLabel(int employmentStatus) {

        JSONObject object = new JSONObject();
        try {
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("resumeId",resumeId);
            object.put("companyId",companyId);
            object.put("employmentStatus",employmentStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updatelabelPre.InterviewlabelUpdate(object);
        System.out.println("------面试标签--------"+resumeId+"/"+companyId+"/"+employmentStatus);
    }

    //获取简历统计数
    public void dowfindBabyCount() {
        // Loads the three counters shown in the header; the reply arrives in countResumeinter.
        countResumePre.findResumecount(infoId);
    }

    //记录下载简历
    public void newdowRecord(final long companyId) {

        JSONObject object = new JSONObject();
        try {
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("companyId",companyId);
            object.put("resumeUserId",userId);
            object.put("resumeId",resumeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adddownPre.downResumeAdd(object);
    }


    //判断是否创建企业
    public void ispublishState() {
        // The reply arrives in isEnterpriseIner. This is called only from onCreate, so the state
        // checked by onClick is the one loaded when the screen opened.
        isEnterprisePre.IsPublishEnterpr(SharedPreferencesControl.getInstance().getUserId2());
    }

    //查看下载数
    public void downumRecord() {
        // Asks how many downloads the signed-in user has left; the reply arrives in
        // Downloadnuminter, which opens downDialog.
        downloadnumPre.NumDownload(SharedPreferencesControl.getInstance().getUserId2());
    }


    //获取企业招聘列表
    public void findrecruitList() {
        // Loads up to 20 of the signed-in user's postings from page 1. The reply goes to
        // RecruitlistInter, which picks either the create-posting dialog or the posting picker.
        recruitlistPre.getRecruitList(SharedPreferencesControl.getInstance().getUserId2(),1,20);
    }


    //创建企业的弹出框
    private void setcreatecomDialog() {
        // Prompt shown when the user has no company. Confirming opens the company form with infoId
        // -1, addType 0 and inputType 1, and closes the prompt.
        final CommonNotitleDialog createcomDialog = new CommonNotitleDialog(this);
        createcomDialog.setvisibility(true);
        createcomDialog.setcontexttxt("您还没有创建企业，请先创建企业再进行相关操作！");
        createcomDialog.setBtnok("去创建");
        createcomDialog.setBtncancel("取消");
        createcomDialog.setokListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MyCVDetailActivity.this, PublishCompanyInfoActivitiy.class);
                intent.putExtra("infoId", -1);
                intent.putExtra("addType", 0);
                intent.putExtra("inputType", 1);
                startActivity(intent);
                createcomDialog.dismiss();
            }
        });
        createcomDialog.setcancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                createcomDialog.dismiss();
            }
        });
        createcomDialog.show();
    }


    private void nocontentdialog() {
        // Shown when the detail reply is null, has no data, or has an empty refresh time. Its only
        // button closes the dialog and finishes the activity.
        final CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog( this);
        maindialog.setmaintxt("您将要查看的内容已被主人删除！");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                maindialog.dismiss();
                MyCVDetailActivity.this.finish();
            }
        });
        maindialog.show();
        // The width is set only after show(), when the dialog window exists: 290 dp converted to
        // pixels for this screen.
        WindowManager.LayoutParams attributes = maindialog.getWindow().getAttributes();
        attributes.width = Common.dip2px(MyCVDetailActivity.this, 290.0F);
        maindialog.getWindow().setAttributes(attributes);

        // Outside touches are disabled and the back key is intercepted, so the button is the only
        // way out of this dialog.
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }

    //拦截对话框的返回键
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else
                return false;
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
                 setResult(1);
             }
        MyCVDetailActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The gated buttons share two checks in the same order. A company must exist
        // (ispublishstate not 0), and the contact fields must be loaded (emails and phones both
        // non-null). Only then does the button's own action run.
        switch (view.getId()) {
            case R.id.hometitle_fanhui://返回
                if(userId != SharedPreferencesControl.getInstance().getUserId2()){
                                setResult(1);
                            }
                MyCVDetailActivity.this.finish();
                break;

            case R.id.interview_btn:
                        //面试邀请
                        if(ispublishstate == 0 ){
                            setcreatecomDialog();
                        }else{
                            // Only null fails this check, so a reply that carries empty contact
                            // strings lets the user through.
                            if(emails == null || phones == null){
                                clickDialog();
                            }else{
                                findrecruitList();
                            }
                    }
                break;

            case R.id.out_btn:
                // The export button runs the same two checks as the other actions.
                if(ispublishstate == 0 ){
                            setcreatecomDialog();
                        }else{
                            if(emails == null || phones == null){
                                clickDialog();
                            }
                    }
                break;

            case R.id.phone_btn:
                if(ispublishstate == 0 ){
                            setcreatecomDialog();
                        }else{
                            if(emails == null || phones == null){
                                clickDialog();
                            }else{
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                    }
                break;

            case R.id.tag_btn:
                if(ispublishstate == 0 ){
                            setcreatecomDialog();
                        }else{
                            if(emails == null || phones == null){
                                clickDialog();
                            }else{
                                // Toggles the label row between GONE and VISIBLE. If the row is
                                // INVISIBLE, neither branch matches and nothing changes.
                                if(tag_linear.getVisibility() == View.GONE){
                                    tag_linear.setVisibility(View.VISIBLE);
                                }else if(tag_linear.getVisibility() == View.VISIBLE){
                                    tag_linear.setVisibility(View.GONE);
                                }

                            }
                    }
                break;

            case R.id.tagstate_1://标签2已录用
                interviewupdateLabel(2);
                break;

            case R.id.tagstate_2://标签3不合格

               interviewupdateLabel(3);
                break;
        }
    }


    private void clickDialog() {
        // Tells the user the resume must be downloaded first. Confirming queries the remaining
        // download quota, and the chain continues in Downloadnuminter.
        final CommonNotitleDialog clicktipDialog = new CommonNotitleDialog(this);
        clicktipDialog.setvisibility(true);
        clicktipDialog.setcontexttxt("您必须下载该简历后，才能进行此操作!");
        clicktipDialog.setBtnok("立即下载");
        clicktipDialog.setBtncancel("取消");
        clicktipDialog.setokListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                downumRecord();
                clicktipDialog.dismiss();
            }
        });
        clicktipDialog.setcancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                clicktipDialog.dismiss();
            }
        });
        clicktipDialog.show();
    }


    /**
     * Shows the remaining quota and lets the user confirm the download. The button slots are
     * swapped compared with the other dialogs: the OK slot, labelled as cancel, only dismisses.
     * The cancel slot, labelled as download, calls newdowRecord. numlimit is only displayed, and
     * the download button is offered whatever its value.
     */
    private void downDialog(int numlimit) {
        final CommonNotitleDialog downtipDialog = new CommonNotitleDialog(this);
        downtipDialog.setvisibility(true);
        downtipDialog.setcontexttxt("您剩余下载简历数为:"+numlimit);
        downtipDialog.setBtnok("取消");
        downtipDialog.setBtncancel("立即下载");
        downtipDialog.setokListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                downtipDialog.dismiss();
            }
        });
        downtipDialog.setcancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                newdowRecord(companyId);
                downtipDialog.dismiss();
            }
        });
        downtipDialog.show();
    }


    @Override
    public void resumedetail(ResumedetailResponse bean) {
        if(bean != null){
            if(bean.getRealName() == 0){
                realname_type.setText("未实名");
            }else if(bean.getRealName() == 1){
                realname_type.setText("已实名");
            }
            // Employment status 0 to 3 sets the tag button text, so the button reflects the latest
            // label after updateInterviewlabelInter reloads the detail.
            if(bean.getEmploymentStatus() == 0){
                tag_btn.setText("标签");
            }else if(bean.getEmploymentStatus() == 1){
                tag_btn.setText("已通知面试");
            }else if(bean.getEmploymentStatus() == 2){
                tag_btn.setText("已录用");
            }else if(bean.getEmploymentStatus() == 3){
                tag_btn.setText("不合格");
            }

            if(bean.getData() != null){
                resumedetail = bean.getData();
                // The refresh time works as the "resume exists" marker; every field below is read
                // only when it is present.
                if(resumedetail.getRefreshTime() != null && resumedetail.getRefreshTime().length() != 0){

                    // These two ids are set here and nowhere else, and the interview, label and
                    // download requests all read them later.
                    notifiedUserId = resumedetail.getUserId();
                    resumeId = resumedetail.getId();
                    // Logs a browse record for this resume with the category value 7 as given. The
                    // callback is an empty lambda, so the result is ignored.
                    new NoticePresenter((NoticeContract.Addlooks) () -> { }).LookNotice(resumeId, resumedetail.getPositionName(), 7);//浏览记录
                    // The head image path is relative and is appended to the image host with a
                    // slash, then circle-cropped. The application context is used, so the load is
                    // not tied to this activity's lifecycle.
                    Glide.with(this.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+resumedetail.getHeadImgUrl()).apply(new RequestOptions()
                            .circleCrop()).into(cvuser_head);

                    cvuser_name.setText(resumedetail.getName());
                    // The field is assigned even when null, and that null is what the
                    // action-button gate tests. Null or empty hides the text view.
                    phones = resumedetail.getContactsPhone();
                    if(phones != null && phones.length() != 0){
                        cvuser_phone.setVisibility(View.VISIBLE);
                        cvuser_phone.setText(phones);
                    }else{
                        cvuser_phone.setVisibility(View.GONE);
                    }
                    emails = resumedetail.getEmail();
                    if(emails != null && emails.length() != 0){
                        cvuser_email.setVisibility(View.VISIBLE);
                        cvuser_email.setText(emails);
                    }else{
                        cvuser_email.setVisibility(View.GONE);
                    }
                    // The refresh time is parsed as date plus time and rewritten as date only. If
                    // parsing fails, the stack trace is printed and the label keeps its previous
                    // text.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

                    try {
                        String refreshTime =  sdf2.format(sdf1.parse(resumedetail.getRefreshTime()));
                        cvupdate_time.setText("更新时间："+refreshTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Sex 1 and 2 pick the two icons; any other value leaves the layout's image.
                    if (resumedetail.getSex() == 1) {
                        cvuser_sex.setImageResource(R.mipmap.pub_hd_image_207);
                    } else if (resumedetail.getSex() == 2) {
                        cvuser_sex.setImageResource(R.mipmap.pub_hd_image_206);
                    }

                    // Only null selects the unverified label, so an empty phone or email takes the
                    // verified branch even though its text view was hidden above.
                    if(resumedetail.getContactsPhone() == null){
                        cvuser_type.setText("未认证");
                    }else {
                        cvuser_type.setText("已认证");
                    }
                    if(resumedetail.getEmail() == null){
                        cvuser_type2.setText("未认证");
                    }else {
                        cvuser_type2.setText("已认证");
                    }

                    // Both codes index the lookup arrays directly, so they must fall inside them.
                    // Work experience is shifted by one; for example, a value of 2 reads index 3
                    // and -1 reads index 0.
                    cvuser_education.setText(NoticeUtils.education[resumedetail.getHighestEducation()]);
                    cvuser_workexper.setText(NoticeUtils.workexperience[resumedetail.getWorkExperience()+1]);

                    try {
                        // Any exception from the age calculation is printed and leaves the age
                        // text unchanged.
                        int age = new NoticeUtils().getAge(resumedetail.getBirthDay());
                        cvuser_age.setText(age + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The hoped-for position comes from the two-level table indexed by jobType1
                    // and jobType2. jobType 0 adds the full-time suffix and 1 the part-time one;
                    // other values leave the text unchanged.
                    if (resumedetail.getJobType() == 0) {
                        user_hopepost.setText(NoticeUtils.postion[resumedetail.getJobType1()][resumedetail.getJobType2()] + " | " + "全职");
                    } else if(resumedetail.getJobType() == 1){
                        user_hopepost.setText(NoticeUtils.postion[resumedetail.getJobType1()][resumedetail.getJobType2()] + " | " + "兼职");
                    }

                            // The formatted area is written to the static ChatglobalDef.area
                            // before being shown, so anything else that reads that static field
                            // sees this resume's area.
                            ChatglobalDef.area = Common.formatNumToAddress2( resumedetail.getJobProvince(),  resumedetail.getJobCity(),  resumedetail.getJobDistrict());
                    user_hopearea.setText(ChatglobalDef.area);

                    int start = resumedetail.getStartSalary();
                    int end = resumedetail.getEndSalary();

                    // Salary bounds are special-cased. 0 and 0 shows the confidential text, 0 and
                    // 1000 shows "1000 and below", and 100000 and 0 shows "100000 and above".
                    // Anything else shows a range; for example, 3000 and 5000 gives
                    // "3000-5000元/月", and 0 and 2000 gives "0-2000元/月".
                    if(start == 0 && end == 0){
                        user_hopemony.setText("保密");
                    }else if(start == 0 && end == 1000){
                        user_hopemony.setText(end + "元/月以下");
                    } else if(start == 100000 && end == 0){
                        user_hopemony.setText(start + "元/月以上");
                    }else {
                        user_hopemony.setText(start + "-" + end + "元/月");
                    }

                         // The work images arrive as one comma-separated string. For example,
                         // "a,b,c" yields three entries, and String.split drops trailing empty
                         // pieces, so "a,b," yields two.
                         if (resumedetail.getOpusImgUrl()!= null && !resumedetail.getOpusImgUrl().isEmpty()) {
                                card_photo_ll.setVisibility(View.VISIBLE);
                                opus_gridview.setVisibility(View.VISIBLE);
                                noopus_tip.setVisibility(View.GONE);

                                // The list is emptied first because a reload after a download or a
                                // label update would otherwise append the same images again.
                                if (imglist.size() > 0) {
                                    imglist.clear();
                                }
                                if (resumedetail.getOpusImgUrl() .contains(",")) {
                                    for (String url : resumedetail.getOpusImgUrl() .split(",")) {
                                        imglist.add(url);
                                    }
                                } else {
                                    imglist.add(resumedetail.getOpusImgUrl() );
                                }

                                imgadapter = new MyCVImageAdapter( MyCVDetailActivity.this, imglist);
                                opus_gridview.setAdapter(imgadapter);

                                // The viewer receives the same list object and the tapped
                                // position.
                                opus_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                        new ImgScanHelper(MyCVDetailActivity.this, imglist, position).show();
                                    }
                                });
                            } else {
                                card_photo_ll.setVisibility(View.GONE);
                                opus_gridview.setVisibility(View.GONE);
                            }


                            // Highlights are split the same way as the images, and the card is
                            // hidden when the string is null or empty.
                            if (resumedetail.getHighlights() != null && !resumedetail.getHighlights().isEmpty()) {
                                card_lights_ll.setVisibility(View.VISIBLE);
                                detail_Mylightgrid.setVisibility(View.VISIBLE);
                                nomylight_tip.setVisibility(View.GONE);

                                if (lightlist.size() > 0) {
                                    lightlist.clear();
                                }
                                if (resumedetail.getHighlights() .contains(",")) {
                                    for (String light : resumedetail.getHighlights() .split(",")) {
                                        lightlist.add(light);
                                    }
                                } else {
                                    lightlist.add(resumedetail.getHighlights());
                                }
                                myadapter = new MyLightAdapter(lightlist);
                                detail_Mylightgrid.setAdapter(myadapter);
                            } else {
                                card_lights_ll.setVisibility(View.GONE);
                                detail_Mylightgrid.setVisibility(View.GONE);
                            }

                }else{
                    // An empty refresh time is treated like missing data, so the dialog closes the
                    // screen.
                    nocontentdialog();
                }
            }else{
                nocontentdialog();
            }
        }else{
            nocontentdialog();
        }
    }

    @Override
    public void WorkExperience(List<WorkExperienceResponse.WorkExperienceInfo> list) {
        if(list != null && list.size() > 0){
            card_workexper_ll.setVisibility(View.VISIBLE);
            experience_list.setVisibility(View.VISIBLE);
            noexperience_tip.setVisibility(View.GONE);
            workinfolist = list;
            experadapter = new CVDetailexperienceAdapter(workinfolist);
            experience_list.setAdapter(experadapter);

        }else{
            card_workexper_ll.setVisibility(View.GONE);
            experience_list.setVisibility(View.GONE);
            noexperience_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Education(List<EducationListResponse.EducationList> list) {
        if(list != null && list.size() > 0){
            card_education_ll.setVisibility(View.VISIBLE);
            education_list.setVisibility(View.VISIBLE);
            noeducation_tip.setVisibility(View.GONE);
            educationlist = list;
            eduadapter = new CVDetaileducationAdapter(educationlist);
            education_list.setAdapter(eduadapter);
        }else{
            card_education_ll.setVisibility(View.GONE);
            education_list.setVisibility(View.GONE);
            noeducation_tip.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void countResumeinter(ResumeCountBean bean) {
        countnum1 = bean.getCont0();
        countnum2 = bean.getCont1();
        countnum3= bean.getCont2();
        find_num.setText(""+bean.getCont0());
        download_num.setText(""+bean.getCont1());
        browse_num.setText(""+bean.getCont2());
    }

    @Override
    public void addDownLoadInter(UseredBackBean bean) {
        ToastUtil.showToast("下载完成");
        dowfindBabyCount();
        findResumeDetails();
        findworkEducation();
        findExperience();
    }


    @Override
    public void Downloadnuminter(DownNumResponse bean) {
        downDialog(bean.getNumLimit());
    }

    @Override
    public void isEnterpriseIner(IsPublishEnterprise bean) {
        companyId = bean.getCompanyId();
        ispublishstate = bean.getState();
        if(ispublishstate == 1){
            companyId = bean.getCompanyId();
        }
    }

    @Override
    public void RecruitlistInter(List<RecruitResponse.RecruitInfo> data) {
        recruitlist = data;
        if(recruitlist.size() == 0){
            setcreateDialog();
        }else{
            showTipDialog(recruitlist);
        }
    }


    @Override
    public void updateInterviewlabelInter() {
        ToastUtil.showToast("标记成功");
        tag_linear.setVisibility(View.GONE);
        dowfindBabyCount();
        findResumeDetails();
        findworkEducation();
        findExperience();
    }


    //创建招聘的弹出框
    private void setcreateDialog() {
        // Shown when the company has no postings. Confirming opens the posting list screen so one
        // can be created.
        final CommonNotitleDialog createDialog = new CommonNotitleDialog(this);
        createDialog.setvisibility(true);
        createDialog.setcontexttxt("您尚未创建企业招聘信息，无法发送面试邀请，立即去创建");
        createDialog.setBtnok("立即创建");
        createDialog.setBtncancel("取消");
        createDialog.setokListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MyCVDetailActivity.this, EmployInfoListActivity.class);
                startActivity(intent);
                createDialog.dismiss();
            }
        });
        createDialog.setcancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                createDialog.dismiss();
            }
        });
        createDialog.show();
    }


    /**
     * Builds a new picker dialog on every call and stores it in applyDialog. recordlist must be
     * non-empty, which RecruitlistInter ensures. The first posting is preselected and copied into
     * the fields, so pressing OK without tapping a row sends the first posting.
     */
    private void showTipDialog(final List<RecruitResponse.RecruitInfo> recordlist) {
        applyDialog = new Dialog(this, R.style.Dialog);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.apply_listdialog, null);
        applyDialog.setContentView(view);
        TextView btn_ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        TextView btn_cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        btn_cancel.setText("取消");
        TextView content = (TextView)view. findViewById(R.id.autoupdate_text);
        MyListview listview = (MyListview) view.findViewById(R.id.list_dialog);
        btn_ok.setText("确定");
        content.setText("请选择招聘职位");

        final RecruitdailogAdapter adapters = new RecruitdailogAdapter(this, recordlist);
        adapters.selectPosition(0);
        recruitId = recordlist.get(0).getId();
        corporateName = recordlist.get(0).getCorporateName();
        positionName = recordlist.get(0).getPositionName();
        address = recordlist.get(0).getAddress();
        contactPeople = recordlist.get(0).getContactPeople();
        contactsPhone = recordlist.get(0).getContactsPhone();
        listview.setAdapter(adapters);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, final int item, long id) {

                // Tapping a row copies that posting into the fields that the OK button forwards,
                // and moves the check mark to it.
                recruitId = recordlist.get(item).getId();
                corporateName = recordlist.get(item).getCorporateName();
                positionName = recordlist.get(item).getPositionName();
                address = recordlist.get(item).getAddress();
                contactPeople = recordlist.get(item).getContactPeople();
                contactsPhone = recordlist.get(item).getContactsPhone();
                adapters.selectPosition(item);
                adapters.notifyDataSetChanged();
            }
        });

        content.setGravity(Gravity.CENTER);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

              // Passes the resume owner, company, resume and chosen posting details to the
              // interview notice screen. The dialog is dismissed after the new screen is started.
              Intent intent = new Intent(MyCVDetailActivity.this, PublishInterviewNoticeActivity.class);
                intent.putExtra("notifiedUserId", notifiedUserId);
                intent.putExtra("companyId", companyId);
                intent.putExtra("resumeId", resumeId);
                intent.putExtra("recruitId",recruitId);
                intent.putExtra("corporateName",corporateName);
                intent.putExtra("positionName",positionName);
                intent.putExtra("address",address);
                intent.putExtra("contactPeople",contactPeople);
                intent.putExtra("contactsPhone",contactsPhone);
                startActivity(intent);
                applyDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                applyDialog.dismiss();
            }
        });
        applyDialog.show();
    }


    /**
     * Single-choice list of posting names. selectpos -1 means nothing is checked, and
     * selectPosition refreshes the rows when the choice changes.
     */
    class  RecruitdailogAdapter extends BaseAdapter {
        private Context context;
        private List<RecruitResponse.RecruitInfo> recordlist;
        private int selectpos = -1;

        public RecruitdailogAdapter(Context context, List<RecruitResponse.RecruitInfo> recordlist) {
            this.context = context;
            this.recordlist = recordlist;
        }

        private void selectPosition(int pos) {
            selectpos = pos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return recordlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.applydialog_item,null);
                holder = new ViewHolder();
                holder.apply_rela = (RelativeLayout) view.findViewById(R.id.apply_rela);
                holder.public_hint1 = (TextView) view.findViewById(R.id.public_hint1);
                holder.public_select1 = (CheckBox) view.findViewById(R.id.public_select1);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            holder.public_hint1.setText(recordlist.get(i).getPositionName());
            // Rows are recycled, so every row has its check state set explicitly; otherwise a
            // reused view would keep an old check mark.
            if(selectpos == i){
                holder.public_select1.setChecked(true);
            }else{
                holder.public_select1.setChecked(false);
            }
            return view;
        }
        private class ViewHolder {
            RelativeLayout apply_rela;
            TextView public_hint1;
            CheckBox public_select1;
        }
    }


    /**
     * Reuses the work-experience row layout for education. The school name, resolved through
     * SchoolInfoUtil from proTypeId and schoolName, goes in the company slot, the major in the
     * description and the graduation time in the date slot.
     */
    class CVDetaileducationAdapter extends BaseAdapter {
        private List<EducationListResponse.EducationList> educationlist;
        private int posTag;

        public CVDetaileducationAdapter(List<EducationListResponse.EducationList> educationlist) {
            this.educationlist = educationlist;
        }

        @Override
        public int getCount() {
            System.out.println("-----educationlist)----"+educationlist.size());
            return educationlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void selectpositions(int selectpos) {
            this.posTag = selectpos;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(MyCVDetailActivity.this).inflate(R.layout.cvdetail_experience_item, null);
                holder = new ViewHolder();
                holder.item_datetime = (TextView) view.findViewById(R.id.item_datetime);
                holder.item_workpost = (TextView) view.findViewById(R.id.item_workpost);
                holder.item_company = (TextView) view.findViewById(R.id.item_company);
                holder.item_workmony = (TextView) view.findViewById(R.id.item_workmony);
                holder.item_workdescrib = (TextView) view.findViewById(R.id.item_workdescrib);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The post and salary rows are hidden on every bind, so recycled rows always show the
            // education arrangement.
            holder.item_workpost.setVisibility(View.GONE);
            holder.item_workmony.setVisibility(View.GONE);
            holder.item_company.setText(new SchoolInfoUtil(MyCVDetailActivity.this).getSchoolname(educationlist.get(i).getProTypeId(),educationlist.get(i).getSchoolName()));//对应ID的学校名
            holder.item_workdescrib.setText(educationlist.get(i).getMajorName());
            holder.item_datetime.setText(educationlist.get(i).getGraduationTime());
            return view;
        }
        private class ViewHolder {
            TextView item_datetime, item_workpost, item_company, item_workmony, item_workdescrib;
        }
    }


    /**
     * Shows each job as position, company, description and a "start - end" date range. Both dates
     * are formatted by DateTimeUtils.setTimeGeshi, and the salary row is always hidden.
     */
    class CVDetailexperienceAdapter extends BaseAdapter {
        private List<WorkExperienceResponse.WorkExperienceInfo> experiencelist;
        private int posTag;

        public CVDetailexperienceAdapter(List<WorkExperienceResponse.WorkExperienceInfo> experiencelist) {
            this.experiencelist = experiencelist;
        }

        @Override
        public int getCount() {
            return experiencelist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void selectpositions(int selectpos) {
            this.posTag = selectpos;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(MyCVDetailActivity.this).inflate(R.layout.cvdetail_experience_item, null);
                holder = new ViewHolder();
                holder.item_datetime = (TextView) view.findViewById(R.id.item_datetime);
                holder.item_workpost = (TextView) view.findViewById(R.id.item_workpost);
                holder.item_company = (TextView) view.findViewById(R.id.item_company);
                holder.item_workmony = (TextView) view.findViewById(R.id.item_workmony);
                holder.item_workdescrib = (TextView) view.findViewById(R.id.item_workdescrib);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.item_workpost.setText(experiencelist.get(i).getPositionName());
            holder.item_company.setText(experiencelist.get(i).getCompanyName());
            holder.item_workmony.setVisibility(View.GONE);
            holder.item_workdescrib.setText(experiencelist.get(i).getContent());
            holder.item_datetime.setText(DateTimeUtils.setTimeGeshi(experiencelist.get(i).getStartTime()) + " - " +
                    DateTimeUtils.setTimeGeshi(experiencelist.get(i).getEndTime()));
            return view;
        }
        private class ViewHolder {
            TextView item_datetime, item_workpost, item_company, item_workmony, item_workdescrib;
        }
    }


    /**
     * One text cell per highlight string, in list order.
     */
    class MyLightAdapter extends BaseAdapter {
        private List<String> lightlist;
        private int posTag;

        public MyLightAdapter(List<String> lightlist) {
            this.lightlist = lightlist;
        }

        @Override
        public int getCount() {
            return lightlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void selectpositions(int selectpos) {
            this.posTag = selectpos;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(MyCVDetailActivity.this).inflate(R.layout.user_light_item, null);
                holder = new ViewHolder();
                holder.chooce_checkbox = (TextView) view.findViewById(R.id.chooce_checkbox);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.chooce_checkbox.setText(lightlist.get(i));
            return view;
        }

        public class ViewHolder {
            TextView chooce_checkbox;
        }
    }


    /**
     * Grid of work images. Each entry is a relative path appended to the image host, and the
     * selection marker from the shared item layout is hidden when the row is inflated.
     */
    class MyCVImageAdapter extends BaseAdapter {
        private Context context;
        private List<String> imglist;

        public MyCVImageAdapter(Context context, List<String> imglist) {
            this.context = context;
            this.imglist = imglist;
        }

        @Override
        public int getCount() {
            return imglist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.homering_publish_addimg_item, null);
                holder = new ViewHolder();
                holder.contentIv = (ImageView) view.findViewById(R.id.id_item_image);
                holder.checkIv = (TextView) view.findViewById(R.id.id_item_select);
                holder.checkIv.setVisibility(View.GONE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A white background is set before the load starts, so the cell is white while the
            // image is loading.
            holder.contentIv.setBackgroundColor(Color.parseColor("#ffffffff"));
            // Transforms run in order: the image is center-cropped to the cell first, then its
            // corners are rounded with a radius of 20 pixels.
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + imglist.get(i)).apply(new RequestOptions().transforms(new CenterCrop(),
                    new RoundedCorners(20))).into(holder.contentIv);
            return view;
        }

        class ViewHolder {
            View rootView;
            ImageView contentIv;
            TextView checkIv;
        }
    }
}
