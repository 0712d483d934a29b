/*
 * Lets the user edit the text, which starts as the "name" extra. serchName follows every change to
 * the field. Confirm rejects blank input, fills a reused AddWorkResume with perfectType 3 and
 * sends it to ResumePresenter.ResumeUpdate as JSON. The presenter's updateResumeView callback then
 * returns the saved name and finishes. NAME_NUM is 0, the same value as Activity.RESULT_CANCELED,
 * so a caller tells a save from a back press only by the extra.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AddWorkResume;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the resume's position name and saves it through ResumePresenter. A save returns the saved
 * text under "name" and back returns the name passed in, both with result code 0.
 */
public class InputPostNameActivity extends BaseActivity implements View.OnClickListener, ResumeContract.updateResumeView{

    private TextView hometitle_fanhui, hometitle_qita, hometitle_name;
    private LayoutInflater inflaters;
    String serchName;
    /**
     * Result code for every exit path.
     */
    int NAME_NUM = 0;
    private EditText search_name_popuconfirm_edittext;
    private ImageView btn_clean_search;
    /**
     * One instance is reused across confirm presses. Each press overwrites both fields before
     * sending.
     */
    private AddWorkResume addresume;
    private SharedPreferences sharedPrefrences;
    private ResumePresenter updateresumePre;
    private long infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_name_popu);
        updateresumePre = new ResumePresenter(this);
        // If the extra is missing, 0 is used as the resume id in the update.
        infoId = this.getIntent().getLongExtra("infoId", infoId);//resumeid
        addresume = new AddWorkResume();
        inflaters = LayoutInflater.from(this);
        //返回箭头
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        //标题
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("修改简历名称");

        //右上角确定
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");

        hometitle_fanhui.setOnClickListener(this);
        hometitle_qita.setOnClickListener(this);

        serchName = this.getIntent().getStringExtra("name");
        //清空
        btn_clean_search = (ImageView) findViewById(R.id.btn_clean_search);
        btn_clean_search.setOnClickListener(this);

        //输入框
        search_name_popuconfirm_edittext = (EditText) findViewById(R.id.search_name_popuconfirm_edittext);
        search_name_popuconfirm_edittext.setText(serchName);
        search_name_popuconfirm_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches copy the whole text; only the clear button's visibility differs.
                if (s.length() != 0) {

                    serchName = search_name_popuconfirm_edittext.getText().toString();
                    btn_clean_search.setVisibility(View.VISIBLE);
                } else {
                    serchName = search_name_popuconfirm_edittext.getText().toString();
                    btn_clean_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires once the text reaches 10 characters or more. This watcher only shows a
                // toast and does not shorten the text.
                if (search_name_popuconfirm_edittext.length() >= 10) {
                    //---------------------自定义toast------------------------------
                    View view = LayoutInflater.from(InputPostNameActivity.this).inflate(R.layout.homepost_toast, null);
                    TextView toasts = (TextView) view.findViewById(R.id.toasts);
                    toasts.setText("不能超过10个字");
                    //---------------------------end-------------------------------
                    Toast toast = new Toast(InputPostNameActivity.this);
                    toast.setDuration(Toast.LENGTH_LONG);
                    //位置
                    toast.setGravity(Gravity.CENTER, 17, 17);
                    toast.setView(view);
                    toast.show();
                }
            }
        });

        // Moves the cursor to the end of the prefilled name.
        search_name_popuconfirm_edittext.setSelection(search_name_popuconfirm_edittext.getText().length());
    }
    /*更新简历名称接口*/
    public void updateworkResume(AddWorkResume bean){
        JSONObject params = new JSONObject();
        try {
            params.put("id",infoId);
            params.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            params.put("positionName",bean.getPositionName());
            params.put("perfectType",bean.getPerfectType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateresumePre.ResumeUpdate(params);
        System.out.println("--------发布简历-------"+params);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                Intent intent1 = new Intent();
                intent1.putExtra("name", getIntent().getStringExtra("name"));
                InputPostNameActivity.this.setResult(NAME_NUM, intent1);
                InputPostNameActivity.this.finish();
                break;
            case R.id.hometitle_qita:
                // perfectType 3 is sent with every name save from this screen.
                addresume.setPerfectType(3);
                serchName = search_name_popuconfirm_edittext.getText().toString();
                // An empty field or a name made of spaces is rejected.
                if(serchName.trim().length()<1){
                    ToastUtil.showToast("职位名称不能为空");
                }else {
                    addresume.setPositionName(serchName);
                    updateworkResume(addresume);
                }
                break;
            case R.id.btn_clean_search:
                // Setting empty text also fires the watcher, which already hides the button and
                // empties serchName.
                search_name_popuconfirm_edittext.setText("");
                serchName = search_name_popuconfirm_edittext.getText().toString();
                btn_clean_search.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the name passed in, since the typed name was not saved.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("name", getIntent().getStringExtra("name"));
            InputPostNameActivity.this.setResult(NAME_NUM, intent);
            InputPostNameActivity.this.finish();
        }

        // super still runs after the back branch has set the result and finished.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called through ResumeContract.updateResumeView on the presenter built in onCreate. serchName
     * tracks the field, so text typed while the request was pending is what gets returned.
     */
    @Override
    public void updateResumeInter(UseredBackBean bean) {
        ToastUtil.showToast("修改成功");
        Intent intent2 = new Intent();
        intent2.putExtra("name", serchName);
        InputPostNameActivity.this.setResult(NAME_NUM, intent2);
        InputPostNameActivity.this.finish();
    }
}
