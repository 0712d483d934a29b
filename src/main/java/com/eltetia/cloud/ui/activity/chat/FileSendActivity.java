/*
 * Lets the user browse external storage and pick one non-empty file, then broadcasts the file's
 * absolute path and closes. onCreate sets up the list and opens the storage root. showDir refills
 * two parallel lists, files and names, and refreshes the adapter. Tapping a row either opens that
 * folder through showDir or passes the file to sendFile. currentDir tracks the folder on screen,
 * so the back key can climb one level at a time until it reaches rootDir.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 发送文件：浏览手机存储选一个文件，以广播 licheng.broadcast.action.file（extra file_url 为文件路径）
 * 交给打开它的聊天界面发送。
 */
public class FileSendActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView tvPath;
    private File rootDir;
    private File currentDir;
    /**
     * files and names stay index-aligned: entry i of names is the label shown for entry i of
     * files, so the click handler can find the File from the list position.
     */
    private final List<File> files = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_send_page);
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("选择文件");
        tvPath = (TextView) findViewById(R.id.tv_file_path);
        listView = (ListView) findViewById(R.id.lv_file_send);
        listView.setEmptyView(findViewById(R.id.tv_file_empty));
        // The adapter wraps names itself, so showDir changes that list in place and only needs to
        // call notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    sendFile(file);
                }
            }
        });
        rootDir = Environment.getExternalStorageDirectory();
        showDir(rootDir);
    }

    /**
     * 列出目录：文件夹在前，再按名称排序；隐藏文件不列出
     */
    private void showDir(File dir) {
        currentDir = dir;
        tvPath.setText(dir.getAbsolutePath());
        files.clear();
        names.clear();
        // listFiles returns null when the folder can't be read. Both lists then stay empty and the
        // empty view shows.
        File[] list = dir.listFiles();
        if (list != null) {
            Arrays.sort(list, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.isDirectory() != o2.isDirectory()) {
                        // Folders sort before files, and names within each group compare
                        // case-insensitively, so folders "docs" and "Music" come before files
                        // "a.txt" and "B.pdf".
                        return o1.isDirectory() ? -1 : 1;
                    }
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });
            for (File file : list) {
                // Names that start with a dot are dropped after sorting, so hidden entries never
                // reach either list.
                if (file.getName().startsWith(".")) {
                    continue;
                }
                files.add(file);
                // The trailing slash marks folders in the label only; files keeps the real File.
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void sendFile(File file) {
        // A file of length 0 is refused with a toast and never broadcast.
        if (file.length() == 0) {
            ToastUtil.showToast("不能发送空文件");
            return;
        }
        Intent intent = new Intent(ChatglobalDef.FILE_CHECK_ACTION);
        intent.putExtra("file_url", file.getAbsolutePath());
        sendBroadcast(intent);
        // Finishing right after the broadcast returns the user to the screen that receives it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回到上一级目录
        if (keyCode == KeyEvent.KEYCODE_BACK && currentDir != null && !currentDir.equals(rootDir)
                && currentDir.getParentFile() != null) {
            // Climbing stops at rootDir or at a folder with no parent. From there the key falls
            // through to the normal back handling.
            showDir(currentDir.getParentFile());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hometitle_fanhui) {
            finish();
        }
    }
}
