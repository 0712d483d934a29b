/*
 * Exercises the cloud channel screen reached from the home screen's TV button. openTv either
 * registers a new user or takes a signed-in main screen, opens HomeTvActivity and moves its
 * ViewPager to a tab index. The tests then drive dialogs, popups and started activities through
 * Robolectric shadows, and check what the screen shows. recorded supplies a recorder's result as a
 * broadcast carrying a temporary clip and frame. The longest test chains a membership payment, an
 * upload, an event entry, a schedule slot and a second user's vote, each step relying on what the
 * server stored in the step before.
 */
package com.eltetia.cloud.homeblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.newmian.HomeCase;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.hometelevision.AllVideoPlayActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.hometelevision.OtherTvActivity;
import com.eltetia.cloud.ui.activity.hometelevision.TvAdvertisementActivity;
import com.eltetia.cloud.ui.activity.hometelevision.TvJoinActionActivity;
import com.eltetia.cloud.ui.activity.hometelevision.TvVideoDetailActivity;
import com.eltetia.cloud.ui.activity.hometelevision.WebViewActivity;
import com.eltetia.cloud.ui.activity.newotherhouse.NewOtherHouseActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity;
import com.eltetia.cloud.ui.activity.record.RecordActivity3;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The cloud channel (云频道) from the home screen's TV, its film pages, and my own channel. */
public class HomeTvTest extends AppTestCase {

    static HomeTvActivity openTv(int tab) {
        // Every call registers a fresh phone, so a test using this overload starts with a new user
        // who holds no channel membership.
        return openTv(registerAndLogin(newPhone(), "abc12345"), tab);
    }

    static HomeTvActivity openTv(MainActivity main, int tab) {
        // Waits for the home tab to inflate tv_cloudvideo before clicking it, since the main
        // screen may still be loading.
        waitUntil("the home tab", () -> main.findViewById(R.id.tv_cloudvideo) != null);
        click(main, R.id.tv_cloudvideo); // 云频道 in the home's video room
        HomeTvActivity tv = next(main, HomeTvActivity.class);
        ((ViewPager) tv.findViewById(R.id.vp)).setCurrentItem(tab);
        // Idling runs the page change and any work it posts before the caller looks views up.
        shadowOf(Looper.getMainLooper()).idle();
        return tv;
    }

    /**
     * Polls until the view exists, is VISIBLE and isShown, which also needs every ancestor
     * visible, so a view inflated on a hidden page does not count; the timeout message uses the
     * id's resource entry name.
     */
    static View shownWith(HomeTvActivity tv, int id) {
        View[] found = new View[1];
        waitUntil("the page's " + tv.getResources().getResourceEntryName(id), () -> {
            found[0] = tv.findViewById(id);
            return found[0] != null && found[0].getVisibility() == View.VISIBLE && found[0].isShown();
        });
        return found[0];
    }

    @Test
    public void filmSearchOpensTheVideoSiteAndTheSingingStageWaitsForAMember() {
        HomeTvActivity tv = openTv(0);
        // she holds no channel membership, so she cannot grab a slot on the schedule
        click(tv, R.id.qiang_img);
        // Pressing the grab button in the slot dialog without a membership leads to the membership
        // offer checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qiang).performClick();
        waitUntil("the membership offer", () -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_text)) != null);
        assertEquals("您还未开通自频道\n无法参加活动!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_text)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ((ViewPager) tv.findViewById(R.id.vp)).setCurrentItem(3);
        EditText search = (EditText) shownWith(tv, R.id.notice_search_edit);
        // Searching with the box empty only toasts, and no page is started.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        search.setText("流浪地球");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity also removes the intent from the queue.
        Intent page = shadowOf(tv).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The keyword goes into the search URL as raw text and reaches WebViewActivity as the
        // "URLS" extra.
        assertEquals("https://so.iqiyi.com/so/q_流浪地球", page.getStringExtra("URLS"));
    }

    /** A channel of the 电视 page in full screen: the phone's back key returns to the window, the second one leaves. */
    @Test
    public void backKeyLeavesFullScreenFirst() {
        HomeTvActivity tv = openTv(2);
        // Taps the first cell of the 电视 grid, which opens that channel's detail page.
        tap(rowAt(shownWith(tv, R.id.movie_grid), 0));
        TvVideoDetailActivity detail = next(tv, TvVideoDetailActivity.class);
        click(detail, R.id.videomax_btn);
        // Full screen shows as a request for landscape orientation; the wait holds until that
        // request is made.
        waitUntil("full screen", () -> detail.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The first back only returns the request to portrait and leaves the page open; the second
        // back finishes it.
        pressBack(detail);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.isFinishing());
        pressBack(detail);
        assertTrue(detail.isFinishing());
    }

    static void pressBack(Activity screen) {
        // A full down and up pair is sent as a hardware key would send it, since Activity handles
        // the back key on its key up.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownChannelIsOfferedAndItsOrderWaitsForPayment() {
        HomeTvActivity tv = openTv(1);
        shownWith(tv, R.id.mynovideo_linear);
        click(tv, R.id.btn_moneytopurs); // enter the singing event: only for channel members
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("您还未开通自频道\n无法参加活动!", ((TextView) offer.findViewById(R.id.autoupdate_text)).getText().toString());
        // Confirming the first dialog opens a second one whose btn_opentvvip starts the membership
        // order.
        offer.findViewById(R.id.autoupdate_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_opentvvip).performClick();
        // peek leaves the order intent queued, so next can still take it for PayNoInfoActivity
        // below.
        waitUntil("the membership order", () -> shadowOf(tv).peekNextStartedActivity() != null);
        Intent pay = shadowOf(tv).peekNextStartedActivity();
        assertEquals(12, pay.getIntExtra("orderType", 0));
        next(tv, PayNoInfoActivity.class);
    }

    /** The recorder's result as it broadcasts it (the camera is the device's): a clip of 30 s and its first frame. */
    static void recorded(Activity recorder) throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        // The clip's contents are a few bytes only; its 30000 ms duration comes from metadata
        // registered for that path with ShadowMediaMetadataRetriever.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        File frame = File.createTempFile("frame", ".jpg");
        // An 8×8 RGB image, black by default, written as a JPEG, serves as the clip's first frame.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", frame);
        // The clip path travels in KEY_URL and the frame path in KEY_IMG_URL; idling afterwards
        // delivers the broadcast to the app's receivers.
        recorder.sendBroadcast(new Intent("com.fast.licheng.cloud.video_upload_result")
                .putExtra("KEY_URL", clip.getPath()).putExtra("KEY_IMG_URL", frame.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        // Callers ask again after each click so that they always get whichever popup is latest at
        // that moment.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aMembersEntryIsListedTakesASlotAndCountsANeighboursVote() throws Exception {
        HomeTvActivity tv = openTv(1);
        String me = String.valueOf(SharedPreferencesControl.getInstance().getUserId2());
        click(tv, R.id.btn_moneytopurs);
        ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_opentvvip).performClick();
        waitUntil("the membership order", () -> shadowOf(tv).peekNextStartedActivity() != null);
        // Taking the intent removes it from the queue; the same Intent is later answered with
        // receiveResult.
        Intent pay = shadowOf(tv).getNextStartedActivity();
        // no payment completes here: the test pays its own membership order
        appserver.Records.change(server, "GearShiftOrder", Map.of("userId", me), "{\"paymentStatus\":1}");
        // A RESULT_OK answer to the order lets the page reload; novideo_rela appearing shows it
        // now takes her as a member.
        shadowOf(tv).receiveResult(pay, Activity.RESULT_OK, null);
        shownWith(tv, R.id.novideo_rela);

        // her own channel: a recorded video uploaded lists on it (the recorders' camera and microphone allowed)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.eltetia.cloud.utils.PermissionUtils.cameralocalPermission);
        click(tv, R.id.record_btn);
        recorded(next(tv, RecordActivity3.class));
        // btn_rela becoming shown is taken as the upload being listed on her channel.
        waitUntil("her upload on her channel", () -> tv.findViewById(R.id.btn_rela).isShown());

        // the singing event: her entry
        click(tv, R.id.btn_moneytopurs);
        // Peeked, not taken, so this exact request can be answered with receiveResult once the
        // join page has finished.
        Intent asked = shadowOf(tv).peekNextStartedActivity();
        TvJoinActionActivity join = next(tv, TvJoinActionActivity.class);
        click(join, R.id.action_uplinear);
        recorded(next(join, RecordActivity.class));
        type(join, R.id.songname_edit, "茉莉花");
        type(join, R.id.songer_text, "林小满");
        click(join, R.id.age_edit);
        // The age picker is confirmed with its default choice.
        popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(join, R.id.area_text);
        for (int wheel : new int[]{R.id.id_province, R.id.id_city, R.id.id_district}) {
            ((com.eltetia.cloud.view.wheel.WheelView) popup().getContentView().findViewById(wheel)).setCurrentItem(2);
        }
        popup().getContentView().findViewById(R.id.search_address_popuconfirm_submit).performClick();
        click(join, R.id.btn_actionjoin);
        // The join page finishing is taken as the entry having been accepted.
        waitUntil("the entry sent", join::isFinishing);
        shadowOf(tv).receiveResult(asked, Activity.RESULT_OK, null);
        waitUntil("her entry on her channel", () -> tv.findViewById(R.id.join_gridview).isShown());
        // A new entry lists on her channel with 票数(0).
        assertEquals(true, rowShowing(tv.findViewById(R.id.join_gridview), "票数(0)") != null);
        click(tv, R.id.advertising_img);
        TvAdvertisementActivity rules = next(tv, TvAdvertisementActivity.class);
        waitUntil("the event telling she joined", () -> ((TextView) rules.findViewById(R.id.btn_jointvaction)).getText().toString().equals("已参加"));

        // 抢档期: her entry, off the schedule until it takes tomorrow's slot, then plays on the channel
        ((ViewPager) tv.findViewById(R.id.vp)).setCurrentItem(0);
        waitUntil("the schedule", () -> !busy());
        // Before the grab, show_tv does not name the song.
        assertEquals(false, ((TextView) tv.findViewById(R.id.show_tv)).getText().toString().contains("茉莉花"));
        click(tv, R.id.qiang_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qiang).performClick();
        // LocalDate.toString gives the yyyy-MM-dd form that the slot dialog's text is matched
        // against.
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        waitUntil("the slot", () -> ShadowDialog.getLatestDialog().findViewById(R.id.contentn) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentn)).getText().toString().contains(tomorrow));
        ((ViewPager) tv.findViewById(R.id.vp)).setCurrentItem(1);
        ((ViewPager) tv.findViewById(R.id.vp)).setCurrentItem(0);
        waitUntil("her song on the schedule", () -> ((TextView) tv.findViewById(R.id.show_tv)).getText().toString().contains("茉莉花"));

        // a neighbour votes for her entry in 大家都来唱
        HomeTvActivity other = openTv(registerAnother(newPhone(), "abc12345"), 0);
        waitUntil("her entry in 大家都来唱", () -> rowShowing(other.findViewById(R.id.cloud_recycler), "投票(0)") != null);
        // Within her entry's row, the child whose text is exactly 投票(0) receives the click.
        shownText(rowShowing(other.findViewById(R.id.cloud_recycler), "投票(0)"), "投票(0)"::equals).performClick();
        waitUntil("the vote", () -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // her channel, as the neighbour opens it: her entry → 串门 → her house's 自频道
        tap(rowShowing(other.findViewById(R.id.cloud_recycler), "投票(1)"));
        AllVideoPlayActivity play = next(other, AllVideoPlayActivity.class);
        click(play, R.id.tvchuanmen_btn);
        NewOtherHouseActivity house = next(play, NewOtherHouseActivity.class);
        View[] module = new View[1];
        waitUntil("her house's 自频道", () -> (module[0] = HomeCase.withText(house.getWindow().getDecorView(), "自频道")) != null);
        while (!module[0].hasOnClickListeners()) module[0] = (View) module[0].getParent();
        module[0].performClick();
        OtherTvActivity channel = next(house, OtherTvActivity.class);
        // The second user sees the vote counted as 票数(1) on her channel, along with her uploaded
        // video's cover.
        waitUntil("her entry's vote", () -> channel.findViewById(R.id.join_gridview).isShown()
                && rowShowing(channel.findViewById(R.id.join_gridview), "票数(1)") != null);
        waitUntil("her upload", () -> channel.findViewById(R.id.videocover_rela).isShown());
    }
}
