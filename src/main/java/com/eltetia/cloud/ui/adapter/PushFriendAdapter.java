/*
 * Lists incoming friend requests. Each row shows the requester's name, a fixed request notice, an
 * avatar and an agree button. loadData replaces the whole list. Tapping a row opens
 * AddFriendInPushActivity with the requester's user id, and tapping agree calls addFriendByWeb.
 * That method posts the acceptance through FriendPresenter, then acts on the status code: it
 * records a chat message, sends an agree push, removes the stored request from Realm and
 * broadcasts refresh actions, or it shows one of two tip dialogs.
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
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PushFriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.group.AddFriendInPushActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushFriendAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; loadData clears and refills it, so the caller's list object is
     * not kept.
     */
    private List<PushFriendBean> friends;
    private Context context;
    /**
     * Cached in each inflated row's tag, so the four findViewById lookups run once per inflated
     * row and not on every bind.
     */
    public class Viewhoder {
        TextView addTv;
        TextView nameTv;
        TextView InfoTv;
        ImageView friengIcon;
    }

    public PushFriendAdapter(Context context) {
        this.context = context;
        friends = new ArrayList<>();
    }

    /**
     * Clears before adding, so afterwards the adapter shows exactly the passed requests, in their
     * order.
     */
    public void loadData(List<PushFriendBean> friend) {
        friends.clear();
        this.friends.addAll(friend);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewhoder viewhoder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pushfriend_item, parent, false);
            viewhoder = new Viewhoder();
            viewhoder.addTv = convertView.findViewById(R.id.add_fri_btn);
            viewhoder.nameTv = convertView.findViewById(R.id.push_fri_name_tv);
            viewhoder.InfoTv = convertView.findViewById(R.id.push_fri_info_tv);
            viewhoder.friengIcon = convertView.findViewById(R.id.push_fri_icon_im);
            convertView.setTag(viewhoder);
        } else {
            viewhoder = (Viewhoder) convertView.getTag();
        }

        viewhoder.nameTv.setText(friends.get(position).getUserName());
        viewhoder.InfoTv.setText("对方请求添加你为朋友");
        // The button's text and state are set on every bind because a recycled row can arrive from
        // a different request.
        viewhoder.addTv.setClickable(true);
        viewhoder.addTv.setEnabled(true);
        viewhoder.addTv.setText("同意");
        // A missing head path clears the image view, so a recycled row does not keep the previous
        // requester's avatar.
        if ((friends.get(position).getUserHead() != null))
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + friends.get(position).getUserHead()).apply(new RequestOptions().circleCrop()).into(viewhoder.friengIcon);
        else
            Glide.with(context).clear(viewhoder.friengIcon);
        // Both listeners are set again on each bind and capture the current position, so a
        // recycled view acts on the request it now shows.
        viewhoder.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriendByWeb(friends.get(position));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddFriendInPushActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("PUSH_FRIEND", friends.get(position).getUserId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Sends an acceptance for one request. The requester's user id and group id must be decimal
     * integer strings, because both are parsed to ints for the body. The body also carries the
     * current user's id from preferences, zero friend type and group id, an empty own remark and
     * the requester's remark text.
     */
    public void addFriendByWeb(final PushFriendBean pushFriend) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("friendId", Integer.parseInt(pushFriend.getUserId()));
            jsonObject.put("friendType", 0);
            jsonObject.put("remarkName", "");
            jsonObject.put("friendRemarkName", pushFriend.getRemarkText());
            jsonObject.put("groupId", 0);
            jsonObject.put("friendGroupId", Integer.parseInt(pushFriend.getGroupId()));

        } catch (JSONException e) {
            // On a JSONException the trace is printed and the partly filled object is still passed
            // to addFriend below.
            e.printStackTrace();
        }
        new FriendPresenter().addFriend(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Status 0 means accepted: a message is stored, the agree push is sent, every
                // stored request from this user id is deleted and two broadcasts refresh
                // listeners.
                if (model.getStatusCode() == 0) {
                    new ChatPresenter().addNewMessageToDb(pushFriend);
                    new ChatPresenter().sendPushToFriend(pushFriend, "licheng.broadcast.action.add_friend_request_agree");
                    // Runs through RealmDataBase.executeAsync; the broadcasts after it are sent
                    // without waiting for this transaction.
                    RealmDataBase.executeAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<PushFriendBean> results = realm.where(PushFriendBean.class).equalTo("userId", pushFriend.getUserId()).findAll();
                            results.deleteAllFromRealm();
                        }
                    });
                    context.sendBroadcast(new Intent("licheng.broadcast.action.delete_friend"));
                    context.sendBroadcast(new Intent("licheng.broadcast.action.add_friend_request_added"));
                } else if (model.getStatusCode() == 206) {
                    new ChatPresenter().tipDialog(context);
                } else if (model.getStatusCode() == 207) {
                    new ChatPresenter().tipDialog2(context);
                } else {//否则删除
                    RealmDataBase.executeAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<PushFriendBean> results = realm.where(PushFriendBean.class).equalTo("userId", pushFriend.getUserId()).findAll();
                            results.deleteAllFromRealm();
                        }
                    });
                    context.sendBroadcast(new Intent("licheng.broadcast.action.add_friend_request_added"));
                }
            }
        });
    }
}
