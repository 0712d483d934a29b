/*
 * Lists the notices published by the user whose id arrives in the launching Intent, in one
 * pull-to-refresh XListView whose tab bar picks the category. Each tab handler sets findtype and
 * resets pageNumber to 1. Most of them also clear that category's cumulative list, ask a presenter
 * for page 1 of 10 rows and install a new adapter bound to that same list. Presenters answer
 * through the view-interface callbacks below, which append each page and switch between the empty
 * tip and the content area; header and footer pulls reload page 1 or request the next page. Row
 * buttons use findtype either to collect a notice or to load its poster's profile, and the profile
 * callback opens a chat with that poster.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.MarriageInfoBean;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;
import com.eltetia.cloud.http.bean.OtherNoticeBean;
import com.eltetia.cloud.http.bean.RecruitResponse;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.adapter.EmployInfoListAdapter;
import com.eltetia.cloud.ui.adapter.MainUserPhoneAdapter;
import com.eltetia.cloud.ui.adapter.MyCurriculumvitaeAdapter;
import com.eltetia.cloud.ui.adapter.NoticeLostMainAdapter;
import com.eltetia.cloud.ui.adapter.NoticeMarriagePageAdapter;
import com.eltetia.cloud.ui.adapter.OtherNoticeAdapter;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.ResumePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.ui.presenter.contract.ResumeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求汇activity
 */
public class OtherMainNoticeActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, NoticeContract.MarriageInfo, NoticeContract.Addcollection,
        NoticeContract.LostMatterInfo, NoticeContract.OtherNotInfo, NoticeMarriagePageAdapter.Callback, NoticeLostMainAdapter.Callback, OtherNoticeAdapter.Callback, MainHomeContract.BaseUserInfoView, NoticeUseredContract.MainUseredView, MainUserPhoneAdapter.Callback,
        ResumeContract.resumelistView, ResumeContract.deleResumeView, EnterpriseContract.RecruitlistView, EnterpriseContract.deleRecruitView {
    /**
     * Each of the four NoticePresenter instances is built with this activity cast to a different
     * NoticeContract view, so each one reports to a single callback: marriage list, lost-matter
     * list, other notices and collection.
     */
    private NoticePresenter marrpresneter;
    private NoticePresenter listpresenter;
    private NoticePresenter npresenter;//其他
    private NoticePresenter addcollPre;
    /**
     * Page sent with every list request and shared by all tabs: set to 1 on a tab switch or header
     * refresh, incremented by each footer load.
     */
    private int pageNumber = 1;
    /**
     * Shown when the current cumulative list is empty; mainnotice_rela is shown in the opposite
     * case, and the callbacks always set the two together.
     */
    private LinearLayout ll_tip;
    private RelativeLayout mainnotice_rela;
    private XListView lv_otherusernotice_list;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private ImageView hometitle_qita;
    private TabLayout mypublish_sort_txt;
    private NoticeMarriagePageAdapter marriaAdapter;
    private NoticeLostMainAdapter lostmainadapter;
    private OtherNoticeAdapter mainnoticeAdapter;
    private MainUserPhoneAdapter mainlistadapter;
    private MyCurriculumvitaeAdapter cvadapter;
    private EmployInfoListAdapter listadapter;
    /**
     * Id of the user whose notices are listed, passed to every list query; if the Intent has no
     * "userId" extra, the field's own value 0 is used as the default.
     */
    private long userId;
    /**
     * Also read by Click, payClick and the header and footer handlers to choose the list and
     * presenter; it starts at 1 to match the second-hand list that is shown first.
     */
    private int findtype = 1;//当前选中标签的位置
    private String username;
    int proTypeId;
    long houseNumber;
    String userHead;
    private List<String> strings;
    /**
     * Each list pair works the same way: the plain field keeps only the latest page, while the
     * all* list accumulates every loaded page and is the very list object handed to the adapter.
     * The all* lists are therefore cleared and appended to, never reassigned, so the adapter keeps
     * seeing them.
     */
    private List<MarriageInfoBean.MarriageInfo> marrList = new ArrayList<>();
    private List<MarriageInfoBean.MarriageInfo> allmarrList = new ArrayList<>();
    private List<NoticeMissinginfoBean.NoticeMissinginfo> infolst = new ArrayList<>();
    private List<NoticeMissinginfoBean.NoticeMissinginfo> allinfolst = new ArrayList<>();
    private List<OtherNoticeBean.OtherNotice> noticelist = new ArrayList<>();
    private List<OtherNoticeBean.OtherNotice> allnoticelist = new ArrayList<>();
    private NoticeUseredPresenter useredPre;
    private List<UseredphoneDetail> useredlist = new ArrayList<>();
    private List<UseredphoneDetail> alluseredlist = new ArrayList<>();
    private ResumePresenter resumelistPre;//获取简历列表
    private List<ResumeListResponse> resumelist = new ArrayList<>();
    private List<ResumeListResponse> allresumelist = new ArrayList<>();
    private EnterprisePresenter recruitlistPre;//获取招聘列表
    private List<RecruitResponse.RecruitInfo> recruitlist = new ArrayList<>();
    private List<RecruitResponse.RecruitInfo> allrecruitlist = new ArrayList<>();
    private ResumePresenter delresumePre;//删除简历
    private EnterprisePresenter delrecruitPre;//删除招聘
    /**
     * Search type sent to the lost-matter query: 2 for tab 4, 1 for tab 5 and 3 for tab 6. It is
     * kept so that refresh and load-more repeat the same kind.
     */
    private int lostsearchtype;
    /**
     * Builds the presenters, reads the extras, and shows the second-hand list first through an
     * initial fetch and adapter before the tab listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherusernotice_activity);
        Resources res = getResources();
        String[] tabTitles = res.getStringArray(R.array.notice_public_type_txtarr);
        // The cast picks the constructor for the view interface, so each presenter instance
        // delivers its result to one callback of this activity.
        recruitlistPre = new EnterprisePresenter((EnterpriseContract.RecruitlistView) this);
        delrecruitPre = new EnterprisePresenter((EnterpriseContract.deleRecruitView) this);
        delresumePre = new ResumePresenter((ResumeContract.deleResumeView) this);
        resumelistPre = new ResumePresenter((ResumeContract.resumelistView) this);
        addcollPre = new NoticePresenter((NoticeContract.Addcollection) this);
        marrpresneter = new NoticePresenter((NoticeContract.MarriageInfo) this);
        listpresenter = new NoticePresenter((NoticeContract.LostMatterInfo) this);
        npresenter = new NoticePresenter((NoticeContract.OtherNotInfo) this);
        useredPre = new NoticeUseredPresenter(this);
        // Each lookup passes the field's current value as its default, so a missing numeric extra
        // leaves 0 in place.
        userId = getIntent().getLongExtra("userId",userId);
        username = getIntent().getStringExtra("username");
        proTypeId = getIntent().getIntExtra("proTypeId", proTypeId);
        houseNumber = getIntent().getLongExtra("houseNumber", houseNumber);
        userHead = getIntent().getStringExtra("userHead");
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("需求汇");
        ll_tip = findViewById(R.id.ll_tip);
        // Requests page 1 of the second-hand list; mainusered appends it to alluseredlist, which
        // the adapter created below displays.
        getUseredDate();
        mainnotice_rela = findViewById(R.id.mainnotice_rela);
        lv_otherusernotice_list = findViewById(R.id.lv_otherusernotice_list);
        // The adapter gets the id from SharedPreferencesControl.getUserId2() and this activity as
        // its row-button callback, so its buttons end up in Click and payClick.
        mainlistadapter = new MainUserPhoneAdapter(1,SharedPreferencesControl.getInstance().getUserId2(),
               this, alluseredlist, this);
        lv_otherusernotice_list.setAdapter(mainlistadapter);
        lv_otherusernotice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OtherMainNoticeActivity.this, UseredPhoneDetailActivity.class);
                // One is subtracted because the list's positions include the header row, so the
                // first notice row maps to index 0 of alluseredlist.
                intent.putExtra("infoId",alluseredlist.get(position-1).getId());
                intent.putExtra("userid",alluseredlist.get(position -1).getUserId());
                startActivity(intent);
            }
        });
        lv_otherusernotice_list.setOverScrollMode(View.OVER_SCROLL_NEVER);//防止突兀的回弹
        // setCallback routes pull-down and pull-up gestures to onHeaderTriggerd and
        // onFooterTriggerd; automatic load-more is turned off here.
        lv_otherusernotice_list.setfootView(false);
        lv_otherusernotice_list.showHeader(true);
        lv_otherusernotice_list.showFooter(true);
        lv_otherusernotice_list.setIsAutoLoadMore(false);
        lv_otherusernotice_list.setCallback(this);
        mypublish_sort_txt = findViewById(R.id.mypublish_sort_txt);
        strings = new ArrayList<>();
        // Takes the first eight titles, so the string array must hold at least eight entries or
        // this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 8; i++) {
            strings.add(tabTitles[i]);
        }
        for (String string : strings) {
            // The tab titled "二手物品" is added selected. The listener is attached only afterwards,
            // so this preselection does not run onTabSelected, and the fetch made above fills that
            // tab.
            if (string.equals("二手物品")){
                mypublish_sort_txt.addTab(mypublish_sort_txt.newTab().setText(string),true);
            }else{
                mypublish_sort_txt.addTab(mypublish_sort_txt.newTab().setText(string),false);
            }
        }
        mypublish_sort_txt.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restores the footer, which resumelist may have hidden after a short résumé page.
                lv_otherusernotice_list.showFooter(true);
                switch (tab.getPosition()) {
                    case 0://婚恋
                        // The list is cleared before the fetch and before the new adapter is
                        // built, so the adapter starts empty and page 1 is not appended to rows
                        // from an earlier visit.
                        allmarrList.clear();
                        findtype = 0;
                        pageNumber = 1;
                        queryDataListForNet();
                        marriaAdapter = new NoticeMarriagePageAdapter(1, SharedPreferencesControl.getInstance().getUserId2(),
                                OtherMainNoticeActivity.this, allmarrList, OtherMainNoticeActivity.this);
                        lv_otherusernotice_list.setAdapter(marriaAdapter);
                        lv_otherusernotice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(OtherMainNoticeActivity.this, NoticeMarriagePersonInfoActivity.class);
                                // Same one-row header offset as the second-hand list; only the
                                // notice id is passed on.
                                intent.putExtra("infoId", allmarrList.get(i-1).getId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 1://二手
                        findtype = 1;
                        alluseredlist.clear();
                        pageNumber = 1;
                        getUseredDate();
                        mainlistadapter = new MainUserPhoneAdapter(1, SharedPreferencesControl.getInstance().getUserId2(),
                                OtherMainNoticeActivity.this, alluseredlist, OtherMainNoticeActivity.this);
                        lv_otherusernotice_list.setAdapter(mainlistadapter);
                        lv_otherusernotice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(OtherMainNoticeActivity.this, UseredPhoneDetailActivity.class);
                                intent.putExtra("infoId",alluseredlist.get(position-1).getId());
                                intent.putExtra("userid",alluseredlist.get(position -1).getUserId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 2://简历
                        findtype = 2;
                        allresumelist.clear();
                        pageNumber = 1;
                        findResumeList();
                        // The résumé adapter gets no callback, the row click listener is removed,
                        // and Click and payClick have no branch for findtype 2.
                        cvadapter = new MyCurriculumvitaeAdapter(1, SharedPreferencesControl.getInstance().getUserId2(), OtherMainNoticeActivity.this, allresumelist);
                        lv_otherusernotice_list.setAdapter(cvadapter);
                        lv_otherusernotice_list.setOnItemClickListener(null);
                        break;
                    // Only findtype changes here: the previous adapter and its rows stay on
                    // screen, no fetch is made, and the refresh and load-more handlers have no
                    // branch for 3.
                    case 3:
                        findtype = 3;
                        break;
                    case 4:
                        findtype = 4;
                        allnoticelist.clear();
                        allinfolst.clear();
                        pageNumber = 1;
                        // Tabs 4, 5 and 6 share the same lost-matter adapter and query and differ
                        // only in the search type: 2, 1 and 3.
                        lostsearchtype = 2;
                        getAllmissinginfo(lostsearchtype);
                        lostmainadapter = new NoticeLostMainAdapter(1, allinfolst, OtherMainNoticeActivity.this, SharedPreferencesControl.getInstance().getUserId2(), OtherMainNoticeActivity.this);
                        lv_otherusernotice_list.setAdapter(lostmainadapter);
                        lv_otherusernotice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(OtherMainNoticeActivity.this, NoticeLostDetailActivity.class);
                                intent.putExtra("lostid", allinfolst.get(i-1).getId());
                                // afficheType is the row's own search type plus 2; for example a
                                // row with search type 1 opens with afficheType 3.
                                intent.putExtra("afficheType", allinfolst.get(i-1).getSearchType()+2);
                                intent.putExtra("userId",allinfolst.get(i-1).getUserId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 5:
                        findtype = 5;
                        allnoticelist.clear();
                        allinfolst.clear();
                        pageNumber = 1;
                        lostsearchtype = 1;
                        getAllmissinginfo(lostsearchtype);
                        lostmainadapter = new NoticeLostMainAdapter(1, allinfolst, OtherMainNoticeActivity.this, SharedPreferencesControl.getInstance().getUserId2(), OtherMainNoticeActivity.this);
                        lv_otherusernotice_list.setAdapter(lostmainadapter);
                        lv_otherusernotice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(OtherMainNoticeActivity.this, NoticeLostDetailActivity.class);
                                intent.putExtra("lostid", allinfolst.get(i-1).getId());
                                intent.putExtra("afficheType", allinfolst.get(i-1).getSearchType()+2);
                                intent.putExtra("userId",allinfolst.get(i-1).getUserId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 6:
                        findtype = 6;
                        allnoticelist.clear();
                        allinfolst.clear();
                        pageNumber = 1;
                        lostsearchtype = 3;
                        getAllmissinginfo(lostsearchtype);
                        lostmainadapter = new NoticeLostMainAdapter(1, allinfolst, OtherMainNoticeActivity.this, SharedPreferencesControl.getInstance().getUserId2(), OtherMainNoticeActivity.this);
                        lv_otherusernotice_list.setAdapter(lostmainadapter);
                        lv_otherusernotice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(OtherMainNoticeActivity.this, NoticeLostDetailActivity.class);
                                intent.putExtra("lostid", allinfolst.get(i-1).getId());
                                intent.putExtra("afficheType", allinfolst.get(i-1).getSearchType()+2);
                                intent.putExtra("userId",allinfolst.get(i-1).getUserId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 7://其他
                        findtype = 7;
                        // Both the other-notice and the lost-matter lists are cleared, although
                        // only allnoticelist is shown by this tab's adapter.
                        allnoticelist.clear();
                        allinfolst.clear();
                        pageNumber = 1;
                        setOtherDate();
                        mainnoticeAdapter = new OtherNoticeAdapter(0, OtherMainNoticeActivity.this, allnoticelist, OtherMainNoticeActivity.this);
                        lv_otherusernotice_list.setAdapter(mainnoticeAdapter);
                        lv_otherusernotice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(OtherMainNoticeActivity.this, NoticeLostDetailActivity.class);
                                intent.putExtra("lostid", allnoticelist.get(i-1).getId());
                                // Other notices open the same detail screen as lost matters, with
                                // a fixed afficheType of 6.
                                intent.putExtra("afficheType", 6);
                                intent.putExtra("userId",allnoticelist.get(i-1).getUserId());
                                startActivity(intent);
                            }
                        });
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
     * Requests one page of 10 second-hand notices for userId at pageNumber, with the other
     * arguments fixed; the result arrives in mainusered.
     */
    public void getUseredDate() {
        useredPre.MainUseredNotice(0, userId, -1, -1, -1, -1, -1,
                -1, -1, -1, 0.0, 0.0, 0, pageNumber, 10);
    }

    /**
     * 获取婚恋数据
     */

    private void queryDataListForNet() {
        // Requests page pageNumber of 10 marriage notices for userId; the result arrives in
        // MarriageInfoInterface.
        marrpresneter.Marriagelist(userId,0, 1, pageNumber, 10);
    }

    /**
     * 获取简历列表
     */
    public void findResumeList() {
        // The result arrives in resumelist, which also decides from the page size whether the
        // footer stays.
        resumelistPre.ResumeList(userId, pageNumber, 10);
    }

    /**
     * Requests page pageNumber of 10 recruit entries for userId; the result goes to
     * RecruitlistInter, whose body is empty.
     */
    public void findrecruitList() {
        recruitlistPre.getRecruitList(userId, pageNumber, 10);
    }

    private void getAllmissinginfo(int searchType) {
        // searchType selects which lost-matter kind is listed; the other filters are fixed and the
        // result arrives in LostInfoInterface.
        listpresenter.lostMatterlist(userId, -1, -1, -1, 0, 0, 0, searchType, pageNumber, 10);
    }


    /**
     * 显示其他数据
     */
    public void setOtherDate() {
        // Requests page pageNumber of 10 other notices for userId; the result arrives in
        // OtherInfoInterface.
        npresenter.OtherNoticelist(userId, pageNumber, 10);
    }
    @Override
    public void onClick(View view) {
        // Only the title bar's back button is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /**
     * Appends one page of lost-matter rows. The empty check uses the cumulative list, so an empty
     * later page keeps earlier rows visible: with 10 rows loaded and an empty page 2, the size is
     * still 10 and the content stays shown.
     */
    @Override
    public void LostInfoInterface(List<NoticeMissinginfoBean.NoticeMissinginfo> infolst) {
        this.infolst = infolst;
        allinfolst.addAll(infolst);
        if (allinfolst.size() > 0) {
            ll_tip.setVisibility(View.GONE);
            mainnotice_rela.setVisibility(View.VISIBLE);
            lostmainadapter.notifyDataSetChanged();
            // The footer view is enabled only once rows exist to load more after.
            lv_otherusernotice_list.setfootView(true);
        } else {
            ll_tip.setVisibility(View.VISIBLE);
            mainnotice_rela.setVisibility(View.GONE);
        }
    }

    @Override
    public void OtherInfoInterface(List<OtherNoticeBean.OtherNotice> list) {
        this.noticelist = list;
        allnoticelist.addAll(list);
        if (allnoticelist.size() > 0) {
            ll_tip.setVisibility(View.GONE);
            mainnotice_rela.setVisibility(View.VISIBLE);
            mainnoticeAdapter.notifyDataSetChanged();
            lv_otherusernotice_list.setfootView(true);
        } else {
            ll_tip.setVisibility(View.VISIBLE);
            mainnotice_rela.setVisibility(View.GONE);
        }
    }

    @Override
    public void MarriageInfoInterface(List<MarriageInfoBean.MarriageInfo> marrList) {
        this.marrList = marrList;
        allmarrList.addAll(marrList);
        if (allmarrList.size() > 0) {
            ll_tip.setVisibility(View.GONE);
            mainnotice_rela.setVisibility(View.VISIBLE);
            marriaAdapter.notifyDataSetChanged();
            lv_otherusernotice_list.setfootView(true);
        } else {
            ll_tip.setVisibility(View.VISIBLE);
            mainnotice_rela.setVisibility(View.GONE);
        }
    }

    @Override
    public void mainusered(List<UseredphoneDetail> data) {
        if (data != null) {
            useredlist = data;
            alluseredlist.addAll(data);
            if (alluseredlist.size() > 0) {
                ll_tip.setVisibility(View.GONE);
                mainnotice_rela.setVisibility(View.VISIBLE);
                mainlistadapter.notifyDataSetChanged();
                lv_otherusernotice_list.setfootView(true);
            } else {
                ll_tip.setVisibility(View.VISIBLE);
                mainnotice_rela.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void Click(View v, int position) {
        switch (findtype) {
            case 0:
                addcollPre.collectNotice(allmarrList.get((int)v.getTag()).getId(),allmarrList.get((int)v.getTag()).getTitle(),1);
                break;
            case 1:
                addcollPre.collectNotice(alluseredlist.get((int)v.getTag()).getId(),alluseredlist.get((int)v.getTag()).getTitle(),2);
                break;
            case 4:
                addcollPre.collectNotice(allinfolst.get((int)v.getTag()).getId(),allinfolst.get((int)v.getTag()).getTitle(),3);
                break;
            case 5:
                addcollPre.collectNotice(allinfolst.get((int)v.getTag()).getId(),allinfolst.get((int)v.getTag()).getTitle(),4);
                break;
            case 6:
                addcollPre.collectNotice(allinfolst.get((int)v.getTag()).getId(),allinfolst.get((int)v.getTag()).getTitle(),5);
                break;
            case 7:
                // Success is reported through addcollInterface, which shows a toast.
                addcollPre.collectNotice(allnoticelist.get((int)v.getTag()).getId(),allnoticelist.get((int)v.getTag()).getTitle(),6);
                break;
        }
    }

    @Override
    public void payClick(View v) {
        switch (findtype) {
            case 0:
                marrchat(allmarrList.get((int)v.getTag()));
                break;
            case 1:
                useredchat(alluseredlist.get((int)v.getTag()));
                break;
            case 4:
                lostchat(allinfolst.get((int)v.getTag()));
                break;
            case 5:
                lostchat(allinfolst.get((int)v.getTag()));
                break;
            case 6:
                lostchat(allinfolst.get((int)v.getTag()));
                break;
            case 7:
                otherchat(allnoticelist.get((int)v.getTag()));
                break;
        }

    }


    /**
     * Each call builds a new MainHomePresenter bound to this activity, so the profile reply always
     * lands in baseuserinfo. The three helpers below do the same for their row types.
     */
    private void useredchat(UseredphoneDetail mainnotice) {
        MainHomePresenter p = new MainHomePresenter(OtherMainNoticeActivity.this);
        p.getUserinfo(mainnotice.getUserId());
    }

    private void marrchat(MarriageInfoBean.MarriageInfo mainnotice) {
        MainHomePresenter p = new MainHomePresenter(OtherMainNoticeActivity.this);
        p.getUserinfo(mainnotice.getUserId());
    }

    private void lostchat(NoticeMissinginfoBean.NoticeMissinginfo mainnotice) {
        MainHomePresenter p = new MainHomePresenter(OtherMainNoticeActivity.this);
        p.getUserinfo(mainnotice.getUserId());
    }

    private void otherchat(OtherNoticeBean.OtherNotice mainnotice) {
        MainHomePresenter p = new MainHomePresenter(OtherMainNoticeActivity.this);
        p.getUserinfo(mainnotice.getUserId());
    }


    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo) {
        Intent intent = new Intent(OtherMainNoticeActivity.this, ActivityChatToFriend.class);
        FriendBean f = new FriendBean();
        f.setProType(baseinfo.getProType());
        f.setName(baseinfo.getName());
        f.setHead(baseinfo.getHead());
        f.setFriendId(baseinfo.getUserId() + "");
        f.setHouseNumber(baseinfo.getHouseNumber());
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN", f);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onHeaderTriggerd() {
        // Refresh runs after a 2000 ms delay on the thread that created the Handler. The
        // cumulative list is cleared and pageNumber reset to 1 before the fetch, so page 1
        // replaces the old rows instead of being appended. Tab 3 has no branch; for it only
        // headerFinished runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (findtype == 0) {
                    allmarrList.clear();
                    pageNumber = 1;
                    queryDataListForNet();
                    marriaAdapter.notifyDataSetChanged();
                }
                if (findtype == 1) {
                    alluseredlist.clear();
                    pageNumber = 1;
                    getUseredDate();
                    mainlistadapter.notifyDataSetChanged();
                }
                if (findtype == 2) {
                    allresumelist.clear();
                    pageNumber = 1;
                    findResumeList();
                    cvadapter.notifyDataSetChanged();
                }
                if (findtype == 4|| findtype == 5|| findtype == 6){
                    allinfolst.clear();
                    pageNumber = 1;
                    getAllmissinginfo(lostsearchtype);
                    lostmainadapter.notifyDataSetChanged();
                }
                if (findtype == 7) {
                    allnoticelist.clear();
                    pageNumber = 1;
                    setOtherDate();
                    mainnoticeAdapter.notifyDataSetChanged();
                }
                // Runs for every tab once the request has been issued, including tab 3, where
                // nothing was fetched.
                lv_otherusernotice_list.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (findtype == 0) {
                    pageNumber++;
                    queryDataListForNet();
                    // Notifying here only redraws the rows already held; the appended page is
                    // drawn when its callback notifies again.
                    marriaAdapter.notifyDataSetChanged();
                }
                if (findtype == 1) {
                    pageNumber++;
                    getUseredDate();
                    mainlistadapter.notifyDataSetChanged();
                }
                if (findtype == 2) {
                    pageNumber++;
                    findResumeList();
                    cvadapter.notifyDataSetChanged();
                }
                if (findtype == 4|| findtype == 5|| findtype == 6){
                    pageNumber++;
                    getAllmissinginfo(lostsearchtype);
                    lostmainadapter.notifyDataSetChanged();
                }
                if (findtype == 7) {
                    pageNumber++;
                    setOtherDate();
                    mainnoticeAdapter.notifyDataSetChanged();
                }
                // Ends the footer animation for every tab, whether or not anything was requested.
                lv_otherusernotice_list.footerFinished();
            }
        }, 2000);
    }

    @Override
    public void addcollInterface() {
        ToastUtil.showToast("收藏成功！");
    }

    @Override
    public void resumelist(List<ResumeListResponse> data) {
        this.resumelist = data;
        allresumelist.addAll(data);
        if (this.allresumelist != null) {
            // The tip and content visibility follow the cumulative size, so earlier résumé pages
            // stay shown after a short or empty page.
            ll_tip.setVisibility(allresumelist.size() > 0 ? View.GONE : View.VISIBLE);
            mainnotice_rela.setVisibility(allresumelist.size() > 0 ? View.VISIBLE : View.GONE);
            if (this.resumelist.size() < 10) {
                lv_otherusernotice_list.showFooter(false);
            } else {
                lv_otherusernotice_list.showFooter(true);
            }
            cvadapter.notifyDataSetChanged();
            lv_otherusernotice_list.setfootView(true);
        }
    }

    /**
     * Recruit results are received but not displayed: the body is empty.
     */
    @Override
    public void RecruitlistInter(List<RecruitResponse.RecruitInfo> data) {

    }

    /**
     * The deletion callbacks have empty bodies, so nothing on screen changes after a deletion.
     */
    @Override
    public void delRecruitInter() {

    }

    @Override
    public void deleResume() {

    }
}
