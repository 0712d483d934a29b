/*
 * Shows pharmacies around a coordinate in one of two modes, a single-column list (videoTag 0) and
 * a two-column grid (videoTag 1), each with its own result list, page counter and adapter. getData
 * sends the current mode, keyword, region and coordinates with that mode's page and appends the
 * results. onRefresh empties the current mode and fetches page one, and onLoadMore advances the
 * page. Search, the region picker and a location picked in another screen all change the filters
 * and then refresh. Both lists carry a header that, on every resume, is filled with the user's own
 * pharmacy or offers a way to register one.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homestep.homehotel.BusinessHotelActivity;
import com.eltetia.cloud.ui.adapter.PharmcyItem2Adapter;
import com.eltetia.cloud.ui.adapter.PharmcyItemAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.BaseOnFocusChangeListener;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.StoreTipDialog;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class MainPharmacyActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {
    TextView adressTv;
    EditText searchTv;
    XRecycleView listView,videoListView;
    PharmcyItemAdapter adapter;
    PharmcyItem2Adapter adapter2;
    HeadView headView1,headView2;
    /**
     * One page counter per mode, page for the list and page2 for the grid; each is reset to 1
     * whenever its result list is cleared.
     */
    int page=1,page2=1;
    int count=20;
    List<PharmacyBean> tourismBeans,tourismBeans2;
    private ImageView imageView;
    private View rightView;

    /**
     * 0 selects the list view, keyword search and region filtering; 1 selects the grid. It starts
     * at 1, so the first fetch from onCreate fills the grid.
     */
    int videoTag=1;
    /**
     * Zero-based region indices for the filter; -1 at a level means no filter at that level. They
     * are sent as they are with every list request.
     */
    int province=-1;
    int city=-1;
    int district=-1;
    /**
     * With no keyword the literal text "null" is sent as the name. It is set back to that when the
     * search box is cleared.
     */
    String name="null";
    PopupWindow mPopupWindow;
    private double mLatitude,mLongitude;
    /**
     * Starts as an empty bean and is replaced only by a status-0 response from getPharmacyinfo.
     */
    PharmacyBean pharbean=new PharmacyBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpharmacy);
        init();
        getData();
        // Runs once with the coordinates read from the intent in init; a location picked later
        // does not repeat this call.
        new PharmacyContract().getPharmacyFromBD(new LatLng(mLatitude,mLongitude));
    }

    /**
     * Must run before getData, which reads the coordinates and writes into both lists and adapters
     * created here.
     */
    private void init(){
        tourismBeans=new ArrayList<>();
        tourismBeans2=new ArrayList<>();
        // Missing extras give 0, so requests are then sent for latitude and longitude 0.
        mLongitude=getIntent().getDoubleExtra("longitude",0);
        mLatitude=getIntent().getDoubleExtra("latitude",0);
        ((TextView)findViewById(R.id.hometitle_name)).setText("家门口·药店");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        // Two headers are needed because a view can have only one parent, and each recycler view
        // shows its own copy.
        headView1=new HeadView(this);
        headView2=new HeadView(this);
        listView=findViewById(R.id.list_rc_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addHeadView(headView1);
        // Pull-to-refresh is off; onRefresh is called only from code here. Both views share this
        // activity as listener, and onLoadMore uses videoTag rather than the calling view to pick
        // the page.
        listView.setReFreshEnabled(false);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshAndLoadMoreListener(this);
        adapter=new PharmcyItemAdapter(this);
        listView.setAdapter(adapter);
        videoListView=findViewById(R.id.list_video_view);
        videoListView.setLayoutManager(new GridLayoutManager(this,2));
        videoListView.addHeadView(headView2);
        videoListView.setReFreshEnabled(false);
        videoListView.setLoadMoreEnabled(true);
        videoListView.setRefreshAndLoadMoreListener(this);
        adapter2=new PharmcyItem2Adapter(this);
        videoListView.setAdapter(adapter2);
        adressTv = (TextView) findViewById(R.id.adress_tv);
        adressTv.setOnClickListener(this);
        adressTv.setText("附近");
        searchTv=(EditText) findViewById(R.id.tv_search);
        searchTv.setOnFocusChangeListener(new BaseOnFocusChangeListener(searchTv,(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)));
        findViewById(R.id.search_btn).setOnClickListener(this);
        searchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the search box leaves keyword mode: the name goes back to "null" and
                // the grid is refetched from page one.
                if (searchTv.getText().length()==0) {
                    name="null";
                    videoTag=1;
                    onRefresh();
                }
            }
        });

    }

    /**
     * Called from every onResume and again from the tip dialog's close button. If the response is
     * 806 again, the dialog shows again.
     */
    private void getPharmacyinfo(){
        new PharmacyContract().findPharmacyinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<PharmacyBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PharmacyBean> model) {
                        super.onSuccess(model);
                        // Status 0 fills both headers; 806 opens the tip dialog; any other status
                        // leaves the headers unchanged.
                        if (model.getStatusCode()==0){
                            pharbean=model.getData();
                            headView1.showInfo(pharbean);
                            headView2.showInfo(pharbean);
                        }else if (model.getStatusCode()==806){
                            tipdailog();
                        }
                    }
                });
    }


    /**
     * Offers three choices: open the business entry screen with the current coordinates, chat with
     * the service account, or close and ask for the pharmacy info again.
     */
    private void tipdailog(){
        StoreTipDialog tipDialog=new StoreTipDialog(this);
        tipDialog.setOtherstoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainPharmacyActivity.this,BusinessHotelActivity.class);
                intent.putExtra("longitude",mLongitude);
                intent.putExtra("latitude",mLatitude);
                intent.putExtra("pharmacy",1);
                startActivity(intent);
                tipDialog.dismiss();
            }
        });
        tipDialog.setServiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2=new Intent(MainPharmacyActivity.this, ChatToServiceActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(8));
                intent2.putExtras(bundle);
                startActivity(intent2);
                tipDialog.dismiss();
            }
        });
        tipDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPharmacyinfo();
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
        // The width is set after show(), to 300 dp converted to pixels for this screen.
        WindowManager.LayoutParams attributes = tipDialog.getWindow().getAttributes();
        attributes.width=Common.dip2px(this,300);
        tipDialog.getWindow().setAttributes(attributes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPharmacyinfo();
    }

    /**
     * Picks the page of the current mode; pagenum keeps its default of 1 only if videoTag were
     * neither 0 nor 1.
     */
    private void getData(){
        int pagenum = 1;
        switch (videoTag) {
            case 0:
                pagenum = page;
                break;
            case 1:
                pagenum = page2;
                break;
        }
        final int tag = videoTag;
        new PharmacyContract().findPharmacyList(videoTag, name, province, city, district, mLatitude, mLongitude, pagenum, new BaseCallBack<BaseResponse<List<PharmacyBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<PharmacyBean>> model) {
                super.onSuccess(model);
                // Responses with any non-zero status are dropped; the lists and pages stay as they
                // were.
                if (model.getStatusCode()==0){
                    headView1.showChange();
                    headView2.showChange();
                    // This uses videoTag as it was when the request was sent, not when the
                    // response arrives. Results are appended; onRefresh is what empties the list.
                    switch (tag){
                        case 0:
                            if (tag==videoTag) {
                                listView.setVisibility(View.VISIBLE);
                                videoListView.setVisibility(View.GONE);
                            }
                            tourismBeans.addAll(model.getData());
                            adapter.intData(tourismBeans);
                            break;
                        case 1:
                            if (tag==videoTag) {
                                listView.setVisibility(View.GONE);
                                videoListView.setVisibility(View.VISIBLE);
                            }
                            tourismBeans2.addAll(model.getData());
                            adapter2.intData(tourismBeans2);
                            break;
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.adress_tv:
                AddressPopu();
                break;
            case R.id.search_btn:
                // An empty search box does nothing. A keyword always switches to list mode, where
                // region filtering also applies.
                if (searchTv.getText().length()!=0) {
                    name =searchTv.getText().toString();
                    videoTag=0;
                    onRefresh();
                }
                break;
            case R.id.hometitle_menu2:
                popupshow(imageView);
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (videoTag==0) {
            page = 1;
            tourismBeans.clear();
        }else {
            tourismBeans2.clear();
            page2=1;
        }
        // The refresh indicator on both views is stopped after a fixed 500 ms, whether or not the
        // request has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setReFreshComplete();
                videoListView.setReFreshComplete();
            }
        },500);
        // The clear has to happen before this call, or page one would be appended after the old
        // items.
        getData();
    }

    @Override
    public void onLoadMore() {
        if (videoTag==0) {
            page++;
        }else {
            page2++;
        }
        getData();
        // As in onRefresh, the load-more indicator on both views is cleared after 500 ms, not when
        // the data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setloadMoreComplete();
                videoListView.setloadMoreComplete();
            }
        },500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one used by the location item in popupshow.
        if (requestCode == 1000&&resultCode==20) {//选择详细地址
            Bundle mBundle=data.getExtras();
            String latlng=mBundle.getString("latLng");//定位目的地地址
            if (latlng==null)return;
            // The picked place comes as one "@"-separated string; parts 2 and 3 are read as
            // latitude and longitude.
            String assdress[]=latlng.split("@");
            mLatitude= NumberUtil.doublepoit(Double.parseDouble(assdress[2]));
            mLongitude= NumberUtil.doublepoit(Double.parseDouble(assdress[3]));
            // Both modes are emptied because both depend on the coordinates. onRefresh then
            // refetches only the current mode; the other one is fetched when the header toggle
            // finds it empty.
            tourismBeans.clear();
            tourismBeans2.clear();
            page=1;
            page2=1;
            onRefresh();
        }

    }


    /**
     * While the picker is open the activity window is dimmed to alpha 0.4. Confirm, cancel and
     * dismiss each set it back to 1.0.
     */
    private void AddressPopu(){
        AreaSelectCommon area=new AreaSelectCommon(this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array so the anonymous listeners can change the flag; it tells the dismiss
        // listener whether confirm was pressed.
        boolean[] confirmed = {false};
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                // The picker gives one-based values where 0 means nothing chosen at that level.
                // For example, province 5, city 2, district 0 becomes 4, 1, -1, and the label is
                // ProvincesUtils.city[5][2].
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                // For picker provinces 1, 24, 26 and 31, the second level is stored as the
                // district and city is fixed at 0. For example, a pick of 24 and 3 gives province
                // 23, city 0, district 2. The label is then ProvincesUtils.city[24][3].
                if (province==1||province==24||province==26||province==31) {
                    province--;
                    district=city-1;
                    city=0;
                    // A district of -1 here means no second level was chosen, so only the province
                    // name is shown.
                    if (district==-1){
                        adressTv.setText(ProvincesUtils.province[province + 1]);
                    }else {
                        adressTv.setText(ProvincesUtils.city[province + 1][district + 1]);
                    }
                }else {
                    province--;
                    city--;
                    district--;
                    if (city == -1 && district == -1) {
                        adressTv.setText(ProvincesUtils.province[province + 1]);
                    } else if (city > -1 && district == -1) {
                        adressTv.setText(ProvincesUtils.city[province + 1][city + 1]);
                    } else {
                        adressTv.setText(ProvincesUtils.county[province + 1][city + 1][district + 1]);
                    }
                }
                // A region filter forces list mode before the refresh.
                videoTag=0;
                onRefresh();
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                // The dismiss listener is removed first so dismissing here cannot run the dismiss
                // handler.
                area.popupAddress.setOnDismissListener(null);
                area.setPopuDismiss(area.popupAddress);
                // The region filter is cleared but no refresh is made, so the shown results change
                // only on the next fetch.
                province = -1;
                city = -1;
                district =-1;
                adressTv.setText("请选择");
            }
        });

        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                // Back or a tap outside returns above and keeps the filter. After confirm it
                // repeats the mapping from the confirm button, which then calls onRefresh.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                if (province==1||province==24||province==26||province==31) {
                    province--;
                    district=city-1;
                    city=0;
                }else {
                    province--;
                    city--;
                    district--;
                }
            }
        });
    }

    /**
     * Offers two ways to register a pharmacy. The left button opens the same business entry screen
     * as the tip dialog, and the right one opens OpenHomePharmacyActivity.
     */
    private void initDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_joinpharmacy, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        ImageView closeIv=view.findViewById(R.id.close_dialog);
        TextView leftBtn=view.findViewById(R.id.left_btn);
        TextView rightBtn=view.findViewById(R.id.right_btn);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//去人服入驻
                Intent intent=new Intent(MainPharmacyActivity.this,BusinessHotelActivity.class);
                intent.putExtra("longitude",mLongitude);
                intent.putExtra("latitude",mLatitude);
                intent.putExtra("pharmacy",1);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//自主入驻
                Intent intent = new Intent(MainPharmacyActivity.this, OpenHomePharmacyActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * A non-static inner class, so its handlers read and change the activity's mode, lists and
     * views directly.
     */
    public class HeadView extends LinearLayout{
        ImageView videoType;
        View selectView;
        ImageView myToutismHead;
        TextView myTourismName;
        TextView myTourismType;
        RatingBar myLevel;
        TextView adressInfoTv,distanceTv;
        public HeadView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_toutism_head,this);
            videoType=findViewById(R.id.video_type);
            myToutismHead=findViewById(R.id.iv_cover);
            myTourismName=findViewById(R.id.tv_cookhouse_name);
            ((TextView)findViewById(R.id.head_name_tv)).setText("药店入驻");
            ((TextView)findViewById(R.id.head_content_tv)).setText("便捷找到你并实现在线买药");
            ((TextView)findViewById(R.id.top_title_tv)).setText("家门口的药店任您选");

            adressInfoTv=findViewById(R.id.adress_info_tv);
            selectView=findViewById(R.id.list_type_view);
            myTourismType=findViewById(R.id.tv_greens_type);
            myLevel=findViewById(R.id.rb_level);
            // Flips the mode. If the target mode has no items yet it is fetched, and getData shows
            // the views once the response arrives; otherwise the views and icons switch at once.
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes focus off the search box before the shown list changes.
                    searchTv.clearFocus();
                    if (videoTag==0){
                        videoTag=1;
                        if (tourismBeans2.size()==0){
                            getData();
                        }else {
                            listView.setVisibility(View.GONE);
                            videoListView.setVisibility(View.VISIBLE);
                            headView1.showChange();
                            headView2.showChange();
                        }
                    }else {
                        videoTag=0;
                        if (tourismBeans.size()==0){
                            getData();
                        }else {
                            headView1.showChange();
                            headView2.showChange();
                            listView.setVisibility(View.VISIBLE);
                            videoListView.setVisibility(View.GONE);
                        }
                    }
                }
            });

            findViewById(R.id.ll_my_ch_info).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainPharmacyActivity.this,PharmacyManageActivity.class));
                }
            });

            findViewById(R.id.ll_add_cookhouse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDialog();
                }
            });
        }


        /**
         * Sets the toggle icon to match the current mode; getData and the toggle call it on both
         * headers.
         */
        public void showChange(){
            if (videoTag==0){
                videoType.setImageResource(R.mipmap.dz_btn_6046);
            }else {
                videoType.setImageResource(R.mipmap.dz_btn_6047);
            }
        }

        public void showInfo(PharmacyBean bean){
            // A null bean or an id of 0 means the user has no pharmacy; the header keeps its
            // register entry.
            if (bean==null||bean.getId()==0)return;
            findViewById(R.id.ll_my_ch_info).setVisibility(VISIBLE);
            findViewById(R.id.ll_add_cookhouse).setVisibility(View.GONE);
            if (bean!=null&&bean.getPicture()!=null){
                // The picture field can hold several comma-separated names; only the first is
                // loaded, prefixed with FileHttpHelper.qiniuHostUrl. It is center-cropped, then
                // its corners are rounded to 5 dp.
                String str[]=bean.getPicture().split(",");
                Glide.with(this)
                        .load(FileHttpHelper.qiniuHostUrl + str[0])
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(MainPharmacyActivity.this, 5f))))
                        .into(myToutismHead);
            }else {
                myToutismHead.setImageResource(R.mipmap.dz_image_6010);
            }
            // The bean's latitude, longitude and the address text view are handed to
            // CookHousePresenter.getAdress to fill in the address.
            new CookHousePresenter().getAdress(bean.getLat(), bean.getLon(),adressInfoTv);
            myTourismName.setText(bean.getPharmacyName());
            myLevel.setRating(bean.getTotalScore());
            myTourismType.setText(bean.getType());
        }
    }

    /**
     * A new popup is built on each tap. Being focusable and outside-touchable with a background
     * drawable makes a tap outside close it. It drops down from the menu icon, moved 200 px to the
     * left.
     */
    private void popupshow(View v){
        View view = LayoutInflater.from(this)
                .inflate(R.layout.popup_pharmacy_more, null);
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(v,-200,0);
        rightView = view.findViewById(R.id.rl_more);
        view.findViewById(R.id.hw_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainPharmacyActivity.this, MyPharmcyActivity.class);
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.hw_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the location picker with act 3; its result comes back to onActivityResult
                // under request code 1000.
                Intent intent = new Intent(MainPharmacyActivity.this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                startActivityForResult(intent, 1000);
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.hw_menu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2=new Intent(MainPharmacyActivity.this, ChatToServiceActivity.class);
                Bundle bundle=new Bundle();
                // Passes the same service chat partner as the tip dialog's service button.
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(8));
                intent2.putExtras(bundle);
                startActivity(intent2);
                mPopupWindow.dismiss();
            }
        });
    }
}
