/*
 * A Robolectric test that creates a family circle with a friend from the neighbour tab, opens that
 * friend's member page and greets them. The circle is named through the same invite screen and
 * name dialog the group chat tests use. A post is created for the friend straight through the
 * server API, so her page has something to show before the greeting is sent. Each step waits on
 * the asynchronously filled list the next step reads.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.family.FamilyDetailActivity;
import com.eltetia.cloud.ui.activity.family.FamilyGreetingActivity;
import com.eltetia.cloud.ui.activity.family.MyFamilyActivity;
import com.eltetia.cloud.ui.activity.family.MyFamilyMemberActivity;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.hyphenate.chat.EMGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The family circle (家人圈): create it with a friend, open the member's page and greet them. */
public class FamilyJobTest extends ChatCase {

    @Test
    public void createAFamilyCircleAndGreetAMember() {
        String a = newPhone();
        String b = newPhone();
        String[] ids = befriend(a, b);
        MainActivity main = switchTo(a);

        // 家邻居 → 家人圈 → 创建
        click(main, R.id.tv_tab_neighbor);
        click(main, R.id.tab_03);
        MyFamilyActivity family = next(main, MyFamilyActivity.class);
        // The title's right button starts creation on the invite screen, whose title must read
        // 创建家人圈.
        click(family, R.id.hometitle_right);
        InviteIntoGroupActivity invite = next(family, InviteIntoGroupActivity.class);
        assertEquals("创建家人圈", ((TextView) invite.findViewById(R.id.hometitle_name)).getText().toString());
        GroupChatJobTest.tick(invite, "小红");
        click(invite, R.id.hometitle_qita);
        // The name dialog proposes "阿明的家人圈", and it is accepted unchanged.
        assertEquals("阿明的家人圈", ((TextView) GroupChatJobTest.nameDialog().findViewById(R.id.dialog_info_tv)).getText().toString());
        GroupChatJobTest.nameDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil("the circle made", invite::isFinishing);

        RecyclerView circles = family.findViewById(R.id.family_listview);
        // Exactly one circle is expected, and the same name must appear on it as the group's name.
        waitUntil("the circle listed", () -> ((BaseQuickAdapter<?, ?>) circles.getAdapter()).getData().size() == 1);
        assertEquals("阿明的家人圈", ((EMGroup) ((BaseQuickAdapter<?, ?>) circles.getAdapter()).getData().get(0)).getGroupName());
        clickItem(circles, "阿明的家人圈");
        MyFamilyMemberActivity members = next(family, MyFamilyMemberActivity.class);
        ListView list = members.findViewById(R.id.family_listview);
        waitUntil("both members", () -> list.getAdapter().getCount() == 2);
        // The member list's order is not fixed, so the friend's row is whichever of the two has
        // B's user id, the other being A.
        int row = ids[1].equals(String.valueOf(((FriendBean) list.getAdapter().getItem(0)).getUserId())) ? 0 : 1;
        assertEquals("小红", ((FriendBean) list.getAdapter().getItem(row)).getName());
        // 小红 has shared a listing without a photo to the life circle: a picture post with no picture, shown as text
        send("POST", "eblog-api/addBlog", "{\"userId\":" + ids[1] + ",\"title\":\"出租一居室\",\"content\":\"近地铁\",\"imgUrl\":\"\",\"sendType\":1,"
                + "\"classify\":0,\"tag\":30,\"blogType\":0,\"anonymousType\":0}");
        tap(rowAt(list, row));
        FamilyDetailActivity detail = next(members, FamilyDetailActivity.class);
        // The post's title must appear anywhere in the detail screen's text.
        waitUntil("her post on her page", () -> texts(detail.getWindow().getDecorView()).contains("出租一居室"));

        click(detail, R.id.love_btn);
        // The greeting is confirmed by toast first, then by a row in the screen's greeting list.
        waitUntil("greeted", () -> "问候成功".equals(ShadowToast.getTextOfLatestToast()));
        AbsListView greets = detail.findViewById(R.id.love_recycle_view);
        waitUntil("the greeting shown", () -> greets.getAdapter().getCount() == 1);

        click(detail, R.id.greet_list);
        FamilyGreetingActivity today = next(detail, FamilyGreetingActivity.class);
        RecyclerView greetings = today.findViewById(R.id.list_view);
        // Both an adapter count of 1 and one laid-out child are needed, so the row is on screen
        // before its text is read.
        waitUntil("today's greeting on screen", () -> greetings.getAdapter().getItemCount() == 1 && greetings.getChildCount() == 1);
        assertTrue(texts(greetings), texts(greetings).contains("阿明"));
    }
}
