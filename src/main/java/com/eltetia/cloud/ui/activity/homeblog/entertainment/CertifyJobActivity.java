/*
 * Shows a grid of job names from a string-array resource as toggle tags and returns the picked
 * names to the caller. The caller's current picks arrive in the "jobselectlist" extra. The adapter
 * reads that one list to color each cell, and the item-click listener changes it in place and
 * recolors the tapped cell at once. Confirm sends the list back with result code 1 and finishes.
 * The back button finishes without setting a result, so the caller gets the default canceled
 * result.
 */
package com.eltetia.cloud.ui.activity.homeblog.entertainment;

import android.content.Context;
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

import java.util.ArrayList;

public class CertifyJobActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private GridView gv_certifyjob;
    private String[] jobtype;
    private ArrayList<String> jobselectlist = new ArrayList<>();
    private ArrayList<String> jobnamelist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certifyjob);
        // Replaces the empty default list, so the adapter and click listener built in initViews
        // work on the caller's picks; both assignments must come before initViews.
        jobselectlist = getIntent().getStringArrayListExtra("jobselectlist");
        // Grid positions are indexes into this array, in resource order.
        jobtype =getResources().getStringArray(R.array.certifyjob);//职业的字符串数组

        initViews();
    }

    private void initViews() {
        //标题栏
        TextView backbtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backbtn.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("职业");
        TextView addbtn = (TextView) findViewById(R.id.hometitle_qita);
        addbtn.setVisibility(View.VISIBLE);
        addbtn.setText("确定");
        addbtn.setOnClickListener(this);

        //多选的容器
        gv_certifyjob = (GridView) findViewById(R.id.gv_certifyjob);
        //适配器
        MyGridViewAdapter adapter = new MyGridViewAdapter();
        gv_certifyjob.setAdapter(adapter);

        //条目的点击事件
        gv_certifyjob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Tags are matched by name, not position: if the array held the same name twice,
                // one pick would mark both cells as selected whenever they are bound.
                String data = jobtype[position];

                ViewGroup container = (ViewGroup)view;
                TextView textview = (TextView) container.getChildAt(0);//自定义布局中只有一个子View，而且就是TextView
                // The tapped cell is recolored here without refreshing the adapter; getView
                // derives the same colors from the list whenever the cell is bound again, so the
                // two stay in step.
                if (jobselectlist.contains(data)) {//改变颜色
                    jobselectlist.remove(data);
                    textview.setTextColor(Color.parseColor("#000000"));
                    textview.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                } else {
                    jobselectlist.add(data);
                    textview.setTextColor(Color.parseColor("#ffffff"));
                    textview.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                Intent intent = new Intent();
                // The list goes back even if nothing changed, and a caller must check for result
                // code 1 to read it.
                intent.putStringArrayListExtra("jobselectlist",jobselectlist);
                setResult(1,intent);
                finish();
                break;
        }
    }

    private class MyGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell per entry of the job array.
            return jobtype.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions; the click listener maps a position back to its name through
            // jobtype.
            return position;
        }

        //展示自定义布局
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder = null;
            View view;
            //1.布局转换成View
            if (convertView == null) {
                holder = new MyHolder();

                view = View.inflate(getApplicationContext(), R.layout.item_certifyjob, null);
                //通过holder  里面存放控件 方便获取 ,有助于提升性能
                holder.topic = (TextView) view.findViewById(R.id.cb_sendblog_topic);
                view.setTag(holder);//给view设置标签
            } else {
                view = convertView;//复用了之前的view
                holder = (MyHolder) view.getTag();//通过holder 去重新获取里面的控件
            }
            //2.将数据写到View上
            //2.1将单个标签的文本，传递给了holder里面的textview
            holder.topic.setText(jobtype[position]);

            // Both branches set text color and background because a recycled view may still carry
            // the other state from the position it showed before.
            if (jobselectlist.contains(jobtype[position])) {//数据在 已选择的集合中  应该标记改变颜色
                holder.topic.setTextColor(Color.parseColor("#ffffff"));
                holder.topic.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            } else {
                holder.topic.setTextColor(Color.parseColor("#000000"));
                holder.topic.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            }

            //3.返回View 展示
            return view;
        }

        class MyHolder {
            TextView topic;
        }

    }
}
