package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.chat.ActivityChatToFriend;
import com.eltetia.cloud.ui.activity.chat.GameActivity1;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 14: dice / rock-paper-scissors with a friend for home points (家点), from the chat's game button: the screen
 * shows both players' home points from the server and invites the friend; the game waits until the friend is in.
 */
public class GameJobTest extends ChatCase {

    @Test
    public void openTheGameSeeHomePointsAndInviteTheFriend() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        ActivityChatToFriend chat = ChatJobTest.chatWithFirstFriend(switchTo(a));
        click(chat, R.id.hometitle_menu4);
        GameActivity1 game = next(chat, GameActivity1.class);
        View info = game.findViewById(R.id.info_view);
        waitUntil("both players' home points", () -> texts(info).contains("家点:0|家点:0"));

        // the dice wait for the friend to come in
        Object before = ShadowDialog.getLatestDialog();
        game.findViewById(R.id.game_type_view1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);

        info.findViewById(R.id.game_state_other_tv).performClick();
        assertEquals("等待进入", ((TextView) info.findViewById(R.id.game_state_other_tv)).getText().toString());

        // the friend gets the invitation in the chat
        switchTo(b);
        EMMessage invite = EMClient.getInstance().chatManager().getConversation(ids[0]).getLastMessage();
        assertEquals("互动游戏", ((EMTextMessageBody) invite.getBody()).getMessage());
        assertEquals("EMCallTypeInterctiverGame", invite.getStringAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, null));
    }
}
