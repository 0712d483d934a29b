/*
 * Shows the signed-in user's prizes as a paged list with pull-to-refresh and load-more. Each page
 * of ten items from BirdContract.findMyPrizelist is appended to one shared list that the adapter
 * renders. The header callback clears that list and starts again from page 1. The footer callback
 * asks for the next page. Tapping a row opens MyPrizeDetailActivity with that prize's grade, cost
 * and eggType.
 */
package com.eltetia.cloud.ui.activity.birdsagg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MyPrizeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.MyPrizeAdapter;
import com.eltetia.cloud.ui.presenter.contract.BirdContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyPrizeActivity extends BaseActivity implements View.OnClickListener , XListView.Callback{
    private TextView hometitle_fanhui,hometitle_name;
    private XListView ownprize_list;
    private MyPrizeAdapter prizeadpater;
    private BirdPrizeInfo prizeinfo;
    /**
     * Holds only the page returned by the latest successful request, while allprizeinfolist holds
     * every page loaded so far.
     */
    private List<MyPrizeBean.MyPrizeList> prizeinfolist = new ArrayList();
    private List<MyPrizeBean.MyPrizeList> allprizeinfolist = new ArrayList<>();
    private LinearLayout nopriae_ll;
    /**
     * One-based page number sent with each request: the footer advances it and the header resets
     * it to 1.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprize);
        // The callback of this request uses nopriae_ll, ownprize_list and prizeadpater, which are
        // only assigned further down in this method.
        getOwnprize();
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("自己奖品");
        nopriae_ll = findViewById(R.id.nopriae_ll);
        ownprize_list =findViewById(R.id.ownprize_list);
        // The adapter is built on allprizeinfolist itself, so changes to that list appear after
        // notifyDataSetChanged.
        prizeadpater=new MyPrizeAdapter(this,allprizeinfolist);
        ownprize_list.setAdapter(prizeadpater);
        ownprize_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer stays hidden until a request returns at least one prize.
        ownprize_list.setfootView(false);
        ownprize_list.showHeader(true);
        ownprize_list.showFooter(true);
        // With auto-load off, the next page is requested only when the footer is triggered.
        ownprize_list.setIsAutoLoadMore(false);
        ownprize_list.setCallback(this);
        ownprize_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyPrizeActivity.this,MyPrizeDetailActivity.class);
                // The click position is one ahead of the data index because the shown header row
                // takes position 0, so the first prize is at allprizeinfolist index 0.
                intent.putExtra("grade",allprizeinfolist.get(position-1).getGrade());
                intent.putExtra("cost",allprizeinfolist.get(position-1).getCost());
                intent.putExtra("eggType",allprizeinfolist.get(position-1).getEggType());
                startActivity(intent);
            }
        });
    }

    public void getOwnprize(){
        BaseCallBack<BaseResponse<MyPrizeBean>> callback = new BaseCallBack<BaseResponse<MyPrizeBean>>(){
            @Override
            public void onSuccess(BaseResponse<MyPrizeBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    prizeinfolist =  model.getData().getList();
                    // Results are appended, not replaced: after page 1 (10 items) and page 2 (4
                    // items), the list holds 14 rows.
                    allprizeinfolist.addAll(prizeinfolist);
                    // The empty view depends on the accumulated list, so an empty later page
                    // leaves earlier rows on screen.
                    if(allprizeinfolist.size()==0){
                        nopriae_ll.setVisibility(View.VISIBLE);
                        ownprize_list.setVisibility(View.GONE);
                    }else {
                        nopriae_ll.setVisibility(View.GONE);
                        ownprize_list.setVisibility(View.VISIBLE);
                        prizeadpater.notifyDataSetChanged();
                        ownprize_list.setfootView(true);
                    }
                }else if(WebStatusCode.getCodeType(model.getStatusCode())){
                    ToastUtil.showToast(model.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MyPrizeBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        // Requests page `page` with a page size of 10 for the stored user id.
        new BirdContract().findMyPrizelist(SharedPreferencesControl.getInstance().getUserId2(),0,page,10, callback);
    }

    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // The list must be cleared before page 1 is fetched again, or the fresh first page
                // would be appended after the old rows and duplicate them.
                allprizeinfolist.clear();
                prizeadpater.notifyDataSetChanged();
                page = 1;
                getOwnprize();
                // headerFinished runs as soon as the request is issued, before its reply arrives.
                ownprize_list.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // Moving from page 1 to 2 asks for items 11–20, which the callback appends below
                // the ones already shown.
                page++;
                getOwnprize();
                ownprize_list.footerFinished();
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.hometitle_fanhui){
            finish();
        }
    }
}
