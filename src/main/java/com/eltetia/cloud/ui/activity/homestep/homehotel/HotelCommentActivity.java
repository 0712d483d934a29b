/*
 * Lets the user rate a hotel order, passed in as the intent extra orderinfo, with a star bar and
 * an anonymous toggle, then publish the rating. The rating listener and the checkbox handler keep
 * score and anonymousType up to date. The publish button refuses a score of 0 and otherwise calls
 * addCommenthotel, which posts a JSON body and closes the screen after a status 0 reply.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelOrderListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.RatingBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加酒店评价
 */
public class HotelCommentActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui, hometitle_qita;
    private HotelOrderListBean orderinfo;
    private ImageView iv_cover;
    private CheckBox hc_anonymity;
    private RatingBar rb_hotellevel;
    /**
     * Whole stars chosen on the bar; 0 means not yet rated and blocks publishing.
     */
    private int score=0;
    /**
     * 1 when the comment is anonymous, 0 otherwise; flipped by each tap on the checkbox.
     */
    private int anonymousType=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelcomment);

        // This may be null. In that case the cover is skipped and addCommenthotel sends nothing.
        orderinfo = (HotelOrderListBean) getIntent().getSerializableExtra("orderinfo");

        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("评价");
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("发布");
        hometitle_qita.setOnClickListener(this);
        iv_cover=findViewById(R.id.iv_cover);
        hc_anonymity=findViewById(R.id.hc_anonymity);
        hc_anonymity.setOnClickListener(this);
        rb_hotellevel=findViewById(R.id.rb_hotellevel);
        rb_hotellevel.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so 3.5 stars becomes a score of 3 and 0.5 becomes 0, which
                // still blocks publishing.
                score=(int) RatingCount;
            }
        });

        if(orderinfo!=null){
            // The first comma-separated entry of the order's small image list is shown as the
            // cover.
            String[] namestr = orderinfo.getSmallMap().split(",");
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + namestr[0]).apply(new RequestOptions().
                    transforms(new CenterCrop(), new RoundedCorners(10))).into(iv_cover);
        }
    }

    /**
     * 添加评价
     */
    public void addCommenthotel() {
        if (orderinfo == null) {
            return;
        }
        // masterId carries the hotel id and orderId the order id; content is always an empty
        // string and replyType is always 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("masterId", orderinfo.getHotelId());
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("content", "");
            jsonObject.put("orderId", orderinfo.getId());
            jsonObject.put("replyType", 0);
            jsonObject.put("score", score);
            jsonObject.put("anonymousType", anonymousType);
        } catch (JSONException e) {
            // The request is still sent after a JSONException, carrying only the fields put before
            // it.
            e.printStackTrace();
        }
        new HotelHomeContract().HotelComment(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("评价成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hc_anonymity:
                // A tap has already toggled the checkbox; setting it explicitly keeps its checked
                // state matching anonymousType.
                if(anonymousType==0){
                    hc_anonymity.setChecked(true);
                    anonymousType=1;
                }else{
                    hc_anonymity.setChecked(false);
                    anonymousType=0;
                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Publishing needs a score of at least 1; a score of 0 shows a prompt instead.
            case R.id.hometitle_qita:
                //发布
                if(score==0){
                    ToastUtil.showToast2("请进行评分");
                }else{
                    addCommenthotel();
                }
                break;
        }
    }
}
