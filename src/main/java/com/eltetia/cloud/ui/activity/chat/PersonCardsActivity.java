/*
 * Lets the user pick a friend from contact groups stored in Realm and send that friend as a
 * business card into the chat named by the intent extras. initFriendList loads detached copies of
 * the groups into the expandable list. Typing in the search box swaps that list for a flat
 * RecyclerView of name matches, and clearing the box swaps it back. A tap in either list opens
 * initShareDialog, whose confirm button sends the card, then an optional text note, and then
 * closes the activity. initView must run before initFriendList, because initFriendList loads data
 * into the adapter that initView creates.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.adapter.PersonCardAdapter;
import com.eltetia.cloud.utils.ProvincesUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class PersonCardsActivity extends BaseActivity implements View.OnClickListener {
    private ExpandableListView expandableListView;
    private List<GroupBean> addBookBeanList;
    private PersonCardAdapter adapter;
    private EditText editText;
    private RecyclerView listView;
    BaseQuickAdapter quickAdapter;
    private String userId;
    /**
     * initView replaces this initial value with the "user_name" extra, so the group-chat branch of
     * the send code runs only when the caller passes exactly "群聊".
     */
    private String userName = "群聊";
    private String userHead = "";
    private InputMethodManager methodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_cards);
        initView();
        initFriendList();
    }

    public void initView() {
        methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        userName = getIntent().getStringExtra("user_name");
        userId = getIntent().getStringExtra("userId");
        userHead = getIntent().getStringExtra("user_head");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("选择名片");
        listView = (RecyclerView) findViewById(R.id.search_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // Flat list used for search results. Each row shows the name and a circle-cropped avatar
        // loaded from qiniuHostUrl plus the friend's head path, with the group-chat checkbox
        // hidden.
        quickAdapter = new BaseQuickAdapter<FriendBean, BaseViewHolder>(R.layout.expan_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, FriendBean bean) {
                helper.setText(R.id.expan_text, bean.getName());
                Glide.with(PersonCardsActivity.this).load(FileHttpHelper.qiniuHostUrl + bean.getHead()).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.expan_item_img));
                helper.getView(R.id.group_chat_cb).setVisibility(View.GONE);
            }
        };
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // getData holds the latest search results, so position i maps straight to the
                // tapped friend.
                initShareDialog((FriendBean) baseQuickAdapter.getData().get(i));
            }
        });
        listView.setAdapter(quickAdapter);
        expandableListView = (ExpandableListView) findViewById(R.id.send_allchart_expandble);
        adapter = new PersonCardAdapter(this);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Group and child positions index the same addBookBeanList the adapter was loaded
                // with in initFriendList.
                FriendBean bean = addBookBeanList.get(groupPosition).getUserList().get(childPosition);
                initShareDialog(bean);
                // Returning false reports the click as not handled.
                return false;
            }
        });
        editText = (EditText) findViewById(R.id.search_edittext);
        /**
         * 搜索
         */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box switches back to the grouped list; any other change reruns the
                // search on the whole text, so each keystroke filters again.
                if (editText.getText() == null
                        || editText.getText().length() == 0) {
                    expandableListView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    getSearchData(editText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Scans every friend of every group for a case-sensitive substring match on the name; for
     * example, "an" matches "Dan" but not "Ann". A friend listed in two groups appears twice in
     * the results.
     */
    public void getSearchData(String str) {
        List<FriendBean> beanList =new ArrayList<>();
        for (int i = 0; i < addBookBeanList.size(); i++) {
            for (int j = 0; j < addBookBeanList.get(i).getUserList().size(); j++) {
                if (addBookBeanList.get(i).getUserList().get(j).getName().contains(str)) {
                    beanList.add(addBookBeanList.get(i).getUserList().get(j));
                }
            }
        }
        expandableListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        quickAdapter.setNewData(beanList);
    }

    public void initFriendList() {
        addBookBeanList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        addBookBeanList = realm.where(GroupBean.class).findAll();
        // copyFromRealm detaches the groups so they stay readable after realm.close; the managed
        // results would be unusable once the Realm is closed.
        addBookBeanList = realm.copyFromRealm(addBookBeanList);
        realm.close();
        adapter.loadData(addBookBeanList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    private Dialog shareDialog;

    /**
     * 分享对话框
     */
    public void initShareDialog(FriendBean friendBean) {
        // A new dialog is built for each selection, and shareDialog keeps only the latest one.
        shareDialog = new Dialog(this, R.style.RedpacketDialog);
        shareDialog.setCancelable(true);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(R.layout.dialog_person_card);
        TextView tv = (TextView) shareDialog.findViewById(R.id.person_name_tv);
        // The header shows the receiving chat's name and avatar, not the friend on the card; the
        // card line shows the friend's name.
        tv.setText(userName);
        ImageView imageView = (ImageView) shareDialog.findViewById(R.id.person_icon_im);
        TextView cardTv = (TextView) shareDialog.findViewById(R.id.card_tv);
        cardTv.setText("[个人名片]" + friendBean.getName());
        EditText editText = (EditText) shareDialog.findViewById(R.id.msg_input_tv);
        if (userHead != null && userHead.length() != 0) {
            Glide.with(PersonCardsActivity.this).load(FileHttpHelper.qiniuHostUrl + userHead).apply(new RequestOptions().circleCrop()).into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.fqql_image_747);
        }
        TextView tvNo = (TextView) shareDialog.findViewById(R.id.tv_no);
        tvNo.setOnClickListener(v -> {
            shareDialog.dismiss();
        });
        TextView tvOk = (TextView) shareDialog.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(v -> {
            shareDialog.dismiss();
            // The note is read here, after dismiss, and is used below to decide whether a second
            // message is sent.
            String msg = editText.getText().toString();
            if (methodManager != null && methodManager.isActive()) {
                methodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Card message with the body "名片", sent to userId. The business_user_* attributes
            // describe the friend, and CHAT_EM_MSG_TYPE set to "EMBUSINESSCARDTAG" marks it as a
            // card.
            EMMessage message = EMMessage.createTxtSendMessage("名片", userId);
            // One-to-one chats also carry the receiver's head, name and id; otherwise the message
            // goes to userId as a group chat.
            if (!userName.equals("群聊")) {
                message.setAttribute(ChatglobalDef.USER_HEAD_TO, userHead);
                message.setAttribute(ChatglobalDef.USER_NAME_TO, userName);
                message.setAttribute(ChatglobalDef.USER_ID_TO, userId);
                message.setChatType(EMMessage.ChatType.Chat);
            } else {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            message.setAttribute("business_user_id", friendBean.getFriendId());
            message.setAttribute("business_user_name", friendBean.getName());
            message.setAttribute("business_user_head", friendBean.getHead());

            message.setAttribute("business_user_house_num", friendBean.getHouseNumber());
            // Carries ProvincesUtils.ProText's result for the friend's proType.
            message.setAttribute("business_proTypeShortName", new ProvincesUtils(this).ProText(friendBean.getProType()));
            message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMBUSINESSCARDTAG");
            ChatControl.getInstance().sendChatMessage(message);
            // A non-empty note goes out after the card as a second plain text message, with the
            // same routing and the friend's id, name and head, but without house number or
            // proType.
            if (msg.length() != 0) {
                EMMessage message1 = EMMessage.createTxtSendMessage(msg, userId);
                if (!userName.equals("群聊")) {
                    message1.setAttribute(ChatglobalDef.USER_HEAD_TO, userHead);
                    message1.setAttribute(ChatglobalDef.USER_NAME_TO, userName);
                    message1.setAttribute(ChatglobalDef.USER_ID_TO, userId);
                    message1.setChatType(EMMessage.ChatType.Chat);
                } else {
                    message1.setChatType(EMMessage.ChatType.GroupChat);
                }
                message1.setAttribute("business_user_id", friendBean.getFriendId());
                message1.setAttribute("business_user_name", friendBean.getName());
                message1.setAttribute("business_user_head", friendBean.getHead());
                ChatControl.getInstance().sendChatMessage(message1);
            }
            // Closes the picker after sending, whether or not a note was added.
            finish();
        });
        shareDialog.show();
    }


}
