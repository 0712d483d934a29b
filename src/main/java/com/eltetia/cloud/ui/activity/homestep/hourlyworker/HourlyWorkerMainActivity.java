/*
 * Shows the hourly-worker home screen: a paged list of workers, the signed-in user's own worker
 * card, and entry points to related screens. onCreate requests the user's own worker record and
 * the first list page, then starts a location lookup. The first usable location fix goes through
 * the handler and the update-position presenter, and its updatePos callback refreshes the list.
 * List responses arrive in hourlylistInter, which appends them to mWorkerList, so every request
 * that starts over clears that list and resets page to 1 first. The current sort, keyword, tag
 * type, coordinates, page and display mode are all sent with each list request.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homestep.accompany.AccompanyMainActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChCustomerInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.washcar.WashCarMainActivity;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.adapter.CookHouseTagAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.dialog.CommonConfirmDialog;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements two hourly view contracts and the position-update contract, so presenter callbacks
 * land here, and it listens to both list views for refresh and load-more.
 */
public class HourlyWorkerMainActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, HourlyContract.hourlylistView, HourlyContract.hourlyinfoView, MainHomeContract.updatePosView, XRecycleView.OnRefreshAndLoadMoreListener {
    private static final int BACK_HWLOCATION = 1000;
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ImageView hometitle_menu2;
    private EditText mEtSearchInput;
    private RelativeLayout mRlSearch;
    private ImageView hw_videobtn;
    private TextView mTvSort;
    private XRecycleView videohourlywork;
    private XRecycleView mRrvCookhouse;
    private InputMethodManager mImm;
    private HourlyPresenter mainhourPre;
    private List<HwWorkerBean> mWorkerList;
    /**
     * Read again when a response arrives, so it decides which of the two list views shows the
     * data.
     */
    private int watchVideos = 1;//0竖列表 1视频
    // 选中
    private int sortType = 0;
    private HourlyVideoListAdapter videoAdapter;
    private WorkerRvAdapter mAdapter;
    /**
     * Sort labels in server order: their index is the sortType value sent with each list request.
     */
    private String[] mSortNmaes;
    private String mKeyWords = "null" ;
    private TextView mTvWorkerName;
    /**
     * One-based page number. Requests that start over set it to 1, and onLoadMore adds one to it.
     */
    private int page = 1;
    private ImageView mIvCover;
    private LinearLayout mLlAdd;
    private LinearLayout mLlSelfInfo;
    private TextView mTvArriveTime;
    private LinearLayout mLlWorderGender;
    private ImageView mIvWorkerGender;
    private TextView mTvWorkerAge;
    private RatingBar mRbLevel;
    private HourlyPresenter hourlyinfoPre;
    private PopupWindow sortPopupWindow;
    private TextView mTvWorkType;
    /**
     * Time at which the sort popup was last dismissed, checked by the sort label's click handler.
     */
    private long sortPouHintTime;
    PopupWindow popupWindow;
    private LocationService locationService;
    /**
     * Both coordinates stay 0.0 until a GPS or network fix arrives or the location picker returns
     * a result.
     */
    private double mLatitude;
    private double mLongitude;
    private String mLocationNmae;
    public BDLocationListener myListener = new MyLocationListener();
    private ListView listView;
    public MainHomePresenter updatePosPre;
    View emptyView;
    /**
     * Tag filter sent with list requests: -1 until a tag is chosen, otherwise the tapped tag's
     * position.
     */
    int type = -1;

    /**
     * Runs on the main thread. Message 1 is posted by the location listener once a fix is stored,
     * and it pushes that position to the server.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                logMsg(mLocationNmae, mLongitude, mLatitude);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_worker_main);
        // The casts pick which view interface each presenter is built for, since this activity
        // implements both. One presenter loads the user's own worker info, the other loads the
        // list.
        hourlyinfoPre = new HourlyPresenter((HourlyContract.hourlyinfoView) this);
        updatePosPre = new MainHomePresenter(this);
        mainhourPre = new HourlyPresenter((HourlyContract.hourlylistView) this);
        mImm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        // The resource array must have at least three entries, because index 2 is replaced on the
        // next line.
        mSortNmaes = getResources().getStringArray(R.array.sort_infos);
        // 自定义 服务量
        mSortNmaes[2] = "服务总量";
        mWorkerList = new ArrayList<>();
        // 注册
        register(this);
        initView();
        // This request is sent before any location fix, with latitude and longitude still 0.0. A
        // fresh request follows once updatePos fires.
        getHourlyWorker();
        getLocation();
    }

    /**
     * Asks for high-accuracy fixes with GPS enabled every 500 ms. The listener stops the service
     * after the first usable fix, so only one position is reported per start.
     */
    private void getLocation(){
        locationService = new LocationService(this);
        LocationClientOption option = locationService.getDefaultLocationClientOption();
        option.setOpenGps(true);
        option.setScanSpan(500);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(option);
        locationService.registerListener(myListener);
        locationService.start();
    }

    //定义更新的方法
    private void updatepostion(double mlong,double mlat){
        // Builds the JSON body for the position update from the stored user id and the two
        // coordinates, then hands it to the presenter. A JSON error is only printed, and the
        // possibly incomplete object is still sent.
        JSONObject object = new JSONObject();
       try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("lat",mlong);
            object.put("lon",mlat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updatePosPre.updatePositionS(object);
    }

    /**
     * Receives the street name too, but only the coordinates are forwarded. Any exception from
     * building or sending the update is caught and printed.
     */
    public void logMsg(String str, double ml, double ma) {
        try {
            updatepostion(ml,ma);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

        /**
         * Called after the server accepts the new position. It restarts the list from page 1, so
         * the results reflect the updated location, and then hides the loading view.
         */
        @Override
        public void updatePos() {
            onRefresh();
            hideLoadingView();
        }


    /**
     * Binds the title bar, search box, sort label, own-worker card, both list views and the tag
     * bar. It also registers this activity as the click, editor and refresh listener.
     */
    private void initView(){
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        hometitle_menu2 = findViewById(R.id.hometitle_menu2);
        hometitle_menu2.setImageResource(R.mipmap.jh_btn_5182);
        hometitle_menu2.setVisibility(View.VISIBLE);
        hometitle_menu2.setOnClickListener(this);
        mEtSearchInput = findViewById(R.id.et_search_input);
        mRlSearch = findViewById(R.id.rl_search);
        hw_videobtn = findViewById(R.id.hw_videobtn);
        hw_videobtn.setOnClickListener(this);
        mTvSort = findViewById(R.id.tv_sort);

        mHometitleFanhui.setOnClickListener(this);
        mRlSearch.setOnClickListener(this);
        mEtSearchInput.setOnClickListener(this);
        mEtSearchInput.setOnEditorActionListener(this);
        mTvSort.setOnClickListener(this);
        mHometitleName.setText("家门口·小时工");
        mTvSort.setText(mSortNmaes[0]);

        mLlAdd = findViewById(R.id.ll_add);
        mLlSelfInfo = findViewById(R.id.ll_self_info);
        mIvCover = findViewById(R.id.iv_cover);
        mTvWorkerName = findViewById(R.id.tv_worker_name);
        mLlWorderGender = findViewById(R.id.ll_worker_gender);
        mIvWorkerGender = findViewById(R.id.iv_worker_gender);
        mTvWorkerAge = findViewById(R.id.tv_worker_age);
        mTvWorkType = findViewById(R.id.tv_work_types);
        mTvArriveTime = findViewById(R.id.tv_arrive_time);
        mRbLevel = findViewById(R.id.rb_level);
        // 视频看的列表
        videohourlywork = findViewById(R.id.video_hourlywork);
        // Video mode shows a two-column grid, while list mode uses a single vertical column.
        videohourlywork.setLayoutManager(new GridLayoutManager(this, 2));
        videohourlywork.setLoadMoreEnabled(true);
        // Pull-to-refresh is turned off on both lists. Only load-more is user-driven here, and
        // onRefresh is called from code.
        videohourlywork.setReFreshEnabled(false);
        videohourlywork.setRefreshAndLoadMoreListener(this);
        // 竖列表
        mRrvCookhouse = findViewById(R.id.rrv_cookhouse);
        mRrvCookhouse.setLayoutManager(new LinearLayoutManager(this));
        mRrvCookhouse.setLoadMoreEnabled(true);
        mRrvCookhouse.setReFreshEnabled(false);
        mRrvCookhouse.setRefreshAndLoadMoreListener(this);
        mAdapter = new WorkerRvAdapter(this);
        mRrvCookhouse.setAdapter(mAdapter);
        videoAdapter = new HourlyVideoListAdapter(this);
        videohourlywork.setAdapter(videoAdapter);
        emptyView = findViewById(R.id.empy_view);
        TextView textView = findViewById(R.id.text_none);
        textView.setText("暂无内容");
        //标签栏
        RecyclerView tag_listview = findViewById(R.id.tag_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tag_listview.setLayoutManager(linearLayoutManager);
        // Tag positions matter: the click handler treats 1 and 2 as links to other screens, and
        // any other position becomes the list's type filter. Position 0 gives type 0.
        String[] tag = new String[]{"精选","陪同师","共享洗车"," 保姆"," 月嫂"," 家教"," 老人护工"," 照看小孩"," 接送小孩 ","清洁工","水电工"," 电器维修 "," 搬运工 ","其它"};
        CookHouseTagAdapter rvAdapter = new CookHouseTagAdapter(tag, this);
        rvAdapter.setItemClick((position, value) -> {
            // type is only stored for tags that filter this list. Positions 1 and 2 open
            // another screen instead.
            if (position==1){//陪同师
                Intent intent = new Intent(HourlyWorkerMainActivity.this, AccompanyMainActivity.class);
                startActivity(intent);
            } else if (position==2){//共享洗车
                Intent intent = new Intent(HourlyWorkerMainActivity.this, WashCarMainActivity.class);
                startActivity(intent);
            }else {
                type=position;
                onRefresh();
            }
        });
        tag_listview.setAdapter(rvAdapter);

    }
    @Override
    public void onClick(View v) {
        // Also handles the three popup menu items, because showRightMenu sets this activity as
        // their click listener.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.et_search_input:
            case R.id.rl_search:
                // 输入框显示全屏，
                mEtSearchInput.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                mEtSearchInput.setFocusable(true);
                mEtSearchInput.setFocusableInTouchMode(true);
                mEtSearchInput.requestFocus();
                // Showing the keyboard is posted so that it runs after the focus request and the
                // new layout take effect.
                mEtSearchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        mImm.showSoftInput(mEtSearchInput, 0);
                    }
                });

                break;
            case R.id.hw_videobtn:
                // Switches between video grid (1) and vertical list (0) and swaps the button icon
                // to match. It then reloads page 1, since the two modes are separate requests.
                if (watchVideos == 0){
                    hw_videobtn.setImageResource(R.mipmap.ll_image_467);
                    watchVideos = 1;
                }else if (watchVideos == 1){
                    hw_videobtn.setImageResource(R.mipmap.dl_image_466);
                    watchVideos = 0;
                }
                page = 1;
                mWorkerList.clear();
                getHourlyWorkerList();
                break;
            case R.id.hometitle_menu2:
                showRightMenu();
                break;
            case R.id.hw_menu1:
                Intent intent = new Intent(this, ChCustomerInfoActivity.class);
                intent.putExtra("view_for", 1);
                startActivity(intent);
                // 还原状态
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu3:
                Intent intent1 = new Intent(this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(10));
                intent1.putExtras(bundle);
                startActivity(intent1);
                // 还原状态
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu2:
                Intent intent2 = new Intent(this, LocationGetActivity.class);
                intent2.putExtra("act", 3);
                // The picked location comes back in onActivityResult under BACK_HWLOCATION.
                startActivityForResult(intent2, BACK_HWLOCATION);
                // 还原状态
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_sort:
                // Clicks within 100 ms of the popup closing are ignored. A tap on this label that
                // closed the popup as an outside touch therefore does not reopen it at once.
                if (System.currentTimeMillis() - sortPouHintTime > 100L) {
                    // 弹框显示
                    showSortPopupWindow();
                }
                break;
            default:
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20 from the location picker is handled, and a missing latLng extra is
        // ignored.
        if (requestCode == BACK_HWLOCATION && resultCode == 20) {
            String latLng = data.getExtras().getString("latLng");
            if (latLng == null)
                return;
            String[] split = latLng.split("@");
            mLatitude = NumberUtil.doublepoit(Double.parseDouble(split[2]));
            mLongitude = NumberUtil.doublepoit(Double.parseDouble(split[3]));
            page = 1;
            if (mWorkerList != null)
                mWorkerList.clear();
            getHourlyWorkerList();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, final int actionId, KeyEvent event) {
        // Submitting a search stores the trimmed text as the keyword and forces list mode, then
        // reloads from page 1.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            mImm.hideSoftInputFromWindow(mEtSearchInput.getWindowToken(), 0);
            mKeyWords = mEtSearchInput.getText().toString().trim();
            // 默认显示竖图列表
            watchVideos = 0;
            hw_videobtn.setImageResource(R.mipmap.dl_image_466);
            onRefresh();
        }
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }

    @Override
    public void onRefresh() {
        // Clears the accumulated workers before requesting page 1, because hourlylistInter appends
        // rather than replaces.
        page =1;
        if (mWorkerList != null)
            mWorkerList.clear();
        getHourlyWorkerList();
        //主要作用是添加一个延迟页面停顿时间
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the refresh indicator of whichever view matches the current mode, half a
                // second after the request is sent.
                if (watchVideos == 1){
                    videohourlywork.setReFreshComplete();
                }else {
                    mRrvCookhouse.setReFreshComplete();
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and keeps the existing items, so the response is appended after
        // them.
        if (mWorkerList!=null)
            page= page+1;
        getHourlyWorkerList();
        //主要作用是添加一个延迟页面停顿时间
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (watchVideos == 1){
                    videohourlywork.setloadMoreComplete();
                }else {
                    mRrvCookhouse.setloadMoreComplete();
                }
            }
        }, 500);
    }

    private void getHourlyWorkerList() {
        // Requests ten workers per page with every current filter. The coordinates are those of
        // the last fix or picked location.
        mainhourPre.Hourlyslist(watchVideos,sortType, mKeyWords, type, mLatitude, mLongitude, page, 10);
    }

    /**
     * The response arrives in hourlyInfoInter. The 0 argument is passed through to the presenter
     * unchanged.
     */
    private void getHourlyWorker() {
        // 根据userId获取小时工id
        hourlyinfoPre.HourlysInfo(SharedPreferencesControl.getInstance().getUserId2(), 0);
    }

    private void checkMyRelaname() {}

    // 实名认证弹框
    public void showToRealnameDialog() {
        // On confirm, opens the account security screen and closes the dialog.
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setMsgText("成为小时工，需要实名认证");
        dialog.setBtnOkText("去认证");
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HourlyWorkerMainActivity.this, Account_SecurityActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 弹出排序菜单
    private List<String> otherSort = new ArrayList<>(3);
    public void showSortPopupWindow() {
        // The popup and its list view are built once and reused. Only the adapter and item
        // listener are rebuilt each time it opens.
        if (sortPopupWindow == null) {
            // 加载布局
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_common_list, null);
            sortPopupWindow = new PopupWindow(contentView, Common.dip2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
            sortPopupWindow.setOutsideTouchable(true);
            listView = (ListView) contentView.findViewById(R.id.ll_com_pop);
            contentView.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.cm_line)));
            listView.setDividerHeight(1);
        }
        // 除去当前排序
        otherSort.clear();
        // Offers every label except the current sort. With sortType 0, the list holds labels 1, 2
        // and so on.
        for (int i = 0; i < mSortNmaes.length; i++) {
            if (i != sortType)
                otherSort.add(mSortNmaes[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_textview_simple, otherSort);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortPopupWindow.dismiss();
                mTvSort.setText(otherSort.get(position));
                // Maps the chosen label back to its index by text. Picking position 0 while
                // sortType is 0 yields label 1, so sortType becomes 1. If two labels had the same
                // text, the first would win.
                for (int i = 0; i < mSortNmaes.length; i++) {
                    if (otherSort.get(position).equals(mSortNmaes[i])) {
                        sortType = i;
                        // 刷新加载
                        page = 1;
                        mWorkerList.clear();
                        getHourlyWorkerList();
                        break;
                    }
                }
            }
        });
        // 显示位置
        sortPopupWindow.showAsDropDown(mTvSort, 0, 1);

        // Records the dismiss time that the sort label's click handler compares against.
        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortPouHintTime = System.currentTimeMillis();
            }
        });
    }




    @Override
    public void hourlylistInter(List<HwWorkerBean> mlist) {

        // 视频数据
        if (watchVideos == 1){
            mRrvCookhouse.setVisibility(View.GONE);
            videohourlywork.setVisibility(View.VISIBLE);
            // Appends the new page and passes the whole accumulated list, plus the current search
            // text, to the adapter.
            mWorkerList.addAll(mlist);
            videoAdapter.initData(mWorkerList,mEtSearchInput.getText().toString().trim());
            videohourlywork.setLoadMoreEnabled(true);
        }else {
            // 竖列表
            mRrvCookhouse.setVisibility(View.VISIBLE);
            videohourlywork.setVisibility(View.GONE);
            mWorkerList.addAll(mlist);
            mAdapter.initData(mWorkerList,mEtSearchInput.getText().toString().trim());
            mRrvCookhouse.setLoadMoreEnabled(true);
        }
        // The empty view appears only when nothing has accumulated across all pages, hiding both
        // lists.
        if (mWorkerList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mRrvCookhouse.setVisibility(View.GONE);
            videohourlywork.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
        }



    }

    @Override
    public void hourlyInfoInter(HwWorkerBean mlist) {
        System.out.println("-----hourlyinfo-------" + mlist);
        // An id of 0 means the user has no worker profile yet, so the add entry is shown instead
        // of the card.
        long id = mlist.getId();
        if (id == 0) {
            mLlSelfInfo.setVisibility(View.GONE);
            mLlAdd.setVisibility(View.VISIBLE);
        } else {
            mLlAdd.setVisibility(View.GONE);
            mLlSelfInfo.setVisibility(View.VISIBLE);
            // 保存小时工id, 关联userid
            SharedPreferencesControl.sethourlyid(this, SharedPreferencesControl.getInstance().getUserId(), mlist.getId());
            // Options for the arrival-time line. The worker's arriveTime value picks an entry
            // below.
            String[] stringArray = getResources().getStringArray(R.array.hw_worker_array_time);
            Glide.with(this)
                    .load(RetrofitHelper.imghostUrl + "/" + mlist.getCoverCover())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(this, 5))))
                    .into(mIvCover);
            mTvWorkerName.setText(mlist.getName());
            if (mlist.getBirthday() != null){
                mTvWorkerAge.setText(CaculateData.caculateAgeShort(mlist.getBirthday()) + "");
            }
            // Sex 1 selects one icon and background. Any other value selects the other pair.
            mIvWorkerGender.setImageResource(mlist.getSex() == 1 ? R.mipmap.zjj_btn_119 : R.mipmap.pub_jmk_btn_014);
            mLlWorderGender.setBackgroundResource(mlist.getSex() == 1 ? R.drawable.shape_blue_bg : R.drawable.sex_background_shape);
            mTvWorkType.setText("工作范畴：" + mlist.getWorkerType());
            // Values above 4 fall back to entry 0. For example, an arriveTime of 7 shows entry 0,
            // and 3 shows entry 3.
            mTvArriveTime.setText("到达时间：" + stringArray[mlist.getArriveTime() > 4 ? 0 : mlist.getArriveTime()]);
            mRbLevel.setRating(mlist.getAverageScore());
        }
        // 点击跳转添加
        mLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去添加
                Intent intent1 = new Intent(HourlyWorkerMainActivity.this, WorkerAddActivity.class);
                intent1.putExtra("from_index", 0);
                startActivity(intent1);
            }
        });
        // 点击跳转个人管理
        mLlSelfInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(HourlyWorkerMainActivity.this, HourlyWorkerOrdersActivity.class);
                intent1.putExtra("from_index", 0);
                startActivity(intent1);
            }
        });
    }

    // 显示pop spinner
    private void showRightMenu() {
        // Built once on first open and then reused. Focusable plus outside-touchable lets a tap
        // elsewhere close it.
        if (popupWindow == null) {
            // 加载布局文件
            View view = LayoutInflater.from(this).inflate(R.layout.home_step_menu_layout, null);
            // 实例化PopupWindow
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置背景, 点击弹窗以外的区域能够让弹窗消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置PopupWindow可获取焦点
            popupWindow.setFocusable(true);
            // 设置点击PopupWindow以外的区域让PopupWindow消失
            popupWindow.setOutsideTouchable(true);
            // The menu items are routed to onClick, where each case opens its screen and dismisses
            // this popup.
            view.findViewById(R.id.hw_menu1).setOnClickListener(this);
            view.findViewById(R.id.hw_menu2).setOnClickListener(this);
            view.findViewById(R.id.hw_menu3).setOnClickListener(this);
        }
        // PopupWindow 以下方展开
        popupWindow.showAsDropDown(hometitle_menu2, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
        if (locationService != null) {
            locationService.stop();
        }
        // Drops any pending position message so a fix that arrives late does not trigger a server
        // update after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onWorkAdd(String tagString) {
        // Event-bus callback, active between register in onCreate and unregister in onDestroy. The
        // "WorkerAdd" event reloads the user's own worker card, and other strings are ignored.
        if (tagString.equals("WorkerAdd")){
            getHourlyWorker();
        }
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only GPS and network fix types are accepted. Any other result restarts the location
            // service to try again.
            int type = bdLocation.getLocType();
            // Only GPS and network fixes update the stored position.
            if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                mLongitude = bdLocation.getLongitude();
                mLatitude = bdLocation.getLatitude();
                mLocationNmae = bdLocation.getStreet();
                // Stops after the first usable fix, then posts message 1 so the position update
                // runs on the main thread.
                locationService.stop();
                handler.sendEmptyMessage(1);
            } else {
                locationService.start();
            }
        }
    }

}
