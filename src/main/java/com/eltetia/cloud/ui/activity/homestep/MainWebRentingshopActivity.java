/*
 * Shows a web page whose URL and title come from intent extras, and answers the page's file inputs
 * with a chooser that offers the gallery or the camera. onShowFileChooser keeps the page's
 * callback in a field and calls takePhoto, which prepares a target file and URI and starts the
 * chooser; onActivityResult later answers that stored callback, so the result only makes sense
 * after takePhoto has set imageUri and imageFile. A draggable button asks HousesPresenter for a
 * user id and passes it to MainHomePresenter, which is built with this activity as its view;
 * baseuserinfo then opens the chat screen for that user.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.image.DragImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class MainWebRentingshopActivity extends BaseActivity implements View.OnClickListener,MainHomeContract.BaseUserInfoView {
    private String webString;
    private String titlename;
    private TextView backBtn;
    private TextView titleName;
    private WebView play_webView;
    private Uri imageUri;
    private File imageFile;
    private ValueCallback<Uri[]> myFilePathCallback;
    private DragImageView imageView;
    private MainHomePresenter pre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_play);
        // Either extra may be absent: webString goes straight to loadUrl, and an empty or null
        // title hides the whole title bar below.
        webString = getIntent().getStringExtra("webString");
        titlename = getIntent().getStringExtra("titlename");
        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText(titlename);

        if(TextUtils.isEmpty(titlename)){
            findViewById(R.id.title).setVisibility(View.GONE);
        }
        play_webView = (WebView) findViewById(R.id.play_webView);
        play_webView.getSettings().setJavaScriptEnabled(true);
        play_webView.getSettings().setSupportZoom(true);
        play_webView.getSettings().setBuiltInZoomControls(true);
        play_webView.getSettings().setDomStorageEnabled(true);
        // Pages loaded from file URLs may not read other file URLs or content from other origins.
        play_webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        play_webView.getSettings().setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The guard is needed because mixed content modes exist only from API 21;
            // compatibility mode lets an HTTPS page load some insecure resources.
            play_webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        play_webView.setWebChromeClient(new WebChromeClient(){

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is held until onActivityResult delivers a result; returning true
                // tells WebView that the app will answer it.
                myFilePathCallback = filePathCallback;
                takePhoto();
                return true;
            }

        });
        // The presenter must exist before the drag button can be clicked, because
        // getHouseInfoUserId calls pre.getUserinfo.
        pre  =  new MainHomePresenter(MainWebRentingshopActivity.this);
        play_webView.loadUrl(webString);
        findViewById(R.id.image_btn).setOnClickListener(this);
        imageView = findViewById(R.id.chat_to_service);
        imageView.setClick(new DragImageView.Onclicked() {
            @Override
            public void onClick() {
                getHouseInfoUserId();
            }
        });

    }
    /*
     * 调用相机拍照或从相册选择
     */
    private void takePhoto(){
        String filePath=Environment.getExternalStorageDirectory()+ File.separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA)) + ".jpg";
        // imageFile keeps the plain path for scanFile, while imageUri is the address the camera
        // writes to and the one handed to the page.
        imageFile = new File(filePath+fileName);
        imageUri = Uri.fromFile(new File(filePath+fileName));
        // Above API 29, and from API 24 through 29, the camera gets a content URI from the
        // FileProvider with authority package name plus ".file_provider"; at API 23 and below it
        // keeps a file URI.
        if (Build.VERSION.SDK_INT > 29) {
            //sdk 版本30 和以上
            File dir = getExternalFilesDir("");
            if (!dir.exists()) dir.mkdirs();
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".file_provider", new File(filePath+fileName));

        } else if (Build.VERSION.SDK_INT <= 23) {
            //sdk 版本23 和以下
            imageUri = Uri.fromFile(new File(filePath+fileName));
        } else {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".file_provider", new File(filePath+fileName));
        }

        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent Photointent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(Photointent, "选择方式");
        // The chooser lists the gallery picker and adds the camera intent as an extra initial
        // option.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,new Parcelable[]{intent});//设置拍照为第一顺位
        startActivityForResult(chooserIntent, 1);
    }
    @Override
    public void onClick(View v) {
        // The back label and image_btn both just close the page.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.image_btn:
                finish();
                break;
            default:
                break;

        }

    }
    /**
     * Every result, whatever its request code, answers the stored callback once: with the gallery
     * URI, with imageUri for a camera shot, or with null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理拍照结果
        scanFile();
        // Null data with a successful result is handled as a camera result, so imageUri is passed to the page.
        if (data != null) {
            //处理相册返回来的数据
            Uri fileUri = data.getData();
            // A result can carry an intent without a data URI; then null is passed, which WebView
            // treats as a cancelled choice.
            if (fileUri != null) {
                Uri[] results = new Uri[]{fileUri};
                myFilePathCallback.onReceiveValue(results);
            } else {
                myFilePathCallback.onReceiveValue(null);
            }
        } else if (resultCode == RESULT_OK) {
            //处理照相机返回来的数据
            Uri[] results = new Uri[]{imageUri};
            myFilePathCallback.onReceiveValue(results);
        } else {
            myFilePathCallback.onReceiveValue(null);
        }

    }

    private void scanFile() {
        // The scan runs on every result, even a gallery pick or a cancel, and uses imageFile's
        // file URI rather than the content URI, so a new photo can appear in the gallery.
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        localIntent.setData(imageFile != null ? Uri.fromFile(imageFile) : imageUri);
        this.sendBroadcast(localIntent);
    }
    /**
     * 用户基本信息回调，打开聊天界面
     *
     * @param baseinfo 基本信息
     */
    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo){
        // Copies the user fields into a FriendBean; the numeric user id becomes a string by
        // concatenation, so 42 becomes "42", and the bean travels under the key FRIEND_BEAN.
        Intent intent = new Intent(MainWebRentingshopActivity.this, ActivityChatToFriend.class);
        FriendBean friendBean = new FriendBean();
        friendBean.setProType(baseinfo.getProType());
        friendBean.setName(baseinfo.getName());
        friendBean.setHead(baseinfo.getHead());
        friendBean.setFriendId(baseinfo.getUserId() + "");
        friendBean.setHouseNumber(baseinfo.getHouseNumber());
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIEND_BEAN",friendBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * A user id of 0 means no house has been chosen, so only a toast is shown; null data is
     * ignored without feedback, and any other id starts the user info request.
     */
    public void getHouseInfoUserId(){
        HousesPresenter housesPresenter = new HousesPresenter();
        housesPresenter.getHouseInfoUserId(new BaseCallBack<BaseResponse<UserIdBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserIdBean> model) {
                super.onSuccess(model);
                if(model.getData()!=null){
                    if(model.getData().getUserId() == 0){
                        ToastUtil.showToast("请先进入房屋详情界面，再进行交流!");
                    }
                    else {
                        pre.getUserinfo(model.getData().getUserId());
                    }

                }
            }
        });
    }
}
