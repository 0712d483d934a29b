package com.eltetia.cloud.homeblog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.hometelevision.HomeTvActivity;
import com.eltetia.cloud.ui.activity.hometelevision.WebViewActivity;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 48 and 49: the cloud channel (云频道) from the home screen's TV, its film pages, and my own channel. */
public class HomeTvTest extends AppTestCase {

    static HomeTvActivity openTv(int tab) {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the home tab", () -> main.findViewById(R.id.tv_cloudvideo) != null);
        click(main, R.id.tv_cloudvideo); // 云频道 in the home's video room
        HomeTvActivity tv = next(main, HomeTvActivity.class);
        ((ViewPager) tv.findViewById(R.id.vp)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return tv;
    }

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
        // nobody holds a channel membership, so no singer is on the schedule and a slot cannot be grabbed
        shownWith(tv, R.id.cloudno_img);
        click(tv, R.id.qiang_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qiang).performClick();
        waitUntil("the membership offer", () -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_text)) != null);
        assertEquals("您还未开通自频道\n无法参加活动!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.autoupdate_text)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ((ViewPager) tv.findViewById(R.id.vp)).setCurrentItem(3);
        EditText search = (EditText) shownWith(tv, R.id.notice_search_edit);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        search.setText("流浪地球");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent page = shadowOf(tv).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://so.iqiyi.com/so/q_流浪地球", page.getStringExtra("URLS"));
    }

    @Test
    public void ownChannelIsOfferedAndItsOrderWaitsForPayment() {
        HomeTvActivity tv = openTv(1);
        shownWith(tv, R.id.mynovideo_linear);
        click(tv, R.id.btn_moneytopurs); // enter the singing event: only for channel members
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("您还未开通自频道\n无法参加活动!", ((TextView) offer.findViewById(R.id.autoupdate_text)).getText().toString());
        offer.findViewById(R.id.autoupdate_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_opentvvip).performClick();
        waitUntil("the membership order", () -> shadowOf(tv).peekNextStartedActivity() != null);
        Intent pay = shadowOf(tv).peekNextStartedActivity();
        assertEquals(12, pay.getIntExtra("orderType", 0));
        next(tv, PayNoInfoActivity.class);
    }
}
