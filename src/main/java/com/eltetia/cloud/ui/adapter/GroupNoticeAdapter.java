/*
 * Lists group invitations (GroupInviteBean) with the inviter's name and avatar, the reason, and
 * buttons that depend on each join state. States 1 and 2 show a grey joined or refused label,
 * state 3 shows no buttons, and any other value shows Refuse and Accept. Refusing calls
 * GroupControl.unjoinGroup and stores state 2. Accepting stores state 1 and calls joinGroup; its
 * callback records the row in position and messages handler. The handler then greets the group,
 * opens ChatInGroupActivity and finishes the hosting Activity, so context must be an Activity.
 */
package com.eltetia.cloud.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告适配器
 */

public class GroupNoticeAdapter extends BaseAdapter {
    /**
     * Rows in display order; the join state changes made by the buttons are written onto these
     * same objects.
     */
    private List<GroupInviteBean> beanList;
    private Context context;
    /**
     * Index of the most recently accepted invitation. It is written in the joinGroup callback and
     * read by handler, and it is the only link between the two, so a second acceptance before the
     * message is handled overwrites it.
     */
    private int position;


    public GroupNoticeAdapter(Context context) {
        this.context = context;
        beanList = new ArrayList<>();
    }

    /**
     * Replaces all invitations; the size check only skips clearing a list that is already empty.
     */
    public void initData(List<GroupInviteBean> gg) {
        if (beanList.size() > 0) {
            beanList.clear();
        }
        beanList.addAll(gg);
        notifyDataSetChanged();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the adapter. handleMessage ignores the message contents and works only from
     * position.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EMMessage message = EMMessage.createTxtSendMessage("大家好，我是" + SharedPreferencesControl.getInstance().getmainhomeBean().getName(),
                    beanList.get(position).getGroupId());
            message.setChatType(EMMessage.ChatType.GroupChat);
            ChatControl.getInstance().sendChatMessage(message);
            Intent intent = new Intent(context, ChatInGroupActivity.class);
            // The chat screen receives the group id under the GROUPID extra.
            intent.putExtra("GROUPID", beanList.get(position).getGroupId());
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    };

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_group_notice_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.infoTv.setText(beanList.get(i).getReason());
        String inviterid = beanList.get(i).getInviter();
        // A Realm instance is opened for each bind and closed after the lookup. The friend's name
        // and head are read before close, because a Realm object can't be read once its Realm is
        // closed.
        Realm realm = Realm.getDefaultInstance();
        // Inviter ids are matched against FriendBean.friendId; an inviter missing from the local
        // friend table gets no name or avatar set.
        final FriendBean friend = realm.where(FriendBean.class).equalTo("friendId", inviterid).findFirst();
        if (friend != null) {
            holder.groupName.setText(friend.getName());
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friend.getHead()).apply(new RequestOptions().circleCrop()).into(holder.groupIcon);

        }
        realm.close();
        // Join state 1 means joined and 2 refused, while 3 hides both buttons; any other value,
        // such as 0, is treated as pending.
        if (beanList.get(i).getJoinState() == 1) {
            // The listener is removed and the background cleared, so the refuse button becomes a
            // plain grey status label.
            holder.unagreeenBtn.setOnClickListener(null);
            holder.unagreeenBtn.setText("已加入");
            holder.unagreeenBtn.setTextColor(context.getResources().getColor(R.color.darkgrey));
            holder.unagreeenBtn.setVisibility(View.VISIBLE);
            holder.unagreeenBtn.setBackground(null);
            holder.agreeBtn.setVisibility(View.GONE);
        } else if (beanList.get(i).getJoinState() == 2) {
            holder.unagreeenBtn.setOnClickListener(null);
            holder.unagreeenBtn.setTextColor(context.getResources().getColor(R.color.darkgrey));
            holder.unagreeenBtn.setVisibility(View.VISIBLE);
            holder.unagreeenBtn.setText("已拒绝");
            holder.unagreeenBtn.setBackground(null);
            holder.agreeBtn.setVisibility(View.GONE);
        } else if (beanList.get(i).getJoinState() == 3) {
            holder.unagreeenBtn.setVisibility(View.GONE);
            holder.agreeBtn.setVisibility(View.GONE);
        } else {
            holder.unagreeenBtn.setVisibility(View.VISIBLE);
            // For a pending invitation, refuse gets a white rounded outline (13 dp radius, 1 dp
            // grey stroke) and accept gets a filled orange rounded background.
            holder.unagreeenBtn.setBackground(new CommonShapeDrawable.Builder().setRadius(DisplayUtils.dp2px(context, 13)).setBackgroundColor(Color.parseColor("#ffffff")).setStrokeWidth(DisplayUtils.dp2px(context, 1f)).setStrokeColors(new int[]{Color.parseColor("#b0b0b0")}).create());
            holder.unagreeenBtn.setText("拒绝");
            holder.agreeBtn.setText("接受");
            holder.agreeBtn.setVisibility(View.VISIBLE);
            holder.agreeBtn.setBackground(new CommonShapeDrawable.Builder().setRadius(DisplayUtils.dp2px(context, 13)).setBackgroundColor(Color.parseColor("#ff5e00")).create());
            holder.unagreeenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refusal is requested from GroupControl first, with an empty string as the
                    // third argument. The state is then stored as 2 inside a Realm transaction,
                    // and the row is updated in place without waiting for any result.
                    GroupControl.getInstance().unjoinGroup(beanList.get(i).getGroupId(), beanList.get(i).getInviter(), "");
                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            beanList.get(i).setJoinState(2);
                        }
                    });
                    // The captured holder is restyled directly to the same look as state 2,
                    // without a rebind.
                    holder.unagreeenBtn.setTextColor(context.getResources().getColor(R.color.darkgrey));
                    holder.unagreeenBtn.setText("已拒绝");
                    holder.unagreeenBtn.setBackground(null);
                    holder.agreeBtn.setVisibility(View.GONE);
                    holder.unagreeenBtn.setClickable(false);

                }
            });

            holder.agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepting stores state 1 and shows the joined label before joinGroup is
                    // called.
                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            beanList.get(i).setJoinState(1);
                        }
                    });
                    holder.agreeBtn.setVisibility(View.GONE);
                    holder.unagreeenBtn.setText("已加入");
                    holder.unagreeenBtn.setTextColor(context.getResources().getColor(R.color.darkgrey));
                    holder.unagreeenBtn.setBackground(null);
                    holder.unagreeenBtn.setClickable(false);
                    // Only onLoadGroupList is overridden here, and the greeting and navigation
                    // start only from it. That work is handed to handler rather than done in the
                    // callback, so it runs on handler's thread.
                    GroupControl.getInstance().joinGroup(beanList.get(i).getGroupId(), beanList.get(i).getInviter(), new GroupCallback() {
                        @Override
                        public void onLoadGroupList(List<EMGroup> list) {
                            super.onLoadGroupList(list);
                            position = i;
                            handler.sendEmptyMessage(0);
                        }
                    });
                }
            });
        }
        return view;
    }

    /**
     * Holds a row's views; unagreeenBtn serves as both the refuse button and the status label.
     */
    public class ViewHolder {
        private ImageView groupIcon;
        private TextView groupName;
        private TextView agreeBtn;
        private TextView unagreeenBtn;
        private TextView infoTv;

        public ViewHolder(View view) {
            groupIcon = view.findViewById(R.id.group_icon);
            groupName = view.findViewById(R.id.group_name_tv);
            infoTv = view.findViewById(R.id.group_notice_info_tv);
            agreeBtn = view.findViewById(R.id.inviter_agree_btn);
            unagreeenBtn = view.findViewById(R.id.inviter_unagree_btn);
        }
    }
}
