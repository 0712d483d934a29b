/*
 * Shows a one-to-one chat with the friend passed in the launch extras and sends that friend
 * several kinds of outgoing messages. Setup runs in a fixed order: broadcast registration, then
 * init reading the extras and the local Realm store, then initView building the title bar, list
 * and bottom toolbar, then loading the stored conversation into the adapter. Outgoing file, image,
 * video, location and red-packet messages arrive either as broadcasts handled in onReceived or as
 * results in onActivityResult. Each one is tagged with the friend's head, name and id before
 * ChatControl sends it. When a nonzero duration extra is given, a task that runs once a second
 * closes the screen after that many minutes and reports the time used.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.adapter.MyChatAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.image.StaticSelectedImg;
import com.eltetia.cloud.widget.chat.ChatBottomGroup;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the friend, the conversation id taken from the friend id, the in-memory message list
 * shared with the adapter, and the block state toggled from the top bar.
 */
public class ActivityChatToFriend extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView hometitle_name, hometitle_fanhui;
    //标题栏右边图标
    private ImageView settingMenu, gameMenu;
    //listview结构
    private MyChatAdapter myChatAdapter;
    //底部工具条
    private ChatBottomGroup bottomGroup;
    /**
     * Friend read from the FRIEND_BEAN extra. A null value makes initView finish the screen and
     * skips message loading. A groupId of -2 marks a friend not found in the local Realm store.
     */
    private FriendBean friendBean;

    private ChatPresenter chatPresenter;

    //消息集合
    List<EMMessage> emMessages;

    private FriendPresenter friendPresenter;

    /**
     * Receiver returned by registerBroadcas for the actions in actoon; onDestroy unregisters it.
     */
    SupportActivity.BaseBroadCase baseBroadCase;

    //屏蔽此人
    private View addPerson;
    //增加联系人
    private View shieldPerson;
    //加入屏蔽人TextView
    private TextView addBankListTv;
    /**
     * Top bar with the add and block actions. It is shown only for friends whose groupId is -2 and
     * is hidden after any block toggle.
     */
    private View viewTopChat;

    private String username;//会话id
    private EMConversation emConversation;//会话
    /**
     * True while this screen has the friend blocked. It starts false on every launch, and
     * view_add_person refuses to open the add screen while it is true.
     */
    private boolean isAdd;
    //分享位置
    private LatLng shareLatLng;
    /**
     * giftView is the gift prompt shown according to the stored gift flag; tempView appears after
     * the prompt is closed and hides again on gift_temp_btn.
     */
    private View giftView,tempView;

    /**
     * Consultation length in minutes from the during extra; zero means an ordinary chat with no
     * timer. For example, during = 15 keeps the screen open for 15 * 60 * 1000 = 900000 ms before
     * MyRunnable closes it.
     */
    private int during;
    /**
     * Order number and occupation extras, passed unchanged to both HospitalPresenter calls.
     */
    String id;
    int occupation;
    /**
     * Pending timer task, or null when no timer runs or after it has fired or been cancelled.
     */
    MyRunnable myRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_all_chating);
        baseBroadCase =  registerBroadcas(actoon);
        init();
        initView();
        // Messages load only after init and initView, because loadMessages needs username from
        // init and the adapter and list built in initView.
        if (friendBean != null)
            loadMessages(null);
    }

    /**
     * Wall-clock start of a timed consultation and, once it times out, the elapsed milliseconds.
     */
    private long startTime,endTime;
    public void init() {
        emMessages = new ArrayList<EMMessage>();
        chatPresenter = new ChatPresenter();
        friendPresenter = new FriendPresenter();
        // getExtras() must be non-null or this throws; a missing FRIEND_BEAN gives null, which
        // initView handles.
        friendBean = (FriendBean) getIntent().getExtras().getSerializable("FRIEND_BEAN");
        if (friendBean != null) {
            // The local Realm record, looked up by friend id, supplies the remark name and group
            // that the passed bean may lack; the instance is closed right after copying.
            Realm mRealm = Realm.getDefaultInstance();
            FriendBean friendBean1 = mRealm.where(FriendBean.class).equalTo("friendId", friendBean.getFriendId()).findFirst();
            if (friendBean1 != null) {
                friendBean.setRemarkName(friendBean1.getRemarkName());
                friendBean.setGroupId(friendBean1.getGroupId());
            } else
                friendBean.setGroupId(-2L);
            mRealm.close();
            // The conversation id is the friend id.
            username = friendBean.getFriendId();
        }
        during = getIntent().getExtras().getInt("during");
        id = getIntent().getExtras().getString("orderNumber");
        occupation = getIntent().getExtras().getInt("occupation");
        // A nonzero duration starts consultation mode: ChatControl leaves normal mode, the
        // consultation status is updated, and MyRunnable first runs one second later.
        if (during != 0) {
            ChatControl.getInstance().setNormal(false);
            new HospitalPresenter().upConsultationStatus(1, occupation, id);
            myRunnable = new MyRunnable();
            handler.postDelayed(myRunnable,1000);
            startTime = System.currentTimeMillis();//获取开始时间
        }
    }

    public void initView() {
        View rl = findViewById(R.id.ll_hometitle_name);
        rl.setVisibility(View.VISIBLE);
        hometitle_name = (TextView) findViewById(R.id.tv_ll_hometitle_name);
        // Without a friend the screen closes before any listener, adapter or toolbar is set up.
        if (friendBean == null) {
            finish();
            return;
        }
        // The remark name is shown instead of the friend's name whenever it is non-empty.
        if (friendBean.getRemarkName() == null || "".equals(friendBean.getRemarkName()))
            hometitle_name.setText(friendBean.getName());
        else
            hometitle_name.setText(friendBean.getRemarkName());
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText(getString(R.string.yx_a_fri_tochat_hometitlefanhui));
        hometitle_fanhui.setOnClickListener(this);

        settingMenu = (ImageView) findViewById(R.id.hometitle_menu3);
        settingMenu.setImageResource(R.mipmap.jh_btn_5180);
        settingMenu.setVisibility(View.VISIBLE);
        settingMenu.setOnClickListener(this);

        gameMenu = (ImageView) findViewById(R.id.hometitle_menu4);
        gameMenu.setImageResource(R.mipmap.jh_btn_5179);
        gameMenu.setVisibility(View.VISIBLE);
        gameMenu.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_all_chating);
        addPerson = findViewById(R.id.view_shield_person);
        addPerson.setOnClickListener(this);
        shieldPerson = findViewById(R.id.view_add_person);
        shieldPerson.setOnClickListener(this);
        // The adapter receives the friend here and the message list later through loadData.
        myChatAdapter = new MyChatAdapter(this, friendBean);
        listView.setAdapter(myChatAdapter);
        bottomGroup = (ChatBottomGroup) findViewById(R.id.chat_list_bottom);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bottomGroup.setInputMethodManager(inputMethodManager);
        bottomGroup.setListviews(listView);
        // The toolbar is given the conversation id and the friend; onDestroy later asks it to save
        // its draft.
        bottomGroup.initUserName(username, friendBean);

        viewTopChat = findViewById(R.id.view_top_chat);
        addBankListTv = (TextView) findViewById(R.id.add_bank_list_tvv);

        // Friends found in the local store hide the add/block bar; a groupId of -2 shows it.
        if (friendBean != null && friendBean.getGroupId() != -2L)
            viewTopChat.setVisibility(View.GONE);
        else
            viewTopChat.setVisibility(View.VISIBLE);
        giftView = findViewById(R.id.fift_view);
        tempView = findViewById(R.id.gift_temp_view);

        findViewById(R.id.close_im).setOnClickListener(this);
        findViewById(R.id.gift_tv).setOnClickListener(this);
        findViewById(R.id.gift_temp_btn).setOnClickListener(this);

        System.out.println("-----isShowGiftButton-----" + SharedPreferencesControl.getInstance().isShowGiftButton(this, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId()));
        // The gift prompt flag is stored under a key built from the user id concatenated with
        // itself, and close_im writes false under the same key.
        if (SharedPreferencesControl.getInstance().isShowGiftButton(this, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId())) {
            giftView.setVisibility(View.VISIBLE);
        } else {
            giftView.setVisibility(View.GONE);
        }

        // When the toolbar reports a change, the prompt follows the add flag only while the stored
        // gift flag is still true; once the prompt has been closed it stays hidden.
        bottomGroup.setViewChanage(new ChatBottomGroup.OnViewChanage() {
            @Override
            public void change(boolean add) {

                if (SharedPreferencesControl.getInstance().isShowGiftButton(ActivityChatToFriend.this, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId())) {
                    if (add) {
                        giftView.setVisibility(View.VISIBLE);
                    } else {
                        giftView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    //加载消息
    public void loadMessages(Intent intent) {
        // The true argument creates an empty conversation when none exists yet; the null check
        // still ends loading if none is returned.
        emConversation = EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, true);
        if (emConversation == null)
            return;
        // A refresh broadcast carrying NEW_MSG appends just that message. Any other call,
        // including the first from onCreate with null, reloads the whole stored history.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getParcelable("NEW_MSG") != null) {
            EMMessage message = intent.getExtras().getParcelable("NEW_MSG");
            emMessages.add(message);
        } else {
            emMessages.clear();
            // With a null start id and the total count, every stored message of the conversation
            // is loaded. For example, 37 stored messages give a 37-entry list.
            emMessages.addAll(emConversation.loadMoreMsgFromDB(null, emConversation.getAllMsgCount()));
        }
            // All messages are marked read on each load. Then the adapter is refreshed, the list
            // scrolls to the last row (count - 1), and the red-point action is broadcast.
            emConversation.markAllMessagesAsRead();
        myChatAdapter.loadData(emMessages);
        listView.setSelection(myChatAdapter.getCount() - 1);
        sendBroadcast(new Intent("licheng.broadcast.action.refrence_red_point"));
    }



    @SuppressWarnings("unused")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                ActivityChatToFriend.this.finish();
                break;
            case R.id.hometitle_menu3: {//跳转到设置界面
                Intent intent = new Intent(this.getBaseContext(), ChatSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle);
                // Request code 200 pairs with onActivityResult, which closes this chat when
                // settings returns result 200.
                startActivityForResult(intent, 200);
                break;
            }
            case R.id.hometitle_menu4://跳转到游戏界面
                Intent intent = new Intent(this.getBaseContext(), GameActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle);
                startActivity(intent);
                // The chat closes once the game screen has been opened.
                ActivityChatToFriend.this.finish();
                break;

            case R.id.view_add_person://增加联系人
                //加入白名单
                if (!isAdd) {
                    Intent mIntent = new Intent(this, AddFriendActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("Friendinfo", friendBean);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                } else {
                    ToastUtil.showToast("请先取消屏蔽");

                }

                break;

            case R.id.view_shield_person://屏蔽此人
                //加入黑名单
                if (isAdd) {
                    isAdd = false;
                    addBankListTv.setText("屏蔽此人");
                    moveBlackList(2);

                } else {
                    addBankListTv.setText("取消屏蔽");
                    isAdd = true;
                    moveBlackList(1);
                }
                viewTopChat.setVisibility(View.GONE);
                break;
            case R.id.video_tv:
                Intent intent1 = new Intent(this, ChatRecordActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("FRIEND_BEAN", friendBean);
                intent1.putExtras(bundle2);
                startActivity(intent1);
                // 没有 break，继续执行 close_im 的逻辑
            case R.id.close_im:
                giftView.setVisibility(View.GONE);
                tempView.setVisibility(View.VISIBLE);
                SharedPreferencesControl.getInstance().changeGiftButton(this, false, SharedPreferencesControl.getInstance().getUserId() + SharedPreferencesControl.getInstance().getUserId());
                break;
            case R.id.gift_tv:
                Intent mIntent = new Intent(this, ShopFloorHomeActivity.class);
                mIntent.putExtra("isShowsearch", 1);
                mIntent.putExtra("intent_from", 1);
                // Long.valueOf throws NumberFormatException if the friend id is not numeric.
                mIntent.putExtra("userdid", Long.valueOf(friendBean.getFriendId()));
                mIntent.putExtra("userdname", friendBean.getName());
                startActivity(mIntent);
                break;
            case R.id.gift_temp_btn:
                tempView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends a move-friend request with userId, friendId and groupId m. A JSONException is only
     * printed, and the request still goes out with whatever fields were put.
     */
    public void moveBlackList(int m) {
        //移动好友分组：userId friendId groupId
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("friendId", friendBean.getFriendId());
            object.put("groupId", m);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        friendPresenter.moveFriends(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {//移动分组成功
                super.onSuccess(model);
                // isAdd is read when the response arrives, so the chat block list follows the
                // toggle state at that moment; the delete_friend action is then broadcast.
                if (isAdd) {
                    ChatControl.getInstance().addUserToBlackList(username);
                } else {
                    ChatControl.getInstance().removeUserToBlackList(username);
                }
                Intent intent = new Intent("licheng.broadcast.action.delete_friend");
                sendBroadcast(intent);
            }
        });
    }


    /**
     * Handler created with the activity on the main thread and used only to schedule MyRunnable
     * with postDelayed; handleMessage adds no behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Checks once a second. Once the elapsed time exceeds during minutes, it stops, reports the
     * elapsed whole minutes and closes the chat. Example: with during = 10 the check passes at
     * 600001 ms, and 600001 / 1000 / 60 = 10 minutes is sent, because integer division drops the
     * remainder.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (System.currentTimeMillis() - startTime > (during*60*1000)) {
               handler.removeCallbacks(myRunnable );
                myRunnable  = null;
                if (during != 0) {
                    endTime = (System.currentTimeMillis() - startTime);
                    new HospitalPresenter().upActualDuration(occupation, id,  (endTime / 1000/60));//平台医生的实际时常传分钟
                }
                finish();
            }else
                handler.postDelayed(this, 1000);
        }
    }


    /**
     * Actions this screen subscribes to; onReceived switches on the same strings, and the refresh
     * action goes to loadMessages.
     */
    String[] actoon = {"licheng.broadcast.action.refrence_message", "licheng.broadcast.action.image",
            "licheng.broadcast.action.vedio", "licheng.broadcast.action.open_redpacket", "cloud_chat_msg_adress_share",
            "licheng.broadcast.action.file"};

    @Override
    public void onReceived(Context content, Intent intent) {
        super.onReceived(content, intent);
        // Every sending branch tags the message with the friend's head, name and id under the
        // USER_*_TO keys before ChatControl sends it.
        switch (intent.getAction()) {
            case "licheng.broadcast.action.refrence_message":
                loadMessages(intent);
                break;
            case "licheng.broadcast.action.file":
                //文件发送
                EMMessage emMessage = EMMessage.createFileSendMessage(intent.getStringExtra("file_url"), username);
                emMessage.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                emMessage.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                emMessage.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                ChatControl.getInstance().sendChatMessage(emMessage);
                break;
            case "cloud_chat_msg_adress_share":
                final LocationService locationService = new LocationService(this);
                // The listener takes a single fix. It stops the service on the first location and
                // sends a text message carrying latitude and longitude as strings, with the
                // double-location type tag.
                locationService.registerListener(new BDLocationListener() {

                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        locationService.stop();
                        // Assigned to the field message, since an anonymous listener cannot assign
                        // a local variable of the enclosing method.
                        message = EMMessage.createTxtSendMessage("你在哪", username);
                        String latitude = String.valueOf(location.getLatitude());
                        message.setAttribute(ChatglobalDef.Shared_invitation_lat, latitude);
                        String longitud = String.valueOf(location.getLongitude());
                        message.setAttribute(ChatglobalDef.Shared_invitation_longitud, longitud);
                        //标记消息类型
                        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMDOUBLELOCATIONTAG");
                        message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                        message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                        message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                        ChatControl.getInstance().sendChatMessage(message);
                    }
                });
                locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                locationService.start();// 定位SDK
                break;
            case "licheng.broadcast.action.open_redpacket":
                // Acknowledges opening a red packet. The broadcast's infoId becomes the packet id,
                // and the current user id marks who sent this receipt.
                EMMessage emMessageRed = EMMessage.createTxtSendMessage("领取了你的红包", username);
                emMessageRed.setAttribute(ChatglobalDef.RED_PACKET_ID, intent.getExtras().getString("infoId"));
                emMessageRed.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeRedpackReceiptMessage");
                emMessageRed.setAttribute(ChatglobalDef.RED_PACKET_ISsend, SharedPreferencesControl.getInstance().getUserId());
                emMessageRed.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                emMessageRed.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                emMessageRed.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                ChatControl.getInstance().sendChatMessage(emMessageRed);
                break;
            case "licheng.broadcast.action.image": {
                // Only image broadcasts whose from extra is chat are handled. A missing, empty or
                // different value ends the handler, and an empty URL list sends nothing.
                if (TextUtils.isEmpty(intent.getStringExtra("from")))
                    return;
                if (!intent.getStringExtra("from").equals("chat"))
                    return;

                List<String> imageUrls = intent.getStringArrayListExtra("IMAGE_URL");
                if (imageUrls == null || imageUrls.size() == 0) {
                    break;
                }
                // Each URL becomes its own image message, sent in list order.
                for (int i = 0; i < imageUrls.size(); i++) {
                    EMMessage msg = EMMessage.createImageSendMessage(imageUrls.get(i), true, username);
                    msg.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                    msg.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                    msg.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                    ChatControl.getInstance().sendChatMessage(msg);
                }
                break;
            }
            case "licheng.broadcast.action.vedio":
                String videoPath = intent.getStringExtra("VIDEO_URL");
                // The message is built only after the thumbnail callback supplies thumbPath. The
                // length string from getTimeFromVideo2 must parse as an int, or parseInt throws.
                MediaUtils.getImageForVideo(videoPath, new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(String thumbPath) {
                        String lenth = MediaUtils.getTimeFromVideo2(videoPath);
                        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, Integer.parseInt(lenth), username);
                        message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                        message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                        message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                        ChatControl.getInstance().sendChatMessage(message);
                    }
                });
                break;
            default:
                break;
        }
    }

    EMMessage message;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 200) {
            ActivityChatToFriend.this.finish();
        }
        if (requestCode == 20 && resultCode == 20) {// 地图
            Bundle bundle = data.getExtras();
            String latLng, imageurl;
            latLng = bundle.getString("latLng");
            if (latLng == null)
                return;
            imageurl = bundle.getString("imageurl");
            String point[] = latLng.split("@");
            // The snapshot image must exist on disk; otherwise nothing is sent.
            File file = new File(imageurl);
            if (!file.exists()) {
                return;
            }
            EMMessage message = EMMessage.createImageSendMessage(imageurl, true, username);
            message.setAttribute(ChatglobalDef.CHAT_ADRESS, point[1]);
            message.setAttribute(ChatglobalDef.CHAT_LONGTITUDE, point[3]);
            message.setAttribute(ChatglobalDef.CHAT_LATITUDE, point[2]);
            message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeAdress");
            message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
            message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
            message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
            ChatControl.getInstance().sendChatMessage(message);
        }
        if (requestCode == 40 && resultCode == 40) {//localredpacket
            // The text is the greeting in brackets plus a fixed suffix, with the default greeting
            // when the extra is absent. The infoId, greeting and money extras are attached as
            // attributes.
            EMMessage message = EMMessage.createTxtSendMessage("[" + data.getExtras().getString("redpacketGreeting", "恭喜发财,大吉大利") + "]" + "家园红包", username);
            message.setAttribute(ChatglobalDef.RED_PACKET_ID, data.getExtras().getString("infoId"));//本地红包标识
            message.setAttribute(ChatglobalDef.RED_PACKET_MSG, data.getExtras().getString("redpacketGreeting"));
            message.setAttribute(ChatglobalDef.RED_PACKET_MONEY, data.getExtras().getString("redpacketMoney"));
            message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeRedpack");
            //标记红包是谁的发送出去
            message.setAttribute(ChatglobalDef.RED_PACKET_ISsend, SharedPreferencesControl.getInstance().getUserId());
            message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
            message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
            message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
            ChatControl.getInstance().sendChatMessage(message);
        }
        // An image pick sends the image_path extra only when StaticSelectedImg.tempSelectBitmap
        // holds exactly one bitmap; other counts send nothing here.
        if (requestCode == 120 && resultCode == RESULT_OK) {// 用户选择图片
            if (data == null) {
                return;
            }
            if(StaticSelectedImg.tempSelectBitmap.size()==1)
            {
                EMMessage message = EMMessage.createImageSendMessage(data.getStringExtra("image_path"), true, username);
                message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                ChatControl.getInstance().sendChatMessage(message);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The pending check is removed, so upActualDuration is reported only from MyRunnable's
        // timeout path. After that the draft is saved, normal chat mode is restored and the
        // receiver from onCreate is unregistered.
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable);
            myRunnable = null;
        }
        if (bottomGroup != null)
            bottomGroup.saveDraftStr();
        super.onDestroy();
        ChatControl.getInstance().setNormal(true);
        unregisterReceiver(baseBroadCase);
    }

}
