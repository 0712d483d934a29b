/*
 * Checks, on a new Realm file each run and with the chat client asked to log in as 1001, that
 * marking group invitations read changes only the rows whose user is the logged-in one. setUp runs
 * before each test, so every test starts on an empty database with the same login. The test saves
 * one unread invite for 1001 and one for another user, marks them, and reads the rows back through
 * the default Realm.
 */
package com.eltetia.cloud.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/** The group invitations that the contacts badge counts: saved, then marked read for the logged-in user only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmDataBaseTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        // The nanoTime suffix gives each run its own database file, so invites saved by an earlier
        // run cannot change the counts asserted below.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("test-" + System.nanoTime() + ".realm")
                .schemaVersion(18).migration(new RealmUpdateControl()).build());
        EMClient.getInstance().init(app, new EMOptions());
        // The callbacks ignore the outcome and progress; the test depends on the id given here
        // being 1001, the same user as the first invite.
        EMClient.getInstance().login("1001", "pwd", new EMCallBack() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String error) { }
            @Override public void onProgress(int progress, String status) { }
        });
    }

    private GroupInviteBean invite(String user, String groupId) {
        GroupInviteBean bean = new GroupInviteBean();
        bean.setUser(user);
        bean.setGroupId(groupId);
        // Every invite starts unread (0), so any 1 read back afterwards was written by
        // markGroupInviteAsRead.
        bean.setIsRead(0);
        return bean;
    }

    @Test
    public void markGroupInviteAsReadTouchesOnlyTheCurrentUsersInvites() {
        RealmDataBase.getInstance().addGroupInviteBean(invite("1001", "g1"));
        RealmDataBase.getInstance().addGroupInviteBean(invite("2002", "g2"));

        RealmDataBase.getInstance().markGroupInviteAsRead();

        Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(GroupInviteBean.class).equalTo("groupId", "g1").findFirst().getIsRead());
        assertEquals(0, realm.where(GroupInviteBean.class).equalTo("groupId", "g2").findFirst().getIsRead());
        // Counting what is still unread for 1001 covers any other invite of that user as well as
        // g1; zero means none was skipped.
        assertEquals(0, realm.where(GroupInviteBean.class).equalTo("isRead", 0).equalTo("user", "1001").count());
    }
}
