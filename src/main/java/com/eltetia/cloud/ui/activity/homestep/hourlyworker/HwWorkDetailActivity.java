/*
 * Shows one service type, or edits it. onCreate reads work_info and from_index. initView then
 * fills the fields from work when it is present, and either wires the type picker, save and
 * delete, or disables the inputs and hides both buttons. Tapping the type opens
 * HwSelctedWorkTypeActivity for a result, and onActivityResult writes the chosen name into the
 * type view, which saveWork reads later. saveWork checks the required inputs, builds one JSON body
 * and sends it to update when work exists or to add otherwise. Both save and delete close the
 * screen only on status code 0.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务类型详情。带 from_index 打开（服务类型管理）时可新增、修改、删除：
 * from_index 0 钟点工、1 陪同、2 洗车；work_info 为要修改的服务类型，没有则新增。
 * 不带 from_index 时（顾客查看）只显示。
 */
public class HwWorkDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult checks to recognise the type picker's result.
     */
    private static final int REQUEST_TYPE = 10;
    /**
     * Null means a new service type: the title reads add, delete is hidden, and saveWork leaves
     * out id and calls addHourlyType.
     */
    private HwWorkBean.HourlyType work;
    /**
     * When false, the inputs are disabled and save and delete are hidden and unwired, so nothing
     * can be sent from this screen.
     */
    private boolean editable;
    private int fromIndex;
    private TextView tvWorkType;
    private EditText etCharge, etChargeType, etRemarks;
    private HourlyContract contract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_work_detail_page);
        work = (HwWorkBean.HourlyType) getIntent().getSerializableExtra("work_info");
        // Set by whether the extra exists, not by its value, so from_index 0 still turns on
        // editing.
        editable = getIntent().hasExtra("from_index");
        // Sent as the JSON type field and used to choose the picker's list; the default 0 matters
        // only in read-only mode, where neither use happens.
        fromIndex = getIntent().getIntExtra("from_index", 0);
        contract = new HourlyContract();
        initView();
    }

    private void initView() {
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        // Three titles: editable with no work means add, editable with work means modify,
        // otherwise a plain detail view.
        title.setText(editable ? (work == null ? "添加服务类型" : "修改服务类型") : "服务详情");
        tvWorkType = (TextView) findViewById(R.id.tv_hwwork_type);
        etCharge = (EditText) findViewById(R.id.et_hwwork_charge);
        etChargeType = (EditText) findViewById(R.id.et_hwwork_chargetype);
        etRemarks = (EditText) findViewById(R.id.et_hwwork_remarks);
        TextView saveBtn = (TextView) findViewById(R.id.tv_hwwork_save);
        TextView deleteBtn = (TextView) findViewById(R.id.tv_hwwork_delete);
        if (work != null) {
            tvWorkType.setText(work.getWorkerType());
            // The charge is turned into a string, so a whole number such as 30 is shown as "30.0".
            etCharge.setText(String.valueOf(work.getCharge()));
            etChargeType.setText(work.getChargeType());
            etRemarks.setText(work.getRemarks());
        }
        if (editable) {
            tvWorkType.setOnClickListener(this);
            saveBtn.setOnClickListener(this);
            deleteBtn.setOnClickListener(this);
            // Delete appears only for an existing type, which is what lets deleteWork read
            // work.getId() directly.
            deleteBtn.setVisibility(work == null ? View.GONE : View.VISIBLE);
        } else {
            // In this branch the type view also gets no click listener, so read-only mode cannot
            // open the picker.
            etCharge.setEnabled(false);
            etChargeType.setEnabled(false);
            etRemarks.setEnabled(false);
            saveBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            finish();
        } else if (id == R.id.tv_hwwork_type) {
            Intent intent = new Intent(this, HwSelctedWorkTypeActivity.class);
            // 陪同用陪同的工种，其余用钟点工的工种
            intent.putExtra("check_index", fromIndex == 1 ? 1 : 0);
            startActivityForResult(intent, REQUEST_TYPE);
        } else if (id == R.id.tv_hwwork_save) {
            saveWork();
        } else if (id == R.id.tv_hwwork_delete) {
            deleteWork();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves the current type text as it is.
        if (requestCode == REQUEST_TYPE && resultCode == RESULT_OK && data != null) {
            tvWorkType.setText(data.getStringExtra("work_type"));
        }
    }

    private void saveWork() {
        // Checks the displayed text, so a type loaded from work_info and a type chosen in the
        // picker both pass.
        if (TextUtils.isEmpty(tvWorkType.getText())) {
            ToastUtil.showToast("请选择工种类型");
            return;
        }
        double charge;
        try {
            // The trimmed text must parse as a double: "25.5" gives 25.5, while an empty field or
            // "abc" throws and stops here with a prompt.
            charge = Double.parseDouble(etCharge.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请填写收费");
            return;
        }
        if (TextUtils.isEmpty(etChargeType.getText().toString().trim())) {
            ToastUtil.showToast("请填写收费单位");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // id is added only for an existing type; a new type is sent without it.
            if (work != null) {
                object.put("id", work.getId());
            }
            // The user id comes from the stored preferences, not from the Intent.
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("type", fromIndex);
            object.put("workerType", tvWorkType.getText().toString());
            object.put("charge", charge);
            object.put("chargeType", etChargeType.getText().toString().trim());
            object.put("remarks", etRemarks.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One callback serves both update and add, so both show the same toast and close only on
        // status code 0.
        BaseCallBack back = new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("保存成功");
                    finish();
                }
            }
        };
        if (work != null) {
            contract.updateHourlyType(object, back);
        } else {
            contract.addHourlyType(object, back);
        }
    }

    private void deleteWork() {
        // work is non-null here because the delete button is shown and wired only when work
        // exists; the id is sent as a string.
        contract.DeleHourlyType(String.valueOf(work.getId()), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("已删除");
                    finish();
                }
            }
        });
    }
}
