/*
 * Lets the user write a notice of up to 2000 characters and then either create it or update an
 * existing one, depending on whether a "mcnoticeinfo" extra was passed in. onCreate reads the
 * extras, wires the title bar, the character counter and the touch handling, then prefills the
 * editor when editing. The publish button in onClick checks the length, stores the text in
 * content, and calls updateCommunity or addCommunity. Both methods build a JSON body whose
 * communityId and type depend on looktype, send it through CommunityPresenter, and on status code
 * 0 post the "Joinmcnotice" event and close the screen.
 */
package com.eltetia.cloud.ui.activity.community;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMNoticeInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCommunityNoticeActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView homttitle_name;
    private TextView hometitle_qita;
    private EditText et_cmnotice;
    private TextView tv_textlimit;
    /**
     * Set in onClick just before addCommunity or updateCommunity runs, and both read it, so that
     * order must be kept.
     */
    private String content;
    /**
     * Defaults to 0 when the extra is absent; only the value 1 selects ChatglobalDef.propertyid
     * with type 1, and every other value selects communityid with type 0.
     */
    private int looktype;
    /**
     * Null means a new notice is being created; non-null means an edit, and it supplies the id
     * sent by updateCommunity.
     */
    private CMNoticeInfo.MCNoticebean mcnoticeinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmcnotice);
        looktype = getIntent().getIntExtra("looktype", 0);
        mcnoticeinfo = (CMNoticeInfo.MCNoticebean) getIntent().getSerializableExtra("mcnoticeinfo");
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        homttitle_name = (TextView) findViewById(R.id.hometitle_name);
        homttitle_name.setText("发布公告");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("发布");
        hometitle_qita.setOnClickListener(this);

        et_cmnotice = (EditText) findViewById(R.id.et_cmnotice);
        tv_textlimit = (TextView) findViewById(R.id.tv_textlimit);

        et_cmnotice.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 150 typed characters show 1850 remaining. No input cap is set here,
                // so text over 2000 shows a negative count, which onClick then rejects.
                int num=2000 - s.length();
                tv_textlimit.setText("还可以输入" + num + "个字");
            }
        });
        // While a finger is down, the parent is asked not to intercept, so the editor can scroll
        // its own text inside a scrolling layout. The request is released on ACTION_UP, and
        // returning false lets the EditText still handle the touch for focus and cursor.
        et_cmnotice.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction()==MotionEvent.ACTION_UP){
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        // Runs after the watcher is attached, so the counter also reflects the prefilled text.
        if (mcnoticeinfo != null) {
            et_cmnotice.setText(mcnoticeinfo.getContent());
        }
    }

    private void addCommunity() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            if (looktype == 1) {
                jsonObject.put("communityId", ChatglobalDef.propertyid);
                jsonObject.put("content", content);
                jsonObject.put("type",1);
            } else {
                jsonObject.put("communityId", ChatglobalDef.communityid);
                jsonObject.put("content", content);
                jsonObject.put("type",0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加居委会公告-----------" + jsonObject);
        CommunityPresenter presenter = new CommunityPresenter();
        // Only status code 0 counts as success; any other code leaves the screen open and shows no
        // message here.
        presenter.Joinmcnotice(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The plain string event is what subscribers receive to know the notice list
                    // changed.
                    EventBus.getDefault().post("Joinmcnotice");
                    ToastUtil.showToast2("发布成功");
                    finish();
                }
            }
        });
    }

    private void updateCommunity() {
        JSONObject jsonObject = new JSONObject();
        try {
            // onClick calls this method only when mcnoticeinfo is non-null, so getId has an object
            // to read.
            jsonObject.put("id", mcnoticeinfo.getId());
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            if (looktype == 1) {
                jsonObject.put("communityId", ChatglobalDef.propertyid);
                jsonObject.put("content", content);
                jsonObject.put("type",1);
            } else {
                jsonObject.put("communityId", ChatglobalDef.communityid);
                jsonObject.put("content", content);
                jsonObject.put("type",0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------修改公告-----------" + jsonObject);
        CommunityPresenter presenter = new CommunityPresenter();
        presenter.editmcnotice(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("修改成功");
                    EventBus.getDefault().post("Joinmcnotice");
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                content = et_cmnotice.getText().toString();
                // Accepts lengths 1 to 2000 inclusive. Length counts every character, so text made
                // only of spaces passes.
                if (content.length() == 0 || content.length() > 2000) {
                    ToastUtil.showToast("公告字数在1-2000字");
                    return;
                }
                if (mcnoticeinfo != null) {
                    updateCommunity();
                } else {
                    addCommunity();
                }
                break;
        }
    }


}
