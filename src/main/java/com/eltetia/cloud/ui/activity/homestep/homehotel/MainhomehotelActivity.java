/*
 * Shows the hotel and homestay home screen: a header card for the user's own hotel above a paged
 * list of places, shown either as a vertical list or as a two-column grid. The display mode
 * (watchVideos), the type, name and area filters, and the coordinates are all held in fields. Each
 * reload path ends in getHotelList, which sends these fields with the page number of the current
 * mode and appends the answer to that mode's row list before passing it to its adapter. Both
 * headers are redrawn together from hotelbean, which getHotelinfo fills. At start a background
 * task also runs two Baidu nearby searches and uploads every result it gets through addHotelData.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.control.ExecutorControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelHomeBean;
import com.eltetia.cloud.http.bean.HotelHomeListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.StoreTipDialog;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 精华区  家门口
 * */
public class MainhomehotelActivity extends BaseActivity implements XRecycleView.OnRefreshAndLoadMoreListener {

    /**
     * Display mode: 0 means listView with listBeans and 1 means gridView with gridBeans. It starts
     * at 1, so the fetch in onCreate loads the grid first.
     */
    private int watchVideos = 1;
    /**
     * Type filter sent to the server: -1 for all, and 0 or 1 as set by the hotel and homestay
     * buttons. These match the hotelType values that addHotelData uploads for the two search
     * keywords.
     */
    private int hotelType = -1;
    /**
     * Name filter. An empty search box is sent as the literal string "null", never as an empty
     * string.
     */
    private String name = "null";
    /**
     * Area filter as indices already shifted by AddressPopu. A value of -1 at a level means no
     * filter at that level, which is also the state after the picker is cancelled.
     */
    private  int province = -1,city = -1,district = -1;
    /**
     * Centre for list fetches and nearby searches. It is read from the intent extras and replaced
     * by a picked location in onActivityResult.
     */
    private double lon,lat;

    /**
     * Rows loaded so far in each mode. They are kept apart so that switching mode keeps the other
     * mode's rows and page number.
     */
    private List<HotelHomeListBean> listBeans = new ArrayList<>();
    private List<HotelHomeListBean> gridBeans = new ArrayList<>();

    /**
     * Starts as an empty bean and is replaced by the server's data. HeadView.showView treats null
     * or id 0 as having no hotel.
     */
    HotelHomeBean hotelbean = new HotelHomeBean();  //我的酒店信息

    /**
     * initView must run first because it reads lon and lat from the intent, and getHotelList and
     * the nearby searches use them. The two Baidu searches are started on ExecutorControl's
     * thread; their results are only uploaded, not shown on this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainhomehotel);
        initView();
        getHotelinfo();
        getHotelList();

        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                getFoodFromBD(new LatLng(lat,lon),"酒店");
                getFoodFromBD(new LatLng(lat,lon),"民宿");
            }
        });
    }

    /* 界面布局初始化  @param */
    private TextView hometitle_fanhui, adress_tv;   //标题头部
    private ImageView imageView;    //更多下拉列表

    /**
     * Two separate header instances, one per recycler. Both show the same hotelbean and are always
     * updated as a pair.
     */
    HeadView listHead;      //列表形式头部
    XRecycleView listView;
    HotelListAdapter  listAdapter;  //列表适配器
    HeadView gridHead;       //图片形式头部
    XRecycleView gridView ;
    HotelGridAdapter gridAdapter;   //图标适配器

    private TextView hotel_type1,hotel_type2,hotel_type3,search_btn;   //酒店类型
    private EditText tv_search; //搜索框
    private LinearLayout ll_hoteltype;  //酒店类型
    private RelativeLayout nocontent_rela;  //没有内容显示
    private TextView nocontent_tip;  //没有内容显示

    /**
     * Coordinates default to 0 when the extras are missing and are also copied into
     * ChatglobalDef's static fields. Both recyclers have pull-to-refresh disabled and load-more
     * enabled, with this activity as listener, so onLoadMore drives paging for both.
     */
    private void initView(){
        lon = getIntent().getDoubleExtra("longitude",0);
        lat = getIntent().getDoubleExtra("latitude",0);

        ChatglobalDef.longitude = lon;
        ChatglobalDef.latitude = lat;
        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);   //头部返回按钮
        hometitle_fanhui.setOnClickListener(new btnClick());
        ((TextView)findViewById(R.id.hometitle_name)).setText("家门口·酒店民宿");
        imageView = (ImageView)findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new btnClick());

        listHead = new HeadView(this);
        listView = (XRecycleView)findViewById(R.id.list_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MainhomehotelActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.addHeadView(listHead);
        listView.setLayoutManager(mLayoutManager); //manager一定要
        listView.setReFreshEnabled(false);                       //是否开启刷新/加载更多功能
        listView.setLoadMoreEnabled(true);
        listView.setRefreshAndLoadMoreListener(this);
        listAdapter = new HotelListAdapter(this);
        listView.setAdapter(listAdapter);

        gridHead = new HeadView(this);
        gridView = (XRecycleView)findViewById(R.id.grid_view);
        gridView.setLayoutManager(new GridLayoutManager(MainhomehotelActivity.this,2)); //manager一定要
        gridView.addHeadView(gridHead);
        gridView.setReFreshEnabled(false);                       //是否开启刷新/加载更多功能
        gridView.setLoadMoreEnabled(true);
        gridView.setRefreshAndLoadMoreListener(this);
        gridAdapter = new HotelGridAdapter(this);
        gridView.setAdapter(gridAdapter);

        hotel_type1 = (TextView)findViewById(R.id.hotel_type1);
        hotel_type1.setOnClickListener(new btnClick());
        hotel_type2 = (TextView)findViewById(R.id.hotel_type2);
        hotel_type2.setOnClickListener(new btnClick());
        hotel_type3 = (TextView)findViewById(R.id.hotel_type3);
        hotel_type3.setOnClickListener(new btnClick());

        adress_tv = (TextView)findViewById(R.id.adress_tv);     //地址
        adress_tv.setOnClickListener(new btnClick());
        ll_hoteltype = (LinearLayout) findViewById(R.id.ll_hoteltype);
        search_btn = (TextView)findViewById(R.id.search_btn);   //房源类型
        search_btn.setOnClickListener(new btnClick());

        tv_search = (EditText)findViewById(R.id.tv_search);     //搜索框
        // The hint is cleared while the box has focus and restored from the view's tag, where it
        // was saved when focus was gained. Restoring on focus loss therefore relies on an earlier
        // focus gain having stored the tag.
        tv_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus) {
                    editText.setHint(editText.getTag().toString());
                } else {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                }
            }
        });
        // Any editor action runs the search, not only a specific IME action. It always switches to
        // list mode, reloads from page 1 and returns true to consume the event.
        tv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                name = tv_search.getText().toString();
                if(name.length() == 0)
                    name = "null";
                watchVideos = 0;
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                reLoadData();
                return true;
            }
        });

        nocontent_rela = (RelativeLayout)findViewById(R.id.nocontent_rela);         //没有内容显示
        nocontent_tip = (TextView)findViewById(R.id.nocontent_tip);
    }

    /**
     * 界面点击事件监听  @param
     */
    private class btnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hometitle_fanhui:    finish();      break;
                case R.id.hometitle_menu2:   popupshow(imageView); break;
                case R.id.adress_tv:    AddressPopu();/*地址*/  break;
                case R.id.hotel_type1:    /*房源类型*/
                    hotelType = -1;
                    watchVideos = 0;
                    reLoadData();
                    search_btn.setText("全部");
                    ll_hoteltype.setVisibility(View.GONE);
                    break;
                case R.id.hotel_type2:    /*房源类型*/
                    hotelType = 0;
                    watchVideos = 0;
                    reLoadData();
                    search_btn.setText("酒店");
                    ll_hoteltype.setVisibility(View.GONE);
                    break;
                case R.id.hotel_type3:    /*房源类型*/
                    hotelType = 1;
                    watchVideos = 0;
                    reLoadData();
                    search_btn.setText("民宿");
                    ll_hoteltype.setVisibility(View.GONE);
                    break;
                case R.id.search_btn:
                    if(ll_hoteltype.getVisibility() == View.VISIBLE)
                        ll_hoteltype.setVisibility(View.GONE);
                    else
                        ll_hoteltype.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Resets only the current mode's page and rows. The fetch is then posted with a 10 ms delay on
     * a Handler for the current thread's looper, so it runs after this callback returns.
     */
    @Override
    public void onRefresh() {
        if(watchVideos == 0){
            listPage = 1;
            listBeans.clear();
        }else{
            gridBeans.clear();
            gridPage = 1;
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                getHotelList();
            }
        }, 10);
    }
    /**
     * Advances only the current mode's page. Because the rows are not cleared, getHotelList
     * appends the next page. Example: after two loads in list mode, listPage is 3 and listBeans
     * holds up to 60 rows.
     */
    @Override
    public void onLoadMore() {
        if(watchVideos == 0){
            listPage++;
        }else {
            gridPage++;
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                getHotelList();
            }
        }, 10);
    }

    /**
     * Header card placed above each recycler. It holds an empty prompt that opens setStoreDialog,
     * the user's hotel card that opens HomeHotelManageActivity, and a mode toggle. It reads and
     * writes the activity's fields directly.
     */
    public  class HeadView extends LinearLayout {
        ImageView typeImage;

        private View emptyView,contentView;
        private TextView hotel_name_tv;
        ImageView headImage;
        TextView hotelName,hotelArea;
        RatingBar level;    //评分

        public HeadView(final Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.home_hotel_head, this);
            typeImage = (ImageView)findViewById(R.id.image_view);
            emptyView = findViewById(R.id.ll_add_hotel);
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStoreDialog();
                }
            });
            contentView = findViewById(R.id.ll_hotel_info);
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(MainhomehotelActivity.this, HomeHotelManageActivity.class);
                    startActivity(mIntent);
                }
            });

            headImage = (ImageView)findViewById(R.id.hotel_img);
            hotelName = (TextView)findViewById(R.id.hotel_name_tv);
            hotelArea = (TextView)findViewById(R.id.hotel_area_tv);
            level = (RatingBar)findViewById(R.id.hotel_level);
            // Toggles watchVideos and which recycler is visible. It fetches only when the target
            // mode has no rows yet, so a mode the user switches back to keeps its loaded pages.
            // Both headers update their icon so that whichever recycler is shown next has the
            // right one.
            findViewById(R.id.type_view).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(watchVideos == 0){
                        watchVideos = 1;
                        listView.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        if(gridBeans.size() == 0)
                            getHotelList();
                    }else{
                        watchVideos = 0;
                        listView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        if(listBeans.size() == 0)
                            getHotelList();
                    }
                    listHead.showChange();
                    gridHead.showChange();
                }
            });
        }

        /**
         * Picture holds comma-separated keys, and only the first is shown, after the
         * FileHttpHelper.qiniuHostUrl prefix; for "a.jpg,b.jpg" the loaded URL is that prefix plus
         * "a.jpg". With no picture a bundled image is used. Either image is centre-cropped with 25
         * px rounded corners. The area line is built by GetAddressUtil from the hotel's
         * coordinates.
         */
        public void showView(){
            if(hotelbean == null || hotelbean.getId() == 0){
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(hotelbean.getPicture())){
                    String[] urls = hotelbean.getPicture().split(",");
                    Glide.with(MainhomehotelActivity.this).load(FileHttpHelper.qiniuHostUrl+urls[0])
                            .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25)))
                            .into(headImage);
                }else
                    Glide.with(MainhomehotelActivity.this).load( R.mipmap.dz_image_6010)
                            .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25)))
                            .into(headImage);

                hotelName.setText(hotelbean.getHotelName());
                level.setRating(hotelbean.getAverageScore());
                GetAddressUtil getAddress = new GetAddressUtil(MainhomehotelActivity.this);
                hotelArea.setText(getAddress.getAddress(hotelbean.getLon(),hotelbean.getLat()));
            }
        }

        /**
         * The toggle icon follows watchVideos, so this must be called after the mode changes, as
         * the toggle and reLoadData do.
         */
        public void showChange(){
            if(watchVideos == 0){
                typeImage.setImageResource(R.mipmap.dz_btn_6046);
            }else{
                typeImage.setImageResource(R.mipmap.dz_btn_6047);
            }
        }
    }
    /**
     * One page counter per mode. Each starts at 1 and is reset to 1 whenever that mode reloads.
     */
    private int listPage = 1, //列表形式页码
            gridPage = 1; //图片形式页码

    /*
     * 获取我的酒店信息
     * */
    private void getHotelinfo() {
        HotelHomeContract hotelhomecontract = new HotelHomeContract();
        hotelhomecontract.findHotelinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<HotelHomeBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelHomeBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0) {    //成功
                    hotelbean = model.getData();
                    listHead.showView();
                    gridHead.showView();
                }else if(model.getStatusCode() == 806){
                    tipdailog();
                }
            }
        });
    }
    /*提示弹出框*/
    private void tipdailog(){
        final StoreTipDialog tipdailog =  new StoreTipDialog(this);
        tipdailog.setOtherstoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MainhomehotelActivity.this, BusinessHotelActivity.class);
                mIntent.putExtra("longitude",lon);
                mIntent.putExtra("latitude",lat);
                startActivity(mIntent);
                tipdailog.dismiss();
            }
        });
        tipdailog.setServiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainhomehotelActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(7));
                intent.putExtras(bundle);
                startActivity(intent);
                tipdailog.dismiss();
            }
        });
        tipdailog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHotelinfo();
                tipdailog.dismiss();
            }
        });
        tipdailog.show();
        WindowManager.LayoutParams params = tipdailog.getWindow().getAttributes();
        int width = Common.dip2px(this,300);
        params.width= width;
        tipdailog.getWindow().setAttributes(params);
    }


    /**
     * Starts the current mode over at page 1 with its rows cleared, refreshes both header icons
     * and fetches. List mode also forces listView visible; grid mode leaves visibility to the
     * caller.
     */
    private void reLoadData(){
        if(watchVideos == 0){
            listPage = 1;
            listBeans.clear();
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }else if(watchVideos == 1){
            gridPage = 1;
            gridBeans.clear();
        }
        gridHead.showChange();
        listHead.showChange();
        getHotelList();
    }
    /*
     * 获取列表
     * */
    private void getHotelList() {
        int Page = listPage;
        if(watchVideos == 0)
            Page = listPage;
        else
            Page = gridPage;

        HotelHomeContract hotelhomecontract = new HotelHomeContract();
        hotelhomecontract.HotelListinfo(watchVideos,hotelType, name, province, city, district, lat, lon, Page, 20, new BaseCallBack<BaseResponse<List<HotelHomeListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HotelHomeListBean>> model) {
                super.onSuccess(model);
                // A non-zero status or null data adds no rows, but the adapter still gets the
                // current list and both the refresh and load-more indicators are stopped, so
                // loading ends even for an empty answer.
                boolean hasData = model.getStatusCode() == 0 && model.getData() != null;
                if(watchVideos == 0){   //列表形式
                    if(hasData)
                        listBeans.addAll(model.getData());
                    listAdapter.initlistData(listBeans);

                    listView.setReFreshComplete();
                    listView.setloadMoreComplete();
                }else{  //图片形式
                    if(hasData)
                        gridBeans.addAll(model.getData());
                    // The grid adapter also receives the filters and the coordinates along with
                    // the rows.
                    gridAdapter.initgridData(name,province,city,district,lat,lon,gridBeans);

                    gridView.setReFreshComplete();
                    gridView.setloadMoreComplete();
                }
            }
        });
    }

    /*
     * 地址选择
     * */
    private void AddressPopu(){
        final AreaSelectCommon area = new AreaSelectCommon(MainhomehotelActivity.this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        //阴影
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.popupAddress.setOnDismissListener(null);
                area.setPopuDismiss(area.popupAddress);

                // Picker values are shifted down by one below, so a picker value of 0 becomes -1,
                // the value that means no filter at that level.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                // For these four province values, the picker's second level is stored as district
                // and city is fixed at 0. Example: picker values 24 and 3 give province 23,
                // district 2 and city 0, labelled city[24][3]. Values 24 and 0 give district -1
                // and the province name as the label.
                if(province == 1 || province == 24 || province == 26 || province == 31){//直接 市   区
                    province = province-1;
                    district = city-1;
                    city = 0;
                    if(district == -1){
                        adress_tv.setText(ProvincesUtils.province[province+1]);
                    }else{
                        adress_tv.setText(ProvincesUtils.city[province+1][district+1]);
                    }
                }else{  //省市区
                    province = province-1;
                    city  = city-1;
                    district  = district-1;
                    if(city == -1 && district == -1)
                        adress_tv.setText(ProvincesUtils.province[province+1]);

                    else if(city > -1 && district == -1)
                        adress_tv.setText(ProvincesUtils.city[province+1][city+1]);
                    else
                        adress_tv.setText(ProvincesUtils.county[province+1][city+1][district+1]);
                }
                reLoadData();
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.popupAddress.setOnDismissListener(null);
                area.setPopuDismiss(area.popupAddress);

                // Cancel clears the area filter at all three levels and reloads the current mode
                // without it.
                province = -1;
                city = -1;
                district = -1;
                adress_tv.setText("请选择");

                reLoadData();
            }
        });
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

                // Closing the popup other than by confirm or cancel reruns the same index mapping as confirm and
                // reloads, but the address label is not updated here.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                if(province == 1 || province == 24 || province == 26 || province == 31){//直接 市   区
                    province = province-1;
                    district = city-1;
                    city = 0;
                }else{  //省市区
                    province = province-1;
                    city  = city-1;
                    district  = district-1;
                }
                reLoadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 20:
                if (requestCode == BACK_HOTEL) {
                    Bundle bundle = data.getExtras();
                    String latlngstr = bundle.getString("latLng");
                    if (latlngstr == null)
                        return;
                    String[] latlngs = latlngstr.split("@");
                    lat = NumberUtil.doublepoit(Double.parseDouble(latlngs[2]));
                    lon = NumberUtil.doublepoit(Double.parseDouble(latlngs[3]));
                    reLoadData();
                }
                break;
        }
    }


    /**
     * Shown from the header's empty prompt. The left button opens BusinessHotelActivity with the
     * current coordinates and the right button opens OpenHomeHotelActivity. Every button dismisses
     * the dialog, and the back key can also cancel it.
     */
    private void setStoreDialog(){
        final Dialog mStoreDialog;
        mStoreDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_joinhotel, null);
        mStoreDialog.setContentView(view);
        mStoreDialog.setCancelable(true);
        ImageView tip_close = (ImageView) view.findViewById(R.id.close_dialog);
        TextView tip_left = (TextView) view.findViewById(R.id.left_btn);
        TextView tip_right = (TextView) view.findViewById(R.id.right_btn);
        //给提示弹框设置监听
        tip_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStoreDialog.dismiss();
            }
        });
        tip_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MainhomehotelActivity.this, BusinessHotelActivity.class);
                mIntent.putExtra("longitude",lon);
                mIntent.putExtra("latitude",lat);
                startActivity(mIntent);
                mStoreDialog.dismiss();
            }
        });

        tip_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MainhomehotelActivity.this, OpenHomeHotelActivity.class);
                startActivity(mIntent);
                mStoreDialog.dismiss();
            }
        });
        mStoreDialog.show();
    }

    /**
     * Each call creates its own PoiSearch and destroys it when the POI result arrives. The nearby
     * query uses the keyword, a 2000 m radius, and page 0 with 20 results sorted by distance. The
     * keyword also picks the uploaded hotelType: "酒店" gives 0 and "民宿" gives 1, and any other
     * keyword uploads nothing.
     */
    private void getFoodFromBD(LatLng latLng, final String searchname){
        //检索周边酒店/民宿并上传
        final PoiSearch foodSearch = PoiSearch.newInstance();
        foodSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult foodlist) {
                foodSearch.destroy();
                System.out.println("------result.getAllPoi()---------" + foodlist.getAllPoi());
                // A null result, or one with no POI list, ends here without uploading.
                if(foodlist == null || foodlist.getAllPoi()==null)
                    return;
                if(searchname.equals("酒店"))
                addHotelData(foodlist.getAllPoi(),0);
                else if(searchname.equals("民宿"))
                    addHotelData(foodlist.getAllPoi(),1);

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.e("PoiSearch", "------onGetPoiDetailResult");
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) { }
        });
        //增加poi检索规则
        PoiFilter poiFilter = new PoiFilter.Builder().sortName(PoiFilter.SortName.LifeSortName.DISTANCE).sortRule(1).build();
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword(searchname).location(latLng)
                .pageNum(0).pageCapacity(20).scope(2).poiFilter(poiFilter).radius(2000);
        foodSearch.searchNearby(nearbySearchOption);
    }


    /**
     * Builds one JSON object per POI from its basic fields and its poiDetailInfo, and sends each
     * with its own addHoteldata request, so 20 results mean 20 uploads. Ratings are passed through
     * NumberUtil.doubletwopoit. The hotelType sent is this parameter, not the activity's field.
     */
    public void addHotelData(List<PoiInfo> poiInfos,final int hotelType) {
        for(int i=0;i<poiInfos.size();i++){
            final int finalI = i;
            PoiInfo poiInfo = poiInfos.get(i);
            JSONObject json = new JSONObject();
            try {
                json.put("uid", poiInfo.getUid());
                json.put("streetID", poiInfo.getStreetId());
                json.put("hotelType", hotelType);
                json.put("province", poiInfo.getProvince());
                json.put("city", poiInfo.getCity());
                json.put("area", poiInfo.getArea());
                json.put("phone", poiInfo.getPhoneNum());
                json.put("name", poiInfo.getName());
                json.put("address", poiInfo.getAddress());
                json.put("latitude", poiInfo.getLocation().latitude);
                json.put("longitude", poiInfo.getLocation().longitude);

                json.put("distance", poiInfo.poiDetailInfo.getDistance());
                json.put("type", poiInfo.poiDetailInfo.getType());
                json.put("tag", poiInfo.poiDetailInfo.getTag());
                json.put("detailURL", poiInfo.poiDetailInfo.getDetailUrl());
                json.put("price", poiInfo.poiDetailInfo.getPrice());
                json.put("openingHours", poiInfo.poiDetailInfo.getShopHours());

                json.put("overallRating", NumberUtil.doubletwopoit(poiInfo.poiDetailInfo.getOverallRating()));
                json.put("tasteRating", NumberUtil.doubletwopoit(poiInfo.poiDetailInfo.getTasteRating()));
                json.put("serviceRating", NumberUtil.doubletwopoit(poiInfo.poiDetailInfo.getServiceRating()));
                json.put("environmentRating", NumberUtil.doubletwopoit(poiInfo.poiDetailInfo.getEnvironmentRating()));
                json.put("hygieneRating", NumberUtil.doubletwopoit(poiInfo.poiDetailInfo.getHygieneRating()));
                json.put("technologyRating", NumberUtil.doubletwopoit(poiInfo.poiDetailInfo.getTechnologyRating()));

                json.put("facilityRating", NumberUtil.doubletwopoit(poiInfo.poiDetailInfo.getFacilityRating()));
                json.put("imageNumber", poiInfo.poiDetailInfo.getImageNum());
                json.put("grouponNumber", poiInfo.poiDetailInfo.getGrouponNum());
                json.put("discountNumber", poiInfo.poiDetailInfo.getDiscountNum());
                json.put("commentNumber", poiInfo.poiDetailInfo.getCommentNum());
                json.put("favoriteNumber", poiInfo.poiDetailInfo.getFavoriteNum());
                json.put("checkInNumber", poiInfo.poiDetailInfo.getCheckinNum());
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            HotelHomeContract hotelcontract = new HotelHomeContract();
            // The answer is only logged with the POI's index. The index is copied into finalI
            // because the loop variable changes, so Java does not let the inner class capture it.
            hotelcontract.addHoteldata(json, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    System.out.println("-----addhotelData-------" + finalI);
                }
            });
        }
    }

    /*
     * popupwindow弹出框
     */
    private PopupWindow mPopupWindow;
    private TextView hotel_menu1,hotel_menu2,hotel_menu3;
    /**
     * Request code for the location picker. onActivityResult checks it to recognise that result.
     */
    private static final int BACK_HOTEL = 1000;
    /**
     * A new PopupWindow is inflated on every tap of the menu icon and shown below it, shifted 200
     * px left. It is focusable and closes on a touch outside it. Its three items open
     * MyHomeHotelActivity, the location picker for a result, or the service chat, and each item
     * closes the popup.
     */
    private void popupshow(View v) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_homehotel_more, null);
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(v,-200, 0);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        hotel_menu1 = (TextView) contentView.findViewById(R.id.hotel_menu1);
        hotel_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MainhomehotelActivity.this, MyHomeHotelActivity.class);
                startActivity(mIntent);
                mPopupWindow.dismiss();
            }
        });
        hotel_menu2 = (TextView) contentView.findViewById(R.id.hotel_menu2);
        hotel_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainhomehotelActivity.this, LocationGetActivity.class);
                intent.putExtra("act",3);
                startActivityForResult(intent, BACK_HOTEL);
                mPopupWindow.dismiss();
            }
        });
        hotel_menu3 = (TextView) contentView.findViewById(R.id.hotel_menu3);
        hotel_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainhomehotelActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(7));
                intent.putExtras(bundle);
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
    }

    private void initFlowLayout(FlowLayout flowlayout, final List<String> texts){
        if(texts.size() > 2){
            flowlayout.removeAllViews();
            if (texts != null && texts.size() > 0){
                for (int i = 0; i < 2; i++) {
                    String item = texts.get(i);
                    TextView mView = (TextView) LayoutInflater.from(this).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    mView.setText(item);
                    flowlayout.addView(mView);
                }
            }
        }
        else {
            flowlayout.removeAllViews();
            if (texts != null && texts.size() > 0){
                for (int i = 0; i < texts.size(); i++) {
                    String item = texts.get(i);
                    TextView mView = (TextView) LayoutInflater.from(this).inflate(R.layout.hoteltype_layout, flowlayout, false);
                    mView.setText(item);
                    flowlayout.addView(mView);
                }
            }
        }
    }
}
