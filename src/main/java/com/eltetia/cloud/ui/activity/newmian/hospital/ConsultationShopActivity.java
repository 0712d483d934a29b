/*
 * Lets a user pick a paid consultation package for one doctor, place the order and, after payment,
 * open the phone, video or chat screen for that doctor. The consultation kind (payType) and the
 * doctor (hospitalBean) come from the Intent. getData loads the package list into a horizontal
 * adapter, and a tap on a package stores its duration, index and price in fields. The submit
 * button checks the complaint text and the chosen package. commitOrder then posts the order and
 * starts PayMethodActivity with the order number, and onActivityResult reads the saved fields to
 * open the matching call or chat screen.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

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
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.adapter.ConsultationShopAdapter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 0, 1 and 2 select phone, video and text consultation, matching titles and the screens opened
     * after payment; the value indexes titles, so it must stay within 0 to 2.
     */
    private int payType = 0;
    private EditText inputTv;
    private TextView moneyTv;
    private TextView commitTv;
    /**
     * Duration of the tapped package; it stays 0 until a package is tapped, and the submit check
     * relies on that.
     */
    int during;
    RecyclerView recyclerView;
    ConsultationShopAdapter shopAdapter;

    private String[] titles = {"电话咨询", "视频咨询", "图文咨询"};
    HospitalBean hospitalBean;
    int [] duringArray = new int[]{5, 15, 30, 60};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_shop);
        // init must run first, because getData reads payType and fills shopAdapter, and init sets
        // both.
        init();
        getData();
    }

    private void getData() {
        int service = 0;
        // Example: payType 2 (text) asks for service 1, while phone and video both ask for service
        // 0.
        if (payType == 2) {
            service = 1;
        }

        new HospitalPresenter().findConsultList(0, service, 1L, new BaseCallBack<BaseResponse<List<ConsultBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConsultBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Only a status-0 reply fills the adapter; otherwise no package can be tapped,
                    // and submit stays blocked by the during check.
                    shopAdapter.intiData(model.getData());
                }
            }
        });
    }

    private void init() {
        payType = getIntent().getIntExtra("type", 0);
        // The Intent must carry extras holding a HospitalBean, as DoctorAsTypeActivity supplies,
        // since getExtras() returns null for an Intent without extras.
        hospitalBean = (HospitalBean) getIntent().getExtras().getSerializable("HospitalBean");
        TextView nameTv = findViewById(R.id.hometitle_name);
        nameTv.setText(titles[payType]);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        inputTv = findViewById(R.id.input_tv);
        moneyTv = findViewById(R.id.money_tv);
        commitTv = findViewById(R.id.commit_tv);
        commitTv.setOnClickListener(this);
        recyclerView = findViewById(R.id.time_list_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        shopAdapter = new ConsultationShopAdapter(this);
        recyclerView.setAdapter(shopAdapter);
        shopAdapter.setOnItemClick(new ConsultationShopAdapter.OnItemClick() {
            @Override
            public void onClick(ConsultBean bean, int i) {
                // A tap stores state read later: during for the submit check and the call screen,
                // position for the order JSON, money for the payment screen, and the price shown
                // in moneyTv.
                during = bean.getDuration();
                position = i;
                moneyTv.setText("¥ "+bean.getCost());
                money = bean.getCost();
            }
        });
    }

    int position;
    private double money;

    private void commitOrder() {
        JSONObject object = new JSONObject();
        try {
            // Only the user, the doctor, the complaint, the package index, the consultation type
            // and the title vary; occupation is fixed at 0.
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("peopleId", hospitalBean.getUserId());
            object.put("content", inputTv.getText().toString());
            object.put("occupation", 0);
            // The duration key carries position, the index of the tapped package in the list, not
            // the value held in during.
            object.put("duration", position);
            object.put("type", payType);
            object.put("title", hospitalBean.getTitle());
        } catch (JSONException e) {
            // A JSONException is only logged; the order is still sent with whatever keys were put
            // before it.
            e.printStackTrace();
        }

        new HospitalPresenter().addConsultOrder(object, new BaseCallBack<BaseResponse<AddFSOrderResult>>() {
            @Override
            public void onSuccess(BaseResponse<AddFSOrderResult> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The order number is kept in a field because onActivityResult needs it after
                    // the payment screen returns.
                    orderNumber = model.getData().getNo();
                    Intent intent = new Intent(ConsultationShopActivity.this, PayMethodActivity.class);
                    intent.putExtra("moneyNum", money);
                    intent.putExtra("orderNumber", model.getData().getNo());
                    intent.putExtra("orderType", 19);
                    intent.putExtra("payType", 9);
                    startActivityForResult(intent, 103);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode, so PayMethodActivity must finish with
        // result 103 for the consultation screen to open.
        if (resultCode == 103) {

            //回到对话界面
            FriendBean bean = new FriendBean();
            // The doctor's data is copied into a FriendBean, with the user id turned into a
            // string, for the screen opened below.
            bean.setProType(hospitalBean.getProTypeId());
            bean.setName(hospitalBean.getPhysicianName());
            bean.setHead(hospitalBean.getHeadCover());
            bean.setFriendId(hospitalBean.getUserId() + "");
            bean.setHouseNumber(hospitalBean.getHouseNumber());
            ToastUtil.showToast("支付成功");

            Intent intent = null;
            switch (payType) {
                case 0:
                    intent = new Intent(ConsultationShopActivity.this, HomePhoneActivity.class);
                    break;

                case 1:
                    intent = new Intent(ConsultationShopActivity.this, HomeVideoCallActivity.class);
                    break;
                case 2:
                    intent = new Intent(ConsultationShopActivity.this, ActivityChatToFriend.class);
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("FRIEND_BEAN", bean);
            // during comes from the package tap and orderNumber from the order reply; occupation
            // repeats the 0 sent in the order.
            bundle.putInt("during", during);
            bundle.putString("orderNumber", orderNumber);
            bundle.putInt("occupation", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    String orderNumber;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.commit_tv:
                if (TextUtils.isEmpty(inputTv.getText())) {
                    ToastUtil.showToast("请输入主诉");
                    return;
                }
                if (during == 0) {
                    ToastUtil.showToast("请选择套餐");
                    return;
                }

                commitOrder();
                break;
        }
    }
}
