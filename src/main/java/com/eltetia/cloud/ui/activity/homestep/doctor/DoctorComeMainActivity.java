/*
 * Shows a list of doctors fetched through HospitalPresenter.findHospitalList, either as a linear
 * list (request type 0) or as a two-column video grid (type 1). Each mode has its own page counter
 * and its own list that collects rows across pages, and a header card shows the signed-in user's
 * own doctor record. The filters live in shared fields: a three-column region picker (nearby,
 * nationwide, province/city/district), a department popup, a keyword box, and lat/lon from the
 * intent, the Baidu location service or a picked map location. Every filter change goes through
 * search(), which clears the list data, returns to page 1, switches to list mode and requests
 * again using the current field values. Both HeadView headers share listIndex with the activity,
 * so the mode toggle in either header flips both RecyclerViews and both icons together.
 */
package com.eltetia.cloud.ui.activity.homestep.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.ConsultationShopActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorCenterActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorDetailInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.UserCenterActivity;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.AreamainAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.ProvincesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 家门口 医生通用首页
 */
public class DoctorComeMainActivity extends BaseActivity implements View.OnClickListener {

    private BaseQuickAdapter listAdapter;
    private BaseQuickAdapter videoAdapter;
    /**
     * Display mode shared with both headers: 0 shows the list RecyclerView and 1 the video grid.
     * HeadView's toggle and changeIcon read it, and search() forces it to 0.
     */
    private int listIndex = 1;
    /**
     * Collects list-mode rows across pages. getData appends to it and hands the same list back to
     * listAdapter, and search() is the only place that clears it.
     */
    List<HospitalBean> hospitalBeans = new ArrayList<>();
    /**
     * Collects video-grid rows across pages. Nothing in this class clears it, so once it holds
     * data the header toggle shows it again without refetching.
     */
    List<HospitalBean> hospitalBeans2 = new ArrayList<>();
    RecyclerView listView, videoView;
    ImageView imageView;
    PopupWindow popupWindow;
    private String[] mJobTitles;
    private String[] mJobTypes;
    TextView jobTileTv,adressTv;
    /**
     * Sent with every list request and passed to DoctorVideoActivity. Nothing in this class
     * assigns it, so it stays -1.
     */
    int cityId = -1;
    /**
     * Region filter indices, where -1 means no restriction. The keyword search, the 全国 row, a
     * location fix and a department pick each set all three back to -1.
     */
    int mProvince = -1;
    int mCity = -1;
    int mDistrict = -1;

    /**
     * Page numbers start at 1 and go with a page size of 10. search() resets listPage to 1, while
     * videoPage is only ever incremented.
     */
    int listPage = 1;
    int videoPage = 1;
    HeadView headView1, headView2;
    /**
     * Coordinates sent with each request. They start from the intent extras (default 0), are
     * replaced by a GPS/network fix or a picked map location, and are set to 0 when 全国 is chosen.
     */
    double lon,lat;
    EditText editText;
    private   View area_rela;
    private ListView listView1;
    private ListView listView2;
    private ListView listView3;
    public LocationService locationService;
    private  AreamainAdapter myAdapter;
    private   AreaCountyAdapter CountyAdapter;
    private AreaSubAdapter subAdapter;
    /**
     * Index into mJobTypes for the department filter, or -1 for none. The popup maps row k to k-1,
     * so row 0 (不限) gives -1.
     */
    private int  mDepartment = -1;
    /**
     * Keyword sent to the server. When no keyword applies, the literal four-letter string "null"
     * is sent, not a Java null; the department popup restores that value.
     */
    private String search = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_come_main);
        // init() builds the adapters and headers that the getVideoData and getMyhospital callbacks
        // write into, so the two initial requests below must come after it.
        init();
        register(this);
        initAdrssView();

        // The first load fetches only the video grid and the header card. List-mode data is
        // fetched later, when the header toggle or a filter calls getData().
        getVideoData();
        getMyhospital();
    }

    private void init() {
        // A missing extra yields 0, the same value the 全国 option writes into lon and lat.
        lon = getIntent().getDoubleExtra("longitude", 0);
        lat = getIntent().getDoubleExtra("latitude", 0);
        imageView = findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        TextView textView = findViewById(R.id.hometitle_name);
        textView.setText("家门口·医生上门");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        jobTileTv = findViewById(R.id.job_type_tv);
        jobTileTv.setOnClickListener(this);
        adressTv = findViewById(R.id.adress_tv);
        adressTv.setOnClickListener(this);
        editText = findViewById(R.id.tv_search);
        // Hides the hint while the box has focus by parking it in the view's tag, and restores it
        // from the tag on focus loss. The restore depends on focus having been gained first, which
        // is what sets the tag.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

        // Any editor action, not only the search key, takes the typed text as the keyword, hides
        // the keyboard and clears the region filter before searching. The department filter and
        // the coordinates are kept.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search = editText.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mProvince= -1;
                mCity =-1;
                mDistrict = -1;
                adressTv.setText("不限");
                search();
                return true;
            }
        });

        // Both arrays are indexed directly by server values: HospitalBean.getTitle() into
        // mJobTitles and getDepartment() into mJobTypes, both in the adapters and in
        // HeadView.showContent.
        mJobTitles = getResources().getStringArray(R.array.doctor_job_title);
        mJobTypes = getResources().getStringArray(R.array.doctor_department);


        // Each RecyclerView gets its own header instance because a view can have only one parent.
        // The two stay in step because showContent and changeIcon are always called on both.
        headView1 = new HeadView(this);
        listView = findViewById(R.id.list_rc_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new BaseQuickAdapter<HospitalBean, BaseViewHolder>(R.layout.doctor_come_list_item) {

            @Override
            protected void convert(BaseViewHolder helper, HospitalBean item) {
                helper.setText(R.id.name_tv, item.getPhysicianName());
                helper.setText(R.id.hospital_tv, item.getHospital());
                helper.setText(R.id.tv_user_num, "已帮助" + item.getHelpNumber() + "人");
                helper.setText(R.id.good_at_tv, "擅长: " + item.getMajor());
                helper.setText(R.id.job_name, mJobTitles[item.getTitle()]);
                helper.setText(R.id.job_lev, mJobTypes[item.getDepartment()]);
                // Image paths from the server are relative and get FileHttpHelper.qiniuHostUrl
                // prefixed before loading. The avatar is cropped to a circle.
                Glide.with(DoctorComeMainActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getHeadCover()).apply(new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.head_im));

                // Registers the four action buttons so their taps go to the child-click listener
                // below instead of the row click.
                helper.addOnClickListener(R.id.type_01, R.id.type_02, R.id.type_03, R.id.type_04);
                // A sex value of 1 selects the blue badge and icon; every other value gets the
                // alternative background and icon.
                if (item.getSex() == 1) {
                    helper.setImageResource(R.id.im_sex, R.mipmap.zjj_btn_119);
                    helper.setBackgroundRes(R.id.sex_root, R.drawable.shape_blue_bg);
                } else {
                    helper.setBackgroundRes(R.id.sex_root, R.drawable.sex_background_shape);
                    helper.setImageResource(R.id.im_sex, R.mipmap.pub_jmk_btn_014);
                }
                helper.setText(R.id.tv_age, String.valueOf(CaculateData.getAge(item.getAge())));

            }
        };
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalBean hospitalBean = (HospitalBean) adapter.getData().get(position);
                Intent intent = new Intent(DoctorComeMainActivity.this, ConsultationShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("HospitalBean", hospitalBean);
                intent.putExtras(bundle);
                // Buttons map to the ConsultationShopActivity "type" extra as type_01→2, type_02→0
                // and type_03→1. type_04 replaces the intent with DoctorComePayActivity, carrying
                // the same HospitalBean bundle and no type extra.
                switch (view.getId()) {
                    case R.id.type_01:
                        intent.putExtra("type", 2);
                        break;
                    case R.id.type_02:
                        intent.putExtra("type", 0);
                        break;
                    case R.id.type_03:
                        intent.putExtra("type", 1);
                        break;
                    case R.id.type_04:
                        intent = new Intent(DoctorComeMainActivity.this, DoctorComePayActivity.class);
                        intent.putExtras(bundle);
                        break;
                }
                startActivity(intent);
            }
        });
        listAdapter.setHeaderView(headView1);
        // Load-more is switched off here. getData still calls loadMoreEnd or loadMoreComplete
        // after each response, and the listener below pages by incrementing listPage.
        listAdapter.setEnableLoadMore(false);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalBean hospitalBean = (HospitalBean) adapter.getData().get(position);
                Intent intent = new Intent(DoctorComeMainActivity.this, DoctorInfoActivity.class);
                intent.putExtra("userId", hospitalBean.getUserId() + "");
                intent.putExtra("comeview", true);
                startActivity(intent);
            }
        });
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before fetching, so the request asks for the next 10 rows,
                // which getData then appends to hospitalBeans.
                listPage++;
                getData();
            }
        }, listView);
        listView.setAdapter(listAdapter);
        headView2 = new HeadView(this);
        videoView = findViewById(R.id.list_video_view);
        videoView.setLayoutManager(new GridLayoutManager(this, 2));
        videoAdapter = new BaseQuickAdapter<HospitalBean, BaseViewHolder>(R.layout.doctor_come_video_item) {
            @Override
            protected void convert(BaseViewHolder helper, HospitalBean item) {
                helper.setText(R.id.tv_name, item.getPhysicianName());
                helper.setText(R.id.tv_hospital, item.getHospital());
                helper.setText(R.id.tv_user_num, item.getHelpNumber() + "人");
                helper.setText(R.id.good_at_tv, "擅长: " + item.getMajor());
                // Title and department share one label, joined as "title|department" from the two
                // resource arrays.
                helper.setText(R.id.tv_doc_job, mJobTitles[item.getTitle()] + "|" + (mJobTypes[item.getDepartment()]));
                // The video cover gets a center crop with 20px rounded corners and the avatar a
                // circle crop. Both paths are relative to qiniuHostUrl.
                Glide.with(DoctorComeMainActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getVideoCoverUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into((ImageView) helper.getView(R.id.cover_im));
                Glide.with(DoctorComeMainActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getHeadCover()).apply(new RequestOptions().circleCrop()).into((ImageView) helper.getView(R.id.head_im));
                if (item.getSex() == 1) {
                    helper.setImageResource(R.id.im_sex, R.mipmap.zjj_btn_119);
                    helper.setBackgroundRes(R.id.sex_root, R.drawable.shape_blue_bg);
                } else {
                    helper.setBackgroundRes(R.id.sex_root, R.drawable.sex_background_shape);
                    helper.setImageResource(R.id.im_sex, R.mipmap.pub_jmk_btn_014);
                }
                helper.setText(R.id.tv_age, String.valueOf(CaculateData.getAge(item.getAge())));

                helper.setText(R.id.grid_hoteldistance, NumberUtil.getDoubleNumNoText(item.getDistance()));
                helper.addOnClickListener(R.id.image_btn);
                helper.addOnClickListener(R.id.cover_im);
            }
        };
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the play button and the cover open DoctorVideoActivity with the tapped
                // position as checkId. They also pass the current coordinates,
                // province/city/district and cityId; the keyword and department are not passed.
                Intent intent = new Intent(DoctorComeMainActivity.this, DoctorVideoActivity.class);
                Bundle bundle = new Bundle();

                intent.putExtra("longitude", lon);
                intent.putExtra("latitude", lat);
                bundle.putInt("checkId", position);
                intent.putExtra("mProvince", mProvince);
                intent.putExtra("mCity", mCity);
                intent.putExtra("mDistrict", mDistrict);
                intent.putExtra("cityId", cityId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalBean hospitalBean = (HospitalBean) adapter.getData().get(position);
                Intent intent = new Intent(DoctorComeMainActivity.this, DoctorInfoActivity.class);
                intent.putExtra("userId", hospitalBean.getUserId() + "");
                intent.putExtra("comeview", true);
                startActivity(intent);
            }
        });
        videoAdapter.setHeaderView(headView2);
        videoAdapter.setEnableLoadMore(false);
        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                videoPage++;
                getVideoData();
            }
        }, videoView);
        videoView.setAdapter(videoAdapter);
    }
    // 选中默认第三级
    private void selectthridDefult() {
        // Relies on subAdapter, which selectDefult creates. It moves the province highlight to row
        // 0 (附近) and shows the county list for province index 0 and city index 0.
        myAdapter.setSelectedPosition(0);
        myAdapter.notifyDataSetInvalidated();

        subAdapter.setSelectedPosition(0);
        subAdapter.notifyDataSetInvalidated();

        CountyAdapter = new AreaCountyAdapter(this, ProvincesUtils.county, 0, 0);
        listView3.setAdapter(CountyAdapter);
    }

    // 选中默认第二级
    private void selectDefult() {
        // Highlights row 1 (全国) and fills the city column from ProvincesUtils.city index 0.
        // selectthridDefult then moves the highlight to row 0.
        myAdapter.setSelectedPosition(1);
        myAdapter.notifyDataSetInvalidated();

        subAdapter = new AreaSubAdapter(this, ProvincesUtils.city, 0);
        listView2.setAdapter(subAdapter);

    }
    /**
     * Creates the location service and registers its one listener, then builds the region picker.
     * The service starts only when the user taps the 附近 row.
     */
    private void initAdrssView(){
        locationService = new CookHousePresenter().getLocationService();
        locationService.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Only GPS and network fixes are used: they replace lon/lat, stop the service and
                // search with the region cleared. Other result types are ignored, and the service
                // keeps running.
                int error = bdLocation.getLocType();
                if (error == BDLocation.TypeGpsLocation
                        || error == BDLocation.TypeNetWorkLocation) {
                    lon = bdLocation.getLongitude();
                    lat = bdLocation.getLatitude();
                    locationService.stop();
                    mProvince= -1;
                    mCity =-1;
                    mDistrict = -1;
                    search();
                }
            }
        });
        ListViewInfoAc();

    }
    /**
     * Wires the three-column region picker on top of ProvincesUtils. Province row 0 is nearby, row
     * 1 is nationwide, and every later row drills into the city column.
     */
    private void ListViewInfoAc() {

        area_rela=findViewById(R.id.area_rela);

        listView1 = (ListView) findViewById(R.id.listView);
        listView2 = (ListView) findViewById(R.id.listView2);
        listView3 = (ListView) findViewById(R.id.listView3);

        myAdapter = new AreamainAdapter(this, ProvincesUtils.province);
        listView1.setAdapter(myAdapter);

        // selectDefult must run first, because selectthridDefult calls
        // subAdapter.setSelectedPosition and subAdapter is only created in selectDefult.
        selectDefult();
        selectthridDefult();

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int location, long arg3) {
                // The search for this row happens later, in the location listener once a usable
                // fix arrives, not here.
                if (location == 0) {//附近：启动定位取经纬度
                    locationService.start();
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    adressTv.setText("附近");
                    area_rela.setVisibility(View.GONE);

                } else if (location == 1) {// 选择全国清空其他参数
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();

                    adressTv.setText("全国");
                    area_rela.setVisibility(View.GONE);
                    mProvince= -1;
                    mCity =-1;
                    mDistrict = -1;
                    lon = 0;
                    lat = 0;
                    search();

                } else {
                    // The city and county arrays are indexed by location - 1 and the province
                    // filter by location - 2. For example, tapping row 3 loads
                    // ProvincesUtils.city[2], and a later pick sends mProvince 1.
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    subAdapter = new AreaSubAdapter(DoctorComeMainActivity.this,
                            ProvincesUtils.city, location - 1);
                    listView2.setAdapter(subAdapter);

                    // 三级联动初始化
                    CountyAdapter = new AreaCountyAdapter(
                            DoctorComeMainActivity.this, ProvincesUtils.county, 0, 0);
                    listView3.setAdapter(CountyAdapter);

                    // The city listener is set again on each province tap, so its closure captures
                    // the current province row in location.
                    listView2.setOnItemClickListener(
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(
                                        AdapterView<?> arg0, View arg1,
                                        final int citylocation, long arg3) {
                                    // If the chosen province has counties, a city tap opens the
                                    // county column; otherwise the city tap is the final choice
                                    // and searches at once.
                                    if (ProvincesUtils.county[location - 1].length > 0) {
                                        subAdapter.setSelectedPosition(citylocation);
                                        subAdapter.notifyDataSetInvalidated();
                                        CountyAdapter = new AreaCountyAdapter(
                                                DoctorComeMainActivity.this,
                                                ProvincesUtils.county,
                                                location - 1, citylocation);
                                        listView3.setAdapter(CountyAdapter);

                                        // The county listener is also set again on every city tap,
                                        // so it captures both location and citylocation for
                                        // indexing ProvincesUtils.county.
                                        listView3
                                                .setOnItemClickListener(
                                                        new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(
                                                                    AdapterView<?> arg0,
                                                                    View arg1,
                                                                    final int pos,
                                                                    long arg3) {
                                                                CountyAdapter.setSelectedPosition(pos);
                                                                CountyAdapter.notifyDataSetInvalidated();

                                                                // Row 0 of each column maps to -1, the unset value.
                                                                // For example, province row 3, city row 2 and county
                                                                // row 0 give mProvince 1, mCity 1 and mDistrict -1.
                                                                adressTv.setText(ProvincesUtils.county[location - 1][citylocation][pos]);
                                                                area_rela.setVisibility(View.GONE);
                                                                mProvince= location - 2;
                                                                mCity =citylocation-1;
                                                                mDistrict = pos-1;
                                                                search();
                                                            }

                                                        });
                                    } else {

                                        // With no county level, the label comes from the city
                                        // column, the picker closes and the search fires at once.
                                        adressTv.setText(ProvincesUtils.city[location - 1][citylocation]);
                                        area_rela.setVisibility(View.GONE);
                                        mProvince= location - 2;
                                        mCity =location-2;
                                        mDistrict = citylocation-1;
                                        search();
                                    }
                                }

                            });

                }

            }
        });
    }

    /**
     * Restarts the list-mode results. It empties hospitalBeans and repaints before the request so
     * old rows disappear at once, resets listPage to 1, forces list mode (listIndex 0), refreshes
     * both header icons and then fetches. The video grid's data and page are left as they were.
     */
    public void search() {
        hospitalBeans.clear();
        listAdapter.notifyDataSetChanged();
        listPage = 1;
        listView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        listIndex = 0;

            headView1.changeIcon();
            headView2.changeIcon();
            getData();

    }

    /**
     * Handles the title bar buttons, the two filter labels and the right-menu items. Each menu
     * action dismisses the popup after launching its screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.job_type_tv:
                initPopuWindow();
                break;
            case R.id.hometitle_menu2:
                showRightMenu();
                break;
            case R.id.adress_tv:
                // Toggles the region picker between GONE and VISIBLE; any other visibility state
                // is left unchanged.
                if(area_rela.getVisibility() == View.GONE){
                    area_rela.setVisibility(View.VISIBLE);
                }else if( area_rela.getVisibility() == View.VISIBLE){
                    area_rela.setVisibility(View.GONE);
                }
                break;
            case R.id.hw_menu1:
                startActivity(new Intent(this, UserCenterActivity.class));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu2:
                // Opens the location picker as request 1000 with act 3. The chosen point comes
                // back through onActivityResult.
                Intent intent1 = new Intent(this, LocationGetActivity.class);
                intent1.putExtra("act", 3);
                startActivityForResult(intent1, 1000);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu3:

                Intent intent = new Intent(this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(14));
                intent.putExtras(bundle);
                startActivity(intent);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Requests list-mode rows (second argument 0) for listPage with a page size of 10, using every
     * current filter field. On status 0 with rows, it appends them to hospitalBeans and passes
     * that same list to setNewData; null or empty data marks loading finished. A non-zero status
     * changes nothing here.
     */
    private void getData() {
        new HospitalPresenter().findHospitalList(cityId, 0, mDepartment, search, mProvince,mCity,mDistrict, lat, lon, listPage, 10, new BaseCallBack<BaseResponse<List<HospitalBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HospitalBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData() == null || model.getData().size() == 0) {
                        listAdapter.loadMoreEnd(true);
                    } else {
                        hospitalBeans.addAll(model.getData());
                        listAdapter.setNewData(hospitalBeans);
                        listAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Same request with type 1 for the video grid. It pages with videoPage and collects the rows
     * into hospitalBeans2.
     */
    private void getVideoData() {
        new HospitalPresenter().findHospitalList(cityId, 1, mDepartment, search, mProvince,mCity,mDistrict, lat, lon, videoPage, 10, new BaseCallBack<BaseResponse<List<HospitalBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HospitalBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData() == null || model.getData().size() == 0) {
                        videoAdapter.loadMoreEnd(true);
                    } else {
                        hospitalBeans2.addAll(model.getData());
                        videoAdapter.setNewData(hospitalBeans2);
                        videoAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Builds a new department popup on each tap, 90 by 250 dp and dropped 10px below the label,
     * listing 不限 followed by mJobTypes.
     */
    public void initPopuWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_log_users_popu, null);
        PopupWindow popwindow = new PopupWindow(contentView, DisplayUtils.dp2px(this, 90), DisplayUtils.dp2px(this, 250));
        // Setting a background drawable together with focusable and outside-touchable lets a tap
        // outside the popup dismiss it.
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.showAsDropDown(jobTileTv, 0, 10);
        ListView listView = contentView.findViewById(R.id.zhuye_list);
        TypeListAdapter listAdapter = new TypeListAdapter(this, mJobTypes);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row 0 is 不限. Row k shows mJobTypes[k-1] and sets mDepartment to k-1; for
                // example, row 3 selects index 2 and row 0 gives -1.
                if(position==0){
                    jobTileTv.setText("不限");
                }else{
                    jobTileTv.setText(mJobTypes[position-1]);
                }
                // Choosing a department clears the region filter and the keyword, both the text
                // box and search, so the new search keeps only the department and the coordinates.
                mProvince= -1;
                mCity =-1;
                mDistrict = -1;
                adressTv.setText("不限");
                mDepartment = position-1;

                popwindow.dismiss();
                editText.setText(null);
                search = "null";

                search();
            }
        });
    }

    /**
     * Loads the signed-in user's own doctor record by the stored user id and gives it to both
     * headers. It runs at start and again on the "doc_info" event.
     */
    private void getMyhospital() {
        new HospitalPresenter().findHospital(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<HospitalBean>>() {
            @Override
            public void onSuccess(BaseResponse<HospitalBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    HospitalBean hospitalBeans = model.getData();
                    headView1.showContent(hospitalBeans);
                    headView2.showContent(hospitalBeans);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the location picker's result (request 1000, result 20). The latLng extra
        // must hold at least four "@"-separated fields; fields 2 and 3 become latitude and
        // longitude after NumberUtil.doublepoit.
        if (requestCode == 1000) {
            if (resultCode == 20) {
                Bundle bundle = data.getExtras();
                String s = bundle.getString("latLng");
                if (s == null) {
                    return;
                }
                String ss[] = s.split("@");
                lat= NumberUtil.doublepoit(Double.parseDouble(ss[2]));
                lon = NumberUtil.doublepoit(Double.parseDouble(ss[3]));
                // The region filter is not reset here, so the new coordinates are combined with
                // any province/city/district already chosen.
                search();
            }
        }
    }

    /**
     * Refreshes the header card when a "doc_info" string event arrives; all other strings are
     * ignored.
     */
    @Subscribe
    public void onChange(String str) {
        if (str.equals("doc_info")) {
            getMyhospital();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register(this) in onCreate.
        unregister(this);
    }

    /**
     * Header used by both RecyclerViews. It shows either an empty prompt or the user's doctor
     * card, plus a mode toggle icon.
     */
    private class HeadView extends LinearLayout {
        View emptyView;
        View contentView;
        ImageView iconIndex;
        ImageView sexIm;
        ImageView headView;
        TextView jobname;
        TextView nameTv, ageTv, jobLev, hospitalTv,helpNum;
        View sexbg;

        public HeadView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.head_doctor_come_layout, this);
            iconIndex = findViewById(R.id.video_type);
            emptyView = findViewById(R.id.content_02);
            sexbg = findViewById(R.id.sex_root);
            sexIm = findViewById(R.id.im_sex);
            contentView = findViewById(R.id.content_01);
            headView = findViewById(R.id.cover_im);
            nameTv = findViewById(R.id.name_tv);
            jobname = findViewById(R.id.job_name);
            jobLev = findViewById(R.id.job_lev);
            ageTv = findViewById(R.id.tv_age);
            helpNum = findViewById(R.id.tv_user_num);
            hospitalTv = findViewById(R.id.hospital_tv);
            // The toggle flips listIndex and the visible RecyclerView, and fetches a mode's data
            // only if that mode's list is still empty. It then updates the icon on both headers,
            // since either header can trigger it.
            findViewById(R.id.list_type_view).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listIndex == 1) {
                        listIndex = 0;
                        listView.setVisibility(VISIBLE);
                        videoView.setVisibility(GONE);
                        if (hospitalBeans.size() == 0) {
                            getData();
                        }
                    } else {
                        listView.setVisibility(GONE);
                        videoView.setVisibility(VISIBLE);
                        listIndex = 1;
                        if (hospitalBeans2.size() == 0) {
                            getVideoData();
                        }
                    }
                    headView1.changeIcon();
                    headView2.changeIcon();
                }
            });
            // The empty prompt opens DoctorDetailInfoActivity and the filled card opens
            // DoctorCenterActivity, neither with extras.
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorComeMainActivity.this, DoctorDetailInfoActivity.class);
                    startActivity(intent);
                }
            });
            contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(DoctorComeMainActivity.this, DoctorCenterActivity.class);
                startActivity(intent);
             }
             });
        }

        public void showEmptyView(boolean bool) {
            if (bool) {
                emptyView.setVisibility(VISIBLE);
                contentView.setVisibility(GONE);
            } else {
                emptyView.setVisibility(GONE);
                contentView.setVisibility(VISIBLE);
            }
        }

        /**
         * A null bean, or one with id 0, shows the empty view. A non-null bean is still bound to
         * the card fields even when its id is 0.
         */
        public void showContent(HospitalBean hospitalBean) {
            if(hospitalBean==null ||hospitalBean.getId() ==0){
                showEmptyView(true);
            }else{
                showEmptyView(false);
            }
            if (hospitalBean == null) {
                return;
            }
            nameTv.setText(hospitalBean.getPhysicianName());
            jobname.setText(mJobTitles[hospitalBean.getTitle()]);
            jobLev.setText(mJobTypes[hospitalBean.getDepartment()]);
            ageTv.setText(String.valueOf(CaculateData.getAge(hospitalBean.getAge())));
            helpNum.setText("已帮助" + hospitalBean.getHelpNumber() + "人");
            hospitalTv.setText(hospitalBean.getHospital());
            // The corner radius is 10dp converted to pixels for the device, unlike the fixed 20px
            // used on the grid covers.
            Glide.with(getContext()).load(FileHttpHelper.qiniuHostUrl + hospitalBean.getHeadCover()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(getContext(), 10)))).into(headView);
            if(hospitalBean.getSex()==1){
                sexIm.setImageResource(R.mipmap.zjj_btn_119);
                sexbg.setBackgroundResource(R.drawable.shape_blue_bg);
            }else{
                sexbg.setBackgroundResource(R.drawable.sex_background_shape);
                sexIm.setImageResource(R.mipmap.pub_jmk_btn_014);
            }
        }

        /**
         * The icon reflects listIndex: 0 (list mode) gets one image and every other value gets the
         * other.
         */
        public void changeIcon() {
            if (listIndex == 0) {
                iconIndex.setImageResource(R.mipmap.dz_btn_6046);
            } else {
                iconIndex.setImageResource(R.mipmap.dz_btn_6047);
            }
        }
    }

    /**
     * Builds the right menu once and reuses it afterwards. Its three items send taps back to this
     * activity's onClick.
     */
    private void showRightMenu() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.home_step_menu_layout, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            TextView textView = contentView.findViewById(R.id.hw_menu1);
            textView.setText("个人中心");
            textView.setOnClickListener(this);
            contentView.findViewById(R.id.hw_menu1).setOnClickListener(this);
            contentView.findViewById(R.id.hw_menu2).setOnClickListener(this);
            contentView.findViewById(R.id.hw_menu3).setOnClickListener(this);

        }
        popupWindow.showAsDropDown(imageView, 0, 0);
    }

    /**
     * Adapter for the department popup with an added 不限 row at position 0, so it has one more row
     * than the array, and row k shows typestr[k-1].
     */
    private class TypeListAdapter extends BaseAdapter {
        private String[] typestr;
        private Context context;

        public TypeListAdapter(Context context, String types[]) {
            this.context = context;
            typestr = types;
        }

        @Override
        public int getCount() {//列表数量要加1
            return typestr.length + 1;
        }

        /**
         * Item lookups are not used by the popup; its click listener works from the position
         * alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Standard row recycling: a holder is created once per inflated row and read back from
            // the view's tag afterwards.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_listbusinesstype, null);
                viewHolder.type_text = convertView.findViewById(R.id.type_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position == 0) {
                viewHolder.type_text.setText("不限");
            } else {
                viewHolder.type_text.setText(typestr[position - 1]);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView type_text;
        }
    }

}
