package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.MainWebRentingshopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The web-based local services open from 户外 (房屋出租, 购物) in the app's web screen. */
public class WebServicesTest extends AppTestCase {

    @Test
    public void rentalsWebPageOpensAndItsChatButtonAsksWhoOwnsTheListing() {
        MainActivity main = registerAndLogin(newPhone(), "abc12345");
        Outdoor.open(main);
        click(main, R.id.popup_homestepchuzu);
        MainWebRentingshopActivity web = next(main, MainWebRentingshopActivity.class);
        assertEquals("房屋出租", ((TextView) web.findViewById(R.id.hometitle_name)).getText().toString());
        assertEquals("https://www.rent.example/app/", shadowOf((WebView) web.findViewById(R.id.play_webView)).getLastLoadedUrl());

        // The drag button asks the rentals server whose listing the user is looking at; none yet.
        web.findViewById(R.id.chat_to_service).performClick();
        waitUntil("the answer about the listing", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先进入房屋详情界面，再进行交流!", ShadowToast.getTextOfLatestToast());
        click(web, R.id.image_btn);
        assertTrue(web.isFinishing());
    }
}
