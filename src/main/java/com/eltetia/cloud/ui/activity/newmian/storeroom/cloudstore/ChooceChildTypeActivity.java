/*
 * Lets the user pick a fourth-level goods category, and if it has children a fifth-level one,
 * below a three-level path chosen on the previous screen, then broadcasts the choice. The intent
 * supplies the path name, the fourth-level rows and the first three level values. Tapping a
 * fourth-level row resets the selection and asks StoreRoomPresenter for that row's children, which
 * fill the second list. If none come back, the fourth-level row itself becomes the selection.
 * Confirm sends the path, leaf and all five level values in a broadcast and closes the screen,
 * while search opens GoodsTypeSearchActivity in its place.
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

import java.util.ArrayList;
import java.util.List;

public class ChooceChildTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_back,hometitle_qita;
    private TextView text_title;
    private RelativeLayout child_search;
    private ListView fouretype_list,childlistview;

    private AllGoodsTypeAdapter alladapter;
    private SecendGoodsAdapter secendadapter;

    /**
     * Fixed arguments sent with every getGoodstype call. Nothing in this activity changes them.
     */
    private String letter = "null";
    private int page = 1;
    private int count = 100;
    private List<GoodsCategory.GoodsType> typelist;
    private List<GoodsCategory.GoodsType> childtypelist = new ArrayList<>();
    /**
     * The code sets -2 at the level whose list it asks for and -1 at unused deeper levels, as
     * levelFive shows.
     */
    private int levelOne, levelTwo, levelThree, levelFour,levelFive;
    /**
     * Index of the tapped fourth-level row, read by the empty-children fallback in getGoodsType.
     */
    private int position4;
    private String selectedids;//路径ids
    private long goodsid;//商品叶子节点id
    private String goodsname;//商品叶子节点名
    private String typename,typename4,typename5;//路径名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childgoodstype);
        typename = getIntent().getStringExtra("typename");
        // The list that ChooceGoodsTypeActivity.onitem puts under "childList". The cast is
        // unchecked.
        typelist = (List<GoodsCategory.GoodsType>) getIntent().getSerializableExtra("childList");
        // Passing the field as the default keeps 0 when the extra is absent.
        levelOne = getIntent().getIntExtra("levelOne", levelOne);
        levelTwo = getIntent().getIntExtra("levelTwo", levelTwo);
        levelThree = getIntent().getIntExtra("levelThree", levelThree);

        text_back = (TextView) findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("商品类目");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);

        fouretype_list = (ListView) findViewById(R.id.fouretype_list);
        childlistview = (ListView) findViewById(R.id.childlistview);
        child_search = (RelativeLayout) findViewById(R.id.child_search);
        child_search.setOnClickListener(this);

        alladapter = new AllGoodsTypeAdapter(ChooceChildTypeActivity.this, typelist);
        fouretype_list.setAdapter(alladapter);
        fouretype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position4 = position;
                // The path is rebuilt from the intent extra because typename is overwritten on
                // each tap. With extra "A>>B>>C", tapping "D" and then "E" gives "A>>B>>C>>E" and
                // not "A>>B>>C>>D>>E".
                typename4 = getIntent().getStringExtra("typename") + ">>" + typelist.get(position).getName();
                typename = typename4;
                // Drops the previous leaf, so a confirm pressed before the response arrives does
                // not send a child of an earlier row.
                selectedids = null;
                goodsid = 0;
                goodsname = null;
                alladapter.setSelectedPosition(position);
                alladapter.notifyDataSetInvalidated();
                levelFour = typelist.get(position).getLevelFour();
                // -2 asks for the fifth level below the chosen levelFour.
                levelFive = -2;
                getGoodsType();
            }
        });
        childlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Built from typename4, so picking another child replaces the last segment instead
                // of appending one.
                typename5 = typename4 + ">>" + childtypelist.get(position).getName();
                selectedids = childtypelist.get(position).getIds();
                goodsid = childtypelist.get(position).getId();
                goodsname = childtypelist.get(position).getName();
                secendadapter.setSelectedPos(position);
                secendadapter.notifyDataSetInvalidated();
                typename = typename5;
            }
        });
    }

    /**
     * 网络请求获取第二层数据
     */
    private void getGoodsType() {
        // Each call builds a new presenter and sends the current five level values. A successful
        // response replaces the child list and adapter.
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter,page,count,new BaseCallBack<BaseResponse<GoodsCategory>>() {
            @Override
            public void onSuccess(BaseResponse<GoodsCategory> model) {
                super.onSuccess(model);
                childtypelist.clear();
                childtypelist = model.getData().getList();
                // A fresh adapter per response, so no child highlight carries over from the
                // previous fourth-level row.
                secendadapter = new SecendGoodsAdapter(ChooceChildTypeActivity.this, childtypelist);
                childlistview.setAdapter(secendadapter);
                secendadapter.notifyDataSetChanged();
                // With no children the fourth-level row is the leaf. levelFive becomes -1, the
                // row's ids, id and name become the selection, and the path stays at four
                // segments.
                if(childtypelist.size()==0){
                    levelFive = -1;
                    selectedids =  typelist.get(position4).getIds();
                    goodsid = typelist.get(position4).getId();
                    goodsname = typelist.get(position4).getName();
                    typename = typename4;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.child_search:
                // Search replaces this screen instead of stacking on it.
                startActivity(new Intent(ChooceChildTypeActivity.this,GoodsTypeSearchActivity.class));
                finish();
                break;
            case R.id.hometitle_qita:
                // If no row was tapped, selectedids and goodsname are null and goodsid is 0.
                Intent intent = new Intent("licheng.broadcast.action.goodstype");
                intent.putExtra("goodssortId", selectedids);//路径ids
                intent.putExtra("goodstype", typename);//路径名
                intent.putExtra("goodsid", goodsid);//商品叶子节点id
                intent.putExtra("goodsname", goodsname);//商品叶子节点名
                intent.putExtra("levelOne", levelOne);
                intent.putExtra("levelTwo", levelTwo);
                intent.putExtra("levelThree", levelThree);
                intent.putExtra("levelFour", levelFour);
                intent.putExtra("levelFive", levelFive);
                sendBroadcast(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
