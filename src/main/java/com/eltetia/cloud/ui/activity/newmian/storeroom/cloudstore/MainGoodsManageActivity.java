/*
 * Shows the goods-management screen: three status panels and a ten-tile grid of tools built by
 * GoodsManageAdapter from the parallel manageimg and managetxt arrays. The status panels all open
 * StoreGoodsListActivity and differ only in the "sort" extra. Grid taps are dispatched by
 * position, so tile order in the arrays decides which screen opens.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.MyGridView;

public class MainGoodsManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_back,text_title,manage_state1,manage_state2,manage_state3;
    private LinearLayout selling_linear,storehouse_linear,sellout_linear;
    private MyGridView manage_grid;
    private GoodsManageAdapter adapter;

    /**
     * manageimg and managetxt are index-aligned: entry i of one is the icon for entry i of the
     * other, so both must be reordered together.
     */
    private int[] manageimg={R.mipmap.jd_img_1179,R.mipmap.jd_img_1180,R.mipmap.jd_img_1181,
            R.mipmap.jd_img_1182,R.mipmap.jd_img_1183,R.mipmap.jd_img_1184,R.mipmap.jd_img_1185,
            R.mipmap.jd_img_1186,R.mipmap.jd_img_1187,R.mipmap.jd_img_1188};
    private String[] managetxt={"发布商品","分类管理","图片管理","视频管理","复制商品","智能上下架",
            "预警补库存","商品分享","订单管理","营销推广"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsmanage);

        text_back=findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title=findViewById(R.id.hometitle_name);
        text_title.setText("商品管理");

        selling_linear=findViewById(R.id.selling_linear);
        selling_linear.setOnClickListener(this);
        storehouse_linear=findViewById(R.id.storehouse_linear);
        storehouse_linear.setOnClickListener(this);
        sellout_linear=findViewById(R.id.sellout_linear);
        sellout_linear.setOnClickListener(this);

        manage_state1=findViewById(R.id.manage_state1);
        manage_state2=findViewById(R.id.manage_state2);
        manage_state3=findViewById(R.id.manage_state3);

        manage_grid=findViewById(R.id.manage_grid);
        adapter=new GoodsManageAdapter(this,manageimg,managetxt);
        manage_grid.setAdapter(adapter);
        manage_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1, 2, 5 and 6 map to publish, category, image, smart-listing and
                // stock-warning screens; positions 3, 4, 7, 8 and 9 start nothing.
                if (position==0){
                    startActivity(new Intent(MainGoodsManageActivity.this,AddGoodsActivity.class));
                } else if (position==1){
                    Intent intent=new Intent(MainGoodsManageActivity.this, GoodsTypeManageAcitivty.class);
                    startActivity(intent);
                } else if (position==2){
                    Intent intent=new Intent(MainGoodsManageActivity.this, StoreImageManageActivity.class);
                    startActivity(intent);
                } else if (position==5){
                    Intent intent=new Intent(MainGoodsManageActivity.this, IntelligenceListActivity.class);
                    startActivity(intent);
                } else if (position==6){
                    Intent intent=new Intent(MainGoodsManageActivity.this, MainWarningActivity.class);
                    startActivity(intent);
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
            // The three panels pass sort 0, 1 and 2 respectively, which StoreGoodsListActivity
            // receives as its "sort" extra.
            case R.id.selling_linear:
                Intent intent=new Intent(MainGoodsManageActivity.this, StoreGoodsListActivity.class);
                intent.putExtra("sort",0);
                startActivity(intent);
                break;
            case R.id.storehouse_linear:
                Intent intent1=new Intent(MainGoodsManageActivity.this, StoreGoodsListActivity.class);
                intent1.putExtra("sort",1);
                startActivity(intent1);
                break;
            case R.id.sellout_linear:
                Intent intent2=new Intent(MainGoodsManageActivity.this, StoreGoodsListActivity.class);
                intent2.putExtra("sort",2);
                startActivity(intent2);
                break;
        }
    }
}
