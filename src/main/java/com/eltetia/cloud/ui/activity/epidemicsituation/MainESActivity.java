/*
 * Shows the national epidemic statistics, the user's own epidemic record as a set of editable text
 * sections, the user's home trajectory image and a map of the user's trips. onCreate wires the
 * views, starts a location service whose first GPS or network fix fills address, lat and lon, and
 * fires the server requests through ESPresenter. Confirming a section stores its text in a cached
 * field, and updateESabouts sends the whole cached record. A successful save reloads it through
 * getESaboutinfo, which switches saved sections back to display mode. Two broadcast actions
 * refresh the trajectory image and the trip map, and the MapView receives the activity's resume,
 * pause and destroy calls.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ESNew2InfoBean;
import com.eltetia.cloud.http.bean.ESaboutBean;
import com.eltetia.cloud.http.bean.EsTravelBean;
import com.eltetia.cloud.http.bean.HtravelBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//主疫情页面
public class MainESActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the location picker opened from the location row; onActivityResult reads a
     * result only when it carries this code together with result code 20.
     */
    private static final int BACK_ESLOCATION = 1000;

    private TextView esmain_fanhui;
    private RelativeLayout es_location_img;
    private TextView tv_myeslocation;

    private LinearLayout contentnum_linear1;
    private LinearLayout contentnum_linear2;
    private LinearLayout contentnum_linear3;
    private LinearLayout contentnum_linear4;
    private LinearLayout contentnum_linear5;
    private LinearLayout contentnum_linear6;

    private TextView es_numtime;
    private TextView nowcase_num;
    private TextView nowdoubtful_num;
    private TextView effect_num;
    private TextView allcase_num;
    private TextView nowicu_num;
    private TextView die_num;

    private TextView cp_nowcase_num;
    private TextView cp_nowdoubtful_num;
    private TextView cp_effect_num;
    private TextView cp_allcase_num;
    private TextView cp_nowicu_num;
    private TextView cp_die_num;

    private TextView es_publish;
    private TextView es_openaction;
    /**
     * Each entry section is built the same way: a content TextView for display, a container
     * holding an EditText and a confirm view, and an edit button; getESaboutinfo and onClick
     * switch between the display and edit states.
     */
    private RelativeLayout rl_esdoing_edit;
    private EditText ed_sedoing;
    private TextView esdoing_comfire;

    private TextView es_doing_btn;
    private TextView es_more;//疫情数据

    private TextView tv_doingcontent;

    private EditText ed_donatemoney;
    private TextView donatemoney_comfire;
    private RelativeLayout donatemoney_rela;
    private TextView es_donatemoney_btn;
    private TextView es_donatething_btn;


    private TextView tv_speakcontent;
    private RelativeLayout es_speak_rela;
    private TextView tv_wanttodocontent;
    private RelativeLayout wanttodo_rela;
    private TextView tv_wanttogocontent;
    private RelativeLayout wanttogo_rela;
    private TextView tv_wantpersoncontent;
    private RelativeLayout wantperson_rela;
    private TextView es_speak_btn;

    private TextView tv_nothingcontent;
    private RelativeLayout nothing_rela;
    ImageView hTravelIm;

    private TextView tv_donatethingcontent;
    private RelativeLayout donatething_rela;


    private EditText ed_donatething;
    private TextView donatething_comfire;
    private TextView es_nothing_btn;
    private EditText ed_nothing;
    private TextView nothing_comfire;
    private EditText ed_speak;
    private TextView es_speak_comfire;
    private TextView es_wantperson_btn;
    private EditText ed_wantperson;
    private TextView wantperson_comfire;
    private TextView es_wantthing_btn;
    private EditText ed_wantthing;
    private TextView wantthing_comfire;
    private TextView es_wantearea_btn;
    private EditText ed_wantearea;
    private TextView wantearea_comfire;

    /**
     * Taken from mapView in initMap and drawn on by showinmap, so it stays null until initMap has
     * run.
     */
    BaiduMap baiduMap;

    /**
     * Current location, written by the first accepted fix in ESLocationListener and by a pick
     * returned to onActivityResult, whichever comes last; lat and lon stay 0.0 until one of them
     * happens, and updateESabouts sends whatever these hold.
     */
    private String address;
    private double lat, lon;
    private LocationService locationService;

    /**
     * id and the eight strings below cache the user's record as last loaded by getESaboutinfo; id
     * is 0 until a load succeeds, a confirm overwrites one string, and a string that is still null
     * is left out of the JSON because JSONObject.put with a null value removes the key.
     */
    private long id;
    private String whatAmIdoing;
    private String donateMoney;
    private String benevolence;
    private String other;
    private String imagine;
    private String wantToDo;
    private String wantToGo;
    private String shoutSentence;

    ScrollView scrollView;
    MapView mapView;
    /**
     * Placeholder image shown in place of mapView when the trip list is empty; getList toggles the
     * two, and both lead to the trip screen when tapped.
     */
    ImageView mapTemp;

    /**
     * Receiver returned by registerBroadcas for the two refresh actions; onDestroy hands it to
     * unregisterReceiver.
     */
    SupportActivity.BaseBroadCase broadCase;

    /**
     * Looks up and wires every view, starts location updates, and then requests the statistics,
     * the own record, the home trajectory image and, through initMap, the trip list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epidemicsituation);
        esmain_fanhui = (TextView) findViewById(R.id.esmain_fanhui);
        esmain_fanhui.setOnClickListener(this);

        es_location_img = (RelativeLayout) findViewById(R.id.es_location_img);

        es_location_img.setOnClickListener(this);
        tv_myeslocation = (TextView) findViewById(R.id.tv_myeslocation);
        locationService = new LocationService(getApplicationContext());

        // GPS and high accuracy are requested with a 500 ms scan span; the listener stops the
        // service after the first accepted fix, so this interval only matters while no fix has
        // arrived.
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        locationService.registerListener(myListener);
        locationService.start();
        tv_myeslocation.setMovementMethod(ScrollingMovementMethod.getInstance());//使TextView可以滚动显示

        contentnum_linear1 = (LinearLayout) findViewById(R.id.contentnum_linear1);
        contentnum_linear2 = (LinearLayout) findViewById(R.id.contentnum_linear2);
        contentnum_linear3 = (LinearLayout) findViewById(R.id.contentnum_linear3);
        contentnum_linear4 = (LinearLayout) findViewById(R.id.contentnum_linear4);
        contentnum_linear5 = (LinearLayout) findViewById(R.id.contentnum_linear5);
        contentnum_linear6 = (LinearLayout) findViewById(R.id.contentnum_linear6);

        contentnum_linear1.setOnClickListener(this);
        contentnum_linear2.setOnClickListener(this);
        contentnum_linear3.setOnClickListener(this);
        contentnum_linear4.setOnClickListener(this);
        contentnum_linear5.setOnClickListener(this);
        contentnum_linear6.setOnClickListener(this);

        es_numtime = (TextView) findViewById(R.id.es_numtime);
        nowcase_num = (TextView) findViewById(R.id.nowcase_num);
        nowdoubtful_num = (TextView) findViewById(R.id.nowdoubtful_num);
        effect_num = (TextView) findViewById(R.id.effect_num);
        allcase_num = (TextView) findViewById(R.id.allcase_num);
        nowicu_num = (TextView) findViewById(R.id.nowicu_num);
        die_num = (TextView) findViewById(R.id.die_num);

        cp_nowcase_num = (TextView) findViewById(R.id.cp_nowcase_num);
        cp_nowdoubtful_num = (TextView) findViewById(R.id.cp_nowdoubtful_num);
        cp_effect_num = (TextView) findViewById(R.id.cp_effect_num);
        cp_allcase_num = (TextView) findViewById(R.id.cp_allcase_num);
        cp_nowicu_num = (TextView) findViewById(R.id.cp_nowicu_num);
        cp_die_num = (TextView) findViewById(R.id.cp_die_num);

        es_publish = (TextView) findViewById(R.id.es_publish);
        es_publish.setOnClickListener(this);

        es_openaction = (TextView) findViewById(R.id.es_openaction);
        es_openaction.setOnClickListener(this);

        rl_esdoing_edit = (RelativeLayout) findViewById(R.id.rl_esdoing_edit);
        ed_sedoing = (EditText) findViewById(R.id.ed_sedoing);

        esdoing_comfire = (TextView) findViewById(R.id.esdoing_comfire);
        esdoing_comfire.setOnClickListener(this);

        es_doing_btn = (TextView) findViewById(R.id.es_doing_btn);
        es_doing_btn.setOnClickListener(this);

        es_more = (TextView) findViewById(R.id.es_more);
        es_more.setOnClickListener(this);

        tv_doingcontent = (TextView) findViewById(R.id.tv_doingcontent);

        ed_donatemoney = (EditText) findViewById(R.id.ed_donatemoney);

        donatemoney_comfire = (TextView) findViewById(R.id.donatemoney_comfire);
        donatemoney_comfire.setOnClickListener(this);

        donatemoney_rela = (RelativeLayout) findViewById(R.id.donatemoney_rela);

        es_donatemoney_btn = (TextView) findViewById(R.id.es_donatemoney_btn);
        es_donatemoney_btn.setOnClickListener(this);

        es_donatething_btn = (TextView) findViewById(R.id.es_donatething_btn);
        es_donatething_btn.setOnClickListener(this);

        tv_speakcontent = (TextView) findViewById(R.id.tv_speakcontent);
        es_speak_rela = (RelativeLayout) findViewById(R.id.es_speak_rela);

        tv_wanttodocontent = (TextView) findViewById(R.id.tv_wanttodocontent);
        wanttodo_rela = (RelativeLayout) findViewById(R.id.wanttodo_rela);

        tv_wanttogocontent = (TextView) findViewById(R.id.tv_wanttogocontent);
        wanttogo_rela = (RelativeLayout) findViewById(R.id.wanttogo_rela);

        tv_wantpersoncontent = (TextView) findViewById(R.id.tv_wantpersoncontent);
        wantperson_rela = (RelativeLayout) findViewById(R.id.wantperson_rela);

        es_speak_btn = (TextView) findViewById(R.id.es_speak_btn);
        es_speak_btn.setOnClickListener(this);

        tv_nothingcontent = (TextView) findViewById(R.id.tv_nothingcontent);
        nothing_rela = (RelativeLayout) findViewById(R.id.nothing_rela);

        findViewById(R.id.myhome_map_img).setOnClickListener(this);

        tv_donatethingcontent = (TextView) findViewById(R.id.tv_donatethingcontent);
        donatething_rela = (RelativeLayout) findViewById(R.id.donatething_rela);
        tv_donatemoneycontent = (TextView) findViewById(R.id.tv_donatemoneycontent);

        ed_donatething = (EditText) findViewById(R.id.ed_donatething);

        donatething_comfire = (TextView) findViewById(R.id.donatething_comfire);
        donatething_comfire.setOnClickListener(this);

        es_nothing_btn = (TextView) findViewById(R.id.es_nothing_btn);
        es_nothing_btn.setOnClickListener(this);

        ed_nothing = (EditText) findViewById(R.id.ed_nothing);

        nothing_comfire = (TextView) findViewById(R.id.nothing_comfire);
        nothing_comfire.setOnClickListener(this);

        ed_speak = (EditText) findViewById(R.id.ed_speak);

        es_speak_comfire = (TextView) findViewById(R.id.es_speak_comfire);
        es_speak_comfire.setOnClickListener(this);

        es_wantperson_btn = (TextView) findViewById(R.id.es_wantperson_btn);
        es_wantperson_btn.setOnClickListener(this);

        ed_wantperson = (EditText) findViewById(R.id.ed_wantperson);

        wantperson_comfire = (TextView) findViewById(R.id.wantperson_comfire);
        wantperson_comfire.setOnClickListener(this);

        es_wantthing_btn = (TextView) findViewById(R.id.es_wantthing_btn);
        es_wantthing_btn.setOnClickListener(this);

        ed_wantthing = (EditText) findViewById(R.id.ed_wantthing);
        wantthing_comfire = (TextView) findViewById(R.id.wantthing_comfire);
        wantthing_comfire.setOnClickListener(this);

        es_wantearea_btn = (TextView) findViewById(R.id.es_wantearea_btn);
        es_wantearea_btn.setOnClickListener(this);

        ed_wantearea = (EditText) findViewById(R.id.ed_wantearea);

        wantearea_comfire = (TextView) findViewById(R.id.wantearea_comfire);
        wantearea_comfire.setOnClickListener(this);

        findViewById(R.id.mymove_map_img).setOnClickListener(this);

        // The callbacks of these two requests write to views looked up above, so the calls must
        // stay after the lookups.
        getNewESaboutinfo();
        getESaboutinfo();

        // This is the same view as myhome_map_img wired earlier; findTravel loads the trajectory
        // image into it.
        hTravelIm = (ImageView) findViewById(R.id.myhome_map_img);
        hTravelIm.setOnClickListener(this);
        // These action strings must match the cases in onReceived; renaming one here needs the
        // same change there.
        String[] refresh = {"EsHomeTravelActivity_refrence", "EsTravelListActivity_refrence"};
        broadCase = registerBroadcas(refresh);
        mapTemp = findViewById(R.id.mymove_map_img2);
        mapTemp.setOnClickListener(this);
        scrollView = findViewById(R.id.scroll_view);
        // mapTemp and hTravelIm are assigned before findTravel and initMap run because their
        // callbacks set images and visibility on them.
        findTravel();
        // initMap assigns mapView, which onResume, onPause and onDestroy use, so it has to run
        // inside onCreate.
        initMap();
    }

    /**
     * Gets the BaiduMap from the MapView and animates it to zoom level 6 over 500 ms as a starting
     * view. It then requests the trip list, whose callback draws the trips through showinmap.
     */
    public void initMap(){
        mapView = findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(6f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
        getList();
    }

    /**
     * Content view of the donation-money section; it is looked up in onCreate with the other
     * content views and is written by getESaboutinfo and read by its edit button in onClick.
     */
    private TextView tv_donatemoneycontent;


    /**
     * Writes the given text into the location row; the null check covers a call before the view is
     * looked up, and any exception is printed instead of thrown.
     */
    public void logMsg(String str) {
        try {
            if (tv_myeslocation != null)
                tv_myeslocation.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //定位
    private Handler handler = new Handler() {

        // The Handler is created during activity construction, so it is bound to the main thread's
        // looper; this lets the location listener post message 1 and have the TextView written on
        // that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 1, posted by ESLocationListener after an accepted fix, has an effect;
            // other codes are ignored.
            switch (msg.what) {
                case 1:
                    logMsg(address);
                    break;
                default:
                    break;
            }
        }
    };

    //监听
    public BDLocationListener myListener = new ESLocationListener();

    /**
     * Receives results from locationService and keeps restarting the service until a GPS or
     * network fix arrives.
     */
    public class ESLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // GPS and network fixes are accepted; any other result type calls start again, so the
            // service keeps trying.
            switch (location.getLocType()) {
                case BDLocation.TypeGpsLocation:
                case BDLocation.TypeNetWorkLocation:
                    // Both coordinates pass through NumberUtil.doublepoit, as the picked
                    // coordinates do in onActivityResult, so both sources are stored the same way.
                    lon = NumberUtil.doublepoit(location.getLongitude());
                    lat = NumberUtil.doublepoit(location.getLatitude());
                    address = location.getStreet();

                    // The service is stopped before the message is posted, so one accepted fix
                    // ends the updates. A longitude of exactly 0.00 still counts as accepted: only
                    // a toast asking to turn on location is shown, and the service is not
                    // restarted.
                    locationService.stop();
                    handler.sendEmptyMessage(1);
                    if (lon==0.00){
                        ToastUtil.showToast("请开启位置信息");
                    }
                    break;
                default:
                    locationService.start();
            }

        }
    }

    //获取疫情新数据
    private void getNewESaboutinfo() {
        // Requests the national statistics; on status code 0 it fills six totals and six change
        // values, and any other status leaves the views as they are.
        ESPresenter esPresenter = new ESPresenter();
        esPresenter.getNewES(new BaseCallBack<BaseResponse<ESNew2InfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<ESNew2InfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    es_numtime.setText("截止 " + model.getData().getTime() + " 全国数据统计");
                    nowcase_num.setText(model.getData().getCurrentConfirmedCount() + "");
                    nowdoubtful_num.setText(model.getData().getSuspectedCount() + "");
                    effect_num.setText(model.getData().getCuredCount() + "");
                    allcase_num.setText(model.getData().getConfirmedCount() + "");
                    nowicu_num.setText(model.getData().getSeriousCount() + "");
                    die_num.setText(model.getData().getDeadCount() + "");

                    // Every change value is formatted the same way: text containing a minus sign
                    // is shown as is, zero shows the no-change text, and anything else gets a plus
                    // sign. So -12 shows "-12", 0 shows the no-change text and 5 shows "+5".
                    if (String.valueOf(model.getData().getCurrentConfirmedIncr()).contains("-")) {
                        cp_nowcase_num.setText(model.getData().getCurrentConfirmedIncr() + "");
                    } else if (model.getData().getCurrentConfirmedIncr() == 0) {
                        cp_nowcase_num.setText("无变化");
                    } else {
                        cp_nowcase_num.setText("+" + model.getData().getCurrentConfirmedIncr());
                    }
                    if (String.valueOf(model.getData().getSuspectedIncr()).contains("-")) {
                        cp_nowdoubtful_num.setText(model.getData().getSuspectedIncr() + "");
                    } else if (model.getData().getSuspectedIncr() == 0) {
                        cp_nowdoubtful_num.setText("无变化");
                    } else {
                        cp_nowdoubtful_num.setText("+" + model.getData().getSuspectedIncr());
                    }
                    if (String.valueOf(model.getData().getCuredIncr()).contains("-")) {
                        cp_effect_num.setText(model.getData().getCuredIncr() + "");
                    } else if (model.getData().getCuredIncr() == 0) {
                        cp_effect_num.setText("无变化");
                    } else {
                        cp_effect_num.setText("+" + model.getData().getCuredIncr());
                    }
                    if (String.valueOf(model.getData().getConfirmedIncr()).contains("-")) {
                        cp_allcase_num.setText(model.getData().getConfirmedIncr() + "");
                    } else if (model.getData().getConfirmedIncr() == 0) {
                        cp_allcase_num.setText("无变化");
                    } else {
                        cp_allcase_num.setText("+" + model.getData().getConfirmedIncr());
                    }
                    if (String.valueOf(model.getData().getSeriousIncr()).contains("-")) {
                        cp_nowicu_num.setText(model.getData().getSeriousIncr() + "");
                    } else if (model.getData().getSeriousIncr() == 0) {
                        cp_nowicu_num.setText("无变化");
                    } else {
                        cp_nowicu_num.setText("+" + model.getData().getSeriousIncr());
                    }

                    if (String.valueOf(model.getData().getDeadIncr()).contains("-")) {
                        cp_die_num.setText(model.getData().getDeadIncr() + "");
                    } else if (model.getData().getDeadIncr() == 0) {
                        cp_die_num.setText("无变化");
                    } else {
                        cp_die_num.setText("+" + model.getData().getDeadIncr());
                    }


                }
            }
        });
    }

    //修改或者添加疫情的信息
    private void updateESabouts() {
        // Builds the whole record from the cached fields, not only the edited one, so each confirm
        // also resends every other entry and the current address and coordinates; id comes from
        // the last successful getESaboutinfo.
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            // The record calls here and in getESaboutinfo use getUserId2, while findTravel and
            // getList use getUserId.
            params.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            params.put("address", address);
            params.put("whatAmIdoing", whatAmIdoing);
            params.put("donateMoney", donateMoney);
            params.put("benevolence", benevolence);
            params.put("other", other);
            params.put("lat", lat);
            params.put("lon", lon);
            params.put("imagine", imagine);
            params.put("wantToDo", wantToDo);
            params.put("wantToGo", wantToGo);
            params.put("shoutSentence", shoutSentence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------添加疫情-----------" + params);
        ESPresenter esPresenter = new ESPresenter();
        esPresenter.changeESaboutinfo(params, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only on status 0 is the record reloaded, and that reload is what hides the
                // editor and shows the saved text; any other status leaves the editor open with
                // the typed text.
                if (model.getStatusCode() == 0) {
                    getESaboutinfo();
                }
            }
        });
    }

    //获取我的疫情底部信息的展示
    private void getESaboutinfo() {
        // Loads the user's record, caches every field for updateESabouts and switches each section
        // with a non-empty text to display mode. In that mode the editor container is hidden and
        // the edit button and content text are shown with the value.
        ESPresenter esPresenter = new ESPresenter();
        esPresenter.findESaboutinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<ESaboutBean>>() {
            @Override
            public void onSuccess(BaseResponse<ESaboutBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The cache is replaced with the server's values, so text typed into an editor
                    // but not confirmed is not part of the next save.
                    id = model.getData().getId();
                    whatAmIdoing = model.getData().getWhatAmIdoing();
                    donateMoney = model.getData().getDonateMoney();
                    benevolence = model.getData().getBenevolence();
                    other = model.getData().getOther();
                    imagine = model.getData().getImagine();
                    wantToDo = model.getData().getWantToDo();
                    wantToGo = model.getData().getWantToGo();
                    shoutSentence = model.getData().getShoutSentence();

                    // A null or empty value leaves that section's views untouched, so it keeps
                    // whatever state it is in, editor or display.
                    if (!TextUtils.isEmpty(model.getData().getWhatAmIdoing())) {
                        rl_esdoing_edit.setVisibility(View.GONE);
                        es_doing_btn.setVisibility(View.VISIBLE);
                        tv_doingcontent.setVisibility(View.VISIBLE);
                        tv_doingcontent.setText(model.getData().getWhatAmIdoing());

                    }
                    if (!TextUtils.isEmpty(model.getData().getDonateMoney())) {
                        donatemoney_rela.setVisibility(View.GONE);
                        es_donatemoney_btn.setVisibility(View.VISIBLE);
                        tv_donatemoneycontent.setVisibility(View.VISIBLE);
                        tv_donatemoneycontent.setText(model.getData().getDonateMoney());
                    }
                    if (!TextUtils.isEmpty(model.getData().getBenevolence())) {
                        donatething_rela.setVisibility(View.GONE);
                        es_donatething_btn.setVisibility(View.VISIBLE);
                        tv_donatethingcontent.setVisibility(View.VISIBLE);
                        tv_donatethingcontent.setText(model.getData().getBenevolence());
                    }
                    if (!TextUtils.isEmpty(model.getData().getOther())) {
                        nothing_rela.setVisibility(View.GONE);
                        es_nothing_btn.setVisibility(View.VISIBLE);
                        tv_nothingcontent.setVisibility(View.VISIBLE);
                        tv_nothingcontent.setText(model.getData().getOther());
                    }
                    if (!TextUtils.isEmpty(model.getData().getShoutSentence())) {
                        es_speak_rela.setVisibility(View.GONE);
                        es_speak_btn.setVisibility(View.VISIBLE);
                        tv_speakcontent.setVisibility(View.VISIBLE);
                        tv_speakcontent.setText(model.getData().getShoutSentence());
                    }
                    // From here on the field names and view names differ: imagine drives the
                    // wantperson views, wantToDo the wanttodo and wantthing views, and wantToGo
                    // the wanttogo and wantearea views. onClick uses the same pairings for the
                    // edit buttons and confirms.
                    if (!TextUtils.isEmpty(model.getData().getImagine())) {
                        wantperson_rela.setVisibility(View.GONE);
                        es_wantperson_btn.setVisibility(View.VISIBLE);
                        tv_wantpersoncontent.setVisibility(View.VISIBLE);
                        tv_wantpersoncontent.setText(model.getData().getImagine());
                    }
                    if (!TextUtils.isEmpty(model.getData().getWantToDo())) {
                        wanttodo_rela.setVisibility(View.GONE);
                        es_wantthing_btn.setVisibility(View.VISIBLE);
                        tv_wanttodocontent.setVisibility(View.VISIBLE);
                        tv_wanttodocontent.setText(model.getData().getWantToDo());
                    }
                    if (!TextUtils.isEmpty(model.getData().getWantToGo())) {
                        wanttogo_rela.setVisibility(View.GONE);
                        es_wantearea_btn.setVisibility(View.VISIBLE);
                        tv_wanttogocontent.setVisibility(View.VISIBLE);
                        tv_wanttogocontent.setText(model.getData().getWantToGo());
                    }


                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.esmain_fanhui:

                finish();

                break;

            case R.id.es_location_img:

                // The extras act 3 and openesbtn 1 go to LocationGetActivity, and its result comes
                // back to onActivityResult under BACK_ESLOCATION.
                intent = new Intent(this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                intent.putExtra("openesbtn", 1);
                startActivityForResult(intent, BACK_ESLOCATION);

                break;

            // All six statistics blocks and the more link open the same detail screen.
            case R.id.contentnum_linear1:
            case R.id.contentnum_linear2:
            case R.id.contentnum_linear3:
            case R.id.contentnum_linear4:
            case R.id.contentnum_linear5:
            case R.id.contentnum_linear6:
            case R.id.es_more:

                startActivity(new Intent(this, ESDataDetailActivity.class));

                break;

            case R.id.es_publish:

                startActivity(new Intent(this, ESPublishActivity.class));

                break;

            case R.id.es_openaction:

                startActivity(new Intent(this, ESAwardsActivity.class));

                break;

            // This section allows up to 140 characters and the others 30, counted as the editor
            // text's length. So 140 passes, while 141 shows a toast and stores nothing.
            case R.id.esdoing_comfire:
                if (ed_sedoing.getText().length() > 140) {
                    ToastUtil.showToast2("最多140字");
                } else {
                    whatAmIdoing = ed_sedoing.getText().toString();
                    updateESabouts();
                }

                break;

            // An edit button reverses the display switch made in getESaboutinfo: the content text
            // and the button are hidden, and the editor is shown, prefilled with the displayed
            // text so the user edits the current value.
            case R.id.es_doing_btn:
                tv_doingcontent.setVisibility(View.GONE);

                rl_esdoing_edit.setVisibility(View.VISIBLE);
                es_doing_btn.setVisibility(View.GONE);
                ed_sedoing.setText(tv_doingcontent.getText().toString());

                break;

            case R.id.es_donatemoney_btn:
                tv_donatemoneycontent.setVisibility(View.GONE);
                donatemoney_rela.setVisibility(View.VISIBLE);
                es_donatemoney_btn.setVisibility(View.GONE);
                ed_donatemoney.setText(tv_donatemoneycontent.getText().toString());

                break;

            case R.id.es_donatething_btn:
                tv_donatethingcontent.setVisibility(View.GONE);
                donatething_rela.setVisibility(View.VISIBLE);
                es_donatething_btn.setVisibility(View.GONE);
                ed_donatething.setText(tv_donatethingcontent.getText().toString());


                break;

            // Each confirm below follows one rule: only if the editor text is within 30
            // characters, store it in its field and send the whole record.
            case R.id.donatemoney_comfire:
                if (ed_donatemoney.getText().length() > 30) {
                    ToastUtil.showToast2("最多30字");
                } else {
                    donateMoney = ed_donatemoney.getText().toString();
                    updateESabouts();
                }
                break;

            // Same edit pattern for the shoutSentence section, whose editor is ed_speak and whose
            // confirm is es_speak_comfire.
            case R.id.es_speak_btn:
                tv_speakcontent.setVisibility(View.GONE);
                es_speak_rela.setVisibility(View.VISIBLE);
                es_speak_btn.setVisibility(View.GONE);
                ed_speak.setText(tv_speakcontent.getText().toString());

                break;

            case R.id.es_wantperson_btn:
                tv_wantpersoncontent.setVisibility(View.GONE);
                wantperson_rela.setVisibility(View.VISIBLE);
                es_wantperson_btn.setVisibility(View.GONE);
                ed_wantperson.setText(tv_wantpersoncontent.getText().toString());
                break;

            case R.id.es_wantthing_btn:
                tv_wanttodocontent.setVisibility(View.GONE);
                wanttodo_rela.setVisibility(View.VISIBLE);
                es_wantthing_btn.setVisibility(View.GONE);
                ed_wantthing.setText(tv_wanttodocontent.getText().toString());
                break;

            case R.id.es_wantearea_btn:
                tv_wanttogocontent.setVisibility(View.GONE);
                wanttogo_rela.setVisibility(View.VISIBLE);
                es_wantearea_btn.setVisibility(View.GONE);
                ed_wantearea.setText(tv_wanttogocontent.getText().toString());

                break;

            case R.id.donatething_comfire:
                if (ed_donatething.getText().length() > 30) {
                    ToastUtil.showToast2("最多30字");
                } else {
                    benevolence = ed_donatething.getText().toString();
                    updateESabouts();
                }
                break;

            case R.id.es_nothing_btn:
                tv_nothingcontent.setVisibility(View.GONE);
                nothing_rela.setVisibility(View.VISIBLE);
                es_nothing_btn.setVisibility(View.GONE);
                ed_nothing.setText(tv_nothingcontent.getText().toString());

                break;


            case R.id.nothing_comfire:
                if (ed_nothing.getText().length() > 30) {
                    ToastUtil.showToast2("最多30字");
                } else {
                    other = ed_nothing.getText().toString();
                    updateESabouts();
                }
                break;

            case R.id.es_speak_comfire:
                if (ed_speak.getText().length() > 30) {
                    ToastUtil.showToast2("最多30字");
                } else {
                    shoutSentence = ed_speak.getText().toString();
                    updateESabouts();
                }
                break;

            case R.id.wantperson_comfire:
                if (ed_wantperson.getText().length() > 30) {
                    ToastUtil.showToast2("最多30字");
                } else {
                    imagine = ed_wantperson.getText().toString();
                    updateESabouts();
                }
                break;

            case R.id.wantthing_comfire:
                if (ed_wantthing.getText().length() > 30) {
                    ToastUtil.showToast2("最多30字");
                } else {
                    wantToDo = ed_wantthing.getText().toString();
                    updateESabouts();
                }
                break;

            case R.id.wantearea_comfire:
                if (ed_wantearea.getText().length() > 30) {
                    ToastUtil.showToast2("最多30字");
                } else {
                    wantToGo = ed_wantearea.getText().toString();
                    updateESabouts();
                }
                break;

            // Opens the home trajectory screen; a broadcast with the action
            // EsHomeTravelActivity_refrence later makes onReceived reload the image.
            case R.id.myhome_map_img:
                startActivity(new Intent(this, EsHomeTravelActivity.class));
                break;

            // The placeholder image and the drawn map (through the click listener set in
            // showinmap) both open the trip screen.
            case R.id.mymove_map_img:
            case R.id.mymove_map_img2:
                startActivity(new Intent(this, EsTravelActivity.class));

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BACK_ESLOCATION && resultCode == 20) {
            Bundle bundle = data.getExtras();
            String latLng = bundle.getString("latLng");
            // Without the extra, the current location is kept unchanged.
            if (latLng == null) {
                return;
            }
            String[] split = latLng.split("@");
            // The picked values are only kept here and shown in the location row; they reach the
            // server with the next confirm through updateESabouts.
            address = split[1];
            lat = NumberUtil.doublepoit(Double.parseDouble(split[2]));
            lon = NumberUtil.doublepoit(Double.parseDouble(split[3]));
            tv_myeslocation.setText(split[1]);
        }
    }


    /**
     * Loads the home trajectory. A non-null id means a stored record, whose trajectory path is
     * appended to FileHttpHelper.qiniuHostUrl and loaded into hTravelIm with Glide; otherwise the
     * default image resource is shown, and a non-zero status changes nothing.
     */
    private void findTravel() {
        ESPresenter esPresenter = new ESPresenter();
        esPresenter.findHtrajectory(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<HtravelBean>>() {
            @Override
            public void onSuccess(BaseResponse<HtravelBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getId() != null) {
                        Glide.with(MainESActivity.this).load(FileHttpHelper.qiniuHostUrl + model.getData().getTrajectory()).into(hTravelIm);
                    } else {
                        hTravelIm.setImageResource(R.mipmap.yq_img_5102);
                    }

                }
            }
        });
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        if (intent!=null){
            switch (intent.getAction()){
                case "EsHomeTravelActivity_refrence":
                    findTravel();
                break;
                case "EsTravelListActivity_refrence":
                    getList();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadCase);
        locationService.stop();
        mapView.onDestroy();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * Trips from the last non-empty list response; the list is replaced as a whole on each such
     * load, and showinmap reads it.
     */
    List<EsTravelBean> travelBeans = new ArrayList<>();

    /**
     * page and count are never changed in this class, so each request asks for page 1 with 10
     * entries, and only those are drawn.
     */
    int page = 1, count = 10;
    /**
     * On status 0 with a non-empty list, it hides the placeholder, shows the map, replaces
     * travelBeans and draws. With a null or empty list it shows the placeholder and hides the map,
     * and travelBeans keeps its old contents, unread until the next draw.
     */
    public void getList(){
        ESPresenter esPresenter = new ESPresenter();
        esPresenter.findTrajectoryList(SharedPreferencesControl.getInstance().getUserId(), page, count, new BaseCallBack<BaseResponse<BaseListBean<EsTravelBean>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<EsTravelBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getList() != null && model.getData().getList().size() != 0){
                        mapTemp.setVisibility(View.GONE);
                        mapView.setVisibility(View.VISIBLE);
                        travelBeans.clear();
                        travelBeans.addAll(model.getData().getList());
                        showinmap();
                    }else{
                        mapTemp.setVisibility(View.VISIBLE);
                        mapView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Redraws every trip. clear removes earlier overlays so repeated loads do not stack lines, and
     * each trip adds a red polyline of width 10 from its set-out point to its arrival point plus a
     * marker at each end with the same icon.
     */
    public void showinmap(){
        //清除地图上的数据 绘制折线
        baiduMap.clear();
        // Collects two points per trip, set-out then arrival, for framing. travelBeans must be
        // non-empty because get(size / 2) needs an element, and getList calls this only with a
        // non-empty list.
        List<LatLng> points = new ArrayList<>();
        for (int i = 0;i<travelBeans.size();i++) {
            List<LatLng> latLngList = new ArrayList<>();
            LatLng source = new LatLng(travelBeans.get(i).getSetOutLat(),travelBeans.get(i).getSetOutLon());
            LatLng destion = new LatLng(travelBeans.get(i).getArriveLat(),travelBeans.get(i).getArriveLon());
            latLngList.add(source);
            latLngList.add(destion);
            //绘制个数据
            PolylineOptions ooystion = new PolylineOptions().width(10).color(getResources().getColor(R.color.red)).points(latLngList);
            baiduMap.addOverlay(ooystion);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
            MarkerOptions option = new MarkerOptions().position(source).draggable(false)
                    .draggable(true).icon(bitmap).zIndex(9);
            MarkerOptions option2 = new MarkerOptions().position(destion).draggable(false)
                    .draggable(true).icon(bitmap).zIndex(9);
            baiduMap.addOverlay(option);
            baiduMap.addOverlay(option2);
            points.addAll(latLngList);
        }
        // The map first jumps to bounds that contain every point, then animates over 500 ms to
        // zoom 6 centred on points.get(size / 2). With 3 trips that is index 3, the second trip's
        // arrival; with 1 trip it is index 1, that trip's arrival.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(points);
        MapStatus.Builder builder1 = new MapStatus.Builder();
        builder1.zoom(6f);
        builder1.target(points.get(points.size()/2));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()), 500);
        // A tap anywhere on the map opens the trip screen, while taps on points of interest do
        // nothing.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                startActivity(new Intent(MainESActivity.this,EsTravelActivity.class));
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

}
