/*
 * Shows the signed-in user's own published notices in one XListView, with a TabLayout of nine tabs
 * choosing which category is loaded. Each category has a loader (a presenter call or an inline
 * HousesPresenter callback), a page list, an accumulated list and an adapter over that accumulated
 * list. The active category is held in findtype and the current page in pageNumber, and every
 * loader, pull handler and reply reads them. Pull-down clears the accumulated list and reloads
 * page 1, while pull-up increments the page and appends. Refresh, pin, close and delete clicks
 * come back from the adapters and are sent on to presenters, whose confirmations reload the list
 * or remove the remembered item.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MarriageInfoBean;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;
import com.eltetia.cloud.http.bean.OtherNoticeBean;
import com.eltetia.cloud.http.bean.RecruitResponse;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeMissingPersonActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.MainRentinghouseAdapter;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentinghouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellhouseDetailActivity;
import com.eltetia.cloud.ui.adapter.EmployInfoListAdapter;
import com.eltetia.cloud.ui.adapter.MainUserPhoneAdapter;
import com.eltetia.cloud.ui.adapter.MyCurriculumvitaeAdapter;
import com.eltetia.cloud.ui.adapter.NoticeLostMainAdapter;
import com.eltetia.cloud.ui.adapter.NoticeMarriagePageAdapter;
import com.eltetia.cloud.ui.adapter.NoticeMyPublishedListAdapter;
import com.eltetia.cloud.ui.adapter.OtherNoticeAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every view contract and adapter callback it uses, so one instance receives list
 * replies, delete, refresh, pin and state-change confirmations from all presenters, and row-button
 * clicks from all adapters. Several callbacks share a name, such as refreshclick, settopclick and
 * deleloveclick, and differ only by parameter type, so Java overloading sends each adapter's click
 * to the handler for its own row type.
 */
public class NoticeMyPublishedListActivity extends BaseActivity implements View.OnClickListener,
        XListView.Callback, NoticeContract.MarriageInfo,NoticeContract.LostMatterInfo,NoticeContract.OtherNotInfo
        ,OtherNoticeAdapter.MyPublishCall, NoticeContract.Othernoticedele
        ,NoticeLostMainAdapter.MylostdeleCall,
        NoticeContract.lostnoticedele,NoticeMarriagePageAdapter.MyLovedeleCall,NoticeContract.Marrinoticedele,
        NoticeContract.refreshNoti,NoticeContract.TopNoticestate,
        NoticeUseredContract.MainUseredView,NoticeUseredContract.deleUseredView, MainUserPhoneAdapter.UsereddeleCall
        ,ResumeContract.resumelistView,ResumeContract.deleResumeView,MyCurriculumvitaeAdapter.myCallback
        ,EnterpriseContract.RecruitlistView,EnterpriseContract.deleRecruitView,EmployInfoListAdapter.RecCallback
        , MainRentinghouseAdapter.HousePublishCall,NoticeContract.updateNotistate {

    private NoticeMyPublishedListAdapter mAdapter_published;
    private TextView nocontent_tip;
    private TabLayout mypublish_sort_txt;
    private MyCurriculumvitaeAdapter cvadapter;
    private EmployInfoListAdapter listadapter;
    /**
     * Titles of the first nine entries of the notice type array, one per tab, kept in tab order.
     */
    private List<String> strings;
    private TextView text_none;
    private LinearLayout linear_none;
    private RelativeLayout nocontent_rela;
    /**
     * One-based page of the active category; each loader requests this page with size 10, tab
     * switches, pull-down and delete or pin reloads reset it to 1, and pull-up adds 1.
     */
    private int pageNumber=1;
    /**
     * Second-hand item awaiting deletion, set just before UseredDele so deleusered can remove that
     * same object once the server confirms.
     */
    private UseredphoneDetail useredinfo;
    /**
     * Each presenter below serves one role of this activity, fixed in onCreate, so replies for
     * that kind of request arrive through the matching interface method.
     */
    private NoticeUseredPresenter usereddelePre;
    private NoticeUseredPresenter mainPre;
    private EnterprisePresenter recruitlistPre;
    private EnterprisePresenter delrecruitPre;
    private NoticePresenter refreshPre;
    private NoticePresenter settopPre;
    private NoticePresenter marrpresneter;
    private NoticePresenter updatestatepre;

    private NoticePresenter lovedelepres;
    /**
     * Marriage entry awaiting deletion; MarrideleInterface removes this object from allmarrList.
     */
    private MarriageInfoBean.MarriageInfo Marriageinfo;
    private NoticePresenter listpresenter;
    private NoticePresenter npresenter;

    private NoticePresenter otherdelepres;
    private ResumePresenter resumelistPre;
    private ResumePresenter delresumePre;
    /**
     * Lists come in pairs: the plain list holds the last page received, and the list prefixed with
     * all gathers every page since the last reset and is the one handed to the adapter, so
     * clearing it is what starts a fresh load.
     */
    private List<UseredphoneDetail> useredlist = new ArrayList<>();
    private List<UseredphoneDetail> alluseredlist = new ArrayList<>();
    private List<MarriageInfoBean.MarriageInfo> marrList = new ArrayList<>();
    private List<MarriageInfoBean.MarriageInfo> allmarrList = new ArrayList<>();
    private List<NoticeMissinginfoBean.NoticeMissinginfo> infolst = new ArrayList<>();
    private List<NoticeMissinginfoBean.NoticeMissinginfo> allinfolst = new ArrayList<>();
    private List<OtherNoticeBean.OtherNotice> noticelist = new ArrayList<>();
    private List<OtherNoticeBean.OtherNotice> allnoticelist = new ArrayList<>();
    private List<ResumeListResponse> resumelist = new ArrayList<>();
    private List<ResumeListResponse> allresumelist = new ArrayList<>();
    private List<RecruitResponse.RecruitInfo> recruitlist = new ArrayList<>();
    private List<RecruitResponse.RecruitInfo> allrecruitlist = new ArrayList<>() ;
    /**
     * Lost-matter entry awaiting deletion or state change, set by the row delete button and by the
     * popup actions.
     */
    private NoticeMissinginfoBean.NoticeMissinginfo Missinfo;

    private NoticePresenter lostdelepres;
    private MainUserPhoneAdapter mainlistadapter;
    private NoticeLostMainAdapter lostmainadapter;
    private NoticeMarriagePageAdapter marriaAdapter;
    private OtherNoticeAdapter mainnoticeAdapter;
    /**
     * Other-notice entry awaiting deletion; OtherdeleInterface removes this object.
     */
    private OtherNoticeBean.OtherNotice otherinfo ;
    /**
     * Request code used when opening NoticeRefreshSucceedActivity; onActivityResult reloads the
     * active list only when this code comes back.
     */
    private int REFRESH_BACK = 1000;
    private int LOSTREFRESH_BACK = 2000;
    /**
     * Code of the active category, set in onTabSelected: tab 0 gives 1, 1 gives 2, 2 gives 3, 3
     * gives 10, 4 gives 9, 5 to 7 give 4 to 6, and 8 gives 7. The header, footer, delete, pin and
     * result handlers branch on it, and the house refresh and pin calls send it as their type
     * code.
     */
    private int findtype = 1;
    /**
     * Search type sent to lostMatterlist for findtype 4, 5 and 6 (values 2, 1 and 3), reused by
     * every later reload of those tabs.
     */
    private int lostsearchtype;
    private MainRentinghouseAdapter rentingadapter;
    /**
     * Shared by the rent and sale tabs; entering either tab clears it first, so it holds listings
     * of one kind at a time.
     */
    private List<RentAhouseBean.RentAhouse> rentingselllist =    new ArrayList<>();

    /**
     * Starting tab index read from the launching Intent under "position"; it stays 0 when the
     * extra is absent because the field's initial value is the default.
     */
    private  int position ;
    /**
     * Status label of the most recent popup; updatestateInterface writes to it, so showMorePopup
     * must have run before a state-change confirmation arrives.
     */
    TextView lost_afficheStatus;
    /**
     * The most recent action popup, dismissed from its own buttons and again by
     * updatestateInterface.
     */
    private PopupWindow setting_popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_my_published_list);

        position = getIntent().getIntExtra("position", position);
        // Each presenter gets this activity cast to one contract; because the class implements
        // many of them, the cast picks the constructor overload and so decides which callbacks
        // that presenter will call.
        recruitlistPre = new EnterprisePresenter((EnterpriseContract.RecruitlistView) this);
        delrecruitPre = new EnterprisePresenter((EnterpriseContract.deleRecruitView) this);
        delresumePre = new ResumePresenter((ResumeContract.deleResumeView) this);
        resumelistPre = new ResumePresenter((ResumeContract.resumelistView) this);
        mainPre = new NoticeUseredPresenter((NoticeUseredContract.MainUseredView) this);
        usereddelePre = new NoticeUseredPresenter((NoticeUseredContract.deleUseredView) this);
        marrpresneter = new NoticePresenter((NoticeContract.MarriageInfo) this);
        listpresenter = new NoticePresenter((NoticeContract.LostMatterInfo) this);
        npresenter = new NoticePresenter((NoticeContract.OtherNotInfo) this);
        otherdelepres = new NoticePresenter((NoticeContract.Othernoticedele) this);
        lostdelepres = new NoticePresenter((NoticeContract.lostnoticedele) this);
        updatestatepre = new NoticePresenter((NoticeContract.updateNotistate) this);
        lovedelepres = new NoticePresenter((NoticeContract.Marrinoticedele) this);
        refreshPre = new NoticePresenter((NoticeContract.refreshNoti) this);
        settopPre = new NoticePresenter((NoticeContract.TopNoticestate) this);
        // Tab titles; the loop below reads indexes 0 to 8, so the array must hold at least nine
        // entries or it throws ArrayIndexOutOfBoundsException.
        final String[] intent_from = this.getResources().getStringArray(R.array.notice_public_type_txtarr);
        TextView backbtn = findViewById(R.id.hometitle_fanhui);
        backbtn.setOnClickListener(this);
        TextView pulishtxt = findViewById(R.id.hometitle_name);
        // Screen title "我的发布" (my posts).
        pulishtxt.setText("我的发布");
        lv_my_publish_notice_list = findViewById(R.id.lv_my_publish_notice_list);
        // The first load is issued here because the tab listener is registered only after the
        // starting tab is selected. Index 3 loads houses for rent and sets findtype 10; any other
        // index loads second-hand items under the default findtype 1.
        if (position == 3) {
            findtype = 10;
            getRentingHouselist();
            rentingadapter = new MainRentinghouseAdapter(NoticeMyPublishedListActivity.this, rentingselllist, 1, SharedPreferencesControl.getInstance().getUserId2(),this);
            lv_my_publish_notice_list.setAdapter(rentingadapter);
        } else {
            getUseredDate();
            mainlistadapter = new MainUserPhoneAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                    NoticeMyPublishedListActivity.this, alluseredlist, NoticeMyPublishedListActivity.this);
            lv_my_publish_notice_list.setAdapter(mainlistadapter);
        }
        linear_none = (LinearLayout)findViewById(R.id.linear_none);
        text_none = (TextView)findViewById(R.id.text_none);


        // List set-up: no overscroll glow, header and footer shown, no automatic load on scroll,
        // and pull-down and pull-up reported to onHeaderTriggerd and onFooterTriggerd.
        lv_my_publish_notice_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_my_publish_notice_list.setfootView(false);
        lv_my_publish_notice_list.showHeader(true);
        lv_my_publish_notice_list.showFooter(true);
        lv_my_publish_notice_list.setIsAutoLoadMore(false);
        lv_my_publish_notice_list.setCallback(this);
        mypublish_sort_txt = (TabLayout) findViewById(R.id.mypublish_sort_txt);
        nocontent_rela = ((RelativeLayout) findViewById(R.id.nocontent_rela));
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);

        strings = new ArrayList<>();
        // Copies only the first nine titles, matching the nine cases handled in onTabSelected.
        for (int i = 0; i < 9; i++){
            strings.add(intent_from[i]);
        }
        for (String title : strings) {
            // The tab titled "二手物品" (second-hand items) is added as selected; the explicit select
            // of the starting tab below then moves the selection.
            if (title.equals("二手物品")) {
                mypublish_sort_txt.addTab(mypublish_sort_txt.newTab().setText(title), true);
            } else {
                mypublish_sort_txt.addTab(mypublish_sort_txt.newTab().setText(title), false);
            }
        }
        // Called before addOnTabSelectedListener, so no onTabSelected fires for the starting tab
        // and the load issued above is the only one.
        mypublish_sort_txt.getTabAt(position).select();


        mypublish_sort_txt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The footer is shown again on every switch; the new category's reply hides it
                // when its total stays under ten.
                lv_my_publish_notice_list.showFooter(true);
                // Each case clears the accumulated list for its category, sets findtype, resets
                // pageNumber to 1, starts the request and attaches an adapter over the accumulated
                // list, so the reply only has to append and notify.
                switch (tab.getPosition()) {
                    case 0:
                        alluseredlist.clear();
                        findtype = 1;
                        pageNumber = 1;
                        getUseredDate();
                        mainlistadapter = new MainUserPhoneAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                                NoticeMyPublishedListActivity.this, alluseredlist, NoticeMyPublishedListActivity.this);
                        lv_my_publish_notice_list.setAdapter(mainlistadapter);
                        break;
                    case 1:
                        // Tab 1 lists resumes; their reply goes to resumelist, which notifies
                        // cvadapter.
                        allresumelist.clear();
                        findtype = 2;
                        pageNumber = 1;
                        findResumeList();
                        cvadapter = new MyCurriculumvitaeAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                                NoticeMyPublishedListActivity.this, allresumelist, NoticeMyPublishedListActivity.this);
                        lv_my_publish_notice_list.setAdapter(cvadapter);
                        break;
                    case 2:
                        // Tab 2 lists recruitment posts; RecruitlistInter notifies listadapter.
                        allresumelist.clear();
                        allrecruitlist.clear();
                        findtype = 3;
                        pageNumber = 1;
                        findrecruitList();
                        listadapter = new EmployInfoListAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                                NoticeMyPublishedListActivity.this, allrecruitlist, NoticeMyPublishedListActivity.this);
                        lv_my_publish_notice_list.setAdapter(listadapter);
                        break;
                    case 3:
                        // The rental adapter is attached before the shared list is cleared and the
                        // request sent; the reply appends into rentingselllist and notifies this
                        // adapter. The 1 passed after the list differs from the 0 used for the
                        // sale tab.
                        rentingadapter = new MainRentinghouseAdapter(NoticeMyPublishedListActivity.this,
                                rentingselllist, 1, SharedPreferencesControl.getInstance().getUserId2(),NoticeMyPublishedListActivity.this);
                        lv_my_publish_notice_list.setAdapter(rentingadapter);
                        findtype = 10;
                        allnoticelist.clear();
                        allinfolst.clear();
                        rentingselllist.clear();
                        pageNumber = 1;
                        getRentingHouselist();
                        lv_my_publish_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(NoticeMyPublishedListActivity.this, RentinghouseDetailActivity.class);
                                // The click position is shifted down by one, treating index 0 as
                                // the header row; e.g. a click at position 3 opens the listing at
                                // index 2.
                                intent.putExtra("infoId", rentingselllist.get(i - 1).getId());
                                startActivity(intent);
                            }
                        });

                        break;
                    case 4:
                        // Same as the rent tab but with 0 for the adapter's mode argument,
                        // findtype 9 and getSellHouselist, and clicks open
                        // SellhouseDetailActivity.
                        rentingadapter = new MainRentinghouseAdapter(NoticeMyPublishedListActivity.this,
                                rentingselllist, 0 , SharedPreferencesControl.getInstance().getUserId2(),NoticeMyPublishedListActivity.this);
                        lv_my_publish_notice_list.setAdapter(rentingadapter);
                        findtype = 9;
                        allnoticelist.clear();
                        allinfolst.clear();
                        rentingselllist.clear();
                        pageNumber = 1;
                        getSellHouselist();
                        lv_my_publish_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(NoticeMyPublishedListActivity.this, SellhouseDetailActivity.class);
                                intent.putExtra("infoId", rentingselllist.get(i - 1).getId());
                                startActivity(intent);
                            }
                        });

                        break;
                    case 5:
                        // Tabs 5, 6 and 7 share NoticeLostMainAdapter and allinfolst and differ
                        // only in findtype and the search type they request.
                        findtype = 4;
                        allnoticelist.clear();
                        allinfolst.clear();
                        pageNumber = 1;
                        lostsearchtype = 2;
                        getAllmissinginfo(lostsearchtype);

                        // LostInfoInterface notifies whatever lostmainadapter holds when the reply
                        // arrives, so this assignment has to be in place by then.
                        lostmainadapter = new NoticeLostMainAdapter(allinfolst, NoticeMyPublishedListActivity.this
                                , SharedPreferencesControl.getInstance().getUserId2(), NoticeMyPublishedListActivity.this);
                        lv_my_publish_notice_list.setAdapter(lostmainadapter);
                        lv_my_publish_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(NoticeMyPublishedListActivity.this, NoticeLostDetailActivity.class);
                                intent.putExtra("lostid", allinfolst.get(position - 1).getId());
                                // The detail screen gets afficheType searchType + 2, the same code
                                // the lost refresh and pin calls send; e.g. searchType 1 gives 3.
                                intent.putExtra("afficheType", allinfolst.get(position - 1).getSearchType() + 2);
                                intent.putExtra("userId", allinfolst.get(position - 1).getUserId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 6:
                        findtype = 5;
                        allnoticelist.clear();
                        allinfolst.clear();
                        pageNumber = 1;
                        lostsearchtype = 1;
                        getAllmissinginfo(lostsearchtype);

                        lostmainadapter = new NoticeLostMainAdapter(allinfolst, NoticeMyPublishedListActivity.this
                                , SharedPreferencesControl.getInstance().getUserId2(), NoticeMyPublishedListActivity.this);
                        lv_my_publish_notice_list.setAdapter(lostmainadapter);
                        lv_my_publish_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(NoticeMyPublishedListActivity.this, NoticeLostDetailActivity.class);
                                intent.putExtra("lostid", allinfolst.get(position - 1).getId());
                                intent.putExtra("afficheType", allinfolst.get(position - 1).getSearchType() + 2);
                                intent.putExtra("userId", allinfolst.get(position - 1).getUserId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 7:
                        findtype = 6;
                        allnoticelist.clear();
                        allinfolst.clear();
                        pageNumber = 1;
                        lostsearchtype = 3;
                        getAllmissinginfo(lostsearchtype);

                        lostmainadapter = new NoticeLostMainAdapter(allinfolst, NoticeMyPublishedListActivity.this
                                , SharedPreferencesControl.getInstance().getUserId2(), NoticeMyPublishedListActivity.this);
                        lv_my_publish_notice_list.setAdapter(lostmainadapter);
                        lv_my_publish_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(NoticeMyPublishedListActivity.this, NoticeLostDetailActivity.class);
                                intent.putExtra("lostid", allinfolst.get(position - 1).getId());
                                intent.putExtra("afficheType", allinfolst.get(position - 1).getSearchType() + 2);
                                intent.putExtra("userId", allinfolst.get(position - 1).getUserId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 8:
                        // Tab 8 lists other notices; clicks open the same detail screen as lost
                        // entries but with a fixed afficheType of 6.
                        findtype = 7;
                        allnoticelist.clear();
                        allinfolst.clear();
                        pageNumber = 1;
                        setdate();
                        mainnoticeAdapter = new OtherNoticeAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                                NoticeMyPublishedListActivity.this, allnoticelist, NoticeMyPublishedListActivity.this);
                        lv_my_publish_notice_list.setAdapter(mainnoticeAdapter);
                        lv_my_publish_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(NoticeMyPublishedListActivity.this, NoticeLostDetailActivity.class);
                                intent.putExtra("lostid", allnoticelist.get(position - 1).getId());
                                intent.putExtra("afficheType", 6);
                                intent.putExtra("userId", allnoticelist.get(position - 1).getUserId());
                                startActivity(intent);
                            }
                        });
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }


    /**
     * Requests one page of the user's second-hand items; only the user id and pageNumber change
     * between calls, the page size is 10 and the other arguments are fixed -1, 0 and 0.0 values.
     * The reply arrives in mainusered.
     */
    public void getUseredDate() {
        mainPre.MainUseredNotice(0,
                SharedPreferencesControl.getInstance().getUserId2(),
                -1, -1, -1, 0, 0,
                -1, -1, -1, 0.0, 0.0, 0, pageNumber, 10);
        System.out.println("------二手查询-------");
    }

    /**
     * Marriage list request for the current page; its reply goes to MarriageInfoInterface, which
     * notifies marriaAdapter.
     */
    private void queryDataListForNet() {
        marrpresneter.Marriagelist(SharedPreferencesControl.getInstance().getUserId2(),0,1,pageNumber,10);
    }
    /**
     * Lost-matter request for the current page and the given search type, with the other arguments
     * fixed; the reply goes to LostInfoInterface.
     */
    private void getAllmissinginfo(int searchType) {
        listpresenter.lostMatterlist(SharedPreferencesControl.getInstance().getUserId2(),
                -1, -1, -1, 0, 0, 0,
                searchType, pageNumber, 10);
    }

    /**
     * Other-notice request for the user and current page, size 10; the reply goes to
     * OtherInfoInterface.
     */
    public void setdate() {
        npresenter.OtherNoticelist(SharedPreferencesControl.getInstance().getUserId2(), pageNumber, 10);
    }

    /**
     * Resume request for the current page; the reply goes to resumelist.
     */
    public void findResumeList() {
        resumelistPre.ResumeList(SharedPreferencesControl.getInstance().getUserId2(), pageNumber, 10);
    }
    /**
     * Recruitment request for the current page; the reply goes to RecruitlistInter.
     */
    public void findrecruitList() {
        recruitlistPre.getRecruitList(SharedPreferencesControl.getInstance().getUserId2(), pageNumber, 10);
    }

    /**
     * Unlike the presenter-backed loaders, the house loaders build a new HousesPresenter per call
     * and handle the reply inline. This one and getRentingHouselist differ only in the fourth
     * argument, 0 here and 1 there, and both fill rentingselllist.
     */
    private void getSellHouselist() {
        HousesPresenter housesPresenter = new HousesPresenter();
        housesPresenter.getRentAhouselist(SharedPreferencesControl.getInstance().getUserId2(), -1, -1, 0, -1,
                -1, -1, -1, 0.0,
                0.0, -1,
                -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, "null", pageNumber, 10, new BaseCallBack<BaseResponse<RentAhouseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RentAhouseBean> model) {
                        super.onSuccess(model);

                        // Only status code 0 is handled; any other code leaves the list, footer
                        // and empty view as they were.
                        if (model.getStatusCode() == 0) {
                            // Appends to the shared list, so callers starting again from page 1
                            // must clear it first, as the tab, pull-down and delete paths do.
                            rentingselllist.addAll(model.getData().getList());
                            if (rentingselllist.size() > 0) {
                                nocontent_rela.setVisibility(View.GONE);
                                lv_my_publish_notice_list.setVisibility(View.VISIBLE);
                                // A total under ten means no further page is expected, so the
                                // footer is hidden; e.g. 7 houses on page 1 gives 7 < 10. A total
                                // of ten or more keeps the footer even when the latest page is
                                // short.
                                if (rentingselllist.size() < 10) {
                                    lv_my_publish_notice_list.showFooter(false);
                                }
                                rentingadapter.notifyDataSetChanged();
                                lv_my_publish_notice_list.setfootView(true);
                            } else {
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无内容");
                                lv_my_publish_notice_list.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Rental counterpart of getSellHouselist, also the loader onCreate uses when the starting
     * index is 3.
     */
    private void getRentingHouselist() {
        HousesPresenter housesPresenter = new HousesPresenter();
        housesPresenter.getRentAhouselist(SharedPreferencesControl.getInstance().getUserId2(), -1, -1, 1, -1,
                -1, -1, -1, 0.0,
                0.0, -1,
                -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, "null", pageNumber, 10, new BaseCallBack<BaseResponse<RentAhouseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RentAhouseBean> model) {
                        super.onSuccess(model);

                        if (model.getStatusCode() == 0) {
                            rentingselllist.addAll(model.getData().getList());
                            if (rentingselllist.size() > 0) {
                                nocontent_rela.setVisibility(View.GONE);
                                lv_my_publish_notice_list.setVisibility(View.VISIBLE);
                                if (rentingselllist.size() < 10) {
                                    lv_my_publish_notice_list.showFooter(false);
                                }
                                rentingadapter.notifyDataSetChanged();
                                lv_my_publish_notice_list.setfootView(true);
                            } else {
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无内容");
                                lv_my_publish_notice_list.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onHeaderTriggerd() {
        // Posted with zero delay, so the reload runs on a later pass of the handler's looper
        // rather than inside the pull callback. For the active findtype it clears the accumulated
        // list, resets pageNumber to 1 and requests page 1.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (findtype == 0){
                    allmarrList.clear();
                    pageNumber = 1;
                    queryDataListForNet();
                }else if (findtype == 4 || findtype == 5 || findtype == 6){
                    allinfolst.clear();
                    pageNumber = 1;
                    getAllmissinginfo(lostsearchtype);
                }else if (findtype == 7){
                    allnoticelist.clear();
                    pageNumber = 1;
                    setdate();
                }else if (findtype == 1) {
                    alluseredlist.clear();
                    pageNumber = 1;
                    getUseredDate();
                }else if (findtype == 2){
                    allresumelist.clear();
                    pageNumber = 1;
                    findResumeList();
                }else if (findtype == 3){
                    allrecruitlist.clear();
                    pageNumber = 1;
                    findrecruitList();
                }
                else if (findtype == 9) {
                    rentingselllist.clear();
                    pageNumber = 1;
                    getSellHouselist();
                } else if (findtype == 10) {
                    rentingselllist.clear();
                    pageNumber = 1;
                    getRentingHouselist();
                }
                // headerFinished runs as soon as the request has been issued, in the same
                // runnable, not when the reply arrives.
                lv_my_publish_notice_list.headerFinished();
            }
        }, 0);
    }

    @Override
    public void onFooterTriggerd() {
        // Waits 2000 ms, then requests the next page of the active category; the category's reply
        // appends it. E.g. after pages 1 and 2, pageNumber becomes 3 and page 3 is asked for.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (findtype == 0){
                    pageNumber = pageNumber + 1;
                    queryDataListForNet();
                }else if (findtype == 4 || findtype == 5 || findtype == 6){
                    pageNumber = pageNumber + 1;
                    getAllmissinginfo(lostsearchtype);
                }else if (findtype == 7){
                    pageNumber = pageNumber + 1;
                    setdate();
                }else if (findtype == 1) {
                    pageNumber = pageNumber + 1;
                    getUseredDate();
                }else if (findtype == 2){
                    pageNumber = pageNumber + 1;
                    findResumeList();
                }else if (findtype == 3){
                       pageNumber = pageNumber + 1;
                       findrecruitList();
                   }
                else if (findtype == 9) {
                    pageNumber = pageNumber + 1;
                    getSellHouselist();
                } else if (findtype == 10) {
                    pageNumber = pageNumber + 1;
                    getRentingHouselist();
                }
                // footerFinished, like headerFinished, runs right after the request is issued.
                lv_my_publish_notice_list.footerFinished();
            }
        }, 2000);
    }

    /**
     * The single list all categories share; each tab switch replaces its adapter, and the house,
     * lost and other tabs also replace its item-click listener.
     */
    private XListView lv_my_publish_notice_list;


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow in the title bar closes this screen.
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override//寻物
    public void LostInfoInterface(List<NoticeMissinginfoBean.NoticeMissinginfo> list) {
        // Keeps the page and appends it to allinfolst, which lostmainadapter displays. A zero
        // total shows the empty view, and a total under ten hides the footer.
        infolst = list;
        allinfolst.addAll(list);
        if (allinfolst.size()>0){
            nocontent_rela.setVisibility(View.GONE);
            lv_my_publish_notice_list.setVisibility(View.VISIBLE);
            if (allinfolst.size()<10){
                lv_my_publish_notice_list.showFooter(false);
            }
            // lostmainadapter must already exist here; it is created by the lost tabs and again
            // after deletion, pinning or a refresh return.
            lostmainadapter.notifyDataSetChanged();
            lv_my_publish_notice_list.setfootView(true);
        }else {
            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无内容");
            lv_my_publish_notice_list.setVisibility(View.GONE);
        }
    }

    @Override//招聘求职
    public void resumelist(List<ResumeListResponse> data) {
        // Same pattern for resumes: the page is appended to allresumelist and cvadapter is
        // notified, which needs tab 1 to have created it.
        resumelist = data;
        allresumelist.addAll(data);
        if (allresumelist.size() > 0) {

            nocontent_rela.setVisibility(View.GONE);
            lv_my_publish_notice_list.setVisibility(View.VISIBLE);
            if (allresumelist.size() < 10) {
                lv_my_publish_notice_list.showFooter(false);
            }
            cvadapter.notifyDataSetChanged();
            lv_my_publish_notice_list.setfootView(true);
        } else {
            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无内容");
            lv_my_publish_notice_list.setVisibility(View.GONE);
        }
    }

    @Override//其它
    public void OtherInfoInterface(List<OtherNoticeBean.OtherNotice> list) {
        // Same pattern for other notices over allnoticelist and mainnoticeAdapter.
        noticelist = list;
        allnoticelist.addAll(list);
        if (allnoticelist.size()>0){
            nocontent_rela.setVisibility(View.GONE);
            lv_my_publish_notice_list.setVisibility(View.VISIBLE);
            if (allnoticelist.size()<10){
                lv_my_publish_notice_list.showFooter(false);
            }
            mainnoticeAdapter.notifyDataSetChanged();
            lv_my_publish_notice_list.setfootView(true);
        }else {

            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无内容");
            lv_my_publish_notice_list.setVisibility(View.GONE);
        }
    }

    @Override//二手
    public void mainusered(List<UseredphoneDetail> data) {
        // Unlike the other list replies, a null list is ignored here and leaves the screen
        // unchanged.
        if (data != null) {
            useredlist = data;
            alluseredlist.addAll(data);
            if (alluseredlist.size() > 0) {

                nocontent_rela.setVisibility(View.GONE);
                lv_my_publish_notice_list.setVisibility(View.VISIBLE);
                // E.g. a first page of 4 items gives 4 < 10, so the footer is hidden and no
                // further page is offered.
                if (alluseredlist.size() < 10) {
                    lv_my_publish_notice_list.showFooter(false);
                }
                mainlistadapter.notifyDataSetChanged();
                lv_my_publish_notice_list.setfootView(true);
            } else {
                nocontent_rela.setVisibility(View.VISIBLE);
                nocontent_tip.setText("暂无内容");
                lv_my_publish_notice_list.setVisibility(View.GONE);
            }
        }
    }
    @Override//婚恋
    public void MarriageInfoInterface(List<MarriageInfoBean.MarriageInfo> list) {
        // Same pattern for marriage entries over allmarrList and marriaAdapter.
        marrList = list;
        allmarrList.addAll(list);
        if (allmarrList.size()>0){
            nocontent_rela.setVisibility(View.GONE);
            lv_my_publish_notice_list.setVisibility(View.VISIBLE);
            if (allmarrList.size()<10){
                lv_my_publish_notice_list.showFooter(false);
            }
            marriaAdapter.notifyDataSetChanged();
            lv_my_publish_notice_list.setfootView(true);
        }else {
            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无内容");
            lv_my_publish_notice_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void MydeleClick(View v, OtherNoticeBean.OtherNotice info) {
        // Remembers the notice so OtherdeleInterface can remove that same object from
        // allnoticelist after the server confirms.
        otherinfo = info;
        otherdelepres.OtherDelet(info.getId(),info.getUserId());

    }

    @Override
    public void otherrefreshClick(OtherNoticeBean.OtherNotice info) {
        // Type code 6 marks other notices for the refresh call, the same value the tab 8 click
        // handler passes as afficheType.
        refreshPre.RefreshNitcetime(info.getId(),info.getUserId(),6);
    }

    @Override
    public void setothertopclick(OtherNoticeBean.OtherNotice info) {
        // Every setNoticeTop call here passes 1 as its third argument; the last argument is the
        // category's type code.
        settopPre.setNoticeTop(info.getId(),info.getUserId(),1,6);
    }

    @Override
    public void OtherdeleInterface() {
        ToastUtil.showToast("删除成功");
        // The remembered object is removed by equality, and a new adapter is built over the
        // trimmed list instead of notifying the old one.
        allnoticelist.remove(otherinfo);
        mainnoticeAdapter = new OtherNoticeAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                NoticeMyPublishedListActivity.this, allnoticelist, NoticeMyPublishedListActivity.this);
        lv_my_publish_notice_list.setAdapter(mainnoticeAdapter);
    }
    @Override
    public void delelostclick(View v, NoticeMissinginfoBean.NoticeMissinginfo info) {
        Missinfo = info;
        // Sends both ids; lostdeleInterface later removes the remembered Missinfo.
        lostdelepres.MissingDelet(info.getId(),info.getUserId());
    }

    @Override
    public void lostrefreshclick(NoticeMissinginfoBean.NoticeMissinginfo info) {
        // Type code is searchType + 2, e.g. searchType 3 gives 5, matching the afficheType the
        // lost tabs pass to the detail screen.
        refreshPre.RefreshNitcetime(info.getId(),info.getUserId(),info.getSearchType()+2);
    }


    @Override
    public void lostsettopclick(NoticeMissinginfoBean.NoticeMissinginfo info) {
        settopPre.setNoticeTop(info.getId(),info.getUserId(),1,info.getSearchType()+2);
    }

    @Override
    public void lostdeleInterface() {
        ToastUtil.showToast("删除成功");
        // Removes the remembered entry, whether it was set by the row button or by the popup's
        // delete action.
        allinfolst.remove(Missinfo);
        lostmainadapter = new NoticeLostMainAdapter(allinfolst, NoticeMyPublishedListActivity.this
                , SharedPreferencesControl.getInstance().getUserId2(), NoticeMyPublishedListActivity.this);
        lv_my_publish_notice_list.setAdapter(lostmainadapter);
    }

    @Override
    public void deleloveclick(MarriageInfoBean.MarriageInfo info) {
        // Marriage rows use type code 1 for refresh and pin.
        Marriageinfo = info;
        lovedelepres.LoveDelet(info.getId(),info.getUserId());
    }

    @Override
    public void refreshclick(MarriageInfoBean.MarriageInfo info) {
        refreshPre.RefreshNitcetime(info.getId(),info.getUserId(),1);
    }
    @Override
    public void settopclick(MarriageInfoBean.MarriageInfo info) {
        settopPre.setNoticeTop(info.getId(),info.getUserId(),1,1);
    }
    @Override
    public void MarrideleInterface() {
        ToastUtil.showToast("删除成功");
        // Removes the remembered marriage entry and rebinds a new adapter over allmarrList.
        allmarrList.remove(Marriageinfo);
        marriaAdapter = new NoticeMarriagePageAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                NoticeMyPublishedListActivity.this, allmarrList, NoticeMyPublishedListActivity.this);
        lv_my_publish_notice_list.setAdapter(marriaAdapter);
    }

    /**
     * Deletes one house listing by its string id; on status 0 it clears the shared list and
     * reloads page 1 of the sale or rent list, chosen by findtype. Other status codes show
     * nothing.
     */
    private void detehouselist(String id) {
        HousesPresenter housesPresenter = new HousesPresenter();
        housesPresenter.deleRentAhouse(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("删除成功");
                    rentingselllist.clear();
                    pageNumber = 1;
                    if (findtype == 9) {
                        getSellHouselist();
                    } else if (findtype == 10) {
                        getRentingHouselist();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read; any return carrying REFRESH_BACK reloads the active
        // category, and only the branches below (findtype 0, 2, 3, 4 to 6 and 7) are covered.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("-----back-----"+findtype);

        if (requestCode == REFRESH_BACK) {
            if (findtype == 0){
                allmarrList.clear();
                // The old adapter is notified right after the clear so the emptied list shows at
                // once; then a new adapter is attached over the same list object that the reply
                // appends to.
                marriaAdapter.notifyDataSetChanged();
                pageNumber = 1;
                queryDataListForNet();
                marriaAdapter = new NoticeMarriagePageAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                        NoticeMyPublishedListActivity.this, allmarrList, NoticeMyPublishedListActivity.this);
                lv_my_publish_notice_list.setAdapter(marriaAdapter);
            }
            else if (findtype == 4 || findtype == 5 || findtype == 6){
                allinfolst.clear();
                lostmainadapter.notifyDataSetChanged();
                pageNumber = 1;
                getAllmissinginfo(lostsearchtype);
                lostmainadapter = new NoticeLostMainAdapter(allinfolst, NoticeMyPublishedListActivity.this
                        , SharedPreferencesControl.getInstance().getUserId2(), NoticeMyPublishedListActivity.this);
                lv_my_publish_notice_list.setAdapter(lostmainadapter);

            }else if (findtype == 7){
                allnoticelist.clear();
                allinfolst.clear();
                mainnoticeAdapter.notifyDataSetChanged();
                pageNumber = 1;
                setdate();
                mainnoticeAdapter = new OtherNoticeAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                        NoticeMyPublishedListActivity.this, allnoticelist, NoticeMyPublishedListActivity.this);
                lv_my_publish_notice_list.setAdapter(mainnoticeAdapter);
            } else if (findtype == 2){
                allresumelist.clear();
                // Resume and recruitment reloads keep their current adapter, since the reply
                // appends into the list that adapter already holds.
                cvadapter.notifyDataSetChanged();
                pageNumber = 1;
                findResumeList();
            }else if (findtype == 3){
                allrecruitlist.clear();
                listadapter.notifyDataSetChanged();
                pageNumber = 1;
                findrecruitList();
            }
        }
    }

    @Override
    public void refreshInterface() {
        // A successful refresh opens a confirmation screen for result; coming back from it lands
        // in onActivityResult with REFRESH_BACK.
        Intent intent = new Intent(NoticeMyPublishedListActivity.this, NoticeRefreshSucceedActivity.class);
        startActivityForResult(intent, REFRESH_BACK);
    }

    @Override
    public void settopInterface() {

        // Shows "置顶成功" (pinned) and reloads the active category from page 1, rebuilding the
        // adapter for marriage, lost and other notices; house and second-hand lists are not
        // reloaded here.
        ToastUtil.showToast("置顶成功");
        if (findtype == 0){
            allmarrList.clear();
            pageNumber = 1;
            queryDataListForNet();
            marriaAdapter = new NoticeMarriagePageAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                    NoticeMyPublishedListActivity.this, allmarrList, NoticeMyPublishedListActivity.this);
            lv_my_publish_notice_list.setAdapter(marriaAdapter);
        }
        else if (findtype == 4 || findtype == 5 || findtype == 6){
            allinfolst.clear();
            pageNumber = 1;
            getAllmissinginfo(lostsearchtype);
            lostmainadapter = new NoticeLostMainAdapter(allinfolst, NoticeMyPublishedListActivity.this
                    , SharedPreferencesControl.getInstance().getUserId2(), NoticeMyPublishedListActivity.this);
            lv_my_publish_notice_list.setAdapter(lostmainadapter);

        }else if (findtype == 7){
            allnoticelist.clear();
            allinfolst.clear();
            pageNumber = 1;
            setdate();
            mainnoticeAdapter = new OtherNoticeAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                    NoticeMyPublishedListActivity.this, allnoticelist, NoticeMyPublishedListActivity.this);
            lv_my_publish_notice_list.setAdapter(mainnoticeAdapter);
        } else if (findtype == 2){
            allresumelist.clear();
            pageNumber = 1;
            findResumeList();
        }else if (findtype == 3){
            allrecruitlist.clear();
            pageNumber = 1;
            findrecruitList();
        }
    }

    @Override
    public void deleusered() {
        ToastUtil.showToast("删除成功");
        // Removes the item remembered in deleloveclick(UseredphoneDetail) and rebinds a new
        // adapter over alluseredlist.
        alluseredlist.remove(useredinfo);
        mainlistadapter = new MainUserPhoneAdapter(SharedPreferencesControl.getInstance().getUserId2(),
                NoticeMyPublishedListActivity.this, alluseredlist, NoticeMyPublishedListActivity.this);
        lv_my_publish_notice_list.setAdapter(mainlistadapter);
    }
    @Override
    public void deleloveclick(UseredphoneDetail info) {
        useredinfo = info;
        usereddelePre.UseredDele(info.getId(),info.getUserId());
    }

    @Override
    public void refreshclick(UseredphoneDetail info) {
        // Second-hand rows use type code 2 for refresh and pin.
        refreshPre.RefreshNitcetime(info.getId(),info.getUserId(),2);
    }
    @Override
    public void settopclick(UseredphoneDetail info) {
        settopPre.setNoticeTop(info.getId(),info.getUserId(),1,2);
    }
//简历
    @Override
    public void refreshclick(ResumeListResponse bean) {
        // Resume rows use type code 7 for refresh and pin.
        refreshPre.RefreshNitcetime(bean.getId(),bean.getUserId(),7);
    }
    @Override
    public void settopclick(ResumeListResponse bean) {
        settopPre.setNoticeTop(bean.getId(),bean.getUserId(),1,7);
    }
    @Override
    public void deleloveclick(ResumeListResponse bean) {
        // The resume is not remembered for removal; deleResume reloads page 1 instead.
        delresumePre.DeleteResume(bean.getId(),bean.getUserId());
    }
    @Override
    public void deleResume() {
        // Clears the accumulated resumes and requests page 1, so the list is rebuilt from the
        // server's reply.
        allresumelist.clear();
        pageNumber = 1;
        findResumeList();
    }


    //招聘
    @Override
    public void RecruitlistInter(List<RecruitResponse.RecruitInfo> data) {
        recruitlist = data;
        // Appends to allrecruitlist, which listadapter displays.
        allrecruitlist.addAll(data);
        if (allrecruitlist.size() > 0) {
            nocontent_rela.setVisibility(View.GONE);
            lv_my_publish_notice_list.setVisibility(View.VISIBLE);
            // Unlike the other replies, this tests the size of the page just received: a first
            // page of 10 followed by a second of 4 hides the footer (4 < 10) with 14 shown.
            if (recruitlist.size() < 10) {
                lv_my_publish_notice_list.showFooter(false);
            }
            listadapter.notifyDataSetChanged();
            lv_my_publish_notice_list.setfootView(true);
        } else {
            nocontent_rela.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无内容");
            lv_my_publish_notice_list.setVisibility(View.GONE);
        }
    }
    @Override
    public void delRecruitInter() {
        // After a recruitment delete the list is rebuilt from page 1 rather than trimmed locally.
        allrecruitlist.clear();
        pageNumber = 1;
        findrecruitList();
    }
    @Override
    public void refreshclick(RecruitResponse.RecruitInfo bean) {
        // Recruitment rows use type code 8 for refresh and pin.
        refreshPre.RefreshNitcetime(bean.getId(),bean.getUserId(),8);
    }
    @Override
    public void settopclick(RecruitResponse.RecruitInfo bean) {
        settopPre.setNoticeTop(bean.getId(),bean.getUserId(),1,8);
    }
    @Override
    public void deleloveclick(RecruitResponse.RecruitInfo bean) {
        // Only the post id is sent, whereas the other deletes also send the owner's user id.
        delrecruitPre.RecruitDel(bean.getId());
    }

    //房屋

    @Override
    public void housedeleClick(View v, RentAhouseBean.RentAhouse info) {
        // House ids are turned into a String for deleRentAhouse; the reload after deletion happens
        // inside detehouselist.
        detehouselist(String.valueOf(info.getId()));
    }

    @Override
    public void houserefreshClick(RentAhouseBean.RentAhouse info) {
        // The type code equals findtype, 9 for sale or 10 for rent; in any other category nothing
        // is sent.
        if (findtype == 9) {
            refreshPre.RefreshNitcetime(info.getId(), info.getUserId(), 9);
        } else if (findtype == 10) {
            refreshPre.RefreshNitcetime(info.getId(), info.getUserId(), 10);
        }
    }

    @Override
    public void sethousetopclick(RentAhouseBean.RentAhouse info) {
        // Same rule for pinning: 9 or 10 by findtype, otherwise no request.
        if (findtype == 9) {
            settopPre.setNoticeTop(info.getId(), info.getUserId(), 1, 9);
        } else if (findtype == 10) {
            settopPre.setNoticeTop(info.getId(), info.getUserId(), 1, 10);
        }
    }



    @Override
    public void lostsetmoreclick(View view, NoticeMissinginfoBean.NoticeMissinginfo info) {
        // Called from a lost row's more button; the row view anchors the popup.
        showMorePopup(view, info);
    }
    /**
     * Builds a bottom popup of actions for one lost-matter entry. The status label and the popup
     * are stored in fields so updatestateInterface can change and close them after the state call
     * returns.
     */
    private void showMorePopup(View v, final NoticeMissinginfoBean.NoticeMissinginfo info) {
        View view = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notice_published_list_item_more_popup, null);
        lost_afficheStatus = ((TextView) view.findViewById(R.id.lost_afficheStatus));
        TextView tv_modify = ((TextView) view.findViewById(R.id.tv_modify));
        TextView tv_deleted = ((TextView) view.findViewById(R.id.tv_deleted));
        TextView tv_call_service = ((TextView) view.findViewById(R.id.tv_call_service));
        TextView tv_phone = ((TextView) view.findViewById(R.id.tv_phone));
        TextView btn_cancel = ((TextView) view.findViewById(R.id.btn_cancel));
        View dele_line = view.findViewById(R.id.dele_line);
        View modify_line = view.findViewById(R.id.modify_line);
        lost_afficheStatus.setVisibility(View.VISIBLE);
        // Status 0 turns the label into a button that sends UpdateNoticeState with 1; status 1
        // shows "已结案" (closed) in dark grey with no action; any other value keeps the layout's own
        // text.
        if (info.getAfficheStatus() == 0) {
            lost_afficheStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembered just as deletion does, so the entry is known when the state
                    // confirmation arrives.
                    Missinfo = info;
                    updatestatepre.UpdateNoticeState(info.getId(), info.getUserId(), 1);
                }
            });
        } else if (info.getAfficheStatus() == 1) {
            lost_afficheStatus.setText("已结案");
            lost_afficheStatus.setTextColor(Color.parseColor("#333333"));
        }

        info.getId();


        // Full width, height wrapping its content, focusable so it takes input, animated with
        // AnimBottom, and given a background drawable.
        setting_popupWindow = new PopupWindow();
        setting_popupWindow.setContentView(view);
        setting_popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setting_popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setting_popupWindow.setFocusable(true);
        setting_popupWindow.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setting_popupWindow.setBackgroundDrawable(dw);
        view.setOnTouchListener(new View.OnTouchListener() {

            // a tap released above the popup content closes the popup
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                View popupView = view.findViewById(R.id.pop_layout);

                // pop_layout's top is its offset inside the inflated root, and the touch y is in
                // the root's own coordinates; e.g. content starting at 600 px closes the popup on
                // a release at y 450.
                int height = popupView.getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        setting_popupWindow.dismiss();
                    }
                }
                // Every touch on the root is consumed, including those that do not close the
                // popup.
                return true;
            }
        });


        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with inputid 1, the entry's id and its searchType as maintype,
                // then closes the popup.
                Intent intent1 = new Intent(NoticeMyPublishedListActivity.this, NoticeMissingPersonActivity.class);
                intent1.putExtra("inputid", 1);
                intent1.putExtra("infoId", info.getId());
                intent1.putExtra("maintype", info.getSearchType());
                startActivity(intent1);
                setting_popupWindow.dismiss();
            }

        });
        tv_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Missinfo = info;
                // Same delete path as delelostclick; lostdeleInterface removes Missinfo when the
                // server confirms.
                lostdelepres.MissingDelet(info.getId(), info.getUserId());
                setting_popupWindow.dismiss();
            }
        });
        tv_call_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows "此功能未开通，敬请期待" (feature not yet available) and closes the popup.
                ToastUtil.showToast("此功能未开通，敬请期待");
                setting_popupWindow.dismiss();
            }
        });
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same notice for the phone action.
                ToastUtil.showToast("此功能未开通，敬请期待");
                setting_popupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting_popupWindow.dismiss();
            }
        });

        // Shown at the bottom centre of the window that holds the anchor view.
        setting_popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void updatestateInterface() {
        // Uses the label and popup from the latest showMorePopup, marks the entry closed and
        // dismisses it, then clears allinfolst, notifies so the list empties, and reloads page 1
        // of the current search type.
        lost_afficheStatus.setText("已结案");
        lost_afficheStatus.setTextColor(Color.parseColor("#333333"));
        setting_popupWindow.dismiss();
        allinfolst.clear();
        lostmainadapter.notifyDataSetChanged();
        pageNumber = 1;
        getAllmissinginfo(lostsearchtype);
    }

}
