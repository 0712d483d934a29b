package com.eltetia.cloud.homeblog;

import static com.eltetia.cloud.homeblog.LifeShowTest.publishCircleVideo;
import static com.eltetia.cloud.homeblog.LifeShowTest.publishVideo;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.MainLifeShowActivity;
import com.eltetia.cloud.ui.activity.homeblog.doctor.MainDoctorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 42: the doctors' video circle, reached from the life show's menu, shows the doctors' videos only. */
public class VideoCircleTest extends AppTestCase {

    @Test
    public void doctorsCircleShowsItsOwnVideos() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        waitUntil("the interest topics", () -> SharedPreferencesControl.getBlogTag(main) != null);
        publishVideo("周末爬山", 3);
        publishCircleVideo("秋季防感冒小知识", 14);

        waitUntil("the home tab", () -> main.findViewById(R.id.mainvideo_view) != null);
        click(main, R.id.mainvideo_view);
        MainLifeShowActivity show = next(main, MainLifeShowActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        click(show, R.id.type_click2); // 更多 opens the menu of the other circles
        click(show, R.id.popup_video3);
        MainDoctorActivity doctors = next(show, MainDoctorActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        RecyclerView feed = LifeShowTest.feed(doctors);
        assertNotNull(rowShowing(feed, "秋季防感冒小知识"));
        assertNull(rowShowing(feed, "周末爬山"));
    }
}
