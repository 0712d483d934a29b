/*
 * Renders one chat message with a text body, and picks one of many bubble layouts from the
 * message's type attribute: game invite, red packet, red-packet receipt, voice or video call
 * record, group name, owner or announcement notice, business card, revoke or group-call notice,
 * gift, gift receipt, the three transfer kinds, or plain text with emoji and web links.
 * onInflatView picks the sent or received layout by message direction, and onFindViewById binds
 * the child views that setDataForView later fills, so setDataForView must run after both.
 * setDataForView first resets a set of shared bubbles, then shows and fills only the bubble its
 * type needs, and always ends in handleTextMessage, which shows the send status or sends a read
 * receipt. Many branches attach click listeners that open activities carrying a bundle with the
 * friend bean; the red-packet and gift paths first fetch server data through presenter callbacks.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.util.Linkify;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.bean.RedPacketBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.GameActivity1;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.FloorOrderDetailActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.GiftFS_ComfirmOrderActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketDetailActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketInfoActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketOpenActivity;
import com.eltetia.cloud.ui.activity.wallet.transfer.TransferInfoActivity;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.YunXinImageUtil;

public class ChatTextItemView extends ChatItemView {

    /**
     * One shared factory for the whole class; it wraps plain message text in a Spannable so emoji
     * spans can be added before display.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    private View callBundle;
    private View redPacketLayout;
    private TextView redPacketInfoTv;
    private View teansferBuddle;
    private View redPacketBuddle;
    private View groupNameBuddle;
    private View groupAnnouncementBuddle;
    private View personCardBuddle;
    /**
     * Assigned at the top of setDataForView, and read by every branch that shows the message body.
     */
    private EMTextMessageBody emTextMessageBody;
    private TextView msgTextview;
    private ImageView callIcon;
    private TextView redPacketMsgTv;
    private TextView callMsgTv;
    private TextView groupInfo1;
    private TextView groupInfo2;
    private TextView groupNameTv;
    private TextView groupAnnouncementTv;
    private ImageView cardIcon;
    private TextView cardName;
    private TextView cardHouseNum;
    private CardView revokeView;
    /**
     * The revoke notice's text and button; both notice branches hide the button and show only the
     * text.
     */
    TextView revokeTv,revokebtn;
    private View giftBundle;
    private TextView giftTitle;
    private TextView giftDesc;
    private ImageView giftCover;
    private TextView giftNum;
    private TextView giftSpec;
    private TextView giftState;
    private View giftStateBundle;
    private TextView giftStateTv;
    private View timeView;
    private TextView transferTv;
    private TextView transferMoney;
    private ImageView transferIcon;

    public ChatTextItemView( Context context,EMMessage message, int position, BaseAdapter adapter ,String nET_USER_ID) {
        super( context,message, position, adapter ,nET_USER_ID);
    }

    @Override
    protected void onInflatView() {
        // Received messages get the receive layout and all others the sent layout; every id looked
        // up in onFindViewById is searched in whichever layout is inflated here.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.chat_item_receive_text : R.layout.chat_item_sent_text, this);
    }

    @Override
    protected void onFindViewById() {
        callBundle = findViewById(R.id.bubble_call_msg);
        redPacketLayout = findViewById(R.id.bubble2);
        redPacketInfoTv = findViewById(R.id.chat_red_text_msg_tv);
        redPacketBuddle = findViewById(R.id.red_packet_buddle);
        groupNameBuddle = findViewById(R.id.group_change_buddle);
        groupAnnouncementBuddle = findViewById(R.id.bubble3);
        personCardBuddle = findViewById(R.id.person_card_buddle);
        teansferBuddle = findViewById(R.id.transfer_bundle);
        msgTextview = findViewById(R.id.chat_text_msg_tv);
        redPacketMsgTv = findViewById(R.id.redpacket_msg_tv);
        callIcon = findViewById(R.id.chat_call_icon);
        groupNameTv = findViewById(R.id.group_name_tv);
        groupAnnouncementTv = findViewById(R.id.group_announcement_tv);
        groupInfo1 = findViewById(R.id.group_info_title_tv);
        groupInfo2 = findViewById(R.id.group_info_end_tv);
        callMsgTv = findViewById(R.id.chat_call_msg_tv);
        cardIcon = findViewById(R.id.card_head);
        cardName = findViewById(R.id.card_name);
        cardHouseNum = findViewById(R.id.card_housenum);
        // The explicit casts are not needed for findViewById's generic return, but they keep the
        // field types fixed to CardView and TextView.
        this.revokeView = (CardView) this.findViewById(R.id.revoke_view);
        this.revokeTv = (TextView) this.findViewById(R.id.msg_revoke_tv);

        this.revokebtn = (TextView) this.findViewById(R.id.revoke_text_btn);
        giftBundle = findViewById(R.id.gift_bubble_view);
        giftStateBundle = findViewById(R.id.gift_packet_buddle);
        giftTitle = findViewById(R.id.good_name_tv);
        giftDesc = findViewById(R.id.good_desc_tv);
        giftCover = findViewById(R.id.good_icon_im);
        giftNum = findViewById(R.id.good_num_tv);
        giftSpec = findViewById(R.id.good_height_tv);
        giftState = findViewById(R.id.get_btn);
        giftStateTv = findViewById(R.id.chat_gift_text_msg_tv);
        timeView = findViewById(R.id.time_view);
        transferTv = findViewById(R.id.transfer_msg_tv);
        transferMoney = findViewById(R.id.transfer_money_tv);
        transferIcon = findViewById(R.id.transfer_icon);
    }

    @Override
    protected void setDataForView() {
        // The cast assumes the body is an EMTextMessageBody; any other body class throws
        // ClassCastException before any view is touched.
        emTextMessageBody = (EMTextMessageBody) this.message.getBody();
        // One bundle holding the friend bean, shared by the game, call and transfer click handlers
        // built below.
        Bundle gameBundle = new Bundle();
        gameBundle.putSerializable("FRIEND_BEAN",friendBean);
        // The empty default matches none of the literal types below, so a message without this
        // attribute falls through to the plain-text branch at the end.
        String type= this.message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE,"");
        // Baseline visibility before branching: avatar and time shown, call, card, revoke, gift
        // receipt and transfer bubbles hidden. Bubbles not reset here, such as the main bubble,
        // red packet and group bubbles, are hidden by the branches that need them hidden.
        headIconView.setVisibility(View.VISIBLE);
        callBundle.setVisibility(View.GONE);
        personCardBuddle.setVisibility(View.GONE);
        revokeView.setVisibility(View.GONE);
        giftStateBundle.setVisibility(View.GONE);
        timeView.setVisibility(View.VISIBLE);
        teansferBuddle.setVisibility(View.GONE);
        if(type.equals("EMCallTypeInterctiverGame")){
            // Received invites read "邀你进行" plus the body and sent ones "发起" plus the body, so a
            // body "X" shows as "邀你进行X" to the receiver.
            if(message.direct() == EMMessage.Direct.RECEIVE)
                msgTextview.setText("邀你进行"+emTextMessageBody.getMessage());
            else
                msgTextview.setText("发起"+emTextMessageBody.getMessage());

            // Built once and captured by the listener. The click casts context to
            // ActivityChatToFriend, so this branch requires that host activity or it throws
            // ClassCastException; request code 30 is what that activity receives in its result
            // callback.
            Intent finalIntent =new Intent(context, GameActivity1.class);
            finalIntent.putExtras(gameBundle);
            msgTextview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityChatToFriend)context).startActivityForResult(finalIntent,30);
                }
            });
        }else if(type.equals("EMCallTypeRedpack")){
            // The red-packet card replaces the main text bubble and both group notice bubbles.
            buddleLayout.setVisibility(View.GONE);
            groupNameBuddle.setVisibility(View.GONE);
            groupAnnouncementBuddle.setVisibility(View.GONE);
            // May be null when the attribute is absent; it is passed unchanged to
            // getRedPacketDetail when the card is clicked.
            String infoId = message.getStringAttribute(ChatglobalDef.RED_PACKET_ID,null);
            // Without a greeting attribute the card shows the fixed greeting given as the default.
            redPacketMsgTv.setText(message.getStringAttribute(ChatglobalDef.RED_PACKET_MSG,"恭喜发财,大吉大利"));
            redPacketLayout.setVisibility(View.VISIBLE);
            redPacketLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRedPacketDetail(infoId);
                }
            });
        }else if(type.equals("EMCallTypeRedpackReceiptMessage")){
            // A receipt line is shown in the centre style: avatar, main bubble, group bubbles and
            // the red-packet card are all hidden.
            redPacketBuddle.setVisibility(View.VISIBLE);
            headIconView.setVisibility(View.GONE);
            buddleLayout.setVisibility(View.GONE);
            groupAnnouncementBuddle.setVisibility(View.GONE);
            groupNameBuddle.setVisibility(View.GONE);
            redPacketLayout.setVisibility(View.GONE);

            String senderName=message.getStringAttribute(ChatglobalDef.USER_NAME_FROM,null);
            String receiverName = message.getStringAttribute(ChatglobalDef.USER_NAME_TO,null);
            // Received receipts read sender name plus "已领取你的", sent ones "你已领取" plus receiver
            // name, so with receiver "Li" the sender side sees "你已领取Li的".
            if(message.direct() == EMMessage.Direct.RECEIVE)
                redPacketInfoTv.setText(senderName+"已领取你的");
            else
                redPacketInfoTv.setText("你已领取"+receiverName+"的");
        } else if (type.equals("EMCallTypeVoice")||type.equals("EMCallTypeVideo")){
            // Call records replace the main bubble with the call bubble; the type chooses both the
            // activity opened on click and the icon.
            callBundle.setVisibility(View.VISIBLE);
            buddleLayout.setVisibility(View.GONE);
            // Declared without an initialiser and assigned exactly once in each arm, so it stays
            // effectively final and the listener below can capture it.
            Intent finalIntent;
            if(type.equals("EMCallTypeVoice")){
                finalIntent =new Intent(context, HomePhoneActivity.class);
                callIcon.setImageResource(R.mipmap.hh_image_697);
            }else {
                callIcon.setImageResource(R.mipmap.hh_image_698);
                finalIntent =new Intent(context, HomeVideoCallActivity.class);
            }
            finalIntent.putExtras(gameBundle);
            callMsgTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(finalIntent);

                }
            });
            // A received record whose text contains "聊天时长" is shown as is; any other received text
            // gets the prefix "对方", so "已取消" becomes "对方已取消". Sent records always show the raw
            // body.
            if(message.direct() == EMMessage.Direct.RECEIVE){
                if(emTextMessageBody.getMessage().contains("聊天时长"))
                    callMsgTv.setText(emTextMessageBody.getMessage());
                else
                    callMsgTv.setText("对方"+emTextMessageBody.getMessage());
            }
            else {
                callMsgTv.setText(emTextMessageBody.getMessage());
            }
        }else if(type.equals("EMCallTypeGroupNameChange")){
            // Name change: label, then the new name from GROUP_NAME (empty if absent), with the
            // trailing text hidden; the avatar is hidden as for other centre notices.
            groupInfo1.setText("群主修改了群名称: ");
            redPacketBuddle.setVisibility(View.GONE);
            groupAnnouncementBuddle.setVisibility(View.GONE);
            buddleLayout.setVisibility(View.GONE);
            redPacketLayout.setVisibility(View.GONE);
            headIconView.setVisibility(View.GONE);
            groupNameBuddle.setVisibility(View.VISIBLE);
            String newName=message.getStringAttribute(ChatglobalDef.GROUP_NAME,"");
            groupInfo2.setVisibility(View.GONE);
            groupNameTv.setText(newName);
        }else if(type.equals("EMCallTypeGroupOwnerChange")){
            // Owner change reuses the name-change bubble with the label "恭喜", the group name and
            // the trailing text made visible; that text's content comes from the layout, not from
            // here.
            groupInfo1.setText("恭喜");
            String newName = message.getStringAttribute(ChatglobalDef.GROUP_NAME,"");
            groupNameTv.setText(newName);
            groupInfo2.setVisibility(View.VISIBLE);
            redPacketBuddle.setVisibility(View.GONE);
            groupAnnouncementBuddle.setVisibility(View.GONE);
            buddleLayout.setVisibility(View.GONE);
            redPacketLayout.setVisibility(View.GONE);
            headIconView.setVisibility(View.GONE);
            groupNameBuddle.setVisibility(View.VISIBLE);
        }else if(type.equals("EMCallTypeGroupAnnouncement")){
            // Unlike the other group notices, the announcement keeps the avatar visible and shows
            // the message body as the announcement.
            groupAnnouncementBuddle.setVisibility(View.VISIBLE);
            redPacketBuddle.setVisibility(View.GONE);
            buddleLayout.setVisibility(View.GONE);
            redPacketLayout.setVisibility(View.GONE);
            headIconView.setVisibility(View.VISIBLE);
            groupNameBuddle.setVisibility(View.GONE);
            groupAnnouncementTv.setText(emTextMessageBody.getMessage());
        }else if(type.equals("EMBUSINESSCARDTAG")){
            // Business card: the main bubble is not hidden here, so the card shows alongside
            // whatever state the main bubble already has.
            personCardBuddle.setVisibility(View.VISIBLE);

            // The avatar URL is the host prefix plus the relative path in business_user_head,
            // loaded circle-cropped.
            Glide.with(this)
                    .load(FileHttpHelper.qiniuHostUrl+message.getStringAttribute("business_user_head",""))
                    .apply(new RequestOptions()
                            .circleCrop())
                    .into(cardIcon);
            cardName.setText(message.getStringAttribute("business_user_name",""));
            // The second line joins the short type name and the house number with no separator,
            // e.g. "A" and "1203" give "A1203".
            cardHouseNum.setText(message.getStringAttribute("business_proTypeShortName","")+message.getStringAttribute("business_user_house_num",""));
            personCardBuddle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time; the "0" default keeps parseLong numeric when the
                    // attribute is missing, while any non-numeric value throws
                    // NumberFormatException.
                    String userid= message.getStringAttribute("business_user_id","0");
                    Intent intent = new Intent(context, NewOtherHouseActivity.class);
                    intent.putExtra("userID", Long.parseLong(userid));
                    context.startActivity(intent);
                }
            });
        } else if (type.equals("EMCallTypemessageRevoke")) {
            // Revoke notices replace avatar and bubble with a centred notice, and hide both time
            // views further down.
            revokeView.setVisibility(View.VISIBLE);
            revokebtn.setVisibility(View.GONE);
            headIconView.setVisibility(View.GONE);
            buddleLayout.setVisibility(View.GONE);
            // For a received revoke, the notice names the sender, then removes the revoked message
            // from local storage. The conversation id is the sender for single chats and the group
            // id from getTo for group chats.
            if(message.direct() == EMMessage.Direct.RECEIVE){

                String from=message.getStringAttribute(ChatglobalDef.USER_NAME_FROM,null);
                revokeTv.setText(from+"撤回了一条消息");
                //删除本地数据库记录
                try {
                    String emtoid=message.getFrom();
                    if(message.getChatType() == EMMessage.ChatType.GroupChat)
                        emtoid= message.getTo();
                    // This overload has no default and throws HyphenateException when the
                    // attribute is absent; the catch below then skips deletion.
                    String msgid = this.message.getStringAttribute(ChatglobalDef.CHAT_MSG_ID);
                    EMMessage tmpmessaggge= EMClient.getInstance().chatManager().getMessage(msgid);
                    // Deletion happens only if the revoked message still exists locally and came
                    // from the same sender as the revoke notice, so one user's notice cannot
                    // remove another user's message.
                    if(tmpmessaggge!=null && message.getFrom().equals(tmpmessaggge.getFrom()))
                    {
                        ChatControl.getInstance().deleteMessageById(emtoid,msgid);
                        // The broadcast lets the screen that listens for this action reload its
                        // message list after the deletion.
                        Intent intent = new Intent("licheng.broadcast.action.refrence_message");
                        context.sendBroadcast(intent);
                    }

                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }else {

                revokeTv.setText("你撤回了一条消息");
            }
            timeView.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);

        }else if (type.equals("EMCallTypemessageGroupCallState")) {
            // Group-call state notices reuse the revoke notice layout and show the body text
            // directly.
            revokeView.setVisibility(View.VISIBLE);
            revokebtn.setVisibility(View.GONE);
            headIconView.setVisibility(View.GONE);
            buddleLayout.setVisibility(View.GONE);
            revokeTv.setText(emTextMessageBody.getMessage());
            timeView.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
        }else if(type.equals("EMCallTypeChatGiftMessage")){
            // Gift card: title, description and spec from attributes, cover image, then a
            // receive-state label filled once the order fetch returns.
            giftBundle.setVisibility(View.VISIBLE);
            buddleLayout.setVisibility(View.GONE);
            giftTitle.setText(this.message.getStringAttribute("goodsTitle",null));
            giftDesc.setText(message.getStringAttribute("basicDescribe",null));
            giftCover = findViewById(R.id.good_icon_im);
            giftSpec.setText(message.getStringAttribute("specs",null));

            // Cover is the host prefix plus imgUrl, center-cropped with 10-pixel rounded corners.
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl+message.getStringAttribute("imgUrl",""))
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(giftCover);

            String orderid = message.getStringAttribute("infoid","");

            // A one-element array works as a mutable holder, because the anonymous listener and
            // callback can capture only effectively final locals. The fetch callback writes it and
            // the click listener reads it.
            FloorOrderInfo[] orderInfo = new FloorOrderInfo[1];
            giftBundle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before the fetch succeeds, or after a non-zero status code, do
                    // nothing, because the holder is still null.
                    if(orderInfo[0]==null)
                        return;
                    int state = orderInfo[0].getReceiveState();
                    // State 0 opens order confirmation with the current userID and the order
                    // number; state 1 opens order details. Any other state ignores the click.
                    if(state==0){
                        // 领取，确认订单
                        Intent intent = new Intent(context, GiftFS_ComfirmOrderActivity.class);
                        intent.putExtra("userID", userID);
                        intent.putExtra("infoId", orderInfo[0].getNo());
                        context.startActivity(intent);
                    }else if(state==1){
                        // 查看订单详情
                        Intent intent = new Intent(context, FloorOrderDetailActivity.class);
                        intent.putExtra("infoId",orderInfo[0].getNo());
                        context.startActivity(intent);
                    }
                }

            });
            // Asynchronous fetch for the order in infoid. On status code 0 it stores the order and
            // sets the label for state 0 or 1; other states leave the label as the layout set it.
            new ShopFloorPresenter().getFOrderDetails(orderid, new BaseCallBack<BaseResponse<FloorOrderInfo>>() {
                @Override
                public void onSuccess(BaseResponse<FloorOrderInfo> model) {
                    super.onSuccess(model);
                    if(model.getStatusCode()==0){
                        orderInfo[0] =model.getData();
                        int state = orderInfo[0].getReceiveState();
                        if(state==0)
                            giftState.setText("等待领取");
                        else if(state ==1)
                            giftState.setText("已领取");
                    }
                }

            });
        }else if (type.equals("EMCallTypeChatGiftReceiptMessage")) {
            // Gift receipt mirrors the red-packet receipt: centre line, avatar and other bubbles
            // hidden, and the same direction-based wording.
            giftStateBundle.setVisibility(View.VISIBLE);
            headIconView.setVisibility(View.GONE);
            buddleLayout.setVisibility(View.GONE);
            groupAnnouncementBuddle.setVisibility(View.GONE);
            groupNameBuddle.setVisibility(View.GONE);
            redPacketLayout.setVisibility(View.GONE);
            String senderName=message.getStringAttribute(ChatglobalDef.USER_NAME_FROM,null);
            String receiverName = message.getStringAttribute(ChatglobalDef.USER_NAME_TO,null);
            if(message.direct() == EMMessage.Direct.RECEIVE)
                giftStateTv.setText(senderName+"已领取你的");
            else
                giftStateTv.setText("你已领取"+receiverName+"的");
        }else if(type.equals("EMCallTypeTransfer")){
            // TRANSFER_MSG is the label text. When it is empty it is replaced by "转账给你" for
            // received messages or "转账给" plus the friend's name for sent ones.
            String orderId=message.getStringAttribute(ChatglobalDef.TRANSFER_MSG,"");
            teansferBuddle.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);

            // Missing Transfercount defaults to "9". "9" picks the first pair of backgrounds, and
            // any other value picks the pair that the received and returned branches also use.
            String trantype=message.getStringAttribute("Transfercount","9");
            if(orderId==null||orderId.length()==0)
            {
                String tempMsg="转账给你";
                if(message.direct() == EMMessage.Direct.SEND)
                    tempMsg="转账给"+friendBean.getName();
                orderId=tempMsg;
            }
            transferTv.setText(orderId);
            if(trantype.equals("9"))
            {
                if(message.direct() == EMMessage.Direct.SEND)
                    teansferBuddle.setBackgroundResource(R.mipmap.dh_img_1029);
                else
                    teansferBuddle.setBackgroundResource(R.mipmap.dh_img_1030);
            }
            else
            {
                if(message.direct() == EMMessage.Direct.SEND)
                    teansferBuddle.setBackgroundResource(R.mipmap.dh_img_6049);
                else
                    teansferBuddle.setBackgroundResource(R.mipmap.dh_img_6050);
            }
            // The amount is the RED_PACKET_MONEY attribute prefixed with "¥", and shows just "¥"
            // when absent.
            transferMoney.setText("¥"+message.getStringAttribute(ChatglobalDef.RED_PACKET_MONEY,""));
            transferIcon.setImageResource(R.mipmap.zz_image_6023);

            teansferBuddle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TransferInfoActivity.class);
                    intent.putExtras(gameBundle);
                    // Only this branch passes the chat message id; all three transfer branches
                    // pass the order id from RED_PACKET_ID.
                    intent.putExtra("transfer_msg_id",message.getMsgId());
                    intent.putExtra("orderId",message.getStringAttribute(ChatglobalDef.RED_PACKET_ID,""));
                    context.startActivity(intent);
                }
            });
        }else if(type.equals("EMCallTypeTransfer_received")){ // 收钱
            // Received transfer: always the second background pair, chosen only by direction.
            teansferBuddle.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            if(message.direct() == EMMessage.Direct.SEND)
                teansferBuddle.setBackgroundResource(R.mipmap.dh_img_6049);
            else
                teansferBuddle.setBackgroundResource(R.mipmap.dh_img_6050);

            teansferBuddle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TransferInfoActivity.class);
                    intent.putExtras(gameBundle);
                    intent.putExtra("orderId",message.getStringAttribute(ChatglobalDef.RED_PACKET_ID,""));
                    context.startActivity(intent);
                }
            });
            String orderId=message.getStringAttribute(ChatglobalDef.TRANSFER_MSG,"");

            // An empty remark shows "已收款"; otherwise the remark is appended after a dash, e.g.
            // "已收款-房租".
            if(orderId==null||orderId.length()==0)
                transferTv.setText("已收款");
            else
                transferTv.setText("已收款-"+orderId);
            transferMoney.setText("¥"+message.getStringAttribute(ChatglobalDef.RED_PACKET_MONEY,""));
            transferIcon.setImageResource(R.mipmap.zz_image_6025);
        }else if(type.equals("EMCallTypeTransfer_reback")){ // 退还
            // Returned transfer: same backgrounds as a received one, but the click also passes
            // DIRECT set to RECEIVE.
            if(message.direct() == EMMessage.Direct.SEND)
                teansferBuddle.setBackgroundResource(R.mipmap.dh_img_6049);
            else
                teansferBuddle.setBackgroundResource(R.mipmap.dh_img_6050);
            teansferBuddle.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            teansferBuddle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TransferInfoActivity.class);
                    intent.putExtra("DIRECT", "RECEIVE");
                    intent.putExtras(gameBundle);
                    intent.putExtra("orderId",message.getStringAttribute(ChatglobalDef.RED_PACKET_ID,""));
                    context.startActivity(intent);
                }
            });

            String orderId=message.getStringAttribute(ChatglobalDef.TRANSFER_MSG,"");

            // Same label rule as a received transfer: "已退还" alone, or followed by a dash and the
            // remark.
            if(orderId==null||orderId.length()==0)
                transferTv.setText("已退还");
            else
                transferTv.setText("已退还-"+orderId);
            transferMoney.setText("¥"+message.getStringAttribute(ChatglobalDef.RED_PACKET_MONEY,""));
            transferIcon.setImageResource(R.mipmap.zz_image_6024);
        }else {
            // Plain text: emoji spans are added to the Spannable, which is set with the SPANNABLE
            // buffer type so the spans survive. Linkify then scans the text already in the view,
            // so it must run after setText.
            Spannable span = spannableFactory.newSpannable(emTextMessageBody.getMessage());
            YunXinImageUtil.addSmiles(context,span);
            msgTextview.setText(span, TextView.BufferType.SPANNABLE);
            Linkify.addLinks(msgTextview, Linkify.WEB_URLS);
        }
        // Runs for every type, so send status and read receipts are handled even for notices and
        // cards.
        handleTextMessage();
    }

    protected void handleTextMessage() {
        // Sent messages show their delivery state; received ones may trigger a read receipt
        // instead.
        if (message.direct() == EMMessage.Direct.SEND) {
            // Registered before the status is read, so a later status change can reach this view
            // through the callback.
            setMessageSendCallback();

            // Only INPROGRESS shows the spinner. CREATE and FAIL show the status indicator,
            // SUCCESS shows neither, and other states leave both as they were.
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility( View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility( View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // 单聊中收到的消息发送已读回执
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Rebinds the whole list through the adapter instead of refreshing only this item.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        String from=message.getFrom();//取得发送人username
        if(from.equals("0000002"))
            return;
    }

    /**
     * Fetches the red packet by id and, on status code 0, opens a screen with the bean in the
     * bundle. The receiver goes to the open screen unless the status is 2; at status 2 it goes to
     * the info screen if the bean has a non-empty receive message, and to the detail screen
     * otherwise. The sender always gets the info screen.
     */
    private void getRedPacketDetail(String infoId) {
        new WalletPresenter().getReadPacketInfo(infoId, new BaseCallBack<BaseResponse<RedPacketBean>>() {
            @Override
            public void onSuccess(BaseResponse<RedPacketBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    RedPacketBean packetBean = model.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RED_PACKET_BEAN",packetBean);
                    if(message.direct() == EMMessage.Direct.RECEIVE){
                        Intent intent = null;
                        if(packetBean.getRedPacketsStatus()!=2){
                            intent = new Intent(context, RedPacketOpenActivity.class);
                        }else {
                            if(packetBean.getReceiveMessage()!=null&&packetBean.getReceiveMessage().length()>0){
                                intent = new Intent(context, RedPacketInfoActivity.class);
                            }else {
                                intent = new Intent(context, RedPacketDetailActivity.class);
                            }
                        }
                        // Only the receiver's intent also carries infoId.
                        intent.putExtra("infoId",packetBean.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, RedPacketInfoActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            }

        });

    }

    @Override
    public boolean onLongClick(View v) {
        // The menu appears only for untyped messages; received ones get copy, delete and forward,
        // and sent ones also get revoke. Returning true consumes every long press, including on
        // typed messages that show no menu.
        if(message.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE,"").equals("")){
             String[] itemString = {"复制", "删除", "转发","撤回"};
            if(message.direct()== EMMessage.Direct.RECEIVE)
                 itemString = new String[]{"复制", "删除","转发"};
            onMessageLongClick(itemString,null);
        }
        return true;
    }


    /**
     * Fetches an order and routes on its receive state as the gift card's click does, but on
     * demand instead of from a stored result; state 0 also passes the current userID field.
     */
    private void FindOrdersdetail(String orderid,long userId){
        new ShopFloorPresenter().getFOrderDetails(orderid, new BaseCallBack<BaseResponse<FloorOrderInfo>>() {
            @Override
            public void onSuccess(BaseResponse<FloorOrderInfo> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    int state = model.getData().getReceiveState();
                    if(state==0){
                        // 领取，确认订单
                        Intent intent = new Intent(context, GiftFS_ComfirmOrderActivity.class);
                        intent.putExtra("userID", userID);
                        intent.putExtra("infoId", model.getData().getNo());
                        context.startActivity(intent);
                    }else if(state==1){
                        // 查看订单详情
                        Intent intent = new Intent(context, FloorOrderDetailActivity.class);
                        intent.putExtra("infoId",model.getData().getNo());
                        context.startActivity(intent);
                    }
                }
            }

        });
    }
}
