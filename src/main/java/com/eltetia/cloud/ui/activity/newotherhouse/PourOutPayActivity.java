/*
 * Shows a confirmation screen for talking to one user and places the order. onCreate reads the
 * target's profile from intent extras, fills the header views and starts getpourinfo, which loads
 * the price and remarks asynchronously into pourinfo. Tapping the pay button calls addpourSomeone,
 * which creates the order on the server. Depending on whether the target's id falls in a fixed
 * range, it then opens a video call directly or goes to payment, and in both cases this screen
 * finishes.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PourInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PourOutPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled from intent extras in onCreate. Each getXxxExtra call passes the
     * field's own initial value, 0, as the fallback when an extra is missing.
     */
    private int  district,city,proType,province,sex;
    private String head, birthday,username;
    private long userId, houseNumber;
    ImageView ivHead;
    ImageView ivSex;
    private RelativeLayout near_background;

    TextView tvName, tvAddr, tvAge,peo_item_num,pourprice,poursetinfo,btn_pourpay;
    private TextView hometitle_fanhui;

    /**
     * Starts as an empty bean, so addpourSomeone has an object to read before getpourinfo answers.
     * A successful response replaces it with the server data.
     */
    private PourInfoBean pourinfo=new PourInfoBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pouroutpay);
        userId = getIntent().getLongExtra("userId", userId);
        proType= getIntent().getIntExtra("proType", proType);
        birthday = getIntent().getStringExtra("birthday");

        city = getIntent().getIntExtra("city", city);
        province = getIntent().getIntExtra("province", province);
        district = getIntent().getIntExtra("district", district);

        sex = getIntent().getIntExtra("sex", sex);
        head = getIntent().getStringExtra("head");
        houseNumber = getIntent().getLongExtra("houseNumber", houseNumber);
        username = getIntent().getStringExtra("username");

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("订单");

        near_background= (RelativeLayout) findViewById(R.id.near_background);
        ivHead = (ImageView) findViewById(R.id.iv_hs_people_item_image);
        tvName = (TextView) findViewById(R.id.tv_hs_people_item_name);
        peo_item_num= (TextView) findViewById(R.id.peo_item_num);

        ivSex = (ImageView) findViewById(R.id.iv_people_item_sex);
        tvAge = (TextView) findViewById(R.id.tv_hs_people_item_age);
        tvAddr = (TextView) findViewById(R.id.tv_hs_item_addr);

        pourprice = (TextView) findViewById(R.id.pourprice);
        poursetinfo = (TextView) findViewById(R.id.poursetinfo);

        btn_pourpay = (TextView) findViewById(R.id.btn_pourpay);
        btn_pourpay.setOnClickListener(this);
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + head)
                .apply(new RequestOptions().circleCrop())
                .into(ivHead);
        //名字
        tvName.setText(username);
        // proType must be a valid index into area_pro. The label shows the area and the house
        // number in parentheses: area A with house number 1024 gives (A1024).
        String area=getResources().getStringArray(R.array.area_pro)[proType];
        peo_item_num.setText("("+area+houseNumber+")");
        //年龄
        if (birthday!=null&& !birthday.equals("")) {
            // Age is set only when the birthday is non-empty. Otherwise the layout's default text
            // stays.
            tvAge.setText(""+CaculateData.caculateAgeShort(birthday));
        }

        if (sex==1){
            near_background.setBackgroundResource(R.drawable.shape_blue_bg);
            ivSex.setImageResource(R.mipmap.zjj_btn_119);
        }else if (sex==2){
            near_background.setBackgroundResource(R.drawable.sex_background_shape);
            ivSex.setImageResource(R.mipmap.pub_jmk_btn_014);
        }
        String s=StringUtil.intAdd2String(this,province,city,district);
        tvAddr.setText(s);

        // Ids strictly between 13870 and 53870 take the free path: 20000 qualifies, but 13870 and
        // 53870 do not. The same test is repeated in getpourinfo and addpourSomeone, so all three
        // places must change together.
        if (userId>13870&&userId<53870){
            btn_pourpay.setText("立即免费倾诉");
            poursetinfo.setText("无");
            pourprice.setText("免费");
        }
        // This runs after the free-path texts are set, so the server response can still overwrite
        // the remarks while the price stays free for that range.
        getpourinfo();
    }

    /**
     * Fetches the target's price and remarks. Views are written only when the status code is 0 and
     * the data is non-null, so on failure the texts set in onCreate remain.
     */
    private void getpourinfo() {
        new MainHomeContract().findSomeoneinfo(userId, new BaseCallBack<BaseResponse<PourInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<PourInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    pourinfo=model.getData();
                    if(pourinfo!=null){
                        if (userId>13870&&userId<53870){
                            pourprice.setText("免费");
                        }else {
                            // Ids outside the free range show the server's money after a yen sign:
                            // money 30 gives ¥30.
                            pourprice.setText("¥"+pourinfo.getMoney());
                        }
                        // Empty or null remarks show 无 instead of a blank line.
                        if(TextUtils.isEmpty(pourinfo.getRemarks())){
                            poursetinfo.setText("无");
                        }else {
                            poursetinfo.setText(pourinfo.getRemarks());
                        }

                    }
                }
            }
        });
    }
    /**
     * Creates the order on the server with my id from SharedPreferencesControl, the target userId
     * and the money pourinfo holds at the time of the tap, then routes by id range. A
     * JSONException while building the object only prints its trace, and the request still goes
     * out with whatever keys were already put.
     */
    private void addpourSomeone(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("userId",userId);
            jsonObject.put("money",pourinfo.getMoney());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("------倾诉------"+jsonObject);
        new MainHomeContract().addtalkToSomeone(jsonObject, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The free path skips payment and opens the video call directly. It passes the
                    // target as a serialized FriendBean, pourtype 1, and the new order's infoId as
                    // the order number.
                    if (userId>13870&&userId<53870){
                        Intent intent33 = new Intent(PourOutPayActivity.this, HomeVideoCallActivity.class);
                        FriendBean bean2 = new FriendBean();
                        bean2.setName(username);
                        bean2.setHead(head);
                        bean2.setFriendId(String.valueOf(userId));
                        bean2.setHouseNumber(houseNumber);
                        Bundle bundle22 = new Bundle();
                        bundle22.putSerializable("FRIEND_BEAN", bean2);
                        intent33.putExtras(bundle22);
                        intent33.putExtra("pourtype", 1);
                        intent33.putExtra("orderNumber",String.valueOf(model.getData().getInfoId()));

                        startActivity(intent33);
                        // Finishing takes this screen off the back stack, so leaving the call or
                        // payment screen does not return here.
                        finish();
                    }else{
                        // The paid path hands the order to PayMethodActivity with the money, the
                        // order number taken from infoId, and the fixed codes orderType 30 and
                        // payType 15.
                        Intent intent = new Intent(PourOutPayActivity.this, PayMethodActivity.class);
                        intent.putExtra("username", username);
                        intent.putExtra("head", head);
                        intent.putExtra("userId", userId);
                        intent.putExtra("houseNumber", houseNumber);

                        intent.putExtra("moneyNum", pourinfo.getMoney());
                        intent.putExtra("orderNumber", String.valueOf(model.getData().getInfoId()));
                        intent.putExtra("orderType", 30);
                        intent.putExtra("payType", 15);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_pourpay://发起支付
                // Every tap sends a new order request built from the current pourinfo.
                addpourSomeone();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }

    }
}
