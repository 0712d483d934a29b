/*
 * Lets the user pick a location on a Baidu map and returns it to the calling screen. onCreate
 * reads the act and openesbtn extras and builds the views in initView. initLocation then either
 * shows a point passed in (act 20) or starts a GPS fix through initGps, after it checks the GPS
 * provider and the location permission. An accepted fix, a map tap, a marker drag or an
 * address-search result each set the shared latLng, redraw the marker through showInMapCenter and
 * request a reverse geocode, whose POI list fills the list view. The confirm button returns
 * latlngStr and cityId with result code 20, plus either adressName or the path of a saved map
 * snapshot.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.epidemicsituation.ESDataActivity;
import com.eltetia.cloud.ui.adapter.LocationGetAdapter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.image.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  function: 定位获取
 **/
public class LocationGetActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_back, tv_name, tv_cancel,es_see1,es_see2;
    private ListView listView;
    private View searchView;
    private LinearLayout es_btnlinear;
    /**
     * City code returned with the result. The location fix sets it first, and each reverse-geocode
     * result then overwrites it. It stays 0 until either arrives.
     */
    private int cityId;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * The selected point, shared by every handler. Null means no position yet, and the confirm
     * button then shows a toast instead of returning.
     */
    private LatLng latLng;
    private Marker marker;
    private GeoCoder geoCoder;// 地理编码搜索
    private LocationGetAdapter adapter;
    /**
     * act picks the mode: 0 returns a map snapshot, 3 and 4 return the address text, and 20 only
     * shows a point passed in. openesbtn equal to 1 shows the two extra buttons.
     */
    private int act,openesbtn;
    public LocationService locationService;// GPS定位
    /**
     * Backs both the adapter and the row click handler, so row positions index into it. It stays
     * empty until the first non-empty reverse-geocode result.
     */
    private List<PoiInfo> asressList;
    /**
     * latlngStr is the value returned to the caller, in the form TYPE5@name@latitude@longitude.
     * city is sent to the search screen and stays null until a fix arrives.
     */
    String city, latlngStr, adressName;
    /**
     * Records which request a permission answer belongs to, read in onPermission: 1 resumes GPS
     * start-up and 2 repeats the confirm action.
     */
    int permissionIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        asressList = new ArrayList<>();
        setContentView(R.layout.activity_location_get);
        // initView 依赖 act 与 openesbtn，需先读取
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so callers must always put at
        // least these values.
        act = extras.getInt("act");
        openesbtn = extras.getInt("openesbtn");
        initView();
        initLocation();
    }

    /**
     * function 启动GPS
     */
    private void initGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. If it is off, the user is offered the system settings
        // instead of the location client being started.
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (statusOfGPS) {
            // Without the location permission, permissionIndex is set to 1 so that onPermission
            // calls initGps again once the permission is granted. Declining the dialog closes the
            // screen.
            if (checkPermissions(PermissionUtils.localPermission)) {
                locationService = new LocationService(this);
                // 注册监听函数
                locationService.registerListener(myListener);
                // 获取默认的LocationClientOption对象
                LocationClientOption mOption = locationService.getDefaultLocationClientOption();
                mOption.setOpenGps(true);// 打开gps
                // Asks for a fix every 500 ms. The listener stops the service after the first
                // accepted fix, so updates end there.
                mOption.setScanSpan(500);
                // 设置高精度定位的模式
                mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                locationService.setLocationOption(mOption);
                locationService.start();// 启动定位
            } else {
                permissionIndex = 1;
                PermissionUtils.showPermissionDialog("使用定位功能需要申请位置权限，您是否同意申请此权限？",
                        this, new PermissionUtils.OnAgreeListener() {
                    @Override
                    public void onAgress() {
                        getPermission(PermissionUtils.localPermission);
                    }

                    @Override
                    public void unAgress() {
                        finish();
                    }
                });
            }
        } else {
            // The negative button only shows a toast and leaves the screen open with no position,
            // so confirm keeps reporting that locating is in progress.
            new AlertDialog.Builder(this)
                    .setTitle("获取位置失败")
                    .setMessage("未开启位置服务")
                    .setNegativeButton("取消", (dialog, which) -> ToastUtil.showToast("位置未开启,无法使用位置服务功能"))
                    .setPositiveButton("确定", (dialog, which) -> {
                        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // 转到手机设置界面，用户设置GPS
                        startActivityForResult(i, 100); // 设置完成后返回到原来的界面
                        dialog.dismiss();
                    }).show();
        }
    }

    /**
     * function 定位获取（关键词/定位）
     */
    private void initLocation() {
        Bundle extras = this.getIntent().getExtras();
        act = extras.getInt("act");
        openesbtn = extras.getInt("openesbtn");
        geoCoder = GeoCoder.newInstance(); // 初始化地图编码
        // act 20 shows a caller-supplied point at zoom 19, and in that mode no geocode listener is
        // registered and GPS is not started.
        if (act == 20) {
            latLng = getIntent().getExtras().getParcelable("latLng");
            showInMapCenter2();
        } else {
            //创建地理编码检索监听者
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                /**
                 *  查询地址信息
                 */
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    // A forward geocode result moves the marker to that point but does not start a
                    // reverse geocode, so the POI list stays as it was.
                    latLng = result.getLocation();
                    showInMapCenter();
                }

                /**
                 * 根据经纬度查地址信息回调 ‘根据经纬度查周边地址’
                 */
                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // This is the list the row clicks index into. It is replaced only when the
                    // adapter is reloaded below.
                    List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                    // cityId is taken even when the POI list is empty.
                    cityId = reverseGeoCodeResult.getCityCode();

                    // A missing or empty POI list leaves the list, latlngStr and adressName
                    // untouched.
                    if (poiList != null && poiList.size() != 0) {
                        asressList = poiList;
                        LatLng latLng1 = asressList.get(0).location;
                        String latStr = asressList.get(0).name;
                        adressName = asressList.get(0).name;
                        latlngStr = "TYPE5@" + latStr + "@" + latLng1.latitude + "@" + latLng1.longitude;
                        System.out.println("------latlngStr-------" + latLng1.latitude + "@" + latLng1.longitude);
                        adapter.loadData(asressList);
                    }
                }
            });
            initGps();
        }
    }

    /**
     * function 初始化view
     */
    public void initView() {

        // These views are looked up and given listeners only when openesbtn is 1. Otherwise
        // es_see1 and es_see2 stay null and this class never receives their clicks.
        if (openesbtn == 1) {
            es_btnlinear = (LinearLayout) findViewById(R.id.es_btnlinear);
            es_btnlinear.setVisibility(View.VISIBLE);
            es_see1 = (TextView) findViewById(R.id.es_see1);
            es_see2 = (TextView) findViewById(R.id.es_see2);
            es_see1.setOnClickListener(this);
            es_see2.setOnClickListener(this);
        }

        tv_back = (TextView) findViewById(R.id.hometitle_fanhui);
        tv_back.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.hometitle_name);
        tv_name.setText("定位");
        tv_cancel = (TextView) findViewById(R.id.hometitle_qita);

        // Acts 0, 3 and 4 show the confirm button. For other values its visibility is whatever the
        // layout defines.
        if (act == 3) {
            tv_cancel.setText(getString(R.string.ok));
            tv_name.setText("定位");
            tv_cancel.setVisibility(View.VISIBLE);
        } else if (act == 0) {
            tv_cancel.setText(getString(R.string.ok));
            tv_name.setText("定位");
            tv_cancel.setVisibility(View.VISIBLE);
        } else if (act == 4) {
            String title = getIntent().getStringExtra("title");
            tv_name.setText(title);
            tv_cancel.setText(getString(R.string.ok));
            tv_cancel.setVisibility(View.VISIBLE);
        }

        listView = (ListView) findViewById(R.id.adress_lv);
        adapter = new LocationGetAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from asressList, which holds the list the adapter was last loaded with, so
                // position matches the tapped row.
                latLng = asressList.get(position).location;
                String lname = asressList.get(position).name;
                // Builds the result string from the chosen POI. No new reverse geocode is run, so
                // the list keeps its rows.
                latlngStr = "TYPE5@" + lname + "@" + latLng.latitude + "@" + latLng.longitude;
                adressName = asressList.get(position).name;
                System.out.println("------latlngStr--1-----" + latlngStr);

                showInMapCenter();
                // Tells the adapter which row is selected, after the map has moved.
                adapter.setIndex(position);

            }
        });

        tv_cancel.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.bmapView);

        searchView = findViewById(R.id.rl_sessionlist_seach);
        searchView.setOnClickListener(this);

        baiduMap = mapView.getMap();
        // Zoom is limited to 3..21, and the fixed levels 17 and 19 used below fall inside that
        // range.
        baiduMap.setMaxAndMinZoomLevel(21, 3);
        // 设置地图点击listener
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            // 单击地图事件
            @Override
            public void onMapClick(LatLng ll) {
                latLng = ll;
                adressName = "";
                latlngStr = "TYPE5@" + adressName + "@" + latLng.latitude + "@" + latLng.longitude;
                showInMapCenter();
                // The reverse geocode is asynchronous, and its callback reloads the list.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }

            // 单击地图底部标注事件
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        //设置标注拖拽的监听
        baiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Dragging works because showInMapCenter makes the marker draggable. The drop
                // point becomes the selection and is reverse geocoded like a tap, but latlngStr
                // changes only if the result has POIs.
                latLng = marker.getPosition();
                showInMapCenter();
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                if (latLng == null) {
                    ToastUtil.showToast("正在定位请稍候。。");
                } else {
                    // Act 0 returns later, from the snapshot callback, while acts 3 and 4 return
                    // at once. Other act values do nothing here.
                    if (act == 0) {
                        getBitmapImage();
                    } else if (act == 3 || act == 4) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("latLng", latlngStr);
                        bundle.putInt("CITY_CODE", cityId);
                        bundle.putString("adressName", adressName);
                        intent.putExtras(bundle);
                        // Both return paths use result code 20. This path adds adressName, while
                        // the snapshot path adds imageurl instead.
                        setResult(20, intent);
                        finish();
                    }
                }
                break;
            case R.id.rl_sessionlist_seach:
                Intent intent = new Intent(this, AdrSearchActivity.class);
                // city may still be null if no fix has arrived.
                intent.putExtra("city_name", city);
                // The search screen answers with result code 200, which onActivityResult handles.
                startActivityForResult(intent, 30);
                break;
            case R.id.es_see1:
                Intent intent1 = new Intent(this, ESDataActivity.class);
                intent1.putExtra("webtitle","周边疫情查看");
                intent1.putExtra("weburl","http://t.cn/A6P1xu21");
                startActivity(intent1);
                break;
            case R.id.es_see2:
                Intent intent2 = new Intent(this, ESDataActivity.class);
                intent2.putExtra("webtitle","小区疫情查看");
                intent2.putExtra("weburl","http://t.cn/A6P8r8al");
                startActivity(intent2);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 is handled whatever the request code. The point arrives as a LatLng
        // under adressLatlng and is treated like a tap, except that latlngStr is not reset first.
        if (resultCode == 200) {
            Bundle extras = data.getExtras();
            LatLng latLngget = (LatLng) extras.get("adressLatlng");
            if (latLngget != null) {
                latLng = latLngget;
                showInMapCenter();
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        }

        if (requestCode == 100) {
            initGps();//从位置设置界面返回后重新定位
        }
    }

    /**
     * 获取地图镜像
     */
    public void getBitmapImage() {
        baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            public void onSnapshotReady(Bitmap bitmap) {
                // 设置截取地图成功回调
                long l = System.currentTimeMillis();
                String fileName = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_LOAD_MapIMAGE_URL) + l + ".png";
                // The path returned by saveBitmap, not the one built above, is what the caller
                // receives as imageurl.
                fileName = BitmapUtil.saveBitmap(fileName, bitmap);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("latLng", latlngStr);
                bundle.putInt("CITY_CODE", cityId);
                bundle.putString("imageurl", fileName);
                intent.putExtras(bundle);
                setResult(20, intent);
                finish();
            }
        });

    }

    /**
     * function 定位数据转换
     */
    public LatLng convertLatlng(LatLng sourceLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        // Converts from the COMMON coordinate type into the map SDK's own coordinates.
        converter.from(CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标点
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * function 根据定位获取得经纬度创建标记并显示
     */
    public void showInMapCenter() {
        // Clearing removes every overlay, so the map shows a single marker at latLng. Of the two
        // draggable calls below, the later true wins, which the drag listener needs.
        baiduMap.clear();
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .draggable(false).draggable(true)
                .icon(bitmap)
                .zIndex(9);
        //在地图上添加Marker，并显示
        marker = (Marker) (baiduMap.addOverlay(option));
        //创建状态更改对象
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置缩放3~21
        builder.zoom(17.0f);
        //设置更改状态后地图的中心点
        builder.target(latLng);
        // Animates to zoom 17 centred on latLng over 500 ms, so latLng must be set before this
        // method is called.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
    }

    /**
     * 用来定位特定一个位置的地图
     */
    public void showInMapCenter2() {
        // Same marker as showInMapCenter but zoomed to 19. It is called only for the point passed
        // in with act 20.
        baiduMap.clear();
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .draggable(false).draggable(true)
                .icon(bitmap)
                .zIndex(9);

        //在地图上添加Marker，并显示
        marker = (Marker) (baiduMap.addOverlay(option));
        //创建状态更改对象
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置缩放3~21
        builder.zoom(19.0f);
        //设置更改状态后地图的中心点
        builder.target(latLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);

    }

    /**
     * Created with the activity instance, before onCreate runs, so initGps can register it at
     * once.
     */
    public BDLocationListener myListener = new MyLocationListener();

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initLocation creates geoCoder in both branches, so it exists here. The location client
        // exists only if initGps started it.
        geoCoder.destroy();
        if (locationService != null) {
            locationService.stop();
        }
        // The MapView lifecycle calls are forwarded here and in onResume and onPause below.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPermission(boolean granted) {
        super.onPermission(granted);
        // A denial, or a grant for an index other than 1 or 2, ends in a toast.
        if (granted && permissionIndex == 1) {
            initGps();
        } else if (granted && permissionIndex == 2) {
            if (act == 0) {
                getBitmapImage();
            } else if (act == 3 || act == 4) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("latLng", latlngStr);
                bundle.putInt("CITY_CODE", cityId);
                bundle.putString("adressName", adressName);
                intent.putExtras(bundle);
                setResult(20, intent);
                finish();
            }
        } else {
            ToastUtil.showToast("获取位置权限失败,请授权后再次尝试");
        }
    }


    /**
     * function 定位实现
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only location types 61 and 161 count as a usable fix. Other types except 62 are
            // ignored, and the client keeps running.
            if (location.getLocType() == 61 || location.getLocType() == 161) {
                double lati = location.getLatitude();
                double longti = location.getLongitude();
                city = location.getCity();
                // A null or non-numeric city code keeps the previous cityId. The reverse-geocode
                // callback later overwrites cityId.
                try {
                    cityId = Integer.parseInt(location.getCityCode());
                } catch (NumberFormatException e) {
                    // keep the previous cityId
                }
                latLng = new LatLng(lati, longti);

                // The reverse geocode is requested before the marker is drawn. Its result arrives
                // later and fills the list.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));// 查询周边地址
                showInMapCenter();
                // Stopping after the first accepted fix keeps later fixes from moving the marker
                // away from a point the user has picked.
                locationService.stop(); //关闭服务

            }

            if (location.getLocType() == 62) {
                ToastUtil.showToast("定位失败请检查是否开启位置信息");
                // The screen closes without setting a result.
                finish();
            }

        }
    }


}
