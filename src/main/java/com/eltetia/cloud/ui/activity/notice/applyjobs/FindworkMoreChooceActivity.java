/*
 * Single-choice list picker. The "choocepos" extra picks the NoticeUtils array (1 industry, 2
 * workexperience, 3 education) and "choocename" sets the title. Tapping a row marks it through the
 * adapter and records that row minus one. The confirm button returns this value under
 * "choocepositions" with result code 2. For lists 1 and 3 the adapter puts a "不限" row first, so
 * that row yields -1 and row n yields array index n-1.
 */
package com.eltetia.cloud.ui.activity.notice.applyjobs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.view.MyListview;

public class FindworkMoreChooceActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_qita;
    private TextView hometitle_fanhui;
    /**
     * Also read by the adapter to decide whether the extra "不限" row exists.
     */
    private int choocepos = 0;
    private String choocename;
    private TextView hometitle_name;
    String[] choocestr;
    private MyListview type1_list;
    /**
     * Value sent back on confirm. It stays 0 if no row was tapped.
     */
    private int choocepositions;
    private WorkMoreChooceAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positiontype1);

        choocepos = this.getIntent().getIntExtra("choocepos",choocepos);
        choocename = this.getIntent().getStringExtra("choocename");

        //判断是选择行业，工作经验还是学历
        if (choocepos==1){
            choocestr = NoticeUtils.industry;
        }
        else  if (choocepos==2){
            choocestr = NoticeUtils.workexperience;
        }
        else  if (choocepos==3){
            choocestr = NoticeUtils.education;
        }

        //返回的标题
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        //名称
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText(choocename);

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("确定");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);

        type1_list = (MyListview) findViewById(R.id.type1_list);
        adapter = new WorkMoreChooceAdapter(FindworkMoreChooceActivity.this,choocestr);
        // -1 matches no row, so no check icon shows until a tap.
        adapter.setdefualtposition(-1);
        type1_list.setAdapter(adapter);
        type1_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setdefualtposition(position);
                adapter.notifyDataSetChanged();
                // Row 0 gives -1 and row 3 gives 2. List 2 has no extra row, yet the same minus
                // one applies, which fits the value-plus-one indexing CVManageActivity uses for
                // workexperience.
                choocepositions = position-1;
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
                intent.putExtra("choocepositions", choocepositions);
                // Back only calls finish, so the caller then gets RESULT_CANCELED and no extra.
                FindworkMoreChooceActivity.this.setResult(2, intent);
                FindworkMoreChooceActivity.this.finish();
                break;
        }
    }

    /**
     * The row count and row text depend on the outer choocepos. defualtposit is an adapter row,
     * not an array index.
     */
    class WorkMoreChooceAdapter extends BaseAdapter {
        private Context context;
        private String[] txtstr;
        int defualtposit=-1;


        public WorkMoreChooceAdapter(Context context, String[] str) {
            this.context = context;
            this.txtstr =str;
        }
        public void setdefualtposition(int positions){
            this.defualtposit=positions;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // For example, a 5-entry education array gives 6 rows, the first being "不限".
            if (choocepos==2){
                return txtstr.length;
            }else {
                return txtstr.length +1;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view;
            // Reuses recycled rows through the ViewHolder stored in the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                holder.default_select = (ImageView) (view = LayoutInflater.from(context).inflate(R.layout.item_positiontype2, null)).findViewById(R.id.default_select);//默认选中项图标
                holder.positiontype_txt = (TextView) view.findViewById(R.id.positiontype_txt);
                view.setTag(holder);
            }else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            if (choocepos==2){
                holder.positiontype_txt.setText(txtstr[position]);
            }else {
                if (position==0){
                    holder.positiontype_txt.setText("不限");
                }else {
                    holder.positiontype_txt.setText(txtstr[position - 1]);
                }
            }

            // The icon is shown or hidden every time, because a recycled row may still show a
            // previous row's check.
            if (defualtposit==position){
                holder.default_select.setVisibility(View.VISIBLE);
            }else {
                holder.default_select.setVisibility(View.GONE);
            }
            return view;
        }

        private class ViewHolder {
            TextView positiontype_txt;
            ImageView default_select;
        }
    }
}
