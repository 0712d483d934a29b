/*
 * This screen lists recommended people to talk to and lets the user switch to a paged search
 * filtered by name, age band and sex. onCreate wires the views and loads recommendations through
 * getinfolist. Pressing the keyboard action, or confirming the age or sex popup, clears
 * allpeoplelist, resets page to 1 and calls getData; its callback appends results and shows the
 * search list in place of the recommendation list. The search list's footer calls
 * onFooterTriggerd, which advances page and fetches again. The search fields name, startAge,
 * endAge, serchSex and page are shared by all these paths, and both lists open
 * NewOtherHouseActivity with the chosen row's profile fields.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PouroutRecommendLIstbean;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, as the change listener for the age and sex wheels, and as the
 * footer callback of the search list.
 */
public class PourOutMainActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener, xNoHeadlistview.Callback {


    private TextView hometitle_fanhui;
    private TextView hotel_menu1, hotel_menu2;
    private LinearLayout rl_more;
    /**
     * chatnteractionStatus keeps its -1 within this class and is the second argument of every
     * recommendation request.
     */
    private int talkToSomeoneStatus = -1, chatnteractionStatus = -1;
    /**
     * Replaced by each successful recommendation load; the recommendation click listener indexes
     * it by row position, so it must be the list the adapter was given.
     */
    private List<PouroutRecommendLIstbean.PouroutRecommendLIst> recommendlist = new ArrayList<PouroutRecommendLIstbean.PouroutRecommendLIst>();
    private PourOutMainAdapter adapter;
    private MyListview xlist_people;
    private RelativeLayout tiplinear;
    private EditText et_search_input;
    private TextView pourage_tv, poursex_tv;
    /**
     * The search adapter is built on this same list object, so results are added and cleared in
     * place; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<UserBaseInfoBean> allpeoplelist = new ArrayList<UserBaseInfoBean>();
    private PourOutMainSearchAdapter searchadapter;
    private xNoHeadlistview xlist_searchpeople;
    /**
     * Page numbers start at 1: every new search sets page to 1, and the footer callback adds one
     * before fetching.
     */
    private int page = 1;
    /**
     * The literal text "null" is what gets sent as the name when the box is empty; it is also the
     * starting value, so a filter-only search sends it too.
     */
    private String name = "null";
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private LinearLayout refresh_ll;
    private WheelView age_wheelview, sex_wheelview;
    /**
     * Label of the chosen age band, taken from FindFriendUtil.ages at the current wheel index and
     * shown in pourage_tv on confirm.
     */
    private String mage;
    /**
     * startAge and endAge change only in onChanged from the age wheel. Confirming the age popup
     * recomputes the range from the wheel's current item.
     */
    private int allage = 0, startAge = 0, endAge = 0, serchSex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pourout);

        hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText("找人倾诉");
        ImageView hometitle_menu2 = (ImageView) this.findViewById(R.id.hometitle_menu2);
        hometitle_menu2.setImageResource(R.mipmap.jh_btn_5182);
        hometitle_menu2.setVisibility(View.VISIBLE);
        hometitle_menu2.setOnClickListener(this);

        rl_more = (LinearLayout) this.findViewById(R.id.rl_more);

        hotel_menu1 = (TextView) this.findViewById(R.id.hotel_menu1);
        hotel_menu1.setOnClickListener(this);
        hotel_menu2 = (TextView) this.findViewById(R.id.hotel_menu2);
        hotel_menu2.setOnClickListener(this);
        tiplinear = (RelativeLayout) this.findViewById(R.id.tiplinear);

        et_search_input = (EditText) this.findViewById(R.id.et_search_input);
        pourage_tv = (TextView) this.findViewById(R.id.pourage_tv);
        pourage_tv.setOnClickListener(this);
        poursex_tv = (TextView) this.findViewById(R.id.poursex_tv);
        poursex_tv.setOnClickListener(this);
        nocontent_rela = (RelativeLayout) this.findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) this.findViewById(R.id.nocontent_tip);
        refresh_ll = (LinearLayout) this.findViewById(R.id.refresh_ll);
        refresh_ll.setOnClickListener(this);

        xlist_people = (MyListview) this.findViewById(R.id.xlist_people);//推荐的人

        // Hides the hint while the box has focus by stashing it in the view's tag; the restore
        // branch relies on the focus-gain branch having stored the tag first.
        et_search_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                EditText et = (EditText) view;
                if (!hasfocus) {
                    et.setHint(et.getTag().toString());
                } else {
                    et.setTag(et.getHint().toString());
                    et.setHint("");
                }
            }
        });

        et_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware key can report both ACTION_DOWN and ACTION_UP; the UP event is
                // consumed without searching, so one key press starts one search, while
                // soft-keyboard actions with a null event go straight through.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                name = et_search_input.getText().toString();
                if (name.length() == 0) {
                    name = "null";
                }
                // getData appends to allpeoplelist, so the old results must be cleared before page
                // 1 of a new query is fetched.
                if (allpeoplelist != null && allpeoplelist.size() > 0) {
                    allpeoplelist.clear();
                }
                page = 1;
                getData();
                return true;
            }
        });

        getinfolist();

        xlist_searchpeople = (xNoHeadlistview) this.findViewById(R.id.xlist_searchpeople);//搜索的人
        searchadapter = new PourOutMainSearchAdapter(PourOutMainActivity.this, allpeoplelist);
        xlist_searchpeople.setAdapter(searchadapter);
        xlist_searchpeople.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xlist_searchpeople.setfootView(false);
        xlist_searchpeople.showFooter(true);
        xlist_searchpeople.setIsAutoLoadMore(false);
        // Routes the list's footer trigger to onFooterTriggerd, which is how further pages are
        // requested.
        xlist_searchpeople.setCallback(this);
        xlist_searchpeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PourOutMainActivity.this, NewOtherHouseActivity.class);
                // The row position indexes allpeoplelist directly, the list shared with the search
                // adapter; isshowpour is always 1 from this screen.
                intent.putExtra("userID", allpeoplelist.get(position).getUserId());
                intent.putExtra("isshowpour", 1);
                intent.putExtra("proType", allpeoplelist.get(position).getProType());
                intent.putExtra("birthday", allpeoplelist.get(position).getBirthday());
                intent.putExtra("city", allpeoplelist.get(position).getCity());
                intent.putExtra("province", allpeoplelist.get(position).getProvince());
                intent.putExtra("district", allpeoplelist.get(position).getDistrict());
                intent.putExtra("sex", allpeoplelist.get(position).getSex());
                intent.putExtra("houseNumber", allpeoplelist.get(position).getHouseNumber());

                startActivity(intent);
            }
        });
    }

    /**
     * 根据搜索条件获取数据
     */
    private void getData() {
        System.out.println("-----------" + name + "/" + startAge + "/" + endAge + "/" + serchSex);
        // Sends the query text, the age range from onChanged, the sex wheel index, the page, and a
        // page size of 10; the footer check below compares against that same 10.
        new MainHomeContract().fuzzySearchUser(name, startAge, endAge, serchSex, -1, -1, -1, 0, 0, 1, -1, page, 10, new BaseCallBack<BaseResponse<SearchUserResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SearchUserResponse> model) {
                super.onSuccess(model);
                // Only status code 0 touches the UI; any other code leaves both lists, their
                // visibility and the page contents as they were.
                if (model.getStatusCode() == 0) {
                    System.out.println("------allpeoplelist-----" + model.getData().getList().size());
                    // Entering search mode hides the recommendation list and empties
                    // recommendlist, then appends this page; for example, page 1 with 10 rows then
                    // page 2 with 4 rows gives 14 rows in the list.
                    xlist_people.setVisibility(View.GONE);
                    recommendlist.clear();
                    allpeoplelist.addAll(model.getData().getList());
                    tiplinear.setVisibility(View.GONE);

                    // The test is on the accumulated list, so an empty later page keeps earlier
                    // rows on screen; the empty-state view shows only when the whole search has no
                    // rows.
                    if (allpeoplelist != null && allpeoplelist.size() > 0) {
                        xlist_searchpeople.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);

                        // This compares this page's count: a page with fewer than 10 rows hides
                        // the footer, a full one shows it.
                        xlist_searchpeople.showFooter(model.getData().getList().size() >= 10);
                    } else {
                        xlist_searchpeople.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }

                    // Needed because the adapter's backing list was changed in place rather than
                    // replaced.
                    searchadapter.notifyDataSetChanged();
                    xlist_searchpeople.setfootView(true);
                }
            }
        });
    }

    /**
     * 获取推荐的倾诉人列表
     */
    private void getinfolist() {
        // On success the response list replaces recommendlist, and a new adapter and item listener
        // are installed each time.
        new MainHomeContract().gettalkToSomeoneRecommend(1, chatnteractionStatus, new BaseCallBack<BaseResponse<PouroutRecommendLIstbean>>() {
            @Override
            public void onSuccess(BaseResponse<PouroutRecommendLIstbean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // A null list from the server becomes an empty list, so the later size() and
                    // clear() calls in the refresh handler still work.
                    recommendlist = model.getData().getList();
                    if (recommendlist == null) {
                        recommendlist = new ArrayList<PouroutRecommendLIstbean.PouroutRecommendLIst>();
                    }
                    System.out.println("--------recommendlist------" + recommendlist.size());
                    if (model.getData().getList() != null && model.getData().getList().size() > 0) {

                        // Showing recommendations hides the search list, so a refresh brings the
                        // screen back from search mode.
                        xlist_people.setVisibility(View.VISIBLE);
                        xlist_searchpeople.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.GONE);

                        adapter = new PourOutMainAdapter(PourOutMainActivity.this);
                        adapter.setrecommenddate(recommendlist);
                        xlist_people.setAdapter(adapter);
                        xlist_people.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(PourOutMainActivity.this, NewOtherHouseActivity.class);
                                // Reads the row by position from recommendlist, the same list
                                // passed to setrecommenddate, with the same extras as the search
                                // list's click handler.
                                intent.putExtra("userID", recommendlist.get(position).getUserId());
                                intent.putExtra("isshowpour", 1);
                                intent.putExtra("proType", recommendlist.get(position).getProType());
                                intent.putExtra("birthday", recommendlist.get(position).getBirthday());
                                intent.putExtra("city", recommendlist.get(position).getCity());
                                intent.putExtra("province", recommendlist.get(position).getProvince());
                                intent.putExtra("district", recommendlist.get(position).getDistrict());
                                intent.putExtra("sex", recommendlist.get(position).getSex());
                                intent.putExtra("houseNumber", recommendlist.get(position).getHouseNumber());

                                startActivity(intent);
                            }
                        });
                    } else {
                        // With no recommendations both lists are hidden and only the empty-state
                        // tip shows.
                        xlist_searchpeople.setVisibility(View.GONE);
                        xlist_people.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu2:
                // The title's menu button toggles the drop-down; each entry inside it hides the
                // drop-down again after starting its screen.
                if (rl_more.getVisibility() == View.VISIBLE) {
                    rl_more.setVisibility(View.GONE);
                } else {
                    rl_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.hotel_menu1:
                startActivity(new Intent(this, PourOutRecordActivity.class));
                rl_more.setVisibility(View.GONE);
                break;
            case R.id.hotel_menu2:
                startActivity(new Intent(this, PourOutSetActivity.class));
                rl_more.setVisibility(View.GONE);
                break;
            case R.id.pourage_tv:
                initagePopu();
                break;
            case R.id.poursex_tv:
                initsexPopu();
                break;
            case R.id.refresh_ll:
                // Refresh reloads recommendations; getinfolist replaces recommendlist on success
                // in any case.
                if (recommendlist != null && recommendlist.size() > 0) {
                    recommendlist.clear();
                }
                getinfolist();
                break;

        }
    }

    /**
     * 初始化年龄选择器
     */
    private void initagePopu() {
        // Each call inflates a new popup and wheel and overwrites age_wheelview, so the identity
        // check in onChanged matches the wheel currently on screen.
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        age_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView confirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView confirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView tv = (TextView) view.findViewById(R.id.search_marry_name);
        tv.setText("年龄");
        final PopupWindow popwindowdegree = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popwindowdegree.setFocusable(true);
        popwindowdegree.setOutsideTouchable(true);
        popwindowdegree.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity window to 0.4 alpha while the popup is open; the dismiss listener
        // restores 1.0, and confirm, cancel and outside touches all end in dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The title's back button is only the anchor that supplies the window; the gravity places
        // the popup at the bottom of the screen.
        popwindowdegree.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popwindowdegree.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        // Scrolling this wheel calls onChanged, which updates the age range as the user scrolls
        // even before confirming.
        age_wheelview.addChangingListener(this);
        age_wheelview.setVisibleItems(1);
        age_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this,
                FindFriendUtil.ages));

        confirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling onChanged here also covers a wheel that was never scrolled and so fired
                // no change event; confirming at the first item that way still sets startAge 0 and
                // endAge 200.
                allage = age_wheelview.getCurrentItem();
                onChanged(age_wheelview, allage, allage);
                mage = FindFriendUtil.ages[allage];
                pourage_tv.setText(mage);

                if (allpeoplelist != null && allpeoplelist.size() > 0) {
                    allpeoplelist.clear();
                }
                page = 1;
                // Runs a fresh page-1 search with the new age range and the current name and sex.
                getData();
                popwindowdegree.dismiss();


            }
        });
        confirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindowdegree.dismiss();
            }
        });


    }

    /**
     * 初始化性别选择器
     */
    private void initsexPopu() {
        View view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null);
        // Same layout and window handling as the age popup, but onChanged has no branch for this
        // wheel, so serchSex changes only on confirm.
        sex_wheelview = (WheelView) view.findViewById(R.id.search_degrees_populistview);
        TextView confirm_submit = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_submit);
        TextView confirm_cancel = (TextView) view.findViewById(R.id.search_degrees_popuconfirm_cancel);
        TextView tv = (TextView) view.findViewById(R.id.search_marry_name);
        tv.setText("性别");
        final PopupWindow popwindowdegree = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popwindowdegree.setFocusable(true);
        popwindowdegree.setOutsideTouchable(true);
        popwindowdegree.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popwindowdegree.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popwindowdegree.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        // Change events from this wheel reach onChanged but fall through its age check and change
        // nothing.
        sex_wheelview.addChangingListener(this);
        sex_wheelview.setVisibleItems(1);
        sex_wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this,
                FindFriendUtil.sexs));

        confirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw wheel index is stored and sent as the sex argument of fuzzySearchUser,
                // and it also picks the label from FindFriendUtil.sexs.
                serchSex = sex_wheelview.getCurrentItem();
                poursex_tv.setText(FindFriendUtil.sexs[serchSex]);

                if (allpeoplelist != null && allpeoplelist.size() > 0) {
                    allpeoplelist.clear();
                }
                page = 1;
                // Runs a fresh page-1 search with the new sex value and the current name and age
                // range.
                getData();
                popwindowdegree.dismiss();


            }
        });
        confirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindowdegree.dismiss();
            }
        });


    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The old and new values are ignored; the index is read again from the wheel, which lets
        // the confirm handler call this with any numbers.
        if (wheel == age_wheelview) {
            allage = age_wheelview.getCurrentItem();
            // Maps the band index to a start and end age: 0 gives 0 to 200, 1 gives 0 to 17, 2
            // gives 18 to 22, 3 gives 23 to 26, 4 gives 27 to 35, 5 gives 36 to 200; any other
            // index leaves the previous pair unchanged.
            if (allage == 0) {
                startAge = 0;
                endAge = 200;
            } else if (allage == 1) {
                startAge = 0;
                endAge = 17;
            } else if (allage == 2) {
                startAge = 18;
                endAge = 22;
            } else if (allage == 3) {
                startAge = 23;
                endAge = 26;
            } else if (allage == 4) {
                startAge = 27;
                endAge = 35;
            } else if (allage == 5) {
                startAge = 36;
                endAge = 200;
            }
            // Keeps the label in step with the index, so it matches the range even when the wheel
            // stops without a confirm.
            mage = FindFriendUtil.ages[allage];

        }

    }

    @Override
    public void onFooterTriggerd() {
        // 加载下一页数据
        Handler handler = new Handler();
        // The new Handler is bound to the looper of the thread calling this method, and the next
        // page is requested one second after the footer fires.
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {

                // Keeps the current name, age and sex filters, so results for the next page are
                // appended to the rows already shown.
                page++;
                getData();
                // footerFinished is called as soon as the request has been sent, not when its
                // response arrives.
                xlist_searchpeople.footerFinished();
            }
        }, 1000);
    }

}
