/*
 * Lets the user pick one person from entries passed in the "userStr" extra and hands the pick
 * back. The string is split on ";" into entries, and each entry is split on "," for display.
 * Tapping a row stores its position in index and redraws the list, so only that row shows the
 * checked icon. Pressing "完成" after a pick returns the raw entry under "result_str" with result
 * code 10, and without a pick it does nothing.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户列表界面
 */
public class ResidentUserListActivity extends BaseActivity implements View.OnClickListener {

    ListView listView;
    MyAdapter myAdapter;
    /**
     * Must be present when the activity starts, because initView splits it directly. For example,
     * "x,A,B,C;y,D,E,F" yields two rows.
     */
    String userStr;
    List<String> userList = new ArrayList<>();
    /**
     * Holds the selected row position and is shared with MyAdapter through getIndex and the row
     * listeners. The value -1 means nothing has been picked yet.
     */
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_user_list);
        userStr = getIntent().getStringExtra("userStr");
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.hometitle_name);
        title.setText("选择报备人员");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView right = findViewById(R.id.hometitle_right);
        right.setText("完成");
        right.setOnClickListener(this);


        listView = findViewById(R.id.user_list);
        myAdapter = new MyAdapter(this);
        listView.setAdapter(myAdapter);
        // Filled right after setAdapter, and getCount reads userList live, so the rows appear when
        // the list is first laid out.
        userList.addAll(Arrays.asList(userStr.split(";")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                // nothing selected yet
                if (myAdapter.getIndex() < 0) {
                    break;
                }
                // Reuses the launching intent as the result, so its original extras, such as
                // "userStr", go back together with "result_str".
                Intent intent = getIntent();
                intent.putExtra("result_str", userList.get(myAdapter.getIndex()));
                setResult(10, intent);
                finish();
                break;
            default:
                break;

        }
    }


    public class MyAdapter extends BaseAdapter {
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public Object getItem(int position) {
            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_layout_res_user_item, parent, false);
                holder.nameTv = convertView.findViewById(R.id.user_name);
                holder.phoneTv = convertView.findViewById(R.id.phone_tv);
                holder.cardTv = convertView.findViewById(R.id.card_tv);
                holder.imageView = convertView.findViewById(R.id.adress_check_im);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Fields 1, 2 and 3 fill name, card and phone, and field 0 is not shown. The entry
            // "x,A,B,C" shows A as the name, B as the card and C as the phone, so each entry needs
            // at least four fields.
            String[]userString=userList.get(position).split(",");
            holder.imageView.setImageResource(position == index ? R.mipmap.pub_zjj_btn_open_123 : R.mipmap.pub_zjj_btn_nor_124);
            holder.nameTv.setText(userString[1]);
            holder.cardTv.setText(userString[2]);
            holder.phoneTv.setText(userString[3]);
            // A fresh listener is set on every bind so the captured position matches the row even
            // when convertView is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing index and then calling notifyDataSetChanged rebinds each visible
                    // row, which moves the checked icon to this one.
                    index = position;
                    notifyDataSetChanged();
                }
            });



            return convertView;
        }

        public class ViewHolder {
            TextView nameTv;
            TextView cardTv;
            TextView phoneTv;
            ImageView imageView;
        }

        public int getIndex() {
            return index;
        }
    }
}
