/*
 * Lets the user pick a local video and hands the choice back by broadcast. On create it sets a
 * duration value from the membership level and finds the views. It then scans at once, or first
 * asks for storage permission, with onPermission resuming the scan or closing the screen.
 * scanVideoData queries the media store on a worker thread and fills two parallel lists, paths and
 * duration labels, that share an index; mHandler then builds the grid adapter on the main thread
 * and hides the loading view. Tapping a cell loads that video's cover image, broadcasts the path
 * and cover, and finishes.
 */
package com.eltetia.cloud.ui.activity.record;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.adapter.VideoListAdapter;
import com.eltetia.cloud.utils.FileSizeUtil;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.utils.PermissionUtils;

import java.util.ArrayList;

public class VideoListActivity extends BaseActivity implements View.OnClickListener {

    private GridView idGridView;
    private VideoListAdapter addVideoGVAdapter;
    private ArrayList<String> allVideoPaths;
    /**
     * Length limit in milliseconds, set from the membership level in initView.
     */
    int videoDuring;
    /**
     * Duration labels such as "12.3s", kept index-aligned with allVideoPaths so entry i describes
     * the video at path i.
     */
    private ArrayList<String> dringList;

    private final int SCAN_FINISHED = 1;
    /**
     * Runs on the main thread, so initData touches the grid only after the worker thread posts
     * SCAN_FINISHED; both lists must be completely filled before that message is sent.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCAN_FINISHED) {
                initData();
                hideLoadingView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setShowBoot(false);
        initView();
        // Without write permission the dialog decides: agreeing requests the permission and the
        // result arrives in onPermission, while declining closes the screen.
        if (!checkPermissions(PermissionUtils.writePermission)) {
            PermissionUtils.showPermissionDialog("获取视频列表需要申请文件存储权限，您是否同意获取此权限", this, new PermissionUtils.OnAgreeListener() {
                @Override
                public void onAgress() {
                    getPermission(PermissionUtils.writePermission);
                }

                @Override
                public void unAgress() {
                    finish();
                }
            });
        } else {
            scanVideoData();
        }
    }

    private void initView() {
        // The values are milliseconds; any level other than 0 or 1, such as 5 or -1, falls through
        // to the 300000 branch.
        int resultLevel = SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel();
        //  等级0：15秒；等级1：60秒；其他：300秒
        if (resultLevel == 0) {
            videoDuring = 15000;
        } else if (resultLevel == 1) {
            videoDuring = 60000;
        } else {
            videoDuring = 300000;
        }
        TextView fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        fanhui.setText("返回");
        fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("视频");
        idGridView = (GridView) findViewById(R.id.id_gridView);
    }

    /**
     * Must run after a scan has filled allVideoPaths and dringList, since the adapter receives
     * both lists and the click handler uses the grid position directly as an index into
     * allVideoPaths.
     */
    private void initData() {
        addVideoGVAdapter = new VideoListAdapter(allVideoPaths, this, dringList);
        idGridView.setAdapter(addVideoGVAdapter);
        idGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // 取视频封面后广播选中结果并关闭页面
                MediaUtils.getImageForVideo(allVideoPaths.get(position), new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(String path) {
                        // Receivers read the chosen path under KEY_URL and the cover image path
                        // under KEY_IMG_URL; the activity finishes only once the cover callback
                        // fires, not when the cell is tapped.
                        Intent intent = new Intent("com.fast.licheng.cloud.video_upload_result");
                        intent.putExtra("KEY_URL", allVideoPaths.get(position));
                        intent.putExtra("KEY_IMG_URL", path);
                        sendBroadcast(intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back title view is registered with this listener, so any other id is ignored.
        int ids = v.getId();
        if (ids == R.id.hometitle_fanhui) {
            finish();
        }
    }


    /**
     * 扫描手机视频
     */
    private void scanVideoData() {
        // 判断外部存储是否已挂载
        String storageState = Environment.getExternalStorageState();
        // When storage is not mounted the method returns before the loading view is shown, so
        // there is nothing for the handler to hide and the grid never gets an adapter.
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingView("正在加载...");

        // 如果存在，从内存卡中取出视频
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                ContentResolver mContentResolver = VideoListActivity.this
                        .getContentResolver();

                // 按添加时间倒序查询视频
                Cursor videoCursor = mContentResolver.query(mVideoUri, null, null,
                        null, MediaStore.Video.Media.DATE_ADDED + " DESC");

                // The first scan creates both lists together; a later scan clears them in place,
                // so the same list objects are reused.
                if (allVideoPaths == null) {
                    dringList = new ArrayList<>();
                    allVideoPaths = new ArrayList<>();
                } else {
                    allVideoPaths.clear();
                    dringList.clear();
                }
                // Rows arrive newest first. A row is kept only if the file has a nonzero size, its
                // lowercased path is not already listed, and it has a duration. The path and its
                // label are then appended together so the indexes stay aligned.
                while (videoCursor.moveToNext()) {
                    // 获取每一个视频的路径
                    String videoPath = videoCursor.getString(videoCursor
                            .getColumnIndex(MediaStore.Video.Media.DATA)).toLowerCase();
                    String videoTime = videoCursor.getString(videoCursor
                            .getColumnIndex(MediaStore.Video.Media.DURATION));
                    if (FileSizeUtil.getFileOrFilesSize(videoPath, FileSizeUtil.SIZETYPE_B) != 0) {
                        //判断是否存在
                        if (!allVideoPaths.contains(videoPath)) {
                            if (videoTime != null) {
                                allVideoPaths.add(videoPath);
                                dringList.add(getTimeInSecond(Long.parseLong(videoTime)) + "s");
                            }
                        }
                    }
                }
                videoCursor.close();
                // Sent after the cursor is closed, so the main thread reads the lists only after
                // filling has ended.
                mHandler.sendEmptyMessage(SCAN_FINISHED);
            }
        }).start();

    }

    /**
     * Converts milliseconds to seconds with one truncated decimal: 12345 gives second 12 and
     * millisecond 345, which becomes 3, so "12.3"; 999 gives "0.9".
     */
    public String getTimeInSecond(long time) {
        long millisecond = time % 1000;
        long second = time / 1000;
        long millisecond2 = millisecond / 100;
        return String.valueOf(second) + "." + String.valueOf(millisecond2);
    }

    /**
     * Receives the outcome of getPermission from the dialog path: success starts the scan, refusal
     * closes the screen.
     */
    @Override
    public void onPermission(boolean succeed) {
        super.onPermission(succeed);
        if (succeed) {
            scanVideoData();
        } else {
            finish();
        }
    }
}
