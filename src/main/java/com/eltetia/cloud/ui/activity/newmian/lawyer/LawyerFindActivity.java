/*
 * Lets the user look for lawyers by category, by specialty tag or by free-text search, optionally
 * narrowed by an area, and opens LawyerByTypeActivity with the choice. initView fills three
 * FlowLayouts with tappable tags through addItem, which wires each tag to start that list screen.
 * The search button does the same with the typed text. The region fields mProvince, mCity,
 * mDistrict and cityId are shared state: AddressPopu updates them from the area picker, and every
 * launch copies their current values into the intent, so an area picked before a tap is carried
 * along.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.xlistview.FlowLayout;

public class LawyerFindActivity extends BaseActivity implements View.OnClickListener {
    FlowLayout flowLayout01;
    FlowLayout flowLayout02;
    FlowLayout flowLayout03;
    private String[] type01, type02, goodList;
    /**
     * Picker indices sent with every search. They start as 0 and -1, and cancelling the picker
     * sets all three to -1.
     */
    private int mProvince = 0;//地址选择省
    private int mCity = -1;//默认选择地址
    private int mDistrict = -1;
    /**
     * Sent with every search as it stands; nothing in this file assigns it after this initializer,
     * so intents carry -1 for it.
     */
    private int cityId = -1;
    TextView adrressTv;
    EditText editText;
    ImageView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_find);
        initView();
    }

    private void initView() {

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        ImageView hometitle_menu2 = findViewById(R.id.hometitle_menu2);
        hometitle_menu2.setImageResource(R.mipmap.jh_btn_5180);
        hometitle_menu2.setVisibility(View.VISIBLE);
        hometitle_menu2.setOnClickListener(this);
        hometitle_name.setText("找律师");

        // The two fixed category rows. Their order fixes the department number sent on click: 0 to
        // 3 for type01 and 4 to 10 for type02.
        type01 = new String[]{"刑事", "民事", "行政", "仲裁"};
        type02 = new String[]{"证券及上市",
                "股权及并购",
                "房地产开发",
                "商标代理",
                "公司设立",
                "外商投资",
                "涉外法律"};

        // Specialty tags come from the same string array resource that LawyerGoodAtActivity
        // offers, and are sent as search text rather than as a department number.
        goodList = this.getResources().getStringArray(R.array.lawyer_good_at_array);
        flowLayout01 = findViewById(R.id.view_01);
        flowLayout02 = findViewById(R.id.view_02);
        flowLayout03 = findViewById(R.id.view_03);

        // The third argument selects how a tap on a tag builds its intent in addItem.
        addItem(flowLayout01, type01, 1);
        addItem(flowLayout02, type02, 2);
        addItem(flowLayout03, goodList, 3);
        adrressTv = findViewById(R.id.adress_tv);
        editText = findViewById(R.id.search_content);
        searchView = findViewById(R.id.search_btn);

        adrressTv.setOnClickListener(this);
        adrressTv.setText("请选择");
        searchView.setOnClickListener(this);
    }

    /**
     * 添加子view
     **/
    public void addItem(FlowLayout flowLayout, String[] data, int searType) {
        // Each entry becomes one inflated TextView with 20-pixel margins on every side, added to
        // the flow layout in array order; an empty array adds nothing.
        for (int i = 0; i < data.length; i++) {
            final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.lawyer_selector_item, null);
            textView.setTextColor(ContextCompat.getColor(this, R.color.black));
            //设置子view属性
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 20, 20, 20);
            textView.setLayoutParams(layoutParams);
            textView.setText(data[i]);
            textView.setTag("1");
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            flowLayout.addView(textView);
            // Copied into a final local so the click listener keeps this tag's index rather than
            // the loop variable.
            final int finalI = i;


            textView.setOnClickListener(new View.OnClickListener() {
                // One Intent is built per tag when its listener is created and reused on every tap
                // of that tag; each tap overwrites the same extras before starting the activity.
                Intent intent = new Intent(LawyerFindActivity.this, LawyerByTypeActivity.class);

                @Override
                public void onClick(View view) {
                    // Category rows send a department number with content set to the string
                    // "null"; the specialty row sends department -1 and the tag's text. Example:
                    // the second tag of type02 has finalI 1, so department is 1 + 4 = 5. Any other
                    // searType adds only the region extras.
                    switch (searType) {
                        case 1:
                            intent.putExtra("content", "null");
                            intent.putExtra("department", finalI + 0);
                            break;
                        case 2:
                            intent.putExtra("content", "null");
                            intent.putExtra("department", finalI + 4);
                            break;
                        case 3:
                            intent.putExtra("department", -1);
                            intent.putExtra("content", textView.getText().toString());
                            break;
                    }

                    // The region values are read at tap time, so they reflect the latest confirm
                    // or cancel in AddressPopu.
                    intent.putExtra("mCity", mCity);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("mProvince", mProvince);
                    intent.putExtra("mDistrict", mDistrict);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu2:
                startActivity(new Intent(this, LawyerUserCenterActivity.class));
                break;
            case R.id.adress_tv:
                AddressPopu();
                break;
            case R.id.search_btn:
                // Empty input shows a toast and starts nothing; text made only of spaces is not
                // empty and is sent as typed.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtil.showToast("请输入内查询内容");
                    return;
                }
                Intent intent = new Intent(this, LawyerByTypeActivity.class);
                // Free-text search uses the same keys as the specialty tags: department -1 and the
                // typed text as content.
                intent.putExtra("department", -1);
                intent.putExtra("content", editText.getText().toString());
                intent.putExtra("mCity", mCity);
                intent.putExtra("cityId", cityId);
                intent.putExtra("mProvince", mProvince);
                intent.putExtra("mDistrict", mDistrict);
                startActivity(intent);
                break;

        }
    }

    //地址选择
    private void AddressPopu() {
        // A new picker is built on each tap of the address field; both button listeners write
        // straight into the activity's region fields.
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                mProvince = area.getPro();
                mCity = area.getCity();
                mDistrict = area.getdistrict();
                area.getStrAddres();

                String firend_area = "请选择";
                // The label comes from the deepest level whose index is above 0, indexing the
                // ProvincesUtils arrays with the raw picker indices. Example: province 3 with city
                // 0 gives province[3]; province 3, city 2 and district 0 gives city[3][2].
                if (mProvince <= 0) {
                    firend_area = "请选择";
                } else if (mCity <= 0) {
                    firend_area = ProvincesUtils.province[mProvince];
                } else if (mDistrict <= 0) {
                    firend_area = ProvincesUtils.city[mProvince][mCity];
                } else {
                    firend_area = ProvincesUtils.county[mProvince][mCity][mDistrict];
                }
                // Common.formatNum runs only after the label is chosen, and its three results
                // replace the fields that are sent later. The label depends on the indices before
                // this call, and the sent values depend on its results.
                int[] intarr = Common.formatNum(mProvince, mCity, mDistrict);
                mProvince = intarr[0];
                mCity = intarr[1];
                mDistrict = intarr[2];
                adrressTv.setText(firend_area);

            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // Cancel sets all three fields to -1 and puts the placeholder text back in the
                // address field.
                mProvince = -1;
                mCity = -1;
                mDistrict = -1;
                adrressTv.setText("请选择");
            }
        });

    }
}
