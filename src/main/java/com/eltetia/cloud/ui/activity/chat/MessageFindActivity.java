/*
 * Searches every locally held chat conversation for text messages whose body contains the typed
 * query, and lists the hits. Submitting the search action cancels any previous Async task, clears
 * messageList and starts a new task. The task collects matches in the background and hands them to
 * the adapter in onPostExecute. The clear button empties the shown list, and the cancel button
 * hides the keyboard and closes the screen.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.MessageFindAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息查找
 */

public class MessageFindActivity extends BaseActivity implements View.OnClickListener{
    private ListView listView;
    private ImageView clearView;
    private EditText etSeach;
    private MessageFindAdapter adapter;
    /**
     * Cleared before each search; replaced in onPostExecute by the finished task's own results,
     * which are then handed to the adapter.
     */
    private List<EMMessage> messageList;
    /**
     * Latest search task, kept so that a new query can cancel it.
     */
    private Async searchTask;
    private TextView textView;
    private InputMethodManager imm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_find);
        initView();
    }

    public void initView(){
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etSeach = (EditText) findViewById(R.id.search_et);
        messageList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.sessionfrgmt_list);
        adapter = new MessageFindAdapter(this);
        listView.setAdapter(adapter);
        clearView = (ImageView) findViewById(R.id.search_clear_btn);
        clearView.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.search_cancel_btn);
        textView.setOnClickListener(this);
        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 3 starts a search; the listener returns true for every
                // action, so other actions are consumed with no effect.
                if (3 == actionId) {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(
                            etSeach.getWindowToken(), 0);
                    String str = etSeach.getText().toString();
                    // An empty query clears the shown results instead of searching.
                    if (null == str || str.length() == 0) {
                        adapter.clearData();
                    } else {
                        // 清除上一次的搜索结果
                        if (searchTask != null) {
                            // cancel(false) lets the old loop run on, but a cancelled AsyncTask
                            // gets onCancelled instead of onPostExecute, so its results never
                            // reach the adapter.
                            searchTask.cancel(false);
                        }
                        messageList.clear();
                        searchTask = new Async(str);
                        searchTask.execute();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel_btn:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            etSeach.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.search_clear_btn:
                etSeach.setText(null);
                adapter.clearData();
                break;
            default:
                break;
        }
    }

    public class Async extends AsyncTask<String, Void, Void> {
        private String str;
        /**
         * Each task fills its own list, so two tasks never add to the same list.
         */
        private List<EMMessage> results = new ArrayList<>();
        public Async(String str) {
            this.str = str;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Matching is a case-sensitive substring test on text bodies only; image, voice and
            // other types are skipped. Hits follow the map's conversation order, then each
            // conversation's message order.
            Map<String, EMConversation> loadConversations = EMClient.getInstance().chatManager()
                    .getAllConversations();
                // 遍历每个会话的消息
                for (EMConversation conversation : loadConversations.values()) {
                    List<EMMessage> messages = conversation.getAllMessages();
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getType() == EMMessage.Type.TXT) {
                            EMTextMessageBody txtMessage = (EMTextMessageBody) messages
                                    .get(i).getBody();
                            if (txtMessage.getMessage().contains(str)
                                    ) {
                                results.add(messages.get(i));
                            }
                        }
                    }
                }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, where the adapter can be updated.
            messageList = results;
            adapter.loadData(messageList);
        }
    }


}
