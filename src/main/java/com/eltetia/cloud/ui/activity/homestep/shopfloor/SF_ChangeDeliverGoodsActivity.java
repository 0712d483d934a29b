/*
 * Screen for shipping an order: the user picks a logistics company on another screen, a region in
 * a popup, a position from the live location fix or a picker screen, and types the tracking number
 * twice. The confirm button checks these in a fixed order and then sends infoId, tracking number,
 * company value, coordinates and region indices through ShopFloorPresenter; on status 0 it returns
 * DELIVERYBACK and closes. Location fixes arrive on a listener that stores coordinates and street
 * and posts message 1 so the handler updates the position label. The listener, onActivityResult
 * and the popup callbacks write shared fields that onClick reads at confirm time.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

/**
 * 变更发货
 * */
public class SF_ChangeDeliverGoodsActivity extends BaseActivity implements View.OnClickListener{

    private TextView hometitle_fanhui,hometitle_name,hometitle_qita,senddeliver_name,search_area_add_btn,location_name;
    private RelativeLayout rl_deliver,rl_area,location_rela;
    private EditText logistics_ed1,agianlogistics_ed2;

    /**
     * Filled from the intent in onCreate; stays 0 when the extra is absent because the field
     * itself is passed as the default.
     */
    private long infoId;
    private int pinkageType;
    private String brand;
    /**
     * -1 in province, city or district means no region chosen; confirm refuses until all three
     * differ from -1, and the popup's cancel button resets them to -1.
     */
    public int deliverProvince = -1;
    private int deliverCity = -1;
    private int deliverDistrict = -1;
    private String address="北京";
    /**
     * Set by the location listener and possibly overwritten by the picker result; confirm treats
     * latitude 0 together with an empty position label as no position chosen.
     */
    double deliverLat,deliverLon;//发货地址经纬度
    /**
     * Request code for the position picker, whose success is recognised by result code 20 in
     * onActivityResult.
     */
    private static int BACK_CHANGELOCATION = 3000;//地址
    private int CHANGEGOODS_ICODE = 10000;
    /**
     * Serves both as the result code expected back from the logistics list and as the result this
     * screen sets after a successful shipment.
     */
    private static int DELIVERYBACK = 2000;

    //定位模块使用
    private String homelocation;
    /**
     * -2 stays in place when the intent lacks the extra.
     */
    private int distributioMode= -2;//配送方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_delivergoods_activity);

        infoId = getIntent().getLongExtra("infoId",infoId);
        pinkageType = getIntent().getIntExtra("pinkageType",pinkageType);
        distributioMode = getIntent().getIntExtra("distributioMode",distributioMode);
        System.out.println("--------Mode---"+pinkageType+"//"+distributioMode);
        // -----------location config ------------
        locationService = new LocationService(SF_ChangeDeliverGoodsActivity.this);
        mVibrator =(Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
        // The listener is registered and options are set before start, so fixes from the started
        // service reach mListener.
        locationService.registerListener(mListener);
        //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name =(TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("发货");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);

        senddeliver_name= (TextView) findViewById(R.id.senddeliver_name);
        rl_deliver = (RelativeLayout) findViewById(R.id.rl_deliver);
        rl_deliver.setOnClickListener(this);
        location_name=(TextView) findViewById(R.id.location_name);
        search_area_add_btn = (TextView) findViewById(R.id.search_area_add_btn);

        logistics_ed1 = (EditText) findViewById(R.id.logistics_ed1);
        agianlogistics_ed2 = (EditText) findViewById(R.id.agianlogistics_ed2);

        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        rl_area.setOnClickListener(this);
        location_rela = (RelativeLayout) findViewById(R.id.location_rela);
        location_rela.setOnClickListener(this);

    }

    // --- 定位相关 ------
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; it is sent by the location listener after it has stored
            // the street in homelocation.
            if (msg.what == 1) {

                location_name.setText(homelocation);
            }
        }
    };


    // -------------define location message -----
    public LocationService locationService;
    public Vibrator mVibrator;
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and fixes reporting a server error are ignored, so the last stored
            // coordinates and label stay.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                deliverLon = location.getLongitude();
                deliverLat = location.getLatitude();
                homelocation = location.getStreet();
                // The label is changed through the handler, which was created on the UI thread,
                // instead of directly inside the callback.
                handler.sendEmptyMessage(1);
            }}};

    @Override
    public void onStop() {
        // Location is stopped here only when infoId is -1; for any other id the service keeps
        // running until onDestroy.
        if(infoId==-1){
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters and stops on every destroy, whatever infoId holds.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onDestroy();
    }
    /**
     * 变更发货
     * */
    private void ChangeDeliverGoods(long infoId, String brand){

        System.out.println("-------infoId---"+infoId);
        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        // Sends the trimmed tracking number and the region indices already converted by the popup
        // callbacks, not the popup's raw values.
        shopFloorPresenter.getSFGiftorderState(infoId,logistics_ed1.getText().toString().trim(),brand,deliverLat,deliverLon,deliverProvince,deliverCity,deliverDistrict,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 is acted on; any other code leaves the screen open with nothing
                // done here.
                switch (model.getStatusCode()){
                    case 0:
                        ToastUtil.showToast("已发货");
                        setResult(DELIVERYBACK);
                        finish();
                        break;
                }}

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Checks run in this order: logistics company, position, region, tracking number
                // present, length at most 30, confirmation present, both entries equal; the first
                // failure shows a toast and breaks out without sending.
                if (!TextUtils.isEmpty(brand)){
                    // Both conditions must hold for the toast, so either a non-zero latitude or a
                    // non-empty label lets confirm continue.
                    if (deliverLat == 0 && location_name.getText().toString().isEmpty()){
                        ToastUtil.showToast2("请选择发货地址位置");
                        break;
                    }
                    if (deliverProvince != -1 && deliverCity != -1 && deliverDistrict != -1){

                        if (!TextUtils.isEmpty(logistics_ed1.getText().toString().trim())){

                            if (logistics_ed1.getText().toString().trim().length() > 30){
                                ToastUtil.showToast("物流编号长度不能超过30");
                                break;
                            }else {
                                if (!TextUtils.isEmpty(agianlogistics_ed2.getText().toString().trim())){
                                    // Compares the raw text of both fields, while the length check
                                    // and the sent value use the trimmed first entry.
                                    if (!agianlogistics_ed2.getText().toString().equals(logistics_ed1.getText().toString())){
                                        ToastUtil.showToast("两次输入的物流编号不一致");
                                        break;
                                    }else {
                                        ChangeDeliverGoods(infoId,brand);
                                    }
                                } else {
                                    ToastUtil.showToast("请确认物流编号");
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.showToast("请输入物流编号");
                            break;
                        }
                    } else {
                        ToastUtil.showToast("请选择发货地区");
                        break;
                    }
                } else {
                    ToastUtil.showToast("请选择物流方式");
                    break;
                }
                break;
            case R.id.rl_deliver: //物流方式
                // The chosen company comes back in onActivityResult under CHANGEGOODS_ICODE.
                startActivityForResult(new Intent(this,SF_DeliveryListActivity.class),CHANGEGOODS_ICODE);
                break;
            case R.id.rl_area: //选择地区
                AddressPopu();
                break;
            case R.id.location_rela: //选择位置
                Intent locationintent = new Intent(SF_ChangeDeliverGoodsActivity.this, LocationGetActivity.class);
                locationintent.putExtra("act",3);
                startActivityForResult(locationintent, BACK_CHANGELOCATION);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both the request code and DELIVERYBACK; the returned "position" value is stored
        // as brand, which confirm needs to be non-empty.
        if (requestCode== CHANGEGOODS_ICODE && resultCode==DELIVERYBACK){
            //返回物流名称和编号
            senddeliver_name.setText(data.getStringExtra("deliveryname"));
            brand = data.getStringExtra("position");
        }
        if(requestCode==BACK_CHANGELOCATION&&resultCode==20){
            //选择定位后，且不为空则赋上地址
            String latLng = data.getExtras().getString("latLng");
            String[] real = latLng.split("@");
            if(real.length>1){
                location_name.setText(real[1]);
            }
            if(real.length>2){
                //给经纬度赋值
                deliverLat= NumberUtil.doublepoit(Double.parseDouble(real[2]));
            }
            if(real.length>3){
                //给经纬度赋值
                deliverLon= NumberUtil.doublepoit(Double.parseDouble(real[3]));
            }
        }
    }
    //点击选择地址
    private void AddressPopu() {
        // While the popup is open the window is dimmed to alpha 0.4; confirm, cancel and dismiss
        // each put it back to 1.
        WindowManager manager = this.getWindowManager();
        final AreaSelectCommon area = new AreaSelectCommon(this,manager);
        area.initAddressPopu();
        area.setUpViews("");
        final android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // One-element array so the anonymous listeners can set a flag that the dismiss listener
        // later reads.
        final boolean[] confirmed = {false};
        // 确认操作
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                //获取当前选中州
                deliverProvince = area.getPro();
                deliverCity = area.getCity();
                deliverDistrict = area.getdistrict();
                //换算所选州市区下标
                if (deliverProvince == 1||
                        deliverProvince == 24||
                        deliverProvince == 26||
                        deliverProvince == 31){
                    deliverProvince = deliverProvince - 1;
                    deliverDistrict = deliverCity - 1;
                    deliverCity = 0;
                } else {
                    deliverProvince = deliverProvince - 1;
                    deliverCity = deliverCity - 1;
                    deliverDistrict = deliverDistrict - 1;
                }
                address = area.getStrAddres();
                // The label shows the address as formatted by Common.formatCityString, while
                // address keeps the raw popup text.
                search_area_add_btn.setText(Common.formatCityString(address));
            }
        });
        // 取消操作
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // 清除各个地址
                deliverProvince = -1;
                deliverCity = -1;
                deliverDistrict = -1;
                address ="不限";
                if(address.endsWith("-")){
                    address = address.substring(0,address.length()-1);
                }
                search_area_add_btn.setText(address);
            }
        });

        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // A dismissal reached without confirming leaves the region fields as they were.
                if (!confirmed[0]) {
                    return;
                }
                // Back or a tap outside returns above and keeps the region. After confirm this
                // reads the raw values from area again, not the converted fields, so the one-step
                // shift is not applied twice.
                deliverProvince =  area.getPro();// 州
                deliverCity = area.getCity();// 市
                deliverDistrict = area.getdistrict();// 区
                address = area.getStrAddres();// 当前内容全部
                //换算所选州市区下标
                if (deliverProvince == 1||
                        deliverProvince == 24||
                        deliverProvince == 26||
                        deliverProvince == 31){
                    deliverProvince = deliverProvince - 1;
                    deliverDistrict = deliverCity - 1;
                    deliverCity = 0;
                } else {
                    deliverProvince = deliverProvince - 1;
                    deliverCity = deliverCity - 1;
                    deliverDistrict = deliverDistrict - 1;
                }

            }
        });

    }
}
