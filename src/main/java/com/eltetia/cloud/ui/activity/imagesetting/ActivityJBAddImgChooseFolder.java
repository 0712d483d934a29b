/*
 * Lists the album folders passed in the "mImageFloders" extra, each row showing a cover image,
 * folder name and image count. Tapping a row opens ActivityJBAddFloderImg for that folder.
 * initData must run before initView, because the adapter reads groups and appContext. A receiver
 * for the picker's finish broadcast closes this page when selection is completed in the folder
 * page; it is registered in onCreate and unregistered in onDestroy.
 */
package com.eltetia.cloud.ui.activity.imagesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.ImageFloder;

import java.io.File;
import java.util.ArrayList;

/**
 * Usage:相册相关操作的页面
 */
public class ActivityJBAddImgChooseFolder extends BaseActivity implements View.OnClickListener {
    private static final int CHOOSE_FOLDER_IMAGE = 1;
    private ListView lvFolderList;
    private ArrayList<ImageFloder> groups;
    private FinishReceiver finishReceiver;
    private ArrayList<String> firstImg;
    /**
     * Application context for Glide, so image loads are not bound to this activity's lifecycle.
     */
    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homering_publish_addimg_photoalbum);
        initReceiver();
        initData();
        initView();
    }

    public void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.finish_about_select_picture_activity");
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, intentFilter);
    }

    private void initData() {
        appContext = getApplicationContext();
        Intent mIntent = getIntent();
        // An unchecked cast of the extra; it must be present, since the adapter calls
        // groups.size().
        groups = (ArrayList<ImageFloder>) mIntent.getSerializableExtra("mImageFloders");
    }

    private void initView() {
        TextView hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择相册");

        lvFolderList = (ListView) findViewById(R.id.lv_photoalbum);
        MyAdapter mAdapter = new MyAdapter();
        lvFolderList.setAdapter(mAdapter);
        lvFolderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index is used directly as the index into groups.
                mSelectFinish(i);
            }
        });
    }

    /**
     * 选中相册文件夹跳转到详情页
     */
    private void mSelectFinish(int i) {
        Intent data = new Intent();
        Bundle extras = new Bundle();
        // The key "floder" matches what ActivityJBAddFloderImg reads with getSerializableExtra.
        extras.putSerializable("floder", groups.get(i));//"floder"为相册文件夹
        data.putExtras(extras);
        data.setClass(ActivityJBAddImgChooseFolder.this, ActivityJBAddFloderImg.class);
        // Started without a request code; this page closes through the finish broadcast rather
        // than a result.
        startActivity(data);
    }

    /**
     * 图片文件夹列表适配器
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public ImageFloder getItem(int i) {
            return groups.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Rows are recycled: a new view and holder are made only when convertView is null,
            // otherwise the tagged holder is reused.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ActivityJBAddImgChooseFolder.this).inflate(R.layout.homering_publish_addimg_photoalbum_item, viewGroup, false);

                holder.mImg = (ImageView) convertView.findViewById(R.id.iv_photoalbum);
                holder.mTxtName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mTxtCount = (TextView) convertView.findViewById(R.id.tv_count);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            String folderName = groups.get(position).getName();
            int count = groups.get(position).getCount();
            String imgPath = groups.get(position).getFirstImagePath();
            // Each bind reloads the folder's first image into the reused ImageView, replacing any
            // earlier request on that view.
            Glide.with(appContext).load(new File(imgPath)).into(holder.mImg);

            holder.mTxtName.setText(folderName);
            // The count gets the suffix "张", e.g. 12 is shown as "12张".
            holder.mTxtCount.setText(count + "张");

            return convertView;
        }

        class ViewHolder {
            private ImageView mImg;
            private TextView mTxtName;
            private TextView mTxtCount;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_qita:
                finish();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Listens only for the finish action; any other action is ignored.
     */
    public class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.finish_about_select_picture_activity":
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        unregisterReceiver(finishReceiver);
    }
}
