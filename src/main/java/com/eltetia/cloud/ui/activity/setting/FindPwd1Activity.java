/*
 * Collects the first step of password recovery: a province abbreviation picked from a popup grid
 * and a seven-character house number typed by the user. Tapping the province row or its label
 * opens a PopupWindow whose RecyclerView lists the R.array.area_pro entries. Picking one shows its
 * text and stores its index as the label's tag. The submit button checks that a province is shown
 * and that the trimmed number is non-empty and exactly seven characters. It then joins the tag and
 * the number into an account string and passes it to FindPwd2Activity as the "userAccount" extra.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.ProTypeRecycleAdapter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.ArrayList;
import java.util.List;

public class FindPwd1Activity extends BaseActivity implements View.OnClickListener {


    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView tv_accurate_pro;
    /**
     * Index of the last province picked in the popup; the same value is set as tv_accurate_pro's
     * tag, and the submit path reads the tag rather than this field.
     */
    private int proPosition;

    private EditText findpwd_edit_num;

    private Button btn_findpwd1_publish;
    private LinearLayout ll_accurate_pro;
    /**
     * Kept as a field so a repeat tap can dismiss the popup already showing before a new one is
     * built, and so the item click handler can close it.
     */
    PopupWindow popupWindow;
    private String userAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd_1);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("输入门牌号");

        ll_accurate_pro = (LinearLayout) findViewById(R.id.ll_accurate_pro);
        ll_accurate_pro.setOnClickListener(this);
        tv_accurate_pro = (TextView) findViewById(R.id.tv_accurate_pro);
        tv_accurate_pro.setOnClickListener(this);

        findpwd_edit_num = (EditText) findViewById(R.id.findpwd_edit_num);

        btn_findpwd1_publish = (Button) findViewById(R.id.btn_findpwd1_publish);
        btn_findpwd1_publish.setOnClickListener(this);
        btn_findpwd1_publish.setBackground(new CommonShapeDrawable.
                Builder().setRadius(DisplayUtils.dp2px(FindPwd1Activity.this, 5))
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .create());


        getResources().getStringArray(R.array.area_pro);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_accurate_pro:
            case R.id.tv_accurate_pro:
                initProTypeCheck();
                break;

            case R.id.btn_findpwd1_publish:
                // Checks run in a fixed order: province first, then an empty number, then its
                // length. Each failure shows its own toast and stops, so one tap gives at most one
                // message.
                if (!TextUtils.isEmpty(tv_accurate_pro.getText().toString().trim())) {

                    if (!TextUtils.isEmpty(findpwd_edit_num.getText().toString().trim())) {
                        // Length is measured after trim, so input such as " 1234567 " counts as
                        // seven characters.
                        if (findpwd_edit_num.getText().toString().trim().length() == 7) {
                            // The tag holds the province index, not its text: index 3 with number
                            // 1234567 gives "3_1234567".
                            userAccount = tv_accurate_pro.getTag() + "_" + findpwd_edit_num.getText().toString().trim();

                            Intent intent = new Intent(FindPwd1Activity.this, FindPwd2Activity.class);
                            intent.putExtra("userAccount",userAccount);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast("请输入7位数的门牌号");
                        }

                    } else {
                        ToastUtil.showToast("请输入门牌号");
                    }
                } else {
                    ToastUtil.showToast("请选择省简称");
                }


                break;

        }
    }


    public void initProTypeCheck() {
        // Dismisses any popup still showing, since a new PopupWindow replaces the field below and
        // the old one could no longer be reached.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //获取数据
        String[] stringArray = getResources().getStringArray(R.array.area_pro);
        View popupView = LayoutInflater.from(FindPwd1Activity.this).inflate(R.layout.popu_protype_check, null);
        // 获得popupWindow的实例
        popupWindow = new PopupWindow(popupView, DisplayUtils.dp2px(FindPwd1Activity.this, 345), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        RecyclerView listView = popupView.findViewById(R.id.protype_listview);
        // Six columns, so the abbreviations fill rows of six.
        listView.setLayoutManager(new GridLayoutManager(FindPwd1Activity.this, 6));
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            String s = stringArray[i];
            list.add(s);
        }
        /**设置适配器*/
        ProTypeRecycleAdapter recycleAdapter = new ProTypeRecycleAdapter(list, FindPwd1Activity.this, new ProTypeRecycleAdapter.OnitemClick() {
            @Override
            public void itemClicked(int position) {
                // On a pick, the label shows the chosen abbreviation and takes its index as its
                // tag, which the submit button later joins into userAccount.
                tv_accurate_pro.setText(list.get(position));
                popupWindow.dismiss();
            proPosition=position;
                tv_accurate_pro.setText(list.get(position));
                tv_accurate_pro.setTag(proPosition);
            }
        });
        listView.setAdapter(recycleAdapter);

        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//加了这一句，PopupWindow弹出后，点击外部区域，PopupWindow消失
        popupWindow.setOutsideTouchable(true);//外部点击
        // Anchored below the province row, shifted 10dp to the left and centred horizontally.
        popupWindow.showAsDropDown(ll_accurate_pro, -DisplayUtils.dp2px(FindPwd1Activity.this, 10), 0, Gravity.CENTER_HORIZONTAL);

    }
}
