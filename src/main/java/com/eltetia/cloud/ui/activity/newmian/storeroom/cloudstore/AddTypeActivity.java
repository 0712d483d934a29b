/*
 * Creates a new store goods category or edits an existing one. If the "typeinfo" extra is present,
 * the form is prefilled, and saving updates that category by its id. Otherwise saving adds a
 * category under the current shop id. The parent category is picked in PublicAllGoodsTypeActivity,
 * which fills superiorId and superior. Both save paths send a JSONObject through
 * StoreRoomPresenter and close the screen only from onSuccess.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodsSortListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增分类界面
 */
public class AddTypeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request code for the parent picker, matched in onActivityResult.
     */
    private static int SELECTTYPE_BACK = 10000;
    private TextView hometitle_fanhui;
    private TextView text_title;
    private TextView hometitle_qita;
    private EditText edit_typename;
    private TextView goods_type;
    /**
     * Stays 0 when no parent is picked and no existing category is passed in.
     */
    private long superiorId = 0;
    /**
     * Stays null in that case too. JSONObject.put with a null value removes the key, so "superior"
     * is then left out of the request.
     */
    private String superior;
    private GoodsSortListInfo.GoodsSortList goodstypeinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_addtype);
        // Null when the screen is opened to create a new category; this null check decides between
        // add and update on save.
        goodstypeinfo = (GoodsSortListInfo.GoodsSortList) getIntent().getSerializableExtra("typeinfo");
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText("新增分类");
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("保存");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        edit_typename = findViewById(R.id.edit_typename);
        goods_type = findViewById(R.id.goods_type);
        goods_type.setOnClickListener(this);
        if (goodstypeinfo != null){
            edit_typename.setText(goodstypeinfo.getSortName());
            superiorId = goodstypeinfo.getSuperiorId();
            goods_type.setText(goodstypeinfo.getSuperior());
            superior = goodstypeinfo.getSuperior();
        }
    }


    /**
     * 新增网店分分类
     */
    private void editGoodsStore(String typename) {
        JSONObject object = new JSONObject();
        try {
            // A new category is tied to the shop id; an update is tied to the category id instead.
            object.put("shopId", SharedPreferencesControl.getStoreId(this));
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("sortName",typename);
            object.put("superior",superior);
            object.put("superiorId",superiorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------添加店铺分类params-----"+object);
        new StoreRoomPresenter().addGoodsStoretype(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The screen closes only after the server call succeeds, so the user stays on the
                // form otherwise.
                finish();
            }
        });
    }


    /**
     * 修改网店粉分类
     */
    private void updateGoodsStore(String typename) {
        JSONObject object = new JSONObject();
        try {
            // Only reached when goodstypeinfo is non-null, because onClick checks that first.
            object.put("id",goodstypeinfo.getId());
            object.put("userId",SharedPreferencesControl.getInstance().getUserId2());
            object.put("sortName",typename);
            object.put("superior",superior);
            object.put("superiorId",superiorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------修改店铺分类params-----"+object);
        new  StoreRoomPresenter().changeGoodsSorttype(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hometitle_fanhui){
            finish();
        }else if (id == R.id.hometitle_qita){
            if (goodstypeinfo == null){
                // The typed name is sent as it is, even if empty.
                editGoodsStore(edit_typename.getText().toString());
            }else {
                updateGoodsStore(edit_typename.getText().toString());
            }
        }else if (id == R.id.goods_type){
            Intent intent = new Intent(AddTypeActivity.this,PublicAllGoodsTypeActivity.class);
            // The "find" extra is read by the picker screen.
            intent.putExtra("find",1);
            startActivityForResult(intent,SELECTTYPE_BACK);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the picker is applied.
        if (requestCode == SELECTTYPE_BACK && resultCode == 1){
            // If the picker sends no "superiorId", the previous id is kept, but the name is still
            // overwritten with "storename".
            superiorId = data.getLongExtra("superiorId",superiorId);
            goods_type.setText(data.getStringExtra("storename"));
            superior = data.getStringExtra("storename");
        }
    }
}
