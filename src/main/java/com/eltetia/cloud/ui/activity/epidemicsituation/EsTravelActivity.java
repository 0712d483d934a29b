/*
 * Shows the signed-in user's trips on a Baidu map, each drawn as a red line from departure to
 * arrival with a marker at both ends. onCreate wires the title-bar buttons, registers a refresh
 * receiver and fetches the first page of trips. The fetch callback either replaces travelBeans and
 * redraws through showinmap, or clears the data and the map when the server returns no trips. The
 * detail and list screens broadcast the refresh action after each change, and onReceived then
 * repeats the fetch. The map is redrawn without reopening this screen.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.EsTravelBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ESPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行轨迹首页
 */
public class EsTravelActivity extends BaseActivity implements View.OnClickListener {

    MapView mapView;
    BaiduMap baiduMap;
    /**
     * page and count never change in this class, so only the first 10 trips are fetched and drawn.
     */
    int page = 1;
    int count = 10;
    /**
     * Holds the trips from the last successful fetch; showinmap reads only this list.
     */
    List<EsTravelBean> travelBeans = new ArrayList<>();
    /**
     * Kept so onDestroy can unregister the same receiver that init registered.
     */
    SupportActivity.BaseBroadCase baseBroadCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_travel);
        init();
        getList();
    }

    private void init() {
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("我的出行轨迹图");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.manage_btn).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        // Receives the action that the detail and list screens send after an add, edit or delete;
        // onReceived reloads the trips.
        baseBroadCase = registerBroadcas(new String[]{"EsTravelListActivity_refrence"});

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.add_btn:
                // Started without extras, so the detail screen opens in add mode with no trip
                // loaded.
                intent = new Intent(this, EsTravelDetailActivity.class);
                break;
            case R.id.manage_btn:
                intent = new Intent(this, EsTravelListActivity.class);
                break;
        }
        if (intent != null){
            startActivity(intent);
        }
    }

    public void getList() {
        ESPresenter presenter = new ESPresenter();
        presenter.findTrajectoryList(SharedPreferencesControl.getInstance().getUserId(), page,
                count, new BaseCallBack<BaseResponse<BaseListBean<EsTravelBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<BaseListBean<EsTravelBean>> model) {
                        super.onSuccess(model);
                        // On a non-zero status code, the current trips and overlays stay as they
                        // were.
                        if (model.getStatusCode() == 0){
                            if (model.getData().getList() != null && model.getData().getList().size() != 0){
                                travelBeans.clear();
                                travelBeans.addAll(model.getData().getList());
                                showinmap();
                            }else{
                                // An empty or null list skips showinmap, which needs at least one
                                // point to center on.
                                travelBeans.clear();
                                baiduMap.clear();
                            }
                        }

                    }
                });
    }

    /**
     * Clears all overlays and redraws every trip in travelBeans, gathering both endpoints of each
     * trip into points_all to fit the view. Callers must ensure travelBeans is not empty.
     */
    public void showinmap(){
        baiduMap.clear();
        List<LatLng> points_all = new ArrayList<>();
        for (int i=0;i<travelBeans.size();i++){
            List<LatLng> points = new ArrayList<LatLng>();
            LatLng startPoint = new LatLng(travelBeans.get(i).getSetOutLat(), travelBeans.get(i).getSetOutLon());
            LatLng endPoint = new LatLng(travelBeans.get(i).getArriveLat(),travelBeans.get(i).getArriveLon());
            points.add(startPoint);
            points.add(endPoint);
            PolylineOptions ooPolyline = new PolylineOptions().width(10)
                    .color(getResources().getColor(R.color.red)).points(points);
            baiduMap.addOverlay(ooPolyline);
            BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_gcoding);
            MarkerOptions oStart = new MarkerOptions().position(startPoint)
                    .draggable(false).icon(bd).zIndex(9);
            MarkerOptions oEnd = new MarkerOptions().position(endPoint)
                    .draggable(false).icon(bd).zIndex(9);
            baiduMap.addOverlay(oStart);
            baiduMap.addOverlay(oEnd);
            points_all.addAll(points);
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(points_all);
        LatLngBounds bounds = builder.build();
        MapStatus.Builder builder2 = new MapStatus.Builder();
        builder2.zoom(6.0f);
        // The target is the middle point: 3 trips give 6 points, so index 3 is the start point of
        // the second trip.
        builder2 .target(points_all.get(points_all.size()/2));
        // The bounds update applies at once. The 500 ms animation then moves to the middle point
        // at zoom 6, so the zoom-6 view is the one left on screen.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()),500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView has to be passed the activity's resume and pause to manage its
        // rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the map before the activity's own teardown, then drops the refresh receiver.
        mapView.onDestroy();
        super.onDestroy();
        unregisterReceiver(baseBroadCase);
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        getList();
    }
}
