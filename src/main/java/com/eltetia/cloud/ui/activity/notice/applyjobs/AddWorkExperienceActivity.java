/*
 * Screen for adding a work-experience entry to a resume or editing an existing one. The intent
 * supplies the resume id and addType; with addType 1 it also supplies the entry id, and the stored
 * entry is requested and written into the fields by workExperdetail. Company, position and content
 * come from text fields, and the start and end dates come from two date dialogs. A live counter
 * shows how many of 140 characters remain. Save checks the two names and the date order, then
 * sends a JSON object through the add or update presenter, and either success callback closes the
 * screen with result code 1.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.WorkexperDetsilResponse;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AddWorkExperienceActivity
 * @Description: 添加或编辑工作经历
 */
public class AddWorkExperienceActivity extends BaseActivity implements View.OnClickListener,
        ResumeContract.addworkexperView, ResumeContract.updateworkexperView, ResumeContract.workExperdetailView {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private RelativeLayout rela_start;
    private RelativeLayout rela_end;
    private TextView starttime_txt;
    private TextView endtime_txt;
    private EditText edie_companyname;
    private EditText edie_postname;
    private EditText workcontent_text;
    private TextView tipnum;
    private TextView btn_conserve;
    private TextView btn_cancel;

    /**
     * Resume id sent as resumeId; it is 0 if the intent has no such extra.
     */
    private long infoId;
    /**
     * Entry id, read only in edit mode and sent as id by updateExperience.
     */
    private long experienceId;
    /**
     * 1 means edit; any other value makes save call addExperience.
     */
    private int addType;
    private ResumePresenter workdetailPre;
    private ResumePresenter addworkPre;
    private ResumePresenter updateworkPre;

    /**
     * These hold the last loaded or validated values, and save overwrites each of them before
     * sending.
     */
    String companyName;
    String positionName;
    String workcontent;
    /**
     * In edit mode these start with the loaded dates. Saving stops if the date labels later fail
     * to parse.
     */
    String startTime;
    String endTime;
    //工作经历Bean
    WorkexperDetsilResponse workexperdetail = new WorkexperDetsilResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addexperience);
        addworkPre = new ResumePresenter((ResumeContract.addworkexperView) this);
        updateworkPre = new ResumePresenter((ResumeContract.updateworkexperView) this);
        workdetailPre = new ResumePresenter((ResumeContract.workExperdetailView) this);

        // getLongExtra falls back to the field's current value, which is 0 here.
        infoId = getIntent().getLongExtra("infoId", infoId);
        addType = getIntent().getIntExtra("addType", addType);
        // Only addType 1 reads experienceId and asks for the stored entry.
        if (addType == 1) {
            experienceId = getIntent().getLongExtra("experienceId", experienceId);
            DetailsExperience();
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("工作经验");
        edie_companyname = (EditText) findViewById(R.id.edie_companyname);
        edie_postname = (EditText) findViewById(R.id.edie_postname);
        workcontent_text = (EditText) findViewById(R.id.workcontent_text);

        rela_start = (RelativeLayout) findViewById(R.id.rela_start);
        rela_end = (RelativeLayout) findViewById(R.id.rela_end);
        rela_start.setOnClickListener(this);
        rela_end.setOnClickListener(this);

        btn_conserve = (TextView) findViewById(R.id.btn_conserve);
        btn_conserve.setOnClickListener(this);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        starttime_txt = (TextView) findViewById(R.id.starttime_txt);
        starttime_txt.setOnClickListener(this);
        endtime_txt = (TextView) findViewById(R.id.endtime_txt);
        endtime_txt.setOnClickListener(this);

        tipnum = (TextView) findViewById(R.id.tipnum);
        workcontent_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses trimmed text, so leading and trailing spaces do not use up the
                // limit. With 150 characters the label shows -10.
                int number = 140 - workcontent_text.getText().toString().trim().length();
                tipnum.setText("" + number);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // The text is not cut at 140. A custom toast warns on each change past the limit,
                // and save still sends the full text.
                if (workcontent_text.getText().toString().trim().length() > 140) {
                    LayoutInflater inflater = LayoutInflater.from(AddWorkExperienceActivity.this);
                    final View view = inflater.inflate(R.layout.homepost_toast, null);
                    TextView toasts = ((TextView) view.findViewById(R.id.toasts));
                    toasts.setText("备注最多140个字");
                    Toast toast = new Toast(AddWorkExperienceActivity.this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 17, 17);
                    toast.setView(view);
                    toast.show();
                }
            }
        });
    }

    /**
     * Builds the add request from the user id, the resume id and the validated values. A
     * JSONException is only printed, and the request still goes out.
     */
    public void addExperience(String companyName, String positionName, String startTime, String endTime,
                              String content) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("resumeId", infoId);
            object.put("companyName", companyName);
            object.put("positionName", positionName);
            object.put("startTime", startTime);
            object.put("endTime", endTime);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addworkPre.WorkExperAdd(object);
    }

    /**
     * Same fields as addExperience plus id, which selects the entry to overwrite.
     */
    public void updateExperience(String companyName, String positionName, String startTime, String endTime,
                                 String content) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", experienceId);
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("resumeId", infoId);
            object.put("companyName", companyName);
            object.put("positionName", positionName);
            object.put("startTime", startTime);
            object.put("endTime", endTime);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateworkPre.WorkExperUpdate(object);
    }

    public void DetailsExperience() {
        workdetailPre.WorkExperDetail(experienceId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.starttime_txt: // the date beside its label opens the picker too
            case R.id.rela_start: //自定义的时间选择器
                new BirthDayCheckDialog(AddWorkExperienceActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        // Save parses this label with the pattern yyyy-MM-dd, so the dash-joined
                        // year, month and day are what that parse reads.
                        starttime_txt.setText(String.valueOf(year + "-" + DateFormatUtils.formatStr(moth)
                                + "-" + DateFormatUtils.formatStr(day)));
                    }
                });
                break;
            case R.id.endtime_txt: // the date beside its label opens the picker too
            case R.id.rela_end: //自定义的时间选择器
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        endtime_txt.setText(String.valueOf(year + "-" + DateFormatUtils.formatStr(moth)
                                + "-" + DateFormatUtils.formatStr(day)));
                    }
                });
                break;
            case R.id.btn_conserve:
                // The check uses trimmed length, so text of only spaces is rejected.
                if (edie_companyname.getText().toString().trim().length() < 1) {
                    ToastUtil.showToast("公司名称不能为空");
                    break;
                } else {
                    companyName = edie_companyname.getText().toString().trim();
                }
                if (edie_postname.getText().toString().trim().length() < 1) {
                    ToastUtil.showToast("职位名称不能为空");
                    break;
                } else {
                    positionName = edie_postname.getText().toString().trim();
                }

                // Both labels are parsed here. A label that was never set makes parse throw, and
                // save stops with the prompt to choose both dates.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d1 = sdf.parse(starttime_txt.getText().toString().trim());
                    Date d2 = sdf.parse(endtime_txt.getText().toString().trim());
                    // Equal dates give 0 and pass. An end of 2019-03-01 against a start of
                    // 2019-03-02 gives a negative difference, so save stops with the
                    // end-before-start toast.
                    long diff = d2.getTime() - d1.getTime(); //毫秒ms
                    if (diff >= 0) {
                        // The fields are set only once the date order is accepted, so a rejected
                        // save leaves their previous values in place.
                        startTime = starttime_txt.getText().toString().trim();
                        endTime = endtime_txt.getText().toString().trim();
                    } else {
                        ToastUtil.showToast("结束时间不能早与开始时间");
                        break;
                    }
                } catch (ParseException pe) {
                    // On a parse failure nothing is sent.
                    pe.printStackTrace();
                    ToastUtil.showToast("请选择开始时间和结束时间");
                    break;
                }

                // Content may be empty; only the two names and the dates are required.
                workcontent = workcontent_text.getText().toString().trim();
                if (addType == 1) {
                    updateExperience(companyName, positionName, startTime, endTime, workcontent);
                } else {
                    addExperience(companyName, positionName, startTime, endTime, workcontent);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    public void addworkexperInter() {
        ToastUtil.showToast("添加成功");
        // Result code 1 tells the launching screen that an entry was saved.
        setResult(1);
        finish();
    }

    @Override
    public void updateworkexperInter() {
        ToastUtil.showToast("修改成功");
        setResult(1);
        finish();
    }

    @Override
    public void workExperdetail(WorkexperDetsilResponse bean) {
        // Fills both the cached strings and the fields, so in edit mode every value starts from
        // the stored entry.
        workexperdetail = bean;
        companyName = bean.getCompanyName();
        positionName = workexperdetail.getPositionName();
        workcontent = workexperdetail.getContent();
        edie_companyname.setText(companyName);
        edie_postname.setText(positionName);
        // Setting the text fires the TextWatcher, so the remaining-character counter updates to
        // the loaded length.
        workcontent_text.setText(workcontent);
        startTime = workexperdetail.getStartTime();
        endTime = workexperdetail.getEndTime();
        // Save parses these labels, not startTime and endTime, so the stored text must be in
        // yyyy-MM-dd form for save to pass.
        starttime_txt.setText(startTime);
        endtime_txt.setText(endTime);
    }
}
