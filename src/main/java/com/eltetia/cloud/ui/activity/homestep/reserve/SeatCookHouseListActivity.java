/*
 * Shows a paged list of reservable shops near a coordinate taken from the launching intent,
 * filtered by keyword, sort order, merchant type and sub-type. The list appears either as a
 * two-column grid or as a linear list, chosen by watchVideos. Every filter change ends in
 * getCookhouseList, which requests page mStartIndex in pages of 10 and appends the result to the
 * shared mCookhouseList. onRefresh clears that list and resets the page first, and onLoadMore
 * advances the page. Two HeadView headers, one per recycler view, show the user's own shop and the
 * mode and type controls; each header change is applied to both. On create it also runs a nearby
 * Baidu POI search and hands the results to the presenter.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.model.LatLng;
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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.ChCustomerInfoActivity;
import com.eltetia.cloud.ui.adapter.SeatStoreRvAdapter;
import com.eltetia.cloud.ui.adapter.SeatStoreVideoAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.dialog.StoreTipDialog;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Both recycler views report refresh and load-more to this one listener, so a load-more on either
 * view advances the same page counter.
 */
public class SeatCookHouseListActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, XRecycleView.OnRefreshAndLoadMoreListener {
    private String mLocationNmae;
    private double mLatitude;
    private double mLongitude;

    private HeadView headView;
    private HeadView videoHeadView;
    /**
     * Each item's position minus one becomes merchantsType, so "全部" at position 0 maps to -1 (no
     * type filter) and the last entry maps to 5.
     */
    public String[] storeTypes = new String[]{"全部", "餐馆", "酒吧", "KTV", "茶馆", "咖啡厅", "其他"};


    /**
     * Indexed by merchantsType to label the sub-type selector in the headers. Only indices 0–4 are
     * read, because types -1 and 5 hide that selector.
     */
    public String[] storeTypes2 = new String[]{"菜系", "酒吧类型", "KTV类型", "茶馆类型", "咖啡厅类型", "其他"};
    private View mVSearch;
    private EditText mEtSearchInput;
    private TextView mTvSort;
    private XRecycleView mRrvCookhouse;
    private InputMethodManager mImm;

    private PopupWindow sortPopupWindow;
    private PopupWindow foodTypePopuWindow;
    private ListView listView;
    private String[] mSortNmaes;

    /**
     * Index into mSortNmaes that is sent as the sort parameter. It starts at 0, which matches the
     * label set in initView.
     */
    private int mChooseSort = 0;
    /**
     * Time of the most recent dismissal of any of the three list popups. onClick ignores taps on
     * the sort and type labels within 100 ms of it.
     */
    private long sortPouHintTime;

    /**
     * Holds every page loaded so far. Both adapters are given this same list, so it must be
     * cleared before page 1 is requested, or new results stack on the old ones.
     */
    private List<CookhouseBean> mCookhouseList;
    private SeatStoreRvAdapter mAdapter;


    private int watchVideos = 1;//是否观看视频
    /**
     * Not reassigned in this class, so it stays 1. It selects the extra sent to the customer-info
     * screen and the header texts.
     */
    private int seatType = 1;
    /**
     * The literal string "null" is sent when the search box is empty.
     */
    private String mKeyWords = "";
    /**
     * The literal "null" is sent when no sub-type is chosen. Picking a merchant type resets it to
     * this value.
     */
    private String mTypeWords = "null";
    /**
     * 1-based page number. onLoadMore increments it, onRefresh and the mode toggles reset it to 1,
     * and a failed request for a later page rolls it back.
     */
    private int mStartIndex = 1;
    private int merchantsType = -1;//商家类型 0 餐馆，1 酒吧，2 KTV，3 茶馆，4 咖啡厅，5其他

    /**
     * The user's own shop. It stays null until getMyCookhouse succeeds, and the header treats null
     * or an id of 0 as "no shop".
     */
    private CookhouseBean mMyCookhouse;
    private SeatStoreVideoAdapter videoAdapter;
    private XRecycleView videoCookhouse;

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    ImageView imageView;
    PopupWindow popupWindow;
    PopupWindow foodTypePopu;
    private TextView mStoreTypeTv;
    /**
     * Row n holds the sub-type choices for merchantsType n, shown by showFoodTypePopupWindow. That
     * popup opens only while the selector is visible, which is for types 0–4.
     */
    String[][] userTypesItems = {{"鲁菜", "川菜", "粤菜", "苏菜", "闽菜", "湘菜", "徽菜", "其他"},
            {"主酒吧", "酒廊", "服务酒吧", "宴会酒吧", "主题酒吧", "其他类型酒吧"},
            {"量贩式KTV", "商务KTV", "其他类型KTV"},
            {"川派茶馆", "粤派茶馆", "京派茶馆", "杭派茶馆", "其他类型茶馆"},
            {"主题咖啡馆", "自家烘焙咖啡馆", "古典怀旧咖啡馆", "咖啡书语馆", "休闲小资咖啡馆", "庭院式咖啡馆", "民宿性咖啡馆", "个性化咖啡馆", "其他类型咖啡馆"},
            {"其他"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the requests below. It reads the intent coordinates and creates
        // the headers, adapters and search box that the requests and their callbacks use.
        setContentView(R.layout.activity_seat_cook_house_list);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        getMyCookhouse();
        getCookhouseList();
        register(this);
        // Uses the coordinates initView read, which are 0,0 if the intent carried no extras.
        getFoodFromBD(new LatLng(mLatitude, mLongitude));
    }


    private void initView() {
        mSortNmaes = getResources().getStringArray(R.array.sort_infos);
        // Created before any request, because the callbacks append to it directly.
        mCookhouseList = new ArrayList<>();
        mLocationNmae = getIntent().getStringExtra("homelocation");
        mLongitude = getIntent().getDoubleExtra("longitude", 0);
        mLatitude = getIntent().getDoubleExtra("latitude", 0);


        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        imageView = findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        mVSearch = findViewById(R.id.rl_search);
        mEtSearchInput = (EditText) findViewById(R.id.et_search_input);
        mTvSort = (TextView) findViewById(R.id.tv_sort);
        // Each recycler view needs its own header instance, since a view can have only one parent.
        // Every later header update is therefore made on both.
        headView = new HeadView(this);
        videoHeadView = new HeadView(this);
        mRrvCookhouse = (XRecycleView) findViewById(R.id.rrv_cookhouse);
        mRrvCookhouse.addHeadView(headView);
        mRrvCookhouse.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off and load-more is on for both lists. Only the search action, the
        // filters and the location result trigger onRefresh.
        mRrvCookhouse.setReFreshEnabled(false);
        mRrvCookhouse.setLoadMoreEnabled(true);
        mRrvCookhouse.setRefreshAndLoadMoreListener(this);

        videoCookhouse = (XRecycleView) findViewById(R.id.video_cookhouse);
        videoCookhouse.addHeadView(videoHeadView);
        // Grid layout with two columns, used while watchVideos is 1.
        videoCookhouse.setLayoutManager(new GridLayoutManager(this, 2));
        videoCookhouse.setReFreshEnabled(false);
        videoCookhouse.setLoadMoreEnabled(true);
        videoCookhouse.setRefreshAndLoadMoreListener(this);

        mHometitleFanhui.setOnClickListener(this);
        mVSearch.setOnClickListener(this);
        mEtSearchInput.setOnClickListener(this);
        mEtSearchInput.setOnEditorActionListener(this);
        mTvSort.setOnClickListener(this);
        mHometitleName.setText("家门口·订座吃饭");
        mStoreTypeTv = findViewById(R.id.store_type_tv);
        mStoreTypeTv.setOnClickListener(this);
        mStoreTypeTv.setText("全部");
        mTvSort.setText(mSortNmaes[0]);

        mAdapter = new SeatStoreRvAdapter(this);
        mAdapter.setSeatType(seatType);
        mRrvCookhouse.setAdapter(mAdapter);
        videoAdapter = new SeatStoreVideoAdapter(this);
        // The grid adapter receives the starting coordinates once, here.
        videoAdapter.setmLatitude(mLatitude);
        videoAdapter.setSeatType(seatType);
        videoAdapter.setmLongitude(mLongitude);
        videoCookhouse.setAdapter(videoAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_menu2:
                showRightMenu();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rl_search:
            case R.id.et_search_input:
                // Widens the input to fill its parent and makes it focusable. The keyboard is
                // shown in a posted runnable, so it runs after the focus request has been handled.
                mEtSearchInput.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mEtSearchInput.setFocusable(true);
                mEtSearchInput.setFocusableInTouchMode(true);
                mEtSearchInput.requestFocus();
                mEtSearchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        mImm.showSoftInput(mEtSearchInput, 0);
                    }
                });
                break;
            case R.id.tv_sort:
                // Ignores taps that come within 100 ms of a popup closing. Without this, the touch
                // on the label that closed an outside-touchable popup would reopen it at once.
                if (System.currentTimeMillis() - sortPouHintTime > 100) {
                    showSortPopupWindow();
                }
                break;
            case R.id.store_type_tv:
                if (System.currentTimeMillis() - sortPouHintTime > 100) {
                    showSortFoodTypePopupWindow();
                }


                break;
            case R.id.hw_menu1:
                Intent intent = new Intent(this, ChCustomerInfoActivity.class);
                // seatType is always 1 here, so view_for 2 is always sent.
                if (seatType == 1) {
                    intent.putExtra("view_for",2);
                }
                startActivity(intent);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu2:
                intent = new Intent(this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                // Request code 1000 is matched in onActivityResult, together with result code 20,
                // to read the chosen location.
                startActivityForResult(intent, 1000);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu3:
                intent = new Intent(this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                // Opens a chat with the same service bean, getServiceBean(5), that the store tip
                // dialog uses.
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(5));
                intent.putExtras(bundle);
                startActivity(intent);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On the keyboard's search action, the keyboard is hidden and the screen switches to list
        // mode (watchVideos 0), because only the list adapter is given the keyword. The icons are
        // updated and page 1 is reloaded. Returning true consumes the action; other actions return
        // false and keep default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
//            隐藏软键盘
            mImm.hideSoftInputFromWindow(mEtSearchInput.getWindowToken(), 0);
//            键盘搜索回车
            watchVideos = 0;
            headView.showChange();
            videoHeadView.showChange();
            onRefresh();
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Resets the page and clears the list before the request. The response is then appended to
        // an empty list, not to stale results.
        mStartIndex = 1;
        if (mCookhouseList != null) {
            mCookhouseList.clear();
        }
        getCookhouseList();
        // Stops both refresh indicators after a fixed 500 ms, whether or not the response has
        // arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoCookhouse.setReFreshComplete();
                mRrvCookhouse.setReFreshComplete();

            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting it. Example: the page goes from 1 to 2, and if that
        // request fails, getCookhouseList rolls it back to 1, so the next load-more asks for page
        // 2 again.
        mStartIndex++;
        getCookhouseList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRrvCookhouse.setloadMoreComplete();
                videoCookhouse.setloadMoreComplete();
            }
        }, 500);
    }

    private void getMyCookhouse() {
        new CookHousePresenter().findReserve(SharedPreferencesControl.getInstance().getUserId(),
                new BaseCallBack<BaseResponse<CookhouseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CookhouseBean> model) {
                        super.onSuccess(model);
                        // Status 0 stores the shop and redraws both headers. Status 806 opens the
                        // store tip dialog. Any other status leaves the previous state unchanged.
                        if (model.getStatusCode() == 0) {
                            mMyCookhouse = model.getData();
                            headView.showMyCookhouseView();
                           videoHeadView.showMyCookhouseView();
                        }
                        else if (model.getStatusCode()==806){
                            tipdailog();
                        }
                    }
                });
    }
    private void tipdailog() {
        // The dialog offers two routes: the store list at the current coordinates, or the
        // customer-service chat. Each button dismisses the dialog after starting its screen.
        StoreTipDialog tipDialog = new StoreTipDialog(SeatCookHouseListActivity.this);
        tipDialog.setOtherstoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent otheintent = new Intent(SeatCookHouseListActivity.this, StoreListActivity.class);
                otheintent.putExtra("longitude", mLongitude);
                otheintent.putExtra("latitude", mLatitude);
                startActivity(otheintent);
                tipDialog.dismiss();
            }
        });
        tipDialog.setServiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent serviceintent = new Intent(SeatCookHouseListActivity.this, ChatToServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(5));
                serviceintent.putExtras(bundle);
                startActivity(serviceintent);
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
        // The 300 dp width is applied to the dialog window after show().
        WindowManager.LayoutParams attributes = tipDialog.getWindow().getAttributes();
        attributes.width = Common.dip2px(this, 300);
        tipDialog.getWindow().setAttributes(attributes);
    }
    private void getCookhouseList() {
        // The keyword is read fresh on every request, so text typed without pressing search still
        // applies to the next load-more or refresh.
        mKeyWords = mEtSearchInput.getText().toString().trim();
        if (mKeyWords.equals("")) {
            mKeyWords = "null";
        }

        // Captures the page this request asked for, so that the failure handler can tell whether a
        // newer request has changed mStartIndex since.
        final int requestIndex = mStartIndex;
        new CookHousePresenter().findReserveList(mTypeWords, watchVideos, mChooseSort, mKeyWords,
                mLatitude, mLongitude,merchantsType,mStartIndex, 10, new BaseCallBack<BaseResponse<List<CookhouseBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CookhouseBean>> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Appends whatever page arrived, then hands the whole accumulated
                            // list, together with merchantsType, to the adapter that matches the
                            // current mode. Only that adapter's view is made visible.
                            mCookhouseList.addAll(model.getData());
                            if (watchVideos == 1) {
                                mRrvCookhouse.setVisibility(View.GONE);
                                videoCookhouse.setVisibility(View.VISIBLE);
                                videoAdapter.initData(mCookhouseList,merchantsType);
                            } else {
                                mRrvCookhouse.setVisibility(View.VISIBLE);
                                videoCookhouse.setVisibility(View.GONE);
                                mAdapter.initData(mCookhouseList, mEtSearchInput.getText().toString().trim(),merchantsType);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Rolls back only a failed later page that is still current. Example: page
                        // 2 fails while mStartIndex is still 2, so it drops to 1. If a refresh has
                        // already reset it to 1, it is left alone. Page 1 is never decremented.
                        if (requestIndex > 1 && mStartIndex == requestIndex) {
                            mStartIndex--;
                        }
                    }

                    @Override
                    public void onThrowable(Throwable t) {
                        // A network failure lands here rather than in onFailure, and is handled
                        // the same way.
                        onFailure(0, t.getMessage());
                    }
                });
    }

    public void showSortPopupWindow() {
        // The capacity of 3 is only an initial size. The list holds every sort name except the
        // current one.
        final List<String> otherSort = new ArrayList<>(3);
        // The popup is built once and reused, but its items and click listener are rebuilt on
        // every open, so the excluded entry follows the current choice.
        if (sortPopupWindow == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.pop_common_list, null);
            sortPopupWindow = new PopupWindow(view, Common.dip2px(this, 100),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            sortPopupWindow.setOutsideTouchable(true);
            listView = view.findViewById(R.id.ll_com_pop);
            view.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.cm_line)));
            listView.setDividerHeight(1);

        }
        //三个弹窗共用listView，取当前弹窗中的列表
        listView = sortPopupWindow.getContentView().findViewById(R.id.ll_com_pop);
        for (int i = 0; i < mSortNmaes.length; i++) {
            if (i != mChooseSort) {
                otherSort.add(mSortNmaes[i]);
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_textview_simple, otherSort);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortPopupWindow.dismiss();
                mTvSort.setText(otherSort.get(position));
                // Maps the picked label back to its index by string equality, taking the first
                // match. Example: names [A, B, C] with mChooseSort 1 list [A, C]; picking position
                // 1 ("C") sets mChooseSort to 2 and refreshes.
                for (int i = 0; i < mSortNmaes.length; i++) {
                    if (otherSort.get(position).equals(mSortNmaes[i])) {
                        mChooseSort = i;
                        onRefresh();
                        break;
                    }
                }

            }
        });
        sortPopupWindow.showAsDropDown(mTvSort, 0, 1);

        // The dismiss listener is set again on each open and replaces the previous one. It records
        // the time used by the tap check in onClick.
        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortPouHintTime = System.currentTimeMillis();
            }
        });

    }

    //商家类型弹窗
    public void showSortFoodTypePopupWindow() {
        final List<String> otherSort = new ArrayList<>();
        if (foodTypePopuWindow == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.pop_common_list, null);
            foodTypePopuWindow = new PopupWindow(view, Common.dip2px(this, 100),
                    Common.dip2px(this, 180));
            foodTypePopuWindow.setOutsideTouchable(true);
            listView = view.findViewById(R.id.ll_com_pop);
            view.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.cm_line)));
            listView.setDividerHeight(1);

        }
        listView = foodTypePopuWindow.getContentView().findViewById(R.id.ll_com_pop);
        // Unlike the sort popup, every store type is listed, including the current one.
        for (int i = 0; i < storeTypes.length; i++) {
            otherSort.add(storeTypes[i]);
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_textview_simple, otherSort);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                foodTypePopuWindow.dismiss();
                mStoreTypeTv.setText(otherSort.get(position));
                // Example: "KTV" at position 3 gives merchantsType 2. That shows the selector
                // labelled storeTypes2[2], and later the sub-type items from userTypesItems[2].
                // "全部" (-1) and "其他" (5) hide the selector instead.
                merchantsType = position - 1;
                if (merchantsType != 5 && merchantsType != -1) {
                    headView.setCheckTypeToGone(false);
                    videoHeadView.setCheckTypeToGone(false);
                    headView.showTypeText(storeTypes2[merchantsType]);
                    videoHeadView.showTypeText(storeTypes2[merchantsType]);
                } else {
                    headView.setCheckTypeToGone(true);
                    videoHeadView.setCheckTypeToGone(true);
                }
                // Clears any sub-type from the previous category before reloading, so it is not
                // sent with the new merchant type.
                mTypeWords = "null";
                onRefresh();
            }
        });
        foodTypePopuWindow.showAsDropDown(mStoreTypeTv, -50, 1);

        foodTypePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortPouHintTime = System.currentTimeMillis();
            }
        });

    }

    public void showFoodTypePopupWindow(TextView typeTv) {
        // A second tap on the selector while this popup is showing only closes it.
        if (foodTypePopu != null && foodTypePopu.isShowing()) {
            foodTypePopu.dismiss();
            return;
        }
        final List<String> otherSort = new ArrayList<>();
        if (foodTypePopu == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.pop_common_list, null);
            foodTypePopu = new PopupWindow(view, Common.dip2px(this, 130),
                    Common.dip2px(this, 180));
            foodTypePopu.setOutsideTouchable(true);
            listView = view.findViewById(R.id.ll_com_pop);
            view.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.cm_line)));
            listView.setDividerHeight(1);

        }
        listView = foodTypePopu.getContentView().findViewById(R.id.ll_com_pop);
        // Items come from the row for the current merchantsType. The selector is visible only for
        // types 0–4, so only those rows are reached this way.
        otherSort.addAll(Arrays.asList(userTypesItems[merchantsType]));
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_textview_simple, otherSort);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                foodTypePopu.dismiss();
                // Sets only the sub-type filter. The merchant type is left as it is, and both
                // header labels show the choice before page 1 is reloaded.
                mTypeWords = otherSort.get(position);
                headView.showTypeText(otherSort.get(position));
                videoHeadView.showTypeText(otherSort.get(position));
                onRefresh();
            }
        });
        foodTypePopu.showAsDropDown(typeTv, 0, 1);

        foodTypePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortPouHintTime = System.currentTimeMillis();
            }
        });

    }


    private void initDialog() {
        // Opened from the header's add-shop entry. The left button goes to the store list at the
        // current coordinates, the right button goes to the shop info screen, and close just
        // dismisses.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View mView = layoutInflater.inflate(R.layout.dialog_seat_item, null);
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        mView.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(SeatCookHouseListActivity.this, StoreListActivity.class);
                intent.putExtra("longitude", mLongitude);
                intent.putExtra("latitude", mLatitude);
                startActivity(intent);
            }
        });
        mView.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(SeatCookHouseListActivity.this, SeatCookHouseInfoActivity.class);
                startActivity(intent);
            }
        });
        mView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void getFoodFromBD(LatLng ll) {

        // Searches the Baidu POI service near the given point and forwards the results to
        // CookHousePresenter.addReserveData. Nothing is shown in this screen.
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // The search object is destroyed in its first list-result callback. The detail and
                // indoor callbacks do nothing with their results.
                poiSearch.destroy();
                // A null result or a result without a POI list is dropped without calling the
                // presenter.
                if (poiResult == null || poiResult.getAllPoi() == null)
                    return;
                CookHousePresenter foodPresenter = new CookHousePresenter();
                foodPresenter.addReserveData(poiResult.getAllPoi());

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.e("PoiSearch", "------onGetPoiDetailResult");
            }

        });
        //筛选
        PoiFilter filter = new PoiFilter.Builder()
                .sortName(PoiFilter.SortName.LifeSortName.DISTANCE)
                .sortRule(1).build();
        // Asks for page 0 of up to 20 results within 2000 m, keyword "美食", using the
        // distance-sorted filter built above.
        poiSearch.searchNearby(new PoiNearbySearchOption().keyword("美食")
                .location(ll).pageNum(0).pageCapacity(20).scope(2).poiFilter(filter).radius(2000));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location picker started with request 1000 and returning result code 20 is
        // handled.
        if (requestCode == 1000 && resultCode == 20) {
            Bundle bundle = data.getExtras();
            String latLng = bundle.getString("latLng");
            if (latLng == null)
                return;
            // The returned string is split on "@". Latitude is read from field 2 and longitude
            // from field 3, each passed through NumberUtil.doublepoit, and then page 1 is reloaded
            // at the new point.
            String strs[] = latLng.split("@");
            mLatitude = NumberUtil.doublepoit(Double.parseDouble(strs[2]));
            mLongitude = NumberUtil.doublepoit(Double.parseDouble(strs[3]));
            onRefresh();
        }
    }

    /**
     * EventBus subscriber. The message "seat_refrence" reloads the user's own shop into both
     * headers, and other strings are ignored.
     */
    @Subscribe
    public void onRefrence(String message) {
        if (message.equals("seat_refrence")) {
            getMyCookhouse();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register(this) in onCreate.
        unregister(this);
    }



    private void showRightMenu() {
        // Built once. The background plus focusable setting let a tap outside or the back key
        // dismiss it. Its three items route to onClick, which dismisses the menu after each
        // action.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_step_menu_layout, null);
            popupWindow = new PopupWindow(view,
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            view.findViewById(R.id.hw_menu1).setOnClickListener(this);
            view.findViewById(R.id.hw_menu2).setOnClickListener(this);
            view.findViewById(R.id.hw_menu3).setOnClickListener(this);
        }
        popupWindow.showAsDropDown(imageView, 0, 0);
    }

    /**
     * A non-static inner class, so each header reads and writes the activity's watchVideos,
     * seatType, mMyCookhouse and page state directly.
     */
    public class HeadView extends LinearLayout {
        public ImageView mIvCover;
        public TextView mTvCookhouseName;
        public TextView mTvGreensName;
        public TextView mTvGreensType;
        public RatingBar mRbLevel;
        View mMyChInfo;
        View mAddCookhouse;
        private RelativeLayout list_type_view;
        public TextView headNameTv;
        public TextView contentTv;
        ImageView videoType;
        TextView typeCheckTv;

        public HeadView(Context context) {
            super(context);
            // Inflates the layout into this LinearLayout itself, so the lookups below search this
            // header's own views.
            LayoutInflater.from(context).inflate(R.layout.layout_cook_house_head, this);
            mMyChInfo = findViewById(R.id.ll_my_ch_info);
            findViewById(R.id.title_bar_card).setVisibility(View.GONE);
            mAddCookhouse = findViewById(R.id.ll_add_cookhouse);
            mIvCover = (ImageView) findViewById(R.id.iv_cover);
            list_type_view = (RelativeLayout) findViewById(R.id.list_type_view);
            list_type_view.setVisibility(View.VISIBLE);
            findViewById(R.id.head_bottom_line).setVisibility(View.GONE);
            videoType = (ImageView) findViewById(R.id.video_type);
            mTvCookhouseName = (TextView) findViewById(R.id.tv_cookhouse_name);
            mTvGreensName = (TextView) findViewById(R.id.tv_greens_name);
            mTvGreensType = (TextView) findViewById(R.id.tv_greens_type);
            mRbLevel = (RatingBar) findViewById(R.id.rb_level);
            headNameTv = findViewById(R.id.head_name_tv);
            contentTv=findViewById(R.id.head_content_tv);
            typeCheckTv=findViewById(R.id.type_lev_tv);
            // seatType is always 1 here, so these texts are always set.
            if (seatType==1){
                headNameTv.setText("商家入驻");
                contentTv.setText("直接在线订座、点菜、买单等一条龙服务");
            }
            typeCheckTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anchors the sub-type popup to this header's own label, whichever list is
                    // showing.
                    showFoodTypePopupWindow(typeCheckTv);

                }
            });

            mAddCookhouse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog();

                }
            });
            mMyChInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SeatCookHouseListActivity.this, SeatStoreOrderActivity.class);
                    intent.putExtra("cookhouse_info", mMyCookhouse);
                    startActivity(intent);
                }
            });
            showChange();
            // Flips between grid and list mode and reloads page 1 with a cleared list. Unlike
            // onRefresh, no delayed indicator reset is posted. The icon listener below does the
            // same thing.
            list_type_view.setOnClickListener(new OnClickListener() {
                @Override


                public void onClick(View v) {
                    if (watchVideos == 0) {
                        watchVideos = 1;
                    } else {
                        watchVideos = 0;
                    }
                    headView.showChange();
                    videoHeadView.showChange();
                    mStartIndex = 1;
                    mCookhouseList.clear();
                    getCookhouseList();
                }
            });
            videoType.setOnClickListener(new OnClickListener() {
                @Override


                public void onClick(View v) {
                    if (watchVideos == 0) {
                        watchVideos = 1;
                    } else {
                        watchVideos = 0;
                    }
                    headView.showChange();
                    videoHeadView.showChange();
                    mStartIndex = 1;
                    mCookhouseList.clear();
                    getCookhouseList();
                }
            });
        }






        /**
         * Sets the mode icon from watchVideos. It is called on both headers after every mode
         * change so they stay in step.
         */
        public void showChange() {
            if (watchVideos == 0) {
                videoType.setImageResource(R.mipmap.dz_btn_6046);
            } else {
                videoType.setImageResource(R.mipmap.dz_btn_6047);
            }
        }

        private void showMyCookhouseView() {
            // With no shop, or a shop whose id is 0, the add-shop entry is shown. Otherwise the
            // user's shop card is shown and filled.
            if (mMyCookhouse == null || mMyCookhouse.getId() == 0) {
                mMyChInfo.setVisibility(View.GONE);
                mAddCookhouse.setVisibility(View.VISIBLE);
            } else {
                mAddCookhouse.setVisibility(View.GONE);
                mMyChInfo.setVisibility(View.VISIBLE);
                // The cover URL is the storage host plus the stored cover path. The image is
                // center-cropped with 20 px rounded corners, and a fallback image is used on load
                // error.
                Glide.with(this).load(FileHttpHelper.qiniuHostUrl + mMyCookhouse.getKitchenCover())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)).error(R.mipmap.dz_image_6010))
                        .into(mIvCover);
                mTvCookhouseName.setText(mMyCookhouse.getKitchenName());
                mTvGreensName.setText(mMyCookhouse.getGoodFood());
                // Re-sets the text only when it is non-empty. The unconditional setText above
                // already applied the same value.
                if (mMyCookhouse.getGoodFood() != null && mMyCookhouse.getGoodFood().length() != 0) {
                    mTvGreensName.setText("" + mMyCookhouse.getGoodFood());
                }
                mRbLevel.setRating(mMyCookhouse.getTotalScore());

            }
        }
        public void showTypeText(String type){
            typeCheckTv.setText(type);
        }
        /**
         * INVISIBLE rather than GONE, so the hidden selector still keeps its space in the header
         * layout.
         */
        public void setCheckTypeToGone(boolean isGone){
            if (isGone){
                typeCheckTv.setVisibility(INVISIBLE);
            }else {
                typeCheckTv.setVisibility(VISIBLE);
            }
        }
    }
}
