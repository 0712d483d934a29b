/*
 * Form for sending an interview notice to a candidate. Company, position, address and contact
 * fields are prefilled from intent extras, together with the ids used in the request. Date and
 * time come from two picker dialogs, and the remarks box shows a countdown against 140 characters.
 * Publishing reads the fields back and checks phone, then date, then time. It joins date and time
 * into interviewTime and posts everything as JSON through the add presenter, whose success
 * callback closes the screen. Three EnterprisePresenter instances, each bound to one view
 * interface, serve the detail, add and update requests.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.EmployDetailResponse;
import com.eltetia.cloud.http.bean.InterviewDetailResponse;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.TimeDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe :发布面试通知
 */

public class PublishInterviewNoticeActivity extends BaseActivity implements View.OnClickListener,
        EnterpriseContract.InterviewdetailView,
        EnterpriseContract.addInterviewView,
        EnterpriseContract.upInterviewView {
    private TextView hometitle_fanhui, hometitle_name;
    int addType = 0;
    /**
     * Sent as "id" only by UpdateInterview, to identify the notice being changed.
     */
    long infoId;//通知ID
    private long companyId;
    long resumeId;
    private long notifiedUserId;//被通知用户的ID
    long recruitId;
    String corporateName;
    String positionName;
    String address;
    String contactPeople;
    String contactsPhone;
    String interviewTime;
    String remarks;

    /**
     * One presenter per contract. Each is built with this activity cast to the interface whose
     * callback it should invoke.
     */
    private EnterprisePresenter InterviewDetailPre, addinterviewPre, updateinterviewPre;

    private TextView company_name, post_name, detailarea_name, interviewdate, interviewtime, tipnum;
    private RelativeLayout interviewdate_rela, interviewtime_rela;
    private EditText contacts_name, contactphone_name, remarks_content;
    private Button btn_publish;

    private InterviewDetailResponse interviewdetail = new InterviewDetailResponse();
    private EmployDetailResponse employdetail = new EmployDetailResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishnotice);
        updateinterviewPre = new EnterprisePresenter((EnterpriseContract.upInterviewView) this);
        addinterviewPre = new EnterprisePresenter((EnterpriseContract.addInterviewView) this);
        InterviewDetailPre = new EnterprisePresenter((EnterpriseContract.InterviewdetailView) this);

        // Each id falls back to its field's current value, which is 0 at this point, when the
        // extra is missing.
        companyId = getIntent().getLongExtra("companyId", companyId);
        resumeId = getIntent().getLongExtra("resumeId", resumeId);
        notifiedUserId = getIntent().getLongExtra("notifiedUserId", notifiedUserId);
        recruitId = getIntent().getLongExtra("recruitId", recruitId);
        corporateName = getIntent().getStringExtra("corporateName");
        positionName = getIntent().getStringExtra("positionName");
        address = getIntent().getStringExtra("address");
        contactPeople = getIntent().getStringExtra("contactPeople");
        contactsPhone = getIntent().getStringExtra("contactsPhone");

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("面试通知");

        company_name = (TextView) findViewById(R.id.company_name);
        post_name = (TextView) findViewById(R.id.post_name);
        detailarea_name = (TextView) findViewById(R.id.detailarea_name);
        interviewdate = (TextView) findViewById(R.id.interviewdate);
        interviewtime = (TextView) findViewById(R.id.interviewtime);
        tipnum = (TextView) findViewById(R.id.tipnum);
        interviewdate_rela = (RelativeLayout) findViewById(R.id.interviewdate_rela);
        interviewdate_rela.setOnClickListener(this);
        interviewtime_rela = (RelativeLayout) findViewById(R.id.interviewtime_rela);
        interviewtime_rela.setOnClickListener(this);
        contacts_name = (EditText) findViewById(R.id.contacts_name);
        contactphone_name = (EditText) findViewById(R.id.contactphone_name);
        remarks_content = (EditText) findViewById(R.id.remarks_content);

        btn_publish = (Button) findViewById(R.id.btn_publish);
        btn_publish.setOnClickListener(this);
        remarks_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The countdown is 140 minus the trimmed length, so it goes negative past the
                // limit: 150 characters show "-10".
                int num = 140 - remarks_content.getText().toString().trim().length();
                tipnum.setText(num + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                //自定义toast
                if (remarks_content.getText().toString().trim().length() > 140) {
                    View view = LayoutInflater.from(PublishInterviewNoticeActivity.this).inflate(R.layout.homepost_toast, null);
                    TextView longg = (TextView) view.findViewById(R.id.toasts);
                    longg.setText("备注最多140个字");
                    Toast toastStart = new Toast(PublishInterviewNoticeActivity.this);
                    toastStart.setDuration(Toast.LENGTH_SHORT);
                    // Centered, then shifted 17 pixels on both axes.
                    toastStart.setGravity(Gravity.CENTER, 17, 17);
                    toastStart.setView(view);
                    //对toast的显示
                    toastStart.show();
                }
            }
        });

        company_name.setText(corporateName);
        post_name.setText(positionName);
        detailarea_name.setText(address);
        contacts_name.setText(contactPeople);
        contactphone_name.setText(contactsPhone);
    }

    //面试添加
    public void newInterview() {
        // Builds the add-request body from the fields filled in by the publish click. The
        // presenter call sits outside the try, so the request is still sent if a put throws.
        JSONObject json = new JSONObject();
        try {
            // The sender's id comes from stored preferences, not from the intent.
            json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            json.put("resumeId", resumeId);
            json.put("notifiedUserId", notifiedUserId);
            json.put("companyId", companyId);
            json.put("corporateName", corporateName);
            json.put("positionName", positionName);
            json.put("address", address);
            json.put("contactPeople", contactPeople);
            json.put("contactsPhone", contactsPhone);
            json.put("interviewTime", interviewTime);
            json.put("remarks", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addinterviewPre.InterviewAdd(json);
    }

    //面试通知修改
    public void UpdateInterview() {
        // Same body as newInterview plus "id" from infoId, sent through the update presenter.
        JSONObject json = new JSONObject();
        try {
            json.put("id", infoId);
            json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            json.put("resumeId", resumeId);
            json.put("notifiedUserId", notifiedUserId);
            json.put("companyId", companyId);
            json.put("corporateName", corporateName);
            json.put("positionName", positionName);
            json.put("address", address);
            json.put("contactPeople", contactPeople);
            json.put("contactsPhone", contactsPhone);
            json.put("interviewTime", interviewTime);
            json.put("remarks", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateinterviewPre.InterviewUpdate(json);
    }

    //面试通知详情
    public void findInterviewDetails(long id) {
        // The fetched notice comes back through InterviewdetailInter.
        InterviewDetailPre.getInterviewdetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.interviewdate_rela:
                new BirthDayCheckDialog(PublishInterviewNoticeActivity.this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {
                        // Month and day are zero-padded, so month 3 and day 7 show as year-03-07.
                        interviewdate.setText(String.valueOf(year + "-" + format(moth) + "-" + format(day)));
                    }
                });
                break;
            case R.id.interviewtime_rela:
                new TimeDialog(PublishInterviewNoticeActivity.this, new TimeDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(String getstart, String getend, String dataStr) {
                        // Both strings from the dialog are parsed as ints, so a non-numeric value
                        // throws NumberFormatException. "8" and "5" show as "08:05".
                        interviewtime.setText(format(Integer.parseInt(getstart)) + ":" + format(Integer.parseInt(getend)));
                    }
                });
                break;
            case R.id.btn_publish:
                corporateName = company_name.getText().toString().trim();
                positionName = post_name.getText().toString().trim();
                address = detailarea_name.getText().toString().trim();
                contactPeople = contacts_name.getText().toString().trim();
                // Checks run phone, then date, then time. The first that fails shows its toast and
                // nothing is sent. A trimmed string is never null, so the phone check rests on
                // StringUtil.isMobileNO.
                if (contactphone_name.getText().toString().trim() != null && StringUtil.isMobileNO(contactphone_name.getText().toString().trim())) {
                    contactsPhone = contactphone_name.getText().toString().trim();
                    if (interviewdate.getText().toString().trim() != null && interviewdate.getText().toString().trim().length() != 0) {
                        if (interviewtime.getText().toString().trim() != null && interviewtime.getText().toString().trim().length() != 0) {
                            // Date and time are joined with one space, for example "year-03-07
                            // 08:05".
                            interviewTime = interviewdate.getText().toString().trim() + " " + interviewtime.getText().toString().trim();
                            remarks = remarks_content.getText().toString().trim();
                            newInterview();
                        } else {
                            ToastUtil.showToast("请选择面试时间");
                        }
                    } else {
                        ToastUtil.showToast("请选择面试日期");
                    }
                } else {
                    ToastUtil.showToast("请输入完整电话号码");
                }
                break;
        }
    }

    private String format(int num) {
        // Pads one-digit values with a leading zero: 7 gives "07", 12 stays "12".
        String str = num + "";
        if (str.length() == 1) {
            return "0" + str;
        } else {
            return str;
        }
    }

    @Override
    public void InterviewdetailInter(InterviewDetailResponse bean) {
        // Fills the form from a fetched notice and keeps the whole response in interviewdetail.
        interviewdetail = bean;
        company_name.setText(bean.getCorporateName());
        post_name.setText(bean.getPositionName());
        detailarea_name.setText(address);
        contacts_name.setText(bean.getContactPeople());
        contactphone_name.setText(bean.getContactsPhone());
    }

    @Override
    public void addInterviewInter() {
        // Called by the add presenter when the request succeeds. It closes the form and confirms
        // with a toast.
        finish();
        ToastUtil.showToast("发布成功");
    }

    @Override
    public void updateInterviewInter() {

    }


}
