/*
 * Runs the second-hand listings home screen: a category grid that opens a filtered listing screen,
 * a paged item list, a location label, and a back-to-top button. A location fix from
 * LocationService fills latitude, longitude and street, then posts message 1 to the main-thread
 * handler, which shows the street and requests a page through getdate. The contract callback
 * mainusered appends each returned page to alluseredlist, the same list object the adapter holds.
 * Pull-to-refresh, load-more and a picked location reset or advance pageNumber before calling
 * getdate again. A touch listener polls the scroll position after a finger lifts and shows the
 * back-to-top button.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.adapter.HomeUseredTypeAdapter;
import com.eltetia.cloud.ui.adapter.MainuseredAdapter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.Utility;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.xlistview.XListView2;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity serves as its own click listener, pull/footer callback for the list, item callback
 * for the adapter, and view for the presenter.
 */
public class MyHomeUseredActivity extends BaseActivity implements View.OnClickListener, XListView2.Callback, MainuseredAdapter.Callback , NoticeUseredContract.MainUseredView {


    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView hometitle_right;
    private View contentView;

    private MyGridView main_usered_grid;
    /**
     * Holds the single count that initView passes to the adapter through setmainData.
     */
    private List<Integer> data;
    private HomeUseredTypeAdapter typeadapter;
    private String[] grid_text;
    private int[] gird_img;

    private XListView2 usered_gridView1;
    private NoticeUseredPresenter mainPre;
    private MainuseredAdapter useredadapter;
    private int pageNumber = 1;
    /**
     * useredlist is the page last delivered to mainusered, while alluseredlist accumulates every
     * page; because the adapter keeps alluseredlist itself, clearing or appending it changes what
     * the list shows once the adapter is notified.
     */
    private List<UseredphoneDetail> useredlist = new ArrayList<>();
    private List<UseredphoneDetail> alluseredlist = new ArrayList<>();


    /**
     * The three category filters are set to -1 in initView and, like the price, region, sort and
     * give fields below, are sent unchanged with every request in getdate.
     */
    int usedSort1;
    int usedSort2;
    int usedSort3;
    int minPrice = 0;
    int maxPrice = 0;
    private int province = -1;
    private int city = -1;
    private int district = -1;
    private int sort = 0;
    private int give = 0;

    /**
     * Written by the location listener and by onActivityResult, and read by getdate when building
     * the request.
     */
    double latitude;
    double longitude;
    String lacStreet;
    private LocationService locationService;
    private TextView location_text;

    private ScrollView scrollView;
    /**
     * Set by the scroll touch listener's handleStop to the position where scrolling came to rest.
     */
    private int scrollY = 0;
    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;
    private ImageView backtop_img;


    public BDLocationListener myListener = new MyLocationListener();
    private PopupWindow mPopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainhome_usered_ll);
        // The presenter must exist before initView starts location, because the first fix triggers
        // getdate, which uses mainPre.
        mainPre = new NoticeUseredPresenter(this);

        initView();
    }


    private void initView() {
        data = new ArrayList<>();
        usedSort1 = -1;
        usedSort2 = -1;
        usedSort3 = -1;
        grid_text = NoticeUtils.alltype;
        gird_img = new int[]{R.mipmap.es_btn_230, R.mipmap.es_btn_231, R.mipmap.es_btn_256, R.mipmap.es_btn_232, R.mipmap.es_btn_233,
                R.mipmap.es_btn_234, R.mipmap.es_btn_235, R.mipmap.es_btn_236, R.mipmap.es_btn_237, R.mipmap.es_btn_238, R.mipmap.es_btn_239, R.mipmap.es_btn_240, R.mipmap.es_btn_241, R.mipmap.es_btn_242, R.mipmap.es_btn_243};
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("二手");


        hometitle_right = findViewById(R.id.hometitle_right);
        hometitle_right.setText("我的二手");
        hometitle_right.setVisibility(View.VISIBLE);
        hometitle_right.setOnClickListener(this);
        backtop_img = findViewById(R.id.backtop_img);
        backtop_img.setOnClickListener(this);
        location_text = findViewById(R.id.location_text);
        //创建LocationService
        locationService = new LocationService(this
                .getApplicationContext());
        //获取LocationClientOption对象
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        // GPS on, a 500 ms scan span and high-accuracy mode; the listener stops the service after
        // the first GPS or network fix, so a single fix is normally used.
        mOption.setOpenGps(true);
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        locationService.registerListener(myListener);
        locationService.start();
        location_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeUseredActivity.this, LocationGetActivity.class);
                // Request code 20 must match the check in onActivityResult, which also expects
                // result code 20.
                intent.putExtra("act", 3);
                startActivityForResult(intent, 20);
            }
        });
        main_usered_grid = findViewById(R.id.main_usered_grid);
        typeadapter = new HomeUseredTypeAdapter(grid_text, gird_img, this);
        main_usered_grid.setAdapter(typeadapter);
        main_usered_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyHomeUseredActivity.this, MainUsedPhoneActivity.class);
                intent.putExtra("mainused", 1);
                // The grid position becomes usedSort1 for MainUsedPhoneActivity, so the grid order
                // decides which category opens.
                intent.putExtra("usedSort1", position);
                startActivity(intent);
            }
        });

        scrollView = findViewById(R.id.scrollview);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        // contentView is the scroll view's first child, and doOnBorderListener compares its
        // measured height with the visible bottom to detect the end of the scroll.
        if (contentView == null) {
            contentView = scrollView.getChildAt(0);
        }

        // 手指抬起后轮询滚动位置，直到滚动停止
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            // Message id that tags the polling messages this handler sends to itself every 5 ms.
            private int touchEventId = -9983761;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        // Example: after a fling, the first check reads scroll 200 against a lastY
                        // of 0, stores 200 and checks again; once two reads 5 ms apart agree,
                        // scrolling has stopped and handleStop runs.
                        if (lastY == scroller.getScrollY()) {
                            handleStop(scroller);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
                            lastY = scroller.getScrollY();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                }
                // Returning false leaves the touch to the ScrollView, so normal scrolling still
                // happens.
                return false;
            }

            private void handleStop(Object view) {
                ScrollView sv = (ScrollView) view;
                scrollY = sv.getScrollY();
                doOnBorderListener();
            }
        });
        usered_gridView1 = findViewById(R.id.usered_gridView1);


        useredadapter = new MainuseredAdapter(0, this, this);
        // alluseredlist is still empty here, so the stored count is 0 % 10 + 1 = 1.
        data.add(alluseredlist.size() % 10 + 1);
        useredadapter.setmainData(data);
        useredadapter.setGridData(alluseredlist);
        usered_gridView1.setAdapter(useredadapter);
        new Utility();
        // Sizes the list to its children so it can sit inside the outer ScrollView.
        Utility.setListViewHeightBasedOnChildren(usered_gridView1);
        useredadapter.notifyDataSetChanged();
        usered_gridView1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        usered_gridView1.setfootView(false);
        usered_gridView1.showHeader(true);
        usered_gridView1.showFooter(true);
        // With auto load off, more pages come only when the footer fires onFooterTriggerd.
        usered_gridView1.setIsAutoLoadMore(false);
        usered_gridView1.setCallback(this);
        // Keeps the list from taking focus away from the ScrollView, which requested focus above.
        usered_gridView1.setFocusable(false);
    }

    private void doOnBorderListener() {

        // Bottom check, e.g. content height 2000, scrollY 1200 and view height 800 gives 2000 <=
        // 2000, so the button shows; at scrollY 0 nothing changes, above 30 the button shows, and
        // from 1 to 30 its visibility is left as it was.
        if (contentView != null && contentView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
            backtop_img.setVisibility(View.VISIBLE);
            System.out.println("bottom");
        } else if (scrollView.getScrollY() == 0) {
            System.out.println("top");
        } else if (scrollView.getScrollY() > 30) {
            backtop_img.setVisibility(View.VISIBLE);
            System.out.println("test");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right: {
                showMyUseredPop();
                break;
            }
            case R.id.backtop_img:
                // The nested posts defer fullScroll by two turns of the message queue, while the
                // button is hidden at once.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                });
                backtop_img.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override

    public void onStop() {
        //退出时停止定位
        locationService.stop();
        super.onStop();
    }


    public void getdate() {
        // Sends every filter field plus pageNumber and a page size of 10; the rows arrive through
        // mainusered.
        mainPre.MainUseredNotice(sort,0,province,city,district,minPrice,maxPrice,usedSort1,usedSort2,usedSort3,latitude,longitude,give,pageNumber,10);
    }


    @Override
    public void onHeaderTriggerd() {
        //下拉刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 2000 ms delay, a refresh empties the accumulated list and restarts at
                // page 1. The footer check that follows reads useredlist, which still holds the
                // earlier page unless the presenter answered synchronously.
                alluseredlist.clear();
                pageNumber = 1;
                getdate();
                if (useredlist.size() < 10) {
                    usered_gridView1.showFooter(false);
                }
                usered_gridView1.headerFinished();
            }
        }, 2000);

    }

    @Override
    public void onFooterTriggerd() {
        //加载更多
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNumber is raised before the request, so after page 1 the next load asks for
                // page 2.
                pageNumber++;
                getdate();
                if (useredlist.size() < 10) {
                    usered_gridView1.showFooter(false);
                }
                usered_gridView1.footerFinished();
            }
        }, 2000);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == 20) {
            Bundle intent = data.getExtras();
            String[] s = intent.getString("latLng").split("@");
            location_text.setText(s[1]);
            latitude = Double.parseDouble(s[2]);
            longitude = Double.parseDouble(s[3]);
            alluseredlist.clear();
            pageNumber = 1;
            getdate();
            // Hands the adapter the same list object again after clearing it for the new location.
            useredadapter.setGridData(alluseredlist);
        }

    }

    @Override
    public void onItem(View view, int position) {
        Intent i = new Intent(this, UseredPhoneDetailActivity.class);
        // position indexes alluseredlist, so it relies on the adapter showing items in that list's
        // order.
        i.putExtra("infoId", alluseredlist.get(position).getId());
        i.putExtra("userid", alluseredlist.get(position).getUserId());
        startActivity(i);
    }

    private void showMyUseredPop() {
        // The popup is built once and reused on later taps.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_my_usered_popu, null);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable together with outside-touchable lets taps outside the popup
            // dismiss it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //买家管理
            view.findViewById(R.id.tv_buyer_management).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyHomeUseredActivity.this, MyUseredphoneActivity.class);
                    // Both entries open MyUseredphoneActivity with uid 2 and is_home_comein true;
                    // they differ only in identity, 1 for buyer management and 2 for merchant
                    // management.
                    intent.putExtra("uid", 2);
                    intent.putExtra("identity", 1);
                    intent.putExtra("is_home_comein", true);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }
            });
            // 商家管理
            view.findViewById(R.id.tv_business_management).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyHomeUseredActivity.this, MyUseredphoneActivity.class);
                    intent.putExtra("uid", 2);
                    intent.putExtra("identity", 2);
                    intent.putExtra("is_home_comein", true);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }
            });

        }
        mPopupWindow.showAsDropDown(hometitle_right, 0, 0);

    }

    @Override
    public void mainusered(List<UseredphoneDetail> data) {
        // A null response leaves the list and footer untouched. Otherwise the page is appended
        // without removing duplicates, which is why refresh and location changes clear the list
        // first.
        if (data != null) {
            useredlist = data;
            alluseredlist.addAll(useredlist);
            useredadapter.notifyDataSetChanged();
            usered_gridView1.setfootView(true);
        }
    }


    /**
     * Created during activity construction on the main thread, so the label update and getdate run
     * there; message 1 comes only from the location listener.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                location_text.setText(lacStreet);
                getdate();
            }
        }
    };

    /*****
     * 定位结果回调
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation locType) {
            // Only GPS or network fixes are accepted; the coordinates go through
            // NumberUtil.doublepoit before being stored.
            int  lt= locType.getLocType();
            if (lt == BDLocation.TypeGpsLocation || lt == BDLocation.TypeNetWorkLocation) {
                longitude = NumberUtil.doublepoit(locType.getLongitude());
                latitude = NumberUtil.doublepoit(locType.getLatitude());
                lacStreet = locType.getStreet();
                // Stopping the service before posting message 1 ends further fixes, so each
                // accepted fix leads to one page request.
                locationService.stop();
                handler.sendEmptyMessage(1);
            } else {
                // Results of other types are ignored and the service keeps running.
                locationService.start();
            }
        }
    }
}
