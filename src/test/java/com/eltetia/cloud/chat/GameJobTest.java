package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.GameActivity1;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskActivity;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskDetailActivity;
import com.eltetia.cloud.ui.activity.wallet.WalltEconvertActivity;
import com.eltetia.cloud.utils.PermissionUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Dice with a friend for home points (家点), from the chat's game button. The game is played live between two
 * phones; here the two users take turns on one: each turn hands the other the game's messages at their login, and
 * the game screen each left open takes them up.
 */
public class GameJobTest extends ChatCase {

    /** 每日任务 → 每日签到 → 领奖: the logged-in user's 20 家点. */
    static void checkIn() {
        EverydayTaskActivity tasks = Robolectric.buildActivity(EverydayTaskActivity.class).setup().get();
        ListView list = tasks.findViewById(R.id.ll_task);
        waitUntil("the tasks", () -> list.getAdapter().getCount() > 0);
        rowAt(list, 0).findViewById(R.id.tv_task_state).performClick();
        waitUntil("checked in", () -> taskState(list).equals("可领奖"));
        rowAt(list, 0).performClick();
        EverydayTaskDetailActivity detail = next(tasks, EverydayTaskDetailActivity.class);
        click(detail, R.id.tv_get_prize);
        waitUntil("the reward taken", () -> taskState(list).equals("已领奖"));
    }

    static String taskState(ListView list) {
        return ((TextView) rowAt(list, 0).findViewById(R.id.tv_task_state)).getText().toString();
    }

    /** The game screen's two purses as shown: the friend's, then mine. */
    static String points(GameActivity1 game) {
        View info = game.findViewById(R.id.info_view);
        return ((TextView) info.findViewById(R.id.cloud_other_momey_tv)).getText() + "|"
                + ((TextView) info.findViewById(R.id.cloud_me_momey_tv)).getText();
    }

    /** The game's dialog on screen (invitation, answer, result), the last it showed. */
    static Dialog dialogOn(GameActivity1 game) {
        Dialog on = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != game) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == game) {
                on = d;
            }
        }
        return on;
    }

    static String shown(GameActivity1 game, int id) {
        Dialog d = dialogOn(game);
        return d == null ? "" : ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aRoundOfDiceMovesTheStakeFromTheLoserToTheWinner() {
        String a = newPhone();
        String b = newPhone();
        befriend(a, b);
        checkIn();
        MainActivity mainA = switchTo(a);
        checkIn();

        // A: 交流 → game button; both purses from the server; the dice wait for the friend; 邀请 sends the invitation
        ActivityChatToFriend chat = ChatJobTest.chatWithFirstFriend(mainA);
        click(chat, R.id.hometitle_menu4);
        GameActivity1 gameA = next(chat, GameActivity1.class);
        waitUntil("both players' home points", () -> points(gameA).equals("家点:20|家点:20"));
        Object before = ShadowDialog.getLatestDialog();
        gameA.findViewById(R.id.game_type_view1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);
        TextView state = gameA.findViewById(R.id.info_view).findViewById(R.id.game_state_other_tv);
        state.performClick();
        assertEquals("等待进入", state.getText().toString());

        // B: the invitation in the chat → the game
        ActivityChatToFriend chatB = ChatJobTest.chatWithFirstFriend(switchTo(b));
        ListView messages = chatB.findViewById(R.id.lv_all_chating);
        int last = messages.getAdapter().getCount() - 1;
        EMMessage invite = (EMMessage) messages.getAdapter().getItem(last);
        assertEquals("EMCallTypeInterctiverGame", invite.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, null));
        TextView bubble = rowAt(messages, last).findViewById(R.id.chat_text_msg_tv);
        assertEquals("邀你进行互动游戏", bubble.getText().toString());
        bubble.performClick();
        GameActivity1 gameB = next(chatB, GameActivity1.class);
        waitUntil("both players' home points", () -> points(gameB).equals("家点:20|家点:20"));

        // A: the friend is in; A throws the dice for 20 家点 and waits for the answer
        switchTo(a);
        assertEquals("已经进入", state.getText().toString());
        gameA.findViewById(R.id.game_type_view1).performClick();
        assertEquals("等待对方接受", shown(gameA, R.id.game_showing_tv));

        // B: accepts
        switchTo(b);
        assertEquals("对方邀请你玩骰子", shown(gameB, R.id.game_showing_tv));
        dialogOn(gameB).findViewById(R.id.dialog_commit).performClick();

        // A: starts the round: the server throws both dice and moves the stake; the countdown waits for the friend
        switchTo(a);
        View start = gameA.findViewById(R.id.game_start_btn);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        View time = gameA.findViewById(R.id.info_view).findViewById(R.id.time_tv);
        waitUntil("the round's countdown", () -> time.getVisibility() == View.VISIBLE);

        // B: the throw arrives; B starts, the dice roll and show the round from B's side
        switchTo(b);
        View startB = gameB.findViewById(R.id.game_start_btn);
        waitUntil("the throw", () -> startB.getVisibility() == View.VISIBLE);
        startB.performClick();
        waitUntil("B's result", () -> !shown(gameB, R.id.game_result_tv).isEmpty());
        String result = shown(gameB, R.id.game_result_tv);
        assertTrue(result, List.of("恭喜您,赢得了20家点", "很抱歉,您输了20家点", "平局").contains(result));
        int mine = result.startsWith("恭喜") ? 40 : result.startsWith("很抱歉") ? 0 : 20;
        assertEquals("家点:" + (40 - mine) + "|家点:" + mine, points(gameB));

        // A: B's start rolls A's dice too; the game opened again shows the purses the server moved
        MainActivity backA = switchTo(a);
        waitUntil("A's result", () -> !shown(gameA, R.id.game_result_tv).isEmpty());
        assertEquals(mine == 20 ? "平局" : mine == 40 ? "很抱歉,您输了20家点" : "恭喜您,赢得了20家点", shown(gameA, R.id.game_result_tv));
        String moved = "家点:" + mine + "|家点:" + (40 - mine);
        assertEquals(moved, points(gameA));
        click(gameA, R.id.hometitle_fanhui);
        ActivityChatToFriend again = ChatJobTest.chatWithFirstFriend(backA);
        click(again, R.id.hometitle_menu4);
        GameActivity1 gameA2 = next(again, GameActivity1.class);
        waitUntil("the purses after the round", () -> points(gameA2).equals(moved));
    }

    @Test
    public void aPlayerShortOfTheStakeIsHeldAtTheExchange() {
        String a = newPhone();
        String b = newPhone();
        befriend(a, b);
        ActivityChatToFriend chat = ChatJobTest.chatWithFirstFriend(switchTo(a));
        click(chat, R.id.hometitle_menu4);
        GameActivity1 gameA = next(chat, GameActivity1.class);
        waitUntil("both players' home points", () -> points(gameA).equals("家点:0|家点:0"));

        // B comes into the game from the chat's game button
        ActivityChatToFriend chatB = ChatJobTest.chatWithFirstFriend(switchTo(b));
        click(chatB, R.id.hometitle_menu4);
        next(chatB, GameActivity1.class);

        // A, with no 家点, picks the dice: held at 家点不足 instead of inviting; 兑换 opens the exchange (a payment)
        switchTo(a);
        gameA.findViewById(R.id.game_type_view1).performClick();
        Dialog held = dialogOn(gameA);
        assertEquals("家点不足，无法继续游戏哦~", ((TextView) held.findViewById(R.id.autoupdate_text)).getText().toString());
        held.findViewById(R.id.autoupdate_ok).performClick();
        next(gameA, WalltEconvertActivity.class);
    }

    /** A video call from the game that the friend leaves unanswered ends after 30 s; one the friend answers goes on. */
    @Test
    public void anUnansweredVideoCallEndsAfterThirtySecondsAndAnAnsweredOneGoesOn() throws Exception {
        String a = newPhone();
        String b = newPhone();
        befriend(a, b);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.cameralocalPermission);
        // each player turns the game's music off (Robolectric's looping player would flood the clock's 30 s)
        ActivityChatToFriend chat = ChatJobTest.chatWithFirstFriend(switchTo(a));
        click(chat, R.id.hometitle_menu4);
        GameActivity1 gameA = next(chat, GameActivity1.class);
        click(gameA, R.id.music_anim);
        ActivityChatToFriend chatB = ChatJobTest.chatWithFirstFriend(switchTo(b));
        click(chatB, R.id.hometitle_menu4);
        click(next(chatB, GameActivity1.class), R.id.music_anim);

        // A: the friend is in; the video button rings the friend, who does not answer: 30 s on, the call is over
        switchTo(a);
        View info = gameA.findViewById(R.id.info_view);
        View video = gameA.findViewById(R.id.info_video_view);
        info.findViewById(R.id.video_invate).performClick();
        assertNotNull("ringing", EMClient.getInstance().callManager().getCurrentCallSession());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull("still ringing", EMClient.getInstance().callManager().getCurrentCallSession());
        assertEquals(View.VISIBLE, info.getVisibility());

        // rung again, the friend answers (the call service tells A so): the talk goes on past 30 s
        info.findViewById(R.id.video_invate).performClick();
        EMClient.getInstance().callManager().answerCall();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNotNull("hung up", EMClient.getInstance().callManager().getCurrentCallSession());
        assertEquals(View.VISIBLE, video.getVisibility());
    }
}
