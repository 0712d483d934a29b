/*
 * Collects a message for a doctor and sends it through HospitalPresenter. It creates a new record
 * when no record id is set, and updates the existing record otherwise. Callers should call
 * initData before show, so the doctor and record ids are current and the input is cleared, and may
 * register an OnConsultSendListener to learn the outcome. The dialog dismisses as soon as the
 * request is started, so the listener fires after it has closed.
 */
package com.eltetia.cloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultDoctorDialog extends Dialog {

    private TextView tvTitle;
    private EditText etInput;
    private Button btnOk;
    private Button btnCancel;
    /**
     * Assigned only after the delegated constructor returns, so it is still null while the views
     * are set up.
     */
    private Context mContext;

    /**
     * Trimmed text from the latest OK click; it is both sent and handed back to the listener.
     */
    private String mContent;
    private long mDoctorId;
    /**
     * Zero means no record exists yet; any other value selects the update path.
     */
    private long mRecordId;
    private OnConsultSendListener mListener;

    public ConsultDoctorDialog(Context context) {
        this(context, R.style.Dialog);
        mContext = context;
    }

    /**
     * For example, initData(5, 0) makes the next OK create a record for doctor 5. Clearing the
     * input keeps text from an earlier use out of the new consultation.
     */
    public void initData(long doctor_id, long recordId) {
        mDoctorId = doctor_id;
        mRecordId = recordId;
        if (etInput != null && !etInput.getText().toString().isEmpty()) {
            etInput.setText("");
        }
    }

    public void setOnConsultSendListener(OnConsultSendListener listener) {
        mListener = listener;
    }

    private ConsultDoctorDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_consult_doctor, null);
        setContentView(view);
        tvTitle = (TextView) view.findViewById(R.id.dialog_tag_tv);
        etInput = (EditText) view.findViewById(R.id.dialog_input_et);

        btnOk = (Button) view.findViewById(R.id.dialog_commit);
        btnCancel = (Button) view.findViewById(R.id.dialog_cancel);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mContent = etInput.getText().toString().trim();
                // Whitespace-only input such as "   " trims to empty, so a toast is shown and the
                // dialog stays open.
                if (mContent.isEmpty()) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                // no record id yet: create a new record, otherwise update the existing one
                if (mRecordId == 0) {
                    submit();
                } else {
                    changeRecord();
                }
                // Dismisses without waiting for the network reply, so the outcome reaches the
                // caller only through mListener.
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Create request: sends doctorId, the stored userId and the text under the key "content".
     */
    private void submit() {
        JSONObject jsonObject = new JSONObject();
        // If building the JSON throws, nothing is sent and the listener is never called.
        try {
            jsonObject.put("doctorId", mDoctorId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance()
                    .getUserId());
            jsonObject.put("content", mContent);
            HospitalPresenter presenter = new HospitalPresenter();
            presenter.addHRecord(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    // The listener is invoked only from onSuccess, with result true exactly when
                    // the status code is 0.
                    super.onSuccess(model);
                    if (mListener != null) {
                        mListener.onCompleted(model.getStatusCode() == 0,
                                mContent);
                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Update request: like submit, but it adds the record id and sends the text under "prescribed"
     * instead of "content".
     */
    private void changeRecord() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctorId", mDoctorId);
            jsonObject.put("id", mRecordId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance()
                    .getUserId());
            jsonObject.put("prescribed", mContent);
            HospitalPresenter presenter = new HospitalPresenter();
            presenter.changeHRecord(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    if (mListener != null) {
                        mListener.onCompleted(model.getStatusCode() == 0,
                                mContent);
                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Callback for the outcome: result is true when the server status code is 0, and content is
     * the text that was sent.
     */
    public interface OnConsultSendListener {
        void onCompleted(boolean result, String content);
    }
}
