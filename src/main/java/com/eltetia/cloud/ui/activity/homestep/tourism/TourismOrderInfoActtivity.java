/*
 * Shows the details of one tourism order, passed in the intent as a serializable TourismOrder
 * under the key "TourismOrder". onCreate calls initView and then initData. initView binds the
 * views and attaches two adapters: an image pager and a ticket-line list. initData fills the text
 * fields, splits the order's image string and ticket string into those adapters, and either hides
 * the check section or draws a QR code, depending on payment status. The title-bar back button
 * finishes the activity.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.TourismOrder;
import com.eltetia.cloud.ui.zxing.decoding.QRCodeHelp;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TourismOrderInfoActtivity extends BaseActivity implements View.OnClickListener {
    TextView nameTv,playTimeTv,userNmaeTv,phoneTv,moneyTv,addTimeTv;
    ImageView codeImage;
    List<String> stringList;
    Myadapter myadapter;
    OrderAdapter OrderAdapter;
    ListView listView;

    ViewPager viewPager;
    TourismOrder tourismOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_order_info_acttivity);
        // initView must run first, because initData writes into the text views and calls setData
        // and setDatas on the adapters that initView creates.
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
        viewPager=findViewById(R.id.viewpager);
        myadapter=new Myadapter(this);
        viewPager.setAdapter(myadapter);
        listView=findViewById(R.id.ticket_infos);
        OrderAdapter =new OrderAdapter();
        listView.setAdapter(OrderAdapter);
        codeImage=findViewById(R.id.code_ima);

    }

    private void initData() {

        stringList=new ArrayList<>();
        // The intent must carry the order under this key, since every later line in this method
        // reads from it.
        tourismOrder=(TourismOrder) getIntent().getExtras().getSerializable("TourismOrder");
        nameTv.setText(tourismOrder.getScenicSpotName());
        playTimeTv.setText(tourismOrder.getPlayTime());
        userNmaeTv.setText(tourismOrder.getAddress_Name());
        phoneTv.setText(tourismOrder.getAddress_Phone());
        // The amount is wrapped in a currency sign and a unit suffix, so a money value of 58 is
        // shown as "¥58元".
        moneyTv.setText("¥"+tourismOrder.getMoney()+"元");
        addTimeTv.setText(tourismOrder.getAddTime());

        // Image paths are comma-separated, so "image/a.jpg,image/b.jpg" gives two pager pages.
        String[] split= tourismOrder.getSmallMap().split(",");

            stringList.addAll(Arrays.asList(split));
            // setData clears and refills the adapter's own list, so later changes to stringList do
            // not reach the pager.
            myadapter.setData(stringList);
       // Ticket lines are separated by semicolons, and each line is itself comma-separated. For
       // example "x,Adult,2,100;y,Child,1,50" gives two rows.
       String[] codestr= tourismOrder.getDishameCost().split(";");
        OrderAdapter.setDatas(Arrays.asList(codestr));

        // Payment status 0 hides the check view and draws no code, and any other status builds a
        // QR code.
        if(tourismOrder.getPaymentStatus()==0){
            findViewById(R.id.check_view).setVisibility(View.GONE);
        }else{
            // The payload is voucher code, order id and user id joined by commas, followed by a
            // fixed tag. This order matches what TourismTicketResultActvity reads from its result
            // extra: field 0 as the code and field 1 as the id.
            String string =tourismOrder.getVoucherCode()+","+tourismOrder.getId()+","+tourismOrder.getUserId()+",@jiamenkoulvyou";
            try {
                // If createQRCode throws WriterException, the image view is left unset and a toast
                // reports the failure instead.
                codeImage.setImageBitmap(QRCodeHelp.createQRCode(string));
            } catch (WriterException e) {
                e.printStackTrace();
                e.printStackTrace();
                ToastUtil.showToast("二维码生成失败");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button in the title bar is registered with this listener, in initView.
        if(view.getId()==R.id.hometitle_fanhui)finish();
    }
    /**
     * Lists one row per ticket-line string. setDatas replaces the list reference instead of
     * copying it, then notifies the ListView to redraw.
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
            OrderAdapter.OrederViewHolder viewHolder;
            // A row view is inflated only when the ListView has none to recycle, and its holder is
            // cached in the tag so reused rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
                viewHolder = new OrderAdapter.OrederViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OrderAdapter.OrederViewHolder) convertView.getTag();
            }
            // Field 0 is not shown. Fields 1, 2 and 3 become name, count with a 张 suffix and money
            // with a 元 suffix, so "x,Adult,2,100" shows Adult, 2张, 100元.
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

    /**
     * Pages the order images. Each page is inflated fresh in instantiateItem and removed again in
     * destroyItem.
     */
    public class Myadapter extends PagerAdapter {
        private Context context;
        List<String> imageList;

        public Myadapter(Context context) {
            this.context = context;
            imageList= new ArrayList<>();
        }

        public void setData(List<String > imageList){
            this.imageList.clear();
            this.imageList.addAll(imageList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and added to the container by hand below,
            // because PagerAdapter leaves adding the page to instantiateItem.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_image_item, null,false);
            ImageView imageView = view.findViewById(R.id.image_iv);
            TextView textView=view.findViewById(R.id.image_position);
            // The counter is 1-based, so position 0 of 3 images reads "1/3".
            textView.setText((position+1)+"/"+imageList.size());
            // Paths starting with "image/" are relative and get FileHttpHelper.qiniuHostUrl
            // prepended, while any other string is loaded as given.
            if (imageList.get(position).startsWith("image/")){
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl+imageList.get(position)).into(imageView);
            }else{
                Glide.with(context).load(imageList.get(position)).into(imageView);
            }
            imageView.setOnClickListener(v -> {
                // A tap passes the whole image list and the tapped position to ImgScanHelper.
                new ImgScanHelper(context,imageList,position).show();
            });
            container.addView(view);

            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough here.
            return view == o;
        }

    }
}
