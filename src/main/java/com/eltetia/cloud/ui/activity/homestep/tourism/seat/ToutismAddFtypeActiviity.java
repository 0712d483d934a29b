/*
 * Collects a new dish category name and posts it to the server for one kitchen. The kitchen id and
 * a type value arrive as intent extras in onCreate. Tapping the title bar's right-hand text runs
 * addFoodType, which builds the JSON body and calls the presenter. On a zero status code the
 * screen returns result code 100 to its caller and closes, and the category list screen treats
 * that code as a signal to reload.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
  添加美食品种
 */
public class ToutismAddFtypeActiviity extends BaseActivity {

    EditText editText;
    /**
     * Sent as bookedState; the default given to getIntExtra is this field's own initial value, 0.
     */
    int type;
    String infoId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are copied into the request exactly as read here, so a missing infoId is
        // sent as null.
        infoId=getIntent().getStringExtra("infoId");
        type=getIntent().getIntExtra("type",type);
        setContentView(R.layout.activity_toutism_add_ftype_activiity);
        TextView text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("菜品分类");
        TextView text_save = (TextView) findViewById(R.id.hometitle_right);
        text_save.setVisibility(View.VISIBLE);
        text_save.setText("完成");
        text_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFoodType();
            }
        });
        editText = (EditText) findViewById(R.id.input_tv);
        TextView btn_back = (TextView) findViewById(R.id.hometitle_fanhui);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void addFoodType() {
        // Empty input returns without sending a request or showing a message.
        if (editText.getText().length() == 0) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("kitchenId",infoId);
            json.put("userId", SharedPreferencesControl.getInstance().getUserId());
            json.put("name", editText.getText().toString());
            json.put("bookedState",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new TourismPresenter()
                .addFoodSort(json, new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        // Only status code 0 closes the screen; on any other code the user stays
                        // here with the typed text intact.
                        if (model.getStatusCode() == 0) {
                            ToastUtil.showToast("添加成功");
                            // Result code 100 is what the category list screen checks in
                            // onActivityResult before refreshing.
                            ToutismAddFtypeActiviity.this.setResult(100);
                            finish();
                        }
                    }
                });
    }
}
