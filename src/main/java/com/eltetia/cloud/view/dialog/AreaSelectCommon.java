/*
 * Three-level province/city/district picker shown in a PopupWindow anchored to the bottom of the
 * screen. The two-argument constructor inflates the layouts, then setUpViews binds the three
 * wheels and seeds them from the ProvincesUtils tables, and initAddressPopu shows the popup. Wheel
 * changes cascade: a province change reloads cities, and a city change reloads districts. Each
 * change rewrites the "province-city-district" string held in strAddres. The indices pro, city and
 * district are shared by the cascade, the click handler and the getters. The confirm and cancel
 * buttons are public fields, and onClick handles their ids once a caller registers this object as
 * their listener.
 */
package com.eltetia.cloud.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

public class AreaSelectCommon implements View.OnClickListener, OnWheelChangedListener {
    private  Context con;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
     public   PopupWindow popupAddress;
    public  TextView search_address_popuconfirm_submit,search_address_popuconfirm_cancel;
    private String mCurrentProviceName,mCurrentCityName,mCurrentDistrictName;
    private int mCurrentProviceNnm,mCurrentCityNnm;
    private int pro = 0,city = 0,district = 0;
    private String strAddres;
    private int windowWidth,windowHeight;
    private WindowManager winManager;
    private LayoutInflater inflaters;
    private View home_title_layout,search_address_popu;
    /**
     * Leaves the context, window manager and views null, so setUpViews and initAddressPopu can
     * only run on an instance built with the other constructor.
     */
    public AreaSelectCommon() {

    }
    public AreaSelectCommon(Context cont, WindowManager windowManager) {
        this.con =cont;
        this.winManager = windowManager;
        Display defaultDisplay = winManager.getDefaultDisplay();
        windowWidth = defaultDisplay.getWidth();
        windowHeight = defaultDisplay.getHeight();
        inflaters = LayoutInflater.from(con);
        // This layout is never attached; it is only passed as the parent view to showAtLocation.
        home_title_layout = inflaters.inflate(R.layout.hometitle, null);
        search_address_popu = inflaters.inflate(R.layout.search_address_popu,null);
    }

    //设置地址-----前
    public void setUpViews(String typeshoe) {
        mViewProvince = (WheelView) search_address_popu.findViewById(R.id.id_province);
        mViewCity = (WheelView) search_address_popu.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) search_address_popu.findViewById(R.id.id_district);

        search_address_popuconfirm_cancel = (TextView) search_address_popu
                .findViewById(R.id.search_address_popuconfirm_cancel);
        search_address_popuconfirm_submit = (TextView) search_address_popu
                .findViewById(R.id.search_address_popuconfirm_submit);

        TextView search_marry_name = (TextView) search_address_popu.findViewById(R.id.search_marry_name);
        // The title is replaced only for a non-empty string; null or "" keeps the layout's own
        // text.
        if(typeshoe != null && typeshoe.length() > 0){
            search_marry_name.setText(typeshoe);
        }

        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        mViewProvince.setVisibleItems(1);
        mViewCity.setVisibleItems(1);
        mViewDistrict.setVisibleItems(1);
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(con,
                ProvincesUtils.province));
        // updateCities sets the province name, resets the city wheel to 0 and, through
        // updateAreas, resets the district wheel to 0 and reads pro and city from the wheels.
        updateCities();

        // pro and city were just read from the wheels, but district is the field's current value.
        // On a first call all three are 0, so the string is built from the first entry of each
        // table.
        mCurrentCityName = ProvincesUtils.city[pro][city];
        mCurrentDistrictName = ProvincesUtils.county[pro][city][district];
        strAddres = mCurrentProviceName + "-" + mCurrentCityName + "-"
                + mCurrentDistrictName;

    }
    // 地址轮滚--后
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change rebuilds both lower wheels and a city change rebuilds districts; only
        // a district change rereads all three indices itself.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            pro = mViewProvince.getCurrentItem();
            city = mViewCity.getCurrentItem();
            district = mViewDistrict.getCurrentItem();
            mCurrentDistrictName = ProvincesUtils.county[pro][city][district];
        }
        // Read last, because updateCities() and updateAreas() reset the district wheel to 0 while
        // running.
        district = mViewDistrict.getCurrentItem();
        setStrAddres(mCurrentProviceName + "-" + mCurrentCityName + "-"
                + mCurrentDistrictName);
    }


    /**
     * A null city row is replaced with a single empty entry so the wheel always has one item. The
     * city wheel is then reset to 0 before districts are rebuilt for that first city.
     */
    private void updateCities() {
        pro = mViewProvince.getCurrentItem();
        mCurrentProviceName = ProvincesUtils.province[pro];
        mCurrentProviceNnm = pro;
        String cities[] = ProvincesUtils.city[pro];
        if (cities == null) {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(con, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * When the province has no county rows, the district wheel gets one empty entry and the
     * district name becomes "". Resetting the wheel to 0 keeps the name equal to areas[0].
     */
    private void updateAreas() {
        pro = mViewProvince.getCurrentItem();
        city = mViewCity.getCurrentItem();
        mCurrentCityName = ProvincesUtils.city[pro][city];
        mCurrentCityNnm = pro;
        String areas[] = { "" };
        if (ProvincesUtils.county[pro].length > 0) {
            areas = ProvincesUtils.county[pro][city];
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(con, areas));
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrictName = areas[0];
    }
    // 地址弹出框显示
    public void initAddressPopu(){
        // The PopupWindow is created once and reused, so repeated calls show the same window with
        // the wheels in their last positions.
        if (popupAddress == null) {
            popupAddress = new PopupWindow(search_address_popu, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        }
        popupAddress.setFocusable(true);
        popupAddress.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(0);
        popupAddress.setBackgroundDrawable(dw);
        popupAddress.getBackground().setAlpha(100);
        int windowWidths = windowWidth / 5;
        int windowHeights = windowHeight / 2;
        // The popup spans the full width with wrapped height and sits at the bottom centre,
        // without offset.
        popupAddress.showAtLocation(home_title_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }
    public void setPopuDismiss(PopupWindow PopuWindow){
        if(PopuWindow != null){
            PopuWindow.dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        // Cancel marks the selection as unset: all indices become -1 and the address becomes the
        // placeholder "请选择", so getAddressNum then returns "-1,-1,-1". Submit rebuilds the address
        // from the current wheel names.
        switch (v.getId()) {
            case R.id.search_address_popuconfirm_cancel:
                setPopuDismiss(popupAddress);
                setPro(-1);
                setCity(-1);
                setdistrict(-1);
                setStrAddres("请选择");
                break;
            case R.id.search_address_popuconfirm_submit:
                setPopuDismiss(popupAddress);
                setStrAddres(mCurrentProviceName + "-" + mCurrentCityName + "-"
                        + mCurrentDistrictName);
                System.out.println("--------地址StrAddres-----" + pro + "-" + city + "-"
                        + district);
                break;

            default:
                break;
        }
    }
    public int getPro() {
        return pro;
    }
    /**
     * These setters store any value without range checks; the cancel path relies on this to store
     * -1.
     */
    public void setPro(int pro) {
        this.pro = pro;
    }
    public int getCity() {
        return city;
    }
    public void setCity(int city) {
        this.city = city;
    }
    public int getdistrict() {
        return district;
    }
    public void setdistrict(int district) {
        this.district = district;
    }

    public String getStrAddres() {
        return strAddres;
    }
    /**
     * Joins the three indices with commas, for example pro 2, city 0 and district 3 give "2,0,3".
     */
    public String getAddressNum(){
        return String.valueOf(pro)+","+String.valueOf(city)+","+String.valueOf(district);
    }

    public void setStrAddres(String strAddres) {
        this.strAddres = strAddres;
    }


}
