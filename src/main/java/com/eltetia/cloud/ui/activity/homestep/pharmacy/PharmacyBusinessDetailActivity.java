/*
 * Shows a pharmacy business's details, loaded by the id passed in the Intent. onCreate reads the
 * "id" extra, binds the views and sends a request through PharmacyContract. Its callback fills the
 * name, rating, opening hours, address and region, but only when the status code is 0. The join
 * button opens BusinessJoinHotelActivity for the loaded record and then closes this screen.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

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
import com.eltetia.cloud.ui.activity.homestep.homehotel.BusinessJoinHotelActivity;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;

public class PharmacyBusinessDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate and never cleared in this class, so it points to the most recently
     * created instance.
     */
    public static PharmacyBusinessDetailActivity instance;
    private FrameLayout frame;
    private ImageView iv_cover;
    private TextView bh_name_tv;
    private RatingBar bh_level;
    private TextView bh_opentime_tv;
    private TextView bh_adress_tv;
    private TextView bh_area_tv;
    private TextView bh_peisong_tv;
    private TextView bh_tip_tv;
    private TextView bh_descri_tv;
    private TextView btn_addbusiness;

    private long id;
    /**
     * Starts as an empty bean so onClick can call getUid() without a null check before the request
     * returns; a successful response replaces it.
     */
    private HotelBusinessListBean hotelinfo = new HotelBusinessListBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_pharbusinessdetail);
        instance=this;
        // The field defaults to 0, so a missing "id" extra requests id 0.
        id = getIntent().getLongExtra("id", id);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        btn_addbusiness = findViewById(R.id.btn_addbusiness);
        btn_addbusiness.setOnClickListener(this);
        bh_name_tv = findViewById(R.id.bh_name_tv);
        bh_level = findViewById(R.id.bh_level);
        bh_opentime_tv = findViewById(R.id.bh_opentime_tv);
        bh_adress_tv = findViewById(R.id.bh_adress_tv);
        bh_area_tv = findViewById(R.id.bh_area_tv);
        bh_peisong_tv = findViewById(R.id.bh_peisong_tv);
        bh_tip_tv = findViewById(R.id.bh_tip_tv);
        bh_descri_tv = findViewById(R.id.bh_descri_tv);
        frame = findViewById(R.id.frame);

        iv_cover = findViewById(R.id.iv_cover);
        getHotelDatabean();

    }
    private void getHotelDatabean() {
        new PharmacyContract().getPharmacyData(id, new BaseCallBack<BaseResponse<HotelBusinessListBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelBusinessListBean> model) {
                super.onSuccess(model);
                // Any non-zero status code leaves every view as laid out.
                if (model.getStatusCode() == 0) {
                    // The cover is always the same bundled image, whatever data comes back.
                    iv_cover.setImageResource(R.mipmap.dz_image_6010);

                    hotelinfo = model.getData();

                    bh_name_tv.setText(hotelinfo.getName());
                    bh_level.setRating(hotelinfo.getRange());
                    bh_opentime_tv.setText(hotelinfo.getOpeningHours());
                    bh_adress_tv.setText(hotelinfo.getAddress());
                    // When province equals city, the name is shown once: province "X", city "X",
                    // area "Y" gives "XY" instead of "XXY". getProvince() must not be null.
                    if (hotelinfo.getProvince().equals(hotelinfo.getCity())){
                        bh_area_tv.setText(hotelinfo.getCity()+hotelinfo.getArea());
                        }else {
                        bh_area_tv.setText(hotelinfo.getProvince()+hotelinfo.getCity()+hotelinfo.getArea());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_addbusiness:
                Intent in = new Intent(this, BusinessJoinHotelActivity.class);
                in.putExtra("isbusinessin", true);
                // If tapped before the response arrives, claimId comes from the empty initial
                // bean.
                in.putExtra("claimId", hotelinfo.getUid());
                in.putExtra("pharmacy",1);
                startActivity(in);
                // Finishing here means backing out of the join flow does not return to this
                // screen.
                finish();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;

        }
    }
}
