/*
 * Shows how many shops each region has per date for the shop state passed in by the caller, and
 * opens the shop list for a tapped region. onCreate reads the state, wires the back button and
 * calls getstorenumList. Its callback either installs a MainStoreTotimeAdapter over the returned
 * list or shows the empty placeholder. The adapter groups adjacent rows under one date header, and
 * a row tap starts StateStoreListActivity with the state, province index and time of that row.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RegionSFlist;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.view.AutoListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 按时间查看门店状态
 */

public class ToTimeStoreStateActivity extends BaseActivity implements View.OnClickListener {
    private AutoListview totime_list;
    private MainStoreTotimeAdapter adapter;
    /**
     * This filter is sent with the request and forwarded to StateStoreListActivity on each row
     * tap; the inner adapter reads it from the activity.
     */
    private int shopState;
    private List<RegionSFlist.RegionSFinfo> list = new ArrayList<>();
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_totimestore);
        // The field's own value is the fallback, so a missing extra leaves shopState at 0.
        shopState = getIntent().getIntExtra("shopState", shopState);
        ((TextView) findViewById(R.id.hometitle_name)).setText("按时间查看");
        nocontent_rela = findViewById(R.id.nocontent_rela);
        nocontent_tip = findViewById(R.id.nocontent_tip);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        totime_list = findViewById(R.id.totime_list);
        // The request runs once per onCreate; nothing here reloads it later.
        getstorenumList();
    }

    /**
     * 按时间获取各地区门店数量
     */
    private void getstorenumList() {
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        presenter.findTimelist(shopState, 1, 1000,
                new BaseCallBack<BaseResponse<RegionSFlist>>() {
                    @Override
                    public void onSuccess(BaseResponse<RegionSFlist> model) {
                        super.onSuccess(model);
                        // A non-zero status code changes no views, so the list and placeholder
                        // keep their layout defaults.
                        if (model.getStatusCode() == 0) {
                            // A null list and an empty list both fall through to the placeholder
                            // with its no-data text.
                            if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                                totime_list.setVisibility(View.VISIBLE);
                                nocontent_rela.setVisibility(View.GONE);
                                // Each success builds a new adapter over the response's own list;
                                // the activity's list field is not filled.
                                adapter = new MainStoreTotimeAdapter(ToTimeStoreStateActivity.this, model.getData().getList());
                                totime_list.setAdapter(adapter);
                            } else {
                                totime_list.setVisibility(View.GONE);
                                nocontent_rela.setVisibility(View.VISIBLE);
                                nocontent_tip.setText("暂无数据");
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /**
     * 按时间分组的门店数量列表适配器
     */
    private class MainStoreTotimeAdapter extends BaseAdapter {
        private Context context;
        private List<RegionSFlist.RegionSFinfo> list;

        public MainStoreTotimeAdapter(Context context, List<RegionSFlist.RegionSFinfo> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows rely on the list already being ordered so that items of the same day sit next to
         * each other, because the header check only compares each row with the one right above it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_totimestore, null);
                holder.time_linear = convertView.findViewById(R.id.time_linear);
                holder.item_todatatext = convertView.findViewById(R.id.item_todatatext);
                holder.item_allnum = convertView.findViewById(R.id.item_allnum);
                holder.view_line = convertView.findViewById(R.id.view_line);
                holder.rela_arealist = convertView.findViewById(R.id.rela_arealist);
                holder.store_areatv = convertView.findViewById(R.id.store_areatv);
                holder.store_num_tv = convertView.findViewById(R.id.store_num_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Show the date header only when the date differs from the previous item
            if (position > 0) {
                // Both times are converted to seconds and formatted with format3 before comparing.
                // So rows at positions 3 and 4 with different times on the same formatted date
                // hide the header on row 4.
                if (DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(position).getTime())).equals(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(position - 1).getTime())))) {
                    // Visibility is set in both branches because a recycled view keeps whatever
                    // state its previous row left.
                    holder.time_linear.setVisibility(View.GONE);
                    holder.view_line.setVisibility(View.GONE);
                } else {
                    holder.time_linear.setVisibility(View.VISIBLE);
                    holder.view_line.setVisibility(View.VISIBLE);
                    holder.item_todatatext.setText(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(position).getTime())));
                }
            } else {
                // The first row has no predecessor, so it always shows its date header.
                holder.time_linear.setVisibility(View.VISIBLE);
                holder.view_line.setVisibility(View.VISIBLE);
                holder.item_todatatext.setText(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(0).getTime())));
            }

            // Only the city name is shown, with both indices shifted by one into
            // ProvincesUtils.city.
            holder.store_areatv.setText(ProvincesUtils.city[list.get(position).getProvince() + 1][list.get(position).getCity() + 1]);
            // A count of 7 shows as 7家.
            holder.store_num_tv.setText(list.get(position).getNumber()+"家");
            // A new listener is attached on every bind, so a recycled row opens the data of its
            // current position, captured through the final parameter.
            holder.rela_arealist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StateStoreListActivity.class);
                    // The province index, not a name, travels under the areaname key.
                    intent.putExtra("areaname", list.get(position).getProvince());
                    intent.putExtra("shopState", shopState);
                    // The raw time string is passed on, not the formatted date shown in the
                    // header.
                    intent.putExtra("time", list.get(position).getTime());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the cached child views of one row, stored as the row view's tag when it is first
         * inflated.
         */
        private class ViewHolder {
            private TextView item_todatatext;
            private TextView item_allnum;
            private View view_line;
            private LinearLayout time_linear;
            private RelativeLayout rela_arealist;
            private TextView store_areatv;
            private TextView store_num_tv;
        }
    }

}
