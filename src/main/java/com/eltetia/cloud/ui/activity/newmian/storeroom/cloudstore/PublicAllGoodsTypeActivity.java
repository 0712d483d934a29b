/*
 * Shows the store's goods categories as a pick list and returns the tapped one to the caller. Each
 * resume reloads the list through StoreRoomPresenter and replaces the adapter, so changes made in
 * the category management screen show up on return. A tap marks the row, puts its id as superiorId
 * and its name as storename into a result intent with result code 1, and finishes. Through extras,
 * the caller sets the find value sent with the query and, with isvisible, whether the 管理 button
 * that opens GoodsTypeManageAcitivty is shown.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodsSortListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class PublicAllGoodsTypeActivity extends BaseActivity implements View.OnClickListener {


    private TextView hometitle_fanhui, text_title, hometitle_qita;
    private MyListview publicgoodstype_list;

    private PublicAllGoodsTypeAdapter pagtAdapter;
    private int isvisible;//为1时显示"管理"按钮

    private List<GoodsSortListInfo.GoodsSortList> storetypelist = new ArrayList<>();

    /**
     * Never assigned in this class, so every request passes 0.
     */
    private long sortId;//分类的父节点，默认为0
    private long superiorId;//选中的分类id
    /**
     * Also never assigned, so every request asks for page 0 with a page size of 20.
     */
    private int page;
    private int find;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicallgoodstype);

        // Falls back to the field's initial 0 when the extra is missing, and the same holds for
        // isvisible below.
        find = getIntent().getIntExtra("find", find);

        isvisible = getIntent().getIntExtra("isvisible", isvisible);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("选择分类");

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("管理");
        // The button keeps its layout visibility unless the flag is exactly 1, and only then does
        // it get a click listener.
        if (isvisible == 1) {
            //显示"管理"按钮，跳转到分类管理页面
            hometitle_qita.setVisibility(View.VISIBLE);
            hometitle_qita.setOnClickListener(this);
        }
        publicgoodstype_list = (MyListview) findViewById(R.id.publicgoodstype_list);
        publicgoodstype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // pagtAdapter is set whenever rows exist, because rows come only from the adapter
                // created in onSuccess.
                pagtAdapter.selecttype(position);
                superiorId = storetypelist.get(position).getId();

                Intent intent = new Intent();
                intent.putExtra("superiorId", superiorId);
                intent.putExtra("storename", storetypelist.get(position).getSortName());
                setResult(1, intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        allGoodsstorelist();
    }

    private void allGoodsstorelist() {
        StoreRoomPresenter storeRoomPresenter = new StoreRoomPresenter();
        storeRoomPresenter.getGoodsSortlist(SharedPreferencesControl.getStoreId(this), find, sortId, page, 20,
                new BaseCallBack<BaseResponse<GoodsSortListInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<GoodsSortListInfo> model) {
                        super.onSuccess(model);
                        // The list is replaced rather than merged. The click handler reads this
                        // same field, so adapter positions index into it correctly.
                        storetypelist = model.getData().getList();
                        pagtAdapter = new PublicAllGoodsTypeAdapter(PublicAllGoodsTypeActivity.this, storetypelist);
                        publicgoodstype_list.setAdapter(pagtAdapter);

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:

                finish();
                break;
            case R.id.hometitle_qita:

                Intent intent = new Intent(this, GoodsTypeManageAcitivty.class);
                startActivity(intent);
                break;

        }
    }
}
