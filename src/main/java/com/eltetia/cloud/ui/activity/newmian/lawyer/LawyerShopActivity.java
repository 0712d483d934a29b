/*
 * Orders a paid consultation with the lawyer passed in as the "LawyerBean" extra, for the kind
 * given by the int extra "type". init reads the extras, sets the title and converts payType to the
 * record code, and then getData loads that kind's duration packages into the horizontal list. A
 * package tap stores its minutes, row and cost. Commit checks for content and a package, and
 * commitOrder creates the order and opens the payment screen for a result. When result code 103
 * comes back, the matching phone, video or chat screen opens with the lawyer and the order number.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.eltetia.cloud.http.bean.LawyerBean;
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

public class LawyerShopActivity extends BaseActivity implements View.OnClickListener {


    private EditText inputTv;
    private TextView moneyTv;
    /**
     * Cost of the selected package, shown in moneyTv and passed to the payment screen as moneyNum.
     */
    private double money;
    private TextView commitTv;
    private int payType = 0;
    /**
     * Indexed by the raw "type" extra, before init converts payType.
     */
    private String[] titles = {"图文咨询","电话咨询","视频咨询"};
    RecyclerView recyclerView;
    ConsultationShopAdapter shopAdapter;
    int[] duringArray = {5,15,30,60};

    /**
     * Row of the selected package in the list.
     */
    int position;
    /**
     * Minutes of the selected package. It stays 0 until a package is tapped, which is how onClick
     * tells that none has been chosen.
     */
    int during;
    /**
     * Order number returned by addConsultOrder, kept for the screen opened after payment.
     */
    String orderNumber;
    LawyerBean lawyerBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_shop);
        init();
        getData();
    }

    private void getData(){
        // Text (payType 2) asks for the text packages (1), calls for 0. This reads payType as init
        // sets it, so getData must run after init.
        new HospitalPresenter().findConsultList(1, payType == 2 ? 1 : 0, 1L, new BaseCallBack<BaseResponse<List<ConsultBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConsultBean>> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    shopAdapter.intiData(model.getData());
                }
            }
        });
    }
    InputMethodManager input ;
    private void init(){
        input = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputTv = findViewById(R.id.input_tv);
        payType = getIntent().getIntExtra("type",0);
        lawyerBean = (LawyerBean)getIntent().getExtras().getSerializable("LawyerBean");
        inputTv.setHint("请输入你要咨询的案件内容");
        // Losing focus hides the keyboard. A package tap calls clearFocus on this field, which is
        // what closes the keyboard then.
        inputTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(input!=null&&input.isActive()) {
                        input.hideSoftInputFromWindow(inputTv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        ((TextView)findViewById(R.id.hometitle_name)).setText(titles[payType]);
        // The title has already been set from the raw value. After this, payType holds the records'
        // code: 0 电话 (语音), 1 视频, 2 图文.
        payType = (payType + 2) % 3;
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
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
            public void onClick(ConsultBean bean,int postion) {
                // Each tap overwrites the previous choice, so the last package tapped is the one
                // ordered.
                during = bean.getDuration();
                LawyerShopActivity.this.position = postion;
                moneyTv.setText("¥ "+bean.getCost());
                money = bean.getCost();
                inputTv.clearFocus();
            }
        });
    }

    private void commitOrder(){
        JSONObject object = new JSONObject();
        // If any put throws, the exception is only printed and the order is still sent with the
        // fields added before it.
        try {
            object.put("userId",SharedPreferencesControl.getInstance().getUserId());
            object.put("peopleId",lawyerBean.getUserId());
            object.put("content",inputTv.getText().toString());
            object.put("occupation",1);
            // duration carries the package's row, while the minutes in during go only to the
            // screen opened after payment.
            object.put("duration",position);
            object.put("type",payType);
            object.put("title",lawyerBean.getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HospitalPresenter().addConsultOrder(object, new BaseCallBack<BaseResponse<AddFSOrderResult>>() {
            @Override
            public void onSuccess(BaseResponse<AddFSOrderResult> model) {
                super.onSuccess(model);
                // Only a zero status moves on to payment. Otherwise nothing is shown and commit
                // can be pressed again.
                if(model.getStatusCode()==0){
                    orderNumber = model.getData().getNo();
                    Intent intent = new Intent(LawyerShopActivity.this, PayMethodActivity.class);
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
        // Only result code 103 leads on. Any other result leaves the user on this screen with the
        // order already created.
        if(resultCode==103){
            FriendBean bean = new FriendBean();
            bean.setProType(lawyerBean.getProTypeId());
            bean.setName(lawyerBean.getLvshiName());
            bean.setHead(lawyerBean.getHeadCover());
            bean.setFriendId(lawyerBean.getUserId()+"");
            bean.setHouseNumber(lawyerBean.getHouseNumber());
            ToastUtil.showToast("支付成功");
            // init gets past the titles lookup only with a raw type of 0 to 2, so payType here is
            // 0 to 2 and one of the cases sets intent.
            Intent intent = null;
            // payType 0 opens the phone screen, 1 the video screen and 2 the chat.
            switch (payType) {
                case 0:
                    intent = new Intent(LawyerShopActivity.this, HomePhoneActivity.class);
                    break;
                case 1:
                    intent = new Intent(LawyerShopActivity.this, HomeVideoCallActivity.class);
                    break;
                case 2:
                    intent = new Intent(LawyerShopActivity.this, ActivityChatToFriend.class);
                    break;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("FRIEND_BEAN", bean);
            bundle.putInt("during", during);

            // These keys match the ones LawyerRecordDetailActivity uses when it reopens a text
            // chat.
            bundle.putString("orderNumber", orderNumber);
            bundle.putInt("occupation",1);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.commit_tv:
                if(TextUtils.isEmpty(inputTv.getText())){
                    ToastUtil.showToast("请输入咨询内容");
                    return;
                }
                if(input!=null&&input.isActive()) {
                    input.hideSoftInputFromWindow(inputTv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Content is checked before the package, so an empty field is reported first.
                if(during ==0){
                    ToastUtil.showToast("请选择套餐");
                    return;
                }
                commitOrder();

                break;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Hides the keyboard in case the field still holds it when the screen closes.
        if(input!=null&&input.isActive()) {
            input.hideSoftInputFromWindow(inputTv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
