/*
 * Lets the user pick a paid consultation package with a teacher, describe the question and place
 * an order, then pay and enter the call or chat. onCreate runs init, which reads the consult index
 * and teacher bean from the intent, and then getData, which loads the packages into a horizontal
 * list. Tapping a package stores its duration, list index and cost. Submitting requires text and a
 * chosen package, posts the order and, on success, opens PayMethodActivity for result. A returned
 * result code of 103 opens the phone, video or chat screen for that index, carrying the order
 * number.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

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
import com.eltetia.cloud.http.bean.TeacherInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.adapter.ConsultationShopAdapter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherShopActivity extends BaseActivity implements View.OnClickListener {

    private EditText inputTv;
    private TextView commitTv;
    private TextView moneyTv;
    RecyclerView recyclerView;
    /**
     * Consult index from the "type" extra: 0 phone, 1 video, 2 text. It picks the title, the
     * package category, the order's type field and the screen opened after payment.
     */
    private int payType = 0;
    TeacherInfoBean teacherBean;
    private String[] titles = new String[]{"电话咨询", "视频咨询", "图文咨询"};
    ConsultationShopAdapter shopAdapter;
    int[] duringArray = new int[]{5, 15, 30, 60};
    String orderNumber;
    /**
     * These three fields are filled only by the package click handler. during stays 0 until a
     * package is chosen, and onClick uses that to block submitting.
     */
    private double money;
    int position;
    int during;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_shop);
        // init must run before getData, because getData reads payType and teacherBean, which init
        // sets.
        init();
        getData();
    }


    int type;

    private void getData() {
        // Phone and video (0 and 1) share package category 0, and text uses category 1.
        if (payType == 0 || payType == 1) {
            type = 0;
        } else {
            type = 1;
        }
        // Loads this teacher's packages; only statusCode 0 fills the adapter, and other codes
        // leave the list as it was.
        new HospitalPresenter().findConsultList(2, type, teacherBean.getUserId(), new BaseCallBack<BaseResponse<List<ConsultBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConsultBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    shopAdapter.intiData(model.getData());
                }
            }
        });

    }

    private void init() {
        inputTv = (EditText) findViewById(R.id.input_tv);
        // A missing extra defaults to 0, which gives the phone title and the phone screen after
        // payment.
        payType = getIntent().getIntExtra("type", 0);
        // getExtras must carry the serializable teacher bean, because ordering, the title code and
        // the post-payment contact all read it.
        teacherBean = (TeacherInfoBean) getIntent().getExtras().getSerializable("TeacherBean");

        inputTv.setHint("请输入你要咨询的案件内容");
        TextView titleTv = (TextView) findViewById(R.id.hometitle_name);
        titleTv.setText(titles[payType]);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        commitTv = (TextView) findViewById(R.id.commit_tv);
        commitTv.setOnClickListener(this);
        recyclerView = findViewById(R.id.time_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the packages scroll sideways.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        shopAdapter = new ConsultationShopAdapter(this);
        recyclerView.setAdapter(shopAdapter);
        shopAdapter.setOnItemClick(new ConsultationShopAdapter.OnItemClick() {
            @Override
            public void onClick(ConsultBean bean, int i) {
                // Stores the chosen package: its duration for the post-payment bundle, its list
                // index for the order body, and its cost for the payment screen and the price
                // label.
                during = bean.getDuration();
                position = i;
                money = bean.getCost();
                moneyTv.setText("¥ " + bean.getCost());
            }
        });
    }


    private void commitOrder() {
        // Order body: current user, teacher id, occupation 2, question text, consult index, the
        // teacher's title code and the tapped package's list index under "duration". A
        // JSONException is only printed, and the order is still sent with the fields added so far.
        final JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("peopleId", teacherBean.getUserId());
            object.put("occupation", 2);
            object.put("content", inputTv.getText().toString());
            object.put("type", payType);
            object.put("title", teacherBean.getTitle());
            object.put("duration", position);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("-------问老师object----" + object);
        HomeBlogContract homeBlogContract = new HomeBlogContract();
        homeBlogContract.addConsultOrder(object, new BaseCallBack<BaseResponse<AddFSOrderResult>>() {
            @Override
            public void onSuccess(BaseResponse<AddFSOrderResult> model) {
                super.onSuccess(model);
                // Only statusCode 0 proceeds. The order number is kept for the post-payment bundle
                // and also passed to PayMethodActivity along with the stored cost, order type 19
                // and pay type 9.
                if (model.getStatusCode() == 0) {

                    System.out.println("-------问老师object--22--" + object + model.getData());
                    orderNumber = model.getData().getNo();
                    Intent intent = new Intent(TeacherShopActivity.this, PayMethodActivity.class);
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
        // Compares the result code, not the request code, with 103; a match shows the payment
        // toast and opens the session.
        if (resultCode == 103) {
            // Contact for the call or chat screen, built from the teacher bean with the teacher's
            // user id as the friend id string.
            FriendBean bean = new FriendBean();
            bean.setProType(teacherBean.getProTypeId());
            bean.setName(teacherBean.getTeacherName());
            bean.setHead(teacherBean.getHeadCover());
            bean.setFriendId(teacherBean.getUserId() + "");
            bean.setHouseNumber(teacherBean.getHouseNumber());
            ToastUtil.showToast("支付成功");
            Intent intent = null;
            // payType 0, 1 and 2 open the phone, video or chat screen, the same order as titles.
            switch (payType) {
                case 0:

                    intent = new Intent(this, HomePhoneActivity.class);

                    break;
                case 1:

                    intent = new Intent(this, HomeVideoCallActivity.class);

                    break;
                case 2:

                    intent = new Intent(this, ActivityChatToFriend.class);

                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("FRIEND_BEAN", bean);
            bundle.putInt("during", during);
            bundle.putString("orderNumber", orderNumber);
            // Occupation 2 is sent here after a new payment; the history list sends 1 when
            // resuming an order with the same keys.
            bundle.putInt("occupation", 2);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.commit_tv:
                // Question text is checked first, then a chosen package, before any order is
                // posted.
                if (TextUtils.isEmpty(inputTv.getText())) {
                    ToastUtil.showToast("请输入咨询内容");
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
