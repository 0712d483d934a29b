/*
 * Lets the user pick a courier company from a list the server returns, and hands the choice back
 * to the activity that started this one. A lookup runs once at start and again on every edit that
 * leaves the search box non-empty. Each successful reply replaces the shared list and either
 * rebuilds the adapter or shows the empty-state view. Tapping a row splits its comma-separated
 * string and returns the first two fields with result code 2000.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class SF_DeliveryListActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui, hometitle_name;
    private EditText et_seach;
    private TextView tv_cancle_search;
    private TextView text_none;
    private MyListview deliverylist;
    private SF_DeliveryListAdapter listadpetr;
    private String deliveryname;
    private LinearLayout linear_none2;


    /**
     * Holds the rows of the latest successful lookup. The item click reads positions from it, so
     * it must stay the same list the current adapter shows.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Passed to setResult in place of RESULT_OK, so the caller has to compare resultCode with
     * 2000.
     */
    private static int DELIVERYBACK = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_list);

        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择快递方式");
        // Sends the four-letter text "null" as the search name, not a Java null.
        ExpressNiaoList("null");
        linear_none2 = findViewById(R.id.linear_none2);
        text_none = findViewById(R.id.text_none);
        et_seach = findViewById(R.id.et_seach);
        tv_cancle_search = findViewById(R.id.tv_cancle_search);
        tv_cancle_search.setOnClickListener(this);


        et_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box fires no lookup, so the list keeps showing the last search's
                // results.
                if (s.length() > 0) {
                    ExpressNiaoList(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        deliverylist = findViewById(R.id.deliverylist);

        deliverylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // The row "A,B" returns position "B" and deliveryname "A". A row with no comma has
                // no field 1 and throws ArrayIndexOutOfBoundsException.
                intent.putExtra("position", list.get(position).split(",")[1]);
                intent.putExtra("deliveryname", list.get(position).split(",")[0]);
                setResult(DELIVERYBACK, intent);
                finish();
            }
        });
    }

    private void ExpressNiaoList(String name) {
        ShopFloorPresenter presenter = new ShopFloorPresenter();

        presenter.getExpressNiaoList(name, new BaseCallBack<BaseResponse<List<String>>>() {
            @Override
            public void onSuccess(BaseResponse<List<String>> model) {
                super.onSuccess(model);

                // A non-zero status leaves the list and the views as they were.
                if (model.getStatusCode() == 0) {
                    //没有请求到的 list 集合里面需要进行一个清空
                    if (list.size() > 0) {
                        // This empties the list object the previous adapter was built with, before
                        // the field is pointed at the new reply data.
                        list.clear();
                    }
                    list = model.getData();
                    if (list.size()==0){
                        linear_none2.setVisibility(View.VISIBLE);
                        text_none.setText("没有找到您要查找的快递公司");
                        deliverylist.setVisibility(View.GONE);

                    }else{
                        linear_none2.setVisibility(View.GONE);
                        deliverylist.setVisibility(View.VISIBLE);
                        // A fresh adapter is set for each reply instead of updating the old one.
                        listadpetr = new SF_DeliveryListAdapter(SF_DeliveryListActivity.this, list);
                        deliverylist.setAdapter(listadpetr);

                    }

                }

            }
        });
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hometitle_fanhui) {
            finish();
        }

    }


}
