/*
 * Fills each cell of a chat extras grid with an icon and a caption, and starts the action that
 * matches the caption when the cell is tapped. initUserBean sets the chat type and the friend, and
 * setUserName sets the group id; both must be set before a tap. Chat types 1 and 2 act as group
 * chats and use userName; any other type acts as a one-to-one chat and reads the friend bean. The
 * context must be the hosting chat activity, because some actions cast it so that results come
 * back to that activity.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ChatAppend;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.ImageListActivity;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.chat.ChatToServiceActivity;
import com.eltetia.cloud.ui.activity.chat.FileSendActivity;
import com.eltetia.cloud.ui.activity.chat.HomePhoneActivity;
import com.eltetia.cloud.ui.activity.chat.HomeVideoCallActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.chat.PersonCardsActivity;
import com.eltetia.cloud.ui.activity.chat.VideoCallsInviteActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatInRoomActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.imagesetting.MediaRecodeActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketSetActivity;
import com.eltetia.cloud.ui.activity.wallet.transfer.TransferCreateActivity;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

public class ChatAppendAdapter extends BaseAdapter {

   private List<ChatAppend> chatAppends;
   private Context context;
   private FriendBean friend;
   /**
    * A value of 1 makes the context a ChatInGroupActivity and 2 makes it a ChatInRoomActivity; any
    * other value takes the one-to-one branches.
    */
   private int ChatType;
   /**
    * Sent as the group id ("userId" or "groupId") only when ChatType is 1 or 2.
    */
   private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void initUserBean(FriendBean friend,int chattype){
        this.ChatType=chattype;
        this.friend=friend;
    }

    public ChatAppendAdapter(List<ChatAppend> chatAppends, Context context){
        this.chatAppends=chatAppends;
        this.context=context;
    }
    @Override
    public int getCount() {
        return chatAppends.size();
    }

    @Override
    public Object getItem(int position) {
        return chatAppends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatAppendAdapter.ViewHolder holder;

        View view;
        if(convertView == null) {
            holder = new ChatAppendAdapter.ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.yx_chatemoj_grid_item, null);
            holder.image = (ImageView)view.findViewById(R.id.gridImage);
            holder.name=(TextView)view.findViewById(R.id.tv_chat_emoj);
            view.setTag(holder);
        } else {
            holder = (ChatAppendAdapter.ViewHolder)convertView.getTag();
            view=convertView;
        }
        // The item's id is used as an image resource; the "礼尚往来" item loads it as an animated GIF
        // through Glide, and every other item sets it as a static image. getName must not be null,
        // since equals is called on it.
        if(chatAppends.get(position).getName().equals("礼尚往来")){
            Glide.with(context).asGif()
                    .load(chatAppends.get(position).getId())
                    .into(holder.image);
        }else {
            holder.image.setImageResource(chatAppends.get(position).getId());
        }
        holder.name.setText(chatAppends.get(position).getName());

        // A new listener is set on every getView, so a recycled cell always acts on the position
        // it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is chosen by the caption text, so a caption that matches no case does
                // nothing when tapped.
                switch (chatAppends.get(position).getName()){
                    case "照片":
                        //跳转选择图片页面
                        Intent getPhotoIntent=new Intent(context, ImageListActivity.class);
                        getPhotoIntent.putExtra("from","chat");
                        context.startActivity(getPhotoIntent);
                       break;
                    case "拍摄":
                        //跳转拍摄页面
                        Intent recodeActivity=new Intent(context, MediaRecodeActivity.class);
                        context.startActivity(recodeActivity);
                        break;
                    case "位置":
                        Intent locationIntent=new Intent(context, LocationGetActivity.class);
                        // Request code 20 sends the picked location back to whichever chat
                        // activity started the picker.
                        locationIntent.putExtra("act",0);
                        if(ChatType==1){
                            ((ChatInGroupActivity)context).startActivityForResult(locationIntent,20);
                        }else if(ChatType==2){
                            ((ChatInRoomActivity)context).startActivityForResult(locationIntent,20);
                        }else {
                            // A 客服 chat (any of ChatPresenter.getServiceBean's accounts) is hosted by
                            // ChatToServiceActivity; any other 1:1 chat by ActivityChatToFriend.
                            if(context instanceof ChatToServiceActivity){
                                ((ChatToServiceActivity)context).startActivityForResult(locationIntent,20);
                            }else {
                                ((ActivityChatToFriend)context).startActivityForResult(locationIntent,20);
                            }

                        }
                        break;

                    case "名片":
                        Intent cardsIntent=new Intent(context, PersonCardsActivity.class);
                        //群聊时传入的是群ID
                        if(ChatType==1||ChatType==2){
                            cardsIntent.putExtra("user_name","群聊");
                            cardsIntent.putExtra("userId",userName);
                            cardsIntent.putExtra("user_head","");
                        }else {
                            cardsIntent.putExtra("user_name",friend.getName());
                            cardsIntent.putExtra("userId",friend.getFriendId());
                            cardsIntent.putExtra("user_head",friend.getHead());
                        }
                        context.startActivity(cardsIntent);
                        break;
                    case "红包":
                        // The non-short-circuit | evaluates both sides, but the result is the same
                        // as ||: group chats only get a toast and stop here.
                        boolean isNo=(ChatType==1)|(ChatType==2);
                        if(isNo){
                            ToastUtil.showToast("此功能暂未开放");
                            return;
                        }
                        Intent intent=new Intent(context, RedPacketSetActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("FRIEND_BEAN",friend);
                        intent.putExtras(bundle);
                        ((ActivityChatToFriend)context).startActivityForResult(intent,40);

                        break;
                    case "转账":
                        if((ChatType==1)|(ChatType==2)){
                            ToastUtil.showToast("此功能暂未开放");
                            return;
                        }
                        Intent transferIntent=new Intent(context, TransferCreateActivity.class);
                        Bundle bundle1=new Bundle();
                        bundle1.putSerializable("FRIEND_BEAN",friend);
                        transferIntent.putExtras(bundle1);
                        context.startActivity(transferIntent);

                        break;
                    case "家园电话":
                        // Group chats open the invite screen with a limit of 9 members instead of
                        // a one-to-one call; "视频聊天" below follows the same split.
                        if(ChatType==1||ChatType==2){
                            Intent groupCallIntent=new Intent(context, VideoCallsInviteActivity.class);
                            groupCallIntent.putExtra("groupId",userName);
                            groupCallIntent.putExtra("maxMenber",9);
                            context.startActivity(groupCallIntent);
                            return;
                        }
                        Intent callsIntent=new Intent(context, HomePhoneActivity.class);
                        Bundle bundles=new Bundle();
                        bundles.putSerializable("FRIEND_BEAN",friend);
                        callsIntent.putExtras(bundles);
                        context.startActivity(callsIntent);
                        break;

                    case "视频聊天":
                        if(ChatType==1||ChatType==2){
                            Intent groupVideoIntent=new Intent(context, VideoCallsInviteActivity.class);
                            groupVideoIntent.putExtra("groupId",userName);
                            groupVideoIntent.putExtra("maxMenber",9);
                            context.startActivity(groupVideoIntent);
                            return;
                        }
                        Intent videoInent=new Intent(context, HomeVideoCallActivity.class);
                        Bundle bundle2=new Bundle();
                        bundle2.putSerializable("FRIEND_BEAN",friend);
                        videoInent.putExtras(bundle2);
                        context.startActivity(videoInent);
                        break;

                    case "文件":
                        Intent fileIntent=new Intent(context, FileSendActivity.class);
                        context.startActivity(fileIntent);
                        break;

                    case "礼尚往来":
                        // For group chats the tap is ignored with no message, unlike "红包" and
                        // "转账".
                        boolean isShop=(ChatType==1)|(ChatType==2);
                        if(isShop){
                            return;
                        }
                        Intent shopIntent=new Intent(context, ShopFloorHomeActivity.class);
                        shopIntent.putExtra("isShowsearch",1);
                        shopIntent.putExtra("intent_from",1);
                        // The friend id must be a numeric string, or Long.parseLong throws
                        // NumberFormatException.
                        shopIntent.putExtra("userdid", Long.parseLong(friend.getFriendId()));
                        shopIntent.putExtra("userdname", friend.getName());
                        context.startActivity(shopIntent);
                        break;

                    case "你在哪":
                        // Sends only an action string with no extras; receivers registered for
                        // "cloud_chat_msg_adress_share" do the work.
                        Intent addressIntent=new Intent("cloud_chat_msg_adress_share");
                        context.sendBroadcast(addressIntent);
                        break;

                }
            }
        });
        return view;
    }

    /**
     * Keeps the views found once per inflated cell, stored as the view's tag so a recycled cell
     * skips findViewById.
     */
    class ViewHolder{
        ImageView image=null;
        TextView name=null;
    }
}
