/*
 * Shows the device's local images and videos in a grid and collects either several images or a
 * single video. A Handler chains the loading: first images and folders, then videos, then a
 * newest-first sort that fills the adapter. Selected paths live in the static
 * StaticSelectedImg.tempSelectBitmap list, capped by the static pictureSize. Finishing sends the
 * selection both as a broadcast and as the activity result. Picking a video broadcasts its path
 * instead, after a duration check against the user's membership level.
 */
package com.eltetia.cloud.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FileBean;
import com.eltetia.cloud.http.bean.ImageFloder;
import com.eltetia.cloud.ui.activity.imagesetting.ActivityJBAddImgChooseFolder;
import com.eltetia.cloud.ui.activity.imagesetting.ActivityTakePhoto;
import com.eltetia.cloud.ui.activity.imagesetting.GalleryImagePreviewActivity;
import com.eltetia.cloud.ui.activity.imagesetting.HomeAlbumActivity;
import com.eltetia.cloud.ui.activity.setting.vip.VipActivity;
import com.eltetia.cloud.ui.adapter.ChatImageAdapter;
import com.eltetia.cloud.ui.presenter.VideoPresenter;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.image.StaticSelectedImg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// 选择相册
public class ImageListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for the loading chain. initData sends FIND_IAMGE, its callback sends
     * FIND_VIDEO, and that callback sends SCAN_FINISHED.
     */
    protected static final int FIND_VIDEO = 3;
    // 加载图片成功
    protected static final int SCAN_FINISHED = 1;
    protected static final int FIND_IAMGE = 2;
    // 图片GridView
    private GridView gridView;
    // 图片适配器
    private ChatImageAdapter mAdapter;
    /**
     * Static, so the limit from the latest launch's picture_size extra applies to every instance.
     * It defaults to 9.
     */
    public static int pictureSize = 9;
    public String PICTURE_SIZE = "picture_size";// 可选取图片数量

    /**
     * Actions this screen listens for. The complete button also sends the first one.
     */
    private String[] action = {"licheng.broadcast.action.finish_about_select_picture_activity", "licheng.broadcast.action.refresh_select_pic_view",};
    private SupportActivity.BaseBroadCase baseBroadCase;
    // 从Gallery文件读取的
    private ArrayList<FileBean> fileList = new ArrayList<FileBean>();
    /**
     * Replaced on each image scan and passed to the folder chooser.
     */
    private ArrayList<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
    /**
     * Paths in the same sorted order as fileList, handed to the preview screen.
     */
    private ArrayList<String> allFiles = new ArrayList<String>();
    private ArrayList<String> beforeSelectImgs = new ArrayList<String>();
    /**
     * Set by the refresh broadcast and consumed in onResume.
     */
    private boolean refreshView = false;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCAN_FINISHED:
                    // 加载完成后隐藏进度条
                    hideLoadingView();
                    // Sorts newest first: the comparator returns 1 when rhs is newer. For example,
                    // a lastModified of 200 sorts before one of 100.
                    Collections.sort(fileList, new Comparator<FileBean>() {
                        @Override
                        public int compare(FileBean lhs, FileBean rhs) {
                            if (rhs.getLastModified() - lhs.getLastModified() > 0) {
                                return 1;
                            } else if (rhs.getLastModified() - lhs.getLastModified() < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    mAdapter.initData(fileList);
                    // Rebuilt from scratch so that allFiles indices match fileList after sorting.
                    allFiles.clear();
                    for (int i = 0; i < fileList.size(); i++) {
                        allFiles.add(fileList.get(i).getPath());
                    }
                    break;
                case FIND_IAMGE:
                    VideoPresenter imagePresenter = new VideoPresenter(ImageListActivity.this);
                    imagePresenter.getImages(new VideoPresenter.ImageResultInterface() {
                        @Override
                        public void result(List<FileBean> picList, List<ImageFloder> imageFloders) {
                            // Scan results are appended to fileList, while the folder list is
                            // replaced.
                            fileList.addAll(picList);
                            mImageFloders.clear();
                            mImageFloders.addAll(imageFloders);
                            // Calls this Handler's own sendEmptyMessage, which continues the chain
                            // with the video scan.
                            sendEmptyMessage(FIND_VIDEO);
                        }
                    });
                    break;
                case FIND_VIDEO:
                    VideoPresenter videoPresenter = new VideoPresenter(ImageListActivity.this);
                    videoPresenter.getVideoList(new VideoPresenter.VideoResultInterface() {
                        @Override
                        public void result(List<FileBean> fileBeanList) {
                            fileList.addAll(fileBeanList);
                            mHandler.sendEmptyMessage(SCAN_FINISHED);
                        }
                    });
                    break;
            }
            // Runs after every message, so the click listener is installed three times during one
            // load.
            initListener();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        // doComplete and onDestroy both unregister this receiver, whichever runs first.
        baseBroadCase = registerBroadcas(action);
        initView();
        // Without storage permission, loading waits. Agreeing requests the permission, and
        // onPermission then loads or finishes. Declining the dialog closes the screen.
        if (!checkPermissions(PermissionUtils.writePermission)) {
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
            return;
        }
        initData();
    }

    public void initView() {
        TextView goback = (TextView) findViewById(R.id.hometitle_fanhui);
        goback.setText("返回");
        goback.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        title.setText("图片");
        gridView = (GridView) findViewById(R.id.id_gridView);
        mAdapter = new ChatImageAdapter(this, 0);
        gridView.setAdapter(mAdapter);
        findViewById(R.id.ll_complete).setOnClickListener(this);

        // The picture_size extra overrides the static limit for every instance.
        pictureSize = getIntent().getIntExtra(PICTURE_SIZE, 9);
        ArrayList<String> imgList = getIntent().getStringArrayListExtra("imgList");
        if (imgList != null && imgList.size() > 0) {
            beforeSelectImgs.clear();
            beforeSelectImgs.addAll(imgList);
        }
        // Seeds the shared selection with any paths passed in imgList so they start selected.
        // Otherwise it clears whatever an earlier visit left there.
        if (beforeSelectImgs != null && beforeSelectImgs.size() > 0) {
            StaticSelectedImg.tempSelectBitmap.clear();
            StaticSelectedImg.tempSelectBitmap.addAll(beforeSelectImgs);
        } else {
            StaticSelectedImg.tempSelectBitmap.clear();
        }
    }

    public void initData() {
        showLoadingView("加载中,请稍候");
        mHandler.sendEmptyMessage(FIND_IAMGE);
    }

    /**
     * 设置图片、视频及拍照入口的点击处理
     */
    private void initListener() {

        mAdapter.setOnItemClickListener(new ChatImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ImageView ivItem, final TextView tvItem, final int position) {
                // Positions index fileList directly. Videos are recognised only by the .mp4 suffix
                // and are picked at once rather than added to the selection.
                String path = fileList.get(position).getPath();
                if (path.endsWith(".mp4")) {
                    // A missing file or a failed duration check leaves the screen open with
                    // nothing picked.
                    if (!new File(path).exists()) return;
                    if (!getTimeLevel(fileList.get(position).getDuring())) return;
                    //选完视频跳转
                    Intent intent = new Intent("licheng.broadcast.action.vedio");
                    intent.putExtra("VIDEO_URL", path);
                    sendBroadcast(intent);
                    finish();
                    return;
                }
                // At the limit a tap can only deselect: the badge and overlay are cleared, and the
                // path is removed if present. If it was not selected, a toast reports the limit.
                // For example, with pictureSize 9 and nine paths chosen, tapping a tenth image
                // shows the toast and leaves the list unchanged.
                if (StaticSelectedImg.tempSelectBitmap.size() >= pictureSize) {
                    ivItem.setColorFilter(null);
                    tvItem.setSelected(false);
                    tvItem.setText("");
                    if (!removeOneData(fileList.get(position).getPath())) {
                        Toast.makeText(getApplicationContext(), "最多只能选择" + pictureSize + "张图片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!StaticSelectedImg.tempSelectBitmap.contains(path)) {
                        StaticSelectedImg.tempSelectBitmap.add(path);
                        tvItem.setSelected(true);
                        // The badge shows the new selection count, for example 3 after the third
                        // pick, not the item's position. This handler does not renumber other
                        // badges after a removal.
                        tvItem.setText("" + StaticSelectedImg.tempSelectBitmap.size());
                        // A semi-transparent dark overlay marks the item as selected. The fully
                        // transparent colour below removes the mark.
                        ivItem.setColorFilter(Color.parseColor("#77000000"));
                    } else {
                        StaticSelectedImg.tempSelectBitmap.remove(path);
                        tvItem.setSelected(false);
                        tvItem.setText("");
                        ivItem.setColorFilter(Color.parseColor("#00000000"));
                    }
                }
            }

            @Override
            public void onStartCamera(int position) {
                // Negative positions are fixed entries rather than files. -3 opens the camera
                // screen only while under the limit, -2 opens the album screen, and -1 opens the
                // folder chooser with the scanned folders.
                if (position == -3) {
                    if (StaticSelectedImg.tempSelectBitmap.size() >= pictureSize) {
                        ToastUtil.showToast("亲，最多只能选" + pictureSize + "张图片哦！！");

                        return;
                    } else {
                        Intent intent = new Intent(ImageListActivity.this, ActivityTakePhoto.class);
                        startActivity(intent);
                    }
                } else if (position == -2) {
                    Intent intent = new Intent(ImageListActivity.this, HomeAlbumActivity.class);
                    startActivity(intent);
                } else if (position == -1) {
                    Intent intent = new Intent();
                    intent.setClass(ImageListActivity.this, ActivityJBAddImgChooseFolder.class);
                    intent.putExtra("mImageFloders", mImageFloders);
                    startActivity(intent);
                } else {
                    String path = fileList.get(position).getPath();
                    if (path.endsWith(".mp4")) {
                        if (getTimeLevel(fileList.get(position).getDuring())) {
                            //选完视频跳转
                            Intent intent = new Intent("licheng.broadcast.action.vedio");
                            intent.putExtra("VIDEO_URL", path);
                            sendBroadcast(intent);
                            finish();
                            return;
                        } else {
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(ImageListActivity.this, GalleryImagePreviewActivity.class);
                    intent.putExtra("picture_list", allFiles);
                    intent.putExtra("is_local_path", true);
                    intent.putExtra("is_selectable_view", true);
                    // The preview opens at the adapter's item id for this position, used as an
                    // index into allFiles.
                    intent.putExtra("show_position", (int) mAdapter.getItemId(position));
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ll_complete:
                // Tells other screens listening for this action to complete. This screen completes
                // directly in the next call.
                sendBroadcast(new Intent("licheng.broadcast.action.finish_about_select_picture_activity"));
                doComplete();
                break;
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // The refresh action only sets a flag, and the grid is redrawn when the screen resumes.
        switch (intent.getAction()) {
            case "licheng.broadcast.action.refresh_select_pic_view":
                refreshView = true;
                break;
            case "licheng.broadcast.action.finish_about_select_picture_activity":
                doComplete();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so several refresh broadcasts lead to one redraw.
        if (mAdapter != null && refreshView) {
            refreshView = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 完成选择， 并将选择的图片传回上一个界面
     */
    public void doComplete() {
        ArrayList<String> imgList = new ArrayList<String>();
        // An empty selection is refused only while the screen is not already finishing. When it is
        // finishing, the method continues and returns an empty list.
        if (StaticSelectedImg.tempSelectBitmap.size() == 0 && !isFinishing()) {
            ToastUtil.showToast("未选择图片");
            return;
        }
        imgList.addAll(StaticSelectedImg.tempSelectBitmap);
        // Cleared after copying so the next launch starts empty. The copy is what gets sent.
        StaticSelectedImg.tempSelectBitmap.clear();

        // 发送图片到其他activity
        sendImagePath(imgList);

        // 发送图片给obj
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_URL", imgList);
        // Unregistered and nulled here so that onDestroy skips it, because unregistering an
        // already removed receiver throws IllegalArgumentException.
        if (baseBroadCase != null) {
            unregisterReceiver(baseBroadCase);
        }
        baseBroadCase = null;
        // The list travels with RESULT_CANCELED. A caller that ignores the result code, as
        // CoverGetActivity does, still receives it.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 发送图片到其他activity
     */
    public void sendImagePath(ArrayList<String> uriList) {
        if (uriList == null || uriList.size() == 0) {
            return;
        }
        Intent intent = new Intent("licheng.broadcast.action.image");
        // The caller's "from" extra is forwarded unchanged when present.
        if (getIntent().getStringExtra("from") != null) {
            intent.putExtra("from", getIntent().getStringExtra("from"));
        }
        intent.putStringArrayListExtra("IMAGE_URL", uriList);
        sendBroadcast(intent);
    }

    /**
     * Returns whether the path was selected and has now been removed.
     */
    private boolean removeOneData(String path) {
        if (StaticSelectedImg.tempSelectBitmap.contains(path)) {
            StaticSelectedImg.tempSelectBitmap.remove(path);
            return true;
        }

        return false;
    }

    /**
     * Returns true when a video of this duration may be picked. The duration is parsed as a
     * double, so null or non-numeric text throws. Values of 60 or more are refused with a toast.
     * Below that, the limit depends on membership level: above 15 is refused for level 0 and above
     * 30 for level 1. For example, level 0 with 20 shows a membership dialog and returns false,
     * while level 1 with 20 returns true.
     */
    public boolean getTimeLevel(String during) {
        double mDuring = Double.parseDouble(during);
        boolean isShowDialog = false;
        String btnOkText = "", msgText = "";
        if (mDuring >= 60) {
            ToastUtil.showToast("视频长度不能超过1小时");
            return false;
        }
        final int level = SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel();
        final CommonDialog commonConfirmDialog = new CommonDialog(this);
        //判断视频选取的类型和时长
        if (level == 0 && mDuring > 15) {
            isShowDialog = true;
            btnOkText = "成为会员";
            msgText = "成为会员可以发布长视频";
        } else if (level == 1 && mDuring > 30) {
            isShowDialog = true;
            btnOkText = "成为高级会员";
            msgText = "成为高级会员可以发布更长的视频";
        } else if (level > 1 && mDuring > 60) {
            isShowDialog = true;
            commonConfirmDialog.setSingleButton(true);
            btnOkText = "确定";
            msgText = "很抱歉您目前只能发布60S内的视频";
        }
        if (isShowDialog) {
            commonConfirmDialog.setBtnOkText(btnOkText);
            commonConfirmDialog.setMsgText(msgText);
            commonConfirmDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Levels 0 and 1 go to the membership screen on confirm, while higher levels
                    // only close the single-button dialog.
                    if (level < 2) {
                        Intent intent = new Intent(ImageListActivity.this, VipActivity.class);
                        startActivity(intent);
                    }
                    commonConfirmDialog.dismiss();
                }
            });
            commonConfirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonConfirmDialog.dismiss();
                }
            });
            commonConfirmDialog.show();
        }
        // The method does not wait for the dialog's answer, so showing any dialog means refusal.
        return !isShowDialog;
    }

    @Override
    public void onPermission(boolean isAgree) {
        super.onPermission(isAgree);
        if (isAgree) {
            initData();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // It is null when doComplete has already unregistered it.
        if (baseBroadCase != null) {
            unregisterReceiver(baseBroadCase);
        }
    }
}
