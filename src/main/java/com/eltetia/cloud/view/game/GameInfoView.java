/*
 * A title bar for a two-player game. It shows the opponent's avatar on the left and the current
 * user's on the right, both sides' point balances, a timer, a label with the opponent's presence
 * state, and a video-invite button. setFriendBean must come before any click on the state label,
 * because avatars, invitations and state messages all read friendBean. Outside code reports
 * presence through userOnLineState. Clicks on the label then either send an invite or open a
 * re-invite dialog, and each state message carries the current gameMoneyType.
 */
package com.eltetia.cloud.view.game;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

public class GameInfoView extends RelativeLayout implements View.OnClickListener {

    ImageView imageLeft;
    ImageView imageRight;

    TextView moneyLeft;
    TextView moneyRight;
    TextView timeTv;
    TextView onlineState;

    WalletPresenter presenter;

    FriendBean friendBean;

    TextView videoInvate;

    /**
     * Game money type sent with every get-in-back state message; it starts at 20 and is replaced
     * by setGameMoneyType.
     */
    int gameMoneyType = 20;

    /**
     * Becomes true once the opponent is shown as entered, either through userOnLineState(true) or
     * through the boot-number path in onClick.
     */
    boolean isInHouse = false;
    OnVideoInviteClick inviteClick;
    BootUserIn bootUserIn;

    /**
     * Only this constructor calls init; the other two delegate to it, so every construction path
     * inflates the layout.
     */
    public GameInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GameInfoView(Context context) {
        this(context, null);
    }

    public GameInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context) {
        presenter = new WalletPresenter();
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is why the later lookups can call findViewById on this directly.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_game_title, this, true);
        imageLeft = view.findViewById(R.id.icon_other_iv);
        imageRight = view.findViewById(R.id.icon_me_iv);
        moneyLeft = view.findViewById(R.id.cloud_other_momey_tv);
        moneyRight = view.findViewById(R.id.cloud_me_momey_tv);
        timeTv = view.findViewById(R.id.time_tv);
        onlineState = findViewById(R.id.game_state_other_tv);
        onlineState.setOnClickListener(this);
        videoInvate = findViewById(R.id.video_invate);
        videoInvate.setOnClickListener(this);

        // Gives the invite button a pill-shaped red background with a 25dp corner radius,
        // converted to pixels for the current display.
        videoInvate.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(getContext(), 25.0F))
                .setBackgroundColor(Color.parseColor("#ca2727"))
                .create());
    }

    /**
     * Needs a non-null friendBean and a stored main home bean. Each avatar URL is the file host
     * prefix joined directly to the stored relative head path, and both are cropped to circles.
     */
    private void showHead() {

        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + friendBean.getHead())
                .apply(new RequestOptions().circleCrop())
                .into(imageLeft);

        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + SharedPreferencesControl.getInstance().getmainhomeBean().getHead())
                .apply(new RequestOptions().circleCrop())
                .into(imageRight);

    }

    /**
     * Both balances use the same label prefix followed by the raw long value, so 1200 is shown as
     * the prefix plus "1200".
     */
    public void showMoney(long left, long right) {
        moneyLeft.setText("家点:" + left);
        moneyRight.setText("家点:" + right);
    }

    public void showTime(String time) {
        timeTv.setText(time);
    }

    public void setTimeVisible(boolean isShow) {
        if (isShow)
            timeTv.setVisibility(View.VISIBLE);
        else
            timeTv.setVisibility(View.GONE);
    }

    public FriendBean getFriendBean() {
        return friendBean;
    }

    /**
     * Setting the friend loads both avatars at once, so a null bean here fails inside showHead.
     */
    public void setFriendBean(FriendBean friendBean) {
        this.friendBean = friendBean;
        showHead();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_state_other_tv:
                // This branch depends on the exact text that userOnLineState(false) writes; if
                // either string changes, the re-invite dialog no longer appears.
                if (onlineState.getText().equals("对方已经离开")) {
                    CommonDialog commonDialog = new CommonDialog(getContext());
                    commonDialog.setTitle("");
                    commonDialog.setMsgText("对方已离开房间，是否重新邀请对方进入");
                    commonDialog.setBtnCancelText("取消");
                    commonDialog.setBtnOkText("立即邀请");
                    commonDialog.setCancelListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.dismiss();
                        }
                    });

                    // Confirming sets the label to the waiting state and then resends the invite
                    // to the same friend.
                    commonDialog.setComfirmListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onlineState.setText("等待进入");
                            onlineState.setBackgroundResource(R.drawable.shape_game_state_wait_bg);
                            presenter.sendGameInvate(friendBean);
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog.show();
                } else {
                    // Any other label text invites at once without asking.
                    onlineState.setText("等待进入");
                    onlineState.setBackgroundResource(R.drawable.shape_game_state_wait_bg);
                    presenter.sendGameInvate(friendBean);
                    ChatPresenter chatPresenter = new ChatPresenter();
                    // For a friend id that ChatPresenter.isBootNumber accepts, the view does not
                    // wait for a presence update. It shows the entered state, stops further
                    // clicks, sends the get-in-back message and notifies bootUserIn, which must
                    // already be set.
                    if (chatPresenter.isBootNumber(friendBean.getFriendId())) {
                        onlineState.setText("已经进入");
                        isInHouse = true;
                        onlineState.setTextColor(getResources().getColor(R.color.color_game_state_color));
                        onlineState.setBackground(null);
                        onlineState.setClickable(false);
                        sendGetinMsg();
                        bootUserIn.onBootUser();
                        presenter.sendStateBackMessage("licheng.broadcast.action.game_get_in_back", friendBean.getFriendId(), gameMoneyType);
                    }
                }
                break;
            case R.id.video_invate:
                // The video invite is handled by the listener given to setInviteClick.
                inviteClick.onClick();
                break;
        }
    }

    /**
     * For true, the entered text is shown and the label stops taking clicks. For false, the left
     * text is shown and the label stays clickable, so the next click opens the re-invite dialog.
     * Both cases clear the label background.
     */
    public void userOnLineState(boolean isIn) {
        isInHouse = isIn;
        if (isIn) {
            onlineState.setText("已经进入");
            onlineState.setTextColor(getResources().getColor(R.color.color_game_state_color));
            onlineState.setBackground(null);
            onlineState.setClickable(false);
        } else {
            onlineState.setText("对方已经离开");
            onlineState.setTextColor(getResources().getColor(R.color.color_game_state_color));
            onlineState.setBackground(null);
            onlineState.setClickable(true);
        }
    }

    /**
     * Sends the friend's id together with the current gameMoneyType.
     */
    public void sendGetinMsg() {
        presenter.sendStateBackMessage("licheng.broadcast.action.game_get_in_back", friendBean.getFriendId(), gameMoneyType);
    }

    public void setGameMoneyType(int gameMoneyType) {
        this.gameMoneyType = gameMoneyType;
    }

    public void setInviteClick(OnVideoInviteClick inviteClick) {
        this.inviteClick = inviteClick;
    }


    public void setBootUserIn(BootUserIn bootUserIn) {
        this.bootUserIn = bootUserIn;
    }

    public interface OnVideoInviteClick {
        public void onClick();
    }

    public interface BootUserIn {
        public void onBootUser();
    }

}
