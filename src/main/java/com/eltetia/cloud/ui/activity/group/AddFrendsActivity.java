/*
 * Screen for finding and inviting contacts: it opens a search screen or a precise-visit screen, or
 * shares an invite web page to WeChat or QQ. onCreate sets up both SDKs and the broadcast receiver
 * before any click can trigger a share, and builds the invite link from the stored profile. WeChat
 * results reach WeixinHandler through onNewIntent or through a broadcast that carries the WeChat
 * intent in an "intent" extra. QQ results come back through onActivityResult into BaseUiListener.
 * A successful share through either channel calls helper.finishTask(6, 1).
 */
package com.eltetia.cloud.ui.activity.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.activity.newotherhouse.Chuanmen_Accurate_Activity;
import com.eltetia.cloud.ui.activity.newotherhouse.Search_Term_FrendActivity;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.wxapi.ConfigureInfo;
import com.tencent.connect.share.QQShare;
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

public class AddFrendsActivity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflaters;
    private View home_title_layout;
    private TextView hometitle_name;
    private RelativeLayout addfrend_addressfrends_layout, addfrend_homesearch_layout;
    private int windowWidth;
    private int windowHeight;
    private TextView text;

    private RelativeLayout weixin_find_rela, qq_find_rela;


    private String title = "来云家园找我吧，云家园就是网上的家。";
    private String content = "可以随意串门，有点意思。另外，发短视频作品还给稿费。";
    private String shareUrl = "http://share.example/downLoad/index.html?shareCode=";

    private String shareCode; //注册码

    //-------------------------------------关于微信
    private WeinMsgReceiver weinMsgReceiver;
    private IWXAPI mWeixinAPI;
    private WeixinHandler weixinHandler;
    //-----------------------------------QQ
    private Tencent mTencent;

    private BaseUiListener baseUiListener = new BaseUiListener();
    private RelativeLayout rl_search;
    private DoEveryDayTaskHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addresslist_addfrend_layout);

        registWeiXin();
        registTencent();

        initReceiver();
        // The province type is zero-padded to two digits, so the code has a fixed-width prefix:
        // type 5 gives "05" and type 12 gives "12".
        if (SharedPreferencesControl.getInstance().getmainhomeBean().getProType() < 10) {
            shareCode = "0" + SharedPreferencesControl.getInstance().getmainhomeBean().getProType();
        } else {
            shareCode = SharedPreferencesControl.getInstance().getmainhomeBean().getProType() + "";
        }
        // The house number follows the prefix, so type 5 with house 1234 gives shareCode "051234".
        shareCode = shareCode + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber();
        // shareUrl starts from its field initializer in each new instance, so the code is appended
        // exactly once per screen.
        shareUrl = shareUrl + shareCode;

        // Both share listeners use this helper, so it must exist before the first share result
        // arrives.
        helper = new DoEveryDayTaskHelper(this);

        Display localDisplay = getWindowManager().getDefaultDisplay();
        windowWidth = localDisplay.getWidth();
        windowHeight = localDisplay.getHeight();
        inflaters = LayoutInflater.from(this);
        home_title_layout = inflaters.inflate(R.layout.hometitle, null);
        // The back button and title text are looked up in the activity's own content layout.
        text = (TextView) findViewById(R.id.hometitle_fanhui);
        text.setText(getString(R.string.callback));
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);

        hometitle_name.setText(getString(R.string.main_popu_add));
        addfrend_addressfrends_layout = (RelativeLayout) findViewById(R.id.addfrend_addressfrends_layout);
        addfrend_homesearch_layout = (RelativeLayout) findViewById(R.id.addfrend_homesearch_layout);
        addfrend_homesearch_layout.setOnClickListener(this);
        text.setOnClickListener(this);
        findViewById(R.id.tr_apply_add).setOnClickListener(this);
        addfrend_addressfrends_layout.setOnClickListener(this);
        weixin_find_rela = (RelativeLayout) findViewById(R.id.weixin_find_rela);
        weixin_find_rela.setOnClickListener(this);
        qq_find_rela = (RelativeLayout) findViewById(R.id.qq_find_rela);
        qq_find_rela.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addfrend_homesearch_layout:
                startActivity(new Intent(AddFrendsActivity.this, Search_Term_FrendActivity.class));
                break;
            case R.id.weixin_find_rela:
                doShareWeiXin();
                break;
            case R.id.qq_find_rela:
                doShareQQ();
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.rl_search:
                // This screen finishes after launching the precise-visit screen, so Back does not
                // return here.
                startActivity(new Intent(this, Chuanmen_Accurate_Activity.class));
                finish();
            default:
                break;
        }
    }


    /**
     * The action string must match the one used by whatever component forwards WeChat responses.
     * From API 33 the receiver is registered as not exported, so only broadcasts from this app are
     * delivered. The registration is undone in onDestroy.
     */
    public void initReceiver() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("licheng.broadcast.action.notify_weixin_msg");
        weinMsgReceiver = new WeinMsgReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(weinMsgReceiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(weinMsgReceiver, intentfilter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWeixinAPI.handleIntent(intent, weixinHandler);
    }

    private void doShareWeiXin() {
        // The message is sent only when the WeChat app is installed; otherwise a toast explains
        // why nothing happens.
        if (!mWeixinAPI.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信，请先安装微信...");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // Passing true to bmpToByteArray recycles this decoded icon as soon as its bytes are
        // taken, so it is not used afterwards.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current time in milliseconds, which
        // makes ids from separate taps distinct.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the link to a single chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWeixinAPI.sendReq(req);
    }

    private void doShareQQ() {
        // The default QQ share type sends a text-and-image card that opens the target URL. Its
        // result goes to baseUiListener, either directly or through onActivityResult.
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);// 标题
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);// 摘要
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);// 目标URl
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                "http://share.example/downLoad/image/logo.png");// 网络图片地址

        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
        mTencent.shareToQQ(AddFrendsActivity.this, params, baseUiListener);
    }

    /**
     * Receives the outcome of a QQ share. Only onComplete counts the daily task; errors show the
     * SDK's message and a cancel shows a fixed string.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object arg0) {
            ToastUtil.showToast(getString(R.string.errcode_success));
            helper.finishTask(6, 1);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast(uiError.errorMessage);
        }

        @Override
        public void onWarning(int arg0) {
        }

        @Override
        public void onCancel() {
            ToastUtil.showToast(getString(R.string.errcode_cancel));

        }
    }

    private void registWeiXin() {
        // The API object and its handler are created once per activity instance. The false
        // argument turns off the SDK's signature check.
        if (mWeixinAPI == null) {
            mWeixinAPI = WXAPIFactory.createWXAPI(this, ConfigureInfo.WX_APP_ID, false);
            weixinHandler = new WeixinHandler();
        }
        // The app ID is registered only when WeChat is present, and doShareWeiXin checks the same
        // condition before sending.
        if (mWeixinAPI.isWXAppInstalled()) {
            mWeixinAPI.registerApp(ConfigureInfo.WX_APP_ID);
        }
    }

    private void registTencent() {
        mTencent = Tencent.createInstance(ConfigureInfo.QQ_APP_ID, getApplicationContext());
        mTencent.isReady();
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond timestamp; any other type is used as a prefix to
        // it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 将 Bitmap 转换成 字节数组
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // The bitmap is compressed to PNG, which is lossless, so the quality value of 100 has no
        // effect. With needRecycle true the caller must not use bmp again, because it is recycled
        // right after compression.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream releases nothing, so the bytes in result stay valid
            // whatever happens here.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private class WeixinHandler implements IWXAPIEventHandler {

        @Override
        public void onReq(BaseReq arg0) {
        }

        @Override
        public void onResp(BaseResp resp) {
            int result = 0;

            switch (resp.errCode) {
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
            ToastUtil.showToast(getString(result));
            // 0 is the value of ERR_OK, so only a successful share counts toward task 6.
            if (resp.errCode == 0) {
                helper.finishTask(6, 1);
            }

        }
    }

    /**
     * Takes the original WeChat intent from the "intent" extra and hands it to the SDK, which ends
     * in WeixinHandler.onResp as onNewIntent does.
     */
    class WeinMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intentwx = intent.getParcelableExtra("intent");
            mWeixinAPI.handleIntent(intentwx, weixinHandler);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ returns its share result as an activity result; this static helper decodes it and
        // calls baseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver called from onCreate.
        unregisterReceiver(weinMsgReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for every path that closes this screen, including the back
        // button and the precise-visit jump.
        overridePendingTransition(0,0);
    }
}
