/*
 * Drives a three-column goods category picker backed by StoreRoomPresenter. At start it loads the
 * first-level rows and the second-level rows for index 0. Each tap on a column reloads the column
 * to its right, and a tap on a third-level row fetches that row's children. Path names, level
 * values and the chosen leaf live in fields that every tap overwrites. The result either goes out
 * as a broadcast from confirm or is handed on through onitem to ChooceChildTypeActivity. A request
 * counter drops third-level responses that later taps have made stale.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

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
import com.eltetia.cloud.http.bean.GoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooceGoodsTypeActivity extends BaseActivity implements View.OnClickListener ,LastGoodsAdapter.listitemclick{

    private TextView text_back,text_title,hometitle_qita;
    private RelativeLayout search_rela;
    private ListView allgoodstype_list,expandablelistview,expandablelistview2;

    private AllGoodsTypeAdapter alladapter;
    private SecendGoodsAdapter secendadapter;
    private LastGoodsAdapter lastadapter;
    private int alltypenum = 0;
    private String letter = "null";
    private int page = 1;
    private int count = 100;
    private List<GoodsCategory.GoodsType> onetypelist = new ArrayList<>();
    private List<GoodsCategory.GoodsType> twotypelist = new ArrayList<>();
    private List<GoodsCategory.GoodsType> threetypelist = new ArrayList<>();
    /**
     * Children of the tapped third-level row. getGoodsType4 fills it and onitem forwards it.
     */
    private List<GoodsCategory.GoodsType> childlist = new ArrayList<>();

    private String typename,typename1,typename2,typename3;//路径名
    private String selectedids;//路径ids
    private long goodsid;//商品叶子节点id
    private String goodsname;//商品叶子节点名
    /**
     * onePosition holds a first-level row index. twoPosition and threePosition hold getLevelTwo
     * and getLevelThree of the tapped rows, not row indices.
     */
    private int onePosition,twoPosition,threePosition;
    private int levelOne, levelTwo, levelThree, levelFour,levelFive;
    /**
     * Raised by every third-level request and every first-level tap. getGoodsType3 compares it to
     * decide whether a response is still current.
     */
    private int typeRequest3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodstype);

        text_back = (TextView) findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("商品类目");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");

        // Two requests run with different level values. getGoodstype takes the ints as arguments,
        // so reassigning the fields between the calls does not change the first request. The
        // second asks for second-level rows under index 0, matching the row that getGoodsType
        // preselects.
        levelOne = -2;
        levelTwo = -1;
        levelThree = -1;
        levelFour = -1;
        levelFive = -1;
        getGoodsType();
        levelOne = 0;
        levelTwo = -2;
        levelThree = -1;
        levelFour = -1;
        levelFive = -1;
        getGoodsType2();
        search_rela = (RelativeLayout) findViewById(R.id.search_rela);
        search_rela.setOnClickListener(this);

        allgoodstype_list = (ListView) findViewById(R.id.allgoodstype_list);
        expandablelistview = (ListView) findViewById(R.id.expandablelistview);
        expandablelistview2 = (ListView) findViewById(R.id.expandablelistview2);
        allgoodstype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the stale third column and bumps the counter so any pending third-level
                // response is dropped. Removing the confirm listener stops an earlier leaf from
                // being sent.
                expandablelistview2.setVisibility(View.INVISIBLE);
                typeRequest3++;
                hometitle_qita.setOnClickListener(null);
                onePosition = position;
                typename1 = onetypelist.get(position).getName();
                alladapter.setSelectedPosition(position);
                alladapter.notifyDataSetInvalidated();
                twotypelist.clear();
                if (secendadapter != null) {
                    secendadapter.notifyDataSetChanged();
                }
                // The first level is sent as the row position, while deeper levels use values read
                // from the row.
                levelOne = position;
                levelTwo = -2;
                levelThree = -1;
                levelFour = -1;
                levelFive = -1;
                getGoodsType2();
                System.out.println("-----typename---1---"+typename1);
            }
        });

        expandablelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandablelistview2.setVisibility(View.INVISIBLE);
                hometitle_qita.setOnClickListener(null);
                // Built from typename1, so choosing another second-level row replaces that
                // segment.
                typename2 = typename1 + ">>" + twotypelist.get(position).getName();
                twoPosition = twotypelist.get(position).getLevelTwo();
                secendadapter.setSelectedPos(position);
                secendadapter.notifyDataSetInvalidated();
                levelOne = onePosition;
                levelTwo = twoPosition;
                levelThree = -2;
                levelFour = -1;
                levelFive = -1;
                System.out.println("-----typename---2---"+typename2);
                getGoodsType3();
                // Re-registered on each second-level tap. It reads threetypelist and the position
                // fields at the moment of its own tap.
                expandablelistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        hometitle_qita.setOnClickListener(null);
                        selectedids = threetypelist.get(position).getIds();
                        goodsid = threetypelist.get(position).getId();
                        goodsname = threetypelist.get(position).getName();
                        typename3 = typename2 + ">>" + threetypelist.get(position).getName();
                        threePosition = threetypelist.get(position).getLevelThree();
                        levelOne = onePosition;
                        levelTwo = twoPosition;
                        levelThree = threePosition;
                        // -2 asks for the fourth level under this third-level row. The tapped
                        // position goes along so the adapter can mark it.
                        levelFour = -2;
                        levelFive = -1;
                        System.out.println("-----typename---3---"+typename3);
                        getGoodsType4(position);
                        // The three-segment path used by both onitem and confirm.
                        typename = typename3;
                    }
                });
            }
        });
    }
    /**
     * * 商品类目接口回调
     *
     * @param position
     */
    @Override
    public void onitem(int position) {
        // levelFour is not sent because the next screen chooses it. finish() keeps Back from
        // returning to this screen.
        Intent intent = new Intent(ChooceGoodsTypeActivity.this,ChooceChildTypeActivity.class);
        intent.putExtra("childList", (Serializable)childlist);
        intent.putExtra("levelOne", levelOne);
        intent.putExtra("levelTwo", levelTwo);
        intent.putExtra("levelThree", levelThree);
        intent.putExtra("typename",typename);
        startActivity(intent);
        finish();
    }

    /**
     * 网络请求获取所有的商品种类
     */
    private void getGoodsType() {
        // The list is used only when the status code is 0 and the list is non-empty. Row 0 is
        // preselected and typename1 set to its name, so a path exists before any tap.
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter,page,count,new BaseCallBack<BaseResponse<GoodsCategory>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsCategory> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    if(model.getData().getList().size()>0){
                        onetypelist = model.getData().getList();
                        typename1 = onetypelist.get(0).getName();
                        alladapter = new AllGoodsTypeAdapter(ChooceGoodsTypeActivity.this,onetypelist);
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
     * 网络请求获取所有的商品种类
     */
    private void getGoodsType2() {
        // Unlike getGoodsType, this one does not check the status code. Each response replaces the
        // second-level list and its adapter.
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter,page,count,new BaseCallBack<BaseResponse<GoodsCategory>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsCategory> model) {
                super.onSuccess(model);
                twotypelist = model.getData().getList();
                secendadapter = new SecendGoodsAdapter(ChooceGoodsTypeActivity.this, twotypelist);
                expandablelistview.setAdapter(secendadapter);
                secendadapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 网络请求获取所有的商品种类
     */
    private void getGoodsType4(final int selectpo) {
        System.out.println("-----Count-------"+levelOne+"/"+levelTwo+"/"+levelThree+"/"+levelFour+"/"+levelFive+"/"+letter+"/"+page+"/"+count);
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter,page,count,new BaseCallBack<BaseResponse<GoodsCategory>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsCategory> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    // Hands the children to the adapter built by the latest accepted getGoodsType3
                    // response, together with the tapped position.
                    childlist = model.getData().getList();
                    lastadapter.setSelectedPosition(selectpo,childlist);
                    lastadapter.notifyDataSetChanged();
                    // Confirm gets its listener only when the chosen third-level item has no
                    // children. Otherwise the choice continues through onitem. A new tap on any
                    // level removes the listener again.
                    if(childlist.size()==0){
                        hometitle_qita.setOnClickListener(ChooceGoodsTypeActivity.this);
                    }
                }
            }
        });
    }
    /**
     * 网络请求获取所有的商品种类
     */
    private void getGoodsType3() {
        // Example: tapping second-level row B1 sends request 1, and tapping B2 before it returns
        // sends request 2. Response 1 then sees 2 and is ignored. A first-level tap in between
        // raises the counter to 3, so response 2 is ignored as well.
        final int request = ++typeRequest3;
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter,page,count,new BaseCallBack<BaseResponse<GoodsCategory>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsCategory> model) {
                super.onSuccess(model);
                if (request != typeRequest3) {
                    return;
                }
                // The column becomes visible again only for a response that is still current.
                expandablelistview2.setVisibility(View.VISIBLE);
                threetypelist = model.getData().getList();
                lastadapter = new LastGoodsAdapter(ChooceGoodsTypeActivity.this, threetypelist,ChooceGoodsTypeActivity.this);
                expandablelistview2.setAdapter(lastadapter);
                lastadapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // levelFour and levelFive go out as -1 rather than the fields, because this
                // listener is armed only from getGoodsType4, where levelFour holds -2.
                Intent intent = new Intent("licheng.broadcast.action.goodstype");
                intent.putExtra("goodssortId", selectedids);//路径ids
                intent.putExtra("goodstype", typename);//路径名
                intent.putExtra("goodsid", goodsid);//商品叶子节点id
                intent.putExtra("goodsname", goodsname);//商品叶子节点名
                intent.putExtra("levelOne", levelOne);
                intent.putExtra("levelTwo", levelTwo);
                intent.putExtra("levelThree", levelThree);
                intent.putExtra("levelFour", -1);
                intent.putExtra("levelFive", -1);
                System.out.println("------传-------"+levelOne+levelTwo+levelThree);
                sendBroadcast(intent);
                finish();
                break;
            case R.id.search_rela:
                // Search replaces this screen instead of stacking on it.
                startActivity(new Intent(ChooceGoodsTypeActivity.this,GoodsTypeSearchActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
