/*
 * Two friend-request flows, each run on one phone that switches users through the app's logout and
 * login. In the first, B is registered and then A; A finds B by phone number, opens B's house and
 * sends a greeting, then B reads the request from Realm and agrees, and each side waits until the
 * other appears as a FriendBean. In the second, B refuses a request, which leaves no friendship; A
 * then asks again, and once B agrees, B's house no longer offers 加联系人.
 */
package com.eltetia.cloud.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.bean.PushFriendBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.group.AddFrendsActivity;
import com.eltetia.cloud.ui.activity.group.AddFriendActivity;
import com.eltetia.cloud.ui.activity.group.AddFriendInPushActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.Chuanmen_Accurate_Activity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/** Find a user by phone, ask to be friends; the other one agrees; both see each other as friends. */
public class AddFriendJobTest extends ChatCase {

    @Test
    public void searchByPhoneAskAndTheOtherAgrees() {
        String a = newPhone();
        String b = newPhone();
        // B is registered first so that its id is known; registerAnother then leaves A logged in
        // as the asker.
        registerAndLogin(b, PWD);
        String bId = myId();
        registerAnother(a);
        String aId = myId();

        // 家门口 "+" → 添加朋友 → 精确查找 → 手机号 tab
        AddFrendsActivity add = Robolectric.buildActivity(AddFrendsActivity.class).setup().get();
        click(add, R.id.rl_search);
        Chuanmen_Accurate_Activity search = next(add, Chuanmen_Accurate_Activity.class);
        click(search, R.id.frined_title2);
        EditText phone = search.findViewById(R.id.phone_edit);
        phone.setText(b);
        // Sends the keyboard's search action, which is what starts the phone search.
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View result = search.findViewById(R.id.reslut_rela);
        // The result row is shown only once the search has answered.
        waitUntil("the search result", () -> result.getVisibility() == View.VISIBLE);
        click(search, R.id.reslut_rela);
        NewOtherHouseActivity house = next(search, NewOtherHouseActivity.class);
        // The house loads its modules after it opens, and 加联系人 is shown only to someone who is not
        // yet a friend.
        waitUntil("the house's modules", () -> withText(house.getWindow().getDecorView(), "加联系人") != null);
        AddFriendActivity ask = askToBefriend(house, "我是楼下的");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // the asker sends with 发送; the asked one's 拒绝好友 / 同意添加 are not on the asker's screen
        assertNotNull(shownText(ask.getWindow().getDecorView(), "发送"::equals));
        assertNull(shownText(ask.getWindow().getDecorView(), "同意添加"::equals));

        // Logs A out and B in; the request has to reach B's own data.
        MainActivity mainB = switchTo(b);
        // The request is stored as a PushFriendBean under the asker's id, and the test waits for
        // it to appear.
        waitUntil("A's request at B", () -> Realm.getDefaultInstance().where(PushFriendBean.class).equalTo("userId", aId).findFirst() != null);
        PushFriendBean request = Realm.getDefaultInstance().where(PushFriendBean.class).equalTo("userId", aId).findFirst();
        assertEquals("我是楼下的", request.getCheckText());
        agreeToRequest(mainB, aId);
        waitUntil("A among B's friends", () -> Realm.getDefaultInstance().where(FriendBean.class).equalTo("friendId", aId).findFirst() != null);

        switchTo(a);
        waitUntil("B among A's friends", () -> Realm.getDefaultInstance().where(FriendBean.class).equalTo("friendId", bId).findFirst() != null);
        // Once A has logged in again, no pending request with A's id remains in the local Realm.
        assertTrue(Realm.getDefaultInstance().where(PushFriendBean.class).equalTo("userId", aId).findAll().isEmpty());
    }

    @Test
    public void aRefusedRequestMakesNoFriendsAndAFriendIsNotAskedTwice() {
        String a = newPhone();
        String b = newPhone();
        registerAndLogin(b, PWD);
        String bId = myId();
        // The names matter: openRequest finds the request row by the asker's user name.
        setMyName("小红");
        registerAnother(a);
        String aId = myId();
        setMyName("阿明");
        // Opens B's house straight from its id, without the search.
        askToBefriend(house(bId), "你好");

        AddFriendInPushActivity push = openRequest(switchTo(b), aId);
        // The request screen shows the greeting that was sent with the request.
        assertEquals("你好", ((TextView) push.findViewById(R.id.et_authenty_mynike)).getText().toString());
        assertNotNull(shownText(push.getWindow().getDecorView(), "同意添加"::equals));
        // cancel_btn refuses the request and closes the screen.
        click(push, R.id.cancel_btn);
        assertTrue(push.isFinishing());
        waitUntil("the request gone", () -> Realm.getDefaultInstance().where(PushFriendBean.class).equalTo("userId", aId).findFirst() == null);
        switchTo(a);
        // Waiting for the friend groups to load keeps the null check below from passing only
        // because the list is still empty.
        waitUntil("the friend list", () -> Realm.getDefaultInstance().where(GroupBean.class).count() > 0);
        assertNull(Realm.getDefaultInstance().where(FriendBean.class).equalTo("friendId", bId).findFirst());

        // asked again and agreed: the house no longer offers to ask
        askToBefriend(house(bId), "再试一次");
        agreeToRequest(switchTo(b), aId);
        switchTo(a);
        waitUntil("B among A's friends", () -> Realm.getDefaultInstance().where(FriendBean.class).equalTo("friendId", bId).findFirst() != null);
        // A freshly opened house reflects the new friendship: 加关注 in place of 加联系人.
        View again = house(bId).getWindow().getDecorView();
        assertNull(withText(again, "加联系人"));
        assertNotNull(withText(again, "加关注"));
    }
}
