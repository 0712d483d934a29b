package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.FootMark;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.RoomLivingFragment;
import com.eltetia.cloud.ui.activity.newmian.foot.FootActivity;
import com.eltetia.cloud.ui.activity.newmian.foot.FootMemberActivity;
import com.eltetia.cloud.ui.activity.newmian.notebook.ScheduleCreateActivity;
import com.eltetia.cloud.ui.activity.newmian.notebook.ScheduleListActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.MyFootpringSetAuthorityActivity;
import com.eltetia.cloud.view.CalendarViewPager;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;

import java.util.Calendar;

/** The footprint diary (足迹): notes of the day, the diary's footmarks and who may see them. */
public class FootJobTest extends HomeCase {

    @Test
    public void aNoteWrittenTodayIsKeptAndListedUnderToday() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        FootActivity foot = openFoot(main);
        type(foot, R.id.note_input_tv, "今天去看了外婆");
        click(foot, R.id.note_send_tv);
        waitUntil("the note published", () -> "发布成功".equals(toast()));

        ListAdapter today = ((ListView) foot.findViewById(R.id.today_note_lv)).getAdapter();
        waitUntil("the note under today", () -> today.getCount() == 1);
        assertEquals("<p>今天去看了外婆</p>", ((NoteBookBean) today.getItem(0)).getContent()); // kept as the app's HTML

        // the note is the diary's footmark too: 全部记事 lists it as 记事, today's other footmarks leave it to the list above
        ListAdapter all = ((ListView) foot.findViewById(R.id.today_note_all_lv)).getAdapter();
        waitUntil("the note under 全部记事", () -> {
            for (int i = 0; i < all.getCount(); i++) {
                if (all.getItem(i) instanceof FootMark && ((FootMark) all.getItem(i)).getFootmarkType() == 6
                        && ((FootMark) all.getItem(i)).getTitle().contains("今天去看了外婆")) return true;
            }
            return false;
        });
        assertEquals(0, ((ListView) foot.findViewById(R.id.today_note_other_lv)).getAdapter().getCount());
        // the calendar shows today's month and marks today 记, a day with a note
        waitUntil("today marked", () -> withText(foot.findViewById(R.id.calendar_viewpager), "记") != null);

        // 日程: a schedule needs its time; once saved, the day's schedules list it at the time picked, and not the note
        click(foot, R.id.addschedule_contents);
        ScheduleListActivity schedules = next(foot, ScheduleListActivity.class);
        ListView list = schedules.findViewById(R.id.schedule_lv);
        titleRow(schedules, 0);
        String[][] picked = {{"上午看牙医", "9", "15", "09:15:00"}, {"下午接孩子", "16", "30", "16:30:00"}};
        for (String[] s : picked) {
            click(schedules, R.id.add_schedule_rela);
            ScheduleCreateActivity create = next(schedules, ScheduleCreateActivity.class);
            titleRow(create, R.id.hometitle_qita);
            type(create, R.id.edit_schedule, s[0]);
            click(create, R.id.hometitle_qita);
            assertEquals("请设置提醒时间", toast());
            click(create, R.id.settime_rela);
            View time = AlbumJobTest.latestPopup().getContentView();
            ((WheelView) time.findViewById(R.id.id_hours)).setCurrentItem(Integer.parseInt(s[1]));       // hours from 0
            ((WheelView) time.findViewById(R.id.id_minute)).setCurrentItem(Integer.parseInt(s[2]));      // minutes from 0
            assertNotNull(shownText(time, "取消"::equals));
            shownText(time, "确定"::equals).performClick();
            click(create, R.id.hometitle_qita);
            waitUntil("the schedule saved", create::isFinishing);
            waitUntil("the schedule listed at " + s[3], () -> {
                View row = rowShowing(list, t -> t.contains(s[0]));
                return row != null && shownText(row, s[3]::equals) != null;
            });
        }
        assertNull(rowShowing(list, t -> t.contains("外婆")));
    }

    /**
     * 面对面 (添加成员): two neighbours at the same place who enter the same four digits see each other, and the note editor
     * takes them as its members; one far away who enters the same digits is not among them.
     */
    @Test
    public void neighboursWhoEnterTheSameDigitsFaceToFaceSeeEachOther() {
        String digits = String.valueOf(1000 + new java.util.Random().nextInt(9000));
        MainActivity hers = registerAndLogin(newPhone(), PWD);
        com.eltetia.cloud.chat.ChatCase.setMyName("面对面的小王");
        FootActivity herNote = openFoot(hers);
        FootMemberActivity herRoom = faceToFace(herNote, digits);
        // the digits stand a third of a cell below the middle: the box shows them whole
        View box = herRoom.findViewById(R.id.room_psw_tv);
        assertTrue(box.getHeight() + "px", box.getHeight() / 2 + box.getWidth() / 4 / 3 <= box.getHeight() - 5);
        waitUntil("herself in the room", () -> rowShowing(herRoom.findViewById(R.id.menber_list_view), "面对面的小王") != null);
        done(herNote, herRoom);

        String far;
        System.setProperty("location.latitude", "31.23"); // 上海, a thousand kilometres south
        try {
            FootActivity farNote = openFoot(registerAnother(newPhone()));
            FootMemberActivity farRoom = faceToFace(farNote, digits);
            RecyclerView farList = farRoom.findViewById(R.id.menber_list_view);
            waitUntil("himself in the room", () -> farList.getAdapter().getItemCount() > 0);
            far = ((TextView) rowAt(farList, 0).findViewById(R.id.name_tv)).getText().toString();
            assertNull(rowShowing(farList, "面对面的小王"));
            done(farNote, farRoom);
        } finally {
            System.clearProperty("location.latitude");
        }

        FootActivity hisNote = openFoot(registerAnother(newPhone()));
        FootMemberActivity hisRoom = faceToFace(hisNote, digits);
        waitUntil("her in his room", () -> rowShowing(hisRoom.findViewById(R.id.menber_list_view), "面对面的小王") != null);
        assertNull(rowShowing(hisRoom.findViewById(R.id.menber_list_view), far));
        click(hisRoom, R.id.ok_btn);
        returnResult(hisNote, hisRoom);
        assertNotNull(rowShowing(hisNote.findViewById(R.id.member_listview), "面对面的小王"));
    }

    /** 添加成员 → 面对面: the four digits, entered once the phone has its place. */
    static FootMemberActivity faceToFace(FootActivity note, String digits) {
        click(note, R.id.note_add_menber);
        FootMemberActivity room = next(note, FootMemberActivity.class);
        waitUntil("the place", () -> (Double) field(room, "lat") != 0);
        type(room, R.id.room_psw_tv, digits);
        return room;
    }

    /**
     * 确定: the members go back to the note editor; then the screen's last poll, already due, is answered before another
     * user signs in on this phone.
     */
    static void done(FootActivity note, FootMemberActivity room) {
        click(room, R.id.ok_btn);
        returnResult(note, room);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        waitUntil("the last poll answered", () -> !((java.util.List<?>) field(room, "footMenbers")).isEmpty() && !busy());
    }

    /**
     * The calendar swiped to the next month that needs six rows (a 31-day month that starts on a Friday or Saturday, a
     * 30-day one that starts on a Saturday): its last day shows, and a tap on it picks that day.
     */
    @Test
    public void aMonthOfSixRowsShowsItsLastDayAndATapPicksIt() {
        FootActivity foot = openFoot(registerAndLogin(newPhone(), PWD));
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.get(Calendar.DAY_OF_WEEK) - 1 + month.getActualMaximum(Calendar.DAY_OF_MONTH) <= 35) month.add(Calendar.MONTH, 1);
        int year = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH) + 1, last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        CalendarViewPager pager = foot.findViewById(R.id.calendar_viewpager);
        int page = (year - 2000) * 12 + m - 1; // the calendar's pages run from January 2000
        pager.setCurrentItem(page, false);
        waitUntil("the month's page", () -> pager.findViewWithTag(page) != null);
        GridView days = pager.findViewWithTag(page).findViewById(R.id.gridview);
        View cell = rowAt(days, month.get(Calendar.DAY_OF_WEEK) - 1 + last - 1);
        assertEquals(String.valueOf(last), ((TextView) cell.findViewById(R.id.tvtext)).getText().toString());
        assertTrue("day " + last + " shown", cell.isShown());
        tap(cell);
        assertEquals(year + "-" + m + "-" + last, field(foot, "sysDate"));
    }

    /** 客厅 → 足迹. */
    static FootActivity openFoot(MainActivity main) {
        click(room(main, RoomLivingFragment.class), R.id.tv_footer);
        return next(main, FootActivity.class);
    }

    /** 足迹设置: who may see the footprints is kept, and read again when the settings open next. */
    @Test
    public void theFootprintsVisibilityIsKept() {
        FootActivity foot = openFoot(registerAndLogin(newPhone(), PWD));
        click(foot, R.id.hometitle_menu3);
        MyFootpringSetAuthorityActivity settings = next(foot, MyFootpringSetAuthorityActivity.class);
        TextView chosen = settings.findViewById(R.id.tv_selected);
        waitUntil("the setting read", () -> chosen.getText().toString().equals("所有人可见"));
        click(settings, R.id.ll_selected);
        click(settings, R.id.cb_friend);
        click(settings, R.id.hometitle_right);
        waitUntil("the setting kept", () -> chosen.getText().toString().equals("好友可见"));

        click(foot, R.id.hometitle_menu3);
        TextView again = next(foot, MyFootpringSetAuthorityActivity.class).findViewById(R.id.tv_selected);
        waitUntil("the setting read again", () -> again.getText().toString().equals("好友可见"));
    }

    @Test
    public void anEmptyNoteIsNotSent() {
        FootActivity foot = openFoot(registerAndLogin(newPhone(), PWD));
        click(foot, R.id.note_send_tv);
        assertEquals("内容不能为空", toast());
    }
}
