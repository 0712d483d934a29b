/*
 * Screen for adding a new education entry to a resume or editing an existing one. The launching
 * intent supplies the resume id and addType; with addType 1 it also supplies the entry id, and the
 * stored entry is fetched and filled into the form by educationdetail. The school comes back from
 * a search screen as a province number and a school number, the graduation date comes from a date
 * dialog, and the major comes from a text field. On save the form is copied into an AddEducation
 * object, turned into JSON and sent through the add or update presenter. That presenter's success
 * callback closes the screen with result code 1.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AddEducation;
import com.eltetia.cloud.http.bean.EducationDetailResponse;
import com.eltetia.cloud.ui.activity.homeaction.FindSchoolActivity;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.SchoolInfoUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AddEducationActivity
 * @Description: 添加或编辑教育经历
 */
public class AddEducationActivity extends BaseActivity implements View.OnClickListener, ResumeContract.addeducationView,
        ResumeContract.updateeducationView, ResumeContract.educationdetailView {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private EditText edie_majorname;
    private TextView edie_schoolname;
    private TextView graduatetime_txt;
    private TextView btn_conserve;
    private TextView btn_cancel;

    /**
     * Resume the entry belongs to, sent as resumeId in both add and update requests; it stays 0
     * when the intent lacks the extra.
     */
    private long infoId;
    /**
     * Id of the entry being edited. It is read only when addType is 1 and is sent as id in the
     * update request.
     */
    private long educationId;
    private AddEducation addedu;
    /**
     * 0 means add; any other value makes save call updateEducation. The intent default is 0.
     */
    private int addType;
    /**
     * -1 marks that no school is chosen yet. Save stops with a toast until onActivityResult or
     * educationdetail sets a real school number.
     */
    private int schoolnum = -1;
    /**
     * Province number paired with schoolnum. Together they identify the school for SchoolInfoUtil,
     * and this value is sent as proTypeId.
     */
    private int schoolpro;

    private ResumePresenter educadetailPre;
    private ResumePresenter addeducationPre;
    private ResumePresenter updateeducationPre;
    //简历的教育经历Bean
    private EducationDetailResponse educaioninfo = new EducationDetailResponse();
    private String schoolname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addeducation);
        // Each cast picks the presenter constructor for one view interface, so each presenter
        // reports to a different callback below.
        updateeducationPre = new ResumePresenter((ResumeContract.updateeducationView) this);
        addeducationPre = new ResumePresenter((ResumeContract.addeducationView) this);
        educadetailPre = new ResumePresenter((ResumeContract.educationdetailView) this);
        infoId = getIntent().getLongExtra("infoId", infoId);
        addType = getIntent().getIntExtra("addType", addType);
        addedu = new AddEducation();
        // In edit mode the stored entry is requested, so the form opens with its saved values once
        // educationdetail runs.
        if (addType == 1) {
            educationId = getIntent().getLongExtra("educationId", educationId);
            DetailsExperience();
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("教育经历");
        edie_schoolname = (TextView) findViewById(R.id.edie_schoolname);
        edie_schoolname.setOnClickListener(this);
        edie_majorname = (EditText) findViewById(R.id.edie_majorname);
        graduatetime_txt = (TextView) findViewById(R.id.graduatetime_txt);
        graduatetime_txt.setOnClickListener(this);
        btn_conserve = (TextView) findViewById(R.id.btn_conserve);
        btn_conserve.setOnClickListener(this);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * Builds the add request from the current user id, the resume id and the form values. A
     * JSONException is only printed, and the object is sent with whatever fields were put before
     * it.
     */
    public void addEducation(AddEducation addeducation) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("resumeId", infoId);
            object.put("schoolName", addeducation.getSchoolName());
            object.put("proTypeId", addeducation.getProTypeId());
            object.put("majorName", addeducation.getMajorName());
            object.put("graduationTime", addeducation.getGraduationTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        addeducationPre.educationAdd(object);
    }

    /**
     * Same payload as addEducation plus id, which tells the server which entry to overwrite.
     */
    public void updateEducation(AddEducation addeducation) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", educationId);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("resumeId", infoId);
            object.put("schoolName", addeducation.getSchoolName());
            object.put("proTypeId", addeducation.getProTypeId());
            object.put("majorName", addeducation.getMajorName());
            object.put("graduationTime", addeducation.getGraduationTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateeducationPre.educationUpdate(object);

    }

    public void DetailsExperience() {
        educadetailPre.EducationDetail(educationId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.edie_schoolname:  //跳到学校搜索
                Intent tostartfind = new Intent(this, FindSchoolActivity.class);
                // Request code 1000 is matched in onActivityResult together with result code 2.
                startActivityForResult(tostartfind, 1000);
                break;
            case R.id.graduatetime_txt:  //选择毕业日期
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        // The label text becomes the graduation date that save sends, with year,
                        // month and day joined by dashes.
                        graduatetime_txt.setText(String.valueOf(year + "-" + DateFormatUtils.formatStr(moth)
                                + "-" + DateFormatUtils.formatStr(day)));
                    }
                });
                break;
            case R.id.btn_conserve:
                if (schoolnum == -1) {
                    ToastUtil.showToast("请选择学校");
                    break;
                }
                // The number from the school search is what goes out under schoolName; the
                // displayed name is not sent.
                addedu.setProTypeId(schoolpro);
                addedu.setSchoolName(schoolnum);

                // The check counts trimmed text, so a name of only spaces is rejected here.
                if (edie_majorname.getText().toString().trim().length() < 1) {
                    ToastUtil.showToast("专业名称不能为空");
                    break;
                }
                addedu.setMajorName(edie_majorname.getText().toString().trim());
                // The graduation date is not checked, so whatever the label holds is sent, even if
                // no date was picked.
                addedu.setGraduationTime(graduatetime_txt.getText().toString().trim());

                if (addType == 0) {
                    addEducation(addedu);
                } else {
                    updateEducation(addedu);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 2) {
            schoolname = data.getStringExtra("schoolname");
            edie_schoolname.setText(schoolname);
            // Both extras must be decimal integer strings, because Integer.parseInt throws on
            // anything else. A search that returns another result code leaves the previous school
            // untouched.
            schoolpro = Integer.parseInt(data.getStringExtra("findprovice"));
            schoolnum = Integer.parseInt(data.getStringExtra("findschool"));
            System.out.println("------schoolpro-----" + schoolnum);

        }
    }

    @Override
    public void addeducationInter() {
        ToastUtil.showToast("添加成功");
        // Result code 1 tells the launching screen that an entry was saved.
        setResult(1);
        finish();
    }

    @Override
    public void upeducationInter() {
        ToastUtil.showToast("修改成功");
        setResult(1);
        finish();
    }

    @Override
    public void educationdetail(EducationDetailResponse bean) {
        educaioninfo = bean;
        edie_majorname.setText(bean.getMajorName());
        graduatetime_txt.setText(educaioninfo.getGraduationTime());
        addedu.setEducationId(educaioninfo.getId());

        // Copying the stored numbers back keeps the school when the user saves without searching
        // again. It also lifts the -1 block on save.
        schoolnum = educaioninfo.getSchoolName();
        schoolpro = educaioninfo.getProTypeId();
        SchoolInfoUtil info = new SchoolInfoUtil(this);
        // The entry stores only the province and school numbers, so the shown name is looked up
        // from them.
        edie_schoolname.setText(info.getSchoolname(schoolpro, schoolnum));
    }
}
