/*
 * Lets the user pick a goods category under one fixed first-level branch and hands the choice back
 * to the caller. Three StoreRoomPresenter.getYHSort requests fill three columns. The first request
 * keeps a single entry for the left column, and the second fills the second-level column. A click
 * in the second-level column requests the third level for that entry. Click handlers store the
 * current choice in shared fields (typename, lastname, levelTwo1, levelThree1). The confirm button
 * returns these fields as an activity result or broadcasts them, depending on the listinput extra.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.GoodsTypeSearchActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.LastGoodsAdapter;
import com.eltetia.cloud.ui.activity.setting.information.AllYHGoodsTypeAdapter;
import com.eltetia.cloud.ui.activity.setting.information.LastYHGoodsAdapter;
import com.eltetia.cloud.ui.activity.setting.information.SecendYHGoodsAdapter;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GM_GiftCategoryActivity extends BaseActivity implements View.OnClickListener, LastGoodsAdapter.listitemclick{

    private TextView text_back;
    private TextView text_title;
    private TextView hometitle_qita;
    private ListView allgoodstype_list;
    private AllYHGoodsTypeAdapter alladapter;
    private LastYHGoodsAdapter lastadapter;
    private ListView expandablelistview;
    private SecendYHGoodsAdapter secendadapter;
    private ListView expandablelistview2;
    //搜索
    private RelativeLayout search_rela;


    private  int alltypenum = 0;
	//首字母A-z
    private String letter = "null";
    //levelOne-级别
    private int levelOne;
    /**
     * With levelOne, these fields form the query for the next getYHSort call. levelTwo -1 is sent
     * before reading first-level entries and levelTwo -2 before reading second-level ones.
     * levelThree -2 under a chosen levelTwo is sent before reading third-level ones.
     */
    private int levelTwo;
    /**
     * Read from the "listinput" extra: 1 means the choice goes back through setResult, and any
     * other value means it is broadcast.
     */
    private int listinput;
    private int levelThree;
    private int onePosition;
    private int twoPosition;
    private int threePosition;
    private String typename;
    private String typename1;
    private String typename2;
    private String typename3;
    private String lastname;
    private String twoname;
    /**
     * The confirmed choice; levelTwo1 and levelThree1 are what the confirm button sends, and
     * levelThree1 is -1 while only a second-level entry is chosen.
     */
    private int levelOne1;
    private int levelTwo1;
    private int levelThree1;
    /**
     * Each request callback replaces these references with the response list instead of copying
     * into the existing list.
     */
    private List<ManageGoodsCategory> onetypelist = new ArrayList<ManageGoodsCategory>();
    private List<ManageGoodsCategory> twotypelist = new ArrayList<ManageGoodsCategory>();
    private List<ManageGoodsCategory> threetypelist = new ArrayList<ManageGoodsCategory>();

    /**
     * Holds the first-level entry shown in the left column; it is appended to and never cleared,
     * so every successful first-level response adds one more entry.
     */
    private List<ManageGoodsCategory> giftonetypelist = new ArrayList<ManageGoodsCategory>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodstype);
        // The field is still 0 at this point, so a missing extra selects the broadcast path.
        listinput = getIntent().getIntExtra("listinput",listinput);

        text_back = (TextView) findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("商品类目");

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);

        // Both requests start here, before the list views are looked up; getYHSort receives the
        // level values at the moment of each call, so overwriting them between the two calls does
        // not change the first request.
        levelOne = 14;
        levelTwo = -1;
        levelThree = -1;
        getGoodsType();
        levelOne = 14;
        levelTwo = -2;
        levelThree = -1;
        getGoodsType2();
        //搜索
        search_rela = (RelativeLayout) findViewById(R.id.search_rela);
        search_rela.setOnClickListener(this);

        allgoodstype_list = (ListView) findViewById(R.id.allgoodstype_list);

        expandablelistview = (ListView) findViewById(R.id.expandablelistview);

        expandablelistview2 = (ListView) findViewById(R.id.expandablelistview2);

        // Choosing a second-level entry records it as the current choice with levelThree1 -1, so
        // confirming now returns a two-part path; the handler then requests that entry's third
        // level and installs the third-level click handler.
        expandablelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // For example, an entry named X with getLevelTwo() 3 gives typename "<root
                // label>>>X", lastname X, levelTwo1 3 and levelThree1 -1.
                typename2 = "鲜花礼品>>"+twotypelist.get(position).getName();
                twoname = twotypelist.get(position).getName();
                twoPosition = twotypelist.get(position).getLevelTwo();
                secendadapter.setSelectedPos(position);
                secendadapter.notifyDataSetInvalidated();
                levelOne = 14;
                levelTwo = twoPosition;
                // levelThree -2 together with the chosen levelTwo is the query getGoodsType3
                // sends.
                levelThree = -2;
                typename = typename2;
                lastname = twoname;
                levelOne1 = 14;
                levelTwo1 = twoPosition;
                levelThree1 = -1;
                hometitle_qita.setOnClickListener(GM_GiftCategoryActivity.this);
                System.out.println("-----typename---2---"+typename2);
                getGoodsType3();
                // This handler is replaced on every second-level click and reads typename2 and
                // twoPosition from fields when it runs, so it always extends the latest
                // second-level choice.
                expandablelistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        lastadapter.setSelectedPosition(position);
                        // Continuing the example, a third-level entry Y with getLevelThree() 7
                        // gives "<root label>>>X>>Y", lastname Y and levelThree1 7.
                        typename3 = typename2 + ">>"
                                + threetypelist.get(position).getName();
                        threePosition = threetypelist.get(position).getLevelThree();
                        levelOne = 14;
                        levelTwo = twoPosition;
                        levelThree = threePosition;
                        System.out.println("-----typename---3---"+typename3);
                        typename = typename3;
                        lastname = threetypelist.get(position).getName();
                        levelOne1 = 14;
                        levelTwo1 = twoPosition;
                        levelThree1 = threePosition;
                    }
                });


            }
        });

    }


    /**
     * Fetches first-level categories; on status code 0 with a non-empty list it shows only the
     * element at index 14, preselected, in the left column and sets the root label.
     */
    private void getGoodsType() {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    //查看一级类目
                    if (model.getData().size() > 0) {
                        onetypelist = model.getData();

                        giftonetypelist.add(onetypelist.get(14));
                        typename1 = "鲜花礼品";
                        alladapter = new AllYHGoodsTypeAdapter(GM_GiftCategoryActivity.this, giftonetypelist);
                        alladapter.setSelectedPosition(0);
                        allgoodstype_list.setAdapter(alladapter);
                        alladapter.notifyDataSetChanged();
                        System.out.println("-----typename---0---"+typename1);
                    }
                }
            }
        });
    }

    /**
     * Fetches second-level entries and installs them in the middle column without checking the
     * status code; the second-level click updates this adapter's selection.
     */
    private void getGoodsType2() {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                //查看二级类目
                        twotypelist = model.getData();
                        secendadapter = new SecendYHGoodsAdapter(GM_GiftCategoryActivity.this, twotypelist);
                        expandablelistview.setAdapter(secendadapter);
                        secendadapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches third-level entries for the current second-level choice; clearing the list and
     * setting an empty adapter first makes entries from an earlier choice disappear even when the
     * new response is empty.
     */
    private void getGoodsType3() {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                //查看3级类目
                threetypelist.clear();
                lastadapter = new LastYHGoodsAdapter(GM_GiftCategoryActivity.this, threetypelist);
                expandablelistview2.setAdapter(lastadapter);
                lastadapter.notifyDataSetChanged();

                threetypelist = model.getData();
                // The response is shown in reverse order, and the third-level click indexes this
                // same reversed list, so positions match the rows.
                Collections.reverse(threetypelist);


                    // With no third level, typename, lastname, levelTwo1 and levelThree1 fall back
                    // to the second-level choice, matching what the second-level click already
                    // stored.
                    if(threetypelist.size() == 0){
                        levelOne = onePosition;
                        levelTwo = twoPosition;
                        levelThree = -1;
                        typename = typename2;
                        lastname = twoname;
                        levelOne1 = onePosition;
                        levelTwo1 = twoPosition;
                        levelThree1 = -1;

                    }else{
                        expandablelistview2.setVisibility(View.VISIBLE);

                        lastadapter = new LastYHGoodsAdapter(GM_GiftCategoryActivity.this, threetypelist);
                        expandablelistview2.setAdapter(lastadapter);
                        lastadapter.notifyDataSetChanged();

                    }


                }
        });
    }

    @Override
    public void onitem(int position) {


    }

    /**
     * Back finishes without a result. Confirm sends typename, lastname, levelOne fixed at 14,
     * levelTwo1 and levelThree1. If nothing was clicked, those values are still their initial null
     * or 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                if(listinput == 1){
                    Intent intent = new Intent();
                    intent.putExtra("goodstype", typename);
                    intent.putExtra("lastname", lastname);
                    intent.putExtra("levelOne", 14);
                    intent.putExtra("levelTwo", levelTwo1);
                    intent.putExtra("levelThree", levelThree1);
                    // Result code 1 carries the choice to the activity that started this one for a
                    // result.
                    setResult(1, intent);
                    finish();
                }else{
                    // Other callers receive the same extras through a broadcast with this action,
                    // and this screen then closes.
                    Intent intent = new Intent("licheng.broadcast.action.goodstype");
                    intent.putExtra("goodstype", typename);
                    intent.putExtra("lastname", lastname);
                    intent.putExtra("levelOne", 14);
                    intent.putExtra("levelTwo", levelTwo1);
                    intent.putExtra("levelThree", levelThree1);
                    System.out.println("------传-------"+levelOne1+levelTwo1+levelThree1+typename);
                    sendBroadcast(intent);
                    finish();
                }
                break;
            case R.id.search_rela:
                // Search opens the category search screen and closes this one, so any choice made
                // here is dropped.
                startActivity(new Intent(this, GoodsTypeSearchActivity.class));
                finish();
                break;
        }
    }


}
