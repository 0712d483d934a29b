/*
 * Adds a new dish category for a kitchen. The kitchen id and booked state come from the launching
 * intent. Tapping the title bar's right-hand text builds a JSON body from them, the logged-in user
 * id and the typed name, and posts it through CookHousePresenter.addFoodSort. The screen closes
 * with result code 100 once the server answers with status 0.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodTypeAddActivity extends BaseActivity {
    private String kitchenId;
    /**
     * Falls back to 0 when the intent carries no "bookedState" extra.
     */
    private int bookedState;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_type_add);
        TextView textView = (TextView) findViewById(R.id.hometitle_name);
        textView.setText("菜品分类");
        TextView right = findViewById(R.id.hometitle_right);
        right.setVisibility(View.VISIBLE);
        right.setText("完成");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFoodType();
            }
        });
        editText = findViewById(R.id.input_tv);
        kitchenId = getIntent().getStringExtra("kitchenId");
        bookedState = getIntent().getIntExtra("bookedState", 0);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    public void addFoodType(){
        // Nothing is sent while the field is empty; whitespace counts as text, so " " is sent as
        // the name.
        if(editText.getText().length() == 0){
            return;
        }
        JSONObject jObjparams = new JSONObject();
        try {
            jObjparams.put("kitchenId", kitchenId);
            jObjparams.put("userId", SharedPreferencesControl.getInstance().getUserId());
            jObjparams.put("name", editText.getText().toString());
            jObjparams.put("bookedState", bookedState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new presenter is made on each tap, so every tap on the button sends its own request.
        CookHousePresenter mCookHousePresenter = new CookHousePresenter();
        mCookHousePresenter.addFoodSort(jObjparams, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Only status 0 reports success; any other status leaves the screen open with no
                // message.
                if(model.getStatusCode() == 0){
                    ToastUtil.showToast("添加成功");
                    // Result code 100 tells the calling screen that a category was added.
                    setResult(100);
                    finish();

                }
            }
        });
    }
}
