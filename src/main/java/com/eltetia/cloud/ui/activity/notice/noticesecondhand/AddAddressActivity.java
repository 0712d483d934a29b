/*
 * Lets the user create a shipping address or edit an existing one, then sends it through
 * ShopAddressPresenter. The intent's addType picks the mode: 1 loads the stored address by id and
 * fills the form in addressdetail, while 0 starts Baidu location so that the first accepted fix
 * writes the street into the detail field through the handler. The area picker popup and the map
 * picker (LocationGetActivity, read in onActivityResult) update the shared province, city,
 * district, lat and lon fields. The save button validates these fields and copies them into
 * addrequest, and then AddAddress or UpdateAddress builds the JSON body. Either presenter success
 * callback just closes the screen.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.AddAddressRequest;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.presenter.ShopAddressPresenter;
import com.eltetia.cloud.ui.presenter.contract.ShoppingAddressContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener, ShoppingAddressContract.addressdetailView, ShoppingAddressContract.addAddressView {

    /**
     * Request code for the map picker; onActivityResult reads only results that come back under
     * this code with result code 20.
     */
    private static final int BACK_ADDRLOCATION = 1000;
    /**
     * Presenter for loading an existing address; it is created only in edit mode, just before
     * Addressdetail uses it.
     */
    private ShopAddressPresenter detailPre;
    private TextView hometitle_fanhui, hometitle_name, hometitle_qita;    //标题控件

    /**
     * Area codes are -1 until an area is loaded or picked, and again after the 不限 button; -1
     * blocks saving.
     */
    private int city = -1;
    private int district = -1;
    private int province = -1;
    private EditText detailaddr_edit, name_edit, phone_edit, ecode_edit;//详细地址
    private TextView search_area_add_btn;
    private RelativeLayout rl_area;
    private LocationService locationService;
    private ImageView location_img;
    /**
     * Holds either the street text from the last location fix or the picker's area text; the
     * handler copies whatever it holds into the detail field.
     */
    private String address;
    /**
     * Coordinates sent with the address. They stay 0 until a location fix, a loaded address or a
     * map pick sets them. The save check treats 0 as no location unless detail text is typed.
     */
    private double lon;
    private double lat;
    /**
     * 1 edits and 0 adds; if the extra is missing it stays 0, so the screen behaves as add.
     */
    private int addType;          //地址添加类型  新增地址  修改地址
    /**
     * Server id of the address being edited, 0 when adding; on save a non-zero id chooses
     * UpdateAddress over AddAddress.
     */
    private long id;                 //地址id

    private CheckBox setdefault_select;              //设为默认地址复选框
    private LinearLayout setdefault_ll;              //设为默认地址响应,
    /**
     * Sent as defaultAddress. The setdefault_ll row toggles it between 0 and 1 and keeps the
     * checkbox in step; the checkbox itself is never read.
     */
    private int defaultAddress = 0;                  //设为默认地址 0 默认1
    private ShoppingAddressResponse.ShoppingAddress addreesinfo;

    /**
     * Number of addresses the caller already has; it is read only in add mode, where 0 makes the
     * new address the default.
     */
    private int listsize;

    private ShopAddressPresenter addPre;
    /**
     * Holds the validated form values between the save click and the JSON builders. The area codes
     * are not stored here; the builders read them from the fields.
     */
    private AddAddressRequest addrequest = new AddAddressRequest();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        addType = getIntent().getIntExtra("addType", addType);                     //添加状态为编辑或者新增
        // addPre serves both add and update, so it is built in every mode.
        addPre = new ShopAddressPresenter((ShoppingAddressContract.addAddressView) this);
        if (addType == 1) {
            detailPre = new ShopAddressPresenter((ShoppingAddressContract.addressdetailView) this);
            id = getIntent().getLongExtra("id", id);
            Addressdetail();
        } else if (addType == 0) {
            listsize = getIntent().getIntExtra("listsize", listsize);
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        if (addType == 1) {
            hometitle_name.setText("编辑地址");
        } else if (addType == 0) {
            hometitle_name.setText("新增地址");
        }

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("保存");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);

        location_img = (ImageView) findViewById(R.id.location_img);
        location_img.setOnClickListener(this);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        rl_area.setOnClickListener(this);
        search_area_add_btn = (TextView) findViewById(R.id.search_area_add_btn);
        detailaddr_edit = (EditText) findViewById(R.id.detailaddr_edit);

        // Location runs only when adding. Fixes come every 500 ms until the listener accepts one
        // and stops the service.
        locationService = new LocationService(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        locationService.registerListener(myListener);
        if (addType != 1) {
            locationService.start();
        }

        // Lets a long detail address scroll inside its field.
        detailaddr_edit.setMovementMethod(ScrollingMovementMethod.getInstance());
        name_edit = (EditText) findViewById(R.id.name_edit);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        ecode_edit = (EditText) findViewById(R.id.ecode_edit);
        setdefault_ll = (LinearLayout) findViewById(R.id.setdefault_ll);
        setdefault_ll.setOnClickListener(this);
        setdefault_select = (CheckBox) findViewById(R.id.setdefault_select);
        setdefault_select.setChecked(false);
        // The first address a user adds starts checked as default, and the row can still uncheck
        // it.
        if (addType == 0 && listsize == 0) {
            defaultAddress = 1;
            setdefault_select.setChecked(true);
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. The location listener only sends message 1, and the text shown is
     * whatever address holds when the message is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                logMsg(address);
            }
        }
    };

    /**
     * Writes the given text into the detail field; an exception is only printed, and the field
     * keeps its old text.
     */
    public void logMsg(String str) {
        try {
            detailaddr_edit.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加地址
     */
    private void AddAddress() {
        // Contact fields and coordinates come from addrequest, while area codes come straight from
        // the fields. userId comes from SharedPreferencesControl, and addressState is fixed at 0.
        // A JSONException is only printed, so the presenter still gets the object with the keys
        // put before the failure.
        JSONObject object = new JSONObject();
        try {
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("contactsName", addrequest.getContactsName());
            object.put("contactsPhone", addrequest.getContactsPhone());
            object.put("lat", addrequest.getLat());
            object.put("lon", addrequest.getLon());
            object.put("province", province);
            object.put("city", city);
            object.put("district", district);
            object.put("addressState", 0);
            object.put("address", addrequest.getAddress());
            object.put("defaultAddress", addrequest.getDefaultAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addPre.ShopAddressAdd(object);
    }
    /**
     * 修改地址
     */
    private void UpdateAddress() {
        // Same body as AddAddress plus the id of the address being edited, sent through
        // ShopAddressUpdate.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("contactsName", addrequest.getContactsName());
            object.put("contactsPhone", addrequest.getContactsPhone());
            object.put("lat", addrequest.getLat());
            object.put("lon", addrequest.getLon());
            object.put("province", province);
            object.put("city", city);
            object.put("district", district);
            object.put("addressState", 0);
            object.put("address", addrequest.getAddress());
            object.put("defaultAddress", addrequest.getDefaultAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addPre.ShopAddressUpdate(object);
    }
    /**
     * 获取地址详情
     */
    private void Addressdetail() {
        detailPre.ShopAddressDetail(id);
    }

    /**
     * 【百度location】位置监听
     */
    public BDLocationListener myListener = new AddrLocationListener();

    private class AddrLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only fixes of type 61 or 161 are taken; any other fix is ignored and the service
            // keeps reporting.
            int i = location.getLocType();
            if (i == 61 || i == 161) {
                lon = NumberUtil.doublepoit(location.getLongitude());
                lat = NumberUtil.doublepoit(location.getLatitude());
                address = location.getStreet();
                // Stopping here makes the first accepted fix the only one. It is posted to the
                // handler so the field is set on the main thread.
                locationService.stop();
                handler.sendEmptyMessage(1);
                // A longitude of 0 after NumberUtil.doublepoit is taken to mean location is off;
                // the values are still stored.
                if (lon == 0d) ToastUtil.showToast("请开启位置信息");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BACK_ADDRLOCATION:
                if (resultCode == 20) {
                    String latLng = data.getExtras().getString("latLng");
                    if (latLng == null) {
                        return;
                    }
                    String[] strings = latLng.split("@");
                    detailaddr_edit.setText(strings[1]);
                    lat = NumberUtil.doublepoit(Double.parseDouble(strings[2]));
                    lon = NumberUtil.doublepoit(Double.parseDouble(strings[3]));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in a fixed order and stop at the first failure: name, area, location or
            // detail, phone present, phone format, detail present. The name is stored before the
            // area check, so a refused save can still leave it in addrequest.
            case R.id.hometitle_qita://保存
                if (name_edit.getText().toString().length() < 1) {
                    ToastUtil.showToast("请输入联系人姓名");
                    return;
                } else {
                    addrequest.setContactsName(name_edit.getText().toString());
                    if (province == -1 || city == -1 || district == -1) {
                        ToastUtil.showToast("请选择地区");
                        return;
                    } else {
                        // Either coordinates or detail text is enough here. With lat 0 and an
                        // empty field this message comes before the later 请输入详细地址 check, which
                        // only catches a located but empty detail.
                        if (lat == 0 && detailaddr_edit.getText().toString().isEmpty()) {
                            ToastUtil.showToast("请选择详细地址");
                            return;
                        } else {
                            if (TextUtils.isEmpty(phone_edit.getText().toString().trim())) {
                                ToastUtil.showToast("请输入您的电话号码");
                                return;
                            } else {
                                String phone = phone_edit.getText().toString().trim();
                                // StringUtil.isMobileNO decides whether the phone is valid. The
                                // check uses the trimmed text, but the untrimmed text is stored.
                                if (phone != null && StringUtil.isMobileNO(phone)) {
                                    addrequest.setContactsPhone(phone_edit.getText().toString());
                                    addrequest.setLat(lat);
                                    addrequest.setLon(lon);
                                    if (detailaddr_edit.getText().toString().length() < 1) {
                                        ToastUtil.showToast("请输入详细地址");
                                        return;
                                    } else {
                                        addrequest.setAddress(detailaddr_edit.getText().toString());
                                        addrequest.setAddType(addType);
                                        addrequest.setDefaultAddress(defaultAddress);
                                        // The mode comes from id rather than addType: a non-zero
                                        // id from the intent means update.
                                        if(id != 0){
                                            UpdateAddress();
                                        }else {
                                            AddAddress();
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast("请输入完整电话号码");
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.location_img:    //地图选择位置
                Intent intent = new Intent(AddAddressActivity.this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                startActivityForResult(intent, BACK_ADDRLOCATION);
                break;
            case R.id.rl_area:
                AddressPopu();
                break;
            case R.id.setdefault_ll:
                // Flips between 0 and 1; any other value is left unchanged.
                if (defaultAddress == 0) {
                    setdefault_select.setChecked(true);
                    defaultAddress = 1;
                } else if (defaultAddress == 1) {
                    setdefault_select.setChecked(false);
                    defaultAddress = 0;
                }
                break;
        }
    }

    /**
     * 地址选择框
     */
    private void AddressPopu() {
        // Builds a fresh area picker each time and dims the window to 40% opacity. Each exit path
        // (confirm, 不限 or dismiss) sets the alpha back to 1.
        final AreaSelectCommon area = new AreaSelectCommon(AddAddressActivity.this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array lets the anonymous listeners share a flag. Confirm sets it before
        // dismissing, so onDismiss knows the selection was accepted.
        final boolean[] confirmed = {false};
        //确认选择地区
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // Picker values are shifted down by one. For picker provinces 1, 24, 26 and 31 the
                // picker's city becomes the district and city is 0, so province 24, city 5 gives
                // province 23, city 0, district 4. Otherwise each level drops by one: 5, 3, 7
                // gives 4, 2, 6.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
                address = area.getStrAddres();
                // The label shows Common.formatCityString of the picker's address text.
                search_area_add_btn.setText(Common.formatCityString(address));
            }
        });

        //不限
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Resets all three codes, so a save after 不限 stops at 请选择地区.
                province = -1;
                city = -1;
                district = -1;
                address = "不限";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                search_area_add_btn.setText(address);
            }
        });


        //点击外部popWindow消失
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Dismissing by an outside tap or back leaves the area as it was; after confirm the
            // picker's current selection is applied with the same shift. The label text is not
            // updated here.
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
            }
        });
    }

    @Override
    public void addressdetail(ShoppingAddressDetail.AddressDetail list) {
        System.out.print("---------getContactsName---" + list.getContactsName());
        name_edit.setText(list.getContactsName());//获取详情地址联系人
        phone_edit.setText(list.getContactsPhone());//获取详情地址电话
        ecode_edit.setText(list.getPostalcode());//获取详情邮政编码
        // Codes from the server are kept unshifted, in the same form that the picker's confirm
        // stores.
        province = list.getProvince();//获取详情省份
        city = list.getCity();//获取详情城市
        district = list.getDistrict();//获取详情区县
        //格式化详情地区城市
        ChatglobalDef.area = Common.formatNumToAddress2(province, city, district);
        search_area_add_btn.setText(ChatglobalDef.area);
        //获取详情地址
        detailaddr_edit.setText(list.getAddress());
        // The address keeps its own coordinates unless a place is picked on the map.
        lat = list.getLat();
        lon = list.getLon();
        //获取是否为默认地址
        if (list.getDefaultAddress() == 0) {//0默认，1设为默认
            defaultAddress = 0;
            setdefault_select.setChecked(false);
        } else if (list.getDefaultAddress() == 1) {
            defaultAddress = 1;
            setdefault_select.setChecked(true);
        }
    }

    @Override
    public void addAddress() {
        // Both success callbacks close the screen without setting a result.
        finish();
    }

    @Override
    public void updateAddress() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops polling in case no fix was accepted; in edit mode the service was never started.
        locationService.stop();
        super.onDestroy();
    }
}
