/*
 * Lets the user pick a business type from FindFriendUtil.businesstype and hands the chosen index
 * back to the caller. The starting index comes from the "type" extra, and tapping a row records
 * that index and marks its row through the adapter. The confirm button returns the index under
 * "type" with result code 1, while the back button closes with no result set.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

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
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.AutoListview;

public class SFBusinessTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_qita;

    private AutoListview business_list;
    private SFBusinessTypeAdapter adapter;

    //选中的商家类型位置
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sfbusinesstype);
        // The field is still 0 at this point, so a caller that sends no "type" extra starts with
        // index 0.
        type = getIntent().getIntExtra("type",type);

        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        TextView hometitle_name = (TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("商家类型");

        hometitle_qita = (TextView)findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("确定");
        hometitle_qita.setOnClickListener(this);

        business_list = (AutoListview)findViewById(R.id.business_list);

        adapter = new SFBusinessTypeAdapter(SFBusinessTypeActivity.this,FindFriendUtil.businesstype);
        business_list.setAdapter(adapter);
        business_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The stored index and the adapter's mark are updated together, so the returned
                // value matches the marked row.
                type = position;
                adapter.setselectpo(position);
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
                System.out.println("-------BACK_BUSINESSTYPE--1---" + type);
                Intent intent = new Intent();
                intent.putExtra("type",type);
                // Result code 1 is not RESULT_OK (-1), so the caller has to check for 1 to read
                // the type.
                setResult(1,intent);
                finish();
                break;
        }
    }

    private class SFBusinessTypeAdapter extends BaseAdapter{

        private Context context;
        private String[] typestr;

        /**
         * -1 marks no row; only setselectpo changes it, so no row is marked until the first tap.
         */
        private int selectposition = -1;

        public SFBusinessTypeAdapter(Context context, String[] typestr) {
            this.context = context;
            this.typestr = typestr;
        }

        @Override
        public int getCount() {
            return typestr.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setselectpo(int po){
            this.selectposition = po;
            // The redraw gives the row marked before the unselected icon again.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;

            if(convertView == null){
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_businesstype,null);

                holder.type_text = (TextView)v.findViewById(R.id.type_text);
                holder.type_select = (ImageView) v.findViewById(R.id.type_select);

                v.setTag(holder);
            }else{
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }

            holder.type_text.setText(typestr[position]);
            // Every row sets its icon explicitly because a recycled view would otherwise keep the
            // previous row's image.
            if(selectposition == position){
                holder.type_select.setImageResource(R.mipmap.pub_txxc_image_201);
            }else{
                holder.type_select.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            }

            return v;
        }


        private class ViewHolder{
            private TextView type_text;
            private ImageView type_select;
        }
    }
}
