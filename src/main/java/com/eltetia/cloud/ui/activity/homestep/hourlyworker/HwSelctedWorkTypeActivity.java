/*
 * Lets the user pick one work-type label from a fixed list and returns it to the caller. The
 * Intent extra "check_index" chooses which of two hard-coded label arrays is shown.
 * WorkTypeAdapter renders the chosen array as plain text rows. Tapping a row sends that label back
 * under "work_type" with RESULT_OK, and the back button closes the screen without setting a
 * result.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.Common;

/**
 * 选择工种类型
 */
public class HwSelctedWorkTypeActivity extends BaseActivity {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private ListView mLvContent;
    private String[] typeArray = {"打扫卫生", "简单清洗", "接送孩子", "家庭餐制作",
            "家电维修", "其他"};
    private String[] typeArray2 = {"推荐饭店吃饭", "推荐商厦购物", "推荐景点游览", "推荐运动场所锻炼", "帮拍小视频及拍照", "其他"};
    /**
     * Points at either typeArray or typeArray2; both the adapter and the click handler index into
     * it, so row positions map directly to labels.
     */
    private String[] mWorkTypes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_selcted_work_type);

        // Must run before the title and list are touched, because it assigns the view fields used
        // below.
        initView();


        int selectedIndex = getIntent().getIntExtra("check_index", 0);
        // A missing extra defaults to 0 and picks typeArray; any non-zero value picks typeArray2.
        if(selectedIndex == 0) {
            mWorkTypes = typeArray;
        }else{
            mWorkTypes = typeArray2;
        }
        mHometitleName.setText("工种类型");
        mHometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLvContent.setAdapter(new WorkTypeAdapter());
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The label text itself, not its position, is handed back to the caller.
                intent.putExtra("work_type", mWorkTypes[i]);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mLvContent = (ListView) findViewById(R.id.lv_content);
    }

    class WorkTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWorkTypes.length;
        }

        @Override
        public Object getItem(int i) {
            return mWorkTypes[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh TextView is built for every row and the recycled view is ignored; the 18 dp
            // padding is converted to pixels for the current screen.
            TextView textView = new TextView(viewGroup.getContext());
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(15);

            textView.setBackgroundColor(getResources().getColor(R.color.white));
            int padding = Common.dip2px(viewGroup.getContext(), 18);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(mWorkTypes[i]);

            return textView;
        }
    }
}
