/*
 * Shows the detail page of one house-for-sale listing, with a paged list of other listings below
 * it. onCreate reads infoId from the intent, starts location updates and sends two requests.
 * getSellHouse fills the header pager, dot indicators, image list, text fields and collect button
 * from the listing. getSellHouselist appends pages into selllist, which DetailSellhouseAdapter
 * shares by reference. The first usable location fix clears that list and asks for page 1 again
 * with the new coordinates. Buttons collect the listing once, open a map, start a chat once the
 * owner's user info arrives through baseuserinfo, or open an order screen.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 出售详情
 */

public class SellhouseDetailActivity extends BaseActivity implements View.OnClickListener, xNoHeadlistview.Callback, NoticeContract.Addcollection, MainHomeContract.BaseUserInfoView{
    /**
     * img_back and img_collect are TextViews, not ImageViews; img_collect shows its state through
     * its text and a top compound drawable.
     */
    private TextView img_back,img_collect,house_realname,house_zhuangxiu;
    private xNoHeadlistview detail_xlist;
    private DetailSellhouseAdapter adapter;
    /**
     * The adapter is given this same list object, so addAll or clear followed by
     * notifyDataSetChanged is all that is needed to refresh the rows.
     */
    private List<RentAhouseBean.RentAhouse> selllist=new ArrayList<>();
    /**
     * This is the 1-based page number sent with each list request; logMsg resets it to 1 and
     * onFooterTriggerd increments it.
     */
    private int page=1;
    /**
     * Defaults to 0 when the intent carries no "infoId" extra, and that 0 is then sent as the
     * detail id.
     */
    private long infoId;//详情id
    private ImageView iv_rentingimgs;//详情图片
    private TextView rentingdetail_price,rentingdetail_title,rentingdetail_time,detail_fangxing,detail_husesize,detail_husefloor,sellingtv_pay;//明细
    private TextView detail_houseposition,lookhouse_time,house_info,house_type,rentingdetail_area,detail_communityname,house_formulation;//详细多余信息
    private TextView rentingtv_chat;
    /**
     * Starts as an empty bean, so the click handlers and the pager read its defaults until
     * getSellHouse replaces it with the server's listing.
     */
    private RentAhouseBean.RentAhouse rentinginfo = new RentAhouseBean.RentAhouse();
    /**
     * This holds the server's collection flag: 0 means not yet collected, and only then does the
     * collect button send a request; addcollInterface sets it to 1.
     */
    int Collection=0;
    private LinearLayout housebottom_linear,location_rela;
    private AutoListview selldetail_imglist;
    private SellDetailImgAdapter detailimgadapter;
    /**
     * The pager fills the top area; its pages come from topImgArr, and the dots in
     * renting_viewGroup track the selected page.
     */
    private ViewPager img_detailrenting_top;
    /**
     * This holds the most recently created instance and is cleared when that instance is destroyed.
     */
    public static SellhouseDetailActivity instance;
    /**
     * Set from the listing's lat and lon once the detail arrives; until then it is null and the
     * map button passes null.
     */
    private LatLng latLng;

    private SellPagerAdapter myPagerAdapter;
    private LinearLayout renting_viewGroup;
    private ImageView[]  imageViews;
    /**
     * Holds the image names shown in the pager, split on commas; when the listing has a video
     * cover, that cover is element 0 and the pictures follow it.
     */
    private String[] topImgArr;

    //位置
    private double locationlon;//经度
    /**
     * Both coordinates stay 0 until the first accepted fix, so the list request sent from onCreate
     * carries 0 and 0.
     */
    private double locationlat;//纬度
    public LocationService locationService;
    public Vibrator mVibrator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseselldetail);
        instance=this;
        // The id is read before any request is made, because getSellHouse sends it in the detail
        // call.
        infoId=getIntent().getLongExtra("infoId",0);
        // 初始化
        locationService = new LocationService(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setOpenGps(true);
        // This asks the location client for a new result every 500 ms with GPS on; the listener
        // stops the service after the first accepted fix.
        mOption.setScanSpan(500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationService.setLocationOption(mOption);
        // 注册监听
        locationService.registerListener(myListener);
        // 开启监听
        locationService.start();
        img_back=(TextView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        detail_xlist=(xNoHeadlistview)findViewById(R.id.detail_xlist);
        adapter=new DetailSellhouseAdapter(this,selllist);
        detail_xlist.setAdapter(adapter);
        detail_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view starts disabled and is switched on by getSellHouselist after the first
        // successful page; auto loading is off, so more pages are fetched only through
        // onFooterTriggerd.
        detail_xlist.setfootView(false);
        detail_xlist.showFooter(true);
        detail_xlist.setIsAutoLoadMore(false);
        detail_xlist.setCallback(this);

        img_collect=(TextView) findViewById(R.id.img_collect);
        img_collect.setOnClickListener(this);
        rentingtv_chat=(TextView)findViewById(R.id.rentingtv_chat);
        rentingtv_chat.setOnClickListener(this);

        iv_rentingimgs=(ImageView)findViewById(R.id.iv_rentingimgs);
        rentingdetail_price=(TextView) findViewById(R.id.rentingdetail_price);
        rentingdetail_title=(TextView) findViewById(R.id.rentingdetail_title);
        rentingdetail_time=(TextView) findViewById(R.id.rentingdetail_time);
        detail_fangxing=(TextView) findViewById(R.id.detail_fangxing);
        detail_husesize=(TextView) findViewById(R.id.detail_husesize);
        detail_husefloor=(TextView) findViewById(R.id.detail_husefloor);//valuetext-----楼层
        sellingtv_pay=(TextView) findViewById(R.id.sellingtv_pay);
        sellingtv_pay.setOnClickListener(this);
        detail_houseposition=(TextView) findViewById(R.id.detail_houseposition);
        lookhouse_time=(TextView) findViewById(R.id.lookhouse_time);
        house_info=(TextView) findViewById(R.id.house_info);
        house_type=(TextView) findViewById(R.id.house_type);
        house_realname=(TextView) findViewById(R.id.house_realname);
        house_zhuangxiu=(TextView) findViewById(R.id.house_zhuangxiu);
        rentingdetail_area=(TextView) findViewById(R.id.rentingdetail_area);
        // A scrolling movement method lets a long area text scroll inside its own view rather than
        // being cut off.
        rentingdetail_area.setMovementMethod(ScrollingMovementMethod.getInstance());
        detail_communityname=(TextView) findViewById(R.id.detail_communityname);
        house_formulation=(TextView) findViewById(R.id.house_formulation);
        housebottom_linear=(LinearLayout) findViewById(R.id.housebottom_linear);

        selldetail_imglist=(AutoListview) findViewById(R.id.selldetail_imglist);

        location_rela=(LinearLayout) findViewById(R.id.location_rela);
        location_rela.setOnClickListener(this);

        img_detailrenting_top=(ViewPager) findViewById(R.id.img_detailrenting_top);
        renting_viewGroup=findViewById(R.id.renting_viewGroup);

        // The pager is stretched to fill its RelativeLayout parent and given a black background
        // behind images that do not fill it.
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        img_detailrenting_top.setLayoutParams(Params);
        img_detailrenting_top.setBackgroundColor(Color.BLACK);
        myPagerAdapter = new SellPagerAdapter(this);
        img_detailrenting_top.setAdapter(myPagerAdapter);

        // The two requests run independently, so the list may arrive before or after the detail.
        getSellHouse();
        getSellHouselist();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // 关闭定位
        locationService.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The static reference is cleared only when it still points at this activity, so
        // destroying an older instance leaves a newer one in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * This handler is created on the main thread with the activity, so logMsg and its adapter
     * refresh run there whatever thread delivered the location.
     */
    private Handler locahandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                logMsg();
            }
        }
    };

    // 自定义的监听
    public BDLocationListener myListener = new MyLocationListener();

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the location types 61 and 161 are accepted; for any other result nothing is
            // stored and the service keeps running until a later result qualifies.
            int errorCode = location.getLocType();
            if (errorCode == 61 || errorCode == 161) {
                // Both coordinates are passed through NumberUtil.doublepoit before being stored
                // for getSellHouselist.
                locationlon = NumberUtil.doublepoit(location.getLongitude());
                locationlat = NumberUtil.doublepoit(location.getLatitude());

                // The first usable fix posts message 1, which requests the list with the new
                // coordinates; location then stops, so the page is not requested again.
                locahandler.sendEmptyMessage(1);
                locationService.stop();
            }
        }
    }

    private void logMsg() {
        try {
            // The fix's answer replaces the page that onCreate asked for before the fix.
            selllist.clear();
            // The list is emptied and the adapter notified before the new request, so rows from
            // the earlier page are not shown with the new ones.
            adapter.notifyDataSetChanged();
            page=1;
            getSellHouselist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSellHouse() {
        HousesPresenter housesPresenter = new HousesPresenter();
        housesPresenter.getRentAhouseinfo(infoId, new BaseCallBack<BaseResponse<RentAhouseBean.RentAhouse>>() {
            @Override
            public void onSuccess(BaseResponse<RentAhouseBean.RentAhouse> model) {
                super.onSuccess(model);
                // A non-zero status code, a null data object or a data id of 0 leaves every view
                // as the layout defines it.
                if (model.getStatusCode() == 0) {
                    if (model.getData() != null && model.getData().getId() != 0) {
                        rentinginfo=model.getData();
                        // A browse record is sent with the same type 9 that collectNotice uses,
                        // and its callback is empty.
                        new NoticePresenter((NoticeContract.Addlooks) () -> { }).LookNotice(infoId, rentinginfo.getTitle(), 9);//浏览记录
                        // When the listing belongs to the logged-in user, the bottom bar holding
                        // the chat and order buttons is hidden.
                        if (rentinginfo.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                            housebottom_linear.setVisibility(View.GONE);
                        } else {
                            housebottom_linear.setVisibility(View.VISIBLE);
                        }
                        latLng = new LatLng(model.getData().getLat(), model.getData().getLon());
                        // With no picture string the pager, dots and image list are skipped, while
                        // the text fields and collection state are still filled.
                        if (model.getData().getPicture() != null) {
                        if (!TextUtils.isEmpty(model.getData().getVideoCover())) {
                            // With a cover "c.jpg" and pictures "a.jpg,b.jpg" the joined string
                            // gives topImgArr [c.jpg, a.jpg, b.jpg], so pager position 0 is the
                            // video and each picture sits one position later.
                            String imagestr = model.getData().getVideoCover()+","+model.getData().getPicture();
                            topImgArr = imagestr.split(",");
                        } else {
                            topImgArr = model.getData().getPicture().split(",");
                        }
                        if (topImgArr != null && topImgArr.length > 0) {
                            // refreshImgData resets the adapter's child count so that pages
                            // already built are thrown away and rebuilt with the new names.
                            myPagerAdapter.refreshImgData(topImgArr);
                        }

                        // One dot is made for each pager entry, the video cover included; the
                        // first starts in the pressed style and the rest get an 8 px left margin.
                        imageViews = new ImageView[topImgArr.length];//小圆点图片的集合
                        for (int i = 0; i < topImgArr.length; i++) {
                            ImageView imageView = new ImageView(SellhouseDetailActivity.this);
                            imageViews[i] = imageView;
                            if (i == 0) {
                                imageViews[i].setImageResource(R.drawable.shape_usered_circle_pressed);
                            } else {
                                imageViews[i].setImageResource(R.drawable.shape_usered_circle_default);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            if (i != 0) {
                                params.leftMargin = 8;
                            }
                            imageView.setLayoutParams(params);
                            renting_viewGroup.addView(imageViews[i]);

                            // This page listener is added inside the loop, so one listener is
                            // registered for each dot; each one sets the selected dot pressed and
                            // every other dot to the default style.
                            img_detailrenting_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    for (int m = 0; m < imageViews.length; m++) {
                                        imageViews[i].setImageResource(R.drawable.shape_usered_circle_pressed);
                                        if (i != m) {
                                            imageViews[m].setImageResource(R.drawable.shape_usered_circle_default);
                                        }
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });
                        }

                        // The image list below shows only the picture names, not the video cover,
                        // so its indexes match getPicture split on commas.
                        detailimgadapter = new SellDetailImgAdapter();
                        selldetail_imglist.setAdapter(detailimgadapter);
                        selldetail_imglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The viewer is opened at the tapped row index in the same
                                // comma-split picture list that the row was built from.
                                List<String> srcList = Arrays.asList(rentinginfo.getPicture().split(","));
                                new ImgScanHelper(SellhouseDetailActivity.this, srcList, i).show();
                            }
                        });
                        }
                        rentingdetail_price.setText(model.getData().getExpectedPrice() + "");
                        rentingdetail_title.setText(model.getData().getTitle());
                        // The refresh time string is turned into seconds, formatted by
                        // DateFormatUtils, and followed by the suffix "发布".
                        rentingdetail_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(model.getData().getRefreshTime())) + "发布");

                        // A residence count of 0 shows "无"; otherwise rooms, living rooms and
                        // toilets are joined, for example 3, 2 and 1 give "3室2厅1卫".
                        if (model.getData().getResidence() == 0) {
                            detail_fangxing.setText("无");
                        } else {
                            detail_fangxing.setText(model.getData().getResidence() + "室" + model.getData().getLivingRoom() + "厅" + model.getData().getToilet() + "卫");
                        }
                        detail_husesize.setText(model.getData().getHousingArea() + "㎡");
                        detail_husefloor.setText("高");
                        // The orientation and viewing-time codes are used directly as indexes into
                        // the FindFriendUtil arrays.
                        detail_houseposition.setText(FindFriendUtil.houseposition[model.getData().getOrientation()]);
                        lookhouse_time.setText(FindFriendUtil.lookhousetime[model.getData().getLookHomeTime()]);
                        //判断是否是较小单元
                        if(model.getData().getHouseCompany()==4&&model.getData().getUnitCompany()==0){
                            house_info.setText(model.getData().getUnitNumber() + FindFriendUtil.housedanyuan[model.getData().getUnitCompany()] + model.getData().getRoomNumber() + "室");
                        }else if(model.getData().getHouseCompany()==4&&model.getData().getUnitCompany()==1){
                            house_info.setText(model.getData().getRoomNumber() + "室");
                        }else if(model.getData().getHouseCompany()<4&&model.getData().getUnitCompany()==1){
                            house_info.setText(model.getData().getHouseNumber() + FindFriendUtil.houselouhao[model.getData().getHouseCompany()] + model.getData().getRoomNumber() + "室");
                        }else{
                            house_info.setText(model.getData().getHouseNumber() + FindFriendUtil.houselouhao[model.getData().getHouseCompany()] + model.getData().getUnitNumber() + "单元" + model.getData().getRoomNumber() + "室");
                        }
                        house_type.setText(FindFriendUtil.housetype[model.getData().getRoomType()]);
                        house_realname.setText(model.getData().getRealName());
                        house_zhuangxiu.setText(FindFriendUtil.housezhuangxiu[model.getData().getRenovation()]);
                        // The province, city and district are formatted into one string, which is
                        // also stored in the static ChatglobalDef.area so that code outside this
                        // activity can read it.
                        String area = Common.formatNumToAddress(model.getData().getProvince(), model.getData().getCity(), model.getData().getDistrict());
                        ChatglobalDef.area=area;
                        rentingdetail_area.setText(area);
                        detail_communityname.setText(model.getData().getVillageName());
                        house_formulation.setText(model.getData().getFormulation());
                        // The collect button is set from the server flag, so a listing collected
                        // before shows "已收藏" when the page opens.
                        Collection=model.getData().getCollection();
                        if(model.getData().getCollection()==0){
                            img_collect.setText("收藏");
                            img_collect.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.cf_btn_288,0,0);
                        }else{
                            img_collect.setText("已收藏");
                            img_collect.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.cf_image_746,0,0);
                        }
                    }
                }
            }
        });
    }


    /**
     * This pager adapter keeps its own copy of the image names, separate from the activity's field
     * of the same name, and starts with an empty array so getCount is 0 before any data arrives.
     */
    class SellPagerAdapter extends PagerAdapter {
        private Context context;
        private String[] topImgArr = {};
        private int mChildCount = 0;
        public SellPagerAdapter(Context context) {
            this.context = context;
        }
        public void refreshImgData(String[] topImgArr) {
            this.topImgArr = topImgArr;
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is recorded here so that getItemPosition can report that many pages as
            // removed after the refresh.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object)   {
            // By returning POSITION_NONE for as many calls as there were pages, this makes the
            // ViewPager destroy and re-instantiate pages it would otherwise keep with stale
            // images; once the count is used up, the default result is returned.
            if ( mChildCount > 0) {
                mChildCount --;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
        @Override
        public int getCount() {
            return topImgArr.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own root view, as returned by instantiateItem.
            return view == o;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View mRootView = LayoutInflater.from(context).inflate(R.layout.item_houseviewpager, null);
            final ImageView img = (ImageView) mRootView.findViewById(R.id.viewpager_img);
            final ImageView videoimg_btn=(ImageView)mRootView.findViewById(R.id.videoimg_btn);
            // The play button appears only on position 0, and only when the listing has a video
            // cover, since topImgArr then starts with that cover.
            if (!TextUtils.isEmpty(rentinginfo.getVideoCover())) {
                if (position == 0) {
                    videoimg_btn.setVisibility(View.VISIBLE);
                }else{
                    videoimg_btn.setVisibility(View.GONE);
                }
            }else{
                videoimg_btn.setVisibility(View.GONE);
            }

            if(topImgArr != null && topImgArr.length > 0){
                // Image names are relative, so each one is joined to RetrofitHelper.imghostUrl
                // with a slash.
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl + "/" + topImgArr[position])
                        .into(img);
            }
            container.addView(mRootView);//将其添加到viewpager中
            List<String> srcImgs = Arrays.asList(topImgArr);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a video cover, tapping position 0 plays the video and tapping any other
                    // position opens the picture viewer one index lower, for example position 2
                    // opens picture 1 of [a.jpg, b.jpg]; without a cover, pager positions and
                    // picture indexes are the same.
                    if (!TextUtils.isEmpty(rentinginfo.getVideoCover())) {
                        if (position == 0) {
                            String videopath = rentinginfo.getVideoUrl().replace("/","-");
                            String videoUrl = rentinginfo.getVideoUrl();
                            VideoPlayActivity.start(SellhouseDetailActivity.this, videoUrl,0,0);
                        }else{
                            List<String> srcList = Arrays.asList(rentinginfo.getPicture().split(","));
                            new ImgScanHelper(SellhouseDetailActivity.this, srcList, position-1).show();
                        }
                    }else{
                        List<String> srcList = Arrays.asList(topImgArr);
                        new ImgScanHelper(SellhouseDetailActivity.this, srcList, position).show();
                    }
                }
            });
            return mRootView;
        }
    }

    private void getSellHouselist(){
        HousesPresenter housesPresenter = new HousesPresenter();
        // The detail's coordinates are sent along with fixed filter values, the current page and a
        // page size of 10; that size matches the 10 tested by the footer check below.
        housesPresenter.getRentAhouselist(0L,-1, -1,0, -1, 0, -1, -1, locationlon, locationlat,
                -1, -1,-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,-1,"null",page,10, new BaseCallBack<BaseResponse<RentAhouseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RentAhouseBean> model) {
                        super.onSuccess(model);
                        if(model.getStatusCode()==0){
                            // Each successful page is appended to the existing rows; clearing
                            // happens only in logMsg.
                            selllist.addAll(model.getData().getList());
                            adapter.notifyDataSetChanged();
                            // When no rows have arrived at all, the whole list view is hidden.
                            if (selllist == null || selllist.size() <= 0) {
                                detail_xlist.setVisibility(View.GONE);
                            } else {
                                detail_xlist.setVisibility(View.VISIBLE);
                                // This tests the size of the last page: a page of 7 hides the
                                // footer, while a full page of 10 shows it.
                                if (model.getData().getList().size() < 10) {//数据字数小于10
                                    detail_xlist.showFooter(false);
                                } else {
                                    detail_xlist.showFooter(true);
                                }
                            }
                            // The footer view is switched on after every successful response,
                            // having been disabled in onCreate.
                            detail_xlist.setfootView(true);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_collect://收藏
                // Once the listing is collected, tapping again does nothing; there is no request
                // that removes it from the collection.
                if(Collection==0){
                    collectNotice(infoId,9,rentinginfo.getTitle());
                }
                break;
            case R.id.location_rela:
                Intent intent = new Intent(this, LocationGetActivity.class);
                // The map screen receives the fixed mode value 20 and the listing's coordinates as
                // a Parcelable under "latLng".
                intent.putExtra("act", 20);
                Bundle bundle = new Bundle();
                bundle.putParcelable("latLng", latLng);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rentingtv_chat://聊天
                MainHomePresenter presenter = new MainHomePresenter(this);
                // The chat screen is not opened here; MainHomePresenter fetches the owner's user
                // info and calls baseuserinfo, which opens it.
                presenter.getUserinfo(rentinginfo.getUserId());
                break;
            case R.id.sellingtv_pay://出售下单
                Intent intent2=new Intent(this,SellingorderActivity.class);
                intent2.putExtra("houseinfoid",rentinginfo.getId());
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo) {
        Intent intent = new Intent(this, ActivityChatToFriend.class);
        FriendBean bean = new FriendBean();
        bean.setProType(baseinfo.getProType());
        bean.setName(baseinfo.getName());
        bean.setHead(baseinfo.getHead());
        bean.setFriendId(baseinfo.getUserId() + "");
        bean.setHouseNumber(baseinfo.getHouseNumber());
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void collectNotice(long id, int afficheType, String title) {
        NoticePresenter noticePresenter = new NoticePresenter(this);
        // The presenter reports success through addcollInterface, which is where the button
        // changes; a failed request leaves it as it was.
        noticePresenter.collectNotice(id, title, afficheType);
    }
    @Override
    public void addcollInterface() {
        // The flag is set to 1 so that further taps on the collect button send no more requests.
        Collection=1;
        img_collect.setText("已收藏");
        img_collect.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.cf_image_746,0,0);
    }


    @Override
    public void onFooterTriggerd() {
        // Loading the next page waits 2000 ms; footerFinished runs right after the request is
        // sent, before its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getSellHouselist();
                detail_xlist.footerFinished();//加载完调用
            }
        }, 2000);
    }

    /**
     * Each row shows one listing from the shared selllist; getItem and getItemId return
     * placeholders because only getView is used to draw rows.
     */
    private class DetailSellhouseAdapter extends BaseAdapter {
        private Context context;
        private List<RentAhouseBean.RentAhouse> list;
        public DetailSellhouseAdapter(Context context, List<RentAhouseBean.RentAhouse> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            Viewholder viewholder = null;
            if (view == null) {
                viewholder = new Viewholder();
                view = LayoutInflater.from(context).inflate(R.layout.detailitem_sellhouse, null);
                viewholder.item_renting_img = (ImageView) view.findViewById(R.id.item_renting_img);
                viewholder.item_renting_title = (TextView) view.findViewById(R.id.item_renting_title);
                viewholder.item_renting_other = (TextView) view.findViewById(R.id.item_renting_other);
                viewholder.item_renting_community = (TextView) view.findViewById(R.id.item_renting_community);
                viewholder.item_renting_price = (TextView) view.findViewById(R.id.item_renting_price);
                view.setTag(viewholder);
            } else {
                viewholder = (Viewholder) view.getTag();
            }
            // Only the first name of a comma-separated picture string is loaded as the thumbnail,
            // for example "a.jpg,b.jpg" loads a.jpg, with a center crop and 10 px rounded corners.
            if (list.get(position).getPicture().contains(",")) {
                Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + list.get(position).getPicture().split(",")[0])
                        .apply(new RequestOptions().transforms(new CenterCrop(),
                                new RoundedCorners(10))).into(viewholder.item_renting_img);
            } else {
                Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + list.get(position).getPicture())
                        .apply(new RequestOptions().transforms(new CenterCrop(),
                                new RoundedCorners(10))).into(viewholder.item_renting_img);
            }
            viewholder.item_renting_title.setText(list.get(position).getTitle());
            // A residence count of 0 shows only the area; an orientation of -1 leaves out the
            // orientation text, and any other orientation is used as an index into
            // FindFriendUtil.houseposition.
            if (list.get(position).getResidence() == 0) {
                if (list.get(position).getOrientation() == -1) {
                    viewholder.item_renting_other.setText(list.get(position).getHousingArea() + "㎡");
                } else {
                    viewholder.item_renting_other.setText(list.get(position).getHousingArea() + "㎡  " + FindFriendUtil.houseposition[list.get(position).getOrientation()]);
                }
            } else {
                if (list.get(position).getOrientation() == -1) {
                    viewholder.item_renting_other.setText(list.get(position).getResidence()
                            + "室" + list.get(position).getLivingRoom() + "厅" + list.get(position).getToilet() + "卫  " + list.get(position).getHousingArea() + "㎡");
                } else if (list.get(position).getOrientation() == -1 && list.get(position).getResidence() == 0) {
                    viewholder.item_renting_other.setText(list.get(position).getToilet() + "㎡");
                } else {
                    viewholder.item_renting_other.setText(list.get(position).getResidence() + "室" + list.get(position).getLivingRoom() + "厅" + list.get(position).getToilet()
                            + "卫  " + list.get(position).getHousingArea() + "㎡  " + FindFriendUtil.houseposition[list.get(position).getOrientation()]);
                }
            }
            viewholder.item_renting_community.setText(list.get(position).getVillageName());
            // The price is the expected price followed by the unit "万元".
            viewholder.item_renting_price.setText(list.get(position).getExpectedPrice() + "万元");
            return view;
        }

        private class Viewholder {
            private ImageView item_renting_img;
            private TextView item_renting_title, item_renting_other, item_renting_community, item_renting_price;
        }
    }
    /**
     * Rows are counted and loaded from the listing's comma-split pictures each time they are
     * needed, so this adapter follows whatever rentinginfo holds at that moment.
     */
    private class SellDetailImgAdapter extends BaseAdapter{
        public SellDetailImgAdapter(){

        }

        @Override
        public int getCount() {
            return rentinginfo.getPicture().split(",").length;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            ImgViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ImgViewHolder();
                view = LayoutInflater.from(SellhouseDetailActivity.this).inflate(R.layout.item_detailimg, null);
                viewHolder.selldetail_itemimg = (ImageView) view.findViewById(R.id.selldetail_itemimg);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ImgViewHolder) view.getTag();
			}
            // Each row loads the picture at its own index with a center crop and 20 px rounded
            // corners, joined to the same image host as the pager.
            Glide.with(SellhouseDetailActivity.this).load(RetrofitHelper.imghostUrl + "/" + rentinginfo.getPicture().split(",")[position]).apply(new RequestOptions().transforms(new CenterCrop(),
                    new RoundedCorners(20))).into(viewHolder.selldetail_itemimg);
            return view;
        }

        private class ImgViewHolder{
            private ImageView selldetail_itemimg;
        }
    }
}
