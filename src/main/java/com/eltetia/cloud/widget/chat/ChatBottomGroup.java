/*
 * Bottom input bar of a chat screen. It inflates a text box, a face picker, an append panel, voice
 * and record controls and a row of quick buttons, then switches among them through setViewShow.
 * setViewShow stores the open panel in currentType and reports to an OnViewChanage listener.
 * setViewShow dereferences mng and listView, and initUserName reads ChatType, so
 * setInputMethodManager, setListviews and setChatType belong before them. Sending builds a text
 * EMMessage to userName and deletes the Realm draft; friend chats whose group id is -2 also ask
 * ChatPresenter for a bot reply, shown five seconds later. saveDraftStr writes unsent text back to
 * Realm.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.AutomaticBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChatDraftBean;
import com.eltetia.cloud.http.bean.ChatSessionBean;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.chat.ChatRecordActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.chat.PhoneCallTypeActivity;
import com.eltetia.cloud.ui.activity.chat.VideoCallsInviteActivity;
import com.eltetia.cloud.ui.activity.chatroom.ChatInRoomActivity;
import com.eltetia.cloud.ui.activity.group.GroupMenbersActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorHomeActivity;
import com.eltetia.cloud.ui.activity.imagesetting.MediaRecodeActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketSetActivity;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.VoiceRecordHelp;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import io.realm.Realm;

/**
 * <p/>
 * 用来显示图文表情，文字编辑区域
 */
public class ChatBottomGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Both are shown only in RECORD mode, where they replace the text box; initUserName hands
     * speakTv to a VoiceRecordHelp and makes videoTv open ChatRecordActivity.
     */
    private TextView speakTv, videoTv;

    /**
     * Value 1 makes the host context a ChatInGroupActivity and 2 a ChatInRoomActivity; any other
     * value makes it an ActivityChatToFriend in the casts below. Only 0 loads and uses the bot
     * session. It stays 0 until setChatType.
     */
    protected int ChatType;

    protected ChatAppendView chatAppendView;

    protected ImageView recordBtn, faceBtn, appendBtn;

    protected EditText inputTextView;

    protected TextView sendMsgBtn;

    protected ChatFaceView chatFaceView;

    protected View inputView;

    /**
     * The panel last passed to setViewShow, so a second press on the same button can close the
     * panel it opened.
     */
    protected ShowType currentType;

    /**
     * Null until setInputMethodManager is called; the focus listener returns early while it is
     * null.
     */
    protected InputMethodManager mng;

    /**
     * Conversation id: the recipient of sent messages, the key of the stored ChatDraftBean and the
     * group id passed to group screens.
     */
    protected String userName;
    protected ListView listView;
    /**
     * Bot conversation id, restored in initUserName from ChatSessionBean or taken from the first
     * successful bot reply; null means no session yet.
     */
    private String sessionId = null;
    /**
     * Quick button row, hidden for group and room chats.
     */
    private View quckView;
    /**
     * The @ member picker in afterTextChanged runs only while this is true. It is held false only
     * while initUserName restores a stored draft.
     */
    boolean draftIndex = true;

    private ImageView btn01, btn02, btn03, btn04, btn05,btn06;

    /**
     * Last draft row looked up or created; reassigned inside the Realm transactions below.
     */
    ChatDraftBean bean;

    public ChatBottomGroup(Context context) {
        this(context, null);
    }

    public ChatBottomGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; the field is set before init so face taps and clicks, which
     * read the field, have a context.
     */
    public ChatBottomGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init(context);

    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this bar, so
     * findViewById works on it directly.
     */
    protected void init(Context context) {

        //加载聊天底部
        LayoutInflater.from(context).inflate(R.layout.view_chat_bottom_group, this, true);
        speakTv = findViewById(R.id.speak_tv);
        videoTv = findViewById(R.id.video_tv);

        chatAppendView = (ChatAppendView) findViewById(R.id.chat_append_view);

        chatFaceView = (ChatFaceView) findViewById(R.id.chat_face_view);

        inputView = findViewById(R.id.l_bottom);

        inputTextView = (EditText) findViewById(R.id.chat_editmessage);
        recordBtn = (ImageView) findViewById(R.id.i_speech);
        recordBtn.setOnClickListener(this);
        inputTextView.setOnClickListener(this);

        faceBtn = (ImageView) findViewById(R.id.i_brow);
        faceBtn.setOnClickListener(this);

        appendBtn = (ImageView) findViewById(R.id.i_append);
        appendBtn.setOnClickListener(this);

        sendMsgBtn = (TextView) findViewById(R.id.chat_send);
        sendMsgBtn.setOnClickListener(this);

        quckView = findViewById(R.id.queck_btn_view);

        //设置焦点监听
        initFocus();

        // The bar starts with every panel closed.
        currentType = ShowType.NO;

        //设置文字编辑监听
        initTextWatcher();

        //设置表情点击监听
        chatFaceView.setFaceCheckCallback(new ChatFaceAdapter.FaceCheckCallback() {
            @Override
            public void faceCheckCallbcak(String name, int id) {
                setFaceToTextview(name, id);
            }
        });

        // All six quick buttons share onClick; btn05 is kept so Glide can load the gift drawable
        // into it.
        findViewById(R.id.chat_btn_01).setOnClickListener(this);
        findViewById(R.id.chat_btn_02).setOnClickListener(this);
        findViewById(R.id.chat_btn_03).setOnClickListener(this);
        findViewById(R.id.chat_btn_04).setOnClickListener(this);
        btn05 = findViewById(R.id.chat_btn_05);
        btn05.setOnClickListener(this);
        findViewById(R.id.chat_btn_06).setOnClickListener(this);

        Glide.with(context).load(R.drawable.gift_chat_btn).into(btn05);
    }

    /**
     * 添加图文表情到文本
     */
    private void setFaceToTextview(String name, int id) {
        // id indexes YunXinImageUtil.icons, so it has to lie inside that array; the bitmap is then
        // scaled to a 25dp square using DisplayUtils.dp2px.
        Bitmap creBmp = BitmapFactory.decodeResource(context.getResources(), YunXinImageUtil.icons[id]);
        //生成缩放后的表情图片（注意不支持gif图片）
        Bitmap bmp = Bitmap.createScaledBitmap(creBmp, DisplayUtils.dp2px(context, 25), DisplayUtils.dp2px(context, 25), true);
        //生成图片显示对象
        ImageSpan imageSpan = new ImageSpan(context, bmp);
        //显示的图片内容信息，使用SpannableString 字符串构建器
        SpannableString spanStr = new SpannableString(name);
        //用表情图片替换文字
        spanStr.setSpan(imageSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //把内容追加到文本后
        inputTextView.append(spanStr);
        //追加空格，避免表情被合并
        inputTextView.append(" ");
    }

    protected Context context;

    @Override
    public void onClick(View v) {
        // Each branch below matches a view id that received this class as its click listener.
        switch (v.getId()) {

            case R.id.chat_btn_01:
                // Group and room chats open the video invite screen with the group id and a limit
                // of 9; friend chats open the call type screen with the friend bean.
                if (ChatType == 1 || ChatType == 2) {
                    Intent intent = new Intent(context, VideoCallsInviteActivity.class);
                    intent.putExtra("groupId", userName);
                    intent.putExtra("maxMenber", 9);
                    context.startActivity(intent);
                } else {//好友
                    //跳转视频语音选择
                    Intent intent = new Intent(context, PhoneCallTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FRIEND_BEAN", friendBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                break;
            case R.id.chat_btn_02:
                Intent intent2 = new Intent(context, MediaRecodeActivity.class);
                context.startActivity(intent2);
                break;
            case R.id.chat_btn_03:
                Intent intent3 = new Intent(context, LocationGetActivity.class);
                intent3.putExtra("act", 0);
                // Request code 20 returns to the host's onActivityResult; the cast holds only
                // while ChatType matches the host activity class.
                if (ChatType == 1) {
                    ((ChatInGroupActivity) context).startActivityForResult(intent3, 20);
                } else if (ChatType == 2) {
                    ((ChatInRoomActivity) context).startActivityForResult(intent3, 20);
                } else {
                    ((ActivityChatToFriend) context).startActivityForResult(intent3, 20);
                }

                break;
            case R.id.chat_btn_04:

                // Red packets open only from friend chats, with request code 40 and the friend
                // bean; group and room chats get a toast.
                if (ChatType == 1 | ChatType == 2) {
                    ToastUtil.showToast("此功能暂未开放");
                } else {
                    Intent intent4 = new Intent(context, RedPacketSetActivity.class);
                    Bundle bundle4 = new Bundle();
                    bundle4.putSerializable("FRIEND_BEAN", friendBean);
                    intent4.putExtras(bundle4);
                    ((ActivityChatToFriend) context).startActivityForResult(intent4, 40);
                }
                break;
            case R.id.chat_btn_05:
                // Group and room chats ignore this button.
                if (ChatType == 1 | ChatType == 2) {
                    return;
                }
                Intent intent5 = new Intent(context, ShopFloorHomeActivity.class);
                intent5.putExtra("isShowsearch", 1);
                intent5.putExtra("intent_from", 1);
                // Long.parseLong throws NumberFormatException if the friend id is not numeric
                // text.
                intent5.putExtra("userdid", Long.parseLong(friendBean.getFriendId()));
                intent5.putExtra("userdname", friendBean.getName());
                context.startActivity(intent5);
                break;
            // After the user confirms, only a broadcast with the action
            // "cloud_chat_msg_adress_share" is sent; this view does nothing else with the request.
            case R.id.chat_btn_06:
                CommonDialog commonDialog = new CommonDialog(context);
                commonDialog.setBtnOkText("确定");
                commonDialog.setBtnCancelText("取消");
                commonDialog.setMsgText("是否问"+friendBean.getName()+"在哪里");
                commonDialog.setTitleText("提示");
                commonDialog.setCancelListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.setComfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                        context.sendBroadcast(new Intent("cloud_chat_msg_adress_share"));
                    }
                });

                commonDialog.show();
                break;



            case R.id.i_brow:
                // A second press on the face button closes the picker instead of reopening it.
                if (currentType == ShowType.FACE) {
                    setViewShow(ShowType.NO);
                } else {
                    setViewShow(ShowType.FACE);
                }
                break;
            case R.id.i_append:
                if (currentType == ShowType.APPEND) {
                    setViewShow(ShowType.NO);
                } else {
                    setViewShow(ShowType.APPEND);
                }
                break;
            case R.id.video_tv:
                Intent intent = new Intent(context, ChatRecordActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("userName", userName);
                intent.putExtra("chatType", ChatType);
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;

            case R.id.i_speech:
                // A second press on the speech button brings back the text box and closes all
                // panels.
                if (currentType == ShowType.RECORD) {
                    inputTextView.setVisibility(VISIBLE);
                    setViewShow(ShowType.NO);
                } else {
                    setViewShow(ShowType.RECORD);
                }
                break;
            case R.id.chat_send:
                // The stored draft is deleted first, so text that has been sent is not restored
                // when the chat reopens.
                Realm draftRealm = Realm.getDefaultInstance();
                draftRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        bean = realm.where(ChatDraftBean.class).equalTo("userName", userName).findFirst();
                        if (bean != null) {
                            bean.deleteFromRealm();
                        }


                    }
                });
                // No callbacks are passed, so closing right after queueing loses nothing this code
                // waits for; the delete runs on Realm's background instance.
                draftRealm.close();

                // Closes every panel and hides the keyboard before sending.
                setViewShow(ShowType.NO);

                // Face spans leave as their name text, since only toString of the box is used.
                EMMessage sendMessage = EMMessage.createTxtSendMessage(inputTextView.getText().toString(), userName);

                // Recipient head, name and id are attached only when a friend bean is set.
                if (friendBean != null) {
                    sendMessage.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                    sendMessage.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                    sendMessage.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                }


                //发送聊天消息
                ChatControl.getInstance().sendChatMessage(sendMessage);

                // Bot replies run only for chat type 0 with group id -2; the text is read here,
                // before setText(null) below clears it.
                if (ChatType == 0 && friendBean.getGroupId() == -2) {
                    Log.e("sessionId2", sessionId + "");
                    //请求机器人自动回复
                    ChatPresenter presenter = new ChatPresenter();
                    presenter.getBootMsg(friendBean, inputTextView.getText().toString(), sessionId, new BaseCallBack<BaseResponse<AutomaticBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<AutomaticBean> model) {
                            super.onSuccess(model);

                            // Status 0 marks valid data. Only the first successful reply sets
                            // sessionId, and it is saved with the friend id and the user id as
                            // text so initUserName can find it again.
                            if (model.getStatusCode() == 0) {//有效数据
                                if (sessionId == null) {
                                    sessionId = model.getData().getSession_id();
                                    Log.e("sessionId1", sessionId);
                                    Realm sessionRealm = Realm.getDefaultInstance();
                                    sessionRealm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            ChatSessionBean bean = realm.createObject(ChatSessionBean.class);
                                            bean.setFriendId(friendBean.getFriendId());
                                            bean.setUserId(friendBean.getUserId() + "");
                                            bean.setSessionId(sessionId);
                                        }
                                    });
                                    sessionRealm.close();


                                }

                                // The Handler binds to the looper of the thread running this
                                // callback; after 5000 ms it builds the bot message from the reply
                                // content.
                                final Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);


                                        ChatPresenter presenter = new ChatPresenter();

                                        presenter.createBootMessage(model.getData().getRecoveryContent(), friendBean, context);


                                    }
                                };

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(0);
                                    }
                                }, 5 * 1000);//延迟5秒发送


                            }


                        }

                    });
                }


                // Clearing the text fires the TextWatcher, which hides the send button and shows
                // the append button again.
                inputTextView.setText(null);
                break;

            default:
                break;
        }
    }

    /**
     * @Description 插入文字到输入框光标处
     */
    public void setTopMessage(String user) {
        // Inserts user followed by a space at the cursor, unless the text already contains user
        // anywhere. Example: text "hi there", cursor 2, user "@Ann" gives "hi@Ann  there".
        String msg = inputTextView.getText().toString();
        Editable edit = inputTextView.getEditableText();
        if (!msg.contains(user)) {
            int position = inputTextView.getSelectionStart();
            // A cursor at or past the end, or none at all (-1), falls back to appending.
            if (position < 0 || position >= edit.length()) {
                edit.append(user + " ");
            } else {
                edit.insert(position, user + " ");
            }
        }
    }

    /**
     * Gaining focus opens the keyboard through TXT, and losing it closes all panels; both do
     * nothing until mng is set.
     */
    protected void initFocus() {
        inputTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean focus) {
                if (mng == null) {
                    return;
                }
                if (focus) {
                    setViewShow(ShowType.TXT);
                } else {
                    setViewShow(ShowType.NO);
                }
            }
        });
    }

    public void initTextWatcher() {
        inputTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Non-empty text swaps the append button for the send button; empty text swaps
                // them back.
                if (inputTextView.getText() == null || inputTextView.getText().length() == 0) {
                    sendMsgBtn.setVisibility(View.GONE);
                    appendBtn.setVisibility(View.VISIBLE);
                } else {
                    sendMsgBtn.setVisibility(View.VISIBLE);
                    appendBtn.setVisibility(GONE);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (draftIndex) {
                    // Only group chats (type 1) open the member picker, with request code 30. The
                    // check looks at the end of the whole text, not at the cursor, so deleting the
                    // character after a trailing "@" also opens it.
                    if (ChatType == 1 && s.length() != 0 && inputTextView.getText().toString().endsWith("@")) {
                        Intent data = new Intent(new Intent(context, GroupMenbersActivity.class));
                        data.putExtra("TYPE_TAG", 3);
                        data.putExtra("GROUPID", userName);
                        ((ChatInGroupActivity) context).startActivityForResult(data, 30);

                    }
                }

            }
        });
    }

    /**
     * Appends the text and a space, then moves the cursor to the end.
     */
    public void addMsg(String text){
        inputTextView.append(text + " ");
        inputTextView.setSelection(inputTextView.getText().length());//设置光标到文字后
    }

    /**
     * 初始化用户信息
     */
    public void initUserName(String iname, FriendBean friendBean) {
        this.userName = iname;
        this.friendBean = friendBean;
        chatAppendView.initUserBean(friendBean, ChatType, iname);


        Realm draftRealm = Realm.getDefaultInstance();
        bean = draftRealm.where(ChatDraftBean.class).equalTo("userName", iname).findFirst();
        // setText fires the TextWatcher synchronously, so the send button matches the restored
        // draft.
        if (bean != null && bean.getMsgString() != null) {
            draftIndex = false;
            inputTextView.setText(bean.getMsgString());

            draftIndex = true;
        }


        // The session lookup uses the same friend id and user id text that the bot reply callback
        // stores.
        if (ChatType == 0 && this.friendBean != null) {

            ChatSessionBean chatSessionBean = draftRealm.where(ChatSessionBean.class).equalTo("friendId", this.friendBean.getFriendId()).equalTo("userId", String.valueOf(this.friendBean.getUserId())).findFirst();

            if (chatSessionBean != null) {
                sessionId = chatSessionBean.getSessionId();
            }
        }
        draftRealm.close();

        // These locals shadow the fields but find the same views.
        TextView speakTv = findViewById(R.id.speak_tv);
        TextView videoTv = findViewById(R.id.video_tv);
        videoTv.setOnClickListener(this);
        // Each call creates a fresh VoiceRecordHelp bound to speakTv for this conversation.
        VoiceRecordHelp voiceRecordHelp = new VoiceRecordHelp(speakTv, context);
        voiceRecordHelp.initUserName(iname, this.friendBean, ChatType);
    }

    protected FriendBean friendBean;

    public void setInputMethodManager(InputMethodManager mng) {
        this.mng = mng;
    }

    public void setListviews(ListView lv) {
        listView = lv;

        // Touching the message list closes all panels and the keyboard; returning false lets the
        // list still scroll.
        lv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                setViewShow(ShowType.NO);


                return false;

            }

        });
    }

    /**
     * NO closes everything, TXT shows the keyboard, and FACE, APPEND and RECORD open the face
     * picker, the append panel and the voice controls.
     */
    enum ShowType {
        NO, TXT, FACE, APPEND, RECORD;
    }

    /**
     * First resets every panel, icon and the text box, then opens the requested one. FACE, APPEND
     * and RECORD open 100 ms later on this view's message queue, after any keyboard hide has been
     * requested.
     */
    protected void setViewShow(ShowType showType) {
        if (showType != ShowType.TXT && inputTextView.isFocused()) {
            mng.hideSoftInputFromWindow(
                    inputTextView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // clearFocus can fire the focus listener, which calls this method again with NO; the
            // outer call still writes currentType last, so the requested type is what stays
            // stored.
            inputTextView.clearFocus();
        }
        faceBtn.setImageResource(R.mipmap.dh_btn_1024);
        recordBtn.setImageResource(R.mipmap.dh_btn_1023);
        chatFaceView.setVisibility(View.GONE);
        chatAppendView.setVisibility(View.GONE);
        speakTv.setVisibility(View.GONE);
        videoTv.setVisibility(View.GONE);
        inputTextView.setVisibility(View.VISIBLE);
        if (showType == ShowType.FACE) {
            ChatBottomGroup.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    faceBtn.setImageResource(R.mipmap.dh_btn_1026);
                    chatFaceView.setVisibility(View.VISIBLE);
                }
            }, 100);
        } else if (showType == ShowType.APPEND) {
            ChatBottomGroup.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatAppendView.setVisibility(View.VISIBLE);
                }
            }, 100);
        } else if (showType == ShowType.RECORD) {

            ChatBottomGroup.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recordBtn.setImageResource(R.mipmap.dh_btn_1026);
                    speakTv.setVisibility(View.VISIBLE);
                    videoTv.setVisibility(View.VISIBLE);
                    inputTextView.setVisibility(View.GONE);
                }
            }, 100);

        } else if (showType == ShowType.TXT) {
            // TXT toggles the soft keyboard and scrolls the list to its last item, so listView
            // must already be set.
            mng.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            listView.setSelection(listView.getCount() - 1);
        }

        // The listener receives true only when every panel is closed.
        if (viewChanage != null) {
            if (showType == ShowType.NO) {
                viewChanage.change(true);
            } else {
                viewChanage.change(false);
            }
        }

        currentType = showType;
    }

    /**
     * Group and room types hide the quick row; nothing here shows it again.
     */
    public void setChatType(int chatType) {
        this.ChatType = chatType;

        if (ChatType == 1 || ChatType == 2) {
            quckView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏快捷菜单
     */
    public void setQuckView(boolean isTrue) {
        // Only true has an effect; false leaves the row as it is.
        if (isTrue)
            quckView.setVisibility(View.GONE);
    }

    /**
     * Non-empty input replaces the stored draft for userName, and empty input deletes it. Both
     * paths broadcast the refresh action after the background transaction commits.
     */
    public void saveDraftStr() {
        // The instance is closed from the callbacks, since a closed instance drops onSuccess and
        // with it the broadcast.
        final Realm draftRealm = Realm.getDefaultInstance();
        Realm.Transaction.OnSuccess refresh = new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                draftRealm.close();
                // Sent only after the commit, so any receiver that reads drafts sees the new
                // state.
                Intent intent = new Intent("licheng.broadcast.action.refrence_message");
                context.sendBroadcast(intent);
            }
        };
        // A failed transaction only closes the instance and sends no broadcast.
        Realm.Transaction.OnError release = new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                draftRealm.close();
            }
        };
        // null for empty input, which only deletes the stored draft.
        final String draftStr = inputTextView != null && inputTextView.getText().length() > 0
                ? inputTextView.getText().toString() : null;
        draftRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting before creating keeps at most one draft for userName through this path;
                // saving "hello" twice leaves a single row.
                bean = realm.where(ChatDraftBean.class).equalTo("userName", userName).findFirst();
                if (bean != null) {
                    bean.deleteFromRealm();
                }
                if (draftStr != null) {
                    bean = realm.createObject(ChatDraftBean.class);
                    bean.setMsgString(draftStr);
                    bean.setUserName(userName);
                }
            }
        }, refresh, release);
    }

    /**
     * The listener is optional; setViewShow skips it while it is null.
     */
    public void setViewChanage(OnViewChanage viewChanage) {
        this.viewChanage = viewChanage;
    }

    public interface OnViewChanage {
        /**
         * 底部面板切换，true 表示全部收起
         */
        void change(boolean b);
    }

    private OnViewChanage viewChanage;

}
