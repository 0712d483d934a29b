/*
 * Shows a file message from the Hyphenate chat SDK as a chat bubble, and opens, downloads or saves
 * the file behind it. setDataForView caches the message body in emFileMessageBody, and every later
 * handler reads that field, so the view must be bound before any click or download runs. A
 * received file is looked up in the chat file directory under localFileName(); a sent file is read
 * from the body's local URL. DownLoadVideo fetches the remote URL and, on success, calls
 * onUpdateView, which binds the view again so the size appears.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.FileSizeUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.dialog.ChatInfoMakindDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatFileItemView extends ChatItemView {

    private TextView fileName;
    private ImageView imageView;
    /**
     * Set in setDataForView and dereferenced by getFileType, onBubbleClick, DownLoadVideo,
     * localFileName and the long-click handler, none of which check for null.
     */
    private EMFileMessageBody emFileMessageBody;
    private TextView fileSizeTv;

    public ChatFileItemView(Context context, EMMessage message, int position, BaseAdapter adapter, String UserName) {
        super(context, message, position, adapter, UserName);
    }

    @Override
    protected void onInflatView() {
        // Each direction has its own layout, so both layouts must define the ids looked up in
        // onFindViewById.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                        R.layout.chat_item_receive_file : R.layout.chat_item_sent_file
                , this);
    }

    @Override
    protected void onFindViewById() {
        fileName = findViewById(R.id.chat_file_tv);
        fileSizeTv = findViewById(R.id.file_size_tv);
        imageView = findViewById(R.id.file_icon);
    }

    @Override
    protected void setDataForView() {
        emFileMessageBody = (EMFileMessageBody) message.getBody();
        fileName.setText(emFileMessageBody.getFileName());
        File file = new File(emFileMessageBody.getLocalUrl());
        // The icon comes from the extension of the body's local URL, even for received messages
        // whose file is looked up elsewhere.
        imageView.setImageResource(getFileType());
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // Received files are keyed by the last path segment of the body's file name, appended
            // directly to the directory string with no separator added here; "a/b/report.pdf"
            // becomes the directory path followed by "report.pdf".
            file = new File(UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_FILE_URL) + localFileName());
        }
        // A missing received file starts a download into the chat file directory. On
        // success onUpdateView runs this method again and the size is shown.
        if (null != file && file.exists()) {
            fileSizeTv.setText(FileSizeUtil.getAutoFileOrFilesSize("" + file.getAbsolutePath()));
        } else if (message.direct() == EMMessage.Direct.RECEIVE) {
            DownLoadVideo(null);
        }

    }

    @Override
    protected void onUpdateView() {
        // Binding the view again is enough because setDataForView re-reads the body and the file
        // on disk each time.
        setDataForView();

    }

    @Override
    protected void onBubbleClick() {
        String filePatch = emFileMessageBody.getLocalUrl();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            filePatch = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_FILE_URL) + localFileName();
        }
        // The extension is the text after the last dot, and the match is case-sensitive: "DOCX"
        // falls through to the unknown-type toast, and only PDF has an upper-case variant. A path
        // with no dot gives lastIndexOf -1, so the whole path is used.
        String fileType = filePatch.substring(filePatch.lastIndexOf(".") + 1);
        File file = new File(filePatch);
        try {
            //创建打开文件
            if (file.exists()) {
                Uri uri = null;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(new File(filePatch));
                } else {
                    //7.0以上安全文件传递

                    uri = FileProvider.getUriForFile(context, "com.eltetia.cloud.file_provider", file);
                }
                Log.e("FileProvider", uri.getPath() + "");
                if (TextUtils.equals("doc", fileType) || TextUtils.equals("docx", fileType)) {
                    Intent wordFileIntent = FileSizeUtil.getWordFileIntent(uri);
                    context.startActivity(wordFileIntent);
                } else if (TextUtils.equals("xls", fileType) || TextUtils.equals("xlsx", fileType)) {
                    Intent excelFileIntent = FileSizeUtil.getExcelFileIntent(uri);
                    context.startActivity(excelFileIntent);
                } else if (TextUtils.equals("zip", fileType) || TextUtils.equals("rar", fileType)) {
                    Intent zipFileIntent = FileSizeUtil.getZipRarFileIntent(uri);
                    context.startActivity(zipFileIntent);
                } else if (TextUtils.equals("pdf", fileType) || TextUtils.equals("PDF", fileType)) {
                    Intent pdFileIntent = FileSizeUtil.getPdfFileIntent(uri);
                    context.startActivity(pdFileIntent);
                } else if (TextUtils.equals("mp4", fileType) || TextUtils.equals("mp4", fileType)) {
                    // Videos and images are shown inside the app by ImgScanHelper instead of an
                    // external viewer intent, so they need no URI.
                    ImgScanHelper imgScan = new ImgScanHelper(context, filePatch, 0);
                    imgScan.show();
                } else if (TextUtils.equals("jpg", fileType) || TextUtils.equals("png", fileType)) {
                    List<String> datalist = new ArrayList<>();
                    datalist.add(filePatch);
                    ImgScanHelper imgScan = new ImgScanHelper(context, datalist, 3, 0);
                    imgScan.show();
                } else {
                    ToastUtil.showToast("新增文件类型，请联系云家园开发人员");
                }
            } else {
                ToastUtil.showToast("文件下载中请稍候");
                // Only received files are fetched again, to the default location; a missing sent
                // file only gets the toast.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    DownLoadVideo(null);
                }
            }
        } catch (Exception e) {
            // Any exception ends here, including ActivityNotFoundException from startActivity when
            // no installed app handles the intent; the toast names the extension.
            e.printStackTrace();
            ToastUtil.showToast("请先安装可以查看" + fileType + "格式的软件");
        }
    }

    /**
     * With a null path the file goes to the chat file directory plus localFileName(), where
     * setDataForView and onBubbleClick look for it. A non-null path is used as the destination
     * instead; the long-click save passes one.
     */
    public void DownLoadVideo(String videoPath) {
        progressBar.setVisibility(VISIBLE);
        Map<String, String> headers = new HashMap<>();
        // The share-secret header is sent only when the body has a non-empty secret.
        if (!TextUtils.isEmpty(emFileMessageBody.getSecret())) {
            headers.put("share-secret", emFileMessageBody.getSecret());
        }
        EMCallBack callBack = new EMCallBack() {
            @Override
            public void onSuccess() {
                // Each callback posts to the activity's UI thread before touching views or showing
                // toasts.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        onUpdateView();
                        ToastUtil.showToast("文件已保存到本地");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast("文件过期或被清理");
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(VISIBLE);
                        // percentageView may be null, so progress is then shown by the progress
                        // bar alone.
                        if (percentageView != null) {
                            percentageView.setText(progress + "%");
                        }
                    }
                });

            }
        };
        if (null != videoPath) {
            EMClient.getInstance().chatManager().downloadFile(emFileMessageBody.getRemoteUrl(), videoPath, headers, callBack);
        } else {
            EMClient.getInstance().chatManager().downloadFile(emFileMessageBody.getRemoteUrl(), UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_FILE_URL) + localFileName(), headers, callBack);
        }

    }

    private String localFileName() {
        String name = emFileMessageBody.getFileName();
        // Strips any directories from the body's name. A null name returns null, which the
        // callers' string concatenation turns into the text "null".
        return name == null ? null : new File(name).getName();
    }

    @Override
    public boolean onLongClick(View view) {
        // Sent messages offer recall as the third item; received ones offer saving to local
        // storage instead.
        String[] items = new String[]{"删除", "转发", "撤回"};
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            items = new String[]{"删除", "转发", "保存到本地"};
        }
        onMessageLongClick(items, new ChatInfoMakindDialog.LongClickInterface() {
            @Override
            public void result(int position) {
                // Whichever item is picked, the handler resolves a destination and downloads there
                // only if nothing exists at it yet.
                String filePatch = emFileMessageBody.getLocalUrl();
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    // Uses getExternalPath, not getFilePath, so this copy goes to a different
                    // directory from the one setDataForView and onBubbleClick read.
                    filePatch = UrlLocaFileConfig.getExternalPath(UrlLocaFileConfig.CHAT_FILE_URL) + localFileName();
                }
                File file = new File(filePatch);
                if (!file.exists()){
                    DownLoadVideo(filePatch);
                }else {
                    ToastUtil.showToast("文件已保存到本地");
                }
            }
        });

        return true;
    }

    /**
     * Maps the local URL's extension to an icon resource with case-sensitive matches, and unknown
     * types get a default icon; for example "/x/y.xlsx" gives "xlsx" and returns dh_img_1137.
     */
    public int getFileType() {
        String fileType = emFileMessageBody.getLocalUrl();
        fileType = fileType.substring(fileType.lastIndexOf(".") + 1);
        if (TextUtils.equals("doc", fileType) || TextUtils.equals("docx", fileType)) {
            return R.mipmap.dh_img_1133;
        } else if (TextUtils.equals("txt", fileType)) {
            return R.mipmap.dh_img_1134;
        } else if (TextUtils.equals("pdf", fileType)) {
            return R.mipmap.dh_img_1135;
        } else if (TextUtils.equals("ppt", fileType)) {
            return R.mipmap.dh_img_1136;
        } else if (TextUtils.equals("xls", fileType) || TextUtils.equals("xlsx", fileType)) {
            return R.mipmap.dh_img_1137;
        } else if (TextUtils.equals("rar", fileType)) {
            return R.mipmap.dh_img_1138;
        } else if (TextUtils.equals("zip", fileType)) {
            return R.mipmap.dh_img_1139;
        } else if (TextUtils.equals("mp3", fileType) || TextUtils.equals("wav", fileType) || TextUtils.equals("ogg", fileType) || TextUtils.equals("cd", fileType)) {
            return R.mipmap.dh_img_1140;
        } else if (TextUtils.equals("mp4", fileType) || TextUtils.equals("avi", fileType) || TextUtils.equals("wmv", fileType) ||
                TextUtils.equals("rm", fileType) || TextUtils.equals("rmvb", fileType) || TextUtils.equals("mkv", fileType) ||
                TextUtils.equals("flv", fileType) || TextUtils.equals("3gp", fileType)) {
            return R.mipmap.dh_img_1141;
        } else {
            return R.mipmap.dh_img_1112;
        }
    }


}
