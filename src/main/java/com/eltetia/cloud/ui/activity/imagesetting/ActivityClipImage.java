/*
 * Shows an image for cropping and, unless operateType is 104, saves the crop, uploads it and
 * registers the uploaded name as the user's head image. The image comes from the intent's
 * localpath when that file exists; otherwise the value is treated as a remote name, downloaded,
 * and shown once the download callback posts message 110 to mHandler. The Done handler chains the
 * clip, saveBitmap, the file upload and then uploadIconToNet. When upheadInterface runs, it writes
 * the stored name into the first Realm record and returns it to the caller with result code 1.
 * localpath and headloadurl are the state shared across these asynchronous steps.
 */
package com.eltetia.cloud.ui.activity.imagesetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.image.BitmapUtil;
import com.eltetia.cloud.view.image.ClipImageLayout;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityClipImage extends BaseActivity implements View.OnClickListener, MainHomeContract.upUserHeadView {
    private TextView hometitle_qita;
    private static final int UPLOAD_ICON_FAILD = 4;
    private static final int UPLOAD_ICON_SUCCEED = 3;
    private ClipImageLayout clip_imagelayout;
    /**
     * Null until the upload's onSuccess sets it; both uploadIconToNet and the later
     * upheadInterface use this value.
     */
    private String headloadurl;
    MainHomePresenter presenters;
    /**
     * Starts as the intent extra; setIconImg replaces it with the full download target, and the
     * 110 handler and saveBitmap read the current value.
     */
    String localpath;
    private String allHeadImgPath;
    /**
     * Defaults to 0 when the extra is absent; only the value 104 changes the title and skips
     * saving and uploading.
     */
    private int operateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipimage);

        presenters = new MainHomePresenter(this);
        localpath = getIntent().getStringExtra("localpath");
        operateType = getIntent().getIntExtra("operateType", 0);

        clip_imagelayout = (ClipImageLayout) findViewById(R.id.clip_imagelayout);

        // The intent must carry localpath, since File rejects a null path with a
        // NullPointerException.
        File imgFile = new File(localpath);
        if (imgFile.exists()) {
            clip_imagelayout.setImageBitmap(BitmapUtil.compressImage(localpath));
        } else {
            // Not on disk, so the value is fetched asynchronously and the crop view stays empty
            // until message 110 arrives.
            setIconImg(localpath);
        }

        TextView hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        if(operateType == 104){
            hometitle_name.setText("移动和缩放");
        }else{
            hometitle_name.setText("设为个人头像");
        }
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("完成");
        hometitle_qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip runs in both modes, but only the branch below keeps the bitmap.
                Bitmap bitmap = clip_imagelayout.clip();
                if (operateType != 104) {
                    System.out.println("------localpath----" + localpath);
                    // 把裁剪的图片保存到本地
                    String newBitmap = BitmapUtil.saveBitmap(localpath, bitmap);
                    // 上传裁剪后的头像
                    FileHttpHelper.getInstance().upLoadFile(newBitmap, "image/head", ".jpg", new QiniuInterface() {
                        @Override
                        public void progress(String key, double percent) {

                        }

                        @Override
                        public void onSuccess(final String fileName) {
                            // Kept in a field because upheadInterface needs the same name after
                            // the presenter's round trip.
                            headloadurl = fileName;
                            System.out.println("------七牛头像返回------" + headloadurl);
                            //上传头像的服务器地址
                            uploadIconToNet(headloadurl);
                        }

                        @Override
                        public void onFail() {
                            // Failure is only logged; the page stays open, so Done can be tapped
                            // again.
                            System.out.println("------主页头像上传失败------");
                        }
                    });
                }
            }
        });
    }

    /**
     * Built in a field initializer on the main thread, so its messages are handled there and
     * callbacks can touch views through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Returns the "head" string from the message bundle with result code 1, the same
                // contract as upheadInterface.
                case UPLOAD_ICON_SUCCEED:
                    //上传头像成功，返回头像地址
                    String head = msg.getData().getString("head");
                    Intent intent = new Intent();
                    intent.putExtra("head", head);
                    setResult(1, intent);
                    finish();
                    break;
                case 110:
                    // By now setIconImg has pointed localpath at the downloaded file.
                    clip_imagelayout.setImageBitmap(BitmapUtil.getBitmap(localpath, 300, 150));
                    break;
                default:
                    break;
            }
        }
    };

    private void uploadIconToNet(String headurl) {
        // Request body is {"userId": ..., "head": headurl}; a JSONException is only printed and
        // the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("head", headurl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------上传头像传值jsonObject--------" + jsonObject);
        presenters.upUsershead(jsonObject);
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null when the file is missing, and BitmapFactory returns null for undecodable
        // data; the stream is closed in finally either way.
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setIconImg(String url) {
        // localpath is replaced before the download starts so the 110 handler later decodes the
        // downloaded file.
        localpath = UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + UrlLocaFileConfig.CHAT_LOAD_MapIMAGE_URL + url;
        FileHttpHelper.getInstance().downLoadFile(localpath, url, new FileHttpHelper.DownLoadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onsucess(String filePath) {
                // filePath is ignored; the handler reads localpath instead.
                mHandler.sendEmptyMessage(110);
            }

            @Override
            public void onfail() {

            }

            @Override
            public void onfnish() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void upheadInterface() {
        System.out.println("头像上传成功");
        // 更改头像地址
        RealmDataBase.executeAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the first stored record is updated.
                MyHomeZhuyeBaseInfoResponse response = realm.where(MyHomeZhuyeBaseInfoResponse.class).findFirst();
                response.setHead(headloadurl);
            }
        });

        // Same result shape as the UPLOAD_ICON_SUCCEED case: code 1 with the "head" extra.
        Intent intent = new Intent();
        intent.putExtra("head", headloadurl);
        setResult(1, intent);
        finish();
    }
}
