/*
 * Shows how complete one resume is, for the resume id passed as "infoId", and opens an editor for
 * each section. onCreate asks ResumePresenter for the details, and the presenter calls back into
 * resumedetail. That callback fills the progress bar, the title line and the status label of each
 * section. Every editor is started for a result, and any return to this screen fetches again, so
 * the labels follow whatever was changed. The latest fetched Resumedetail is kept in a field and
 * passed to the editors as a Serializable extra.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.ResumedetailResponse;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.NoticeUtils;

public class CVManageActivity extends BaseActivity implements View.OnClickListener, ResumeContract.resumeView{
    private TextView hometitle_fanhui, hometitle_name;
    /**
     * Resume id, read once in onCreate. It is sent with the detail request and with every editor
     * intent.
     */
    private long infoId;
    private RelativeLayout manage_rela1, manage_rela2, manage_rela3, manage_rela4, manage_rela5, manage_rela6;
    private ProgressBar progress_horizontal;
    private TextView progress_hint;
    private TextView cv_altername;
    /**
     * Request code for the section editors and the preview-less rows. onActivityResult refetches
     * when it sees this code.
     */
    private static int CVINFO_GET = 1000;
    /**
     * Starts as an empty instance, so an editor opened before the first callback still gets a
     * non-null extra. It is replaced only when a response carries data.
     */
    private ResumedetailResponse.Resumedetail resumedetail = new ResumedetailResponse.Resumedetail();
    private TextView tip_text;

    private TextView btn_preview;
    private TextView btn_noticemiss_publish, finish_info3, finish_info4,finish_info5,finish_info6;
    private ResumePresenter detailresumePre;
    private TextView cv_postname;
    /**
     * Position name from the last response, handed to InputPostNameActivity as its starting text.
     */
    private String PositionName;
    /**
     * Request code for the position-name editor, kept apart from CVINFO_GET.
     */
    private static int POSTNAME_INPUT = 2000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cvmanage);
        detailresumePre = new ResumePresenter(this);

        // If the extra is absent, the field's own default of 0 is used.
        infoId = this.getIntent().getLongExtra("infoId", infoId);
        System.out.println("--------管理infoId-----"+infoId);
        //返回的标题
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        findResumeDetails();
        //名称
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("完善简历");
        progress_horizontal = (ProgressBar) findViewById(R.id.progress_horizontal);
        //比例显示
        progress_hint = (TextView) findViewById(R.id.progress_hint);
        //自定义职位名称
        cv_altername = (TextView) findViewById(R.id.cv_altername);
        cv_altername.setOnClickListener(this);
        manage_rela1 = (RelativeLayout) findViewById(R.id.manage_rela1);
        manage_rela1.setOnClickListener(this);
        manage_rela2 = (RelativeLayout) findViewById(R.id.manage_rela2);
        manage_rela2.setOnClickListener(this);
        manage_rela3 = (RelativeLayout) findViewById(R.id.manage_rela3);
        manage_rela3.setOnClickListener(this);
        manage_rela4 = (RelativeLayout) findViewById(R.id.manage_rela4);
        manage_rela4.setOnClickListener(this);
        manage_rela5 = (RelativeLayout) findViewById(R.id.manage_rela5);
        manage_rela5.setOnClickListener(this);
        manage_rela6 = (RelativeLayout) findViewById(R.id.manage_rela6);
        manage_rela6.setOnClickListener(this);
        //预览
        btn_preview = (TextView) findViewById(R.id.btn_preview);
        btn_preview.setOnClickListener(this);
        //标题名
        cv_postname = (TextView) findViewById(R.id.cv_postname);
        //提示字
        tip_text = (TextView) findViewById(R.id.tip_text);
        //返回
        btn_noticemiss_publish = (TextView)findViewById(R.id.btn_noticemiss_publish);
        btn_noticemiss_publish.setOnClickListener(this);
        finish_info3 = (TextView)findViewById(R.id.finish_info3);
        finish_info4 = (TextView)findViewById(R.id.finish_info4);
        finish_info5 = (TextView)findViewById(R.id.finish_info5);
        finish_info6 = (TextView)findViewById(R.id.finish_info6);
        // Colors characters 13 and 14 of the tip text (the end index is exclusive). The layout
        // text must be at least 15 characters long, or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder style = new SpannableStringBuilder(tip_text.getText().toString());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#fe5e02")), 13,15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip_text.setText(style);
    }

    public void findResumeDetails(){// 简历详情获取
        detailresumePre.ResumeDetail(infoId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_preview://预览
                // The preview gets the resume id, inputtype 1 and the stored user id. It is not
                // started for a result, so returning from it does not refetch.
                Intent intent = new Intent(this,MyCVDetailActivity.class);
                intent.putExtra("infoId",infoId);//获取简历列表的resumeid
                intent.putExtra("inputtype",1);
                //userId
                intent.putExtra("userId", SharedPreferencesControl.getInstance().getUserId2());
                startActivity(intent);
                break;
            case R.id.manage_rela1:
                Intent intent1 = new Intent(this, BaseInfoPerfectActivity.class);
                intent1.putExtra("infoId", infoId);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("resumedetail", resumedetail);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, CVINFO_GET);//界面退回时刷新此界面
                    break;
            case R.id.manage_rela2:
                Intent intent2 = new Intent(this, MyApplyJobIntentionActivity.class);
                intent2.putExtra("infoId", infoId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("resumedetail", resumedetail);
                intent2.putExtras(bundle);
                startActivityForResult(intent2, CVINFO_GET);
                break;
            case R.id.manage_rela3:
                // Rows 3 and 4 open the same list screen, told apart by puttype 3 or 4. They are
                // started for a result, so closing them triggers a refetch here.
                Intent intent3 = new Intent(this, WorkExperienceListActivity.class);
                intent3.putExtra("infoId", infoId);//resumeid
                intent3.putExtra("puttype",3);
                startActivityForResult(intent3, CVINFO_GET);
                break;
            case R.id.manage_rela4:
                Intent intent4 = new Intent(this, WorkExperienceListActivity.class);
                intent4.putExtra("infoId", infoId);
                intent4.putExtra("puttype",4);
                startActivityForResult(intent4, CVINFO_GET);
                break;
            case R.id.manage_rela5:
                Intent intent5 = new Intent(this, MyCV_ImageActivity.class);
                intent5.putExtra("infoId", infoId);
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("resumedetail", resumedetail);
                intent5.putExtras(bundle5);
                startActivityForResult(intent5, CVINFO_GET);
                break;
            case R.id.manage_rela6:
                Intent intent6 = new Intent(this, MyLightsEditActivity.class);
                intent6.putExtra("infoId", infoId);
                Bundle bundle6 = new Bundle();
                bundle6.putSerializable("resumedetail", resumedetail);
                intent6.putExtras(bundle6);
                startActivityForResult(intent6, CVINFO_GET);
                break;
            case R.id.cv_altername:
                Intent intent7 = new Intent(this, InputPostNameActivity.class);
                intent7.putExtra("infoId", infoId);
                intent7.putExtra("name", PositionName);
                startActivityForResult(intent7, POSTNAME_INPUT);
                break;
            case R.id.btn_noticemiss_publish:
                finish();
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so even a back press from an editor triggers a new
        // fetch. The two request codes do the same thing.
        if (requestCode == CVINFO_GET){
            findResumeDetails();
        }
        if (requestCode == POSTNAME_INPUT){
            findResumeDetails();
        }
    }
    @Override
    public void resumedetail(ResumedetailResponse bean) {
        if (bean!=null){
            int experience = bean.getExperience();
            int workEducation = bean.getWorkEducation();
            if (experience==0){
                finish_info3.setText("待完善");
                finish_info3.setTextColor(Color.parseColor("#fe5e02"));
            }else if (experience==1){
                finish_info3.setText("完整");
                finish_info3.setTextColor(Color.parseColor("#969696"));
            }
            if (workEducation==0){
                finish_info4.setText("待完善");
                finish_info4.setTextColor(Color.parseColor("#fe5e02"));
            }else if (workEducation==1){
                finish_info4.setText("完整");
                finish_info4.setTextColor(Color.parseColor("#969696"));
            }
            // When getData() is null, the earlier resumedetail and PositionName stay in place for
            // the next editor launch.
            if(bean.getData()!=null){
                resumedetail = bean.getData();
                PositionName = resumedetail.getPositionName();
                // The same integrity number drives the bar and the text; a value of 60 gives a bar
                // set to 60 and the text "60%".
                progress_horizontal.setProgress(resumedetail.getIntegrity());
                progress_hint.setText(resumedetail.getIntegrity()+"%");
                // The workexperience table is indexed by the stored value plus one, so a stored -1
                // shows entry 0 and a stored 2 shows entry 3.
                cv_postname.setText(resumedetail.getPositionName()+"  "+ NoticeUtils.workexperience[resumedetail.getWorkExperience()+1]);
                String appMechanism = resumedetail.getOpusImgUrl();
                String personalized = resumedetail.getHighlights();
                // Only null marks sections 5 and 6 as unfinished. An empty string still shows 完整.
                if (appMechanism==null){
                    finish_info5.setText("待完善");
                    finish_info5.setTextColor(Color.parseColor("#fe5e02"));
                }else {
                    finish_info5.setText("完整");
                    finish_info5.setTextColor(Color.parseColor("#969696"));
                }
                if (personalized==null){
                    finish_info6.setText("待完善");
                    finish_info6.setTextColor(Color.parseColor("#fe5e02"));

                }else {
                    finish_info6.setText("完整");
                    finish_info6.setTextColor(Color.parseColor("#969696"));

                }
            }
        }
    }
}
