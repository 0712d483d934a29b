/*
 * Shows every image in one album folder as a grid for multi-selection. onCreate registers the
 * receiver, starts a worker thread that scans the folder, and builds the views; the scan's message
 * reaches mHandler only after onCreate returns, because both run on the main thread, so the
 * handler can safely build the adapter and listener. The selection lives in the static
 * StaticSelectedImg.tempSelectBitmap, which the other picker pages share. A snapshot taken in
 * initView lets Cancel restore it. Two broadcasts drive the rest: the finish action closes every
 * picker page, and the refresh action makes onResume redraw the grid.
 */
package com.eltetia.cloud.ui.activity.imagesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.ImageFloder;
import com.eltetia.cloud.ui.activity.ActivityJBAddImg;
import com.eltetia.cloud.ui.adapter.MyGridViewAdapter;
import com.eltetia.cloud.utils.FileSizeUtil;
import com.eltetia.cloud.view.image.StaticSelectedImg;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Usage:相册文件夹内的图片选择页面
 */
public class ActivityJBAddFloderImg extends BaseActivity implements View.OnClickListener {
    /**
     * Comes from the "floder" extra; its getDir() is both the scan directory and the path prefix.
     */
    private ImageFloder floder;
    private GridView mGirdView;
    private MyGridViewAdapter mAdapter;
    private View btnComplete;
    /**
     * Full paths of the listed images, in the order File.list returned them; written on the worker
     * thread and read only after the handler's message.
     */
    private ArrayList<String> selectedFloderList;
    /**
     * Serves both as the handler's message code and as the adapter's mode argument; initData sends
     * the literal 1, which matches it.
     */
    protected static final int SELECTED_FLODER = 1;
    private FinishReceiver finishReceiver;
    private static final int CHOOSE_FOLDER_IMAGE_PREVIEW = 1;
    /**
     * Copy of the shared selection at page start, used only by Cancel.
     */
    private ArrayList<String> beforeSelectImgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homering_publish_addimg_activity);
        initReceiver();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mAdapter stays null until the folder scan has been delivered, and the refresh flag is
        // consumed only once.
        if (mAdapter != null) {
            if (refreshView) {
                refreshView = false;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both actions are unregistered in onDestroy.
     */
    public void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.finish_about_select_picture_activity");
        intentFilter.addAction("licheng.broadcast.action.refresh_select_pic_view");
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, intentFilter);
    }

    private void initData() {
        Intent intent = getIntent();
        floder = (ImageFloder) intent.getSerializableExtra("floder");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread so large folders do not block the UI; only names ending
                // in .jpg, .png or .jpeg are kept.
                String[] imgs = new File(floder.getDir()).list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        // The match ignores case, so a name like "a.JPG" is also listed.
                        String lower = filename.toLowerCase(Locale.ROOT);
                        if (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".jpeg"))
                            return true;
                        return false;
                    }
                });

                List<String> list = Arrays.asList(imgs);

                selectedFloderList = new ArrayList<>();
                if (selectedFloderList.size() > 0) {
                    selectedFloderList.clear();
                }
                for (String item : list) {
                    // Joins directory and name, e.g. "/sdcard/DCIM" and "a.jpg" give
                    // "/sdcard/DCIM/a.jpg".
                    String path = floder.getDir() + "/" + item;
                    selectedFloderList.add(path);
                }

                // what 1 equals SELECTED_FLODER, so the main-thread handler builds the grid from
                // the finished list.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void initView() {
        TextView hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        TextView hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("取消");
        hometitle_qita.setOnClickListener(this);

        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("图片");

        mGirdView = (GridView) findViewById(R.id.id_gridView);
        btnComplete = findViewById(R.id.ll_complete);
        btnComplete.setOnClickListener(this);

        // Taken once per onCreate, before any tap can change the shared list.
        beforeSelectImgs.addAll(StaticSelectedImg.tempSelectBitmap);
    }

    private void data2View(ArrayList<String> strings) {
        mAdapter = new MyGridViewAdapter(this, strings, SELECTED_FLODER);
        mGirdView.setAdapter(mAdapter);
    }

    /**
     * Needs mAdapter, so it is called only from the handler after data2View.
     */
    private void initListener() {
        mAdapter.setOnItemClickListener(new MyGridViewAdapter.OnItemClickListener() {
            /**
             * 点击图片事件
             */
            @Override
            public void onItemClick(ImageView imageView, TextView textView, int position) {
                String filePath = selectedFloderList.get(position);
                // At the limit, the tapped cell is cleared and deselected if it was selected; a
                // toast appears only when it was not. Example with pictureSize 9 and 9 selected:
                // tapping a selected image drops the count to 8, and tapping an unselected one
                // shows the toast.
                if (StaticSelectedImg.tempSelectBitmap.size() >= ActivityJBAddImg.pictureSize) {
                    imageView.setColorFilter(null);
                    textView.setSelected(false);
                    textView.setText("");
                    if (!removeOneData(selectedFloderList.get(position))) {
                        Toast.makeText(getApplicationContext(), "最多只能选择" + ActivityJBAddImg.pictureSize + "张图片", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // Toggle below the limit. The badge shows the count after adding, so the third
                // pick shows "3".
                if (!StaticSelectedImg.tempSelectBitmap.contains(filePath)) {

                    StaticSelectedImg.tempSelectBitmap.add(filePath);
                    textView.setSelected(true);
                    textView.setText(StaticSelectedImg.tempSelectBitmap.size() + "");
                    // A semi-transparent black filter dims picked cells; deselecting sets a fully
                    // transparent one.
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                } else {
                    StaticSelectedImg.tempSelectBitmap.remove(filePath);
                    textView.setSelected(false);
                    textView.setText("");
                    imageView.setColorFilter(Color.parseColor("#00000000"));
                }
            }

            /**
             * 打开图片预览
             */
            @Override
            public void onStartCamera(int position) {
                Intent intent = new Intent();
                intent.setClass(ActivityJBAddFloderImg.this, GalleryImagePreviewActivity.class);
                intent.putExtra("picture_list", selectedFloderList);
                intent.putExtra("is_local_path", true);
                intent.putExtra("is_selectable_view", true);
                // The preview gets the whole folder list and starts at the adapter's item id for
                // the tapped position.
                intent.putExtra("show_position", (int) mAdapter.getItemId(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 移除一张选中的
     */
    private boolean removeOneData(String item) {
        // Returns true only when the path was present and has been removed.
        if (StaticSelectedImg.tempSelectBitmap.contains(item)) {
            StaticSelectedImg.tempSelectBitmap.remove(item);
            return true;
        }
        return false;
    }

    /**
     * 获取被选中图片的文件大小
     */
    private String getSelectedImgSize() {
        // Sums each selected file's size in MB and formats it with "#.0", which has no leading
        // zero, so 0.25 + 0.25 gives ".5".
        double fileSize = 0.0;
        for (String option : StaticSelectedImg.tempSelectBitmap) {
            double fileSizes = FileSizeUtil.getFileOrFilesSize(option, FileSizeUtil.SIZETYPE_MB);
            System.out.println(fileSizes + "");
            fileSize += fileSizes;
        }

        String fileSizeM = new DecimalFormat("#.0").format(fileSize);
        System.out.println(fileSizeM.toString() + "M");
        return fileSizeM;
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SELECTED_FLODER:
                    data2View(selectedFloderList);
                    break;
                default:
                    break;
            }
            // Runs for every message after the switch; the scan sends only one, so the listener is
            // attached once.
            initListener();
        }
    };

    /**
     * Set by the refresh broadcast, possibly while another page covers this one, and consumed in
     * onResume.
     */
    private boolean refreshView = false;
    private boolean isOriginalImgflag = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 111 result from the preview is passed up with its data unchanged and this page closes.
        if (requestCode == CHOOSE_FOLDER_IMAGE_PREVIEW && resultCode == 111) {
            //直接发送关闭图片按钮
            setResult(111, data);
            finish();
        }
    }

    public class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "licheng.broadcast.action.finish_about_select_picture_activity":
                    finish();
                    break;
                case "licheng.broadcast.action.refresh_select_pic_view":
                    // 刷新图片选择的显示
                    refreshView = true;
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_complete:
                // This page and the folder list both listen for this action, so both close; the
                // selection stays in the static list.
                sendBroadcast(new Intent("licheng.broadcast.action.finish_about_select_picture_activity"));//关闭相册页面效果
                break;
            case R.id.hometitle_fanhui:
                // Back keeps any changes made to the selection.
                finish();
                break;
            case R.id.hometitle_qita:
                //还原选择张数
                StaticSelectedImg.tempSelectBitmap.clear();
                StaticSelectedImg.tempSelectBitmap.addAll(beforeSelectImgs);
                finish();
                break;
            default:
                break;
        }
    }
}
