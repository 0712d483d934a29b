/*
 * Searches audit records either by numeric id or by name and shows the results in a two-column
 * XRecycleView, 10 items per page. onCreate reads the auditType and selectionType extras and wires
 * up the views. The keyboard search action and the tv_cancle_search_act button both run the same
 * steps: parse or store the text, clear the shared list maininfolist, reset paging, then call
 * getauditinglist. The popup opened from tv_search sets searchtypes, which decides how the text is
 * read. getauditinglist appends each returned page to maininfolist, the same list the adapter
 * draws from; refresh restarts at page 1 and load-more moves to the next page.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeaction.FindSchoolActivity;
import com.eltetia.cloud.ui.activity.homeaction.MainActioninfo;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class ActionAuditingSearchActiity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {


    LinearLayout activity_action_search;
    LinearLayout search_tiplinear;
    TextView tv_search;
    private TextView hometitle_fanhui, hometitle_name ;
    private EditText et_seach;
    private PopupWindow popupWindow;
    private TextView tv_cancle_search_act;
    private LinearLayout linear_none;
    private TextView text_none;
    private XRecycleView recruitauditing_list;
    private GridLayoutManager gridmanager;
    /**
     * 1 means the text is parsed as a long into infoId; 2 means the text is sent as s_name. It
     * starts at 1, so id search is the default.
     */
    int searchtypes = 1;
    int s_job = 0;
    int s_province = -1;
    long infoId = 0;
    /**
     * This string is sent with every request until a name search replaces it.
     */
    String s_name = "null";
    /**
     * Reset together with page, but only page is passed to the request.
     */
    int pageNumber = 1;

    private int selectionType=0;
    private int auditType;
    private int page = 1;
    private TextView search_allnum;

    private RecruitAuditingAdapter adapter;
    private List<MainActioninfo.MainActionBean> maininfolist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actionauditingsearch);

        // Each field's current value is passed as the default, so a missing extra leaves it at 0.
        auditType=getIntent().getIntExtra("auditType",auditType);
        selectionType=getIntent().getIntExtra("selectionType",selectionType);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("搜索");
        search_tiplinear = findViewById(R.id.search_tiplinear);
        tv_cancle_search_act = findViewById(R.id.tv_cancle_search_act);
        tv_cancle_search_act.setOnClickListener(this);
        activity_action_search = findViewById(R.id.activity_action_search);
        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        search_allnum = findViewById(R.id.search_allnum);

        et_seach = findViewById(R.id.et_seach);

        // Only IME_ACTION_SEARCH triggers a query. The listener returns false in every case, so
        // the editor's own handling of the action still runs.
        et_seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = et_seach.getText().toString();

                    System.out.println("----- s---" + s);
                    if (searchtypes == 1) {
                        // Empty, non-numeric or out-of-range text throws here and returns before
                        // anything is cleared, so the previous results stay. For example, "abc"
                        // does nothing, while "12345" sets infoId to 12345.
                        try {
                            infoId = Long.parseLong(s);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                        // Clearing is required because getauditinglist appends to the list;
                        // without it, a new search would pile onto the old rows.
                        maininfolist.clear();
                        pageNumber = 1;
                        page = 1;
                        getauditinglist();
                    } else if (searchtypes == 2) {

                        maininfolist.clear();
                        pageNumber = 1;
                        page = 1;
                        // In name mode infoId keeps whatever value was last parsed, and it is
                        // still sent with the request.
                        s_name = s;
                        getauditinglist();
                    }

                }

                return false;
            }
        });
        et_seach.setOnClickListener(this);


        linear_none = findViewById(R.id.linear_none);
        text_none = findViewById(R.id.text_none);

        recruitauditing_list = findViewById(R.id.recruitauditing_list);
        // A span count of 2 lays out two items per row.
        gridmanager = new GridLayoutManager(ActionAuditingSearchActiity.this, 2);
        recruitauditing_list.setLayoutManager(gridmanager);
        adapter = new RecruitAuditingAdapter(ActionAuditingSearchActiity.this,maininfolist);
        recruitauditing_list.setAdapter(adapter);
        recruitauditing_list.setReFreshEnabled(true);
        recruitauditing_list.setLoadMoreEnabled(true);
        recruitauditing_list.setRefreshAndLoadMoreListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_search:
                showMorePopup(tv_search);
                break;
            case R.id.tv_cancle_search_act:
                String s = et_seach.getText().toString();

                System.out.println("----- s---" + s);
                if (searchtypes == 1) {
                    try {
                        infoId = Long.parseLong(s);
                    } catch (NumberFormatException e) {
                        // On a parse failure this break leaves the switch without sending a
                        // request.
                        break;
                    }
                    maininfolist.clear();
                    pageNumber = 1;
                    page = 1;
                    getauditinglist();
                } else if (searchtypes == 2) {

                    maininfolist.clear();
                    pageNumber = 1;
                    page = 1;
                    s_name = s;
                    getauditinglist();
                }
                break;
            case R.id.et_seach:
                // The field opens FindSchoolActivity with request code 2000 only while the mode
                // label shows the school option.
                if (tv_search.getText().toString().equals("学校")) {
                    Intent intent = new Intent(this, FindSchoolActivity.class);
                    startActivityForResult(intent, 2000);
                }

                break;

        }



    }

    public void showMorePopup(View v) {
        // A new popup is inflated on each tap, sized at 65x99 dp converted to pixels through
        // Common.dip2px.
        View contentView = LayoutInflater.from(this).inflate(R.layout.action_search_pop, null);
        popupWindow = new PopupWindow(contentView,
                Common.dip2px(this,65), Common.dip2px(this,99));
        // The background drawable, together with the focusable and outside-touchable settings,
        // lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is offset 10 px to the right of the anchor and 30 px up, so it overlaps the
        // anchor slightly.
        popupWindow.showAsDropDown(v, 10, -30);


        TextView tv_blog = contentView.findViewById(R.id.tv_blog);
        tv_blog.setText("编号");
        TextView tv_user = contentView.findViewById(R.id.tv_user);
        tv_user.setText("名字");
        TextView tv_school = contentView.findViewById(R.id.tv_school);
        //设置不同活动对应不同搜索方式
        if (selectionType==1||selectionType==0){
            tv_school.setVisibility(View.GONE);
        }
        tv_school.setOnClickListener(new View.OnClickListener() {

            @Override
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

            @Override
            public void onClick(View v) {
                tv_search.setText("编号");
                et_seach.setText("");
                searchtypes = 1;
                et_seach.setHint("编号");
                popupWindow.dismiss();
                // The signed-number input type gives a numeric keyboard that matches the
                // Long.parseLong step in id mode.
                et_seach.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                et_seach.requestFocus();

            }
        });

        tv_user.setOnClickListener(new View.OnClickListener() {

            @Override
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

    /**
     * Requests one page of 10 records for the current mode and filters. Only a statusCode of 0 is
     * handled; for any other code the list and views stay as they were.
     */
    private  void getauditinglist() {

        ActionContract actionContract = new ActionContract();
        actionContract.getactionadutingInfo(selectionType, infoId, s_name,auditType, page, 10,new BaseCallBack<BaseResponse<MainActioninfo>>() {
            @Override
            public void onSuccess(BaseResponse<MainActioninfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    search_tiplinear.setVisibility(View.VISIBLE);
                    maininfolist.addAll(model.getData().getList());
                    // The size check is on the whole accumulated list, so an empty later page
                    // still leaves the earlier rows on screen.
                    if (maininfolist != null && maininfolist.size() > 0) {
                        // A page shorter than 10 marks the end, so load-more is turned off. For
                        // example, 7 returned items disable it, while exactly 10 keep it on.
                        if (model.getData().getList().size()<10){
                            recruitauditing_list.setLoadMoreEnabled(false);
                        } else {
                            recruitauditing_list.setLoadMoreEnabled(true);
                        }
                        recruitauditing_list.setVisibility(View.VISIBLE);
                        linear_none.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        recruitauditing_list.setVisibility(View.GONE);
                        linear_none.setVisibility(View.VISIBLE);
                        text_none.setText("暂无搜索结果");
                    }

                }

            }
        });

    }

    @Override
    public void onRefresh() {

        // Both refresh and load-more wait 1000 ms through a Handler created on the calling thread
        // before they act.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // Restarts at page 1 and clears the list so the fresh first page replaces the old
                // rows rather than being appended to them.
                page = 1;
                if (maininfolist != null) {
                    maininfolist.clear();
                }
                getauditinglist();
                // The adapter is notified and the refresh is marked complete right after the
                // request is issued, not from its callback, so the list can show empty until the
                // response arrives.
                adapter.notifyDataSetChanged();
                recruitauditing_list.setReFreshComplete();

            }
        }, 1000);

    }


    //加载更多
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // The page number is advanced before the request, so the next page's results are
                // appended after the existing rows.
                page++;

                getauditinglist();
                recruitauditing_list.setloadMoreComplete();
            }
        }, 1000);

    }

}
