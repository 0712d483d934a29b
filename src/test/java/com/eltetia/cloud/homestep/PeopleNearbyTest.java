/*
 * Registers two users in turn and opens the outdoor tab for each, so that both have a posted
 * position. It then opens the people-nearby screen as the second user and reads the listed user
 * ids off its list adapter. Each id is read from SharedPreferencesControl right after its
 * registration, before the next login replaces the stored value. Filtering goes through the
 * title's popup menu by row index. The list is polled, since its rows come from the server after
 * the screen opens.
 */
package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.HomeStepPeopleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 户外 → 人 (就近人群) lists the users whose position is near; 筛选 filters them, 清除位置 removes mine. */
public class PeopleNearbyTest extends AppTestCase {

    @Test
    public void peopleNearMeAreListedAndICanClearMyPosition() {
        MainActivity other = registerAndLogin(newPhone(), "abc12345");
        long otherId = SharedPreferencesControl.getInstance().getUserId2();
        Outdoor.open(other);

        MainActivity me = Outdoor.registerAnother(newPhone(), "abc12345");
        long myId = SharedPreferencesControl.getInstance().getUserId2();
        Outdoor.open(me);
        HomeStepPeopleActivity people = openPeople(me);
        // Once the other user is listed the list has loaded, so the next assertion's check that
        // the caller is absent runs on a filled list.
        waitUntil("the people nearby", () -> listed(people).contains(otherId));
        assertFalse(listed(people).contains(myId));

        // 筛选 → 清除位置 → 确定: my position is removed, and the screen goes back to the main screen marked "cleared".
        filter(people, 3);
        // The latest dialog is the confirmation that the 清除位置 row raises. The assertions after the
        // click use no wait, so finishing and starting MainActivity must both happen within the
        // click itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.position_yes).performClick();
        assertTrue(people.isFinishing());
        Intent back = shadowOf(people).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing isclean extra fails just as a wrong value
        // would.
        assertEquals(2, back.getIntExtra("isclean", 0));
    }

    @Test
    public void filteringBySexAsksTheServerAgain() {
        MainActivity other = registerAndLogin(newPhone(), "abc12345"); // no sex filled in yet
        long otherId = SharedPreferencesControl.getInstance().getUserId2();
        Outdoor.open(other);
        MainActivity me = Outdoor.registerAnother(newPhone(), "abc12345");
        Outdoor.open(me);
        HomeStepPeopleActivity people = openPeople(me);
        waitUntil("the people nearby", () -> listed(people).contains(otherId));

        filter(people, 1); // 只看女性
        waitUntil("only women", () -> !listed(people).contains(otherId));
        filter(people, 2); // 查看全部
        waitUntil("everyone again", () -> listed(people).contains(otherId));
    }

    /** A neighbour half a kilometre away reads 500m以内 on my list, not a tenth of it. */
    @Test
    public void aNeighbourHalfAKilometreAwayReadsItsDistance() {
        // One degree of latitude is about 111,195 m, so 505 / 111195.0 ≈ 0.004541 puts the other
        // user at about 41.204541, 505 m north of 41.2. The property is set before the other
        // user's login and tab visit, and reset before mine.
        System.setProperty("location.latitude", String.valueOf(41.2 + 505 / 111_195.0)); // a spot of this test's own
        MainActivity other = registerAndLogin(newPhone(), "abc12345");
        long otherId = SharedPreferencesControl.getInstance().getUserId2();
        Outdoor.open(other);
        System.setProperty("location.latitude", "41.2");
        MainActivity me = Outdoor.registerAnother(newPhone(), "abc12345");
        Outdoor.open(me);
        HomeStepPeopleActivity people = openPeople(me);
        waitUntil("the neighbour", () -> listed(people).contains(otherId));
        // listed keeps adapter order, so the index of the other id is the row to read.
        View row = rowAt(people.findViewById(R.id.recycle_view), listed(people).indexOf(otherId));
        assertEquals("500m以内", ((TextView) row.findViewById(R.id.tv_hs_peo_item_distance)).getText().toString());
    }

    /** 返回 opens the main screen anew on its 户外 tab (fragid 1), before its 家门口 tab was ever made. */
    @Test
    public void backOpensTheMainScreenOnTheOutdoorTab() {
        MainActivity me = registerAndLogin(newPhone(), "abc12345");
        Outdoor.open(me);
        HomeStepPeopleActivity people = openPeople(me);
        click(people, R.id.hometitle_fanhui);
        assertTrue(people.isFinishing());
        MainActivity back = next(people, MainActivity.class);
        waitUntil("the outdoor tab", () -> back.findViewById(R.id.yx_location) != null && back.findViewById(R.id.yx_location).isShown());
        assertFalse(back.findViewById(R.id.mainbottom_rela).isShown());
    }

    /**
     * item is a row index in the popup menu: 1, 2 and 3 are used for 只看女性, 查看全部 and 清除位置. The menu
     * is taken as the application's latest popup, so it is read straight after the title click.
     */
    private static void filter(HomeStepPeopleActivity people, int item) {
        click(people, R.id.hometitle_qita);
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_listview);
        tap(rowAt(menu, item));
    }

    /**
     * popup_homestep2 belongs to the open outdoor tab, so Outdoor.open must already have run on
     * this main screen.
     */
    private static HomeStepPeopleActivity openPeople(MainActivity main) {
        click(main, R.id.popup_homestep2);
        return next(main, HomeStepPeopleActivity.class);
    }

    /**
     * Each adapter item is cast to UserBaseInfoBean. An empty list gives an empty id list rather
     * than an error, which lets callers poll on it.
     */
    private static List<Long> listed(HomeStepPeopleActivity people) {
        ListView list = people.findViewById(R.id.recycle_view);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((UserBaseInfoBean) list.getAdapter().getItem(i)).getUserId());
        }
        return ids;
    }
}
