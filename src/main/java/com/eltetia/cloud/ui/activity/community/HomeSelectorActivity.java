/*
 * Map screen for choosing a residential compound near a location. On creation a one-shot location
 * fix puts a marker at the fix, sets the city label, records the located city and runs a nearby
 * search. Three other inputs feed the same search method: a tap on the map, an address returned
 * from AdrSearchActivity with result code 200, and a city picked in CityPicker, which a suggestion
 * search turns into a coordinate. Each search replaces poiDetailInfos, sorts it by distance and
 * shows it in the list. Tapping a row returns that PoiInfo to the caller with result code 10.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiFilter;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.chat.AdrSearchActivity;
import com.eltetia.cloud.ui.adapter.LocationGetAdapter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.ToastUtil;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeSelectorActivity extends BaseActivity implements View.OnClickListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Created on first use by getLatlon when a city is picked, and destroyed in onDestroy only if
     * it exists.
     */
    SuggestionSearch search;
    boolean isMove = false;
    private ListView poiListView;
    /**
     * Positions in this list match the list view rows, because sort hands this same sorted list to
     * the adapter; onItemClick relies on that.
     */
    List<PoiInfo> poiDetailInfos = new ArrayList<>();
    TextView cityTv;
    /**
     * Stays null until a location callback fills it, and is handed to CityPicker as the located
     * city.
     */
    LocatedCity locatedCity;
    /**
     * Filled once, by showCityCheck when it is still empty.
     */
    List<HotCity> cities = new ArrayList<>();
    private LocationGetAdapter adapter;
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_selector);
        init();
        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping on the first callback makes this a one-shot fix rather than continuous
                // tracking.
                locationService.stop();
                // showInMapCenter sets zoom 17 and the target, and search then pans to the same
                // point without changing zoom.
                showInMapCenter(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                cityTv.setText(bdLocation.getCity());
                locatedCity = new LocatedCity(bdLocation.getCity(), bdLocation.getProvince(), bdLocation.getCityCode());
                search(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            }

        });

        locationService.start();
    }

    public void init() {
        ((TextView) findViewById(R.id.hometitle_name)).setText("选择小区");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.shop_map_view);
        cityTv = (TextView) findViewById(R.id.city_selector);
        cityTv.setOnClickListener(this);

        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 单击事件回调函数
             *
             * @param ll 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng ll) {
                // Both calls animate to ll. The marker and zoom come from showInMapCenter, and the
                // result list comes from search.
                search(ll);
                showInMapCenter(ll);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             *
             * @param marker 被点击的 marker
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the marker click, so tapping the marker does nothing
                // further.
                return true;

            }
        });

        findViewById(R.id.rl_search).setOnClickListener(this);
        poiListView = (ListView) findViewById(R.id.list_view);
        adapter = new LocationGetAdapter(this);
        adapter.setShowIndex(1);
        poiListView.setAdapter(adapter);
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads by row position from the list that backs the adapter.
                PoiInfo poiInfo = poiDetailInfos.get(position);
                // Reuses the launching intent, so the result carries its original extras plus the
                // chosen PoiInfo.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("PoiInfo", poiInfo);
                intent.putExtras(bundle);
                // Result code 10 is what the caller receives; codes 30 and 200 belong to this
                // screen's own address search.
                setResult(10, intent);
                finish();
            }
        });
    }


    /**
     * 以该坐标为中心搜索附近小区
     */

    public void search(LatLng latLng) {

        // Only a target is set, so the map pans to latLng and keeps its current zoom.
        MapStatus.Builder builder = new MapStatus.Builder();

        builder.target(latLng);

        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
        // Each call gets its own PoiSearch, which destroys itself in its callback. When searches
        // overlap, whichever finishes last decides the list, because each result clears it.
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                poiSearch.destroy();
                // On a null or empty result the toast shows and the previous list stays on screen
                // unchanged.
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

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        // Asks the service to order results by distance; sort() orders them again locally in any
        // case.
        PoiFilter poiFilter = new PoiFilter.Builder().sortName(PoiFilter.SortName.LifeSortName.DISTANCE).sortRule(1).build();

        // Requests the first page of up to 20 places matching the keyword "小区" within a 2000-metre
        // radius of latLng.
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption().keyword("小区").location(latLng).pageNum(0).pageCapacity(20).scope(2).poiFilter(poiFilter).radius(2000);


        poiSearch.searchNearby(poiNearbySearchOption);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rl_search:
                // Passes the current city label to the address search. The request code is 30, but
                // onActivityResult checks only the result code.
                Intent intent = new Intent(this, AdrSearchActivity.class);
                intent.putExtra("city_name", cityTv.getText().toString());
                startActivityForResult(intent, 30);
                break;
            case R.id.city_selector:
                showCityCheck();
                break;
        }
    }

    /*    实现按距离排序排列*/
    public void sort() {
        if (!poiDetailInfos.isEmpty()) {
            // The label takes the city of the first result in the order the service returned,
            // before the local sort.
            cityTv.setText(poiDetailInfos.get(0).getCity());
        }
        Collections.sort(poiDetailInfos, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo o1, PoiInfo o2) {
                // Sorts by ascending distance. For example, distances 120 and 450 give -330, so
                // the 120 entry comes first.
                return o1.getPoiDetailInfo().getDistance() - o2.getPoiDetailInfo().getDistance();//按距离升序
            }
        });
        // Refreshes the list with the sorted entries.
        adapter.loadData(poiDetailInfos);
    }

    /**
     * Each entry gives a city name, a province name and a code string, added in this fixed order.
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

        // The list is filled only on the first open, so reopening the picker does not add
        // duplicates.
        if (cities == null || cities.size() == 0) {
            initHotCity();
        }

        CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())
                .setLocatedCity(locatedCity)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        if (data != null) {
                            cityTv.setText(data.getName());
                            // 联想搜索在首次使用时创建
                            if (search == null) {
                                // getLatlon creates search and sets its listener; it must run
                                // before requestSuggestion, which would otherwise call a null
                                // field.
                                getLatlon();
                            }
                            // The picked city name is both the keyword and the city option.
                            search.requestSuggestion((new SuggestionSearchOption())
                                    .city(data.getName())
                                    .keyword(data.getName()));
                        }
                    }

                    @Override
                    public void onLocate() {
                        //开始定位
                        final LocationService locationService = new LocationService(getApplicationContext());
                        locationService.registerListener(new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation bdLocation) {
                                locatedCity = new LocatedCity(bdLocation.getCity(), bdLocation.getProvince(), bdLocation.getCityCode());
                                // 132：定位成功
                                CityPicker.getInstance().locateComplete(locatedCity, 132);
                                locationService.stop();
                            }
                        });
                        locationService.start();

                    }
                })
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the address search triggers a new search; cancellation and
        // other codes are ignored.
        if (resultCode == 200) {
            // Reads the coordinate under the key "adressLatlng", spelled as it stands, which the
            // address screen must use as well.
            LatLng latLng = (LatLng) data.getExtras().get("adressLatlng");
            search(latLng);
        }
    }

    public void getLatlon() {
        List<LatLng> ll = new ArrayList<>();

        search = SuggestionSearch.newInstance();
        search.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // Gives up with a "无结果" toast when there is no result, no suggestion list, an
                // empty list, or a first suggestion without a point.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null
                        || suggestionResult.getAllSuggestions().isEmpty()
                        || suggestionResult.getAllSuggestions().get(0).pt == null) {
                    ToastUtil.showToast("无结果");
                    return;
                }
                // Only the first suggestion is used, and its point becomes the centre of a new
                // nearby search.
                search(suggestionResult.getAllSuggestions().get(0).pt);
            }

        });
    }

    public void showInMapCenter(LatLng latLng) {

        // Clearing removes every overlay first, so at most one marker is shown at a time.
        baiduMap.clear();
        BitmapDescriptor instance = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        //创建MarkerOptions，用于地图上添加Marker
        MarkerOptions options = new MarkerOptions().
                position(latLng)  //设置marker的位置
                .draggable(false)  //设置marker不可拖动
                .icon(instance) //设置marker图标
                .zIndex(9);  //设置marker所在层级

        //在地图上添加Marker，并显示
        baiduMap.addOverlay(options);
        MapStatus.Builder builder = new MapStatus.Builder();

        // Fixed street-level zoom of 17; search() keeps this zoom when it pans.
        builder.zoom(17.0f);

        builder.target(latLng);

        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
    }

    @Override
    protected void onDestroy() {
        // Stops the field service, which may already be stopped after its first fix. search is
        // destroyed only if a city pick created it.
        locationService.stop();
        if (search != null) {
            search.destroy();
        }
        super.onDestroy();
    }
}
