/*
 * Edits the advice text of the DoctorAdviceBean passed under "record_info" and saves it to the
 * server. The input is capped at 600 characters, with a counter of the characters left. Tapping
 * done with non-empty text sends the record's doctorId, id and userId together with the new text
 * as "prescribed" through HospitalPresenter.changeHRecord. The screen closes with result 100 only
 * once onSuccess runs; tapping done with empty text closes it without a result.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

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
import com.eltetia.cloud.http.bean.DoctorAdviceBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRecordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtInput;
    private TextView mTvHintTxt;
    /**
     * Used both for the LengthFilter and for the remaining count shown in the hint.
     */
    private int mInputLength = 600;
    private DoctorAdviceBean mRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        // The bean is only read when saving; its current text is not placed in the input here.
        mRecord = (DoctorAdviceBean) getIntent().getSerializableExtra("record_info");

        initView();
    }

    private void initView() {
        TextView mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        TextView mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        TextView mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mTvHintTxt = (TextView) findViewById(R.id.tv_hint_txt);

        mHometitleRight.setVisibility(View.VISIBLE);
        mHometitleRight.setText("完成");
        mHometitleName.setText("医嘱");

        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInputLength)});
        mTvHintTxt.setText(String.format(getResources().getString(R.string.post_hints), mInputLength + ""));
        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // Re-formats the same post_hints string as the initial hint; with 600 allowed and
                // 150 typed it shows 450.
                mTvHintTxt.setText(String.format(getResources().getString(R.string.post_hints), mInputLength - length + ""));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                String contentStr = mEtInput.getText().toString();
                // Empty text skips the server call entirely and closes with no result set.
                if (!contentStr.isEmpty()) {
                    changeRecord(contentStr);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // mEtInput is always assigned, because initView runs unconditionally in onCreate before
        // any click can call finish.
        manager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        super.finish();
    }

    /**
     * The identifiers come from the passed record, so the server updates that entry and only
     * "prescribed" carries the new text.
     */
    private void changeRecord(String mContent) {
        JSONObject josnObject = new JSONObject();
        try {
            josnObject.put("doctorId", mRecord.getDoctorId());
            josnObject.put("id", mRecord.getId());
            josnObject.put("userId", mRecord.getUserId());
            josnObject.put("prescribed", mContent);
            new HospitalPresenter().changeHRecord(josnObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    // Result 100 without an intent tells the caller that the record changed, so it
                    // should reload it.
                    setResult(100);
                    finish();
                }
            });
        } catch (JSONException e) {
        }
    }
}
