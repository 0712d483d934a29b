package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.chat.ChatCase;
import com.eltetia.cloud.http.bean.TaskBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.MyHomeChuanmenActivity;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskActivity;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskDetailActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.Chuanmen_Accurate_Activity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Daily tasks, done as the app reports them or as the server keeps their actions, and their 家点 rewards. */
public class TaskJobTest extends HomeCase {

    @Test
    public void checkingInThenTakingTheRewardAddsTwentyHomePoints() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        module(main, "每日任务");
        EverydayTaskActivity tasks = next(main, EverydayTaskActivity.class);
        ListView list = tasks.findViewById(R.id.ll_task);
        waitUntil("the tasks shown", () -> list.getChildCount() > 0);
        assertEquals("1、每日签到", rowText(list, 0, R.id.tv_task_name));
        assertEquals("签到", rowText(list, 0, R.id.tv_task_state));

        row(list, 0).findViewById(R.id.tv_task_state).performClick();
        waitUntil("checked in", () -> "签到成功".equals(toast()));
        waitUntil("the reward to take", () -> rowText(list, 0, R.id.tv_task_state).equals("可领奖"));

        row(list, 0).performClick();
        EverydayTaskDetailActivity detail = next(tasks, EverydayTaskDetailActivity.class);
        click(detail, R.id.tv_get_prize);
        waitUntil("the reward taken", () -> "领取成功".equals(toast()));
        waitUntil("the task marked", () -> rowText(list, 0, R.id.tv_task_state).equals("已领奖"));

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitUntil("the purse", () -> "20".equals(field(wallet, "homePoint")));

        // The reward is given once: taking it again adds nothing.
        click(detail, R.id.tv_get_prize);
        WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitUntil("the purse again", () -> field(again, "homePoint") != null);
        assertEquals("20", field(again, "homePoint"));

        // The claimed task's detail, opened anew, offers no 领奖.
        row(list, 0).performClick();
        assertFalse(next(tasks, EverydayTaskDetailActivity.class).findViewById(R.id.tv_get_prize).isEnabled());
    }

    /**
     * 每日签到 done from its own detail page (签到 there): the page offers 领奖; taken, it reads 已领奖 and its 领奖 is
     * closed, also once the reward's refresh has come back.
     */
    @Test
    public void aRewardTakenOnTheDetailPageStaysTaken() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        module(main, "每日任务");
        EverydayTaskActivity tasks = next(main, EverydayTaskActivity.class);
        ListView list = tasks.findViewById(R.id.ll_task);
        waitUntil("the tasks shown", () -> list.getChildCount() > 0);
        row(list, 0).performClick();
        EverydayTaskDetailActivity detail = next(tasks, EverydayTaskDetailActivity.class);
        assertEquals("签到", text(detail, R.id.tv_do_task));
        click(detail, R.id.tv_do_task);
        waitUntil("the reward offered", () -> detail.findViewById(R.id.tv_get_prize).isEnabled()
                && rowText(list, 0, R.id.tv_task_state).equals("可领奖"));
        assertEquals("可领奖", text(detail, R.id.tv_do_task));

        click(detail, R.id.tv_get_prize);
        waitUntil("the task marked", () -> rowText(list, 0, R.id.tv_task_state).equals("已领奖"));
        assertEquals("领取成功", toast());
        assertEquals("已领奖", text(detail, R.id.tv_do_task));
        assertFalse("领奖 closed", detail.findViewById(R.id.tv_get_prize).isClickable());
    }

    /**
     * 去邻居家串门: the task's 做任务 leads to 串门; the user finds a neighbour by phone and enters her home, which the
     * server keeps as a visit, so the task list read again offers its reward.
     */
    @Test
    public void visitingANeighbourDoesTheVisitTask() {
        String herPhone = newPhone();
        registerAndLogin(herPhone, PWD);
        MainActivity main = registerAnother(newPhone());
        module(main, "每日任务");
        EverydayTaskActivity tasks = next(main, EverydayTaskActivity.class);
        ListView list = tasks.findViewById(R.id.ll_task);
        waitUntil("the tasks shown", () -> list.getChildCount() > 5);
        assertEquals("6、去邻居家串门", rowText(list, 5, R.id.tv_task_name));
        assertEquals("做任务", rowText(list, 5, R.id.tv_task_state));

        row(list, 5).findViewById(R.id.tv_task_state).performClick();
        herHouse(next(tasks, MyHomeChuanmenActivity.class), herPhone);

        module(main, "每日任务");
        ListView again = next(main, EverydayTaskActivity.class).findViewById(R.id.ll_task);
        waitUntil("the visit task done", () -> rowText(again, 5, R.id.tv_task_state).equals("可领奖"));
    }

    /**
     * 邀请好友: the task's 做任务 leads to 串门, where the user finds a neighbour and asks her to be friends; her
     * agreeing does the task of the one who asked, not hers.
     */
    @Test
    public void aFriendRequestAgreedToDoesTheAskersInviteTask() {
        String herPhone = newPhone(), myPhone = newPhone();
        registerAndLogin(herPhone, PWD);
        MainActivity main = registerAnother(myPhone);
        String me = String.valueOf(myId());
        module(main, "每日任务");
        EverydayTaskActivity tasks = next(main, EverydayTaskActivity.class);
        ListView list = tasks.findViewById(R.id.ll_task);
        waitUntil("the tasks shown", () -> list.getCount() > 6);
        assertEquals("7、邀请好友", rowText(list, 6, R.id.tv_task_name));
        row(list, 6).findViewById(R.id.tv_task_state).performClick();
        NewOtherHouseActivity house = herHouse(next(tasks, MyHomeChuanmenActivity.class), herPhone);
        waitUntil("the house's modules", () -> withText(house.getWindow().getDecorView(), "加联系人") != null);
        ChatCase.askToBefriend(house, "我是楼上的");

        MainActivity hers = ChatCase.switchTo(herPhone);
        ChatCase.agreeToRequest(hers, me);
        module(hers, "每日任务");
        ListView herTasks = next(hers, EverydayTaskActivity.class).findViewById(R.id.ll_task);
        waitUntil("her tasks", () -> herTasks.getCount() > 6);
        assertEquals("做任务", rowText(herTasks, 6, R.id.tv_task_state));

        MainActivity mine = ChatCase.switchTo(myPhone);
        module(mine, "每日任务");
        ListView myTasks = next(mine, EverydayTaskActivity.class).findViewById(R.id.ll_task);
        waitUntil("the invite task done", () -> rowText(myTasks, 6, R.id.tv_task_state).equals("可领奖"));
    }

    /** 串门 → 精确查找 → 手机号: the neighbour of that phone found, and her home entered. */
    static NewOtherHouseActivity herHouse(MyHomeChuanmenActivity chuanmen, String herPhone) {
        click(chuanmen, R.id.chuanmen_exact_search_layout);
        Chuanmen_Accurate_Activity search = next(chuanmen, Chuanmen_Accurate_Activity.class);
        click(search, R.id.frined_title2); // 手机号
        EditText phone = search.findViewById(R.id.phone_edit);
        phone.setText(herPhone);
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the found neighbour", () -> search.findViewById(R.id.reslut_rela).getVisibility() == View.VISIBLE);
        click(search, R.id.reslut_rela);
        return next(search, NewOtherHouseActivity.class);
    }

    /** The task's row as the list shows it, scrolled to; null while the list has no such row. */
    static View row(ListView list, int i) {
        return list.getCount() > i ? rowAt(list, i) : null;
    }

    static String rowText(ListView list, int i, int id) {
        View row = row(list, i);
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }
}
