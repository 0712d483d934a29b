/*
 * Builds a share link by appending the incoming share code to a base URL, then offers four
 * targets: a WeChat timeline post, a WeChat chat message, a QQ share, and copying the link to the
 * clipboard. WeChat results come back either through onNewIntent or through a broadcast that
 * carries the original intent. Both routes go to WeixinHandler. QQ results come through
 * onActivityResult to BaseUiListener. A successful share on either path makes the same
 * helper.finishTask call. onCreate must set up the WeChat API before the receiver and callbacks
 * can use it. The overridden finish removes the exit animation for every path that closes the
 * screen.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.wxapi.ConfigureInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvFriend;
    private TextView tvWeixin;
    private TextView tvQq;
    private TextView tvCopy;

    private IWXAPI mWeixinAPI;
    private WeixinHandler weixinHandler;
    private Tencent mTencent;
    private BaseUiListener baseUiListener;
    private String title = "网上有家，串门方便了想干什么都方便。两亿元红包分享等你拿！";
    private String content = "注册后可得一个红包，然后再分享给多少人注册还可得多少个红包，最大红包1000元。";
    /**
     * Base URL; onCreate appends the code once. For a code ABC, the link ends in "?shareCode=ABC".
     * A missing extra appends the text null.
     */
    private String shareUrl = "http://share.example/downLoad/index.html?shareCode=";
    private String shareCode ;
    /**
     * Created in initView and used by both result callbacks to mark the task done after a
     * successful share.
     */
    DoEveryDayTaskHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Sets up mWeixinAPI and weixinHandler. It has to run before initReceiver and onNewIntent,
        // which both use them.
        registWeiXin();
        registTencent();
        initReceiver();
        // Built once and reused by doShareQQ and onActivityResult, so the QQ SDK reports to the
        // same listener it started with.
        baseUiListener = new BaseUiListener();

        shareCode =  getIntent().getStringExtra(RedPacketShareActivity.SHARE_CODE);
        // The code is appended only here. A later intent passed to onNewIntent does not change the
        // link.
        shareUrl +=shareCode;
        initView();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //注册微信分享结果广播
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private WeinMsgReceiver weinMsgReceiver;
    /**
     * On API 33 and above the receiver is registered as not exported, so only broadcasts from this
     * app reach it. Older versions use the two-argument form. It is removed in onDestroy.
     */
    public void initReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ShareActivity.WeinMsgReceiver.ACTION_NAME);
        weinMsgReceiver = new WeinMsgReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(weinMsgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(weinMsgReceiver, intentFilter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //记住在onNewIntent方法中调用IAPI.handlerIntent(intent, this);
        this.setIntent(intent);
        // Sends the intent to WeixinHandler.onResp, which shows the result toast and records a
        // success.
        this.mWeixinAPI.handleIntent(intent, this.weixinHandler);
    }

    private void initView(){
        helper = new DoEveryDayTaskHelper(this);
        tvFriend = (TextView) findViewById(R.id.tv_friend);
        tvWeixin = (TextView) findViewById(R.id.tv_weixin);
        tvQq = (TextView) findViewById(R.id.tv_qq);
        tvCopy = (TextView) findViewById(R.id.tv_copy);
        View rlRoot = findViewById(R.id.rl_root);

        // A tap on the root background closes the screen. Taps on the four option views are taken
        // by their own listeners first.
        rlRoot.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        tvQq.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tv_friend option posts to the WeChat timeline through doShareFriend.
            case R.id.tv_friend:
                doShareFriend();
                break;
            case R.id.tv_weixin://微信
                doShareWeiXin();
                break;
            case R.id.tv_qq://QQ
                doShareQQ();
                break;
            case R.id.tv_copy://复制链接
                doCopy();
                break;
            case R.id.rl_root:
                finish();
                break;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //分享朋友圈
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void doShareFriend() {
        // Without the app installed, only a toast is shown and no request is built.
        if (!this.mWeixinAPI.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信，请先安装微信...");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = this.shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = this.title;
            msg.description = this.content;
            // The thumbnail is drawn from a drawable resource, while the chat share decodes a
            // mipmap instead. bmpToByteArray recycles the bitmap once it has been encoded.
            Bitmap thumb = drawableToBitamp(getResources().getDrawable(R.drawable.share_img_bg));
            msg.thumbData = this.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current millisecond count, so each
            // request gets a fresh id.
            req.transaction = this.buildTransaction("webpage");
            req.message = msg;
            // The timeline scene publishes to the feed; doShareWeiXin differs mainly in using the
            // session scene.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            this.mWeixinAPI.sendReq(req);
        }
    }
    /**
     * Renders any drawable into a new bitmap at its intrinsic size. Non-opaque drawables get
     * ARGB_8888 to keep alpha; opaque ones use RGB_565, which takes half the memory.
     * Bitmap.createBitmap throws if either intrinsic size is zero or negative, as it is for
     * drawables with no intrinsic size.
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // draw() paints inside the drawable's bounds. Without this call the bounds could be empty
        // and the bitmap would stay blank.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //微信分享
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void doShareWeiXin() {
        if (!this.mWeixinAPI.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信，请先安装微信...");
        } else {
            // 初始化一个WXWebpageObject对象，并保存url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = this.shareUrl;

            // 用url连接对象得到一个WXMediaMessage消息
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = this.title;
            msg.description = this.content;


            // decodeResource decodes the mipmap straight into a bitmap, so no canvas pass is
            // needed here.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            msg.thumbData = this.bmpToByteArray(thumb, true);

            // 构造一个req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.buildTransaction("webpage");
            req.message = msg;
            // The session scene sends to a single chat rather than the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            this.mWeixinAPI.sendReq(req);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //QQ 分享
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void doShareQQ() {
        // Unlike the WeChat paths, this does not check whether the app is installed first. The
        // result returns through onActivityResult to baseUiListener.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", this.title);// 标题
        bundle.putString("summary", this.content);// 摘要
        bundle.putString("targetUrl", this.shareUrl);// 内容地址
        // The thumbnail is a fixed remote image URL rather than local bytes.
        bundle.putString("imageUrl", "http://resource.example/downLoad/image/logo.png");// 网络图片地址
        bundle.putString("appName", getString(R.string.app_name));// 应用名称
        mTencent.shareToQQ(this, bundle, baseUiListener);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //分享 云家园好友
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void doShareContact() {
        // Opens ShareFriendActivity and closes this screen, so going back skips this screen.
        startActivity(new  Intent(this, ShareFriendActivity.class));
        finish();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //复制链接
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void doCopy() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the full link with the code already appended. The screen then closes once the
        // toast is shown.
        ClipData myClip = ClipData.newPlainText("simple text", shareUrl);
        cm.setPrimaryClip(myClip);
        ToastUtil.showToast("分享链接已复制到剪贴板");
        finish();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //注册微信
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void registWeiXin() {
        // The API and its handler are created together, once per instance, so both are either null
        // or set. registerApp runs only when the app is installed, which doShareFriend and
        // doShareWeiXin check again before sending.
        if (this.mWeixinAPI == null) {
            this.mWeixinAPI = WXAPIFactory.createWXAPI(this, ConfigureInfo.WX_APP_ID, false);
            this.weixinHandler = new WeixinHandler();

        }
        if (this.mWeixinAPI.isWXAppInstalled()) {
            this.mWeixinAPI.registerApp(ConfigureInfo.WX_APP_ID);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //注册腾讯
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void registTencent() {
        // Uses the application context, so the SDK instance does not hold on to this activity.
        this.mTencent = Tencent.createInstance(ConfigureInfo.QQ_APP_ID, this.getApplicationContext());
        mTencent.isReady();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //注册腾讯 回调
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  private class BaseUiListener implements IUiListener {

      /**
       * Called by the QQ SDK when a share succeeds. It makes the same finishTask call as a WeChat
       * success, so either path counts toward the task.
       */
      @Override
      public void onComplete(Object arg0) {
          ToastUtil.showToast(getString(R.string.errcode_success));
          helper.finishTask(6,1);
      }

      @Override
      public void onError(UiError paramAnonymousUiError) {
          // The SDK's own error text is shown as is.
          ToastUtil.showToast(paramAnonymousUiError.errorMessage);
      }

      @Override
      public void onCancel() {
          ToastUtil.showToast(getString(R.string.errcode_cancel));
      }

      /**
       * Warnings are ignored.
       */
      @Override
      public void onWarning(int arg0) {
      }

  }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //注册微信 结果回调
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class WeixinHandler implements IWXAPIEventHandler {
        /**
         * Requests sent from WeChat to the app are ignored; only responses matter here.
         */
        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {
            // Each known error code maps to a string resource, and anything else maps to
            // errcode_unknown. For example, a user cancel shows errcode_cancel and does not call
            // finishTask.
            int result = 0;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = R.string.errcode_success;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.errcode_cancel;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = R.string.errcode_deny;
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    result = R.string.errcode_unsupported;
                    break;
                default:
                    result = R.string.errcode_unknown;
                    break;
            }
            ToastUtil.showToast(ShareActivity.this.getString(result));
            // Zero is ERR_OK, so the task is recorded only on success, after the toast has been
            // shown.
            if(baseResp.errCode ==0){
                helper.finishTask(6,1);
            }
        }
    }

    /**
     * A null type gives the bare millisecond count; otherwise the type is put in front of it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Encodes the bitmap as PNG, a lossless format, so the quality value 100 has no effect.
     * Recycling after compress() is fine because the bytes are already in the stream. Closing a
     * ByteArrayOutputStream has no effect; the catch only satisfies the checked exception.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An inner class, so it can reach this activity's API and handler. It relays a WeChat intent
     * delivered by broadcast rather than through onNewIntent.
     */
    class WeinMsgReceiver extends BroadcastReceiver {

        /**
         * Senders must use exactly this action string, or initReceiver's filter will not match.
         */
        public final static String ACTION_NAME = "licheng.broadcast.action.notify_weixin_msg";
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the original WeChat intent wrapped as a Parcelable extra under the key
            // "intent".
            Intent intent1 = intent.getParcelableExtra("intent");
            ShareActivity.this.mWeixinAPI.handleIntent(intent1, ShareActivity.this.weixinHandler);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded. The QQ SDK checks the request code itself and calls
        // baseUiListener for its own results.
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate's initReceiver.
        unregisterReceiver(weinMsgReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the closing transition has no animation. Every close path
        // here goes through this override.
        overridePendingTransition(0, 0);
    }
}
