/*
 * Exercises lost-and-found notices against the server: publishing with a photo and a picked place,
 * checking the form's fields, backing out of the place picker, filtering missing persons, listing
 * one with fields left out, and saving an edit. Several tests seed notices by posting to
 * ips-api/addMatter/ through send, then check what the app lists, or read the stored notice back
 * with a GET to compare its fields. publishScreen opens the form from tab 6, and place grants
 * location permission before opening the picker.
 */
package com.eltetia.cloud.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.notice.NoticeDetailActivity;
import com.eltetia.cloud.ui.activity.notice.NoticePublishSucceedActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostMainActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeMissingPersonActivity;
import com.eltetia.cloud.utils.PermissionUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Lost and found, from the hub's 寻物 tab. */
public class LostNoticeTest extends AppTestCase {

    private static NoticeMissingPersonActivity publishScreen(NoticeDetailActivity hub) {
        Screens.tab(hub, 6);
        NoticeLostMainActivity lost = next(hub, NoticeLostMainActivity.class);
        click(lost, R.id.tv_publish_missing);
        NoticeMissingPersonActivity publish = next(lost, NoticeMissingPersonActivity.class);
        // With a default of 0, this passes only when the form was opened with a maintype extra
        // equal to 2.
        assertEquals(2, publish.getIntent().getIntExtra("maintype", 0));
        return publish;
    }

    /** 地点: the place picker that the field opens, where the user picks the place (location allowed). */
    private static void place(NoticeMissingPersonActivity publish, String place) {
        // Granted before the click, so the field opens the picker rather than a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
        click(publish, R.id.missingperson_place_ed);
        pickPlace(publish, place);
    }

    /** The notice keeps the place picked for it (a compound 200 m north), not the device's own fix. */
    @Test
    public void lostItemNoticeWithAPhotoIsListed() {
        // Appending a fresh phone number makes the compound's name unique; compoundNorth gives the
        // latitude that the stored notice must keep.
        String compound = "翠苑" + newPhone();
        double at = compoundNorth(compound, 200);
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        NoticeMissingPersonActivity publish = publishScreen(hub);
        click(publish, R.id.miss_add_img);
        // getNextStartedActivity takes the started intent off the queue, so it can be answered
        // below.
        Intent toPictures = shadowOf(publish).getNextStartedActivity();
        assertEquals(PictureAddActivity.class.getName(), toPictures.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Screens.photo());
        // Imitates PictureAddActivity's reply: the picked photo under finishaddlist and imgurl,
        // and an empty deleurl list.
        Intent chosen = new Intent().putStringArrayListExtra("finishaddlist", picked)
                .putStringArrayListExtra("imgurl", picked).putStringArrayListExtra("deleurl", new ArrayList<>());
        shadowOf(publish).receiveResult(toPictures, PictureAddActivity.IMGADD_BACK, chosen);
        type(publish, R.id.missthing_name_ed, "黑色钱包");
        place(publish, compound);
        type(publish, R.id.et_missing_titile, "寻黑色钱包");
        type(publish, R.id.et_missing_content, "内有身份证，拾到请联系");
        type(publish, R.id.et_linkman, "王先生");
        type(publish, R.id.et_tel, "13912345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // time passes: no location fix may replace the place picked
        click(publish, R.id.btn_noticemiss_publish);
        // Publishing uploads the photo first, so this waits until the form closes.
        waitUntil("the photo upload and the publish answer", publish::isFinishing);
        next(publish, NoticePublishSucceedActivity.class);

        // Switching to tab 0 and back opens a new 寻物 screen, whose list is loaded again and
        // includes the new notice.
        Screens.tab(hub, 0);
        Screens.tab(hub, 6);
        NoticeLostMainActivity lost = next(hub, NoticeLostMainActivity.class);
        ListView list = lost.findViewById(R.id.xlv_notice_missing);
        waitUntil("the listed notice", () -> Screens.shows(list, "黑色钱包"));
        android.view.View row = rowShowing(list, "黑色钱包");
        // The row shows the picked compound's name as the place, with the 失踪地点： prefix.
        assertNotNull(shownText(row, ("失踪地点：" + compound)::equals));
        assertNotNull(shownText(row, t -> t.startsWith("丢失时间：")));
        // The user is new and has published one notice, so the first entry of data.list is that
        // notice.
        JsonObject kept = JsonParser.parseString(send("GET", "ips-api/findMatterList/" + SharedPreferencesControl.getInstance().getUserId()
                + "/0/0/0/0/0/0/2/1/10", null)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // The stored latitude must equal the picked place's within 1e-6.
        assertEquals(at, kept.get("latitude").getAsDouble(), 1e-6);
        // The stored longitude must match the location.longitude property, or 116.404 when it is
        // unset.
        assertEquals(Double.parseDouble(System.getProperty("location.longitude", "116.404")), kept.get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void missingPersonsAreFilteredByAgeAndSex() {
        // Each entry is a title, a missingSex value and an age.
        String[][] people = {{"寻八岁男孩", "1", "8"}, {"寻七十岁老人", "1", "70"}, {"寻十岁女孩", "2", "10"}};
        for (String[] p : people) {
            // Seeded under userId 1 with province, city and district all -1.
            send("POST", "ips-api/addMatter/", "{\"userId\":1,\"searchType\":1,\"goodsName\":\"" + p[0] + "\",\"missingSex\":" + p[1]
                    + ",\"age\":" + p[2] + ",\"imgUrl\":\"p.jpg\",\"missingPlace\":\"公园\",\"province\":-1,\"city\":-1,\"district\":-1}");
        }
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 7);
        NoticeLostMainActivity lost = next(hub, NoticeLostMainActivity.class);
        waitUntil("the missing persons", () -> Screens.shows((ListView) lost.findViewById(R.id.xlv_notice_missing), "寻十岁女孩"));
        // 筛选: age 0-17 (the wheel's second row), sex 男 (its first).
        click(lost, R.id.hometitle_qita);
        // Peeked and kept, so the filter screen's result can be routed back to the list.
        Intent asked = shadowOf(lost).peekNextStartedActivity();
        com.eltetia.cloud.ui.activity.notice.noticelost.MissScreenActivity filter =
                next(lost, com.eltetia.cloud.ui.activity.notice.noticelost.MissScreenActivity.class);
        click(filter, R.id.screen_age_rela);
        android.view.View ages = Screens.popup().getContentView();
        ((com.eltetia.cloud.view.wheel.WheelView) ages.findViewById(R.id.search_name_populistview)).setCurrentItem(1);
        ages.findViewById(R.id.search_age_popuconfirm_submit).performClick();
        click(filter, R.id.hometitle_qita);
        // The filter's result code and intent are forwarded to the list by hand.
        shadowOf(lost).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        ListView list = lost.findViewById(R.id.xlv_notice_missing);
        waitUntil("the boy", () -> Screens.shows(list, "寻八岁男孩"));
        // The 70-year-old falls outside the age range and the girl fails the sex filter, so
        // neither may be listed.
        assertFalse(Screens.shows(list, "寻七十岁老人") || Screens.shows(list, "寻十岁女孩"));
    }

    /** A missing person kept with no photo and no sex is listed, her age shown with no "null" after it. */
    @Test
    public void aMissingPersonWithNoPhotoOrSexIsListed() {
        // Posted with no imgUrl and no missingSex field.
        send("POST", "ips-api/addMatter/", "{\"userId\":1,\"searchType\":1,\"goodsName\":\"寻九岁孩子\",\"age\":9,"
                + "\"missingPlace\":\"公园\",\"province\":-1,\"city\":-1,\"district\":-1}");
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        Screens.tab(hub, 7);
        NoticeLostMainActivity lost = next(hub, NoticeLostMainActivity.class);
        ListView list = lost.findViewById(R.id.xlv_notice_missing);
        waitUntil("the missing person", () -> Screens.shows(list, "寻九岁孩子"));
        // The age text must be exactly 9岁/, with nothing after the slash.
        assertNotNull(shownText(rowShowing(list, "寻九岁孩子"), "9岁/"::equals));
    }

    @Test
    public void lostItemFormChecksItsFields() {
        NoticeMissingPersonActivity publish = publishScreen(Screens.hub(registerAndLogin(newPhone(), "abc12345")));
        click(publish, R.id.btn_noticemiss_publish);
        // An empty form fails first on the item name, which must be 1 to 10 characters.
        assertEquals("失踪名称必须为1——10个字", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.missthing_name_ed, "黑色钱包");
        // The place comes from the location.poi property, or 天安门 when it is unset.
        place(publish, System.getProperty("location.poi", "天安门"));
        type(publish, R.id.et_missing_titile, "寻黑色钱包");
        type(publish, R.id.et_missing_content, "内有身份证");
        type(publish, R.id.et_linkman, "王先生");
        type(publish, R.id.et_tel, "1391234");
        click(publish, R.id.btn_noticemiss_publish);
        // Seven digits fail as an incomplete number before the photo is checked.
        assertEquals("请输入完整电话号码", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_tel, "13912345678");
        click(publish, R.id.btn_noticemiss_publish);
        // With every text field valid, the form still needs at least one picture.
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    /** Back from the place picker without picking: the form stays, with no place. */
    @Test
    public void leavingThePlacePickerKeepsTheForm() {
        NoticeMissingPersonActivity publish = publishScreen(Screens.hub(registerAndLogin(newPhone(), "abc12345")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.localPermission);
        click(publish, R.id.missingperson_place_ed);
        com.eltetia.cloud.ui.activity.chat.LocationGetActivity picker = next(publish, com.eltetia.cloud.ui.activity.chat.LocationGetActivity.class);
        // The picker's back action leaves without picking a place.
        click(picker, R.id.hometitle_fanhui);
        // Whatever result the picker set is forwarded to the form, which must stay open.
        shadowOf(publish).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertFalse(publish.isFinishing());
    }

    /** Saving an edit without touching 所在地 keeps the notice's area. */
    @Test
    public void editingANoticeKeepsItsArea() {
        NoticeDetailActivity hub = Screens.hub(registerAndLogin(newPhone(), "abc12345"));
        // Seeded with province 5, city 2 and district 3; infoId is kept to fetch the notice again
        // after the edit.
        String id = JsonParser.parseString(send("POST", "ips-api/addMatter/", "{\"userId\":" + SharedPreferencesControl.getInstance().getUserId()
                + ",\"searchType\":2,\"title\":\"寻蓝色雨伞\",\"content\":\"雨伞落在公园长椅上\",\"goodsName\":\"蓝色雨伞\",\"imgUrl\":\"image/ips/p.jpg\","
                + "\"missingPlace\":\"公园\",\"contactsName\":\"王先生\",\"contactsPhone\":\"13912345678\",\"province\":5,\"city\":2,\"district\":3}"))
                .getAsJsonObject().getAsJsonObject("data").get("infoId").getAsString();
        Screens.tab(hub, 6);
        NoticeLostMainActivity lost = next(hub, NoticeLostMainActivity.class);
        ListView list = lost.findViewById(R.id.xlv_notice_missing);
        waitUntil("the notice listed", () -> Screens.shows(list, "蓝色雨伞"));
        tap(rowShowing(list, "蓝色雨伞"));
        com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity detail =
                next(lost, com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity.class);
        // The edit action is hidden until it becomes visible, so this waits for it.
        waitUntil("the notice's page", () -> detail.findViewById(R.id.tv_detail_edit).getVisibility() == android.view.View.VISIBLE);
        click(detail, R.id.tv_detail_edit);
        NoticeMissingPersonActivity edit = next(detail, NoticeMissingPersonActivity.class);
        android.widget.TextView title = edit.findViewById(R.id.et_missing_titile);
        waitUntil("the notice in the form", () -> "寻蓝色雨伞".contentEquals(title.getText()));
        // Saved with the loaded values untouched, 所在地 included.
        click(edit, R.id.btn_noticemiss_publish);
        waitUntil("the saved edit", edit::isFinishing);
        JsonObject kept = JsonParser.parseString(send("GET", "ips-api/getMatter/" + id, null)).getAsJsonObject().getAsJsonObject("data");
        // The three codes are joined into one string, so a mismatch shows all three at once.
        assertEquals("5 2 3", kept.get("province").getAsInt() + " " + kept.get("city").getAsInt() + " " + kept.get("district").getAsInt());
    }
}
