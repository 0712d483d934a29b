package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.prizes.LuckPrizesActivity;
import com.eltetia.cloud.ui.activity.newmian.prizes.SouvenirActivity;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 30: 七天赢大奖, entered for 80 家点. */
public class PrizesJobTest extends HomeCase {

    @Test
    public void enteringTheWeeksDrawCostsEightyHomePointsAndIsHeldWithoutThem() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(main, R.id.tv_tab_more);
        click(main, R.id.tv_apply_prizes);
        LuckPrizesActivity prizes = next(main, LuckPrizesActivity.class);
        waitUntil("this week's prizes", () -> field(prizes, "mPrizesResponse") != null);
        // the screen shows the prizes the server features for the running issue, whatever they are this week
        JsonObject first = null;
        for (JsonElement p : JsonParser.parseString(send("GET", "activity-api/findNewList/1/10", null)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("data")) {
            if (p.getAsJsonObject().get("grade").getAsInt() == 1) first = p.getAsJsonObject();
        }
        assertEquals(first.get("name").getAsString(), text(prizes, R.id.tv_one_name));
        assertEquals("单价" + first.get("price").getAsFloat() + "元", text(prizes, R.id.tv_one_price));
        assertEquals(first.get("totalqQuota").getAsInt() + "名", text(prizes, R.id.tv_one_count));
        assertTrue(text(prizes, R.id.tv_phase), text(prizes, R.id.tv_phase).startsWith("第" + first.get("issue").getAsInt() + "期：" + first.get("startTime").getAsString()));

        // 纪念奖品: the souvenir the screen names is on the souvenirs' page
        String souvenir = text(prizes, R.id.tv_souvenir_name);
        click(prizes, R.id.ll_souvenir);
        SouvenirActivity souvenirs = next(prizes, SouvenirActivity.class);
        waitUntil("the souvenirs", () -> rowShowing(((RefreshRecyclerView) souvenirs.findViewById(R.id.rrv_prizes)).getRecyclerView(), souvenir) != null);

        click(prizes, R.id.ib_join);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("参与七天赢奖活动，将会花费80家点,是否确定参加？", ((TextView) confirm.findViewById(R.id.dialog_title_tv)).getText().toString());
        confirm.findViewById(R.id.dialog_commit).performClick();
        waitUntil("the refusal", () -> "家点不足，无法参与".equals(toast()));
    }
}
