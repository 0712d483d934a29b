/*
 * Lets the user pick tags from the locally stored blog tag list in a grid and returns the chosen
 * tag values to the calling screen. initDatas reads the mode flag and any preselected values from
 * the intent and keeps only stored tags whose status is 0. initViews sets the title for the mode
 * and wires the grid. It must run after initDatas, because the adapter and click listener read
 * topics and selectedList. The adapter and click listener share selectedList. onClick checks the
 * selection count before returning it under result code 102.
 */
package com.eltetia.cloud.ui.activity.homeblog;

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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeblogLikeTopicActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private GridView gv_homeblog_topic_dialog;
    /**
     * Tags shown in the grid, kept in stored order; a grid position is an index into this list.
     */
    private List<BlogTagListBean.BlogTagBean> topics = new ArrayList<>();
    /**
     * Chosen tag values as strings, seeded from the caller's intent, read by the adapter, edited
     * by the click listener and sent back on confirm.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    private ArrayList<String> getselectedList = new ArrayList<>();
    /**
     * Mode flag from the caller: 1 means choosing tags to query, which needs at least one tag; any
     * other value, including the default 0, means choosing topics, which needs at least three.
     */
    private int selectednum;
    private TextView topic_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homeblog_topic);
        initDatas();
        initViews();
    }


    private void initDatas(){
        mContext = this;
        // Falls back to the field's current value, 0, when the extra is absent.
        selectednum = getIntent().getIntExtra("selectednum",selectednum);
        SharedPreferencesControl.getInstance();
        List<BlogTagListBean.BlogTagBean> tags = SharedPreferencesControl.getBlogTag(this);
        for(int i= 0;i<tags.size();i++){
            if(tags.get(i).getStatus()==0){
            topics.add(tags.get(i));}
        }
        // Replaces the empty list with the caller's list, so tags chosen earlier start out
        // highlighted.
        selectedList = getIntent().getStringArrayListExtra("selectedList");

    }


    private void initViews(){
        TextView title_fanhui = (TextView)findViewById (R.id.hometitle_fanhui);
        title_fanhui.setOnClickListener (this);
        TextView title_name = (TextView)findViewById (R.id.hometitle_name);
        TextView title_qita = (TextView)findViewById (R.id.hometitle_qita);
        title_qita.setVisibility (View.VISIBLE);
        title_qita.setText ("确定");
        title_qita.setOnClickListener (this);
        topic_tip = (TextView)findViewById (R.id.topic_tip);
        if(selectednum==1){
        title_name.setText("选择兴趣标签");
            topic_tip.setText ("选择要查询的标签类型");
        }else{
            title_name.setText("选择兴趣话题");
            topic_tip.setText ("添加标签");
        }
        gv_homeblog_topic_dialog = (GridView)findViewById (R.id.gv_homeblog_topic_dialog);
        MyGridViewAdapter adapter = new MyGridViewAdapter();
        gv_homeblog_topic_dialog.setAdapter(adapter);
        gv_homeblog_topic_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the tag value with String.valueOf, the same way getView does, so
                // contains and remove match the entries in selectedList.
                String positionStr = String.valueOf(topics.get(position).getTagValue());
                System.out.println("------positionStr--------"+positionStr);
                ViewGroup vg =(ViewGroup) view;
                // Expects the jb_tag_item root to hold the tag TextView as its first child; the
                // tapped cell is restyled directly rather than through the adapter.
                TextView tagItem =(TextView) vg.getChildAt(0);
                if(selectedList.contains(positionStr)){
                    selectedList.remove(positionStr);
                    tagItem.setTextColor(Color.parseColor("#000000"));
                    tagItem.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
                }else{
                    // A new tag is refused once ten are chosen, but deselecting still works at the
                    // limit.
                    if(selectedList.size()>=10){
                        ToastUtil.showToast("最多只能选择10个标签！");
                    }else {
                        selectedList.add(positionStr);
                        tagItem.setTextColor(Color.parseColor("#ffffff"));
                        tagItem.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                    }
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
                //确定
                if(selectednum ==1){
                    // In tag mode one or more tags must be chosen before the list goes back under
                    // result code 102.
                    if(selectedList.size()<1) {
                        ToastUtil.showToast("最少选择1个标签！");
                        return;
                    }else {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("selectedList", selectedList);
                        setResult(102, intent);
                        finish();
                    }
                }else{
                    // Topic mode needs at least three; with two selected, the toast shows and the
                    // screen stays open.
                    if(selectedList.size()<3) {
                        ToastUtil.showToast("最少选择3个标签！");
                        return;
                    }else {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("selectedList", selectedList);
                        setResult(102, intent);
                        finish();
                    }
                }
                System.out.println("-------selectedList-------"+selectedList.size());
                break;
        }
    }

    /**
     * Builds each grid cell from topics and takes its checked look from selectedList, so recycled
     * cells show the current state.
     */
    class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            MyHolder holder = null;
            // Inflates a new cell and caches its TextView in a holder only when no recycled view
            // is offered.
            if (convertView == null) {
                holder = new MyHolder();
                view = View.inflate(getApplicationContext(), R.layout.jb_tag_item, null);
                holder.topic = (TextView) view.findViewById(R.id.cb_sendblog_topic);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MyHolder) view.getTag();
            }
            holder.topic.setText (topics.get(position).getTagName());
            // Both branches set colour and background, because a recycled view may still carry the
            // opposite state.
            if(selectedList.contains(String.valueOf(topics.get(position).getTagValue()))){
                holder.topic.setTextColor(Color.parseColor("#ffffff"));
                holder.topic.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            }else{
                holder.topic.setTextColor(Color.parseColor("#000000"));
                holder.topic.setBackgroundResource(R.drawable.tag_unchecked_bg_shape);
            }
            return view;
        }
        class MyHolder{
            TextView topic;
        }

    }
}
