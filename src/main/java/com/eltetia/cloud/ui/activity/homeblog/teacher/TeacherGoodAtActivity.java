/*
 * Lets the user choose up to 10 tags from a fixed array shown in a grid and returns them to the
 * caller as one comma-joined "good_at" extra with result code 104. Any tags the caller passes in
 * "good_at" start out selected. selectedList is the shared state: initDatas fills it, the adapter
 * reads it to colour each cell, the item click listener toggles entries, and the confirm button
 * joins them. initDatas runs before initViews so the first render already shows the preselected
 * tags.
 */
package com.eltetia.cloud.ui.activity.homeblog.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 */
public class TeacherGoodAtActivity extends BaseActivity implements View.OnClickListener{
    private String[] goodAtArray;
    private GridView gv_homeblog_topic_dialog;

    /**
     * Holds tag texts in the order they were selected. Passed-in entries that are not in the array
     * stay in the list, count toward the limit of 10 and are returned.
     */
    List<String> selectedList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_good_at);
        initDatas();
        initViews();
    }

    private void initDatas() {
        goodAtArray = getResources().getStringArray(R.array.teacher_good_at_array);
        if (getIntent() != null && (getIntent().getStringExtra("good_at") != null)) {
            // Splitting an empty extra yields one empty string, which is added as an entry.
            String[] temp = getIntent().getStringExtra("good_at").split(",");
            for (int i = 0; i < temp.length; i++) {
                selectedList.add(temp[i]);
            }
        }
    }

    private void initViews() {
        TextView mHometitleName= (TextView) findViewById(R.id.hometitle_fanhui);
        mHometitleName.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.hometitle_name);
        titleText.setText("兴趣标签");
        TextView titleMenu02 = (TextView) findViewById(R.id.hometitle_qita);
        titleMenu02.setVisibility(View.VISIBLE);
        titleMenu02.setText("确定");
        titleMenu02.setOnClickListener(this);
        gv_homeblog_topic_dialog = (GridView) findViewById(R.id.gv_homeblog_topic_dialog);
        MyGridViewAdapter myGridViewAdapter = new MyGridViewAdapter();
        gv_homeblog_topic_dialog.setAdapter(myGridViewAdapter);
        gv_homeblog_topic_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes goodAtArray directly because the adapter renders the array
                // in the same order. The cell is taken to be a ViewGroup whose first child is the
                // tag TextView.
                String topicItem = goodAtArray[position];
                ViewGroup topicLayout = (ViewGroup) view;
                TextView textView = (TextView) topicLayout.getChildAt(0);
                if (selectedList.contains(topicItem)) {// 取消选择
                    selectedList.remove(topicItem);
                    // The tapped cell is restyled in place rather than by notifying the adapter;
                    // getView applies the same colours from selectedList when a cell is redrawn,
                    // so the two must stay in step.
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                } else {
                    // At 10 selected, a new tap only shows the toast; deselecting still works.
                    if(selectedList.size()>=10){
                        ToastUtil.showToast("最多只能选择10个标签！");
                    }else{
                        // 添加标签
                        selectedList.add(topicItem);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    }

                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                this.finish();
                break;
            case R.id.hometitle_qita:
                if(selectedList.size()<1){
                    ToastUtil.showToast("选择擅长");
                    return;
                }
                // Joins by prefixing each entry with a comma, then dropping the first character:
                // [a, b] gives ",a,b", then "a,b". The size check above means the string is never
                // empty here.
                String tags ="";
                for (int i=0;i<selectedList.size();i++){
                    tags+=","+selectedList.get(i);
                }
                // 去掉开头的逗号
                String sub = tags.substring(1);
                // The launching intent is reused, so its other extras return to the caller along
                // with the overwritten "good_at".
                Intent intent = getIntent();
                intent.putExtra("good_at", sub);
                setResult(104, intent);
                this.finish();
                break;
        }
    }

    /**
     * GridView的适配器
     *
     */
    class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodAtArray.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item, so the click listener reads goodAtArray by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycles convertView and its holder, so every call must reset both colour and
            // background to avoid showing a recycled cell's old state.
            MyHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new MyHolder();
                view = View.inflate(getApplicationContext(), R.layout.jb_tag_item, null);
                holder.topic = (TextView) view.findViewById(R.id.cb_sendblog_topic);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MyHolder) view.getTag();
            }
            holder.topic.setText(goodAtArray[position]);
            // Matching is by string equality against the selected texts.
            if (selectedList.contains(goodAtArray[position] + "")) {
                holder.topic.setTextColor(Color.parseColor("#ffffff"));
                holder.topic.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            } else {
                holder.topic.setTextColor(Color.parseColor("#000000"));
                holder.topic.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            }
            return view;
        }

        class MyHolder {
            TextView topic;
        }
    }

}
