/*
 * A chat panel shown during a cloud game. It holds a message list, a text box, a send button that
 * takes the place of a "more" button while text is present, two game-type buttons and a red-packet
 * button. Sent text goes to the friend through WalletPresenter.sendPlayMsg and is also added to
 * the local list. Incoming text is added through receviMsg. Both kinds share one history list,
 * which is re-sent to the adapter in full each time. Before any of these actions are used, the
 * owner must call setFriendBean, setListener and setRedpacketClick, and must turn setInHouse on.
 */
package com.eltetia.cloud.view.game;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.adapter.GameChatAdapter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 云游戏聊天界面
 */
public class GameChatView extends ConstraintLayout implements View.OnClickListener {

    ListView listView;
    EditText editText;
    TextView button;
    View game01, game02;
    ImageView more;
    View moreView;
    View redPackView;
    /**
     * The red-packet handler must be set before that button is tapped.
     */
    RedpacketClick redpacketClick;
    GameChatAdapter adapter;
    /**
     * Games start as SHAIZI until a game button is pressed or setGame is called.
     */
    Game game = Game.SHAIZI;
    boolean isGaming = false;

    /**
     * Clicks handled in onClick are ignored until this is true, and also while isGaming is true.
     */
    private boolean isInHouse = false;
    GameTypeResultListener listener;

    FriendBean friendBean;

    // 定义数据
    private List<String> messageList;

    public GameChatView(Context context) {
        super(context);
        initView(context);
    }

    public GameChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    InputMethodManager mng;

    private void initView(Context context) {
        messageList = new ArrayList<>();

        // getSystemService may return null, so the send path checks mng before hiding the
        // keyboard.
        mng = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Because attachToRoot is true, the layout is inflated into this view and rootView refers
        // to this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.lay_game_chat, this, true);

        listView = rootView.findViewById(R.id.chat_msg_listview);
        adapter = new GameChatAdapter(context);
        listView.setAdapter(adapter);


        editText = rootView.findViewById(R.id.chat_editmessage);
        button = rootView.findViewById(R.id.chat_send);


        redPackView = rootView.findViewById(R.id.red_packet_view);
        // The red-packet click has its own listener, so it is not blocked by the isGaming or
        // isInHouse checks in onClick.
        redPackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                redpacketClick.onclick();
            }
        });

        game01 = rootView.findViewById(R.id.game_type_view1);
        game02 = rootView.findViewById(R.id.game_type_view2);

        button.setOnClickListener(this);


        game01.setOnClickListener(this);
        game02.setOnClickListener(this);

        more = rootView.findViewById(R.id.i_append);
        more.setOnClickListener(this);

        moreView = rootView.findViewById(R.id.botton_check_view);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text shows the send button and hides "more". An empty box does the opposite,
                // so exactly one of the two is visible at a time.
                if (editText.getText().length() > 0) {
                    more.setVisibility(GONE);
                    button.setVisibility(VISIBLE);
                } else {
                    more.setVisibility(VISIBLE);
                    button.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Send, game selection and the "more" toggle are all blocked while a game is running or
        // when the user is not in the house.
        if (isGaming || !isInHouse) {
            return;
        }
        switch (view.getId()) {
            case R.id.chat_send:
                final String content = editText.getText().toString();
                // Only exactly empty text is skipped, so a message of a single space is still
                // sent.
                if (!content.equals("")) {
                    if (mng != null) {
                        if (mng.isActive()) {
                            mng.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    // Clearing the box fires afterTextChanged, which swaps the send button back to
                    // "more".
                    editText.setText(null);
                    // This uses friendBean, so setFriendBean must be called before the first send.
                    new WalletPresenter().sendPlayMsg(content, friendBean.getFriendId());
                    // Outgoing lines are formatted as "Name: text" with a space, using the
                    // logged-in user's name. Incoming lines use "Name:text" with no space.
                    messageList.add(SharedPreferencesControl.getInstance().getmainhomeBean().getName() + ": " + content);
                    adapter.loadData(messageList);
                    // The list scrolls to the newest line. With 5 messages, the selection is index
                    // 4.
                    listView.setSelection(messageList.size() - 1);
                }
                break;
            case R.id.game_type_view1:
                // The choice is stored in game, then the listener is notified. The listener must
                // have been set.
                game = Game.SHAIZI;
                listener.onResult(game);
                break;
            case R.id.game_type_view2:
                game = Game.CAIQUAN;
                listener.onResult(game);
                break;
            case R.id.i_append:
                // Each tap on "more" toggles the bottom option panel between shown and hidden.
                if (moreView.getVisibility() == View.VISIBLE) {
                    moreView.setVisibility(GONE);
                } else {
                    moreView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Adds the friend's message to the same history and scrolls to it. friendBean must already be
     * set.
     */
    public void receviMsg(String msg) {
        messageList.add(friendBean.getName() + ":" + msg);
        adapter.loadData(messageList);
        listView.setSelection(messageList.size() - 1);
    }

    public FriendBean getFriendBean() {
        return friendBean;
    }

    public void setFriendBean(FriendBean friendBean) {
        this.friendBean = friendBean;
    }

    public GameTypeResultListener getListener() {
        return listener;
    }

    public void setListener(GameTypeResultListener listener) {
        this.listener = listener;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public boolean isGaming() {
        return isGaming;
    }

    /**
     * While this is true, onClick ignores every button except red packet.
     */
    public void setGaming(boolean gaming) {
        isGaming = gaming;
    }

    public boolean isInHouse() {
        return isInHouse;
    }

    public void setInHouse(boolean inHouse) {
        isInHouse = inHouse;
    }

    public void setRedpacketClick(RedpacketClick redpacketClick) {
        this.redpacketClick = redpacketClick;
    }

    public interface RedpacketClick {
        void onclick();
    }
}
