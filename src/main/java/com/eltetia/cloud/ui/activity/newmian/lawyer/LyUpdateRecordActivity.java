/*
 * Shows an editor for the opinion text on one consultation record and sends the edited text to the
 * server. The record comes from the "record_info" intent extra in initView, and changeRecord later
 * copies its ids into the request. A length filter caps the input, and a label shows how many
 * characters are left after each edit. Tapping the right title button sends non-empty text through
 * LawyerPrsenter; on success it sets result code 100 and closes. Empty text only closes the
 * screen. Every exit goes through the overridden finish, which hides the soft keyboard first.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.LawyerConsultBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.LawyerPrsenter;

import org.json.JSONException;
import org.json.JSONObject;

public class LyUpdateRecordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtInput;
    private TextView mTvHintTxt;

    /**
     * Set once in initView from the intent; changeRecord reads its doctor, record and user ids
     * when building the request body.
     */
    private LawyerConsultBean mRecord;

    //最多输入字数
    private int mInputLength = 300 * 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly_update_record);
        initView();
    }

    private void initView() {
        mRecord = (LawyerConsultBean) getIntent().getSerializableExtra("record_info");

        TextView mTvBack = findViewById(R.id.hometitle_fanhui);
        TextView mTvTitle = findViewById(R.id.hometitle_name);
        TextView mTvRight = findViewById(R.id.hometitle_right);
        mEtInput = findViewById(R.id.et_input);
        mTvHintTxt = findViewById(R.id.tv_hint_txt);

        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        mTvTitle.setText("律师意见");
        // LengthFilter rejects input past 600 characters, so the remaining count in the label
        // can't go below zero; the same limit seeds the label's first text.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInputLength)});
        mTvHintTxt.setText(String.format(getResources().getString(R.string.post_hints), mInputLength + ""));

        mTvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is the limit minus the current length, e.g. 150 typed characters
                // give 600 - 150 = 450 in the post_hints format.
                mTvHintTxt.setText(String.format(getResources().getString(R.string.post_hints), (mInputLength - s.length()) + ""));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                String chatContent = mEtInput.getText().toString();
                // Only non-empty text is sent; an empty box closes the screen without setting a
                // result.
                if (!chatContent.isEmpty()) {
                    changeRecord(chatContent);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Back, empty submit and success all end here, so the keyboard is hidden on every exit; it
        // uses the input field's window token, so initView must have run.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        super.finish();
    }

    private void changeRecord(String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The server key "lvshiId" is filled from the record's doctor id.
            jsonObject.put("lvshiId", mRecord.getDoctorId());
            jsonObject.put("id", mRecord.getId());
            jsonObject.put("userId", mRecord.getUserId());
            jsonObject.put("prescribed", content);

            LawyerPrsenter prsenter = new LawyerPrsenter();
            prsenter.changeLRecord(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    // Result code 100 is set before finish so the calling screen receives it; on
                    // failure no result is set and the screen stays open.
                    setResult(100);
                    finish();
                }
            });
        } catch (JSONException e) {

        }
    }
}
