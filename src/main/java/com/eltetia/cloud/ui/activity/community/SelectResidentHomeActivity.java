/*
 * Shows the current user's houses in the community and returns the one the user taps. onCreate
 * builds the list and calls findCommunityHouseList, which requests houses for
 * ChatglobalDef.communityid and the stored user id, then passes them to SelectResidentHomeAdapter.
 * Tapping a row or its icon flips that house's check flag, puts the CommunityBean in the result
 * under "ResidentInfo" with result code 1, and closes the screen. A result that arrives with
 * request and result code 10 reloads the list.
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
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityBean;
import com.eltetia.cloud.http.bean.CommunityListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择住房信息
 */

public class SelectResidentHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent unchanged with every request, so each load asks for page 1 with a count of 20.
     */
    int page = 1;
    int count = 20;
    ListView listView;
    SelectResidentHomeAdapter adapter;
    /**
     * This is the activity's own list, while the adapter keeps a separate list with the same name.
     * Only initDta copies entries from this list into the adapter's list.
     */
    List<CommunityBean> communityBeans;
    TextView right;
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_home_list);
        // Read from the "index" extra, and 0 when the extra is absent.
        index = getIntent().getIntExtra("index", 0);
        initView();
        findCommunityHouseList();
    }

    private void findCommunityHouseList() {
        // Clearing this list does not empty the screen, because the adapter holds its own list.
        // The old rows stay visible until a successful response calls initDta.
        if (communityBeans == null) {
            communityBeans = new ArrayList<>();
        } else {
            communityBeans.clear();
        }

        // The user id comes from SharedPreferencesControl.getUserId2, and only a status code of 0
        // changes the lists.
        new CommunityPresenter().findCommunityHouseList(ChatglobalDef.communityid, SharedPreferencesControl.getInstance().getUserId2(), page, count, new BaseCallBack<BaseResponse<CommunityListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommunityListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    communityBeans.addAll(model.getData().getList());
                    adapter.initDta(communityBeans);
                }
            }
        });

    }

    private void initView() {
        findViewById(R.id.member_add).setVisibility(View.GONE);
        TextView title = findViewById(R.id.hometitle_name);
        title.setText("选择住房信息");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        right = (TextView) findViewById(R.id.hometitle_right);
        right.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new SelectResidentHomeAdapter(this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 10/10 triggers a reload, and any other result is ignored.
        if (requestCode == 10 && resultCode == 10) {
            findCommunityHouseList();
        }
    }


    /**
     * 住房列表
     */
    private class SelectResidentHomeAdapter extends BaseAdapter {
        private Context context;
        /**
         * Indexed by getHouseCompany, so that value must be between 0 and 3.
         */
        String[] houseItems = new String[]{
                "号楼", "栋", "幢", "座"
        };
        /**
         * Indexed by getUnitCompany, so that value must be 0 or 1.
         */
        String[] unit = new String[]{"单元", "无单元"};
        List<CommunityBean> communityBeans;

        public SelectResidentHomeAdapter(Context context) {
            this.context = context;
            communityBeans = new ArrayList<>();
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not affect the rows until initDta runs again.
         */
        public void initDta(List<CommunityBean> initData) {
            communityBeans.clear();
            communityBeans.addAll(initData);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return communityBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return communityBeans.get(position);
        }

        public List<CommunityBean> getData() {
            return communityBeans;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_resident_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = convertView.findViewById(R.id.selector_im);
                viewHolder.homeNameTv = convertView.findViewById(R.id.home_name_tv);
                viewHolder.homeInfoTv = convertView.findViewById(R.id.home_info_tv);
                viewHolder.reportTv = convertView.findViewById(R.id.report_btn);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The row layout's report button is hidden on every bind here.
            viewHolder.reportTv.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(communityBeans.get(position).isCheck() ?
                    R.mipmap.pub_zjj_btn_open_123 : R.mipmap.pub_zjj_btn_nor_124);
            viewHolder.homeNameTv.setText(communityBeans.get(position).getVillageName());
            // Joins each number with its suffix. House number 3 with company 1, unit 2 with unit
            // company 0 and room 301 give "3栋2单元301室".
            viewHolder.homeInfoTv.setText(communityBeans.get(position).getHouseNumber() +
                    houseItems[communityBeans.get(position).getHouseCompany()] +
                    communityBeans.get(position).getUnitNumber() +
                    unit[communityBeans.get(position).getUnitCompany()] +
                    communityBeans.get(position).getRoomNumber() + "室");
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the bean goes into the intent, so the caller
                    // receives the toggled value, and a bean that starts unchecked arrives
                    // checked.
                    communityBeans.get(position).setCheck(!communityBeans.get(position).isCheck());
                    Intent intent = new Intent();
                    intent.putExtra("ResidentInfo", communityBeans.get(position));
                    // The caller must check for result code 1, and because finish follows
                    // immediately, only one house can be returned per visit.
                    setResult(1, intent);
                    finish();
                }
            });
            // The whole row does the same as the icon, so a tap anywhere on it returns that house.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    communityBeans.get(position).setCheck(!communityBeans.get(position).isCheck());
                    Intent intent = new Intent();
                    intent.putExtra("ResidentInfo", communityBeans.get(position));
                    setResult(1, intent);
                    finish();
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView homeNameTv;
            TextView homeInfoTv;
            TextView reportTv;
        }
    }

}
