/*
 * Shows a paged list of houses for rent or for sale near the device, with two tabs to switch
 * between them. initview starts a location service, and the first accepted fix stores lon/lat and
 * posts message 1 to locahandler. That message runs logMsg and then getHouselist, which requests
 * one page of 10 for the current roomState and appends it to infolist, the list the adapter also
 * reads. Tab taps, pull-to-refresh, load-more and returning from a publish screen all reset or
 * advance page and then call getHouselist again.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainRentinghouseAdapter;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishRentingInfoActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.PublishSellHouseActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentinghouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellhouseDetailActivity;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives header and footer triggers from the XListView, and clicks from the back title, the
 * publish button and the two tab views.
 */
public class MP_SellFragment extends BaseFragment implements View.OnClickListener, XListView.Callback {
    private View view;
    /**
     * Stays 0.0 until the first accepted fix; each request sends whatever lat and lon hold at that
     * moment.
     */
    private double lat;
    private XListView xlist_sellrenting;
    private MainRentinghouseAdapter adapter;
    public LocationService locationService;
    public Vibrator mVibrator;
    private TextView hometitle_fanhui;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * Registered with locationService in initview, so fixes reach the fragment only through this
     * object.
     */
    public BDLocationListener myListener = new MP_SellFragment.MyLocationListener();
    private ImageView img_publish_sellrenting;
    private double lon;
    /**
     * 1-based page index; reset to 1 before any reload that clears infolist, and incremented only
     * by onFooterTriggerd.
     */
    private int page = 1;
    /**
     * Set once by the listener and never reset in this class, so only one fetch is ever started by
     * location.
     */
    private boolean fetchedForFix;
    /**
     * The same list instance is handed to every adapter created here, so clearing or adding to it
     * changes what the list shows once notifyDataSetChanged runs.
     */
    private List<RentAhouseBean.RentAhouse> infolist = new ArrayList<>();
    private RelativeLayout sellrenting_rela1;
    private RelativeLayout sellrenting_rela2;
    private TextView sellrenting_text1;
    private TextView sellrenting_text2;
    private View sellrenting_line1;
    private View sellrenting_line2;
    //出租1或出售0
    private int roomState = 1;
    /**
     * One request code is used for both publish screens, so onActivityResult handles a return from
     * either one the same way.
     */
    private static final int BACK_PUBLISHSELLRENTING = 300;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        this.view = inflater.inflate(R.layout.fragment_rentingsell, container, false);
        this.initview();
        return this.view;
    }

    private void initview() {
        this.hometitle_fanhui = (TextView) this.view.findViewById(R.id.hometitle_fanhui);
        this.hometitle_fanhui.setOnClickListener(this);
        ((TextView) this.view.findViewById(R.id.hometitle_name)).setText("租售");
        this.locationService = new LocationService(this.getActivity().getApplicationContext());
        LocationClientOption mOption = this.locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        // A 500 ms scan span delivers repeated fixes; fetchedForFix keeps these from starting
        // repeated loads.
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        this.locationService.setLocationOption(mOption);
        this.locationService.registerListener(this.myListener);
        // The service starts before the list is built; results only arrive through myListener.
        this.locationService.start();
        this.img_publish_sellrenting = (ImageView) this.view.findViewById(R.id.img_publish_sellrenting);
        this.img_publish_sellrenting.setOnClickListener(this);
        this.nocontent_rela = (RelativeLayout) this.view.findViewById(R.id.nocontent_rela);
        this.nocontent_tip = (TextView) this.view.findViewById(R.id.nocontent_tip);
        this.sellrenting_rela1 = (RelativeLayout) this.view.findViewById(R.id.sellrenting_rela1);
        this.sellrenting_rela1.setOnClickListener(this);
        this.sellrenting_rela2 = (RelativeLayout) this.view.findViewById(R.id.sellrenting_rela2);
        this.sellrenting_rela2.setOnClickListener(this);
        this.sellrenting_text1 = (TextView)this.view.findViewById(R.id.sellrenting_text1);
        this.sellrenting_text2 = (TextView)this.view.findViewById(R.id.sellrenting_text2);
        this.sellrenting_text1 = (TextView)this.view.findViewById(R.id.sellrenting_text1);
        this.sellrenting_text2 = (TextView)this.view.findViewById(R.id.sellrenting_text2);
        this.sellrenting_line1 = this.view.findViewById(R.id.sellrenting_line1);
        this.sellrenting_line2 = this.view.findViewById(R.id.sellrenting_line2);
        this.xlist_sellrenting = (XListView) this.view.findViewById(R.id.xlist_sellrenting);
        // The adapter receives roomState when it is constructed, which is why onClick builds a new
        // adapter on each tab switch.
        this.adapter = new MainRentinghouseAdapter(this.getActivity(),infolist,roomState);
        this.xlist_sellrenting.setAdapter(this.adapter);
        this.xlist_sellrenting.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.xlist_sellrenting.setfootView(false);
        this.xlist_sellrenting.showHeader(true);
        this.xlist_sellrenting.showFooter(true);
        // With auto load-more off, further pages load only when the footer fires onFooterTriggerd.
        this.xlist_sellrenting.setIsAutoLoadMore(false);
        this.xlist_sellrenting.setCallback(this);
        this.xlist_sellrenting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A house for sale (tab 出售, roomState 0) has its own page.
                Intent intent = new Intent(getActivity(), roomState == 0 ? SellhouseDetailActivity.class : RentinghouseDetailActivity.class);
                // Positions are one ahead of infolist, matching the header row enabled with
                // showHeader(true); the item at position 1 is infolist[0].
                intent.putExtra("infoId", infolist.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    public void onStop() {
        // Stops location updates when the fragment stops; listener state such as fetchedForFix is
        // kept.
        this.locationService.stop();
        super.onStop();
    }

    /**
     * Exceptions thrown while getHouselist builds or sends the request are printed here, so they
     * do not escape the handler's message.
     */
    private void logMsg() {
        try {
            this.getHouselist();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getHouselist() {
        //房屋状态包括在内:0出售,1出租
        HousesPresenter presenter = new HousesPresenter();
        // Captures the tab at request time. Example: a rent request (state 1) is in flight when
        // the user taps 出售, so roomState becomes 0; the late rent reply fails state == roomState
        // and is dropped.
        final int state = roomState;
        // Every numeric filter other than roomState, the coordinates and paging gets -1, and the
        // string argument gets "null"; the request asks for page `page` with a page size of 10.
        presenter.getRentAhouselist(0L,-1,-1,roomState,
                -1, -1, -1, -1, lon, lat, -1, -1,-1, -1,-1,-1,-1,-1,
                -1,-1,-1,-1,-1,-1, "null", page, 10, new BaseCallBack<BaseResponse<RentAhouseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RentAhouseBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0 && state == roomState) {
                            // New rows are appended, not replaced, so each caller that wants page
                            // 1 clears infolist first.
                            infolist.addAll(model.getData().getList());
                            // The empty view is shown only when the combined list is empty.
                            // Example: with 20 rows already loaded, an empty page 3 keeps the list
                            // visible and only hides the footer, because 0 < 10.
                            if (infolist != null && infolist.size() > 0) {
                                xlist_sellrenting.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                // This checks the page that came back against the page size of
                                // 10.
                                if (model.getData().getList().size() < 10) {
                                    xlist_sellrenting.showFooter(false);
                                } else {
                                    xlist_sellrenting.showFooter(true);
                                }
                                adapter.notifyDataSetChanged();
                                // The footer view stays off from initview until the first
                                // non-empty result.
                                xlist_sellrenting.setfootView(true);
                            } else {
                                xlist_sellrenting.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无房源");
                            }
                        }

                    }
                });
    }

    public void onHeaderTriggerd() {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                if (MP_SellFragment.this.infolist != null && MP_SellFragment.this.infolist.size() > 0) {
                    MP_SellFragment.this.infolist.clear();
                    MP_SellFragment.this.adapter.notifyDataSetChanged();
                }

                MP_SellFragment.this.page = 1;
                MP_SellFragment.this.getHouselist();
                MP_SellFragment.this.xlist_sellrenting.headerFinished();
            }
        }, 2000L);
    }

    @Override
    public void onFooterTriggerd() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request. Example: after page 1, the first footer
                // trigger asks for page 2, whose rows are appended below.
                MP_SellFragment.this.page++;
                MP_SellFragment.this.getHouselist();
                MP_SellFragment.this.xlist_sellrenting.footerFinished();
            }
        }, 2000L);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                this.getActivity().finish();
                break;
            case R.id.img_publish_sellrenting:
                // The publish screen follows the active tab: 0 opens the sale form and 1 opens the
                // rental form.
                if(roomState==0){
                    intent = new Intent(getActivity(), PublishSellHouseActivity.class);
                    startActivityForResult(intent,BACK_PUBLISHSELLRENTING);
                }else if(roomState==1){
                    intent = new Intent(getActivity(), PublishRentingInfoActivity.class);
                    startActivityForResult(intent,BACK_PUBLISHSELLRENTING);
                }
                break;
            case R.id.sellrenting_rela1:
                // The rent tab sets roomState 1. The old adapter is cleared and notified, page
                // resets and the fetch starts; then a new adapter bound to the same infolist and
                // the new roomState replaces it.
                settextstyle(sellrenting_text1,sellrenting_line1);
                roomState = 1;
                infolist.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getHouselist();
                adapter = new MainRentinghouseAdapter(getActivity(),infolist,roomState);
                this.xlist_sellrenting.setAdapter(adapter);
                break;
            case R.id.sellrenting_rela2:
                // The sale tab does the same steps as the rent tab, with roomState 0.
                settextstyle(sellrenting_text2,sellrenting_line2);
                roomState = 0;
                infolist.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getHouselist();
                adapter = new MainRentinghouseAdapter(getActivity(),infolist,roomState);
                this.xlist_sellrenting.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any resultCode, including a cancelled screen, reloads the current tab from page 1.
        if(requestCode==BACK_PUBLISHSELLRENTING){
            infolist.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            getHouselist();
        }
    }

    /**
     * Both tabs are first reset to darkgrey with their underlines hidden, then the given text and
     * line are highlighted, so exactly one tab looks selected.
     */
    private void settextstyle(TextView text,View lineview){
        sellrenting_text1.setTextColor(getResources().getColor(R.color.darkgrey));
        sellrenting_text2.setTextColor(getResources().getColor(R.color.darkgrey));
        sellrenting_line1.setVisibility(View.GONE);
        sellrenting_line2.setVisibility(View.GONE);
        text.setTextColor(getResources().getColor(R.color.title_bar_bg));
        lineview.setVisibility(View.VISIBLE);
    }

    /**
     * A plain Handler() is bound to the looper of the thread that constructs the fragment; only
     * what == 1 leads to a fetch.
     */
    private Handler locahandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                MP_SellFragment.this.logMsg();
            }

        }
    };

    private class MyLocationListener implements BDLocationListener {
        private MyLocationListener() {
        }

        public void onReceiveLocation(BDLocation location) {
            int code = location.getLocType();
            // Only location types 61 and 161 are accepted; any other fix is ignored and the
            // previous lon/lat stay as they were.
            if (code == 61 || code == 161) {
                // Both coordinates are passed through NumberUtil.doublepoit before they are
                // stored.
                MP_SellFragment.this.lon = NumberUtil.doublepoit(location.getLongitude());
                MP_SellFragment.this.lat = NumberUtil.doublepoit(location.getLatitude());
                // Only the first accepted fix posts message 1 and fetches the current page; later
                // fixes, which can arrive every 500 ms, just update lon/lat.
                if (!MP_SellFragment.this.fetchedForFix) {
                    MP_SellFragment.this.fetchedForFix = true;
                    MP_SellFragment.this.locahandler.sendEmptyMessage(1);
                }
            }

        }
    }
}
