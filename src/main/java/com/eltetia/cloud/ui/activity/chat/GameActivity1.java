/*
 * Runs a two-player betting mini-game (dice or rock-paper-scissors) against one chat friend, with
 * text chat and an optional video call on the same screen. The two sides coordinate through
 * command messages sent with the chat client and received as broadcasts in onReceived. The usual
 * round runs like this: one side invites, the other accepts, the inviter asks the server for both
 * results, sends them to the friend, and both sides run a 30-second countdown, then a 4-second
 * animation, then a settlement of points. Shared fields such as gameIndex, game, gameMoneyType,
 * the two result numbers and the two point balances carry state across these callbacks. A Handler
 * moves call-state changes from the call listener onto the UI thread.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GameBean;
import com.eltetia.cloud.http.bean.HomePointBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketSetActivity;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.game.Game;
import com.eltetia.cloud.view.game.GameChatView;
import com.eltetia.cloud.view.game.GameInfoVideoView;
import com.eltetia.cloud.view.game.GameInfoView;
import com.eltetia.cloud.view.game.GameTypeResultListener;
import com.eltetia.cloud.view.game.MusicImageView;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the title bar and start button, and as the game-selection
 * callback from GameChatView. It also listens for stake changes on the radio group and handles
 * red-packet clicks from the chat view.
 */
public class GameActivity1 extends BaseActivity implements View.OnClickListener, GameTypeResultListener, RadioGroup.OnCheckedChangeListener, GameChatView.RedpacketClick {
    private TextView startBtn;                           //游戏开始按钮
    private ImageView imageLeft, imageRight;

    private FriendBean friendBean;
    private SupportActivity.BaseBroadCase baseBroadCase;
    /**
     * Holds two different timers at different times: the 30-second start countdown, and then the
     * 4-second animation timer set in startGame. Cancelling this field only stops whichever one it
     * currently refers to.
     */
    CountDownTimer countDownTimer;

    private GameChatView gameChatView;                    //游戏文字动态显示view
    private GameInfoView gameInfoView;                   //游戏动画，及用户信息界面view
    private GameInfoVideoView infoVideoView;             //视频通话界面
    //游戏步骤标识，0,邀请方可点击开始游戏,
    // 1,被邀请方已接受邀请，-1则需要重新邀请
    int gameIndex = 0;
    //视频通话电话

    EMCallStateChangeListener changeListener;
    /**
     * Holds the dialog for an incoming video call request. The Handler's disconnect branch
     * dismisses it if the caller hangs up before an answer.
     */
    CommonDialog commonDialog;
    /**
     * Set to true only by Handler message 0 (call accepted) and back to false by message 1.
     * onDestroy and the 30-second ring timeout read it.
     */
    boolean isCalling = false;                    //是否正在视频通话

    /**
     * Both balances are loaded from the server by getHomePoint. After that, changeMoneyInfo
     * adjusts them locally after each round without asking the server again.
     */
    private int myMoneyNum;
    private int otherMoneyNum;
    /**
     * Hold the round's outcome. For dice they are 1 to 6; for the guessing game they are 0 to 2,
     * as isResultInRange checks. They are filled either by the server response in getGameResult or
     * by the friend's result broadcast.
     */
    private int resultNumMe, resultNumOther;
    /**
     * Starts as the chat view's current game. It is then replaced by a local selection in onResult
     * or by the type named in an incoming invitation.
     */
    private Game game;
    /**
     * This is the stake per round, and it is both deducted and awarded. It can change from the
     * radio group, from a game_get_in_back broadcast, or from an incoming invitation, which falls
     * back to 20 if the extra is absent.
     */
    private int gameMoneyType = 20;
    private boolean dialogState = true;
    private boolean isGaming = false;       //游戏中标识
    private AnimationDrawable gameAnimMe;   //自己的游戏动画
    private AnimationDrawable gameAnimOther;//对方的游戏动画
    private TextView moenyTv;
    /**
     * Becomes true once the friend is known to be on this screen. Until then, videoStart refuses
     * to place a call.
     */
    private boolean isInHouse = false;
    private WalletPresenter presenter;
    /**
     * Computed once in initView from the friend id. When true, no invitation is sent, the start
     * button appears at once, and the countdown starts the game on its first tick.
     */
    private boolean isBootUser;
    private MusicImageView musicIm;
    AudioManager audioManager;
    private Ringtone ringtone;
    RadioGroup moneyTypeGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because getHomePoint and the outgoing game_get_in message both
        // read friendBean, which initView fills from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game1);
        initView();
        getHomePoint();
        // The receiver is registered before the entry notice is sent, so the friend's
        // game_get_in_back reply can be caught by onReceived.
        baseBroadCase = registerBroadcas(new ChatPresenter().getIntentFilt());
        new WalletPresenter().sendStateBackMessage("licheng.broadcast.action.game_get_in", friendBean.getFriendId(), 0);
        register(this);
        // The music animation starts here. onPause and onResume then pause and resume it, and
        // onDestroy stops it.
        musicIm.startAnima();
    }


    /**
     * Reads the FRIEND_BEAN extra, wires up the three child views and their callbacks, and caches
     * every widget that later methods use. The title shows the remark name and falls back to the
     * plain name when the remark is empty.
     */
    public void initView() {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The friend must come in as a Serializable under FRIEND_BEAN. Every later use of
        // friendBean relies on it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            friendBean = (FriendBean) getIntent().getExtras().getSerializable("FRIEND_BEAN");
        } else {
            ToastUtil.showToast("数据异常");
            finish();
        }
        isBootUser = new ChatPresenter().isBootNumber(friendBean.getFriendId());
        ImageView rightMenu3 = (ImageView) findViewById(R.id.hometitle_menu3);
        rightMenu3.setImageResource(R.mipmap.jh_btn_5180);
        rightMenu3.setVisibility(View.VISIBLE);
        rightMenu3.setOnClickListener(this);

        TextView fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        fanhui.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.tv_ll_hometitle_name);
        title.setText(TextUtils.isEmpty(friendBean.getRemarkName()) ? friendBean.getName() : friendBean.getRemarkName());

        moneyTypeGroup = (RadioGroup) findViewById(R.id.game_money_type);
        moneyTypeGroup.setOnCheckedChangeListener(this);
        moneyTypeGroup.setVisibility(View.VISIBLE);

        moenyTv = (TextView) findViewById(R.id.game_momey_tv);

        //视频通话相关
        infoVideoView = (GameInfoVideoView) findViewById(R.id.info_video_view);
        infoVideoView.setBootUser(isBootUser);
        infoVideoView.setFriendBean(friendBean);
        // When the video view reports the end of a call, the ringtone stops and the music resumes.
        // The game panel is swapped back in here only when isBootUser is true; otherwise Handler
        // message 1 swaps the views.
        infoVideoView.setVideoEnd(new GameInfoVideoView.VideoEnd() {        //视频通话结束回掉
            @Override
            public void end() {
                stopMediaSource();
                musicIm.onResume();
                if (isBootUser) {
                    infoVideoView.setVisibility(View.GONE);
                    gameInfoView.setVisibility(View.VISIBLE);
                }
            }
        });

        gameInfoView = (GameInfoView) findViewById(R.id.info_view);
        gameInfoView.setFriendBean(friendBean);
        // The camera/local permission set must be granted before a call. If it is missing, the
        // user is asked first, and after a grant the flow goes on through onPermission, which
        // calls videoStart.
        gameInfoView.setInviteClick(new GameInfoView.OnVideoInviteClick() {
            @Override
            public void onClick() {
                if (!checkPermissions(PermissionUtils.cameralocalPermission)) {
                    PermissionUtils.showPermissionDialog("拍摄功能需要申请存储权限，相机权限及麦克风权限，您是否同意申请此权限？", GameActivity1.this, new PermissionUtils.OnAgreeListener() {
                        @Override
                        public void onAgress() {
                            getPermission(PermissionUtils.cameralocalPermission);
                        }

                        @Override
                        public void unAgress() {

                        }
                    });
                } else {
                    videoStart();
                }
            }
        });
        // The info view reports that the friend is present, so this side marks the friend as in
        // the room and skips the entry handshake.
        gameInfoView.setBootUserIn(new GameInfoView.BootUserIn() {
            @Override
            public void onBootUser() {
                isInHouse = true;
                gameChatView.setInHouse(true);
            }
        });

        gameChatView = (GameChatView) findViewById(R.id.chat_view);
        gameChatView.setFriendBean(friendBean);
        gameChatView.setListener(this);
        // The activity keeps its own copy of the chat view's current game. onResult and incoming
        // invitations later overwrite it.
        game = gameChatView.getGame();
        gameChatView.setRedpacketClick(this);

        imageLeft = (ImageView) findViewById(R.id.game_left_iv);
        imageRight = (ImageView) findViewById(R.id.game_right_iv);

        startBtn = (TextView) findViewById(R.id.game_start_btn);
        // The start button stays hidden until a round is ready: after acceptance, after a result
        // arrives, or right away when isBootUser is true.
        startBtn.setVisibility(View.GONE);
        startBtn.setOnClickListener(this);
        musicIm = (MusicImageView) findViewById(R.id.music_anim);

    }

    /**
     * Places an outgoing video call, but only when the friend is in the room. Otherwise it shows a
     * toast and returns with nothing changed.
     */
    public void videoStart() {
        if (!isInHouse) {
            ToastUtil.showToast("先邀请对方进入后，才能邀请视频");
            return;
        }
        musicIm.onPause();
        // The call-state listener is added before the call starts so that the ACCEPTED and
        // DISCONNECTED events reach the Handler. The ringtone then plays, with its own 30-second
        // no-answer timeout.
        initCallStateKustener();
        infoVideoView.setVisibility(View.VISIBLE);
        infoVideoView.startVideoCall();
        gameInfoView.setVisibility(View.GONE);
        playMedisSource();
    }


    /**
     * Handles the settings menu (opened for result code 200), the back arrow, the start button and
     * the switch to plain chat. The switch opens the chat screen and closes this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_menu3:
                Intent intent = new Intent(getBaseContext(), ChatSettingActivity.class);
                Bundle arguments = new Bundle();
                arguments.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(arguments);
                startActivityForResult(intent, 200);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.game_start_btn:
                startBtn.setVisibility(View.GONE);
                // What the start button does depends on gameIndex. When it is 0, this side invited
                // and now asks the server for the result. When it is 1, this side was invited and
                // received the result, so it cancels the countdown, tells the friend it pressed
                // start, and plays the round. When it is -1, the button is only hidden.
                if (gameIndex == 0) {                 //邀请方点击开始游戏，获取本局结果
                    getGameResult();
                } else if (gameIndex == 1) {
                    countDownTimer.cancel();
                    gameInfoView.setTimeVisible(false);
                    infoVideoView.setTimeVisible(false);
                    presenter.clickSatrtBtn(friendBean.getFriendId());
                    startGame();    //被邀请方开始游戏
                    break;
                }
                break;
            // Starts the plain chat screen with the same friend and finishes this one, so only one
            // of the two stays on the back stack.
            case R.id.hometitle_menu4:       //切换视频通话或者文字聊天
                Intent intent2 = new Intent(getBaseContext(), ActivityChatToFriend.class);
                Bundle arguments2 = new Bundle();
                arguments2.putSerializable("FRIEND_BEAN", friendBean);
                intent2.putExtras(arguments2);
                startActivity(intent2);
                finish();
                break;
        }
    }

    /**
     * Shows the waiting dialog on the inviting side. onReceived cancels it when the accept/reject
     * reply arrives, and it also blocks incoming invitations while it is showing.
     */
    Dialog inviteDialog;

    /**
     * 选择游戏后的邀请提示框
     */
    public void gameInvateDialog() {
        // Any earlier instance is dismissed first so that repeated invites never stack two copies
        // of the dialog.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }

        inviteDialog = new Dialog(this, R.style.Dialog);
        inviteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inviteDialog.setContentView(R.layout.dialog_game_show);
        // The dialog cannot be cancelled by back or an outside tap. It closes only through its own
        // button or the reply broadcast.
        inviteDialog.setCancelable(false);

        TextView showingTv = (TextView) inviteDialog.findViewById(R.id.game_showing_tv);
        ImageView gameTypeIm = (ImageView) inviteDialog.findViewById(R.id.game_type_im);

        inviteDialog.findViewById(R.id.dialog_game_item1).setVisibility(View.VISIBLE);
        inviteDialog.findViewById(R.id.dialog_game_item2).setVisibility(View.GONE);
        if (game == Game.SHAIZI) {
            gameTypeIm.setImageResource(R.mipmap.game_result_1);
        } else if (game == Game.CAIQUAN) {
            gameTypeIm.setImageResource(R.mipmap.game2_result_1);
        }
        showingTv.setText("等待对方接受");
        inviteDialog.findViewById(R.id.game_view_other).setVisibility(View.GONE);
        inviteDialog.findViewById(R.id.dialog_makesure).setVisibility(View.VISIBLE);
        // Pressing the confirm button only closes the local dialog. No message is sent, so the
        // friend's accept dialog stays open.
        inviteDialog.findViewById(R.id.dialog_makesure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBtn.setVisibility(View.GONE);
                inviteDialog.dismiss();
            }
        });
        inviteDialog.show();
    }

    /**
     * Shows the accept/reject prompt to the invited side. Both buttons close the dialog and report
     * the choice through sendGameInvateResult, "1" for accept and "0" for reject.
     */
    Dialog reciveDialog;

    /**
     * 被邀请方提示选择是否接受对方邀请
     */
    public void gameReciveDialog() {
        // A newer invitation replaces a dialog that is still open, so only one prompt is ever
        // visible.
        if (reciveDialog != null && reciveDialog.isShowing()) {
            reciveDialog.dismiss();
        }

        reciveDialog = new Dialog(this, R.style.Dialog);
        reciveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reciveDialog.setContentView(R.layout.dialog_game_show);
        reciveDialog.setCancelable(false);

        TextView showingTv = (TextView) reciveDialog.findViewById(R.id.game_showing_tv);
        Button button = (Button) reciveDialog.findViewById(R.id.dialog_makesure);
        ImageView gameTypeIm = (ImageView) reciveDialog.findViewById(R.id.game_type_im);

        reciveDialog.findViewById(R.id.dialog_game_item1).setVisibility(View.VISIBLE);
        reciveDialog.findViewById(R.id.dialog_game_item2).setVisibility(View.GONE);
        if (game == Game.SHAIZI) {
            gameTypeIm.setImageResource(R.mipmap.game_result_1);
        } else if (game == Game.CAIQUAN) {
            gameTypeIm.setImageResource(R.mipmap.game2_result_1);
        }
        if (game == Game.SHAIZI) {
            showingTv.setText("对方邀请你玩骰子");
        } else if (game == Game.CAIQUAN) {
            showingTv.setText("对方邀请你玩猜拳");
        }
        reciveDialog.findViewById(R.id.game_view_other).setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
        // Reject sends "0". The inviter then closes its waiting dialog without showing the start
        // button.
        reciveDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reciveDialog.dismiss();
                sendGameInvateResult("0");
            }
        });
        // Accept sends "1", which makes the start button appear on the inviter's side.
        reciveDialog.findViewById(R.id.dialog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reciveDialog.dismiss();
                sendGameInvateResult("1");
            }
        });
        reciveDialog.show();
    }

    Dialog gameResultDialog;

    /**
     * 游戏结果提示框
     */
    public void initGameReslutDialog(final int isWin) {
        // Builds the end-of-round dialog from the value returned by the winner check. 0 is shown
        // as a win with a link to the wallet, 1 as a loss, and any other value as a draw. Every
        // branch offers "play again", which sends a fresh invitation for the same game.
        gameResultDialog = new Dialog(this, R.style.Dialog);
        gameResultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameResultDialog.setContentView(R.layout.dialog_game_show);
        gameResultDialog.setCancelable(false);

        gameResultDialog.findViewById(R.id.dialog_game_item1).setVisibility(View.GONE);
        gameResultDialog.findViewById(R.id.dialog_game_item2).setVisibility(View.VISIBLE);
        gameResultDialog.findViewById(R.id.dialog_makesure).setVisibility(View.GONE);
        gameResultDialog.findViewById(R.id.game_view_other).setVisibility(View.VISIBLE);
        ImageView loseImageIv = (ImageView) gameResultDialog.findViewById(R.id.game_result_im);
        TextView resultTv = (TextView) gameResultDialog.findViewById(R.id.game_result_tv);
        TextView cancelTv = (TextView) gameResultDialog.findViewById(R.id.dialog_cancel);
        TextView commitTv = (TextView) gameResultDialog.findViewById(R.id.dialog_commit);

        // With the default stake of 20, a win reads "赢得了20家点" and a loss reads "输了20家点". The draw
        // text shows no amount, which matches changeMoneyInfo leaving the balances unchanged on a
        // draw.
        if (isWin == 0) {
            loseImageIv.setImageResource(R.mipmap.hu_btn_524);
            resultTv.setText("恭喜您,赢得了" + gameMoneyType + "家点");
            commitTv.setText("查看钱包");
            commitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GameActivity1.this, WalletActivity.class);

                    startActivity(intent);
                    gameResultDialog.dismiss();
                }
            });
        } else if (isWin == 1) {
            loseImageIv.setImageResource(R.mipmap.hu_btn_523);
            resultTv.setText("很抱歉,您输了" + gameMoneyType + "家点");
            commitTv.setText("不玩了");
            commitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageRight.setVisibility(View.INVISIBLE);
                    imageLeft.setVisibility(View.INVISIBLE);
                    gameResultDialog.dismiss();
                }
            });
        } else {
            loseImageIv.setImageResource(R.mipmap.hu_btn_524);
            resultTv.setText("平局");
            commitTv.setText("不玩了");
            commitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageRight.setVisibility(View.INVISIBLE);
                    imageLeft.setVisibility(View.INVISIBLE);
                    gameResultDialog.dismiss();
                }
            });
        }


        gameResultDialog.findViewById(R.id.close_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameResultDialog.dismiss();
            }
        });

        // "Play again" goes through invatePlayGame, so the balance checks run again before the new
        // invitation is sent.
        cancelTv.setText("再玩一局");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameResultDialog.dismiss();
                invatePlayGame(game);
            }
        });
        gameResultDialog.show();
    }

    /**
     * 发送游戏邀请结果
     *
     * @param isAgreen 是否接受邀请，1为接受，0为拒绝
     */
    public void sendGameInvateResult(String isAgreen) {
        // gameIndex is set to 1 before the balance checks, so this side acts as the invited player
        // when the start button is pressed. It then refuses to reply if either side holds less
        // than the stake: a low own balance opens the top-up dialog, and a low friend balance
        // shows a toast.
        gameIndex = 1;
        if (myMoneyNum < gameMoneyType) {
            presenter.showCovertDialog(this, "" + myMoneyNum);
            return;
        }
        if (otherMoneyNum < gameMoneyType) {
            ToastUtil.showToast("对方家点不足");
            return;
        }
        // The reply goes out as a CMD message whose action matches the invate_start_game_result
        // case in the friend's onReceived, with "1" or "0" under GAME_INVATE_GAME_RESULT.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("licheng.broadcast.action.invate_start_game_result");
        message.setAttribute(ChatglobalDef.GAME_INVATE_GAME_RESULT, isAgreen);
        message.setTo(friendBean.getFriendId());
        message.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 获取双方点数
     */
    private void getHomePoint() {
        // The presenter is created lazily here. Many other methods call presenter, so they depend
        // on this running at least once, which onCreate ensures.
        if (presenter == null) {
            presenter = new WalletPresenter();
        }
        // The request takes the current user id and the friend id. A status code of 0 means
        // success, and any other code shows the server's message as a toast while the balances
        // stay as they were.
        presenter.getHomePointInfo(SharedPreferencesControl.getInstance().getUserId(), friendBean.getFriendId(), new BaseCallBack<BaseResponse<HomePointBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomePointBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    HomePointBean bean = model.getData();
                    // This log runs before the assignments below, so it prints the balances from
                    // before the refresh.
                    Log.e("HomePointBean--", "myMoneyNum---" + myMoneyNum + "--otherMoneyNum--" + otherMoneyNum);
                    // The invitee's point field maps to the friend's balance. Both views take the
                    // friend's amount first and this user's amount second.
                    myMoneyNum = bean.getMyHomePoint();
                    otherMoneyNum = bean.getInviteeHomePoint();
                    gameInfoView.showMoney(otherMoneyNum, myMoneyNum);
                    infoVideoView.showMoney(otherMoneyNum, myMoneyNum);
                } else {
                    ToastUtil.showToast(model.getStatusMsg());
                }
            }
        });
    }

    /**
     * Dice face images in order, looked up as result minus one, so a roll of 1 to 6 maps to index
     * 0 to 5.
     */
    private int[] gameResult = {R.mipmap.game_result_1, R.mipmap.game_result_2, R.mipmap.game_result_3, R.mipmap.game_result_4, R.mipmap.game_result_5, R.mipmap.game_result_6};
    /**
     * Images for the guessing game, looked up directly by results 0 to 2. The order is not the
     * order of the resource names, so the mapping from number to image depends on this exact
     * sequence.
     */
    private int[] gameResult2 = {R.mipmap.game2_result_1, R.mipmap.game2_result_3, R.mipmap.game2_result_2};



    /**
     * 选择了哪种游戏，显示相应图片，并更新游戏类型
     */
    @Override
    public void onResult(Game selected) {
        // Called when the user picks a game in the chat view. It shows that game's default images
        // on both sides and then invites the friend.
        game = selected;
        switch (game) {
            case CAIQUAN:
                imageLeft.setImageResource(R.mipmap.game2_result_1);
                imageRight.setImageResource(R.mipmap.game2_result_2);
                break;
            case SHAIZI:
                imageLeft.setImageResource(R.mipmap.game_result_1);
                imageRight.setImageResource(R.mipmap.game_result_2);
                break;
        }
        // If an invitation from the friend is still waiting for an answer, the choice only updates
        // the images and no counter-invitation is sent.
        if (reciveDialog != null && reciveDialog.isShowing()) {
            return;
        }
        //邀请游戏
        invatePlayGame(game);
    }

    /**
     * 邀请玩游戏，发送状态信息
     */
    public void invatePlayGame(Game gameType) {
        // Both players must hold at least the stake. With a stake of 40 and a balance of 30, for
        // example, the top-up dialog opens and nothing is sent.
        if (myMoneyNum < gameMoneyType) {
            presenter.showCovertDialog(this, "" + myMoneyNum);
            return;
        }
        if (otherMoneyNum < gameMoneyType) {
            ToastUtil.showToast("对方家点不足");
            return;
        }

        // When isBootUser is true there is no remote player to accept. The start button appears at
        // once, and gameIndex 0 makes it request the result from the server.
        if (isBootUser) {        //判断是否是机器人用户模式
            startBtn.setVisibility(View.VISIBLE);
            gameIndex = 0;
            return;
        }
        // The friend gets the game's enum name and the stake as an int. onReceived on the other
        // side parses those exact names, "SHAIZI" and "CAIQUAN".
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("licheng.broadcast.action.invate_start_game");
        message.setAttribute(ChatglobalDef.GAME_INVATE_GAME_TYPE, gameType.toString());
        message.setAttribute(ChatglobalDef.GAME_MONEY_TYPE, gameMoneyType);
        message.setTo(friendBean.getFriendId());
        message.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(message);
        // gameIndex 0 marks this side as the inviter, which is the side that fetches the result
        // when start is pressed.
        gameIndex = 0;
        gameInvateDialog();
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        String msgFrom = intent.getStringExtra("msgFrom");
        // Broadcasts from any other sender are dropped. The msgFrom extra must be present and must
        // equal the friend id.
        if (!friendBean.getFriendId().equals(msgFrom)) {
            return;
        }
        Log.e("onReceived", "--" + intent.getAction());
        // The action strings here must match the ones the friend's copy of this screen and the
        // presenters send.
        switch (intent.getAction()) {
            case "licheng.broadcast.action.game_chat_text":          //文字聊天信息广播
                String text = intent.getStringExtra(ChatglobalDef.GAME_MESSAGE_TEXT);
                gameChatView.receviMsg(text);          //送给gameChatView，逐个动态显示
                break;
            case "licheng.broadcast.action.game_get_in_back":         //对方进入房间的回执
                isInHouse = true;
                gameChatView.setInHouse(true);
                gameInfoView.userOnLineState(true);        //更新房间用户在线状态

                //获取本局家点类型
                //金币类型改变则更新，双方视图中"本局多少金币"的那一行显示的内容
                gameMoneyType = intent.getExtras().getInt(ChatglobalDef.GAME_MONEY_TYPE);
                // The friend's game_get_in_back reply carries the friend's stake, and this side
                // adopts it. The selector is then hidden so that neither side can change the stake
                // afterwards.
                gameInfoView.setGameMoneyType(gameMoneyType);
                moenyTv.setText("本局" + String.valueOf(gameMoneyType) + "家点");
                moneyTypeGroup.setVisibility(View.GONE);
                break;
            // The friend entered after this side did. This side answers with its own entry message
            // through the info view and locks the stake selector.
            case "licheng.broadcast.action.game_get_in":
                isInHouse = true;
                gameChatView.setInHouse(true);
                gameInfoView.userOnLineState(true);        //更新房间用户在线状态
                gameInfoView.sendGetinMsg();               //向对方发送，自己也进入了该房间
                moneyTypeGroup.setVisibility(View.GONE);
                break;
            // When the friend leaves, isInHouse goes back to false, which blocks new video calls
            // until the friend returns.
            case "licheng.broadcast.action.game_get_out":              //对方离开房间
                isInHouse = false;
                gameChatView.setInHouse(false);
                gameInfoView.userOnLineState(false);      //更新房间用户在线状态
                break;
            // Any reply closes the inviter's waiting dialog, but only "1" reveals the start
            // button. A missing value counts as a rejection.
            case "licheng.broadcast.action.invate_start_game_result":   //邀请玩游戏方收到接受邀请结果
                Bundle bundle = intent.getExtras();
                String gameResult = bundle.getString(ChatglobalDef.GAME_INVATE_GAME_RESULT);
                if (gameResult != null && gameResult.equals("1")) { //对方接受邀请
                    startBtn.setVisibility(View.VISIBLE);
                }
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    inviteDialog.cancel();
                }
                break;
            case "licheng.broadcast.action.invate_start_game":            //对方邀请玩游戏，弹出邀请确认框
                // An invitation that arrives while this side's own invitation is pending is
                // ignored entirely, so the two sides never open crossed prompts.
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    return;
                }
                if (gameResultDialog != null && gameResultDialog.isShowing()) {
                    gameResultDialog.dismiss();
                }
                //获取游戏类型
                String invateGameType = intent.getStringExtra(ChatglobalDef.GAME_INVATE_GAME_TYPE);
                //获取本局游戏金币类型
                gameMoneyType = intent.getIntExtra(ChatglobalDef.GAME_MONEY_TYPE, 20);

                // Only the two known type names open the prompt. Any other value stops here, but
                // gameMoneyType has already taken the incoming stake.
                if (invateGameType != null && invateGameType.equals("SHAIZI")) {
                    game = Game.SHAIZI;
                } else if (invateGameType != null && invateGameType.equals("CAIQUAN")) {
                    game = Game.CAIQUAN;
                } else {
                    break;
                }
                gameInfoView.setGameMoneyType(gameMoneyType);
                gameReciveDialog();             //显示邀请框，选择接受或者拒绝
                break;
            // The invited side pressed start, so the inviter stops its countdown and plays the
            // round right away without waiting for the timer.
            case "licheng.broadcast.action.start_game_click":           //被邀请方点击开始游戏
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                gameInfoView.setTimeVisible(false);
                infoVideoView.setTimeVisible(false);
                startGame();
                break;
            case "licheng.broadcast.action.game_start_game_result":     //收到对方与服务器交互后得到的游戏结果
                // The keys are read crosswise, so the sender's GAME_RESULT_OTHER becomes this
                // side's own number and its GAME_RESULT_ME becomes the friend's number.
                int receivedNumMe = intent.getExtras().getInt(ChatglobalDef.GAME_RESULT_OTHER);
                int receivedNumOther = intent.getExtras().getInt(ChatglobalDef.GAME_RESULT_ME);
                // Values are checked against the current game before they are stored, so a result
                // outside 1 to 6 for dice, or 0 to 2 for the guessing game, leaves the previous
                // round's numbers and the UI untouched.
                if (!isResultInRange(receivedNumMe) || !isResultInRange(receivedNumOther)) {
                    break;
                }
                startBtn.setVisibility(View.VISIBLE);
                // The invited side gets its result here and starts the same countdown that the
                // inviter started after the server call.
                resultNumMe = receivedNumMe;
                resultNumOther = receivedNumOther;
                startTimeChronimeter();     //游戏结果数据获取后尽可能播放开始游戏动画
                break;
        }
    }

    /**
     * 对方请求与自己实时视频通话，弹出提示框
     */
    @Subscribe
    public void VideoCall(String ext) {
        // Called for string events delivered through the event bus. Only the value "video_call"
        // opens the prompt; other strings are ignored.
        if (ext != null && ext.equals("video_call")) {
            musicIm.onPause();
            initCallStateKustener();
            commonDialog = new CommonDialog(this);
            commonDialog.setTitleText("对方邀请进行视频通话");
            commonDialog.setBtnOkText("同意");
            commonDialog.setTitleTvGONE();
            commonDialog.setCancelable(false);
            commonDialog.setBtnCancelText("拒绝");
            // Answering swaps the info panel for the video panel. isCalling stays false until the
            // call listener reports ACCEPTED.
            commonDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                    infoVideoView.setVisibility(View.VISIBLE);
                    gameInfoView.setVisibility(View.GONE);
                    infoVideoView.answerCall();
                    infoVideoView.hideWaitTv();
                }
            });
            // Rejecting resumes the music and declines through the video view. The listener added
            // above stays in place until a DISCONNECTED event removes it.
            commonDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                    musicIm.onResume();
                    infoVideoView.rejectVideoCall();
                }
            });
            commonDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        musicIm.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        musicIm.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A live call is ended before the screen goes away. The friend is then sent game_get_out
        // so that it marks this user as having left.
        if (isCalling) {
            infoVideoView.stopVideoCall();
        }
        musicIm.setParse(true);
        musicIm.stopAnima();
        stopMediaSource();
        new ChatPresenter().sendCmdMsg("licheng.broadcast.action.game_get_out", friendBean.getFriendId());
        unregisterReceiver(baseBroadCase);
        unregister(this);
    }

    //金币类型选择改变
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The stake is read from the group's checked button rather than from checkedId. The first
        // button sets 20 and the second sets 40; any other id keeps the previous value but still
        // passes it to the info view.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.game_money_type1:
                gameMoneyType = 20;
                moenyTv.setText("本局20家点");
                break;
            case R.id.game_money_type2:
                gameMoneyType = 40;
                moenyTv.setText("本局40家点");
                break;
        }
        gameInfoView.setGameMoneyType(gameMoneyType);
    }

    /**
     * 开始游戏倒计时
     */
    public void startTimeChronimeter() {
        // Starts the 30-second window in which a player may press start, and marks the chat view
        // as in a game.
        Log.e("game_log--", "startTimeChronimeter");
        isGaming = true;
        gameInfoView.setTimeVisible(true);
        infoVideoView.setTimeVisible(true);
        startBtn.setClickable(true);
        // The timer ticks every second. For example, with 29,500 ms left the views show "29",
        // because the division truncates.
        countDownTimer = new CountDownTimer(1000 * 30, 1000) {
            public void onTick(long millisUntilFinished) {
                // When isBootUser is true the countdown is skipped: the first tick cancels the
                // timer and plays the round at once.
                if (isBootUser) {          //判断是否为机器人用户模式

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        gameInfoView.setTimeVisible(false);
                        infoVideoView.setTimeVisible(false);
                        startGame();
                    }
                } else {
                    infoVideoView.showTime(millisUntilFinished / 1000 + "");
                    gameInfoView.showTime(millisUntilFinished / 1000 + "");
                }
            }


            //倒计时完成，自动开始游戏
            public void onFinish() {
                // If nobody presses start within 30 seconds, the button is hidden and the round
                // plays automatically.
                startBtn.setVisibility(View.GONE);
                gameInfoView.setTimeVisible(false);
                infoVideoView.setTimeVisible(false);
                startGame();
            }
        }.start();
        gameChatView.setGaming(isGaming);
    }

    /**
     * 添加动画,开始游戏
     */
    public void startGame() {
        // Plays both players' animations for 4 seconds and then shows the final faces and settles
        // the points. The image on the right is this user's and the one on the left is the
        // friend's.
        Log.e("game_log--", "startGame");
        imageRight.setVisibility(View.VISIBLE);
        imageLeft.setVisibility(View.VISIBLE);
        if (game == Game.SHAIZI) {
            imageRight.setImageResource(R.drawable.anim_chat_game);
            imageLeft.setImageResource(R.drawable.anim_chat_game_other);
        } else {
            imageRight.setImageResource(R.drawable.anim_chat_game2);
            imageLeft.setImageResource(R.drawable.anim_chat_game2_other);
        }
        // The drawables set above must be AnimationDrawable resources; the cast depends on that.
        gameAnimMe = (AnimationDrawable) imageRight.getDrawable();
        gameAnimOther = (AnimationDrawable) imageLeft.getDrawable();

        if (gameAnimMe != null) {
            // The interval equals the total duration, so the timer works as a single 4-second
            // delay. onTick does nothing, and all the work happens in onFinish.
            countDownTimer = new CountDownTimer(1000 * 4, 1000 * 4) {

                public void onTick(long millisUntilFinished) {


                }

                public void onFinish() {
                    if (gameAnimMe.isRunning()) {
                        gameAnimMe.stop();
                    }

                    // Final faces and money changes happen only when both numbers are valid for
                    // the current game. Otherwise the animations stop and the round ends without a
                    // settlement.
                    boolean hasResult = isResultInRange(resultNumMe) && isResultInRange(resultNumOther);
                    if (hasResult) {
                        // Dice results are 1-based and guessing-game results are 0-based. A die
                        // roll of 3 shows gameResult[2], while a guessing result of 2 shows
                        // gameResult2[2].
                        imageRight.setImageResource(game == Game.SHAIZI ? gameResult[resultNumMe - 1] : gameResult2[resultNumMe]);
                        imageLeft.setImageResource(game == Game.SHAIZI ? gameResult[resultNumOther - 1] : gameResult2[resultNumOther]);
                    }
                    if (gameAnimOther.isRunning()) {
                        gameAnimOther.stop();
                    }
                    isGaming = false;
                    gameChatView.setGaming(isGaming);
                    // gameIndex -1 means the round is over, so the start button does nothing until
                    // a new invitation sets it again.
                    gameIndex = -1;
                    if (hasResult) {
                        changeMoneyInfo();
                    }
                }

            };
            gameAnimMe.start();
            gameAnimOther.start();
            countDownTimer.start();
            isGaming = true;
            gameChatView.setGaming(isGaming);
        }
    }

    private boolean isResultInRange(int num) {
        if (game == Game.SHAIZI) {
            return num >= 1 && num <= gameResult.length;
        }
        // Any game other than SHAIZI uses the 0-based range of the three-image table.
        return num >= 0 && num < gameResult2.length;
    }

    /**
     * 更改游戏的金币流动
     */
    public void changeMoneyInfo() {
        // The presenter is told which rule set to use: 0 for dice and 1 for the guessing game, the
        // same codes that getGameResult sends to the server.
        int otTyp = game == Game.SHAIZI ? 0 : 1;
        int isWin = presenter.getWiner(otTyp, resultNumMe, resultNumOther);


        // 1 is a loss and 0 is a win for this user; other values leave both balances as they were.
        // With a stake of 20, my 100 and the friend's 50 become 80 and 70 after a loss.
        switch (isWin) {
            case 1:
                myMoneyNum -= gameMoneyType;
                otherMoneyNum += gameMoneyType;
                break;
            case 0:
                myMoneyNum += gameMoneyType;
                otherMoneyNum -= gameMoneyType;

                break;
        }
        // Both views show the new balances before the result dialog opens.
        gameInfoView.showMoney(otherMoneyNum, myMoneyNum);
        infoVideoView.showMoney(otherMoneyNum, myMoneyNum);
        initGameReslutDialog(isWin);
    }

    /**
     * 获取游戏结果
     */
    public void getGameResult() { //点击 开始游戏后，网络查询本局游戏结果
        // Only the inviter, or this side when isBootUser is true, calls this. The server decides
        // both outcomes so that the two devices show the same result.
        Log.e("game_log--", "getGameResult");
        JSONObject invateJson = new JSONObject();
        try {
            // The payload names both players, the stake and the game type, with "0" for dice and
            // "1" for anything else. If a put fails, the exception is only logged and the request
            // still goes out.
            invateJson.put("myId", SharedPreferencesControl.getInstance().getUserId());
            invateJson.put("userId", friendBean.getFriendId());
            invateJson.put("homePoint", gameMoneyType); //游戏筹码
            if (game == Game.SHAIZI) {
                invateJson.put("gameType", "0");                        //游戏类型
            } else {
                invateJson.put("gameType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        presenter.getHameReslut(invateJson, new BaseCallBack<BaseResponse<GameBean>>() {
            @Override
            public void onSuccess(BaseResponse<GameBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Inside this callback the name game refers to the server's GameBean and not
                    // to the activity's Game field.
                    GameBean game = model.getData();

                    resultNumOther = game.getUserPoint();
                    resultNumMe = game.getMyPoint();
                    Log.e("--getUserPoint-", game.getUserPoint() + "getMyPoint" + game.getMyPoint());
                    // Both numbers are sent to the friend first, and only then does the local
                    // countdown start, so the two sides start their timers close together.
                    presenter.sendGameResult(friendBean.getFriendId(), resultNumMe, resultNumOther);
                    startTimeChronimeter();
                }
            }
        });

    }

    /**
     * 初始化通话状态监听，通话建立时发送handler更新ui，通话挂断时发送handler
     */
    public void initCallStateKustener() {
        // A new listener object is made on every call and registered with the call manager. The
        // callback may not run on the UI thread, so it only posts message 0 for accepted or 1 for
        // disconnected to the Handler.
        changeListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState callState, CallError error) {

                Log.e("CallState", "---" + callState);
                switch (callState) {
                    case ACCEPTED:              //通话建立更新ui
                        handler.sendEmptyMessage(0);
                        break;
                    case DISCONNECTED:         //通话断开回调handler
                        handler.sendEmptyMessage(1);
                        break;
                }
            }
        };
        // Only the listener stored last can be removed later, because removeCallStateKustener
        // passes the current field.
        EMClient.getInstance().callManager().addCallStateChangeListener(changeListener);
    }

    /**
     * All call-related UI changes happen here. Message 0 marks the call as live and stops the
     * ringing. Message 1 undoes everything: it closes any open prompt, clears the video surface,
     * shows the game panel again, removes the listener and stops the ringtone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:                    //通话已建立
                    isCalling = true;
                    infoVideoView.hideWaitTv();   //等待对方接听视图隐藏
                    stopMediaSource();             //停止响铃
                    break;
                case 1:                   //未通话及通话挂断返回该页面
                    if (commonDialog != null && commonDialog.isShowing()) {
                        commonDialog.dismiss();
                    }
                    isCalling = false;
                    //关闭相关资源
                    infoVideoView.clearSuface();
                    infoVideoView.setVisibility(View.GONE);
                    gameInfoView.setVisibility(View.VISIBLE);
                    removeCallStateKustener();
                    stopMediaSource();
                    break;
            }
        }
    };

    /**
     * 删除通话状态监听器
     */
    private void removeCallStateKustener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(changeListener);
    }

    /**
     * 播放铃声
     */
    public void playMedisSource() {
        // The default alarm sound is used as the ring, played in ringtone mode through the
        // speaker.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        ringtone = RingtoneManager.getRingtone(
                this, notification);
        ringtone.play();
        // After 30 seconds, a call that was never accepted is ended and cleaned up through the
        // same message 1 path as a normal disconnect.
        handler.postDelayed(new Runnable() {                    //30秒后若仍未接通则挂断
            @Override
            public void run() {
                if (!isCalling) {
                    infoVideoView.stopVideoCall();
                    handler.sendEmptyMessage(1);
                }
            }
        }, 30 * 1000);
    }

    /**
     * 停止播放铃声
     */
    public void stopMediaSource() {
        // This can be called when no ringtone was ever started, because the null check covers that
        // case.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    /**
     * 权限回掉
     */
    @Override
    public void onPermission(boolean isAgressed) {
        // The video call starts only after permission is granted. A refusal leaves the screen as
        // it was.
        super.onPermission(isAgressed);
        if (isAgressed) {
            videoStart();
        }
    }

    @Override
    public void onclick() {
        // The red-packet screen is opened for request code 40, and onActivityResult handles what
        // comes back.
        Intent intent = new Intent(this, RedPacketSetActivity.class);
        Bundle arguments = new Bundle();
        arguments.putSerializable("FRIEND_BEAN", friendBean);
        intent.putExtras(arguments);
        startActivityForResult(intent, 40);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 from the settings screen closes this screen as well.
        if (requestCode == 200 && resultCode == 200) {
            finish();            //聊天设置页返回200时关闭本页面
        }
        // When a red packet is sent, the presenter processes it and notifies the friend, and the
        // chat view shows the user's name followed by the item marker string.
        if (requestCode == 40 && resultCode == 40) {
            presenter.redPacketMsg(data,friendBean);
            presenter.sendPlayMsg("cloud_game_red_packet_item",friendBean.getFriendId());
            gameChatView.receviMsg(SharedPreferencesControl.getInstance().getmainhomeBean().getName()+"cloud_game_red_packet_item");
        }
        // A 100/100 result reloads both balances from the server, which replaces any values
        // adjusted locally by changeMoneyInfo.
        if (requestCode == 100 && resultCode == 100) {
            getHomePoint();   //重新获取双方点数
        }
    }
}
