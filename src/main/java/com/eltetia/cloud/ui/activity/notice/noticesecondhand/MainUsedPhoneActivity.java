/*
 * Shows a paged feed of second-hand listings in either a list or a grid, and narrows it by area,
 * category, sort order and price range. Each filter handler stores its choice in a field, clears
 * alluseredlist, resets pageNumber and calls getdate. getdate sends every filter field to
 * NoticeUseredPresenter, and each page comes back through mainusered, which appends it to
 * alluseredlist. Both the list adapter and the grid adapter are built over alluseredlist, and
 * numclock picks which of the two views is shown and rebuilt. Choosing the nearby area starts
 * Baidu location. On a fix, MyLocationListener stores the coordinates and posts to locahandler,
 * whose logMsg queries again.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.ui.adapter.AllTypeAdapter;
import com.eltetia.cloud.ui.adapter.AreaCountyAdapter;
import com.eltetia.cloud.ui.adapter.AreaSubAdapter;
import com.eltetia.cloud.ui.adapter.AreamainAdapter;
import com.eltetia.cloud.ui.adapter.MainUserPhoneAdapter;
import com.eltetia.cloud.ui.adapter.SecendTypeAdapter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xgridview.XGridView;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MainUsedPhoneActivity extends BaseActivity implements View.OnClickListener, XListView.Callback, NoticeUseredContract.MainUseredView {
    /**
     * useredlist holds only the latest page handed to mainusered. alluseredlist gathers every page
     * since the last reset and is the list each MainUserPhoneAdapter is given. The field
     * alluseredlist is never reassigned, so clearing it empties whichever view shows it once that
     * adapter is notified.
     */
    private List<UseredphoneDetail> useredlist = new ArrayList<>();
    private List<UseredphoneDetail> alluseredlist = new ArrayList<>();
    private AllTypeAdapter alladapter;
    /**
     * Stays 0 in this class and is the top-level category position used for the first
     * SecendTypeAdapter in onCreate.
     */
    private int alltypenum = 0;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private ImageView hometitle_menu3;
    private XListView xlv_userd;
    private RelativeLayout type_rela1;
    private RelativeLayout type_rela2;
    private RelativeLayout type_rela3;
    private RelativeLayout type_rela4;
    private RelativeLayout type_rela5;
    private RelativeLayout griduserd_rela;
    private RelativeLayout userd_rela;
    private RelativeLayout sort_rela;
    private RelativeLayout filtrate_rela;
    private TextView type_text1;
    private TextView type_text2;
    private TextView type_text3;
    private TextView type_text4;
    private ImageView type_img1;
    private ImageView type_img2;
    private ImageView type_img3;
    private ImageView type_img4;
    private ImageView type_img5;
    private TextView filtrate_text;
    private RelativeLayout area_rela;
    private RelativeLayout type_rela;
    private RelativeLayout background_rela;
    private ExpandableListView expandablelistview;
    private SecendTypeAdapter secendadapter;
    private EditText edit_begin;
    private EditText edit_end;
    private Button filtrate_cancel;
    private Button filtrate_confirm;
    private ListView alltype_listview;
    private MainUserPhoneAdapter mainlistadapter;
    private MainUserPhoneAdapter maingridadapter;
    private RelativeLayout rela_location;
    private ListView listView;
    private ListView listView2;
    private ListView listView3;
    private AreamainAdapter myAdapter;
    private AreaSubAdapter subAdapter;
    private AreaCountyAdapter CountyAdapter;
    private LinearLayout default_ll;
    private LinearLayout near_ll;
    private TextView price_higt;
    private TextView price_low;
    private TextView near_post;
    private TextView default_post;
    private TextView new_post;
    private ImageView backtop_img;
    private ImageView backtop_img2;
    private ImageView tv_publish_usered;
    private XGridView grid_usered;
    private LinearLayout head;
    private LinearLayout footer;
    private LinearLayout linear_none;
    private TextView text_none;
    /**
     * Read from the launching intent in onCreate. Only when it is 1 does usedSort1 also come from
     * the intent.
     */
    private int mainused;
    private NoticeUseredPresenter mainPre;
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置

    /**
     * Request code for the publish screen. onActivityResult reloads for this code whatever result
     * code comes back.
     */
    private int PUBLISH_USERED_BACK = 10000;

    /**
     * -1 at any level leaves the area unrestricted at that level. The area list handlers derive
     * these values from row positions with fixed offsets.
     */
    private int province = -1;  //省
    private int city = -1;
    private int district = -1;
    /**
     * Page index sent with every query. Area and category choices reset it to 0, while sort,
     * price, refresh and result paths reset it to 1. onFooterTriggerd adds 1 from whichever start
     * was used.
     */
    private int pageNumber = 1;
    /**
     * A bound of 0 counts as unset; the filtrate_confirm case stores 0 for an empty field.
     */
    int minPrice = 0;
    int maxPrice = 0;
    /**
     * 1 means the list view (userd_rela) is showing and 2 means the grid view (griduserd_rela) is
     * showing; type_rela5 toggles between them. The filter paths rebuild only the adapter of the
     * view this selects.
     */
    int numclock = 1;
    /**
     * Sort code for the query: 0 default, 1 newest, 2 highest price, 3 lowest price and 4 nearest,
     * as set by the sort options in onClick.
     */
    private int sort = 0;

    /**
     * Both stay 0 until a location fix arrives. Choosing the nationwide area puts them back to 0.
     */
    double longitude = 0;
    double latitude = 0;
    /**
     * Passed to every query. Nothing in this class changes it from 0.
     */
    private int give = 0;

    /**
     * Three category levels sent with each query. -1 leaves a level unrestricted. onCreate sets
     * usedSort2 and usedSort3 to -1, and handler messages replace all three.
     */
    int usedSort1;
    int usedSort2;
    int usedSort3;
    String text;

    /**
     * This handler is passed to each SecendTypeAdapter. A message with what 1 carries the chosen
     * category levels and the label to show. It closes the category panel and restarts the feed
     * with the new categories.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                usedSort1 = msg.getData().getInt("usedSort1");
                usedSort2 = msg.getData().getInt("usedSort2");
                usedSort3 = msg.getData().getInt("usedSort3");
                text = msg.getData().getString("text");
                type_text2.setText(text);
                type_rela.setVisibility(View.GONE);
                alluseredlist.clear();
                // Paging restarts at 0 here, as it does for the area choices.
                pageNumber = 0;
                // Only the active view gets a fresh adapter. The other view keeps its older
                // adapter, which still points at the same alluseredlist.
                if (numclock == 1) {
                    mainlistadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 0, alluseredlist);
                    xlv_userd.setAdapter(mainlistadapter);
                } else if (numclock == 2) {
                    maingridadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 1, alluseredlist);
                    grid_usered.setAdapter(maingridadapter);
                }
                getdate();
                System.out.println("------handler-----" + usedSort1 + usedSort2 + usedSort3 + text);
            }
        }
    };

    /**
     * One child list, holding a single empty string, for each of 28 groups. The tree builders read
     * childs[i] for group i, so a second-level category array longer than 28 would throw
     * ArrayIndexOutOfBoundsException.
     */
    public String[][] childs = {{""}, {""}, {""}, {""}, {""}, {""}, {""},
            {""}, {""}, {""}, {""}, {""}, {""}, {""}, {""}, {""},{""},
            {""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""}};
    //	定位相关变量
    public LocationService locationService;
    public Vibrator mVibrator;
    // 百度定位回调
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Binds every view and listener, builds the category tree and area lists, and sends the first
     * query. The default category is 0, or the intent's usedSort1 when mainused is 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_used_phone);

        mainPre = new NoticeUseredPresenter(this);
        // The fallback is the field's current value, which is still 0 at this point.
        mainused = getIntent().getIntExtra("mainused", mainused);
        if (mainused == 1) {
            usedSort1 = getIntent().getIntExtra("usedSort1", usedSort1);
        } else {
            usedSort1 = -1;
        }
        usedSort2 = -1;
        usedSort3 = -1;

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("二手物品");

        hometitle_menu3 = (ImageView) findViewById(R.id.hometitle_menu3);
        hometitle_menu3.setVisibility(View.VISIBLE);
        hometitle_menu3.setImageResource(R.mipmap.jh_btn_5180);
        hometitle_menu3.setOnClickListener(this);

        background_rela = (RelativeLayout) findViewById(R.id.background_rela);
        userd_rela = (RelativeLayout) findViewById(R.id.userd_rela);
        griduserd_rela = (RelativeLayout) findViewById(R.id.griduserd_rela);

        type_rela5 = (RelativeLayout) findViewById(R.id.type_rela5);
        type_rela5.setOnClickListener(this);
        type_img5 = (ImageView) findViewById(R.id.type_img5);

        default_ll = (LinearLayout) findViewById(R.id.default_ll);
        default_ll.setVisibility(View.VISIBLE);
        near_ll = (LinearLayout) findViewById(R.id.near_ll);
        near_ll.setVisibility(View.VISIBLE);
        default_post = (TextView) findViewById(R.id.default_post);
        new_post = (TextView) findViewById(R.id.new_post);
        price_higt = (TextView) findViewById(R.id.price_higt);
        price_low = (TextView) findViewById(R.id.price_low);
        near_post = (TextView) findViewById(R.id.near_post);
        default_ll.setOnClickListener(this);
        new_post.setOnClickListener(this);
        near_ll.setOnClickListener(this);
        price_higt.setOnClickListener(this);
        price_low.setOnClickListener(this);

        backtop_img = (ImageView) findViewById(R.id.backtop_img);
        backtop_img.setOnClickListener(this);
        backtop_img2 = (ImageView) findViewById(R.id.backtop_img2);
        backtop_img2.setOnClickListener(this);

        type_rela1 = (RelativeLayout) findViewById(R.id.type_rela1);
        type_rela2 = (RelativeLayout) findViewById(R.id.type_rela2);
        type_rela3 = (RelativeLayout) findViewById(R.id.type_rela3);
        type_rela4 = (RelativeLayout) findViewById(R.id.type_rela4);
        type_rela1.setOnClickListener(this);
        type_rela2.setOnClickListener(this);
        type_rela3.setOnClickListener(this);
        type_rela4.setOnClickListener(this);

        area_rela = (RelativeLayout) findViewById(R.id.area_rela);
        filtrate_rela = (RelativeLayout) findViewById(R.id.filtrate_rela);
        sort_rela = (RelativeLayout) findViewById(R.id.sort_rela);
        type_rela = (RelativeLayout) findViewById(R.id.type_rela);
        type_rela.setOnClickListener(this);
        filtrate_rela.setOnClickListener(this);
        sort_rela.setOnClickListener(this);
        area_rela.setOnClickListener(this);

        type_text1 = (TextView) findViewById(R.id.type_text1);
        type_text2 = (TextView) findViewById(R.id.type_text2);
        type_text3 = (TextView) findViewById(R.id.type_text3);
        type_text4 = (TextView) findViewById(R.id.type_text4);
        type_img1 = (ImageView) findViewById(R.id.type_img1);
        type_img2 = (ImageView) findViewById(R.id.type_img2);
        type_img3 = (ImageView) findViewById(R.id.type_img3);
        type_img4 = (ImageView) findViewById(R.id.type_img4);

        filtrate_text = (TextView) findViewById(R.id.filtrate_text);
        filtrate_text.setText("价格区间(元)");
        edit_begin = (EditText) findViewById(R.id.edit_begin);
        edit_end = (EditText) findViewById(R.id.edit_end);
        filtrate_cancel = (Button) findViewById(R.id.filtrate_cancel);
        filtrate_confirm = (Button) findViewById(R.id.filtrate_confirm);
        filtrate_cancel.setOnClickListener(this);
        filtrate_confirm.setOnClickListener(this);

        alltype_listview = (ListView) findViewById(R.id.alltype_listview);
        // The top-level category list starts with row 0 selected. That matches the alltypenum of 0
        // used to build the second-level tree just below.
        alladapter = new AllTypeAdapter(this, NoticeUtils.alltype);
        alladapter.setSelectedPosition(0);
        alltype_listview.setAdapter(alladapter);

        expandablelistview = (ExpandableListView) findViewById(R.id.expandablelistview);
        secendadapter = new SecendTypeAdapter(this, alltypenum, handler,1);
        List<SecendTypeAdapter.TreeNode> treeNode = secendadapter.getTreeNode();
        // Builds one group per entry of secendtype[0]. Each group gets the children from the
        // childs row at the same index.
        for (int i = 0; i < NoticeUtils.secendtype[0].length; i++) {
            SecendTypeAdapter.TreeNode node = new SecendTypeAdapter.TreeNode();
            node.parent = NoticeUtils.secendtype[0][i];
            for (int j = 0; j < childs[i].length; j++) {
                node.childs.add(childs[i][j]);
            }
            treeNode.add(node);
        }
        secendadapter.updateTreeNode(treeNode);
        expandablelistview.setAdapter(secendadapter);

        // Marks the tapped group as selected and redraws. Returning false lets ExpandableListView
        // still expand or collapse the group itself.
        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                secendadapter.setSelectedPosition(groupPosition);
                secendadapter.notifyDataSetInvalidated();
                return false;
            }
        });
        // Picking a top-level category replaces secendadapter with one built for that position. It
        // then rebuilds the groups from secendtype[position] the same way onCreate does, and
        // attaches the new adapter.
        alltype_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("----position----" + position);
                alladapter.setSelectedPosition(position);
                alladapter.notifyDataSetInvalidated();
                secendadapter = new SecendTypeAdapter(MainUsedPhoneActivity.this, position, handler,1);
                List<SecendTypeAdapter.TreeNode> treeNode = secendadapter.getTreeNode();
                for (int i = 0; i < NoticeUtils.secendtype[position].length; i++) {
                    SecendTypeAdapter.TreeNode node = new SecendTypeAdapter.TreeNode();
                    node.parent = NoticeUtils.secendtype[position][i];
                    System.out.println("------secendtype------" + NoticeUtils.secendtype.length + "/" + position + "/" + i);
                    for (int j = 0; j < childs[i].length; j++) {
                        node.childs.add(childs[i][j]);
                    }
                    treeNode.add(node);
                }
                secendadapter.updateTreeNode(treeNode);
                expandablelistview.setAdapter(secendadapter);

                if (NoticeUtils.secendtype.length < 0) {
                    ToastUtil.showToast("空");
                    expandablelistview.expandGroup(alltypenum);
                }

                // Sets the group click handler again for the tree that was just rebuilt. It does
                // the same selection and redraw as the one set in onCreate.
                expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        secendadapter.setSelectedPosition(groupPosition);
                        secendadapter.notifyDataSetInvalidated();
                        return false;
                    }
                });
            }
        });

        linear_none = (LinearLayout) findViewById(R.id.linear_none);
        text_none = (TextView) findViewById(R.id.text_none);

        // Before opening the publish screen, all four drop-down panels and the dimmed background
        // are closed. The infoId of -1 goes to ScreenPhoneTypeActivity, and the result is handled
        // under PUBLISH_USERED_BACK.
        findViewById(R.id.tv_publish_usered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                filtrate_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                sort_rela.setVisibility(View.GONE);

                Intent intent = new Intent(MainUsedPhoneActivity.this, ScreenPhoneTypeActivity.class);
                intent.putExtra("infoId", -1);
                startActivityForResult(intent, PUBLISH_USERED_BACK);
            }
        });

        // The first query goes out before the list and grid are looked up. Its rows land in
        // alluseredlist, which both adapters created below share.
        getdate();
        xlv_userd = (XListView) findViewById(R.id.xlv_userd);
        mainlistadapter = new MainUserPhoneAdapter(0, this, 0, alluseredlist);
        xlv_userd.setAdapter(mainlistadapter);

        xlv_userd.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer flag starts false. mainusered sets it true once any rows exist.
        xlv_userd.setfootView(false);
        xlv_userd.showHeader(true);
        xlv_userd.showFooter(true);
        // Automatic loading is off, so more pages load only through the onFooterTriggerd callback
        // registered on the next line.
        xlv_userd.setIsAutoLoadMore(false);
        xlv_userd.setCallback(this);

        // Shows the back-to-top image while a drag moves toward later rows, and hides it when the
        // drag moves back. scrollFlag and lastVisibleItemPosition are also used by the grid's
        // listener.
        xlv_userd.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // When the whole list fits on screen, the last row and the first row are
                        // both visible. The second check then runs last, so the image ends up
                        // hidden.
                        if (xlv_userd.getLastVisiblePosition() == xlv_userd.getCount() - 1) {
                            backtop_img.setVisibility(View.VISIBLE);
                        }
                        if (xlv_userd.getFirstVisiblePosition() == 0) {
                            backtop_img.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {// 滑动开始
                    // For example, if lastVisibleItemPosition is 3 and a drag makes 5 the first
                    // visible row, the image is shown and 5 is stored. Dragging back to 4 then
                    // hides it.
                    if (firstVisibleItem > lastVisibleItemPosition) {// 上滑
                        backtop_img.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {// 下滑
                        backtop_img.setVisibility(View.GONE);
                    } else {// 未滑动
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;// 更新位置
                }
            }
        });
        xlv_userd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                filtrate_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                sort_rela.setVisibility(View.GONE);
                Intent intent = new Intent(MainUsedPhoneActivity.this, UseredPhoneDetailActivity.class);
                // 列表第 0 项为下拉刷新头部
                intent.putExtra("infoId", alluseredlist.get(position - 1).getId());
                // A detail screen that returns result code 4 for request 4001 makes
                // onActivityResult reload the feed.
                intent.putExtra("userid", alluseredlist.get(position - 1).getUserId());
                startActivityForResult(intent, 4001);
            }
        });

        grid_usered = (XGridView) findViewById(R.id.grid_usered);
        head = (LinearLayout) findViewById(R.id.head);
        footer = (LinearLayout) findViewById(R.id.footer);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The grid's own view is placed inside the head container, full width and centered.
        head.addView(grid_usered.getView(), params);
        maingridadapter = new MainUserPhoneAdapter(0, this, 1, alluseredlist);
        grid_usered.setAdapter(maingridadapter);
        // Grid positions index alluseredlist directly. Unlike the list, the grid has no header row
        // at position 0.
        grid_usered.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the dimmed background is hidden here; the drop-down panels are left as they
                // are.
                background_rela.setVisibility(View.GONE);
                Intent intent = new Intent(MainUsedPhoneActivity.this, UseredPhoneDetailActivity.class);
                intent.putExtra("infoId", alluseredlist.get(position).getId());
                intent.putExtra("userid", alluseredlist.get(position).getUserId());
                startActivityForResult(intent,4001);
            }
        });

        grid_usered.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        if (grid_usered.getLastVisiblePosition() == grid_usered.getCount() - 1) {
                            backtop_img2.setVisibility(View.VISIBLE);
                        }
                        if (grid_usered.getFirstVisiblePosition() == 0) {
                            backtop_img2.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {// 滑动开始
                    if (firstVisibleItem > lastVisibleItemPosition) {// 上滑
                        backtop_img2.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {// 下滑
                        backtop_img2.setVisibility(View.GONE);
                    } else {// 未滑动
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;// 更新位置
                }
            }
        });
        //		下拉刷新
        grid_usered.setonRefreshListener(new XGridView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The background thread only sleeps for one second. The reload runs afterwards in
                // onPostExecute on the main thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        ToastUtil.showToast("刷新");
                        // Like the list's pull-down in onHeaderTriggerd, the rows are cleared and
                        // paging restarts at 1.
                        alluseredlist.clear();
                        pageNumber = 1;
                        getdate();
                        // Redraws the grid with the emptied list while the new first page is on
                        // its way.
                        maingridadapter.notifyDataSetChanged();

                        grid_usered.onRefreshComplete();
                    }
                }.execute();
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        listView2 = (ListView) findViewById(R.id.listView2);
        listView3 = (ListView) findViewById(R.id.listView3);
        // Row 0 is nearby, row 1 is nationwide, and the rows from 2 up lead to city lists. Row 1
        // starts selected.
        myAdapter = new AreamainAdapter(this, ProvincesUtils.province);
        myAdapter.setSelectedPosition(1);
        listView.setAdapter(myAdapter);
        // selectDefult must run first because selectthridDefult uses the subAdapter it creates.
        // Together they fill the city and county lists before any province is tapped.
        selectDefult();
        selectthridDefult();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int location, long id) {
                if (location == 0) {
                    background_rela.setVisibility(View.GONE);

                    // The service is built and the listener registered only on the first nearby
                    // tap, so repeat taps do not register myListener twice. It uses GPS, high
                    // accuracy and a 500 ms scan span.
                    if (locationService == null) {
                        locationService = new LocationService(getApplicationContext());
                        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
                        mOption.setOpenGps(true);
                        mOption.setScanSpan(500);
                        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                        locationService.setLocationOption(mOption);
                        locationService.registerListener(myListener);
                    }
                    locationService.start();

                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    type_text1.setText("附近");
                    area_rela.setVisibility(View.GONE);
                    // This query goes out at once with the coordinates already stored, which are 0
                    // on first use. A fix later triggers logMsg, which queries again.
                    province = -1;
                    city = -1;
                    district = -1;
                    alluseredlist.clear();
                    pageNumber = 0;
                    getdate();

                    if (numclock == 1) {
                        mainlistadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 0, alluseredlist);
                        xlv_userd.setAdapter(mainlistadapter);
                    } else if (numclock == 2) {
                        maingridadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 1, alluseredlist);
                        grid_usered.setAdapter(maingridadapter);
                    }
                } else if (location == 1) {
                    background_rela.setVisibility(View.GONE);
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    type_text1.setText("全国");
                    area_rela.setVisibility(View.GONE);
                    province = -1;
                    city = -1;
                    district = -1;
                    alluseredlist.clear();
                    pageNumber = 0;
                    // Clearing the coordinates drops the location from nationwide queries.
                    longitude = 0;
                    latitude = 0;
                    getdate();

                    if (numclock == 1) {
                        mainlistadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 0, alluseredlist);
                        xlv_userd.setAdapter(mainlistadapter);
                    } else if (numclock == 2) {
                        maingridadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 1, alluseredlist);
                        grid_usered.setAdapter(maingridadapter);
                    }
                } else {
                    myAdapter.setSelectedPosition(location);
                    myAdapter.notifyDataSetInvalidated();
                    // The city list for province row location is ProvincesUtils.city[location -
                    // 1]. The county list starts at county[0][0] until a city is tapped.
                    subAdapter = new AreaSubAdapter(MainUsedPhoneActivity.this, ProvincesUtils.city, location - 1);
                    listView2.setAdapter(subAdapter);
                    CountyAdapter = new AreaCountyAdapter(MainUsedPhoneActivity.this, ProvincesUtils.county, 0, 0);
                    listView3.setAdapter(CountyAdapter);
                    // A new city click handler is attached for each province tap, and it captures
                    // that province's row as location.
                    listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int citylocation, long id) {
                            // If this province has county data, a third list is offered and the
                            // city tap only fills it. Otherwise the city tap is the final choice.
                            if (ProvincesUtils.county[location - 1].length > 0) {
                                subAdapter.setSelectedPosition(citylocation);
                                subAdapter.notifyDataSetInvalidated();
                                CountyAdapter = new AreaCountyAdapter(MainUsedPhoneActivity.this, ProvincesUtils.county, location - 1, citylocation);
                                listView3.setAdapter(CountyAdapter);
                                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int location2, long id) {
                                        background_rela.setVisibility(View.GONE);
                                        CountyAdapter.setSelectedPosition(location2);
                                        CountyAdapter.notifyDataSetInvalidated();
                                        type_text1.setText(ProvincesUtils.county[location - 1][citylocation][location2]);
                                        area_rela.setVisibility(View.GONE);
                                        // Example: province row 3, city row 2 and county row 1
                                        // give province 1, city 1 and district 0. Row 0 of the
                                        // city or county list gives -1 at that level, the same
                                        // value as no restriction.
                                        province = location - 2;
                                        city = citylocation - 1;
                                        district = location2 - 1;

                                        alluseredlist.clear();
                                        pageNumber = 0;
                                        getdate();
                                        if (numclock == 1) {
                                            mainlistadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 0, alluseredlist);
                                            xlv_userd.setAdapter(mainlistadapter);
                                        } else if (numclock == 2) {
                                            maingridadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 1, alluseredlist);
                                            grid_usered.setAdapter(maingridadapter);
                                        }
                                    }
                                });
                            } else {
                                background_rela.setVisibility(View.GONE);
                                type_text1.setText(ProvincesUtils.city[location - 1][citylocation]);
                                area_rela.setVisibility(View.GONE);
                                // Without county data, city repeats the province value and the
                                // city row becomes the district. For example, province row 4 and
                                // city row 3 give 2, 2 and 2.
                                province = location - 2;
                                city = location - 2;
                                district = citylocation - 1;

                                alluseredlist.clear();
                                pageNumber = 0;
                                getdate();
                                if (numclock == 1) {
                                    mainlistadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 0, alluseredlist);
                                    xlv_userd.setAdapter(mainlistadapter);
                                } else if (numclock == 2) {
                                    maingridadapter = new MainUserPhoneAdapter(0, MainUsedPhoneActivity.this, 1, alluseredlist);
                                    grid_usered.setAdapter(maingridadapter);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the city list with ProvincesUtils.city[0] so it is not empty before the first province
     * tap.
     */
    private void selectDefult() {
        subAdapter = new AreaSubAdapter(this, ProvincesUtils.city, 0);
        listView2.setAdapter(subAdapter);
    }

    /**
     * Restores the default selections: nationwide in the province list and row 0 in the city list.
     * It also shows county[0][0] in the county list.
     */
    private void selectthridDefult() {
        myAdapter.setSelectedPosition(1);
        myAdapter.notifyDataSetInvalidated();
        subAdapter.setSelectedPosition(0);
        subAdapter.notifyDataSetInvalidated();
        CountyAdapter = new AreaCountyAdapter(MainUsedPhoneActivity.this, ProvincesUtils.county, 0, 0);
        listView3.setAdapter(CountyAdapter);
    }

    /**
     * Sends one query built from the current filter fields, with a page size of 10. The second
     * argument is 0. The results come back through mainusered.
     */
    public void getdate() {
        mainPre.MainUseredNotice(sort, 0, province, city, district, minPrice, maxPrice, usedSort1, usedSort2, usedSort3, latitude, longitude, give, pageNumber, 10);
        System.out.println("-----二手查询------》" + province + city + district + latitude + longitude);

    }

    /**
     * After a 2-second delay it clears the rows, restarts at page 1, queries again and closes the
     * list's pull-down header.
     */
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //对listview操作
                alluseredlist.clear();
                pageNumber = 1;
                getdate();
                xlv_userd.headerFinished();
            }
        }, 2 * 1000);
    }

    /**
     * After a 2-second delay it asks for the next page, for example 2 after 1. If paging was reset
     * to 0 by an area or category choice, the first footer load asks for page 1.
     */
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //对listview操作
                pageNumber++;
                getdate();
                xlv_userd.footerFinished();
            }
        }, 2 * 1000);
    }

    /**
     * Colors every sort option black and highlights the chosen one, so only one option looks
     * selected.
     */
    public void setsortViewtext(TextView tabletvtex) {
        default_post.setTextColor(getResources().getColor(R.color.black));
        near_post.setTextColor(getResources().getColor(R.color.black));
        new_post.setTextColor(getResources().getColor(R.color.black));
        price_higt.setTextColor(getResources().getColor(R.color.black));
        price_low.setTextColor(getResources().getColor(R.color.black));
        tabletvtex.setTextColor(getResources().getColor(R.color.post_help_color));
    }

    /**
     * Uses smooth scrolling on API 8 and above, and jumps straight to the position on older
     * systems.
     */
    private void setListViewPos(int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            //api8以上版本，使用该api
            xlv_userd.smoothScrollToPosition(pos);
        } else {
            xlv_userd.setSelection(pos);
        }
    }

    private void setListViewPos2(int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            //api8以上版本，使用该api
            grid_usered.smoothScrollToPosition(pos);
        } else {
            grid_usered.setSelection(pos);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Closes all panels, then opens MyUseredphoneActivity with uid 2 and identity 1.
            case R.id.hometitle_menu3:
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                filtrate_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                sort_rela.setVisibility(View.GONE);
                Intent intent = new Intent(this, MyUseredphoneActivity.class);
                intent.putExtra("uid", 2);
                intent.putExtra("identity",1);
                startActivity(intent);
                break;
            // Each sort option follows the same steps. It highlights itself, closes the sort panel
            // and sets the tab label. It then clears the rows, stores its sort code, restarts at
            // page 1, queries and rebuilds the active view's adapter.
            case R.id.default_ll:
                setsortViewtext(default_post);
                background_rela.setVisibility(View.GONE);
                sort_rela.setVisibility(View.GONE);
                type_text3.setText("默认排序");
                alluseredlist.clear();
                sort = 0;
                pageNumber = 1;
                getdate();
                if (numclock == 1) {
                    mainlistadapter = new MainUserPhoneAdapter(0, this, 0, alluseredlist);
                    xlv_userd.setAdapter(mainlistadapter);
                } else if (numclock == 2) {
                    maingridadapter = new MainUserPhoneAdapter(0, this, 1, alluseredlist);
                    grid_usered.setAdapter(maingridadapter);
                }
                break;
            case R.id.new_post:
                setsortViewtext(new_post);
                background_rela.setVisibility(View.GONE);
                sort_rela.setVisibility(View.GONE);
                type_text3.setText("最新发布");
                alluseredlist.clear();
                sort = 1;
                pageNumber = 1;
                getdate();
                if (numclock == 1) {
                    mainlistadapter = new MainUserPhoneAdapter(0, this, 0, alluseredlist);
                    xlv_userd.setAdapter(mainlistadapter);
                } else if (numclock == 2) {
                    maingridadapter = new MainUserPhoneAdapter(0, this, 1, alluseredlist);
                    grid_usered.setAdapter(maingridadapter);
                }
                break;
            case R.id.near_ll:
                setsortViewtext(near_post);
                background_rela.setVisibility(View.GONE);
                sort_rela.setVisibility(View.GONE);
                type_text3.setText("离我最近");
                alluseredlist.clear();
                // The location service is restarted only if an earlier nearby tap created it.
                // Otherwise the query goes out with whatever coordinates are stored.
                sort = 4;
                if (locationService != null)
                    locationService.start();
                pageNumber = 1;
                getdate();
                if (numclock == 1) {
                    mainlistadapter = new MainUserPhoneAdapter(0, this, 0, alluseredlist);
                    xlv_userd.setAdapter(mainlistadapter);
                } else if (numclock == 2) {
                    maingridadapter = new MainUserPhoneAdapter(0, this, 1, alluseredlist);
                    grid_usered.setAdapter(maingridadapter);
                }
                break;
            case R.id.price_higt:
                setsortViewtext(price_higt);
                background_rela.setVisibility(View.GONE);
                sort_rela.setVisibility(View.GONE);
                type_text3.setText("价格最高");
                alluseredlist.clear();
                sort = 2;
                pageNumber = 1;
                getdate();
                if (numclock == 1) {
                    mainlistadapter = new MainUserPhoneAdapter(0, this, 0, alluseredlist);
                    xlv_userd.setAdapter(mainlistadapter);
                } else if (numclock == 2) {
                    maingridadapter = new MainUserPhoneAdapter(0, this, 1, alluseredlist);
                    grid_usered.setAdapter(maingridadapter);
                }
                break;
            case R.id.price_low:
                setsortViewtext(price_low);
                background_rela.setVisibility(View.GONE);
                sort_rela.setVisibility(View.GONE);
                type_text3.setText("价格最低");
                alluseredlist.clear();
                sort = 3;
                pageNumber = 1;
                getdate();
                if (numclock == 1) {
                    mainlistadapter = new MainUserPhoneAdapter(0, this, 0, alluseredlist);
                    xlv_userd.setAdapter(mainlistadapter);
                } else if (numclock == 2) {
                    maingridadapter = new MainUserPhoneAdapter(0, this, 1, alluseredlist);
                    grid_usered.setAdapter(maingridadapter);
                }
                break;
            case R.id.backtop_img:
                setListViewPos(0);
                break;
            case R.id.backtop_img2:
                setListViewPos2(0);
                break;
            // The four tabs work alike. If the tab's panel is hidden, it shows the dimmed
            // background and that panel, hides the other panels and highlights this tab. If the
            // panel is already shown, it hides it and turns every tab back to black.
            case R.id.type_rela1:
                if (area_rela.getVisibility() == View.GONE) {
                    background_rela.setVisibility(View.VISIBLE);
                    area_rela.setVisibility(View.VISIBLE);
                    filtrate_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                    sort_rela.setVisibility(View.GONE);
                    type_text1.setTextColor(getResources().getColor(R.color.post_help_color));
                    type_img1.setImageResource(R.mipmap.xlcd_btn_465);
                    type_text2.setTextColor(getResources().getColor(R.color.black));
                    type_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text3.setTextColor(getResources().getColor(R.color.black));
                    type_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text4.setTextColor(getResources().getColor(R.color.black));
                    type_img4.setImageResource(R.mipmap.pub_zc_btn_011);
                } else if (area_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    type_text1.setTextColor(getResources().getColor(R.color.black));
                    type_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text2.setTextColor(getResources().getColor(R.color.black));
                    type_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text3.setTextColor(getResources().getColor(R.color.black));
                    type_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text4.setTextColor(getResources().getColor(R.color.black));
                    type_img4.setImageResource(R.mipmap.pub_zc_btn_011);
                }
                break;
            case R.id.type_rela2:
                if (type_rela.getVisibility() == View.GONE) {
                    background_rela.setVisibility(View.VISIBLE);
                    type_rela.setVisibility(View.VISIBLE);
                    filtrate_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    sort_rela.setVisibility(View.GONE);
                    type_text2.setTextColor(getResources().getColor(R.color.post_help_color));
                    type_img2.setImageResource(R.mipmap.xlcd_btn_465);
                    type_text1.setTextColor(getResources().getColor(R.color.black));
                    type_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text3.setTextColor(getResources().getColor(R.color.black));
                    type_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text4.setTextColor(getResources().getColor(R.color.black));
                    type_img4.setImageResource(R.mipmap.pub_zc_btn_011);
                } else if (type_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                    type_text2.setTextColor(getResources().getColor(R.color.black));
                    type_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text1.setTextColor(getResources().getColor(R.color.black));
                    type_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text3.setTextColor(getResources().getColor(R.color.black));
                    type_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text4.setTextColor(getResources().getColor(R.color.black));
                    type_img4.setImageResource(R.mipmap.pub_zc_btn_011);
                }
                break;
            case R.id.type_rela3:
                if (sort_rela.getVisibility() == View.GONE) {
                    background_rela.setVisibility(View.VISIBLE);
                    sort_rela.setVisibility(View.VISIBLE);
                    filtrate_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                    type_text3.setTextColor(getResources().getColor(R.color.post_help_color));
                    type_img3.setImageResource(R.mipmap.xlcd_btn_465);
                    type_text1.setTextColor(getResources().getColor(R.color.black));
                    type_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text2.setTextColor(getResources().getColor(R.color.black));
                    type_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text4.setTextColor(getResources().getColor(R.color.black));
                    type_img4.setImageResource(R.mipmap.pub_zc_btn_011);
                } else if (sort_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    sort_rela.setVisibility(View.GONE);
                    type_text3.setTextColor(getResources().getColor(R.color.black));
                    type_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text1.setTextColor(getResources().getColor(R.color.black));
                    type_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text2.setTextColor(getResources().getColor(R.color.black));
                    type_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text4.setTextColor(getResources().getColor(R.color.black));
                    type_img4.setImageResource(R.mipmap.pub_zc_btn_011);
                }
                break;
            case R.id.type_rela4:
                if (filtrate_rela.getVisibility() == View.GONE) {
                    background_rela.setVisibility(View.VISIBLE);
                    filtrate_rela.setVisibility(View.VISIBLE);
                    sort_rela.setVisibility(View.GONE);
                    area_rela.setVisibility(View.GONE);
                    type_rela.setVisibility(View.GONE);
                    type_text4.setTextColor(getResources().getColor(R.color.post_help_color));
                    type_img4.setImageResource(R.mipmap.xlcd_btn_465);
                    type_text1.setTextColor(getResources().getColor(R.color.black));
                    type_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text2.setTextColor(getResources().getColor(R.color.black));
                    type_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text3.setTextColor(getResources().getColor(R.color.black));
                    type_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                } else if (filtrate_rela.getVisibility() == View.VISIBLE) {
                    background_rela.setVisibility(View.GONE);
                    filtrate_rela.setVisibility(View.GONE);
                    type_text4.setTextColor(getResources().getColor(R.color.black));
                    type_img4.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text1.setTextColor(getResources().getColor(R.color.black));
                    type_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text2.setTextColor(getResources().getColor(R.color.black));
                    type_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                    type_text3.setTextColor(getResources().getColor(R.color.black));
                    type_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                }
                break;
            // A tap on the open sort panel closes it. The tab stays highlighted only when its
            // label differs from the default text, meaning a sort was chosen.
            case R.id.sort_rela:
                if (!type_text3.getText().equals("排序")) {
                    type_text3.setTextColor(getResources().getColor(R.color.post_help_color));
                    type_img3.setImageResource(R.mipmap.xlcd_btn_465);
                } else {
                    type_text3.setTextColor(getResources().getColor(R.color.black));
                    type_img3.setImageResource(R.mipmap.pub_zc_btn_011);
                }
                background_rela.setVisibility(View.GONE);
                sort_rela.setVisibility(View.GONE);
                break;
            case R.id.filtrate_rela:
                if (!type_text4.getText().equals("筛选")) {
                    type_text4.setTextColor(getResources().getColor(R.color.post_help_color));
                    type_img4.setImageResource(R.mipmap.xlcd_btn_465);
                } else {
                    type_text4.setTextColor(getResources().getColor(R.color.black));
                    type_img4.setImageResource(R.mipmap.pub_zc_btn_011);
                }
                background_rela.setVisibility(View.GONE);
                filtrate_rela.setVisibility(View.GONE);
                break;
            case R.id.type_rela:
                if (!type_text2.getText().equals("类别")) {
                    type_text2.setTextColor(getResources().getColor(R.color.post_help_color));
                    type_img2.setImageResource(R.mipmap.xlcd_btn_465);
                } else {
                    type_text2.setTextColor(getResources().getColor(R.color.black));
                    type_img2.setImageResource(R.mipmap.pub_zc_btn_011);
                }
                background_rela.setVisibility(View.GONE);
                type_rela.setVisibility(View.GONE);
                break;
            case R.id.area_rela:
                if (!type_text1.getText().equals("区域")) {
                    type_text1.setTextColor(getResources().getColor(R.color.post_help_color));
                    type_img1.setImageResource(R.mipmap.xlcd_btn_465);
                } else {
                    type_text1.setTextColor(getResources().getColor(R.color.black));
                    type_img1.setImageResource(R.mipmap.pub_zc_btn_011);
                }
                background_rela.setVisibility(View.GONE);
                area_rela.setVisibility(View.GONE);
                break;
            // Only the text fields are cleared. minPrice and maxPrice keep their last values until
            // the next confirm.
            case R.id.filtrate_cancel:
                edit_begin.setText("");
                edit_end.setText("");
                break;
            case R.id.filtrate_confirm:
                background_rela.setVisibility(View.GONE);
                filtrate_rela.setVisibility(View.GONE);
                System.out.println("-----edit------" + edit_begin.length() + "/" + edit_end.length());

                // An empty field means 0 for that bound. Text that is not a decimal int, such as a
                // value above 2147483647, is refused with a message.
                try {
                    if (edit_begin.length() == 0) {
                        minPrice = 0;
                    } else
                        minPrice = Integer.parseInt(edit_begin.getText().toString());
                    if (edit_end.length() == 0) {
                        maxPrice = 0;
                    } else
                        maxPrice = Integer.parseInt(edit_end.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast2("请输入正确的价格");
                    break;
                }
                // An empty upper bound counts as 0 and sets no upper limit, so the range check
                // applies only when an upper bound is given.
                if (maxPrice > 0 && minPrice > maxPrice) {
                    ToastUtil.showToast2("最小价格不能大于最大价格");
                } else {
                    alluseredlist.clear();
                    pageNumber = 1;

                    getdate();
                    if (numclock == 1) {
                        mainlistadapter = new MainUserPhoneAdapter(0, this, 0, alluseredlist);
                        xlv_userd.setAdapter(mainlistadapter);
                    } else if (numclock == 2) {
                        maingridadapter = new MainUserPhoneAdapter(0, this, 1, alluseredlist);
                        grid_usered.setAdapter(maingridadapter);
                    }
                }
                break;

            // Switching views sends no query and creates no adapter. The newly shown view's
            // adapter was built over the same alluseredlist object.
            case R.id.type_rela5:
                if (numclock == 1) {
                    type_img5.setImageResource(R.mipmap.ll_image_467);
                    userd_rela.setVisibility(View.GONE);
                    griduserd_rela.setVisibility(View.VISIBLE);

                    numclock = 2;
                } else if (numclock == 2) {
                    type_img5.setImageResource(R.mipmap.dl_image_466);
                    userd_rela.setVisibility(View.VISIBLE);
                    griduserd_rela.setVisibility(View.GONE);

                    numclock = 1;
                }
                break;

        }
    }

    /**
     * Turns all four tabs black, then highlights the given text and image as the selected tab.
     */
    public void setViewIntype(TextView tabletv, ImageView imgs) {
        type_text1.setTextColor(getResources().getColor(R.color.black));
        type_text2.setTextColor(getResources().getColor(R.color.black));
        type_text3.setTextColor(getResources().getColor(R.color.black));
        type_img1.setImageResource(R.mipmap.pub_zc_btn_011);
        type_img2.setImageResource(R.mipmap.pub_zc_btn_011);
        type_img3.setImageResource(R.mipmap.pub_zc_btn_011);
        type_text4.setTextColor(getResources().getColor(R.color.black));
        type_img4.setImageResource(R.mipmap.pub_zc_btn_011);
        tabletv.setTextColor(getResources().getColor(R.color.post_help_color));
        imgs.setImageResource(R.mipmap.xlcd_btn_465);
    }

    /**
     * 实现定位回调监听
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // GPS 或网络定位成功时记录经纬度
            int locType = location.getLocType();
            // Only GPS and network fixes are accepted. Stopping the service before posting to
            // locahandler keeps the 500 ms scan from sending more fixes for the same request.
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();

                locationService.stop();

                // The re-query runs through locahandler's handleMessage rather than directly in
                // this callback.
                locahandler.sendEmptyMessage(1);
            } else {
                // start() runs again only after a callback that carried no fix.
                locationService.start();
            }
        }
    }

    /**
     * Created on the main thread with the activity, so logMsg runs on the main thread after each
     * location fix.
     */
    private Handler locahandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                logMsg();
            }
        }
    };

    /**
     * Stops location whenever the activity leaves the screen. Nothing here restarts it on return;
     * a later nearby choice does that.
     */
    @Override
    public void onStop() {
        if (locationService != null)
            locationService.stop(); //停止定位服务
        super.onStop();
    }

    /**
     * 定位完成后重新查询数据
     */
    public void logMsg() {
        try {
            // The fix's answer replaces the rows that the query sent before the fix brought.
            alluseredlist.clear();
            // Both adapters are notified because either view may be the one showing alluseredlist.
            // An exception along the way is printed and not thrown.
            mainlistadapter.notifyDataSetChanged();
            maingridadapter.notifyDataSetChanged();
            getdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen, request 4001, triggers a reload only when it returns result code 4. The
        // reload resets sort to 0 and paging to 1, and leaves the sort tab label unchanged.
        if (requestCode == 4001 && resultCode == 4) {
            alluseredlist.clear();
            sort = 0;
            pageNumber = 1;
            getdate();
            if (numclock == 1) {
                mainlistadapter = new MainUserPhoneAdapter(0, this, 0,
                        alluseredlist);
                xlv_userd.setAdapter(mainlistadapter);
                mainlistadapter.notifyDataSetChanged();
            } else if (numclock == 2) {
                maingridadapter = new MainUserPhoneAdapter(0, this, 1,
                        alluseredlist);
                grid_usered.setAdapter(maingridadapter);
                maingridadapter.notifyDataSetChanged();
            }
        }
        if (requestCode == PUBLISH_USERED_BACK) {
            alluseredlist.clear();
            sort = 0;
            pageNumber = 1;
            getdate();
            if (numclock == 1) {
                mainlistadapter = new MainUserPhoneAdapter(0, this, 0,
                        alluseredlist);
                xlv_userd.setAdapter(mainlistadapter);
                mainlistadapter.notifyDataSetChanged();
            } else if (numclock == 2) {
                maingridadapter = new MainUserPhoneAdapter(0, this, 1,
                        alluseredlist);
                grid_usered.setAdapter(maingridadapter);
                maingridadapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void mainusered(List<UseredphoneDetail> data) {
        if (data != null) {
            this.useredlist = data;

            alluseredlist.addAll(useredlist);
            if (alluseredlist.size() > 0){
                // The threshold of 10 matches the page size passed in getdate. The footer is
                // hidden when a page returns fewer than 10 rows, which marks the last page, and
                // shown again for a full page, as after a refresh or a new filter.
                xlv_userd.showFooter(useredlist.size() >= 10);
                if (numclock == 1) {
                    mainlistadapter.notifyDataSetChanged();
                } else if (numclock == 2) {
                    maingridadapter.notifyDataSetChanged();
                }

                // Marks the footer view as in use once rows exist; onCreate had set it to false.
                xlv_userd.setfootView(true);
            }
        }
    }
}
