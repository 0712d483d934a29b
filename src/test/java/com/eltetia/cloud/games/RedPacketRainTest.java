/*
 * One user posts a notice to the server, then a second user registers and opens the red-packet
 * rain. The rain reports unfinished tasks and leads to the daily task list, where the fourth task,
 * 学习一条公告, opens a notice hub. Reading the posted notice there turns that task's state into 可领奖
 * when the list is opened again from the rain. Each screen is taken from the one that started it
 * with next, and waitUntil polls until replies have changed the views.
 */
package com.eltetia.cloud.games;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.redpacketrain.MainRedPacketRainActivity;

import org.junit.Test;

/**
 * The red-packet rain waits until today's tasks are done, and sends the user to do them: 学习一条公告 is done by
 * reading a neighbour's notice in the hub its 做任务 opens.
 */
public class RedPacketRainTest extends AppTestCase {

    /**
     * Returns row i's state label, or an empty string while the list has no more than i rows, so a
     * waitUntil condition can poll it before the rows arrive without going out of range. For
     * example, i = 3 with three rows gives "".
     */
    private static String state(ListView tasks, int i) {
        return tasks.getCount() > i ? ((TextView) rowAt(tasks, i).findViewById(R.id.tv_task_state)).getText().toString() : "";
    }

    @Test
    public void theRainWaitsForTodaysTasks() {
        registerAndLogin(newPhone(), "abc12345");
        // nanoTime mod 10000 appends up to four digits, so this title differs from notices posted
        // by earlier runs, and the substring match in the hub finds this one.
        String title = "楼道灯坏了" + System.nanoTime() % 10000;   // a neighbour's notice, as her app posted it
        // Posted under the first user's id, read while that user is still logged in; it must
        // happen before registerAnother switches the stored user.
        send("POST", "ips-api/addOther/", "{\"userId\":" + SharedPreferencesControl.getInstance().getUserId() + ",\"title\":\"" + title
                + "\",\"content\":\"请物业来修\"}");
        // The second user is the one whose tasks are checked, so the first user's notice counts as
        // a neighbour's.
        MainActivity main = registerAnother(newPhone(), "abc12345");
        HomeCase.module(main, "抢红包");
        MainRedPacketRainActivity rain = next(main, MainRedPacketRainActivity.class);
        TextView tip = rain.findViewById(R.id.redrain_tip);
        waitUntil("the task state", () -> tip.getText().toString().startsWith("未完成任务"));
        assertEquals("未完成任务 去做任务", tip.getText().toString());
        click(rain, R.id.gofinfish_btn);
        EverydayTaskActivity tasks = next(rain, EverydayTaskActivity.class);
        ListView list = tasks.findViewById(R.id.ll_task);
        waitUntil("the tasks shown", () -> list.getCount() > 3);
        assertEquals("4、学习一条公告", ((TextView) rowAt(list, 3).findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("做任务", state(list, 3));

        // The click goes to the state label, the view that 做任务 is written on.
        rowAt(list, 3).findViewById(R.id.tv_task_state).performClick();
        NoticeDetailActivity hub = next(tasks, NoticeDetailActivity.class);
        ListView featured = hub.findViewById(R.id.notice_listview);
        // A one-element array lets the wait's lambda hand the matched row out for the tap that
        // follows.
        View[] row = new View[1];
        waitUntil("the neighbour's notice", () -> (row[0] = rowShowing(featured, t -> t.contains(title))) != null);
        tap(row[0]);
        NoticeLostDetailActivity notice = next(hub, NoticeLostDetailActivity.class);
        waitUntil("the notice read", () -> title.contentEquals(((TextView) notice.findViewById(R.id.tv_losttitle)).getText()));

        // The rain activity is still there, so its button opens a fresh task list after the notice
        // has been read.
        click(rain, R.id.gofinfish_btn);
        ListView again = next(rain, EverydayTaskActivity.class).findViewById(R.id.ll_task);
        waitUntil("the task done", () -> state(again, 3).equals("可领奖"));
    }
}
