/*
 * Shows the specialty tags from a string array in a grid, lets the user toggle up to ten of them,
 * and returns the choice as one comma-joined string. A previous choice can arrive in the "good_at"
 * extra and is split into selectedList, which both the click handler and the adapter read. Taps
 * change the list and recolour the tapped cell, and getView recolours recycled cells from the
 * list. Confirm sends the string back with result code 104 on the intent that started the
 * activity.
 */
package com.eltetia.cloud.ui.activity.newmian.lawyer;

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

public class LawyerGoodAtActivity extends BaseActivity implements View.OnClickListener {

    private GridView gv_homeblog_topic_dialog;
    private String[] goodAtArray;
    List<String> selectedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_good_at);
        // initDatas must run first, because the adapter built in initViews reads goodAtArray and
        // selectedList.
        initDatas();
        initViews();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        goodAtArray = this.getResources().getStringArray(R.array.lawyer_good_at_array);
        if (getIntent() != null && getIntent().getStringExtra("good_at") != null) {
            // Entries are kept exactly as split. A previous choice of "A,B" preselects the tags
            // whose text equals A or B, and entries that match no tag still count toward the
            // ten-tag limit.
            String[] lastSelected = getIntent().getStringExtra("good_at").split(",");
            for (int i = 0; i < lastSelected.length; i++) {
                selectedList.add(lastSelected[i]);
            }
        }

    }

    private void initViews() {
        TextView hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("兴趣标签");

        TextView hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);


        gv_homeblog_topic_dialog = (GridView) findViewById(R.id.gv_homeblog_topic_dialog);
        MyGridViewAdapter myGridViewAdapter = new MyGridViewAdapter();
        gv_homeblog_topic_dialog.setAdapter(myGridViewAdapter);
        gv_homeblog_topic_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid shows goodAtArray in order, so the clicked position indexes it
                // directly. The tapped cell's first child is recoloured in place instead of
                // refreshing the adapter.
                String contentString = goodAtArray[i];
                ViewGroup itemLayout = (ViewGroup) view;
                TextView topic_text = (TextView) itemLayout.getChildAt(0);
                if (selectedList.contains(contentString)) {
                    selectedList.remove(contentString);
                    topic_text.setTextColor(Color.parseColor("#000000"));
                    topic_text.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                } else {
                    // Adding is refused once ten tags are held, while removing is always allowed,
                    // so taps never push the count past ten.
                    if (selectedList.size() >= 10) {
                        ToastUtil.showToast("最多只能选择10个标签！");
                    } else {
                        selectedList.add(contentString);
                        topic_text.setTextColor(Color.parseColor("#ffffff"));
                        topic_text.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    }
                }
            }
        });


    }

    class MyGridViewAdapter extends BaseAdapter {

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            // One cell per tag in the array.
            return goodAtArray.length;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Cells are recycled, so both branches below set the colours from selectedList;
            // otherwise a reused cell would keep the previous item's look.
            MyHolder holder = null;
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.jb_tag_item, null);
                holder = new MyHolder();
                holder.topic = view.findViewById(R.id.cb_sendblog_topic);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }
            holder.topic.setText(goodAtArray[position]);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_qita:
                // Confirming with no tag selected shows a toast and keeps the screen open.
                if (selectedList.size() < 1) {
                    ToastUtil.showToast("选择擅长");
                    return;
                }
                // 以逗号拼接，再去掉开头的逗号
                String good_at = "";
                // Example: [A, B] builds ",A,B", and substring(1) leaves "A,B". The size check
                // above keeps the string non-empty, so substring(1) cannot fail.
                for (int i = 0; i < selectedList.size(); i++) {
                    good_at = good_at + "," + selectedList.get(i);
                }
                good_at = good_at.substring(1);
                Intent intent = getIntent();
                intent.putExtra("good_at", good_at);
                // The result goes back on the original intent, so its other extras return too; the
                // back button finishes without setting a result here.
                setResult(104, intent);
                finish();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
