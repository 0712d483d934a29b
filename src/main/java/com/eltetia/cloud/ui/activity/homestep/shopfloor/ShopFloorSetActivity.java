/*
 * Shows where the current user's shop doorway is and lets the user pick a new spot. onCreate
 * fetches the saved coordinates through ShopFloorPresenter and passes them, together with the
 * address TextView, to CookHousePresenter to fill in the address text. The reset button opens
 * LocationGetActivity with act=3 and waits for a result. onActivityResult splits the returned
 * string, stores the coordinates in the latitude and longitude fields, shows the address, and
 * calls setMyLocation to send them with the user id. Those two fields are only set in
 * onActivityResult, so setMyLocation has to run after it.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MyDoorwayLocation;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:商铺设置
 */

public class ShopFloorSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_name, btn_resetlocation, loaction_txt;
    private double latitude, longitude;
    private MyDoorwayLocation locationinfo;
    /**
     * Request code for the location picker; onActivityResult acts only when it sees this code
     * together with result code 20.
     */
    private static int BACK_StoreSet = 200;//设置商铺地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floorset);

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("设置");
        btn_resetlocation = (TextView) findViewById(R.id.btn_resetlocation);
        btn_resetlocation.setOnClickListener(this);
        loaction_txt = (TextView) findViewById(R.id.loaction_txt);
        getMyhomeLocaition();
    }

    private void getMyhomeLocaition() {
        new ShopFloorPresenter().getMyDoorway(new BaseCallBack<BaseResponse<MyDoorwayLocation>>() {
            @Override
            public void onSuccess(BaseResponse<MyDoorwayLocation> model) {
                super.onSuccess(model);
                // Only status code 0 is treated as success; for any other code the address text
                // stays as it was.
                if (model.getStatusCode() == 0) {
                    locationinfo = model.getData();
                    new CookHousePresenter().getAdress(locationinfo.getLat(), locationinfo.getLon(), loaction_txt);// 获取地址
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
            case R.id.btn_resetlocation:
                Intent storeIntent = new Intent(ShopFloorSetActivity.this, LocationGetActivity.class);
                storeIntent.putExtra("act", 3);
                startActivityForResult(storeIntent, BACK_StoreSet);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 20 for this request is handled; the extras of the returned Intent are
        // then read for the latLng string.
        if (requestCode == BACK_StoreSet && resultCode == 20) {
            String results = data.getExtras().getString("latLng");
            if (results == null) {
                return;
            }
            String[] latlng = results.split("@");

            latitude = NumberUtil.doublepoit(Double.parseDouble(latlng[2]));
            longitude = NumberUtil.doublepoit(Double.parseDouble(latlng[3]));
            loaction_txt.setText(latlng[1]);
            setMyLocation();
        }
    }

    private void setMyLocation() {
        JSONObject json = new JSONObject();
        try {
            // The body carries userId, lat and lon; a JSONException is only printed, and the
            // request is still sent with whatever keys were added.
            json.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            json.put("lat", latitude);
            json.put("lon", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ShopFloorPresenter().editMyDoorlocation(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The toast appears only for status 0; a failure gives no message on this screen.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("设置成功");
                }
            }
        });
    }
}
