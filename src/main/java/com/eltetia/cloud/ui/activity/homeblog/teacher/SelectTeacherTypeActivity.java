/*
 * Single-choice picker that shows one string-array resource as a list and returns the chosen item
 * to its caller. The intent extra "type" chooses the title and list: 3 is job status, 4 is teacher
 * type and 5 is teacher title. The extra "mSelectIndex" preselects a row. Tapping a row moves the
 * check mark; "完成" returns the item's name and index, and the back control closes without a
 * result.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.Common;

public class SelectTeacherTypeActivity extends BaseActivity implements View.OnClickListener {

    private ListView mRlContent;
    private String[] mTypeData;
    /**
     * Also used as the result code, so a caller with several pickers can tell them apart by
     * resultCode.
     */
    private int mViewType = 1;
    /**
     * -1 means nothing is chosen. Pressing done in that state finishes without calling setResult,
     * so the caller gets the default cancelled result.
     */
    private int mSelectIndex = -1;
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private TextView mHometitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        mViewType = getIntent().getIntExtra("type", 1);
        mSelectIndex = getIntent().getIntExtra("mSelectIndex", -1);
        initView();
    }


    private void initView() {
        mHometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleRight = (TextView) findViewById(R.id.hometitle_right);
        mRlContent = (ListView) findViewById(R.id.rl_content);
        // Only types 3, 4 and 5 set a title and a list.
        switch (mViewType) {
            case 3:
                mHometitleName.setText("在职状态");
                mTypeData = getResources().getStringArray(R.array.doctor_job_status);
                break;
            case 4:
                mHometitleName.setText("教师类型");
                mTypeData = getResources().getStringArray(R.array.teachertype_item);
                break;
            case 5:
                mHometitleName.setText("教师职称");
                mTypeData = getResources().getStringArray(R.array.teacher_level_array);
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
                // The result carries both the displayed text and its index, e.g. index 2 and
                // mTypeData[2].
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

    /**
     * Reads mTypeData and mSelectIndex from the activity directly, so redrawing picks up the
     * current selection.
     */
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
            View layout = convertView;
            TextView view = null;
            // A recycled row is reused as is. A new TextView with black text, 10dp padding and
            // full width is built only when none is supplied.
            if (convertView == null) {
                view = new TextView(parent.getContext());
                view.setTextColor(getResources().getColor(R.color.black));
                view.setPadding(Common.dip2px(parent.getContext(), 10), Common.dip2px(parent.getContext(), 10),
                        Common.dip2px(parent.getContext(), 10), Common.dip2px(parent.getContext(), 10));
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                layout = view;
            } else {
                view = (TextView) convertView;
            }
            view.setText(mTypeData[position]);
            // The check icon goes on the right edge of the selected row. Other rows clear it
            // because a recycled view may still carry it.
            if (mSelectIndex == position) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jyg_btn_805, 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The listener is set again on each bind so it captures the row's current position.
            // The row view handles the tap itself.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectIndex = position;
                    // Redraws every visible row so the previous check mark disappears and the new
                    // one appears.
                    TypeAdapter.this.notifyDataSetChanged();
                }
            });
            return layout;
        }
    }

}
