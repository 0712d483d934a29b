/*
 * Lets the current user set their pour-out options: an on/off state, a price picked from six fixed
 * amounts or typed into a custom field, and a remarks text. onCreate wires up the views, then
 * getpourinfo loads the saved settings and either selects the matching price option or fills the
 * custom field. The money field holds the single price shared by the preset clicks, the custom
 * field's text watcher, the loader and the save request. A state toggle is sent at once. The price
 * and remarks are sent only when the confirm button is pressed, and a successful save closes the
 * screen.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PourInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PourOutSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView tv_ispourout;
    private TextView item_price1;
    private TextView item_price2;
    private TextView item_price3;
    private TextView item_price4;
    private TextView item_price5;
    private TextView item_price6;
    private EditText item_price7;
    private EditText et_poursetinfo;
    private TextView btn_poursetcomfire;
    private List<String> pricelist=new ArrayList<>();
    /**
     * -1 marks that no price has been chosen yet, and the confirm button refuses to save while
     * money holds it. Presets set 0, 10, 20, 30, 50 or 100, and the custom field sets whatever
     * number it parses.
     */
    private double money = -1;
    private int selectpriceposition;
    private TextView hoteltip_textnum;
    /**
     * Replaced by the server's data when a load succeeds.
     */
    private PourInfoBean pourinfo=new PourInfoBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pourset);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("设置");
        tv_ispourout = (TextView) findViewById(R.id.tv_ispourout);
        tv_ispourout.setOnClickListener(this);
        item_price1 = (TextView) findViewById(R.id.item_price1);
        item_price1.setOnClickListener(this);
        item_price2 = (TextView) findViewById(R.id.item_price2);
        item_price2.setOnClickListener(this);
        item_price3 = (TextView) findViewById(R.id.item_price3);
        item_price3.setOnClickListener(this);
        item_price4 = (TextView) findViewById(R.id.item_price4);
        item_price4.setOnClickListener(this);
        item_price5 = (TextView) findViewById(R.id.item_price5);
        item_price5.setOnClickListener(this);
        item_price6 = (TextView) findViewById(R.id.item_price6);
        item_price6.setOnClickListener(this);
        item_price7 = (EditText) findViewById(R.id.item_price7);
        // Focusing the custom price field highlights it as the chosen option and clears its hint,
        // but money does not change until text is entered.
        item_price7.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                setclick(item_price7);
                item_price7.setHint("");
            }
            }
        });
        item_price7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit highlights the custom field and resets the six presets, including the
                // setText made by getpourinfo.
                setclick(item_price7);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text, or a lone "." begun as a decimal, leaves money unchanged.
                if (!TextUtils.isEmpty(item_price7.getText().toString()) && !".".equals(item_price7.getText().toString())) {
                    money=(Double.valueOf(item_price7.getText().toString()));
                }
            }
        });
        et_poursetinfo = (EditText) findViewById(R.id.et_poursetinfo);
        hoteltip_textnum = (TextView) findViewById(R.id.hoteltip_textnum);
        et_poursetinfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 140 characters remain. For example, 25 typed characters show
                // 115.
                int temp = 140 - s.length();
                hoteltip_textnum.setText("还可以输入" + temp + "字");
            }
        });
        btn_poursetcomfire = (TextView) findViewById(R.id.btn_poursetcomfire);
        btn_poursetcomfire.setOnClickListener(this);
        // Called last so that every view the callback writes to has already been found.
        getpourinfo();
    }


    private void getpourinfo() {
        MainHomeContract mainHomeContract = new MainHomeContract();
        mainHomeContract.findSomeoneinfo(SharedPreferencesControl.getInstance().getUserId2(),new BaseCallBack<BaseResponse<PourInfoBean>>(){
            @Override
            public void onSuccess(BaseResponse<PourInfoBean> model) {
                super.onSuccess(model);
                // The data is applied only when the status code is 0. Otherwise the screen keeps
                // its defaults and money stays -1.
                if (model.getStatusCode()==0) {
                    pourinfo=model.getData();
                    // State 1 marks the toggle selected and 0 marks it unselected; any other value
                    // leaves it as it is.
                    if (model.getData().getState()==1) {
                        tv_ispourout.setSelected(true);
                    }else if(model.getData().getState()==0){
                        tv_ispourout.setSelected(false);
                    }
                    money=model.getData().getMoney();
                    // A saved price equal to one of the six presets highlights that option. Any
                    // other amount goes into the custom field as text, so 25.0 becomes "25.0".
                    // That fires the watcher, which highlights the field and parses the text back
                    // into money.
                    if (money==0) {
                        setclick(item_price1);
                    }else if(money==10){
                        setclick(item_price2);
                    }else if(money==20){
                        setclick(item_price3);
                    }else if(money==30){
                        setclick(item_price4);
                    }else if(money==50){
                        setclick(item_price5);
                    }else if(money==100){
                        setclick(item_price6);
                    }else{
                        item_price7.setText(money+"");
                    }
                    et_poursetinfo.setText(model.getData().getRemarks());
                }
            }
        });
    }

    /**
     * Sends the requested state for the current user, 1 for on and 0 for off. On success the
     * toggle's selection is flipped rather than set from the argument. This matches the request
     * because the caller passes the negation of the current selection.
     */
    private void changespourStatus(boolean istatus) {
        int type = 0;
        if (istatus) {
            type = 1;
        } else {
            type = 0;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("state", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改倾诉状态------" + object);
        MainHomeContract contract = new MainHomeContract();
        contract.changePoursetState(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    System.out.println("------修改倾诉状态---1---"+!tv_ispourout.isSelected());
                    tv_ispourout.setSelected(!tv_ispourout.isSelected());
                }
            }
        });
    }

    private void addpourinfo() {
        JSONObject object = new JSONObject();
        try {

            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("money", money);
            object.put("remarks", et_poursetinfo.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------增倾诉信息------" + object);
        MainHomeContract contract = new MainHomeContract();
        contract.addPour(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("设置成功");
                    finish();
                }
            }
        });
    }

    /**
     * Posts the user id, the current money and the remarks text through the same contract call
     * used for the state toggle. A status code of 0 shows a toast and closes the screen. Any other
     * result keeps the screen open with the values still in place.
     */
    private void changepourinfo() {
        JSONObject object = new JSONObject();
        try {

            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("money", money);
            object.put("remarks", et_poursetinfo.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改倾诉信息------" + object);
        MainHomeContract contract = new MainHomeContract();
        contract.changePoursetState(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("修改成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_ispourout:
                // The request carries the opposite of the current selection, and the view changes
                // only after the server accepts it.
                changespourStatus(!tv_ispourout.isSelected());
                break;
            // Each preset highlights itself and sets money. So the saved price is whichever came
            // last: the preset tapped or the custom text entered.
            case R.id.item_price1:
                setclick(item_price1);
                money = 0;
                break;
            case R.id.item_price2:
                setclick(item_price2);
                money = 10;
                break;
            case R.id.item_price3:
                setclick(item_price3);
                money = 20;
                break;
            case R.id.item_price4:
                setclick(item_price4);
                money = 30;
                break;
            case R.id.item_price5:
                setclick(item_price5);
                money = 50;
                break;
            case R.id.item_price6:
                setclick(item_price6);
                money = 100;
                break;

            case R.id.btn_poursetcomfire:
                // -1 is the value before any choice is made; a chosen price of 0 passes this check
                // and is saved.
                if (money==-1) {
                    ToastUtil.showToast2("请选择收费标准");
                }else{
                    changepourinfo();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Resets all six presets to black text on the unchecked shape and the custom field to grey
     * text with its border. It then marks the given view with white text on the checked shape.
     * Because everything is reset first, exactly one option looks selected after each call.
     */
    private void setclick(TextView textview){
        item_price1.setTextColor(Color.parseColor("#000000"));
        item_price1.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
        item_price2.setTextColor(Color.parseColor("#000000"));
        item_price2.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
        item_price3.setTextColor(Color.parseColor("#000000"));
        item_price3.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
        item_price4.setTextColor(Color.parseColor("#000000"));
        item_price4.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
        item_price5.setTextColor(Color.parseColor("#000000"));
        item_price5.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
        item_price6.setTextColor(Color.parseColor("#000000"));
        item_price6.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
        item_price7.setTextColor(Color.parseColor("#cfcfcf"));
        item_price7.setBackgroundResource(R.drawable.border_childrenmanage_detail);
        textview.setTextColor(Color.parseColor("#ffffff"));
        textview.setBackgroundResource(R.drawable.tag_checked_bg_shape);

    }
}
