/*
 * Shows a paged, filterable list of rental posts, switching between houses offered for rent and
 * rent-wanted requests. Tab switches, filter panels, pull gestures, broadcasts and returning
 * screens all edit shared filter fields and page, clear rentinglist when a new query starts, and
 * call getRentingHouselist. Its callback appends the returned rows and toggles the list, footer
 * and empty message. Baidu location starts in onCreate and stops after the first usable fix; in
 * nearby mode that fix sends the first query through locahandler. The "more" panel keeps pending
 * picks in the moreid fields, and only more_okbtn copies them into the filters that requests send.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeMyPublishedListActivity;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.AreamainAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.SeekRangeBar;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the header, tab buttons, filter bars and panel
 * buttons. It is also the XListView callback for pull-to-refresh and load-more, so both gestures
 * end in getRentingHouselist.
 */
public class MainRentinghouseActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private ImageView hometitle_menu2;
    private RelativeLayout background_rela;
    private ImageView img_publish_renting;
    private RelativeLayout rela1;
    private RelativeLayout rela2;
    private TextView btn1;
    private TextView btn2;
    private View line1;
    private View line2;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private RelativeLayout top_menu2;
    private RelativeLayout top_menu;
    private RelativeLayout type_rela1;
    private RelativeLayout type_rela2;
    private RelativeLayout type_rela3;
    private RelativeLayout type_rela4;
    private RelativeLayout type_rela5;
    private RelativeLayout type_rela6;
    private TextView type_text1;
    private TextView type_text2;
    private TextView type_text3;
    private TextView type_text4;
    private TextView type_text5;
    private TextView type_text6;
    private ImageView type_img1;
    private ImageView type_img2;
    private ImageView type_img3;
    private ImageView type_img4;
    private ImageView type_img5;
    private ImageView type_img6;
    private XListView xlist_rentinghouse;
    private MainRentinghouseAdapter adapter;
    private AutoListview type_listview;
    private RelativeLayout type_rela;
    private type_listAdapter typeadapter;
    private RelativeLayout rentingmore_rela;
    private AutoListview more_typelist;
    private TextView more_cleanbtn;
    private TextView more_okbtn;
    private More_TypeAdapter moreadapter;
    private AutoListview husetype_listview;
    private type_listAdapter housetypeadapter;
    private RelativeLayout price_rela;
    private TextView filtrate_text;
    private EditText edit_begin, edit_end;
    private Button filtrate_cancel, filtrate_confirm;
    private LinearLayout areasize_linear;
    private AutoListview housetype_listview2;
    private type_listAdapter housetypeadapter2;
    /**
     * Rows of the current query. A successful response appends to it, and every path that starts a
     * new query clears it first, so only load-more adds pages on top of earlier rows.
     */
    private List<RentAhouseBean.RentAhouse> rentinglist = new ArrayList<>();
    /**
     * Applied filters sent with every request; every reset path writes -1 back, and sellState
     * stays 0. roomType, residence and houseCategory hold the chosen index into their
     * FindFriendUtil arrays. province, city and district hold area picker rows shifted down.
     * minPrice and maxPrice come from the price boxes, where an empty box gives 0.
     */
    private int sellState = 0, sort = -1, nearby = -1, residence = -1,
            roomType = -1, province = -1, city = -1, district = -1,
            minPrice = -1, maxPrice = -1, minArea = -1, maxArea = -1,
            orientation = -1, renovation = -1, floor = -1,
            bedroomType = -1, houseType = -1,
            paymentMethod = -1, lookHomeTime = -1,
            houseCategory = -1;
    /**
     * Passed unchanged as a request argument. The local string in onActivityResult shadows this
     * field and never writes it.
     */
    private String string = "null";
    /**
     * Page number of the next request, counted from 1. Every new query sets it back to 1, and
     * load-more increments it before fetching.
     */
    private int page = 1;
    private AreamainAdapter myAdapter;
    private AreaSubAdapter subAdapter;
    private AreaCountyAdapter CountyAdapter;
    private ListView listView, listView2, listView3;
    private RelativeLayout area_rela;
    private RelativeLayout housetype_rela, housetype_rela2;
    private SeekRangeBar housesize_view;
    private TextView type_text22, type_text44, type_text55, type_text66;
    private ImageView type_img22, type_img44, type_img55, type_img66;
    private RelativeLayout type_rela22, type_rela44, type_rela55, type_rela66;
    private TextView renting_location;
    public LocationService locationService;    //百度定位
    public Vibrator mVibrator;  //震动
    public BDLocationListener myListener = new MyLocationListener(); //定位监听类
    /**
     * lon and lat are the coordinates sent with requests, 0 for none. locationlon and locationlat
     * hold the last fix, written by MyLocationListener or by the location picker. The 附近 choices
     * copy the fix into lon and lat, while 全国 and province choices set them to 0.
     */
    private double lon, lat, locationlon, locationlat;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the two publish
     * forms and the location picker apart.
     */
    private static final int BACK_PUBLISHRENTING = 100;
    private static final int BACK_PUBLISHQIURENTING = 20;
    private static final int BACK_RENTLOCATION = 2000;
    /**
     * Pending picks of the more panel. moreid1 and moreid2 are the area slider's low and high
     * ends; moreid3 to moreid9 are grid indexes for orientation, renovation, floor, bedroom type,
     * house type, payment method and viewing time. -1 means nothing picked. They become filters
     * only when more_okbtn copies them.
     */
    int moreid1 = -1;
    int moreid2 = -1;
    int moreid3 = -1;
    int moreid4 = -1;
    int moreid5 = -1;
    int moreid6 = -1;
    int moreid7 = -1;
    int moreid8 = -1;
    int moreid9 = -1;
    PopupWindow mPopupWindow;
    private TextView h_menu1, h_menu2, h_menu3, h_menu4, h_menu5;
    private LinearLayout rl_more;
    private TextView tip_textview;
    /**
     * Nearby mode from the launching intent. In it the first query waits for a location fix, the
     * area bar reads 附近 and opens no picker, and the popup shows the location-picker entry.
     */
    private boolean isnearby = false;
    HouseRentingReceiver rentingReceiver;
    /**
     * Carries a fix into a query: MyLocationListener sends message 1, and this handler runs logMsg
     * on the looper of the thread that built the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler locahandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                logMsg();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentinghouse);

        // The field's current value is the default, so a missing extra keeps it false.
        isnearby = getIntent().getBooleanExtra("isnearby", isnearby);
        // -----------location config ------------
        locationService = new LocationService(getApplicationContext());
        // The service starts from its default option, changed to high accuracy with GPS on and a
        // scan span of 500. MyLocationListener stops it after the first GPS or network fix.
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true); // 打开gps
        mOption.setScanSpan(500); //设置扫描时间
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        locationService.setLocationOption(mOption);
        //注册监听
        locationService.registerListener(myListener);
        locationService.start();

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_menu2 = (ImageView) findViewById(R.id.hometitle_menu2);
        hometitle_menu2.setOnClickListener(this);
        background_rela = (RelativeLayout) findViewById(R.id.background_rela);
        renting_location = (TextView) findViewById(R.id.renting_location);
        renting_location.setOnClickListener(this);

        // The overflow icon is always shown; it opens the popup menu built in popupshow.
        hometitle_menu2.setVisibility(View.VISIBLE);
        if (isnearby) {
            hometitle_name.setText("家门口·房屋出租");
        } else {
            hometitle_name.setText("房屋出租");
        }
        rela1 = (RelativeLayout) findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2 = (RelativeLayout) findViewById(R.id.rela2);
        rela2.setOnClickListener(this);
        btn1 = (TextView) findViewById(R.id.btn1);
        btn2 = (TextView) findViewById(R.id.btn2);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);

        img_publish_renting = (ImageView) findViewById(R.id.img_publish_renting);
        // The publish button opens the form of the current tab: seetype 1 opens the rental form
        // and seetype 2 the rent-wanted form. Each comes back through onActivityResult under its
        // own request code, which reloads that tab.
        img_publish_renting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                background_rela.setVisibility(View.GONE);
                if (seetype == 1) {
                    //发布出租房源信息
                    Intent intent = new Intent(MainRentinghouseActivity.this, PublishRentingInfoActivity.class);
                    startActivityForResult(intent, BACK_PUBLISHRENTING);
                } else if (seetype == 2) {
                    Intent intent = new Intent(MainRentinghouseActivity.this, PublishQiuRentingActivity.class);
                    startActivityForResult(intent, BACK_PUBLISHQIURENTING);
                }
            }
        });
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        top_menu2 = (RelativeLayout) findViewById(R.id.top_menu2);
        top_menu = (RelativeLayout) findViewById(R.id.top_menu);
        type_rela1 = (RelativeLayout) findViewById(R.id.type_rela1);
        type_rela2 = (RelativeLayout) findViewById(R.id.type_rela2);
        type_rela3 = (RelativeLayout) findViewById(R.id.type_rela3);
        type_rela4 = (RelativeLayout) findViewById(R.id.type_rela4);
        type_rela5 = (RelativeLayout) findViewById(R.id.type_rela5);
        type_rela6 = (RelativeLayout) findViewById(R.id.type_rela6);
        tip_textview = (TextView) findViewById(R.id.tip_textview);

        // type_rela1 is left out here. It gets its listener below only outside nearby mode.
        type_rela2.setOnClickListener(this);
        type_rela3.setOnClickListener(this);
        type_rela4.setOnClickListener(this);
        type_rela5.setOnClickListener(this);
        type_rela6.setOnClickListener(this);

        type_text1 = (TextView) findViewById(R.id.type_text1);
        type_text2 = (TextView) findViewById(R.id.type_text2);
        type_text3 = (TextView) findViewById(R.id.type_text3);
        type_text4 = (TextView) findViewById(R.id.type_text4);
        type_text5 = (TextView) findViewById(R.id.type_text5);
        type_text6 = (TextView) findViewById(R.id.type_text6);

        type_img1 = (ImageView) findViewById(R.id.type_img1);
        type_img2 = (ImageView) findViewById(R.id.type_img2);
        type_img3 = (ImageView) findViewById(R.id.type_img3);
        type_img4 = (ImageView) findViewById(R.id.type_img4);
        type_img5 = (ImageView) findViewById(R.id.type_img5);
        type_img6 = (ImageView) findViewById(R.id.type_img6);

        // The 22, 44, 55 and 66 bars sit in top_menu2, the rent-wanted menu. Their choices query
        // with seetype 2 but write the same filter fields as the listing bars.
        type_rela22 = (RelativeLayout) findViewById(R.id.type_rela22);
        type_rela44 = (RelativeLayout) findViewById(R.id.type_rela44);
        type_rela55 = (RelativeLayout) findViewById(R.id.type_rela55);
        type_rela66 = (RelativeLayout) findViewById(R.id.type_rela66);
        type_rela22.setOnClickListener(this);
        type_rela44.setOnClickListener(this);
        type_rela55.setOnClickListener(this);
        type_rela66.setOnClickListener(this);

        type_text22 = (TextView) findViewById(R.id.type_text22);
        type_text44 = (TextView) findViewById(R.id.type_text44);
        type_text55 = (TextView) findViewById(R.id.type_text55);
        type_text66 = (TextView) findViewById(R.id.type_text66);

        type_img22 = (ImageView) findViewById(R.id.type_img22);
        type_img44 = (ImageView) findViewById(R.id.type_img44);
        type_img55 = (ImageView) findViewById(R.id.type_img55);
        type_img66 = (ImageView) findViewById(R.id.type_img66);

        // Outside nearby mode the list loads at once and the area bar opens the picker. In nearby
        // mode the bar is a fixed 附近 label, and the first query comes from logMsg once a fix
        // arrives.
        if (!isnearby) {
            getRentingHouselist(1);
            System.out.println("------getRentingHouselist--1--------");
            type_rela1.setOnClickListener(this);
        } else {
            type_text1.setText("附近");
            type_img1.setVisibility(View.GONE);
        }

        rentingmore_rela = (RelativeLayout) findViewById(R.id.rentingmore_rela);
        areasize_linear = (LinearLayout) findViewById(R.id.areasize_linear);

        areasize_text = (TextView) findViewById(R.id.areasize_text);
        housesize_view = (SeekRangeBar) findViewById(R.id.housesize_view);
        housesize_view.setEditable(true);
        housesize_view.setOnSeekBarChangeListener(new SeekRangeBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekRangeBar seekBar, int progressLow, int progressHigh) {
                // The slider only writes the pending range; more_okbtn applies it. A low end of 0
                // reads as an upper bound: 0 and 90 show 小于90㎡, while 30 and 90 show 30-90㎡.
                moreid1 = progressLow;
                moreid2 = progressHigh;
                if (progressLow == 0) {
                    areasize_text.setText("小于" + progressHigh + "㎡");
                } else {
                    areasize_text.setText(progressLow + "-" + progressHigh + "㎡");
                }
            }
        });

        more_cleanbtn = (TextView) findViewById(R.id.more_cleanbtn);
        more_cleanbtn.setOnClickListener(this);
        more_okbtn = (TextView) findViewById(R.id.more_okbtn);
        more_okbtn.setOnClickListener(this);
        more_typelist = (AutoListview) findViewById(R.id.more_typelist);
        housetype_rela = (RelativeLayout) findViewById(R.id.housetype_rela);
        housetype_rela2 = (RelativeLayout) findViewById(R.id.housetype_rela2);
        type_rela = (RelativeLayout) findViewById(R.id.type_rela);
        type_listview = (AutoListview) findViewById(R.id.type_listview);
        husetype_listview = (AutoListview) findViewById(R.id.housetype_listview);
        housetype_listview2 = (AutoListview) findViewById(R.id.housetype_listview2);

        price_rela = (RelativeLayout) findViewById(R.id.price_rela);
        filtrate_text = (TextView) findViewById(R.id.filtrate_text);
        filtrate_text.setText("价格区间(元/月)");
        edit_begin = (EditText) findViewById(R.id.edit_begin);
        edit_end = (EditText) findViewById(R.id.edit_end);
        filtrate_cancel = (Button) findViewById(R.id.filtrate_cancel);
        filtrate_confirm = (Button) findViewById(R.id.filtrate_confirm);
        filtrate_cancel.setOnClickListener(this);
        filtrate_confirm.setOnClickListener(this);

        area_rela = (RelativeLayout) findViewById(R.id.area_rela);
        listView = (ListView) findViewById(R.id.listView);        //省
        listView2 = (ListView) findViewById(R.id.listView2);    //市
        listView3 = (ListView) findViewById(R.id.listView3);    //区

        // Rows 0 and 1 of the province list act as 附近 and 全国. A province at row p reads its cities
        // from ProvincesUtils.city[p - 1] and its counties from ProvincesUtils.county[p - 1].
        myAdapter = new AreamainAdapter(MainRentinghouseActivity.this, ProvincesUtils.province);
        listView.setAdapter(myAdapter);
        // selectDefult must run first because it builds subAdapter, which selectthridDefult then
        // highlights. The picker opens with row 1 (全国) selected and the city and county lists
        // built for array index 0, the index row 1 maps to.
        selectDefult();
        selectthridDefult();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int location, long id) {
                // Row 0 searches around the last fix. lon and lat take locationlon and
                // locationlat, nearby becomes 0 and the region fields are cleared. Before any fix
                // arrives, both coordinates are still 0.
                if (location == 0) {
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    type_text1.setText("附近");
                    background_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    rentinglist.clear();
                    lon = locationlon;
                    lat = locationlat;
                    nearby = 0;
                    province = -1;
                    city = -1;
                    district = -1;
                    page = 1;
                    getRentingHouselist(1);
                    System.out.println("------getRentingHouselist--2--------");
                } else if (location == 1) {
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    type_text1.setText("全国");
                    background_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    nearby = -1;
                    province = -1;
                    city = -1;
                    district = -1;
                    lat = 0;
                    lon = 0;
                    rentinglist.clear();
                    page = 1;
                    getRentingHouselist(1);
                    System.out.println("------getRentingHouselist--3--------");
                } else {
                    // A province row only fills the city list and resets the county list to the
                    // first city; no query runs until a city or county is tapped. The coordinates
                    // are set to 0 here, so a later region query carries no point.
                    lat = 0;
                    lon = 0;
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();

                    subAdapter = new AreaSubAdapter(MainRentinghouseActivity.this, ProvincesUtils.city, location - 1);
                    listView2.setAdapter(subAdapter);
                    CountyAdapter = new AreaCountyAdapter(MainRentinghouseActivity.this, ProvincesUtils.county, 0, 0);
                    listView3.setAdapter(CountyAdapter);

                    // The city listener is replaced on each province tap so that it captures that
                    // province row as location.
                    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                final int citylocation, long id) {

                            // The province's county array decides the path. If it has entries, a
                            // city tap fills the county list and the county tap queries; if it is
                            // empty, the city tap queries at once.
                            if (ProvincesUtils.county[location - 1].length > 0) {  //有下一级
                                subAdapter.setSelectedPosition(citylocation);
                                subAdapter.notifyDataSetInvalidated();
                                CountyAdapter = new AreaCountyAdapter(MainRentinghouseActivity.this, ProvincesUtils.county, location - 1, citylocation);
                                listView3.setAdapter(CountyAdapter);
                                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        CountyAdapter.setSelectedPosition(position);
                                        CountyAdapter.notifyDataSetInvalidated();
                                        type_text1.setText(ProvincesUtils.county[location - 1][citylocation][position]);
                                        background_rela.setVisibility(View.GONE);
                                        area_rela.setVisibility(View.GONE);
                                        nearby = -1;
                                        // Rows become filter indexes by shifting: province skips
                                        // the two leading rows, and city and district are one less
                                        // than their rows. Province row 3, city row 2 and county
                                        // row 4 send province 1, city 1 and district 3.
                                        province = location - 2;
                                        city = citylocation - 1;
                                        district = position - 1;
                                        rentinglist.clear();
                                        page = 1;
                                        getRentingHouselist(1);
                                        System.out.println("------getRentingHouselist--4--------");
                                    }
                                });
                            } else { //没有下一级
                                // With no county level, the city name becomes the bar label and
                                // the query runs straight from the city tap.
                                type_text1.setText(ProvincesUtils.city[location - 1][citylocation]);
                                background_rela.setVisibility(View.GONE);
                                area_rela.setVisibility(View.GONE);
                                nearby = -1;
                                province = location - 2;
                                city = location - 2;
                                district = citylocation - 1;
                                rentinglist.clear();
                                page = 1;
                                getRentingHouselist(1);
                                System.out.println("------getRentingHouselist--5--------");
                            }
                        }
                    });
                }
            }
        });

        xlist_rentinghouse = (XListView) findViewById(R.id.xlist_rentinghouse);
        // The list opens on the rental tab, matching the seetype field's start value 1 and adapter
        // mode 0. The rela1 and rela2 clicks rebuild this adapter when the tab changes.
        adapter = new MainRentinghouseAdapter(this, rentinglist, 1);
        adapter.setseetype(0);
        xlist_rentinghouse.setAdapter(adapter);
        xlist_rentinghouse.setOverScrollMode(View.OVER_SCROLL_NEVER);//设置滑到顶部或者底部时背景颜色不显示
        xlist_rentinghouse.setfootView(false);//设置footview不显示

        xlist_rentinghouse.showHeader(true); //显示header
        xlist_rentinghouse.showFooter(true); //显示footer
        xlist_rentinghouse.setIsAutoLoadMore(false);//滑到底部不自动加载更多
        xlist_rentinghouse.setCallback(this);

        xlist_rentinghouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both tabs close the open panels and open a detail screen by row id. Positions
                // are shifted down by one before rentinglist is read, so position 1 opens entry 0.
                if (seetype == 1) {  //信息出租详情
                    type_rela.setVisibility(View.GONE);
                    price_rela.setVisibility(View.GONE);
                    housetype_rela.setVisibility(View.GONE);
                    housetype_rela2.setVisibility(View.GONE);
                    rentingmore_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    background_rela.setVisibility(View.GONE);
                    Intent intent = new Intent(MainRentinghouseActivity.this, RentinghouseDetailActivity.class);
                    intent.putExtra("infoId", rentinglist.get(i - 1).getId());
                    startActivity(intent);
                } else if (seetype == 2) {  //求租详情
                    type_rela.setVisibility(View.GONE);
                    housetype_rela.setVisibility(View.GONE);
                    housetype_rela2.setVisibility(View.GONE);
                    rentingmore_rela.setVisibility(View.GONE);
                    background_rela.setVisibility(View.GONE);
                    Intent intent = new Intent(MainRentinghouseActivity.this, RentinghouseDetailActivity2.class);
                    intent.putExtra("infoId", rentinglist.get(i - 1).getId());
                    startActivity(intent);
                }
            }
        });
        // Registered here and unregistered in onDestroy, so each activity instance holds exactly
        // one registration.
        initmainReceiver();
    }

    /**
     * Listens only for the rentinghouse notice action. HouseRentingReceiver reloads the list or
     * restores the nearby label when that action arrives.
     */
    private void initmainReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.activity.notice.rentinghouse");
        rentingReceiver = new HouseRentingReceiver();
        registerReceiver(rentingReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initmainReceiver. Unregistering a receiver that was never registered throws,
        // so the two calls must stay together.
        unregisterReceiver(rentingReceiver);
    }

    /**
     * Puts the area slider back to 0–500 and resets both the pending picks of the "more" panel
     * and the applied filters. No request is sent.
     */
    private void clearMoreFilters() {
        // moreid1 and moreid2 are cleared after the slider calls. Even if those calls report
        // progress to the listener, no area range stays pending.
        housesize_view.setProgressLow(0);
        housesize_view.setProgressHigh(500);
        moreid1 = -1;
        moreid2 = -1;
        moreid3 = -1;
        moreid4 = -1;
        moreid5 = -1;
        moreid6 = -1;
        moreid7 = -1;
        moreid8 = -1;
        moreid9 = -1;
        minArea = -1;
        maxArea = -1;
        orientation = -1;
        renovation = -1;
        floor = -1;
        bedroomType = -1;
        houseType = -1;
        paymentMethod = -1;
        lookHomeTime = -1;
        // moreadapter exists only after a more panel has been opened. Redrawing it rebuilds each
        // grid from the reset filters, so no cell stays highlighted.
        if (moreadapter != null) {
            moreadapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects row 1 (全国) and loads the city list for array index 0.
     */
    private void selectDefult() {
        myAdapter.setSelectedPosition(1);
        myAdapter.notifyDataSetInvalidated();
        subAdapter = new AreaSubAdapter(MainRentinghouseActivity.this, ProvincesUtils.city, 0);
        listView2.setAdapter(subAdapter);
    }

    /**
     * Highlights the first city and loads the county list for province index 0 and city 0.
     */
    private void selectthridDefult() {
        myAdapter.setSelectedPosition(1);
        myAdapter.notifyDataSetInvalidated();
        subAdapter.setSelectedPosition(0);
        subAdapter.notifyDataSetInvalidated();
        CountyAdapter = new AreaCountyAdapter(MainRentinghouseActivity.this, ProvincesUtils.county, 0, 0);
        listView3.setAdapter(CountyAdapter);
    }

    /**
     * Requests one page of 10 rows with every applied filter, the page number and the coordinates.
     * The argument is the tab to query, 1 for listings and 2 for rent-wanted posts; it shadows the
     * seetype field, so callers pass the tab explicitly. Paths that start a new query clear
     * rentinglist and set page to 1 first, while load-more only increments page. The call returns
     * at once, and the screen changes in onSuccess.
     */
    private void getRentingHouselist(final int seetype) {
        new HousesPresenter().getRentAhouselist(0, houseCategory, sellState, seetype, sort, nearby, residence,
                roomType, lon, lat, province, city, district, minPrice, maxPrice, minArea, maxArea, orientation,
                renovation, floor, bedroomType, houseType, paymentMethod, lookHomeTime, string, page, 10, new
                BaseCallBack<BaseResponse<RentAhouseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RentAhouseBean> model) {
                        super.onSuccess(model);
                        // Only status code 0 changes the screen. Any other code leaves the rows
                        // and views as they were.
                        if (model.getStatusCode() == 0) {
                            rentinglist.addAll(model.getData().getList());
                            System.out.println("--------rentinglist-------" + rentinglist.size());
                            // If the list is still empty after the append, the 暂无房源 message
                            // replaces it.
                            if (rentinglist != null && rentinglist.size() > 0) {
                                xlist_rentinghouse.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                // The footer ends up set by the page just received, because that
                                // check runs last. A page of 7 rows hides the footer and a page of
                                // 10 shows it, whatever the total count.
                                if (rentinglist.size() < 10) {
                                    xlist_rentinghouse.showFooter(false);
                                } else {
                                    xlist_rentinghouse.showFooter(true);
                                }
                                if (model.getData().getList().size() < 10) {
                                    xlist_rentinghouse.showFooter(false);
                                } else {
                                    xlist_rentinghouse.showFooter(true);
                                }
                                adapter.notifyDataSetChanged();
                                xlist_rentinghouse.setfootView(true);
                            } else {
                                xlist_rentinghouse.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无房源");
                            }
                        }
                    }
                });
    }

    /**
     * Location is stopped when the screen is hidden; onRestart starts it again while no fix is held.
     */
    @Override
    public void onStop() {
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // (0, 0) counts as no fix. Both fields start at 0 and only a fix or a picked location sets
        // them.
        if (locationlon == 0 && locationlat == 0) {
            locationService.start();
        }
    }

    /**
     * Sends the nearby query for a new fix. It copies the fix into the request coordinates and
     * sets nearby to 0, keeping the current page and rows.
     */
    private void logMsg() {
        try {
            lon = locationlon;
            lat = locationlat;
            nearby = 0;
            getRentingHouselist(1);
            System.out.println("------getRentingHouselist--6--------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each publish form reloads its own tab from page 1 whatever its result code, so closing
        // the form without publishing also refreshes the list.
        if (requestCode == BACK_PUBLISHRENTING) {
            rentinglist.clear();
            page = 1;
            getRentingHouselist(1);
            System.out.println("------getRentingHouselist--7--------");
        }
        if (requestCode == BACK_PUBLISHQIURENTING) {
            rentinglist.clear();
            page = 1;
            getRentingHouselist(2);
            System.out.println("------getRentingHouselist--8--------");
        }
        if (requestCode == BACK_RENTLOCATION && resultCode == 20) {
            final String string = data.getExtras().getString("latLng");
            if (string == null)
                return;
            String[] split = string.split("@");
            renting_location.setText(split[1]);
            locationlat = NumberUtil.doublepoit(Double.parseDouble(split[2]));
            locationlon = NumberUtil.doublepoit(Double.parseDouble(split[3]));
            nearby = -1;
            lat = locationlat;
            lon = locationlon;
            rentinglist.clear();
            page = 1;
            getRentingHouselist(1);
            System.out.println("------getRentingHouselist--9--------");
        }
    }

    /**
     * Each filter bar hides the other panels and then toggles its own panel over background_rela,
     * so at most one panel shows at a time. Opening or closing a panel sends no request; choices
     * and buttons inside a panel start the new query.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu2:
                // Every panel and the backdrop are hidden first, so the popup menu never opens
                // over a filter panel.
                type_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                background_rela.setVisibility(View.GONE);
                popupshow(hometitle_menu2);
                break;
            case R.id.rela1:
                // Switches to the listing tab. It closes the panels, shows the area slider, clears
                // the more filters, rebuilds the adapter in mode 0 and reloads page 1 with seetype
                // 1. roomType, residence, houseCategory, prices and place filters carry over from
                // the other tab.
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                if (rentingmore_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    rentingmore_rela.setVisibility(View.GONE);
                }
                areasize_linear.setVisibility(View.VISIBLE);

                clearMoreFilters();

                adapter = new MainRentinghouseAdapter(this, rentinglist, 1);
                adapter.setseetype(0);
                xlist_rentinghouse.setAdapter(adapter);

                top_menu.setVisibility(View.VISIBLE);
                top_menu2.setVisibility(View.GONE);
                seetype = 1;
                btn1.setTextColor(Color.parseColor("#f8441e"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                rentinglist.clear();
                page = 1;
                getRentingHouselist(1);
                System.out.println("------getRentingHouselist--10--------");
                break;
            case R.id.rela2:
                // Switches to the rent-wanted tab. It mirrors the listing tab but hides the area
                // slider, builds the adapter in mode 1 and queries with seetype 2.
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                if (rentingmore_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    rentingmore_rela.setVisibility(View.GONE);
                }
                areasize_linear.setVisibility(View.GONE);

                clearMoreFilters();

                adapter = new MainRentinghouseAdapter(this, rentinglist, 1);
                adapter.setseetype(1);
                xlist_rentinghouse.setAdapter(adapter);

                top_menu2.setVisibility(View.VISIBLE);
                top_menu.setVisibility(View.GONE);
                seetype = 2;
                btn2.setTextColor(Color.parseColor("#f8441e"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                rentinglist.clear();
                page = 1;
                getRentingHouselist(2);
                System.out.println("------getRentingHouselist--11--------");
                break;
            case R.id.type_rela1:
                // This bar has a listener only outside nearby mode, so the area picker never opens
                // in nearby mode.
                type_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                if (area_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    area_rela.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.type_rela2: //类别
                area_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                if (type_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    type_rela.setVisibility(View.VISIBLE);
                    // The adapter and listener are rebuilt each time the panel opens. Row 0 (不限)
                    // clears roomType. Row i picks houserental[i - 1], so row 3 sends roomType 2
                    // and shows that entry as the bar label.
                    typeadapter = new type_listAdapter(FindFriendUtil.houserental);
                    type_listview.setAdapter(typeadapter);
                    type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            rentinglist.clear();
                            roomType = i - 1;
                            if (i == 0) {
                                roomType = -1;
                                type_text2.setText("类别");
                            } else {
                                roomType = i - 1;
                                type_text2.setText(FindFriendUtil.houserental[i - 1]);
                            }
                            background_rela.setVisibility(View.GONE);
                            type_rela.setVisibility(View.GONE);
                            page = 1;
                            getRentingHouselist(1);
                            System.out.println("------getRentingHouselist--12--------");
                        }
                    });
                }
                break;
            case R.id.type_rela3: //价格区间
                area_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                if (price_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    price_rela.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    price_rela.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.type_rela4: //户型
                area_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                if (housetype_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    housetype_rela.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    housetype_rela.setVisibility(View.VISIBLE);
                    // Same row shift as the category list: row 0 clears residence and row i picks
                    // houseresidence[i - 1].
                    housetypeadapter = new type_listAdapter(FindFriendUtil.houseresidence);
                    husetype_listview.setAdapter(housetypeadapter);
                    husetype_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            rentinglist.clear();
                            // This list writes residence; the 房型 list writes houseCategory.
                            residence = i - 1;
                            if (i == 0) {
                                residence = -1;
                                type_text4.setText("户型");
                            } else {
                                residence = i - 1;
                                type_text4.setText(FindFriendUtil.houseresidence[i - 1]);
                            }
                            background_rela.setVisibility(View.GONE);
                            housetype_rela.setVisibility(View.GONE);
                            page = 1;
                            getRentingHouselist(1);
                            System.out.println("------getRentingHouselist--13--------");
                        }
                    });
                }
                break;
            case R.id.type_rela5: //更多
                // The listing more panel shows the area slider and seven grids (mode 0). The
                // rent-wanted panel from type_rela55 hides the slider and shows five grids.
                areasize_linear.setVisibility(View.VISIBLE);
                area_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);

                if (rentingmore_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    rentingmore_rela.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    rentingmore_rela.setVisibility(View.VISIBLE);
                    moreadapter = new More_TypeAdapter(0);
                    more_typelist.setAdapter(moreadapter);
                }
                break;
            case R.id.type_rela6: //房型
                area_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                if (housetype_rela2.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    housetype_rela2.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    housetype_rela2.setVisibility(View.VISIBLE);
                    // Row 0 clears houseCategory and row i picks housetype2[i - 1], with the
                    // chosen text as the bar label.
                    housetypeadapter2 = new type_listAdapter(FindFriendUtil.housetype2);
                    housetype_listview2.setAdapter(housetypeadapter2);
                    housetype_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            rentinglist.clear();
                            houseCategory = i - 1;
                            if (i == 0) {
                                houseCategory = -1;
                                type_text6.setText("房型");
                            } else {
                                houseCategory = i - 1;
                                type_text6.setText(FindFriendUtil.housetype2[i - 1]);
                            }
                            background_rela.setVisibility(View.GONE);
                            housetype_rela2.setVisibility(View.GONE);
                            page = 1;
                            getRentingHouselist(1);
                            System.out.println("------getRentingHouselist--14--------");
                        }
                    });
                }
                break;

            case R.id.type_rela22: //租住类型
                housetype_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                if (type_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    type_rela.setVisibility(View.VISIBLE);
                    // The rent-wanted bars reuse the listing panels and filter fields, so a choice
                    // stays applied after a tab switch. Only the labels and the query argument 2
                    // differ.
                    typeadapter = new type_listAdapter(FindFriendUtil.houserental);
                    type_listview.setAdapter(typeadapter);
                    type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            rentinglist.clear();
                            roomType = i - 1;
                            if (i == 0) {
                                roomType = -1;
                                type_text2.setText("租住类型");
                            } else {
                                roomType = i - 1;
                                type_text2.setText(FindFriendUtil.houserental[i - 1]);
                            }
                            background_rela.setVisibility(View.GONE);
                            type_rela.setVisibility(View.GONE);
                            page = 1;
                            getRentingHouselist(2);
                            System.out.println("------getRentingHouselist--21--------");
                        }
                    });
                }
                break;
            case R.id.type_rela44: //期望户型
                type_rela.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                if (housetype_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    housetype_rela.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    housetype_rela.setVisibility(View.VISIBLE);
                    housetypeadapter = new type_listAdapter(FindFriendUtil.houseresidence);
                    husetype_listview.setAdapter(housetypeadapter);
                    husetype_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            rentinglist.clear();
                            residence = i - 1;
                            if (i == 0) {
                                residence = -1;
                                type_text4.setText("期望户型");
                            } else {
                                residence = i - 1;
                                type_text4.setText(FindFriendUtil.houseresidence[i - 1]);
                            }
                            background_rela.setVisibility(View.GONE);
                            housetype_rela.setVisibility(View.GONE);
                            page = 1;
                            getRentingHouselist(2);
                            System.out.println("------getRentingHouselist--22--------");
                        }
                    });
                }
                break;
            case R.id.type_rela55: //期望更多
                areasize_linear.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                housetype_rela2.setVisibility(View.GONE);
                if (rentingmore_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    rentingmore_rela.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    rentingmore_rela.setVisibility(View.VISIBLE);
                    // Mode 1 lists only the rent-wanted sections. moreid7 and moreid8 have no grid
                    // in this mode, but the tab switch through clearMoreFilters sets them to -1.
                    moreadapter = new More_TypeAdapter(1);
                    more_typelist.setAdapter(moreadapter);
                }
                break;
            case R.id.type_rela66: //期望房型
                type_rela.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                housetype_rela.setVisibility(View.GONE);
                if (housetype_rela2.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    housetype_rela2.setVisibility(View.GONE);
                } else {
                    background_rela.setVisibility(View.VISIBLE);
                    housetype_rela2.setVisibility(View.VISIBLE);
                    housetypeadapter2 = new type_listAdapter(FindFriendUtil.housetype2);
                    housetype_listview2.setAdapter(housetypeadapter2);
                    housetype_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            rentinglist.clear();
                            houseCategory = i - 1;
                            if (i == 0) {
                                houseCategory = -1;
                                type_text6.setText("期望房型");
                            } else {
                                houseCategory = i - 1;
                                type_text6.setText(FindFriendUtil.housetype2[i - 1]);
                            }
                            background_rela.setVisibility(View.GONE);
                            housetype_rela2.setVisibility(View.GONE);
                            page = 1;
                            getRentingHouselist(2);
                            System.out.println("------getRentingHouselist--23--------");
                        }
                    });
                }
                break;
            case R.id.filtrate_cancel:
                // Cancelling drops both price bounds and reloads page 1 of the current tab with
                // the other filters kept.
                rentinglist.clear();
                edit_begin.setText("");
                edit_end.setText("");
                minPrice = -1;
                maxPrice = -1;
                background_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                page = 1;

                if (seetype == 1) {
                    getRentingHouselist(1);
                    System.out.println("------getRentingHouselist--17--------");
                } else {
                    getRentingHouselist(2);
                    System.out.println("------getRentingHouselist--18--------");
                }
                break;
            case R.id.filtrate_confirm:
                // Empty boxes count as 0. A value that is not a number resets both prices to -1,
                // shows a toast and stops before any request, and so does a minimum above the
                // maximum. 1000 with an empty maximum gives 1000 > 0 and is rejected, while two
                // empty boxes send 0 and 0. The list is cleared before the check, so a rejected
                // entry leaves it empty until the next query.
                rentinglist.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                background_rela.setVisibility(View.GONE);
                price_rela.setVisibility(View.GONE);
                System.out.println("-----edit------" + edit_begin.length() + "/" + edit_end.length());
                try {
                    if (edit_begin.length() == 0) {
                        minPrice = 0;
                    } else {
                        minPrice = Integer.parseInt(edit_begin.getText().toString());
                    }
                    if (edit_end.length() == 0) {
                        maxPrice = 0;
                    } else {
                        maxPrice = Integer.parseInt(edit_end.getText().toString());
                    }
                } catch (NumberFormatException e) {
                    minPrice = -1;
                    maxPrice = -1;
                    ToastUtil.showToast2("价格格式不正确");
                    break;
                }
                if (minPrice > maxPrice) {
                    minPrice = -1;
                    maxPrice = -1;
                    ToastUtil.showToast2("最小价格不能大于最大价格");
                } else {
                    if (seetype == 1) {
                        getRentingHouselist(1);
                        System.out.println("------getRentingHouselist--19--------");
                    } else {
                        getRentingHouselist(2);
                        System.out.println("------getRentingHouselist--20--------");
                    }
                }
                break;
            // Clearing resets the applied and pending filters and the slider. No request is sent,
            // and the list keeps its rows until the next query.
            case R.id.more_cleanbtn:
                // Clearing resets the applied filters only, so the current rows still reflect the
                // old filters until the next query runs.
                clearMoreFilters();
                break;
            case R.id.more_okbtn:
                // Applies the pending picks. An untouched slider leaves moreid1 and moreid2 at -1,
                // so no area limit is sent, while moving it to 50 and 120 sends minArea 50 and
                // maxArea 120. The picks are kept, so reopening the panel shows them.
                rentinglist.clear();
                minArea = moreid1;
                maxArea = moreid2;
                orientation = moreid3;
                renovation = moreid4;
                floor = moreid5;
                bedroomType = moreid6;
                houseType = moreid7;
                paymentMethod = moreid8;
                lookHomeTime = moreid9;
                background_rela.setVisibility(View.GONE);
                rentingmore_rela.setVisibility(View.GONE);
                page = 1;
                if (seetype == 1) {
                    getRentingHouselist(1);
                    System.out.println("------getRentingHouselist--15--------");
                } else {
                    getRentingHouselist(2);
                    System.out.println("------getRentingHouselist--16--------");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh is posted on a new Handler with zero delay, so it runs after the current
     * event. It reloads page 1 of the current tab. headerFinished runs as soon as the request is
     * sent, before the response arrives.
     */
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rentinglist != null && rentinglist.size() > 0) {
                    rentinglist.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                if (seetype == 1) {
                    getRentingHouselist(1);
                    System.out.println("------getRentingHouselist--24--------");
                } else {
                    getRentingHouselist(2);
                    System.out.println("------getRentingHouselist--25--------");
                }
                xlist_rentinghouse.headerFinished();
            }
        }, 0);
    }

    /**
     * Load-more requests the next page, for example page 1 becomes 2, and onSuccess appends those
     * rows. notifyDataSetChanged and footerFinished run right after the call, before the rows come
     * back.
     */
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                if (seetype == 1) {
                    getRentingHouselist(1);
                    System.out.println("------getRentingHouselist--26--------");
                } else {
                    getRentingHouselist(2);
                    System.out.println("------getRentingHouselist--27--------");
                }
                adapter.notifyDataSetChanged();
                xlist_rentinghouse.footerFinished();
            }
        }, 0);

    }

    /**
     * Current tab: 1 for rental listings, 2 for rent-wanted posts. It decides the query argument
     * of shared actions, which publish form opens and which detail screen a row opens.
     */
    int seetype = 1;
    private TextView areasize_text;

    /**
     * Builds the overflow menu anew on each call. Each entry opens another screen and then
     * dismisses the popup.
     */
    @SuppressLint("InflateParams")
    private void popupshow(View v) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.popup_renting_more, null);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The popup drops below the menu icon, shifted 200 px left. It is focusable and
        // outside-touchable.
        mPopupWindow.showAsDropDown(v, -200, 0);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        rl_more = (LinearLayout) view.findViewById(R.id.rl_more);
        h_menu1 = (TextView) view.findViewById(R.id.h_menu1);
        h_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(MainRentinghouseActivity.this, LocationGetActivity.class);
                intent1.putExtra("act", 3);
                // The picked point returns through onActivityResult under BACK_RENTLOCATION, where
                // result code 20 carries the latLng extra.
                startActivityForResult(intent1, BACK_RENTLOCATION);
                mPopupWindow.dismiss();
            }
        });
        h_menu2 = (TextView) view.findViewById(R.id.h_menu2);
        h_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainRentinghouseActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(11));
                intent.putExtras(bundle);
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
        h_menu3 = (TextView) view.findViewById(R.id.h_menu3);
        h_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的预约
                startActivity(new Intent(MainRentinghouseActivity.this, HouseOrderActivity.class));
                mPopupWindow.dismiss();
            }
        });
        h_menu4 = (TextView) view.findViewById(R.id.h_menu4);
        h_menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我已发布
                Intent intent1 = new Intent(MainRentinghouseActivity.this, NoticeMyPublishedListActivity.class);
                intent1.putExtra("position", 3);
                startActivity(intent1);
                mPopupWindow.dismiss();
            }
        });
        h_menu5 = (TextView) view.findViewById(R.id.h_menu5);
        h_menu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainRentinghouseActivity.this, HouseUserDealActivity.class));
                mPopupWindow.dismiss();
            }
        });

        // The location-picker entry shows only in nearby mode.
        if (isnearby) {
            h_menu1.setVisibility(View.VISIBLE);
        } else {
            h_menu1.setVisibility(View.GONE);
        }
    }

    /**
     * 类型选择列表的适配器，首项为"不限"
     */
    private class type_listAdapter extends BaseAdapter {
        private String[] typestr;

        public type_listAdapter(String[] typestr) {
            this.typestr = typestr;
        }

        @Override
        public int getCount() {
            // One extra row holds the leading 不限, which shifts every array entry down one: row i
            // shows typestr[i - 1].
            return typestr.length + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            typeViewHolder viewHolder;
            if (view == null) {
                viewHolder = new typeViewHolder();
                view = LayoutInflater.from(MainRentinghouseActivity.this).inflate(R.layout.item_typerenting, null);
                viewHolder.item_rentingtype = (TextView) view.findViewById(R.id.item_rentingtype);
                view.setTag(viewHolder);
            } else {
                viewHolder = (typeViewHolder) view.getTag();
            }
            if (i == 0) {
                viewHolder.item_rentingtype.setText("不限");
            } else {
                viewHolder.item_rentingtype.setText(typestr[i - 1]);
            }
            return view;
        }

        private class typeViewHolder {
            private TextView item_rentingtype;
        }
    }

    /**
     * Builds the section rows of the more panel, each a title over a grid of choices. Mode 0 shows
     * seven listing sections. Mode 1 shows five rent-wanted sections, without house type and
     * payment method. Any other mode shows no rows.
     */
    private class More_TypeAdapter extends BaseAdapter {
        int seetype = -1;

        public More_TypeAdapter(int seetype) {
            this.seetype = seetype;
        }

        @Override
        public int getCount() {
            if (seetype == 0) {
                return 7;
            } else if (seetype == 1) {
                return 5;
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(MainRentinghouseActivity.this).inflate(R.layout.item_sellhouse_more, null);
                viewHolder.more_title = (TextView) view.findViewById(R.id.more_title);
                viewHolder.more_typegrid = (MyGridView) view.findViewById(R.id.more_typegrid);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            if (seetype == 0) {
                if (i == 0) {
                    viewHolder.more_title.setText("房屋朝向");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.houseposition);
                    // Each grid is built anew on every getView, and its highlight is taken from
                    // the applied filter. Tapping the picked cell again sets the pending pick back
                    // to -1, and tapping another cell moves the pick.
                    gridadapter.setclickposition(orientation);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid3 == i) {
                                gridadapter.setclickposition(-1);
                                moreid3 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid3 = i;
                            }
                        }
                    });
                }
                if (i == 1) {
                    viewHolder.more_title.setText("房屋装修");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.housezhuangxiu);
                    gridadapter.setclickposition(renovation);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid4 == i) {
                                gridadapter.setclickposition(-1);
                                moreid4 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid4 = i;
                            }
                        }
                    });
                }
                if (i == 2) {
                    viewHolder.more_title.setText("房屋楼层");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.houselouceng);
                    gridadapter.setclickposition(floor);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid5 == i) {
                                gridadapter.setclickposition(-1);
                                moreid5 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid5 = i;
                            }
                        }
                    });
                }
                if (i == 3) {
                    viewHolder.more_title.setText("卧室类型");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.bedroomtype);
                    gridadapter.setclickposition(bedroomType);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid6 == i) {
                                gridadapter.setclickposition(-1);
                                moreid6 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid6 = i;
                            }
                        }
                    });
                }
                if (i == 4) {
                    viewHolder.more_title.setText("房源类型");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.rentinghousetype);
                    gridadapter.setclickposition(houseType);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid7 == i) {
                                gridadapter.setclickposition(-1);
                                moreid7 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid7 = i;
                            }
                        }
                    });
                }
                if (i == 5) {
                    viewHolder.more_title.setText("支付方式");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.paymentmethod);
                    gridadapter.setclickposition(paymentMethod);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid8 == i) {
                                gridadapter.setclickposition(-1);
                                moreid8 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid8 = i;
                            }
                        }
                    });
                }
                if (i == 6) {
                    viewHolder.more_title.setText("看房时间");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.lookhousetime);
                    gridadapter.setclickposition(lookHomeTime);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid9 == i) {
                                gridadapter.setclickposition(-1);
                                moreid9 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid9 = i;
                            }
                        }
                    });
                }
            } else if (seetype == 1) {
                // Same sections with 期望 titles. Index 4 here is viewing time, and it writes
                // moreid9 as listing section 6 does.
                if (i == 0) {
                    viewHolder.more_title.setText("期望房屋朝向");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.houseposition);
                    gridadapter.setclickposition(orientation);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid3 == i) {
                                gridadapter.setclickposition(-1);
                                moreid3 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid3 = i;
                            }
                        }
                    });
                }
                if (i == 1) {
                    viewHolder.more_title.setText("期望房屋装修");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.housezhuangxiu);
                    gridadapter.setclickposition(renovation);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid4 == i) {
                                gridadapter.setclickposition(-1);
                                moreid4 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid4 = i;
                            }
                        }
                    });
                }
                if (i == 2) {
                    viewHolder.more_title.setText("期望房屋楼层");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.houselouceng);
                    gridadapter.setclickposition(floor);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid5 == i) {
                                gridadapter.setclickposition(-1);
                                moreid5 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid5 = i;
                            }
                        }
                    });
                }
                if (i == 3) {
                    viewHolder.more_title.setText("期望卧室类型");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.bedroomtype);
                    gridadapter.setclickposition(bedroomType);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid6 == i) {
                                gridadapter.setclickposition(-1);
                                moreid6 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid6 = i;
                            }
                        }
                    });
                }
                if (i == 4) {
                    viewHolder.more_title.setText("期望看房时间");
                    final MoreGridAdapter gridadapter = new MoreGridAdapter(FindFriendUtil.lookhousetime);
                    gridadapter.setclickposition(lookHomeTime);
                    viewHolder.more_typegrid.setAdapter(gridadapter);
                    viewHolder.more_typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (moreid9 == i) {
                                gridadapter.setclickposition(-1);
                                moreid9 = -1;
                            } else {
                                gridadapter.setclickposition(i);
                                moreid9 = i;
                            }
                        }
                    });
                }
            }
            return view;
        }

        private class ViewHolder {
            private TextView more_title;
            private MyGridView more_typegrid;
        }
    }

    /**
     * Grid of choice buttons with at most one highlighted. clickposi is the highlighted index, -1
     * for none.
     */
    private class MoreGridAdapter extends BaseAdapter {
        private String[] itemstr;
        private int clickposi = -1;

        public MoreGridAdapter(String[] itemstr) {
            this.itemstr = itemstr;
        }

        /**
         * Redraws at once, so the highlight follows each tap.
         */
        public void setclickposition(int clickposi) {
            this.clickposi = clickposi;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return itemstr.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            itemViewHolder viewHolder;
            if (view == null) {
                viewHolder = new itemViewHolder();
                view = LayoutInflater.from(MainRentinghouseActivity.this).inflate(R.layout.item_grid_more, null);
                viewHolder.item_more_btn = (TextView) view.findViewById(R.id.item_more_btn);
                view.setTag(viewHolder);
            } else {
                viewHolder = (itemViewHolder) view.getTag();
            }
            viewHolder.item_more_btn.setText(itemstr[i]);
            // The picked cell gets white text on the click shape, and every other cell gets black
            // text on the plain shape. Both branches set color and background, so a recycled cell
            // never keeps an old highlight.
            if (clickposi == i) {
                viewHolder.item_more_btn.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.item_more_btn.setBackgroundResource(R.drawable.moreclick_back_shape);
            } else {
                viewHolder.item_more_btn.setTextColor(Color.parseColor("#000000"));
                viewHolder.item_more_btn.setBackgroundResource(R.drawable.more_back_shape);
            }
            return view;
        }

        private class itemViewHolder {
            private TextView item_more_btn;
        }
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any other result type changes nothing and leaves the scan running.
            int ntype = location.getLocType();
            // 仅使用GPS定位或网络定位成功的结果
            if (ntype == BDLocation.TypeGpsLocation
                    || ntype == BDLocation.TypeNetWorkLocation) {
                // The fix is stored and its street name shown. Only nearby mode turns it into a
                // query, through locahandler.
                locationlon = NumberUtil.doublepoit(location.getLongitude());
                locationlat = NumberUtil.doublepoit(location.getLatitude());
                renting_location.setText(location.getStreet());
                if (isnearby) {
                    locahandler.sendEmptyMessage(1);
                }
                // Scanning stops after the first usable fix. start is called in onCreate, and in
                // onRestart only while no fix is held, so later fixes come only from the picker.
                locationService.stop();  //定位成功之后停止定位
            }
        }
    }
    /**
     * On the rentinghouse action outside nearby mode, it reloads page 1 of the current tab through
     * onHeaderTriggerd and sets the area bar's listener again. In nearby mode it only restores the
     * 附近 label and hides the arrow.
     */
    private class HouseRentingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.activity.notice.rentinghouse":
                    if (!isnearby) {
                        onHeaderTriggerd();
                        type_rela1.setOnClickListener(MainRentinghouseActivity.this);
                    } else {
                        type_text1.setText("附近");
                        type_img1.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
