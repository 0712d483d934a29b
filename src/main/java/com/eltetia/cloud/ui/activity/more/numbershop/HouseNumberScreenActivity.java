/*
 * Collects filter choices from five FlowLayout rows, passes them in a Bundle to
 * HouseScreenResultActivity and then closes. Each row's TextCheckListener writes the selected
 * index into one field, and the label and sort handlers treat an id of -1 as a cleared row. The
 * label row shows array002 but sends the position of the same text in array02, as a string. The
 * title's right button starts the results screen with whatever the fields hold at that moment, and
 * the back button only finishes.
 */
package com.eltetia.cloud.ui.activity.more.numbershop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.xlistview.FlowLayout;

/**
 * 筛选页面
 */
public class HouseNumberScreenActivity extends BaseActivity implements View.OnClickListener {

    FlowLayout fl01, fl02, fl03, fl04, fl05;
    String[] array01 = {"不限", "普通靓号", "顶级靓号", "爱情靓号", "生日靓号", "手机靓号"};
    /**
     * array02 sets the index space that label is sent in, and array002 is the shorter list the
     * user sees.
     */
    String[] array02 = {"不限", "11A", "10A", "9A", "8A", "7A", "6A", "5A", "4A", "3A", "9顺", "8顺", "7顺", "6顺", "5顺", "4顺", "3顺", "AAABBB", "AABBCC", "ABABAB", "ABCABC", "AABB", "ABAB",};
    String[] array002 = {"不限", "7A", "6A", "5A", "4A", "3A", "7顺", "6顺", "5顺", "4顺", "3顺", "AAABBB", "AABBCC", "ABABAB", "ABCABC", "AABB", "ABAB",};
    String[] array03 = {"不限", "七位"};
    String[] array04 = {"不限", "降序", "升序"};

    /**
     * These defaults reach the results screen for any row the user never touches.
     */
    private int proId = -1;
    private int theme = -1;
    private int numberDigit = -1;
    private int orderType = 0;
    /**
     * Holds the text "null" when cleared, or otherwise the decimal index of the choice within
     * array02.
     */
    private String label = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_number_screen);
        init();
    }

    public void init() {
        TextView tv1 = findViewById(R.id.hometitle_right);
        tv1.setText("完成");
        tv1.setVisibility(View.VISIBLE);
        tv1.setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView tv2 = findViewById(R.id.hometitle_name);
        tv2.setText("靓号商城");

        // proId is a position in this resource array.
        String[] areapro = getResources().getStringArray(R.array.area_pro_02);

        fl01 = findViewById(R.id.number_pro);
        fl01.initData(this, areapro, R.layout.item_flowlaypout,
                new FlowLayout.TextCheckListener() {
                    @Override
                    public void onSelect(int id) {
                        proId = id;
                    }
                });

        fl02 = findViewById(R.id.number_name);
        fl02.initData(this, array01, R.layout.item_flowlaypout_02, new FlowLayout.TextCheckListener() {
            @Override
            public void onSelect(int id) {
                theme = id;
            }
        });

        fl03 = findViewById(R.id.number_state);
        fl03.initData(this, array002, R.layout.item_flowlaypout_02, new FlowLayout.TextCheckListener() {
            @Override
            public void onSelect(int id) {
                // The lookup goes by text. Picking "7A" (array002 index 1) matches array02[5] and
                // sets label to "5", and picking index 0 sets "0".
                if (id != -1){
                    for (int i = 0; i < array02.length; i++) {
                        if (array002[id].equals(array02[i])){
                            label = String.valueOf(i);
                            break;
                        }
                    }
                }else {
                    label = "null";
                }
            }
        });

        fl04 = findViewById(R.id.number_length);
        fl04.initData(this, array03, R.layout.item_flowlaypout, new FlowLayout.TextCheckListener() {
            @Override
            public void onSelect(int id) {
                numberDigit = id;
            }
        });

        fl05 = findViewById(R.id.price_flow);
        fl05.initData(this, array04, R.layout.item_flowlaypout,
                new FlowLayout.TextCheckListener() {
                    @Override
                    public void onSelect(int id) {
                        // A cleared choice counts as index 0, so orderType is 1 to 3 after any
                        // selection and stays 0 before one. For example, id 2 gives 3.
                        if (id == -1) {
                            id = 0;
                        }
                        orderType = id + 1;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // These keys must match the ones HouseScreenResultActivity reads in initView.
                Intent intent = new Intent(HouseNumberScreenActivity.this, HouseScreenResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("proId",proId);
                bundle.putInt("theme",theme);
                bundle.putString("label",label);
                bundle.putInt("numberDigit",numberDigit);
                bundle.putInt("orderType",orderType);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here means going back from the results skips this screen.
                finish();
                break;
        }
    }
}
