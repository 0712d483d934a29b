/*
 * Form that either publishes a new "other" notice or edits an existing one. A nonzero "infoId"
 * extra switches it to edit mode: it loads the stored notice into the fields, relabels the button,
 * and sends an update instead of an add. On submit it checks the title for 1 to 30 characters and
 * the content for 1 to 140, then builds a JSON body with the user id from SharedPreferencesControl
 * and sends it through npresenter. The success callbacks open NoticePublishSucceedActivity with
 * publictype 6, edittype 0 for add or 1 for update, and the isSameBlog flag, then close this
 * screen.
 */
package com.eltetia.cloud.ui.activity.notice.othernotice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.OtherNoticeBean;
import com.eltetia.cloud.ui.activity.notice.NoticePublishNoticeMsgActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishSucceedActivity;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherNoticePublishActivity extends BaseActivity implements View.OnClickListener, NoticeContract.addOtherNot, NoticeContract.OtherNotdetail {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView hometitle_qita;
    private LinearLayout tip_ll;
    private ImageView tip_select;
    private EditText et_other_titile;
    private EditText et_other_content;
    private TextView et_other_content_prompt;
    private Button btn_other_publish;
    private ProgressBar pb_notice;
    private LinearLayout ProgressBar_ll;
    private TextView tv_notice_tip;
    private CharSequence temp;// 监听前的文本
    private int selectionStart; // 光标开始位置
    private int selectionEnd;// 光标结束位置
    /**
     * Stays 0 for a new notice. Any other value is the id of the notice being edited.
     */
    private long infoId ;
    private NoticePresenter npresenter;
    private String title;
    private String content;
    /**
     * Starts at 1 and flips between 1 and 0 from either of two views. It leaves this screen only
     * as an extra on the success screen.
     */
    private int isSameBlog = 1;
    private NoticePresenter detailpresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_notice_publish);
        // The default passed is the field's current value, so a missing extra leaves 0 and the
        // screen stays in publish mode.
        infoId = getIntent().getLongExtra("infoId", infoId);
        npresenter = new NoticePresenter((NoticeContract.addOtherNot) this);
        // A second presenter cast to the detail contract delivers the existing notice to
        // OtherdetailInterface.
        detailpresenter = new NoticePresenter((NoticeContract.OtherNotdetail) this);
        initfindviewbyid();
    }
    private void initfindviewbyid() {
        hometitle_fanhui =  findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name =  findViewById(R.id.hometitle_name);
        hometitle_name.setText("其他");
        hometitle_qita =  findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("发布须知");
        hometitle_qita.setOnClickListener(this);
        tip_ll = (LinearLayout) findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(this);
        tip_select = (ImageView) findViewById(R.id.tip_select);
        tip_select.setOnClickListener(this);
        et_other_titile = (EditText) findViewById(R.id.et_other_titile);
        et_other_content = (EditText) findViewById(R.id.et_other_content);
        et_other_content_prompt = (TextView) findViewById(R.id.et_other_content_prompt);
        et_other_content.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Shows the remaining allowance out of 140. For example, 25 characters gives 115.
                // Content over 140 is only rejected on submit.
                int number = 140 - s.length();
                et_other_content_prompt.setText("还可以输入" + number + "字");
                selectionStart = et_other_content.getSelectionStart();
                selectionEnd = et_other_content.getSelectionEnd();
            }
        });
        btn_other_publish = (Button) findViewById(R.id.btn_other_publish);
        btn_other_publish.setOnClickListener(this);
        // In edit mode the detail request goes out at once, and its reply fills both fields.
        if(infoId !=0) {
            detailpresenter.OtherNoticeDetail(infoId);
            btn_other_publish.setText("确认修改");
        }
                else {
            btn_other_publish.setText("确认发布");
                }
        ProgressBar_ll = (LinearLayout) findViewById(R.id.ProgressBar_ll);
        tv_notice_tip = (TextView) findViewById(R.id.tv_notice_tip);
        pb_notice = (ProgressBar) findViewById(R.id.pb_notice);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                startActivity(new Intent(this, NoticePublishNoticeMsgActivity.class));
                break;
            case R.id.tip_ll:
                // tip_ll and tip_select run identical toggles, so tapping either flips the same
                // flag and icon.
                if (isSameBlog == 1) {
                    tip_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    isSameBlog = 0;
                } else {
                    tip_select.setImageResource(R.mipmap.pub_txxc_image_201);
                    isSameBlog = 1;
                }
                break;
            case R.id.tip_select:
                if (isSameBlog == 1) {
                    tip_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                    isSameBlog = 0;
                } else {
                    tip_select.setImageResource(R.mipmap.pub_txxc_image_201);
                    isSameBlog = 1;
                }
                break;
            case R.id.btn_other_publish:
                // The title is stored before the content is checked, so a failed content check
                // still updates the title field. A 31-character title shows the title toast and
                // nothing is sent.
                if (et_other_titile.length() >= 1 && et_other_titile.length() <= 30) {
                    title = et_other_titile.getText().toString();
                    if (et_other_content.length() >= 1 && et_other_content.length() <= 140) {
                        content = et_other_content.getText().toString();
                        if (infoId !=0){
                            UpdateOtherNotice();
                        }else {
                            AddOtherNotice();
                        }
                    } else {
                        ToastUtil.showToast("内容必须为1——140个字");
                    }
                } else {
                    ToastUtil.showToast("标题必须为1——30个字");
                }
                break;
            default:
                break;
        }
    }
    private void AddOtherNotice() {
        // A JSONException is only printed, and the request is still sent with whatever keys were
        // added.
        JSONObject p = new JSONObject();
        try {
            p.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            p.put("title", title);
            p.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        npresenter.OtherNoticeAdd(p);
    }
    private void UpdateOtherNotice() {
        JSONObject p = new JSONObject();
        try {
            // The update body is the add body plus the notice id.
            p.put("id", infoId);
            p.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            p.put("title", title);
            p.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("-----修改params--------" + p);
        npresenter.OtherNoticeUpdate(p);
    }
    @Override
    public void addOtherInterface(long infoId) {
        Intent intent = new Intent(OtherNoticePublishActivity.this, NoticePublishSucceedActivity.class);
        intent.putExtra("publictype", 6);
        intent.putExtra("edittype", 0);
        intent.putExtra("infoId", infoId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("isSameBlog", isSameBlog);
        startActivity(intent);
       finish();
    }
    private void publishBlogall(){
    }
    @Override
    public void updateOtherInterface(long infoId) {
        Intent intent = new Intent(OtherNoticePublishActivity.this, NoticePublishSucceedActivity.class);
        intent.putExtra("publictype", 6);
        intent.putExtra("edittype", 1);
        intent.putExtra("infoId", infoId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("isSameBlog", isSameBlog);
        startActivity(intent);
        finish();
    }
    @Override
    public void OtherdetailInterface(OtherNoticeBean.OtherNotice date) {
        // Fills both the fields and the inputs, so a submit without edits resends the stored text.
        // Setting the content also fires the text watcher, which refreshes the counter.
        title = date.getTitle();
        content = date.getContent();
        et_other_titile.setText(title);
        et_other_content.setText(content);

    }
}
