/*
 * Lets the user rate a pharmacy order with whole stars and send the score to the server. initView
 * reads the order id, master id and cover image path from the intent that
 * MyPharmcyActivity.addComment fills. Tapping the right title button sends the comment. On success
 * it posts a refresh event, so the order list reloads, and then closes.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.view.RatingBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PhaemcyEveluteActivity extends BaseActivity implements View.OnClickListener {

    String orderId;
    String masterId;
    String image;
    RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_food);
        initView();
    }

    private void initView(){
        orderId = getIntent().getStringExtra("orderId");
        masterId = getIntent().getStringExtra("masterId");
        image = getIntent().getStringExtra("image");
        ImageView imageView = findViewById(R.id.iv_cover);
        // The extra is a path; it is put after the file host URL to form the image address.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl+image).apply(new RequestOptions().transform(new RoundedCorners(10))).into(imageView);
        ratingBar = findViewById(R.id.rb_level);
        // Full steps allow whole-star scores only, and that is what getStatStep sends.
        ratingBar.setStepSize(RatingBar.StepSize.Full);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.hometitle_name)).setText("评价");
        TextView right = findViewById(R.id.hometitle_right);
        right.setText("发布");
        right.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                addTravelComment();
                break;
        }
    }

    /**
     * A JSONException is only printed, and the request is still sent with whatever fields were
     * put. No text input is read, so content is the literal string "null", and reply and anonymous
     * types are always "0".
     */
    private void addTravelComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("masterId", masterId);
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jsonObject.put("content", "null");
            jsonObject.put("orderId", orderId);
            jsonObject.put("score", ratingBar.getStatStep());
            jsonObject.put("replyType", "0");
            jsonObject.put("anonymousType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PharmacyContract contract = new PharmacyContract();
        contract.addPharmacyComment(jsonObject, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // This string is what MyPharmcyActivity.refrence checks for before it reloads
                    // its orders. A status other than 0 keeps this screen open with no message.
                    EventBus.getDefault().post("PH_ORDER_REFRENCE");
                    finish();
                }

            }
        });
    }
}
