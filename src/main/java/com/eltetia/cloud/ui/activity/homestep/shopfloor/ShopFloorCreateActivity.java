/*
 * Lets the user pick a residential complex on a Baidu map to start a shop in. A nearby search
 * around a point fills poiDetailInfos. The point comes from the "latlon" extra, a finished user
 * pan, or an address search result. sort() orders the results by distance, feeds the list and
 * calls findVillage, which asks the server for the records of those POI uids; showOverlay then
 * draws one marker per POI. poiDetailInfos and floorInfos are paired by index, oldPositon picks
 * the highlighted item, and a marker tap routes by the attached record to a dialog, a payment
 * step, an info step, or back to the caller.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiFilter;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.AdrSearchActivity;
import com.eltetia.cloud.ui.adapter.LocationGetAdapter;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class ShopFloorCreateActivity extends BaseActivity implements View.OnClickListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    private ListView poiListView;
    private LocationGetAdapter adapter;
    TextView cityTv;
    /**
     * Default applicant type, replaced by the "user_type" extra whenever that extra is present.
     */
    String user_type = "个人";
    /**
     * From the "selector_info" extra; 1 makes a marker tap hand the marker's data back to the
     * caller instead of opening another screen.
     */
    int index;
    boolean isMove = false;
    /**
     * List position drawn with the highlighted icon; it starts at 0, so the nearest POI is
     * highlighted after a search.
     */
    int oldPositon = 0;
    /**
     * Current nearby-search results, sorted nearest first by sort().
     */
    List<PoiInfo> poiDetailInfos = new ArrayList<>();
    /**
     * Markers in the order addMarker added them, so an index matches the POI drawn at that point.
     */
    List<Overlay> mOverlayList = new ArrayList<>();
    /**
     * Server records for the current POIs, read by the same index as poiDetailInfos.
     */
    List<ShopFloorInfo> floorInfos = new ArrayList<>();
    /**
     * Handed to the city picker as the current city; set by device location or from the nearest
     * POI.
     */
    LocatedCity locatedCity;
    /**
     * Hot cities for the picker, filled on first use.
     */
    List<HotCity> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_floor_create);
        init();
        // Read after init(); the listeners set up there only read index when a marker is tapped,
        // so the order is harmless.
        index = getIntent().getIntExtra("selector_info", 0);
        user_type = getIntent().getStringExtra("user_type");
        if (user_type == null) {
            user_type = "个人";
        }
        // With given coordinates the screen searches there at once and zooms to 17; without them
        // it only locates the device to fill the city label, and no POI search runs until the user
        // pans or searches.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable("latlon") != null) {
            LatLng latLng;
            latLng = getIntent().getExtras().getParcelable("latlon");
            search(latLng);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(17f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
            CookHousePresenter cookHousePresenter = new CookHousePresenter();
            cookHousePresenter.getAdress(latLng.latitude, latLng.longitude, cityTv);
        } else {
            LocationService service;
            service = new LocationService(getApplicationContext());
            service.registerListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Stopped on the first fix, so the label and locatedCity are set once.
                    service.stop();
                    cityTv.setText(bdLocation.getCity());
                    locatedCity = new LocatedCity(bdLocation.getCity(), bdLocation.getProvince(), bdLocation.getCityCode());
                }
            });
            service.start();// 定位SDK
        }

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
    protected void onDestroy() {
        // The map view is released before the base class finishes tearing the activity down.
        mapView.onDestroy();
        super.onDestroy();
    }

    public void init() {
        ((TextView) findViewById(R.id.hometitle_name)).setText("抢开隐形平价超市");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        mapView = findViewById(R.id.shop_map_view);
        cityTv = findViewById(R.id.city_selector);
        TextView more = findViewById(R.id.hometitle_right);
        more.setText("超市须知");
        more.setOnClickListener(this);
        more.setVisibility(View.VISIBLE);
        more.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.bg_color_026));
        cityTv.setOnClickListener(this);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A finger lift sets the flag, and each status change start resets it by its
                    // reason, so only user gestures lead to a new search.
                    isMove = true;
                }
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态改变开始时的回调函数,详细参考{@link MapStatus}
             * @param mapStatus 地图状态
             */
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             * @param mapStatus 地图状态的改变开始时的地图状态
             * @param i 触发地图状态发生改变的原因，参见{@link BaiduMap.OnMapStatusChangeListener#REASON_DEVELOPER_ANIMATION},
             *          {@link BaiduMap.OnMapStatusChangeListener#REASON_GESTURE}和
             *          {@link BaiduMap.OnMapStatusChangeListener#REASON_API_ANIMATION}
             */
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                // search() moves the map with animateMapStatus, which starts a change with a
                // non-gesture reason, so isMove goes false and reaching a result does not start
                // another search.
                isMove = i == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE;

            }

            /**
             * 地图状态状态变化中，通过持续的对地图手势操作来改变地图状态，返回当前地图状态的回调函数,详细参考{@link MapStatus}
             * @param mapStatus 地图状态
             */
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            /**
             * 地图状态改变结束,详细参考{@link MapStatus}
             * @param mapStatus 地图状态
             */
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The flag is cleared before searching, so one gesture gives exactly one search at
                // the new map centre.
                if (isMove) {
                    isMove = false;
                    search(mapStatus.target);
                }

            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only these three user ids pass; for any other user a tap just shows the "not yet
                // open" toast and is consumed.
                if (SharedPreferencesControl.getInstance().getUserId2() == 56555 || SharedPreferencesControl.getInstance().getUserId2() == 10076 || SharedPreferencesControl.getInstance().getUserId2() == 9389) {
                    Bundle bundle = marker.getExtraInfo();
                    // Picker mode: the marker's bundle, with PoiInfo and maybe ShopFloorInfo, goes
                    // back with result code 300.
                    if (index == 1) {
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(300, intent);
                        finish();
                    } else {
                        // Null when the marker was drawn without a record, since addMarker then
                        // leaves this key out.
                        ShopFloorInfo info = (ShopFloorInfo) bundle.getSerializable("ShopFloorInfo");
                        if (info != null && info.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {

                            // A non-zero shopState means the shop is already open.
                            if (info.getShopState() != 0) {
                                showDialog("当前小区已开家庭隐形超市");
                                return true;
                            }
                            // An owner who has not paid or has not passed real-name checks goes to
                            // the payment step, keyed by the record's village id; an owner who
                            // passed both falls through and nothing opens.
                            if (info.getPayState() == 0 || info.getRealName() == 0) {
                                Intent intent = new Intent(ShopFloorCreateActivity.this, ShopFloorTestPayActivity.class);
                                intent.putExtra("user_type", user_type);
                                intent.putExtra("UID", info.getVillageOnly());
                                startActivity(intent);
                                return true;
                            }
                        } else {
                            if (info != null && info.getShopState() != 0) {
                                // 1.已营业
                                showDialog("当前小区已开家庭隐形超市");
                                return true;
                            }
                            // Someone else's village that is not yet open goes to the info step,
                            // with PoiInfo, and ShopFloorInfo when there is a record, in the extras.
                            Intent intent = new Intent(ShopFloorCreateActivity.this, ShopFloorInfoActivity.class);

                            intent.putExtras(bundle);
                            intent.putExtra("user_type", user_type);
                            startActivity(intent);
                        }
                    }
                    return true;
                } else {
                    ToastUtil.showToast("此区域暂未开放，敬请期待!");
                }
                return true;
            }
        });
        findViewById(R.id.rl_search).setOnClickListener(this);
        poiListView = findViewById(R.id.list_view);
        adapter = new LocationGetAdapter(this);
        adapter.setShowIndex(1);
        poiListView.setAdapter(adapter);
        // Tapping a list row centres the map on that POI, marks the row in the adapter and redraws
        // the markers with that row highlighted.
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(poiDetailInfos.get(i).getLocation());
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
                adapter.setIndex(i);
                oldPositon = i;
                // mOverlayList can be shorter than the list, for example before any markers were
                // drawn, hence the bounds check.
                if (i < mOverlayList.size()) {
                    mOverlayList.get(i).remove();
                }
                showOverlay();
            }
        });
    }

    /**
     * Centres the map on latLng, then runs a nearby search for complexes around it. Each call
     * makes its own PoiSearch, freed in its result callback.
     */
    public void search(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Destroyed first, so the instance is freed even when the result is empty.
                poiSearch.destroy();
                // On an empty or null result the previous list and markers stay as they were.
                if (poiResult == null || poiResult.getAllPoi() == null) {
                    ToastUtil.showToast("没有数据");
                    return;
                }
                poiDetailInfos.clear();
                poiDetailInfos.addAll(poiResult.getAllPoi());
                sort();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.e("PoiSearch", "------onGetPoiDetailResult");
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        // Results are asked for sorted by distance; sort() sorts again locally anyway.
        PoiFilter filter = (new PoiFilter.Builder()).sortName(PoiFilter.SortName.LifeSortName.DISTANCE).sortRule(1).build();
        // First page of up to 20 results with keyword "小区", within a 2000 m radius of the point.
        PoiNearbySearchOption option = new PoiNearbySearchOption().keyword("小区")
                .location(latLng).pageNum(0).pageCapacity(20).scope(2).poiFilter(filter).radius(2000);
        poiSearch.searchNearby(option);
    }

    /**
     * Adds one marker whose extra bundle always holds PoiInfo and holds ShopFloorInfo only when
     * floorInfo is non-null; the new overlay goes to the end of mOverlayList.
     */
    public void addMarker(int icon, PoiInfo poiInfo, ShopFloorInfo floorInfo) {
        BitmapDescriptor mapDescriptor = BitmapDescriptorFactory
                .fromResource(icon);
        Bundle bundle = new Bundle();
        if (floorInfo != null) {
            bundle.putSerializable("ShopFloorInfo", floorInfo);
        }
        bundle.putParcelable("PoiInfo", poiInfo);
        MarkerOptions option = new MarkerOptions().position(poiInfo.getLocation()).extraInfo(bundle).icon(mapDescriptor);
        mOverlayList.add(baiduMap.addOverlay(option));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                Intent intent = new Intent(this, ShopFloorDealActivity.class);
                startActivity(intent);
                break;
            // The address search reports back through onActivityResult, which reacts to result
            // code 200.
            case R.id.rl_search:
                Intent adressSearchIntent = new Intent(this, AdrSearchActivity.class);
                adressSearchIntent.putExtra("city_name", cityTv.getText().toString());
                this.startActivityForResult(adressSearchIntent, 30);
                break;
            case R.id.city_selector:
                showCityCheck();
                break;
            default:
                break;
        }
    }

    /**
     * 排序
     */
    public void sort() {
        // The city label is taken from the first result before sorting, which is the first result
        // the search returned.
        cityTv.setText(poiDetailInfos.get(0).getCity());
        // Ascending by distance: for distances 300 and 120 the comparator gives 180, so the 120 m
        // POI comes first.
        Collections.sort(poiDetailInfos, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo poiInfo, PoiInfo t1) {
                return poiInfo.getPoiDetailInfo().getDistance() - t1.getPoiDetailInfo().getDistance();
            }
        });
        adapter.loadData(poiDetailInfos);
        String uid = "";
        // Each uid is prefixed with a comma, e.g. uids a and b give ",a,b", and substring(1) drops
        // the leading comma to send "a,b".
        for (int i = 0; i < poiDetailInfos.size(); i++) {
            uid += "," + poiDetailInfos.get(i).getUid();
        }
        findVillage(uid.substring(1, uid.length()));
        // The third argument is the nearest POI's post code, taken after sorting.
        locatedCity = new LocatedCity(poiDetailInfos.get(0).getCity(), poiDetailInfos.get(0).getProvince(), poiDetailInfos.get(0).getPostCode());
    }

    /**
     * Uid list of the latest request; replies to older requests no longer match it and are
     * dropped.
     */
    private String villageUid;

    public void findVillage(String uid) {
        villageUid = uid;
        // Cleared at once so that a list tap before the reply arrives does not pair the new POIs
        // with the old records.
        floorInfos.clear();
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        presenter.findVillage(uid, new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ShopFloorInfo>> response) {
                super.onSuccess(response);
                // Accepted only when the status code is 0 and the reply belongs to the newest
                // query; the records are then paired with poiDetailInfos by index.
                if (response.getStatusCode() == 0 && uid.equals(villageUid)) {
                    floorInfos.clear();
                    floorInfos.addAll(response.getData());
                    showOverlay();
                }
            }
        });
    }

    /**
     * Clears the whole map and redraws every marker. The icon depends on shopState for the first
     * five POIs that have a record, and on a random draw for the rest. The row at oldPositon is
     * held back and added last with its highlight icon.
     */
    public void showOverlay() {
        baiduMap.clear();
        mOverlayList.clear();
        if (poiDetailInfos != null && poiDetailInfos.size() != 0) {

            PoiInfo poiInfo1 = null;
            ShopFloorInfo floorInfo1 = null;
            for (int i = 0; i < poiDetailInfos.size(); i++) {
                // Highlighting only happens when oldPositon is below 5 and below
                // floorInfos.size(); otherwise that row is drawn like the others.
                if (i < 5 && i < floorInfos.size()) {
                    if (i == oldPositon) {
                        floorInfo1 = floorInfos.get(i);
                        poiInfo1 = poiDetailInfos.get(i);
                    } else {
                        if (floorInfos.get(i).getShopState() != 0) {   //完结
                            addMarker(R.mipmap.ld_btn_1335, poiDetailInfos.get(i), floorInfos.get(i));
                        } else {
                            addMarker(R.mipmap.ld_btn_1440, poiDetailInfos.get(i), floorInfos.get(i));
                        }
                    }
                } else {
                    int j = new Random().nextInt(2);
                    // Beyond the first five a record is still attached when one exists, so a tap
                    // can still check its state.
                    ShopFloorInfo floorInfo = i < floorInfos.size() ? floorInfos.get(i) : null;
                    if (j == 1) {//开
                        addMarker(R.mipmap.ld_btn_1335, poiDetailInfos.get(i), floorInfo);
                    } else {
                        addMarker(R.mipmap.ld_btn_1440, poiDetailInfos.get(i), floorInfo);
                    }
                }
            }
            // Added after all the others, so the selected marker is the last overlay in
            // mOverlayList.
            if (floorInfo1 != null && poiInfo1 != null)
                if (floorInfo1.getShopState() != 0) {   //完结
                    addMarker(R.mipmap.ld_btn_1444, poiInfo1, floorInfo1);
                } else {
                    addMarker(R.mipmap.ld_btn_1336, poiInfo1, floorInfo1);
                }
        }
    }

    /**
     * Appends 39 entries, each with city name, province and code, in the order the picker shows
     * them.
     */
    public void initHotCity() {
        cities.add(new HotCity("北京", "北京", "101010100"));
        cities.add(new HotCity("上海", "上海", "101020100"));
        cities.add(new HotCity("天津", "天津", "101030100"));
        cities.add(new HotCity("广州", "广东", "101280101"));
        cities.add(new HotCity("重庆", "重庆", "101040100"));
        cities.add(new HotCity("杭州", "浙江", "101210101"));
        cities.add(new HotCity("石家庄", "河北", "101090101"));
        cities.add(new HotCity("济南", "山东", "101120101"));
        cities.add(new HotCity("长春", "吉林", "101060101"));
        cities.add(new HotCity("哈尔滨", "黑龙江", "101050101"));
        cities.add(new HotCity("沈阳", "辽宁", "101070101"));
        cities.add(new HotCity("呼和浩特", "内蒙古", "101080101"));
        cities.add(new HotCity("乌鲁木齐", "新疆", "101130101"));
        cities.add(new HotCity("兰州", "甘肃", "101160101"));
        cities.add(new HotCity("银川", "宁夏", "101170101"));
        cities.add(new HotCity("太原", "山西", "101100101"));
        cities.add(new HotCity("西安", "陕西", "101110101"));
        cities.add(new HotCity("郑州", "河南", "101180101"));
        cities.add(new HotCity("合肥", "安徽", "101220101"));
        cities.add(new HotCity("南京", "江苏", "101190101"));
        cities.add(new HotCity("福州", "福建", "101230101"));
        cities.add(new HotCity("南昌", "江西", "101240101"));
        cities.add(new HotCity("海口", "海南", "101310101"));
        cities.add(new HotCity("南宁", "广西", "101300101"));
        cities.add(new HotCity("贵阳", "贵州", "101260101"));
        cities.add(new HotCity("长沙", "湖南", "101250101"));
        cities.add(new HotCity("武汉", "湖北", "101200101"));
        cities.add(new HotCity("成都", "四川", "101270101"));
        cities.add(new HotCity("昆明", "云南", "101290101"));
        cities.add(new HotCity("拉萨", "西藏", "101140101"));
        cities.add(new HotCity("西宁", "青海", "101150101"));

        cities.add(new HotCity("深圳", "广东", "101280601"));
        cities.add(new HotCity("厦门", "福建", "101230201"));
        cities.add(new HotCity("大连", "辽宁", "101070201"));
        cities.add(new HotCity("青岛", "山东", "101120201"));
        cities.add(new HotCity("宁波", "浙江", "101210401"));
        cities.add(new HotCity("台北", "台湾", "101340101"));
        cities.add(new HotCity("香港", "香港", "101320101"));
        cities.add(new HotCity("澳门", "澳门", "101330101"));


    }

    public void showCityCheck() {
        // Filled only once: after the first call the list is non-empty.
        if (cities == null || cities.size() == 0) {
            initHotCity();
        }
        CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())  //此方法必须调用
                .setLocatedCity(locatedCity)  //APP自身已定位的城市，传null会自动定位（默认）
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // Only the label changes on a pick; the map and the POI list keep their
                        // current search.
                        if (data != null) {
                            cityTv.setText(data.getName());
                            SuggestionSearch suggestionSearch = SuggestionSearch.newInstance();
                            suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(data.getName()).keyword(data.getName()));
                        }
                    }

                    @Override
                    public void onLocate() {
                        //开始定位
                        LocationService service;
                        service = new LocationService(getApplicationContext());
                        service.registerListener(new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation bdLocation) {
                                locatedCity = new LocatedCity(bdLocation.getCity(), bdLocation.getProvince(), bdLocation.getCityCode());
                                CityPicker.getInstance().locateComplete(locatedCity, 132);

                                // Stopped after the first fix, like the location in onCreate.
                                service.stop();
                                cityTv.setText(bdLocation.getCity());
                            }
                        });
                        service.start();// 定位SDK

                    }
                })
                .show();
    }

    /**
     * Shows a single-button message dialog with no title; its OK button only dismisses it.
     */
    public void showDialog(String text) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleTvGONE();
        dialog.setTitleText(text);
        dialog.setBtnOkText("确定");
        dialog.setSingleButton(true);
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 200 is handled, whatever the request code; its "adressLatlng" extra
        // starts a new search there.
        if (resultCode == 200) {
            Bundle bundle = intent.getExtras();
            LatLng latLng = (LatLng) bundle.get("adressLatlng");
            search(latLng);
        }
    }
}
