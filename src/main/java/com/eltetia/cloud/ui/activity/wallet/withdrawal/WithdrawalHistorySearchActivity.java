/*
 * Lists one user's withdrawal records, using the user id and name from the launching intent's
 * "userId" and "userName" extras. It requests type -1 for that user id, 20 rows per page, and
 * appends each successful page to its adapter. Pulling the footer raises the page and requests
 * again. Row and avatar taps behave as on the withdrawal management page, opening
 * WithdrawalResultActvity or the user's page.
 */
package com.eltetia.cloud.ui.activity.wallet.withdrawal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.WithdrawalBean;
import com.eltetia.cloud.http.bean.WithdrawalListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.xlistview.XListView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户提现历史记录查询页面
 */

public class WithdrawalHistorySearchActivity extends BaseActivity {
    XListView2 listView01;
    /**
     * The user id string from the intent, passed unchanged to the request.
     */
    String userId;
    String name;
    /**
     * Fixed request type, the same value the management page uses for its first tab.
     */
    int type = -1;
    MyAdapter myAdapter01;
    /**
     * One-based page number that grows by one per footer pull.
     */
    int page = 1;
    int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_history_search);
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("userName");
        // init must run before getData so that myAdapter01 exists when the callback appends rows.
        init();
        getData();
    }

    private void init() {
        TextView titleTV2 = (TextView) findViewById(R.id.hometitle_name);
        // The title is the user name followed by a fixed suffix. With no "userName" extra, Java
        // string concatenation shows the word null.
        titleTV2.setText(name + "的提现记录");


        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView01 = (XListView2) findViewById(R.id.list_01);
        myAdapter01 = new MyAdapter(this);
        listView01.setAdapter(myAdapter01);
        listView01.setfootView(true);
        listView01.showHeader(true);
        listView01.showFooter(true);
        listView01.setIsAutoLoadMore(false);
        // A header pull only closes the indicator. A footer pull raises page before fetching, so
        // each pull asks for the next 20 rows.
        listView01.setCallback(new XListView2.Callback() {
            @Override
            public void onHeaderTriggerd() {
                listView01.headerFinished();
            }

            @Override
            public void onFooterTriggerd() {
                page++;
                getData();
                // The footer indicator closes after a fixed 500 ms, independent of the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView01.footerFinished();
                    }
                }, 500);
            }
        });
    }

    private void getData() {
        // Requests type -1 for this user's id at the current page and size.
        new WalletPresenter().findCashOutList(type, userId, page, count, new BaseCallBack<BaseResponse<WithdrawalListBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawalListBean> model) {
                super.onSuccess(model);
                // Only status code 0 appends rows. Any other code leaves the list unchanged.
                if (model.getStatusCode() == 0) {
                    myAdapter01.initData(model.getData().getList());
                }
            }
        });
    }

    /**
     * data适配器
     **/
    public class MyAdapter extends BaseAdapter {

        private Context context;

        List<WithdrawalBean> datas;

        /**
         * Province labels, loaded in the constructor from the enclosing activity's resources and
         * indexed by getProId().
         */
        String[] pro_str;

        /**
         * Indexed by getType(), so a record's type must be 0 or 1.
         */
        String[] types = {"提现到微信", "提现到支付宝"};

        public MyAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<>();
            pro_str = getResources().getStringArray(R.array.area_pro);
        }

        /**
         * Appends each page after the earlier ones instead of replacing them.
         */
        private void initData(List<WithdrawalBean> items) {
            datas.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the recycled view's tag, so each view is searched only
            // once.
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_withdrawal_history, parent, false);
                holder.icomIm = (ImageView) convertView.findViewById(R.id.icon_im);
                holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
                holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
                holder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
                holder.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + datas.get(position).getUserHead()).apply(new RequestOptions().transform(new CircleCrop())).into(holder.icomIm);
            // Name, then the province label and house number in brackets, for example
            // A(pro_str[2]101).
            holder.nameTv.setText(datas.get(position).getUserName() + "(" + pro_str[datas.get(position).getProId()] + datas.get(position).getHouseNumber() + ")");
            holder.timeTv.setText(datas.get(position).getTime());
            // The amount is shown without the 元 suffix, so 12.5 becomes "12.5".
            holder.moneyTv.setText(datas.get(position).getMoney() + "");
            // A cashOutStatus of 0 is shown as not arrived in bg_color_029. Every other value is
            // shown as arrived in bg_color_027.
            if (datas.get(position).getCashOutStatus() == 0) {
                holder.stateTv.setText("未到账");
                holder.stateTv.setTextColor(ContextCompat.getColor(context, R.color.bg_color_029));
            } else {
                holder.stateTv.setText("已到账");
                holder.stateTv.setTextColor(ContextCompat.getColor(context, R.color.bg_color_027));
            }
            holder.typeTv.setText(types[datas.get(position).getType()]);
            // Sends the same extras, with the same keys and types, as the management page, which
            // WithdrawalResultActvity.init reads.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WithdrawalResultActvity.class);
                    intent.putExtra("money", datas.get(position).getMoney() + "");
                    intent.putExtra("type", datas.get(position).getType());
                    intent.putExtra("time", datas.get(position).getTime());
                    intent.putExtra("time2", datas.get(position).getAccountTime());
                    intent.putExtra("state", datas.get(position).getCashOutStatus());
                    intent.putExtra("userId", "" + datas.get(position).getUserId());
                    intent.putExtra("userName", datas.get(position).getUserName());
                    startActivity(intent);
                }
            });
            holder.icomIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar opens the record user's page with the raw userId.
                    GotoOtherHouseHelper.gotoOther(context, datas.get(position).getUserId());
                }
            });
            return convertView;
        }

        public class ViewHolder {
            ImageView icomIm;
            TextView nameTv;
            TextView typeTv;
            TextView timeTv;
            TextView moneyTv;
            TextView stateTv;
        }
    }
}
