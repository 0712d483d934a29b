/*
 * Presents the goods hub screen with shortcuts to publish, manage, list and import goods, plus two
 * counters for on-sale and warehouse items. The "inputposition" extra read in onCreate picks
 * between two sets of destination screens in onClick: a value of 2 routes to GoodCheckActivity,
 * AddGoodsManageActivity and MainFSGoodsListActivity, and any other value routes to
 * AddGoodsActivity, MainGoodsManageActivity and StoreGoodsListActivity. The counters are reloaded
 * on each resume through ShopFloorContract.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GiftGoodsstatisnum;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui.GoodCheckActivity;
import com.eltetia.cloud.ui.activity.setting.information.AddGoodsManageActivity;
import com.eltetia.cloud.ui.activity.setting.information.MainFSGoodsListActivity;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.ToastUtil;

public class MainStoreGoodsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_publish_goods,ll_goodsmarket,ll_importgoods,ll_goodsmanage,storegoods_sellinglinear,storegoods_houselinear;
    private TextView text_back,text_title,storegoods_selling,storegoods_house;
    /**
     * Routing flag taken from the launching intent; only the value 2 switches to the alternate
     * destinations.
     */
    private int inputposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainstoregoods);
        // The field's own value, 0 at this point, is the default, so an intent without
        // "inputposition" keeps the standard routing.
        inputposition = getIntent().getIntExtra("inputposition",inputposition);
        text_back=findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title=findViewById(R.id.hometitle_name);
        text_title.setText("商品");

        ll_publish_goods=findViewById(R.id.ll_publish_goods);
        ll_publish_goods.setOnClickListener(this);
        ll_goodsmanage=findViewById(R.id.ll_goodsmanage);
        ll_goodsmanage.setOnClickListener(this);
        ll_goodsmarket=findViewById(R.id.ll_goodsmarket);
        ll_goodsmarket.setOnClickListener(this);
        ll_importgoods=findViewById(R.id.ll_importgoods);
        ll_importgoods.setOnClickListener(this);
        storegoods_sellinglinear=findViewById(R.id.storegoods_sellinglinear);
        storegoods_sellinglinear.setOnClickListener(this);
        storegoods_houselinear=findViewById(R.id.storegoods_houselinear);
        storegoods_houselinear.setOnClickListener(this);

        storegoods_selling=findViewById(R.id.storegoods_selling);
        storegoods_house=findViewById(R.id.storegoods_house);
    }

    @Override
    protected void onResume() {
        // Loading the counts in onResume keeps them current after returning from a screen that
        // adds or moves goods.
        super.onResume();
        getgiftgoodsnum();
    }

    /**
     * 查询在售和仓库商品数量
     */
    private void getgiftgoodsnum(){
        // Requests the goods counts with the fixed argument 1; the two counters are only updated
        // when the status code is 0.
        new ShopFloorContract().getGiftGoodsnum(1, new BaseCallBack<BaseResponse<GiftGoodsstatisnum>>() {
            @Override
            public void onSuccess(BaseResponse<GiftGoodsstatisnum> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    // sellCont1 fills the on-sale counter and sellCont2 the warehouse one;
                    // appending "" yields a String, so the CharSequence overload of setText is
                    // used.
                    storegoods_selling.setText(model.getData().getSellCont1()+"");
                    storegoods_house.setText(model.getData().getSellCont2()+"");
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
            case R.id.ll_publish_goods:
                // With inputposition 2 the publish shortcut opens the goods check screen;
                // otherwise it opens AddGoodsActivity.
                if(inputposition==2){
                    startActivity(new Intent(MainStoreGoodsActivity.this, GoodCheckActivity.class));
                }else
                    startActivity(new Intent(MainStoreGoodsActivity.this,AddGoodsActivity.class));
                break;
            case R.id.ll_goodsmanage:
                if(inputposition==2){
                    Intent intent=new Intent(MainStoreGoodsActivity.this,AddGoodsManageActivity.class);
                    intent.putExtra("inputposition",2);
                    startActivity(intent);
                }else
                    startActivity(new Intent(MainStoreGoodsActivity.this,MainGoodsManageActivity.class));
                break;
            // The goods-list shortcut and the on-sale panel share a destination with sort 0, while
            // the warehouse panel uses sort 1.
            case R.id.ll_goodsmarket:
                if(inputposition==2){
                    Intent intent=new Intent(MainStoreGoodsActivity.this, MainFSGoodsListActivity.class);
                    intent.putExtra("sort",0);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(MainStoreGoodsActivity.this, StoreGoodsListActivity.class);
                    intent.putExtra("sort",0);
                    startActivity(intent);
                }

                break;
            case R.id.ll_importgoods:
                ToastUtil.showToast("即将上线，敬请期待！");
                break;
            case R.id.storegoods_sellinglinear:
                if(inputposition==2){
                    Intent intent=new Intent(MainStoreGoodsActivity.this, MainFSGoodsListActivity.class);
                    intent.putExtra("sort",0);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(MainStoreGoodsActivity.this, StoreGoodsListActivity.class);
                    intent.putExtra("sort",0);
                    startActivity(intent);
                }

                break;
            case R.id.storegoods_houselinear:
                if(inputposition==2){
                    Intent intent=new Intent(MainStoreGoodsActivity.this, MainFSGoodsListActivity.class);
                    intent.putExtra("sort",1);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(MainStoreGoodsActivity.this, StoreGoodsListActivity.class);
                    intent.putExtra("sort",1);
                    startActivity(intent);
                }


                break;
        }
    }
}
