/*
 * Shows scenic spots near a location in two modes: mode 0 fills a linear list and mode 1 a
 * two-column grid, and videoTag decides which one is visible and which one refresh, load-more and
 * fetches act on. Coordinates come from the launching intent or from a picked location, and every
 * list request sends them together with the search term and the area filter. Each mode keeps its
 * own page counter and accumulated data, so switching modes keeps the other list's loaded pages.
 * Two header views, one per list, show the user's own spot and hold the mode toggle, and they are
 * always updated together.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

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
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.adapter.TourismItem2Adapter;
import com.eltetia.cloud.ui.adapter.TourismItemAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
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

/**
 * Serves as the click handler for the title bar, the drop-down menu and the search button, and as
 * the load-more listener for both lists. Pull-to-refresh is disabled on both views, so onRefresh
 * runs only when called from the search button or from onActivityResult.
 */
public class TourismMainActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {

    //0 图文1视频
    XRecycleView listView;
    XRecycleView videoListView;
    TourismItemAdapter adapter;
    TourismItem2Adapter adapter2;
    List<TourismBean> tourismBeans;
    List<TourismBean> tourismBeans2;
    /**
     * page and page2 are 1-based page numbers for mode 0 and mode 1; count is the page size sent
     * with every list request.
     */
    int page = 1;
    int page2 = 1;
    int count = 20;
    /**
     * Both coordinates are 0 when the launching intent has no latitude or longitude extra.
     */
    private double mLatitude;//纬度
    private double mLongitude;//经度
    TextView adressTv;
    EditText searchTv;
    /**
     * Registered in init and unregistered in onDestroy, so every created instance must reach
     * onDestroy to release it.
     */
    SupportActivity.BaseBroadCase broadCase;
    ImageView imageView;
    /**
     * Created lazily by showRightMenu and reused afterwards; it stays null until the menu is first
     * opened, which is why onClick checks it before dismissing.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_main);
        // init must run first: it reads the coordinates used by the two requests below and creates
        // the header views that the getTourismInfo callback fills.
        init();
        getTourismInfo();
        getData();
        // Starts a request with the intent coordinates; nothing in this activity reads its result.
        new TourismPresenter().getFoodFromBD(new LatLng(mLatitude, mLongitude));
    }

    private void init() {
        // The broadcast registered here ends up in onReceived, which reloads the header info.
        broadCase = registerBroadcas(new String[]{"CLOUD_TOURISM_CLOSE_ACTIVITY"});
        tourismBeans = new ArrayList<>();
        tourismBeans2 = new ArrayList<>();
        mLongitude = getIntent().getDoubleExtra("longitude", 0);
        mLatitude = getIntent().getDoubleExtra("latitude", 0);
        ((TextView) findViewById(R.id.hometitle_name)).setText("家门口·旅游");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        imageView = findViewById(R.id.hometitle_menu2);
        imageView.setImageResource(R.mipmap.jh_btn_5182);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        // A view can have only one parent, so each list gets its own header instance; both must be
        // kept in the same state.
        headView1 = new HeadView(this);
        headView2 = new HeadView(this);
        listView = findViewById(R.id.list_rc_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addHeadView(headView1);
        listView.setReFreshEnabled(false);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshAndLoadMoreListener(this);
        adapter = new TourismItemAdapter(this);
        listView.setAdapter(adapter);

        videoListView = findViewById(R.id.list_video_view);
        videoListView.setLayoutManager(new GridLayoutManager(this, 2));
        videoListView.addHeadView(headView2);
        videoListView.setReFreshEnabled(false);
        videoListView.setLoadMoreEnabled(true);
        videoListView.setRefreshAndLoadMoreListener(this);
        adapter2 = new TourismItem2Adapter(this);
        // The grid adapter gets the coordinates read from the intent here; they are not passed to
        // it again when a new location is picked.
        adapter2.setmLatitude(mLatitude);
        adapter2.setmLongitude(mLongitude);
        videoListView.setAdapter(adapter2);

        adressTv = findViewById(R.id.adress_tv);
        adressTv.setOnClickListener(this);
        adressTv.setText("附近");

        searchTv = findViewById(R.id.tv_search);
        searchTv.setOnFocusChangeListener(new BaseOnFocusChangeListener(searchTv, (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)));
        findViewById(R.id.search_btn).setOnClickListener(this);
        searchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field restores the initial value of name, so the next request
                // carries no typed term even if no search is pressed.
                if (searchTv.getText().length() == 0) {
                    name = "null";
                }
            }
        });
    }

    private void getTourismInfo() {
        new TourismPresenter().findScenicSpot(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<TourismBean>>() {
            @Override
            public void onSuccess(BaseResponse<TourismBean> model) {
                super.onSuccess(model);
                // A status code of 0 is handled as success; any other code, or null data, leaves
                // both headers as they were.
                if (model.getStatusCode() == 0) {
                    if (model.getData() != null) {
                        TourismBean bean = model.getData();
                        headView1.showInfo(bean);
                        headView2.showInfo(bean);
                    }
                }
            }
        });
    }

    private void tipdailog() {
        StoreTipDialog tipDialog = new StoreTipDialog(this);
        tipDialog.setOtherstoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TourismMainActivity.this, TStoreListActivity.class);
                intent.putExtra("longitude", mLongitude);
                intent.putExtra("latitude", mLatitude);
                startActivity(intent);
                tipDialog.dismiss();
            }
        });
        tipDialog.setServiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TourismMainActivity.this, ChatToServiceActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(6));
                intent.putExtras(bundles);
                startActivity(intent);
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
        WindowManager.LayoutParams params =
                tipDialog.getWindow().getAttributes();
        params.width = Common.dip2px(this, 300);//改变对话框的宽度
        tipDialog.getWindow().setAttributes(params);
    }

    /**
     * Starts at 1, so the first getData call in onCreate fills the grid, not the linear list.
     */
    int videoTag = 1;

    private void getData() {
        // currentPage keeps 1 for any videoTag other than 0 or 1.
        int currentPage = 1;
        switch (videoTag) {
            case 0:
                currentPage = page;
                break;
            case 1:
                currentPage = page2;
                break;
        }
        // The mode is copied at request time, so a response that arrives after the user switches
        // modes is still appended to the list that asked for it.
        final int tag = videoTag;
        new TourismPresenter().findScenicSpotList(videoTag, name, province, city, district, mLatitude, mLongitude, currentPage, count,
                new BaseCallBack<BaseResponse<List<TourismBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<TourismBean>> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            switch (tag) {
                                case 0:
                                    // Appends without clearing; callers that restart at page 1
                                    // (onRefresh, onActivityResult) clear the list first,
                                    // otherwise the first page would be duplicated.
                                    tourismBeans.addAll(model.getData());
                                    adapter.intData(tourismBeans);
                                    break;
                                case 1:
                                    tourismBeans2.addAll(model.getData());
                                    adapter2.intData(tourismBeans2);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Area filter sent with every list request; -1 means no selection. AddressPopu sets it and its
     * cancel button resets it to -1.
     */
    int province = -1;
    int city = -1;
    int district = -1;
    /**
     * Search term sent with every request; it is replaced only by the search button and restored
     * by the text watcher when the field is emptied.
     */
    String name = "null";//搜索

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu2:
                showRightMenu();
                break;
            // The three menu entries are wired to this listener in showRightMenu; each one closes
            // the popup after starting its screen.
            case R.id.hw_menu1:
                startActivity(new Intent(TourismMainActivity.this, TourismMyActivity.class));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu2:
                Intent intent = new Intent(TourismMainActivity.this, LocationGetActivity.class);
                intent.putExtra("act", 3);
                // Request code 1000 pairs with the check in onActivityResult, which also expects
                // result code 20.
                startActivityForResult(intent, 1000);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.hw_menu3:
                Intent intent1 = new Intent(TourismMainActivity.this, ChatToServiceActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("FRIEND_BEAN", ChatPresenter.getServiceBean(6));
                intent1.putExtras(bundles);
                startActivity(intent1);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.adress_tv:
                AddressPopu();
                break;
            case R.id.search_btn:
                // An empty field does nothing. A non-empty term always switches to mode 0, updates
                // both header icons, shows the linear list and reloads it from page 1.
                if (searchTv.getText().length() != 0) {
                    name = searchTv.getText().toString();
                    videoTag = 0;
                    headView1.showChange();
                    headView2.showChange();
                    listView.setVisibility(View.VISIBLE);
                    videoListView.setVisibility(View.GONE);
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only the active mode's data and page are reset; the other list keeps its loaded items.
        if (videoTag == 0) {
            page = 1;
            tourismBeans.clear();
        } else {
            tourismBeans2.clear();
            page2 = 1;
        }
        // Both views are marked complete after 500 ms, whether or not the response has arrived by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setReFreshComplete();
                videoListView.setReFreshComplete();
            }
        }, 500);
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before getData reads it, so the first load-more after
        // page 1 requests page 2.
        if (videoTag == 0)
            page++;
        else
            page2++;
        getData();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setloadMoreComplete();
                videoListView.setloadMoreComplete();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 20) {
            // The extras must be present whenever the result code is 20, since they are read
            // without a null check.
            String latLng = data.getExtras().getString("latLng");
            if (latLng == null) {
                return;
            }
            String[] temp = latLng.split("@");
            mLatitude = NumberUtil.doublepoit(Double.valueOf(temp[2]));
            mLongitude = NumberUtil.doublepoit(Double.valueOf(temp[3]));
            // Both lists and pages are reset because both depend on the location, but onRefresh
            // then fetches only the active mode; the other list reloads when the toggle finds it
            // empty.
            tourismBeans.clear();
            tourismBeans2.clear();
            page = 1;
            page2 = 1;
            onRefresh();
        }
    }

    private void AddressPopu() {
        // A new selector, and a new confirmed flag, are created each time the address label is
        // tapped.
        final AreaSelectCommon sel = new AreaSelectCommon(TourismMainActivity.this, getWindowManager());
        sel.initAddressPopu();
        sel.setUpViews("");
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the selector is open; confirm, cancel and dismiss each
        // restore alpha 1.0.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // An array so the anonymous listeners can set the flag; the dismiss listener reads it to
        // tell a confirmed close from any other close.
        final boolean[] confirmed = {false};
        sel.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                sel.setPopuDismiss(sel.popupAddress);
                province = sel.getPro();
                city = sel.getCity();
                district = sel.getdistrict();
                // The selector values are shifted down by one, so a selector 0 becomes the -1 "no
                // selection". For these four province indices the second-level choice is stored as
                // district and city is forced to 0: getPro 1, getCity 3 gives province 0, city 0,
                // district 2, and the label city[1][3].
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                    if (district == -1) {
                        adressTv.setText(ProvincesUtils.province[province + 1]);
                    } else {
                        adressTv.setText(ProvincesUtils.city[province + 1][district + 1]);
                    }
                } else {
                    // For other provinces all three levels shift down by one. For example getPro
                    // 5, getCity 0, getdistrict 0 gives province 4, city -1, district -1, and the
                    // label province[5].
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                    if (city == -1 && district == -1) {
                        adressTv.setText(ProvincesUtils.province[province + 1]);
                    } else if (city > -1 && district == -1) {
                        adressTv.setText(ProvincesUtils.city[province + 1][city + 1]);
                    } else {
                        adressTv.setText(ProvincesUtils.county[province + 1][city + 1][district + 1]);
                    }
                }
            }
        });
        sel.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                sel.setPopuDismiss(sel.popupAddress);
                // Cancel clears the whole area filter and shows a prompt label instead of the
                // previous area.
                province = -1;
                city = -1;
                district = -1;
                adressTv.setText("请选择");
            }
        });
        // A dismissal by confirm takes the selector's current values with the same mapping as
        // confirm, but leaves the label unchanged. Back or a tap outside keeps the filter.
        sel.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                if (!confirmed[0]) {
                    return;
                }
                province = sel.getPro();
                city = sel.getCity();
                district = sel.getdistrict();
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
            }
        });
    }

    /**
     * Opened from the header's add entry; the left button opens the store list and the right
     * button the add screen, and both pass the current coordinates.
     */
    private void initDialog() {
        Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_seat_item, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        ((ImageView) view.findViewById(R.id.bg_im)).setImageResource(R.mipmap.ly_image_6067);
        view.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent1 = new Intent(TourismMainActivity.this, TStoreListActivity.class);
                intent1.putExtra("longitude", mLongitude);
                intent1.putExtra("latitude", mLatitude);
                startActivity(intent1);
            }
        });
        view.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(TourismMainActivity.this, TourismAddActivty.class);
                intent.putExtra("longitude", mLongitude);
                intent.putExtra("latitude", mLatitude);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    HeadView headView1, headView2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        unregisterReceiver(broadCase);
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // Runs after the base handling and reloads the user's own spot into both headers.
        getTourismInfo();
    }

    /**
     * Inner class, so it reads and changes the activity's mode, lists and other header directly; a
     * click in either header affects both.
     */
    public class HeadView extends LinearLayout {
        ImageView videoType;
        ImageView myToutismHead;
        TextView myTourismName;
        TextView adressInfoTv;
        View selectView;
        TextView myTourismType;
        RatingBar myLevel;

        TextView distanceTv;

        public HeadView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_toutism_head, this);
            videoType = findViewById(R.id.video_type);
            myToutismHead = findViewById(R.id.iv_cover);
            myTourismName = findViewById(R.id.tv_cookhouse_name);
            adressInfoTv = findViewById(R.id.adress_info_tv);
            selectView = findViewById(R.id.list_type_view);
            myTourismType = findViewById(R.id.tv_greens_type);
            myLevel = findViewById(R.id.rb_level);
            // Sets the toggle icon to match the current videoTag as soon as the header is built.
            showChange();
            selectView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the mode, updates both headers and swaps which list is visible.
                    if (videoTag == 0) {
                        videoTag = 1;
                        headView1.showChange();
                        headView2.showChange();
                        listView.setVisibility(View.GONE);
                        videoListView.setVisibility(View.VISIBLE);
                        // Fetches only when the target list is empty, so switching back and forth
                        // reuses pages already loaded.
                        if (tourismBeans2.size() == 0) {
                            getData();
                        }
                    } else {
                        videoTag = 0;
                        headView1.showChange();
                        headView2.showChange();
                        listView.setVisibility(View.VISIBLE);
                        videoListView.setVisibility(View.GONE);

                        if (tourismBeans.size() == 0) {
                            getData();
                        }
                    }
                }
            });
            findViewById(R.id.ll_my_ch_info).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TourismMainActivity.this, TourismOrderActivity.class));
                }
            });
            findViewById(R.id.ll_add_cookhouse).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog();
                }
            });
        }

        public void showChange() {
            if (videoTag == 0) {
                videoType.setImageResource(R.mipmap.dz_btn_6046);
            } else {
                videoType.setImageResource(R.mipmap.dz_btn_6047);
            }
        }

        public void showInfo(TourismBean bean) {
            // A null bean or an id of 0 leaves the header as inflated; otherwise the own-spot
            // block is shown and the add entry is hidden.
            if (bean != null && bean.getId() != 0) {
                findViewById(R.id.ll_my_ch_info).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_add_cookhouse).setVisibility(View.GONE);
                if (bean != null && bean.getPicture() != null) {
                    // Picture holds a comma-separated list of paths; only the first is loaded,
                    // prefixed with the file host URL and cropped with 5 dp corners.
                    String[] urls = bean.getPicture().split(",");
                    Glide.with(TourismMainActivity.this).load(FileHttpHelper.qiniuHostUrl + urls[0]).apply(new RequestOptions().transforms(new CenterCrop(),
                            new RoundedCorners(DisplayUtils.dp2px(TourismMainActivity.this, 5)))).into(myToutismHead);
                } else {
                    myToutismHead.setImageResource(R.mipmap.dz_image_6010);
                }
                // The address text is filled by CookHousePresenter from the spot's latitude and
                // longitude, not taken from the bean.
                new CookHousePresenter().getAdress(bean.getLat(), bean.getLon(), adressInfoTv);
                myTourismName.setText(bean.getScenicSpotName());
                myLevel.setRating(bean.getTotalScore());
                myTourismType.setText(bean.getType());
            }
        }
    }

    private void showRightMenu(){
        // Built once and reused, so the three menu listeners are attached only on the first call.
        if (popupWindow == null){
            View menuView = LayoutInflater.from(this).inflate(R.layout.home_step_menu_layout,null);
            popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with setOutsideTouchable lets a touch outside the
            // popup close it; setFocusable lets the back key close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            menuView.findViewById(R.id.hw_menu1).setOnClickListener(this);
            menuView.findViewById(R.id.hw_menu2).setOnClickListener(this);
            menuView.findViewById(R.id.hw_menu3).setOnClickListener(this);
        }
        popupWindow.showAsDropDown(imageView, 0, 0);
    }
}
