/*
 * Lets the user pick a captured JSON file from a fixed folder on external storage, parses the
 * product it describes, downloads its images, and hands everything to AddGoodsManageActivity.
 * onCreate makes sure the local image folder exists. A background thread then lists the JSON
 * folder and posts message 1 to fill the list, or message 2 to jump straight to the add screen.
 * Tapping a file runs jsonReslut, which starts the slide and detail downloads. Their shared
 * success counter, detailIndex, triggers the cover download when both kinds are done, and the
 * cover step posts message 0 on success or failure.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.ui.activity.setting.information.AddGoodsManageActivity;
import com.eltetia.cloud.ui.adapter.FileSendAdapter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class GoodCheckActivity extends BaseActivity {
    FileSendAdapter adapter;
    List<File> list;
    TextView textView;
    ListView listView;
    /**
     * Filled by the listing thread and read on the main thread once message 1 arrives.
     */
    File[] allFile;
    ImageView imageView;
    ReslutBean reslutBean;
    /**
     * Prefix for every downloaded image; generated names are appended directly, with no separator
     * added.
     */
    String path = UrlLocaFileConfig.CLOUD_STORE_IMAGE_URL;
    String hostUrl = "http://hotfile.yonghui.cn/";
    /**
     * The JSON file whose parse succeeded; message 0 deletes it after the images are handled.
     */
    File file;
    /**
     * Local slide image paths in request order, sent as SLIDE_LIST.
     */
    ArrayList<String> allimage = new ArrayList<>();
    /**
     * Local detail image paths, sent as DETAIL_LIST.
     */
    ArrayList<String> detailIma = new ArrayList<>();
    /**
     * Counts slide and detail download successes together and is compared against the sum of both
     * list sizes.
     */
    int detailIndex;
    /**
     * Set from the cover download's success value; it stays null when there is no cover image or
     * its download fails.
     */
    String coverUrl = null;
    /**
     * Runs on the main thread, so the listing thread and the download callbacks post here before
     * touching views. Message 0 finishes the import, message 1 shows the listed files, and message
     * 2 skips to an empty add screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (file.delete()) {
                        path = null;
                        Log.e("jsonReslut---", "文件已删除");

                    }
                    hideLoadingView();
                    Intent intent = new Intent(GoodCheckActivity.this, AddGoodsManageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("DETAIL_LIST", detailIma);
                    bundle.putStringArrayList("SLIDE_LIST", allimage);
                    bundle.putString("COVER", coverUrl);
                    Log.e("COVER---", String.valueOf(coverUrl));
                    // The parsed result travels as a Serializable extra alongside the three
                    // image-path entries.
                    bundle.putSerializable("ReslutBean", reslutBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    // Copies the array into list, because the item click handler looks files up by
                    // position in list.
                    list = new ArrayList<>();
                    for (int i = 0; i < allFile.length; i++) {
                        list.add(allFile[i]);
                    }
                    adapter = new FileSendAdapter(GoodCheckActivity.this, list);
                    listView.setAdapter(adapter);
                    break;
                case 2:
                    // With no JSON files, the add screen opens with no extras and this screen
                    // closes.
                    startActivity(new Intent(GoodCheckActivity.this, AddGoodsManageActivity.class));
                    finish();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_check);
        imageView = (ImageView) findViewById(R.id.goods_image);
        listView = (ListView) findViewById(R.id.file_list);
        textView = (TextView) findViewById(R.id.goods_name);
        // Creates the image folder up front so that downloads have a target directory.
        File file_path = new File(path);
        if (!file_path.exists()) {
            file_path.mkdirs();
        }
        getJsonFile();


    }

    public void selectorFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    private void getJsonFile() {
        // The listing and the click handler are set up only when external storage is mounted;
        // otherwise only a short toast appears.
        if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + "/HttpCanary/json/");
                    if (file.exists()) {
                        // listFiles returns null when the path is not a readable directory, so
                        // null and empty are both treated as no files.
                        if (file.listFiles() == null || file.listFiles().length == 0) {
                            handler.sendEmptyMessage(2);
                            Log.e("getJsonFile", "---error");
                        } else {
                            allFile = file.listFiles();
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        handler.sendEmptyMessage(2);
                        Log.e("getJsonFile", "---error");
                    }

                }
            }).start();

            // Registered right after the thread starts; list is only assigned when message 1
            // arrives, so items can be tapped only after that.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    File file1 = list.get(position);
                    File file = new File(file1.getAbsolutePath());
                    // Re-checks that the file exists, since it may have been removed after
                    // listing; on success the list is hidden while parsing and downloading run.
                    if (file.exists()) {
                        listView.setVisibility(View.GONE);
                        jsonReslut(file);

                    } else {
                        ToastUtil.showToast("失败");
                    }

                }
            });

        } else {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
        }


    }

    public void jsonReslut(final File path) {

        Gson gson = new Gson();
        YongHuiBean bean = null;
        try {
            // Reads with the platform default charset and joins the lines without their line
            // breaks.
            InputStream is = new FileInputStream(path);
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = "";
            String fileString = "";
            while ((line = reader.readLine()) != null) {
                fileString += line;
            }
            is.close();
            int indexStart = 0;
            int indexEnd = 0;
            String substring = "";
            // keep only the outermost JSON object of the captured file
            indexStart = fileString.indexOf("{");
            indexEnd = fileString.lastIndexOf("}");
            // If either brace is missing, substring stays empty and Gson returns null for it,
            // which the null check below catches.
            if (indexStart != -1 && indexEnd != -1) {
                substring = fileString.substring(indexStart, indexEnd + 1);
            }


            Log.e("substring---------", substring + "");

            // A malformed body shows an error toast and brings the list back so that another file
            // can be chosen.
            try {
                bean = gson.fromJson(substring, YongHuiBean.class);
            } catch (Exception e) {
                ToastUtil.showToast("解析错误，请检查目标文件");
                listView.setVisibility(View.VISIBLE);
                return;
            }

            if (bean == null || bean.getResult() == null) {
                listView.setVisibility(View.VISIBLE);
                return;
            }
            // Remembered only after a usable result, so message 0 deletes the file that was
            // actually imported.
            file = path;
            showLoadingView("图片下载中");
            reslutBean = bean.getResult();
            // Shows the product name and, when product images exist, previews the first one.
            textView.setText(reslutBean.getResChannelStoreProductVO().getProductName());
            if (reslutBean.getProductImagesResponseVOList() != null && reslutBean.getProductImagesResponseVOList().size() > 0) {
                Glide.with(this).load(reslutBean.getProductImagesResponseVOList().get(0).getUrl()).into(imageView);
            }
            // Slide and detail downloads run together; only the last success of either kind starts
            // the cover download, or it starts at once when there are neither.
            downSlideImage();
            downLoadDetailImage();
            if (allimage.isEmpty() && detailIma.isEmpty()) {
                getComverImages();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    /**
     * Downloads one slide image to fileName; x is used only in the log.
     */
    public void getSliderImages(String fileName, String url, final int x) {
        FileHttpHelper.getInstance().downLoadFile(hostUrl, fileName, url, new FileHttpHelper.DownLoadListener() {
            @Override
            public void onsucess(String s) {
                Log.e("FileHttpHelper", "下载完成" + x);
                detailIndex++;
                // once every slide and detail image is done, fetch the cover
                if (reslutBean.getProductDetailImagesResponseVOList() != null && detailIndex == reslutBean.getProductSliderImagesResponseVOList().size() + reslutBean.getProductDetailImagesResponseVOList().size()) {
                    getComverImages();
                } else if (reslutBean.getProductDetailImagesResponseVOList() == null && detailIndex == reslutBean.getProductSliderImagesResponseVOList().size()) {
                    getComverImages();
                }


            }

            @Override
            public void onfnish() {

            }

            @Override
            public void onfail() {
                // After a failure the counter never reaches the total, so neither the cover step
                // nor message 0 runs for this import; only the loading view is hidden.
                ToastUtil.showToast("下载图片失败");
                hideLoadingView();
            }

            @Override
            public void onProgress(int pro) {

            }
        });
    }

    public void downSlideImage() {
        String path;

        // Returning here leaves allimage empty, which the check in jsonReslut relies on.
        if (reslutBean.getProductSliderImagesResponseVOList() == null || reslutBean.getProductSliderImagesResponseVOList().size() == 0) {
            return;
        }
        for (int i = 0; i < reslutBean.getProductSliderImagesResponseVOList().size(); i++) {
            // The name is the current time in milliseconds plus the index. allimage records the paths in request
            // order, not completion order.
            path = this.path + System.currentTimeMillis() + "_s" + i + ".jpg";
            allimage.add(path);
            getSliderImages(path, reslutBean.getProductSliderImagesResponseVOList().get(i).getUrl(), i);
        }


    }

    /**
     * Mirrors downSlideImage for detail images; the _d marker keeps names apart from slide names
     * made in the same millisecond with the same index.
     */
    public void downLoadDetailImage() {
        int detailSize;
        String path;
        if (reslutBean.getProductDetailImagesResponseVOList() == null || reslutBean.getProductDetailImagesResponseVOList().size() == 0) {
            return;
        }
        detailSize = reslutBean.getProductDetailImagesResponseVOList().size();
        for (int i = 0; i < detailSize; i++) {
            path = this.path + System.currentTimeMillis() + "_d" + i + ".jpg";
            detailIma.add(path);
            getDetailImages(path, reslutBean.getProductDetailImagesResponseVOList().get(i).getUrl(), i);
        }
    }

    public void getDetailImages(String fileName, String url, final int i) {
        FileHttpHelper.getInstance().downLoadFile(hostUrl, fileName, url, new FileHttpHelper.DownLoadListener() {
            @Override
            public void onsucess(String s) {
                Log.e("FileHttpHelper", "下载完成" + i);
                detailIndex++;
                // once every slide and detail image is done, fetch the cover
                if (reslutBean.getProductSliderImagesResponseVOList() != null && detailIndex == reslutBean.getProductSliderImagesResponseVOList().size() + reslutBean.getProductDetailImagesResponseVOList().size()) {
                    getComverImages();
                } else if (reslutBean.getProductSliderImagesResponseVOList() == null && detailIndex == reslutBean.getProductDetailImagesResponseVOList().size()) {
                    getComverImages();
                }


            }

            @Override
            public void onfnish() {

            }

            @Override
            public void onfail() {
                ToastUtil.showToast("下载图片失败");
                hideLoadingView();
            }

            @Override
            public void onProgress(int pro) {

            }
        });
    }

    public void getComverImages() {
        // Without a cover image the import ends at once through message 0, and coverUrl stays
        // null.
        if (reslutBean.getProductImagesResponseVOList() == null || reslutBean.getProductImagesResponseVOList().size() == 0) {
            handler.sendEmptyMessage(0);
            return;
        }

        // The cover name is only the millisecond timestamp, with no marker or index.
        final String path = this.path + System.currentTimeMillis() + ".jpg";
        FileHttpHelper.getInstance().downLoadFile(hostUrl, path, reslutBean.getProductImagesResponseVOList().get(0).getUrl(), new FileHttpHelper.DownLoadListener() {
            @Override
            public void onsucess(String s) {
                // The value passed to onsucess becomes the COVER extra.
                coverUrl = s;
                handler.sendEmptyMessage(0);


            }

            @Override
            public void onfnish() {

            }

            @Override
            public void onfail() {
                ToastUtil.showToast("下载图片失败");
                // A cover failure still posts message 0, so the import goes on with coverUrl left
                // null.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(int pro) {

            }
        });

    }


}
