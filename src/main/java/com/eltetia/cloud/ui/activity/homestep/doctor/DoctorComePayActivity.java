/*
 * Books a doctor home visit. It reads the doctor from the "HospitalBean" extra and offers one
 * package priced by the doctor's job title. It requires a complaint text and a tapped package
 * before submitting a consult order. On success it opens the payment screen, and a returned result
 * code of 103 leads to the consult record list. The package position and money are set only by the
 * adapter's click callback.
 */
package com.eltetia.cloud.ui.activity.homestep.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ConsultBean;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.hospital.ConsultRecordActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.adapter.ConsultationShopAdapter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorComePayActivity extends BaseActivity implements View.OnClickListener {

    private EditText inputTv;
    private TextView moneyTv;
    private TextView commitTv;
    RecyclerView recyclerView;
    /**
     * -1 means no package is chosen yet; commit is refused until the click callback sets it. The
     * value is sent as "duration".
     */
    int position = -1;
    ConsultationShopAdapter shopAdapter;
    HospitalBean hospitalBean;
    /**
     * Stays 0 until the package is tapped; the position check in onClick makes sure a tap happened
     * before submit.
     */
    private double money;
    String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_come_pay);
        // init must run first, because getData reads hospitalBean and shopAdapter, which init
        // sets.
        init();
        getData();
    }

    private void getData() {
        String[] job_title = getResources().getStringArray(R.array.doctor_job_title);
        // getTitle() is an index into the doctor_job_title array.
        String title = job_title[hospitalBean.getTitle()];
        ConsultBean consultBean = new ConsultBean();
        // A title containing 专家 or 主任 (the second also matches 副主任) costs 200.0; any other costs
        // 100.0.
        if (title.contains("专家") || title.contains("主任") || title.contains("副主任")) {
            consultBean.setCost(200.0);
        }else {
            consultBean.setCost(100.0);
        }

        List<ConsultBean> list = new ArrayList<>();
        list.add(consultBean);
        shopAdapter.setComeIndex(1);
        shopAdapter.intiData(list);
        // Shows the price at once, although money is filled only when the user taps the package.
        moneyTv.setText("¥ "+ consultBean.getCost());
    }


    private void init() {
        Bundle bundle = getIntent().getExtras();
        hospitalBean = (HospitalBean) bundle.getSerializable("HospitalBean");

        ((TextView)findViewById(R.id.hometitle_name)).setText("上门服务");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        inputTv = findViewById(R.id.input_tv);
        moneyTv = findViewById(R.id.money_tv);
        commitTv = findViewById(R.id.commit_tv);
        commitTv.setOnClickListener(this);
        recyclerView = findViewById(R.id.time_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        shopAdapter = new ConsultationShopAdapter(this);
        recyclerView.setAdapter(shopAdapter);
        shopAdapter.setOnItemClick(new ConsultationShopAdapter.OnItemClick() {
            @Override
            public void onClick(ConsultBean consultBean, int position) {
                // Qualified to set the field rather than the same-named callback parameter.
                DoctorComePayActivity.this.position = position;
                moneyTv.setText("¥ "+ consultBean.getCost());
                money = consultBean.getCost();
            }
        });

    }

    private void commitOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("peopleId", hospitalBean.getUserId());
            jsonObject.put("content", inputTv.getText().toString());
            jsonObject.put("occupation", 0);
            // The chosen package position goes as "duration" and the job-title index as "title".
            jsonObject.put("duration", position);
            jsonObject.put("type", 3);
            jsonObject.put("title", hospitalBean.getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HospitalPresenter().addConsultOrder(jsonObject, new BaseCallBack<BaseResponse<AddFSOrderResult>>() {
            @Override
            public void onSuccess(BaseResponse<AddFSOrderResult> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    Intent intent = new Intent(DoctorComePayActivity.this, PayMethodActivity.class);
                    // Passes money as a double extra; the order number comes from the server
                    // reply.
                    intent.putExtra("moneyNum", money);
                    intent.putExtra("orderNumber", model.getData().getNo());
                    intent.putExtra("orderType", 19);
                    intent.putExtra("payType", 9);
                    startActivityForResult(intent,103);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares only the result code with 103; requestCode is not checked.
        if (resultCode == 103){
            Intent intent = new Intent(this, ConsultRecordActivity.class);
            intent.putExtra("view_type",1);
            intent.putExtra("is_doctor",0);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.commit_tv:
                // Validates in order: complaint text first, then package selection; the first
                // failure shows a toast and stops.
                if (TextUtils.isEmpty(inputTv.getText())){
                    ToastUtil.showToast("请输入主诉");
                    return;
                }
                if (position == -1){
                    ToastUtil.showToast("请选择套餐");
                    return;
                }
                commitOrder();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
