/*
 * Shows one hourly worker's profile and the work types they offer, lets the user pick types to
 * order, and offers collect, chat and order actions. onCreate reads the worker id and asks the
 * info presenter for the worker. hourlyInfoInter fills either the video or the plain profile
 * layout, then asks for the first page of work types. hourlytypelistInter appends each page and
 * restores earlier picks. mSelectedWorks holds the picked rows, and the pay button is enabled only
 * while it is non-empty. GeoCoders made for address lookups are kept in mGeoCoders and released in
 * onDestroy.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.homestep.cookhouse.CookHouseVideoActivity;
import com.eltetia.cloud.ui.presenter.HourlyPresenter;
import com.eltetia.cloud.ui.presenter.contract.HourlyContract;
import com.eltetia.cloud.utils.CaculateData;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HourlyWorkerStoreActivity extends BaseActivity implements View.OnClickListener, HourlyContract.hourlytypelistView, HourlyContract.addhourlyCollectView, HourlyContract.hourlyinfoView, XListView2.Callback {

    /**
     * Header, plain-profile and action-bar views; the plain profile is shown only when the worker
     * has no video.
     */
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ImageView mIvCover;
    private TextView mTvWorkerName;
    private LinearLayout mLlWorderGender;
    private ImageView mIvWorkerGender;
    private TextView mTvWorkerAge;
    private TextView mTvWorkType;
    private TextView tvwork_detailarea;
    private TextView alltxt_company;
    private TextView allvideo_company;
    private TextView tvwork_description;
    private TextView mTvArriveTime;
    private RatingBar mRbLevel;
    private TabLayout mTbTab;
    private XListView2 mLvContent;
    private TextView mTvCollect;
    private TextView mTvExchange;
    private TextView mTvPay;

    /**
     * Null until hourlyInfoInter runs; getWorkList and the chat, collect and order actions all
     * read it.
     */
    private HwWorkerBean mWorkerInfo;
    private long workerid;
    /**
     * Set from the loaded worker's collection flag or by a successful collect request; blocks a
     * second collect tap.
     */
    private boolean mIsCollection;
    /**
     * Every work type loaded so far, in page order; cleared only by the pull-down refresh.
     */
    private List<HwWorkBean.HourlyType> mWorkList;
    private WorkAdapter mAdapter;
    /**
     * Picked work types, always instances taken from mWorkList, so contains() and remove() in the
     * adapter match the rows shown. Passed as the "works" extra to the order screen.
     */
    private ArrayList<HwWorkBean.HourlyType> mSelectedWorks;
    /**
     * Page of work types to request next; reset to 1 on refresh and raised by one on each footer
     * load.
     */
    private int pageNumber = 1;
    /**
     * Three presenters, one per view interface this activity implements, each given the callback
     * it reports to.
     */
    private HourlyPresenter addCollectPre;
    private HourlyPresenter typelistPre;
    private HourlyPresenter hourlyinfoPre;

    /**
     * Views of the video layout: a compact card and an expanded panel (the allvideo_ fields); the
     * all_ fields below are the expanded panel of the plain layout.
     */
    private TextView video_worker_age;
    private ImageView video_worker_gender;
    private ImageView video_worker_more;
    private RatingBar videohourlyrb_level;
    private TextView videohourly_types;
    private ImageView videoiv_cover;
    private TextView videotv_workername;
    private RelativeLayout hwvideo_inforela;
    private RelativeLayout allhwvideo_inforela;
    private TextView videotv_arrivetime;
    private LinearLayout videoll_hw_gender;
    private RelativeLayout hourlyvideo_info_rela;
    private ImageView hourlyiv_videocover;
    private RelativeLayout ll_self_info;
    private RelativeLayout tv_hwrela;
    private RelativeLayout alltv_hwrela;
    private LinearLayout list_linear;
    private View bacground_view;
    private LinearLayout ll_worker_gender;
    private RelativeLayout allvideo_workermore;
    private RelativeLayout all_workermore;
    private TextView allvideo_workername;
    private TextView allvideo_workerage;
    private LinearLayout ll_allworker_gender;
    private ImageView allvideo_workersex;
    private TextView allvideo_detailarea;
    private TextView allvideo_hwarea;
    private TextView allvideo_tvworktype;
    private TextView allvideo_hwdescription;
    private RatingBar allvideohw_level;
    private TextView allvideo_arrivetime;
    private TextView all_workername;
    private TextView all_workerage;
    private ImageView all_workersex;
    private LinearLayout ll_allgender;
    private TextView all_arrivetime;
    private RatingBar allhw_level;
    private TextView all_detailarea;
    private TextView all_hwarea;
    private TextView all_tvworktype;
    private TextView all_hwdescription;
    private TextView mHometitleRight;
    /**
     * Read from the intent only to be forwarded to the video screen.
     */
    private int checkId;
    /**
     * One reverse-geocode client per address lookup; each must be destroyed, so they are all kept
     * here until onDestroy.
     */
    private final List<GeoCoder> mGeoCoders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_worker_store);
        // Defaults to 0 when the caller gives no value.
        checkId = getIntent().getIntExtra("checkId", 0);
        // The casts choose which of the implemented view interfaces each presenter receives.
        addCollectPre = new HourlyPresenter((HourlyContract.addhourlyCollectView) this);
        typelistPre = new HourlyPresenter((HourlyContract.hourlytypelistView) this);
        hourlyinfoPre = new HourlyPresenter((HourlyContract.hourlyinfoView) this);
        // The default is the field's initial value, so a missing extra gives worker id 0.
        workerid = getIntent().getLongExtra("workerid", workerid);
        mWorkList = new ArrayList<>();
        mSelectedWorks = new ArrayList<>();
        initView();
        // Only the worker info is requested here; the work-type list waits until the info arrives,
        // since its request needs the worker's id.
        getHourlyWorker();
    }

    @Override
    protected void onDestroy() {
        // Every geocoder made by hourlyInfoInter is released before the activity goes away; the
        // list is then emptied.
        for (GeoCoder geoCoder : mGeoCoders) {
            geoCoder.destroy();
        }
        mGeoCoders.clear();
        super.onDestroy();
    }

    private void initView() {
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);

        hourlyvideo_info_rela = (RelativeLayout) findViewById(R.id.hourlyvideo_info_rela);
        hourlyiv_videocover = (ImageView) findViewById(R.id.hourlyiv_videocover);
        videoiv_cover = (ImageView) findViewById(R.id.videoiv_cover);
        videotv_workername = (TextView) findViewById(R.id.videotv_workername);
        video_worker_gender = (ImageView) findViewById(R.id.video_worker_gender);
        video_worker_age = (TextView) findViewById(R.id.video_worker_age);
        videohourlyrb_level = (RatingBar) findViewById(R.id.videohourlyrb_level);
        videohourly_types = (TextView) findViewById(R.id.tv_work_types);
        videotv_arrivetime = (TextView) findViewById(R.id.tv_arrive_time);
        hwvideo_inforela = (RelativeLayout) findViewById(R.id.hwvideo_inforela);
        hwvideo_inforela.setOnClickListener(this);
        videoll_hw_gender = (LinearLayout) findViewById(R.id.videoll_hw_gender);


        list_linear = (LinearLayout) findViewById(R.id.list_linear);
        bacground_view = findViewById(R.id.bacground_view);
        alltv_hwrela = (RelativeLayout) findViewById(R.id.alltv_hwrela);
        tv_hwrela = (RelativeLayout) findViewById(R.id.tv_hwrela);
        tv_hwrela.setOnClickListener(this);
        allvideo_workermore = (RelativeLayout) findViewById(R.id.allvideo_workermore);
        allvideo_workermore.setOnClickListener(this);
        all_workermore = (RelativeLayout) findViewById(R.id.all_workermore);
        all_workermore.setOnClickListener(this);


        allhwvideo_inforela = (RelativeLayout) findViewById(R.id.allhwvideo_inforela);
        ll_worker_gender = (LinearLayout) findViewById(R.id.ll_worker_gender);
        ll_self_info = (RelativeLayout) findViewById(R.id.ll_self_info);
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mIvCover = findViewById(R.id.iv_cover);
        mTvWorkerName = findViewById(R.id.tv_worker_name);
        mLlWorderGender = findViewById(R.id.ll_worker_gender);
        mIvWorkerGender = findViewById(R.id.iv_worker_gender);
        mTvWorkerAge = findViewById(R.id.tv_worker_age);
        mTvWorkType = findViewById(R.id.tvwork_types);
        tvwork_detailarea = findViewById(R.id.tvwork_detailarea);
        video_worker_more = (ImageView) findViewById(R.id.video_worker_more);
        video_worker_more.setOnClickListener(this);
        alltxt_company = findViewById(R.id.alltxt_company);
        allvideo_company = (TextView) findViewById(R.id.allvideo_company);
        tvwork_description = findViewById(R.id.tvwork_description);
        mTvArriveTime = findViewById(R.id.tvarrive_time);
        mRbLevel = findViewById(R.id.rb_level);
        mTbTab = findViewById(R.id.tb_tab);
        mLvContent = findViewById(R.id.lv_content);
        // The list starts with header and footer shown but the footer view off and no
        // auto-loading; hourlytypelistInter turns the footer view on once rows exist.
        mAdapter = new WorkAdapter();
        mLvContent.setAdapter(mAdapter);
        mLvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLvContent.setfootView(false);
        mLvContent.showHeader(true);
        mLvContent.showFooter(true);
        mLvContent.setIsAutoLoadMore(false);
        mLvContent.setCallback(this);
        mTvCollect = findViewById(R.id.tv_collect);
        mTvExchange = findViewById(R.id.tv_exchange);
        mTvPay = findViewById(R.id.tv_pay);
        all_workername = (TextView) findViewById(R.id.all_workername);
        ll_allgender = (LinearLayout) findViewById(R.id.ll_allgender);
        all_workersex = (ImageView) findViewById(R.id.all_workersex);
        all_workerage = (TextView) findViewById(R.id.all_workerage);
        allhw_level = (RatingBar) findViewById(R.id.allhw_level);
        all_arrivetime = (TextView) findViewById(R.id.all_arrivetime);
        all_detailarea = (TextView) findViewById(R.id.all_detailarea);
        all_hwarea = (TextView) findViewById(R.id.all_hwarea);
        all_tvworktype = (TextView) findViewById(R.id.all_tvworktype);
        all_hwdescription = (TextView) findViewById(R.id.all_hwdescription);


        allvideo_workername = (TextView) findViewById(R.id.allvideo_workername);
        ll_allworker_gender = (LinearLayout) findViewById(R.id.ll_allworker_gender);
        allvideo_workersex = (ImageView) findViewById(R.id.allvideo_workersex);
        allvideo_workerage = (TextView) findViewById(R.id.allvideo_workerage);
        allvideohw_level = (RatingBar) findViewById(R.id.allvideohw_level);
        allvideo_arrivetime = (TextView) findViewById(R.id.allvideo_arrivetime);
        allvideo_detailarea = (TextView) findViewById(R.id.allvideo_detailarea);
        allvideo_hwarea = (TextView) findViewById(R.id.allvideo_hwarea);
        allvideo_tvworktype = (TextView) findViewById(R.id.allvideo_tvworktype);
        allvideo_hwdescription = (TextView) findViewById(R.id.allvideo_hwdescription);

        // The single tab is only a label; no tab listener is set.
        mHometitleName.setText("家门口·小时工");
        mHometitleFanhui.setOnClickListener(this);
        mIvCover.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvExchange.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        // The tab label above the work-type list.
        mTbTab.addTab(mTbTab.newTab().setText("工种类型"));
    }

    //根据先前已选的服务初始化视图数据
    public void initAgainView() {
        // Matches earlier picks from the "old_works" extra by id, and stores the matching
        // mWorkList instance rather than the passed copy so the checkboxes find it. Runs after
        // every page load; contains() stops a pick from being added twice, and picks not yet
        // loaded are matched on a later page. It only enables the pay button, never disables it.
        List<HwWorkBean.HourlyType> oldWorks = (List<HwWorkBean.HourlyType>) getIntent().getSerializableExtra("old_works");
        if (oldWorks == null || oldWorks.size() == 0)
            return;
        for (int i = 0; i < oldWorks.size(); i++) {
            for (int j = 0; j < mWorkList.size(); j++) {
                // Ids are compared with ==, so getId must return a primitive for this to match by
                // value.
                if (oldWorks.get(i).getId() == mWorkList.get(j).getId()) {
                    if (!mSelectedWorks.contains(mWorkList.get(j)))
                        mSelectedWorks.add(mWorkList.get(j));
                    break;
                }
            }
        }
        if (mSelectedWorks.size() > 0)
            mTvPay.setEnabled(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The four panel cases come in pairs: tv_hwrela and all_workermore expand and collapse the
        // plain profile, while hwvideo_inforela or video_worker_more and allhwvideo_workermore do
        // the same for the video profile. Expanding hides the work list and shows the background
        // view.
        switch (v.getId()) {
            case R.id.all_workermore:
                list_linear.setVisibility(View.VISIBLE);
                bacground_view.setVisibility(View.GONE);
                tv_hwrela.setVisibility(View.VISIBLE);
                alltv_hwrela.setVisibility(View.GONE);
                break;
            case R.id.allvideo_workermore:
                bacground_view.setVisibility(View.GONE);
                hwvideo_inforela.setVisibility(View.VISIBLE);
                allhwvideo_inforela.setVisibility(View.GONE);
                list_linear.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_hwrela:
                list_linear.setVisibility(View.GONE);
                bacground_view.setVisibility(View.VISIBLE);
                tv_hwrela.setVisibility(View.GONE);
                alltv_hwrela.setVisibility(View.VISIBLE);
                break;
            case R.id.hwvideo_inforela:
            case R.id.video_worker_more:
                list_linear.setVisibility(View.GONE);
                bacground_view.setVisibility(View.VISIBLE);
                hwvideo_inforela.setVisibility(View.GONE);
                allhwvideo_inforela.setVisibility(View.VISIBLE);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.iv_cover:
                // Opens the worker detail screen with whatever info is loaded; before the info
                // arrives the extra is null.
                Intent intent1 = new Intent(this, HourlyWorkerDetailActivity.class);
                intent1.putExtra("worker_info", mWorkerInfo);
                startActivity(intent1);
                break;
            case R.id.tv_collect:
                // mIsCollection turns true only when the presenter reports success or the loaded
                // worker is already collected.
                if (mIsCollection) {
                    ToastUtil.showToast("已经收藏过了");
                    return;
                }
                addToCollection(0);
                break;
            // Builds the chat partner from the loaded worker; until the info has arrived the tap does
            // nothing.
            case R.id.tv_exchange:
                if (mWorkerInfo == null)
                    break;
                Intent chat_intent = new Intent(this, ActivityChatToFriend.class);
                FriendBean friendBean = new FriendBean();
                friendBean.setProType(mWorkerInfo.getProTypeId());
                friendBean.setName(mWorkerInfo.getName());
                friendBean.setHead(mWorkerInfo.getHead());
                // The chat partner id is the worker's user id turned into a string, not the worker
                // record id.
                friendBean.setFriendId(mWorkerInfo.getUserId() + "");
                friendBean.setHouseNumber(mWorkerInfo.getHouseNumber());
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                chat_intent.putExtras(bundle);
                startActivity(chat_intent);
                break;
            case R.id.tv_pay:
                // The pay button is enabled only while mSelectedWorks is non-empty, so the order
                // screen receives at least one work type.
                Intent intent = new Intent(this, HwPlaceAnOrderActivity.class);
                intent.putExtra("works", mSelectedWorks);
                intent.putExtra("worker_info", mWorkerInfo);
                startActivity(intent);
                break;
        }
    }

    private void getHourlyWorker() {
        // The second argument is passed as 0 to the presenter.
        hourlyinfoPre.HourlysInfo(workerid,0);
    }

    private void getWorkList() {
        // Requests up to 20 work types of page pageNumber for this worker; needs mWorkerInfo, so
        // it must run only after hourlyInfoInter has stored the worker.
        typelistPre.Hourlystypelist(0,mWorkerInfo.getId(), pageNumber, 20);
    }

    @Override
    public void onHeaderTriggerd() {
        // After a 2-second delay the list and picks are cleared, pay is disabled and page 1 is
        // requested again. The header is closed as soon as the request is sent, before its result
        // arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWorkList.clear();
                mSelectedWorks.clear();
                mTvPay.setEnabled(false);
                pageNumber = 1;
                getWorkList();
                mLvContent.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        // After a 2-second delay the next page is requested and appended by hourlytypelistInter;
        // the footer closes once the request is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNumber++;
                getWorkList();
                mLvContent.footerFinished();
            }
        }, 2000);
    }

    /**
     * Binds mWorkList to rows with price, sales, likes, remarks and a pick checkbox; tapping a row
     * opens that work type's detail.
     */
    class WorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives an empty adapter rather than an exception.
            if (mWorkList == null) {
                return 0;
            }
            return mWorkList.size();
        }

        @Override
        public Object getItem(int position) {
            return mWorkList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused; the ViewHolder in the tag holds the row's child
            // views.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stores_work, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final HwWorkBean.HourlyType work = mWorkList.get(position);
            // The final copy lets the click listener below reach this row's checkbox.
            final ViewHolder finalViewHolder = holder;
            holder.tvWorkType.setText(work.getWorkerType());
            // Cleared first because the row may be reused and append would otherwise add to the
            // old price text.
            holder.tvHowMuch.setText("");
            // The prefix "价格：" is three characters, so the span runs from 3 to 3 plus the charge's
            // length; a charge of 45 gives "价格：45元/小时" with characters 3 to 5, "45", colored.
            SpannableString spannableString = new SpannableString("价格：" + work.getCharge() + "元/小时");
            int endIndex = 3 + String.valueOf(work.getCharge()).length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff571e")), 3, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvHowMuch.append(spannableString);
            holder.tvOtherContent.setText("月服务量：" + work.getSales() + "    赞：" + work.getPointNumber());
            // The checkbox state comes from mSelectedWorks on every bind, so a reused row never
            // keeps another row's tick.
            holder.cbCheck.setChecked(mSelectedWorks.contains(work));
            // The remark line is shown only for a non-empty remark; getRemarks must not return
            // null here.
            if (work.getRemarks().length()>0){
                holder.tvremark.setVisibility(View.VISIBLE);
                holder.tvremark.setText("备注："+work.getRemarks());
            }else {
                holder.tvremark.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so a reused checkbox always toggles the work
            // bound now. Toggling adds or removes the work and sets pay enabled exactly when at
            // least one work is picked.
            holder.cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedWorks.contains(work)) {
                        mSelectedWorks.remove(work);
                        finalViewHolder.cbCheck.setChecked(false);
                    } else {
                        mSelectedWorks.add(work);
                        finalViewHolder.cbCheck.setChecked(true);
                    }
                    if (mSelectedWorks.size() > 0)
                        mTvPay.setEnabled(true);
                    else
                        mTvPay.setEnabled(false);
                }
            });
            // Row taps outside the checkbox open the detail of this work type.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HourlyWorkerStoreActivity.this, HwWorkDetailActivity.class);
                    intent.putExtra("work_info", work);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the child views of one row so getView skips findViewById on reuse.
         */
        class ViewHolder {
            public View rootView;
            public TextView tvWorkType;
            public TextView tvOtherContent;
            public TextView tvHowMuch;
            public CheckBox cbCheck;
            public TextView tvremark;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvWorkType = (TextView) rootView.findViewById(R.id.tv_work_type);
                this.tvOtherContent = (TextView) rootView.findViewById(R.id.tv_other_content);
                this.tvHowMuch = (TextView) rootView.findViewById(R.id.tv_how_much);
                this.cbCheck = (CheckBox) rootView.findViewById(R.id.cb_check);
                this.tvremark = (TextView) rootView.findViewById(R.id.tv_how_remark);
            }
        }
    }

    /**
     * Sends a collect request for the loaded worker with this user's id, the worker's user id and
     * the given type; without worker info nothing is sent. A JSONException is printed and the
     * request still goes out with the keys already put.
     */
    public void addToCollection(int i) {
        if (mWorkerInfo == null)
            return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("workerId", mWorkerInfo.getUserId());
            jsonObject.put("type", i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCollectPre.HourlysAddCollect( jsonObject);
        System.out.println("------添加收藏-------" + jsonObject);
    }

    /**
     * Appends the page to mWorkList. If the total is under 10 the footer is hidden, so a first
     * page of 7 rows offers no load-more. With no rows at all the adapter is not refreshed and the
     * footer view stays off. Previous picks are then re-applied.
     */
    @Override
    public void hourlytypelistInter(List<HwWorkBean.HourlyType> hourlyTypelist) {
        mWorkList.addAll(hourlyTypelist);
        if (mWorkList.size() > 0) {
            if (mWorkList.size() < 10) {
                mLvContent.showFooter(false);
            }
            mAdapter.notifyDataSetChanged();
            mLvContent.setfootView(true);
        }
        initAgainView();
    }

    @Override
    public void addhourlyCollectInter() {
        // Called on a successful collect request; marks the button selected and blocks further
        // collect taps.
        mIsCollection = true;
        mTvCollect.setSelected(true);
    }

    @Override
    public void hourlyInfoInter(HwWorkerBean hwWorkerBean) {
        // An empty or null video URL selects the plain profile layout; any other value selects the
        // video layout. Both branches fill a compact view and an expanded panel, then the work
        // list is requested.
        mWorkerInfo = hwWorkerBean;
        if (hwWorkerBean.getVideoUrl() == null || hwWorkerBean.getVideoUrl().length() == 0) {
            hourlyvideo_info_rela.setVisibility(View.GONE);
            ll_self_info.setVisibility(View.VISIBLE);
            // The arrive time is an index into this array. The value 4 is shown as "预约" instead,
            // and codes above 4 (the minutes the join form sends) show entry 0, as in the lists.
            String[] stringArray = getResources().getStringArray(R.array.hw_worker_array_time);

            all_workername.setText(hwWorkerBean.getName());
            // Age is set only when a birthday is present; otherwise the view keeps its layout
            // text.
            if (hwWorkerBean.getBirthday() != null)
                all_workerage.setText(CaculateData.caculateAgeShort(hwWorkerBean.getBirthday()) + "");
            // Sex value 1 picks the first icon and background; every other value picks the second.
            all_workersex.setImageResource(mWorkerInfo.getSex() == 1 ? R.mipmap.zjj_btn_119 : R.mipmap.pub_jmk_btn_014);
            ll_allgender.setBackgroundResource(mWorkerInfo.getSex() == 1 ? R.drawable.shape_blue_bg : R.drawable.sex_background_shape);
            allhw_level.setRating(mWorkerInfo.getAverageScore());
            if (mWorkerInfo.getArriveTime() == 4) {
                all_arrivetime.setText("预约");
            } else {
                all_arrivetime.setText(stringArray[mWorkerInfo.getArriveTime() > 4 ? 0 : mWorkerInfo.getArriveTime()]);
            }
            all_detailarea.setText(mWorkerInfo.getAddress());
            // Reverse-geocodes the worker's coordinates and shows the first POI's address; with no
            // POIs the view keeps its text. The geocoder is kept for onDestroy.
            GeoCoder mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    List<PoiInfo> data = reverseGeoCodeResult.getPoiList();
                    if (data != null && data.size() > 0)
                        all_hwarea.setText(data.get(0).address);
                }
            });
            mGeoCoders.add(mSearch);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mWorkerInfo.getLat(), mWorkerInfo.getLon())));
            all_tvworktype.setText(mWorkerInfo.getWorkerType());
            all_hwdescription.setText(mWorkerInfo.getContent());
            alltxt_company.setText(mWorkerInfo.getHousekeeping());
            // Image paths are relative, so the host prefix and a slash are added before loading.
            Glide.with(HourlyWorkerStoreActivity.this)
                    .load(RetrofitHelper.imghostUrl + "/" + mWorkerInfo.getCoverCover())
                    .apply(new RequestOptions().transform(new RoundedCorners(20))).into(mIvCover);
            mTvWorkerName.setText(mWorkerInfo.getName());
            if (mWorkerInfo.getBirthday() != null)
                mTvWorkerAge.setText(CaculateData.caculateAgeShort(mWorkerInfo.getBirthday()) + "");
            mIvWorkerGender.setImageResource(mWorkerInfo.getSex() == 1 ? R.mipmap.zjj_btn_119 : R.mipmap.pub_jmk_btn_014);
            mLlWorderGender.setBackgroundResource(mWorkerInfo.getSex() == 1 ? R.drawable.shape_blue_bg : R.drawable.sex_background_shape);
            // A second lookup for the same coordinates feeds the compact card's location line with
            // a "位置 : " prefix.
            GeoCoder mSearch1 = GeoCoder.newInstance();
            mSearch1.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    List<PoiInfo> data = reverseGeoCodeResult.getPoiList();
                    if (data != null && data.size() > 0)
                        tvwork_detailarea.setText("位置 : " + data.get(0).address);
                }
            });
            mGeoCoders.add(mSearch1);
            mSearch1.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mWorkerInfo.getLat(), mWorkerInfo.getLon())));
            // For example arriveTime 2 shows "平均到达时长" followed by entry 2 of the array, while 4
            // shows the appointment text.
            if (mWorkerInfo.getArriveTime() == 4) {
                mTvArriveTime.setText("平均到达时长 : 预约");
            } else {
                mTvArriveTime.setText("平均到达时长" + stringArray[mWorkerInfo.getArriveTime() > 4 ? 0 : mWorkerInfo.getArriveTime()]);
            }

            mRbLevel.setRating(mWorkerInfo.getAverageScore());
            tvwork_description.setText("简介: "+mWorkerInfo.getContent());
        } else {
            // Video layout: the plain profile is hidden and its views are left unfilled.
            hourlyvideo_info_rela.setVisibility(View.VISIBLE);
            ll_self_info.setVisibility(View.GONE);
            String[] stringArray = getResources().getStringArray(R.array.hw_worker_array_time);
            allvideo_workername.setText(hwWorkerBean.getName());
            if (hwWorkerBean.getBirthday() != null)
                allvideo_workerage.setText(CaculateData.caculateAgeShort(hwWorkerBean.getBirthday()) + "");
            allvideo_workersex.setImageResource(mWorkerInfo.getSex() == 1 ? R.mipmap.zjj_btn_119 : R.mipmap.pub_jmk_btn_014);
            ll_allworker_gender.setBackgroundResource(mWorkerInfo.getSex() == 1 ? R.drawable.shape_blue_bg : R.drawable.sex_background_shape);
            allvideohw_level.setRating(mWorkerInfo.getAverageScore());
            if (mWorkerInfo.getArriveTime() == 4) {
                allvideo_arrivetime.setText("预约");
            } else {
                allvideo_arrivetime.setText(stringArray[mWorkerInfo.getArriveTime() > 4 ? 0 : mWorkerInfo.getArriveTime()]);
            }
            allvideo_detailarea.setText(mWorkerInfo.getAddress());
            // Same lookup as in the plain branch, feeding the expanded video panel's area line.
            GeoCoder mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    List<PoiInfo> data = reverseGeoCodeResult.getPoiList();
                    if (data != null && data.size() > 0)
                        allvideo_hwarea.setText(data.get(0).address);
                }
            });
            mGeoCoders.add(mSearch);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mWorkerInfo.getLat(), mWorkerInfo.getLon())));
            allvideo_company.setText(mWorkerInfo.getHousekeeping());
            allvideo_tvworktype.setText(mWorkerInfo.getWorkerType());
            allvideo_hwdescription.setText(mWorkerInfo.getContent());
            //视频封面
            hourlyiv_videocover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HourlyWorkerStoreActivity.this, CookHouseVideoActivity.class);
                    intent.putExtra("inputType", 1);
                    intent.putExtra("checkId", checkId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HourlyWorkerBean", mWorkerInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            Glide.with(HourlyWorkerStoreActivity.this).load(RetrofitHelper.imghostUrl + "/" + mWorkerInfo.getVideoCoverUrl())
                    .apply(new RequestOptions().transform(new RoundedCorners(25))).into(hourlyiv_videocover);
            //缩略封面
            Glide.with(HourlyWorkerStoreActivity.this).load(RetrofitHelper.imghostUrl + "/" + mWorkerInfo.getCoverCover())
                    .apply(new RequestOptions().transform(new RoundedCorners(20))).into(videoiv_cover);
            videotv_workername.setText(mWorkerInfo.getName());
            if (mWorkerInfo.getBirthday() != null)
                video_worker_age.setText(CaculateData.caculateAgeShort(mWorkerInfo.getBirthday()) + "");
            video_worker_gender.setImageResource(mWorkerInfo.getSex() == 1 ? R.mipmap.zjj_btn_119 : R.mipmap.pub_jmk_btn_014);
            videoll_hw_gender.setBackgroundResource(mWorkerInfo.getSex() == 1 ? R.drawable.shape_blue_bg : R.drawable.sex_background_shape);
            videohourly_types.setText(mWorkerInfo.getWorkerType());
            if (mWorkerInfo.getArriveTime() == 4) {
                videotv_arrivetime.setText("平均到达时长 : 预约");
            } else {
                videotv_arrivetime.setText("平均到达时长" + stringArray[mWorkerInfo.getArriveTime() > 4 ? 0 : mWorkerInfo.getArriveTime()]);
            }
            videohourlyrb_level.setRating(mWorkerInfo.getAverageScore());
        }
        // The work-type list is requested only now, because getWorkList reads the worker id stored
        // above.
        getWorkList();
        // A collection flag of 0 means not collected; any other value counts as collected and
        // blocks the collect button.
        if (mWorkerInfo.getCollection() == 0) {
            mIsCollection = false;
            mTvCollect.setSelected(false);
        } else {
            mIsCollection = true;
            mTvCollect.setSelected(true);
        }
    }
}
