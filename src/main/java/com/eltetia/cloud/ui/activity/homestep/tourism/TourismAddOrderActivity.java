/*
 * Confirms a scenic-spot ticket order. The screen shows the tickets, total and count passed in the
 * launching Intent. The user picks a play date and enters a name and phone, and the order is then
 * posted through TourismPresenter. A reply with status 0 opens PayMethodActivity with request code
 * 103, and whatever comes back for that code sends the user to TourismMyActivity and closes this
 * screen. The ticket list is shared by addOrder and the list adapter, and it is set once in init
 * before either runs.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.TicketsBean;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismAddOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The spot's getUserId() value is sent as the order's userId, while the signed-in user's id
     * goes as myId.
     */
    TourismBean tourismBean;
    /**
     * Tickets read once from the 'tickets' extra; addOrder and OrderAdapter both read this list
     * and neither changes it.
     */
    List<TicketsBean> ticketsBeans;
    TextView timeTv;
    ListView listView;
    TextView moneyTv;
    TextView commitTv;
    EditText nameTv;
    EditText phoneTv;
    TextView ticketInfoTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_add_order);
        init();
    }

    private void init() {
        // Expects the launcher to supply the 'tourismBean', 'tickets', 'money' and 'count' extras;
        // getExtras() is dereferenced directly, so an Intent with no extras fails here.
        tourismBean = (TourismBean) getIntent().getExtras().getSerializable("tourismBean");
        ticketsBeans = (List<TicketsBean>) getIntent().getSerializableExtra("tickets");
        String money = getIntent().getStringExtra("money");

        (findViewById(R.id.hometitle_fanhui)).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("确认订单");
        timeTv = findViewById(R.id.time_tv);
        timeTv.setOnClickListener(this);
        nameTv = findViewById(R.id.name_tv);
        phoneTv = findViewById(R.id.phone_num_tv);
        ticketInfoTv = findViewById(R.id.info_tv);

        OrderAdapter adapter = new OrderAdapter();
        listView = findViewById(R.id.order_listview);
        listView.setAdapter(adapter);

        moneyTv = findViewById(R.id.tv_money);
        commitTv = findViewById(R.id.tv_comfirm);
        commitTv.setOnClickListener(this);

        // The total is shown exactly as passed, not summed from the tickets here; the same 'money'
        // string is parsed to a double later, when paying.
        moneyTv.setText(money);
        ticketInfoTv.setText("已选门票（" + getIntent().getStringExtra("count") + "）");

    }

    public void addOrder() {
        // Checks run in screen order and stop at the first empty field, so only one toast shows
        // per tap.
        if (TextUtils.isEmpty(timeTv.getText())) {
            ToastUtil.showToast("请选择游玩时间");
            return;
        }
        if (TextUtils.isEmpty(nameTv.getText())) {
            ToastUtil.showToast("请输入您的姓名");
            return;
        }
        if (TextUtils.isEmpty(phoneTv.getText())) {
            ToastUtil.showToast("请输入联系电话");
            return;
        }
        // Comma-separated ticket ids and the matching counts
        String ticketsIds = String.valueOf(ticketsBeans.get(0).getId());
        String ticketsNumber = String.valueOf(ticketsBeans.get(0).getCount());
        // Appending the rest with commas keeps ids and counts aligned by position, e.g. ids 3 and
        // 7 with counts 2 and 1 give "3,7" and "2,1"; index 0 is read above, so at least one
        // ticket is required.
        if (ticketsBeans.size() > 1) {
            for (int i = 1; i < ticketsBeans.size(); i++) {
                ticketsIds += ("," + String.valueOf(ticketsBeans.get(i).getId()));
                ticketsNumber += ("," + String.valueOf(ticketsBeans.get(i).getCount()));
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("myId", SharedPreferencesControl.getInstance().getUserId());
            json.put("userId", tourismBean.getUserId());
            json.put("ticketsIds", ticketsIds);
            json.put("ticketsNumber", ticketsNumber);
            // playNumber is the number of ticket entries, not the sum of their counts: the example
            // above sends 2, not 3.
            json.put("playNumber", ticketsBeans.size());
            json.put("playTime", timeTv.getText().toString());
            json.put("address_Name", nameTv.getText().toString());
            json.put("address_Phone", phoneTv.getText().toString());
            new TourismPresenter().addTravelOrder(json, new BaseCallBack<BaseResponse<OrderBackBean>>() {
                @Override
                public void onSuccess(BaseResponse<OrderBackBean> model) {
                    super.onSuccess(model);
                    // Only status 0 moves on to payment; any other status leaves the user on this
                    // screen with the form still filled.
                    if (model.getStatusCode() == 0) {
                        Intent intent = new Intent(TourismAddOrderActivity.this, PayMethodActivity.class);
                        // moneyNum reuses the launching 'money' extra, so that string must parse
                        // as a double; the order id sent along comes from the reply's infoId.
                        intent.putExtra("moneyNum", Double.parseDouble(getIntent().getStringExtra("money")));
                        intent.putExtra("orderNumber", String.valueOf(model.getData().getInfoId()));
                        intent.putExtra("orderType", 25);
                        intent.putExtra("payType", 10);
                        // Request code 103 is the one matched in onActivityResult.
                        startActivityForResult(intent, 103);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for 103, a cancelled payment included, opens TourismMyActivity at
        // position 0 and finishes this screen, so Back does not return to the confirmed form.
        if (requestCode == 103) {
            Intent intent = new Intent(TourismAddOrderActivity.this, TourismMyActivity.class);
            intent.putExtra("position", 0);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.tv_comfirm:
                addOrder();
                break;
            case R.id.time_tv:
                // The callback writes the picked date as year-month-day, with the month and day
                // passed through DateFormatUtils.formatStr; addOrder only checks that this text is
                // non-empty.
                BirthDayCheckDialog birthDayCheckDialog = new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int Y, int M, int D, String str) {
                        timeTv.setText(Y + "-" + DateFormatUtils.formatStr(M) + "-" + DateFormatUtils.formatStr(D));
                    }
                });
                break;
        }
    }

    /**
     * Read-only list of the selected tickets, one row per entry, using the item_order_food layout.
     */
    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ticketsBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return ticketsBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrederViewHolder holder;
            // A holder is created and tagged only for a new row; recycled rows reuse the tagged
            // holder, so the findViewById lookups run once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
                holder = new OrederViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrederViewHolder) convertView.getTag();
            }
            TicketsBean ticketsBean = ticketsBeans.get(position);

            holder.tvName.setText(ticketsBean.getName());
            holder.tvCount.setText("x" + ticketsBean.getCount());
            // The line total is unit cost times count, e.g. cost 50 and count 3 show 150 after the
            // ￥ sign.
            holder.tvMoney.setText("￥" + (ticketsBean.getCost() * ticketsBean.getCount()));

            return convertView;
        }

        public class OrederViewHolder {

            public View rootView;
            public TextView tvName;
            public TextView tvCount;
            public TextView tvMoney;

            public OrederViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
                this.tvCount = (TextView) rootView.findViewById(R.id.tv_count);
                this.tvMoney = (TextView) rootView.findViewById(R.id.tv_money);
            }
        }
    }
}
