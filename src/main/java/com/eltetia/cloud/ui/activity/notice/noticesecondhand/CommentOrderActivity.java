/*
 * Shows a review screen with a star rating and a grid of up to nine chosen images, where the last
 * grid cell is always an add button that opens ActivityJBAddImg. Chosen image paths come back as
 * an in-app broadcast, and NMBroadcastReceiver caps them at nine in total, appends them to imgList
 * and refreshes ImgAdapter. The activity, the adapter and the receiver all read or change that one
 * imgList field. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;

import java.io.File;
import java.util.ArrayList;

public class CommentOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_qita;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;

    private MyGridView gv_Scrollgridview;//图片网格
    private ImgAdapter imgadapter;//图片显示适配器
    /**
     * Holds local file paths or server-relative image paths in the order they were added; the
     * adapter reads it for every cell.
     */
    private ArrayList<String> imgList;

    private RelativeLayout address_rela;

    private RatingBar all_rb;
    /**
     * Created with the activity so that initReceiver registers, and onDestroy unregisters, the
     * very same instance.
     */
    private NMBroadcastReceiver receiver = new NMBroadcastReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentorder);

        initReceiver();

        imgList = new ArrayList<>();// 图片

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("评价晒单");

        hometitle_qita=(TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("发布");
        // Made visible so it acts as the publish button handled in onClick.
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        //图片
        gv_Scrollgridview = (MyGridView) findViewById(R.id.gv_Scrollgridview);
        imgadapter = new ImgAdapter();
        // The list starts empty, so the grid first shows only the add cell.
        imgadapter.setdata(imgList);
        gv_Scrollgridview.setAdapter(imgadapter);


        all_rb = (RatingBar) findViewById(R.id.all_rb);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Publishing opens the finish screen with no extras, and this activity stays on
                // the back stack.
                startActivity(new Intent(CommentOrderActivity.this,CommentFinishActivity.class));
                break;
            default:break;
        }
    }

    // 图片适配器
    class ImgAdapter extends BaseAdapter {

        public ImgAdapter() {
        }

        /**
         * Points the activity's imgList at the given list, which is where the adapter reads from,
         * then redraws; passing the same list simply refreshes the grid.
         */
        private void setdata(ArrayList<String> imgList) {
            CommentOrderActivity.this.imgList = imgList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra cell after the images holds the add button: an empty list gives 1, three
            // images give 4.
            return imgList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImgHolder holder;
            // A new row is inflated only when there is no view to recycle; its ImageView is cached
            // in the tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ImgHolder();
                convertView = LayoutInflater.from(CommentOrderActivity.this).inflate(R.layout.homering_publish_selected_img_item, parent, false);
                holder.img = (ImageView) convertView
                        .findViewById(R.id.homering_publish_selected_img_item);
                convertView.setTag(holder);
            } else {
                holder = (ImgHolder) convertView.getTag();
            }
            // The position equal to the list size is the trailing add cell, which gets the add
            // icon and a click that opens the image picker.
            if (position == imgList.size()) {
                holder.img.setImageResource(R.mipmap.es_btn_212);
                holder.img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //跳转相册
                        Intent intent = new Intent(CommentOrderActivity.this,ActivityJBAddImg.class);
                        startActivity(intent);
                    }
                });
            } else {
                if (imgList != null && imgList.size() > 0) {
                    String url = imgList.get(position);

                    // Paths containing /storage/ load as local files, while paths containing
                    // image/ are prefixed with the image host and a slash and loaded from the
                    // server.
                    if (url.contains("/storage/")) {
                        Glide.with(getApplicationContext()).load(new File(url)).into(holder.img);
                    } else if (url.contains("image/")) {
                        Glide.with(getApplicationContext())
                                .load(RetrofitHelper.imghostUrl + "/" + url).into(holder.img);
                    }
                }
            }
            return convertView;
        }

        class ImgHolder {
            ImageView img;
        }

    }

    /**
     * Listens only for the image action; RECEIVER_NOT_EXPORTED means only broadcasts sent from
     * this app are delivered.
     */
    public void initReceiver() {
        IntentFilter filter = new IntentFilter();
        // 注册图片广播接收器
        filter.addAction("licheng.broadcast.action.image");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver, so the receiver no longer holds this
        // activity after it is destroyed.
        unregisterReceiver(receiver);
    }

    public class NMBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.image":
                    ArrayList<String> urlList = intent.getStringArrayListExtra("IMAGE_URL");
                    // Free slots out of nine: with 7 images already held, shengyu is 2.
                    int shengyu = 9 - imgList.size();
                    if (urlList != null && urlList.size() > 0) {
                        // When more arrive than fit, only the first shengyu are kept and a toast
                        // states the nine-image limit; 7 held plus 4 received keeps 2, for 9 in
                        // all.
                        if (urlList.size() > shengyu) {
                            for (int i = 0; i < shengyu; i++) {
                                imgList.add(urlList.get(i));
                            }
                            ToastUtil.showToast("最多可上传9张头像");
                        } else {
                            imgList.addAll(urlList);
                        }
                        // Redraws the grid so the new images and the add cell after them appear.
                        imgadapter.setdata(imgList);
                        System.out.println("------imgList------" + imgList.size());
                    }
                    break;
            }
        }
    }
}
