/*
 * Lets the user score a travel order with a star rating and publish it. The order id, master id
 * and cover image key come from the Intent. The title bar's right button sends the comment through
 * TourismPresenter, and a status 0 reply returns result code 1 to the caller and closes the
 * screen.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.view.RatingBar;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismEvaluateActivity extends BaseActivity implements View.OnClickListener {
    String image;
    RatingBar ratingBar;
    String orderId;

    String masterId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_food);
        initView();
    }

    private void initView() {
        orderId = getIntent().getStringExtra("orderId");
        masterId = getIntent().getStringExtra("masterId");
        image = getIntent().getStringExtra("image");

        ImageView cover = findViewById(R.id.iv_cover);

        ratingBar = findViewById(R.id.rb_level);

        // The image extra is a storage key, so the file host is put in front of it before loading;
        // the corners are rounded by 25 pixels.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + image).apply(new RequestOptions().transform(new RoundedCorners(25))).into(cover);
        // Full steps only, so the score read in addTravelComment comes from whole stars.
        ratingBar.setStepSize(RatingBar.StepSize.Full);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("评价");
        TextView normalTv = findViewById(R.id.hometitle_right);
        normalTv.setText("发布");
        normalTv.setOnClickListener(this);
        normalTv.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                addTravelComment();
                break;
        }
    }

    private void addTravelComment() {
        JSONObject json = new JSONObject();
        try {
            json.put("masterId", masterId);
            json.put("userId", SharedPreferencesControl.getInstance().getUserId());
            // No text box feeds this request, so content is always the four-letter string "null",
            // not a JSON null.
            json.put("content", "null");
            json.put("orderId", orderId);
            json.put("score", ratingBar.getStatStep());
            json.put("replyType", "0");
            json.put("anonymousType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent even if a put above failed, carrying whatever fields were set before
        // the exception.
        new TourismPresenter().addTravelComment(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Result code 1, not RESULT_OK, is what the caller receives on success; other
                    // statuses keep the screen open.
                    setResult(1);
                    finish();
                }
            }
        });
    }
}
