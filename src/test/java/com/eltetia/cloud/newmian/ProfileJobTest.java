/*
 * Exercises the profile page reached from the garden room's cover, its edit screens and the
 * welcome video, through Robolectric against the test server. Each edit screen signals a save by
 * finishing. returnResult then hands that result to the screen that opened it, which reloads, and
 * the test watches a private field read by reflection to see when data has arrived. The video test
 * plays the recorder's part by sending its broadcast. The photo test builds the picture screen
 * directly with the extras the profile page would pass.
 */
package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.ui.activity.InputNameActivity;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.imagesetting.PictureAddActivity;
import com.eltetia.cloud.ui.activity.newmian.RoomGardenFragment;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MainPageEditBaseInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeMainPageEditActivity;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeZhuyeEditDetails;
import com.eltetia.cloud.ui.activity.newmian.MainHomeInfo.MyHomeZhuyeEditMottoActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.ui.activity.newmian.RoomVideoFragment;
import com.eltetia.cloud.ui.activity.newmian.WelcomeVideoSettingActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity;
import com.eltetia.cloud.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** My profile page and my welcome video. */
public class ProfileJobTest extends HomeCase {

    @Test
    public void renamingMyselfInBaseInfoIsSavedAndShownOnMyPage() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(room(main, RoomGardenFragment.class), R.id.iv_cover);
        MyHomeMainPageEditActivity page = next(main, MyHomeMainPageEditActivity.class);
        // The page loads the base info asynchronously; a non-null field means it has arrived and
        // the edit screens can work from it.
        waitUntil("my base info", () -> field(page, "userbaseinfo") != null);

        click(page, R.id.tv_base_info_edit);
        MainPageEditBaseInfoActivity base = next(page, MainPageEditBaseInfoActivity.class);
        click(base, R.id.ll_item1);
        InputNameActivity name = next(base, InputNameActivity.class);
        type(name, R.id.search_name_popuconfirm_edittext, "林小满");
        click(name, R.id.hometitle_qita);
        // The typed name is passed back to the base info screen, which shows it before anything is
        // saved.
        returnResult(base, name);
        assertEquals("林小满", text(base, R.id.tv_item1));
        click(base, R.id.hometitle_qita);
        waitUntil("the base info saved", base::isFinishing);
        assertEquals("修改成功", toast());

        // Handing the base info result to the page makes it reload, so the new name appears once
        // the server has it.
        returnResult(page, base);
        waitUntil("my new name on my page", () -> text(page, R.id.tv_2).equals("林小满"));
    }

    /** 生日: a year back, 2月 and then 1月 again: the day wheel holds January's 31 days, so 31日 is picked. */
    @Test
    public void aBirthdayOnJanuaryThirtyFirstIsPickedAfterFebruary() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(room(main, RoomGardenFragment.class), R.id.iv_cover);
        MyHomeMainPageEditActivity page = next(main, MyHomeMainPageEditActivity.class);
        waitUntil("my base info", () -> field(page, "userbaseinfo") != null);

        click(page, R.id.tv_base_info_edit);
        MainPageEditBaseInfoActivity base = next(page, MainPageEditBaseInfoActivity.class);
        click(base, R.id.ll_item5);
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(30);
        ((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(1); // 2月
        ((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(0); // 1月
        ((WheelView) wheels.findViewById(R.id.id_district)).setCurrentItem(30); // 31日
        // Index 30 on the year wheel is 30 years before this year, as the assertion below shows.
        // Switching to February and back to January must restore 31 days, or index 30 on the day
        // wheel would not mean the 31st.
        wheels.findViewById(R.id.search_address_popuconfirm_submit).performClick();
        // The date is written zero-padded as year, month and day, so 30 years back on the last of
        // January reads like …-01-31.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-31", text(base, R.id.tv_item5));
    }

    /** 职业 chosen in 基本资料, then 座右铭 saved on its own, then 基本资料 saved again: my page, opened again, shows both. */
    @Test
    public void savingTheMottoAloneKeepsMyJob() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(room(main, RoomGardenFragment.class), R.id.iv_cover);
        MyHomeMainPageEditActivity page = next(main, MyHomeMainPageEditActivity.class);
        waitUntil("my base info", () -> field(page, "userbaseinfo") != null);
        // Index 3 of the job array is the same entry the wheel is turned to below, so the text on
        // the page can be compared with it.
        String job = page.getResources().getStringArray(R.array.job)[3];

        click(page, R.id.tv_base_info_edit);
        MainPageEditBaseInfoActivity base = next(page, MainPageEditBaseInfoActivity.class);
        click(base, R.id.ll_item4);
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.search_degrees_populistview)).setCurrentItem(3);
        wheel.findViewById(R.id.search_degrees_popuconfirm_submit).performClick();
        click(base, R.id.hometitle_qita);
        waitUntil("the base info saved", base::isFinishing);
        returnResult(page, base);
        waitUntil("my job on my page", () -> text(page, R.id.tv_5).equals(job));

        click(page, R.id.tv_motto);
        MyHomeZhuyeEditMottoActivity motto = next(page, MyHomeZhuyeEditMottoActivity.class);
        type(motto, R.id.et_edit, "天天向上");
        click(motto, R.id.hometitle_qita);
        waitUntil("the motto saved", motto::isFinishing);
        // The current object is kept so the reload can be detected by reference: the page replaces
        // the field when new data arrives.
        Object shown = field(page, "userbaseinfo");
        returnResult(page, motto);
        waitUntil("my page reloaded", () -> field(page, "userbaseinfo") != shown);

        // 基本资料 saved again from the same page keeps the new motto.
        click(page, R.id.tv_base_info_edit);
        // Saving the base info again must not overwrite the motto just saved on its own.
        MainPageEditBaseInfoActivity base2 = next(page, MainPageEditBaseInfoActivity.class);
        click(base2, R.id.hometitle_qita);
        waitUntil("the base info saved again", base2::isFinishing);

        click(room(main, RoomGardenFragment.class), R.id.iv_cover);
        // A new page instance reads everything from the server, so both values must have been
        // stored there.
        MyHomeMainPageEditActivity again = next(main, MyHomeMainPageEditActivity.class);
        waitUntil("my base info again", () -> field(again, "userbaseinfo") != null);
        assertEquals("天天向上", text(again, R.id.tv_motto_content));
        assertEquals(job, text(again, R.id.tv_5));
    }

    /** 择友/择偶要求 saved with no tag chosen is sent as nothing chosen, and the screen closes. */
    @Test
    public void matePreferencesWithNoTagChosenAreSaved() {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        click(room(main, RoomGardenFragment.class), R.id.iv_cover);
        MyHomeMainPageEditActivity page = next(main, MyHomeMainPageEditActivity.class);
        // The mate preferences are loaded once this field is set.
        waitUntil("my mate preferences", () -> field(page, "zy_address") != null);

        click(page, R.id.tv_interest_edit);
        MyHomeZhuyeEditDetails mate = next(page, MyHomeZhuyeEditDetails.class);
        click(mate, R.id.hometitle_qita);
        // The screen closing after save is the only sign checked that an empty choice was
        // accepted.
        waitUntil("the preferences saved", mate::isFinishing);
    }

    @Test
    public void aRecordedWelcomeVideoIsUploadedAndShownToMeAndInItsSettings() throws Exception {
        MainActivity main = registerAndLogin(newPhone(), PWD);
        RoomVideoFragment video = room(main, RoomVideoFragment.class);
        click(video, R.id.tv_more);
        // When no life show exists, 更多内容 starts the recorder directly; otherwise it opens an
        // option list whose 更换 row does.
        if (shadowOf(main).peekNextStartedActivity() == null) {
            // The room plays the newest life show when anyone has posted one: 更多内容 then offers 更换 to record.
            tap(rowShowing(main.findViewById(R.id.lv_option), "更换"));
        }
        RecordActivity recorder = next(main, RecordActivity.class);

        // The recorder's result as it broadcasts it (the camera is the device's): the clip and its first frame.
        File clip = File.createTempFile("clip", ".mp4");
        // The clip only has to exist as a file at the path the broadcast carries.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File frame = File.createTempFile("frame", ".jpg");
        // An 8 by 8 JPEG is written with ImageIO so the first frame is a real image file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", frame);
        // The app listens for this action, and the clip and frame paths travel in the KEY_URL and
        // KEY_IMG_URL extras.
        Intent done = new Intent("com.fast.licheng.cloud.video_upload_result");
        done.putExtra("KEY_URL", clip.getPath());
        done.putExtra("KEY_IMG_URL", frame.getPath());
        recorder.sendBroadcast(done);
        waitUntil("the welcome video set", () -> {
            // The home screen's cover info gains a welcome video path once the upload is stored.
            HomeImgInfoBean covers = (HomeImgInfoBean) field(home(main), "coverimginfo");
            return covers != null && covers.getWelcomeVideoPath() != null;
        });

        // The settings screen is built on its own and loads the video state itself, so its video
        // area becomes visible once the server has the video.
        WelcomeVideoSettingActivity settings = Robolectric.buildActivity(WelcomeVideoSettingActivity.class).setup().get();
        waitUntil("the video in its settings", () -> settings.findViewById(R.id.videoimg_rela).getVisibility() == View.VISIBLE);
    }

    /** 私房照, as my page opens it: a photo picked and taken out again, then 确定 with only the stored one left, saves and closes. */
    @Test
    public void privatePhotosAreSavedAfterAPickedPhotoIsTakenOutAgain() {
        registerAndLogin(newPhone(), PWD);
        // The extras give one stored picture, type 0 and the title, as the profile page would pass
        // them.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PictureAddActivity.class)
                .putStringArrayListExtra("loadimgList", new ArrayList<>(List.of("image/ehome/stored.jpg")))
                .putExtra("picturetype", 0).putExtra("picturetitle", "私房照");
        PictureAddActivity add = Robolectric.buildActivity(PictureAddActivity.class, open).setup().get();
        click(add, R.id.hometitle_qita); // 导入图片
        // The picker's result is answered with one real photo file.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("IMAGE_URL", new ArrayList<>(List.of(realPhoto("picked")))));
        RecyclerView grid = add.findViewById(R.id.recycler_grid);
        // Two items means the stored picture plus the picked one.
        waitUntil("the picked photo in the grid", () -> grid.getAdapter().getItemCount() == 2);
        // Row 1 is the picked photo, so deleting it leaves only the stored one.
        rowAt(grid, 1).findViewById(R.id.item_delete).performClick();
        click(add, R.id.addpicture_btn);
        // The screen finishes only after the remaining photos are saved.
        waitUntil("the photos saved", add::isFinishing);
    }
}
