/*
 * Serves two modes chosen by the isoldquestion extra: 1 verifies the existing security questions,
 * and any other value lets the user pick three questions and enter answers. In verify mode,
 * onCreate asks the presenter for the stored question ids, getQuestionInter fills the three
 * labels, and the rows stay unclickable. In set mode, each row opens one shared PopupWindow list
 * built from the encrypted string array. Saving packs each id and trimmed answer as "id,answer",
 * joins the three with ";" into securityQuestion, and sends it through CheckQuestion or
 * AddQuestion. The callbacks AddQuestionInter and newPhoneCheck then choose the next screen from
 * putindex and bindtype.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.CheckNewPhone;
import com.eltetia.cloud.base.QuestioninfoBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.adapter.QuestionAdapter;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密保问题设置
 */

public class EncryptedQuestionActivity extends BaseActivity implements View.OnClickListener, SetAccountContract.AddQuestionView, SetAccountContract.PhoneCheckView {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView bindquestion_text;
    private RelativeLayout question_rela1, question_rela2, question_rela3;
    private EditText answer_edit1, answer_edit2, answer_edit3;
    private ImageView question_img1, question_img2, question_img3;
    private TextView question_1, question_2, question_3;
    private Button btn_encrypted_publish;
    /**
     * A value of 1 selects verify mode; any other value selects set mode, including the default 0
     * when the extra is absent.
     */
    private int isoldquestion;
    /**
     * Read only in newPhoneCheck, where the value 3 picks the branch that opens
     * OthereditpwdActivity.
     */
    private int bindtype;
    private String token;
    /**
     * This Intent user id is used in place of the stored id only when putindex is 5.
     */
    private long userId;
    private int putindex;
    /**
     * Two presenters are created over the same activity. The casts decide which view type each one
     * receives: addQuestionPre serves FindQuestion and AddQuestion, and checkQuestionPre serves
     * CheckQuestion.
     */
    private SetAccountPresenter addQuestionPre;
    private SetAccountPresenter checkQuestionPre;

    PopupWindow popupWindow;
    /**
     * datalist is the full question list from R.array.encrypted and is used to turn stored ids
     * into labels. newdatalist is a copy of it that backs the popup adapter and its item clicks.
     */
    ArrayList<String> datalist;  // 适配器数据
    ArrayList<String> newdatalist;  // 适配器数据
    ListView listView;
    String[] adapterData;
    private QuestionAdapter arrayAdapter;

    private String securityQuestion;
    /**
     * onCreate overwrites this default with the Intent value, which is null if the extra is
     * missing. In verify mode it is replaced by the entered securityQuestion and forwarded when
     * newPhoneCheck switches to set mode.
     */
    private String oldSecurityQuestion = "";
    private String answer_1, answer_2, answer_3; //问题答案
    /**
     * -1 means no question is chosen; once a question is picked, its position in the popup list
     * becomes its id.
     */
    private int questionid_1 = -1, questionid_2 = -1, questionid_3 = -1;  //问题id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encryptedquestion);
        addQuestionPre = new SetAccountPresenter((SetAccountContract.AddQuestionView) this);
        checkQuestionPre = new SetAccountPresenter((SetAccountContract.PhoneCheckView) this);
        isoldquestion = getIntent().getIntExtra("isoldquestion", isoldquestion);
        bindtype = getIntent().getIntExtra("bindtype", bindtype);
        token = getIntent().getStringExtra("token");
        userId =  getIntent().getLongExtra("userId", userId);
        putindex = getIntent().getIntExtra("putindex", putindex);
        oldSecurityQuestion = getIntent().getStringExtra("oldSecurityQuestion");
        adapterData = getResources().getStringArray(R.array.encrypted);
        datalist = new ArrayList<>(Arrays.asList(adapterData));
        newdatalist = new ArrayList<>();
        newdatalist.addAll(datalist);
        System.out.println("---------isoldquestion------" + isoldquestion);
        // FindQuestion starts before the question TextViews are looked up further down.
        // getQuestionInter writes to those views, so it must not run before onCreate finishes.
        if (isoldquestion == 1) {
            FindQuestion();
        }
        //左上角返回键
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        //标题名
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        //绑定问题指示文字
        bindquestion_text = (TextView) findViewById(R.id.bindquestion_text);
        //问题一栏
        question_rela1 = (RelativeLayout) findViewById(R.id.question_rela1);
        question_rela2 = (RelativeLayout) findViewById(R.id.question_rela2);
        question_rela3 = (RelativeLayout) findViewById(R.id.question_rela3);
        // Rows are clickable only in set mode; in verify mode the questions come only from the
        // stored ids.
        if (isoldquestion != 1) {
            question_rela1.setOnClickListener(this);
            question_rela2.setOnClickListener(this);
            question_rela3.setOnClickListener(this);
        }
        //问题答案输入
        answer_edit1 = (EditText) findViewById(R.id.answer_edit1);
        answer_edit2 = (EditText) findViewById(R.id.answer_edit2);
        answer_edit3 = (EditText) findViewById(R.id.answer_edit3);
        //问题右边指示标识
        question_img1 = (ImageView) findViewById(R.id.question_img1);
        question_img2 = (ImageView) findViewById(R.id.question_img2);
        question_img3 = (ImageView) findViewById(R.id.question_img3);
        //问题文字
        question_1 = (TextView) findViewById(R.id.question_1);
        question_2 = (TextView) findViewById(R.id.question_2);
        question_3 = (TextView) findViewById(R.id.question_3);
        if (isoldquestion == 1) {
            hometitle_name.setText("验证密保问题");
            bindquestion_text.setVisibility(View.VISIBLE);
            question_img1.setVisibility(View.GONE);
            question_img2.setVisibility(View.GONE);
            question_img3.setVisibility(View.GONE);
        } else {
            hometitle_name.setText("设置密保问题");
            bindquestion_text.setVisibility(View.GONE);
            question_img1.setVisibility(View.VISIBLE);
            question_img2.setVisibility(View.VISIBLE);
            question_img3.setVisibility(View.VISIBLE);
        }
        //保存
        btn_encrypted_publish = (Button) findViewById(R.id.btn_encrypted_publish);
        btn_encrypted_publish.setOnClickListener(this);

        if (isoldquestion == 1) {
            btn_encrypted_publish.setText("验证");
        } else {
            btn_encrypted_publish.setText("确定");
        }

        //动态加载下拉listview
        if (popupWindow == null) {
            View viewPopu = LayoutInflater.from(this).inflate(R.layout.pop_common_list, null);
            popupWindow = new PopupWindow(viewPopu, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            listView = (ListView) viewPopu.findViewById(R.id.ll_com_pop);
            arrayAdapter = new QuestionAdapter(newdatalist, this);
            listView.setAdapter(arrayAdapter);
        }

    }

    /**
     * 添加密保问题
     */
    public void AddQuestion() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("securityQuestion", securityQuestion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addQuestionPre.AddPwdQuestion(object);
    }

    /**
     * 查询密保问题
     */
    public void FindQuestion() {
        if (putindex == 5) {
            addQuestionPre.getpwdQuestion(userId);
        } else {
            addQuestionPre.getpwdQuestion(SharedPreferencesControl.getInstance().getUserId2());
        }
    }


    /**
     * Picks the user id the same way FindQuestion does, then sends the entered securityQuestion
     * through checkQuestionPre. Its PhoneCheckView result is handled in newPhoneCheck.
     */
    public void CheckQuestion() {
        JSONObject object = new JSONObject();
        try {
            if (putindex == 5) {
                object.put("userId", userId);
            } else {
                object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            }
            object.put("securityQuestion", securityQuestion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checkQuestionPre.checkPwdQuestion(object);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui: // 返回按钮
                finish();
                break;
            //问题选项
            case R.id.question_rela1:
                //listview获焦监听
                if (popupWindow != null) {
                    popupWindow.setFocusable(true);
                }
                // Each tap toggles the popup. If it is open, it closes and the arrow icon resets;
                // otherwise the arrow changes and the list drops down under this row's label. Rows
                // 2 and 3 do the same with their own icons.
                if (popupWindow.isShowing()) {
                    question_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                    popupWindow.dismiss();
                } else {
                    question_img1.setImageResource(R.mipmap.pub_zc_btn_0111);
                    showQuestionItemsPop(question_1, 1);
                }
                break;
            case R.id.question_rela2:
                //listview获焦监听
                if (popupWindow != null) {
                    popupWindow.setFocusable(true);
                }
                if (popupWindow.isShowing()) {
                    question_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                    popupWindow.dismiss();
                } else {
                    question_img2.setImageResource(R.mipmap.pub_zc_btn_0111);
                    showQuestionItemsPop(question_2, 2);
                }
                break;
            case R.id.question_rela3:
                //listview获焦监听
                if (popupWindow != null) {
                    popupWindow.setFocusable(true);
                }
                if (popupWindow.isShowing()) {
                    question_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                    popupWindow.dismiss();
                } else {
                    question_img3.setImageResource(R.mipmap.pub_zc_btn_0111);
                    showQuestionItemsPop(question_3, 3);
                }
                break;
            case R.id.btn_encrypted_publish: // 确定按钮
                // 验证问题
                if (questionid_1 < 0 && questionid_2 < 0 && questionid_3 < 0) {  //只要选择了问题,就可以验证
                    ToastUtil.showToast("请选择密保问题");
                    return;
                }

                //答案非空
                if (TextUtils.isEmpty(answer_edit1.getText().toString().trim()) || TextUtils.isEmpty(answer_edit2.getText().toString().trim()) ||
                TextUtils.isEmpty(answer_edit3.getText().toString().trim())) {
                    ToastUtil.showToast("请输入密保答案");
                    return;
                }

                answer_1 = questionid_1 + "," + answer_edit1.getText().toString().trim();
                answer_2 = questionid_2 + "," + answer_edit2.getText().toString().trim();
                answer_3 = questionid_3 + "," + answer_edit3.getText().toString().trim();

                // For example, ids 0, 3 and 5 with answers a, b and c give "0,a;3,b;5,c".
                securityQuestion = answer_1 + ";" + answer_2 + ";" + answer_3;

                System.out.println("--------securityQuestion-----" + questionid_1 + "," + questionid_2 + "," + questionid_3);

                if (isoldquestion == 1) {  //验证密保问题
                    // Keeps the entered string so newPhoneCheck can forward it if verification
                    // leads on to set mode.
                    oldSecurityQuestion = securityQuestion;
                    CheckQuestion();
                } else {  //设置新密保问题
                    AddQuestion();
                }

                break;
        }
    }

    /**
     * 显示第几个问题的下拉列表
     * @param view
     * @param questIndex
     */
    private void showQuestionItemsPop(TextView view, final int questIndex) {
        // 设置下拉点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (questIndex) {
                    case 1:
                        questionid_1 = position;
                        question_1.setText(newdatalist.get(questionid_1));
                        break;
                    case 2:
                        questionid_2 = position;
                        question_2.setText(newdatalist.get(questionid_2));
                        break;
                    case 3:
                        questionid_3 = position;
                        question_3.setText(newdatalist.get(questionid_3));
                        break;
                }

                // Hands the three current ids to the adapter after every pick, then closes the
                // list, which fires the dismiss listener below.
                arrayAdapter.setSelectedPosition(questionid_1, questionid_2, questionid_3);
                popupWindow.dismiss();
            }
        });

        // 如果点击了popupWindow的外部，popupWindow也会消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                switch (questIndex) {
                    case 1:
                        question_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                        break;
                    case 2:
                        question_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                        break;
                    case 3:
                        question_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                        break;
                }
            }
        });

        // Anchors the list just below the label TextView of the row that was tapped.
        popupWindow.showAsDropDown(view);
    }


    @Override
    public void AddQuestionInter() {
        // After the questions are set, opens SetEncryptedSucessActivity with isoldquestion 1 and
        // putindex 40. It then sends a broadcast with a fixed action string and closes this
        // screen.
        Intent intent = new Intent(EncryptedQuestionActivity.this,
                SetEncryptedSucessActivity.class);
        intent.putExtra("isoldquestion", 1);
        intent.putExtra("putindex", 40);
        startActivity(intent);
        sendBroadcast(new Intent("licheng.broadcast.action.account_refrence"));
        finish();
    }

    @Override
    public void getQuestionInter(QuestioninfoBean bean) {
        // Expects the stored value as comma-separated ids. For example, "2,0,-1" labels rows 1 and
        // 2 from datalist and leaves row 3 empty. Fewer than three parts, or a non-numeric part,
        // throws an exception.
        String[] split = bean.getSecurityQuestion().split(",");
        questionid_1 = Integer.parseInt(split[0]);
        questionid_2 = Integer.parseInt(split[1]);
        questionid_3 = Integer.parseInt(split[2]);
        question_1.setText(questionid_1 < 0 ? "" : datalist.get(questionid_1));
        question_2.setText(questionid_2 < 0 ? "" : datalist.get(questionid_2));
        question_3.setText(questionid_3 < 0 ? "" : datalist.get(questionid_3));
    }

    @Override
    public void newPhoneCheck(CheckNewPhone bean) {
        // isTrue 0 shows a failure toast and keeps the screen open, and 1 chooses the next screen.
        // Any other value does nothing.
        int status = bean.getIsTrue();
        if (status == 0) {
            ToastUtil.showToast("验证失败");
        } else if (status == 1) {
            // Passes the returned key, findpwd 1 and changeType 3 to OthereditpwdActivity. Unlike
            // the other success branches, this one does not finish the current screen.
            if (putindex == 5) {
                //找回密码，输入新密码
                Intent intent = new Intent(this, OthereditpwdActivity.class);
                intent.putExtra("key", bean.getKey());
                intent.putExtra("findpwd", 1);
                intent.putExtra("changeType", 3);
                startActivity(intent);
            } else if (bindtype == 3) {
                Intent intent = new Intent(this, OthereditpwdActivity.class);
                intent.putExtra("key", bean.getKey());
                intent.putExtra("changeType", 3);
                startActivity(intent);
                finish();
            } else {
                // Otherwise this activity is reopened in set mode with oldSecurityQuestion
                // forwarded, and the verify instance is closed.
                isoldquestion = 0;
                Intent intent = new Intent(this, EncryptedQuestionActivity.class);
                intent.putExtra("isoldquestion", isoldquestion);
                intent.putExtra("oldSecurityQuestion", oldSecurityQuestion);
                startActivity(intent);
                finish();
            }
        }

    }
}
