/*
 * Shows the device's MP4 videos in a grid. onCreate sets up the title bar, then scanVideoData
 * checks external storage, shows a loading view and reads the media store on a worker thread. That
 * thread collects distinct video paths, newest first, plus one folder record for each parent
 * directory. When it is done it posts SCAN_FINISHED to mHandler, which on the main thread binds
 * the paths to the grid, hides the loading view and toasts the count. allVideoPaths is shared by
 * both threads, and the message is sent only after the list is fully built.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.ImageFloder;
import com.eltetia.cloud.ui.adapter.AddVideoGVAdapter;
import com.eltetia.cloud.utils.ToastUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddVideoActivity extends BaseActivity implements View.OnClickListener {
    private List<ImageFloder> videoFloders;
    private GridView idGridView;
    private LinearLayout llComplete;
    private ArrayList<String> allVideoPaths;
    private AddVideoGVAdapter addVideoGVAdapter;
    /**
     * Message code the worker thread sends to mHandler once allVideoPaths is complete.
     */
    private final int SCAN_FINISHED = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homering_publish_addimg_activity);
        initView();
        scanVideoData();
    }

    private void initView() {
        TextView fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        fanhui.setText("返回");
        fanhui.setOnClickListener(this);
        TextView name = (TextView) findViewById(R.id.hometitle_name);
        name.setText("影像");
        idGridView = (GridView) findViewById(R.id.id_gridView);
        llComplete = (LinearLayout) findViewById(R.id.ll_complete);
    }

    /**
     * Called only from mHandler after the scan, so allVideoPaths is filled and this runs on the
     * main thread, where the grid may be touched.
     */
    private void initData() {
        addVideoGVAdapter = new AddVideoGVAdapter(this, allVideoPaths);
        idGridView.setAdapter(addVideoGVAdapter);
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
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper and handles its messages there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SCAN_FINISHED: {
                    initData();
                    hideLoadingView();
                    ToastUtil.showToast("video count: " + allVideoPaths.size());
                    break;
                }
            }
        }
    };

    /**
     * 利用ContentProvider扫描手机中的视频，此方法在运行在子线程中
     */
    private void scanVideoData() {
        // Without mounted external storage the scan is skipped with a toast; no loading view is
        // shown and the grid never gets an adapter.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingView("正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                //这里不仅要获取所有媒体的文件路径，还要放到不同的文件夹中
                Set<String> mDirPaths = new HashSet<>();
                //获取所有媒体文件夹中的内容
                Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                //这里设置要扫描的文件类型：video/mp4
                ContentResolver contentResolver = getContentResolver();
                // Selects video rows whose mime_type column equals video/mp4, newest added first,
                // so the first path seen for a folder is its most recent video.
                Cursor cursor = contentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? ",
                        new String[]{"video/mp4"}, MediaStore.Video.Media.DATE_ADDED + " DESC");
                // The lists are reused on a repeated scan, so clearing them keeps a new scan from
                // appending to old results.
                if (allVideoPaths == null) {
                    allVideoPaths = new ArrayList<>();
                } else {
                    allVideoPaths.clear();
                }
                if (videoFloders == null) {
                    videoFloders = new ArrayList<>();
                } else {
                    videoFloders.clear();
                }
                //循环查询所有视频
                while (cursor.moveToNext()) {
                    //获取该视频的完整路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    // A path already seen is skipped, so duplicate cursor rows give one grid
                    // entry; contains is a linear search over the list.
                    if (!allVideoPaths.contains(path)) {
                        //将路径保存起来
                        allVideoPaths.add(path);
                    }
                    File videoFile = new File(path);
                    File videoParentFile = videoFile.getParentFile();
                    if (videoParentFile == null) {
                        continue;
                    }
                    //获取父目录的绝对路径
                    String dirPath = videoParentFile.getAbsolutePath();
                    // Set.add returns false for a directory already recorded, so each parent
                    // directory gets exactly one folder record, built from the first (newest)
                    // video in it. For example, rows /a/x.mp4 then /a/y.mp4 give one record for /a
                    // with first path /a/x.mp4.
                    if (mDirPaths.add(dirPath)) {
                        ImageFloder videoFloder = new ImageFloder();
                        videoFloder.setDir(dirPath);
                        videoFloder.setFirstImagePath(path);
                        //获取该目录下所有mp4视频
                        String[] videoNameArray = videoParentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".mp4")) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        int picCount = 0;
                        if (videoNameArray != null) {
                            picCount = videoNameArray.length;
                        }
                        videoFloder.setCount(picCount);
                        videoFloders.add(videoFloder);
                    }
                }
                // Closed once every row is read and before the main thread is notified.
                cursor.close();
                // 通知Handler扫描视频完成
                mHandler.sendEmptyMessage(SCAN_FINISHED);
            }
        }).start();
    }
}
