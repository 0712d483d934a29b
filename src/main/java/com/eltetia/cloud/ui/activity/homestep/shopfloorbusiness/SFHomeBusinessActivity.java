/*
 * Shows nearby shop-floor businesses in a list or a two-column grid, filtered by business type,
 * search text, area and a location, and shows either the user's own business card or an entry for
 * opening one. All filters live in shared fields: watchVideos, type, name, province, city,
 * district, lat, lon and page. Each filter change clears sfbusinesslist, sets page to 1 and calls
 * getHotelList. That method sends the fields to ShopFloorContract.sfBusinessList and hands the
 * accumulated list to the list or grid adapter, chosen by watchVideos. onResume reloads both the
 * user's business card and the current page. Pull-to-refresh and load-more run their fetch one
 * second after the gesture. The area popup and the location picker (via onActivityResult) change
 * the area and coordinate filters, then reload from page 1.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SFBusinessListBean;
import com.eltetia.cloud.http.bean.SFHomeBusinessBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.StoreTipDialog;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家门口隐形商家
 */
public class SFHomeBusinessActivity extends BaseActivity implements NoHeadRecycleView.OnRefreshAndLoadMoreListener {

    /**
     * Request code for the LocationGetActivity started from the popup menu; onActivityResult acts
     * only when it comes back together with result code 20.
     */
    private static final int BACK_HOTEL = 1000;

    private TextView hometitle_fanhui,adress_tv,sfbusiness_name_tv,sfbusiness_area_tv,sfbusiness_type_tv;
    private LinearLayout im_sfbusiness_listtype,im_sfbusiness_gridtype,rl_more,ll_add_sfbusiness,ll_sfbusiness_info,ll_hoteltype;
    /**
     * Sent as the first argument of sfBusinessList, and also decides which adapter and which
     * recycler view get the data in getHotelList.
     */
    private int watchVideos;//0列表1表格
    private TextView type_btn;
    private EditText tv_search;
    private NoHeadRecycleView xlist_sfbusiness,xgrid_sfbusiness;
    private SfbusinessListAdapter listhoteladapter;
    private SfbusinessGridAdapter gridhoteladapter;
    private ImageView imageView,sfbusiness_img;
    //类型列表
    private TypeListAdapter typeadapter;
    /**
     * Only one of the toggle pair im_sfbusiness_listtype / im_sfbusiness_gridtype is visible at a
     * time: list visible means list mode, grid visible means grid mode, and tapping the visible
     * one switches to the other.
     */
    private AutoListview typelist;
    /**
     * -1 means every type; otherwise it is an index into FindFriendUtil.businesstype.
     */
    private int type=-1;//分类
    /**
     * The literal string "null" is sent when the search box is empty.
     */
    private String name="null";
    /**
     * -1 means no area filter; after a confirm in the area popup these hold picker indexes shifted
     * down by one (see AddressPopu).
     */
    private int province=-1,city=-1,district=-1;
    /**
     * Start from the intent's longitude/latitude extras (0.0 when absent) and are replaced by the
     * location picker result.
     */
    private double lon,lat;
    /**
     * 1-based page number; each request asks for 20 rows.
     */
    private int page=1;//当前页
    /**
     * Holds every page loaded so far; this same list instance is handed to both adapters.
     */
    private List<SFBusinessListBean> sfbusinesslist=new ArrayList<>();
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * Replaced by the server data in getSFBusinessinfo, which may set it to null.
     */
    private SFHomeBusinessBean sfbusinessbean=new SFHomeBusinessBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfhomebusiness);
        // The screen starts in grid mode until a toggle, type choice or search switches it.
        watchVideos=1;
        lon=getIntent().getDoubleExtra("longitude",0.0);
        lat=getIntent().getDoubleExtra("latitude",0.0);
        hometitle_fanhui= (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(new btnClick());
        TextView title= (TextView) findViewById(R.id.hometitle_name);
        title.setText("家门口·隐形商家");
        imageView= (ImageView) findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new btnClick());

        //列表
        xlist_sfbusiness= (NoHeadRecycleView) findViewById(R.id.xlist_sfbusiness);
        // Both recycler views report to this activity's onRefresh/onLoadMore, so the shared page
        // counter serves whichever one is visible.
        xlist_sfbusiness.setHasFixedSize(true);
        xlist_sfbusiness.setNestedScrollingEnabled(false);
        xlist_sfbusiness.setLayoutManager(new LinearLayoutManager(this));
        xlist_sfbusiness.setLoadMoreEnabled(true);
        xlist_sfbusiness.setRefreshAndLoadMoreListener(this);
        //九宫格
        xgrid_sfbusiness= (NoHeadRecycleView) findViewById(R.id.xgrid_sfbusiness);
        // Two columns per row for the grid mode.
        xgrid_sfbusiness.setLayoutManager(new GridLayoutManager(this, 2));
        xgrid_sfbusiness.setLoadMoreEnabled(true);
        xgrid_sfbusiness.setRefreshAndLoadMoreListener(this);

        listhoteladapter=new SfbusinessListAdapter(this);
        xlist_sfbusiness.setAdapter(listhoteladapter);
        gridhoteladapter=new SfbusinessGridAdapter(this);
        xgrid_sfbusiness.setAdapter(gridhoteladapter);

        //商家分类选择
        type_btn= (TextView) findViewById(R.id.type_btn);
        type_btn.setOnClickListener(new btnClick());
        ll_hoteltype= (LinearLayout) findViewById(R.id.ll_hoteltype);
        //类型列表选择
        typelist= (AutoListview) findViewById(R.id.typelist);
        // The adapter adds a leading "全部" row, so list positions are one more than indexes into
        // businesstype.
        typeadapter=new TypeListAdapter(this, FindFriendUtil.businesstype);
        typelist.setAdapter(typeadapter);
        typelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 ("全部") gives type -1; position 3 gives type 2 and the label
                // businesstype[2].
                type=position-1;
                if(position==0){
                    type_btn.setText("全部");
                }else{
                    type_btn.setText(FindFriendUtil.businesstype[position-1]);
                }
                // The toggle views are looked up later in onCreate; this listener only runs on a
                // tap after onCreate has finished, so they are set by then. Picking a type always
                // switches to list mode.
                watchVideos=0;
                im_sfbusiness_gridtype.setVisibility(View.GONE);
                im_sfbusiness_listtype.setVisibility(View.VISIBLE);
                xlist_sfbusiness.setVisibility(View.VISIBLE);
                xgrid_sfbusiness.setVisibility(View.GONE);
                // Clearing and resetting page before the request makes the response replace the
                // list instead of being appended to the old results.
                sfbusinesslist.clear();
                page=1;
                getHotelList();
                ll_hoteltype.setVisibility(View.GONE);
            }
        });
        ll_add_sfbusiness= (LinearLayout) findViewById(R.id.ll_add_sfbusiness);
        ll_add_sfbusiness.setOnClickListener(new btnClick());
        ll_sfbusiness_info= (LinearLayout) findViewById(R.id.ll_sfbusiness_info);
        ll_sfbusiness_info.setOnClickListener(new btnClick());

        sfbusiness_img= (ImageView) findViewById(R.id.sfbusiness_img);
        sfbusiness_name_tv= (TextView) findViewById(R.id.sfbusiness_name_tv);
        adress_tv= (TextView) findViewById(R.id.adress_tv);
        adress_tv.setOnClickListener(new btnClick());
        sfbusiness_area_tv= (TextView) findViewById(R.id.sfbusiness_area_tv);
        sfbusiness_type_tv= (TextView) findViewById(R.id.sfbusiness_type_tv);

        //搜索
        tv_search= (EditText) findViewById(R.id.tv_search);
        // While focused, the hint is moved into the view's tag so the box looks empty; on blur it
        // is restored from that tag, which the earlier focus gain has set.
        tv_search.setOnFocusChangeListener (new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText)v;
                String hint;
                if (hasFocus) {
                    hint = et.getHint().toString();
                    et.setTag(hint);
                    et.setHint("");
                } else {
                    hint = et.getTag().toString();
                    et.setHint(hint);
                }
            }
        });
        tv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text sends "null" and keeps the current mode, read from which toggle is
                // visible; any non-empty text forces list mode.
                name=tv_search.getText().toString();
                if (name.length() == 0) {
                    name = "null";
                    if(im_sfbusiness_listtype.getVisibility()==View.VISIBLE){
                        watchVideos=0;
                    }else if(im_sfbusiness_gridtype.getVisibility()==View.VISIBLE){
                        watchVideos=1;
                    }
                } else {
                    watchVideos=0;
                    im_sfbusiness_listtype.setVisibility(View.VISIBLE);
                    im_sfbusiness_gridtype.setVisibility(View.GONE);
                }
                // onRefresh resets page and the list, but only after its one-second delay.
                onRefresh();
                // Returning true consumes every editor action, whatever its actionId.
                return true;
            }
        });
        nocontent_rela= (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip= (TextView) findViewById(R.id.nocontent_tip);
        im_sfbusiness_listtype= (LinearLayout) findViewById(R.id.im_sfbusiness_listtype);
        im_sfbusiness_gridtype= (LinearLayout) findViewById(R.id.im_sfbusiness_gridtype);
        // Tapping the list-mode toggle switches to grid mode and reloads from page 1.
        im_sfbusiness_listtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im_sfbusiness_listtype.setVisibility(View.GONE);
                im_sfbusiness_gridtype.setVisibility(View.VISIBLE);
                watchVideos=1;
                xlist_sfbusiness.setVisibility(View.GONE);
                xgrid_sfbusiness.setVisibility(View.VISIBLE);
                sfbusinesslist.clear();
                page=1;
                getHotelList();
            }
        });
        // Tapping the grid-mode toggle switches back to list mode and reloads from page 1.
        im_sfbusiness_gridtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchVideos=0;
                im_sfbusiness_gridtype.setVisibility(View.GONE);
                im_sfbusiness_listtype.setVisibility(View.VISIBLE);
                xlist_sfbusiness.setVisibility(View.VISIBLE);
                xgrid_sfbusiness.setVisibility(View.GONE);
                sfbusinesslist.clear();
                page=1;
                getHotelList();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made in the open-shop or manage screens
        // show up; the list request uses the current page and filters without clearing first.
        getSFBusinessinfo();
        getHotelList();
    }
    //家门口商家信息
    private void getSFBusinessinfo() {
        // Looks up the business owned by the user id stored in SharedPreferencesControl.
        new ShopFloorContract().findsfbusinessinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<SFHomeBusinessBean>>() {
            @Override
            public void onSuccess(BaseResponse<SFHomeBusinessBean> model) {
                super.onSuccess(model);
                // Status 0 fills the card, 806 shows the store tip dialog, and any other status
                // leaves the views as they are.
                if (model.getStatusCode()==0){
                    sfbusinessbean=model.getData();
                    System.out.println("-----/隐形商家-----"+(sfbusinessbean!=null?sfbusinessbean.getBusinessName():null));
                    // Null data or an id of 0 both count as "no shop", so the open-shop entry is
                    // shown instead of the card.
                    if(sfbusinessbean==null || sfbusinessbean.getId()==0){
                        //无店铺
                        ll_add_sfbusiness.setVisibility(View.VISIBLE);
                        ll_sfbusiness_info.setVisibility(View.GONE);
                    }else{
                        ll_add_sfbusiness.setVisibility(View.GONE);
                        ll_sfbusiness_info.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(sfbusinessbean.getPicture())){
                            // picture holds comma-separated file names and only the first is
                            // shown, prefixed with FileHttpHelper.qiniuHostUrl; for example
                            // "a.jpg,b.jpg" loads qiniuHostUrl+"a.jpg".
                            String[] ss=sfbusinessbean.getPicture().split(",");
                            // Center-crop is applied first, then corners rounded by 25 pixels; the
                            // fallback image below gets the same treatment.
                            Glide.with(SFHomeBusinessActivity.this).load(FileHttpHelper.qiniuHostUrl+ss[0])
                                    .apply(new RequestOptions().transforms(new CenterCrop(),
                                            new RoundedCorners(25))).into(sfbusiness_img);
                        }else{
                            Glide.with(SFHomeBusinessActivity.this).load(R.mipmap.dz_image_6010)
                                    .apply(new RequestOptions().transforms(new CenterCrop(),
                                            new RoundedCorners(25))).into(sfbusiness_img);
                        }
                        sfbusiness_name_tv.setText(sfbusinessbean.getBusinessName());
                        // The business's type indexes businesstype directly, with no "全部" offset
                        // as in the filter list.
                        sfbusiness_type_tv.setText(FindFriendUtil.businesstype[sfbusinessbean.getType()]);
                        // The area label is derived from the business coordinates, not taken from
                        // a stored address.
                        sfbusiness_area_tv.setText(new GetAddressUtil(SFHomeBusinessActivity.this).getAddress(sfbusinessbean.getLon(), sfbusinessbean.getLat()));
                    }
                }else if(model.getStatusCode()==806){
                    tipdailog();
                }
            }
        });
    }
    //店铺状态提示
    private void tipdailog() {
        // All three dialog buttons dismiss it; only the service button also opens a chat with
        // service bean 7.
        StoreTipDialog tipDialog=new StoreTipDialog(this);
        tipDialog.setOtherstoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.setServiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(SFHomeBusinessActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(7));
                it.putExtras(bundle);
                startActivity(it);
                tipDialog.dismiss();
            }
        });
        tipDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
        // Widens the dialog window to 300 dp converted to pixels.
        WindowManager.LayoutParams p = tipDialog.getWindow().getAttributes();
        p.width = Common.dip2px(this, 300);
        tipDialog.getWindow().setAttributes(p);
    }
    //列表
    private void getHotelList() {
        System.out.println("---------列表name------"+watchVideos+type+name+province+city+district+lat+"/"+lon);
        // The request carries every filter field; page size is fixed at 20.
        new ShopFloorContract().sfBusinessList(watchVideos, type, name, province,city,district,lat,lon, page,20, new BaseCallBack<BaseResponse<List<SFBusinessListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SFBusinessListBean>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    System.out.println("---------列表------"+model.getData());
                    // Page 1 replaces the whole list and later pages are appended to it.
                    if(page==1 && sfbusinesslist!=null && sfbusinesslist.size()>0){
                        sfbusinesslist.clear();
                    }
                    sfbusinesslist.addAll(model.getData());
                    // A list still empty after adding the response hides both views and shows the
                    // "暂无数据" placeholder.
                    if(sfbusinesslist!=null && sfbusinesslist.size()>0){
                        nocontent_rela.setVisibility(View.GONE);
                        if(watchVideos==0){
                            xlist_sfbusiness.setVisibility(View.VISIBLE);
                            xgrid_sfbusiness.setVisibility(View.GONE);
                            listhoteladapter.initlistData(sfbusinesslist);
                            xlist_sfbusiness.setLoadMoreEnabled(true);
                        }else if(watchVideos==1){
                            xlist_sfbusiness.setVisibility(View.GONE);
                            xgrid_sfbusiness.setVisibility(View.VISIBLE);
                            // Unlike the list adapter, the grid adapter also receives the current
                            // filters and coordinates.
                            gridhoteladapter.initgridData(sfbusinesslist,name,province,city,district,lat,lon,type);
                            xgrid_sfbusiness.setLoadMoreEnabled(true);
                        }
                    }else{
                        xlist_sfbusiness.setVisibility(View.GONE);
                        xgrid_sfbusiness.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
            }
        });
    }
    //默认下拉刷新
    @Override
    public void onRefresh() {
        // The no-argument Handler posts to the calling thread's looper, the UI thread here, and
        // the reload starts one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if(sfbusinesslist!=null){
                    sfbusinesslist.clear();
                }
                getHotelList();
            }
        }, 1000);
    }
    //加载更多
    @Override
    public void onLoadMore() {
        // Load-more also waits one second; page goes up by one and that page is appended by
        // getHotelList.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sfbusinesslist!=null) {
                    page++;
                }
                getHotelList();
                // The load-more indicator of the visible view is completed right after the request
                // is sent, not when its response arrives.
                if(watchVideos==0){
                    xlist_sfbusiness.setloadMoreComplete();
                }else if(watchVideos==1){
                    xgrid_sfbusiness.setloadMoreComplete();
                }
            }
        }, 1000);
    }
    private void AddressPopu() {
        // Shows the area picker and dims the activity window to 0.4 alpha; confirm, clear and
        // dismiss each set it back to 1.
        final AreaSelectCommon area=new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        // 设置背景透明度
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array so the anonymous listeners can change a flag that a captured local
        // variable, being effectively final, could not hold; the dismiss handler reads it.
        final boolean[] confirmed = {false};
        // 选择
        area.search_address_popuconfirm_submit
                .setOnClickListener(new View.OnClickListener() {
                    //确定
                    @Override
                    public void onClick(View v) {
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        confirmed[0] = true;
                        area.setPopuDismiss(area.popupAddress);
                        province = area.getPro();
                        city = area.getCity();
                        district = area.getdistrict();
                        // Provinces 1, 24, 26 and 31 use a two-level picker, so the picker's
                        // second value is the district. For them province drops by one, district
                        // becomes city-1 and city is fixed at 0. Example: picker 1/4 gives
                        // province 0, city 0, district 3. The label then comes from
                        // ProvincesUtils.city[1][4].
                        if (province == 1 || province == 24 || province == 26 || province == 31) {
                            province--;
                            district = city-1;
                            city=0;
                            if(district==-1){
                                adress_tv.setText(ProvincesUtils.province[province+1]);
                            }else{
                                adress_tv.setText(ProvincesUtils.city[province+1][district+1]);
                            }
                        }else{
                            // Other provinces shift all three values down by one. Example: picker
                            // 5/2/3 gives province 4, city 1, district 2 and the label
                            // county[5][2][3]; picker 5/0/0 gives 4/-1/-1 and the label
                            // province[5].
                            province--;
                            city--;
                            district--;
                            // city and district both -1 show the province name, only district -1
                            // shows the city name, and anything else shows the county name.
                            if(city==-1 && district==-1){
                                adress_tv.setText(ProvincesUtils.province[province+1]);
                            }else if(city>-1 && district==-1){
                                adress_tv.setText(ProvincesUtils.city[province+1][city+1]);
                            }else{
                                adress_tv.setText(ProvincesUtils.county[province+1][city+1][district+1]);
                            }
                        }
                        // The new area filter is applied starting again from page 1.
                        sfbusinesslist.clear();
                        page = 1;
                        getHotelList();
                    }
                });
        // 清空
        area.search_address_popuconfirm_cancel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        // The dismiss listener is removed first so closing the popup here does not
                        // run the dismiss handler and overwrite the reset below.
                        area.popupAddress.setOnDismissListener(null);
                        area.setPopuDismiss(area.popupAddress);
                        // -1 in all three removes the area filter, and the label goes back to
                        // "请选择".
                        province = city = district =-1;
                        adress_tv.setText("请选择");
                        sfbusinesslist.clear();
                        page = 1;
                        getHotelList();
                    }
                });
        // Runs on every close that still has this listener, so the window alpha is restored even
        // after back or an outside tap.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // After confirm, closing the popup re-reads the picker with the same index mapping
                // as confirm, then reloads. It leaves adress_tv unchanged. Back or a tap outside
                // returns above and keeps the filter and the list.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province--;
                    district = city - 1;
                    city = 0;
                } else {
                    province--;
                    city--;
                    district--;
                }
                sfbusinesslist.clear();
                page = 1;
                getHotelList();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BACK_HOTEL && resultCode == 20) {
            //返回门店
            String result=data.getExtras().getString("latLng");
            if (result==null){
                return;
            }
            String[] ss=result.split("@");
                lat = NumberUtil.doublepoit(Double.parseDouble(ss[2]));
                lon = NumberUtil.doublepoit(Double.parseDouble(ss[3]));
            // The new coordinates reload the list from page 1.
            sfbusinesslist.clear();
            page=1;
            getHotelList();
        }
    }
    /**
     * For each PoiInfo builds one JSON object from its basic fields and its poiDetailInfo, then
     * posts it with its own addHoteldata request. A JSONException skips only that entry; the
     * callback just logs its index.
     */
    public void addHotelData(List<PoiInfo> poiInfos,int hotelType) {
        for(int i=0;i<poiInfos.size();i++){
            PoiInfo hotel=poiInfos.get(i);
            JSONObject hotelobject=new JSONObject();
            try {
                hotelobject.put("uid",hotel.getUid());
                hotelobject.put("streetID",hotel.getStreetId());
                hotelobject.put("hotelType",hotelType);
                hotelobject.put("province",hotel.getProvince());
                hotelobject.put("city",hotel.getCity());
                hotelobject.put("area",hotel.getArea());
                hotelobject.put("phone",hotel.getPhoneNum());
                hotelobject.put("name",hotel.getName());
                hotelobject.put("address",hotel.getAddress());
                hotelobject.put("latitude",hotel.getLocation().latitude);
                hotelobject.put("longitude",hotel.getLocation().longitude);

                hotelobject.put("distance",hotel.poiDetailInfo.getDistance());
                hotelobject.put("type",hotel.poiDetailInfo.getType());
                hotelobject.put("tag",hotel.poiDetailInfo.getTag());
                hotelobject.put("detailURL",hotel.poiDetailInfo.getDetailUrl());
                hotelobject.put("price",hotel.poiDetailInfo.getPrice());
                hotelobject.put("openingHours",hotel.poiDetailInfo.getShopHours());
                // Each rating goes through NumberUtil.doubletwopoit before it is stored.
                hotelobject.put("overallRating",NumberUtil.doubletwopoit(hotel.poiDetailInfo.getOverallRating()));
                hotelobject.put("tasteRating",NumberUtil.doubletwopoit(hotel.poiDetailInfo.getTasteRating()));
                hotelobject.put("serviceRating",NumberUtil.doubletwopoit(hotel.poiDetailInfo.getServiceRating()));
                hotelobject.put("environmentRating",NumberUtil.doubletwopoit(hotel.poiDetailInfo.getEnvironmentRating()));
                hotelobject.put("hygieneRating",NumberUtil.doubletwopoit(hotel.poiDetailInfo.getHygieneRating()));
                hotelobject.put("technologyRating",NumberUtil.doubletwopoit(hotel.poiDetailInfo.getTechnologyRating()));
                hotelobject.put("facilityRating",NumberUtil.doubletwopoit(hotel.poiDetailInfo.getFacilityRating()));
                hotelobject.put("imageNumber",hotel.poiDetailInfo.getImageNum());
                hotelobject.put("grouponNumber",hotel.poiDetailInfo.getGrouponNum());
                hotelobject.put("discountNumber",hotel.poiDetailInfo.getDiscountNum());
                hotelobject.put("commentNumber",hotel.poiDetailInfo.getCommentNum());
                hotelobject.put("favoriteNumber",hotel.poiDetailInfo.getFavoriteNum());
                hotelobject.put("checkInNumber",hotel.poiDetailInfo.getCheckinNum());
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            // A copy of i, because the loop variable changes and so cannot be captured by the
            // callback.
            int finalI = i;
            new HotelHomeContract().addHoteldata(hotelobject,new BaseCallBack<BaseResponse>(){
                @Override
                public void onSuccess(BaseResponse model) {
                    super.onSuccess(model);
                    System.out.println("-----addhotelData-------"+ finalI);
                }
            });
        }
    }

    /**
     * A new popup instance is created and assigned here on each popupshow call.
     */
    PopupWindow mPopupWindow;
    private TextView hotel_menu1,hotel_menu2,hotel_menu3;
    private void popupshow(View view) {
        View customView = LayoutInflater.from(this).inflate(R.layout.popup_sfbusiness_more, null);
        mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        mPopupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        // A non-null background lets outside taps and back dismiss the popup on older platform
        // versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(view, -200, 0); //设置弹窗位置
        rl_more= (LinearLayout) findViewById(R.id.rl_more);
        hotel_menu1= (TextView) customView.findViewById(R.id.hotel_menu1);
        hotel_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的隐形商家
                Intent it = new Intent(SFHomeBusinessActivity.this, MySFBusinessActivity.class);
                // Opens the user's own business list with identity 1.
                it.putExtra("identity", 1);
                startActivity(it);
                mPopupWindow.dismiss();
            }
        });
        hotel_menu2= (TextView) customView.findViewById(R.id.hotel_menu2);
        hotel_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回家门口
                Intent intent = new Intent(SFHomeBusinessActivity.this, LocationGetActivity.class);
                // Opens the location picker with act 3; its result arrives in onActivityResult
                // under BACK_HOTEL.
                intent.putExtra("act", 3);
                startActivityForResult(intent, BACK_HOTEL);
                mPopupWindow.dismiss();
            }
        });
        hotel_menu3= (TextView) customView.findViewById(R.id.hotel_menu3);
        hotel_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送建议
                Intent it = new Intent(SFHomeBusinessActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                // Opens a chat with service bean 13.
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(13));
                it.putExtras(bundle);
                startActivity(it);
                mPopupWindow.dismiss();
            }
        });
    }
    //店铺类型选择adapter
    private class TypeListAdapter extends BaseAdapter {
        private Context context;
        private String[] typestr;
        public TypeListAdapter(Context mcontext,String[] types){
            context=mcontext;
            typestr=types;
        }
        @Override
        public int getCount() {
            return typestr.length+1;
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
            // Recycled rows keep their ViewHolder in the tag, so the TextView is looked up only
            // once per inflated row.
            ViewHolder holder=null;
            if (view==null){
                holder=new ViewHolder();
                view= LayoutInflater.from(context).inflate(R.layout.item_listbusinesstype,null);
                holder.type_text= (TextView) view.findViewById(R.id.type_text);
                view.setTag(holder);
            }else{
                holder= (ViewHolder) view.getTag();
            }
            if (i==0){
                holder.type_text.setText("全部");
            }else{
                holder.type_text.setText(typestr[i-1]);
            }
            return view;
        }
        private class ViewHolder{
            private TextView type_text;
        }
    }
    /**
     * One listener for the title bar, type button, shop entries and address label, dispatching on
     * view id; it holds no state, so each view can get its own instance.
     */
    private class btnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.hometitle_fanhui:
                    finish();
                    break;
                case R.id.hometitle_menu2:
                    popupshow(imageView);//系统弹窗
                    break;
                case R.id.type_btn:
                    // The type button only shows or hides the type panel; the filter changes when
                    // a row in it is picked.
                    if(ll_hoteltype.getVisibility()==View.VISIBLE){
                        ll_hoteltype.setVisibility(View.GONE);
                    }else{
                        ll_hoteltype.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.ll_add_sfbusiness:
                    //开店
                    Intent intent = new Intent(SFHomeBusinessActivity.this, OpenSFBusinessActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_sfbusiness_info:
                    //隐形商家
                    Intent it = new Intent(SFHomeBusinessActivity.this, SFBusinessManageActivity.class);
                    startActivity(it);
                    break;
                case R.id.adress_tv:
                    AddressPopu();
                    break;
            }
        }
    }
}
