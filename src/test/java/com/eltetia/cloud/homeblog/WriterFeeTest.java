package com.eltetia.cloud.homeblog;

import static com.eltetia.cloud.homeblog.PublishBlogTest.openLifeCircle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.homeblog.BloglevelActivity;
import com.eltetia.cloud.ui.activity.homeblog.MainHomeBlogActivity;
import com.eltetia.cloud.ui.activity.homeblog.PublishBlogActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 40: the junior writer-fee qualification, chosen from the publish screen's tip, ordered and held at payment. */
public class WriterFeeTest extends AppTestCase {

    @Test
    public void juniorQualificationIsOrderedAndWaitsForPayment() {
        MainHomeBlogActivity circle = openLifeCircle();
        click(circle, R.id.homeblog_qita);
        PublishBlogActivity publish = next(circle, PublishBlogActivity.class);
        // a user without a qualification is shown the writer-fee tiers on opening the publish screen
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        BloglevelActivity level = next(publish, BloglevelActivity.class);
        assertEquals("¥ 12.00", ((TextView) level.findViewById(R.id.money_tv)).getText().toString());
        click(level, R.id.tv_comfirm);
        waitUntil("the order", () -> shadowOf(level).peekNextStartedActivity() != null);
        Intent pay = shadowOf(level).peekNextStartedActivity();
        assertEquals(33, pay.getIntExtra("orderType", 0));
        assertEquals(12.0, pay.getDoubleExtra("moneyNum", 0), 0); // the ¥12.00 shown
        assertFalse(pay.getStringExtra("orderNumber").isEmpty());
        next(level, PayMethodActivity.class);
        // nothing is paid: the qualification stays as it was
        assertEquals(0, SharedPreferencesControl.getInstance().getmainhomeBean().getBlogQualifications());
    }
}
