/*
 * Shows a grid of the device's JPEG and PNG images and hands the chosen paths back to the screen
 * that opened it. Once storage permission is held, getImages queries MediaStore on a worker
 * thread, collects distinct non-empty paths newest first, groups them by folder, and posts
 * SCAN_FINISHED to mHandler. The handler then binds the grid on the main thread and attaches the
 * click listener. Selection lives in the static StaticSelectedImg.tempSelectBitmap, capped by
 * pictureSize, so the preview, camera and album screens share it. Completing copies that list,
 * clears it and returns it through setResult, plus a broadcast unless activityback is 1.
 */
package com.eltetia.cloud.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.ImageFloder;
import com.eltetia.cloud.ui.activity.imagesetting.ActivityJBAddImgChooseFolder;
import com.eltetia.cloud.ui.activity.imagesetting.ActivityTakePhoto;
import com.eltetia.cloud.ui.activity.imagesetting.GalleryImagePreviewActivity;
import com.eltetia.cloud.ui.activity.imagesetting.HomeAlbumActivity;
import com.eltetia.cloud.ui.adapter.MyGridViewAdapter;
import com.eltetia.cloud.utils.FileSizeUtil;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.image.StaticSelectedImg;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 相册的图片
 *         <IMAGE_URL> ArrayList<String> 这是你的选择的图片路径列表
 */
public class ActivityJBAddImg extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the selection limit, read in initView; callers that omit it get 9.
     */
    public static final String PICTURE_SIZE = "picture_size";

    /**
     * Folder with the most images found by the scan; stays null until some folder lists at least
     * one image, which data2View treats as no photos found.
     */
    private File mImgDir;
    private List<String> mImgs;
    private GridView mGirdView;
    private MyGridViewAdapter mAdapter;
    /**
     * Largest per-folder count seen so far, starting at 0.
     */
    private int mPicsSize;
    /**
     * Paths preselected by the caller through the imgList extra.
     */
    private ArrayList<String> beforeSelectImgs = new ArrayList<String>();
    private TextView tv_size;
    private String cameraImagepath;
    private String cameraImageName;
    private TextView tvPreview;
    private TextView tv_edit;
    private View btnComplete;
    /**
     * Distinct image paths with non-zero size, in the query's DATE_ADDED descending order; the
     * click handler indexes this list by grid position.
     */
    private ArrayList<String> mAllImgs = new ArrayList<String>();

    /**
     * Folders already turned into ImageFloder entries during the scan; set to null when the scan
     * ends.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();

    /**
     * One entry per folder found, holding its newest image and its image count; passed whole to
     * the folder chooser.
     */
    private ArrayList<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
    private ArrayList<String> selectedFloderList;

    int input;
    protected static final int SCAN_FINISHED = 1;
    protected static final int SELECTED_FLODER = 2;
    private ProgressDialog mProgressDialog;
    /**
     * Set in onDestroy so that mHandler ignores any message that still arrives from the scan
     * thread.
     */
    private boolean mDestroyed = false;

    /**
     * From the activityback extra, default 0; a value of 1 makes the complete button return the
     * list through setResult alone.
     */
    private int activityback;
    private String cameraImgDirPath;
    private FinishReceiver finishReceiver;

    private final String[] IMAGE_PROJECTION = {"_data", "_display_name", "date_added", "mime_type", "_size", "_id"};
    private boolean isOriginalImgflag = false;

    /**
     * Static, so the limit read from the latest intent in initView applies to every instance.
     */
    public static int pictureSize = 9;     // 最多几张图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homering_publish_addimg_activity);
        // Starts from an empty shared selection; initView then refills it if an imgList extra was
        // passed.
        StaticSelectedImg.tempSelectBitmap.clear();
        initReceiver();
        // Runs before any scan, so mGirdView and pictureSize are set by the time mHandler binds
        // the grid.
        initView();

        // Without write permission the scan waits: agreeing requests the permission and the answer
        // arrives in onPermission, declining closes the screen.
        if (!checkPermissions(PermissionUtils.writePermission)){
            PermissionUtils.showPermissionDialog("查询相册功能需要申请文件存储权限", this, new PermissionUtils.OnAgreeListener() {
                @Override
                public void onAgress() {
                    getPermission(PermissionUtils.writePermission);
                }

                @Override
                public void unAgress() {
                    finish();
                }
            });
        }else {
            getImages();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshView is raised by the refresh broadcast after another screen changed the shared
        // selection; clearing it means only the first resume redraws.
        if (mAdapter != null && refreshView){
            refreshView = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void initReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("licheng.broadcast.action.finish_about_select_picture_activity");
        intentFilter.addAction("licheng.broadcast.action.refresh_select_pic_view");
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver,intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * touch views even though the scan posts from a worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                case SCAN_FINISHED:
                    mProgressDialog.dismiss();

                    data2View(mAllImgs);
                    break;
                case SELECTED_FLODER:
                    data2View(selectedFloderList);
                    break;
            }

            // data2View returns before creating mAdapter when mImgDir is null, so the listener is
            // attached only after a folder was found; otherwise initListener would dereference a
            // null adapter.
            if (mImgDir != null) {
                initListener();
            }

        }

    };

    private void data2View(ArrayList<String> list) {
        // 为View绑定数据
        if (mImgDir == null) {
            Toast.makeText(getApplicationContext(), "亲~没有找到照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // mImgs keeps only the file names of the largest folder; the grid itself shows list.
        mImgs = Arrays.asList(mImgDir.list());
        mAdapter = new MyGridViewAdapter(this, list,0);

        mGirdView.setAdapter(mAdapter);
    }


    private boolean refreshView = false;
    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中 完成图片的扫描，最终获得图片最多的那个文件夹
     */
    private void getImages() {
        // Without mounted storage nothing is scanned, no progress dialog appears and mImgDir stays
        // null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        new Thread(new Runnable() {
            @Override
            public void run() {

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                ContentResolver cr = getContentResolver();
                // Only image/jpeg and image/png rows are returned, newest first, so mAllImgs and
                // each folder's first image follow that order.
                Cursor cursor = cr.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");

                String firstImage = null;

                if (!mAllImgs.isEmpty()) {
                    mAllImgs.clear();
                    Toast.makeText(getApplicationContext(), "mAllImgs已清理", Toast.LENGTH_SHORT).show();
                }

                while (cursor.moveToNext()) {


                    // 获取图片的路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    // Size in bytes; a file that reads as 0 is kept out of mAllImgs, but its
                    // folder is still registered and counted below.
                    double imagesize = FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_B);

                    if (!mAllImgs.contains(path) && imagesize != 0){

                        mAllImgs.add(path);

                    }

                    if (firstImage == null) {
                        firstImage = path;
                    }
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent still lands in mAllImgs but forms no folder.
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    ImageFloder imageFloder;
                    // 利用一个HashSet防止多次扫描同一个文件夹
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    }
                    else {
                        mDirPaths.add(dirPath);

                        imageFloder = new ImageFloder();
                        imageFloder.setDir(dirPath);
                        // Rows arrive newest first, so the first path seen for a folder is its
                        // newest image.
                        imageFloder.setFirstImagePath(path);
                    }


                    // The extension check ignores case, so files ending in ".JPG" are also
                    // counted in a folder's total.
                    String[] imageNames = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            String lower = filename.toLowerCase(Locale.ROOT);
                            if (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".jpeg"))
                                return true;
                            return false;
                        }
                    });
                    // list returns null for an unreadable folder, counted as 0; the count comes
                    // from the directory listing rather than MediaStore, so it can include
                    // zero-byte files the query returned.
                    int picSize = imageNames != null ? imageNames.length : 0;
                    // Each folder adds its count once, because of the mDirPaths check above.
                    totalCount += picSize;

                    imageFloder.setCount(picSize);
                    mImageFloders.add(imageFloder);

                    // Strictly greater, so for folders counted 5, 12 and 12 in that order,
                    // mPicsSize goes 0, 5, 12 and mImgDir ends at the second folder, since the tie
                    // does not replace it.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentFile;

                    }
                }
                cursor.close();

                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;

                // 通知Handler扫描图片完成
                Message message = new Message();
                message.what = SCAN_FINISHED;
                // Hands the finished scan to the main thread, where the lists filled on this
                // worker are then read.
                mHandler.sendMessage(message);
            }
        }).start();

    }

    int totalCount = 0;

    private void initView() {
        TextView backText = (TextView) findViewById(R.id.hometitle_fanhui);
        backText.setText("返回");

        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("图片");

        backText.setOnClickListener(this);
        mGirdView = (GridView) findViewById(R.id.id_gridView);
        btnComplete = findViewById(R.id.ll_complete);
        btnComplete.setOnClickListener(this);

        pictureSize = getIntent().getIntExtra(PICTURE_SIZE,9);
        activityback = getIntent().getIntExtra("activityback", 0);
        ArrayList<String> tengList = getIntent().getStringArrayListExtra("imgList");
        // A null or empty imgList leaves beforeSelectImgs empty, so the else branch below clears
        // the shared selection.
        if (tengList != null && tengList.size() > 0) {
            beforeSelectImgs.clear();
            beforeSelectImgs.addAll(tengList);
        }

        if (beforeSelectImgs != null && beforeSelectImgs.size() > 0) {
            StaticSelectedImg.tempSelectBitmap.clear();
            StaticSelectedImg.tempSelectBitmap.addAll(beforeSelectImgs);

        }

        else {
            StaticSelectedImg.tempSelectBitmap.clear();
        }
    }

    private void initListener() {

        mAdapter.setOnItemClickListener(new MyGridViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ImageView ivItem, TextView ibItem, int position) {

                //添加路径到集合中去
                String path = mAllImgs.get(position);

                // At the limit a tap can only deselect: removeOneData drops a path that was
                // already chosen, otherwise the toast reports the cap; with pictureSize 9 and nine
                // chosen, tapping a chosen cell frees a slot.
                if (StaticSelectedImg.tempSelectBitmap.size() >= pictureSize ) {
                    ivItem.setColorFilter(null);

                    ibItem.setSelected(false);
                    ibItem.setText("");

                    boolean removeResult = removeOneData(mAllImgs.get(position));
                    if (!removeResult) {
                        Toast.makeText(getApplicationContext(), "最多只能选择" + pictureSize + "张图片", Toast.LENGTH_SHORT).show();
                    }
                } else if (!StaticSelectedImg.tempSelectBitmap.contains(path)) {
                    StaticSelectedImg.tempSelectBitmap.add(path);

                    ibItem.setSelected(true);
                    // The badge shows the new selection size, so the third image chosen reads 3.
                    ibItem.setText("" + StaticSelectedImg.tempSelectBitmap.size());
                    // A partly transparent black tint marks chosen cells; #00000000 below is fully
                    // transparent.
                    ivItem.setColorFilter(Color.parseColor("#77000000"));

                } else {
                    StaticSelectedImg.tempSelectBitmap.remove(path);

                    ibItem.setSelected(false);
                    ibItem.setText("");
                    ivItem.setColorFilter(Color.parseColor("#00000000"));

                }
            }

            @Override
            public void onStartCamera(int position) {
                // Negative positions are action cells: -3 opens the camera, refused at the limit,
                // -2 opens the album screen, -1 opens the folder chooser, and any other position
                // opens the preview.
                if (position == -3) {
                    if (StaticSelectedImg.tempSelectBitmap.size() >= pictureSize ) {
                        ToastUtil.showToast("亲，最多只能选"+pictureSize+"张图片哦！！");
                        return;
                    }
                    Intent startCameraIntent = new Intent(ActivityJBAddImg.this, ActivityTakePhoto.class);
                    startActivity(startCameraIntent);
                }else if (position==-2){

                    Intent startCameraIntent = new Intent(ActivityJBAddImg.this, HomeAlbumActivity.class);
                    startActivity(startCameraIntent);
                    for (ImageFloder imageFloder : mImageFloders) {
                        String name = imageFloder.getName();
                        String firstImagePath = imageFloder.getFirstImagePath();
                        int count = imageFloder.getCount();

                    }
                }else if (position == -1){
                    Intent intent = new Intent();
                    intent.setClass(ActivityJBAddImg.this, ActivityJBAddImgChooseFolder.class);
                    intent.putExtra("mImageFloders",mImageFloders);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityJBAddImg.this, GalleryImagePreviewActivity.class);
                    intent.putExtra("picture_list",mAllImgs);
                    intent.putExtra("is_selectable_view",true);
                    // The preview starts at the adapter's item id for this cell, cast to int.
                    intent.putExtra("show_position",(int)mAdapter.getItemId(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 移除已选
     */
    private boolean removeOneData(String imgPath) {
        // Returns true only when the path was selected and is now removed.
        if (StaticSelectedImg.tempSelectBitmap.contains(imgPath)){
            StaticSelectedImg.tempSelectBitmap.remove(imgPath);
            return true;
        }
        return false;
    }

    /**
     * Sums each selected file's size in megabytes and keeps one decimal; the pattern has no
     * leading zero, so 0.5 in total prints as .5, while 1.2 plus 0.5 prints as 1.7.
     */
    private String getSelectedImgSize(){
        FileSizeUtil util = new FileSizeUtil();
        double total = 0.0f;
        for (String photo:StaticSelectedImg.tempSelectBitmap){
            total +=FileSizeUtil.getFileOrFilesSize(photo,FileSizeUtil.SIZETYPE_MB);
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        return decimalFormat.format(total);
    }

    public void sendImagePath(ArrayList<String> imagePath) {
        // Nothing is broadcast for a null or empty list.
        if (imagePath == null || imagePath.size() == 0) {
            return;
        }
        Intent mIntent = new Intent("licheng.broadcast.action.image");
        mIntent.putStringArrayListExtra("IMAGE_URL", imagePath);
        sendBroadcast(mIntent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.ll_complete:
                // With activityback 1 the list goes back only through setResult; the receiver is
                // unregistered and nulled at once so that onDestroy skips it, since unregistering
                // twice throws.
                if (activityback == 1){
                    ArrayList<String> downImgList = new ArrayList<String>();
                    // The toast and return apply only while the activity is not finishing; if it
                    // is already finishing, an empty list goes back.
                    if (StaticSelectedImg.tempSelectBitmap.size() == 0) {
                        if (!this.isFinishing()) {
                            ToastUtil.showToast("未选择图片");
                            return;
                        }
                    }
                    downImgList.addAll(StaticSelectedImg.tempSelectBitmap);
                    // Cleared after copying, so the next screen that reads the shared selection
                    // starts empty.
                    StaticSelectedImg.tempSelectBitmap.clear();
                    Intent upIntent = new Intent();
                    upIntent.putStringArrayListExtra("IMAGE_URL", downImgList);
                    setResult(0, upIntent);
                    finish();
                    unregisterReceiver(finishReceiver);
                    finishReceiver = null;
                }else {
                    // Asks every picker whose FinishReceiver is still registered to complete, then
                    // completes this one directly.
                    Intent intent = new Intent("licheng.broadcast.action.finish_about_select_picture_activity");
                    sendBroadcast(intent);
                    doComplete();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Follows the same steps as the activityback 1 branch, and also broadcasts the paths under
     * IMAGE_URL for listeners that do not read the activity result.
     */
    public void doComplete(){
        ArrayList<String> downImgList = new ArrayList<String>();
        if (StaticSelectedImg.tempSelectBitmap.size() == 0) {
            if (!this.isFinishing()) {
                ToastUtil.showToast("未选择图片");
                return;
            }
        }
        downImgList.addAll(StaticSelectedImg.tempSelectBitmap);
        StaticSelectedImg.tempSelectBitmap.clear();
        sendImagePath(downImgList);
        Intent upIntent = new Intent();
        upIntent.putStringArrayListExtra("IMAGE_URL", downImgList);
        setResult(0, upIntent);
        finish();
        ActivityJBAddImg.this.unregisterReceiver(finishReceiver);
        finishReceiver = null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // Drops any SCAN_FINISHED still queued; the worker can still post after this point, and
        // mDestroyed covers those later messages.
        mHandler.removeCallbacksAndMessages(null);
        // Dismissing prevents the dialog's window from leaking when the screen closes during a
        // scan.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Null here means a completion path has already unregistered it.
        if (finishReceiver != null){
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public void onPermission(boolean aBoolean) {
        super.onPermission(aBoolean);
        // Answers the permission request made from onCreate: granted starts the scan, refused
        // closes the screen.
        if (aBoolean){
            getImages();
        }else {
            finish();
        }
    }

    public class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String passValue = intent.getAction();
            // The action is one of the two added in initReceiver, since only those pass the
            // filter.
            switch (passValue){
                case "licheng.broadcast.action.finish_about_select_picture_activity":
                    doComplete();
                    break;
                case "licheng.broadcast.action.refresh_select_pic_view":
                    refreshView = true;
                    break;
            }
        }
    }

}
