package com.eltetia.cloud.games;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.newmian.task.EverydayTaskActivity;
import com.eltetia.cloud.ui.activity.redpacketrain.MainRedPacketRainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 99: the red-packet rain waits until today's tasks are done, and sends the user to do them. */
public class RedPacketRainTest extends AppTestCase {

    @Test
    public void theRainWaitsForTodaysTasks() {
        registerAndLogin(newPhone(), "abc12345");
        MainRedPacketRainActivity rain = Robolectric.buildActivity(MainRedPacketRainActivity.class).setup().get();
        TextView tip = rain.findViewById(R.id.redrain_tip);
        waitUntil("the task state", () -> tip.getText().toString().startsWith("未完成任务"));
        assertEquals("未完成任务 去做任务", tip.getText().toString());
        click(rain, R.id.gofinfish_btn);
        next(rain, EverydayTaskActivity.class);
    }
}
