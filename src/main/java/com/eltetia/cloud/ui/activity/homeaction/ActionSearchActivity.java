/*
 * A search screen over action entries that can match by number, by name or by a school picked in
 * FindSchoolActivity. The type is chosen in a popup. A search runs from the keyboard's search
 * action or the tv_cancle_search_act button. Each new search clears the collected results, sets
 * pageNumber back to 1 and calls getactionlist, which hands all current filter fields to
 * ActionPresenter. Results come back in findList, which appends them to allmaininfolist and passes
 * that list to Action_listAdapter. Pull-down restarts at page 1, the footer asks for the next
 * page, and tapping a row opens a detail screen whose result code 2 triggers a reload.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.presenter.ActionPresenter;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

//搜索名字还是编号
public class ActionSearchActivity extends BaseActivity implements View.OnClickListener, Action_listAdapter.Callback,
        ActionContract.findlistCallBack, XListView.Callback {
    private EditText et_seach;
    private TextView tv_cancle_search_act, search_allnum, tv_search,hometitle_fanhui, hometitle_name;
    private LinearLayout linear_none,search_tiplinear;
    private PopupWindow popupWindow;
    private XListView gridView;
    private Action_listAdapter ActAdapter;
    private List<Integer> data;
    LinearLayout activity_action_search;
    private TextView text_none;
    /**
     * Holds only the most recent page handed to findList.
     */
    private List<MainActioninfo.MainActionBean> maininfolist=new ArrayList<>();
    /**
     * Holds every page received since the last reset; row positions in onItem index into this
     * list.
     */
    private List<MainActioninfo.MainActionBean> allmaininfolist =new ArrayList<>();
    private ActionPresenter listPre;
    private int selectionType;
    /**
     * Sent as the first argument of getActionsList. The popup sets it to 1 or 2, and a school
     * returned from FindSchoolActivity sets it to 0.
     */
    int searchtypes = 1;// 0 学校  1 编号  2 名字
    int s_job = 0;
    int s_province = -1;
    long infoId =0;
    String s_name = "null";
    /**
     * Starts at 1 and is reset to 1 by every fresh search. Only the footer increments it, and each
     * request asks for 10 entries.
     */
    int pageNumber=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_search);
        listPre = new ActionPresenter(this);
        // If the extra is missing, the field's current value 0 is kept. Values 0 and 1 later hide
        // the school option in the popup.
        selectionType = getIntent().getIntExtra("selectionType", selectionType);
        data = new ArrayList<>();

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("搜索");

        search_tiplinear=findViewById(R.id.search_tiplinear);
        tv_cancle_search_act = (TextView) findViewById(R.id.tv_cancle_search_act);
        tv_cancle_search_act.setOnClickListener(this);
        activity_action_search = (LinearLayout) findViewById(R.id.activity_action_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        search_allnum=findViewById(R.id.search_allnum);
        et_seach = (EditText) findViewById(R.id.et_seach);
        et_seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = et_seach.getText().toString();
                    System.out.println("----- s---" + s);

                    // For example, "123" gives infoId 123 and "-5" gives -5, while "" or "12a"
                    // gives 0.
                    if (searchtypes == 1) {
                        allmaininfolist.clear();
                        pageNumber=1;
                        if(TextUtils.isEmpty(s)){
                           infoId=0;
                        }else{
                           try {
                               infoId = Long.parseLong(s);
                           } catch (NumberFormatException e) {
                               infoId = 0;
                           }
                        }
                        getactionlist(searchtypes);
                    } else if (searchtypes == 2) {
                        allmaininfolist.clear();
                        pageNumber=1;
                        s_name = s;
                        getactionlist(searchtypes);
                    }
                }
                // Returning true consumes every editor action, not only the search action.
                return true;
            }
        });
        et_seach.setOnClickListener(this);
        linear_none=(LinearLayout)findViewById(R.id.linear_none);
        text_none=(TextView)findViewById(R.id.text_none);
        gridView=findViewById(R.id.search_gridView);
        ActAdapter=new Action_listAdapter(this,ActionSearchActivity.this);
        // The list is still empty here, so the single element is 0 % 9 + 1 = 1.
        data.add(allmaininfolist.size()%9+1);
        ActAdapter.setData(data);
        // The adapter copies this list, so findList hands it over again after each result.
        ActAdapter.setGridViewData(allmaininfolist);
        gridView.setAdapter(ActAdapter);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setfootView(false);
        gridView.showHeader(true);//显示头部
        gridView.showFooter(true);//显示底部
        gridView.setIsAutoLoadMore(false);//不自动加载更多
        gridView.setCallback(this);
    }
    public void getactionlist(int searchtypes) {
        // Only searchtypes, selectionType, infoId, s_name, s_province, s_job and pageNumber vary.
        // The remaining arguments are fixed, and the page size is always 10.
        listPre.getActionsList(searchtypes, selectionType, 0, infoId, 0,
                s_name, s_province, -1, -1,
                s_job,pageNumber, 10);
    }
    @Override
    public void onHeaderTriggerd() {
        // A Handler created without a looper uses the current thread's looper, so the reload runs
        // on the UI thread after 2000 ms. headerFinished is called right after the request is
        // sent, not when the results arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allmaininfolist.clear();
                pageNumber = 1;
                getactionlist(searchtypes);
                gridView.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is not cleared here, so the next page is appended to the earlier ones
                // in findList.
                pageNumber++;
                getactionlist(searchtypes);
                gridView.footerFinished();
            }
        }, 2000);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_cancle_search_act:
                // This repeats the keyboard search path: it parses a number for type 1, takes the
                // raw text as the name for type 2, and does nothing for type 0.
                String s = et_seach.getText().toString();
                if (searchtypes == 1) {
                    allmaininfolist.clear();
                    pageNumber=1;
                    if(TextUtils.isEmpty(s)){
                        infoId=0;
                    }else{
                        try {
                            infoId = Long.parseLong(s);
                        } catch (NumberFormatException e) {
                            infoId = 0;
                        }
                    }
                    getactionlist(searchtypes);
                } else if (searchtypes == 2) {
                    allmaininfolist.clear();
                    pageNumber=1;
                    s_name = s;
                    getactionlist(searchtypes);

                }
                break;
            case R.id.tv_search:
                showMorePopup(tv_search);
                break;
            case R.id.et_seach:
                // In school mode the field acts as a button, and the result comes back with
                // request code 2000.
                if (tv_search.getText().toString().equals("学校")) {
                    Intent filterIntent = new Intent(ActionSearchActivity.this, FindSchoolActivity.class);
                    startActivityForResult(filterIntent, 2000);
                }
                break;
            case R.id.hometitle_fanhui://返回
                finish();
                break;

        }

    }

    // 弹出搜索类型选择：编号、名字、学校
    public void showMorePopup(View parentView) {
        View view = LayoutInflater.from(this).inflate(R.layout.action_search_pop, null);
        // The popup is 65 by 99 dp, converted to pixels for this screen's density.
        popupWindow = new PopupWindow(view, Common.dip2px(this, 65), Common.dip2px(this, 99));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(parentView, 10, -30);

        TextView tv_blog = (TextView) view.findViewById(R.id.tv_blog);
        tv_blog.setText("编号");
        TextView tv_user = (TextView) view.findViewById(R.id.tv_user);
        tv_user.setText("名字");
        final TextView tv_school = (TextView) view.findViewById(R.id.tv_school);
        if(selectionType==1||selectionType==0){
            tv_school.setVisibility(View.GONE);
        }
        // Choosing school leaves searchtypes unchanged. It only becomes 0 once a school comes back
        // in onActivityResult.
        tv_school.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tv_search.setText("学校");
                et_seach.setHint("点击选择学校");
                et_seach.setText("");
                popupWindow.dismiss();
                et_seach.setInputType(InputType.TYPE_CLASS_TEXT);
                et_seach.requestFocus();
            }
        });

        tv_blog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tv_search.setText("编号");
                searchtypes = 1;
                et_seach.setHint("编号");
                et_seach.setText("");
                popupWindow.dismiss();
                // The signed-number flag is what lets a leading minus sign reach Long.parseLong.
                et_seach.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                et_seach.requestFocus();
            }
        });
        tv_user.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tv_search.setText("名字");
                et_seach.setHint("名字");
                et_seach.setText("");
                searchtypes = 2;
                popupWindow.dismiss();
                et_seach.setInputType(InputType.TYPE_CLASS_TEXT);
                et_seach.requestFocus();
            }
        });

    }

    @Override
    public void onItem(View v, int position) {

        Intent pareNumActivity = new Intent(ActionSearchActivity.this, Action_peoDetailActivity.class);
        // Position indexes allmaininfolist, which can be shorter than the adapter's copy until
        // results arrive.
        if (position < 0 || position >= allmaininfolist.size()) {
            return;
        }
        // Both the entry id and its owner's user id are passed, and request code 200 links the
        // answer back to onActivityResult.
        pareNumActivity.putExtra("infoId", allmaininfolist.get(position).getId());
        pareNumActivity.putExtra("userId", allmaininfolist.get(position).getUserId());
        startActivityForResult(pareNumActivity, 200);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the detail screen reruns the current search from page 1.
        if (requestCode == 200 && resultCode == 2) {

            allmaininfolist.clear();
            pageNumber = 1;
            getactionlist(searchtypes);
            ActAdapter.notifyDataSetChanged();
        }
        //选取不同学校
        if (requestCode == 2000 && resultCode == 2) {

            String tv_findschool = data.getStringExtra("schoolname");
            et_seach.setText(tv_findschool);

            // Both extras must hold integer strings, or Integer.parseInt throws
            // NumberFormatException.
            s_province = Integer.parseInt(data.getStringExtra("findprovice"));
            s_job=Integer.parseInt(data.getStringExtra("findschool"));
            System.out.println("------s_province-----" + s_job);

            allmaininfolist.clear();
            pageNumber = 1;

            searchtypes = 0;
            // The type is passed as 0 here, which matches the searchtypes value set just above.
            getactionlist(0);
            ActAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void findList(List<MainActioninfo.MainActionBean> actionList) {
        maininfolist=actionList;
        allmaininfolist.addAll(actionList);

        // The count comes from the latest page only. For example, a second page of 3 after a first
        // page of 10 shows "(3)" while 13 rows are listed.
        search_allnum.setText("("+maininfolist.size()+")");
        search_tiplinear.setVisibility(View.VISIBLE);
        // The empty-state view depends on the collected list, so an empty later page keeps the
        // earlier results on screen.
        if(allmaininfolist.size()==0){
            linear_none.setVisibility(View.VISIBLE);
            text_none.setText("暂无搜索结果");
            gridView.setVisibility(View.GONE);
        }else {
            linear_none.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // Fewer than 10 results on this page means it was the last page, so the footer is
            // hidden.
            if(actionList.size()<10){
                gridView.showFooter(false);
            }else{
                gridView.showFooter(true);
            }
            ActAdapter.setGridViewData(allmaininfolist);
            gridView.setfootView(true);
        }
    }
}
