/*
 * Shows a paged list of the signed-in user's collected notice entries, or of their browse history
 * when the intent extra "type" is 2, and lets the user select rows and delete them. Requests go
 * through four NoticePresenter instances, each given this activity as a different contract. The
 * list callbacks append each page to allcollectOrScanInfolist, and the inner adapter holds that
 * same list object. The title-bar action toggles edit mode, in which the adapter shows checkboxes
 * and records selected ids. The bottom button sends those ids, joined by commas, to the delete
 * presenter that matches the type, and the delete callbacks then reset to page 1 and reload.
 * Pulling the list down refreshes it and pulling it up fetches the next page, each after a
 * two-second delay.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.NoticeFindCollectAndScanListResponse.NoticeFindCollectAndScanList;
import com.eltetia.cloud.ui.activity.notice.applyjobs.MyCVDetailActivity;
import com.eltetia.cloud.ui.activity.notice.findtalents.EmployCVInfoDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.RentinghouseDetailActivity;
import com.eltetia.cloud.ui.activity.notice.rentinghouse.SellhouseDetailActivity;
import com.eltetia.cloud.ui.presenter.NoticePresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;
import com.eltetia.cloud.view.xlistview.XListView.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements all four presenter contracts, so one instance receives the list and delete results
 * for both collections and browse history; the type field decides which pair of calls is actually
 * made.
 */
public class NoticeCollectAndScanActivity extends BaseActivity implements OnClickListener, Callback, NoticeContract.CollectionInfo, NoticeContract.Delecollection, NoticeContract.lookListInfo, NoticeContract.Delelooks {
    private XListView lv_notice_mycollect_scan;
    private CheckBox cb_notice_muscan_selectall;
    private TextView hometitle_qita;
    private TextView text_none;
    private LinearLayout linear_none;
    private RelativeLayout rl_notice_myscan_bottom;
    private Button btn_bottom;

    private Context mContext;
    private NoticePresenter collPresenter;
    private NoticePresenter delePresenter;
    private NoticePresenter lookPresenter;
    private NoticePresenter delelookPresenter;

    /**
     * Holds only the page most recently delivered by a list callback; the rows on screen come from
     * allcollectOrScanInfolist instead.
     */
    private List<NoticeFindCollectAndScanList> collectOrScanInfolist;
    private String findDataUrl;
    private String deleteDataUrl;
    private NoticeMyCollectAndScanListAdapter myAdapter;

    /**
     * True means the next title-bar tap enters edit mode. This is the opposite sense to the
     * adapter's own isEdit, which is true while checkboxes are visible.
     */
    private boolean isEdit = true;
    /**
     * Accumulates every loaded page. The adapter receives this same object through refreshData, so
     * clearing it here also empties the adapter's rows.
     */
    private List<NoticeFindCollectAndScanList> allcollectOrScanInfolist = new ArrayList<>();
    /**
     * Read from the intent extra "type" in initData. A value of 2 selects browse history; any
     * other value, including the default 0, selects collections.
     */
    private int type;
    /**
     * One-based page number sent with each request. The page size is fixed at 10 in findDataList
     * and findLookList.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_collect_and_scan);
        // Each presenter is given this activity cast to a different contract interface, so each
        // one is bound to a single set of callbacks.
        collPresenter = new NoticePresenter((NoticeContract.CollectionInfo) this);
        delePresenter = new NoticePresenter((NoticeContract.Delecollection) this);
        lookPresenter = new NoticePresenter((NoticeContract.lookListInfo) this);
        delelookPresenter = new NoticePresenter((NoticeContract.Delelooks) this);
        // The first request is issued before initView assigns the views and the adapter that the
        // list callbacks use.
        initData();
        initView();
    }

    private void initData() {
        mContext = this;
        // A missing extra gives 0, which takes the collection branch.
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            findLookList();
        } else {
            findDataList();
        }
    }

    private void findDataList() {
        // Sends the stored user id, the current page and a page size of 10. The 10 matches the
        // full-page test in CollelistInterface and lookInterface.
        collPresenter.Collectionlist(SharedPreferencesControl.getInstance().getUserId2(), page, 10);
    }

    private void findLookList() {
        // Browse-history counterpart of findDataList, with the same user id, page and page size of
        // 10.
        lookPresenter.findLooklist(SharedPreferencesControl.getInstance().getUserId2(), page, 10);
    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        // Starts with the collection title; it is overwritten further down when type is 2.
        hometitle_name.setText("我的收藏");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("编辑");
        hometitle_qita.setOnClickListener(this);
        linear_none = (LinearLayout) findViewById(R.id.linear_none);
        text_none = (TextView) findViewById(R.id.text_none);
        lv_notice_mycollect_scan = (XListView) findViewById(R.id.lv_notice_mycollect_scan);
        lv_notice_mycollect_scan.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除阴影
        // The footer view starts hidden, and the list callbacks call setfootView(true) once a
        // non-empty page arrives.
        lv_notice_mycollect_scan.setfootView(false);
        lv_notice_mycollect_scan.showHeader(true);
        lv_notice_mycollect_scan.showFooter(true);
        lv_notice_mycollect_scan.setIsAutoLoadMore(false);
        // Registers this activity, so pulls on the list reach onHeaderTriggerd and
        // onFooterTriggerd.
        lv_notice_mycollect_scan.setCallback(this);

        rl_notice_myscan_bottom = (RelativeLayout) findViewById(R.id.rl_notice_myscan_bottom);
        cb_notice_muscan_selectall = (CheckBox) findViewById(R.id.cb_notice_muscan_selectall);
        cb_notice_muscan_selectall.setOnClickListener(this);
        btn_bottom = (Button) findViewById(R.id.btn_bottom);
        btn_bottom.setOnClickListener(this);
        // The adapter keeps the select-all checkbox so that row taps can tick or untick it as the
        // selection fills up or drops.
        myAdapter = new NoticeMyCollectAndScanListAdapter(mContext, cb_notice_muscan_selectall);
        lv_notice_mycollect_scan.setAdapter(myAdapter);
        if (type == 2) {
            hometitle_name.setText("我的浏览");
            btn_bottom.setText("删除浏览");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Edit mode opens only when at least one row is loaded; with an empty list the tap
                // does nothing and the label stays unchanged.
                if (isEdit) {
                    if (allcollectOrScanInfolist != null && allcollectOrScanInfolist.size() > 0) {
                        hometitle_qita.setText("完成");
                        rl_notice_myscan_bottom.setVisibility(View.VISIBLE);
                        // Clears any earlier selection before the checkboxes appear, so each edit
                        // session starts with nothing checked and the bottom button on its
                        // unchecked background.
                        myAdapter.setNoSelectedAll();
                        // isEdit is still true at this point, so the adapter shows the checkboxes;
                        // the flag is flipped only afterwards.
                        myAdapter.showCheckBox(isEdit);
                        isEdit = false;
                    }
                } else {
                    rl_notice_myscan_bottom.setVisibility(View.GONE);
                    // isEdit is false here, so this hides the checkboxes. The adapter's selected
                    // ids stay in place until edit mode is entered again.
                    myAdapter.showCheckBox(isEdit);
                    hometitle_qita.setText("编辑");
                    isEdit = true;
                }

                break;
            case R.id.btn_bottom:
                if (allcollectOrScanInfolist != null && allcollectOrScanInfolist.size() > 0) {
                    // Gets the selected record ids joined by commas, for example "12,15,20". An
                    // empty string means nothing is selected, and no request is sent.
                    String ids = myAdapter.getCheckedListIds();
                    if (ids == null || ids.length() == 0) {
                        ToastUtil.showToast("请选择您要取消的内容");
                        return;
                    }

                    // The type chosen at start-up decides whether the ids go to the browse-history
                    // delete or the collection delete.
                    if (type == 2) {//删除浏览
                        delelookPresenter.LookDelet(SharedPreferencesControl.getInstance().getUserId2(), ids);
                        System.out.println("-----LookDelet----" + SharedPreferencesControl.getInstance().getUserId2() + "///" + ids);
                    } else {//删除收藏
                        delePresenter.CollectionDelet(SharedPreferencesControl.getInstance().getUserId2(), ids);
                    }
                }
                break;
            case R.id.cb_notice_muscan_selectall:
                // Branches on the adapter's own flag, not on the checkbox's check mark. The
                // CheckBox flips its check mark by itself when clicked.
                if (!myAdapter.getSelectedAllState()) {
                    myAdapter.setSelectedAll();
                } else {
                    myAdapter.setNoSelectedAll();
                }
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {//下拉刷新
        // The Handler is bound to the calling thread's looper, and the reload runs two seconds
        // later. headerFinished is called right after the request is issued, not when its response
        // arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes the next list callback rebuild the accumulated list from
                // page 1 instead of appending a second copy of the rows.
                allcollectOrScanInfolist.clear();
                page = 1;
                if (type == 2) {
                    findLookList();
                } else {
                    findDataList();
                }
                lv_notice_mycollect_scan.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {//上拉加载更多
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number is advanced before the request, and the list callback appends
                // the returned rows after those already loaded.
                page = page + 1;
                if (type == 2) {
                    findLookList();
                } else {
                    findDataList();
                }
                lv_notice_mycollect_scan.footerFinished();
            }
        }, 2000);
    }

    @Override
    public void CollelistInterface(List<NoticeFindCollectAndScanList> lists) {
        // The page is appended before the size check, so the empty state appears only when no rows
        // have been loaded at all. An empty later page leaves the existing rows on screen.
        collectOrScanInfolist = lists;
        allcollectOrScanInfolist.addAll(lists);
        if (allcollectOrScanInfolist != null && allcollectOrScanInfolist.size() > 0) {
            lv_notice_mycollect_scan.setVisibility(View.VISIBLE);
            linear_none.setVisibility(View.GONE);
            // Passes the same accumulated list object every time. When select-all is on,
            // refreshData also adds the ids of the newly loaded rows to the selection.
            myAdapter.refreshData(allcollectOrScanInfolist);
            // Checks this page, not the accumulated total. A page of fewer than 10 rows means the
            // end of the data, so the footer is hidden; a full page shows it again.
            lv_notice_mycollect_scan.showFooter(lists.size() >= 10);
            myAdapter.notifyDataSetChanged();
            // The footer view is turned on only once there is data; initView left it off.
            lv_notice_mycollect_scan.setfootView(true);
        } else {
            lv_notice_mycollect_scan.setVisibility(View.GONE);
            linear_none.setVisibility(View.VISIBLE);
            // Empty-state text for collections, shown with the list view hidden.
            text_none.setText("暂无收藏记录");
        }

    }

    @Override
    public void delecollInterface() {
        ToastUtil.showToast("删除收藏成功");
        // page goes back to 1, so the reload starts a fresh list.
        // notifyDataSetChanged shows the emptied shared list until the response arrives.
        allcollectOrScanInfolist.clear();
        page = 1;
        // The selection and the select-all checkbox are reset because the deleted ids are gone
        // from the list that is about to reload.
        myAdapter.setNoSelectedAll();
        cb_notice_muscan_selectall.setChecked(false);
        findDataList();
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void delelookInterface() {
        ToastUtil.showToast("删除浏览记录成功");
        // Same reset and reload as delecollInterface, but it reloads browse history through
        // findLookList.
        allcollectOrScanInfolist.clear();
        page = 1;
        myAdapter.setNoSelectedAll();
        cb_notice_muscan_selectall.setChecked(false);
        findLookList();
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void lookInterface(List<NoticeFindCollectAndScanList> lists) {
        // Handles browse history the same way CollelistInterface handles collections and differs
        // only in its empty-state text. A page of fewer than 10 rows hides the footer.
        collectOrScanInfolist = lists;
        allcollectOrScanInfolist.addAll(lists);
        if (allcollectOrScanInfolist != null && allcollectOrScanInfolist.size() > 0) {
            lv_notice_mycollect_scan.setVisibility(View.VISIBLE);
            linear_none.setVisibility(View.GONE);
            myAdapter.refreshData(allcollectOrScanInfolist);
            lv_notice_mycollect_scan.showFooter(lists.size() >= 10);
            myAdapter.notifyDataSetChanged();
            lv_notice_mycollect_scan.setfootView(true);
        } else {
            lv_notice_mycollect_scan.setVisibility(View.GONE);
            linear_none.setVisibility(View.VISIBLE);
            text_none.setText("暂无浏览记录");
        }
    }

    //<editor-fold desc="//我的收藏与浏览列表适配器">
    class NoticeMyCollectAndScanListAdapter extends BaseAdapter {
        /**
         * The adapter is a non-static inner class, so it reaches the activity's btn_bottom to
         * change its background as the selection changes, and it starts detail screens through the
         * outer instance. This context inflates rows and reads resources.
         */
        private Context mContext;
        /**
         * Replaced by reference in refreshData, so after the first page it is the activity's
         * accumulated list itself.
         */
        private List<NoticeFindCollectAndScanList> dataList = new ArrayList<>();
        /**
         * True while row checkboxes are visible; it changes only through showCheckBox.
         */
        private boolean isEdit = false;
        private CheckBox selectedAll;
        /**
         * Selected record ids, as strings from getId, kept in the order they were ticked;
         * getCheckedListIds joins them in that order.
         */
        private List<String> list = new ArrayList<>();
        /**
         * While true, every row renders checked no matter what is in list, and refreshData adds
         * the ids of newly loaded rows.
         */
        private boolean isSelectedAll = false;

        public NoticeMyCollectAndScanListAdapter(Context context, CheckBox selectedAll) {
            this.mContext = context;
            this.selectedAll = selectedAll;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyHolder myHolder;
            View view = convertView;
            // Rows are recycled. A new row inflates the layout and caches its child views in a
            // MyHolder tag, and a reused row takes the holder back from its tag.
            if (convertView == null) {
                myHolder = new MyHolder();
                // Inflates with the application context and no parent view.
                view = View.inflate(mContext.getApplicationContext(), R.layout.notice_mycollect_listitem, null);
                myHolder.cb_list_select = (CheckBox) view.findViewById(R.id.cb_list_select);
                myHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                myHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
                myHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                myHolder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
                myHolder.notice_item_image2 = (TextView) view.findViewById(R.id.notice_item_image2);

                view.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }
            final NoticeFindCollectAndScanList info = dataList.get(position);
            // Types 2 through 10 get a short badge label here.
            if (info.getAfficheType() == 2) {//二手信息
                myHolder.notice_item_image2.setText("二手");
            } else if (info.getAfficheType() == 3) {//寻人信息
                myHolder.notice_item_image2.setText("寻人");
            } else if (info.getAfficheType() == 4) {//发布失物信息
                myHolder.notice_item_image2.setText("寻物");
            } else if (info.getAfficheType() == 5) {//招领信息
                myHolder.notice_item_image2.setText("招领");
            } else if (info.getAfficheType() == 6) {//其他信息
                myHolder.notice_item_image2.setText("其他");
            } else if (info.getAfficheType() == 7) {//发布求职信息
                myHolder.notice_item_image2.setText("求职");
            } else if (info.getAfficheType() == 8) {//发布招聘信息
                myHolder.notice_item_image2.setText("招聘");
            } else if (info.getAfficheType() == 9) {//出售信息
                myHolder.notice_item_image2.setText("出售");
            } else if (info.getAfficheType() == 10) {//发布出租信息
                myHolder.notice_item_image2.setText("出租");
            }
            myHolder.tv_title.setText(info.getTitle());
            // The type label is looked up at afficheType minus one, so type 1 reads index 0 and
            // type 7 reads typeArray[6]. Values of 0 or less skip the lookup, and the array needs
            // an entry for every positive type a record can carry.
            String[] typeArray = mContext.getResources().getStringArray(R.array.notice_type_txt);

            if (info.getAfficheType() > 0) {
                myHolder.tv_type.setText(typeArray[info.getAfficheType() - 1]);
            }

            // The time string is converted to seconds by DateTimeUtils.timeStrToSecond and then
            // formatted by DateFormatUtils. A null time leaves only the label prefix.
            if (info.getTime() != null) {
                myHolder.tv_time.setText("发布时间：" + DateFormatUtils.format(DateTimeUtils.timeStrToSecond(info.getTime()).longValue()));
            } else {
                myHolder.tv_time.setText("发布时间：");
            }

            // The record's own id, used for selection and deletion. Opening a detail screen uses
            // getInfoId instead.
            final String id = String.valueOf(info.getId());

            // In edit mode both the checkbox and the whole row toggle selection. Outside edit mode
            // a row tap opens the matching detail screen.
            if (isEdit) {
                myHolder.cb_list_select.setVisibility(View.VISIBLE);
                // The check state is worked out again on every bind because a recycled row may
                // still show the previous row's check mark.
                if (isSelectedAll) {
                    myHolder.cb_list_select.setChecked(true);
                } else {
                    if (list.contains(id)) {
                        myHolder.cb_list_select.setChecked(true);
                    } else {
                        myHolder.cb_list_select.setChecked(false);
                    }
                }
                // Listeners are attached again on every bind, so a recycled row always acts on the
                // id of the position it now shows.
                myHolder.cb_list_select.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselect path: removes the id, unticks the row and turns select-all off
                        // if it was on.
                        if (list.contains(id)) {
                            int index = list.indexOf(id);
                            list.remove(index);
                            myHolder.cb_list_select.setChecked(false);
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                selectedAll.setChecked(false);
                            }
                            System.out.println("-----list--11--" + list.size());
                            if (list != null || list.size() > 0) {
                                btn_bottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            // Taken together, these two checks give the bottom button the checked
                            // background while any id is selected and the unchecked background
                            // once none is.
                            if (list.size() == 0) {
                                btn_bottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        } else {
                            list.add(id);
                            myHolder.cb_list_select.setChecked(true);
                            // Select-all turns on once the number of selected ids reaches the
                            // number of loaded rows, for example when the third of three loaded
                            // rows is ticked.
                            if (dataList.size() <= list.size()) {
                                isSelectedAll = true;
                                selectedAll.setChecked(true);
                            }
                            System.out.println("-----list--22--" + list.size());
                            if (list != null || list.size() > 0) {
                                btn_bottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0) {
                                btn_bottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        }
                    }
                });

                // Repeats the checkbox listener, so a tap anywhere on the row toggles the same
                // selection and updates select-all and the button in the same way.
                myHolder.ll_parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.contains(id)) {
                            int index = list.indexOf(id);
                            list.remove(index);
                            myHolder.cb_list_select.setChecked(false);
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                selectedAll.setChecked(false);
                            }
                            if (list != null || list.size() > 0) {
                                btn_bottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0) {
                                btn_bottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        } else {
                            list.add(id);
                            myHolder.cb_list_select.setChecked(true);
                            if (dataList.size() <= list.size()) {
                                isSelectedAll = true;
                                selectedAll.setChecked(true);
                            }
                            if (list != null || list.size() > 0) {
                                btn_bottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0) {
                                btn_bottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        }
                    }
                });
            } else {
                myHolder.cb_list_select.setVisibility(View.GONE);
                myHolder.ll_parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local type shadows the activity's field. It is the record's
                        // afficheType, and it picks which detail screen opens and which extras
                        // that screen receives.
                        int type = info.getAfficheType();
                        if (type == 1) {//交友信息
                            Intent intent = new Intent(NoticeCollectAndScanActivity.this,NoticeMarriagePersonInfoActivity.class);
                            intent.putExtra("infoId", info.getInfoId());
                            startActivity(intent);
                        } else if (type == 2) {//二手交易信息
                            Intent intent = new Intent(NoticeCollectAndScanActivity.this,UseredPhoneDetailActivity.class);
                            intent.putExtra("userid", info.getMyId());
                            intent.putExtra("infoId", info.getInfoId());
                            startActivity(intent);
                        } else if (type == 3 || type == 4 || type == 5 || type==6) {//遗失类信息
                            Intent intent = new Intent(NoticeCollectAndScanActivity.this,NoticeLostDetailActivity.class);
                            intent.putExtra("userId", info.getMyId());
                            intent.putExtra("lostid", info.getInfoId());
                            intent.putExtra("afficheType", type);
                            startActivity(intent);
                        } else if (info.getAfficheType() == 7) {//求职信息
                            Intent intent = new Intent(NoticeCollectAndScanActivity.this, MyCVDetailActivity.class);
                            intent.putExtra("infoId", info.getInfoId());
                            intent.putExtra("inputtype", 2);
                            intent.putExtra("userId", info.getMyId());
                            // mContext is this activity, so this starts the screen the same way as
                            // the plain startActivity calls above.
                            mContext.startActivity(intent);
                        } else if (info.getAfficheType() == 8) {//招聘信息
                            Intent intent = new Intent(NoticeCollectAndScanActivity.this, EmployCVInfoDetailActivity.class);
                            intent.putExtra("infoId", info.getInfoId());
                            intent.putExtra("userId", info.getMyId());
                            mContext.startActivity(intent);
                        }else if (type == 9) {//出售信息
                            Intent intent = new Intent(NoticeCollectAndScanActivity.this,SellhouseDetailActivity.class);
                            intent.putExtra("infoId", info.getInfoId());
                            mContext.startActivity(intent);
                        }   else if (type == 10) {//出租信息
                            Intent intent = new Intent(NoticeCollectAndScanActivity.this,RentinghouseDetailActivity.class);
                            intent.putExtra("infoId", info.getInfoId());
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            return view;
        }

        public void refreshData(List<NoticeFindCollectAndScanList> mList) {
            // Keeps the list by reference. The contains check adds each id at most once while
            // select-all fills in rows from a new page.
            this.dataList = mList;
            if (isSelectedAll) {
                for (NoticeFindCollectAndScanList info : dataList) {
                    String id = String.valueOf(info.getId());
                    if (!list.contains(id)) {
                        list.add(id);
                    }
                }
            }
            notifyDataSetChanged();
        }

        public void showCheckBox(boolean isEdit) {
            // The parameter shadows the field of the same name; it sets whether checkboxes show on
            // the next redraw.
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }

        public String getCheckedListIds() {
            // Joins the selected ids with commas and no trailing separator, so ["4","9"] gives
            // "4,9" and an empty selection gives "".
            StringBuilder ids = new StringBuilder();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        ids.append(list.get(i));
                    } else {
                        ids.append(",").append(list.get(i));
                    }
                }
            }
            return ids.toString();
        }

        public void setSelectedAll() {
            // Clears and then rebuilds the selection from dataList, so no id appears twice. Rows
            // render checked from isSelectedAll alone, so refreshing before the ids are added does
            // not change what is shown.
            isSelectedAll = true;
            list.clear();
            notifyDataSetChanged();
            // Covers the rows loaded so far; refreshData adds later pages while select-all stays
            // on.
            for (NoticeFindCollectAndScanList info : dataList) {
                String id = String.valueOf(info.getId());
                list.add(id);
            }
            if (list != null || list.size() > 0) {
                btn_bottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            }
            if (list.size() == 0) {
                btn_bottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
            }
        }

        public void setNoSelectedAll() {
            // After the clear the list is always empty, so this always ends with the unchecked
            // button background.
            isSelectedAll = false;
            list.clear();
            notifyDataSetChanged();
            if (list != null || list.size() > 0) {
                btn_bottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            }
            if (list.size() == 0) {
                btn_bottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
            }
        }

        /**
         * The activity reads this flag to decide which way a click on the select-all checkbox
         * goes.
         */
        public boolean getSelectedAllState() {
            return isSelectedAll;
        }

        /**
         * Caches a row's child views so that getView finds them once per inflated row.
         */
        class MyHolder {
            CheckBox cb_list_select;
            TextView tv_title;
            TextView tv_time;
            TextView tv_type;
            TextView notice_item_image2;
            LinearLayout ll_parent;
        }
    }
    //</editor-fold>
}
