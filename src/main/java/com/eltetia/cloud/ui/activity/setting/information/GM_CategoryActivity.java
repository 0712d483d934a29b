/*
 * Shows a three-level goods category picker and returns the chosen category path to the caller.
 * Each level is loaded with StoreRoomPresenter.getYHSort. Its three level arguments mark the level
 * being listed with -2 and deeper levels with -1. onCreate loads level one and the children of the
 * first level-one item, and each list click loads the next level. Clicks record the selection in
 * typename, lastname and levelOne1..levelThree1. The confirm button sends these back either as an
 * activity result or as a broadcast, depending on the listinput extra.
 */
package com.eltetia.cloud.ui.activity.setting.information;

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
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GM_CategoryActivity extends BaseActivity implements View.OnClickListener,LastGoodsAdapter.listitemclick {
    private TextView text_back;
    private TextView text_title;
    private TextView hometitle_qita;
    private RelativeLayout search_rela;
    private ListView allgoodstype_list,expandablelistview,expandablelistview2;
    private AllYHGoodsTypeAdapter alladapter;
    private SecendYHGoodsAdapter secendadapter;
    private LastYHGoodsAdapter lastadapter;
    private int alltypenum = 0;
    /**
     * Arguments for the next getYHSort request: the level to be listed is set to -2 and deeper
     * levels to -1.
     */
    private int levelOne , levelTwo , levelThree;
    /**
     * The selection sent on confirm; these stay 0 until a second-level item is clicked, because
     * int fields start at 0.
     */
    private int levelOne1 , levelTwo1 , levelThree1;
    /**
     * Passed unchanged as the letter argument of every category request.
     */
    private String letter = "null";
    /**
     * A value of 1 means the caller expects an activity result; any other value makes confirm send
     * a broadcast instead.
     */
    private int listinput;
    /**
     * typename1 is the first-level name, typename2 appends the second level as "A>>B", and
     * typename3 appends the third as "A>>B>>C"; typename holds whichever path is currently
     * selected.
     */
    private String typename ,typename1 ,typename2 ,typename3;
    private List<ManageGoodsCategory> onetypelist = new ArrayList<ManageGoodsCategory>();
    private List<ManageGoodsCategory> twotypelist = new ArrayList<ManageGoodsCategory>();
    private List<ManageGoodsCategory> threetypelist = new ArrayList<ManageGoodsCategory>();
    /**
     * onePosition is a list index and is sent as the level-one value, while twoPosition and
     * threePosition come from the item's getLevelTwo and getLevelThree values.
     */
    private int onePosition,twoPosition,threePosition;//记录点击位置
    /**
     * lastname holds only the deepest selected name; twoname keeps the second-level name to fall
     * back to when that item has no children.
     */
    private String lastname , twoname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodstype);
        // If the extra is missing, listinput keeps its field value of 0, which selects the
        // broadcast path.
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
        // Request the first-level list: -2 in levelOne asks for that level, and -1 leaves the
        // deeper levels out.
        levelOne = -2;
        levelTwo = -1;
        levelThree = -1;
        getGoodsType();

        // Request the children of first-level index 0 straight away, matching the first item that
        // getGoodsType highlights by default.
        levelOne = 0;
        levelTwo = -2;
        levelThree = -1;
        getGoodsType2();
        search_rela = (RelativeLayout) findViewById(R.id.search_rela);
        search_rela.setOnClickListener(this);
        allgoodstype_list = (ListView) findViewById(R.id.allgoodstype_list);
        expandablelistview = (ListView) findViewById(R.id.expandablelistview);
        expandablelistview2 = (ListView) findViewById(R.id.expandablelistview2);
        allgoodstype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hide the third list, because its contents belong to the previously chosen
                // second-level item.
                expandablelistview2.setVisibility(View.INVISIBLE);
                onePosition=position;
                typename1 = onetypelist.get(position).getName();
                alladapter.setSelectedPosition(position);
                alladapter.notifyDataSetInvalidated();
                // Empty the second list at once so stale children are not shown while the new
                // request is pending.
                twotypelist.clear();
                if (secendadapter != null) {
                    secendadapter.notifyDataSetChanged();
                }
                // Ask for the second level under the clicked first-level index.
                levelOne = position;
                levelTwo = -2;
                levelThree = -1;
                getGoodsType2();
                System.out.println("-----typename---1---"+typename1);
            }
        });



        expandablelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // For example, with typename1 "A" and a clicked item "B", typename2 becomes
                // "A>>B".
                typename2 = typename1+">>"+twotypelist.get(position).getName();
                twoname = twotypelist.get(position).getName();
                // The second-level value comes from the item itself, not from its list position.
                twoPosition = twotypelist.get(position).getLevelTwo();
                secendadapter.setSelectedPos(position);
                secendadapter.notifyDataSetInvalidated();
                // Set up the third-level request, with -2 in levelThree.
                levelOne = onePosition;
                levelTwo = twoPosition;
                levelThree = -2;
                // Make the second-level item the current selection, with levelThree1 -1, so
                // confirming before picking a third level returns this item.
                typename = typename2;
                lastname = twoname;
                levelOne1 = onePosition;
                levelTwo1 = twoPosition;
                levelThree1 = -1;
                hometitle_qita.setOnClickListener(GM_CategoryActivity.this);
                System.out.println("-----typename---2---"+typename2);
                getGoodsType3();
                // Each second-level click registers a new listener that replaces the previous one.
                // It reads typename2 and twoPosition at click time, so it uses the latest
                // second-level choice.
                expandablelistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        lastadapter.setSelectedPosition(position);
                        typename3 = typename2+">>"+threetypelist.get(position).getName();
                        threePosition = threetypelist.get(position).getLevelThree();
                        levelOne = onePosition;
                        levelTwo = twoPosition;
                        levelThree = threePosition;
                        System.out.println("-----typename---3---"+typename3);
                        // Confirming now returns the full three-level path, for example "A>>B>>C",
                        // with levelThree1 set to the item's getLevelThree value.
                        typename = typename3;
                        lastname = threetypelist.get(position).getName();
                        levelOne1 = onePosition;
                        levelTwo1 = twoPosition;
                        levelThree1 = threePosition;
                    }
                });
            }
        });
    }

    @Override
    public void onitem(int position) {
    }


    private void getGoodsType(){
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        storeRoomPresenter.getYHSort(levelOne, levelTwo, levelThree, letter,new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>(){

            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                // The list is replaced only when the status code is 0 and at least one item comes
                // back. Otherwise the first list keeps its empty initial list and alladapter stays
                // null.
                if(model.getStatusCode() == 0 && model.getData().size()>0){
                    onetypelist = model.getData();
                    // Default to the first item's name, so a second-level click right after
                    // loading builds "first>>second" without any first-level click.
                    typename1 = onetypelist.get(0).getName();
                    alladapter = new AllYHGoodsTypeAdapter(GM_CategoryActivity.this, onetypelist);
                    alladapter.setSelectedPosition(0);
                    allgoodstype_list.setAdapter(alladapter);
                    alladapter.notifyDataSetChanged();
                    System.out.println("-----typename---0---"+typename1);
                }
            }
        });
    }


    private void getGoodsType2(){
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        storeRoomPresenter.getYHSort(levelOne, levelTwo, levelThree, letter,new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>(){
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                // Unlike getGoodsType, this does not check the status code; the returned list
                // replaces twotypelist and gets a new adapter.
                twotypelist = model.getData();
                secendadapter = new SecendYHGoodsAdapter(GM_CategoryActivity.this, twotypelist);
                expandablelistview.setAdapter(secendadapter);
                secendadapter.notifyDataSetChanged();
            }
        });

    }

    private void getGoodsType3(){
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        storeRoomPresenter.getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {

            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                // Clear the old list and show it empty first, so the previous second-level item's
                // children disappear even when the new result is empty.
                threetypelist.clear();
                lastadapter = new LastYHGoodsAdapter(GM_CategoryActivity.this, threetypelist);
                expandablelistview2.setAdapter(lastadapter);
                lastadapter.notifyDataSetChanged();
                threetypelist = model.getData();
                // Items are shown in reverse of the order received; for example, [x, y, z] is
                // listed as z, y, x.
                Collections.reverse(threetypelist);
                // With no children, the second-level item is the final choice. The selection is
                // reset to it with levelThree1 -1, which undoes any earlier third-level pick.
                if (threetypelist.size() == 0) {
                    levelOne = onePosition;
                    levelTwo = twoPosition;
                    levelThree = -1;
                    typename = typename2;
                    lastname = twoname;
                    levelOne1 = onePosition;
                    levelTwo1 = twoPosition;
                    levelThree1 = -1;
                }else{
                    // The third list becomes visible only when there are children to choose from.
                    expandablelistview2.setVisibility(View.VISIBLE);
                    lastadapter = new LastYHGoodsAdapter(GM_CategoryActivity.this, threetypelist);
                    expandablelistview2.setAdapter(lastadapter);
                    lastadapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Search replaces this picker: this activity finishes instead of waiting for a result.
            case R.id.search_rela:
                startActivity(new Intent(GM_CategoryActivity.this,GoodsTypeSearchActivity.class));
                finish();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Both branches send the same extras: goodstype is the full path, lastname the
                // deepest name, plus the three level values. If no second-level item was clicked,
                // goodstype and lastname are null and all levels are 0.
                if(listinput == 1){
                    Intent intent = new Intent();
                    intent.putExtra("goodstype",typename);
                    intent.putExtra("lastname",lastname);
                    intent.putExtra("levelOne",levelOne1);
                    intent.putExtra("levelTwo",levelTwo1);
                    intent.putExtra("levelThree",levelThree1);
                    // Result code 1 carries the selection back to the result handler of the
                    // activity that started this one.
                    setResult(1,intent);
                    finish();
                }else{
                    // When listinput is not 1, the selection is sent as a broadcast with this
                    // action to any receiver registered for it.
                    Intent intent = new Intent("licheng.broadcast.action.goodstype");
                    intent.putExtra("goodstype",typename);
                    intent.putExtra("lastname",lastname);
                    intent.putExtra("levelOne",levelOne1);
                    intent.putExtra("levelTwo",levelTwo1);
                    intent.putExtra("levelThree",levelThree1);
                    System.out.println("------传-------"+levelOne1+levelTwo1+levelThree1+typename);
                    sendBroadcast(intent);
                    finish();
                }
                break;
        }
    }
}
