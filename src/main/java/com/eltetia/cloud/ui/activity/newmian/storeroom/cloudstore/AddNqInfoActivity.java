/*
 * Shows the values of one brand property and returns the one the user picks. The property id and
 * title come from intent extras. The values are loaded through StoreRoomPresenter, and the adapter
 * is built once they arrive. A row tap returns "selectname" with result code 4 and closes the
 * screen: position 0 gives an empty name, and position i gives the value at index i-1.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BrandPropertyValueInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.view.MyListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑内情
 */
public class AddNqInfoActivity extends BaseActivity implements View.OnClickListener{


    private TextView text_back;
    private TextView text_title;
    private EditText edit_nq;
    /**
     * Falls back to the field's own initial value, 0, when the extra is missing.
     */
    private long goodsBrandPropertyId;
    /**
     * Replaced by the server list on success; the click handler indexes this same list, so it
     * matches the adapter's data.
     */
    private List<BrandPropertyValueInfo.BrandPropertyValue> valuelist = new ArrayList<>();
    private MyListview nqlist;
    private NqListAdapter nqadapter;
    private String goodsvaluename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnqinfo);
        goodsBrandPropertyId = getIntent().getLongExtra("goodsBrandPropertyId",goodsBrandPropertyId);
        goodsvaluename = getIntent().getStringExtra("goodsvaluename");
        text_back = findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText(goodsvaluename);
        edit_nq = findViewById(R.id.edit_nq);
        nqlist = findViewById(R.id.nqlist);
        findGoodsAttributeValue();
        nqlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the tapped position to the adapter before the result is set.
                nqadapter.getselectPosition(i);
                // For example, a tap on row 3 returns valuelist.get(2).getValue(). Row 0 clears
                // the choice with an empty string.
                if (i == 0){
                    Intent intent = new Intent();
                    intent.putExtra("selectname","");
                    setResult(4,intent);

                }else {
                    Intent intent = new Intent();
                    intent.putExtra("selectname",valuelist.get(i-1).getValue());
                    setResult(4,intent);

                }
                // Runs after either branch, so each tap ends the screen with result code 4.
                finish();
            }
        });
    }



    private void findGoodsAttributeValue() {
        new StoreRoomPresenter().findBrandPropertyValue(goodsBrandPropertyId,1,100,new BaseCallBack<BaseResponse<BrandPropertyValueInfo>>(){
            @Override
            public void onSuccess(BaseResponse<BrandPropertyValueInfo> model) {
                super.onSuccess(model);
                // The adapter is created only here. Until this callback runs, nqadapter is null
                // and the list shows no rows.
                valuelist = model.getData().getList();
                nqadapter = new NqListAdapter(AddNqInfoActivity.this,valuelist);
                nqlist.setAdapter(nqadapter);
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hometitle_fanhui){
            finish();
        }
    }
}
