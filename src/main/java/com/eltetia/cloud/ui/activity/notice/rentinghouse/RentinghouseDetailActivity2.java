/*
 * Shows one rent-wanted post, whose id arrives as the "infoId" extra, and below it a paged list of
 * nearby posts. onCreate starts Baidu location updates, wires the views and asks HousesPresenter
 * for the post's detail at once. The first GPS or network fix goes through locahandler, which asks
 * for page 1 of the nearby list using the fix's coordinates. Each footer pull loads and appends
 * the next page. Tapping a nearby entry opens another instance of this screen. baseuserinfo turns
 * a user's base info into a FriendBean and opens a chat with that user.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own views, the footer callback of the list and the receiver
 * of user base info.
 */
public class RentinghouseDetailActivity2 extends BaseActivity implements View.OnClickListener, xNoHeadlistview.Callback, MainHomeContract.BaseUserInfoView {
    /**
     * Holds the most recently created detail screen; each new instance, including ones opened from
     * this list, overwrites it in onCreate, and it is cleared when that screen is destroyed.
     */
    public static RentinghouseDetailActivity2 instance;
    private TextView hometitle_fanhui, hometitle_name, img_back, lookhouse_time, house_bedroomtype;
    private xNoHeadlistview detail_xlist;
    private DetailRentinghouseAdapter adapter;
    /**
     * The same list object is handed to the adapter, so additions here show up after
     * notifyDataSetChanged. Item clicks also index into it by position.
     */
    private List<RentAhouseBean.RentAhouse> rentinglist = new ArrayList<>();
    private TextView rentingdetail_price, rentingdetail_area, rentingdetail_title, rentingdetail_time, detail_fangxing, detail_husefloor, detail_houseposition, detail_communityname,
            house_chuzutype, house_typetype, house_usetype, house_realname, house_zhuangxiu;
    /**
     * Starts at 1 for the first nearby request and is increased before each footer-triggered load.
     */
    private int page = 1;
    /**
     * Set only when the detail response succeeds; until then it is null when passed to
     * LocationGetActivity.
     */
    private LatLng latLng;
    /**
     * Starts as an empty object so the rentingtv_pay click has something to read before the detail
     * arrives. Only a successful detail response replaces it.
     */
    private RentAhouseBean.RentAhouse rentinginfo = new RentAhouseBean.RentAhouse();
    private TextView rentingtv_pay;
    /**
     * Falls back to 0 when the starting intent carries no "infoId" extra.
     */
    private long infoId;
    private LinearLayout housebottom_linear, location_rela;
    /**
     * Filled by the location listener with coordinates passed through NumberUtil.doublepoit, then
     * sent with every nearby list request.
     */
    private double locationlon, locationlat;
    public LocationService locationService;

    public Vibrator mVibrator;
    int Collection = 0;
    /**
     * Set on the first accepted fix so that the repeated fixes do not issue more page-1 requests.
     * It is never reset, so page 1 loads at most once per screen.
     */
    private boolean nearbyRequested;
    public BDLocationListener myListener = new MyLocationListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentingdetail2);
        instance = this;
        infoId = getIntent().getLongExtra("infoId", 0);
        /***
         * 初始化定位sdk
         */
        locationService = new LocationService(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        // A 500 ms scan span makes the SDK deliver fixes repeatedly while started, not once; the
        // nearby list request is issued only for the first accepted fix.
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        locationService.registerListener(myListener);
        locationService.start();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("求租详情");
        img_back = (TextView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        detail_xlist = (xNoHeadlistview) findViewById(R.id.detail_xlist);
        adapter = new DetailRentinghouseAdapter(this, rentinglist);
        detail_xlist.setAdapter(adapter);
        detail_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        detail_xlist.setfootView(false);
        detail_xlist.showFooter(true);
        detail_xlist.setIsAutoLoadMore(false);
        detail_xlist.setCallback(this);
        rentingtv_pay = findViewById(R.id.rentingtv_pay);
        rentingtv_pay.setOnClickListener(this);
        rentingdetail_price = (TextView) findViewById(R.id.rentingdetail_price);
        rentingdetail_title = (TextView) findViewById(R.id.rentingdetail_title);
        rentingdetail_time = (TextView) findViewById(R.id.rentingdetail_time);
        detail_fangxing = (TextView) findViewById(R.id.detail_fangxing);
        detail_husefloor = (TextView) findViewById(R.id.detail_husefloor);
        detail_houseposition = (TextView) findViewById(R.id.detail_houseposition);
        lookhouse_time = (TextView) findViewById(R.id.lookhouse_time);
        house_chuzutype = (TextView) findViewById(R.id.house_chuzutype);
        house_typetype = (TextView) findViewById(R.id.house_typetype);
        house_usetype = (TextView) findViewById(R.id.house_usetype);
        house_realname = (TextView) findViewById(R.id.house_realname);
        house_zhuangxiu = (TextView) findViewById(R.id.house_zhuangxiu);
        house_bedroomtype = (TextView) findViewById(R.id.house_bedroomtype);
        rentingdetail_area = (TextView) findViewById(R.id.rentingdetail_area);
        rentingdetail_area.setMovementMethod(ScrollingMovementMethod.getInstance());
        detail_communityname = (TextView) findViewById(R.id.detail_communityname);
        location_rela = findViewById(R.id.location_rela);
        location_rela.setOnClickListener(this);
        housebottom_linear = findViewById(R.id.housebottom_linear);
        // The position indexes rentinglist directly. The new screen receives that entry's id and
        // loads it as its own detail.
        detail_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RentinghouseDetailActivity2.this, RentinghouseDetailActivity2.class);
                intent.putExtra("infoId", rentinglist.get(position).getId());
                startActivity(intent);
            }
        });
        // The detail request goes out at once, while the nearby list waits until the location
        // listener has delivered a fix.
        getRentingHouse();
    }

    @Override
    public void onStop() {
        // Location updates stop whenever the screen leaves view. This class has no onStart or
        // onResume that starts them again.
        locationService.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The field is cleared only if it still points at this screen, so destroying an older
        // screen does not wipe the reference to a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The value 1 matches the only handled case in locahandler.
            int tag = 1;
            int type = location.getLocType();
            // Only GPS and network fixes are accepted. Any other result type is ignored, so no
            // nearby request is made without a real fix.
            if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                locationlon = NumberUtil.doublepoit(location.getLongitude());
                locationlat = NumberUtil.doublepoit(location.getLatitude());
                // 定位成功后加载附近的求租列表
                locahandler.sendEmptyMessage(tag);
            }
        }
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity.
     * logMsg and the request it starts therefore run on that thread, not in the location callback.
     */
    private Handler locahandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int actId = msg.what;
            switch (actId) {
                case 1:
                    // The first message sets the flag and loads the list. Later fixes, arriving
                    // about every 500 ms, reach this branch and do nothing.
                    if (!nearbyRequested) {
                        nearbyRequested = true;
                        logMsg();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Exceptions raised while building or sending the request are printed and dropped. Failures
     * inside the asynchronous callback are not caught here.
     */
    private void logMsg() {
        try {
            getRentingHouselist();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A new presenter is made for each request. The screen is filled only when the status is 0,
     * data is present and its id is non-zero; otherwise the views keep their layout defaults.
     */
    private void getRentingHouse() {
        HousesPresenter mainPresenter = new HousesPresenter();
        mainPresenter.getRentAhouseinfo(infoId, new BaseCallBack<BaseResponse<RentAhouseBean.RentAhouse>>() {
            @Override
            public void onSuccess(BaseResponse<RentAhouseBean.RentAhouse> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 && model.getData() != null && model.getData().getId() != 0) {
                    rentinginfo = model.getData();
                    // When the post belongs to the logged-in user, the bottom bar is hidden, so
                    // users do not see those actions on their own post.
                    if (rentinginfo.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                        housebottom_linear.setVisibility(View.GONE);
                    } else {
                        housebottom_linear.setVisibility(View.VISIBLE);
                    }
                    latLng = new LatLng(model.getData().getLat(), model.getData().getLon());
                    // The expected price is rounded and then cast. For example, 1499.5 becomes
                    // 1500 and 1499.4 becomes 1499.
                    rentingdetail_price.setText((int) Math.round(model.getData().getExpectedPrice()) + "");
                    rentingdetail_title.setText(model.getData().getTitle());
                    // The refresh time string is converted to seconds, formatted, and given the
                    // "发布" suffix.
                    rentingdetail_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(model.getData().getRefreshTime()).longValue()) + "发布");
                    // A residence count of 0 shows "无". Otherwise the counts are joined, so 2, 1
                    // and 1 give "2室1厅1卫".
                    if (model.getData().getResidence() == 0) {
                        detail_fangxing.setText("无");
                    } else {
                        detail_fangxing.setText(model.getData().getResidence() + "室" + model.getData().getLivingRoom() + "厅" + model.getData().getToilet() + "卫");
                    }
                    // Floor, viewing time, use, category and lease duration are used as indexes
                    // into FindFriendUtil arrays without a range check, so the server must send a
                    // valid index. Orientation, room type, renovation and bedroom type are checked
                    // first, and -1 means no value.
                    detail_husefloor.setText(FindFriendUtil.houselouceng[model.getData().getFloor()]);
                    // An orientation of -1 shows "无", whereas a negative room type, renovation or
                    // bedroom type leaves that view's text unchanged.
                    if (model.getData().getOrientation() > -1) {
                        detail_houseposition.setText(FindFriendUtil.houseposition[model.getData().getOrientation()]);
                    } else {
                        detail_houseposition.setText("无");
                    }
                    lookhouse_time.setText(FindFriendUtil.lookhousetime[model.getData().getLookHomeTime()]);
                    house_usetype.setText(FindFriendUtil.houseyongtu[model.getData().getHouseUseTo()]);
                    house_typetype.setText(FindFriendUtil.houseCategory[model.getData().getHouseCategory()]);
                    if (model.getData().getRoomType() >= 0) {
                        house_chuzutype.setText(FindFriendUtil.houserental[model.getData().getRoomType()]);
                    }
                    house_realname.setText(FindFriendUtil.paymentmethodtime[model.getData().getLeaseDuration()]);
                    if(model.getData().getRenovation()>=0){
                        house_zhuangxiu.setText(FindFriendUtil.housezhuangxiu[model.getData().getRenovation()]);
                    }
                    if(model.getData().getBedroomType()>=0){
                        house_bedroomtype.setText(FindFriendUtil.bedroomtype[model.getData().getBedroomType()]);
                    }
                    String address = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistrict());
                    // Besides being shown, the formatted address is stored in the static
                    // ChatglobalDef.area, which is shared across the whole process.
                    ChatglobalDef.area = address;
                    rentingdetail_area.setText(address);
                    detail_communityname.setText(model.getData().getVillageName() + "附近");
                    Collection = model.getData().getCollection();
                }
            }
        });
    }

    /**
     * Sends the current page, a page size of 10 and the last accepted coordinates. The other
     * arguments are fixed values.
     */
    private void getRentingHouselist() {
        HousesPresenter mainPresenter = new HousesPresenter();
        mainPresenter.getRentAhouselist(0L, -1, 0, 2, -1, 0, -1, -1, locationlon, locationlat, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, "null", page, 10, new BaseCallBack<BaseResponse<RentAhouseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RentAhouseBean> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            // Results are appended, so the list accumulates every page loaded so
                            // far.
                            rentinglist.addAll(model.getData().getList());
                            if (rentinglist != null && rentinglist.size() > 0) {
                                detail_xlist.setVisibility(View.VISIBLE);
                                // The footer is hidden when the latest page holds fewer than
                                // 10 entries, the page size sent above.
                                if (model.getData().getList().size() < 10) {
                                    detail_xlist.showFooter(false);
                                } else {
                                    detail_xlist.showFooter(true);
                                }
                            } else {
                                detail_xlist.setVisibility(View.GONE);
                            }
                            // The footer view was turned off in onCreate and is switched on once
                            // the first successful page has arrived.
                            detail_xlist.setfootView(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_rela:
                Intent intent1 = new Intent(this, LocationGetActivity.class);
                intent1.putExtra("act", 20);
                Bundle bundle = new Bundle();
                // If the detail has not loaded yet, latLng is null here.
                bundle.putParcelable("latLng", latLng);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
            // Opens NewOtherHouseActivity for the post's owner. Before the detail loads, this
            // reads the userId of the empty placeholder object.
            case R.id.rentingtv_pay:
                Intent intent = new Intent(this, NewOtherHouseActivity.class);
                intent.putExtra("userID", rentinginfo.getUserId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFooterTriggerd() {
        // After a 2 s delay the next page is requested. footerFinished runs right after the
        // request is sent, not when the response comes back.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getRentingHouselist();
                detail_xlist.footerFinished();
            }
        }, 2000);
    }

    /**
     * Reads the activity's rentinglist through a shared reference, so it has no copy of its own to
     * keep in sync.
     */
    class DetailRentinghouseAdapter extends BaseAdapter {
        private Context context;
        private List<RentAhouseBean.RentAhouse> list;

        public DetailRentinghouseAdapter(Context context, List<RentAhouseBean.RentAhouse> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its views are cached in a holder only when no recycled
            // view is offered. Otherwise the holder stored in the tag is reused.
            Viewholder holder = null;
            if (convertView == null) {
                holder = new Viewholder();
                convertView = LayoutInflater.from(context).inflate(R.layout.detailitem_rentinghouse, null);
                holder.item_renting_img = (ImageView) convertView.findViewById(R.id.item_renting_img);
                holder.item_renting_title = (TextView) convertView.findViewById(R.id.item_renting_title);
                holder.item_rentingtime = (TextView) convertView.findViewById(R.id.item_rentingtime);
                holder.item_renting_other = (TextView) convertView.findViewById(R.id.item_renting_other);
                holder.item_renting_community = (TextView) convertView.findViewById(R.id.item_renting_community);
                holder.item_renting_price = (TextView) convertView.findViewById(R.id.item_renting_price);
                holder.line = convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            } else {
                holder = (Viewholder) convertView.getTag();
            }

            // A non-empty head path is joined to RetrofitHelper.imghostUrl with a "/". An empty or
            // null path loads the bundled placeholder, using the same crop and corner rounding.
            if (!TextUtils.isEmpty(list.get(position).getHead())) {
                Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + list.get(position).getHead()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100))).into(holder.item_renting_img);
            } else {
                Glide.with(context).load(R.mipmap.dz_image_6010).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100))).into(holder.item_renting_img);
            }
            // A new listener is attached on every bind, replacing the one on a recycled view, so
            // it always opens the owner of the entry now shown.
            holder.item_renting_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewOtherHouseActivity.class);
                    intent.putExtra("userID", list.get(position).getUserId());
                    context.startActivity(intent);
                }
            });
            holder.item_renting_title.setText(list.get(position).getTitle());
            // With no residence count, only the orientation is shown, or "无" if there is none.
            // Otherwise the counts are shown, with the orientation appended when it is not -1. For
            // example, 3, 2 and 1 with orientation -1 give "期望户型：3室2厅1卫".
            if (list.get(position).getResidence() == 0) {
                holder.item_renting_other.setText("期望户型：" + (list.get(position).getOrientation() > -1 ? FindFriendUtil.houseposition[list.get(position).getOrientation()] : "无"));
            } else {
                if (list.get(position).getOrientation() == -1) {
                    holder.item_renting_other.setText("期望户型：" + list.get(position).getResidence() + "室" + list.get(position).getLivingRoom() + "厅" + list.get(position).getToilet() + "卫");
                } else {
                    holder.item_renting_other.setText("期望户型：" + list.get(position).getResidence() + "室" + list.get(position).getLivingRoom() + "厅" + list.get(position).getToilet() + "卫  " + FindFriendUtil.houseposition[list.get(position).getOrientation()]);
                }
            }
            holder.item_renting_community.setText("期望位置：" + list.get(position).getVillageName() + "附近");
            holder.item_renting_price.setText((int) Math.round(list.get(position).getExpectedPrice()) + "元/月");
            // The divider is hidden only on the last row. Both branches set visibility explicitly
            // because recycled rows keep their earlier state.
            if (position == list.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private class Viewholder {
            private ImageView item_renting_img;
            private TextView item_renting_title;
            private TextView item_rentingtime;
            private TextView item_renting_other;
            private TextView item_renting_community;
            private TextView item_renting_price;
            private View line;
            TextView tv_title,
                    tv_time, tv_scan_count,
                    tv_publish_state;
            LinearLayout ll_more, ll_parent, ll_set_top, ll_refresh;
        }
    }

    /**
     * Builds the chat partner from the received base info, converting the user id to a string, and
     * passes it to ActivityChatToFriend under the "FRIEND_BEAN" key.
     */
    @Override
    public void baseuserinfo(UserBaseInfoBean bean) {
        Intent intent = new Intent(RentinghouseDetailActivity2.this, ActivityChatToFriend.class);
        FriendBean friendBean = new FriendBean();
        friendBean.setProType(bean.getProType());
        friendBean.setName(bean.getName());
        friendBean.setHead(bean.getHead());
        friendBean.setFriendId(bean.getUserId() + "");
        friendBean.setHouseNumber(bean.getHouseNumber());

        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", friendBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
