/*
 * Find-people screen that starts with a recommendation list and switches to a paged search list
 * once the user searches or confirms a filter. getinfolist fills xlist_people with
 * recommendations. getData sends the name, the age range and the sex filter with the current page.
 * It appends each returned page to allpeoplelist, the list behind searchadapter. Each new search,
 * whether from the keyboard action, the age confirm or the sex confirm, first clears allpeoplelist
 * and sets page to 1. The footer callback instead raises page and appends. onChanged turns the age
 * wheel's index into startAge and endAge, while the sex filter is sent as the sex wheel's index.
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

public class MainInteractionActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener, xNoHeadlistview.Callback {
    private TextView hometitle_fanhui, hotel_menu1,pourage_tv,poursex_tv;
    private RelativeLayout tiplinear;
    private EditText et_search_input;
    private xNoHeadlistview xlist_searchpeople;
    private PourOutMainSearchAdapter searchadapter;
    private MyListview xlist_people;
    private PourOutMainAdapter adapter;
    /**
     * Replaced by the server's list on each recommendation load. Clicks on the recommended list
     * index into it.
     */
    private List<PouroutRecommendLIstbean.PouroutRecommendLIst> recommendlist = new ArrayList<>();
    /**
     * The same list object is given to searchadapter, and this class only clears and appends to
     * it, never reassigns it.
     */
    private List<UserBaseInfoBean> allpeoplelist = new ArrayList<>();
    /**
     * page is 1-based. startAge, endAge and serchSex stay 0 until a filter is confirmed, and
     * allage is the age wheel index.
     */
    private int page=1,allage=0,startAge=0,endAge=0,serchSex=0;
    /**
     * name holds the literal string "null" whenever the search box is empty, and that string is
     * what gets sent.
     */
    private String mage,name="null";
    private LinearLayout refresh_ll, rl_more;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private WheelView age_wheelview, sex_wheelview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maininteraction);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView title_name = findViewById(R.id.hometitle_name);
        title_name.setText("找人互动");
        TextView hotel_al = findViewById(R.id.hometitle_qita);
        hotel_al.setText("设置");
        hotel_al.setVisibility(View.VISIBLE);
        hotel_al.setOnClickListener(this);
        rl_more = findViewById(R.id.rl_more);
        hotel_menu1 = findViewById(R.id.hotel_menu1);
        hotel_menu1.setOnClickListener(this);
        tiplinear=findViewById(R.id.tiplinear);
        et_search_input = findViewById(R.id.et_search_input);
        pourage_tv=findViewById(R.id.pourage_tv);
        pourage_tv.setOnClickListener(this);
        poursex_tv=findViewById(R.id.poursex_tv);
        poursex_tv.setOnClickListener(this);

        nocontent_rela = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);
        refresh_ll = findViewById(R.id.refresh_ll);
        refresh_ll.setOnClickListener(this);
        xlist_people = findViewById(R.id.xlist_people);


        // The hint is stashed in the tag on focus gain and restored from it on focus loss, so
        // restoring depends on an earlier gain having set the tag.
        et_search_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus) {
                    editText.setHint(editText.getTag().toString());
                }
                else {
                    //设置提示文字
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                }
            }
        });
        et_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With a key event, only ACTION_DOWN searches and the other actions are consumed,
                // so one key press searches once. A null event, as from a soft-keyboard action,
                // searches directly.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                name=et_search_input.getText().toString();
                if (name.length()==0){
                    name="null";
                }
                // Clearing the results and resetting page makes this a fresh search, not an
                // append.
                if (allpeoplelist != null && allpeoplelist.size() > 0) {
                    allpeoplelist.clear();
                }
                page=1;
                getData();
                return true;
            }
        });
        getinfolist();
        //搜索结果
        xlist_searchpeople = findViewById(R.id.xlist_searchpeople);
        searchadapter = new PourOutMainSearchAdapter(this, allpeoplelist);
        xlist_searchpeople.setAdapter(searchadapter);
        xlist_searchpeople.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view stays off until the first search reply, when getData turns it on. More
        // pages load only through onFooterTriggerd, not automatically.
        xlist_searchpeople.setfootView(false);
        xlist_searchpeople.showFooter(true);
        xlist_searchpeople.setIsAutoLoadMore(false);
        xlist_searchpeople.setCallback(this);
        xlist_searchpeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MainInteractionActivity.this,NewOtherHouseActivity.class);
                // position indexes allpeoplelist directly, the list the adapter draws from.
                intent.putExtra("userID",allpeoplelist.get(position).getUserId());
                startActivity(intent);
            }
        });


    }

    /**
     * Only name, age range, sex and page vary between calls; the other filter arguments are fixed
     * constants. The 10 matches the footer threshold used in the reply.
     */
    private void getData() {
        MainHomeContract contract = new MainHomeContract();
        contract.fuzzySearchUser(name, startAge, endAge, serchSex,
                -1, -1, -1, 0,0, -1, 1, page, 10,new BaseCallBack<BaseResponse<SearchUserResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<SearchUserResponse> model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            System.out.println("------allpeoplelist-----"+model.getData().getList().size());
                            // A search reply hides the recommendation list and empties
                            // recommendlist, then appends the page to the accumulated results.
                            xlist_people.setVisibility(View.GONE);
                            recommendlist.clear();
                            allpeoplelist.addAll(model.getData().getList());
                            tiplinear.setVisibility(View.GONE);
                            // The no-content panel appears only when the accumulated list is
                            // empty, which after a reset means page 1 came back empty. An empty
                            // later page leaves the earlier results on screen.
                            if (allpeoplelist != null && allpeoplelist.size() > 0) {
                                xlist_searchpeople.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                // Fewer than 10 results in the page just loaded means there is
                                // nothing more, so the footer is hidden. For example, 7 results
                                // hide it and 10 show it.
                                xlist_searchpeople.showFooter(model.getData().getList().size() >= 10);
                            } else {
                                xlist_searchpeople.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }
                            // The adapter is told after the append, since it reads the same list
                            // object.
                            searchadapter.notifyDataSetChanged();
                            xlist_searchpeople.setfootView(true);
                        }
                    }
                });
    }
    /**
     * Loads recommendations into xlist_people. A null list from the server becomes an empty list,
     * so later clear and size calls hold. Each successful load builds a new adapter and click
     * listener.
     */
    private void getinfolist() {
        MainHomeContract contract = new MainHomeContract();
        contract.gettalkToSomeoneRecommend(-1,1,new BaseCallBack<BaseResponse<PouroutRecommendLIstbean>>() {
            @Override
            public void onSuccess(BaseResponse<PouroutRecommendLIstbean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    recommendlist = model.getData().getList();
                    if (recommendlist == null) {
                        recommendlist = new ArrayList<>();
                    }
                    System.out.println("--------recommendlist------"+recommendlist.size());
                    // This tests the server's list itself, which is the same object just stored in
                    // recommendlist, so null and empty both lead to the no-content panel.
                    if (model.getData().getList()!=null && model.getData().getList().size()>0) {
                        xlist_people.setVisibility(View.VISIBLE);
                        xlist_searchpeople.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.GONE);
                        adapter = new PourOutMainAdapter(MainInteractionActivity.this);
                        adapter.setrecommenddate(recommendlist);
                        xlist_people.setAdapter(adapter);
                        xlist_people.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent=new Intent(MainInteractionActivity.this,NewOtherHouseActivity.class);
                                // position is read against recommendlist as it stands at click
                                // time.
                                intent.putExtra("userID",recommendlist.get(position).getUserId());
                                startActivity(intent);
                            }
                        });
                    } else {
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
            case R.id.hometitle_qita:
                startActivity(new Intent(MainInteractionActivity.this,InteractionSetActivity.class));
                break;
            case R.id.pourage_tv:
                initagePopu();
                break;
            case R.id.poursex_tv:
                initsexPopu();
                break;
            case R.id.refresh_ll:
                // The refresh button empties the current recommendations and then reloads them
                // from the server.
                if (recommendlist!=null && recommendlist.size()>0){
                    recommendlist.clear();
                }
                getinfolist();
                break;
        }
    }

    /**
     * Builds a new age picker popup on each call. The window behind it is dimmed to 0.4 alpha
     * while it is shown and restored to 1 on dismiss, by any path: confirm, cancel or an outside
     * touch.
     */
    private void initagePopu() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null, false);
        age_wheelview = popupWindow_view.findViewById(R.id.search_degrees_populistview);
        final TextView confirm_submit = popupWindow_view.findViewById(R.id.search_degrees_popuconfirm_submit);//确定
        final TextView cancel = popupWindow_view.findViewById(R.id.search_degrees_popuconfirm_cancel);//取消
        TextView search_marry_name = popupWindow_view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("年龄");
        final PopupWindow popupDegrees = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true); // 设置PopupWindow可获得焦点
        popupDegrees.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置背景透明

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The back-button view only supplies the window. The gravity places the popup at the
        // bottom, centered horizontally.
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Registering this activity lets onChanged update the age range while the wheel turns.
        age_wheelview.addChangingListener(this);

        age_wheelview.setVisibleItems(1);
        ArrayWheelAdapter<String> ageadapter = new ArrayWheelAdapter<String>(this, FindFriendUtil.ages); //初始化年龄内容
        age_wheelview.setViewAdapter(ageadapter);

        confirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The range sent by getData comes from onChanged, which is also run here so an
                // unturned wheel still sets it.
                allage = age_wheelview.getCurrentItem();
                onChanged(age_wheelview, allage, allage);
                //设置年龄的参数
                mage = FindFriendUtil.ages[allage];
                pourage_tv.setText(mage);
                // Confirming a new age starts a fresh search from page 1 with the new range.
                if (allpeoplelist != null && allpeoplelist.size() > 0) {
                    allpeoplelist.clear();
                }
                page=1;
                getData();
                popupDegrees.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDegrees.dismiss();
            }
        });
    }

    /**
     * Sex picker built the same way as the age picker, with the same layout and dimming. onChanged
     * ignores this wheel, so the sex is read only on confirm.
     */
    private void initsexPopu() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.search_degrees_popu, null, false);
        sex_wheelview = popupWindow_view.findViewById(R.id.search_degrees_populistview);
        final TextView confirm_submit = popupWindow_view.findViewById(R.id.search_degrees_popuconfirm_submit);//确定
        final TextView cancel = popupWindow_view.findViewById(R.id.search_degrees_popuconfirm_cancel);//取消
        TextView search_marry_name = popupWindow_view.findViewById(R.id.search_marry_name);
        search_marry_name.setText("性别");
        final PopupWindow popupDegrees = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDegrees.setFocusable(true); // 设置PopupWindow可获得焦点
        popupDegrees.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        popupDegrees.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置背景透明

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupDegrees.showAtLocation((View) findViewById(R.id.hometitle_fanhui), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupDegrees.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        sex_wheelview.addChangingListener(this);

        sex_wheelview.setVisibleItems(1);
        ArrayWheelAdapter<String> sexadapter = new ArrayWheelAdapter<String>(this, FindFriendUtil.sexs); //初始化性别内容
        sex_wheelview.setViewAdapter(sexadapter);

        confirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel index is sent unchanged as the sex filter. Index 0 therefore sends 0,
                // which is also the value before any choice.
                serchSex = sex_wheelview.getCurrentItem();
                poursex_tv.setText(FindFriendUtil.sexs[serchSex]);
                if (allpeoplelist != null && allpeoplelist.size() > 0) {
                    allpeoplelist.clear();
                }
                page=1;
                getData();
                popupDegrees.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDegrees.dismiss();
            }
        });
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the age wheel has an effect; any other wheel is ignored.
        if (wheel == age_wheelview) {
            allage = age_wheelview.getCurrentItem();
            // The ranges do not overlap: under 18 ends at 17 and the next entry starts at 18. 200
            // serves as the upper end for the first and last entries. An index above 5 keeps the
            // previous range, and the label lookup below needs the index to fit ages.
            if (allage == 0) {//全部
                startAge = 0;
                endAge = 200;
            } else if (allage == 1) {//18岁以下
                startAge = 0;
                endAge = 17;
            } else if (allage == 2) {//18-22岁
                startAge = 18;
                endAge = 22;
            } else if (allage == 3) {//23-26岁
                startAge = 23;
                endAge = 26;
            } else if (allage == 4) {//27-35岁
                startAge = 27;
                endAge = 35;
            } else if (allage == 5) {//36岁之上
                startAge = 36;
                endAge = 200;
            }
            //设置年龄的参数
            mage = FindFriendUtil.ages[allage];
        }
    }

    @Override
    public void onFooterTriggerd() {
        // After a 1 second delay the next page is requested and appended. footerFinished runs as
        // soon as the request is sent, before its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
                xlist_searchpeople.footerFinished();
            }
        }, 1000);
    }
}
