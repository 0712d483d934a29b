/*
 * Uploads local or remote files to Qiniu storage and downloads files to local paths, reporting
 * results through QiniuInterface or DownLoadListener callbacks. Every upload reads the Qiniu token
 * from SharedPreferencesControl. Most uploads name the object baseUrl plus getFileName, which
 * gives a dated, user-prefixed key with a random part. Images are compressed with BitmapUtil
 * before upload, and names containing .mp4 are sent unchanged. For paths containing image/ehome
 * that are not cached yet, upLoadFile first downloads through downLoadFile and writeToSdCard, then
 * uploads the saved copy. The static isCancel flag is read by every UploadManager upload here, so
 * one flag governs all of them at once.
 */
package com.eltetia.cloud.http;

import android.graphics.Bitmap;
import android.util.Log;

import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.control.ExecutorControl;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.http.method.DownLoad_Interface;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.image.BitmapUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class FileHttpHelper {

    public static FileHttpHelper instance;
    public interface DownLoadListener{
        void onfnish();
        void onfail();
        void onsucess(String Url);
        void onProgress(int position);
    }

    public static FileHttpHelper getInstance() {
        if (instance == null) {
            instance = new FileHttpHelper();
        }
        return instance;
    }

    /** 上传服务器的设置：与 RetrofitHelper.host 相同的系统属性 app.server，未设置时用七牛的区域 */
    private static final String QINIU_SERVER = System.getProperty("app.server");

    public Configuration initQiniu(){
        Configuration config = new Configuration.Builder().
                chunkSize(512 * 1024)  // 分片上传时，每片的大小
                .connectTimeout(10).responseTimeout(60)  // 链接超时10秒，数据接收超时60秒
                .zone(QINIU_SERVER == null ? FixedZone.zone0  // 设置区域
                        : new FixedZone(new String[]{QINIU_SERVER.substring(QINIU_SERVER.indexOf("//") + 2)}))
                .useHttps(QINIU_SERVER == null)
                .build();
        return config;
    }

    /**
     * Read by the cancellation signal of each UploadManager upload below; setting it to true stops
     * running uploads, and every caller shares it.
     */
    public static boolean isCancel = false;

    /**
     * Base address for uploaded resources, passed through RetrofitHelper.host so that app.server
     * replaces its host and port.
     */
    public static String qiniuHostUrl = RetrofitHelper.host("http://resource.app.example/");
    //原文上传
    public void upLoadFile(String filePath, String baseUrl, String filename, QiniuInterface anInterface) {
        // filename acts as a suffix. Its containing .mp4 decides whether compression is skipped,
        // and getFileName appends it to a generated key, so the uploaded name is
        // baseUrl/<yyyyMMdd>/<userId>_<millis><4 chars>filename.
        String img = filePath;
        String token = SharedPreferencesControl.getInstance().getQiniuToekn(BaseApplication.context);
        UploadManager uploadManager = new UploadManager(initQiniu());
        // Paths containing image/ehome are fetched from filePath. The local copy is looked up by
        // the last path segment under the CHAT_LOAD_MapIMAGE_URL directory.
        if (filePath.contains("image/ehome")) {

            String localUrl = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_LOAD_MapIMAGE_URL) + filePath.trim().substring((filePath.trim().lastIndexOf("/") + 1));
            File file = new File(localUrl);
            if (file.exists()) {
                // Cached images are compressed and saved again, and the path saveBitmap returns is
                // what gets uploaded; .mp4 names upload the cached file directly.
                if(!filename.contains(".mp4")) {
                    img = BitmapUtil.saveBitmap(localUrl, BitmapUtil.compressImageFromFile(localUrl));
                }else{
                    img = localUrl;
                }
                uploadManager.put(img, baseUrl + getFileName(filename), token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            if (anInterface != null) {
                                anInterface.onSuccess(key);
                            }
                        } else {
                            // WebStatusCode receives the failed status code before the caller
                            // hears onFail.
                            WebStatusCode.onQiuNiuState(info.statusCode);
                            if (anInterface != null) {
                                anInterface.onFail();
                            }
                        }
                    }
                }, new UploadOptions(null, null, false, (key, percent) -> {
                    // Progress is forwarded with the key and the completed fraction, and the last
                    // UploadOptions argument reports isCancel whenever the uploader checks for
                    // cancellation.
                    if (anInterface != null) {
                        anInterface.progress(key, percent);
                    }
                }, () -> isCancel));
            }else{
                // 本地没有缓存时先下载再上传
                getInstance().downLoadFile(localUrl, filePath, new DownLoadListener() {
                    @Override
                    public void onfnish() {

                    }

                    @Override
                    public void onfail() {
                        // A failed download or write ends the attempt with onFail, and no upload
                        // is started.
                        if (anInterface != null) {
                            anInterface.onFail();
                        }
                    }

                    @Override
                    public void onsucess(String Url) {
                        // Url is the localUrl that writeToSdCard just wrote. If compression
                        // returns a null bitmap, the downloaded file is uploaded as it is.
                        String img = Url;
                        if(!filename.contains(".mp4")) {
                            Bitmap bitmap = BitmapUtil.compressImageFromFile(Url);
                            if (bitmap != null) {
                                img = BitmapUtil.saveBitmap(Url, bitmap);
                            }
                        }
                        uploadManager.put(img, baseUrl + getFileName(filename), token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    if (anInterface != null) {
                                        anInterface.onSuccess(key);
                                    }
                                } else {
                                    WebStatusCode.onQiuNiuState(info.statusCode);
                                    if (anInterface != null) {
                                        anInterface.onFail();
                                    }
                                }
                            }
                        }, new UploadOptions(null, null, false, (key, percent) -> {
                            if (anInterface != null) {
                                anInterface.progress(key, percent);
                            }
                        }, () -> isCancel));
                    }

                    @Override
                    public void onProgress(int position) {
                    }
                });
            }
        } else {
            // Here filePath is a local file, uploaded directly after the same compress-unless-.mp4
            // rule.
            if(!filename.contains(".mp4")) {
                img = BitmapUtil.saveBitmap(filePath, BitmapUtil.compressImageFromFile(filePath));
            }else{
                img = filePath;
            }
            // getFileName runs once for this log line and again for the put, so the logged key and
            // the uploaded key differ in their time and random parts.
            System.out.println("-------urlHead -getFileName--"+img+"....."+baseUrl + getFileName(filename));
            uploadManager.put(img, baseUrl + getFileName(filename), token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        if (anInterface != null) {
                            anInterface.onSuccess(key);
                        }
                    } else {
                        WebStatusCode.onQiuNiuState(info.statusCode);
                        if (anInterface != null) {
                            anInterface.onFail();
                        }
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    if (anInterface != null) {
                        anInterface.progress(key, percent);
                    }
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancel;
                }
            }));
        }
    }

    /**
     * Uploads to exactly the key given in url, with no compression and no generated name. Results,
     * progress and cancellation follow the same path as the other overload.
     */
    public void upLoadFile(final String filePath,  String url, final QiniuInterface anInterface) {
        String token = SharedPreferencesControl.getInstance().getQiniuToekn(BaseApplication.context);
        UploadManager uploadManager = new UploadManager(initQiniu());
        uploadManager.put(filePath, url, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    if (anInterface != null) {
                        anInterface.onSuccess(key);
                    }
                } else {
                    WebStatusCode.onQiuNiuState(info.statusCode);
                    if (anInterface != null) {
                        anInterface.onFail();
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (anInterface != null) {
                    anInterface.progress(key, percent);
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancel;
            }
        }));
    }

    /**
     * Video goes through PLShortVideoUploader with default settings instead of UploadManager, so
     * isCancel does not apply and results reach only the listener.
     */
    public void upLoadFile(String filePath, String baseUrl, String videoType, PLUploadResultListener listener) {

        PLUploadSetting setting = new PLUploadSetting();
        PLShortVideoUploader videoUploader = new PLShortVideoUploader(BaseApplication.context, setting);
        videoUploader.startUpload(filePath, baseUrl+getFileName(videoType), SharedPreferencesControl.getInstance().getQiniuToekn(BaseApplication.context));
        videoUploader.setUploadResultListener(listener);
    }

    /**
     * Builds /yyyyMMdd/ + userId + "_" + current millis + 4 random characters from the 36 digits
     * and lowercase letters + fileName. The date uses the device's default time zone, and the
     * random part lowers the chance that two uploads in the same millisecond collide.
     */
    public String getFileName(String fileName) {
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();
        String randomCode = "0123456789qwertyuiopasdfghjklzxcvbnm";
        for(int i = 0 ;i<4;i++){
            buffer.append(randomCode.charAt(random.nextInt(randomCode.length())));
        }
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String todayPath = "/"+simpleDateFormat.format(date)+"/";
        return todayPath+SharedPreferencesControl.getInstance().getUserId()+"_"+System.currentTimeMillis()+buffer.toString()+fileName;
    }

    //图像文件下载

    public void downLoadFile(String localUrl,String Url, DownLoadListener listener) {
        // Uses the file Retrofit built on imghostUrl, so Url is resolved against that base. The
        // write runs in the callback itself rather than on ExecutorControl as in the other
        // overload.
        RetrofitHelper.getFileInsdance().getRetrofit().create(DownLoad_Interface.class).downLoadFile(Url).enqueue(new BaseCallBack<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody model) {
                super.onSuccess(model);
                Log.e("downLoadFile----","onSuccess");
                try {
                    // bytes() reads the whole body into memory at once; an IOException while
                    // reading is reported as onfail.
                    writeToSdCard(localUrl,model.bytes(),listener);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onfail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listener.onfnish();
            }
        });
    }

    //其他文件下载

    public void downLoadFile(String BaseUrl,String localUrl,String Url, DownLoadListener listener) {

        // Rebuilds the shared static Retrofit on the given BaseUrl and calls downLoadFile2 with
        // Url relative to that base.
        RetrofitHelper.getFileInsdance(BaseUrl).getRetrofit().create(DownLoad_Interface.class).downLoadFile2(Url).enqueue(new BaseCallBack<ResponseBody>() {
            @Override
            public void onSuccess(final ResponseBody model) {
                super.onSuccess(model);
                // The body is read and written on ExecutorControl's executor, so the listener
                // calls made from writeToSdCard arrive on that thread.
                ExecutorControl.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            writeToSdCard(localUrl,model.bytes(),listener);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onfail();
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if(listener!=null) {
                    listener.onfnish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure is reported as onfail, the same signal as a failed write.
                if(listener!=null) {
                    listener.onfail();
                }
            }
        });
    }

    /**
     * Creates any missing parent directories and the file, replaces its whole contents with
     * byteBody, then reports onsucess with localUrl. A write error reports onfail and returns
     * before onsucess, so the two are never both called.
     */
    public void writeToSdCard(String localUrl,byte[] byteBody,DownLoadListener listener) {
        File file = new File(localUrl);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(byteBody);
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onfail();
            return;
        }
        listener.onsucess(localUrl);

    }
}
