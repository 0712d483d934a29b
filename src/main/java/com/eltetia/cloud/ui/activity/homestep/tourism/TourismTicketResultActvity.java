/*
 * Shows the outcome of checking a scanned ticket. The "result" string extra is split on commas.
 * With fewer than two fields, the failure image and text are shown at once and no request is made.
 * Otherwise field 1 is sent as the id and field 0 as the code to TourismPresenter.receiptTravel.
 * On reply, showInfo fills in the order details, then the status code chooses the result image and
 * message.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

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
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TourismOrder;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TourismTicketResultActvity extends BaseActivity implements View.OnClickListener {
    ImageView resultIm;
    TextView resultTv, resultInfo,nameTv,playTimeTv,userNmaeTv,phoneTv,moneyTv,addTimeTv;
    ListView listView;
    OrderAdapter orderAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_ticket_result_actvity);
        // init must run before the result is read, since the early failure branch writes to
        // resultIm and resultTv.
        init();

        String serialneusmber = getIntent().getStringExtra("result");
        // A result of "V1,12,7,tag" gives str[0] = "V1", used as the code, and str[1] = "12", used
        // as the id.
        String[] str =serialneusmber.split(",");
        if (str.length < 2) {
            resultIm.setImageResource(R.mipmap.jd_image_6070);
            resultTv.setText("验票失败");
            return;
        }
        // changeState takes the id first, so the two fields are passed in reverse order.
        changeState(str[1], str[0]);
    }

    private void init() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView title = findViewById(R.id.hometitle_name);
        title.setText("扫码结果");
        resultIm = findViewById(R.id.result_im);
        resultTv = findViewById(R.id.result_tv);
        resultInfo = findViewById(R.id.result_info);
        listView=findViewById(R.id.ticket_infos);

        orderAdapter =new OrderAdapter();
        listView.setAdapter(orderAdapter);

        nameTv=findViewById(R.id.name_tv);
        playTimeTv=findViewById(R.id.time_tv);
        userNmaeTv=findViewById(R.id.user_name_tv);
        phoneTv=findViewById(R.id.phone_tv);
        moneyTv=findViewById(R.id.money_tv);
        addTimeTv=findViewById(R.id.add_time_tv);

    }

    public void changeState(String id, String code) {
        // A new presenter is made for each check, and nothing from it is kept after the callback.
        TourismPresenter presenter=new TourismPresenter();
        presenter.receiptTravel(id, code, new BaseCallBack<BaseResponse<TourismOrder>>() {
            @Override
            public void onSuccess(BaseResponse<TourismOrder> model) {
                super.onSuccess(model);

                // showInfo runs before the switch, so any reply carrying an order first sets the
                // success image and text. Failure codes then overwrite the image and title, and
                // add a reason in resultInfo.
                showInfo(model.getData());
                switch (model.getStatusCode()) {
                    // Status 0 sets the success image and title but leaves resultInfo unchanged.
                    case 0:
                        resultIm.setImageResource(R.mipmap.jd_image_6069);
                        resultTv.setText("验票成功");

                        break;
                    // Codes 801 to 804 all show the failure image and title, and each one sets its
                    // own reason text.
                    case 801:
                        resultIm.setImageResource(R.mipmap.jd_image_6070);
                        resultTv.setText("验票失败");
                        resultInfo.setText("门票已过期");
                        break;
                    case 802:
                        resultIm.setImageResource(R.mipmap.jd_image_6070);
                        resultTv.setText("验票失败");
                        resultInfo.setText("门票无效");
                        break;
                    case 803:
                        resultIm.setImageResource(R.mipmap.jd_image_6070);
                        resultTv.setText("验票失败");
                        resultInfo.setText("游玩日期不到");
                        break;
                    case 804:
                        resultIm.setImageResource(R.mipmap.jd_image_6070);
                        resultTv.setText("验票失败");
                        resultInfo.setText("订单未支付");
                        break;
                    // Any other status code closes the screen, so no result is shown for it.
                    default:
                        finish();
                }
            }
        });
    }

    public void showInfo(TourismOrder tourismOrder){
        // A null order or one with id 0 is treated as having no order: the detail fields and the
        // result image and text are left as they were.
        if(tourismOrder==null||tourismOrder.getId()==0)return;
        resultIm.setImageResource(R.mipmap.jd_image_6069);
        resultTv.setText("验票成功");
       addTimeTv.setText(tourismOrder.getAddTime());
        nameTv.setText(tourismOrder.getScenicSpotName());
        playTimeTv.setText(tourismOrder.getPlayTime());
        userNmaeTv.setText(tourismOrder.getAddress_Name());
        phoneTv.setText(tourismOrder.getAddress_Phone());
        // Unlike the order-info screen, only the currency sign is added here, so 58 shows as
        // "¥58".
        moneyTv.setText("¥"+tourismOrder.getMoney());
        // The ticket string uses the same format as in TourismOrderInfoActtivity: semicolons
        // between lines and commas between fields.
        String[] datas=tourismOrder.getDishameCost().split(";");
        orderAdapter.setDatas(Arrays.asList(datas));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hometitle_fanhui) {
            finish();
        }
    }

    /**
     * Same row adapter as in TourismOrderInfoActtivity. setDatas swaps in the given list and
     * redraws the ListView.
     */
    private class OrderAdapter extends BaseAdapter {
        List<String > datas=new ArrayList<>();
        public void setDatas(List<String > tourismOrders) {
            this.datas = tourismOrders;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return datas.size();
        }
        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrederViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
                viewHolder = new OrederViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OrederViewHolder) convertView.getTag();
            }
            // Field 0 is skipped. Fields 1 to 3 give name, count with 张 and money with 元, so each
            // line needs at least four comma-separated fields.
            String[] split = datas.get(position).split(",");
            viewHolder.tvName.setText(split[1]);
            viewHolder.tvCount.setText(split[2]+"张");
            viewHolder.tvMoney.setText(split[3]+"元");

            return convertView;
        }
        public class OrederViewHolder {
            public View rootView;
            public TextView tvName,tvCount,tvMoney;

            public OrederViewHolder(View rootView) {
                this.rootView = rootView;
                this.tvName = rootView.findViewById(R.id.tv_name);
                this.tvCount = rootView.findViewById(R.id.tv_count);
                this.tvMoney = rootView.findViewById(R.id.tv_money);

            }
        }
    }
}
