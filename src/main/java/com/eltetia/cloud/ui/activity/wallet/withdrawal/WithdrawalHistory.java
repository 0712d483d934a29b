/*
 * Shows wallet withdrawal records in three tabs, and each tab has its own XListView2, MyAdapter
 * and page counter. onCreate loads the province label array, then requests page 1 for request
 * types -1, 0 and 1. getData maps each type to its page counter and adapter, and its async
 * callback appends the returned rows. Tapping a tab header only switches which list is visible and
 * restyles the headers, while pulling a list's footer raises that list's counter and fetches
 * again. A row tap opens WithdrawalResultActvity with the record's fields as extras, and an avatar
 * tap opens the user's page through GotoOtherHouseHelper.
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
import com.eltetia.cloud.ui.activity.wallet.business.RechargeSearchActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.xlistview.XListView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录与提现管理
 */

public class WithdrawalHistory extends BaseActivity implements View.OnClickListener {

    TextView title01;
    TextView title02;
    TextView title03;

    View line01;
    View line02;
    View line03;

    XListView2 listView01;
    XListView2 listView02;
    XListView2 listView03;
    /**
     * Index of the selected tab (0, 1 or 2), written by onClick when a tab header is tapped.
     */
    int position = 0;
    /**
     * Province labels from R.array.area_pro. Row names index into it with getProId(), so it must
     * be loaded before any adapter holds rows.
     */
    String[] pro_str = null;
    MyAdapter myAdapter01;
    MyAdapter myAdapter02;
    MyAdapter myAdapter03;
    /**
     * One-based page numbers. page1 feeds type -1 into list 1, page2 feeds type 1 into list 2, and
     * page3 feeds type 0 into list 3. Each only grows, by one per footer pull.
     */
    int page1 = 1;
    int page2 = 1;
    int page3 = 1;
    /**
     * Rows requested per page for every tab.
     */
    int count = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_history);
        initView();
        // Set after initView but before the requests. The requests are async, so no row is drawn
        // before this array exists.
        pro_str= getResources().getStringArray(R.array.area_pro);
        // The three requests run independently and may finish in any order. Type -1 fills the
        // first tab, 1 fills the second and 0 fills the third.
        getData(-1);
        getData(0);
        getData(1);
    }

    /**
     * Binds the title bar and the three tab headers to this activity's onClick, then sets up each
     * list with its adapter and a footer-only load-more.
     */
    public void initView() {
        ImageView imageView3 = (ImageView) findViewById(R.id.hometitle_menu3);
        imageView3.setVisibility(View.VISIBLE);
        imageView3.setImageResource(R.mipmap.jh_btn_5186);
        imageView3.setOnClickListener(this);

        TextView titleTV2 = (TextView) findViewById(R.id.hometitle_name);
        titleTV2.setText("钱包提现管理");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.item01).setOnClickListener(this);
        findViewById(R.id.item02).setOnClickListener(this);
        findViewById(R.id.item03).setOnClickListener(this);

        title01 = (TextView) findViewById(R.id.title_01);
        title02 = (TextView) findViewById(R.id.title_02);
        title03 = (TextView) findViewById(R.id.title_03);

        line01 = findViewById(R.id.line_01);
        line02 = findViewById(R.id.line_02);
        line03 = findViewById(R.id.line_03);

        listView01 = (XListView2) findViewById(R.id.list_01);
        myAdapter01 = new MyAdapter(this);
        listView01.setAdapter(myAdapter01);
        listView01.setfootView(true);
        listView01.showHeader(true);
        listView01.showFooter(true);
        listView01.setIsAutoLoadMore(false);
        // A header pull only closes the indicator and does not refetch. A footer pull raises page1
        // first, so getData(-1) asks for the next page, and the adapter appends it below the rows
        // already shown.
        listView01.setCallback(new XListView2.Callback() {
            @Override
            public void onHeaderTriggerd() {
                listView01.headerFinished();
            }

            @Override
            public void onFooterTriggerd() {
                page1++;
                getData(-1);
                // The footer indicator closes after a fixed 500 ms, whether or not the response
                // has arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView01.footerFinished();
                    }
                }, 500);
            }
        });

        myAdapter02 = new MyAdapter(this);
        listView02 = (XListView2) findViewById(R.id.list_02);
        listView02.setfootView(true);
        listView02.showHeader(false);
        listView02.showFooter(true);
        listView02.setIsAutoLoadMore(false);
        listView02.setAdapter(myAdapter02);
        listView02.setCallback(new XListView2.Callback() {
            @Override
            public void onHeaderTriggerd() {
                listView02.headerFinished();
            }

            @Override
            public void onFooterTriggerd() {
                // The second list pairs page2 with request type 1.
                page2++;
                getData(1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView02.footerFinished();
                    }
                }, 500);
            }
        });

        myAdapter03 = new MyAdapter(this);
        listView03 = (XListView2) findViewById(R.id.list_03);
        listView03.setAdapter(myAdapter03);
        listView03.setfootView(true);
        listView03.showHeader(false);
        listView03.showFooter(true);
        listView03.setIsAutoLoadMore(false);
        listView03.setCallback(new XListView2.Callback() {
            @Override
            public void onHeaderTriggerd() {
                listView03.headerFinished();
            }

            @Override
            public void onFooterTriggerd() {
                // The third list pairs page3 with request type 0.
                page3++;
                getData(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView03.footerFinished();
                    }
                }, 500);
            }
        });
    }


    /**
     * Picks the page counter for the type (type 0 reads page3, for example) and asks
     * WalletPresenter for count rows of that page. On status code 0 the rows are appended to the
     * matching adapter. A type other than -1, 0 or 1 requests page 1 and changes no list.
     */
    public void getData(final int type) {
        int nowPage = 1;
        switch (type) {
            case -1:
                nowPage = page1;
                break;
            case 0:
                nowPage = page3;
                break;
            case 1:
                nowPage = page2;
                break;
        }

        // Passes the string "0" as the second argument, where the per-user search page passes a
        // user id.
        new WalletPresenter().findCashOutList(type, "0", nowPage, count, new BaseCallBack<BaseResponse<WithdrawalListBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawalListBean> model) {
                super.onSuccess(model);
                // Any non-zero status code leaves the list as it was.
                if (model.getStatusCode() == 0) {
                    switch (type) {
                        case -1:
                            myAdapter01.initData(model.getData().getList());
                            break;
                        case 0:
                            myAdapter03.initData(model.getData().getList());
                            break;
                        case 1:
                            myAdapter02.initData(model.getData().getList());
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab case marks its own header as selected, clears the other two, and shows only its
        // own list with GONE on the rest, so hidden lists take no space.
        switch (v.getId()) {
            case R.id.item01:
                position = 0;
                setUptadeTab(title01, line01, true);
                setUptadeTab(title02, line02, false);
                setUptadeTab(title03, line03, false);
                listView01.setVisibility(View.VISIBLE);
                listView02.setVisibility(View.GONE);
                listView03.setVisibility(View.GONE);
                break;
            case R.id.item02:
                position = 1;
                setUptadeTab(title01, line01, false);
                setUptadeTab(title02, line02, true);
                setUptadeTab(title03, line03, false);
                listView01.setVisibility(View.GONE);
                listView02.setVisibility(View.VISIBLE);
                listView03.setVisibility(View.GONE);
                break;
            case R.id.item03:
                position = 2;
                setUptadeTab(title01, line01, false);
                setUptadeTab(title02, line02, false);
                setUptadeTab(title03, line03, true);
                listView01.setVisibility(View.GONE);
                listView02.setVisibility(View.GONE);
                listView03.setVisibility(View.VISIBLE);
                break;
            case R.id.hometitle_menu3:
                // The title menu icon opens RechargeSearchActivity with the int extra "from" set
                // to 1.
                Intent intent1 = new Intent(WithdrawalHistory.this, RechargeSearchActivity.class);
                intent1.putExtra("from", 1);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 改变选择按钮
     */
    public void setUptadeTab(TextView tv, View line, boolean isTag) {
        // A selected tab gets bg_color_027 on its text and underline, and the line is shown. An
        // unselected tab's text turns bg_color_028 and its line becomes INVISIBLE, so the line
        // keeps its space and the header row does not shift.
        if (isTag) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.bg_color_027));
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_027));
            line.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.bg_color_028));
            line.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Row adapter used by all three tabs. It keeps its own growing list of WithdrawalBean and
     * reads pro_str from the enclosing activity.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;

        List<WithdrawalBean> datas;

        /**
         * Indexed by WithdrawalBean.getType(), so each record's type must be 0 or 1.
         */
        String[] types = {"提现到微信", "提现到支付宝"};

        public MyAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<>();
        }

        /**
         * Appends rather than replaces, so after two successful pages the list holds page 1's rows
         * followed by page 2's.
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
            // The row id is just its position in datas.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is created once per inflated row and kept in the view's tag, so recycled
            // rows skip the findViewById lookups.
            ViewHolder holder = null;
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
            // The avatar URL is FileHttpHelper.qiniuHostUrl followed by the record's userHead
            // path, and it is drawn as a circle.
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + datas.get(position).getUserHead()).apply(new RequestOptions().transform(new CircleCrop())).into(holder.icomIm);
            // Shows the name followed by the province label and house number in brackets. For
            // example, user "A" with proId 2 and houseNumber "101" shows as A(pro_str[2]101).
            holder.nameTv.setText(datas.get(position).getUserName() + "(" + pro_str[datas.get(position).getProId()] + datas.get(position).getHouseNumber() + ")");
            holder.timeTv.setText(datas.get(position).getTime());
            // The amount is shown with the 元 suffix, so 12.5 becomes "12.5元".
            holder.moneyTv.setText(datas.get(position).getMoney() + "元");
            // A cashOutStatus of 0 shows 未到账 in bg_color_029. Any other value shows 已到账 in
            // bg_color_027.
            if (datas.get(position).getCashOutStatus() == 0) {
                holder.stateTv.setText("未到账");
                holder.stateTv.setTextColor(ContextCompat.getColor(context, R.color.bg_color_029));
            } else {
                holder.stateTv.setText("已到账");
                holder.stateTv.setTextColor(ContextCompat.getColor(context, R.color.bg_color_027));
            }
            holder.typeTv.setText(types[datas.get(position).getType()]);
            // The listeners are replaced on every bind and capture this position, so a recycled
            // view always opens the record it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WithdrawalResultActvity.class);
                    // the result page reads "money" as a String extra
                    intent.putExtra("money", datas.get(position).getMoney() + "");
                    // type and state go as int extras, read with getIntExtra on the result page.
                    // userId is turned into a String to match that page's getStringExtra.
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
                    // Tapping the avatar alone goes to the user's page instead of the result page.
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
