/*
 * Lets the user pick an express company and enter a postage, then sends both through
 * NoticeUseredPresenter.UseredExpressAdd. The company names come from NoticeUtils.expressaompany
 * and are shown in a grid. The chosen index is kept in expressMode, which a grid click, the
 * DeliveryListActivity result or, in edit mode (addType 1), the passed ExpressInfo can set. Saving
 * checks the label text and the postage text. A successful add returns result 222 and closes the
 * screen.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.ExpressResponse;
import com.eltetia.cloud.ui.adapter.AddDeliveryAdapter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeliveryActivity extends BaseActivity implements View.OnClickListener, NoticeUseredContract.addExpressView {

    private TextView hometitle_fanhui, hometitle_name;
    /**
     * Request code for DeliveryListActivity; its reply is applied only when it comes back with
     * result code DELIVERYBACK.
     */
    private static int DELIVERYLIST = 1000;
    private static int DELIVERYBACK = 2000;
    private MyGridView grid_delivery;
    private List<String> list;
    private AddDeliveryAdapter addadapter;
    private TextView chooce_delivery_name, adddelivery_btn;
    private EditText edit_postage;
    private NoticeUseredPresenter addExprePre;
    /**
     * 1 means editing an ExpressInfo passed under the "ExpressResponse" extra; a missing extra
     * leaves it at 0.
     */
    int addType;
    private ExpressResponse.ExpressInfo expressinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddelivery);
        addExprePre = new NoticeUseredPresenter(this);
        addType = getIntent().getIntExtra("addType", addType);
        if (addType == 1) {
            expressinfo = (ExpressResponse.ExpressInfo) getIntent().getSerializableExtra("ExpressResponse");
        }
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择快递方式");
        list = Arrays.asList(NoticeUtils.expressaompany);
        grid_delivery = (MyGridView) findViewById(R.id.grid_delivery);
        addadapter = new AddDeliveryAdapter(this, this.list);
        grid_delivery.setAdapter(addadapter);
        chooce_delivery_name = (TextView) findViewById(R.id.chooce_delivery_name);
        edit_postage = (EditText) findViewById(R.id.edit_postage);
        grid_delivery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A position inside the list selects that company. Position list.size(), one past
                // the last name, opens the full list instead.
                if (position != list.size()) {
                    addadapter.setpostion(position);
                    addadapter.notifyDataSetInvalidated();
                    chooce_delivery_name.setText(list.get(position));
                    expressMode = position;
                } else {
                    Intent intent = new Intent(AddDeliveryActivity.this, DeliveryListActivity.class);
                    startActivityForResult(intent, DELIVERYLIST);
                }
            }
        });
        adddelivery_btn = (TextView) findViewById(R.id.adddelivery_btn);
        adddelivery_btn.setOnClickListener(this);
        if (addType == 1) {
            // The passed expressMode indexes the company array directly, so it must be a valid
            // index into that array.
            chooce_delivery_name.setText(NoticeUtils.expressaompany[expressinfo.getExpressMode()]);
            edit_postage.setText("" + expressinfo.getPostage());
            expressMode = expressinfo.getExpressMode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DELIVERYLIST && resultCode == DELIVERYBACK) {
            chooce_delivery_name.setText(data.getStringExtra("deliveryname"));
            // Without a position extra the current expressMode is kept, while the label still
            // changes.
            expressMode = data.getIntExtra("position", expressMode);
        }
    }

    /**
     * 添加发布快递
     */
    int expressMode;//快递方式
    private void newExpress(int pro) {
        // Add mode and edit mode send this same add request, which carries no record id.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("expressMode", expressMode);
            object.put("postage", pro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addExprePre.UseredExpressAdd(object);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.adddelivery_btn:
                // Whether a company is chosen is judged by the label text, not by expressMode.
                if (!TextUtils.isEmpty(chooce_delivery_name.getText().toString())) {
                    if (edit_postage.getText().toString().length() != 0) {
                        // Anything that isn't a whole number within int range, for example "12.5",
                        // is refused with the same message as an empty field.
                        int postage;
                        try {
                            postage = Integer.parseInt(edit_postage.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("请输入邮费");
                            break;
                        }
                        newExpress(postage);
                    } else {
                        ToastUtil.showToast("请输入邮费");
                    }
                } else {
                    ToastUtil.showToast("请选择快递公司");
                }
                break;
        }
    }

    @Override
    public void addExpress() {
        // Returns result 222 to the caller only after the presenter reports success.
        setResult(222);
        finish();
    }
}
