/*
 * Lets the user pick one entry from a string-array resource chosen by the "type" extra, then hands
 * the choice back to the caller. onCreate reads the type and any preselected index, and initView
 * sets the title and loads the matching array. TypeAdapter shows each entry as a padded TextView
 * and marks the selected row with a drawable on its right; tapping a row moves the selection and
 * redraws the list. The right title button returns "typeName" and "typeIndex" with the type as
 * result code, while the back button just closes.
 */
package com.eltetia.cloud.ui.activity.newmian.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.Common;

public class SelectTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;
    private ListView mRlContent;
    /**
     * Selects the title and string array and is also passed as the result code, so a caller that
     * opens several pickers can tell their results apart.
     */
    private int mViewType = 1;
    /**
     * Index into mTypeData of the marked row; -1 means nothing is selected, and the caller can
     * preselect a row through the "mSelectIndex" extra.
     */
    private int mSelectIndex = -1;
    private String[] mTypeData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        mViewType = getIntent().getIntExtra("type", 1);
        mSelectIndex = getIntent().getIntExtra("mSelectIndex", -1);
        initView();
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mHometitleRight = findViewById(R.id.hometitle_right);
        mRlContent = findViewById(R.id.rl_content);
        switch (mViewType) {
            case 1:
                mHometitleName.setText("职称选择");
                mTypeData = getResources().getStringArray(R.array.doctor_job_title);
                break;
            case 2:
                mHometitleName.setText("科室选择");
                mTypeData = getResources().getStringArray(R.array.doctor_department);
                break;
            case 3:
                mHometitleName.setText("在职状态");
                mTypeData = getResources().getStringArray(R.array.doctor_job_status);
                break;
            case 4:
                mHometitleName.setText("律师类型");
                mTypeData = getResources().getStringArray(R.array.lawyer_type_array);
                break;
            case 5:
                mHometitleName.setText("律师职称");
                mTypeData = getResources().getStringArray(R.array.lawyer_level_array);
                break;
        }
        mHometitleRight.setVisibility(View.VISIBLE);
        mHometitleRight.setText("完成");
        mRlContent.setAdapter(new TypeAdapter());
        mHometitleFanhui.setOnClickListener(this);
        mHometitleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // With no row selected setResult is never called, so the caller receives the
                // default cancelled result with no data.
                if (mSelectIndex != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("typeName", mTypeData[mSelectIndex]);
                    intent.putExtra("typeIndex", mSelectIndex);
                    setResult(mViewType, intent);
                }
                finish();
                break;
        }
    }

    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTypeData.length;
        }

        @Override
        public Object getItem(int position) {
            return mTypeData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A TextView with 10dp padding on each side is built only when no recycled view is
            // offered; otherwise the recycled one is rebound.
            if (convertView == null) {
                convertView = new TextView(parent.getContext());
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.black));
                convertView.setPadding(Common.dip2px(parent.getContext(), 10), Common.dip2px(parent.getContext(), 10), Common.dip2px(parent.getContext(), 10), Common.dip2px(parent.getContext(), 10));
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView item_tv = (TextView) convertView;
            item_tv.setText(mTypeData[position]);
            // The drawable is cleared on unselected rows because a recycled view may still carry
            // the check from the row it showed before.
            if (mSelectIndex == position) {
                item_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jyg_btn_805, 0);
            } else {
                item_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The listener is replaced on every bind so that a recycled view reports the position
            // it shows now, not the one it was created for.
            item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectIndex = position;
                    // Redrawing the whole list moves the check from the old row to the new one;
                    // the choice is only returned when the right title button is pressed.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
