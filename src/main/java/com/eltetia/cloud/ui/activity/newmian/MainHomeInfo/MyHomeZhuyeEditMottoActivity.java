/*
 * Shows one text box for editing a motto or self-introduction, with a remaining-characters counter
 * whose limit (50, 140 or 70) is chosen by open_type_state. onCreate fills editRequest from the
 * passed base info before initData reads the extras and initView builds the screen. On save, the
 * title text picks the path. "座右铭" sends every base field with gxqm through presenter. "自我介绍" in
 * state 2 sends the detail JSON through intropresenter. In any other state the text goes back to
 * the caller with result 102. The view callbacks upbaseinfoInterface and updetailInterface set the
 * result and close the screen.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.HomePageEditRequest;
import com.eltetia.cloud.http.bean.UpUserDetailInfo;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 更改格言编辑页面
 */
public class MyHomeZhuyeEditMottoActivity extends BaseActivity implements View.OnClickListener, MainHomeContract.upUserBaseView, MainHomeContract.upDetailinfoView {

    /**
     * Title bar views: the back arrow, the title text, and the right-hand view that onCreate turns
     * into the Save button.
     */
    private TextView hometitle_fanhui, homttitle_name, hometitle_qita;
    /**
     * Set from the "open_type" extra; its text, not open_type_state, picks the save branch in
     * onClick.
     */
    private String title_name = "";
    private Context mContext;
    private MainHomePresenter presenter;
    private EditText et_edit;//代表格言编辑，座右铭或者辅助覆盖信息

    /**
     * Holds the base fields copied from the intent; onClick sets gxqm just before
     * saveBaseInfoInNet reads it.
     */
    private HomePageEditRequest editRequest;
    /**
     * A fresh bean each time; only userId, introduction and mateRegion are set before
     * modifyDetailsInfo, so every other field is sent with the bean's defaults.
     */
    private UpUserDetailInfo detailbean;
    /**
     * Separate from presenter so that each instance is built against its own view interface and
     * reports to its own callback.
     */
    private MainHomePresenter intropresenter;//详情编辑presenter

    private String content_txt;
    private TextView tv_textlimit;

    /**
     * Read from the extras and sent back untouched on a base-info save; the field's initial 0 is
     * the default when an extra is absent.
     */
    private int birthPlace_province;
    private int birthPlace_city;
    private int birthPlace_district;
    /**
     * 1代表 内容50字以下，2代表内容140字以下，3代表内容70字以下
     */
    private int open_type_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_zhuye_edit_motto);

        birthPlace_province = getIntent().getIntExtra("birthPlace_province", birthPlace_province);
        birthPlace_city = getIntent().getIntExtra("birthPlace_city", birthPlace_city);
        birthPlace_district = getIntent().getIntExtra("birthPlace_district", birthPlace_district);
        editRequest = new HomePageEditRequest();
        detailbean = new UpUserDetailInfo();
        // The saved base fields are seeded as the base info editor does, so saving the motto sends
        // them back unchanged.
        UserBaseInfoBean userbaseinfo = (UserBaseInfoBean) getIntent().getSerializableExtra("homePageBean");
        if (userbaseinfo != null) {
            String birthday = userbaseinfo.getBirthday();
            // Parsing then formatting normalises the date, e.g. "1990-01-05 00:00:00" parses from
            // the start and comes back as "1990-01-05"; if parsing fails, birthday stays unset.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (birthday != null) try {
                editRequest.setBirthday(sdf.format(sdf.parse(birthday)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            editRequest.setName(userbaseinfo.getName());
            editRequest.setSex(userbaseinfo.getSex());
            editRequest.setJob(userbaseinfo.getJob());
            editRequest.setNation(userbaseinfo.getNation());
            editRequest.setCountry(userbaseinfo.getCountry());
            editRequest.setMaritalStatus(userbaseinfo.getMaritalStatus());
            editRequest.setSentiment(userbaseinfo.getSentiment());
            editRequest.setStudyRank(userbaseinfo.getStudyRank());
            editRequest.setCompany(userbaseinfo.getCompany());
            editRequest.setPosition(userbaseinfo.getPosition());
        }

        // The casts pick which presenter constructor is used, since this activity implements both
        // view interfaces.
        intropresenter = new MainHomePresenter((MainHomeContract.upDetailinfoView) this);
        presenter = new MainHomePresenter((MainHomeContract.upUserBaseView) this);
        // Must run before initView, which reads title_name, content_txt and open_type_state.
        initData();
        initView();

    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        title_name = intent.getStringExtra("open_type");
        content_txt = intent.getStringExtra("content_txt");
        // An absent extra gives state 1, the 50-character limit.
        open_type_state = intent.getIntExtra("open_type_state", 1);
    }

    private void initView() {

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        homttitle_name = (TextView) findViewById(R.id.hometitle_name);
        homttitle_name.setText(title_name);

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("保存");
        hometitle_qita.setOnClickListener(this);

        et_edit = (EditText) findViewById(R.id.et_edit);
        tv_textlimit = (TextView) findViewById(R.id.tv_textlimit);

        // The counter is filled only when there is prefilled text, e.g. state 2 with 30 characters
        // shows 110; with no prefill it keeps the layout's text until the first edit.
        if (open_type_state == 3) {
            if (content_txt != null && content_txt.length() > 0) {
                et_edit.setText(content_txt);
                int overNum = 70 - content_txt.length();
                tv_textlimit.setText("还可以输入" + overNum + "字");
            }
        } else if (open_type_state == 2) {
            if (content_txt != null && content_txt.length() > 0) {
                et_edit.setText(content_txt);
                int overNum = 140 - content_txt.length();
                tv_textlimit.setText("还可以输入" + overNum + "字");
            }
        } else {
            if (content_txt != null && content_txt.length() > 0) {
                et_edit.setText(content_txt);
                int overNum = 50 - content_txt.length();
                tv_textlimit.setText("还可以输入" + overNum + "字");
            }
        }
        // Added after setText so the prefill does not fire the watcher.
        et_edit.addTextChangedListener(mTextWatcher);
    }

    /**
     * onTextChanged keeps the current text in temp, and afterTextChanged subtracts its length from
     * the limit for the current state.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int content_length;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            tv_textlimit.setVisibility(View.VISIBLE);

            if (open_type_state == 3) {//控制文字长度
                // The result is not clamped, so 75 characters in state 3 shows -5.
                content_length = 70 - temp.length();
                tv_textlimit.setText("还可以输入" + content_length + "字");
            } else if (open_type_state == 2) {
                content_length = 140 - temp.length();
                tv_textlimit.setText("还可以输入" + content_length + "字");
            } else {
                content_length = 50 - temp.length();
                tv_textlimit.setText("还可以输入" + content_length + "字");
            }
        }
    };

    /**
     * 2.修改用户信息
     */
    private void saveBaseInfoInNet() {
        // Every base field is sent. Only gxqm is set on this screen; the birthplace values come
        // from the intent extras and the rest from the saved base info passed in.
        JSONObject object = new JSONObject();
        try {

            // The user id comes from shared preferences, not from the passed base info.
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("name", editRequest.getName());
            object.put("sex", editRequest.getSex());
            object.put("job", editRequest.getJob());
            object.put("birthday", editRequest.getBirthday());
            object.put("nation", editRequest.getNation());
            object.put("country", editRequest.getCountry());
            object.put("maritalStatus", editRequest.getMaritalStatus());
            object.put("sentiment", editRequest.getSentiment());
            object.put("birthPlace_province", birthPlace_province);
            object.put("birthPlace_city", birthPlace_city);
            object.put("birthPlace_district", birthPlace_district);
            object.put("studyRank", editRequest.getStudyRank());
            object.put("company", editRequest.getCompany());
            object.put("position", editRequest.getPosition());
            object.put("gxqm", editRequest.getGxqm());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException is only printed, so the request still goes out with the fields put
        // before the failure.
        presenter.upUserBaseinfo(object);


        System.out.println("------用户详细资料修改-------" + object);
    }


    /**
     * 3.完善用户详情信息
     */
    private void modifyDetailsInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", detailbean.getUserId());
            object.put("introduction", detailbean.getIntroduction());
            object.put("appearanceTag", detailbean.getAppearanceTag());
            object.put("somatotypes", detailbean.getSomatotypes());
            object.put("height", detailbean.getHeight());
            object.put("feature", detailbean.getFeature());
            object.put("haircolor", detailbean.getHaircolor());
            object.put("temper", detailbean.getTemper());
            object.put("lifeStyle", detailbean.getLifeStyle());
            object.put("appointment", detailbean.getAppointment());
            object.put("matrimony", detailbean.getMatrimony());
            object.put("mateAge", detailbean.getMateAge());
            object.put("mateSex", detailbean.getMateSex());
            object.put("mateHeight", detailbean.getMateHeight());
            object.put("mateMaritalStatus", detailbean.getMateMaritalStatus());
            object.put("mateStudyRank", detailbean.getMateStudyRank());
            object.put("mateRegion", detailbean.getMateRegion());
            object.put("mateCharacter", detailbean.getMateCharacter());

            object.put("bloodType", detailbean.getBloodType());
            object.put("religion", detailbean.getReligion());
            object.put("workHabits", detailbean.getWorkHabits());
            object.put("drinking", detailbean.getDrinking());
            object.put("bigCost", detailbean.getBigCost());
            object.put("romance", detailbean.getRomance());
            object.put("majors", detailbean.getMajors());
            object.put("lifeSkills", detailbean.getLifeSkills());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("------------" + object);
        // Success is reported through updetailInterface.
        intropresenter.upUserdetailinfo(object);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:


                intent = new Intent();
                // A title matching neither case saves nothing; a null title (no "open_type" extra)
                // makes this String switch throw NullPointerException.
                switch (title_name) {
                    case "座右铭"://修改签名
                        String sb = et_edit.getText().toString();
                        // This branch checks 70 characters whatever open_type_state is, so the
                        // counter may be showing a different limit.
                        if (sb.length() > 70) {
                            ToastUtil.showToast2("文字最多不能超出70字");
                        } else {
                            editRequest.setGxqm(sb);
                            saveBaseInfoInNet();
                        }
                        break;
                    case "自我介绍":
                        // Only state 2 saves the introduction here; other states hand the text to
                        // the caller under "input_content" with result 102.
                        if (open_type_state == 2) {
                            if (et_edit.getText().toString().length() > 140) {
                                ToastUtil.showToast2("文字最多不能超出140字");
                            } else {
                                detailbean.setUserId(SharedPreferencesControl.getInstance().getUserId2());
                                detailbean.setIntroduction(et_edit.getText().toString());
                                // Every introduction save sends this fixed mateRegion value.
                                detailbean.setMateRegion("-1,-1,-1");
                                modifyDetailsInfo();
                            }
                        } else {
                            intent.putExtra("input_content", et_edit.getText().toString());
                            setResult(102, intent);
                            finish();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void upbaseinfoInterface() {
        // The motto goes back to the caller only in state 3; in other states no result is set
        // before finishing.
        if (open_type_state == 3) {
            Intent intent = new Intent();
            intent.putExtra("motto", et_edit.getText().toString());
            setResult(1, intent);
        }
        finish();
    }

    @Override
    public void updetailInterface() {
        // Result code 1 with no data tells the caller the detail save finished.
        setResult(1);
        finish();
    }
}
