/*
 * Builds a teacher search screen with two rows of tappable tags, a free-text search box and an
 * area picker, each tag and the search button opening TeacherByTypeActivity. Every launch adds
 * "title", "department" and "search" extras plus the current mProvince, mCity, mDistrict and
 * cityId. The area popup's confirm handler writes the chosen indices into those fields, and cancel
 * sets them to -1. Each launch reads the fields at tap time, so it carries whatever area was last
 * confirmed or cleared.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.newmian.lawyer.LawyerUserCenterActivity;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.xlistview.FlowLayout;

/**
 * 找老师
 */
public class TeacherFindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the city text shown in the header. It starts as "请选择", and the area popup replaces it.
     */
    TextView adrressTv;
    ImageView searchView;
    EditText editText;
    FlowLayout flowLayout01;
    FlowLayout flowLayout02;
    private String[] type01;
    private String[] type02;
    /**
     * Starts at 0, but cancelling the popup sets it to -1; the confirm handler treats any value of
     * 0 or below as no province chosen.
     */
    private int mProvince = 0;//当前选择中的省份
    private int mCity = -1;//当前选择中的市
    private int mDistrict = -1;//当前选择中的区
    /**
     * Nothing in this class assigns it, so every intent carries -1 here.
     */
    private int cityId = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_find);
        initView();
    }

    private void initView() {
        type01 = getResources().getStringArray(R.array.teacher_level_array);
        type02 = getResources().getStringArray(R.array.teachertype_item);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView mHometitleName= (TextView) findViewById(R.id.hometitle_name);
        ImageView titleMenu02 = (ImageView) findViewById(R.id.hometitle_menu2);
        titleMenu02.setImageResource(R.mipmap.jh_btn_5180);
        titleMenu02.setVisibility(View.VISIBLE);
        titleMenu02.setOnClickListener(this);
        mHometitleName.setText("找老师");

        flowLayout01 = (FlowLayout) this.findViewById(R.id.view_01);
        flowLayout02 = (FlowLayout) this.findViewById(R.id.view_02);
        // The searType argument picks the extra that receives the tapped index: 1 (level list)
        // fills "title", and 2 (type list) fills "department".
        addItem(flowLayout01,type01,1);
        addItem(flowLayout02,type02,2);
        adrressTv = (TextView) findViewById(R.id.adress_tv);
        editText = (EditText) findViewById(R.id.search_content);
        searchView = (ImageView) findViewById(R.id.search_btn);
        adrressTv.setOnClickListener(this);
        adrressTv.setText("请选择");
        searchView.setOnClickListener(this);
    }
    /**
     * Adds one unchecked-style TextView per array entry, in array order, and gives each its own
     * click listener that opens the search result screen. For example, tapping the third entry
     * added with searType 2 sends title -1 and department 2. A searType other than 1 or 2 leaves
     * both extras unset.
     */
    public void addItem(FlowLayout flowLayout,String[] data,int searType){
        for (int i =0;i<data.length;i++){
            // Copies the loop index into a final local so the anonymous listener can capture it.
            final int finalI = i;
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.lawyer_selector_item,null);
            textView.setTextColor(Color.parseColor("#000000"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20,20,20,20);
            textView.setLayoutParams(layoutParams);
            textView.setText(data[i]);
            textView.setTag("1");
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            flowLayout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                // Built once per tag, when its listener is created, and reused on every tap; each
                // tap rewrites the same keys, so earlier values are overwritten.
                private Intent intent = new Intent(TeacherFindActivity.this,TeacherByTypeActivity.class);
                @Override
                public void onClick(View view) {
                    switch (searType){
                        case 1:
                            intent.putExtra("title",finalI);
                            intent.putExtra("department",-1);
                            break;
                        case 2:
                            intent.putExtra("title",-1);
                            intent.putExtra("department",finalI);
                            break;
                    }
                    // Tag taps send the literal text "null" as the search term, while the search
                    // button sends the typed text.
                    intent.putExtra("search","null");
                    // Read at tap time, so the intent reflects the latest popup confirm or cancel.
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
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                this.finish();
                break;
            case R.id.hometitle_menu2:
                Intent homeBlog = new Intent(this, LawyerUserCenterActivity.class);
                startActivity(homeBlog);
                break;
            case R.id.adress_tv:
                AddressPopu();
                break;
            case R.id.search_btn:
                // Only a zero-length field is rejected; a field of spaces still starts a search.
                if(TextUtils.isEmpty(editText.getText().toString())){
                    ToastUtil.showToast("请输入查询内容");
                }else{
                    Intent intent = new Intent(this,TeacherByTypeActivity.class);
                    intent.putExtra("title",-1);
                    intent.putExtra("department",-1);
                    intent.putExtra("search",editText.getText().toString());
                    intent.putExtra("mCity", mCity);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("mProvince", mProvince);
                    intent.putExtra("mDistrict", mDistrict);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 地址控件
     */
    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        // Both popup buttons dismiss the popup before updating state.
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                mProvince = area.getPro(); // 获取当前选择中的省份
                mCity = area.getCity(); // 获取当前选择中的市
                mDistrict = area.getdistrict(); // 获取当前选择中的区
                area.getStrAddres(); // 获取当前选择中的省市
                String strAddress;
                // The label is picked from the raw popup indices, most specific level first.
                // Province 3, city 0 gives province[3]; province 3, city 2, district 0 gives
                // city[3][2]; district 4 gives county[3][2][4].
                if (mProvince <= 0) {
                    strAddress = "请选择";
                } else {
                    if (mCity <= 0) {
                        strAddress = ProvincesUtils.province[mProvince];
                    } else if (mDistrict > 0) {
                        strAddress = ProvincesUtils.county[mProvince][mCity][mDistrict];
                    } else {
                        strAddress = ProvincesUtils.city[mProvince][mCity];
                    }
                }
                // Formatting runs after the label is chosen, so the header text uses the
                // unformatted indices while the stored fields, and every later intent, use the
                // formatted ones.
                int[] intpositon = Common.formatNum(mProvince, mCity, mDistrict); // 格式化位置信息
                mProvince = intpositon[0]; // 获取重新赋值之后位置信息
                mCity = intpositon[1];
                mDistrict = intpositon[2];
                adrressTv.setText(strAddress);
            }
        });

        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // Clearing sets all three indices to -1, so later intents carry no area.
                mProvince = -1;
                mCity = -1;
                mDistrict = -1;
                adrressTv.setText("请选择");
            }
        });
    }

}
