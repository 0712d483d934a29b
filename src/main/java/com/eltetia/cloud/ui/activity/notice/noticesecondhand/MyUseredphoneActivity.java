/*
 * Shows a user's second-hand goods page: a profile header, tabs for goods on sale (sellType 1),
 * goods taken down (sellType 2) and an order panel, plus a paged list of goods. The "uid" extra
 * picks the mode. With 1, the header comes from intent extras for a given userId. With 2, it comes
 * from the stored signed-in user and the "identity" extra. Several NoticeUseredPresenter instances
 * each serve one view interface, and their results come back through userednum, myusered,
 * countOrders, updatestate and deleusered. Those callbacks share the accumulated alluseredlist,
 * the current sellType, pageNumber and clickpos.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.OrdercountResponse;
import com.eltetia.cloud.http.bean.UseredNumBean;
import com.eltetia.cloud.ui.activity.notice.NoticeShareActivity;
import com.eltetia.cloud.ui.adapter.MyuseredAdapter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.popupwindow.CommonBottomPopup;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements one view interface per presenter role, so each presenter can call back into this
 * activity only through the interface it was built with.
 */
public class MyUseredphoneActivity extends BaseActivity implements View.OnClickListener,
        XListView.Callback, MyuseredAdapter.Callback, NoticeUseredContract.AllUseredView, NoticeUseredContract.MyUseredView,
        NoticeUseredContract.UpdateUseredView, NoticeUseredContract.CountOrderView, NoticeUseredContract.deleUseredView {
    private TextView hometitle_fanhui, hometitle_right;
    private ImageView myusered_head;
    private TextView myusered_name;
    private TextView myusered_menpai;

    private RelativeLayout myusered_rela1;
    private RelativeLayout myusered_rela2;
    private RelativeLayout myusered_rela3;
    private TextView myusered_text1;
    private TextView myusered_text2;
    private TextView myusered_text3;
    private TextView myusered_line1;
    private TextView myusered_line2;
    private TextView myusered_line3;
    private RelativeLayout myorder_rela;
    private TextView myorder_text;
    private RelativeLayout shppingaddr_rela;
    private RelativeLayout mycollect_rela;

    private TextView bottom_btn;
    private LinearLayout myorder_ll;

    private RelativeLayout myorder_rela1;
    private RelativeLayout myorder_rela2;
    private RelativeLayout myorder_rela3;
    private RelativeLayout myorder_rela4;
    private RelativeLayout myorder_rela5;
    private TextView myoeder_num1, myoeder_num2, myoeder_num3, myoeder_num4, myoeder_num5;

    /**
     * Selects which goods list is shown: 1 for goods on sale and 2 for goods taken down. It is
     * passed to the presenter and to each new adapter, and it decides what Click and payClick do.
     */
    private int sellType = 1;
    private XListView xlv_myuserd;
    private LinearLayout linear_none;
    private TextView text_none;
    private MyuseredAdapter myuseredadapter;
    /**
     * Holds only the most recent page returned to myusered, and is used just to decide whether
     * more pages may exist.
     */
    private List<UseredphoneDetail> useredlist = new ArrayList<UseredphoneDetail>();
    /**
     * Collects every loaded page and is the list the adapter reads, so the row indices stored in
     * view tags and in clickpos index into it.
     */
    private List<UseredphoneDetail> alluseredlist = new ArrayList<UseredphoneDetail>();

    /**
     * One-based page index sent with a fixed page size of 10; every full reload resets it to 1
     * together with clearing alluseredlist.
     */
    private int pageNumber = 1;

    private NoticeUseredPresenter allnumPre;
    private NoticeUseredPresenter myuseredPre;
    private NoticeUseredPresenter ordercountPre;
    private NoticeUseredPresenter usereddelePre;
    /**
     * Row index remembered by setSelltype and read by updatestate to remove that row once the
     * sell-type change is reported.
     */
    int clickpos;

    /**
     * Mode read from the intent; it defaults to 0, in which case neither branch in onCreate runs
     * and nothing is requested.
     */
    private int uid;
    long userId;
    String userhead, username, userpro;

    private int identity;//2为商家，1为个人

    private int ORDER_STATE = 1000;//订单状态

    private boolean mIsHomeComein = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_useredphone);
        mIsHomeComein = getIntent().getBooleanExtra("is_home_comein", false);
        // The current field value 0 serves as the default, so a missing extra leaves the activity
        // in no mode.
        uid = getIntent().getIntExtra("uid", uid);
        if (uid == 1) {
            userhead = getIntent().getStringExtra("userhead");
            username = getIntent().getStringExtra("username");
            userpro = getIntent().getStringExtra("userpro");
            userId = getIntent().getLongExtra("userId", userId);
        } else if (uid == 2) {
            identity = getIntent().getIntExtra("identity", identity);
        }
        // Each cast fixes which view interface the presenter receives, because this activity
        // implements all of them; the UpdateUseredView presenter is built later in setSelltype.
        usereddelePre = new NoticeUseredPresenter((NoticeUseredContract.deleUseredView) this);
        allnumPre = new NoticeUseredPresenter((NoticeUseredContract.AllUseredView) this);
        myuseredPre = new NoticeUseredPresenter((NoticeUseredContract.MyUseredView) this);
        ordercountPre = new NoticeUseredPresenter((NoticeUseredContract.CountOrderView) this);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_right = (TextView) findViewById(R.id.hometitle_right);
        // Hidden at start, but it still gets a listener so onClick can handle it if it is shown.
        hometitle_right.setVisibility(View.GONE);
        hometitle_right.setOnClickListener(this);

        myusered_head = (ImageView) findViewById(R.id.myusered_head);
        myusered_head.setOnClickListener(this);
        myusered_name = (TextView) findViewById(R.id.myusered_name);
        myusered_menpai = (TextView) findViewById(R.id.myusered_menpai);

        myusered_rela1 = (RelativeLayout) findViewById(R.id.myusered_rela1);
        myusered_rela1.setOnClickListener(this);
        myusered_rela2 = (RelativeLayout) findViewById(R.id.myusered_rela2);
        myusered_rela2.setOnClickListener(this);
        myusered_rela3 = (RelativeLayout) findViewById(R.id.myusered_rela3);
        myusered_rela3.setOnClickListener(this);
        myusered_text1 = (TextView) findViewById(R.id.myusered_text1);
        myusered_text2 = (TextView) findViewById(R.id.myusered_text2);
        myusered_text3 = (TextView) findViewById(R.id.myusered_text3);
        myusered_line1 = (TextView) findViewById(R.id.myusered_line1);
        myusered_line2 = (TextView) findViewById(R.id.myusered_line2);
        myusered_line3 = (TextView) findViewById(R.id.myusered_line3);

        myorder_rela = (RelativeLayout) findViewById(R.id.myorder_rela);
        myorder_rela.setOnClickListener(this);
        myorder_text = (TextView) findViewById(R.id.myorder_text);
        shppingaddr_rela = (RelativeLayout) findViewById(R.id.shppingaddr_rela);
        shppingaddr_rela.setOnClickListener(this);
        mycollect_rela = (RelativeLayout) findViewById(R.id.mycollect_rela);
        mycollect_rela.setOnClickListener(this);

        bottom_btn = (TextView) findViewById(R.id.bottom_btn);
        bottom_btn.setOnClickListener(this);

        myorder_rela1 = (RelativeLayout) findViewById(R.id.myorder_rela1);
        myorder_rela1.setOnClickListener(this);
        myorder_rela2 = (RelativeLayout) findViewById(R.id.myorder_rela2);
        myorder_rela2.setOnClickListener(this);
        myorder_rela3 = (RelativeLayout) findViewById(R.id.myorder_rela3);
        myorder_rela3.setOnClickListener(this);
        myorder_rela4 = (RelativeLayout) findViewById(R.id.myorder_rela4);
        myorder_rela4.setOnClickListener(this);
        myorder_rela5 = (RelativeLayout) findViewById(R.id.myorder_rela5);
        myorder_rela5.setOnClickListener(this);
        myoeder_num1 = (TextView) findViewById(R.id.myoeder_num1);
        myoeder_num2 = (TextView) findViewById(R.id.myoeder_num2);
        myoeder_num3 = (TextView) findViewById(R.id.myoeder_num3);
        myoeder_num4 = (TextView) findViewById(R.id.myoeder_num4);
        myoeder_num5 = (TextView) findViewById(R.id.myoeder_num5);



        linear_none = (LinearLayout) findViewById(R.id.linear_none);
        text_none = (TextView) findViewById(R.id.text_none);

        xlv_myuserd = (XListView) findViewById(R.id.xlv_myuserd);
        xlv_myuserd.setVisibility(View.VISIBLE);

        myorder_ll = (LinearLayout) findViewById(R.id.myorder_ll);
        myorder_ll.setVisibility(View.GONE);

        // The adapter shares the alluseredlist instance, so clearing or appending to that list and
        // then notifying the adapter is enough to refresh rows.
        myuseredadapter = new MyuseredAdapter(MyUseredphoneActivity.this, sellType, alluseredlist, this);
        xlv_myuserd.setAdapter(myuseredadapter);
        xlv_myuserd.setOverScrollMode(xlv_myuserd.OVER_SCROLL_NEVER);
        xlv_myuserd.setfootView(false);
        xlv_myuserd.showHeader(true);
        xlv_myuserd.showFooter(true);
        // With auto-load off, the next page is fetched only through onFooterTriggerd when the
        // footer is triggered.
        xlv_myuserd.setIsAutoLoadMore(false);
        xlv_myuserd.setCallback(this);
        xlv_myuserd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyUseredphoneActivity.this, UseredPhoneDetailActivity.class);
                // Subtracts one because the header occupies position 0 while showHeader(true) is
                // set; tapping the first goods row gives position 1 and index 0.
                intent.putExtra("infoId", alluseredlist.get(position - 1).getId());
                intent.putExtra("userid", alluseredlist.get(position - 1).getUserId());
                // Request code 10001 is matched in onActivityResult, where result code 4 causes a
                // full reload.
                startActivityForResult(intent, 10001);
            }
        });
        // Mode 1 loads the header from extras, then requests counts and the first page of on-sale
        // goods.
        if (uid == 1) {
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + userhead).apply(new RequestOptions().circleCrop()).into(myusered_head);
            myusered_name.setText(username);
            myusered_menpai.setText(userpro);
            findBabyCount();
            getmyusereddate(sellType);
            // Only when the shown userId equals the stored id does the viewer get the taken-down
            // and orders tabs and the publish button; for anyone else only the on-sale tab
            // remains.
            if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
                myusered_rela1.setVisibility(View.VISIBLE);
                myusered_line1.setVisibility(View.VISIBLE);
                myusered_rela2.setVisibility(View.VISIBLE);
                myusered_rela3.setVisibility(View.VISIBLE);
                bottom_btn.setVisibility(View.VISIBLE);
            } else if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
                myusered_rela1.setVisibility(View.VISIBLE);
                myusered_line1.setVisibility(View.VISIBLE);
                myusered_rela2.setVisibility(View.GONE);
                myusered_rela3.setVisibility(View.GONE);
                bottom_btn.setVisibility(View.GONE);
            }
        } else if (uid == 2) {
            myusered_name.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName());
            //楼层
            myusered_menpai.setText(getResources().getStringArray(R.array.area_pro)[SharedPreferencesControl.getInstance().getmainhomeBean().getProType()] + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + SharedPreferencesControl.getInstance().getmainhomeBean().getHead()).apply(new RequestOptions().circleCrop()).into(myusered_head);

            findBabyCount();
            // A merchant (identity 2) gets order counts, the on-sale list and all three tabs. A
            // personal user (identity 1) gets order counts and the order panel in place of the
            // list, with tab 1 relabelled. Any other identity value only requests the goods
            // counts.
            if (identity == 2) {
                getOrdersCount();
                getmyusereddate(sellType);
                myusered_rela1.setVisibility(View.VISIBLE);
                myusered_rela2.setVisibility(View.VISIBLE);
                myusered_rela3.setVisibility(View.VISIBLE);
                myusered_line1.setVisibility(View.VISIBLE);
                bottom_btn.setVisibility(View.VISIBLE);
                shppingaddr_rela.setVisibility(View.GONE);
                mycollect_rela.setVisibility(View.GONE);
                myorder_text.setText("商家订单");
            } else if (identity == 1) {
                getOrdersCount();
                myusered_rela3.setVisibility(View.GONE);
                myusered_rela2.setVisibility(View.GONE);
                myusered_rela1.setVisibility(View.VISIBLE);
                myusered_text1.setText("我的订单");
                myorder_text.setText("我的订单");
                myusered_text1.setTextColor(getResources().getColor(R.color.post_help_color));
                myusered_line1.setVisibility(View.VISIBLE);
                xlv_myuserd.setVisibility(View.GONE);
                myorder_ll.setVisibility(View.VISIBLE);
                bottom_btn.setVisibility(View.GONE);
                shppingaddr_rela.setVisibility(View.VISIBLE);
                mycollect_rela.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Requests the per-tab goods counts that userednum writes into the tab labels; in mode 2 it
     * uses the stored user id, and in any other mode it requests nothing.
     */
    private void findBabyCount() {
        if (uid == 1) {
            allnumPre.getUseredNum(userId);
        } else if (uid == 2) {
            allnumPre.getUseredNum(SharedPreferencesControl.getInstance().getUserId2());
        }
    }

    //获取二手交易列表
    public void getmyusereddate(int type) {
        // The page size of 10 matches the check in myusered that hides the footer when fewer than
        // 10 items come back.
        if (uid == 1) {
            myuseredPre.MyUseredNotice(userId, type, pageNumber, 10);
        } else if (uid == 2) {
            myuseredPre.MyUseredNotice(SharedPreferencesControl.getInstance().getUserId2(), type, pageNumber, 10);
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // After a 1000 ms delay on this thread's Handler, it clears the list and restarts at page
        // 1 before requesting. The adapter is notified straight away, so the list shows empty
        // until myusered appends the fresh page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                alluseredlist.clear();
                pageNumber = 1;
                getmyusereddate(sellType);
                myuseredadapter.notifyDataSetChanged();
                xlv_myuserd.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances the page before requesting, and myusered appends the returned items
                // after the ones already loaded.
                pageNumber++;
                getmyusereddate(sellType);
                myuseredadapter.notifyDataSetChanged();
                xlv_myuserd.footerFinished();
            }
        }, 1000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // When the page was opened from the home flow, finishing returns there; otherwise
                // MyHomeUseredActivity is started on top.
                if (mIsHomeComein) {
                    finish();
                } else {
                    startActivity(new Intent(MyUseredphoneActivity.this, MyHomeUseredActivity.class));
                }
                break;
            case R.id.myusered_head:
                // Tapping the avatar opens the other user's home only in mode 1 and only when the
                // profile is not the signed-in user's own.
                if (uid == 1) {
                    if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
                        GotoOtherHouseHelper.gotoOther(this, userId);
                    }
                }
                break;
            case R.id.myorder_rela:// 我的订单
                Intent intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("identity", identity);
                // Launched for a result so that onActivityResult can refresh the order counts when
                // MyOrderActivity returns 10001.
                startActivityForResult(intent, ORDER_STATE);
                break;
            case R.id.bottom_btn:
                // Opens the publish flow with infoId -1, unlike the edit action in showMorePopup,
                // which passes the item's real id.
                startActivity(new Intent(this, ScreenPhoneTypeActivity.class).putExtra("infoId",-1));
                break;
            case R.id.shppingaddr_rela:
                startActivity(new Intent(this, ShoppingAddressActivity.class));
                break;
            case R.id.mycollect_rela:
                startActivity(new Intent(this, MyCollectActivity.class));
                break;
            case R.id.myorder_rela1:
                Intent i1 = new Intent(this, MyOrderActivity.class);
                // Tiles 1 to 4 pass ordersType 0 to 3 respectively, together with identity; tile 5
                // opens the after-sale list without any extras or result.
                i1.putExtra("ordersType", 0);
                i1.putExtra("identity", identity);
                startActivityForResult(i1, ORDER_STATE);
                break;
            case R.id.myorder_rela2:
                Intent i2 = new Intent(this, MyOrderActivity.class);
                i2.putExtra("ordersType", 1);
                i2.putExtra("identity", identity);
                startActivityForResult(i2, ORDER_STATE);
                break;
            case R.id.myorder_rela3:
                Intent i3 = new Intent(this, MyOrderActivity.class);
                i3.putExtra("ordersType", 2);
                i3.putExtra("identity", identity);
                startActivityForResult(i3, ORDER_STATE);
                break;
            case R.id.myorder_rela4:
                Intent i4 = new Intent(this, MyOrderActivity.class);
                i4.putExtra("ordersType", 3);
                i4.putExtra("identity", identity);
                startActivityForResult(i4, ORDER_STATE);
                break;
            case R.id.myorder_rela5:// 退货
                Intent i5 = new Intent(this, AfterSaleListActivity.class);
                startActivity(i5);
                break;
            case R.id.myusered_rela1:
                myusered_text1.setTextColor(getResources().getColor(R.color.post_help_color));
                myusered_text2.setTextColor(getResources().getColor(R.color.black));
                myusered_text3.setTextColor(getResources().getColor(R.color.black));
                myusered_line1.setVisibility(View.VISIBLE);
                myusered_line2.setVisibility(View.GONE);
                myusered_line3.setVisibility(View.GONE);
                // Tab 1 reloads the on-sale list only in mode 1 or for a merchant; for a personal
                // user it just restyles the tab and leaves the order panel shown.
                if (uid == 1) {
                    xlv_myuserd.setVisibility(View.VISIBLE);
                    myorder_ll.setVisibility(View.GONE);
                    alluseredlist.clear();
                    sellType = 1;
                    pageNumber = 1;
                    getmyusereddate(sellType);
                    // A new adapter is set after the fetch is issued; it wraps the same cleared
                    // list, so it picks up rows once myusered notifies it.
                    myuseredadapter = new MyuseredAdapter(MyUseredphoneActivity.this, sellType, alluseredlist, this);
                    xlv_myuserd.setAdapter(myuseredadapter);
                } else {
                    if (uid == 2) {
                        if (identity == 2) {
                            xlv_myuserd.setVisibility(View.VISIBLE);
                            myorder_ll.setVisibility(View.GONE);
                            alluseredlist.clear();
                            sellType = 1;
                            pageNumber = 1;
                            getmyusereddate(sellType);
                            myuseredadapter = new MyuseredAdapter(MyUseredphoneActivity.this, sellType, alluseredlist, this);
                            xlv_myuserd.setAdapter(myuseredadapter);
                        }
                    }
                }
                break;
            case R.id.myusered_rela2:
                myusered_text2.setTextColor(getResources().getColor(R.color.post_help_color));
                myusered_text1.setTextColor(getResources().getColor(R.color.black));
                myusered_text3.setTextColor(getResources().getColor(R.color.black));
                myusered_line2.setVisibility(View.VISIBLE);
                myusered_line1.setVisibility(View.GONE);
                myusered_line3.setVisibility(View.GONE);
                // Tab 2 switches to the taken-down list in every mode, using the same clear, reset
                // and reload steps as tab 1.
                xlv_myuserd.setVisibility(View.VISIBLE);
                myorder_ll.setVisibility(View.GONE);
                alluseredlist.clear();
                sellType = 2;
                pageNumber = 1;
                getmyusereddate(sellType);
                myuseredadapter = new MyuseredAdapter(MyUseredphoneActivity.this, sellType, alluseredlist, this);
                xlv_myuserd.setAdapter(myuseredadapter);
                break;
            case R.id.myusered_rela3:
                myusered_text3.setTextColor(getResources().getColor(R.color.post_help_color));
                myusered_text1.setTextColor(getResources().getColor(R.color.black));
                myusered_text2.setTextColor(getResources().getColor(R.color.black));
                myusered_line3.setVisibility(View.VISIBLE);
                myusered_line1.setVisibility(View.GONE);
                myusered_line2.setVisibility(View.GONE);
                // Tab 3 only swaps the list for the order panel; it fetches nothing, so the badges
                // show whatever countOrders last set.
                xlv_myuserd.setVisibility(View.GONE);
                myorder_ll.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a fresh presenter bound to UpdateUseredView and asks it to move item infoId to sell
     * type sellTypeid; updatestate then removes the row at the saved clickposition.
     */
    private void setSelltype(long infoId, int sellTypeid, int clickposition) {
        NoticeUseredPresenter mypresenter = new NoticeUseredPresenter((NoticeUseredContract.UpdateUseredView) this);
        mypresenter.MyUseredNotice(infoId, sellTypeid);
        clickpos = clickposition;
    }

    private void showMorePopup(View view, UseredphoneDetail info) {

        CommonBottomPopup popupWindow = new CommonBottomPopup(this, view);
        // The popup offers three actions on one on-sale item: 下架 moves it to sell type 2, 编辑 opens
        // the publish screen for it, and 删除 deletes it through the delete presenter.
        popupWindow.setaffichevisibility(false);
        popupWindow.setmodifyvisibility(false);
        popupWindow.setbtn3text("下架");
        popupWindow.setbtn3Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index comes from the anchor view's tag, which is cast to Integer; any
                // other tag type throws a ClassCastException.
                setSelltype(info.getId(), 2, (Integer) view.getTag());
                popupWindow.setPopupdismiss();
            }
        });
        popupWindow.setbtn4text("编辑");
        popupWindow.setbtn4Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyUseredphoneActivity.this, UserdPublishActivity.class);
                intent.putExtra("infoId", info.getId());
                startActivity(intent);
                popupWindow.setPopupdismiss();
            }
        });
        popupWindow.setbtn5text("删除");
        popupWindow.setbtn5Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usereddelePre.UseredDele(info.getId(), info.getUserId());
                popupWindow.setPopupdismiss();
            }
        });
        popupWindow.setcancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.setPopupdismiss();
            }
        });
    }

    /**
     * 获取不同状态下所有的订单数量
     */
    private void getOrdersCount() {
        ordercountPre.UseredOrderCount(identity);
    }

    /**
     * Uses the row index from the view's tag rather than the position argument. In the taken-down
     * tab the item is put back on sale (type 1) at once; in the on-sale tab the action popup is
     * shown.
     */
    @Override
    public void Click(View v, int position) {
        if (sellType == 2) {
            setSelltype(alluseredlist.get((Integer) v.getTag()).getId(), 1, (Integer) v.getTag());
        } else if (sellType == 1) {
            showMorePopup(v, alluseredlist.get((Integer) v.getTag()));
        }
    }

    @Override
    public void payClick(View v) {
        // In the taken-down tab this button deletes the tagged item. In the on-sale tab it opens
        // the share screen with that item passed as a Serializable and sharetype 2.
        if (sellType == 2) {
            usereddelePre.UseredDele(alluseredlist.get((Integer) v.getTag()).getId(), alluseredlist.get((Integer) v.getTag()).getUserId());
        } else if (sellType == 1) {
            Intent intent = new Intent(this, NoticeShareActivity.class);
            intent.putExtra("sharetype", 2);
            Bundle bundle = new Bundle();
            bundle.putSerializable("shareinfo", alluseredlist.get((Integer) v.getTag()));
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 from the detail screen triggers a full reload of the current tab, starting
        // again at page 1 with a new adapter.
        if (requestCode == 10001 && resultCode == 4) {
            alluseredlist.clear();
            pageNumber = 1;
            myuseredadapter = new MyuseredAdapter(MyUseredphoneActivity.this, sellType, alluseredlist, this);
            xlv_myuserd.setAdapter(myuseredadapter);
            getmyusereddate(sellType);
        }

        //进入订单页面返回的状态码
        if (requestCode == ORDER_STATE && resultCode == 10001) {
            getOrdersCount();
        }
    }


    @Override
    public void userednum(UseredNumBean numbean) {
        // Writes the three counts into the tab labels in mode 1 and for merchants; a personal
        // user's tab 1 label is set by countOrders instead and is left alone here.
        if (uid == 1) {
            myusered_text1.setText("在卖商品" + "（" + numbean.getSellCont1() + "）");
            myusered_text2.setText("下架商品" + "（" + numbean.getSellCont2() + "）");
            myusered_text3.setText("商家订单" + "（" + numbean.getSellCont3() + "）");
        } else if (uid == 2) {
            if (identity == 2) {
                myusered_text1.setText("在卖商品" + "（" + numbean.getSellCont1() + "）");
                myusered_text2.setText("下架商品" + "（" + numbean.getSellCont2() + "）");
                myusered_text3.setText("商家订单" + "（" + numbean.getSellCont3() + "）");
            }
        }

    }

    @Override
    public void myusered(List<UseredphoneDetail> numbean) {
        // A null or empty response shows the "no goods" placeholder and hides the list only when
        // alluseredlist holds nothing yet; otherwise it just hides the load-more footer.
        if ((numbean == null || numbean.size() <= 0) && alluseredlist.isEmpty()) {
            linear_none.setVisibility(View.VISIBLE);
            xlv_myuserd.setVisibility(View.GONE);
            text_none.setText("暂无商品");
        } else if (numbean == null || numbean.size() <= 0) {
            xlv_myuserd.showFooter(false);
        } else {
            linear_none.setVisibility(View.GONE);
            xlv_myuserd.setVisibility(View.VISIBLE);

            useredlist = numbean;
            alluseredlist.addAll(numbean);
            // A full page suggests more may follow: 10 items keep the load-more footer, while 7
            // hide it because the server had fewer than a page left.
            if (useredlist.size() < 10) {
                xlv_myuserd.showFooter(false);
            } else {
                xlv_myuserd.showFooter(true);
            }
            // Always true at this point, since a non-empty page has just been appended.
            if (alluseredlist.size() > 0) {
                myuseredadapter.notifyDataSetChanged();
                xlv_myuserd.setfootView(true);
            }
        }
    }

    @Override
    public void updatestate() {
        // Both branches remove the acted-on row at clickpos rather than reloading, so pages
        // already loaded stay in place; the goods counts are then requested again to update the
        // tab labels. A clickpos outside the list throws an IndexOutOfBoundsException.
        if (sellType == 1) {
            alluseredlist.remove(clickpos);
            myuseredadapter = new MyuseredAdapter(MyUseredphoneActivity.this, sellType, alluseredlist, this);
            xlv_myuserd.setAdapter(myuseredadapter);
            findBabyCount();
        } else if (sellType == 2) {
            alluseredlist.remove(clickpos);
            myuseredadapter = new MyuseredAdapter(MyUseredphoneActivity.this, sellType, alluseredlist, this);
            xlv_myuserd.setAdapter(myuseredadapter);
            findBabyCount();
        }
        ToastUtil.showToast("商品操作完成");


    }

    @Override
    public void countOrders(OrdercountResponse bean) {
        // Order count 0 is shown only in a personal user's tab 1 label, and a zero count leaves
        // the label without a number.
        if (identity == 1) {
            if (bean.getOrderCont0() == 0) {
                myusered_text1.setText("我的订单");
            } else {
                myusered_text1.setText("我的订单" + "（" + bean.getOrderCont0() + "）");
            }
        }

        // Counts 1 to 4 feed badges 1 to 4, and each badge is hidden when its count is 0; badge 5
        // is not touched here.
        if (bean.getOrderCont1() == 0) {
            myoeder_num1.setVisibility(View.GONE);
        } else {
            myoeder_num1.setVisibility(View.VISIBLE);
            myoeder_num1.setText(String.valueOf(bean.getOrderCont1()));
        }

        if (bean.getOrderCont2() == 0) {
            myoeder_num2.setVisibility(View.GONE);
        } else {
            myoeder_num2.setVisibility(View.VISIBLE);
            myoeder_num2.setText(String.valueOf(bean.getOrderCont2()));
        }

        if (bean.getOrderCont3() == 0) {
            myoeder_num3.setVisibility(View.GONE);
        } else {
            myoeder_num3.setVisibility(View.VISIBLE);
            myoeder_num3.setText(String.valueOf(bean.getOrderCont3()));
        }

        if (bean.getOrderCont4() == 0) {
            myoeder_num4.setVisibility(View.GONE);
        } else {
            myoeder_num4.setVisibility(View.VISIBLE);
            myoeder_num4.setText(String.valueOf(bean.getOrderCont4()));
        }
    }

    @Override
    public void deleusered() {
        // After a delete, the current tab is reloaded from page 1 with a new adapter and the tab
        // counts are requested again; sellType is reassigned to the value it already has.
        if (sellType == 1) {
            alluseredlist.clear();
            sellType = 1;
            pageNumber = 1;
            myuseredadapter = new MyuseredAdapter(MyUseredphoneActivity.this, sellType, alluseredlist, this);
            xlv_myuserd.setAdapter(myuseredadapter);
            getmyusereddate(sellType);
            findBabyCount();
        } else if (sellType == 2) {
            alluseredlist.clear();
            sellType = 2;
            pageNumber = 1;
            myuseredadapter = new MyuseredAdapter(MyUseredphoneActivity.this, sellType, alluseredlist, this);
            xlv_myuserd.setAdapter(myuseredadapter);
            getmyusereddate(sellType);
            findBabyCount();
        }

        ToastUtil.showToast("已删除");


    }
}
