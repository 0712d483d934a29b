/*
 * Shows one pharmacy order that arrives as a serialized bean in the launching Intent. initView
 * binds the views and builds two list adapters. initData then fills the text fields, the
 * horizontal image strip and the item list, and draws a QR code from the order's voucher data. The
 * pay button is shown only for unpaid orders owned by the current user; it opens the payment
 * screen with request code 103, and a result code of 1 hides it again. A successful payment and
 * every destroy each post the "PH_ORDER_REFRENCE" string on the default EventBus.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.WriterException;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.PharmacyOrderListBean;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.zxing.decoding.QRCodeHelp;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhaemcyOrderInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView nameTv;
    TextView playTimeTv;
    TextView userNmaeTv;
    TextView phoneTv;
    TextView moneyTv;
    TextView addTimeTv;
    ImageView codeImage;
    TextView payBtn;
    RecyclerView imageListview, contentListView;
    BaseQuickAdapter adapter;
    BaseQuickAdapter orderAdapter;
    /**
     * Backs the image adapter, and convert reads its size for the position label, so it must stay
     * the same list that is handed to setNewData.
     */
    List<String> stringList;
    PharmacyOrderListBean tourismOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phaemcy_order_info);
        // initView must run first because initData writes into the views and adapters that
        // initView creates.
        initView();
        initData();
    }

    private void initView() {
        nameTv=findViewById(R.id.name_tv);
        playTimeTv=findViewById(R.id.time_tv);
        userNmaeTv=findViewById(R.id.user_name_tv);
        phoneTv=findViewById(R.id.phone_tv);
        moneyTv=findViewById(R.id.money_tv);
        addTimeTv=findViewById(R.id.add_time_tv);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        codeImage=findViewById(R.id.code_ima);
        payBtn= findViewById(R.id.btn_drugscomfire);
        payBtn.setOnClickListener(this);
        imageListview=findViewById(R.id.image_list_view);
        imageListview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        adapter=new BaseQuickAdapter<String,BaseViewHolder>(R.layout.adapter_ticket_image_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The label is 1-based: the third of five images shows "3/5".
                helper.setText(R.id.image_position,helper.getLayoutPosition()+1+"/"+stringList.size());
                // Each entry is a relative key that is appended to FileHttpHelper.qiniuHostUrl to
                // build the image URL.
                Glide.with(PhaemcyOrderInfoActivity.this).load(FileHttpHelper.qiniuHostUrl+item).into((ImageView) helper.getView(R.id.image_iv));
            }
        };
        imageListview.setAdapter(adapter);
        contentListView =findViewById(R.id.content_listview);
        contentListView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        orderAdapter =new BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_order_info_pharmcy) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each item is one comma-separated record: index 1 goes to tv_name, 2 to tv_num, 3
                // to tv_money, 4 is the image key and 5 goes to tv_info; index 0 is not read, and
                // a record with fewer than six fields throws ArrayIndexOutOfBoundsException.
                String[] s=item.split(",");
                helper.setText(R.id.tv_name,s[1]);
                helper.setText(R.id.tv_num,s[2]);
                helper.setText(R.id.tv_money,s[3]);
                helper.setText(R.id.tv_info,s[5]);

                Glide.with(PhaemcyOrderInfoActivity.this)
                        .load(FileHttpHelper.qiniuHostUrl + s[4])
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.iv_icon));
            }
        };
        contentListView.setAdapter(orderAdapter);
    }

    private void initData() {
        stringList=new ArrayList<>();
        // Precondition: the launching Intent carries a PharmacyOrderListBean extra under this
        // exact key; without it the reads below throw on null.
        tourismOrder= (PharmacyOrderListBean) (getIntent().getExtras().getSerializable("PharmacyOrderListBean"));
        nameTv.setText(tourismOrder.getPharmacyName());
        // playTimeTv is filled with the order's address.
        playTimeTv.setText(tourismOrder.getAddress());
        userNmaeTv.setText(tourismOrder.getAddress_Name());
        phoneTv.setText(tourismOrder.getAddress_Phone());
        moneyTv.setText("¥"+tourismOrder.getMoney());
        addTimeTv.setText(tourismOrder.getAddTime());
        // smallMap holds comma-separated image keys, so "a.jpg,b.jpg" gives two entries in the
        // strip.
        String[] images=tourismOrder.getSmallMap().split(",");
        stringList.addAll(Arrays.asList(images));
        adapter.setNewData(stringList);
        // dishameCost holds one record per item separated by ';', and the order adapter then
        // splits each record on ','.
        String[] contents=tourismOrder.getDishameCost().split(";");
        orderAdapter.setNewData(Arrays.asList(contents));

        // The button is only made visible here when paymentStatus is 0 and the order's myId equals
        // the stored user id; getMyId() must not be null.
        if (tourismOrder.getPaymentStatus()==0&&tourismOrder.getMyId().equals(SharedPreferencesControl.getInstance().getUserId()))
            payBtn.setVisibility(View.VISIBLE);
        // The QR payload joins the voucher code, order id, user id and a fixed tag with commas,
        // e.g. "V1,42,7,jiamenkouPharmacy".
        String codeInfo=tourismOrder.getVoucherCode()+","+tourismOrder.getId()+","+tourismOrder.getUserId()+",jiamenkouPharmacy";
        try {
            // If encoding throws WriterException, the image stays empty and a toast reports the
            // failure.
            codeImage.setImageBitmap(QRCodeHelp.createQRCode(codeInfo));
        } catch (WriterException e) {
            e.printStackTrace();
            e.printStackTrace();
            ToastUtil.showToast("二维码生成失败");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every exit, paid or not, so subscribers to this string hear about it each time
        // the screen closes.
        EventBus.getDefault().post("PH_ORDER_REFRENCE");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_drugscomfire:
                // Passes the amount, the order number as a String and fixed orderType and payType
                // codes; request code 103 is matched in onActivityResult.
                Intent intent = new Intent(this, PayMethodActivity.class);
                intent.putExtra("moneyNum", tourismOrder.getMoney());
                intent.putExtra("orderNumber",String.valueOf(tourismOrder.getNo()));
                intent.putExtra("orderType", 27);
                intent.putExtra("payType", 12);
                startActivityForResult(intent, 103);
                break;
            case R.id.hometitle_fanhui:
                finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 103 counts as paid; the button is hidden and the event
        // posted now, and it is posted again when the screen is destroyed.
        if (requestCode == 103 && resultCode == 1) {
            payBtn.setVisibility(View.GONE);
            EventBus.getDefault().post("PH_ORDER_REFRENCE");
        }
    }
}
