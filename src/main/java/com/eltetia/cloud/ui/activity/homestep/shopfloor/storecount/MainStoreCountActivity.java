/*
 * Shows store totals (all, opened, waiting) and a paged list of stores for one chosen region,
 * nationwide by default. The province, city and district fields are the shared filter: getStoreNum
 * and getstoreList both send them, and both run again whenever the region picker is confirmed or
 * cancelled. Those handlers reset page to 1 and clear list before fetching, so the adapter starts
 * from an empty list. The footer callback asks for the following page, and the listQuery token
 * makes sure a response from before a region change is never added to the list.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor.storecount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.bean.StoreNumInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.xlistview.xNoHeadlistview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainStoreCountActivity extends BaseActivity implements View.OnClickListener, xNoHeadlistview.Callback {


    /**
     * Label views whose text starts with the chosen region's name; only the picker handlers
     * rewrite them.
     */
    private TextView storeall_text,storeopen_text,storeunopen_text;
    /**
     * Value views for the three counts, filled only by a successful getStoreNum response.
     */
    private TextView storeallcount_text,storeopencount_text,storeunopencount_text;
    private xNoHeadlistview xlist_storecount;

    private MainStoreCountAdapter adapter;
    /**
     * 1-based page of the store list; the footer callback adds 1 and every region change sets it
     * back to 1.
     */
    private int page=1;
    /**
     * Token raised on each page-1 request; a response is used only if its captured token still
     * equals this value.
     */
    private int listQuery=0;
    /**
     * The same list object the adapter reads, so addAll and clear here show after
     * notifyDataSetChanged.
     */
    private List<ShopFloorInfo> list=new ArrayList<>();

    private TextView adress_tv;
    /**
     * -1 at a level means that level is unset; all three at -1 is the nationwide filter used at
     * start and after cancel.
     */
    private int province=-1,city=-1,district=-1;

    private TextView hometitle_qita;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storecount);

        ((TextView)findViewById(R.id.hometitle_name)).setText("店铺状态");

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        adress_tv=(TextView)findViewById(R.id.adress_tv);
        adress_tv.setOnClickListener(this);


        storeallcount_text=(TextView)findViewById(R.id.storeallcount_text);
        storeopencount_text=(TextView)findViewById(R.id.storeopencount_text);
        storeunopencount_text=(TextView)findViewById(R.id.storeunopencount_text);
        // Only the first page is requested here; the counts come from onResume, which runs after
        // onCreate.
        getstoreList();

        storeall_text=(TextView)findViewById(R.id.storeall_text);
        storeopen_text=(TextView)findViewById(R.id.storeopen_text);
        storeunopen_text=(TextView)findViewById(R.id.storeunopen_text);


        xlist_storecount=(xNoHeadlistview)findViewById(R.id.xlist_storecount);
        adapter=new MainStoreCountAdapter(MainStoreCountActivity.this,list);
        xlist_storecount.setAdapter(adapter);
        xlist_storecount.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view is off until the first page arrives, and getstoreList turns it on then;
        // loading more waits for the footer callback instead of happening automatically.
        xlist_storecount.setfootView(false);
        xlist_storecount.showFooter(true);
        xlist_storecount.setIsAutoLoadMore(false);
        xlist_storecount.setCallback(this);

        xlist_storecount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MainStoreCountActivity.this,StoreCountDetailActivity.class);
                // position indexes list directly, and the cast needs each ShopFloorInfo to be
                // Serializable at runtime, or the click throws ClassCastException.
                intent.putExtra("detailinfo",(Serializable)list.get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Counts are fetched again each time the screen resumes, for example on return from the
        // detail screen, using the current filter.
        getStoreNum();
    }

    private void getStoreNum() {

        ShopFloorPresenter presenter=new ShopFloorPresenter();

        presenter.findStoreNum(province,city,district, new BaseCallBack<BaseResponse<StoreNumInfo>>() {
            @Override
            public void onSuccess(BaseResponse<StoreNumInfo> model) {
                super.onSuccess(model);
                // Only status 0 updates the views; any other status leaves the previous counts
                // shown.
                if (model.getStatusCode()==0){
                    storeallcount_text.setText(model.getData().getCont0()+"家");

                    // cont2 fills the opened count and cont1 the waiting count, so the getter
                    // numbers do not follow the order of the views.
                    storeopencount_text.setText(model.getData().getCont2()+"家");

                    storeunopencount_text.setText(model.getData().getCont1()+"家");

                }

            }
        });


    }

    private void getstoreList() {
        ShopFloorPresenter presenter=new ShopFloorPresenter();

        // The whole region filter is sent. The page size is 20 and page starts at 1.
        if(page==1){
            // Example: the first load makes listQuery 1, a region change makes it 2, and pages 2,
            // 3 and so on keep the token of their own page 1.
            listQuery++;
        }
        final int query=listQuery;
        presenter.findSFmanageList("null",-1,"null",province,city,district,page,20, new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ShopFloorInfo>> model) {
                super.onSuccess(model);

                // Example: page 2 is in flight with token 1 when a new region is confirmed;
                // listQuery becomes 2, so that late page-2 result is dropped and does not mix into
                // the new region's list.
                if (model.getStatusCode()==0&&query==listQuery){
                    list.addAll(model.getData());
                    // This tests the size of the last page against the page size.
                    if(model.getData().size()<20){
                        xlist_storecount.showFooter(false);
                    }else{
                        xlist_storecount.showFooter(true);
                    }
                    adapter.notifyDataSetChanged();
                    // Enables the footer view on the first successful page; it stays on for later
                    // pages.
                    xlist_storecount.setfootView(true);
                }
            }
        });
    }

    @Override
    public void onFooterTriggerd() {
        // The next page is requested one second after the footer fires, and footerFinished runs as
        // soon as the request is sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page=page+1;
                getstoreList();
                xlist_storecount.footerFinished();
            }
        }, 1000);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();

                break;



            case R.id.adress_tv:
                AddressPopu();
                break;



        }
    }

    /**
     * Opens the region picker and dims this window to alpha 0.4; confirm, cancel and outside
     * dismissal all restore alpha 1.0 through the same captured lp object.
     */
    private void AddressPopu() {
        final AreaSelectCommon area=new AreaSelectCommon(MainStoreCountActivity.this,getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");

        final WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=0.4f;
        getWindow().setAttributes(lp);

        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lp.alpha=1.0f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // The picker indices are one higher than the stored filter, so each branch below
                // subtracts 1, and the ProvincesUtils tables are read back with +1.
                province=area.getPro();
                city=area.getCity();
                district=area.getdistrict();

                // provinces 1, 24, 26 and 31 keep the picked city as district
                if(province!=1&&
                        province!=24&&
                        province!=26&&
                        province!=31){
                    // Example: picked province 5, city 0, district 0 become 4, -1, -1, which takes
                    // the province-only branch and labels the screen with province[5].
                    province=province-1;
                    city=city-1;
                    district=district-1;
                    if(city==-1&&district==-1){
                        // A picked province of 0 becomes -1 here, which means nationwide, so the
                        // filter and labels go back to the start state.
                        if(province==-1){
                            province=-1;
                            city=-1;
                            district=-1;
                            adress_tv.setText("全国");
                            storeall_text.setText("全国.店铺总数：");
                            storeopen_text.setText("全国.已营业店铺：");
                            storeunopen_text.setText("全国.等待配货后营业店铺：");

                            getStoreNum();
                            page=1;
                            list.clear();
                            getstoreList();

                        }else{
                            adress_tv.setText(ProvincesUtils.province[province+1]);
                            storeall_text.setText(ProvincesUtils.province[province+1]+".店铺总数：");
                            storeopen_text.setText(ProvincesUtils.province[province+1]+".已营业店铺：");
                            storeunopen_text.setText(ProvincesUtils.province[province+1]+".等待配货后营业店铺：");

                            getStoreNum();
                            page=1;
                            list.clear();
                            getstoreList();
                        }
                    }else if(city>-1&&district==-1){

                        adress_tv.setText(ProvincesUtils.city[province+1][city+1]);
                        storeall_text.setText(ProvincesUtils.city[province+1][city+1]+".店铺总数：");
                        storeopen_text.setText(ProvincesUtils.city[province+1][city+1]+".已营业店铺：");
                        storeunopen_text.setText(ProvincesUtils.city[province+1][city+1]+".等待配货后营业店铺：");

                        getStoreNum();
                        page=1;
                        list.clear();
                        getstoreList();

                    }else{
                        // Both city and district set: the label is the county entry at all three
                        // +1 indices.
                        adress_tv.setText(ProvincesUtils.county[province+1][city+1][district+1]);
                        storeall_text.setText(ProvincesUtils.county[province+1][city+1][district+1]+".店铺总数：");
                        storeopen_text.setText(ProvincesUtils.county[province+1][city+1][district+1]+".已营业店铺：");
                        storeunopen_text.setText(ProvincesUtils.county[province+1][city+1][district+1]+".等待配货后营业店铺：");

                        getStoreNum();
                        page=1;
                        list.clear();
                        getstoreList();
                    }

                }else {
                    // For these provinces the picked city becomes the district and city is fixed
                    // at 0. Example: picked province 24, city 3 gives province 23, district 2,
                    // city 0, and the label is city[24][1].
                    province=province-1;
                    district=city-1;
                    city=0;

                    if (district==-1){
                        adress_tv.setText(ProvincesUtils.province[province+1]);
                        storeall_text.setText(ProvincesUtils.province[province+1]+".店铺总数：");
                        storeopen_text.setText(ProvincesUtils.province[province+1]+".已营业店铺：");
                        storeunopen_text.setText(ProvincesUtils.province[province+1]+".等待配货后营业店铺：");

                        getStoreNum();
                        page=1;
                        list.clear();
                        getstoreList();
                    }else{
                        adress_tv.setText(ProvincesUtils.city[province+1][city+1]);
                        storeall_text.setText(ProvincesUtils.city[province+1][city+1]+".店铺总数：");
                        storeopen_text.setText(ProvincesUtils.city[province+1][city+1]+".已营业店铺：");
                        storeunopen_text.setText(ProvincesUtils.city[province+1][city+1]+".等待配货后营业店铺：");

                        getStoreNum();
                        page=1;
                        list.clear();
                        getstoreList();
                    }


                }


            }
        });

        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lp.alpha=1.0f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);
                // Cancel does not keep the picked values; it always resets to the nationwide
                // filter and reloads the counts and page 1.
                province=-1;city=-1;district=-1;

                adress_tv.setText("全国");
                storeall_text.setText("全国.店铺总数：");
                storeopen_text.setText("全国.已营业店铺：");
                storeunopen_text.setText("全国.等待配货后营业店铺：");

                getStoreNum();
                page=1;
                list.clear();
                getstoreList();
            }
        });

        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1.0f;
                getWindow().setAttributes(lp);
                // Only alpha changes here. The fields, labels and lists change only in the confirm
                // and cancel handlers.
            }
        });

    }


}
