/*
 * Shows the straight-line distance and a driving route between the user and a family member on a
 * Baidu map, and hands navigation to an external map app. onCreate reads both coordinates from the
 * intent, shows the distance, reverse-geocodes the member's position for a place name, and starts
 * two background downloads of the two avatars. Each finished download posts to handler, which runs
 * the driving search only once both avatars are present, so the route overlay can use them as
 * start and end markers. The route button opens a popup that picks one of three map apps by index
 * into mapPackgeNames.
 */
package com.eltetia.cloud.ui.activity.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示家人开车路线
 */
public class FamilyMapActivity extends AppCompatActivity implements View.OnClickListener{
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Set from the "FRIEND_BEAN" extra; its head path is appended to the host URL to form the
     * destination avatar URL.
     */
    FriendBean friendBean;
    private TextView familyTitleTv;
    private TextView distanceTv;
    private TextView adressInfoTv;
    RoutePlanSearch planSearch;
    Intent intent;
    /**
     * Package names at indices 0, 1 and 2 match the three popup buttons, so their order must stay
     * in step with the switch in getMapAppList.
     */
    List<String> mapPackgeNames=new ArrayList<>();
    //家人的经纬度
    private LatLng endLatlng;
    //自己的经纬度
    private LatLng startLatlng;
    /**
     * Built lazily on the first route-button click and reused for every later click.
     */
    private PopupWindow mapCheckPopu;
    PlanNode endNode;
    PlanNode startNode;
    private GeoCoder mSearch;
    /**
     * Guards the handler so the route search starts at most once, even if more messages arrive.
     */
    private boolean searched=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_map);
        friendBean=(FriendBean)getIntent().getSerializableExtra("FRIEND_BEAN") ;
        // initView must come first, because the distance, geocoding and later route search all use
        // the coordinates and plan nodes it sets.
        initView();
        getStartBitmap(FileHttpHelper.qiniuHostUrl+ SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
        getEndBitmap(FileHttpHelper.qiniuHostUrl+friendBean.getHead());
        getStart();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is kept in step with the activity lifecycle through onResume, onPause and
        // onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // mSearch is only created in getStart, so it is null-checked before release.
        if(mSearch!=null)mSearch.destroy();
        super.onDestroy();
    }

    //初始化地图应用包名
    public void initList(){
        // Indices 0, 1 and 2 here line up with the positions onClick passes for bmap_tv, tmap_tv
        // and gmap_tv.
        mapPackgeNames.add("com.baidu.BaiduMap");
        mapPackgeNames.add("com.tencent.map");
        mapPackgeNames.add("com.autonavi.minimap");
    }
    private void initView(){
        // The member's point comes from the "LATLNG" parcelable extra and the user's own point
        // from "SLATLNG". The plan nodes built from them become the endpoints used by search().
        endLatlng=getIntent().getExtras().getParcelable("LATLNG");
        endNode = PlanNode.withLocation(endLatlng);
        startLatlng=getIntent().getExtras().getParcelable("SLATLNG");
        startNode = PlanNode.withLocation(startLatlng);
        findViewById(R.id.route_plan_im).setOnClickListener(this);

        mapView=(MapView)findViewById(R.id.bmapView);
        baiduMap=mapView.getMap();
        familyTitleTv=(TextView)findViewById(R.id.family_title_tv);
        distanceTv=(TextView)findViewById(R.id.diatance_text);
        TextView fanhuiImg = (TextView) findViewById(R.id.hometitle_fanhui);
        fanhuiImg.setOnClickListener(this);
        TextView title=(TextView)findViewById(R.id.hometitle_name);
        title.setText("家人的距离");
        adressInfoTv=(TextView)findViewById(R.id.adress_info_tv);
    }
    public void getStart(){
        // The distance is in metres with one decimal, switching to kilometres from 1000 up. For
        // example, 850.04 shows "850.0m", while 1234.56 becomes 1.23456 and shows "1.2km".
        DecimalFormat df = new DecimalFormat("######0.0");
        Double distance= DistanceUtil.getDistance(startLatlng,endLatlng);
        if(distance<1000){
            distanceTv.setText(df.format(distance) + "m");
        }else{
            distance=distance/1000;
            distanceTv.setText(df.format(distance) + "km");
        }
        // Picks one of two title texts depending on the city comparison of the two plan nodes.
        if(startNode.getCity()==endNode.getCity()){
            familyTitleTv.setText("随时看看和家人的距离,让亲情更亲近");
        }else{
            familyTitleTv.setText("与家人的距离虽远,看看也很温暖");
        }

        // The GeoCoder is kept in mSearch so onDestroy can release it.
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener=new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Log.e("FamilyMapActivity--","onGetReverseGeoCodeResult");
                // A null or failed result only shows a toast; the address view is left as it was.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.showToast("正在检索位置");
                    return;
                }else{
                    //获取详细地址信息
                    String address=result.getAddress();
                    Log.e("onGetRever",""+address);
                    String locationDescripe=result.getAddress();
                    // The full address is read, but only the name of the first nearby POI is
                    // displayed. With no POIs the address view keeps its previous text.
                    if(result.getPoiList().size()!=0){
                        PoiInfo poiInfo=result.getPoiList().get(0);
                        locationDescripe=poiInfo.name;
                        adressInfoTv.setText(locationDescripe);
                    }

                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(endLatlng));
    }
    /**
     * Each call makes a new RoutePlanSearch. It is destroyed once its driving result comes back.
     */
    public void search(){
        // Reached only from the handler after both avatars have loaded, so startBitmap and
        // endBitmap are already set when the overlay asks for markers.
        planSearch = RoutePlanSearch.newInstance();
        planSearch.setOnGetRoutePlanResultListener(listener);
        DrivingRoutePlanOption  op;
        op =new DrivingRoutePlanOption();
        op.from(startNode);
        op.to(endNode);
        planSearch.drivingSearch(op);
    }
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {  //路径规划
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }
        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }
        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            Log.e("FamilyMapActivity--","onGetDrivingRouteResult");
            // On this result nothing is drawn and the search is released.
            if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

                planSearch.destroy();
            }else{
                List<DrivingRouteLine> routeLineList = drivingRouteResult.getRouteLines();
                // With no route lines nothing is drawn, and planSearch is released.
                if(routeLineList==null||routeLineList.size()==0){planSearch.destroy();return;}
                // The overlay draws only the first returned route line, takes marker taps, and
                // zooms the map to fit the route before the search is released.
                MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);  //覆盖物路径规划图层
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(routeLineList.get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                planSearch.destroy();
            }
        }
        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    };

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.route_plan_im:
                // The popup opens only when both coordinates were supplied in the intent.
                if (endLatlng != null&&startLatlng!=null) {
                    initPopuWindow();
                }
                break;
            // These three ids belong to the popup view and get this listener in initPopuWindow.
            case R.id.bmap_tv:
                getMapAppList(0);
                break;
            case R.id.tmap_tv:
                getMapAppList(1);
                break;
            case R.id.gmap_tv:
                getMapAppList(2);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
    public void getMapAppList(int position){
        // The popup is non-null here, since its own buttons are the only callers of this method.
        mapCheckPopu.dismiss();
        List<String> mapPackgeName=DeviceUtils.isAvilible(this);
        // isInstll is true when the package at this index appears in the list returned for the
        // device. Index 0 ignores the flag and always goes through openBaiduMap.
        boolean isInstll=mapPackgeName.contains(mapPackgeNames.get(position));
        switch (position){
            case 0:
                openBaiduMap();
                break;
            case 1:
                openTecentMap(isInstll);
                break;
            case 2:
                openAMap(isInstll);
                break;
        }
    }
    //打开百度导航
    public void openBaiduMap(){
        //构建导航参数
        RouteParaOption para = new RouteParaOption()
                .startPoint(startLatlng)
                .endPoint(endLatlng)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
        try {
            // Web route support is switched on before the transit route is opened. Any exception
            // is printed, and the utility's finish call still runs afterwards.
            BaiduMapRoutePlan.setSupportWebRoute(true);
            BaiduMapRoutePlan.openBaiduMapTransitRoute(para, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaiduMapRoutePlan.finish(this);
    }
    //打开高德地图
    public void openAMap(boolean isInstll){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");

        // The app URI carries only the destination, while the web URL carries both endpoints with
        // labels; isInstll decides which one is used.
        Uri uri = Uri.parse("amapuri://route/plan/?dlat="
                + endLatlng.latitude
                + "&dlon="
                + endLatlng.longitude
                + "&dev=0&t=0");
        Uri uri2 =Uri.parse("http://uri.amap.com/navigation?from="+startLatlng.latitude+","
                + startLatlng.longitude +",我的位置"
                + "&to="+endLatlng.latitude+","+endLatlng.longitude+",对方位置"+"&mode=car&policy=1&src=mypage"
                + "&coordinate=gaode&callnative=1");
        if (isInstll) {
            intent.setData(uri);
        } else {
            intent.setData(uri2);
        }
        startActivity(intent);
    }
    //打开腾讯地图
    String baseUrl="qqmap://map/";
    String baseWebUrl="http://apis.map.qq.com/uri/v1/";
    public void openTecentMap(boolean isInstll){
        // The same query string is appended to either the app scheme base or the web base, with
        // the app name from resources as referer. If parsing fails, nothing is started.
        String params="routeplan?type=bus&from=我的位置&fromcoord="+startLatlng.latitude+","+startLatlng.longitude+"&to=" +
                "对方位置&tocoord="+endLatlng.latitude+","+endLatlng.longitude+"&policy=2&referer="+getResources().getString(R.string.app_name);
        try {
            if(isInstll){
                intent = Intent.parseUri(baseUrl+params, 0);
            }else{
                intent = Intent.parseUri(baseWebUrl+params, 0);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        startActivity(intent);
    }
    public void initPopuWindow() {
        // Built once: the three map buttons get this activity as listener, and the focusable,
        // outside-touchable setup with a background lets a tap outside close the popup.
        if(mapCheckPopu==null){
            LayoutInflater inflater = LayoutInflater.from(this);
            View view=inflater.inflate(R.layout.dialog_check_map_layout,null);
            view.findViewById(R.id.bmap_tv).setOnClickListener(this);
            view.findViewById(R.id.tmap_tv).setOnClickListener(this);
            view.findViewById(R.id.gmap_tv).setOnClickListener(this);
            mapCheckPopu=new PopupWindow();
            mapCheckPopu.setContentView(view);
            mapCheckPopu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mapCheckPopu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mapCheckPopu.setFocusable(true); // 设置PopupWindow可获得焦点
            mapCheckPopu.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            mapCheckPopu.setOutsideTouchable(true);
            mapCheckPopu.setAnimationStyle(R.style.AnimBottom);
        }
        // Shown at the bottom centre of the window, anchored on the title view.
        mapCheckPopu.showAtLocation((View) findViewById(R.id.title),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    /**
     * Each flag is set by its download thread once that avatar bitmap is loaded; the handler needs
     * both before it searches.
     */
    boolean startBt=false;
    boolean endBt=false;
    public void getStartBitmap(String startUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // With an empty URL neither the flag is set nor a message posted, so the
                    // handler will not start the search.
                    if(!TextUtils.isEmpty(startUrl)){
                        // Glide's get() blocks until the 50x50 bitmap is ready, which is why this
                        // runs on its own thread. A failed load is printed and leaves the flag
                        // false.
                        startBitmap= Glide.with(FamilyMapActivity.this).asBitmap().load(startUrl).into(50,50).get();
                        startBt=true;
                        handler.sendEmptyMessage(0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public void getEndBitmap(String endUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Unlike the start avatar, this URL is not checked for emptiness before
                    // loading.
                    endBitmap= Glide.with(FamilyMapActivity.this).asBitmap().load(endUrl).into(50,50).get();
                    endBt=true;
                    handler.sendEmptyMessage(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there. Each
     * download posts message 0, and the search runs on the first message that finds both flags
     * set.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(startBt&&endBt&&!searched){
                searched=true;
                search();
            }
        }
    };
    /**
     * Overrides the marker getters so the route's start and terminal markers are the downloaded
     * avatars.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromBitmap(startBitmap);
        }
        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromBitmap(endBitmap);
        }

    }
}
