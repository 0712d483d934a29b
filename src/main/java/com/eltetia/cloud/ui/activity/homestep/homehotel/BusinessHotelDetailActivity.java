/*
 * Loads one hotel business by the id extra through HotelHomeContract.getHotelData and fills the
 * detail views from the response. Field labels switch between hotel and homestay wording by hotel
 * type. The claim button passes the loaded business's uid to BusinessJoinHotelActivity and closes
 * this screen.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelBusinessListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;

public class BusinessHotelDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView btn_addbusiness;
    private TextView bh_name_tv, bh_opentime_tv, bh_descri_tv, tip_txt, bh_tip_tv, bh_adress_tv, type_txt, bh_type_tv, level_txt, bh_levels_tv, adress_txt;
    private RatingBar bh_level;
    private FrameLayout frame;
    private ImageView iv_cover;
    /**
     * Starts as an empty bean so the claim button can call getUid before any response arrives;
     * replaced by the response data on success.
     */
    private HotelBusinessListBean hotelinfo = new HotelBusinessListBean();

    /**
     * Set to the most recently created instance in onCreate.
     */
    public static BusinessHotelDetailActivity instance;
    private long id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_hotelbusinessdetail);
        instance = this;
        // The id field is still 0 here, so a missing id extra requests id 0.
        id = getIntent().getLongExtra("id", id);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        btn_addbusiness = (TextView) findViewById(R.id.btn_addbusiness);
        btn_addbusiness.setOnClickListener(this);
        bh_name_tv = (TextView) findViewById(R.id.bh_name_tv);
        bh_level = (RatingBar) findViewById(R.id.bh_level);
        bh_opentime_tv = (TextView) findViewById(R.id.bh_opentime_tv);
        adress_txt = (TextView) findViewById(R.id.adress_txt);
        bh_adress_tv = (TextView) findViewById(R.id.bh_adress_tv);
        level_txt = (TextView) findViewById(R.id.level_txt);
        bh_levels_tv = (TextView) findViewById(R.id.bh_levels_tv);
        type_txt = (TextView) findViewById(R.id.type_txt);
        bh_type_tv = (TextView) findViewById(R.id.bh_type_tv);
        tip_txt = (TextView) findViewById(R.id.tip_txt);
        bh_tip_tv = (TextView) findViewById(R.id.bh_tip_tv);
        bh_descri_tv = (TextView) findViewById(R.id.bh_descri_tv);
        frame = (FrameLayout) findViewById(R.id.frame);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        getHotelDatabean();
    }

    private void getHotelDatabean() {
        HotelHomeContract hc = new HotelHomeContract();
        // Runs once, from onCreate; nothing reloads it on resume.
        hc.getHotelData(id, new BaseCallBack<BaseResponse<HotelBusinessListBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelBusinessListBean> model) {
                super.onSuccess(model);
                // A nonzero status code leaves every view at its layout default and hotelinfo as
                // the empty bean.
                if (model.getStatusCode() == 0) {
                    iv_cover.setImageResource(R.mipmap.dz_image_6010);
                    hotelinfo = model.getData();
                    bh_name_tv.setText(hotelinfo.getName());
                    bh_level.setRating(hotelinfo.getRange());
                    bh_opentime_tv.setText(hotelinfo.getOpeningHours());
                    // hotelType 0 uses the hotel (酒店) labels; any other value uses the homestay
                    // (民宿) labels.
                    if (hotelinfo.getHotelType() == 0) {
                        adress_txt.setText("酒店地址：");
                        level_txt.setText("酒店级别：");
                        type_txt.setText("酒店类型：");
                        tip_txt.setText("酒店贴士：");
                    } else {
                        adress_txt.setText("民宿地址：");
                        level_txt.setText("民宿级别：");
                        type_txt.setText("民宿类型：");
                        tip_txt.setText("民宿贴士：");
                    }
                    // Address and type values go beside the labels chosen above.
                    bh_adress_tv.setText(hotelinfo.getAddress());
                    bh_type_tv.setText(hotelinfo.getType());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_addbusiness:
                // Sends isbusinessin as true and the loaded uid as claimId; before the response
                // arrives, claimId comes from the empty initial bean. finish() removes this
                // screen, so Back from the join screen does not return here.
                Intent intent = new Intent(this, BusinessJoinHotelActivity.class);
                intent.putExtra("isbusinessin",true);
                intent.putExtra("claimId",hotelinfo.getUid());
                startActivity(intent);
                finish();
                break;
        }
    }
}
