/*
 * Lets the user choose who receives a gift: a friend picked from the groups stored locally in
 * Realm, the user themself, or someone reached through the share buttons. Each choice records a
 * code in type, plus userId and titleText, and the confirm button acts on them. When index is 0
 * they go back to the caller under result code 50. When index is 1, an order is transferred: the
 * server is asked to send the order to the chosen friend, and on success a gift chat message is
 * sent and that friend's chat opens. When isshouye is 1, or a share button is pressed, a dialog
 * stands between the choice and the action.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.adapter.InviteIntoGroupChatAdapter;
import com.eltetia.cloud.ui.adapter.ShopFLoorGiftAdapter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：选择接收礼品的人
 */
public class ShopFloorGiftActivity extends BaseActivity implements ShopFLoorGiftAdapter.OncheckedInterface, View.OnClickListener,InviteIntoGroupChatAdapter.OncheckedInterface {
    private TextView backBtn;
    private TextView titletTv;
    private TextView rightBtn;
    private ExpandableListView groupChatElv;
    private ShopFLoorGiftAdapter expanadapter;
    private List<FriendBean> titleIconIist;
    private LinearLayout titleHeadView;
    private List<GroupBean> addBookBeanList;
    private View otherView;
    View shareView;
    /**
     * Read from the launching intent; 1 routes confirm through the dialog and changes the dialog
     * wording.
     */
    private int isshouye;
    /**
     * type codes the choice: 0 at start, 1 for a checked friend, 2 and 3 for the two share
     * buttons, 4 for my_view and -1 after copying the link. index is 0 to hand the choice back to
     * the caller, and 1 to transfer an order.
     */
    int type,index;
    long userId;
    String titleText;
    /**
     * The checked friend, kept for the chat message and for the chat screen opened after a
     * transfer.
     */
    FriendBean userBean;
    /**
     * Base of the invite link; doCopy appends the caller's share code to it.
     */
    private String shareUrl = "http://share.example/downLoad/index.html?shareCode=";

    Dialog dialog;
    FloorOrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_shop_floor_gift);
        initView();
    }

    public void initView() {
        index=getIntent().getIntExtra("index",0);
        // Passing the field as default means a missing extra leaves it at 0.
        isshouye = getIntent().getIntExtra("isshouye", isshouye);
        backBtn = findViewById(R.id.hometitle_fanhui);
        backBtn.setText(getResources().getString(R.string.callback));
        backBtn.setOnClickListener(this);
        titletTv = findViewById(R.id.hometitle_name);
        titletTv.setText("选择接收礼物的人");
        rightBtn = findViewById(R.id.hometitle_qita);
        rightBtn.setText("确定");
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        groupChatElv = findViewById(R.id.send_allchart_expandble);
        // Starts with no data; loadData fills it once the groups have been read below.
        expanadapter = new ShopFLoorGiftAdapter(this, null);
        groupChatElv.setAdapter(expanadapter);
        expanadapter.setCallback(this);
        titleIconIist = new ArrayList<>();
        titleHeadView = findViewById(R.id.title_icon_view);
        addBookBeanList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        addBookBeanList = realm.where(GroupBean.class).findAll();
        // copyFromRealm detaches the results, so the list stays usable after realm.close() on the
        // next line; the live results would not be.
        addBookBeanList = realm.copyFromRealm(addBookBeanList);
        realm.close();
        expanadapter.loadData(addBookBeanList);
        otherView = findViewById(R.id.other_friend);
        otherView.setOnClickListener(this);
        shareView = findViewById(R.id.share_view);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.my_view).setOnClickListener(this);

        // A transfer needs a friend inside the app, so the share panel toggle is hidden and the
        // order to send is read from the extras.
        if(index==1){//店铺转赠
            otherView.setVisibility(View.GONE);
            Bundle bundle=getIntent().getExtras();
             orderInfo = (FloorOrderInfo)bundle.getSerializable("FloorOrderInfo");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // -1 blocks confirming, and so does a send-out with no friend checked. The copy
                // action is the only place that sets -1, and type starts at 0.
                if (type == -1 || (index != 0 && userBean == null)) {
                    ToastUtil.showToast2("请选择接收礼物的人");
                    return;
                }
                if (isshouye == 1) {
                    showReslutDialog(0);
                } else {
                    if(index==0){
                        Intent intent = getIntent();
                        ChatglobalDef.GIFT_TYPE = type;
                        intent.putExtra("isShowsearch", type);//返回数据
                        intent.putExtra("userdid", userId);//返回数据
                        intent.putExtra("userdname", titleText);//返回数据
                        setResult(50, intent);
                    }else{
                        // The request only starts here, and finish() below runs straight away. The
                        // callback runs later and, when statusCode is 0, sends the gift message
                        // and opens the chat with the friend.
                        new ShopFloorPresenter().SFsendOut(orderInfo.getId(),userId, new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                if(model.getStatusCode() ==0){
                                    sendGiftMsg(orderInfo);
                                    Intent intent = new Intent(ShopFloorGiftActivity.this, ActivityChatToFriend.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("FRIEND_BEAN",userBean);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    finish();
                }
                break;
            case R.id.my_view:
                // Returns type 4 together with whatever userId and titleText are set at the time;
                // these are 0 and null if no friend was checked.
                type = 4;
                Intent intent = getIntent();
                ChatglobalDef.GIFT_TYPE = type;
                intent.putExtra("isShowsearch", type);//返回数据
                intent.putExtra("userdid", userId);//返回数据
                intent.putExtra("userdname", titleText);//返回数据
                setResult(50, intent);
                finish();
                break;
            case R.id.other_friend:
                // Toggles the share panel that holds the copy and share buttons.
                if (shareView.getVisibility() == View.GONE) {
                    shareView.setVisibility(View.VISIBLE);
                } else {
                    shareView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_copy:
                // Clearing userId and setting type -1 means confirm is refused until a friend is
                // checked again, because onchecked then sets type back to 1.
                userId = 0;
                type = -1;
                doCopy();
                break;
            case R.id.tv_qq:
                // Share buttons clear the chosen friend and only show the dialog telling the user
                // to place an order first.
                userId = 0;
                type = 3;
                showReslutDialog(1);
                break;
            case R.id.tv_weixin:
                userId = 0;
                type = 2;
                showReslutDialog(1);
                break;
        }
    }

    @Override
    public void onchecked(FriendBean group) {//选中某个人
        // Long.parseLong throws NumberFormatException if the friend id is not a decimal number.
        userId = Long.parseLong(group.getFriendId());
        type = 1;
        titleText = group.getName();
        userBean=group;

    }

    @Override
    public void unchecked(FriendBean child) {
    }

    /**
     * isother 1 comes from the share buttons and asks the user to order first; isother 0 comes
     * from confirm with isshouye 1. In that case the title names the friend when type is 1, and
     * otherwise asks the user to pick a gift first.
     */
    public void showReslutDialog(int isother) {//确认赠送弹窗
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sf_gift_layout, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView biaoti = (TextView) dialog.findViewById(R.id.dialog_title_tv);
        if (isother == 1) {
            if (isshouye == 1) {
                biaoti.setText("请先选择礼品下单后，再送给您的好友");
            } else {
                biaoti.setText("请先下单后，再送给您的好友");
            }
        } else {
            if (type == 1) {
                biaoti.setText("你确定要给" + titleText + "送礼品吗");
            } else {
                biaoti.setText("选择好礼品后再指定具体好友");
            }
        }

        Button qd = (Button) dialog.findViewById(R.id.dialog_btn_01);
        if (isother == 1) {
            if (isshouye == 1) {
                qd.setText("去选礼品下单");
            } else {
                qd.setText("去下单");
            }
        } else {
            // With isother 0 and index 0 the button keeps the text set in the layout.
            if (index==1) {
                qd.setText("确定");
            }
        }
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button repeats the confirm path: it returns the result when index is
                // 0, or sends the transfer request when it is not, then closes the screen.
                dialog.dismiss();
                if(index==0){
                    Intent intent = getIntent();
                    ChatglobalDef.GIFT_TYPE = type;
                    intent.putExtra("isShowsearch", type);//返回数据
                    intent.putExtra("userdid", userId);//返回数据
                    intent.putExtra("userdname", titleText);//返回数据
                    setResult(50, intent);
                }else{
                    new ShopFloorPresenter().SFsendOut(orderInfo.getId(),userId, new BaseCallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse model) {
                            super.onSuccess(model);
                            if(model.getStatusCode() ==0){
                                sendGiftMsg(orderInfo);
                                Intent intent = new Intent(ShopFloorGiftActivity.this, ActivityChatToFriend.class);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("FRIEND_BEAN",userBean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                }
                finish();
            }
        });
        Button qx = (Button) dialog.findViewById(R.id.dialog_btn_02);
        // Cancel only closes the dialog, so the current choice stays in place.
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void doCopy() {
        // If the extra is missing, getStringExtra returns null and string concatenation appends
        // the text "null" to the link.
        String share_code = getIntent().getStringExtra("share_code");
        String url = shareUrl + share_code;
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("simple text", url);
        clipboardManager.setPrimaryClip(mClipData);
        ToastUtil.showToast("分享链接已复制到剪贴板");
    }

    public void sendGiftMsg(FloorOrderInfo carBean) {
        // A text message addressed to the chosen friend's id; the attribute below marks it as a
        // gift message so it is shown as one.
        EMMessage message = EMMessage.createTxtSendMessage("礼尚往来", userBean.getFriendId()+"");
        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeChatGiftMessage");
        // Only the first ';'-separated entry of the goods string is used, split on ','. It needs
        // at least seven fields, or the index reads throw ArrayIndexOutOfBoundsException. For
        // example, "a,b,Tea,2,x,t.png,500g" gives title Tea, number 2, imgUrl t.png and specs
        // 500g.
        String [] gName=carBean.getGoods().split(";");
        String [] pName=gName[0].split(",");
        message.setAttribute("imgUrl", pName[5]);//礼物图片
        message.setAttribute("goodsTitle", pName[2]);//礼品标题
        message.setAttribute("basicDescribe", "");//礼品描述信息
        message.setAttribute("number", pName[3]);//数量
        message.setAttribute("specs", pName[6]);//规格
        //订单号
        message.setAttribute("infoid",carBean.getNo());
        // These attributes carry the receiver's head, name and id along with the message.
        message.setAttribute(ChatglobalDef.USER_HEAD_TO, userBean.getHead());
        message.setAttribute(ChatglobalDef.USER_NAME_TO, userBean.getName());
        message.setAttribute(ChatglobalDef.USER_ID_TO, userBean.getFriendId()+"");
        ChatControl.getInstance().sendChatMessage(message);
    }
}
