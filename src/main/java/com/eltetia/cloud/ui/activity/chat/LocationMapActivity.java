/*
 * Shows a shared location from the intent extras as a marker on a Baidu map, with its address, and
 * lets the user open a route to it in one of three map apps. initMapSdk reads the destination and
 * starts a location client whose listener fills startLatlng with the device's own position.
 * getMapAppList will not open any route until that first fix arrives. The route icon opens a
 * bottom popup whose three entries call back into onClick, which picks an app by index. Each open
 * method then builds an app URI or a web URL, depending on whether the app's package is installed.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class LocationMapActivity extends BaseActivity implements View.OnClickListener {
    private MapView mapView;
    /**
     * Shared field assigned only by openTecentMap, which stores the parsed intent here before
     * starting it; the other open methods use local intents.
     */
    Intent intent;
    /**
     * map
     */
    private BaiduMap baiduMap;
    /**
     * Destination read from the "Latitude" and "Longitude" extras; a missing extra defaults to 0,
     * so no extras at all gives the point (0, 0).
     */
    private LatLng latLng;
    /**
     * Device position from the latest location callback; stays null until the first fix, and
     * getMapAppList checks for that before any route is opened.
     */
    private LatLng startLatlng;
    public LocationClient mLocationClient = null;
    private PopupWindow mapCheckPopu;
    /**
     * Indexed to match the popup choices (0, 1, 2 as passed from onClick), so the add order in
     * initMapSdk must stay in step with those indices.
     */
    List<String> mapPackgeNames = new ArrayList<>();
    /**
     * Prefixes for the Tencent route query: the app scheme when the package is installed, the web
     * endpoint otherwise.
     */
    String baseUrl = "qqmap://map/";
    String baseWebUrl = "http://apis.map.qq.com/uri/v1/";
    private TextView adressInfoTv;
    private String adressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        // initMapSdk must run first because it fills latLng and adressInfo, which initMapView
        // reads for the marker, the camera and the address label.
        initMapSdk();
        initMapView();
    }

    /**
     * 初始化map sdk
     */
    public void initMapSdk() {
        Double latitude = getIntent().getDoubleExtra("Latitude", 0);
        Double longitude = getIntent().getDoubleExtra("Longitude", 0);
        adressInfo = getIntent().getStringExtra("adressInfo");
        latLng = new LatLng(latitude, longitude);
        mapPackgeNames.add("com.baidu.BaiduMap");
        mapPackgeNames.add("com.tencent.map");
        mapPackgeNames.add("com.autonavi.minimap");
        // A failure while setting up the location client is only logged; startLatlng then never
        // gets set, and every route choice shows the waiting toast.
        try {
            mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
            LocationClientOption option = new LocationClientOption();
            // Results come back in GCJ02, and the route URLs built later pass these coordinates on
            // unchanged.
            option.setCoorType("GCJ02");//设置返回的定位结果坐标系
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(myListener);    //注册监听函数
            // start returns at once; positions arrive later through myListener.
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initMapView() {
        ((TextView) findViewById(R.id.tv_ll_hometitle_name)).setText("位置信息");
        TextView tvbuck = (TextView) findViewById(R.id.hometitle_fanhui);
        tvbuck.setText("返回");
        tvbuck.setOnClickListener(this);
        findViewById(R.id.route_plan_im).setOnClickListener(this);
        adressInfoTv =(TextView) findViewById(R.id.adress_info_tv);
        adressInfoTv.setText(adressInfo);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        OverlayOptions option = new MarkerOptions().position(latLng).draggable(false).
                draggable(true).icon(bitmap).zIndex(9);
        baiduMap.addOverlay(option);

        // Centres the camera on the destination at zoom 18, animated over 500 ms.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(18.0f);
        builder.target(latLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
    }

    /**
     * 打开选中的地图应用进行路线规划
     *
     * @param i 0 百度地图，1 腾讯地图，2 高德地图
     */
    public void getMapAppList(int i) {
        // The popup is dismissed before the location check, so it closes even when no route can be
        // opened yet.
        mapCheckPopu.dismiss();
        if (startLatlng == null) {
            ToastUtil.showToast("定位中请稍候");
            return;
        }
        // Checks whether the chosen app is installed; for i = 1 that means "com.tencent.map". The
        // Baidu branch ignores the result and relies on the SDK's web route fallback instead.
        List<String> installPackageNames = DeviceUtils.isAvilible(this);
        boolean packgeExist = installPackageNames.contains(mapPackgeNames.get(i));
        switch (i) {
            case 0://百度地图
                openBaiduMap();

                break;
            case 1://腾讯地图
                openTecentMap( packgeExist);

                break;
            case 2://高德地图
                openAMap(packgeExist);
                break;
        }

    }

    public void openBaiduMap() {
        // Transit route from the device position to the destination, using the recommended bus
        // strategy.
        RouteParaOption option = new RouteParaOption()
                .startPoint(startLatlng)
                .endPoint(latLng)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
        try {
            // Lets the SDK fall back to a web route when the Baidu app cannot take the request;
            // any exception is only logged, and finish is still called.
            BaiduMapRoutePlan.setSupportWebRoute(true);
            BaiduMapRoutePlan.openBaiduMapTransitRoute(option, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaiduMapRoutePlan.finish(this);
    }

    public void openAMap( boolean packgeExist) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // The app URI carries only the destination, so the start is left to the app; the web URL
        // carries both ends, labelled "我的位置" and "对方位置", in car mode.
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + latLng.latitude + "&dlon=" + latLng.longitude + "&dev=0&t=0");
        Uri uri_web = Uri.parse("http://uri.amap.com/navigation?from=" + startLatlng.latitude + "," + startLatlng.longitude
                + ",我的位置&to=" + latLng.latitude + "," + latLng.longitude + ",对方位置&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=1");
        if (packgeExist) {
            intent.setData(uri);
        } else {
            intent.setData(uri_web);
        }
        startActivity(intent);
    }

    public void openTecentMap(boolean packgeExist) {
        // Query shared by both targets. For example, a start of (30.1, 120.2) yields
        // "...&fromcoord=30.1,120.2&to=对方位置&tocoord=...", with the app name appended as referer.
        String sb = "routeplan?type=bus&from=" +
                "我的位置" + "&fromcoord=" + startLatlng.latitude + "," + startLatlng.longitude + "&to=" +
                "对方位置" + "&tocoord=" + latLng.latitude + "," + latLng.longitude
                + "&policy=2" + "&referer=" + getResources().getString(R.string.app_name);

        try {
            if (packgeExist) {
                // baseUrl is used when the app is installed and baseWebUrl otherwise; a parse
                // failure returns without starting anything.
                intent = Intent.parseUri(baseUrl + sb, 0);
            } else {
                intent = Intent.parseUri(baseWebUrl + sb, 0);
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        startActivity(intent);
    }

    /**
     * 实现定位回调
     */
    private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Overwritten on every callback, so a route always starts from the newest fix.
            startLatlng = new LatLng(location.getLatitude(), location.getLongitude());

        }
    };

    @Override
    public void onClick(View v) {
        // The popup entries share this listener, so ids from both the activity layout and the
        // popup layout are handled here.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.route_plan_im:
                initPopuWindow();
                break;
            case R.id.bmap_tv:
                getMapAppList(0);
                break;
            case R.id.tmap_tv:
                getMapAppList(1);
                break;
            case R.id.gmap_tv:
                getMapAppList(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocationClient stays null only when its construction threw; otherwise the listener is
        // unregistered and the client stopped, so no further callbacks reach this activity.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mapView.onResume()
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mapView.onPause()
        mapView.onPause();
    }

    public void initPopuWindow() {
        // Built on the first call and reused afterwards; later calls only show it again.
        if (mapCheckPopu == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_check_map_layout, null);
            contentView.findViewById(R.id.bmap_tv).setOnClickListener(this);
            contentView.findViewById(R.id.tmap_tv).setOnClickListener(this);
            contentView.findViewById(R.id.gmap_tv).setOnClickListener(this);
            mapCheckPopu = new PopupWindow();
            mapCheckPopu.setContentView(contentView);
            mapCheckPopu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mapCheckPopu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mapCheckPopu.setFocusable(true);
            // The background drawable, together with outside-touchable, lets a touch outside the
            // popup dismiss it.
            mapCheckPopu.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            mapCheckPopu.setOutsideTouchable(true);
            mapCheckPopu.setAnimationStyle(R.style.AnimBottom);
        }
        // Shown at the bottom centre of the window that holds the title view, with no offset.
        mapCheckPopu.showAtLocation((View) findViewById(R.id.title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 坐标转换
     */
    public LatLng convertLatlng(LatLng sourceLatLng) {
        // Treats the input as BD09LL and returns whatever the converter produces for it.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.BD09LL);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

}
