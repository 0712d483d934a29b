/*
 * Shows a bottom popup with three linked wheels for province, city and district, filled from the
 * ProvincesUtils arrays. It keeps both the chosen indexes and the joined name string. Callers
 * construct it with a context and window manager, call setUpViews to bind the wheels and compute a
 * first address, then call initAddressPopu to show it. onChanged rebuilds the city and district
 * wheels when the province changes, and the district wheel when the city changes. setUpViews does
 * not register this object on the two public buttons, so the caller must do that for onClick to
 * run.
 */
package com.eltetia.cloud.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

public class NoLineAreaSelectCommon implements View.OnClickListener, OnWheelChangedListener {

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    public TextView search_address_popuconfirm_cancel;
    public TextView search_address_popuconfirm_submit;

    /**
     * Wheel indexes that getAddressNum reports; all three become -1 after cancel.
     */
    private int pro = 0;
    private int city = 0;
    private int district = 0;

    private Context con;

    /**
     * Concatenation of the province, city and district names, or "请选择" after cancel.
     */
    private String strAddres;//查询结果

    private int windowWidth;// 界面宽
    private int windowHeight;// 界面高

    private WindowManager winManager;

    /**
     * Inflated title bar used only as the parent view passed to showAtLocation.
     */
    private View home_title_layout;
    private LayoutInflater inflaters;// 布局更换器
    private View search_address_popu;// 查询，地址显示类
    public PopupWindow popupAddress;

    /**
     * Leaves con and the inflated views null, so setUpViews and initAddressPopu need the
     * two-argument constructor.
     */
    public NoLineAreaSelectCommon() {
        super();
    }

    public NoLineAreaSelectCommon(Context context, WindowManager winManager) {
        super();
        this.con = context;
        this.winManager = winManager;

        Display display = winManager.getDefaultDisplay();
        windowWidth = display.getWidth();
        windowHeight = display.getHeight();
        inflaters = LayoutInflater.from(con);
        home_title_layout = inflaters.inflate(R.layout.hometitle, null);// 标题栏
        search_address_popu = inflaters.inflate(
                R.layout.search_address_popu, null);
    }


    /**
     * Must run before initAddressPopu so the wheels have adapters and listeners. The label text is
     * replaced only when type is non-empty.
     */
    public void setUpViews(String type) {
        mViewProvince = (WheelView) search_address_popu.findViewById(R.id.id_province);
        mViewCity = (WheelView) search_address_popu.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) search_address_popu.findViewById(R.id.id_district);
        search_address_popuconfirm_cancel = (TextView) search_address_popu
                .findViewById(R.id.search_address_popuconfirm_cancel);
        search_address_popuconfirm_submit = (TextView) search_address_popu
                .findViewById(R.id.search_address_popuconfirm_submit);

        TextView typeClient = (TextView) search_address_popu.findViewById(R.id.search_marry_name);
        if (type!=null && type.length()>0)
            typeClient.setText(type);

        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        mViewProvince.setVisibleItems(1);//设置可见条目数量
        mViewCity.setVisibleItems(1);//设置可见条目数量
        mViewDistrict.setVisibleItems(1);//设置可见条目数量

        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(con, ProvincesUtils.province));

        // updateCities also calls updateAreas, so afterwards the province, city and district names
        // all come from the current province and its first city and district.
        updateCities();
        district = mViewDistrict.getCurrentItem();
        mCurrentCityName = ProvincesUtils.city[pro][city];
        mCurrentDistrictName = ProvincesUtils.county[pro][city][district];
        // Example: with every wheel at index 0, strAddres is the first province name, its first
        // city and that city's first district joined with no separator.
        strAddres = mCurrentProviceName + mCurrentCityName + mCurrentDistrictName;
    }

    /**
     * 记录当前选中省名字
     */
    private String mCurrentProviceName;
    /**
     * 记录当前选中城市名字
     */
    private String mCurrentCityName;
    /**
     * 记录当前选中区域名字
     */
    private String mCurrentDistrictName;
    /**
     * 记录当前选中省下表
     */
    private int mCurrentProviceNnm;
    /**
     * 记录当前选中城市下表
     */
    private int mCurrentCityNnm;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {// 省
            updateCities();
        } else if (wheel == mViewCity) {// 市
            updateAreas();
        } else if (wheel == mViewDistrict) {// 区
            pro = mViewProvince.getCurrentItem();
            city = mViewCity.getCurrentItem();
            district = mViewDistrict.getCurrentItem();
            mCurrentDistrictName = ProvincesUtils.county[pro][city][district];
        }
        // Read last, because updateCities() and updateAreas() reset the district wheel to 0 while
        // running.
        district = mViewDistrict.getCurrentItem();
        setStrAddres(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        pro = mViewProvince.getCurrentItem() ;
        mCurrentProviceName = ProvincesUtils.province[pro];
        mCurrentProviceNnm = pro;
        String[] cities = ProvincesUtils.city[pro];
        // A province with no city row gets one blank entry, so the city wheel is never empty.
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(con,  cities));
        // Resetting to the first city before updateAreas keeps the district list in step with the
        // shown city.
        mViewCity.setCurrentItem(0);
        updateAreas();

    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        pro = mViewProvince.getCurrentItem() ;
        city = mViewCity.getCurrentItem();
        // A missing city row gives an empty city name instead of indexing into null.
        mCurrentCityName = ProvincesUtils.city[pro] == null ? "" : ProvincesUtils.city[pro][city];
        mCurrentCityNnm = pro;
        String[] areas = new String[]{""};
        // Without district data for this province, the wheel shows a single blank entry.
        if (ProvincesUtils.county[pro].length > 0){
            areas = ProvincesUtils.county[pro][city];
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(con, areas));
        mViewDistrict.setCurrentItem(0);
        // Matches setCurrentItem(0), so the stored district name is the one shown.
        mCurrentDistrictName = areas[0];
    }

    public void initAddressPopu() {

        // The popup is created once and reused, so later calls show the same content view with the
        // wheels' current positions.
        if (popupAddress == null) {
            popupAddress = new PopupWindow(search_address_popu,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Focusable and outside-touchable with a background set, so a tap outside the popup closes
        // it.
        popupAddress.setFocusable(true);
        popupAddress.setOutsideTouchable(true);


        //背景应该是透明且不能影响popupWindow的显示
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupAddress.setBackgroundDrawable(dw);
        popupAddress.getBackground().setAlpha(100);


        int xPos = windowWidth / 5;
        int yPos = windowHeight / 2;

        // Pinned to the bottom centre of the screen with no offset.
        popupAddress.showAtLocation(home_title_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 关闭窗口
     */
    public void setPopuDismiss(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {// 地址选择点击事件
        switch (v.getId()) {
            // Cancel discards the selection: getAddressNum then returns "-1,-1,-1".
            case R.id.search_address_popuconfirm_cancel:
                setPopuDismiss(popupAddress);
                setPro(-1);
                setCity(-1);
                setdistrict(-1);
                setStrAddres("请选择");
                break;
            case R.id.search_address_popuconfirm_submit:
                setPopuDismiss(popupAddress);
                // Takes the current wheel indexes, so getAddressNum() returns them, for example
                // "3,0,2".
                pro = mViewProvince.getCurrentItem();
                city = mViewCity.getCurrentItem();
                district = mViewDistrict.getCurrentItem();
                setStrAddres(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
                System.out.println("--------地址StrAddres-----" + pro + "-" + city + "-" + district);
                break;
        }
    }

    public int getPro() {
        return pro;
    }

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
     * Comma-joined indexes, for example "3,0,2" after a submit with those wheel positions.
     */
    public String getAddressNum() {
        return pro+","+city+","+district;
    }

    public void setStrAddres(String strAddres) {
        this.strAddres = strAddres;
    }
}
